/*
 * Runs a bouncing-ball reading game in an Android activity: the player drags a paddle along a
 * fixed row near the bottom, and a ball bounces off the walls, the paddle and a moving monster.
 * Each time the ball hits the monster, a per-word step counter moves on, and playSyllable
 * highlights and plays the next syllable. A CountDownTimer ticking every 25 ms moves the ball and
 * tests collisions, and playSyllable calls playSound and, after a word's last step, the next setup
 * method, cycling through ten words. The setup methods rebuild the shared SpannableStringBuilder
 * fields that playSyllable shows. onResume starts the animations, the ball, the loop, the sounds
 * and the first word in that order, and onPause cancels timers and animators and releases the
 * SoundPool.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * Holds all game state in plain fields shared by the timer callback, the touch listener, the
 * button handlers and the lifecycle methods, all of which run on the main thread.
 */
public class MonstruoMar extends AppCompatActivity {



    /**
     * Drags the paddle horizontally under the finger while keeping it on one fixed row; it returns
     * true for every action so the paddle view keeps receiving the MOVE events of the gesture.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        // Computes the new position from the paddle's current X plus the touch offset, then clamps
        // it; the DOWN, UP and CANCEL branches change nothing that outlives the call.
        public boolean onTouch(View v, MotionEvent event) {
            // Both points are created anew on every event, so during ACTION_MOVE coordsDown is
            // (0,0) and the movement term equals the touch position inside the view.
            PointF coordsDown = new PointF(0, 0);
            PointF coordsView = new PointF(0, 0);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    coordsDown.x = event.getX();
                    coordsDown.y = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_MOVE:
                    coordsView.x = v.getX();
                    coordsView.y = v.getY();
                    // Touch coordinates are relative to the view, so adding them to the view's own
                    // X and Y turns them into a parent-relative position.
                    PointF coordsMov = new PointF(event.getX() - coordsDown.x, event.getY() - coordsDown.y);
                    // Subtracting half the paddle width centres the paddle on the finger: with the
                    // view at X=400, a touch at x=200 and paddleWidth 324, the new X is 400 + 200
                    // - 162 = 438.
                    v.setX(coordsView.x + coordsMov.x - paddleWidth / 2);
                    v.setY(coordsView.y + coordsMov.y - paddleHeight / 2);
                    if (v.getX() < 0)
                        v.setX(0);
                    // Keeps the paddle's left edge at or below 70% of fieldWidth; with fieldWidth
                    // 1080 the largest X is 756.
                    if (v.getX() > fieldWidth * 0.7f)
                        v.setX(fieldWidth * 0.7f);
                    // This test and the next one together clamp Y from both sides to the same
                    // value, so the paddle's Y always ends at 80% of screenHeight, 1536 px on a
                    // 1920 px tall screen, and vertical finger motion has no effect.
                    if (v.getY() < screenHeight * 0.8)
                        v.setY(screenHeight * 0.8f);
                    if (v.getY() > screenHeight * 0.8)
                        v.setY(screenHeight * 0.8f);
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    // parametros

    float paddleHeight;
    /**
     * Paddle size in pixels, set once in onCreate as 30% of screen width and 15% of screen height;
     * the touch listener uses it to centre the paddle on the finger.
     */
    float paddleWidth;
    float screenHeight;
    float screenWidth;
    float fieldWidth;
    /**
     * Launch angle in degrees, from -45 to 45, chosen by launchBallRandomly; only the radian value
     * below is reused afterwards.
     */
    int launchAngleDegrees;
    /**
     * Radian form of the last launch or paddle-bounce angle; the monster-top collision reuses it
     * to nudge velocityX.
     */
    float launchAngleRadians;
    Random random;
    /**
     * hitPosition is the 0..1 spot where the ball struck the paddle; velocityX and velocityY are
     * pixels added to the ball's position on each 25 ms tick, and negative velocityY means upward.
     */
    float hitPosition, speed, velocityX, velocityY;
    String currentWord;

    // palabras por etapa y silabas
    int wordStage;
    /**
     * wordStage picks which of the ten words is active (1 to 10), and syllableStep counts monster
     * hits within that word; playSyllable resets the step to 0 and moves the stage on when a word
     * is finished.
     */
    int syllableStep;
    /**
     * Drawable resource of the picture shown for the current word, set by each setup method.
     */
    int currentImageRes;



    // vistas
    ImageView goalkeeperView;
    ImageView ballView;
    ImageView targetImage;
    TextView wordText;
    ImageView monsterView;
    TextView scoreText;
    private ViewGroup rootLayout;

    // Marcador de puntos y velocidades/iconos virtuales
    int score;
    /**
     * speedIcon shows the current speed setting, and speedLevel cycles 0, 1, 2 and back to 0
     * through onbtnVelocidadClick.
     */
    ImageView speedIcon;
    int speedLevel;
    int speedNormalIcon;
    int speedHighIcon;
    int speedMaxIcon;

    // timers
    CountDownTimer moveTimer;
    CountDownTimer auxTimer;

    // texto enriquecido de las palabras
    SpannableStringBuilder fullWordText;
    /**
     * Copies of the current word, each with one syllable coloured; words with fewer than five
     * syllables repeat their last syllable's span in the unused slots so every field always holds
     * a coloured copy.
     */
    SpannableStringBuilder syllable1Text;
    SpannableStringBuilder syllable2Text;
    SpannableStringBuilder syllable3Text;
    SpannableStringBuilder syllable4Text;
    SpannableStringBuilder syllable5Text;

    // Animaciones
    ObjectAnimator monsterAnimX;
    /**
     * Animators kept so onPause can cancel them; after startMonsterAnimations, wordAnimatorX holds
     * the word's horizontal animation and wordAnimator its vertical one.
     */
    ObjectAnimator monsterAnimY;
    ObjectAnimator wordAnimator;
    ObjectAnimator wordAnimatorX;

    // sonido
    private SoundPool soundPool;
    /**
     * soundsReady gates playSound and becomes true once soundsLoaded reaches 21 load-complete
     * callbacks; onResume resets both before creating a new pool.
     */
    boolean soundsReady;
    int soundsLoaded;
    /**
     * Sample IDs returned by SoundPool.load; they are only valid for the pool that produced them,
     * so each onResume reloads them all.
     */
    private int soundIdMar, soundIdTi, soundIdLlo, soundIdCir , soundIdCo, soundIdBombo, soundIdElastico, soundIdPer, soundIdFu,
            soundIdMe, soundIdLi, soundIdMon, soundIdTor, soundIdTu, soundIdGa,soundIdMos, soundIdQui, soundIdTo, soundIdMur,
            soundIdCi, soundIdE, soundIdLa, soundIdGo, soundIdTa, soundIdNia, soundIdA, soundIdVis, soundIdPa, soundIdBan;











