/*
 * Drives a reading panel that shows the sentence "Felipe me dio su teléfono" and highlights its
 * eleven syllables one after another on a repeating timer. onCreate builds one
 * SpannableStringBuilder per syllable, each with a colored span over a different range, and onTick
 * puts them into the TextView in turn. The speed handlers cancel the current timer, start one with
 * a shorter or longer tick interval and mark the chosen speed icon. onPause cancels and clears the
 * timer, and onResume hides the system bars, rebuilds the timer at normal speed and resets the
 * icons. Back opens the entry screen and next opens the fourth panel; both finish this activity.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class leerFa3 extends AppCompatActivity {
    private ViewGroup rootLayout;
    TextView textView;
    ImageView ivVelocidadNormal;
    ImageView ivVelocidadAlta;
    ImageView ivVelocidadMaxima;
    String textoAMostrar;
    /**
     * Replaced only after the current timer is cancelled (speed handlers) or cleared (onPause), so
     * one timer at a time writes to the TextView.
     */
    CountDownTimer countDownTimer;
    SpannableStringBuilder ssb1;
    SpannableStringBuilder ssb2;
    SpannableStringBuilder ssb3;
    SpannableStringBuilder ssb4;
    SpannableStringBuilder ssb5;
    SpannableStringBuilder ssb6;
    SpannableStringBuilder ssb7;
    SpannableStringBuilder ssb8;
    SpannableStringBuilder ssb9;
    SpannableStringBuilder ssb10;
    SpannableStringBuilder ssb11;
    /**
     * Read only for its length when onTick wraps the counter. It must stay in step with the eleven
     * builders and the eleven setText branches.
     */
    SpannableStringBuilder[] ssbArray;
    private void setupCountDownTimer() {
        // 1300 ms is the normal tick interval. The 10000 ms duration only decides when onFinish
        // restarts the same timer.
        countDownTimer = new CountDownTimer(10000, 1300){
            // Kept in the timer object, so it survives the onFinish restart and the cycle carries
            // on without jumping back to "Fe".
            int c = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // c runs 0 to 10, so ssb1 to ssb11 each show for one tick. When c reaches 11 it
                // equals the length and goes back to 0, so "Fe" is highlighted again.
                if(c== ssbArray.length){
                    c=0;
                }
                if (c==0){ textView.setText(ssb1); }
                if (c==1){ textView.setText(ssb2); }
                if (c==2){ textView.setText(ssb3); }
                if (c==3){ textView.setText(ssb4); }
                if (c==4){ textView.setText(ssb5); }
                if (c==5){ textView.setText(ssb6); }
                if (c==6){ textView.setText(ssb7); }
                if (c==7){ textView.setText(ssb8); }
                if (c==8){ textView.setText(ssb9); }
                if (c==9){ textView.setText(ssb10); }
                if (c==10){ textView.setText(ssb11); }
                c++;
            }

            @Override
            public void onFinish() {
                // Restarts through the field that holds this timer. A cancel() call made earlier
                // keeps this from running, so a replaced or paused timer does not come back.
                countDownTimer.start();
            }
        }.start();
    }
    private void setupTextView() {
        // Configurar TextView
        FontManager.applyTextViewFont(leerFa3.this, textView);
        // The uppercase sentence has the same 25 characters in the same positions, including É, so
        // the span offsets set in onCreate fit both versions. It must be assigned before onCreate
        // builds the spans.
        if(FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            textoAMostrar ="FELIPE ME DIO SU TELÉFONO";
            textView.setText(textoAMostrar);
        }
    }
    private void hideSystemBars() {
        // Below API 30 the deprecated visibility flags are set on rootLayout, which onCreate must
        // already have found. From API 30 the insets controller hides the status and navigation
        // bars and shows them briefly on a swipe.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Métodos viejos deprecados (pero a veces todavía funcionales)
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN // Oculta la barra de estado
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Oculta la barra de navegación
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // Evita que se muestre al deslizar
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE // Mantiene el layout estable
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // Oculta el espacio reservado para la barra de navegación
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE // Atenúa los elementos del sistema
            );
        } else {
            // Métodos nuevos (API 30+)
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            // getInsetsController may return null; the action bar is still hidden below.
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }
    public void onbtnVolverClick(View view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Intent intent = new Intent(this, FaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * The timer is not cancelled here; finish() leads to onPause, which cancels it.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerFa4.class);
        startActivity(intent);
        finish();
    }

    public void asignarVelocidadAlta(View view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The faster setting ticks every 1000 ms. Its new counter starts at 0, so the sentence is
        // read again from "Fe".
        countDownTimer = new CountDownTimer(10000, 1000){
            int c = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if(c== ssbArray.length){c=0;}
                if (c==0){ textView.setText(ssb1); }
                if (c==1){ textView.setText(ssb2); }
                if (c==2){ textView.setText(ssb3); }
                if (c==3){ textView.setText(ssb4); }
                if (c==4){ textView.setText(ssb5); }
                if (c==5){ textView.setText(ssb6); }
                if (c==6){ textView.setText(ssb7); }
                if (c==7){ textView.setText(ssb8); }
                if (c==8){ textView.setText(ssb9); }
                if (c==9){ textView.setText(ssb10); }
                if (c==10){ textView.setText(ssb11); }
                c++;
            }
            @Override
            public void onFinish() {
                countDownTimer.start();
            }
        };
        // Only the chosen icon gets the 0xffd0dffb background; the other two go back to white.
        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(0xffd0dffb);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        countDownTimer.start();
    }
    public void asignarVelocidadMaxima(View view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The fastest setting ticks every 700 ms. Its run of 10500 ms only decides when onFinish
        // restarts it.
        countDownTimer = new CountDownTimer(10500, 700){
            int c = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if(c== ssbArray.length){c=0;}
                if (c==0){ textView.setText(ssb1); }
                if (c==1){ textView.setText(ssb2); }
                if (c==2){ textView.setText(ssb3); }
                if (c==3){ textView.setText(ssb4); }
                if (c==4){ textView.setText(ssb5); }
                if (c==5){ textView.setText(ssb6); }
                if (c==6){ textView.setText(ssb7); }
                if (c==7){ textView.setText(ssb8); }
                if (c==8){ textView.setText(ssb9); }
                if (c==9){ textView.setText(ssb10); }
                if (c==10){ textView.setText(ssb11); }
                c++;
            }
            @Override
            public void onFinish() {
                countDownTimer.start();
            }
        };
        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(0xffd0dffb);
        countDownTimer.start();
    }
    public void asignarVelocidadNormal(View view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Rebuilds the 1300 ms timer from setupCountDownTimer with a fresh counter, so the first
        // tick highlights "Fe".
        countDownTimer = new CountDownTimer(10000, 1300){
            int c = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if(c== ssbArray.length){c=0;}
                if (c==0){ textView.setText(ssb1); }
                if (c==1){ textView.setText(ssb2); }
                if (c==2){ textView.setText(ssb3); }
                if (c==3){ textView.setText(ssb4); }
                if (c==4){ textView.setText(ssb5); }
                if (c==5){ textView.setText(ssb6); }
                if (c==6){ textView.setText(ssb7); }
                if (c==7){ textView.setText(ssb8); }
                if (c==8){ textView.setText(ssb9); }
                if (c==9){ textView.setText(ssb10); }
                if (c==10){ textView.setText(ssb11); }
                c++;
            }
            @Override
            public void onFinish() {
                countDownTimer.start();
            }
        };
        ivVelocidadNormal.setBackgroundColor(0xffd0dffb);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        countDownTimer.start();
    }
    public void onbtnHelpClick(View view) {
        Toast toast = Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles" +
                " de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_fa3);
        rootLayout = findViewById(R.id.leerFa3);

        textView = findViewById(R.id.tvfa);
        ivVelocidadNormal = findViewById(R.id.ivVelocidadNormal);
        ivVelocidadAlta = findViewById(R.id.ivVelocidadAlta);
        ivVelocidadMaxima = findViewById(R.id.ivVelocidadMaxima);
        // setupTextView may swap this for the uppercase sentence, so the builders below must be
        // created after that call.
        textoAMostrar ="Felipe me dio su teléfono";

        setupTextView();
        // Eleven copies of the same text, one per syllable; the timer switches between copies
        // rather than moving a single span.
        ssb1 = new SpannableStringBuilder(textoAMostrar);
        ssb2 = new SpannableStringBuilder(textoAMostrar);
        ssb3 = new SpannableStringBuilder(textoAMostrar);
        ssb4 = new SpannableStringBuilder(textoAMostrar);
        ssb5 = new SpannableStringBuilder(textoAMostrar);
        ssb6 = new SpannableStringBuilder(textoAMostrar);
        ssb7 = new SpannableStringBuilder(textoAMostrar);
        ssb8 = new SpannableStringBuilder(textoAMostrar);
        ssb9 = new SpannableStringBuilder(textoAMostrar);
        ssb10 = new SpannableStringBuilder(textoAMostrar);
        ssb11 = new SpannableStringBuilder(textoAMostrar);

        int colorBlack = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorGray = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan fcs1 = new ForegroundColorSpan(colorBlack);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(colorGray);

        // "Felipe" takes positions 0 to 5, so 0..2 is "Fe", 2..4 is "li" and 4..6 is "pe".
        // Position 6 is a space and gets no span; unlike the syllable line, spans here never
        // include spaces.
        ssb1.setSpan(fcs1, 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE); //2
        ssb2.setSpan(fcs1, 2, 4, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE); //2
        ssb3.setSpan(fcs1, 4, 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE); //2
        // 7..9 is "me"; 9 is a space, so the next span starts at 10 with "di".
        ssb4.setSpan(fcs1, 7, 9, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);//2
        ssb5.setSpan(fcs1, 10, 12, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);//2
        // 12..13 is the single "o" that ends "dio". Position 13 is a space, so "su" starts at 14
        // and ends at 16.
        ssb6.setSpan(fcs1, 12, 13, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);//1
        ssb7.setSpan(fcs1, 14, 16, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);//2
        ssb8.setSpan(fcs1, 17, 19, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);//2
        // 19..21 covers "lé"; the accented letter is one character, so the later offsets 21..23
        // "fo" and 23..25 "no" end exactly at the 25-character end.
        ssb9.setSpan(fcs1, 19, 21, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);//2
        ssb10.setSpan(fcs1, 21, 23, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);//2
        ssb11.setSpan(fcs1, 23, 25, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);//2

        ssbArray = new  SpannableStringBuilder[]{ssb1,ssb2,ssb3,ssb4,ssb5,ssb6,ssb7,ssb8,ssb9,ssb10,ssb11};
        // Shows the first highlighted syllable immediately, before onResume starts the timer.
        textView.setText(ssb1);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling keeps onFinish from restarting the timer while the panel is paused. Clearing
        // the field leaves the new timer to onResume.
        if(countDownTimer!=null){
            countDownTimer.cancel();}
        if(countDownTimer!=null){
            countDownTimer = null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Always starts at normal speed, matching the icon colors set below, so a speed chosen
        // before the pause is not kept.
        setupCountDownTimer();
        ivVelocidadNormal.setBackgroundColor(0xffd0dffb);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
    }
}
