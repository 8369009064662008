/*
 * Plays the same kind of reading animation on one phrase: a repeating CountDownTimer calls
 * advanceFrame, which shows the next of 14 frames. Each frame colours one letter group in a single
 * TextView. The tick interval lives in tickMillis, set by three speed handlers that also mark
 * their icon. startTimer reuses that interval when onResume restarts the timer after onPause
 * cancelled it. Other handlers show a help toast or open the next panel or the entry screen,
 * finishing this one.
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

public class leerBan3 extends AppCompatActivity {
    private ViewGroup rootLayout;
    // VARIABLES: TEXTVIEW, TEXTOS, BUFFERS
    TextView primaryText;
    /**
     * Set in onCreate and possibly replaced in setupText by an uppercase version of the same 41
     * characters, before the frames copy it.
     */
    String textMessage;
    /**
     * One builder per frame, each with a single coloured range, so each frame highlights exactly
     * one group.
     */
    SpannableStringBuilder lineFrame1;
    SpannableStringBuilder lineFrame2;
    SpannableStringBuilder lineFrame3;
    SpannableStringBuilder lineFrame4;
    SpannableStringBuilder lineFrame5;
    SpannableStringBuilder lineFrame6;
    SpannableStringBuilder lineFrame7;
    SpannableStringBuilder lineFrame8;
    SpannableStringBuilder lineFrame9;
    SpannableStringBuilder lineFrame10;
    SpannableStringBuilder lineFrame11;
    SpannableStringBuilder lineFrame12;
    SpannableStringBuilder lineFrame13;
    SpannableStringBuilder lineFrame14;


    // VARIABLES: MANEJO DE FRAMES
    ImageView normalSpeedIcon;
    /**
     * Speed icons; each speed handler gives its own icon the tinted background and sets the other
     * two to white.
     */
    ImageView fastSpeedIcon;
    ImageView maxSpeedIcon;
    CountDownTimer frameTimer;
    // Tick interval of the last selected speed, kept across pause and resume.
    private long tickMillis = 1300;
    /**
     * Index of the frame the next tick shows, from 0 to 14; neither a pause nor a speed change
     * resets it.
     */
    int frameIndex;
    /**
     * advanceFrame reads only its length; its cases follow the same order as this array.
     */
    SpannableStringBuilder[] spanFrames;

    /**
     * Uses the last selected speed (1300 ms by default), so the resumed timer matches the
     * highlighted speed icon. Each 10 s run is restarted by onFinish.
     */
    private void startTimer() {
        // 700 ms gets a 10500 ms run, exactly 15 intervals; other intervals keep 10000 ms,
        // matching the speed handlers.
        frameTimer = new CountDownTimer(tickMillis == 700 ? 10500 : 10000, tickMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                // Restarting from onFinish keeps frameIndex, so the phrase continues instead of
                // starting over.
                frameTimer.start();
            }
        };
        frameTimer.start();
    }

    /**
     * Applies the FontManager font. With allCapsFlag set, the capitals come from the string itself
     * with the view's all-caps option off. The uppercase phrase keeps the same 41 characters, so
     * the span offsets still fit.
     */
    private void setupText() {
        FontManager.applyTextViewFont(this, primaryText);
        if(FontManager.allCapsFlag){
            primaryText.setAllCaps(false);
            textMessage = "NO TENGAS MIEDO, LOS FANTASMAS NO EXISTEN";
            primaryText.setText(textMessage);
        }
    }

    /**
     * Wraps to 0 when the index reaches 14, shows that frame, then advances. Example: after
     * lineFrame14 (index 13) the index becomes 14, and the next tick shows lineFrame1 again.
     */
    private void advanceFrame() {
        if (frameIndex == spanFrames.length) {
            frameIndex = 0;
        }
        if (frameIndex == 0) {
            primaryText.setText(lineFrame1);
        }
        if (frameIndex == 1) {
            primaryText.setText(lineFrame2);
        }
        if (frameIndex == 2) {
            primaryText.setText(lineFrame3);
        }
        if (frameIndex == 3) {
            primaryText.setText(lineFrame4);
        }
        if (frameIndex == 4) {
            primaryText.setText(lineFrame5);
        }
        if (frameIndex == 5) {
            primaryText.setText(lineFrame6);
        }
        if (frameIndex == 6) {
            primaryText.setText(lineFrame7);
        }
        if (frameIndex == 7) {
            primaryText.setText(lineFrame8);
        }
        if (frameIndex == 8) {
            primaryText.setText(lineFrame9);
        }
        if (frameIndex == 9) {
            primaryText.setText(lineFrame10);
        }
        if (frameIndex == 10) {
            primaryText.setText(lineFrame11);
        }
        if (frameIndex == 11) {
            primaryText.setText(lineFrame12);
        }
        if (frameIndex == 12) {
            primaryText.setText(lineFrame13);
        }
        if (frameIndex == 13) {
            primaryText.setText(lineFrame14);
        }
        frameIndex++;
    }

    /**
     * View flags below API 30 and a WindowInsetsController from API 30 on; onResume calls it so
     * the bars hide again each time the activity returns.
     */
    private void hideSystemUi() {
        // Test de versión para no llamar métodos más nuevos
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Esconder System UI con versionApi menor que 30
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            int uiOpt =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            rootLayout.setSystemUiVisibility(uiOpt);
        } else {
            // Esconder System UI con versionApi mayor o igual que 30
            WindowInsetsController controller;
            getWindow().setDecorFitsSystemWindows(false);
            controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    // VELOCIDADES

    public void asignarVelocidadAlta(View v) {
        // Cancels the running timer so only one timer advances frames, then stores 1000 ms so the
        // timer startTimer builds on resume keeps this speed.
        if (frameTimer != null) {
            frameTimer.cancel();
        }
        tickMillis = 1000;
        frameTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                frameTimer.start();
            }
        };
        // Exactly one icon gets 0xFFD0DFFB so the selected speed stands out; the others are white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        frameTimer.start();
    }

    /**
     * 700 ms per frame over a 10500 ms run; storing 700 also makes startTimer choose the 10500 ms
     * run.
     */
    public void asignarVelocidadMaxima(View v) {
        if (frameTimer != null) {
            frameTimer.cancel();
        }
        tickMillis = 700;
        frameTimer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                frameTimer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        frameTimer.start();
    }

    /**
     * Selects the 1300 ms interval and highlights normalSpeedIcon.
     */
    public void asignarVelocidadNormal(View v) {
        if (frameTimer != null) {
            frameTimer.cancel();
        }
        // 1300 ms, the default of startTimer, which does not touch the icon backgrounds.
        tickMillis = 1300;
        frameTimer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                frameTimer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        frameTimer.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ban3);
        // ASOCIAR VARIABLES: BUFFER, TEXTVIEWS, POSICION FRAMEBUFFER
        rootLayout = findViewById(R.id.leerBan3);
        primaryText = findViewById(R.id.tv1);
        // A new activity starts at frame 0, with tickMillis at its 1300 ms default.
        frameIndex = 0;
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        textMessage = "No tengas miedo, los fantasmas no existen";
        // Must run before the builders below, which copy textMessage.
        setupText();
        // En buffers se colocan los frames de texto
        lineFrame1 = new SpannableStringBuilder(textMessage);
        lineFrame2 = new SpannableStringBuilder(textMessage);
        lineFrame3 = new SpannableStringBuilder(textMessage);
        lineFrame4 = new SpannableStringBuilder(textMessage);
        lineFrame5 = new SpannableStringBuilder(textMessage);
        lineFrame6 = new SpannableStringBuilder(textMessage);
        lineFrame7 = new SpannableStringBuilder(textMessage);
        lineFrame8 = new SpannableStringBuilder(textMessage);
        lineFrame9 = new SpannableStringBuilder(textMessage);
        lineFrame10 = new SpannableStringBuilder(textMessage);
        lineFrame11 = new SpannableStringBuilder(textMessage);
        lineFrame12 = new SpannableStringBuilder(textMessage);
        lineFrame13 = new SpannableStringBuilder(textMessage);
        lineFrame14 = new SpannableStringBuilder(textMessage);
        // DECLARACION DE LOS COLORES
        int cEscena1 = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int cEscena2 = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        // COLORES DE LAS LETRAS
        ForegroundColorSpan letraEscena1 = new ForegroundColorSpan(cEscena1);
        ForegroundColorSpan letraEscena2 = new ForegroundColorSpan(cEscena2);
        // ASIGNACION COLOR A LAS LETRAS
        lineFrame1.setSpan(letraEscena1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame2.setSpan(letraEscena1, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame3.setSpan(letraEscena1, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame4.setSpan(letraEscena1, 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame5.setSpan(letraEscena1, 12, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame6.setSpan(letraEscena1, 13, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame7.setSpan(letraEscena1, 17, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame8.setSpan(letraEscena1, 21, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame9.setSpan(letraEscena1, 24, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame10.setSpan(letraEscena1, 27, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame11.setSpan(letraEscena1, 31, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame12.setSpan(letraEscena1, 34, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame13.setSpan(letraEscena1, 35, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineFrame14.setSpan(letraEscena1, 38, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Hay que copiar a un vector todos los frames para poder avanzar con CountDowTimer
        SpannableStringBuilder[] spans = new SpannableStringBuilder[]{
                lineFrame1, lineFrame2, lineFrame3, lineFrame4, lineFrame5,
                lineFrame6, lineFrame7, lineFrame8, lineFrame9, lineFrame10,
                lineFrame11, lineFrame12, lineFrame13, lineFrame14
        };
        spanFrames = spans;
        // Shows the first frame before any tick.
        primaryText.setText(lineFrame1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels and drops the timer so no frame advances while paused; onResume builds a new one
        // from tickMillis.
        if (frameTimer != null) {
            frameTimer.cancel();
        }
        if (frameTimer != null) {
            frameTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // Restarts at the stored speed and from the current frameIndex.
        startTimer();
    }

    // INTERACCION
    public void onbtnHelpClick(View v){
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los veloc\u00edmetros.", Toast.LENGTH_LONG).show();
    }
    public void onbtnSiguienteClick(View v){
        // Finishing removes this panel, and its onPause stops the timer.
        Intent siguiente = new Intent(this, leerBan4.class);
        startActivity(siguiente);
        this.finish();
    }

    public void onbtnVolverClick(View v) {
        // Stops the animation at once before leaving for the entry screen.
        if(frameTimer != null){
            frameTimer.cancel();
        }
        Intent atras = new Intent(this, BanEntradaActivity.class);
        startActivity(atras);
        this.finish();
    }

}
