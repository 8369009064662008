/*
 * Shows one Spanish sentence in a TextView and moves a coloured highlight through twelve fragments
 * of it on a repeating timer, so the reader follows the sentence piece by piece. onCreate builds
 * twelve copies of the sentence, each with one highlighted range, and shows the first. onResume
 * hides the system bars and starts or restarts a CountDownTimer whose onTick swaps in the next
 * copy. The three speed handlers replace that timer with one that ticks at a different interval
 * and mark the chosen speedometer icon. The shared timer field is cancelled in onPause and before
 * the back handler leaves, and the arrow handler opens leerLla4.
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
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class leerLla3 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView texto;
    ImageView iconoNormal, iconoAlta, iconoMaxima;
    /**
     * Holds the same twelve builders as panel0 to panel11; its length of 12 is the point at which
     * every tick counter wraps.
     */
    SpannableStringBuilder [] panels;
    CountDownTimer timer;
    /**
     * The sentence every panel is copied from; aplicarEstilo may replace it with the uppercase
     * form, so it has to run before the panels are built.
     */
    String textoOriginal;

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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_lla3);

        // esta linea se utiliza para apagar las barras del sistema
        rootLayout = findViewById(R.id.leerLla3);

        texto = findViewById(R.id.tvlla);
        iconoNormal = findViewById(R.id.ivVelocidadNormal);
        iconoAlta = findViewById(R.id.ivVelocidadAlta);
        iconoMaxima = findViewById(R.id.ivVelocidadMaxima);

        textoOriginal = "Llueve mucho. Dame una toalla";
        // Runs before the panels are built, so with the caps flag on, every copy is made from the
        // uppercase string and not from the mixed-case one.
        aplicarEstilo();

        // Each panel is a separate copy, so a span on one never shows on another.
        panel0 = new SpannableStringBuilder(textoOriginal);
        panel1 = new SpannableStringBuilder(textoOriginal);
        panel2 = new SpannableStringBuilder(textoOriginal);
        panel3 = new SpannableStringBuilder(textoOriginal);
        panel4 = new SpannableStringBuilder(textoOriginal);
        panel5 = new SpannableStringBuilder(textoOriginal);
        panel6 = new SpannableStringBuilder(textoOriginal);
        panel7 = new SpannableStringBuilder(textoOriginal);
        panel8 = new SpannableStringBuilder(textoOriginal);
        panel9 = new SpannableStringBuilder(textoOriginal);
        panel10 = new SpannableStringBuilder(textoOriginal);
        panel11 = new SpannableStringBuilder(textoOriginal);


        int colorDestacado = ContextCompat.getColor(leerLla3.this,R.color.colorLetrasDestacada);
        int colorDiluido = ContextCompat.getColor(leerLla3.this,R.color.colorLetrasDiluida);
        ForegroundColorSpan color_diluido = new ForegroundColorSpan(colorDiluido);
        // One span object is attached to all twelve builders, and each builder keeps its own start
        // and end for it.
        ForegroundColorSpan color_destacado = new ForegroundColorSpan(colorDestacado);

        // cada panel resalta un fragmento de la frase
        panel0.setSpan(color_destacado,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets index the 29-character sentence with an exclusive end: 0..3 colours "Llu" and
        // 3..4 colours "e". The ranges skip the space at 6, the ". " at 12 and 13, and the spaces
        // at 18 and 22.
        panel1.setSpan(color_destacado,3,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel2.setSpan(color_destacado,4,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel3.setSpan(color_destacado,7,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel4.setSpan(color_destacado,9,12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel5.setSpan(color_destacado,14,16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel6.setSpan(color_destacado,16,18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel7.setSpan(color_destacado,19,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel8.setSpan(color_destacado,20,22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel9.setSpan(color_destacado,23,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panel10.setSpan(color_destacado,25,26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This range ends at 29, the sentence's length, so a shorter textoOriginal would make
        // setSpan throw IndexOutOfBoundsException. The uppercase variant keeps the same 29
        // characters, so the same offsets fit both forms.
        panel11.setSpan(color_destacado,26,29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // matriz de paneles
        panels = new SpannableStringBuilder[12];
        panels[0] = panel0;
        panels[1] = panel1;
        panels[2] = panel2;
        panels[3] = panel3;
        panels[4] = panel4;
        panels[5] = panel5;
        panels[6] = panel6;
        panels[7] = panel7;
        panels[8] = panel8;
        panels[9] = panel9;
        panels[10] = panel10;
        panels[11] = panel11;

        // Shows panel 0 at once, so the highlight appears before the first timer tick; this
        // replaces the plain text that aplicarEstilo may have set.
        texto.setText(panels[0]);
    }

    /**
     * With FontManager.allCapsFlag set, the capitals come from the string itself and the view's
     * all-caps setting is turned off, so the text the spans index is exactly the text shown.
     */
    private void aplicarEstilo() {
        FontManager.applyTextViewFont(this, texto);
        if (FontManager.allCapsFlag) {
            texto.setAllCaps(false);
            textoOriginal = "LLUEVE MUCHO. DAME UNA TOALLA";
            texto.setText(textoOriginal);
        }

    }

    /**
     * Hides the status, navigation and action bars, picking the API by version: flags on
     * rootLayout before Android 11, WindowInsetsController from Android 11 (API 30). In both
     * branches a swipe brings the bars back only for a moment. onResume calls this every time the
     * screen returns to the front.
     */
    private void ocultarBarras() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Para Android 10 o menor
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // Para Android 11 o mayor
            Window window = getWindow();
            // Lets the content lay out over the area the hidden bars used.
            window.setDecorFitsSystemWindows(false);
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide(); // oculta la barra de acciones si existe
        }
    }



    // cuenta y aplica intervalo
    private void iniciarAnimacion() {
        // Normal speed: runs of 10000 ms with a tick every 1300 ms, while a full cycle of 12
        // panels takes 12 × 1300 = 15600 ms. onFinish restarts this same instance, and
        // contadorPanels is a field of the instance, so the next run continues from the panel
        // after the last one shown.
        timer = new CountDownTimer(10000,1300) {
            int contadorPanels = 0;
            // contador de paneles
            // el contador avanza, toma el vector "panels" con cada paso

            @Override
            public void onTick(long l) {
                // The counter reaches 12 only after panel11 has been shown, and it is reset before
                // use here, so the branches below always see 0..11.
                if(contadorPanels == panels.length){
                    contadorPanels = 0;
                    // vuelve a cero el contador para reiniciar el ciclo
                }

                // Exactly one of these branches matches on each tick, the one for
                // panels[contadorPanels].
                if(contadorPanels == 0){
                    texto.setText(panel0);
                }
                if(contadorPanels == 1){
                    texto.setText(panel1);
                }
                if(contadorPanels == 2){
                    texto.setText(panel2);
                }
                if(contadorPanels == 3){
                    texto.setText(panel3);
                }
                if(contadorPanels == 4){
                    texto.setText(panel4);
                }
                if(contadorPanels == 5){
                    texto.setText(panel5);
                }
                if(contadorPanels == 6){
                    texto.setText(panel6);
                }
                if(contadorPanels == 7){
                    texto.setText(panel7);
                }
                if(contadorPanels == 8){
                    texto.setText(panel8);
                }
                if(contadorPanels == 9){
                    texto.setText(panel9);
                }
                if(contadorPanels == 10){
                    texto.setText(panel10);
                }
                if(contadorPanels == 11){
                    texto.setText(panel11);
                }

                // el paso del tiempo incrementa el valor del contador de animacion +1
                contadorPanels ++;
            }

            @Override
            public void onFinish() {
                // Restarting here makes the cycle endless; cancel() does not lead to onFinish, so
                // a cancelled timer stays stopped.
                timer.start();
            }
        }.start();

    }


    @Override
    protected void onPause() {
        super.onPause();
        if(timer != null) {
            // Ticks stop while the screen is away, and the counter keeps its value.
            timer.cancel();
        }
        // The timer is kept so that onResume restarts it at the speed that was chosen.
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause cancelled the timer, so it is restarted here, or built on the first resume.
        ocultarBarras();
        // A restarted timer begins a fresh 10-second run but keeps its counter, so the sentence
        // resumes where it paused.
        if (timer != null) {
            timer.start();
        } else {
            iniciarAnimacion();
        }
    }


    public void onbtnHelpClick(View view) {
        Toast.makeText(leerLla3.this,"Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",Toast.LENGTH_LONG).show();
    }


    public void onbtnVolverClick(View view) {

        // Cancelled before leaving, so no tick updates the TextView after finish().
        if(timer != null) {
            timer.cancel();
        }
        // Opens LlaEntradaActivity and finishes this activity, so Back does not return here.
        Intent intent = new Intent(leerLla3.this,LlaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    // aviso del velocímetro alta velocidad
    public void asignarVelocidadAlta(View view) {


        // The old timer has to be cancelled before the field is replaced; otherwise it would keep
        // ticking with no reference to it, and two timers would write to the TextView.
        if(timer != null) {
            timer.cancel();
        }

        // Ticks every 1000 ms: a cycle takes 12 × 1000 = 12000 ms, still longer than one 10000 ms
        // run, so the counter carries over restarts. Each new instance starts its counter at 0, so
        // changing speed always restarts the sentence from panel0.
        timer = new CountDownTimer(10000,1000) {
            int contadorPanels = 0;

            @Override
            public void onTick(long l) {
                if(contadorPanels == panels.length){
                    contadorPanels = 0;
                }

                if(contadorPanels == 0){
                    texto.setText(panel0);
                }
                if(contadorPanels == 1){
                    texto.setText(panel1);
                }
                if(contadorPanels == 2){
                    texto.setText(panel2);
                }
                if(contadorPanels == 3){
                    texto.setText(panel3);
                }
                if(contadorPanels == 4){
                    texto.setText(panel4);
                }
                if(contadorPanels == 5){
                    texto.setText(panel5);
                }
                if(contadorPanels == 6){
                    texto.setText(panel6);
                }
                if(contadorPanels == 7){
                    texto.setText(panel7);
                }
                if(contadorPanels == 8){
                    texto.setText(panel8);
                }
                if(contadorPanels == 9){
                    texto.setText(panel9);
                }
                if(contadorPanels == 10){
                    texto.setText(panel10);
                }
                if(contadorPanels == 11){
                    texto.setText(panel11);
                }
                contadorPanels ++;
            }

            @Override
            public void onFinish() {
                // The field refers to this same instance at this point, because replacing it
                // always cancels this instance first.
                timer.start();
            }
        };


        // Only the chosen speedometer gets the light highlight background; the other two are reset
        // to white.
        iconoNormal.setBackgroundColor(Color.WHITE);
        iconoAlta.setBackgroundColor(0xFFD0DFFB);
        iconoMaxima.setBackgroundColor(Color.WHITE);

        timer.start();
    }

    // aviso del velocímetro velocidad máxima
    public void asignarVelocidadMaxima(View view) {


        if(timer != null) {
            timer.cancel();
        }

        // Ticks every 700 ms over runs of 10500 ms: a full cycle takes 12 × 700 = 8400 ms, so one
        // run goes through all 12 panels and starts the next cycle before onFinish restarts the
        // timer.
        timer = new CountDownTimer(10500, 700) {
            int contadorPanels = 0;

            @Override
            public void onTick(long l) {
                if(contadorPanels == panels.length){
                    contadorPanels = 0;
                }

                if(contadorPanels == 0){
                    texto.setText(panel0);
                }
                if(contadorPanels == 1){
                    texto.setText(panel1);
                }
                if(contadorPanels == 2){
                    texto.setText(panel2);
                }
                if(contadorPanels == 3){
                    texto.setText(panel3);
                }
                if(contadorPanels == 4){
                    texto.setText(panel4);
                }
                if(contadorPanels == 5){
                    texto.setText(panel5);
                }
                if(contadorPanels == 6){
                    texto.setText(panel6);
                }
                if(contadorPanels == 7){
                    texto.setText(panel7);
                }
                if(contadorPanels == 8){
                    texto.setText(panel8);
                }
                if(contadorPanels == 9){
                    texto.setText(panel9);
                }
                if(contadorPanels == 10){
                    texto.setText(panel10);
                }
                if(contadorPanels == 11){
                    texto.setText(panel11);
                }
                contadorPanels ++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };

        iconoNormal.setBackgroundColor(Color.WHITE);
        iconoAlta.setBackgroundColor(Color.WHITE);
        iconoMaxima.setBackgroundColor(0xFFD0DFFB);

        timer.start();
    }

    // velocímetro tiempo normal
    public void asignarVelocidadNormal(View view) {

        if(timer != null) {
            timer.cancel();
        }

        // Same timing as iniciarAnimacion (10000 ms, 1300 ms), but because it is triggered from
        // the button, it also restarts from panel0 and marks the normal icon.
        timer = new CountDownTimer(10000,1300) {
            int contadorPanels = 0;

            @Override
            public void onTick(long l) {
                if(contadorPanels == panels.length){
                    contadorPanels = 0;
                }

                if(contadorPanels == 0){
                    texto.setText(panel0);
                }
                if(contadorPanels == 1){
                    texto.setText(panel1);
                }
                if(contadorPanels == 2){
                    texto.setText(panel2);
                }
                if(contadorPanels == 3){
                    texto.setText(panel3);
                }
                if(contadorPanels == 4){
                    texto.setText(panel4);
                }
                if(contadorPanels == 5){
                    texto.setText(panel5);
                }
                if(contadorPanels == 6){
                    texto.setText(panel6);
                }
                if(contadorPanels == 7){
                    texto.setText(panel7);
                }
                if(contadorPanels == 8){
                    texto.setText(panel8);
                }
                if(contadorPanels == 9){
                    texto.setText(panel9);
                }
                if(contadorPanels == 10){
                    texto.setText(panel10);
                }
                if(contadorPanels == 11){
                    texto.setText(panel11);
                }
                contadorPanels ++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };

        iconoNormal.setBackgroundColor(0xFFD0DFFB);
        iconoAlta.setBackgroundColor(Color.WHITE);
        iconoMaxima.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    /**
     * Opens leerLla4 and finishes this activity; the timer is not cancelled here, but onPause
     * cancels it as this activity leaves the screen.
     */
    public void onbtnSiguienteClick(View view) {

        Intent intent = new Intent(leerLla3.this,leerLla4.class);
        startActivity(intent);
        finish();
    }
}
