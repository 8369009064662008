/*
 * Shows one sentence and highlights one syllable at a time by cycling a countdown timer through
 * ten spannable copies of it. onCreate builds the copies after initTexts may have switched the
 * sentence to capitals. Each tick calls advanceFrame, which shows the frame for frameIndex and
 * wraps at ten. Each of three speed icons replaces the timer with one at a new interval and marks
 * itself with a 0xffd0dffb background. speedLevel records that choice, so onResume can rebuild the
 * same timer after onPause has cancelled and cleared it.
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

public class leerFla3 extends AppCompatActivity {
    // declaracion de variables
    SpannableStringBuilder flowerFrame1, flowerFrame2, flowerFrame3, flowerFrame4, flowerFrame5, flowerFrame6, flowerFrame7, flowerFrame8, flowerFrame9, flowerFrame10;
    SpannableStringBuilder[] frames;
    /**
     * Next frame to show; it wraps to 0 when it reaches frames.length, which is 10.
     */
    int frameIndex;
    String flowersText;
    CountDownTimer timer;
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;
    TextView mainText;

    private ViewGroup rootLayout;

    // 0 = normal, 1 = alta, 2 = maxima; restored by onResume.
    private int speedLevel;

    private void startDefaultTimer() {
        // reproducir timer por defecto
        timer = new CountDownTimer(10000, 1300) {

            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        }.start();
    }

    private void initTexts() {
        FontManager.applyTextViewFont(this, mainText);
        // The capital sentence has the same 30 characters as the mixed-case one, so the span
        // offsets in onCreate still fit it.
        if (FontManager.allCapsFlag) {
            mainText.setAllCaps(false);
            flowersText = "QUIERO FLORES Y FRUTAS FRESCAS";
            mainText.setText(flowersText);
        }
    }

    private void advanceFrame() {
        // The wrap is checked before display, so after flowerFrame10 at index 9 the next tick
        // shows flowerFrame1.
        if (frameIndex == frames.length) frameIndex = 0;

        if (frameIndex == 0)  mainText.setText(flowerFrame1);
        if (frameIndex == 1) mainText.setText(flowerFrame2);
        if (frameIndex == 2) mainText.setText(flowerFrame3);
        if (frameIndex == 3) mainText.setText(flowerFrame4);
        if (frameIndex == 4) mainText.setText(flowerFrame5);
        if (frameIndex == 5) mainText.setText(flowerFrame6);
        if (frameIndex == 6) mainText.setText(flowerFrame7);
        if (frameIndex == 7) mainText.setText(flowerFrame8);
        if (frameIndex == 8) mainText.setText(flowerFrame9);
        if (frameIndex == 9) mainText.setText(flowerFrame10);
        frameIndex++;
    }

    private void hideSystemUi() {
        // SDKs anteriores a 30 usamos flags de sistema; en 30+ usamos WindowInsetsController
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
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

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View view) {
        // The running timer is cancelled by onPause as this activity leaves the foreground.
        Intent intent = new Intent(this, leerFla4.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View view) {
        // Stops the ticks before returning to the entry screen.
        if (timer != null) {
            timer.cancel();
        }
        Intent intent = new Intent(this, FlaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    // onClickListeners de los iconos para cambiar la velocidad
    public void asignarVelocidadAlta(View view) {
        if (timer != null) {
            timer.cancel();
        }
        // 1000 ms ticks. The timer is started only after the icon backgrounds and speedLevel are
        // set.
        timer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        // The selected icon gets 0xffd0dffb and the other two get white, so only one icon is
        // marked at a time.
        highSpeedIcon.setBackgroundColor(0xffd0dffb);
        speedLevel = 1;
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    public void asignarVelocidadMaxima(View view) {
        if (timer != null) {
            timer.cancel();
        }
        // 700 ms ticks over a 10.5 s period.
        timer = new CountDownTimer(10500, 700) {

            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);
        speedLevel = 2;
        timer.start();
    }

    public void asignarVelocidadNormal(View view) {
        if (timer != null) {
            timer.cancel();
        }
        // Same rate as startDefaultTimer; choosing it through the icon also marks the normal icon.
        timer = new CountDownTimer(10000, 1300) {

            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        speedLevel = 0;
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    // metodos del ciclo de vida del activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_fla3);

        rootLayout = findViewById(R.id.leerFla3);

        mainText = findViewById(R.id.tv1);

        frameIndex = 0;
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // 30 characters. initTexts may replace it with the capital form before the spans are
        // built.
        flowersText = "Quiero flores y frutas frescas";

        initTexts();

        flowerFrame1 = new SpannableStringBuilder(flowersText);
        flowerFrame2 = new SpannableStringBuilder(flowersText);
        flowerFrame3 = new SpannableStringBuilder(flowersText);
        flowerFrame4 = new SpannableStringBuilder(flowersText);
        flowerFrame5 = new SpannableStringBuilder(flowersText);
        flowerFrame6 = new SpannableStringBuilder(flowersText);
        flowerFrame7 = new SpannableStringBuilder(flowersText);
        flowerFrame8 = new SpannableStringBuilder(flowersText);
        flowerFrame9 = new SpannableStringBuilder(flowersText);
        flowerFrame10 = new SpannableStringBuilder(flowersText);

        int colorStart = ContextCompat.getColor(this, R.color.colorLetrasDestacada);// color para la sílaba destacada
        int colorEnd = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(colorStart);
        ForegroundColorSpan restLetterSpan = new ForegroundColorSpan(colorEnd);

        // End-exclusive offsets into "Quiero flores y frutas frescas": (0,3) "Qui", (3,4) "e" and
        // (4,6) "ro". The space at 6 is skipped, so (7,10) starts on "flo".
        flowerFrame1.setSpan(highlightSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowerFrame2.setSpan(highlightSpan, 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowerFrame3.setSpan(highlightSpan, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowerFrame4.setSpan(highlightSpan, 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowerFrame5.setSpan(highlightSpan, 10, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowerFrame6.setSpan(highlightSpan, 14, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowerFrame7.setSpan(highlightSpan, 16, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowerFrame8.setSpan(highlightSpan, 19, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // (23,27) "fres" and (27,30) "cas" end exactly at the string's length of 30.
        flowerFrame9.setSpan(highlightSpan, 23, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowerFrame10.setSpan(highlightSpan, 27, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // advanceFrame reads only frames.length; the order here matches its index checks.
        this.frames = new SpannableStringBuilder[]{
                flowerFrame1, flowerFrame2, flowerFrame3, flowerFrame4, flowerFrame5,
                flowerFrame6, flowerFrame7, flowerFrame8, flowerFrame9, flowerFrame10
        };
        mainText.setText(flowerFrame1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // detener timer del autoplay
        if (timer != null) {
            // Cancelling stops the ticks while the activity is in the background, and nulling
            // makes onResume build a new timer.
            timer.cancel();
        }
        if (timer != null) {
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        // reproducir texto con animacion por defecto
        super.onResume();
        hideSystemUi();
        // These handlers do not read their view argument, so null is passed. frameIndex is left
        // unchanged, and the matching icon is marked again. For speedLevel 0, startDefaultTimer
        // leaves the icon backgrounds as they are.
        if (speedLevel == 1) asignarVelocidadAlta(null);
        else if (speedLevel == 2) asignarVelocidadMaxima(null);
        else startDefaultTimer();
    }
}
