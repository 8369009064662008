/*
 * Runs a vowel-tapping game. Ten vowel buttons in two rows slide across the screen from right to
 * left without end while pulsing in size. A tap plays that vowel's sample plus a tennis sound once
 * all six samples have loaded. If the tapped label equals the target letter, the score and streak
 * grow, and every fifth correct tap moves the target on through lowercase and then uppercase
 * vowels. onCreate binds the views and reads the screen width. onResume builds a fresh SoundPool
 * and the thirty animators, and onPause releases the pool and cancels those animators.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps all game state in fields shared by the lifecycle callbacks, the animation starters and the
 * tap handler.
 */
public class tenisA extends AppCompatActivity  {

    /**
     * Horizontal slide animators, one per vowel button. The start methods assign them, so they
     * stay null until onResume has run.
     */
    ObjectAnimator firstRowABallSlide,firstRowEBallSlide,firstRowIBallSlide,firstRowOBallSlide,firstRowUBallSlide,
            secondRowABallSlide,secondRowEBallSlide,secondRowIBallSlide,secondRowOBallSlide,secondRowUBallSlide;
    /**
     * Horizontal pulse animators that pair with the vertical ones below. Each pair uses the same
     * duration so the ball shrinks evenly.
     */
    ObjectAnimator firstRowABallScaleX,firstRowEBallScaleX,firstRowIBallScaleX,firstRowOBallScaleX,firstRowUBallScaleX,
            secondRowABallScaleX,secondRowEBallScaleX,secondRowIBallScaleX,secondRowOBallScaleX,secondRowUBallScaleX;

    /**
     * Vertical pulse animators, all assigned by the same start methods as the slide animators.
     */
    ObjectAnimator firstRowABallScaleY,firstRowEBallScaleY,firstRowIBallScaleY,firstRowOBallScaleY,firstRowUBallScaleY,
            secondRowABallScaleY,secondRowEBallScaleY,secondRowIBallScaleY,secondRowOBallScaleY,secondRowUBallScaleY;
    /**
     * selectedButton holds the most recently tapped vowel button, cast from the clicked view.
     */
    Button firstRowAButton,firstRowEButton,firstRowIButton,firstRowOButton,firstRowUButton,
           secondRowAButton,secondRowEButton,secondRowIButton,secondRowOButton,secondRowUButton,selectedButton,
           backButton;
    TextView targetLetterView, pointsView,promptView;
    String selectedText;
    /**
     * score only grows and is reset only in onCreate. correctStreak drives the target schedule and
     * returns to 0 at 50. loadedCount counts SoundPool load callbacks for the current pool.
     */
    int score,correctStreak,loadedCount;
    /**
     * Screen width in pixels, read once in onCreate. It is the distance unit for every slide
     * animation.
     */
    float screenWidth;
    /**
     * Rebuilt in each onResume and released and set to null in each onPause, so it exists only
     * while the activity is resumed.
     */
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load. They are meaningful only for the pool that issued
     * them, which is why they are reloaded on every resume.
     */
    private int soundAId;
    /**
     * Gates all sound playback in click_pelota. It is set by the load listener after the sixth
     * callback.
     */
    boolean soundsLoaded;
    private int soundEId;
    private int soundIId;
    private int soundOId;
    private int soundUId, soundTennisId;

    /**
     * Used only on the pre-Android 11 path, where system UI flags are set on a view rather than
     * through the window's insets controller.
     */
    private ViewGroup rootLayout;

