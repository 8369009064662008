/*
 * Shows the sentence "La niña de Toño toma piña" one syllable at a time by cycling ten pre-colored
 * copies of the text on a repeating countdown timer. onCreate builds the copies once. onResume
 * hides the system bars and starts a timer at the last chosen speed, and onPause cancels and
 * clears it. The three speed handlers swap in a timer with a different step and repaint the speed
 * icons. Each timer starts its panel counter at zero, so a resume or a speed change goes back to
 * the first syllable.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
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
 * Keeps one live timer in the timer field. The speed handlers cancel whatever runs before
 * replacing it; startAnimation does not, and relies on onResume reaching it with the field still
 * null or already cleared by onPause.
 */
public class leerGna3 extends AppCompatActivity {

    private ViewGroup rootLayout;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    CountDownTimer timer;
    // Speed last picked with the icons: 0 normal, 1 high, 2 maximum.
    private int speedLevel = 0;
    /**
     * Sentence the panels copy. showTitle may replace it with the capital form, which has the same
     * 25 characters, so one set of span offsets fits both.
     */
    String text;
    TextView textView;
    /**
     * Ten copies of text, each with one two-letter slice colored (end exclusive): 0–2 "La", 3–5
     * "ni", 5–7 "ña", 8–10 "de", 11–13 "To", 13–15 "ño", 16–18 "to", 18–20 "ma", 21–23 "pi", 23–25
     * "ña".
     */
    SpannableStringBuilder panel0,panel1, panel2, panel3,panel4,panel5,panel6,panel7,panel8,panel9;
    /**
     * The tick code reads only its length and picks panels through its own ifs, so a new panel
     * needs an array entry plus a branch in all four timers.
     */
    SpannableStringBuilder[] panels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_gna3);

        rootLayout = (ViewGroup) findViewById(R.id.leerGna3);
        textView = (TextView) findViewById(R.id.tvgna);
        normalSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        //ponemos el texto en minusculas para q pueda cambiarse a mayusculas entonces
        this.text = "La niña de Toño toma piña";
        // Must run before the builders below, since they copy this.text as it stands after the
        // optional switch to capitals.
        showTitle();
        this.panel0= new SpannableStringBuilder(text);
        this.panel1= new SpannableStringBuilder(text);
        this.panel2 = new SpannableStringBuilder(text);
        this.panel3 = new SpannableStringBuilder(text);
        this.panel4 = new SpannableStringBuilder(text);
        this.panel5 = new SpannableStringBuilder(text);
        this.panel6 = new SpannableStringBuilder(text);
        this.panel7 = new SpannableStringBuilder(text);
        this.panel8 = new SpannableStringBuilder(text);
        this.panel9 = new SpannableStringBuilder(text);
        int colorDestacado = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluido = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        // One span object is attached to all ten builders; each builder keeps its own range for
        // it, so each copy colors only its own slice.
        ForegroundColorSpan bgColorSpanDestacada = new ForegroundColorSpan(colorDestacado);
        ForegroundColorSpan bgColorSpanDiluida = new ForegroundColorSpan(colorDiluido);
        this.panel0.setSpan(bgColorSpanDestacada, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel1.setSpan(bgColorSpanDestacada, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel2.setSpan(bgColorSpanDestacada, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel3.setSpan(bgColorSpanDestacada, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel4.setSpan(bgColorSpanDestacada, 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel5.setSpan(bgColorSpanDestacada, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel6.setSpan(bgColorSpanDestacada, 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel7.setSpan(bgColorSpanDestacada, 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel8.setSpan(bgColorSpanDestacada, 21, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel9.setSpan(bgColorSpanDestacada, 23, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.panels = new SpannableStringBuilder[]{
                this.panel0, this.panel1, this.panel2, this.panel3,this.panel4,this.panel5,this.panel6,this.panel7,this.panel8,this.panel9,
        };

        //empezamos con el primer texto
        this.textView.setText(panel0);

    }

    /**
     * Applies the app font to the sentence view. When FontManager.allCapsFlag is set, the capitals
     * are written into text itself with the view's own all-caps off, so the screen shows the same
     * string the panels later copy.
     */
    private void showTitle() {
        FontManager.applyTextViewFont(this,this.textView);
        if (FontManager.allCapsFlag) {
            this.textView.setAllCaps(false);
            this.text ="LA NIÑA DE TOÑO TOMA PIÑA";
            this.textView.setText(this.text);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume so the bars are hidden again each time the screen comes back to
        // the front.
        hideSystemBars();
        // Builds a fresh timer from panel0 at the speed last picked, normal by default.
        if (speedLevel == 1) {
            // The handlers never read their View argument, so null is fine; they also repaint the
            // speed icons, which startAnimation does not.
            asignarVelocidadAlta(null);
        } else if (speedLevel == 2) {
            asignarVelocidadMaxima(null);
        } else {
            startAnimation();
        }

    }

    /**
     * cancel() stops the ticks and the restart in onFinish. Clearing the field keeps no stale
     * timer, and the handlers' null checks skip cancelling until onResume builds a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.timer!=null)
        {
            timer.cancel();
        }
        if (this.timer!=null)
        {
            this.timer=null;
        }
    }


    ////////////////////////////////////= GESTION DE LA ANIMACIÓN DE TEXTO =////////////////////////////////////////////
    private void startAnimation(){
        // Normal speed: 10000 / 1300 ≈ 7.7 steps, fewer than the ten panels in one run. The
        // counter i lives in this object and start() in onFinish does not reset it, so the next
        // run continues with the next syllable rather than panel0.
        this.timer = new CountDownTimer(10000,1300) {

            int i = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                // When i has reached 10 it goes back to 0 before a panel is picked, so the
                // branches below only see 0 to 9.
                if (i == leerGna3.this.panels.length) {
                    i = 0;
                }
                if (i == 0) {
                    leerGna3.this.textView.setText(panel0);
                }
                if (i == 1) {
                    textView.setText(panel1);
                }
                if (i == 2) {
                    textView.setText(panel2);
                }
                if (i == 3) {
                    textView.setText(panel3);
                }
                if (i == 4) {
                    textView.setText(panel4);
                }
                if (i == 5) {
                    textView.setText(panel5);
                }
                if (i == 6) {
                    textView.setText(panel6);
                }
                if (i == 7) {
                    textView.setText(panel7);
                }
                if (i == 8) {
                    textView.setText(panel8);
                }
                if (i == 9) {
                    textView.setText(panel9);
                }
                i++;
            }
            @Override
            public void onFinish() {
                // Restarting from onFinish turns the countdown into an endless loop that only
                // cancel() ends.
                leerGna3.this.timer.start();
            }
        }.start();

    }
    ////////////////////////////////////= GESTION DE VELOCIDAD DE LECTURA =////////////////////////////////////////////

    public void onbtnVolverClick(View view) {
        if (timer!=null)
        {
            timer.cancel();
        }
        // Opens GnaEntradaActivity and finishes this screen so it does not stay behind it.
        Intent intent = new Intent(leerGna3.this,GnaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros."
                , Toast.LENGTH_LONG).show();
    }
    public void onbtnSiguienteClick(View view) {
        // No cancel here: finish() leads to onPause, which stops and clears the timer.
        Intent intent = new Intent(leerGna3.this,leerGna4.class);
        startActivity(intent);
        finish();
    }

    /**
     * Normal speed with the same 1.3 s step as startAnimation, but on a new timer whose i starts
     * at 0, so the sentence restarts from panel0. Records speedLevel 0 for the next onResume.
     */
    public void asignarVelocidadNormal(View view) {
        if (this.timer!=null)
        {
            this.timer.cancel();
        }
        this.timer = new CountDownTimer(10000,1300) {

            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                if (i == leerGna3.this.panels.length) {
                    i = 0;
                }
                if (i == 0) {
                    leerGna3.this.textView.setText(panel0);
                }
                if (i == 1) {
                    textView.setText(panel1);
                }
                if (i == 2) {
                    textView.setText(panel2);
                }
                if (i == 3) {
                    textView.setText(panel3);
                }
                if (i == 4) {
                    textView.setText(panel4);
                }
                if (i == 5) {
                    textView.setText(panel5);
                }
                if (i == 6) {
                    textView.setText(panel6);
                }
                if (i == 7) {
                    textView.setText(panel7);
                }
                if (i == 8) {
                    textView.setText(panel8);
                }
                if (i == 9) {
                    textView.setText(panel9);
                }
                i++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        speedLevel = 0;
        // Only the chosen icon gets the highlight color; the other two go back to white, so
        // exactly one speed is marked.
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        this.timer.start();
    }
    /**
     * High speed: 10000 / 1000 = 10 steps per run, about one pass of the ten panels before
     * onFinish restarts it. Records speedLevel 1.
     */
    public void asignarVelocidadAlta(View view) {
        if (this.timer!=null)
        {
            this.timer.cancel();
        }
        this.timer = new CountDownTimer(10000,1000) {

            int i = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (i == leerGna3.this.panels.length) {
                    i = 0;
                }
                if (i == 0) {
                    leerGna3.this.textView.setText(panel0);
                }
                if (i == 1) {
                    textView.setText(panel1);
                }
                if (i == 2) {
                    textView.setText(panel2);
                }
                if (i == 3) {
                    textView.setText(panel3);
                }
                if (i == 4) {
                    textView.setText(panel4);
                }
                if (i == 5) {
                    textView.setText(panel5);
                }
                if (i == 6) {
                    textView.setText(panel6);
                }
                if (i == 7) {
                    textView.setText(panel7);
                }
                if (i == 8) {
                    textView.setText(panel8);
                }
                if (i == 9) {
                    textView.setText(panel9);
                }
                i++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        speedLevel = 1;
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);

        this.timer.start();
    }

    /**
     * Maximum speed: 10500 / 700 = 15 steps per run, so one pass of the ten panels ends and a
     * second begins inside a single run. i carries over restarts, so the order stays continuous.
     * Records speedLevel 2.
     */
    public void asignarVelocidadMaxima(View view) {
        if (this.timer!=null)
        {
            this.timer.cancel();
        }
        this.timer = new CountDownTimer(10500, 700) {
            int i = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (i == leerGna3.this.panels.length) {
                    i = 0;
                }
                if (i == 0) {
                    leerGna3.this.textView.setText(panel0);
                }
                if (i == 1) {
                    textView.setText(panel1);
                }
                if (i == 2) {
                    textView.setText(panel2);
                }
                if (i == 3) {
                    textView.setText(panel3);
                }
                if (i == 4) {
                    textView.setText(panel4);
                }
                if (i == 5) {
                    textView.setText(panel5);
                }
                if (i == 6) {
                    textView.setText(panel6);
                }
                if (i == 7) {
                    textView.setText(panel7);
                }
                if (i == 8) {
                    textView.setText(panel8);
                }
                if (i == 9) {
                    textView.setText(panel9);
                }
                i++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        speedLevel = 2;
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);

        this.timer.start();
    }
    ////////////////////////////////// = GESTION DE LA BARRA INFERIOR =//////////////////////////////////////////////////////
    private void hideSystemBars() {
        // Below Android 11 (API 30) this sets the older system UI flags on the root view; from API
        // 30 it uses the window's WindowInsetsController. Both paths hide the action bar, and in
        // both a swipe shows the bars only briefly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            //ocultamos toolbar donde esta el titulo
            if (getSupportActionBar()!=null) {
                getSupportActionBar().hide();
            }
            this.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar()!=null) {
                getSupportActionBar().hide();
            }
        }
    }

}
