/*
 * Shows a reading drill of two rows of five syllables each, lighting up one syllable at a time:
 * first across the top row, then across the bottom row, in an endless loop. onCreate builds ten
 * pre-coloured copies of the rows, one per step, and a CountDownTimer swaps them into the two
 * TextViews on each tick. onResume starts the loop at the normal pace and onPause cancels it. The
 * three speed handlers replace the running timer with one that ticks at another pace and mark the
 * chosen speedometer, while the two navigation handlers open another activity and finish this one.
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

public class leerAn extends AppCompatActivity {

    /**
     * The one running loop. onPause cancels and clears it, and onResume and each speed handler put
     * a fresh one here.
     */
    CountDownTimer timer;
    private ViewGroup rootLayoutLeerAn;
    TextView tv1, tv2;
    ImageView ivVelocidadNormal, ivVelocidadAlta, ivVelocidadMaxima;
    /**
     * Plain text of each row, also set on the views to clear a highlight. setupLabels may replace
     * both with uppercase forms of the same length.
     */
    String  topRowText, bottomRowText;
    /**
     * Only its length, 10, is read: it is the point where the tick handlers wrap panelIndex back
     * to 0.
     */
    SpannableStringBuilder[] panels;
    /**
     * Top panel n highlights the nth syllable of the top row, and the bottom panels do the same
     * for the lower row.
     */
    SpannableStringBuilder topPanel1, topPanel2, topPanel3, topPanel4, topPanel5;
    SpannableStringBuilder bottomPanel1, bottomPanel2, bottomPanel3, bottomPanel4, bottomPanel5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_an);

        rootLayoutLeerAn = (ViewGroup) findViewById(R.id.leerAn);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        ivVelocidadNormal = (ImageView) findViewById(R.id.ivVelocidadNormal);
        ivVelocidadAlta = (ImageView) findViewById(R.id.ivVelocidadAlta);
        ivVelocidadMaxima = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        topRowText = "en in an un on";
        bottomRowText = "ne ni na nu no";

        // Must run before the builders below: it may swap topRowText and bottomRowText for their
        // uppercase forms, and each builder copies the string as it is at creation.
        setupLabels();

        // Define una SpannableString con formato
        topPanel1 = new SpannableStringBuilder(topRowText);
        topPanel2 = new SpannableStringBuilder(topRowText);
        topPanel3 = new SpannableStringBuilder(topRowText);
        topPanel4 = new SpannableStringBuilder(topRowText);
        topPanel5 = new SpannableStringBuilder(topRowText);
        bottomPanel1 = new SpannableStringBuilder(bottomRowText);
        bottomPanel2 = new SpannableStringBuilder(bottomRowText);
        bottomPanel3 = new SpannableStringBuilder(bottomRowText);
        bottomPanel4 = new SpannableStringBuilder(bottomRowText);
        bottomPanel5 = new SpannableStringBuilder(bottomRowText);

        // Color para cada momento
        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int colorAccent = ContextCompat.getColor(this, R.color.colorAccent);
        int colorDiluida2 = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan foregroundSpanDestacada = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan foregroundSpanDiluida = new ForegroundColorSpan(colorDiluida);
        ForegroundColorSpan foregroundSpanDestacada2 = new ForegroundColorSpan(colorAccent);
        ForegroundColorSpan foregroundSpanDiluida2 = new ForegroundColorSpan(colorDiluida2);

        // Aplica para diferentes quemados para cada momento
        topPanel1.setSpan(foregroundSpanDestacada, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topPanel2.setSpan(foregroundSpanDestacada, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topPanel3.setSpan(foregroundSpanDestacada, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topPanel4.setSpan(foregroundSpanDestacada, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topPanel5.setSpan(foregroundSpanDestacada, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The bottom row uses the accent colour, so its highlight looks different from the top
        // row's.
        bottomPanel1.setSpan(foregroundSpanDestacada2, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomPanel2.setSpan(foregroundSpanDestacada2, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomPanel3.setSpan(foregroundSpanDestacada2, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomPanel4.setSpan(foregroundSpanDestacada2, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomPanel5.setSpan(foregroundSpanDestacada2, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panels = new SpannableStringBuilder[] {topPanel1, topPanel2, topPanel3, topPanel4, topPanel5,
                bottomPanel1, bottomPanel2, bottomPanel3, bottomPanel4, bottomPanel5};

        // definir texto de los textviews
        tv1.setText(topPanel1);
    }

    private void hideSystemUi() {
        // Below Android 11 (API 30) the older visibility flags are set on the root layout. From
        // API 30 on, the window's WindowInsetsController hides the bars instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar()!= null){
                getSupportActionBar().hide();}
            this.rootLayoutLeerAn.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            WindowInsetsController insetsController = null;
            // Lets the content lay out under the space the system bars would take.
            getWindow().setDecorFitsSystemWindows(false);
            insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe brings the bars back only for a moment, so the screen stays full while
                // the drill runs.
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar()!= null){
                getSupportActionBar().hide();}
        }
    }

    /**
     * Tells the user to advance through the panels with the right arrow and to tap a speedometer
     * to speed up the assisted reading.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(leerAn.this, "Lee todos los paneles avanzando con la flecha derecha. " +
                "En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Applies the app font to both rows. When FontManager.allCapsFlag is set, the uppercase
     * letters are written into the row strings themselves instead of being left to the views' caps
     * transform, which is turned off.
     */
    private void setupLabels(){
        FontManager.applyTextViewFont(this,tv1);
        FontManager.applyTextViewFont(this,tv2);
        if (FontManager.allCapsFlag) {
            tv1.setAllCaps(false);
            tv2.setAllCaps(false);

            topRowText = "EN IN AN UN ON";
            bottomRowText = "NE NI NA NU NO";

            tv1.setText(topRowText);
            tv2.setText(bottomRowText);
        }

    }

    /**
     * Every resume restarts the loop from step 0 at normal speed and marks that speedometer,
     * whatever speed was picked before the pause.
     */
    @Override
    protected void onResume() { // La primera vez cae con el onCreate
       super.onResume();
        hideSystemUi();
        startAnimation(); // Siempre la primera vez velocidad normal
        ivVelocidadNormal.setBackgroundColor(0xffd0dffb);
        ivVelocidadAlta.setBackgroundColor(0xffffffff);
        ivVelocidadMaxima.setBackgroundColor(0xffffffff);

    }

    @Override
    protected void onPause(){
        super.onPause();
        // Cancelling stops further ticks from writing to the views while the activity is in the
        // background. The instance is then dropped, so onResume builds a new one.
        if (timer!=null){timer.cancel();}
        if ( timer != null) { timer = null; }

    }

    /**
     * Starts the loop at the normal pace without marking any speedometer; onResume does the
     * marking.
     */
    private void startAnimation(){
        // Ticks every 1300 ms over a 10 s run. The run length only decides how often onFinish
        // restarts, since the current step is kept in panelIndex.
        timer = new CountDownTimer(10000, 1300) {
            int panelIndex = 0;
            @Override
            public void onTick(long l) {
                // panelIndex runs from 0 to 9: steps 0-4 walk the top row and steps 5-9 the bottom
                // row. Reaching 10 wraps it to 0 before any step is shown.
                if (panelIndex == panels.length) panelIndex = 0;
                // Panel 0 also puts tv2 back to the plain syllables, clearing the last bottom-row
                // highlight from panel 9.
                if (panelIndex == 0) {tv1.setText(topPanel1); tv2.setText(bottomRowText);}
                if (panelIndex == 1) tv1.setText(topPanel2);
                if (panelIndex == 2) tv1.setText(topPanel3);
                if (panelIndex == 3) tv1.setText(topPanel4);
                if (panelIndex == 4) tv1.setText(topPanel5);

                // Step 5 puts the plain top text back, removing the highlight that step 4 left on
                // the last top syllable.
                if (panelIndex == 5) {tv2.setText(bottomPanel1); tv1.setText(topRowText);}
                if (panelIndex == 6) tv2.setText(bottomPanel2);
                if (panelIndex == 7) tv2.setText(bottomPanel3);
                if (panelIndex == 8) tv2.setText(bottomPanel4);
                if (panelIndex == 9) tv2.setText(bottomPanel5);

                panelIndex++;
            }

            @Override
            public void onFinish() {
                // Restarts this same timer object, so panelIndex keeps its value and the loop
                // carries on where it stopped rather than going back to step 0.
                timer.start();
            }
        };
        timer.start();
    }

    /**
     * Replaces the running timer with one at the normal 1300 ms pace, starting again at step 0. It
     * marks the normal speedometer with the light blue background and turns the other two white.
     */
    public void asignarVelocidadNormal(View view) {
        // Cancelling first keeps two timers from updating the rows at once.
        if (timer != null) {timer.cancel();}
        timer = new CountDownTimer(10000, 1300) {
            int panelIndex = 0;
            @Override
            public void onTick(long l) {
                if (panelIndex == panels.length) panelIndex = 0;
                if (panelIndex == 0) {tv1.setText(topPanel1); tv2.setText(bottomRowText);}
                if (panelIndex == 1) tv1.setText(topPanel2);
                if (panelIndex == 2) tv1.setText(topPanel3);
                if (panelIndex == 3) tv1.setText(topPanel4);
                if (panelIndex == 4) tv1.setText(topPanel5);

                if (panelIndex == 5) {tv2.setText(bottomPanel1); tv1.setText(topRowText);}
                if (panelIndex == 6) tv2.setText(bottomPanel2);
                if (panelIndex == 7) tv2.setText(bottomPanel3);
                if (panelIndex == 8) tv2.setText(bottomPanel4);
                if (panelIndex == 9) tv2.setText(bottomPanel5);

                panelIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        ivVelocidadNormal.setBackgroundColor(0xffd0dffb);
        ivVelocidadAlta.setBackgroundColor(0xffffffff);
        ivVelocidadMaxima.setBackgroundColor(0xffffffff);
        timer.start();

    }

    public void asignarVelocidadAlta(View view) {
        if (timer != null) {timer.cancel();}
        // At 1000 ms per step, a full pass of ten steps takes about 10 s instead of about 13 s at
        // normal speed.
        timer = new CountDownTimer(10000, 1000) {
            int panelIndex = 0;
            @Override
            public void onTick(long l) {
                if (panelIndex == panels.length) panelIndex = 0;
                if (panelIndex == 0) {tv1.setText(topPanel1); tv2.setText(bottomRowText);}
                if (panelIndex == 1) tv1.setText(topPanel2);
                if (panelIndex == 2) tv1.setText(topPanel3);
                if (panelIndex == 3) tv1.setText(topPanel4);
                if (panelIndex == 4) tv1.setText(topPanel5);

                if (panelIndex == 5) {tv2.setText(bottomPanel1); tv1.setText(topRowText);}
                if (panelIndex == 6) tv2.setText(bottomPanel2);
                if (panelIndex == 7) tv2.setText(bottomPanel3);
                if (panelIndex == 8) tv2.setText(bottomPanel4);
                if (panelIndex == 9) tv2.setText(bottomPanel5);

                panelIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        ivVelocidadNormal.setBackgroundColor(0xffffffff);
        ivVelocidadAlta.setBackgroundColor(0xffd0dffb);
        ivVelocidadMaxima.setBackgroundColor(0xffffffff);
        timer.start();
    }

    public void asignarVelocidadMaxima(View view) {
        if (timer != null) {timer.cancel();}
        // At 700 ms per step, the 10500 ms run holds fifteen intervals, which is one and a half
        // passes of the ten steps.
        timer = new CountDownTimer(10500, 700) {
            int panelIndex = 0;
            @Override
            public void onTick(long l) {
                if (panelIndex == panels.length) panelIndex = 0;
                if (panelIndex == 0) {tv1.setText(topPanel1); tv2.setText(bottomRowText);}
                if (panelIndex == 1) tv1.setText(topPanel2);
                if (panelIndex == 2) tv1.setText(topPanel3);
                if (panelIndex == 3) tv1.setText(topPanel4);
                if (panelIndex == 4) tv1.setText(topPanel5);

                if (panelIndex == 5) {tv2.setText(bottomPanel1); tv1.setText(topRowText);}
                if (panelIndex == 6) tv2.setText(bottomPanel2);
                if (panelIndex == 7) tv2.setText(bottomPanel3);
                if (panelIndex == 8) tv2.setText(bottomPanel4);
                if (panelIndex == 9) tv2.setText(bottomPanel5);

                panelIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        ivVelocidadNormal.setBackgroundColor(0xffffffff);
        ivVelocidadAlta.setBackgroundColor(0xffffffff);
        ivVelocidadMaxima.setBackgroundColor(0xffd0dffb);
        timer.start();
    }

    /**
     * Opens leerAn2 and finishes this screen; the onPause that follows cancels the timer.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intentLeerAn2Act = new Intent(this, leerAn2.class);
        startActivity(intentLeerAn2Act);
        finish();
    }

    /**
     * Goes back to AnEntradaActivity and closes this screen.
     */
    public void onbtnVolverClick(View view) {
        if (timer != null) {timer.cancel();} // Seguramente yo creo que no hará falta porque se llamará a onPause
        Intent intentAnEntradaAct = new Intent(this, AnEntradaActivity.class);
        startActivity(intentAnEntradaAct);
        finish();
    }
}
