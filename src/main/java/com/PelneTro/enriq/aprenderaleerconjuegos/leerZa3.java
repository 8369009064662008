/*
 * Plays a syllable-by-syllable reading animation over one sentence. onCreate builds ten styled
 * copies of the sentence, each with one syllable colored, and a CountDownTimer swaps them into the
 * TextView one per tick. onResume hides the system bars and starts the timer at the default
 * interval. Each of the three speed methods cancels the shared timer, replaces it with one at its
 * own interval and marks its icon; onPause cancels and clears the timer, so each resume starts
 * again from the first syllable.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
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

public class leerZa3 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textView;
    /**
     * Text the frames are built from; applyTextStyle may replace it with an uppercase copy of the
     * same length before the frames are made.
     */
    String sentence;
    SpannableStringBuilder frame0,frame1, frame2,frame3, frame4,frame5, frame6,frame7, frame8,frame9;
    /**
     * Holds the same ten frames in reading order; the tick handlers read only its length, to know
     * when to wrap back to the first frame.
     */
    SpannableStringBuilder[] frames;
    CountDownTimer timer;
    ImageView normalSpeedIcon, fastSpeedIcon, maxSpeedIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.leer_za3);

        rootLayout = findViewById(R.id.leerZa3);
        textView = findViewById(R.id.tvza);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        //Establecemos la frase que se va a mostrar en los frames de la animación.
        sentence = "Celia cepilla su zapato";

        //Aplicamos el estilo de texto
        applyTextStyle();

        //Creamos los frames de la animación, resaltando en cada frame una sílaba de la secuencia.
        frame0 = new SpannableStringBuilder(sentence);
        // Each builder copies sentence as it is at this point, so applyTextStyle must run first
        // for the frames to get the uppercase text when the caps flag is set.
        frame1 = new SpannableStringBuilder(sentence);
        frame2 = new SpannableStringBuilder(sentence);
        frame3 = new SpannableStringBuilder(sentence);
        frame4 = new SpannableStringBuilder(sentence);
        frame5 = new SpannableStringBuilder(sentence);
        frame6 = new SpannableStringBuilder(sentence);
        frame7 = new SpannableStringBuilder(sentence);
        frame8 = new SpannableStringBuilder(sentence);
        frame9 = new SpannableStringBuilder(sentence);

        int colorMorada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorVerde = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan letrasMorada = new ForegroundColorSpan(colorMorada);
        ForegroundColorSpan letrasVerde = new ForegroundColorSpan(colorVerde);
        // Offsets are start-inclusive, end-exclusive and fit the 23-character sentence in either
        // case: 0-2 is "Ce", 2-4 "li", 4-5 "a", 6-8 "ce", 8-10 "pi", 10-13 "lla", 14-16 "su",
        // 17-19 "za", 19-21 "pa", 21-23 "to", skipping the spaces at 5, 13 and 16. Any change to
        // the sentence means recomputing all ten ranges.
        frame0.setSpan(letrasMorada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame1.setSpan(letrasMorada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame2.setSpan(letrasMorada, 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame3.setSpan(letrasMorada, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame4.setSpan(letrasMorada, 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame5.setSpan(letrasMorada, 10, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame6.setSpan(letrasMorada, 14, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame7.setSpan(letrasMorada, 17, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame8.setSpan(letrasMorada, 19, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame9.setSpan(letrasMorada, 21, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frames = new SpannableStringBuilder[]{frame0,frame1, frame2,frame3, frame4,frame5, frame6,frame7, frame8,frame9};

        //Mostramos el primer frame
        textView.setText(frame0);

    }

    /**
     * Applies the shared font to the TextView. When FontManager.allCapsFlag is set, it turns off
     * the view's own all-caps and writes the uppercase sentence directly, with the same number of
     * characters, so the span offsets used in onCreate still fit.
     */
    private void applyTextStyle() {
        FontManager.applyTextViewFont(this, textView);

        if (FontManager.allCapsFlag){
            // Desactivamos el allcaps
            textView.setAllCaps(false);

            // Aplicamos la frase en mayúsculas manualmente
            sentence = "CELIA CEPILLA SU ZAPATO";
            textView.setText(sentence);
        }

    }

/**
 * Runs on every return to the screen: it hides the bars, then starts a fresh timer at normal speed
 * and marks the normal icon, since onPause left the timer cancelled and null.
 */
@Override
protected void onResume() {
        super.onResume();

        /**
         *  Ocultamos la barra de estado y la de navegación
         *  SDK inferior a la version android R
         *  SDK version android R o superior
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Ocultamos la barra de acción y la del sistema (SDK < 30)
            if(getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Before API 30 the bars are hidden through view flags on the root layout; the
            // immersive sticky flag lets a swipe show them briefly without leaving full screen.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);

        } else {
            // From API 30 on, the window draws behind the system bars and the insets controller
            // hides them, letting a swipe from the edge bring them back for a moment.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            // Ocultamos la barra de acción (SDK >= 30)
            if(getSupportActionBar()!=null) {
                getSupportActionBar().hide();
            }
        }

    // Iniciamos la animación con la velocidad establecida por defecto
        startAnimation();
        normalSpeedIcon.setBackgroundColor(0xffd0dffb); // Color azul claro
        fastSpeedIcon.setBackgroundColor(0xffffffff);   // Color blanco
        maxSpeedIcon.setBackgroundColor(0xffffffff);    // Color blanco

        }

    /**
     * Builds and starts the default-speed timer: a 10000 ms run with a tick about every 1300 ms.
     * Each tick shows the frame at index i and advances i. When the run ends, onFinish restarts
     * the same timer object, so i carries over and the cycle goes on through all ten frames
     * instead of jumping back to the first.
     */
    private void startAnimation () {
        timer = new CountDownTimer(10000, 1300) {
            // Frame index kept as a field of the anonymous timer, so it survives each restart by
            // onFinish but starts at 0 for every new timer.
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                // Wraps before use so i is within 0 to 9 when the frame is chosen; for example,
                // after frame9 is shown i becomes 10, and the next tick resets it and shows
                // frame0.
                if (i == frames.length) {
                    i = 0;
                }

                // Exactly one of the ten checks matches i, so each tick sets one frame, the same
                // one as frames[i].
                if (i == 0) {
                    textView.setText(frame0);
                }
                if (i == 1) {
                    textView.setText(frame1);
                }
                if (i == 2) {
                    textView.setText(frame2);
                }
                if (i == 3) {
                    textView.setText(frame3);
                }
                if (i == 4) {
                    textView.setText(frame4);
                }
                if (i == 5) {
                    textView.setText(frame5);
                }
                if (i == 6) {
                    textView.setText(frame6);
                }
                if (i == 7) {
                    textView.setText(frame7);
                }
                if (i == 8) {
                    textView.setText(frame8);
                }
                if (i == 9) {
                    textView.setText(frame9);
                }
                i = i + 1;


            }

            @Override
            public void onFinish() {
                // Restarts through the timer field, which refers to this same object while it is
                // the running timer, so the animation loops until it is cancelled.
                timer.start();
            }

        };
        timer.start();

    }

    /**
     * Switches to normal speed, the same 1300 ms tick as startAnimation. The current timer is
     * cancelled first so the old one stops swapping frames, and the new one starts from the first
     * syllable because its i begins at 0.
     */
    public void asignarVelocidadNormal(View view) {
        // Cancel any ongoing animation before starting a new one
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(10000, 1300) {
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                if (i == frames.length) {
                    i = 0;
                }

                if (i == 0) {
                    textView.setText(frame0);
                }
                if (i == 1) {
                    textView.setText(frame1);
                }
                if (i == 2) {
                    textView.setText(frame2);
                }
                if (i == 3) {
                    textView.setText(frame3);
                }
                if (i == 4) {
                    textView.setText(frame4);
                }
                if (i == 5) {
                    textView.setText(frame5);
                }
                if (i == 6) {
                    textView.setText(frame6);
                }
                if (i == 7) {
                    textView.setText(frame7);
                }
                if (i == 8) {
                    textView.setText(frame8);
                }
                if (i == 9) {
                    textView.setText(frame9);
                }
                i = i + 1;


            }

            @Override
            public void onFinish() {
                timer.start();
            }

        };

        // Asignar colores a los íconos de velocidad
        normalSpeedIcon.setBackgroundColor(0xffd0dffb); // Color azul claro
        fastSpeedIcon.setBackgroundColor(0xffffffff);   // Color blanco
        maxSpeedIcon.setBackgroundColor(0xffffffff);    // Color blanco

        // Iniciar la nueva animación con la velocidad normal
        timer.start();



    }

    /**
     * Switches to fast speed: the same frame cycle and 10000 ms run, but a tick about every 1000
     * ms, with the same cancel-first step and restart from the first syllable.
     */
    public void asignarVelocidadAlta(View view) {

        // Cancel any ongoing animation before starting a new one
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(10000, 1000) {
            int i = 0;

            @Override
                    public void onTick(long millisUntilFinished) {

                        if (i == frames.length) {
                            i = 0;
                        }

                        if (i == 0) {
                            textView.setText(frame0);
                        }
                        if (i == 1) {
                            textView.setText(frame1);
                        }
                        if (i == 2) {
                            textView.setText(frame2);
                        }
                        if (i == 3) {
                            textView.setText(frame3);
                        }
                        if (i == 4) {
                            textView.setText(frame4);
                        }
                        if (i == 5) {
                            textView.setText(frame5);
                        }
                        if (i == 6) {
                            textView.setText(frame6);
                        }
                        if (i == 7) {
                            textView.setText(frame7);
                        }
                        if (i == 8) {
                            textView.setText(frame8);
                        }
                        if (i == 9) {
                            textView.setText(frame9);
                        }
                        i = i + 1;


                    }

                    @Override
                    public void onFinish() {
                        timer.start();
                    }

                };

        // Asignar colores a los íconos de velocidad
        normalSpeedIcon.setBackgroundColor(0xffffffff);   // Color blanco
        fastSpeedIcon.setBackgroundColor(0xffd0dffb);    // Color azul claro
        maxSpeedIcon.setBackgroundColor(0xffffffff);    // Color blanco

        // Iniciar la nueva animación con la velocidad alta
        timer.start();

    }

    /**
     * Switches to the fastest speed, a tick about every 700 ms over a 10500 ms run; the frame
     * cycle, cancel-first step and restart from the first syllable match the other speed methods.
     */
    public void asignarVelocidadMaxima(View view) {

        // Cancel any ongoing animation before starting a new one
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(10500, 700) {
            int i = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                if (i == frames.length) {
                    i = 0;
                }

                if (i == 0) {
                    textView.setText(frame0);
                }
                if (i == 1) {
                    textView.setText(frame1);
                }
                if (i == 2) {
                    textView.setText(frame2);
                }
                if (i == 3) {
                    textView.setText(frame3);
                }
                if (i == 4) {
                    textView.setText(frame4);
                }
                if (i == 5) {
                    textView.setText(frame5);
                }
                if (i == 6) {
                    textView.setText(frame6);
                }
                if (i == 7) {
                    textView.setText(frame7);
                }
                if (i == 8) {
                    textView.setText(frame8);
                }
                if (i == 9) {
                    textView.setText(frame9);
                }
                i = i + 1;

            }

            @Override
            public void onFinish() {
                timer.start();
            }

        };

// Asignar colores a los íconos de velocidad
        normalSpeedIcon.setBackgroundColor(0xffffffff);   // Color blanco
        fastSpeedIcon.setBackgroundColor(0xffffffff);    // Color blanco
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);    // Color azul claro

        // Iniciar la nueva animación con la velocidad máxima
        timer.start();

    }

    /**
     * Once the timer is cleared here, the speed methods skip their cancel step, and onResume
     * creates a new timer.
     */
    @Override
    protected void onPause() {
        super.onPause();

        /**
         * Cancelamos la animación al salir de la actividad para que no se quede el timer funcionando y corriendo en segundo plano
         */
        if(timer != null ) {
            timer.cancel();
        }
        if (timer != null) {
            timer = null;
        }

    }



    /**
     * Opens leerZa4 and closes this screen; the running timer is stopped by onPause as the
     * activity goes away.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerZa4.class);
        startActivity(intent);
        finish();
    }

    /**
     * The timer is cancelled here and then set to null by onPause once the activity finishes.
     */
    public void onbtnVolverClick(View view) {
        // Antes de volver al ZaEntradaActivity, cancelar la animación si todavía está en curso
        if (timer != null) {
            timer.cancel();
        }
        Intent intent = new Intent(this, ZaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the same help text as leerZa4 in a long toast.
     */
    public void onbtnHelpClick(View view) {
        String mensaje = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";

        int duracion = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(this, mensaje, duracion);
        toast.show();
    }

    }
