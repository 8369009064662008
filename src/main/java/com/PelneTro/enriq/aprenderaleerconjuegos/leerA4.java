/*
 * Runs a guided-reading screen of five vowel panels. A CountDownTimer recolors the panels on each
 * tick so that only one carries the active color, then moves to the next panel and wraps back to
 * the first. Three speed handlers cancel the running timer, replace it with one that uses a
 * different tick interval, and tint the chosen speed icon. onCreate binds the views and the panels
 * array that every timer walks. onResume hides the system bars and restarts at normal speed;
 * onPause cancels the timer and clears the field, so a chosen speed is not kept across a pause.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class leerA4 extends AppCompatActivity {

    /**
     * Used only by the pre-API-30 branch of hideSystemBars. onCreate binds it before any onResume
     * can run.
     */
    private ViewGroup rootLayout;
    TextView vowelA, vowelE, vowelI, vowelO, vowelU;
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;
    /**
     * The order of this array is the highlight order, and its length is where the tick index
     * wraps.
     */
    TextView[] panels;
    /**
     * The single active highlight timer. Each speed handler cancels it before replacing it, and
     * onPause sets it to null.
     */
    CountDownTimer timer;

    //-> MÉTODO PARA TIMER DE DESTACADO DE PANELES
    private void startHighlightTimer() {
        // Normal pace is one tick per 1300 ms in a 10000 ms round. start() returns the same
        // instance, so the field holds the running timer and onFinish can restart it through the
        // field.
        timer = new CountDownTimer(10000, 1300) {
            // This counter belongs to the timer object, not the activity. It therefore survives
            // the restart in onFinish, and the cycle continues where it stopped.
            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // The index wraps before painting. With five panels, ticks paint indices 0 to 4;
                // on the next tick the index is 5, is reset here, and vowelA is highlighted again.
                if (index == panels.length) {
                    index = 0;
                }
                // Every panel is repainted on each tick, so the panel highlighted on the previous
                // tick goes back to the inactive color.
                for (int i = 0; i < panels.length; i++) {
                    if (index != i) {
                        panels[i].setTextColor(0xFFD0DFFB);
                    }
                    if (index == i) {
                        panels[i].setTextColor(0xFF1D62E0);
                    }
                }
                index++;
            }

            @Override
            public void onFinish() {
                // Restarting the same instance loops endlessly in 10-second rounds. A cancelled
                // CountDownTimer never reaches onFinish, so cancel() ends the loop.
                timer.start();
            }
        }.start();
    }

    //-> MÉTODO PARA APLICAR EL ESTILO DE TEXTO A LOS PANELES
    private void applyTextStyle(){
        FontManager.applyTextViewFont(this, vowelA);
        FontManager.applyTextViewFont(this, vowelE);
        FontManager.applyTextViewFont(this, vowelI);
        FontManager.applyTextViewFont(this, vowelO);
        FontManager.applyTextViewFont(this, vowelU);
    }

    //-> MÉTODO PARA OCULTAR LA BARRA INFERIOR DE NAVEGACIÓN
    private void hideSystemBars() {
        // Below API 30, legacy flags are set on the root view. IMMERSIVE_STICKY lets a swipe show
        // the bars briefly without clearing the flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) { // API 30
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); // Oculta la ActionBar
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);

        } else {
            // API 30+
            getWindow().setDecorFitsSystemWindows(false);
            // On API 30+, content is drawn behind the bars, and the insets controller hides both
            // the status and navigation bars. A swipe reveals them only transiently.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    //-> ELEGIR VELOCIDAD ALTA
    public void asignarVelocidadAlta(View vista) {
        // Cancelling first ensures two timers never recolor the panels at once. The null check
        // covers the field cleared by onPause.
        if (timer != null) {
            timer.cancel();
        }
        // High pace is one tick per 1000 ms. A new timer starts its index at 0, so any speed
        // change restarts the highlight from vowelA.
        timer = new CountDownTimer(10000, 1000) {

            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == panels.length) {
                    index = 0;
                }
                for (int i = 0; i < panels.length; i++) {
                    if (index != i) {
                        panels[i].setTextColor(0xFFD0DFFB);
                    }
                    if (index == i) {
                        panels[i].setTextColor(0xFF1D62E0);
                    }
                }
                index++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        // The chosen icon gets the same tint as the inactive panel text, and the other two icons
        // go white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    //-> ELEGIR VELOCIDAD MÁXIMA
    public void asignarVelocidadMaxima(View vista) {
        if (timer != null) {
            timer.cancel();
        }
        // Maximum pace uses 700 ms ticks over a 10500 ms round, which is 15 intervals before
        // onFinish restarts it.
        timer = new CountDownTimer(10500, 700) {

            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == panels.length) {
                    index = 0;
                }
                for (int i = 0; i < panels.length; i++) {
                    if (index != i) {
                        panels[i].setTextColor(0xFFD0DFFB);
                    }
                    if (index == i) {
                        panels[i].setTextColor(0xFF1D62E0);
                    }
                }
                index++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        timer.start();

    }

    //-> ELEGIR VELOCIDAD NORMAL
    public void asignarVelocidadNormal(View vista) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(10000, 1300)
        {

            int index=0;

            @Override
            public void onTick(long millisUntilFinished)
            {
                if(index==panels.length)
                {
                    index=0;
                }
                for(int i =0; i<panels.length; i++){
                    if(index!=i)
                    {
                        panels[i].setTextColor(0xFFD0DFFB);
                    }
                    if(index==i)
                    {
                        panels[i].setTextColor(0xFF1D62E0);
                    }
                }
                index++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    //-> AL CREAR
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_a4);

        // Every view must be bound here, because hideSystemBars, the speed handlers and each tick
        // dereference these fields.
        rootLayout = findViewById(R.id.leerA4);
        vowelA = findViewById(R.id.tva);
        vowelE = findViewById(R.id.tve);
        vowelI = findViewById(R.id.tvi);
        vowelO = findViewById(R.id.tvo);
        vowelU = findViewById(R.id.tvu);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        panels = new TextView[]{vowelA,vowelE,vowelI,vowelO,vowelU};


        applyTextStyle();

    }

    //-> AL PAUSAR LA APP
    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticks from repainting a screen that is no longer in front. Clearing the field
        // means onResume always builds a new timer.
        if(timer != null){
            timer.cancel();
        }
        if (timer != null) {
            timer = null;
        }
    }

    //-> AL REANUDAR LA APP
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // aquí ponemos nuestro timer
        startHighlightTimer();
        // The normal icon is tinted because startHighlightTimer always runs at 1300 ms, whatever
        // speed was chosen before the pause.
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

    //->BOTÓN DE AYUDA
    public void onbtnHelpClick(View view){
        Toast.makeText(this,"Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",Toast.LENGTH_LONG).show();
    }

    //->BOTÓN SIGUIENTE
    public void onbtnSiguienteClick(View view){
        // Opens leerA5 and finishes this activity, so Back does not return here. onPause cancels
        // the timer on the way out.
        Intent it = new Intent(this, leerA5.class);
        startActivity(it);
        finish();
    }

    //->BOTÓN VOLVER
    public void onbtnVolverClick(View view){
        if(timer != null){
            timer.cancel();
        }
        // Leaves for VocalesEntradaActivity. finish() removes this screen, so it is not left
        // running underneath.
        Intent it = new Intent(this, VocalesEntradaActivity.class);
        startActivity(it);
        finish();
    }
}
