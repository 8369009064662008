/*
 * Second screen of the same reading exercise, with the syllables "Za Zo Zu Ce Ci": five copies of
 * the text each color one syllable, and a repeating CountDownTimer shows them in turn in tvZA.
 * onCreate builds the panels, onResume hides the bars and starts the timer at the speed kept in
 * velocidadElegida, and onPause cancels the timer and clears it. The speed icons swap in a timer
 * with a shorter or longer tick. The forward button opens leerZa3 and the back button the entry
 * screen, each finishing this screen.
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

public class leerZa2 extends AppCompatActivity {
    String letrasZAContenido;
    SpannableStringBuilder panelUnoPortada;
    SpannableStringBuilder panelDosPortada;
    SpannableStringBuilder panelTresPortada;
    SpannableStringBuilder panelCuatroPortada;
    SpannableStringBuilder panelCincoPortada;
    /**
     * Only its length is read, by the timers, to wrap the cursor after panel five.
     */
    SpannableStringBuilder[] panelesPortada;
    TextView tvZA;
    private ViewGroup viewRaiz;
    /**
     * The timer currently rotating panels; null between onPause and onResume.
     */
    CountDownTimer VelocidadLector;
    ImageView ivVelocidadNormal;
    ImageView ivVelocidadAlta;
    ImageView ivVelocidadMaxima;
    // 0 normal, 1 high, 2 maximum: the speed onResume starts again.
    private int velocidadElegida = 0;
    private void iniciarLecturaAutomatica() {
        // 1300 ms ticks over 10000 ms; start() returns the timer, so the field holds the running
        // instance that onFinish restarts.
        this.VelocidadLector = new CountDownTimer(10000, 1300) {
            int cursor = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // cursor runs 0 to 4 and is reset once it equals 5, the panel count, so the sixth
                // tick shows panel one again.
                if (cursor == leerZa2.this.panelesPortada.length) cursor = 0;
                if (cursor == 0) tvZA.setText(panelUnoPortada);
                if (cursor == 1) tvZA.setText(panelDosPortada);
                if (cursor == 2) tvZA.setText(panelTresPortada);
                if (cursor == 3) tvZA.setText(panelCuatroPortada);
                if (cursor == 4) tvZA.setText(panelCincoPortada);
                cursor++;
            }

            @Override
            public void onFinish() {
                // Restarting keeps the same object and cursor, so the rotation continues without a
                // jump back to panel one.
                VelocidadLector.start();
            }
        }.start();
    }

    /**
     * The uppercase text keeps 14 characters, so the highlight ranges set in onCreate fit either
     * case.
     */
    private void configurarTipografiaZA() {
        FontManager.applyTextViewFont(this, tvZA);
        if (FontManager.allCapsFlag) {
            tvZA.setAllCaps(false);
            letrasZAContenido = "ZA ZO ZU CE CI";
            tvZA.setText("ZA ZO ZU CE CI");
        }
    }

    /**
     * Below API 30 the root view's system UI flags hide the bars; from API 30 the insets
     * controller does, with bars shown briefly on swipe.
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
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    public void asignarVelocidadAlta(View ivalta){
        // Cancels the old timer first, so the old and new timers never both change tvZA.
        if (VelocidadLector != null) {
            VelocidadLector.cancel();
        }
        // High speed: a tick every 1000 ms; the new cursor starts at 0, so the rotation begins
        // again at panel one.
        VelocidadLector = new CountDownTimer(10000, 1000) {
            int cursor = 0;

            @Override
            public void onTick(long millisUntilFinished){
                if (cursor == leerZa2.this.panelesPortada.length) cursor = 0;
                if (cursor == 0) tvZA.setText(panelUnoPortada);
                if (cursor == 1) tvZA.setText(panelDosPortada);
                if (cursor == 2) tvZA.setText(panelTresPortada);
                if (cursor == 3) tvZA.setText(panelCuatroPortada);
                if (cursor == 4) tvZA.setText(panelCincoPortada);
                cursor++;
            }

            @Override
            public void onFinish() {
                VelocidadLector.start();
            }
        };
        // Only the selected speed icon gets the highlight color.
        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(-3088389);
        // Saved so that onResume after a pause rebuilds this speed.
        velocidadElegida = 1;
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        VelocidadLector.start();
    }

    public void asignarVelocidadMaxima(View v){
        if (VelocidadLector != null) {
            VelocidadLector.cancel();
        }
        // Maximum speed: a tick every 700 ms over a 10500 ms countdown.
        VelocidadLector = new CountDownTimer(10500, 700) {
            int cursor = 0;
            @Override
            public void onTick(long millisUntilFinished){
                if (cursor == leerZa2.this.panelesPortada.length)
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
        // onResume reads this to call asignarVelocidadMaxima again.
        velocidadElegida = 2;
        VelocidadLector.start();
    }

    public void asignarVelocidadNormal(View ivnormal){
        if (VelocidadLector != null) {
            VelocidadLector.cancel();
        }
        // 1300 ms, the same speed that onResume starts by default.
        VelocidadLector = new CountDownTimer(10000, 1300) {
            int cursor = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (cursor == leerZa2.this.panelesPortada.length)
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
        ivVelocidadNormal.setBackgroundColor(-3088389);
        // With 0 saved, onResume uses iniciarLecturaAutomatica at the same interval but leaves the
        // icons unchanged.
        velocidadElegida = 0;
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        VelocidadLector.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_za2);
        viewRaiz = findViewById(R.id.leerZa2);
        tvZA = findViewById(R.id.tvza);
        ivVelocidadNormal = findViewById(R.id.ivVelocidadNormal);
        ivVelocidadAlta = findViewById(R.id.ivVelocidadAlta);
        ivVelocidadMaxima = findViewById(R.id.ivVelocidadMaxima);
        // Mixed-case default; configurarTipografiaZA replaces it with the uppercase form when the
        // flag is set.
        letrasZAContenido = "Za Zo Zu Ce Ci";
        configurarTipografiaZA();
        // Built after the font setup so every panel uses the final text.
        panelUnoPortada = new SpannableStringBuilder(letrasZAContenido);
        panelDosPortada = new SpannableStringBuilder(letrasZAContenido);
        panelTresPortada = new SpannableStringBuilder(letrasZAContenido);
        panelCuatroPortada = new SpannableStringBuilder(letrasZAContenido);
        panelCincoPortada = new SpannableStringBuilder(letrasZAContenido);
        int destacado = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int diluido = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan spanDestacado = new ForegroundColorSpan(destacado);
        ForegroundColorSpan spanDiluido = new ForegroundColorSpan(diluido);
        // Highlight ranges: [0,3) "Za ", [3,6) "Zo ", [6,9) "Zu ", [9,12) "Ce ", [12,14) "Ci".
        panelUnoPortada.setSpan(spanDestacado, 0, 3, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelDosPortada.setSpan(spanDestacado, 3, 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelTresPortada.setSpan(spanDestacado, 6, 9, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelCuatroPortada.setSpan(spanDestacado, 9, 12, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelCincoPortada.setSpan(spanDestacado, 12, 14, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panelesPortada = new SpannableStringBuilder[]{panelUnoPortada, panelDosPortada, panelTresPortada, panelCuatroPortada, panelCincoPortada};
        // Panel one shows until the timer started in onResume ticks.
        tvZA.setText(panelUnoPortada);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No ticks while the screen is hidden; onResume builds a new timer from velocidadElegida.
        if (this.VelocidadLector != null) {
            this.VelocidadLector.cancel();
        }
        if (this.VelocidadLector != null) {
            this.VelocidadLector = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ocultarBarras();
        // The speed handlers ignore their View, so null is passed; iniciarLecturaAutomatica covers
        // the normal speed.
        if (velocidadElegida == 1) asignarVelocidadAlta(null);
        else if (velocidadElegida == 2) asignarVelocidadMaxima(null);
        else iniciarLecturaAutomatica();
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View siguienteview) {
        // Goes on to the next screen; finish() leads to onPause, which stops this timer.
        startActivity(new Intent(this, leerZa3.class));
        finish();
    }

    public void onbtnVolverClick(View volverview) {
        // Stops the rotation before returning to the entry screen.
        if (this.VelocidadLector != null) {
            this.VelocidadLector.cancel();
        }
        startActivity(new Intent(this, ZaEntradaActivity.class));
        finish();
    }
}
