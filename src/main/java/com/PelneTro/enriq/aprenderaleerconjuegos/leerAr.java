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

public class leerAr extends AppCompatActivity {

    TextView topText;
    TextView bottomText;
    CountDownTimer timer;
    private ViewGroup rootView;
    SpannableStringBuilder topPanel1;
    SpannableStringBuilder topPanel2;
    SpannableStringBuilder topPanel3;
    SpannableStringBuilder topPanel4;
    SpannableStringBuilder topPanel5;
    SpannableStringBuilder bottomPanel1;
    SpannableStringBuilder bottomPanel2;
    SpannableStringBuilder bottomPanel3;
    SpannableStringBuilder bottomPanel4;
    SpannableStringBuilder bottomPanel5;
    /**
     * The order must match the index cases in onTick: top panels first, then bottom panels.
     */
    SpannableStringBuilder [] panels;
    String topRowText;
    String bottomRowText;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    // Velocidad elegida: 0 normal, 1 alta, 2 máxima. Se mantiene al volver de una pausa.
    private int selectedSpeed = 0;

    /// Ciclo principal de lectura de los paneles.
    private void startCycle() {
        // CountDownTimer never repeats by itself, so onFinish restarts it to loop forever. A 10000
        // ms run with 1300 ms ticks gives about eight onTick calls per run, with the first one at
        // start.
        timer = new CountDownTimer(10000,1300) {
            // index belongs to this timer object and survives each restart in onFinish. The
            // sequence therefore carries on where it stopped instead of starting over every 10
            // seconds.
            int index = 0;
            public void onTick(long millisUntilFinished) {

                // Only panels.length is read here. It must stay 10 to match the ten index cases
                // below, or some steps would show nothing.
                if(index==panels.length){index = 0;}

                // Step 0 puts back the plain bottom row. This clears the highlight left by
                // bottomPanel5 in step 9.
                if(index==0){topText.setText(topPanel1);bottomText.setText(bottomRowText);}

                if(index==1){topText.setText(topPanel2);}

                if(index==2){topText.setText(topPanel3);}

                if(index==3){topText.setText(topPanel4);}

                if(index==4){topText.setText(topPanel5);}

                // Step 5 starts on the bottom row, so the top row goes back to plain text without
                // a highlight.
                if(index==5){bottomText.setText(bottomPanel1);topText.setText(topRowText);}
                if(index==6){bottomText.setText(bottomPanel2);}
                if(index==7){bottomText.setText(bottomPanel3);}
                if(index==8){bottomText.setText(bottomPanel4);}
                if(index==9){bottomText.setText(bottomPanel5);}

                ++index;
            }

            public void onFinish() {
                // This restarts the same instance, so index keeps its value.
                timer.start();
            }
        }.start();
    }

    /// Inicialización y configuración del tipo de letra utilizado en los textos.
    private void initTexts() {
        FontManager.applyTextViewFont(this, topText);
        FontManager.applyTextViewFont(this, bottomText);
        // This must run before onCreate builds the panels, because they copy topRowText and
        // bottomRowText. The upper-case strings have the same 14-character length, so the span
        // offsets still match.
        if(FontManager.allCapsFlag == true){
            topText.setAllCaps(false);
            bottomText.setAllCaps(false);
            topRowText = "ER OR IR AR UR";
            bottomRowText = "RE RO RI RA RU";
            topText.setText("ER OR IR AR UR");
            bottomText.setText(bottomRowText);
        }
    }

