/*
 * Shows the syllables "no ni ne na nu" and highlights one syllable at a time by cycling five
 * prebuilt coloured copies of the text on a CountDownTimer that restarts itself. onCreate builds
 * the five panels once. onResume hides the system bars and starts the timer, and onPause cancels
 * it. The three speed buttons each cancel the current timer and start a new one ticking every
 * 1300, 1000 or 700 ms. The chosen rate is kept in intervaloTick, so a later onResume restarts at
 * the same speed. The arrow buttons lead back to NaEntradaActivity or on to leerNa2.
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

public class leerNa extends AppCompatActivity  {
    private ViewGroup contenedor;
    TextView textoLectura;
    /**
     * Speed buttons: the selected one gets the background 0xFFD0DFFB and the other two are set to
     * white.
     */
    ImageView ivVelocidadNormal, ivVelocidadAlta, ivVelocidadMaxima;
    /**
     * Source text for the panels. configurarTexto may swap it for an uppercase version, so it must
     * run before onCreate copies this string into the builders.
     */
    String textoOriginal;
    /**
     * The timer driving the highlight. Each speed handler cancels it before replacing it, and the
     * anonymous onFinish bodies call start() through this field rather than on themselves.
     */
    CountDownTimer temporizador;
    // Intervalo elegido con los velocímetros, en ms
    long intervaloTick = 1300;

    /**
     * One copy of the text per syllable, each carrying a single highlight span, so switching
     * panels is just a setText call.
     */
    SpannableStringBuilder textoPanel1, textoPanel2,
            textoPanel3, textoPanel4, textoPanel5;
    /**
     * onTick reads only its length, 5, to wrap the panel index; the panels themselves are taken
     * from the five separate fields.
     */
    SpannableStringBuilder [] panelesTexto;

    private void iniciarAnimacion(){
        // Each tick shows the next panel at the chosen rate; the default 1300 ms per syllable
        // gives a full sweep of five panels every 6.5 s. The 10 s count only bounds one cycle:
        // onFinish restarts it, so this loops until cancel().
        temporizador = new CountDownTimer(intervaloTick == 700 ? 10500 : 10000, intervaloTick) {
            // Índice del panel que se muestra
            int clicks = 0;

            // Calling start() on the same object keeps the clicks field, so the sweep carries on
            // from the current panel instead of jumping back to panel 1.
            public void onFinish() {
                // reiniciar el temporizador
                temporizador.start();

            }

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {

                // The wrap runs before the display, so clicks is always 0 to 4 when a panel is
                // picked. After the fifth panel clicks is 5, and the next tick resets it to 0 and
                // shows panel 1 again.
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
     * Applies the shared font. In all-caps mode it replaces textoOriginal with the uppercase
     * syllables and turns the view's own caps transform off, so the text is shown exactly as
     * stored. The uppercase string has the same 14 characters, so the span ranges set in onCreate
     * still fit.
     */
    private void configurarTexto(){
        FontManager.applyTextViewFont(this, textoLectura);
        //---------
        // Si hay que mostrar todo el texto en mayúsculas
        if ( FontManager.allCapsFlag ) {
            textoLectura.setAllCaps(false);
            textoOriginal = "NO NI NE NA NU";
            textoLectura.setText(textoOriginal);
        }
    }
    /**
     * Hides the action bar and the status and navigation bars. It runs from onResume, so the bars
     * are hidden again each time the activity comes back to the front.
     */
    @SuppressLint("ObsoleteSdkInt")
    private void ocultarBarras() {
        // Below API 30 only the View system-UI flags exist. They are set on the root container,
        // and IMMERSIVE_STICKY lets a swipe reveal the bars only briefly.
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
            // Lets the content draw in the space of the bars that are hidden just below.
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
        setContentView(R.layout.leer_na);

        contenedor = findViewById(R.id.leerNa);

        textoLectura = findViewById(R.id.tvna);

        ivVelocidadNormal = findViewById(R.id.ivVelocidadNormal);
        ivVelocidadAlta = findViewById(R.id.ivVelocidadAlta);
        ivVelocidadMaxima = findViewById(R.id.ivVelocidadMaxima);


        // Lowercase default; configurarTexto on the next line may replace it.
        textoOriginal = "no ni ne na nu";
        configurarTexto();
        // Five separate builders, so each can hold its own highlight without affecting the others.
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
        // Each range covers one syllable plus its trailing space: 0–3 "no ", 3–6 "ni ", 6–9 "ne ",
        // 9–12 "na ", then 12–14 "nu", which ends the 14-character string with no space after it.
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
        super.onPause();
        // Cancelling also stops the restart loop in onFinish. onResume then builds a new timer
        // at the speed chosen before.
        if ( temporizador != null ) temporizador.cancel();
        if (temporizador != null) temporizador = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate. The new timer's index
        // starts at 0, matching panel 1, which is already on screen.
        ocultarBarras();
        iniciarAnimacion();
    }

    /**
     * All three speed handlers follow the same steps: cancel the running timer, record the tick,
     * build a fresh timer whose clicks starts at 0 so reading restarts at panel 1, mark the chosen
     * speedometer, then start. At 1000 ms per tick a full sweep of five panels takes 5 s.
     */
    public void asignarVelocidadAlta(View view) {
        if ( temporizador != null ) {
            temporizador.cancel();
        }
        intervaloTick = 1000;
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
        // 700 ms per syllable. The 10500 ms span is exactly 15 intervals, three sweeps of five
        // panels; iniciarAnimacion picks the same span when intervaloTick is 700.
        intervaloTick = 700;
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
        // Same 1300 ms rate that iniciarAnimacion uses by default.
        intervaloTick = 1300;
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

    /**
     * Cancels the timer explicitly, then opens NaEntradaActivity and finishes this screen, so it
     * is not kept behind the new one.
     */
    public void onbtnVolverClick(View view) {
        if ( temporizador != null ) temporizador.cancel();
        Intent intent;
        intent = new Intent(this, NaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * There is no cancel here. finish() still takes the activity through onPause, which cancels
     * the timer.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent;
        intent = new Intent(this, leerNa2.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the reading instructions as a long toast; the highlight timer keeps running underneath
     * it.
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
