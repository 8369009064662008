/*
 * Cycles a highlight across the five syllables of one line, showing one colored syllable at a time
 * in a single TextView. onCreate prepares five span-marked copies of the text, and a
 * self-restarting CountDownTimer shows them in turn. The speed handlers replace that timer with
 * one of a different tick and mark the chosen speedometer icon. onPause cancels the timer;
 * onResume hides the system bars, starts a normal-speed cycle and marks the normal icon itself.
 * The navigation buttons open the next panel or return to the entry screen, finishing this
 * activity.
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

/**
 * Actividad para leer las sílabas de la CH (segundo panel): CHA, CHI, CHU, CHE, CHO.
 * El TextView muestra cíclicamente el texto con una sílaba destacada cada vez.
 */
public class leerCha2 extends AppCompatActivity {
    ImageView normalSpeedIcon, fastSpeedIcon, maxSpeedIcon;
    TextView syllableView;
    /**
     * Only one timer is meant to drive the view: the speed handlers cancel the current one first,
     * and onPause cancels and clears it before onResume makes a new one.
     */
    CountDownTimer cycleTimer;
    /**
     * Text copied into every panel; the span offsets in onCreate assume five three-letter
     * syllables separated by single spaces, 19 characters in all.
     */
    String currentText;
    SpannableStringBuilder syllablePanel0, syllablePanel1, syllablePanel2, syllablePanel3, syllablePanel4;
    /**
     * Same five panels in order; onTick uses only its length, 5, to wrap the index.
     */
    SpannableStringBuilder[] syllablePanels;
    private ViewGroup rootLayout;

