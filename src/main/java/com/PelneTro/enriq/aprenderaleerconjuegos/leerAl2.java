/*
 * Animates two rows of syllables for a reading exercise by highlighting one syllable at a time,
 * first across the top row and then across the bottom row, in a ten-step loop. onCreate finds the
 * views, lets loadSyllables choose lower or upper case text, and then builds ten coloured copies
 * of the two strings for the tickers to cycle through. A CountDownTimer kept in the timer field
 * drives the loop and restarts itself when it finishes. The three speed handlers replace that
 * timer with one that ticks at a different interval and record the choice in selectedSpeed.
 * onPause cancels the timer, and onResume uses selectedSpeed to start the loop again.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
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

public class leerAl2 extends AppCompatActivity {

    /**
     * Target of the pre-Android 11 system UI flags in hideSystemBars.
     */
    private ViewGroup rootLayout;
    /**
     * Only the current ticker is kept here. Each speed handler cancels it before replacing it, and
     * onFinish restarts whatever timer this field holds.
     */
    CountDownTimer timer;
    TextView topText, bottomText;
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;
    // Velocidad elegida: 0 normal, 1 alta, 2 máxima
    private int selectedSpeed = 0;
    /**
     * These strings may be swapped for upper case versions in loadSyllables before the step
     * builders copy them, so the steps always match the case shown.
     */
    String syllableText, syllableTextAlt;
    // Texto para cada paso
    SpannableStringBuilder topStep1;
    SpannableStringBuilder topStep2;
    SpannableStringBuilder topStep3;
    SpannableStringBuilder topStep4;
    SpannableStringBuilder topStep5;
    /**
     * The bottom-row counterparts of the top steps use the colorAccent highlight instead of
     * colorLetrasDestacada.
     */
    SpannableStringBuilder bottomStep1;
    SpannableStringBuilder bottomStep2;
    SpannableStringBuilder bottomStep3;
    SpannableStringBuilder bottomStep4;
    SpannableStringBuilder bottomStep5;
    // Todos los pasos en un array
    SpannableStringBuilder[] steps;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_al2);
        // rootLayout must be set before onResume calls hideSystemBars, which uses it on older
        // Android versions.
        rootLayout = findViewById(R.id.leerAl2);

        // Referencias a las vistas
        topText = findViewById(R.id.tv1);
        bottomText = findViewById(R.id.tv2);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Definir el texto base
        syllableText = "Il Ul El Ol Al";
        syllableTextAlt = "Li Lu Le Lo La";

        // This runs after the views are found, because it styles them, and before the steps are
        // built, because it may change the strings they copy.
        loadSyllables();
        // Crear pasos de animación de sílabas
        topStep1 = new SpannableStringBuilder(syllableText);
        topStep2 = new SpannableStringBuilder(syllableText);
        topStep3 = new SpannableStringBuilder(syllableText);
        topStep4 = new SpannableStringBuilder(syllableText);
        topStep5 = new SpannableStringBuilder(syllableText);
        bottomStep1 = new SpannableStringBuilder(syllableTextAlt);
        bottomStep2 = new SpannableStringBuilder(syllableTextAlt);
        bottomStep3 = new SpannableStringBuilder(syllableTextAlt);
        bottomStep4 = new SpannableStringBuilder(syllableTextAlt);
        bottomStep5 = new SpannableStringBuilder(syllableTextAlt);

        // Colores para los spans
        int destacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int diluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int destacada_2 = ContextCompat.getColor(this, R.color.colorAccent);
        int diluida_2 = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        // Each span instance is attached to five different builders, one range per builder.
        ForegroundColorSpan letrasDestacadas = new ForegroundColorSpan(destacada);
        ForegroundColorSpan letrasDiluidas = new ForegroundColorSpan(diluida);
        ForegroundColorSpan letrasDestacadas_2 = new ForegroundColorSpan(destacada_2);
        ForegroundColorSpan letrasDiluidas_2 = new ForegroundColorSpan(diluida_2);

        // Aplicar spans
        topStep1.setSpan(letrasDestacadas, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range covers one syllable plus its trailing space. For example, 3 to 6 covers "Ul "
        // in "Il Ul El Ol Al". The last range, 12 to 14, is only two characters long because the
        // 14-character string ends there. Both the lower and upper case strings have these same
        // lengths.
        topStep2.setSpan(letrasDestacadas, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        topStep3.setSpan(letrasDestacadas, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        topStep4.setSpan(letrasDestacadas, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        topStep5.setSpan(letrasDestacadas, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These are the same ranges as the top row, applied to the other string.
        bottomStep1.setSpan(letrasDestacadas_2, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomStep2.setSpan(letrasDestacadas_2, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomStep3.setSpan(letrasDestacadas_2, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomStep4.setSpan(letrasDestacadas_2, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomStep5.setSpan(letrasDestacadas_2, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Agrupar en array de steps
        steps = new SpannableStringBuilder[]{
                topStep1, topStep2, topStep3, topStep4, topStep5,
                bottomStep1, bottomStep2, bottomStep3, bottomStep4, bottomStep5
        };

        // Texto inicial
        topText.setText(topStep1);
    }

    // Resalta una sílaba en cada tic y vuelve a empezar al terminar
    private void startTicker() {
        // The timer runs for 10000 ms and ticks every 1300 ms. currentStep is a field of this
        // anonymous timer, so it is kept when onFinish restarts the same object.
        timer = new CountDownTimer(10000, 1300) {
            int currentStep = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // After step 9 the counter returns to 0, which gives an endless cycle over the ten
                // entries in steps.
                if (currentStep == steps.length)
                    currentStep=0;

                // Step 0 highlights the first top syllable and puts the plain string back on the
                // bottom row, which removes the bottom highlight left from step 9.
                if (currentStep == 0) {
                    topText.setText(topStep1);
                    bottomText.setText(syllableTextAlt);
                } if (currentStep == 1) {
                    topText.setText(topStep2);
                } if (currentStep == 2) {
                    topText.setText(topStep3);
                } if (currentStep == 3) {
                    topText.setText(topStep4);
                } if (currentStep == 4) {
                    topText.setText(topStep5);
                } if (currentStep == 5) {
                    // Step 5 moves the highlight to the bottom row and clears the top row by
                    // setting the plain string.
                    bottomText.setText(bottomStep1);
                    topText.setText(syllableText);
                } if (currentStep == 6) {
                    bottomText.setText(bottomStep2);
                } if (currentStep == 7) {
                    bottomText.setText(bottomStep3);
                } if (currentStep == 8) {
                    bottomText.setText(bottomStep4);
                } if (currentStep == 9) {
                    bottomText.setText(bottomStep5);
                }
                currentStep++;
            }

            @Override
            public void onFinish() {
            // Restarting the same object keeps currentStep, so the cycle continues from where it
            // stopped instead of starting again from step 0.
            timer.start();
            }
        }.start();
    }

    private void loadSyllables()
    {
        // The font is applied whatever the case setting is. The branch below only changes the
        // text.
        FontManager.applyTextViewFont(this, topText);
        FontManager.applyTextViewFont(this, bottomText);
        // Upper case comes from the strings themselves rather than from setAllCaps. The upper case
        // strings have the same lengths, so the fixed span offsets still fit them.
        if (FontManager.allCapsFlag)
        {
            topText.setAllCaps(false);
            bottomText.setAllCaps(false);
            syllableText = "IL UL EL OL AL";
            syllableTextAlt = "LI LU LE LO LA";
            // These plain texts are shown until onCreate replaces the top row with topStep1.
            topText.setText(syllableText);
            bottomText.setText(syllableTextAlt);
        }
    }

    private void hideSystemBars() {
        // Below Android 11 the deprecated visibility flags are used. From Android 11 on, the
        // WindowInsetsController API is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Android 10 y anteriores: usar flags clásicas
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            // IMMERSIVE_STICKY lets the hidden bars reappear briefly on a swipe without dropping
            // these flags.
            rootLayout.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION   // barra inferior antigua
                            | View.SYSTEM_UI_FLAG_FULLSCREEN        // barra superior
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // Lets the content draw behind the system bars while they are hidden.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Swiping shows the bars only temporarily, and they hide again afterwards.
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * The timer is cancelled before leaving so that no tick reaches this activity's views after
     * the switch.
     */
    public void onbtnVolverClick(View v)
    {
        if (timer != null) { timer.cancel(); }
        Intent i = new Intent(this, AlEntradaActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * This handler does not cancel the timer itself. The finish call below leads to onPause, which
     * cancels it.
     */
    public void onbtnSiguienteClick(View v)
    {
        Intent i = new Intent(this, leerAl3.class);
        startActivity(i);
        finish();
    }

    /**
     * Normal speed uses a 1300 ms interval, the same timing as startTicker, and also marks the
     * normal icon as selected.
     */
    public void asignarVelocidadNormal(View v)
    {
        if (timer != null) { timer.cancel(); }
        timer = new CountDownTimer(10000, 1300) {
            int currentStep = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentStep == steps.length)
                    currentStep=0;

                if (currentStep == 0) {
                    topText.setText(topStep1);
                    bottomText.setText(syllableTextAlt);
                } if (currentStep == 1) {
                    topText.setText(topStep2);
                } if (currentStep == 2) {
                    topText.setText(topStep3);
                } if (currentStep == 3) {
                    topText.setText(topStep4);
                } if (currentStep == 4) {
                    topText.setText(topStep5);
                } if (currentStep == 5) {
                    bottomText.setText(bottomStep1);
                    topText.setText(syllableText);
                } if (currentStep == 6) {
                    bottomText.setText(bottomStep2);
                } if (currentStep == 7) {
                    bottomText.setText(bottomStep3);
                } if (currentStep == 8) {
                    bottomText.setText(bottomStep4);
                } if (currentStep == 9) {
                    bottomText.setText(bottomStep5);
                }
                currentStep++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        // The chosen icon gets the 0xffd0dffb background and the other two are reset to
        // 0xffffffff. selectedSpeed is saved so that onResume can rebuild the same timer.
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        selectedSpeed = 0;
        highSpeedIcon.setBackgroundColor(0xffffffff);
        maxSpeedIcon.setBackgroundColor(0xffffffff);
        timer.start();
    }

    /**
     * High speed ticks every 1000 ms over a 10000 ms run before restarting.
     */
    public void asignarVelocidadAlta(View v)
    {
        if (timer != null) { timer.cancel(); }
        // Every handler builds a new timer, so currentStep starts again at 0 whenever the speed
        // changes.
        timer = new CountDownTimer(10000, 1000) {
            int currentStep = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentStep == steps.length)
                    currentStep=0;

                if (currentStep == 0) {
                    topText.setText(topStep1);
                    bottomText.setText(syllableTextAlt);
                } if (currentStep == 1) {
                    topText.setText(topStep2);
                } if (currentStep == 2) {
                    topText.setText(topStep3);
                } if (currentStep == 3) {
                    topText.setText(topStep4);
                } if (currentStep == 4) {
                    topText.setText(topStep5);
                } if (currentStep == 5) {
                    bottomText.setText(bottomStep1);
                    topText.setText(syllableText);
                } if (currentStep == 6) {
                    bottomText.setText(bottomStep2);
                } if (currentStep == 7) {
                    bottomText.setText(bottomStep3);
                } if (currentStep == 8) {
                    bottomText.setText(bottomStep4);
                } if (currentStep == 9) {
                    bottomText.setText(bottomStep5);
                }
                currentStep++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xffffffff);
        highSpeedIcon.setBackgroundColor(0xffd0dffb);
        selectedSpeed = 1;
        maxSpeedIcon.setBackgroundColor(0xffffffff);
        timer.start();
    }

    public void asignarVelocidadMaxima(View v)
    {
        if (timer != null) { timer.cancel(); }
        // Maximum speed ticks every 700 ms over a 10500 ms run.
        timer = new CountDownTimer(10500, 700) {
            int currentStep = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentStep == steps.length)
                    currentStep=0;

                if (currentStep == 0) {
                    topText.setText(topStep1);
                    bottomText.setText(syllableTextAlt);
                } if (currentStep == 1) {
                    topText.setText(topStep2);
                } if (currentStep == 2) {
                    topText.setText(topStep3);
                } if (currentStep == 3) {
                    topText.setText(topStep4);
                } if (currentStep == 4) {
                    topText.setText(topStep5);
                } if (currentStep == 5) {
                    bottomText.setText(bottomStep1);
                    topText.setText(syllableText);
                } if (currentStep == 6) {
                    bottomText.setText(bottomStep2);
                } if (currentStep == 7) {
                    bottomText.setText(bottomStep3);
                } if (currentStep == 8) {
                    bottomText.setText(bottomStep4);
                } if (currentStep == 9) {
                    bottomText.setText(bottomStep5);
                }
                currentStep++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xffffffff);
        highSpeedIcon.setBackgroundColor(0xffffffff);
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);
        selectedSpeed = 2;
        timer.start();
    }

    /**
     * Bars are hidden again on every resume. The ticker restarts at step 0 with the speed
     * that was picked before the pause.
     */
    @Override
    protected void onResume() {
        // Passing null to the speed handlers is fine, because none of them reads its View
        // argument. The default branch uses startTicker, which does not change the icon
        // backgrounds.
        super.onResume();
        hideSystemBars();
        if (selectedSpeed == 1) { asignarVelocidadAlta(null); }
        else if (selectedSpeed == 2) { asignarVelocidadMaxima(null); }
        else { startTicker(); }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After cancel no tick or onFinish runs. Clearing the field makes the null checks in the
        // handlers skip a timer that has already been stopped.
        if (timer != null) { timer.cancel(); }
        if (timer != null)
        {
            timer = null;
        }
    }

    public void onbtnHelpClick(View v)
    {
        // The long toast is the only help shown, and nothing else on the screen changes.
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }
}
