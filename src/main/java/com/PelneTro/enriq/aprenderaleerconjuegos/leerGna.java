/*
 * Cycles the five ñ syllables in one TextView, highlighting a different syllable on each panel, at
 * a speed the user picks with three icons. onCreate builds five copies of the syllable string,
 * each with an accent colour span over one syllable, and shows the first. A CountDownTimer swaps
 * the shown copy on each tick and restarts itself in onFinish, so the cycle does not end by
 * itself. onPause cancels and drops the timer, and onResume rebuilds it at the speed stored in
 * selectedSpeed. Next opens leerGna2; back opens GnaEntradaActivity.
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

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

public class leerGna extends AppCompatActivity {

    private ViewGroup rootLayout;
    /**
     * Read only for its length in the tick handlers, where it bounds the panel index to 0..4.
     */
    SpannableStringBuilder[] panelTexts;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    TextView textView;
    /**
     * The current timer; each speed method cancels the previous one before replacing it, so
     * switching speed does not leave two timers updating the text.
     */
    CountDownTimer flashTimer;
    SpannableStringBuilder firstPanelText;
    SpannableStringBuilder secondPanelText;
    SpannableStringBuilder thirdPanelText;
    SpannableStringBuilder fourthPanelText;
    SpannableStringBuilder fifthPanelText;
    /**
     * Starts lower-case; setupTitle may replace it with the upper-case spelling before the panels
     * are built from it.
     */
    String syllables;
    /**
     * 0 normal, 1 high, 2 max. The field survives a pause, so onResume can restart at the same
     * speed.
     */
    private int selectedSpeed = 0;

    /**
     * Normal-speed cycle: a tick every 1300 ms within a 10000 ms run. Unlike
     * asignarVelocidadNormal it leaves the icon backgrounds as they are and does not touch
     * selectedSpeed.
     */
    private void startFlashing() {
        this.flashTimer = new CountDownTimer(10000L, 1300L) {

            // A field of the timer object, not a local, so it keeps its value when onFinish
            // restarts this same timer and the cycle carries on instead of jumping back to the
            // first panel.
            int i = 0;

            @Override
            public void onFinish() {
                // The field still holds this timer object here, so each 10-second run is followed
                // by another, giving an endless loop.
                leerGna.this.flashTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps after the fifth panel: with five panels, the sixth tick sees i == 5,
                // resets it to 0 and shows the first panel again.
                if (i == panelTexts.length) i = 0;

                if (i == 0) {
                    textView.setText(firstPanelText);
                }
                if (i == 1) {
                    textView.setText(secondPanelText);
                }
                if (i == 2) {
                    textView.setText(thirdPanelText);
                }
                if (i == 3) {
                    textView.setText(fourthPanelText);
                }
                if (i == 4) {
                    textView.setText(fifthPanelText);
                }
                i++;
            }
        };
        this.flashTimer.start();
    }

    /**
     * When the all-caps option is set, the upper-case spelling replaces the syllables and
     * setAllCaps is turned off, so case comes from the string itself. Both spellings are 14
     * characters, so the fixed span ranges in onCreate still fit.
     */
    private void setupTitle() {
        FontManager.applyTextViewFont(this, textView);
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            syllables = "ÑI ÑE ÑU ÑA ÑO";
            textView.setText(syllables);
        }
    }

    /**
     * Same full-screen handling as the other reading screens: legacy flags below API 30, the
     * insets controller from API 30, with bars shown only briefly on swipe.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            return;
        }

        getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController insetsController = getWindow().getInsetsController();
        if (insetsController != null) {
            insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * High speed: cancels the current timer, builds one that ticks every 1000 ms, highlights only
     * the high icon, records selectedSpeed 1 and starts. The view argument is not read, which is
     * why onResume can pass null.
     */
    public void asignarVelocidadAlta(View view) {
        if (this.flashTimer != null) {
            this.flashTimer.cancel();
        }
        this.flashTimer = new CountDownTimer(10000L, 1000L) {

            int i = 0;

            @Override
            public void onFinish() {
                leerGna.this.flashTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (i == panelTexts.length) i = 0;

                if (i == 0) {
                    textView.setText(firstPanelText);
                }
                if (i == 1) {
                    textView.setText(secondPanelText);
                }
                if (i == 2) {
                    textView.setText(thirdPanelText);
                }
                if (i == 3) {
                    textView.setText(fourthPanelText);
                }
                if (i == 4) {
                    textView.setText(fifthPanelText);
                }
                i++;
            }
        };
        leerGna.this.normalSpeedIcon.setBackgroundColor(Color.WHITE);
        leerGna.this.highSpeedIcon.setBackgroundColor(-3088389);
        selectedSpeed = 1;
        leerGna.this.maxSpeedIcon.setBackgroundColor(Color.WHITE);

        this.flashTimer.start();
    }

    public void asignarVelocidadMaxima(View view) {
        if (this.flashTimer != null) {
            this.flashTimer.cancel();
        }
        // Max speed ticks every 700 ms; the 10500 ms run spans exactly 15 intervals before
        // onFinish restarts it.
        this.flashTimer = new CountDownTimer(10500L, 700L) {

            int i = 0;

            @Override
            public void onFinish() {
                leerGna.this.flashTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (i == panelTexts.length) i = 0;

                if (i == 0) {
                    textView.setText(firstPanelText);
                }
                if (i == 1) {
                    textView.setText(secondPanelText);
                }
                if (i == 2) {
                    textView.setText(thirdPanelText);
                }
                if (i == 3) {
                    textView.setText(fourthPanelText);
                }
                if (i == 4) {
                    textView.setText(fifthPanelText);
                }
                i++;
            }
        };
        leerGna.this.normalSpeedIcon.setBackgroundColor(Color.WHITE);
        leerGna.this.highSpeedIcon.setBackgroundColor(Color.WHITE);
        leerGna.this.maxSpeedIcon.setBackgroundColor(-3088389);
        selectedSpeed = 2;

        this.flashTimer.start();
    }

    /**
     * Same 1300 ms timing as startFlashing, but it also highlights the normal icon and resets
     * selectedSpeed to 0.
     */
    public void asignarVelocidadNormal(View view) {
        if (this.flashTimer != null) {
            this.flashTimer.cancel();
        }
        this.flashTimer = new CountDownTimer(10000L, 1300L) {

            int i = 0;

            @Override
            public void onFinish() {
                leerGna.this.flashTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (i == panelTexts.length) i = 0;

                if (i == 0) {
                    textView.setText(firstPanelText);
                }
                if (i == 1) {
                    textView.setText(secondPanelText);
                }
                if (i == 2) {
                    textView.setText(thirdPanelText);
                }
                if (i == 3) {
                    textView.setText(fourthPanelText);
                }
                if (i == 4) {
                    textView.setText(fifthPanelText);
                }
                i++;
            }
        };
        leerGna.this.normalSpeedIcon.setBackgroundColor(-3088389);
        selectedSpeed = 0;
        leerGna.this.highSpeedIcon.setBackgroundColor(Color.WHITE);
        leerGna.this.maxSpeedIcon.setBackgroundColor(Color.WHITE);

        this.flashTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_gna);

        rootLayout = (ViewGroup) findViewById(R.id.leerGna);
        textView = (TextView) findViewById(R.id.tvgna);
        normalSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        syllables = "ñi ñe ñu ña ño";
        setupTitle();

        // setupTitle has already run, so all five copies use whichever spelling it chose.
        firstPanelText = new SpannableStringBuilder(syllables);
        secondPanelText = new SpannableStringBuilder(syllables);
        thirdPanelText = new SpannableStringBuilder(syllables);
        fourthPanelText = new SpannableStringBuilder(syllables);
        fifthPanelText = new SpannableStringBuilder(syllables);

        int accentColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int dimmedColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan accentSpan = new ForegroundColorSpan(accentColor);
        new ForegroundColorSpan(dimmedColor);

        // Each range covers one syllable plus its trailing space in the 14-character string: 0–3
        // is "ñi ", 3–6 is "ñe ", and so on, up to 12–14 for the final "ño", which has no space
        // after it.
        firstPanelText.setSpan(accentSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondPanelText.setSpan(accentSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanelText.setSpan(accentSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanelText.setSpan(accentSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanelText.setSpan(accentSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panelTexts = new SpannableStringBuilder[]{firstPanelText, secondPanelText, thirdPanelText, fourthPanelText, fifthPanelText};
        // The first panel shows at once; the timer started in onResume takes over from here.
        textView.setText(firstPanelText);
    }

    @Override
    protected void onPause() {
        // Cancelling and dropping the timer stops ticks while paused. onResume then builds a new
        // one at the selected speed.
        super.onPause();
        if (this.flashTimer != null) {
            this.flashTimer.cancel();
        }
        if (this.flashTimer != null) {
            this.flashTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // Restores the speed chosen before the pause. Speed 0 goes through startFlashing, which
        // keeps the icon colours as they are.
        if (selectedSpeed == 1) {
            asignarVelocidadAlta(null);
        } else if (selectedSpeed == 2) {
            asignarVelocidadMaxima(null);
        } else {
            startFlashing();
        }
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View view) {
        // Finishing removes this screen from the back stack; the pause that follows stops the
        // timer.
        startActivity(new Intent(this, leerGna2.class));
        finish();
    }

    public void onbtnVolverClick(View view) {
        // Stops the panel cycle before switching to the entry screen.
        if (this.flashTimer != null) {
            this.flashTimer.cancel();
        }
        startActivity(new Intent(this, GnaEntradaActivity.class));
        finish();
    }
}
