/*
 * Runs the second syllable panel in the same way as the first: one sentence is redrawn on every
 * timer tick with a different syllable colored. Unlike the first panel, the chosen speed is kept
 * as a tick interval rather than as a paused timer. onPause cancels the timer and drops it.
 * onResume then builds a fresh one from tickInterval, so the speed the user picked survives the
 * pause but the syllable position goes back to the start.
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

public class leerSa2 extends AppCompatActivity {
    SpannableStringBuilder firstChunk, secondChunk, thirdChunk, fourthChunk, fifthChunk;
    SpannableStringBuilder[] chunks;
    TextView displayText;
    String sentence;
    CountDownTimer cycleTimer;
    /**
     * The last chosen interval in milliseconds, read by startWordCycle; the speed handlers set it
     * to 1300, 1000 or 700.
     */
    long tickInterval = 1300;
    ImageView normalSpeedIcon, fastSpeedIcon, maxSpeedIcon;

    /**
     * VARIABLES PARA OCULTAR BARRA DE MENU DEL TELEFONO
     **/
    private ViewGroup rootLayout;

    // Función para mostrar brevemente cada palabra (1.3 segundos)
    private void startWordCycle() {
        // At 1300 ms per syllable by default, one pass of the five chunks takes 6.5 s. The 10 s run is
        // restarted from onFinish, so the cycle never stops by itself.
        cycleTimer = new CountDownTimer(tickInterval == 700 ? 10500 : 10000, tickInterval) {
            int currentIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                // Resets to 0 once all five chunks have been shown, so the index only ever reaches
                // 0 to 4 when the chunk is chosen.
                if (currentIndex == chunks.length) {
                    currentIndex = 0;
                }
                if (currentIndex == 0) {
                    displayText.setText(firstChunk);
                }
                if (currentIndex == 1) {
                    displayText.setText(secondChunk);
                }
                if (currentIndex == 2) {
                    displayText.setText(thirdChunk);
                }
                if (currentIndex == 3) {
                    displayText.setText(fourthChunk);
                }
                if (currentIndex == 4) {
                    displayText.setText(fifthChunk);
                }
                currentIndex++;
            }
            @Override
            public void onFinish() {
                // The field still refers to this timer, because replaced timers are cancelled
                // first and a cancelled CountDownTimer does not call onFinish.
                cycleTimer.start(); // Restart the timer for continuous flow
            }
        }.start();
    }

    /**
     * When allCapsFlag is set it puts in an uppercase sentence of the same 14 characters, so the
     * span offsets used later still mark whole syllables.
     */
    private void applyTextStyle() {
        FontManager.applyTextViewFont(leerSa2.this, displayText);
        if (FontManager.allCapsFlag) {
            displayText.setAllCaps(false);
            sentence = "SO SE SI SU SA";
            displayText.setText(sentence);
        }
    }

    private void hideSystemBars() {
        // Before API 30 the bars are hidden with legacy visibility flags on rootLayout; from API
        // 30 on, the window's insets controller is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the layout extend under the bars, hides the status and navigation bars, and
            // lets a swipe bring them back for a short time.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the lookups below, and rootLayout is needed later by
        // hideSystemBars in onResume.
        setContentView(R.layout.leer_sa2);

        rootLayout = findViewById(R.id.leerSa2);
        displayText = findViewById(R.id.tvsa);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Raw string
        sentence = "So Se Si Su Sa";
        // Called after displayText is found and before the builders, so the chunks copy whichever
        // sentence it leaves in place.
        applyTextStyle();

        // One copy of the sentence per highlighted syllable
        firstChunk = new SpannableStringBuilder(sentence);
        secondChunk = new SpannableStringBuilder(sentence);
        thirdChunk = new SpannableStringBuilder(sentence);
        fourthChunk = new SpannableStringBuilder(sentence);
        fifthChunk = new SpannableStringBuilder(sentence);

        // Colors
        int colorDestacado = ContextCompat.getColor(leerSa2.this, R.color.colorLetrasDestacada);
        int colorDiluido = ContextCompat.getColor(leerSa2.this, R.color.colorLetrasDiluida);

        // Spans
        ForegroundColorSpan spanDestacado = new ForegroundColorSpan(colorDestacado);
        ForegroundColorSpan spanDiluido = new ForegroundColorSpan(colorDiluido);

        // Apply spans
        firstChunk.setSpan(spanDestacado, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondChunk.setSpan(spanDestacado, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdChunk.setSpan(spanDestacado, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthChunk.setSpan(spanDestacado, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthChunk.setSpan(spanDestacado, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Array of chunks
        chunks = new SpannableStringBuilder[]{firstChunk, secondChunk, thirdChunk, fourthChunk, fifthChunk};

        // Shows the first syllable at once; the timer only starts in onResume.
        displayText.setText(firstChunk);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops ticks while hidden. After nulling, onResume starts a new timer at the
        // last selected speed.
        if (cycleTimer != null) {
            // Stops the ticks so the hidden view is not updated.
            cycleTimer.cancel();
        }
        // Release any other resources if necessary
        if (cycleTimer != null) {
            cycleTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Always builds a new timer whose index starts at 0. The pace comes from tickInterval, so
        // the speed kept from before the pause is used.
        startWordCycle(); // Start the word display experience
    }

    public void onbtnSiguienteClick(View v) {
        // finish() still leads to onPause, which cancels the running timer.
        startActivity(new Intent(leerSa2.this, leerSa3.class));
        finish();
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(leerSa2.this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View v) {
        // Cancels before leaving, so no tick lands on a view that is going away.
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        startActivity(new Intent(leerSa2.this, SaEntradaActivity.class));
        finish();
    }

    /**
     * Each speed handler cancels the current timer, makes a new one with its index at 0, sets the
     * icons and tickInterval, and then starts it.
     */
    public void asignarVelocidadNormal(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = new CountDownTimer(10000, 1300) {
            int currentIndex = 0;
            
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentIndex == chunks.length) {
                    currentIndex = 0;
                }
                
                if (currentIndex == 0) displayText.setText(firstChunk);
                if (currentIndex == 1) displayText.setText(secondChunk);
                if (currentIndex == 2) displayText.setText(thirdChunk);
                if (currentIndex == 3) displayText.setText(fourthChunk);
                if (currentIndex == 4) displayText.setText(fifthChunk);
                
                currentIndex++;
            }
            
            @Override
            public void onFinish() {
                cycleTimer.start();
            }
        };
        // Highlight the selected speed icon, the others stay white
        normalSpeedIcon.setBackgroundColor(-3088389);
        // Saved so that a later onResume rebuilds the timer at this same 1300 ms pace.
        tickInterval = 1300;
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        cycleTimer.start();
    }

    public void asignarVelocidadAlta(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        // 1000 ms ticks over a 10000 ms run give ten ticks, which is two full passes of five
        // chunks.
        cycleTimer = new CountDownTimer(10000, 1000) {
            int currentIndex = 0;
            
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentIndex == chunks.length) {
                    currentIndex = 0;
                }
                
                if (currentIndex == 0) displayText.setText(firstChunk);
                if (currentIndex == 1) displayText.setText(secondChunk);
                if (currentIndex == 2) displayText.setText(thirdChunk);
                if (currentIndex == 3) displayText.setText(fourthChunk);
                if (currentIndex == 4) displayText.setText(fifthChunk);
                
                currentIndex++;
            }
            
            @Override
            public void onFinish() {
                cycleTimer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(-3088389);
        // Saved so that the next onResume rebuilds the timer at this 1000 ms pace.
        tickInterval = 1000;
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        cycleTimer.start();
    }

    public void asignarVelocidadMaxima(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        // 700 ms ticks over a 10500 ms run give fifteen ticks, which is three full passes of five
        // chunks.
        cycleTimer = new CountDownTimer(10500, 700) {
            int currentIndex = 0;
            
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentIndex == chunks.length) {
                    currentIndex = 0;
                }
                
                if (currentIndex == 0) displayText.setText(firstChunk);
                if (currentIndex == 1) displayText.setText(secondChunk);
                if (currentIndex == 2) displayText.setText(thirdChunk);
                if (currentIndex == 3) displayText.setText(fourthChunk);
                if (currentIndex == 4) displayText.setText(fifthChunk);
                
                currentIndex++;
            }
            
            @Override
            public void onFinish() {
                cycleTimer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(-3088389);
        // Saved at 700, which also makes startWordCycle choose the 10500 ms run after a pause.
        tickInterval = 700;
        cycleTimer.start();
    }
}