    /**
     * Starts a 1.3 s-tick timer at once. It does not cancel a previous timer, so it relies on
     * onPause having cancelled and cleared the field before onResume calls it.
     */
    private void startTextCycle() {
        cycleTimer = new CountDownTimer(10_000, 1_300) {
            // Kept in the timer object, so the restart in onFinish continues the sequence rather
            // than starting over at panel 0.
            int tickIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                // After the fifth panel (index 4) the index reaches 5 and is reset to 0 here,
                // giving 0, 1, 2, 3, 4, 0, and so on.
                if (tickIndex == syllablePanels.length) tickIndex = 0;
                if (tickIndex == 0) syllableView.setText(syllablePanel0);
                if (tickIndex == 1) syllableView.setText(syllablePanel1);
                if (tickIndex == 2) syllableView.setText(syllablePanel2);
                if (tickIndex == 3) syllableView.setText(syllablePanel3);
                if (tickIndex == 4) syllableView.setText(syllablePanel4);
                tickIndex++;
            }
            @Override
            public void onFinish() {
                // Each 10 s run ends by starting the same timer again; cancel() prevents this
                // call, which is how onPause and the speed handlers stop the loop.
                cycleTimer.start();
            }
        }.start();
    }

    /**
     * When FontManager.allCapsFlag is set, the text is swapped for an upper-case literal of equal
     * length and setAllCaps is turned off, so the capitals live in the text the panels copy rather
     * than in a display transformation.
     */
    private void setupTitle() {
        FontManager.applyTextViewFont(this, syllableView);
        if (FontManager.allCapsFlag) {
            syllableView.setAllCaps(false);
            currentText = "CHA CHI CHU CHE CHO";
            syllableView.setText(currentText);
        }
    }

    /**
     * Below API 30 (R) it uses the legacy fullscreen and immersive-sticky flags on the root
     * layout. From API 30 it draws behind the bars and hides them with WindowInsetsController,
     * letting a swipe bring them back for a moment. The action bar is hidden either way.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Fast speed: cancels the current timer, builds one with a 1 s tick whose index starts at 0,
     * and marks only the fast icon. The View parameter is unused.
     */
    public void asignarVelocidadAlta(View v) {
        if (cycleTimer != null) cycleTimer.cancel();
        cycleTimer = new CountDownTimer(10_000, 1_000) {
            int tickIndex = 0;
            @Override public void onTick(long millisUntilFinished) {
                if (tickIndex == syllablePanels.length) tickIndex = 0;
                if (tickIndex == 0) syllableView.setText(syllablePanel0);
                if (tickIndex == 1) syllableView.setText(syllablePanel1);
                if (tickIndex == 2) syllableView.setText(syllablePanel2);
                if (tickIndex == 3) syllableView.setText(syllablePanel3);
                if (tickIndex == 4) syllableView.setText(syllablePanel4);
                tickIndex++;
            }
            @Override public void onFinish() { cycleTimer.start(); }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        cycleTimer.start();
    }

    public void asignarVelocidadMaxima(View v) {
        if (cycleTimer != null) cycleTimer.cancel();
        // Maximum speed uses a 700 ms tick and a 10.5 s run; otherwise the steps match the fast
        // handler, and the maximum icon gets the highlight.
        cycleTimer = new CountDownTimer(10_500, 700) {
            int tickIndex = 0;
            @Override public void onTick(long millisUntilFinished) {
                if (tickIndex == syllablePanels.length) tickIndex = 0;
                if (tickIndex == 0) syllableView.setText(syllablePanel0);
                if (tickIndex == 1) syllableView.setText(syllablePanel1);
                if (tickIndex == 2) syllableView.setText(syllablePanel2);
                if (tickIndex == 3) syllableView.setText(syllablePanel3);
                if (tickIndex == 4) syllableView.setText(syllablePanel4);
                tickIndex++;
            }
            @Override public void onFinish() { cycleTimer.start(); }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        cycleTimer.start();
    }

    /**
     * Normal speed, 1.3 s per tick, the same timing as startTextCycle, but this handler also
     * cancels the old timer and marks the normal icon.
     */
    public void asignarVelocidadNormal(View v) {
        if (cycleTimer != null) cycleTimer.cancel();
        cycleTimer = new CountDownTimer(10_000, 1_300) {
            int tickIndex = 0;
            @Override public void onTick(long millisUntilFinished) {
                if (tickIndex == syllablePanels.length) tickIndex = 0;
                if (tickIndex == 0) syllableView.setText(syllablePanel0);
                if (tickIndex == 1) syllableView.setText(syllablePanel1);
                if (tickIndex == 2) syllableView.setText(syllablePanel2);
                if (tickIndex == 3) syllableView.setText(syllablePanel3);
                if (tickIndex == 4) syllableView.setText(syllablePanel4);
                tickIndex++;
            }
            @Override public void onFinish() { cycleTimer.start(); }
        };
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        cycleTimer.start();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cha2);
        rootLayout = findViewById(R.id.leerCha2);
        syllableView = findViewById(R.id.tvcha);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        currentText = "Cha Chi Chu Che Cho";
        // Has to come before the builders below, because it may replace currentText with the
        // upper-case text they must copy.
        setupTitle();
        syllablePanel0 = new SpannableStringBuilder(currentText);
        syllablePanel1 = new SpannableStringBuilder(currentText);
        syllablePanel2 = new SpannableStringBuilder(currentText);
        syllablePanel3 = new SpannableStringBuilder(currentText);
        syllablePanel4 = new SpannableStringBuilder(currentText);
        int destacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int diluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan highlight = new ForegroundColorSpan(destacada);
        ForegroundColorSpan dim = new ForegroundColorSpan(diluida);
        // Spans step four characters at a time, a syllable and its space: 0–4, 4–8, 8–12 and
        // 12–16. The last ends at 19, the text length, because the final syllable has no trailing
        // space. A single highlight span object is reused across the five builders.
        syllablePanel0.setSpan(highlight,  0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanel1.setSpan(highlight,  4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanel2.setSpan(highlight,  8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanel3.setSpan(highlight, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanel4.setSpan(highlight, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanels = new SpannableStringBuilder[]{syllablePanel0, syllablePanel1, syllablePanel2, syllablePanel3, syllablePanel4};
        // Shows panel 0 straight away, before onResume starts the timer.
        syllableView.setText(syllablePanel0);
    }

    @Override protected void onPause() {
        super.onPause();
        // Stops the panel changes while paused; the cleared field is filled again by
        // startTextCycle in onResume.
        if (cycleTimer != null) cycleTimer.cancel();
        if (cycleTimer != null) cycleTimer = null;
    }

    @Override protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Starts the cycle at the normal 1.3 s tick. The three lines below mark the normal icon by
        // hand, because startTextCycle leaves the icons alone.
        startTextCycle();
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View view) {
        // Moves on to the third panel and finishes this one; onPause stops the timer as the
        // activity leaves.
        startActivity(new Intent(this, leerCha3.class));
        this.finish();
    }

    public void onbtnVolverClick(View view) {
        // Stops the cycle before going back to the entry screen, then finishes this activity.
        if (cycleTimer != null) cycleTimer.cancel();
        startActivity(new Intent(this, ChaEntradaActivity.class));
        this.finish();
    }
}
