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
 * The two "y sola y al final" panels of the Ya family, started from YaEntradaActivity. The first
 * panel shows "y" alone, as the word that joins two others ("papá y mamá"); the second shows "y"
 * at the end of a word ("rey muy hoy ley buey"), where it sounds like "i". A timer colours one
 * syllable or word at a time at the chosen speed. The next button moves from the first panel to
 * the second, and from the second back to the entry screen.
 */
public class Ysola extends AppCompatActivity {

    private ViewGroup rootLayout;
    CountDownTimer timer;
    long tickMillis = 1300;

    TextView titleView;
    TextView textView;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;

    String soloTitle, finalTitle;
    String soloText, finalText;
    // Panels of the first screen ("y" alone) and of the second ("y" at the end of a word).
    SpannableStringBuilder[] soloPanels;
    SpannableStringBuilder[] finalPanels;
    SpannableStringBuilder[] panels;     // the set shown now
    boolean showingFinal;

    /**
     * Must run before the panels are built in onCreate: with allCapsFlag set, the texts are
     * replaced by capital ones of the same length, so the span offsets fit both.
     */
    private void setupText() {
        FontManager.applyTextViewFont(this, titleView);
        FontManager.applyTextViewFont(this, textView);
        if (FontManager.allCapsFlag) {
            titleView.setAllCaps(false);
            textView.setAllCaps(false);
            soloTitle = "Y SOLA";
            finalTitle = "Y AL FINAL";
            soloText = "PAPÁ Y MAMÁ";
            finalText = "REY MUY HOY LEY BUEY";
        }
    }

    private void hideSystemUi() {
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
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Cancels the running timer and starts a new one at tickMillis over the panels shown now. The
     * index lives in the timer object, so the restart in onFinish carries on where it stopped.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(tickMillis == 700 ? 10500 : 10000, tickMillis) {
            int index = 0;

            @Override
            public void onTick(long l) {
                if (index >= panels.length) index = 0;
                textView.setText(panels[index]);
                index++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        timer.start();
    }

    private void markSpeed(ImageView selected) {
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        selected.setBackgroundColor(0xFFD0DFFB);
    }

    public void asignarVelocidadNormal(View view) {
        tickMillis = 1300;
        markSpeed(normalSpeedIcon);
        startTimer();
    }

    public void asignarVelocidadAlta(View view) {
        tickMillis = 1000;
        markSpeed(highSpeedIcon);
        startTimer();
    }

    public void asignarVelocidadMaxima(View view) {
        tickMillis = 700;
        markSpeed(maxSpeedIcon);
        startTimer();
    }

    /** Shows the first ("y" alone) or second ("y" at the end) panel set. */
    private void showPanels(boolean finalSet) {
        showingFinal = finalSet;
        panels = finalSet ? finalPanels : soloPanels;
        titleView.setText(finalSet ? finalTitle : soloTitle);
        textView.setText(panels[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ysola);

        rootLayout = findViewById(R.id.ysola);
        titleView = findViewById(R.id.tvTitulo);
        textView = findViewById(R.id.tvy);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        soloTitle = "y sola";
        finalTitle = "y al final";
        soloText = "papá y mamá";            // 11 characters
        finalText = "rey muy hoy ley buey";  // 20 characters
        setupText();

        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);

        // "papá y mamá": 0-2 "pa", 2-4 "pá", 5-6 "y", 7-9 "ma", 9-11 "má".
        int[][] soloRanges = {{0, 2}, {2, 4}, {5, 6}, {7, 9}, {9, 11}};
        // "rey muy hoy ley buey": one word (one syllable) per panel.
        int[][] finalRanges = {{0, 3}, {4, 7}, {8, 11}, {12, 15}, {16, 20}};

        soloPanels = new SpannableStringBuilder[soloRanges.length];
        for (int i = 0; i < soloRanges.length; i++) {
            soloPanels[i] = new SpannableStringBuilder(soloText);
            soloPanels[i].setSpan(new ForegroundColorSpan(highlightColor),
                    soloRanges[i][0], soloRanges[i][1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        finalPanels = new SpannableStringBuilder[finalRanges.length];
        for (int i = 0; i < finalRanges.length; i++) {
            finalPanels[i] = new SpannableStringBuilder(finalText);
            finalPanels[i].setSpan(new ForegroundColorSpan(highlightColor),
                    finalRanges[i][0], finalRanges[i][1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        showPanels(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        startTimer();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "La y sola (papá y mamá) y la y al final de la palabra (rey, hoy) suenan como la i. "
                + "Lee los dos paneles avanzando con la flecha derecha. "
                + "Aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * First press: from the "y sola" panel to the "y al final" panel. Second press: back to the
     * entry screen, where the game and the reading lessons follow.
     */
    public void onbtnSiguienteClick(View view) {
        if (!showingFinal) {
            showPanels(true);
            startTimer();
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        startActivity(new Intent(this, YaEntradaActivity.class));
        finish();
    }

    public void onbtnVolverClick(View view) {
        if (timer != null) {
            timer.cancel();
        }
        startActivity(new Intent(this, YaEntradaActivity.class));
        finish();
    }
}
