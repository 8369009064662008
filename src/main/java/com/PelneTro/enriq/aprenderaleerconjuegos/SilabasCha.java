/*
 * Runs a syllable-matching game: a picture is shown above a 3x3 grid of syllables, and the player
 * taps, in any order, the syllables that spell the pictured word. Each level loader fills the grid
 * from a nine-syllable pool in shuffled index order, and each tap goes through onTVClick to
 * checkAnswer. checkAnswer places matching syllables into answer slots and compares their joined
 * text with the target word. A completed word adds a point, locks the grid and starts a two-second
 * timer whose finish calls enableCells, which uses level to pick the next of ten words in a cycle.
 * A SoundPool plays each tapped syllable with a flutter or drum cue; it is released in onPause and
 * rebuilt in onResume.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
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

/**
 * All game state lives in fields shared by every method, so the level loaders can only run after
 * onCreate has looked up the views and initArrays has given shuffledOrder its first value.
 */
public class SilabasCha extends AppCompatActivity {

    /**
     * Root view of the layout; hideSystemUi sets the pre-API-30 system UI flags on it.
     */
    private ViewGroup rootLayout;
    /**
     * The nine grid cells are found from the tv_r_c ids in onCreate, and showBoard fills them in
     * row-major order. targetView shows the slots typed so far, and selectedCell is the last
     * tapped cell, set by onTVClick before checkAnswer reads it.
     */
    TextView cell00,cell01,cell02,cell10,cell11,cell12,cell20,cell21,cell22,targetView,scoreView,selectedCell;
    /**
     * syllables is the target word in order; answerSlots holds four slots that are joined into
     * typedText; syllablePool holds nine candidates and boardSyllables is that pool in grid order.
     */
    String typedText,targetWord,selectedText,syllables[],answerSlots[],syllablePool[],boardSyllables[];
    /**
     * level is the number a loader stores and enableCells reads to choose the next loader;
     * loadedCount counts SoundPool load callbacks; shuffledOrder is the index permutation used by
     * fillBoard.
     */
    int score,level,loadedCount,shuffledOrder[];
    /**
     * soundsReady gates every play call, so taps made before the samples report loaded are silent.
     */
    boolean answerCorrect,soundsReady;
    ImageView targetImage;
    /**
     * Non-null only from a completed word until its timer finishes, which lets onPause cancel and
     * onResume restart a pending celebration.
     */
    CountDownTimer countDownTimer;
    /**
     * Sample IDs returned by SoundPool.load; play needs these IDs, not the raw resource IDs.
     */
    private int  noSound,cheSound, aSound, meSound ,tiSound ,chaSound ,chiSound ,choSound ,chuSound ,naSound ,leSound, teSound ,luSound ,
            haSound ,biSound ,peSound ,moSound ,laSound ,muSound ,loSound ,puSound ,seSound ,diSound ,foSound ,vuSound ,beSound, flutterSound, drumSound,
            plateSound;
    /**
     * Set to null in onPause, and onResume rebuilds it only in that case.
     */
    private SoundPool soundPool;

    /**
     * Called from onCreate to show zero and after each point in checkAnswer; for example, score 3
     * shows " puntos: 3".
     */
    private void updateScore(){
        scoreView.setText(" puntos: " + score );
    }

    /**
     * Runs once from onCreate, after the views are looked up, giving FontManager's font to the
     * nine cells, the score view and the target view.
     */
    private void applyFont() {

        FontManager.applyTextViewFont(this,cell00);
        FontManager.applyTextViewFont(this,cell01);
        FontManager.applyTextViewFont(this,cell02);
        FontManager.applyTextViewFont(this,cell10);
        FontManager.applyTextViewFont(this,cell11);
        FontManager.applyTextViewFont(this,cell12);
        FontManager.applyTextViewFont(this,cell20);
        FontManager.applyTextViewFont(this,cell21);
        FontManager.applyTextViewFont(this,cell22);
        FontManager.applyTextViewFont(this,scoreView);
        FontManager.applyTextViewFont(this,targetView);
    }

