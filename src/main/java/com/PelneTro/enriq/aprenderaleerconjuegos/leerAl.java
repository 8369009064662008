/*
 * An Android screen for reading practice shows two rows of syllables, "el il al ul ol" and "le li
 * la lu lo", and moves a colour highlight across them one syllable per timer tick. onCreate builds
 * ten styled copies of the rows, five per row, each with one syllable coloured. A CountDownTimer
 * swaps these copies into the two TextViews in a fixed ten-step cycle, and restarts itself when it
 * finishes. The speed buttons cancel the running timer, store the new interval in tickMs and build
 * a replacement. onPause drops the timer, and onResume rebuilds it at the stored speed through
 * startTicker.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class leerAl extends AppCompatActivity
{
    /*PRIMERA PAGINA DE LECTURA PARA EL NIVEL "AL". SE LEE EL/IL/AL/UL/OL Y LE/LI/LA/LU/LO
     */

    TextView tv1;
    TextView tv2;
    String cadena1;
    String cadena2;
    private ViewGroup layout;
    /**
     * cadresa1 to cadresa5 are copies of cadena1 that each colour one syllable, from first to
     * last. cadresb1 to cadresb5 do the same for cadena2.
     */
    SpannableStringBuilder cadresa1;
    SpannableStringBuilder cadresa2;
    SpannableStringBuilder cadresa3;
    SpannableStringBuilder cadresa4;
    SpannableStringBuilder cadresa5;
    SpannableStringBuilder cadresb1;
    SpannableStringBuilder cadresb2;
    SpannableStringBuilder cadresb3;
    SpannableStringBuilder cadresb4;
    SpannableStringBuilder cadresb5;
    /**
     * Holds the ten styled copies in step order. The tick handlers read only its length, 10, and
     * use it to wrap their counter.
     */
    SpannableStringBuilder cadress[];
    /**
     * The single live timer. Each onFinish restarts whatever timer this field holds at that
     * moment, which makes the cycle loop until it is cancelled.
     */
    CountDownTimer timer;
    ImageView ivVelocidadNormal;
    ImageView ivVelocidadAlta;
    ImageView ivVelocidadMaxima;
    // Cadencia elegida con los velocímetros, usada también al reanudar.
    private long tickMs = 1_300;

    // 1) Controlador de cadencia de lectura
    private void startTicker() {
        // With 700 ms the run lasts 10_500 ms, an exact multiple of 700, so a run ends on a tick
        // boundary. Other speeds use 10_000. The counter c belongs to this timer object and
        // timer.start() does not reset it, so after each restart the highlight continues where it
        // stopped.
        timer = new CountDownTimer(tickMs == 700 ? 10_500 : 10_000, tickMs) {
            int c = 0;

            @Override
            public void onFinish() { timer.start(); }

            @Override
            public void onTick(long ms) {
                // c only ever grows by one, so resetting it at 10 keeps it in the range 0 to 9.
                if (c == cadress.length) c = 0;

                // Step 0 colours "el" in the top row and puts the bottom row back to plain text,
                // which clears the highlight left by step 9.
                if (c == 0) {
                    tv1.setText(cadresa1);
                    tv2.setText(cadena2);
                }
                if (c == 1) {
                    tv1.setText(cadresa2);
                }
                if (c == 2) {
                    tv1.setText(cadresa3);
                }
                if (c == 3) {
                    tv1.setText(cadresa4);
                }
                if (c == 4) {
                    tv1.setText(cadresa5);
                }
                // Step 5 moves the highlight to the bottom row ("le") and resets the top row to
                // plain text. For example, ticks 0 to 4 walk through el, il, al, ul, ol, and ticks
                // 5 to 9 walk through le, li, la, lu, lo.
                if (c == 5) {
                    tv2.setText(cadresb1);
                    tv1.setText(cadena1);
                }
                if (c == 6) {
                    tv2.setText(cadresb2);
                }
                if (c == 7) {
                    tv2.setText(cadresb3);
                }
                if (c == 8) {
                    tv2.setText(cadresb4);
                }
                if (c == 9) {
                    tv2.setText(cadresb5);
                }
                c++;
            }
        };
        timer.start();
    }

    // 2) Inicializador de vistas y textos
    private void setupTexts() {
        // The font is applied first. If allCapsFlag is set, both strings are replaced with
        // uppercase text and the views' own all-caps is turned off, so the text is shown exactly
        // as stored. onCreate calls this before it builds the spans, so the styled copies use the
        // same case. The uppercase strings keep 14 characters, so the span offsets still fit.
        FontManager.applyTextViewFont(this, tv1);
        FontManager.applyTextViewFont(this, tv2);

        if (FontManager.allCapsFlag) {
            tv1.setAllCaps(false);
            tv2.setAllCaps(false);
            cadena1 = "EL IL AL UL OL";
            cadena2 = "LE LI LA LU LO";
            tv1.setText(cadena1);
            tv2.setText(cadena2);
        }
    }

    // 3) Ocultador de la interfaz del sistema
    private void hideSystemUi() {
        // Below API 30 the deprecated visibility flags are set on the root layout. From API 30 on,
        // the insets controller hides the status and navigation bars, and lets a swipe show them
        // for a moment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // API < 30: pantalla completa con flags clásicos
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            layout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // API ≥ 30: usar APIs modernas
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Cancels the current timer, then builds a new one at 1_000 ms. The new counter starts at 0,
     * so the cycle begins again at "el". The light-blue background marks the chosen speed icon and
     * the other two are set to white. The tick logic is a copy of startTicker's, so a change to
     * the cycle must be made in all four places.
     */
    public void asignarVelocidadAlta (View vista)
    {
        if (timer!= null){timer.cancel();}

        // Nueva secuencia
        tickMs = 1_000;
        timer = new CountDownTimer(10_000, 1_000) {
            int c = 0;

            @Override
            public void onFinish() { timer.start(); }

            @Override
            public void onTick(long ms) {
                if (c == cadress.length)
                {
                    c = 0;
                }
                if (c == 0) {
                    tv1.setText(cadresa1);
                    tv2.setText(cadena2);
                }
                if (c == 1) {
                    tv1.setText(cadresa2);
                }
                if (c == 2) {
                    tv1.setText(cadresa3);
                }
                if (c == 3) {
                    tv1.setText(cadresa4);
                }
                if (c == 4) {
                    tv1.setText(cadresa5);
                }
                if (c == 5) {
                    tv2.setText(cadresb1);
                    tv1.setText(cadena1);
                }
                if (c == 6) {
                    tv2.setText(cadresb2);
                }
                if (c == 7) {
                    tv2.setText(cadresb3);
                }
                if (c == 8) {
                    tv2.setText(cadresb4);
                }
                if (c == 9) {
                    tv2.setText(cadresb5);
                }
                c++;
            }
        };
        // icono alta
        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(0xffd0dffb);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    /**
     * Same as the fast speed, but with 700 ms ticks over a 10_500 ms run.
     */
    public void asignarVelocidadMaxima (View vista)
    {
        // Ahora cancelo CUALQUIER countdown creado
        if (timer!= null){timer.cancel();}

        // Nueva secuencia
        tickMs = 700;
        timer = new CountDownTimer(10_500, 700) {
            int c = 0;

            @Override
            public void onFinish() { timer.start(); }

            @Override
            public void onTick(long ms) {
                if (c == cadress.length)
                {
                    c = 0;
                }
                if (c == 0) {
                    tv1.setText(cadresa1);
                    tv2.setText(cadena2);
                }
                if (c == 1) {
                    tv1.setText(cadresa2);
                }
                if (c == 2) {
                    tv1.setText(cadresa3);
                }
                if (c == 3) {
                    tv1.setText(cadresa4);
                }
                if (c == 4) {
                    tv1.setText(cadresa5);
                }
                if (c == 5) {
                    tv2.setText(cadresb1);
                    tv1.setText(cadena1);
                }
                if (c == 6) {
                    tv2.setText(cadresb2);
                }
                if (c == 7) {
                    tv2.setText(cadresb3);
                }
                if (c == 8) {
                    tv2.setText(cadresb4);
                }
                if (c == 9) {
                    tv2.setText(cadresb5);
                }
                c++;
            }
        };
        // icono máxima
        ivVelocidadNormal.setBackgroundColor(Color.WHITE);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(0xffd0dffb);
        timer.start();
    }

    /**
     * Resets to the default interval of 1_300 ms, which matches the initial value of tickMs, and
     * highlights the normal-speed icon.
     */
    public void asignarVelocidadNormal (View vista)
    {
        // Primero cancelo CUALQUIER countdown anterior
        if (timer!= null){timer.cancel();}
        tickMs = 1_300;

        // Nueva secuencia
        timer = new CountDownTimer(10_000, 1_300) {
            int c = 0;

            @Override
            public void onFinish() { timer.start(); }

            @Override
            public void onTick(long ms) {
                if (c == cadress.length)
                {
                    c = 0;
                }
                if (c == 0) {
                    tv1.setText(cadresa1);
                    tv2.setText(cadena2);
                }
                if (c == 1) {
                    tv1.setText(cadresa2);
                }
                if (c == 2) {
                    tv1.setText(cadresa3);
                }
                if (c == 3) {
                    tv1.setText(cadresa4);
                }
                if (c == 4) {
                    tv1.setText(cadresa5);
                }
                if (c == 5) {
                    tv2.setText(cadresb1);
                    tv1.setText(cadena1);
                }
                if (c == 6) {
                    tv2.setText(cadresb2);
                }
                if (c == 7) {
                    tv2.setText(cadresb3);
                }
                if (c == 8) {
                    tv2.setText(cadresb4);
                }
                if (c == 9) {
                    tv2.setText(cadresb5);
                }
                c++;
            }
        };
        // icono normal
        ivVelocidadNormal.setBackgroundColor(0xffd0dffb);
        ivVelocidadAlta.setBackgroundColor(Color.WHITE);
        ivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_al);

        layout = findViewById(R.id.leerAl);// Layout principal de la actividad.
        tv1 = findViewById(R.id.tv1); //Primera fila de letras en grande
        tv2 = findViewById(R.id.tv2); //Segunda fila de letras en grande
        ivVelocidadNormal = findViewById(R.id.ivVelocidadNormal);
        ivVelocidadAlta = findViewById(R.id.ivVelocidadAlta);
        ivVelocidadMaxima = findViewById(R.id.ivVelocidadMaxima);

        // Textos de los comandos

        cadena1 = "el il al ul ol";
        // These are the lowercase defaults, and setupTexts may replace them with uppercase.
        cadena2 = "le li la lu lo";

        setupTexts();

        // The copies are made after setupTexts, so they match the displayed case.
        cadresa1 = new SpannableStringBuilder(cadena1);
        cadresa2 = new SpannableStringBuilder(cadena1);
        cadresa3 = new SpannableStringBuilder(cadena1);
        cadresa4 = new SpannableStringBuilder(cadena1);
        cadresa5 = new SpannableStringBuilder(cadena1);
        cadresb1 = new SpannableStringBuilder(cadena2);
        cadresb2 = new SpannableStringBuilder(cadena2);
        cadresb3 = new SpannableStringBuilder(cadena2);
        cadresb4 = new SpannableStringBuilder(cadena2);
        cadresb5 = new SpannableStringBuilder(cadena2);

        // color de las letras destacadas
        int colorLetrasDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorLetrasDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int colorAccent = ContextCompat.getColor(this, R.color.colorAccent);
        int colorUsuario = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        // Only the highlight colour and the accent colour are attached below.
        ForegroundColorSpan colorDestacada = new ForegroundColorSpan(colorLetrasDestacada);
        ForegroundColorSpan colorDiluida = new ForegroundColorSpan(colorLetrasDiluida);
        ForegroundColorSpan colorAzulClaro = new ForegroundColorSpan(colorAccent);
        ForegroundColorSpan colorUsuarioSpan = new ForegroundColorSpan(colorUsuario);

        // cuento las letras de cadena1 cada vez.
        cadresa1.setSpan(colorDestacada, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //0,1,2
        cadresa2.setSpan(colorDestacada, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //3,4,5
        cadresa3.setSpan(colorDestacada, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //6,7,8
        cadresa4.setSpan(colorDestacada, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//9,10,11
        cadresa5.setSpan(colorDestacada, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //12,13

        //El mismo cálculo para cadena2

        cadresb1.setSpan(colorAzulClaro, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //0,1,2
        cadresb2.setSpan(colorAzulClaro, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //3,4,5
        cadresb3.setSpan(colorAzulClaro, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //6,7,8
        cadresb4.setSpan(colorAzulClaro, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//9,10,11
        cadresb5.setSpan(colorAzulClaro, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //12,13

        // The array order matches the counter steps: index 0 to 4 is the top row and 5 to 9 is the
        // bottom row.
        cadress = new SpannableStringBuilder[]{
                cadresa1,
                cadresa2,
                cadresa3,
                cadresa4,
                cadresa5,
                cadresb1,
                cadresb2,
                cadresb3,
                cadresb4,
                cadresb5
        };
        //Presentación de la primera palabra al empezar.
        tv1.setText(cadresa1);
    }
    //AL PAUSAR LA APP, PARO LA CUENTA REGRESIVA.
    @Override
    protected void onPause()
    {
        super.onPause();

        // Paro cualquier CountDownTimer activo
        if (timer != null)
        {
            // Stops ticks from updating the views while the screen is not visible.
            timer.cancel();
        }
        if (timer != null)
        {
            // Nulling the field means each resume builds a fresh timer, with its counter back at
            // 0.
            timer = null;
        }
    }
    // AL VOLVER A ENTRAR A LA APP RECREO EL COUNTDOWN QUE CAMBIA LAS PALABRAS
    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, because the system bars can come back while the screen is away.
        hideSystemUi();
        // startTicker does not cancel an existing timer. It relies on onPause having stopped the
        // previous one. After resuming, the cadence is the last speed chosen.
        startTicker();
    }

    public void onbtnHelpClick(View view)
    {
        // A long toast that explains the arrows and the speed buttons.
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida " +
                "aumenta la velocidad pulsando en los velocímetros.",Toast.LENGTH_LONG).show();
    }
    public void onbtnVolverClick(View view)
    {
        // The timer is stopped before the next screen starts. onPause also cancels it later.
        if (timer!= null){timer.cancel();}

        Intent intent;
        intent = new Intent(this, AlEntradaActivity.class);
        startActivity(intent);
        // finish removes this screen, so Back does not return to it.
        finish();
    }

    public void onbtnSiguienteClick(View view)
    {
        // Moves to the next reading page. The running timer is stopped by onPause when this screen
        // goes away.
        Intent intent = new Intent(this, leerAl2.class);
        startActivity(intent);
        this.finish();
    }
}
