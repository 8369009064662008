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
 * Second reading screen of the at/oc/ob/op/of family: the same syllables as leerAt in another
 * order and with a capital letter. The top line is highlighted syllable by syllable, then the
 * bottom line, at the speed the child picks.
 */
public class leerAt2 extends AppCompatActivity {

    TextView textViewTop, textViewBottom;
    ImageView speedNormalIcon, speedHighIcon, speedMaxIcon;
    private ViewGroup rootLayout;
    CountDownTimer timer;
    String primaryText, secondaryText;

    SpannableStringBuilder topPanel1, topPanel2, topPanel3, topPanel4, topPanel5;
    SpannableStringBuilder bottomPanel1, bottomPanel2, bottomPanel3, bottomPanel4, bottomPanel5;
    SpannableStringBuilder[] panels;

    /**
     * Builds (but does not start) a timer that walks the 10 panels, one per tick. The step counter
     * lives in the timer object, so the restart in onFinish carries on where it stopped.
     */
    private CountDownTimer buildTimer(long tickMillis) {
        return new CountDownTimer(tickMillis == 700 ? 10500 : 10000, tickMillis) {
            int step = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (step == panels.length) step = 0;
                // Step 0 clears the bottom line's highlight left from step 9.
                if (step == 0) {
                    textViewTop.setText(topPanel1);
                    textViewBottom.setText(secondaryText);
                }
                if (step == 1) textViewTop.setText(topPanel2);
                if (step == 2) textViewTop.setText(topPanel3);
                if (step == 3) textViewTop.setText(topPanel4);
                if (step == 4) textViewTop.setText(topPanel5);
                // Step 5 moves the highlight to the bottom line and clears the top one.
                if (step == 5) {
                    textViewBottom.setText(bottomPanel1);
                    textViewTop.setText(primaryText);
                }
                if (step == 6) textViewBottom.setText(bottomPanel2);
                if (step == 7) textViewBottom.setText(bottomPanel3);
                if (step == 8) textViewBottom.setText(bottomPanel4);
                if (step == 9) textViewBottom.setText(bottomPanel5);
                step++;
            }

            @Override
            public void onFinish() {
                // Restarts whatever timer the field holds, so the loop runs until cancel().
                timer.start();
            }
        };
    }

    private void startTimer() {
        timer = buildTimer(1300);
        timer.start();
    }

    /**
     * Must run before the builders are made in onCreate: it can replace both strings with
     * upper-case ones of the same 14 characters, so the span ranges fit both.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, textViewTop);
        FontManager.applyTextViewFont(this, textViewBottom);
        if (FontManager.allCapsFlag) {
            textViewTop.setAllCaps(false);
            textViewBottom.setAllCaps(false);
            primaryText = "OP AT OF OC OB";
            secondaryText = "PO TA FO CO BO";
            textViewTop.setText(primaryText);
            textViewBottom.setText(secondaryText);
        }
    }

    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) { //< API 30
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else { // API 30 +
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    // Each speed cancels the running timer first, so two timers never write the same views.
    public void asignarVelocidadNormal(View v) {
        if (timer != null) timer.cancel();
        timer = buildTimer(1300);
        speedNormalIcon.setBackgroundColor(0xffd0dffb);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    public void asignarVelocidadAlta(View v) {
        if (timer != null) timer.cancel();
        timer = buildTimer(1000);
        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedHighIcon.setBackgroundColor(0xffd0dffb);
        speedMaxIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    public void asignarVelocidadMaxima(View v) {
        if (timer != null) timer.cancel();
        timer = buildTimer(700);
        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(0xffd0dffb);
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_at2);
        rootLayout = findViewById(R.id.leerAt2);
        textViewTop = findViewById(R.id.tv1);
        textViewBottom = findViewById(R.id.tv2);
        speedNormalIcon = findViewById(R.id.ivVelocidadNormal);
        speedHighIcon = findViewById(R.id.ivVelocidadAlta);
        speedMaxIcon = findViewById(R.id.ivVelocidadMaxima);

        primaryText = "Op At Of Oc Ob";
        secondaryText = "Po Ta Fo Co Bo";
        applyFonts();

        topPanel1 = new SpannableStringBuilder(primaryText);
        topPanel2 = new SpannableStringBuilder(primaryText);
        topPanel3 = new SpannableStringBuilder(primaryText);
        topPanel4 = new SpannableStringBuilder(primaryText);
        topPanel5 = new SpannableStringBuilder(primaryText);
        bottomPanel1 = new SpannableStringBuilder(secondaryText);
        bottomPanel2 = new SpannableStringBuilder(secondaryText);
        bottomPanel3 = new SpannableStringBuilder(secondaryText);
        bottomPanel4 = new SpannableStringBuilder(secondaryText);
        bottomPanel5 = new SpannableStringBuilder(secondaryText);

        ForegroundColorSpan focusSpan =
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorLetrasDestacada));
        ForegroundColorSpan accentSpan =
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent));

        // Each range is one syllable plus its trailing space in the 14-character line; the last
        // one (12-14) has no space.
        topPanel1.setSpan(focusSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topPanel2.setSpan(focusSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topPanel3.setSpan(focusSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topPanel4.setSpan(focusSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topPanel5.setSpan(focusSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomPanel1.setSpan(accentSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomPanel2.setSpan(accentSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomPanel3.setSpan(accentSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomPanel4.setSpan(accentSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomPanel5.setSpan(accentSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the length (10) is read by the timer; it must match the branches 0..9.
        panels = new SpannableStringBuilder[]{topPanel1, topPanel2, topPanel3, topPanel4, topPanel5,
                bottomPanel1, bottomPanel2, bottomPanel3, bottomPanel4, bottomPanel5};
        textViewTop.setText(topPanel1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) timer.cancel();
        timer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Always restarts at normal speed from the first syllable.
        asignarVelocidadNormal(null);
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View view) {
        // onPause cancels the timer as this screen leaves.
        startActivity(new Intent(this, leerAt3.class));
        finish();
    }

    public void onbtnVolverClick(View view) {
        if (timer != null) timer.cancel();
        startActivity(new Intent(this, AtEntradaActivity.class));
        finish();
    }
}
