/*
 * Shows one sentence in a single TextView and moves a colored highlight across its syllables, one
 * syllable per timer tick. onCreate builds twelve copies of the sentence, each with one
 * highlighted span, and stores them in twelve fields and in panelTexts. A CountDownTimer whose
 * onFinish restarts it swaps these copies into readingText. Three speed handlers replace the timer
 * with a faster or slower tick and tint the matching icon. onPause cancels and drops the timer,
 * and onResume restarts it at normal speed with the system bars hidden; the arrow buttons leave
 * for leerRa4 or RaEntradaActivity and finish this screen.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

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

public class leerRa3 extends AppCompatActivity {
    /**
     * The only TextView the timer writes to; every tick replaces its whole text with one of the
     * prebuilt panel copies.
     */
    TextView readingText;
    private ViewGroup rootLayout;

    ImageView normalSpeedIcon;
    ImageView fastSpeedIcon;
    ImageView maxSpeedIcon;

    /**
     * Sentence used to build every panel copy. onCreate sets the mixed-case form, and setupText
     * may overwrite it with the upper-case form before the copies are made. Both forms are 30
     * characters long, so the fixed span offsets in onCreate fit either one.
     */
    String fullText;
    /**
     * Shared by all four timer-creating methods: each speed handler cancels the timer held here
     * before storing a new one, and each timer's onFinish restarts whatever this field holds.
     * onPause sets it to null.
     */
    CountDownTimer cycleTimer;
    /**
     * Holds the same twelve builders as panelText1 to panelText12; the tick code reads only its
     * length, to know when to wrap back to the first panel.
     */
    SpannableStringBuilder[] panelTexts;

    /**
     * One builder per panel, each holding the full sentence with a single highlighted span; the
     * tick code picks among these fields by index.
     */
    SpannableStringBuilder panelText1;
    SpannableStringBuilder panelText2;
    SpannableStringBuilder panelText3;
    SpannableStringBuilder panelText4;
    SpannableStringBuilder panelText5;
    SpannableStringBuilder panelText6;
    SpannableStringBuilder panelText7;
    SpannableStringBuilder panelText8;
    SpannableStringBuilder panelText9;
    SpannableStringBuilder panelText10;
    SpannableStringBuilder panelText11;
    SpannableStringBuilder panelText12;

    /**
     * Starts the normal-speed cycle, one panel every 1300 ms, without canceling anything first. It
     * relies on onPause having already canceled and cleared the previous timer; onResume is its
     * only caller.
     */
    private void startCycling() {
        // 10000 ms with a 1300 ms interval gives fewer than eight intervals per run, so one run
        // cannot reach all twelve panels. Because onFinish restarts this same object, index is not
        // reset, and the next run carries on from the panel where the last one stopped.
        cycleTimer = new CountDownTimer(10000, 1300) {
            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps after the last panel: with 12 panels, index runs 0 to 11 and the 13th tick
                // shows panelText1 again. The reset happens before the branches, so they always
                // read an in-range value.
                if (index == panelTexts.length) index = 0;
                // Index 0 to 11 maps to panelText1 to panelText12. The wrap uses the array length
                // while the display uses these branches, so adding a panel needs both a new array
                // entry and a new branch.
                if (index == 0) {
                    readingText.setText(panelText1);
                }
                if (index == 1) {
                    readingText.setText(panelText2);
                }
                if (index == 2) {
                    readingText.setText(panelText3);
                }
                if (index == 3) {
                    readingText.setText(panelText4);
                }
                if (index == 4) {
                    readingText.setText(panelText5);
                }
                if (index == 5) {
                    readingText.setText(panelText6);
                }
                if (index == 6) {
                    readingText.setText(panelText7);
                }
                if (index == 7) {
                    readingText.setText(panelText8);
                }
                if (index == 8) {
                    readingText.setText(panelText9);
                }
                if (index == 9) {
                    readingText.setText(panelText10);
                }
                if (index == 10) {
                    readingText.setText(panelText11);
                }
                if (index == 11) {
                    readingText.setText(panelText12);
                }
                index++;
            }
            @Override
            public void onFinish() {
                // Restart the timer when it finishes
                cycleTimer.start();
            }
        }.start();
    }

    /**
     * Applies the app font to readingText and, when FontManager.allCapsFlag is set, swaps in the
     * upper-case sentence. onCreate calls it after setting fullText and before building the
     * panels, so the panels are made from whichever form this leaves in fullText.
     */
    private void setupText() {
        FontManager.applyTextViewFont(this, readingText);

        if (FontManager.allCapsFlag) {
            // The string itself is already written in capitals, so the view's own all-caps
            // transform is switched off.
            readingText.setAllCaps(false);
            fullText = "REBECA ROZÓ LA RODILLA DE RAFA";
            readingText.setText(fullText);
        }
    }

    /**
     * Hides the action bar, status bar and navigation bar through the API of the running version:
     * view flags below Android 11 (API R), and WindowInsetsController from R on. onResume calls it
     * each time the screen comes back to the front.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Immersive full-screen flags for older versions
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the window content extend into the areas the hidden bars occupied.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController wc = getWindow().getInsetsController();
            // If no controller is available, the system bars are left as they are and only the
            // action bar is hidden.
            if (wc != null) {
                wc.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the screen edge shows the bars for a moment instead of undoing the
                // hiding.
                wc.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Switches to fast speed, one panel every 1000 ms, which is about ten intervals per 10000 ms
     * run. It cancels the current timer first, so the old and new timers do not both write to
     * readingText. It then builds a fresh timer whose index starts at 0, so the highlight restarts
     * on the first syllable, tints only the fast icon and starts the timer. The View argument is
     * not used.
     */
    public void asignarVelocidadAlta(View view) {
        if(cycleTimer!=null) cycleTimer.cancel();

        cycleTimer = new CountDownTimer(10000, 1000) {
            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == panelTexts.length) index = 0;
                if (index == 0) {
                    readingText.setText(panelText1);
                }
                if (index == 1) {
                    readingText.setText(panelText2);
                }
                if (index == 2) {
                    readingText.setText(panelText3);
                }
                if (index == 3) {
                    readingText.setText(panelText4);
                }
                if (index == 4) {
                    readingText.setText(panelText5);
                }
                if (index == 5) {
                    readingText.setText(panelText6);
                }
                if (index == 6) {
                    readingText.setText(panelText7);
                }
                if (index == 7) {
                    readingText.setText(panelText8);
                }
                if (index == 8) {
                    readingText.setText(panelText9);
                }
                if (index == 9) {
                    readingText.setText(panelText10);
                }
                if (index == 10) {
                    readingText.setText(panelText11);
                }
                if (index == 11) {
                    readingText.setText(panelText12);
                }
                index++;
            }
            @Override
            public void onFinish() {
                // Restart the timer when it finishes
                cycleTimer.start();
            }
        };
        // Update the background of the icons
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        // 0xffd0dffb is an opaque ARGB color marking the selected speed; the other two icons go
        // back to white.
        fastSpeedIcon.setBackgroundColor(0xffd0dffb);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        // Start the timer
        cycleTimer.start();

    }

    /**
     * Works like the fast handler, but with a 700 ms interval over 10500 ms. One run spans 15
     * intervals, which is more than the 12 panels, so the highlight wraps to the start within a
     * single run. Only the max icon is tinted.
     */
    public void asignarVelocidadMaxima(View view) {

        if(cycleTimer!=null) cycleTimer.cancel();

        cycleTimer = new CountDownTimer(10500, 700) {
            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == panelTexts.length) index = 0;
                if (index == 0) {
                    readingText.setText(panelText1);
                }
                if (index == 1) {
                    readingText.setText(panelText2);
                }
                if (index == 2) {
                    readingText.setText(panelText3);
                }
                if (index == 3) {
                    readingText.setText(panelText4);
                }
                if (index == 4) {
                    readingText.setText(panelText5);
                }
                if (index == 5) {
                    readingText.setText(panelText6);
                }
                if (index == 6) {
                    readingText.setText(panelText7);
                }
                if (index == 7) {
                    readingText.setText(panelText8);
                }
                if (index == 8) {
                    readingText.setText(panelText9);
                }
                if (index == 9) {
                    readingText.setText(panelText10);
                }
                if (index == 10) {
                    readingText.setText(panelText11);
                }
                if (index == 11) {
                    readingText.setText(panelText12);
                }
                index++;
            }
            @Override
            public void onFinish() {
                // Restart the timer when it finishes
                cycleTimer.start();
            }
        };
        // Update the background of the icons
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);
        // Start the timer
        cycleTimer.start();

    }

    /**
     * Restores the 1300 ms speed of startCycling, but unlike startCycling it cancels the running
     * timer first, so it can be used while a timer may be active. Only the normal icon is tinted.
     */
    public void asignarVelocidadNormal(View view) {
        if(cycleTimer!=null) cycleTimer.cancel();

        cycleTimer = new CountDownTimer(10000, 1300) {
            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (index == panelTexts.length) index = 0;
                if (index == 0) {
                    readingText.setText(panelText1);
                }
                if (index == 1) {
                    readingText.setText(panelText2);
                }
                if (index == 2) {
                    readingText.setText(panelText3);
                }
                if (index == 3) {
                    readingText.setText(panelText4);
                }
                if (index == 4) {
                    readingText.setText(panelText5);
                }
                if (index == 5) {
                    readingText.setText(panelText6);
                }
                if (index == 6) {
                    readingText.setText(panelText7);
                }
                if (index == 7) {
                    readingText.setText(panelText8);
                }
                if (index == 8) {
                    readingText.setText(panelText9);
                }
                if (index == 9) {
                    readingText.setText(panelText10);
                }
                if (index == 10) {
                    readingText.setText(panelText11);
                }
                if (index == 11) {
                    readingText.setText(panelText12);
                }
                index++;
            }
            @Override
            public void onFinish() {
                // Restart the timer when it finishes
                cycleTimer.start();
            }
        };

        // Update the background of the icons
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        // Start the timer
        cycleTimer.start();
    }

    /**
     * Builds the screen state in a fixed order: views, then sentence, then font and case, then the
     * twelve panel copies and the array. The timer starts only in onResume, which runs after this,
     * so panelTexts is set before any tick reads its length.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ra3);

        rootLayout = findViewById(R.id.leerRa3);
        readingText = findViewById(R.id.tvra);

        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        fullText = "Rebeca rozó la rodilla de Rafa";

        setupText();

        // Crear 12 SpannableStringBuilder para cada panel
        panelText1 = new SpannableStringBuilder(fullText);
        // Each panel gets its own builder copy of fullText, so each copy can carry a different
        // highlight without affecting the others.
        panelText2 = new SpannableStringBuilder(fullText);
        panelText3 = new SpannableStringBuilder(fullText);
        panelText4 = new SpannableStringBuilder(fullText);
        panelText5 = new SpannableStringBuilder(fullText);
        panelText6 = new SpannableStringBuilder(fullText);
        panelText7 = new SpannableStringBuilder(fullText);
        panelText8 = new SpannableStringBuilder(fullText);
        panelText9 = new SpannableStringBuilder(fullText);
        panelText10 = new SpannableStringBuilder(fullText);
        panelText11 = new SpannableStringBuilder(fullText);
        panelText12 = new SpannableStringBuilder(fullText);

        // Define los colores una sola vez
        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int fadedColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        // Crear instancias comunes de ForegroundColorSpan
        ForegroundColorSpan highlightedSpan = new ForegroundColorSpan(highlightColor);
        // highlightedSpan is one object attached to all twelve builders, each at its own range.
        // The offsets are end-exclusive indices into the 30-character sentence: "Re" is 0 to 2,
        // the space at 6 is skipped so "ro" starts at 7, and "lla" at 19 to 22 is the only
        // three-letter range. Changing fullText requires recomputing every pair.
        ForegroundColorSpan fadedSpan = new ForegroundColorSpan(fadedColor);

        // Panel 1: Resalta "Re"
        panelText1.setSpan(highlightedSpan, 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Panel 2: Resalta "be"
        panelText2.setSpan(highlightedSpan, 2, 4, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Panel 3: Resalta "ca"
        panelText3.setSpan(highlightedSpan, 4, 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Panel 4: Resalta "ro"
        panelText4.setSpan(highlightedSpan, 7, 9, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Panel 5: Resalta "zó"
        panelText5.setSpan(highlightedSpan, 9, 11, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Panel 6: Resalta "la"
        panelText6.setSpan(highlightedSpan, 12, 14, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Panel 7: Resalta "ro"
        panelText7.setSpan(highlightedSpan, 15, 17, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Panel 8: Resalta "di"
        panelText8.setSpan(highlightedSpan, 17, 19, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Panel 9: Resalta "lla"
        panelText9.setSpan(highlightedSpan, 19, 22, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Panel 10: Resalta "de"
        panelText10.setSpan(highlightedSpan, 23, 25, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Panel 11: Resalta "Ra"
        panelText11.setSpan(highlightedSpan, 26, 28, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Panel 12: Resalta "fa"
        panelText12.setSpan(highlightedSpan, 28, 30, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Crear un array con estos textos para poder iterar entre ellos
        panelTexts = new SpannableStringBuilder[]{
                panelText1, panelText2, panelText3, panelText4, panelText5, panelText6,
                panelText7, panelText8, panelText9, panelText10, panelText11, panelText12
        };

        // Establecer el primer panel
        readingText.setText(panelText1); // Mostrar el primer texto
    }

    /**
     * Cancels the timer and clears the field whenever the screen leaves the foreground, including
     * when a button finishes it, so no tick keeps updating a screen that is gone. onResume then
     * builds a new timer.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Stop the timer if the activity is paused
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        if (cycleTimer!=null) cycleTimer = null;

    }

    /**
     * Runs after onCreate and after every return to the screen. It hides the bars again and always
     * restarts at normal speed from the first panel, whatever speed was chosen before the pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // To hide status and navigation bars
        hideSystemBars();
        // Restart the auto-cycling timer if the activity is resumed
        startCycling();
        // Tint only the normal icon, matching the timer that startCycling runs.
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

    /**
     * Shows the reading instructions as a long toast; nothing else changes.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(
                this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG
        ).show();
    }

    /**
     * Opens leerRa4 and finishes this screen, so going back from leerRa4 does not return here. The
     * timer is stopped by onPause as this screen closes.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent_RaParteb = new Intent(this, leerRa4.class);
        startActivity(intent_RaParteb);
        finish();
    }

    /**
     * Returns to RaEntradaActivity, canceling the timer before the switch and finishing this
     * screen.
     */
    public void onbtnVolverClick(View view) {
        if (cycleTimer!=null) cycleTimer.cancel();
        Intent intent_Back = new Intent(this, RaEntradaActivity.class);
        startActivity(intent_Back);
        finish();
    }
}
