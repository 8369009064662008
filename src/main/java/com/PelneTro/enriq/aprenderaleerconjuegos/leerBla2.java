/*
 * Runs a timed reading drill over eight words shown in eight text views. A repeating countdown
 * timer advances one of 18 frames per tick. In each frame one word has a leading, middle or
 * trailing part recolored, and the other seven words are reset to plain text. onCreate builds the
 * words and their colored variants. onResume hides the system bars again and starts a timer at the
 * speed stored in speedLevel. onPause cancels and drops the timer, so the drill pauses while
 * frameIndex keeps its place. The speed button cycles three tick intervals, and the navigation
 * buttons go to the next panel or back to the entry screen.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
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

public class leerBla2 extends AppCompatActivity {

    /**
     * Root view that receives the system-UI flags on devices below API 30.
     */
    private ViewGroup rootLayout;

    TextView textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8;
    ImageView speedIcon;

    /**
     * The single running timer. Each speed change cancels it and replaces it, and onPause sets it
     * to null.
     */
    CountDownTimer countdownTimer;

    /**
     * Plain text of each word, lowercase by default and uppercase when FontManager.allCapsFlag is
     * set. advanceFrame writes these back to clear a highlight from the words not currently being
     * drilled.
     */
    String brazoWord, hablarWord, cabraWord, bloquesWord, muebleWord, barcoWord, arbolWord, fabricaWord;

    /**
     * Each builder is a copy of one word with one colored range. For example, brazoSpan1 colors
     * characters 0 to 3 (the first three letters) and brazoSpan2 colors 3 to 5 (the last two).
     */
    SpannableStringBuilder brazoSpan1, brazoSpan2;
    SpannableStringBuilder barcoSpan1, barcoSpan2;
    SpannableStringBuilder bloquesSpan1, bloquesSpan2;
    SpannableStringBuilder arbolSpan1, arbolSpan2;
    SpannableStringBuilder cabraSpan1, cabraSpan2;
    SpannableStringBuilder fabricaSpan1, fabricaSpan2, fabricaSpan3;
    SpannableStringBuilder hablarSpan1, hablarSpan2;
    SpannableStringBuilder muebleSpan1, muebleSpan2, muebleSpan3;

    /**
     * Only its length, 18, is read, by advanceFrame, to wrap the cycle. Its order matches the
     * frame numbers tested there, so adding a variant means changing both this array and that
     * if-chain.
     */
    SpannableStringBuilder[] spanFrames;

    /**
     * Frame to show on the next tick. It can reach 18 between ticks and is wrapped to 0 at the
     * start of the next advanceFrame call. It is kept across pause and resume, so the drill
     * continues where it stopped.
     */
    int frameIndex;
    /**
     * 0 means 1,300 ms ticks, 1 means 1,000 ms and 2 means 700 ms. onResume reads it to rebuild
     * the timer at the chosen speed.
     */
    int speedLevel;

    /**
     * Default-speed timer: a tick every 1,300 ms within a 10-second run. It assigns the field
     * without cancelling a previous timer, so it is called only when none is running, as in
     * onResume after onPause has cleared it.
     */
    private void startTimer() {
        countdownTimer = new CountDownTimer(10_000, 1_300) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                // Restarting from onFinish turns the finite CountDownTimer into an endless loop
                // that stops only on cancel.
                countdownTimer.start();
            }
        }.start();
    }

    /**
     * Applies the shared font to all eight views. When FontManager.allCapsFlag is set, it turns
     * off each view's caps transformation and stores uppercase words in the fields and views, so
     * the text itself is uppercase. This must run before onCreate creates the span builders,
     * because they copy the word fields. The uppercase and lowercase forms have equal lengths, so
     * the same span indices fit both.
     */
    private void applyFontsAndInitialText() {
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
        FontManager.applyTextViewFont(this, textView5);
        FontManager.applyTextViewFont(this, textView6);
        FontManager.applyTextViewFont(this, textView7);
        FontManager.applyTextViewFont(this, textView8);

        if (FontManager.allCapsFlag) {
            textView1.setAllCaps(false);
            textView2.setAllCaps(false);
            textView3.setAllCaps(false);
            textView4.setAllCaps(false);
            textView5.setAllCaps(false);
            textView6.setAllCaps(false);
            textView7.setAllCaps(false);
            textView8.setAllCaps(false);
            brazoWord = "BRAZO";
            bloquesWord = "BLOQUES";
            cabraWord = "CABRA";
            hablarWord = "HABLAR";
            barcoWord = "BARCO";
            arbolWord = "ÁRBOL";
            fabricaWord = "FÁBRICA";
            muebleWord = "MUEBLE";
            textView1.setText(brazoWord);
            textView2.setText(bloquesWord);
            textView3.setText(cabraWord);
            textView4.setText(hablarWord);
            textView5.setText(barcoWord);
            textView6.setText(arbolWord);
            textView7.setText(fabricaWord);
            textView8.setText(muebleWord);
        }
    }

    /**
     * Draws frame frameIndex, then increments it. Frames that start a word (0, 2, 4, 6, 8, 10, 13,
     * 15) set that word's first variant and reset the other seven views to plain words, which
     * clears the previous word's last highlight. The remaining frames swap only that one view. For
     * example, frame 12 shows fábrica with its last two letters colored, and frame 13 moves to
     * hablar and resets fábrica to plain text.
     */
    private void advanceFrame() {
        // After frame 17 the index is 18, equal to the array length, so this call wraps it to 0
        // and restarts with brazo.
        if (frameIndex == spanFrames.length) frameIndex = 0;

        if (frameIndex == 0) {
            textView1.setText(brazoSpan1);
            textView2.setText(bloquesWord);
            textView3.setText(cabraWord);
            textView4.setText(hablarWord);
            textView5.setText(barcoWord);
            textView6.setText(arbolWord);
            textView7.setText(fabricaWord);
            textView8.setText(muebleWord);
        }
        // Second part of brazo. Only this view changes, because frame 0 already reset the others.
        if (frameIndex == 1) textView1.setText(brazoSpan2);

        // The frame order (brazo, barco, bloques, árbol, cabra, fábrica, hablar, mueble) differs
        // from the view order on screen. So each starting frame names every other view explicitly
        // when resetting.
        if (frameIndex == 2) {
            textView5.setText(barcoSpan1);
            textView2.setText(bloquesWord);
            textView3.setText(cabraWord);
            textView4.setText(hablarWord);
            textView1.setText(brazoWord);
            textView6.setText(arbolWord);
            textView7.setText(fabricaWord);
            textView8.setText(muebleWord);
        }
        if (frameIndex == 3) textView5.setText(barcoSpan2);

        if (frameIndex == 4) {
            textView2.setText(bloquesSpan1);
            textView1.setText(brazoWord);
            textView3.setText(cabraWord);
            textView4.setText(hablarWord);
            textView5.setText(barcoWord);
            textView6.setText(arbolWord);
            textView7.setText(fabricaWord);
            textView8.setText(muebleWord);
        }
        if (frameIndex == 5) textView2.setText(bloquesSpan2);

        if (frameIndex == 6) {
            textView6.setText(arbolSpan1);
            textView2.setText(bloquesWord);
            textView3.setText(cabraWord);
            textView4.setText(hablarWord);
            textView5.setText(barcoWord);
            textView1.setText(brazoWord);
            textView7.setText(fabricaWord);
            textView8.setText(muebleWord);
        }
        if (frameIndex == 7) textView6.setText(arbolSpan2);

        if (frameIndex == 8) {
            textView3.setText(cabraSpan1);
            textView2.setText(bloquesWord);
            textView1.setText(brazoWord);
            textView4.setText(hablarWord);
            textView5.setText(barcoWord);
            textView6.setText(arbolWord);
            textView7.setText(fabricaWord);
            textView8.setText(muebleWord);
        }
        if (frameIndex == 9) textView3.setText(cabraSpan2);

        if (frameIndex == 10) {
            textView7.setText(fabricaSpan1);
            textView2.setText(bloquesWord);
            textView3.setText(cabraWord);
            textView4.setText(hablarWord);
            textView5.setText(barcoWord);
            textView6.setText(arbolWord);
            textView1.setText(brazoWord);
            textView8.setText(muebleWord);
        }
        // fábrica and mueble are split into three ranges each, so they take three frames. That
        // gives 6 words × 2 + 2 × 3 = 18 frames.
        if (frameIndex == 11) textView7.setText(fabricaSpan2);
        if (frameIndex == 12) textView7.setText(fabricaSpan3);

        if (frameIndex == 13) {
            textView4.setText(hablarSpan1);
            textView2.setText(bloquesWord);
            textView3.setText(cabraWord);
            textView1.setText(brazoWord);
            textView5.setText(barcoWord);
            textView6.setText(arbolWord);
            textView7.setText(fabricaWord);
            textView8.setText(muebleWord);
        }
        if (frameIndex == 14) textView4.setText(hablarSpan2);

        if (frameIndex == 15) {
            textView8.setText(muebleSpan1);
            textView2.setText(bloquesWord);
            textView3.setText(cabraWord);
            textView4.setText(hablarWord);
            textView5.setText(barcoWord);
            textView6.setText(arbolWord);
            textView7.setText(fabricaWord);
            textView1.setText(brazoWord);
        }
        if (frameIndex == 16) textView8.setText(muebleSpan2);
        if (frameIndex == 17) textView8.setText(muebleSpan3);

        // Incremented after drawing, so the field always names the frame for the next tick.
        frameIndex++;
    }

    /**
     * Hides the status and navigation bars. Below API 30 it uses system-UI flags on rootLayout.
     * From API 30 it uses the window's WindowInsetsController, with bars reappearing briefly on a
     * swipe. Both paths hide the action bar when there is one. It is called from onResume so the
     * bars are hidden again each time the activity returns to the foreground.
     */
    private void enterImmersiveMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        } else {
            // Lets the layout extend under the system bars, so no empty band is left where they
            // were.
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
     * Cancels any running timer and starts a 1,000 ms tick loop over 10-second runs. Updating
     * speedLevel is left to the caller.
     */
    public void setSpeedMedium() {
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountDownTimer(10_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                countdownTimer.start();
            }
        };
        countdownTimer.start();
    }

    /**
     * Same pattern with 700 ms ticks over a 10,500 ms run.
     */
    public void setSpeedHigh() {
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountDownTimer(10_500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                countdownTimer.start();
            }
        };
        countdownTimer.start();
    }

    /**
     * Same pattern at the default 1,300 ms. It matches startTimer but cancels the old timer first.
     */
    public void setSpeedLow() {
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountDownTimer(10_000, 1_300) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                countdownTimer.start();
            }
        };
        countdownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_bla2);
        rootLayout = findViewById(R.id.leerBla2);

        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);
        textView5 = findViewById(R.id.tv5);
        textView6 = findViewById(R.id.tv6);
        textView7 = findViewById(R.id.tv7);
        textView8 = findViewById(R.id.tv8);

        // A new instance starts at the first frame and the default speed.
        frameIndex = 0;
        speedLevel = 0;
        speedIcon = findViewById(R.id.ivVelocidad);

        // Lowercase defaults. The next call may overwrite them with uppercase.
        brazoWord = "brazo";
        bloquesWord = "bloques";
        cabraWord = "cabra";
        hablarWord = "hablar";
        barcoWord = "barco";
        arbolWord = "árbol";
        fabricaWord = "fábrica";
        muebleWord = "mueble";

        // Must precede the builders below, which copy the current word fields.
        applyFontsAndInitialText();

        // Each variant needs its own builder, because each holds a different colored range. Views
        // are given these builders directly.
        brazoSpan1 = new SpannableStringBuilder(brazoWord);
        brazoSpan2 = new SpannableStringBuilder(brazoWord);
        barcoSpan1 = new SpannableStringBuilder(barcoWord);
        barcoSpan2 = new SpannableStringBuilder(barcoWord);
        bloquesSpan1 = new SpannableStringBuilder(bloquesWord);
        bloquesSpan2 = new SpannableStringBuilder(bloquesWord);
        arbolSpan1 = new SpannableStringBuilder(arbolWord);
        arbolSpan2 = new SpannableStringBuilder(arbolWord);
        cabraSpan1 = new SpannableStringBuilder(cabraWord);
        cabraSpan2 = new SpannableStringBuilder(cabraWord);
        fabricaSpan1 = new SpannableStringBuilder(fabricaWord);
        fabricaSpan2 = new SpannableStringBuilder(fabricaWord);
        fabricaSpan3 = new SpannableStringBuilder(fabricaWord);
        hablarSpan1 = new SpannableStringBuilder(hablarWord);
        hablarSpan2 = new SpannableStringBuilder(hablarWord);
        muebleSpan1 = new SpannableStringBuilder(muebleWord);
        muebleSpan2 = new SpannableStringBuilder(muebleWord);
        muebleSpan3 = new SpannableStringBuilder(muebleWord);

        int colorHighlighted = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluted = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int colorVowel1 = ContextCompat.getColor(this, R.color.colorAccent);
        int colorVowel2 = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan cs1 = new ForegroundColorSpan(colorHighlighted);
        ForegroundColorSpan cs2 = new ForegroundColorSpan(colorDiluted);
        ForegroundColorSpan cs3 = new ForegroundColorSpan(colorVowel1);
        ForegroundColorSpan cs4 = new ForegroundColorSpan(colorVowel2);

        // Ranges are start-inclusive and end-exclusive character indices. A word's variants cover
        // it in consecutive, non-overlapping pieces: brazo as 0–3 and 3–5, and mueble as 0–2, 2–3
        // and 3–6. The first of the two colors marks brazo, barco, cabra and fábrica; the second
        // marks bloques, árbol, hablar and mueble.
        brazoSpan1.setSpan(cs1, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        brazoSpan2.setSpan(cs1, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        barcoSpan1.setSpan(cs1, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        barcoSpan2.setSpan(cs1, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bloquesSpan1.setSpan(cs3, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bloquesSpan2.setSpan(cs3, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        arbolSpan1.setSpan(cs3, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        arbolSpan2.setSpan(cs3, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cabraSpan1.setSpan(cs1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cabraSpan2.setSpan(cs1, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fabricaSpan1.setSpan(cs1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fabricaSpan2.setSpan(cs1, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fabricaSpan3.setSpan(cs1, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hablarSpan1.setSpan(cs3, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hablarSpan2.setSpan(cs3, 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        muebleSpan1.setSpan(cs3, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        muebleSpan2.setSpan(cs3, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        muebleSpan3.setSpan(cs3, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanFrames = new SpannableStringBuilder[]{
                brazoSpan1, brazoSpan2,
                barcoSpan1, barcoSpan2,
                bloquesSpan1, bloquesSpan2,
                arbolSpan1, arbolSpan2,
                cabraSpan1, cabraSpan2,
                fabricaSpan1, fabricaSpan2, fabricaSpan3,
                hablarSpan1, hablarSpan2,
                muebleSpan1, muebleSpan2, muebleSpan3
        };

        // Shows brazo's first frame before the first tick arrives.
        textView1.setText(brazoSpan1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops ticks while the activity is not in the foreground. Clearing the field
        // makes onResume build a fresh timer.
        if (countdownTimer != null) countdownTimer.cancel();
        if (countdownTimer != null) countdownTimer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the timer from speedLevel: 1 gives medium, 2 gives high, and any other value
        // gives the default 1,300 ms.
        enterImmersiveMode();
        if (speedLevel == 1) setSpeedMedium();
        else if (speedLevel == 2) setSpeedHigh();
        else startTimer();
    }

    /**
     * Public with a single View parameter, the signature an android:onClick layout attribute
     * requires. Keep the name and signature if a layout refers to it. Shows usage instructions as
     * a long toast.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura " +
                "asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens leerBla3 and finishes this panel so Back does not return here. onPause cancels the
     * timer on the way out.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerBla3.class));
        finish();
    }

    /**
     * Each press increments speedLevel: 0→1 gives 1,000 ms, 1→2 gives 700 ms, and 2→3 gives 1,300
     * ms and stores 0. So between presses the value stays in 0..2. For example, three presses from
     * a fresh start give medium, high, then low again. The icon and a short toast change with each
     * step.
     */
    public void onbtnVelocidadClick(View view) {
        speedLevel++;
        if (speedLevel == 1) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_alta);
            setSpeedMedium();
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 2) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_maxima);
            setSpeedHigh();
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 3) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_normal);
            setSpeedLow();
            // Resetting to 0 makes onResume's default branch rebuild the same 1,300 ms timer that
            // setSpeedLow just started.
            speedLevel = 0;
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels the timer, then opens the entry screen and finishes this panel so it leaves the back
     * stack.
     */
    public void onbtnVolverClick(View view) {
        if (countdownTimer != null) countdownTimer.cancel();
        startActivity(new Intent(this, BlaEntradaActivity.class));
        finish();
    }
}
