/*
 * Shows eight words, one per TextView, and colors one segment of one word at a time on a repeating
 * timer, so the reader follows each word piece by piece. onCreate finds the views and lets
 * setupLabels choose lower or upper case. It then builds 24 colored copies of the words and lists
 * them in frames. onResume hides the system bars and starts the 1300 ms cycle, and each tick calls
 * advanceFrame, which picks what to show from frameIndex and wraps after the last copy. The speed
 * button swaps the running timer for one with a 1000, 700 or 1300 ms step, and onPause cancels it.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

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

public class leerPla2 extends AppCompatActivity {

    private ViewGroup rootLayout;

    /**
     * Label numbers do not follow reading order: advanceFrame highlights label1 first, then
     * label5, label2, label6, label3, label7, label4 and label8.
     */
    TextView label1, label2, label3, label4,
            label5, label6, label7,label8;
    ImageView speedIcon;

    /**
     * The one running cycle; every speed method cancels it before replacing it, since two live
     * timers would both call advanceFrame and skip frames of the shared frameIndex.
     */
    CountDownTimer timer;
    /**
     * frameIndex is the next frame advanceFrame will show, 0 to 23, and is kept across pause and
     * speed changes, so the cycle goes on where it stopped.
     */
    int frameIndex, speedLevel;  // speedLevel: 0 -> normal, 1 -> media, 2 -> alta
    /**
     * Plain texts written back on labels that are not highlighted; onCreate sets them in lowercase
     * and setupLabels may replace them with uppercase before the colored copies are built from
     * them.
     */
    String wordPlatanos, wordExplosion, wordPlancha, wordTemplo, wordAprender,
            wordPrincesa, wordImpresora, wordPregunta;


    /**
     * Each copy holds one word with a single segment colored; the number after the word gives the
     * segment's place, first to last.
     */
    SpannableStringBuilder platanosFrame1, platanosFrame2, platanosFrame3, aprenderFrame1,
            aprenderFrame2, aprenderFrame3, explosionFrame1, explosionFrame2, explosionFrame3,
            explosionFrame4, princesaFrame1, princesaFrame2, princesaFrame3, planchaFrame1,
            planchaFrame2, impresoraFrame1, impresoraFrame2, impresoraFrame3, impresoraFrame4,
            temploFrame1, temploFrame2, preguntaFrame1, preguntaFrame2, preguntaFrame3;

    /**
     * Holds the 24 copies in the same order as the index blocks in advanceFrame; only its length
     * and first entry are read, so an entry added without a matching block gives a tick that
     * changes nothing.
     */
    SpannableStringBuilder [] frames;


    /**
     * Normal-speed cycle used on resume: a tick every 1300 ms over 10000 ms, and onFinish restarts
     * the same timer, so it loops until cancelled.
     */
    private void startCycle() {

        timer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {

                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        }.start();
    } // end startCycle

    /**
     * Applies the app font to all eight labels. With FontManager.allCapsFlag the uppercase is
     * written into the strings instead of using the view's all-caps mode, so the colored copies
     * built later from these fields are uppercase too. Capitals such as Á are still one character
     * each, so the span offsets in onCreate land on the same letters.
     */
    private void setupLabels() {
        FontManager.applyTextViewFont(this, label1);
        FontManager.applyTextViewFont(this, label2);
        FontManager.applyTextViewFont(this, label3);
        FontManager.applyTextViewFont(this, label4);
        FontManager.applyTextViewFont(this, label5);
        FontManager.applyTextViewFont(this, label6);
        FontManager.applyTextViewFont(this, label7);
        FontManager.applyTextViewFont(this, label8);

        if (FontManager.allCapsFlag) {

            label1.setAllCaps(false);
            label2.setAllCaps(false);
            label3.setAllCaps(false);
            label4.setAllCaps(false);
            label5.setAllCaps(false);
            label6.setAllCaps(false);
            label7.setAllCaps(false);
            label8.setAllCaps(false);

            // This must run before onCreate builds the SpannableStringBuilders, which copy these
            // fields; run later, it would leave the highlighted frames lowercase next to uppercase
            // plain labels.
            wordPlatanos = "PLÁTANOS";
            wordExplosion = "EXPLOSIÓN";
            wordPlancha = "PLANCHA";
            wordTemplo = "TEMPLO";
            wordAprender = "APRENDER";
            wordPrincesa = "PRINCESA";
            wordImpresora = "IMPRESORA";
            wordPregunta = "PREGUNTA";

            label1.setText(wordPlatanos);
            label2.setText(wordExplosion);
            label3.setText(wordPlancha);
            label4.setText(wordTemplo);
            label5.setText(wordAprender);
            label6.setText(wordPrincesa);
            label7.setText(wordImpresora);
            label8.setText(wordPregunta);
        }


    }// end setupLabels

    /**
     * Shows frame frameIndex and then moves on. The first frame of each word (0, 3, 6, 10, 13, 15,
     * 19 and 21) also writes plain text to every other label, which clears the highlight left by
     * the previous word. The other frames change only their own label.
     */
    private void advanceFrame() {

        //si llegó al final del array de frames reiniciar
       if (frameIndex == frames.length){
           // Wraps before drawing: after frame 23 frameIndex is 24, equal to frames.length, so
           // this tick shows frame 0 again.
           frameIndex = 0;
       }

        // Resetting the other labels here removes the last pregunta segment left on label8 by
        // frame 23.
        if (frameIndex == 0) {
            label1.setText(platanosFrame1);
            label2.setText(wordExplosion);
            label3.setText(wordPlancha);
            label4.setText(wordTemplo);
            label5.setText(wordAprender);
            label6.setText(wordPrincesa);
            label7.setText(wordImpresora);
            label8.setText(wordPregunta);

        }

        if (frameIndex == 1) {
            label1.setText(platanosFrame2);
        }

        if (frameIndex == 2) {
            label1.setText(platanosFrame3);
        }

        // The second word highlighted is in label5, so label1 must be written back to plain text
        // here.
        if (frameIndex == 3){
            label5.setText(aprenderFrame1);
            label2.setText(wordExplosion);
            label3.setText(wordPlancha);
            label4.setText(wordTemplo);
            label1.setText(wordPlatanos);
            label6.setText(wordPrincesa);
            label7.setText(wordImpresora);
            label8.setText(wordPregunta);
        }

        if (frameIndex == 4) {
            label5.setText(aprenderFrame2);
        }

        if (frameIndex == 5) {
            label5.setText(aprenderFrame3);
        }

        if (frameIndex == 6) {
            label2.setText(explosionFrame1);
            label1.setText(wordPlatanos);
            label3.setText(wordPlancha);
            label4.setText(wordTemplo);
            label5.setText(wordAprender);
            label6.setText(wordPrincesa);
            label7.setText(wordImpresora);
            label8.setText(wordPregunta);
        }

        if (frameIndex == 7) {
            label2.setText(explosionFrame2);
        }

        if (frameIndex == 8) {
            label2.setText(explosionFrame3);
        }

        if (frameIndex == 9) {
            label2.setText(explosionFrame4);
        }

        if (frameIndex == 10) {
            label6.setText(princesaFrame1);
            label2.setText(wordExplosion);
            label3.setText(wordPlancha);
            label4.setText(wordTemplo);
            label5.setText(wordAprender);
            label1.setText(wordPlatanos);
            label7.setText(wordImpresora);
            label8.setText(wordPregunta);
        }

        if (frameIndex == 11) {
            label6.setText(princesaFrame2);
        }

        if (frameIndex == 12) {
            label6.setText(princesaFrame3);
        }

        if (frameIndex == 13) {
            label3.setText(planchaFrame1);
            label2.setText(wordExplosion);
            label1.setText(wordPlatanos);
            label4.setText(wordTemplo);
            label5.setText(wordAprender);
            label6.setText(wordPrincesa);
            label7.setText(wordImpresora);
            label8.setText(wordPregunta);
        }

        if (frameIndex == 14){
            label3.setText(planchaFrame2);
        }

        if (frameIndex == 15){
            label7.setText(impresoraFrame1);
            label2.setText(wordExplosion);
            label3.setText(wordPlancha);
            label4.setText(wordTemplo);
            label5.setText(wordAprender);
            label6.setText(wordPrincesa);
            label1.setText(wordPlatanos);
            label8.setText(wordPregunta);
        }

        if (frameIndex == 16){
            label7.setText(impresoraFrame2);
        }

        if (frameIndex == 17){
            label7.setText(impresoraFrame3);
        }

        if (frameIndex == 18){
            label7.setText(impresoraFrame4);
        }

        if (frameIndex == 19){
            label4.setText(temploFrame1);
            label2.setText(wordExplosion);
            label3.setText(wordPlancha);
            label1.setText(wordPlatanos);
            label5.setText(wordAprender);
            label6.setText(wordPrincesa);
            label7.setText(wordImpresora);
            label8.setText(wordPregunta);
        }

        if (frameIndex == 20){
            label4.setText(temploFrame2);
        }

        if (frameIndex == 21){
            label8.setText(preguntaFrame1);
            label2.setText(wordExplosion);
            label3.setText(wordPlancha);
            label4.setText(wordTemplo);
            label5.setText(wordAprender);
            label6.setText(wordPrincesa);
            label7.setText(wordImpresora);
            label1.setText(wordPlatanos);
        }

        if (frameIndex == 22){
            label8.setText(preguntaFrame2);
        }

        if (frameIndex == 23){
            label8.setText(preguntaFrame3);
        }

        // Advanced after drawing, so frameIndex always names the frame for the next tick.
        frameIndex++;

    } // end advanceFrame

    /**
     * Hides the status bar, the navigation bar and the action bar. Below API 30 it sets the legacy
     * flags on the root layout, and IMMERSIVE_STICKY lets a swipe show the bars for a moment. From
     * API 30 the window draws behind the bars, and the insets controller hides them and shows them
     * briefly on a swipe.
     */
    private void hideSystemUi(){

        // oculta la barra de estado y la de navegación

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            if (getSupportActionBar() != null) getSupportActionBar().hide();

            rootLayout.setSystemUiVisibility (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        else {

            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = getWindow().getInsetsController ();

            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() |
                        WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) getSupportActionBar().hide();

        }

    }// end hideSystemUi

    // Método para cambiar a velocidad de lectura media
    public void startMediumSpeed() {

        // Cancelled first so that only one timer drives advanceFrame.
        if (timer != null) {

            timer.cancel();

        }

        // A 1000 ms step over 10000 ms; the new timer keeps frameIndex, so changing speed does not
        // lose the reading position.
        timer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {

                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        }.start();

    }// end startMediumSpeed

    // Método para cambiar a velocidad de lectura alta
    public void startHighSpeed() {

        if (timer != null) {

            timer.cancel();

        }

        // A 700 ms step; 10500 ms is exactly 15 steps of 700.
        timer = new CountDownTimer(10500, 700) {
            public void onTick(long millisUntilFinished) {

                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        }.start();

    }// end startHighSpeed

    /**
     * The same 1300 ms step as startCycle, but it cancels any running timer first, since the
     * button calls it while a cycle is live.
     */
    public void startLowSpeed ( ) {

        if (timer != null) {

            timer.cancel();

        }

        timer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {

                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        }.start();

    }// end startLowSpeed

    /**
     * Finds the views, sets the default lowercase words, lets setupLabels switch them, then builds
     * the 24 frames; no timer starts here, because onResume starts it.
     */
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_pla2);

        rootLayout    = findViewById(R.id.leerPla2);
        label1= (TextView) findViewById(R.id.tv1);
        label2= (TextView) findViewById(R.id.tv2);
        label3= (TextView) findViewById(R.id.tv3);
        label4= (TextView) findViewById(R.id.tv4);
        label5= (TextView) findViewById(R.id.tv5);
        label6= (TextView) findViewById(R.id.tv6);
        label7= (TextView) findViewById(R.id.tv7);
        label8= (TextView) findViewById(R.id.tv8);
        frameIndex = 0;
        speedLevel = 0;

        speedIcon = findViewById(R.id.ivVelocidad);

        wordPlatanos = "plátanos";
        wordExplosion = "explosión";
        wordPlancha = "plancha";
        wordTemplo = "templo";
        wordAprender = "aprender";
        wordPrincesa = "princesa";
        wordImpresora = "impresora";
        wordPregunta = "pregunta";

        setupLabels();

        platanosFrame1 = new SpannableStringBuilder(wordPlatanos);
        platanosFrame2 = new SpannableStringBuilder(wordPlatanos);
        platanosFrame3 = new SpannableStringBuilder(wordPlatanos);

        aprenderFrame1 = new SpannableStringBuilder(wordAprender);
        aprenderFrame2 = new SpannableStringBuilder(wordAprender);
        aprenderFrame3 = new SpannableStringBuilder(wordAprender);

        explosionFrame1 = new SpannableStringBuilder(wordExplosion);
        explosionFrame2  = new SpannableStringBuilder(wordExplosion);
        explosionFrame3  = new SpannableStringBuilder(wordExplosion);
        explosionFrame4  = new SpannableStringBuilder(wordExplosion);

        princesaFrame1 = new SpannableStringBuilder(wordPrincesa);
        princesaFrame2 = new SpannableStringBuilder(wordPrincesa);
        princesaFrame3 = new SpannableStringBuilder(wordPrincesa);

        planchaFrame1 = new SpannableStringBuilder(wordPlancha);
        planchaFrame2 = new SpannableStringBuilder(wordPlancha);

        impresoraFrame1 = new SpannableStringBuilder(wordImpresora);
        impresoraFrame2 = new SpannableStringBuilder(wordImpresora);
        impresoraFrame3 = new SpannableStringBuilder(wordImpresora);
        impresoraFrame4 = new SpannableStringBuilder(wordImpresora);

        temploFrame1 = new SpannableStringBuilder(wordTemplo);
        temploFrame2 = new SpannableStringBuilder(wordTemplo);

        preguntaFrame1 = new SpannableStringBuilder(wordPregunta);
        preguntaFrame2 = new SpannableStringBuilder(wordPregunta);
        preguntaFrame3 = new SpannableStringBuilder(wordPregunta);

        // The highlight color alternates by word: plátanos, aprender, plancha and impresora use
        // spanFuerte, while explosión, princesa, templo and pregunta use spanFuerte2.
        int colorFuerte = ContextCompat.getColor ( this, R.color.colorLetrasDestacada);
        int colorDebil = ContextCompat.getColor ( this, R.color.colorLetrasDiluida);

        int colorAccent = ContextCompat.getColor ( this, R.color.colorAccent);
        int colorDebil2 = ContextCompat.getColor ( this, R.color.colorVioletaClaro);

        ForegroundColorSpan spanFuerte = new ForegroundColorSpan(colorFuerte),
                spanDebil = new ForegroundColorSpan(colorDebil),
                spanFuerte2 = new ForegroundColorSpan(colorAccent),
                spanDebil2 = new ForegroundColorSpan(colorDebil2);

        // End offsets are exclusive: "plátanos" splits into 0-3 "plá", 3-5 "ta" and 5-8 "nos", and
        // 8 is its full length, so the three frames together cover each letter once.
        platanosFrame1.setSpan(spanFuerte, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        platanosFrame2.setSpan(spanFuerte, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        platanosFrame3.setSpan(spanFuerte, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        aprenderFrame1.setSpan(spanFuerte, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        aprenderFrame2.setSpan(spanFuerte, 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        aprenderFrame3.setSpan(spanFuerte, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "explosión" has nine characters, split as 0-2 "ex", 2-5 "plo", 5-7 "si" and 7-9 "ón".
        explosionFrame1.setSpan(spanFuerte2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        explosionFrame2.setSpan(spanFuerte2, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        explosionFrame3.setSpan(spanFuerte2, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        explosionFrame4.setSpan(spanFuerte2, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        princesaFrame1.setSpan(spanFuerte2, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        princesaFrame2.setSpan(spanFuerte2, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        princesaFrame3.setSpan(spanFuerte2, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        planchaFrame1.setSpan(spanFuerte, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        planchaFrame2.setSpan(spanFuerte, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        impresoraFrame1.setSpan(spanFuerte, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        impresoraFrame2.setSpan(spanFuerte, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        impresoraFrame3.setSpan(spanFuerte, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        impresoraFrame4.setSpan(spanFuerte, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        temploFrame1.setSpan(spanFuerte2, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        temploFrame2.setSpan(spanFuerte2, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        preguntaFrame1.setSpan(spanFuerte2, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        preguntaFrame2.setSpan(spanFuerte2, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        preguntaFrame3.setSpan(spanFuerte2, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This order must match the index blocks in advanceFrame, because frames.length sets where
        // the cycle wraps.
        frames = new SpannableStringBuilder[] {

                platanosFrame1, platanosFrame2, platanosFrame3, aprenderFrame1, aprenderFrame2, aprenderFrame3,
                explosionFrame1, explosionFrame2, explosionFrame3, explosionFrame4, princesaFrame1, princesaFrame2,
                princesaFrame3, planchaFrame1, planchaFrame2, impresoraFrame1, impresoraFrame2, impresoraFrame3, impresoraFrame4,
                temploFrame1, temploFrame2, preguntaFrame1, preguntaFrame2, preguntaFrame3};

        // Shows the first highlighted frame at once, before the timer started in onResume gives
        // its first tick.
        label1.setText(frames[0]);

    } // end onCreate

    @Override
    protected void onPause() {
        // The timer is cancelled so that it does not tick while the screen is not in front.
        super.onPause();

        if (timer != null) {
            timer.cancel();
        }

        // onResume always builds a new timer at the 1300 ms step, so the speed chosen before the
        // pause is not carried over; onResume also puts speedLevel and the icon back to normal.
        if (timer != null) timer = null;

    } // end onPause

    /**
     * Starts a fresh normal-speed cycle each time the screen returns, including the first time
     * after onCreate, and puts speedLevel and the icon in line with it.
     */
    @Override
    protected void onResume() {

        super.onResume();

        hideSystemUi();
        startCycle();
        speedIcon.setImageResource(R.drawable.ic_velocidad_normal);
        speedLevel = 0;
    } // end onResume

    /**
     * Shows the reading instructions as a long toast.
     */
    public void onbtnHelpClick (View view) {

        String msg = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";

        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();

    } // end onbtnHelpClick

    /**
     * Each click moves speedLevel one step: 0 to 1 gives medium (1000 ms), 1 to 2 gives high (700
     * ms), and 2 to 3 gives normal (1300 ms) and sets it back to 0. No other value is reached,
     * because onResume also sets it to 0.
     */
    public void onbtnVelocidadClick (View view) {

        // cambia la velocidad de lectura
        switch (++speedLevel) {
            case 1: // velocidad cambia a media

                // cambia el drawable de la imagen de velocidad_lectura
                speedIcon.setImageResource(R.drawable.ic_velocidad_alta);

                startMediumSpeed();

                Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // cambia el drawable de la imagen
                speedIcon.setImageResource(R.drawable.ic_velocidad_maxima);

                startHighSpeed();

                Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();

                break;
            case 3: //normal

                // cambia el drawable de la imagen
                speedIcon.setImageResource(R.drawable.ic_velocidad_normal);

                startLowSpeed();

                Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();

                speedLevel = 0; // reinicia el contador de velocidad
                break;
        }

    }// end btnVelocidadClick

    /**
     * Opens leerPla3 and finishes this screen; the timer is stopped by onPause rather than here.
     */
    public void onbtnSiguienteClick (View view) {

        Intent intent = new Intent (this, leerPla3.class);
        startActivity(intent);
        finish();
    } // end onbtnSiguienteClick

    /**
     * Cancels the timer before returning to PlaEntradaActivity, ahead of the cancel in onPause.
     */
    public void onbtnVolverClick (View view) {

        if (timer != null) timer.cancel();

        Intent intent = new Intent (this, PlaEntradaActivity.class);
        startActivity(intent);
        finish();
    } // end onbtnVolverClick
}
