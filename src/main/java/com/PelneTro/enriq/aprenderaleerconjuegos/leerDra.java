/*
 * Runs a timed reading drill over two lines of syllables, lighting up one syllable at a time.
 * onCreate builds ten copies of the two syllable strings, each with a single syllable colored. A
 * CountDownTimer walks a shared index through them, writing the highlighted copy into one TextView
 * while the other view shows its plain string. The timer restarts itself in onFinish, so the cycle
 * runs until something cancels it. The three speed handlers replace the timer with one using a
 * different tick interval and mark the chosen speed image; onResume starts the cycle and onPause
 * stops it.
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

/**
 * Keeps the timer, the panel index and the views as fields so that every timer callback and button
 * handler works on the same state.
 */
public class leerDra extends AppCompatActivity {

    /**
     * Plain syllable strings: the first fills tv1 and the second fills tv2 whenever the other view
     * has the highlight. setupText can replace both with upper-case versions before the spans are
     * built.
     */
    String textosyllables1,textosyllables2;

    /**
     * Speed selector images; the active one gets the selection background and the other two are
     * set to white.
     */
    ImageView SVelocidadNormal,SVelocidadAlta,SVelocidadMaxima;

    /**
     * Panels 1 to 5 each highlight one syllable of textosyllables1, and panels 6 to 10 one
     * syllable of textosyllables2, left to right.
     */
    SpannableStringBuilder span1,span2,span3,span4,span5;
    SpannableStringBuilder span6,span7,span8,span9,span10;
    /**
     * Its length of 10 is the point where the tick index wraps back to 0.
     */
    SpannableStringBuilder[] panelArr;
    private ViewGroup layout;

    /**
     * Only one timer is kept at a time; each speed handler cancels the current one before
     * assigning a new one, and onPause sets it to null.
     */
    CountDownTimer timer;
    /**
     * Panel index shared by every timer instance, so changing speed or resuming continues from the
     * current panel instead of going back to the first.
     */
    int i=0;
    /**
     * Last chosen tick interval in ms: 1300 for normal, 1000 for high, 700 for maximum.
     * startTicker reads it, so a resume keeps the chosen speed.
     */
    long intervalo = 1300;

    TextView tv1;
    TextView tv2;


    /**
     * Starts the cycle at the last chosen interval (1300 ms by default, the same one
     * asignarVelocidadNormal uses), without changing the speed image backgrounds.
     */
    private void startTicker() {
        // With 10000 ms total and the default 1300 ms per tick, a pass through the 10 panels takes
        // about 13 s; onFinish restarts it, so the cycle runs until cancel().
        timer = new CountDownTimer(intervalo == 700 ? 10500 : 10000, intervalo) // tick interval in milliseconds
        {
            public void onTick(long millisUntilFinished) {

                // The wrap check runs before the panel checks. After panel 10 (i == 9, which then
                // becomes 10), the next tick shows panel 1 again, so no branch ever sees a value
                // above 9.
                if(i == panelArr.length) i = 0;
                // Entering the first row resets tv2 to its plain string, which clears the
                // highlight left there by panel 10.
                if(i == 0){
                    tv1.setText(span1);
                    tv2.setText(textosyllables2);
                }

                if(i == 1){
                    tv1.setText(span2);
                }

                if(i == 2){
                    tv1.setText(span3);
                }

                if(i == 3){
                    tv1.setText(span4);
                }

                if(i == 4){
                    tv1.setText(span5);
                }

                // At the switch to the second row, tv1 goes back to plain text so only one
                // syllable is colored across both views.
                if(i == 5){
                    tv2.setText(span6);
                    tv1.setText(textosyllables1);
                }

                if(i == 6){
                    tv2.setText(span7);
                }

                if(i == 7){
                    tv2.setText(span8);
                }

                if(i == 8){
                    tv2.setText(span9);
                }

                if(i == 9){
                    tv2.setText(span10);
                }

                // Incremented after the display, so i names the panel the next tick will show.
                i++;
            }

            public void onFinish() {
                // Restarting the same instance keeps the cycle going. The panel index is not
                // reset, so the sequence continues where it stopped.
                timer.start();
            }
        }.start();
    }


