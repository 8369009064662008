/*
 * Runs a timed reading exercise. Two fixed lines of five short words each are shown in two text
 * views, and a looping CountDownTimer steps a shared panelIndex through ten prebuilt copies of
 * those lines, coloring one word at a time, first across the top line and then across the bottom.
 * onCreate builds the texts and spans. onResume hides the system bars and starts the timer at the
 * normal pace. The three speed handlers swap in a timer with a different tick but keep panelIndex,
 * so the cycle carries on from the same word. onPause stops and drops the timer.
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

public class leerTrans extends AppCompatActivity {

    TextView topText;
    TextView bottomText;
    /**
     * Each speed handler cancels the current timer before replacing it, and onPause cancels it and
     * sets it to null, so startTicker in onResume begins from a null field.
     */
    CountDownTimer ticker;
    /**
     * Read only for its length, 10, as the wrap point of panelIndex. The ticks pick panels by
     * name, so adding a panel needs both this array and a new branch in every onTick.
     */
    SpannableStringBuilder[] panels;
    /**
     * panelOne to panelFive are copies of firstLine with one word colored each; panelSix to
     * panelTen do the same for secondLine.
     */
    SpannableStringBuilder panelOne,panelTwo,panelThree, panelFour, panelFive;
    SpannableStringBuilder panelSix,panelSeven,panelEight, panelNine, panelTen;
    /**
     * Position in the ten-step cycle, shared by every timer and kept across restarts and speed
     * changes; it ranges 0..10 and wraps to 0 at the start of the next tick.
     */
    int panelIndex;
    /**
     * Plain text of the two lines, shown without highlight on whichever line is not currently
     * being read.
     */
    String firstLine , secondLine;
    ImageView normalSpeedIcon,highSpeedIcon,maxSpeedIcon;
    private ViewGroup rootLayout;

   /**
    * Builds and starts the normal-pace timer: a tick every 1300 ms over a 10000 ms run, restarted
    * from onFinish so it loops until cancelled. It does not cancel an earlier timer, so it relies
    * on onPause having cleared the field.
    */
   private void startTicker(){

        ticker = new CountDownTimer(10000, 1300) {



            public void onTick(long millisUntilFinished) {

                // panelIndex reaches 10 after the last panel's tick, so the wrap is done here
                // before selecting a panel; the value 10 never picks one.
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }
                // Entering the top line: besides highlighting its first word, the bottom view is
                // put back to plain secondLine to clear the color left by panelTen.
                if (panelIndex == 0) {
                    topText.setText(panelOne);
                    bottomText.setText(secondLine);
                }
                if (panelIndex == 1) {
                    topText.setText(panelTwo);
                }
                if (panelIndex == 2) {
                    topText.setText(panelThree);
                }
                if (panelIndex == 3) {
                    topText.setText(panelFour);
                }
                if (panelIndex == 4) {
                    topText.setText(panelFive);
                }
                // Switching to the bottom line: the top view is reset to plain firstLine so only
                // one word on screen stays colored.
                if (panelIndex == 5) {
                    bottomText.setText(panelSix);
                    topText.setText(firstLine);
                }
                if (panelIndex == 6) {
                    bottomText.setText(panelSeven);
                }
                if (panelIndex == 7) {
                    bottomText.setText(panelEight);
                }
                if (panelIndex == 8) {
                    bottomText.setText(panelNine);
                }
                if (panelIndex == 9) {
                    bottomText.setText(panelTen);
                }

                panelIndex += 1;

            }

            // A CountDownTimer stops after its total time, so restarting the same object makes the
            // sequence endless; panelIndex is not reset, so the word cycle continues instead of
            // starting over.
            public void onFinish() {
               ticker.start();

            }


        };

        ticker.start();

   }

   /**
    * Applies the shared font to both views. When FontManager.allCapsFlag is set, the lines are
    * replaced by uppercase text of the same length and the views' own all-caps is turned off.
    * Because onCreate calls this before building the panels, the spans are laid over the uppercase
    * strings and the fixed offsets still match.
    */
   private void setupTexts(){

       FontManager.applyTextViewFont(this, topText);
       FontManager.applyTextViewFont(this, bottomText);
       if(FontManager.allCapsFlag){
           topText.setAllCaps(false);
           bottomText.setAllCaps(false);
           firstLine = "TRANS ABS OBS INS MONS";
           secondLine = "CONS TREN CLAN BLAN BRUS";
           topText.setText(firstLine);
           bottomText.setText(secondLine);
       }



   }

   /**
    * Before API 30 (R) the older system UI flags on the root layout hide the status and navigation
    * bars; from API 30 on, the window stops fitting system windows and a WindowInsetsController
    * hides both bars, letting a swipe show them briefly. The action bar is hidden in both paths,
    * and onResume calls this so the bars are hidden again on every return.
    */
   private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

                rootLayout.setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                // Hide the nav bar and status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);

        }else{

            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }



        }//else


    }// hideSystemBars

    /**
     * Replaces the timer with one ticking every 1000 ms, keeping panelIndex so the highlighted
     * word carries over, and marks the high-speed icon as selected.
     */
    public void asignarVelocidadAlta(View v){
        if(ticker != null) {
            ticker.cancel();
        }

        ticker = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {

                if(panelIndex == panels.length){panelIndex = 0;}
                if(panelIndex == 0){topText.setText(panelOne); bottomText.setText(secondLine);}
                if(panelIndex == 1){topText.setText(panelTwo);}
                if(panelIndex == 2){topText.setText(panelThree);}
                if(panelIndex == 3){topText.setText(panelFour);}
                if(panelIndex == 4){topText.setText(panelFive);}
                if(panelIndex == 5){bottomText.setText(panelSix); topText.setText(firstLine);}
                if(panelIndex == 6){bottomText.setText(panelSeven);}
                if(panelIndex == 7){bottomText.setText(panelEight);}
                if(panelIndex == 8){bottomText.setText(panelNine);}
                if(panelIndex == 9){bottomText.setText(panelTen);}

                panelIndex += 1;

            }

            public void onFinish() {
                ticker.start();

            }


        };

        // 0xFFD0DFFB marks the selected speed icon.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        ticker.start();
    }

    /**
     * Fastest pace: a tick every 700 ms over a 10500 ms run, that is 15 intervals, restarted on
     * finish like the others.
     */
    public void asignarVelocidadMaxima(View v){
        if(ticker != null) {
            ticker.cancel();
        }

        ticker = new CountDownTimer(10500, 700) {

            public void onTick(long millisUntilFinished) {

                if(panelIndex == panels.length){panelIndex = 0;}
                if(panelIndex == 0){topText.setText(panelOne); bottomText.setText(secondLine);}
                if(panelIndex == 1){topText.setText(panelTwo);}
                if(panelIndex == 2){topText.setText(panelThree);}
                if(panelIndex == 3){topText.setText(panelFour);}
                if(panelIndex == 4){topText.setText(panelFive);}
                if(panelIndex == 5){bottomText.setText(panelSix);topText.setText(firstLine);}
                if(panelIndex == 6){bottomText.setText(panelSeven);}
                if(panelIndex == 7){bottomText.setText(panelEight);}
                if(panelIndex == 8){bottomText.setText(panelNine);}
                if(panelIndex == 9){bottomText.setText(panelTen);}


                panelIndex += 1;

            }

            public void onFinish() {
                ticker.start();

            }


        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        ticker.start();
    }



    /**
     * Rebuilds the same 1300 ms timer as startTicker, but cancels any running one first and marks
     * the normal-speed icon.
     */
    public void asignarVelocidadNormal(View v){
        if(ticker != null) {
            ticker.cancel();
        }

        ticker = new CountDownTimer(10000, 1300) {

            public void onTick(long millisUntilFinished) {

                if(panelIndex == panels.length){panelIndex = 0;}
                if(panelIndex == 0){topText.setText(panelOne); bottomText.setText(secondLine);}
                if(panelIndex == 1){topText.setText(panelTwo);}
                if(panelIndex == 2){topText.setText(panelThree);}
                if(panelIndex == 3){topText.setText(panelFour);}
                if(panelIndex == 4){topText.setText(panelFive);}
                if(panelIndex == 5){bottomText.setText(panelSix); topText.setText(firstLine);}
                if(panelIndex == 6){bottomText.setText(panelSeven);}
                if(panelIndex == 7){bottomText.setText(panelEight);}
                if(panelIndex == 8){bottomText.setText(panelNine);}
                if(panelIndex == 9){bottomText.setText(panelTen);}

                panelIndex += 1;

            }

            public void onFinish() {
                ticker.start();

            }


        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        ticker.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_trans);

        // This view receives the system UI flags in hideSystemBars on older Android versions.
        rootLayout = findViewById(R.id.leerTrans);

        topText = findViewById(R.id.tv1);
        bottomText = findViewById(R.id.tv2);
        panelIndex = 0;
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon =findViewById(R.id.ivVelocidadMaxima);

        // Default lowercase lines; setupTexts may swap them for uppercase, so both must be set
        // before it runs and before the panels are copied from them.
        firstLine = "trans abs obs ins mons";
        secondLine = "cons tren clan blan brus";

        setupTexts();

        panelOne = new SpannableStringBuilder(firstLine);
        panelTwo = new SpannableStringBuilder(firstLine);
        panelThree = new SpannableStringBuilder(firstLine);
        panelFour = new SpannableStringBuilder(firstLine);
        panelFive = new SpannableStringBuilder(firstLine);
        panelSix = new SpannableStringBuilder(secondLine);
        panelSeven = new SpannableStringBuilder(secondLine);
        panelEight = new SpannableStringBuilder(secondLine);
        panelNine = new SpannableStringBuilder(secondLine);
        panelTen = new SpannableStringBuilder(secondLine);

        int rojo = ContextCompat.getColor(this,R.color.colorLetrasDestacada);
        int gris = ContextCompat.getColor(this,R.color.colorLetrasDiluida);
        int verdeaqua = ContextCompat.getColor(this,R.color.colorAccent);
        int azulclaro = ContextCompat.getColor(this,R.color.colorVioletaClaro);

        final ForegroundColorSpan fcRojo = new ForegroundColorSpan(rojo);
        final  ForegroundColorSpan fcGris = new ForegroundColorSpan(gris);
        final  ForegroundColorSpan fcVerdeAcua = new ForegroundColorSpan(verdeaqua);
        final  ForegroundColorSpan fcAzulClaro = new ForegroundColorSpan(azulclaro);

        // End-exclusive word bounds in "trans abs obs ins mons": trans 0-5, abs 6-9, obs 10-13,
        // ins 14-17, mons 18-22. Changing a word or its length means recomputing these, and a
        // bound past the string end makes setSpan throw.
        panelOne.setSpan(fcRojo,0,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelTwo.setSpan(fcRojo,6,9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelThree.setSpan(fcRojo,10,13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelFour.setSpan(fcRojo,14,17,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelFive.setSpan(fcRojo,18,22,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same scheme for "cons tren clan blan brus": every word has four letters, so the bounds
        // step by five, from 0-4 to 20-24.
        panelSix.setSpan(fcVerdeAcua,0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelSeven.setSpan(fcVerdeAcua,5,9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelEight.setSpan(fcVerdeAcua,10,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelNine.setSpan(fcVerdeAcua,15,19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelTen.setSpan(fcVerdeAcua,20,24,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panels = new SpannableStringBuilder[]{panelOne,panelTwo,panelThree,panelFour,panelFive,panelSix,panelSeven,panelEight,panelNine,panelTen};
        // Shows the first highlighted panel at once; the timer started in onResume shows it again
        // on its first tick, since panelIndex is still 0.
        topText.setText(panelOne);


    }
    /**
     * Cancelling stops both further ticks and the restart in onFinish; clearing the field lets
     * startTicker build a fresh timer on resume.
     */
    protected void onPause() {
        super.onPause();
        if (ticker != null) {
            ticker.cancel();
        }
        if (ticker != null) {
            ticker = null;
        }

    }

    /**
     * The timer always restarts here at the normal 1300 ms interval, whatever speed was chosen
     * before the pause. The icon backgrounds are reset to match it.
     */
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        startTicker();
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

    }


    /**
     * Shows a long toast with the exercise instructions in Spanish.
     */
    public void onbtnHelpClick(View v) {

        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View view) {

        // Moves on to the next exercise and finishes this one; onPause cancels the timer as the
        // activity goes away.
        Intent i = new Intent(this, leerTrans2.class);
        startActivity(i);
        finish();
    }

    public void onbtnVolverClick(View view) {

        // The timer is stopped before navigating back to TransEntradaActivity; onPause cancels it
        // again when this activity is finished.
        if(ticker != null) {
         ticker.cancel();
        }

        Intent i = new Intent(this, TransEntradaActivity.class);
        startActivity(i);
        finish();
    }
}
