/*
 * Runs a syllable reading drill with two rows of five syllables, highlighting one syllable per
 * timer tick: first across the top row, then across the bottom row. onCreate builds ten coloured
 * copies of the rows. onResume hides the system bars and starts a repeating countdown timer, and
 * onPause cancels it. The three speed handlers swap the running timer for one with a different
 * tick interval. The shared step counter lives outside every timer, so a speed change or a resume
 * carries on from the current panel instead of going back to the first.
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

public class leerFla extends AppCompatActivity {

    private ViewGroup root;
    /**
     * Only the length of this array is read, by the timers, where it sets the point at which step
     * wraps; the if chains decide which panel is shown.
     */
    SpannableStringBuilder[] panels;
    SpannableStringBuilder  flaPanel1,flaPanel2,flaPanel3,flaPanel4,flaPanel5;
    SpannableStringBuilder  frePanel1,frePanel2,frePanel3,frePanel4,frePanel5;
    /**
     * Index 0–9 of the panel shown on the next tick: steps 0–4 highlight top syllable step, and
     * steps 5–9 highlight bottom syllable step−5. It is reset only in onCreate and on wrap.
     */
    int step;
    /**
     * Milliseconds between ticks, set to 1300, 1000 or 700 by the speed handlers; startAnimation
     * reads it to rebuild the timer after a resume.
     */
    private long tickInterval = 1300;

    CountDownTimer timer;
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;

    TextView topText;
    TextView bottomText;

    /**
     * Plain row texts, also copied into the panel builders, so each must keep five three-letter
     * syllables at offsets 0, 4, 8, 12 and 16 for the span ranges to line up.
     */
    String flaSyllables, freSyllables;

    /**
     * Called from onResume, after onPause has nulled any earlier timer. The total duration only
     * decides how often onFinish restarts the countdown, because step keeps counting across
     * restarts.
     */
    private void startAnimation(){
        // This uses the last selected interval, so each resume keeps the chosen speed.
        timer = new CountDownTimer(tickInterval == 700 ? 10500 : 10000, tickInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // After the tenth tick step is 10; resetting it before the checks makes the
                // eleventh tick show panel 0 again, so the ten panels repeat in order.
                if (step ==  panels.length) {
                    step = 0;
                }
                // Step 0 also puts the plain bottom row back, clearing the last bottom highlight
                // left by step 9.
                if (step == 0) {
                    topText.setText(flaPanel1);
                    bottomText.setText(freSyllables);
                }
                if (step == 1) {
                    topText.setText(flaPanel2);
                }
                if (step == 2) {
                    topText.setText(flaPanel3);
                }
                if (step == 3) {
                    topText.setText(flaPanel4);
                }
                if (step == 4) {
                    topText.setText(flaPanel5);
                }
                // Step 5 moves the highlight to the bottom row and restores the plain top row, so
                // only one syllable is coloured at a time.
                if (step == 5) {
                    bottomText.setText(frePanel1);
                    topText.setText(flaSyllables);
                }
                if (step == 6) {
                    bottomText.setText(frePanel2);
                }
                if (step == 7) {
                    bottomText.setText(frePanel3);
                }
                if (step == 8) {
                    bottomText.setText(frePanel4);
                }
                if (step == 9) {
                    bottomText.setText(frePanel5);
                }

                step++;
            }

            @Override
            public void onFinish() {
                // Restarting the countdown from onFinish makes the drill loop until onPause, a
                // speed handler or the back handler cancels it.
                timer.start();
            }
        }.start();
    }

    /**
     * onCreate calls this before building the panels, because it may replace both row strings with
     * upper-case ones that the panels then copy. The upper-case strings have the same length and
     * spacing, so the span offsets still hold.
     */
    private void initTexts() {
        FontManager.applyTextViewFont(this, topText);
        FontManager.applyTextViewFont(this, bottomText);

        if (FontManager.allCapsFlag) {
            topText.setAllCaps(false);
            bottomText.setAllCaps(false);
            flaSyllables = "FLI FLU FLE FLA FLO";
            freSyllables = "FRE FRI FRA FRU FRO";
            topText.setText(flaSyllables);
            bottomText.setText(freSyllables);
        }
    }

    /**
     * Below API level R the older view flags on the root hide the bars; from R on the window's
     * insets controller hides them. It runs on every resume so the bars are hidden again after the
     * screen returns.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Lets the content draw under the area the hidden bars occupied.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController ic = getWindow().getInsetsController();
            if (ic != null) {
                ic.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the edge brings the bars back only briefly instead of ending the
                // hidden state.
                ic.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    /**
     * Cancels the running timer first so that two timers never advance step together. step is not
     * reset, so the highlight continues from the current panel at the new speed. The selected
     * speed icon gets the highlight colour and the others turn white.
     */
    public void asignarVelocidadAlta(View view) {
        if (timer != null) {
            timer.cancel();
        }
        tickInterval = 1000;
        // 10000 ms at 1000 ms per tick gives ten intervals per countdown before onFinish restarts
        // it.
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (step ==  panels.length) {
                    step = 0;
                }
                if (step == 0) {
                    topText.setText(flaPanel1);
                    bottomText.setText(freSyllables);
                }
                if (step == 1) {
                    topText.setText(flaPanel2);
                }
                if (step == 2) {
                    topText.setText(flaPanel3);
                }
                if (step == 3) {
                    topText.setText(flaPanel4);
                }
                if (step == 4) {
                    topText.setText(flaPanel5);
                }
                if (step == 5) {
                    bottomText.setText(frePanel1);
                    topText.setText(flaSyllables);
                }
                if (step == 6) {
                    bottomText.setText(frePanel2);
                }
                if (step == 7) {
                    bottomText.setText(frePanel3);
                }
                if (step == 8) {
                    bottomText.setText(frePanel4);
                }
                if (step == 9) {
                    bottomText.setText(frePanel5);
                }

                step++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xffd0dffb);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    /**
     * Same pattern as the high-speed handler. 10500 ms at 700 ms gives fifteen intervals per
     * countdown, and startAnimation uses the same pair when tickInterval is 700.
     */
    public void asignarVelocidadMaxima(View view) {
        if(timer != null){
            timer.cancel();
        }
        tickInterval = 700;
        timer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (step ==  panels.length) {
                    step = 0;
                }
                if (step == 0) {
                    topText.setText(flaPanel1);
                    bottomText.setText(freSyllables);
                }
                if (step == 1) {
                    topText.setText(flaPanel2);
                }
                if (step == 2) {
                    topText.setText(flaPanel3);
                }
                if (step == 3) {
                    topText.setText(flaPanel4);
                }
                if (step == 4) {
                    topText.setText(flaPanel5);
                }
                if (step == 5) {
                    bottomText.setText(frePanel1);
                    topText.setText(flaSyllables);
                }
                if (step == 6) {
                    bottomText.setText(frePanel2);
                }
                if (step == 7) {
                    bottomText.setText(frePanel3);
                }
                if (step == 8) {
                    bottomText.setText(frePanel4);
                }
                if (step == 9) {
                    bottomText.setText(frePanel5);
                }

                step++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);
        timer.start();
    }

    /**
     * Restores the default 1300 ms interval that tickInterval starts with, using the same
     * cancel-rebuild-restart steps as the other speed handlers.
     */
    public void asignarVelocidadNormal(View view){
        if(timer != null){
            timer.cancel();
        }
        tickInterval = 1300;
        timer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (step ==  panels.length) {
                    step = 0;
                }
                if (step == 0) {
                    topText.setText(flaPanel1);
                    bottomText.setText(freSyllables);
                }
                if (step == 1) {
                    topText.setText(flaPanel2);
                }
                if (step == 2) {
                    topText.setText(flaPanel3);
                }
                if (step == 3) {
                    topText.setText(flaPanel4);
                }
                if (step == 4) {
                    topText.setText(flaPanel5);
                }
                if (step == 5) {
                    bottomText.setText(frePanel1);
                    topText.setText(flaSyllables);
                }
                if (step == 6) {
                    bottomText.setText(frePanel2);
                }
                if (step == 7) {
                    bottomText.setText(frePanel3);
                }
                if (step == 8) {
                    bottomText.setText(frePanel4);
                }
                if (step == 9) {
                    bottomText.setText(frePanel5);
                }

                step++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_fla);
        root = findViewById(R.id.leerFla);
        topText = findViewById(R.id.tv1);
        bottomText = findViewById(R.id.tv2);
        step = 0;
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        // Lower-case defaults; initTexts may overwrite them before the panels copy them.
        flaSyllables = "fli flu fle fla flo";
        freSyllables = "fre fri fra fru fro";
        initTexts();

        // Each panel is its own builder so that it can carry its own highlight span over an
        // otherwise identical text.
        flaPanel1 = new SpannableStringBuilder(flaSyllables);
        flaPanel2 = new SpannableStringBuilder(flaSyllables);
        flaPanel3 = new SpannableStringBuilder(flaSyllables);
        flaPanel4 = new SpannableStringBuilder(flaSyllables);
        flaPanel5 = new SpannableStringBuilder(flaSyllables);
        frePanel1 = new SpannableStringBuilder(freSyllables);
        frePanel2 = new SpannableStringBuilder(freSyllables);
        frePanel3 = new SpannableStringBuilder(freSyllables);
        frePanel4 = new SpannableStringBuilder(freSyllables);
        frePanel5 = new SpannableStringBuilder(freSyllables);

        int strongColor, weakColor, bottomPanelColor, aditionalColor;
        strongColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        weakColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        bottomPanelColor = ContextCompat.getColor(this, R.color.colorAccent);
        aditionalColor = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan topStrongSpan, bottomStrongSpan;
        ForegroundColorSpan topWeakSpan, bottomWeakSpan;

        topStrongSpan = new ForegroundColorSpan(strongColor);
        topWeakSpan = new ForegroundColorSpan(weakColor);
        bottomStrongSpan = new ForegroundColorSpan(bottomPanelColor);
        bottomWeakSpan = new ForegroundColorSpan(aditionalColor);

        // Syllable k spans [4k, 4k+3), which skips the separating spaces. For example "fla", the
        // fourth top syllable (k=3), covers 12 to 15. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge uncoloured.
        flaPanel1.setSpan(topStrongSpan, 0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        flaPanel2.setSpan(topStrongSpan, 4,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        flaPanel3.setSpan(topStrongSpan, 8,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        flaPanel4.setSpan(topStrongSpan, 12,15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        flaPanel5.setSpan(topStrongSpan, 16,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The bottom row gets its own colour for its highlighted syllable, separate from the top
        // row's.
        frePanel1.setSpan(bottomStrongSpan, 0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frePanel2.setSpan(bottomStrongSpan, 4,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frePanel3.setSpan(bottomStrongSpan, 8,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frePanel4.setSpan(bottomStrongSpan, 12,15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frePanel5.setSpan(bottomStrongSpan, 16,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Ten entries, matching the ten steps of the if chains; the timers wrap step at this
        // length.
        panels = new SpannableStringBuilder[10];
        panels[0] = flaPanel1;
        panels[1] = flaPanel2;
        panels[2] = flaPanel3;
        panels[3] = flaPanel4;
        panels[4] = flaPanel5;
        panels[5] = frePanel1;
        panels[6] = frePanel2;
        panels[7] = frePanel3;
        panels[8] = frePanel4;
        panels[9] = frePanel5;

        // Shows the first highlighted panel straight away, before the timer's first tick.
        topText.setText(flaPanel1);
    }

    /**
     * Cancelling and nulling the timer stops ticks while the screen is not visible; onResume then
     * builds a fresh one at the last chosen interval.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null)
            timer.cancel();
        timer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bars are hidden first, then the animation restarts from the current step.
        hideSystemUi();
        startAnimation();
    }

    /**
     * Shows the help text as a long toast; it does not touch the timer.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the next drill and finishes this one, so back navigation skips it; the timer stops
     * through onPause.
     */
    public void onbtnSiguienteClick(View view) {
        Intent i = new Intent(this, leerFla2.class);
        startActivity(i);
        finish();
    }

    /**
     * Stops the timer, then returns to the entry screen and finishes this activity.
     */
    public void onbtnVolverClick(View view) {
        if(timer != null){
            timer.cancel();
        }

        Intent i = new Intent(this, FlaEntradaActivity.class);
        startActivity(i);
        finish();
    }
}