    /**
     * Shows and plays the syllable for the current wordStage and syllableStep. The ball loop
     * increments syllableStep just before each call, so every monster hit moves one syllable on.
     * Three-syllable words take 9 steps (three passes over the word), two-syllable words take 6
     * and the five-syllable word takes 15. On the last step it sets the step to 0, moves wordStage
     * on and calls the next setup method. A step with no matching case does nothing.
     */
    private void playSyllable() {
        switch (wordStage) {
            // The cases are listed out of order but map steps 1..9 to mar, ti, llo repeated three
            // times: steps 1, 4 and 7 give the first syllable, 2, 5 and 8 the second, and 3, 6 and
            // 9 the third.
            case 1:
                switch (syllableStep) {
                    case 1:
                        wordText.setText(syllable1Text); playSound("mar");
                        break;
                    // Final step of this word: the sound plays, but setupCirco replaces the
                    // displayed text with the next word's plain full text in the same call, so
                    // this highlight is never drawn.
                    case 9:
                        wordText.setText(syllable3Text); playSound("llo");
                        syllableStep = 0;
                        wordStage = 2;
                        setupCirco(); // siguiente palabra
                        break;
                    case 2:
                        wordText.setText(syllable2Text); playSound("ti");
                        break;
                    case 8:
                        wordText.setText(syllable2Text); playSound("ti");
                        break;
                    case 3:
                        wordText.setText(syllable3Text); playSound("llo");
                        break;
                    case 7:
                        wordText.setText(syllable1Text); playSound("mar");
                        break;
                        case 4:
                            wordText.setText(syllable1Text); playSound("mar");
                            break;
                        case 6:
                            wordText.setText(syllable3Text); playSound("llo");
                            break;
                            case 5:
                                wordText.setText(syllable2Text); playSound("ti");
                                break;
                }
                break;
            // A two-syllable word alternates its syllables for steps 1 to 6, so odd steps give the
            // first syllable and even steps the second.
            case 2:
                switch (syllableStep) {
                    case 1:
                        wordText.setText(syllable1Text); playSound("cir");
                        break;
                    case 2:
                        wordText.setText(syllable2Text); playSound("co");
                        break;
                    case 3:
                        wordText.setText(syllable1Text); playSound("cir");
                        break;
                    case 4:
                        wordText.setText(syllable2Text); playSound("co");
                        break;
                    case 5:
                        wordText.setText(syllable1Text); playSound("cir");
                        break;
                    case 6:
                        wordText.setText(syllable2Text); playSound("co");
                        // Step 6 finishes the word; the step is reset to 0 so the next hit becomes
                        // step 1 of the new word.
                        syllableStep = 0;
                        wordStage = 3;
                        setupPerfume(); // siguiente palabra
                        break;
                }
                break;
            // Same three-pass pattern as the first word: steps 1, 4 and 7 give the first syllable,
            // 2, 5 and 8 the second, and 3, 6 and 9 the third.
            case 3:
                switch (syllableStep) {
                    case 1:
                        wordText.setText(syllable1Text); playSound("per");
                        break;
                    case 9:
                        wordText.setText(syllable3Text); playSound("me");
                        syllableStep = 0;
                        wordStage = 4;
                        setupLimon(); // siguiente palabra
                        break;
                    case 2:
                        wordText.setText(syllable2Text); playSound("fu");
                        break;
                    case 8:
                        wordText.setText(syllable2Text); playSound("fu");
                        break;
                    case 3:
                        wordText.setText(syllable3Text); playSound("me");
                        break;
                    case 7:
                        wordText.setText(syllable1Text); playSound("per");
                        break;
                    case 4:
                        wordText.setText(syllable1Text); playSound("per");
                        break;
                    case 6:
                        wordText.setText(syllable3Text); playSound("me");
                        break;
                    case 5:
                        wordText.setText(syllable2Text); playSound("fu");
                        break;
                }
                break;
            // The second syllable's sound name is written with an accent; playSound maps it to the
            // same sample as the unaccented form.
            case 4:
                switch (syllableStep) {
                    case 1:
                        wordText.setText(syllable1Text); playSound("li");
                        break;
                    case 2:
                        wordText.setText(syllable2Text); playSound("món");
                        break;
                    case 3:
                        wordText.setText(syllable1Text); playSound("li");
                        break;
                    case 4:
                        wordText.setText(syllable2Text); playSound("món");
                        break;
                    case 5:
                        wordText.setText(syllable1Text); playSound("li");
                        break;
                    case 6:
                        wordText.setText(syllable2Text); playSound("món");
                        syllableStep = 0;
                        wordStage = 5;
                        setupTortuga(); // siguiente palabra
                        break;
                }
                break;
            // Another three-syllable word with the nine-step pattern; step 9 moves on to stage 6.
            case 5:
                switch (syllableStep) {
                    case 1:
                        wordText.setText(syllable1Text); playSound("tor");
                        break;
                    case 9:
                        wordText.setText(syllable3Text); playSound("ga");
                        syllableStep = 0;
                        wordStage = 6;
                        setupMosquito(); // siguiente palabra
                        break;
                    case 2:
                        wordText.setText(syllable2Text); playSound("tu");
                        break;
                    case 8:
                        wordText.setText(syllable2Text); playSound("tu");
                        break;
                    case 3:
                        wordText.setText(syllable3Text); playSound("ga");
                        break;
                    case 7:
                        wordText.setText(syllable1Text); playSound("tor");
                        break;
                    case 4:
                        wordText.setText(syllable1Text); playSound("tor");
                        break;
                    case 6:
                        wordText.setText(syllable3Text); playSound("ga");
                        break;
                    case 5:
                        wordText.setText(syllable2Text); playSound("tu");
                        break;
                }
                break;
            // Nine steps again; step 9 moves on to the five-syllable word in stage 7.
            case 6:
                switch (syllableStep) {
                    case 1:
                        wordText.setText(syllable1Text); playSound("mos");
                        break;
                    case 9:
                        wordText.setText(syllable3Text); playSound("to");
                        syllableStep = 0;
                        wordStage = 7;
                        setupMurcielago(); // siguiente palabra
                        break;
                    case 2:
                        wordText.setText(syllable2Text); playSound("qui");
                        break;
                    case 8:
                        wordText.setText(syllable2Text); playSound("qui");
                        break;
                    case 3:
                        wordText.setText(syllable3Text); playSound("to");
                        break;
                    case 7:
                        wordText.setText(syllable1Text); playSound("mos");
                        break;
                    case 4:
                        wordText.setText(syllable1Text); playSound("mos");
                        break;
                    case 6:
                        wordText.setText(syllable3Text); playSound("to");
                        break;
                    case 5:
                        wordText.setText(syllable2Text); playSound("qui");
                        break;
                }
                break;
            // The five-syllable word walks through its syllables three times in order, so step n
            // shows syllable ((n - 1) mod 5) + 1; step 15 ends the word. This is the only stage
            // that reads syllable4Text and syllable5Text.
            case 7:
                switch (syllableStep) {
                    case 1:
                        wordText.setText(syllable1Text); playSound("mur");
                        break;
                    case 2:
                        wordText.setText(syllable2Text); playSound("ci");
                        break;
                    case 3:
                        wordText.setText(syllable3Text); playSound("é");
                        break;
                    case 4:
                        wordText.setText(syllable4Text); playSound("la");
                        break;
                    case 5:
                        wordText.setText(syllable5Text); playSound("go");
                        break;
                    case 6:
                        wordText.setText(syllable1Text); playSound("mur");
                        break;
                    case 7:
                        wordText.setText(syllable2Text); playSound("ci");
                        break;
                    case 8:
                        wordText.setText(syllable3Text); playSound("é");
                        break;
                    case 9:
                        wordText.setText(syllable4Text); playSound("la");
                        break;
                    case 10:
                        wordText.setText(syllable5Text); playSound("go");
                        break;
                    case 11:
                        wordText.setText(syllable1Text); playSound("mur");
                        break;
                    case 12:
                        wordText.setText(syllable2Text); playSound("ci");
                        break;
                    case 13:
                        wordText.setText(syllable3Text); playSound("é");
                        break;
                    case 14:
                        wordText.setText(syllable4Text); playSound("la");
                        break;
                    case 15:
                        wordText.setText(syllable5Text); playSound("go");
                        syllableStep = 0;
                        wordStage = 8;
                        setupMontana(); // siguiente palabra
                        break;
                }
                break;
            // Nine-step pattern; the third syllable uses the sound name for the sample loaded from
            // the gna resource.
            case 8:
                switch (syllableStep) {
                    case 1:
                        wordText.setText(syllable1Text); playSound("mon");
                        break;
                    case 9:
                        wordText.setText(syllable3Text); playSound("ña");
                        syllableStep = 0;
                        wordStage = 9;
                        setupAvispa(); // siguiente palabra
                        break;
                    case 2:
                        wordText.setText(syllable2Text); playSound("ta");
                        break;
                    case 8:
                        wordText.setText(syllable2Text); playSound("ta");
                        break;
                    case 3:
                        wordText.setText(syllable3Text); playSound("ña");
                        break;
                    case 7:
                        wordText.setText(syllable1Text); playSound("mon");
                        break;
                    case 4:
                        wordText.setText(syllable1Text); playSound("mon");
                        break;
                    case 6:
                        wordText.setText(syllable3Text); playSound("ña");
                        break;
                    case 5:
                        wordText.setText(syllable2Text); playSound("ta");
                        break;
                }
                break;
            // The first syllable of this word is a single vowel, so its span in setupAvispa covers
            // only index 0.
            case 9:
                switch (syllableStep) {
                    case 1:
                        wordText.setText(syllable1Text); playSound("a");
                        break;
                    case 9:
                        wordText.setText(syllable3Text); playSound("pa");
                        syllableStep = 0;
                        wordStage = 10;
                        setupBanco(); // siguiente palabra
                        break;
                    case 2:
                        wordText.setText(syllable2Text); playSound("vis");
                        break;
                    case 8:
                        wordText.setText(syllable2Text); playSound("vis");
                        break;
                    case 3:
                        wordText.setText(syllable3Text); playSound("pa");
                        break;
                    case 7:
                        wordText.setText(syllable1Text); playSound("a");
                        break;
                    case 4:
                        wordText.setText(syllable1Text); playSound("a");
                        break;
                    case 6:
                        wordText.setText(syllable3Text); playSound("pa");
                        break;
                    case 5:
                        wordText.setText(syllable2Text); playSound("vis");
                        break;
                }
                break;
            // Stage 10 sets wordStage back to 1 after step 6, so the ten words repeat for as long
            // as the game runs.
            case 10: // banco; después vuelve a martillo
                switch (syllableStep) {
                    case 1:
                        wordText.setText(syllable1Text); playSound("ban");
                        break;
                    case 2:
                        wordText.setText(syllable2Text); playSound("co");
                        break;
                    case 3:
                        wordText.setText(syllable1Text); playSound("ban");
                        break;
                    case 4:
                        wordText.setText(syllable2Text); playSound("co");
                        break;
                    case 5:
                        wordText.setText(syllable1Text); playSound("ban");
                        break;
                    case 6:
                        wordText.setText(syllable2Text); playSound("co");
                        syllableStep = 0;
                        wordStage = 1;
                        setupMartillo(); // siguiente palabra
                        break;
                }
                break;
        }

    }



