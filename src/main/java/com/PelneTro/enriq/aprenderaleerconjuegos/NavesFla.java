/*
 * Runs a reading game in which a touch-dragged paddle bounces a ball into five sideways-moving
 * ships, each carrying a syllable label. onCreate looks up the views and derives sizes from the
 * display. onResume then hides the system bars, starts the ship and label animations, picks a
 * random launch angle, installs the first syllable set, loads the sound pool and starts a 25 ms
 * ball timer. Each tick reflects the ball off a screen edge, the paddle or a ship edge and then
 * moves it; a ship hit raises the score, plays that ship's syllable and, on every fifth point,
 * advances to the next syllable set. onPause cancels the timers and animations and releases the
 * sound pool, which onResume builds again.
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

/***********************************************************************************************************************
 * Juego de naves: El jugador mueve su nave para lanzar la pelota contra las naves invasoras; cada impacto suma un
 * punto y reproduce la sílaba de la nave alcanzada, y cada 5 puntos se cambia el grupo de sílabas
 ***********************************************************************************************************************/
public class NavesFla extends AppCompatActivity {
    /**
     * Speedometer image; onbtnVelocidadClick swaps its drawable to match the current speed level.
     */
    ImageView speedIcon;
    TextView pointsText;
    TextView word1View;
    /**
     * Display height in pixels, read once in onCreate; it scales the ball speed, fixes the paddle
     * row at 80% and sizes the 3% hit strips above and below each ship.
     */
    float screenHeight;
    /**
     * Display width in pixels; it is the base for dragOffsetX and, with the navigation bar width
     * added, for maxX.
     */
    float screenWidth;
    /**
     * Right wall of the ball's area. The paddle may go no further right than 70% of it, the ships'
     * side hit zones are 3% to 6% of it wide, and the ship animations start and end at multiples
     * of it.
     */
    float maxX;
    /**
     * Half of each offset is subtracted from the paddle position on every move event: 15% of the
     * width for x and 7.5% of the height for y.
     */
    float dragOffsetX;
    float dragOffsetY;
    /**
     * Pixels the ball travels per tick at launch. velocityX and velocityY are rebuilt from it only
     * by setLaunchAngle and randomizeAngle, so a new speed takes effect on the next paddle hit,
     * apart from what top-of-ship hits add.
     */
    float speed;
    /**
     * Per-tick movement of the ball in pixels. Wall and ship bounces change only the sign, except
     * a hit on a ship's top strip, which adds to velocityX.
     */
    float velocityX;
    float velocityY;
    /**
     * Whole-degree launch angle, set only by randomizeAngle.
     */
    int angleDegrees;
    /**
     * Launch angle in radians measured from straight up. It is last set by randomizeAngle or a
     * paddle hit, and top-of-ship hits reuse it.
     */
    float angle;
    /**
     * Fraction of the way across the paddle, widened by one ball width, at which the ball struck;
     * it maps to the -45 to 45 degree bounce angle.
     */
    float hitOffset;
    /**
     * Built anew by loadSounds on each resume; onPause releases it and sets it to null.
     */
    private SoundPool soundPool;
    Random random;
    /**
     * Index order returned by RandomPermutation; assignWords uses its first five entries as
     * positions in wordSet.
     */
    int[] wordOrder;
    /**
     * Sample ids returned by SoundPool.load, one per syllable; playWordSound picks among them by
     * the syllable text.
     */
    private int flaSoundId;
    private int fleSoundId;
    private int fliSoundId;
    private int floSoundId;
    private int fluSoundId;
    private int fraSoundId;
    private int freSoundId;
    private int friSoundId;
    private int froSoundId;
    private int fruSoundId;
    private int blaSoundId;
    private int bleSoundId;
    private int bliSoundId;
    private int bloSoundId;
    private int bluSoundId;
    private int braSoundId;
    private int breSoundId;
    private int briSoundId;
    private int broSoundId;
    private int bruSoundId;
    private int claSoundId;
    private int cleSoundId;
    private int cliSoundId;
    private int cloSoundId;
    private int cluSoundId;
    private int craSoundId;
    private int creSoundId;
    private int criSoundId;
    private int croSoundId;
    private int cruSoundId;
    /**
     * Current syllable set, 1 to 10 once setLevel1 has run. It is 0 after onCreate, and runLevel
     * ignores that value.
     */
    int level;
    /**
     * Sample played quietly on paddle hits and under every syllable.
     */
    private int shotSoundId;
    /**
     * Points scored; each ship hit adds one, and multiples of 5 trigger runLevel. onResume does
     * not reset it.
     */
    int score;
    /**
     * Gate for playWordSound; it turns true only after all 32 queued loads have reported
     * completion.
     */
    boolean soundsLoaded;
    /**
     * Position in the three-step speed cycle: 0 low, 1 medium, 2 high.
     */
    int speedLevel;
    int normalSpeedIcon;
    int highSpeedIcon;
    int maxSpeedIcon;
    /**
     * Syllable on the ship most recently hit, read from its label before runLevel can reshuffle
     * the labels.
     */
    String lastWord;
    /**
     * The five syllables of the current level; assignWords reads positions 0 to 4, so every set
     * must hold at least five entries.
     */
    String[] wordSet;
    /**
     * Number of load callbacks received from the current pool; it is compared against 32.
     */
    int loadedCount;
    /**
     * Game-loop timer created by startBallMovement; onPause cancels it and clears the reference.
     */
    CountDownTimer ballTimer;
    /**
     * Cancelled and cleared together with ballTimer in onPause, and cleared in onResume.
     */
    CountDownTimer idleTimer;
    /**
     * Root layout, whose system UI flags hideSystemUi sets on versions before Android R.
     */
    private ViewGroup rootView;


