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

/**
 * Last reading screen of the Ta family, for the sentence "Tito toma tomate". A timer cycles
 * through seven copies of the sentence, each with one syllable coloured, and the speed icons change
 * how fast it cycles. Like the last lessons of the other families it has no next button: the back
 * button returns to the entry screen.
 */
public class leerTa3 extends AppCompatActivity {

    private ViewGroup rootLayout;
    CountDownTimer cycleTimer;
    private long currentTickMillis = 1300;

    TextView textView;

    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;

    String sentence;

    SpannableStringBuilder panel1, panel2, panel3, panel4, panel5, panel6, panel7;

    SpannableStringBuilder[] panels;

    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            getWindow().setDecorFitsSystemWindows(false);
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
     * Must run before the panels are built in onCreate, because they copy whatever sentence holds.
     * The capital sentence has the same 16 characters, so the span offsets fit both.
     */
    private void setupText() {
        FontManager.applyTextViewFont(this, textView);
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            sentence = "TITO TOMA TOMATE";
            textView.setText(sentence);
        }
    }

    /**
     * A timer that shows one panel per tick. x belongs to the timer instance, so it survives the
     * restart in onFinish and the cycle continues where it stopped.
     */
    private CountDownTimer buildTimer(long tickMillis) {
        currentTickMillis = tickMillis;
        return new CountDownTimer(tickMillis == 700 ? 10500 : 10000, tickMillis) {
            int x = 0;

            @Override
            public void onTick(long l) {
                // Wrap before displaying so x stays in 0..6, one branch per panel.
                if (x == panels.length) {
                    x = 0;
                }
                if (x == 0) textView.setText(panel1);
                if (x == 1) textView.setText(panel2);
                if (x == 2) textView.setText(panel3);
                if (x == 3) textView.setText(panel4);
                if (x == 4) textView.setText(panel5);
                if (x == 5) textView.setText(panel6);
                if (x == 6) textView.setText(panel7);
                x += 1;
            }

            @Override
            public void onFinish() {
                // Restarting on finish makes the 10 s countdown loop until cancel is called.
                cycleTimer.start();
            }
        };
    }

    // Each speed handler cancels the running timer first, or both timers would write textView.
    public void asignarVelocidadNormal(View v) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = buildTimer(1300);
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        cycleTimer.start();
    }

    public void asignarVelocidadAlta(View v) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = buildTimer(1000);
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        cycleTimer.start();
    }

    public void asignarVelocidadMaxima(View v) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = buildTimer(700);
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        cycleTimer.start();
    }

    /**
     * Starts at the last chosen rate (normal 1300 ms at first) from the first panel.
     */
    private void startCycle() {
        cycleTimer = buildTimer(currentTickMillis);
        cycleTimer.start();
    }

    public void onbtnVolverClick(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        startActivity(new Intent(leerTa3.this, TaEntradaActivity.class));
        finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(leerTa3.this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ta3);

        rootLayout = findViewById(R.id.leerTa3);

        textView = findViewById(R.id.tvta);

        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        sentence = "Tito toma tomate";

        setupText();

        panel1 = new SpannableStringBuilder(sentence);
        panel2 = new SpannableStringBuilder(sentence);
        panel3 = new SpannableStringBuilder(sentence);
        panel4 = new SpannableStringBuilder(sentence);
        panel5 = new SpannableStringBuilder(sentence);
        panel6 = new SpannableStringBuilder(sentence);
        panel7 = new SpannableStringBuilder(sentence);

        int highlightedColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan highlightedSpan = new ForegroundColorSpan(highlightedColor);

        // End-exclusive ranges on the 16-character sentence: 0-2 "Ti", 2-4 "to", 5-7 "to",
        // 7-9 "ma", 10-12 "to", 12-14 "ma", 14-16 "te". The spaces at 4 and 9 are never coloured.
        panel1.setSpan(highlightedSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel2.setSpan(highlightedSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel3.setSpan(highlightedSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel4.setSpan(highlightedSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel5.setSpan(highlightedSpan, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel6.setSpan(highlightedSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel7.setSpan(highlightedSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The timers read only its length, to wrap the panel index.
        panels = new SpannableStringBuilder[] { panel1, panel2, panel3, panel4, panel5, panel6, panel7 };

        textView.setText(panel1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        startCycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancel and drop the timer so the next resume starts exactly one new cycle.
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = null;
    }
}
