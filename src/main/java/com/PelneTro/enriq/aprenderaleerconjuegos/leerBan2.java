/*
 * Plays a reading animation over two phrase pairs. On each tick of a repeating CountDownTimer,
 * advanceFrame shows the next of 26 prebuilt SpannableStringBuilder frames. Each frame colours one
 * letter group of a phrase in one TextView while the other TextView shows its phrase plain.
 * onCreate sets the texts (uppercase when FontManager.allCapsFlag is set), builds the frames and
 * shows the first; onResume hides the system bars and starts a timer at the speed held in
 * speedLevel, and onPause cancels it. The speed button cycles three tick intervals, and the
 * navigation buttons open the next panel or the entry screen and finish this one.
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

public class leerBan2 extends AppCompatActivity {
    private ViewGroup rootLayout;
    // VARIABLES: TEXTVIEWS, TEXTOS, BUFFERS
    TextView primaryText;
    /**
     * Holds the second phrase of each pair and is coloured in frames 7 to 13 and 19 to 25, while
     * primaryText is coloured in frames 0 to 6 and 14 to 18.
     */
    TextView secondaryText;
    /**
     * Phrase texts; setupTexts may swap them for uppercase versions of the same length, so they
     * must be final before onCreate builds the frames from them.
     */
    String textVeryHappy;
    String textNotCrying;
    String textGoodbyeWendy;
    String textGoodbyeSantiago;
    /**
     * One builder per frame, each carrying a single coloured range, so a frame shows exactly one
     * highlighted group; these seven are frames 0 to 6, in primaryText.
     */
    SpannableStringBuilder happyFrame1;
    SpannableStringBuilder happyFrame2;
    SpannableStringBuilder happyFrame3;
    SpannableStringBuilder happyFrame4;
    SpannableStringBuilder happyFrame5;
    SpannableStringBuilder happyFrame6;
    SpannableStringBuilder happyFrame7;
    /**
     * Frames 7 to 13 of the cycle, shown in secondaryText.
     */
    SpannableStringBuilder notCryingFrame1;
    SpannableStringBuilder notCryingFrame2;
    SpannableStringBuilder notCryingFrame3;
    SpannableStringBuilder notCryingFrame4;
    SpannableStringBuilder notCryingFrame5;
    SpannableStringBuilder notCryingFrame6;
    SpannableStringBuilder notCryingFrame7;
    /**
     * Frames 14 to 18, shown in primaryText.
     */
    SpannableStringBuilder goodbyeWendyFrame1;
    SpannableStringBuilder goodbyeWendyFrame2;
    SpannableStringBuilder goodbyeWendyFrame3;
    SpannableStringBuilder goodbyeWendyFrame4;
    SpannableStringBuilder goodbyeWendyFrame5;
    /**
     * Frames 19 to 25, shown in secondaryText.
     */
    SpannableStringBuilder goodbyeSantiagoFrame1;
    SpannableStringBuilder goodbyeSantiagoFrame2;
    SpannableStringBuilder goodbyeSantiagoFrame3;
    SpannableStringBuilder goodbyeSantiagoFrame4;
    SpannableStringBuilder goodbyeSantiagoFrame5;
    SpannableStringBuilder goodbyeSantiagoFrame6;
    SpannableStringBuilder goodbyeSantiagoFrame7;

    // VARIABLES: MANEJO DE FRAMES
    CountDownTimer frameTimer;
    /**
     * Index of the frame the next tick shows, from 0 to 26; advanceFrame resets it to 0 on
     * reaching 26. Neither a speed change nor a pause resets it, so the animation resumes where it
     * stopped.
     */
    int frameIndex;
    /**
     * 0 runs the 1300 ms interval, 1 the 1000 ms one and 2 the 700 ms one; onbtnVelocidadClick
     * cycles it and onResume reads it to rebuild the timer.
     */
    int speedLevel;
    /**
     * advanceFrame reads only its length; its order matches the index cases there, so a new frame
     * needs both an entry here and a new case there.
     */
    SpannableStringBuilder[] spanFrames;
    /**
     * Shows the icon of the current speed; only onbtnVelocidadClick changes it.
     */
    ImageView speedIcon;

    /**
     * Uses the 1300 ms interval of speedLevel 0; onResume calls it only at that level. Each 10 s
     * run gives about 7 ticks, then onFinish starts it again, so frames loop until the timer is
     * cancelled.
     */
    private void startTimer() {
        frameTimer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                // Restarting from onFinish keeps frameIndex, so the sequence carries on across
                // runs instead of starting over.
                frameTimer.start();
            }
        };
        frameTimer.start();
    }

    /**
     * Applies the FontManager font to both views. When allCapsFlag is set, the capitals come from
     * the strings themselves with the views' all-caps option off. Each uppercase text has as many
     * characters as its lowercase one (18 for the first phrase), so the span offsets in onCreate
     * fit either version.
     */
    private void setupTexts() {
        FontManager.applyTextViewFont(this, primaryText);
        FontManager.applyTextViewFont(this, secondaryText);
        if(FontManager.allCapsFlag){
            primaryText.setAllCaps(false);
            secondaryText.setAllCaps(false);
            textVeryHappy = "EST\u00c1S MUY CONTENTA";
            textNotCrying = "NO ESTOY LLORANDO";
            textGoodbyeWendy = "ADI\u00d3S WENDY";
            textGoodbyeSantiago = "ADI\u00d3S SANTIAGO";
            // Plain first phrase, which onCreate then replaces with the first frame.
            primaryText.setText("EST\u00c1S MUY CONTENTA");
            secondaryText.setText(textNotCrying);
        }
    }

    /**
     * Wraps the index first, then updates only the view whose content changes at that index. The
     * first frame of each block also resets the other view to plain text, clearing the colour left
     * by the previous block. Example: after frame 25 the index is 26, so the next tick sets it to
     * 0, shows happyFrame1 and turns secondaryText from goodbyeSantiagoFrame7 back to the plain
     * first-pair phrase.
     */
    private void advanceFrame() {
        if (frameIndex == spanFrames.length) {
            frameIndex = 0;
        }
        if (frameIndex == 0) {
            primaryText.setText(happyFrame1);
            secondaryText.setText(textNotCrying);
        }
        if (frameIndex == 1) {
            primaryText.setText(happyFrame2);
        }
        if (frameIndex == 2) {
            primaryText.setText((happyFrame3));
        }
        if (frameIndex == 3) {
            primaryText.setText(happyFrame4);
        }
        if (frameIndex == 4) {
            primaryText.setText(happyFrame5);
        }
        if (frameIndex == 5) {
            primaryText.setText(happyFrame6);
        }
        if (frameIndex == 6) {
            primaryText.setText(happyFrame7);
        }
        // Hands the colour to secondaryText; primaryText goes back to its plain phrase so only one
        // group is coloured at a time.
        if (frameIndex == 7) {
            secondaryText.setText(notCryingFrame1);
            primaryText.setText(textVeryHappy);
        }
        if (frameIndex == 8) {
            secondaryText.setText(notCryingFrame2);
        }
        if (frameIndex == 9) {
            secondaryText.setText(notCryingFrame3);
        }
        if (frameIndex == 10) {
            secondaryText.setText(notCryingFrame4);
        }
        if (frameIndex == 11) {
            secondaryText.setText(notCryingFrame5);
        }
        if (frameIndex == 12) {
            secondaryText.setText(notCryingFrame6);
        }
        if (frameIndex == 13) {
            secondaryText.setText(notCryingFrame7);
        }
        // Starts the second pair: primaryText gets its first frame and secondaryText switches from
        // notCryingFrame7 to the plain second phrase.
        if (frameIndex == 14) {
            primaryText.setText(goodbyeWendyFrame1);
            secondaryText.setText(textGoodbyeSantiago);
        }
        if (frameIndex == 15) {
            primaryText.setText(goodbyeWendyFrame2);
        }
        if (frameIndex == 16) {
            primaryText.setText(goodbyeWendyFrame3);
        }
        if (frameIndex == 17) {
            primaryText.setText(goodbyeWendyFrame4);
        }
        if (frameIndex == 18) {
            primaryText.setText(goodbyeWendyFrame5);
        }
        if (frameIndex == 19) {
            secondaryText.setText(goodbyeSantiagoFrame1);
            primaryText.setText(textGoodbyeWendy);
        }
        if (frameIndex == 20) {
            secondaryText.setText(goodbyeSantiagoFrame2);
        }
        if (frameIndex == 21) {
            secondaryText.setText(goodbyeSantiagoFrame3);
        }
        if (frameIndex == 22) {
            secondaryText.setText(goodbyeSantiagoFrame4);
        }
        if (frameIndex == 23) {
            secondaryText.setText(goodbyeSantiagoFrame5);
        }
        if (frameIndex == 24) {
            secondaryText.setText(goodbyeSantiagoFrame6);
        }
        if (frameIndex == 25) {
            secondaryText.setText(goodbyeSantiagoFrame7);
        }
        frameIndex++;
    }

    /**
     * Hides the status and navigation bars with the API that fits the running version: view flags
     * below API 30, a WindowInsetsController from API 30 on, with the action bar hidden in both.
     * onResume calls it so the bars are hidden again each time the activity returns to the
     * foreground.
     */
    private void hideSystemUi() {
        // Test de versión para no llamar métodos más nuevos
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Esconder System UI con versionApi menor que 30
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again; the
            // LAYOUT flags lay out the content as if the bars were gone.
            int uiOpt =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            rootLayout.setSystemUiVisibility(uiOpt);
        } else {
            // Esconder System UI con versionApi mayor o igual que 30
            WindowInsetsController controller;
            // Lets the content draw into the area of the bars, so no space is reserved for them
            // once they are hidden.
            getWindow().setDecorFitsSystemWindows(false);
            controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    // OPTIONS
    public void startMediumSpeed() {
        // Cancels the running timer first; otherwise two timers would each call advanceFrame and
        // frames would be skipped.
        if (frameTimer != null) {
            frameTimer.cancel();
        }
        // 1000 ms per frame, so about 10 frames per 10 s run.
        frameTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                frameTimer.start();
            }
        };
        frameTimer.start();
    }

    /**
     * 700 ms per frame; the 10500 ms run is exactly 15 intervals of 700 ms.
     */
    public void startFastSpeed() {
        if (frameTimer != null) {
            frameTimer.cancel();
        }
        frameTimer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                frameTimer.start();
            }
        };
        frameTimer.start();
    }

    /**
     * Same 1300 ms interval as startTimer, but it cancels the running timer because it is called
     * while one is active.
     */
    public void startSlowSpeed() {
        if (frameTimer != null) {
            frameTimer.cancel();
        }
        frameTimer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                frameTimer.start();
            }
        };
        frameTimer.start();
    }

    // CICLO DE VIDA

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ban2);

        // ASOCIAR VARIABLES: BUFFER, TEXTVIEWS, POSICION FRAMEBUFFER
        rootLayout = findViewById(R.id.leerBan2);
        primaryText = findViewById(R.id.tv1);
        secondaryText = findViewById(R.id.tv2);
        // A new activity starts at frame 0 and speed level 0.
        frameIndex = 0;
        speedLevel = 0;
        speedIcon = findViewById(R.id.ivVelocidad);
        textVeryHappy = "Est\u00e1s muy contenta";
        textNotCrying = "No estoy llorando";
        textGoodbyeWendy = "Adi\u00f3s Wendy";
        textGoodbyeSantiago = "Adi\u00f3s Santiago";
        // Must run before the builders below, which copy whichever texts it leaves.
        setupTexts();
        // En buffers se colocan los frames de texto
        happyFrame1 = new SpannableStringBuilder(textVeryHappy);
        happyFrame2 = new SpannableStringBuilder(textVeryHappy);
        happyFrame3 = new SpannableStringBuilder(textVeryHappy);
        happyFrame4 = new SpannableStringBuilder(textVeryHappy);
        happyFrame5 = new SpannableStringBuilder(textVeryHappy);
        happyFrame6 = new SpannableStringBuilder(textVeryHappy);
        happyFrame7 = new SpannableStringBuilder(textVeryHappy);
        notCryingFrame1 = new SpannableStringBuilder(textNotCrying);
        notCryingFrame2 = new SpannableStringBuilder(textNotCrying);
        notCryingFrame3 = new SpannableStringBuilder(textNotCrying);
        notCryingFrame4 = new SpannableStringBuilder(textNotCrying);
        notCryingFrame5 = new SpannableStringBuilder(textNotCrying);
        notCryingFrame6 = new SpannableStringBuilder(textNotCrying);
        notCryingFrame7 = new SpannableStringBuilder(textNotCrying);
        goodbyeWendyFrame1 = new SpannableStringBuilder(textGoodbyeWendy);
        goodbyeWendyFrame2 = new SpannableStringBuilder(textGoodbyeWendy);
        goodbyeWendyFrame3 = new SpannableStringBuilder(textGoodbyeWendy);
        goodbyeWendyFrame4 = new SpannableStringBuilder(textGoodbyeWendy);
        goodbyeWendyFrame5 = new SpannableStringBuilder(textGoodbyeWendy);
        goodbyeSantiagoFrame1 = new SpannableStringBuilder(textGoodbyeSantiago);
        goodbyeSantiagoFrame2 = new SpannableStringBuilder(textGoodbyeSantiago);
        goodbyeSantiagoFrame3 = new SpannableStringBuilder(textGoodbyeSantiago);
        goodbyeSantiagoFrame4 = new SpannableStringBuilder(textGoodbyeSantiago);
        goodbyeSantiagoFrame5 = new SpannableStringBuilder(textGoodbyeSantiago);
        goodbyeSantiagoFrame6 = new SpannableStringBuilder(textGoodbyeSantiago);
        goodbyeSantiagoFrame7 = new SpannableStringBuilder(textGoodbyeSantiago);

        // DECLARACION DE LOS COLORES
        int cEscena1 = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int cEscena2 = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int cEscena3 = ContextCompat.getColor(this, R.color.colorAccent);
        int cEscena4 = ContextCompat.getColor(this, R.color.colorVioletaClaro);
        // CAMBIO DE COLOR DE LETRAS
        ForegroundColorSpan letraEscena1 = new ForegroundColorSpan(cEscena1);
        ForegroundColorSpan letraEscena2 = new ForegroundColorSpan(cEscena2);
        ForegroundColorSpan letraEscena3 = new ForegroundColorSpan(cEscena3);
        ForegroundColorSpan letraEscena4 = new ForegroundColorSpan(cEscena4);
        // Offsets are character positions in "Estás muy contenta" (18 chars), end exclusive. For
        // example, 2..5 is "tás" and 10..13 is "con". Changing a text means recomputing all its
        // offsets. Each builder keeps its own range for
        // the shared span object.
        happyFrame1.setSpan(letraEscena1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        happyFrame2.setSpan(letraEscena1, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        happyFrame3.setSpan(letraEscena1, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        happyFrame4.setSpan(letraEscena1, 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        happyFrame5.setSpan(letraEscena1, 10, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        happyFrame6.setSpan(letraEscena1, 13, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        happyFrame7.setSpan(letraEscena1, 16, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first phrase of each pair uses colorLetrasDestacada and the second uses colorAccent.
        // "No estoy llorando" has 17 characters, grouped as 0..2 "No", 3..5 "es", 5..7 "to", 7..8
        // "y", 9..12 "llo", 12..15 "ran" and 15..17 "do".
        notCryingFrame1.setSpan(letraEscena3, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notCryingFrame2.setSpan(letraEscena3, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notCryingFrame3.setSpan(letraEscena3, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notCryingFrame4.setSpan(letraEscena3, 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notCryingFrame5.setSpan(letraEscena3, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notCryingFrame6.setSpan(letraEscena3, 12, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notCryingFrame7.setSpan(letraEscena3, 15, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Adiós Wendy" has 11 characters: 0..1 "A", 1..3 "di", 3..5 "ós", 6..9 "Wen", 9..11 "dy";
        // index 5, the space, is never coloured.
        goodbyeWendyFrame1.setSpan(letraEscena1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodbyeWendyFrame2.setSpan(letraEscena1, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodbyeWendyFrame3.setSpan(letraEscena1, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodbyeWendyFrame4.setSpan(letraEscena1, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodbyeWendyFrame5.setSpan(letraEscena1, 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Adiós Santiago" has 14 characters and shares its first three groups with "Adiós Wendy",
        // then 6..9 "San", 9..11 "ti", 11..12 "a", 12..14 "go".
        goodbyeSantiagoFrame1.setSpan(letraEscena3, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodbyeSantiagoFrame2.setSpan(letraEscena3, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodbyeSantiagoFrame3.setSpan(letraEscena3, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodbyeSantiagoFrame4.setSpan(letraEscena3, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodbyeSantiagoFrame5.setSpan(letraEscena3, 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodbyeSantiagoFrame6.setSpan(letraEscena3, 11, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodbyeSantiagoFrame7.setSpan(letraEscena3, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Hay que copiar a un vector todos los frames para poder avanzar con CountDowTimer
        SpannableStringBuilder[] spans = new SpannableStringBuilder[]{
                happyFrame1, happyFrame2, happyFrame3, happyFrame4, happyFrame5,
                happyFrame6, happyFrame7, notCryingFrame1, notCryingFrame2, notCryingFrame3,
                notCryingFrame4, notCryingFrame5, notCryingFrame6, notCryingFrame7,
                goodbyeWendyFrame1, goodbyeWendyFrame2, goodbyeWendyFrame3, goodbyeWendyFrame4,
                goodbyeWendyFrame5, goodbyeSantiagoFrame1, goodbyeSantiagoFrame2, goodbyeSantiagoFrame3,
                goodbyeSantiagoFrame4, goodbyeSantiagoFrame5, goodbyeSantiagoFrame6, goodbyeSantiagoFrame7
        };
        spanFrames = spans;
        // Shows the first frame before any tick.
        primaryText.setText(happyFrame1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels and drops the timer so no frame advances while paused; onResume then builds a
        // new one.
        if (frameTimer != null) {
            frameTimer.cancel();
        }
        if (frameTimer != null) {
            frameTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // A new timer at the speed chosen before the pause.
        if (speedLevel == 1) {
            startMediumSpeed();
        } else if (speedLevel == 2) {
            startFastSpeed();
        } else {
            startTimer();
        }
    }

    // INTERACCION

    public void onbtnVelocidadClick(View v) {
        // Example from level 0: clicks give 1 (1000 ms), then 2 (700 ms), then 3, which starts the
        // 1300 ms interval and resets speedLevel to 0, so the cycle repeats. Each branch also
        // swaps the icon and shows a toast naming the speed.
        speedLevel++;
        if (speedLevel == 1) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_alta);
            startMediumSpeed();
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 2) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_maxima);
            startFastSpeed();
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 3) {
            speedIcon.setImageResource(R.drawable.ic_velocidad_normal);
            startSlowSpeed();
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            speedLevel = 0;
        }
    }

    public void onbtnSiguienteClick(View v){
        // Finishing removes this panel, and its onPause stops the timer.
        Intent siguiente = new Intent(this, leerBan3.class);
        startActivity(siguiente);
        this.finish();
    }

    public void onbtnVolverClick(View v) {
        // Stops the animation at once before leaving for the entry screen.
        if(frameTimer != null){
            frameTimer.cancel();
        }
        Intent atras = new Intent(this, BanEntradaActivity.class);
        startActivity(atras);
        this.finish();
    }
}
