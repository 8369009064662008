/*
 * Runs a syllable-matching game: ten balls, each paired with a TextView label animated the same
 * way, slide right to left and pulse in size, and the player taps a label whose text equals the
 * target syllable. onResume builds a new SoundPool, starts every animator, resets the syllable
 * arrays and calls changeLevel, which loads the next of eight five-syllable sets and lets
 * nextRound shuffle the targets and the ball labels. Each correct tap adds a point; every third
 * hit shows the next target, and the fifteenth moves to the next set. onPause releases the pool
 * and cancels every animator.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Views are found once in onCreate, but sounds, animators and syllable arrays are rebuilt on each
 * onResume and torn down in onPause, so the game methods rely on onResume having run first.
 */
public class basketGna extends AppCompatActivity {
    /**
     * Running score shown in pointsText; it is set to zero only in onCreate, so it carries across
     * pauses, resumes and level changes.
     */
    int points;
    /**
     * Balls whose names end in 1 and 2 form two rows; the rows differ in slide start and speed,
     * and shuffleButtons gives them labels in different orders.
     */
    ImageView ballA1, ballE1, ballI1, ballO1, ballU1;
    ImageView ballA2, ballE2, ballI2, ballO2, ballU2;

    /**
     * Labels that move with the balls; they are TextViews, which click_pelota needs because it
     * casts the tapped view to TextView.
     */
    TextView labelA1, labelE1, labelI1, labelO1, labelU1;
    TextView labelA2, labelE2, labelI2, labelO2, labelU2;

    /**
     * Slide animators move a view along translationX, and the ScaleX and ScaleY animators pulse
     * its size; all are created in the startAnimations methods, so they stay null until onResume
     * first runs them.
     */
    ObjectAnimator ballA1Slide, ballE1Slide, ballI1Slide, ballO1Slide, ballU1Slide;
    ObjectAnimator ballA1ScaleX, ballE1ScaleX, ballI1ScaleX, ballO1ScaleX, ballU1ScaleX;
    ObjectAnimator ballA1ScaleY, ballE1ScaleY, ballI1ScaleY, ballO1ScaleY, ballU1ScaleY;

    ObjectAnimator ballA2Slide, ballE2Slide, ballI2Slide, ballO2Slide, ballU2Slide;
    ObjectAnimator ballA2ScaleX, ballE2ScaleX, ballI2ScaleX, ballO2ScaleX, ballU2ScaleX;
    ObjectAnimator ballA2ScaleY, ballE2ScaleY, ballI2ScaleY, ballO2ScaleY, ballU2ScaleY;

    /**
     * Each label animator uses the same values as its ball's, so the label slides and pulses in
     * step with its ball.
     */
    ObjectAnimator labelA1Slide, labelE1Slide, labelI1Slide, labelO1Slide, labelU1Slide;
    ObjectAnimator labelA1ScaleX, labelE1ScaleX, labelI1ScaleX, labelO1ScaleX, labelU1ScaleX;
    ObjectAnimator labelA1ScaleY, labelE1ScaleY, labelI1ScaleY, labelO1ScaleY, labelU1ScaleY;

    ObjectAnimator labelA2Slide, labelE2Slide, labelI2Slide, labelO2Slide, labelU2Slide;
    ObjectAnimator labelA2ScaleX, labelE2ScaleX, labelI2ScaleX, labelO2ScaleX, labelU2ScaleX;
    ObjectAnimator labelA2ScaleY, labelE2ScaleY, labelI2ScaleY, labelO2ScaleY, labelU2ScaleY;

    /**
     * Shows the syllable the player must tap; click_pelota compares its text with the tapped
     * label's text.
     */
    TextView targetLetter;
    TextView pointsText;
    /**
     * Screen width in pixels, read once in onCreate; every slide animator derives its start and
     * end offsets from it.
     */
    float screenWidth;
    /**
     * Last tapped label and its text, written only by click_pelota.
     */
    TextView clickedView;
    String selectedWord;
    /**
     * Index order reshuffled in nextRound and shuffleButtons and used to pick entries of
     * five-element arrays, so it must stay five entries long with values 0 to 4.
     */
    int[] shuffleOrder;
    /**
     * Five syllables of the current level, in the order copyTargetSyllables draws the targets
     * from.
     */
    String[] levelSyllables;
    /**
     * Targets in play order; entry k is shown after 3 times k correct taps, so entries 0 to 4
     * appear at stageCount 0, 3, 6, 9 and 12.
     */
    String[] targetSyllables;
    /**
     * Holds the same five syllables as levelSyllables in another order for every level set in
     * changeLevel; shuffleButtons fills the balls from it, which keeps each target on some ball.
     */
    String[] shuffledLevelSyllables;
    /**
     * Syllables for the five first-row label positions, rebuilt on each shuffleButtons call.
     */
    String[] buttonSyllables;
    /**
     * Correct taps in the current round, from 0 up to 15; nextRound sets it back to 0.
     */
    int stageCount;
    /**
     * Selects which syllable set changeLevel loads next: 0 before the first level, 1 to 8 once a
     * set is loaded, with 8 wrapping back to 0.
     */
    int levelIndex;

    /**
     * Created in loadSounds on each resume, then released and set to null in onPause.
     */
    private SoundPool soundPool;
    private ViewGroup rootView;
    /**
     * Sample IDs returned by load; they belong to the pool that produced them and are reassigned
     * on each loadSounds call.
     */
    private int soundBamm2,soundDumm2,soundGnaqqamp,soundGneqqamp,soundEqq2,soundBimm2,soundFoqq2;
    private int soundGniqqamp, soundGnoqqamp, soundGnuqqamp, soundChuqqamp, soundLloqqamp, soundNamm2;

