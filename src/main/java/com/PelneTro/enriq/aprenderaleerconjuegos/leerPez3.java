/*
 * Shows one sentence in a TextView and highlights one part of it per timer tick, cycling through
 * 12 frames. onCreate builds the 12 highlighted copies. onResume starts a 1300 ms ticker and marks
 * the normal-speed icon. Each tick runs advanceFrame, which shows the frame at frameIndex and
 * increments it, wrapping after frame 11. Three speed handlers replace the ticker with 1300, 1000
 * or 700 ms intervals and move the highlight background to the chosen icon. onPause cancels and
 * drops the ticker, and the next onResume restarts at normal speed regardless of the earlier
 * choice.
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

public class leerPez3 extends AppCompatActivity {

    /**
     * Speed selector views. The selected one gets the argb(255,208,223,251) background and the
     * other two get white.
     */
    ImageView normalSpeedImage, highSpeedImage, maxSpeedImage;
    TextView mainTextView;
    /**
     * Next frame to show, 0-11; kept across pause and resume.
     */
    int frameIndex;
    private ViewGroup rootLayout;
    /**
     * The single ticker, replaced by each speed handler and set to null in onPause.
     */
    CountDownTimer scrollTimer;
    /**
     * The sentence. setupTexts may replace it with an upper-case copy before the spans are built.
     */
    String hoyText;


    /**
     * Same 1300 ms interval as asignarVelocidadNormal. Runs on every resume, and onResume then
     * tints the normal icon to match.
     */
    private void startTimer() {

        // A 10 s countdown that restarts itself from onFinish, so it ticks until cancel().
        scrollTimer = new CountDownTimer(10000, 1300) {

            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        }.start();
    }

    /**
     * The upper-case sentence has the same 33 chars as the mixed-case one, so the span offsets in
     * onCreate work for either.
     */
    private void setupTexts(){
        FontManager.applyTextViewFont(this, mainTextView);

        if (FontManager.allCapsFlag) {
            mainTextView.setAllCaps(false);

            hoyText = "HOY QUEREMOS COMER ARROZ CON MAÍZ";

            mainTextView.setText(hoyText);
        }
    }

    /**
     * Maps frameIndex directly to segment1..segment12. Example: frameIndex 8 shows segment9, where
     * chars 20-24 are colored, and leaves frameIndex at 9.
     */
    private void advanceFrame() {

        // Wrap before drawing, so the 12 left by the last increment becomes frame 0.
        if (frameIndex==12) frameIndex = 0;
        if (frameIndex==0) mainTextView.setText(segment1);
        if (frameIndex==1) mainTextView.setText(segment2);
        if (frameIndex==2) mainTextView.setText(segment3);
        if (frameIndex==3) mainTextView.setText(segment4);
        if (frameIndex==4) mainTextView.setText(segment5);
        if (frameIndex==5) mainTextView.setText(segment6);
        if (frameIndex==6) mainTextView.setText(segment7);
        if (frameIndex==7) mainTextView.setText(segment8);
        if (frameIndex==8) mainTextView.setText(segment9);
        if (frameIndex==9) mainTextView.setText(segment10);
        if (frameIndex==10) mainTextView.setText(segment11);
        if (frameIndex==11) mainTextView.setText(segment12);
        frameIndex++;
    }

    SpannableStringBuilder[] segments;
    SpannableStringBuilder segment1, segment2, segment3, segment4, segment5, segment6, segment7, segment8, segment9, segment10, segment11,segment12;


    /**
     * Hides the bars: legacy visibility flags on rootLayout below API 30, WindowInsetsController
     * from API 30. The action bar is hidden on both paths.
     */
    private void hideSystemUi() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            if (getSupportActionBar() != null) getSupportActionBar().hide();

            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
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
     * Ticks every 1000 ms. frameIndex is kept, so the highlight resumes from the current frame at
     * the new pace.
     */
    public void asignarVelocidadAlta(View view) {

        if (scrollTimer !=null) {
            scrollTimer.cancel();
        }

        scrollTimer = new CountDownTimer(10000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        };

        normalSpeedImage.setBackgroundColor(Color.WHITE);
        highSpeedImage.setBackgroundColor(Color.argb(255,208,223,251));
        maxSpeedImage.setBackgroundColor(Color.WHITE);

        scrollTimer.start();

    }

    /**
     * Ticks every 700 ms over a 10.5 s countdown.
     */
    public void asignarVelocidadMaxima(View view) {

        if (scrollTimer !=null) {
            scrollTimer.cancel();
        }

        scrollTimer = new CountDownTimer(10500, 700) {

            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        };

        normalSpeedImage.setBackgroundColor(Color.WHITE);
        highSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(Color.argb(255,208,223,251));

        scrollTimer.start();

    }

    /**
     * Same interval as startTimer, but cancels the running timer first, because this is reached by
     * a press while one is ticking.
     */
    public void asignarVelocidadNormal(View view) {

        if (scrollTimer !=null) {
            scrollTimer.cancel();
        }

        scrollTimer = new CountDownTimer(10000, 1300) {

            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        };

        normalSpeedImage.setBackgroundColor(Color.argb(255,208,223,251));
        highSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(Color.WHITE);

        scrollTimer.start();

    }


    /**
     * Binds the views and builds the frames; the timer starts in onResume, which runs after
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_pez3);

        rootLayout = findViewById(R.id.leerPez3);

        mainTextView = (TextView) findViewById(R.id.tv1);

        frameIndex = 0;
        normalSpeedImage = findViewById(R.id.ivVelocidadNormal);
        highSpeedImage = findViewById(R.id.ivVelocidadAlta);
        maxSpeedImage = findViewById(R.id.ivVelocidadMaxima);

        hoyText = "Hoy queremos comer arroz con maíz";

        // Runs before the builders copy hoyText, so they carry the upper-case text when that flag
        // is set.
        setupTexts();

        // Twelve builders, one per frame, each a separate copy of hoyText with its own colored
        // range.
        segment1 = new SpannableStringBuilder(hoyText);
        segment2 = new SpannableStringBuilder(hoyText);
        segment3 = new SpannableStringBuilder(hoyText);
        segment4 = new SpannableStringBuilder(hoyText);
        segment5 = new SpannableStringBuilder(hoyText);
        segment6 = new SpannableStringBuilder(hoyText);
        segment7 = new SpannableStringBuilder(hoyText);
        segment8 = new SpannableStringBuilder(hoyText);
        segment9 = new SpannableStringBuilder(hoyText);
        segment10 = new SpannableStringBuilder(hoyText);
        segment11 = new SpannableStringBuilder(hoyText);
        segment12 = new SpannableStringBuilder(hoyText);

        int accentColor = ContextCompat.getColor(this,R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this,R.color.colorLetrasDiluida);
        ForegroundColorSpan accentColorSpan = new ForegroundColorSpan(accentColor);
        ForegroundColorSpan colorDiluidaSpan = new ForegroundColorSpan(colorDiluida);
        // [start, end) offsets into the 33-char sentence. For example, (4, 7) colors "que" and
        // (31, 33) colors the final two chars. An end past the text length would make setSpan
        // throw.
        segment1.setSpan(accentColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment2.setSpan(accentColorSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment3.setSpan(accentColorSpan, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment4.setSpan(accentColorSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment5.setSpan(accentColorSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment6.setSpan(accentColorSpan, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment7.setSpan(accentColorSpan, 15, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment8.setSpan(accentColorSpan, 19, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment9.setSpan(accentColorSpan, 20, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment10.setSpan(accentColorSpan, 25, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment11.setSpan(accentColorSpan, 29, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment12.setSpan(accentColorSpan, 31, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        segments = new SpannableStringBuilder[12];

        segments[0] = segment1;
        segments[1] = segment2;
        segments[2] = segment3;
        segments[3] = segment4;
        segments[4] = segment5;
        segments[5] = segment6;
        segments[6] = segment7;
        segments[7] = segment8;
        segments[8] = segment9;
        segments[9] = segment10;
        segments[10] = segment11;
        segments[11] = segment12;

        // Frame 0 is shown right away; ticks start only once onResume runs.
        mainTextView.setText(segments[0]);


    }

    /**
     * Cancels and discards the ticker so onResume can create a new one without stopping anything
     * first.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (scrollTimer !=null) {
            scrollTimer.cancel();
        }
        if (scrollTimer !=null) {
            scrollTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // Always normal speed after a resume, since the chosen speed is not stored; the icon
        // backgrounds are reset to match.
        startTimer();
        normalSpeedImage.setBackgroundColor(Color.argb(255,208,223,251));
        highSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(Color.WHITE);
    }

    /**
     * Stops the ticker and returns to PezEntradaActivity, finishing this screen.
     */
    public void onbtnVolverClick(View view) {
        if (scrollTimer !=null) {
            scrollTimer.cancel();
        }
        Intent intent = new Intent(this, PezEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Goes to leerPez4; onPause stops the ticker as this activity finishes.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerPez4.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the reading instructions in a long toast; leerPez4 shows the same text.
     */
    public void onbtnHelpClick(View view) {

        Toast toast = Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG);
        toast.show();

    }
}
