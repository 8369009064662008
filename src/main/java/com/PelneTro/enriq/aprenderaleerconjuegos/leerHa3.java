/*
 * Shows the sentence "Hipólito toma helado de hielo" as thirteen panels, each coloring one short
 * chunk of letters, and cycles them on a CountDownTimer whose speed the user picks from three
 * icons. onCreate copies the sentence into thirteen builders and highlights one range in each,
 * after setupTitle may have switched the sentence to uppercase. onResume hides the system bars and
 * starts the normal-speed timer, and onPause cancels and clears it. The speed methods cancel and
 * replace the single timer field, and each timer restarts itself in onFinish so the panels keep
 * looping. The arrow buttons go on to leerHa4 or back to HaEntradaActivity, finishing this screen.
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

public class leerHa3 extends AppCompatActivity {

    /**
     * Root view used for the immersive flags below API 30.
     */
    private ViewGroup rootLayout;
    TextView panelText;
    /**
     * The thirteen builders in display order; the tick handlers use its length, 13, as the wrap
     * point.
     */
    SpannableStringBuilder[] panels;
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
    SpannableStringBuilder eleventhPanel;
    SpannableStringBuilder twelfthPanel;
    SpannableStringBuilder thirteenthPanel;
    /**
     * Only one timer should drive the text at a time; every replacement cancels the current one
     * first, and onPause clears it.
     */
    CountDownTimer timer;
    /**
     * The sentence that every panel copies; setupTitle can overwrite it before the copies are
     * made.
     */
    String text;
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ha3);

        rootLayout = findViewById(R.id.leerHa3);
        panelText = findViewById(R.id.tvha);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        text = "Hipólito toma helado de hielo";
        // Has to run before the copies below, so that they pick up the uppercase sentence when
        // that mode is on.
        setupTitle();

        // Thirteen independent copies, one per panel, so each can hold its own highlight range.
        firstPanel = new SpannableStringBuilder(text);
        secondPanel = new SpannableStringBuilder(text);
        thirdPanel = new SpannableStringBuilder(text);
        fourthPanel = new SpannableStringBuilder(text);
        fifthPanel = new SpannableStringBuilder(text);
        sixthPanel = new SpannableStringBuilder(text);
        seventhPanel = new SpannableStringBuilder(text);
        eighthPanel = new SpannableStringBuilder(text);
        ninthPanel = new SpannableStringBuilder(text);
        tenthPanel = new SpannableStringBuilder(text);
        eleventhPanel = new SpannableStringBuilder(text);
        twelfthPanel = new SpannableStringBuilder(text);
        thirteenthPanel = new SpannableStringBuilder(text);

        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int subduedColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        // One span object is shared by all the builders; each builder keeps its own range for it.
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan subduedSpan = new ForegroundColorSpan(subduedColor);

        // Offsets are [start, end) into the 29-character sentence: 0-2 "Hi", 2-4 "pó", 4-6 "li",
        // 6-8 "to". Offset 8 is a space, so the next word starts at 9. The uppercase sentence
        // keeps every letter at the same offset, so these ranges fit it as well.
        firstPanel.setSpan(highlightSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondPanel.setSpan(highlightSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanel.setSpan(highlightSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanel.setSpan(highlightSpan, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 9-11 "to" and 11-13 "ma" cover the second word; offset 13 is the next space.
        fifthPanel.setSpan(highlightSpan, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sixthPanel.setSpan(highlightSpan, 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 14-16 "he", 16-18 "la" and 18-20 "do" split the third word; 21-23 is "de", skipping the
        // spaces at 20 and 23.
        seventhPanel.setSpan(highlightSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        eighthPanel.setSpan(highlightSpan, 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ninthPanel.setSpan(highlightSpan, 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tenthPanel.setSpan(highlightSpan, 21, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In the last word, 24-26 is "hi", 26-27 is the single letter "e", and 27-29 "lo" reaches
        // the end of the text.
        eleventhPanel.setSpan(highlightSpan, 24, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        twelfthPanel.setSpan(highlightSpan, 26, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirteenthPanel.setSpan(highlightSpan, 27, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The order here fixes the display order and the length the timers wrap at.
        panels=new SpannableStringBuilder[]{firstPanel, secondPanel, thirdPanel, fourthPanel,
                fifthPanel, sixthPanel, seventhPanel, eighthPanel, ninthPanel, tenthPanel,
                eleventhPanel, twelfthPanel, thirteenthPanel};
        // Shows the first panel at once, replacing the plain sentence that setupTitle may have
        // set.
        panelText.setText(firstPanel);
    }

    /**
     * Applies the FontManager font to the panel view. With allCapsFlag on, it swaps in an
     * uppercase sentence and turns off the view's own caps transform, so the uppercase letters
     * come from the string itself.
     */
    private void setupTitle() {
        FontManager.applyTextViewFont(this, panelText);
        if (FontManager.allCapsFlag) {
            panelText.setAllCaps(false);
            text = "HIPÓLITO TOMA HELADO DE HIELO";
            panelText.setText("HIPÓLITO TOMA HELADO DE HIELO");
        }
    }

    /**
     * Hides the status bar, navigation bar and action bar: through view flags on rootLayout below
     * API 30, and through the window's insets controller from API 30 on.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            // IMMERSIVE_STICKY makes bars shown by a swipe hide again by themselves; the LAYOUT
            // flags keep the layout stable as the bars come and go.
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
            // Content is drawn edge to edge instead of being inset by the bars.
            window.setDecorFitsSystemWindows(false);

            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Cancels and drops the timer when the screen leaves the foreground; onResume always creates a
     * new one, so nothing is resumed from this object.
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
        // Repeated on each resume because the bars can reappear while the activity is in the
        // background.
        hideSystemBars();

        // Normal speed at 1.3 s per panel: the 13 panels take about 17 s, longer than the 10 s
        // run, so a full pass relies on onFinish restarting this object.
        timer = new CountDownTimer(10 * 1000, 1300) {
            // Kept in the anonymous timer object, so a restart from onFinish continues where the
            // last run stopped; each new timer begins at 0.
            int index = 0;

            @Override
            public void onTick(long l) {
                // Checked before display: after thirteenthPanel (index 12), the next tick sees 13
                // and shows firstPanel, so the order is 0..12 and then 0 again.
                if (index == panels.length) {
                    index = 0;
                }

                // The if chain maps each index to its named panel; only one branch matches per
                // tick, and the index advances once at the end.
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

                if (index == 5) {
                    panelText.setText(sixthPanel);
                }

                if (index == 6) {
                    panelText.setText(seventhPanel);
                }

                if (index == 7) {
                    panelText.setText(eighthPanel);
                }

                if (index == 8) {
                    panelText.setText(ninthPanel);
                }

                if (index == 9) {
                    panelText.setText(tenthPanel);
                }

                if (index == 10) {
                    panelText.setText(eleventhPanel);
                }

                if (index == 11) {
                    panelText.setText(twelfthPanel);
                }

                if (index == 12) {
                    panelText.setText(thirteenthPanel);
                }

                index++;
            }

            @Override
            public void onFinish() {
                // Starts the same object again through the field, continuing the cycle without
                // resetting index.
                timer.start();
            }
        };
        // Normal speed is the one shown as selected after every resume.
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        timer.start();

    }

    /**
     * Shows the reading instructions as a long toast; the panel timer keeps running.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los " +
                "paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * The running timer is stopped by onPause when finish() closes this screen.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerHa4.class);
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
     * Switches back to 1.3 s per panel; the new timer starts at index 0, so the sequence restarts
     * at the first panel.
     */
    public void asignarVelocidadNormal(View view) {
        // The check covers the null that onPause leaves in the field. Cancelling before the
        // reassignment stops the old timer, so two timers do not set the text at once.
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

                if (index == 5) {
                    panelText.setText(sixthPanel);
                }

                if (index == 6) {
                    panelText.setText(seventhPanel);
                }

                if (index == 7) {
                    panelText.setText(eighthPanel);
                }

                if (index == 8) {
                    panelText.setText(ninthPanel);
                }

                if (index == 9) {
                    panelText.setText(tenthPanel);
                }

                if (index == 10) {
                    panelText.setText(eleventhPanel);
                }

                if (index == 11) {
                    panelText.setText(twelfthPanel);
                }

                if (index == 12) {
                    panelText.setText(thirteenthPanel);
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
     * High speed at 1 s per panel: all 13 panels take about 13 s, so the loop again continues
     * across an onFinish restart.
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

                if (index == 5) {
                    panelText.setText(sixthPanel);
                }

                if (index == 6) {
                    panelText.setText(seventhPanel);
                }

                if (index == 7) {
                    panelText.setText(eighthPanel);
                }

                if (index == 8) {
                    panelText.setText(ninthPanel);
                }

                if (index == 9) {
                    panelText.setText(tenthPanel);
                }

                if (index == 10) {
                    panelText.setText(eleventhPanel);
                }

                if (index == 11) {
                    panelText.setText(twelfthPanel);
                }

                if (index == 12) {
                    panelText.setText(thirteenthPanel);
                }

                index++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        // Marks the high-speed icon as selected and resets the other two to white.
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        timer.start();
    }

    /**
     * Maximum speed at 700 ms per panel over a 10.5 s run: 13 panels take about 9.1 s, so a full
     * pass fits in one run before the restart.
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

                if (index == 5) {
                    panelText.setText(sixthPanel);
                }

                if (index == 6) {
                    panelText.setText(seventhPanel);
                }

                if (index == 7) {
                    panelText.setText(eighthPanel);
                }

                if (index == 8) {
                    panelText.setText(ninthPanel);
                }

                if (index == 9) {
                    panelText.setText(tenthPanel);
                }

                if (index == 10) {
                    panelText.setText(eleventhPanel);
                }

                if (index == 11) {
                    panelText.setText(twelfthPanel);
                }

                if (index == 12) {
                    panelText.setText(thirteenthPanel);
                }

                index++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        // Marks the maximum-speed icon as selected and resets the other two to white.
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        timer.start();
    }

}