    /**
     * Turns an angle measured from straight up into velocity components of magnitude speed: 0 rad
     * gives (0, -speed), and positive angles lean right.
     */
    private void setVelocityFromAngle(float angleRadians) {
        velocityX = speed * (float) Math.sin(angleRadians);
        velocityY = -speed * (float) Math.cos(angleRadians);
    }
    /**
     * Starts the ball in a random direction within 45° of straight up, using the speed value
     * current at the time of the call.
     */
    private void launchBallRandomly() {
        // nextInt(91) returns 0..90, so subtracting 45 gives a whole-degree angle from -45 to 45
        // inclusive.
        launchAngleDegrees = random.nextInt(91) - 45; //calcula angulo random entre -45 (izq)  y 45 grados (der)
        launchAngleRadians = launchAngleDegrees * 0.017453292F; // rad
        // With speed 12.8 and 30°, velocityX = 12.8 * 0.5 = 6.4 and velocityY = -12.8 * 0.866 ≈
        // -11.08, so the ball moves up and to the right.
        velocityX = speed * (float) Math.sin(launchAngleRadians); //sen ( -x) = - sen(x) ; convierte rad a percent de x
        velocityY = -speed * (float) Math.cos(launchAngleRadians); //para que y se decremente, cos ( -x) = cos(x) ; convierte rad a percent de -Y
    }

    private void applyFonts() { // fuente personalizada de marcador y palabras
        // Sets the custom font on the score and word views once in onCreate; span colouring set
        // later by the setup methods is applied on top of it.
        FontManager.applyTextViewFont(this, scoreText);
        FontManager.applyTextViewFont(this, wordText);
    }