    /**
     * Scores one tap. With target "noche", tapping "che" matches at i=1, so slot 1 becomes "che"
     * and the display reads " ... che". Tapping "no" next fills slot 0, typedText becomes "noche"
     * and a point is scored. Tapping "cha" matches nothing, so the cell turns black and the drum
     * cue plays.
     */
    private void checkAnswer() {

        answerCorrect = false;

        // Once answerCorrect is set it stays true for the rest of the loop. A tap that matches no
        // position recolours the cell and plays the drum once, after the loop.
        for (int i = 0; i < syllables.length; i++) {

            if (syllables[i].equals(selectedText)) {
                answerCorrect = true;
                // The slot index is the syllable's position in the word, which lets taps arrive in
                // any order; tapping an already placed syllable again rewrites the same slot and
                // changes nothing.
                answerSlots[i] = selectedText;
                updateTargetText();
                selectedCell.setTextColor(0xf674d82d);
                playSyllableWithFlutter(selectedText);
            }

        }
        if (!answerCorrect) {
            selectedCell.setTextColor(Color.BLACK);
            playSyllableWithDrum(selectedText);
        }
        // The word check runs after every tap, wrong ones included. It compares the joined slots,
        // where updateTargetText has already blanked the unused slots, so a two-syllable word
        // matches once slots 0 and 1 are filled.
        if (typedText.equals(targetWord)) {
            score++;
            updateScore();
            // Locking the grid stops further taps from changing the slots or scoring again during
            // the two-second pause; enableCells unlocks it.
            cell00.setClickable(false);
            cell01.setClickable(false);
            cell02.setClickable(false);
            cell10.setClickable(false);
            cell11.setClickable(false);
            cell12.setClickable(false);
            cell20.setClickable(false);
            cell21.setClickable(false);
            cell22.setClickable(false);


            // Two seconds in total with a tick about every 500 ms, each tick playing the plate
            // sound if the samples are ready. The reference is kept in the field so onPause and
            // onResume can act on it.
            countDownTimer = new CountDownTimer(2000,500) {
                @Override
                public void onTick(long l) {
                    if (soundsReady) {
                        soundPool.play(plateSound,1, 1,0, 0,1);
                    }
                }

                @Override
                public void onFinish() {
                    // Loads the next word before the field is cleared. Clearing it afterwards
                    // keeps onResume from restarting a timer that has already finished.
                    enableCells();
                    if (countDownTimer!=null) {
                        countDownTimer.cancel();
                    }
                    if (countDownTimer!=null) {
                        countDownTimer=null;
                    }
                }
            }.start();
        }
    }

