/*
 * Runs a timed reading exercise on one Spanish sentence. A CountDownTimer puts twenty copies of
 * the sentence into a single TextView, one per tick, each with a different syllable coloured in
 * the highlight colour, and wraps back to the first after the last. onCreate fixes the letter case
 * of fullText through configureText and then builds the styled copies from it. onResume hides the
 * system bars and starts the timer, which restarts itself from onFinish so the cycle runs until
 * cancelled. The speed handlers replace the timer with one at 1300, 1000 or 700 ms and record the
 * interval in tickInterval. The panel position is the shared field index, so a speed change
 * continues where the cycle was.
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

public class leerDra3 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textView;
    ImageView normalSpeedIcon, fastSpeedIcon, maxSpeedIcon;
    /**
     * Timer currently ticking, or null after onPause. Each timer's onFinish restarts whatever this
     * field holds, so it has to point at that timer while it runs.
     */
    CountDownTimer timer;
    /** Tick interval of the last chosen speed, used when the timer is rebuilt in onResume. */
    private long tickInterval = 1300;
    /**
     * Position in panels of the panel the next tick shows. It reaches 20 after panel20 is shown
     * and is reset to 0 on the following tick; every timer in this class advances this same field.
     */
    int index;
    /**
     * Sentence the panels are copied from. configureText may swap it for the uppercase form, which
     * has the same 50 characters, so the span offsets still mark the same syllables.
     */
    String fullText;

    SpannableStringBuilder panel1;
    SpannableStringBuilder panel2;
    SpannableStringBuilder panel3;
    SpannableStringBuilder panel4;
    SpannableStringBuilder panel5;
    SpannableStringBuilder panel6;
    SpannableStringBuilder panel7;
    SpannableStringBuilder panel8;
    SpannableStringBuilder panel9;
    SpannableStringBuilder panel10;
    SpannableStringBuilder panel11;
    SpannableStringBuilder panel12;
    SpannableStringBuilder panel13;
    SpannableStringBuilder panel14;
    SpannableStringBuilder panel15;
    SpannableStringBuilder panel16;
    SpannableStringBuilder panel17;
    SpannableStringBuilder panel18;
    SpannableStringBuilder panel19;
    SpannableStringBuilder panel20;
    /**
     * Only its length, 20, is read, by the wrap check in showNextPanel; which panel is shown comes
     * from the if chain there.
     */
    SpannableStringBuilder[] panels;

    /**
     * Uses the interval of the last chosen speed, which is the normal 1300 ms until one is chosen.
     */
    private void startTimer() {
        // CountDownTimer calls onTick once as soon as it starts and then every tickInterval ms.
        // The 10 s total only bounds one run.
        timer = new CountDownTimer(tickInterval == 700 ? 10500 : 10000, tickInterval) {
            // Starting this timer again from onFinish repeats the run, so the panels cycle until
            // cancel() is called.
            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }
        };

        timer.start();
    }

    /**
     * Has to run before onCreate copies fullText into the panels, because each builder takes the
     * text as it stands at that moment.
     */
    @SuppressLint("SetTextI18n")
    private void configureText() {
        FontManager.applyTextViewFont(this, textView);

        // In capital-letter mode the sentence is shown in uppercase
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            fullText = "EN EL ZOO HAY COCODRILOS, DROMEDARIOS Y AVESTRUCES";
            textView.setText("EN EL ZOO HAY COCODRILOS, DROMEDARIOS Y AVESTRUCES");
        }
    }

    /**
     * Shows the panel at index, then moves index on. Example: after panel20 is shown index is 20,
     * so the next call resets it to 0 and shows panel1. The chain needs one case for each entry of
     * panels, since the array only supplies the wrap length.
     */
    @SuppressLint("SetTextI18n")
    private void showNextPanel() {
        if (index == panels.length)
            index = 0;

        if (index == 0)
            textView.setText(panel1);
        if (index == 1)
            textView.setText(panel2);
        if (index == 2)
            textView.setText(panel3);
        if (index == 3)
            textView.setText(panel4);
        if (index == 4)
            textView.setText(panel5);
        if (index == 5)
            textView.setText(panel6);
        if (index == 6)
            textView.setText(panel7);
        if (index == 7)
            textView.setText(panel8);
        if (index == 8)
            textView.setText(panel9);
        if (index == 9)
            textView.setText(panel10);
        if (index == 10)
            textView.setText(panel11);
        if (index == 11)
            textView.setText(panel12);
        if (index == 12)
            textView.setText(panel13);
        if (index == 13)
            textView.setText(panel14);
        if (index == 14)
            textView.setText(panel15);
        if (index == 15)
            textView.setText(panel16);
        if (index == 16)
            textView.setText(panel17);
        if (index == 17)
            textView.setText(panel18);
        if (index == 18)
            textView.setText(panel19);
        if (index == 19)
            textView.setText(panel20);
        index++;
    }

    /**
     * Called from onResume, so the bars are hidden again each time the screen comes back to the
     * front; both branches also hide the action bar.
     */
    private void hideSystemUi() {
        // Below API 30 the older visibility flags are set on rootLayout; IMMERSIVE_STICKY lets a
        // swipe show the bars for a moment without clearing the flags.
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
     * Click handler for the fast speed icon. It stores 1000 ms so the timer built in onResume
     * keeps this speed. Since start() ticks at once and index is a field, the click also moves on
     * one panel right away.
     */
    public void asignarVelocidadAlta(View v) {
        tickInterval = 1000;
        if (timer != null) {
            // Without this the old timer would keep running too, and both would advance index,
            // skipping panels.
            timer.cancel();
        }

        timer = new CountDownTimer(10 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }
        };

        // The chosen icon gets the selection background 0xFFD0DFFB and the other two white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    /**
     * Same steps as the fast handler at 700 ms. The 10500 ms run is 15 intervals, and startTimer
     * picks that length whenever tickInterval is 700.
     */
    public void asignarVelocidadMaxima(View v) {
        tickInterval = 700;
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(10500, 700) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }
        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        timer.start();
    }

    /**
     * Same steps as the fast handler at 1300 ms, with the normal icon marked instead.
     */
    public void asignarVelocidadNormal(View v) {
        tickInterval = 1300;
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(10 * 1000, 1300) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }
        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    /**
     * Order matters here: textView must be found before configureText uses it, and fullText must
     * have its final case before the twenty builders copy it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_dra3);

        rootLayout = findViewById(R.id.leerDra3);

        textView = findViewById(R.id.tv1);

        index = 0;

        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Base text
        fullText = "En el zoo hay cocodrilos, dromedarios y avestruces";
        // Apply the font and the letter case setting
        configureText();

        // Instances for panels
        panel1 = new SpannableStringBuilder(fullText);
        panel2 = new SpannableStringBuilder(fullText);
        panel3 = new SpannableStringBuilder(fullText);
        panel4 = new SpannableStringBuilder(fullText);
        panel5 = new SpannableStringBuilder(fullText);
        panel6 = new SpannableStringBuilder(fullText);
        panel7 = new SpannableStringBuilder(fullText);
        panel8 = new SpannableStringBuilder(fullText);
        panel9 = new SpannableStringBuilder(fullText);
        panel10 = new SpannableStringBuilder(fullText);
        panel11 = new SpannableStringBuilder(fullText);
        panel12 = new SpannableStringBuilder(fullText);
        panel13 = new SpannableStringBuilder(fullText);
        panel14 = new SpannableStringBuilder(fullText);
        panel15 = new SpannableStringBuilder(fullText);
        panel16 = new SpannableStringBuilder(fullText);
        panel17 = new SpannableStringBuilder(fullText);
        panel18 = new SpannableStringBuilder(fullText);
        panel19 = new SpannableStringBuilder(fullText);
        panel20 = new SpannableStringBuilder(fullText);

        // Each panel highlights one part of the sentence in the highlight colour
        int colorPink, colorLightBlue;
        colorPink = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        colorLightBlue = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan pinkColor = new ForegroundColorSpan(colorPink);
        ForegroundColorSpan colorSpanPanel = new ForegroundColorSpan(colorLightBlue);

        // Offsets are end-exclusive character positions in the 50-character sentence. For example
        // 18..21 is the "dri" of "cocodrilos" and 47..50 is the final "ces"; the spaces and the
        // comma fall between spans and are never coloured. A sentence shorter than 50 characters
        // would make setSpan throw IndexOutOfBoundsException.
        panel1.setSpan(pinkColor, 0, 2, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel2.setSpan(pinkColor, 3, 5, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel3.setSpan(pinkColor, 6, 8, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel4.setSpan(pinkColor, 8, 9, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel5.setSpan(pinkColor, 10, 12, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel6.setSpan(pinkColor, 12, 13, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel7.setSpan(pinkColor, 14, 16, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel8.setSpan(pinkColor, 16, 18, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel9.setSpan(pinkColor, 18, 21, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel10.setSpan(pinkColor, 21, 24, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel11.setSpan(pinkColor, 26, 29, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel12.setSpan(pinkColor, 29, 31, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel13.setSpan(pinkColor, 31, 33, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel14.setSpan(pinkColor, 33, 35, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel15.setSpan(pinkColor, 35, 37, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel16.setSpan(pinkColor, 38, 39, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel17.setSpan(pinkColor, 40, 41, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel18.setSpan(pinkColor, 41, 44, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel19.setSpan(pinkColor, 44, 47, SPAN_EXCLUSIVE_EXCLUSIVE);
        panel20.setSpan(pinkColor, 47, 50, SPAN_EXCLUSIVE_EXCLUSIVE);

        // Array for panels
        panels = new SpannableStringBuilder[]{panel1, panel2, panel3, panel4, panel5, panel6, panel7, panel8, panel9, panel10, panel11, panel12, panel13, panel14, panel15, panel16, panel17, panel18, panel19, panel20};

        // The first tick after onResume comes at once with index still 0, so panel1 is shown again
        // before panel2. Starting the timer here as well would leave a second one ticking, since
        // startTimer overwrites the field without cancelling.
        textView.setText(panel1); // The first panel is initially shown

        /* startTimer() is called in onResume() */
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while the screen is not in front. onResume builds a new timer at the
        // last chosen interval, and index is kept.
        if (timer != null) {
            timer.cancel();
        }

        // A null field lets the speed and back handlers skip their cancel until onResume assigns a
        // fresh timer.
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
     * Opens leerDra4 and finishes this screen; onPause stops the timer as the activity leaves the
     * front.
     */
    public void onbtnSiguienteClick(View v)
    {
        Intent intent = new Intent(this,leerDra4.class);
        startActivity(intent);
        finish();
    }

    /**
     * Stops the timer before leaving for the entry screen; the null check covers a timer already
     * cleared by onPause.
     */
    public void onbtnVolverClick(View v)
    {
        if (timer != null) {
            timer.cancel();
        }

        Intent intent = new Intent(this, DraEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
