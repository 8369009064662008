/*
 * Runs a looping reading exercise over eight words, each shown in its own TextView, by
 * highlighting one syllable-sized slice of one word at a time. onCreate builds one coloured
 * SpannableStringBuilder per frame and stores them in frameLeerGla2, whose index order is the
 * reading order. A repeating CountDownTimer calls bucleFrame on every tick; bucleFrame puts the
 * current frame into its view and resets the other views to plain text when the highlight moves to
 * a new word. The speed button replaces the timer with one of three tick intervals, indexIcon
 * records the choice so onResume can rebuild the same timer, and onPause stops it.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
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

public class leerGla2 extends AppCompatActivity {
    /**
     * Eight word slots; bucleFrame hard-codes which slot each frame index is drawn into.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
    /**
     * iFrame is the index of the next frame to draw, from 0 up to frameLeerGla2.length before
     * wrapping; indexIcon is the speed state, 0 low, 1 medium, 2 high.
     */
    int iFrame, indexIcon;
    /**
     * The one live timer, shared by onResume, the three speed setters, onPause and the back
     * button.
     */
    CountDownTimer timerTv1;
    ImageView ivVelocidad;
    /**
     * Plain word texts used to reset views; setTextsInSettings may replace them with uppercase
     * versions before any frame is built.
     */
    String Glotones, Regla, Arreglar, Globos, Gol, Grande, Boligrafos, Grupo;
    private ViewGroup layout;
    SpannableStringBuilder SP1Glotones, SP2Glotones, SP3Glotones, SP1Regla, SP2Regla, SP3Regla, SP1Grande, SP2Grande,
            SP1Arreglar, SP2Arreglar, SP3Arreglar, SP1Boligrafos, SP2Boligrafos, SP3Boligrafos, SP4Boligrafos,
            SP1Globos, SP2Globos, SP1Grupo, SP2Grupo;
    /**
     * Index order is display order, and bucleFrame maps each index to a view, so adding or moving
     * a frame means changing both.
     */
    SpannableStringBuilder [] frameLeerGla2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_gla2);

        layout = (ViewGroup) findViewById(R.id.leerGla2);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);

        iFrame = 0;
        indexIcon=0;
        ivVelocidad = (ImageView) findViewById(R.id.ivVelocidad);


        // Texto de los frames:

        Glotones = "glotones";
        Regla= "regla";
        Arreglar = "arreglar";
        Globos = "globos";
        Gol = "gol";
        Grande = "grande";
        Boligrafos = "bolígrafos";
        Grupo = "grupo";

        // Must run before the builders below so that, when the uppercase flag is on, every frame
        // wraps the uppercase words.
        setTextsInSettings();

        // Each frame needs its own builder because each carries a different highlighted range of
        // the same word.
        SP1Glotones = new SpannableStringBuilder(Glotones);
        SP2Glotones = new SpannableStringBuilder(Glotones);
        SP3Glotones = new SpannableStringBuilder(Glotones);

        // Built from Gol, not Regla, because frame 3 is shown in tv5, the view that holds Gol.
        SP1Regla= new SpannableStringBuilder(Gol);
        SP2Regla= new SpannableStringBuilder(Regla);
        SP3Regla= new SpannableStringBuilder(Regla);

        SP1Grande = new SpannableStringBuilder(Grande);
        SP2Grande = new SpannableStringBuilder(Grande);

        SP1Arreglar = new SpannableStringBuilder(Arreglar);
        SP2Arreglar = new SpannableStringBuilder(Arreglar);
        SP3Arreglar = new SpannableStringBuilder(Arreglar);

        SP1Boligrafos = new SpannableStringBuilder(Boligrafos);
        SP2Boligrafos = new SpannableStringBuilder(Boligrafos);
        SP3Boligrafos = new SpannableStringBuilder(Boligrafos);
        SP4Boligrafos = new SpannableStringBuilder(Boligrafos);

        SP1Globos = new SpannableStringBuilder(Globos);
        SP2Globos = new SpannableStringBuilder(Globos);

        SP1Grupo = new SpannableStringBuilder(Grupo);
        SP2Grupo = new SpannableStringBuilder(Grupo);

        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada); // texto irá destacado
        int colorDiluido = ContextCompat.getColor(this, R.color.colorLetrasDiluida); // texto irá diluido
        int colorGla1 = ContextCompat.getColor(this, R.color.colorAccent); // texto irá destacado
        int colorGla2 = ContextCompat.getColor(this, R.color.colorVioletaClaro); // texto irá destacado


        // Each span object is attached to several builders; the builders are not edited
        // afterwards.
        ForegroundColorSpan foregroundColorSpanDestacada = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan foregroundColorSpanDiluida = new ForegroundColorSpan(colorDiluido);

        ForegroundColorSpan foregroundColorSpanGla1 = new ForegroundColorSpan(colorGla1);
        ForegroundColorSpan foregroundColorSpanGla2 = new ForegroundColorSpan(colorGla2);

        // Ranges are character offsets with the end excluded, so 0 to 3 on "glotones" colours
        // "glo", 3 to 5 "to" and 5 to 8 "nes".
        SP1Glotones.setSpan(foregroundColorSpanDestacada, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP2Glotones.setSpan(foregroundColorSpanDestacada, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP3Glotones.setSpan(foregroundColorSpanDestacada, 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This builder holds the three-letter Gol text, so 0 to 3 colours the whole word in one
        // frame.
        SP1Regla.setSpan(foregroundColorSpanDestacada, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP2Regla.setSpan(foregroundColorSpanGla1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP3Regla.setSpan(foregroundColorSpanGla1, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Regla, Grande, Globos and Grupo frames use the Gla1 colour; the other words use the
        // highlight colour.
        SP1Grande.setSpan(foregroundColorSpanGla1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP2Grande.setSpan(foregroundColorSpanGla1, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP1Arreglar.setSpan(foregroundColorSpanDestacada, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP2Arreglar.setSpan(foregroundColorSpanDestacada, 1, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP3Arreglar.setSpan(foregroundColorSpanDestacada, 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP1Boligrafos.setSpan(foregroundColorSpanDestacada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP2Boligrafos.setSpan(foregroundColorSpanDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP3Boligrafos.setSpan(foregroundColorSpanDestacada, 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 7 to 10 reaches the end of the ten-character word, so the four Boligrafos frames
        // together cover every character.
        SP4Boligrafos.setSpan(foregroundColorSpanDestacada, 7, 10,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SP1Globos.setSpan(foregroundColorSpanGla1, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP2Globos.setSpan(foregroundColorSpanGla1, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP1Grupo.setSpan(foregroundColorSpanGla1, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP2Grupo.setSpan(foregroundColorSpanGla1, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frameLeerGla2 = new SpannableStringBuilder[]{SP1Glotones, SP2Glotones, SP3Glotones, SP1Regla, SP2Regla,
                SP3Regla, SP1Grande, SP2Grande, SP1Arreglar, SP2Arreglar, SP3Arreglar, SP1Boligrafos, SP2Boligrafos, SP3Boligrafos, SP4Boligrafos,
                SP1Globos, SP2Globos, SP1Grupo, SP2Grupo};

        // Shows frame 0 at once so tv1 is already highlighted before onResume starts the timer.
        tv1.setText(frameLeerGla2[0]);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops both the ticks and the onFinish restart loop while the activity is
        // hidden; onResume builds a fresh timer.
        if(timerTv1 != null) timerTv1.cancel();
        if(timerTv1 != null) timerTv1 = null;
    }

    @Override
    protected void onResume() {
        // Rebuilds the timer on every resume because onPause drops it; the indexIcon tests pick
        // the same duration and interval as the matching setter, so indexIcon 2 gives 10500 ms
        // with 700 ms ticks, as in setHighSpeed.
        super.onResume();
        // Called on each resume so the system bars are hidden again whenever the activity returns
        // to the foreground.
        hideBars();

        // Inicia el primer CountDownTimer
        timerTv1 = new CountDownTimer(indexIcon == 2 ? 10500 : 10000, indexIcon == 1 ? 1000 : indexIcon == 2 ? 700 : 1300) {

            // Ticks at the chosen speed, every 1300 ms by default (about 8 ticks per 10 s cycle),
            // and each tick advances one frame.
            public void onTick(long millisUntilFinished) {// Cada spam veces que mueve los TextView

                // iFrame is a field that timer restarts do not touch, so the 19-frame round spans
                // several timer cycles and continues where it stopped after a pause.
                bucleFrame();

                // Mostramos el String del SB de color en el tv
            }

            // Restarts the object held in the field; every speed change cancels the old timer
            // before replacing the field, and a cancelled timer does not reach onFinish, so only
            // the current timer loops.
            public void onFinish() {
                // Reinicia el CountDownTimer cuando el actual termina
                timerTv1.start();
            }
        };

        timerTv1.start();

    }


    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * The timer is cancelled first so no tick runs against this screen while it is being replaced.
     */
    public void onbtnVolverClick(View v) {
        //Inicio a la pantalla/cntext actual la que mandamos con "this"
        if(timerTv1 != null) timerTv1.cancel();

        startActivity(new Intent(this, GlaEntradaActivity.class));
        finish();
    }

    // Aumentar la velocidad
    public void onbtnVelocidadClick(View v) {
        // Clicks step indexIcon 1, 2, 3; state 3 applies low speed and is stored back as 0, so at
        // rest the value is always 0, 1 or 2, the values onResume understands. From 2, a click
        // gives 3, sets 1300 ms ticks and leaves 0.
        indexIcon++;


        if (indexIcon == 1) {
            // Each state sets its own icon before restarting the timer at the new speed.
            ivVelocidad.setImageResource(R.drawable.ic_velocidad_alta);
            setMediumSpeed();
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();

        }

        else if (indexIcon == 2) {
            ivVelocidad.setImageResource(R.drawable.ic_velocidad_maxima);
            setHighSpeed();
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        }

        else if (indexIcon == 3) {
            ivVelocidad.setImageResource(R.drawable.ic_velocidad_normal);
            setLowSpeed();
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            indexIcon = 0;
        }

    }

    public void setMediumSpeed() {

        // Without this cancel the old timer would keep ticking beside the new one, both calling
        // bucleFrame and advancing frames twice per interval.
        if(timerTv1 != null) timerTv1.cancel();

        // 10000 ms with 1000 ms ticks, about ten frames per timer cycle.
        timerTv1 = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {// Cada spam veces que mueve los TextView

                bucleFrame();

                // Mostramos el String del SB de color en el tv
            }

            public void onFinish() {
                // Reinicia el CountDownTimer cuando el actual termina
                timerTv1.start();
            }
        };

        timerTv1.start();
    }

    public void setHighSpeed() {

        // Same reason as in setMediumSpeed: only one timer may drive bucleFrame.
        if(timerTv1 != null) timerTv1.cancel();

        // 700 ms ticks over 10500 ms, about fifteen frames per cycle, matching the indexIcon 2
        // case in onResume.
        timerTv1 = new CountDownTimer(10500, 700) {

            public void onTick(long millisUntilFinished) {// Cada spam veces que mueve los TextView
                // Mostramos el String del SB de color en el tv
                bucleFrame();
            }

            public void onFinish() {
                // Reinicia el CountDownTimer cuando el actual termina
                timerTv1.start();
            }
        };

        timerTv1.start();
    }

    public void setLowSpeed() {

        // Same cancel-before-replace rule as the other speed setters.
        if(timerTv1 != null) timerTv1.cancel();


        // Cada timer tiene 2 argumentos:
        // (milisegundos que dura el timer/milisegundos entre cada latido)
        timerTv1 = new CountDownTimer(10000, 1300) {

            public void onTick(long millisUntilFinished) {// Cada spam veces que mueve los TextView
                // Mostramos el String del SB de color en el tv
                bucleFrame();
            }

            public void onFinish() {
                // Reinicia el CountDownTimer cuando el actual termina
                timerTv1.start();
            }
        };

        timerTv1.start();
    }

    private void bucleFrame(){
        // Wraps before drawing, so after frame 18 iFrame becomes 19 and the next tick draws frame
        // 0.
        if (iFrame == frameLeerGla2.length) {
            iFrame = 0;
        }

        // Frame 0 starts a new round: tv1 gets its first slice, and every other view returns to
        // plain text, which clears tv8's highlight left from frame 18.
        if (iFrame == 0) {
            tv1.setText(frameLeerGla2[0]);
            tv2.setText(Regla);
            tv3.setText(Arreglar);
            tv4.setText(Globos);
            tv5.setText(Gol);
            tv6.setText(Grande);
            tv7.setText(Boligrafos);
            tv8.setText(Grupo);
        }

        // Frames that continue the same word change only the active view, because the other views
        // are already plain.
        if (iFrame == 1) { tv1.setText(frameLeerGla2[1]); }

        if (iFrame == 2) { tv1.setText(frameLeerGla2[2]); }

        // Frame 3 is the only Gol frame, drawn in tv5, and tv1 goes back to plain Glotones.
        if (iFrame == 3) {
            tv5.setText(frameLeerGla2[3]);
            tv2.setText(Regla);
            tv3.setText(Arreglar);
            tv4.setText(Globos);
            tv1.setText(Glotones);
            tv6.setText(Grande);
            tv7.setText(Boligrafos);
            tv8.setText(Grupo);
        }

        // Frames 4 and 5 highlight Regla in tv2: "re" first, then "gla".
        if (iFrame == 4) {
            tv2.setText(frameLeerGla2[4]);
            tv1.setText(Glotones);
            tv3.setText(Arreglar);
            tv4.setText(Globos);
            tv5.setText(Gol);
            tv6.setText(Grande);
            tv7.setText(Boligrafos);
            tv8.setText(Grupo);
        }

        if (iFrame == 5) { tv2.setText(frameLeerGla2[5]); }

        // Frames 6 and 7 highlight Grande in tv6: "gran", then "de".
        if (iFrame == 6) {
            tv6.setText(frameLeerGla2[6]);
            tv2.setText(Regla);
            tv3.setText(Arreglar);
            tv4.setText(Globos);
            tv5.setText(Gol);
            tv1.setText(Glotones);
            tv7.setText(Boligrafos);
            tv8.setText(Grupo);
        }

        if (iFrame == 7) { tv6.setText(frameLeerGla2[7]); }

        // Frames 8 to 10 highlight Arreglar in tv3 in three slices of 1, 3 and 4 characters.
        if (iFrame == 8) {
            tv3.setText(frameLeerGla2[8]);
            tv2.setText(Regla);
            tv1.setText(Glotones);
            tv4.setText(Globos);
            tv5.setText(Gol);
            tv6.setText(Grande);
            tv7.setText(Boligrafos);
            tv8.setText(Grupo);
        }

        if (iFrame == 9) { tv3.setText(frameLeerGla2[9]); }

        if (iFrame == 10) { tv3.setText(frameLeerGla2[10]); }

        // Frames 11 to 14 highlight Boligrafos in tv7 in four slices.
        if (iFrame == 11) {
            tv7.setText(frameLeerGla2[11]);
            tv2.setText(Regla);
            tv3.setText(Arreglar);
            tv4.setText(Globos);
            tv5.setText(Gol);
            tv6.setText(Grande);
            tv1.setText(Glotones);
            tv8.setText(Grupo);
        }

        if (iFrame == 12) { tv7.setText(frameLeerGla2[12]); }

        if (iFrame == 13) { tv7.setText(frameLeerGla2[13]); }

        if (iFrame == 14) { tv7.setText(frameLeerGla2[14]); }

        // For iFrame 15, tv4 shows Globos with "glo" (0 to 3) in the Gla1 colour, and the other
        // seven views show plain words.
        if (iFrame == 15) {
            tv4.setText(frameLeerGla2[15]);
            tv2.setText(Regla);
            tv3.setText(Arreglar);
            tv1.setText(Glotones);
            tv5.setText(Gol);
            tv6.setText(Grande);
            tv7.setText(Boligrafos);
            tv8.setText(Grupo);
        }

        if (iFrame == 16) {  tv4.setText(frameLeerGla2[16]); }

        // Frames 17 and 18 highlight Grupo in tv8, the last word of the round.
        if (iFrame == 17) {
            tv8.setText(frameLeerGla2[17]);
            tv2.setText(Regla);
            tv3.setText(Arreglar);
            tv4.setText(Globos);
            tv5.setText(Gol);
            tv6.setText(Grande);
            tv7.setText(Boligrafos);
            tv1.setText(Glotones);
        }

        if (iFrame == 18) { tv8.setText(frameLeerGla2[18]); }

        // The increment comes after drawing, so iFrame always points at the next frame to draw.
        iFrame++; // A cada tick añadimos 1 a la iFrame
    }

    private void setTextsInSettings() {

        // The font is applied to all eight views whatever the uppercase flag says.
        FontManager.applyTextViewFont(this,tv1);
        FontManager.applyTextViewFont(this,tv2);
        FontManager.applyTextViewFont(this,tv3);
        FontManager.applyTextViewFont(this,tv4);
        FontManager.applyTextViewFont(this,tv5);
        FontManager.applyTextViewFont(this,tv6);
        FontManager.applyTextViewFont(this,tv7);
        FontManager.applyTextViewFont(this,tv8);


        // When the flag is set, uppercase comes from the strings themselves; the views' own caps
        // transform is switched off.
        if (FontManager.allCapsFlag){
            tv1.setAllCaps(false);
            tv2.setAllCaps(false);
            tv3.setAllCaps(false);
            tv4.setAllCaps(false);
            tv5.setAllCaps(false);
            tv6.setAllCaps(false);
            tv7.setAllCaps(false);
            tv8.setAllCaps(false);

            // Each uppercase word has the same number of characters as its lowercase form, so the
            // fixed span offsets in onCreate still fit.
            Glotones = "GLOTONES";
            Regla = "REGLA";
            Arreglar = "ARREGLAR";
            Globos = "GLOBOS";
            Gol = "GOL";
            Grande = "GRANDE";
            Boligrafos = "BOLÍGRAFOS";
            Grupo = "GRUPO";

            // Shows the uppercase words straight away instead of waiting for the first frame-0
            // tick.
            tv1.setText(Glotones);
            tv2.setText(Regla);
            tv3.setText(Arreglar);
            tv4.setText(Globos);
            tv5.setText(Gol);
            tv6.setText(Grande);
            tv7.setText(Boligrafos);
            tv8.setText(Grupo);

        }

    }

    /**
     * finish() removes this screen after the next one starts; onPause then cancels the timer.
     */
    public void onbtnSiguienteClick(View v) {

        Intent i = new Intent(this, leerGla3.class);
        startActivity(i);
        finish();
    }

    private void hideBars() {

        // Below API 30 the older system-UI flags are used; from API 30 on, the window's insets
        // controller is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if(getSupportActionBar() != null) getSupportActionBar().hide();
            // IMMERSIVE_STICKY lets a swipe show the bars for a while without giving up the hidden
            // state.
            layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Note that system bars will only be "visible" if none of the
            // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set
        } else { // API >= 30
            // Set window to fullscreen
            getWindow().setDecorFitsSystemWindows(false);
            // Hide the bars
            final WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            // getInsetsController can return null, so the bars are hidden only when a controller
            // exists.
            if(windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe shows the hidden bars for a short time instead of restoring them for
                // good.
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            // The action bar is hidden on both branches, each time only if one exists.
            if(getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }


}
