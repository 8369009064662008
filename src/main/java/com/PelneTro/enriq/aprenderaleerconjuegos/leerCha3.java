/*
 * Plays an assisted-reading animation in which a fixed Spanish sentence is copied into fifteen
 * SpannableStringBuilder frames, each colouring one sound, and a CountDownTimer shows them in turn
 * in sentenceView. onCreate builds the frames after applyFont has settled the text. onResume hides
 * the system bars and starts the animation at the normal pace, and onPause stops it. Three speed
 * handlers swap the single timer field for one ticking every 1300, 1000 or 700 ms and mark the
 * chosen speed image. Every timer restarts itself in onFinish, so the frames cycle until the timer
 * is cancelled.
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
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Highlights the sounds of the sentence one after another at a selectable speed.
 */
public class leerCha3 extends AppCompatActivity {

    /**
     * Each frame holds the whole sentence with one range coloured. Together frame0 to frame14
     * cover the sentence sound by sound, and every character except the spaces falls in exactly
     * one frame.
     */
    SpannableStringBuilder frame0, frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9, frame10, frame11, frame12, frame13, frame14;
    /**
     * Holds the same fifteen builders in order. The timers read only frames.length (15) from it to
     * wrap their counter and pick the builder through the frameN fields, so the array and the
     * fields must stay in step.
     */
    SpannableStringBuilder[] frames;
    TextView sentenceView;
    ImageView normalSpeedView, highSpeedView, maxSpeedView;
    /**
     * This is the one running animation timer. Each speed handler cancels it before replacing it,
     * onPause cancels and clears it, and each timer's onFinish restarts whatever this field points
     * to.
     */
    CountDownTimer timer;
    /**
     * The frames are built from this text. applyFont may replace it with the upper-case form,
     * which keeps the same 36 characters, so the span offsets still fit.
     */
    String sentence;
    private ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int colorDestacado, colorActual;
        ForegroundColorSpan coloreDestacado;
        ForegroundColorSpan coloreActual;

        setContentView(R.layout.leer_cha3);

        rootView = findViewById(R.id.leerCha3);
        sentenceView = findViewById(R.id.tvcha);
        normalSpeedView = findViewById(R.id.ivVelocidadNormal);
        highSpeedView = findViewById(R.id.ivVelocidadAlta);
        maxSpeedView = findViewById(R.id.ivVelocidadMaxima);

        // The span offsets below are tied to this exact text. For example, 4–6 is "mu" and 33–36
        // is "che", which ends at the text's length of 36.
        sentence = "Esa muchacha se dio una ducha anoche";

        // Must run before the frames are built because they copy sentence. If it ran later, the
        // frames would keep the lower-case text even though all-caps has been switched off.
        applyFont();

        frame0 = new SpannableStringBuilder(sentence);
        frame1 = new SpannableStringBuilder(sentence);
        frame2 = new SpannableStringBuilder(sentence);
        frame3 = new SpannableStringBuilder(sentence);
        frame4 = new SpannableStringBuilder(sentence);
        frame5 = new SpannableStringBuilder(sentence);
        frame6 = new SpannableStringBuilder(sentence);
        frame7 = new SpannableStringBuilder(sentence);
        frame8 = new SpannableStringBuilder(sentence);
        frame9 = new SpannableStringBuilder(sentence);
        frame10 = new SpannableStringBuilder(sentence);
        frame11 = new SpannableStringBuilder(sentence);
        frame12 = new SpannableStringBuilder(sentence);
        frame13 = new SpannableStringBuilder(sentence);
        frame14 = new SpannableStringBuilder(sentence);

        // obtenemos los colores
        colorDestacado = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        colorActual = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        // formateamos coloreDestacado y coloreActual
        coloreDestacado = new ForegroundColorSpan(colorDestacado);
        coloreActual = new ForegroundColorSpan(colorActual);

