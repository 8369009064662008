/*
 * Runs a syllable-reading panel: one five-syllable sentence is shown over and over, with a
 * different syllable colored on each timer tick. onCreate builds five copies of the sentence, each
 * with one colored span. A CountDownTimer then swaps them into the TextView in order and restarts
 * itself when each run ends. onPause cancels the timer and keeps it, and onResume starts that same
 * timer again. The three speed handlers replace the timer with one at a new tick interval and mark
 * which speed icon is selected.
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

public class leerSa extends AppCompatActivity {

    /**
     * Each builder holds the whole sentence with one syllable colored; chunks lists the same five
     * in display order, and its length is where the tick index wraps.
     */
    SpannableStringBuilder firstChunk, secondChunk, thirdChunk, fourthChunk, fifthChunk;
    TextView displayText;
    SpannableStringBuilder[] chunks;
    /**
     * The timer that is running now; it is null from onPause until onResume sets it again.
     */
    CountDownTimer cycleTimer;
    /**
     * Holds the cancelled timer between onPause and onResume, so the speed that was picked
     * survives the pause.
     */
    private CountDownTimer pausedTimer;
    String sentence;
    /***** VARIABLES PARA OCULTAR BARRA DE MENU DEL TELEFONO *****/
    private ViewGroup rootLayout;
    ImageView normalSpeedIcon, fastSpeedIcon, maxSpeedIcon;
    // Función para mostrar brevemente cada palabra (1.3 segundos)
    private void startWordCycle() {
        // The first onTick fires right away, then one every 1300 ms, so a 10 s run gets about
        // eight ticks. onFinish restarts this same object, so currentIndex keeps counting across
        // runs instead of going back to the first syllable.
        cycleTimer = new CountDownTimer(10000, 1300) {
            int currentIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps after the last chunk: after five ticks currentIndex is 5, which equals
                // chunks.length, so it goes back to 0 before the first chunk is shown again.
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
                // Restarts through the field, which still points at this timer. A timer that has
                // been replaced was cancelled first, and a cancelled CountDownTimer does not reach
                // onFinish.
                cycleTimer.start(); // Restart the timer for continuous flow
            }
        }.start();
    }

    /**
     * Runs before the chunks are built. When allCapsFlag is set it swaps in an uppercase sentence
     * of the same 14 characters, so the span offsets in onCreate still fit. The plain text it sets
     * is replaced by firstChunk at the end of onCreate.
     */
    private void applyTextStyle() {
        FontManager.applyTextViewFont(leerSa.this, displayText);
        if (FontManager.allCapsFlag) {
            displayText.setAllCaps(false);
            sentence = "SI SO SA SU SE";
            displayText.setText(sentence);
        }
    }

    private void hideSystemBars() {
        // Before API 30 the bars are hidden with the older system UI visibility flags on the root
        // layout; from API 30 on, the window's insets controller is used.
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
            // Lets the content draw under the area the hidden bars would take, then hides both
            // bars; a swipe shows them again only for a short time.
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

        setContentView(R.layout.leer_sa);

        // Every view lookup needs setContentView to have run first; rootLayout must be set here
        // because hideSystemBars uses it in onResume.
        rootLayout = findViewById(R.id.leerSa);
        displayText = findViewById(R.id.tvsa);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Raw string
        sentence = "si so sa su se";
        // Must come after displayText is found, because it styles that view, and before the
        // builders below, because it may replace sentence.
        applyTextStyle();

        // One copy of the sentence per highlighted syllable
        firstChunk = new SpannableStringBuilder(sentence);
        secondChunk = new SpannableStringBuilder(sentence);
        thirdChunk = new SpannableStringBuilder(sentence);
        fourthChunk = new SpannableStringBuilder(sentence);
        fifthChunk = new SpannableStringBuilder(sentence);

        // Colors
        int colorDestacado = ContextCompat.getColor(leerSa.this, R.color.colorLetrasDestacada);
        int colorDiluido = ContextCompat.getColor(leerSa.this, R.color.colorLetrasDiluida);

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

        // Shows the first syllable at once, before any timer exists; the cycle itself begins in
        // onResume.
        displayText.setText(firstChunk);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the cycle while the screen is hidden. The paused timer is kept so onResume restarts
        // it at the speed the icons show.
        if (cycleTimer != null) {
            // Cancel before storing, so the timer does not tick while the screen is hidden.
            cycleTimer.cancel();
            pausedTimer = cycleTimer;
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
        // After a pause, start() runs the kept timer for its full duration again, at its own
        // interval, and its currentIndex carries on from where it stopped.
        if (pausedTimer != null) {
            cycleTimer = pausedTimer;
            pausedTimer = null;
            cycleTimer.start();
        } else {
            // Only on the first resume, when nothing has been paused yet, is a new timer made at
            // the normal 1300 ms pace.
            startWordCycle(); // Start the word display experience
        }
    }

    public void onbtnSiguienteClick(View v) {
        // Leaving with finish() still goes through onPause, which cancels the timer.
        startActivity(new Intent(leerSa.this, leerSa2.class));
        finish();
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(leerSa.this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View v) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        startActivity(new Intent(leerSa.this, SaEntradaActivity.class));
        finish();
    }

    /**
     * All three speed handlers follow the same pattern. Each cancels the current timer and builds
     * a new one whose index starts at 0, so the cycle goes back to the first syllable. It then
     * sets the icon backgrounds and starts the timer.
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
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        cycleTimer.start();
    }

    public void asignarVelocidadMaxima(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        // 10500 ms divided by 700 ms gives fifteen ticks, which is three full passes of five
        // chunks per run.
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
        cycleTimer.start();
    }
}
