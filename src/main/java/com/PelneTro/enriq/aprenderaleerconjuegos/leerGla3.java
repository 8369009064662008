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

/**
 * Reading screen for one sentence in tv1. Each tick colors the next of 16 letter groups, and the
 * sequence loops.
 */
public class leerGla3 extends AppCompatActivity {
    TextView tv1;
    CountDownTimer timerTv1;
    ImageView ivVelocidadNormal, ivVelocidadAlta, ivVelocidadMaxima;
    String text;
    int iFrame;
    long intervaloTick = 1300;
    private ViewGroup layout;
    SpannableStringBuilder SP1, SP2, SP3, SP4, SP5, SP6, SP7, SP8, SP9, SP10, SP11, SP12, SP13, SP14, SP15, SP16;
    SpannableStringBuilder[] frameLeerGla3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_gla3);

        layout = (ViewGroup) findViewById(R.id.leerGla3);
        tv1 = (TextView) findViewById(R.id.tv1);
        iFrame = 0;

        ivVelocidadNormal = (ImageView) findViewById(R.id.ivVelocidadNormal);
        ivVelocidadAlta = (ImageView) findViewById(R.id.ivVelocidadAlta);
        ivVelocidadMaxima = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        // Texto de los frames:
        text = "Arreglo grietas en la granja grande de Gloria";

        // Must run before the builders below: they copy `text`, so running it later would leave
        // the frames lowercase.
        setTextsInSettings();

        SP1 = new SpannableStringBuilder(text);
        SP2 = new SpannableStringBuilder(text);
        SP3 = new SpannableStringBuilder(text);
        SP4 = new SpannableStringBuilder(text);
        SP5 = new SpannableStringBuilder(text);
        SP6 = new SpannableStringBuilder(text);
        SP7 = new SpannableStringBuilder(text);
        SP8 = new SpannableStringBuilder(text);
        SP9 = new SpannableStringBuilder(text);
        SP10 = new SpannableStringBuilder(text);
        SP11 = new SpannableStringBuilder(text);
        SP12 = new SpannableStringBuilder(text);
        SP13 = new SpannableStringBuilder(text);
        SP14 = new SpannableStringBuilder(text);
        SP15 = new SpannableStringBuilder(text);
        SP16 = new SpannableStringBuilder(text);

        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada); // texto irá destacado
        int colorDiluido = ContextCompat.getColor(this, R.color.colorLetrasDiluida); // texto irá diluido

        ForegroundColorSpan foregroundColorSpanDestacada = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan foregroundColorSpanDiluida = new ForegroundColorSpan(colorDiluido);

        // Offsets are [start, end) into the 45-character sentence: "A" 0-1, "rre" 1-4, "glo" 4-7,
        // then "gri" 8-11 after the space at 7. The spaces at 7, 15, 18, 21, 28, 35 and 38 are
        // never colored. The uppercase form has the same length, so the same offsets apply; an end
        // above 45 makes setSpan throw.
        SP1.setSpan(foregroundColorSpanDestacada, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP2.setSpan(foregroundColorSpanDestacada, 1, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP3.setSpan(foregroundColorSpanDestacada, 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP4.setSpan(foregroundColorSpanDestacada, 8, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP5.setSpan(foregroundColorSpanDestacada, 11, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP6.setSpan(foregroundColorSpanDestacada, 12, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP7.setSpan(foregroundColorSpanDestacada, 16, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP8.setSpan(foregroundColorSpanDestacada, 19, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP9.setSpan(foregroundColorSpanDestacada, 22, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP10.setSpan(foregroundColorSpanDestacada, 26, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP11.setSpan(foregroundColorSpanDestacada, 29, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP12.setSpan(foregroundColorSpanDestacada, 33, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP13.setSpan(foregroundColorSpanDestacada, 36, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP14.setSpan(foregroundColorSpanDestacada, 39, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SP15.setSpan(foregroundColorSpanDestacada, 42, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last group "a" ends at 45, the full length of the sentence.
        SP16.setSpan(foregroundColorSpanDestacada, 44, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frameLeerGla3 = new SpannableStringBuilder[]{SP1, SP2, SP3, SP4, SP5, SP6, SP7, SP8, SP9,
                SP10, SP11, SP12, SP13, SP14, SP15, SP16};

        // The first frame is visible before the timer starts. CountDownTimer ticks once at start,
        // so the first tick shows it again.
        tv1.setText(frameLeerGla3[0]);

    }


    @Override
    protected void onPause() {
        super.onPause();

        // Stop ticking while paused. onResume builds a new timer at the chosen speed.
        if(timerTv1 != null) timerTv1.cancel();
        if(timerTv1 != null) timerTv1 = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Actividad inmersiva
        hideBars();

        // Cada timer tiene 2 argumentos:
        // (milisegundos que dura el timer/milisegundos entre cada latido)
        timerTv1 = new CountDownTimer(intervaloTick == 700 ? 10500 : 10000, intervaloTick) {

            // Ticks at the chosen speed, and each tick advances one frame.
            public void onTick(long millisUntilFinished) {// Cada spam veces que mueve los TextView

                bucleFrame();

                // Mostramos el String del SB de color en el tv
            }

            // Restarts the same timer so it loops until cancelled. iFrame carries on across
            // cycles.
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

    public void onbtnVolverClick(View v) {
        //Inicio a la pantalla/cntext actual la que mandamos con "this"
        if (timerTv1 != null) timerTv1.cancel();

        startActivity(new Intent(this, GlaEntradaActivity.class));
        finish();
    }

    public void asignarVelocidadAlta(View v) {

        // Cancel first. Otherwise the old timer, which restarts itself, would keep advancing
        // frames alongside the new one.
        if (timerTv1 != null) timerTv1.cancel();

        // Cada timer tiene 2 argumentos:
        // (milisegundos que dura el timer/milisegundos entre cada latido)
        intervaloTick = 1000;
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
        // Only this speed's icon gets the 0xffd0dffb background and the other two go white, so
        // exactly one icon is marked.
        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(0xffd0dffb);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        timerTv1.start();
    }


    /**
     * 700 ms ticks, about 14 frames per 10 s cycle. iFrame is kept, so reading resumes at the
     * current frame.
     */
    public void asignarVelocidadMaxima(View v) {

        if (timerTv1 != null) timerTv1.cancel();

        // Cada timer tiene 2 argumentos:
        // (milisegundos que dura el timer/milisegundos entre cada latido)
        intervaloTick = 700;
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
        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(0xffd0dffb);
        timerTv1.start();
    }

    /**
     * 1300 ms ticks, the rate onResume starts with.
     */
    public void asignarVelocidadNormal(View v) {

        if (timerTv1 != null) timerTv1.cancel();
        intervaloTick = 1300;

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
        ivVelocidadNormal.setBackgroundColor(0xffd0dffb);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        timerTv1.start();
    }

    private void bucleFrame() {
        // Wrap before indexing: iFrame runs 0..15, and 16 restarts at frame 0.
        if (iFrame == frameLeerGla3.length) {
            iFrame = 0;
        }

        // Every frame goes to tv1. setText replaces the whole text, so the previous highlight
        // disappears.
        if (iFrame == 0) {
            tv1.setText(frameLeerGla3[0]);
        }

        if (iFrame == 1) {
            tv1.setText(frameLeerGla3[1]);
        }

        if (iFrame == 2) {
            tv1.setText(frameLeerGla3[2]);
        }

        if (iFrame == 3) {
            tv1.setText(frameLeerGla3[3]);
        }

        if (iFrame == 4) {
            tv1.setText(frameLeerGla3[4]);
        }

        if (iFrame == 5) {
            tv1.setText(frameLeerGla3[5]);
        }

        if (iFrame == 6) {
            tv1.setText(frameLeerGla3[6]);
        }

        if (iFrame == 7) {
            tv1.setText(frameLeerGla3[7]);
        }

        if (iFrame == 8) {
            tv1.setText(frameLeerGla3[8]);
        }

        if (iFrame == 9) {
            tv1.setText(frameLeerGla3[9]);
        }

        if (iFrame == 10) {
            tv1.setText(frameLeerGla3[10]);
        }

        if (iFrame == 11) {
            tv1.setText(frameLeerGla3[11]);
        }

        if (iFrame == 12) {
            tv1.setText(frameLeerGla3[12]);
        }

        if (iFrame == 13) {
            tv1.setText(frameLeerGla3[13]);
        }

        if (iFrame == 14) {
            tv1.setText(frameLeerGla3[14]);
        }

        if (iFrame == 15) {
            tv1.setText(frameLeerGla3[15]);
        }

        // Incremented after drawing, so iFrame holds the next frame to show.
        iFrame++; // A cada tick añadimos 1 a la iFrame
    }

    /**
     * With allCapsFlag, caps come from the uppercase string instead of setAllCaps, so the spans
     * built from it index the characters shown.
     */
    private void setTextsInSettings() {

        FontManager.applyTextViewFont(this, tv1);

        if (FontManager.allCapsFlag) {
            tv1.setAllCaps(false);

            text = "ARREGLO GRIETAS EN LA GRANJA GRANDE DE GLORIA";
            tv1.setText(text);
        }

    }

    /**
     * Opens leerGla4 and finishes this screen. onPause cancels the timer.
     */
    public void onbtnSiguienteClick(View v) {
        Intent i = new Intent(this, leerGla4.class);
        startActivity(i);
        finish();
    }

    private void hideBars() {

        // Below API 30 the View flags hide the bars. From 30 on, the WindowInsetsController does,
        // shown only briefly after a swipe.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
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
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

}
