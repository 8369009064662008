/*
 * Animates a reading exercise over eight word labels, colouring one stretch of letters of one word
 * at a time. A repeating CountDownTimer calls advanceFrame on each tick, and each call shows the
 * next of 23 prebuilt spanned frames. onCreate loads the eight words and lets setupLabels switch
 * them to upper case. It then builds the frames from those words and lists them in styledTexts.
 * speedLevel picks the tick period (1300, 1000 or 700 ms); the speed button cycles it, and
 * onResume rebuilds the matching timer after onPause has cancelled and cleared the old one.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.annotation.SuppressLint;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class leerTrans2 extends AppCompatActivity {

    /**
     * 0 means the 1300 ms default, 1 means 1000 ms and 2 means 700 ms. onbtnVelocidadClick steps
     * it and stores 3 back as 0, and onResume reads it to choose which timer to build.
     */
    int speedLevel;
    /**
     * Shows the drawable for the current speed; only onbtnVelocidadClick changes it, so it keeps
     * its image across a pause and resume.
     */
    ImageView speedIcon;
    /**
     * Read only by hideSystemBars below API 30, where the system UI flags are set on this view.
     */
    private ViewGroup rootLayout;
    /**
     * These start in lower case. setupLabels swaps in upper-case forms when FontManager.allCapsFlag
     * is set, and the spanned frames in onCreate are copied from whichever form is stored here.
     */
    String transportWord,obstacleWord,monsterWord,trainWord,abstractWord,instrumentsWord,buildWord,farmWord;
    /**
     * Index of the next frame advanceFrame will draw, 0 to 22. It is set to 0 only in onCreate and
     * on wrap, so after a pause the cycle continues from the frame where it stopped.
     */
    int stepIndex;
    /**
     * The timer that drives advanceFrame. Each speed method cancels the previous one before
     * replacing it, and onPause cancels it and sets it to null.
     */
    CountDownTimer cycleTimer;
    /**
     * Layout labels tv1 to tv8, one word each. advanceFrame puts a coloured frame on one label and
     * resets the others to the plain stored strings.
     */
    TextView wordLabel1,wordLabel2,wordLabel3,wordLabel4,wordLabel5,wordLabel6,wordLabel7,wordLabel8;

    /**
     * Each frame is a copy of one word carrying a single colour span, and its number is the
     * stepIndex at which advanceFrame shows it.
     */
    SpannableStringBuilder styledText0, styledText1, styledText2,styledText3, styledText4, styledText5,styledText6, styledText7, styledText8,styledText9, styledText10, styledText11,
            styledText12, styledText13, styledText14,styledText15, styledText16, styledText17,styledText18, styledText19, styledText20,styledText21, styledText22;

    /**
     * The same frames in step order. advanceFrame uses only the array's length, 23, to know when
     * to wrap stepIndex.
     */
    SpannableStringBuilder[] styledTexts;

    /**
     * Builds the default timer, ticking every 1300 ms over a 10 s run. It does not cancel an
     * earlier timer; onResume calls it only after onPause has cleared the field. onFinish restarts
     * the timer held in the field, so the cycle repeats every run until something cancels it.
     */
    private void startCycle() {
        cycleTimer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            public void onFinish() {

                cycleTimer.start();
            }
        };
        cycleTimer.start();

    }

    /**
     * Applies the shared font to all eight labels. When FontManager.allCapsFlag is set, the stored
     * words become upper-case strings of the same length, so the span offsets in onCreate fit
     * either form. For example, TRANSPORTE and transporte are both 10 characters, and OBSTÁCULO
     * and obstáculo are both 9.
     */
    private void setupLabels() {
        FontManager.applyTextViewFont(this, wordLabel1);
        FontManager.applyTextViewFont(this, wordLabel2);
        FontManager.applyTextViewFont(this, wordLabel3);
        FontManager.applyTextViewFont(this, wordLabel4);
        FontManager.applyTextViewFont(this, wordLabel5);
        FontManager.applyTextViewFont(this, wordLabel6);
        FontManager.applyTextViewFont(this, wordLabel7);
        FontManager.applyTextViewFont(this, wordLabel8);

        if (FontManager.allCapsFlag) {
            // The view-level caps transform is switched off, so the capitals come only from the
            // strings assigned below, which the frames and the resets in advanceFrame also use.
            wordLabel1.setAllCaps(false);
            wordLabel2.setAllCaps(false);
            wordLabel3.setAllCaps(false);
            wordLabel4.setAllCaps(false);
            wordLabel5.setAllCaps(false);
            wordLabel6.setAllCaps(false);
            wordLabel7.setAllCaps(false);
            wordLabel8.setAllCaps(false);
            transportWord = "TRANSPORTE";
            obstacleWord = "OBSTÁCULO";
            monsterWord = "MONSTRUO";
            trainWord = "TREN";
            abstractWord = "ABSTRACTO";
            instrumentsWord = "INSTRUMENTOS";
            buildWord = "CONSTRUIR";
            farmWord = "GRANJA";
            wordLabel1.setText(transportWord);
            wordLabel2.setText(obstacleWord);
            wordLabel3.setText(monsterWord);
            wordLabel4.setText(trainWord);
            wordLabel5.setText(abstractWord);
            wordLabel6.setText(instrumentsWord);
            wordLabel7.setText(buildWord);
            wordLabel8.setText(farmWord);
        }
    }

    /**
     * Draws frame stepIndex, then increments it. Frames are grouped by word: 0-2 transporte on
     * label 1, 3-5 abstracto on label 5, 6-9 obstáculo on label 2, 10-13 instrumentos on label 6,
     * 14-16 monstruo on label 3, 17-19 construir on label 7, 20 tren on label 4, and 21-22 granja
     * on label 8. The first frame of each group also resets the other seven labels to plain text,
     * clearing the previous word's colouring; later frames in a group replace only their own
     * label.
     */
    private void advanceFrame() {
        // reiniciamos el contador
        if (stepIndex == styledTexts.length) {
            stepIndex = 0;
        }

        // Besides drawing frame 0, this resets labels 2 to 8, which clears the granja colouring
        // left on label 8 when the cycle wraps.
        if (stepIndex==0){
            wordLabel1.setText(styledText0);
            wordLabel2.setText(obstacleWord);
            wordLabel3.setText(monsterWord);
            wordLabel4.setText(trainWord);
            wordLabel5.setText(abstractWord);
            wordLabel6.setText(instrumentsWord);
            wordLabel7.setText(buildWord);
            wordLabel8.setText(farmWord);


        }
        // Frames 1 and 2 move the colour along transporte, first to characters 5-8 (por) and then
        // to 8-10 (te).
        if (stepIndex==1){
            wordLabel1.setText(styledText1);
        }
        if (stepIndex==2){
            wordLabel1.setText(styledText2);
        }

        // Starts the abstracto group. Label 1 gets its plain word back here, because frame 2 left
        // it coloured.
        if (stepIndex==3){
            wordLabel5.setText(styledText3);
            wordLabel2.setText(obstacleWord);
            wordLabel3.setText(monsterWord);
            wordLabel4.setText(trainWord);
            wordLabel1.setText(transportWord);
            wordLabel6.setText(instrumentsWord);
            wordLabel7.setText(buildWord);
            wordLabel8.setText(farmWord);


        }
        if (stepIndex==4){
            wordLabel5.setText(styledText4);
        }
        if (stepIndex==5){
            wordLabel5.setText(styledText5);
        }

        // Starts the obstáculo group with four frames; label 5 is reset because frame 5 left
        // abstracto coloured.
        if (stepIndex==6){
            wordLabel2.setText(styledText6);
            wordLabel1.setText(transportWord);
            wordLabel3.setText(monsterWord);
            wordLabel4.setText(trainWord);
            wordLabel5.setText(abstractWord);
            wordLabel6.setText(instrumentsWord);
            wordLabel7.setText(buildWord);
            wordLabel8.setText(farmWord);

        }
        if (stepIndex==7){
            wordLabel2.setText(styledText7);
        }
        if (stepIndex==8){
            wordLabel2.setText(styledText8);
        }
        if (stepIndex==9){
            wordLabel2.setText(styledText9);
        }

        // Starts the instrumentos group; label 2 loses the colouring from frame 9.
        if (stepIndex==10){
            wordLabel6.setText(styledText10);
            wordLabel2.setText(obstacleWord);
            wordLabel3.setText(monsterWord);
            wordLabel4.setText(trainWord);
            wordLabel5.setText(abstractWord);
            wordLabel1.setText(transportWord);
            wordLabel7.setText(buildWord);
            wordLabel8.setText(farmWord);

        }
        if (stepIndex==11){
            wordLabel6.setText(styledText11);
        }
        if (stepIndex==12){
            wordLabel6.setText(styledText12);
        }
        if (stepIndex==13){
            wordLabel6.setText(styledText13);
        }
        // Starts the monstruo group; label 6 loses the colouring from frame 13.
        if (stepIndex==14){
            wordLabel3.setText(styledText14);
            wordLabel2.setText(obstacleWord);
            wordLabel1.setText(transportWord);
            wordLabel4.setText(trainWord);
            wordLabel5.setText(abstractWord);
            wordLabel6.setText(instrumentsWord);
            wordLabel7.setText(buildWord);
            wordLabel8.setText(farmWord);


        }
        if (stepIndex==15){
            wordLabel3.setText(styledText15);
        }
        if (stepIndex==16){
            wordLabel3.setText(styledText16);
        }
        // Starts the construir group; label 3 loses the colouring from frame 16.
        if (stepIndex==17){
            wordLabel7.setText(styledText17);
            wordLabel2.setText(obstacleWord);
            wordLabel3.setText(monsterWord);
            wordLabel4.setText(trainWord);
            wordLabel5.setText(abstractWord);
            wordLabel6.setText(instrumentsWord);
            wordLabel1.setText(transportWord);
            wordLabel8.setText(farmWord);

        }
        if (stepIndex==18){
            wordLabel7.setText(styledText18);
        }
        if (stepIndex==19){
            wordLabel7.setText(styledText19);
        }

        // tren has a single frame whose span covers all four letters, so the next tick moves
        // straight on to granja.
        if (stepIndex==20){
            wordLabel4.setText(styledText20);
            wordLabel2.setText(obstacleWord);
            wordLabel3.setText(monsterWord);
            wordLabel1.setText(transportWord);
            wordLabel5.setText(abstractWord);
            wordLabel6.setText(instrumentsWord);
            wordLabel7.setText(buildWord);
            wordLabel8.setText(farmWord);
        }
        // Resetting label 4 here removes the colouring from tren's single frame.
        if (stepIndex==21){
            wordLabel8.setText(styledText21);
            wordLabel2.setText(obstacleWord);
            wordLabel3.setText(monsterWord);
            wordLabel4.setText(trainWord);
            wordLabel5.setText(abstractWord);
            wordLabel6.setText(instrumentsWord);
            wordLabel7.setText(buildWord);
            wordLabel1.setText(transportWord);

        }
        if (stepIndex==22){
            wordLabel8.setText(styledText22);
        }
        // Incremented after drawing, so between ticks the field holds the frame still to come.
        stepIndex++;

    }

    /**
     * Hides the status bar, the navigation bar and the action bar. Below API 30 it sets View
     * system UI flags on rootLayout; from API 30 it uses the window's WindowInsetsController. The
     * lint suppression covers constants referenced from newer API levels, and the SDK check keeps
     * each path on the versions that have it.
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
            // Lets the window content extend behind the system bars instead of being inset by
            // them.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(
                        WindowInsets.Type.statusBars()
                                | WindowInsets.Type.navigationBars());
                // A swipe from the screen edge shows the bars briefly, and they hide again
                // afterwards.
                windowInsetsController.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }
    /**
     * Replaces the running timer with one ticking every 1000 ms. The old timer is cancelled first
     * so two timers do not both call advanceFrame. stepIndex is left as it is, so the animation
     * carries on from the current frame at the new pace.
     */
    public void setMediumSpeed() {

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
        cycleTimer.start();
    }
    /**
     * 700 ms ticks over a 10500 ms run, which is exactly 15 intervals; otherwise this works the
     * same way as setMediumSpeed.
     */
    public void setHighSpeed() {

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
        cycleTimer.start();
    }
    /**
     * Same timing as startCycle, 1300 ms over 10 s, but it cancels the existing timer first, which
     * startCycle does not.
     */
    public void setLowSpeed() {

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
        cycleTimer.start();
    }

    /**
     * Only sets up views, words and frames; the timer is started later by onResume. styledTexts
     * has to be assigned here, because advanceFrame reads its length on the first tick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_trans2);
        rootLayout = findViewById(R.id.leerTrans2);
        wordLabel1 = findViewById(R.id.tv1);
        wordLabel2 = findViewById(R.id.tv2);
        wordLabel3 = findViewById(R.id.tv3);
        wordLabel4 = findViewById(R.id.tv4);
        wordLabel5 = findViewById(R.id.tv5);
        wordLabel6 = findViewById(R.id.tv6);
        wordLabel7 = findViewById(R.id.tv7);
        wordLabel8 = findViewById(R.id.tv8);
        // With speedLevel at 0, the first onResume falls through to startCycle's 1300 ms timer.
        stepIndex=0;
        speedLevel=0;
        speedIcon = findViewById(R.id.ivVelocidad);
        transportWord = "transporte";
        obstacleWord = "obstáculo";
        monsterWord = "monstruo";
        trainWord = "tren";
        abstractWord = "abstracto";
        instrumentsWord = "instrumentos";
        buildWord = "construir";
        farmWord = "granja";

        // Must run before the builders below. Each builder copies the word as it stands at that
        // moment, so moving this call later would leave lower-case frames among upper-case plain
        // labels.
        setupLabels();
        styledText0 = new SpannableStringBuilder(transportWord);
        styledText1 = new SpannableStringBuilder(transportWord);
        styledText2 = new SpannableStringBuilder(transportWord);
        styledText3 = new SpannableStringBuilder(abstractWord);
        styledText4 = new SpannableStringBuilder(abstractWord);
        styledText5 = new SpannableStringBuilder(abstractWord);
        styledText6 = new SpannableStringBuilder(obstacleWord);
        styledText7 = new SpannableStringBuilder(obstacleWord);
        styledText8 = new SpannableStringBuilder(obstacleWord);

        styledText9 = new SpannableStringBuilder(obstacleWord);
        styledText10 = new SpannableStringBuilder(instrumentsWord);
        styledText11 = new SpannableStringBuilder(instrumentsWord);

        styledText12 = new SpannableStringBuilder(instrumentsWord);
        styledText13 = new SpannableStringBuilder(instrumentsWord);
        styledText14 = new SpannableStringBuilder(monsterWord);

        styledText15 = new SpannableStringBuilder(monsterWord);
        styledText16 = new SpannableStringBuilder(monsterWord);
        styledText17 = new SpannableStringBuilder(buildWord);

        styledText18 = new SpannableStringBuilder(buildWord);
        styledText19 = new SpannableStringBuilder(buildWord);
        styledText20 = new SpannableStringBuilder(trainWord);
        styledText21 = new SpannableStringBuilder(farmWord);
        styledText22 = new SpannableStringBuilder(farmWord);

        int white = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int grey = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int green = ContextCompat.getColor(this, R.color.colorAccent);
        int violet = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan fcs1 = new ForegroundColorSpan(white);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(grey);
        ForegroundColorSpan fcs3 = new ForegroundColorSpan(green);
        ForegroundColorSpan fcs4 = new ForegroundColorSpan(violet);

        // Offsets are end-exclusive character positions in the word: on transporte, 0-5 is trans,
        // 5-8 is por and 8-10 is te. Each frame has one span, so a tick colours a single piece
        // rather than a growing prefix. fcs1 (colorLetrasDestacada) serves transporte, abstracto,
        // monstruo and construir, and fcs3 (colorAccent) serves obstáculo, instrumentos, tren and
        // granja.
        styledText0.setSpan(fcs1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText1.setSpan(fcs1, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText2.setSpan(fcs1, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText3.setSpan(fcs1, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText4.setSpan(fcs1, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText5.setSpan(fcs1, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // obstáculo is split 0-3 obs, 3-5 tá, 5-7 cu and 7-9 lo; the accented letter counts as one
        // character.
        styledText6.setSpan(fcs3, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText7.setSpan(fcs3, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText8.setSpan(fcs3, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText9.setSpan(fcs3, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText10.setSpan(fcs3, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText11.setSpan(fcs3, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // instrumentos continues with 6-9 men and 9-12 tos, ending at the word's length of 12.
        styledText12.setSpan(fcs3, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText13.setSpan(fcs3, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // monstruo is split 0-4 mons, 4-7 tru and 7-8 o; construir below uses 0-4 cons, 4-7 tru
        // and 7-9 ir.
        styledText14.setSpan(fcs1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText15.setSpan(fcs1, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText16.setSpan(fcs1, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        styledText17.setSpan(fcs1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText18.setSpan(fcs1, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText19.setSpan(fcs1, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // tren gets one frame over all 4 letters, and granja is split 0-4 gran and 4-6 ja.
        styledText20.setSpan(fcs3, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText21.setSpan(fcs3, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText22.setSpan(fcs3, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        styledTexts = new SpannableStringBuilder[]{ styledText0, styledText1, styledText2,styledText3, styledText4, styledText5,styledText6, styledText7, styledText8,styledText9, styledText10, styledText11,
                styledText12, styledText13, styledText14,styledText15, styledText16, styledText17,styledText18, styledText19, styledText20,styledText21, styledText22};

        // Frame 0 is shown before any tick. Because stepIndex is still 0, the first tick draws
        // this same frame again before moving on.
        wordLabel1.setText(styledText0);

    }

    @Override
    protected void onPause() {
        super.onPause();


        // Cancelling stops ticks while the screen is hidden. Clearing the field lets onResume
        // start a fresh timer at the step matching speedLevel; speedLevel and the icon keep
        // their values.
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
        // Rebuilds the timer for the remembered speed. Any level other than 1 or 2 falls back to
        // startCycle's 1300 ms timer.
        if (speedLevel == 1) {
            setMediumSpeed();
        } else if (speedLevel == 2) {
            setHighSpeed();
        } else {
            startCycle();
        }

    }
    /**
     * Shows fixed Spanish instructions as a long toast; the View parameter gives it the
     * click-handler signature.
     */
    public void onbtnHelpClick(View view) {
        Context context = this;
        CharSequence text = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    /**
     * Cycles the speed 0 → 1 (1000 ms) → 2 (700 ms) → 3, and at 3 it applies 1300 ms and stores 0,
     * so the next press goes to medium again. Each step swaps the icon, replaces the timer through
     * the matching speed method and shows a short toast naming the speed. Any other value returns
     * before a toast is made.
     */
    public void onbtnVelocidadClick(View view) {
        Context context = this;
        CharSequence text="";
        int duration = Toast.LENGTH_SHORT;

        speedLevel++;
        if (speedLevel == 1) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_alta);
            setMediumSpeed();
            text = "Velocidad media";
        }
        else if (speedLevel == 2){
            speedIcon.setImageResource(R.drawable.ic_velocidad_maxima);
            setHighSpeed();
            text = "Velocidad alta";
        }
        else if (speedLevel == 3){
            speedIcon.setImageResource(R.drawable.ic_velocidad_normal);
            setLowSpeed();
            text = "Velocidad baja";
            speedLevel=0;
        }
        else {
            return;
        }

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    /**
     * Opens leerTrans3 and finishes this activity. The timer is stopped by onPause as the activity
     * finishes, not here.
     */
    public void onbtnSiguienteClick(View view) {
        // abrimos leerTrans3
        Intent toleerTrans3 = new Intent(this, leerTrans3.class);
        startActivity(toleerTrans3);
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
