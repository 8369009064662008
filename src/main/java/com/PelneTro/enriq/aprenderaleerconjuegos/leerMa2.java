/*
 * Shows the spaced syllables "Mu Me Mi Ma Mo" as five panels and cycles through them on a
 * CountDownTimer, each panel colouring one two-letter syllable with the highlight colour. onCreate
 * builds the panels, and onResume hides the system bars and starts the normal-speed cycle. onPause
 * cancels and clears the timer, so each resume begins with exactly one timer. Tapping a
 * speedometer icon replaces the timer with one of a shorter or normal tick and highlights that
 * icon, while the Siguiente and Volver buttons open leerMa3 or MaEntradaActivity.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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

public class leerMa2 extends AppCompatActivity {

    /**
     * Text every panel is copied from; initText may overwrite it with the all-capital version,
     * which must happen before the panels are built.
     */
    String currentText;
    SpannableStringBuilder firstPanel;
    SpannableStringBuilder secondPanel;
    SpannableStringBuilder thirdPanel;
    SpannableStringBuilder fourthPanel;
    SpannableStringBuilder fifthPanel;
    /**
     * The five panel builders in display order; onTick reads only its length to know when to wrap.
     */
    SpannableStringBuilder []panels;
    TextView textView;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    private ViewGroup rootLayout;
    /**
     * Current timer; replaced by each speed handler after cancelling the old one, and set to null
     * in onPause.
     */
    CountDownTimer panelTimer;

    /**
     * Under API 30 (R) the older system UI flags go on rootLayout, which onCreate must already
     * have found; on R and later the window's WindowInsetsController hides both the status and
     * navigation bars.
     */
    private void hideSystemBars() {

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Oculta la barra de navegación en la versión antigua
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE);

        } else {
            // Oculta la barra de navegación en la versión moderna
            getWindow().setDecorFitsSystemWindows(false);
            // The controller can be null, and in that case the bars are left as they are while the
            // action bar is still hidden.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    //aplicamos la fuente de FontManager al texto
    private void initText() {

        FontManager.applyTextViewFont(this, textView);

        // With FontManager.allCapsFlag set, the capitals are written into the string and the
        // TextView's all-caps transformation is switched off; "MU ME MI MA MO" keeps the spaces in
        // the same places, so the span offsets stay valid.
        if(FontManager.allCapsFlag){
            //desactivamos el allCaps del Textview
            textView.setAllCaps(false);
            currentText = "MU ME MI MA MO";
            //reemplazamos el texto
            textView.setText("MU ME MI MA MO");
        }
    }

    private void startPanelTimer() {
        // Tick about every 1300 ms over 10000 ms. panelIndex belongs to this anonymous object, so
        // when onFinish restarts the same object the count continues instead of returning to the
        // first panel.
        panelTimer = new CountDownTimer(10000, 1300) {
            int panelIndex = 0; //índice para el primer panel de textView



            @Override
            public void onTick(long millisUntilFinished) {
                //lógica de asignación del panel visible

                if(panelIndex == panels.length){
                    // At 5, equal to panels.length, the index returns to 0 before it picks a
                    // panel, so the shown order is 0,1,2,3,4 and repeats.
                    panelIndex = 0;
                }

                // Only one of these checks is true for an index from 0 to 4.
                if(panelIndex == 0){
                    textView.setText(firstPanel);
                }
                if(panelIndex == 1){
                    textView.setText(secondPanel);
                }
                if(panelIndex == 2){
                    textView.setText(thirdPanel);
                }
                if(panelIndex == 3){
                    textView.setText(fourthPanel);
                }
                if(panelIndex == 4){
                    textView.setText(fifthPanel);
                }
                panelIndex++;
            }

            // Restarting through the field works because a cancelled timer never gets here, so
            // only the timer currently held in panelTimer loops.
            @Override
            public void onFinish() {
                //reinicia el temporizador para seguir recorriendo los paneles
                panelTimer.start();
            }
        }.start();
    }

    /**
     * Faster cycle with a 1000 ms tick, about two full passes over the five panels per 10000 ms
     * run, starting over from the first panel.
     */
    public void asignarVelocidadAlta(View view){

        // Stops the previous timer, so two timers never write panels to the TextView in turn.
        if(panelTimer != null) {
            panelTimer.cancel();
        }

        panelTimer = new CountDownTimer(10000, 1000) {
            int panelIndex = 0; //índice para el primer panel de textView



            @Override
            public void onTick(long millisUntilFinished) {
                //lógica de asignación del panel visible

                if(panelIndex == panels.length){
                    panelIndex = 0;
                }

                if(panelIndex == 0){
                    textView.setText(firstPanel);
                }
                if(panelIndex == 1){
                    textView.setText(secondPanel);
                }
                if(panelIndex == 2){
                    textView.setText(thirdPanel);
                }
                if(panelIndex == 3){
                    textView.setText(fourthPanel);
                }
                if(panelIndex == 4){
                    textView.setText(fifthPanel);
                }
                panelIndex++;
            }

            @Override
            public void onFinish() {
                //reinicia el temporizador para seguir recorriendo los paneles
                panelTimer.start();
            }
        };

        // The 0xFFD0DFFB background marks the active speed, and the other two icons are reset to
        // white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        panelTimer.start();

    }
    /**
     * Fastest cycle: 10500 ms / 700 ms gives about 15 ticks, or three passes over the five panels,
     * per run.
     */
    public void asignarVelocidadMaxima(View view){

        if(panelTimer != null) {
            panelTimer.cancel();
        }

        panelTimer = new CountDownTimer(10500, 700) {
            int panelIndex = 0; //índice para el primer panel de textView



            @Override
            public void onTick(long millisUntilFinished) {
                //lógica de asignación del panel visible

                if(panelIndex == panels.length){
                    panelIndex = 0;
                }

                if(panelIndex == 0){
                    textView.setText(firstPanel);
                }
                if(panelIndex == 1){
                    textView.setText(secondPanel);
                }
                if(panelIndex == 2){
                    textView.setText(thirdPanel);
                }
                if(panelIndex == 3){
                    textView.setText(fourthPanel);
                }
                if(panelIndex == 4){
                    textView.setText(fifthPanel);
                }
                panelIndex++;
            }

            @Override
            public void onFinish() {
                //reinicia el temporizador para seguir recorriendo los paneles
                panelTimer.start();
            }
        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);

        panelTimer.start();

    }
    /**
     * The same 1300 ms tick and highlight as on resume, applied when the user taps the normal
     * icon.
     */
    public void asignarVelocidadNormal(View view) {

        if (panelTimer != null) {
            panelTimer.cancel();
        }

        // Start the CountDownTimer again with the normal speed
        panelTimer = new CountDownTimer(10000, 1300) {
            int panelIndex = 0; //índice para el primer panel de textView

            @Override
            public void onTick(long millisUntilFinished) {
                //lógica de asignación del panel visible

                if(panelIndex == panels.length){
                    panelIndex = 0;
                }

                if(panelIndex == 0){
                    textView.setText(firstPanel);
                }
                if(panelIndex == 1){
                    textView.setText(secondPanel);
                }
                if(panelIndex == 2){
                    textView.setText(thirdPanel);
                }
                if(panelIndex == 3){
                    textView.setText(fourthPanel);
                }
                if(panelIndex == 4){
                    textView.setText(fifthPanel);
                }
                panelIndex++;
            }

            @Override
            public void onFinish() {
                //reinicia el temporizador para seguir recorriendo los paneles
                panelTimer.start();
            }
        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        // Start the CountDownTimer
        panelTimer.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating the layout first is what lets the findViewById calls below return its views.
        setContentView(R.layout.leer_ma2);

        //asignación del layout raiz
        rootLayout = findViewById(R.id.leerMa2); // the root layout

        //incluimos el campo de texto
        textView = (TextView) findViewById(R.id.tvma);
        //incluimos los speedometro icons
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        //texto inicial de los paneles
        currentText = "Mu Me Mi Ma Mo";
        // Must come before the panels are created, or they would keep the mixed-case text.
        initText();

        // Each panel has its own builder over the same text, so each can highlight a different
        // syllable.
        firstPanel = new SpannableStringBuilder(currentText);
        secondPanel = new SpannableStringBuilder(currentText);
        thirdPanel = new SpannableStringBuilder(currentText);
        fourthPanel = new SpannableStringBuilder(currentText);
        fifthPanel = new SpannableStringBuilder(currentText);

        final int myColorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        final int myColorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        final ForegroundColorSpan spanCompleto = new
                ForegroundColorSpan(myColorDestacada);

        final ForegroundColorSpan spanDiluido = new
                ForegroundColorSpan(myColorDiluida);


        // The offsets skip the spaces at positions 2, 5, 8 and 11 of the 14-character text: 0–2
        // "Mu", 3–5 "Me", 6–8 "Mi", 9–11 "Ma", 12–14 "Mo", each end-exclusive.
        firstPanel.setSpan(spanCompleto, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondPanel.setSpan(spanCompleto, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanel.setSpan(spanCompleto, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanel.setSpan(spanCompleto, 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanel.setSpan(spanCompleto, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panels = new SpannableStringBuilder[] { firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel };

        // Shows the first panel straight away, before any timer tick.
        textView.setText(firstPanel);
    }

    @Override
    protected void onPause() {
        // Cancelling stops the cycle while the screen is not visible; clearing the field makes the
        // next resume build a new timer.
        super.onPause();

        if(panelTimer != null) {
            panelTimer.cancel();
        }
        if(panelTimer != null) {
            panelTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        hideSystemBars();

        // Always starts at normal speed, so the speed chosen earlier is dropped after a pause, and
        // the icons below are reset to match.
        startPanelTimer();

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

    public void onbtnHelpClick(View view){
        String texto = "Lee todos los paneles avanzando con la flecha derecha. " +
                "En los paneles de lectura asistida aumenta la velocidad pulsando " +
                "en los velocímetros.";

        // Uses the long toast duration for the help text; the panel cycle keeps running while it
        // shows.
        Toast.makeText(this, texto, Toast.LENGTH_LONG).show();

    }


    //Listener del botón Siguiente
    public void onbtnSiguienteClick(View view){
        // finish() removes this screen from the back stack, so Back from leerMa3 skips it, and
        // onPause stops the timer on the way out.
        Intent intento = new Intent(this, leerMa3.class);
        startActivity(intento);
        finish();
    }

    //Listener del botón Volver
    public void onbtnVolverClick(View view){
        // Ends the cycle before leaving; onPause runs afterwards and clears the field.
        if(panelTimer != null) {
            panelTimer.cancel();
        }
        Intent intento = new Intent(this, MaEntradaActivity.class);
        startActivity(intento);
        finish();
    }
}
