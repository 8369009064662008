/*
 * Second reading screen for the same syllable family, in a different order: "Be Bi Ba Bo Bu", with
 * each syllable highlighted in turn on a looping CountDownTimer. onCreate prepares five copies of
 * the text with one colored range each. onResume hides the system bars, starts the 1300 ms loop
 * and marks the normal speed icon, and onPause stops the timer and clears it. Speed methods swap
 * in a timer with a shorter or longer interval. Navigation handlers lead on to the third screen or
 * back to the entry screen, ending this activity.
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
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class leerBa2 extends AppCompatActivity {


    /**
     * Receives a whole new panel on every tick.
     */
    TextView textPanel;
    /**
     * The running timer. It is replaced on each speed change and set to null by onPause, so only
     * one should drive textPanel at a time.
     */
    CountDownTimer panelTimer;
    /**
     * Capitalized by default; initTitle may change it to full uppercase before the panels are
     * created from it.
     */
    String syllables;
    /**
     * Identical text in all five; only the position of the highlight span differs.
     */
    SpannableStringBuilder firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel;
    /**
     * Ordered list of the panels; the timers use its length of five to wrap their index.
     */
    SpannableStringBuilder[] panels;
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;
    /**
     * Root view that receives the immersive flags on devices below API 30.
     */
    private ViewGroup rootLayout;

    /**
     * Starts the normal-speed loop but leaves the icon colors to onResume. It assumes no timer is
     * still running, which holds after onPause has cancelled and cleared the field.
     */
    private void startPanelLoop() {
        // Ticks every 1300 ms for 10 s, after which onFinish restarts it, giving a loop with no
        // end of its own.
        this.panelTimer = new CountDownTimer(10000L, 1300L) {
            // Not reset by a restart, so the highlight keeps advancing across the 10 s boundaries.
            int panelIndex = 0;

            @Override
            public void onFinish() {
                leerBa2.this.panelTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Checked first, so index 5 becomes 0 before any branch runs; the order shown is 0
                // to 4, then 0 again.
                if (this.panelIndex == leerBa2.this.panels.length) {
                    this.panelIndex = 0;
                }
                // Each index maps to its own panel. These branches and the array length must stay
                // in step if panels are added or removed.
                if (this.panelIndex == 0) {
                    leerBa2.this.textPanel.setText(firstPanel);
                }
                if (this.panelIndex == 1) {
                    leerBa2.this.textPanel.setText(secondPanel);
                }
                if (this.panelIndex == 2) {
                    leerBa2.this.textPanel.setText(thirdPanel);
                }
                if (this.panelIndex == 3) {
                    leerBa2.this.textPanel.setText(fourthPanel);
                }
                if (this.panelIndex == 4) {
                    leerBa2.this.textPanel.setText(fifthPanel);
                }
                this.panelIndex++;
            }
        }.start();
    }

    /**
     * Sets the shared font. When FontManager.allCapsFlag is on, it writes the uppercase text
     * itself with setAllCaps(false) instead of relying on the TextView transformation. The panels
     * depend on it running before they are built.
     */
    private void initTitle() {
        FontManager.applyTextViewFont(this, this.textPanel);
        if (FontManager.allCapsFlag) {
            this.textPanel.setAllCaps(false);
            // Keeps the 14-character layout of the mixed-case text, so every span offset stays
            // valid.
            this.syllables = "BE BI BA BO BU";
            // Overwritten by the first panel at the end of onCreate.
            this.textPanel.setText("BE BI BA BO BU");
        }
    }

    /**
     * Hides the action bar and system bars. Because onResume calls it, the immersive state is
     * applied again each time the screen returns.
     */
    private void hideSystemBars() {
        // API 30 replaced these flags with WindowInsetsController, hence the two branches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }
            // Immersive sticky full screen with hidden navigation and status bars
            this.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            Window window = this.getWindow();
            // Lays the content out under the space the bars would take.
            window.setDecorFitsSystemWindows(false);
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // The bars show again only transiently after a swipe.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }
        }
    }

    /**
     * Replaces the loop with a 1000 ms interval. Because the new timer's index starts at 0, the
     * highlight jumps back to "Be".
     */
    public void asignarVelocidadAlta(View view) {
        if (this.panelTimer != null) {
            this.panelTimer.cancel();
        }
        this.panelTimer = new CountDownTimer(10000L, 1000L) {
            int panelIndex = 0;

            @Override
            public void onFinish() {
                leerBa2.this.panelTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (this.panelIndex == leerBa2.this.panels.length) {
                    this.panelIndex = 0;
                }
                if (this.panelIndex == 0) {
                    leerBa2.this.textPanel.setText(firstPanel);
                }
                if (this.panelIndex == 1) {
                    leerBa2.this.textPanel.setText(secondPanel);
                }
                if (this.panelIndex == 2) {
                    leerBa2.this.textPanel.setText(thirdPanel);
                }
                if (this.panelIndex == 3) {
                    leerBa2.this.textPanel.setText(fourthPanel);
                }
                if (this.panelIndex == 4) {
                    leerBa2.this.textPanel.setText(fifthPanel);
                }
                ++this.panelIndex;
            }
        };
        // Only the chosen icon gets the -3088389 background; the others return to white.
        this.normalSpeedIcon.setBackgroundColor(Color.WHITE);
        this.highSpeedIcon.setBackgroundColor(-3088389);
        this.maxSpeedIcon.setBackgroundColor(Color.WHITE);
        this.panelTimer.start();
    }

    /**
     * Shortest interval, 700 ms per panel; 10500 ms is 15 such intervals. The cycle starts again
     * from the first panel.
     */
    public void asignarVelocidadMaxima(View view) {
        if (this.panelTimer != null) {
            this.panelTimer.cancel();
        }
        this.panelTimer = new CountDownTimer(10500L, 700L) {
            int panelIndex = 0;

            @Override
            public void onFinish() {
                leerBa2.this.panelTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (this.panelIndex == leerBa2.this.panels.length) {
                    this.panelIndex = 0;
                }
                if (this.panelIndex == 0) {
                    leerBa2.this.textPanel.setText(firstPanel);
                }
                if (this.panelIndex == 1) {
                    leerBa2.this.textPanel.setText(secondPanel);
                }
                if (this.panelIndex == 2) {
                    leerBa2.this.textPanel.setText(thirdPanel);
                }
                if (this.panelIndex == 3) {
                    leerBa2.this.textPanel.setText(fourthPanel);
                }
                if (this.panelIndex == 4) {
                    leerBa2.this.textPanel.setText(fifthPanel);
                }
                ++this.panelIndex;
            }
        };
        this.normalSpeedIcon.setBackgroundColor(Color.WHITE);
        this.highSpeedIcon.setBackgroundColor(Color.WHITE);
        this.maxSpeedIcon.setBackgroundColor(-3088389);
        this.panelTimer.start();
    }

    /**
     * Restores the 1300 ms interval used on resume, restarting from the first panel and marking
     * the normal icon.
     */
    public void asignarVelocidadNormal(View view) {
        if (this.panelTimer != null) {
            this.panelTimer.cancel();
        }
        this.panelTimer = new CountDownTimer(10000L, 1300L) {
            int panelIndex = 0;

            @Override
            public void onFinish() {
                leerBa2.this.panelTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (this.panelIndex == leerBa2.this.panels.length) {
                    this.panelIndex = 0;
                }
                if (this.panelIndex == 0) {
                    leerBa2.this.textPanel.setText(firstPanel);
                }
                if (this.panelIndex == 1) {
                    leerBa2.this.textPanel.setText(secondPanel);
                }
                if (this.panelIndex == 2) {
                    leerBa2.this.textPanel.setText(thirdPanel);
                }
                if (this.panelIndex == 3) {
                    leerBa2.this.textPanel.setText(fourthPanel);
                }
                if (this.panelIndex == 4) {
                    leerBa2.this.textPanel.setText(fifthPanel);
                }
                ++this.panelIndex;
            }
        };
        this.normalSpeedIcon.setBackgroundColor(-3088389);
        this.highSpeedIcon.setBackgroundColor(Color.WHITE);
        this.maxSpeedIcon.setBackgroundColor(Color.WHITE);
        this.panelTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.leer_ba2);
        rootLayout = (ViewGroup) findViewById(R.id.leerBa2);
        this.textPanel = (TextView) this.findViewById(R.id.tvba);
        this.normalSpeedIcon = (ImageView) this.findViewById(R.id.ivVelocidadNormal);
        this.highSpeedIcon = (ImageView) this.findViewById(R.id.ivVelocidadAlta);
        this.maxSpeedIcon = (ImageView) this.findViewById(R.id.ivVelocidadMaxima);
        // Mixed-case default of 14 characters, matching the offsets used below.
        this.syllables = "Be Bi Ba Bo Bu";
        this.initTitle();
        this.firstPanel = new SpannableStringBuilder(this.syllables);
        this.secondPanel = new SpannableStringBuilder(this.syllables);
        this.thirdPanel = new SpannableStringBuilder(this.syllables);
        this.fourthPanel = new SpannableStringBuilder(this.syllables);
        this.fifthPanel = new SpannableStringBuilder(this.syllables);
        // The highlight color is looked up once and shared by all five spans.
        int destacado = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int diluido = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsDestacado = new ForegroundColorSpan(destacado);
        ForegroundColorSpan fcsDiluido = new ForegroundColorSpan(diluido);
        // Each range covers one syllable plus its trailing space; for example, 3–6 is "Bi ".
        // These offsets must change whenever the text does.
        this.firstPanel.setSpan(fcsDestacado, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.secondPanel.setSpan(fcsDestacado, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.thirdPanel.setSpan(fcsDestacado, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.fourthPanel.setSpan(fcsDestacado, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Stops at 14, the end of the text, since "Bu" has no space after it.
        this.fifthPanel.setSpan(fcsDestacado, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panels = new SpannableStringBuilder[]{this.firstPanel, this.secondPanel, this.thirdPanel, this.fourthPanel, this.fifthPanel};
        // Fills the view with the first panel before any tick arrives.
        this.textPanel.setText(this.panels[0]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.panelTimer != null) {
            this.panelTimer.cancel();
        }
        if (this.panelTimer != null) {
            this.panelTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.hideSystemBars();
        this.startPanelLoop();
        // Marking is done here because startPanelLoop in this class leaves the icons untouched.
        this.normalSpeedIcon.setBackgroundColor(-3088389);
        this.highSpeedIcon.setBackgroundColor(Color.WHITE);
        this.maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

    /**
     * Shows the instructions in a long toast without pausing the loop.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the third reading screen and finishes this one; the timer is cancelled by onPause
     * during the transition.
     */
    public void onbtnSiguienteClick(View view) {
        this.startActivity(new Intent(this, leerBa3.class));
        this.finish();
    }

    /**
     * Stops the timer first, then goes back to the entry screen and finishes.
     */
    public void onbtnVolverClick(View view) {
        if (this.panelTimer != null) {
            this.panelTimer.cancel();
        }
        this.startActivity(new Intent(this, BaEntradaActivity.class));
        this.finish();
    }
}