    /**
     * The player's paddle; touchListener drags it, and each tick tests the ball against it.
     */
    ImageView goalkeeperView;
    ImageView ballView;
    /**
     * Ship N pairs with wordNView: both are animated identically, and a hit on ship N scores the
     * syllable shown in wordNView.
     */
    ImageView ship1View;
    ImageView ship2View;
    ImageView ship3View;
    ImageView ship4View;
    ImageView ship5View;
    TextView word2View;
    TextView word3View;
    TextView word4View;
    TextView word5View;
    /**
     * Shows the syllable of the last ship hit.
     */
    TextView doubleText;



    /**
     * Animators kept in fields so that cancelShipAnimations can stop them on pause.
     */
    ObjectAnimator ship1Anim;
    ObjectAnimator word1Anim;
    ObjectAnimator ship2Anim;
    ObjectAnimator word2Anim;
    ObjectAnimator ship3Anim;
    ObjectAnimator word3Anim;
    ObjectAnimator ship4Anim;
    ObjectAnimator word4Anim;
    ObjectAnimator ship5Anim;
    ObjectAnimator word5Anim;

    /**
     * Drags the paddle sideways while holding its row fixed. Returning true consumes the event, so
     * the view keeps receiving the move events of the gesture.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // start and viewLoc are created anew on every event, so during ACTION_MOVE start is
            // still (0,0) and mov is simply the touch point relative to the paddle view.
            PointF start= new PointF(0,0);
            PointF viewLoc= new PointF(0,0);
            switch(ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    start.x=ev.getX();
                    start.y=ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    viewLoc.x=v.getX();
                    viewLoc.y=v.getY();
                    PointF mov=new PointF(ev.getX() - start.x,ev.getY() - start.y);
                    // Worked example on a 1080 px wide display: paddle at x=300 and touch at x=250
                    // inside it give 300 + 250 - 162 = 388 as the new x, since dragOffsetX/2 is
                    // 162.
                    v.setX(viewLoc.x +mov.x - dragOffsetX/2);
                    v.setY(viewLoc.y +mov.y- dragOffsetY/2);
                    // Horizontal clamp from 0 to 70% of maxX; with a maxX of 1200 the paddle's
                    // left edge can reach 840 at most.
                    if(v.getX()<0){
                        v.setX(0);
                    }
                    if(v.getX()>maxX*0.7f){
                        v.setX(maxX*0.7f);
                    }
                    // Taken together, these two checks always leave the paddle's top at 80% of the
                    // screen height, for example 1536 on a 1920 px display, so vertical dragging
                    // has no lasting effect.
                    if(v.getY()< screenHeight *0.8){
                        v.setY(screenHeight *0.8f);
                    }
                    if(v.getY()> screenHeight *0.8){
                        v.setY(screenHeight *0.8f);
                    }
                    break;
            }
            // Returned for every action, including ACTION_UP and actions not handled in the
            // switch.
            return true;
        }
    };

    /**
     * Splits speed into per-tick components for an angle measured from straight up, so positive
     * angles head right. Angle 0 gives (0, -speed); 30 degrees with a speed of 19.2 gives about
     * (9.6, -16.6).
     */
    private void setLaunchAngle(float radians){
        velocityX = speed * (float) Math.sin(radians);
        velocityY = -speed * (float) Math.cos(radians); // negative because the y axis grows downwards from the upper left corner

    }
    /**
     * Sets the first launch direction on resume with the same component math as setLaunchAngle.
     * For example, nextInt returning 60 gives 15 degrees, or about 0.262 radians.
     */
    private void randomizeAngle(){
        angleDegrees = random.nextInt(91) - 45;  // angled at -45 to 45 degrees
        angle = angleDegrees * 0.017453292f; // conversion to radians
        velocityX = speed * (float) Math.sin(angle);
        velocityY = -speed * (float) Math.cos(angle); // negative because the y axis grows downwards from the upper left corner

    }
    /**
     * Puts the current set onto the five ship labels in shuffled order, so the same syllables land
     * on different ships each time a level is set.
     */
    private void assignWords(){
        wordOrder = RandomPermutation.shuffleStrings(wordSet);
        word1View.setText(wordSet[wordOrder[0]]);
        word2View.setText(wordSet[wordOrder[1]]);
        word3View.setText(wordSet[wordOrder[2]]);
        word4View.setText(wordSet[wordOrder[3]]);
        word5View.setText(wordSet[wordOrder[4]]);
    }



