/*
 * Runs an assisted-reading screen that steps through 30 panels on a repeating CountDownTimer. Each
 * panel tints one chunk of one line of two line pairs. onCreate must call setupTexts before
 * building the panels so that they use the chosen letter case. onResume hides the system bars and
 * starts the timer at the low pace, and onPause cancels it. Each tick calls showNextPanel, which
 * sets both TextViews from panelIndex, advances it and wraps after the last panel. The speed
 * button cycles speedLevel through three paces, and each pace replaces the running timer.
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
 * The state shared between ticks is panelIndex, panelTimer and speedLevel; each panel field holds
 * one highlighted copy of a line.
 */
public class leerCas2 extends AppCompatActivity {

    /**
     * Root layout whose system UI flags hideSystemBars sets on versions before Android 11.
     */
    private ViewGroup rootView;

    /**
     * Upper line, used for the hola and fichas panels, which are tinted with the
     * colorLetrasDestacada highlight.
     */
    TextView mainTextView;
    /**
     * Lower line, used for the nicolas and castillo panels, which are tinted with the colorAccent
     * highlight.
     */
    TextView subtitleTextView;

    /**
     * Shows the current pace; every resume resets it to the normal icon.
     */
    ImageView speedIcon;

    /**
     * Each speed change replaces this timer, and onPause cancels it and sets it to null, so it is
     * null while the screen is paused.
     */
    CountDownTimer panelTimer;

    /**
     * Plain line texts, which setupTexts replaces with upper-case versions when
     * FontManager.allCapsFlag is set; each is also shown unhighlighted while the other line of its
     * pair is being read.
     */
    String fullText;
    String nicolasText;
    String fichasText;
    String castilloText;

    //Paneles color letras destacadas
    SpannableStringBuilder holaPanel0;
    /**
     * holaPanel0 to holaPanel6 are shown on the upper line at panel indexes 0 to 6.
     */
    SpannableStringBuilder holaPanel1;
    SpannableStringBuilder holaPanel2;
    SpannableStringBuilder holaPanel3;
    SpannableStringBuilder holaPanel4;
    SpannableStringBuilder holaPanel5;
    SpannableStringBuilder holaPanel6;

    /**
     * Copies of nicolasText, shown on the lower line at indexes 7 to 11.
     */
    SpannableStringBuilder nicolasPanel0;
    SpannableStringBuilder nicolasPanel1;
    SpannableStringBuilder nicolasPanel2;
    SpannableStringBuilder nicolasPanel3;
    SpannableStringBuilder nicolasPanel4;

    /**
     * Copies of fichasText, shown on the upper line at indexes 12 to 19.
     */
    SpannableStringBuilder fichasPanel0;
    SpannableStringBuilder fichasPanel1;
    SpannableStringBuilder fichasPanel2;
    SpannableStringBuilder fichasPanel3;
    SpannableStringBuilder fichasPanel4;
    SpannableStringBuilder fichasPanel5;
    SpannableStringBuilder fichasPanel6;
    SpannableStringBuilder fichasPanel7;

    /**
     * Copies of castilloText, shown on the lower line at indexes 20 to 29.
     */
    SpannableStringBuilder castilloPanel0;
    SpannableStringBuilder castilloPanel1;
    SpannableStringBuilder castilloPanel2;
    SpannableStringBuilder castilloPanel3;
    SpannableStringBuilder castilloPanel4;
    SpannableStringBuilder castilloPanel5;
    SpannableStringBuilder castilloPanel6;
    SpannableStringBuilder castilloPanel7;
    SpannableStringBuilder castilloPanel8;
    SpannableStringBuilder castilloPanel9;

    //Todos los paneles en orden
    SpannableStringBuilder[] panels;

    //Este integer llevará el panel que toca mostrar; speedLevel el nivel de velocidad
    int panelIndex, speedLevel;

