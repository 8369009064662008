/*
 * Shows a row of two-letter syllables and a second row with each syllable reversed, then uses a
 * repeating CountDownTimer to highlight one syllable at a time, first in the top row and then in
 * the bottom row. onCreate builds ten pre-coloured copies of the two strings. Each timer tick sets
 * one of those copies on a TextView, stepping through ten frames. The speed buttons replace the
 * timer with one whose tick interval is shorter, and remember the choice in selectedSpeed.
 * onResume rebuilds the timer from that choice after onPause has cancelled it.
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

public class leerAr2 extends AppCompatActivity {

    /**
     * Root of the layout; below API 30 it receives the system UI visibility flags that hide the
     * status and navigation bars.
     */
    private ViewGroup rootLayout;
    /**
     * Speed code read by onResume: 0 is normal (1300 ms ticks), 1 is high (1000 ms), 2 is maximum
     * (700 ms).
     */
    private int selectedSpeed = 0;

    /**
     * The one running animation timer; each speed method cancels it before replacing it, and
     * onPause cancels it and sets it to null.
     */
    CountDownTimer timer;
    TextView mainText, subText;
    ImageView speedNormalIcon, speedHighIcon, speedMaxIcon;

    /**
     * Plain text of the two rows; setupTexts may swap in an upper-case version before the
     * highlighted copies are built from these strings.
     */
    String syllables, reversedSyllables;
    /**
     * Each builder is a copy of one row with a single syllable coloured; panel N highlights the
     * Nth syllable.
     */
    SpannableStringBuilder syllablePanel1, syllablePanel2, syllablePanel3,
            syllablePanel4, syllablePanel5, reversedPanel1, reversedPanel2, reversedPanel3, reversedPanel4,
            reversedPanel5;

    /**
     * Only its length of 10 is read, by the tick handlers, to wrap the frame counter after frame
     * 9.
     */
    SpannableStringBuilder[] panels;

    /**
     * Starts the normal-speed cycle without touching the speed icons; onResume calls it only after
     * onPause has dropped the previous timer.
     */
    private void startAnimation() {
        // Runs 10 s with a tick about every 1.3 s; a tick arrives roughly once per interval rather
        // than at exact times.
        timer = new CountDownTimer(10000, 1300) {

            // The counter belongs to this timer object, so the restart in onFinish keeps counting
            // where the last run stopped; only a new timer begins again at frame 0.
            int frame = 0;

            // Restarting from onFinish makes the countdown loop forever until cancel() is called.
            public void onFinish() {
                timer.start();
            }

            public void onTick(long millisUntilFinished) {

                // Wraps after the tenth frame (index 9), so frames run 0 to 9 and then repeat.
                if(frame==panels.length)
                    frame=0;
                // Frame 0 also resets the bottom row to plain text, which removes the green
                // highlight left there by frame 9.
                if (frame == 0) {
                    mainText.setText(syllablePanel1);
                    subText.setText(reversedSyllables);
                }
                if (frame == 1) {
                    mainText.setText(syllablePanel2);
                }
                if (frame == 2) {
                    mainText.setText(syllablePanel3);
                }
                if (frame == 3) {
                    mainText.setText(syllablePanel4);
                }
                if (frame == 4) {
                    mainText.setText(syllablePanel5);
                }
                // Frame 5 moves the highlight to the bottom row and resets the top row to plain
                // text, so only one syllable is coloured at a time.
                if (frame == 5) {
                    subText.setText(reversedPanel1);
                    mainText.setText(syllables);
                }
                if (frame == 6) {
                    subText.setText(reversedPanel2);
                }
                if (frame == 7) {
                    subText.setText(reversedPanel3);
                }
                if (frame == 8) {
                    subText.setText(reversedPanel4);
                }
                if (frame == 9) {
                    subText.setText(reversedPanel5);
                }

                ++frame;
            }
        };
        timer.start();

    }

    /**
     * Sets the font on both rows; when the caps flag is on, it replaces the text with upper-case
     * strings instead of relying on setAllCaps.
     */
    private void setupTexts() {
        FontManager.applyTextViewFont(this, mainText);
        FontManager.applyTextViewFont(this, subText);

        // onCreate must call this before building the panels, because the panels copy whatever
        // syllables and reversedSyllables hold at that moment.
        if (FontManager.allCapsFlag) {
            mainText.setAllCaps(false);
            subText.setAllCaps(false);
            syllables = "AR UR ER OR IR";
            reversedSyllables = "RA RU RE RO RI";
            mainText.setText(syllables);
            subText.setText(reversedSyllables);
        }
    }

    /**
     * Hides the status and navigation bars and the action bar, using the pre-API-30 flag method or
     * the newer insets controller.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets content draw under the system bar area, so hiding the bars does not leave an
            // empty band.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Hidden bars reappear briefly when the user swipes from the edge, then hide
                // again.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    /**
     * Switches to the high speed by replacing the timer; the view argument is never read, so
     * onResume passes null.
     */
    public void asignarVelocidadAlta(View view) {
        if (timer != null) {
            timer.cancel();
        }

        // Same ten-frame cycle as the normal speed, but ticks about every 1 s, so a full cycle
        // takes about 10 s instead of about 13 s.
        timer = new CountDownTimer(10000, 1000) {

            int frame = 0;

            public void onFinish() {
                timer.start();
            }

            public void onTick(long millisUntilFinished) {

                if(frame==panels.length)
                    frame=0;
                if (frame == 0) {
                    mainText.setText(syllablePanel1);
                    subText.setText(reversedSyllables);
                }
                if (frame == 1) {
                    mainText.setText(syllablePanel2);
                }
                if (frame == 2) {
                    mainText.setText(syllablePanel3);
                }
                if (frame == 3) {
                    mainText.setText(syllablePanel4);
                }
                if (frame == 4) {
                    mainText.setText(syllablePanel5);
                }
                if (frame == 5) {
                    subText.setText(reversedPanel1);
                    mainText.setText(syllables);
                }
                if (frame == 6) {
                    subText.setText(reversedPanel2);
                }
                if (frame == 7) {
                    subText.setText(reversedPanel3);
                }
                if (frame == 8) {
                    subText.setText(reversedPanel4);
                }
                if (frame == 9) {
                    subText.setText(reversedPanel5);
                }

                ++frame;
            }
        };

        speedNormalIcon.setBackgroundColor(Color.WHITE);
        // The light blue background marks the chosen speed icon; the other two are reset to white.
        speedHighIcon.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 1;
        speedMaxIcon.setBackgroundColor(Color.WHITE);

        timer.start();

    }

    /**
     * Switches to the maximum speed; like the other speed methods, it restarts the cycle at frame
     * 0.
     */
    public void asignarVelocidadMaxima(View view) {
        if (timer != null) {
            timer.cancel();

        }
        // Ticks about every 700 ms, so ten frames take about 7 s and the 10.5 s run ends part-way
        // through a cycle, which the carried-over counter continues after the restart.
        timer = new CountDownTimer(10500, 700) {

            int frame = 0;

            public void onFinish() {
                timer.start();
            }

            public void onTick(long millisUntilFinished) {

                if(frame==panels.length)
                    frame=0;
                if (frame == 0) {
                    mainText.setText(syllablePanel1);
                    subText.setText(reversedSyllables);
                }
                if (frame == 1) {
                    mainText.setText(syllablePanel2);
                }
                if (frame == 2) {
                    mainText.setText(syllablePanel3);
                }
                if (frame == 3) {
                    mainText.setText(syllablePanel4);
                }
                if (frame == 4) {
                    mainText.setText(syllablePanel5);
                }
                if (frame == 5) {
                    subText.setText(reversedPanel1);
                    mainText.setText(syllables);
                }
                if (frame == 6) {
                    subText.setText(reversedPanel2);
                }
                if (frame == 7) {
                    subText.setText(reversedPanel3);
                }
                if (frame == 8) {
                    subText.setText(reversedPanel4);
                }
                if (frame == 9) {
                    subText.setText(reversedPanel5);
                }

                ++frame;
            }
        };

        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 2;

        timer.start();

    }

    /**
     * Switches back to the normal 1.3 s speed and highlights the normal icon; unlike
     * startAnimation, it also updates the icons and selectedSpeed.
     */
    public void asignarVelocidadNormal(View view) {
        if (timer != null) {
            timer.cancel();

        }

        timer = new CountDownTimer(10000, 1300) {

            int frame = 0;

            public void onFinish() {
                timer.start();
            }

            public void onTick(long millisUntilFinished) {

                if(frame==panels.length)
                    frame=0;
                if (frame == 0) {
                    mainText.setText(syllablePanel1);
                    subText.setText(reversedSyllables);
                }
                if (frame == 1) {
                    mainText.setText(syllablePanel2);
                }
                if (frame == 2) {
                    mainText.setText(syllablePanel3);
                }
                if (frame == 3) {
                    mainText.setText(syllablePanel4);
                }
                if (frame == 4) {
                    mainText.setText(syllablePanel5);
                }
                if (frame == 5) {
                    subText.setText(reversedPanel1);
                    mainText.setText(syllables);
                }
                if (frame == 6) {
                    subText.setText(reversedPanel2);
                }
                if (frame == 7) {
                    subText.setText(reversedPanel3);
                }
                if (frame == 8) {
                    subText.setText(reversedPanel4);
                }
                if (frame == 9) {
                    subText.setText(reversedPanel5);
                }

                ++frame;
            }
        };

        speedNormalIcon.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 0;
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(Color.WHITE);

        timer.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ar2);
        rootLayout = (ViewGroup) findViewById(R.id.leerAr2);
        mainText = (TextView) findViewById(R.id.tv1);
        subText = (TextView) findViewById(R.id.tv2);
        speedNormalIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        speedHighIcon = (ImageView) findViewById(R.id.ivVelocidadAlta);
        speedMaxIcon = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        // Mixed-case default; both strings are 14 characters, which the fixed span offsets below
        // depend on.
        syllables = "Ar Ur Er Or Ir";
        reversedSyllables = "Ra Ru Re Ro Ri";

        setupTexts();

        syllablePanel1 = new SpannableStringBuilder(syllables);
        syllablePanel2 = new SpannableStringBuilder(syllables);
        syllablePanel3 = new SpannableStringBuilder(syllables);
        syllablePanel4 = new SpannableStringBuilder(syllables);
        syllablePanel5 = new SpannableStringBuilder(syllables);

        reversedPanel1 = new SpannableStringBuilder(reversedSyllables);
        reversedPanel2 = new SpannableStringBuilder(reversedSyllables);
        reversedPanel3 = new SpannableStringBuilder(reversedSyllables);
        reversedPanel4 = new SpannableStringBuilder(reversedSyllables);
        reversedPanel5 = new SpannableStringBuilder(reversedSyllables);

        // Only the highlight colour and the accent colour end up in spans below.
        int light   = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int dim     = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int green   = ContextCompat.getColor(this, R.color.colorAccent);
        int violet  = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan lightSpan = new ForegroundColorSpan(light);
        ForegroundColorSpan dimSpan = new ForegroundColorSpan(dim);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(green);
        ForegroundColorSpan violetSpan = new ForegroundColorSpan(violet);

        // Offsets mark each two-letter syllable plus its trailing space: in "Ar Ur Er Or Ir", 0 to
        // 3 is "Ar ", 9 to 12 is "Or ", and 12 to 14 is the final "Ir" with no space after it.
        syllablePanel1.setSpan(lightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanel2.setSpan(lightSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanel3.setSpan(lightSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanel4.setSpan(lightSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanel5.setSpan(lightSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The reversed row uses the same offsets with the accent colour; for example, 3 to 6
        // covers "Ru ".
        reversedPanel1.setSpan(greenSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reversedPanel2.setSpan(greenSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reversedPanel3.setSpan(greenSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reversedPanel4.setSpan(greenSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reversedPanel5.setSpan(greenSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panels = new SpannableStringBuilder[]{syllablePanel1, syllablePanel2,
                syllablePanel3, syllablePanel4, syllablePanel5,
                reversedPanel1, reversedPanel2, reversedPanel3, reversedPanel4,
                reversedPanel5};

        // Shows the first highlight straight away, before onResume starts the timer.
        mainText.setText(syllablePanel1);
    }

    /**
     * Cancels the timer so ticks stop updating the views while the activity is hidden, and drops
     * it so onResume builds a new one.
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

    /**
     * Hides the system bars again and restarts the animation at the last chosen speed; any value
     * other than 1 or 2 falls back to normal speed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        if (selectedSpeed == 1)
            asignarVelocidadAlta(null);
        else if (selectedSpeed == 2)
            asignarVelocidadMaxima(null);
        else
            startAnimation();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. " +
                "En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the next reading screen and finishes this one; onPause then cancels the timer.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerAr3.class));
        finish();
    }

    /**
     * Stops the animation and returns to the entry screen, finishing this activity so it is not
     * left on the back stack.
     */
    public void onbtnVolverClick(View view) {
        if (timer != null) {
            timer.cancel();
        }
        startActivity(new Intent(this, ArEntradaActivity.class));
        finish();
    }
}
