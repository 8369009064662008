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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * This is the second reading screen, with the same syllables in another order. Each syllable is
 * coloured in turn on a CountDownTimer, and its tick interval is the reading speed.
 */
public class leerTa2 extends AppCompatActivity {
    private ViewGroup rootLayout;
    TextView textView; // Declara textView como una variable de clase
    String fullText;
    SpannableStringBuilder[] panels; // Array de opciones a mostrar
    SpannableStringBuilder panelOne, panelTwo, panelThree, panelFour, panelFive;
    CountDownTimer timer;
    private long cycleInterval = 1300;
    ImageView speedNormalIcon, speedFastIcon, speedMaxIcon;

    /**
     * Starts the cycle at the last chosen pace. Because onResume calls it, returning to the screen
     * always restarts at the first panel at the pace of the marked speed icon.
     */
    private void startCycle() {
        // The timer ticks every cycleInterval ms for 10000 ms, then onFinish restarts the same object. The
        // run length only sets when the restart happens.
        timer = new CountDownTimer(cycleInterval == 700 ? 10500 : 10000, cycleInterval) {
            // The counter is a field of the timer object, so it survives the restart in onFinish
            // and the cycle does not jump back to the first panel each run.
            int counter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // The counter wraps after panels.length, which is 5. The branches below only
                // handle 0 to 4, so the array must hold exactly these five panels.
                if (counter == panels.length) {
                    counter = 0; // Vuelve al principio
                }
                if (counter == 0) {
                    textView.setText(panelOne);
                }
                if (counter == 1) {
                    textView.setText(panelTwo);
                }
                if (counter == 2) {
                    textView.setText(panelThree);
                }
                if (counter == 3) {
                    textView.setText(panelFour);
                }
                if (counter == 4) {
                    textView.setText(panelFive);
                }
                counter++;
            }

            @Override
            public void onFinish() {
                // This restarts the timer the field refers to now, not necessarily this instance.
                timer.start();
            }
        };
        timer.start();

    }

    /**
     * This must run before the panels are built, because they copy fullText at creation.
     */
    private void applyTextStyle() {
        // Usar el FontManager para aplicar la fuente configurada al TextView
        FontManager.applyTextViewFont(this, textView);

        // Si la mayúscula normal está habilitada, quitar el allCaps (si lo tiene) y actualizar el texto.
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            // This text keeps the 14-character layout of the mixed-case text, so the offsets in
            // onCreate are still valid.
            fullText = "TE TO TA TU TI";
            textView.setText(fullText);
        }
    }


    /**
     * Runs from onResume because the bars can reappear while the activity is paused. Before
     * Android 11 it uses view flags, and from 11 on it uses the insets controller.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // For Android versions below 11
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Optional: hides navigation bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // For Android versions 11 and above
            getWindow().setDecorFitsSystemWindows(false);
            android.view.WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(android.view.WindowInsets.Type.statusBars() | android.view.WindowInsets.Type.navigationBars());
                // An edge swipe shows the bars for a while before they hide again.
                windowInsetsController.setSystemBarsBehavior(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancelling stops ticks while paused. onResume creates a new timer rather than reusing
        // this one.
        if ( timer != null ) {
            timer.cancel();
        }
        if (timer != null) {
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        startCycle();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ta2);

        rootLayout = findViewById(R.id.leerTa2);

        textView = findViewById(R.id.tvta);
        speedNormalIcon = findViewById(R.id.ivVelocidadNormal);
        speedFastIcon = findViewById(R.id.ivVelocidadAlta);
        speedMaxIcon = findViewById(R.id.ivVelocidadMaxima);
        // This is 14 characters: five two-letter syllables with a single space between each. The
        // span ranges below are counted on this layout.
        fullText = "Te To Ta Tu Ti";

        applyTextStyle();

        panelOne = new SpannableStringBuilder(fullText);
        panelTwo = new SpannableStringBuilder(fullText);
        panelThree = new SpannableStringBuilder(fullText);
        panelFour = new SpannableStringBuilder(fullText);
        panelFive = new SpannableStringBuilder(fullText);

        // Define los colores
        int colorDestacado = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluido = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        // One span object is attached to five separate builders, and each builder keeps its own
        // range for it.
        ForegroundColorSpan colorSpanDestacado = new ForegroundColorSpan(colorDestacado);
        ForegroundColorSpan colorSpanDiluido = new ForegroundColorSpan(colorDiluido);
        // Aplican el color destacado a una palabra distinta en cada panel
        panelOne.setSpan(colorSpanDestacado, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 2 letras y espacio
        // The ranges advance by 3, two letters and a space, so panel n covers n*3 to n*3+3. For
        // example, panelTwo is 3 to 6, "To" plus its space.
        panelTwo.setSpan(colorSpanDestacado, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelThree.setSpan(colorSpanDestacado,6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelFour.setSpan(colorSpanDestacado, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final syllable has no space after it, so its range ends at 14, the text length.
        // Going past it would make setSpan throw IndexOutOfBoundsException.
        panelFive.setSpan(colorSpanDestacado, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Array con las palabras a mostrar
        panels = new SpannableStringBuilder[]{panelOne, panelTwo, panelThree, panelFour, panelFive};

        // Establecer el SpannableStringBuilder en el TextView
        textView.setText(panelOne);
    }
    //-------------------------------------------------------------------------------------
    public void asignarVelocidadNormal(View v) {
        // The old timer must be cancelled first, or two timers would keep changing the panel at
        // different paces.
        if (timer != null) {
            timer.cancel();
        }
        // Crear un nuevo CountDownTimer con velocidad ajustada
        cycleInterval = 1300;
        timer = new CountDownTimer(10000, 1300) {  // 1300 ms por tick
            // A new timer starts at 0, so every speed change shows the first panel again.
            int counter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (counter == panels.length) {
                    counter = 0; // Vuelve al principio
                }
                if (counter == 0) {
                    textView.setText(panelOne);
                }
                if (counter == 1) {
                    textView.setText(panelTwo);
                }
                if (counter == 2) {
                    textView.setText(panelThree);
                }
                if (counter == 3) {
                    textView.setText(panelFour);
                }
                if (counter == 4) {
                    textView.setText(panelFive);
                }
                counter++;
            }

            @Override
            public void onFinish() {
                timer.start();  // Empezar de nuevo cuando el ciclo se complete
            }
        };

        // Cambiar el color de fondo de los botones
        speedNormalIcon.setBackgroundColor(0xFFD0DFFB);
        speedFastIcon.setBackgroundColor(0xFFFFFFFF);
        speedMaxIcon.setBackgroundColor(0xFFFFFFFF);

        // Iniciar el timer después de ajustar la velocidad
        timer.start();
    }

    public void asignarVelocidadAlta(View v) {
        if (timer != null) {
            timer.cancel();  // Cancela el timer actual
        }

        // Crear un nuevo CountDownTimer con velocidad ajustada
        cycleInterval = 1000;
        timer = new CountDownTimer(10000, 1000) {  // 1000 ms por tick
            int counter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (counter == panels.length) {
                    counter = 0; // Vuelve al principio
                }
                if (counter == 0) {
                    textView.setText(panelOne);
                }
                if (counter == 1) {
                    textView.setText(panelTwo);
                }
                if (counter == 2) {
                    textView.setText(panelThree);
                }
                if (counter == 3) {
                    textView.setText(panelFour);
                }
                if (counter == 4) {
                    textView.setText(panelFive);
                }
                counter++;
            }

            @Override
            public void onFinish() {
                timer.start();  // Empezar de nuevo cuando el ciclo se complete
            }
        };

        // Cambiar el color de fondo de los botones
        speedNormalIcon.setBackgroundColor(0xFFFFFFFF);
        speedFastIcon.setBackgroundColor(0xFFD0DFFB);
        speedMaxIcon.setBackgroundColor(0xFFFFFFFF);

        // Iniciar el timer después de ajustar la velocidad
        timer.start();
    }

    public void asignarVelocidadMaxima(View v) {
        if (timer != null) {
            timer.cancel();  // Cancela el timer actual
        }

        // Crear un nuevo CountDownTimer con velocidad ajustada
        cycleInterval = 700;
        timer = new CountDownTimer(10500, 700) {  // 700 ms por tick
            int counter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (counter == panels.length) {
                    counter = 0; // Vuelve al principio
                }
                if (counter == 0) {
                    textView.setText(panelOne);
                }
                if (counter == 1) {
                    textView.setText(panelTwo);
                }
                if (counter == 2) {
                    textView.setText(panelThree);
                }
                if (counter == 3) {
                    textView.setText(panelFour);
                }
                if (counter == 4) {
                    textView.setText(panelFive);
                }
                counter++;
            }

            @Override
            public void onFinish() {
                timer.start();  // Empezar de nuevo cuando el ciclo se complete
            }
        };

        // Cambiar el color de fondo de los botones
        speedNormalIcon.setBackgroundColor(0xFFFFFFFF);
        speedFastIcon.setBackgroundColor(0xFFFFFFFF);
        speedMaxIcon.setBackgroundColor(0xFFD0DFFB);

        // Iniciar el timer después de ajustar la velocidad
        timer.start();
    }


    // Metodo para asignar funcionalidad al boton SIGUIENTE
    public void onbtnSiguienteClick(View view) {
        // onPause cancels the timer when this activity leaves the screen.
        startActivity( new Intent(this, leerTa3.class));
        finish();
    }
    // Metodo para asignar funcionalidad al boton VOLVER
    public void onbtnVolverClick(View view) {
        if ( timer != null ) {
            timer.cancel();
        }
        startActivity( new Intent(this, TaEntradaActivity.class));
        finish();
    }
    // Metodo para asignar funcionalidad al boton HELP
    public void onbtnHelpClick(View view) {
        Toast toast4 =
                Toast.makeText(this,
                        "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG);
        toast4.show();
    }
}
