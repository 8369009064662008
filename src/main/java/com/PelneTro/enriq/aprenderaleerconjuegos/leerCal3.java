/*
 * Runs a one-sentence reading exercise that colors one fragment of the sentence per step, in a
 * 12-step cycle. onCreate builds one SpannableStringBuilder per fragment, each a full copy of the
 * sentence with one colored span, and a CountDownTimer calls advanceSlide on every tick to show
 * the next copy. Three speed buttons each replace the timer with one of a different interval and
 * mark their own icon with the highlight color. onPause cancels and drops the timer, and onResume
 * restarts it at the normal interval while keeping slideIndex. Other buttons show help, open the
 * next exercise or return to the entry screen.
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

public class leerCal3 extends AppCompatActivity {

    private ViewGroup rootLayout;

    TextView primaryText;
    /**
     * The sentence being traced. applyPrimaryText may replace it with an uppercase copy of the
     * same length before the fragments are built from it.
     */
    String lineString;
    /**
     * Null after onPause until onResume creates a new timer, so each speed method checks for null
     * before cancelling.
     */
    CountDownTimer countDownTimer;
    /**
     * The next step of advanceSlide, from 0 to 11; it wraps to 0 when it reaches lineParts.length.
     */
    int slideIndex;
    /**
     * The three speed buttons. The one whose interval is active gets the 0xFFD0DFFB background and
     * the other two get white.
     */
    ImageView speedNormalIcon, speedAltaIcon, speedMaximaIcon;
    SpannableStringBuilder linePart1, linePart2, linePart3, linePart4, linePart5, linePart6, linePart7, linePart8, linePart9
            , linePart10, linePart11, linePart12;
    /**
     * Only its length is used, as the wrap point in advanceSlide, so its 12 entries must match the
     * 12 branches there.
     */
    SpannableStringBuilder[] lineParts;

    private void startTicker() {
        // the timer restarts itself on finish, so the slides keep cycling
        countDownTimer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                advanceSlide();
            }

            public void onFinish() {
                countDownTimer.start();
            }
        };

        countDownTimer.start();
    }//fin startTicker

    /**
     * Applies the shared font settings. When FontManager.allCapsFlag is set, the capitals go into
     * lineString itself, so the fragments built afterwards in onCreate are uppercase. The
     * uppercase sentence keeps the 33-character length, so every span offset stays valid.
     */
    private void applyPrimaryText() {
        FontManager.applyTextViewFont(this, primaryText);
        if (FontManager.allCapsFlag) {
            primaryText.setAllCaps(false);
            lineString = "AQUEL PULPO NO LLEVABA CALCETINES";

            primaryText.setText(lineString);
        }
    }

    /**
     * Shows fragment slideIndex on the single line and then advances. Each step replaces the whole
     * text, so no earlier highlight has to be cleared.
     */
    private void advanceSlide() {
        // When slideIndex reaches 12 it is reset to 0 before anything is shown, so step 0 follows
        // step 11.
        if (slideIndex == lineParts.length) slideIndex = 0;
        if (slideIndex == 0) {
            primaryText.setText(linePart1);
        }
        if (slideIndex == 1) {
            primaryText.setText(linePart2);
        }
        if (slideIndex == 2) {
            primaryText.setText(linePart3);
        }
        if (slideIndex == 3) {
            primaryText.setText(linePart4);
        }
        if (slideIndex == 4) {
            primaryText.setText(linePart5);
        }
        if (slideIndex == 5) {
            primaryText.setText(linePart6);
        }
        if (slideIndex == 6) {
            primaryText.setText(linePart7);
        }
        if (slideIndex == 7) {
            primaryText.setText(linePart8);
        }
        if (slideIndex == 8) {
            primaryText.setText(linePart9);
        }
        if (slideIndex == 9) {
            primaryText.setText(linePart10);
        }
        if (slideIndex == 10) {
            primaryText.setText(linePart11);
        }
        if (slideIndex == 11) {
            primaryText.setText(linePart12);
        }
        slideIndex++;
    }//fin advanceSlide

    /**
     * Hides the action bar and the system bars: below API 30 with the older UI flags on
     * rootLayout, and from API 30 with the window's insets controller, where a swipe shows the
     * bars for a while. It runs in every onResume, so the bars are hidden again whenever the
     * activity comes back.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );

        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController wic = getWindow().getInsetsController();
            if (wic != null) {
                wic.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                wic.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }//fin hideSystemBars

    /**
     * Switches to a 1000 ms interval. It cancels the current timer so that only the new one drives
     * advanceSlide, marks the middle speed icon, and keeps slideIndex so the cycle carries on.
     */
    public void asignarVelocidadAlta(View view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                advanceSlide();
            }

            public void onFinish() {
                countDownTimer.start();
            }
        };

        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedAltaIcon.setBackgroundColor(0xFFD0DFFB);
        speedMaximaIcon.setBackgroundColor(Color.WHITE);

        countDownTimer.start();

    }//fin asignarVelocidadAlta

    public void asignarVelocidadMaxima(View view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Ticks every 700 ms; the 10500 ms length only sets how often the timer restarts itself.
        countDownTimer = new CountDownTimer(10500, 700) {
            public void onTick(long millisUntilFinished) {
                advanceSlide();
            }

            public void onFinish() {
                countDownTimer.start();
            }
        };

        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedAltaIcon.setBackgroundColor(Color.WHITE);
        speedMaximaIcon.setBackgroundColor(0xFFD0DFFB);

        countDownTimer.start();
    }//fin asignarVelocidadMaxima

    /**
     * Returns to the 1300 ms interval, the same one startTicker and onResume use.
     */
    public void asignarVelocidadNormal(View view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                advanceSlide();
            }

            public void onFinish() {
                countDownTimer.start();
            }
        };

        speedNormalIcon.setBackgroundColor(0xFFD0DFFB);
        speedAltaIcon.setBackgroundColor(Color.WHITE);
        speedMaximaIcon.setBackgroundColor(Color.WHITE);

        countDownTimer.start();
    }//fin asignarVelocidadNormal

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cal3);

        rootLayout = (ViewGroup) findViewById(R.id.leerCal3);
        primaryText = (TextView) findViewById(R.id.tv1);
        slideIndex = 0;
        speedNormalIcon = (ImageView) findViewById(R.id.ivVelocidadNormal);
        speedAltaIcon = (ImageView) findViewById(R.id.ivVelocidadAlta);
        speedMaximaIcon = (ImageView) findViewById(R.id.ivVelocidadMaxima);
        // The sentence is in mixed case. applyPrimaryText must run before the fragments are copied
        // from it, because it may replace lineString.
        lineString = "Aquel pulpo no llevaba calcetines";

        applyPrimaryText();

        // Twelve full copies, one per step, so each can hold its own single span.
        linePart1 = new SpannableStringBuilder(lineString);
        linePart2 = new SpannableStringBuilder(lineString);
        linePart3 = new SpannableStringBuilder(lineString);
        linePart4 = new SpannableStringBuilder(lineString);
        linePart5 = new SpannableStringBuilder(lineString);
        linePart6 = new SpannableStringBuilder(lineString);
        linePart7 = new SpannableStringBuilder(lineString);
        linePart8 = new SpannableStringBuilder(lineString);
        linePart9 = new SpannableStringBuilder(lineString);
        linePart10 = new SpannableStringBuilder(lineString);
        linePart11 = new SpannableStringBuilder(lineString);
        linePart12 = new SpannableStringBuilder(lineString);

        int letraColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int letraDiluidaColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsRojo = new ForegroundColorSpan(letraColor);
        ForegroundColorSpan fcsDiluido = new ForegroundColorSpan(letraDiluidaColor);

        //AQUEL
        linePart1.setSpan(fcsRojo, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linePart2.setSpan(fcsRojo, 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //PULPO
        linePart3.setSpan(fcsRojo, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linePart4.setSpan(fcsRojo, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //NO
        linePart5.setSpan(fcsRojo, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //LLEVABA
        linePart6.setSpan(fcsRojo, 15, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linePart7.setSpan(fcsRojo, 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linePart8.setSpan(fcsRojo, 20, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //CALCETINES
        linePart9.setSpan(fcsRojo, 23, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linePart10.setSpan(fcsRojo, 26, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linePart11.setSpan(fcsRojo, 28, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linePart12.setSpan(fcsRojo, 30, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lineParts = new SpannableStringBuilder[]{linePart1, linePart2,
                linePart3, linePart4, linePart5, linePart6,
                linePart7, linePart8, linePart9, linePart10,
                linePart11, linePart12};

        // Shows the first fragment before any tick.
        primaryText.setText(linePart1);
    }//fin onCreate

    @Override
    protected void onPause() {
        // Stops and drops the timer whenever the activity leaves the foreground, so no ticks run
        // while it is hidden; onResume builds a new one.
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer = null;
        }
    }//fin onPause

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Resumes at the 1300 ms interval and keeps slideIndex. The icon highlight goes back to
        // normal speed.
        startTicker();
        speedNormalIcon.setBackgroundColor(0xFFD0DFFB);
        speedAltaIcon.setBackgroundColor(Color.WHITE);
        speedMaximaIcon.setBackgroundColor(Color.WHITE);
    }//fin onResume

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. " +
                "En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }//fin help

    /**
     * Opens leerCal4 and closes this screen; onPause stops the timer as this activity leaves the
     * foreground.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerCal4.class);
        startActivity(intent);
        finish();
    }//fin siguiente

    public void onbtnVolverClick(View view) {
        // Cancels at once before leaving; onPause would also cancel the timer and drop it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Intent intent = new Intent(this, CalEntradaActivity.class);
        startActivity(intent);
        finish();
    }//fin onbtnVolver
}//fin clase
