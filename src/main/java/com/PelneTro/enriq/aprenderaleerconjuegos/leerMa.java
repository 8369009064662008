/*
 * Shows the syllable string "mamemimomu" as five panels and steps through them on a
 * CountDownTimer, so the reader follows one syllable at a time. Each panel colours one two-letter
 * slice with the highlight colour. onCreate builds the panels once. onResume hides the system bars
 * and starts the cycle at normal speed, and onPause cancels and drops the timer so a later resume
 * does not run two timers at once. The three speed handlers swap the timer for one with a
 * different tick and mark the matching speedometer icon, while the navigation handlers move on to
 * leerMa2 or back to MaEntradaActivity.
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

public class leerMa extends AppCompatActivity {

    /**
     * Source text for all five panels; initText may replace it with its capital form, so it is
     * read to build panels only after initText has run.
     */
    String currentText;
    SpannableStringBuilder firstPanel;
    SpannableStringBuilder secondPanel;
    SpannableStringBuilder thirdPanel;
    SpannableStringBuilder fourthPanel;
    SpannableStringBuilder fifthPanel;
    /**
     * Holds the same five builders; onTick uses only its length, 5, to wrap the index back to the
     * first panel.
     */
    SpannableStringBuilder []panels;
    TextView textView;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    private ViewGroup rootLayout;
    /**
     * The one live timer; every speed handler cancels it before assigning a new one, and onPause
     * clears it to null.
     */
    CountDownTimer panelTimer;

    /**
     * Below API 30 (R) the older setSystemUiVisibility flags are set on rootLayout, so onCreate
     * must have bound rootLayout before onResume calls this; from R on, the window's
     * WindowInsetsController hides the status and navigation bars instead.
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
            // getInsetsController may return null, hence the check before hiding the bars.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // With this behaviour an edge swipe shows the bars only briefly, after which they
                // hide again without any code here.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    //aplicamos la fuente de FontManager al texto
    private void initText() {

        FontManager.applyTextViewFont(this, textView);

        // When FontManager.allCapsFlag is set the capitals come from the string itself, with the
        // view's own caps transformation off; the capital string is as long as the lower-case one,
        // so the span offsets in onCreate still match.
        if(FontManager.allCapsFlag){
            //desactivamos el allCaps del Textview
            textView.setAllCaps(false);
            currentText = "MAMEMIMOMU";
            //reemplazamos el texto
            textView.setText("MAMEMIMOMU");
        }
    }

    private void startPanelTimer() {
        // Normal speed: a tick about every 1300 ms inside a 10000 ms run, roughly eight panels per
        // run. onFinish restarts this same object, and because panelIndex is a field of that
        // object it is not reset, so the cycle resumes where it stopped.
        panelTimer = new CountDownTimer(10000, 1300) {
            int panelIndex = 0; //índice para el primer panel de textView



            @Override
            public void onTick(long millisUntilFinished) {
                //lógica de asignación del panel visible

                if(panelIndex == panels.length){
                    // Wraps before the index is used: after the tick that shows panel 4 the index
                    // is 5, equal to panels.length, so it returns to 0, giving 0,1,2,3,4,0 and so
                    // on.
                    panelIndex = 0;
                }

                // For an index from 0 to 4 exactly one of these five checks matches and sets the
                // visible panel.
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

            // A cancelled timer does not reach onFinish, so only the current timer restarts itself
            // through the field.
            @Override
            public void onFinish() {
                //reinicia el temporizador para seguir recorriendo los paneles
                panelTimer.start();
            }
        }.start();
    }

    /**
     * High speed uses a 1000 ms tick, about ten ticks or two full passes over the five panels per
     * 10000 ms run, and it starts again at the first panel because the new object's panelIndex
     * begins at 0.
     */
    public void asignarVelocidadAlta(View view){

        // Cancelling first keeps the old timer's ticks from interleaving with the new one's on the
        // same TextView.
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

        // Only the chosen icon gets the 0xFFD0DFFB background and the other two go back to white,
        // so the icons show which speed is running.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        panelTimer.start();

    }
    /**
     * Maximum speed: a 700 ms tick in a 10500 ms run, and 10500 / 700 = 15 ticks, about three
     * passes over the five panels before onFinish restarts it.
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
     * Uses the same 1300 ms tick as startPanelTimer, but it runs when the user taps the normal
     * icon instead of on resume.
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
        // The layout must be inflated before any findViewById call below can find its views.
        setContentView(R.layout.leer_ma);

        //asignación del layout raiz
        rootLayout = findViewById(R.id.leerMa); // the root layout

        //incluimos el campo de texto
        textView = (TextView) findViewById(R.id.tvma);
        //incluimos los speedometro icons
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        //texto inicial de los paneles
        currentText = "mamemimomu";
        // Runs before the panels are built so that they copy the final letter case.
        initText();

        // Each panel is a separate builder over the same text, so each can carry a span on a
        // different slice.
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

        // End-exclusive offsets over ten letters: 0–2 "ma", 2–4 "me", 4–6 "mi", 6–8 "mo", 8–10
        // "mu"; the capital text gives the same slices.
        firstPanel.setSpan(spanCompleto, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondPanel.setSpan(spanCompleto, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanel.setSpan(spanCompleto, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanel.setSpan(spanCompleto, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanel.setSpan(spanCompleto, 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panels = new SpannableStringBuilder[] { firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel };

        // Puts the first panel on screen at once, before the timer's first tick after resume.
        textView.setText(firstPanel);
    }

    @Override
    protected void onPause() {
        // Cancelling stops ticks while the screen is hidden, and nulling the field lets the next
        // onResume create a fresh timer without an old one still running.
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

        // Every resume restarts at normal speed, so a speed picked before leaving is not kept; the
        // icon backgrounds below are reset to match.
        startPanelTimer();

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

    public void onbtnHelpClick(View view){
        String texto = "Lee todos los paneles avanzando con la flecha derecha. " +
                "En los paneles de lectura asistida aumenta la velocidad pulsando " +
                "en los velocímetros.";

        // The help text stays on screen for Toast.LENGTH_LONG and does not interrupt the panel
        // timer.
        Toast.makeText(this, texto, Toast.LENGTH_LONG).show();

    }


    //Listener del botón Siguiente
    public void onbtnSiguienteClick(View view){
        // finish() takes this screen off the back stack, so Back from leerMa2 does not return
        // here; onPause stops the timer as the activity leaves.
        Intent intento = new Intent(this, leerMa2.class);
        startActivity(intento);
        finish();
    }
    //Listener del botón Volver
    public void onbtnVolverClick(View view){
        // Stops the cycle at once; onPause will still run as the activity finishes and will then
        // clear the field.
        if(panelTimer != null) {
            panelTimer.cancel();
        }
        Intent intento = new Intent(this, MaEntradaActivity.class);
        startActivity(intento);
        finish();
    }
}
