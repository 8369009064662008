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
 * Assisted reading screen for a two-line dialogue. A timer colours one segment at a time, first
 * across the question on tv1 and then across the answer on tv2, and loops. The speed button
 * changes the interval.
 */
public class leerFut2 extends AppCompatActivity {

    TextView tv1, tv2;
    CountDownTimer myCountDownTimer;
    ImageView ivSpeed;
    /**
     * frameIndex is the index of the next frame and runs from 0 up to frames.length. velocidad counts
     * speed presses and returns to 0 after the third.
     */
    int frameIndex, velocidad;
    private ViewGroup rlLayout;

    String frase1, frase2, frase3, frase4;
    SpannableStringBuilder s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16, s17, s18, s19, s20, s21, s22, s23;
    SpannableStringBuilder[] frames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_fut2);

        rlLayout = findViewById(R.id.leerFut2);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);

        frameIndex = 0; // Contador de los frames mostrados
        velocidad = 0;
        ivSpeed = findViewById(R.id.ivVelocidad);

        // Definimos las variables con las frases para trabajar aqui con ellas
        frase1 = "¿Qué hace usted?";
        frase2 = "Jugar al fútbol";
        frase3 = "¿Cuándo va a parar?";
        frase4 = "Cuando tenga sed";

        FontManager.applyTextViewFont(this,tv1);
        FontManager.applyTextViewFont(this,tv2);

        //Comprobamos si la app ha optado por usar las frases en mayuscula o minuscula
        if (FontManager.allCapsFlag) {

            tv1.setAllCaps(false);
            tv2.setAllCaps(false);

            frase1 = "¿QUÉ HACE USTED?";
            frase2 = "JUGAR AL FÚTBOL";
            frase3 = "¿CUÁNDO VA A PARAR?";
            frase4 = "CUANDO TENGA SED";

            // tv1 is replaced by s1 at the end of onCreate, while tv2 keeps this answer until
            // frame 0 sets it.
            tv1.setText("¿QUÉ HACE USTED?");
            tv2.setText(frase2);

        }


        // Definimos los frames de uso (cada frase sera mostrada una o mas veces en distintos frames). Usamos
        // el metodo SpannableStringBuilder de Android para mostrar en un mismo TextView la misma frase en distinto color.
        s1 = new SpannableStringBuilder(frase1);
        s2 = new SpannableStringBuilder(frase1);
        s3 = new SpannableStringBuilder(frase1);
        s4 = new SpannableStringBuilder(frase1);
        s5 = new SpannableStringBuilder(frase1);

        s6 = new SpannableStringBuilder(frase2);
        s7 = new SpannableStringBuilder(frase2);
        s8 = new SpannableStringBuilder(frase2);
        s9 = new SpannableStringBuilder(frase2);
        s10= new SpannableStringBuilder(frase2);

        s11 = new SpannableStringBuilder(frase3);
        s12 = new SpannableStringBuilder(frase3);
        s13 = new SpannableStringBuilder(frase3);
        s14 = new SpannableStringBuilder(frase3);
        s15 = new SpannableStringBuilder(frase3);
        s16 = new SpannableStringBuilder(frase3);
        s17 = new SpannableStringBuilder(frase3);

        s18 = new SpannableStringBuilder(frase4);
        s19 = new SpannableStringBuilder(frase4);
        s20 = new SpannableStringBuilder(frase4);
        s21 = new SpannableStringBuilder(frase4);
        s22 = new SpannableStringBuilder(frase4);
        s23 = new SpannableStringBuilder(frase4);

        // Definimos los colores de las letras
        int theColor1 = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int theColor2 = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int theColor3 = ContextCompat.getColor(this, R.color.colorAccent);
        int theColor4 = ContextCompat.getColor(this, R.color.colorVioletaClaro);


        // Each builder gets only one span, so sharing cs1 and cs3 across builders still leaves
        // exactly one coloured segment per frame.
        ForegroundColorSpan cs1 = new ForegroundColorSpan(theColor1);
        ForegroundColorSpan cs2 = new ForegroundColorSpan(theColor2);
        ForegroundColorSpan cs3 = new ForegroundColorSpan(theColor3);
        ForegroundColorSpan cs4 = new ForegroundColorSpan(theColor4);

        // Offsets are start inclusive and end exclusive, so in "¿Qué hace usted?" 1 to 4 colours
        // "Qué" and skips the mark at 0. An end past the string length makes setSpan throw.
        s1.setSpan(cs1, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Asignar El estilo a la palabra
        s2.setSpan(cs1, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s3.setSpan(cs1, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s4.setSpan(cs1, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s5.setSpan(cs1, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        s6.setSpan(cs3, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Asignar El estilo a la palabra
        s7.setSpan(cs3, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s8.setSpan(cs3, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s9.setSpan(cs3, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s10.setSpan(cs3, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        s11.setSpan(cs1, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Asignar El estilo a la palabra
        s12.setSpan(cs1, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s13.setSpan(cs1, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s14.setSpan(cs1, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s15.setSpan(cs1, 11, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s16.setSpan(cs1, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s17.setSpan(cs1, 15, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        s18.setSpan(cs3, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Asignar El estilo a la palabra
        s19.setSpan(cs3, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s20.setSpan(cs3, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s21.setSpan(cs3, 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s22.setSpan(cs3, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s23.setSpan(cs3, 13, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Only frames.length is read, as the wrap point in contadorFrames, so this array must hold
        // one entry per frame branch there (23).
        frames = new SpannableStringBuilder[]{s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16, s17, s18, s19, s20, s21, s22, s23};

        tv1.setText(s1); // Mostramos por defecto el primer frame

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops ticks from changing the views while the activity is not visible, and
        // onResume builds a fresh timer. frameIndex is kept, so the animation resumes at the frame it
        // had reached.
        if (myCountDownTimer !=null)
            myCountDownTimer.cancel(); // Si el actividad entra en pause, paramos el CountDownTimer
        if (myCountDownTimer !=null)
            myCountDownTimer = null; // Lo inicializamos a nulo
    }

    @Override
    protected void onResume() { // Creamos el CountDownTimer y lo activamos.
        super.onResume();
        hideSystemBar();
        // The interval follows the speed that velocidad holds.
        if (velocidad == 1) startCountDownTimerTimer2();
        else if (velocidad == 2) startCountDownTimerTimer3();
        else startCountDownTimer();
    }


    private void startCountDownTimer () {
        // A 10000 ms run with a 1300 ms interval advances a frame about every 1.3 s. onFinish
        // restarts the run, so the frames loop until the timer is cancelled.
        myCountDownTimer = new CountDownTimer(10000, 1300) {

            @Override
            public void onTick(long millisUntilFinished) {
                contadorFrames();
            }

            @Override
            public void onFinish() {

                // This restarts through the field, so it acts on whichever timer the field holds
                // when the run ends.
                myCountDownTimer.start();
            };
        };

        myCountDownTimer.start();
    }
    private void contadorFrames() {
        if(frameIndex==frames.length){frameIndex=0;} // Si llegamos al final del array volvemos al primero para repetir
        // Frames 0, 5, 10 and 17 each begin a new line and reset the other TextView to plain text,
        // so only one segment is coloured across both lines. Frames 0–4 colour the first question,
        // 5–9 its answer, 10–16 the second question and 17–22 its answer.
        if(frameIndex==0) {tv1.setText(s1);tv2.setText(frase2);}
        if(frameIndex==1){tv1.setText(s2);}
        if(frameIndex==2){tv1.setText(s3);}
        if(frameIndex==3){tv1.setText(s4);}
        if(frameIndex==4){tv1.setText(s5); }
        if(frameIndex==5){tv2.setText(s6);tv1.setText(frase1);}
        if(frameIndex==6){tv2.setText(s7);}
        if(frameIndex==7){tv2.setText(s8);}
        if(frameIndex==8){tv2.setText(s9);}
        if(frameIndex==9){tv2.setText(s10);}
        if(frameIndex==10){tv1.setText(s11);tv2.setText(frase4);}
        if(frameIndex==11){tv1.setText(s12);}
        if(frameIndex==12){tv1.setText(s13);}
        if(frameIndex==13){tv1.setText(s14);}
        if(frameIndex==14){tv1.setText(s15);}
        if(frameIndex==15){tv1.setText(s16);}
        if(frameIndex==16){tv1.setText(s17);}
        if(frameIndex==17){tv2.setText(s18);tv1.setText(frase3);}
        if(frameIndex==18){tv2.setText(s19);}
        if(frameIndex==19){tv2.setText(s20);}
        if(frameIndex==20){tv2.setText(s21);}
        if(frameIndex==21){tv2.setText(s22);}
        if(frameIndex==22){tv2.setText(s23);}


        frameIndex++;

    }
    /**
     * The running timer is cancelled first, so two timers never drive contadorFrames at once.
     */
    public void startCountDownTimerTimer2 () {
        if(myCountDownTimer !=null) {
            myCountDownTimer.cancel();
        }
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

        myCountDownTimer.start();
    }


    public void startCountDownTimerTimer3 () {
        if(myCountDownTimer !=null) {
            myCountDownTimer.cancel();
        }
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

        myCountDownTimer.start();
    }

    public void startCountDownTimerNormal () {
        if(myCountDownTimer !=null) {
            myCountDownTimer.cancel();
        }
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

        myCountDownTimer.start();
    }
    /**
     * Each press moves to the next interval in the cycle 1300, 1000, 700, 1300 ms. The third press
     * sets velocidad back to 0 so the cycle repeats.
     */
    private void contadorVelocidad() {
        velocidad=velocidad+1;


        if (velocidad==1){
            ivSpeed.setImageResource(R.drawable.ic_velocidad_alta);
            startCountDownTimerTimer2 ();
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();}
        if(velocidad==2){
            ivSpeed.setImageResource(R.drawable.ic_velocidad_maxima);
            startCountDownTimerTimer3 ();
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();}
        if(velocidad==3){
            ivSpeed.setImageResource(R.drawable.ic_velocidad_normal);
            startCountDownTimerNormal ();
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            velocidad = 0;
        }
    }

    /**
     * This is called from onResume so the bars are hidden again each time the activity returns.
     * From API 30 the Window insets controller is used and the layout draws under the bars. Older
     * versions use the system UI visibility flags.
     */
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

    // Metodo que asigna el click del boton Siguiente el inicio de una nueva actividad y el cierre de la misma
    public void onbtnSiguienteClick (View view) {
        // finish() removes this screen from the back stack, and onPause still cancels the timer.
        Intent intent = new Intent(this, leerFut3.class);
        startActivity(intent);
        finish();

    }

    public void onbtnVelocidadClick (View view) {

        contadorVelocidad();

    }

    public void onbtnVolverClick (View view) {
        if (myCountDownTimer !=null)
            myCountDownTimer.cancel(); // Paramos el CountDownTimer antes de salir
        Intent intent = new Intent(this, FutEntradaActivity.class);
        startActivity(intent);
        finish();

    }
}