    /**
     * Applies the font from FontManager to the five ship labels, the last-hit text and the score
     * text.
     */
    private void bindWordViews() {
        FontManager.applyTextViewFont(this, word1View);
        FontManager.applyTextViewFont(this, word2View);
        FontManager.applyTextViewFont(this, word3View);
        FontManager.applyTextViewFont(this, word4View);
        FontManager.applyTextViewFont(this, word5View);
        FontManager.applyTextViewFont(this, doubleText);
        FontManager.applyTextViewFont(this, pointsText);
    }
    /**
     * Builds a new pool and queues 32 loads: the 30 syllables, the shot and the explosion, whose
     * returned id is not stored. The listener counts every completion whatever its status, so
     * soundsLoaded turns true only after all 32 have reported.
     */
    private void loadSounds(){
        AudioAttributes audioAttrs= new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Up to 32 simultaneous streams; each ship hit starts two of them, the syllable and the
        // shot.
        soundPool= new SoundPool.Builder()
                .setMaxStreams(32)
                .setAudioAttributes(audioAttrs)
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedCount++;
                // 32 matches the number of load calls below, so adding or removing a sound means
                // changing this count as well.
                if (loadedCount >= 32) { // All sounds loaded
                    soundsLoaded = true;
                }
            }
        });
        flaSoundId= soundPool.load(this, R.raw.flaqqamp, 1);
        fleSoundId = soundPool.load(this, R.raw.fleqqamp, 1);
        fliSoundId= soundPool.load(this, R.raw.fliqqamp, 1);
        floSoundId= soundPool.load(this, R.raw.floqqamp, 1);
        fluSoundId= soundPool.load(this, R.raw.fluqqamp, 1);
        fraSoundId= soundPool.load(this, R.raw.fraqqamp, 1);
        freSoundId= soundPool.load(this, R.raw.freqqamp, 1);
        friSoundId= soundPool.load(this, R.raw.friqqamp, 1);
        froSoundId= soundPool.load(this, R.raw.froqqamp, 1);
        fruSoundId= soundPool.load(this, R.raw.fruqqamp, 1);
        blaSoundId= soundPool.load(this, R.raw.blaqqamp, 1);
        bleSoundId= soundPool.load(this, R.raw.bleqqamp, 1);
        bliSoundId= soundPool.load(this, R.raw.bliqqamp, 1);
        bloSoundId= soundPool.load(this, R.raw.bloqqamp, 1);
        bluSoundId= soundPool.load(this, R.raw.bluqqamp, 1);
        braSoundId= soundPool.load(this, R.raw.braqqamp, 1);
        breSoundId= soundPool.load(this, R.raw.breqqamp, 1);
        briSoundId= soundPool.load(this, R.raw.briqqamp, 1);
        broSoundId= soundPool.load(this, R.raw.broqqamp, 1);
        bruSoundId= soundPool.load(this, R.raw.bruqqamp, 1);
        claSoundId= soundPool.load(this, R.raw.claqqamp, 1);
        cleSoundId= soundPool.load(this, R.raw.cleqqamp, 1);
        cliSoundId= soundPool.load(this, R.raw.cliqqamp, 1);
        cloSoundId= soundPool.load(this, R.raw.cloqqamp, 1);
        cluSoundId= soundPool.load(this, R.raw.cluqqamp, 1);
        craSoundId= soundPool.load(this, R.raw.craqqamp, 1);
        creSoundId= soundPool.load(this, R.raw.creqqamp, 1);
        criSoundId= soundPool.load(this, R.raw.criqqamp, 1);
        croSoundId= soundPool.load(this, R.raw.croqqamp, 1);
        cruSoundId= soundPool.load(this, R.raw.cruqqamp, 1);
        shotSoundId = soundPool.load(this, R.raw.disparo_nave,1);
        soundPool.load(this, R.raw.explosion_nave,1);
    }
    /**
     * Steps through the ten levels as a ring: 1 goes to 2, and so on, and 10 goes back to 1. Any
     * other value, such as the 0 set in onCreate, leaves the words unchanged. For example, the
     * fifth point scored in level 1 installs the fra to fru set of level 2.
     */
    private void runLevel(){
        if(level==1){
            setLevel2();
        } else if(level==2){
            setLevel3();
        }else if(level==3){
            setLevel4();
        }else if(level==4){
            setLevel5();
        }else if(level==5){
            setLevel6();
        }else if(level==6){
            setLevel7();
        } else if(level==7){
            setLevel8();
        }else if(level==8){
            setLevel9();
        }else if(level==9){
            setLevel10();
        }else if(level==10){
            setLevel1();
        }
    }
    /**
     * Stores the level number and its five syllables, then reshuffles them onto the labels; every
     * setLevelN follows this same pattern with its own set.
     */
    private void setLevel1(){
        level=1;
        String[] wordSet1={"fla", "fle", "fli", "flo", "flu"};
        wordSet=wordSet1;
        assignWords();
    }
    private void setLevel2(){
        level=2;
        String[] wordSet2={"fra", "fre", "fri", "fro", "fru"};
        wordSet = wordSet2;
        assignWords();
    }
    private void setLevel3(){
        level=3;
        // Levels 3 and 4 mix the fl and fr syllables that levels 1 and 2 present separately.
        String[] wordSet3={"fla", "fre", "fli", "fro", "flu"};
        wordSet = wordSet3;
        assignWords();
    }
    private void setLevel4(){
        level=4;
        String[] wordSet4={"fra", "fle", "fri", "flo", "fru"};
        wordSet = wordSet4;
        assignWords();
    }
    private void setLevel5(){
      level=5;
        // Levels 5 to 10 bring in the bl, br, cl and cr syllables alongside fl and fr; across all
        // ten sets, every one of the 30 loaded syllables appears at least once.
        String[] wordSet5={"fla", "fra", "bla", "bra", "cla"};
        wordSet=wordSet5;
        assignWords();
    }
    private void setLevel6(){
        level=6;
        String[] wordSet6={"cra", "fle", "fre", "ble", "bre"};
        wordSet=wordSet6;
        assignWords();
    }
    private void setLevel7(){
        level=7;
        String[] wordSet7={"cle", "cre", "fli", "fri", "bli"};
        wordSet=wordSet7;
        assignWords();
    }
    private void setLevel8(){
        level=8;
        String[] wordSet8={"bri", "cli", "cri", "flo", "fro"};
        wordSet=wordSet8;
        assignWords();
    }
    private void setLevel9(){
        level=9;
        String[] wordSet9={"blo", "bro", "clo", "cro", "flu"};
        wordSet=wordSet9;
        assignWords();
    }
    private void setLevel10(){
        level=10;
        String[] wordSet10={"fru", "blu", "bru", "clu", "cru"};
        wordSet=wordSet10;
        assignWords();
    }
    /**
     * Turns a syllable string into its sample and plays it at full volume, with the shot at 0.3
     * volume on top. It returns without sound until all samples have loaded, for null, and for
     * text that no case matches. The switch compares with String.equals, so label text must match
     * a case exactly, letter case included.
     */
    private void playWordSound(String word) {
        try {
            if (!soundsLoaded || word == null) return;
            switch (word) {
                case "fla":
                    soundPool.play(flaSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "fle":
                    soundPool.play(fleSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "fli":
                    soundPool.play(fliSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "flo":
                    soundPool.play(floSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "flu":
                    soundPool.play(fluSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "fra":
                    soundPool.play(fraSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "fre":
                    soundPool.play(freSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "fri":
                    soundPool.play(friSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "fro":
                    soundPool.play(froSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "fru":
                    soundPool.play(fruSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "bla":
                    soundPool.play(blaSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "ble":
                    soundPool.play(bleSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "bli":
                    soundPool.play(bliSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "blo":
                    soundPool.play(bloSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "blu":
                    soundPool.play(bluSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "bra":
                    soundPool.play(braSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "bre":
                    soundPool.play(breSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "bri":
                    soundPool.play(briSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "bro":
                    soundPool.play(broSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "bru":
                    soundPool.play(bruSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "cla":
                    soundPool.play(claSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "cle":
                    soundPool.play(cleSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "cli":
                    soundPool.play(cliSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "clo":
                    soundPool.play(cloSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "clu":
                    soundPool.play(cluSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;

                case "cra":
                    soundPool.play(craSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "cre":
                    soundPool.play(creSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "cri":
                    soundPool.play(criSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "cro":
                    soundPool.play(croSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;
                case "cru":
                    soundPool.play(cruSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(shotSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                    break;

                default:
                    break;
            }
        } catch (NullPointerException e) {
            // the sound pool may already have been released
        }
    }

    /**
     * Runs the game loop on a CountDownTimer that ticks every 25 ms for 10 s. onFinish restarts
     * the same timer, so the loop continues until onPause cancels it.
     */
    private void startBallMovement(){
        // Only the reference is cleared here; the running timer is stopped by cancel in onPause,
        // which comes before each onResume that calls this method.
        if(ballTimer!=null) {
            ballTimer=null;
        }
        ballTimer= new CountDownTimer(10000,25){
            public void onTick(long millisUntilFinished){
                // Exactly one branch of this else-if chain runs per tick, in this order: walls,
                // paddle, then each ship's four zones, ship 1 first. Walls use Math.abs rather
                // than plain negation, so a ball still past an edge on the next tick keeps heading
                // inward instead of flipping back out. While the ball is past a wall, no collision
                // is checked.
                if(ballView.getX()<0) // Left side limit
                    velocityX=Math.abs(velocityX);
                else if(ballView.getY()<0) // Upper side limit
                    velocityY=Math.abs(velocityY);
                else if(ballView.getX()>maxX-ballView.getWidth()) // Right side limit
                    velocityX = -Math.abs(velocityX); // reverse direction
                else if (ballView.getY()>(screenHeight-ballView.getHeight()))  // Lower side limit
                    velocityY = -Math.abs(velocityY); // reverse direction

                else // Collision detection
                        if((ballView.getX()>(goalkeeperView.getX()-(ballView.getWidth()))) &&
                        ((ballView.getX()<(goalkeeperView.getX() + goalkeeperView.getWidth()))) &&
                        (ballView.getY()>(goalkeeperView.getY()-ballView.getHeight()+
                                (goalkeeperView.getHeight()*0.35)))&&
                        (ballView.getY()<(goalkeeperView.getY()-(ballView.getHeight()*0.5)+
                                (goalkeeperView.getHeight())))&&
                        (velocityY>0)){
                    // hitOffset measures where the ball sits across the paddle, counted from one
                    // ball width left of it and divided by the paddle width plus the ball width.
                    // With a 50 px ball and a 200 px paddle, a ball at the paddle's left edge
                    // gives 50/250 = 0.2, which is -45 + 18 = -27 degrees, and offsets reach just
                    // under 1.0, or 45 degrees, at the paddle's right edge. The hit only counts
                    // while the ball falls (velocityY > 0), so a ball already sent upward is not
                    // caught again on the next tick.
                    hitOffset = (ballView.getX()-(goalkeeperView.getX()-(ballView.getWidth())))/(goalkeeperView.getWidth()+ballView.getWidth());
                    angle = ((-45+(hitOffset*90))*0.017453292f); // convert to radians
                    setLaunchAngle(angle); // -45 to 45 degrees range
                    // Plays the shot quietly, at 0.1 volume and priority 1, as paddle feedback; a
                    // paddle hit plays no syllable.
                    soundPool.play(shotSoundId,0.1f,0.1f,1,0,1.0f);
                }
                else if ((ballView.getX()>(ship1View.getX() - (ballView.getWidth())))&&
                        (ballView.getX()<(ship1View.getX() + ship1View.getWidth())) &&
                        (ballView.getY()<((ship1View.getY() + ship1View.getHeight())))&&
                        (ballView.getY() > (ship1View.getY() + ship1View.getHeight())- screenHeight *0.03)
                        &&(velocityY<0)){
                    // Bottom strip of ship 1: the ball is rising, overlaps the ship horizontally,
                    // and its top lies within 3% of the screen height above the ship's bottom,
                    // within 57.6 px on a 1920 px display. It is sent back down.
                    velocityY=Math.abs(velocityY);
                    // The score goes up before the modulo test below, so the test sees the new
                    // total.
                    score++;
                    pointsText.setText("puntos: "+score);
                    // The syllable comes from the label that moves with ship 1, and is read before
                    // runLevel may reshuffle the labels.
                    lastWord= word1View.getText().toString();
                    playWordSound(lastWord);
                    // At 5, 10, 15 and so on points, runLevel installs and reshuffles the next
                    // set.
                    if(score%5==0) runLevel();
                    // Set after runLevel but from lastWord, so it shows the syllable just hit
                    // rather than the new label on that ship.
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()>(ship1View.getX() - (ballView.getWidth())))&&
                        (ballView.getX()<(ship1View.getX() + ship1View.getWidth())) &&
                        (ballView.getY()>((ship1View.getY() - ballView.getHeight())))&&
                        (ballView.getY() < (ship1View.getY() - ballView.getHeight() + screenHeight *0.03)&&
                                (velocityY>0))){
                    // Top strip of ship 1: the ball is falling and its bottom is within 3% of the
                    // screen height below the ship's top. It is sent up, and the horizontal part
                    // of the last launch angle is added once more; at speed 19.2 and 30 degrees
                    // that adds 9.6 px per tick.
                    velocityY=-Math.abs(velocityY);
                    velocityX += speed * (float) Math.sin(angle);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word1View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if (((ballView.getX()>(ship1View.getX() - (ballView.getWidth()))+maxX*0.03))&&
                        (ballView.getY()>(ship1View.getY()-ballView.getHeight()))&&
                        (ballView.getY()<(ship1View.getY()+ship1View.getHeight()))&&
                        ballView.getX()<((ship1View.getX() - (ballView.getWidth())))+maxX*0.06&&
                        (velocityX>0)){
                    // Left-edge zone of ship 1: the ball is moving right, its left side is 3% to
                    // 6% of maxX past the ship's x minus the ball width, and it overlaps the ship
                    // vertically. With a maxX of 1200, its right side is 36 to 72 px into the
                    // ship. It is sent left.
                    velocityX=-Math.abs(velocityX);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word1View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()<(ship1View.getX() + ship1View.getWidth())-maxX*0.03)&&
                        (ballView.getY()>(ship1View.getY()-ballView.getHeight()))&&
                        (ballView.getY()<(ship1View.getY()+ship1View.getHeight()))&&
                        (ballView.getX()>((ship1View.getX() + ship1View.getWidth())-maxX*0.06))&&
                        (velocityX<0)) {
                    // Right-edge zone, the mirror of the left one: the ball is moving left with
                    // its left side 36 to 72 px inside the ship's right edge when maxX is 1200. It
                    // is sent right.
                    velocityX = Math.abs(velocityX);
                    score++;
                    pointsText.setText("puntos: " + score);
                    lastWord = word1View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }

                else if ((ballView.getX()>(ship2View.getX() - (ballView.getWidth())))&&
                        (ballView.getX()<(ship2View.getX() + ship2View.getWidth())) &&
                        (ballView.getY()<((ship2View.getY() + ship2View.getHeight())))&&
                        (ballView.getY() > (ship2View.getY() + ship2View.getHeight())- screenHeight *0.03)
                        &&(velocityY<0)){
                    // Ship 2 repeats ship 1's four zones and scores with word2View's text. Because
                    // the chain stops at the first match, a ball inside zones of two ships counts
                    // only for the earlier ship.
                    velocityY=Math.abs(velocityY);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word2View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()>(ship2View.getX() - (ballView.getWidth())))&&
                        (ballView.getX()<(ship2View.getX() + ship2View.getWidth())) &&
                        (ballView.getY()>((ship2View.getY() - ballView.getHeight())))&&
                        (ballView.getY() < (ship2View.getY() - ballView.getHeight() + screenHeight *0.03)&&
                                (velocityY>0))){
                    velocityY=-Math.abs(velocityY);
                    velocityX += speed * (float) Math.sin(angle);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word2View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if (((ballView.getX()>(ship2View.getX()- (ballView.getWidth()))+maxX*0.03))&&
                        (ballView.getY()>(ship2View.getY()-ballView.getHeight()))&&
                        (ballView.getY()<(ship2View.getY()+ship2View.getHeight()))&&
                        ballView.getX()<((ship2View.getX() - (ballView.getWidth())))+maxX*0.06&&
                        (velocityX>0)){
                    velocityX=-Math.abs(velocityX);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word2View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()<(ship2View.getX() + ship2View.getWidth())-maxX*0.03)&&
                        (ballView.getY()>(ship2View.getY()-ballView.getHeight()))&&
                        (ballView.getY()<(ship2View.getY()+ship2View.getHeight()))&&
                        (ballView.getX()>((ship2View.getX() + ship2View.getWidth())-maxX*0.06))&&
                        (velocityX<0)) {
                    velocityX = Math.abs(velocityX);
                    score++;
                    pointsText.setText("puntos: " + score);
                    lastWord = word2View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()>(ship3View.getX() - (ballView.getWidth())))&&
                        (ballView.getX()<(ship3View.getX() + ship3View.getWidth())) &&
                        (ballView.getY()<((ship3View.getY() + ship3View.getHeight())))&&
                        (ballView.getY() > (ship3View.getY() + ship3View.getHeight())- screenHeight *0.03)
                        &&(velocityY<0)){
                    // Ship 3 uses the same four zones, scoring with word3View's text.
                    velocityY=Math.abs(velocityY);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word3View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()>(ship3View.getX() - (ballView.getWidth())))&&
                        (ballView.getX()<(ship3View.getX() + ship3View.getWidth())) &&
                        (ballView.getY()>((ship3View.getY() - ballView.getHeight())))&&
                        (ballView.getY() < (ship3View.getY() - ballView.getHeight() + screenHeight *0.03)&&
                                (velocityY>0))){
                    velocityY=-Math.abs(velocityY);
                    velocityX += speed * (float) Math.sin(angle);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word3View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if (((ballView.getX()>(ship3View.getX() - (ballView.getWidth()))+maxX*0.03))&&
                        (ballView.getY()>(ship3View.getY()-ballView.getHeight()))&&
                        (ballView.getY()<(ship3View.getY()+ship3View.getHeight()))&&
                        ballView.getX()<((ship3View.getX() - (ballView.getWidth())))+maxX*0.06&&
                        (velocityX>0)){
                    velocityX=-Math.abs(velocityX);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word3View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()<(ship3View.getX() + ship3View.getWidth())-maxX*0.03)&&
                        (ballView.getY()>(ship3View.getY()-ballView.getHeight()))&&
                        (ballView.getY()<(ship3View.getY()+ship3View.getHeight()))&&
                        (ballView.getX()>((ship3View.getX() + ship3View.getWidth())-maxX*0.06))&&
                        (velocityX<0)) {
                    velocityX = Math.abs(velocityX);
                    score++;
                    pointsText.setText("puntos: " + score);
                    lastWord = word3View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()>(ship4View.getX() - (ballView.getWidth())))&&
                        (ballView.getX()<(ship4View.getX() + ship4View.getWidth())) &&
                        (ballView.getY()<((ship4View.getY() + ship4View.getHeight())))&&
                        (ballView.getY() > (ship4View.getY() + ship4View.getHeight())- screenHeight *0.03)
                        &&(velocityY<0)){
                    // Ship 4 uses the same four zones, scoring with word4View's text.
                    velocityY=Math.abs(velocityY);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word4View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()>(ship4View.getX() - (ballView.getWidth())))&&
                        (ballView.getX()<(ship4View.getX() + ship4View.getWidth())) &&
                        (ballView.getY()>((ship4View.getY() - ballView.getHeight())))&&
                        (ballView.getY() < (ship4View.getY() - ballView.getHeight() + screenHeight *0.03)&&
                                (velocityY>0))){
                    velocityY=-Math.abs(velocityY);
                    velocityX += speed * (float) Math.sin(angle);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word4View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if (((ballView.getX()>(ship4View.getX() - (ballView.getWidth()))+maxX*0.03))&&
                        (ballView.getY()>(ship4View.getY()-ballView.getHeight()))&&
                        (ballView.getY()<(ship4View.getY()+ship4View.getHeight()))&&
                        ballView.getX()<((ship4View.getX() - (ballView.getWidth())))+maxX*0.06&&
                        (velocityX>0)){
                    velocityX=-Math.abs(velocityX);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word4View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()<(ship4View.getX() + ship4View.getWidth())-maxX*0.03)&&
                        (ballView.getY()>(ship4View.getY()-ballView.getHeight()))&&
                        (ballView.getY()<(ship4View.getY()+ship4View.getHeight()))&&
                        (ballView.getX()>((ship4View.getX() + ship4View.getWidth())-maxX*0.06))&&
                        (velocityX<0)) {
                    velocityX = Math.abs(velocityX);
                    score++;
                    pointsText.setText("puntos: " + score);
                    lastWord = word4View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()>(ship5View.getX() - (ballView.getWidth())))&&
                        (ballView.getX()<(ship5View.getX() + ship5View.getWidth())) &&
                        (ballView.getY()<((ship5View.getY() + ship5View.getHeight())))&&
                        (ballView.getY() > (ship5View.getY() + ship5View.getHeight())- screenHeight *0.03)
                        &&(velocityY<0)){
                    // Ship 5 uses the same four zones, scoring with word5View's text.
                    velocityY=Math.abs(velocityY);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word5View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()>(ship5View.getX() - (ballView.getWidth())))&&
                        (ballView.getX()<(ship5View.getX() + ship5View.getWidth())) &&
                        (ballView.getY()>((ship5View.getY() - ballView.getHeight())))&&
                        (ballView.getY() < (ship5View.getY() - ballView.getHeight() + screenHeight *0.03)&&
                                (velocityY>0))){
                    velocityY=-Math.abs(velocityY);
                    velocityX += speed * (float) Math.sin(angle);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word5View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if (((ballView.getX()>(ship5View.getX() - (ballView.getWidth()))+maxX*0.03))&&
                        (ballView.getY()>(ship5View.getY()-ballView.getHeight()))&&
                        (ballView.getY()<(ship5View.getY()+ship5View.getHeight()))&&
                        ballView.getX()<((ship5View.getX() - (ballView.getWidth())))+maxX*0.06&&
                        (velocityX>0)){
                    velocityX=-Math.abs(velocityX);
                    score++;
                    pointsText.setText("puntos: "+score);
                    lastWord= word5View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                else if ((ballView.getX()<(ship5View.getX() + ship5View.getWidth())-maxX*0.03)&&
                        (ballView.getY()>(ship5View.getY()-ballView.getHeight()))&&
                        (ballView.getY()<(ship5View.getY()+ship5View.getHeight()))&&
                        (ballView.getX()>((ship5View.getX() + ship5View.getWidth())-maxX*0.06))&&
                        (velocityX<0)) {
                    velocityX = Math.abs(velocityX);
                    score++;
                    pointsText.setText("puntos: " + score);
                    lastWord = word5View.getText().toString();
                    playWordSound(lastWord);
                    if(score%5==0) runLevel();
                    doubleText.setText(lastWord);
                }
                // Movement comes after all the checks, so a bounce set on this tick already
                // applies to this step.
                ballView.setX(ballView.getX()+velocityX);
                ballView.setY(ballView.getY()+velocityY);
            }
            public void onFinish(){
                // Restarting from onFinish keeps the 10 s timer looping indefinitely.
                ballTimer.start();
            }
        };
        ballTimer.start();
    }


    /**
     * Hides the action bar and the system bars. Before Android R, this uses the legacy visibility
     * flags on rootView; from R on, it uses WindowInsetsController, with bars that reappear
     * briefly on a swipe.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the layout extend into the system bar areas, so the hidden bars leave no empty
            // space.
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
     * Moves each ship and its label with identical settings so the label stays over its ship.
     * Ships 1 to 3 slide from maxX to -1.03 times maxX in 16 s; ships 4 and 5 slide from 0.8 to
     * -0.9 times maxX in 14 s. Each animation restarts from its start value indefinitely. With a
     * maxX of 1200, ships 1 to 3 cover 2436 px, about 152 px per second. Because translationX is
     * part of getX, the collision checks follow the moving ships.
     */
    public void startShipAnimations() {
        // Translation is an offset from the position the layout assigned, so the path is relative
        // to where each ship sits in the layout.
        ship1Anim = ObjectAnimator.ofFloat(ship1View, "translationX", maxX * 1f, (float) (maxX * -1.03));
        ship1Anim.setDuration(16000);
        ship1Anim.setRepeatCount(ObjectAnimator.INFINITE);
        ship1Anim.start();

        ship2Anim = ObjectAnimator.ofFloat(ship2View, "translationX", maxX * 1f, (float) (maxX * -1.03));
        ship2Anim.setDuration(16000);
        ship2Anim.setRepeatCount(ObjectAnimator.INFINITE);
        ship2Anim.start();

        ship3Anim = ObjectAnimator.ofFloat(ship3View, "translationX", maxX * 1f, (float) (maxX * -1.03));
        ship3Anim.setDuration(16000);
        ship3Anim.setRepeatCount(ObjectAnimator.INFINITE);
        ship3Anim.start();

        ship4Anim = ObjectAnimator.ofFloat(ship4View, "translationX", (float) (maxX * .8), (float) (maxX * -.9));
        ship4Anim.setDuration(14000);
        ship4Anim.setRepeatCount(ObjectAnimator.INFINITE);
        ship4Anim.start();

        ship5Anim = ObjectAnimator.ofFloat(ship5View, "translationX", (float) (maxX * .8), (float) (maxX * -.9));
        ship5Anim.setDuration(14000);
        ship5Anim.setRepeatCount(ObjectAnimator.INFINITE);
        ship5Anim.start();

        // Start, end and duration match ship1Anim; changing one without the other would separate
        // the label from its ship, and hits would then score a syllable that is not over the ball.
        word1Anim = ObjectAnimator.ofFloat(word1View, "translationX", maxX * 1f, (float) (maxX * -1.03));
        word1Anim.setDuration(16000);
        word1Anim.setRepeatCount(ObjectAnimator.INFINITE);
        word1Anim.start();

        word2Anim = ObjectAnimator.ofFloat(word2View, "translationX", maxX * 1f, (float) (maxX * -1.03));
        word2Anim.setDuration(16000);
        word2Anim.setRepeatCount(ObjectAnimator.INFINITE);
        word2Anim.start();

        word3Anim = ObjectAnimator.ofFloat(word3View, "translationX", maxX * 1f, (float) (maxX * -1.03));
        word3Anim.setDuration(16000);
        word3Anim.setRepeatCount(ObjectAnimator.INFINITE);
        word3Anim.start();

        // Matches ship4Anim; the next animator likewise matches ship5Anim.
        word4Anim = ObjectAnimator.ofFloat(word4View, "translationX", (float) (maxX * .8), (float) (maxX * -.90));
        word4Anim.setDuration(14000);
        word4Anim.setRepeatCount(ObjectAnimator.INFINITE);
        word4Anim.start();

        word5Anim = ObjectAnimator.ofFloat(word5View, "translationX", (float) (maxX * .8), (float) (maxX * -.90));
        word5Anim.setDuration(14000);
        word5Anim.setRepeatCount(ObjectAnimator.INFINITE);
        word5Anim.start();
    }

    /**
     * Looks up the views and fixes display-based sizes once; play itself begins in onResume, which
     * always follows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naves_fla);
        rootView = findViewById(R.id.naves_fla);
        // Reset here, and again in onResume before each loadSounds, so the count starts from zero
        // for every new pool.
        soundsLoaded = false;
        loadedCount = 0;
        goalkeeperView = findViewById(R.id.ivPortero);
        // Attaches the drag handler; only the paddle uses touchListener.
        goalkeeperView.setOnTouchListener(touchListener);
        ballView = findViewById(R.id.ivBalon);
        pointsText = findViewById(R.id.textViewPuntos);
        ship1View = findViewById(R.id.ivNave1);
        ship2View = findViewById(R.id.ivNave2);
        ship3View = findViewById(R.id.ivNave3);
        ship4View = findViewById(R.id.ivNave4);
        ship5View = findViewById(R.id.ivNave5);
        speedIcon = findViewById(R.id.ivVelocidad);
        word1View = findViewById(R.id.tv1);
        word2View = findViewById(R.id.tv2);
        word3View = findViewById(R.id.tv3);
        word4View = findViewById(R.id.tv4);
        word5View = findViewById(R.id.tv5);
        doubleText=findViewById(R.id.tvDuplicar);
        // Display metrics are read only here, so speed, the paddle row and the hit strips keep the
        // size measured at creation.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        NavBarHelper navBarHelper= new NavBarHelper(this);
        // maxX adds the navigation bar width reported by NavBarHelper to the display
        // width. It is the ball's right wall and the base for the paddle limit and the ship paths.
        maxX = navBarHelper.navBarSize.x +screenWidth;
        // With a 1080 × 1920 display these are 324 and 288, halved to 162 and 144 on each drag
        // step.
        dragOffsetX = (float) (screenWidth *.30);
        dragOffsetY = (float) (screenHeight *.15);
        angleDegrees = 0;
        angle = 0.0f;
        random = new Random();
        hitOffset = 0;
        // Low speed is one hundredth of the screen height per tick, for example 19.2 px on a 1920
        // px display, about 768 px per second at 25 ms ticks.
        speed = screenHeight / 100;
        velocityX = 0;
        velocityY = 0;
        // Left at 0 until setLevel1 runs in onResume.
        level = 0;
        lastWord = "";
        score = 0;
        speedLevel = 0;
        // Drawable ids that onbtnVelocidadClick cycles through along with the speed.
        normalSpeedIcon = R.drawable.ic_velocidad_normal;
        highSpeedIcon = R.drawable.ic_velocidad_alta;
        maxSpeedIcon = R.drawable.ic_velocidad_maxima;
        pointsText.setText("puntos: " + score);
        ballTimer = null;
        idleTimer = null;
        bindWordViews();
    }

    /**
     * Stops everything onResume started: both timers, all ten animators and the sound pool. The
     * pool is released and set to null, so the next onResume builds a new one through loadSounds.
     */
    @Override
    protected void onPause(){
        super.onPause();
        if(ballTimer!=null){
            ballTimer.cancel();
            ballTimer=null;
        }
        if(idleTimer!=null){
            idleTimer.cancel();
            idleTimer=null;
        }
        cancelShipAnimations();
        // After release the stored sample ids no longer play anything; loadSounds assigns new ids
        // on resume.
        soundPool.release();
        soundPool=null;
    }
    /**
     * The order of these calls matters. The load flags are reset before loadSounds so the counter
     * measures the new pool, and setLevel1 fills the labels before the ball starts moving and can
     * read them. Each resume returns to level 1, while the score carries over.
     */
    @Override
    protected void onResume(){
        super.onResume();
        soundsLoaded = false;
        loadedCount = 0;
        hideSystemUi();
        if(ballTimer!=null) ballTimer=null;
        if(idleTimer!=null) idleTimer=null;
        startShipAnimations();
        // Gives the ball a fresh velocity; on the first resume both components are still 0 from
        // onCreate.
        randomizeAngle();
        setLevel1();
        loadSounds();
        startBallMovement();
    }

    /**
     * Cancels every stored animator, skipping any that was never created.
     */
    private void cancelShipAnimations() {
        ObjectAnimator[] anims = {ship1Anim, ship2Anim, ship3Anim, ship4Anim, ship5Anim,
                word1Anim, word2Anim, word3Anim, word4Anim, word5Anim};
        for (ObjectAnimator a : anims) {
            if (a != null) a.cancel();
        }
    }

    /**
     * Shows how to play and the 200-point goal as a long toast.
     */
    public void onbtnHelpClick(View v){
        Toast.makeText(NavesFla.this, "Mueve la nave y lanza la pelota contra las naves invasoras." +
                " ¡Consigue al menos 200 puntos! Puedes cambiar la velocidad con el velocímetro.", Toast.LENGTH_LONG).show();
    }
    /**
     * Each click moves one step through three speeds: step 1 sets height/75, step 2 sets
     * height/50, and step 3 sets height/100 and wraps speedLevel back to 0. On a 1920 px display
     * these are 25.6, 38.4 and 19.2 px per tick. The ball keeps its current velocity until the
     * next paddle hit rebuilds it from the new speed.
     */
    public void onbtnVelocidadClick(View v){
        speedLevel++;
        if(speedLevel==1) {
            speedIcon.setImageResource(highSpeedIcon);
            speed=screenHeight /75;
            Toast.makeText(NavesFla.this, "Velocidad media", Toast.LENGTH_SHORT).show();
        }
        else if (speedLevel==2){
            speedIcon.setImageResource(maxSpeedIcon);
            speed=screenHeight /50;
            Toast.makeText(NavesFla.this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        }
        else if(speedLevel==3){
            speedIcon.setImageResource(normalSpeedIcon);
            speed=screenHeight /100;
            Toast.makeText(NavesFla.this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            speedLevel=0;
        }
    }
    /**
     * Opens FlaEntradaActivity and finishes this activity; its onPause then stops the loop and
     * releases the sound pool.
     */
    public void onbtnVolverClick(View v){
        Intent i= new Intent(NavesFla.this, FlaEntradaActivity.class);
        startActivity(i);
        finish();
    }

}
