/*
 * Runs an assisted-reading screen for a single sentence, stepping through 13 panels on a repeating
 * CountDownTimer; each panel tints one chunk of the sentence. onCreate sets up the text and builds
 * the panels. Each tick calls showNextPanel, which sets the text for panelIndex, advances it and
 * wraps after the last panel. Each of the three speed icons replaces the running timer, marks
 * itself with a background and stores its tick interval in panelInterval. onPause cancels the
 * timer, and onResume restarts it at that stored pace through startPanelTimer.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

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

public class leerCas3 extends AppCompatActivity {

    private ViewGroup rootView;

    /**
     * The only reading line; setupTexts sets its font and text, and the panels then replace the
     * text.
     */
    TextView mainTextView;

    /**
     * Speed icons; the selected one gets the highlight background and the other two are set to
     * white.
     */
    ImageView speedNormalIcon;
    ImageView speedAltaIcon;
    ImageView speedMaximaIcon;

    /**
     * Null while the screen is paused, because onPause clears it; otherwise it holds the looping
     * timer of the selected pace.
     */
    CountDownTimer panelTimer;

    // Tick interval of the selected speed, reused when the screen resumes.
    long panelInterval = 1300;

    /**
     * The sentence, which setupTexts replaces with its upper-case form when
     * FontManager.allCapsFlag is set.
     */
    String fullText;



    //Paneles color letras destacadas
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
    SpannableStringBuilder panel12;


    //Todos los paneles en orden
    SpannableStringBuilder[] panels;

    //Este integer llevará el panel que toca mostrar
    int panelIndex;

    /**
     * Reads panelInterval, so that field must hold one of the values the speed methods store: 700
     * gives a 10500 ms run (15 ticks) and any other value a 10000 ms run. It does not cancel an
     * existing timer; onResume calls it only after onPause has cancelled and cleared one.
     */
    private void startPanelTimer()
    {
        // Selected pace, ticking on start and then about every panelInterval ms. It restarts itself
        // after each 10 s run until cancelled.
        panelTimer = new CountDownTimer(panelInterval == 700 ? 10500 : 10000, panelInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }

            @Override
            public void onFinish() {
                panelTimer.start();
            }
        }.start();
    }

    //Metodo que asignamos los textos asi como font
    private void setupTexts()
    {
        FontManager.applyTextViewFont(this, mainTextView);

        // The upper-case literal has the same 35 characters as the mixed-case sentence, so the
        // span offsets in onCreate fit either form.
        if (FontManager.allCapsFlag) {
            mainTextView.setAllCaps(false);


            fullText ="ESTE JUEVES METIMOS MUCHAS CANASTAS";

            mainTextView.setText(fullText);

        }
    }

    /**
     * Wraps at panels.length (13) before choosing a panel, so indexes 0 to 12 are shown in turn;
     * each branch maps an index to the panel with the same number, and the branches must cover the
     * whole array.
     */
    private void showNextPanel() {
        if (panelIndex == panels.length) {
            panelIndex = 0;
        }

        if (panelIndex == 0) {
            mainTextView.setText(panel0);

        }

        if (panelIndex == 1) {
            mainTextView.setText(panel1);
        }

        if (panelIndex == 2) {
            mainTextView.setText(panel2);
        }

        if (panelIndex == 3) {
            mainTextView.setText(panel3);
        }

        if (panelIndex == 4) {
            mainTextView.setText(panel4);
        }

        if (panelIndex == 5) {
            mainTextView.setText(panel5);
        }

        if (panelIndex == 6) {
            mainTextView.setText(panel6);
        }

        if (panelIndex == 7) {

            mainTextView.setText(panel7);
        }

        if (panelIndex == 8) {
            mainTextView.setText(panel8);
        }

        if (panelIndex == 9) {
            mainTextView.setText(panel9);
        }

        if (panelIndex == 10) {
            mainTextView.setText(panel10);
        }

        if (panelIndex == 11) {
            mainTextView.setText(panel11);
        }

        if (panelIndex == 12) {
            mainTextView.setText(panel12);
        }
        // Avanzamos al siguiente índice
        panelIndex++;
    }

    /**
     * Hides the bars as the other reading screens do: flags on rootView before Android 11, the
     * insets controller from Android 11 on, and the action bar in both cases; onResume calls it
     * each time.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Para versiones anteriores a Android 11
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // oculta status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // oculta navigation bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Para Android 11 y superior
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = getWindow().getInsetsController();

            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    //Metodos de boton de velocidad

    public void asignarVelocidadAlta(View view) {
        // 1000 ms ticks over 10 s. The timer is built first and started only after the icons and
        // panelInterval are updated; panelInterval lets onResume rebuild the same pace.
        if (panelTimer != null) {
            panelTimer.cancel();
        }
        panelTimer = new CountDownTimer(10000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }

            @Override
            public void onFinish() {
                panelTimer.start();
            }
        };

        speedNormalIcon.setBackgroundColor(Color.WHITE);
        // The selected icon gets this background; the other two speed methods use the same value
        // to mark their own icon.
        speedAltaIcon.setBackgroundColor(0xFFD0DFFB);
        panelInterval = 1000;
        speedMaximaIcon.setBackgroundColor(Color.WHITE);

        panelTimer.start();
    }

    public void asignarVelocidadMaxima(View view) {

        if (this.panelTimer != null) {
            this.panelTimer.cancel();
        }
        // 700 ms ticks over 10500 ms, the same pair that startPanelTimer builds when panelInterval
        // is 700.
        panelTimer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }

            @Override
            public void onFinish() {
                panelTimer.start();
            }
        };

        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedAltaIcon.setBackgroundColor(Color.WHITE);
        speedMaximaIcon.setBackgroundColor(0xFFD0DFFB);
        panelInterval = 700;

        panelTimer.start();
    }

    public void asignarVelocidadNormal(View view) {

        if (panelTimer != null) {
            panelTimer.cancel();
        }
        // 1300 ms ticks over 10 s; this is also the initial value of panelInterval, so the first
        // resume starts at this pace.
        panelTimer = new CountDownTimer(10000,1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }

            @Override
            public void onFinish() {
                panelTimer.start();
            }
        };

        speedNormalIcon.setBackgroundColor(0xFFD0DFFB);
        panelInterval = 1300;
        speedAltaIcon.setBackgroundColor(Color.WHITE);
        speedMaximaIcon.setBackgroundColor(Color.WHITE);

        panelTimer.start();
    }

    /**
     * setupTexts runs before the copies are built so they take the upper-case sentence when that
     * mode is on; the timer is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cas3);

        rootView = findViewById(R.id.leerCas3);

        mainTextView = findViewById(R.id.tv1);


        panelIndex = 0;

        speedNormalIcon = findViewById(R.id.ivVelocidadNormal);
        speedAltaIcon = findViewById(R.id.ivVelocidadAlta);
        speedMaximaIcon = findViewById(R.id.ivVelocidadMaxima);


        fullText ="Este jueves metimos muchas canastas";


        setupTexts();

        //SPAN Para los cambios de color (Font especial)


            //Texto Principal
            panel0 = new SpannableStringBuilder(fullText);
            // Each panel is a separate copy so it keeps its own highlight range.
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



            //Colores de base
            int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
            int colorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);


            ForegroundColorSpan letrasDestacadas = new ForegroundColorSpan(colorDestacada);
            ForegroundColorSpan letrasActuales = new ForegroundColorSpan(colorDiluida);


        //Apartado para letras destacadas
            panel0.setSpan(letrasDestacadas, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Ranges are [start, end) over the 35-character sentence: 2..4 tints "te" of "Este",
            // 7..8 a single letter, and 32..35 ends at the length; any change to the sentence
            // means rechecking all of them.
            panel1.setSpan(letrasDestacadas, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            panel2.setSpan(letrasDestacadas, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            panel3.setSpan(letrasDestacadas, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            panel4.setSpan(letrasDestacadas, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            panel5.setSpan(letrasDestacadas, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            panel6.setSpan(letrasDestacadas, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            panel7.setSpan(letrasDestacadas, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            panel8.setSpan(letrasDestacadas, 20, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            panel9.setSpan(letrasDestacadas, 22, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            panel10.setSpan(letrasDestacadas, 27, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            panel11.setSpan(letrasDestacadas, 29, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            panel12.setSpan(letrasDestacadas, 32, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // showNextPanel reads only this array's length, as its wrap point.
        panels = new SpannableStringBuilder[] { panel0, panel1, panel2, panel3, panel4, panel5,
        panel6, panel7, panel8, panel9, panel10, panel11, panel12};


        // Shows the first panel until the first tick.
        mainTextView.setText(panel0);


    }
    /**
     * Cancels and clears the timer; panelIndex and panelInterval are kept for onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.panelTimer !=null) {
            this.panelTimer.cancel();
        }
        if (this.panelTimer != null) {
            this.panelTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        hideSystemBars();
        // Restarts at the selected pace without resetting panelIndex.
        startPanelTimer();
    }

    /**
     * Shows the reading instructions as a long toast.
     */
    public void onbtnHelpClick(View view) {
        String mensaje = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
    }


    /**
     * Cancels the timer before going back to the entry screen.
     */
    public void onbtnVolverClick(View view) {
        if (panelTimer != null) {
            panelTimer.cancel(); // Cancela el timer
        }

        Intent intent = new Intent(this, CasEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the next screen; onPause stops the timer as this screen finishes.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerCas4.class);
        startActivity(intent);
        finish();
    }



}
