/*
 * Shows one sentence in a single TextView and colors one segment at a time on a repeating timer,
 * in 16 steps from its first letter to its last. onCreate builds the 16 colored copies after
 * setupSentence has fixed the case. onResume starts the cycle at stepMillis, and each tick's
 * advanceFrame shows the copy for frameIndex and wraps after the last one. The three speed icons
 * replace the timer with a 1300, 1000 or 700 ms step and give the chosen icon a light background,
 * while stepMillis keeps the choice for the next resume.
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

public class leerPla3 extends AppCompatActivity {

    private ViewGroup rootLayout;

    TextView textLabel;
    /**
     * The three speed buttons; the selected one gets background 0xffd0dffb and the other two
     * white.
     */
    ImageView speedAltaIcon, speedNormalIcon, speedMaximaIcon;
    CountDownTimer timer;
    SpannableStringBuilder [] frames;
    /**
     * Index of the next frame, 0 to 15, not reset by a pause or a speed change.
     */
    int frameIndex;
    /**
     * Step between frames, set by the three speed handlers and read by startCycle, so it outlasts
     * a pause; only 1300, 1000 and 700 are ever stored.
     */
    long stepMillis = 1300;
    /**
     * The text every frame is copied from; setupSentence may switch it to uppercase before the
     * copies are made.
     */
    String sentence;

    /**
     * One copy of sentence per step, each with a different segment colored, first to last.
     */
    SpannableStringBuilder sentenceFrame1, sentenceFrame2, sentenceFrame3, sentenceFrame4,
                        sentenceFrame5, sentenceFrame6, sentenceFrame7, sentenceFrame8,
                        sentenceFrame9, sentenceFrame10, sentenceFrame11, sentenceFrame12,
                        sentenceFrame13, sentenceFrame14, sentenceFrame15, sentenceFrame16;

    private void startCycle() {

        // Uses the chosen step, 1300 ms by default. onFinish restarts the same timer, so it runs until cancelled.
        timer = new CountDownTimer(stepMillis == 700 ? 10500 : 10000, stepMillis) {
            public void onTick(long millisUntilFinished) {

                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        }.start();

    }// end startCycle

    /**
     * Applies the app font. With FontManager.allCapsFlag the uppercase is written into sentence
     * itself, so the frames built from it are uppercase. The offsets stay valid because Ñ, like ñ,
     * is one character.
     */
    private void setupSentence() {
        FontManager.applyTextViewFont(this, textLabel);

        if (FontManager.allCapsFlag) {

            textLabel.setAllCaps(false);

            sentence = "ME VAN A COMPRAR LA IMPRESORA POR MI CUMPLEAÑOS";
            textLabel.setText(sentence);

        }


    }// end setupSentence

    /**
     * Wraps first: when frameIndex reaches 16, the length of frames, it returns to 0. The chosen
     * copy then replaces the whole label text, so the previous highlight goes away without extra
     * work.
     */
    private void advanceFrame() {

        if (frameIndex == frames.length) {

            frameIndex = 0;

        }

        if (frameIndex == 0) {

            textLabel.setText(sentenceFrame1);

        }

        if (frameIndex == 1) {

            textLabel.setText(sentenceFrame2);

        }

        if (frameIndex == 2) {

            textLabel.setText(sentenceFrame3);

        }

        if (frameIndex == 3) {

            textLabel.setText(sentenceFrame4);

        }

        if (frameIndex == 4){

            textLabel.setText(sentenceFrame5);

        }

        if (frameIndex == 5) {

            textLabel.setText(sentenceFrame6);

        }

        if (frameIndex == 6) {

            textLabel.setText(sentenceFrame7);

        }

        if (frameIndex == 7) {

            textLabel.setText(sentenceFrame8);

        }

        if (frameIndex == 8) {

            textLabel.setText(sentenceFrame9);

        }

        if (frameIndex == 9) {

            textLabel.setText(sentenceFrame10);

        }

        if (frameIndex == 10) {

            textLabel.setText(sentenceFrame11);

        }

        if (frameIndex == 11) {

            textLabel.setText(sentenceFrame12);

        }

        if (frameIndex == 12) {

            textLabel.setText(sentenceFrame13);

        }

        if (frameIndex == 13) {

            textLabel.setText(sentenceFrame14);

        }

        if (frameIndex == 14) {

            textLabel.setText(sentenceFrame15);

        }

        if (frameIndex == 15) {

            textLabel.setText(sentenceFrame16);

        }

        // Incremented after drawing, so frameIndex names the frame of the next tick.
        frameIndex++;

    }// end advanceFrame

    /**
     * Hides the status bar, the navigation bar and the action bar, with legacy flags below API 30
     * and the insets controller from API 30 on.
     */
    private void hideSystemUi(){

        // oculta la barra de estado y la de navegación

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            if (getSupportActionBar () != null) getSupportActionBar().hide();

            rootLayout.setSystemUiVisibility (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        else {

            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = getWindow().getInsetsController ();

            if (windowInsetsController != null) {

                windowInsetsController.hide(WindowInsets.Type.statusBars() |
                        WindowInsets.Type.navigationBars());

                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

            }

            if (getSupportActionBar () != null) getSupportActionBar().hide();

        }

    }// end hideSystemUi

    // evento listener del boton velocidadAlta
    public void asignarVelocidadAlta(View view) {

        // Cancelled first so that two timers never advance frameIndex together.
        if (timer != null) {

            timer.cancel();

        }

        // Stored so that a later startCycle in onResume uses the same 1000 ms step.
        stepMillis = 1000;
        timer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {

                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        };

        // Marks this icon as the selected one and clears the other two.
        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedAltaIcon.setBackgroundColor(0xffd0dffb);
        speedMaximaIcon.setBackgroundColor(Color.WHITE);

        // The timer built above does not run until this call.
        timer.start();

    } // end asignarVelocidadAlta

    // evento listener del boton velocidadMaxima
    public void asignarVelocidadMaxima(View view) {

        if (timer != null) {

            timer.cancel();

        }

        // 700 ms with a 10500 ms total, which is 15 steps; startCycle picks the same pair when
        // stepMillis is 700.
        stepMillis = 700;
        timer = new CountDownTimer(10500, 700) {
            public void onTick(long millisUntilFinished) {

                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        };

        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedAltaIcon.setBackgroundColor(Color.WHITE);
        speedMaximaIcon.setBackgroundColor(0xffd0dffb);

        timer.start();

    } // end asignarVelocidadMaxima

    public void asignarVelocidadNormal (View view) {

        if (timer != null) {

            timer.cancel();

        }

        stepMillis = 1300;
        // The same 1300 ms step that startCycle uses by default.
        timer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {

                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        };

        // Marks the normal icon as the selected one.
        speedNormalIcon.setBackgroundColor(0xffd0dffb);
        speedAltaIcon.setBackgroundColor(Color.WHITE);
        speedMaximaIcon.setBackgroundColor(Color.WHITE);

        timer.start();

    }// end asignarVelocidadNormal

    /**
     * Finds the views, fixes the sentence's case, then builds and colors the 16 frames; the timer
     * is left for onResume.
     */
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_pla3);

        rootLayout    = findViewById(R.id.leerPla3);
        textLabel     = (TextView) findViewById(R.id.tv1);
        frameIndex    = 0;

        speedNormalIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        speedAltaIcon = (ImageView) findViewById(R.id.ivVelocidadAlta);
        speedMaximaIcon = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        sentence = "Me van a comprar la impresora por mi cumpleaños";

        setupSentence();

        sentenceFrame1 = new SpannableStringBuilder(sentence);
        sentenceFrame2 = new SpannableStringBuilder(sentence);
        sentenceFrame3 = new SpannableStringBuilder(sentence);
        sentenceFrame4 = new SpannableStringBuilder(sentence);
        sentenceFrame5 = new SpannableStringBuilder(sentence);
        sentenceFrame6 = new SpannableStringBuilder(sentence);
        sentenceFrame7 = new SpannableStringBuilder(sentence);
        sentenceFrame8 = new SpannableStringBuilder(sentence);
        sentenceFrame9 = new SpannableStringBuilder(sentence);
        sentenceFrame10 = new SpannableStringBuilder(sentence);
        sentenceFrame11 = new SpannableStringBuilder(sentence);
        sentenceFrame12 = new SpannableStringBuilder(sentence);
        sentenceFrame13 = new SpannableStringBuilder(sentence);
        sentenceFrame14 = new SpannableStringBuilder(sentence);
        sentenceFrame15 = new SpannableStringBuilder(sentence);
        sentenceFrame16 = new SpannableStringBuilder(sentence);

        int colorFuerte = ContextCompat.getColor ( this, R.color.colorLetrasDestacada);
        int colorDebil = ContextCompat.getColor ( this, R.color.colorLetrasDiluida);

        ForegroundColorSpan spanFuerte = new ForegroundColorSpan(colorFuerte),
                spanDebil = new ForegroundColorSpan(colorDebil);

        // Offsets are exclusive and follow the 47-character sentence. Frame 1 colors 0-2 "Me", and
        // frames 4 and 5 color 9-12 "com" and 12-16 "prar", so "comprar" takes two steps. Frame 16
        // ends at 47, the full length. The spaces at 2, 6, 8 and 16 are never colored.
        sentenceFrame1.setSpan(spanFuerte, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame2.setSpan(spanFuerte, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame3.setSpan(spanFuerte, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame4.setSpan(spanFuerte, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame5.setSpan(spanFuerte, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame6.setSpan(spanFuerte, 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame7.setSpan(spanFuerte, 20, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame8.setSpan(spanFuerte, 22, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame9.setSpan(spanFuerte, 25, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame10.setSpan(spanFuerte, 27, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame11.setSpan(spanFuerte, 30, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame12.setSpan(spanFuerte, 34, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame13.setSpan(spanFuerte, 37, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame14.setSpan(spanFuerte, 40, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame15.setSpan(spanFuerte, 43, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceFrame16.setSpan(spanFuerte, 44, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This order must match the index blocks in advanceFrame, because frames.length sets where
        // the cycle wraps.
        frames = new SpannableStringBuilder[]
                { sentenceFrame1, sentenceFrame2, sentenceFrame3, sentenceFrame4,
                        sentenceFrame5, sentenceFrame6, sentenceFrame7, sentenceFrame8,
                        sentenceFrame9, sentenceFrame10, sentenceFrame11, sentenceFrame12,
                        sentenceFrame13, sentenceFrame14, sentenceFrame15, sentenceFrame16};

        // Shows the first frame at once, before the first tick.
        textLabel.setText(frames[0]);

    } // end onCreate

    @Override
    protected void onPause() {
        super.onPause();

        if (timer != null) {
            timer.cancel();
        }

        // Cleared so that onResume's startCycle makes a fresh timer at the chosen step. The icon
        // backgrounds are left as they were.
        if (timer != null) timer = null;

    } // end onPause

    /**
     * Hides the bars again and starts a new timer at stepMillis.
     */
    @Override
    protected void onResume() {

        super.onResume();

        hideSystemUi();
        startCycle();
    } // end onResume

    /**
     * Shows the reading instructions as a long toast.
     */
    public void onbtnHelpClick (View view) {

        String msg = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";

        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();

    } // end onbtnHelpClick

    /**
     * Opens leerPla4 and finishes this screen; onPause stops the timer.
     */
    public void onbtnSiguienteClick (View view) {

        Intent intent = new Intent(this, leerPla4.class);
        startActivity(intent);
        finish();

    }// end onbtnSiguienteClick

    /**
     * Cancels the timer before returning to PlaEntradaActivity.
     */
    public void onbtnVolverClick (View view) {

        if (timer != null) timer.cancel();
        Intent intent = new Intent(this, PlaEntradaActivity.class);
        startActivity(intent);
        finish();

    }// end onbtnVolverClick
}
