/*
 * Runs a reading exercise on two lines of Spanish text, lighting up one fragment at a time in a
 * fixed cycle of 24 steps. onCreate builds one SpannableStringBuilder per fragment, each a copy of
 * its whole sentence with one colored span. A CountDownTimer started from onResume calls
 * advanceSlide on every tick to put the next copy on screen. The tick interval follows speedLevel,
 * which the speed button cycles through three values; onPause cancels and drops the timer, so each
 * resume starts a new one while slideIndex carries on where it stopped. Other buttons open the
 * next exercise or return to the entry screen.
 */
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

public class leerCal2 extends AppCompatActivity {

    /**
     * Root view of the layout, used only below API 30 as the view that receives the system UI
     * flags in hideSystemBars.
     */
    private ViewGroup rootLayout;

    TextView primaryText, secondaryText;
    /**
     * The running ticker. It is null after onPause until onResume creates a new one, which is why
     * every speed method checks for null before cancelling.
     */
    CountDownTimer countDownTimer;
    /**
     * slideIndex is the next step of advanceSlide, from 0 to 23, and wraps to 0 when it reaches
     * segments.length. speedLevel is 0 for the 1300 ms interval, 1 for 1000 ms and 2 for 700 ms;
     * the speed button never leaves it at 3.
     */
    int slideIndex, speedLevel;
    ImageView speedIcon;

    /**
     * The full sentences, shown plain on whichever line is not being traced. showInitialNames may
     * replace them with uppercase copies before onCreate builds the fragments from them.
     */
    String miguelString, angelString, meterString, dejarString;
    SpannableStringBuilder miguelPart1, miguelPart2, miguelPart3, miguelPart4, miguelPart5;
    SpannableStringBuilder angelPart1, angelPart2, angelPart3, angelPart4, angelPart5;
    SpannableStringBuilder meterPart1, meterPart2, meterPart3, meterPart4, meterPart5, meterPart6, meterPart7;
    SpannableStringBuilder dejarPart1, dejarPart2, dejarPart3, dejarPart4, dejarPart5, dejarPart6, dejarPart7;
    /**
     * Only its length is used, as the wrap point in advanceSlide. Its 24 entries must match the 24
     * branches there, or the cycle would wrap before the last branch or hold the last screen for
     * extra ticks.
     */
    SpannableStringBuilder[] segments;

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
     * Applies the shared font settings to both lines.
     */
    private void showInitialNames() {
        FontManager.applyTextViewFont(this, primaryText);
        FontManager.applyTextViewFont(this, secondaryText);
        // The capitals are written into the strings themselves rather than applied by the view, so
        // the fragments built afterwards in onCreate carry uppercase text. Each uppercase sentence
        // has the same length as its mixed-case form (15, 14, 18 and 17 characters), so every span
        // offset in onCreate stays valid.
        if (FontManager.allCapsFlag) {
            primaryText.setAllCaps(false);
            secondaryText.setAllCaps(false);
            miguelString = "ME LLAMO MIGUEL";
            angelString = "ME LLAMO ÁNGEL";
            meterString = "TE VOY A METER GOL";
            dejarString = "NO TE VOY A DEJAR";
            primaryText.setText(miguelString);
            secondaryText.setText(angelString);
        }
    }

    /**
     * Shows step slideIndex and then advances it. Steps 0 to 4 trace the first sentence on
     * primaryText while secondaryText shows the second sentence plain. Steps 5 to 9 trace the
     * second sentence while the first goes back to plain. Steps 10 to 23 repeat that pattern for
     * the third and fourth sentences, with 7 fragments each.
     */
    private void advanceSlide() {
        // When slideIndex reaches 24 it is reset to 0 before anything is shown, so step 0 follows
        // step 23.
        if (slideIndex == segments.length) slideIndex = 0;
        if (slideIndex == 0) {
            primaryText.setText(miguelPart1);
            // Step 0 also puts the plain second sentence back in place of the last fourth-sentence
            // fragment that step 23 left there.
            secondaryText.setText(angelString);
        }
        if (slideIndex == 1) {
            primaryText.setText(miguelPart2);
        }
        if (slideIndex == 2) {
            primaryText.setText(miguelPart3);
        }
        if (slideIndex == 3) {
            primaryText.setText(miguelPart4);
        }
        if (slideIndex == 4) {
            primaryText.setText(miguelPart5);
        }
        if (slideIndex == 5) {
            secondaryText.setText(angelPart1);
            // Returns the first line to plain text so that only one line carries a highlight at a
            // time.
            primaryText.setText(miguelString);
        }
        if (slideIndex == 6) {
            secondaryText.setText(angelPart2);
        }
        if (slideIndex == 7) {
            secondaryText.setText(angelPart3);
        }
        if (slideIndex == 8) {
            secondaryText.setText(angelPart4);
        }
        if (slideIndex == 9) {
            secondaryText.setText(angelPart5);
        }

        if (slideIndex == 10) {
            primaryText.setText(meterPart1);
            // Switches the second line to the plain fourth sentence, replacing the second-sentence
            // fragment left by step 9.
            secondaryText.setText(dejarString);
        }
        if (slideIndex == 11) {
            primaryText.setText(meterPart2);
        }
        if (slideIndex == 12) {
            primaryText.setText(meterPart3);
        }
        if (slideIndex == 13) {
            primaryText.setText(meterPart4);
        }
        if (slideIndex == 14) {
            primaryText.setText(meterPart5);
        }
        if (slideIndex == 15) {
            primaryText.setText(meterPart6);
        }
        if (slideIndex == 16) {
            primaryText.setText(meterPart7);
        }
        if (slideIndex == 17) {
            secondaryText.setText(dejarPart1);
            // Returns the third sentence to plain text while the fourth sentence starts being
            // traced.
            primaryText.setText(meterString);
        }
        if (slideIndex == 18) {
            secondaryText.setText(dejarPart2);
        }
        if (slideIndex == 19) {
            secondaryText.setText(dejarPart3);
        }
        if (slideIndex == 20) {
            secondaryText.setText(dejarPart4);
        }
        if (slideIndex == 21) {
            secondaryText.setText(dejarPart5);
        }
        if (slideIndex == 22) {
            secondaryText.setText(dejarPart6);
        }
        if (slideIndex == 23) {
            secondaryText.setText(dejarPart7);
        }
        slideIndex++;

    }//fin advanceSlide

