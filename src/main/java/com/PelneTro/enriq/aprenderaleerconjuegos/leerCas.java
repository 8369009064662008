/*
 * Runs a guided reading drill over two rows of syllables. A repeating CountDownTimer steps a
 * shared panelIndex through ten prebuilt SpannableStringBuilder panels, each colouring one
 * syllable: five along the top row, then five along the bottom row. onCreate builds the rows and
 * panels, onResume hides the system bars and starts the timer at normal speed, and onPause cancels
 * the timer. The three speed handlers swap in a timer with a different tick but keep panelIndex,
 * so the highlight carries on from where it was. The navigation handlers leave for the next screen
 * or the entry screen.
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

public class leerCas extends AppCompatActivity {
    TextView topText;
    TextView bottomText;
    /**
     * Plain text of each row. onCreate sets lower case, setupTexts may replace it with upper case,
     * and the panels copy whichever values are set at that point.
     */
    String syllablesA;
    String syllablesB;
    SpannableStringBuilder firstPanel;
    SpannableStringBuilder secondPanel;
    SpannableStringBuilder thirdPanel;
    SpannableStringBuilder fourthPanel;
    SpannableStringBuilder fifthPanel;
    SpannableStringBuilder sixthPanel;
    SpannableStringBuilder seventhPanel;
    SpannableStringBuilder eighthPanel;
    SpannableStringBuilder ninthPanel;
    SpannableStringBuilder tenthPanel;
    /**
     * Only the length of this array is read, as the wrap bound in every onTick; the panel shown is
     * picked by the if chains, whose order must match this array.
     */
    SpannableStringBuilder[] panels;
    /**
     * Next panel to show, from 0 to 9, or briefly 10 after the last panel until the next tick
     * wraps it. Every timer shares it, and neither a speed change nor onResume resets it, so the
     * cycle continues across them.
     */
    int panelIndex;
    ImageView normalSpeedIcon;
    ImageView fastSpeedIcon;
    ImageView maxSpeedIcon;
    /**
     * The one running timer. Each speed handler cancels it before replacing it, and onPause
     * cancels it and sets it to null.
     */
    CountDownTimer timer;

    private ViewGroup rootLayout;

    /**
     * Starts the normal-speed cycle with a tick every 1300 ms and marks the normal icon. It
     * cancels nothing itself; it runs from onResume, and onPause has already cancelled and cleared
     * the previous timer.
     */
    private void startTimer() {
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        // The 10000 ms length only sets how often onFinish restarts the countdown. Since
        // panelIndex lives outside the timer, the ten-panel cycle runs on no matter where a
        // countdown ends.
        timer = new CountDownTimer(10000, 1300) {

            public void onTick(long millisUntilFinished) {

                // Wraps after the tenth panel: when panelIndex reaches 10 it goes back to 0, so
                // only indices 0 to 9 reach the checks below.
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                // Panels 0 to 4 highlight the top row. Resetting the bottom row to plain text here
                // clears the highlight that panel 9 left from the previous round.
                if (panelIndex == 0) {
                    topText.setText(firstPanel);
                    bottomText.setText(syllablesB);
                }
                if (panelIndex == 1) {
                    topText.setText(secondPanel);
                }
                if (panelIndex == 2) {
                    topText.setText(thirdPanel);
                }
                if (panelIndex == 3) {
                    topText.setText(fourthPanel);
                }
                if (panelIndex == 4) {
                    topText.setText(fifthPanel);
                }
                // Switches to the bottom row. The top row goes back to plain text so that the
                // fifth top highlight does not stay on screen while the bottom panels run.
                if (panelIndex == 5) {
                    bottomText.setText(sixthPanel);
                    topText.setText(syllablesA);
                }
                if (panelIndex == 6) {
                    bottomText.setText(seventhPanel);
                }
                if (panelIndex == 7) {
                    bottomText.setText(eighthPanel);
                }
                if (panelIndex == 8) {
                    bottomText.setText(ninthPanel);
                }
                if (panelIndex == 9) {
                    bottomText.setText(tenthPanel);
                }
                panelIndex++;
            }

            public void onFinish() {
                // Restarting from onFinish keeps the timer running until cancel is called. The
                // field still refers to this instance, because each speed handler cancels it
                // before replacing the field, so a replaced timer never reaches this.
                timer.start();
            }

        }.start();
    }

    /**
     * Applies the app font to both rows. When FontManager.allCapsFlag is set, it puts in
     * upper-case syllables with the view's all-caps off. The upper-case strings have the same
     * lengths, so the span offsets in onCreate still fit.
     */
    private void setupTexts() {
        FontManager.applyTextViewFont(this, topText);
        FontManager.applyTextViewFont(this, bottomText);
        if (FontManager.allCapsFlag) {
            topText.setAllCaps(false);
            bottomText.setAllCaps(false);

            syllablesA = "COS CIS VES MUS SOS";
            syllablesB = "DES QUIS BOS FUS GES";
            topText.setText(syllablesA);
            bottomText.setText(syllablesB);
        }
    }

    /**
     * Hides the status bar, the navigation bar and the action bar. Below Android 11 (R) it uses
     * the view flag API; from R on it uses WindowInsetsController. It runs in every onResume, so
     * the bars are hidden again each time the screen comes back.
     */
    private void hideSystemUi() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            if(getSupportActionBar()!=null)
                getSupportActionBar().hide();

            //ocultar barra de navegación inferior and superior
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } else {
            // Lets the content lay out under the system bars, so hiding the bars does not leave
            // empty insets.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from an edge shows the bars only for a moment, and they then hide again
                // by themselves.
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if(getSupportActionBar()!=null)
                getSupportActionBar().hide();
        }
    }
    /**
     * Fast speed: cancels the current timer, starts one that ticks every 1000 ms through the same
     * panel sequence, and marks only the fast icon. The View argument is unused. Because
     * panelIndex is kept, the highlight moves on to the next panel rather than starting over.
     */
    public void asignarVelocidadAlta(View v) {
        if (timer != null)
            timer.cancel();

        timer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {

                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) {
                    topText.setText(firstPanel);
                    bottomText.setText(syllablesB);
                }
                if (panelIndex == 1) {
                    topText.setText(secondPanel);
                }
                if (panelIndex == 2) {
                    topText.setText(thirdPanel);
                }
                if (panelIndex == 3) {
                    topText.setText(fourthPanel);
                }
                if (panelIndex == 4) {
                    topText.setText(fifthPanel);
                }
                if (panelIndex == 5) {
                    bottomText.setText(sixthPanel);
                    topText.setText(syllablesA);
                }
                if (panelIndex == 6) {
                    bottomText.setText(seventhPanel);
                }
                if (panelIndex == 7) {
                    bottomText.setText(eighthPanel);
                }
                if (panelIndex == 8) {
                    bottomText.setText(ninthPanel);
                }
                if (panelIndex == 9) {
                    bottomText.setText(tenthPanel);
                }
                panelIndex++;
            }

            public void onFinish() {
                timer.start();
            }

        };
        // The chosen speed icon gets the light blue background and the other two go white, so
        // exactly one icon is marked.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(0xffd0dffb);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        timer.start();
    }

    /**
     * Maximum speed: a tick every 700 ms over a 10500 ms countdown. It otherwise matches the fast
     * handler, including keeping panelIndex and marking only its own icon.
     */
    public void asignarVelocidadMaxima(View v) {
        if (timer != null)
            timer.cancel();

        timer = new CountDownTimer(10500, 700) {

            public void onTick(long millisUntilFinished) {

                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) {
                    topText.setText(firstPanel);
                    bottomText.setText(syllablesB);
                }
                if (panelIndex == 1) {
                    topText.setText(secondPanel);
                }
                if (panelIndex == 2) {
                    topText.setText(thirdPanel);
                }
                if (panelIndex == 3) {
                    topText.setText(fourthPanel);
                }
                if (panelIndex == 4) {
                    topText.setText(fifthPanel);
                }

                if (panelIndex == 5) {
                    bottomText.setText(sixthPanel);
                    topText.setText(syllablesA);
                }
                if (panelIndex == 6) {
                    bottomText.setText(seventhPanel);
                }
                if (panelIndex == 7) {
                    bottomText.setText(eighthPanel);
                }
                if (panelIndex == 8) {
                    bottomText.setText(ninthPanel);
                }
                if (panelIndex == 9) {
                    bottomText.setText(tenthPanel);
                }
                panelIndex++;
            }

            public void onFinish() {
                timer.start();
            }

        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);

        timer.start();
    }

    /**
     * Normal speed uses 1300 ms per tick, as startTimer does, but cancels any running timer first,
     * so it can be chosen while another speed is active.
     */
    public void asignarVelocidadNormal(View v) {
        if (timer != null)
            timer.cancel();
        timer = new CountDownTimer(10000, 1300) {

            public void onTick(long millisUntilFinished) {

                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) {
                    topText.setText(firstPanel);
                    bottomText.setText(syllablesB);
                }
                if (panelIndex == 1) {
                    topText.setText(secondPanel);
                }
                if (panelIndex == 2) {
                    topText.setText(thirdPanel);
                }
                if (panelIndex == 3) {
                    topText.setText(fourthPanel);
                }
                if (panelIndex == 4) {
                    topText.setText(fifthPanel);
                }
                if (panelIndex == 5) {
                    bottomText.setText(sixthPanel);
                    topText.setText(syllablesA);
                }
                if (panelIndex == 6) {
                    bottomText.setText(seventhPanel);
                }
                if (panelIndex == 7) {
                    bottomText.setText(eighthPanel);
                }
                if (panelIndex == 8) {
                    bottomText.setText(ninthPanel);
                }
                if (panelIndex == 9) {
                    bottomText.setText(tenthPanel);
                }
                panelIndex++;
            }

            public void onFinish() {
                timer.start();
            }

        };
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);


        timer.start();
    }


    /**
     * Sets up the views and panels once. setupTexts must run before the builders are made, because
     * each panel copies syllablesA or syllablesB as it stands at that point.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cas);

        rootLayout = (ViewGroup) findViewById(R.id.leerCas);

        topText = (TextView) findViewById(R.id.tv1);
        bottomText = (TextView) findViewById(R.id.tv2);
        panelIndex = 0;
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        syllablesA = "cos cis ves mus sos";
        syllablesB = "des quis bos fus ges";
        setupTexts();
        firstPanel = new SpannableStringBuilder(syllablesA);
        secondPanel = new SpannableStringBuilder(syllablesA);
        thirdPanel = new SpannableStringBuilder(syllablesA);
        fourthPanel = new SpannableStringBuilder(syllablesA);
        fifthPanel = new SpannableStringBuilder(syllablesA);
        sixthPanel = new SpannableStringBuilder(syllablesB);
        seventhPanel = new SpannableStringBuilder(syllablesB);
        eighthPanel = new SpannableStringBuilder(syllablesB);
        ninthPanel = new SpannableStringBuilder(syllablesB);
        tenthPanel = new SpannableStringBuilder(syllablesB);
        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int dimColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int markColor = ContextCompat.getColor(this, R.color.colorAccent);
        int backgroundColor = ContextCompat.getColor(this, R.color.colorVioletaClaro);
        // Each panel gets a single colour span. Top-row panels use the highlight colour and
        // bottom-row panels use the accent colour.
        ForegroundColorSpan fcsHighlight = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan fcsDim = new ForegroundColorSpan(dimColor);
        ForegroundColorSpan fcsMark = new ForegroundColorSpan(markColor);
        ForegroundColorSpan fcsBackground = new ForegroundColorSpan(backgroundColor);
        // Offsets for "cos cis ves mus sos": the syllables are three letters with one space
        // between, so they start at 0, 4, 8, 12 and 16.
        firstPanel.setSpan(fcsHighlight, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondPanel.setSpan(fcsHighlight, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanel.setSpan(fcsHighlight, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanel.setSpan(fcsHighlight, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanel.setSpan(fcsHighlight, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets for "des quis bos fus ges": quis has four letters, so the later syllables shift
        // by one. They start at 0, 4, 9, 13 and 17 and end at 3, 8, 12, 16 and 20.
        sixthPanel.setSpan(fcsMark, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        seventhPanel.setSpan(fcsMark, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        eighthPanel.setSpan(fcsMark, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ninthPanel.setSpan(fcsMark, 13, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tenthPanel.setSpan(fcsMark, 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panels = new SpannableStringBuilder[]{firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel, sixthPanel, seventhPanel, eighthPanel, ninthPanel, tenthPanel};
        // The top row shows the first highlight before the timer starts.
        topText.setText(firstPanel);
    }

    /**
     * Cancels and drops the timer whenever the screen leaves the foreground, which also covers
     * onbtnSiguienteClick, which leaves without cancelling. onResume then builds a new
     * normal-speed timer, so a chosen speed is not kept.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null)
            timer.cancel();
        if (timer != null) {
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        startTimer();
    }

    /**
     * Shows the reading instructions, in Spanish, as a long toast.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens leerCas2 and finishes this activity, so Back does not return here; onPause stops the
     * timer.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerCas2.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns to CasEntradaActivity. Cancelling here stops the ticks at once, and onPause later
     * sets the field to null.
     */
    public void onbtnVolverClick(View view) {
        if (timer != null)
            timer.cancel();
        Intent intent = new Intent(this, CasEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
