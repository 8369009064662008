/*
 * Runs a guided reading screen that lights up one word at a time across two lines of text, cycling
 * through ten prebuilt colored frames on a repeating countdown timer. onCreate builds the frames
 * once from the two word strings. onResume picks the timer pace from selectedSpeed and starts it,
 * and onPause cancels it. The three speed handlers replace the running timer with one of a
 * different tick interval and recolor the speed icons. Every timer shares frameIndex, so a speed
 * change continues from the current word.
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

public class leerPez extends AppCompatActivity {
    /**
     * Used only on versions below Android 11, as the view that receives the system UI visibility
     * flags.
     */
    private ViewGroup rootLayout;
    /**
     * Plain text of line one, used as the source of frames 0-4. Frame 5 writes it back to clear
     * the last first-line highlight.
     */
    String firstLineWords;
    String secondLineWords;
    TextView firstTextView;
    TextView secondTextView;
    /**
     * Next frame to draw, 0 to 9. It reaches 10 right after frame 9, and the following tick wraps
     * it to 0 before drawing. Pausing and speed changes never reset it, so reading resumes at the
     * same word.
     */
    int frameIndex;
    ImageView normalSpeedIcon;
    ImageView fastSpeedIcon;
    ImageView maxSpeedIcon;
    /**
     * Holds the ten frames in order, but ticks only read its length as the wrap point. The frames
     * themselves are drawn from the numbered fields below.
     */
    SpannableStringBuilder[] highlightFrames;
    SpannableStringBuilder highlightFrame0, highlightFrame1, highlightFrame2, highlightFrame3, highlightFrame4, highlightFrame5, highlightFrame6, highlightFrame7, highlightFrame8, highlightFrame9;
    /**
     * Only one timer should be live at a time. Each speed handler cancels the old one before
     * assigning a new one, because two live timers would each advance frameIndex and skip words.
     */
    CountDownTimer frameTimer;
    // 0 normal, 1 fast, 2 maximum. onResume restarts the timer at this pace.
    int selectedSpeed;

    private void startFrameTimer() {
        // Ticks every 1300 ms. This is the same pace as asignarVelocidadNormal, and it is what
        // onResume starts with while normal speed is selected.
        frameTimer = new CountDownTimer(10000, 1300) {
            // Frames 0-4 color the five words of line one in turn, and frames 5-9 those of line
            // two. Frame 0 also restores the plain second line and frame 5 the plain first line,
            // so only one word is colored at any moment. Example: after frame 9 the index is 10,
            // so the next tick resets it to 0, colors "paz" and clears the highlight on "riz".
            public void onTick(long j) {
                if (frameIndex == highlightFrames.length)
                    frameIndex = 0;
                if (frameIndex == 0) {
                    firstTextView.setText(highlightFrame0);
                    secondTextView.setText(secondLineWords);
                }
                if (frameIndex == 1) firstTextView.setText(highlightFrame1);
                if (frameIndex == 2) firstTextView.setText(highlightFrame2);
                if (frameIndex == 3) firstTextView.setText(highlightFrame3);
                if (frameIndex == 4) firstTextView.setText(highlightFrame4);
                if (frameIndex == 5) {
                    secondTextView.setText(highlightFrame5);
                    firstTextView.setText(firstLineWords);
                }
                if (frameIndex == 6) secondTextView.setText(highlightFrame6);
                if (frameIndex == 7) secondTextView.setText(highlightFrame7);
                if (frameIndex == 8) secondTextView.setText(highlightFrame8);
                if (frameIndex == 9) secondTextView.setText(highlightFrame9);
                frameIndex++;
            }

            // A CountDownTimer stops after its total time, so restarting from onFinish turns it
            // into an endless loop. It calls start on the field, so it restarts whichever timer
            // the field holds.
            public void onFinish() {
                frameTimer.start();
            }
        };
        frameTimer.start();
    }

    /**
     * Applies the app font to both lines. When FontManager.allCapsFlag is set, it swaps in
     * uppercase word strings and turns off the views' own caps transform, since the text is
     * already uppercase. The uppercase words have the same lengths as the lowercase ones, so the
     * fixed span offsets in onCreate still fit.
     */
    private void setupTexts() {
        FontManager.applyTextViewFont(this, firstTextView);
        FontManager.applyTextViewFont(this, secondTextView);
        if (FontManager.allCapsFlag) {
            firstTextView.setAllCaps(false);
            secondTextView.setAllCaps(false);
            firstLineWords = "PAZ PEZ PIZ ROZ LUZ";
            secondLineWords = "DIZ QUEZ TEZ COZ RIZ";
            firstTextView.setText(firstLineWords);
            secondTextView.setText(secondLineWords);
        }
    }

    /**
     * Below Android 11 (API 30) it sets the older immersive flags on the root layout. From Android
     * 11 on, it lets content draw behind the bars and hides the status and navigation bars through
     * the insets controller, and a swipe shows them only briefly. onResume calls it, so the bars
     * are hidden again each time the screen returns.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Takes a View it never reads, so onResume can call it with null to restore fast speed. Frames
     * change every 1000 ms, so a full pass over the ten words takes about 10 seconds.
     */
    public void asignarVelocidadAlta(View v) {
        if (frameTimer != null) frameTimer.cancel();
        frameTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long j) {
                if (frameIndex == highlightFrames.length)
                    frameIndex = 0;
                if (frameIndex == 0) {
                    firstTextView.setText(highlightFrame0);
                    secondTextView.setText(secondLineWords);
                }
                if (frameIndex == 1) firstTextView.setText(highlightFrame1);
                if (frameIndex == 2) firstTextView.setText(highlightFrame2);
                if (frameIndex == 3) firstTextView.setText(highlightFrame3);
                if (frameIndex == 4) firstTextView.setText(highlightFrame4);
                if (frameIndex == 5) {
                    secondTextView.setText(highlightFrame5);
                    firstTextView.setText(firstLineWords);
                }
                if (frameIndex == 6) secondTextView.setText(highlightFrame6);
                if (frameIndex == 7) secondTextView.setText(highlightFrame7);
                if (frameIndex == 8) secondTextView.setText(highlightFrame8);
                if (frameIndex == 9) secondTextView.setText(highlightFrame9);
                frameIndex++;
            }

            public void onFinish() {
                frameTimer.start();
            }
        };
        // Unselected icons get white. The other value marks the icon of the
        // active speed.
        selectedSpeed = 1;
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(-3088389);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        frameTimer.start();
    }

    /**
     * Fastest pace, with a new frame every 700 ms over a 10500 ms run that restarts in onFinish. A
     * full pass over the ten words takes about 7 seconds.
     */
    public void asignarVelocidadMaxima(View v) {
        if (frameTimer != null) frameTimer.cancel();
        frameTimer = new CountDownTimer(10500, 700) {
            public void onTick(long j) {
                if (frameIndex == highlightFrames.length)
                    frameIndex = 0;
                if (frameIndex == 0) {
                    firstTextView.setText(highlightFrame0);
                    secondTextView.setText(secondLineWords);
                }
                if (frameIndex == 1) firstTextView.setText(highlightFrame1);
                if (frameIndex == 2) firstTextView.setText(highlightFrame2);
                if (frameIndex == 3) firstTextView.setText(highlightFrame3);
                if (frameIndex == 4) firstTextView.setText(highlightFrame4);
                if (frameIndex == 5) {
                    secondTextView.setText(highlightFrame5);
                    firstTextView.setText(firstLineWords);
                }
                if (frameIndex == 6) secondTextView.setText(highlightFrame6);
                if (frameIndex == 7) secondTextView.setText(highlightFrame7);
                if (frameIndex == 8) secondTextView.setText(highlightFrame8);
                if (frameIndex == 9) secondTextView.setText(highlightFrame9);
                frameIndex++;
            }

            public void onFinish() {
                frameTimer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        selectedSpeed = 2;
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(-3088389);
        frameTimer.start();
    }

    /**
     * Normal pace of 1300 ms per frame, so the ten words take about 13 seconds. It builds the same
     * timer as startFrameTimer but also marks the normal icon. onResume uses startFrameTimer
     * instead, so resuming at normal speed leaves the icon colors as they were.
     */
    public void asignarVelocidadNormal(View v) {
        if (frameTimer != null) frameTimer.cancel();
        frameTimer = new CountDownTimer(10000, 1300) {
            public void onTick(long j) {
                if (frameIndex == highlightFrames.length)
                    frameIndex = 0;
                if (frameIndex == 0) {
                    firstTextView.setText(highlightFrame0);
                    secondTextView.setText(secondLineWords);
                }
                if (frameIndex == 1) firstTextView.setText(highlightFrame1);
                if (frameIndex == 2) firstTextView.setText(highlightFrame2);
                if (frameIndex == 3) firstTextView.setText(highlightFrame3);
                if (frameIndex == 4) firstTextView.setText(highlightFrame4);
                if (frameIndex == 5) {
                    secondTextView.setText(highlightFrame5);
                    firstTextView.setText(firstLineWords);
                }
                if (frameIndex == 6) secondTextView.setText(highlightFrame6);
                if (frameIndex == 7) secondTextView.setText(highlightFrame7);
                if (frameIndex == 8) secondTextView.setText(highlightFrame8);
                if (frameIndex == 9) secondTextView.setText(highlightFrame9);
                frameIndex++;
            }

            public void onFinish() {
                frameTimer.start();
            }
        };
        selectedSpeed = 0;
        normalSpeedIcon.setBackgroundColor(-3088389);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        frameTimer.start();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cas);
        rootLayout = findViewById(R.id.leerCas);
        firstTextView = findViewById(R.id.tv1);
        secondTextView = findViewById(R.id.tv2);
        // Starts every fresh activity at the first word of line one.
        frameIndex = 0;
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        firstLineWords = "paz pez piz roz luz";
        secondLineWords = "diz quez tez coz riz";
        // Must run before the frames are built below, so that they copy the final word strings,
        // uppercase or not.
        setupTexts();
        highlightFrame0 = new SpannableStringBuilder(firstLineWords);
        highlightFrame1 = new SpannableStringBuilder(firstLineWords);
        highlightFrame2 = new SpannableStringBuilder(firstLineWords);
        highlightFrame3 = new SpannableStringBuilder(firstLineWords);
        highlightFrame4 = new SpannableStringBuilder(firstLineWords);
        highlightFrame5 = new SpannableStringBuilder(secondLineWords);
        highlightFrame6 = new SpannableStringBuilder(secondLineWords);
        highlightFrame7 = new SpannableStringBuilder(secondLineWords);
        highlightFrame8 = new SpannableStringBuilder(secondLineWords);
        highlightFrame9 = new SpannableStringBuilder(secondLineWords);
        // Only the first two colors end up in spans. Line one is highlighted in
        // colorLetrasDestacada and line two in colorAccent, so the two lines use different
        // highlight colors.
        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int dimmedColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int accentColor = ContextCompat.getColor(this, R.color.colorAccent);
        int violetColor = ContextCompat.getColor(this, R.color.colorVioletaClaro);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan accentSpan = new ForegroundColorSpan(accentColor);
        new ForegroundColorSpan(dimmedColor);
        new ForegroundColorSpan(violetColor);
        // Offsets are hard-coded to "paz pez piz roz luz": each three-letter word plus a space
        // gives starts 0, 4, 8, 12, 16.
        highlightFrame0.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlightFrame1.setSpan(highlightSpan, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlightFrame2.setSpan(highlightSpan, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlightFrame3.setSpan(highlightSpan, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlightFrame4.setSpan(highlightSpan, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Second-line offsets follow "diz quez tez coz riz", where the four-letter "quez" shifts
        // the later starts: 0-3, 4-8, 9-12, 13-16, 17-20, end exclusive. Changing either word
        // string means recomputing these by hand.
        highlightFrame5.setSpan(accentSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlightFrame6.setSpan(accentSpan, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlightFrame7.setSpan(accentSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlightFrame8.setSpan(accentSpan, 13, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlightFrame9.setSpan(accentSpan, 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the array length, 10, is read later. It must match the number of frame cases in the
        // onTick methods, or the wrap point would be wrong.
        SpannableStringBuilder[] builders = new SpannableStringBuilder[10];
        builders[0] = highlightFrame0;
        builders[1] = highlightFrame1;
        builders[2] = highlightFrame2;
        builders[3] = highlightFrame3;
        builders[4] = highlightFrame4;
        builders[5] = highlightFrame5;
        builders[6] = highlightFrame6;
        builders[7] = highlightFrame7;
        builders[8] = highlightFrame8;
        builders[9] = highlightFrame9;
        highlightFrames = builders;
        // Shows the first word highlighted right away, before the timer's first tick.
        firstTextView.setText(highlightFrame0);
    }

    /**
     * Stops the animation while the screen is away and drops the timer. onResume builds a fresh
     * one from selectedSpeed.
     */
    protected void onPause() {
        super.onPause();
        if (frameTimer != null) frameTimer.cancel();
        if (frameTimer != null) frameTimer = null;
    }

    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Passing null works because the speed handlers never read their View.
        if (selectedSpeed == 1) asignarVelocidadAlta(null);
        else if (selectedSpeed == 2) asignarVelocidadMaxima(null);
        else startFrameTimer();
    }

    /**
     * Shows the reading instructions as a long toast. It leaves the timer running.
     */
    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Replaces this panel with the next one. The timer is stopped by onPause as this activity
     * leaves the foreground.
     */
    public void onbtnSiguienteClick(View v) {
        startActivity(new Intent(this, leerPez2.class));
        finish();
    }

    /**
     * Cancels the timer itself before opening the entry screen, then finishes so that this panel
     * is closed rather than kept behind it.
     */
    public void onbtnVolverClick(View v) {
        if (frameTimer != null) frameTimer.cancel();
        startActivity(new Intent(this, PezEntradaActivity.class));
        finish();
    }
}
