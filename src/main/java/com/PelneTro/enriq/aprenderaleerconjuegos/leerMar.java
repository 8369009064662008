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
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Reading screen that moves a highlight across the five words of the top line and then the five
 * words of the bottom line. It loops until the activity pauses or is left.
 */
public class leerMar extends AppCompatActivity {

    private ViewGroup rootLayout;

    //declaración de las variables de texto
    TextView textViewTop;
    TextView textViewBottom;
    /**
     * Both lines start lowercase in onCreate and setupText may replace them with uppercase. The
     * span offsets in onCreate assume every word keeps the same length in both forms.
     */
    String firstLine;
    String secondLine;

    //declaración de los textbuilder para distribuir el texos en paneles de palabras
    SpannableStringBuilder panelOne;
    SpannableStringBuilder panelTwo;
    SpannableStringBuilder panelThree;
    SpannableStringBuilder panelFour;
    SpannableStringBuilder panelFive;

    //declaración de los textbuilders para después distribuir el texto de la segunda línea en paneles de palabras
    SpannableStringBuilder secondLinePanelOne;
    SpannableStringBuilder secondLinePanelTwo;
    SpannableStringBuilder secondLinePanelThree;
    SpannableStringBuilder secondLinePanelFour;
    SpannableStringBuilder secondLinePanelFive;

    //variable para la estructura repetitiva
    int panelIndex;
    /**
     * Only its length (10) is read, to wrap panelIndex. Each tick picks its builder by index
     * directly: 0 to 4 are top-line panels and 5 to 9 are bottom-line panels.
     */
    SpannableStringBuilder[] panels;

    //declaración del timer
    CountDownTimer ticker;
    // Timer that was running when the activity paused, restarted by onResume at the same speed.
    CountDownTimer pausedTicker;

    //declaración de las variables que controlan el cambio de velocidad en la segunda parte del juego
    ImageView speedNormalIcon;
    ImageView speedHighIcon;
    ImageView speedMaxIcon;

    //metodo para organizar el texto en bloques de palabras (en la primera línea)
    private void setupText() {

        //aplica el estilo de texto al TextView superior
        FontManager.applyTextViewFont(this, textViewTop);

        //aplica el estilo de texto al TextView inferior
        FontManager.applyTextViewFont(this, textViewBottom);

        //revisa si debe usarse el texto en mayúsculas
        if (FontManager.allCapsFlag) {

            //desabilita el cambio automático a mayúsculas porque el texto ya viene en mayúsculas
            textViewTop.setAllCaps(false);
            textViewBottom.setAllCaps(false);

            //guarda el texto de la primera línea del juego
            firstLine = "MAR PER CIR TOR MUR";

            //guarda el texto de la segunda línea del juego para mostrarlo en modo seguimiento de pista
            secondLine = "DER QUIR GER GOR FUR";

            //muestra las líneas de texto (completas) en los text views
            textViewTop.setText(firstLine);
            textViewBottom.setText(secondLine);

        }
    }

