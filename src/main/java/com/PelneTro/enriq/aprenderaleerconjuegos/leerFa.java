/*
 * Runs a timed highlighting exercise on the syllables "fu fe fo fi fa". A CountDownTimer shows
 * five styled copies of the text in one TextView, each with one syllable coloured in the highlight
 * colour, and cycles through them. Each timer carries its own counter i starting at 0, so every
 * new timer, whether built in onResume or by a speed handler, begins again at panel1. tickInterval
 * remembers the last chosen speed for the timer onResume builds. onPause cancels and clears the
 * timer, and the arrow buttons lead to leerFa2 or to the entry screen.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class leerFa extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textView;
    ImageView normalSpeedIcon, fastSpeedIcon, maxSpeedIcon;
    /**
     * Timer currently ticking, or null after onPause; each timer's onFinish restarts whatever this
     * field holds.
     */
    CountDownTimer timer;
    /**
     * Interval of the last chosen speed, 1300 ms until one is picked; startTimer reads it, and the
     * value 700 also selects the 10500 ms run.
     */
    private long tickInterval = 1300;
    String fullText;

    SpannableStringBuilder panel1;
    SpannableStringBuilder panel2;
    SpannableStringBuilder panel3;
    SpannableStringBuilder panel4;
    SpannableStringBuilder panel5;
    /**
     * Only its length, 5, is read, to wrap each timer's counter; the if chains pick the panel.
     */
    SpannableStringBuilder[] panels;

    /**
     * Counter i lives inside the anonymous timer, so a restart from onFinish keeps it while a new
     * timer starts at 0. Example: the first tick comes at once and shows panel1; after the tick
     * that shows panel5 i is 5, and the next tick resets it to 0.
     */
    private void startTimer() {
        timer = new CountDownTimer(tickInterval == 700 ? 10500 : 10000, tickInterval) {
            int i = 0;
            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                // Restarting the same object keeps i, so the syllables continue in order across
                // each 10 s run instead of jumping back to "fu".
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (i == panels.length)
                    i = 0;

                if (i == 0)
                    textView.setText(panel1);
                if (i == 1)
                    textView.setText(panel2);
                if (i == 2)
                    textView.setText(panel3);
                if (i == 3)
                    textView.setText(panel4);
                if (i == 4)
                    textView.setText(panel5);
                i++;
            }
        };

        timer.start();
    }

    /**
     * Has to run before onCreate copies fullText into the panels. The uppercase text is also 14
     * characters, so the same offsets select the same syllables.
     */
    @SuppressLint("SetTextI18n")
    private void configureText() {
        FontManager.applyTextViewFont(this, textView);

        // In capital-letter mode the syllables are shown in uppercase
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            fullText = "FU FE FO FI FA";
            textView.setText("FU FE FO FI FA");
        }
    }

    /**
     * Called from onResume so the bars are hidden again each time the screen returns; below API 30
     * the flags go on rootLayout, from API 30 through WindowInsetsController.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            @SuppressLint("InlinedApi")
            int systemUiFlags =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;

            rootLayout.setSystemUiVisibility(systemUiFlags);
        } else { // Use new API on Android 11+ (API 30+)
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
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
     * Click handler for the fast speed icon. Cancelling first keeps a single timer updating the
     * text; the new 1000 ms timer starts with i at 0 and ticks at once, so the highlight jumps
     * back to "fu". The interval is stored for the timer onResume builds.
     */
    public void asignarVelocidadAlta(View v) {
        if (timer != null) {
            timer.cancel();
        }

        tickInterval = 1000;
        timer = new CountDownTimer(10 * 1000, 1000) {
            int i = 0;
            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (i == panels.length)
                    i = 0;

                if (i == 0)
                    textView.setText(panel1);
                if (i == 1)
                    textView.setText(panel2);
                if (i == 2)
                    textView.setText(panel3);
                if (i == 3)
                    textView.setText(panel4);
                if (i == 4)
                    textView.setText(panel5);
                i++;
            }
        };

        // The chosen icon gets the selection background 0xFFD0DFFB and the other two white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    /**
     * Same steps at 700 ms; 10500 is 15 × 700, the run length startTimer also uses for this
     * interval.
     */
    public void asignarVelocidadMaxima(View v) {
        if (timer != null) {
            timer.cancel();
        }

        tickInterval = 700;
        timer = new CountDownTimer(10500, 700) {
            int i = 0;
            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (i == panels.length)
                    i = 0;

                if (i == 0)
                    textView.setText(panel1);
                if (i == 1)
                    textView.setText(panel2);
                if (i == 2)
                    textView.setText(panel3);
                if (i == 3)
                    textView.setText(panel4);
                if (i == 4)
                    textView.setText(panel5);
                i++;
            }
        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        timer.start();
    }

    /**
     * Same steps at 1300 ms, with the normal icon marked instead.
     */
    public void asignarVelocidadNormal(View v) {
        if (timer != null) {
            timer.cancel();
        }

        tickInterval = 1300;
        timer = new CountDownTimer(10 * 1000, 1300) {
            int i = 0;
            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (i == panels.length)
                    i = 0;

                if (i == 0)
                    textView.setText(panel1);
                if (i == 1)
                    textView.setText(panel2);
                if (i == 2)
                    textView.setText(panel3);
                if (i == 3)
                    textView.setText(panel4);
                if (i == 4)
                    textView.setText(panel5);
                i++;
            }
        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    /**
     * Order matters: textView must be found before configureText uses it, and fullText must have
     * its final case before the five builders copy it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_fa);

        rootLayout = findViewById(R.id.leerFa);

        textView = findViewById(R.id.tvfa);

        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Base text
        fullText = "fu fe fo fi fa";
        // Apply the font and the letter case setting
        configureText();

        panel1 = new SpannableStringBuilder(fullText);
        panel2 = new SpannableStringBuilder(fullText);
        panel3 = new SpannableStringBuilder(fullText);
        panel4 = new SpannableStringBuilder(fullText);
        panel5 = new SpannableStringBuilder(fullText);

        // Each panel highlights one syllable in the highlight colour
        int colorPink, colorLightBlue;
        colorPink = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        colorLightBlue = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan pinkColor = new ForegroundColorSpan(colorPink);
        ForegroundColorSpan colorSpanPanel = new ForegroundColorSpan(colorLightBlue);

        // Offsets are end-exclusive in the 14-character text: 0..3 is "fu " with its trailing
        // space and 12..14 is the final "fa". So each of the first four spans includes one space,
        // and the last ends exactly at the text's length.
        panel1.setSpan(pinkColor, 0, 3, SPAN_EXCLUSIVE_EXCLUSIVE);

        panel2.setSpan(pinkColor, 3, 6, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel3.setSpan(pinkColor, 6, 9, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel4.setSpan(pinkColor, 9, 12, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel5.setSpan(pinkColor, 12, 14, SPAN_EXCLUSIVE_EXCLUSIVE);

        // Array for panels
        panels = new SpannableStringBuilder[]{panel1, panel2, panel3, panel4, panel5};

        // Starting the timer here as well would leave a second one ticking, since startTimer
        // overwrites the field without cancelling.
        textView.setText(panel1); // The first panel is initially shown

        /* startTimer() is called in onResume() */
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while the screen is not in front. onResume creates a new timer at the
        // selected interval, which starts again at panel1.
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
        hideSystemUi();
        // startTimer overwrites the field without cancelling, so it relies on onPause having
        // stopped the previous timer.
        startTimer();
    }

    public void onbtnHelpClick(View v)
    {
        String text = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this,text,Toast.LENGTH_LONG).show();
    }

    /**
     * Opens leerFa2 and finishes this screen; onPause stops the timer as the activity leaves the
     * front.
     */
    public void onbtnSiguienteClick(View v)
    {
        Intent intent = new Intent(this,leerFa2.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View v)
    {
        // Stops the timer before leaving for the entry screen; the null check covers a timer
        // already cleared by onPause.
        if (timer != null) {
            timer.cancel();
        }

        Intent intent = new Intent(this, FaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
