/*
 * Shows one fixed sentence and moves a highlight colour across it, one syllable-sized slice at a
 * time, on a repeating timer, with three speed buttons and links to the previous and next screens.
 * onCreate builds thirteen copies of the sentence, each with one slice coloured, and stores them
 * in segments. Every timer created here walks an index through those copies and shows the matching
 * one in textView. The timer field is shared: each speed handler cancels the running timer before
 * making a new one, onPause cancels and clears it, and onResume starts the normal-speed cycle
 * again and marks its icon.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.annotation.SuppressLint;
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

public class leerBa3 extends AppCompatActivity {

    /**
     * Single text view that each tick repaints with one of the highlighted copies.
     */
    TextView textView;
    /**
     * The one running highlight timer; it is cancelled before every replacement and cleared in
     * onPause.
     */
    CountDownTimer timer;
    /**
     * Speed icons; the icon for the active speed gets background 0xffd0dffb and the other two get
     * white.
     */
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;
    private ViewGroup rootLayout;

    /**
     * Sentence read on this screen; setupText may swap it for an upper-case version before the
     * segments are built from it.
     */
    String sentence;
    /**
     * Thirteen copies of sentence, each with one slice coloured; segmentN highlights the Nth slice
     * from the left.
     */
    SpannableStringBuilder segment0, segment1, segment2, segment3, segment4, segment5, segment6, segment7, segment8,
            segment9, segment10, segment11, segment12;
    /**
     * The same thirteen builders in order; only its length (13) is read, to wrap the tick index.
     */
    SpannableStringBuilder[] segments;

    /**
     * Starts the normal-speed cycle with a tick every 1300 ms, for onResume. It does not cancel an
     * existing timer, so it relies on onPause having cancelled and cleared the previous one. About
     * eight ticks fit in the 10000 ms run, and then onFinish restarts the same object. Because
     * index is a field of that object, the highlight keeps moving from where it stopped. A full
     * pass over 13 slices takes about 13 × 1300 = 16.9 s.
     */
    private void startCycling() {
        timer = new CountDownTimer(10000, 1300) {
            // Position of the next copy to show; it lives in the timer object, so it survives the
            // restart in onFinish.
            int index = 0;

            @Override
            public void onFinish() {
                // Restarting rather than letting the timer end makes the cycle loop until it is
                // cancelled.
                timer.start();
            }

            @Override
            public void onTick(long l) {
                // Wraps after the last copy: index 13 becomes 0, so the sentence starts over from
                // the first slice.
                if (index == segments.length) {
                    index = 0;
                }

                // Exactly one branch matches each index from 0 to 12; these chains must stay in
                // step with the segments array here and in the three speed handlers.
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
                // Advances after showing, so the first tick shows segment0.
                index++;
            }
        };
        timer.start();
    }

    /**
     * Applies the app font to textView. When FontManager.allCapsFlag is set, it replaces sentence
     * with a literal upper-case text instead of relying on allCaps. It must run before onCreate
     * builds the segments, because they copy whatever sentence holds at that moment. The
     * upper-case string has the same 29 characters, so every span offset set in onCreate still
     * lands on the same letters.
     */
    private void setupText() {
        // Aplicar la fuente
        FontManager.applyTextViewFont(this, textView);

        // Si procede, se desactiva allCaps y se escribe el texto directamente en mayúsculas
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);

            sentence = "BENITO BEBIÓ SU BEBIDA DE UVA";
            // Shown only briefly; onCreate overwrites it with segment0.
            textView.setText(sentence);
        }
    }

    /**
     * Hides the action bar, status bar and navigation bar for a full-screen display. Below Android
     * 11 it uses the legacy visibility flags, and from Android 11 on it uses
     * WindowInsetsController. It is called from onResume, so the bars are hidden again whenever
     * the screen returns to the front.
     */
    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Cuando la versión de Android es menor que R (Android 11), usa los indicadores de visibilidad del sistema antiguos.
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Immersive sticky lets a swipe reveal the bars only briefly; the layout flags let
            // content extend under where the bars were.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Para Android 11 o superior, usa WindowInsetsController.
            getWindow().setDecorFitsSystemWindows(false);
            // The controller can be null, in which case the bars are not hidden through it.
            WindowInsetsController insetsController = getWindow().getInsetsController();

            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Bars revealed by a swipe appear only transiently and then hide again.
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }

    }

    /**
     * Goes back to BaEntradaActivity; the timer is cancelled here as well as in onPause, so no
     * further ticks repaint this screen while it finishes.
     */
    public void onbtnVolverClick(View view) {

        if (timer != null){
            timer.cancel();
        }
        startActivity(new Intent(this, BaEntradaActivity.class));
        finish();

    }

    /**
     * Moves on to leerBa4 and finishes this screen; onPause stops the running timer as the
     * activity leaves the foreground.
     */
    public void onbtnSiguienteClick(View view) {

        startActivity(new Intent(this, leerBa4.class));
        finish();

    }

    public void onbtnHelpClick(View view) {

        // Reading instructions, shown as a long toast.
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();

    }

    /**
     * High-speed button: replaces the running timer with one that ticks every 1000 ms, so a full
     * pass over the 13 copies takes about 13 s. The new timer's index starts at 0, so switching
     * speed always restarts the highlight from the first slice. Cancelling first keeps a second
     * timer from writing to textView at a different rate.
     */
    public void asignarVelocidadAlta(View view) {

        //Se pone el límite de tiempo en milisegundos y cada cuántos se ejecuta tick
        if (timer != null){
            timer.cancel();
        }
        // About ten ticks fit in each 10000 ms run before onFinish restarts it.
        timer = new CountDownTimer(10000, 1000) {

            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == segments.length) {
                    index = 0;
                }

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
                index++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }

        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        // Marks the high-speed icon as selected and clears the other two.
        highSpeedIcon.setBackgroundColor(0xffd0dffb);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        timer.start();

    }

    /**
     * Maximum-speed button: works like asignarVelocidadAlta but with a 700 ms tick, about 9.1 s
     * per pass over the 13 copies, inside a 10500 ms run of roughly fifteen ticks before the
     * restart.
     */
    public void asignarVelocidadMaxima(View view) {

        //Se pone el límite de tiempo en milisegundos y cada cuántos se ejecuta tick
        if (timer != null){
            timer.cancel();
        }
        timer = new CountDownTimer(10500, 700) {

            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == segments.length) {
                    index = 0;
                }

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

                index++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }


        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        // Marks the maximum-speed icon as selected.
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);

        timer.start();
    }

    /**
     * Normal-speed button: uses the same 10000 ms / 1300 ms timing as startCycling, but it cancels
     * the running timer first and marks the normal icon, so pressing it mid-cycle restarts from
     * the first slice.
     */
    public void asignarVelocidadNormal(View view) {

        //Se pone el límite de tiempo en milisegundos y cada cuántos se ejecuta tick
        if (timer != null){
            timer.cancel();
        }
        timer = new CountDownTimer(10000, 1300) {

            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == segments.length) {
                    index = 0;
                }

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
                index++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }


        };

        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        timer.start();
    }

    /**
     * Looks up the views, sets the sentence, then builds the highlighted copies. Each copy gets
     * one ForegroundColorSpan over a half-open range [start, end). For example, segment3 colours 7
     * to 9, the first two letters of the second word, and segment5 colours only index 11, that
     * word's last letter. The spaces at 6, 12, 15, 22 and 25 are never coloured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_ba3);

        rootLayout = findViewById(R.id.leerBa3);
        textView = findViewById(R.id.tvba);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Variable donde almacenar el texto
        sentence = "Benito bebió su bebida de uva";

        // Must come before the copies below, so they are built from the possibly upper-case
        // sentence.
        setupText();

        segment0 = new SpannableStringBuilder(sentence);
        segment1 = new SpannableStringBuilder(sentence);
        segment2 = new SpannableStringBuilder(sentence);
        segment3 = new SpannableStringBuilder(sentence);
        segment4 = new SpannableStringBuilder(sentence);
        segment5 = new SpannableStringBuilder(sentence);
        segment6 = new SpannableStringBuilder(sentence);
        segment7 = new SpannableStringBuilder(sentence);
        segment8 = new SpannableStringBuilder(sentence);
        segment9 = new SpannableStringBuilder(sentence);
        segment10 = new SpannableStringBuilder(sentence);
        segment11 = new SpannableStringBuilder(sentence);
        segment12 = new SpannableStringBuilder(sentence);

        // Colour for the active slice, read from the app's colour resources.
        int currentColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int previousColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        // One span object is shared by all thirteen builders, each holding it over its own range.
        ForegroundColorSpan highlightedSpan = new ForegroundColorSpan(currentColor);
        ForegroundColorSpan dimmedSpan = new ForegroundColorSpan(previousColor);

        // Offsets assume the 29-character sentence; changing the text means recomputing every
        // start and end below.
        segment0.setSpan(highlightedSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment1.setSpan(highlightedSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment2.setSpan(highlightedSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment3.setSpan(highlightedSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment4.setSpan(highlightedSpan, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment5.setSpan(highlightedSpan, 11, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment6.setSpan(highlightedSpan, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment7.setSpan(highlightedSpan, 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment8.setSpan(highlightedSpan, 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment9.setSpan(highlightedSpan, 20, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment10.setSpan(highlightedSpan, 23, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment11.setSpan(highlightedSpan, 26, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment12.setSpan(highlightedSpan, 27, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Order must match the if-chains in the timers, which show segmentN when index is N.
        segments = new SpannableStringBuilder[]{
                segment0, segment1, segment2, segment3, segment4, segment5, segment6, segment7, segment8,
                segment9, segment10, segment11, segment12};

        // Shows the first slice highlighted until the first tick.
        textView.setText(segment0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the cycle whenever the screen leaves the foreground and clears the field, so the
        // next onResume starts one fresh timer rather than adding a second to a live one.
        if (timer != null){
            timer.cancel();
        }
        if (timer != null){
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and after every return to the screen. It hides the system bars
        // again, restarts the normal-speed cycle from the first slice, and marks the normal icon.
        // The icon then matches the new timer even if another speed was chosen before the pause.
        super.onResume();
        hideSystemUi();
        // Iniciar el temporizador
        startCycling();
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

}