    /**
     * Blanks the slots past the word's length so no " ... " placeholder is left over, then shows
     * the joined slots. For a fresh two-syllable word the slots {" ... "," ... ","",""} display "
     * ...  ... ". The loaders replace answerSlots before calling this.
     */
    private void updateTargetText() {
        if (syllables.length == 3) {
            answerSlots[3] = "";
        }
        if (syllables.length == 2) {
            answerSlots [2] = "";
            answerSlots [3] = "";
        }
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < answerSlots.length; i++) {
            sb.append(answerSlots[i]);
        }
        typedText = sb.toString();
        targetView.setText(typedText);
    }

    /**
     * Loading is asynchronous: each load returns a sample ID at once, and the listener marks the
     * pool ready later. Because the play methods check soundsReady, nothing plays until the
     * listener has fired nine times.
     */
    private void loadSounds() {

        AudioAttributes aa = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(29)
                .setAudioAttributes(aa)
                .build();
        // Callbacks come once per load, so loadedCount reaches nine well before all 29 samples
        // have reported.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Every callback is counted, whatever its status value.
                loadedCount++;
                if (loadedCount >= 9) {
                    soundsReady = true;
                }
            }
        });

        noSound = soundPool.load(this, R.raw.nomm2, 1);
        cheSound = soundPool.load(this, R.raw.cheqqamp, 1);
        aSound = soundPool.load(this, R.raw.aqq2, 1);
        meSound = soundPool.load(this, R.raw.meqq2, 1);
        tiSound = soundPool.load(this, R.raw.tiqq3, 1);
        chaSound = soundPool.load(this, R.raw.chaqqamp, 1);
        chiSound = soundPool.load(this, R.raw.chiqqamp, 1);
        choSound = soundPool.load(this, R.raw.choqqamp, 1);
        chuSound = soundPool.load(this, R.raw.chuqqamp, 1);
        naSound = soundPool.load(this, R.raw.namm2, 1);
        leSound = soundPool.load(this, R.raw.leqq2, 1);
        teSound = soundPool.load(this, R.raw.teqq2, 1);
        luSound = soundPool.load(this, R.raw.luqq2, 1);
        // Uses the same raw resource as aSound, so "ha" and "a" play the same audio.
        haSound = soundPool.load(this, R.raw.aqq2, 1);
        biSound = soundPool.load(this, R.raw.bimm2, 1);
        peSound = soundPool.load(this, R.raw.peqq2, 1);
        moSound = soundPool.load(this, R.raw.moqq2, 1);
        laSound = soundPool.load(this, R.raw.laqq2, 1);
        muSound = soundPool.load(this, R.raw.muqq2, 1);
        loSound = soundPool.load(this, R.raw.loqq2, 1);
        puSound = soundPool.load(this, R.raw.puqq2, 1);
        seSound = soundPool.load(this, R.raw.semm2, 1);
        diSound = soundPool.load(this, R.raw.dimm2, 1);
        foSound = soundPool.load(this, R.raw.foqq2, 1);
        vuSound = soundPool.load(this, R.raw.bumm2, 1);
        beSound = soundPool.load(this, R.raw.bemm2, 1);
        flutterSound = soundPool.load(this, R.raw.flutter, 1);
        drumSound = soundPool.load(this, R.raw.tamborpequeno, 1);
        plateSound = soundPool.load(this, R.raw.platogrande, 1);

    }

    /**
     * shuffledOrder starts as the identity 0..8 because every loader shuffles the previous order;
     * without this, the first loader would pass null to the shuffle. The other arrays are replaced
     * by loadNocheLevel straight away.
     */
    private void initArrays() {

        shuffledOrder = new int[]{0,1,2, 3,4,5, 6,7,8};
        syllables = new String[] {"no","che"};
        answerSlots= new String[] {" ... "," ... "," ... "," ... "};
        syllablePool = new String[]{"no", "che","che","che","che","che","che","che","che"};
        boardSyllables = new String[]{"no", "che","che","che","che","che","che","che","che"};


    }

    /**
     * Runs when the celebration timer finishes. Each loader stores the number that selects its
     * successor here: level 1, stored by Noche, loads China, which stores 2, and level 10, stored
     * by Muchacho, loads Noche again. Any other value re-enables the cells but loads no word.
     */
    private void enableCells() {
        cell00.setClickable(true);
        cell01.setClickable(true);
        cell02.setClickable(true);
        cell10.setClickable(true);
        cell11.setClickable(true);
        cell12.setClickable(true);
        cell20.setClickable(true);
        cell21.setClickable(true);
        cell22.setClickable(true);

        if (level == 1) { loadChinaLevel(); }
        else if (level == 2) { loadLecheLevel(); }
        else if (level == 3) { loadTechoLevel(); }
        else if (level == 4) { loadLuchaLevel(); }
        else if (level == 5) { loadHachaLevel(); }
        else if (level == 6) { loadBichoLevel(); }
        else if (level == 7) { loadChupeteLevel(); }
        else if (level == 8) { loadMochilaLevel(); }
        else if (level == 9) { loadMuchachoLevel(); }
        else if (level == 10) { loadNocheLevel(); }

    }

    /**
     * Three-syllable word, so updateTargetText blanks only slot 3. It stores level 10, which sends
     * the next round back to loadNocheLevel.
     */
    private void loadMuchachoLevel() {
        level = 10;
        answerSlots= new String[] {" ... "," ... "," ... "," ... "};
        targetImage.setImageResource(R.drawable.ic_muchacho);
        syllables = new String[] {"mu","cha","cho"};
        syllablePool = new String[]{"mu", "cha","cho","che","chi","chu", "te", "na", "bi"};
        shuffledOrder = RandomPermutation.shuffleInts(shuffledOrder);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();

        fillBoard();
        showBoard();
        updateTargetText();

    }

    /**
     * Loaders all follow the same order. Reset the slots, set the picture, target syllables and
     * pool (target syllables listed first, then distractors), and shuffle the order. Then build
     * the word, fill and show the grid, and show the empty slots. Storing 2 makes Leche the next
     * word.
     */
    private void loadChinaLevel() {
        level = 2;
        answerSlots= new String[] {" ... "," ... "," ... "," ... "};
        targetImage.setImageResource(R.drawable.ic_china);
        syllables = new String[] {"chi","na"};
        syllablePool = new String[]{ "chi", "na","cha","che","cho","chu", "lo", "pu", "le"};
        // The shuffle is given the previous permutation, and fillBoard needs nine indices, each
        // from 0 to 8, or the pool lookup throws.
        shuffledOrder = RandomPermutation.shuffleInts(shuffledOrder);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        // For this level the joined word is "chi" + "na" = "china", the string checkAnswer
        // compares typedText against.
        targetWord = sb.toString();

        // fillBoard must come before showBoard, which reads boardSyllables, and updateTargetText
        // comes last because it reads the new syllables and the fresh answerSlots.
        fillBoard();
        showBoard();
        updateTargetText();

    }

    /**
     * Stores 3, so Techo follows.
     */
    private void loadLecheLevel() {
        level = 3;
        answerSlots= new String[] {" ... "," ... "," ... "," ... "};
        targetImage.setImageResource(R.drawable.ic_leche);
        syllables = new String[] {"le","che"};
        syllablePool = new String[]{"le", "che","cha","chi","cho","chu", "se", "di", "fo"};
        shuffledOrder = RandomPermutation.shuffleInts(shuffledOrder);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();

        fillBoard();
        showBoard();
        updateTargetText();

    }

    /**
     * Stores 4, so Lucha follows.
     */
    private void loadTechoLevel() {
        level = 4;
        answerSlots= new String[] {" ... "," ... "," ... "," ... "};
        targetImage.setImageResource(R.drawable.ic_techo);
        syllables = new String[] {"te","cho"};
        syllablePool = new String[]{"te","cho","cha","che","chi","chu", "vu", "ha", "be"};
        shuffledOrder = RandomPermutation.shuffleInts(shuffledOrder);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();

        fillBoard();
        showBoard();
        updateTargetText();
    }

    /**
     * Stores 5, so Hacha follows; the pool reuses "a", "me" and "ti" as distractors.
     */
    private void loadLuchaLevel() {
        level = 5;
        answerSlots= new String[] {" ... "," ... "," ... "," ... "};
        targetImage.setImageResource(R.drawable.ic_lucha);
        syllables = new String[] {"lu","cha"};
        syllablePool = new String[]{"lu","cha","che","chi","cho","chu", "a", "me", "ti"};
        shuffledOrder = RandomPermutation.shuffleInts(shuffledOrder);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();

        fillBoard();
        showBoard();
        updateTargetText();
    }

    /**
     * Stores 6, so Bicho follows. "ha" plays the same sample as "a".
     */
    private void loadHachaLevel() {
        level = 6;
        answerSlots= new String[] {" ... "," ... "," ... "," ... "};
        targetImage.setImageResource(R.drawable.ic_hacha);
        syllables = new String[] {"ha","cha"};
        syllablePool = new String[]{"ha","cha","che","chi","cho","chu", "lo", "pu", "na"};
        shuffledOrder = RandomPermutation.shuffleInts(shuffledOrder);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();

        fillBoard();
        showBoard();
        updateTargetText();
    }

    /**
     * Stores 7, so Chupete follows.
     */
    private void loadBichoLevel() {
        level = 7;
        answerSlots= new String[] {" ... "," ... "," ... "," ... "};
        targetImage.setImageResource(R.drawable.ic_bicho);
        syllables = new String[] {"bi","cho"};
        syllablePool = new String[]{"bi", "cho","cha","che","chi","chu", "se", "di", "fo"};
        shuffledOrder = RandomPermutation.shuffleInts(shuffledOrder);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();

        fillBoard();
        showBoard();
        updateTargetText();
    }

    /**
     * First three-syllable word in the cycle; it stores 8, so Mochila follows, and the target text
     * shows three slots.
     */
    private void loadChupeteLevel() {
        level = 8;
        answerSlots= new String[] {" ... "," ... "," ... "," ... "};
        targetImage.setImageResource(R.drawable.ic_chupete);
        syllables = new String[] {"chu","pe","te"};
        syllablePool = new String[]{"chu", "pe", "te", "cha","che","chi","cho", "vu", "ha"};
        shuffledOrder = RandomPermutation.shuffleInts(shuffledOrder);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();

        fillBoard();
        showBoard();
        updateTargetText();
    }

    /**
     * Stores 9, so Muchacho follows.
     */
    private void loadMochilaLevel() {
        level = 9;
        answerSlots= new String[] {" ... "," ... "," ... "," ... "};
        targetImage.setImageResource(R.drawable.ic_mochila);
        syllables = new String[] {"mo","chi","la"};
        syllablePool = new String[]{"mo", "chi", "la","cha","che","cho","chu", "be", "le"};
        shuffledOrder = RandomPermutation.shuffleInts(shuffledOrder);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();

        fillBoard();
        showBoard();
        updateTargetText();
    }


    /**
     * Cell k gets syllablePool[shuffledOrder[k]]; if shuffledOrder begins {4,0,...}, cell 0 shows
     * pool entry 4 and cell 1 shows entry 0.
     */
    private void fillBoard() {
        boardSyllables = new String[]
                {syllablePool[shuffledOrder[0]], syllablePool[shuffledOrder[1]], syllablePool[shuffledOrder[2]],
                        syllablePool[shuffledOrder[3]], syllablePool[shuffledOrder[4]],syllablePool[shuffledOrder[5]],
                        syllablePool[shuffledOrder[6]],syllablePool[shuffledOrder[7]],syllablePool[shuffledOrder[8]]
                };
    }


    /**
     * Index k maps to row k/3 and column k%3. Resetting every cell to one colour clears the match
     * and miss colours that checkAnswer left on the previous word.
     */
    private void showBoard() {

        cell00.setText(boardSyllables[0]);
        cell01.setText(boardSyllables[1]);
        cell02.setText(boardSyllables[2]);
        cell10.setText(boardSyllables[3]);
        cell11.setText(boardSyllables[4]);
        cell12.setText(boardSyllables[5]);
        cell20.setText(boardSyllables[6]);
        cell21.setText(boardSyllables[7]);
        cell22.setText(boardSyllables[8]);

        cell00.setTextColor(0xffdd8f3c);
        cell01.setTextColor(0xffdd8f3c);
        cell02.setTextColor(0xffdd8f3c);
        cell10.setTextColor(0xffdd8f3c);
        cell11.setTextColor(0xffdd8f3c);
        cell12.setTextColor(0xffdd8f3c);
        cell20.setTextColor(0xffdd8f3c);
        cell21.setTextColor(0xffdd8f3c);
        cell22.setTextColor(0xffdd8f3c);
    }

    /**
     * Called from onResume so the bars are hidden again each time the activity returns. Below API
     * 30 it sets sticky immersive flags on rootLayout. From API 30 on, content is drawn behind the
     * bars, which are then hidden and come back briefly on a swipe.
     */
    private void hideSystemUi() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) { getSupportActionBar().hide();}
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        } else {
            getWindow().setDecorFitsSystemWindows(false);

            WindowInsetsController ic = getWindow().getInsetsController();
            if (ic != null) {
                ic.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                ic.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {getSupportActionBar().hide(); }
        }

    }

    /**
     * Plays the tapped syllable at full volume with the flutter cue at 0.3 volume, neither
     * looping, at normal rate. A syllable with no case plays nothing. Every syllable in the ten
     * pools has a case here and in playSyllableWithDrum, so a syllable added to a pool needs a
     * case in both. Exceptions, such as a call while soundPool is null, are swallowed.
     */
    private void playSyllableWithFlutter(String s){
        try {
            if (soundsReady) {
                switch (s) {
                    case "no":
                        soundPool.play(noSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "che":
                        soundPool.play(cheSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "a":
                        soundPool.play(aSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "me":
                        soundPool.play(meSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "ti":
                        soundPool.play(tiSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "cha":
                        soundPool.play(chaSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "chi":
                        soundPool.play(chiSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "cho":
                        soundPool.play(choSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "chu":
                        soundPool.play(chuSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "na":
                        soundPool.play(naSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "le":
                        soundPool.play(leSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "te":
                        soundPool.play(teSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "lu":
                        soundPool.play(luSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "ha":
                        soundPool.play(haSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "bi":
                        soundPool.play(biSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "pe":
                        soundPool.play(peSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "mo":
                        soundPool.play(moSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "la":
                        soundPool.play(laSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "mu":
                        soundPool.play(muSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "lo":
                        soundPool.play(loSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "pu":
                        soundPool.play(puSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "se":
                        soundPool.play(seSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "di":
                        soundPool.play(diSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "fo":
                        soundPool.play(foSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "vu":
                        soundPool.play(vuSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "be":
                        soundPool.play(beSound, 1, 1, 0, 0, 1);
                        soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                }
            }
        } catch (Exception e){

        }
    }

    /**
     * Same syllable table as playSyllableWithFlutter but mixed with the drum cue; checkAnswer uses
     * it for taps that match no target syllable.
     */
    private void playSyllableWithDrum(String s){

        try {
            if (soundsReady) {
                switch (s) {
                    case "no":
                        soundPool.play(noSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "che":
                        soundPool.play(cheSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "a":
                        soundPool.play(aSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "me":
                        soundPool.play(meSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "ti":
                        soundPool.play(tiSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "cha":
                        soundPool.play(chaSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "chi":
                        soundPool.play(chiSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "cho":
                        soundPool.play(choSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "chu":
                        soundPool.play(chuSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "na":
                        soundPool.play(naSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "le":
                        soundPool.play(leSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "te":
                        soundPool.play(teSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "lu":
                        soundPool.play(luSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "ha":
                        soundPool.play(haSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "bi":
                        soundPool.play(biSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "pe":
                        soundPool.play(peSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "mo":
                        soundPool.play(moSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "la":
                        soundPool.play(laSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "mu":
                        soundPool.play(muSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "lo":
                        soundPool.play(loSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "pu":
                        soundPool.play(puSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "se":
                        soundPool.play(seSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "di":
                        soundPool.play(diSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "fo":
                        soundPool.play(foSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "vu":
                        soundPool.play(vuSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "be":
                        soundPool.play(beSound, 1, 1, 0, 0, 1);
                        soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                }
            }
        } catch (Exception e){
        }
    }

    /**
     * First word of the cycle, called from onCreate; it stores 1, so China follows. Unlike the
     * other loaders it is public.
     */
    public void loadNocheLevel() {
        level = 1;
        answerSlots= new String[] {" ... "," ... "," ... "," ... "};
        targetImage.setImageResource(R.drawable.ic_noche);
        syllables = new String[] {"no","che"};
        syllablePool = new String[]{"no", "che", "a", "me", "ti", "cha","chi","cho","chu"};
        shuffledOrder = RandomPermutation.shuffleInts(shuffledOrder);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();

        fillBoard();
        showBoard();
        updateTargetText();
    }

    /**
     * The order matters: setContentView must come before the lookups, and loading starts early so
     * samples can arrive while the board is built. initArrays must run before loadNocheLevel,
     * which shuffles shuffledOrder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.silabas_cha);
        rootLayout = (ViewGroup) findViewById(R.id.silabas_cha);

        soundsReady = false;
        loadedCount =0;

        targetImage = (ImageView) findViewById(R.id.imageViewTarget);
        cell00 =  (TextView) findViewById(R.id.tv_0_0);
        cell01 =  (TextView) findViewById(R.id.tv_0_1);
        cell02 =  (TextView) findViewById(R.id.tv_0_2);
        cell10 =  (TextView) findViewById(R.id.tv_1_0);
        cell11 =  (TextView) findViewById(R.id.tv_1_1);
        cell12 =  (TextView) findViewById(R.id.tv_1_2);
        cell20 =  (TextView) findViewById(R.id.tv_2_0);
        cell21 =  (TextView) findViewById(R.id.tv_2_1);
        cell22 =  (TextView) findViewById(R.id.tv_2_2);

        targetView = (TextView) findViewById(R.id.tv_target);
        scoreView = (TextView) findViewById(R.id.textViewPuntos);
        selectedCell = null;
        score=0;
        level = 0;
        selectedText="";
        typedText="";
        targetWord="";
        updateScore();
        answerCorrect = false;
        countDownTimer=null;

        loadSounds();
        initArrays();
        applyFont();
        loadNocheLevel();

    }

    /**
     * The timer is cancelled but its reference is kept, so onResume can restart a celebration that
     * was interrupted. Setting soundPool to null after releasing it tells onResume to build a new
     * pool.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        soundPool.release();
        soundPool=null;
    }

    /**
     * Plays stay off until the loaded count reaches nine again. start() on the timer restarts the
     * full two-second countdown, so the plate ticks and the move to the next word come after the
     * pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        soundsReady = false;
        loadedCount = 0;
        hideSystemUi();
        if (soundPool == null) {
            loadSounds();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    /**
     * The tapped view is cast to TextView, and its current text becomes the selection that
     * checkAnswer matches against the target syllables; a null view is ignored.
     */
    public void onTVClick(View view) {
        if (view != null) {
            selectedCell=(TextView)view;
            selectedText=selectedCell.getText().toString();
            checkAnswer();
        }
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las sílabas que componen la palabra que describe la imagen. ¡Intenta conseguir 30 puntos!", Toast.LENGTH_LONG).show();
    }

    /**
     * finish() takes this activity off the back stack after the entry screen starts, and onPause
     * then releases the sound pool.
     */
    public void onbtnVolverClick(View view) {
        Intent i = new Intent(this, ChaEntradaActivity.class);
        startActivity(i);
        finish();
    }

}
