/*
 * Displays one sentence and moves a coloured two-letter highlight along it in a loop, at a speed
 * the user picks from three icons. onCreate builds eleven copies of the sentence, each with one
 * highlighted two-character range. A CountDownTimer steps through those copies on mainText and
 * restarts itself when it finishes. The last chosen interval is kept in stepMillis, so that
 * onResume can start a new timer at the same speed after onPause has cancelled the old one.
 * Buttons show a help toast, go on to leerAn4 or go back to AnEntradaActivity, and each closes
 * this screen.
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

/**
 * Screen with one sentence, whose highlighted chunk advances on a timer.
 */
public class leerAn3 extends AppCompatActivity {
    TextView mainText;
    ImageView normalSpeedImage;
    ImageView highSpeedImage;
    ImageView maxSpeedImage;
    CountDownTimer timer;
    /**
     * Holds the same eleven builders as panelText0..panelText10, in tick order. onTick reads only
     * its length, as the point where the index wraps back to 0.
     */
    SpannableStringBuilder[] panelTexts;
    /**
     * Text for every panel. It is set in onCreate and may be replaced by its upper-case form in
     * initText before the builders are made.
     */
    String sentence;
    SpannableStringBuilder panelText0;
    SpannableStringBuilder panelText1;
    SpannableStringBuilder panelText2;
    SpannableStringBuilder panelText3;
    SpannableStringBuilder panelText4;
    SpannableStringBuilder panelText5;
    SpannableStringBuilder panelText6;
    SpannableStringBuilder panelText7;
    SpannableStringBuilder panelText8;
    SpannableStringBuilder panelText9;
    SpannableStringBuilder panelText10;
    private ViewGroup rootLayout;
    /**
     * Last interval chosen, in ms: 1300 (normal), 1000 (high) or 700 (max). startAutoAdvance reads
     * it so that a resume keeps the chosen speed.
     */
    private long stepMillis = 1300;

    /**
     * Starts the looping cycle at the last chosen step (1300 ms until a speed is picked), without
     * changing the speed icon backgrounds. It is called from onResume and relies on
     * onPause having cancelled and cleared any earlier timer; otherwise two timers would both
     * drive mainText.
     */
    private void startAutoAdvance() {
        // The run length only decides when onFinish restarts the timer. It follows the speed
        // methods: 10500 for the 700 ms step (15 steps exactly) and 10000 for the others.
        timer = new CountDownTimer(stepMillis == 700 ? 10500 : 10000, stepMillis) {

            public void onTick(long millisUntilFinished) {
                // After panel 10 the tick reaches 11 (panelTexts.length) and goes back to 0, so
                // the highlight returns to the first letters.
                if (tick == panelTexts.length) {
                    tick = 0;
                }

                if (tick == 0) {
                    mainText.setText(panelText0);
                }

                if (tick == 1) {
                    mainText.setText(panelText1);
                }

                if (tick == 2) {
                    mainText.setText(panelText2);
                }

                if (tick == 3) {
                    mainText.setText(panelText3);
                }

                if (tick == 4) {
                    mainText.setText(panelText4);
                }

                if (tick == 5) {
                    mainText.setText(panelText5);
                }

                if (tick == 6) {
                    mainText.setText(panelText6);
                }

                if (tick == 7) {
                    mainText.setText(panelText7);
                }

                if (tick == 8) {
                    mainText.setText(panelText8);
                }

                if (tick == 9) {
                    mainText.setText(panelText9);
                }

                if (tick == 10) {
                    mainText.setText(panelText10);
                }

                tick++;
            }

            // When the time is over it will restart the loop
            public void onFinish() {
                timer.start();
            }

            // The counter belongs to this timer object, and restarting from onFinish does not
            // reset it. The panel sequence therefore carries on across restarts. A newly created
            // timer, on resume or after a speed change, begins again at panel 0.
            int tick = 0;

        };
        timer.start();
    }

    /**
     * Must run after sentence is first set and before the builders copy it. The upper-case
     * sentence has the same 26 characters in the same places, so the span ranges in onCreate still
     * fall on the same letters.
     */
    private void initText() {
        FontManager.applyTextViewFont(this, mainText);
        if (FontManager.allCapsFlag) {
            // The upper-case text is written directly, and the TextView's own all-caps transform
            // is switched off.
            mainText.setAllCaps(false);
            sentence = "ESTE LE\u00d3N NO EST\u00c1 ENFADADO";
            mainText.setText(sentence);
        }
    }

