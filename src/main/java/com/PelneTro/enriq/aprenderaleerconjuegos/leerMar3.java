/*
 * Runs a timed reading exercise on one fixed sentence, coloring one stretch of it at a time in a
 * single TextView. onCreate builds 13 SpannableStringBuilders from the sentence, each with one
 * colored span. A looping CountDownTimer calls showNextPanel on every tick to show the panel at
 * panelIndex and advance, wrapping after the last panel. Three speed buttons replace the timer
 * with a 1300, 1000 or 700 ms tick and mark the chosen icon by its background. onPause cancels the
 * timer and onResume restarts it at the slow pace.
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

public class leerMar3 extends AppCompatActivity {
    private ViewGroup rootLayout;
    TextView mainText;
    CountDownTimer autoAdvanceTimer;
    /**
     * Next panel to show, 0 to 12. It is reset to 0 when it equals textPanels.length (13).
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
    /**
     * Only its length is read, as the wrap point. Adding a panel needs an array entry and a branch
     * in showNextPanel.
     */
    SpannableStringBuilder[] textPanels;
    String firstLine;
    /**
     * The three speed icons act as a group: the selected one gets the highlight background and the
     * other two get white.
     */
    ImageView speedNormalIcon;
    ImageView speedAltaIcon;
    ImageView speedMaximaIcon;



    /**
     * Starts the slow pace without cancelling an older timer, so it depends on onPause having
     * cancelled and cleared it. onFinish restarts the same timer, looping until cancel is called.
     */
    private void startAutoAdvance() {
        autoAdvanceTimer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }
            @Override
            public void onFinish() {
                autoAdvanceTimer.start();
            }
        }.start();
    }

    /**
     * In upper-case mode the sentence is replaced by an upper-case string of the same 33
     * characters rather than using the view's allCaps, so the span offsets built later still
     * match.
     */
    private void initTextStyle() {
        FontManager.applyTextViewFont(this, mainText);

        if (FontManager.allCapsFlag) {
            mainText.setAllCaps(false);
            firstLine = "EL MURCIÉLAGO VA A COMER HORMIGAS";
            mainText.setText(firstLine);
        }
    }
    /**
     * Shows the panel at panelIndex in mainText, then increments. The wrap check comes first, so
     * after index 12 the next call shows panel 0.
     */
    private void showNextPanel() {
        if(panelIndex ==textPanels.length)
            panelIndex =0;
        if(panelIndex ==0)
            mainText.setText(textPanel0);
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
        if(panelIndex ==7)
            mainText.setText(textPanel7);
        if(panelIndex ==8)
            mainText.setText(textPanel8);
        if(panelIndex ==9)
            mainText.setText(textPanel9);
        if(panelIndex ==10)
            mainText.setText(textPanel10);
        if(panelIndex ==11)
            mainText.setText(textPanel11);
        if(panelIndex ==12)
            mainText.setText(textPanel12);

        panelIndex++;
    }
    /**
     * Below API 30 it sets the older system UI flags on rootLayout, which onCreate must assign
     * first. From API 30 on it uses the insets controller, where a swipe shows the bars briefly.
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





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_mar3);

        rootLayout = findViewById(R.id.leerMar3);
        mainText = findViewById(R.id.tv1);
        panelIndex = 0;
        speedNormalIcon = findViewById(R.id.ivVelocidadNormal);
        speedAltaIcon = findViewById(R.id.ivVelocidadAlta);
        speedMaximaIcon = findViewById(R.id.ivVelocidadMaxima);
        // Default sentence. initTextStyle, called next, may replace it with the upper-case version
        // before the panels are copied from it.
        firstLine = "El murciélago va a comer hormigas";

        initTextStyle();

        textPanel0 = new SpannableStringBuilder(firstLine);
        textPanel1 = new SpannableStringBuilder(firstLine);
        textPanel2 = new SpannableStringBuilder(firstLine);
        textPanel3 = new SpannableStringBuilder(firstLine);
        textPanel4 = new SpannableStringBuilder(firstLine);
        textPanel5 = new SpannableStringBuilder(firstLine);
        textPanel6 = new SpannableStringBuilder(firstLine);
        textPanel7 = new SpannableStringBuilder(firstLine);
        textPanel8 = new SpannableStringBuilder(firstLine);
        textPanel9 = new SpannableStringBuilder(firstLine);
        textPanel10 = new SpannableStringBuilder(firstLine);
        textPanel11 = new SpannableStringBuilder(firstLine);
        textPanel12 = new SpannableStringBuilder(firstLine);
        int filaFluida= ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int filaDiluida= ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        // Only foregroundColorSpan1 is attached, and it goes on all 13 panels.
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(filaFluida);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(filaDiluida);

        // End-exclusive offsets into "El murciélago va a comer hormigas". Panels 0-12 cover "El",
        // "mur", "ci", "é", "la", "go", "va", "a", "co", "mer", "hor", "mi" and "gas", and 30..33
        // ends exactly at the sentence length.
        textPanel0.setSpan(foregroundColorSpan1,0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel1.setSpan(foregroundColorSpan1,3,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel2.setSpan(foregroundColorSpan1,6,8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel3.setSpan(foregroundColorSpan1,8,9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel4.setSpan(foregroundColorSpan1,9,11,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel5.setSpan(foregroundColorSpan1,11,13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel6.setSpan(foregroundColorSpan1,14,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel7.setSpan(foregroundColorSpan1,17,18,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel8.setSpan(foregroundColorSpan1,19,21,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel9.setSpan(foregroundColorSpan1,21,24,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel10.setSpan(foregroundColorSpan1,25,28,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel11.setSpan(foregroundColorSpan1,28,30,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel12.setSpan(foregroundColorSpan1,30,33,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        textPanels = new SpannableStringBuilder[]{textPanel0, textPanel1, textPanel2, textPanel3, textPanel4,textPanel5,textPanel6,textPanel7,textPanel8,textPanel9,textPanel10,textPanel11,textPanel12};

        // Shows panel 0 before the timer exists. The first tick after onResume shows it again,
        // since panelIndex is 0.
        mainText.setText(textPanel0);


    }

    /**
     * Cancelling stops ticks off screen. Clearing the field keeps startAutoAdvance in onResume
     * from leaving an old timer running beside the new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (autoAdvanceTimer != null) {

            autoAdvanceTimer.cancel();
        }
        if (autoAdvanceTimer != null) {
            autoAdvanceTimer =null;}
    }
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Always restarts at the slow 1300 ms pace, and the speed icon backgrounds are reset to
        // match.
        startAutoAdvance();
        speedNormalIcon.setBackgroundColor(0XFFD0DFFB);
        speedAltaIcon.setBackgroundColor(0XFFFFFFFF);
        speedMaximaIcon.setBackgroundColor(0XFFFFFFFF);
    }






   /**
    * Each speed handler cancels the running timer, builds a new looping one with its own interval,
    * moves the highlight background to its own icon and starts the timer. The intervals are 1300
    * ms here, 1000 ms for Alta and 700 ms for Maxima. panelIndex is kept, so reading continues
    * from the current panel.
    */
   public void asignarVelocidadNormal(View view) {

           if (autoAdvanceTimer != null) {
               autoAdvanceTimer.cancel();
           }
           autoAdvanceTimer = new CountDownTimer(10000, 1300) {
               @Override
               public void onTick(long millisUntilFinished) {
                   showNextPanel();
               }

               @Override
               public void onFinish() {
                   autoAdvanceTimer.start();
               }
           };
           speedNormalIcon.setBackgroundColor(0XFFD0DFFB);
           speedAltaIcon.setBackgroundColor(0XFFFFFFFF);
           speedMaximaIcon.setBackgroundColor(0XFFFFFFFF); // 0XFFFFFFFF White


           autoAdvanceTimer.start();
    }
    public void asignarVelocidadAlta(View view) {

        if (autoAdvanceTimer != null) {
            autoAdvanceTimer.cancel();}
        autoAdvanceTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }
            @Override
            public void onFinish() {
                autoAdvanceTimer.start();
            }
        };
        speedNormalIcon.setBackgroundColor(0XFFFFFFFF);
        speedAltaIcon.setBackgroundColor(0XFFD0DFFB);
        speedMaximaIcon.setBackgroundColor(0XFFFFFFFF);
        autoAdvanceTimer.start();
    }
    public void asignarVelocidadMaxima(View view) {

        if (autoAdvanceTimer != null) {
            autoAdvanceTimer.cancel();}
        // The fastest timer runs 10500 ms per loop with 700 ms ticks.
        autoAdvanceTimer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }
            @Override
            public void onFinish() {
                autoAdvanceTimer.start();
            }
        };
        speedNormalIcon.setBackgroundColor(0XFFFFFFFF);
        speedAltaIcon.setBackgroundColor(0XFFFFFFFF);
        speedMaximaIcon.setBackgroundColor(0XFFD0DFFB);
        autoAdvanceTimer.start();
    }

    /**
     * Cancels the timer, returns to MarEntradaActivity and finishes this screen.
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
     * Goes to leerMar4. The timer is cancelled by onPause as this screen leaves.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerMar4.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the usage instructions in a long toast.
     */
    public void onbtnHelpClick(View view) {
       String text="" +
               "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }


}
