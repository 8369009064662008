/*
 * Animates the syllables "lu le li la lo" by showing five prebuilt copies of the line, each with
 * one colored span, one after another in a TextView. A CountDownTimer shows the panel for the
 * current step on each tick, wraps the step at panels.length, and restarts itself from onFinish so
 * the cycle keeps looping. The speed handlers swap in a timer with a shorter interval and
 * highlight the matching icon. onResume starts the cycle at normal speed, onPause cancels and
 * clears the timer, and the buttons move on to the next screen or back to the La entry screen.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.annotation.SuppressLint;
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

public class leerLa extends AppCompatActivity {
    private ViewGroup rootLayout;
    TextView textView;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    /**
     * The timer that is running now. The running timer's onFinish restarts whatever this field
     * holds, so each handler cancels the old timer before assigning a new one.
     */
    CountDownTimer ticker;
    /**
     * Either "lu le li la lo" or, when setupTitle replaces it, the uppercase form. Both are 14
     * characters long, so the same span offsets work for either.
     */
    String fullText;

    SpannableStringBuilder panel0;
    SpannableStringBuilder panel1;
    SpannableStringBuilder panel2;
    SpannableStringBuilder panel3;
    SpannableStringBuilder panel4;
    /**
     * Only its length, 5, is read as the wrap point. The panel shown is chosen by explicit step
     * comparisons in each timer.
     */
    SpannableStringBuilder[] panels;

    /**
     * Creates a 1300 ms timer without cancelling, relying on onPause to have cancelled and cleared
     * any earlier one.
     */
    private void startCycle() {
        ticker = new CountDownTimer(10000, 1300) {
            // step belongs to this timer object and survives the restart in onFinish, so the
            // sequence continues from where the last run stopped.
            int step = 0;
            @Override public void onTick(long l) {
                // Example: after panel4 is shown, step becomes 5, which equals panels.length, so
                // the next tick resets it to 0 and shows "lu" highlighted again.
                if (step == panels.length) step = 0;     // resetear step
                if (step == 0) { textView.setText(panel0); }
                if (step == 1) { textView.setText(panel1); }
                if (step == 2) { textView.setText(panel2); }
                if (step == 3) { textView.setText(panel3); }
                if (step == 4) { textView.setText(panel4); }
                step++;
            }
            // Cancelled timers never reach onFinish, so only the current timer restarts itself
            // here.
            @Override public void onFinish() { ticker.start(); }// reanudar ticker en bucle
        };
        ticker.start();
    }

    /**
     * Applies the shared font. When FontManager.allCapsFlag is set, it replaces fullText with the
     * uppercase syllables and turns off the view's own all-caps, so the spans added later land on
     * those characters.
     */
    private void setupTitle() {
        FontManager.applyTextViewFont(this,textView);
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            fullText = "LU LE LI LA LO";
            textView.setText(fullText);
        }
    }

    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) { getSupportActionBar().hide(); }                            // Ocultar la barra de título
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // Reaparecen al pasar el dedo
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) { getSupportActionBar().hide(); }
        }
    }

    /**
     * A 1000 ms tick with a fresh step, so the faster cycle starts at panel0. Cancelling first
     * keeps the old timer from ticking or restarting alongside the new one.
     */
    public void asignarVelocidadAlta(View v) {
        if(ticker != null) { ticker.cancel(); }
        ticker = new CountDownTimer(10000, 1000) {
            int step = 0;
            @Override public void onTick(long l) {
                if (step == panels.length) step = 0;     // resetear step
                if (step == 0) { textView.setText(panel0); }
                if (step == 1) { textView.setText(panel1); }
                if (step == 2) { textView.setText(panel2); }
                if (step == 3) { textView.setText(panel3); }
                if (step == 4) { textView.setText(panel4); }
                step++;
            }
            @Override public void onFinish() { ticker.start(); }// reanudar ticker en bucle
        };
        // The chosen icon gets the highlight value -3088389 and the other two go white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(-3088389);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        ticker.start();
    }

    /**
     * 700 ms ticks over 10500 ms give 15 intervals, so the five panels wrap about three times
     * within one run.
     */
    public void asignarVelocidadMaxima(View v) {
        if(ticker != null) { ticker.cancel(); }
        ticker = new CountDownTimer(10500, 700) {
            int step = 0;
            @Override public void onTick(long l) {
                if (step == panels.length) step = 0;     // resetear step
                if (step == 0) { textView.setText(panel0); }
                if (step == 1) { textView.setText(panel1); }
                if (step == 2) { textView.setText(panel2); }
                if (step == 3) { textView.setText(panel3); }
                if (step == 4) { textView.setText(panel4); }
                step++;
            }
            @Override public void onFinish() { ticker.start(); }// reanudar ticker en bucle
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(-3088389);
        ticker.start();
    }

    /**
     * Restores the startCycle timing of 10000 ms and 1300 ms, cancelling the current timer first.
     */
    public void asignarVelocidadNormal(View v) {
        if(ticker != null) { ticker.cancel(); }
        ticker = new CountDownTimer(10000, 1300) {
            int step = 0;
            @Override public void onTick(long l) {
                if (step == panels.length) step = 0;     // resetear step
                if (step == 0) { textView.setText(panel0); }
                if (step == 1) { textView.setText(panel1); }
                if (step == 2) { textView.setText(panel2); }
                if (step == 3) { textView.setText(panel3); }
                if (step == 4) { textView.setText(panel4); }
                step++;
            }
            @Override public void onFinish() { ticker.start(); }// reanudar ticker en bucle
        };
        normalSpeedIcon.setBackgroundColor(-3088389);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        ticker.start();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_la);
        rootLayout = findViewById(R.id.leerLa);
        textView = findViewById(R.id.tvla);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Escribir el texto
        fullText = "lu le li la lo";

        // Must run before the builders are made, since each builder copies fullText as it stands
        // at that moment.
        setupTitle();
        panel0 = new SpannableStringBuilder(fullText);
        panel1 = new SpannableStringBuilder(fullText);
        panel2 = new SpannableStringBuilder(fullText);
        panel3 = new SpannableStringBuilder(fullText);
        panel4 = new SpannableStringBuilder(fullText);
        int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);       // Usaremos ese color para pintar la silaba destacada
        int colorDimmed = ContextCompat.getColor(this, R.color.colorLetrasDiluida);         // Usaremos ese color para pintar las sílabas diluidas
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);                 // Texto destacado
        ForegroundColorSpan colorSpanWeak = new ForegroundColorSpan(colorDimmed);       // Texto diluido
        // Offsets in the 14-character line: 0-3 covers "lu" plus the space after it, 3-6 "le ",
        // 6-9 "li " and 9-12 "la ", while 12-14 is "lo" at the end with no space. Changing the
        // text means recomputing all five pairs.
        panel0.setSpan(colorSpan,0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel1.setSpan(colorSpan,3,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel2.setSpan(colorSpan,6,9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel3.setSpan(colorSpan,9,12,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel4.setSpan(colorSpan,12,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index i must hold panel i, the same order the step comparisons use.
        panels = new SpannableStringBuilder[] {panel0,panel1,panel2,panel3,panel4};
        textView.setText(panel0);
    }

    @Override
    protected  void onPause() {
        super.onPause();
        if (ticker != null) { ticker.cancel(); }   // Si se sale de la actividad, cancelar el ticker
        // Clearing the field after cancelling lets onResume build a fresh timer through
        // startCycle.
        if (ticker != null) { ticker = null; }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // The speed chosen before a pause is not kept: resuming always restarts at normal speed
        // from panel0, and the icon lines below show that.
        startCycle();
        normalSpeedIcon.setBackgroundColor(-3088389);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

    public void onbtnHelpClick(View v) { // Información de ayuda
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. " +
                "En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View v) {                
        // finish() leads to onPause, which cancels the timer as this screen closes.
        startActivity(new Intent(this, leerLa2.class));
        finish();  
    }

    public void onbtnVolverClick(View v) {                
        // Stops the timer before returning to the La entry screen.
        if(ticker != null) { ticker.cancel(); }
        startActivity(new Intent(this, LaEntradaActivity.class));
        finish();
    }
}