    /**
     * Hides the action bar and the status and navigation bars. Below API 30 it sets
     * sticky-immersive flags on rootLayout. From API 30 it uses WindowInsetsController, where a
     * swipe shows the bars briefly. It is called from onResume, so it is applied again each time
     * the screen returns.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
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
     * Click handler for the high-speed icon. It replaces any running timer with a 1000 ms one that
     * starts at panel 0, and highlights only this icon.
     */
    public void asignarVelocidadAlta(View view)
    {
        if (timer != null) {
            // The old timer is cancelled before the field is overwritten. Otherwise it would keep
            // ticking and two loops would both set mainText.
            timer.cancel();
        }
        stepMillis = 1000;
        // 10000 / 1000 gives a run of ten steps before onFinish restarts it.
        timer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                if (tick == panelTexts.length) {
                    tick = 0;
                }

                if (tick == 0) {
                    mainText.setText(panelText0);
                }

                if (tick == 1) {
                    mainText.setText(panelText1);
                }

                if (tick == 2) {
                    mainText.setText(panelText2);
                }

                if (tick == 3) {
                    mainText.setText(panelText3);
                }

                if (tick == 4) {
                    mainText.setText(panelText4);
                }

                if (tick == 5) {
                    mainText.setText(panelText5);
                }

                if (tick == 6) {
                    mainText.setText(panelText6);
                }

                if (tick == 7) {
                    mainText.setText(panelText7);
                }

                if (tick == 8) {
                    mainText.setText(panelText8);
                }

                if (tick == 9) {
                    mainText.setText(panelText9);
                }

                if (tick == 10) {
                    mainText.setText(panelText10);
                }

                tick++;

            }

            // When the time is over it will restart the loop
            public void onFinish() {
                timer.start();
            }

