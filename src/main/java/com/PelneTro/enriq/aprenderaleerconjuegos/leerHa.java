/*
 * Highlights the syllables of "ho ha hi he hu" one after another by cycling five pre-colored
 * copies of the text on a repeating countdown timer. onCreate builds the copies. onResume hides
 * the system bars, starts the timer at normal speed and marks the normal icon, and onPause cancels
 * and clears it. The three speed handlers replace the timer with one of a different step and
 * repaint the icons. No chosen speed is stored, so returning to the screen always falls back to
 * normal speed.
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
 * Keeps one live timer in the timer field. The speed handlers cancel the current one before
 * building another, while startAnimation relies on first start or onPause having left the field
 * empty.
 */
public class leerHa extends AppCompatActivity {

    private ViewGroup rootLayout;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    CountDownTimer timer;
    /**
     * Sentence the panels copy. The capital form set by showTitle has the same 14 characters, so
     * the offsets below fit both.
     */
    String text;
    TextView textView;
    /**
     * Five copies, each with one slice colored: the syllable plus its following space, 0–3 "ho ",
     * 3–6 "ha ", 6–9 "hi ", 9–12 "he ". The last slice, 12–14 "hu", has two characters because the
     * text ends there.
     */
    SpannableStringBuilder panel1, panel2, panel3,panel4,panel5;
    /**
     * The tick code reads only its length and maps i to panel1–panel5 through its own ifs, with i
     * 0 showing panel1.
     */
    SpannableStringBuilder[] panels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ha);

        rootLayout = (ViewGroup) findViewById(R.id.leerHa);
        textView = (TextView) findViewById(R.id.tvha);
        normalSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        //ponemos el texto en minusculas para q pueda cambiarse a mayusculas entonces
        this.text = "ho ha hi he hu";
        // Has to run before the builders, which copy this.text after any switch to capitals.
        showTitle();
        this.panel1= new SpannableStringBuilder(text);
        this.panel2 = new SpannableStringBuilder(text);
        this.panel3 = new SpannableStringBuilder(text);
        this.panel4 = new SpannableStringBuilder(text);
        this.panel5 = new SpannableStringBuilder(text);
        int colorDestacado = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluido = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        // The one span object is attached to all five builders, each keeping its own range for it.
        ForegroundColorSpan bgColorSpanDestacada = new ForegroundColorSpan(colorDestacado);
        ForegroundColorSpan bgColorSpanDiluida = new ForegroundColorSpan(colorDiluido);
        this.panel1.setSpan(bgColorSpanDestacada, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel2.setSpan(bgColorSpanDestacada, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel3.setSpan(bgColorSpanDestacada, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel4.setSpan(bgColorSpanDestacada, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.panel5.setSpan(bgColorSpanDestacada, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.panels = new SpannableStringBuilder[]{
                this.panel1, this.panel2, this.panel3,this.panel4,this.panel5
        };

        //empezamos con el primer texto
        this.textView.setText(panel1);

    }

    /**
     * Applies the app font. When FontManager.allCapsFlag is set, it writes the capitals into text
     * with the view's all-caps off, so the screen shows the same string the panels copy.
     */
    private void showTitle() {
        FontManager.applyTextViewFont(this,this.textView);
        if (FontManager.allCapsFlag) {
            this.textView.setAllCaps(false);
            this.text ="HO HA HI HE HU";
            this.textView.setText(this.text);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Always normal speed: there is no speed field here, so a speed picked before leaving the
        // screen is lost on return. The icons are repainted below because startAnimation does not
        // touch them.
        startAnimation();
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);

    }

    /**
     * Cancelling stops the ticks and the restart in onFinish; clearing the field leaves nothing
     * stale for onResume to replace.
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
        // 10000 / 1300 ≈ 7.7 steps per run, more than the five panels, so the text wraps within a
        // run. i lives in this object and start() in onFinish does not reset it, so the cycle
        // continues across restarts.
        this.timer = new CountDownTimer(10000,1300) {

            int i = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                // When i reaches 5 it resets to 0 before a panel is chosen, so the branches see
                // only 0 to 4.
                if (i == leerHa.this.panels.length) {
                    i = 0;
                }
                if (i == 0) {
                    leerHa.this.textView.setText(panel1);
                }
                if (i == 1) {
                    textView.setText(panel2);
                }
                if (i == 2) {
                    textView.setText(panel3);
                }
                if (i == 3) {
                    textView.setText(panel4);
                }
                if (i == 4) {
                    textView.setText(panel5);
                }
                i++;
            }
            @Override
            public void onFinish() {
                // Restarting here makes the ten-second countdown loop until cancel() is called.
                leerHa.this.timer.start();
            }
        }.start();

    }
    ////////////////////////////////////= GESTION DE VELOCIDAD DE LECTURA =////////////////////////////////////////////

    public void onbtnVolverClick(View view) {
        if (timer!=null)
        {
            timer.cancel();
        }
        // Returns to HaEntradaActivity; finish() removes this screen so going back does not reach
        // it.
        Intent intent = new Intent(leerHa.this,HaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros."
                , Toast.LENGTH_LONG).show();
    }
    public void onbtnSiguienteClick(View view) {
        // Moves on to leerHa2 without cancelling: finish() leads to onPause, which stops the
        // timer.
        Intent intent = new Intent(leerHa.this,leerHa2.class);
        startActivity(intent);
        finish();
    }

    /**
     * Normal speed on a new timer whose i starts at 0, so the syllables restart from panel1.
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

                if (i == leerHa.this.panels.length) {
                    i = 0;
                }
                if (i == 0) {
                    leerHa.this.textView.setText(panel1);
                }
                if (i == 1) {
                    textView.setText(panel2);
                }
                if (i == 2) {
                    textView.setText(panel3);
                }
                if (i == 3) {
                    textView.setText(panel4);
                }
                if (i == 4) {
                    textView.setText(panel5);
                }
                i++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        // Only the chosen icon gets the highlight color; the other two return to white.
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        this.timer.start();
    }
    /**
     * High speed: 10000 / 1000 = 10 steps per run, about two passes of the five panels before
     * onFinish restarts it.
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
                if (i == leerHa.this.panels.length) {
                    i = 0;
                }
                if (i == 0) {
                    leerHa.this.textView.setText(panel1);
                }
                if (i == 1) {
                    textView.setText(panel2);
                }
                if (i == 2) {
                    textView.setText(panel3);
                }
                if (i == 3) {
                    textView.setText(panel4);
                }
                if (i == 4) {
                    textView.setText(panel5);
                }
                i++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);

        this.timer.start();
    }

    /**
     * Maximum speed: 10500 / 700 = 15 steps per run, about three passes of the five panels.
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
                if (i == leerHa.this.panels.length) {
                    i = 0;
                }
                if (i == 0) {
                    leerHa.this.textView.setText(panel1);
                }
                if (i == 1) {
                    textView.setText(panel2);
                }
                if (i == 2) {
                    textView.setText(panel3);
                }
                if (i == 3) {
                    textView.setText(panel4);
                }
                if (i == 4) {
                    textView.setText(panel5);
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
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);

        this.timer.start();
    }
    ////////////////////////////////// = GESTION DE LA BARRA INFERIOR =//////////////////////////////////////////////////////
    private void hideSystemBars() {
        // Below Android 11 (API 30) the older system UI flags go on the root view; from API 30 the
        // window's WindowInsetsController hides both bars and lets a swipe show them briefly. The
        // action bar is hidden in both paths.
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
