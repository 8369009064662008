/*
 * Shows one sentence and moves a highlight across it one syllable at a time, as an
 * assisted-reading panel with three selectable speeds. onCreate builds sixteen copies of the
 * sentence, each with a single colored span, and collects them in segments. A CountDownTimer swaps
 * the copy shown in the TextView on every tick and restarts itself when it runs out, so the
 * highlight loops. onResume starts the timer at normal speed and hides the system bars; the three
 * speed handlers replace the timer with one of a different interval, and onPause and the back
 * button cancel it. The arrow button moves on to leerAt4.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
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

public class leerAt3 extends AppCompatActivity {
    private ViewGroup rootLayout;
    /**
     * The one running highlight timer. The speed handlers and onPause cancel it before replacing
     * or dropping it, and null means no timer is running.
     */
    CountDownTimer ticker;
    /**
     * Speedometer buttons. The selected one gets the highlight background and the other two are
     * set to white.
     */
    ImageView normalSpeedImage; ImageView highSpeedImage; ImageView maxSpeedImage;
    TextView textView;
    /**
     * Sentence the sixteen builders are copied from. It must stay 36 characters long so the fixed
     * span offsets in onCreate still fall on the same syllables.
     */
    String frase;
    /**
     * Holds the same sixteen builders as segment0 to segment15. The tick handlers only read its
     * length, to know when to wrap back to the first syllable.
     */
    SpannableStringBuilder [] segments;

    /**
     * Opens the next panel and finishes this one. The timer is stopped by onPause, which runs as
     * this activity leaves the screen.
     */
    public void onbtnSiguienteClick(View v) {
        Intent intent = new Intent(leerAt3.this, leerAt4.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View v) {
        Intent intent;
            // Stops the highlight loop before leaving. The check covers the case where ticker is
            // null, which is its state after onPause.
            if (ticker != null) {
                ticker.cancel();
            }
            intent = new Intent(leerAt3.this, AtEntradaActivity.class);
            startActivity(intent);
            finish();
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the loop at normal speed, with a 10000 ms countdown that ticks every 1300 ms, the
     * same values as asignarVelocidadNormal. onFinish restarts the same instance, and step is a
     * field of that instance. A restart therefore continues from the syllable it had reached
     * instead of jumping back to the first.
     */
    private void startTicker() {
        ticker = new CountDownTimer(10000, 1300) {
            int step = 0;

            public void onFinish() {
                ticker.start();
            }

            public void onTick(long millisUntilFinished) {

                // Wraps after the last syllable. With 16 segments, step 16 is reset to 0 and
                // segment0 is shown, so the sentence loops without end.
                if (step == segments.length) {
                    step = 0;
                }
                // Shows the builder for the current step, and exactly one of these sixteen tests
                // matches. Adding a syllable needs a new field and a new line here, in each
                // handler, as well as an entry in the segments array.
                if (step == 0) textView.setText(segment0);
                if (step == 1) textView.setText(segment1);
                if (step == 2) textView.setText(segment2);
                if (step == 3) textView.setText(segment3);
                if (step == 4) textView.setText(segment4);
                if (step == 5) textView.setText(segment5);
                if (step == 6) textView.setText(segment6);
                if (step == 7) textView.setText(segment7);
                if (step == 8) textView.setText(segment8);
                if (step == 9) textView.setText(segment9);
                if (step == 10) textView.setText(segment10);
                if (step == 11) textView.setText(segment11);
                if (step == 12) textView.setText(segment12);
                if (step == 13) textView.setText(segment13);
                if (step == 14) textView.setText(segment14);
                if (step == 15) textView.setText(segment15);
                step = step + 1;
            }
        }.start();
    }

    /**
     * Applies the app font and, when FontManager.allCapsFlag is set, swaps the sentence for its
     * upper-case form. The capitals come from the string itself, and the view's own all-caps is
     * switched off. The upper-case text has the same 36 characters, so the span offsets still
     * cover the same syllables. The text set here is replaced by segment0 at the end of onCreate.
     */
    private void setupSentence() {
        FontManager.applyTextViewFont(this, textView);
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            frase = "ARTURO ES ATLETA Y TIENE UN OBJETIVO";
            textView.setText(frase);
        }
    }

    /**
     * Hides the status and navigation bars. Before API 30 it sets the legacy flags on the root
     * layout; from API 30 it uses the window's insets controller, where a swipe shows the bars for
     * a short time. It is called from onResume, so full screen is applied again each time the
     * activity returns.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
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
     * One builder per highlighted syllable, in reading order. The tick handlers pick them by step
     * number.
     */
    SpannableStringBuilder segment0; SpannableStringBuilder segment1;SpannableStringBuilder segment2;SpannableStringBuilder segment3;
    SpannableStringBuilder segment4;SpannableStringBuilder segment5;SpannableStringBuilder segment6;SpannableStringBuilder segment7;
    SpannableStringBuilder segment8;SpannableStringBuilder segment9;SpannableStringBuilder segment10;SpannableStringBuilder segment11;
    SpannableStringBuilder segment12; SpannableStringBuilder segment13; SpannableStringBuilder segment14; SpannableStringBuilder segment15;

    /**
     * High speed: cancels the running timer, starts a new one that ticks every 1000 ms, and marks
     * this speedometer as selected. The new instance begins with step 0, so changing speed
     * restarts the highlight from the first syllable.
     */
    public void asignarVelocidadAlta(View view) {
        if (ticker != null)
            ticker.cancel();
        ticker = new CountDownTimer(10000, 1000) {
            int step = 0;

            public void onFinish() {
                ticker.start();
            }

            public void onTick(long millisUntilFinished) {

                if (step == segments.length) {
                    step = 0;
                }
                if (step == 0) textView.setText(segment0);
                if (step == 1) textView.setText(segment1);
                if (step == 2) textView.setText(segment2);
                if (step == 3) textView.setText(segment3);
                if (step == 4) textView.setText(segment4);
                if (step == 5) textView.setText(segment5);
                if (step == 6) textView.setText(segment6);
                if (step == 7) textView.setText(segment7);
                if (step == 8) textView.setText(segment8);
                if (step == 9) textView.setText(segment9);
                if (step == 10) textView.setText(segment10);
                if (step == 11) textView.setText(segment11);
                if (step == 12) textView.setText(segment12);
                if (step == 13) textView.setText(segment13);
                if (step == 14) textView.setText(segment14);
                if (step == 15) textView.setText(segment15);
                step = step + 1;
            }
        }.start();
        // Only the chosen speedometer gets the -3088389 background, and the others go back to
        // white.
        normalSpeedImage.setBackgroundColor(Color.WHITE);
        highSpeedImage.setBackgroundColor(-3088389);
        maxSpeedImage.setBackgroundColor(Color.WHITE);
    }

    /**
     * Maximum speed: works like asignarVelocidadAlta but ticks every 700 ms over a 10500 ms
     * countdown, after which onFinish restarts it.
     */
    public void asignarVelocidadMaxima(View view) {
        if (ticker != null)
            ticker.cancel();
        ticker = new CountDownTimer(10500, 700) {
            int step = 0;

            public void onFinish() {
                ticker.start();
            }

            public void onTick(long millisUntilFinished) {

                if (step == segments.length) {
                    step = 0;
                }
                if (step == 0) textView.setText(segment0);
                if (step == 1) textView.setText(segment1);
                if (step == 2) textView.setText(segment2);
                if (step == 3) textView.setText(segment3);
                if (step == 4) textView.setText(segment4);
                if (step == 5) textView.setText(segment5);
                if (step == 6) textView.setText(segment6);
                if (step == 7) textView.setText(segment7);
                if (step == 8) textView.setText(segment8);
                if (step == 9) textView.setText(segment9);
                if (step == 10) textView.setText(segment10);
                if (step == 11) textView.setText(segment11);
                if (step == 12) textView.setText(segment12);
                if (step == 13) textView.setText(segment13);
                if (step == 14) textView.setText(segment14);
                if (step == 15) textView.setText(segment15);
                step = step + 1;
            }
        }.start();
        normalSpeedImage.setBackgroundColor(Color.WHITE);
        highSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(-3088389);
    }

    /**
     * Normal speed: uses the same 1300 ms tick as startTicker. Choosing it after another speed
     * restores the opening pace and starts again from the first syllable.
     */
    public void asignarVelocidadNormal(View view) {
        if (ticker != null)
            ticker.cancel();
        ticker = new CountDownTimer(10000, 1300) {
            int step = 0;

            public void onFinish() {
                ticker.start();
            }

            public void onTick(long millisUntilFinished) {

                if (step == segments.length) {
                    step = 0;
                }
                if (step == 0) textView.setText(segment0);
                if (step == 1) textView.setText(segment1);
                if (step == 2) textView.setText(segment2);
                if (step == 3) textView.setText(segment3);
                if (step == 4) textView.setText(segment4);
                if (step == 5) textView.setText(segment5);
                if (step == 6) textView.setText(segment6);
                if (step == 7) textView.setText(segment7);
                if (step == 8) textView.setText(segment8);
                if (step == 9) textView.setText(segment9);
                if (step == 10) textView.setText(segment10);
                if (step == 11) textView.setText(segment11);
                if (step == 12) textView.setText(segment12);
                if (step == 13) textView.setText(segment13);
                if (step == 14) textView.setText(segment14);
                if (step == 15) textView.setText(segment15);
                step = step + 1;
            }
        }.start();
        normalSpeedImage.setBackgroundColor(-3088389);
        highSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(Color.WHITE);
    }


    /**
     * Binds the views, fixes the sentence, then builds the sixteen highlighted copies and shows
     * the first. The order matters: setupSentence needs textView and may replace frase. The
     * builders copy frase when they are created, so building them before setupSentence would lose
     * the upper-case variant.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_at3);
        rootLayout = findViewById(R.id.leerAt3);
        textView = findViewById(R.id.tv1);
        normalSpeedImage = findViewById(R.id.ivVelocidadNormal);
        highSpeedImage = findViewById(R.id.ivVelocidadAlta);
        maxSpeedImage = findViewById(R.id.ivVelocidadMaxima);
        frase = "Arturo es atleta y tiene un objetivo"; setupSentence();
        segment0 = new SpannableStringBuilder(frase);
        segment1 = new SpannableStringBuilder(frase);
        segment2 = new SpannableStringBuilder(frase);
        segment3 = new SpannableStringBuilder(frase);
        segment4 = new SpannableStringBuilder(frase); segment5 = new SpannableStringBuilder(frase);
        segment6 = new SpannableStringBuilder(frase); segment7 = new SpannableStringBuilder(frase);
        segment8 = new SpannableStringBuilder(frase);
        segment9 = new SpannableStringBuilder(frase);
        segment10 = new SpannableStringBuilder(frase);
        segment11 = new SpannableStringBuilder(frase); segment12 = new SpannableStringBuilder(frase);
        segment13 = new SpannableStringBuilder(frase); segment14 = new SpannableStringBuilder(frase);
        segment15 = new SpannableStringBuilder(frase);

        int colorBlue;
        colorBlue = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorLight;
        colorLight = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(colorBlue);
        ForegroundColorSpan fcsBlack = new ForegroundColorSpan(colorLight);
        // each builder highlights one syllable of the sentence
        segment0.setSpan(fcsBlue, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are character positions in the 36-character sentence, with the end excluded, and
        // they skip the spaces at 6, 9, 16, 18, 24 and 27. For example, segment3 colors positions
        // 7 and 8, the word es, and segment7 colors only position 17, the single-letter word y.
        segment1.setSpan(fcsBlue, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment2.setSpan(fcsBlue, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment3.setSpan(fcsBlue, 7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment4.setSpan(fcsBlue, 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment5.setSpan(fcsBlue, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment6.setSpan(fcsBlue, 14, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment7.setSpan(fcsBlue, 17, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment8.setSpan(fcsBlue, 19, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment9.setSpan(fcsBlue, 21, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment10.setSpan(fcsBlue, 22, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment11.setSpan(fcsBlue, 25, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment12.setSpan(fcsBlue, 28, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment13.setSpan(fcsBlue, 30, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment14.setSpan(fcsBlue, 32, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment15.setSpan(fcsBlue, 34, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        segments = new SpannableStringBuilder[] { segment0, segment1, segment2, segment3
                , segment4, segment5, segment6, segment7, segment8, segment9, segment10, segment11, segment12, segment13, segment14, segment15 };
        // Shows the first syllable highlighted right away, before the timer started in onResume
        // takes over.
        textView.setText(segment0);

    }

    /**
     * Stops the loop while the activity is not in front and drops the timer, so onResume always
     * builds a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (ticker != null) {
            ticker.cancel();
        }
        if (ticker != null)
            ticker = null;
    }

    /**
     * Enters full screen again and starts a new loop at normal speed from the first syllable,
     * marking the normal speedometer as selected. A speed chosen before pausing is not kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        startTicker();
        normalSpeedImage.setBackgroundColor(-3088389);
        highSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(Color.WHITE);
    }
}