            int tick = 0;

        };
        normalSpeedImage.setBackgroundColor(Color.WHITE);
        // Marks this icon as selected. The other two are reset to white, so only one icon is
        // highlighted.
        highSpeedImage.setBackgroundColor(0xffd0dffb);
        maxSpeedImage.setBackgroundColor(Color.WHITE);
        timer.start();
    }


    /**
     * Click handler for the max-speed icon. It is the same as asignarVelocidadAlta, but with a 700
     * ms step and this icon highlighted.
     */
    public void asignarVelocidadMaxima(View view)
    {
        if (timer != null) {
            timer.cancel();
        }
        stepMillis = 700;
        // 10500 is 15 × 700, so the run ends on a whole step.
        timer = new CountDownTimer(10500, 700) {

            public void onTick(long millisUntilFinished) {
                if (tick == panelTexts.length) {
                    tick = 0;
                }

                if (tick == 0) {
                    mainText.setText(panelText0);
                }

                if (tick == 1) {
                    mainText.setText(panelText1);
                }

                if (tick == 2) {
                    mainText.setText(panelText2);
                }

                if (tick == 3) {
                    mainText.setText(panelText3);
                }

                if (tick == 4) {
                    mainText.setText(panelText4);
                }

                if (tick == 5) {
                    mainText.setText(panelText5);
                }

                if (tick == 6) {
                    mainText.setText(panelText6);
                }

                if (tick == 7) {
                    mainText.setText(panelText7);
                }

                if (tick == 8) {
                    mainText.setText(panelText8);
                }

                if (tick == 9) {
                    mainText.setText(panelText9);
                }

                if (tick == 10) {
                    mainText.setText(panelText10);
                }

                tick++;

            }

            // When the time is over it will restart the loop
            public void onFinish() {
                timer.start();
            }

            int tick = 0;

        };
        normalSpeedImage.setBackgroundColor(Color.WHITE);
        highSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(0xffd0dffb);
        timer.start();
    }


    /**
     * Slowest setting, with the same 1300 ms step as startAutoAdvance's default plus the icon
     * highlight.
     */
    public void asignarVelocidadNormal(View view)
    {
        if (timer != null) {
            timer.cancel();
        }
        stepMillis = 1300;
        timer = new CountDownTimer(10000, 1300) {

            public void onTick(long millisUntilFinished) {
                if (tick == panelTexts.length) {
                    tick = 0;
                }

                if (tick == 0) {
                    mainText.setText(panelText0);
                }

                if (tick == 1) {
                    mainText.setText(panelText1);
                }

                if (tick == 2) {
                    mainText.setText(panelText2);
                }

                if (tick == 3) {
                    mainText.setText(panelText3);
                }

                if (tick == 4) {
                    mainText.setText(panelText4);
                }

                if (tick == 5) {
                    mainText.setText(panelText5);
                }

                if (tick == 6) {
                    mainText.setText(panelText6);
                }

                if (tick == 7) {
                    mainText.setText(panelText7);
                }

                if (tick == 8) {
                    mainText.setText(panelText8);
                }

                if (tick == 9) {
                    mainText.setText(panelText9);
                }

                if (tick == 10) {
                    mainText.setText(panelText10);
                }

                tick++;

            }

            // When the time is over it will restart the loop
            public void onFinish() {
                timer.start();
            }

            int tick = 0;

        };
        // Only the normal-speed icon is highlighted.
        normalSpeedImage.setBackgroundColor(0xffd0dffb);
        highSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below can find their views.
        setContentView(R.layout.leer_an3);
        rootLayout = findViewById(R.id.leerAn3);

        mainText = (TextView) findViewById(R.id.tv1);
        normalSpeedImage = (ImageView) findViewById(R.id.ivVelocidadNormal);
        highSpeedImage = (ImageView) findViewById(R.id.ivVelocidadAlta);
        maxSpeedImage = (ImageView) findViewById(R.id.ivVelocidadMaxima);
        // Set before initText, which may swap it for the upper-case form that the builders below
        // then copy.
        sentence = "Este le\u00F3n no est\u00E1 enfadado";
        initText();
        panelText0 = new SpannableStringBuilder(sentence);
        panelText1 = new SpannableStringBuilder(sentence);
        panelText2 = new SpannableStringBuilder(sentence);
        panelText3 = new SpannableStringBuilder(sentence);
        panelText4 = new SpannableStringBuilder(sentence);
        panelText5 = new SpannableStringBuilder(sentence);
        panelText6 = new SpannableStringBuilder(sentence);
        panelText7 = new SpannableStringBuilder(sentence);
        panelText8 = new SpannableStringBuilder(sentence);
        panelText9 = new SpannableStringBuilder(sentence);
        panelText10 = new SpannableStringBuilder(sentence);


        // Only colorFull is used in the spans below.
        int colorFull = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDim = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan fcsFull = new ForegroundColorSpan(colorFull); //span pintado todo
        ForegroundColorSpan fcsDim = new ForegroundColorSpan(colorDim); //span pintado a medias

        // each panel highlights the next two-letter chunk of the sentence
        panelText0.setSpan(fcsFull, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText1.setSpan(fcsFull, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ranges skip the spaces at indices 4, 9, 12 and 17. For example, panel 1 covers 2..4
        // ("te") and panel 2 starts at 5 ("le"). The last range, 24..26, ends at the sentence's
        // length of 26.
        panelText2.setSpan(fcsFull, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText3.setSpan(fcsFull, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText4.setSpan(fcsFull, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText5.setSpan(fcsFull, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText6.setSpan(fcsFull, 15, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText7.setSpan(fcsFull, 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText8.setSpan(fcsFull, 20, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText9.setSpan(fcsFull, 22, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText10.setSpan(fcsFull, 24, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The order must match the tick numbers in onTick, and its length (11) sets the wrap
        // point.
        panelTexts = new SpannableStringBuilder[] {panelText0, panelText1, panelText2, panelText3, panelText4, panelText5, panelText6, panelText7, panelText8, panelText9, panelText10};

        // Shows panel 0 until onResume starts the timer, whose first tick shows the same panel.
        mainText.setText(panelText0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loop while the screen is not visible.
        if (timer != null) {
            timer.cancel();
        }
        // The field is cleared, and onResume then builds a fresh timer through startAutoAdvance.
        if (timer != null) timer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // Starts at stepMillis, so a speed chosen before pausing is kept, though the highlight
        // starts again at panel 0.
        startAutoAdvance();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(leerAn3.this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View view) {
        // Opens the next screen, and finish removes this one. The timer is stopped by onPause.
        Intent i = new Intent(this, leerAn4.class);
        startActivity(i);
        finish();
    }

    public void onbtnVolverClick(View view) {
        // Cancels the loop before navigating back, then finishes this screen.
        if (timer != null) {
            timer.cancel();
        }
        Intent i = new Intent(this, AnEntradaActivity.class);
        startActivity(i);
        finish();
    }

}
