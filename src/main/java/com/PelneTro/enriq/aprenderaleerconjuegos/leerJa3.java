/*
 * Plays a reading exercise that shows one sentence with a single syllable drawn in the highlight
 * colour, moving through the sentence in a loop. onCreate builds fifteen copies of the sentence,
 * each with one coloured range. A CountDownTimer puts one copy into the text view on each tick,
 * and onFinish restarts the same timer so the cycle does not end on its own. The timer field is
 * shared by the lifecycle methods and the three speed handlers. Each handler cancels the timer and
 * replaces it with one of a different tick interval, onPause cancels it, and onResume restarts it
 * or creates the normal-speed one.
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

public class leerJa3 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textView;
    ImageView normalSpeedIcon, fastSpeedIcon, maxSpeedIcon;
    /**
     * Shared by onResume, onPause and the three speed handlers. It is null until the first
     * onResume and afterwards holds the timer for the current speed, whether running or cancelled.
     */
    CountDownTimer scrollTimer;
    /**
     * Starts as the mixed-case sentence and may be replaced by its uppercase form in
     * setupTitleText. Both forms are 33 characters long, so the span offsets set in onCreate fit
     * either one.
     */
    String fullText;
    /**
     * Each builder holds the whole sentence with just one syllable coloured. segment0 covers
     * characters 0 to 1 and segment14 covers 32 to 33.
     */
    SpannableStringBuilder segment0, segment1, segment2, segment3, segment4, segment5, segment6, segment7, segment8, segment9, segment10, segment11, segment12, segment13, segment14;

    /**
     * The same fifteen builders in order. Its length bounds the tick index and its first entry is
     * the initial text.
     */
    SpannableStringBuilder[] segments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ja3);

        // Establecemos el layout raiz y las opciones para ocultar barras del telefono

        rootLayout = findViewById(R.id.leerJa3);

        // Definir el TextView
        textView = findViewById(R.id.tvja);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Definir texto a tipo de letra y mayusculas-minusculas de preferencias
        fullText = "Ese hijo de Julia va a mi colegio";
        // Must run after the text view lookup, since it styles that view. It must also run before
        // the builders are created, because they copy whatever fullText holds at that moment.
        setupTitleText();

        // Definir los segmentos de colores de la frase
        segment0 = new SpannableStringBuilder(fullText);
        segment1 = new SpannableStringBuilder(fullText);
        segment2 = new SpannableStringBuilder(fullText);
        segment3 = new SpannableStringBuilder(fullText);
        segment4 = new SpannableStringBuilder(fullText);
        segment5 = new SpannableStringBuilder(fullText);
        segment6 = new SpannableStringBuilder(fullText);
        segment7 = new SpannableStringBuilder(fullText);
        segment8 = new SpannableStringBuilder(fullText);
        segment9 = new SpannableStringBuilder(fullText);
        segment10 = new SpannableStringBuilder(fullText);
        segment11 = new SpannableStringBuilder(fullText);
        segment12 = new SpannableStringBuilder(fullText);
        segment13 = new SpannableStringBuilder(fullText);
        segment14 = new SpannableStringBuilder(fullText);

        // Obtener los colores desde los recursos
        int destacadaColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int diluidaColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        // Crear el ForegroundColorSpan
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(destacadaColor);
        new ForegroundColorSpan(diluidaColor);

        // Aplicar colores a los segmentos
        // Con silábas coloreadas enteras
        segment0.setSpan(foregroundSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ranges are start-inclusive, end-exclusive character offsets. For example, 4 to 6 colours
        // "hi" of "hijo" and 6 to 8 colours "jo". The spaces at 3, 8, 11, 17, 20, 22 and 25 are
        // never coloured, and the last range ends at 33, the sentence length. Changing the
        // sentence means recomputing every pair. The one span object is attached to every builder,
        // and each builder keeps its own range for it.
        segment1.setSpan(foregroundSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment2.setSpan(foregroundSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment3.setSpan(foregroundSpan, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment4.setSpan(foregroundSpan, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment5.setSpan(foregroundSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment6.setSpan(foregroundSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment7.setSpan(foregroundSpan, 16, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment8.setSpan(foregroundSpan, 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment9.setSpan(foregroundSpan, 21, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment10.setSpan(foregroundSpan, 23, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment11.setSpan(foregroundSpan, 26, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment12.setSpan(foregroundSpan, 28, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment13.setSpan(foregroundSpan, 30, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment14.setSpan(foregroundSpan, 32, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Añadir los segmentos en un array
        segments = new SpannableStringBuilder[]{segment0, segment1, segment2, segment3, segment4, segment5, segment6, segment7, segment8, segment9, segment10, segment11, segment12, segment13, segment14};

        // Establecer el texto inicial
        textView.setText(segments[0]);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancelling stops the ticks and keeps onFinish from restarting the timer while the
        // activity is hidden. Keeping the field lets onResume restart the same timer and speed.
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so full screen is restored each time the activity comes back to
        // the foreground.
        hideSystemBars();
        // Reanudar el resaltado de sílabas a la velocidad elegida (normal la primera vez)
        if (scrollTimer != null) {
            // Restarting the existing object keeps both its speed and its tick index, so the
            // highlight continues from the syllable where it stopped instead of from the first
            // one.
            scrollTimer.start();
        } else {
            // First resume after onCreate: no timer exists yet, so the normal speed is created.
            startTextAnimation();
        }
    }

    /**
     * Puts the activity in full screen. Below API 30 it does this through view flags on the root
     * layout, and from API 30 through the window's insets controller. In both branches the action
     * bar is hidden when there is one.
     */
    private void hideSystemBars() {
        // Se define que tipo de viewer se muestra en la interfaz del telefono
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Sticky immersive mode: bars brought back by a swipe hide again by themselves. The
            // layout flags keep the content sized as if the bars were hidden.
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the content draw under the status and navigation bars instead of being inset by
            // them.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the edge shows the bars for a moment over the content without
                // leaving full screen.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Applies the font chosen through FontManager. When its all-caps flag is set, it writes the
     * sentence in uppercase and turns setAllCaps off. The capitals then live in the text itself,
     * so the spans placed later land on exactly the characters shown.
     */
    private void setupTitleText() {
        FontManager.applyTextViewFont(this, textView);

        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            fullText = "ESE HIJO DE JULIA VA A MI COLEGIO";
            // Shown only until onCreate replaces it with the first coloured builder.
            textView.setText(fullText);
        }
    }

    /**
     * Creates the normal-speed timer, with a tick every 1300 ms inside a 10000 ms countdown. The
     * countdown length only sets how often onFinish runs. Because onFinish restarts the same
     * object, ticks keep coming until cancel is called.
     */
    private void startTextAnimation() {
        scrollTimer = new CountDownTimer(10000, 1300) { // Velocidad normal
            // Belongs to the timer object, not to one countdown, so it keeps counting across
            // restarts from onFinish and onResume.
            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps after the last builder: once index reaches 15, the sentence starts again
                // at the first syllable. This keeps index within 0 to 14 when the checks below
                // run.
                if (index == segments.length) index = 0;

                // Exactly one of these checks matches and shows the builder at position index. For
                // example, index 5 shows segment5 with "Ju" coloured.
                if (index == 0) {
                    textView.setText(segment0);
                }
                if (index == 1) {
                    textView.setText(segment1);
                }
                if (index == 2) {
                    textView.setText(segment2);
                }
                if (index == 3) {
                    textView.setText(segment3);
                }
                if (index == 4) {
                    textView.setText(segment4);
                }
                if (index == 5) {
                    textView.setText(segment5);
                }
                if (index == 6) {
                    textView.setText(segment6);
                }
                if (index == 7) {
                    textView.setText(segment7);
                }
                if (index == 8) {
                    textView.setText(segment8);
                }
                if (index == 9) {
                    textView.setText(segment9);
                }
                if (index == 10) {
                    textView.setText(segment10);
                }
                if (index == 11) {
                    textView.setText(segment11);
                }
                if (index == 12) {
                    textView.setText(segment12);
                }
                if (index == 13) {
                    textView.setText(segment13);
                }
                if (index == 14) {
                    textView.setText(segment14);
                }

                index++;
            }

            @Override
            public void onFinish() {
                // Reads the field, so it restarts whichever timer the field holds at that moment.
                // This is why the speed handlers cancel the old timer before replacing it;
                // otherwise the old one would keep ticking and would restart the new one when it
                // finishes.
                scrollTimer.start();
            }
        };
        // The first tick arrives as soon as the timer starts, so segment0 is shown again without
        // waiting a full interval.
        scrollTimer.start();
    }

    /**
     * Shows a fixed hint: advance through the panels with the right arrow, and tap the speed icons
     * to read faster.
     */
    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Moves on to leerJa4 and closes this screen. The timer is not cancelled here, but finishing
     * leads to onPause, which cancels it.
     */
    public void onbtnSiguienteClick(View v) {
        Intent intent = new Intent(this,leerJa4.class);
        startActivity(intent);
        finish();
    }

    /**
     * Cancels the timer before leaving so no further tick writes to the text view, then returns to
     * JaEntradaActivity.
     */
    public void onbtnVolverClick(View v) {
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
        Intent intent = new Intent(this,JaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Switches to the fast speed: a tick every 1000 ms in a 10000 ms countdown. The running timer
     * is cancelled first so that two timers never update the text view together. The new timer
     * starts its own index at 0, so the highlight restarts from the first syllable.
     */
    public void asignarVelocidadAlta(View v) {
        if ( scrollTimer != null ) {
            scrollTimer.cancel();
        }

        scrollTimer = new CountDownTimer(10000, 1000) { // Velocidad alta
            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == segments.length) index = 0;

                if (index == 0) {
                    textView.setText(segment0);
                }
                if (index == 1) {
                    textView.setText(segment1);
                }
                if (index == 2) {
                    textView.setText(segment2);
                }
                if (index == 3) {
                    textView.setText(segment3);
                }
                if (index == 4) {
                    textView.setText(segment4);
                }
                if (index == 5) {
                    textView.setText(segment5);
                }
                if (index == 6) {
                    textView.setText(segment6);
                }
                if (index == 7) {
                    textView.setText(segment7);
                }
                if (index == 8) {
                    textView.setText(segment8);
                }
                if (index == 9) {
                    textView.setText(segment9);
                }
                if (index == 10) {
                    textView.setText(segment10);
                }
                if (index == 11) {
                    textView.setText(segment11);
                }
                if (index == 12) {
                    textView.setText(segment12);
                }
                if (index == 13) {
                    textView.setText(segment13);
                }
                if (index == 14) {
                    textView.setText(segment14);
                }

                index++;

            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        };

        // The chosen speed icon gets the highlight background and the other two go white, so the
        // icons show which speed is active.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        scrollTimer.start();
    }

    /**
     * Maximum speed: a tick every 700 ms in a 10500 ms countdown. Apart from the interval, the
     * countdown length and which icon is highlighted, it works like the fast handler, including
     * cancelling first and restarting from index 0.
     */
    public void asignarVelocidadMaxima(View v) {
        if ( scrollTimer != null ) {
            scrollTimer.cancel();
        }

        scrollTimer = new CountDownTimer(10500, 700) { // Velocidad maxima
            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == segments.length) index = 0;

                if (index == 0) {
                    textView.setText(segment0);
                }
                if (index == 1) {
                    textView.setText(segment1);
                }
                if (index == 2) {
                    textView.setText(segment2);
                }
                if (index == 3) {
                    textView.setText(segment3);
                }
                if (index == 4) {
                    textView.setText(segment4);
                }
                if (index == 5) {
                    textView.setText(segment5);
                }
                if (index == 6) {
                    textView.setText(segment6);
                }
                if (index == 7) {
                    textView.setText(segment7);
                }
                if (index == 8) {
                    textView.setText(segment8);
                }
                if (index == 9) {
                    textView.setText(segment9);
                }
                if (index == 10) {
                    textView.setText(segment10);
                }
                if (index == 11) {
                    textView.setText(segment11);
                }
                if (index == 12) {
                    textView.setText(segment12);
                }
                if (index == 13) {
                    textView.setText(segment13);
                }
                if (index == 14) {
                    textView.setText(segment14);
                }

                index++;
            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);

        scrollTimer.start();
    }

    /**
     * Goes back to the same 1300 ms interval as startTextAnimation, but as a new timer starting at
     * index 0. Unlike startTextAnimation, it also highlights the normal-speed icon.
     */
    public void asignarVelocidadNormal(View v) {
        if ( scrollTimer != null ) {
            scrollTimer.cancel();
        }

        scrollTimer = new CountDownTimer(10000, 1300) { // Velocidad normal
            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == segments.length) index = 0;

                if (index == 0) {
                    textView.setText(segment0);
                }
                if (index == 1) {
                    textView.setText(segment1);
                }
                if (index == 2) {
                    textView.setText(segment2);
                }
                if (index == 3) {
                    textView.setText(segment3);
                }
                if (index == 4) {
                    textView.setText(segment4);
                }
                if (index == 5) {
                    textView.setText(segment5);
                }
                if (index == 6) {
                    textView.setText(segment6);
                }
                if (index == 7) {
                    textView.setText(segment7);
                }
                if (index == 8) {
                    textView.setText(segment8);
                }
                if (index == 9) {
                    textView.setText(segment9);
                }
                if (index == 10) {
                    textView.setText(segment10);
                }
                if (index == 11) {
                    textView.setText(segment11);
                }
                if (index == 12) {
                    textView.setText(segment12);
                }
                if (index == 13) {
                    textView.setText(segment13);
                }
                if (index == 14) {
                    textView.setText(segment14);
                }

                index++;
            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        scrollTimer.start();
    }
}
