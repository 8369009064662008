/*
 * Highlights one syllable at a time in a fixed sentence shown in a single TextView, by swapping in
 * one of twelve prebuilt copies of the sentence, each carrying one colored span. A CountDownTimer
 * drives the animation: each tick shows the panel for the current step and then advances, wrapping
 * at panels.length, and onFinish restarts the same timer so the cycle never ends. The three speed
 * handlers cancel the running timer, build one with a different tick interval, and mark the chosen
 * speed icon. onResume hides the system bars and starts the normal-speed cycle, and onPause
 * cancels the timer and clears it.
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

public class leerKa3 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textView;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    /**
     * The one live timer. Every handler cancels it before replacing it, and the running timer's
     * onFinish restarts whatever this field holds, so the field must always point at the timer
     * that is running.
     */
    CountDownTimer ticker;
    /**
     * The base sentence. setupTitle may replace it with an uppercase version before the panels are
     * built, so both versions must have the same length because they share the same span offsets.
     */
    String fullText;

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
    /**
     * Only its length is read, as the wrap point in onTick. The panel shown is picked by explicit
     * step comparisons, so adding a panel needs a new array entry, a new field and a new branch in
     * every timer.
     */
    SpannableStringBuilder[] panels;

    /**
     * Ticks every 1300 ms without cancelling anything first, so it relies on onPause having
     * already cancelled and cleared any earlier timer.
     */
    private void startCycle() {
        ticker = new CountDownTimer(10000, 1300) {
            // step is a field of the timer object and is not reset by start(), so when onFinish
            // restarts this same timer the cycle carries on from the current panel instead of
            // jumping back to panel0.
            int step = 0;
            @Override public void onTick(long l) {
                // Example: after panel11 is shown, step becomes 12, which equals panels.length, so
                // the next tick resets it to 0 and shows panel0 again.
                if (step == panels.length) step = 0;     // resetear step
                if (step == 0) { textView.setText(panel0); }
                if (step == 1) { textView.setText(panel1); }
                if (step == 2) { textView.setText(panel2); }
                if (step == 3) { textView.setText(panel3); }
                if (step == 4) { textView.setText(panel4); }
                if (step == 5) { textView.setText(panel5); }
                if (step == 6) { textView.setText(panel6); }
                if (step == 7) { textView.setText(panel7); }
                if (step == 8) { textView.setText(panel8); }
                if (step == 9) { textView.setText(panel9); }
                if (step == 10) { textView.setText(panel10); }
                if (step == 11) { textView.setText(panel11); }
                step++;
            }
            // A cancelled CountDownTimer never reaches onFinish, so only the current timer
            // restarts itself. A 10000 ms run at 1300 ms per tick has room for fewer than twelve
            // ticks, which is why carrying step over matters.
            @Override public void onFinish() { ticker.start(); }// reanudar ticker en bucle
        };
        ticker.start();
    }

    /**
     * Applies the shared font. When FontManager.allCapsFlag is set, it turns off the view's own
     * all-caps and writes the uppercase sentence into fullText itself, so the spans added later in
     * onCreate fall on real uppercase characters.
     */
    private void setupTitle() {
        FontManager.applyTextViewFont(this,textView);
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            fullText = "LA KARATEKA SE PONE SU KIMONO";
            textView.setText(fullText);
        }
    }

    /**
     * Before API 30 it sets the legacy full-screen flags on rootLayout. From API 30 on it hides
     * the status and navigation bars through WindowInsetsController. In both cases the bars come
     * back only for a moment when the user swipes.
     */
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
            // Lets the layout extend under the system bar areas, matching the LAYOUT_* flags used
            // in the older branch.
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
     * Same cycle as startCycle, but ticking every 1000 ms. The new timer has a fresh step, so it
     * starts again at panel0. Cancelling first stops the old timer's ticks and keeps its onFinish
     * from restarting, so two cycles never write to textView at once.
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
                if (step == 5) { textView.setText(panel5); }
                if (step == 6) { textView.setText(panel6); }
                if (step == 7) { textView.setText(panel7); }
                if (step == 8) { textView.setText(panel8); }
                if (step == 9) { textView.setText(panel9); }
                if (step == 10) { textView.setText(panel10); }
                if (step == 11) { textView.setText(panel11); }
                step++;
            }
            @Override public void onFinish() { ticker.start(); }// reanudar ticker en bucle
        };
        // Exactly one icon gets the highlight value -3088389 and the other two go white, to match
        // the speed just chosen.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(-3088389);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        ticker.start();
    }

    /**
     * Ticks every 700 ms over a 10500 ms run: 10500 / 700 = 15 intervals, more than the twelve
     * panels, so the step wraps back to panel0 within a single run.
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
                if (step == 5) { textView.setText(panel5); }
                if (step == 6) { textView.setText(panel6); }
                if (step == 7) { textView.setText(panel7); }
                if (step == 8) { textView.setText(panel8); }
                if (step == 9) { textView.setText(panel9); }
                if (step == 10) { textView.setText(panel10); }
                if (step == 11) { textView.setText(panel11); }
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
     * Uses the same timings as startCycle (10000 ms, 1300 ms) but cancels the current timer first,
     * which lets the UI switch back from a faster speed.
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
                if (step == 5) { textView.setText(panel5); }
                if (step == 6) { textView.setText(panel6); }
                if (step == 7) { textView.setText(panel7); }
                if (step == 8) { textView.setText(panel8); }
                if (step == 9) { textView.setText(panel9); }
                if (step == 10) { textView.setText(panel10); }
                if (step == 11) { textView.setText(panel11); }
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
        setContentView(R.layout.leer_ka3);
        rootLayout = findViewById(R.id.leerKa3);
        textView = findViewById(R.id.tvka);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        fullText = "La karateka se pone su kimono";        // Escribir el texto

        // Must run before the builders are created, because it may replace fullText and each panel
        // copies fullText when it is constructed.
        setupTitle();
        // Each panel is a separate copy of the sentence with a single highlight span, so changing
        // panels on a tick is just a setText call with no span work.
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
        int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);       // Usaremos ese color para pintar la silaba destacada
        int colorDimmed = ContextCompat.getColor(this, R.color.colorLetrasDiluida);         // Usaremos ese color para pintar las sílabas diluidas
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);                 // Texto destacado
        ForegroundColorSpan colorSpanWeak = new ForegroundColorSpan(colorDimmed);       // Texto diluido
        // Offsets are character indices into fullText.
        // "La karateka se pone su kimono" has 29 characters: 0-2
        // "La", 3-5 "ka", 5-7 "ra", 7-9 "te", 9-11 "ka", 12-14 "se", ..., 27-29 "no". Editing the
        // sentence means recomputing every pair, and any end past the length makes setSpan throw.
        panel0.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel1.setSpan(colorSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel2.setSpan(colorSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel3.setSpan(colorSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel4.setSpan(colorSpan, 9, 11,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 11, the space after "karateka", is skipped here, and indexes 14, 19 and 22 are
        // skipped later, so a highlight never covers a space between words.
        panel5.setSpan(colorSpan, 12,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel6.setSpan(colorSpan, 15,17,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel7.setSpan(colorSpan, 17,19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel8.setSpan(colorSpan, 20,22,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel9.setSpan(colorSpan, 23,25,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel10.setSpan(colorSpan,25,27,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel11.setSpan(colorSpan,27,29,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The array order must follow the step order, with index i holding panel i.
        panels = new SpannableStringBuilder[] {
                panel0,panel1,panel2,panel3,panel4, panel5,
                panel6,panel7,panel8, panel9, panel10, panel11
        };
        // Shows the first syllable highlighted as soon as the view is built, before onResume
        // starts the timer.
        textView.setText(panel0);
    }

    @Override
    protected  void onPause() {
        super.onPause();
        if (ticker != null) { ticker.cancel(); }   // Si se sale de la actividad, cancelar el ticker
        // Clearing the field after cancelling means no handler touches the stopped timer, and
        // onResume always builds a fresh one.
        if (ticker != null) { ticker = null; }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on each resume, not only at creation, so the screen returns to full screen
        // whenever the activity comes back.
        hideSystemUi();
        // The chosen speed is not kept across a pause: resuming always restarts at normal speed
        // from panel0, and the lines below reset the icons to match.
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
        // finish() takes this activity through onPause, which cancels the timer before the next
        // reading screen takes over.
        startActivity(new Intent(this, leerKa4.class));
        finish();  
    }

    public void onbtnVolverClick(View v) {                
        if(ticker != null) { ticker.cancel(); }
        // Returns to the Ka entry screen and closes this one, stopping the timer first.
        startActivity(new Intent(this, KaEntradaActivity.class));
        finish();
    }
}
