/*
 * Animates the syllables "do du de da di" one at a time. onCreate builds five copies of the line,
 * each with one syllable coloured by a span, and a CountDownTimer puts the next copy into the text
 * view on every tick. Three speed handlers replace the timer with one that ticks at a different
 * interval and highlight the matching speed icon. onResume hides the system bars and restarts at
 * normal speed, and onPause stops the timer. The navigation handlers move on to leerDa2 or back to
 * DaEntradaActivity.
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

public class leerDa extends AppCompatActivity {



    /**
     * Root layout. Below Android 11, hideSystemUi applies the full-screen flags to this view.
     */
    private ViewGroup rootView;



    /**
     * Source text for all five segments. initText may replace it with an upper-case version before
     * the segments copy it.
     */
    String syllables;

    SpannableStringBuilder segment0;
    SpannableStringBuilder segment1;
    SpannableStringBuilder segment2;
    SpannableStringBuilder segment3;
    SpannableStringBuilder segment4;

    /**
     * The five builders in display order. Its length of 5 is the bound that every timer's index
     * wraps against.
     */
    SpannableStringBuilder[] segments;

    TextView displayText;

    /**
     * The current timer. Each speed handler cancels it before assigning a new one, so the old
     * timer stops changing the text.
     */
    CountDownTimer ticker;

    /**
     * Speed buttons. The selected one carries the 0xFFD0DFFB background and the others are white.
     */
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;


    private void startTicker(){

        // Normal speed shows a new syllable about every 1.3 s, so one pass over the five syllables
        // takes about 6.5 s. The 10 s run length only decides when onFinish restarts the timer.
        ticker = new CountDownTimer(10000, 1300) {
            // index belongs to the timer object, not the activity. It survives the restart in
            // onFinish, so the cycle carries on where it was instead of jumping back to the first
            // syllable.
            int index = 0;

            public void onTick(long millisUntilFinished) {
                // Checked before anything is shown. After segment4 is shown index becomes 5, and
                // the next tick resets it and shows segment0 again.
                if(index == segments.length) {
                    index = 0; // restart the animation
                }

                if (index==0)
                {

                    displayText.setText(segment0);
                }

                if (index==1)
                {

                    displayText.setText(segment1);
                }

                if (index==2)
                {

                    displayText.setText(segment2);
                }


                if (index==3)
                {

                    displayText.setText(segment3);
                }



                if (index==4)
                {
                    displayText.setText(segment4);
                }




                index++;
            }

            public void onFinish() {
                // Restarting the same timer makes the cycle endless. It stops only when cancel is
                // called.
                ticker.start();
            }
        }.start();
    }

    /**
     * Applies the app font. When FontManager.allCapsFlag is set, it turns off the view's own
     * all-caps and switches syllables to upper case. The upper-case text is also 14 characters
     * long, so the span offsets in onCreate still fit.
     */
    private void initText(){
        FontManager.applyTextViewFont(this, displayText);
        if (FontManager.allCapsFlag == true){
            displayText.setAllCaps(false);
            syllables = "DO DU DE DA DI";
            // This text stays on screen only until onCreate shows segment0 at its end.
            displayText.setText("DO DU DE DA DI");
        }
    }

    /**
     * Hides the status, navigation and action bars. It uses view flags before Android 11 and the
     * window insets controller from Android 11 on, where bars reappear briefly on a swipe.
     */
    private void hideSystemUi(){
        //Antes de Android 11 (API 30) se usan las banderas de pantalla completa
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller !=null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar()!= null) {
                getSupportActionBar().hide();
            }
        }
    }




    /**
     * High speed. Cancels the running timer and builds one that ticks every 1000 ms, giving a
     * five-syllable pass of about 5 s. The new timer's index starts at 0, so the cycle restarts
     * from the first syllable.
     */
    public void asignarVelocidadAlta(View v){
        if (ticker != null) {

            ticker.cancel();

        }

        ticker = new CountDownTimer(10000, 1000) {
            int index = 0;

            public void onTick(long millisUntilFinished) {
                if(index == segments.length) {
                    index = 0; // restart the animation
                }

                if (index==0)
                {

                    displayText.setText(segment0);
                }

                if (index==1)
                {

                    displayText.setText(segment1);
                }

                if (index==2)
                {

                    displayText.setText(segment2);
                }


                if (index==3)
                {

                    displayText.setText(segment3);
                }



                if (index==4)
                {
                    displayText.setText(segment4);
                }




                index++;
            }

            public void onFinish() {
                ticker.start();
            }
        };

        // Marks the chosen speed by giving its icon the highlight background and resetting the
        // other two to white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        ticker.start();


    }

    /**
     * Maximum speed is 700 ms per syllable, a pass of about 3.5 s. Its 10500 ms run length is
     * exactly 15 intervals of 700 ms.
     */
    public void asignarVelocidadMaxima (View v){
        if (ticker != null) {

            ticker.cancel();

        }

        ticker = new CountDownTimer(10500, 700) {
            int index = 0;

            public void onTick(long millisUntilFinished) {
                if(index == segments.length) {
                    index = 0; // restart the animation
                }

                if (index==0)
                {

                    displayText.setText(segment0);
                }

                if (index==1)
                {

                    displayText.setText(segment1);
                }

                if (index==2)
                {

                    displayText.setText(segment2);
                }


                if (index==3)
                {

                    displayText.setText(segment3);
                }



                if (index==4)
                {
                    displayText.setText(segment4);
                }




                index++;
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
     * Builds the same 1300 ms timer as startTicker, but cancels the previous timer first, so it
     * can be tapped while another speed is running.
     */
    public void asignarVelocidadNormal(View v){
        if (ticker != null) {

            ticker.cancel();

        }

        ticker = new CountDownTimer(10000, 1300) {
            int index = 0;

            public void onTick(long millisUntilFinished) {
                if(index == segments.length) {
                    index = 0; // restart the animation
                }

                if (index==0)
                {

                    displayText.setText(segment0);
                }

                if (index==1)
                {

                    displayText.setText(segment1);
                }

                if (index==2)
                {

                    displayText.setText(segment2);
                }


                if (index==3)
                {

                    displayText.setText(segment3);
                }



                if (index==4)
                {
                    displayText.setText(segment4);
                }




                index++;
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
        setContentView(R.layout.leer_da);
        rootView = findViewById(R.id.leerDa);
        displayText = findViewById(R.id.tvda);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Lower-case default, which initText may overwrite, so this assignment has to come first.
        syllables = "do du de da di";










        // Must run before the builders below, because they copy syllables as it stands at this
        // point.
        initText();


       //Creating SpannableStringBuilder for each segment
       segment0 = new SpannableStringBuilder(syllables);
       segment1 = new SpannableStringBuilder(syllables);
        segment2 = new SpannableStringBuilder(syllables);
        segment3 = new SpannableStringBuilder(syllables);
        segment4 = new SpannableStringBuilder(syllables);

        // Highlight colour for the active syllable, resolved from resources for this context.
        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

       //Spans to use
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan colorDiluidaSpan = new ForegroundColorSpan(colorDiluida);

// Spans to apply to each syllable

        //do
        segment0.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //du
        segment1.setSpan(colorSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //de
        segment2.setSpan(colorSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //da
        segment3.setSpan(colorSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //di
        segment4.setSpan(colorSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);







        // Each builder got the highlight span on one syllable, with the end offset exclusive. 0–3
        // covers "do " with its trailing space, and 12–14 covers "di", the last two of the 14
        // characters. Changing syllables means the offsets must change too.
        segments = new SpannableStringBuilder[]{segment0, segment1, segment2, segment3, segment4};

        // Shows the first syllable highlighted right away, instead of waiting for the first tick.
        displayText.setText(segment0);


    }

    @Override
    protected void onPause(){
        super.onPause();

        // Stops the ticks while the screen is not visible. onResume builds a fresh timer, so the
        // cancelled one is dropped.
        if (ticker != null) {

            ticker.cancel();

        }

        if (ticker != null) {

            ticker = null;

        }

    }

    @Override
    protected void onResume(){
        super.onResume();
        hideSystemUi();
        // Every resume restarts at normal speed, so a speed chosen before pausing is not kept. The
        // icon highlights below are reset to match.
        startTicker();
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);


    }




    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();

    }

    public void onbtnSiguienteClick(View v){
        // finish() leads to onPause, which cancels the timer of this screen.
        Intent intent = new Intent(this, leerDa2.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View v){
        // Stops the animation before the entry screen is started.
        if (ticker != null) {

            ticker.cancel();

        }

        Intent intent = new Intent(this, DaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
