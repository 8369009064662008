/*
 * Runs a ball-bouncing reading game: the player drags a goalkeeper along a fixed row near the
 * bottom of the screen, and the ball bounces between the walls, the keeper and a monster that
 * drifts across the top. A CountDownTimer ticks every 25 ms and drives the game. Each tick it
 * checks one collision case, changes the ball's velocity, and then moves the ball. Every monster
 * hit adds a point and calls showSyllableStep. That call highlights the next syllable of the
 * current word and plays its sound, and after the last step it moves on to the next of ten words
 * in a fixed cycle. The fields for velocity, step, phase and score are shared by the tick, the
 * word setters and the speed button, and they are all used on the main thread.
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
 * Views, screen metrics and the score are set once in onCreate. Each onResume starts new
 * animators, a new launch angle, a new game loop, a new SoundPool and restarts the word cycle at
 * phase 1. onPause tears all of these down again. The score is never reset outside onCreate, so it
 * carries over across a pause and resume.
 */
public class MonstruoYa extends AppCompatActivity {

    /**
     * Used both as the SoundPool's maximum number of streams and as the number of load completions
     * to wait for. It matches the 21 load calls in loadSounds, so adding or removing a sound
     * without changing this value would leave soundsLoaded false or set it too early.
     */
    private static final int STREAMS = 21;

    private SoundPool soundPool;
    private int soundPa, soundYa, soundSo, soundYo, soundBombo, soundBa, soundLle, soundNa;
    private int soundElastico, soundTe, soundTo, soundA, soundLla, soundLlu, soundVi, soundY;
    private int soundMa, soundBu, soundE, soundNe, soundO;
    /**
     * Counts load-complete callbacks since the last loadSounds. It is reset in onCreate and
     * onResume, so a reload after a pause counts from zero again.
     */
    int loadedSoundCount;
    /**
     * Checked by playSyllableSound before any syllable is played, so no syllable sounds play until
     * every sample has reported back. The keeper bounce sound does not check it.
     */
    boolean soundsLoaded;

    ImageView targetImage, monsterImage, goalkeeperImage;
    ImageView ballImage;

