/*
 * Shows two lines of five syllables and, on a repeating CountDownTimer, highlights one syllable at
 * a time: first along the top line, then along the bottom line, then back to the start. onCreate
 * sets the two syllable strings, which initTexts may switch to upper case. It then builds ten
 * coloured panels from those strings, and onResume starts the timer at the speed stored in
 * selectedSpeed. Each speed handler cancels the running timer, builds a new one with its own tick
 * interval, marks its icon and records the choice. All timers share panelIndex, so changing speed
 * keeps the current position. onPause cancels the timer and drops it.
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

public class leerTam extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textViewTop, textViewBottom;
    /**
     * Step in the ten-step cycle, from 0 to 10. Each tick shows the panel for this value and then
     * adds one; a value of 10 is reset to 0 at the start of the next tick.
     */
    int panelIndex;
    /**
     * Panels 1 to 5 copy firstSyllables with one syllable coloured colorLetrasDestacada. Panels 6
     * to 10 copy secondSyllables with one syllable coloured colorAccent.
     */
    SpannableStringBuilder panel1, panel2, panel3, panel4, panel5, panel6, panel7, panel8, panel9, panel10;
    /**
     * Only its length (10) and its first entry are read. The ticks reach the panels through the
     * named fields.
     */
    SpannableStringBuilder[] panels;
    String firstSyllables, secondSyllables;
    ImageView speedNormalIcon, speedHighIcon, speedMaxIcon;
    /**
     * The single current timer. Each onFinish restarts whichever timer this field holds, and every
     * handler cancels it before replacing it.
     */
    CountDownTimer timer;
    // 0 normal, 1 high, 2 max: the last speed chosen, restored by onResume.
    private int selectedSpeed;

    /**
     * Builds and starts the normal-speed timer: a tick about every 1.3 s, restarting after 10 s.
     * It leaves the speed icons alone, and onResume uses it when selectedSpeed is 0.
     */
    private void startTimer() {
        timer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps after the tenth step, so the cycle is 0 to 9 and then 0 again. panelIndex
                // is not reset when the timer restarts.
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                // Step 0 highlights the first top syllable and sets the bottom line back to plain
                // text, which clears the highlight left by step 9.
                if (panelIndex == 0) {
                    textViewTop.setText(panel1);
                    textViewBottom.setText(secondSyllables);
                }
                if (panelIndex == 1) {
                    textViewTop.setText(panel2);
                }
                if (panelIndex == 2) {
                    textViewTop.setText(panel3);
                }
                if (panelIndex == 3) {
                    textViewTop.setText(panel4);
                }
                if (panelIndex == 4) {
                    textViewTop.setText(panel5);
                }
                // Step 5 moves the highlight to the bottom line and sets the top line back to
                // plain text.
                if (panelIndex == 5) {
                    textViewBottom.setText(panel6);
                    textViewTop.setText(firstSyllables);
                }
                if (panelIndex == 6) {
                    textViewBottom.setText(panel7);
                }
                if (panelIndex == 7) {
                    textViewBottom.setText(panel8);
                }
                if (panelIndex == 8) {
                    textViewBottom.setText(panel9);
                }
                if (panelIndex == 9) {
                    textViewBottom.setText(panel10);
                }

                panelIndex += 1;
            }

            @Override
            public void onFinish() {
                // At the end of the 1st Timer (10 seconds), this call executes again the Timer.
                timer.start();
            }
        }.start();
    }


    /**
     * Applies the app font to both lines. When FontManager.allCapsFlag is set, it replaces both
     * syllable strings with upper-case ones and shows them.
     */
    private void initTexts() {

        FontManager.applyTextViewFont(this, textViewTop);
        FontManager.applyTextViewFont(this, textViewBottom);
        if (FontManager.allCapsFlag) {
            // The upper case comes from the strings themselves, so the views are told not to
            // transform the text. The upper-case strings have the same lengths, so the span
            // offsets in onCreate still fit them.
            textViewTop.setAllCaps(false);
            textViewBottom.setAllCaps(false);
            firstSyllables = "TAM CAM GIM BOM LUM";
            secondSyllables = "DEM QUEM ZAM VAM POM";
            textViewTop.setText(firstSyllables);
            textViewBottom.setText(secondSyllables);
        }


    }

    private void hideSystemBars() {
        // Below API 30 the legacy visibility flags hide the bars. From API 30 on, the
        // WindowInsetsController hides them, and a swipe shows them only for a moment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    /**
     * Click handler for the high-speed icon. onResume also calls it with a null view, which the
     * method never reads. It cancels the old timer first, so only one timer advances panelIndex at
     * a time.
     */
    public void asignarVelocidadAlta(View view) {
        if (timer != null) {
            timer.cancel();
        }


        // Ticks every 1000 ms over a 10 s run; the step logic is the same as in startTimer.
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) {
                    textViewTop.setText(panel1);
                    textViewBottom.setText(secondSyllables);
                }
                if (panelIndex == 1) {
                    textViewTop.setText(panel2);
                }
                if (panelIndex == 2) {
                    textViewTop.setText(panel3);
                }
                if (panelIndex == 3) {
                    textViewTop.setText(panel4);
                }
                if (panelIndex == 4) {
                    textViewTop.setText(panel5);
                }
                if (panelIndex == 5) {
                    textViewBottom.setText(panel6);
                    textViewTop.setText(firstSyllables);
                }
                if (panelIndex == 6) {
                    textViewBottom.setText(panel7);
                }
                if (panelIndex == 7) {
                    textViewBottom.setText(panel8);
                }
                if (panelIndex == 8) {
                    textViewBottom.setText(panel9);
                }
                if (panelIndex == 9) {
                    textViewBottom.setText(panel10);
                }
                panelIndex += 1;
            }

            @Override
            public void onFinish() {
                // At the end of the 1st Timer (10 seconds), this call executes again the Timer.
                timer.start();
            }
        };

        // The chosen icon gets the light blue background 0xffd0dffb and the others go white.
        // selectedSpeed records the choice so onResume can restore it.
        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedHighIcon.setBackgroundColor(0xffd0dffb);
        selectedSpeed = 1;
        speedMaxIcon.setBackgroundColor(Color.WHITE);
        timer.start();

    }

    /**
     * Click handler for the maximum-speed icon: a 700 ms tick over a 10500 ms run, which is 15
     * intervals, before onFinish restarts it.
     */
    public void asignarVelocidadMaxima(View view) {
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) {
                    textViewTop.setText(panel1);
                    textViewBottom.setText(secondSyllables);
                }
                if (panelIndex == 1) {
                    textViewTop.setText(panel2);
                }
                if (panelIndex == 2) {
                    textViewTop.setText(panel3);
                }
                if (panelIndex == 3) {
                    textViewTop.setText(panel4);
                }
                if (panelIndex == 4) {
                    textViewTop.setText(panel5);
                }
                if (panelIndex == 5) {
                    textViewBottom.setText(panel6);
                    textViewTop.setText(firstSyllables);
                }
                if (panelIndex == 6) {
                    textViewBottom.setText(panel7);
                }
                if (panelIndex == 7) {
                    textViewBottom.setText(panel8);
                }
                if (panelIndex == 8) {
                    textViewBottom.setText(panel9);
                }
                if (panelIndex == 9) {
                    textViewBottom.setText(panel10);
                }
                panelIndex += 1;
            }

            @Override
            public void onFinish() {
                // At the end of the 1st Timer (10 seconds), this call executes again the Timer.
                timer.start();
            }
        };

        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(0xffd0dffb);
        selectedSpeed = 2;
        timer.start();

    }

    /**
     * Click handler for the normal-speed icon. It uses the same 1300 ms timing as startTimer, but
     * it also marks its icon and sets selectedSpeed to 0.
     */
    public void asignarVelocidadNormal(View view) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }
                if (panelIndex == 0) {
                    textViewTop.setText(panel1);
                    textViewBottom.setText(secondSyllables);
                }
                if (panelIndex == 1) {
                    textViewTop.setText(panel2);
                }
                if (panelIndex == 2) {
                    textViewTop.setText(panel3);
                }
                if (panelIndex == 3) {
                    textViewTop.setText(panel4);
                }
                if (panelIndex == 4) {
                    textViewTop.setText(panel5);
                }
                if (panelIndex == 5) {
                    textViewBottom.setText(panel6);
                    textViewTop.setText(firstSyllables);
                }
                if (panelIndex == 6) {
                    textViewBottom.setText(panel7);
                }
                if (panelIndex == 7) {
                    textViewBottom.setText(panel8);
                }
                if (panelIndex == 8) {
                    textViewBottom.setText(panel9);
                }
                if (panelIndex == 9) {
                    textViewBottom.setText(panel10);
                }
                panelIndex += 1;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };

        speedNormalIcon.setBackgroundColor(0xffd0dffb);
        selectedSpeed = 0;
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer is not started here. onResume starts it after onCreate, at normal speed on
        // first launch because selectedSpeed defaults to 0.
        setContentView(R.layout.leer_tam);
        rootLayout = findViewById(R.id.leerTam);

        textViewTop = findViewById(R.id.tv1);
        textViewBottom = findViewById(R.id.tv2);
        panelIndex = 0;
        speedNormalIcon = findViewById(R.id.ivVelocidadNormal);
        speedHighIcon = findViewById(R.id.ivVelocidadAlta);
        speedMaxIcon = findViewById(R.id.ivVelocidadMaxima);

        // Lower-case defaults. initTexts must run after these assignments and before the panels
        // below copy the strings, so that the case it picks reaches the panels.
        firstSyllables = "tam cam gim bom lum";
        secondSyllables = "dem quem zam vam pom";

        initTexts();

        panel1 = new SpannableStringBuilder(firstSyllables);
        panel2 = new SpannableStringBuilder(firstSyllables);
        panel3 = new SpannableStringBuilder(firstSyllables);
        panel4 = new SpannableStringBuilder(firstSyllables);
        panel5 = new SpannableStringBuilder(firstSyllables);
        panel6 = new SpannableStringBuilder(secondSyllables);
        panel7 = new SpannableStringBuilder(secondSyllables);
        panel8 = new SpannableStringBuilder(secondSyllables);
        panel9 = new SpannableStringBuilder(secondSyllables);
        panel10 = new SpannableStringBuilder(secondSyllables);


        // Colours come from resources. The local names give the intended hue, but only the
        // resource values decide it.
        int colorRed = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluted = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int colorGreen = ContextCompat.getColor(this, R.color.colorAccent);
        int colorDiluted2 = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan redSpan = new ForegroundColorSpan(colorRed);
        ForegroundColorSpan dilutedSpan = new ForegroundColorSpan(colorDiluted);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(colorGreen);
        ForegroundColorSpan diluted2Span = new ForegroundColorSpan(colorDiluted2);

        // First line
        panel1.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets in "tam cam gim bom lum" (19 chars): each syllable is 3 letters plus a
        // space, so the spans are 0–3, 4–7, 8–11, 12–15 and 16–19. An end bound is exclusive.
        panel2.setSpan(redSpan, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel3.setSpan(redSpan, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel4.setSpan(redSpan, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel5.setSpan(redSpan, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Second line
        panel6.setSpan(greenSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In "dem quem zam vam pom" (20 chars), "quem" has four letters, so its span is 4–8 and
        // each later span shifts by one: 9–12, 13–16 and 17–20.
        panel7.setSpan(greenSpan, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel8.setSpan(greenSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel9.setSpan(greenSpan, 13, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel10.setSpan(greenSpan, 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        panels = new SpannableStringBuilder[]{panel1, panel2, panel3, panel4, panel5, panel6, panel7, panel8, panel9, panel10};

        // Shows the first highlighted panel before the first tick happens.
        textViewTop.setText(panels[0]);


    }

    @Override
    protected void onPause() {
        // The null check matters because onbtnVolverClick or a speed handler may already have run.
        super.onPause();
        // Stops the ticks while the screen is not visible. Setting timer to null means onResume
        // builds a fresh one at the last chosen interval.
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
        // Bars are hidden again on every resume.
        hideSystemBars();
        // Starts again at the last chosen speed, matching the highlighted icon.
        // panelIndex carries on from where it stopped.
        if (selectedSpeed == 1) {
            // The null view is fine because the speed handlers ignore their parameter.
            asignarVelocidadAlta(null);
        } else if (selectedSpeed == 2) {
            asignarVelocidadMaxima(null);
        } else {
            startTimer();
        }
    }

    /**
     * Long toast with the exercise instructions.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the next exercise and finishes this one; the running timer is cancelled when onPause
     * runs during finishing.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerTam2.class));
        finish();
    }

    public void onbtnVolverClick(View view) {
        // Cancels the timer before leaving, although onPause would also cancel and clear it.
        if (timer != null) {
            timer.cancel();
        }
        startActivity(new Intent(this, TamEntradaActivity.class));
        finish();
    }

}
