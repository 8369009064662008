/*
 * Plays a reading drill that moves a colored highlight across the five syllables of a top line and
 * then of a bottom line, looping until stopped. onCreate builds ten spannable copies of the two
 * lines, each coloring one three-letter syllable. A CountDownTimer then picks the copy to show on
 * each tick from the shared panelIndex counter. The three speed handlers swap in a timer with a
 * different tick and mark the chosen speed icon, onPause cancels the timer, and the navigation
 * buttons leave for other screens.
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

public class leerBla extends AppCompatActivity {
    private ViewGroup rootLayout;


    /**
     * Plain line texts; initTexts may replace them with upper-case forms, and the ticks write them
     * back to clear the highlight from the line that is no longer being read.
     */
    String blaText, braText;
    /**
     * Top-line copies; the n-th one colors the n-th syllable, so blaPanel3 colors characters 8 to
     * 10.
     */
    SpannableStringBuilder blaPanel1, blaPanel2, blaPanel3, blaPanel4, blaPanel5;
    SpannableStringBuilder braPanel1, braPanel2, braPanel3, braPanel4, braPanel5;
    TextView topTextView, bottomTextView;

    /**
     * Ten panels in playback order; the ticks use only its length, to wrap panelIndex, and
     * onCreate shows its first entry.
     */
    SpannableStringBuilder[] panels;

    /**
     * Position in the ten-step cycle: 0 to 4 for the top line and 5 to 9 for the bottom. It is
     * kept across pause, resume and speed changes, so a new timer carries on from the current
     * syllable.
     */
    int panelIndex;

    ImageView normalSpeedImage, highSpeedImage, maxSpeedImage;

    /**
     * The one running timer; each speed handler cancels it before replacing it so two timers never
     * advance panelIndex at once, and onPause sets it to null.
     */
    CountDownTimer scrollTimer;


 /**
  * Hides the action bar and the status and navigation bars with the API the device offers: the
  * older visibility flags before Android 11 and WindowInsetsController from then on. It uses
  * rootLayout, so it must run after onCreate has found it.
  */
 private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Hide the status and navigation bars
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the layout draw behind the system bars so hiding them leaves no empty strip.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();

            if (controller != null) {
                // Hide the status and navigation bars
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Status bars will be shown when user swipe down the top of the screen
                // They again be hidden after showing a couple of seconds
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }


    /**
     * Applies the shared font to both lines. When FontManager.allCapsFlag is set, it also swaps in
     * upper-case texts and turns off the views' own all-caps so the letters show as written. It
     * must run before the panels are built in onCreate, since they copy blaText and braText; both
     * forms are 19 characters, so the syllable offsets stay valid.
     */
    private void initTexts() {
        FontManager.applyTextViewFont(this, topTextView);
        FontManager.applyTextViewFont(this, bottomTextView);
        if ( FontManager.allCapsFlag ) {
            topTextView.setAllCaps(false);
            bottomTextView.setAllCaps(false);
            blaText = "BLA BLE BLI BLO BLU";
            braText = "BRA BRE BRI BRO BRU";
            topTextView.setText(blaText);
            bottomTextView.setText(braText);
        }
    }


    /**
     * Starts the normal-speed loop used on resume, with the same tick logic as
     * asignarVelocidadNormal. Ticks come roughly 1300 ms apart, and when the 10 s window ends,
     * onFinish restarts the same timer, so the cycle stops only when the timer is cancelled.
     */
    private void startScrolling() {

        scrollTimer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Wraps the counter after the tenth panel: on reaching 10 it goes back to 0 before
                // choosing what to show.
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                    }

                // Step 0 also resets the bottom line to plain text, removing the highlight left by
                // step 9; step 5 does the same for the top line. Steps 1 to 4 and 6 to 9 change
                // only the line being read.
                if (panelIndex == 0) { topTextView.setText(blaPanel1); bottomTextView.setText(braText); }
                if (panelIndex == 1) { topTextView.setText(blaPanel2); }
                if (panelIndex == 2) { topTextView.setText(blaPanel3); }
                if (panelIndex == 3) { topTextView.setText(blaPanel4); }
                if (panelIndex == 4) { topTextView.setText(blaPanel5); }
                if (panelIndex == 5) { bottomTextView.setText(braPanel1); topTextView.setText(blaText); }
                if (panelIndex == 6) { bottomTextView.setText(braPanel2); }
                if (panelIndex == 7) { bottomTextView.setText(braPanel3); }
                if (panelIndex == 8) { bottomTextView.setText(braPanel4); }
                if (panelIndex == 9) { bottomTextView.setText(braPanel5); }

                    // The counter advances after display, so the next tick shows the following
                    // syllable. With 1300 ms ticks, one pass of ten panels takes about 13 s,
                    // longer than one timer window, which is why the count carries across
                    // restarts.
                    panelIndex++;
            }

            @Override
            public void onFinish() {
                // Restarts the timer held in the field, which is this same instance, since start()
                // returns the timer it starts.
                scrollTimer.start();

            }
        }.start();
    }


    /**
     * Fast setting: replaces the timer with one that ticks every 1000 ms, highlights its own speed
     * icon, clears the other two, then starts. panelIndex is not reset, so reading continues from
     * the current syllable.
     */
    public void asignarVelocidadAlta(View view) {
        if (scrollTimer != null) { scrollTimer.cancel(); }
        scrollTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) { topTextView.setText(blaPanel1); bottomTextView.setText(braText); }
                if (panelIndex == 1) { topTextView.setText(blaPanel2); }
                if (panelIndex == 2) { topTextView.setText(blaPanel3); }
                if (panelIndex == 3) { topTextView.setText(blaPanel4); }
                if (panelIndex == 4) { topTextView.setText(blaPanel5); }
                if (panelIndex == 5) { bottomTextView.setText(braPanel1); topTextView.setText(blaText); }
                if (panelIndex == 6) { bottomTextView.setText(braPanel2); }
                if (panelIndex == 7) { bottomTextView.setText(braPanel3); }
                if (panelIndex == 8) { bottomTextView.setText(braPanel4); }
                if (panelIndex == 9) { bottomTextView.setText(braPanel5); }

                panelIndex++;

            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        };
        // -3088389 highlights the selected speed
        normalSpeedImage.setBackgroundColor(Color.WHITE);
        highSpeedImage.setBackgroundColor(-3088389);
        maxSpeedImage.setBackgroundColor(Color.WHITE);
        scrollTimer.start();
    }


    /**
     * Fastest setting: ticks every 700 ms over a 10.5 s window, about fifteen ticks per window, so
     * one ten-panel pass takes about 7 s.
     */
    public void asignarVelocidadMaxima(View view) {
        if (scrollTimer != null) { scrollTimer.cancel(); }
        scrollTimer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) { topTextView.setText(blaPanel1); bottomTextView.setText(braText); }
                if (panelIndex == 1) { topTextView.setText(blaPanel2); }
                if (panelIndex == 2) { topTextView.setText(blaPanel3); }
                if (panelIndex == 3) { topTextView.setText(blaPanel4); }
                if (panelIndex == 4) { topTextView.setText(blaPanel5); }
                if (panelIndex == 5) { bottomTextView.setText(braPanel1); topTextView.setText(blaText); }
                if (panelIndex == 6) { bottomTextView.setText(braPanel2); }
                if (panelIndex == 7) { bottomTextView.setText(braPanel3); }
                if (panelIndex == 8) { bottomTextView.setText(braPanel4); }
                if (panelIndex == 9) { bottomTextView.setText(braPanel5); }

                panelIndex++;
            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        };
        normalSpeedImage.setBackgroundColor(Color.WHITE);
        highSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(-3088389);
        scrollTimer.start();
    }


    /**
     * Normal setting, matching the timer that startScrolling creates on resume: 1300 ms ticks over
     * 10 s.
     */
    public void asignarVelocidadNormal(View view) {
        if (scrollTimer != null) { scrollTimer.cancel(); }
        scrollTimer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) { topTextView.setText(blaPanel1); bottomTextView.setText(braText); }
                if (panelIndex == 1) { topTextView.setText(blaPanel2); }
                if (panelIndex == 2) { topTextView.setText(blaPanel3); }
                if (panelIndex == 3) { topTextView.setText(blaPanel4); }
                if (panelIndex == 4) { topTextView.setText(blaPanel5); }
                if (panelIndex == 5) { bottomTextView.setText(braPanel1); topTextView.setText(blaText); }
                if (panelIndex == 6) { bottomTextView.setText(braPanel2); }
                if (panelIndex == 7) { bottomTextView.setText(braPanel3); }
                if (panelIndex == 8) { bottomTextView.setText(braPanel4); }
                if (panelIndex == 9) { bottomTextView.setText(braPanel5); }

                panelIndex++;
            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        };
        normalSpeedImage.setBackgroundColor(-3088389);
        highSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(Color.WHITE);
        scrollTimer.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finds the views and sets the lines, then builds the ten panels.
        setContentView(R.layout.leer_bla);

        rootLayout = findViewById(R.id.leerBla);
        topTextView = findViewById(R.id.tv1);
        bottomTextView = findViewById(R.id.tv2);
        panelIndex = 0;

        normalSpeedImage = findViewById(R.id.ivVelocidadNormal);
        highSpeedImage = findViewById(R.id.ivVelocidadAlta);
        maxSpeedImage = findViewById(R.id.ivVelocidadMaxima);

        blaText = "bla ble bli blo blu";
        braText = "bra bre bri bro bru";

        // Must come before the SpannableStringBuilder copies below so they take any upper-case
        // texts.
        initTexts();

        // Each panel is its own copy of the line so that each can hold a different highlight.
        blaPanel1 = new SpannableStringBuilder(blaText);
        blaPanel2 = new SpannableStringBuilder(blaText);
        blaPanel3 = new SpannableStringBuilder(blaText);
        blaPanel4 = new SpannableStringBuilder(blaText);
        blaPanel5 = new SpannableStringBuilder(blaText);

        braPanel1 = new SpannableStringBuilder(braText);
        braPanel2 = new SpannableStringBuilder(braText);
        braPanel3 = new SpannableStringBuilder(braText);
        braPanel4 = new SpannableStringBuilder(braText);
        braPanel5 = new SpannableStringBuilder(braText);

        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int colorAccent = ContextCompat.getColor(this, R.color.colorAccent);
        int colorVioletaClaro = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan fgcsTextoPrincipal = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan fgcsTextoDiluido = new ForegroundColorSpan(colorDiluida);
        ForegroundColorSpan fgcsTextoBottom = new ForegroundColorSpan(colorAccent);
        ForegroundColorSpan fgcsTextoBottomDiluto = new ForegroundColorSpan(colorVioletaClaro);

        // Syllable k, counted from 0, starts at character 4k, since each takes three letters plus
        // a space. The exclusive end 4k+3 gives 0–3, 4–7 and so on up to 16–19, the end of the
        // 19-character line.
        blaPanel1.setSpan(fgcsTextoPrincipal, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        blaPanel2.setSpan(fgcsTextoPrincipal, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        blaPanel3.setSpan(fgcsTextoPrincipal, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        blaPanel4.setSpan(fgcsTextoPrincipal, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        blaPanel5.setSpan(fgcsTextoPrincipal, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Bottom-line panels use the accent color, so the two lines are colored differently.
        braPanel1.setSpan(fgcsTextoBottom, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        braPanel2.setSpan(fgcsTextoBottom, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        braPanel3.setSpan(fgcsTextoBottom, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        braPanel4.setSpan(fgcsTextoBottom, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        braPanel5.setSpan(fgcsTextoBottom, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panels = new SpannableStringBuilder[]{blaPanel1, blaPanel2, blaPanel3, blaPanel4,
                blaPanel5, braPanel1, braPanel2, braPanel3, braPanel4, braPanel5};

        // Shows the first highlight before any tick; the bottom view keeps the text it already has
        // until step 0 of a tick sets braText.
        topTextView.setText(panels[0]);

    }


    /**
     * Cancels the loop and clears the field so that startScrolling in onResume builds a fresh
     * timer; panelIndex stays as it was.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (scrollTimer != null) { scrollTimer.cancel(); }
        if (scrollTimer != null) { scrollTimer = null; }
    }


    /**
     * Runs after onCreate and after every return to the screen. It hides the bars again, restarts
     * at normal speed and marks the normal icon, so a faster speed chosen earlier is not kept
     * across a pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        startScrolling();
        normalSpeedImage.setBackgroundColor(-3088389);
        highSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(Color.WHITE);
    }


    /**
     * Shows a long toast telling the reader to move through the panels with the right arrow and to
     * tap the speedometers to speed up the assisted reading.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura" +
                " asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();

    }


    /**
     * Opens the next reading screen and finishes this one; finishing brings onPause, which cancels
     * the timer.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(leerBla.this, leerBla2.class));
        finish();
    }


    /**
     * Stops the loop first, then returns to BlaEntradaActivity and closes this screen.
     */
    public void onbtnVolverClick(View view) {
        if (scrollTimer != null) { scrollTimer.cancel(); }
        startActivity(new Intent(leerBla.this, BlaEntradaActivity.class));
        finish();
    }

}