    /**
     * Hands each of the ten vowel buttons, the three text views and the back button to
     * FontManager. It must run after the findViewById calls in onCreate, or it would receive null
     * views.
     */
    private void applyFonts() {

        FontManager.applyButtonFont(this, firstRowAButton);
        FontManager.applyButtonFont(this, firstRowEButton);
        FontManager.applyButtonFont(this, firstRowIButton);
        FontManager.applyButtonFont(this, firstRowOButton);
        FontManager.applyButtonFont(this, secondRowAButton);
        FontManager.applyButtonFont(this, secondRowEButton);
        FontManager.applyButtonFont(this, secondRowIButton);
        FontManager.applyButtonFont(this, secondRowOButton);
        FontManager.applyButtonFont(this, secondRowUButton);
        FontManager.applyButtonFont(this, firstRowUButton);
        FontManager.applyTextViewFont(this, targetLetterView);
        FontManager.applyTextViewFont(this, pointsView);
        FontManager.applyTextViewFont(this, promptView);
        FontManager.applyButtonFont(this, backButton);
    }

    /**
     * Hides the status and navigation bars and the action bar. Devices below API 30 use the legacy
     * view flags, and API 30 and above use WindowInsetsController.
     */
    private void hideSystemBars() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Para versiones antiguas
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            // IMMERSIVE_STICKY lets a swipe reveal the bars briefly, after which they hide again
            // without the app resetting the flags. The LAYOUT flags keep the content from resizing
            // when the bars come and go.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // Para Android 11+
            getWindow().setDecorFitsSystemWindows(false);
            // Guarded because the window's insets controller can be null.
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Hidden bars reappear temporarily on a swipe from the edge instead of staying
                // shown.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Relabels both rows with uppercase vowels. Taps are scored by comparing button text with the
     * target text, so the labels must switch case together with the target. This happens at streak
     * 25.
     */
    public void showUppercaseVowels() {
        firstRowAButton.setText(R.string.A);
        firstRowEButton.setText(R.string.E);
        firstRowIButton.setText(R.string.I);
        firstRowOButton.setText(R.string.O);
        firstRowUButton.setText(R.string.U);
        secondRowAButton.setText(R.string.A);
        secondRowEButton.setText(R.string.E);
        secondRowIButton.setText(R.string.I);
        secondRowOButton.setText(R.string.O);
        secondRowUButton.setText(R.string.U);
    }

    /**
     * Restores lowercase labels on both rows. It is called at streak 50, together with the
     * lowercase target 'a'.
     */
    public void showLowercaseVowels() {
        firstRowAButton.setText(R.string.a);
        firstRowEButton.setText(R.string.e);
        firstRowIButton.setText(R.string.i);
        firstRowOButton.setText(R.string.o);
        firstRowUButton.setText(R.string.u);
        secondRowAButton.setText(R.string.a);
        secondRowEButton.setText(R.string.e);
        secondRowIButton.setText(R.string.i);
        secondRowOButton.setText(R.string.o);
        secondRowUButton.setText(R.string.u);
    }

    /**
     * Runs only right after a correct tap has incremented correctStreak, so each threshold is met
     * exactly once per cycle. For example, streak 4 becomes 5 on a correct tap and the target
     * becomes e. Streak 24 becomes 25, the target becomes A and all labels turn uppercase. At 50
     * the target returns to a, the labels return to lowercase and the streak resets to 0. Values
     * between thresholds leave the target unchanged. The score itself is never reset here.
     */
    public void updateTargetLetter() {
        if (correctStreak==5) targetLetterView.setText(R.string.e);
        if (correctStreak==10) targetLetterView.setText(R.string.i);
        if (correctStreak==15) targetLetterView.setText(R.string.o);
        if (correctStreak==20) targetLetterView.setText(R.string.u);
        if (correctStreak==25) {
            targetLetterView.setText(R.string.A);
            showUppercaseVowels();
        }
        if (correctStreak==30) targetLetterView.setText(R.string.E);
        if (correctStreak==35) targetLetterView.setText(R.string.I);
        if (correctStreak==40) targetLetterView.setText(R.string.O);
        if (correctStreak==45) targetLetterView.setText(R.string.U);
        if (correctStreak==50) {
            targetLetterView.setText(R.string.a);
            showLowercaseVowels();
            // Resetting here restarts the ten-step cycle. The next correct tap makes the streak 1,
            // so 'a' stays the target for five correct taps again.
            correctStreak=0;
        }


    }

