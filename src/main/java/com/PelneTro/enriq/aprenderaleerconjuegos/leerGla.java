/*
 * Runs a guided-reading screen with two rows of five syllables, coloring one syllable at a time:
 * the five in the top row, then the five in the bottom row, then round again. onCreate builds ten
 * pre-colored copies of the rows, and a CountDownTimer advances the shared tickIndex and swaps the
 * matching copy into one of the two TextViews. The timer restarts itself from onFinish, so the
 * cycle never stops on its own. Three public View handlers cancel the running timer, rebuild it at
 * 1300, 1000 or 700 ms per syllable and mark the chosen speed icon. onPause drops the timer and
 * onResume rebuilds it from tickInterval, so the chosen speed and the position in the cycle
 * survive leaving the screen.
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

public class leerGla extends AppCompatActivity {

    /**
     * Only the pre-API-30 branch of hideSystemBars uses this view, setting the system UI flags on
     * it.
     */
    private ViewGroup rootLayout;

    TextView topText;
    TextView bottomText;
    /**
     * The plain, uncolored rows. They are lowercase unless setupLabels swaps in uppercase. Each
     * row is 19 characters, which the span offsets in onCreate depend on.
     */
    String glaSyllables;
    String greSyllables;
    /**
     * Each glaSegmentN is a copy of the top row with only syllable N colored. greSegmentN does the
     * same for the bottom row.
     */
    SpannableStringBuilder glaSegment1;
    SpannableStringBuilder glaSegment2;
    SpannableStringBuilder glaSegment3;
    SpannableStringBuilder glaSegment4;
    SpannableStringBuilder glaSegment5;
    SpannableStringBuilder greSegment1;
    SpannableStringBuilder greSegment2;
    SpannableStringBuilder greSegment3;
    SpannableStringBuilder greSegment4;
    SpannableStringBuilder greSegment5;

    /**
     * The tick handlers read this array only for its length, 10, which is where tickIndex wraps
     * back to 0.
     */
    SpannableStringBuilder[] segments;
    /**
     * Values 0–4 select a top-row syllable and 5–9 a bottom-row syllable. onPause does not reset
     * it.
     */
    int tickIndex;
    CountDownTimer timer;
    /**
     * Milliseconds per syllable. The default 1300 matches the normal speed, and startTicker reads
     * this value to rebuild the timer after a resume.
     */
    long tickInterval = 1300;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;

    // Highlights one syllable per tick, cycling through both rows; the timer restarts itself on finish.
    private void startTicker() {
        // The 10000 ms span only bounds one run. onFinish restarts it, so a syllable advances
        // every tickInterval ms (the selected speed) until cancel() is called.
        this.timer = new CountDownTimer(tickInterval == 700 ? 10500 : 10000, tickInterval) {
            @Override
            public void onTick(long msLeft) {
                // After tick 9, tickIndex is 10, which equals segments.length, so this tick shows
                // index 0 instead of going past the end.
                if (tickIndex == segments.length) tickIndex = 0;

                // When the top row starts again, the bottom row is reset to plain text to clear
                // the gre syllable that was colored on tick 9.
                if (tickIndex == 0) {
                    topText.setText(glaSegment1);
                    bottomText.setText(greSyllables);
                }
                if (tickIndex == 1) topText.setText(glaSegment2);
                if (tickIndex == 2) topText.setText(glaSegment3);
                if (tickIndex == 3) topText.setText(glaSegment4);
                if (tickIndex == 4) topText.setText(glaSegment5);
                // The highlight moves to the bottom row here, so the top row goes back to plain
                // text. Otherwise its fifth syllable would stay colored.
                if (tickIndex == 5) {
                    bottomText.setText(greSegment1);
                    topText.setText(glaSyllables);
                }
                if (tickIndex == 6) bottomText.setText(greSegment2);
                if (tickIndex == 7) bottomText.setText(greSegment3);
                if (tickIndex == 8) bottomText.setText(greSegment4);
                if (tickIndex == 9) bottomText.setText(greSegment5);

                tickIndex++;
            }

            @Override
            public void onFinish() {
                // Restarting the same timer when a run ends keeps it looping. It stops only
                // through cancel().
                timer.start();
            }
        };
        this.timer.start();
    }

    /**
     * Must run before the SpannableStringBuilders are built in onCreate, because they copy the row
     * strings at that moment. Both the lowercase and uppercase rows are 19 characters, so the same
     * span offsets fit either case.
     */
    private void setupLabels() {
        FontManager.applyTextViewFont(this, topText);
        FontManager.applyTextViewFont(this, bottomText);
        // The uppercase comes from the strings themselves, with the TextView caps transform turned
        // off.
        if (FontManager.allCapsFlag) {
            topText.setAllCaps(false);
            bottomText.setAllCaps(false);
            this.glaSyllables = "GLU GLO GLI GLE GLA";
            this.greSyllables = "GRE GRI GRA GRO GRU";
            topText.setText(this.glaSyllables);
            bottomText.setText(this.greSyllables);
        }
    }

    /**
     * Below API 30 the legacy system UI flags are used. From API 30 on, WindowInsetsController
     * hides both bars and a swipe shows them only briefly.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the content lay out under the area the hidden bars occupied.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Cancelling first matters. Otherwise the old timer would keep advancing the same tickIndex
     * alongside the new one, and syllables would skip.
     */
    public void asignarVelocidadAlta(View v) {
        if(timer != null) timer.cancel();
        tickInterval = 1000;
        // 10000 / 1000 gives ten ticks per run before onFinish restarts it.
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long msLeft) {
                if (tickIndex == segments.length) tickIndex = 0;

                if (tickIndex == 0) {
                    topText.setText(glaSegment1);
                    bottomText.setText(greSyllables);
                }
                if (tickIndex == 1) topText.setText(glaSegment2);
                if (tickIndex == 2) topText.setText(glaSegment3);
                if (tickIndex == 3) topText.setText(glaSegment4);
                if (tickIndex == 4) topText.setText(glaSegment5);
                if (tickIndex == 5) {
                    bottomText.setText(greSegment1);
                    topText.setText(glaSyllables);
                }
                if (tickIndex == 6) bottomText.setText(greSegment2);
                if (tickIndex == 7) bottomText.setText(greSegment3);
                if (tickIndex == 8) bottomText.setText(greSegment4);
                if (tickIndex == 9) bottomText.setText(greSegment5);

                tickIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        // The selected speed icon gets the 0xFFD0DFFB background and the other two are reset to
        // white, so exactly one looks selected.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        this.timer.start();
    }

    /**
     * Same flow as asignarVelocidadAlta at 700 ms per syllable.
     */
    public void asignarVelocidadMaxima(View v) {
        if(timer != null) timer.cancel();
        tickInterval = 700;
        // 10500 is exactly 15 × 700. startTicker uses the same span whenever tickInterval is 700.
        timer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long msLeft) {
                if (tickIndex == segments.length) tickIndex = 0;

                if (tickIndex == 0) {
                    topText.setText(glaSegment1);
                    bottomText.setText(greSyllables);
                }
                if (tickIndex == 1) topText.setText(glaSegment2);
                if (tickIndex == 2) topText.setText(glaSegment3);
                if (tickIndex == 3) topText.setText(glaSegment4);
                if (tickIndex == 4) topText.setText(glaSegment5);
                if (tickIndex == 5) {
                    bottomText.setText(greSegment1);
                    topText.setText(glaSyllables);
                }
                if (tickIndex == 6) bottomText.setText(greSegment2);
                if (tickIndex == 7) bottomText.setText(greSegment3);
                if (tickIndex == 8) bottomText.setText(greSegment4);
                if (tickIndex == 9) bottomText.setText(greSegment5);

                tickIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        this.timer.start();
    }

    /**
     * Same flow at 1300 ms, which is the default set in the field and used by startTicker on the
     * first resume.
     */
    public void asignarVelocidadNormal(View v) {
        if(timer != null) timer.cancel();
        tickInterval = 1300;
        // 1300 does not divide 10000 evenly, so the restart gap at the end of each run can differ
        // from the regular interval.
        timer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long msLeft) {
                if (tickIndex == segments.length) tickIndex = 0;

                if (tickIndex == 0) {
                    topText.setText(glaSegment1);
                    bottomText.setText(greSyllables);
                }
                if (tickIndex == 1) topText.setText(glaSegment2);
                if (tickIndex == 2) topText.setText(glaSegment3);
                if (tickIndex == 3) topText.setText(glaSegment4);
                if (tickIndex == 4) topText.setText(glaSegment5);
                if (tickIndex == 5) {
                    bottomText.setText(greSegment1);
                    topText.setText(glaSyllables);
                }
                if (tickIndex == 6) bottomText.setText(greSegment2);
                if (tickIndex == 7) bottomText.setText(greSegment3);
                if (tickIndex == 8) bottomText.setText(greSegment4);
                if (tickIndex == 9) bottomText.setText(greSegment5);

                tickIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        this.timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_gla);

        this.rootLayout = findViewById(R.id.leerGla);
        this.topText = findViewById(R.id.tv1);
        this.bottomText = findViewById(R.id.tv2);
        this.tickIndex = 0;
        this.normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        this.highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        this.maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        this.glaSyllables = "glu glo gli gle gla";
        this.greSyllables = "gre gri gra gro gru";
        // Called before the copies below so they pick up the uppercase rows when that mode is on.
        this.setupLabels();

        this.glaSegment1 = new SpannableStringBuilder(this.glaSyllables);
        this.glaSegment2 = new SpannableStringBuilder(this.glaSyllables);
        this.glaSegment3 = new SpannableStringBuilder(this.glaSyllables);
        this.glaSegment4 = new SpannableStringBuilder(this.glaSyllables);
        this.glaSegment5 = new SpannableStringBuilder(this.glaSyllables);
        this.greSegment1 = new SpannableStringBuilder(this.greSyllables);
        this.greSegment2 = new SpannableStringBuilder(this.greSyllables);
        this.greSegment3 = new SpannableStringBuilder(this.greSyllables);
        this.greSegment4 = new SpannableStringBuilder(this.greSyllables);
        this.greSegment5 = new SpannableStringBuilder(this.greSyllables);

        // The top row is highlighted with colorLetrasDestacada and the bottom row with
        // colorAccent, which keeps the two rows visually distinct.
        int highlighted = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int muted = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int accent = ContextCompat.getColor(this, R.color.colorAccent);
        int violet = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan highlightedSpan = new ForegroundColorSpan(highlighted);
        ForegroundColorSpan mutedSpan = new ForegroundColorSpan(muted);
        ForegroundColorSpan accentSpan = new ForegroundColorSpan(accent);
        ForegroundColorSpan violetSpan = new ForegroundColorSpan(violet);

        // Each syllable is three characters followed by a space, so syllable i (counting from 0)
        // covers [4i, 4i+3). For example, the fifth covers 16..19, which is the end of the
        // 19-character row.
        this.glaSegment1.setSpan(highlightedSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.glaSegment2.setSpan(highlightedSpan, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.glaSegment3.setSpan(highlightedSpan, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.glaSegment4.setSpan(highlightedSpan, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.glaSegment5.setSpan(highlightedSpan, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.greSegment1.setSpan(accentSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.greSegment2.setSpan(accentSpan, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.greSegment3.setSpan(accentSpan, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.greSegment4.setSpan(accentSpan, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.greSegment5.setSpan(accentSpan, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The array order matches the tickIndex mapping in onTick: indices 0–4 are the top-row
        // copies and 5–9 the bottom-row ones.
        this.segments = new SpannableStringBuilder[]{
                this.glaSegment1, this.glaSegment2, this.glaSegment3, this.glaSegment4, this.glaSegment5,
                this.greSegment1, this.greSegment2, this.greSegment3, this.greSegment4, this.greSegment5
        };

        // Shows the first syllable colored right away. The first onTick at index 0 sets the same
        // text.
        this.topText.setText(this.glaSegment1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling the field after the cancel leaves onResume's startTicker to build a new timer at
        // the current tickInterval.
        if (this.timer != null) this.timer.cancel();
        if (this.timer != null) {
            this.timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume so the bars are hidden again after the user comes back to the
        // screen.
        hideSystemBars();
        // This starts a fresh timer at the last selected rate because onPause dropped the previous
        // timer. tickIndex is not reset, so the cycle resumes where it stopped.
        startTicker();
    }

    public void onbtnHelpClick(View v) {
        // Shows the reading instructions in Spanish as a long toast.
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View v) {
        // There is no explicit cancel here. finish() leads to onPause, which cancels the timer.
        startActivity(new Intent(this, leerGla2.class));
        finish();
    }

    public void onbtnVolverClick(View v) {
        // Cancels before leaving, although onPause would also cancel the timer once finish() takes
        // effect.
        if(timer != null) timer.cancel();
        startActivity(new Intent(this, GlaEntradaActivity.class));
        finish();
    }
}