        // Offsets include the start and exclude the end, so frame2 colours indices 4 and 5 ("mu")
        // and frame3 colours indices 6 to 8 ("cha"). The gaps at 3, 12, 15, 19, 23 and 29 are the
        // spaces. The one coloreDestacado object is attached to all fifteen builders.
        frame0.setSpan(coloreDestacado, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame1.setSpan(coloreDestacado, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame2.setSpan(coloreDestacado, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame3.setSpan(coloreDestacado, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame4.setSpan(coloreDestacado, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame5.setSpan(coloreDestacado, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame6.setSpan(coloreDestacado, 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame7.setSpan(coloreDestacado, 18, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame8.setSpan(coloreDestacado, 20, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame9.setSpan(coloreDestacado, 21, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame10.setSpan(coloreDestacado, 24, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame11.setSpan(coloreDestacado, 26, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame12.setSpan(coloreDestacado, 30, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame13.setSpan(coloreDestacado, 31, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame14.setSpan(coloreDestacado, 33, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The size of 15 sets the cycle length used by every timer.
        frames = new SpannableStringBuilder[15];
        frames[0] = frame0;
        frames[1] = frame1;
        frames[2] = frame2;
        frames[3] = frame3;
        frames[4] = frame4;
        frames[5] = frame5;
        frames[6] = frame6;
        frames[7] = frame7;
        frames[8] = frame8;
        frames[9] = frame9;
        frames[10] = frame10;
        frames[11] = frame11;
        frames[12] = frame12;
        frames[13] = frame13;
        frames[14] = frame14;

        // Shows the first frame straight away, before any timer tick.
        sentenceView.setText(frame0);
    }

    /**
     * Stops the cycle when the activity leaves the foreground. Clearing the field means onResume
     * always starts from a fresh timer.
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
     * Runs on first start and on every return, so the animation always restarts from frame0 at the
     * 1300 ms pace with the normal-speed image marked, whatever speed was chosen before.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        startAnimation();
        // The selected speed image gets 0xFFD0DFFB and the other two white, matching the 1300 ms
        // timer just started.
        normalSpeedView.setBackgroundColor(0xFFD0DFFB);
        highSpeedView.setBackgroundColor(0xFFffffff);
        maxSpeedView.setBackgroundColor(0xFFffffff);
    }

    /**
     * Hides the action bar and the system bars. Below API 30 (R) it sets the legacy
     * immersive-sticky flags on rootView. From API 30 on it hides the status and navigation bars
     * through the window's WindowInsetsController and lets a swipe show them briefly. It is called
     * from onResume so the bars are hidden again each time the activity returns.
     */
    private void hideSystemBars() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the content lay out under the system bars instead of being inset by them.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController w = getWindow().getInsetsController();
            if (w != null) {
                w.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                w.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    /**
     * Inicializa un timer continuo que cada cierto tiempo muestra la siguiente oracion con un sonido resaltado.
     * Esto es hecho para aparentar que se marca la pronunciacion de sonidos acorde a la velocidad suministrada.
     */
    private void startAnimation() {
        // A 10000 ms countdown that ticks every 1300 ms. CountDownTimer calls onTick right after
        // start and then once per interval, so one countdown shows only part of the 15 frames
        // before onFinish restarts it.
        timer = new CountDownTimer(10000L, 1300) {
            // This belongs to the timer object, not to one countdown. Restarting in onFinish keeps
            // its value, so the cycle carries on from where the last countdown stopped rather than
            // going back to frame0.
            int numberToCount = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps after frame14. When the counter reaches 15 it is reset before the chain
                // below, so frame0 is shown on that tick and no index past 14 is looked up.
                if (numberToCount == frames.length) {
                    numberToCount = 0;
                }
                // Exactly one of these fifteen branches matches on each tick, since the counter is
                // always between 0 and 14 at this point.
                if (numberToCount == 0) {
                    sentenceView.setText(frame0);
                }
                if (numberToCount == 1) {
                    sentenceView.setText(frame1);
                }
                if (numberToCount == 2) {
                    sentenceView.setText(frame2);
                }
                if (numberToCount == 3) {
                    sentenceView.setText(frame3);
                }
                if (numberToCount == 4) {
                    sentenceView.setText(frame4);
                }
                if (numberToCount == 5) {
                    sentenceView.setText(frame5);
                }
                if (numberToCount == 6) {
                    sentenceView.setText(frame6);
                }
                if (numberToCount == 7) {
                    sentenceView.setText(frame7);
                }
                if (numberToCount == 8) {
                    sentenceView.setText(frame8);
                }
                if (numberToCount == 9) {
                    sentenceView.setText(frame9);
                }
                if (numberToCount == 10) {
                    sentenceView.setText(frame10);
                }
                if (numberToCount == 11) {
                    sentenceView.setText(frame11);
                }
                if (numberToCount == 12) {
                    sentenceView.setText(frame12);
                }
                if (numberToCount == 13) {
                    sentenceView.setText(frame13);
                }
                if (numberToCount == 14) {
                    sentenceView.setText(frame14);
                }
                // The counter advances after the display, so the next tick shows the following
                // frame.
                numberToCount++;
            }

            @Override
            public void onFinish() {
                // Restarts through the field, so the animation loops until cancel() is called.
                // start() resets only the countdown, not numberToCount.
                timer.start();
            }
        }.start();

    }

    /**
     * Applies the shared font. When FontManager.allCapsFlag is set, setAllCaps is switched off and
     * the upper-case text is written directly, so sentence and the view hold the same characters
     * the spans index.
     */
    private void applyFont() {

        FontManager.applyTextViewFont(this, sentenceView);
        if (FontManager.allCapsFlag) {
            sentenceView.setAllCaps(false);
            // Has the same length and spacing as the lower-case text (36 characters), so the
            // offsets in onCreate fit both forms.
            sentence = "ESA MUCHACHA SE DIO UNA DUCHA ANOCHE";
            sentenceView.setText("ESA MUCHACHA SE DIO UNA DUCHA ANOCHE");
        }

    }
    /**
     * Establece una velocidad media.
     *
     * @param v la vista pulsada
     */
    public void asignarVelocidadNormal(View v) {
        // Cancelling first matters. Otherwise the old timer would keep ticking and restarting
        // itself, and two timers would write frames into sentenceView at once.
        if (timer != null) {
            timer.cancel();
        }
        // Runs the same frame cycle as startAnimation at 1300 ms. Because the new counter starts
        // at 0, switching speed always restarts from frame0.
        timer = new CountDownTimer(10000L, 1300) {
            int numberToCount = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (numberToCount == frames.length) {
                    numberToCount = 0;
                }
                if (numberToCount == 0) {
                    sentenceView.setText(frame0);
                }
                if (numberToCount == 1) {
                    sentenceView.setText(frame1);
                }
                if (numberToCount == 2) {
                    sentenceView.setText(frame2);
                }
                if (numberToCount == 3) {
                    sentenceView.setText(frame3);
                }
                if (numberToCount == 4) {
                    sentenceView.setText(frame4);
                }
                if (numberToCount == 5) {
                    sentenceView.setText(frame5);
                }
                if (numberToCount == 6) {
                    sentenceView.setText(frame6);
                }
                if (numberToCount == 7) {
                    sentenceView.setText(frame7);
                }
                if (numberToCount == 8) {
                    sentenceView.setText(frame8);
                }
                if (numberToCount == 9) {
                    sentenceView.setText(frame9);
                }
                if (numberToCount == 10) {
                    sentenceView.setText(frame10);
                }
                if (numberToCount == 11) {
                    sentenceView.setText(frame11);
                }
                if (numberToCount == 12) {
                    sentenceView.setText(frame12);
                }
                if (numberToCount == 13) {
                    sentenceView.setText(frame13);
                }
                if (numberToCount == 14) {
                    sentenceView.setText(frame14);
                }
                numberToCount++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };

        normalSpeedView.setBackgroundColor(0xFFD0DFFB);
        highSpeedView.setBackgroundColor(0xFFffffff);
        maxSpeedView.setBackgroundColor(0xFFffffff);
        // Starts only after the field holds the new timer, which its onFinish relies on to
        // restart.
        timer.start();
    }

    /**
     * Establece una velocidad alta
     *
     * @param v la vista pulsada
     */
    public void asignarVelocidadAlta(View v) {
        if (timer != null) {
            timer.cancel();
        }
        // Shows one frame every 1000 ms, so one pass over the 15 frames takes 15 seconds, against
        // 19.5 seconds at the normal 1300 ms.
        timer = new CountDownTimer(10000L, 1000) {
            int numberToCount = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (numberToCount == frames.length) {
                    numberToCount = 0;
                }
                if (numberToCount == 0) {
                    sentenceView.setText(frame0);
                }
                if (numberToCount == 1) {
                    sentenceView.setText(frame1);
                }
                if (numberToCount == 2) {
                    sentenceView.setText(frame2);
                }
                if (numberToCount == 3) {
                    sentenceView.setText(frame3);
                }
                if (numberToCount == 4) {
                    sentenceView.setText(frame4);
                }
                if (numberToCount == 5) {
                    sentenceView.setText(frame5);
                }
                if (numberToCount == 6) {
                    sentenceView.setText(frame6);
                }
                if (numberToCount == 7) {
                    sentenceView.setText(frame7);
                }
                if (numberToCount == 8) {
                    sentenceView.setText(frame8);
                }
                if (numberToCount == 9) {
                    sentenceView.setText(frame9);
                }
                if (numberToCount == 10) {
                    sentenceView.setText(frame10);
                }
                if (numberToCount == 11) {
                    sentenceView.setText(frame11);
                }
                if (numberToCount == 12) {
                    sentenceView.setText(frame12);
                }
                if (numberToCount == 13) {
                    sentenceView.setText(frame13);
                }
                if (numberToCount == 14) {
                    sentenceView.setText(frame14);
                }
                numberToCount++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };

        // Only the high-speed image is marked.
        normalSpeedView.setBackgroundColor(0xFFffffff);
        highSpeedView.setBackgroundColor(0xFFD0DFFB);
        maxSpeedView.setBackgroundColor(0xFFffffff);
        timer.start();
    }

    /**
     * Establece una velocidad maxima
     *
     * @param v la vista pulsada
     */
    public void asignarVelocidadMaxima(View v) {

        if (timer != null) {
            timer.cancel();
        }

        // Shows one frame every 700 ms. 10500 is 15 × 700, the length of one pass over the frames
        // at this pace, while the other speeds keep a 10000 ms countdown.
        timer = new CountDownTimer(10500L, 700) {
            int numberToCount = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (numberToCount == frames.length) {
                    numberToCount = 0;
                }
                if (numberToCount == 0) {
                    sentenceView.setText(frame0);
                }
                if (numberToCount == 1) {
                    sentenceView.setText(frame1);
                }
                if (numberToCount == 2) {
                    sentenceView.setText(frame2);
                }
                if (numberToCount == 3) {
                    sentenceView.setText(frame3);
                }
                if (numberToCount == 4) {
                    sentenceView.setText(frame4);
                }
                if (numberToCount == 5) {
                    sentenceView.setText(frame5);
                }
                if (numberToCount == 6) {
                    sentenceView.setText(frame6);
                }
                if (numberToCount == 7) {
                    sentenceView.setText(frame7);
                }
                if (numberToCount == 8) {
                    sentenceView.setText(frame8);
                }
                if (numberToCount == 9) {
                    sentenceView.setText(frame9);
                }
                if (numberToCount == 10) {
                    sentenceView.setText(frame10);
                }
                if (numberToCount == 11) {
                    sentenceView.setText(frame11);
                }
                if (numberToCount == 12) {
                    sentenceView.setText(frame12);
                }
                if (numberToCount == 13) {
                    sentenceView.setText(frame13);
                }
                if (numberToCount == 14) {
                    sentenceView.setText(frame14);
                }
                numberToCount++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };

        normalSpeedView.setBackgroundColor(0xFFffffff);
        highSpeedView.setBackgroundColor(0xFFffffff);
        maxSpeedView.setBackgroundColor(0xFFD0DFFB);
        timer.start();

    }

    /**
     * Moves on to leerCha4 and finishes this activity. The running timer is stopped by onPause as
     * this activity leaves.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerCha4.class);
        startActivity(intent);
        finish();
    }

    /**
     * Un Toast guia a como jugar
     *
     * @param view la vista pulsada
     */
    public void onbtnHelpClick(View view) {
        // A long toast shows the game instructions and changes no state.
        Toast.makeText(this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }


    /**
     * Cancels the timer before leaving for ChaEntradaActivity. finish() removes this screen from
     * the back stack.
     */
    public void onbtnVolverClick(View view) {
        if (timer != null) {
            timer.cancel();
        }
        Intent intent = new Intent(this, ChaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

}
