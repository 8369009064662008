/*
 * Drives a reading panel that shows the line "Fe Fa Fo Fi Fu" and highlights one syllable at a
 * time on a repeating timer. onCreate builds one SpannableStringBuilder per syllable, each
 * coloring a different range, and the timer's onTick puts them into the TextView in turn. Three
 * speed handlers each replace the timer with one that uses a different tick interval, and mark the
 * chosen speed icon with the 0xffd0dffb background. onPause cancels and drops the timer. onResume
 * hides the system bars, builds a new normal-speed timer and resets the icon highlight. The back
 * and next handlers open the entry screen or the next panel and finish this one.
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

public class leerFa2 extends AppCompatActivity {
    private ViewGroup rootLayout;
    TextView textView;
    ImageView ivVelocidadNormal;
    ImageView ivVelocidadAlta;
    ImageView ivVelocidadMaxima;
    String textoAMostrar;
    /**
     * The speed handlers cancel the current timer before replacing it. onPause cancels and clears
     * it before onResume builds a new one, so one timer at a time drives the TextView.
     */
    CountDownTimer countDownTimer;
    SpannableStringBuilder ssb1;
    SpannableStringBuilder ssb2;
    SpannableStringBuilder ssb3;
    SpannableStringBuilder ssb4;
    SpannableStringBuilder ssb5;
    /**
     * Read only for its length in onTick, where it wraps the counter, so its size must equal the
     * number of setText branches there.
     */
    SpannableStringBuilder[] ssbArray;

    private void setupCountDownTimer() {
        // Ticks about every 1300 ms; the 10000 ms length only decides when onFinish fires and
        // restarts it. start() returns the timer, which is how the field gets assigned.
        countDownTimer = new CountDownTimer(10000, 1300){
            // The counter belongs to the anonymous timer, so a restart from onFinish continues the
            // cycle where it stopped instead of going back to the first syllable.
            int c = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // With five builders, c runs 0 to 4 and shows ssb1 to ssb5. It then reaches 5,
                // which equals the length, and resets to 0 so ssb1 shows again.
                if(c== ssbArray.length){
                    c=0;
                }
                if (c==0){ textView.setText(ssb1); }
                if (c==1){ textView.setText(ssb2); }
                if (c==2){ textView.setText(ssb3); }
                if (c==3){ textView.setText(ssb4); }
                if (c==4){ textView.setText(ssb5); }
                c++;
            }

            @Override
            public void onFinish() {
                // Restarts through the field, which refers to this timer while it runs; cancel()
                // in the handlers and in onPause keeps onFinish from firing.
                countDownTimer.start();
            }
        }.start();
    }
    private void setupTextView() {
        // Configurar TextView
        FontManager.applyTextViewFont(leerFa2.this, textView);
        // When the flag is set, the uppercase text is written directly with the view's all-caps
        // turned off. onCreate builds the span builders from textoAMostrar after this call, so
        // they use whichever version was chosen. Both versions are 14 characters, so the span
        // offsets fit either.
        if(FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            textoAMostrar ="FE FA FO FI FU";
            textView.setText(textoAMostrar);
        }
    }
    private void hideSystemBars() {
        // Below API 30 the deprecated visibility flags are set on rootLayout. From API 30 the
        // window's insets controller hides both bars and lets a swipe show them briefly.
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
            // getInsetsController can return null; then only the action bar is hidden.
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
        Intent intent = new Intent(this, leerFa3.class);
        startActivity(intent);
        finish();
    }
    public void asignarVelocidadAlta(View v){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Replaces the timer with one that ticks every 1000 ms. Its counter starts at 0, so the
        // highlighting starts again from the first syllable.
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
                c++;
            }
            @Override
            public void onFinish() {
                countDownTimer.start();
            }
        };
        // The selected speed icon gets the 0xffd0dffb background and the other two are reset to
        // white.
        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(0xffd0dffb);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        countDownTimer.start();
    }
    public void asignarVelocidadMaxima(View v){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The fastest setting ticks every 700 ms over a 10500 ms run before onFinish restarts it.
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
        if(countDownTimer!=null){countDownTimer.cancel();}
        // Same settings as the timer built in setupCountDownTimer: 1300 ms ticks, with the counter
        // starting from 0.
        countDownTimer = new CountDownTimer(10000,1300){
            int c =0;

            @Override
            public void onTick(long l) {
                if(c==ssbArray.length){c=0;}
                if(c==0){textView.setText(ssb1);}
                if(c==1){textView.setText(ssb2);}
                if(c==2){textView.setText(ssb3);}
                if(c==3){textView.setText(ssb4);}
                if(c==4){textView.setText(ssb5);}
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
        setContentView(R.layout.leer_fa2);
        rootLayout = findViewById(R.id.leerFa2);

        textView = findViewById(R.id.tvfa);
        ivVelocidadNormal = findViewById(R.id.ivVelocidadNormal);
        ivVelocidadAlta = findViewById(R.id.ivVelocidadAlta);
        ivVelocidadMaxima = findViewById(R.id.ivVelocidadMaxima);

        // setupTextView may replace this with the uppercase version, so it must run before the
        // builders below are created.
        textoAMostrar ="Fe Fa Fo Fi Fu";
        setupTextView();

        // Every builder holds the same text and gets a span over a different range; the timer
        // switches between whole builders rather than moving one span.
        ssb1 = new SpannableStringBuilder(textoAMostrar);
        ssb2 = new SpannableStringBuilder(textoAMostrar);
        ssb3 = new SpannableStringBuilder(textoAMostrar);
        ssb4 = new SpannableStringBuilder(textoAMostrar);
        ssb5 = new SpannableStringBuilder(textoAMostrar);
        int colorBlack = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorGray = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan fcs1 = new ForegroundColorSpan(colorBlack);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(colorGray);

        // Each range covers a syllable plus the space after it: 0..3 is "Fe " and 3..6 is "Fa ".
        // The last range, 12..14, is "Fu" with no space because the text ends at 14. One span
        // object is attached to all five builders.
        ssb1.setSpan(fcs1, 0, 3, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE); //3
        ssb2.setSpan(fcs1, 3, 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE); //3
        ssb3.setSpan(fcs1, 6, 9, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE); //3
        ssb4.setSpan(fcs1, 9, 12, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);//3
        ssb5.setSpan(fcs1, 12, 14, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);//2
        ssbArray = new  SpannableStringBuilder[]{ssb1,ssb2,ssb3,ssb4,ssb5};
        // Shows the first highlight immediately, before the timer starts in onResume.
        textView.setText(ssb1);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // After the timer is cancelled and cleared, onResume always builds a fresh one.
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
        // Starts a new normal-speed timer to match the icon highlight set below, so a speed chosen
        // before the pause is not kept.
        setupCountDownTimer();
        ivVelocidadNormal.setBackgroundColor(0xffd0dffb);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
    }
}
