/*
 * Shows one Spanish sentence and steps through fourteen copies of it, each with one syllable
 * colored by a highlight span, so a reader can follow it syllable by syllable. onCreate builds the
 * copies once. A CountDownTimer swaps them into the text view on each tick and restarts itself
 * when it finishes, so the cycle runs until it is cancelled. Three speed buttons replace the timer
 * with one that ticks faster or slower and mark the chosen icon. onPause stops and drops the
 * timer, and onResume hides the system bars and starts a fresh normal-speed timer, so the two must
 * stay paired.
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

public class leerXa3 extends AppCompatActivity {

    /**
     * Root view of the layout. Below Android R the fullscreen flags are set on it, so it must be
     * found before hideSystemBars runs.
     */
    private ViewGroup rootLayout;

    TextView storyView;

    ImageView speedNormalIcon;
    ImageView speedHighIcon;
    ImageView speedMaxIcon;

    /**
     * The one active timer. Every speed method cancels it before replacing it, because a second
     * running timer would also write into storyView and the panels would jump.
     */
    CountDownTimer timer;

    /**
     * Sentence the panels are copied from. applyTextStyle may swap it for an uppercase version of
     * the same length, which keeps every span offset valid.
     */
    String fullText;

    /**
     * Used only for its length (14) as the wrap point of the tick index. The text shown comes from
     * the panel fields, so adding a panel means extending this array and every if chain in onTick.
     */
    SpannableStringBuilder[] panels;

    SpannableStringBuilder panel0;
    SpannableStringBuilder panel1;
    SpannableStringBuilder panel2;
    SpannableStringBuilder panel3;
    SpannableStringBuilder panel4;
    SpannableStringBuilder panel5;
    SpannableStringBuilder panel6;
    SpannableStringBuilder panel7;
    SpannableStringBuilder panel8;
    SpannableStringBuilder panel9;
    SpannableStringBuilder panel10;
    SpannableStringBuilder panel11;
    SpannableStringBuilder panel12;
    SpannableStringBuilder panel13;


    
    /**
     * Starts a normal-speed timer without cancelling any earlier one, so it relies on onPause
     * having cancelled and cleared the timer before onResume calls it.
     */
    private void startTimer(){

        timer = new CountDownTimer(10000, 1300) { // aquí se toman dos valores, el primero es el tiempo total hasta que se finaliza
            // el timer y el segundo es el número de milisegundos para hacer el onTick.
            int i = 0;

            public void onTick(long millisUntilFinished) {

                // Wraps before indexing: after panel13 is shown, i becomes 14, and the next tick
                // sets it back to 0 and shows panel0.
                if(i==panels.length){
                    i = 0;
                }
                if(i==0){
                    storyView.setText(panel0);
                }
                if(i==1){
                    storyView.setText(panel1);
                }
                if(i==2){
                    storyView.setText(panel2);
                }
                if(i==3){
                    storyView.setText(panel3);
                }
                if(i==4){
                    storyView.setText(panel4);
                }
                if(i==5){
                    storyView.setText(panel5);
                }
                if(i==6){
                    storyView.setText(panel6);
                }
                if(i==7){
                    storyView.setText(panel7);
                }
                if(i==8){
                    storyView.setText(panel8);
                }
                if(i==9){
                    storyView.setText(panel9);
                }
                if(i==10){
                    storyView.setText(panel10);
                }
                if(i==11){
                    storyView.setText(panel11);
                }
                if(i==12){
                    storyView.setText(panel12);
                }
                if(i==13){
                    storyView.setText(panel13);
                }
                i++;
            }

            public void onFinish() {
                // Restarts this same timer from its full 10000 ms, so the total time is only a
                // restart point and the loop continues until cancel is called.
                timer.start();
            }

        }.start();

    }

    /**
     * Applies the configured font. When the caps flag is set, the sentence is replaced by its
     * uppercase form written into the string itself, with the view's caps transformation turned
     * off. This must run before the panels are built so they copy that form.
     */
    private void applyTextStyle() {
        FontManager.applyTextViewFont(this, storyView);
        if (FontManager.allCapsFlag) {
            storyView.setAllCaps(false);
            fullText = "MÁXIMO TOCA SU SAXO Y SU XILÓFONO";
            // This text is replaced by panel0 at the end of onCreate.
            storyView.setText(fullText);
        }
    }

    /**
     * Hides the status bar, navigation bar and action bar. It uses the system UI flags before
     * Android R and the WindowInsetsController from R on, where the bars come back only briefly
     * when swiped.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Lets the content draw into the area the bars occupied, so hiding them leaves no
            // empty strip.
            getWindow().setDecorFitsSystemWindows(false);

            final WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController .hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController .setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }
        }
    }

    /**
     * Fast speed: one panel per 1000 ms. The new timer starts its index at 0, so changing speed
     * always restarts the sentence at panel0.
     */
    public void asignarVelocidadAlta(View v) {

        if (timer!=null){
            timer.cancel();
        }

        timer = new CountDownTimer(10000, 1000) { // aquí se toman dos valores, el primero es el tiempo total hasta que se finaliza
            // el timer y el segundo es el número de milisegundos para hacer el onTick.
            int i = 0;

            public void onTick(long millisUntilFinished) {

                if(i==panels.length){
                    i = 0;
                }
                if(i==0){
                    storyView.setText(panel0);
                }
                if(i==1){
                    storyView.setText(panel1);
                }
                if(i==2){
                    storyView.setText(panel2);
                }
                if(i==3){
                    storyView.setText(panel3);
                }
                if(i==4){
                    storyView.setText(panel4);
                }
                if(i==5){
                    storyView.setText(panel5);
                }
                if(i==6){
                    storyView.setText(panel6);
                }
                if(i==7){
                    storyView.setText(panel7);
                }
                if(i==8){
                    storyView.setText(panel8);
                }
                if(i==9){
                    storyView.setText(panel9);
                }
                if(i==10){
                    storyView.setText(panel10);
                }
                if(i==11){
                    storyView.setText(panel11);
                }
                if(i==12){
                    storyView.setText(panel12);
                }
                if(i==13){
                    storyView.setText(panel13);
                }
                i++;
            }

            public void onFinish() {
                timer.start();
            }

        };

        speedNormalIcon.setBackgroundColor(Color.WHITE);
        // Light blue marks the selected speed, and the other two icons are reset to white so only
        // one looks active.
        speedHighIcon.setBackgroundColor(0xffd0dffb);
        speedMaxIcon.setBackgroundColor(Color.WHITE);

        timer.start();
    }

    public void asignarVelocidadMaxima(View v) {

        if (timer!=null){
            timer.cancel();
        }

        // Fastest speed: one panel per 700 ms, over a 10500 ms run before each restart.
        timer = new CountDownTimer(10500, 700) { // aquí se toman dos valores, el primero es el tiempo total hasta que se finaliza
            // el timer y el segundo es el número de milisegundos para hacer el onTick.
            int i = 0;

            public void onTick(long millisUntilFinished) {

                if(i==panels.length){
                    i = 0;
                }
                if(i==0){
                    storyView.setText(panel0);
                }
                if(i==1){
                    storyView.setText(panel1);
                }
                if(i==2){
                    storyView.setText(panel2);
                }
                if(i==3){
                    storyView.setText(panel3);
                }
                if(i==4){
                    storyView.setText(panel4);
                }
                if(i==5){
                    storyView.setText(panel5);
                }
                if(i==6){
                    storyView.setText(panel6);
                }
                if(i==7){
                    storyView.setText(panel7);
                }
                if(i==8){
                    storyView.setText(panel8);
                }
                if(i==9){
                    storyView.setText(panel9);
                }
                if(i==10){
                    storyView.setText(panel10);
                }
                if(i==11){
                    storyView.setText(panel11);
                }
                if(i==12){
                    storyView.setText(panel12);
                }
                if(i==13){
                    storyView.setText(panel13);
                }
                i++;
            }

            public void onFinish() {
                timer.start();
            }

        };

        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(0xffd0dffb);

        timer.start();

    }

    /**
     * Normal speed, with the same 1300 ms tick that startTimer uses on resume.
     */
    public void asignarVelocidadNormal(View v) {

        if (timer!=null){
            timer.cancel();
        }

        timer = new CountDownTimer(10000, 1300) { // aquí se toman dos valores, el primero es el tiempo total hasta que se finaliza
            // el timer y el segundo es el número de milisegundos para hacer el onTick.
            int i = 0;

            public void onTick(long millisUntilFinished) {

                if(i==panels.length){
                    i = 0;
                }
                if(i==0){
                    storyView.setText(panel0);
                }
                if(i==1){
                    storyView.setText(panel1);
                }
                if(i==2){
                    storyView.setText(panel2);
                }
                if(i==3){
                    storyView.setText(panel3);
                }
                if(i==4){
                    storyView.setText(panel4);
                }
                if(i==5){
                    storyView.setText(panel5);
                }
                if(i==6){
                    storyView.setText(panel6);
                }
                if(i==7){
                    storyView.setText(panel7);
                }
                if(i==8){
                    storyView.setText(panel8);
                }
                if(i==9){
                    storyView.setText(panel9);
                }
                if(i==10){
                    storyView.setText(panel10);
                }
                if(i==11){
                    storyView.setText(panel11);
                }
                if(i==12){
                    storyView.setText(panel12);
                }
                if(i==13){
                    storyView.setText(panel13);
                }
                i++;
            }

            public void onFinish() {
                timer.start();
            }

        };

        speedNormalIcon.setBackgroundColor(0xffd0dffb);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(Color.WHITE);



        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_xa3);

        // The views must be found before applyTextStyle and the panel setup, which both write into
        // storyView.
        rootLayout = findViewById(R.id.leerXa3);
        storyView  = (TextView) findViewById(R.id.tvxa);
        speedNormalIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        speedHighIcon= (ImageView) findViewById(R.id.ivVelocidadAlta);
        speedMaxIcon = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        fullText = "Máximo toca su saxo y su xilófono";

        applyTextStyle();

        // Fourteen independent copies of the sentence, each later given one highlighted range.
        // They carry whatever casing applyTextStyle chose above.
        panel0 = new SpannableStringBuilder(fullText);
        panel1 = new SpannableStringBuilder(fullText);
        panel2 = new SpannableStringBuilder(fullText);
        panel3 = new SpannableStringBuilder(fullText);
        panel4 = new SpannableStringBuilder(fullText);
        panel5 = new SpannableStringBuilder(fullText);
        panel6 = new SpannableStringBuilder(fullText);
        panel7 = new SpannableStringBuilder(fullText);
        panel8 = new SpannableStringBuilder(fullText);
        panel9 = new SpannableStringBuilder(fullText);
        panel10 = new SpannableStringBuilder(fullText);
        panel11 = new SpannableStringBuilder(fullText);
        panel12 = new SpannableStringBuilder(fullText);
        panel13 = new SpannableStringBuilder(fullText);


        // Resolves the highlight color from resources once. The same span object is then attached
        // to every panel, each of which is a separate builder.
        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan destacada = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan diluida = new ForegroundColorSpan(colorDiluida);


        // Ranges are [start, end) character offsets into the 33-character sentence, one per
        // syllable. For example, 0 to 2 covers the first two letters and 2 to 4 the next two. The
        // spaces at offsets 6, 11, 14, 19, 21 and 24 are never highlighted.
        panel0.setSpan(destacada,0,2,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel1.setSpan(destacada,2,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel2.setSpan(destacada,4,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel3.setSpan(destacada,7,9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel4.setSpan(destacada,9,11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel5.setSpan(destacada,12,14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel6.setSpan(destacada,15,17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel7.setSpan(destacada,17,19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The one-letter word at offset 20 gets a one-character range.
        panel8.setSpan(destacada,20,21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel9.setSpan(destacada,22,24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel10.setSpan(destacada,25,27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel11.setSpan(destacada,27,29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel12.setSpan(destacada,29,31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel13.setSpan(destacada,31,33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panels = new SpannableStringBuilder[]{
                panel0, panel1, panel2, panel3, panel4, panel5, panel6, panel7,
                panel8, panel9, panel10, panel11, panel12, panel13 };

        // Shows the first panel at once, so the text is highlighted before the first tick.
        storyView.setText(panel0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops further ticks and keeps onFinish from restarting the timer while the
        // screen is not in front.
        if (timer!=null){
            timer.cancel();
        }
        if (timer!=null) {
            // Clearing the field lets the null checks in the speed and back methods skip cancel.
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bars are hidden again on every resume. The timer restarts at normal speed, so the icons
        // are reset to match it.
        hideSystemBars();
        startTimer();
        speedNormalIcon.setBackgroundColor(0xffd0dffb);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(Color.WHITE);
    }

    public void onbtnVolverClick(View v) {
        // Stops the cycle before leaving for the entry screen. finish then closes this screen.
        if (timer!=null){
            timer.cancel();
        }
        Intent intent = new Intent(leerXa3.this,XaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(leerXa3.this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la" +
                        " velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the next reading screen and finishes this one. The timer is cancelled by onPause as
     * this activity leaves the foreground.
     */
    public void onbtnSiguienteClick(View v) {
        Intent intent = new Intent(leerXa3.this, leerXa4.class);
        startActivity(intent);
        finish();
    }
}
