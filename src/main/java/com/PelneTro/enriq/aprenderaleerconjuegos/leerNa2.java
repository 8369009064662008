/*
 * Shows the syllables "Ne No Nu Ni Na" and highlights each one in turn by cycling five prebuilt
 * coloured copies of the text on a CountDownTimer that restarts itself. onCreate builds the
 * panels. onResume hides the bars, starts a 1300 ms timer and marks the normal speedometer, and
 * onPause cancels the timer. Unlike leerNa, no chosen speed is stored, so every resume returns to
 * the normal speed whatever was picked before. The arrows lead back to NaEntradaActivity or on to
 * leerNa3.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.annotation.SuppressLint;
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

public class leerNa2 extends AppCompatActivity {
    private ViewGroup contenedor;
    TextView textoLectura;
    ImageView ivVelocidadNormal, ivVelocidadAlta, ivVelocidadMaxima;
    String textoOriginal;
    /**
     * The single active timer. The speed handlers cancel it before replacing it, onPause cancels
     * and clears it, and the onFinish bodies restart whatever this field holds.
     */
    CountDownTimer temporizador;

    /**
     * Five copies of the text, each with one syllable highlighted; onTick switches between them.
     */
    SpannableStringBuilder textoPanel1, textoPanel2,
            textoPanel3, textoPanel4, textoPanel5;
    /**
     * Only its length, 5, is read, to wrap the panel index in onTick.
     */
    SpannableStringBuilder [] panelesTexto;

    private void iniciarAnimacion(){
        // Always 1300 ms per panel here, since this class keeps no record of a faster choice. The
        // 10 s span just bounds one run before onFinish restarts it.
        temporizador = new CountDownTimer(10000, 1300) {
            // Índice del panel que se muestra
            int clicks = 0;

            // Restarting the same object keeps clicks, so the cycle continues from the current
            // panel rather than resetting to the first one.
            public void onFinish() {
                // reiniciar el temporizador
                temporizador.start();

            }

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {

                // The index is wrapped before use, so it is always 0 to 4 when a panel is chosen.
                // On the sixth tick clicks is 5, gets reset, and panel 1 shows again.
                if (clicks == panelesTexto.length) clicks = 0;

                if(clicks == 0)  textoLectura.setText(textoPanel1);
                if(clicks == 1)  textoLectura.setText(textoPanel2);
                if(clicks == 2)  textoLectura.setText(textoPanel3);
                if(clicks == 3)  textoLectura.setText(textoPanel4);
                if(clicks == 4)  textoLectura.setText(textoPanel5);

                clicks++;
            }
        }.start();
    }
    /**
     * Sets the font and, in all-caps mode, replaces the source text with its uppercase form and
     * disables the view's own caps transform. Both strings are 14 characters long, so the span
     * ranges fit either form.
     */
    private void configurarTexto(){
        FontManager.applyTextViewFont(this, textoLectura);
        //---------
        // Si hay que mostrar todo el texto en mayúsculas
        if ( FontManager.allCapsFlag ) {
            textoLectura.setAllCaps(false);
            textoOriginal = "NE NO NU NI NA";
            textoLectura.setText(textoOriginal);
        }
    }
    /**
     * Hides the action bar and the system bars on each resume. Below API 30 it uses the View flags
     * on the root container; from API 30 it uses the window's insets controller, where a swipe
     * shows the bars only briefly.
     */
    @SuppressLint("ObsoleteSdkInt")
    private void ocultarBarras() {
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.R ) {
            //  Ocultar barra superior de título
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Ocultar barras de navegación del sistema
            contenedor.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );

        } else { // API 30 y superiores
            // Lets the layout extend under the bars that are hidden next.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }
    /* ----------------------------------------------------
    EVENTOS DE LA ACTIVIDAD */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_na2);

        contenedor = findViewById(R.id.leerNa2);
        textoLectura = findViewById(R.id.tvna);
        ivVelocidadNormal = findViewById(R.id.ivVelocidadNormal);
        ivVelocidadAlta = findViewById(R.id.ivVelocidadAlta);
        ivVelocidadMaxima = findViewById(R.id.ivVelocidadMaxima);


        // Mixed-case default; configurarTexto may replace it before the panels copy it.
        textoOriginal = "Ne No Nu Ni Na";
        configurarTexto();
        textoPanel1 = new SpannableStringBuilder( textoOriginal);
        textoPanel2 = new SpannableStringBuilder( textoOriginal);
        textoPanel3 = new SpannableStringBuilder( textoOriginal);
        textoPanel4 = new SpannableStringBuilder( textoOriginal);
        textoPanel5 = new SpannableStringBuilder( textoOriginal);

        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int diluteColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        // Creamos los efectos visuales
        ForegroundColorSpan highlightColorSpan = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan diluteColorSpan = new ForegroundColorSpan(diluteColor);

        // Ranges take each syllable with its trailing space: "Ne " 0–3, "No " 3–6, "Nu " 6–9, "Ni
        // " 9–12, and the last syllable "Na" 12–14, which has no space after it.
        textoPanel1.setSpan(highlightColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textoPanel2.setSpan(highlightColorSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textoPanel3.setSpan(highlightColorSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textoPanel4.setSpan(highlightColorSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textoPanel5.setSpan(highlightColorSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        panelesTexto = new SpannableStringBuilder[]{textoPanel1, textoPanel2, textoPanel3, textoPanel4, textoPanel5};
        // iniciar asignando el texto inicial en el textview
        textoLectura.setText(textoPanel1);
    }
    @Override
    protected void onPause() {
        // Cancelling stops the restart loop in onFinish. Nulling the field leaves the speed
        // handlers nothing to cancel until onResume builds a new timer.
        super.onPause();
        if ( temporizador != null ) temporizador.cancel();
        if (temporizador != null) temporizador = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ocultarBarras();
        iniciarAnimacion();
        // Marks normal speed to match the 1300 ms timer just started, because any faster choice
        // from before the pause is not restored.
        ivVelocidadNormal.setBackgroundColor(0xFFD0DFFB);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
    }

    /**
     * Each speed handler cancels the current timer, builds a new one whose clicks starts at 0 so
     * the sweep restarts at the first syllable, marks its speedometer, and starts it. Here a 1000
     * ms tick gives one sweep of five panels every 5 s.
     */
    public void asignarVelocidadAlta(View view) {
        if ( temporizador != null ) {
            temporizador.cancel();
        }
        temporizador = new CountDownTimer(10000, 1000) {
            // Índice del panel que se muestra
            int clicks = 0;

            public void onFinish() {
                // reiniciar el temporizador
                temporizador.start();

            }

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {

                if (clicks == panelesTexto.length) clicks = 0;

                if(clicks == 0)  textoLectura.setText(textoPanel1);
                if(clicks == 1)  textoLectura.setText(textoPanel2);
                if(clicks == 2)  textoLectura.setText(textoPanel3);
                if(clicks == 3)  textoLectura.setText(textoPanel4);
                if(clicks == 4)  textoLectura.setText(textoPanel5);

                clicks++;
            }
        };
        // Cambiar los colores para indicar la velocidad elegida
        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(0xFFD0DFFB);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        // iniciar la lectura al pulsar
        temporizador.start();
    }

    public void asignarVelocidadMaxima(View view) {
        if ( temporizador != null ) {
            temporizador.cancel();
        }
        // 700 ms per syllable over a 10500 ms span, which is exactly 15 intervals, or three sweeps
        // of five panels.
        temporizador = new CountDownTimer(10500, 700) {
            // Índice del panel que se muestra
            int clicks = 0;

            public void onFinish() {
                // reiniciar el temporizador
                temporizador.start();

            }

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {

                if (clicks == panelesTexto.length) clicks = 0;

                if(clicks == 0)  textoLectura.setText(textoPanel1);
                if(clicks == 1)  textoLectura.setText(textoPanel2);
                if(clicks == 2)  textoLectura.setText(textoPanel3);
                if(clicks == 3)  textoLectura.setText(textoPanel4);
                if(clicks == 4)  textoLectura.setText(textoPanel5);

                clicks++;
            }
        };
        // Cambiar los colores para indicar la velocidad elegida
        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(0xFFD0DFFB);
        // iniciar la lectura al pulsar
        temporizador.start();
    }

    public void asignarVelocidadNormal(View view) {
        if ( temporizador != null ) {
            temporizador.cancel();
        }
        // Same 1300 ms rate that onResume starts with, so choosing it after a resume only restarts
        // the sweep at the first panel.
        temporizador = new CountDownTimer(10000, 1300) {
            // Índice del panel que se muestra
            int clicks = 0;

            public void onFinish() {
                // reiniciar el temporizador
                temporizador.start();

            }

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {

                if (clicks == panelesTexto.length) clicks = 0;

                if(clicks == 0)  textoLectura.setText(textoPanel1);
                if(clicks == 1)  textoLectura.setText(textoPanel2);
                if(clicks == 2)  textoLectura.setText(textoPanel3);
                if(clicks == 3)  textoLectura.setText(textoPanel4);
                if(clicks == 4)  textoLectura.setText(textoPanel5);

                clicks++;
            }
        };
        // Cambiar los colores para indicar la velocidad elegida
        ivVelocidadNormal.setBackgroundColor(0xFFD0DFFB);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        // iniciar la lectura al pulsar
        temporizador.start();
    }

    public void onbtnVolverClick(View view) {
        // Stops the timer, then returns to NaEntradaActivity and finishes this screen.
        if ( temporizador != null ) temporizador.cancel();
        Intent intent;
        intent = new Intent(this, NaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * finish() takes the activity through onPause, where the timer is cancelled, before leerNa3
     * takes over.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent;
        intent = new Intent(this, leerNa3.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the instructions as a long toast without pausing the highlight cycle.
     */
    public void onbtnHelpClick(View view) {
        String text = "Lee todos los paneles avanzando con la flecha derecha." +
                " En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        int duration = Toast.LENGTH_LONG;
        Toast toast;
        toast = Toast.makeText(this, text, duration);
        toast.show();
    }
}
