/*
 * Shows the fixed sentence "Susana sale sola a su patio" and colours one syllable at a time by
 * swapping in twelve prebuilt spanned copies of it on a repeating countdown timer. onCreate builds
 * the copies and fills highlightSteps. onResume hides the system bars and starts the timer at
 * normal pace. The three speed handlers replace the running timer with one at a different pace and
 * mark the chosen speed icon. onPause cancels and clears the timer, so each return to the screen
 * restarts at the first syllable and normal speed.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class leerSa3 extends AppCompatActivity {
    /**
     * One spanned copy of the sentence per syllable; each holds the same text with a single
     * coloured range, and onTick chooses one by its counter.
     */
    SpannableStringBuilder highlightStep0;
    SpannableStringBuilder highlightStep1;
    SpannableStringBuilder highlightStep10;
    SpannableStringBuilder highlightStep11;
    SpannableStringBuilder highlightStep2;
    SpannableStringBuilder highlightStep3;
    SpannableStringBuilder highlightStep4;
    SpannableStringBuilder highlightStep5;
    SpannableStringBuilder highlightStep6;
    SpannableStringBuilder highlightStep7;
    SpannableStringBuilder highlightStep8;
    SpannableStringBuilder highlightStep9;
    /**
     * The same twelve builders in step order; only its length is read, as the point where
     * tickCount wraps, so adding a step means extending both this array and the if chain in every
     * onTick.
     */
    SpannableStringBuilder[] highlightSteps;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    ImageView normalSpeedIcon;
    private ViewGroup rootLayout;
    /**
     * Text the spans are built from; showSentence may replace it with the uppercase form before
     * onCreate copies it.
     */
    String sentence;
    TextView sentenceView;
    /**
     * The single running timer; each speed handler cancels it before replacing it, and onPause
     * sets it to null.
     */
    CountDownTimer ticker;

    /**
     * When FontManager.allCapsFlag is set, the uppercase text is written into both the view and
     * the sentence field instead of relying on setAllCaps. Because onCreate calls this before
     * building the spans, the spanned copies are uppercase too, and with the same 27 characters
     * the span offsets still mark the same syllables.
     */
    private void showSentence() {
        FontManager.applyTextViewFont(this, this.sentenceView);
        if (FontManager.allCapsFlag) {
            this.sentenceView.setAllCaps(false);
            this.sentence = "SUSANA SALE SOLA A SU PATIO";
            this.sentenceView.setText("SUSANA SALE SOLA A SU PATIO");
        }
    }

    /**
     * Below API level 30 (R) it sets the legacy visibility flags on the root layout and returns
     * early; from 30 on it uses the window's insets controller, lets content draw behind the bars
     * and lets a swipe show them briefly. Both paths hide the action bar.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // immersive sticky full-screen flags
            this.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            return;
        }
        getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController insetsController = getWindow().getInsetsController();
        if (insetsController != null) {
            insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Normal-pace cycle: a 10 s countdown ticking every 1300 ms that restarts itself from
     * onFinish, so it runs until cancelled. tickCount is a field of the anonymous timer and
     * start() on the same object leaves it alone, so after a restart the highlight continues at
     * the next syllable instead of jumping back to "Su". A full pass over 12 syllables takes about
     * 12 × 1.3 = 15.6 s.
     */
    private void startHighlightTimer() {
        this.ticker = new CountDownTimer(10000, 1300) {
            int tickCount = 0;

            @Override
            public void onTick(long j) {
                // After step 11 the counter reaches 12, equal to highlightSteps.length, and is
                // reset here before a branch is chosen, so the view goes from the final "o"
                // straight back to "Su".
                if (this.tickCount == leerSa3.this.highlightSteps.length) {
                    this.tickCount = 0;
                }
                // Exactly one branch matches for counter values 0 to 11; each setText swaps in a
                // whole prebuilt copy, which also removes the previous syllable's colour.
                if (this.tickCount == 0) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep0);
                }
                if (this.tickCount == 1) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep1);
                }
                if (this.tickCount == 2) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep2);
                }
                if (this.tickCount == 3) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep3);
                }
                if (this.tickCount == 4) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep4);
                }
                if (this.tickCount == 5) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep5);
                }
                if (this.tickCount == 6) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep6);
                }
                if (this.tickCount == 7) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep7);
                }
                if (this.tickCount == 8) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep8);
                }
                if (this.tickCount == 9) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep9);
                }
                if (this.tickCount == 10) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep10);
                }
                if (this.tickCount == 11) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep11);
                }
                this.tickCount++;
            }

            @Override
            public void onFinish() {
                // Restarts through the field rather than this object, so it restarts whichever
                // timer the field holds at that moment; normally that is this one, because a
                // handler that replaces the timer cancels it first and a cancelled timer does not
                // finish.
                leerSa3.this.ticker.start();
            }
        };
        this.ticker.start();
    }

    /**
     * Faster pace. The old timer is cancelled first so two timers do not write to the view at
     * once, then a new one ticks every 1000 ms, a full pass taking 12 × 1 = 12 s. The new timer's
     * counter starts at 0, so the highlight begins again at the first syllable.
     */
    public void asignarVelocidadAlta(View view) {
        if (this.ticker != null) {
            this.ticker.cancel();
        }
        this.ticker = new CountDownTimer(10000, 1000) {
            int tickCount = 0;

            @Override
            public void onTick(long j) {
                if (this.tickCount == leerSa3.this.highlightSteps.length) {
                    this.tickCount = 0;
                }
                if (this.tickCount == 0) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep0);
                }
                if (this.tickCount == 1) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep1);
                }
                if (this.tickCount == 2) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep2);
                }
                if (this.tickCount == 3) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep3);
                }
                if (this.tickCount == 4) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep4);
                }
                if (this.tickCount == 5) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep5);
                }
                if (this.tickCount == 6) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep6);
                }
                if (this.tickCount == 7) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep7);
                }
                if (this.tickCount == 8) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep8);
                }
                if (this.tickCount == 9) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep9);
                }
                if (this.tickCount == 10) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep10);
                }
                if (this.tickCount == 11) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep11);
                }
                this.tickCount++;
            }

            @Override
            public void onFinish() {
                leerSa3.this.ticker.start();
            }
        };
        // The selected speed icon gets the accent background. The other two go back to white.
        this.normalSpeedIcon.setBackgroundColor(Color.WHITE);
        this.highSpeedIcon.setBackgroundColor(-3088389);
        this.maxSpeedIcon.setBackgroundColor(Color.WHITE);
        this.ticker.start();
    }

    /**
     * Fastest pace: ticks every 700 ms over a 10.5 s countdown, about 15 ticks per run, so a full
     * pass of 12 syllables takes 12 × 0.7 = 8.4 s.
     */
    public void asignarVelocidadMaxima(View view) {
        if (this.ticker != null) {
            this.ticker.cancel();
        }
        this.ticker = new CountDownTimer(10500, 700) {
            int tickCount = 0;

            @Override
            public void onTick(long j) {
                if (this.tickCount == leerSa3.this.highlightSteps.length) {
                    this.tickCount = 0;
                }
                if (this.tickCount == 0) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep0);
                }
                if (this.tickCount == 1) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep1);
                }
                if (this.tickCount == 2) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep2);
                }
                if (this.tickCount == 3) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep3);
                }
                if (this.tickCount == 4) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep4);
                }
                if (this.tickCount == 5) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep5);
                }
                if (this.tickCount == 6) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep6);
                }
                if (this.tickCount == 7) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep7);
                }
                if (this.tickCount == 8) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep8);
                }
                if (this.tickCount == 9) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep9);
                }
                if (this.tickCount == 10) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep10);
                }
                if (this.tickCount == 11) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep11);
                }
                this.tickCount++;
            }

            @Override
            public void onFinish() {
                leerSa3.this.ticker.start();
            }
        };
        this.normalSpeedIcon.setBackgroundColor(Color.WHITE);
        this.highSpeedIcon.setBackgroundColor(Color.WHITE);
        this.maxSpeedIcon.setBackgroundColor(-3088389);
        this.ticker.start();
    }

    /**
     * Same 10 s / 1300 ms timer as startHighlightTimer, but built fresh so the counter restarts at
     * the first syllable, and the normal-speed icon is marked as selected.
     */
    public void asignarVelocidadNormal(View view) {
        if (this.ticker != null) {
            this.ticker.cancel();
        }
        this.ticker = new CountDownTimer(10000, 1300) {
            int tickCount = 0;

            @Override
            public void onTick(long j) {
                if (this.tickCount == leerSa3.this.highlightSteps.length) {
                    this.tickCount = 0;
                }
                if (this.tickCount == 0) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep0);
                }
                if (this.tickCount == 1) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep1);
                }
                if (this.tickCount == 2) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep2);
                }
                if (this.tickCount == 3) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep3);
                }
                if (this.tickCount == 4) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep4);
                }
                if (this.tickCount == 5) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep5);
                }
                if (this.tickCount == 6) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep6);
                }
                if (this.tickCount == 7) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep7);
                }
                if (this.tickCount == 8) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep8);
                }
                if (this.tickCount == 9) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep9);
                }
                if (this.tickCount == 10) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep10);
                }
                if (this.tickCount == 11) {
                    leerSa3.this.sentenceView.setText(leerSa3.this.highlightStep11);
                }
                this.tickCount++;
            }

            @Override
            public void onFinish() {
                leerSa3.this.ticker.start();
            }
        };
        this.normalSpeedIcon.setBackgroundColor(-3088389);
        this.highSpeedIcon.setBackgroundColor(Color.WHITE);
        this.maxSpeedIcon.setBackgroundColor(Color.WHITE);
        this.ticker.start();
    }

    /**
     * Finds the views, lets showSentence settle the final text, then builds one spanned copy per
     * syllable; the copies must be made after showSentence because it may swap the sentence for
     * its uppercase form.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.leer_sa3);
        this.rootLayout = (ViewGroup) findViewById(R.id.leerSa3);
        this.sentenceView = (TextView) findViewById(R.id.tvsa);
        this.normalSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        this.highSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadAlta);
        this.maxSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadMaxima);
        this.sentence = "Susana sale sola a su patio";
        showSentence();
        this.highlightStep0 = new SpannableStringBuilder(this.sentence);
        this.highlightStep1 = new SpannableStringBuilder(this.sentence);
        this.highlightStep2 = new SpannableStringBuilder(this.sentence);
        this.highlightStep3 = new SpannableStringBuilder(this.sentence);
        this.highlightStep4 = new SpannableStringBuilder(this.sentence);
        this.highlightStep5 = new SpannableStringBuilder(this.sentence);
        this.highlightStep6 = new SpannableStringBuilder(this.sentence);
        this.highlightStep7 = new SpannableStringBuilder(this.sentence);
        this.highlightStep8 = new SpannableStringBuilder(this.sentence);
        this.highlightStep9 = new SpannableStringBuilder(this.sentence);
        this.highlightStep10 = new SpannableStringBuilder(this.sentence);
        this.highlightStep11 = new SpannableStringBuilder(this.sentence);
        // The highlight colour comes from app resources; the rest of the text has no span and
        // keeps the view's own colour.
        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int dimColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        // Offsets are [start, end) into the 27-character sentence. For example, 0–2 is "Su", 7–9
        // is the "sa" of "sale", and 17–18 is the lone "a". Indices 6, 11, 16, 18, 21 are spaces
        // and are never coloured.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highlightColor);
        new ForegroundColorSpan(dimColor);
        // each step highlights the next syllable of the sentence
        this.highlightStep0.setSpan(foregroundColorSpan, 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.highlightStep1.setSpan(foregroundColorSpan, 2, 4, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.highlightStep2.setSpan(foregroundColorSpan, 4, 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.highlightStep3.setSpan(foregroundColorSpan, 7, 9, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.highlightStep4.setSpan(foregroundColorSpan, 9, 11, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.highlightStep5.setSpan(foregroundColorSpan, 12, 14, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.highlightStep6.setSpan(foregroundColorSpan, 14, 16, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Steps 7 and 11 cover one character each: 17–18 is the word "a" and 26–27 is the final
        // "o" of "patio"; the other ten steps cover two.
        this.highlightStep7.setSpan(foregroundColorSpan, 17, 18, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.highlightStep8.setSpan(foregroundColorSpan, 19, 21, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.highlightStep9.setSpan(foregroundColorSpan, 22, 24, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.highlightStep10.setSpan(foregroundColorSpan, 24, 26, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.highlightStep11.setSpan(foregroundColorSpan, 26, 27, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Order here must follow the step numbers, although onTick reads the fields directly.
        this.highlightSteps = new SpannableStringBuilder[]{this.highlightStep0, this.highlightStep1, this.highlightStep2, this.highlightStep3, this.highlightStep4, this.highlightStep5, this.highlightStep6, this.highlightStep7, this.highlightStep8, this.highlightStep9, this.highlightStep10, this.highlightStep11};
        // Shows the first syllable highlighted straight away, before onResume starts the timer.
        this.sentenceView.setText(this.highlightStep0);
    }

    /**
     * Stops the timer so it no longer updates the view while the screen is not in front, then
     * drops the reference; onResume always builds a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.ticker != null) {
            this.ticker.cancel();
        }
        if (this.ticker != null) {
            this.ticker = null;
        }
    }

    /**
     * Each resume starts a new normal-pace timer, so a speed chosen before leaving is not kept,
     * and the icons are reset to match.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        startHighlightTimer();
        this.normalSpeedIcon.setBackgroundColor(-3088389);
        this.highSpeedIcon.setBackgroundColor(Color.WHITE);
        this.maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * The timer is not cancelled here, but finishing the activity runs onPause, which cancels it.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerSa4.class));
        finish();
    }

    public void onbtnVolverClick(View view) {
        if (this.ticker != null) {
            this.ticker.cancel();
        }
        startActivity(new Intent(this, SaEntradaActivity.class));
        finish();
    }
}
