/*
 * Shows the syllables "ca que qui co cu" in one TextView and highlights one syllable at a time,
 * cycling on a countdown timer whose tick interval the user picks with three speed icons. onCreate
 * builds five copies of the text, each with a color span over one syllable. The timers swap these
 * copies into the view in order. onResume hides the system bars and always restarts at normal
 * speed, and onPause cancels and drops the timer so no ticks run while the screen is hidden.
 * Buttons open leerCa2, go back to CaEntradaActivity or show a help toast.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class leerCa extends AppCompatActivity {

    TextView textView;
    /**
     * Text that is split into syllables; init may replace it with the upper-case form before
     * onCreate builds the segments, so the span offsets must fit both forms.
     */
    String fullText;
    /**
     * The single running timer; every speed setter cancels the old one before replacing it, and
     * onPause sets it to null.
     */
    CountDownTimer wordTimer;
    /**
     * The same five builders as segment0 to segment4, in display order; the tick handlers read
     * only its length, to wrap the index.
     */
    SpannableStringBuilder[] segments;
    SpannableStringBuilder segment0, segment1, segment2, segment3, segment4;
    ImageView normalSpeedIcon, fastSpeedIcon, maxSpeedIcon; // Iconos de velocidad
    private ViewGroup rootLayout;

    /**
     * Applies the chosen font. When the caps flag is set it swaps in upper-case syllables with the
     * same length and spacing, so the spans set later in onCreate still fall on whole syllables;
     * setAllCaps(false) stops the view from transforming the text itself.
     */
    private void init() {

        FontManager.applyTextViewFont(this, textView);
        if (FontManager.allCapsFlag) {
            fullText = "CA QUE QUI CO CU";
            textView.setAllCaps(false);
            textView.setText(fullText);
        }
    }

    // Resalta una sílaba distinta en cada tick a velocidad normal
    private void startWordTimer() {
        // A 10000 ms run with a tick every 1300 ms. onFinish restarts this same object, so
        // segmentIndex, a field of the anonymous timer, carries over and the cycle continues
        // instead of jumping back to segment0.
        wordTimer = new CountDownTimer(10000, 1300) {
            int segmentIndex = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                // Wraps before choosing, so the shown index runs 0 to 4: after segment4 the next
                // tick resets it to 0 and shows segment0.
                if (segmentIndex == segments.length) segmentIndex = 0;
                if (segmentIndex == 0) textView.setText(segment0);
                if (segmentIndex == 1) textView.setText(segment1);
                if (segmentIndex == 2) textView.setText(segment2);
                if (segmentIndex == 3) textView.setText(segment3);
                if (segmentIndex == 4) textView.setText(segment4);

                segmentIndex++;
            }

            @Override
            public void onFinish() {
                // Uses the field, which still points at this timer, because any replacement
                // cancels this one first and a cancelled timer does not reach onFinish.
                wordTimer.start();
            }

        };
        wordTimer.start();
    }

    /**
     * Hides the status bar, navigation bar and action bar, using the flag-based API below Android
     * 11 and WindowInsetsController from API 30. rootLayout must already be set, which onCreate
     * does before onResume calls this.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Métodos tradicionales para versiones anteriores a Android 11 (API 30)
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // Oculta la barra de navegación
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Hace que la barra vuelva a aparecer si es necesario
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Métodos modernos para Android 11 (API 30) y superiores
            getWindow().setDecorFitsSystemWindows(false);
            // getInsetsController can return null, so the bars are hidden only when a controller
            // exists.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Fast speed: cancels the current timer and builds a new one with 1000 ms ticks whose index
     * starts at segment0. It then marks only the fast icon and starts the timer. view is never
     * read, so null is accepted.
     */
    public void asignarVelocidadAlta(View view) {
        // Restablecer los iconos según la velocidad seleccionada
        if (wordTimer != null) wordTimer.cancel();

        wordTimer = new CountDownTimer(10000, 1000) {
            int segmentIndex = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                if (segmentIndex == segments.length) segmentIndex = 0;
                if (segmentIndex == 0) textView.setText(segment0);
                if (segmentIndex == 1) textView.setText(segment1);
                if (segmentIndex == 2) textView.setText(segment2);
                if (segmentIndex == 3) textView.setText(segment3);
                if (segmentIndex == 4) textView.setText(segment4);

                segmentIndex++;
            }

            @Override
            public void onFinish() {
                wordTimer.start(); // Reinicia el temporizador al finalizar
            }
        };

            normalSpeedIcon.setBackgroundColor(Color.WHITE);
            // The same highlight value that each setter gives its own icon, while the other two
            // icons go back to white.
            fastSpeedIcon.setBackgroundColor(0xffd0dffb);
            maxSpeedIcon.setBackgroundColor(Color.WHITE);

            wordTimer.start();
    }

    public void asignarVelocidadMaxima(View view) {
        // Restablecer los iconos según la velocidad seleccionada
        if (wordTimer != null) wordTimer.cancel();

        // 10500 ms with 700 ms ticks gives about fifteen ticks, so the five syllables cycle
        // roughly three times per run before onFinish restarts it.
        wordTimer = new CountDownTimer(10500, 700) {
            int segmentIndex = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                if (segmentIndex == segments.length) segmentIndex = 0;
                if (segmentIndex == 0) textView.setText(segment0);
                if (segmentIndex == 1) textView.setText(segment1);
                if (segmentIndex == 2) textView.setText(segment2);
                if (segmentIndex == 3) textView.setText(segment3);
                if (segmentIndex == 4) textView.setText(segment4);

                segmentIndex++;
            }

            @Override
            public void onFinish() {
                wordTimer.start(); // Reinicia el temporizador al finalizar
            }
        };
            normalSpeedIcon.setBackgroundColor(Color.WHITE);
            fastSpeedIcon.setBackgroundColor(Color.WHITE);
            maxSpeedIcon.setBackgroundColor(0xffd0dffb);

            wordTimer.start();
    }

    /**
     * Normal speed uses the same 1300 ms interval as startWordTimer. onResume calls this with
     * null, so the screen always comes back at normal speed with its icon marked.
     */
    public void asignarVelocidadNormal(View view) {
        // Restablecer los iconos según la velocidad seleccionada
        if (wordTimer != null) wordTimer.cancel();

        wordTimer = new CountDownTimer(10000, 1300) {
            int segmentIndex = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                if (segmentIndex == segments.length) segmentIndex = 0;
                if (segmentIndex == 0) textView.setText(segment0);
                if (segmentIndex == 1) textView.setText(segment1);
                if (segmentIndex == 2) textView.setText(segment2);
                if (segmentIndex == 3) textView.setText(segment3);
                if (segmentIndex == 4) textView.setText(segment4);

                segmentIndex++;
            }

            @Override
            public void onFinish() {
                wordTimer.start(); // Reinicia el temporizador al finalizar
            }

        };
            normalSpeedIcon.setBackgroundColor(0xffd0dffb);
            fastSpeedIcon.setBackgroundColor(Color.WHITE);
            maxSpeedIcon.setBackgroundColor(Color.WHITE);

            wordTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_ca);
        rootLayout = findViewById(R.id.leerCa);
        textView = findViewById(R.id.tvca);

        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Lower-case default. init below may overwrite it, so the segments must be built after
        // that call.
        fullText = "ca que qui co cu";

        init();

        // Five separate builders over the same text, one per syllable, so each can carry its own
        // highlight span.
        segment0 = new SpannableStringBuilder(fullText);
        segment1 = new SpannableStringBuilder(fullText);
        segment2 = new SpannableStringBuilder(fullText);
        segment3 = new SpannableStringBuilder(fullText);
        segment4 = new SpannableStringBuilder(fullText);

        // Highlight color for the active syllable, read from resources.
        int resaltarColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int ocultarColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan resaltarColorSpan = new ForegroundColorSpan(resaltarColor);
        ForegroundColorSpan ocultarColorSpan = new ForegroundColorSpan(ocultarColor);

        //ca que qui co cu

        segment0.setSpan(resaltarColorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // End offsets are exclusive and skip the spaces at 2, 6, 10 and 13 of the 16-character
        // text: segment0 covers ca at 0 to 2, que is 3 to 6, qui 7 to 10, co 11 to 13 and cu 14 to
        // 16.
        segment1.setSpan(resaltarColorSpan, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        segment2.setSpan(resaltarColorSpan, 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        segment3.setSpan(resaltarColorSpan, 11, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        segment4.setSpan(resaltarColorSpan, 14, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Holds the segments in the order the timers show them.
        segments = new SpannableStringBuilder[]{segment0, segment1, segment2, segment3, segment4};

        // The first syllable stays highlighted until onResume starts a timer.
        textView.setText(segments[0]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops both the ticks and the restart in onFinish. The null then lets the
        // setter's check skip cancel on the next resume.
        if (wordTimer != null) wordTimer.cancel();
        if (wordTimer != null)
            wordTimer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        asignarVelocidadNormal(null);
    }

    /**
     * Opens the next panel without finishing this one; onPause then cancels the timer while it is
     * covered.
     */
    public void onbtnSiguienteClick(View view) {
        Intent i = new Intent(this, leerCa2.class);
        startActivity(i);
    }

    public void onbtnVolverClick(View view) {
        // Cancels the timer before opening the entry screen; this activity is not finished.
        if (wordTimer != null) wordTimer.cancel();
        Intent i = new Intent(this, CaEntradaActivity.class);
        startActivity(i);
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }
}
