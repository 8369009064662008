/*
 * Runs a timed reading drill that shows two lines of five syllables each and colours one syllable
 * at a time, first the five on line one and then the five on line two. onCreate builds ten
 * pre-coloured copies of the two lines. onResume hides the system bars and starts a repeating
 * CountDownTimer, and each tick puts the copy for segmentIndex into its TextView. The three speed
 * handlers replace the running timer with one ticking every 1300, 1000 or 700 ms and store that
 * interval in tickInterval, so the next onResume restarts at the chosen speed. onPause cancels the
 * timer.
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

public class leerFut extends AppCompatActivity {
    /**
     * Its length, 10, is the point where every tick handler wraps segmentIndex back to 0.
     */
    SpannableStringBuilder[] segments;

    /**
     * segment1 to segment5 are copies of line1Text and segment6 to segment10 are copies of
     * line2Text, each with exactly one syllable coloured.
     */
    SpannableStringBuilder segment1;
    SpannableStringBuilder segment2;
    SpannableStringBuilder segment3;
    SpannableStringBuilder segment4;
    SpannableStringBuilder segment5;
    SpannableStringBuilder segment6;
    SpannableStringBuilder segment7;
    SpannableStringBuilder segment8;
    SpannableStringBuilder segment9;
    SpannableStringBuilder segment10;

    TextView textLine1;
    TextView textLine2;

    /**
     * Index of the next panel to show, 0 to 9, or 10 just before it wraps. Every timer shares it,
     * and neither a speed change nor onResume resets it, so a new speed carries on from the
     * current syllable.
     */
    int segmentIndex;
    /**
     * Milliseconds between ticks. The speed handlers write it and startCountdown reads it.
     */
    long tickInterval = 1300;
    /**
     * Null between onPause and the next onResume.
     */
    CountDownTimer timer;
    /**
     * Plain, uncoloured text of each line. It is the source of the segment copies and is also set
     * back into a line to clear its highlight.
     */
    String line1Text;
    String line2Text;

    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    private ViewGroup rootLayout;

    /**
     * Stops the timer, then opens FutEntradaActivity and finishes this activity so it leaves the
     * back stack.
     */
    public void onbtnVolverClick(View btnVolver) {
        if (timer != null) {
            timer.cancel();
        }
        startActivity(new Intent(this, FutEntradaActivity.class));
        finish();
    }

    /**
     * Opens leerFut2. The timer is stopped by onPause as this activity finishes.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerFut2.class));
        finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Must run before onCreate builds the segments, because they copy line1Text and line2Text.
     * With allCapsFlag set, the capitals are written into the strings themselves and setAllCaps is
     * turned off. The upper-case strings are as long as the lower-case ones, so the span offsets
     * used later still fit.
     */
    private void setupCaptions() {
        FontManager.applyTextViewFont(this, textLine1);
        FontManager.applyTextViewFont(this, textLine2);

        if (FontManager.allCapsFlag) {
            textLine1.setAllCaps(false);
            textLine2.setAllCaps(false);
            line1Text = "CAC SED SIG LOJ FUT";
            line2Text = "TED QUET LUD COP REP";
            textLine1.setText(line1Text);
            textLine2.setText(line2Text);
        }
    }

    private void hideSystemBars() {
        // Below API 30 the legacy flags are set on the root layout. From API 30 on, the window
        // draws behind the bars and WindowInsetsController hides them, and a swipe shows them only
        // briefly.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } else {
            WindowInsetsController insetsController;

            getWindow().setDecorFitsSystemWindows(false);

            insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() |
                        WindowInsets.Type.navigationBars());

                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after every return from onPause, which dropped the old timer, so
        // a fresh timer starts at the last chosen tickInterval.
        hideSystemBars();
        startCountdown();
    }

    private void startCountdown() {
        // Ticks come at the last chosen speed, 1.3 s by default. When the 10 s countdown ends,
        // onFinish restarts it, so the cycle repeats until cancel() is called.
        timer = new CountDownTimer(tickInterval == 700 ? 10500 : 10000, tickInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // After segment10 the index reaches 10, which equals segments.length, so it resets
                // to 0 and the cycle starts again.
                if (segmentIndex == segments.length) {
                    segmentIndex = 0;
                }
                // Panel 0 also rewrites line two as plain text, which clears the highlight that
                // segment10 left there in the previous cycle.
                if (segmentIndex == 0) {
                    textLine1.setText(segment1);
                    textLine2.setText(line2Text);
                }
                if (segmentIndex == 1) {
                    textLine1.setText(segment2);
                }
                if (segmentIndex == 2) {
                    textLine1.setText(segment3);
                }
                if (segmentIndex == 3) {
                    textLine1.setText(segment4);
                }
                if (segmentIndex == 4) {
                    textLine1.setText(segment5);
                }

                // Panel 5 moves the highlight to line two and restores plain line one, so only one
                // syllable is coloured at a time. For example, index 5 shows "ted" coloured and
                // "cac sed sig loj fut" uncoloured.
                if (segmentIndex == 5) {
                    textLine2.setText(segment6);
                    textLine1.setText(line1Text);
                }
                if (segmentIndex == 6) {
                    textLine2.setText(segment7);
                }
                if (segmentIndex == 7) {
                    textLine2.setText(segment8);
                }
                if (segmentIndex == 8) {
                    textLine2.setText(segment9);
                }
                if (segmentIndex == 9) {
                    textLine2.setText(segment10);
                }
                // The index advances after the display. At 1300 ms a ten-panel cycle takes 13 s,
                // longer than one 10 s countdown, so the index carries over into the restarted
                // countdown.
                segmentIndex++;
            }

            @Override
            public void onFinish() {
                // Restarts whatever timer the field holds at that moment. This chain keeps the
                // drill looping until cancel() is called.
                timer.start();
            }
        }.start();
    }

    /**
     * Cancels the current timer first so that only one timer advances the panels. It then stores
     * 1000 ms so that onResume keeps this speed, which makes a full ten-panel cycle last 10 s.
     */
    public void asignarVelocidadAlta(View view) {
        if (timer != null) {
            timer.cancel();
        }
        tickInterval = 1000;
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (segmentIndex == segments.length) {
                    segmentIndex = 0;
                }
                if (segmentIndex == 0) {
                    textLine1.setText(segment1);
                    textLine2.setText(line2Text);
                }
                if (segmentIndex == 1) {
                    textLine1.setText(segment2);
                }
                if (segmentIndex == 2) {
                    textLine1.setText(segment3);
                }
                if (segmentIndex == 3) {
                    textLine1.setText(segment4);
                }
                if (segmentIndex == 4) {
                    textLine1.setText(segment5);
                }

                if (segmentIndex == 5) {
                    textLine2.setText(segment6);
                    textLine1.setText(line1Text);
                }
                if (segmentIndex == 6) {
                    textLine2.setText(segment7);
                }
                if (segmentIndex == 7) {
                    textLine2.setText(segment8);
                }
                if (segmentIndex == 8) {
                    textLine2.setText(segment9);
                }
                if (segmentIndex == 9) {
                    textLine2.setText(segment10);
                }
                segmentIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        // Only the icon for the chosen speed gets the tinted background, and the other two are
        // reset to white.
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        // The timer is started only after the icons are updated. The panel position is kept, so
        // the highlight resumes where it was.
        timer.start();
    }

    /**
     * Same steps as asignarVelocidadAlta with 700 ms ticks, so a ten-panel cycle takes 7 s. The
     * countdown length of 10500 ms is a whole multiple of 700.
     */
    public void asignarVelocidadMaxima(View view) {
        if (timer != null) {
            timer.cancel();
        }
        tickInterval = 700;
        timer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (segmentIndex == segments.length) {
                    segmentIndex = 0;
                }
                if (segmentIndex == 0) {
                    textLine1.setText(segment1);
                    textLine2.setText(line2Text);
                }
                if (segmentIndex == 1) {
                    textLine1.setText(segment2);
                }
                if (segmentIndex == 2) {
                    textLine1.setText(segment3);
                }
                if (segmentIndex == 3) {
                    textLine1.setText(segment4);
                }
                if (segmentIndex == 4) {
                    textLine1.setText(segment5);
                }
                if (segmentIndex == 5) {
                    textLine2.setText(segment6);
                    textLine1.setText(line1Text);
                }
                if (segmentIndex == 6) {
                    textLine2.setText(segment7);
                }
                if (segmentIndex == 7) {
                    textLine2.setText(segment8);
                }
                if (segmentIndex == 8) {
                    textLine2.setText(segment9);
                }
                if (segmentIndex == 9) {
                    textLine2.setText(segment10);
                }
                segmentIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        timer.start();
    }

    /**
     * Restores the default 1300 ms interval, the same value tickInterval starts with.
     */
    public void asignarVelocidadNormal(View view) {
        if (timer != null) {
            timer.cancel();
        }
        tickInterval = 1300;
        timer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (segmentIndex == segments.length) {
                    segmentIndex = 0;
                }
                if (segmentIndex == 0) {
                    textLine1.setText(segment1);
                    textLine2.setText(line2Text);
                }
                if (segmentIndex == 1) {
                    textLine1.setText(segment2);
                }
                if (segmentIndex == 2) {
                    textLine1.setText(segment3);
                }
                if (segmentIndex == 3) {
                    textLine1.setText(segment4);
                }
                if (segmentIndex == 4) {
                    textLine1.setText(segment5);
                }

                if (segmentIndex == 5) {
                    textLine2.setText(segment6);
                    textLine1.setText(line1Text);
                }
                if (segmentIndex == 6) {
                    textLine2.setText(segment7);
                }
                if (segmentIndex == 7) {
                    textLine2.setText(segment8);
                }
                if (segmentIndex == 8) {
                    textLine2.setText(segment9);
                }
                if (segmentIndex == 9) {
                    textLine2.setText(segment10);
                }
                segmentIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_fut);

        rootLayout = (ViewGroup) findViewById(R.id.leerFut);
        textLine1 = (TextView) findViewById(R.id.tv1);
        textLine2 = (TextView) findViewById(R.id.tv2);
        // Panels always begin with the first syllable of line one when the activity is created.
        segmentIndex = 0;

        normalSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        line1Text = "cac sed sig loj fut";
        line2Text = "ted quet lud cop rep";

        // Called before the segments are built because it may replace line1Text and line2Text with
        // upper-case strings.
        setupCaptions();

        segment1 = new SpannableStringBuilder(line1Text);
        segment2 = new SpannableStringBuilder(line1Text);
        segment3 = new SpannableStringBuilder(line1Text);
        segment4 = new SpannableStringBuilder(line1Text);
        segment5 = new SpannableStringBuilder(line1Text);

        segment6 = new SpannableStringBuilder(line2Text);
        segment7 = new SpannableStringBuilder(line2Text);
        segment8 = new SpannableStringBuilder(line2Text);
        segment9 = new SpannableStringBuilder(line2Text);
        segment10 = new SpannableStringBuilder(line2Text);

        // Line one's highlight uses colorLetrasDestacada and line two's uses colorAccent, so the
        // two lines are coloured differently.
        int colorLetrasDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorLetrasDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        int color = ContextCompat.getColor(this, R.color.colorAccent);
        int color2 = ContextCompat.getColor(this, R.color.colorVioletaClaro);


        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(colorLetrasDestacada);
        ForegroundColorSpan whiteDilutedSpan = new ForegroundColorSpan(colorLetrasDiluida);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        ForegroundColorSpan mauveSpan = new ForegroundColorSpan(color2);

        // Line one holds five three-letter syllables starting at 0, 4, 8, 12 and 16, and span ends
        // are exclusive. For example, segment3 colours characters 8 to 10, "sig".
        segment1.setSpan(whiteSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment2.setSpan(whiteSpan, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment3.setSpan(whiteSpan, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment4.setSpan(whiteSpan, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment5.setSpan(whiteSpan, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Line two's second syllable, "quet", has four letters, so the later offsets shift by one:
        // 4–8 for quet, 9–12 for lud, 13–16 for cop and 17–20 for rep.
        segment6.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment7.setSpan(redSpan, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment8.setSpan(redSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment9.setSpan(redSpan, 13, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment10.setSpan(redSpan, 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        segments = new SpannableStringBuilder[]{segment1, segment2, segment3, segment4, segment5,
                segment6, segment7, segment8, segment9, segment10};

        // Shows the first highlighted panel straight away, before the timer's first tick.
        textLine1.setText(segment1);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancelling ends the onFinish restart chain, and nulling the field lets onResume build a
        // new timer at the current tickInterval.
        if (timer != null) {
            timer.cancel();
        }
        if (timer != null) timer = null;
    }
}
