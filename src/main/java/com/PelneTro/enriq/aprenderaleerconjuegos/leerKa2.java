/*
 * Shows the second drill line of five syllables and highlights them in turn on a repeating
 * CountDownTimer. onCreate copies the line into five spannable builders, each with one syllable
 * coloured, and the timer's ticks show them in order, restarting itself when each 10000 ms run
 * ends. The speed icons swap the timer for one with a 1000 ms or 700 ms tick, but the choice is
 * not stored: onResume always restarts at the 1300 ms speed and marks the normal icon. onPause
 * cancels and clears the timer, and the arrow buttons move on to the third drill or back to the
 * entry screen.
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

public class leerKa2 extends AppCompatActivity {

    /**
     * Only its length is read, as the point where the panel index wraps in each tick.
     */
    SpannableStringBuilder[] panelSpans;

    private ViewGroup rootLayout;
    TextView textView;
    ImageView normalSpeedIcon, fastSpeedIcon, maxSpeedIcon;
    /**
     * The current highlight timer, or null between onPause and the next start.
     */
    CountDownTimer timer;

    SpannableStringBuilder panelSpan1;
    SpannableStringBuilder panelSpan2;
    SpannableStringBuilder panelSpan3;
    SpannableStringBuilder panelSpan4;
    SpannableStringBuilder panelSpan5;

    /**
     * Source text for all five panels; setupTextView may swap it for the uppercase form first.
     */
    String syllableText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ka2);

        rootLayout = findViewById(R.id.leerKa2);
        textView = findViewById(R.id.tvka);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        syllableText = "Ki Ke Ku Ka Ko";

        // Runs before the builders are created, so an uppercase swap is what they copy.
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

        // In "Ki Ke Ku Ka Ko" (14 characters), the ranges 0..3, 3..6, 6..9 and 9..12 each take a
        // syllable and its following space, and 12..14 takes the last syllable. The uppercase form
        // has the same length, so these offsets hold either way.
        panelSpan1.setSpan(colorSelectedSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     //Ki
        panelSpan2.setSpan(colorSelectedSpan, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     //Ke
        panelSpan3.setSpan(colorSelectedSpan, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     //Ku
        panelSpan4.setSpan(colorSelectedSpan, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    //ka
        panelSpan5.setSpan(colorSelectedSpan, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //ko

        panelSpans = new SpannableStringBuilder[]{panelSpan1, panelSpan2, panelSpan3, panelSpan4, panelSpan5};

        // Panel 1 stays visible until onResume starts the timer.
        textView.setText(panelSpan1);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Stops the loop while the screen is hidden; onResume creates a new timer.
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
        // Always restarts at 1300 ms, whichever speed icon was tapped last, and the lines below
        // mark the normal icon to match.
        startTimer();
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        fastSpeedIcon.setBackgroundColor(0xffffffff);
        maxSpeedIcon.setBackgroundColor(0xffffffff);
    }


    /**
     * Creates and starts the default 1300 ms timer; the caller sets the icon colours.
     */
    private void startTimer() {

        timer = new CountDownTimer(10000, 1300) {
            // The index is kept in the anonymous timer, so each newly built timer begins at panel
            // 1.
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                // Once i reaches 5, after the fifth panel, the index returns to 0 and panel 1 is
                // shown again.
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
                // The timer held in the field restarts with its i intact, so the cycle continues
                // from where it stopped rather than resetting with each run.
                timer.start();
            }

        };

        timer.start();
    }

    /**
     * Sets the app font. With the all-caps setting, the text itself is uppercased and the view's
     * caps transform is turned off, so the coloured spans sit on the uppercase characters shown.
     */
    private void setupTextView() {
        FontManager.applyTextViewFont(this, textView);
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            // Establecer el texto inicial en mayúsculas
            syllableText = "KI KE KU KA KO";
            // Overwritten by panelSpan1 at the end of onCreate.
            textView.setText(syllableText);
        }
    }

    /**
     * Hides the system bars and action bar each time the activity resumes.
     */
    private void applyFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe shows the hidden bars only briefly.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            // Ocultar ActionBar (API 30+)
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        } else {
            // Ocultar ActionBar (API 29-)
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            // Ocultar barras (API 29-)
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Shows the instructions as a long toast.
     */
    public void onbtnHelpClick(View view) {

        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Cancels the current timer so only one drives the text, then starts a 1300 ms one and marks
     * the normal icon; no speed is stored.
     */
    public void asignarVelocidadNormal(View view) {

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

        // The selected icon gets 0xffd0dffb and the others get opaque white.
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        fastSpeedIcon.setBackgroundColor(0xffffffff);
        maxSpeedIcon.setBackgroundColor(0xffffffff);
        timer.start();
    }

    /**
     * Same loop with a 1000 ms tick and the middle icon marked.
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
        maxSpeedIcon.setBackgroundColor(0xffffffff);
        timer.start();
    }

    /**
     * Same loop with a 700 ms tick; the 10500 ms run is 15 intervals, which is three passes over
     * the five panels.
     */
    public void asignarVelocidadMaxima(View view) {


        if (timer != null) {
            timer.cancel();
        }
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
        timer.start();
    }

    /**
     * Opens the third drill and finishes this one; onPause cancels the timer.
     */
    public void onbtnSiguienteClick(View view) {

        Intent intent = new Intent(this, leerKa3.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View view) {

        // Cancels the timer explicitly before going back; onPause would also do it.
        if (timer != null) {
            timer.cancel();
        }
        Intent intent = new Intent(this, KaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