    /**
     * Creates a new SoundPool and starts loading every syllable sample plus the drum and elastic
     * effects; loading is asynchronous, so playSound stays silent until the listener marks the
     * pool ready.
     */
    private void initSounds() { // SoundPool construcción mediante Builder con AudioAttributes para Android 5.0 o superior
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Up to 21 streams may play at once; each syllable plays together with the drum, so one
        // hit uses two streams.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(21)  // maximo solo lo que se puede usar a la vez,lo demás se oirían cortados
                .setAudioAttributes(attributes) //AudioAttributes creados arriba
                .build();
        // The listener runs once per finished load and counts every callback whatever its status,
        // so readiness means 21 callbacks, not 21 successful loads.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundsLoaded++;
                if (soundsLoaded >= 21) {
                    soundsReady = true;
                }
            }
        });
        // Carga cada sonidos
        soundIdMar = soundPool.load(this, R.raw.marqqamp, 1);
        soundIdTi = soundPool.load(this, R.raw.tiqq3, 1);
        soundIdLlo = soundPool.load(this, R.raw.lloqqamp, 1);
        soundIdCir = soundPool.load(this, R.raw.cirqqamp, 1);
        soundIdCo = soundPool.load(this, R.raw.coqqamp, 1);
        soundIdBombo = soundPool.load(this, R.raw.bombo, 1);
        soundIdElastico= soundPool.load(this, R.raw.elastico, 1);
        soundIdPer = soundPool.load(this, R.raw.perqqamp, 1);
        soundIdFu = soundPool.load(this, R.raw.fuqq2, 1);
        soundIdMe = soundPool.load(this, R.raw.meqq2, 1);
        soundIdLi = soundPool.load(this, R.raw.liqq2, 1);
        soundIdMon = soundPool.load(this, R.raw.monqqamp, 1);
        soundIdTor = soundPool.load(this, R.raw.torqqamp, 1);
        soundIdTu = soundPool.load(this, R.raw.tuqq3, 1);
        soundIdGa = soundPool.load(this, R.raw.gaqqamp, 1);
        soundIdMos = soundPool.load(this, R.raw.mosqq3amp, 1);
        soundIdQui = soundPool.load(this, R.raw.quiqqamp, 1);
        soundIdTo = soundPool.load(this, R.raw.toqq3, 1);
        soundIdMur = soundPool.load(this, R.raw.murqqamp, 1);
        soundIdCi = soundPool.load(this, R.raw.ciqqamp, 1);
        soundIdE = soundPool.load(this, R.raw.eqq2, 1);
        soundIdLa = soundPool.load(this, R.raw.laqq2, 1);
        soundIdGo = soundPool.load(this, R.raw.goqqamp, 1);
        soundIdTa = soundPool.load(this, R.raw.taqq2, 1);
        soundIdNia = soundPool.load(this, R.raw.gnaqqamp, 1);
        soundIdA = soundPool.load(this, R.raw.aqq2, 1);
        soundIdVis= soundPool.load(this, R.raw.visqqamp, 1);
        soundIdPa = soundPool.load(this, R.raw.paqq3, 1);
        soundIdBan = soundPool.load(this, R.raw.banqqamp, 1);

    }

    /**
     * Sets up the first word: resets the step counter, shows the picture and builds the six
     * coloured copies. It must run after onResume has created the views and colours are
     * resolvable, and before any monster hit uses the syllable fields.
     */
    private void setupMartillo() {
        // Reset here as well as in playSyllable so that calling a setup method directly, as
        // onResume does, also starts the word from step 1.
        syllableStep = 0;// etapa inicial de cada palabra
        currentWord ="martillo";
        currentImageRes =R.drawable.ic_martillo;
        wordText.setText("martillo"); // palabra a mostrar entera inicialmente
        // Updates the picture at the same moment as the word, so image and text always refer to
        // the same entry.
        targetImage.setImageResource(currentImageRes); // imagen de la palabra objetivo

        // Texto con sílabas (1 a 5) y completa. Necesarios 5 porque hay palabras de distinto número de sílabas (2 a 5).
        //                                    01234567
        fullWordText =new SpannableStringBuilder("martillo");
        // Every copy is a new builder, so spans from the previous word cannot remain on these
        // fields.
        syllable1Text =new SpannableStringBuilder("martillo");
        syllable2Text =new SpannableStringBuilder("martillo");
        syllable3Text =new SpannableStringBuilder("martillo");
        syllable4Text =new SpannableStringBuilder("martillo");
        syllable5Text =new SpannableStringBuilder("martillo");
        // colores
        int colorDarkBlue =  ContextCompat.getColor(this, R.color.darkblue); // azul oscuro para marcar la sílaba
        int colorDarkBrown =  ContextCompat.getColor(this, R.color.darkbrown); // marrón oscuro para la palabra entera
        // One blue span object is attached to five different builders; each builder records its
        // own start and end for it.
        ForegroundColorSpan fcsb = new ForegroundColorSpan(colorDarkBlue); // (fcsa de Foregroung Color Span que colorea el texto)
        ForegroundColorSpan fcsc = new ForegroundColorSpan(colorDarkBrown);

        // colorea cada sílaba de azul oscuro
        //          Where    start   end    flags
        fullWordText.setSpan(fcsc, 0,8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//                                            martillo
        // Span ranges are character offsets with an exclusive end: 0..3 covers m, a, r, and 5..8
        // covers the last three letters of this eight-character word.
        syllable1Text.setSpan(fcsb, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //mar****
        syllable2Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***ti***
        syllable3Text.setSpan(fcsb, 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****llo
        // This word has three syllables, so the fourth and fifth copies repeat the third
        // syllable's range 5..8.
        syllable4Text.setSpan(fcsb, 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****llo
        syllable5Text.setSpan(fcsb, 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****llo
        // Shows the whole word in brown until the first monster hit replaces it with a highlighted
        // copy.
        wordText.setText(fullWordText); //carga esta palabra
    }

    /**
     * Sets up stage 10, the last word of the cycle, a two-syllable word split at offset 3 of its
     * five characters.
     */
    private void setupBanco() {
        syllableStep = 0;
        currentWord ="banco";
        currentImageRes =R.drawable.ic_banco;
        wordText.setText("banco");
        targetImage.setImageResource(currentImageRes);
        //                                    01234
        fullWordText =new SpannableStringBuilder("banco");
        syllable1Text =new SpannableStringBuilder("banco");
        syllable2Text =new SpannableStringBuilder("banco");
        syllable3Text =new SpannableStringBuilder("banco");
        syllable4Text =new SpannableStringBuilder("banco");
        syllable5Text =new SpannableStringBuilder("banco");
        int colorDarkBlue =  ContextCompat.getColor(this, R.color.darkblue);     // azul oscuro para marcar la sílaba
        int colorDarkBrown =  ContextCompat.getColor(this, R.color.darkbrown); // marrón oscuro para la palabra entera
        ForegroundColorSpan fcsb = new ForegroundColorSpan(colorDarkBlue);
        ForegroundColorSpan fcsc = new ForegroundColorSpan(colorDarkBrown);
        //          Where    start   end    flags               colorea cada sílaba
        fullWordText.setSpan(fcsc, 0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//           banco
        // 0..3 covers the first syllable and 3..5 the rest; the third, fourth and fifth copies
        // repeat 3..5 because playSyllable uses only the first two for this word.
        syllable1Text.setSpan(fcsb, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //ban**
        syllable2Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***co
        syllable3Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***co
        syllable4Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***co
        syllable5Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***co
        wordText.setText(fullWordText); //carga esta palabra
    }

    /**
     * Sets up stage 2, a two-syllable word split at offset 3 of its five characters.
     */
    private void setupCirco() {
        syllableStep = 0;
        currentWord ="circo";
        currentImageRes =R.drawable.ic_circo;
        wordText.setText("circo");
        targetImage.setImageResource(currentImageRes);
        //                                    01234
        fullWordText =new SpannableStringBuilder("circo");
        syllable1Text =new SpannableStringBuilder("circo");
        syllable2Text =new SpannableStringBuilder("circo");
        syllable3Text =new SpannableStringBuilder("circo");
        syllable4Text =new SpannableStringBuilder("circo");
        syllable5Text =new SpannableStringBuilder("circo");
        int colorDarkBlue =  ContextCompat.getColor(this, R.color.darkblue);     // azul oscuro para marcar la sílaba
        int colorDarkBrown =  ContextCompat.getColor(this, R.color.darkbrown); // marrón oscuro para la palabra entera
        ForegroundColorSpan fcsb = new ForegroundColorSpan(colorDarkBlue); // (fcsa de Foregroung Color Span que colorea el texto)
        ForegroundColorSpan fcsc = new ForegroundColorSpan(colorDarkBrown);
        //          Where    start   end    flags               colorea cada sílaba1
        fullWordText.setSpan(fcsc, 0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//           circo
        // The first syllable covers offsets 0..3 and the second 3..5; the remaining copies repeat
        // the second range.
        syllable1Text.setSpan(fcsb, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //cir**
        syllable2Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***co
        syllable3Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***co
        syllable4Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***co
        syllable5Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***co
        wordText.setText(fullWordText); //carga esta palabra

    }


    /**
     * Sets up stage 3, a three-syllable word of seven characters split at offsets 3 and 5.
     */
    private void setupPerfume() {
                syllableStep = 0;
                currentWord ="perfume";
                currentImageRes =R.drawable.ic_perfume;
                wordText.setText("perfume");
                targetImage.setImageResource(currentImageRes);
                //                                    0123456
                fullWordText =new SpannableStringBuilder("perfume");
                syllable1Text =new SpannableStringBuilder("perfume");
                syllable2Text =new SpannableStringBuilder("perfume");
                syllable3Text =new SpannableStringBuilder("perfume");
                syllable4Text =new SpannableStringBuilder("perfume");
                syllable5Text =new SpannableStringBuilder("perfume");
                int colorDarkBlue =  ContextCompat.getColor(this, R.color.darkblue);     // azul oscuro para marcar la sílaba
                int colorDarkBrown =  ContextCompat.getColor(this, R.color.darkbrown); // marrón oscuro para la palabra entera
                ForegroundColorSpan fcsb = new ForegroundColorSpan(colorDarkBlue); // (fcsa de Foregroung Color Span que colorea el texto)
                ForegroundColorSpan fcsc = new ForegroundColorSpan(colorDarkBrown);
                //          Where    start   end    flags               colorea cada sílaba1
                fullWordText.setSpan(fcsc, 0,7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//           perfume
                // Ranges 0..3, 3..5 and 5..7 cover the three syllables; the fourth and fifth
                // copies repeat 5..7.
                syllable1Text.setSpan(fcsb, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //per****
                syllable2Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***fu**
                syllable3Text.setSpan(fcsb, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****me
                syllable4Text.setSpan(fcsb, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****me
                syllable5Text.setSpan(fcsb, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****me
                wordText.setText(fullWordText); //carga esta palabra
    }






    /**
     * Sets up stage 4, a two-syllable word of five characters whose accented letter sits at offset
     * 3 inside the second syllable.
     */
    private void setupLimon() {
        syllableStep = 0;
        currentWord ="limón";
        currentImageRes =R.drawable.ic_limon;
        wordText.setText("limón");
        targetImage.setImageResource(currentImageRes);
        //                                    01234
        fullWordText =new SpannableStringBuilder("limón");
        syllable1Text =new SpannableStringBuilder("limón");
        syllable2Text =new SpannableStringBuilder("limón");
        syllable3Text =new SpannableStringBuilder("limón");
        syllable4Text =new SpannableStringBuilder("limón");
        syllable5Text =new SpannableStringBuilder("limón");
        int colorDarkBlue =  ContextCompat.getColor(this, R.color.darkblue);     // azul oscuro para marcar la sílaba
        int colorDarkBrown =  ContextCompat.getColor(this, R.color.darkbrown); // marrón oscuro para la palabra entera
        ForegroundColorSpan fcsb = new ForegroundColorSpan(colorDarkBlue); // (fcsa de Foregroung Color Span que colorea el texto)
        ForegroundColorSpan fcsc = new ForegroundColorSpan(colorDarkBrown);
        //          Where    start   end    flags               colorea cada sílaba1
        fullWordText.setSpan(fcsc, 0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//           limon
        // The split is at offset 2, unlike the other two-syllable words, so 0..2 and 2..5 cover
        // its syllables.
        syllable1Text.setSpan(fcsb, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //li***
        syllable2Text.setSpan(fcsb, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //**mon
        syllable3Text.setSpan(fcsb, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //**mon
        syllable4Text.setSpan(fcsb, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //**mon
        syllable5Text.setSpan(fcsb, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //**mon
        wordText.setText(fullWordText); //carga esta palabra
    }

    /**
     * Sets up stage 5, a seven-character word with syllables at 0..3, 3..5 and 5..7.
     */
    private void setupTortuga() {
        syllableStep = 0;
        currentWord ="tortuga";
        currentImageRes =R.drawable.ic_tortuga;
        wordText.setText("tortuga");
        targetImage.setImageResource(currentImageRes);
        //                                    0123456
        fullWordText =new SpannableStringBuilder("tortuga");
        syllable1Text =new SpannableStringBuilder("tortuga");
        syllable2Text =new SpannableStringBuilder("tortuga");
        syllable3Text =new SpannableStringBuilder("tortuga");
        syllable4Text =new SpannableStringBuilder("tortuga");
        syllable5Text =new SpannableStringBuilder("tortuga");
        int colorDarkBlue =  ContextCompat.getColor(this, R.color.darkblue);     // azul oscuro para marcar la sílaba
        int colorDarkBrown =  ContextCompat.getColor(this, R.color.darkbrown); // marrón oscuro para la palabra entera
        ForegroundColorSpan fcsb = new ForegroundColorSpan(colorDarkBlue); // (fcsa de Foregroung Color Span que colorea el texto)
        ForegroundColorSpan fcsc = new ForegroundColorSpan(colorDarkBrown);
        //          Where    start   end    flags               colorea cada sílaba1
        fullWordText.setSpan(fcsc, 0,7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//           tortuga
        syllable1Text.setSpan(fcsb, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //tor****
        syllable2Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***tu*
        syllable3Text.setSpan(fcsb, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****ga
        syllable4Text.setSpan(fcsb, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****ga
        syllable5Text.setSpan(fcsb, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****ga
        wordText.setText(fullWordText); //carga esta palabra
    }

    /**
     * Sets up stage 6, an eight-character word whose middle syllable has three letters.
     */
    private void setupMosquito() {
        syllableStep = 0;
        currentWord ="mosquito";
        currentImageRes =R.drawable.ic_mosquito;
        wordText.setText("mosquito");
        targetImage.setImageResource(currentImageRes);
        //                                    01234567
        fullWordText =new SpannableStringBuilder("mosquito");
        syllable1Text =new SpannableStringBuilder("mosquito");
        syllable2Text =new SpannableStringBuilder("mosquito");
        syllable3Text =new SpannableStringBuilder("mosquito");
        syllable4Text =new SpannableStringBuilder("mosquito");
        syllable5Text =new SpannableStringBuilder("mosquito");
        int colorDarkBlue =  ContextCompat.getColor(this, R.color.darkblue);     // azul oscuro para marcar la sílaba
        int colorDarkBrown =  ContextCompat.getColor(this, R.color.darkbrown); // marrón oscuro para la palabra entera
        ForegroundColorSpan fcsb = new ForegroundColorSpan(colorDarkBlue); // (fcsa de Foregroung Color Span que colorea el texto)
        ForegroundColorSpan fcsc = new ForegroundColorSpan(colorDarkBrown);
        //          Where    start   end    flags               colorea cada sílaba1
        fullWordText.setSpan(fcsc, 0,8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//           mosquito
        // Ranges 0..3, 3..6 and 6..8; the middle range is three characters wide, so the third
        // syllable starts at 6 rather than 5.
        syllable1Text.setSpan(fcsb, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //mos****
        syllable2Text.setSpan(fcsb, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***qui**
        syllable3Text.setSpan(fcsb, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //******to
        syllable4Text.setSpan(fcsb, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //******to
        syllable5Text.setSpan(fcsb, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //******to
        wordText.setText(fullWordText); //carga esta palabra
    }
    /**
     * Sets up stage 7, the only five-syllable word, so all five coloured copies carry different
     * ranges.
     */
    private void setupMurcielago() {
        syllableStep = 0;
        currentWord ="murciélago";
        currentImageRes =R.drawable.ic_murcielago;
        wordText.setText("murciélago");
        targetImage.setImageResource(currentImageRes);
        //                                    0123456789
        fullWordText =new SpannableStringBuilder("murciélago");
        syllable1Text =new SpannableStringBuilder("murciélago");
        syllable2Text =new SpannableStringBuilder("murciélago");
        syllable3Text =new SpannableStringBuilder("murciélago");
        syllable4Text =new SpannableStringBuilder("murciélago");
        syllable5Text =new SpannableStringBuilder("murciélago");
        int colorDarkBlue =  ContextCompat.getColor(this, R.color.darkblue);     // azul oscuro para marcar la sílaba
        int colorDarkBrown =  ContextCompat.getColor(this, R.color.darkbrown); // marrón oscuro para la palabra entera
        ForegroundColorSpan fcsb = new ForegroundColorSpan(colorDarkBlue); // (fcsa de Foregroung Color Span que colorea el texto)
        ForegroundColorSpan fcsc = new ForegroundColorSpan(colorDarkBrown);
        //          Where    start   end    flags               colorea cada sílaba1
        fullWordText.setSpan(fcsc, 0,10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//           murciélago
        // Ranges 0..3, 3..5, 5..6, 6..8 and 8..10 cover the ten characters of the literal; the
        // third syllable is the single accented vowel at offset 5.
        syllable1Text.setSpan(fcsb, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //mur*******
        syllable2Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***ci*****
        syllable3Text.setSpan(fcsb, 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****é****
        syllable4Text.setSpan(fcsb, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //******la**
        syllable5Text.setSpan(fcsb, 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //********go
        wordText.setText(fullWordText); //carga esta palabra
    }
    /**
     * Sets up stage 8, a seven-character word with syllables at 0..3, 3..5 and 5..7.
     */
    private void setupMontana() {
        syllableStep = 0;
        currentWord ="montaña";
        currentImageRes =R.drawable.ic_montagnas;
        wordText.setText("montaña");
        targetImage.setImageResource(currentImageRes);
        //                                    0123456
        fullWordText =new SpannableStringBuilder("montaña");
        syllable1Text =new SpannableStringBuilder("montaña");
        syllable2Text =new SpannableStringBuilder("montaña");
        syllable3Text =new SpannableStringBuilder("montaña");
        syllable4Text =new SpannableStringBuilder("montaña");
        syllable5Text =new SpannableStringBuilder("montaña");
        int colorDarkBlue =  ContextCompat.getColor(this, R.color.darkblue);     // azul oscuro para marcar la sílaba
        int colorDarkBrown =  ContextCompat.getColor(this, R.color.darkbrown); // marrón oscuro para la palabra entera
        ForegroundColorSpan fcsb = new ForegroundColorSpan(colorDarkBlue); // (fcsa de Foregroung Color Span que colorea el texto)
        ForegroundColorSpan fcsc = new ForegroundColorSpan(colorDarkBrown);
        //          Where    start   end    flags               colorea cada sílaba1
        fullWordText.setSpan(fcsc, 0,7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//           montaña
        syllable1Text.setSpan(fcsb, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //mon****
        syllable2Text.setSpan(fcsb, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //***ta**
        syllable3Text.setSpan(fcsb, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****ña
        syllable4Text.setSpan(fcsb, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****ña
        syllable5Text.setSpan(fcsb, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*****ña
        wordText.setText(fullWordText); //carga esta palabra
    }
    /**
     * Sets up stage 9, a six-character word whose first syllable is one letter.
     */
    private void setupAvispa() {
        syllableStep = 0;
        currentWord ="avispa";
        currentImageRes =R.drawable.ic_avispa;
        wordText.setText("avispa");
        targetImage.setImageResource(currentImageRes);
        //                                    012345
        fullWordText =new SpannableStringBuilder("avispa");
        syllable1Text =new SpannableStringBuilder("avispa");
        syllable2Text =new SpannableStringBuilder("avispa");
        syllable3Text =new SpannableStringBuilder("avispa");
        syllable4Text =new SpannableStringBuilder("avispa");
        syllable5Text =new SpannableStringBuilder("avispa");
        int colorDarkBlue =  ContextCompat.getColor(this, R.color.darkblue);     // azul oscuro para marcar la sílaba
        int colorDarkBrown =  ContextCompat.getColor(this, R.color.darkbrown); // marrón oscuro para la palabra entera
        ForegroundColorSpan fcsb = new ForegroundColorSpan(colorDarkBlue); // (fcsa de Foregroung Color Span que colorea el texto)
        ForegroundColorSpan fcsc = new ForegroundColorSpan(colorDarkBrown);
        //          Where    start   end    flags               colorea cada sílaba1
        fullWordText.setSpan(fcsc, 0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//           avispa
        // Ranges 0..1, 1..4 and 4..6; the fourth and fifth copies repeat 4..6.
        syllable1Text.setSpan(fcsb, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //a*****
        syllable2Text.setSpan(fcsb, 1, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //*vis**
        syllable3Text.setSpan(fcsb, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //****pa
        syllable4Text.setSpan(fcsb, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //****pa
        syllable5Text.setSpan(fcsb, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //****pa
        wordText.setText(fullWordText); //carga esta palabra
    }






    /**
     * Plays a syllable sample and the drum sample together, at full volume on both channels,
     * priority 0, no loop and normal rate. It does nothing before the pool is ready, for a null
     * name or for a name with no case. Any exception from playback is caught and ignored, so a
     * released or missing pool cannot crash the game here.
     */
    private void playSound(String soundName) { // reproduce la sílaba indicada junto con el bombo
        try {
            // soundsReady is false between onResume and the 21st load callback, so hits during
            // that window show the syllable without sound.
            if (soundsReady && soundName != null) {
                switch (soundName) {
                    case "mar" :
                        soundPool.play(soundIdMar, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);
                        break;
                    case "ti" :
                        soundPool.play(soundIdTi, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "llo" :
                        soundPool.play(soundIdLlo, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "cir" :
                        soundPool.play(soundIdCir, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "co" :
                        soundPool.play(soundIdCo, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "per" :
                        soundPool.play(soundIdPer, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "fu" :
                        soundPool.play(soundIdFu, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "me" :
                        soundPool.play(soundIdMe, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "li" :
                        soundPool.play(soundIdLi, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "mon" :
                        soundPool.play(soundIdMon, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    // The accented and unaccented spellings play the same sample, because
                    // playSyllable uses the accented one for one word and the plain one for
                    // another.
                    case "món" :
                        soundPool.play(soundIdMon, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "tor" :
                        soundPool.play(soundIdTor, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "tu" :
                        soundPool.play(soundIdTu, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "ga" :
                        soundPool.play(soundIdGa, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "mos" :
                        soundPool.play(soundIdMos, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "qui" :
                        soundPool.play(soundIdQui, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "to" :
                        soundPool.play(soundIdTo, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "mur" :
                        soundPool.play(soundIdMur, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "ci" :
                        soundPool.play(soundIdCi, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "é" :
                        soundPool.play(soundIdE, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "la" :
                        soundPool.play(soundIdLa, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "go" :
                        soundPool.play(soundIdGo, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "ta" :
                        soundPool.play(soundIdTa, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    // The sample for this syllable is the one loaded from the gna resource into
                    // soundIdNia.
                    case "ña" :
                        soundPool.play(soundIdNia, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "a" :
                        soundPool.play(soundIdA, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "vis" :
                        soundPool.play(soundIdVis, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "pa" :
                        soundPool.play(soundIdPa, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;
                    case "ban" :
                        soundPool.play(soundIdBan, 1f, 1f,0,0,1f);
                        soundPool.play(soundIdBombo, 1f, 1f,0,0,1f);break;


                }
            } // fin de if soundsready


        } catch (Exception e) {
        }
    }

    /**
     * Starts the main game loop: every 25 ms it tests the ball against the walls, then the paddle,
     * then four bands around the monster, applies at most one bounce and then moves the ball by
     * the velocity. Because it is an if/else chain, only the first matching case is handled in a
     * given tick.
     */
    private void startBallLoop() {
        // Only drops the reference; onPause is the place where a running timer is cancelled before
        // this is called again.
        if (moveTimer != null) {
            moveTimer = null;
        } // move timer - mueve la bola constantes ms
        // A CountDownTimer lasting 10 s with 25 ms ticks gives about 40 position updates per
        // second; at speed 12.8 that is roughly 512 px per second.
        moveTimer = new CountDownTimer( 10000, 25) {
            // Restarting the same timer on finish turns the 10 s countdown into an endless loop
            // until onPause cancels it.
            public void onFinish() {
                moveTimer.start();
            }

            // Ticks arrive through the main thread's message queue, so they never overlap the
            // touch listener, button handlers or lifecycle methods.
            public void onTick(long millisUntilFinished) {
                // Walls are tested before anything else; using Math.abs instead of negation means
                // a ball already heading back inside is not flipped again on the next tick.
                if (ballView.getX() < 0) {
                    velocityX = Math.abs(velocityX);
                }//hacia derecha: velocidad en X positiva
                else if (ballView.getY() < 0) { // hacia abajo: velocidad en Y positiva
                    // The top, right and bottom walls follow the same pattern: the right limit is
                    // fieldWidth minus the ball width and the bottom limit is screenHeight minus
                    // the ball height, measured on the ball's top-left corner.
                    velocityY = Math.abs(velocityY);
                }
                else if (ballView.getX() > fieldWidth - ballView.getWidth())
                    velocityX = -Math.abs(velocityX); //hacia izquierda: velocidad en X negativa
                else if (ballView.getY() > (screenHeight - ballView.getHeight()))
                    velocityY = -Math.abs(velocityY);
                    //Colisiones POR DEBAJO
                else if (ballView.getX() > goalkeeperView.getX() - ballView.getWidth() && ballView.getX() < goalkeeperView.getX() + goalkeeperView.getWidth()
                        && ballView.getY() > (goalkeeperView.getY() - ballView.getHeight() + goalkeeperView.getHeight() * 0.35) && ballView.getY() < (goalkeeperView.getY() - ballView.getHeight() * 0.5 + goalkeeperView.getHeight()) && velocityY > 0) {
                    // hitPosition is 0 when the ball's right edge touches the paddle's left edge
                    // and 1 when its left edge reaches the paddle's right edge, because the
                    // accepted band is one ball width wider than the paddle.
                    hitPosition = (ballView.getX() - (goalkeeperView.getX() - ballView.getWidth())) / (goalkeeperView.getWidth() + ballView.getWidth());
                    // Maps hitPosition to an angle in degrees and converts it with 0.017453292 ≈
                    // π/180. A value of 0 gives -45°, 0.5 gives 0° (straight up) and 1 gives 45°.
                    launchAngleRadians = (hitPosition * 90 - 45) * 0.017453292F;
                    // The paddle branch needs the ball moving down, overlapping the paddle
                    // horizontally within one ball width, and its top between 35% of the paddle
                    // height and half a ball above the paddle's bottom. The new velocity keeps
                    // magnitude speed, so the current speed setting takes effect here: on a 324 px
                    // paddle at X=300 with a 60 px ball at X=402, hitPosition = 162 / 384 ≈ 0.42,
                    // giving about -7° and a slight leftward bounce.
                    setVelocityFromAngle(launchAngleRadians);

                    // The elastic sound plays at 10% volume with priority 1 and is not gated by
                    // soundsReady.
                    soundPool.play(soundIdElastico,0.1f,0.1f,1,0,1f);

                }
                //Vert.
                else if (ballView.getX() > monsterView.getX() - ballView.getWidth() && ballView.getX() < monsterView.getX() + monsterView.getWidth()
                        && ballView.getY() < (monsterView.getY() + monsterView.getHeight()) && ballView.getY() > (monsterView.getY() + monsterView.getHeight() - screenHeight * 0.03) && velocityY < 0) { // Y negativo = arriba
                    // Bottom-of-monster hit: the ball moves up and its top lies within 3% of
                    // screenHeight above the monster's bottom edge, 57.6 px on a 1920 px screen.
                    // getX and getY include the animators' translation, so the test follows the
                    // moving monster.
                    syllableStep++; playSyllable();
                    // Forcing velocityY positive sends the ball back down and keeps it from
                    // matching this band again on the next tick.
                    velocityY = Math.abs(velocityY);
                    // Every monster hit in any of the four bands adds one point, so the score
                    // counts syllable steps across all words.
                    score++;
                    scoreText.setText("puntos: " + score);

                }
                //Vert.
                else if (ballView.getX() > monsterView.getX() - ballView.getWidth() && ballView.getX() < monsterView.getX() + monsterView.getWidth()
                        && ballView.getY() > (monsterView.getY() - ballView.getHeight()) && ballView.getY() < (monsterView.getY() - ballView.getHeight() + screenHeight * 0.03) && velocityY > 0) {
                    // Top-of-monster hit: the ball moves down and its bottom lies within 3% of
                    // screenHeight below the monster's top edge.
                    syllableStep++; playSyllable();
                    velocityY = -Math.abs(velocityY);
                    // Adds a sideways push from the last launch or paddle angle: with speed 12.8
                    // and -7°, sin ≈ -0.122, so velocityX drops by about 1.56. The push adds on
                    // top of the current value, so repeated top hits can make the horizontal speed
                    // grow beyond speed.
                    velocityX += speed * (float) Math.sin(launchAngleRadians);

                    score++;
                    scoreText.setText("puntos: " + score);
                }
                //Hor.
                else if (ballView.getX() > monsterView.getX() - ballView.getWidth() + fieldWidth * 0.03 && ballView.getX() < monsterView.getX() - ballView.getWidth() + fieldWidth * 0.06
                        && ballView.getY() > (monsterView.getY() - ballView.getHeight()) && ballView.getY() < (monsterView.getY() + monsterView.getHeight())
                        && velocityX > 0) {
                    // Left-side hit: the ball moves right and its left edge lies between 3% and 6%
                    // of fieldWidth past the point where it first touches the monster, 32.4 to
                    // 64.8 px for a 1080 px field, and it overlaps the monster vertically.
                    syllableStep++; playSyllable();
                    // Forcing velocityX negative sends the ball back left, away from the monster's
                    // left side.
                    velocityX = -Math.abs(velocityX);

                    score++;
                    scoreText.setText("puntos: " + score);
                }
                //Hor.
                else if (ballView.getX() > monsterView.getX() + monsterView.getWidth() - fieldWidth * 0.06 && ballView.getX() < monsterView.getX() + monsterView.getWidth() - fieldWidth * 0.03
                        && ballView.getY() > (monsterView.getY() - ballView.getHeight()) && ballView.getY() < (monsterView.getY() + monsterView.getHeight())
                        && velocityX < 0) {
                    // Right-side hit, the mirror image: the ball moves left and lies in a band 3%
                    // to 6% of fieldWidth inside the monster's right edge; velocityX becomes
                    // positive.
                    syllableStep++; playSyllable();
                    velocityX = Math.abs(velocityX);

                    score++;
                    scoreText.setText("puntos: " + score);
                }
                // The ball moves on every tick, even when a branch just bounced it, so a bounce
                // takes effect as a step away from the surface it hit.
                ballView.setX(ballView.getX() + velocityX);
                ballView.setY(ballView.getY() + velocityY);
            }

        }.start();
    }







    /**
     * Hides the status bar, the navigation bar and the action bar so the game uses the whole
     * screen; onResume calls it each time the activity comes back, because the system can show the
     * bars again.
     */
    @SuppressWarnings("deprecation")
    private void hideSystemUi() {
        // Below API level 30 the deprecated visibility flags are set on the root layout;
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) { //30+
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); // Oculta la ActionBar
            }

            // The LAYOUT_ flags keep the layout sized as if the bars were hidden, so the play area
            // does not jump when they appear.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            );
        } else {
            // API 30+: Usa el nuevo controlador de UI
            getWindow().setDecorFitsSystemWindows(false); // Delega el control de insets al contenido

            // From API level 30 the window's WindowInsetsController replaces the flags; it can be
            // null, hence the check.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // With this behaviour, a swipe from the edge shows the bars as a temporary overlay
                // without leaving immersive mode.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); // Oculta la ActionBar
            }
        }
    }

    /**
     * Moves the monster and the word text together: identical horizontal and vertical animators
     * with the same ranges and durations, started in the same call, keep the word over the
     * monster. Because the ball loop reads the monster's X and Y, which include translation,
     * collisions follow this motion.
     */
    public void startMonsterAnimations() {

        //Animación monstruo horz
        monsterAnimX = ObjectAnimator.ofFloat(monsterView, "translationX", 0f, (float) (fieldWidth * 0.8)) ;
        monsterAnimX.setDuration(10000); // ida y vuelta
        monsterAnimX.setRepeatCount(ObjectAnimator.INFINITE);
        monsterAnimX.setRepeatMode(ObjectAnimator.REVERSE);
        monsterAnimX.start();
        // Animación vertical
        monsterAnimY = ObjectAnimator.ofFloat(monsterView, "translationY", 0f,(float) (fieldWidth * 0.05)) ;
        monsterAnimY.setDuration(5000);
        monsterAnimY.setRepeatCount(ObjectAnimator.INFINITE);
        monsterAnimY.setRepeatMode(ObjectAnimator.REVERSE);
        monsterAnimY.start();

        //Animación palabra Horz
        wordAnimator = ObjectAnimator.ofFloat(wordText, "translationX", 0f,(float) (fieldWidth * 0.8));
        wordAnimator.setDuration(10000); // ida y vuelta
        wordAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        wordAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        wordAnimator.start();
        // Keeps the horizontal animator before the field is reused for the vertical one, so
        // onPause can cancel both.
        wordAnimatorX = wordAnimator;
        // Animación palabra vertical
        wordAnimator = ObjectAnimator.ofFloat(wordText, "translationY", 0f,(float) (fieldWidth * 0.05)) ;
        wordAnimator.setDuration(5000);
        wordAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        wordAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        wordAnimator.start();
    }

    // LIFECYCLE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the layout before any findViewById call; every view field below depends on it.
        setContentView(R.layout.monstruo_mar);
        rootLayout  = findViewById(R.id.monstruo_mar);

        // Starts with sound marked not ready; playback stays disabled until initSounds has run in
        // onResume and the loads complete.
        soundsReady = false;
        soundsLoaded = 0;



        // Attaches the drag listener to the paddle view; the paddle is never positioned from code,
        // so it only moves when dragged.
        goalkeeperView = findViewById(R.id.ivPortero); goalkeeperView.setOnTouchListener(touchListener);
        ballView= findViewById(R.id.ivBalon);

        scoreText = findViewById(R.id.textViewPuntos);
        targetImage = findViewById(R.id.ivImagenObjetivo);
        wordText = findViewById(R.id.tvPalabraObjetivo);
        monsterView= findViewById(R.id.ivMonstruo);
        speedIcon = findViewById(R.id.ivVelocidad);

        // Screen size in pixels, read once; the paddle size, speed and every collision band below
        // derive from these values.
        screenHeight= getResources().getDisplayMetrics().heightPixels; screenWidth =getResources().getDisplayMetrics().widthPixels;
        NavBarHelper navBarHelper= new NavBarHelper(this);
        // fieldWidth is the sum of screenWidth and navBarHelper.navBarSize.x. It bounds the ball, the
        // paddle clamp and the monster's travel. On a 1080 by 1920 screen the paddle measures 324
        // by 288 px.
        fieldWidth = screenWidth + navBarHelper.navBarSize.x ; paddleWidth = (float) (screenWidth *0.3) ; paddleHeight= (float) (screenHeight*0.15);
        // Base speed is screenHeight / 150, 12.8 px per tick on a 1920 px screen, so the ball
        // crosses the screen in about the same time on any device height.
        launchAngleDegrees=0; launchAngleRadians=0; random=new Random(); hitPosition=0; speed=screenHeight/150; velocityX=0; velocityY=0;
        syllableStep=0; score=0; speedLevel=0;
        // The three icons shown by the speed button for its low, medium and high settings.
        speedNormalIcon = R.drawable.ic_velocidad_normal; speedHighIcon = R.drawable.ic_velocidad_alta; speedMaxIcon = R.drawable.ic_velocidad_maxima ;

        // The score is set only here and on monster hits, so it survives pause and resume while
        // the word sequence restarts.
        scoreText.setText("puntos: " + score);
        moveTimer = null;
        auxTimer= null;
        // Fonts are applied once; the word view keeps its font as setup methods replace its text.
        applyFonts();
    }
    @Override
    protected void onPause() {
        // Stops everything onResume will recreate: the ball timer, the animators and the
        // SoundPool.
        super.onPause();
        if (moveTimer != null) {
            // Cancelling stops the 25 ms ticks; without this, onResume would start a second loop
            // and the ball would move twice as fast.
            moveTimer.cancel(); // cancela el temporizador del movimiento de la bola
            moveTimer = null; } // se crea de nuevo en onResume()
        if (auxTimer != null) {
            auxTimer.cancel();
            auxTimer = null;
        }
        // Las animaciones se crean de nuevo en onResume()
        if (monsterAnimX != null) monsterAnimX.cancel();
        if (monsterAnimY != null) monsterAnimY.cancel();
        if (wordAnimatorX != null) wordAnimatorX.cancel();
        if (wordAnimator != null) wordAnimator.cancel();

        // Releasing frees the loaded samples; the field is set to null and onResume creates a new
        // pool with new sample IDs.
        soundPool.release();
        soundPool=null;
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Readiness is reset before the new pool starts loading, so playSound stays silent until
        // the fresh pool's loads complete.
        soundsReady = false;
        soundsLoaded = 0;
        // Hides the system bars each time the activity returns to the foreground.
        hideSystemUi();


        if (moveTimer != null) {
            moveTimer = null;
        } // move timer - mueve la bola constantes ms
        if (auxTimer != null) {
            auxTimer= null;
        }
        // Order matters: the animators and velocity are set before the loop starts. The loop's
        // first tick arrives through the message queue, so it runs only after onResume returns, by
        // which time initSounds has created the pool and setupMartillo has built the word fields.
        startMonsterAnimations();
        launchBallRandomly();
        startBallLoop();
        initSounds();
        // Each resume restarts the word cycle at stage 1 with step 0, but keeps the score.
        wordStage = 1;
        setupMartillo(); // primera palabra

    }

    /**
     * Shows how to play and the target score in a long toast.
     */
    public void onbtnHelpClick(View caller) {
        Toast.makeText(this,"Mueve la cama elástica"+" y coge impulso para chocar contra el monstruo."+
                " ¡Consigue al menos 95 puntos!", Toast.LENGTH_LONG).show();
    }
    /**
     * Cycles the speed through medium, high and back to low; on a 1920 px screen the values are
     * 15.36, 19.2 and 12.8 px per tick. The new speed reaches the ball only when velocity is next
     * computed, on a paddle bounce or a top-of-monster push, not on the current flight.
     */
    public void onbtnVelocidadClick(View caller) {
        speedLevel++;
        if (speedLevel == 1) {
            speedIcon.setImageResource(speedHighIcon);
            speed=screenHeight/125;
            Toast.makeText(this,"Velocidad media",Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 2) {
            speedIcon.setImageResource(speedMaxIcon);
            speed=screenHeight/100;
            Toast.makeText(this,"Velocidad alta",Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 3) {
            speedIcon.setImageResource(speedNormalIcon);
            speed=screenHeight/150;
            Toast.makeText(this,"Velocidad baja",Toast.LENGTH_SHORT).show();
            // Back to 0 after the third setting, so the next click selects medium again.
            speedLevel = 0;
        }
    }



    /**
     * Opens the entry activity for this section and finishes this one, so onPause releases the
     * timers and sound pool.
     */
    public void onbtnVolverClick(View caller) {
        Intent intent = new Intent(MonstruoMar.this, MarEntradaActivity.class);
        startActivity(intent);
        finish();
    }

}
