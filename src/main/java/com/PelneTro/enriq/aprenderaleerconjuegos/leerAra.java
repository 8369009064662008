/*
 * Shows the text "ara ere iri oro uru" and loops through ten copies of it, each copy colouring one
 * letter group, so the highlight walks along the line. onCreate builds the ten panels from
 * sourceText after setupTitle may have swapped in the upper-case text. onResume hides the system
 * bars and starts a CountDownTimer whose ticks move an index through the panels. The three speed
 * handlers replace that timer with one of a different tick interval and mark the chosen speed
 * icon. onPause cancels the timer, and the navigation handlers leave for the previous or next
 * screen.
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

public class leerAra extends AppCompatActivity {

    /**
     * Speed selector icons: the selected one gets the 0xFFD0DFFB background and the other two get
     * white.
     */
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;
    TextView textView;
    /**
     * The single running timer: every speed handler cancels it before replacing it, and onPause
     * cancels it and sets it to null.
     */
    CountDownTimer countdownTimer;

    private ViewGroup rootLayout;

    /**
     * All ten panels are built from this text, and the span ranges in onCreate are fixed indices,
     * so both the lower- and upper-case versions must keep the same letter positions.
     */
    String sourceText;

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
     * Holds the same ten builders as the fields above, in display order; the timers read only its
     * length, as the point where the tick index wraps.
     */
    SpannableStringBuilder[] panels;

    /**
     * Starts the normal-speed cycle: a 10 s run ticking every 1300 ms gives about eight panel
     * changes per run, the first one as soon as it starts.
     */
    private void startTicker() {
        countdownTimer = new CountDownTimer(10000, 1300) {
            // Panel cursor kept inside this timer object, so a newly created timer always begins
            // at the first panel.
            int i = 0;
            public void onTick(long millisUntilFinished) {
                // Wraps after the tenth panel: when i reaches 10 it goes back to 0, so exactly one
                // case of the chain below matches.
                if (i == panels.length) {
                    i = 0;
                }
                if (i == 0) {
                    textView.setText(firstPanel);
                }
                if (i == 1) {
                    textView.setText(secondPanel);
                }
                if (i == 2) {
                    textView.setText(thirdPanel);
                }
                if (i == 3) {
                    textView.setText(fourthPanel);
                }
                if (i == 4) {
                    textView.setText(fifthPanel);
                }
                if (i == 5) {
                    textView.setText(sixthPanel);
                }
                if (i == 6) {
                    textView.setText(seventhPanel);
                }
                if (i == 7) {
                    textView.setText(eighthPanel);
                }
                if (i == 8) {
                    textView.setText(ninthPanel);
                }
                if (i == 9) {
                    textView.setText(tenthPanel);
                }
                // Incremented after display, so the tick that shows index 9 leaves i at 10 and the
                // next tick wraps it.
                i++;
            }
            public void onFinish() {
                // Restarts this same object when the run ends, which makes the loop endless; i is
                // not reset, so if a run made eight ticks (indices 0 to 7) the next run continues
                // with index 8.
                countdownTimer.start();
            }
        }.start();
    }

    /**
     * Applies the shared font and, when FontManager.allCapsFlag is set, switches to the upper-case
     * text; setAllCaps(false) turns off the view's own case transform, so the characters shown are
     * exactly sourceText. It must run before onCreate builds the panels, because they copy
     * sourceText when created.
     */
    private void setupTitle() {
        FontManager.applyTextViewFont(this, textView);
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            // Same 19 characters as the lower-case text, so the span indices in onCreate fit both.
            sourceText = "ARA ERE IRI ORO URU";
            textView.setText(sourceText);
        }
    }

    /**
     * Hides the status bar, the navigation bar and the action bar; onResume calls it, so full
     * screen is applied again each time the screen returns.
     */
    private void hideSystemUi() {
        // Below API 30 (Android 11) the older system UI flags go on the root layout;
        // IMMERSIVE_STICKY lets the bars reappear briefly after a swipe.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            // From API 30 the window draws behind the bars, and the insets controller hides them
            // with the same show-on-swipe behaviour.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            // The insets controller may be null; in that case only the action bar is hidden.
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * High speed: 1000 ms ticks over a 10 s run, about ten panel changes per run. The old timer is
     * cancelled first so that only one timer updates the text. The new timer has its own i at 0,
     * so the loop starts again from the first panel.
     */
    public void asignarVelocidadAlta(View view) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new CountDownTimer(10000, 1000) {
            int i = 0;
            public void onTick(long millisUntilFinished) {
                if (i == panels.length) {
                    i = 0;
                }
                if (i == 0) {
                    textView.setText(firstPanel);
                }
                if (i == 1) {
                    textView.setText(secondPanel);
                }
                if (i == 2) {
                    textView.setText(thirdPanel);
                }
                if (i == 3) {
                    textView.setText(fourthPanel);
                }
                if (i == 4) {
                    textView.setText(fifthPanel);
                }
                if (i == 5) {
                    textView.setText(sixthPanel);
                }
                if (i == 6) {
                    textView.setText(seventhPanel);
                }
                if (i == 7) {
                    textView.setText(eighthPanel);
                }
                if (i == 8) {
                    textView.setText(ninthPanel);
                }
                if (i == 9) {
                    textView.setText(tenthPanel);
                }
                i++;
            }
            public void onFinish() {
                countdownTimer.start();
            }
        };

        // Marks the high-speed icon as selected and clears the other two.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        countdownTimer.start();
    }

    /**
     * Maximum speed: 700 ms ticks over a 10.5 s run, 10500 / 700 = 15 panel changes, so each run
     * shows all ten panels and then half of them again. Like the other handlers, it cancels the
     * old timer and starts a new one at the first panel.
     */
    public void asignarVelocidadMaxima(View view) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new CountDownTimer(10500, 700) {
            int i = 0;
            public void onTick(long millisUntilFinished) {
                if (i == panels.length) {
                    i = 0;
                }
                if (i == 0) {
                    textView.setText(firstPanel);
                }
                if (i == 1) {
                    textView.setText(secondPanel);
                }
                if (i == 2) {
                    textView.setText(thirdPanel);
                }
                if (i == 3) {
                    textView.setText(fourthPanel);
                }
                if (i == 4) {
                    textView.setText(fifthPanel);
                }
                if (i == 5) {
                    textView.setText(sixthPanel);
                }
                if (i == 6) {
                    textView.setText(seventhPanel);
                }
                if (i == 7) {
                    textView.setText(eighthPanel);
                }
                if (i == 8) {
                    textView.setText(ninthPanel);
                }
                if (i == 9) {
                    textView.setText(tenthPanel);
                }
                i++;
            }
            public void onFinish() {
                countdownTimer.start();
            }
        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);

        countdownTimer.start();
    }

    /**
     * Normal speed: builds the same 1300 ms timer that startTicker uses, restarts from the first
     * panel and marks the normal icon.
     */
    public void asignarVelocidadNormal(View view) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new CountDownTimer(10000, 1300) {
            int i = 0;
            public void onTick(long millisUntilFinished) {
                if (i == panels.length) {
                    i = 0;
                }
                if (i == 0) {
                    textView.setText(firstPanel);
                }
                if (i == 1) {
                    textView.setText(secondPanel);
                }
                if (i == 2) {
                    textView.setText(thirdPanel);
                }
                if (i == 3) {
                    textView.setText(fourthPanel);
                }
                if (i == 4) {
                    textView.setText(fifthPanel);
                }
                if (i == 5) {
                    textView.setText(sixthPanel);
                }
                if (i == 6) {
                    textView.setText(seventhPanel);
                }
                if (i == 7) {
                    textView.setText(eighthPanel);
                }
                if (i == 8) {
                    textView.setText(ninthPanel);
                }
                if (i == 9) {
                    textView.setText(tenthPanel);
                }
                i++;
            }
            public void onFinish() {
                countdownTimer.start();
            }
        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        countdownTimer.start();
    }

    /**
     * Binds the views, builds the highlighted panels and shows the first one; the ticker itself
     * starts in onResume, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ara);

        rootLayout = findViewById(R.id.leerAra);
        textView = findViewById(R.id.tvra);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Default text; setupTitle may replace it, so the panels must be created after that call.
        sourceText = "ara ere iri oro uru";

        setupTitle();

        firstPanel = new SpannableStringBuilder(sourceText);
        secondPanel = new SpannableStringBuilder(sourceText);
        thirdPanel = new SpannableStringBuilder(sourceText);
        fourthPanel = new SpannableStringBuilder(sourceText);
        fifthPanel = new SpannableStringBuilder(sourceText);
        sixthPanel = new SpannableStringBuilder(sourceText);
        seventhPanel = new SpannableStringBuilder(sourceText);
        eighthPanel = new SpannableStringBuilder(sourceText);
        ninthPanel = new SpannableStringBuilder(sourceText);
        tenthPanel = new SpannableStringBuilder(sourceText);

        // Colours each panel's range with the colorLetrasDestacada resource.
        ForegroundColorSpan foregroundStyleSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorLetrasDestacada));
        ForegroundColorSpan setforegroundStyleSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorLetrasDiluida));

        // Each panel highlights the next letter group of the text
        firstPanel.setSpan(foregroundStyleSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ranges are [start, end) into the 19-character text. The first panel colours index 0, the
        // "a" of "ara", and this one colours indices 1 to 2, "ra". Each word is split into its
        // first letter and its last two, and the pattern repeats every four characters (word plus
        // space), giving 2 × 5 = 10 panels.
        secondPanel.setSpan(foregroundStyleSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanel.setSpan(foregroundStyleSpan, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanel.setSpan(foregroundStyleSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanel.setSpan(foregroundStyleSpan, 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sixthPanel.setSpan(foregroundStyleSpan, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        seventhPanel.setSpan(foregroundStyleSpan, 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        eighthPanel.setSpan(foregroundStyleSpan, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ninthPanel.setSpan(foregroundStyleSpan, 16, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tenthPanel.setSpan(foregroundStyleSpan, 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The order here must match the index chain in the timers; its length, 10, is where the
        // timers wrap.
        panels = new SpannableStringBuilder[] {
                firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel,
                sixthPanel, seventhPanel, eighthPanel, ninthPanel, tenthPanel
        };
        // Keeps the first panel visible until onResume starts the ticker.
        textView.setText(firstPanel);
    }

    /**
     * Cancels the timer so no ticks reach the view while the screen is in the background, then
     * clears the field; onResume later builds a new timer through startTicker.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer = null;
        }
    }

    /**
     * Hides the system UI again, restarts the normal-speed loop and marks the normal icon, so
     * every return to this screen resets the speed to normal.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        startTicker();
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

    /**
     * Shows the Spanish help text as a long toast.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Stops the loop, opens AraEntradaActivity and finishes this screen, so Back does not return
     * here.
     */
    public void onbtnVolverClick(View view) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        startActivity(new Intent(leerAra.this, AraEntradaActivity.class));
        finish();
    }

    /**
     * Moves on to leerAra2 and finishes this screen; finishing runs onPause, which cancels the
     * timer.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(leerAra.this, leerAra2.class));
        finish();
    }
}
