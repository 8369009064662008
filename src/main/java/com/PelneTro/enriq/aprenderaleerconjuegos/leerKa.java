/*
 * Plays an assisted-reading drill that shows one line of five syllables and highlights them one at
 * a time in an endless loop. onCreate builds five copies of the line, each with a colour span over
 * a different syllable, and a CountDownTimer steps through them, re-arming itself in onFinish so
 * the loop does not end on its own. The three speed icons replace the timer with one that ticks at
 * a different interval and record the choice in selectedSpeed, which onResume reads to restart at
 * that speed. onPause cancels and drops the timer, and the arrow buttons open the next drill or
 * the entry screen and finish this one.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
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

public class leerKa extends AppCompatActivity {

    /**
     * Holds the five highlighted copies in order; the tick handlers read only its length, as the
     * point where the panel index wraps.
     */
    SpannableStringBuilder[] panelSpans;

    private ViewGroup rootLayout;
    TextView textView;
    ImageView normalSpeedIcon, fastSpeedIcon, maxSpeedIcon;
    /**
     * The one timer driving the highlight; it is null after onPause until onResume or a speed icon
     * builds a new one.
     */
    CountDownTimer timer;
    // 0 normal, 1 high, 2 max: the speed last picked with the icons.
    private int selectedSpeed = 0;

    SpannableStringBuilder panelSpan1;
    SpannableStringBuilder panelSpan2;
    SpannableStringBuilder panelSpan3;
    SpannableStringBuilder panelSpan4;
    SpannableStringBuilder panelSpan5;

    /**
     * The line shown in every panel; setupTextView may replace it with an uppercase form before
     * the panels are copied from it.
     */
    String syllableText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ka);

        rootLayout = findViewById(R.id.leerKa);
        textView = (TextView) findViewById(R.id.tvka);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        syllableText = "ko ki ka ku ke";

        // Must run before the builders below are made, since they copy syllableText as it stands
        // after this call.
        setupTextView();

        panelSpan1 = new SpannableStringBuilder(syllableText);
        panelSpan2 = new SpannableStringBuilder(syllableText);
        panelSpan3 = new SpannableStringBuilder(syllableText);
        panelSpan4 = new SpannableStringBuilder(syllableText);
        panelSpan5 = new SpannableStringBuilder(syllableText);

        int colorSelected = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorNonSelected = ContextCompat.getColor(this, R.color.colorLetrasDiluida);


        ForegroundColorSpan colorSelectedSpan = new ForegroundColorSpan(colorSelected);
        ForegroundColorSpan colorNonSelectedSpan = new ForegroundColorSpan(colorNonSelected);

        // Each range covers one syllable plus the space after it: in the 14-character "ko ki ka ku
        // ke", 0..3 is "ko " and 12..14 is the final "ke", which has no trailing space. The same
        // span object is attached to five separate builders, and each builder keeps its own range
        // for it.
        panelSpan1.setSpan(colorSelectedSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     //ko
        panelSpan2.setSpan(colorSelectedSpan, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     //ki
        panelSpan3.setSpan(colorSelectedSpan, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     //ka
        panelSpan4.setSpan(colorSelectedSpan, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    //ku
        panelSpan5.setSpan(colorSelectedSpan, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //ke

        panelSpans = new SpannableStringBuilder[]{panelSpan1, panelSpan2, panelSpan3, panelSpan4, panelSpan5};

        // Shows the first panel straight away, before onResume starts the timer.
        textView.setText(panelSpan1);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Stops the highlight loop while the screen is not visible; the next onResume builds a
        // fresh timer.
        if (timer != null) {
            timer.cancel();
        }

        // Establecer el temporizador a null después de cancelarlo
        if (timer != null) {
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        applyFullscreen();
        // Restarts from the first panel at the speed last picked with the icons, 1300 ms if none.
        if (selectedSpeed == 1) {
            // The speed methods never read their view argument, so null is passed; these calls
            // also repaint the icon backgrounds.
            asignarVelocidadAlta(null);
        } else if (selectedSpeed == 2) {
            asignarVelocidadMaxima(null);
        } else {
            startTimer();
        }
    }


    /**
     * Builds and starts a 1300 ms timer without touching the icons or selectedSpeed; it is used
     * only for the default speed on resume.
     */
    private void startTimer() {

        timer = new CountDownTimer(10000, 1300) {
            // The panel index lives in the timer object, so every newly built timer starts from
            // panel 1.
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                // Wraps after the fifth panel: i runs 0, 1, 2, 3, 4, and on the sixth tick it is
                // reset to 0 and panel 1 shows again.
                if (i == panelSpans.length) {
                    i = 0;
                }

                if (i == 0) {
                    textView.setText(panelSpan1);
                }

                if (i == 1) {
                    textView.setText(panelSpan2);
                }

                if (i == 2) {
                    textView.setText(panelSpan3);
                }

                if (i == 3) {
                    textView.setText(panelSpan4);
                }

                if (i == 4) {
                    textView.setText(panelSpan5);
                }

                i++;

            }

            @Override
            public void onFinish() {
                // While the field still holds this timer, restarting it keeps its i, so the cycle
                // carries on from the panel it had reached instead of going back to panel 1 every
                // 10000 ms.
                timer.start();
            }

        };

        timer.start();
    }

    /**
     * Applies the app font. With the all-caps setting, the source text itself is uppercased and
     * the view's caps transform is switched off, so the spans built later sit on the same
     * uppercase characters that are shown. "KO KI KA KU KE" is also 14 characters, so the ranges
     * in onCreate stay valid.
     */
    private void setupTextView() {
        FontManager.applyTextViewFont(this, textView);
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            // Establecer el texto inicial en mayúsculas
            syllableText = "KO KI KA KU KE";
            // This plain text is replaced by panelSpan1 at the end of onCreate.
            textView.setText(syllableText);
        }
    }

    /**
     * Hides the status bar, navigation bar and action bar; it is called from onResume so this is
     * reapplied whenever the screen returns.
     */
    private void applyFullscreen() {
        // API 30 and up use WindowInsetsController; older versions fall back to system UI flags on
        // the root layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        } else {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            // Sticky immersive mode lets a swipe show the bars only briefly before they hide
            // again.
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Shows the instructions as a long toast and changes nothing else.
     */
    public void onbtnHelpClick(View view) {

        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Replaces the running timer with a 1300 ms one, marks the normal icon and stores speed 0, so
     * onResume restarts at this speed.
     */
    public void asignarVelocidadNormal(View view) {
        // Cancelling first keeps two timers from writing to the same TextView at different rates.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(10000, 1300) {
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                if (i == panelSpans.length) {
                    i = 0;
                }

                if (i == 0) {
                    textView.setText(panelSpan1);
                }

                if (i == 1) {
                    textView.setText(panelSpan2);
                }

                if (i == 2) {
                    textView.setText(panelSpan3);
                }

                if (i == 3) {
                    textView.setText(panelSpan4);
                }

                if (i == 4) {
                    textView.setText(panelSpan5);
                }

                i++;

            }

            @Override
            public void onFinish() {
                timer.start();
            }

        };

        // The chosen icon gets the light-blue background 0xffd0dffb and the other two get opaque
        // white.
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        selectedSpeed = 0;
        fastSpeedIcon.setBackgroundColor(0xffffffff);
        maxSpeedIcon.setBackgroundColor(0xffffffff);
        timer.start();
    }

    /**
     * Same loop as the normal speed but with a 1000 ms tick, storing speed 1.
     */
    public void asignarVelocidadAlta(View view) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(10000, 1000) {
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                if (i == panelSpans.length) {
                    i = 0;
                }

                if (i == 0) {
                    textView.setText(panelSpan1);
                }

                if (i == 1) {
                    textView.setText(panelSpan2);
                }

                if (i == 2) {
                    textView.setText(panelSpan3);
                }

                if (i == 3) {
                    textView.setText(panelSpan4);
                }

                if (i == 4) {
                    textView.setText(panelSpan5);
                }

                i++;

            }

            @Override
            public void onFinish() {
                timer.start();
            }

        };

        normalSpeedIcon.setBackgroundColor(0xffffffff);
        fastSpeedIcon.setBackgroundColor(0xffd0dffb);
        selectedSpeed = 1;
        maxSpeedIcon.setBackgroundColor(0xffffffff);
        timer.start();
    }

    /**
     * Fastest speed, with a 700 ms tick, storing speed 2.
     */
    public void asignarVelocidadMaxima(View view) {

        if (timer != null) {
            timer.cancel();
        }
        // A 10500 ms run is exactly 15 intervals of 700 ms, which is three full passes over the
        // five panels.
        timer = new CountDownTimer(10500, 700) {
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                if (i == panelSpans.length) {
                    i = 0;
                }

                if (i == 0) {
                    textView.setText(panelSpan1);
                }

                if (i == 1) {
                    textView.setText(panelSpan2);
                }

                if (i == 2) {
                    textView.setText(panelSpan3);
                }

                if (i == 3) {
                    textView.setText(panelSpan4);
                }

                if (i == 4) {
                    textView.setText(panelSpan5);
                }

                i++;

            }

            @Override
            public void onFinish() {
                timer.start();
            }

        };

        normalSpeedIcon.setBackgroundColor(0xffffffff);
        fastSpeedIcon.setBackgroundColor(0xffffffff);
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);
        selectedSpeed = 2;
        timer.start();
    }

    /**
     * Opens the second drill and closes this one; onPause cancels the timer on the way out.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerKa2.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View view) {
        // Cancels the timer explicitly before returning to the entry screen; onPause would also
        // cancel it.
        if (timer != null) {
            timer.cancel();
        }
        Intent intent = new Intent(this, KaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
