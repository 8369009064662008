/*
 * Runs a timed reading drill on the line "lla lli llu lle llo". onCreate builds five copies of the
 * line, each coloring one syllable group, and a CountDownTimer steps the TextView through them.
 * The timer restarts itself from onFinish, so the loop runs until it is canceled. The three speed
 * handlers cancel that timer, build one with a new tick interval, record the interval and mark the
 * chosen speed icon. onPause cancels and clears the timer, and onResume hides the system bars and
 * starts a fresh cycle at the recorded interval.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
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

public class leerLla extends AppCompatActivity {

    TextView lettersView;
    /**
     * Only its length, 5, is read, as the point where the tick index wraps; the panel actually
     * shown comes from the five named fields.
     */
    SpannableStringBuilder[] panels;
    ImageView normalSpeedIcon;
    ImageView fastSpeedIcon;
    ImageView maxSpeedIcon;
    /**
     * The running panel timer, or null before the first onResume and after onPause.
     */
    CountDownTimer panelTimer;
    /**
     * Text the five panels are copied from. setupLetters may swap in the uppercase line first;
     * both forms have 19 characters, so the same span offsets fit either.
     */
    String currentLetters;
    SpannableStringBuilder firstPanel;
    SpannableStringBuilder secondPanel;
    SpannableStringBuilder thirdPanel;
    SpannableStringBuilder fourthPanel;
    SpannableStringBuilder fifthPanel;
    private ViewGroup rootLayout;
    // Tick interval of the last speed picked, reused when onResume starts the cycle again.
    private long panelInterval = 1300;

    // initialize the show all panels

    private void startPanelCycle() {
        // Ticks at the selected rate (1300 ms by default) for 10 s. The first tick fires at start,
        // so at 1300 ms about 8 panels show per run before onFinish starts it again.
        panelTimer = new CountDownTimer(panelInterval == 700 ? 10500 : 10000, panelInterval) {
            // Kept in the timer object, not the activity, so it carries over when onFinish
            // restarts this same timer, while a newly built timer starts again at panel 0.
            int panelIndex = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps before display, so only indices 0 to 4 reach the chain below: after the
                // fifth panel the index is 5 and the next tick resets it.
                if (panelIndex == panels.length) {
                panelIndex = 0;

                }

                // Picks the panel matching the index. At 1300 ms a run of 8 ticks shows indices
                // 0,1,2,3,4,0,1,2, so the restarted run goes on with the fourth panel.
                if (panelIndex == 0)

                    lettersView.setText( firstPanel);
                if (panelIndex == 1)

                    lettersView.setText(secondPanel);
                if (panelIndex == 2)

                    lettersView.setText(thirdPanel);
                if (panelIndex == 3)

                    lettersView.setText(fourthPanel);
                if (panelIndex == 4)

                    lettersView.setText(fifthPanel);

                panelIndex += 1;
            }
            @Override
            public void onFinish() {

               // Restarts this same object, so the loop only ends through cancel(); a canceled
               // CountDownTimer does not reach onFinish.
               panelTimer.start();
            }

        }.start();
    }

    /**
     * Must run before onCreate copies currentLetters into the panels, so that with
     * FontManager.allCapsFlag set the uppercase line is the one highlighted; setAllCaps(false)
     * leaves the casing to the string itself.
     */
    private void setupLetters() {
        FontManager.applyTextViewFont(this, lettersView);
        if (FontManager.allCapsFlag) {
            lettersView.setAllCaps(false);

            currentLetters = "LLA LLI LLU LLE LLO";

            lettersView.setText("LLA LLI LLU LLE LLO");

        }
    }


        /**
         * Below Android R (API 30) it sets the older system UI flags on the root layout, with
         * immersive sticky so swiped-in bars hide again; from R on it uses the window's insets
         * controller with transient swipe bars. onResume calls this each time, so the bars are
         * hidden again whenever the screen returns.
         */
        private void hideSystemBars() {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                if (getSupportActionBar() != null) {

                    getSupportActionBar().hide();

                }

                rootLayout.setSystemUiVisibility(

                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                                | View.SYSTEM_UI_FLAG_LOW_PROFILE

                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bars

                                | View.SYSTEM_UI_FLAG_FULLSCREEN

                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            } else {

                getWindow().setDecorFitsSystemWindows(false);

                WindowInsetsController windowInsetsController = getWindow().getInsetsController();

                if (windowInsetsController != null) {

                    windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());

                    windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

                }

                if (getSupportActionBar() != null) {

                    getSupportActionBar().hide();

                }

            }

        }
