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

/**
 * Reading-guide screen: a timer highlights one piece of a fixed sentence at a time, looping
 * through 20 pre-built pages at a speed the user picks.
 */
public class Guia_2 extends AppCompatActivity {

    /**
     * Index of the next page showNextPage will display. It is kept between pause and resume,
     * so the loop continues where it left off.
     */
    int pageIndex;

    private ViewGroup rootLayout;

    String sentence;

    /**
     * Used only for its length in showNextPage. Pages are picked by the if chain there, so a new
     * page needs both an array entry and a branch.
     */
    SpannableStringBuilder[] pageBuilders;
    SpannableStringBuilder pageText1;
    SpannableStringBuilder pageText2;
    SpannableStringBuilder pageText3;
    SpannableStringBuilder pageText4;
    SpannableStringBuilder pageText5;
    SpannableStringBuilder pageText6;
    SpannableStringBuilder pageText7;
    SpannableStringBuilder pageText8;
    SpannableStringBuilder pageText9;
    SpannableStringBuilder pageText10;
    SpannableStringBuilder pageText11;
    SpannableStringBuilder pageText12;
    SpannableStringBuilder pageText13;
    SpannableStringBuilder pageText14;
    SpannableStringBuilder pageText15;
    SpannableStringBuilder pageText16;
    SpannableStringBuilder pageText17;
    SpannableStringBuilder pageText18;
    SpannableStringBuilder pageText19;
    SpannableStringBuilder pageText20;

    //Necesario un CountDownTimer
    CountDownTimer pageTimer;

    // Interval in ms of the speed last chosen, reused when the timer is rebuilt on resume.
    private long tickInterval = 1300;

    // declarar un objeto ImageView
    ImageView normalSpeedView;
    ImageView highSpeedView;
    ImageView maxSpeedView;