    /**
     * Touch handler attached to the goalkeeper in onCreate. It moves the view by setting its
     * absolute x and y during ACTION_MOVE and then clamps the result, so the keeper can only slide
     * sideways.
     */
    View.OnTouchListener dragListener =
            new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float finalX, finalY;
                    PointF lastTouch = new PointF(0, 0);
                    PointF startingPos = new PointF(0, 0);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouch.x = event.getX();
                            lastTouch.y = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The new position is the view's current position plus the touch
                            // point's offset from lastTouch, less half of the drag offsets
                            // computed in onCreate. Because lastTouch is created fresh as (0,0) on
                            // every event, the offset here is the touch coordinate relative to the
                            // view.
                            startingPos.x = v.getX();
                            startingPos.y = v.getY();
                            PointF difference = new PointF(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                            finalX = startingPos.x + difference.x - dragOffsetX / 2;
                            finalY = startingPos.y + difference.y - dragOffsetY / 2;
                            v.setX(finalX);
                            v.setY(finalY);
                            // Horizontal clamp: x stays between 0 and 70% of playWidth. For
                            // example, with playWidth 2000 the keeper's left edge can go no
                            // further right than 1400.
                            if (v.getX() < 0) v.setX(0);
                            if (v.getX() > playWidth * 0.7f) v.setX(playWidth * 0.7f);
                            // Together with the next line, these checks leave any y other than
                            // exactly 80% of screenHeight pinned to that value. The keeper's
                            // vertical position therefore never changes, and the collision band in
                            // the game loop is always at the same height.
                            if (v.getY() < screenHeight * 0.8) v.setY(screenHeight * 0.8f);
                            if (v.getY() > screenHeight * 0.8) v.setY(screenHeight * 0.8f);
                            break;
                    }
                    // Returning true consumes every touch event, so the view keeps getting the
                    // MOVE events that follow DOWN.
                    return true;
                }
            };

    TextView scoreText, targetWordText;
    private ViewGroup rootLayout;
    SpannableStringBuilder syllable1Text, syllable2Text, syllable3Text, syllable4Text, syllable5Text, fullWordText;
    String currentWord;
    /**
     * playWidth is the right-hand limit for the ball, the keeper clamp and the monster animations.
     * hitPosition holds the last keeper contact point, scaled from 0 to 1.
     */
    float screenHeight, screenWidth, playWidth, hitPosition;
    /**
     * speed is the ball's speed in pixels per tick. Changing it does not change velocityX or
     * velocityY directly; it takes effect the next time a velocity is computed from an angle.
     */
    float dragOffsetX, dragOffsetY, speed;
    float velocityX, velocityY;// change in ball position per tick
    float angleRadians;
    /**
     * stepIndex counts monster hits within the current word and is reset to 0 whenever a word
     * ends. speedLevel cycles through 0, 1 and 2 as the speed button is pressed.
     */
    int angleDegrees, stepIndex, score, speedLevel;
    /**
     * phase selects the word, from 1 (payaso) to 10 (hoy), after which it wraps back to 1.
     * imageResId is the drawable shown next to the word.
     */
    int phase, imageResId;
    int speedNormalIcon, speedHighIcon, speedMaxIcon;
    ImageView speedImage;
    /**
     * gameTimer is the game loop and auxTimer is never started in this class. Both are cancelled
     * and nulled in onPause.
     */
    CountDownTimer gameTimer, auxTimer;
    Random random;
    ObjectAnimator monsterAnimatorX, monsterAnimatorY, wordAnimator, wordAnimatorX;

    /**
     * Called after each scoring monster hit, once stepIndex has been incremented. For the current
     * phase it shows the builder whose blue span marks the next syllable and plays that syllable.
     * Every word cycles through its syllables three times. On the last step the method resets
     * stepIndex, advances phase and calls the next word's setter. That setter ends by showing the
     * whole word in brown, which replaces the syllable text just set, while the last sound still
     * plays.
     */
    private void showSyllableStep() {
        switch (phase) {
            // Three syllables repeated three times: steps 1/4/7 show "pa", 2/5/8 show "ya", 3/6
            // show "so", and step 9 shows "so" and then switches the word. Step numbers outside
            // 1..9 match no case and do nothing.
            case 1:// PAYASO
                switch (stepIndex) {
                    case 1:
                    case 4:
                    case 7:
                        targetWordText.setText(syllable1Text);
                        playSyllableSound("pa");
                        break;
                    case 2:
                    case 5:
                    case 8:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("ya");
                        break;
                    case 3:
                    case 6:
                        targetWordText.setText(syllable3Text);
                        playSyllableSound("so");
                        break;
                    // Ninth hit ends the word. Resetting stepIndex here and again in setWordYoyo
                    // makes sure the next hit is step 1 of the new word.
                    case 9:
                        targetWordText.setText(syllable3Text);
                        playSyllableSound("so");
                        stepIndex = 0;
                        phase = 2;
                        setWordYoyo();
                        break;
                    default:
                }
                break;
            // Two-syllable words take six hits: odd steps show the first syllable, even steps show
            // the second, and step 6 moves on.
            case 2:// YOYO
                switch (stepIndex) {
                    case 1:
                    case 3:
                    case 5:
                        targetWordText.setText(syllable1Text);
                        playSyllableSound("yo");
                        break;
                    case 2:
                    case 4:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("yo");
                        break;
                    case 6:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("yo");
                        stepIndex = 0;
                        phase = 3;
                        setWordBallena();
                        break;
                    default:
                }
                break;
            case 3:// BALLENA
                switch (stepIndex) {
                    case 1:
                    case 4:
                    case 7:
                        targetWordText.setText(syllable1Text);
                        playSyllableSound("ba");
                        break;
                    case 2:
                    case 5:
                    case 8:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("lle");
                        break;
                    case 3:
                    case 6:
                        targetWordText.setText(syllable3Text);
                        playSyllableSound("na");
                        break;
                    case 9:
                        targetWordText.setText(syllable3Text);
                        playSyllableSound("na");
                        stepIndex = 0;
                        phase = 4;
                        setWordYate();
                        break;
                    default:
                }
                break;
            case 4:// YATE
                switch (stepIndex) {
                    case 1:
                    case 3:
                    case 5:
                        targetWordText.setText(syllable1Text);
                        playSyllableSound("ya");
                        break;
                    case 2:
                    case 4:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("te");
                        break;
                    case 6:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("te");
                        stepIndex = 0;
                        phase = 5;
                        setWordToalla();
                        break;
                    default:
                }
                break;
            case 5:// TOALLA
                switch (stepIndex) {
                    case 1:
                    case 4:
                    case 7:
                        targetWordText.setText(syllable1Text);
                        playSyllableSound("to");
                        break;
                    case 2:
                    case 5:
                    case 8:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("a");
                        break;
                    case 3:
                    case 6:
                        targetWordText.setText(syllable3Text);
                        playSyllableSound("lla");
                        break;
                    case 9:
                        targetWordText.setText(syllable3Text);
                        playSyllableSound("lla");
                        stepIndex = 0;
                        phase = 6;
                        setWordLluvia();
                        break;
                    default:
                }
                break;
            case 6:// LLUVIA
                switch (stepIndex) {
                    case 1:
                    case 4:
                    case 7:
                        targetWordText.setText(syllable1Text);
                        playSyllableSound("llu");
                        break;
                    case 2:
                    case 5:
                    case 8:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("vi");
                        break;
                    case 3:
                    case 6:
                        targetWordText.setText(syllable3Text);
                        playSyllableSound("a");
                        break;
                    case 9:
                        targetWordText.setText(syllable3Text);
                        playSyllableSound("a");
                        stepIndex = 0;
                        phase = 7;
                        setWordPapaMama();
                        break;
                    default:
                }
                break;
            // Five highlighted spans ("pa", "pá", "y", "ma", "má") repeated three times, so this
            // word takes 15 hits. One full cycle of all ten words takes 9+6+9+6+9+9+15+9+15+6 = 93
            // monster hits.
            case 7:// PAPA Y MAMA
                switch (stepIndex) {
                    case 1:
                    case 6:
                    case 11:
                        targetWordText.setText(syllable1Text);
                        playSyllableSound("pa");
                        break;
                    case 2:
                    case 7:
                    case 12:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("pa");
                        break;
                    case 3:
                    case 8:
                    case 13:
                        targetWordText.setText(syllable3Text);
                        playSyllableSound("y");
                        break;
                    case 4:
                    case 9:
                    case 14:
                        targetWordText.setText(syllable4Text);
                        playSyllableSound("ma");
                        break;
                    case 5:
                    case 10:
                        targetWordText.setText(syllable5Text);
                        playSyllableSound("ma");
                        break;
                    case 15:
                        targetWordText.setText(syllable5Text);
                        playSyllableSound("ma");
                        stepIndex = 0;
                        phase = 8;
                        setWordBuey();
                        break;
                    default:
                }
                break;
            case 8:// BUEY
                switch (stepIndex) {
                    case 1:
                    case 4:
                    case 7:
                        targetWordText.setText(syllable1Text);
                        playSyllableSound("bu");
                        break;
                    case 2:
                    case 5:
                    case 8:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("e");
                        break;
                    case 3:
                    case 6:
                        targetWordText.setText(syllable3Text);
                        playSyllableSound("y");
                        break;
                    case 9:
                        targetWordText.setText(syllable3Text);
                        playSyllableSound("y");
                        stepIndex = 0;
                        phase = 9;
                        setWordNenaNene();
                        break;
                    default:
                }
                break;
            case 9:// NENA Y NENE
                switch (stepIndex) {
                    case 1:
                    case 6:
                    case 11:
                        targetWordText.setText(syllable1Text);
                        playSyllableSound("ne");
                        break;
                    case 2:
                    case 7:
                    case 12:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("na");
                        break;
                    case 3:
                    case 8:
                    case 13:
                        targetWordText.setText(syllable3Text);
                        playSyllableSound("y");
                        break;
                    case 4:
                    case 9:
                    case 14:
                        targetWordText.setText(syllable4Text);
                        playSyllableSound("ne");
                        break;
                    case 5:
                    case 10:
                        targetWordText.setText(syllable5Text);
                        playSyllableSound("ne");
                        break;
                    case 15:
                        targetWordText.setText(syllable5Text);
                        playSyllableSound("ne");
                        stepIndex = 0;
                        phase = 10;
                        setWordHoy();
                        break;
                    default:
                }
                break;
            // Last word of the cycle. Step 6 sets phase back to 1 and reloads payaso, so the game
            // repeats the word list for as long as it runs.
            case 10:// HOY
                switch (stepIndex) {
                    case 1:
                    case 3:
                    case 5:
                        targetWordText.setText(syllable1Text);
                        playSyllableSound("o");
                        break;
                    case 2:
                    case 4:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("y");
                        break;
                    case 6:
                        targetWordText.setText(syllable2Text);
                        playSyllableSound("y");
                        stepIndex = 0;
                        phase = 1;
                        setWordPayaso();
                        break;
                    default:
                }
                break;
            default:
        }
    }

    /**
     * Turns an angle measured from straight up into a velocity of length speed. The y component is
     * negative because screen y grows downwards. For example, with speed 10 and angle 0 the result
     * is (0, -10), straight up; at 45° it is about (7.07, -7.07).
     */
    private void setVelocityFromAngle(float angle) {
        velocityX = speed * (float) Math.sin(angle);
        velocityY = -speed * (float) Math.cos(angle);
    }

    /**
     * Picks a random launch angle and sets the ball's velocity using the same formula as
     * setVelocityFromAngle. angleRadians is kept, and a later hit on top of the monster reuses it.
     */
    private void launchBall() {
        // nextInt(91) returns 0..90, so subtracting 45 gives an integer from -45 to 45 inclusive.
        angleDegrees = random.nextInt(90 + 1) - 45;// random angle between -45 and 45 degrees
        // Multiplying by π/180 converts degrees to radians for Math.sin and Math.cos. For example,
        // 30° gives about 0.5236, so velocityX is 0.5·speed and velocityY is about -0.866·speed.
        angleRadians = angleDegrees * 0.017453292F;
        velocityX = speed * (float) Math.sin(angleRadians);
        velocityY = -speed * (float) Math.cos(angleRadians);
    }

    /**
     * Passes the score and word text views to FontManager.applyTextViewFont, once, after the views
     * have been found in onCreate.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, scoreText);
        FontManager.applyTextViewFont(this, targetWordText);
    }

    /**
     * Builds a new SoundPool with sonification attributes, registers the completion counter and
     * then starts 21 asynchronous loads. It is called from onResume because onPause releases the
     * pool, so every resume builds and fills a fresh one.
     */
    private void loadSounds() {
        AudioAttributes attr = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(STREAMS)
                .setAudioAttributes(attr)
                .build();
        // Counts each completion whatever its status, so a sample that fails to load still counts
        // towards reaching STREAMS.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedSoundCount++;
                if (loadedSoundCount >= STREAMS)
                    soundsLoaded = true;
            }
        });
        // Every load uses priority 1. The returned ids are what playSyllableSound and the keeper
        // bounce pass to play.
        soundPa = soundPool.load(this, R.raw.paqq3, 1);
        soundYa = soundPool.load(this, R.raw.yaqqamp, 1);
        soundSo = soundPool.load(this, R.raw.somm2, 1);
        soundYo = soundPool.load(this, R.raw.yoqqamp, 1);
        soundBombo = soundPool.load(this, R.raw.bombo, 1);
        soundBa = soundPool.load(this, R.raw.bamm2, 1);
        soundLle = soundPool.load(this, R.raw.lleqqamp, 1);
        soundNa = soundPool.load(this, R.raw.namm2, 1);
        soundElastico = soundPool.load(this, R.raw.elastico, 1);
        soundTe = soundPool.load(this, R.raw.teqq2, 1);
        soundTo = soundPool.load(this, R.raw.toqq3, 1);
        soundA = soundPool.load(this, R.raw.aqq2, 1);
        soundLla = soundPool.load(this, R.raw.llaqqamp, 1);
        soundLlu = soundPool.load(this, R.raw.lluqqamp, 1);
        soundVi = soundPool.load(this, R.raw.bimm2, 1);
        soundY = soundPool.load(this, R.raw.iqq2, 1);
        soundMa = soundPool.load(this, R.raw.maqq2, 1);
        soundBu = soundPool.load(this, R.raw.bumm2, 1);
        soundE = soundPool.load(this, R.raw.eqq2, 1);
        soundNe = soundPool.load(this, R.raw.nemm2, 1);
        soundO = soundPool.load(this, R.raw.oqq2, 1);
    }

    /**
     * One-time setup: it binds the views, derives the play area and speed from the display size,
     * and zeroes the game state. Nothing moves yet; the loop, animations and sounds only start in
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monstruo_ya);
        rootLayout = findViewById(R.id.monstruo_ya);
        soundsLoaded = false;
        loadedSoundCount = 0;

        goalkeeperImage = findViewById(R.id.ivPortero);
        goalkeeperImage.setOnTouchListener(dragListener);
        ballImage = findViewById(R.id.ivBalon);
        scoreText = findViewById(R.id.textViewPuntos);
        targetImage = findViewById(R.id.ivImagenObjetivo);
        targetWordText = findViewById(R.id.tvPalabraObjetivo);
        monsterImage = findViewById(R.id.ivMonstruo);
        speedImage = findViewById(R.id.ivVelocidad);

        // Sizes come from the display metrics in pixels, so every speed and collision band below
        // scales with the screen.
        screenHeight = (float) getResources().getDisplayMetrics().heightPixels;
        screenWidth = (float) getResources().getDisplayMetrics().widthPixels;
        // play area width includes the navigation bar
        NavBarHelper navBarHelper = new NavBarHelper(MonstruoYa.this);
        playWidth = screenWidth + navBarHelper.navBarSize.x;
        // Half of each offset is subtracted in the drag listener. For example, on a 2000×1000
        // screen the listener subtracts 300 px horizontally and 75 px vertically.
        dragOffsetX = (float) (screenWidth * 0.3);
        dragOffsetY = (float) (screenHeight * 0.15);
        angleDegrees = 0;
        angleRadians = 0;
        random = new Random();
        hitPosition = 0;
        // Base speed: a 1500 px tall screen gives 10 px per tick, which at 25 ms per tick is 400
        // px per second.
        speed = screenHeight / 150;
        velocityX = 0.0f;
        velocityY = 0.0f;
        stepIndex = 0;
        score = 0;
        speedLevel = 0;
        speedNormalIcon = R.drawable.ic_velocidad_normal;
        speedHighIcon = R.drawable.ic_velocidad_alta;
        speedMaxIcon = R.drawable.ic_velocidad_maxima;
        // The score label is refreshed with the same "puntos: " text at every scoring hit in the
        // game loop.
        scoreText.setText("puntos: " + score);
        gameTimer = null;
        auxTimer = null;

        applyFonts();
    }

    /**
     * Stops everything that onResume started, so nothing ticks, animates or plays while the
     * activity is not in the foreground. Timers are nulled after cancel, so onResume always
     * creates new ones.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        if (auxTimer != null) {
            auxTimer.cancel();
            auxTimer = null;
        }
        if (monsterAnimatorX != null) monsterAnimatorX.cancel();
        if (monsterAnimatorY != null) monsterAnimatorY.cancel();
        if (wordAnimatorX != null) wordAnimatorX.cancel();
        if (wordAnimator != null) wordAnimator.cancel();

        // The pool is released and nulled here, so any later play call on it before onResume
        // reloads would throw. The game timer is cancelled just above, so the loop does not reach
        // it.
        soundPool.release();
        soundPool = null;
    }

    /**
     * Restarts the game on every resume: new animators, a new random launch, a fresh loop,
     * reloaded sounds and the word cycle back at payaso. The ball keeps its current position and
     * only gets a new velocity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        soundsLoaded = false;
        loadedSoundCount = 0;

        // Hide both the navigation bar and the status bar.
        hideSystemBars();

        // Any timer left over is only dropped here, not cancelled; onPause has already cancelled
        // and nulled both.
        if (gameTimer != null) {
            gameTimer = null;
        }
        if (auxTimer != null) {
            auxTimer = null;
        }

        // The timer's ticks are handled on the main thread, so although phase and the first word
        // are set after startGameLoop, they are in place before any tick can reach
        // showSyllableStep.
        startAnimations();
        launchBall();
        startGameLoop();
        // Resetting soundsLoaded and the counter just above, before this call, ensures the
        // syllable sounds stay silent until the new pool has reported 21 completions.
        loadSounds();
        // Phase 1 must be set together with setWordPayaso, because showSyllableStep picks its
        // syllable table from phase while the spans come from the word setter.
        phase = 1;
        setWordPayaso();
    }

    /**
     * Every setWord method follows the same pattern. It resets stepIndex and shows the plain word
     * and its picture. It then builds one all-brown builder and five builders that each colour one
     * character range blue, and finally shows the brown version. The indices must match the
     * syllables listed in showSyllableStep for that phase.
     */
    private void setWordPayaso() {
        stepIndex = 0;
        currentWord = "payaso";
        imageResId = R.drawable.ic_payaso;
        targetWordText.setText(currentWord);
        targetImage.setImageResource(imageResId);

        // Each builder is a separate copy of the word, so each can carry its own highlight without
        // affecting the others.
        fullWordText = new SpannableStringBuilder(currentWord);
        syllable1Text = new SpannableStringBuilder(currentWord);
        syllable2Text = new SpannableStringBuilder(currentWord);
        syllable3Text = new SpannableStringBuilder(currentWord);
        syllable4Text = new SpannableStringBuilder(currentWord);
        syllable5Text = new SpannableStringBuilder(currentWord);

        int blueC = ContextCompat.getColor(this, R.color.darkblue);
        int brownC = ContextCompat.getColor(this, R.color.darkbrown);

        ForegroundColorSpan fcsBrown = new ForegroundColorSpan(brownC);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(blueC);
        // For "payaso" the ranges are [0,2) "pa", [2,4) "ya" and [4,6) "so". The end index is
        // exclusive, so the last range ends at the string length, 6.
        fullWordText.setSpan(fcsBrown, 0, currentWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable1Text.setSpan(fcsBlue, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable2Text.setSpan(fcsBlue, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable3Text.setSpan(fcsBlue, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Three-syllable words repeat the last range in builders 4 and 5. Only the phases 7 and 9
        // tables ever show those two builders.
        syllable4Text.setSpan(fcsBlue, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable5Text.setSpan(fcsBlue, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Setting the brown text last overrides the plain text set at the top. The same happens
        // when this is called from the end of showSyllableStep, replacing the syllable that was
        // just highlighted.
        targetWordText.setText(fullWordText);
    }


    private void setWordHoy() {
        stepIndex = 0;
        currentWord = "hoy";
        imageResId = R.drawable.ic_hoy;
        targetWordText.setText(currentWord);
        targetImage.setImageResource(imageResId);

        fullWordText = new SpannableStringBuilder(currentWord);
        syllable1Text = new SpannableStringBuilder(currentWord);
        syllable2Text = new SpannableStringBuilder(currentWord);
        syllable3Text = new SpannableStringBuilder(currentWord);
        syllable4Text = new SpannableStringBuilder(currentWord);
        syllable5Text = new SpannableStringBuilder(currentWord);

        int blueC = ContextCompat.getColor(this, R.color.darkblue);
        int brownC = ContextCompat.getColor(this, R.color.darkbrown);

        ForegroundColorSpan fcsBrown = new ForegroundColorSpan(brownC);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(blueC);
        fullWordText.setSpan(fcsBrown, 0, currentWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "hoy" splits as [0,2) "ho" and [2,3) "y". showSyllableStep plays the "o" and "y" sounds
        // for these two ranges.
        syllable1Text.setSpan(fcsBlue, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable2Text.setSpan(fcsBlue, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable3Text.setSpan(fcsBlue, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable4Text.setSpan(fcsBlue, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable5Text.setSpan(fcsBlue, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        targetWordText.setText(fullWordText);
    }

    private void setWordYoyo() {
        stepIndex = 0;
        currentWord = "yoyó";
        imageResId = R.drawable.ic_yoyo;
        targetWordText.setText(currentWord);
        targetImage.setImageResource(imageResId);

        fullWordText = new SpannableStringBuilder(currentWord);
        syllable1Text = new SpannableStringBuilder(currentWord);
        syllable2Text = new SpannableStringBuilder(currentWord);
        syllable3Text = new SpannableStringBuilder(currentWord);
        syllable4Text = new SpannableStringBuilder(currentWord);
        syllable5Text = new SpannableStringBuilder(currentWord);

        int blueC = ContextCompat.getColor(this, R.color.darkblue);
        int brownC = ContextCompat.getColor(this, R.color.darkbrown);

        ForegroundColorSpan fcsBrown = new ForegroundColorSpan(brownC);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(blueC);
        fullWordText.setSpan(fcsBrown, 0, currentWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "yoyó" splits as [0,2) "yo" and [2,4) "yó". The accented ó is a single char, so the
        // length is 4.
        syllable1Text.setSpan(fcsBlue, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable2Text.setSpan(fcsBlue, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable3Text.setSpan(fcsBlue, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable4Text.setSpan(fcsBlue, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable5Text.setSpan(fcsBlue, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        targetWordText.setText(fullWordText);
    }

    private void setWordBallena() {
        stepIndex = 0;
        currentWord = "ballena";
        imageResId = R.drawable.ic_ballena;
        targetWordText.setText(currentWord);
        targetImage.setImageResource(imageResId);

        fullWordText = new SpannableStringBuilder(currentWord);
        syllable1Text = new SpannableStringBuilder(currentWord);
        syllable2Text = new SpannableStringBuilder(currentWord);
        syllable3Text = new SpannableStringBuilder(currentWord);
        syllable4Text = new SpannableStringBuilder(currentWord);
        syllable5Text = new SpannableStringBuilder(currentWord);

        int blueC = ContextCompat.getColor(this, R.color.darkblue);
        int brownC = ContextCompat.getColor(this, R.color.darkbrown);

        ForegroundColorSpan fcsBrown = new ForegroundColorSpan(brownC);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(blueC);
        fullWordText.setSpan(fcsBrown, 0, currentWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "ballena" splits as [0,2) "ba", [2,5) "lle" and [5,7) "na".
        syllable1Text.setSpan(fcsBlue, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable2Text.setSpan(fcsBlue, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable3Text.setSpan(fcsBlue, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable4Text.setSpan(fcsBlue, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable5Text.setSpan(fcsBlue, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        targetWordText.setText(fullWordText);
    }

    private void setWordYate() {
        stepIndex = 0;
        currentWord = "yate";
        imageResId = R.drawable.ic_yate;
        targetWordText.setText(currentWord);
        targetImage.setImageResource(imageResId);

        fullWordText = new SpannableStringBuilder(currentWord);
        syllable1Text = new SpannableStringBuilder(currentWord);
        syllable2Text = new SpannableStringBuilder(currentWord);
        syllable3Text = new SpannableStringBuilder(currentWord);
        syllable4Text = new SpannableStringBuilder(currentWord);
        syllable5Text = new SpannableStringBuilder(currentWord);

        int blueC = ContextCompat.getColor(this, R.color.darkblue);
        int brownC = ContextCompat.getColor(this, R.color.darkbrown);

        ForegroundColorSpan fcsBrown = new ForegroundColorSpan(brownC);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(blueC);
        fullWordText.setSpan(fcsBrown, 0, currentWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable1Text.setSpan(fcsBlue, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "yate" splits as [0,2) "ya" and [2,4) "te". Builders 3 to 5 repeat the second range and
        // are never shown in phase 4.
        syllable2Text.setSpan(fcsBlue, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable3Text.setSpan(fcsBlue, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable4Text.setSpan(fcsBlue, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable5Text.setSpan(fcsBlue, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        targetWordText.setText(fullWordText);
    }

    private void setWordToalla() {
        stepIndex = 0;
        currentWord = "toalla";
        imageResId = R.drawable.ic_toalla;
        targetWordText.setText(currentWord);
        targetImage.setImageResource(imageResId);

        fullWordText = new SpannableStringBuilder(currentWord);
        syllable1Text = new SpannableStringBuilder(currentWord);
        syllable2Text = new SpannableStringBuilder(currentWord);
        syllable3Text = new SpannableStringBuilder(currentWord);
        syllable4Text = new SpannableStringBuilder(currentWord);
        syllable5Text = new SpannableStringBuilder(currentWord);

        int blueC = ContextCompat.getColor(this, R.color.darkblue);
        int brownC = ContextCompat.getColor(this, R.color.darkbrown);

        ForegroundColorSpan fcsBrown = new ForegroundColorSpan(brownC);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(blueC);
        fullWordText.setSpan(fcsBrown, 0, currentWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "toalla" splits as [0,2) "to", [2,3) "a" and [3,6) "lla".
        syllable1Text.setSpan(fcsBlue, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable2Text.setSpan(fcsBlue, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable3Text.setSpan(fcsBlue, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable4Text.setSpan(fcsBlue, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable5Text.setSpan(fcsBlue, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        targetWordText.setText(fullWordText);
    }

    private void setWordLluvia() {
        stepIndex = 0;
        currentWord = "lluvia";
        imageResId = R.drawable.ic_lluvia;
        targetWordText.setText(currentWord);
        targetImage.setImageResource(imageResId);

        fullWordText = new SpannableStringBuilder(currentWord);
        syllable1Text = new SpannableStringBuilder(currentWord);
        syllable2Text = new SpannableStringBuilder(currentWord);
        syllable3Text = new SpannableStringBuilder(currentWord);
        syllable4Text = new SpannableStringBuilder(currentWord);
        syllable5Text = new SpannableStringBuilder(currentWord);

        int blueC = ContextCompat.getColor(this, R.color.darkblue);
        int brownC = ContextCompat.getColor(this, R.color.darkbrown);

        ForegroundColorSpan fcsBrown = new ForegroundColorSpan(brownC);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(blueC);
        fullWordText.setSpan(fcsBrown, 0, currentWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "lluvia" splits as [0,3) "llu", [3,5) "vi" and [5,6) "a".
        syllable1Text.setSpan(fcsBlue, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable2Text.setSpan(fcsBlue, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable3Text.setSpan(fcsBlue, 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable4Text.setSpan(fcsBlue, 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable5Text.setSpan(fcsBlue, 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        targetWordText.setText(fullWordText);
    }

    private void setWordPapaMama() {
        stepIndex = 0;
        currentWord = "papá y mamá";
        imageResId = R.drawable.ic_papa_mama;
        targetWordText.setText(currentWord);
        targetImage.setImageResource(imageResId);

        fullWordText = new SpannableStringBuilder(currentWord);
        syllable1Text = new SpannableStringBuilder(currentWord);
        syllable2Text = new SpannableStringBuilder(currentWord);
        syllable3Text = new SpannableStringBuilder(currentWord);
        syllable4Text = new SpannableStringBuilder(currentWord);
        syllable5Text = new SpannableStringBuilder(currentWord);

        int blueC = ContextCompat.getColor(this, R.color.darkblue);
        int brownC = ContextCompat.getColor(this, R.color.darkbrown);

        ForegroundColorSpan fcsBrown = new ForegroundColorSpan(brownC);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(blueC);
        fullWordText.setSpan(fcsBrown, 0, currentWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "papá y mamá" has the characters p0 a1 p2 á3 space4 y5 space6 m7 a8 m9 á10, so the
        // ranges are "pa", "pá", "y", "ma" and "má". The spaces are never highlighted.
        syllable1Text.setSpan(fcsBlue, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable2Text.setSpan(fcsBlue, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable3Text.setSpan(fcsBlue, 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable4Text.setSpan(fcsBlue, 7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable5Text.setSpan(fcsBlue, 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        targetWordText.setText(fullWordText);
    }

    private void setWordBuey() {
        stepIndex = 0;
        currentWord = "buey";
        imageResId = R.drawable.ic_buey;
        targetWordText.setText(currentWord);
        targetImage.setImageResource(imageResId);

        fullWordText = new SpannableStringBuilder(currentWord);
        syllable1Text = new SpannableStringBuilder(currentWord);
        syllable2Text = new SpannableStringBuilder(currentWord);
        syllable3Text = new SpannableStringBuilder(currentWord);
        syllable4Text = new SpannableStringBuilder(currentWord);
        syllable5Text = new SpannableStringBuilder(currentWord);

        int blueC = ContextCompat.getColor(this, R.color.darkblue);
        int brownC = ContextCompat.getColor(this, R.color.darkbrown);

        ForegroundColorSpan fcsBrown = new ForegroundColorSpan(brownC);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(blueC);
        fullWordText.setSpan(fcsBrown, 0, currentWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "buey" splits as [0,2) "bu", [2,3) "e" and [3,4) "y".
        syllable1Text.setSpan(fcsBlue, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable2Text.setSpan(fcsBlue, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable3Text.setSpan(fcsBlue, 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable4Text.setSpan(fcsBlue, 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable5Text.setSpan(fcsBlue, 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        targetWordText.setText(fullWordText);
    }

    private void setWordNenaNene() {
        stepIndex = 0;
        currentWord = "nena y nene";

        imageResId = R.drawable.ic_nene_nena;
        targetWordText.setText(currentWord);
        targetImage.setImageResource(imageResId);

        fullWordText = new SpannableStringBuilder(currentWord);
        syllable1Text = new SpannableStringBuilder(currentWord);
        syllable2Text = new SpannableStringBuilder(currentWord);
        syllable3Text = new SpannableStringBuilder(currentWord);
        syllable4Text = new SpannableStringBuilder(currentWord);
        syllable5Text = new SpannableStringBuilder(currentWord);

        int blueC = ContextCompat.getColor(this, R.color.darkblue);
        int brownC = ContextCompat.getColor(this, R.color.darkbrown);

        ForegroundColorSpan fcsBrown = new ForegroundColorSpan(brownC);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(blueC);
        fullWordText.setSpan(fcsBrown, 0, currentWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "nena y nene" uses the same offsets as "papá y mamá" because both phrases are 11
        // characters with the spaces at 4 and 6. The ranges are "ne", "na", "y", "ne" and "ne".
        syllable1Text.setSpan(fcsBlue, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable2Text.setSpan(fcsBlue, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable3Text.setSpan(fcsBlue, 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable4Text.setSpan(fcsBlue, 7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable5Text.setSpan(fcsBlue, 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        targetWordText.setText(fullWordText);
    }

    /**
     * Maps a syllable string to its loaded sample and plays it at full volume together with the
     * bombo sample. An unknown string matches no case and plays nothing.
     */
    private void playSyllableSound(String syllable) {
        try {

            // Before every sample has loaded, or for a null syllable, the call is silently
            // skipped. Any exception thrown by play is caught and discarded, so a sound problem
            // never stops the game loop.
            if (soundsLoaded && syllable != null) {
                switch (syllable) {
                    case "pa":
                        // Both play calls use priority 0, no looping and normal rate, so the
                        // syllable and the drum start together on two streams.
                        soundPool.play(soundPa, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "ya":
                        soundPool.play(soundYa, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "so":
                        soundPool.play(soundSo, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "yo":
                        soundPool.play(soundYo, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "ba":
                        soundPool.play(soundBa, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "lle":
                        soundPool.play(soundLle, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "na":
                        soundPool.play(soundNa, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "te":
                        soundPool.play(soundTe, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "to":
                        soundPool.play(soundTo, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "a":
                        soundPool.play(soundA, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "lla":
                        soundPool.play(soundLla, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "llu":
                        soundPool.play(soundLlu, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "vi":
                        soundPool.play(soundVi, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "y":
                        soundPool.play(soundY, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "ma":
                        soundPool.play(soundMa, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "bu":
                        soundPool.play(soundBu, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "e":
                        soundPool.play(soundE, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "ne":
                        soundPool.play(soundNe, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                    case "o":
                        soundPool.play(soundO, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates and starts the game loop. A CountDownTimer of 10 s with 25 ms ticks restarts itself
     * in onFinish, which gives an endless tick until onPause cancels it. Each tick handles at most
     * one collision, because the checks form a single else-if chain, and then moves the ball by
     * its velocity.
     */
    private void startGameLoop() {
        if (gameTimer != null) {
            gameTimer = null;
        }
        gameTimer = new CountDownTimer(10000, 25) {// 25 ms per tick
            @Override
            public void onFinish() {
                // Restarting the same timer instance keeps the loop running without creating new
                // objects. The new run again lasts 10 s.
                gameTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Wall checks come first, so when the ball is past a wall no keeper or monster
                // contact is handled on that tick. Using Math.abs instead of plain negation means
                // a ball that is still outside on the next tick keeps heading back in rather than
                // flipping back and forth. The bottom wall also bounces, so the ball is never
                // lost.
                if (ballImage.getX() < 0) {
                    velocityX = Math.abs(velocityX);
                } else if (ballImage.getY() < 0) {
                    velocityY = Math.abs(velocityY);
                } else if (ballImage.getX() > playWidth - ballImage.getWidth()) {
                    velocityX = -Math.abs(velocityX);
                } else if (ballImage.getY() > screenHeight - ballImage.getHeight()) {
                    velocityY = -Math.abs(velocityY);
                }
                //ball with goalkeeper collision & rebounds
                else if (ballImage.getX() > goalkeeperImage.getX()
                        - ballImage.getWidth()
                        && ballImage.getX() < goalkeeperImage.getX()
                        + goalkeeperImage.getWidth()
                        && ballImage.getY() > goalkeeperImage.getY()
                        - ballImage.getHeight()
                        + goalkeeperImage.getHeight() * 0.35
                        && ballImage.getY() < goalkeeperImage.getY()
                        - ballImage.getHeight() * 0.5
                        + goalkeeperImage.getHeight()
                        && velocityY > 0) {
                    // bounce angle from -45 to 45 degrees depending on where the ball hits
                    hitPosition = (ballImage.getX() - (goalkeeperImage.getX() - ballImage.getWidth()))
                            / (goalkeeperImage.getWidth() + ballImage.getWidth());
                    // hitPosition is 0 when the ball's right edge touches the keeper's left edge
                    // and grows to the right, reaching 1 when the ball's left edge touches the
                    // keeper's right edge, giving -45° at the left and 45° at the right. Only falling balls
                    // (velocityY > 0) are caught, so a ball leaving upward is not bounced again.
                    angleRadians = (hitPosition * 90.0F - 45.0F) * 0.017453292F;
                    // Worked example: keeper at x 400, width 200, ball width 50. A ball at x 350
                    // gives hitPosition 0 and -45°, at x 475 it gives 0.5 and 0° (straight up),
                    // and at x 600 it gives 1 and 45°. The vertical band here starts 35% down the
                    // keeper. The new angle is also stored in angleRadians for a later hit on top
                    // of the monster.
                    setVelocityFromAngle(angleRadians);
                    // Plays the bounce sample at 0.1 volume with priority 1. This call does not
                    // check soundsLoaded.
                    soundPool.play(soundElastico, 0.1F, 0.1F, 1, 0, 1);
                }
                //ball hits the monster from below, rebounds & scores points
                else if (ballImage.getX() > monsterImage.getX() - ballImage.getWidth()
                        && ballImage.getX() < monsterImage.getX() + monsterImage.getWidth() && ballImage.getY() < monsterImage.getY() + monsterImage.getHeight()
                        && ballImage.getY() > monsterImage.getY() + monsterImage.getHeight() - screenHeight * 0.03 && velocityY < 0) {
                    // The ball is rising into the bottom 3% of screen height of the monster, a
                    // band of 45 px on a 1500 px screen. stepIndex must be incremented before
                    // showSyllableStep, which treats it as the number of the step just reached.
                    stepIndex += 1;
                    showSyllableStep();
                    // The ball is sent back down while its horizontal velocity stays the same.
                    velocityY = Math.abs(velocityY);
                    score += 1;
                    scoreText.setText("puntos: " + score);
                }
                //ball hits the monster from above
                else if (ballImage.getX() > monsterImage.getX() - ballImage.getWidth()
                        && ballImage.getX() < monsterImage.getX() + monsterImage.getWidth() && ballImage.getY() > monsterImage.getY() - ballImage.getHeight()
                        && ballImage.getY() < monsterImage.getY() - ballImage.getHeight() + screenHeight * 0.03 && velocityY > 0) {
                    // A falling ball enters the top band, which reaches 3% of screen height below
                    // where the ball would rest on the monster.
                    stepIndex += 1;
                    showSyllableStep();
                    velocityY = -Math.abs(velocityY);
                    // Adds the horizontal part of the last stored angle on top of the current
                    // velocityX, so repeated top hits can add up to a faster sideways speed. With
                    // speed 10 and a stored 30°, each hit adds 5 px per tick.
                    velocityX += speed * (float) Math.sin(angleRadians);
                    score += 1;
                    scoreText.setText("puntos: " + score);
                }
                //ball hits the monster's left side
                else if (ballImage.getX() > monsterImage.getX() - ballImage.getWidth() + playWidth * 0.03
                        && ballImage.getY() > monsterImage.getY() - ballImage.getHeight() && ballImage.getY() < monsterImage.getY() + monsterImage.getHeight() &&
                        ballImage.getX() < monsterImage.getX() - ballImage.getWidth() + playWidth * 0.06
                        && velocityX > 0) {
                    // Side hit: the ball's right edge is between 3% and 6% of playWidth inside the
                    // monster's left edge (60 to 120 px when playWidth is 2000) while the ball
                    // moves right. It is then sent left.
                    stepIndex += 1;
                    showSyllableStep();
                    velocityX = -Math.abs(velocityX);
                    score += 1;
                    scoreText.setText("puntos: " + score);
                }
                //ball hits the monster's right side
                else if (ballImage.getX() < monsterImage.getX() + monsterImage.getWidth() - playWidth * 0.03
                        && ballImage.getY() > monsterImage.getY() - ballImage.getHeight()
                        && ballImage.getY() < monsterImage.getY() + monsterImage.getHeight() &&
                        ballImage.getX() > monsterImage.getX() + monsterImage.getWidth() - playWidth * 0.06
                        && velocityX < 0) {
                    // Mirror of the left-side case for the monster's right edge, for a ball moving
                    // left. It is then sent right.
                    stepIndex += 1;
                    showSyllableStep();
                    velocityX = Math.abs(velocityX);
                    score += 1;
                    scoreText.setText("puntos: " + score);
                }

                //Move ball
                ballImage.setX(ballImage.getX() + velocityX);
                // The ball moves after the collision checks, so a velocity changed on this tick
                // already applies to this tick's step.
                ballImage.setY(ballImage.getY() + velocityY);
            }
        };
        // Starting here means the first tick is delivered through the main thread's message queue,
        // after the caller returns.
        gameTimer.start();
    }

    /**
     * Hides the status and navigation bars and the action bar. It uses the older system UI flags
     * below API 30 and WindowInsetsController from API 30 on. It is called on every resume because
     * the bars can come back while the activity is away.
     */
    private void hideSystemBars() {
        // Build.VERSION_CODES.R is API 30, the first level with getInsetsController.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide buttons
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Letting content draw behind the system bars keeps the layout from shifting when the
            // bars are hidden or shown by a swipe.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars()
                        | WindowInsets.Type.navigationBars());
                // With this behaviour a swipe shows the bars only briefly, and they hide again
                // without any call from the game.
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    /**
     * Starts four endless reversing animators. The monster and the target word share the same
     * durations and ranges, so the word moves in step with the monster. The game loop reads getX
     * and getY, which include these translations, so collision checks follow the animated
     * position.
     */
    public void startAnimations() {
        monsterAnimatorX = ObjectAnimator.ofFloat(monsterImage, "translationX", 0.0F, (float) (playWidth * 0.8));
        monsterAnimatorX.setDuration(10000);
        monsterAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
        monsterAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
        monsterAnimatorX.start();
        // The vertical bob covers 5% of playWidth, not of height, over 5 s each way. Half the 10 s
        // horizontal period gives two bobs per horizontal sweep.
        monsterAnimatorY = ObjectAnimator.ofFloat(monsterImage, "translationY", 0.0F, (float) (playWidth * 0.05));
        monsterAnimatorY.setDuration(5000);
        monsterAnimatorY.setRepeatCount(ObjectAnimator.INFINITE);
        monsterAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);
        monsterAnimatorY.start();
        // The same 80% of playWidth and 10 s as the monster keep the word above the monster while
        // it moves.
        wordAnimatorX = ObjectAnimator.ofFloat(targetWordText, "translationX", 0.0F, (float) (playWidth * 0.8));
        wordAnimatorX.setDuration(10000);
        wordAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
        wordAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
        wordAnimatorX.start();
        wordAnimator = ObjectAnimator.ofFloat(targetWordText, "translationY", 0.0F, (float) (playWidth * 0.05));
        wordAnimator.setDuration(5000);
        wordAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        wordAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        wordAnimator.start();
    }

    /**
     * Shows the gameplay instructions as a long toast. The view argument is unused.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this,
                "Mueve la cama elástica y coge impulso para chocar contra el monstruo. " +
                        "¡Consigue al menos 95 puntos!",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Each press advances speedLevel and sets speed to screenHeight divided by 125, then 100, then
     * 150 again. On a 1500 px screen that is 12, 15 and back to 10 px per tick. The ball's current
     * velocity is only rescaled at the next keeper bounce.
     */
    public void onbtnVelocidadClick(View view) {
        speedLevel++;
        if (speedLevel == 1) {
            speedImage.setImageResource(speedHighIcon);
            speed = screenHeight / 125;
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 2) {
            speedImage.setImageResource(speedMaxIcon);
            speed = screenHeight / 100;
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 3) {
            speedImage.setImageResource(speedNormalIcon);
            speed = screenHeight / 150;
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            // Level 3 falls back to normal speed and resets to 0, so the next press goes to medium
            // again.
            speedLevel = 0;
        }
    }

    /**
     * Opens YaEntradaActivity and finishes this one, so the back button does not return to a
     * paused game.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, YaEntradaActivity.class));
        finish();
    }
}