    /**
     * Cancels all thirty animators, which are ten slides plus ten horizontal and ten vertical
     * pulses. Every field must already have been assigned by the start methods called from
     * onResume, because each cancel call dereferences its field.
     */
    public void cancelAnimations() {

        firstRowABallSlide.cancel();firstRowEBallSlide.cancel();firstRowIBallSlide.cancel();firstRowOBallSlide.cancel();firstRowUBallSlide.cancel();
        secondRowABallSlide.cancel();secondRowEBallSlide.cancel();secondRowIBallSlide.cancel();secondRowOBallSlide.cancel();secondRowUBallSlide.cancel();
        firstRowABallScaleX.cancel();firstRowEBallScaleX.cancel();firstRowIBallScaleX.cancel();firstRowOBallScaleX.cancel();firstRowUBallScaleX.cancel();
        secondRowABallScaleX.cancel();secondRowEBallScaleX.cancel();secondRowIBallScaleX.cancel();secondRowOBallScaleX.cancel();secondRowUBallScaleX.cancel();
        firstRowABallScaleY.cancel();firstRowEBallScaleY.cancel();firstRowIBallScaleY.cancel();firstRowOBallScaleY.cancel();firstRowUBallScaleY.cancel();
        secondRowABallScaleY.cancel();secondRowEBallScaleY.cancel();secondRowIBallScaleY.cancel();secondRowOBallScaleY.cancel();secondRowUBallScaleY.cancel();

    }

    /**
     * Slides the first-row A ball from 70% of the screen width to one full width off the left edge
     * in 16 s. With a width of 1000 px it runs from 700 to -1000, which is 1700 px or about 106
     * px/s. The pulse shrinks the ball to 60% and back in 3 s each way.
     */
    public void startFirstRowABalls() {
        // Each call builds a new animator and overwrites the field. The previous one was cancelled
        // in onPause, so only the current animator drives the button.
        firstRowABallSlide =  ObjectAnimator.ofFloat(firstRowAButton, "translationX", (float)(1.0 * screenWidth * 0.7), -1f * screenWidth).setDuration(16000);
        // The default repeat mode is RESTART, so after each pass the ball jumps back to its
        // right-hand start instead of sliding back.
        firstRowABallSlide.setRepeatCount(ObjectAnimator.INFINITE);
        firstRowABallSlide.start();
        // Scale X shrinkage
        firstRowABallScaleX = ObjectAnimator.ofFloat(firstRowAButton, "scaleX", 1f, 0.6f).setDuration(3000);
        firstRowABallScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        // REVERSE makes the pulse go 1 to 0.6 and then 0.6 to 1, so the ball grows back smoothly
        // instead of snapping to full size.
        firstRowABallScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        firstRowABallScaleX.start();
        // Scale Y shrinkage
        firstRowABallScaleY = ObjectAnimator.ofFloat(firstRowAButton, "scaleY", 1f, 0.6f).setDuration(3000);
        firstRowABallScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        firstRowABallScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        firstRowABallScaleY.start();
    }

    /**
     * Second-row balls start a full screen width to the right, off screen, and take 20 s here.
     * With a width of 1000 px that is 2000 px at 100 px/s, a little slower than the first-row A
     * ball.
     */
    public void startSecondRowABalls() {
        secondRowABallSlide =  ObjectAnimator.ofFloat(secondRowAButton, "translationX", screenWidth, -1f * screenWidth).setDuration(20000);
        secondRowABallSlide.setRepeatCount(ObjectAnimator.INFINITE);
        secondRowABallSlide.start();
        secondRowABallScaleX = ObjectAnimator.ofFloat(secondRowAButton, "scaleX", 1f, 0.6f).setDuration(4500);
        secondRowABallScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        secondRowABallScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        secondRowABallScaleX.start();
        // Scale Y shrinkage
        secondRowABallScaleY = ObjectAnimator.ofFloat(secondRowAButton, "scaleY", 1f, 0.6f).setDuration(4500);
        secondRowABallScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        secondRowABallScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        secondRowABallScaleY.start();
    }

