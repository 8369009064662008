/*
 * Shows one sentence and moves a colored highlight across it one slice at a time, at a speed the
 * user picks from three icons. onCreate builds fifteen copies of the sentence, each coloring a
 * different character range, and keeps them in frame0..frame14 and the frames array. The timer
 * methods only swap those prebuilt frames into sentenceView on each tick. The ticker field holds
 * the one running timer: each speed method cancels it before replacing it, onPause cancels and
 * clears it, and onResume starts a fresh normal-speed one. Frames therefore exist before any timer
 * runs, because onCreate precedes onResume.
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

public class leerGa3 extends AppCompatActivity {

    /**
     * Mixed-case text unless FontManager.allCapsFlag is set, in which case initSentence swaps in
     * an uppercase string; every span offset in onCreate assumes this 39-character layout.
     */
    String sentence;
    /**
     * Read only for its length (15) to wrap the tick index, while the frameN fields are what gets
     * shown, so both must hold the same builders in the same order.
     */
    SpannableStringBuilder[] frames;
    SpannableStringBuilder frame0, frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9, frame10, frame11, frame12, frame13, frame14;

    TextView sentenceView;
    ImageView normalSpeedView, highSpeedView, maxSpeedView;

    private ViewGroup rootLayout;

    /**
     * The single timer driving sentenceView; null between onPause and the next onResume.
     */
    CountDownTimer ticker;

    /**
     * A 10000 ms run with 1300 ms ticks gives about eight frames per run, and onFinish restarts
     * this same instance, so index keeps its value and the highlight carries on instead of jumping
     * back to frame0. It does not cancel an existing ticker, and relies on onPause having cleared
     * it.
     */
    private void startHighlightTimer() {
        ticker = new CountDownTimer(10000, 1300) {
            // Per-timer position in the frame cycle; a new timer always begins at frame0.
            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // After frame14 index reaches 15, equal to frames.length, and wraps to 0; each if
                // then matches exactly one of 0..14 and shows the frame with that number.
                if (index == frames.length) index = 0;
                if (index == 0) sentenceView.setText(frame0);
                if (index == 1) sentenceView.setText(frame1);
                if (index == 2) sentenceView.setText(frame2);
                if (index == 3) sentenceView.setText(frame3);
                if (index == 4) sentenceView.setText(frame4);
                if (index == 5) sentenceView.setText(frame5);
                if (index == 6) sentenceView.setText(frame6);
                if (index == 7) sentenceView.setText(frame7);
                if (index == 8) sentenceView.setText(frame8);
                if (index == 9) sentenceView.setText(frame9);
                if (index == 10) sentenceView.setText(frame10);
                if (index == 11) sentenceView.setText(frame11);
                if (index == 12) sentenceView.setText(frame12);
                if (index == 13) sentenceView.setText(frame13);
                if (index == 14) sentenceView.setText(frame14);
                index++;
            }

            @Override
            public void onFinish() {
                // Restarts through the field, which still points at this timer because a speed
                // change cancels it first, and a cancelled CountDownTimer does not reach onFinish.
                ticker.start();
            }
        }.start();
    }

    /**
     * Must run before the frames are built, since each frame copies sentence as it stands at that
     * moment.
     */
    private void initSentence() {
        //Aplicar la fuente según la opcion elegida
        FontManager.applyTextViewFont(this, sentenceView);

        //Si pide "TODAS EN MAYUSCULAS" pues eso!
        if (FontManager.allCapsFlag) {
            // Shows the string exactly as given. The uppercase text has the same length and letter
            // positions as the mixed-case one (e.g. "GÜE" at 5–8), so the same spans fit it. The
            // text set here is replaced by frame0 at the end of onCreate.
            sentenceView.setAllCaps(false);
            sentence = "LA CIGÜEÑA COME SU GUSANO Y NO LO GUISA"; //obliga a mayusculas
            sentenceView.setText(sentence);

        }
    }

    private void hideSystemBars() {
        // Below Android 11 the bars are hidden with view flags on rootLayout, which is why
        // onCreate must have bound it first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar()!= null) {
                getSupportActionBar().hide(); // 1 - Barra de acción de Android
            }
            // IMMERSIVE_STICKY lets a swipe reveal the bars briefly, after which they hide again.
            rootLayout.setSystemUiVisibility(
                    //2 - Barra de navegación de Android
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // From Android 11 on, content draws behind the bars, both bars are hidden, and a swipe
            // shows them only transiently.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars()| WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); // 1 - Barra de acción de Android
            }
        }
    }

    /**
     * Fast speed: 1000 ms ticks give about ten frames per 10000 ms run. The new timer starts again
     * at frame0.
     */
    public void asignarVelocidadAlta(View view) {
        // Cancel first, or two timers would keep writing different frames into sentenceView.
        if (ticker != null) ticker.cancel();
        ticker = new CountDownTimer(10000, 1000) {
            int index = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (index == frames.length) index = 0;
                if(index == 0) sentenceView.setText(frame0);
                if(index == 1) sentenceView.setText(frame1);
                if(index == 2) sentenceView.setText(frame2);
                if(index == 3) sentenceView.setText(frame3);
                if(index == 4) sentenceView.setText(frame4);
                if(index == 5) sentenceView.setText(frame5);
                if(index == 6) sentenceView.setText(frame6);
                if(index == 7) sentenceView.setText(frame7);
                if(index == 8) sentenceView.setText(frame8);
                if(index == 9) sentenceView.setText(frame9);
                if(index == 10) sentenceView.setText(frame10);
                if(index == 11) sentenceView.setText(frame11);
                if(index == 12) sentenceView.setText(frame12);
                if(index == 13) sentenceView.setText(frame13);
                if(index == 14) sentenceView.setText(frame14);
                index++;
            }

            @Override
            public void onFinish() {
                ticker.start();
            }
        };
        // The selected speed icon gets the light blue 0xFFD0DFFB and the other two white; the same
        // pattern is used in every speed method and in onResume.
        normalSpeedView.setBackgroundColor(Color.WHITE);
        highSpeedView.setBackgroundColor(0xFFD0DFFB);
        maxSpeedView.setBackgroundColor(Color.WHITE);
        ticker.start();
    }

    /**
     * Top speed: 700 ms ticks over 10500 ms give about fifteen ticks, roughly one full pass
     * through all frames per run.
     */
    public void asignarVelocidadMaxima(View view) {
        if (ticker != null) ticker.cancel();
        ticker = new CountDownTimer(10500, 700) {
            int index = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (index == frames.length) index = 0;
                if(index == 0) sentenceView.setText(frame0);
                if(index == 1) sentenceView.setText(frame1);
                if(index == 2) sentenceView.setText(frame2);
                if(index == 3) sentenceView.setText(frame3);
                if(index == 4) sentenceView.setText(frame4);
                if(index == 5) sentenceView.setText(frame5);
                if(index == 6) sentenceView.setText(frame6);
                if(index == 7) sentenceView.setText(frame7);
                if(index == 8) sentenceView.setText(frame8);
                if(index == 9) sentenceView.setText(frame9);
                if(index == 10) sentenceView.setText(frame10);
                if(index == 11) sentenceView.setText(frame11);
                if(index == 12) sentenceView.setText(frame12);
                if(index == 13) sentenceView.setText(frame13);
                if(index == 14) sentenceView.setText(frame14);
                index++;
            }

            @Override
            public void onFinish() {
                ticker.start();
            }
        };
        normalSpeedView.setBackgroundColor(Color.WHITE);
        highSpeedView.setBackgroundColor(Color.WHITE);
        maxSpeedView.setBackgroundColor(0xFFD0DFFB);
        ticker.start();
    }

    /**
     * Same timing as startHighlightTimer (1300 ms), but it cancels the running timer first and
     * marks the normal icon.
     */
    public void asignarVelocidadNormal(View view) {
        if (ticker != null) ticker.cancel();
        ticker = new CountDownTimer(10000, 1300) {
            int index = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (index == frames.length) index = 0;
                if(index == 0) sentenceView.setText(frame0);
                if(index == 1) sentenceView.setText(frame1);
                if(index == 2) sentenceView.setText(frame2);
                if(index == 3) sentenceView.setText(frame3);
                if(index == 4) sentenceView.setText(frame4);
                if(index == 5) sentenceView.setText(frame5);
                if(index == 6) sentenceView.setText(frame6);
                if(index == 7) sentenceView.setText(frame7);
                if(index == 8) sentenceView.setText(frame8);
                if(index == 9) sentenceView.setText(frame9);
                if(index == 10) sentenceView.setText(frame10);
                if(index == 11) sentenceView.setText(frame11);
                if(index == 12) sentenceView.setText(frame12);
                if(index == 13) sentenceView.setText(frame13);
                if(index == 14) sentenceView.setText(frame14);
                index++;
            }

            @Override
            public void onFinish() {
                ticker.start();
            }
        };
        normalSpeedView.setBackgroundColor(0xFFD0DFFB);
        highSpeedView.setBackgroundColor(Color.WHITE);
        maxSpeedView.setBackgroundColor(Color.WHITE);
        ticker.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate before any findViewById, so that rootLayout and the views are non-null for
        // hideSystemBars and the timers.
        setContentView(R.layout.leer_ga3);
        rootLayout = findViewById(R.id.leerGa3);

        sentenceView = findViewById(R.id.tvga);
        normalSpeedView = findViewById(R.id.ivVelocidadNormal);
        highSpeedView = findViewById(R.id.ivVelocidadAlta);
        maxSpeedView = findViewById(R.id.ivVelocidadMaxima);

        sentence = "La cigüeña come su gusano y no lo guisa";
        initSentence();

        // Fifteen separate builders, so a span set on one frame does not show on the others.
        frame0 = new SpannableStringBuilder(sentence);
        frame1 = new SpannableStringBuilder(sentence);
        frame2 = new SpannableStringBuilder(sentence);
        frame3 = new SpannableStringBuilder(sentence);
        frame4 = new SpannableStringBuilder(sentence);
        frame5 = new SpannableStringBuilder(sentence);
        frame6 = new SpannableStringBuilder(sentence);
        frame7 = new SpannableStringBuilder(sentence);
        frame8 = new SpannableStringBuilder(sentence);
        frame9 = new SpannableStringBuilder(sentence);
        frame10 = new SpannableStringBuilder(sentence);
        frame11 = new SpannableStringBuilder(sentence);
        frame12 = new SpannableStringBuilder(sentence);
        frame13 = new SpannableStringBuilder(sentence);
        frame14 = new SpannableStringBuilder(sentence);

        final int textOn = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        final int textOff = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        // One span object is attached to all fifteen builders, and each builder records it with
        // its own range.
        ForegroundColorSpan span_on = new ForegroundColorSpan(textOn);
        ForegroundColorSpan span_off = new ForegroundColorSpan(textOff);

        // End-exclusive ranges that skip spaces. Frame0 0–2 "La", frame1 3–5 "ci", frame2 5–8
        // "güe", frame3 8–10 "ña", and so on up to frame10 26–27 "y" and frame14 37–39 "sa", which
        // ends at the sentence length of 39. An end past the text length makes setSpan throw.
        frame0.setSpan(span_on,0,2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame1.setSpan(span_on,3,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame2.setSpan(span_on,5,8,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame3.setSpan(span_on,8,10,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame4.setSpan(span_on,11,13,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame5.setSpan(span_on,13,15,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame6.setSpan(span_on,16,18,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame7.setSpan(span_on,19,21,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame8.setSpan(span_on,21,23,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame9.setSpan(span_on,23,25,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame10.setSpan(span_on,26,27,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame11.setSpan(span_on,28,30,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame12.setSpan(span_on,31,33,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame13.setSpan(span_on,34,37,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        frame14.setSpan(span_on,37,39,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Order here must match frame0..frame14, the order onTick shows them in.
        frames = new SpannableStringBuilder[]{frame0,frame1,frame2,frame3,frame4,frame5,frame6,frame7,frame8,frame9,frame10,frame11,frame12,frame13,frame14};

        // Shows the first highlight at once, without waiting for the first tick.
        sentenceView.setText(frame0);

    }

    @Override
    protected void onPause() {
        super.onPause();

        //Cancelamos el temporizador
        if (ticker != null) ticker.cancel();
        // Clearing the field lets onResume build a new timer; otherwise a paused activity's timer
        // could keep updating the view.
        if(ticker != null) ticker = null;
    }

    @Override
    protected void onResume() {
        // Runs on first launch and on every return, so the bars are re-hidden and playback
        // restarts at normal speed.
        super.onResume();

        //Hay que ocultar las barras del sistema operativo Android
        hideSystemBars();

        //Inicio del temporizador por velocidad normal
        startHighlightTimer();
        normalSpeedView.setBackgroundColor(0xFFD0DFFB);
        highSpeedView.setBackgroundColor(Color.WHITE);
        maxSpeedView.setBackgroundColor(Color.WHITE);

    }

    public void onbtnHelpClick(View v) {
        // Shown as a long Toast; the same text appears on the other reading screen.
        final String HELP_MESSAGE = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this,
                HELP_MESSAGE, Toast.LENGTH_LONG).show();
    }

    /**
     * finish() leads to onPause, which stops the ticker.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerGa4.class);
        startActivity(intent);
        finish();
    }

    /**
     * Cancels the timer explicitly, then opens the entry screen and closes this one.
     */
    public void onbtnVolverClick(View view) {
        //cancelar el temporizador
        if (ticker != null) ticker.cancel();

        //Volver al menu principal
        Intent intent = new Intent(this, GaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

}
