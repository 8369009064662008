/*
 * Runs a picture-to-word reading game: a target picture is shown beside five word labels in
 * shuffled order and five card images that swing back and forth. A tap on the label matching the
 * target adds the round's remaining bonus to the score, while each wrong tap lowers that bonus.
 * onResume restarts at stage 1, round 1. onTvClick judges a tap against words[round - 1], and a
 * correct tap starts a two-second timer whose onFinish moves to the next target or, after the
 * fifth, calls advanceStage to load the next five-word set. round, stage, score, pointsBonus and
 * the words/imageIds arrays are shared by all of these handlers, and the SoundPool exists only
 * between onResume and onPause.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class CuadernosCas extends AppCompatActivity {

    /**
     * Created by initSounds on every onResume and released and set to null in onPause, so it is
     * null while the activity is paused.
     */
    private SoundPool soundPool;
    private ViewGroup rootLayout;

    /**
     * Sample ids returned by SoundPool.load. A correct tap plays both correct ids at once and a
     * wrong tap plays both wrong ids, which is why the pool allows up to four streams.
     */
    private int correctSoundId, correctSoundId2, wrongSoundId1, wrongSoundId2;
    /**
     * Turned on by the load listener at the first completion callback of any of the four samples,
     * whatever its status, so it does not prove that all four are ready.
     */
    boolean soundsLoaded; // Flag to track if sounds are loaded

    TextView wordView1, wordView2, wordView3, wordView4, wordView5, selectedView, scoreText, bonusText;
    /**
     * words holds the current set in round order, so words[round - 1] is the answer of that round;
     * displayedWords holds the same five words in the shuffled order shown in
     * wordView1..wordView5.
     */
    String[] words, displayedWords;
    ImageView targetImage, cardImage1, cardImage2, cardImage3, cardImage4,cardImage5;
    ObjectAnimator rotateAnimator1, rotateAnimator2, rotateAnimator3,rotateAnimator4, rotateAnimator5;
    /**
     * score accumulates across rounds and stages until onResume zeroes it. pointsBonus starts each
     * round at 5 and falls by 1 per wrong tap, never below 0. round runs from 1 to 5 within a set,
     * and stage from 1 to 5 picks the set.
     */
    int score, pointsBonus, round, stage;
    RandomPermutation shuffler;
    /**
     * imageIds runs parallel to words, so imageIds[i] is the picture for words[i]. order is the
     * permutation of indices 0..4 that maps screen positions to entries of words.
     */
    int[] imageIds, order;
    /**
     * Pending two-second pause after a correct answer; its onFinish advances the game.
     */
    android.os.CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cuadernos_cas);
        rootLayout = findViewById(R.id.cuadernos_cas);
        soundsLoaded = false;
        wordView1 = findViewById(R.id.tv_1);
        wordView2 = findViewById(R.id.tv_2);
        wordView3 = findViewById(R.id.tv_3);
        wordView4 = findViewById(R.id.tv_4);
        wordView5 = findViewById(R.id.tv_5);
        cardImage1 = findViewById(R.id.ivCuaderno_1);
        cardImage2 = findViewById(R.id.ivCuaderno_2);
        cardImage3 = findViewById(R.id.ivCuaderno_3);
        cardImage4 = findViewById(R.id.ivCuaderno_4);
        cardImage5 = findViewById(R.id.ivCuaderno_5);
        targetImage = findViewById(R.id.ivTarget);
        scoreText = findViewById(R.id.textViewPuntos);
        bonusText = findViewById(R.id.textViewPuntosSumar);
        selectedView = null; // To store the selected TextView
        pointsBonus = 0;
        score = 0;
        stage = 0;
        // stage and round start at 0 here, so onTvClick falls to its default branch and ignores
        // taps until onResume sets them to 1; onResume always runs after onCreate and overwrites
        // all four values.
        round = 0;
        // Inicialización de variables
        initData();

        // Aplicar fuentes a los TextViews
        setupTextViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the timer stops onFinish from advancing rounds while the activity is not
        // visible.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Liberar recursos del SoundPool
        if (soundPool != null) {
            // The pool is rebuilt in onResume, so releasing it here frees the audio resources for
            // the whole paused period.
            soundPool.release();
            soundPool = null;
        }
        cancelAnimations();  // Cancela las animaciones al pausar
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new pool is about to be built whose samples have not loaded yet, so taps should not
        // try to play before the listener fires again.
        soundsLoaded = false; // Reset any flags for loading
        initSounds(); // Reinitialize SoundPool and reload sounds

        // Any timer was already cancelled in onPause. The game restarts below rather than resuming
        // the interrupted reveal, so the old reference is simply dropped.
        if (timer != null) {
            timer = null;
        }
        hideSystemUi();     // Oculta barra de estado/navegación (inmersivo)
        // Every resume starts over at set 1 with a score of 0, so progress made before a pause is
        // not kept.
        stage = 1;
        round = 1;
        score = 0;
        pointsBonus = 5;
        updateScoreView();  // Actualiza el TextView de puntos
        loadWordSet1();
        startAnimations();  // Inicia las animaciones
    }

    /**
     * Loading is asynchronous: load returns an id at once, and playback only works after the
     * completion listener reports the sample is ready.
     */
    private void initSounds() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(audioAttributes)
                .build();

        // Called each time a sound finishes loading
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // sampleId and status are not checked; one finished load is enough to enable
                // playback for all four ids.
                soundsLoaded = true;
            }
        });

        // Load sounds
        correctSoundId = soundPool.load(this, R.raw.flutter, 1);
        wrongSoundId1 = soundPool.load(this, R.raw.tamborpequeno, 1);
        correctSoundId2 = soundPool.load(this, R.raw.simm2, 1);
        wrongSoundId2 = soundPool.load(this, R.raw.nomm2, 1);
    }

    /**
     * Below API 30 the legacy system-UI flags are set on the root layout; from API 30 on, the
     * WindowInsetsController hides the status and navigation bars instead. The action bar is
     * hidden in both branches.
     */
    private void hideSystemUi() {
        // Antes de Android 11 (API 30)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // IMMERSIVE_STICKY keeps the bars hidden after a swipe briefly reveals them, and the
            // LAYOUT_ flags let content lay out as if the bars were absent so it does not jump
            // when they appear.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }
        // Para Android 11+ (API 30)
        else {
            // Lets the content draw under the system bar area, the API 30 counterpart of the
            // LAYOUT_ flags in the branch above.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the edge shows the bars only temporarily, then they hide again.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Called once from onCreate after the views are looked up; it passes each of the seven text
     * views to FontManager.applyTextViewFont.
     */
    private void setupTextViews() {
        // Aplicar fuente a cada TextView
        FontManager.applyTextViewFont(this, wordView1);
        FontManager.applyTextViewFont(this, wordView2);
        FontManager.applyTextViewFont(this, wordView3);
        FontManager.applyTextViewFont(this, wordView4);
        FontManager.applyTextViewFont(this, wordView5);
        FontManager.applyTextViewFont(this, scoreText);
        FontManager.applyTextViewFont(this, bonusText);
    }

    // --- Handle Clicks on TextViews ---
    public void onTvClick(View view) {

        // selectedView records the tapped label before the tap is judged.
        if (view == null) return;

        selectedView = (TextView) view; // Keep track of selected view

        // round picks the answer: round r compares the tapped text with words[r - 1]. For example,
        // in stage 1, round 3 only the label reading "avispa" counts as correct. The words within
        // each set are all different, so exactly one label can match.
        switch (round) {
            case 1:
                // The match uses the label's text, not its position, so it works for any shuffle
                // order.
                if (((TextView) view).getText().toString().equals(words[0])) {
                    // Play correct sounds
                    if (soundsLoaded) {
                        // soundPool can be null if a tap arrives after onPause released it; the
                        // NullPointerException from play is caught so the tap is still scored.
                        try {
                            soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
                            soundPool.play(correctSoundId2, 1, 1, 0, 0, 1);
                        } catch (NullPointerException e) {
                        }
                    }
                    // A correct answer breaks out of the switch into the shared scoring code after
                    // it, while a wrong answer returns early.
                    break;
                } else {
                    // Play wrong sounds
                    if (soundsLoaded) {
                        try {
                            soundPool.play(wrongSoundId1, 1, 1, 0, 0, 1);
                            soundPool.play(wrongSoundId2, 1, 1, 0, 0, 1);
                        } catch (NullPointerException e) {
                        }
                    }
                    // Clicks stay enabled on a wrong tap so the child can try again. For example,
                    // three wrong taps and then the right one leave pointsBonus at 2 and add 2 to
                    // score; six or more wrong taps leave it at 0 and add nothing.
                    pointsBonus--;  // Se resta un punto por cada error
                    if (pointsBonus < 0) {
                        pointsBonus = 0;
                    }
                    updateScoreView();
                    return;
                }
            case 2:
                if (((TextView) view).getText().toString().equals(words[1])) {
                    // Play correct sounds
                    if (soundsLoaded) {
                        try {
                            soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
                            soundPool.play(correctSoundId2, 1, 1, 0, 0, 1);
                        } catch (NullPointerException e) {
                        }
                    }
                    break;
                } else {
                    // Play wrong sounds
                    if (soundsLoaded) {

                        try {
                            soundPool.play(wrongSoundId1, 1, 1, 0, 0, 1);
                            soundPool.play(wrongSoundId2, 1, 1, 0, 0, 1);
                        } catch (NullPointerException e) {
                        }
                    }
                    pointsBonus--;  // Se resta un punto por cada error
                    if (pointsBonus < 0) {
                        pointsBonus = 0;
                    }
                    updateScoreView();
                    return;
                }

            case 3:
                if (((TextView) view).getText().toString().equals(words[2])) {
                    // Play correct sounds
                    if (soundsLoaded) {
                        try {
                            soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
                            soundPool.play(correctSoundId2, 1, 1, 0, 0, 1);
                        } catch (NullPointerException e) {
                        }
                    }
                    break;
                } else {
                    // Play wrong sounds
                    if (soundsLoaded) {

                        try {
                            soundPool.play(wrongSoundId1, 1, 1, 0, 0, 1);
                            soundPool.play(wrongSoundId2, 1, 1, 0, 0, 1);
                        } catch (NullPointerException e) {
                        }
                    }
                    pointsBonus--;  // Se resta un punto por cada error
                    if (pointsBonus < 0) {
                        pointsBonus = 0;
                    }
                    updateScoreView();
                    return;
                }
            case 4:

                if (((TextView) view).getText().toString().equals(words[3])) {
                    // Play correct sounds
                    if (soundsLoaded) {
                        try {
                            soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
                            soundPool.play(correctSoundId2, 1, 1, 0, 0, 1);
                        } catch (NullPointerException e) {
                        }
                    }
                    break;
                } else {
                    // Play wrong sounds
                    if (soundsLoaded) {

                        try {
                            soundPool.play(wrongSoundId1, 1, 1, 0, 0, 1);
                            soundPool.play(wrongSoundId2, 1, 1, 0, 0, 1);
                        } catch (NullPointerException e) {
                        }
                    }
                    pointsBonus--;  // Se resta un punto por cada error
                    if (pointsBonus < 0) {
                        pointsBonus = 0;
                    }
                    updateScoreView();
                    return;
                }
            case 5:
                if (((TextView) view).getText().toString().equals(words[4])) {
                    // Play correct sounds
                    if (soundsLoaded) {
                        try {
                            soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
                            soundPool.play(correctSoundId2, 1, 1, 0, 0, 1);
                        } catch (NullPointerException e) {
                        }
                    }
                    break;
                } else {
                    // Play wrong sounds
                    if (soundsLoaded) {
                        try {
                            soundPool.play(wrongSoundId1, 1, 1, 0, 0, 1);
                            soundPool.play(wrongSoundId2, 1, 1, 0, 0, 1);
                        } catch (NullPointerException e) {
                        }
                    }
                    pointsBonus--;  // Se resta un punto por cada error
                    if (pointsBonus < 0) {
                        pointsBonus = 0;
                    }
                    updateScoreView();
                    return;
                }
            // Any round outside 1..5, such as the 0 set in onCreate, ignores the tap without sound
            // or score change.
            default:
                return;
        }
        // Disabling the labels before the timer starts keeps further taps during the two-second
        // pause from scoring the same round again. The bonus is added only here, once per round.
        disableWordClicks(); // Disable all TV clicks after a correct selection
        score += pointsBonus;
        updateScoreView();
        cancelAnimations();
        startRevealTimer();

    }


    public void startAnimations() {
        // Each card turns on its Y axis from 0 to -90 degrees over 5 seconds and back again
        // without end (REVERSE with INFINITE repeats). New animators replace the fields each call,
        // so callers cancel the previous ones first, since only those held in the fields can be
        // cancelled later.
        rotateAnimator1 = ObjectAnimator.ofFloat(cardImage1, "rotationY", 0f, -90f).setDuration(5000);
        rotateAnimator1.setRepeatMode(ObjectAnimator.REVERSE);
        rotateAnimator1.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator1.setInterpolator(new FastOutSlowInInterpolator());
        rotateAnimator1.start();
        rotateAnimator2 = ObjectAnimator.ofFloat(cardImage2, "rotationY", 0f, -90f).setDuration(5000);
        rotateAnimator2.setRepeatMode(ObjectAnimator.REVERSE);
        rotateAnimator2.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator2.setInterpolator(new FastOutSlowInInterpolator());
        rotateAnimator2.start();
        rotateAnimator3 = ObjectAnimator.ofFloat(cardImage3, "rotationY", 0f, -90f).setDuration(5000);
        rotateAnimator3.setRepeatMode(ObjectAnimator.REVERSE);
        rotateAnimator3.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator3.setInterpolator(new FastOutSlowInInterpolator());
        rotateAnimator3.start();
        rotateAnimator4 = ObjectAnimator.ofFloat(cardImage4, "rotationY", 0f, -90f).setDuration(5000);
        rotateAnimator4.setRepeatMode(ObjectAnimator.REVERSE);
        rotateAnimator4.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator4.setInterpolator(new FastOutSlowInInterpolator());
        rotateAnimator4.start();
        rotateAnimator5 = ObjectAnimator.ofFloat(cardImage5, "rotationY", 0f, -90f).setDuration(5000);
        rotateAnimator5.setRepeatMode(ObjectAnimator.REVERSE);
        rotateAnimator5.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator5.setInterpolator(new FastOutSlowInInterpolator());
        rotateAnimator5.start();

    }

    /**
     * Null checks cover calls made before the first startAnimations. ObjectAnimator.cancel stops
     * each card at its current angle rather than snapping it back.
     */
    public void cancelAnimations() {
        if (rotateAnimator1 != null) rotateAnimator1.cancel();
        if (rotateAnimator2 != null) rotateAnimator2.cancel();
        if (rotateAnimator3 != null) rotateAnimator3.cancel();
        if (rotateAnimator4 != null) rotateAnimator4.cancel();
        if (rotateAnimator5 != null) rotateAnimator5.cancel();
    }

    /**
     * Allocates the five-element arrays that the loadWordSet methods later overwrite in place. All
     * indexing in this class assumes length 5, one entry per label and round.
     */
    public void initData() {
        words = new String[]{"castillo", "cesta", "avispa", "moscas", "susto"};
        displayedWords = new String[]{"castillo", "cesta", "avispa", "moscas", "susto"};
        imageIds = new int[]{R.drawable.ic_castillo_2, R.drawable.ic_cesta, R.drawable.ic_avispa, R.drawable.ic_moscas, R.drawable.ic_susto};
        order = new int[]{0, 1, 2, 3, 4}; // Indices iniciales
    }

    /**
     * round must already be 1 when a set is loaded, because the target shown here is imageIds[0],
     * the picture for the round 1 answer words[0]. Words and pictures are written pairwise at the
     * same index.
     */
    private void loadWordSet1() {
        words[0] = "castillo";
        words[1] = "cesta";
        words[2] = "avispa";
        words[3] = "moscas";
        words[4] = "susto";
        imageIds[0] = R.drawable.ic_castillo_2;
        imageIds[1] = R.drawable.ic_cesta;
        imageIds[2] = R.drawable.ic_avispa;
        imageIds[3] = R.drawable.ic_moscas;
        imageIds[4] = R.drawable.ic_susto;

        // Mostrar primera imagen objetivo
        targetImage.setImageResource(imageIds[0]);

        // Cargar las 5 palabras aleatorias en los TextViews
        shuffleWords();


        enableWordClicks();      // Habilitar clicks
    }

    /**
     * Stage 2 set, loaded by advanceStage the same way as loadWordSet1.
     */
    private void loadWordSet2() {
        words[0] = "tostada";
        words[1] = "canasta";
        words[2] = "músculo";
        words[3] = "mosquito";
        words[4] = "autobús";
        imageIds[0] = R.drawable.ic_tostada;
        imageIds[1] = R.drawable.ic_canasta;
        imageIds[2] = R.drawable.ic_musculo;
        imageIds[3] = R.drawable.ic_mosquito;
        imageIds[4] = R.drawable.ic_autobus;
        // Mostrar primera imagen objetivo
        targetImage.setImageResource(imageIds[0]);

        // Cargar las 5 palabras aleatorias en los TextViews
        shuffleWords();

        enableWordClicks();      // Habilitar clicks
    }

    /**
     * Stage 3 set. It reuses words from sets 1 and 2 with the same drawables, so a word keeps its
     * picture across sets.
     */
    private void loadWordSet3() {
        words[0] = "gafas";
        words[1] = "casco";
        words[2] = "castillo";
        words[3] = "tostada";
        words[4] = "cesta";
        imageIds[0] = R.drawable.ic_gafas;
        imageIds[1] = R.drawable.ic_casco;
        imageIds[2] = R.drawable.ic_castillo_2;
        imageIds[3] = R.drawable.ic_tostada;
        imageIds[4] = R.drawable.ic_cesta;
        // Mostrar primera imagen objetivo
        targetImage.setImageResource(imageIds[0]);

        // Cargar las 5 palabras aleatorias en los TextViews
        shuffleWords();

        enableWordClicks();      // Habilitar clicks
    }

    /**
     * Stage 4 set, again drawn from words of earlier sets.
     */
    private void loadWordSet4() {
        words[0] = "canasta";
        words[1] = "avispa";
        words[2] = "músculo";
        words[3] = "moscas";
        words[4] = "mosquito";
        imageIds[0] = R.drawable.ic_canasta;
        imageIds[1] = R.drawable.ic_avispa;
        imageIds[2] = R.drawable.ic_musculo;
        imageIds[3] = R.drawable.ic_moscas;
        imageIds[4] = R.drawable.ic_mosquito;
        // Mostrar primera imagen objetivo
        targetImage.setImageResource(imageIds[0]);

        // Cargar las 5 palabras aleatorias en los TextViews
        shuffleWords();

        enableWordClicks();      // Habilitar clicks
    }

    /**
     * Stage 5 set. After it, advanceStage goes back to loadWordSet1.
     */
    private void loadWordSet5() {
        words[0] = "susto";
        words[1] = "autobús";
        words[2] = "gafas";
        words[3] = "casco";
        words[4] = "canasta";
        imageIds[0] = R.drawable.ic_susto;
        imageIds[1] = R.drawable.ic_autobus;
        imageIds[2] = R.drawable.ic_gafas;
        imageIds[3] = R.drawable.ic_casco;
        imageIds[4] = R.drawable.ic_canasta;
        // Mostrar primera imagen objetivo
        targetImage.setImageResource(imageIds[0]);

        // Cargar las 5 palabras aleatorias en los TextViews
        shuffleWords();

        enableWordClicks();      // Habilitar clicks
    }

    public void shuffleWords() {
        shuffler = new RandomPermutation();
        // order is replaced with the result of shuffling the previous order, so each call starts
        // from the last permutation. As long as order holds each index 0..4 once, every word of
        // the set appears on exactly one label.
        order = RandomPermutation.shuffleInts(order);
        // Screen position i shows words[order[i]]. For example, if order were {2, 0, 4, 1, 3},
        // wordView1 would show words[2] and wordView2 words[0].
        displayedWords[0] = words[order[0]];
        displayedWords[1] = words[order[1]];
        displayedWords[2] = words[order[2]];
        displayedWords[3] = words[order[3]];
        displayedWords[4] = words[order[4]];
        wordView1.setText(displayedWords[0]);
        wordView2.setText(displayedWords[1]);
        wordView3.setText(displayedWords[2]);
        wordView4.setText(displayedWords[3]);
        wordView5.setText(displayedWords[4]);
    }

    public void startRevealTimer() {
        // Interval and total are both 2000 ms, so onTick does no work and only onFinish matters,
        // two seconds after the correct tap.
        timer = new android.os.CountDownTimer(2000, 2000) { // 2-second cue timer
            @Override
            public void onTick(long millisUntilFinished) {
                // Do nothing
            }

            @Override
            public void onFinish() {
                // round still holds the round just completed. Case r shows imageIds[r], the next
                // picture in 0-based order, and then increments round. For example, after round 2
                // the third picture imageIds[2] appears and round becomes 3, whose answer is
                // words[2].
                switch (round) {
                    case 1:
                        targetImage.setImageResource(imageIds[1]);
                        startAnimations();
                        round++;
                        enableWordClicks();

                        // --- Reset pointsBonus at the start of the new round ---
                        pointsBonus = 5;
                        // Update the views to show the reset bonus start value
                        updateScoreView();

                        // Labels are reshuffled each round so the answer does not stay in a
                        // predictable place.
                        shuffleWords();

                        break;
                    case 2:
                        targetImage.setImageResource(imageIds[2]);
                        startAnimations();
                        round++;
                        enableWordClicks();

                        // --- Reset pointsBonus at the start of the new round ---
                        pointsBonus = 5;
                        // Update the views to show the reset bonus start value
                        updateScoreView();

                        shuffleWords();

                        break;
                    case 3:
                        targetImage.setImageResource(imageIds[3]);
                        startAnimations();
                        round++;
                        enableWordClicks();

                        // --- Reset pointsBonus at the start of the new round ---
                        pointsBonus = 5;
                        // Update the views to show the reset bonus start value
                        updateScoreView();

                        shuffleWords();

                        break;

                    case 4:

                        targetImage.setImageResource(imageIds[4]);
                        startAnimations();
                        round++;
                        enableWordClicks();

                        // --- Reset pointsBonus at the start of the new round ---
                        pointsBonus = 5;
                        // Update the views to show the reset bonus start value
                        updateScoreView();

                        shuffleWords();

                        break;
                    // The fifth target has been answered, so the set is finished; score carries
                    // over into the next set.
                    case 5:

                        // Prepare/Start the new set *immediately*
                        advanceStage(); // This loads words/images AND resets round = 1

                        // Start animations for the new set
                        cancelAnimations();
                        // advanceStage already started a fresh set of animators. They are
                        // cancelled and recreated here, which still leaves one running set on the
                        // cards.
                        startAnimations();
                        break;
                    default:
                        break;
                }
                if (timer != null) timer.cancel(); // Clean up timer variable regardless
            }
        }.start();
    }

    /**
     * Shows the running total and the bonus still available this round, e.g. score 12 with bonus 3
     * displays "puntos: 12" and "+3".
     */
    public void updateScoreView() {
        scoreText.setText("puntos: " + score);
        bonusText.setText("+" + pointsBonus);
    }

    /**
     * Non-clickable labels ignore taps, so onTvClick is not reached until enableWordClicks runs in
     * the next round.
     */
    private void disableWordClicks() {
        wordView1.setClickable(false);
        wordView2.setClickable(false);
        wordView3.setClickable(false);
        wordView4.setClickable(false);
        wordView5.setClickable(false);
    }

    // Re-enables taps on the words
    private void enableWordClicks() {
        wordView1.setClickable(true);
        wordView2.setClickable(true);
        wordView3.setClickable(true);
        wordView4.setClickable(true);
        wordView5.setClickable(true);
    }

    /**
     * Moves stage round-robin 1, 2, 3, 4, 5 and back to 1, and loads the matching set. round is
     * reset before the load so the first target matches words[0]. Each set yields at most 25
     * points (5 rounds of 5), so the 130 points named in the help text need more than five perfect
     * sets, which means going round the cycle again.
     */
    private void advanceStage() {
        // Increment stage, reset common game variables
        pointsBonus = 5; // Reset bonus
        // Loading reads no round value, but onTvClick does, and it must see 1 once the new set's
        // labels become clickable.
        round = 1;      // Reset round counter *before* loading the set

        startAnimations();
        updateScoreView();
        // Load the next set based on the NEW stage number
        if (stage == 1) {
            stage = 2;
            loadWordSet2();
        } else if (stage == 2) {
            stage = 3;
            loadWordSet3();
        } else if (stage == 3) {
            stage = 4;
            loadWordSet4();
        } else if (stage == 4) {
            stage = 5;
            loadWordSet5();
        } else if (stage == 5) {
            stage = 1;
            loadWordSet1();
        }


    }

    public void onbtnHelpClick(View view) {
        // A long Toast gives the rules and the 130-point goal; the game state is not touched.
        Toast.makeText(this, "Pulsa sobre la palabra que corresponde con la imagen objetivo. ¡Consigue al menos 130 puntos! ", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {
        // Opens CasEntradaActivity and finishes this activity, so Back from there does not return
        // to the game.
        startActivity(new Intent(this, CasEntradaActivity.class));
        finish();
    }
}
