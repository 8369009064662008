/*
 * Shows the sentence "La avioneta de Violeta vuela" as 14 panels, each highlighting one syllable,
 * and steps through them automatically on a timer. onCreate builds the panels from the field text
 * after setupTitle has fixed its final case. onResume starts the cycle at normal speed, and the
 * three speed handlers replace the running timer with one at a different period. onPause stops the
 * cycle. The help, back and next handlers show instructions or move to other screens.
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

public class leerVa3 extends AppCompatActivity {
    TextView textView;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    /**
     * Shared by every speed handler: each cancels the current instance before assigning a new one,
     * and onPause cancels it and clears it.
     */
    CountDownTimer timer;
    private ViewGroup rootView;
    /**
     * The sentence the panels are copied from. setupTitle may replace it with the upper-case form,
     * which has the same 28 characters, so the span offsets in onCreate stay valid for both.
     */
    String text;
    SpannableStringBuilder panel0;
    SpannableStringBuilder panel1;
    SpannableStringBuilder panel2;
    SpannableStringBuilder panel3;
    SpannableStringBuilder panel4;
    SpannableStringBuilder panel5;
    SpannableStringBuilder panel6;
    SpannableStringBuilder panel7;
    SpannableStringBuilder panel8;
    SpannableStringBuilder panel9;
    SpannableStringBuilder panel10;
    SpannableStringBuilder panel11;
    SpannableStringBuilder panel12;
    SpannableStringBuilder panel13;
    /**
     * Holds the same 14 builders as panel0 to panel13, in order. The timers use only its length,
     * to know when to wrap back to the first panel.
     */
    SpannableStringBuilder [] panels;


    /**
     * Starts the normal-speed cycle, one panel every 1300 ms, when the screen resumes. The timer
     * runs for 10000 ms and onFinish restarts the same instance, so contador carries over and the
     * sequence continues instead of jumping back to panel0 every 10 seconds.
     */
    private void startAutoAdvance() {
        timer = new CountDownTimer(
            10000, 1300) {
            // Index of the panel shown on the next tick. It lives in the timer object, so only a
            // new timer starts it again at 0.
            int contador=0;

            @Override
            public void onFinish() {
                //volver a iniciar el CountDownTimer
                timer.start();
            }

            @Override
            public void onTick(long l) {
                // Wraps after the last panel. Once panel13 has been shown, contador is 14, which
                // equals panels.length, so this tick resets it to 0 and shows panel0.
                if (contador == panels.length){
                    contador=0;
                }
                // After the wrap check contador is in 0..13, so exactly one of these checks
                // matches per tick.
                if (contador==0){
                    textView.setText(panel0);
                }
                if (contador==1){
                    textView.setText(panel1);
                }
                if (contador==2){
                    textView.setText(panel2);
                }
                if (contador==3){
                    textView.setText(panel3);
                }
                if (contador==4){
                    textView.setText(panel4);
                }
                if (contador==5){
                    textView.setText(panel5);
                }
                if (contador==6){
                    textView.setText(panel6);
                }
                if (contador==7){
                    textView.setText(panel7);
                }
                if (contador==8){
                    textView.setText(panel8);
                }
                if (contador==9){
                    textView.setText(panel9);
                }
                if (contador==10){
                    textView.setText(panel10);
                }
                if (contador==11){
                    textView.setText(panel11);
                }
                if (contador==12){
                    textView.setText(panel12);
                }
                if (contador==13){
                    textView.setText(panel13);
                }

                contador++;

            }
        }.start();
    }

    /**
     * Applies the stored typeface to textView. When FontManager.allCapsFlag is set, it switches
     * both the field text and the view to upper case.
     */
    private void setupTitle() {
        /**
         * Cargar el tipo de letra almacenado
         */
        FontManager.applyTextViewFont(this, textView);

        // The upper-case string keeps every letter and space at the same index as the mixed-case
        // one, so the highlight offsets set later in onCreate still fall on the same syllables.
        if (FontManager.allCapsFlag){
            /** Quitar la propiedad allcaps en el campo TextView y mostrar el texto en mayusculas. */
            textView.setAllCaps(false);
            text = "LA AVIONETA DE VIOLETA VUELA";
            textView.setText("LA AVIONETA DE VIOLETA VUELA");
        }
    }
    /**
     * Hides the action bar, status bar and navigation bar with the API the device supports: legacy
     * system UI flags on rootView before Android 11 (R), and WindowInsetsController from R on.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Method for below Android 11
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Hide both the navigation bar and the status bar
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // Method for Android 11 and above
            getWindow().setDecorFitsSystemWindows(false);

            // getInsetsController may return null. In that case the system bars are left as they
            // are and only the action bar is hidden.
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Hidden bars reappear briefly when the user swipes from a screen edge, then hide
                // again.
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Shows the reading instructions as a long toast.
     */
    public void onbtnHelpClick(View view) {
        String msg1 = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        int duration = Toast.LENGTH_LONG;
        Toast toast1 = Toast.makeText(this, msg1, duration);
        toast1.show();
    }

    /**
     * Stops the cycle so no more ticks update textView, then opens VaEntradaActivity and finishes
     * this screen so it is not kept on the back stack.
     */
    public void onbtnVolverClick(View view) {
        if(timer!=null){
            //cancelar la instancia del CountDownTimer previa
            timer.cancel();
        }
        startActivity(new Intent(leerVa3.this, VaEntradaActivity.class));
        finish();
    }

    /**
     * Does not cancel the timer itself. onPause, which runs as this activity leaves the
     * foreground, cancels it and clears it.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(leerVa3.this, leerVa4.class));
        finish();
    }

    /**
     * High speed: the same cycle as startAutoAdvance, but advancing every 1000 ms. The new timer
     * has its own contador, so changing speed restarts the reading at panel0.
     */
    public void asignarVelocidadAlta(View view) {
        if (timer != null) {
            //cancelar la instancia del CountDownTimer previa
            timer.cancel();
        }
        timer = new CountDownTimer(
                10000, 1000) {
            int contador=0;

            @Override
            public void onFinish() {
                //volver a iniciar el CountDownTimer
                timer.start();
            }

            @Override
            public void onTick(long l) {
                if (contador == panels.length){
                    contador=0;
                }
                if (contador==0){
                    textView.setText(panel0);
                }
                if (contador==1){
                    textView.setText(panel1);
                }
                if (contador==2){
                    textView.setText(panel2);
                }
                if (contador==3){
                    textView.setText(panel3);
                }
                if (contador==4){
                    textView.setText(panel4);
                }
                if (contador==5){
                    textView.setText(panel5);
                }
                if (contador==6){
                    textView.setText(panel6);
                }
                if (contador==7){
                    textView.setText(panel7);
                }
                if (contador==8){
                    textView.setText(panel8);
                }
                if (contador==9){
                    textView.setText(panel9);
                }
                if (contador==10){
                    textView.setText(panel10);
                }
                if (contador==11){
                    textView.setText(panel11);
                }
                if (contador==12){
                    textView.setText(panel12);
                }
                if (contador==13){
                    textView.setText(panel13);
                }

                contador++;

            }
        };
        // Only the chosen speed icon gets the light blue background 0xFFD0DFFB and the other two
        // turn white. This background is the only sign of the active speed.
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        timer.start();
    }
    /**
     * Maximum speed: one panel every 700 ms, so a full round of 14 panels takes about 14 × 700 =
     * 9800 ms. It restarts at panel0 and marks only maxSpeedIcon as selected.
     */
    public void asignarVelocidadMaxima(View view) {
        if (timer != null) {
            //cancelar la instancia del CountDownTimer previa
            timer.cancel();
        }
        timer = new CountDownTimer(
                10000, 700) {
            int contador=0;

            @Override
            public void onFinish() {
                //volver a iniciar el CountDownTimer
                timer.start();
            }

            @Override
            public void onTick(long l) {
                if (contador == panels.length){
                    contador=0;
                }
                if (contador==0){
                    textView.setText(panel0);
                }
                if (contador==1){
                    textView.setText(panel1);
                }
                if (contador==2){
                    textView.setText(panel2);
                }
                if (contador==3){
                    textView.setText(panel3);
                }
                if (contador==4){
                    textView.setText(panel4);
                }
                if (contador==5){
                    textView.setText(panel5);
                }
                if (contador==6){
                    textView.setText(panel6);
                }
                if (contador==7){
                    textView.setText(panel7);
                }
                if (contador==8){
                    textView.setText(panel8);
                }
                if (contador==9){
                    textView.setText(panel9);
                }
                if (contador==10){
                    textView.setText(panel10);
                }
                if (contador==11){
                    textView.setText(panel11);
                }
                if (contador==12){
                    textView.setText(panel12);
                }
                if (contador==13){
                    textView.setText(panel13);
                }

                contador++;

            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        timer.start();
    }

    /**
     * Normal speed: 1300 ms per panel, about 14 × 1300 = 18200 ms per round, the same as
     * startAutoAdvance. Choosing it still restarts from panel0 because a new timer is built.
     */
    public void asignarVelocidadNormal(View view) {
        if (timer != null) {
            //cancelar la instancia del CountDownTimer previa
            timer.cancel();
        }
        timer = new CountDownTimer(
                10000, 1300) {
            int contador=0;

            @Override
            public void onFinish() {
                //volver a iniciar el CountDownTimer
                timer.start();
            }

            @Override
            public void onTick(long l) {
                if (contador == panels.length){
                    contador=0;
                }
                if (contador==0){
                    textView.setText(panel0);
                }
                if (contador==1){
                    textView.setText(panel1);
                }
                if (contador==2){
                    textView.setText(panel2);
                }
                if (contador==3){
                    textView.setText(panel3);
                }
                if (contador==4){
                    textView.setText(panel4);
                }
                if (contador==5){
                    textView.setText(panel5);
                }
                if (contador==6){
                    textView.setText(panel6);
                }
                if (contador==7){
                    textView.setText(panel7);
                }
                if (contador==8){
                    textView.setText(panel8);
                }
                if (contador==9){
                    textView.setText(panel9);
                }
                if (contador==10){
                    textView.setText(panel10);
                }
                if (contador==11){
                    textView.setText(panel11);
                }
                if (contador==12){
                    textView.setText(panel12);
                }
                if (contador==13){
                    textView.setText(panel13);
                }

                contador++;

            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        timer.start();
    }

    /**
     * Builds 14 copies of the sentence, each with one range highlighted, and shows the first. No
     * timer starts here. onResume starts one after the panels exist, because every tick reads
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_va3);

        // Used by hideSystemBars on devices before Android 11.
        rootView = findViewById(R.id.leerVa3);


        /**
         * id al TextView con el texto
         */
        textView = findViewById(R.id.tvva);

        /**
         * facilitar el acceso a los controles para cambiar los iconos de velocidad
         * cambiándole el color de fondo para indicar el seleccionado.
         */
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);



        /** Identificar el texto de la pantalla para darle formato */
        text = "La avioneta de Violeta vuela";
        // Called before the panels are created, so they copy the final text, which is in upper
        // case when FontManager.allCapsFlag is set.
        setupTitle();
        // Each panel needs its own builder so the span set on one does not appear on the others.
        panel0 = new SpannableStringBuilder(text);
        panel1 = new SpannableStringBuilder(text);
        panel2 = new SpannableStringBuilder(text);
        panel3 = new SpannableStringBuilder(text);
        panel4 = new SpannableStringBuilder(text);
        panel5 = new SpannableStringBuilder(text);
        panel6 = new SpannableStringBuilder(text);
        panel7 = new SpannableStringBuilder(text);
        panel8 = new SpannableStringBuilder(text);
        panel9 = new SpannableStringBuilder(text);
        panel10 = new SpannableStringBuilder(text);
        panel11 = new SpannableStringBuilder(text);
        panel12 = new SpannableStringBuilder(text);
        panel13 = new SpannableStringBuilder(text);


        // colorDestacado paints the highlighted range. The rest of each panel keeps textView's own
        // text color.
        int colorDestacado = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluido = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan colorDestacadoSpan = new ForegroundColorSpan(colorDestacado);
        ForegroundColorSpan colorDiluidoSpan = new ForegroundColorSpan(colorDiluido);

        /**
         * Cada panel resalta un tramo distinto del texto.
         */
        panel0.setSpan(colorDestacadoSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are end-exclusive over the 28-character sentence and walk it syllable by
        // syllable: panel0 covers 0..2 "La", panel1 covers 3..4 "a", panel2 covers 4..6 "vi", and
        // so on up to panel13 at 26..28 "la". Indices 2, 11, 14 and 22 are spaces and are never
        // highlighted.
        panel1.setSpan(colorDestacadoSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel2.setSpan(colorDestacadoSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel3.setSpan(colorDestacadoSpan, 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel4.setSpan(colorDestacadoSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel5.setSpan(colorDestacadoSpan, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel6.setSpan(colorDestacadoSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel7.setSpan(colorDestacadoSpan, 15, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel8.setSpan(colorDestacadoSpan, 17, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel9.setSpan(colorDestacadoSpan, 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel10.setSpan(colorDestacadoSpan, 20, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel11.setSpan(colorDestacadoSpan, 23, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel12.setSpan(colorDestacadoSpan, 25, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel13.setSpan(colorDestacadoSpan, 26, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /** Crear el array de paneles de lectura asistida */
        panels = new SpannableStringBuilder[] { panel0, panel1, panel2,
                panel3,panel4,panel5,panel6,
                panel7,panel8,panel9,panel10,
                panel11,panel12, panel13};
        /** Mostrar el texto del primer panel */
        textView.setText(panel0);

    }

    /**
     * Stops the cycle while the screen is not in the foreground and drops the reference. onResume
     * then always builds a fresh timer that starts at panel0.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(timer!=null){
            //cancelar la instancia del CountDownTimer previa
            timer.cancel();
        }
        if (timer != null) {
            timer = null;
        }
    }

    /** Reiniciar elementos pausados como la lectura asistida*/
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the bars are hidden again each time the screen returns to the
        // foreground.
        hideSystemBars();
        // Always resumes at normal speed from panel0, whatever speed was chosen before the pause.
        // The icon backgrounds below are reset to match.
        startAutoAdvance();
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
    }
}