///////////////////////////////////////////////////////////////////////

    // set speeds
    public void asignarVelocidadAlta(View v) {
        // Without this cancel the old timer would keep ticking and restarting itself next to the
        // new one, both writing to the TextView.
        if (panelTimer != null) {
            panelTimer.cancel();
        }
        panelInterval = 1000;
        // 10000 ms at 1000 ms gives ten ticks, at 0 to 9000 ms, so each run shows the five panels
        // twice and onFinish falls one interval after the last tick.
        panelTimer = new CountDownTimer(10000, 1000) {
            int panelIndex = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }
                if (panelIndex == 0) {
                    lettersView.setText(firstPanel);
                }
                if (panelIndex == 1) {
                    lettersView.setText(secondPanel);
                }
                if (panelIndex == 2) {
                    lettersView.setText(thirdPanel);
                }
                if (panelIndex == 3) {
                    lettersView.setText(fourthPanel);
                }
                if (panelIndex == 4) {
                    lettersView.setText(fifthPanel);
                }
                panelIndex += 1;
            }

            @Override
            public void onFinish() {
                panelTimer.start();
            }
        };
        // speed marker colors
        // FFFFFF WHITE
        // D0DFFB for the selected speed
        int colorBase = 0xFFFFFFFF;
        int colorSelected = 0xFFD0DFFB;
        normalSpeedIcon.setBackgroundColor(colorBase);
        fastSpeedIcon.setBackgroundColor(colorSelected);
        maxSpeedIcon.setBackgroundColor(colorBase);
        // The new timer starts at index 0, so changing speed always restarts from the first panel.
        panelTimer.start();
    }

    public void asignarVelocidadMaxima(View v) {
        if (panelTimer != null) {
            panelTimer.cancel();
        }
        // 700 also makes startPanelCycle choose the 10500 ms length when resuming.
        panelInterval = 700;
        // 10500 is 15 × 700: ticks at 0 to 9800 ms show the five panels three times, and onFinish
        // comes one interval after the last tick, so the spacing stays even across restarts.
        panelTimer = new CountDownTimer(10500, 700) {
            int panelIndex = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }
                if (panelIndex == 0) {
                    lettersView.setText(firstPanel);
                }
                if (panelIndex == 1) {
                    lettersView.setText(secondPanel);
                }
                if (panelIndex == 2) {
                    lettersView.setText(thirdPanel);
                }
                if (panelIndex == 3) {
                    lettersView.setText(fourthPanel);
                }
                if (panelIndex == 4) {
                    lettersView.setText(fifthPanel);
                }
                panelIndex += 1;
            }

            @Override
            public void onFinish() {
                panelTimer.start();
            }
        };
        // highlight the maximum speed marker
        int colorBase = 0xFFFFFFFF;
        int colorSelected = 0xFFD0DFFB;
        normalSpeedIcon.setBackgroundColor(colorBase);
        fastSpeedIcon.setBackgroundColor(colorBase);
        maxSpeedIcon.setBackgroundColor(colorSelected);
        panelTimer.start();
    }

    public void asignarVelocidadNormal(View v) {
        if (panelTimer != null) {
            panelTimer.cancel();
        }
        // Same 1300 ms default rate that startPanelCycle starts with.
        panelInterval = 1300;
        // 10000 ms is not a whole number of 1300 ms steps: ticks fall at 0 to 9100 ms, and
        // onFinish comes 900 ms after the last one and ticks again at once.
        panelTimer = new CountDownTimer(10000, 1300) {
            int panelIndex = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }
                if (panelIndex == 0) {
                    lettersView.setText(firstPanel);
                }
                if (panelIndex == 1) {
                    lettersView.setText(secondPanel);
                }
                if (panelIndex == 2) {
                    lettersView.setText(thirdPanel);
                }
                if (panelIndex == 3) {
                    lettersView.setText(fourthPanel);
                }
                if (panelIndex == 4) {
                    lettersView.setText(fifthPanel);
                }
                panelIndex += 1;
            }

            @Override
            public void onFinish() {
                panelTimer.start();
            }
        };
        // reset speed markers to white except the normal speed marker
        int colorBase = 0xFFFFFFFF;
        int colorSelected = 0xFFD0DFFB;
        normalSpeedIcon.setBackgroundColor(colorSelected);
        fastSpeedIcon.setBackgroundColor(colorBase);
        maxSpeedIcon.setBackgroundColor(colorBase);
        panelTimer.start();
    }
    ///////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_lla);

        rootLayout = findViewById(R.id.leerLla);

        lettersView = findViewById(R.id.tvlla);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);


        currentLetters = "lla lli llu lle llo";


        setupLetters();
        // Five builders are needed because each carries its own highlight span over the same text.
        firstPanel = new SpannableStringBuilder(currentLetters);
        secondPanel = new SpannableStringBuilder(currentLetters);
        thirdPanel = new SpannableStringBuilder(currentLetters);
        fourthPanel = new SpannableStringBuilder(currentLetters);
        fifthPanel = new SpannableStringBuilder(currentLetters);
        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int dimmedColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan dimmedSpan = new ForegroundColorSpan(dimmedColor);

// light up group
       firstPanel.setSpan(highlightSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Offsets split the line into groups: 0-4 "lla ", 4-8 "lli ", 8-12 "llu ", 12-16 "lle " and
      // 16-19 "llo", the last one shorter because no space follows it.
      secondPanel.setSpan(highlightSpan, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      thirdPanel.setSpan(highlightSpan, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      fourthPanel.setSpan(highlightSpan, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      fifthPanel.setSpan(highlightSpan, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panels = new SpannableStringBuilder[]{firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel};

        // Shows the first panel at once, before onResume starts the timer, whose first tick sets
        // it again.
        lettersView.setText(firstPanel);

    }
// end of onCreate ///////////////////////////////////////////

    @Override
    protected void onPause() {
        super.onPause();
        // se cancela el temporizador
        if (panelTimer != null) {
            // Nulling makes the speed handlers skip the cancel. onResume then builds a fresh
            // timer, which starts again from the first panel at the last selected rate.
            panelTimer.cancel();
        }

        if (panelTimer != null) {
            panelTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
       // The speed icons are not repainted here; they keep the colors set by the last speed
       // handler.
       startPanelCycle();
    }
    // ojo solo se oculta así: la app a primer plano - de tercer a primer plano

    // specific to this screen
    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View v) {
        // finish() drops this screen from the back stack; leaving the front runs onPause, which
        // cancels the timer.
        Intent intent = new Intent(this, leerLla2.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View v) {
        // the timer must be canceled
        if (panelTimer != null) {
            panelTimer.cancel();
        }
        // Goes back to LlaEntradaActivity and finishes this screen.
        Intent intent = new Intent(this, LlaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
