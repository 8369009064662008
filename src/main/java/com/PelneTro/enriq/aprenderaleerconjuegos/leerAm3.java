/*
 * Shows one sentence and moves a coloured highlight along it one syllable at a time, looping back
 * to the start, at one of three speeds picked by tapping three speed images. onCreate builds
 * fourteen copies of the sentence, each with a different range coloured, and stores them in
 * stageTexts. A CountDownTimer's onTick shows the copy matching its own counter, and its onFinish
 * calls start on the timer again, so the loop runs until the timer is cancelled. onResume starts a
 * normal-speed timer and marks that speed image, and onPause cancels the timer and drops it. Each
 * speed handler replaces the running timer with one that ticks at a different interval and starts
 * again from the first syllable. Two buttons leave for other activities and finish this one.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spanned;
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

public class leerAm3 extends AppCompatActivity {

    /**
     * Used only on devices below API 30, where hideSystemUi sets the full-screen flags on this
     * view.
     */
    private ViewGroup rootLayout;
    TextView textView;
    ImageView normalSpeedView;
    ImageView highSpeedView;
    ImageView maxSpeedView;
    /**
     * All fourteen stage builders copy this string, so setupIntroText, which may swap in an
     * uppercase version, has to run before they are created.
     */
    String sourceText;
    SpannableStringBuilder stage0Text;
    SpannableStringBuilder stage1Text;
    SpannableStringBuilder stage2Text;
    SpannableStringBuilder stage3Text;
    SpannableStringBuilder stage4Text;
    SpannableStringBuilder stage5Text;
    SpannableStringBuilder stage6Text;
    SpannableStringBuilder stage7Text;
    SpannableStringBuilder stage8Text;
    SpannableStringBuilder stage9Text;
    SpannableStringBuilder stage10Text;
    SpannableStringBuilder stage11Text;
    SpannableStringBuilder stage12Text;
    SpannableStringBuilder stage13Text;
    /**
     * The timer now running, or null after onPause. Every onFinish restarts whatever this field
     * holds, and each speed handler cancels it before replacing it.
     */
    CountDownTimer ticker;
    /**
     * Stages in display order. Its length, 14, is the point where onTick wraps its counter back to
     * 0.
     */
    SpannableStringBuilder[] stageTexts;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_am3);

        rootLayout = (ViewGroup) findViewById(R.id.leerAm3);

        textView = (TextView) findViewById(R.id.tv1);
        normalSpeedView = (ImageView) findViewById(R.id.ivVelocidadNormal);
        highSpeedView = (ImageView) findViewById(R.id.ivVelocidadAlta);
        maxSpeedView = (ImageView) findViewById(R.id.ivVelocidadMaxima);
        sourceText = "Amparo empieza un dibujo nuevo";
        // Needs textView to be found first (it is passed to FontManager), and must come before the
        // builders below so that they copy the final sentence.
        setupIntroText();
        stage0Text = new SpannableStringBuilder(sourceText);
        stage1Text = new SpannableStringBuilder(sourceText);
        stage2Text = new SpannableStringBuilder(sourceText);
        stage3Text = new SpannableStringBuilder(sourceText);
        stage4Text = new SpannableStringBuilder(sourceText);
        stage5Text = new SpannableStringBuilder(sourceText);
        stage6Text = new SpannableStringBuilder(sourceText);
        stage7Text = new SpannableStringBuilder(sourceText);
        stage8Text = new SpannableStringBuilder(sourceText);
        stage9Text = new SpannableStringBuilder(sourceText);
        stage10Text = new SpannableStringBuilder(sourceText);
        stage11Text = new SpannableStringBuilder(sourceText);
        stage12Text = new SpannableStringBuilder(sourceText);
        stage13Text = new SpannableStringBuilder(sourceText);
        int dark = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int subtle = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        // One span object is attached to all fourteen builders. Each builder keeps its own start
        // and end for it, so every copy colours a different range.
        ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(dark);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(subtle);

        // Each stage highlights the next syllable of the sentence
        stage0Text.setSpan(colorSpan0, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage1Text.setSpan(colorSpan0, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage2Text.setSpan(colorSpan0, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets skip indices 6, 14, 17 and 24, the spaces of the 30-character sentence, so a
        // space is never coloured. For example, stage3 covers 7..9, the "em" that opens the second
        // word.
        stage3Text.setSpan(colorSpan0, 7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage4Text.setSpan(colorSpan0, 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A one-letter syllable, so this range spans a single character, 11..12.
        stage5Text.setSpan(colorSpan0, 11, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage6Text.setSpan(colorSpan0, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage7Text.setSpan(colorSpan0, 15, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage8Text.setSpan(colorSpan0, 18, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage9Text.setSpan(colorSpan0, 20, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage10Text.setSpan(colorSpan0, 22, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage11Text.setSpan(colorSpan0, 25, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage12Text.setSpan(colorSpan0, 27, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end offset 30 is the full sentence length. SpannableStringBuilder.setSpan throws if
        // a range runs past the text, so any new sentence must be at least this long or the
        // offsets must change with it.
        stage13Text.setSpan(colorSpan0, 28, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The order here must match the if chain in each onTick, because the wrap test uses this
        // array's length while the text shown is chosen by that chain.
        stageTexts = new SpannableStringBuilder[]{stage0Text, stage1Text, stage2Text, stage3Text, stage4Text, stage5Text, stage6Text, stage7Text, stage8Text, stage9Text, stage10Text, stage11Text, stage12Text, stage13Text};
        // Replaces any plain text that setupIntroText set, so the first syllable is already
        // coloured before the first tick.
        textView.setText(stage0Text);
    }

    // Cycles through the highlighted stages, restarting itself whenever the countdown ends
    private void startTicker() {
        // Each run lasts 10 s with a tick every 1.3 s. onFinish restarts this same instance, so
        // stageIndex is not reset and the sequence carries on across restarts instead of
        // jumping back to stage 0.
        ticker = new CountDownTimer(10000, 1300) {
            // The counter belongs to this timer object, so a newly built timer always starts at
            // stage 0, while a restart from onFinish keeps its count.
            int stageIndex = 0;
            public void onTick(long tickCount) {
                // After stage13 is shown the counter is 14, which equals stageTexts.length, so the
                // next tick resets it to 0 and shows stage0 again.
                if (stageIndex == stageTexts.length) {
                    stageIndex = 0;
                }
                // Each stage needs one branch here. An index with no branch shows nothing new and
                // leaves the previous stage on screen for that tick.
                if (stageIndex == 0) {
                    textView.setText(stage0Text);
                }
                if (stageIndex == 1) {
                    textView.setText(stage1Text);
                }
                if (stageIndex == 2) {
                    textView.setText(stage2Text);
                }
                if (stageIndex == 3) {
                    textView.setText(stage3Text);
                }
                if (stageIndex == 4) {
                    textView.setText(stage4Text);
                }
                if (stageIndex == 5) {
                    textView.setText(stage5Text);
                }
                if (stageIndex == 6) {
                    textView.setText(stage6Text);
                }
                if (stageIndex == 7) {
                    textView.setText(stage7Text);
                }
                if (stageIndex == 8) {
                    textView.setText(stage8Text);
                }
                if (stageIndex == 9) {
                    textView.setText(stage9Text);
                }
                if (stageIndex == 10) {
                    textView.setText(stage10Text);
                }
                if (stageIndex == 11) {
                    textView.setText(stage11Text);
                }
                if (stageIndex == 12) {
                    textView.setText(stage12Text);
                }
                if (stageIndex == 13) {
                    textView.setText(stage13Text);
                }
                // Incremented after the text is set, so between ticks the counter holds the stage
                // that will be shown next.
                stageIndex++;
            }
            public void onFinish() {
                ticker.start();
            }
        }.start();
    }

    /**
     * Cancelling stops both the ticks and the onFinish restart. Setting the field to null makes
     * onResume build a fresh timer, and makes the null checks in the handlers skip their cancel.
     */
    protected void onPause() {
        super.onPause();
        if (ticker != null) {
            ticker.cancel();
        }
        if (ticker != null) {
            ticker = null;
        }
    }

    protected void onResume() {
        super.onResume();
        // Called on every resume so full screen is applied again when the activity comes back to
        // the foreground.
        hideSystemUi();
        // Each resume marks normal speed as selected, matching the 1300 ms interval that
        // startTicker uses, even if another speed was picked before the pause.
        normalSpeedView.setBackgroundColor(-3088389);
        highSpeedView.setBackgroundColor(Color.WHITE);
        maxSpeedView.setBackgroundColor(Color.WHITE);
        // The new timer begins at stage 0, so after any pause the highlight starts again from the
        // first syllable.
        startTicker();
    }

    private void setupIntroText() {
        FontManager.applyTextViewFont(this, textView);
        // When the flag is set, the capitals come from the string itself and the view's own
        // all-caps is turned off. The uppercase sentence has the same 30 characters, so every span
        // offset still fits.
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            sourceText = "AMPARO EMPIEZA UN DIBUJO NUEVO";
            // This text is overwritten at the end of onCreate by stage0Text.
            textView.setText(sourceText);
        }
    }

    // Hides the action bar and the system bars for full-screen reading
    private void hideSystemUi() {
        // API levels below 30 have no WindowInsetsController, so the older system-UI flags are
        // used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // IMMERSIVE_STICKY lets the user swipe the bars in for a moment. They then hide again
            // without the flags being set again.
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            // Returning here keeps the API 30 calls below from running on older devices.
            return;
        }
        // Lets the layout extend under the system bars, so hiding them frees their space instead
        // of leaving gaps.
        getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController controller = getWindow().getInsetsController();
        // getInsetsController may return null, for example before the window has a decor view, so
        // hiding is skipped in that case.
        if (controller != null) {
            controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            // Bars hidden here reappear only briefly on a swipe, like the sticky mode on older
            // devices.
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {
        // Stops the ticks before leaving, so the timer no longer updates textView on the way out.
        if (ticker != null) {
            ticker.cancel();
        }
        startActivity(new Intent(this, AmEntradaActivity.class));
        // Finishing removes this screen from the back stack, so pressing back from the entry
        // screen does not return here.
        finish();
    }

    public void onbtnSiguienteClick(View view) {
        // No cancel is needed here because onPause cancels the ticker as this activity leaves the
        // foreground.
        startActivity(new Intent(this, leerAm4.class));
        finish();
    }

    /**
     * Each of the three speed handlers cancels the current timer, builds a new one whose counter
     * starts at 0, and moves the selected colour to its own image.
     */
    public void asignarVelocidadNormal(View view) {
        if (ticker != null) {
            ticker.cancel();
        }
        // Ticks every 1.3 s over a 10 s run, about seven stages per run before onFinish restarts
        // it. This is the same timing that startTicker uses.
        ticker = new CountDownTimer(10000, 1300) {
            int stageIndex = 0;
            public void onTick(long tickCount) {
                if (stageIndex == stageTexts.length) {
                    stageIndex = 0;
                }
                if (stageIndex == 0) {
                    textView.setText(stage0Text);
                }
                if (stageIndex == 1) {
                    textView.setText(stage1Text);
                }
                if (stageIndex == 2) {
                    textView.setText(stage2Text);
                }
                if (stageIndex == 3) {
                    textView.setText(stage3Text);
                }
                if (stageIndex == 4) {
                    textView.setText(stage4Text);
                }
                if (stageIndex == 5) {
                    textView.setText(stage5Text);
                }
                if (stageIndex == 6) {
                    textView.setText(stage6Text);
                }
                if (stageIndex == 7) {
                    textView.setText(stage7Text);
                }
                if (stageIndex == 8) {
                    textView.setText(stage8Text);
                }
                if (stageIndex == 9) {
                    textView.setText(stage9Text);
                }
                if (stageIndex == 10) {
                    textView.setText(stage10Text);
                }
                if (stageIndex == 11) {
                    textView.setText(stage11Text);
                }
                if (stageIndex == 12) {
                    textView.setText(stage12Text);
                }
                if (stageIndex == 13) {
                    textView.setText(stage13Text);
                }
                stageIndex++;
            }
            public void onFinish() {
                ticker.start();
            }
        };
        // -3088389 (0xFFD0DFFB) marks the selected button, and the other two are white.
        normalSpeedView.setBackgroundColor(-3088389);
        highSpeedView.setBackgroundColor(Color.WHITE);
        maxSpeedView.setBackgroundColor(Color.WHITE);
        // Starting after the colours are set means the first tick comes once the selected image
        // already shows the new speed.
        ticker.start();
    }

    public void asignarVelocidadAlta(View view) {
        if (ticker != null) {
            ticker.cancel();
        }
        // Ticks every 1 s over a 10 s run, about ten stages per run, so the highlight moves faster
        // than at the normal speed.
        ticker = new CountDownTimer(10000, 1000) {
            int stageIndex = 0;
            public void onTick(long tickCount) {
                if (stageIndex == stageTexts.length) {
                    stageIndex = 0;
                }
                if (stageIndex == 0) {
                    textView.setText(stage0Text);
                }
                if (stageIndex == 1) {
                    textView.setText(stage1Text);
                }
                if (stageIndex == 2) {
                    textView.setText(stage2Text);
                }
                if (stageIndex == 3) {
                    textView.setText(stage3Text);
                }
                if (stageIndex == 4) {
                    textView.setText(stage4Text);
                }
                if (stageIndex == 5) {
                    textView.setText(stage5Text);
                }
                if (stageIndex == 6) {
                    textView.setText(stage6Text);
                }
                if (stageIndex == 7) {
                    textView.setText(stage7Text);
                }
                if (stageIndex == 8) {
                    textView.setText(stage8Text);
                }
                if (stageIndex == 9) {
                    textView.setText(stage9Text);
                }
                if (stageIndex == 10) {
                    textView.setText(stage10Text);
                }
                if (stageIndex == 11) {
                    textView.setText(stage11Text);
                }
                if (stageIndex == 12) {
                    textView.setText(stage12Text);
                }
                if (stageIndex == 13) {
                    textView.setText(stage13Text);
                }
                stageIndex++;
            }
            public void onFinish() {
                ticker.start();
            }
        };
        normalSpeedView.setBackgroundColor(Color.WHITE);
        highSpeedView.setBackgroundColor(-3088389);
        maxSpeedView.setBackgroundColor(Color.WHITE);
        ticker.start();
    }

    public void asignarVelocidadMaxima(View view) {
        if (ticker != null) {
            ticker.cancel();
        }
        // Ticks every 0.7 s. The 10.5 s run gives about fifteen ticks, so a full pass of fourteen
        // stages fits into one run.
        ticker = new CountDownTimer(10500, 700) {
            int stageIndex = 0;
            public void onTick(long tickCount) {
                if (stageIndex == stageTexts.length) {
                    stageIndex = 0;
                }
                if (stageIndex == 0) {
                    textView.setText(stage0Text);
                }
                if (stageIndex == 1) {
                    textView.setText(stage1Text);
                }
                if (stageIndex == 2) {
                    textView.setText(stage2Text);
                }
                if (stageIndex == 3) {
                    textView.setText(stage3Text);
                }
                if (stageIndex == 4) {
                    textView.setText(stage4Text);
                }
                if (stageIndex == 5) {
                    textView.setText(stage5Text);
                }
                if (stageIndex == 6) {
                    textView.setText(stage6Text);
                }
                if (stageIndex == 7) {
                    textView.setText(stage7Text);
                }
                if (stageIndex == 8) {
                    textView.setText(stage8Text);
                }
                if (stageIndex == 9) {
                    textView.setText(stage9Text);
                }
                if (stageIndex == 10) {
                    textView.setText(stage10Text);
                }
                if (stageIndex == 11) {
                    textView.setText(stage11Text);
                }
                if (stageIndex == 12) {
                    textView.setText(stage12Text);
                }
                if (stageIndex == 13) {
                    textView.setText(stage13Text);
                }
                stageIndex++;
            }
            public void onFinish() {
                ticker.start();
            }
        };
        normalSpeedView.setBackgroundColor(Color.WHITE);
        highSpeedView.setBackgroundColor(Color.WHITE);
        maxSpeedView.setBackgroundColor(-3088389);
        ticker.start();
    }
}
