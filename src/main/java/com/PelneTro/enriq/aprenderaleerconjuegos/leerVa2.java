/*
 * Drills the syllables Vu Vi Va Ve Vo by highlighting one syllable at a time in a single line of
 * text, driven by a repeating countdown timer. onCreate prepares five copies of the line, each
 * with a colour span on a different syllable, and onResume starts a normal-speed timer that
 * changes which copy is shown on each tick. The speed buttons swap in a timer with a 1300, 1000 or
 * 700 ms tick and highlight the matching icon. onPause stops and discards the timer, so the speed
 * goes back to normal on resume. Navigation leads to the entry screen or to leerVa3.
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

public class leerVa2 extends AppCompatActivity {

    TextView mainText;
    /**
     * Source for the five segment copies. applyTextStyle changes it to the upper-case line when
     * FontManager's caps flag is set.
     */
    String sourceText;
    ImageView speedNormalIcon, speedHighIcon, speedMaxIcon;
    /**
     * Assigned at the end of onCreate. The timers read only its length, to wrap their counter, so
     * it must be set before onResume starts the first timer.
     */
    SpannableStringBuilder[] segments;

    /**
     * The five highlighted copies. Counter values 0 to 4 in the tick handlers select them in this
     * order.
     */
    SpannableStringBuilder firstSegment, secondSegment, thirdSegment, fourthSegment, fifthSegment;
    /**
     * The currently running timer. It is replaced on each speed change and cleared in onPause.
     */
    CountDownTimer speedTimer;

    private ViewGroup rootLayout;

    private void startCycle(){
        // Each 1300 ms tick shows the copy for counter i and then moves i forward. Once i reaches
        // 5 it wraps back to 0, so the syllables repeat in order. When the 10 s countdown ends,
        // onFinish starts the same object again, keeping i, so the sequence continues without
        // jumping back.
        speedTimer = new CountDownTimer(10000, 1300) {
            int i = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                // Wrapping before the display step keeps i between 0 and 4 whenever it is
                // compared.
                if (i == segments.length) i = 0;
                if (i == 0) mainText.setText(firstSegment);
                if (i == 1) mainText.setText(secondSegment);
                if (i == 2) mainText.setText(thirdSegment);
                if (i == 3) mainText.setText(fourthSegment);
                if (i == 4) mainText.setText(fifthSegment);
                i++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        // Highlights the normal-speed icon and sets the other two icons to white, matching the
        // speed of the timer just built.
        speedNormalIcon.setBackgroundColor(0xFFD0DFFB);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(Color.WHITE);
        speedTimer.start();
    }
    /**
     * Has to run before onCreate creates the segment builders, because they copy sourceText when
     * they are built. The text set here is overwritten by segments[0] at the end of onCreate.
     */
    private void applyTextStyle() {
        FontManager.applyTextViewFont(this, mainText);
// Cambiar a mayúsculas si el flag está activo
        if (FontManager.allCapsFlag) {
            mainText.setAllCaps(false); // desactiva la transformación automática; el texto ya va en mayúsculas
            sourceText = "VU VI VA VE VO";
            mainText.setText(sourceText);
        }
    }

    /**
     * On API levels below 30 it hides the action bar and applies the legacy full-screen flags to
     * the root view. On API 30 and above it hides the status and navigation bars through the
     * insets controller, and they return only briefly after a swipe.
     */
    private void hideSystemBars() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Para Android 10 o inferior
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            rootLayout.setSystemUiVisibility(

                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE

            );
        } else {
            // Para Android 11+
            getWindow().setDecorFitsSystemWindows(false);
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
     * Stops the current timer so it no longer updates the text, then builds one ticking every 1000
     * ms. The counter of the new timer starts at 0, so the highlight restarts at the first
     * syllable.
     */
    public void asignarVelocidadAlta(View view) {
        if (speedTimer != null) {
            speedTimer.cancel();
        }
// crea un nuevo countdown con velocidad alta
        speedTimer = new CountDownTimer(10000, 1000) {
            int i = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (i == segments.length) i = 0;
                if (i == 0) mainText.setText(firstSegment);
                if (i == 1) mainText.setText(secondSegment);
                if (i == 2) mainText.setText(thirdSegment);
                if (i == 3) mainText.setText(fourthSegment);
                if (i == 4) mainText.setText(fifthSegment);
                i++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedHighIcon.setBackgroundColor(0xFFD0DFFB);
        speedMaxIcon.setBackgroundColor(Color.WHITE);
// start the countdown fast
        speedTimer.start();
    }

    /**
     * Same pattern with a 700 ms tick. The 10500 ms countdown only controls when onFinish restarts
     * the timer; the tick interval sets the reading speed.
     */
    public void asignarVelocidadMaxima(View view) {
        if (speedTimer != null) {
            speedTimer.cancel();
        }
// crea un nuevo countdown con velocidad rápida
        speedTimer = new CountDownTimer(10500, 700) {
            int i = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (i == segments.length) i = 0;
                if (i == 0) mainText.setText(firstSegment);
                if (i == 1) mainText.setText(secondSegment);
                if (i == 2) mainText.setText(thirdSegment);
                if (i == 3) mainText.setText(fourthSegment);
                if (i == 4) mainText.setText(fifthSegment);
                i++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(0xFFD0DFFB);
// start the countdown extremely fast
        speedTimer.start();
    }

    /**
     * Rebuilds the 1300 ms timer used by startCycle and marks the normal-speed icon. The highlight
     * starts over from the first syllable.
     */
    public void asignarVelocidadNormal(View view) {
        if (speedTimer != null) {
            speedTimer.cancel();
        }
// crea un nuevo countdown con velocidad normal
        speedTimer = new CountDownTimer(10000, 1300) {
            int i = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (i == segments.length) i = 0;
                if (i == 0) mainText.setText(firstSegment);
                if (i == 1) mainText.setText(secondSegment);
                if (i == 2) mainText.setText(thirdSegment);
                if (i == 3) mainText.setText(fourthSegment);
                if (i == 4) mainText.setText(fifthSegment);
                i++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        speedNormalIcon.setBackgroundColor(0xFFD0DFFB);
        speedHighIcon.setBackgroundColor( Color.WHITE);
        speedMaxIcon.setBackgroundColor(Color.WHITE);
// start the countdown at normal speed
        speedTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_va2);
        // Found here because hideSystemBars, which runs in onResume, sets flags on this view below
        // API 30.
        rootLayout = findViewById(R.id.leerVa2);

        mainText = findViewById(R.id.tvva);
        speedNormalIcon = findViewById(R.id.ivVelocidadNormal);
        speedHighIcon = findViewById(R.id.ivVelocidadAlta);
        speedMaxIcon = findViewById(R.id.ivVelocidadMaxima);

        // Each syllable plus its following space takes three characters, and the line is 14
        // characters long. The upper-case form has the same length, so the span offsets below fit
        // both.
        sourceText = "Vu Vi Va Ve Vo";

        // Runs before the builders copy sourceText, so the upper-case line is the one highlighted
        // when the flag is set.
        applyTextStyle();

        firstSegment = new SpannableStringBuilder(sourceText);
        secondSegment = new SpannableStringBuilder(sourceText);
        thirdSegment = new SpannableStringBuilder(sourceText);
        fourthSegment = new SpannableStringBuilder(sourceText);
        fifthSegment = new SpannableStringBuilder(sourceText);

        // configuracion de colores

        int colorItem = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorText = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan itemSpan = new ForegroundColorSpan(colorItem);
        ForegroundColorSpan textSpan = new ForegroundColorSpan(colorText);

        // Copy k colours characters 3k to 3k+3, its syllable and the trailing space; for k=2 that
        // is indices 6 to 9, the syllable Va. The fifth copy ends at 14, the end of the line,
        // because nothing follows the last syllable.
        firstSegment.setSpan(itemSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondSegment.setSpan(itemSpan, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdSegment.setSpan(itemSpan, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthSegment.setSpan(itemSpan, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthSegment.setSpan(itemSpan, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder[] segments = new SpannableStringBuilder[5];
        segments[0] = firstSegment;
        segments[1] = secondSegment;
        segments[2] = thirdSegment;
        segments[3] = fourthSegment;
        segments[4] = fifthSegment;

        // Assigned in onCreate, which runs before onResume, so the first tick can read its length.
        this.segments = segments;

        // Shows the first syllable highlighted until the timer's first tick.
        mainText.setText(segments[0]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates while the screen is not visible and drops the timer. onResume builds a new
        // normal-speed one, so a previously chosen speed is not kept.
        if (speedTimer != null) speedTimer.cancel();
        if (speedTimer != null)speedTimer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Restarts the cycle at normal speed on every resume, after the bars are hidden.
        startCycle();
    }

    public void onbtnHelpClick(View view) {

        // Shows the reading instructions as a long toast.
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {

        if (speedTimer != null) {
            speedTimer.cancel();
        }
        // Calling finish after starting the entry screen removes this screen from the back stack.
        Intent Inicio= new Intent(this, VaEntradaActivity.class);
        startActivity(Inicio);
        finish();
    }

    public void onbtnSiguienteClick(View view) {

        // The timer is not cancelled here. onPause runs as this activity leaves the foreground and
        // cancels it then.
        Intent Inicio= new Intent(this, leerVa3.class);
        startActivity(Inicio);
        finish();
    }
}
