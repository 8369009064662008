/*
 * Shows one sentence and steps through thirteen copies of it, each with a different short letter
 * range colored, so the highlight moves across the words on a timer. onCreate builds the copies
 * once. onResume hides the system bars and starts a CountDownTimer at the speed held in
 * velocidadElegida. The three speed methods replace that timer and mark the chosen speedometer
 * image, and onPause cancels it. Every timer restarts itself from onFinish, so cycling stops only
 * through cancel; the buttons lead back to YaEntradaActivity, on to leerYa4, or to a help toast.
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

public class leerYa3 extends AppCompatActivity {
    TextView textView;
    ImageView speedNormalImage, speedHighImage, speedMaxImage;
    /**
     * Text that every panel copies; setupText may swap it for the upper-case version, so it must
     * run before the panels are built.
     */
    String fullText;
    /**
     * Thirteen copies of fullText, each carrying one highlight span; panelN is shown when the tick
     * counter equals N.
     */
    SpannableStringBuilder panel0, panel1, panel2, panel3, panel4, panel5, panel6, panel7, panel8, panel9,
            panel10, panel11,
            panel12;
    /**
     * The same builders in display order; its length, 13, is where the tick counter wraps.
     */
    SpannableStringBuilder[] panels;
    /**
     * The one active cycling timer: null after onPause, and replaced by each speed method.
     */
    CountDownTimer timer;
    private ViewGroup rootLayout;
    // 0 = normal, 1 = high, 2 = max; kept so a resume restarts the chosen speed.
    private int velocidadElegida = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ya3);
        rootLayout = findViewById(R.id.leerYa3);
        textView = findViewById(R.id.tvya);
        speedNormalImage = findViewById(R.id.ivVelocidadNormal);
        speedHighImage = findViewById(R.id.ivVelocidadAlta);
        speedMaxImage = findViewById(R.id.ivVelocidadMaxima);

        fullText = "Hoy doy mi yoyó a ese payaso";
        // Must come before the builders below, because they copy fullText and this call may
        // replace it.
        setupText();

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
        panel12 = new SpannableStringBuilder(fullText);

        int colorLetrasDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorLetrasDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan letrasDestacadas = new ForegroundColorSpan(colorLetrasDestacada);
        ForegroundColorSpan letrasDiluidas = new ForegroundColorSpan(colorLetrasDiluida);

        // Each range is [start, end) into the 28-character sentence. For example, 0–2 covers "Ho",
        // 2–3 covers the "y" of "Hoy", and 26–28 covers the final "so". The upper-case sentence
        // has the same length and letter positions, so these indexes fit either version.
        panel0.setSpan(letrasDestacadas, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel1.setSpan(letrasDestacadas, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel2.setSpan(letrasDestacadas, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel3.setSpan(letrasDestacadas, 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel4.setSpan(letrasDestacadas, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel5.setSpan(letrasDestacadas, 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel6.setSpan(letrasDestacadas, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel7.setSpan(letrasDestacadas, 16, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel8.setSpan(letrasDestacadas, 18, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel9.setSpan(letrasDestacadas, 19, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel10.setSpan(letrasDestacadas, 22, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel11.setSpan(letrasDestacadas, 24, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel12.setSpan(letrasDestacadas, 26, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panels = new SpannableStringBuilder[]{panel0, panel1, panel2, panel3, panel4, panel5, panel6, panel7, panel8, panel9, panel10, panel11, panel12};

        // Shows the first highlight at once, before any timer tick; this also replaces the plain
        // text setupText may have set.
        textView.setText(panels[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so the bars are hidden each time the
        // activity comes back to the front.
        hideSystemUi();
        // Restarts from panel0 each time the activity returns, at the speed chosen before.
        if (velocidadElegida == 1) asignarVelocidadAlta(null);
        else if (velocidadElegida == 2) asignarVelocidadMaxima(null);
        else startCycling();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while the activity is away; because onFinish restarts the timer, nothing
        // else would stop it.
        if (timer != null) {
            timer.cancel();
        }

        // After this, the speed methods skip their cancel, and onResume builds a fresh timer whose
        // counter starts at 0.
        if (timer != null)
            timer = null;
    }

    /**
     * Hides the action bar and the system bars. Below API 30 (R) it sets the older View flags on
     * the root layout; from 30 on it uses the window's WindowInsetsController.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // API anterior a 30
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            // Immersive sticky with hide-navigation and fullscreen lets the bars come back briefly
            // on a swipe and then hide again; the layout flags keep content from shifting when
            // they do.
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            // API 30 o superior
            getWindow().setDecorFitsSystemWindows(false);
            // getInsetsController can return null, and in that case only the action bar is hidden.
            final WindowInsetsController controlador = getWindow().getInsetsController();
            if (controlador != null) {
                controlador.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the edge shows the bars for a moment without ending full screen.
                controlador.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    /**
     * Applies the shared FontManager font to the text view. When FontManager.allCapsFlag is set,
     * it shows capitals by writing them into the text rather than through allCaps.
     */
    private void setupText() {
        FontManager.applyTextViewFont(this, textView);
        if (FontManager.allCapsFlag) {
            // desactivo el allCaps y pongo el texto ya en mayúsculas
            textView.setAllCaps(false);
            // The panels then copy this upper-case text, and its 28 characters line up with the
            // same span ranges as the mixed-case sentence.
            fullText = "HOY DOY MI YOYÓ A ESE PAYASO";
            textView.setText(fullText);
        }
    }

    /**
     * Starts the normal-speed cycle, with 1.3 s steps over a 10 s run, without changing the
     * speedometer backgrounds; onResume uses it when velocidadElegida is 0.
     */
    private void startCycling() {
        timer = new CountDownTimer(10000, 1300) {
            // The counter lives in the anonymous timer, not in the activity. It survives the
            // restart in onFinish but starts at 0 for each new timer.
            int i = 0;

            public void onTick(long millisUntilFinished) {
                // Wraps after panel12: with 13 panels, the fourteenth tick shows panel0 again.
                if (i == panels.length) i = 0;

                if (i == 0) textView.setText(panel0);
                if (i == 1) textView.setText(panel1);
                if (i == 2) textView.setText(panel2);
                if (i == 3) textView.setText(panel3);
                if (i == 4) textView.setText(panel4);
                if (i == 5) textView.setText(panel5);
                if (i == 6) textView.setText(panel6);
                if (i == 7) textView.setText(panel7);
                if (i == 8) textView.setText(panel8);
                if (i == 9) textView.setText(panel9);
                if (i == 10) textView.setText(panel10);
                if (i == 11) textView.setText(panel11);
                if (i == 12) textView.setText(panel12);
                i++;
            }

            public void onFinish() {
                // Restarts this same object when the 10 s run ends, so ticks go on with the
                // counter kept; with 1.3 s steps, about eight panels show per run.
                timer.start();
            }
        }.start();
    }

    /**
     * Cancels the timer and then opens YaEntradaActivity; finish removes this screen so the back
     * button does not return to it.
     */
    public void onbtnVolverClick(View view) {
        if (timer != null) {
            timer.cancel();
        }
        Intent intent = new Intent(this, YaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens leerYa4 and closes this screen; the running timer is stopped by onPause as the
     * activity goes away.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(leerYa3.this, leerYa4.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Same cycle as startCycling, but it also records speed 0 and highlights the normal
     * speedometer.
     */
    public void asignarVelocidadNormal(View view) {
        velocidadElegida = 0;
        // Cancels first so only one timer writes to the text view; the new timer starts again at
        // panel0.
        if (timer != null) timer.cancel();

        timer = new CountDownTimer(10000, 1300) {
            int i = 0;

            public void onTick(long millisUntilFinished) {
                if (i == panels.length) i = 0;

                if (i == 0) textView.setText(panel0);
                if (i == 1) textView.setText(panel1);
                if (i == 2) textView.setText(panel2);
                if (i == 3) textView.setText(panel3);
                if (i == 4) textView.setText(panel4);
                if (i == 5) textView.setText(panel5);
                if (i == 6) textView.setText(panel6);
                if (i == 7) textView.setText(panel7);
                if (i == 8) textView.setText(panel8);
                if (i == 9) textView.setText(panel9);
                if (i == 10) textView.setText(panel10);
                if (i == 11) textView.setText(panel11);
                if (i == 12) textView.setText(panel12);
                i++;
            }

            public void onFinish() {
                timer.start();
            }
        };

        // The selected speedometer gets the tinted background and the other two get opaque white.
        speedNormalImage.setBackgroundColor(0xFFD0DFFB);
        speedHighImage.setBackgroundColor(0xFFFFFFFF);
        speedMaxImage.setBackgroundColor(0xFFFFFFFF);
        timer.start();
    }

    /**
     * Faster cycle with 1 s steps over 10 s, about ten panels per run. The view argument is
     * unused, so onResume can pass null to restore this speed.
     */
    public void asignarVelocidadAlta(View view) {
        velocidadElegida = 1;
        if (timer != null) timer.cancel();

        timer = new CountDownTimer(10000, 1000) {
            int i = 0;

            public void onTick(long millisUntilFinished) {
                if (i == panels.length) i = 0;

                if (i == 0) textView.setText(panel0);
                if (i == 1) textView.setText(panel1);
                if (i == 2) textView.setText(panel2);
                if (i == 3) textView.setText(panel3);
                if (i == 4) textView.setText(panel4);
                if (i == 5) textView.setText(panel5);
                if (i == 6) textView.setText(panel6);
                if (i == 7) textView.setText(panel7);
                if (i == 8) textView.setText(panel8);
                if (i == 9) textView.setText(panel9);
                if (i == 10) textView.setText(panel10);
                if (i == 11) textView.setText(panel11);
                if (i == 12) textView.setText(panel12);
                i++;
            }

            public void onFinish() {
                timer.start();
            }
        };

        speedNormalImage.setBackgroundColor(0xFFFFFFFF);
        speedHighImage.setBackgroundColor(0xFFD0DFFB);
        speedMaxImage.setBackgroundColor(0xFFFFFFFF);
        timer.start();
    }

    /**
     * Fastest cycle with 0.7 s steps; the 10.5 s run fits about fifteen ticks before onFinish
     * restarts it.
     */
    public void asignarVelocidadMaxima(View view) {
        velocidadElegida = 2;
        if (timer != null) timer.cancel();

        timer = new CountDownTimer(10500, 700) {
            int i = 0;

            public void onTick(long millisUntilFinished) {
                if (i == panels.length) i = 0;

                if (i == 0) textView.setText(panel0);
                if (i == 1) textView.setText(panel1);
                if (i == 2) textView.setText(panel2);
                if (i == 3) textView.setText(panel3);
                if (i == 4) textView.setText(panel4);
                if (i == 5) textView.setText(panel5);
                if (i == 6) textView.setText(panel6);
                if (i == 7) textView.setText(panel7);
                if (i == 8) textView.setText(panel8);
                if (i == 9) textView.setText(panel9);
                if (i == 10) textView.setText(panel10);
                if (i == 11) textView.setText(panel11);
                if (i == 12) textView.setText(panel12);
                i++;
            }

            public void onFinish() {
                timer.start();
            }
        };

        speedNormalImage.setBackgroundColor(0xFFFFFFFF);
        speedHighImage.setBackgroundColor(0xFFFFFFFF);
        speedMaxImage.setBackgroundColor(0xFFD0DFFB);
        timer.start();
    }
}
