/*
 * Runs a syllable football game: the player drags a boot sideways near the bottom, and a ball
 * moved by a repeating 20 ms CountDownTimer bounces off the side walls, the bottom, the boot and
 * the top zone beside the goals. When the ball's horizontal centre enters the middle of one of
 * five goals in the top zone, the goal is counted, the syllable shown for that goal plays with a
 * drum sound, and the ball is parked for three seconds before relaunching at a random angle. Five
 * new syllables are drawn after every third goal. onResume builds the lookup tables, starts the
 * ball and reloads the sounds; onPause stops both timers and releases the SoundPool. The timers,
 * touch listener and lifecycle methods all share the position, velocity and score fields.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.PointF;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class FutbolLa extends AppCompatActivity {
    /**
     * goal1 to goal5 pair with syllableText1 to syllableText5 through selectedGoal; the goal views
     * are read only for their position and width in the goal and bounce tests.
     */
    ImageView boot,ball,speedIcon,goal1,goal2,goal3,goal4,goal5;
    /**
     * velocityX and velocityY are the pixels added to the ball's position on each tick, and
     * speedScale is the length of that vector; playWidth is the horizontal extent used for the
     * right wall, the drag limit and the reset positions.
     */
    float bootHeight,bootWidth,screenHeight,screenWidth,speedScale,velocityX,velocityY,hitRatio,angleRadians,playWidth;
    /**
     * frameCount counts ball ticks since the activity was created, selectedGoal is 1 to 5 after a
     * goal (0 before any), speedLevel cycles 0 to 2, and soundsLoadedCount counts load callbacks
     * from the current SoundPool.
     */
    int frameCount,goals,speedLevel,selectedGoal,speedNormalIcon,speedFastIcon,speedMaxIcon,angleDegrees,soundsLoadedCount;
    /**
     * Set only when all 21 samples of the current SoundPool have reported loading; playSyllable
     * stays silent until then.
     */
    boolean soundsReady;
    String syllables[][];
    /**
     * Holds, for each of the five syllable views, the 0 to 19 index last drawn by fillSyllables.
     */
    int syllableIndices[];
    TextView syllableViews[];
    TextView syllableText1,syllableText2,syllableText3,syllableText4,syllableText5,scoreText;
    /**
     * Uses the same row and column layout as the syllables table.
     */
    int soundIds[][];
    /**
     * ballTimer drives the ball and restarts itself; goalTimer is the three-second pause after a
     * goal.
     */
    CountDownTimer ballTimer, goalTimer;
    Random random;
    /**
     * Sample IDs returned by SoundPool.load; they refer to the SoundPool that produced them and
     * are replaced on every onResume.
     */
    private int soundA, soundE, soundI, soundO, soundU;
    private int soundMa, soundMe, soundMi, soundMo, soundMu;
    private int soundTa, soundTe, soundTi, soundTo, soundTu;
    private int soundLa, soundLe, soundLi, soundLo, soundLu;
    private int soundBombo;
    private SoundPool soundPool;
    private ViewGroup rootLayout;

    /**
     * angle is in radians measured from straight up, positive to the right. Screen y grows
     * downward, hence the minus on the cosine. E.g. speedScale 20 and 30 degrees give velocityX =
     * 10 and velocityY ≈ −17.3, up and to the right; the vector's length is speedScale for any
     * angle.
     */
    private void setVelocityAngle(float angle){
        //Converts an angle to velocityX, velocityY components
        velocityX = speedScale * (float) Math.sin(angle);
        velocityY = -speedScale * (float) Math.cos(angle);
    }

    private void randomizeAngle(){
        //Creates a random angle for the ball's trajectory and converts it to velocity components

        angleDegrees = random.nextInt(91)-45;
        // 0.01745329252 is π/180, converting degrees to radians; nextInt(91) gives 0 to 90, so the
        // launch angle runs from −45 to 45 degrees around straight up.
        angleRadians = ((float) angleDegrees) * 0.01745329252f;
        // Same formulas as setVelocityAngle, so the launch speed also equals speedScale.
        velocityX = speedScale * (float) Math.sin(angleRadians);
        velocityY = -speedScale * (float) Math.cos(angleRadians);
    }

    /**
     * Each of the five views gets its own index from a new Random, so the same syllable can appear
     * more than once. The switch is equivalent to syllables[index / 5][index % 5].
     */
    private void fillSyllables(){
        //Fills the 5 TextViews with random syllables (they may repeat)

        Random generator = new Random();
        for( int i = 0; i < 5; i++) {
            // E.g. index 13 gives row 2, column 3, which is "o"; index 7 gives row 1, column 2,
            // which is "mi".
            syllableIndices[i] = generator.nextInt(20);  //random 0..19
            switch (syllableIndices[i]){
                case 0: syllableViews[i].setText(syllables[0][0]); break;
                case 1: syllableViews[i].setText(syllables[0][1]); break;
                case 2: syllableViews[i].setText(syllables[0][2]); break;
                case 3: syllableViews[i].setText(syllables[0][3]); break;
                case 4: syllableViews[i].setText(syllables[0][4]); break;
                case 5: syllableViews[i].setText(syllables[1][0]); break;
                case 6: syllableViews[i].setText(syllables[1][1]); break;
                case 7: syllableViews[i].setText(syllables[1][2]); break;
                case 8: syllableViews[i].setText(syllables[1][3]); break;
                case 9: syllableViews[i].setText(syllables[1][4]); break;
                case 10: syllableViews[i].setText(syllables[2][0]); break;
                case 11: syllableViews[i].setText(syllables[2][1]); break;
                case 12: syllableViews[i].setText(syllables[2][2]); break;
                case 13: syllableViews[i].setText(syllables[2][3]); break;
                case 14: syllableViews[i].setText(syllables[2][4]); break;
                case 15: syllableViews[i].setText(syllables[3][0]); break;
                case 16: syllableViews[i].setText(syllables[3][1]); break;
                case 17: syllableViews[i].setText(syllables[3][2]); break;
                case 18: syllableViews[i].setText(syllables[3][3]); break;
                case 19: syllableViews[i].setText(syllables[3][4]); break;
            }
        }
    }

    /**
     * Runs once from onCreate, after the views have been found, so the fields passed here are set.
     */
    private void applyTextFonts() {
        FontManager.applyTextViewFont(this, syllableText1);
        FontManager.applyTextViewFont(this, syllableText2);
        FontManager.applyTextViewFont(this, syllableText3);
        FontManager.applyTextViewFont(this, syllableText4);
        FontManager.applyTextViewFont(this, syllableText5);
        FontManager.applyTextViewFont(this, scoreText);
    }

    /**
     * Builds a new SoundPool and starts 21 asynchronous loads; each load call returns its ID at
     * once, but a sample can be played only after its completion callback, which soundsReady
     * tracks.
     */
    private void loadSounds() {
        // Configurar SoundPool
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Twenty-one streams, one for each loaded sample.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(21)
                .setAudioAttributes(audioAttributes)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // onResume resets this counter before calling loadSounds, so every new pool must
                // report all 21 completions again before anything plays.
                soundsLoadedCount++;
                if (soundsLoadedCount >= 21) {   // 20 sílabas + bombo
                    soundsReady = true;
                }
            }
        });

        // Cargar sonidos
        soundMa = soundPool.load(this, R.raw.maqq2, 1);
        soundMe = soundPool.load(this, R.raw.meqq2, 1);
        soundMi = soundPool.load(this, R.raw.miqq2, 1);
        soundMo = soundPool.load(this, R.raw.moqq2, 1);
        soundMu = soundPool.load(this, R.raw.muqq2, 1);
        soundTa = soundPool.load(this, R.raw.taqq2, 1);
        soundTe = soundPool.load(this, R.raw.teqq2, 1);
        soundTi = soundPool.load(this, R.raw.tiqq3, 1);
        soundTo = soundPool.load(this, R.raw.toqq3, 1);
        soundTu = soundPool.load(this, R.raw.tuqq3, 1);
        soundA = soundPool.load(this, R.raw.aqq2, 1);
        soundE = soundPool.load(this, R.raw.eqq2, 1);
        soundI = soundPool.load(this, R.raw.iqq2, 1);
        soundO = soundPool.load(this, R.raw.oqq2, 1);
        soundU = soundPool.load(this, R.raw.uqq2, 1);
        soundLa = soundPool.load(this, R.raw.laqq2, 1);
        soundLe = soundPool.load(this, R.raw.leqq2, 1);
        soundLi = soundPool.load(this, R.raw.liqq2, 1);
        soundLo = soundPool.load(this, R.raw.loqq2, 1);
        soundLu = soundPool.load(this, R.raw.luqq2, 1);
        soundBombo=soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * Builds the lookup tables in a fixed 4×5 layout: row 0 holds the t syllables, row 1 the m
     * syllables, row 2 the bare vowels and row 3 the l syllables, with columns in the order a, e,
     * i, o, u. syllableViews takes the TextView fields, so this must run after onCreate has found
     * them.
     */
    private void initArrays(){
        // Inicializar arrays
        syllableIndices=new int[]{0,1,2,3,4};
        // Index i of syllableViews and syllableIndices corresponds to syllableText(i+1).
        syllableViews=new TextView[]{syllableText1,syllableText2,syllableText3,syllableText4,syllableText5};
        soundIds = new int[4][5];
        soundIds[0][0] = soundTa;
        soundIds[0][1] = soundTe;
        soundIds[0][2] = soundTi;
        soundIds[0][3] = soundTo;
        soundIds[0][4] = soundTu;

        soundIds[1][0] = soundMa;
        soundIds[1][1] = soundMe;
        soundIds[1][2] = soundMi;
        soundIds[1][3] = soundMo;
        soundIds[1][4] = soundMu;

        soundIds[2][0] = soundA;
        soundIds[2][1] = soundE;
        soundIds[2][2] = soundI;
        soundIds[2][3] = soundO;
        soundIds[2][4] = soundU;

        soundIds[3][0] = soundLa;
        soundIds[3][1] = soundLe;
        soundIds[3][2] = soundLi;
        soundIds[3][3] = soundLo;
        soundIds[3][4] = soundLu;

        syllables=new String[4][5];
        syllables[0][0]="ta";
        syllables[0][1]="te";
        syllables[0][2]="ti";
        syllables[0][3]="to";
        syllables[0][4]="tu";

        syllables[1][0]="ma";
        syllables[1][1]="me";
        syllables[1][2]="mi";
        syllables[1][3]="mo";
        syllables[1][4]="mu";

        syllables[2][0]="a";
        syllables[2][1]="e";
        syllables[2][2]="i";
        syllables[2][3]="o";
        syllables[2][4]="u";

        syllables[3][0]="la";
        syllables[3][1]="le";
        syllables[3][2]="li";
        syllables[3][3]="lo";
        syllables[3][4]="lu";
    }

    /**
     * Picks the sound from the text the matching TextView shows right now, so what is heard
     * follows what is on screen, including after fillSyllables changes it. A selectedGoal outside
     * 1 to 5 plays nothing.
     */
    private void playSelectedSyllable(){
        //Plays the sound of the syllable selected when a goal is scored

        if(selectedGoal == 1)playSyllable(syllableText1.getText().toString());
        if(selectedGoal == 2)playSyllable(syllableText2.getText().toString());
        if(selectedGoal == 3)playSyllable(syllableText3.getText().toString());
        if(selectedGoal == 4)playSyllable(syllableText4.getText().toString());
        if(selectedGoal == 5)playSyllable(syllableText5.getText().toString());
    }


    //Métodos con los códigos para ganar un gol, reproducir la sílaba seleccionada y relanzar el balón
    private void scoreGoal1(){
        // Velocity is zeroed first because the onTick that called this still finishes with a
        // position update; with zero velocity that update leaves the ball where this method parks
        // it.
        velocityX=velocityY=0;
        ball.setAlpha(0.5f);
        // The ball is parked near the top over the goal, 30% of the goal's width from its left
        // edge, and drawn at half opacity; onResume treats an alpha below 1 as a pause that never
        // finished.
        ball.setY(0.17f * screenHeight);
        ball.setX((float)(goal1.getX()+ goal1.getWidth()*0.30));
        goals++;
        // goals only ever grows here, once per goal, and the counter is shown with the same label
        // as in onCreate.
        scoreText.setText("goles: "+goals);
        selectedGoal=1;
        playSelectedSyllable();
        if(goalTimer!=null)goalTimer=null;
        // Duration and interval are both 3000 ms, so the timer acts as one delay: onTick does
        // nothing and onFinish puts the ball and boot back and relaunches play.
        goalTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                ball.setX(playWidth*0.47f);     // Ball location
                ball.setY(screenHeight*0.6f);
                ball.setAlpha(1.0f);
                boot.setX(playWidth *0.35f);    // Boot location
                boot.setY(screenHeight*0.7f);

                randomizeAngle();
                startBallMotion();
                // goals was incremented before the delay, so new syllables are drawn after goals
                // 3, 6, 9 and so on.
                if(goals%3==0)fillSyllables();
            }
        }.start();
    }
    /**
     * Same as scoreGoal1, but parks the ball over goal2 and sets selectedGoal to 2, so the second
     * syllable view is played.
     */
    private void scoreGoal2(){
        velocityX=velocityY=0;
        ball.setAlpha(0.5f);
        ball.setY(0.17f * screenHeight);
        ball.setX((float)(goal2.getX()+ goal2.getWidth()*0.30));
        goals++;
        scoreText.setText("goles: "+goals);
        selectedGoal=2;
        playSelectedSyllable();
        if(goalTimer!=null)goalTimer=null;
        goalTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                ball.setX(playWidth*0.47f);     // Ball location
                ball.setY(screenHeight*0.6f);
                ball.setAlpha(1.0f);
                boot.setX(playWidth *0.35f);    // Boot location
                boot.setY(screenHeight*0.7f);

                randomizeAngle();
                startBallMotion();
                if(goals%3==0)fillSyllables();
            }
        }.start();
    }
    /**
     * Same as scoreGoal1 for goal3 and the third syllable view.
     */
    private void scoreGoal3(){
        velocityX=velocityY=0;
        ball.setAlpha(0.5f);
        ball.setY(0.17f * screenHeight);
        ball.setX((float)(goal3.getX()+ goal3.getWidth()*0.30));
        goals++;
        scoreText.setText("goles: "+goals);
        selectedGoal=3;
        playSelectedSyllable();
        if(goalTimer!=null)goalTimer=null;
        goalTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                ball.setX(playWidth*0.47f);     // Ball location
                ball.setY(screenHeight*0.6f);
                ball.setAlpha(1.0f);
                boot.setX(playWidth *0.35f);    // Boot location
                boot.setY(screenHeight*0.7f);

                randomizeAngle();
                startBallMotion();
                if(goals%3==0)fillSyllables();
            }
        }.start();
    }
    /**
     * Same as scoreGoal1 for goal4 and the fourth syllable view.
     */
    private void scoreGoal4(){
        velocityX=velocityY=0;
        ball.setAlpha(0.5f);
        ball.setY(0.17f * screenHeight);
        ball.setX((float)(goal4.getX()+ goal4.getWidth()*0.30));
        goals++;
        scoreText.setText("goles: "+goals);
        selectedGoal=4;
        playSelectedSyllable();
        if(goalTimer!=null)goalTimer=null;
        goalTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                ball.setX(playWidth*0.47f);     // Ball location
                ball.setY(screenHeight*0.6f);
                ball.setAlpha(1.0f);
                boot.setX(playWidth *0.35f);    // Boot location
                boot.setY(screenHeight*0.7f);

                randomizeAngle();
                startBallMotion();
                if(goals%3==0)fillSyllables();
            }
        }.start();
    }
    /**
     * Same as scoreGoal1 for goal5 and the fifth syllable view.
     */
    private void scoreGoal5(){
        velocityX=velocityY=0;
        ball.setAlpha(0.5f);
        ball.setY(0.17f * screenHeight);
        ball.setX((float)(goal5.getX()+ goal5.getWidth()*0.30));
        goals++;
        scoreText.setText("goles: "+goals);
        selectedGoal=5;
        playSelectedSyllable();
        if(goalTimer!=null)goalTimer=null;
        goalTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                ball.setX(playWidth*0.47f);     // Ball location
                ball.setY(screenHeight*0.6f);
                ball.setAlpha(1.0f);
                boot.setX(playWidth *0.35f);    // Boot location
                boot.setY(screenHeight*0.7f);

                randomizeAngle();
                startBallMotion();
                if(goals%3==0)fillSyllables();
            }
        }.start();
    }

    /**
     * Returns without sound for null text or until all 21 samples have loaded. SoundPool.play does
     * not wait for a sample to end, so the drum starts straight after the syllable. Volumes are 1
     * on both sides, priority 0, no loop and normal rate.
     */
    private void playSyllable(String sn){
        //Plays the sound of syllable sn followed by the drum sound

        if (!soundsReady || sn == null) return;  // Sonido no listo aún;

        switch (sn) {
            case "ta": soundPool.play(soundTa, 1f, 1f, 0, 0, 1f);break;
            case "te": soundPool.play(soundTe, 1f, 1f, 0, 0, 1f);break;
            case "ti": soundPool.play(soundTi, 1f, 1f, 0, 0, 1f);break;
            case "to": soundPool.play(soundTo, 1f, 1f, 0, 0, 1f);break;
            // The "tu" case plays the drum itself and returns, which has the same effect as
            // breaking to the shared drum call below.
            case "tu": soundPool.play(soundTu, 1f, 1f, 0, 0, 1f);
                soundPool.play(soundBombo, 1f, 1f, 0, 0, 1f);
            return;
            case "ma": soundPool.play(soundMa, 1f, 1f, 0, 0, 1f);break;
            case "me": soundPool.play(soundMe, 1f, 1f, 0, 0, 1f);break;
            case "mi": soundPool.play(soundMi, 1f, 1f, 0, 0, 1f);break;
            case "mo": soundPool.play(soundMo, 1f, 1f, 0, 0, 1f);break;
            case "mu": soundPool.play(soundMu, 1f, 1f, 0, 0, 1f);break;
            case "la": soundPool.play(soundLa, 1f, 1f, 0, 0, 1f);break;
            case "le": soundPool.play(soundLe, 1f, 1f, 0, 0, 1f);break;
            case "li": soundPool.play(soundLi, 1f, 1f, 0, 0, 1f);break;
            case "lo": soundPool.play(soundLo, 1f, 1f, 0, 0, 1f);break;
            case "lu": soundPool.play(soundLu, 1f, 1f, 0, 0, 1f);break;
            case "a": soundPool.play(soundA, 1f, 1f, 0, 0, 1f);break;
            case "e": soundPool.play(soundE, 1f, 1f, 0, 0, 1f);break;
            case "i": soundPool.play(soundI, 1f, 1f, 0, 0, 1f);break;
            case "o": soundPool.play(soundO, 1f, 1f, 0, 0, 1f); break;
            case "u": soundPool.play(soundU, 1f, 1f, 0, 0, 1f); break;
            // Text matching no case returns before the drum, so an unknown syllable makes no sound
            // at all.
            default: return;
        }
        soundPool.play(soundBombo, 1f, 1f, 0, 0, 1f);       // Bombo tras la sílaba
    }

    private void startBallMotion() {
        //Runs the ball motion in a CountDownTimer loop

        if(ballTimer!=null)ballTimer=null;

        // Ticks every 20 ms for 10 seconds, about 50 moves a second, and onFinish starts it again.
        ballTimer = new CountDownTimer(10000, 20) {
            @Override
            public void onTick(long millisUntilFinished) {
                //Advances the ball by velocityX and velocityY and test for reaching goal or walls

                frameCount++;   //This helps to avoid scoring in the first frames

                // Top-zone bounce: the ball's top edge is above 27% of the screen height, its
                // horizontal centre lies outside the 30% to 70% middle band of all five goals, and
                // it is still rising, so velocityY is made positive. E.g. a goal at x = 100 and
                // 200 px wide has the band 160 to 240. A ball moving down in this zone fails this
                // test and the goal tests, and falls through to the wall checks.
                if( (ball.getY() < screenHeight*0.27f) &&
                        ( !(( ball.getX()+ball.getWidth()/2 >= goal1.getX()+goal1.getWidth()*0.3 ) &&
                                ( ball.getX()+ball.getWidth()/2 <= goal1.getX()+goal1.getWidth()*0.7 )) ) &&
                        ( !((ball.getX()+ball.getWidth()/2 >= goal2.getX()+goal2.getWidth()*0.3 ) &&
                                ( ball.getX()+ball.getWidth()/2 <= goal2.getX()+goal2.getWidth()*0.7 )) )&&
                        ( !((ball.getX()+ball.getWidth()/2 >= goal3.getX()+goal3.getWidth()*0.3 ) &&
                                ( ball.getX()+ball.getWidth()/2 <= goal3.getX()+goal3.getWidth()*0.7 )) )&&
                        ( !((ball.getX()+ball.getWidth()/2 >= goal4.getX()+goal4.getWidth()*0.3 ) &&
                                ( ball.getX()+ball.getWidth()/2 <= goal4.getX()+goal4.getWidth()*0.7 )) )&&
                        ( !((ball.getX()+ball.getWidth()/2 >= goal5.getX()+goal5.getWidth()*0.3 ) &&
                                ( ball.getX()+ball.getWidth()/2 <= goal5.getX()+goal5.getWidth()*0.7 )) )&&
                        (velocityY < 0) ){
                    //The ball reaches the top zone outside the central part of every goal

                    velocityY = Math.abs(velocityY); //Reverse Y-component if it is going up
                }

                //Otherwise check whether the ball reaches the central part of one of the goals
                // ball.getY() < screenHeight*0.27f -> zona superior del campo
                // ( ball.getX()+ball.getWidth()/2 >= goal1.getX()+goal1.getWidth()*0.3 ) && ( ball.getX()+ball.getWidth()/2 <= goal1.getX()+goal1.getWidth()*0.7 )
                //          el centro de la pelota está en la parte central de la portería
                else if  ((ball.getY() < screenHeight*0.27f) && (ball.getX()+ball.getWidth()/2 >= goal1.getX()+goal1.getWidth()*0.3 ) &&
                        (ball.getX()+ball.getWidth()/2 <= goal1.getX()+goal1.getWidth()*0.7 ) && (frameCount > 10) ) {
                    // cancel stops further ticks, but the rest of this tick still runs. The
                    // frameCount > 10 test in all five goal branches holds back scoring only for
                    // the first ten ticks after creation, because frameCount is zeroed only in
                    // onCreate.
                    if(ballTimer !=null)ballTimer.cancel();
                    scoreGoal1();
                } else if ((ball.getY() < screenHeight*0.27f) && (ball.getX()+ball.getWidth()/2 >= goal2.getX()+goal2.getWidth()*0.3 ) &&
                        (ball.getX()+ball.getWidth()/2 <= goal2.getX()+goal2.getWidth()*0.7 ) && (frameCount > 10) ) {
                    if(ballTimer!=null)ballTimer.cancel();
                    scoreGoal2();
                } else if ((ball.getY() < screenHeight*0.27f) && (ball.getX()+ball.getWidth()/2 >= goal3.getX()+goal3.getWidth()*0.3 ) &&
                        (ball.getX()+ball.getWidth()/2 <= goal3.getX()+goal3.getWidth()*0.7 ) && (frameCount > 10) ) {
                    if(ballTimer!=null)ballTimer.cancel();
                    scoreGoal3();
                } else if ((ball.getY() < screenHeight*0.27f) && (ball.getX()+ball.getWidth()/2 >= goal4.getX()+goal4.getWidth()*0.3 ) &&
                        (ball.getX()+ball.getWidth()/2 <= goal4.getX()+goal4.getWidth()*0.7 ) && (frameCount > 10) ) {
                    if(ballTimer!=null)ballTimer.cancel();
                    scoreGoal4();
                } else if ((ball.getY() < screenHeight*0.27f) && (ball.getX()+ball.getWidth()/2 >= goal5.getX()+goal5.getWidth()*0.3 ) &&
                        (ball.getX()+ball.getWidth()/2 <= goal5.getX()+goal5.getWidth()*0.7 ) && (frameCount > 10) ) {
                    if(ballTimer!=null)ballTimer.cancel();
                    scoreGoal5();
                }
                // Sin gol: rebotes en las paredes, el fondo y la bota
                else {
                    // The wall, bottom and boot tests form one else-if chain, so at most one of
                    // them changes the velocity per tick. Each reflection uses Math.abs rather
                    // than a sign flip, so a ball still past a wall on the next tick keeps heading
                    // inward instead of flipping back out.
                    if (ball.getX() < 0) {
                        velocityX = Math.abs(velocityX);
                    }   //Reverse X-component if it hits left wall
                    else if(ball.getX() > playWidth -ball.getWidth()) {
                        velocityX = -Math.abs(velocityX);
                    }   //Reverse X-component if it hits right wall
                    else if(ball.getY() > screenHeight -ball.getHeight()) {
                        // There is no top-wall test in this chain; above the field only the
                        // top-zone bounce and the goals stop the ball.
                        velocityY = -Math.abs(velocityY);
                    }   //Reverse Y-component if it hits the bottom
                    else if ((ball.getX() > (boot.getX() - ball.getWidth())) && (ball.getX() < (boot.getX() + boot.getWidth())) //The ball is within boot's range
                            && (ball.getY() > (boot.getY()-ball.getHeight()+boot.getHeight()*0.35) )  //Test hit the top down side of the shoe
                            && (ball.getY() < (boot.getY()-ball.getHeight()*0.5+boot.getHeight()) ) ) {
                        //If ball hit the top of the shoe, we will bounce it up

                        if(velocityY > 0) {
                            //Only bounce when the ball is moving down

                            //The hit position along the boot sets the new angle, from -45 to 45 degrees
                            hitRatio = (ball.getX()-(boot.getX()-ball.getWidth()))/(boot.getWidth()+ball.getWidth());

                            // hitRatio is 0 when the ball's left edge sits one ball width left of
                            // the boot, giving -45 degrees. A ratio of 0.5 gives 90*0.5-45 = 0
                            // degrees, which is straight up.
                            angleRadians = (90.0f*hitRatio-45.0f)*0.01745329252f;
                            // E.g. with the boot at x = 300 and 324 px wide and a 60 px ball, a
                            // ball just right of x = 240 gives hitRatio near 0 and about −45
                            // degrees, and one just left of x = 624 gives about (624 − 240) / 384
                            // = 1 and 45 degrees, up and to the right. The new speed is the
                            // current speedScale.
                            setVelocityAngle(angleRadians);
                        }
                    }
                }


                // The move uses whatever velocity the tests above left, so a bounce takes effect
                // on the same tick.
                ball.setX(ball.getX() + velocityX);
                ball.setY(ball.getY() + velocityY);
            }

            // A finished 10-second run restarts the same timer object. A cancelled timer never
            // reaches onFinish, which is how a goal or onPause ends the loop.
            @Override
            public void onFinish() {
                //Restarts the timer so the ball keeps moving until a goal is scored
                ballTimer.start();
            }
        }.start();
    }

    /**
     * Drags the boot horizontally under the finger. Returning true for every event keeps the MOVE
     * events of the gesture coming to this listener.
     */
    View.OnTouchListener bootTouchListener = new View.OnTouchListener() {
        //Tracks touch gestures over the boot image

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Both points are created anew on every call, so the values stored on ACTION_DOWN are
            // gone by the next event and DownPT is (0,0) during ACTION_MOVE. MovePT is then just
            // the touch point inside the boot view.
            PointF DownPT = new PointF(0.0f,0.0f); //Define un punto x,y
            PointF StartPT = new PointF(0.0f,0.0f); //Define un punto x,y

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    DownPT.x = event.getX();
                    DownPT.y = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    StartPT.x = v.getX();
                    StartPT.y = v.getY();
                    PointF MovePT = new PointF(event.getX()-DownPT.x,event.getY()-DownPT.y);
            //////////////////////////////////---CUANDO SE MUEVE LA BOTA---/////////////////////////////////////
                    v.setX(StartPT.x + MovePT.x - (bootWidth /2));
                    // New position = current position + touch offset inside the view − half of
                    // bootWidth or bootHeight. E.g. boot at x = 300, touch 200 px inside it and
                    // bootWidth 324 give 300 + 200 − 162 = 338.
                    v.setY(StartPT.y + MovePT.y - (bootHeight /2));

                    // The boot's left edge is kept between 0 and 70% of playWidth.
                    if(v.getX()<0) v.setX(0f);
                    if(v.getX()> playWidth *0.70f) v.setX( playWidth *0.70f);
                    // Together with the next check this pins the boot's top at exactly 70% of the
                    // screen height, so dragging only moves it sideways.
                    if(v.getY()<screenHeight*0.70) v.setY( screenHeight*0.70f);
                    if(v.getY()> screenHeight*0.70) v.setY( screenHeight*0.70f);
                    break;
            }
            return true;
        }
    };

    /**
     * Called from onResume, so the bars are hidden again each time the activity returns to the
     * foreground. Below API 30 it needs rootLayout, which onCreate finds first.
     */
    private void hideSystemBars() {
        //Utilizo esta regla para ocultar barras laterales y de navegación, tanto antiguas como recientes

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Anterior a Android R (API 30)
            // Oculta la Action Bar si la tiene
            if(getSupportActionBar() != null )getSupportActionBar().hide();

            // IMMERSIVE_STICKY with HIDE_NAVIGATION and FULLSCREEN lets a swipe show the bars
            // briefly without clearing these flags. The LAYOUT_ flags lay the content out as if
            // the bars were hidden, so the view does not shift when they appear.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );

        } else {
            // Android 11 (API 30) o posterior
            getWindow().setDecorFitsSystemWindows(false);
            // The controller getter may return null, so the hide call is guarded.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // With this behaviour a swipe reveals the bars only briefly, and they hide again
                // on their own.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if(getSupportActionBar() != null )getSupportActionBar().hide();  // oculto la Action Bar si la tiene
        }
    }

    /**
     * Only finds views, measures the screen and zeroes the game state. The tables, the ball timer
     * and the sounds are set up in onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.futbol_la);

        rootLayout = findViewById(R.id.futbol_la);          // se usa para ocultar las barras del sistema
        soundsReady=false; // Los sonidos aún no están cargados

        goal1 = (ImageView)findViewById(R.id.ivPorteria1);
        goal2 = (ImageView)findViewById(R.id.ivPorteria2);
        goal3 = (ImageView)findViewById(R.id.ivPorteria3);
        goal4 = (ImageView)findViewById(R.id.ivPorteria4);
        goal5 = (ImageView)findViewById(R.id.ivPorteria5);

        boot = (ImageView)findViewById(R.id.ivBota);
        boot.setOnTouchListener(bootTouchListener);

        ball = (ImageView)findViewById(R.id.ivBalon);
        speedIcon = (ImageView)findViewById(R.id.ivVelocidad);

        scoreText = (TextView)findViewById(R.id.textViewPuntos);
        syllableText1 = (TextView)findViewById(R.id.tv1);
        syllableText2 = (TextView)findViewById(R.id.tv2);
        syllableText3 = (TextView)findViewById(R.id.tv3);
        syllableText4 = (TextView)findViewById(R.id.tv4);
        syllableText5 = (TextView)findViewById(R.id.tv5);

        screenHeight = getResources().getDisplayMetrics().heightPixels; //Dimensiones del campo
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Se suma el ancho de la barra de navegación lateral
        NavBarHelper navBar=new NavBarHelper(this);
        // playWidth, not screenWidth, bounds the right wall, the boot's drag range and the reset
        // positions; screenWidth only sizes bootWidth.
        playWidth=screenWidth+navBar.navBarSize.x;
        // These two values serve only as the drag offsets in the touch listener; they do not
        // resize the boot view.
        bootWidth = (float)(screenWidth*0.3);
        bootHeight = (float)(screenHeight*0.15);
        angleDegrees = 0;
        angleRadians = (float)(angleDegrees)*0.01745329252f;
        random = new Random();
        hitRatio = 0.0f;
        // Default speed is 1% of the screen height per tick, e.g. 20 px per 20 ms tick on a 2000
        // px tall screen.
        speedScale = screenHeight/100.0f;
        velocityX = 0.0f;
        velocityY = 0.0f;
        frameCount=0;
        goals=0;
        speedLevel=0;
        selectedGoal=0;

        speedNormalIcon = R.drawable.ic_velocidad_normal;
        speedFastIcon = R.drawable.ic_velocidad_alta;
        speedMaxIcon = R.drawable.ic_velocidad_maxima;

        scoreText.setText("goles: " + goals);
        ballTimer = null;
        goalTimer = null;   // tambien en onResume()

        soundsLoadedCount=0;    // Inicializo

        applyTextFonts();
    }

    /**
     * Cancelling stops both timers from ticking while the activity is in the background, and the
     * null fields leave onResume to create new ones. A goal pause cut short here leaves the ball
     * at half opacity, which onResume checks.
     */
    @Override
    protected void onPause(){
        super.onPause();
        if(ballTimer !=null){
            ballTimer.cancel();
            ballTimer = null;
        }
        if(goalTimer!=null){
            goalTimer.cancel();
            goalTimer=null;
        }
        // The pool is released on every pause and rebuilt by loadSounds in onResume, so all 21
        // samples load again after each return.
        soundPool.release();
        soundPool=null;
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Cleared before the ball starts, so a goal scored before the new pool reports all 21
        // loads stays silent.
        soundsReady=false;
        soundsLoadedCount=0;
        // ocultar system bars (usa el rootLayout del XML)
        hideSystemBars();
        if(ballTimer !=null)ballTimer=null;
        if(goalTimer!=null)goalTimer=null;
        // Must run before fillSyllables below, which writes through syllableViews.
        initArrays();
        // An alpha below 1 means a goal pause was cancelled by onPause, so this finishes the reset
        // that the goal timer would have done, including the every-third-goal refill.
        if(ball.getAlpha() < 1f){
            // The ball was still parked over a goal, so it is reset as at the end of the goal pause
            ball.setX(playWidth*0.47f);     // Ball location
            ball.setY(screenHeight*0.6f);
            ball.setAlpha(1.0f);
            boot.setX(playWidth *0.35f);    // Boot location
            boot.setY(screenHeight*0.7f);
            if(goals%3==0)fillSyllables();
        }
        // A fresh random angle also takes up any speedScale change made before the pause.
        randomizeAngle();
        startBallMotion();
        // Sounds load after the ball is already moving; playSyllable's soundsReady check covers
        // any goal scored in between.
        loadSounds();
    }

    /**
     * Cycles speedLevel 0, 1, 2 and back to 0, setting speedScale to screenHeight/75, /50 and
     * /100. On a 2000 px tall screen that is about 26.7, 40 and 20 px per tick. speedScale is read
     * only when an angle is set, so the ball keeps its current speed until the next boot hit or
     * relaunch.
     */
    public void onbtnVelocidadClick(View view){
        speedLevel++;
        if(speedLevel==1){
            speedIcon.setImageResource(speedFastIcon);
            speedScale = screenHeight/75.0f;
            Toast.makeText(this,"Velocidad media",Toast.LENGTH_SHORT).show();

        } else if(speedLevel==2){
            speedIcon.setImageResource(speedMaxIcon);
            speedScale = screenHeight/50.0f;
            Toast.makeText(this,"Velocidad alta",Toast.LENGTH_SHORT).show();

        } else if(speedLevel==3){
            speedIcon.setImageResource(speedNormalIcon);
            speedScale = screenHeight/100.0f;
            Toast.makeText(this,"Velocidad baja",Toast.LENGTH_SHORT).show();
            speedLevel=0;
        }
    }

    public void onbtnHelpClick(View view){
        //Shows the help toast

        Toast.makeText(this,"Mueve la bota y chuta. ¡Intenta conseguir 100 goles! Puedes graduar la velocidad con el velocímetro",Toast.LENGTH_LONG).show();
    }

    /**
     * finish() closes this game after LaEntradaActivity starts, so going back from there does not
     * return to it.
     */
    public void onbtnVolverClick(View view) {
        //Goes back to LaEntradaActivity when pressed

        Intent intent = new Intent(FutbolLa.this, LaEntradaActivity.class);
        startActivity(intent);
        finish(); // Cierra la actividad actual
    }

}
