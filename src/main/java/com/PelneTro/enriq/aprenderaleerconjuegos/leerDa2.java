/*
 * Animates the syllables "Du Di Do Da De" one at a time. onCreate builds five copies of the line,
 * each with one syllable coloured by a span, and a CountDownTimer shows the next copy on every
 * tick. The three speed handlers swap in a timer with a different interval and highlight the
 * matching icon. onResume hides the system bars and starts at normal speed, and onPause stops the
 * timer. The navigation handlers move on to leerDa3 or back to DaEntradaActivity.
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

public class leerDa2 extends AppCompatActivity {



    /**
     * Root layout. Below Android 11, hideSystemUi sets the full-screen flags on this view, so
     * onCreate must bind it first.
     */
    private ViewGroup rootView;



    /**
     * Text that all five segments copy. initText may swap it for the upper-case line before that
     * happens.
     */
    String syllables;

    SpannableStringBuilder segment0;
    SpannableStringBuilder segment1;
    SpannableStringBuilder segment2;
    SpannableStringBuilder segment3;
    SpannableStringBuilder segment4;

    /**
     * The five segments in display order. Its length of 5 is where each timer's index wraps back
     * to 0.
     */
    SpannableStringBuilder[] segments;

    TextView displayText;

    /**
     * The running timer. Every speed handler cancels it before replacing it, so only the newest
     * timer keeps changing the text.
     */
    CountDownTimer ticker;

    /**
     * Speed buttons. The selected one gets the 0xFFD0DFFB background and the others white.
     */
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;


    private void startTicker(){

        // Normal speed, about 1.3 s per syllable, so one pass over five syllables takes about 6.5
        // s. After 10 s, onFinish starts the timer again.
        ticker = new CountDownTimer(10000, 1300) {
            // Kept inside the timer object, so the restart in onFinish continues from the current
            // syllable instead of going back to the first.
            int index = 0;

            public void onTick(long millisUntilFinished) {
                // After segment4 the index is 5, so this resets it and the same tick shows
                // segment0.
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
                // Restarts this same timer, so the animation never ends by itself. Only cancel
                // stops it.
                ticker.start();
            }
        }.start();
    }

    /**
     * Applies the app font. When FontManager.allCapsFlag is set, it turns off the view's all-caps
     * and uses the upper-case line instead. Both versions are 14 characters long, so the span
     * offsets stay valid.
     */
    private void initText(){
        FontManager.applyTextViewFont(this, displayText);
        if (FontManager.allCapsFlag == true){
            displayText.setAllCaps(false);
            syllables = "DU DI DO DA DE";
            // Replaced by segment0 at the end of onCreate.
            displayText.setText("DU DI DO DA DE");
        }
    }

    /**
     * Hides the status, navigation and action bars. It uses view flags before Android 11 and the
     * insets controller afterwards, where a swipe shows the bars briefly.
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
     * High speed. Cancels the running timer and starts one ticking every 1000 ms, about 5 s per
     * pass. Its index starts at 0, so the animation restarts at "Du".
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

        // Highlights the high-speed icon and clears the other two back to white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        ticker.start();


    }

    /**
     * Maximum speed, 700 ms per syllable, about 3.5 s per pass. The 10500 ms run length is 15
     * intervals of 700 ms.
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
     * Same 1300 ms timer as startTicker, but the previous timer is cancelled first so the two
     * cannot run together.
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
        setContentView(R.layout.leer_da2);
        rootView = findViewById(R.id.leerDa2);
        displayText = findViewById(R.id.tvda);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Mixed-case default, which initText may overwrite before the segments copy it.
        syllables = "Du Di Do Da De";

        // Must come before the builders below, which take the current value of syllables.
        initText();


        //Creating SpannableStringBuilder for each segment
        segment0 = new SpannableStringBuilder(syllables);
        segment1 = new SpannableStringBuilder(syllables);
        segment2 = new SpannableStringBuilder(syllables);
        segment3 = new SpannableStringBuilder(syllables);
        segment4 = new SpannableStringBuilder(syllables);

        // Colour for the active syllable, resolved from resources.
        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        //Spans to use
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan colorDiluidaSpan = new ForegroundColorSpan(colorDiluida);

// Spans to apply to each syllable

        //du
        segment0.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //di
        segment1.setSpan(colorSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //do
        segment2.setSpan(colorSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //da
        segment3.setSpan(colorSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //de
        segment4.setSpan(colorSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);







        // Each builder got the highlight span on one syllable, with the end offset exclusive. 0–3
        // covers "Du " with its space, and 12–14 covers "De", the last two of the 14 characters.
        // New text needs new offsets.
        segments = new SpannableStringBuilder[]{segment0, segment1, segment2, segment3, segment4};

        // Shows "Du" highlighted at once, before the first tick arrives.
        displayText.setText(segment0);


    }

    @Override
    protected void onPause(){
        super.onPause();
        // Stops the ticks while the screen is hidden. onResume creates a new timer, so this one is
        // dropped.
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
        // Each resume restarts at normal speed and resets the icon highlights below, so an earlier
        // speed choice is not kept.
        startTicker();
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

    }




    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();

    }

    public void onbtnSiguienteClick(View v){
        // finish() triggers onPause, which cancels this screen's timer.
        Intent intent = new Intent(this, leerDa3.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View v){
        // Stops the animation before returning to the entry screen.
        if (ticker != null) {

            ticker.cancel();

        }

        Intent intent = new Intent(this, DaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
