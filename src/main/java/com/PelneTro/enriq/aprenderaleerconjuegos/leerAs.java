/*
 * Runs a reading drill that steps a highlight across two five-syllable panels, one syllable per
 * timer tick, first on the top panel and then on the bottom one, looping without end. onCreate
 * builds ten coloured copies of the two panel strings, and a CountDownTimer swaps them into the
 * two TextViews. The timer restarts itself from onFinish. Three speed handlers replace it with
 * faster or slower copies and mark the chosen speed icon. onPause stops and drops the timer, and
 * onResume starts it again at normal speed, so only one timer is meant to be live at a time.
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
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class leerAs extends AppCompatActivity {

    /**
     * The plain, unhighlighted panel texts. Each is 14 characters, which the span offsets in
     * onCreate depend on. Whichever view is not currently stepping shows one of these.
     */
    String vowelPanel, consonantPanel;
    /**
     * The first five builders copy vowelPanel with one syllable coloured each; the Styled five do
     * the same over consonantPanel.
     */
    SpannableStringBuilder firstWord, secondWord, thirdWord, fourthWord, fifthWord,
        firstStyledWord, secondStyledWord, thirdStyledWord, fourthStyledWord,
        fifthStyledWord;
    /**
     * Its order matches the tick indices 0–9, but the tick code only reads its length, which is
     * what makes the counter wrap after ten steps.
     */
    SpannableStringBuilder[] panels;
    private ViewGroup rootLayout;
    TextView wordViewOne, wordViewTwo;
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;
    /**
     * The single stepping timer. Every speed handler cancels it before replacing it, and onPause
     * cancels it and sets it to null.
     */
    CountDownTimer vPanelTimer;

    /**
     * Starts the stepping at the normal 1300 ms interval without cancelling any earlier timer, so
     * it relies on onPause having cleared vPanelTimer first.
     */
    private void startPanelTimer() {
        vPanelTimer = new CountDownTimer(10000, 1300) {
            // The counter lives in the timer object, not in onTick, so it survives the restart in
            // onFinish. At 1300 ms a ten-panel cycle takes about 13 s, longer than one 10 s
            // countdown, and the next countdown carries on from where the last stopped instead of
            // jumping back to panel 0.
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                SpannableStringBuilder[] arr = panels;

                int length = arr.length;
                // reiniciar para hacer bucle
                if (i == length) {
                    i = 0;
                }

                // Step 0 also puts the bottom view back to plain text, because step 9 of the
                // previous cycle left its last syllable coloured.
                if (i == 0) {
                    wordViewOne.setText(firstWord);
                    wordViewTwo.setText(consonantPanel);
                }

                if (i == 1) {
                    wordViewOne.setText(secondWord);
                }

                if (i == 2) {
                    wordViewOne.setText(thirdWord);
                }

                if (i == 3) {
                    wordViewOne.setText(fourthWord);
                }

                if (i == 4) {
                    wordViewOne.setText(fifthWord);
                }

                // The hand-over point: from here the bottom view steps, and the top view is reset
                // to its plain text so that only one syllable is coloured on screen.
                if (i == 5) {
                    wordViewTwo.setText(firstStyledWord);
                    wordViewOne.setText(vowelPanel);
                }

                if (i == 6) {
                    wordViewTwo.setText(secondStyledWord);
                }

                if (i == 7) {
                    wordViewTwo.setText(thirdStyledWord);
                }

                if (i == 8) {
                    wordViewTwo.setText(fourthStyledWord);
                }

                if (i == 9) {
                    wordViewTwo.setText(fifthStyledWord);
                }
                i++;
            }

            @Override
            public void onFinish() {
                // This refers to the field, which holds this same timer, because every replacement
                // cancels the old one first, and a cancelled timer does not reach onFinish.
                vPanelTimer.start();
            }
        };
        vPanelTimer.start();
    }

    /**
     * Must run before the builders are made in onCreate, because they copy vowelPanel and consonantPanel.
     * The uppercase strings have the same 14 characters, so the span offsets stay valid.
     */
    private void setupViews() {
        FontManager.applyTextViewFont(this, wordViewOne);
        FontManager.applyTextViewFont(this, wordViewTwo);

        // When the font setting asks for capitals, the real text is swapped for uppercase strings
        // and the views' own all-caps transform is switched off. The spans built later then sit on
        // the uppercase characters themselves.
        if (FontManager.allCapsFlag) {
            wordViewOne.setAllCaps(false);
            wordViewTwo.setAllCaps(false);
            vowelPanel = "AS ES IS OS US";
            consonantPanel = "SA SE SI SO SU";
            wordViewOne.setText(vowelPanel);
            wordViewTwo.setText(consonantPanel);
        }
    }

    public void onbtnHelpClick(View view) {

        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();

    }

    /**
     * Called from onResume so that the bars are hidden again each time the screen comes back.
     * Older API levels use view flags and newer ones use the window insets controller.
     */
    private void applyImmersiveMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Código para Android 10 o inferior
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // Oculta la barra de navegación
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // Oculta la barra de estado
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // Muestra brevemente las barras con el gesto
        } else {
            // Código para Android 11 o superior
            getWindow().setDecorFitsSystemWindows(false);
            // The controller can be null, in which case the bars are left as they are and only the
            // action bar is hidden.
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
     * Leaves the timer running here; finish() leads to onPause, which cancels it.
     */
    public void onbtnSiguienteClick(View view) {

        Intent i = new Intent(this, leerAs2.class);
        startActivity(i);
        finish();

    }

    public void onbtnVolverClick(View view) {

        if (vPanelTimer != null) {
            vPanelTimer.cancel();
        }

        Intent i = new Intent(this, AsEntradaActivity.class);
        startActivity(i);
        finish();

    }

    /**
     * Switches to a 1000 ms step. The new timer starts with i at 0, so any speed change restarts
     * the cycle at the first vowel syllable.
     */
    public void asignarVelocidadAlta(View view) {

        if (vPanelTimer != null) {
            vPanelTimer.cancel();
        }

        vPanelTimer = new CountDownTimer(10000, 1000) {
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                // The stepping below is the same as in startPanelTimer; only the interval differs.
                SpannableStringBuilder[] arr = panels;

                int length = arr.length;
                // reiniciar para hacer bucle
                if (i == length) {
                    i = 0;
                }

                if (i == 0) {
                    wordViewOne.setText(firstWord);
                    wordViewTwo.setText(consonantPanel);
                }

                if (i == 1) {
                    wordViewOne.setText(secondWord);
                }

                if (i == 2) {
                    wordViewOne.setText(thirdWord);
                }

                if (i == 3) {
                    wordViewOne.setText(fourthWord);
                }

                if (i == 4) {
                    wordViewOne.setText(fifthWord);
                }

                if (i == 5) {
                    wordViewTwo.setText(firstStyledWord);
                    wordViewOne.setText(vowelPanel);
                }

                if (i == 6) {
                    wordViewTwo.setText(secondStyledWord);
                }

                if (i == 7) {
                    wordViewTwo.setText(thirdStyledWord);
                }

                if (i == 8) {
                    wordViewTwo.setText(fourthStyledWord);
                }

                if (i == 9) {
                    wordViewTwo.setText(fifthStyledWord);
                }
                i++;
            }

            @Override
            public void onFinish() {
                vPanelTimer.start();
            }
        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        // The light blue background marks the selected speed, and the other two icons are reset to
        // white.
        highSpeedIcon.setBackgroundColor(0xffd0dffb);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        vPanelTimer.start();
    }

    public void asignarVelocidadMaxima(View view) {

        if (vPanelTimer != null) {
            vPanelTimer.cancel();
        }

        // The fastest speed, a 700 ms step over a 10500 ms countdown. It has the same
        // restart-in-onFinish loop and the same fresh counter as the other speeds.
        vPanelTimer = new CountDownTimer(10500, 700) {
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                SpannableStringBuilder[] arr = panels;

                int length = arr.length;
                // reiniciar para hacer bucle
                if (i == length) {
                    i = 0;
                }

                if (i == 0) {
                    wordViewOne.setText(firstWord);
                    wordViewTwo.setText(consonantPanel);
                }

                if (i == 1) {
                    wordViewOne.setText(secondWord);
                }

                if (i == 2) {
                    wordViewOne.setText(thirdWord);
                }

                if (i == 3) {
                    wordViewOne.setText(fourthWord);
                }

                if (i == 4) {
                    wordViewOne.setText(fifthWord);
                }

                if (i == 5) {
                    wordViewTwo.setText(firstStyledWord);
                    wordViewOne.setText(vowelPanel);
                }

                if (i == 6) {
                    wordViewTwo.setText(secondStyledWord);
                }

                if (i == 7) {
                    wordViewTwo.setText(thirdStyledWord);
                }

                if (i == 8) {
                    wordViewTwo.setText(fourthStyledWord);
                }

                if (i == 9) {
                    wordViewTwo.setText(fifthStyledWord);
                }
                i++;
            }

            @Override
            public void onFinish() {
                vPanelTimer.start();
            }
        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);

        vPanelTimer.start();

    }

    /**
     * Same timing as startPanelTimer (10000 ms, 1300 ms), but it cancels the current timer first
     * and moves the icon highlight back to normal speed.
     */
    public void asignarVelocidadNormal(View view) {

        if (vPanelTimer != null) {
            vPanelTimer.cancel();
        }

        vPanelTimer = new CountDownTimer(10000, 1300) {
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                SpannableStringBuilder[] arr = panels;

                int length = arr.length;
                // reiniciar para hacer bucle
                if (i == length) {
                    i = 0;
                }

                if (i == 0) {
                    wordViewOne.setText(firstWord);
                    wordViewTwo.setText(consonantPanel);
                }

                if (i == 1) {
                    wordViewOne.setText(secondWord);
                }

                if (i == 2) {
                    wordViewOne.setText(thirdWord);
                }

                if (i == 3) {
                    wordViewOne.setText(fourthWord);
                }

                if (i == 4) {
                    wordViewOne.setText(fifthWord);
                }

                if (i == 5) {
                    wordViewTwo.setText(firstStyledWord);
                    wordViewOne.setText(vowelPanel);
                }

                if (i == 6) {
                    wordViewTwo.setText(secondStyledWord);
                }

                if (i == 7) {
                    wordViewTwo.setText(thirdStyledWord);
                }

                if (i == 8) {
                    wordViewTwo.setText(fourthStyledWord);
                }

                if (i == 9) {
                    wordViewTwo.setText(fifthStyledWord);
                }
                i++;
            }

            @Override
            public void onFinish() {
                vPanelTimer.start();
            }
        };

        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        vPanelTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_as);

        rootLayout = findViewById(R.id.leerAs);

        wordViewOne = findViewById(R.id.tv1);
        wordViewTwo = findViewById(R.id.tv2);

        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // The lowercase defaults. setupViews may replace them with uppercase, so they must be
        // assigned before that call.
        vowelPanel = "as es is os us";
        consonantPanel = "sa se si so su";

        setupViews();

        // Each builder copies the current string, so later reassignments of vowelPanel do not
        // reach them.
        firstWord = new SpannableStringBuilder(vowelPanel);
        secondWord = new SpannableStringBuilder(vowelPanel);
        thirdWord = new SpannableStringBuilder(vowelPanel);
        fourthWord = new SpannableStringBuilder(vowelPanel);
        fifthWord = new SpannableStringBuilder(vowelPanel);

        firstStyledWord = new SpannableStringBuilder(consonantPanel);
        secondStyledWord = new SpannableStringBuilder(consonantPanel);
        thirdStyledWord = new SpannableStringBuilder(consonantPanel);
        fourthStyledWord = new SpannableStringBuilder(consonantPanel);
        fifthStyledWord = new SpannableStringBuilder(consonantPanel);

        int style = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int style2 = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int style3 = ContextCompat.getColor(this, R.color.colorAccent);
        int style4 = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan fcsStyle = new ForegroundColorSpan(style);
        ForegroundColorSpan fcsStyle2 = new ForegroundColorSpan(style2);
        ForegroundColorSpan fcsStyle3 = new ForegroundColorSpan(style3);
        ForegroundColorSpan fcsStyle4 = new ForegroundColorSpan(style4);

        // Each syllable plus its following space is 3 characters, so the spans start at 0, 3, 6, 9
        // and 12. The last one ends at 14 because "us" has no trailing space.
        firstWord.setSpan(fcsStyle, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondWord.setSpan(fcsStyle, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdWord.setSpan(fcsStyle, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthWord.setSpan(fcsStyle, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthWord.setSpan(fcsStyle, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The same 3-character layout as above, over the consonant panel, with the accent colour.
        firstStyledWord.setSpan(fcsStyle3, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondStyledWord.setSpan(fcsStyle3, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdStyledWord.setSpan(fcsStyle3, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthStyledWord.setSpan(fcsStyle3, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthStyledWord.setSpan(fcsStyle3, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        panels = new SpannableStringBuilder[]{firstWord, secondWord, thirdWord, fourthWord, fifthWord, firstStyledWord, secondStyledWord, thirdStyledWord, fourthStyledWord, fifthStyledWord};

        // Shows the first highlight straight away. The first timer tick sets the same text again
        // and also resets the bottom view.
        wordViewOne.setText(firstWord);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops further ticks, and nulling the field lets onResume's startPanelTimer
        // create a fresh timer instead of overwriting a live one.
        if (vPanelTimer != null) {
            vPanelTimer.cancel();
        }
        if (vPanelTimer != null) {
            vPanelTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts at normal speed from panel 0, whatever speed was chosen before the
        // pause. The icon backgrounds are reset to match.
        applyImmersiveMode();
        startPanelTimer();
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

}
