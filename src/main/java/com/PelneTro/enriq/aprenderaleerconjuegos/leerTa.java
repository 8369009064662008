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
 * Shows one line of five syllables and colours one syllable at a time, moving on at each tick of a
 * CountDownTimer. The tick interval sets the reading speed.
 */
public class leerTa extends AppCompatActivity {
    private ViewGroup rootLayout;
    TextView textView; // Declara textView como una variable de clase
    String fullText;
    SpannableStringBuilder[] panels; // Array de opciones a mostrar
    SpannableStringBuilder panel0, panelOne, panelTwo, panelThree, panelFour;
    CountDownTimer timer;
    ImageView speedNormalIcon, speedFastIcon, speedMaxIcon;

    /**
     * Starts the cycle at the 1300 ms pace. It runs on every onResume, so after a pause the cycle
     * starts again at the first panel at this pace, and onResume marks the normal icon again.
     */
    private void startCycle() {
        // The run lasts 10000 ms with a tick every 1300 ms. onFinish restarts this same object, so
        // the run length only sets when the restart happens, not the order of the panels.
        timer = new CountDownTimer(10000, 1300) {
            // The counter is kept in the timer object, not in onTick, so it survives timer.start()
            // in onFinish. The highlight carries on where it was instead of going back to the
            // first panel.
            int counter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // The counter wraps after the fifth panel. The branches below only handle 0 to 4,
                // so panels must keep exactly these five entries.
                if (counter == panels.length) {
                    counter = 0; // Vuelve al principio
                }
                if (counter == 0) {
                    textView.setText(panel0);
                }
                if (counter == 1) {
                    textView.setText(panelOne);
                }
                if (counter == 2) {
                    textView.setText(panelTwo);
                }
                if (counter == 3) {
                    textView.setText(panelThree);
                }
                if (counter == 4) {
                    textView.setText(panelFour);
                }
                counter++;
            }

            @Override
            public void onFinish() {
                // This restarts through the field, so it restarts whatever timer the field holds
                // at that moment.
                timer.start();
            }
        };
        timer.start();

    }

    /**
     * This must run before onCreate builds the panels, because each panel copies fullText when it
     * is created.
     */
    private void applyTextStyle() {
        // Usar el FontManager para aplicar la fuente configurada al TextView
        FontManager.applyTextViewFont(this, textView);

        // Si la mayúscula normal está habilitada, quitar el allCaps (si lo tiene) y actualizar el texto.
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            // The upper-case text has the same length and syllable positions as the lower-case
            // one, so the span offsets in onCreate still fit.
            fullText = "TO TE TU TI TA";
            textView.setText(fullText);
        }
    }


    /**
     * Runs from onResume because the system bars can come back while the activity is paused. Below
     * Android 11 it uses the older view flags, and from 11 on it uses the WindowInsetsController.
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
                // A swipe from the edge shows the bars only for a while, then they hide again.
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

        // Cancelling stops further ticks, so nothing updates the TextView while paused. onResume
        // then builds a fresh timer.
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
        speedNormalIcon.setBackgroundColor(0xFFD0DFFB);
        speedFastIcon.setBackgroundColor(0xFFFFFFFF);
        speedMaxIcon.setBackgroundColor(0xFFFFFFFF);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ta);

        rootLayout = findViewById(R.id.leerTa);

        textView = findViewById(R.id.tvta);
        speedNormalIcon = findViewById(R.id.ivVelocidadNormal);
        speedFastIcon = findViewById(R.id.ivVelocidadAlta);
        speedMaxIcon = findViewById(R.id.ivVelocidadMaxima);
        // This text is 14 characters: five two-letter syllables with one space between each. The
        // span offsets below depend on this layout.
        fullText = "to te tu ti ta";

        applyTextStyle();

        panel0 = new SpannableStringBuilder(fullText);
        panelOne = new SpannableStringBuilder(fullText);
        panelTwo = new SpannableStringBuilder(fullText);
        panelThree = new SpannableStringBuilder(fullText);
        panelFour = new SpannableStringBuilder(fullText);

        // Define los colores
        int colorDestacado = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluido = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        // The same span object is set on five separate builders. Each builder keeps its own range
        // for it, so every panel still colours its own syllable.
        ForegroundColorSpan colorSpanDestacado = new ForegroundColorSpan(colorDestacado);
        ForegroundColorSpan colorSpanDiluido = new ForegroundColorSpan(colorDiluido);
        // Aplican el color destacado a una palabra distinta en cada panel
        panel0.setSpan(colorSpanDestacado, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 2 letras y espacio
        // The ranges step by 3, so syllable n covers n*3 to n*3+3. For example, the second one is
        // 3 to 6, which is "te" plus its space.
        panelOne.setSpan(colorSpanDestacado, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelTwo.setSpan(colorSpanDestacado, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panelThree.setSpan(colorSpanDestacado,9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last syllable has no trailing space, so its range ends at 14, the text length. An
        // end of 15 would make setSpan throw IndexOutOfBoundsException.
        panelFour.setSpan(colorSpanDestacado, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Array con las palabras a mostrar
        panels = new SpannableStringBuilder[]{panel0, panelOne, panelTwo, panelThree, panelFour};

        // Establecer el SpannableStringBuilder en el TextView
        textView.setText(panel0);
    }
    //-------------------------------------------------------------------------------------
    public void asignarVelocidadNormal(View v) {
        // Cancel first, or the old timer keeps ticking and both timers take turns setting panels
        // at different paces.
        if (timer != null) {
            timer.cancel();
        }
        // Crear un nuevo CountDownTimer con velocidad ajustada
        timer = new CountDownTimer(10000, 1300) {  // 1300 ms por tick
            // A new timer starts at 0, so changing speed always goes back to the first panel.
            int counter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (counter == panels.length) {
                    counter = 0; // Vuelve al principio
                }
                if (counter == 0) {
                    textView.setText(panel0);
                }
                if (counter == 1) {
                    textView.setText(panelOne);
                }
                if (counter == 2) {
                    textView.setText(panelTwo);
                }
                if (counter == 3) {
                    textView.setText(panelThree);
                }
                if (counter == 4) {
                    textView.setText(panelFour);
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
        timer = new CountDownTimer(10000, 1000) {  // 1000 ms por tick
            int counter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (counter == panels.length) {
                    counter = 0; // Vuelve al principio
                }
                if (counter == 0) {
                    textView.setText(panel0);
                }
                if (counter == 1) {
                    textView.setText(panelOne);
                }
                if (counter == 2) {
                    textView.setText(panelTwo);
                }
                if (counter == 3) {
                    textView.setText(panelThree);
                }
                if (counter == 4) {
                    textView.setText(panelFour);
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
        timer = new CountDownTimer(10500, 700) {  // 700 ms por tick
            int counter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (counter == panels.length) {
                    counter = 0; // Vuelve al principio
                }
                if (counter == 0) {
                    textView.setText(panel0);
                }
                if (counter == 1) {
                    textView.setText(panelOne);
                }
                if (counter == 2) {
                    textView.setText(panelTwo);
                }
                if (counter == 3) {
                    textView.setText(panelThree);
                }
                if (counter == 4) {
                    textView.setText(panelFour);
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
        // onPause cancels the timer as this activity leaves the screen.
        startActivity( new Intent(this, leerTa2.class));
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