    /**
     * Uses the same 70% start and 16 s slide as first-row A but a faster 2 s pulse, so the two
     * balls keep pace with each other while breathing out of step.
     */
    public void startFirstRowEBalls() {
        firstRowEBallSlide =  ObjectAnimator.ofFloat(firstRowEButton, "translationX", (float)(1.0 * screenWidth* 0.7), -1f * screenWidth).setDuration(16000);
        firstRowEBallSlide.setRepeatCount(ObjectAnimator.INFINITE);
        firstRowEBallSlide.start();
        firstRowEBallScaleX = ObjectAnimator.ofFloat(firstRowEButton, "scaleX", 1f, 0.6f).setDuration(2000);
        firstRowEBallScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        firstRowEBallScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        firstRowEBallScaleX.start();
        firstRowEBallScaleY = ObjectAnimator.ofFloat(firstRowEButton, "scaleY", 1f, 0.6f).setDuration(2000);
        firstRowEBallScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        firstRowEBallScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        firstRowEBallScaleY.start();
    }

    /**
     * Uses an 18 s slide from full width and the slowest pulse in the game, 6 s per half cycle.
     */
    public void startSecondRowEBalls() {
        secondRowEBallSlide =  ObjectAnimator.ofFloat(secondRowEButton, "translationX", screenWidth, -1f * screenWidth).setDuration(18000);
        secondRowEBallSlide.setRepeatCount(ObjectAnimator.INFINITE);
        secondRowEBallSlide.start();
        secondRowEBallScaleX = ObjectAnimator.ofFloat(secondRowEButton, "scaleX", 1f, 0.6f).setDuration(6000);
        secondRowEBallScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        secondRowEBallScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        secondRowEBallScaleX.start();
        secondRowEBallScaleY = ObjectAnimator.ofFloat(secondRowEButton, "scaleY", 1f, 0.6f).setDuration(6000);
        secondRowEBallScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        secondRowEBallScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        secondRowEBallScaleY.start();
    }

    /**
     * Unlike first-row A, E and U, this ball starts a full width to the right and slides for 18 s.
     * With a width of 1000 px it moves about 111 px/s, so it drifts relative to its row
     * neighbours.
     */
    public void startFirstRowIBalls() {
        firstRowIBallSlide =  ObjectAnimator.ofFloat(firstRowIButton, "translationX", screenWidth, -1f * screenWidth).setDuration(18000);
        firstRowIBallSlide.setRepeatCount(ObjectAnimator.INFINITE);
        firstRowIBallSlide.start();
        firstRowIBallScaleX = ObjectAnimator.ofFloat(firstRowIButton, "scaleX", 1f, 0.6f).setDuration(4000);
        firstRowIBallScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        firstRowIBallScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        firstRowIBallScaleX.start();
        firstRowIBallScaleY = ObjectAnimator.ofFloat(firstRowIButton, "scaleY", 1f, 0.6f).setDuration(4000);
        firstRowIBallScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        firstRowIBallScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        firstRowIBallScaleY.start();
    }

    /**
     * Uses a 20 s slide and the fastest pulse, 1.5 s per half cycle.
     */
    public void startSecondRowIBalls() {
        secondRowIBallSlide =  ObjectAnimator.ofFloat(secondRowIButton, "translationX", screenWidth, -1f * screenWidth).setDuration(20000);
        secondRowIBallSlide.setRepeatCount(ObjectAnimator.INFINITE);
        secondRowIBallSlide.start();
        secondRowIBallScaleX = ObjectAnimator.ofFloat(secondRowIButton, "scaleX", 1f, 0.6f).setDuration(1500);
        secondRowIBallScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        secondRowIBallScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        secondRowIBallScaleX.start();
        secondRowIBallScaleY = ObjectAnimator.ofFloat(secondRowIButton, "scaleY", 1f, 0.6f).setDuration(1500);
        secondRowIBallScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        secondRowIBallScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        secondRowIBallScaleY.start();
    }

