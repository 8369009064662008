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
 * Assisted reading screen for one sentence. The timer colours one segment at a time and loops.
 * Three speed meters each pick an interval and mark themselves by background colour.
 */
public class leerFut3 extends AppCompatActivity {

    TextView tv1;
    CountDownTimer myCountDownTimer;
    ImageView velocidadNormal,velocidadAlta,velocidadMaxima;
    /**
     * frameIndex is the index of the next frame and runs from 0 up to frames.length. It survives pause,
     * so the animation resumes where it stopped.
     */
    int frameIndex;
    long intervalo = 1300; // Intervalo del velocimetro seleccionado
    private ViewGroup rlLayout;

    String frase1;
    SpannableStringBuilder s1, s2, s3, s4, s5, s6, s7, s8, s9,s11,s12,s13,s14,s15;
    SpannableStringBuilder[] frames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_fut3);

        rlLayout = findViewById(R.id.leerFut3);
        tv1 = findViewById(R.id.tv1);
        frameIndex = 0;

        velocidadNormal = findViewById(R.id.ivVelocidadNormal);
        velocidadAlta = findViewById(R.id.ivVelocidadAlta);
        velocidadMaxima = findViewById(R.id.ivVelocidadMaxima);

        // Definimos la variable con la frase para trabajar aqui con ella
        frase1 = "Mire usted el reloj porque es muy tarde";

        FontManager.applyTextViewFont(this,tv1);

        //Comprobamos si la app ha optado por usar las frases en mayuscula o minuscula
        if (FontManager.allCapsFlag) {
            tv1.setAllCaps(false);
            frase1 = "MIRE USTED EL RELOJ PORQUE ES MUY TARDE";
            tv1.setText(frase1);

        }

        // Definimos los frames de uso (cada frase sera mostrada una o mas veces en distintos frames). Usamos
        // el metodo SpannableStringBuilder de Android para mostrar en un mismo TextView la misma frase en distinto color.
        s1 = new SpannableStringBuilder(frase1);
        s2 = new SpannableStringBuilder(frase1);
        s3 = new SpannableStringBuilder(frase1);
        s4 = new SpannableStringBuilder(frase1);
        s5 = new SpannableStringBuilder(frase1);
        s6 = new SpannableStringBuilder(frase1);
        s7 = new SpannableStringBuilder(frase1);
        s8 = new SpannableStringBuilder(frase1);
        s9 = new SpannableStringBuilder(frase1);
        s11 = new SpannableStringBuilder(frase1);
        s12 = new SpannableStringBuilder(frase1);
        s13 = new SpannableStringBuilder(frase1);
        s14 = new SpannableStringBuilder(frase1);
        s15 = new SpannableStringBuilder(frase1);

        // Definimos los colores de las letras
        int theColor1 = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int theColor2 = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan cs1 = new ForegroundColorSpan(theColor1);
        ForegroundColorSpan cs2 = new ForegroundColorSpan(theColor2);

        // Offsets are start inclusive and end exclusive, so 0 to 2 colours "Mi". The last span
        // ends at 39, the full length of the sentence, which is the largest end setSpan accepts.
        s1.setSpan(cs1, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Asignar El estilo a la palabra
        s2.setSpan(cs1, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s3.setSpan(cs1, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s4.setSpan(cs1, 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s5.setSpan(cs1, 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s6.setSpan(cs1, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Asignar El estilo a la palabra
        s7.setSpan(cs1, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s8.setSpan(cs1, 20, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s9.setSpan(cs1, 23, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s11.setSpan(cs1, 27, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Asignar El estilo a la palabra
        s12.setSpan(cs1, 30, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s13.setSpan(cs1, 32, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s14.setSpan(cs1, 34, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s15.setSpan(cs1, 37, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // There is no s10, but the array positions stay continuous. Its 14 entries must match the
        // 14 branches in contadorFrames, whose wrap point is frames.length.
        frames = new SpannableStringBuilder[]{s1, s2, s3, s4, s5, s6, s7, s8, s9, s11, s12, s13, s14, s15};

        tv1.setText(s1); // Mostramos por defecto la primera frase

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops ticks while the activity is not visible. onResume then starts a fresh
        // timer at the interval of the marked meter.
        if (myCountDownTimer !=null)
            myCountDownTimer.cancel(); // Si el actividad entra en pause, paramos el CountDownTimer
        if (myCountDownTimer !=null)
            myCountDownTimer = null; // Lo inicializamos a nulo
    }

    @Override
    protected void onResume() { // Creamos el CountDownTimer y lo activamos.
        super.onResume();
        hideSystemBar();
        startCountDownTimer();
    }


    private void startCountDownTimer () {
        // A 10000 ms run with the selected interval advances a frame once per interval. onFinish
        // restarts through the field, so the loop continues until the timer is cancelled.
        myCountDownTimer = new CountDownTimer(intervalo == 700 ? 10500 : 10000, intervalo) {

            @Override
            public void onTick(long millisUntilFinished) {
                contadorFrames();
            }

            @Override
            public void onFinish() {

                myCountDownTimer.start();
            };
        };

        myCountDownTimer.start();
    }
    private void contadorFrames() {
        // The wrap check runs before the lookup, so frameIndex can equal frames.length between ticks
        // but no branch is ever skipped.
        if(frameIndex==frames.length){frameIndex=0;} // Si llegamos al final del array volvemos al primero para repetir
        if(frameIndex==0) {tv1.setText(s1);}
        if(frameIndex==1){tv1.setText(s2);}
        if(frameIndex==2){tv1.setText(s3);}
        if(frameIndex==3){tv1.setText(s4);}
        if(frameIndex==4){tv1.setText(s5);}
        if(frameIndex==5){tv1.setText(s6);}
        if(frameIndex==6){tv1.setText(s7);}
        if(frameIndex==7){tv1.setText(s8);}
        if(frameIndex==8){tv1.setText(s9);}
        if(frameIndex==9){tv1.setText(s11);}
        if(frameIndex==10){tv1.setText(s12);}
        if(frameIndex==11){tv1.setText(s13);}
        if(frameIndex==12){tv1.setText(s14);}
        if(frameIndex==13){tv1.setText(s15);}

        frameIndex++;

    }

    private void hideSystemBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Para ocultar toda la informacion de la barra de estado Android 11+
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {

                getSupportActionBar().hide();
            }

        } else {

        // Ocultamos la barra de accion
        if (getSupportActionBar() != null) {

            getSupportActionBar().hide();
        }
        // Para visualizar la app en full screen
        rlLayout.setSystemUiVisibility(rlLayout.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | rlLayout.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | rlLayout.SYSTEM_UI_FLAG_LOW_PROFILE
                | rlLayout.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | rlLayout.SYSTEM_UI_FLAG_FULLSCREEN
                | rlLayout.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }
    }

    public void onbtnHelpClick (View view) {

        Toast.makeText(leerFut3.this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();

    }
    /**
     * Each meter cancels the current timer before creating its own, so only one timer drives
     * contadorFrames. The intervals are 1300, 1000 and 700 ms. The same value, -3088389, marks the
     * selected meter in all three methods, and Color.WHITE clears the others.
     */
    public void asignarVelocidadNormal (View view) {

        if (myCountDownTimer !=null)
            myCountDownTimer.cancel(); // Paramos el CountDownTimer anterior
        myCountDownTimer = new CountDownTimer(10000, 1300) {

        @Override
        public void onTick(long millisUntilFinished) {
            contadorFrames();
        }

        @Override
        public void onFinish() {

            myCountDownTimer.start();
        };
    };
        // Marcamos el velocimetro seleccionado en violeta claro y los demas en blanco
        velocidadNormal.setBackgroundColor(-3088389);
        intervalo = 1300;
        velocidadAlta.setBackgroundColor(Color.WHITE);
        velocidadMaxima.setBackgroundColor(Color.WHITE);
        myCountDownTimer.start();

    }
    public void asignarVelocidadAlta (View view) {

        if (myCountDownTimer !=null)
            myCountDownTimer.cancel(); // Paramos el CountDownTimer anterior
        myCountDownTimer = new CountDownTimer(10000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            contadorFrames();
        }

        @Override
        public void onFinish() {

            myCountDownTimer.start();
        };
    };
        velocidadNormal.setBackgroundColor(Color.WHITE);
        velocidadAlta.setBackgroundColor(-3088389);
        intervalo = 1000;
        velocidadMaxima.setBackgroundColor(Color.WHITE);
        myCountDownTimer.start();

    }

    public void asignarVelocidadMaxima (View view) {

        if (myCountDownTimer !=null)
            myCountDownTimer.cancel(); // Paramos el CountDownTimer anterior
        myCountDownTimer = new CountDownTimer(10500, 700) {

        @Override
        public void onTick(long millisUntilFinished) {
            contadorFrames();
        }

        @Override
        public void onFinish() {

            myCountDownTimer.start();
        };
    };

        velocidadNormal.setBackgroundColor(Color.WHITE);
        velocidadAlta.setBackgroundColor(Color.WHITE);
        velocidadMaxima.setBackgroundColor(-3088389);
        intervalo = 700;
        myCountDownTimer.start();

    }

    public void onbtnVolverClick (View view) {
        if (myCountDownTimer !=null)
            myCountDownTimer.cancel(); // Paramos el CountDownTimer antes de salir
        Intent intent = new Intent(this, FutEntradaActivity.class);
        startActivity(intent);
        finish();

    }

    // Metodo que asigna el click del boton Siguiente el inicio de una nueva actividad y el cierre de la misma
    public void onbtnSiguienteClick (View view) {
        // finish() drops this screen from the back stack, and onPause stops the timer.
        Intent intent = new Intent(this, leerFut4.class);
        startActivity(intent);
        finish();

    }
}
