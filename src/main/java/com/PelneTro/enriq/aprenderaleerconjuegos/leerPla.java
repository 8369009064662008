/*
 * Runs a reading drill that shows two rows of five syllables and, on a repeating timer, colors one
 * syllable at a time: first each syllable of the upper pl row, then each syllable of the lower pr
 * row, for ten panels in all. onCreate builds ten pre-colored copies of the rows. Each timer tick
 * puts the panel at currentPanel into its row and resets the other row to plain text. The speed
 * icons replace the timer with one that ticks faster and record the choice in speedChoice. onPause
 * cancels and drops the timer, and onResume hides the system bars and rebuilds the timer at the
 * saved speed.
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

public class leerPla extends AppCompatActivity {
    TextView textPrimary;
    TextView textSecondary;
    private ViewGroup rootLayout;
    /**
     * Index of the panel the next tick shows, from 0 to 9; it reaches 10 right after panel 9 is
     * shown, and the following tick wraps it to 0. Speed changes and timer restarts never reset
     * it, so the sequence carries on from the current syllable.
     */
    int currentPanel;
    SpannableStringBuilder spanPli, spanPle, spanPla, spanPlu, spanPlo;
    SpannableStringBuilder spanPro, spanPra, spanPru, spanPri, spanPre;
    /**
     * Holds the ten panels in display order, but the ticks read only its length, 10, as the wrap
     * point and choose text through their own chain of index checks, so both must change together.
     */
    SpannableStringBuilder[] panels;
    /**
     * Plain rows shown in whichever row isn't highlighted; set in onCreate and possibly replaced
     * with capitals by setupTexts before the spans copy them.
     */
    String syllablesPl, syllablesPr;
    /**
     * The running advance timer; the speed methods cancel the previous one before replacing it,
     * and onPause sets it to null.
     */
    CountDownTimer timer;
    ImageView ivVelocidadNormal, ivVelocidadAlta, ivVelocidadMaxima;
    // 0 normal, 1 high, 2 maximum speed, as last chosen with the speed icons.
    private int speedChoice;
    private void startAutoAdvance() {
        // Cycles of 10 seconds with a tick about every 1300 ms, the same interval as
        // asignarVelocidadNormal; because onFinish restarts it, the panels keep looping until the
        // timer is cancelled.
        timer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps after the last panel: a tick at 9 shows spanPre and leaves 10, so the next
                // tick resets to 0 and shows spanPli again.
                if (currentPanel == panels.length) {
                    currentPanel = 0;
                } // end of if

                // Entering the pl half: the lower row returns to plain text so only one syllable
                // on screen stays colored.
                if (currentPanel == 0) {
                    textPrimary.setText(spanPli);
                    textSecondary.setText(syllablesPr);
                } // end of if

                if (currentPanel == 1) { textPrimary.setText(spanPle); }
                if (currentPanel == 2) { textPrimary.setText(spanPla); }
                if (currentPanel == 3) { textPrimary.setText(spanPlu); }
                if (currentPanel == 4) { textPrimary.setText(spanPlo); }

                // Entering the pr half: the upper row returns to plain text while the first pr
                // syllable is colored.
                if (currentPanel == 5) {
                    textSecondary.setText(spanPro);
                    textPrimary.setText(syllablesPl);
                } // end of if

                if (currentPanel == 6) { textSecondary.setText(spanPra); }
                if (currentPanel == 7) { textSecondary.setText(spanPru); }
                if (currentPanel == 8) { textSecondary.setText(spanPri); }
                if (currentPanel == 9) { textSecondary.setText(spanPre); }

                // Incremented after display, so currentPanel always names the panel still to come.
                currentPanel++;
            }

            @Override
            public void onFinish() {
                // Restarting from onFinish turns the fixed 10-second countdown into an endless
                // loop; callers stop it with cancel().
                timer.start();
            } // end of onFinish()
        }.start();
    } // end of startAutoAdvance()

    /**
     * Sets the shared font on both rows. In capitals mode it swaps in upper-case strings and turns
     * setAllCaps off, because the text itself is already capitals. The capital strings keep the
     * same 19-character layout, so the span offsets in onCreate still fit.
     */
    private void setupTexts() {
        FontManager.applyTextViewFont(this, textPrimary);
        FontManager.applyTextViewFont(this, textSecondary);
        if (FontManager.allCapsFlag) {
            textPrimary.setAllCaps(false);
            textSecondary.setAllCaps(false);
            syllablesPl = "PLI PLE PLA PLU PLO";
            syllablesPr = "PRO PRA PRU PRI PRE";
            textPrimary.setText(syllablesPl);
            textSecondary.setText(syllablesPr);
        } // end of if
    } // end of setupTexts

    private void hideSystemBars() {
        // Below API 30 the older system UI visibility flags are used; IMMERSIVE_STICKY lets a
        // swipe show the bars briefly without leaving full screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // From API 30 on, the window draws behind the bars and WindowInsetsController hides
            // the status and navigation bars, showing them transiently on swipe.
            getWindow().setDecorFitsSystemWindows(false);

            WindowInsetsController controller =
            getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(
                WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());

                controller.setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            } // end of if

            // The action bar is hidden on both API paths.
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        } // end of else
    } // end of hideSystemBars

    /**
     * Switches to high speed. It cancels the current timer so that two timers don't both advance
     * currentPanel, then starts a copy of the tick loop with a 1000 ms interval. v is not read, so
     * onResume passes null.
     */
    public void asignarVelocidadAlta(View v) {
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentPanel == panels.length) {
                    currentPanel = 0;
                } // end of if

                if (currentPanel == 0) {
                    textPrimary.setText(spanPli);
                    textSecondary.setText(syllablesPr);
                } // end of if

                if (currentPanel == 1) { textPrimary.setText(spanPle); }
                if (currentPanel == 2) { textPrimary.setText(spanPla); }
                if (currentPanel == 3) { textPrimary.setText(spanPlu); }
                if (currentPanel == 4) { textPrimary.setText(spanPlo); }

                if (currentPanel == 5) {
                    textSecondary.setText(spanPro);
                    textPrimary.setText(syllablesPl);
                } // end of if

                if (currentPanel == 6) { textSecondary.setText(spanPra); }
                if (currentPanel == 7) { textSecondary.setText(spanPru); }
                if (currentPanel == 8) { textSecondary.setText(spanPri); }
                if (currentPanel == 9) { textSecondary.setText(spanPre); }

                currentPanel++;
            }

            @Override
            public void onFinish() {
                timer.start();
            } // end of onFinish()
        };

        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        // Marks the chosen icon with the highlight color 0xffd0dffb and sets the other two icons
        // to white.
        ivVelocidadAlta.setBackgroundColor(0xffd0dffb);
        // Saved so that onResume restarts at this speed after the activity is paused.
        speedChoice = 1;
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        timer.start();
    } // end of asignarVelocidadAlta()

    /**
     * Maximum speed: same cancel-and-replace steps, with a 700 ms interval inside a 10500 ms
     * cycle.
     */
    public void asignarVelocidadMaxima(View v) {
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentPanel == panels.length) {
                    currentPanel = 0;
                } // end of if

                if (currentPanel == 0) {
                    textPrimary.setText(spanPli);
                    textSecondary.setText(syllablesPr);
                } // end of if

                if (currentPanel == 1) { textPrimary.setText(spanPle); }
                if (currentPanel == 2) { textPrimary.setText(spanPla); }
                if (currentPanel == 3) { textPrimary.setText(spanPlu); }
                if (currentPanel == 4) { textPrimary.setText(spanPlo); }

                if (currentPanel == 5) {
                    textSecondary.setText(spanPro);
                    textPrimary.setText(syllablesPl);
                } // end of if

                if (currentPanel == 6) { textSecondary.setText(spanPra); }
                if (currentPanel == 7) { textSecondary.setText(spanPru); }
                if (currentPanel == 8) { textSecondary.setText(spanPri); }
                if (currentPanel == 9) { textSecondary.setText(spanPre); }

                currentPanel++;
            }

            @Override
            public void onFinish() {
                timer.start();
            } // end of onFinish()
        };

        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(0xffd0dffb);
        speedChoice = 2;

        timer.start();
    } // end of asignarVelocidadMaxima()

    /**
     * Normal speed: the 1300 ms interval of startAutoAdvance, plus the icon highlight and
     * speedChoice 0.
     */
    public void asignarVelocidadNormal(View v) {
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentPanel == panels.length) {
                    currentPanel = 0;
                } // end of if

                if (currentPanel == 0) {
                    textPrimary.setText(spanPli);
                    textSecondary.setText(syllablesPr);
                } // end of if

                if (currentPanel == 1) { textPrimary.setText(spanPle); }
                if (currentPanel == 2) { textPrimary.setText(spanPla); }
                if (currentPanel == 3) { textPrimary.setText(spanPlu); }
                if (currentPanel == 4) { textPrimary.setText(spanPlo); }

                if (currentPanel == 5) {
                    textSecondary.setText(spanPro);
                    textPrimary.setText(syllablesPl);
                } // end of if

                if (currentPanel == 6) { textSecondary.setText(spanPra); }
                if (currentPanel == 7) { textSecondary.setText(spanPru); }
                if (currentPanel == 8) { textSecondary.setText(spanPri); }
                if (currentPanel == 9) { textSecondary.setText(spanPre); }

                currentPanel++;
            }

            @Override
            public void onFinish() {
                timer.start();
            } // end of onFinish()
        };

        ivVelocidadNormal.setBackgroundColor(0xffd0dffb);
        speedChoice = 0;
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        timer.start();
    } // end of asignarVelocidadNormal()

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_pla);

        // The root view is kept for hideSystemBars, which sets system UI flags on it below API 30.
        rootLayout = findViewById(R.id.leerPla);
        textPrimary = findViewById(R.id.tv1);
        textSecondary = findViewById(R.id.tv2);

        currentPanel = 0;
        ivVelocidadNormal = findViewById(R.id.ivVelocidadNormal);
        ivVelocidadAlta = findViewById(R.id.ivVelocidadAlta);
        ivVelocidadMaxima = findViewById(R.id.ivVelocidadMaxima);

        // Lower case syllables; setupTexts() may switch them to capitals.
        syllablesPl = "pli ple pla plu plo";
	    syllablesPr = "pro pra pru pri pre";

        // Must run before the builders below copy syllablesPl and syllablesPr; otherwise capitals
        // mode would color lower-case copies.
        setupTexts();

        // Each builder is a separate copy of a row so that each one can carry a different colored
        // range.
        spanPli = new SpannableStringBuilder(syllablesPl);
        spanPle = new SpannableStringBuilder(syllablesPl);
        spanPla = new SpannableStringBuilder(syllablesPl);
        spanPlu = new SpannableStringBuilder(syllablesPl);
        spanPlo = new SpannableStringBuilder(syllablesPl);
        spanPro = new SpannableStringBuilder(syllablesPr);
        spanPra = new SpannableStringBuilder(syllablesPr);
        spanPru = new SpannableStringBuilder(syllablesPr);
        spanPri = new SpannableStringBuilder(syllablesPr);
        spanPre = new SpannableStringBuilder(syllablesPr);

        int colorLetrasDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorLetrasDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int colorAccent = ContextCompat.getColor(this, R.color.colorAccent);
        int colorVioletaClaro = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan fcsDestacada = new ForegroundColorSpan(colorLetrasDestacada);
        ForegroundColorSpan fcsDiluida = new ForegroundColorSpan(colorLetrasDiluida);
        ForegroundColorSpan fcsAccent = new ForegroundColorSpan(colorAccent);
        ForegroundColorSpan fcsVioletaClaro = new ForegroundColorSpan(colorVioletaClaro);

        // Each syllable is 3 characters followed by a space, so syllable k covers [4k, 4k+3):
        // spanPle covers 4 to 7 and spanPlo covers 16 to 19, the end of the 19-character row.
        spanPli.setSpan(fcsDestacada, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPle.setSpan(fcsDestacada, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPla.setSpan(fcsDestacada, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPlu.setSpan(fcsDestacada, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPlo.setSpan(fcsDestacada, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The pr row uses the accent color, so it looks different from the highlighted pl
        // syllables.
        spanPro.setSpan(fcsAccent, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPra.setSpan(fcsAccent, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPru.setSpan(fcsAccent, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPri.setSpan(fcsAccent, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPre.setSpan(fcsAccent, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 0 - spanPli
        // 1 - spanPle
        // 2 - spanPla
        // 3 - spanPlu
        // 4 - spanPlo
        // 5 - spanPro
        // 6 - spanPra
        // 7 - spanPru
        // 8 - spanPri
        // 9 - spanPre
        panels = new SpannableStringBuilder [] {
            spanPli, spanPle, spanPla, spanPlu, spanPlo,
            spanPro, spanPra, spanPru, spanPri, spanPre
        };

        // load initial panel
        textPrimary.setText(spanPli);
    } // end of onCreate()

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the ticks while the screen isn't visible. startAutoAdvance doesn't cancel an
        // earlier timer, so this cancel keeps a resume from running two.
        if (timer != null) timer.cancel();

        if (timer != null) timer = null;
    } // end of onPause()

    @Override
    protected void onResume() {
        super.onResume();
        
        hideSystemBars();
        
        // Every resume continues at the speed last chosen with the speed icons.
        if (speedChoice == 1) {
            asignarVelocidadAlta(null);
        } else if (speedChoice == 2) {
            asignarVelocidadMaxima(null);
        } else {
            // speedChoice 0 leads here, including on the first start because the field defaults to
            // 0; startAutoAdvance runs at normal speed without changing the icon backgrounds.
            startAutoAdvance();
        } // end of else
    } // end of onResume()

    public void onbtnHelpClick(View v) {
        String msg = "Lee todos los paneles avanzando con la flecha derecha."
                     + " En los paneles de lectura asistida aumenta la velocidad"
                     + " pulsando en los velocímetros.";
        // Shows the help text as a long toast.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    } // end of onbtnHelpClick()

    public void onbtnSiguienteClick(View v) {
        // Opens the next reading screen and finishes this one; onPause stops the timer as the
        // activity leaves.
        startActivity(new Intent(this, leerPla2.class));
        finish();
    } // end of onbtnSiguienteClick()

    public void onbtnVolverClick(View v) {
        // Cancels the timer, returns to the entry screen and then finishes, so this screen is not
        // left on the back stack.
        if (timer != null) timer.cancel();
        startActivity(new Intent(this, PlaEntradaActivity.class));
        finish();
    } // end of onbtnVolverClick()
} // end of leerPla class
