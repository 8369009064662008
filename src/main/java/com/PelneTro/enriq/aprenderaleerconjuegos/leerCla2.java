/*
 * Runs a timed syllable-reading drill over eight words, showing one word at a time with one
 * syllable coloured while the other seven views show their plain words. onCreate builds a
 * span-coloured copy of each word for every syllable. onResume hides the system bars and starts a
 * repeating CountDownTimer, and each tick calls advanceWordFrame, which turns the shared step
 * counter into the frame to show. The speed button swaps the timer for one with a shorter or
 * longer interval without resetting step, and onPause cancels and clears the timer. The back and
 * next handlers open ClaEntradaActivity or leerCla3 and finish this screen.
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

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

public class leerCla2 extends AppCompatActivity {

    /**
     * Each view holds one fixed word. View order differs from drill order: view 5 (calvo) is the
     * second word played, and view 2 (clínica) is the third.
     */
    TextView wordView1;
    TextView wordView2;
    TextView wordView3;
    TextView wordView4;
    TextView wordView5;
    TextView wordView6;
    TextView wordView7;
    TextView wordView8;

    /**
     * The single timer driving the drill. Each speed method cancels the previous timer before
     * replacing it, so only one timer ticks at a time, and onPause cancels it and sets it to null.
     */
    CountDownTimer cycleTimer;
    /**
     * Index of the next frame to show, 0 to 21, or 22 just before it wraps. It is a field, so it
     * keeps counting across timer restarts and speed changes, and the drill carries on mid-word
     * instead of jumping back to clavo.
     */
    int step;
    /**
     * Speed position cycled by onbtnVelocidadClick: 0 for the 1300 ms pace, 1 for 1000 ms and 2
     * for 700 ms. It reaches 3 only briefly before being reset to 0.
     */
    int speedLevel;
    ImageView speedImage;

    /**
     * There is one builder per syllable of each word, and each builder carries a single colour
     * span over that syllable.
     */
    SpannableStringBuilder clavoPanel1;
    SpannableStringBuilder clavoPanel2;
    SpannableStringBuilder calvoPanel1;
    SpannableStringBuilder calvoPanel2;
    SpannableStringBuilder clinicaPanel1;
    SpannableStringBuilder clinicaPanel2;
    SpannableStringBuilder clinicaPanel3;
    SpannableStringBuilder tricicloPanel1;
    SpannableStringBuilder tricicloPanel2;
    SpannableStringBuilder tricicloPanel3;
    SpannableStringBuilder reclutaPanel1;
    SpannableStringBuilder reclutaPanel2;
    SpannableStringBuilder reclutaPanel3;
    SpannableStringBuilder crestaPanel1;
    SpannableStringBuilder crestaPanel2;
    SpannableStringBuilder escribirPanel1;
    SpannableStringBuilder escribirPanel2;
    SpannableStringBuilder escribirPanel3;
    SpannableStringBuilder microfonoPanel1;
    SpannableStringBuilder microfonoPanel2;
    SpannableStringBuilder microfonoPanel3;
    SpannableStringBuilder microfonoPanel4;

    /**
     * advanceWordFrame reads only the length of this array (22), as the point where step wraps to
     * 0. It uses the named fields for the frames themselves, so the array length must stay equal
     * to the number of step branches there.
     */
    SpannableStringBuilder[] panels;

    /**
     * Text for the plain, uncoloured frames. setupLabels may replace these values with upper-case
     * literals before the builders copy them.
     */
    String wordClavo;
    String wordClinica;
    String wordRecluta;
    String wordEscribir;
    String wordCalvo;
    String wordTriciclo;
    String wordCresta;
    String wordMicrofono;

    /**
     * Used only on devices below API 30, where hideSystemBars sets the legacy system UI flags on
     * this view.
     */
    private ViewGroup rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cla2);

        rootLayout = findViewById(R.id.leerCla2);

        wordView1 = findViewById(R.id.tv1);
        wordView2 = findViewById(R.id.tv2);
        wordView3 = findViewById(R.id.tv3);
        wordView4 = findViewById(R.id.tv4);
        wordView5 = findViewById(R.id.tv5);
        wordView6 = findViewById(R.id.tv6);
        wordView7 = findViewById(R.id.tv7);
        wordView8 = findViewById(R.id.tv8);

        step = 0;
        speedLevel = 0;
        speedImage = findViewById(R.id.ivVelocidad);

        wordClavo = "clavo";
        wordClinica = "clínica";
        wordRecluta = "recluta";
        wordEscribir = "escribir";
        wordCalvo = "calvo";
        wordTriciclo = "triciclo";
        wordCresta = "cresta";
        wordMicrofono = "micrófono";

        // Must run before the builders below are created. The builders copy the word strings at
        // construction, so running it later would leave the coloured frames in lower case while
        // the plain frames were upper case.
        setupLabels();

        // Each builder holds its own copy of the text. A span set on one builder does not appear
        // in the others, so every syllable needs its own builder.
        clavoPanel1 = new SpannableStringBuilder(wordClavo);
        clavoPanel2 = new SpannableStringBuilder(wordClavo);
        calvoPanel1 = new SpannableStringBuilder(wordCalvo);
        calvoPanel2 = new SpannableStringBuilder(wordCalvo);
        clinicaPanel1 = new SpannableStringBuilder(wordClinica);
        clinicaPanel2 = new SpannableStringBuilder(wordClinica);
        clinicaPanel3 = new SpannableStringBuilder(wordClinica);
        tricicloPanel1 = new SpannableStringBuilder(wordTriciclo);
        tricicloPanel2 = new SpannableStringBuilder(wordTriciclo);
        tricicloPanel3 = new SpannableStringBuilder(wordTriciclo);
        reclutaPanel1 = new SpannableStringBuilder(wordRecluta);
        reclutaPanel2 = new SpannableStringBuilder(wordRecluta);
        reclutaPanel3 = new SpannableStringBuilder(wordRecluta);
        crestaPanel1 = new SpannableStringBuilder(wordCresta);
        crestaPanel2 = new SpannableStringBuilder(wordCresta);
        escribirPanel1 = new SpannableStringBuilder(wordEscribir);
        escribirPanel2 = new SpannableStringBuilder(wordEscribir);
        escribirPanel3 = new SpannableStringBuilder(wordEscribir);
        microfonoPanel1 = new SpannableStringBuilder(wordMicrofono);
        microfonoPanel2 = new SpannableStringBuilder(wordMicrofono);
        microfonoPanel3 = new SpannableStringBuilder(wordMicrofono);
        microfonoPanel4 = new SpannableStringBuilder(wordMicrofono);

        // Only the highlight and accent colours are attached as spans below.
        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int dimmedColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int accentColor = ContextCompat.getColor(this, R.color.colorAccent);
        int violetColor = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan dimmedSpan = new ForegroundColorSpan(dimmedColor);
        ForegroundColorSpan accentSpan = new ForegroundColorSpan(accentColor);
        ForegroundColorSpan violetSpan = new ForegroundColorSpan(violetColor);

        // Span bounds are character offsets, start inclusive and end exclusive. For clavo, 0 to 3
        // colours "cla" and 3 to 5 colours "vo". An end beyond the word length makes setSpan throw
        // IndexOutOfBoundsException, so any replacement word must keep the same length and
        // syllable positions.
        clavoPanel1.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clavoPanel2.setSpan(highlightSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        calvoPanel1.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        calvoPanel2.setSpan(highlightSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // clínica, triciclo, escribir and micrófono use the accent colour. clavo, calvo, recluta
        // and cresta use the highlight colour.
        clinicaPanel1.setSpan(accentSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clinicaPanel2.setSpan(accentSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clinicaPanel3.setSpan(accentSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tricicloPanel1.setSpan(accentSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tricicloPanel2.setSpan(accentSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tricicloPanel3.setSpan(accentSpan, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // recluta is split at 2 and 5: "re", "clu", "ta".
        reclutaPanel1.setSpan(highlightSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reclutaPanel2.setSpan(highlightSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reclutaPanel3.setSpan(highlightSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        crestaPanel1.setSpan(highlightSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        crestaPanel2.setSpan(highlightSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        escribirPanel1.setSpan(accentSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        escribirPanel2.setSpan(accentSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        escribirPanel3.setSpan(accentSpan, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // micrófono has four syllables, so four builders (0–2, 2–5, 5–7, 7–9) and four frames,
        // steps 18 to 21.
        microfonoPanel1.setSpan(accentSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        microfonoPanel2.setSpan(accentSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        microfonoPanel3.setSpan(accentSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        microfonoPanel4.setSpan(accentSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The order matches the step order in advanceWordFrame, which gives 22 entries and wraps
        // at 22.
        panels = new SpannableStringBuilder[] {
                clavoPanel1,
                clavoPanel2,
                calvoPanel1,
                calvoPanel2,
                clinicaPanel1,
                clinicaPanel2,
                clinicaPanel3,
                tricicloPanel1,
                tricicloPanel2,
                tricicloPanel3,
                reclutaPanel1,
                reclutaPanel2,
                reclutaPanel3,
                crestaPanel1,
                crestaPanel2,
                escribirPanel1,
                escribirPanel2,
                escribirPanel3,
                microfonoPanel1,
                microfonoPanel2,
                microfonoPanel3,
                microfonoPanel4
        };

        // This is the frame shown before the timer starts. Views 2 to 8 keep whatever text they
        // had until the first tick runs frame 0, which sets all eight views.
        wordView1.setText(clavoPanel1);
    }

    /**
     * Cancelling stops the ticks while the screen is not visible. Clearing the field lets
     * startCycle in the next onResume create a fresh timer, and the null checks in the other
     * methods skip the cancel.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        if (cycleTimer != null) {
            cycleTimer = null;
        }
    }

    /**
     * Called only from onResume. By then onPause has cancelled and cleared any earlier timer, and
     * on the first resume the field is still null, so no cancel is needed here.
     */
    private void startCycle() {
        // The timer runs 10000 ms and ticks about every 1300 ms. onFinish calls start on the same
        // timer, so the cycle repeats until it is cancelled, and step carries over from one round
        // to the next.
        cycleTimer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                advanceWordFrame();
            }

            public void onFinish() {
                cycleTimer.start();
            }
        }.start();
    }

    /**
     * Applies the font to all eight views. When FontManager.allCapsFlag is set, the words become
     * upper-case literals of the same lengths and setAllCaps is turned off, so the views show the
     * literals as written.
     */
    private void setupLabels() {
        FontManager.applyTextViewFont(this, wordView1);
        FontManager.applyTextViewFont(this, wordView2);
        FontManager.applyTextViewFont(this, wordView3);
        FontManager.applyTextViewFont(this, wordView4);
        FontManager.applyTextViewFont(this, wordView5);
        FontManager.applyTextViewFont(this, wordView6);
        FontManager.applyTextViewFont(this, wordView7);
        FontManager.applyTextViewFont(this, wordView8);

        // When the flag is off, the words stay lower case and the views keep their setAllCaps
        // setting.
        if (!FontManager.allCapsFlag) {
            return;
        }

        wordView1.setAllCaps(false);
        wordView2.setAllCaps(false);
        wordView3.setAllCaps(false);
        wordView4.setAllCaps(false);
        wordView5.setAllCaps(false);
        wordView6.setAllCaps(false);
        wordView7.setAllCaps(false);
        wordView8.setAllCaps(false);

        wordClavo = "CLAVO";
        wordClinica = "CLÍNICA";
        wordRecluta = "RECLUTA";
        wordEscribir = "ESCRIBIR";
        wordCalvo = "CALVO";
        wordTriciclo = "TRICICLO";
        wordCresta = "CRESTA";
        wordMicrofono = "MICRÓFONO";

        // These texts show until the first tick. Views 2 to 8 keep them until frame 0 runs.
        wordView1.setText(wordClavo);
        wordView2.setText(wordClinica);
        wordView3.setText(wordRecluta);
        wordView4.setText(wordEscribir);
        wordView5.setText(wordCalvo);
        wordView6.setText(wordTriciclo);
        wordView7.setText(wordCresta);
        wordView8.setText(wordMicrofono);
    }

    private void advanceWordFrame() {
        // The wrap check runs before the dispatch. After the last frame leaves step at 22, the
        // next tick shows frame 0 instead of matching no branch.
        if (step == panels.length) {
            step = 0;
        }

        // The first frame of each word sets all eight views. This replaces the previous word's
        // last coloured builder with its plain string, so only one word is ever coloured. Example:
        // after step 1 shows clavoPanel2 in view 1, step 2 puts wordClavo back in view 1 and
        // calvoPanel1 in view 5.
        if (step == 0) {
            wordView1.setText(clavoPanel1);
            wordView2.setText(wordClinica);
            wordView3.setText(wordRecluta);
            wordView4.setText(wordEscribir);
            wordView5.setText(wordCalvo);
            wordView6.setText(wordTriciclo);
            wordView7.setText(wordCresta);
            wordView8.setText(wordMicrofono);
        }
        // Later frames of a word change only that word's view, because the other seven were
        // already reset by the word's first frame.
        if (step == 1) {
            wordView1.setText(clavoPanel2);
        }
        if (step == 2) {
            wordView5.setText(calvoPanel1);
            wordView2.setText(wordClinica);
            wordView3.setText(wordRecluta);
            wordView4.setText(wordEscribir);
            wordView1.setText(wordClavo);
            wordView6.setText(wordTriciclo);
            wordView7.setText(wordCresta);
            wordView8.setText(wordMicrofono);
        }
        if (step == 3) {
            wordView5.setText(calvoPanel2);
        }
        // clínica occupies steps 4 to 6, one per syllable, all in view 2.
        if (step == 4) {
            wordView2.setText(clinicaPanel1);
            wordView1.setText(wordClavo);
            wordView3.setText(wordRecluta);
            wordView4.setText(wordEscribir);
            wordView5.setText(wordCalvo);
            wordView6.setText(wordTriciclo);
            wordView7.setText(wordCresta);
            wordView8.setText(wordMicrofono);
        }
        if (step == 5) {
            wordView2.setText(clinicaPanel2);
        }
        if (step == 6) {
            wordView2.setText(clinicaPanel3);
        }
        // triciclo is shown in view 6 for steps 7 to 9.
        if (step == 7) {
            wordView6.setText(tricicloPanel1);
            wordView2.setText(wordClinica);
            wordView3.setText(wordRecluta);
            wordView4.setText(wordEscribir);
            wordView5.setText(wordCalvo);
            wordView1.setText(wordClavo);
            wordView7.setText(wordCresta);
            wordView8.setText(wordMicrofono);
        }
        if (step == 8) {
            wordView6.setText(tricicloPanel2);
        }
        if (step == 9) {
            wordView6.setText(tricicloPanel3);
        }
        // recluta is shown in view 3 for steps 10 to 12.
        if (step == 10) {
            wordView3.setText(reclutaPanel1);
            wordView2.setText(wordClinica);
            wordView1.setText(wordClavo);
            wordView4.setText(wordEscribir);
            wordView5.setText(wordCalvo);
            wordView6.setText(wordTriciclo);
            wordView7.setText(wordCresta);
            wordView8.setText(wordMicrofono);
        }
        if (step == 11) {
            wordView3.setText(reclutaPanel2);
        }
        if (step == 12) {
            wordView3.setText(reclutaPanel3);
        }
        // cresta has two syllables, so it uses only steps 13 and 14, in view 7.
        if (step == 13) {
            wordView7.setText(crestaPanel1);
            wordView2.setText(wordClinica);
            wordView3.setText(wordRecluta);
            wordView4.setText(wordEscribir);
            wordView5.setText(wordCalvo);
            wordView6.setText(wordTriciclo);
            wordView1.setText(wordClavo);
            wordView8.setText(wordMicrofono);
        }
        if (step == 14) {
            wordView7.setText(crestaPanel2);
        }
        // escribir is shown in view 4 for steps 15 to 17.
        if (step == 15) {
            wordView4.setText(escribirPanel1);
            wordView2.setText(wordClinica);
            wordView3.setText(wordRecluta);
            wordView1.setText(wordClavo);
            wordView5.setText(wordCalvo);
            wordView6.setText(wordTriciclo);
            wordView7.setText(wordCresta);
            wordView8.setText(wordMicrofono);
        }
        if (step == 16) {
            wordView4.setText(escribirPanel2);
        }
        if (step == 17) {
            wordView4.setText(escribirPanel3);
        }
        // micrófono is shown in view 8 for steps 18 to 21, the last four frames.
        if (step == 18) {
            wordView8.setText(microfonoPanel1);
            wordView2.setText(wordClinica);
            wordView3.setText(wordRecluta);
            wordView4.setText(wordEscribir);
            wordView5.setText(wordCalvo);
            wordView6.setText(wordTriciclo);
            wordView7.setText(wordCresta);
            wordView1.setText(wordClavo);
        }
        if (step == 19) {
            wordView8.setText(microfonoPanel2);
        }
        if (step == 20) {
            wordView8.setText(microfonoPanel3);
        }
        if (step == 21) {
            wordView8.setText(microfonoPanel4);
        }

        // The increment runs after the frame is shown. Example: step 21 shows microfonoPanel4 and
        // becomes 22, so the next call resets it to 0 and shows clavoPanel1.
        step++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Always starts at the 1300 ms pace, so speedLevel and the speed icon are reset to match.
        hideSystemBars();
        startCycle();
        speedImage.setImageResource(R.drawable.ic_velocidad_normal);
        speedLevel = 0;
    }

    /**
     * Hides the action bar and the status and navigation bars. Below API 30 this is done with the
     * legacy visibility flags on rootLayout. From API 30 it uses the window's insets controller,
     * and a swipe brings the bars back for a moment.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    ViewGroup.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | ViewGroup.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | ViewGroup.SYSTEM_UI_FLAG_LOW_PROFILE
                            | ViewGroup.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | ViewGroup.SYSTEM_UI_FLAG_FULLSCREEN
                            | ViewGroup.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            return;
        }

        // Lets the content draw under the areas the hidden bars occupied, instead of leaving space
        // for them.
        getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController insetsController = getWindow().getInsetsController();
        if (insetsController != null) {
            insetsController.hide(WindowInsets.Type.statusBars()
                    | WindowInsets.Type.navigationBars());
            insetsController.setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Cancels before leaving. finish also triggers onPause, which cancels again and clears the
     * field.
     */
    public void onbtnVolverClick(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        startActivity(new Intent(this, ClaEntradaActivity.class));
        finish();
    }

    /**
     * There is no explicit cancel here, because finish leads to onPause, which stops and clears
     * the timer.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerCla3.class));
        finish();
    }

    /**
     * Each press moves to the next pace and starts a matching timer, without resetting step.
     * Example: from level 0 a press gives level 1 and 1000 ms. The next gives level 2 and 700 ms.
     * The next gives 3, which starts the 1300 ms timer and is set back to 0, so the fourth press
     * gives 1000 ms again.
     */
    public void onbtnVelocidadClick(View view) {
        speedLevel++;
        if (speedLevel == 1) {
            speedImage.setImageResource(R.drawable.ic_velocidad_alta);
            startMediumSpeedCycle();
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 2) {
            speedImage.setImageResource(R.drawable.ic_velocidad_maxima);
            startHighSpeedCycle();
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 3) {
            speedImage.setImageResource(R.drawable.ic_velocidad_normal);
            startLowSpeedCycle();
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            speedLevel = 0;
        }
    }

    /**
     * Cancelling first keeps a single timer ticking. Without it, the old and new timers would both
     * call advanceWordFrame and the frames would skip.
     */
    public void startHighSpeedCycle() {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }

        // The total of 10500 ms is an exact multiple of the 700 ms interval (15 × 700).
        cycleTimer = new CountDownTimer(10500, 700) {
            public void onTick(long millisUntilFinished) {
                advanceWordFrame();
            }

            public void onFinish() {
                cycleTimer.start();
            }
        }.start();
    }

    /**
     * Same pattern as startHighSpeedCycle, with a 1000 ms interval.
     */
    public void startMediumSpeedCycle() {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }

        cycleTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                advanceWordFrame();
            }

            public void onFinish() {
                cycleTimer.start();
            }
        }.start();
    }

    /**
     * Same interval as startCycle, 1300 ms, but it cancels the current timer first, because it
     * runs while another timer is active.
     */
    public void startLowSpeedCycle() {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }

        cycleTimer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                advanceWordFrame();
            }

            public void onFinish() {
                cycleTimer.start();
            }
        }.start();
    }

    /**
     * Shows the reading instructions as a long toast. It does not touch the timer, so the drill
     * keeps running.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(
                this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG
        ).show();
    }
}
