/*
 * Cycles the ñ syllables "Ñe Ñi Ño Ña Ñu" in one TextView, highlighting one syllable per panel, at
 * a speed chosen with three icons. onCreate builds five spans over copies of the same text and
 * shows the first. A self-restarting CountDownTimer swaps the copy shown on each tick. onPause
 * stops the timer and onResume rebuilds it from selectedSpeed. Next opens leerGna3; back opens
 * GnaEntradaActivity.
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

public class leerGna2 extends AppCompatActivity {

    private ViewGroup rootLayout;
    /**
     * Only its length is read, in the tick handlers, to wrap the panel index after five panels.
     */
    SpannableStringBuilder[] panelTexts;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    TextView textView;
    /**
     * Holds whichever timer is running. The speed methods cancel it before replacing it, and
     * onPause sets it to null.
     */
    CountDownTimer flashTimer;
    SpannableStringBuilder firstPanelText;
    SpannableStringBuilder secondPanelText;
    SpannableStringBuilder thirdPanelText;
    SpannableStringBuilder fourthPanelText;
    SpannableStringBuilder fifthPanelText;
    /**
     * Capitalised form by default; setupTitle swaps in the all-upper-case form when the font
     * option asks for it.
     */
    String syllables;
    // Speed last chosen with the icons: 0 normal, 1 high, 2 max.
    private int selectedSpeed = 0;

    /**
     * Default cycle used on resume at speed 0: a tick every 1300 ms over a 10000 ms run, with no
     * change to the icon backgrounds or to selectedSpeed.
     */
    private void startFlashing() {
        this.flashTimer = new CountDownTimer(10000L, 1300L) {

            // Lives on the timer object, so restarting that object in onFinish keeps the current
            // panel position.
            int i = 0;

            @Override
            public void onFinish() {
                // Restarts the same timer object held in the field, so the 10-second runs repeat
                // until something cancels it.
                leerGna2.this.flashTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // After the fifth panel (i == 5) the index returns to 0, so the sequence repeats
                // 0,1,2,3,4,0,...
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
     * Case is set through the string rather than setAllCaps, which is switched off. "ÑE ÑI ÑO ÑA
     * ÑU" has the same 14 characters as the default text, so the span offsets in onCreate stay
     * valid.
     */
    private void setupTitle() {
        FontManager.applyTextViewFont(this, textView);
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            syllables = "ÑE ÑI ÑO ÑA ÑU";
            textView.setText(syllables);
        }
    }

    /**
     * Hides the bars with legacy root-view flags below API 30 and with the insets controller from
     * API 30; a swipe shows them only briefly.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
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
     * High speed: replaces the timer with a 1000 ms tick, highlights only the high icon and sets
     * selectedSpeed to 1. The view is ignored, so onResume may pass null.
     */
    public void asignarVelocidadAlta(View view) {
        if (this.flashTimer != null) {
            this.flashTimer.cancel();
        }
        this.flashTimer = new CountDownTimer(10000L, 1000L) {

            int i = 0;

            @Override
            public void onFinish() {
                leerGna2.this.flashTimer.start();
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
        leerGna2.this.normalSpeedIcon.setBackgroundColor(Color.WHITE);
        leerGna2.this.highSpeedIcon.setBackgroundColor(-3088389);
        selectedSpeed = 1;
        leerGna2.this.maxSpeedIcon.setBackgroundColor(Color.WHITE);

        this.flashTimer.start();
    }

    public void asignarVelocidadMaxima(View view) {
        if (this.flashTimer != null) {
            this.flashTimer.cancel();
        }
        // Fastest cycle: 700 ms per panel, so five panels take 3.5 s; the 10500 ms run covers
        // exactly three full cycles.
        this.flashTimer = new CountDownTimer(10500L, 700L) {

            int i = 0;

            @Override
            public void onFinish() {
                leerGna2.this.flashTimer.start();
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
        leerGna2.this.normalSpeedIcon.setBackgroundColor(Color.WHITE);
        leerGna2.this.highSpeedIcon.setBackgroundColor(Color.WHITE);
        leerGna2.this.maxSpeedIcon.setBackgroundColor(-3088389);
        selectedSpeed = 2;

        this.flashTimer.start();
    }

    /**
     * Re-selects normal speed from the icon: 1300 ms ticks, the normal icon highlighted and
     * selectedSpeed reset to 0.
     */
    public void asignarVelocidadNormal(View view) {
        if (this.flashTimer != null) {
            this.flashTimer.cancel();
        }
        this.flashTimer = new CountDownTimer(10000L, 1300L) {

            int i = 0;

            @Override
            public void onFinish() {
                leerGna2.this.flashTimer.start();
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
        leerGna2.this.normalSpeedIcon.setBackgroundColor(-3088389);
        selectedSpeed = 0;
        leerGna2.this.highSpeedIcon.setBackgroundColor(Color.WHITE);
        leerGna2.this.maxSpeedIcon.setBackgroundColor(Color.WHITE);

        this.flashTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_gna2);

        rootLayout = (ViewGroup) findViewById(R.id.leerGna2);
        textView = (TextView) findViewById(R.id.tvgna);
        normalSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        syllables = "Ñe Ñi Ño Ña Ñu";
        // Must run before the builders below so they copy the final spelling.
        setupTitle();

        firstPanelText = new SpannableStringBuilder(syllables);
        secondPanelText = new SpannableStringBuilder(syllables);
        thirdPanelText = new SpannableStringBuilder(syllables);
        fourthPanelText = new SpannableStringBuilder(syllables);
        fifthPanelText = new SpannableStringBuilder(syllables);

        int accentColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int dimmedColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan accentSpan = new ForegroundColorSpan(accentColor);
        // The accent span is the only one attached to the panels.
        new ForegroundColorSpan(dimmedColor);

        // Offsets step by 3 through "Ñe Ñi Ño Ña Ñu": 0–3 is "Ñe ", 3–6 "Ñi ", 6–9 "Ño ", 9–12 "Ña
        // ", and 12–14 the last "Ñu".
        firstPanelText.setSpan(accentSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondPanelText.setSpan(accentSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanelText.setSpan(accentSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanelText.setSpan(accentSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanelText.setSpan(accentSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panelTexts = new SpannableStringBuilder[]{firstPanelText, secondPanelText, thirdPanelText, fourthPanelText, fifthPanelText};
        // Shows panel one until the first tick from the timer started in onResume.
        textView.setText(firstPanelText);
    }

    @Override
    protected void onPause() {
        // Cancelling and nulling means no tick runs while paused. onResume creates a fresh timer
        // at the speed last chosen.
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
        // Dispatches on the saved speed. Both speed methods replace the timer, and startFlashing
        // covers the default 0.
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
        // Finishing here means back from leerGna3 does not return to this screen; the pause that
        // follows stops the timer.
        startActivity(new Intent(this, leerGna3.class));
        finish();
    }

    public void onbtnVolverClick(View view) {
        // Cancels the cycle before returning to the entry screen.
        if (this.flashTimer != null) {
            this.flashTimer.cancel();
        }
        startActivity(new Intent(this, GnaEntradaActivity.class));
        finish();
    }
}