    /**
     * Hides the action bar, status bar and navigation bar. Below Android 11 (API 30) it sets the
     * older system UI flags on rootLayout. From API 30 it lets the content draw behind the bars
     * and hides them through the window's insets controller, and a swipe shows them for a while.
     * It runs from onResume, so the bars are hidden again each time the activity returns to the
     * foreground.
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
     * Replaces the running timer with one that ticks every 1000 ms. Cancelling first stops the old
     * timer from also calling advanceSlide. slideIndex is left as it is, so the cycle keeps its
     * place.
     */
    public void startMediumSpeed() {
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

        countDownTimer.start();
    }//fin startMediumSpeed

    public void startHighSpeed() {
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

        countDownTimer.start();
    }//fin startHighSpeed

    /**
     * Uses the same 1300 ms interval as startTicker, but cancels first because the speed button
     * reaches it while a timer is already running.
     */
    public void startLowSpeed() {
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

        countDownTimer.start();
    }//fin startLowSpeed

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cal2);

        rootLayout = (ViewGroup) findViewById(R.id.leerCal2);
        primaryText = (TextView) findViewById(R.id.tv1);
        secondaryText = (TextView) findViewById(R.id.tv2);
        slideIndex = 0;
        speedLevel = 0;
        speedIcon = (ImageView) findViewById(R.id.ivVelocidad);
        // These sentences are in mixed case. showInitialNames may replace them, so it must run
        // before the fragments are copied from these fields.
        miguelString = "Me llamo Miguel";
        angelString = "Me llamo Ángel";
        meterString = "Te voy a meter gol";
        dejarString = "No te voy a dejar";

        showInitialNames();

        // Each fragment is a separate copy of the whole sentence, so each can carry its own single
        // span without affecting the others.
        miguelPart1 = new SpannableStringBuilder(miguelString);
        miguelPart2 = new SpannableStringBuilder(miguelString);
        miguelPart3 = new SpannableStringBuilder(miguelString);
        miguelPart4 = new SpannableStringBuilder(miguelString);
        miguelPart5 = new SpannableStringBuilder(miguelString);

        angelPart1 = new SpannableStringBuilder(angelString);
        angelPart2 = new SpannableStringBuilder(angelString);
        angelPart3 = new SpannableStringBuilder(angelString);
        angelPart4 = new SpannableStringBuilder(angelString);
        angelPart5 = new SpannableStringBuilder(angelString);

        meterPart1 = new SpannableStringBuilder(meterString);
        meterPart2 = new SpannableStringBuilder(meterString);
        meterPart3 = new SpannableStringBuilder(meterString);
        meterPart4 = new SpannableStringBuilder(meterString);
        meterPart5 = new SpannableStringBuilder(meterString);
        meterPart6 = new SpannableStringBuilder(meterString);
        meterPart7 = new SpannableStringBuilder(meterString);

        dejarPart1 = new SpannableStringBuilder(dejarString);
        dejarPart2 = new SpannableStringBuilder(dejarString);
        dejarPart3 = new SpannableStringBuilder(dejarString);
        dejarPart4 = new SpannableStringBuilder(dejarString);
        dejarPart5 = new SpannableStringBuilder(dejarString);
        dejarPart6 = new SpannableStringBuilder(dejarString);
        dejarPart7 = new SpannableStringBuilder(dejarString);

        int letraCol = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int letraDiluidaCol = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int highlightYellow = ContextCompat.getColor(this, R.color.colorAccent);
        int highlightFloral = ContextCompat.getColor(this, R.color.colorVioletaClaro);
        ForegroundColorSpan fcsRojo = new ForegroundColorSpan(letraCol);
        ForegroundColorSpan fcsDiluido = new ForegroundColorSpan(letraDiluidaCol);
        ForegroundColorSpan fcsHighLightYellow = new ForegroundColorSpan(highlightYellow);
        ForegroundColorSpan fcsHighLightFloral = new ForegroundColorSpan(highlightFloral);

        //MIGUEL
        miguelPart1.setSpan(fcsRojo, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // On "Me llamo Miguel" the offsets pick out Me, lla, mo, Mi and guel. End offsets are
        // exclusive, so 3 to 6 covers characters 3, 4 and 5, and the spaces at 2 and 8 are never
        // colored.
        miguelPart2.setSpan(fcsRojo, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        miguelPart3.setSpan(fcsRojo, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        miguelPart4.setSpan(fcsRojo, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        miguelPart5.setSpan(fcsRojo, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //ANGEL
        angelPart1.setSpan(fcsHighLightYellow, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The split is the same as for the first sentence up to offset 11. The last fragment ends
        // at 14 because "Ángel" is one letter shorter than "Miguel", giving Án and then gel.
        angelPart2.setSpan(fcsHighLightYellow, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        angelPart3.setSpan(fcsHighLightYellow, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        angelPart4.setSpan(fcsHighLightYellow, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        angelPart5.setSpan(fcsHighLightYellow, 11, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //METER
        meterPart1.setSpan(fcsRojo, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // On "Te voy a meter gol" the fragments are Te, vo, y, a, me, ter and gol; the spaces at
        // 2, 6, 8 and 14 stay uncolored.
        meterPart2.setSpan(fcsRojo, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        meterPart3.setSpan(fcsRojo, 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        meterPart4.setSpan(fcsRojo, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        meterPart5.setSpan(fcsRojo, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        meterPart6.setSpan(fcsRojo, 11, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        meterPart7.setSpan(fcsRojo, 15, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //DEJAR
        dejarPart1.setSpan(fcsHighLightYellow, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // On "No te voy a dejar" the fragments are No, te, vo, y, a, de and jar.
        dejarPart2.setSpan(fcsHighLightYellow, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dejarPart3.setSpan(fcsHighLightYellow, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dejarPart4.setSpan(fcsHighLightYellow, 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dejarPart5.setSpan(fcsHighLightYellow, 10, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dejarPart6.setSpan(fcsHighLightYellow, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dejarPart7.setSpan(fcsHighLightYellow, 14, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        segments = new SpannableStringBuilder[]{miguelPart1, miguelPart2,
                miguelPart3, miguelPart4, miguelPart5, angelPart1,
                angelPart2, angelPart3, angelPart4, angelPart5,
                meterPart1, meterPart2, meterPart3, meterPart4, meterPart5, meterPart6, meterPart7,
                dejarPart1, dejarPart2, dejarPart3, dejarPart4, dejarPart5, dejarPart6, dejarPart7};

        // Shows the first fragment before any tick. secondaryText is set by step 0 of
        // advanceSlide, or earlier by showInitialNames when capitals are on.
        primaryText.setText(miguelPart1);

    }//fin onCreate

    @Override
    protected void onPause() {
        // Stops and drops the timer whenever the activity leaves the foreground, including when a
        // button opens another screen, so no ticks run while it is hidden. onResume then builds a
        // fresh timer.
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
        // Resumes at the interval that speedLevel stands for. slideIndex is kept, so the cycle does
        // not restart.
        if (speedLevel == 1) {
            // Resumes at the interval that speedLevel stands for.
            startMediumSpeed();
        } else if (speedLevel == 2) {
            startHighSpeed();
        } else {
            startTicker();
        }
    }

    /**
     * Opens leerCal3 and closes this screen; onPause stops the timer as this activity leaves the
     * foreground.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerCal3.class);
        startActivity(intent);
        finish();
    }//fin siguiente

    /**
     * Each press moves speedLevel up by one and starts the matching timer, and an icon and a toast
     * name the new speed. For example, from 2 a press reaches 3, switches to the 1300 ms interval
     * and stores 0, so the next press goes to 1000 ms again.
     */
    public void onbtnVelocidadClick(View view) {
        speedLevel++;

        if (speedLevel == 1) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_alta);
            startMediumSpeed();
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 2) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_maxima);
            startHighSpeed();
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 3) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_normal);
            startLowSpeed();
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            speedLevel = 0;
        }
    }//fin btnVelocidad

    public void onbtnVolverClick(View view) {
        // Cancels at once before leaving; onPause would also cancel the timer and drop it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Intent intent = new Intent(this, CalEntradaActivity.class);
        startActivity(intent);
        finish();
    }//fin volver
}//fin class
