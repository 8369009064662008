/*
 * Runs a timed reading exercise on four fixed sentences, shown as two pairs in two TextViews,
 * coloring one stretch of letters at a time. onCreate builds 27 SpannableStringBuilders and stores
 * them in textPanels. Each one is a copy of a sentence with a single colored span. A looping
 * CountDownTimer calls showNextPanel on every tick, which shows the panel at panelIndex and
 * advances it, wrapping at the array length. onResume creates the timer, onPause cancels and drops
 * it, and the speed button swaps it for one with a different tick interval chosen by speedLevel.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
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

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

public class leerMar2 extends AppCompatActivity {
    private ViewGroup rootLayout;
    TextView mainText, subText;
    /**
     * The active ticker. Every start method assigns it, and onPause cancels it and sets it to null
     * so the next onResume starts a fresh one.
     */
    CountDownTimer autoAdvanceTimer;
    /**
     * Index of the next panel to show, 0 to 26. showNextPanel resets it to 0 when it reaches
     * textPanels.length (27).
     */
    int panelIndex;
    SpannableStringBuilder textPanel0;
    SpannableStringBuilder textPanel1;
    SpannableStringBuilder textPanel2;
    SpannableStringBuilder textPanel3;
    SpannableStringBuilder textPanel4;
    SpannableStringBuilder textPanel5;
    SpannableStringBuilder textPanel6;
    SpannableStringBuilder textPanel7;
    SpannableStringBuilder textPanel8;
    SpannableStringBuilder textPanel9;
    SpannableStringBuilder textPanel10;
    SpannableStringBuilder textPanel11;
    SpannableStringBuilder textPanel12;
    SpannableStringBuilder textPanel13;
    SpannableStringBuilder textPanel14;
    SpannableStringBuilder textPanel15;
    SpannableStringBuilder textPanel16;
    SpannableStringBuilder textPanel17;
    SpannableStringBuilder textPanel18;
    SpannableStringBuilder textPanel19;
    SpannableStringBuilder textPanel20;
    SpannableStringBuilder textPanel21;
    SpannableStringBuilder textPanel22;
    SpannableStringBuilder textPanel23;
    SpannableStringBuilder textPanel24;
    SpannableStringBuilder textPanel25;
    SpannableStringBuilder textPanel26;
    /**
     * Only its length is read, as the wrap point in showNextPanel. A new panel needs both an entry
     * here and its own branch there.
     */
    SpannableStringBuilder[] textPanels;
    String firstLine, secondLine, thirdLine, fourthLine;
    /**
     * 0 is slow (1300 ms), 1 is medium (1000 ms) and 2 is fast (700 ms). onbtnVelocidadClick
     * cycles it, and onResume reads it to restart at the same pace.
     */
    int speedLevel;
    ImageView speedIcon;






    /**
     * Starts the default slow pace with a tick about every 1300 ms, without cancelling any earlier
     * timer. It relies on onPause having cancelled and cleared the previous one.
     */
    private void startAutoAdvance() {
        autoAdvanceTimer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }
            @Override
            public void onFinish() {
                // Restarting from onFinish makes the loop endless until cancel is called. Position
                // is kept by panelIndex, not by the timer, so each restart continues the sequence.
                autoAdvanceTimer.start();
            }
        }.start();
    }

    /**
     * In upper-case mode the four sentences are replaced by upper-case strings instead of using
     * the view's allCaps, so the spans built later in onCreate sit on that same text. Each
     * upper-case string has the length of its mixed-case one (22 characters for the first), so the
     * fixed span offsets still fit.
     */
    private void initTextStyle() {
        FontManager.applyTextViewFont(this, mainText);
        FontManager.applyTextViewFont(this, subText);

        if (FontManager.allCapsFlag) {
            mainText.setAllCaps(false);
            subText.setAllCaps(false);
            firstLine = "TENGO QUE CORRER MUCHO";
            secondLine = "PARA PODER GANAR";
            thirdLine = "ME VAS A AYUDAR";
            fourthLine = "SÍ, TE VOY A ANIMAR";

            mainText.setText(firstLine);
            subText.setText(secondLine);
        }
    }
    /**
     * Shows one panel per call, in four groups. Indices 0-6 light the first sentence in mainText,
     * 7-12 the second in subText, 13-18 the third in mainText and 19-26 the fourth in subText. The
     * first index of each group also resets the other TextView to a plain sentence, so only one
     * highlight shows. For example, index 7 puts plain firstLine back in mainText, and index 13
     * puts plain fourthLine in subText.
     */
    private void showNextPanel() {
        // The wrap check runs before display, so after index 26 the next call shows panel 0 again.
        if(panelIndex ==textPanels.length)
            panelIndex =0;
        if(panelIndex ==0){
            mainText.setText(textPanel0);
            subText.setText(secondLine);}
        if(panelIndex ==1)
            mainText.setText(textPanel1);
        if(panelIndex ==2)
            mainText.setText(textPanel2);
        if(panelIndex ==3)
            mainText.setText(textPanel3);
        if(panelIndex ==4)
            mainText.setText(textPanel4);
        if(panelIndex ==5)
            mainText.setText(textPanel5);
        if(panelIndex ==6)
            mainText.setText(textPanel6);

        if(panelIndex ==7){
            subText.setText(textPanel7);
            mainText.setText(firstLine);}
        if(panelIndex ==8)
            subText.setText(textPanel8);
        if(panelIndex ==9)
            subText.setText(textPanel9);
        if(panelIndex ==10)
            subText.setText(textPanel10);
        if(panelIndex ==11)
            subText.setText(textPanel11);
        if(panelIndex ==12)
            subText.setText(textPanel12);

        if(panelIndex ==13){
            mainText.setText(textPanel13);
            subText.setText(fourthLine);}
        if(panelIndex ==14)
            mainText.setText(textPanel14);
        if(panelIndex ==15)
            mainText.setText(textPanel15);
        if(panelIndex ==16)
            mainText.setText(textPanel16);
        if(panelIndex ==17)
            mainText.setText(textPanel17);
        if(panelIndex ==18)
            mainText.setText(textPanel18);

        if(panelIndex ==19){
            subText.setText(textPanel19);
            mainText.setText(thirdLine);}
        if(panelIndex ==20)
            subText.setText(textPanel20);
        if(panelIndex ==21)
            subText.setText(textPanel21);
        if(panelIndex ==22)
            subText.setText(textPanel22);
        if(panelIndex ==23)
            subText.setText(textPanel23);
        if(panelIndex ==24)
            subText.setText(textPanel24);
        if(panelIndex ==25)
            subText.setText(textPanel25);
        if(panelIndex ==26)
            subText.setText(textPanel26);


        // Incremented after display, so the field names the panel the next tick will show.
        panelIndex++;
    }

    /**
     * Hides the action bar and the status and navigation bars. Below API 30 (VERSION_CODES.R) it
     * sets the older system UI flags on rootLayout, so rootLayout must already be assigned. From
     * API 30 on it uses the window's insets controller, where a swipe brings the bars back
     * briefly.
     */
    private void hideSystemBars() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        else {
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
     * Each speed method cancels the current timer before replacing it, so only the new one drives
     * showNextPanel afterwards. panelIndex is kept, so the new pace continues from the current
     * panel.
     */
    public void startMediumSpeed(){
        if (autoAdvanceTimer != null) autoAdvanceTimer.cancel();
        autoAdvanceTimer = new CountDownTimer(10000, 1000) {
            @Override public void onTick(long millisUntilFinished) { showNextPanel(); }
            @Override public void onFinish() { autoAdvanceTimer.start(); }
        };
        autoAdvanceTimer.start();
    }
    public void startFastSpeed(){
        if (autoAdvanceTimer != null) autoAdvanceTimer.cancel();
        // The fast pace ticks every 700 ms over a 10500 ms run before restarting.
        autoAdvanceTimer = new CountDownTimer(10500, 700) {
            @Override public void onTick(long millisUntilFinished) { showNextPanel(); }
            @Override public void onFinish() { autoAdvanceTimer.start(); }
        };
        autoAdvanceTimer.start();
    }
    public void startSlowSpeed(){
        if (autoAdvanceTimer != null) autoAdvanceTimer.cancel();
        // Same 10000/1300 timing as startAutoAdvance, but it cancels the running timer first,
        // because it is called while one is active.
        autoAdvanceTimer = new CountDownTimer(10000, 1300) {
            @Override public void onTick(long millisUntilFinished) { showNextPanel(); }
            @Override public void onFinish() { autoAdvanceTimer.start(); }
        };
        autoAdvanceTimer.start();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_mar2);

        rootLayout = findViewById(R.id.leerMar2);
        mainText = findViewById(R.id.tv1);
        subText = findViewById(R.id.tv2);
        panelIndex = 0;
        speedLevel=0;
        speedIcon = findViewById(R.id.ivVelocidad);
        firstLine = "Tengo que correr mucho";
        secondLine = "Para poder ganar";
        thirdLine = "Me vas a ayudar";
        fourthLine = "Sí, te voy a animar";

        // Must run after the default sentences are assigned and before the panels are copied from
        // them, so upper-case mode reaches every panel. The timer is not started in onCreate;
        // onResume does that.
        initTextStyle();

        // Panels 0-6 copy the first sentence, 7-12 the second, 13-18 the third and 19-26 the
        // fourth. Each copy later receives exactly one colored span.
        textPanel0 = new SpannableStringBuilder(firstLine);
        textPanel1 = new SpannableStringBuilder(firstLine);
        textPanel2 = new SpannableStringBuilder(firstLine);
        textPanel3 = new SpannableStringBuilder(firstLine);
        textPanel4 = new SpannableStringBuilder(firstLine);
        textPanel5 = new SpannableStringBuilder(firstLine);
        textPanel6 = new SpannableStringBuilder(firstLine);
        textPanel7 = new SpannableStringBuilder(secondLine);
        textPanel8 = new SpannableStringBuilder(secondLine);
        textPanel9 = new SpannableStringBuilder(secondLine);
        textPanel10 = new SpannableStringBuilder(secondLine);
        textPanel11 = new SpannableStringBuilder(secondLine);
        textPanel12 = new SpannableStringBuilder(secondLine);
        textPanel13 = new SpannableStringBuilder(thirdLine);
        textPanel14 = new SpannableStringBuilder(thirdLine);
        textPanel15 = new SpannableStringBuilder(thirdLine);
        textPanel16 = new SpannableStringBuilder(thirdLine);
        textPanel17 = new SpannableStringBuilder(thirdLine);
        textPanel18 = new SpannableStringBuilder(thirdLine);
        textPanel19 = new SpannableStringBuilder(fourthLine);
        textPanel20 = new SpannableStringBuilder(fourthLine);
        textPanel21 = new SpannableStringBuilder(fourthLine);
        textPanel22 = new SpannableStringBuilder(fourthLine);
        textPanel23 = new SpannableStringBuilder(fourthLine);
        textPanel24 = new SpannableStringBuilder(fourthLine);
        textPanel25 = new SpannableStringBuilder(fourthLine);
        textPanel26 = new SpannableStringBuilder(fourthLine);

        int filaFluida= ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int filaDiluida= ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int filaAsistida= ContextCompat.getColor(this, R.color.colorAccent);
        int filaExterna= ContextCompat.getColor(this, R.color.colorVioletaClaro);
        // foregroundColorSpan1 marks the first and third sentences and foregroundColorSpan3 the
        // second and fourth. One span object is attached to several builders.
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(filaFluida);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(filaDiluida);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(filaAsistida);
        ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(filaExterna);

        // Offsets are end-exclusive character indexes into the sentence. In "Tengo que correr
        // mucho", panels 0-6 cover "Ten", "go", "que", "co", "rrer", "mu" and "cho".
        textPanel0.setSpan(foregroundColorSpan1,0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel1.setSpan(foregroundColorSpan1,3,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel2.setSpan(foregroundColorSpan1,6,9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel3.setSpan(foregroundColorSpan1,10,12,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel4.setSpan(foregroundColorSpan1,12,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel5.setSpan(foregroundColorSpan1,17,19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel6.setSpan(foregroundColorSpan1,19,22,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In "Para poder ganar" these cover "Pa", "ra", "po", "der", "ga" and "nar".
        textPanel7.setSpan(foregroundColorSpan3,0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel8.setSpan(foregroundColorSpan3,2,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel9.setSpan(foregroundColorSpan3,5,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel10.setSpan(foregroundColorSpan3,7,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel11.setSpan(foregroundColorSpan3,11,13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel12.setSpan(foregroundColorSpan3,13,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In "Me vas a ayudar" these cover "Me", "vas", "a", "a", "yu" and "dar".
        textPanel13.setSpan(foregroundColorSpan1,0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel14.setSpan(foregroundColorSpan1,3,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel15.setSpan(foregroundColorSpan1,7,8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel16.setSpan(foregroundColorSpan1,9,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel17.setSpan(foregroundColorSpan1,10,12,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel18.setSpan(foregroundColorSpan1,12,15,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In "Sí, te voy a animar" these cover "Sí", "te", "vo", "y", "a", "a", "ni" and "mar".
        // Editing a sentence means recomputing its offsets, since an end past the string length
        // makes setSpan throw.
        textPanel19.setSpan(foregroundColorSpan3,0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel20.setSpan(foregroundColorSpan3,4,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel21.setSpan(foregroundColorSpan3,7,9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel22.setSpan(foregroundColorSpan3,9,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel23.setSpan(foregroundColorSpan3,11,12,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel24.setSpan(foregroundColorSpan3,13,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel25.setSpan(foregroundColorSpan3,14,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel26.setSpan(foregroundColorSpan3,16,19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textPanels = new SpannableStringBuilder[]{textPanel0, textPanel1, textPanel2, textPanel3, textPanel4,textPanel5,textPanel6,textPanel7,textPanel8,textPanel9,textPanel10,textPanel11,textPanel12,textPanel13,textPanel14,textPanel15,textPanel16,textPanel17,textPanel18,textPanel19,textPanel20,textPanel21,textPanel22,textPanel23,textPanel24,textPanel25,textPanel26};

        // Shows panel 0 before any tick. panelIndex is still 0, so the first tick shows panel 0
        // again.
        mainText.setText(textPanel0);


    }
    /**
     * Cancelling stops ticks while the activity is not in front. Clearing the field matters
     * because startAutoAdvance, which onResume may call, does not cancel an older timer itself.
     */
    @Override protected void onPause() {
        super.onPause();
        if (autoAdvanceTimer != null) {

            autoAdvanceTimer.cancel();
        }
        if (autoAdvanceTimer != null) {
            autoAdvanceTimer =null;}
    }
    @Override protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Restarts at the speed chosen before the pause, so the pace matches speedLevel and the icon.
        if (speedLevel == 1) startMediumSpeed();
        else if (speedLevel == 2) startFastSpeed();
        else startAutoAdvance();
    }



    /**
     * Each press moves speedLevel up by one. At 3 it starts the slow pace and sets the level back
     * to 0, so presses cycle medium, fast, slow, medium. Each step swaps the icon and shows a
     * short toast.
     */
    public void onbtnVelocidadClick(View view) {
        speedLevel++;

        if (speedLevel == 1) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_alta);
            startMediumSpeed();
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();

        } else if (speedLevel == 2) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_maxima);
            startFastSpeed();
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();

        } else if (speedLevel == 3) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_normal);
            startSlowSpeed();
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            speedLevel = 0; // Reinicia a 0 para la siguiente vuelta
        }
    }
    /**
     * Cancels the ticker, then opens MarEntradaActivity and finishes this screen so it is not left
     * on the back stack.
     */
    public void onbtnVolverClick(View view) {
        if (autoAdvanceTimer != null) {
            autoAdvanceTimer.cancel();
        }
        Intent intent = new Intent(this, MarEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Moves on to leerMar3 and finishes this screen. The timer is stopped by onPause as the
     * activity leaves the foreground.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerMar3.class);
        startActivity(intent);
        finish();
    }





}
