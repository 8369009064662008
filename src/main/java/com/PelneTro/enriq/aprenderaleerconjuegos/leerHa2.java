/*
 * Shows the syllable line "Ho Hi Hu He Ha" as five panels, each coloring one syllable, and cycles
 * them on a CountDownTimer at one of three speeds. onCreate builds the panels from the shared
 * text, after setupTitle may have swapped in the uppercase sentence. onResume hides the system
 * bars and starts the normal-speed timer, and onPause cancels and drops it. The three
 * asignarVelocidad methods replace the single timer field with one of a different tick interval
 * and mark the chosen speed icon. Each timer restarts itself in onFinish, so the cycle runs until
 * it is paused or replaced; the arrow buttons move on to leerHa3 or back to HaEntradaActivity and
 * finish this screen.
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
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class leerHa2 extends AppCompatActivity {

    /**
     * Root view of the layout; below API 30 the immersive flags are set on it.
     */
    private ViewGroup rootLayout;
    TextView panelText;
    /**
     * The same five builders as the named fields, in display order; the tick handlers read only
     * its length, to know when to wrap back to the first panel.
     */
    SpannableStringBuilder[] panels;
    SpannableStringBuilder firstPanel;
    SpannableStringBuilder secondPanel;
    SpannableStringBuilder thirdPanel;
    SpannableStringBuilder fourthPanel;
    SpannableStringBuilder fifthPanel;
    /**
     * The one running timer; every speed change cancels the current one before reassigning it, and
     * onPause sets it to null.
     */
    CountDownTimer timer;
    /**
     * Sentence the panels are copied from; setupTitle may replace it, so it must be final before
     * the builders are made.
     */
    String text;
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ha2);

        rootLayout = findViewById(R.id.leerHa2);
        panelText = findViewById(R.id.tvha);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        text = "Ho Hi Hu He Ha";
        // Must run before the builders below, because it may replace text with the uppercase
        // sentence that they copy.
        setupTitle();

        // Each panel is a separate copy of the sentence, so each can carry its own highlight
        // range.
        firstPanel = new SpannableStringBuilder(text);
        secondPanel = new SpannableStringBuilder(text);
        thirdPanel = new SpannableStringBuilder(text);
        fourthPanel = new SpannableStringBuilder(text);
        fifthPanel = new SpannableStringBuilder(text);

        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int subduedColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        // One span object is attached to all five builders; each builder records its own start and
        // end for it.
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan subduedSpan = new ForegroundColorSpan(subduedColor);

        // Ranges are [start, end) offsets into "Ho Hi Hu He Ha": 0-3 is "Ho ", 3-6 "Hi ", 6-9 "Hu
        // ", 9-12 "He ", and 12-14 the final "Ha", which has no trailing space. The uppercase
        // sentence has the same length, so the offsets fit it too.
        firstPanel.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondPanel.setSpan(highlightSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanel.setSpan(highlightSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanel.setSpan(highlightSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanel.setSpan(highlightSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panels=new SpannableStringBuilder[]{firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel};
        // Shows the first panel before any timer tick, replacing whatever setupTitle put in the
        // view.
        panelText.setText(firstPanel);
    }

    /**
     * Applies the FontManager font to the panel view; when allCapsFlag is set, it switches to a
     * sentence that is already uppercase and turns off the view's own caps transform.
     */
    private void setupTitle() {
        FontManager.applyTextViewFont(this, panelText);
        if (FontManager.allCapsFlag) {
            panelText.setAllCaps(false);
            text = "HO HI HU HE HA";
            panelText.setText("HO HI HU HE HA");
        }
    }

    /**
     * Hides the status bar, navigation bar and action bar, choosing the API by platform level:
     * view flags below API 30, and the window's insets controller from API 30 on.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            Window window = getWindow();
            // Lets the content draw under the bar areas instead of being inset for them.
            window.setDecorFitsSystemWindows(false);

            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe shows the bars only for a while; they then hide again on their own.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Stops the cycle while the screen is not in front; onResume builds a fresh timer, so this one
     * is dropped rather than kept for reuse.
     */
    @Override
    protected void onPause() {
        super.onPause();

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
        // Runs on each resume because the bars can come back while the activity is away.
        hideSystemBars();

        // Normal speed: a 10 s run that ticks every 1.3 s, after which onFinish restarts the same
        // object.
        timer = new CountDownTimer(10 * 1000, 1300) {
            // Panel position for this timer object. A restart from onFinish keeps it, while each
            // newly created timer starts again at 0.
            int index = 0;

            @Override
            public void onTick(long l) {
                // Wraps before showing: after index 4, the next tick sees 5, equal to
                // panels.length, and shows firstPanel again, giving 0,1,2,3,4,0,...
                if (index == panels.length) {
                    index = 0;
                }

                if (index == 0) {
                    panelText.setText(firstPanel);
                }

                if (index == 1) {
                    panelText.setText(secondPanel);
                }

                if (index == 2) {
                    panelText.setText(thirdPanel);
                }

                if (index == 3) {
                    panelText.setText(fourthPanel);
                }

                if (index == 4) {
                    panelText.setText(fifthPanel);
                }

                index++;
            }

            @Override
            public void onFinish() {
                // Restarts through the timer field, which holds this same object as long as no
                // pause or speed change has replaced it.
                timer.start();
            }
        };
        timer.start();
        // Marks normal speed as selected: its icon gets the tinted background and the other two
        // get white.
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);

    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los " +
                "paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * No cancel is needed here, because finish() takes the activity through onPause, which cancels
     * the timer.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerHa3.class);
        startActivity(intent);
        finish();
    }

    /**
     * Stops the cycle, then returns to HaEntradaActivity and closes this screen.
     */
    public void onbtnVolverClick(View view) {
        if (timer != null) {
            timer.cancel();
        }

        Intent intent = new Intent(this, HaEntradaActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Replaces the timer with a normal-speed one that starts again from the first panel.
     * Cancelling first keeps two timers from changing the text at once.
     */
    public void asignarVelocidadNormal(View view) {
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(10 * 1000, 1300) {
            int index = 0;

            @Override
            public void onTick(long l) {
                if (index == panels.length) {
                    index = 0;
                }

                if (index == 0) {
                    panelText.setText(firstPanel);
                }

                if (index == 1) {
                    panelText.setText(secondPanel);
                }

                if (index == 2) {
                    panelText.setText(thirdPanel);
                }

                if (index == 3) {
                    panelText.setText(fourthPanel);
                }

                if (index == 4) {
                    panelText.setText(fifthPanel);
                }

                index++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        timer.start();
    }

    /**
     * The same cycle at 1 s per panel, so a pass over all five panels takes about 5 s instead of
     * about 6.5 s.
     */
    public void asignarVelocidadAlta(View view) {
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(10 * 1000, 1000) {
            int index = 0;

            @Override
            public void onTick(long l) {
                if (index == panels.length) {
                    index = 0;
                }

                if (index == 0) {
                    panelText.setText(firstPanel);
                }

                if (index == 1) {
                    panelText.setText(secondPanel);
                }

                if (index == 2) {
                    panelText.setText(thirdPanel);
                }

                if (index == 3) {
                    panelText.setText(fourthPanel);
                }

                if (index == 4) {
                    panelText.setText(fifthPanel);
                }

                index++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        timer.start();
    }

    /**
     * Fastest setting: 700 ms per panel over a 10.5 s run, so the five panels pass in about 3.5 s.
     */
    public void asignarVelocidadMaxima(View view) {
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(10500, 700) {
            int index = 0;

            @Override
            public void onTick(long l) {
                if (index == panels.length) {
                    index = 0;
                }

                if (index == 0) {
                    panelText.setText(firstPanel);
                }

                if (index == 1) {
                    panelText.setText(secondPanel);
                }

                if (index == 2) {
                    panelText.setText(thirdPanel);
                }

                if (index == 3) {
                    panelText.setText(fourthPanel);
                }

                if (index == 4) {
                    panelText.setText(fifthPanel);
                }

                index++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        // Marks the maximum-speed icon as the selected one and resets the other two to white.
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        timer.start();
    }
}
