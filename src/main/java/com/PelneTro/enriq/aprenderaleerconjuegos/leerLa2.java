/*
 * Shows the line "Le Li Lo La Lu" in one TextView and moves a coloured highlight across its five
 * syllables on a repeating timer, so the reader follows one syllable at a time. onCreate builds
 * five copies of the line, each with one syllable coloured. onResume starts the loop at normal
 * speed. The three speed handlers replace the timer with one that ticks faster or slower and mark
 * the chosen speed icon. The timer lives in paraVeloz, which onPause cancels and clears, so every
 * resume starts a new loop from the first syllable.
 */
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

public class leerLa2 extends AppCompatActivity {

    /**
     * Root view of the layout, used only before Android 11 to carry the legacy system UI flags.
     */
    private ViewGroup mTopLevelLayout;
    ImageView mivVelocidadNormal;
    ImageView mivVelocidadAlta;
    ImageView mivVelocidadMaxima;
    TextView tvla;
    SpannableStringBuilder la1;
    SpannableStringBuilder la2;
    SpannableStringBuilder la3;
    SpannableStringBuilder la4;
    SpannableStringBuilder la5;
    /**
     * Holds the highlighted copies in display order. The tick callbacks read only its length to
     * know when to wrap, so it must be filled in onCreate before any timer starts.
     */
    SpannableStringBuilder[] las;
    String texto;
    /**
     * The single highlight loop. Each speed handler cancels it before replacing it, so a speed
     * change does not leave two loops writing to tvla.
     */
    CountDownTimer paraVeloz;

    /**
     * Starts the normal-speed loop: a 10 s countdown that ticks about every 1.3 s and shows the
     * next highlighted copy on each tick.
     */
    private void llamarCountDownTimer() {
        paraVeloz = new CountDownTimer(10000,1300) {
            // Index of the copy to show next. It belongs to the timer object, so it carries over
            // when onFinish restarts the same timer, and the cycle continues instead of jumping
            // back to la1.
            int i;
            public void onTick(long millisUntilFinished) {
                // Wraps after the last copy. With five copies, ticks show la1 to la5; on the sixth
                // tick i is 5, is reset to 0, and la1 is shown again.
                if (i==las.length) {
                    i=0;
                }
                if (i == 0) {
                    tvla.setText(la1);
                }
                if (i == 1) {
                    tvla.setText(la2);
                }
                if (i == 2) {
                    tvla.setText(la3);
                }
                if (i == 3) {
                    tvla.setText(la4);
                }
                if (i == 4) {
                    tvla.setText(la5);
                }
                i++;
            }
            // Restarting the same timer makes the 10 s countdown endless. It stops only when
            // cancel() is called on it.
            public void onFinish() {
                paraVeloz.start();
            }
        }.start();
    }

    /**
     * Applies the shared font to tvla. When FontManager.allCapsFlag is set, it replaces texto with
     * the upper-case form of the line, written in capitals while the view's own all-caps transform
     * is off. Both forms are 14 characters with the syllables at the same positions, so the span
     * offsets in onCreate fit either one. The setText here is later replaced by la1 in onCreate.
     */
    private void setLetraTitulo() {

        FontManager.applyTextViewFont(this, tvla);
        if (FontManager.allCapsFlag) { // si quiero letras en MAYÚSCULA
            tvla.setAllCaps(false);
            texto = "LE LI LO LA LU";   // 14 letras
            tvla.setText(texto);
        }
    }

    /**
     * Hides the action bar and the system bars. Before API 30 (R) this uses legacy flags on the
     * root layout. From R on it uses the window's WindowInsetsController, where a swipe shows the
     * bars briefly.
     */
    private void hideSystemUI() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Se oculta la ActionBar de la App. Es un método de AppCompactActivity
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Resto de componentes del sistema
            mTopLevelLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Lets the content lay out behind the area the bars occupied once they are hidden.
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

    /**
     * Switches to the fast loop. It cancels the current timer, builds a 10 s timer with a 1 s tick
     * (about ten ticks per run, two passes over five copies), marks only the fast icon and starts
     * the timer. The new timer has its own i starting at 0, so the highlight restarts at la1. The
     * view argument is not used.
     */
    public void asignarVelocidadAlta(View view) {
        if (paraVeloz != null) {
            paraVeloz.cancel();
        }
        paraVeloz = new CountDownTimer(10000,1000) {
            int i;
            public void onTick(long millisUntilFinished) {
                if (i==las.length) {
                    i=0;
                }
                if (i == 0) {
                    tvla.setText(la1);
                }
                if (i == 1) {
                    tvla.setText(la2);
                }
                if (i == 2) {
                    tvla.setText(la3);
                }
                if (i == 3) {
                    tvla.setText(la4);
                }
                if (i == 4) {
                    tvla.setText(la5);
                }
                i++;
            }
            public void onFinish() {
                paraVeloz.start();
            }
        };
        mivVelocidadNormal.setBackgroundColor(Color.WHITE);
        mivVelocidadAlta.setBackgroundColor(0xFFD0DFFB);
        mivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        paraVeloz.start();
    }

