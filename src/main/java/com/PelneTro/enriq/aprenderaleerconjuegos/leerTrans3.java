/*
 * Animates one sentence on a single label, colouring one stretch of letters per tick. A repeating
 * CountDownTimer calls advanceFrame, which shows the next of 12 prebuilt frames, each a copy of
 * the sentence with one span. onCreate sets the sentence, lets setupLabel switch it to upper case,
 * then builds the frames from it. The three speed buttons store their period (1300, 1000 or 700
 * ms) in tickInterval and mark the chosen icon. onPause cancels and clears the timer, and
 * onResume's startCycle rebuilds it from tickInterval.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class leerTrans3 extends AppCompatActivity {

    /**
     * Replaced by its upper-case form when FontManager.allCapsFlag is set. Both forms are 39
     * characters, so the span offsets in onCreate fit either.
     */
    String sentence;
    /**
     * Index of the next frame to show, 0 to 11. It is not reset on pause, so a resume continues
     * from the current frame.
     */
    int frameIndex;
    TextView textLabel;
    private ViewGroup rootLayout;
    /**
     * The three speed buttons. The selected one gets background 0xFFD0DFFB and the other two get
     * white.
     */
    ImageView normalSpeedIcon,highSpeedIcon,maxSpeedIcon;
    CountDownTimer cycleTimer;
    /**
     * Tick period in ms. Only the speed buttons change it, and startCycle reads it when it builds
     * a timer.
     */
    private long tickInterval = 1300;

    /**
     * Frames 0 to 11 in display order, each with a single colour span.
     */
    SpannableStringBuilder styledText0, styledText1, styledText2,styledText3, styledText4, styledText5,styledText6, styledText7, styledText8,styledText9, styledText10, styledText11;

    /**
     * advanceFrame reads only its length, 12, to decide when to wrap.
     */
    SpannableStringBuilder[] styledTexts;

    /**
     * Starts at the last chosen step, 1300 ms until a speed is picked. It does not cancel an existing timer; it relies on onPause having
     * cancelled and cleared it.
     */
    private void startCycle() {
        // A 700 ms period gets a 10500 ms run and any other period gets 10000 ms, the same pairs
        // the three speed buttons build.
        cycleTimer = new CountDownTimer(tickInterval == 700 ? 10500 : 10000, tickInterval) {
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            public void onFinish() {

                // Restarts whatever timer the field holds, so the cycle repeats every run until
                // cancelled.
                cycleTimer.start();
            }
        };
        cycleTimer.start();

    }

    /**
     * Applies the shared font to the label. When FontManager.allCapsFlag is set, sentence becomes
     * its upper-case form and the view's caps transform is switched off, so the capitals come from
     * the string that the frames copy.
     */
    private void setupLabel() {
        FontManager.applyTextViewFont(this, textLabel);


        if (FontManager.allCapsFlag) {
            textLabel.setAllCaps(false);
            sentence = "ESTE TREN TRANSPORTA CUADROS ABSTRACTOS";
            textLabel.setText(sentence);
        }
    }

    /**
     * Draws frame frameIndex, then increments it; the twelve branches together amount to showing
     * styledTexts[frameIndex]. Only textLabel changes, so unlike leerTrans2 no other view needs
     * resetting.
     */
    private void advanceFrame() {
        // reiniciamos el contador
        if (frameIndex == styledTexts.length) {
            frameIndex = 0;
        }

        if (frameIndex==0){
            textLabel.setText(styledText0);
        }
        if (frameIndex==1){
            textLabel.setText(styledText1);
        }
        if (frameIndex==2){
            textLabel.setText(styledText2);
        }

        if (frameIndex==3){
            textLabel.setText(styledText3);
        }
        if (frameIndex==4){
            textLabel.setText(styledText4);
        }
        if (frameIndex==5){
            textLabel.setText(styledText5);
        }

        if (frameIndex==6){
            textLabel.setText(styledText6);
        }
        if (frameIndex==7){
            textLabel.setText(styledText7);
        }
        if (frameIndex==8){
            textLabel.setText(styledText8);
        }

        if (frameIndex==9){
            textLabel.setText(styledText9);
        }
        if (frameIndex==10){
            textLabel.setText(styledText10);
        }
        if (frameIndex==11){
            textLabel.setText(styledText11);
        }

        frameIndex++;

    }

    /**
     * Hides the bars the same way as leerTrans2: View flags on rootLayout below API 30, and
     * WindowInsetsController from API 30, where a swipe shows the bars briefly.
     */
    @SuppressLint("InlinedApi")
    private void hideSystemBars() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(
                        WindowInsets.Type.statusBars()
                                | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Cancels the current timer and starts one ticking every 1000 ms. It records 1000 in
     * tickInterval so startCycle rebuilds this speed after a pause, and frameIndex is kept.
     */
    public void asignarVelocidadAlta(View view) {


        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {

                advanceFrame();
            }

            public void onFinish() {
                cycleTimer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        tickInterval = 1000;
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        cycleTimer.start();
    }

    /**
     * 700 ms ticks over a 10500 ms run, exactly 15 intervals; this also stores 700, which
     * startCycle maps back to the same 10500 ms run.
     */
    public void asignarVelocidadMaxima(View view) {


        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = new CountDownTimer(10500, 700) {
            public void onTick(long millisUntilFinished) {

                advanceFrame();
            }

            public void onFinish() {
                cycleTimer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        tickInterval = 700;
        cycleTimer.start();

    }

    /**
     * Returns to the 1300 ms default and marks the normal icon as selected.
     */
    public void asignarVelocidadNormal(View view) {

        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {

                advanceFrame();
            }

            public void onFinish() {
                cycleTimer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        tickInterval = 1300;
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        cycleTimer.start();
    }

    /**
     * The timer is not started here; onResume starts it once onCreate has returned. The frames
     * must be built after setupLabel has run, and styledTexts must be assigned before the first
     * tick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_trans3);
        rootLayout = findViewById(R.id.leerTrans3);
        textLabel = findViewById(R.id.tv1);
        frameIndex=0;
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        sentence = "Este tren transporta cuadros abstractos";

        setupLabel();
        styledText0 = new SpannableStringBuilder(sentence);
        styledText1 = new SpannableStringBuilder(sentence);
        styledText2 = new SpannableStringBuilder(sentence);
        styledText3 = new SpannableStringBuilder(sentence);
        styledText4 = new SpannableStringBuilder(sentence);
        styledText5 = new SpannableStringBuilder(sentence);
        styledText6 = new SpannableStringBuilder(sentence);
        styledText7 = new SpannableStringBuilder(sentence);
        styledText8 = new SpannableStringBuilder(sentence);
        styledText9 = new SpannableStringBuilder(sentence);
        styledText10 = new SpannableStringBuilder(sentence);
        styledText11 = new SpannableStringBuilder(sentence);

        int white = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int grey = ContextCompat.getColor(this, R.color.colorLetrasDiluida);


        ForegroundColorSpan fcs1 = new ForegroundColorSpan(white);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(grey);


        // Offsets are end-exclusive positions in the 39-character sentence: 0-2 Es, 2-4 te, 5-9
        // tren, 10-15 trans, 15-18 por and 18-20 ta. The spaces at 4, 9, 20 and 28 are never
        // coloured.
        styledText0.setSpan(fcs1, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText1.setSpan(fcs1, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText2.setSpan(fcs1, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText3.setSpan(fcs1, 10, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText4.setSpan(fcs1, 15, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText5.setSpan(fcs1, 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The rest continues 21-23 cu, 23-24 a, 24-28 dros, 29-32 abs, 32-36 trac and 36-39 tos,
        // ending exactly at the sentence's length.
        styledText6.setSpan(fcs1, 21, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText7.setSpan(fcs1, 23, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText8.setSpan(fcs1, 24, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText9.setSpan(fcs1, 29, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText10.setSpan(fcs1, 32, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText11.setSpan(fcs1, 36, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        styledTexts = new SpannableStringBuilder[]{ styledText0, styledText1, styledText2,styledText3, styledText4, styledText5,styledText6, styledText7, styledText8,styledText9, styledText10, styledText11};

        // Frame 0 is shown before any tick. With frameIndex at 0, the first tick draws this same
        // frame again.
        textLabel.setText(styledText0);

    }

    @Override
    protected void onPause() {
        super.onPause();


        // After this, onResume restarts at the last chosen speed. The icon
        // backgrounds keep their last state.
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        if (cycleTimer != null) {
            cycleTimer = null;
        }

    }
    @Override
    protected void onResume() {
        super.onResume();

        hideSystemBars();
        startCycle();

    }
    /**
     * Shows the same fixed Spanish instructions as leerTrans2 in a long toast.
     */
    public void onbtnHelpClick(View view) {
        Context context = this;
        CharSequence text = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }


    /**
     * Opens leerTrans4 and finishes this activity. onPause runs as the activity finishes and stops
     * the timer.
     */
    public void onbtnSiguienteClick(View view) {
        // abrimos leerTrans4
        Intent toleerTrans4 = new Intent(this, leerTrans4.class);
        startActivity(toleerTrans4);
        finish();
    }

    /**
     * Cancels the timer straight away, then opens TransEntradaActivity and finishes this one.
     */
    public void onbtnVolverClick(View view) {

        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        // abrimos transEntrada
        Intent toTransEntrada = new Intent(this, TransEntradaActivity.class);
        startActivity(toTransEntrada);
        finish();
    }
}
