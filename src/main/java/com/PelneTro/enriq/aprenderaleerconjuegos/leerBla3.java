/*
 * Shows one sentence and moves a colored highlight across it, one piece per tick, cycling through
 * 13 variants of the same sentence. onCreate builds the variants. onResume hides the system bars
 * and starts a timer at the interval kept in tickInterval. onPause cancels the timer, while
 * currentIndex keeps its place. Three speed buttons each replace the timer and give their own icon
 * a light background. The navigation buttons go on to leerBla4 or back to the entry screen.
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

public class leerBla3 extends AppCompatActivity {

    private ViewGroup rootLayout;

    TextView sentenceText;
    /**
     * Plain sentence. applyFontAndSentence replaces it with an uppercase form when
     * FontManager.allCapsFlag is set, before the builders copy it.
     */
    String sentence;

    CountDownTimer countdownTimer;

    ImageView speedNormalView, speedAltaView, speedMaximaView;

    /**
     * Each builder is a copy of the sentence with one range colored. The ranges follow reading
     * order and skip the spaces.
     */
    SpannableStringBuilder sentenceSpan1, sentenceSpan2, sentenceSpan3, sentenceSpan4,
            sentenceSpan5, sentenceSpan6, sentenceSpan7, sentenceSpan8;
    SpannableStringBuilder sentenceSpan9, sentenceSpan10, sentenceSpan11,
            sentenceSpan12, sentenceSpan13;

    /**
     * Only its length, 13, is read, to wrap currentIndex.
     */
    SpannableStringBuilder[] sentenceSpans;

    /**
     * Variant to show on the next tick. It can reach 13 between ticks and is wrapped to 0 on the
     * next call.
     */
    int currentIndex;

    /**
     * Current tick interval in ms (1,300, 1,000 or 700), set by the speed buttons. startTimer
     * reads it, so onResume restores the chosen speed.
     */
    long tickInterval = 1_300;

    private void startTimer() {
        // A 700 ms interval gets a 10,500 ms run and the others 10,000 ms, matching the timers the
        // speed methods build. onFinish restarts the run so ticks continue until cancelled. The
        // field is assigned without cancelling a previous timer, which relies on onPause having
        // cleared it.
        countdownTimer = new CountDownTimer(tickInterval == 700 ? 10_500 : 10_000, tickInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceSentence();
            }

            @Override
            public void onFinish() {
                countdownTimer.start();
            }
        }.start();
    }

    /**
     * With allCapsFlag set, the view's caps transformation is turned off and the string itself is
     * uppercase. Its length stays 37, so the span indices below fit both forms.
     */
    private void applyFontAndSentence() {
        FontManager.applyTextViewFont(this, sentenceText);
        if (FontManager.allCapsFlag) {
            sentenceText.setAllCaps(false);
            sentence = "ESTE HOMBRE VA A HABLAR SOBRE MUEBLES";
            sentenceText.setText(sentence);
        }
    }

    /**
     * Shows variant currentIndex, then increments it. After variant 12 the index is 13, which the
     * next call wraps to 0.
     */
    private void advanceSentence() {
        if (currentIndex == sentenceSpans.length) currentIndex = 0;
        if (currentIndex == 0) sentenceText.setText(sentenceSpan1);
        if (currentIndex == 1) sentenceText.setText(sentenceSpan2);
        if (currentIndex == 2) sentenceText.setText(sentenceSpan3);
        if (currentIndex == 3) sentenceText.setText(sentenceSpan4);
        if (currentIndex == 4) sentenceText.setText(sentenceSpan5);
        if (currentIndex == 5) sentenceText.setText(sentenceSpan6);
        if (currentIndex == 6) sentenceText.setText(sentenceSpan7);
        if (currentIndex == 7) sentenceText.setText(sentenceSpan8);
        if (currentIndex == 8) sentenceText.setText(sentenceSpan9);
        if (currentIndex == 9) sentenceText.setText(sentenceSpan10);
        if (currentIndex == 10) sentenceText.setText(sentenceSpan11);
        if (currentIndex == 11) sentenceText.setText(sentenceSpan12);
        if (currentIndex == 12) sentenceText.setText(sentenceSpan13);
        currentIndex++;
    }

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
     * Cancels any running timer and stores 1,000 ms so a later resume keeps this speed. Marks
     * speedAltaView with the light background and clears the other two, then starts 10-second
     * runs.
     */
    public void asignarVelocidadAlta(View view) {
        if (countdownTimer != null) countdownTimer.cancel();
        tickInterval = 1_000;
        countdownTimer = new CountDownTimer(10_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceSentence();
            }

            @Override
            public void onFinish() {
                countdownTimer.start();
            }
        };
        speedNormalView.setBackgroundColor(Color.WHITE);
        speedAltaView.setBackgroundColor(0xFFD0DFFB);
        speedMaximaView.setBackgroundColor(Color.WHITE);
        countdownTimer.start();
    }

    /**
     * Same pattern with 700 ms ticks and a 10,500 ms run, marking speedMaximaView.
     */
    public void asignarVelocidadMaxima(View view) {
        if (countdownTimer != null) countdownTimer.cancel();
        tickInterval = 700;
        countdownTimer = new CountDownTimer(10_500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceSentence();
            }

            @Override
            public void onFinish() {
                countdownTimer.start();
            }
        };
        speedNormalView.setBackgroundColor(Color.WHITE);
        speedAltaView.setBackgroundColor(Color.WHITE);
        speedMaximaView.setBackgroundColor(0xFFD0DFFB);
        countdownTimer.start();
    }

    /**
     * Returns to the default 1,300 ms and marks speedNormalView.
     */
    public void asignarVelocidadNormal(View view) {
        tickInterval = 1_300;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountDownTimer(10_000, 1_300) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceSentence();
            }

            @Override
            public void onFinish() {
                countdownTimer.start();
            }
        };
        speedNormalView.setBackgroundColor(0xFFD0DFFB);
        speedAltaView.setBackgroundColor(Color.WHITE);
        speedMaximaView.setBackgroundColor(Color.WHITE);
        countdownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_bla3);
        rootLayout = findViewById(R.id.leerBla3);
        sentenceText = findViewById(R.id.tv1);
        currentIndex = 0;
        speedNormalView = findViewById(R.id.ivVelocidadNormal);
        speedAltaView = findViewById(R.id.ivVelocidadAlta);
        speedMaximaView = findViewById(R.id.ivVelocidadMaxima);

        sentence = "Este hombre va a hablar sobre muebles";
        applyFontAndSentence();

        sentenceSpan1 = new SpannableStringBuilder(sentence);
        sentenceSpan2 = new SpannableStringBuilder(sentence);
        sentenceSpan3 = new SpannableStringBuilder(sentence);
        sentenceSpan4 = new SpannableStringBuilder(sentence);
        sentenceSpan5 = new SpannableStringBuilder(sentence);
        sentenceSpan6 = new SpannableStringBuilder(sentence);
        sentenceSpan7 = new SpannableStringBuilder(sentence);
        sentenceSpan8 = new SpannableStringBuilder(sentence);
        sentenceSpan9 = new SpannableStringBuilder(sentence);
        sentenceSpan10 = new SpannableStringBuilder(sentence);
        sentenceSpan11 = new SpannableStringBuilder(sentence);
        sentenceSpan12 = new SpannableStringBuilder(sentence);
        sentenceSpan13 = new SpannableStringBuilder(sentence);

        int colorHighlighted = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluted = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan cs1 = new ForegroundColorSpan(colorHighlighted);
        ForegroundColorSpan cs2 = new ForegroundColorSpan(colorDiluted);

        // Ranges are start-inclusive and end-exclusive over the 37-character sentence. 0–2 and 2–4
        // split the first word, and index 4 is a space, so the next range starts at 5. The last
        // range ends at 37, the sentence length.
        sentenceSpan1.setSpan(cs1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceSpan2.setSpan(cs1, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceSpan3.setSpan(cs1, 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceSpan4.setSpan(cs1, 8, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceSpan5.setSpan(cs1, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceSpan6.setSpan(cs1, 15, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceSpan7.setSpan(cs1, 17, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceSpan8.setSpan(cs1, 19, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceSpan9.setSpan(cs1, 24, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceSpan10.setSpan(cs1, 26, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceSpan11.setSpan(cs1, 30, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceSpan12.setSpan(cs1, 32, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceSpan13.setSpan(cs1, 33, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sentenceSpans = new SpannableStringBuilder[]{
                sentenceSpan1, sentenceSpan2, sentenceSpan3,sentenceSpan4, sentenceSpan5, sentenceSpan6,
                sentenceSpan7, sentenceSpan8, sentenceSpan9,sentenceSpan10, sentenceSpan11, sentenceSpan12,
                sentenceSpan13
        };

        // Shows the first variant before the first tick arrives.
        sentenceText.setText(sentenceSpan1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticking while the activity is not in the foreground and clears the field so
        // onResume builds a fresh timer.
        if (countdownTimer != null) countdownTimer.cancel();
        if (countdownTimer != null) countdownTimer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        enterImmersiveMode();
        // Rebuilds the timer at tickInterval. The speed icons keep the backgrounds last set.
        startTimer();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura " +
                "asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens leerBla4 and finishes this panel. onPause cancels the timer on the way out.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerBla4.class));
        finish();
    }

    public void onbtnVolverClick(View view) {
        // Cancels the timer, then returns to the entry screen and removes this panel from the back
        // stack.
        if (countdownTimer != null) countdownTimer.cancel();
        startActivity(new Intent(this, BlaEntradaActivity.class));
        finish();
    }
}