    /**
     * Works like asignarVelocidadAlta but with a 0.7 s tick over 10.5 s. That gives about fifteen
     * ticks per run, which is three passes over the five copies.
     */
    public void asignarVelocidadMaxima(View view) {
        if (paraVeloz != null) {
            paraVeloz.cancel();
        }
        paraVeloz = new CountDownTimer(10500, 700) {
            int i;
            public void onTick(long millisUntilFinished) {
                if (i==las.length) {
                    i=0;
                }
                if (i == 0) {
                    tvla.setText(la1);
                }
                if (i == 1) {
                    tvla.setText(la2);
                }
                if (i == 2) {
                    tvla.setText(la3);
                }
                if (i == 3) {
                    tvla.setText(la4);
                }
                if (i == 4) {
                    tvla.setText(la5);
                }
                i++;
            }
            public void onFinish() {
                paraVeloz.start();
            }
        };
        mivVelocidadNormal.setBackgroundColor(Color.WHITE);
        mivVelocidadAlta.setBackgroundColor(Color.WHITE);
        mivVelocidadMaxima.setBackgroundColor(0xFFD0DFFB);
        paraVeloz.start();
    }

    /**
     * Restores the 1.3 s tick that onResume starts with and marks only the normal icon.
     */
    public void asignarVelocidadNormal(View view) {
        if (paraVeloz != null) {
            paraVeloz.cancel();
        }
        paraVeloz = new CountDownTimer(10000,1300) {
            int i;
            public void onTick(long millisUntilFinished) {
                if (i==las.length) {
                    i=0;
                }
                if (i == 0) {
                    tvla.setText(la1);
                }
                if (i == 1) {
                    tvla.setText(la2);
                }
                if (i == 2) {
                    tvla.setText(la3);
                }
                if (i == 3) {
                    tvla.setText(la4);
                }
                if (i == 4) {
                    tvla.setText(la5);
                }
                i++;
            }
            public void onFinish() {
                paraVeloz.start();
            }
        };
        mivVelocidadNormal.setBackgroundColor(0xFFD0DFFB);
        mivVelocidadAlta.setBackgroundColor(Color.WHITE);
        mivVelocidadMaxima.setBackgroundColor(Color.WHITE);
        paraVeloz.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views first, then texto, then setLetraTitulo, which may replace
        // texto. Only after that are the copies built, so they use the final casing.
        setContentView(R.layout.leer_la2);

        mTopLevelLayout = findViewById(R.id.leerLa2);
        tvla = findViewById(R.id.tvla);

        // Se recuperan los ImageView de velocidad
        mivVelocidadNormal = findViewById(R.id.ivVelocidadNormal);
        mivVelocidadAlta = findViewById(R.id.ivVelocidadAlta);
        mivVelocidadMaxima = findViewById(R.id.ivVelocidadMaxima);

        texto = "Le Li Lo La Lu";

        // Tipo de letra
        setLetraTitulo();

        la1 = new SpannableStringBuilder(texto);
        la2 = new SpannableStringBuilder(texto);
        la3 = new SpannableStringBuilder(texto);
        la4 = new SpannableStringBuilder(texto);
        la5 = new SpannableStringBuilder(texto);
        int letrasDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int letrasDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        // The same span object is attached to every copy, with a different range in each.
        ForegroundColorSpan resaltadoLeerLa = new ForegroundColorSpan(letrasDestacada);
        ForegroundColorSpan diluidoLeerLa = new ForegroundColorSpan(letrasDiluida);
        // Offsets in the 14-character line: la1 colours 0–3 "Le ", la2 3–6 "Li ", la3 6–9 "Lo ",
        // la4 9–12 "La ", and la5 12–14 "Lu", which has no trailing space.
        la1.setSpan(resaltadoLeerLa, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        la2.setSpan(resaltadoLeerLa, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        la3.setSpan(resaltadoLeerLa, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        la4.setSpan(resaltadoLeerLa, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        la5.setSpan(resaltadoLeerLa, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        las = new SpannableStringBuilder[]{la1,la2,la3,la4,la5};

        // Shows the first syllable highlighted until the timer's first tick replaces it.
        tvla.setText(la1);

    }

    @Override
    protected void onResume() {
        // Runs after onCreate and after every return from onPause, which cleared paraVeloz. A new
        // normal-speed loop therefore starts from la1, and the icons reset to normal whatever
        // speed was chosen before.
        super.onResume();
        hideSystemUI(); // Ocultamos ActionBar y resto de componentes del dispositivo

        llamarCountDownTimer();
        mivVelocidadNormal.setBackgroundColor(0xFFD0DFFB);
        mivVelocidadAlta.setBackgroundColor(Color.WHITE);
        mivVelocidadMaxima.setBackgroundColor(Color.WHITE);

    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",Toast.LENGTH_LONG).show();

    }
    /**
     * Opens leerLa3 and closes this screen. The running loop is cancelled in onPause as this
     * activity leaves the foreground.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerLa3.class));
        finish();
    }

    /**
     * Cancels the loop before returning to LaEntradaActivity and closing this screen.
     */
    public void onbtnVolverClick(View view) {
        if (paraVeloz != null) {
            paraVeloz.cancel();
        }
        startActivity(new Intent(this,LaEntradaActivity.class));
        finish();
    }

    @Override
    protected void onPause() {
        // Cancels and drops the timer when the screen leaves the foreground, so no tick updates
        // tvla while it is hidden and onResume can start a new loop.
        super.onPause();
        if (paraVeloz != null) {
            paraVeloz.cancel();
        }
        if (paraVeloz != null) {
            paraVeloz = null;
        }
    }
}
