/*
 * Runs a timed reading exercise on the phrase "Papá mete la pelota". onCreate builds eight copies
 * of the phrase, each with one syllable coloured, and a CountDownTimer shows them one after
 * another in panelTextView, wrapping back to the first. The three speed handlers each replace the
 * running timer with one that has a different tick period and highlight the matching speedometer
 * icon; every replacement starts again at panel 1. The shared timer field must be cancelled before
 * it is replaced, which onPause does and onResume relies on before it starts a normal-speed timer.
 * The next and back buttons open another screen and finish this one.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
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

public class leerPa3 extends AppCompatActivity {

    private ViewGroup rootLayout;

    TextView panelTextView;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;

    /**
     * The one timer that drives the panel. Each speed handler cancels it before assigning a new
     * one, so two timers never write to panelTextView at the same time. It is null between onPause
     * and onResume.
     */
    CountDownTimer timer;
    SpannableStringBuilder panel1;
    SpannableStringBuilder panel2;
    SpannableStringBuilder panel3;
    SpannableStringBuilder panel4;
    SpannableStringBuilder panel5;
    SpannableStringBuilder panel6;
    SpannableStringBuilder panel7;
    SpannableStringBuilder panel8;
    /**
     * Only its length, 8, is read, as the point where the tick index wraps; the tick code picks
     * each panel through the panel1 to panel8 fields.
     */
    SpannableStringBuilder[] panels;
    /**
     * The phrase the panels are copied from. applyFonts may replace it with the uppercase form
     * before the copies are made.
     */
    String text;

    private void startTimer() {

        // A tick every 1300 ms over 10000 ms. onFinish restarts this same instance, so j keeps
        // counting across restarts and the cycle carries on until the timer is cancelled.
        timer = new CountDownTimer(10000, 1300) {
            // índice del panel que se muestra en el siguiente tick
            int j = 0;

            @Override
            public void onFinish() {
                //When timer is finished
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                //millisUntilFinished    The amount of time until finished.

                if (j == panels.length) {
                    // Wraps after panel 8: ticks with j from 0 to 7 show panels 1 to 8, and the
                    // ninth tick resets j to 0 and shows panel 1 again.
                    j = 0;
                }

                if (j == 0) { panelTextView.setText(panel1); }
                if (j == 1) { panelTextView.setText(panel2); }
                if (j == 2) { panelTextView.setText(panel3); }
                if (j == 3) { panelTextView.setText(panel4); }
                if (j == 4) { panelTextView.setText(panel5); }
                if (j == 5) { panelTextView.setText(panel6); }
                if (j == 6) { panelTextView.setText(panel7); }
                if (j == 7) { panelTextView.setText(panel8); }

                j++;
            }
        }.start();
    }

    /**
     * Must run in onCreate before the panels are built, because they copy text. In all-caps mode
     * the uppercase phrase keeps the same 19 characters, so the span offsets still pick the same
     * syllables. The caps come from the string itself, not from the view. The setText here is
     * replaced by panel1 at the end of onCreate.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, panelTextView);
        if (FontManager.allCapsFlag) {
            panelTextView.setAllCaps(false);
            text = "PAPÁ METE LA PELOTA";
            panelTextView.setText(text);
        }
    }

    private void hideSystemUi() {
        // Below API 30, legacy flags on rootLayout hide the status and navigation bars in sticky
        // immersive mode. From API 30 on, the window's insets controller hides the same bars.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) { // versiones menores de 30

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else { // versión 30 o superior

            // Lets the content draw into the areas the hidden bars leave free.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the edge shows the bars for a moment, and they then hide again on
                // their own.
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            //si la ActionBar(cabecera de la app) esta activa, ocultarla
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Switches to a 1000 ms tick, so one pass over the eight panels takes 8000 ms. The view
     * argument is not read. The new timer starts with j at 0, so the cycle begins again at panel 1
     * rather than where the old timer stopped.
     */
    public void asignarVelocidadAlta(View view) {

        // si el timer existe, cancelar el que corre y asignar la nueva velocidad
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(10000, 1000) {
            // índice del panel que se muestra en el siguiente tick
            int j = 0;

            @Override
            public void onFinish() {
                //When timer is finished
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                //millisUntilFinished    The amount of time until finished.

                if (j == panels.length) {
                    j = 0;
                }

                if (j == 0) {panelTextView.setText(panel1); }
                if (j == 1) {panelTextView.setText(panel2); }
                if (j == 2) {panelTextView.setText(panel3); }
                if (j == 3) {panelTextView.setText(panel4); }
                if (j == 4) {panelTextView.setText(panel5); }
                if (j == 5) {panelTextView.setText(panel6); }
                if (j == 6) {panelTextView.setText(panel7); }
                if (j == 7) {panelTextView.setText(panel8); }

                j++;
            }
        };

        // The highlight colour marks the chosen speed, and the other two icons go white, so only
        // one icon is marked at a time.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        timer.start();
    }

    public void asignarVelocidadMaxima(View view) {

        // si el timer existe, cancelar el que corre y asignar la nueva velocidad
        if (timer != null) {
            timer.cancel();
        }
        // The fastest cycle: a panel change every 700 ms, so one pass over the eight panels takes
        // 5600 ms.
        timer = new CountDownTimer(10500, 700) {
            // índice del panel que se muestra en el siguiente tick
            int j = 0;

            @Override
            public void onFinish() {
                //When timer is finished
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                //millisUntilFinished    The amount of time until finished.

                if (j == panels.length) {
                    j = 0;
                }

                if (j == 0) { panelTextView.setText(panel1); }
                if (j == 1) {panelTextView.setText(panel2); }
                if (j == 2) {panelTextView.setText(panel3); }
                if (j == 3) {panelTextView.setText(panel4); }
                if (j == 4) {panelTextView.setText(panel5); }
                if (j == 5) {panelTextView.setText(panel6); }
                if (j == 6) {panelTextView.setText(panel7); }
                if (j == 7) {panelTextView.setText(panel8); }

                j++;
            }
        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);

        timer.start();
    }

    public void asignarVelocidadNormal(View view) {

        // si el timer existe, cancelar el que corre y asignar la nueva velocidad
        if (timer != null) {
            timer.cancel();
        }
        // The same tick period as startTimer, 1300 ms, or 10400 ms per pass over the eight panels.
        // Unlike startTimer, this method first cancels any running timer and also sets the icon
        // highlight.
        timer = new CountDownTimer(10000, 1300) {
            // índice del panel que se muestra en el siguiente tick
            int j = 0;

            @Override
            public void onFinish() {
                //When timer is finished
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                //millisUntilFinished    The amount of time until finished.

                if (j == panels.length) {
                    j = 0;
                }

                if (j == 0) { panelTextView.setText(panel1); }
                if (j == 1) { panelTextView.setText(panel2); }
                if (j == 2) { panelTextView.setText(panel3); }
                if (j == 3) { panelTextView.setText(panel4); }
                if (j == 4) { panelTextView.setText(panel5); }
                if (j == 5) { panelTextView.setText(panel6); }
                if (j == 6) { panelTextView.setText(panel7); }
                if (j == 7) { panelTextView.setText(panel8); }

                j++;
            }
        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        timer.start();
    }

    public void onbtnSiguienteClick(View v) {

        // The timer is not cancelled here: finish() takes the activity through onPause, which
        // stops it.
        Intent intent = new Intent(this, leerPa4.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHelpClick(View view) {
        String mensaje = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros." ;
        Toast toast = Toast.makeText(this,mensaje, Toast.LENGTH_LONG);
        toast.show();
    }

    public void onbtnVolverClick(View v) {

        if (timer != null) {
            // Stops the cycle before leaving; onPause would also cancel it.
            timer.cancel();
        }
        Intent intent = new Intent(this, PaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_pa3);

        rootLayout = findViewById(R.id.leerPa3);

        panelTextView = findViewById(R.id.tvpa);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // 19 characters; the span offsets below depend on this exact length and spelling.
        text = "Papá mete la pelota";

        applyFonts();

        // Paneles 1 a 8, cada uno con una sílaba destacada
        panel1 = new SpannableStringBuilder(text); //Richtext con estilo
        panel2 = new SpannableStringBuilder(text); //Richtext con estilo
        panel3 = new SpannableStringBuilder(text); //Richtext con estilo
        panel4 = new SpannableStringBuilder(text); //Richtext con estilo
        panel5 = new SpannableStringBuilder(text); //Richtext con estilo
        panel6 = new SpannableStringBuilder(text); //Richtext con estilo
        panel7 = new SpannableStringBuilder(text); //Richtext con estilo
        panel8 = new SpannableStringBuilder(text); //Richtext con estilo

        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan colorDestacadaSpan = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan colorDiluidaSpan = new ForegroundColorSpan(colorDiluida);

        // End offsets are exclusive: 0-2 gives "Pa", 2-4 gives "pá", 5-7 gives "me" (index 4 is
        // the space), 7-9 "te", 10-12 "la", 13-15 "pe", 15-17 "lo" and 17-19 "ta".
        panel1.setSpan(colorDestacadaSpan,0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel2.setSpan(colorDestacadaSpan,2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel3.setSpan(colorDestacadaSpan,5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel4.setSpan(colorDestacadaSpan,7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel5.setSpan(colorDestacadaSpan,10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel6.setSpan(colorDestacadaSpan,13, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel7.setSpan(colorDestacadaSpan,15, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel8.setSpan(colorDestacadaSpan,17, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // crear array en orden de paneles
        panels = new SpannableStringBuilder[] {panel1, panel2, panel3, panel4, panel5, panel6, panel7, panel8 };
        // Establecer y mostrar en el TextView el primer panel
        panelTextView.setText(panel1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and clears the timer. onResume then starts a new one at 1300 ms from panel 1 and
        // marks the normal speed icon again.
        if (timer != null) {
            timer.cancel();
        }
        if (timer != null) {
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only in onCreate, so the bars are hidden again whenever the
        // screen comes back to the front.
        hideSystemUi();
        // Relies on onPause having cancelled and cleared the previous timer, because startTimer
        // itself cancels nothing before it assigns the field.
        startTimer();
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }
}
