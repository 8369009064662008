/*
 * Shows the syllables "ce ci za zo zu" as five copies of one text, each with a different syllable
 * colored, and rotates them in tvZA on a repeating CountDownTimer. onCreate builds the five
 * spanned panels. onResume hides the system bars and starts a timer at the speed kept in
 * velocidadElegida, and onPause cancels that timer and drops it, so at most one timer drives the
 * text while the screen is visible. The three speed handlers replace the timer with one that has
 * another tick interval and mark the chosen icon. The forward and back buttons open the next
 * syllable screen or the entry screen and finish this one.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class leerZa extends AppCompatActivity {
    String letrasZAContenido;
    SpannableStringBuilder panelUnoPortada;
    SpannableStringBuilder panelDosPortada;
    SpannableStringBuilder panelTresPortada;
    SpannableStringBuilder panelCuatroPortada;
    SpannableStringBuilder panelCincoPortada;
    /**
     * Holds the five panels in display order. The timers read only its length to wrap the cursor
     * and pick panels through the separate fields, so a new panel also needs a branch in every
     * onTick.
     */
    SpannableStringBuilder[] panelesPortada;
    TextView tvZA;
    private ViewGroup viewRaiz;
    /**
     * Current auto-read timer. Each speed handler replaces it, onPause sets it to null, and its
     * own onFinish restarts it, so it loops until cancelled.
     */
    CountDownTimer VelocidadLector;
    ImageView ivVelocidadNormal;
    ImageView ivVelocidadAlta;
    ImageView ivVelocidadMaxima;
    // 0 normal, 1 high, 2 maximum; onResume restarts the timer at this speed.
    private int velocidadElegida = 0;

    /**
     * Starts the default 1300 ms timer without touching the speed icons or velocidadElegida;
     * onResume uses it when the normal speed is chosen.
     */
    private void iniciarLecturaAutomatica() {
        // A 10000 ms countdown with a tick every 1300 ms; onFinish restarts it, so the panels keep
        // rotating until cancel() is called.
        VelocidadLector = new CountDownTimer(10000, 1300) {
            // cursor is a field of the timer object, so a restart from onFinish continues where it
            // was, while a newly built timer begins at panel one.
            int cursor = 0;

            @Override
            public void onTick(long milisUntilFinished) {
                // Wraps after the last panel: cursor goes 0 to 4 showing panels one to five, is 5
                // after the fifth tick, and the next tick resets it to 0 before choosing.
                if (cursor == leerZa.this.panelesPortada.length) cursor = 0;
                if (cursor == 0) tvZA.setText(panelUnoPortada);
                if (cursor == 1) tvZA.setText(panelDosPortada);
                if (cursor == 2) tvZA.setText(panelTresPortada);
                if (cursor == 3) tvZA.setText(panelCuatroPortada);
                if (cursor == 4) tvZA.setText(panelCincoPortada);
                cursor++;
            }
            @Override
            public void onFinish() {
                // start() on the field restarts this same timer for another 10000 ms, which makes
                // the rotation endless.
                VelocidadLector.start();
            }
        }.start();
    }

    /**
     * Applies the shared font to tvZA and, when FontManager.allCapsFlag is set, swaps
     * letrasZAContenido for uppercase text instead of using setAllCaps. onCreate calls this before
     * building the panels, so all five take that text, and the uppercase string is also 14
     * characters long, so the span ranges still fit.
     */
    private void configurarTipografiaZA() {
        FontManager.applyTextViewFont(this, tvZA);
        if (FontManager.allCapsFlag) {
            tvZA.setAllCaps(false);
            letrasZAContenido = "CE CI ZA ZO ZU";
            // Panel one replaces this text at the end of onCreate.
            tvZA.setText("CE CI ZA ZO ZU");
        }
    }

    /**
     * Hides the status bar, the navigation bar and the action bar: below API 30 through system UI
     * flags on the root view, from API 30 through WindowInsetsController. onResume calls it, so
     * the bars are hidden again each time the screen returns.
     */
    private void ocultarBarras(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            viewRaiz.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            // Content may draw where the bars were; with the transient behavior a swipe shows the
            // bars briefly and they hide again.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Each speed handler first cancels the running timer so two timers never write to tvZA. The
     * new timer's cursor starts at 0, so changing speed restarts from panel one. The chosen icon
     * is marked and the other two are reset to white.
     */
    public void asignarVelocidadAlta(View v){
        if (VelocidadLector != null) {
            VelocidadLector.cancel();
        }
        // 1000 ms ticks over a 10000 ms countdown, faster than the 1300 ms default.
        VelocidadLector = new CountDownTimer(10000, 1000) {
            int cursor = 0;

            @Override
            public void onTick(long milisUntilFinished) {
                if (cursor == leerZa.this.panelesPortada.length)
                    cursor = 0;
                if (cursor == 0)
                    tvZA.setText(panelUnoPortada);
                if (cursor == 1)
                    tvZA.setText(panelDosPortada);
                if (cursor == 2)
                    tvZA.setText(panelTresPortada);
                if (cursor == 3)
                    tvZA.setText(panelCuatroPortada);
                if (cursor == 4)
                    tvZA.setText(panelCincoPortada);
                cursor++;
            }

            @Override
            public void onFinish() {
                VelocidadLector.start();
            }
        };
        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        // The highlight color marks the high-speed icon; velocidadElegida = 1 makes onResume
        // rebuild this timer after a pause.
        ivVelocidadAlta.setBackgroundColor(-3088389);
        velocidadElegida = 1;
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        // The timer above is only built; it begins ticking here, after the icons have been
        // updated.
        VelocidadLector.start();
    }

    public void asignarVelocidadMaxima(View v){
        if (VelocidadLector != null) {
            VelocidadLector.cancel();
        }
        // Fastest speed: a tick every 700 ms over a 10500 ms countdown.
        VelocidadLector = new CountDownTimer(10500, 700) {
            int cursor = 0;

            @Override
            public void onTick(long milisUntilFinished) {
                if (cursor == leerZa.this.panelesPortada.length)
                    cursor = 0;
                if (cursor == 0)
                    tvZA.setText(panelUnoPortada);
                if (cursor == 1)
                    tvZA.setText(panelDosPortada);
                if (cursor == 2)
                    tvZA.setText(panelTresPortada);
                if (cursor == 3)
                    tvZA.setText(panelCuatroPortada);
                if (cursor == 4)
                    tvZA.setText(panelCincoPortada);
                cursor++;
            }

            @Override
            public void onFinish() {
                VelocidadLector.start();
            }
        };
        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(-3088389);
        // Saved so onResume calls asignarVelocidadMaxima and restores both this timer and the icon
        // colors.
        velocidadElegida = 2;
        VelocidadLector.start();
    }

    public void asignarVelocidadNormal(View v){
        if (VelocidadLector != null) {
            VelocidadLector.cancel();
        }
        // Same 1300 ms as iniciarLecturaAutomatica, so Normal matches the default speed.
        VelocidadLector = new CountDownTimer(10000, 1300) {
            int cursor = 0;

            @Override
            public void onTick(long milisUntilFinished) {
                if (cursor == leerZa.this.panelesPortada.length)
                    cursor = 0;
                if (cursor == 0)
                    tvZA.setText(panelUnoPortada);
                if (cursor == 1)
                    tvZA.setText(panelDosPortada);
                if (cursor == 2)
                    tvZA.setText(panelTresPortada);
                if (cursor == 3)
                    tvZA.setText(panelCuatroPortada);
                if (cursor == 4)
                    tvZA.setText(panelCincoPortada);
                cursor++;
            }

            @Override
            public void onFinish() {
                VelocidadLector.start();
            }
        };
        // velocidadElegida = 0 sends onResume to iniciarLecturaAutomatica, which leaves the icon
        // colors as they are.
        ivVelocidadNormal.setBackgroundColor(-3088389);
        velocidadElegida = 0;
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        VelocidadLector.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_za);
        viewRaiz = findViewById(R.id.leerZa);
        tvZA = findViewById(R.id.tvza);
        ivVelocidadNormal = findViewById(R.id.ivVelocidadNormal);
        ivVelocidadAlta = findViewById(R.id.ivVelocidadAlta);
        ivVelocidadMaxima = findViewById(R.id.ivVelocidadMaxima);
        // Lowercase default; configurarTipografiaZA may replace it before the panels copy it.
        letrasZAContenido = "ce ci za zo zu";
        configurarTipografiaZA();
        // Five separate builders over the same text, so each carries its own highlight without
        // changing the others.
        panelUnoPortada = new SpannableStringBuilder(letrasZAContenido);
        panelDosPortada = new SpannableStringBuilder(letrasZAContenido);
        panelTresPortada = new SpannableStringBuilder(letrasZAContenido);
        panelCuatroPortada = new SpannableStringBuilder(letrasZAContenido);
        panelCincoPortada = new SpannableStringBuilder(letrasZAContenido);
        // Highlight color for the active syllable; the rest of the text keeps the TextView's own
        // color.
        int destacado = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int diluido = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan spanDestacado = new ForegroundColorSpan(destacado);
        ForegroundColorSpan spanDiluido = new ForegroundColorSpan(diluido);
        // Each panel highlights one syllable plus its trailing space: [0,3) "ce ", [3,6) "ci ",
        // [6,9) "za ", [9,12) "zo ", [12,14) "zu".
        panelUnoPortada.setSpan(spanDestacado, 0, 3, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelDosPortada.setSpan(spanDestacado, 3, 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelTresPortada.setSpan(spanDestacado, 6, 9, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelCuatroPortada.setSpan(spanDestacado, 9, 12, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelCincoPortada.setSpan(spanDestacado, 12, 14, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Length 5 here sets the wrap point used by every timer's cursor.
        this.panelesPortada = new SpannableStringBuilder[]{panelUnoPortada, panelDosPortada, panelTresPortada, panelCuatroPortada, panelCincoPortada};
        // Panel one shows at once; the timer started in onResume then takes over, its cursor also
        // starting at panel one.
        tvZA.setText(panelUnoPortada);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticks while the screen is hidden. With the field null, the speed handlers and
        // onbtnVolverClick skip cancel until onResume builds a new timer.
        if (VelocidadLector != null) {
            VelocidadLector.cancel();
        }
        if (VelocidadLector != null) {
            VelocidadLector = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ocultarBarras();
        // The handlers never read their View argument, so null is passed; they also repaint the
        // icons to match the saved speed.
        if (velocidadElegida == 1) asignarVelocidadAlta(null);
        else if (velocidadElegida == 2) asignarVelocidadMaxima(null);
        else iniciarLecturaAutomatica();
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View v) {
        // finish() leads to onPause, which cancels the timer before this screen goes away.
        startActivity(new Intent(this, leerZa2.class));
        finish();
    }

    public void onbtnVolverClick(View view) {
        // Stops the rotation before the entry screen opens; onPause, run through finish(), then
        // cancels again and clears the field.
        if (this.VelocidadLector != null) {
            this.VelocidadLector.cancel();
        }
        startActivity(new Intent(this, ZaEntradaActivity.class));
        finish();
    }
}
