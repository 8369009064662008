/*
 * Runs a reading screen that shows two lines of five syllables and highlights one syllable at a
 * time in an endless cycle. onCreate builds ten coloured copies of the two lines, one for each
 * syllable. A timer moves a shared index through these copies: the line being read shows its
 * highlighted copy and the other line shows plain text. The three speed handlers replace the
 * running CountDownTimer with one that ticks at a different rate, and they mark the chosen speed
 * icon. onPause stops and drops the timer, onResume restarts it at normal speed, and the
 * navigation buttons open other screens and close this one.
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

public class leerCal extends AppCompatActivity {
    /**
     * Each panel holds the full text of one line with one syllable coloured. Panel0 to Panel4 of a
     * line cover its five syllables from left to right.
     */
    SpannableStringBuilder line1Panel0;
    SpannableStringBuilder line1Panel2;
    SpannableStringBuilder line1Panel1, line1Panel3, line1Panel4;
    SpannableStringBuilder line2Panel0;
    SpannableStringBuilder line2Panel1, line2Panel2, line2Panel3, line2Panel4;
    SpannableStringBuilder[] panels;
    /**
     * Holds the one active timer. Every speed change cancels it before replacing it, and onPause
     * sets it to null.
     */
    CountDownTimer ticker;

    /**
     * Every timer shares this index, so a speed change, or a restart from onFinish, continues from
     * the current panel instead of the first one.
     */
    int stepIndex;
    ImageView fastSpeedIcon;
    ImageView normalSpeedIcon;
    ImageView maxSpeedIcon;
    TextView line1View, line2View;
    /**
     * The plain versions of the two lines, shown on whichever line is not being highlighted.
     */
    String line1Text;
    String line2Text;
    private ViewGroup rootLayout;

    // Cycles through the panels, highlighting one syllable per tick, and restarts when finished.
    private void startTicker() {
        // Each run lasts ten seconds and ticks every 1300 ms, and onFinish restarts the same
        // timer, so the cycle never stops on its own. Ten panels take about 13 s, which is longer
        // than one run, so the position must live in stepIndex rather than in the timer.
        ticker = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                // Wraps after the tenth panel, before any text is set for this tick.
                if (stepIndex == panels.length) stepIndex = 0;
                if (stepIndex == 0) {
                    line1View.setText(line1Panel0);
                    line2View.setText(line2Text);
                }
                if (stepIndex == 1) line1View.setText(line1Panel1);
                if (stepIndex == 2) line1View.setText(line1Panel2);
                if (stepIndex == 3) line1View.setText(line1Panel3);
                if (stepIndex == 4) line1View.setText(line1Panel4);
                if (stepIndex == 5) {
                    line2View.setText(line2Panel0);
                    line1View.setText(line1Text);
                }
                if (stepIndex == 6) line2View.setText(line2Panel1);
                if (stepIndex == 7) line2View.setText(line2Panel2);
                if (stepIndex == 8) line2View.setText(line2Panel3);
                if (stepIndex == 9) line2View.setText(line2Panel4);
                stepIndex++;
            }

            public void onFinish() {
                ticker.start();
            }

        }.start();
    }

    /**
     * Applies the shared font to both lines. When upper case is selected, it also replaces both
     * texts with upper-case strings. It must run before onCreate builds the panels, because the
     * panels copy line1Text and line2Text. The upper-case strings have the same lengths, so the
     * span offsets still fit. setAllCaps(false) stops the view from transforming text that is
     * already upper case.
     */
    private void setupTexts() {
        FontManager.applyTextViewFont(this, line1View);
        FontManager.applyTextViewFont(this, line2View);

        if (FontManager.allCapsFlag) {
            line1View.setAllCaps(false);
            line2View.setAllCaps(false);
            line1Text = "CAL NEL GIL COL PUL";
            line2Text = "DEL QUEL ZUL TAL SIL";
            line1View.setText(line1Text);
            line2View.setText(line2Text);
        }
    }

    /**
     * Hides the status bar, navigation bar and action bar. Below Android 11 it uses the older
     * system UI flags with sticky immersive mode. From Android 11 on, it lets content draw behind
     * the bars and hides them through WindowInsetsController, and a swipe shows them briefly.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = getWindow().getInsetsController();

            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Fast speed: cancels the current timer and starts one that ticks every 1000 ms, so all ten
     * panels take about 10 s. The panel position is kept, and the View argument is not read.
     */
    public void asignarVelocidadAlta(View v) {
        if (ticker != null) {
            ticker.cancel();
        }

        ticker = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (stepIndex == panels.length) stepIndex = 0;
                if (stepIndex == 0) {
                    line1View.setText(line1Panel0);
                    line2View.setText(line2Text);
                }
                if (stepIndex == 1) line1View.setText(line1Panel1);
                if (stepIndex == 2) line1View.setText(line1Panel2);
                if (stepIndex == 3) line1View.setText(line1Panel3);
                if (stepIndex == 4) line1View.setText(line1Panel4);
                if (stepIndex == 5) {
                    line2View.setText(line2Panel0);
                    line1View.setText(line1Text);
                }
                if (stepIndex == 6) line2View.setText(line2Panel1);
                if (stepIndex == 7) line2View.setText(line2Panel2);
                if (stepIndex == 8) line2View.setText(line2Panel3);
                if (stepIndex == 9) line2View.setText(line2Panel4);
                stepIndex++;
            }

            public void onFinish() {
                ticker.start();
            }

        };

        // Only the chosen speed icon gets the highlight background, and the other two turn white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        ticker.start();
    }

    /**
     * Maximum speed: ticks every 700 ms in 10.5 s runs, so all ten panels take about 7 s.
     */
    public void asignarVelocidadMaxima(View v) {
        if (ticker != null) {
            ticker.cancel();
        }

        ticker = new CountDownTimer(10500, 700) {
            public void onTick(long millisUntilFinished) {
                if (stepIndex == panels.length) stepIndex = 0;
                if (stepIndex == 0) {
                    line1View.setText(line1Panel0);
                    line2View.setText(line2Text);
                }
                if (stepIndex == 1) line1View.setText(line1Panel1);
                if (stepIndex == 2) line1View.setText(line1Panel2);
                if (stepIndex == 3) line1View.setText(line1Panel3);
                if (stepIndex == 4) line1View.setText(line1Panel4);
                if (stepIndex == 5) {
                    line2View.setText(line2Panel0);
                    line1View.setText(line1Text);
                }
                if (stepIndex == 6) line2View.setText(line2Panel1);
                if (stepIndex == 7) line2View.setText(line2Panel2);
                if (stepIndex == 8) line2View.setText(line2Panel3);
                if (stepIndex == 9) line2View.setText(line2Panel4);
                stepIndex++;
            }

            public void onFinish() {
                ticker.start();
            }

        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);

        ticker.start();
    }

    /**
     * Normal speed: uses the same 1300 ms timing that startTicker uses on resume.
     */
    public void asignarVelocidadNormal(View v) {
        if (ticker != null) {
            ticker.cancel();
        }

        ticker = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                if (stepIndex == panels.length) stepIndex = 0;
                if (stepIndex == 0) {
                    line1View.setText(line1Panel0);
                    line2View.setText(line2Text);
                }
                if (stepIndex == 1) line1View.setText(line1Panel1);
                if (stepIndex == 2) line1View.setText(line1Panel2);
                if (stepIndex == 3) line1View.setText(line1Panel3);
                if (stepIndex == 4) line1View.setText(line1Panel4);
                if (stepIndex == 5) {
                    line2View.setText(line2Panel0);
                    line1View.setText(line1Text);
                }
                if (stepIndex == 6) line2View.setText(line2Panel1);
                if (stepIndex == 7) line2View.setText(line2Panel2);
                if (stepIndex == 8) line2View.setText(line2Panel3);
                if (stepIndex == 9) line2View.setText(line2Panel4);
                stepIndex++;
            }

            public void onFinish() {
                ticker.start();
            }

        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        ticker.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cal);

        rootLayout = findViewById(R.id.leerCal);
        line1View = findViewById(R.id.tv1);
        line2View = findViewById(R.id.tv2);
        stepIndex = 0;
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);


        // Lower-case defaults. setupTexts may overwrite them before the panels copy them.
        line1Text = "cal nel gil col pul";
        line2Text = "del quel zul tal sil";
        setupTexts();
        line1Panel0 = new SpannableStringBuilder(line1Text);
        line1Panel1 = new SpannableStringBuilder(line1Text);
        line1Panel2 = new SpannableStringBuilder(line1Text);

        line1Panel3 = new SpannableStringBuilder(line1Text);
        line1Panel4 = new SpannableStringBuilder(line1Text);

        line2Panel0 = new SpannableStringBuilder(line2Text);

        line2Panel1 = new SpannableStringBuilder(line2Text);
        line2Panel2 = new SpannableStringBuilder(line2Text);
        line2Panel3 = new SpannableStringBuilder(line2Text);
        line2Panel4 = new SpannableStringBuilder(line2Text);

        int emphasisColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int dimColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int accentColor = ContextCompat.getColor(this, R.color.colorAccent);
        int dimAccentColor = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan foregroundColorSpan1ER = new ForegroundColorSpan(emphasisColor);
        ForegroundColorSpan foregroundDiluidoSpan1ER = new ForegroundColorSpan(dimColor);
        ForegroundColorSpan foregroundColorSpan2DO = new ForegroundColorSpan(accentColor);
        ForegroundColorSpan foregroundDiluidoSpan2DO = new ForegroundColorSpan(dimAccentColor);

        line1Panel0.setSpan(foregroundColorSpan1ER, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        line1Panel1.setSpan(foregroundColorSpan1ER, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        line1Panel2.setSpan(foregroundColorSpan1ER, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        line1Panel3.setSpan(foregroundColorSpan1ER, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        line1Panel4.setSpan(foregroundColorSpan1ER, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        line2Panel0.setSpan(foregroundColorSpan2DO, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        line2Panel1.setSpan(foregroundColorSpan2DO, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        line2Panel2.setSpan(foregroundColorSpan2DO, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        line2Panel3.setSpan(foregroundColorSpan2DO, 13, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        line2Panel4.setSpan(foregroundColorSpan2DO, 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        panels = new SpannableStringBuilder[]{
                line1Panel0, line1Panel1, line1Panel2, line1Panel3, line1Panel4,
                line2Panel0, line2Panel1, line2Panel2, line2Panel3, line2Panel4
        };

        // Shows the first highlighted panel before the first tick arrives.
        line1View.setText(line1Panel0);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The timer is cancelled and set to null so that startTicker in onResume makes a new one.
        // startTicker does not cancel an earlier timer itself. stepIndex is left unchanged, so
        // resuming continues from the same panel.
        if (ticker != null) {
            ticker.cancel();
        }
        if (ticker != null) {
            ticker = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once at creation.
        hideSystemUi();
        // Resumes at normal speed even if another speed was chosen before pausing, so the
        // normal speed icon is highlighted again.
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        startTicker();
    }

    public void onbtnHelpClick(View v) {
        // The Spanish text tells the reader to read every panel, moving on with the right arrow,
        // and to raise the speed in the assisted panels by tapping the speedometers.
        String message = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View v) {
        // finish() closes this screen after opening the next one. The timer stops in onPause as
        // the activity goes away.
        startActivity(new Intent(this, leerCal2.class));
        finish();
    }

    public void onbtnVolverClick(View v) {
        // Stops the timer before leaving. onPause runs afterwards and drops it as well.
        if (ticker != null) {
            ticker.cancel();
        }

        startActivity(new Intent(this, CalEntradaActivity.class));
        finish();
    }
}
