/*
 * Runs a syllable memory game: four labels show syllables from one of ten fixed sets, a timer
 * replays a growing prefix of a random 20-item sequence with sound and a pulse on the matching
 * label, and the player taps labels to repeat it. Control starts at the check label and goes
 * through runPhase, a set method, startRound, a 2.5 s delay timer and then playSequence, whose
 * finish makes the labels clickable for onTVClick. Repeating the whole prefix adds one syllable
 * and replays it, while a wrong tap moves on to the next set and starts over. onResume loads the
 * sounds and resets every counter; onPause cancels timers and animators and releases the sound
 * pool.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import java.util.Random;

public class SecuenciaDra extends AppCompatActivity {

    /**
     * Counts every round completed in this resume of the activity; it is reset only in onResume.
     */
    int sessionScore;
    /**
     * Selects the syllable set in runPhase. onResume sets it to 1 and a wrong tap advances it,
     * wrapping from 10 back to 1, so values outside 1..10 make runPhase do nothing.
     */
    int phase;
    /**
     * Number of rounds completed in the current set. Playback replays roundLength + 1 syllables
     * and the player must tap that many, so it also sets the length of the current round; it is
     * shown as the round score.
     */
    int roundLength;
    /**
     * Correct taps so far in the current round; the next tap is checked against
     * sequence[clickCount - 1].
     */
    int clickCount;
    ImageView firstImage;
    TextView firstLabel;
    ImageView secondImage;
    TextView secondLabel;
    ImageView thirdImage;
    TextView thirdLabel;
    ImageView fourthImage;
    TextView fourthLabel;
    CountDownTimer delayTimer;
    CountDownTimer playbackTimer;
    TextView roundScoreLabel;
    TextView sessionScoreLabel;
    TextView checkLabel;
    TextView pressedLabel;
    /**
     * Syllable played by the latest playback tick, compared with the expected* strings to choose
     * which label pulses.
     */
    String currentSyllable;
    /**
     * Twenty-slot sequence; playback and tap checks index it modulo 20, so a round longer than 20
     * starts again from slot 0.
     */
    String[] sequence;
    ObjectAnimator firstImageAlpha;
    ObjectAnimator firstImageScaleX;
    ObjectAnimator firstImageScaleY;
    ObjectAnimator firstLabelAlpha;
    ObjectAnimator firstLabelScaleX;
    ObjectAnimator firstLabelScaleY;
    ObjectAnimator secondImageScaleX;
    ObjectAnimator secondImageScaleY;
    ObjectAnimator secondImageAlpha;
    ObjectAnimator secondLabelScaleX;
    ObjectAnimator secondLabelScaleY;
    ObjectAnimator secondLabelAlpha;
    ObjectAnimator thirdImageScaleX;
    ObjectAnimator thirdImageScaleY;
    ObjectAnimator thirdImageAlpha;
    ObjectAnimator thirdLabelScaleX;
    ObjectAnimator thirdLabelScaleY;
    ObjectAnimator thirdLabelAlpha;
    ObjectAnimator fourthImageScaleX;
    ObjectAnimator fourthImageScaleY;
    ObjectAnimator fourthImageAlpha;
    ObjectAnimator fourthLabelScaleX;
    ObjectAnimator fourthLabelScaleY;
    ObjectAnimator fourthLabelAlpha;
    /**
     * The four expected* strings hold the text of the four labels in screen order, so a syllable
     * can be mapped back to its label and animation.
     */
    String expectedFourth;
    String expectedThird;
    String expectedSecond;
    String expectedFirst;
    /**
     * Cleared only by the back button; while false, playback ticks play no sound and start no
     * animation.
     */
    boolean active;
    /**
     * The four syllables of the current phase, written in place by the set methods before
     * startRound reads them.
     */
    String[] syllablePool;
    /**
     * Indexes into syllablePool that decide which syllable each label shows.
     */
    int[] shuffledOrder;
    /**
     * Set by the load-complete listener and checked before tap sounds play; onResume clears it
     * before loading again.
     */
    boolean soundsLoaded;

    private SoundPool soundPool;
    private ViewGroup rootView;
    /**
     * Sample IDs returned by SoundPool.load; they are valid only for the pool that loaded them, so
     * they are replaced on every onResume.
     */
    private int tambor_peq, bombo;
    /**
     * One sample ID per syllable, chosen by name in playSyllableSound.
     */
    private int traQqamp, treQqamp, triQqamp, troQqamp, truQqamp, draQqamp, dreQqamp, driQqamp, droQqamp, druQqamp, griQqamp,
            groQqamp, gruQqamp, glaQqamp, gloQqamp, gluQqamp, praQqamp, preQqamp, pruQqamp, plaQqamp, pleQqamp, pliQqamp,
            freQqamp, friQqamp, froQqamp, fliQqamp, floQqamp, fluQqamp, craQqamp, croQqamp, cruQqamp, claQqamp, cleQqamp, cluQqamp,
            braQqamp, breQqamp, briQqamp, bleQqamp, bliQqamp, bloQqamp;
    /**
     * Sample ID of the sound played after a correct tap.
     */
    private int flutter;

    /**
     * Only the four answer labels are toggled; the check label's clickability is set separately in
     * startRound and onResume.
     */
    private void enableButtons() {
        firstLabel.setClickable(true);
        secondLabel.setClickable(true);
        thirdLabel.setClickable(true);
        fourthLabel.setClickable(true);
    }

    /**
     * The round label shows roundLength, which is the number of rounds completed in this set, not
     * the taps made so far.
     */
    private void updateScoreLabels() {
        sessionScoreLabel.setText(" puntos sesión: " + sessionScore);
        roundScoreLabel.setText(" puntos ronda: " + roundLength);
    }
    private void disableButtons() {
        firstLabel.setClickable(false);
        secondLabel.setClickable(false);
        thirdLabel.setClickable(false);
        fourthLabel.setClickable(false);
    }

    private void applyTextStyles() {
        FontManager.applyTextViewFont(this, firstLabel);
        FontManager.applyTextViewFont(this, secondLabel);
        FontManager.applyTextViewFont(this, thirdLabel);
        FontManager.applyTextViewFont(this, fourthLabel);
        FontManager.applyTextViewFont(this, checkLabel);
        FontManager.applyTextViewFont(this, roundScoreLabel);
        FontManager.applyTextViewFont(this, sessionScoreLabel);
    }

    /**
     * Puts one of the ten four-syllable sets into syllablePool and starts a round. It is called
     * for the first round, after each completed round (same phase, longer sequence) and after a
     * mistake (next phase, roundLength already 0).
     */
    private void runPhase() {
        if (phase == 1) {
            useTraSet();
        } else if (phase == 2) {
            usePruSet();
        } else if (phase == 3) {
            useCroSet();;
        } else if (phase == 4) {
            useTreSet();
        } else if (phase == 5) {
            usePraSet();
        } else if (phase == 6) {
            useCruSet();
        } else if (phase == 7) {
            useTriSet();
        } else if (phase == 8) {
            usePreSet();
        } else if (phase == 9) {
            useCraSet();
        } else if (phase == 10) {
            useDraSet();
        }
    }
    /**
     * Each set method overwrites the four syllablePool slots in place and then calls startRound. A
     * new shuffle and sequence come from that pool only when roundLength is 0.
     */
    private void useTraSet() {
        syllablePool[0] = "tra";
        syllablePool[1] = "dre";
        syllablePool[2] = "gri";
        syllablePool[3] = "glo";
        startRound();
    }

    private void useDraSet() {
        syllablePool[0] = "dra";
        syllablePool[1] = "dru";
        syllablePool[2] = "tro";
        syllablePool[3] = "tru";
        startRound();
    }

    private void usePruSet() {
        syllablePool[0] = "pru";
        syllablePool[1] = "pla";
        syllablePool[2] = "fre";
        syllablePool[3] = "fli";
        startRound();
    }

    private void useCroSet() {
        syllablePool[0] = "cro";
        syllablePool[1] = "clu";
        syllablePool[2] = "bra";
        syllablePool[3] = "ble";
        startRound();
    }

    private void useTreSet() {
        syllablePool[0] = "tre";
        syllablePool[1] = "dri";
        syllablePool[2] = "gro";
        syllablePool[3] = "glu";
        startRound();
    }

    private void usePraSet() {
        syllablePool[0] = "pra";
        syllablePool[1] = "ple";
        syllablePool[2] = "fri";
        syllablePool[3] = "flo";
        startRound();
    }

    private void useCruSet() {
        syllablePool[0] = "cru";
        syllablePool[1] = "cla";
        syllablePool[2] = "bre";
        syllablePool[3] = "bli";
        startRound();
    }

    private void useTriSet() {
        syllablePool[0] = "tri";
        syllablePool[1] = "dro";
        syllablePool[2] = "gru";
        syllablePool[3] = "gla";
        startRound();
    }

    private void usePreSet() {
        syllablePool[0] = "pre";
        syllablePool[1] = "pli";
        syllablePool[2] = "fro";
        syllablePool[3] = "flu";
        startRound();
    }

    private void useCraSet() {
        syllablePool[0] = "cra";
        syllablePool[1] = "cle";
        syllablePool[2] = "bri";
        syllablePool[3] = "blo";
        startRound();
    }

    /**
     * Waits 2.5 s without ticking and then starts playback, which gives the player time to look at
     * the newly shown labels.
     */
    private void startDelayTimer() {
        delayTimer = new CountDownTimer(2500, 2500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                playSequence();
            }
        };
        delayTimer.start();
    }
    /**
     * Builds a new pool and queues loading of every sample; the loads run in the background, so
     * the IDs exist at once but may not be playable until the callback fires.
     */
    private void loadSounds() {
        final AudioAttributes audioAttrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(43)
                .setAudioAttributes(audioAttrs)
                .build();
        // Runs once per finished sample; any single callback, whatever the sample or status, sets
        // the flag.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundsLoaded = true;
            }
        });
        flutter = soundPool.load(this, R.raw.flutter, 1);
        tambor_peq = soundPool.load(this, R.raw.tamborpequeno, 1);
        bombo = soundPool.load(this, R.raw.bombo, 1);
        traQqamp = soundPool.load(this, R.raw.traqqamp, 1);
        treQqamp = soundPool.load(this, R.raw.treqqamp, 1);
        triQqamp = soundPool.load(this, R.raw.triqqamp, 1);
        troQqamp = soundPool.load(this, R.raw.troqqamp, 1);
        truQqamp = soundPool.load(this, R.raw.truqqamp, 1);
        draQqamp = soundPool.load(this, R.raw.draqqamp, 1);
        dreQqamp = soundPool.load(this, R.raw.dreqqamp, 1);
        driQqamp = soundPool.load(this, R.raw.driqqamp, 1);
        droQqamp = soundPool.load(this, R.raw.droqqamp, 1);
        druQqamp = soundPool.load(this, R.raw.druqqamp, 1);
        griQqamp = soundPool.load(this, R.raw.griqqamp, 1);
        groQqamp = soundPool.load(this, R.raw.groqqamp, 1);
        gruQqamp = soundPool.load(this, R.raw.gruqqamp, 1);
        glaQqamp = soundPool.load(this, R.raw.glaqqamp, 1);
        gloQqamp = soundPool.load(this, R.raw.gloqqamp, 1);
        gluQqamp = soundPool.load(this, R.raw.gluqqamp, 1);
        praQqamp = soundPool.load(this, R.raw.praqqamp, 1);
        preQqamp = soundPool.load(this, R.raw.preqqamp, 1);
        pruQqamp = soundPool.load(this, R.raw.pruqqamp, 1);
        plaQqamp = soundPool.load(this, R.raw.plaqqamp, 1);
        pleQqamp = soundPool.load(this, R.raw.pleqqamp, 1);
        pliQqamp = soundPool.load(this, R.raw.pliqqamp, 1);
        freQqamp = soundPool.load(this, R.raw.freqqamp, 1);
        friQqamp = soundPool.load(this, R.raw.friqqamp, 1);
        froQqamp = soundPool.load(this, R.raw.froqqamp, 1);
        fliQqamp = soundPool.load(this, R.raw.fliqqamp, 1);
        floQqamp = soundPool.load(this, R.raw.floqqamp, 1);
        fluQqamp = soundPool.load(this, R.raw.fluqqamp, 1);
        craQqamp = soundPool.load(this, R.raw.craqqamp, 1);
        croQqamp = soundPool.load(this, R.raw.croqqamp, 1);
        cruQqamp = soundPool.load(this, R.raw.cruqqamp, 1);
        claQqamp = soundPool.load(this, R.raw.claqqamp, 1);
        cleQqamp = soundPool.load(this, R.raw.cleqqamp, 1);
        cluQqamp = soundPool.load(this, R.raw.cluqqamp, 1);
        braQqamp = soundPool.load(this, R.raw.braqqamp, 1);
        breQqamp = soundPool.load(this, R.raw.breqqamp, 1);
        briQqamp = soundPool.load(this, R.raw.briqqamp, 1);
        bleQqamp = soundPool.load(this, R.raw.bleqqamp, 1);
        bliQqamp = soundPool.load(this, R.raw.bliqqamp, 1);
        bloQqamp = soundPool.load(this, R.raw.bloqqamp, 1);
    }
    /**
     * Shrinks the first image and label to 90% and fades them to 75% alpha over 500 ms, then plays
     * the same change in reverse once, for a 1 s pulse. The animators are kept in fields so
     * cancelAnimators can stop them.
     */
    private void animateFirstAnswer() {
        firstImageScaleX = ObjectAnimator.ofFloat(firstImage, "ScaleX", 1f, 0.90f).setDuration(500);
        firstImageScaleX.setRepeatCount(1);
        firstImageScaleX.setRepeatMode(ValueAnimator.REVERSE);
        firstImageScaleX.start();
        firstImageScaleY = ObjectAnimator.ofFloat(firstImage, "ScaleY", 1f, 0.90f).setDuration(500);
        firstImageScaleY.setRepeatCount(1);
        firstImageScaleY.setRepeatMode(ValueAnimator.REVERSE);
        firstImageScaleY.start();
        firstImageAlpha = ObjectAnimator.ofFloat(firstImage, "Alpha", 1f, 0.75f).setDuration(500);
        firstImageAlpha.setRepeatCount(1);
        firstImageAlpha.setRepeatMode(ValueAnimator.REVERSE);
        firstImageAlpha.start();
        firstLabelScaleX = ObjectAnimator.ofFloat(firstLabel, "ScaleX", 1f, 0.90f).setDuration(500);
        firstLabelScaleX.setRepeatCount(1);
        firstLabelScaleX.setRepeatMode(ValueAnimator.REVERSE);
        firstLabelScaleX.start();
        firstLabelScaleY = ObjectAnimator.ofFloat(firstLabel, "ScaleY", 1f, 0.90f).setDuration(500);
        firstLabelScaleY.setRepeatCount(1);
        firstLabelScaleY.setRepeatMode(ValueAnimator.REVERSE);
        firstLabelScaleY.start();
        firstLabelAlpha = ObjectAnimator.ofFloat(firstLabel, "Alpha", 1f, 0.75f).setDuration(500);
        firstLabelAlpha.setRepeatCount(1);
        firstLabelAlpha.setRepeatMode(ValueAnimator.REVERSE);
        firstLabelAlpha.start();
    }

    /**
     * Same 1 s pulse as the first answer, applied to the second image and label.
     */
    private void animateSecondAnswer() {
        secondImageScaleX = ObjectAnimator.ofFloat(secondImage, "ScaleX", 1f, 0.90f).setDuration(500);
        secondImageScaleX.setRepeatCount(1);
        secondImageScaleX.setRepeatMode(ValueAnimator.REVERSE);
        secondImageScaleX.start();
        secondImageScaleY = ObjectAnimator.ofFloat(secondImage, "ScaleY", 1f, 0.90f).setDuration(500);
        secondImageScaleY.setRepeatCount(1);
        secondImageScaleY.setRepeatMode(ValueAnimator.REVERSE);
        secondImageScaleY.start();
        secondImageAlpha = ObjectAnimator.ofFloat(secondImage, "Alpha", 1f, 0.75f).setDuration(500);
        secondImageAlpha.setRepeatCount(1);
        secondImageAlpha.setRepeatMode(ValueAnimator.REVERSE);
        secondImageAlpha.start();
        secondLabelScaleX = ObjectAnimator.ofFloat(secondLabel, "ScaleX", 1f, 0.90f).setDuration(500);
        secondLabelScaleX.setRepeatCount(1);
        secondLabelScaleX.setRepeatMode(ValueAnimator.REVERSE);
        secondLabelScaleX.start();
        secondLabelScaleY = ObjectAnimator.ofFloat(secondLabel, "ScaleY", 1f, 0.90f).setDuration(500);
        secondLabelScaleY.setRepeatCount(1);
        secondLabelScaleY.setRepeatMode(ValueAnimator.REVERSE);
        secondLabelScaleY.start();
        secondLabelAlpha = ObjectAnimator.ofFloat(secondLabel, "Alpha", 1f, 0.75f).setDuration(500);
        secondLabelAlpha.setRepeatCount(1);
        secondLabelAlpha.setRepeatMode(ValueAnimator.REVERSE);
        secondLabelAlpha.start();
    }

    /**
     * Same 1 s pulse, applied to the third image and label.
     */
    private void animateThirdAnswer() {
        thirdImageScaleX = ObjectAnimator.ofFloat(thirdImage, "ScaleX", 1f, 0.90f).setDuration(500);
        thirdImageScaleX.setRepeatCount(1);
        thirdImageScaleX.setRepeatMode(ValueAnimator.REVERSE);
        thirdImageScaleX.start();
        thirdImageScaleY = ObjectAnimator.ofFloat(thirdImage, "ScaleY", 1f, 0.90f).setDuration(500);
        thirdImageScaleY.setRepeatCount(1);
        thirdImageScaleY.setRepeatMode(ValueAnimator.REVERSE);
        thirdImageScaleY.start();
        thirdImageAlpha = ObjectAnimator.ofFloat(thirdImage, "Alpha", 1f, 0.75f).setDuration(500);
        thirdImageAlpha.setRepeatCount(1);
        thirdImageAlpha.setRepeatMode(ValueAnimator.REVERSE);
        thirdImageAlpha.start();
        thirdLabelScaleX = ObjectAnimator.ofFloat(thirdLabel, "ScaleX", 1f, 0.90f).setDuration(500);
        thirdLabelScaleX.setRepeatCount(1);
        thirdLabelScaleX.setRepeatMode(ValueAnimator.REVERSE);
        thirdLabelScaleX.start();
        thirdLabelScaleY = ObjectAnimator.ofFloat(thirdLabel, "ScaleY", 1f, 0.90f).setDuration(500);
        thirdLabelScaleY.setRepeatCount(1);
        thirdLabelScaleY.setRepeatMode(ValueAnimator.REVERSE);
        thirdLabelScaleY.start();
        thirdLabelAlpha = ObjectAnimator.ofFloat(thirdLabel, "Alpha", 1f, 0.75f).setDuration(500);
        thirdLabelAlpha.setRepeatCount(1);
        thirdLabelAlpha.setRepeatMode(ValueAnimator.REVERSE);
        thirdLabelAlpha.start();
    }

    /**
     * Same 1 s pulse, applied to the fourth image and label.
     */
    private void animateFourthAnswer() {
        fourthImageScaleX = ObjectAnimator.ofFloat(fourthImage, "ScaleX", 1f, 0.90f).setDuration(500);
        fourthImageScaleX.setRepeatCount(1);
        fourthImageScaleX.setRepeatMode(ValueAnimator.REVERSE);
        fourthImageScaleX.start();
        fourthImageScaleY = ObjectAnimator.ofFloat(fourthImage, "ScaleY", 1f, 0.90f).setDuration(500);
        fourthImageScaleY.setRepeatCount(1);
        fourthImageScaleY.setRepeatMode(ValueAnimator.REVERSE);
        fourthImageScaleY.start();
        fourthImageAlpha = ObjectAnimator.ofFloat(fourthImage, "Alpha", 1f, 0.75f).setDuration(500);
        fourthImageAlpha.setRepeatCount(1);
        fourthImageAlpha.setRepeatMode(ValueAnimator.REVERSE);
        fourthImageAlpha.start();
        fourthLabelScaleX = ObjectAnimator.ofFloat(fourthLabel, "ScaleX", 1f, 0.90f).setDuration(500);
        fourthLabelScaleX.setRepeatCount(1);
        fourthLabelScaleX.setRepeatMode(ValueAnimator.REVERSE);
        fourthLabelScaleX.start();
        fourthLabelScaleY = ObjectAnimator.ofFloat(fourthLabel, "ScaleY", 1f, 0.90f).setDuration(500);
        fourthLabelScaleY.setRepeatCount(1);
        fourthLabelScaleY.setRepeatMode(ValueAnimator.REVERSE);
        fourthLabelScaleY.start();
        fourthLabelAlpha = ObjectAnimator.ofFloat(fourthLabel, "Alpha", 1f, 0.75f).setDuration(500);
        fourthLabelAlpha.setRepeatCount(1);
        fourthLabelAlpha.setRepeatMode(ValueAnimator.REVERSE);
        fourthLabelAlpha.start();
    }

    /**
     * A roundLength of 0 means a new set, so the labels are reshuffled and a fresh sequence is
     * drawn; otherwise the same labels and sequence are kept so the next playback extends the
     * prefix already learned.
     */
    private void startRound() {
        if (roundLength == 0) {
            chooseSyllables();
            generateSequence();
        }
        disableButtons();
        // The start label stays inert from here on; later rounds are started by onTVClick, not by
        // the player.
        checkLabel.setClickable(false);
        checkLabel.setText("Fíjate bien y memoriza");
        updateScoreLabels();
        showAnswerButtons();
    }

    /**
     * Fills all 20 slots with syllables drawn uniformly from the four pool entries, so repeats and
     * runs of the same syllable can occur. Only the first roundLength + 1 slots are used in any
     * round.
     */
    private void generateSequence() {
        Random rand = new Random();
        for(int i = 0; i < sequence.length; i++) {
            // nextInt returns 0 to 3 for a pool of four, and each case copies that pool slot.
            switch(rand.nextInt(syllablePool.length)) {
                case 0: sequence[i] = syllablePool[0];
                    break;
                case 1: sequence[i] = syllablePool[1];
                    break;
                case 2: sequence[i] = syllablePool[2];
                    break;
                case 3: sequence[i] = syllablePool[3];
                    break;
                default: return;
            }
        }
    }

    /**
     * Shows all four labels but keeps them unclickable, then starts the delay that leads to
     * playback.
     */
    private void showAnswerButtons() {
        secondLabel.setVisibility(View.VISIBLE);
        thirdLabel.setVisibility(View.VISIBLE);
        fourthLabel.setVisibility(View.VISIBLE);
        firstLabel.setVisibility(View.VISIBLE);
        disableButtons();
        checkLabel.setText("Fíjate bien y memoriza la secuencia");
        startDelayTimer();
    }

    /**
     * Maps a syllable string to its sample ID and plays it at full volume with no loop. It plays
     * nothing until a load callback has set soundsLoaded, and it plays nothing for strings outside
     * the 40 listed.
     */
    private void playSyllableSound(String syllable){
        try {
            if (soundsLoaded) {
                switch(syllable) {
                    case "tra":
                        soundPool.play(traQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "tre":
                        soundPool.play(treQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "tri":
                        soundPool.play(triQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "tro":
                        soundPool.play(troQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "tru":
                        soundPool.play(truQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "dra":
                        soundPool.play(draQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "dre":
                        soundPool.play(dreQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "dri":
                        soundPool.play(driQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "dro":
                        soundPool.play(droQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "dru":
                        soundPool.play(druQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "gri":
                        soundPool.play(griQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "gro":
                        soundPool.play(groQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "gru":
                        soundPool.play(gruQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "gla":
                        soundPool.play(glaQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "glo":
                        soundPool.play(gloQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "glu":
                        soundPool.play(gluQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "pra":
                        soundPool.play(praQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "pre":
                        soundPool.play(preQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "pru":
                        soundPool.play(pruQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "pla":
                        soundPool.play(plaQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "ple":
                        soundPool.play(pleQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "pli":
                        soundPool.play(pliQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "fre":
                        soundPool.play(freQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "fri":
                        soundPool.play(friQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "fro":
                        soundPool.play(froQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "fli":
                        soundPool.play(fliQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "flo":
                        soundPool.play(floQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "flu":
                        soundPool.play(fluQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "cra":
                        soundPool.play(craQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "cro":
                        soundPool.play(croQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "cru":
                        soundPool.play(cruQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "cla":
                        soundPool.play(claQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "cle":
                        soundPool.play(cleQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "clu":
                        soundPool.play(cluQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "bra":
                        soundPool.play(braQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "bre":
                        soundPool.play(breQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "bri":
                        soundPool.play(briQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "ble":
                        soundPool.play(bleQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "bli":
                        soundPool.play(bliQqamp, 1, 1, 0, 0, 1);
                        break;
                    case "blo":
                        soundPool.play(bloQqamp, 1, 1, 0, 0, 1);
                    default:
                        break;
                }
            }
        } catch(NullPointerException npe) {
            // ignored when the sound pool is not available
        }
    }

    /**
     * Replays the prefix sequence[0..roundLength]. The timer runs 2000 * (roundLength + 1) ms with
     * one tick every 2 s, and the count < roundLength + 2 guard caps the ticks that act. For
     * example, with roundLength 2 the timer runs 6 s and only the ticks with count 1, 2 and 3 play
     * sequence[0], [1] and [2].
     */
    private void playSequence() {
        disableButtons();
        playbackTimer = new CountDownTimer(2000*(roundLength+1), 2000) {
            // Counts ticks inside this timer; each new round creates a new timer, so counting
            // restarts at 0.
            int count = 0;

            public void onTick(long millisUntilFinished) {
                // count++ makes the first tick read slot 0 and leaves count one ahead, which is
                // why the guards below use roundLength + 2 instead of roundLength + 1.
                currentSyllable = sequence[(count++) % 20];
                try {
                    // Runs on the UI thread, so each tick's animation and sound start half a
                    // second after the tick fires.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if ((currentSyllable.equals(expectedFirst)) && (count < roundLength + 2) && (active)) {
                    animateFirstAnswer();
                } else if ((currentSyllable.equals(expectedSecond)) && (count < roundLength + 2) && (active)) {
                    animateSecondAnswer();
                } else if ((currentSyllable.equals(expectedThird)) && (count < roundLength + 2) && (active)) {
                    animateThirdAnswer();
                } else if ((currentSyllable.equals(expectedFourth)) && (count < roundLength + 2) && (active)) {
                    animateFourthAnswer();
                }

                // The syllable sample and the drum beat both play only for ticks inside the prefix
                // and only while the activity has not been left.
                if ((count < roundLength + 2) && (active)){
                    playSyllableSound(currentSyllable);
                }
                if ((count < roundLength + 2) && (active)){
                    soundPool.play(bombo, 0.3f, 0.3f, 0, 0, 1);
                }
            }

            // The labels become clickable only here, so taps cannot start before the whole prefix
            // has been shown.
            public void onFinish() {
                checkLabel.setText("Repite la secuencia");
                enableButtons();
                if (playbackTimer != null) {
                    playbackTimer.cancel();
                }
                if (playbackTimer != null) {
                    playbackTimer = null;
                }
            }
        };
        playbackTimer.start();
    }

    /**
     * Puts the pool syllables on the four labels in the order given by shuffledOrder, then copies
     * the label texts into the expected* fields. Animation lookups therefore follow screen
     * position, not pool position.
     */
    private void chooseSyllables() {
        // RandomPermutation.shuffleStrings takes the pool and returns an int array; its first four
        // entries are used as indexes into syllablePool.
        shuffledOrder = RandomPermutation.shuffleStrings(syllablePool);
        firstLabel.setText(syllablePool[shuffledOrder[0]]);
        secondLabel.setText(syllablePool[shuffledOrder[1]]);
        thirdLabel.setText(syllablePool[shuffledOrder[2]]);
        fourthLabel.setText(syllablePool[shuffledOrder[3]]);
        expectedFirst = firstLabel.getText().toString();
        expectedSecond = secondLabel.getText().toString();
        expectedThird = thirdLabel.getText().toString();
        expectedFourth = fourthLabel.getText().toString();
    }

    /**
     * Hides the system bars in immersive mode: legacy view flags below Android R, and the
     * WindowInsetsController API from R on, where bars reappear briefly when swiped.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) { getSupportActionBar().hide(); }
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) { getSupportActionBar().hide(); }
        }
    }
    /**
     * Checks a tapped label against the next expected slot. A correct tap plays its sound and
     * pulse, and it returns early until roundLength + 1 correct taps are in. Then the round is
     * scored and runPhase replays a sequence one syllable longer. A wrong tap resets the counters,
     * moves to the next phase and starts a new set. For example, with roundLength 1, taps matching
     * sequence[0] and sequence[1] raise roundLength to 2 and sessionScore by 1.
     */
    public void onTVClick(View view){
        if(view != null) {
            clickCount++;
            pressedLabel = (TextView) view;
            // clickCount was just incremented, so clickCount - 1 is the zero-based index of this
            // tap.
            if (pressedLabel.getText().toString().equals(sequence[(clickCount - 1) % 20])) {
                playSyllableSound(pressedLabel.getText().toString());
                if (soundsLoaded) {
                    soundPool.play(flutter, 0.3f, 0.3f, 0, 0, 1);
                }
                if (pressedLabel.getText().toString().equals(expectedFirst)) {
                    animateFirstAnswer();
                } else if (pressedLabel.getText().toString().equals(expectedSecond)) {
                    animateSecondAnswer();
                } else if (pressedLabel.getText().toString().equals(expectedThird)) {
                    animateThirdAnswer();
                } else if (pressedLabel.getText().toString().equals(expectedFourth)) {
                    animateFourthAnswer();
                }

                // Until the tap count reaches the number of syllables played, keep the same round
                // and wait for more taps.
                if (clickCount != (roundLength + 1)) {
                    return;
                }
                // Round complete: counting restarts and the next playback will include one more
                // syllable.
                clickCount = 0;
                roundLength++;
                sessionScore++;
                updateScoreLabels();
            } else {
                if (soundsLoaded) {
                    soundPool.play(tambor_peq, 0.3f, 0.3f, 0, 0, 1);
                }
                // A mistake ends the set. roundLength 0 makes startRound reshuffle and redraw the
                // sequence for the new phase.
                phase++;
                clickCount = 0;
                roundLength = 0;
                // Phases run 1 to 10, so after the tenth set the cycle returns to the first.
                if (phase == 11) {
                    phase = 1;
                }
            }
            // Reached after a finished round or a mistake, never after a partial correct tap,
            // because that path returns earlier.
            runPhase();
        }
    }
    /**
     * Starts the first round after onResume, the only time the check label is clickable.
     */
    public void ontvCheckClick(View view) {
        runPhase();
    }
    /**
     * Stops everything that could call back into the activity or play audio, and releases the
     * pool. onResume rebuilds it, so a resumed game starts over from phase 1.
     */
    protected void onPause() {
        super.onPause();
        cancelAnimators();
        if(playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
        if(soundPool != null){
            soundPool.release();
            soundPool = null;
        }
    }
    /**
     * Each animator field stays null until its pulse first runs, hence the null check on each one.
     */
    public void cancelAnimators(){
        if(firstImageScaleX != null){firstImageScaleX.cancel();}
        if(firstImageScaleY != null){firstImageScaleY.cancel();}
        if(firstImageAlpha != null){firstImageAlpha.cancel();}
        if(firstLabelScaleX != null){firstLabelScaleX.cancel();}
        if(firstLabelScaleY != null){firstLabelScaleY.cancel();}
        if(firstLabelAlpha != null){firstLabelAlpha.cancel();}
        if(secondImageScaleX != null){secondImageScaleX.cancel();}
        if(secondImageScaleY != null){secondImageScaleY.cancel();}
        if(secondImageAlpha != null){secondImageAlpha.cancel();}
        if(secondLabelScaleX != null){secondLabelScaleX.cancel();}
        if(secondLabelScaleY != null){secondLabelScaleY.cancel();}
        if(secondLabelAlpha != null){secondLabelAlpha.cancel();}
        if(thirdImageScaleX != null){thirdImageScaleX.cancel();}
        if(thirdImageScaleY != null){thirdImageScaleY.cancel();}
        if(thirdImageAlpha != null){thirdImageAlpha.cancel();}
        if(thirdLabelScaleX != null){thirdLabelScaleX.cancel();}
        if(thirdLabelScaleY != null){thirdLabelScaleY.cancel();}
        if(thirdLabelAlpha != null){thirdLabelAlpha.cancel();}
        if(fourthImageScaleX != null){fourthImageScaleX.cancel();}
        if(fourthImageScaleY != null){fourthImageScaleY.cancel();}
        if(fourthImageAlpha != null){fourthImageAlpha.cancel();}
        if(fourthLabelScaleX != null){fourthLabelScaleX.cancel();}
        if(fourthLabelScaleY != null){fourthLabelScaleY.cancel();}
        if(fourthLabelAlpha != null){fourthLabelAlpha.cancel();}
    }
    /**
     * Resets the game to its start screen each time the activity becomes visible. It loads a fresh
     * sound pool, resets phase, scores and counters, hides the four labels and makes the check
     * label the only way to begin.
     */
    protected void onResume() {
        super.onResume();
        soundsLoaded = false;
        hideSystemUi();
        active = true;
        loadSounds();
        // Labels stay inert and hidden until the player taps the check label, which leads through
        // runPhase to showAnswerButtons.
        disableButtons();
        checkLabel.setText("Pulsa aquí para empezar");
        checkLabel.setClickable(true);
        phase = 1;
        roundLength = 0;
        clickCount = 0;
        sessionScore = 0;
        if (playbackTimer != null) {
            playbackTimer = null;
        }
        thirdLabel.setVisibility(View.INVISIBLE);
        fourthLabel.setVisibility(View.INVISIBLE);
        firstLabel.setVisibility(View.INVISIBLE);
        secondLabel.setVisibility(View.INVISIBLE);
    }
    /**
     * Binds the views and sets default state. The pool and the 20-slot sequence are placeholders
     * that startRound replaces before its first use, because onResume sets roundLength to 0.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secuencia_dra);
        rootView = (ViewGroup) findViewById(R.id.secuencia_dra);
        soundsLoaded = false;
        firstImage = (ImageView) findViewById(R.id.IV_0);
        firstLabel = (TextView) findViewById(R.id.tv_0);
        secondImage = (ImageView) findViewById(R.id.IV_1);
        secondLabel = (TextView) findViewById(R.id.tv_1);
        thirdImage = (ImageView) findViewById(R.id.IV_2);
        thirdLabel = (TextView) findViewById(R.id.tv_2);
        fourthImage = (ImageView) findViewById(R.id.IV_3);
        fourthLabel = (TextView) findViewById(R.id.tv_3);
        checkLabel = (TextView) findViewById(R.id.tvCheck);
        sessionScoreLabel = (TextView) findViewById(R.id.textViewPuntosSesion);
        roundScoreLabel = (TextView) findViewById(R.id.textViewPuntosRonda);
        sessionScore = 0;
        // onResume runs after this and sets phase to 1, so phase 0 is never used to pick a set.
        phase = 0;
        roundLength = 0;
        clickCount = 0;
        pressedLabel = null;
        playbackTimer = null;
        delayTimer = null;
        currentSyllable = "";
        expectedFourth = "";
        expectedThird = "";
        expectedSecond = "";
        expectedFirst = "";
        syllablePool = new String[]{"tra","dre","gri","glo"};
        shuffledOrder = new int[]{0,1,2,3};
        // Must keep 20 entries, since playback and tap checks index it modulo 20.
        sequence = new String[]{"tra","dre","gri","glo","tra","dre","gri","glo","tra","dre","gri","glo","tra","dre","gri","glo","tra","dre","gri","glo"};
        applyTextStyles();
    }
    /**
     * The help text states the rules: repeat the sequence, and each success adds a syllable next
     * time.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "¡Ejercita tu memoria! Repite la secuencia que muestra la pantalla pulsando las mismas sílabas. Si aciertas se añadirá una sílaba la siguiente vez. ¡Intenta conseguir 50 puntos en la sesión!", Toast.LENGTH_LONG).show();
    }
    /**
     * Clearing active first makes any remaining playback ticks silent and still while the activity
     * closes and returns to DraEntradaActivity.
     */
    public void onbtnVolverClick(View view) {
        active = false;
        startActivity(new Intent(this, DraEntradaActivity.class));
        finish();
    }
}
