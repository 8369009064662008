/*
 * Plays one sentence piece by piece. The sentence is copied into eleven text builders, each with
 * one syllable coloured in the highlight colour, and a CountDownTimer shows them in turn on a
 * single TextView. onCreate builds the text and the builders, using capitals when
 * FontManager.allCapsFlag is set. onResume hides the system bars and starts the cycle at the
 * normal pace. Three speed handlers replace the timer with one ticking every 1300, 1000 or 700 ms
 * and tint the chosen speed icon. onPause cancels and drops the timer, and the arrow buttons move
 * on to leerCa4 or back to CaEntradaActivity.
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

public class leerCa3 extends AppCompatActivity {

    /**
     * The one live timer. Each speed handler cancels it before building a replacement, and a
     * timer's onFinish restarts whatever timer this field holds at that moment.
     */
    CountDownTimer tCiclo;

    /**
     * The sentence copied into every segment builder. setupText may swap it for the capitalised
     * form, which has the same 29 characters, so the span offsets below fit both.
     */
    String strFrase;
    SpannableStringBuilder ssbSegm0;
    SpannableStringBuilder ssbSegm1;
    SpannableStringBuilder ssbSegm2;
    SpannableStringBuilder ssbSegm3;
    SpannableStringBuilder ssbSegm4;
    SpannableStringBuilder ssbSegm5;
    SpannableStringBuilder ssbSegm6;
    SpannableStringBuilder ssbSegm7;
    SpannableStringBuilder ssbSegm8;
    SpannableStringBuilder ssbSegm9;
    SpannableStringBuilder ssbSegm10;
    /**
     * Only its length (11) is read, as the wrap point for the tick index; the text shown is picked
     * from the individual fields.
     */
    SpannableStringBuilder[] ssbarraySegment;

    TextView tvca;
    /**
     * Speed icons: the selected one gets the 0xffd0dffb background and the other two are set to
     * white.
     */
    ImageView ivVelocidadNormal, ivVelocidadAlta, ivVelocidadMaxima;

    private ViewGroup rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_ca3);

        // Used only by hideSystemBars, on versions before R.
        rootLayout = findViewById(R.id.leerCa3);

        tvca = (TextView) findViewById(R.id.tvca);

        ivVelocidadNormal = (ImageView) findViewById(R.id.ivVelocidadNormal);
        ivVelocidadAlta = (ImageView) findViewById(R.id.ivVelocidadAlta);
        ivVelocidadMaxima = (ImageView) findViewById(R.id.ivVelocidadMaxima);


        strFrase="Paco sube a la casa de Quique";

        // Must run before the builders are made, because they copy strFrase and setupText may
        // replace it with the capitalised sentence.
        setupText();

        //Asignar a cada SPANNABLE el texto que debe llevar
        ssbSegm0 = new SpannableStringBuilder(strFrase); //PA no modificado
        // Each builder holds its own full copy of the sentence, so each can carry a different
        // highlight without touching the others.
        ssbSegm1 = new SpannableStringBuilder(strFrase); //CO no modificado
        ssbSegm2 = new SpannableStringBuilder(strFrase); //SU no modificado
        ssbSegm3 = new SpannableStringBuilder(strFrase); //BE no modificado
        ssbSegm4 = new SpannableStringBuilder(strFrase); //A  no modificado
        ssbSegm5 = new SpannableStringBuilder(strFrase); //LA no modificado
        ssbSegm6 = new SpannableStringBuilder(strFrase); //CA no modificado
        ssbSegm7 = new SpannableStringBuilder(strFrase); //SA no modificado
        ssbSegm8 = new SpannableStringBuilder(strFrase); //DE no modificado
        ssbSegm9 = new SpannableStringBuilder(strFrase); //QUI no modificado
        ssbSegm10 = new SpannableStringBuilder(strFrase); //QUE no modificado

        //colores para dejar el texto de cada segmento destacado
        int iColor = ContextCompat.getColor(this,R.color.colorLetrasDestacada);
        int iColor2 = ContextCompat.getColor(this,R.color.colorLetrasDiluida);
        // The same span object is set on all eleven builders, and each builder keeps its own start
        // and end for it.
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(iColor);
        ForegroundColorSpan foregroundColor2 = new ForegroundColorSpan(iColor2);

        //MODIFICAR LOS SEGMENTOS DE SPANNABLE
        ssbSegm0.setSpan(foregroundColor,0,2,Spannable.SPAN_INCLUSIVE_INCLUSIVE); //PA resaltado
        // Offsets are half-open character ranges of "Paco sube a la casa de Quique". For example,
        // 2..4 is "co", 5..7 skips the space at 4, 10..11 is the lone "a", and 23..26 and 26..29
        // split "Quique" into two three-letter parts ending at the length 29.
        ssbSegm1.setSpan(foregroundColor,2,4,Spannable.SPAN_INCLUSIVE_INCLUSIVE); //CO resaltado
        ssbSegm2.setSpan(foregroundColor,5,7,Spannable.SPAN_INCLUSIVE_INCLUSIVE);//SU resaltado
        ssbSegm3.setSpan(foregroundColor,7,9,Spannable.SPAN_INCLUSIVE_INCLUSIVE);//BE resaltado
        ssbSegm4.setSpan(foregroundColor,10,11,Spannable.SPAN_INCLUSIVE_INCLUSIVE);//A resaltado
        ssbSegm5.setSpan(foregroundColor,12,14,Spannable.SPAN_INCLUSIVE_INCLUSIVE);//LA resaltado
        ssbSegm6.setSpan(foregroundColor,15,17,Spannable.SPAN_INCLUSIVE_INCLUSIVE);//CA resaltado
        ssbSegm7.setSpan(foregroundColor,17,19,Spannable.SPAN_INCLUSIVE_INCLUSIVE);//SA resaltado
        ssbSegm8.setSpan(foregroundColor,20,22,Spannable.SPAN_INCLUSIVE_INCLUSIVE);//DE resaltado
        ssbSegm9.setSpan(foregroundColor,23,26,Spannable.SPAN_INCLUSIVE_INCLUSIVE);//QUI resaltado
        ssbSegm10.setSpan(foregroundColor,26,29,Spannable.SPAN_INCLUSIVE_INCLUSIVE);//QUE resaltado


        //Doblar los SPANNABLE a array
        ssbarraySegment = new SpannableStringBuilder[] {
                ssbSegm0, ssbSegm1, ssbSegm2, ssbSegm3, ssbSegm4, ssbSegm5, ssbSegm6, ssbSegm7, ssbSegm8, ssbSegm9, ssbSegm10
        };

        // Shows the first segment right away, so the view is already highlighted before onResume
        // starts the timer.
        tvca.setText(ssbSegm0);

    }

    /**
     * Starts the cycle at the normal pace. It is called from onResume; after a pause, onPause has
     * already cancelled and nulled the previous timer.
     */
    private void startWordCycle() {

            // A 10000 ms run with a tick every 1300 ms. When the run ends, onFinish starts it
            // again, so the cycle only stops when it is cancelled.
            tCiclo = new CountDownTimer(10000,1300) {
            // The index lives in the timer object, so a restart from onFinish does not reset it.
            // The sentence carries on from the segment it reached instead of jumping back to the
            // first one.
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished)  {
                // Wraps before use: after segment 10 the index is 11, which equals the array
                // length, so it goes back to 0. Eleven ticks show PA through QUE once.
                if( i == ssbarraySegment.length) {
                    i = 0;
                }
                if (i == 0) {
                    tvca.setText(ssbSegm0);
                }
                if (i == 1){
                    tvca.setText(ssbSegm1);
                }
                if (i == 2){
                    tvca.setText(ssbSegm2);
                }
                if (i == 3){
                    tvca.setText(ssbSegm3);
                }
                if (i == 4){
                    tvca.setText(ssbSegm4);
                }
                if (i == 5){
                    tvca.setText(ssbSegm5);
                }
                if (i == 6){
                    tvca.setText(ssbSegm6);
                }
                if (i == 7){
                    tvca.setText(ssbSegm7);
                }
                if (i == 8){
                    tvca.setText(ssbSegm8);
                }
                if (i == 9){
                    tvca.setText(ssbSegm9);
                }
                if (i == 10){
                    tvca.setText(ssbSegm10);
                }

                // Advances after display, so the first tick, which fires as soon as start is
                // called, shows segment 0.
                i++;
            }

            @Override
            public void onFinish() {
                // Restarts through the field rather than through this object; the two are the same
                // while the field still holds this timer.
                tCiclo.start();
            }
        };
            tCiclo.start();
    }

    /**
     * When the caps flag is set, the capitals come from the string itself and the view's caps
     * transform is switched off. strFrase is updated too, so the builders made afterwards in
     * onCreate also show the capital sentence.
     */
    private void setupText() {

        FontManager.applyTextViewFont(this, tvca);

        if (FontManager.allCapsFlag) {
            tvca.setAllCaps(false);
            strFrase = "PACO SUBE A LA CASA DE QUIQUE";
            tvca.setText("PACO SUBE A LA CASA DE QUIQUE");
        }
    }

    //ESCONDE LAS BARRAS SUPERIOR E INFERIOR
    private void hideSystemBars() {

        // Before API 30 (R) the bars are hidden with view flags on the root layout; from R on they
        // are hidden through the window's WindowInsetsController.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags.
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }  else  {
            // Lets the content lay out under the area of the hidden bars.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Matches the sticky flag on older versions: bars swiped in show briefly and then
                // hide again.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if(getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only once in onCreate, so the bars are hidden again each time
        // the screen returns.
        hideSystemBars();
        // Each resume restarts at the normal pace even if a faster speed was chosen before
        // pausing; the icon backgrounds below are set to match.
        startWordCycle();
        ivVelocidadNormal.setBackgroundColor(0xffd0dffb);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (tCiclo != null) {
            // Cancelling stops ticks and onFinish restarts while the screen is paused. Nulling the
            // field means the next resume builds a fresh timer.
            tCiclo.cancel();
        }

        if (tCiclo != null) {
            tCiclo = null;
        }
    }

    /**
     * Shows the same help text as leerCa4.
     */
    public void onbtnHelpClick(View v) {

        Toast.makeText(leerCa3.this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Runs the same cycle as startWordCycle, but ticking every 1000 ms. The new timer's index
     * starts at 0, so pressing a speed restarts the sentence from the first segment.
     */
    public void asignarVelocidadAlta(View v) {

        // Without this cancel, the replaced timer would keep ticking until its run ended, and two
        // timers would be setting the text.
        if (tCiclo != null) { //Si tiene puesto un tCiclo..
            tCiclo.cancel(); //Lo cancelo
        }

            tCiclo = new CountDownTimer(10000,1000) {
                int i = 0;

                @Override
                public void onTick(long millisUntilFinished)  {
                    if( i == ssbarraySegment.length) {
                        i = 0;
                    }
                    if (i == 0) {
                        tvca.setText(ssbSegm0);
                    }
                    if (i == 1){
                        tvca.setText(ssbSegm1);
                    }
                    if (i == 2){
                        tvca.setText(ssbSegm2);
                    }
                    if (i == 3){
                        tvca.setText(ssbSegm3);
                    }
                    if (i == 4){
                        tvca.setText(ssbSegm4);
                    }
                    if (i == 5){
                        tvca.setText(ssbSegm5);
                    }
                    if (i == 6){
                        tvca.setText(ssbSegm6);
                    }
                    if (i == 7){
                        tvca.setText(ssbSegm7);
                    }
                    if (i == 8){
                        tvca.setText(ssbSegm8);
                    }
                    if (i == 9){
                        tvca.setText(ssbSegm9);
                    }
                    if (i == 10){
                        tvca.setText(ssbSegm10);
                    }

                    i++;
                }

                @Override
                public void onFinish() {
                    tCiclo.start();
                }
            };

            // The background highlight moves to the icon of the speed just chosen.
            ivVelocidadNormal.setBackgroundColor(Color.WHITE);
            ivVelocidadAlta.setBackgroundColor(0xffd0dffb);
            ivVelocidadMaxima.setBackgroundColor(Color.WHITE);

            tCiclo.start();


    }

    /**
     * Ticks every 700 ms over a 10500 ms run, the fastest of the three. Like the other speeds, it
     * restarts from segment 0.
     */
    public void asignarVelocidadMaxima(View v) {

        if (tCiclo != null) { //Si tiene puesto un tCiclo..
            tCiclo.cancel(); //Lo cancelo
        }

        tCiclo = new CountDownTimer(10500, 700) {
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished)  {
                if( i == ssbarraySegment.length) {
                    i = 0;
                }
                if (i == 0) {
                    tvca.setText(ssbSegm0);
                }
                if (i == 1){
                    tvca.setText(ssbSegm1);
                }
                if (i == 2){
                    tvca.setText(ssbSegm2);
                }
                if (i == 3){
                    tvca.setText(ssbSegm3);
                }
                if (i == 4){
                    tvca.setText(ssbSegm4);
                }
                if (i == 5){
                    tvca.setText(ssbSegm5);
                }
                if (i == 6){
                    tvca.setText(ssbSegm6);
                }
                if (i == 7){
                    tvca.setText(ssbSegm7);
                }
                if (i == 8){
                    tvca.setText(ssbSegm8);
                }
                if (i == 9){
                    tvca.setText(ssbSegm9);
                }
                if (i == 10){
                    tvca.setText(ssbSegm10);
                }

                i++;
            }

            @Override
            public void onFinish() {
                tCiclo.start();
            }
        };

        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(0xffd0dffb);

        tCiclo.start();


    }

    /**
     * Uses the same 1300 ms tick and 10000 ms run as startWordCycle, so choosing normal gives the
     * pace the screen starts with.
     */
    public void asignarVelocidadNormal(View v) {

        if (tCiclo != null) { //Si tiene puesto un tCiclo..
            tCiclo.cancel(); //Lo cancelo
        }

        tCiclo = new CountDownTimer(10000,1300) {
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished)  {
                if( i == ssbarraySegment.length) {
                    i = 0;
                }
                if (i == 0) {
                    tvca.setText(ssbSegm0);
                }
                if (i == 1){
                    tvca.setText(ssbSegm1);
                }
                if (i == 2){
                    tvca.setText(ssbSegm2);
                }
                if (i == 3){
                    tvca.setText(ssbSegm3);
                }
                if (i == 4){
                    tvca.setText(ssbSegm4);
                }
                if (i == 5){
                    tvca.setText(ssbSegm5);
                }
                if (i == 6){
                    tvca.setText(ssbSegm6);
                }
                if (i == 7){
                    tvca.setText(ssbSegm7);
                }
                if (i == 8){
                    tvca.setText(ssbSegm8);
                }
                if (i == 9){
                    tvca.setText(ssbSegm9);
                }
                if (i == 10){
                    tvca.setText(ssbSegm10);
                }

                i++;
            }

            @Override
            public void onFinish() {
                tCiclo.start();
            }
        };
        ivVelocidadNormal.setBackgroundColor(0xffd0dffb);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);

        tCiclo.start();


    }

    /**
     * Opens leerCa4 and finishes, so this screen is removed from the back stack. Its timer is
     * cancelled by onPause on the way out.
     */
    public void onbtnSiguienteClick(View v) {

        Intent intent;
        intent = new Intent(this, leerCa4.class);
        startActivity(intent);
        finish();

    }


    public void onbtnVolverClick(View v) {
        Intent intent;

        // Cancelled here before leaving; onPause runs as well and clears the field.
        if (tCiclo != null) {
            tCiclo.cancel();
        }

        intent = new Intent(this, CaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

}
