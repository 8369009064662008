/*
 * Runs a two-line assisted-reading animation in which a countdown timer calls advanceFrame at a
 * fixed interval. Each call puts one of 26 prepared spannable copies of four phrases into mainText
 * or subText, with one syllable colored, then steps frameIndex. onCreate sets the phrase strings,
 * lets initTexts swap them for capitals, and only then builds the copies and their spans. The
 * speed button cycles speedLevel through three tick intervals. onPause cancels and drops the
 * timer, and onResume rebuilds it from speedLevel and hides the system bars again.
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

public class leerFla2 extends AppCompatActivity {
    // declaracion de variables
    String skinnyText, franciscoReplyText, brakeText, greetingText;
    /**
     * Six copies of skinnyText, each with one syllable span, shown in mainText at frame indexes 0
     * to 5.
     */
    SpannableStringBuilder skinnyFrame1, skinnyFrame2, skinnyFrame3, skinnyFrame4, skinnyFrame5, skinnyFrame6;
    /**
     * Five copies of greetingText, shown in subText at indexes 6 to 10.
     */
    SpannableStringBuilder greetingFrame1, greetingFrame2, greetingFrame3, greetingFrame4, greetingFrame5;
    /**
     * Seven copies of brakeText for indexes 11 to 17. brakeFrame4 (chars 4 to 6) is shown at index
     * 13 before brakeFrame3 (chars 6 to 8) at 14, so the highlight still moves left to right.
     */
    SpannableStringBuilder brakeFrame1, brakeFrame2, brakeFrame4, brakeFrame3, brakeFrame5, brakeFrame6, brakeFrame7;
    /**
     * Eight copies of franciscoReplyText, shown in subText at indexes 18 to 25.
     */
    SpannableStringBuilder replyFrame1, replyFrame2, replyFrame3, replyFrame4, replyFrame5, replyFrame6, replyFrame7, replyFrame8;
    /**
     * Position of the next frame for advanceFrame; it is reset to 0 once it reaches frames.length,
     * which is 26.
     */
    int frameIndex;
    /**
     * Holds 0, 1 or 2 after each onbtnVelocidadClick; onResume picks the tick interval from it.
     */
    int speedLevel;
    CountDownTimer timer;
    ImageView speedIcon;
    TextView mainText, subText;
    /**
     * All 26 frames in display order; advanceFrame reads only its length to decide when to wrap.
     */
    SpannableStringBuilder[] frames;

    // vista raíz para ocultar la interfaz del sistema
    private ViewGroup rootLayout;

    private void startDefaultTimer() {
        // Ticks every 1300 ms over a 10 s period, and onFinish restarts the same instance, so
        // frames keep advancing until the timer is cancelled.
        timer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        }.start();
    }

    private void initTexts() {
        FontManager.applyTextViewFont(this, mainText);
        FontManager.applyTextViewFont(this, subText);
        // In capital mode the four phrase fields are replaced before onCreate builds the spans.
        // Each capital string has the same length as its mixed-case form (15, 14, 18 and 22
        // characters), so the same offsets mark the same syllables.
        if (FontManager.allCapsFlag) {
            // The capitals come from the strings themselves, and the view's own all-caps transform
            // is switched off.
            mainText.setAllCaps(false);
            subText.setAllCaps(false);
            skinnyText = "EST\u00c1S MUY FLACO";
            greetingText = "HOLA FRANCISCO";
            brakeText = "DEBER\u00cdAS FRENAR YA";
            franciscoReplyText = "NO, CORRER\u00c9 EN FRANCIA";

            mainText.setText("EST\u00c1S MUY FLACO");
            subText.setText(greetingText);
        }
    }

    private void advanceFrame() {
        // The wrap is checked before anything is displayed, so frameIndex may rest at 26 between
        // ticks, and the next tick then shows index 0.
        if (frameIndex == frames.length) frameIndex = 0;
        // 1st phrase
        if (frameIndex == 0) {
            // Starting a new cycle also resets subText to the plain greeting, which clears the
            // last reply highlight of the previous cycle.
            mainText.setText(skinnyFrame1);
            subText.setText(greetingText);
        }
        if (frameIndex == 1)  mainText.setText(skinnyFrame2);
        if (frameIndex == 2)  mainText.setText(skinnyFrame3);
        if (frameIndex == 3)  mainText.setText(skinnyFrame4);
        if (frameIndex == 4)  mainText.setText(skinnyFrame5);
        if (frameIndex == 5)  mainText.setText(skinnyFrame6);
        // 2nd phrase
        if (frameIndex == 6) {
            subText.setText(greetingFrame1);
            // From the second phrase on, mainText goes back to plain text so that only the
            // greeting line carries a highlight.
            mainText.setText(skinnyText);
        }
        if (frameIndex == 7) subText.setText(greetingFrame2);
        if (frameIndex == 8) subText.setText(greetingFrame3);
        if (frameIndex == 9) subText.setText(greetingFrame4);
        if (frameIndex == 10) subText.setText(greetingFrame5);
        // 3rd phrase
        if (frameIndex == 11) {
            mainText.setText(brakeFrame1);
            // subText shows the reply without color while the brake phrase is highlighted above
            // it.
            subText.setText(franciscoReplyText);
        }
        if (frameIndex == 12) mainText.setText(brakeFrame2);
        if (frameIndex == 13) mainText.setText(brakeFrame4);
        if (frameIndex == 14) mainText.setText(brakeFrame3);
        if (frameIndex == 15) mainText.setText(brakeFrame5);
        if (frameIndex == 16) mainText.setText(brakeFrame6);
        if (frameIndex == 17) mainText.setText(brakeFrame7);
        // 4th phrase
        if (frameIndex == 18) {
            subText.setText(replyFrame1);
            // mainText goes back to plain brakeText while the reply is highlighted.
            mainText.setText(brakeText);
        }
        if (frameIndex == 19) subText.setText(replyFrame2);
        if (frameIndex == 20) subText.setText(replyFrame3);
        if (frameIndex == 21) subText.setText(replyFrame4);
        if (frameIndex == 22) subText.setText(replyFrame5);
        if (frameIndex == 23) subText.setText(replyFrame6);
        if (frameIndex == 24) subText.setText(replyFrame7);
        if (frameIndex == 25) subText.setText(replyFrame8);
        // Example: the tick at index 25 shows replyFrame8 and leaves frameIndex at 26, and the
        // following tick wraps it to 0.
        frameIndex++;
    }

    private void hideSystemUi() {
        // Below API 30 (R) the system UI flags are set on rootLayout; immersive sticky lets the
        // bars reappear briefly on a swipe.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        } else {
            // From API 30 the window draws behind the bars, and the insets controller hides the
            // status and navigation bars, showing them transiently on a swipe.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    // temporizadores para cada velocidad

    public void setMediumSpeed() {
        // Cancelling first keeps two timers from driving advanceFrame at once, which would make
        // frames skip.
        if (timer != null) {
            timer.cancel();
        }
        // 1000 ms per tick over a 10 s period, restarted by onFinish.
        timer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        }.start();
    }

    public void setHighSpeed() {
        if (timer != null) {
            timer.cancel();
        }
        // 700 ms per tick over a 10.5 s period.
        timer = new CountDownTimer(10500, 700) {

            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        }.start();
    }

    public void setNormalSpeed() {
        if (timer != null) {
            timer.cancel();
        }
        // Same 1300 ms rate as startDefaultTimer, but it cancels any running timer first.
        timer = new CountDownTimer(10000, 1300) {

            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            public void onFinish() {
                timer.start();
            }
        }.start();
    }

    public void onbtnSiguienteClick(View view) {
        // The timer is stopped by onPause as this activity leaves the foreground, and finish
        // removes this page from the back stack.
        Intent intent = new Intent(this, leerFla3.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View view) {
        // Stops the ticks before leaving for the entry screen.
        if (timer != null) {
            timer.cancel();
        }
        Intent intent = new Intent(this, FlaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVelocidadClick(View view) {
        // Each press steps 0 to 1 (medium, 1000 ms), then 1 to 2 (high, 700 ms), then 2 to 3,
        // which selects the 1300 ms rate and stores 0. speedLevel therefore only ever rests at 0,
        // 1 or 2.
        speedLevel++;
        if (speedLevel == 1) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_alta);
            setMediumSpeed();
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 2) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_maxima);
            setHighSpeed();
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 3) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_normal);
            setNormalSpeed();
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            speedLevel = 0;
        }
    }

    // metodos del ciclo de vida del activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_fla2);

        // rootLayout is needed by hideSystemUi on API levels below 30.
        rootLayout = findViewById(R.id.leerFla2);

        mainText = (TextView)findViewById(R.id.tv1);
        subText = (TextView)findViewById(R.id.tv2);

        frameIndex = 0;
        speedLevel = 0;
        speedIcon = (ImageView)findViewById(R.id.ivVelocidad);

        // Mixed-case defaults. initTexts may overwrite them, so the span builders below must come
        // after that call.
        skinnyText = "Est\u00e1s muy flaco";
        greetingText = "Hola Francisco";
        brakeText = "Deber\u00edas frenar ya";
        franciscoReplyText = "No, correr\u00e9 en Francia";

        // Must run before the builders below, because they copy whatever strings are current at
        // that point.
        initTexts();

        skinnyFrame1 = new SpannableStringBuilder(skinnyText);
        skinnyFrame2 = new SpannableStringBuilder(skinnyText);
        skinnyFrame3 = new SpannableStringBuilder(skinnyText);
        skinnyFrame4 = new SpannableStringBuilder(skinnyText);
        skinnyFrame5 = new SpannableStringBuilder(skinnyText);
        skinnyFrame6 = new SpannableStringBuilder(skinnyText);
        greetingFrame1 = new SpannableStringBuilder(greetingText);
        greetingFrame2 = new SpannableStringBuilder(greetingText);
        greetingFrame3 = new SpannableStringBuilder(greetingText);
        greetingFrame4 = new SpannableStringBuilder(greetingText);
        greetingFrame5 = new SpannableStringBuilder(greetingText);
        brakeFrame1 = new SpannableStringBuilder(brakeText);
        brakeFrame2 = new SpannableStringBuilder(brakeText);
        brakeFrame4 = new SpannableStringBuilder(brakeText);
        brakeFrame3 = new SpannableStringBuilder(brakeText);
        brakeFrame5 = new SpannableStringBuilder(brakeText);
        brakeFrame6 = new SpannableStringBuilder(brakeText);
        brakeFrame7 = new SpannableStringBuilder(brakeText);
        replyFrame1 = new SpannableStringBuilder(franciscoReplyText);
        replyFrame2 = new SpannableStringBuilder(franciscoReplyText);
        replyFrame3 = new SpannableStringBuilder(franciscoReplyText);
        replyFrame4 = new SpannableStringBuilder(franciscoReplyText);
        replyFrame5 = new SpannableStringBuilder(franciscoReplyText);
        replyFrame6 = new SpannableStringBuilder(franciscoReplyText);
        replyFrame7 = new SpannableStringBuilder(franciscoReplyText);
        replyFrame8 = new SpannableStringBuilder(franciscoReplyText);

        // highlightSpan colors syllables in mainText, and greetingSpan colors those in subText,
        // including the reply frames.
        int colorStart = ContextCompat.getColor(this, R.color.colorLetrasDestacada);// color para la sílaba destacada
        int colorEnd = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int colorGreeting = ContextCompat.getColor(this, R.color.colorAccent);   // color para la segunda línea
        int colorReply = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(colorStart);
        ForegroundColorSpan restLetterSpan = new ForegroundColorSpan(colorEnd);
        ForegroundColorSpan greetingSpan = new ForegroundColorSpan(colorGreeting);
        ForegroundColorSpan replySpan = new ForegroundColorSpan(colorReply);
        // Spans are end-exclusive: (0, 2) colors "Es" and (2, 5) colors "tás" of "Estás muy
        // flaco", and the next span starts at 6, past the space.
        skinnyFrame1.setSpan(highlightSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        skinnyFrame2.setSpan(highlightSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        skinnyFrame3.setSpan(highlightSpan, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        skinnyFrame4.setSpan(highlightSpan, 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        skinnyFrame5.setSpan(highlightSpan, 10, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        skinnyFrame6.setSpan(highlightSpan, 13, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In "Hola Francisco" the spans are (0,2) "Ho", (2,4) "la", (5,9) "Fran", (9,12) "cis" and
        // (12,14) "co".
        greetingFrame1.setSpan(greetingSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        greetingFrame2.setSpan(greetingSpan, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        greetingFrame3.setSpan(greetingSpan, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        greetingFrame4.setSpan(greetingSpan, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        greetingFrame5.setSpan(greetingSpan, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        brakeFrame1.setSpan(highlightSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        brakeFrame2.setSpan(highlightSpan, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        brakeFrame4.setSpan(highlightSpan, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        brakeFrame3.setSpan(highlightSpan, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        brakeFrame5.setSpan(highlightSpan, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        brakeFrame6.setSpan(highlightSpan, 12, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        brakeFrame7.setSpan(highlightSpan, 16, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The reply frames reuse greetingSpan. (4, 6) skips "No, " to color "co", and (21, 22)
        // colors the final "a".
        replyFrame1.setSpan(greetingSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyFrame2.setSpan(greetingSpan, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyFrame3.setSpan(greetingSpan, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyFrame4.setSpan(greetingSpan, 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyFrame5.setSpan(greetingSpan, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyFrame6.setSpan(greetingSpan, 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyFrame7.setSpan(greetingSpan, 19, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyFrame8.setSpan(greetingSpan, 21, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The order must match the index checks in advanceFrame, which reads only the length of
        // 26.
        this.frames = new SpannableStringBuilder[]{
                skinnyFrame1, skinnyFrame2, skinnyFrame3, skinnyFrame4, skinnyFrame5, skinnyFrame6,
                greetingFrame1, greetingFrame2, greetingFrame3, greetingFrame4, greetingFrame5,
                brakeFrame1, brakeFrame2, brakeFrame4, brakeFrame3,
                brakeFrame5, brakeFrame6, brakeFrame7,
                replyFrame1, replyFrame2, replyFrame3, replyFrame4,
                replyFrame5, replyFrame6, replyFrame7, replyFrame8
        };

        // Shows the first frame at once; the timer's first tick shows it again at index 0.
        mainText.setText(skinnyFrame1);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops the ticks while the activity is not in the foreground. Nulling lets the
        // speed methods skip their cancel, and onResume then creates a fresh timer.
        if (timer != null) {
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
        // Restores the rate chosen before the pause. frameIndex is kept, so the animation carries
        // on from where it stopped.
        if (speedLevel == 1) {
            setMediumSpeed();
        } else if (speedLevel == 2) {
            setHighSpeed();
        } else {
            startDefaultTimer();
        }
    }

}
