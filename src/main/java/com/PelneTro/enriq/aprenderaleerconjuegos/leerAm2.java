/*
 * Shows two rows of five two-letter syllables and highlights one syllable at a time, first across
 * the top row and then across the bottom row, as a timed reading exercise. A CountDownTimer is
 * rebuilt at one of three tick intervals by the speed buttons; in its onFinish it restarts itself,
 * so it loops until it is cancelled. onCreate builds ten pre-coloured SpannableStringBuilder
 * copies of the two rows, and each timer tick puts the one for the current step into a TextView.
 * onResume hides the system bars and starts the timer at normal speed, and onPause cancels it, so
 * the loop runs only while the activity is in the foreground.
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

public class leerAm2 extends AppCompatActivity {
    /**
     * The one active timer; every speed method cancels it before replacing it, because two live
     * timers would each overwrite the same TextViews on their own ticks.
     */
    CountDownTimer timer;
    /**
     * Speed selector images; the selected one gets the 0xffd0dffb background and the other two
     * white.
     */
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;
    /**
     * Top-row copies, each with one syllable coloured: textPanel1 colours the first syllable and
     * textPanel5 the last.
     */
    SpannableStringBuilder textPanel1;
    SpannableStringBuilder textPanel2;
    SpannableStringBuilder textPanel3;
    SpannableStringBuilder textPanel4;
    SpannableStringBuilder textPanel5;
    /**
     * Bottom-row copies, coloured the same way as the textPanel fields but with a different span
     * colour.
     */
    SpannableStringBuilder altPanel1;
    SpannableStringBuilder altPanel2;
    SpannableStringBuilder altPanel3;
    SpannableStringBuilder altPanel4;
    SpannableStringBuilder altPanel5;
    private ViewGroup rootLayout;

    /**
     * Holds all ten panels in display order; the timers read only its length (10) to know when to
     * wrap the step counter back to 0.
     */
    SpannableStringBuilder[] panels;

    TextView mainText;

    TextView secondText;

    /**
     * Plain, uncoloured rows; the tick code shows them on the row that is not being highlighted.
     */
    String syllablesMain;

    String syllablesSecond;

    /**
     * Starts the normal-speed loop from onResume; the timer is identical to the one in
     * asignarVelocidadNormal, but the icon colours are set by the caller.
     */
    private void startTimer() {
        // start() returns the same instance, so the field holds the running timer; 10000 ms at
        // 1300 ms gives about eight ticks per round.
        timer = new CountDownTimer(10000, 1300) {//play indefinitely changing each panel every 1.3 seconds
            // Belongs to the timer object, so it survives the restart in onFinish and the panel
            // cycle continues where the last round stopped instead of going back to the first
            // syllable.
            int step = 0;

            // Restarting here is what keeps the loop going without end; it refers to the field, so
            // it restarts whichever timer the field holds.
            public void onFinish() {
                timer.start();
            }

            public void onTick(long millisUntilFinished) {
                // Wraps after step 9: steps 0-4 highlight the top row and steps 5-9 the bottom
                // row.
                if (step == panels.length) {
                    step = 0;
                }
                // Switching back to the top row also resets the bottom row to plain text, removing
                // the last bottom highlight left from step 9.
                if (step == 0) {
                    mainText.setText(textPanel1);
                    secondText.setText(syllablesSecond);
                }
                if (step == 1) {
                    mainText.setText(textPanel2);
                }
                if (step == 2) {
                    mainText.setText(textPanel3);
                }
                if (step == 3) {
                    mainText.setText(textPanel4);
                }
                if (step == 4) {
                    mainText.setText(textPanel5);
                }
                // On entering the bottom half, the top row is reset to plain text so only one
                // syllable on screen is coloured at a time.
                if (step == 5) {
                    secondText.setText(altPanel1);
                    mainText.setText(syllablesMain);
                }
                if (step == 6) {
                    secondText.setText(altPanel2);
                }
                if (step == 7) {
                    secondText.setText(altPanel3);
                }
                if (step == 8) {
                    secondText.setText(altPanel4);
                }
                if (step == 9) {
                    secondText.setText(altPanel5);
                }
                // Incremented after display, so the next tick shows the next panel; the wrap check
                // at the top keeps it in 0..9 when read.
                step++;
            }
        }.start();
    }

    /**
     * Must run before the span builders are made in onCreate, because they copy syllablesMain and
     * syllablesSecond at creation time.
     */
    private void initText() {
        FontManager.applyTextViewFont(this, mainText);
        FontManager.applyTextViewFont(this, secondText);
        // In all-caps mode the uppercase letters are written into the strings themselves and the
        // TextView's own caps setting is turned off; the strings keep the 14-character length, so
        // the span offsets in onCreate still fit.
        if (FontManager.allCapsFlag) {
            mainText.setAllCaps(false);
            secondText.setAllCaps(false);
            syllablesMain = "IM UM EM AM OM";//texto ya en mayúsculas
            syllablesSecond = "MI MU ME MA MO";
            mainText.setText("IM UM EM AM OM");
            secondText.setText(syllablesSecond);
        }
    }

    /**
     * Chooses the system-bar API by SDK level; below API 30 it sets the flags on rootLayout, from
     * API 30 on it uses the window's insets controller.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar()!=null) getSupportActionBar().hide();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            //Qué es el SYSTEM_UI_FLAG_IMMERSIVE_STICKY ?La bandera puede ocultar la barra de estado y la barra de navegación. Sin embargo, toca en cualquier parte de la pantalla para mostrar temporalmente las barras, que luego se ocultará nuevamente después de unos segundos.
            rootLayout.setSystemUiVisibility(uiOptions);//root is root layout for entire activity
        } else
            // From API 30 on
        {
            // Lets the layout extend under the bars once they are hidden, instead of keeping space
            // reserved for them.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController =
                    getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Configura el comportamiento del controlador de barras.
                windowInsetsController.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
            if (getSupportActionBar()!=null)getSupportActionBar().hide();//oculta el ActionBar
        }
    }//end hideSystemBars

    /**
     * Called from the fast-speed selector; the new timer's step starts at 0, so changing speed
     * always begins again at the first top syllable.
     */
    public void asignarVelocidadAlta(View view) {//velocidad rápida
        if (timer!=null) timer.cancel();//limpia las alarmas de timer existentes
        // 1000 ms per tick gives about eleven ticks in the 10000 ms round, so a full 10-step cycle
        // takes about 10 seconds.
        timer = new CountDownTimer(10000, 1000) {//recrea velocidades de lectura round
            int step = 0;

            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (step == panels.length) {
                    step = 0;
                }
                if (step == 0) {
                    mainText.setText(textPanel1);
                    secondText.setText(syllablesSecond);
                }
                if (step == 1) {
                    mainText.setText(textPanel2);
                }
                if (step == 2) {
                    mainText.setText(textPanel3);
                }
                if (step == 3) {
                    mainText.setText(textPanel4);
                }
                if (step == 4) {
                    mainText.setText(textPanel5);
                }
                if (step == 5) {
                    secondText.setText(altPanel1);
                    mainText.setText(syllablesMain);
                }
                if (step == 6) {
                    secondText.setText(altPanel2);
                }
                if (step == 7) {
                    secondText.setText(altPanel3);
                }
                if (step == 8) {
                    secondText.setText(altPanel4);
                }
                if (step == 9) {
                    secondText.setText(altPanel5);
                }
                step++;
            }
        };//end new countdown
        // Marks this speed as chosen; the timer is only started after the icons are recoloured.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);//selector inactivo, fondo blanco
        highSpeedIcon.setBackgroundColor(0xffd0dffb);//selector activo
        maxSpeedIcon.setBackgroundColor(Color.WHITE);//selector inactivo, fondo blanco
        timer.start();
    }//end

    /**
     * Same as asignarVelocidadAlta except for the timing and which icon is marked.
     */
    public void asignarVelocidadMaxima(View view) {//velocidad máxima
        if (timer!=null) timer.cancel();//limpia las alarmas de timer existentes
        // 700 ms ticks over 10500 ms give about sixteen ticks per round, so one 10-step cycle
        // takes about 7 seconds.
        timer = new CountDownTimer(10500, 700) {//recrea velocidades de lectura round
            int step = 0;

            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (step == panels.length) {
                    step = 0;
                }
                if (step == 0) {
                    mainText.setText(textPanel1);
                    secondText.setText(syllablesSecond);
                }
                if (step == 1) {
                    mainText.setText(textPanel2);
                }
                if (step == 2) {
                    mainText.setText(textPanel3);
                }
                if (step == 3) {
                    mainText.setText(textPanel4);
                }
                if (step == 4) {
                    mainText.setText(textPanel5);
                }
                if (step == 5) {
                    secondText.setText(altPanel1);
                    mainText.setText(syllablesMain);
                }
                if (step == 6) {
                    secondText.setText(altPanel2);
                }
                if (step == 7) {
                    secondText.setText(altPanel3);
                }
                if (step == 8) {
                    secondText.setText(altPanel4);
                }
                if (step == 9) {
                    secondText.setText(altPanel5);
                }
                step++;
            }
        };//end new countdown
        normalSpeedIcon.setBackgroundColor(Color.WHITE);//selector inactivo, fondo blanco
        highSpeedIcon.setBackgroundColor(Color.WHITE);//selector inactivo, fondo blanco
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);//selector activo
        timer.start();
    }//end

    /**
     * Rebuilds the 1300 ms timer that startTimer also makes, so the user can return to the
     * starting speed.
     */
    public void asignarVelocidadNormal(View view) {//velocidad normal
        if (timer!=null) timer.cancel();//limpia las alarmas de timer existentes
        timer = new CountDownTimer(10000, 1300) {//recrea velocidades de lectura round
            int step = 0;

            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (step == panels.length) {
                    step = 0;
                }
                if (step == 0) {
                    mainText.setText(textPanel1);
                    secondText.setText(syllablesSecond);
                }
                if (step == 1) {
                    mainText.setText(textPanel2);
                }
                if (step == 2) {
                    mainText.setText(textPanel3);
                }
                if (step == 3) {
                    mainText.setText(textPanel4);
                }
                if (step == 4) {
                    mainText.setText(textPanel5);
                }
                if (step == 5) {
                    secondText.setText(altPanel1);
                    mainText.setText(syllablesMain);
                }
                if (step == 6) {
                    secondText.setText(altPanel2);
                }
                if (step == 7) {
                    secondText.setText(altPanel3);
                }
                if (step == 8) {
                    secondText.setText(altPanel4);
                }
                if (step == 9) {
                    secondText.setText(altPanel5);
                }
                step++;
            }
        };//end new countdown
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);//selector activo
        highSpeedIcon.setBackgroundColor(Color.WHITE);//selector inactivo, fondo blanco
        maxSpeedIcon.setBackgroundColor(Color.WHITE);//selector inactivo, fondo blanco
        timer.start();
    }//end

    /**
     * Finds the views, builds the ten coloured panels and shows the first one; the timer itself is
     * started later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_as2);
        rootLayout = findViewById(R.id.leerAs2);
        mainText = findViewById(R.id.tv1);
        secondText = findViewById(R.id.tv2);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        // Default mixed-case rows; initText may replace them with uppercase versions of the same
        // length.
        syllablesMain = "Im Um Em Am Om";
        syllablesSecond = "Mi Mu Me Ma Mo";
        initText();
        //===================SPAN DE TEXTO A RESALTAR=======================
        textPanel1 = new SpannableStringBuilder(syllablesMain);
        // Each row gets five separate builders, so every panel keeps its own single highlight and
        // none has to be recoloured while the loop runs.
        textPanel2 = new SpannableStringBuilder(syllablesMain);
        textPanel3 = new SpannableStringBuilder(syllablesMain);
        textPanel4 = new SpannableStringBuilder(syllablesMain);
        textPanel5 = new SpannableStringBuilder(syllablesMain);
        altPanel1 = new SpannableStringBuilder(syllablesSecond);
        altPanel2 = new SpannableStringBuilder(syllablesSecond);
        altPanel3 = new SpannableStringBuilder(syllablesSecond);
        altPanel4 = new SpannableStringBuilder(syllablesSecond);
        altPanel5 = new SpannableStringBuilder(syllablesSecond);
        // Only cian (top row) and rosa (bottom row) are used in the spans below.
        int cian = ContextCompat.getColor(leerAm2.this, R.color.colorLetrasDestacada);
        int verde = ContextCompat.getColor(leerAm2.this, R.color.colorLetrasDiluida);
        int rosa = ContextCompat.getColor(leerAm2.this, R.color.colorAccent);
        int naranja = ContextCompat.getColor(leerAm2.this, R.color.colorVioletaClaro);
        final ForegroundColorSpan FCSlabelInput = new ForegroundColorSpan(cian);
        final ForegroundColorSpan FCSlabelInput2 = new ForegroundColorSpan(verde);
        final ForegroundColorSpan FCSfields = new ForegroundColorSpan(rosa);
        final ForegroundColorSpan FCSfields2 = new ForegroundColorSpan(naranja);
        //======================SPANS simétricos para reutilizar===============
        textPanel1.setSpan(FCSlabelInput, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//Im
        // Offsets count characters in "Im Um Em Am Om": syllables start at 0, 3, 6, 9 and 12, and
        // each span of three covers a syllable and the space after it, e.g. 3-6 is "Um ".
        textPanel2.setSpan(FCSlabelInput, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//Um start y end
        textPanel3.setSpan(FCSlabelInput, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPanel4.setSpan(FCSlabelInput, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last syllable has no space after it, so its span ends at 14, the string length.
        textPanel5.setSpan(FCSlabelInput, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//Om
        altPanel1.setSpan(FCSfields, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//Mi
        altPanel2.setSpan(FCSfields, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//Mu start y end
        altPanel3.setSpan(FCSfields, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        altPanel4.setSpan(FCSfields, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        altPanel5.setSpan(FCSfields, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//Mo

        // The order matches steps 0-9 in the timer code, and its length of 10 sets the wrap point.
        panels = new SpannableStringBuilder[]{textPanel1, textPanel2, textPanel3,
                textPanel4, textPanel5, altPanel1, altPanel2, altPanel3, altPanel4, altPanel5};//collection de SpannableStringBuilder
        // Shows the first highlight at once, before the first timer tick arrives.
        mainText.setText(textPanel1);//default spannable element to show
    }//end

    /**
     * Stops the loop while the activity is not in the foreground; clearing the field means the
     * next onResume always builds a fresh timer through startTimer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null)timer.cancel();//verifica que exista previamente el CountDownTimer
        if(this.timer != null)
            this.timer=null;
    }

    /**
     * Restarts the loop each time the activity returns to the foreground, so the speed always goes
     * back to normal after a pause and the selector is reset to match.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Runs after onPause has cleared the field, so only this new timer drives the text.
        startTimer();
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);//selector activo
        highSpeedIcon.setBackgroundColor(Color.WHITE);//selector inactivo, fondo blanco
        maxSpeedIcon.setBackgroundColor(Color.WHITE);//selector inactivo, fondo blanco
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

    /**
     * The activity's own timer is cancelled by onPause as the activity finishes.
     */
    public void onbtnSiguienteClick(View v) {
        startActivity(new Intent(this, leerAm3.class));
        finish();
    }

    /**
     * Cancels the timer before leaving, then opens AmEntradaActivity and finishes this activity.
     */
    public void onbtnVolverClick(View v) {
        if (timer!=null) {
            timer.cancel();//limpia las alarmas de timer existentes antes de lanzar nueva activity
        }
        startActivity(new Intent(this, AmEntradaActivity.class));
        finish();
    }
}//end
