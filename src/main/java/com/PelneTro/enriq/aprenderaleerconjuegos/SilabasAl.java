/*
 * Runs a syllable-picking word game: each level shows a picture and a 3x3 grid of nine syllables,
 * and the player taps the ones that spell the pictured word. A level loader fills syllables,
 * syllablePool and a shuffled choiceOrder and builds targetWord, then shuffleChoices, showChoices
 * and showBuiltWord draw the grid and the partly built word. Each tap goes through onTVClick to
 * checkAnswer, which fills answerSlots and plays the syllable with a flutter or a drum. A
 * completed word scores a point and starts a two-second timer whose onFinish re-enables the grid
 * and loads the next level, wrapping from 10 to 1. The SoundPool is built in onCreate, released in
 * onPause and rebuilt in onResume, and all these steps share the activity's fields.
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

public class SilabasAl extends AppCompatActivity {

    /**
     * The nine cells are named by grid row and column, so cell12 is row 1, column 2, matching the
     * tv_r_c ids. selectedCell holds the cell most recently tapped and is null until the first
     * tap.
     */
    TextView cell00,cell01,cell02,cell10,cell11,cell12,cell20,cell21,cell22,scoreLabel,targetLabel,selectedCell;

    ImageView targetImage;

    /**
     * level is the number of the level on screen, 1 to 10 once onCreate has finished; enableCells
     * reads it to pick the next loader.
     */
    int score,level;

    /**
     * syllables is the word in reading order. syllablePool holds nine candidates with the word's
     * syllables first, so they are always among the choices. choices is that pool in shuffled
     * display order. answerSlots has four entries, one per possible syllable position, filled as
     * the player finds them.
     */
    String[] choices,syllables,answerSlots,syllablePool;

    /**
     * A permutation of 0 to 8; entry k tells which pool index is shown in the k-th grid cell.
     */
    int[] choiceOrder;

    /**
     * builtWord is the concatenation of answerSlots made by showBuiltWord, and targetWord is the
     * concatenation of syllables; the level is won when the two are equal.
     */
    String selectedSyllable,builtWord,targetWord;

    /**
     * Set during checkAnswer when the tapped syllable filled at least one slot.
     */
    boolean answerCorrect;

    /**
     * Non-null only from a completed word until the end of its two-second pause; onPause and
     * onResume test it to decide whether a level advance is pending.
     */
    CountDownTimer countdownTimer;

    private ViewGroup rootLayout;

    private SoundPool soundPool;

    /**
     * soundsReady gates every play call; soundsLoaded counts load callbacks since the last reset.
     */
    boolean soundsReady;

    int soundsLoaded;

    /**
     * Sample IDs returned by SoundPool.load; they belong to the pool that produced them, so
     * loadSounds reassigns every one each time it builds a new pool.
     */
    private int soundDo,soundBu,soundDa,soundDe,soundDi,soundEl,soundEm,soundEn,
            soundIn,soundA,soundNo,soundTi,soundMa,soundUl,soundSa,soundMi,soundIs,soundLa;
    private int drumSound,flutterSound,cymbalSound;

    private int soundCa,soundEs,soundLe,soundOn,soundRa,soundAs,soundAl,soundO;


    /**
     * Called from onCreate and after each completed word. score is set to zero only in onCreate,
     * so it keeps growing across the wrap from level 10 back to level 1.
     */
    private void updateScore() {
        scoreLabel.setText(" puntos: " + score);
    }

    /**
     * Covers the nine cells and both labels. It is called once from onCreate because the same
     * views last for the activity's life.
     */
    private void applyStyling() {

        FontManager.applyTextViewFont(this, cell00);
        FontManager.applyTextViewFont(this, cell01);
        FontManager.applyTextViewFont(this, cell02);
        FontManager.applyTextViewFont(this, cell10);
        FontManager.applyTextViewFont(this, cell11);
        FontManager.applyTextViewFont(this, cell12);
        FontManager.applyTextViewFont(this, cell20);
        FontManager.applyTextViewFont(this, cell21);
        FontManager.applyTextViewFont(this, cell22);
        FontManager.applyTextViewFont(this, scoreLabel);
        FontManager.applyTextViewFont(this, targetLabel);

    }

    /**
     * Walks every syllable position instead of stopping at the first hit, so a word holding the
     * same syllable twice would have both slots filled by one tap. Each hit rebuilds the shown
     * word, gives the tapped cell the match color and plays the syllable with a flutter.
     */
    private void checkAnswer() {

        answerCorrect=false;
        for (int i=0;i<syllables.length;i++){
            if(syllables[i]==selectedSyllable){
                answerCorrect=true;
                answerSlots[i]=selectedSyllable;
                showBuiltWord();
                selectedCell.setTextColor(0xF674D82D);
                playSyllableSound(selectedSyllable);
            }
        }
        // This branch runs only when no position of the word matched the selection.
        if(answerCorrect ==false) {
            selectedCell.setTextColor(Color.BLACK);
            playSyllableWithDrum(selectedSyllable);
        }

        // Tracing level 2 ("is","la"): after tapping is and then la, answerSlots is
        // ["is","la","",""] and builtWord is "isla", equal to targetWord, so this block runs.
        // After only the first tap builtWord is "is ... ", and it does not.
        if(targetWord.equals(builtWord)){
            score=score+1;
            updateScore();

            // All nine cells stop taking taps during the pause, so extra taps cannot change
            // answerSlots or score before the next level replaces them.
            cell00.setClickable(false);
            cell01.setClickable(false);
            cell02.setClickable(false);
            cell10.setClickable(false);
            cell11.setClickable(false);
            cell12.setClickable(false);
            cell20.setClickable(false);
            cell21.setClickable(false);
            cell22.setClickable(false);

            // 2000 ms in all with a tick about every 500 ms, so the cymbal sounds a few times.
            // Each tick checks soundsReady because onPause and onResume may have released and
            // rebuilt the pool in the meantime.
            countdownTimer = new CountDownTimer(2000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (soundsReady) {
                        soundPool.play(cymbalSound, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }

                @Override
                public void onFinish() {
                    // enableCells both unlocks the grid and loads the next level, so the level
                    // only changes here, after the pause.
                    enableCells();

                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }

                    // Clearing the reference stops onPause and onResume from cancelling or
                    // restarting a timer that has already finished.
                    if (countdownTimer != null) {
                        countdownTimer = null;
                    }

                }
            }.start();

        }

    }

    /**
     * The four slots start as " ... " placeholders. Setting the slots past the word's length to ""
     * means they add nothing to builtWord, so only the used slots can keep it from equalling
     * targetWord. A four-syllable word clears none. The clearing repeats on every call, so no
     * separate setup step is needed.
     */
    private void showBuiltWord() {

        if(syllables.length==3)
            answerSlots[3]="";
        if(syllables.length==2) {
            answerSlots[2] = "";
            answerSlots[3] = "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < answerSlots.length; i++) {
            sb.append(answerSlots[i]);
        }
        builtWord = sb.toString();

        // Unfound syllables stay visible as placeholders. In level 5, with sa and da found, the
        // label reads " ... sa ... da".
        targetLabel.setText(builtWord);

    }

    /**
     * Builds a new pool and loads 29 samples, 26 syllables and three effects. onPause releases the
     * pool, so onResume calls this again whenever the pool is null.
     */
    private void loadSounds() {

        // Configuración de SoundPool
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Allows up to 29 simultaneous streams, the same as the number of samples loaded.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(29)
                .setAudioAttributes(audioAttributes)
                .build();

        // Se considera listo tras cargar los primeros 9 sonidos
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Every callback raises the count, whatever its status, and readiness is declared
                // at 9, while later samples may still be loading.
                soundsLoaded++;
                if (soundsLoaded >= 9) {
                    soundsReady = true;
                }
            }
        });

        // Sílabas
        soundAl = soundPool.load(this,R.raw.alqqamp,1);
        soundDe = soundPool.load(this,R.raw.demm2,1);
        soundA = soundPool.load(this,R.raw.aqq2,1);
        soundIs = soundPool.load(this,R.raw.isqqamp,1);
        soundLa = soundPool.load(this,R.raw.laqq2,1);
        soundEm = soundPool.load(this,R.raw.emqqamp,1);
        soundBu = soundPool.load(this,R.raw.bumm2,1);
        soundDo = soundPool.load(this,R.raw.domm2,1);
        soundMi = soundPool.load(this,R.raw.miqq2,1);
        soundEl = soundPool.load(this,R.raw.elqqamp,1);
        soundEn = soundPool.load(this,R.raw.enqqamp,1);
        soundSa = soundPool.load(this,R.raw.samm2,1);
        soundDa = soundPool.load(this,R.raw.damm2,1);
        soundUl = soundPool.load(this,R.raw.ulqqamp,1);
        soundTi = soundPool.load(this,R.raw.tiqq3,1);
        soundMa = soundPool.load(this,R.raw.maqq2,1);
        soundIn = soundPool.load(this,R.raw.inqqamp,1);
        soundDi = soundPool.load(this,R.raw.dimm2,1);
        soundO = soundPool.load(this,R.raw.oqq2,1);
        soundEs = soundPool.load(this,R.raw.esqqamp,1);
        soundCa = soundPool.load(this,R.raw.caqqamp,1);
        soundLe = soundPool.load(this,R.raw.leqq2,1);
        soundRa = soundPool.load(this,R.raw.araqqamp,1);
        soundOn = soundPool.load(this,R.raw.onqqamp,1);
        soundAs = soundPool.load(this,R.raw.asqqamp,1);
        soundNo = soundPool.load(this,R.raw.nomm2,1);

        // Efectos
        flutterSound = soundPool.load(this,R.raw.flutter,1);
        drumSound  = soundPool.load(this,R.raw.tamborpequeno,1);
        cymbalSound  = soundPool.load(this,R.raw.platogrande,1);
    }

    /**
     * Gives choiceOrder its starting order 0 to 8, which the first loadLevel1 passes to the
     * shuffle, so this must run before it. loadLevel1 replaces the other arrays set here before
     * anything reads them.
     */
    private void initData() {

        choiceOrder = new int[] {0,1,2,3,4,5,6,7,8};
        syllables = new String[] {"no","che"};
        answerSlots = new String[] {" ... ", " ... ", " ... ", " ... "};
        choices = new String[] {"no", "che", "che", "che","che", "che", "che", "che","che"};
        syllablePool = new String[] {"no", "che", "che", "che","che", "che", "che", "che","che"};

    }

    /**
     * Each loader keeps the same order. It resets the four slots, sets the image and syllables,
     * and puts the word's syllables at the front of a nine-entry pool. Then it reshuffles
     * choiceOrder, joins the syllables into targetWord (here "aldea"), and fills and draws the
     * grid and the placeholder word. shuffleChoices needs the new pool and showBuiltWord the new
     * syllables. enableCells also calls this after level 10.
     */
    public void loadLevel1() {

        level=1;
        answerSlots = new String[] {" ... ", " ... ", " ... ", " ... "};
        targetImage.setImageResource(R.drawable.ic_aldea);
        syllables = new String[] {"al", "de","a"};
        syllablePool = new String[]{"al", "de","a", "is", "la", "em", "bu", "do", "mi"};
        // The previous permutation is passed back in, so each level's layout starts from the last
        // one rather than from 0 to 8.
        choiceOrder = RandomPermutation.shuffleInts(choiceOrder);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();
        shuffleChoices();
        showChoices();
        showBuiltWord();

    }

    /**
     * Two syllables, so showBuiltWord clears slots 2 and 3; targetWord becomes "isla".
     */
    private void loadLevel2() {

        level=2;
        answerSlots = new String[] {" ... ", " ... ", " ... ", " ... "};
        targetImage.setImageResource(R.drawable.ic_isla);
        syllables = new String[] {"is", "la"};
        syllablePool = new String[]{"is", "la", "el", "en", "sa","da","ul","ti","ma"};
        choiceOrder = RandomPermutation.shuffleInts(choiceOrder);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();
        shuffleChoices();
        showChoices();
        showBuiltWord();

    }

    /**
     * Three syllables; only slot 3 is cleared and targetWord becomes "embudo".
     */
    private void loadLevel3() {

        level=3;
        answerSlots = new String[] {" ... ", " ... ", " ... ", " ... "};
        targetImage.setImageResource(R.drawable.ic_embudo);
        syllables = new String[] {"em", "bu","do"};
        syllablePool = new String[]{"em", "bu","do", "in", "di", "o", "es", "ca", "le"};
        choiceOrder = RandomPermutation.shuffleInts(choiceOrder);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();
        shuffleChoices();
        showChoices();
        showBuiltWord();

    }

    private void loadLevel4() {

        level=4;
        answerSlots = new String[] {" ... ", " ... ", " ... ", " ... "};
        targetImage.setImageResource(R.drawable.ic_miel);
        syllables = new String[] {"mi", "el"};
        syllablePool = new String[]{"mi", "el","ra", "ca", "no","on", "as", "ti", "al"};
        choiceOrder = RandomPermutation.shuffleInts(choiceOrder);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();
        shuffleChoices();
        showChoices();
        showBuiltWord();

    }

    /**
     * Four syllables use all four slots, so showBuiltWord clears none.
     */
    private void loadLevel5() {

        level=5;
        answerSlots = new String[] {" ... ", " ... ", " ... ", " ... "};
        targetImage.setImageResource(R.drawable.ic_ensalada);
        syllables = new String[] {"en", "sa","la","da"};
        syllablePool = new String[]{"en", "sa","la","da", "de", "a", "is", "em", "bu"};
        choiceOrder = RandomPermutation.shuffleInts(choiceOrder);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();
        shuffleChoices();
        showChoices();
        showBuiltWord();

    }

    /**
     * The first syllable has an accented ú written as a Unicode escape. The same escape is a case
     * label in both sound switches, so the tapped text can select soundUl.
     */
    private void loadLevel6() {

        level=6;
        answerSlots = new String[] {" ... ", " ... ", " ... ", " ... "};
        targetImage.setImageResource(R.drawable.ic_ultima);
        syllables = new String[] {"\u00FAl", "ti","ma"};
        syllablePool = new String[]{"\u00FAl", "ti","ma", "do", "mi", "el", "en", "sa", "la"};
        choiceOrder = RandomPermutation.shuffleInts(choiceOrder);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();
        shuffleChoices();
        showChoices();
        showBuiltWord();

    }

    /**
     * Three syllables; targetWord becomes "indio".
     */
    private void loadLevel7() {

        level=7;
        answerSlots = new String[] {" ... ", " ... ", " ... ", " ... "};
        targetImage.setImageResource(R.drawable.ic_indio);
        syllables = new String[] {"in", "di","o"};
        syllablePool = new String[]{"in", "di","o", "da", "ul", "ti", "ma", "es", "ca"};
        choiceOrder = RandomPermutation.shuffleInts(choiceOrder);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();
        shuffleChoices();
        showChoices();
        showBuiltWord();

    }

    /**
     * Another four-syllable word, using all four slots.
     */
    private void loadLevel8() {

        level=8;
        answerSlots = new String[] {" ... ", " ... ", " ... ", " ... "};
        targetImage.setImageResource(R.drawable.ic_escalera);
        syllables = new String[] {"es", "ca","le","ra"};
        syllablePool = new String[]{"es", "ca","le","ra", "al", "mi", "on","as","no"};
        choiceOrder = RandomPermutation.shuffleInts(choiceOrder);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();
        shuffleChoices();
        showChoices();
        showBuiltWord();

    }

    /**
     * The last syllable uses the accented ó escape, which both sound switches map to soundOn.
     */
    private void loadLevel9() {

        level=9;
        answerSlots = new String[] {" ... ", " ... ", " ... ", " ... "};
        targetImage.setImageResource(R.drawable.ic_camion);
        syllables = new String[] {"ca", "mi","\u00F3n"};
        syllablePool = new String[]{"ca", "mi","\u00F3n","al", "de", "a", "is", "la", "em"};
        choiceOrder = RandomPermutation.shuffleInts(choiceOrder);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();
        shuffleChoices();
        showChoices();
        showBuiltWord();

    }

    /**
     * Two syllables; targetWord becomes "asno".
     */
    private void loadLevel10() {

        level=10;
        answerSlots = new String[] {" ... ", " ... ", " ... ", " ... "};
        targetImage.setImageResource(R.drawable.ic_asno);
        syllables = new String[] {"as", "no"};
        syllablePool = new String[]{"as", "no","bu", "do", "mi", "el", "en", "sa", "la"};
        choiceOrder = RandomPermutation.shuffleInts(choiceOrder);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < syllables.length; i++) {
            sb.append(syllables[i]);
        }
        targetWord = sb.toString();
        shuffleChoices();
        showChoices();
        showBuiltWord();

    }

    /**
     * Entry k of choices is syllablePool[choiceOrder[k]]. With choiceOrder beginning [4,0,...],
     * cell00 shows pool entry 4 and cell01 shows the word's first syllable. It needs a nine-entry
     * pool and a permutation of 0 to 8; otherwise entries repeat or an index runs out of range.
     */
    private void shuffleChoices() {
        choices= new String[]{
                syllablePool[choiceOrder[0]],
                syllablePool[choiceOrder[1]],
                syllablePool[choiceOrder[2]],
                syllablePool[choiceOrder[3]],
                syllablePool[choiceOrder[4]],
                syllablePool[choiceOrder[5]],
                syllablePool[choiceOrder[6]],
                syllablePool[choiceOrder[7]],
                syllablePool[choiceOrder[8]]
        };
    }

    /**
     * Cells are filled in row order, with choices[0..2] in row 0 and so on. Resetting every text
     * color clears the match and miss colors left by the previous level.
     */
    private void showChoices() {

        cell00.setText(choices[0]);
        cell01.setText(choices[1]);
        cell02.setText(choices[2]);
        cell10.setText(choices[3]);
        cell11.setText(choices[4]);
        cell12.setText(choices[5]);
        cell20.setText(choices[6]);
        cell21.setText(choices[7]);
        cell22.setText(choices[8]);

        cell00.setTextColor(0xFFDD8F3C);
        cell01.setTextColor(0xFFDD8F3C);
        cell02.setTextColor(0xFFDD8F3C);
        cell10.setTextColor(0xFFDD8F3C);
        cell11.setTextColor(0xFFDD8F3C);
        cell12.setTextColor(0xFFDD8F3C);
        cell20.setTextColor(0xFFDD8F3C);
        cell21.setTextColor(0xFFDD8F3C);
        cell22.setTextColor(0xFFDD8F3C);

    }

    /**
     * Runs from onResume, so the bars are hidden again each time the activity returns. Below API
     * 30 it sets system UI flags on the root layout. From API 30 it lets content lay out behind
     * the bars, hides both bars, and lets a swipe show them briefly.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Para Android 10 y versiones anteriores
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        } else {
            // Para Android 11 y superiores
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(
                        WindowInsets.Type.statusBars()
                                | WindowInsets.Type.navigationBars()
                );
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    /**
     * Plays the syllable at full volume with the flutter at 0.3. Nothing plays until soundsReady,
     * and text matching no case plays nothing. Exceptions from the pool are swallowed, so sound
     * never interrupts the game.
     */
    private void playSyllableSound(String syllable) {
        try {
            if (soundsReady) {
                switch (syllable) {
                    case "al": soundPool.play(soundAl, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "de": soundPool.play(soundDe, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "a": soundPool.play(soundA, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "is": soundPool.play(soundIs, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "la": soundPool.play(soundLa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "em": soundPool.play(soundEm, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "bu": soundPool.play(soundBu, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "do": soundPool.play(soundDo, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "mi": soundPool.play(soundMi, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "el": soundPool.play(soundEl, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "en": soundPool.play(soundEn, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "sa": soundPool.play(soundSa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "da": soundPool.play(soundDa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "\u00FAl": soundPool.play(soundUl, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "ti": soundPool.play(soundTi, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "ma": soundPool.play(soundMa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "in": soundPool.play(soundIn, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "di": soundPool.play(soundDi, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "o": soundPool.play(soundO, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "es": soundPool.play(soundEs, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "ca": soundPool.play(soundCa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "le": soundPool.play(soundLe, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "ra": soundPool.play(soundRa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "\u00F3n": soundPool.play(soundOn, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "as": soundPool.play(soundAs, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "no": soundPool.play(soundNo, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(flutterSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                }
            }
        } catch (Exception e) {
            // Ignorar errores de sonido
        }
    }

    /**
     * Same shape as playSyllableSound, but with the drum; checkAnswer calls it for a tap that
     * filled no slot.
     */
    private void playSyllableWithDrum(String syllable) {
        try {
            if (soundsReady) {
                switch (syllable) {
                    case "al": soundPool.play(soundAl, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "de": soundPool.play(soundDe, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "a": soundPool.play(soundA, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "is": soundPool.play(soundIs, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "la": soundPool.play(soundLa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "em": soundPool.play(soundEm, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "bu": soundPool.play(soundBu, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "do": soundPool.play(soundDo, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "mi": soundPool.play(soundMi, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "el": soundPool.play(soundEl, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "en": soundPool.play(soundEn, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "sa": soundPool.play(soundSa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "da": soundPool.play(soundDa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "\u00FAl": soundPool.play(soundUl, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    // Unlike the flutter switch, this one also accepts unaccented "ul" and "on".
                    // They appear only as distractors in the pools of levels 4, 7 and 8 and are
                    // never part of a level's word, so they can only reach this path.
                    case "ul": soundPool.play(soundUl, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "ti": soundPool.play(soundTi, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "ma": soundPool.play(soundMa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "in": soundPool.play(soundIn, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "di": soundPool.play(soundDi, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "o": soundPool.play(soundO, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "es": soundPool.play(soundEs, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "ca": soundPool.play(soundCa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "le": soundPool.play(soundLe, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "ra": soundPool.play(soundRa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "\u00F3n": soundPool.play(soundOn, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "on": soundPool.play(soundOn, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "as": soundPool.play(soundAs, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                    case "no": soundPool.play(soundNo, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(drumSound, 0.3f, 0.3f, 0, 0, 1.0f); break;
                }
            }
        } catch (Exception e) {
            // Ignorar errores de sonido
        }
    }

    /**
     * Order matters here. The views are bound before updateScore and the loaders use them, and
     * initData runs before loadLevel1 so choiceOrder exists. loadSounds creates the pool that
     * onPause later releases.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.silabas_cha);

        rootLayout = findViewById(R.id.silabas_cha);

        soundsReady=false;
        soundsLoaded =0;

        // Assign all views
        targetImage = findViewById(R.id.imageViewTarget);

        cell00=findViewById(R.id.tv_0_0);
        cell01=findViewById(R.id.tv_0_1);
        cell02=findViewById(R.id.tv_0_2);
        cell10=findViewById(R.id.tv_1_0);
        cell11=findViewById(R.id.tv_1_1);
        cell12=findViewById(R.id.tv_1_2);
        cell20=findViewById(R.id.tv_2_0);
        cell21=findViewById(R.id.tv_2_1);
        cell22=findViewById(R.id.tv_2_2);

        targetLabel=findViewById(R.id.tv_target);
        scoreLabel=findViewById(R.id.textViewPuntos);

        selectedCell=null;
        score=0;
        level=0;
        selectedSyllable="";
        builtWord="";
        targetWord="";
        updateScore();
        answerCorrect=false;
        countdownTimer=null;

        // Load sounds and initialize data
        loadSounds();
        initData();

        applyStyling();

        loadLevel1();

    }

    /**
     * Releasing the pool frees every sample, so all sound IDs must be reassigned by loadSounds
     * after resume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // A pending level-advance timer is cancelled here, so its onFinish does not run while the
        // activity is paused. onResume starts it again.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // The released pool cannot be used again; setting the field to null is what makes onResume
        // rebuild it.
        soundPool.release();
        soundPool = null;

    }

    /**
     * Runs after onCreate on first launch as well as after every pause, and resets the readiness
     * counters each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        soundsReady=false;
        soundsLoaded =0;

        hideSystemBars();

        if (soundPool==null) {
            loadSounds();
        }

        // start on a cancelled CountDownTimer runs the full two seconds again rather than
        // continuing where it stopped.
        if (countdownTimer != null) {
            countdownTimer.start();
        }

    }

    /**
     * Runs only from the timer's onFinish. It moves level up by one, and level 10 returns to level
     * 1; if level were 0, no loader would run.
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

        if (level==1) {
            loadLevel2();
        }
        else if(level==2) {
            loadLevel3();
        }
        else if (level==3) {
            loadLevel4();
        }
        else if (level==4) {
            loadLevel5();
        }
        else if (level==5) {
            loadLevel6();
        }
        else if (level==6) {
            loadLevel7();
        }
        else if (level==7) {
            loadLevel8();
        }
        else if (level==8) {
            loadLevel9();
        }
        else if (level==9) {
            loadLevel10();
        }
        else if (level==10) {
            loadLevel1();
        }

    }

    /**
     * Public with one View parameter, the form a layout onClick attribute calls. The view is cast
     * to TextView, so only the grid cells should route here. The cell's displayed text becomes the
     * selection.
     */
    public void onTVClick(View view) {

        if(view!=null) {
            selectedCell=(TextView) view;
            selectedSyllable=selectedCell.getText().toString();
            checkAnswer();
        }

    }

    /**
     * Shows the instructions as a long toast; game state is unchanged.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las s\u00edlabas que componen la palabra que describe la imagen. \u00a1Intenta conseguir 30 puntos!", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens AlEntradaActivity and finishes this one, so the game does not stay on the back stack.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, AlEntradaActivity.class));
        finish();
    }

}