    //métodos para ocultar la barra de estatus y de navegación
    private void hideSystemUi() {

        // Below API 30, the deprecated visibility flags hide the bars. IMMERSIVE_STICKY lets a
        // swipe show them briefly before they hide again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
        // API 30+
        else {
            // Lets the layout draw under the system bars, so hiding them does not leave empty
            // insets.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            // The controller can be null, in which case the bars stay visible and only the action
            // bar is hidden.
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars()
                        | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) getSupportActionBar().hide();

        }
    }

    //método mostrar las palabras y páneles al ritmo de la velocidad normal
    private void startAnimation() {
        // CountDownTimer calls onTick once at start and then every 1300 ms, so a 10000 ms run gets
        // about eight ticks. onFinish restarts it, so a full pass over the ten panels takes about
        // 13 s and repeats.
        ticker = new CountDownTimer(10000, 1300) {

            @Override
            public void onFinish() {
                // Restarts through the field, which holds this same timer because start() returns
                // it. panelIndex is a field, so a restart continues from the current panel instead
                // of going back to the first.
                ticker.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps before use, so the value 10 left by the increment after index 9 never
                // selects a panel.
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                // Also resets the bottom view to plain text, clearing the highlight left there by
                // index 9.
                if (panelIndex == 0) {

                    //muestra la primera línea en el TextView superior en modo normal
                    textViewTop.setText(panelOne);

                    //muestra la segunda línea en el TextView inferior en modo seguimiento de pista
                    textViewBottom.setText(secondLine);
                }

                if (panelIndex == 1) {
                    textViewTop.setText(panelTwo);
                }

                if (panelIndex == 2) {
                    textViewTop.setText(panelThree);
                }

                if (panelIndex == 3) {
                    textViewTop.setText(panelFour);
                }

                if (panelIndex == 4) {
                    textViewTop.setText(panelFive);
                }

                // The top view goes back to the unhighlighted firstLine, so only one word is
                // highlighted across both views.
                if (panelIndex == 5) {

                    textViewBottom.setText(secondLinePanelOne);

                    //muestra la primera línea completa al pasar a la segunda línea
                    textViewTop.setText(firstLine);
                }

                if (panelIndex == 6) {
                    textViewBottom.setText(secondLinePanelTwo);
                }

                if (panelIndex == 7) {
                    textViewBottom.setText(secondLinePanelThree);
                }

                if (panelIndex == 8) {
                    textViewBottom.setText(secondLinePanelFour);
                }

                if (panelIndex == 9) {
                    textViewBottom.setText(secondLinePanelFive);
                }

                //incrementa el índice del panel/cuadro con texto para repetir la animación
                panelIndex++;
            }
        }.start();
    }

    //método para mostrar las palabras a un mayor ritmo
    public void asignarVelocidadAlta(View view) {

        //verifica si existe el contador activo y lo detiene si está activo
        if (ticker!=null) ticker.cancel();

        //asigna un nuevo timer con modificadores en el ritmo de los intervalos
        ticker = new CountDownTimer(10000, 1000) {

            @Override
            public void onFinish() {
                // Same restart as in startAnimation. The field was reassigned to this timer before
                // it started.
                ticker.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) {

                    //muestra la primera línea en el TextView superior en modo normal
                    textViewTop.setText(panelOne);

                    //muestra la segunda línea en el TextView inferior en modo seguimiento de pista
                    textViewBottom.setText(secondLine);
                }

                if (panelIndex == 1) {
                    textViewTop.setText(panelTwo);
                }

                if (panelIndex == 2) {
                    textViewTop.setText(panelThree);
                }

                if (panelIndex == 3) {
                    textViewTop.setText(panelFour);
                }

                if (panelIndex == 4) {
                    textViewTop.setText(panelFive);
                }

                if (panelIndex == 5) {

                    textViewBottom.setText(secondLinePanelOne);

                    //muestra la primera línea completa al pasar a la segunda línea
                    textViewTop.setText(firstLine);
                }

                if (panelIndex == 6) {
                    textViewBottom.setText(secondLinePanelTwo);
                }

                if (panelIndex == 7) {
                    textViewBottom.setText(secondLinePanelThree);
                }

                if (panelIndex == 8) {
                    textViewBottom.setText(secondLinePanelFour);
                }

                if (panelIndex == 9) {
                    textViewBottom.setText(secondLinePanelFive);
                }

                //incrementa el índice del panel/cuadro con texto para repetir la animación
                panelIndex++;

            }
        };

        //colores de los iconos de velocidad, se resalta solo el icono seleccionado
        speedNormalIcon.setBackgroundColor(Color.WHITE);
        // The opaque 0xFFD0DFFB background marks the chosen speed. The other two icons are set to
        // white so only one stands out.
        speedHighIcon.setBackgroundColor(0xFFD0DFFB);
        speedMaxIcon.setBackgroundColor(Color.WHITE);
        // panelIndex is not reset, so the new pace picks up at the current panel. At 1000 ms a
        // full pass of ten panels takes about 10 s.
        ticker.start();
    }

    //método para mostrar las palabras a un ritmo máximo
    public void asignarVelocidadMaxima(View view) {

        //verifica si existe el contador está activo y lo detiene si está activo
        if (ticker!=null)ticker.cancel();

        //asigna un nuevo timer con modificadores en el ritmo de los intervalos
        ticker = new CountDownTimer(10500, 700) {

            @Override
            public void onFinish() {
                ticker.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) {

                    //muestra la primera línea en el TextView superior en modo normal
                    textViewTop.setText(panelOne);

                    //muestra la segunda línea en el TextView inferior en modo seguimiento de pista
                    textViewBottom.setText(secondLine);
                }

                if (panelIndex == 1) {
                    textViewTop.setText(panelTwo);
                }

                if (panelIndex == 2) {
                    textViewTop.setText(panelThree);
                }

                if (panelIndex == 3) {
                    textViewTop.setText(panelFour);
                }

                if (panelIndex == 4) {
                    textViewTop.setText(panelFive);
                }

                if (panelIndex == 5) {

                    textViewBottom.setText(secondLinePanelOne);

                    //muestra la primera línea completa al pasar a la segunda línea
                    textViewTop.setText(firstLine);
                }

                if (panelIndex == 6) {
                    textViewBottom.setText(secondLinePanelTwo);
                }

                if (panelIndex == 7) {
                    textViewBottom.setText(secondLinePanelThree);
                }

                if (panelIndex == 8) {
                    textViewBottom.setText(secondLinePanelFour);
                }

                if (panelIndex == 9) {
                    textViewBottom.setText(secondLinePanelFive);
                }

                //incrementa el índice del panel/cuadro con texto para repetir la animación
                panelIndex++;

            }
        };

        //colores de los iconos de velocidad, se resalta solo el icono seleccionado
        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(0xFFD0DFFB);
        // At 700 ms a 10000 ms run gets about fifteen ticks, and a full pass of ten panels takes
        // about 7 s.
        ticker.start();
    }

    //método para mostrar las palabras a un ritmo normal
    public void asignarVelocidadNormal(View view) {

        //verifica si existe el contador activo y lo detiene si está activo
        if (ticker!=null)ticker.cancel();

        //asigna un nuevo timer con modificadores en el ritmo de los intervalos
        ticker = new CountDownTimer(10000, 1300) {

            @Override
            public void onFinish() {
                ticker.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) {

                    //muestra la primera línea en el TextView superior en modo normal
                    textViewTop.setText(panelOne);

                    //muestra la segunda línea en el TextView inferior en modo seguimiento de pista
                    textViewBottom.setText(secondLine);
                }

                if (panelIndex == 1) {
                    textViewTop.setText(panelTwo);
                }

                if (panelIndex == 2) {
                    textViewTop.setText(panelThree);
                }

                if (panelIndex == 3) {
                    textViewTop.setText(panelFour);
                }

                if (panelIndex == 4) {
                    textViewTop.setText(panelFive);
                }

                if (panelIndex == 5) {

                    textViewBottom.setText(secondLinePanelOne);

                    //muestra la primera línea completa al pasar a la segunda línea
                    textViewTop.setText(firstLine);
                }

                if (panelIndex == 6) {
                    textViewBottom.setText(secondLinePanelTwo);
                }

                if (panelIndex == 7) {
                    textViewBottom.setText(secondLinePanelThree);
                }

                if (panelIndex == 8) {
                    textViewBottom.setText(secondLinePanelFour);
                }

                if (panelIndex == 9) {
                    textViewBottom.setText(secondLinePanelFive);
                }

                //incrementa el índice del panel/cuadro con texto para repetir la animación
                panelIndex++;
            }
        };

        //colores de los iconos de velocidad, se resalta solo el icono seleccionado
        speedNormalIcon.setBackgroundColor(0xFFD0DFFB);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(Color.WHITE);
        // 1300 ms is the same interval startAnimation uses.
        ticker.start();
    }

    //método para regresar a la actividad anterior
    public void onbtnVolverClick(View view) {

        //verifica si existe el contador activo y lo detiene si está activo
        if (ticker!=null)ticker.cancel();
        // finish() below removes this screen from the back stack, so going back from
        // MarEntradaActivity does not return here.
        Intent anterior = new Intent(this, MarEntradaActivity.class);

        //inicia la activity anterior
        startActivity(anterior);

        //cierra esta actividad
        finish();
    }

    //método para ingresar a la siguiente actividad
    public void onbtnSiguienteClick(View view) {
        // No explicit cancel here. finish() leads to onPause, which cancels the timer.
        Intent siguiente = new Intent(this, leerMar2.class);
        //inicia la activity siguiente
        startActivity(siguiente);

        //cierra esta actividad
        finish();
    }

    //método para ayudar al usuario con un mensaje emergente
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    //método inicial de la actividad
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_mar);

        //enlace de las variables con los elementos del layout según sus ids
        rootLayout = (ViewGroup) findViewById(R.id.leerMar);
        textViewTop = (TextView) findViewById(R.id.tv1);
        textViewBottom = (TextView) findViewById(R.id.tv2);

        //inicialización del contador para distribuir las palabras en los paneles
        panelIndex = 0;

        speedNormalIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        speedHighIcon = (ImageView) findViewById(R.id.ivVelocidadAlta);
        speedMaxIcon = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        //textos predeterminados en minúsculas
        firstLine =  "mar per cir tor mur";
        secondLine = "der quir ger gor fur";

        // Must run before the builders below are created, because they copy firstLine and
        // secondLine as they stand at that point.
        setupText();

        //creación de las instancias de los SpannableStringBuilder
        panelOne = new SpannableStringBuilder(firstLine);
        panelTwo = new SpannableStringBuilder(firstLine);
        panelThree = new SpannableStringBuilder(firstLine);
        panelFour = new SpannableStringBuilder(firstLine);
        panelFive = new SpannableStringBuilder(firstLine);

        secondLinePanelOne = new SpannableStringBuilder(secondLine);
        secondLinePanelTwo = new SpannableStringBuilder(secondLine);
        secondLinePanelThree = new SpannableStringBuilder(secondLine);
        secondLinePanelFour = new SpannableStringBuilder(secondLine);
        secondLinePanelFive = new SpannableStringBuilder(secondLine);

        int colorLetrasDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorLetrasDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int colorAccent = ContextCompat.getColor(this, R.color.colorAccent);
        int colorVioletaClaro = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        //se asignan los colores que se aplicarán al texto
        ForegroundColorSpan fcsRojo = new ForegroundColorSpan(colorLetrasDestacada);
        ForegroundColorSpan fcsDiluido = new ForegroundColorSpan(colorLetrasDiluida);
        ForegroundColorSpan fcsAccent = new ForegroundColorSpan(colorAccent);
        ForegroundColorSpan fcsVioleta = new ForegroundColorSpan(colorVioletaClaro);

        //aplicación de los colores a los SpannableStringBuilder
        panelOne.setSpan(fcsRojo, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelTwo.setSpan(fcsRojo, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelThree.setSpan(fcsRojo, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelFour.setSpan(fcsRojo, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelFive.setSpan(fcsRojo, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Words on the second line differ in length: "der" is 0–3, "quir" is 4–8, then 9–12, 13–16
        // and 17–20. Changing any word means recomputing these, and an end beyond the text length
        // makes setSpan throw IndexOutOfBoundsException.
        secondLinePanelOne.setSpan(fcsAccent, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondLinePanelTwo.setSpan(fcsAccent, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondLinePanelThree.setSpan(fcsAccent, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondLinePanelFour.setSpan(fcsAccent, 13, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondLinePanelFive.setSpan(fcsAccent, 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //asignación del array de las palabras separadas y coloreadas
        panels = new SpannableStringBuilder[] {
                panelOne,
                panelTwo,
                panelThree,
                panelFour,
                panelFive,
                secondLinePanelOne,
                secondLinePanelTwo,
                secondLinePanelThree,
                secondLinePanelFour,
                secondLinePanelFive
        };

        //mostrar la primera línea en el text view superior
        textViewTop.setText(panelOne);
    }

    //método para detener el contador cuando se pausa la actividad
    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling removes pending ticks, so no view updates or restarts happen while paused.
        // Nulling the field makes later null checks skip the cancel.
        if (ticker!=null) ticker.cancel();
        pausedTicker = ticker;
        ticker = null;
    }

    //método para iniciar el contador cuando se reanuda la actividad
    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume because the system bars can return while the activity is in the
        // background.
        hideSystemUi();
        // Restarts the timer of the speed chosen before the pause, or the normal 1300 ms interval
        // on the first resume. The speed icon colours are left as they were.
        if (pausedTicker != null) {
            ticker = pausedTicker;
            ticker.start();
        } else {
            startAnimation();
        }
    }
}
