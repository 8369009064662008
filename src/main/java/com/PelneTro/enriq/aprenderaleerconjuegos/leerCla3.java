/*
 * Runs a timed syllable-reading drill over one sentence shown in a single view, colouring one
 * syllable per timer tick. onCreate builds one span-coloured copy of the sentence per syllable, 15
 * in all. onResume hides the system bars and starts a repeating CountDownTimer whose ticks call
 * advanceSegment, which turns the shared segmentIndex into the copy to show. Three speed handlers
 * each replace the timer with one of a different interval and mark the matching speed image, while
 * segmentIndex carries on. onPause cancels and clears the timer, and the back and next handlers
 * open ClaEntradaActivity or leerCla4.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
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

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

public class leerCla3 extends AppCompatActivity {

    TextView sentenceView;

    CountDownTimer cycleTimer;
    /**
     * Index of the next segment to show, 0 to 14, or 15 just before it wraps. It survives timer
     * restarts and speed changes, so the reading continues from the current syllable.
     */
    int segmentIndex;
    /**
     * One image per pace. The chosen pace gets the marking background, and the other two get plain
     * backgrounds.
     */
    ImageView normalSpeedImage;
    ImageView highSpeedImage;
    ImageView maxSpeedImage;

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
    SpannableStringBuilder segment11;
    SpannableStringBuilder segment12;
    SpannableStringBuilder segment13;
    SpannableStringBuilder segment14;
    SpannableStringBuilder segment15;

    /**
     * advanceSegment reads only the length of this array (15), as the point where segmentIndex
     * wraps to 0.
     */
    SpannableStringBuilder[] segments;

    /**
     * setupSentence may replace this with an upper-case literal before the builders copy it.
     */
    String sentence;

    private ViewGroup rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cla3);

        rootLayout = findViewById(R.id.leerCla3);

        sentenceView = findViewById(R.id.tv1);

        segmentIndex = 0;

        normalSpeedImage = findViewById(R.id.ivVelocidadNormal);
        highSpeedImage = findViewById(R.id.ivVelocidadAlta);
        maxSpeedImage = findViewById(R.id.ivVelocidadMaxima);

        sentence = "El recluta cree que no tiene que escribir";

        // Must run before the builders below, so they copy the final text. Otherwise the coloured
        // frames would be lower case.
        setupSentence();

        // Each builder has its own copy of the sentence and carries exactly one span, so each
        // syllable frame needs a separate builder.
        segment1 = new SpannableStringBuilder(sentence);
        segment2 = new SpannableStringBuilder(sentence);
        segment3 = new SpannableStringBuilder(sentence);
        segment4 = new SpannableStringBuilder(sentence);
        segment5 = new SpannableStringBuilder(sentence);
        segment6 = new SpannableStringBuilder(sentence);
        segment7 = new SpannableStringBuilder(sentence);
        segment8 = new SpannableStringBuilder(sentence);
        segment9 = new SpannableStringBuilder(sentence);
        segment10 = new SpannableStringBuilder(sentence);
        segment11 = new SpannableStringBuilder(sentence);
        segment12 = new SpannableStringBuilder(sentence);
        segment13 = new SpannableStringBuilder(sentence);
        segment14 = new SpannableStringBuilder(sentence);
        segment15 = new SpannableStringBuilder(sentence);

        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int dimmedColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan dimmedSpan = new ForegroundColorSpan(dimmedColor);

        // Offsets index the whole sentence, start inclusive and end exclusive, and skip the spaces
        // at 2, 10, 15 and so on. 0 to 2 is "El", 3 to 5 is "re", 5 to 8 is "clu" and 8 to 10 is
        // "ta".
        segment1.setSpan(highlightSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment2.setSpan(highlightSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment3.setSpan(highlightSpan, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment4.setSpan(highlightSpan, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "cree" is split into 11–14 "cre" and 14–15 "e", and "tiene" below into 23–25 "ti", 25–26
        // "e" and 26–28 "ne".
        segment5.setSpan(highlightSpan, 11, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment6.setSpan(highlightSpan, 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment7.setSpan(highlightSpan, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment8.setSpan(highlightSpan, 20, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment9.setSpan(highlightSpan, 23, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment10.setSpan(highlightSpan, 25, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment11.setSpan(highlightSpan, 26, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment12.setSpan(highlightSpan, 29, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment13.setSpan(highlightSpan, 33, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment14.setSpan(highlightSpan, 35, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last end, 41, equals the sentence length. An upper-case replacement must keep every
        // character position, or the spans would colour the wrong letters or setSpan would throw.
        segment15.setSpan(highlightSpan, 38, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        segments = new SpannableStringBuilder[] {
                segment1,
                segment2,
                segment3,
                segment4,
                segment5,
                segment6,
                segment7,
                segment8,
                segment9,
                segment10,
                segment11,
                segment12,
                segment13,
                segment14,
                segment15
        };

        // This is the frame shown before the timer starts. segmentIndex is still 0, so the first
        // tick shows segment1 again.
        sentenceView.setText(segment1);
    }

    /**
     * Stops the ticks while the screen is hidden. The null field then makes the next onResume
     * start a fresh timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        if (cycleTimer != null) {
            cycleTimer = null;
        }
    }

    /**
     * Called only from onResume, when the previous timer has already been cancelled and cleared,
     * or was never created.
     */
    private void startCycle() {
        // onFinish restarts the same timer after each 10000 ms round, so it ticks about every 1300
        // ms until cancelled.
        cycleTimer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                advanceSegment();
            }

            public void onFinish() {
                cycleTimer.start();
            }
        }.start();
    }

    /**
     * When FontManager.allCapsFlag is set, the sentence becomes an upper-case literal of the same
     * length and setAllCaps is turned off.
     */
    private void setupSentence() {
        FontManager.applyTextViewFont(this, sentenceView);
        if (!FontManager.allCapsFlag) {
            return;
        }
        sentenceView.setAllCaps(false);
        sentence = "EL RECLUTA CREE QUE NO TIENE QUE ESCRIBIR";
        sentenceView.setText(sentence);
    }

    /**
     * Each call shows segment number segmentIndex + 1 and then advances the index. The branches
     * pick the named fields directly, so their count must match the array length.
     */
    private void advanceSegment() {
        // The wrap check runs before the dispatch. Example: segment15 leaves the index at 15, so
        // the next call resets it to 0 and shows segment1.
        if (segmentIndex == segments.length) {
            segmentIndex = 0;
        }
        if (segmentIndex == 0) {
            sentenceView.setText(segment1);
        }
        if (segmentIndex == 1) {
            sentenceView.setText(segment2);
        }
        if (segmentIndex == 2) {
            sentenceView.setText(segment3);
            }
        if (segmentIndex == 3) {
            sentenceView.setText(segment4);
        }
        if (segmentIndex == 4) {
            sentenceView.setText(segment5);
        }
        if (segmentIndex == 5) {
            sentenceView.setText(segment6);
        }
        if (segmentIndex == 6) {
            sentenceView.setText(segment7);
        }
        if (segmentIndex == 7) {
            sentenceView.setText(segment8);
        }
        if (segmentIndex == 8) {
            sentenceView.setText(segment9);
        }
        if (segmentIndex == 9) {
            sentenceView.setText(segment10);
        }
        if (segmentIndex == 10) {
            sentenceView.setText(segment11);
        }
        if (segmentIndex == 11) {
            sentenceView.setText(segment12);
        }
        if (segmentIndex == 12) {
            sentenceView.setText(segment13);
        }
        if (segmentIndex == 13) {
            sentenceView.setText(segment14);
        }
        if (segmentIndex == 14) {
            sentenceView.setText(segment15);
        }

        segmentIndex++;
    }

    /**
     * The pace is reset on every resume, while segmentIndex keeps its value, so reading continues
     * from the same syllable.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Always starts at 1300 ms, so the speed images are reset to the normal-speed marking.
        startCycle();
        normalSpeedImage.setBackgroundColor(0xFFD0DFFB);
        highSpeedImage.setBackgroundColor(0xFFFFFFFF);
        maxSpeedImage.setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * Hides the bars with legacy flags on rootLayout below API 30, and with the insets controller
     * from API 30, where a swipe shows them for a moment.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    ViewGroup.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | ViewGroup.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | ViewGroup.SYSTEM_UI_FLAG_LOW_PROFILE
                            | ViewGroup.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | ViewGroup.SYSTEM_UI_FLAG_FULLSCREEN
                            | ViewGroup.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            return;
        }

        getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController insetsController = getWindow().getInsetsController();
        if (insetsController != null) {
            insetsController.hide(WindowInsets.Type.statusBars()
                    | WindowInsets.Type.navigationBars());
            insetsController.setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Cancels before leaving. finish also triggers onPause, which clears the field.
     */
    public void onbtnVolverClick(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        startActivity(new Intent(this, ClaEntradaActivity.class));
        finish();
    }

    /**
     * finish leads to onPause, which stops the timer, so no cancel is needed here.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerCla4.class));
        finish();
    }

    /**
     * Replaces the timer with a 1300 ms one and marks the normal image. The new timer is started
     * only after the backgrounds are set, and segmentIndex is not reset.
     */
    public void asignarVelocidadNormal(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = new CountDownTimer(10000,1300) {
            public void onTick(long millisUntilFinished) {
               advanceSegment();
            }

            public void onFinish() {
                cycleTimer.start();
                }
        };
            normalSpeedImage.setBackgroundColor(0xFFD0DFFB);
            highSpeedImage.setBackgroundColor(0xFFFFFFFF);
            maxSpeedImage.setBackgroundColor(0xFFFFFFFF);
        cycleTimer.start();
    }

    /**
     * Same steps as asignarVelocidadNormal, with a 1000 ms interval, and the high-speed image is
     * marked.
     */
    public void asignarVelocidadAlta(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = new CountDownTimer(10000,1000) {
            public void onTick(long millisUntilFinished) {
            advanceSegment();
                }
                public void onFinish() {
                    cycleTimer.start();
                }
        };
            normalSpeedImage.setBackgroundColor(0xFFFFFFFF);
            highSpeedImage.setBackgroundColor(0xFFD0DFFB);
            maxSpeedImage.setBackgroundColor(0xFFFFFFFF);
        cycleTimer.start();
    }

    /**
     * Same steps with a 700 ms interval. The 10500 ms total is 15 intervals, and the maximum-speed
     * image is marked.
     */
    public void asignarVelocidadMaxima(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }

        cycleTimer = new CountDownTimer(10500, 700) {
            public void onTick(long millisUntilFinished) {
                advanceSegment();
            }
            public void onFinish() {
                cycleTimer.start();
            }
        };
            normalSpeedImage.setBackgroundColor(0xFFFFFFFF);
            highSpeedImage.setBackgroundColor(0xFFFFFFFF);
            maxSpeedImage.setBackgroundColor(0xFFD0DFFB);
        cycleTimer.start();
    }

    /**
     * Shows the instructions as a long toast. The timer keeps running.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(
                this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG
        ).show();
    }
}
