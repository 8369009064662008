/*
 * Runs the second timed reading drill, on the reordered line "Llu Lli Lla Llo Lle". onCreate makes
 * five copies of the line, each coloring one syllable group, and a CountDownTimer shows them in
 * turn, restarting itself from onFinish to loop. The speed handlers cancel and replace that timer,
 * mark one speed icon and store the choice in selectedSpeed. onPause cancels and clears the timer;
 * onResume hides the system bars and rebuilds the cycle at the stored speed. The next button moves
 * on to leerLla3, the back button to LlaEntradaActivity.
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

public class leerLla2 extends AppCompatActivity {

    TextView lettersView;
    /**
     * Only its length, 5, is read, as the point where the tick index wraps.
     */
    SpannableStringBuilder[] panels;
    ImageView normalSpeedIcon;
    ImageView fastSpeedIcon;
    ImageView maxSpeedIcon;
    /**
     * The running panel timer; null before the first onResume and after onPause.
     */
    CountDownTimer panelTimer;
    /**
     * Copied into all five panels; setupLetters may swap in "LLU LLI LLA LLO LLE", which has the
     * same 19 characters and group positions.
     */
    String currentLetters;
    SpannableStringBuilder firstPanel;
    SpannableStringBuilder secondPanel;
    SpannableStringBuilder thirdPanel;
    SpannableStringBuilder fourthPanel;
    SpannableStringBuilder fifthPanel;
    private ViewGroup rootLayout;
    // 0 normal, 1 fast, 2 maximum: the speed picked last, kept across pause and resume.
    private int selectedSpeed = 0;

// initialize the show all panels

    private void startPanelCycle() {
        // Only the normal speed reaches this method, so 1300 ms is fixed: ticks at 0 to 9100 ms
        // show eight panels per 10000 ms run.
        panelTimer = new CountDownTimer(10000, 1300) {
            // Lives in the timer object, so a restart from onFinish continues the sequence, while
            // each new timer begins at panel 0.
            int panelIndex = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // Index 5 means the fifth panel was shown last; resetting here keeps the chain
                // below within 0 to 4.
                if (panelIndex == panels.length) {
                    panelIndex = 0;

                }

                // Eight ticks per run give indices 0,1,2,3,4,0,1,2, so the next run opens on the
                // fourth panel, with "Llo" highlighted.
                if (panelIndex == 0)

                    lettersView.setText(firstPanel);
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

                // Loops the countdown on the same object; cancel() stops it, since a canceled
                // CountDownTimer never reaches onFinish.
                panelTimer.start();
            }

        }.start();
    }

    /**
     * Has to run before the panels are copied in onCreate so the uppercase line, when
     * FontManager.allCapsFlag is set, is what gets highlighted; setAllCaps(false) leaves that
     * casing to the string itself.
     */
    private void setupLetters() {
        FontManager.applyTextViewFont(this, lettersView);
        if (FontManager.allCapsFlag) {
            lettersView.setAllCaps(false);

            currentLetters = "LLU LLI LLA LLO LLE";

            lettersView.setText("LLU LLI LLA LLO LLE");

        }
    }

    /**
     * Releases below API 30 use system UI flags on the root layout; newer ones hide status and
     * navigation bars through the insets controller with swipe-to-show transient bars. Both
     * branches hide the action bar.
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

            // Content is laid out edge to edge, not inset by the bars.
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
        // Stops the current loop first; otherwise both timers would keep running and alternately
        // overwrite the TextView.
        if (panelTimer != null) {
            panelTimer.cancel();
        }
        // Saved so onResume can call this handler again after a pause.
        selectedSpeed = 1;
        // Ten ticks at 0 to 9000 ms: two passes of the five panels per run, with onFinish one
        // interval after the last tick.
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
        // Starting the new timer resets to the first panel.
        panelTimer.start();
    }

    public void asignarVelocidadMaxima(View v) {
        if (panelTimer != null) {
            panelTimer.cancel();
        }
        selectedSpeed = 2;
        // 15 ticks at 0 to 9800 ms (10500 = 15 × 700): three passes per run, and the restart keeps
        // the 700 ms spacing.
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
        // Each handler repaints all three icons, so one stays marked whichever was marked before.
        normalSpeedIcon.setBackgroundColor(colorBase);
        fastSpeedIcon.setBackgroundColor(colorBase);
        maxSpeedIcon.setBackgroundColor(colorSelected);
        panelTimer.start();
    }

    public void asignarVelocidadNormal(View v) {
        if (panelTimer != null) {
            panelTimer.cancel();
        }
        // Zero sends onResume to startPanelCycle, which runs at this same 1300 ms rate.
        selectedSpeed = 0;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_lla2);

        // Kept for hideSystemBars, whose pre-R branch sets flags on it.
        rootLayout = findViewById(R.id.leerLla2);

        lettersView = findViewById(R.id.tvlla);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);


        // Default line of 19 characters; its groups start at offsets 0, 4, 8, 12 and 16.
        currentLetters = "Llu Lli Lla Llo Lle";


        setupLetters();
        // Each panel is its own builder so it can carry a span on a different group.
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
        // Each group covers its syllable and the following space, except 16-19, the final "Lle",
        // which ends the line.
        secondPanel.setSpan(highlightSpan, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanel.setSpan(highlightSpan, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanel.setSpan(highlightSpan, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanel.setSpan(highlightSpan, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panels = new SpannableStringBuilder[]{firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel};

        // The first panel shows before onResume starts any timer.
        lettersView.setText(firstPanel);

    }
// end of onCreate ///////////////////////////////////////////

    @Override
    protected void onPause() {
        super.onPause();
        // se cancela el temporizador
        if (panelTimer != null) {
            // After nulling, onResume creates a new timer that starts from the first panel at the
            // chosen speed.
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
        // Speeds 1 and 2 are restored through their handlers, passing a null View they never read,
        // which also repaints the icons; speed 0 uses startPanelCycle and leaves the icons as they
        // are.
        if (selectedSpeed == 1) {
            asignarVelocidadAlta(null);
        } else if (selectedSpeed == 2) {
            asignarVelocidadMaxima(null);
        } else {
            startPanelCycle();
        }
    }
    // ojo solo se oculta así: la app a primer plano - de tercer a primer plano

    // specific to this screen
    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View v) {
        // Moves on to leerLla3; onPause cancels the timer as this activity leaves the front.
        Intent intent = new Intent(this, leerLla3.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View v) {
        // the timer must be canceled
        if (panelTimer != null) {
            panelTimer.cancel();
        }
        // Back to LlaEntradaActivity, finishing so this screen does not stay on the back stack.
        Intent intent = new Intent(this, LlaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