    /**
     * Hides the status bar, the navigation bar and the action bar for a full-screen panel view.
     * Below Android 11 it sets system UI flags on the root layout; from Android 11 on it uses the
     * WindowInsetsController API.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            // With the immersive sticky flag, a swipe shows the bars briefly and they hide again
            // without these flags being re-applied.
            layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Lets the content draw where the bars were, matching the LAYOUT_STABLE and
            // LAYOUT_HIDE_NAVIGATION behaviour of the older branch.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController c = getWindow().getInsetsController();
            if (c != null) {    // just to ensure that it's not null
                c.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                c.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }



    /**
     * Switches to 1000 ms ticks. The timer body is the same as in startTicker; only the interval
     * and the highlighted image differ.
     */
    public void asignarVelocidadAlta(View v) {
        intervalo = 1000;

        // Cancelling first keeps two timers from advancing the shared index together, which would
        // skip panels.
        if(timer != null){
            timer.cancel();
        }

        timer =new CountDownTimer(10000, 1000) // tick interval in milliseconds
        {
            public void onTick(long millisUntilFinished) {

                if(i == panelArr.length) i = 0;
                if(i == 0){
                    tv1.setText(span1);
                    tv2.setText(textosyllables2);
                }

                if(i == 1){
                    tv1.setText(span2);
                }

                if(i == 2){
                    tv1.setText(span3);
                }

                if(i == 3){
                    tv1.setText(span4);
                }

                if(i == 4){
                    tv1.setText(span5);
                }

                if(i == 5){
                    tv2.setText(span6);
                    tv1.setText(textosyllables1);
                }

                if(i == 6){
                    tv2.setText(span7);
                }

                if(i == 7){
                    tv2.setText(span8);
                }

                if(i == 8){
                    tv2.setText(span9);
                }

                if(i == 9){
                    tv2.setText(span10);
                }

                i++;

            }

            public void onFinish() {
                timer.start();
            }
        };


        // Marks the high-speed image as selected and clears the other two.
        SVelocidadNormal.setBackgroundColor(Color.WHITE);
        SVelocidadAlta.setBackgroundColor(0xFFD0DFFB);
        SVelocidadMaxima.setBackgroundColor(Color.WHITE);

        timer.start();
    }

    /**
     * Switches to 700 ms ticks and a 10500 ms run, the same pair startTicker picks when intervalo
     * is 700, so a resume after choosing this speed keeps it.
     */
    public void asignarVelocidadMaxima(View v) {
        intervalo = 700;

        if(timer != null){
            timer.cancel();
        }

        timer = new CountDownTimer(10500, 700) // tick interval in milliseconds
        {
            public void onTick(long millisUntilFinished) {

                if(i == panelArr.length) i = 0;
                if(i == 0){
                    tv1.setText(span1);
                    tv2.setText(textosyllables2);
                }

                if(i == 1){
                    tv1.setText(span2);
                }

                if(i == 2){
                    tv1.setText(span3);
                }

                if(i == 3){
                    tv1.setText(span4);
                }

                if(i == 4){
                    tv1.setText(span5);
                }

                if(i == 5){
                    tv2.setText(span6);
                    tv1.setText(textosyllables1);
                }

                if(i == 6){
                    tv2.setText(span7);
                }

                if(i == 7){
                    tv2.setText(span8);
                }

                if(i == 8){
                    tv2.setText(span9);
                }

                if(i == 9){
                    tv2.setText(span10);
                }

                i++;

            }

            public void onFinish() {
                timer.start();
            }
        };


        SVelocidadNormal.setBackgroundColor(Color.WHITE);
        SVelocidadAlta.setBackgroundColor(Color.WHITE);
        SVelocidadMaxima.setBackgroundColor(0xFFD0DFFB);

        timer.start();
    }

    /**
     * Restores the default 1300 ms interval with a 10000 ms run, the same values startTicker uses
     * before any speed is chosen.
     */
    public void asignarVelocidadNormal(View v) {
        intervalo = 1300;




        if(timer != null){
            timer.cancel();
        }

        timer = new CountDownTimer(10000, 1300) // tick interval in milliseconds
        {
            public void onTick(long millisUntilFinished) {

                if(i == panelArr.length) i = 0;
                if(i == 0){
                    tv1.setText(span1);
                    tv2.setText(textosyllables2);
                }

                if(i == 1){
                    tv1.setText(span2);
                }

                if(i == 2){
                    tv1.setText(span3);
                }

                if(i == 3){
                    tv1.setText(span4);
                }

                if(i == 4){
                    tv1.setText(span5);
                }

                if(i == 5){
                    tv2.setText(span6);
                    tv1.setText(textosyllables1);
                }

                if(i == 6){
                    tv2.setText(span7);
                }

                if(i == 7){
                    tv2.setText(span8);
                }

                if(i == 8){
                    tv2.setText(span9);
                }

                if(i == 9){
                    tv2.setText(span10);
                }

                i++;

            }

            public void onFinish() {
                timer.start();
            }
        };


        // Only this handler marks the normal image. startTicker never sets backgrounds, so on
        // first display the images show whatever the layout gives them.
        SVelocidadNormal.setBackgroundColor(0xFFD0DFFB);
        SVelocidadAlta.setBackgroundColor(Color.WHITE);
        SVelocidadMaxima.setBackgroundColor(Color.WHITE);

        timer.start();
    }