    /**
     * Uses an 18 s slide from full width, like first-row I, with a 2.5 s pulse.
     */
    public void startFirstRowOBalls() {
        firstRowOBallSlide =  ObjectAnimator.ofFloat(firstRowOButton, "translationX", screenWidth, -1f * screenWidth).setDuration(18000);
        firstRowOBallSlide.setRepeatCount(ObjectAnimator.INFINITE);
        firstRowOBallSlide.start();
        firstRowOBallScaleX = ObjectAnimator.ofFloat(firstRowOButton, "scaleX", 1f, 0.6f).setDuration(2500);
        firstRowOBallScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        firstRowOBallScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        firstRowOBallScaleX.start();
        firstRowOBallScaleY = ObjectAnimator.ofFloat(firstRowOButton, "scaleY", 1f, 0.6f).setDuration(2500);
        firstRowOBallScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        firstRowOBallScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        firstRowOBallScaleY.start();
    }

    /**
     * Uses a 20 s slide with a 3.2 s pulse.
     */
    public void startSecondRowOBalls() {
        secondRowOBallSlide =  ObjectAnimator.ofFloat(secondRowOButton, "translationX", screenWidth, -1f * screenWidth).setDuration(20000);
        secondRowOBallSlide.setRepeatCount(ObjectAnimator.INFINITE);
        secondRowOBallSlide.start();
        secondRowOBallScaleX = ObjectAnimator.ofFloat(secondRowOButton, "scaleX", 1f, 0.6f).setDuration(3200);
        secondRowOBallScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        secondRowOBallScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        secondRowOBallScaleX.start();
        secondRowOBallScaleY = ObjectAnimator.ofFloat(secondRowOButton, "scaleY", 1f, 0.6f).setDuration(3200);
        secondRowOBallScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        secondRowOBallScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        secondRowOBallScaleY.start();
    }

        /**
         * Uses the 70% start and 16 s slide shared with first-row A and E, with a 3.5 s pulse.
         */
        public void startFirstRowUBalls() {
            firstRowUBallSlide =  ObjectAnimator.ofFloat(firstRowUButton, "translationX", (float)(1.0 * screenWidth* 0.7), -1f * screenWidth).setDuration(16000);
            firstRowUBallSlide.setRepeatCount(ObjectAnimator.INFINITE);
            firstRowUBallSlide.start();
            firstRowUBallScaleX = ObjectAnimator.ofFloat(firstRowUButton, "scaleX", 1f, 0.6f).setDuration(3500);
            firstRowUBallScaleX.setRepeatCount(ObjectAnimator.INFINITE);
            firstRowUBallScaleX.setRepeatMode(ObjectAnimator.REVERSE);
            firstRowUBallScaleX.start();
            firstRowUBallScaleY = ObjectAnimator.ofFloat(firstRowUButton, "scaleY", 1f, 0.6f).setDuration(3500);
            firstRowUBallScaleY.setRepeatCount(ObjectAnimator.INFINITE);
            firstRowUBallScaleY.setRepeatMode(ObjectAnimator.REVERSE);
            firstRowUBallScaleY.start();
        }

