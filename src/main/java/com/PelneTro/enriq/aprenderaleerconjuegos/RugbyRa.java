/*
 * Runs a word-picking round: a target picture is shown with four balloons whose labels are that
 * word and three others, shuffled, and the player taps the label that matches. onResume rebuilds
 * the sound pool, resets the round and loads the first word. onTVClick scores each tap; a correct
 * one animates the chosen balloon, locks the options and starts a six-second countdown whose
 * finish calls resetRound to load the next word and put the balloon back. Words advance through a
 * fixed cycle of twenty, driven by levelIndex, which each load method sets and resetRound reads.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

// Juego de palabras con R: se pulsa el balón cuyo texto nombra la imagen objetivo.
public class RugbyRa extends AppCompatActivity {
    /**
     * Words for the current round; each load method puts the target first, and the shuffle in
     * showOptions decides where it appears.
     */
    String[] optionWords;
    /**
     * Indices into optionWords produced by showOptions; entries 0 to 3 choose the word for each of
     * the four labels.
     */
    int[] optionOrder;
    /**
     * Compared by exact string equality with the tapped label's text, so accented forms such as
     * "río" must match the option entries character for character.
     */
    String targetWord;
    /**
     * Last tapped label; animateSelectedBalloon and positionSelectedBalloon compare it by
     * reference against the four option views to pick a balloon, and with null neither does
     * anything.
     */
    TextView selectedView;
    /**
     * Running total across rounds; set to 0 only in onCreate, so it survives pause and resume.
     */
    int totalScore;
    /**
     * Position in the twenty-word cycle, 1 for rey up to 20 for rojo; 0 only before the first
     * load.
     */
    int levelIndex;
    /**
     * Points the current round can still award, from 5 down to 0.
     */
    int roundPoints;
    private SoundPool soundPool;
    private int soundFlutterId;
    private int soundDrumId;
    private int soundSimmId;
    private int soundNommId;
    /**
     * Set false before each pool is built and true from the load callback; taps play sounds only
     * while it is true.
     */
    boolean soundsLoaded;
    /**
     * Kept so onPause and onResume can cancel a countdown that is still running.
     */
    CountDownTimer countdownTimer;
    TextView scoreView;
    TextView roundScoreView;

    ImageView balloon1, balloon2, balloon3, balloon4;
    ImageView targetImage;
    TextView optionText1, optionText2, optionText3, optionText4;
    ObjectAnimator balloon1TranslationX, option1TranslationX;
    ObjectAnimator balloon2TranslationX, option2TranslationX;
    ObjectAnimator balloon3TranslationX, option3TranslationX;
    ObjectAnimator balloon4TranslationX, option4TranslationX;
    ObjectAnimator balloon1TranslationY, option1TranslationY;
    ObjectAnimator balloon2TranslationY, option2TranslationY;
    ObjectAnimator balloon3TranslationY, option3TranslationY;
    ObjectAnimator balloon4TranslationY, option4TranslationY;
    ObjectAnimator balloon1ScaleX, option1ScaleX, balloon2ScaleX, option2ScaleX, balloon3ScaleX, option3ScaleX, balloon4ScaleX, option4ScaleX;
    ObjectAnimator balloon1ScaleY, option1ScaleY, balloon2ScaleY, option2ScaleY, balloon3ScaleY, option3ScaleY, balloon4ScaleY, option4ScaleY;
    /**
     * Horizontal extent used by the animations and the reset position: screen width plus the x of
     * the helper's navBarSize, set in onCreate.
     */
    float maxX;
    float screenHeight, screenWidth;
    private ViewGroup rootView;

    /**
     * Re-enables taps on the four labels at the start of each round, from resetRound and onResume.
     */
    private void enableOptions(){
        optionText1.setClickable(true);
        optionText2.setClickable(true);
        optionText3.setClickable(true);
        optionText4.setClickable(true);
    }
    /**
     * Called after a correct tap so further taps are ignored while the balloon flies and the
     * countdown runs.
     */
    private void disableOptions(){
        optionText1.setClickable(false);
        optionText2.setClickable(false);
        optionText3.setClickable(false);
        optionText4.setClickable(false);
    }

    /**
     * Uses the shuffle result as four indices into optionWords, so both arrays need at least four
     * entries. Example: words {rey, risa, rosa, rueda} with order {2, 0, 3, 1} give labels rosa,
     * rey, rueda, risa.
     */
    private void showOptions(){
        optionOrder= RandomPermutation.shuffleStrings(optionWords);
        optionText1.setText(optionWords[optionOrder[0]]);
        optionText2.setText(optionWords[optionOrder[1]]);
        optionText3.setText(optionWords[optionOrder[2]]);
        optionText4.setText(optionWords[optionOrder[3]]);
    }

    /**
     * Gives the four option labels and both score labels the font from FontManager.
     */
    private void applyStyles() {
        FontManager.applyTextViewFont( this, optionText1);
        FontManager.applyTextViewFont( this, optionText2);
        FontManager.applyTextViewFont( this, optionText3);
        FontManager.applyTextViewFont( this, optionText4);
        FontManager.applyTextViewFont( this, scoreView);
        FontManager.applyTextViewFont( this, roundScoreView);
    }

    /**
     * Each load method sets levelIndex to its place in the cycle, shows its picture, sets the
     * target and four options, then shuffles; the options are the target followed by the next
     * three words of the cycle.
     */
    private void loadRey() {
        levelIndex=1;
        targetImage.setImageResource(R.drawable.ic_rey);
        targetWord = "rey";
        optionWords= new String[] { "rey", "risa", "rosa", "rueda" };
        showOptions();
    }

    private void loadRana() {
        levelIndex=10;
        targetImage.setImageResource(R.drawable.ic_rana);
        targetWord = "rana";
        optionWords= new String[] { "rana", "ramo", "rama", "radio" };
        showOptions();
    }

    private void loadRamo() {
        levelIndex=11;
        targetImage.setImageResource(R.drawable.ic_ramo);
        targetWord = "ramo";
        optionWords= new String[] { "ramo", "rama", "radio", "roca" };
        showOptions();
    }

    private void loadRama() {
        levelIndex=12;
        targetImage.setImageResource(R.drawable.ic_rama);
        targetWord = "rama";
        optionWords= new String[] { "rama", "radio", "roca", "rodilla" };
        showOptions();
    }

    private void loadRadio() {
        levelIndex=13;
        targetImage.setImageResource(R.drawable.ic_radio);
        targetWord = "radio";
        optionWords= new String[] { "radio", "roca", "rodilla", "roto" };
        showOptions();
    }

    private void loadRoca() {
        levelIndex=14;
        targetImage.setImageResource(R.drawable.ic_roca);
        targetWord = "roca";
        optionWords= new String[] { "roca", "rodilla", "roto", "reno" };
        showOptions();
    }

    private void loadRodilla() {
        levelIndex=15;
        targetImage.setImageResource(R.drawable.ic_rodilla);
        targetWord = "rodilla";
        optionWords= new String[] { "rodilla", "roto", "reno", "rayo" };
        showOptions();
    }

    private void loadRoto() {
        levelIndex=16;
        targetImage.setImageResource(R.drawable.ic_roto);
        targetWord = "roto";
        optionWords= new String[] { "roto", "reno", "rayo", "rebaño" };
        showOptions();
    }

    private void loadReno() {
        levelIndex=17;
        targetImage.setImageResource(R.drawable.ic_reno);
        targetWord = "reno";
        optionWords= new String[] { "reno", "rayo", "rebaño", "rojo" };
        showOptions();
    }

    private void loadRayo() {
        levelIndex=18;
        targetImage.setImageResource(R.drawable.ic_rayo);
        targetWord = "rayo";
        optionWords= new String[] { "rayo", "rebaño", "rojo", "rey" };
        showOptions();
    }

    private void loadRebagno() {
        levelIndex=19;
        targetImage.setImageResource(R.drawable.ic_rebagno);
        // targetWord keeps the ñ so it equals the option string exactly when compared in
        // onTVClick.
        targetWord = "rebaño";
        optionWords= new String[] { "rebaño", "rojo", "rey", "risa" };
        showOptions();
    }

    private void loadRisa() {
        // Methods are declared out of cycle order; the number given to levelIndex, not the
        // declaration order, decides what resetRound loads next.
        levelIndex=2;
        targetImage.setImageResource(R.drawable.ic_risa);
        targetWord = "risa";
        optionWords= new String[] { "risa", "rosa", "rueda", "regalo" };
        showOptions();
    }

    private void loadRojo() {
        // Rojo is number 20, the last; resetRound then calls loadRey, which sets levelIndex back
        // to 1 and restarts the cycle.
        levelIndex=20;
        targetImage.setImageResource(R.drawable.ic_rojo);
        targetWord = "rojo";
        optionWords= new String[] { "rojo", "rey", "risa", "rosa" };
        showOptions();
    }

    private void loadRosa() {
        levelIndex=3;
        targetImage.setImageResource(R.drawable.ic_rosa);
        targetWord = "rosa";
        optionWords= new String[] { "rosa", "rueda", "regalo", "raqueta" };
        showOptions();
    }

    private void loadRueda() {
        levelIndex=4;
        targetImage.setImageResource(R.drawable.ic_rueda);
        targetWord = "rueda";
        optionWords= new String[] { "rueda", "regalo", "raqueta", "ropa" };
        showOptions();
    }

    private void loadRegalo() {
        levelIndex=5;
        targetImage.setImageResource(R.drawable.ic_regalo);
        targetWord = "regalo";
        optionWords= new String[] { "regalo", "raqueta", "ropa", "río" };
        showOptions();
    }

    private void loadRaqueta() {
        levelIndex=6;
        targetImage.setImageResource(R.drawable.ic_raqueta);
        targetWord = "raqueta";
        optionWords= new String[] { "raqueta", "ropa", "río", "rata" };
        showOptions();
    }

    private void loadRopa() {
        levelIndex=7;
        targetImage.setImageResource(R.drawable.ic_ropa);
        targetWord = "ropa";
        optionWords= new String[] { "ropa", "río", "rata", "rana" };
        showOptions();
    }

    private void loadRio() {
        levelIndex=8;
        targetImage.setImageResource(R.drawable.ic_rio);
        targetWord = "río";
        optionWords= new String[] { "río", "rata", "rana", "ramo" };
        showOptions();
    }

    private void loadRata() {
        levelIndex=9;
        targetImage.setImageResource(R.drawable.ic_rata);
        targetWord = "rata";
        optionWords= new String[] { "rata", "rana", "ramo", "rama" };
        showOptions();
    }

    /**
     * Builds a new pool each time onResume runs, since onPause releases the previous one; the ids
     * returned by the four load calls are what onTVClick plays.
     */
    private void initSoundPool() {
        // Marks the sounds as user-interface sonification rather than media.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Four streams are enough for the two sounds of either outcome to play together.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4) // máximo sonidos simultáneos
                .setAudioAttributes(audioAttributes)
                .build();

        // Verificar carga asíncrona de audios
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundsLoaded = true;
            }
        });

        // Cargar los sonidos
        soundFlutterId = soundPool.load(this,  R.raw.flutter, 1);
        soundDrumId = soundPool.load(this,  R.raw.tamborpequeno, 1);
        soundSimmId = soundPool.load(this,  R.raw.simm2, 1);
        soundNommId = soundPool.load(this,  R.raw.nomm2, 1);
    }
    /**
     * Picks the animation by the identity of selectedView, not its text; a view other than the
     * four labels matches no branch.
     */
    private void animateSelectedBalloon(){
        if (selectedView==optionText1)
            animateBalloonOne();
        else if (selectedView==optionText2)
            animateBalloonTwo();
        else if (selectedView==optionText3)
            animateBalloonThree();
        else if (selectedView==optionText4)
            animateBalloonFour();
    }

    /**
     * Puts the last-tapped balloon and its label at one spot, 80% of maxX across and 15, 35, 55 or
     * 75 percent of screenHeight down by slot. setX and setY work through the translation
     * properties, overwriting where the animation left them. Example: maxX 1200 and screenHeight
     * 2000 place slot 2 at x 960, y 700.
     */
    private void positionSelectedBalloon(){
        if (selectedView==optionText1) {
            balloon1.setX(maxX * 0.8f);
            optionText1.setX(maxX * 0.8f);
            balloon1.setY(screenHeight * 0.15f);
            optionText1.setY(screenHeight * 0.15f);

        }
        else if (selectedView==optionText2) {
            balloon2.setX(maxX * 0.8f);
            optionText2.setX(maxX * 0.8f);
            balloon2.setY(screenHeight * 0.35f);
            optionText2.setY(screenHeight * 0.35f);
        }
        else if (selectedView==optionText3) {
            balloon3.setX(maxX * 0.8f);
            optionText3.setX(maxX * 0.8f);
            balloon3.setY(screenHeight * 0.55f);
            optionText3.setY(screenHeight * 0.55f);

        }
        else if (selectedView==optionText4) {
            balloon4.setX(maxX * 0.8f);
            optionText4.setX(maxX * 0.8f);
            balloon4.setY(screenHeight * 0.75f);
            optionText4.setY(screenHeight * 0.75f);
        }
    }
    /**
     * Six seconds with one-second ticks; the balloon animations last three seconds, so they have
     * ended before onFinish repositions the balloon.
     */
    private void startCountdown() {
        countdownTimer = new CountDownTimer(6000, 1000) {
            // Counts onTick calls for this timer instance only; each startCountdown builds a new
            // timer with its own count.
            int tickCount = 0;

            public void onTick(long millisUntilFinished) {
                tickCount++;
                // Only the fourth tick changes anything: it fades the picture to 0.3 and the
                // balloons to 0.1, values that resetRound restores.
                if (tickCount == 4) {
                    // Atenúa los elementos
                    targetImage.setAlpha(0.3f);
                    balloon1.setAlpha(0.1f);
                    balloon2.setAlpha(0.1f);
                    balloon3.setAlpha(0.1f);
                    balloon4.setAlpha(0.1f);
                }
            }

            // Order matters: resetRound loads the next word and restores alpha, then
            // positionSelectedBalloon moves the balloon that flew away back to its slot.
            public void onFinish() {
                resetRound();
                positionSelectedBalloon();
                tickCount = 0;
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
            }
        }.start();
    }
    /**
     * Below API 30 it uses the View system UI flags; from API 30 it lets content draw behind the
     * bars and hides status and navigation bars through the insets controller, with a swipe
     * showing them briefly. The action bar is hidden in both branches.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.R) {
            if (this.getSupportActionBar()!=null) this.getSupportActionBar().hide();
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (this.getSupportActionBar()!=null) this.getSupportActionBar().hide();
        }
    }

    /**
     * Starts the next round: restores what startCountdown and a correct tap changed, then loads
     * the word after levelIndex. Example: levelIndex 7 (ropa) calls loadRio, which sets levelIndex
     * to 8.
     */
    private void resetRound() {
// Restaura todo a su estado inicial
        roundPoints=5; // máximos puntos para cada ronda
        targetImage.setAlpha(1f);
        balloon1.setAlpha(0.7f);
        balloon2.setAlpha(0.7f);
        balloon3.setAlpha(0.7f);
        balloon4.setAlpha(0.7f);
        enableOptions();
        roundScoreView.setText("puntos ronda: "+roundPoints);
        // Each number n maps to the load method that sets n+1, with 20 wrapping to loadRey; a
        // levelIndex of 0 matches nothing and leaves the current words in place.
        if (levelIndex==1)
            loadRisa();
        else if (levelIndex==2)
            loadRosa();
        else if (levelIndex==3)
            loadRueda();
        else if (levelIndex==4)
            loadRegalo();
        else if (levelIndex==5)
            loadRaqueta();
        else if (levelIndex==6)
            loadRopa();
        else if (levelIndex==7)
            loadRio();
        else if (levelIndex==8)
            loadRata();
        else if (levelIndex==9)
            loadRana();
        else if (levelIndex==10)
            loadRamo();
        else if (levelIndex==11)
            loadRama();
        else if (levelIndex==12)
            loadRadio();
        else if (levelIndex==13)
            loadRoca();
        else if (levelIndex==14)
            loadRodilla();
        else if (levelIndex==15)
            loadRoto();
        else if (levelIndex==16)
            loadReno();
        else if (levelIndex==17)
            loadRayo();
        else if (levelIndex==18)
            loadRebagno();
        else if (levelIndex==19)
            loadRojo();
        else if (levelIndex==20)
            loadRey();
        // Shuffles again after the load method's own shuffle, so the arrangement shown is the one
        // from this call.
        showOptions();
    }

    /**
     * Moves balloon 1 and its label together 0.7 of maxX to the left and 0.3 of screenHeight down
     * over 3000 ms, while both grow to double size and back. Translation animators start from 0,
     * so a balloon placed by positionSelectedBalloon first returns to its layout position.
     */
    public void animateBalloonOne() {
        balloon1TranslationX = ObjectAnimator.ofFloat(balloon1, "translationX", 0f, (float) (maxX * -0.7));
        balloon1TranslationX.setDuration(3000);
        balloon1TranslationX.start();

        option1TranslationX = ObjectAnimator.ofFloat(optionText1, "translationX", 0f, (float) (maxX * -0.7));
        option1TranslationX.setDuration(3000);
        option1TranslationX.start();

        balloon1TranslationY = ObjectAnimator.ofFloat(balloon1, "translationY", 0f, (float) (screenHeight*0.3));
        balloon1TranslationY.setDuration(3000);
        balloon1TranslationY.start();

        option1TranslationY = ObjectAnimator.ofFloat(optionText1, "translationY", 0f, (float) (screenHeight*0.3));
        option1TranslationY.setDuration(3000);
        option1TranslationY.start();



        // 1500 ms up to 2.0, then one reversed repeat back to 1.0, so the scale ends where it
        // began at the same 3000 ms mark as the translation.
        balloon1ScaleX = ObjectAnimator.ofFloat(balloon1, "scaleX", 1.0f, 2.0f).setDuration(1500);
        balloon1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        balloon1ScaleX.setRepeatCount(1);
        balloon1ScaleX.start();

        option1ScaleX = ObjectAnimator.ofFloat(optionText1, "scaleX", 1.0f, 2.0f).setDuration(1500);
        option1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        option1ScaleX.setRepeatCount(1);
        option1ScaleX.start();

        balloon1ScaleY = ObjectAnimator.ofFloat(balloon1, "ScaleY", 1.0f, 2.0f).setDuration(1500);
        balloon1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        balloon1ScaleY.setRepeatCount(1);
        balloon1ScaleY.start();

        option1ScaleY = ObjectAnimator.ofFloat(optionText1, "ScaleY", 1.0f, 2.0f).setDuration(1500);
        option1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        option1ScaleY.setRepeatCount(1);
        option1ScaleY.start();
    }

    /**
     * Same as animateBalloonOne except the vertical offset, 0.1 of screenHeight downward.
     */
    public void animateBalloonTwo() {
        balloon2TranslationX = ObjectAnimator.ofFloat(balloon2, "translationX", 0f, (float) (maxX * -0.7));
        balloon2TranslationX.setDuration(3000);
        balloon2TranslationX.start();

        option2TranslationX = ObjectAnimator.ofFloat(optionText2, "translationX", 0f, (float) (maxX * -0.7));
        option2TranslationX.setDuration(3000);
        option2TranslationX.start();

        balloon2TranslationY = ObjectAnimator.ofFloat(balloon2, "translationY", 0f, (float) (screenHeight *0.1));
        balloon2TranslationY.setDuration(3000);
        balloon2TranslationY.start();

        option2TranslationY = ObjectAnimator.ofFloat(optionText2, "translationY", 0f, (float) (screenHeight *0.1));
        option2TranslationY.setDuration(3000);
        option2TranslationY.start();


        balloon2ScaleX = ObjectAnimator.ofFloat(balloon2, "scaleX", 1.0f, 2.0f).setDuration(1500);
        balloon2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        balloon2ScaleX.setRepeatCount(1);
        balloon2ScaleX.start();

        option2ScaleX = ObjectAnimator.ofFloat(optionText2, "scaleX", 1.0f, 2.0f).setDuration(1500);
        option2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        option2ScaleX.setRepeatCount(1);
        option2ScaleX.start();

        balloon2ScaleY = ObjectAnimator.ofFloat(balloon2, "ScaleY", 1.0f, 2.0f).setDuration(1500);
        balloon2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        balloon2ScaleY.setRepeatCount(1);
        balloon2ScaleY.start();

        option2ScaleY = ObjectAnimator.ofFloat(optionText2, "ScaleY", 1.0f, 2.0f).setDuration(1500);
        option2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        option2ScaleY.setRepeatCount(1);
        option2ScaleY.start();
    }

    /**
     * Same as animateBalloonOne except the vertical offset, 0.1 of screenHeight upward.
     */
    public void animateBalloonThree() {
        balloon3TranslationX = ObjectAnimator.ofFloat(balloon3, "translationX", 0f, (float) (maxX * -0.7));
        balloon3TranslationX.setDuration(3000);
        balloon3TranslationX.start();

        option3TranslationX = ObjectAnimator.ofFloat(optionText3, "translationX", 0f, (float) (maxX * -0.7));
        option3TranslationX.setDuration(3000);
        option3TranslationX.start();

        balloon3TranslationY = ObjectAnimator.ofFloat(balloon3, "translationY", 0f, (float) (screenHeight *-0.1));
        balloon3TranslationY.setDuration(3000);
        balloon3TranslationY.start();

        option3TranslationY = ObjectAnimator.ofFloat(optionText3, "translationY", 0f, (float) (screenHeight *-0.1));
        option3TranslationY.setDuration(3000);
        option3TranslationY.start();

        balloon3ScaleX = ObjectAnimator.ofFloat(balloon3, "scaleX", 1.0f, 2.0f).setDuration(1500);
        balloon3ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        balloon3ScaleX.setRepeatCount(1);
        balloon3ScaleX.start();

        option3ScaleX = ObjectAnimator.ofFloat(optionText3, "scaleX", 1.0f, 2.0f).setDuration(1500);
        option3ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        option3ScaleX.setRepeatCount(1);
        option3ScaleX.start();

        balloon3ScaleY = ObjectAnimator.ofFloat(balloon3, "ScaleY", 1.0f, 2.0f).setDuration(1500);
        balloon3ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        balloon3ScaleY.setRepeatCount(1);
        balloon3ScaleY.start();

        option3ScaleY = ObjectAnimator.ofFloat(optionText3, "ScaleY", 1.0f, 2.0f).setDuration(1500);
        option3ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        option3ScaleY.setRepeatCount(1);
        option3ScaleY.start();
    }

    /**
     * Same as animateBalloonOne except the vertical offset, 0.3 of screenHeight upward, mirroring
     * balloon 1.
     */
    public void animateBalloonFour() {
        balloon4TranslationX = ObjectAnimator.ofFloat(balloon4, "translationX", 0f, (float) (maxX * -0.7));
        balloon4TranslationX.setDuration(3000);
        balloon4TranslationX.start();

        option4TranslationX = ObjectAnimator.ofFloat(optionText4, "translationX", 0f, (float) (maxX * -0.7));
        option4TranslationX.setDuration(3000);
        option4TranslationX.start();

        balloon4TranslationY = ObjectAnimator.ofFloat(balloon4, "translationY", 0f, (float) (screenHeight *-0.3));
        balloon4TranslationY.setDuration(3000);
        balloon4TranslationY.start();

        option4TranslationY = ObjectAnimator.ofFloat(optionText4, "translationY", 0f, (float) (screenHeight *-0.3));
        option4TranslationY.setDuration(3000);
        option4TranslationY.start();

        balloon4ScaleX = ObjectAnimator.ofFloat(balloon4, "scaleX", 1.0f, 2.0f).setDuration(1500);
        balloon4ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        balloon4ScaleX.setRepeatCount(1);
        balloon4ScaleX.start();

        option4ScaleX = ObjectAnimator.ofFloat(optionText4, "scaleX", 1.0f, 2.0f).setDuration(1500);
        option4ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        option4ScaleX.setRepeatCount(1);
        option4ScaleX.start();

        balloon4ScaleY = ObjectAnimator.ofFloat(balloon4, "ScaleY", 1.0f, 2.0f).setDuration(1500);
        balloon4ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        balloon4ScaleY.setRepeatCount(1);
        balloon4ScaleY.start();

        option4ScaleY = ObjectAnimator.ofFloat(optionText4, "ScaleY", 1.0f, 2.0f).setDuration(1500);
        option4ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        option4ScaleY.setRepeatCount(1);
        option4ScaleY.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds views and reads the screen size once; sounds, timer and the first word are set up
        // in onResume, which follows onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rugby_ra);
        rootView = findViewById(R.id.rugby_ra);

        soundsLoaded=false;
        balloon1 = findViewById(R.id.ivBalon_1);
        optionText1 = findViewById(R.id.tv_1);
        balloon2 = findViewById(R.id.ivBalon_2);
        optionText2 = findViewById((R.id.tv_2));
        balloon3 = findViewById(R.id.ivBalon_3);
        optionText3 = findViewById(R.id.tv_3);
        balloon4 = findViewById(R.id.ivBalon_4);
        optionText4 = findViewById(R.id.tv_4);
        scoreView=findViewById(R.id.textViewPuntos);
        roundScoreView=findViewById(R.id.textViewPuntosRonda);
        targetImage=findViewById(R.id.ivImagenObjetivo);
        // Pixel sizes from the display metrics; positions and animations use them as fractions.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        NavBarHelper navBarHelper=new NavBarHelper(this);
        maxX=screenWidth+ navBarHelper.navBarSize.x;

        totalScore=0;
        roundPoints=0;
        // Remains 0 until onResume calls loadRey, which happens before any tap.
        levelIndex=0;
        selectedView=null;
        targetWord ="";
        optionWords=new String[] {"rey", "risa", "rosa", "rueda"};
        // Replaced by the shuffle in showOptions before any label uses it.
        optionOrder=new int[] {1, 2, 3, 4};
        applyStyles();
    }

    @Override
    protected void onPause() {
        // Releases the pool and drops the timer so neither runs while in the background; onResume
        // rebuilds both.
        super.onPause();
        // Liberar SoundPool para evitar fugas de memoria
        soundPool.release();
        // With the pool null, a later play throws NullPointerException, which onTVClick catches.
        soundPool = null;

        // Resetear CountDownTimer
        if (countdownTimer!=null) {
            countdownTimer.cancel();
            countdownTimer=null;
        }
    }

    @Override
    protected void onResume() {
        // Every resume restarts at rey with a full round of 5 points, while totalScore keeps its
        // value.
        super.onResume();
// La activity vuelve al primer plano. Arranca de nuevo el juego
        soundsLoaded=false;
        if (countdownTimer!=null) {
            countdownTimer.cancel();
            countdownTimer=null;
        }
        this.hideSystemUi(); // ocultar barras de estado y navegación automáticamente
        initSoundPool();
        roundPoints=5;
        roundScoreView.setText("puntos ronda: "+roundPoints);
        targetImage.setAlpha(1f);
        balloon1.setAlpha(0.7f);
        balloon2.setAlpha(0.7f);
        balloon3.setAlpha(0.7f);
        balloon4.setAlpha(0.7f);
        enableOptions();
        // Returns the last tapped balloon to its slot in case the pause cancelled the countdown
        // before onFinish ran; with no tap yet it does nothing.
        positionSelectedBalloon();
        loadRey();
    }

    /**
     * Expects a TextView; the cast fails for any other view. Example: two wrong taps take
     * roundPoints 5 to 4 to 3, then a correct tap adds 3 to totalScore.
     */
    public void onTVClick(View view){
        if (view == null) return;
        selectedView = (TextView) view;
        if (selectedView.getText().toString().equals(targetWord)) {
            animateSelectedBalloon();
            // roundPoints is left as is; resetRound sets it back to 5 when the countdown ends.
            totalScore+=roundPoints;
            scoreView.setText("puntos: "+totalScore);
            // A NullPointerException from a released pool is swallowed so the score still updates.
            if (soundsLoaded) {
                try {
                    soundPool.play(soundFlutterId, 1, 1, 0, 0, 1);
                    soundPool.play(soundSimmId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) {
                }
            }
            // Locks the labels before the countdown so repeated taps on the right word cannot add
            // points again.
            disableOptions();
            startCountdown();
            return;
        }
        // respuesta incorrecta

        if (soundsLoaded){
            try {
                soundPool.play(soundDrumId,1,1,0,0,1);
                soundPool.play(soundNommId,1,1,0,0,1);
            }
            catch (NullPointerException e){
                // sin efecto
            }
        }

        // The floor at 0 keeps the round award from going negative however many wrong taps occur.
        roundPoints--;
        if (roundPoints<0) roundPoints=0;
        roundScoreView.setText("puntos ronda: "+roundPoints);
    }


    /**
     * Shows the game instructions as a long toast.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this,"Pulsa sobre la rana que contiene el nombre de la imagen. ¡Intenta conseguir 100 puntos!",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Opens RaEntradaActivity and finishes this one, so this activity is removed from the back
     * stack.
     */
    public void onbtnVolverClick(View view) {
        Intent backTo = new Intent(this, RaEntradaActivity.class);
        startActivity(backTo);
        finish();
    }
}
