/*
 * Shows the syllables "Ye Yi Yu Yo Ya Y" and moves a highlight colour across them on a repeating
 * timer, so each syllable lights up in turn. onCreate builds six copies of the text with one range
 * coloured in each, and each tick puts the next copy into the TextView. The speed handlers swap
 * the running CountDownTimer for one with a 1300, 1000 or 700 ms tick and mark the chosen icon.
 * onResume starts normal speed through asignarVelocidadNormal, and onPause cancels and clears the
 * timer. The next button opens leerYa3, and the back button opens YaEntradaActivity.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class leerYa2 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView syllableView;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    /**
     * The single active timer. It is cancelled before each replacement and set to null in onPause,
     * so the next resume starts a new cycle.
     */
    CountDownTimer speedTimer;
    /**
     * Mixed case here, replaced by "YE YI YU YO YA Y" when upper case is on. Both are 16
     * characters, matching the span offsets set in onCreate.
     */
    String syllableText;                    // texto para leer sílabas
    /**
     * The six builders share the same text and differ only in the highlighted range.
     */
    SpannableStringBuilder firstSyllable;   // sílaba destacada
    SpannableStringBuilder secondSyllable;
    SpannableStringBuilder thirdSyllable;
    SpannableStringBuilder fourthSyllable;
    SpannableStringBuilder fifthSyllable;
    SpannableStringBuilder sixthSyllable;
    /**
     * The tick handlers read only its length, 6, as the point at which to wrap back to the first
     * syllable.
     */
    SpannableStringBuilder[] syllableSpans; // array de sílabas destacadas

    private void startSyllableTimer() {
        speedTimer = new CountDownTimer(10000, 1300) {
            int index = 0;                              // indice para la sílaba a destacar
            @Override
            public void onTick(long l) {

                if (index == syllableSpans.length) index = 0;
                if (index == 0) syllableView.setText(firstSyllable);
                if (index == 1) syllableView.setText(secondSyllable);
                if (index == 2) syllableView.setText(thirdSyllable);
                if (index == 3) syllableView.setText(fourthSyllable);
                if (index == 4) syllableView.setText(fifthSyllable);
                if (index == 5) syllableView.setText(sixthSyllable);
                index++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        speedTimer.start();
    }

    /**
     * Applies the shared font and, under FontManager.allCapsFlag, swaps in an upper-case text. It
     * has to run before onCreate copies syllableText into the builders.
     */
    private void setupUppercaseText() {
        FontManager.applyTextViewFont(this, syllableView);

        if (FontManager.allCapsFlag) {
            // All-caps display is switched off, and the upper-case letters come from the string
            // itself.
            syllableView.setAllCaps(false);
            syllableText = "YE YI YU YO YA Y";
            syllableView.setText(syllableText);
        }
    }

    /**
     * Below API 30 it sets system UI flags on the root layout; from API 30 on it uses the window's
     * insets controller. Both branches hide the action bar.
     */
    private void hideSystemUi() {                                   // actualiza la interfaz de usuario para ocultar las barras de estado
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // API < 30: Oculta navegación y barra de estado
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            // API 30+: Oculta navegación y barra de estado
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // The bars come back briefly on an edge swipe and then hide again.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Fast speed with a 1000 ms tick and a 10 s run. The running timer is cancelled first so that
     * only one timer updates the view.
     */
    public void asignarVelocidadAlta(View view) {

        if (speedTimer != null) {
            speedTimer.cancel();
        }

        speedTimer = new CountDownTimer(10000, 1000) {
            int index = 0;
            @Override
            public void onTick(long l) {

                // When index reaches 6, after the sixth syllable, it goes back to 0, so the ticks
                // show 0, 1, 2, 3, 4, 5, 0, 1 and so on.
                if (index == syllableSpans.length) index = 0;
                if (index == 0) syllableView.setText(firstSyllable);
                if (index == 1) syllableView.setText(secondSyllable);
                if (index == 2) syllableView.setText(thirdSyllable);
                if (index == 3) syllableView.setText(fourthSyllable);
                if (index == 4) syllableView.setText(fifthSyllable);
                if (index == 5) syllableView.setText(sixthSyllable);
                index++;
            }

            @Override
            public void onFinish() {
                // Restarts the timer held in the field. Because replacers cancel before
                // reassigning, that is this same timer, and its index keeps counting across runs.
                speedTimer.start();
            }
        };
        // The pale blue background marks the fast icon as selected; the other icons are reset to
        // white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        speedTimer.start();
    }

    /**
     * Fastest setting: a 700 ms tick and a 10.5 s run, with the same syllable cycle as the other
     * speeds.
     */
    public void asignarVelocidadMaxima(View view) {

        if (speedTimer != null) {
            speedTimer.cancel();
        }

        speedTimer = new CountDownTimer(10500, 700) {
            int index = 0;
            @Override
            public void onTick(long l) {

                if (index == syllableSpans.length) index = 0;
                if (index == 0) syllableView.setText(firstSyllable);
                if (index == 1) syllableView.setText(secondSyllable);
                if (index == 2) syllableView.setText(thirdSyllable);
                if (index == 3) syllableView.setText(fourthSyllable);
                if (index == 4) syllableView.setText(fifthSyllable);
                if (index == 5) syllableView.setText(sixthSyllable);
                index++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        speedTimer.start();
    }

    /**
     * Also called by onResume with a null view, which works because the parameter is never read.
     * Its 1300 ms tick is the slowest of the three speeds.
     */
    public void asignarVelocidadNormal(View view) {

        if (speedTimer != null) {
            speedTimer.cancel();
        }

        speedTimer = new CountDownTimer(10000, 1300) {
            // Starts at 0 for each new timer, so changing speed restarts the highlight from the
            // first syllable.
            int index = 0;
            @Override
            public void onTick(long l) {


                if (index == syllableSpans.length) index = 0;
                if (index == 0) syllableView.setText(firstSyllable);
                if (index == 1) syllableView.setText(secondSyllable);
                if (index == 2) syllableView.setText(thirdSyllable);
                if (index == 3) syllableView.setText(fourthSyllable);
                if (index == 4) syllableView.setText(fifthSyllable);
                if (index == 5) syllableView.setText(sixthSyllable);
                index++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        speedTimer.start();
    }

    /**
     * Looks up the views, prepares the text and builds the highlighted copies. The timer is only
     * started from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ya2);

        rootLayout = findViewById(R.id.leerYa2);
        syllableView = findViewById(R.id.tvya);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        syllableText = "Ye Yi Yu Yo Ya Y";
        // Runs before the builders are created, because it may replace syllableText.
        setupUppercaseText();

        firstSyllable = new SpannableStringBuilder(syllableText); // Crear los SpannableStringBuilder para cada sílaba
        secondSyllable = new SpannableStringBuilder(syllableText);
        thirdSyllable = new SpannableStringBuilder(syllableText);
        fourthSyllable = new SpannableStringBuilder(syllableText);
        fifthSyllable = new SpannableStringBuilder(syllableText);
        sixthSyllable = new SpannableStringBuilder(syllableText);

        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada); // Colores para el texto destacado y texto adyacente diluido
        int dimmedColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan highlightSpan // Crear los objetos de ForegroundSpan "pinceladas" para el texto destacado y diluido
                = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan dimmedSpan
                = new ForegroundColorSpan(dimmedColor);

        // Offsets into the 16-character text, end exclusive: 0-3 is "Ye " with its space, 3-6 "Yi
        // ", 6-9 "Yu ", 9-12 "Yo ", 12-14 just "Ya" and 15-16 the last "Y".
        firstSyllable.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Aplicar el highlight a cada sílaba
        secondSyllable.setSpan(highlightSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdSyllable.setSpan(highlightSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthSyllable.setSpan(highlightSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthSyllable.setSpan(highlightSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sixthSyllable.setSpan(highlightSpan, 15, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        syllableSpans
                = new SpannableStringBuilder[] {firstSyllable, secondSyllable, thirdSyllable, fourthSyllable, fifthSyllable, sixthSyllable}; // Crear el array de sílabas destacadas

        // Puts the first highlighted copy in place before the first tick replaces it.
        syllableView.setText(firstSyllable); // Asignar la primera sílaba al TextView
    }

    /**
     * Stops the ticks while the screen is hidden and clears the field so the next resume does not
     * reuse this timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (speedTimer != null) {
            speedTimer.cancel();
        }
        if (speedTimer != null) speedTimer = null;
    }

    /**
     * Every resume re-hides the bars and resets to normal speed, including the icon highlight.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        asignarVelocidadNormal(null);
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. "
                + "En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens leerYa3 and finishes this screen; onPause cancels the timer on the way out.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerYa3.class));
        finish();
    }

    /**
     * Cancels the timer before going back to YaEntradaActivity and closing this screen.
     */
    public void onbtnVolverClick(View view) {
        if (speedTimer != null) {
            speedTimer.cancel();
        }
        startActivity(new Intent(this, YaEntradaActivity.class));
        finish();
    }
}