    /**
     * Builds the panels once; the timer itself is started in onResume, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_dra);

        layout = (ViewGroup) findViewById(R.id.leerDra);

        tv1= (TextView) findViewById(R.id.tv1);
        tv2= (TextView) findViewById(R.id.tv2);

        // A new instance starts from panel 1.
        i=0;
        SVelocidadNormal = (ImageView) findViewById(R.id.ivVelocidadNormal);
        SVelocidadAlta = (ImageView)findViewById(R.id.ivVelocidadAlta);
        SVelocidadMaxima = (ImageView)findViewById(R.id.ivVelocidadMaxima);

        textosyllables1 = "dri dre dro dra dru";
        textosyllables2= "tri tro tre tru tra";


        // This must run before the builders below are created. It may replace both syllable
        // strings with upper-case ones, and the spans copy whatever text the fields hold at this
        // point.
        setupText();

        span1 = new SpannableStringBuilder(textosyllables1);
        span2 = new SpannableStringBuilder(textosyllables1);
        span3  = new SpannableStringBuilder(textosyllables1);
        span4 = new SpannableStringBuilder(textosyllables1);
        span5 = new SpannableStringBuilder(textosyllables1);

        span6 = new SpannableStringBuilder(textosyllables2);
        span7 = new SpannableStringBuilder(textosyllables2);
        span8 = new SpannableStringBuilder(textosyllables2);
        span9 = new SpannableStringBuilder(textosyllables2);
        span10 = new SpannableStringBuilder(textosyllables2);

        // The colors come from app resources. The first row's highlight uses colorLetrasDestacada
        // and the second row's uses colorAccent, so the two rows look different.
        int colorDestacada = ContextCompat.getColor(this,R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this,R.color.colorLetrasDiluida);
        int colorAcento = ContextCompat.getColor(this,R.color.colorAccent);
        int colorVioleta = ContextCompat.getColor(this,R.color.colorVioletaClaro);

        ForegroundColorSpan foregroundDes = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan foregroundDil = new ForegroundColorSpan(colorDiluida);
        ForegroundColorSpan foregroundDAcc = new ForegroundColorSpan(colorAcento);
        ForegroundColorSpan foregroundDesD = new ForegroundColorSpan(colorVioleta);

        // highlight one syllable per panel
        span1.setSpan(foregroundDes, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each syllable is three characters followed by a space, so syllable k (counting from 0)
        // covers [4k, 4k+3). For example, span2 colors characters 4 to 6, "dre".
        span2.setSpan(foregroundDes, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span3.setSpan(foregroundDes, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span4.setSpan(foregroundDes, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span5.setSpan(foregroundDes, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The same offsets apply to the second row; for example, span8 colors characters 8 to 10,
        // "tre".
        span6.setSpan(foregroundDAcc, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span7.setSpan(foregroundDAcc, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span8.setSpan(foregroundDAcc, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span9.setSpan(foregroundDAcc, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span10.setSpan(foregroundDAcc, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The whole string is 19 characters, so the last syllable's end offset of 19 is its length
        // and no span runs past the text.
        panelArr = new SpannableStringBuilder[] {
                span1,
                span2,
                span3,
                span4,
                span5,
                span6,
                span7,
                span8,
                span9,
                span10
        };

        // Shows panel 1 right away, so tv1 is highlighted before the first timer tick.
        tv1.setText(span1);
    }


    /**
     * Stops the cycle while the screen is not visible; onResume creates a new timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(timer != null) {timer.cancel();}

        // Nulling the field lets the speed handlers and onbtnVolverClick skip the cancel until a
        // new timer exists.
        if(timer != null) {timer = null;}
    }

    /**
     * Runs on first display and on every return. It hides the bars again and restarts the timer at
     * the last chosen intervalo.
     */
    @Override
    protected void onResume(){
        super.onResume();

        hideSystemUi();
        startTicker();
    }

    /**
     * Shows a long toast with the reading instructions for the panels and the speed images.
     */
    public void onbtnHelpClick(View view) {

        Toast.makeText(leerDra.this,"Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",Toast.LENGTH_LONG).show();

    }

    /**
     * Moves to the next exercise, leerDra2, and finishes this screen so Back does not return here;
     * onPause then stops the timer.
     */
    public void onbtnSiguienteClick(View view) {


        Intent intent = new Intent(this, leerDra2.class);
        startActivity(intent);
        finish();
    }

    /**
     * Goes back to DraEntradaActivity, cancelling the timer first, and finishes this screen.
     */
    public void onbtnVolverClick(View view) {

        if(timer != null) {timer.cancel();}
        Intent intent = new Intent(this, DraEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Applies the FontManager font to both views. When FontManager.allCapsFlag is set, the upper
     * case is written into the strings themselves and the views' own all-caps transform is turned
     * off.
     */
    private void setupText(){
        FontManager.applyTextViewFont(this, tv1);
        FontManager.applyTextViewFont(this, tv2);
        if (FontManager.allCapsFlag){
            tv1.setAllCaps(false);
            tv2.setAllCaps(false);
            // These keep the same 19-character layout as the lower-case strings, so the span
            // offsets in onCreate still match.
            textosyllables1 = "DRI DRE DRO DRA DRU";
            textosyllables2= "TRI TRO TRE TRU TRA";

            tv1.setText(textosyllables1);
            tv2.setText(textosyllables2);
        }
    }
}
