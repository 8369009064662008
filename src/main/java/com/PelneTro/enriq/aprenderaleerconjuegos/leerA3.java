/*
 * Highlights five vowel panels in turn with a repeating CountDownTimer, so a reader follows along
 * at one of three speeds set by tapping speed icons. onCreate finds the views and orders them in
 * the panels array; onResume hides the system bars and starts the normal pace; onPause cancels the
 * timer and clears the field. Each speed method cancels the timer in the shared field before
 * starting its own, so panels are recolored by one timer at a time. The buttons lead to leerA4 or
 * back to VocalesEntradaActivity, closing this screen.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class leerA3 extends AppCompatActivity {

    /**
     * Shared by startHighlightTimer, the speed methods, each timer's onFinish and onPause; holds
     * the running timer, or null between a pause and the next resume.
     */
    CountDownTimer timer;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;

    TextView vowelA;
    TextView vowelE;
    TextView vowelI;
    TextView vowelO;
    TextView vowelU;

    /**
     * The array order sets the lighting order, index 0 first, up to the last, then back to 0.
     */
    TextView[] panels;
    private ViewGroup rootLayout;

    /**
     * Begins the normal pace: a tick about every 1300 ms over 10000 ms, restarted by onFinish so
     * it keeps running until cancelled.
     */
    private void startHighlightTimer() {
        timer = new CountDownTimer(10000L, 1300L) {

            // Next panel to light, kept in this timer object; restarting from onFinish leaves it
            // as is, so the cycle continues rather than restarting at the first panel.
            int i = 0;

            @Override
            public void onTick(long l) {

                // Ticks light indices 0 to 4 and leave i at 5; the reset makes the sixth tick
                // light index 0 and keeps the index within the array.
                if (i == panels.length) {

                    i = 0;
                }

                // Each tick repaints all panels, so the previous one returns to 0xFFD0DFFB and
                // only index i is shown in 0xFF1D62E0.
                for (int panelIndex = 0; panelIndex < panels.length; panelIndex++) {
                    if (i != panelIndex) {
                        panels[panelIndex].setTextColor(0xFFD0DFFB);
                    }
                    if (i == panelIndex) {
                        panels[panelIndex].setTextColor(0xFF1D62E0);
                    }
                }
                i++;
            }

            @Override
            public void onFinish() {
                // start() handed back this object and the field holds it, so the same countdown
                // begins again; cancel() in onPause or a speed change keeps this from running.
                timer.start();
            }

        }.start();
    }

    private void applyTextStyle() {
        FontManager.applyTextViewFont(this, vowelA);
        FontManager.applyTextViewFont(this, vowelE);
        FontManager.applyTextViewFont(this, vowelI);
        FontManager.applyTextViewFont(this, vowelO);
        FontManager.applyTextViewFont(this, vowelU);
    }

    /**
     * Called on each onResume. Below API R it applies the older system UI flags to the root layout
     * and returns; from API R it uses the window's insets controller. The action bar is hidden in
     * both cases if it exists.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }

            // Immersive sticky shows the bars only briefly on a swipe and leaves these flags set;
            // the layout flags lay out content as though the bars were not there.
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            rootLayout.setSystemUiVisibility(flags);
            return;
        }

        // Lets content extend under the bars, then hides status and navigation bars, which a swipe
        // brings back only for a moment.
        getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController controller = getWindow().getInsetsController();
        if (controller != null) {
            controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }
    }

    //3. Configuros los métodos que asignan las diferentes velocidades
    //3.1 Aumentar la velocidad en dos niveles
    public void asignarVelocidadAlta (View v){
        //3.1.1 Cancelar el contador actual, volver a crearlo con una nueva velocidad y arrancarlo.
        if (timer != null) {
            // If the old timer were not cancelled, it would go on ticking alongside the new one
            // and the panels would change at two rates.
            timer.cancel();
        }
        //3.1.2 Cambiar velocidad con velocidad alta
        timer = new CountDownTimer(10000L, 1000L) {

            // High speed ticks about every 1000 ms across 10000 ms. As a new timer, i begins at 0,
            // so the first panel is lit next no matter which was lit before.
            int i = 0;

            @Override
            public void onTick(long l) {

                if(i == panels.length){

                    i = 0;
                }

                for(int panelIndex = 0;panelIndex < panels.length;panelIndex++) {
                    if (i != panelIndex){
                        panels[panelIndex].setTextColor(0xFFD0DFFB);
                    }
                    if (i == panelIndex) {
                        panels[panelIndex].setTextColor(0xFF1D62E0);
                    }
                }
                i++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }

        };
        //3.1.3 Cambiar los iconos del velocímetro
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        // 0xFFD0DFFB marks the active speed's icon and 0xFFFFFFFF the other two, so each speed
        // method leaves one icon marked.
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        //3.1.4 Arrancar el contador
        timer.start();
    }

    //3.2 Aumentar la velocidad en 3 niveles
    public void asignarVelocidadMaxima (View v){
        //3.2.1 Cancelar el contador actual, volver a crearlo con una nueva velocidad y arrancarlo.
        if (timer != null) {
            timer.cancel();
        }
        //3.2.2 Cambiar velocidad a velocidad máxima
        timer = new CountDownTimer(10500L, 700L) {

            // Maximum speed ticks about every 700 ms; 10500 ms holds 15 of these intervals.
            int i = 0;

            @Override
            public void onTick(long l) {

                if(i == panels.length){

                    i = 0;
                }

                for(int panelIndex = 0;panelIndex < panels.length;panelIndex++) {
                    if (i != panelIndex){
                        panels[panelIndex].setTextColor(0xFFD0DFFB);
                    }
                    if (i == panelIndex) {
                        panels[panelIndex].setTextColor(0xFF1D62E0);
                    }
                }
                i++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }

        };
        //3.2.3 Cambiar los iconos del velocímetro
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        //3.2.4 Arrancar el contador
        timer.start();
    }

    //3.3 Poner velocidad normal de lectura
    public void asignarVelocidadNormal (View v){
        //3.3.1 Cancelar el contador actual, volver a crearlo con una nueva velocidad y arrancarlo.
        if (timer != null) {
            timer.cancel();
        }
        //3.3.2 Cambiar velocidad con velocidad normal
        timer = new CountDownTimer(10000L, 1300L) {

            // Same 10000 ms and 1300 ms as startHighlightTimer, so normal speed matches the pace
            // the screen opens with.
            int i = 0;

            @Override
            public void onTick(long l) {

                if(i == panels.length){

                    i = 0;
                }

                for(int panelIndex = 0;panelIndex < panels.length;panelIndex++) {
                    if (i != panelIndex){
                        panels[panelIndex].setTextColor(0xFFD0DFFB);
                    }
                    if (i == panelIndex) {
                        panels[panelIndex].setTextColor(0xFF1D62E0);
                    }
                }
                i++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }

        };
        //3.3.3 Cambiar los iconos del velocímetro
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        // Marks normal as active, the state onResume also sets.
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        //3.3.4 Arrancar el contador
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_a3);

        // Root of leer_a3; hideSystemBars applies the older flags to it, and onCreate runs before
        // the first onResume, so it is ready when needed.
        rootLayout = (ViewGroup) findViewById(R.id.leerA3);

        //2. Inicializo las referencias a las cinco palabras
        vowelA = (TextView) findViewById(R.id.tva);
        vowelE = (TextView) findViewById(R.id.tve);
        vowelI = (TextView) findViewById(R.id.tvi);
        vowelO = (TextView) findViewById(R.id.tvo);
        vowelU = (TextView) findViewById(R.id.tvu);

        //2.1 Inicializo las referencias a las tres imágenes que marcan la velocidad
        normalSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        //2.2 Añado cinco objetos TextView mediante un array. Cada objeto corresponde a un panel
        panels = new TextView[] {vowelA, vowelE, vowelI, vowelO, vowelU};

        // Called after the five lookups, passing each panel to FontManager.applyTextViewFont once
        // per creation.
        applyTextStyle();



    }

    @Override
    protected void onPause() {
        super.onPause();


        // Halts the ticks and prevents onFinish from restarting the cycle while the screen is in
        // the background.
        if (timer != null){

            timer.cancel();
        }

        if (timer != null) {
            // After this, onResume starts a new timer, and the speed methods and onbtnVolverClick
            // skip cancel() thanks to their null checks.
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applied on every resume rather than once, so the bars are hidden again whenever the user
        // comes back.
        hideSystemBars();

        // The pause dropped the timer, so each resume begins again at normal speed and sets the
        // icons to match, even if another speed was chosen before.
        startHighlightTimer();
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);

    }



    public void onbtnSiguienteClick(View view) {

        // Continues to leerA4; finish() closes this screen so Back does not reach it.
        Intent intent = new Intent(this, leerA4.class);
        startActivity(intent);
        finish();

    }

    public void onbtnVolverClick(View view) {
        // The cycle is stopped before switching to VocalesEntradaActivity and closing this screen.
        if (timer != null) {
            timer.cancel();
        }
        Intent intent = new Intent(this, VocalesEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHelpClick (View view) {

        // Shows the reading instructions as a long toast; timer and icons stay as they are.
        Toast toast = Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG);
        toast.show();
    }



}