        /**
         * Uses an 18 s slide from full width with a 4.8 s pulse. This is the last of the ten
         * starters that onResume calls.
         */
        public void startSecondRowUBalls() {
            secondRowUBallSlide =  ObjectAnimator.ofFloat(secondRowUButton, "translationX", screenWidth, -1f * screenWidth).setDuration(18000);
            secondRowUBallSlide.setRepeatCount(ObjectAnimator.INFINITE);
            secondRowUBallSlide.start();
            secondRowUBallScaleX = ObjectAnimator.ofFloat(secondRowUButton, "scaleX", 1f, 0.6f).setDuration(4800);
            secondRowUBallScaleX.setRepeatCount(ObjectAnimator.INFINITE);
            secondRowUBallScaleX.setRepeatMode(ObjectAnimator.REVERSE);
            secondRowUBallScaleX.start();
            secondRowUBallScaleY = ObjectAnimator.ofFloat(secondRowUButton, "scaleY", 1f, 0.6f).setDuration(4800);
            secondRowUBallScaleY.setRepeatCount(ObjectAnimator.INFINITE);
            secondRowUBallScaleY.setRepeatMode(ObjectAnimator.REVERSE);
            secondRowUBallScaleY.start();
        }

    /**
     * Handles a tap on any vowel ball. Sound and scoring are independent: scoring still runs while
     * the samples are loading and soundsLoaded is false. The view must be a Button because it is
     * cast below.
     */
    public void click_pelota(View view) {

        if (view == null) return;
        if (soundsLoaded) {
            // Lanza sonido si es la pelota con letra "a"
            if (view == firstRowAButton || view == secondRowAButton) {
                try {
                    // Arguments are left and right volume 1, priority 0, loop 0 (play once) and
                    // rate 1. Each tap uses two streams, so the six-stream pool can mix three
                    // overlapping taps.
                    soundPool.play(soundAId, 1, 1, 0, 0, 1);
                    soundPool.play(soundTennisId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) { }

            }
            // Lanza sonido si es la pelota con letra "e"
            if (view == firstRowEButton || view == secondRowEButton) {
                try {
                    soundPool.play(soundEId, 1, 1, 0, 0, 1);
                    soundPool.play(soundTennisId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
            // Lanza sonido si es la pelota con letra "i"
            if (view == firstRowIButton || view == secondRowIButton) {
                try {
                    soundPool.play(soundIId, 1, 1, 0, 0, 1);
                    soundPool.play(soundTennisId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
            // Lanza sonido si es la pelota con letra "o"
            if (view == firstRowOButton || view == secondRowOButton) {
                try {
                    soundPool.play(soundOId, 1, 1, 0, 0, 1);
                    soundPool.play(soundTennisId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
            // Lanza sonido si es la pelota con letra "u"
            if (view == firstRowUButton || view == secondRowUButton) {
                try {
                    soundPool.play(soundUId, 1, 1, 0, 0, 1);
                    soundPool.play(soundTennisId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
        }

        selectedButton = (Button) view;
        selectedText = selectedButton.getText().toString();
        // Exact, case-sensitive text match. The target and the labels are set from the same string
        // resources, so a match needs the labels and target in the same case.
        if (targetLetterView.getText().toString().equals(selectedText)) {
            score++;
            correctStreak++;
            // The label is rebuilt from the running total each time, for example "puntos: 7" after
            // seven correct taps.
            pointsView.setText("puntos: " + score);
            // Called after the increments so the thresholds in updateTargetLetter see the new
            // streak value.
            updateTargetLetter();
      }
    }

    /**
     * Binds the views, sets the first target, paints the window background and resets the
     * counters. Sound and animation are left to onResume, so they are rebuilt each time the
     * activity returns to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenis_a);

        firstRowAButton = (Button) findViewById(R.id.buttona1);
        firstRowEButton = (Button) findViewById(R.id.buttone1);
        firstRowIButton = (Button) findViewById(R.id.buttoni1);
        firstRowOButton = (Button) findViewById(R.id.buttono1);
        firstRowUButton = (Button) findViewById(R.id.buttonu1);

        secondRowAButton = (Button) findViewById(R.id.buttona2);
        secondRowEButton = (Button) findViewById(R.id.buttone2);
        secondRowIButton = (Button) findViewById(R.id.buttoni2);
        secondRowOButton = (Button) findViewById(R.id.buttono2);
        secondRowUButton = (Button) findViewById(R.id.buttonu2);

        backButton = (Button) findViewById(R.id.btnVolver);

        targetLetterView = (TextView) findViewById(R.id.tvLetraObjetivo);
        // The streak starts at 0 here, and 'a' is the target for streak values 0 to 4 in the
        // updateTargetLetter cycle.
        targetLetterView.setText(R.string.a);

        promptView = (TextView) findViewById(R.id.textView2);
        selectedButton = null;
        pointsView = (TextView) findViewById(R.id.tvPuntos);

        // The background is set on the window rather than on a view, so it sits behind the whole
        // layout.
        getWindow().setBackgroundDrawableResource(R.drawable.ic_pista_de_tenis);

        // Referencia al layout raíz
        rootLayout = findViewById(R.id.tenisA);
        // The real reset happens in onResume, which always follows onCreate before any tap can
        // play sound.
        soundsLoaded = false;
        loadedCount = 0;


        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The width is captured once. Every start method derives its slide distances from this
        // value.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Reset score and streak
        score = 0;
        correctStreak = 0;
        // Must come after all views are bound, because applyFonts uses every button and text view
        // field.
        applyFonts();


    }


    /**
     * Order matters: the pool is released and set to null, and then all thirty animators are
     * cancelled. The next onResume recreates both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Release frees the loaded samples, so the IDs in the sound fields are useless until
        // onResume loads new ones.
        soundPool.release();
        soundPool = null;
        cancelAnimations();
    }


    /**
     * Rebuilds the audio pool, reloads all samples and restarts every animation each time the
     * activity comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Cleared before the new pool loads so that taps stay silent until all six new samples
        // report completion.
        soundsLoaded = false;
        loadedCount = 0;
        hideSystemBars();

        // Configura SoundPool con atributos de audio
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(6) // 6 sonidos simultáneos
                .setAudioAttributes(audioAttributes)
                .build();

        // The listener is attached before any load call, so no completion callback is missed. Each
        // callback raises the count, and the sixth one sets soundsLoaded.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedCount++;
                if (loadedCount >= 6) {
                    soundsLoaded = true;
                }
            }
        });

        // Carga los sonidos en SoundPool
        soundAId = soundPool.load(this, R.raw.aqq2, 1);
        soundEId = soundPool.load(this, R.raw.eqq2, 1);
        soundIId = soundPool.load(this, R.raw.iqq2, 1);
        soundOId = soundPool.load(this, R.raw.oqq2, 1);
        soundUId = soundPool.load(this, R.raw.uqq2, 1);
        // The tennis sample is the sixth load, matching the threshold of 6 in the listener. It
        // plays alongside every vowel sample.
        soundTennisId = soundPool.load(this, R.raw.tenis, 1);

        // Assigns all thirty animator fields, which cancelAnimations needs before it can run.
        startFirstRowABalls();
        startFirstRowEBalls();
        startFirstRowIBalls();
        startFirstRowOBalls();
        startFirstRowUBalls();

        startSecondRowABalls();
        startSecondRowEBalls();
        startSecondRowIBalls();
        startSecondRowOBalls();
        startSecondRowUBalls();
    }

    /**
     * Shows the game instructions as a long toast and does not change any game state.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this,"Pulsa sobre las bolas que contienen la sílaba objetivo. ¡Intenta conseguir 100 puntos!", Toast.LENGTH_LONG).show();
    }

    /**
     * Stops every animation, opens VocalesEntradaActivity and finishes this activity so it is
     * removed from the back stack. onPause will still release the sound pool as the activity
     * finishes.
     */
    public void onbtnVolverClick(View view) {
        cancelAnimations();
        Intent intent_btnVolver = new Intent (this,
                VocalesEntradaActivity.class);
        startActivity(intent_btnVolver);
        finish();
    }




}
