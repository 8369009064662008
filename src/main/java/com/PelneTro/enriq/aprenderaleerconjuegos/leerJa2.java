/*
 * Animates the capitalised syllable line "Ja Je Ji Jo Ju Ge Gi" by swapping among seven copies of
 * it, each coloured to highlight a different syllable, on a repeating CountDownTimer. onCreate
 * builds the copies, onResume hides the system bars and calls startCycle, and onPause cancels and
 * clears the timer. Each speed handler replaces the running timer and stores its step length in
 * tickInterval. startCycle reuses that value, so a resumed screen keeps the last chosen pace.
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

public class leerJa2 extends AppCompatActivity {
    private ViewGroup rootLayout;
    TextView syllableView;
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;
    /**
     * Null between onPause and the next onResume, which is why each cancel is guarded by a null
     * check.
     */
    CountDownTimer cycleTimer;
    SpannableStringBuilder frame0, frame1, frame2, frame3, frame4, frame5, frame6;
    SpannableStringBuilder[] frames;
    String sourceText;
    /**
     * Step length in ms for the current speed: 1300 normal, 1000 high, 700 maximum. It starts at
     * 1300, so the first resume runs at normal speed.
     */
    long tickInterval = 1300L;

    private void startCycle() {
        // The run length follows the step: 700 gets 10500 ms (15 steps of 700), and any other step
        // gets 10000 ms. For example, after maximum speed is chosen, tickInterval is 700 and this
        // rebuilds the same 10500/700 timer that asignarVelocidadMaxima made.
        cycleTimer = new CountDownTimer(tickInterval == 700 ? 10500L : 10000L, tickInterval) {
            int index = 0;

            @Override
            public void onFinish() {
                // Restarting the same object keeps its index, so the cycle continues when each run
                // ends instead of going back to frame0.
                cycleTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // index runs from 0 to 6. On reaching 7 (frames.length) it is reset to 0 before
                // any frame is chosen.
                if (index == frames.length) {
                    index = 0;
                }
                if (index == 0) {
                    syllableView.setText(frame0);
                }
                if (index == 1) {
                    syllableView.setText(frame1);
                }
                if (index == 2) {
                    syllableView.setText(frame2);
                }
                if (index == 3) {
                    syllableView.setText(frame3);
                }
                if (index == 4) {
                    syllableView.setText(frame4);
                }
                if (index == 5) {
                    syllableView.setText(frame5);
                }
                if (index == 6) {
                    syllableView.setText(frame6);
                }
                index += 1;
            }
        };
        cycleTimer.start();
    }

    /**
     * When FontManager.allCapsFlag is set, the uppercase text replaces sourceText. It has the same
     * 20-character layout, so the span offsets in onCreate fit either form. This must run before
     * the frames are copied.
     */
    private void setupSyllableText() {
        FontManager.applyTextViewFont(this, syllableView);
        if (FontManager.allCapsFlag) {
            syllableView.setAllCaps(false);
            sourceText = "JA JE JI JO JU GE GI";
            syllableView.setText("JA JE JI JO JU GE GI");
        }
    }

    private void hideSystemUi() {
        // From API 30 the window's insets controller hides the bars. Below that, the visibility
        // flags on rootLayout are used and the method returns early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            return;
        }
        Window window = getWindow();
        window.setDecorFitsSystemWindows(false);
        android.view.WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            controller.setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * High speed: cancels the old timer and creates one that steps every 1000 ms over 10 s,
     * starting from index 0. It highlights the middle icon and records 1000 so later resumes keep
     * this pace.
     */
    public void asignarVelocidadAlta(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = new CountDownTimer(10000L, 1000L) {
            int index = 0;

            @Override
            public void onFinish() {
                cycleTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == frames.length) {
                    index = 0;
                }
                if (index == 0) {
                    syllableView.setText(frame0);
                }
                if (index == 1) {
                    syllableView.setText(frame1);
                }
                if (index == 2) {
                    syllableView.setText(frame2);
                }
                if (index == 3) {
                    syllableView.setText(frame3);
                }
                if (index == 4) {
                    syllableView.setText(frame4);
                }
                if (index == 5) {
                    syllableView.setText(frame5);
                }
                if (index == 6) {
                    syllableView.setText(frame6);
                }
                index += 1;
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.rgb(208, 223, 251));
        tickInterval = 1000L;
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        cycleTimer.start();
    }

    /**
     * Maximum speed: 700 ms steps over 10500 ms. Recording 700 makes startCycle choose the 10500
     * ms run as well.
     */
    public void asignarVelocidadMaxima(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = new CountDownTimer(10500L, 700L) {
            int index = 0;

            @Override
            public void onFinish() {
                cycleTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == frames.length) {
                    index = 0;
                }
                if (index == 0) {
                    syllableView.setText(frame0);
                }
                if (index == 1) {
                    syllableView.setText(frame1);
                }
                if (index == 2) {
                    syllableView.setText(frame2);
                }
                if (index == 3) {
                    syllableView.setText(frame3);
                }
                if (index == 4) {
                    syllableView.setText(frame4);
                }
                if (index == 5) {
                    syllableView.setText(frame5);
                }
                if (index == 6) {
                    syllableView.setText(frame6);
                }
                index += 1;
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.rgb(208, 223, 251));
        tickInterval = 700L;
        cycleTimer.start();
    }

    /**
     * Normal speed: 1300 ms steps over 10 s, the same timer startCycle builds when tickInterval is
     * 1300. It also moves the highlight back to the normal icon.
     */
    public void asignarVelocidadNormal(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = new CountDownTimer(10000L, 1300L) {
            int index = 0;

            @Override
            public void onFinish() {
                cycleTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == frames.length) {
                    index = 0;
                }
                if (index == 0) {
                    syllableView.setText(frame0);
                }
                if (index == 1) {
                    syllableView.setText(frame1);
                }
                if (index == 2) {
                    syllableView.setText(frame2);
                }
                if (index == 3) {
                    syllableView.setText(frame3);
                }
                if (index == 4) {
                    syllableView.setText(frame4);
                }
                if (index == 5) {
                    syllableView.setText(frame5);
                }
                if (index == 6) {
                    syllableView.setText(frame6);
                }
                index += 1;
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.rgb(208, 223, 251));
        tickInterval = 1300L;
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        cycleTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ja2);
        rootLayout = findViewById(R.id.leerJa2);
        syllableView = findViewById(R.id.tvja);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        // Mixed-case default. setupSyllableText may overwrite it, so it is set before that call
        // and before the copies are made.
        sourceText = "Ja Je Ji Jo Ju Ge Gi";
        setupSyllableText();
        frame0 = new SpannableStringBuilder(sourceText);
        frame1 = new SpannableStringBuilder(sourceText);
        frame2 = new SpannableStringBuilder(sourceText);
        frame3 = new SpannableStringBuilder(sourceText);
        frame4 = new SpannableStringBuilder(sourceText);
        frame5 = new SpannableStringBuilder(sourceText);
        frame6 = new SpannableStringBuilder(sourceText);
        int dark = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int translucent = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int accent = ContextCompat.getColor(this, R.color.colorAccent);
        int violet = ContextCompat.getColor(this, R.color.colorVioletaClaro);
        // Each colour span object is shared by several builders, and each builder keeps its own
        // range for it.
        ForegroundColorSpan darkLetters = new ForegroundColorSpan(dark);
        new ForegroundColorSpan(translucent);
        ForegroundColorSpan accentLetters = new ForegroundColorSpan(accent);
        ForegroundColorSpan violetLetters = new ForegroundColorSpan(violet);
        // Each frame highlights a different syllable of the same text
        frame0.setSpan(darkLetters, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets into the 20 characters: Ja 0–2, Je 3–5, Ji 6–8, Jo 9–11, Ju 12–14, and 15–20
        // covers "Ge Gi". In frames 0–4 the "Ge Gi" pair stays violet while one J syllable is
        // dark.
        frame0.setSpan(violetLetters, 15, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame1.setSpan(darkLetters, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame1.setSpan(violetLetters, 15, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame2.setSpan(darkLetters, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame2.setSpan(violetLetters, 15, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame3.setSpan(darkLetters, 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame3.setSpan(violetLetters, 15, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame4.setSpan(darkLetters, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame4.setSpan(violetLetters, 15, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last two frames put the accent on Ge (15–17), then on Gi (18–20), with the other of
        // the pair violet.
        frame5.setSpan(accentLetters, 15, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame5.setSpan(violetLetters, 18, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame6.setSpan(accentLetters, 18, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame6.setSpan(violetLetters, 15, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frames = new SpannableStringBuilder[]{frame0, frame1, frame2, frame3, frame4, frame5, frame6};
        // Shows the first frame before the timer's first tick.
        syllableView.setText(frame0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates while hidden. Clearing the field makes onResume build a new timer.
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        if (cycleTimer != null) {
            cycleTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // startCycle takes its pace from tickInterval. The icon backgrounds are left as the speed
        // handlers last set them.
        startCycle();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View view) {
        // Opens the next panel and finishes this one, after which onPause cancels the timer.
        startActivity(new Intent(this, leerJa3.class));
        finish();
    }

    public void onbtnVolverClick(View view) {
        // Stops the timer before returning to the Ja entry screen and finishing.
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        startActivity(new Intent(this, JaEntradaActivity.class));
        finish();
    }
}