    /**
     * Low pace: a 10 s countdown that calls showNextPanel about every 1300 ms, roughly 7 panels
     * per run. It does not cancel a timer already held in panelTimer, so callers must cancel
     * first, as startLowSpeed does, or call it after onPause has cleared the field.
     */
    private void startPanelTimer()
    {
        panelTimer = new CountDownTimer(10000,1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }

            @Override
            public void onFinish() {
                // Restarting the same instance from onFinish makes the countdown loop; once
                // cancel() is called on it, onFinish no longer runs and the loop stops.
                panelTimer.start();
            }
        }.start();
    }

    //Metodo que asignamos los textos asi como font
    private void setupTexts()
    {
        // Fonts are applied on every create, before any text is set.
        FontManager.applyTextViewFont(this, mainTextView);
        FontManager.applyTextViewFont(this, subtitleTextView);

        // Upper-case mode writes upper-case literals instead of using setAllCaps, so the panels
        // built from these strings in onCreate carry the same characters. Each upper-case literal
        // has the same length as its mixed-case form, for example 16 characters for the first
        // line, so the span offsets fit either.
        if (FontManager.allCapsFlag) {
            mainTextView.setAllCaps(false);
            subtitleTextView.setAllCaps(false);

            fullText ="HOLA MARÍA JESÚS";
            nicolasText ="HOLA NICOLÁS";
            fichasText ="MIRA MIS FICHAS NUEVAS";
            castilloText ="LUEGO HACEMOS UN CASTILLO";

            // The upper line is overwritten with holaPanel0 at the end of onCreate.
            mainTextView.setText(fullText);
            subtitleTextView.setText(nicolasText);
        }
    }

    /**
     * Sets the views for the current panelIndex and then increments it, so the value left in
     * panelIndex is the panel for the next tick. Most indexes change only the line whose highlight
     * moves. The other line is reset only at the first index of each group (0, 7, 12, 20) and
     * keeps that value for the rest of the group.
     */
    private void showNextPanel() {
        // panels.length (30) is the wrap point, so the branches below must cover exactly 0 to 29.
        // After index 29 the increment gives 30, and the next call restarts at 0.
        if (panelIndex == panels.length) {
            panelIndex = 0;
        }


        // Start of the first pair: the upper line is highlighted and the lower line is reset to
        // plain nicolasText, which clears the last castillo highlight left there.
        if (panelIndex == 0) {
            mainTextView.setText(holaPanel0);
            subtitleTextView.setText(nicolasText);
        }

        if (panelIndex == 1) {
            mainTextView.setText(holaPanel1);
        }

        if (panelIndex == 2) {
            mainTextView.setText(holaPanel2);
        }

        if (panelIndex == 3) {
            mainTextView.setText(holaPanel3);
        }

        if (panelIndex == 4) {
            mainTextView.setText(holaPanel4);
        }

        if (panelIndex == 5) {
            mainTextView.setText(holaPanel5);
        }

        if (panelIndex == 6) {
            mainTextView.setText(holaPanel6);
        }

        // The highlight moves to the lower line, and the upper line goes back to plain fullText so
        // only one chunk is coloured at a time.
        if (panelIndex == 7) {

            subtitleTextView.setText(nicolasPanel0);
            mainTextView.setText(fullText);
        }

        if (panelIndex == 8) {
            subtitleTextView.setText(nicolasPanel1);
        }

        if (panelIndex == 9) {
            subtitleTextView.setText(nicolasPanel2);
        }

        if (panelIndex == 10) {
            subtitleTextView.setText(nicolasPanel3);
        }

        if (panelIndex == 11) {
            subtitleTextView.setText(nicolasPanel4);
        }

        // Second pair: the upper line switches to the fichas panels and the lower line to plain
        // castilloText.
        if (panelIndex == 12) {

            mainTextView.setText(fichasPanel0);
            subtitleTextView.setText(castilloText);
        }

        if (panelIndex == 13) {
            mainTextView.setText(fichasPanel1);
        }

        if (panelIndex == 14) {
            mainTextView.setText(fichasPanel2);
        }

        if (panelIndex == 15) {
            mainTextView.setText(fichasPanel3);
        }

        if (panelIndex == 16) {
            mainTextView.setText(fichasPanel4);
        }

        if (panelIndex == 17) {
            mainTextView.setText(fichasPanel5);
        }

        if (panelIndex == 18) {
            mainTextView.setText(fichasPanel6);
        }

        if (panelIndex == 19) {
            mainTextView.setText(fichasPanel7);
        }

        // The highlight moves to the lower line again, and the upper line is reset to plain
        // fichasText.
        if (panelIndex == 20) {

            subtitleTextView.setText(castilloPanel0);
            mainTextView.setText(fichasText);
           }

        if (panelIndex == 21) {
            subtitleTextView.setText(castilloPanel1);
        }

        if (panelIndex == 22) {
            subtitleTextView.setText(castilloPanel2);
        }

        if (panelIndex == 23) {
            subtitleTextView.setText(castilloPanel3);
        }

        if (panelIndex == 24) {
            subtitleTextView.setText(castilloPanel4);
        }

        if (panelIndex == 25) {
            subtitleTextView.setText(castilloPanel5);
        }

        if (panelIndex == 26) {
            subtitleTextView.setText(castilloPanel6);
        }

        if (panelIndex == 27) {
            subtitleTextView.setText(castilloPanel7);
        }

        if (panelIndex == 28) {
            subtitleTextView.setText(castilloPanel8);
        }

        if (panelIndex == 29) {
            subtitleTextView.setText(castilloPanel9);
        }

        // Avanzamos al siguiente índice
        panelIndex++;
    }
    /**
     * Hides the status, navigation and action bars; onResume calls it, so they are hidden again
     * each time the screen returns.
     */
    private void hideSystemBars() {
        // Before Android 11 (API 30) the system UI flags on rootView are used; with
        // IMMERSIVE_STICKY a swipe shows the bars only for a moment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Para versiones anteriores a Android 11
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // oculta status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // oculta navigation bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Para Android 11 y superior
            getWindow().setDecorFitsSystemWindows(false);
            // If the controller is null, the status and navigation bars are left as they are and
            // only the action bar is hidden.
            final WindowInsetsController insetsController = getWindow().getInsetsController();

            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    //Metodos de boton de velocidad

    public void startMediumSpeed() {
        // Medium pace: cancels the current timer and loops a 10 s countdown that ticks about every
        // 1000 ms, 10 panels per run. panelIndex is kept, so the panels continue from where they
        // were.
        if (panelTimer != null) {
            panelTimer.cancel();
        }
        panelTimer = new CountDownTimer(10000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }

            @Override
            public void onFinish() {
                panelTimer.start();
            }
        }.start();
    }

    public void startHighSpeed() {

        if (panelTimer != null) {
            panelTimer.cancel();
        }
        // High pace: 700 ms ticks over 10500 ms, which is exactly 15 intervals of 700 ms.
        panelTimer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                showNextPanel();
            }

            @Override
            public void onFinish() {
                panelTimer.start();
            }
        }.start();
    }

    /**
     * Low pace: cancels the current timer and then starts startPanelTimer's 1300 ms loop.
     */
    public void startLowSpeed() {

        if (panelTimer != null) {
            panelTimer.cancel();
        }
        startPanelTimer();
    }


    /**
     * Builds the screen once: views, then texts, then 30 highlighted copies. setupTexts must run
     * before the copies are made so they take the upper-case texts when that mode is on. The timer
     * is not started here; onResume starts it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cas2);

        rootView = findViewById(R.id.leerCas2);

        mainTextView = findViewById(R.id.tv1);
        subtitleTextView = findViewById(R.id.tv2);


        panelIndex = 0;
        // 0 stands for the low pace, matching the timer that onResume starts.
        speedLevel = 0;

        speedIcon = findViewById(R.id.ivVelocidad);


        // Mixed-case defaults, which setupTexts may replace.
        fullText ="Hola María Jesús";
        nicolasText ="Hola Nicolás";
        fichasText = "Mira mis fichas nuevas";
        castilloText ="Luego hacemos un castillo";

        setupTexts();
        //SPAN Para los cambios de color (Font especial)


        holaPanel0 = new SpannableStringBuilder(fullText);
        // Each panel is a separate copy so it can carry its own highlight range.
        holaPanel1 = new SpannableStringBuilder(fullText);
        holaPanel2 = new SpannableStringBuilder(fullText);
        holaPanel3 = new SpannableStringBuilder(fullText);
        holaPanel4 = new SpannableStringBuilder(fullText);
        holaPanel5 = new SpannableStringBuilder(fullText);
        holaPanel6 = new SpannableStringBuilder(fullText);

        nicolasPanel0 = new SpannableStringBuilder(nicolasText);
        nicolasPanel1 = new SpannableStringBuilder(nicolasText);
        nicolasPanel2 = new SpannableStringBuilder(nicolasText);
        nicolasPanel3 = new SpannableStringBuilder(nicolasText);
        nicolasPanel4 = new SpannableStringBuilder(nicolasText);

        fichasPanel0 = new SpannableStringBuilder(fichasText);
        fichasPanel1 = new SpannableStringBuilder(fichasText);
        fichasPanel2 = new SpannableStringBuilder(fichasText);
        fichasPanel3 = new SpannableStringBuilder(fichasText);
        fichasPanel4 = new SpannableStringBuilder(fichasText);
        fichasPanel5 = new SpannableStringBuilder(fichasText);
        fichasPanel6 = new SpannableStringBuilder(fichasText);
        fichasPanel7 = new SpannableStringBuilder(fichasText);

        castilloPanel0 = new SpannableStringBuilder(castilloText);
        castilloPanel1 = new SpannableStringBuilder(castilloText);
        castilloPanel2 = new SpannableStringBuilder(castilloText);
        castilloPanel3 = new SpannableStringBuilder(castilloText);
        castilloPanel4 = new SpannableStringBuilder(castilloText);
        castilloPanel5 = new SpannableStringBuilder(castilloText);
        castilloPanel6 = new SpannableStringBuilder(castilloText);
        castilloPanel7 = new SpannableStringBuilder(castilloText);
        castilloPanel8 = new SpannableStringBuilder(castilloText);
        castilloPanel9 = new SpannableStringBuilder(castilloText);


        //Colores de base
        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int naranjaClaro = ContextCompat.getColor(this, R.color.colorAccent);
        int violetaClaro = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        // Upper-line highlight, used for the hola and fichas panels.
        ForegroundColorSpan letrasDestacadas = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan letrasActuales = new ForegroundColorSpan(colorDiluida);

        // Lower-line highlight, used for the nicolas and castillo panels.
        ForegroundColorSpan letrasDestacadasNicolas = new ForegroundColorSpan(naranjaClaro);
        ForegroundColorSpan letrasActualesNicolas = new ForegroundColorSpan(violetaClaro);


               // Offsets are [start, end) character positions: holaPanel1's 2..4 tints "la" of
               // "Hola", holaPanel4's 9..10 tints a single letter, and 13..16 ends at the text
               // length of 16. setSpan throws when an end goes past the length, so any change to a
               // text means rechecking every range for that line.
               holaPanel0.setSpan(letrasDestacadas, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               holaPanel1.setSpan(letrasDestacadas, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               holaPanel2.setSpan(letrasDestacadas, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               holaPanel3.setSpan(letrasDestacadas, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               holaPanel4.setSpan(letrasDestacadas, 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               holaPanel5.setSpan(letrasDestacadas, 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               holaPanel6.setSpan(letrasDestacadas, 13, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

               // nicolasText is 12 characters long, so the last range, 9..12, reaches its end.
               nicolasPanel0.setSpan(letrasDestacadasNicolas, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               nicolasPanel1.setSpan(letrasDestacadasNicolas, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               nicolasPanel2.setSpan(letrasDestacadasNicolas, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               nicolasPanel3.setSpan(letrasDestacadasNicolas, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               nicolasPanel4.setSpan(letrasDestacadasNicolas, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

               // fichasText is 22 characters long; the ranges skip the spaces, for example 5..8
               // starts just after the space at index 4.
               fichasPanel0.setSpan(letrasDestacadas, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               fichasPanel1.setSpan(letrasDestacadas, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               fichasPanel2.setSpan(letrasDestacadas, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               fichasPanel3.setSpan(letrasDestacadas, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               fichasPanel4.setSpan(letrasDestacadas, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               fichasPanel5.setSpan(letrasDestacadas, 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               fichasPanel6.setSpan(letrasDestacadas, 18, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               fichasPanel7.setSpan(letrasDestacadas, 19, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

               // castilloText is 25 characters long; the final range, 22..25, covers its last
               // three characters.
               castilloPanel0.setSpan(letrasDestacadasNicolas, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               castilloPanel1.setSpan(letrasDestacadasNicolas, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               castilloPanel2.setSpan(letrasDestacadasNicolas, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               castilloPanel3.setSpan(letrasDestacadasNicolas, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               castilloPanel4.setSpan(letrasDestacadasNicolas, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               castilloPanel5.setSpan(letrasDestacadasNicolas, 10, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               castilloPanel6.setSpan(letrasDestacadasNicolas, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               castilloPanel7.setSpan(letrasDestacadasNicolas, 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               castilloPanel8.setSpan(letrasDestacadasNicolas, 20, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               castilloPanel9.setSpan(letrasDestacadasNicolas, 22, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // showNextPanel reads only the length of this array, so its 30 entries must stay in step
        // with the index branches there.
        panels = new SpannableStringBuilder[] { holaPanel0, holaPanel1, holaPanel2, holaPanel3, holaPanel4, holaPanel5,
        holaPanel6, nicolasPanel0, nicolasPanel1, nicolasPanel2, nicolasPanel3, nicolasPanel4, fichasPanel0, fichasPanel1,
        fichasPanel2,fichasPanel3, fichasPanel4, fichasPanel5, fichasPanel6, fichasPanel7, castilloPanel0, castilloPanel1,
        castilloPanel2, castilloPanel3, castilloPanel4, castilloPanel5, castilloPanel6, castilloPanel7, castilloPanel8,
        castilloPanel9};


        // Shows the first panel before any tick; panelIndex is still 0, so the first tick shows
        // this panel again.
        mainTextView.setText(holaPanel0);
    }
    /**
     * Cancels and clears the timer so that no tick runs while the screen is away and onResume
     * starts from a null field; panelIndex is kept.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.panelTimer !=null) {
            this.panelTimer.cancel();
        }
        if (this.panelTimer != null) {
            this.panelTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        hideSystemBars();
        // Every resume restarts at the low pace; the new timer, the normal icon and speedLevel 0
        // match whatever pace was chosen before the pause.
        startPanelTimer();
        speedIcon.setImageResource(R.drawable.ic_velocidad_normal);
        speedLevel = 0;
    }

    /**
     * Cancels the timer before going back to the entry screen, and finish() closes this screen.
     */
    public void onbtnVolverClick(View view) {
        if (panelTimer != null) {
            panelTimer.cancel(); // Cancela el timer
        }

        Intent intent = new Intent(this, CasEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the next reading screen; onPause stops the timer as this screen finishes.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerCas3.class);
        startActivity(intent);
        finish();
    }



    /**
     * Cycles the pace from low (0) to medium (1, 1000 ms, alta icon) to high (2, 700 ms, maxima
     * icon) and then, on the third click, back to low (1300 ms, normal icon), which is stored as
     * 0.
     */
    public void onbtnVelocidadClick(View view) {
        speedLevel++;

        if (speedLevel == 1) {
          speedIcon.setImageResource(R.drawable.ic_velocidad_alta);
          startMediumSpeed();
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 2) {
          speedIcon.setImageResource(R.drawable.ic_velocidad_maxima);
          startHighSpeed();
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 3) {
          speedIcon.setImageResource(R.drawable.ic_velocidad_normal);
          startLowSpeed();
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            // Resetting to 0 keeps speedLevel between 0 and 2 between clicks.
            speedLevel = 0;
        }
    }
}