    TextView readingText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.guia_2);

        rootLayout = (ViewGroup) findViewById(R.id.guia_2);

        readingText = (TextView) findViewById(R.id.tv1);
        pageIndex = 0;

        normalSpeedView = (ImageView) findViewById(R.id.ivVelocidadNormal);
        highSpeedView = (ImageView) findViewById(R.id.ivVelocidadAlta);
        maxSpeedView = (ImageView) findViewById(R.id.ivVelocidadMaxima);


        // The span offsets below are hard-coded for this exact 50-character string. Changing the
        // wording means recomputing every offset, and an end past the length makes setSpan throw.
        sentence = "En el zoo hay cocodrilos, dromedarios y avestruces";

        pageText1 = new SpannableStringBuilder(sentence);
        pageText2 = new SpannableStringBuilder(sentence);
        pageText3 = new SpannableStringBuilder(sentence);
        pageText4 = new SpannableStringBuilder(sentence);
        pageText5 = new SpannableStringBuilder(sentence);
        pageText6 = new SpannableStringBuilder(sentence);
        pageText7 = new SpannableStringBuilder(sentence);
        pageText8 = new SpannableStringBuilder(sentence);
        pageText9 = new SpannableStringBuilder(sentence);
        pageText10 = new SpannableStringBuilder(sentence);
        pageText11 = new SpannableStringBuilder(sentence);
        pageText12 = new SpannableStringBuilder(sentence);
        pageText13 = new SpannableStringBuilder(sentence);
        pageText14 = new SpannableStringBuilder(sentence);
        pageText15 = new SpannableStringBuilder(sentence);
        pageText16 = new SpannableStringBuilder(sentence);
        pageText17 = new SpannableStringBuilder(sentence);
        pageText18 = new SpannableStringBuilder(sentence);
        pageText19 = new SpannableStringBuilder(sentence);
        pageText20 = new SpannableStringBuilder(sentence);

        //Necesarios dos colores para las letras
        int colorLetrasDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorLetrasDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        //Un objeto ForegroundColor con un argumento de tipo color para cada color necesario para los textos
        ForegroundColorSpan Destacada = new ForegroundColorSpan(colorLetrasDestacada);
        ForegroundColorSpan Diluida = new ForegroundColorSpan(colorLetrasDiluida);

        // End offsets are exclusive, so 0..2 colours "En", 8..9 the final "o" of "zoo", and 47..50
        // "ces" up to the string's end. Together the pages step through the sentence in
        // syllable-sized chunks.
        pageText1.setSpan(Destacada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText2.setSpan(Destacada, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText3.setSpan(Destacada, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText4.setSpan(Destacada, 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText5.setSpan(Destacada, 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText6.setSpan(Destacada, 12, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText7.setSpan(Destacada, 14, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText8.setSpan(Destacada, 16, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText9.setSpan(Destacada, 18, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText10.setSpan(Destacada, 21, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 24..26 (", ") are never highlighted, so the page after "los" starts at "dro".
        pageText11.setSpan(Destacada, 26, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText12.setSpan(Destacada, 29, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText13.setSpan(Destacada, 31, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText14.setSpan(Destacada, 33, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText15.setSpan(Destacada, 35, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText16.setSpan(Destacada, 38, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText17.setSpan(Destacada, 40, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText18.setSpan(Destacada, 41, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText19.setSpan(Destacada, 44, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageText20.setSpan(Destacada, 47, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        pageBuilders = new SpannableStringBuilder[]{pageText1, pageText2, pageText3, pageText4, pageText5,
                pageText6, pageText7, pageText8, pageText9, pageText10, pageText11, pageText12, pageText13,
                pageText14, pageText15, pageText16, pageText17, pageText18, pageText19,pageText20};
        //Se muestra el texto

        readingText.setText(pageText1);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancela y destruye el temporizador si está activo
        if (pageTimer != null) {
            // Cancelling first stops onFinish from firing later and calling start() on a field
            // that is null or holds a newer timer.
            pageTimer.cancel();
        }

        if (pageTimer != null) {
            pageTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // A fresh timer is built on every resume at the interval of the speed chosen before the
        // pause.
        startTimer();
    }

    private void hideSystemBars() {
        // API 30 (R) added WindowInsetsController. Older versions fall back to the deprecated
        // system-UI flags on the root view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Oculta la barra de estado y la barra de navegación.
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    // Configura el modo inmersivo con "inmersive sticky", que ayuda a evitar que las
                    // barras reaparezcan por ciertos gestos, como deslizar hacia abajo desde la parte
                    // superior.
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Configura el diseño para que ocupe toda la pantalla.
                    // Los elementos de la IU se ubicarán debajo de las barras del sistema.
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    // Oculta la barra de estado.
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // Oculta la barra de navegación:
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        else {
            // Realiza una edge-to-edge completa para llenar las barras del sistema
            // Permite que tu contenido se dibuje detrás de las barras del sistema
            getWindow().setDecorFitsSystemWindows(false);
            // Obtiene WindowInsetsController para controlar las barras del sistema
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                // Configura las barras del sistema
                // Oculta la barra de estado y la barra de navegación
                insetsController.hide(
                        WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Configura el comportamiento de las barras ocultas
                // para lograr un diseño "inmersivo": las barras aparecen temporalmente
                // al deslizar desde el borde de la pantalla
                insetsController.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    private void startTimer() {
        // Ticks at the chosen interval (1300 ms by default) for a 10 s window. onFinish restarts
        // it, so pages keep advancing until cancel(). At 1300 ms a full loop of 20 pages takes
        // about 26 s.
        pageTimer = new CountDownTimer(tickInterval == 700 ? 10500 : 10000, tickInterval) {
            @Override
            public void onTick(long l) {
                showNextPage();
            }

            @Override
            public void onFinish() {
                // Restarts the same timer, making the 10 s countdown repeat indefinitely.
                pageTimer.start();
            }
        };
        pageTimer.start();
    }

    private void showNextPage() {
        //Se muestra el siguiente objeto pageText que va cargando desde el array
        if (pageIndex == pageBuilders.length) {
            // Wraps after the 20th page, so the checks below only ever see 0..19.
            pageIndex = 0;
        }

        // onCreate already shows pageText1, and the first tick at index 0 shows it again, so the
        // first page stays up for one extra interval.
        if (pageIndex == 0) {
            readingText.setText(pageText1);
        }

        if (pageIndex == 1) {
            readingText.setText(pageText2);
        }

        if (pageIndex == 2) {
            readingText.setText(pageText3);
        }

        if (pageIndex == 3) {
            readingText.setText(pageText4);
        }

        if (pageIndex == 4) {
            readingText.setText(pageText5);
        }

        if (pageIndex == 5) {
            readingText.setText(pageText6);
        }

        if (pageIndex == 6) {
            readingText.setText(pageText7);
        }

        if (pageIndex == 7) {
            readingText.setText(pageText8);
        }

        if (pageIndex == 8) {
            readingText.setText(pageText9);
        }

        if (pageIndex == 9) {
            readingText.setText(pageText10);
        }

        if (pageIndex == 10) {
            readingText.setText(pageText11);
        }

        if (pageIndex == 11) {
            readingText.setText(pageText12);
        }

        if (pageIndex == 12) {
            readingText.setText(pageText13);
        }

        if (pageIndex == 13) {
            readingText.setText(pageText14);
        }

        if (pageIndex == 14) {
            readingText.setText(pageText15);
        }

        if (pageIndex == 15) {
            readingText.setText(pageText16);
        }

        if (pageIndex == 16) {
            readingText.setText(pageText17);
        }

        if (pageIndex == 17) {
            readingText.setText(pageText18);
        }

        if (pageIndex == 18) {
            readingText.setText(pageText19);
        }

        if (pageIndex == 19) {
            readingText.setText(pageText20);
        }

        //El contador sube para mostrar el siguiente objeto pageText
        pageIndex++;


    }

    // Método para aumentar la velocidad de carga de las páginas
    public void asignarVelocidadAlta(View view) {
        // Any exception here is swallowed, so a failure leaves the previous timer and button
        // backgrounds as they were.
        try {
            // The old timer must be cancelled before the field is replaced, or its onFinish would
            // start the new one a second time.
            pageTimer.cancel();
            // 1000 ms per page gives about 20 s for the 20-page loop.
            pageTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    showNextPage();
                }

                @Override
                public void onFinish() {
                    pageTimer.start();
                }
            };

            // The speed view that was pressed gets the highlight colour.
            normalSpeedView.setBackgroundColor(Color.WHITE);
            highSpeedView.setBackgroundColor(-3088389);
            maxSpeedView.setBackgroundColor(Color.WHITE);
            pageTimer.start();
            tickInterval = 1000;

        } catch (Exception e) {
        }
    }

    // Método para aumentar la velocidad de carga de las páginas
    public void asignarVelocidadMaxima(View view) {
        try {
            pageTimer.cancel();
            // 700 ms per page gives about 14 s for the 20-page loop.
            pageTimer = new CountDownTimer(10500, 700) {
                @Override
                public void onTick(long millisUntilFinished) {
                    showNextPage();
                }

                @Override
                public void onFinish() {
                    pageTimer.start();
                }
            };

            normalSpeedView.setBackgroundColor(Color.WHITE);
            highSpeedView.setBackgroundColor(Color.WHITE);
            maxSpeedView.setBackgroundColor(-3088389);
            pageTimer.start();
            tickInterval = 700;

        } catch (Exception e) {
        }
    }

    // Método para volver a la velocidad normal de carga de las páginas
    public void asignarVelocidadNormal(View view) {
        try {
            pageTimer.cancel();
            // Same interval as the startTimer default, so this restores the normal speed.
            pageTimer = new CountDownTimer(10000, 1300) {
                @Override
                public void onTick(long millisUntilFinished) {
                    showNextPage();
                }

                @Override
                public void onFinish() {
                    pageTimer.start();
                }
            };

            normalSpeedView.setBackgroundColor(-3088389);
            highSpeedView.setBackgroundColor(Color.WHITE);
            maxSpeedView.setBackgroundColor(Color.WHITE);
            pageTimer.start();
            tickInterval = 1300;

        } catch (Exception e) {
        }
    }

    public void onbtnSiguienteClick(View view) {

        Intent intent
                = new Intent(Guia_2.this,
                Guia_3.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so leaving Guia_3 does not return
        // here.
        finish();
    }

    public void onbtnVolverClick(View view) {

        Intent intent
                = new Intent(Guia_2.this,
                MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }
}
