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

/**
 * Reading screen that cycles five copies of "Pi Po Pu Pe Pa", each with one syllable coloured, at
 * a speed the child picks. Only one CountDownTimer runs at a time: every path that replaces or
 * drops timer cancels the old one first.
 */
public class leerPa2 extends AppCompatActivity {

    private ViewGroup rootLayout;

    TextView panelTextView;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;

    CountDownTimer timer;
    // 0 normal, 1 alta, 2 máxima: la velocidad elegida que onResume vuelve a aplicar
    private int selectedSpeed = 0;
    SpannableStringBuilder panel1;
    SpannableStringBuilder panel2;
    SpannableStringBuilder panel3;
    SpannableStringBuilder panel4;
    SpannableStringBuilder panel5;
    /**
     * The timers read only the length of this array. It must equal the number of if branches in
     * each onTick, so a new panel needs an entry here and a branch in all four onTick bodies.
     */
    SpannableStringBuilder[] panels;
    String text;

    private void startTimer() {

        // Normal speed shows one panel every 1300 ms. The 10000 ms total only sets how often
        // onFinish restarts the countdown. Because j lives in the anonymous timer, the cycle
        // carries on across restarts instead of jumping back to panel 1.
        timer = new CountDownTimer(10000, 1300) {
            // índice del panel que se muestra en el siguiente tick
            int j = 0;

            // This restarts through the field, which still holds this timer. Any replacement
            // cancels it first, and a cancelled CountDownTimer never reaches onFinish.
            @Override
            public void onFinish() {
                //When timer is finished
                timer.start();
            }

            // Shows panel j, then advances. With 5 panels the order is 0,1,2,3,4,0,... and the
            // wrap happens at the start of the tick.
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

                j++;
            }
        }.start();
    }

    /**
     * This must run before the panels are built. When allCapsFlag is set it replaces text, and the
     * panels copy whatever text holds then. The uppercase string is written out instead of using
     * setAllCaps, and it must keep the same 14 characters so the span offsets still fit.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, panelTextView);
        if (FontManager.allCapsFlag) {
            panelTextView.setAllCaps(false);
            text = "PI PO PU PE PA";
            panelTextView.setText(text);
        }
    }

    /**
     * This is called from onResume, so the bars are hidden again each time the screen comes back.
     * Below API 30 the older visibility flags are used, and IMMERSIVE_STICKY lets a swipe show the
     * bars briefly.
     */
    private void hideSystemUi() {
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

            // Lets the layout draw under the hidden bars instead of being inset by them.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            // getInsetsController can return null, so the bars are hidden only when a controller
            // exists. The action bar is hidden either way.
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            //si la ActionBar(cabecera de la app) esta activa, ocultarla
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * High speed shows one panel every 1000 ms. The new timer starts with j at 0, so changing
     * speed restarts from panel 1.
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

                j++;
            }
        };

        // 0xFFD0DFFB marks the selected speedometer and the other two go white. The other speed
        // methods follow the same pattern.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 1;
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        timer.start();
    }

    /**
     * Maximum speed shows one panel every 700 ms. Otherwise it matches asignarVelocidadAlta.
     */
    public void asignarVelocidadMaxima(View view) {

        // si el timer existe, cancelar el que corre y asignar la nueva velocidad
        if (timer != null) {
            timer.cancel();
        }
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

                j++;
            }
        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 2;

        timer.start();
    }

    /**
     * Uses the same 1300 ms interval as startTimer.
     */
    public void asignarVelocidadNormal(View view) {

        // si el timer existe, cancelar el que corre y asignar la nueva velocidad
        if (timer != null) {
            timer.cancel();
        }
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

                j++;
            }
        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 0;
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        timer.start();
    }

    public void onbtnSiguienteClick(View v) {

        // There is no cancel here because finish leads to onPause, which cancels the timer.
        Intent intent = new Intent(this, leerPa3.class);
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
            timer.cancel();
        }
        Intent intent = new Intent(this, PaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_pa2);

        rootLayout = findViewById(R.id.leerPa2);

        panelTextView = findViewById(R.id.tvpa);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // The span offsets below assume this exact 14-character string.
        text = "Pi Po Pu Pe Pa";

        applyFonts();

        // Paneles 1 a 5, cada uno con una sílaba destacada
        panel1 = new SpannableStringBuilder(text); //Richtext con estilo
        panel2 = new SpannableStringBuilder(text); //Richtext con estilo
        panel3 = new SpannableStringBuilder(text); //Richtext con estilo
        panel4 = new SpannableStringBuilder(text); //Richtext con estilo
        panel5 = new SpannableStringBuilder(text); //Richtext con estilo

        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan colorDestacadaSpan = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan colorDiluidaSpan = new ForegroundColorSpan(colorDiluida);

        // Each span covers one syllable plus the space after it: 0-3 "Pi ", 3-6 "Po ", 6-9 "Pu ",
        // 9-12 "Pe ", 12-14 "Pa". An end offset past the text length makes setSpan throw.
        panel1.setSpan(colorDestacadaSpan,0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel2.setSpan(colorDestacadaSpan,3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel3.setSpan(colorDestacadaSpan,6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel4.setSpan(colorDestacadaSpan,9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel5.setSpan(colorDestacadaSpan,12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // crear array en orden de paneles
        panels = new SpannableStringBuilder[] {panel1, panel2, panel3, panel4, panel5};
        // Establecer y mostrar en el TextView el primer panel
        panelTextView.setText(panel1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels and drops the timer. onResume builds a new one at the speed that was chosen,
        // starting at panel 1.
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
        hideSystemUi();
        if (selectedSpeed == 1) {
            asignarVelocidadAlta(null);
        } else if (selectedSpeed == 2) {
            asignarVelocidadMaxima(null);
        } else {
            startTimer();
        }
    }
}
