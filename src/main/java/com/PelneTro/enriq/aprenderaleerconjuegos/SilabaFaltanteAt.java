/*
 * Runs a fifteen-round game in which an image is shown with its word missing one syllable, marked
 * by dots, and the player taps one of six syllable buttons to fill the gap. Each round loader sets
 * the round number, word and image, then shuffles six candidate syllables onto the buttons. The
 * tapped button's text is checked against that round's answer. A right answer adds a point,
 * reveals the whole word, locks the buttons and runs a two-second timer that repeats the
 * syllable's sound before loading the next round, while a wrong one plays the syllable with a
 * drum. onResume builds a new sound pool and restarts at the first round, and onPause cancels the
 * timer and releases the pool.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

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

public class SilabaFaltanteAt extends AppCompatActivity {

    /**
     * Root view of the layout, looked up in onCreate; hideSystemUi needs it on releases before
     * Android 11 to set the visibility flags, so onCreate must run before that method.
     */
    private ViewGroup rootLayout;

    /**
     * Hides the status and navigation bars for a full-screen game; called from onResume each time,
     * because the bars can come back while the activity is in the background.
     */
    private void hideSystemUi(){
        // Below API level 30 the View system-UI flags are used; immersive sticky lets a swipe show
        // the bars briefly before they hide again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // Lets the content lay out behind the bars, so hiding them leaves no empty strips.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the screen edge shows the bars only for a moment instead of
                // bringing them back for good.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Built in initSounds, then released and set to null in onPause, so it is null between a pause
     * and the next resume.
     */
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load; they refer only to samples in the pool that issued
     * them, so initSounds reassigns all sixteen whenever a pool is built.
     */
    private int soundAt, soundOb, soundAr, soundEs, soundEn, soundEl, soundIn, soundOn, soundEm, soundAl, soundIs, soundUl, soundOr, soundAs, soundFlutter, soundDrum;
    /**
     * Set once all sixteen load callbacks have arrived; until then both play methods do nothing.
     */
    boolean soundsLoaded;
    /**
     * Counts load callbacks for the current pool; onResume resets it before a new pool is built.
     */
    int loadedCount;
    TextView selectedView;
    /**
     * Points earned; set to zero only in onCreate, so it is kept across pauses and across the wrap
     * from round 15 back to round 1.
     */
    int score;
    /**
     * Order in which syllableOptions are shown on the buttons, six entries from 0 to 5; each
     * shuffle starts from the previous order.
     */
    int[] shuffledIndices;
    /**
     * Syllables currently on the buttons, in slot order top-left, top-right, middle-left,
     * middle-right, bottom-left, bottom-right.
     */
    String[] displayedOptions;
    TextView scoreText;
    /**
     * Round number from 1 to 15, set by the loaders; it is 0 after onCreate, a value checkSyllable
     * treats as no round and ignores.
     */
    int level;
    TextView optionTopLeft, optionTopRight, optionMidLeft, optionMidRight, optionBottomLeft, optionBottomRight, targetText;
    ImageView targetImage;
    CountDownTimer timer;
    /**
     * Text of the last tapped option; after a right answer the timer replays the sound for it.
     */
    String currentSyllable;
    /**
     * Candidate syllables of the current round, with the answer always first; shuffleOptions
     * places them on the buttons.
     */
    String[] syllableOptions;

    /**
     * Builds a new pool and loads all sixteen samples; the listener is registered before any load
     * call so that no completion goes uncounted.
     */
    private void initSounds() {
        AudioAttributes aa = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Up to 16 samples can play at once; each syllable is played together with a flutter or
        // drum, which takes two streams.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(16)
                .setAudioAttributes(aa)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // The status argument is not checked, so a failed load still counts toward the
                // sixteen; the flag means every load has ended, not that each one succeeded.
                loadedCount++;
                if (loadedCount >= 16) soundsLoaded = true;
            }
        });
        soundAt = soundPool.load(this, R.raw.atqqamp, 1);
        soundOb = soundPool.load(this, R.raw.obqqamp, 1);
        soundAr = soundPool.load(this, R.raw.arqqamp, 1);
        soundEs = soundPool.load(this, R.raw.esqqamp, 1);
        soundEn = soundPool.load(this, R.raw.enqqamp, 1);
        soundEl = soundPool.load(this, R.raw.elqqamp, 1);
        soundIn = soundPool.load(this, R.raw.inqqamp, 1);
        soundOn = soundPool.load(this, R.raw.onqqamp, 1);
        soundEm = soundPool.load(this, R.raw.emqqamp, 1);
        soundAl = soundPool.load(this, R.raw.alqqamp, 1);
        soundIs = soundPool.load(this, R.raw.isqqamp, 1);
        soundUl = soundPool.load(this, R.raw.ulqqamp, 1);
        soundOr = soundPool.load(this, R.raw.orqqamp, 1);
        soundAs = soundPool.load(this, R.raw.asqqamp, 1);
        soundFlutter = soundPool.load(this, R.raw.flutter, 1);
        soundDrum = soundPool.load(this, R.raw.tamborpequeno, 1);
    }

    // Re-enables the options and loads the level that follows the current one
    private void startCurrentLevel() {
        optionTopLeft.setClickable(true);
        optionTopRight.setClickable(true);
        optionMidLeft.setClickable(true);
        optionMidRight.setClickable(true);
        optionBottomLeft.setClickable(true);
        optionBottomRight.setClickable(true);

        // Each level N calls the loader that sets N + 1: level 1 leads to loadObjetivo, which sets
        // level 2, and level 15 leads to loadAtleta, which sets level 1 again, so the rounds
        // repeat with the score carried over. Any other level value loads nothing.
        if (level == 1){
            loadObjetivo();
        } else if (level == 2){
            loadArdilla();
        } else if (level == 3){
            loadEscalera();
        } else if (level == 4){
            loadEnsalada();
        } else if (level == 5){
            loadEscoba();
        } else if (level == 6){
            loadMiel();
        } else if (level == 7){
            loadIndio();
        } else if (level == 8){
            loadCamion();
        } else if (level == 9){
            loadEmbudo();
        } else if (level == 10){
            loadAldea();
        } else if (level == 11){
            loadIsla();
        } else if (level == 12){
            loadUltima();
        } else if (level == 13){
            loadOrca();
        } else if (level == 14){
            loadParaguas();
        } else if (level == 15){
            loadAtleta();
        }
    }

    /**
     * Replaces shuffledIndices with whatever order RandomPermutation.shuffleInts returns and shows
     * the options in that order, slot i getting syllableOptions[shuffledIndices[i]]. Both arrays
     * need six entries and the indices must lie from 0 to 5. Since the answer is
     * syllableOptions[0], it lands where index 0 lands: the order {3, 0, 5, 1, 4, 2} puts it top
     * right.
     */
    private void shuffleOptions() {
        shuffledIndices = RandomPermutation.shuffleInts(shuffledIndices);
        displayedOptions[0] = syllableOptions[shuffledIndices[0]];
        displayedOptions[1] = syllableOptions[shuffledIndices[1]];
        displayedOptions[2] = syllableOptions[shuffledIndices[2]];
        displayedOptions[3] = syllableOptions[shuffledIndices[3]];
        displayedOptions[4] = syllableOptions[shuffledIndices[4]];
        displayedOptions[5] = syllableOptions[shuffledIndices[5]];
        optionTopLeft.setText(displayedOptions[0]);
        optionTopRight.setText(displayedOptions[1]);
        optionMidLeft.setText(displayedOptions[2]);
        optionMidRight.setText(displayedOptions[3]);
        optionBottomLeft.setText(displayedOptions[4]);
        optionBottomRight.setText(displayedOptions[5]);
    }

    /**
     * Each round loader follows one pattern: set the level, the word with dots in place of the
     * missing syllable, the image and six candidates with the answer first, then shuffle. The
     * loaders appear out of level order here; startCurrentLevel picks them by number.
     */
    private void loadEmbudo() {
        level = 10;
        targetText.setText("....budo");
        targetImage.setImageResource(R.drawable.ic_embudo);
        syllableOptions = new String[]{"em", "at", "es", "el", "ob", "úl"};
        shuffleOptions();
    }

    private void loadAldea() {
        level = 11;
        targetText.setText("....dea");
        targetImage.setImageResource(R.drawable.ic_aldea);
        syllableOptions = new String[]{"al", "ob", "en", "in", "or", "is"};
        shuffleOptions();
    }

    private void loadIsla() {
        level = 12;
        targetText.setText("....la");
        targetImage.setImageResource(R.drawable.ic_isla);
        syllableOptions = new String[]{"is", "el", "ón", "at", "as", "ob"};
        shuffleOptions();
    }

    private void loadUltima() {
        level = 13;
        targetText.setText("....tima");
        targetImage.setImageResource(R.drawable.ic_ultima);
        syllableOptions = new String[]{"úl", "at", "ob", "ar", "es", "en"};
        shuffleOptions();
    }

    private void loadOrca() {
        level = 14;
        targetText.setText("....ca");
        targetImage.setImageResource(R.drawable.ic_orca);
        syllableOptions = new String[]{"or", "el", "in", "ón", "em", "ob"};
        shuffleOptions();
    }

    private void loadParaguas() {
        level = 15;
        targetText.setText("paragu....");
        targetImage.setImageResource(R.drawable.ic_paraguas);
        syllableOptions = new String[]{"as", "al", "is", "úl", "or", "at"};
        shuffleOptions();
    }

    private void loadObjetivo() {
        level = 2;
        targetText.setText("....jetivo");
        targetImage.setImageResource(R.drawable.ic_objetivo);
        syllableOptions = new String[]{"ob", "in", "ón", "em", "al", "is"};
        shuffleOptions();
    }

    private void loadArdilla() {
        level = 3;
        targetText.setText("....dilla");
        targetImage.setImageResource(R.drawable.ic_ardilla);
        syllableOptions = new String[]{"ar", "úl", "or", "as", "at", "el"};
        shuffleOptions();
    }

    private void loadEscalera() {
        level = 4;
        targetText.setText("....calera");
        targetImage.setImageResource(R.drawable.ic_escalera);
        syllableOptions = new String[]{"es", "at", "as", "ob", "or", "ar"};
        shuffleOptions();
    }

    private void loadEnsalada() {
        level = 5;
        targetText.setText("....salada");
        targetImage.setImageResource(R.drawable.ic_ensalada);
        syllableOptions = new String[]{"en", "úl", "es", "is", "el", "al"};
        shuffleOptions();
    }

    /**
     * Shares the answer "es" with loadEscalera; checkSyllable tells the two apart only by level
     * number.
     */
    private void loadEscoba() {
        level = 6;
        targetText.setText("....coba");
        targetImage.setImageResource(R.drawable.ic_escoba);
        syllableOptions = new String[]{"es", "el", "in", "at", "ón", "em"};
        shuffleOptions();
    }

    private void loadMiel() {
        level = 7;
        targetText.setText("mi....");
        targetImage.setImageResource(R.drawable.ic_miel);
        syllableOptions = new String[]{"el", "at", "ar", "en", "in", "em"};
        shuffleOptions();
    }

    private void loadIndio() {
        level = 8;
        targetText.setText("....dio");
        targetImage.setImageResource(R.drawable.ic_indio);
        syllableOptions = new String[]{"in", "is", "or", "ob", "es", "el"};
        shuffleOptions();
    }

    private void loadCamion() {
        level = 9;
        targetText.setText("cami....");
        targetImage.setImageResource(R.drawable.ic_camion);
        syllableOptions = new String[]{"ón", "al", "úl", "as", "at", "ob"};
        shuffleOptions();
    }

    /**
     * Refreshed after each point and once in onCreate, so the label shows 0 before the first tap.
     */
    private  void updateScore(){
        scoreText.setText(" puntos: " + score);
    }

    /**
     * Adds a point and locks all six buttons, so further taps are ignored until startCurrentLevel
     * unlocks them, then replays the chosen syllable on a timer before the next round.
     */
    private void onCorrectSyllable(){
        score = score + 1;
        updateScore();
        optionTopLeft.setClickable(false);
        optionTopRight.setClickable(false);
        optionMidLeft.setClickable(false);
        optionMidRight.setClickable(false);
        optionBottomLeft.setClickable(false);
        optionBottomRight.setClickable(false);
        if (timer != null){
            timer = null;
        }
        // Runs 2000 ms with a tick every 500 ms, so the syllable is heard several times, the first
        // right at start, before onFinish moves on.
        timer = new CountDownTimer(2000, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                playSyllableSound(currentSyllable);
            }

            @Override
            public void onFinish() {
                // Loads the next round first, then cancels and clears the finished timer so that
                // onPause and onResume find no timer to stop.
                startCurrentLevel();
                if (timer != null){
                    timer.cancel();
                }
                if (timer != null){
                    timer = null;
                }
            }
        };
        timer.start();
    }

    /**
     * Passes each of the eight text views to FontManager.applyTextViewFont; called once in
     * onCreate after the views are found.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, optionTopLeft);
        FontManager.applyTextViewFont(this, optionTopRight);
        FontManager.applyTextViewFont(this, optionMidLeft);
        FontManager.applyTextViewFont(this, optionMidRight);
        FontManager.applyTextViewFont(this, optionBottomLeft);
        FontManager.applyTextViewFont(this, optionBottomRight);
        FontManager.applyTextViewFont(this, targetText);
        FontManager.applyTextViewFont(this, scoreText);
    }

    /**
     * Plays the sample for the syllable at full volume, then the flutter sample on top at 0.3
     * volume. Nothing plays while soundsLoaded is false or for text not in the switch. The "as"
     * case plays the flutter itself and returns, which sounds the same as breaking to the shared
     * call. A NullPointerException, such as one from a null soundPool between onPause and
     * onResume, is caught and dropped so the game keeps running.
     */
    private void playSyllableSound(String syllable) {
        try {
            if (soundsLoaded) {
                // A switch on a String compares with equals, so "ón" and "úl" must match the
                // accented text on the buttons exactly.
                switch (syllable) {
                    case "at":
                        soundPool.play(soundAt, 1, 1, 0, 0, 1);
                        break;
                    case "ob":
                        soundPool.play(soundOb, 1, 1, 0, 0, 1);
                        break;
                    case "ar":
                        soundPool.play(soundAr, 1, 1, 0, 0, 1);
                        break;
                    case "es":
                        soundPool.play(soundEs, 1, 1, 0, 0, 1);
                        break;
                    case "en":
                        soundPool.play(soundEn, 1, 1, 0, 0, 1);
                        break;
                    case "el":
                        soundPool.play(soundEl, 1, 1, 0, 0, 1);
                        break;
                    case "in":
                        soundPool.play(soundIn, 1, 1, 0, 0, 1);
                        break;
                    case "ón":
                        soundPool.play(soundOn, 1, 1, 0, 0, 1);
                        break;
                    case "em":
                        soundPool.play(soundEm, 1, 1, 0, 0, 1);
                        break;
                    case "al":
                        soundPool.play(soundAl, 1, 1, 0, 0, 1);
                        break;
                    case "is":
                        soundPool.play(soundIs, 1, 1, 0, 0, 1);
                        break;
                    case "úl":
                        soundPool.play(soundUl, 1, 1, 0, 0, 1);
                        break;
                    case "or":
                        soundPool.play(soundOr, 1, 1, 0, 0, 1);
                        break;
                    case "as":
                        soundPool.play(soundAs, 1, 1, 0, 0, 1);
                        soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                        return;
                    default:
                        return;
                }
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Same mapping as playSyllableSound, but the second sample is the drum at 0.3 volume, marking
     * a wrong pick while still sounding out the syllable that was chosen.
     */
    private void playErrorSound(String syllable) {
        try {
            if (soundsLoaded) {
                switch (syllable) {
                    case "at":
                        soundPool.play(soundAt, 1, 1, 0, 0, 1);
                        break;
                    case "ob":
                        soundPool.play(soundOb, 1, 1, 0, 0, 1);
                        break;
                    case "ar":
                        soundPool.play(soundAr, 1, 1, 0, 0, 1);
                        break;
                    case "es":
                        soundPool.play(soundEs, 1, 1, 0, 0, 1);
                        break;
                    case "en":
                        soundPool.play(soundEn, 1, 1, 0, 0, 1);
                        break;
                    case "el":
                        soundPool.play(soundEl, 1, 1, 0, 0, 1);
                        break;
                    case "in":
                        soundPool.play(soundIn, 1, 1, 0, 0, 1);
                        break;
                    case "ón":
                        soundPool.play(soundOn, 1, 1, 0, 0, 1);
                        break;
                    case "em":
                        soundPool.play(soundEm, 1, 1, 0, 0, 1);
                        break;
                    case "al":
                        soundPool.play(soundAl, 1, 1, 0, 0, 1);
                        break;
                    case "is":
                        soundPool.play(soundIs, 1, 1, 0, 0, 1);
                        break;
                    case "úl":
                        soundPool.play(soundUl, 1, 1, 0, 0, 1);
                        break;
                    case "or":
                        soundPool.play(soundOr, 1, 1, 0, 0, 1);
                        break;
                    case "as":
                        soundPool.play(soundAs, 1, 1, 0, 0, 1);
                        soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                        return;
                    default:
                        return;
                }
                soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Compares currentSyllable with the answer for the current level. On a match it writes the
     * whole word into the target text, calls onCorrectSyllable and returns; on a mismatch at
     * levels 1 to 15 control falls through to playErrorSound. For any other level, such as 0
     * before the first round, it returns without sound. Example: at level 9, tapping "ón" shows
     * "camión" and adds a point, while tapping "al" plays the "al" sample with the drum.
     */
    private void checkSyllable(){
        if (level == 1){
            if (currentSyllable.equals("at")){
                targetText.setText("atleta");
                onCorrectSyllable();
                return;
            }
        } else if (level == 2){
            if (currentSyllable.equals("ob")){
                targetText.setText("objetivo");
                onCorrectSyllable();
                return;
            }
        } else if (level == 3){
            if (currentSyllable.equals("ar")){
                targetText.setText("ardilla");
                onCorrectSyllable();
                return;
            }
        } else if (level == 4){
            if (currentSyllable.equals("es")){
                targetText.setText("escalera");
                onCorrectSyllable();
                return;
            }
        } else if (level == 5){
            if (currentSyllable.equals("en")){
                targetText.setText("ensalada");
                onCorrectSyllable();
                return;
            }
        } else if (level == 6){
            // Same answer as level 4, because both words start with "es".
            if (currentSyllable.equals("es")){
                targetText.setText("escoba");
                onCorrectSyllable();
                return;
            }
        } else if (level == 7){
            if (currentSyllable.equals("el")){
                targetText.setText("miel");
                onCorrectSyllable();
                return;
            }
        } else if (level == 8){
            if (currentSyllable.equals("in")){
                targetText.setText("indio");
                onCorrectSyllable();
                return;
            }
        } else if (level == 9){
            if (currentSyllable.equals("ón")){
                targetText.setText("camión");
                onCorrectSyllable();
                return;
            }
        } else if (level == 10){
            if (currentSyllable.equals("em")){
                targetText.setText("embudo");
                onCorrectSyllable();
                return;
            }
        } else if (level == 11){
            if (currentSyllable.equals("al")){
                targetText.setText("aldea");
                onCorrectSyllable();
                return;
            }
        } else if (level == 12){
            if (currentSyllable.equals("is")){
                targetText.setText("isla");
                onCorrectSyllable();
                return;
            }
        } else if (level == 13){
            if (currentSyllable.equals("úl")){
                targetText.setText("última");
                onCorrectSyllable();
                return;
            }
        } else if (level == 14){
            if (currentSyllable.equals("or")){
                targetText.setText("orca");
                onCorrectSyllable();
                return;
            }
        } else if (level == 15){
            if (currentSyllable.equals("as")){
                targetText.setText("paraguas");
                onCorrectSyllable();
                return;
            }
        } else {
            return;
        }
        // Reached only when a level from 1 to 15 got the wrong syllable; a right answer has
        // already returned above.
        playErrorSound(currentSyllable);
    }

    /**
     * First round, loaded by onResume and again after level 15; unlike the other loaders it is
     * public.
     */
    public void loadAtleta() {
        level = 1;
        targetText.setText("....leta");
        targetImage.setImageResource(R.drawable.ic_atleta);
        syllableOptions = new String[]{"at", "ob", "ar", "es", "en", "el"};
        shuffleOptions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.silaba_faltante_at);
        rootLayout = findViewById(R.id.silaba_faltante_at);
        soundsLoaded = false;
        loadedCount = 0;
        targetImage = findViewById(R.id.imageViewTarget);
        optionTopLeft = findViewById(R.id.tv_0_0);
        optionTopRight = findViewById(R.id.tv_0_1);
        optionMidLeft = findViewById(R.id.tv_1_0);
        optionMidRight = findViewById(R.id.tv_1_1);
        optionBottomLeft = findViewById(R.id.tv_2_0);
        optionBottomRight = findViewById(R.id.tv_2_1);
        targetText = findViewById(R.id.tv_target);
        scoreText = findViewById(R.id.textViewPuntos);
        selectedView = null;
        score = 0;
        // Stays 0 until onResume calls loadAtleta, so a tap before then is ignored by
        // checkSyllable.
        level = 0;
        currentSyllable = "";
        updateScore();
        timer = null;
        syllableOptions = new String[]{"at", "ob", "ar", "es", "en", "el"};
        displayedOptions = new String[]{"at", "ob", "ar", "es", "en", "el"};
        shuffledIndices = new int[]{0, 1, 2, 3, 4, 5};
        applyFonts();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before initSounds so the new pool's sixteen callbacks are counted from zero.
        soundsLoaded = false;
        loadedCount = 0;
        hideSystemUi();
        if (soundPool == null) initSounds();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        optionTopLeft.setClickable(true);
        optionTopRight.setClickable(true);
        optionMidLeft.setClickable(true);
        optionMidRight.setClickable(true);
        optionBottomLeft.setClickable(true);
        optionBottomRight.setClickable(true);
        loadAtleta();
    }

    /**
     * Reads the text of the tapped option, so the value checked is whatever shuffleOptions last
     * wrote there. The view must be a TextView or the cast throws; a null view is ignored.
     */
    public void onTVClick(View view) {
        if (view != null) {
            selectedView = (TextView) view;
            currentSyllable = selectedView.getText().toString();
            checkSyllable();
        }
    }

    /**
     * Shows the game instructions as a long toast.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this,
                "Pulsa sobre la sílaba que falta en la palabra que describe la imagen. ¡Intenta conseguir 15 puntos!",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Opens AtEntradaActivity and finishes this one, so going back does not return to this screen.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, AtEntradaActivity.class));
        finish();
    }
}