    private int soundNemm2,soundNimm2,soundNomm2,soundNumm2,soundYiqqamp;
    private int soundSamm2, soundPeqq2, soundLiqq2, soundToqq3, soundMuqq2;
    private int soundFlutter, soundTamborPequeno;
    /**
     * Set true once every sample of the current pool has reported its load.
     */
    boolean soundsLoaded;
    /**
     * Must equal the number of load calls in loadSounds, which is 26 counting the basketball
     * sample; a higher value would keep soundsLoaded false forever, and a lower one would set it
     * before all samples have reported.
     */
    private static final int SAMPLE_COUNT = 26;
    /**
     * Load reports received from the current pool; reset to zero in loadSounds before any load
     * starts.
     */
    private int loadedSampleCount;
    /**
     * Hands each label, the target view and the points view to FontManager.applyTextViewFont; it
     * needs the view fields assigned, so onCreate calls it only after every lookup.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, labelA1);
        FontManager.applyTextViewFont(this, labelE1);
        FontManager.applyTextViewFont(this, labelI1);
        FontManager.applyTextViewFont(this, labelO1);
        FontManager.applyTextViewFont(this, labelU1);
        FontManager.applyTextViewFont(this, labelA2);
        FontManager.applyTextViewFont(this, labelE2);
        FontManager.applyTextViewFont(this, labelI2);
        FontManager.applyTextViewFont(this, labelO2);
        FontManager.applyTextViewFont(this, labelU2);
        FontManager.applyTextViewFont(this, targetLetter);
        FontManager.applyTextViewFont(this, pointsText);
    }
    /**
     * Called after each correct tap has raised stageCount by one, so each threshold is met exactly
     * once. With three hits per target, 3 shows the second target, 6 the third, 9 the fourth and
     * 12 the fifth, and 15 ends the set through changeLevel, whose nextRound resets stageCount.
     */
    private void advanceStage() {
        if (stageCount == 3) {
            targetLetter.setText(targetSyllables[1]);
            // The ball labels are reshuffled with each new target, so the target turns up in new
            // positions.
            shuffleButtons();
        }
        if (stageCount == 6) {
            targetLetter.setText(targetSyllables[2]);
            shuffleButtons();
        }
        if (stageCount == 9) {
            targetLetter.setText(targetSyllables[3]);
            shuffleButtons();
        }
        if (stageCount == 12) {
            targetLetter.setText(targetSyllables[4]);
            shuffleButtons();
        }
        if (stageCount == 15) {
            changeLevel();
        }
    }
    /**
     * Builds a new SoundPool for sonification sounds and loads all 26 samples at priority 1;
     * loading is asynchronous, so soundsLoaded stays false until the listener has counted every
     * report.
     */
    private void loadSounds(){
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // At most 26 streams play at once; each tap starts two, the syllable and a cue.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(26)
                .setAudioAttributes(audioAttributes)
                .build();
        // Reset before the listener is registered, so this pool's count starts at zero even after
        // earlier resumes.
        loadedSampleCount = 0;
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            // Fires once per sample, whatever its status. soundsLoaded turns true only after every
            // sample has reported.
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (++loadedSampleCount == SAMPLE_COUNT) soundsLoaded = true;
            }
        });

        // Samples for ña to ñu; the play switches also use them for the uppercase Ña to Ñu.
        soundGnaqqamp = soundPool.load(this, R.raw.gnaqqamp,1);
        soundGneqqamp = soundPool.load(this, R.raw.gneqqamp,1);
        soundGniqqamp = soundPool.load(this, R.raw.gniqqamp,1);
        soundGnoqqamp = soundPool.load(this, R.raw.gnoqqamp,1);
        soundGnuqqamp = soundPool.load(this, R.raw.gnuqqamp,1);
        soundPool.load(this, R.raw.bote_basketball,1);

        // Used for na, ne, ni, no and nu in the play switches.
        soundNamm2 = soundPool.load(this, R.raw.namm2,1);

        soundNemm2 = soundPool.load(this, R.raw.nemm2,1);
        soundNimm2 = soundPool.load(this, R.raw.nimm2,1);
        soundNomm2 = soundPool.load(this, R.raw.nomm2,1);
        soundNumm2 = soundPool.load(this, R.raw.numm2,1);

        // Used for yi, llo and chu, which appear only in the fourth set.
        soundYiqqamp = soundPool.load(this, R.raw.yiqqamp,1);
        soundLloqqamp = soundPool.load(this, R.raw.lloqqamp,1);
        soundChuqqamp = soundPool.load(this, R.raw.chuqqamp,1);

        // Mapped in the play switches to ba, he, vi, fo and du in that order.
        soundBamm2 = soundPool.load(this, R.raw.bamm2,1);
        soundEqq2 = soundPool.load(this, R.raw.eqq2,1);
        soundBimm2 = soundPool.load(this, R.raw.bimm2,1);
        soundFoqq2 = soundPool.load(this, R.raw.foqq2,1);
        soundDumm2 = soundPool.load(this, R.raw.dumm2,1);

        // Mapped to sa, pe, li, to and mu in that order.
        soundSamm2 = soundPool.load(this, R.raw.samm2,1);
        soundPeqq2 = soundPool.load(this, R.raw.peqq2,1);
        soundLiqq2 = soundPool.load(this, R.raw.liqq2,1);
        soundToqq3 = soundPool.load(this, R.raw.toqq3,1);
        soundMuqq2 = soundPool.load(this, R.raw.muqq2,1);

        // Cues played together with the syllable: flutter after a correct tap, tamborpequeno after
        // a wrong one.
        soundFlutter = soundPool.load(this, R.raw.flutter,1);
        soundTamborPequeno = soundPool.load(this, R.raw.tamborpequeno,1);

    }
    /**
     * Replaces every array with a new instance and shuffleOrder with 0 to 4 in order; onResume's
     * changeLevel overwrites the level arrays at once, but targetSyllables and buttonSyllables
     * must exist because they are filled in place.
     */
    private void initSyllables() {

        shuffleOrder = new int[] {0, 1, 2, 3, 4};
        levelSyllables = new String[] {"ña", "ñe", "ñi", "ño", "ñu"};
        targetSyllables= new String[] {"ña","ñe", "ñi", "ño", "ñu"};
        shuffledLevelSyllables = new String[] {"ña","ñe", "ñi", "ño", "ñu"};
        buttonSyllables= new String[] {"ña", "ñe", "ñi", "ño", "ñu"};
    }

    /**
     * Starts a round for the current level: random target order, random ball labels, stageCount
     * back at 0 and the first target on screen.
     */
    private void nextRound() {
        // Shuffled before copyTargetSyllables, so the targets come in a new order each round.
        shuffleOrder = RandomPermutation.shuffleInts(shuffleOrder);
        copyTargetSyllables();
        // shuffleButtons shuffles again, so which balls carry which syllable is unrelated to the
        // target order.
        shuffleButtons();
        stageCount = 0;
        // Set last, once copyTargetSyllables has filled the array.
        targetLetter.setText(targetSyllables[0]);
    }
    /**
     * Loads the syllable set that follows the one levelIndex names, then starts a round. From 0 it
     * loads the lowercase ñ set and sets levelIndex to 1; from 7 it loads the last set and sets 8;
     * the next call wraps 8 to 0 and reloads the first set, so the eight sets repeat in order.
     */
    private void changeLevel() {
        // Wraps after the eighth set so the branch for 0 runs next.
        if (levelIndex == 8) levelIndex = 0;

        if (levelIndex == 0) {
            levelIndex = 1;
            // In every branch both arrays hold the same five syllables; shuffleButtons takes ball
            // labels only from the second, so a target missing from it could never be tapped.
            levelSyllables = new String[] {"ña", "ñe", "ñi", "ño", "ñu"};
            shuffledLevelSyllables = new String[] {"ñe","ñi", "ña", "ñu", "ño"};

        } else if (levelIndex == 1) {
            levelIndex = 2;
            // Uppercase set; click_pelota compares text case-sensitively, so only labels showing
            // Ña to Ñu can match here.
            levelSyllables = new String[] {"Ña", "Ñe", "Ñi", "Ño", "Ñu"};
            shuffledLevelSyllables = new String[] {"Ño", "Ñe", "Ña", "Ñu", "Ñi"};

        } else if (levelIndex == 2) {
            levelIndex = 3;
            // Mixes n and ñ syllables: na and no against ñe, ñi and ñu.
            levelSyllables = new String[] {"na","ñe","ñi", "no", "ñu"};
            shuffledLevelSyllables = new String[] {"ñe", "na", "ñu", "no", "ñi"};

        } else if (levelIndex == 3) {
            levelIndex = 4;
            levelSyllables = new String[] {"ña", "ne", "yi", "llo", "chu"};
            shuffledLevelSyllables = new String[] {"chu", "yi", "llo", "ne", "ña"};

        } else if (levelIndex== 4) {
            levelIndex = 5;
            levelSyllables = new String[] {"ñi", "no", "ba", "he", "vi"};
            shuffledLevelSyllables = new String[] {"he", "vi", "ba", "no", "ñi"};
        }else if (levelIndex == 4){
            levelIndex = 5;
            levelSyllables = new String[] {"ñi", "no", "ba", "he", "vi"};
            shuffledLevelSyllables = new String[] {"he", "vi", "ba", "no", "ñi"};
        } else if (levelIndex == 5) {
            levelIndex = 6;
            levelSyllables = new String[] {"ñu","na","fo", "du", "sa"};
            shuffledLevelSyllables = new String[] {"na","ñu", "sa", "du", "fo"};

        } else if (levelIndex == 6) {
            levelIndex = 7;
            levelSyllables = new String[] {"ñe","ni","pe", "li", "to"};
            shuffledLevelSyllables = new String[] {"to", "li", "pe", "ñe", "ni"};

        } else if (levelIndex == 7) {
            levelIndex = 8;
            levelSyllables = new String[] {"ño","nu","mu", "ñu", "ñe"};
            shuffledLevelSyllables = new String[] {"mu", "ñe", "ño", "ñu", "nu"};

        } else {
            // Any levelIndex not handled above leaves the arrays untouched and starts no round.
            return;
        }

        nextRound();
    }
    /**
     * Fills targetSyllables in place: entry i is levelSyllables[shuffleOrder[i]]. With
     * shuffleOrder {2,0,4,1,3} and the first set, the targets run ñi, ña, ñu, ñe, ño.
     */
    private void copyTargetSyllables() {
        targetSyllables[0]= levelSyllables[shuffleOrder[0]];
        targetSyllables[1]= levelSyllables[shuffleOrder[1]];
        targetSyllables[2]= levelSyllables[shuffleOrder[2]];
        targetSyllables[3]= levelSyllables[shuffleOrder[3]];
        targetSyllables[4]= levelSyllables[shuffleOrder[4]];

    }
    /**
     * Reshuffles shuffleOrder, fills buttonSyllables through it from shuffledLevelSyllables and
     * writes the result to all ten labels, so each syllable appears on two balls, one in each row.
     */
    private void shuffleButtons() {
        shuffleOrder = RandomPermutation.shuffleInts(shuffleOrder);

        // Entry i takes shuffledLevelSyllables[shuffleOrder[i]]; when shuffleOrder holds 0 to 4
        // once each, every syllable is used once.
        buttonSyllables[0]=shuffledLevelSyllables[shuffleOrder[0]];
        buttonSyllables[1]=shuffledLevelSyllables[shuffleOrder[1]];
        buttonSyllables[2]=shuffledLevelSyllables[shuffleOrder[2]];
        buttonSyllables[3]=shuffledLevelSyllables[shuffleOrder[3]];
        buttonSyllables[4]=shuffledLevelSyllables[shuffleOrder[4]];

        labelA1.setText(buttonSyllables[0]);
        labelE1.setText(buttonSyllables[1]);
        labelI1.setText(buttonSyllables[2]);
        labelO1.setText(buttonSyllables[3]);
        labelU1.setText(buttonSyllables[4]);

        // The second row uses the fixed order 3,1,0,4,2: with buttonSyllables {ñe,ña,ñu,ñi,ño}, A2
        // shows ñi, E2 ña, I2 ñe, O2 ño and U2 ñu. Only the E position carries the same syllable
        // in both rows.
        labelA2.setText(buttonSyllables[3]);
        labelE2.setText(buttonSyllables[1]);
        labelI2.setText(buttonSyllables[0]);
        labelO2.setText(buttonSyllables[4]);
        labelU2.setText(buttonSyllables[2]);

    }
    /**
     * Hides the status bar, navigation bar and action bar, choosing the API by SDK level; onResume
     * calls it, so the bars are hidden again each time the activity returns.
     */
    private void hideSystemUi() {
        // Below API 30 the View flag API is used; sticky immersive mode lets a swipe show the bars
        // briefly before they hide again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // On API 30 and above, content is laid out behind the system bars and
            // WindowInsetsController hides them, with a swipe showing them only transiently.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }
    /**
     * Plays the tapped syllable's sample and the flutter cue together. play takes sample ID, left
     * and right volume, priority, loop count and rate, so each sound plays once at full volume and
     * normal speed.
     */
    private void playCorrectSound(String selectedWord) {
        // No sound before the pool reports all samples loaded, and none for a null word.
        if (!soundsLoaded || selectedWord == null) return;

        // onPause nulls soundPool without clearing soundsLoaded, so a tap after that passes the
        // check above and calls play on null, which the catch below absorbs.
        try {
            // The uppercase cases reuse the lowercase samples, so Ña and ña sound the same.
            switch (selectedWord) {
                // NIVEL 1
                case "ña":
                    soundPool.play(soundGnaqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                case "ñe":
                    soundPool.play(soundGneqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                case "ñi":
                    soundPool.play(soundGniqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                case "ño":
                    soundPool.play(soundGnoqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                case "ñu":
                    soundPool.play(soundGnuqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                // NIVEL 2 (versales)
                case "Ña":
                    soundPool.play(soundGnaqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                case "Ñe":
                    soundPool.play(soundGneqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                case "Ñi":
                    soundPool.play(soundGniqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                case "Ño":
                    soundPool.play(soundGnoqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                case "Ñu":
                    soundPool.play(soundGnuqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                case "yi":
                    soundPool.play(soundYiqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                case "llo":
                    soundPool.play(soundLloqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                case "chu":
                    soundPool.play(soundChuqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundFlutter, 1, 1, 0, 0, 1);
                    break;

                // These cases together with those above cover every syllable that changeLevel can
                // put on a label.
                case "no": soundPool.play(soundNomm2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;
                case "ba": soundPool.play(soundBamm2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;
                case "he": soundPool.play(soundEqq2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;
                case "vi": soundPool.play(soundBimm2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1);break;
                case "nu": soundPool.play(soundNumm2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;
                case "fo": soundPool.play(soundFoqq2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;
                case "du": soundPool.play(soundDumm2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1);break;
                case "na": soundPool.play(soundNamm2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;
                case "sa": soundPool.play(soundSamm2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;
                case "ne": soundPool.play(soundNemm2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;
                case "pe": soundPool.play(soundPeqq2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;
                case "ni": soundPool.play(soundNimm2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;
                case "li": soundPool.play(soundLiqq2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;
                case "to": soundPool.play(soundToqq3, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;
                case "mu": soundPool.play(soundMuqq2, 1, 1, 0, 0, 1); soundPool.play(soundFlutter, 1, 1, 0, 0, 1); break;

                // Any text without a case plays nothing.
                default:
                    break;
            }

        } catch (NullPointerException e) {
            // the pool may already be released
        }
    }

    /**
     * Uses the same sample mapping as playCorrectSound but pairs it with tamborpequeno instead of
     * flutter, so a wrong tap still voices the syllable that was picked.
     */
    private void playWrongSound(String selectedWord) {
        // Same guard as in playCorrectSound: silent until every sample of the current pool has
        // loaded.
        if (!soundsLoaded || selectedWord == null) return;

        try {
            switch (selectedWord) {
                // --- NIVEL 1 ---
                case "ña":
                    soundPool.play(soundGnaqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                case "ñe":
                    soundPool.play(soundGneqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                case "ñi":
                    soundPool.play(soundGniqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                case "ño":
                    soundPool.play(soundGnoqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                case "ñu":
                    soundPool.play(soundGnuqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                // --- NIVEL 2 ---
                case "Ña":
                    soundPool.play(soundGnaqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                case "Ñe":
                    soundPool.play(soundGneqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                case "Ñi":
                    soundPool.play(soundGniqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                case "Ño":
                    soundPool.play(soundGnoqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                case "Ñu":
                    soundPool.play(soundGnuqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                case "yi":
                    soundPool.play(soundYiqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                case "llo":
                    soundPool.play(soundLloqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                case "chu":
                    soundPool.play(soundChuqqamp, 1, 1, 0, 0, 1);
                    soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);
                    break;

                case "no": soundPool.play(soundNomm2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;
                case "ba": soundPool.play(soundBamm2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;
                case "he": soundPool.play(soundEqq2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;
                case "vi": soundPool.play(soundBimm2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);break;
                case "nu": soundPool.play(soundNumm2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;
                case "fo": soundPool.play(soundFoqq2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;
                case "du": soundPool.play(soundDumm2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1);break;
                case "na": soundPool.play(soundNamm2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;
                case "sa": soundPool.play(soundSamm2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;
                case "ne": soundPool.play(soundNemm2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;
                case "pe": soundPool.play(soundPeqq2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;
                case "ni": soundPool.play(soundNimm2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;
                case "li": soundPool.play(soundLiqq2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;
                case "to": soundPool.play(soundToqq3, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;
                case "mu": soundPool.play(soundMuqq2, 1, 1, 0, 0, 1); soundPool.play(soundTamborPequeno, 1, 1, 0, 0, 1); break;

                default:

                    break;
            }
        } catch (NullPointerException e) {
            // the pool may already be released
        }
    }

    /**
     * Cancels all 60 animators, three for each ball and three for each label. Every field must
     * already hold an animator, so this may only run after the startAnimations methods, which
     * onResume calls before any pause or button press can reach here.
     */
    public void cancelAllAnimations() {
        ballA1Slide.cancel();    ballE1Slide.cancel();    ballI1Slide.cancel();    ballO1Slide.cancel();    ballU1Slide.cancel();
        ballA2Slide.cancel();    ballE2Slide.cancel();    ballI2Slide.cancel();    ballO2Slide.cancel();    ballU2Slide.cancel();
        ballA1ScaleX.cancel();   ballE1ScaleX.cancel();   ballI1ScaleX.cancel();   ballO1ScaleX.cancel();   ballU1ScaleX.cancel();
        ballA2ScaleX.cancel();   ballE2ScaleX.cancel();   ballI2ScaleX.cancel();   ballO2ScaleX.cancel();   ballU2ScaleX.cancel();
        ballA1ScaleY.cancel();   ballE1ScaleY.cancel();   ballI1ScaleY.cancel();   ballO1ScaleY.cancel();   ballU1ScaleY.cancel();
        ballA2ScaleY.cancel();   ballE2ScaleY.cancel();   ballI2ScaleY.cancel();   ballO2ScaleY.cancel();   ballU2ScaleY.cancel();

        labelA1Slide.cancel();    labelE1Slide.cancel();    labelI1Slide.cancel();    labelO1Slide.cancel();    labelU1Slide.cancel();
        labelA2Slide.cancel();    labelE2Slide.cancel();    labelI2Slide.cancel();    labelO2Slide.cancel();    labelU2Slide.cancel();
        labelA1ScaleX.cancel();   labelE1ScaleX.cancel();   labelI1ScaleX.cancel();   labelO1ScaleX.cancel();   labelU1ScaleX.cancel();
        labelA2ScaleX.cancel();   labelE2ScaleX.cancel();   labelI2ScaleX.cancel();   labelO2ScaleX.cancel();   labelU2ScaleX.cancel();
        labelA1ScaleY.cancel();   labelE1ScaleY.cancel();   labelI1ScaleY.cancel();   labelO1ScaleY.cancel();   labelU1ScaleY.cancel();
        labelA2ScaleY.cancel();   labelE2ScaleY.cancel();   labelI2ScaleY.cancel();   labelO2ScaleY.cancel();   labelU2ScaleY.cancel();
    }
    /**
     * Creates and starts the animators for the first-row A ball and its label, replacing any from
     * an earlier resume. translationX runs from 0.7 of the screen width to minus one width over 16
     * s: on a 1080-pixel screen, from 756 to -1080, about 115 pixels a second.
     */
    public void startAnimationsA1() {        ballA1Slide = ObjectAnimator.ofFloat(ballA1, "translationX", (float)( 1*screenWidth*0.7), -1 * screenWidth);
        // No repeat mode is set, so the slide restarts from its start value and the ball jumps
        // back to the right after each pass.
        ballA1Slide.setDuration(16000);        ballA1Slide.setRepeatCount(ObjectAnimator.INFINITE);        ballA1Slide.start();

        // Scale pulses from 1.0 to 0.6 and back, 3 s each way; REVERSE makes it shrink and then
        // grow instead of jumping back to full size.
        ballA1ScaleX = ObjectAnimator.ofFloat(ballA1, "scaleX",  1.0f,0.6f);
        ballA1ScaleX.setDuration(3000);        ballA1ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        ballA1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ballA1ScaleX.start();        ballA1ScaleY = ObjectAnimator.ofFloat(ballA1, "scaleY",  1.0f,0.6f);
        ballA1ScaleY.setDuration(3000);        ballA1ScaleY.setRepeatCount(ObjectAnimator.INFINITE);        ballA1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        ballA1ScaleY.start();

        // Copies the ball's values exactly, so the label moves and pulses in step with its ball.
        labelA1Slide = ObjectAnimator.ofFloat(labelA1, "translationX", (float) (1*screenWidth*0.7), -1 * screenWidth);
        labelA1Slide.setDuration(16000);        labelA1Slide.setRepeatCount(ObjectAnimator.INFINITE);        labelA1Slide.start();

        labelA1ScaleX = ObjectAnimator.ofFloat(labelA1, "scaleX",  1.0f,0.6f);
        labelA1ScaleX.setDuration(3000);        labelA1ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        labelA1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        labelA1ScaleX.start(); labelA1ScaleY = ObjectAnimator.ofFloat(labelA1, "scaleY",  1.0f,0.6f);
        labelA1ScaleY.setDuration(3000); labelA1ScaleY.setRepeatCount(ObjectAnimator.INFINITE); labelA1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        labelA1ScaleY.start();
        }
    /**
     * Second-row A starts a full width to the right and slides to minus one width over 20 s, so on
     * a 1080-pixel screen it covers 2160 pixels at 108 a second; its scale pulses 4.5 s each way.
     */
    public void startAnimationsA2() {        ballA2Slide = ObjectAnimator.ofFloat(ballA2, "translationX", 1*screenWidth*1, -1 * screenWidth);
        ballA2Slide.setDuration(20000);        ballA2Slide.setRepeatCount(ObjectAnimator.INFINITE);        ballA2Slide.start();

        ballA2ScaleX = ObjectAnimator.ofFloat(ballA2, "scaleX",  1.0f,0.6f);
        ballA2ScaleX.setDuration(4500);        ballA2ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        ballA2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ballA2ScaleX.start();        ballA2ScaleY = ObjectAnimator.ofFloat(ballA2, "scaleY",  1.0f,0.6f);
        ballA2ScaleY.setDuration(4500);        ballA2ScaleY.setRepeatCount(ObjectAnimator.INFINITE);        ballA2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        ballA2ScaleY.start();

        labelA2Slide = ObjectAnimator.ofFloat(labelA2, "translationX", 1*screenWidth*1, -1 * screenWidth);
        labelA2Slide.setDuration(20000);        labelA2Slide.setRepeatCount(ObjectAnimator.INFINITE);        labelA2Slide.start();

        labelA2ScaleX = ObjectAnimator.ofFloat(labelA2, "scaleX",  1.0f,0.6f);
        labelA2ScaleX.setDuration(4500);        labelA2ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        labelA2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        labelA2ScaleX.start(); labelA2ScaleY = ObjectAnimator.ofFloat(labelA2, "scaleY",  1.0f,0.6f);
        labelA2ScaleY.setDuration(4500); labelA2ScaleY.setRepeatCount(ObjectAnimator.INFINITE); labelA2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        labelA2ScaleY.start();
        }
    /**
     * Same shape as A1, with a 0.7-width start and a 16 s slide, but a faster pulse of 2 s each
     * way.
     */
    public void startAnimationsE1() {        ballE1Slide = ObjectAnimator.ofFloat(ballE1, "translationX", (float)( 1*screenWidth*0.7), -1 * screenWidth);
        ballE1Slide.setDuration(16000);        ballE1Slide.setRepeatCount(ObjectAnimator.INFINITE);        ballE1Slide.start();

        ballE1ScaleX = ObjectAnimator.ofFloat(ballE1, "scaleX",  1.0f,0.6f);
        ballE1ScaleX.setDuration(2000);        ballE1ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        ballE1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ballE1ScaleX.start();        ballE1ScaleY = ObjectAnimator.ofFloat(ballE1, "scaleY",  1.0f,0.6f);
        ballE1ScaleY.setDuration(2000);        ballE1ScaleY.setRepeatCount(ObjectAnimator.INFINITE);        ballE1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        ballE1ScaleY.start();

        labelE1Slide = ObjectAnimator.ofFloat(labelE1, "translationX", (float)( 1*screenWidth*0.7), -1 * screenWidth);
        labelE1Slide.setDuration(16000);        labelE1Slide.setRepeatCount(ObjectAnimator.INFINITE);        labelE1Slide.start();

        labelE1ScaleX = ObjectAnimator.ofFloat(labelE1, "scaleX",  1.0f,0.6f);
        labelE1ScaleX.setDuration(2000);        labelE1ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        labelE1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        labelE1ScaleX.start(); labelE1ScaleY = ObjectAnimator.ofFloat(labelE1, "scaleY",  1.0f,0.6f);
        labelE1ScaleY.setDuration(2000); labelE1ScaleY.setRepeatCount(ObjectAnimator.INFINITE); labelE1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        labelE1ScaleY.start();    }
    /**
     * Second-row E: full-width start, 18 s slide, 6 s pulse.
     */
    public void startAnimationsE2() {        ballE2Slide = ObjectAnimator.ofFloat(ballE2, "translationX", 1*screenWidth*1, -1 * screenWidth);
        ballE2Slide.setDuration(18000);        ballE2Slide.setRepeatCount(ObjectAnimator.INFINITE);        ballE2Slide.start();

        ballE2ScaleX = ObjectAnimator.ofFloat(ballE2, "scaleX",  1.0f,0.6f);
        ballE2ScaleX.setDuration(6000);        ballE2ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        ballE2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ballE2ScaleX.start();        ballE2ScaleY = ObjectAnimator.ofFloat(ballE2, "scaleY",  1.0f,0.6f);
        ballE2ScaleY.setDuration(6000);        ballE2ScaleY.setRepeatCount(ObjectAnimator.INFINITE);        ballE2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        ballE2ScaleY.start();

        labelE2Slide = ObjectAnimator.ofFloat(labelE2, "translationX", 1*screenWidth*1, -1 * screenWidth);
        labelE2Slide.setDuration(18000);        labelE2Slide.setRepeatCount(ObjectAnimator.INFINITE);        labelE2Slide.start();

        labelE2ScaleX = ObjectAnimator.ofFloat(labelE2, "scaleX",  1.0f,0.6f);
        labelE2ScaleX.setDuration(6000);        labelE2ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        labelE2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        labelE2ScaleX.start(); labelE2ScaleY = ObjectAnimator.ofFloat(labelE2, "scaleY",  1.0f,0.6f);
        labelE2ScaleY.setDuration(6000); labelE2ScaleY.setRepeatCount(ObjectAnimator.INFINITE); labelE2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        labelE2ScaleY.start();    }
    public void startAnimationsI1() {        ballI1Slide = ObjectAnimator.ofFloat(ballI1, "translationX", 1*screenWidth*1, -1 * screenWidth);
        ballI1Slide.setDuration(18000);        ballI1Slide.setRepeatCount(ObjectAnimator.INFINITE);        ballI1Slide.start();

        ballI1ScaleX = ObjectAnimator.ofFloat(ballI1, "scaleX",  1.0f,0.6f);
        ballI1ScaleX.setDuration(4000);        ballI1ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        ballI1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ballI1ScaleX.start();        ballI1ScaleY = ObjectAnimator.ofFloat(ballI1, "scaleY",  1.0f,0.6f);
        ballI1ScaleY.setDuration(4000);        ballI1ScaleY.setRepeatCount(ObjectAnimator.INFINITE);        ballI1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        ballI1ScaleY.start();

        labelI1Slide = ObjectAnimator.ofFloat(labelI1, "translationX", 1*screenWidth*1, -1 * screenWidth);
        labelI1Slide.setDuration(18000);        labelI1Slide.setRepeatCount(ObjectAnimator.INFINITE);        labelI1Slide.start();

        labelI1ScaleX = ObjectAnimator.ofFloat(labelI1, "scaleX",  1.0f,0.6f);
        labelI1ScaleX.setDuration(4000);        labelI1ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        labelI1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        labelI1ScaleX.start(); labelI1ScaleY = ObjectAnimator.ofFloat(labelI1, "scaleY",  1.0f,0.6f);
        labelI1ScaleY.setDuration(4000); labelI1ScaleY.setRepeatCount(ObjectAnimator.INFINITE); labelI1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        labelI1ScaleY.start();    }
    /**
     * Second-row I: 20 s slide with the quickest pulse, 1.5 s each way.
     */
    public void startAnimationsI2() {        ballI2Slide = ObjectAnimator.ofFloat(ballI2, "translationX", 1*screenWidth*1, -1 * screenWidth);
        ballI2Slide.setDuration(20000);        ballI2Slide.setRepeatCount(ObjectAnimator.INFINITE);        ballI2Slide.start();

        ballI2ScaleX = ObjectAnimator.ofFloat(ballI2, "scaleX",  1.0f,0.6f);
        ballI2ScaleX.setDuration(1500);        ballI2ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        ballI2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ballI2ScaleX.start();        ballI2ScaleY = ObjectAnimator.ofFloat(ballI2, "scaleY",  1.0f,0.6f);
        ballI2ScaleY.setDuration(1500);        ballI2ScaleY.setRepeatCount(ObjectAnimator.INFINITE);        ballI2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        ballI2ScaleY.start();

        labelI2Slide = ObjectAnimator.ofFloat(labelI2, "translationX", 1*screenWidth*1, -1 * screenWidth);
        labelI2Slide.setDuration(20000);        labelI2Slide.setRepeatCount(ObjectAnimator.INFINITE);        labelI2Slide.start();

        labelI2ScaleX = ObjectAnimator.ofFloat(labelI2, "scaleX",  1.0f,0.6f);
        labelI2ScaleX.setDuration(1500);        labelI2ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        labelI2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        labelI2ScaleX.start(); labelI2ScaleY = ObjectAnimator.ofFloat(labelI2, "scaleY",  1.0f,0.6f);
        labelI2ScaleY.setDuration(1500); labelI2ScaleY.setRepeatCount(ObjectAnimator.INFINITE); labelI2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        labelI2ScaleY.start();    }
    /**
     * First-row O: full-width start, 18 s slide, 2.5 s pulse.
     */
    public void startAnimationsO1() {        ballO1Slide = ObjectAnimator.ofFloat(ballO1, "translationX", 1*screenWidth*1, -1 * screenWidth);
        ballO1Slide.setDuration(18000);        ballO1Slide.setRepeatCount(ObjectAnimator.INFINITE);        ballO1Slide.start();

        ballO1ScaleX = ObjectAnimator.ofFloat(ballO1, "scaleX",  1.0f,0.6f);
        ballO1ScaleX.setDuration(2500);        ballO1ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        ballO1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ballO1ScaleX.start();        ballO1ScaleY = ObjectAnimator.ofFloat(ballO1, "scaleY",  1.0f,0.6f);
        ballO1ScaleY.setDuration(2500);        ballO1ScaleY.setRepeatCount(ObjectAnimator.INFINITE);        ballO1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        ballO1ScaleY.start();

        labelO1Slide = ObjectAnimator.ofFloat(labelO1, "translationX", 1*screenWidth*1, -1 * screenWidth);
        labelO1Slide.setDuration(18000);        labelO1Slide.setRepeatCount(ObjectAnimator.INFINITE);        labelO1Slide.start();

        labelO1ScaleX = ObjectAnimator.ofFloat(labelO1, "scaleX",  1.0f,0.6f);
        labelO1ScaleX.setDuration(2500);        labelO1ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        labelO1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        labelO1ScaleX.start(); labelO1ScaleY = ObjectAnimator.ofFloat(labelO1, "scaleY",  1.0f,0.6f);
        labelO1ScaleY.setDuration(2500); labelO1ScaleY.setRepeatCount(ObjectAnimator.INFINITE); labelO1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        labelO1ScaleY.start();    }
    /**
     * Second-row O: full-width start, 20 s slide, 3.2 s pulse.
     */
    public void startAnimationsO2() {        ballO2Slide = ObjectAnimator.ofFloat(ballO2, "translationX", 1*screenWidth*1, -1 * screenWidth);
        ballO2Slide.setDuration(20000);        ballO2Slide.setRepeatCount(ObjectAnimator.INFINITE);        ballO2Slide.start();

        ballO2ScaleX = ObjectAnimator.ofFloat(ballO2, "scaleX",  1.0f,0.6f);
        ballO2ScaleX.setDuration(3200);        ballO2ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        ballO2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ballO2ScaleX.start();        ballO2ScaleY = ObjectAnimator.ofFloat(ballO2, "scaleY",  1.0f,0.6f);
        ballO2ScaleY.setDuration(3200);        ballO2ScaleY.setRepeatCount(ObjectAnimator.INFINITE);        ballO2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        ballO2ScaleY.start();

        labelO2Slide = ObjectAnimator.ofFloat(labelO2, "translationX", 1*screenWidth*1, -1 * screenWidth);
        labelO2Slide.setDuration(20000);        labelO2Slide.setRepeatCount(ObjectAnimator.INFINITE);        labelO2Slide.start();

        labelO2ScaleX = ObjectAnimator.ofFloat(labelO2, "scaleX",  1.0f,0.6f);
        labelO2ScaleX.setDuration(3200);        labelO2ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        labelO2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        labelO2ScaleX.start(); labelO2ScaleY = ObjectAnimator.ofFloat(labelO2, "scaleY",  1.0f,0.6f);
        labelO2ScaleY.setDuration(3200); labelO2ScaleY.setRepeatCount(ObjectAnimator.INFINITE); labelO2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        labelO2ScaleY.start();    }
    /**
     * First-row U: 0.7-width start, 16 s slide, 3.5 s pulse.
     */
    public void startAnimationsU1() {        ballU1Slide = ObjectAnimator.ofFloat(ballU1, "translationX", (float)( 1*screenWidth*0.7), -1 * screenWidth);
        ballU1Slide.setDuration(16000);        ballU1Slide.setRepeatCount(ObjectAnimator.INFINITE);        ballU1Slide.start();

        ballU1ScaleX = ObjectAnimator.ofFloat(ballU1, "scaleX",  1.0f,0.6f);
        ballU1ScaleX.setDuration(3500);        ballU1ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        ballU1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ballU1ScaleX.start();        ballU1ScaleY = ObjectAnimator.ofFloat(ballU1, "scaleY",  1.0f,0.6f);
        ballU1ScaleY.setDuration(3500);        ballU1ScaleY.setRepeatCount(ObjectAnimator.INFINITE);        ballU1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        ballU1ScaleY.start();

        labelU1Slide = ObjectAnimator.ofFloat(labelU1, "translationX", (float)(1*screenWidth*0.7), -1 * screenWidth);
        labelU1Slide.setDuration(16000);        labelU1Slide.setRepeatCount(ObjectAnimator.INFINITE);        labelU1Slide.start();

        labelU1ScaleX = ObjectAnimator.ofFloat(labelU1, "scaleX",  1.0f,0.6f);
        labelU1ScaleX.setDuration(3500);        labelU1ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        labelU1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        labelU1ScaleX.start(); labelU1ScaleY = ObjectAnimator.ofFloat(labelU1, "scaleY",  1.0f,0.6f);
        labelU1ScaleY.setDuration(3500); labelU1ScaleY.setRepeatCount(ObjectAnimator.INFINITE); labelU1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        labelU1ScaleY.start();    }
    /**
     * Second-row U: full-width start, 18 s slide, 4.8 s pulse.
     */
    public void startAnimationsU2() {        ballU2Slide = ObjectAnimator.ofFloat(ballU2, "translationX", 1*screenWidth*1, -1 * screenWidth);
        ballU2Slide.setDuration(18000);        ballU2Slide.setRepeatCount(ObjectAnimator.INFINITE);        ballU2Slide.start();

        ballU2ScaleX = ObjectAnimator.ofFloat(ballU2, "scaleX",  1.0f,0.6f);
        ballU2ScaleX.setDuration(4800);        ballU2ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        ballU2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ballU2ScaleX.start();        ballU2ScaleY = ObjectAnimator.ofFloat(ballU2, "scaleY",  1.0f,0.6f);
        ballU2ScaleY.setDuration(4800);        ballU2ScaleY.setRepeatCount(ObjectAnimator.INFINITE);        ballU2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        ballU2ScaleY.start();

        labelU2Slide = ObjectAnimator.ofFloat(labelU2, "translationX", 1*screenWidth*1, -1 * screenWidth);
        labelU2Slide.setDuration(18000);        labelU2Slide.setRepeatCount(ObjectAnimator.INFINITE);        labelU2Slide.start();

        labelU2ScaleX = ObjectAnimator.ofFloat(labelU2, "scaleX",  1.0f,0.6f);
        labelU2ScaleX.setDuration(4800);        labelU2ScaleX.setRepeatCount(ObjectAnimator.INFINITE);        labelU2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        labelU2ScaleX.start(); labelU2ScaleY = ObjectAnimator.ofFloat(labelU2, "scaleY",  1.0f,0.6f);
        labelU2ScaleY.setDuration(4800); labelU2ScaleY.setRepeatCount(ObjectAnimator.INFINITE); labelU2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        labelU2ScaleY.start();    }

    /**
     * Click handler for the labels: a tap whose text equals the target scores, plays the syllable
     * with the flutter cue and may advance the stage; any other tap plays the syllable with the
     * tamborpequeno cue and leaves score and stage unchanged.
     */
    public void click_pelota(View v) {
        // The cast throws ClassCastException if this handler is attached to a view that is not a
        // TextView, such as a ball ImageView.
        clickedView = (TextView) v;
        selectedWord = clickedView.getText().toString();
        // equals is exact and case-sensitive, so in the uppercase set Ña never matches ña.
        if(targetLetter.getText().toString().equals(selectedWord)) {
            points++;
            // Raised before advanceStage, so the third hit on a target reaches its threshold in
            // the same tap.
            stageCount++;
            pointsText.setText("puntos: "+points);
            playCorrectSound(selectedWord);
            advanceStage();
        } else {
            // Wrong taps cost nothing: points and stageCount stay as they are.
            playWrongSound(selectedWord);
        }
    }
    /**
     * Finds every view, reads the screen width and zeroes score, stage and level; sounds,
     * animations and syllables are left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basket_gna);

        ballA1 = findViewById(R.id.buttona1);        ballE1 = findViewById(R.id.buttone1);        ballI1= findViewById(R.id.buttoni1);
        ballO1 = findViewById(R.id.buttono1);        ballU1 = findViewById(R.id.buttonu1);

        ballA2 = findViewById(R.id.buttona2);        ballE2 = findViewById(R.id.buttone2);        ballI2= findViewById(R.id.buttoni2);
        ballO2 = findViewById(R.id.buttono2);        ballU2 = findViewById(R.id.buttonu2);

        labelA1 = findViewById(R.id.tva1);        labelE1 = findViewById(R.id.tve1);        labelI1= findViewById(R.id.tvi1);
        labelO1 = findViewById(R.id.tvo1);        labelU1 = findViewById(R.id.tvu1);

        labelA2 = findViewById(R.id.tva2);        labelE2 = findViewById(R.id.tve2);        labelI2= findViewById(R.id.tvi2);
        labelO2 = findViewById(R.id.tvo2);        labelU2 = findViewById(R.id.tvu2);

        // This initial text is replaced once onResume reaches nextRound.
        targetLetter=findViewById(R.id.tvLetraObjetivo);        targetLetter.setText("ña");        clickedView=null;
        pointsText = findViewById(R.id.tvPuntos);
        rootView = (ViewGroup) findViewById(R.id.basketGna);
        soundsLoaded = false;

        DisplayMetrics metricsScreen = this.getResources().getDisplayMetrics();
        int screenHeight = metricsScreen.heightPixels;
        screenWidth = metricsScreen.widthPixels;
        points = 0;
        stageCount = 0;
        // levelIndex 0 makes the first changeLevel load the first set.
        levelIndex = 0;
        applyFonts();
    }
    /**
     * Releases the pool before cancelling the animators; until onResume builds a new pool, play
     * calls reach a null pool.
     */
    @Override
    protected void onPause() {
        super.onPause();
        soundPool.release();
        // From here, any play call throws NullPointerException, which both play methods catch.
        soundPool = null;
        // Stops the infinite animators so they do not keep running while the activity is in the
        // background.
        cancelAllAnimations();
    }
    /**
     * Each resume rebuilds audio and animation and starts a fresh set; levelIndex is not reset
     * here, so coming back from a pause moves play on to the next syllable set, while points carry
     * over.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before loadSounds so clicks stay silent until every sample of the new pool has
        // loaded.
        soundsLoaded = false;
        hideSystemUi();
        // Samples load in the background while the animations start and the first targets are
        // drawn.
        loadSounds();
        startAnimationsA1();        startAnimationsE1();        startAnimationsI1();        startAnimationsO1();        startAnimationsU1();
        startAnimationsA2();        startAnimationsE2();        startAnimationsI2();        startAnimationsO2();        startAnimationsU2();
        // Must come before changeLevel, whose round fills targetSyllables and buttonSyllables in
        // place.
        initSyllables();
        changeLevel();
    }
    /**
     * Shows the instructions in a long Toast and changes no game state.
     */
    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Pulsa sobre las bolas que contienen la sílaba objetivo (a la izquierda de la pantalla). ¡Intenta conseguir 120 puntos!", Toast.LENGTH_LONG).show();
    }
    /**
     * Cancels the animators, opens GnaEntradaActivity and finishes this one; onPause still runs as
     * the activity leaves, releasing the pool and cancelling again, which has no effect on
     * animators that are already stopped.
     */
    public void onbtnVolverClick(View v) {
        cancelAllAnimations();
        startActivity(new Intent(this, GnaEntradaActivity.class));
        finish();
    }
}