    /// Método para ocultar las barras de notificación y de navegación/navigation bar.
    private void hideSystemBars() {
        // This is called on every resume because the system bars can come back while the activity
        // is paused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Ejecución del código para Android 10 (niveles de API 29) e inferiores.
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // IMMERSIVE_STICKY lets the bars show for a moment on swipe. This matches
            // BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE used from API 30.
            rootView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Ejecución del código para Android 11 (niveles de API 30) y superiores.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    public void asignarVelocidadAlta(View view){

        // Se cancela la cuenta atrás utilizada por el ciclo principal de letras.
        if(timer!=null) {
            // The old timer must stop before the field is replaced. Otherwise it would keep
            // ticking and restarting itself next to the new one.
            timer.cancel();
        }

        // Se cambian los tiempos de iteración para aumentar la velocidad de elementos
        // recorridos a 1000 ms.
        timer = new CountDownTimer(10000,1000) {

            int index = 0;

            public void onTick(long millisUntilFinished) {

                if(index==panels.length){index = 0;}

                if(index==0){topText.setText(topPanel1);bottomText.setText(bottomRowText);}

                if(index==1){topText.setText(topPanel2);}

                if(index==2){topText.setText(topPanel3);}

                if(index==3){topText.setText(topPanel4);}

                if(index==4){topText.setText(topPanel5);}

                if(index==5){bottomText.setText(bottomPanel1);topText.setText(topRowText);}
                if(index==6){bottomText.setText(bottomPanel2);}
                if(index==7){bottomText.setText(bottomPanel3);}
                if(index==8){bottomText.setText(bottomPanel4);}
                if(index==9){bottomText.setText(bottomPanel5);}

                ++index;
            }

            public void onFinish() {
                timer.start();
            }
        };

        // Cambiar colores de iconos de los símbolos de velocidad.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        // Only the selected speed icon gets the highlight colour. The other two are set back to
        // white.
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 1;
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        // Se lanza la cuenta atrás.
        timer.start();
    }

    public void asignarVelocidadMaxima(View view){

        // Se cancela la cuenta atrás utilizada por el ciclo principal de letras.
        if(timer!=null) {
            // The old timer is cancelled first so only one loop updates the texts.
            timer.cancel();
        }

        // Se cambian los tiempos de iteración para aumentar la velocidad de elementos
        // recorridos a 700 ms.
        timer = new CountDownTimer(10500, 700) {
            int index = 0;
            public void onTick(long millisUntilFinished) {

                if(index==panels.length){index = 0;}

                if(index==0){topText.setText(topPanel1);bottomText.setText(bottomRowText);}

                if(index==1){topText.setText(topPanel2);}

                if(index==2){topText.setText(topPanel3);}

                if(index==3){topText.setText(topPanel4);}

                if(index==4){topText.setText(topPanel5);}

                if(index==5){bottomText.setText(bottomPanel1);topText.setText(topRowText);}
                if(index==6){bottomText.setText(bottomPanel2);}
                if(index==7){bottomText.setText(bottomPanel3);}
                if(index==8){bottomText.setText(bottomPanel4);}
                if(index==9){bottomText.setText(bottomPanel5);}

                ++index;
            }

            public void onFinish() {
                timer.start();
            }
        };

        // Cambiar colores de iconos de los símbolos de velocidad.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        // Only the max-speed icon is highlighted.
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 2;

        // Se lanza la cuenta atrás.
        timer.start();
    }

    public void asignarVelocidadNormal(View view){

        // Se cancela la cuenta atrás utilizada por el ciclo principal de letras.
        if(timer!=null) {
            // The old timer is cancelled first so only one loop updates the texts.
            timer.cancel();
        }

        // Se cambian los tiempos de iteración para fijar la velocidad de elementos
        // recorridos a 1300 ms.
        timer = new CountDownTimer(10000,1300) {
            int index = 0;
            public void onTick(long millisUntilFinished) {

                if(index==panels.length){index = 0;}

                if(index==0){topText.setText(topPanel1);bottomText.setText(bottomRowText);}

                if(index==1){topText.setText(topPanel2);}

                if(index==2){topText.setText(topPanel3);}

                if(index==3){topText.setText(topPanel4);}

                if(index==4){topText.setText(topPanel5);}

                if(index==5){bottomText.setText(bottomPanel1);topText.setText(topRowText);}
                if(index==6){bottomText.setText(bottomPanel2);}
                if(index==7){bottomText.setText(bottomPanel3);}
                if(index==8){bottomText.setText(bottomPanel4);}
                if(index==9){bottomText.setText(bottomPanel5);}

                ++index;
            }

            public void onFinish() {
                timer.start();
            }
        };

        // Cambiar colores de iconos de los símbolos de velocidad.
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 0;
        // Only the normal-speed icon is highlighted.
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        // Se lanza la cuenta atrás.
        timer.start();
    }

    /// Inicialización del layout con el método setContentView.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be found before initTexts and the span setup, which use topText and
        // bottomText.
        setContentView(R.layout.leer_ar);
        rootView = findViewById(R.id.leerAr);
        topText = findViewById(R.id.tv1);
        bottomText = findViewById(R.id.tv2);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Texto de cada fila; cada fila se mostrará en cinco paneles distintos.
        topRowText = "er or ir ar ur";
        bottomRowText = "re ro ri ra ru";

        // Método para la inicialización y configuración de textos.
        initTexts();

        // Cada fila se copia en su correspondiente Spannable stringbuilder por panel.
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

        // Configuración del estilo de caracteres.
        final int colorRojo = ContextCompat.getColor(this,R.color.colorLetrasDestacada);
        final int colorGris = ContextCompat.getColor(this,R.color.colorLetrasDiluida);
        final int colorAzul = ContextCompat.getColor(this,R.color.colorAccent);
        final int colorBlanco = ContextCompat.getColor(this,R.color.colorVioletaClaro);

        final ForegroundColorSpan primerCaracterRojo = new ForegroundColorSpan(colorRojo);
        final ForegroundColorSpan primerCaracterGris = new ForegroundColorSpan(colorGris);
        final ForegroundColorSpan segundoCaracterAzul = new ForegroundColorSpan(colorAzul);
        final ForegroundColorSpan segundoCaracterBlanco = new ForegroundColorSpan(colorBlanco);

        // Estilo de caracter panel1 cadena 1.
        topPanel1.setSpan(primerCaracterRojo, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Estilo de caracter panel2 cadena 1.
        topPanel2.setSpan(primerCaracterRojo, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Estilo de caracter panel3 cadena 1.
        topPanel3.setSpan(primerCaracterRojo, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Estilo de caracter panel4 cadena 1.
        topPanel4.setSpan(primerCaracterRojo, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Estilo de caracter panel5 cadena 1.
        topPanel5.setSpan(primerCaracterRojo, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Estilo de caracter panel1 cadena 2.
        bottomPanel1.setSpan(segundoCaracterAzul, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Estilo de caracter panel2 cadena 2.
        bottomPanel2.setSpan(segundoCaracterAzul, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Estilo de caracter panel3 cadena 2.
        bottomPanel3.setSpan(segundoCaracterAzul, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Estilo de caracter panel4 cadena 2.
        bottomPanel4.setSpan(segundoCaracterAzul, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Estilo de caracter panel5 cadena 2.
        bottomPanel5.setSpan(segundoCaracterAzul, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Se agrupan todos los paneles en un array.
        panels = new SpannableStringBuilder[]{topPanel1,topPanel2,topPanel3,topPanel4,topPanel5,
                bottomPanel1,bottomPanel2,bottomPanel3,bottomPanel4,bottomPanel5};

        // Se asigna el primer panel a la cadena de texto superior.
        topText.setText(topPanel1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is cancelled so its onFinish does not restart it while the activity is not
        // visible.
        if(timer!=null) {
            timer.cancel();
        }
        if(timer!=null) {
            // Dropping the reference is fine because onResume always creates a new timer.
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Método para ocultar las barras del sistema.
        hideSystemBars();

        // Método que pone en marcha el ciclo.
        if(selectedSpeed==1){
            asignarVelocidadAlta(null);
        } else if(selectedSpeed==2){
            asignarVelocidadMaxima(null);
        } else {
            startCycle();
        }
    }

    public void onbtnSiguienteClick(View view) {
        // finish() removes this screen from the back stack. onPause stops the timer.
        startActivity(new Intent(leerAr.this, leerAr2.class));
        finish();
    }

    public void onbtnVolverClick(View view) {
        if(timer!=null) {
            // The timer is cancelled here as well, before the next activity starts. onPause would
            // also cancel it.
            timer.cancel();
        }
        startActivity(new Intent(leerAr.this, ArEntradaActivity.class));
        finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(leerAr.this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros." , Toast.LENGTH_LONG).show();
    }
}
