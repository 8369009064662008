/*
 * Shows one sentence and highlights it a piece at a time ("Ar", "tu", "ro", ...), cycling through
 * fifteen copies of the text, each with a different range coloured. onCreate builds the copies.
 * onResume hides the system bars and starts a CountDownTimer at normal speed, and each tick puts
 * the next copy into textView. The three speed handlers cancel the running timer, start a new one
 * with a different tick interval and move the highlight colour to the matching speed icon.
 * highlightTimer is the one shared timer: onPause cancels and clears it, so each resume starts
 * again at normal speed from segment0.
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

public class leerAr3 extends AppCompatActivity {

    /**
     * The only timer driving the highlight. The speed handlers replace it, and it is null between
     * onPause and the next onResume.
     */
    CountDownTimer highlightTimer;

    TextView textView;
    /**
     * The sentence the segments are built from. applyTextStyle may swap it for the upper-case form
     * before the segments are built.
     */
    String fullText;

    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;

    /**
     * Each segment is a separate copy of fullText with one coloured range. segmentN is shown on
     * the Nth tick of a cycle.
     */
    SpannableStringBuilder segment0;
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
    /**
     * Holds the same fifteen builders. onTick reads only its length, to know when to wrap back to
     * segment0.
     */
    SpannableStringBuilder[] segments;

    /**
     * Read only on the pre-R branch of hideSystemBars, to set the legacy system UI flags.
     */
    private ViewGroup rootLayout;

    /**
     * Starts at normal speed from segment0 and moves the icon highlight back to normal speed.
     */
    private void startHighlightTimer() {
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        // A tick comes about every 1300 ms, and a round lasts 10 s. onFinish starts the same timer
        // object again, so the cycle never ends on its own and stops only through cancel.
        highlightTimer = new CountDownTimer(10000, 1300) {
            // This is a field of the anonymous timer, not a local. Restarting the same object in
            // onFinish therefore keeps the position, and the sentence continues where it left off
            // instead of jumping back to segment0 every 10 s.
            int counter = 0;

            @Override
            public void onFinish() {
                // Uses the field rather than this, which is the same object as long as the field
                // has not been reassigned.
                highlightTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // With 15 segments, counter runs 0..14. At 15 it wraps, so the tick after
                // segment14 shows segment0.
                if (counter == segments.length) counter = 0;
                // Only one of these conditions matches for a given counter, so each tick sets
                // exactly one segment. The effect is the same as
                // textView.setText(segments[counter]).
                if (counter == 0)
                    textView.setText(segment0);
                if (counter == 1)
                    textView.setText(segment1);
                if (counter == 2)
                    textView.setText(segment2);
                if (counter == 3)
                    textView.setText(segment3);
                if (counter == 4)
                    textView.setText(segment4);
                if (counter == 5)
                    textView.setText(segment5);
                if (counter == 6)
                    textView.setText(segment6);
                if (counter == 7)
                    textView.setText(segment7);
                if (counter == 8)
                    textView.setText(segment8);
                if (counter == 9)
                    textView.setText(segment9);
                if (counter == 10)
                    textView.setText(segment10);
                if (counter == 11)
                    textView.setText(segment11);
                if (counter == 12)
                    textView.setText(segment12);
                if (counter == 13)
                    textView.setText(segment13);
                if (counter == 14)
                    textView.setText(segment14);
                // Incremented after display, so the next tick shows the following segment.
                counter++;

            }
        };
        highlightTimer.start();
    }

    private void applyTextStyle() {
        // Applies the shared font settings to the sentence view before its text is fixed.
        FontManager.applyTextViewFont(this, textView);
        // When upper case is wanted, the text itself is replaced by a capitalised literal and
        // setAllCaps is turned off. The copies built later from fullText then carry the upper-case
        // letters together with their spans. Both strings are 34 characters long and line up
        // letter for letter, so the span ranges in onCreate fit either one.
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            fullText = "ARTURO QUIERE LEER Y OÍR SU MÚSICA";
            textView.setText(fullText);
        }
    }

    /**
     * Hides status and navigation bars. It runs from onResume so the bars are hidden again each
     * time the screen comes back to the front.
     */
    private void hideSystemBars() {
        // Below API 30 (R), uses the View system UI flags on the root layout. Immersive sticky
        // lets a swipe show the bars briefly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // From API 30 on, the window draws under the bar areas, and the insets controller
            // hides both bar types. A swipe shows them only transiently.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * High speed: ticks every 1000 ms. The new timer has its own counter starting at 0, so
     * switching speed always restarts the highlight from segment0. The v parameter is not read.
     */
    public void asignarVelocidadAlta(View v) {
        // Cancel the existing timer if it's running
        if (highlightTimer != null) {
            highlightTimer.cancel();
        }

        highlightTimer = new CountDownTimer(10000, 1000) {
            int counter = 0;

            @Override
            public void onFinish() {
                // Restart the timer when it finishes
                highlightTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Reset counter if it reaches the end of the segments
                if (counter == segments.length) counter = 0;

                // Update text based on the counter value
                if (counter == 0)
                    textView.setText(segment0);
                if (counter == 1)
                    textView.setText(segment1);
                if (counter == 2)
                    textView.setText(segment2);
                if (counter == 3)
                    textView.setText(segment3);
                if (counter == 4)
                    textView.setText(segment4);
                if (counter == 5)
                    textView.setText(segment5);
                if (counter == 6)
                    textView.setText(segment6);
                if (counter == 7)
                    textView.setText(segment7);
                if (counter == 8)
                    textView.setText(segment8);
                if (counter == 9)
                    textView.setText(segment9);
                if (counter == 10)
                    textView.setText(segment10);
                if (counter == 11)
                    textView.setText(segment11);
                if (counter == 12)
                    textView.setText(segment12);
                if (counter == 13)
                    textView.setText(segment13);
                if (counter == 14)
                    textView.setText(segment14);

                counter++;
            }
        };

        // Update background colors to indicate the high speed setting
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        // The selected speed gets the highlight background, and the other two icons are reset to
        // white so only one is marked.
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        // Start the new timer
        highlightTimer.start();
    }


    /**
     * Maximum speed: ticks every 700 ms. A round is 10500 ms, which is 15 × 700, one interval per
     * segment. Like the other handlers, it restarts from segment0.
     */
    public void asignarVelocidadMaxima(View v) {
        // Cancel the existing timer if it's running
        if (highlightTimer != null) {
            highlightTimer.cancel();
        }

        // 10500 / 700 = 15, equal to segments.length, so a round spans about one pass through the
        // sentence before onFinish restarts it.
        highlightTimer = new CountDownTimer(10500, 700) {
            int counter = 0;

            @Override
            public void onFinish() {
                // Restart the timer when it finishes
                highlightTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (counter == segments.length) counter = 0;
                if (counter == 0)
                    textView.setText(segment0);
                if (counter == 1)
                    textView.setText(segment1);
                if (counter == 2)
                    textView.setText(segment2);
                if (counter == 3)
                    textView.setText(segment3);
                if (counter == 4)
                    textView.setText(segment4);
                if (counter == 5)
                    textView.setText(segment5);
                if (counter == 6)
                    textView.setText(segment6);
                if (counter == 7)
                    textView.setText(segment7);
                if (counter == 8)
                    textView.setText(segment8);
                if (counter == 9)
                    textView.setText(segment9);
                if (counter == 10)
                    textView.setText(segment10);
                if (counter == 11)
                    textView.setText(segment11);
                if (counter == 12)
                    textView.setText(segment12);
                if (counter == 13)
                    textView.setText(segment13);
                if (counter == 14)
                    textView.setText(segment14);

                counter++;
            }
        };

        // Update background colors to indicate the maximum speed setting
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);

        // Start the new timer
        highlightTimer.start();
    }


    /**
     * Does the same as startHighlightTimer, but first cancels the running timer. This keeps two
     * timers from writing to textView at once when the user switches back from a faster speed.
     */
    public void asignarVelocidadNormal(View v) {
        // Cancel the existing timer if it's running
        if (highlightTimer != null) {
            highlightTimer.cancel();
        }

        // Same timing and icon highlight as startHighlightTimer.
        highlightTimer = new CountDownTimer(10000, 1300) {
            int counter = 0;

            @Override
            public void onFinish() {
                // Restart the timer when it finishes
                highlightTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (counter == segments.length) counter = 0;
                if (counter == 0)
                    textView.setText(segment0);
                if (counter == 1)
                    textView.setText(segment1);
                if (counter == 2)
                    textView.setText(segment2);
                if (counter == 3)
                    textView.setText(segment3);
                if (counter == 4)
                    textView.setText(segment4);
                if (counter == 5)
                    textView.setText(segment5);
                if (counter == 6)
                    textView.setText(segment6);
                if (counter == 7)
                    textView.setText(segment7);
                if (counter == 8)
                    textView.setText(segment8);
                if (counter == 9)
                    textView.setText(segment9);
                if (counter == 10)
                    textView.setText(segment10);
                if (counter == 11)
                    textView.setText(segment11);
                if (counter == 12)
                    textView.setText(segment12);
                if (counter == 13)
                    textView.setText(segment13);
                if (counter == 14)
                    textView.setText(segment14);

                counter++;
            }
        };

        // Update background colors to indicate the normal speed setting
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        // Start the new timer
        highlightTimer.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, or every lookup below returns null.
        setContentView(R.layout.leer_ar3);

        rootLayout = findViewById(R.id.leerAr3);

        textView = findViewById(R.id.tv1);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // The mixed-case sentence. applyTextStyle, called next, may overwrite it, so it has to run
        // before the segment copies are made.
        fullText = "Arturo quiere leer y oír su música";
        applyTextStyle();

        // Each builder copies the text at this moment. Later changes to fullText do not reach
        // them.
        segment0 = new SpannableStringBuilder(fullText);
        segment1 = new SpannableStringBuilder(fullText);
        segment2 = new SpannableStringBuilder(fullText);
        segment3 = new SpannableStringBuilder(fullText);
        segment4 = new SpannableStringBuilder(fullText);
        segment5 = new SpannableStringBuilder(fullText);
        segment6 = new SpannableStringBuilder(fullText);
        segment7 = new SpannableStringBuilder(fullText);
        segment8 = new SpannableStringBuilder(fullText);
        segment9 = new SpannableStringBuilder(fullText);
        segment10 = new SpannableStringBuilder(fullText);
        segment11 = new SpannableStringBuilder(fullText);
        segment12 = new SpannableStringBuilder(fullText);
        segment13 = new SpannableStringBuilder(fullText);
        segment14 = new SpannableStringBuilder(fullText);

        // color1 is the highlight colour used for every span below.
        int color1 = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int color2 = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        // One ForegroundColorSpan instance is attached to all fifteen builders. Each builder
        // records its own start and end for it.
        ForegroundColorSpan f1 = new ForegroundColorSpan(color1);
        ForegroundColorSpan f2 = new ForegroundColorSpan(color2);

        // Ranges are start-inclusive and end-exclusive over "Arturo quiere leer y oír su música"
        // (34 chars). For example, 0–2 colours "Ar", 7–10 colours "qui" and 32–34 colours "ca".
        // The spaces at 6, 13, 18, 20, 24 and 27 fall outside every range.
        segment0.setSpan(f1, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment1.setSpan(f1, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment2.setSpan(f1, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment3.setSpan(f1, 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment4.setSpan(f1, 10, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment5.setSpan(f1, 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment6.setSpan(f1, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment7.setSpan(f1, 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment8.setSpan(f1, 19, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment9.setSpan(f1, 21, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment10.setSpan(f1, 22, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment11.setSpan(f1, 25, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment12.setSpan(f1, 28, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment13.setSpan(f1, 30, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment14.setSpan(f1, 32, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Must be built before onResume starts a timer, because onTick reads segments.length on
        // every tick.
        segments = new SpannableStringBuilder[]{segment0, segment1, segment2, segment3, segment4, segment5, segment6, segment7, segment8, segment9, segment10, segment11, segment12, segment13, segment14};

        // Shows the first highlighted piece straight away, before the timer's first tick.
        textView.setText(segment0);

    }

    @Override
    protected void onPause(){
        super.onPause();
        // Stops ticks and restarts while the screen is not in front. Clearing the field leaves no
        // reference to the old timer. The next onResume builds a new one.
        if(highlightTimer != null) highlightTimer.cancel();
        if(highlightTimer != null) highlightTimer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, after onCreate on first launch. It resets the speed
        // to normal even if another speed was chosen before pausing.
        hideSystemBars();
        startHighlightTimer();
    }


    /**
     * Shows the reading instructions for the panels as a long toast. The view argument is not
     * read.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {
        // Cancels the timer before leaving, then opens the entry screen and finishes this one so
        // it is not kept on the back stack.
        if(highlightTimer != null) highlightTimer.cancel();
        Intent intent = new Intent(this, ArEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the next reading panel and finishes this one. The timer is stopped by onPause as the
     * activity leaves the front.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerAr4.class);
        startActivity(intent);
        finish();
    }
}
