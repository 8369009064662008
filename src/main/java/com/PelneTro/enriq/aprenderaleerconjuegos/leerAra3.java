/*
 * Shows one sentence and animates a reading aid over it. onCreate builds twelve copies of the
 * sentence once, each with one short run of letters highlighted (E, se, gue, rre, ...). A
 * CountDownTimer then puts these copies into the TextView in order and wraps back to the first
 * after the last. The three speed handlers cancel the running timer, start one with a different
 * tick interval and mark their own icon. onResume always restarts at the normal interval and
 * onPause cancels and drops the timer, while the screen runs with the system bars hidden.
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

public class leerAra3 extends AppCompatActivity {

    /**
     * hideSystemBars sets the legacy fullscreen flags on this view below API 30, so it must be
     * found in onCreate before onResume first runs.
     */
    private ViewGroup rootLayout; // <— ROOT de esta pantalla (en leer_ara3.xml)
    TextView textView;
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;
    /**
     * The timer now driving the frames, or null after onPause; each speed handler cancels whatever
     * is stored here before replacing it, so the old timer stops before the new one starts.
     */
    CountDownTimer timer;

    /**
     * Every frame copies this text, and the span offsets below are fixed character positions in
     * it, so any replacement must keep the same letters at the same indices; the uppercase variant
     * in setupText does, being 30 characters with spaces at 3, 12, 18 and 22.
     */
    String sentence;
    /**
     * Holds the same twelve builders as frame0..frame11, in order; onTick only reads its length to
     * know when to wrap.
     */
    SpannableStringBuilder[] frames;
    SpannableStringBuilder frame0, frame1, frame2, frame3, frame4, frame5,
            frame6, frame7, frame8, frame9, frame10, frame11;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.leer_ara3);

        // ROOT de esta vista (asegúrate de tener android:id="@+id/leerAra3" en tu leer_ara3.xml)
        rootLayout = findViewById(R.id.leerAra3);

        textView = (TextView) findViewById(R.id.tvra);
        normalSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon   = (ImageView) findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon    = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        sentence = "Ese guerrero corre una carrera";
        // Must run after textView is found and before the frames are built, so the frames copy the
        // uppercase sentence when FontManager.allCapsFlag is set.
        setupText();

        // Twelve separate copies, so that each carries its own highlighted range and a tick only
        // has to hand a different object to the TextView.
        frame0  = new SpannableStringBuilder(sentence);
        frame1  = new SpannableStringBuilder(sentence);
        frame2  = new SpannableStringBuilder(sentence);
        frame3  = new SpannableStringBuilder(sentence);
        frame4  = new SpannableStringBuilder(sentence);
        frame5  = new SpannableStringBuilder(sentence);
        frame6  = new SpannableStringBuilder(sentence);
        frame7  = new SpannableStringBuilder(sentence);
        frame8  = new SpannableStringBuilder(sentence);
        frame9  = new SpannableStringBuilder(sentence);
        frame10 = new SpannableStringBuilder(sentence);
        frame11 = new SpannableStringBuilder(sentence);

        // colorLetrasDestacada paints the highlighted slice; text outside a span keeps the
        // TextView's own color.
        int colorLetrasDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorLetrasDiluida   = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan fcs  = new ForegroundColorSpan(colorLetrasDestacada);
        ForegroundColorSpan fcsd = new ForegroundColorSpan(colorLetrasDiluida);

        // Setting span to each SpannableStringBuilder
        frame0.setSpan(fcs,  0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // E
        frame1.setSpan(fcs,  1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // se

        // Offsets are start-inclusive and end-exclusive: 4 to 7 covers indices 4, 5 and 6, the
        // "gue" of guerrero. The spaces at 3, 12, 18 and 22 fall outside every range, e.g. frame4
        // ends at 12 and frame5 starts at 13.
        frame2.setSpan(fcs,  4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // gue

        frame3.setSpan(fcs,  7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// rre
        frame4.setSpan(fcs, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// ro

        frame5.setSpan(fcs, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // co

        frame6.setSpan(fcs, 15, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// rre
        frame7.setSpan(fcs, 19, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// u
        frame8.setSpan(fcs, 20, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// na

        frame9.setSpan(fcs, 23, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // ca

        frame10.setSpan(fcs, 25, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// rre
        frame11.setSpan(fcs, 28, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// ra

        // Adding each frame to a SpannableStringBuilder array
        frames = new SpannableStringBuilder[] {
                frame0,  frame1,  frame2,  frame3,  frame4,
                frame5,  frame6,  frame7,  frame8,  frame9,
                frame10, frame11
        };

        // Shows the first frame at once; the timer started in onResume sets it again on its first
        // tick, since its counter starts at 0.
        textView.setText(frame0);
    }

    // Impleentando timer
    private void startCycle() {
        // CountDownTimer ticks once at start and then every 1300 ms, so a 10-second run gets ticks
        // at 0, 1300, ..., 9100: about eight frames per run before onFinish restarts it.
        timer = new CountDownTimer(10000, 1300) {

            // This counter is a field of the anonymous timer object, not a local in onTick, so it
            // survives the restart from onFinish and the animation carries on from the current
            // frame instead of going back to frame0.
            int numberOfFrame = 0;

            @Override
            public void onFinish() {
                // Restarting the same object makes the 10-second countdown loop until cancel is
                // called; cancel suppresses this callback, which is how the speed handlers and
                // onPause end the loop.
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The wrap check comes before drawing, so after frame11 the counter reaches 12,
                // which equals frames.length, and that tick shows frame0.
                if (numberOfFrame == frames.length) {
                    numberOfFrame = 0;
                }
                if (numberOfFrame == 0) {
                    // Each index maps to the builder with the same number; with the counter in
                    // 0..11 here, exactly one branch matches per tick.
                    textView.setText(frame0);
                }
                if (numberOfFrame == 1) {
                    textView.setText(frame1);
                }
                if (numberOfFrame == 2) {
                    textView.setText(frame2);
                }
                if (numberOfFrame == 3) {
                    textView.setText(frame3);
                }
                if (numberOfFrame == 4) {
                    textView.setText(frame4);
                }
                if (numberOfFrame == 5) {
                    textView.setText(frame5);
                }
                if (numberOfFrame == 6) {
                    textView.setText(frame6);
                }
                if (numberOfFrame == 7) {
                    textView.setText(frame7);
                }
                if (numberOfFrame == 8) {
                    textView.setText(frame8);
                }
                if (numberOfFrame == 9) {
                    textView.setText(frame9);
                }
                if (numberOfFrame == 10) {
                    textView.setText(frame10);
                }
                if (numberOfFrame == 11) {
                    textView.setText(frame11);
                }
                numberOfFrame++;
            }
        };
        timer.start();
    }

    /**
     * Applies the shared font, and when FontManager.allCapsFlag is set, takes the uppercase from a
     * hand-written string with the view's own all-caps transform off, so the displayed text is
     * exactly the stored string that the frames copy.
     */
    private void setupText() {
        FontManager.applyTextViewFont(this, textView);
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            sentence = "ESE GUERRERO CORRE UNA CARRERA";
            textView.setText(sentence);
        }
    }

    /**
     * Fastest speed: 700 ms per frame over a 10.5-second run, so ticks at 0, 700, ..., 9800 give
     * about 15 frames per run. The new timer's counter starts at 0, so changing speed restarts the
     * sentence from frame0.
     */
    public void asignarVelocidadMaxima(View view) {
        // Cancel the previous timer if it exists
        if (timer != null) {
            timer.cancel();

        }
        // Create a new timer with the desired values(faster speed)
        timer = new CountDownTimer(10500, 700) {
            int numberOfFrame = 0;

            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (numberOfFrame == frames.length) {
                    numberOfFrame = 0;
                }
                if (numberOfFrame == 0) {
                    textView.setText(frame0);
                }
                if (numberOfFrame == 1) {
                    textView.setText(frame1);
                }
                if (numberOfFrame == 2) {
                    textView.setText(frame2);
                }
                if (numberOfFrame == 3) {
                    textView.setText(frame3);
                }
                if (numberOfFrame == 4) {
                    textView.setText(frame4);
                }
                if (numberOfFrame == 5) {
                    textView.setText(frame5);
                }
                if (numberOfFrame == 6) {
                    textView.setText(frame6);
                }
                if (numberOfFrame == 7) {
                    textView.setText(frame7);
                }
                if (numberOfFrame == 8) {
                    textView.setText(frame8);
                }
                if (numberOfFrame == 9) {
                    textView.setText(frame9);
                }
                if (numberOfFrame == 10) {
                    textView.setText(frame10);
                }
                if (numberOfFrame == 11) {
                    textView.setText(frame11);
                }
                numberOfFrame++;
            }
        };
        // Only the chosen icon gets the tinted background and the other two are reset to white, so
        // one speed is marked at a time.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        timer.start();
    }

    /**
     * Uses the same values as startCycle (1300 ms ticks, 10-second runs); onResume applies
     * startCycle with this same icon marking, so this is also the state after every resume.
     */
    public void asignarVelocidadNormal(View view) {
        // Cancel the previous timer if it exists
        if (timer != null) {
            timer.cancel();
        }
        // Create a new timer with the desired values(normal speed)
        timer = new CountDownTimer(10000, 1300) {
            int numberOfFrame = 0;

            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (numberOfFrame == frames.length) {
                    numberOfFrame = 0;
                }
                if (numberOfFrame == 0) {
                    textView.setText(frame0);
                }
                if (numberOfFrame == 1) {
                    textView.setText(frame1);
                }
                if (numberOfFrame == 2) {
                    textView.setText(frame2);
                }
                if (numberOfFrame == 3) {
                    textView.setText(frame3);
                }
                if (numberOfFrame == 4) {
                    textView.setText(frame4);
                }
                if (numberOfFrame == 5) {
                    textView.setText(frame5);
                }
                if (numberOfFrame == 6) {
                    textView.setText(frame6);
                }
                if (numberOfFrame == 7) {
                    textView.setText(frame7);
                }
                if (numberOfFrame == 8) {
                    textView.setText(frame8);
                }
                if (numberOfFrame == 9) {
                    textView.setText(frame9);
                }
                if (numberOfFrame == 10) {
                    textView.setText(frame10);
                }
                if (numberOfFrame == 11) {
                    textView.setText(frame11);
                }
                numberOfFrame++;
            }
        };
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        timer.start();
    }

    /**
     * 1000 ms per frame over 10-second runs: ticks at 0, 1000, ..., 9000 give about ten frames per
     * run, between the normal and maximum speeds.
     */
    public void asignarVelocidadAlta(View view) {
        // Cancel the previous timer if it exists
        if (timer != null) {
            timer.cancel();
        }

        // Create a new timer with the desired values(faster speed)
        timer = new CountDownTimer(10000, 1000) {
            int numberOfFrame = 0;

            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                if (numberOfFrame == frames.length) {
                    numberOfFrame = 0;
                }
                if (numberOfFrame == 0) {
                    textView.setText(frame0);
                }
                if (numberOfFrame == 1) {
                    textView.setText(frame1);
                }
                if (numberOfFrame == 2) {
                    textView.setText(frame2);
                }
                if (numberOfFrame == 3) {
                    textView.setText(frame3);
                }
                if (numberOfFrame == 4) {
                    textView.setText(frame4);
                }
                if (numberOfFrame == 5) {
                    textView.setText(frame5);
                }
                if (numberOfFrame == 6) {
                    textView.setText(frame6);
                }
                if (numberOfFrame == 7) {
                    textView.setText(frame7);
                }
                if (numberOfFrame == 8) {
                    textView.setText(frame8);
                }
                if (numberOfFrame == 9) {
                    textView.setText(frame9);
                }
                if (numberOfFrame == 10) {
                    textView.setText(frame10);
                }
                if (numberOfFrame == 11) {
                    textView.setText(frame11);
                }
                numberOfFrame++;
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        timer.start();
    }

    /**
     * Cancelling stops both the ticks and the onFinish restart while the screen is away; the field
     * then stays null until onResume creates a new timer.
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

    /**
     * Each resume starts a fresh normal-speed timer whose counter begins at 0, so a speed chosen
     * before the pause is dropped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        startCycle();
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
    }

    /**
     * Below API 30 the legacy visibility flags go on rootLayout, where IMMERSIVE_STICKY lets a
     * swipe reveal the bars briefly. From API 30 the window's WindowInsetsController hides the
     * status and navigation bars with the same swipe behavior, and
     * setDecorFitsSystemWindows(false) lets content lay out behind them. The action bar is hidden
     * in both branches when it exists.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else { // API >= 30 (R+)
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            // The controller can be null when the window has no decor view yet; the hide is then
            // skipped for this call.
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Cancels the timer before leaving for the entry screen; finish removes this screen so Back
     * does not return to it.
     */
    public void onbtnVolverClick(View view) {

        if (timer != null) {
            timer.cancel();
        }
        startActivity(new Intent(this, AraEntradaActivity.class));
        finish();
    }

    /**
     * No cancel here; onPause runs as this activity leaves the foreground and stops the timer.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerAra4.class));
        finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }
}
