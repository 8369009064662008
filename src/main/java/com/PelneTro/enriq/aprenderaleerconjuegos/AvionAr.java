/*
 * An Android game screen in which a word scrolls across the screen with a plane and two shapes,
 * and the player taps whichever of five pictures matches the word. Each stage pairs five words
 * with five pictures. The pictures stay in stage order, while the words are asked in a shuffled
 * order, five per stage, and stages run from 1 to 12 and then wrap back to 1. onResume builds a
 * new sound pool, resets score and stage, loads stage 1 and starts the animations, and onPause
 * releases the pool and cancels the animators, so the score starts over each time the screen
 * returns. Taps arrive through onIVClick, which scores the tap against the shown word and then
 * moves to the next word or stage.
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

public class AvionAr extends AppCompatActivity {

    /**
     * Root view of the layout; below API 30 the immersive system UI flags are set on it.
     */
    private ViewGroup rootLayout;
    private SoundPool soundPool;
    /**
     * Checked before every play call. It is cleared in onCreate and onResume and set by the pool's
     * load-complete callback.
     */
    boolean soundsLoaded;

    /**
     * Sample ids returned by soundPool.load. They belong to the pool that loaded them, so
     * initSounds reloads them with each new pool.
     */
    private int correctSoundId;

    private int failSoundId;

    private int successSoundId;

    private int errorSoundId;

    /**
     * The five tappable pictures. answerImageN always shows stageImages[N-1], and a tap on it
     * counts as correct only when the shown word equals stageWords[N-1].
     */
    ImageView answerImage1;
    ImageView answerImage2;
    ImageView answerImage3;
    ImageView answerImage4;
    ImageView answerImage5;

    /**
     * These three views and targetWordText are driven by identical animators, so the word moves in
     * step with the plane.
     */
    ImageView planeImage;
    ImageView triangleImage;
    ImageView rectangleImage;

    TextView targetWordText;
    TextView scoreText;
    TextView bonusText;
    /**
     * Created in startAnimations and cancelled in onPause; they stay null until startAnimations
     * first runs.
     */
    ObjectAnimator planeAnimator;
    ObjectAnimator triangleAnimator;
    ObjectAnimator rectangleAnimator;
    ObjectAnimator textAnimator;

    String scoreLabel;
    String bonusLabel;

    /**
     * Running total, reset to 0 on every resume.
     */
    int score;
    /**
     * Points the current word is worth. It is 5 at the start of each word, drops by 1 per miss and
     * never goes below 0.
     */
    int bonusPoints;
    /**
     * Current stage, 1 to 12. It is 0 before the first stage is loaded, and loadNextStage does
     * nothing for that value.
     */
    int stage;
    /**
     * 1-based position of the current word within the stage's five. onIVClick ignores taps unless
     * it is between 1 and 5.
     */
    int roundIndex;
    float screenWidth;
    /**
     * Start of the horizontal scroll: the screen width plus the navigation bar width from
     * NavBarHelper.
     */
    float startX;

    int[] roundImages;
    int[] stageImages;
    /**
     * Permutation of 0..4 that sets the order in which the stage's words are asked. It must be
     * non-null before any loadStageN runs, because each one passes it to
     * RandomPermutation.shuffleInts.
     */
    int[] orderIndices;

    /**
     * Words in asking order: currentWords[k] is stageWords[orderIndices[k]].
     */
    String[] currentWords;
    /**
     * Words paired index by index with stageImages and answerImage1..5. The five entries of each
     * stage are distinct, so at most one picture matches a given word.
     */
    String[] stageWords;
    String currentWord;
    /**
     * Last tapped picture; onIVClick compares it by reference against the five answer views.
     */
    ImageView selectedView;


    /**
     * Applies the FontManager font to the three text views; onCreate calls it once, after the
     * views are looked up.
     */
    private void applyFonts(){
        FontManager.applyTextViewFont(this, targetWordText);
        FontManager.applyTextViewFont(this, scoreText);
        FontManager.applyTextViewFont(this, bonusText);
    }


    /**
     * Builds a new SoundPool for short interface sounds, with up to four streams at once, and
     * queues the four samples. Loading is asynchronous, so the returned ids are usable
     * immediately, but playback is attempted only after soundsLoaded becomes true.
     */
    private void initSounds() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(attributes)
                .build();
        // The pool calls this once per finished sample, so the first finished sample already turns
        // playback on.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundsLoaded = true;
            }
        });

        errorSoundId = soundPool.load(this, R.raw.nomm2, 1);
        successSoundId = soundPool.load(this, R.raw.simm2, 1);
        correctSoundId = soundPool.load(this, R.raw.platogrande, 1);
        failSoundId = soundPool.load(this, R.raw.tamborpequeno, 1);
    }

    /**
     * Seeds the identity order and the stage-1 lists. loadStage1 shuffles this orderIndices, so
     * this method must run before loadStage1, as it does in onResume.
     */
    private void initWordLists() {
        orderIndices = new int[]{0, 1, 2, 3, 4};
        stageWords = new String[]{"ardilla", "hermanas", "oír", "orca", "urbanización"};
        stageImages = new int[]{
                R.drawable.ic_ardilla,
                R.drawable.ic_hermanas,
                R.drawable.ic_oir,
                R.drawable.ic_orca,
                R.drawable.ic_urbanizacion
        };
        // startRound replaces these arrays before anything reads them.
        currentWords = new String[]{"ardilla", "hermanas", "oír", "orca", "urbanización"};
        roundImages = new int[]{
                R.drawable.ic_ardilla,
                R.drawable.ic_hermanas,
                R.drawable.ic_oir,
                R.drawable.ic_orca,
                R.drawable.ic_urbanizacion
        };
    }

    /**
     * Derives the asking order from orderIndices and starts the stage at its first word. Example:
     * in stage 1 with orderIndices {2,0,4,1,3}, currentWords becomes {oír, ardilla, urbanización,
     * hermanas, orca}. The first target is then oír, and the correct tap is answerImage3, which
     * shows stageImages[2].
     */
    private void startRound() {
        currentWords = new String[]{
                stageWords[orderIndices[0]],
                stageWords[orderIndices[1]],
                stageWords[orderIndices[2]],
                stageWords[orderIndices[3]],
                stageWords[orderIndices[4]]
        };
        roundImages = new int[]{
                stageImages[orderIndices[0]],
                stageImages[orderIndices[1]],
                stageImages[orderIndices[2]],
                stageImages[orderIndices[3]],
                stageImages[orderIndices[4]]
        };

        // Each stage starts with a full bonus of 5. updateScore then shows the carried-over score
        // together with that bonus.
        bonusPoints = 5;
        roundIndex = 1;
        updateScore();
        // Later words are taken by onIVClick from currentWords[roundIndex] after each hit.
        currentWord = currentWords[0];
        targetWordText.setText(currentWord);
        // Images stay in stage order; only the target words are shuffled
        answerImage1.setImageResource(stageImages[0]);
        answerImage2.setImageResource(stageImages[1]);
        answerImage3.setImageResource(stageImages[2]);
        answerImage4.setImageResource(stageImages[3]);
        answerImage5.setImageResource(stageImages[4]);
    }

    /**
     * Each loadStageN sets the stage number, reshuffles the shared order, installs its five
     * word/picture pairs at matching indices and restarts at word one through startRound.
     * Reshuffling before the lists change is harmless, because the order holds only indices.
     */
    private void loadStage1() {
        stage = 1;
        // The result must contain each of 0..4 exactly once. startRound indexes the stage arrays
        // with it, and every word has to be asked once per stage.
        orderIndices = RandomPermutation.shuffleInts(orderIndices);
        stageWords = new String[]{
                "ardilla",
                "hermanas",
                "oír",
                "orca",
                "urbanización"
        };
        stageImages = new int[]{
                R.drawable.ic_ardilla,
                R.drawable.ic_hermanas,
                R.drawable.ic_oir,
                R.drawable.ic_orca,
                R.drawable.ic_urbanizacion
        };

        startRound();
    }

    private void loadStage2() {
        stage = 2;
        orderIndices = RandomPermutation.shuffleInts(orderIndices);
        stageWords = new String[]{
                "armario",
                "leer",
                "urna",
                "huir",
                "hierba"
        };
        stageImages = new int[]{
                R.drawable.ic_armario,
                R.drawable.ic_leer,
                R.drawable.ic_urna,
                R.drawable.ic_huir,
                R.drawable.ic_hierba
        };

        startRound();
    }

    private void loadStage3() {
        stage = 3;
        orderIndices = RandomPermutation.shuffleInts(orderIndices);
        stageWords = new String[]{
                "ardilla",
                "armario",
                "asno",
                "embudo",
                "buey"
        };
        stageImages = new int[]{
                R.drawable.ic_ardilla,
                R.drawable.ic_armario,
                R.drawable.ic_asno,
                R.drawable.ic_embudo,
                R.drawable.ic_buey
        };

        startRound();
    }

    private void loadStage4() {
        stage = 4;
        orderIndices = RandomPermutation.shuffleInts(orderIndices);
        stageWords = new String[]{
                "hermanas",
                "leer",
                "última",
                "zapato",
                "cine"
        };
        stageImages = new int[]{
                R.drawable.ic_hermanas,
                R.drawable.ic_leer,
                R.drawable.ic_ultima,
                R.drawable.ic_zapato,
                R.drawable.ic_cine
        };

        startRound();
    }

    private void loadStage5() {
        stage = 5;
        orderIndices = RandomPermutation.shuffleInts(orderIndices);
        stageWords = new String[]{
                "oír",
                "urna",
                "escalera",
                "queso",
                "cena"
        };
        stageImages = new int[]{
                R.drawable.ic_oir,
                R.drawable.ic_urna,
                R.drawable.ic_escalera,
                R.drawable.ic_queso,
                R.drawable.ic_cena
        };

        startRound();
    }

    private void loadStage6() {
        stage = 6;
        orderIndices = RandomPermutation.shuffleInts(orderIndices);
        stageWords = new String[]{
                "orca",
                "huir",
                "olmo",
                "caballo",
                "zapato"
        };
        stageImages = new int[]{
                R.drawable.ic_orca,
                R.drawable.ic_huir,
                R.drawable.ic_olmo,
                R.drawable.ic_caballo,
                R.drawable.ic_zapato
        };

        startRound();
    }

    private void loadStage7() {
        stage = 7;
        orderIndices = RandomPermutation.shuffleInts(orderIndices);
        stageWords = new String[]{
                "urbanización",
                "hierba",
                "isla",
                "pera",
                "perra"
        };
        stageImages = new int[]{
                R.drawable.ic_urbanizacion,
                R.drawable.ic_hierba,
                R.drawable.ic_isla,
                R.drawable.ic_pera,
                R.drawable.ic_perra
        };

        startRound();
    }

    private void loadStage8() {
        stage = 8;
        orderIndices = RandomPermutation.shuffleInts(orderIndices);
        stageWords = new String[]{
                "urbanización",
                "armario",
                "ensalada",
                "jefe",
                "genio"
        };
        stageImages = new int[]{
                R.drawable.ic_urbanizacion,
                R.drawable.ic_armario,
                R.drawable.ic_ensalada,
                R.drawable.ic_jefe,
                R.drawable.ic_genio
        };

        startRound();
    }

    private void loadStage9() {
        stage = 9;
        orderIndices = RandomPermutation.shuffleInts(orderIndices);
        stageWords = new String[]{
                "orca",
                "leer",
                "aldea",
                "guerrero",
                "cigüeña"
        };
        stageImages = new int[]{
                R.drawable.ic_orca,
                R.drawable.ic_leer,
                R.drawable.ic_aldea,
                R.drawable.ic_guerrero,
                R.drawable.ic_ciguegna
        };

        startRound();
    }

    private void loadStage10() {
        stage = 10;
        orderIndices = RandomPermutation.shuffleInts(orderIndices);
        stageWords = new String[]{
                "oír",
                "urna",
                "indio",
                "payaso",
                "lluvia"
        };
        stageImages = new int[]{
                R.drawable.ic_oir,
                R.drawable.ic_urna,
                R.drawable.ic_indio,
                R.drawable.ic_payaso,
                R.drawable.ic_lluvia
        };

        startRound();
    }

    private void loadStage11() {
        stage = 11;
        orderIndices = RandomPermutation.shuffleInts(orderIndices);
        stageWords = new String[]{
                "hermanas",
                "huir",
                "miel",
                "jirafa",
                "águila"
        };
        stageImages = new int[]{
                R.drawable.ic_hermanas,
                R.drawable.ic_huir,
                R.drawable.ic_miel,
                R.drawable.ic_jirafa,
                R.drawable.ic_aguila
        };

        startRound();
    }

    /**
     * Last stage; loadNextStage wraps from here back to loadStage1.
     */
    private void loadStage12() {
        stage = 12;
        orderIndices = RandomPermutation.shuffleInts(orderIndices);
        stageWords = new String[]{
                "ardilla",
                "hierba",
                "camión",
                "bañera",
                "hacha"
        };
        stageImages = new int[]{
                R.drawable.ic_ardilla,
                R.drawable.ic_hierba,
                R.drawable.ic_camion,
                R.drawable.ic_bagnera,
                R.drawable.ic_hacha
        };

        startRound();
    }

    /**
     * Moves to the stage after the current one. Stage 12 wraps to stage 1, and any other value,
     * such as 0, leaves the game unchanged.
     */
    private void loadNextStage() {
        if (stage == 1) {
            loadStage2();
            return;
        }
        if (stage == 2) {
            loadStage3();
            return;
        }
        if (stage == 3) {
            loadStage4();
            return;
        }
        if (stage == 4) {
            loadStage5();
            return;
        }
        if (stage == 5) {
            loadStage6();
            return;
        }
        if (stage == 6) {
            loadStage7();
            return;
        }
        if (stage == 7) {
            loadStage8();
            return;
        }
        if (stage == 8) {
            loadStage9();
            return;
        }
        if (stage == 9) {
            loadStage10();
            return;
        }
        if (stage == 10) {
            loadStage11();
            return;
        }
        if (stage == 11) {
            loadStage12();
            return;
        }
        if (stage == 12) {
            loadStage1();
        }
    }
    /**
     * Hides the status bar, navigation bar and action bar. onResume calls it, so the screen goes
     * full-screen each time it comes back.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) { // For API levels below 30
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else { // For API 30 and above
            getWindow().setDecorFitsSystemWindows(false); // Allows drawing behind system bars
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }


    /**
     * Rebuilds both labels from score and bonusPoints. Nothing else refreshes them, so call it
     * after any change to either value.
     */
    public void updateScore() {
        scoreLabel = "puntos: " + this.score;
        scoreText.setText(scoreLabel);
        bonusLabel = "sumar: +" + this.bonusPoints;
        bonusText.setText(bonusLabel);
    }

    /**
     * Starts four identical 10-second animators that slide the plane, both shapes and the word
     * from startX to -0.83 times startX, then jump back to startX and repeat forever. Example: a
     * width of 1080 and a navigation bar width of 0 give a run from 1080 to about -896. Each call
     * replaces the previous animator references, which onPause cancels.
     */
    public void startAnimations() {
        planeAnimator = ObjectAnimator.ofFloat(planeImage, "translationX", startX, (float) (startX * (-.83)));
        planeAnimator.setDuration(10000);
        planeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        planeAnimator.start();

        triangleAnimator = ObjectAnimator.ofFloat(triangleImage, "translationX", startX, (float) (startX * (-.83)));
        triangleAnimator.setDuration(10000);
        triangleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        triangleAnimator.start();

        rectangleAnimator = ObjectAnimator.ofFloat(rectangleImage, "translationX", startX, (float) (startX * (-.83)));
        rectangleAnimator.setDuration(10000);
        rectangleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rectangleAnimator.start();

        textAnimator = ObjectAnimator.ofFloat(targetWordText, "translationX", startX, (float) (startX * (-.83)));
        textAnimator.setDuration(10000);
        textAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        textAnimator.start();
    }

    /**
     * Only looks up views, measures the screen and zeroes the counters. Sounds, word lists and the
     * first stage are set up in onResume, which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.avion_ar);

        rootLayout = findViewById(R.id.avion_ar);
        soundsLoaded = false;

        planeImage = findViewById(R.id.ivAvion);
        triangleImage = findViewById(R.id.ivTriangulo);
        rectangleImage = findViewById(R.id.ivRectangulo);

        answerImage1 = findViewById(R.id.iv1);
        answerImage2 = findViewById(R.id.iv2);
        answerImage3 = findViewById(R.id.iv3);
        answerImage4 = findViewById(R.id.iv4);
        answerImage5 = findViewById(R.id.iv5);

        targetWordText = findViewById(R.id.tvPalabraObjetivo);
        scoreText = findViewById(R.id.textViewPuntos);
        bonusText = findViewById(R.id.textViewPuntosSumar);

        int width = getResources().getDisplayMetrics().widthPixels;
        this.screenWidth = width;

        NavBarHelper navHelper = new NavBarHelper(this);
        // Only the x component of the navigation bar size is added to the width.
        this.startX = (float) width + navHelper.navBarSize.x;

        this.bonusPoints = 0;
        this.score = 0;
        this.stage = 0;
        this.roundIndex = 0;
        this.selectedView = null;
        bonusLabel = "";
        scoreLabel = "";

        applyFonts();
    }

    /**
     * Handles a tap on one of the five pictures. A tap is correct when the picture's index matches
     * the index of the shown word in stageWords. A hit adds bonusPoints to score, plays two
     * success sounds, resets the bonus to 5 and shows the next word. A miss plays two failure
     * sounds, lowers the bonus by one (not below 0) and keeps the same word. A hit on the fifth
     * word loads the next stage instead of showing a word.
     */
    public void onIVClick(View view) {
        String newWord;
        if (view != null) {
            // The cast assumes the handler is attached only to ImageViews.
            ImageView iv = (ImageView) view;
            this.selectedView = iv;
            // Read once, so incrementing roundIndex inside a branch does not move the same tap
            // into the next branch.
            int round = this.roundIndex;
            if (round == 1) {
                // Correctness test, repeated in every round: answerImageN must be the tapped view
                // and the shown text must equal stageWords[N-1]. Because it compares against the
                // displayed text rather than a position in currentWords, it works whatever order
                // the words are asked in.
                if ((iv == this.answerImage1 && this.targetWordText.getText().toString().equals(this.stageWords[0])) || ((this.selectedView == this.answerImage2 && this.targetWordText.getText().toString().equals(this.stageWords[1])) || ((this.selectedView == this.answerImage3 && this.targetWordText.getText().toString().equals(this.stageWords[2])) || ((this.selectedView == this.answerImage4 && this.targetWordText.getText().toString().equals(this.stageWords[3])) || (this.selectedView == this.answerImage5 && this.targetWordText.getText().toString().equals(this.stageWords[4])))))) {
                    this.score += this.bonusPoints;
                    this.roundIndex++;
                    // Sounds play only after loading has started completing. The catch absorbs the
                    // NullPointerException thrown when onPause has set soundPool to null, so the
                    // score still updates, silently.
                    if (this.soundsLoaded) {
                        try {
                            this.soundPool.play(this.correctSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                            this.soundPool.play(this.successSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (NullPointerException e) {
                        }
                    }
                    // The bonus is reset after it is added, so the next word starts at 5 again.
                    this.bonusPoints = 5;
                } else {
                    if (this.soundsLoaded) {
                        try {
                            this.soundPool.play(this.failSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            this.soundPool.play(this.errorSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (NullPointerException e) {
                        }
                    }
                    // Example: with a bonus of 5, two misses and then a hit add 3. More misses
                    // once the bonus is 0 keep it at 0.
                    int newBonus = this.bonusPoints - 1;
                    this.bonusPoints = newBonus;
                    if (newBonus < 0) {
                        this.bonusPoints = 0;
                    }
                }
                updateScore();
                // The same test runs again and gives the same result, because targetWordText has
                // not changed yet. On a miss the method returns here and the word stays on screen.
                if ((iv == this.answerImage1 && this.targetWordText.getText().toString().equals(this.stageWords[0])) || ((this.selectedView == this.answerImage2 && this.targetWordText.getText().toString().equals(this.stageWords[1])) || ((this.selectedView == this.answerImage3 && this.targetWordText.getText().toString().equals(this.stageWords[2])) || ((this.selectedView == this.answerImage4 && this.targetWordText.getText().toString().equals(this.stageWords[3])) || (this.selectedView == this.answerImage5 && this.targetWordText.getText().toString().equals(this.stageWords[4])))))) {
                    // Index 1 is the second word, because roundIndex counts from 1 while
                    // currentWords counts from 0.
                    newWord = this.currentWords[1];
                } else {
                    return;
                }
            } else if (round == 2) {
                if ((iv == this.answerImage1 && this.targetWordText.getText().toString().equals(this.stageWords[0])) || ((this.selectedView == this.answerImage2 && this.targetWordText.getText().toString().equals(this.stageWords[1])) || ((this.selectedView == this.answerImage3 && this.targetWordText.getText().toString().equals(this.stageWords[2])) || ((this.selectedView == this.answerImage4 && this.targetWordText.getText().toString().equals(this.stageWords[3])) || (this.selectedView == this.answerImage5 && this.targetWordText.getText().toString().equals(this.stageWords[4])))))) {
                    this.score += this.bonusPoints;
                    this.roundIndex++;
                    if (this.soundsLoaded) {
                        try {
                            this.soundPool.play(this.correctSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                            this.soundPool.play(this.successSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (NullPointerException e) {
                        }
                    }
                    this.bonusPoints = 5;
                } else {
                    if (this.soundsLoaded) {
                        try {
                            this.soundPool.play(this.failSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            this.soundPool.play(this.errorSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (NullPointerException e) {
                        }
                    }
                    int newBonus = this.bonusPoints - 1;
                    this.bonusPoints = newBonus;
                    if (newBonus < 0) {
                        this.bonusPoints = 0;
                    }
                }
                updateScore();
                if ((iv == this.answerImage1 && this.targetWordText.getText().toString().equals(this.stageWords[0])) || ((this.selectedView == this.answerImage2 && this.targetWordText.getText().toString().equals(this.stageWords[1])) || ((this.selectedView == this.answerImage3 && this.targetWordText.getText().toString().equals(this.stageWords[2])) || ((this.selectedView == this.answerImage4 && this.targetWordText.getText().toString().equals(this.stageWords[3])) || (this.selectedView == this.answerImage5 && this.targetWordText.getText().toString().equals(this.stageWords[4])))))) {
                    newWord = this.currentWords[2];
                } else {
                    return;
                }
            } else if (round == 3) {
                // Same logic as the other rounds, except the score is added after the sounds and
                // updateScore is called inside each branch rather than after them.
                if ((iv == this.answerImage1 && this.targetWordText.getText().toString().equals(this.stageWords[0])) || ((this.selectedView == this.answerImage2 && this.targetWordText.getText().toString().equals(this.stageWords[1])) || ((this.selectedView == this.answerImage3 && this.targetWordText.getText().toString().equals(this.stageWords[2])) || ((this.selectedView == this.answerImage4 && this.targetWordText.getText().toString().equals(this.stageWords[3])) || (this.selectedView == this.answerImage5 && this.targetWordText.getText().toString().equals(this.stageWords[4])))))) {
                    this.roundIndex++;
                    if (this.soundsLoaded) {
                        try {
                            this.soundPool.play(this.correctSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                            this.soundPool.play(this.successSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (NullPointerException e) {
                        }
                    }
                    this.score += this.bonusPoints;
                    this.bonusPoints = 5;
                    updateScore();
                } else {
                    if (this.soundsLoaded) {
                        try {
                            this.soundPool.play(this.failSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            this.soundPool.play(this.errorSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (NullPointerException e) {
                        }
                    }
                    int newBonus = this.bonusPoints - 1;
                    this.bonusPoints = newBonus;
                    if (newBonus < 0) {
                        this.bonusPoints = 0;
                    }
                    updateScore();
                }
                if ((iv == this.answerImage1 && this.targetWordText.getText().toString().equals(this.stageWords[0])) || ((this.selectedView == this.answerImage2 && this.targetWordText.getText().toString().equals(this.stageWords[1])) || ((this.selectedView == this.answerImage3 && this.targetWordText.getText().toString().equals(this.stageWords[2])) || ((this.selectedView == this.answerImage4 && this.targetWordText.getText().toString().equals(this.stageWords[3])) || (this.selectedView == this.answerImage5 && this.targetWordText.getText().toString().equals(this.stageWords[4])))))) {
                    newWord = this.currentWords[3];
                } else {
                    return;
                }
            } else if (round == 4) {
                if ((iv == this.answerImage1 && this.targetWordText.getText().toString().equals(this.stageWords[0])) || ((this.selectedView == this.answerImage2 && this.targetWordText.getText().toString().equals(this.stageWords[1])) || ((this.selectedView == this.answerImage3 && this.targetWordText.getText().toString().equals(this.stageWords[2])) || ((this.selectedView == this.answerImage4 && this.targetWordText.getText().toString().equals(this.stageWords[3])) || (this.selectedView == this.answerImage5 && this.targetWordText.getText().toString().equals(this.stageWords[4])))))) {
                    this.score += this.bonusPoints;
                    this.roundIndex++;
                    if (this.soundsLoaded) {
                        try {
                            this.soundPool.play(this.correctSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                            this.soundPool.play(this.successSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (NullPointerException e) {
                        }
                    }
                    this.bonusPoints = 5;
                } else {
                    if (this.soundsLoaded) {
                        try {
                            this.soundPool.play(this.failSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            this.soundPool.play(this.errorSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (NullPointerException e) {
                        }
                    }
                    int newBonus = this.bonusPoints - 1;
                    this.bonusPoints = newBonus;
                    if (newBonus < 0) {
                        this.bonusPoints = 0;
                    }
                }
                updateScore();
                if ((iv == this.answerImage1 && this.targetWordText.getText().toString().equals(this.stageWords[0])) || ((this.selectedView == this.answerImage2 && this.targetWordText.getText().toString().equals(this.stageWords[1])) || ((this.selectedView == this.answerImage3 && this.targetWordText.getText().toString().equals(this.stageWords[2])) || ((this.selectedView == this.answerImage4 && this.targetWordText.getText().toString().equals(this.stageWords[3])) || (this.selectedView == this.answerImage5 && this.targetWordText.getText().toString().equals(this.stageWords[4])))))) {
                    newWord = this.currentWords[4];
                } else {
                    return;
                }
            } else if (round == 5) {
                // Last word of the stage: a hit ends the stage instead of choosing a new word.
                if ((iv == this.answerImage1 && this.targetWordText.getText().toString().equals(this.stageWords[0])) || ((this.selectedView == this.answerImage2 && this.targetWordText.getText().toString().equals(this.stageWords[1])) || ((this.selectedView == this.answerImage3 && this.targetWordText.getText().toString().equals(this.stageWords[2])) || ((this.selectedView == this.answerImage4 && this.targetWordText.getText().toString().equals(this.stageWords[3])) || (this.selectedView == this.answerImage5 && this.targetWordText.getText().toString().equals(this.stageWords[4])))))) {
                    this.score += this.bonusPoints;
                    this.roundIndex++;
                    if (this.soundsLoaded) {
                        try {
                            this.soundPool.play(this.correctSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                            this.soundPool.play(this.successSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (NullPointerException e) {
                        }
                    }
                    this.bonusPoints = 5;
                } else {
                    if (this.soundsLoaded) {
                        try {
                            this.soundPool.play(this.failSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            this.soundPool.play(this.errorSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (NullPointerException e) {
                        }
                    }
                    int newBonus = this.bonusPoints - 1;
                    this.bonusPoints = newBonus;
                    if (newBonus < 0) {
                        this.bonusPoints = 0;
                    }
                }
                updateScore();
                if ((iv == this.answerImage1 && this.targetWordText.getText().toString().equals(this.stageWords[0])) || ((this.selectedView == this.answerImage2 && this.targetWordText.getText().toString().equals(this.stageWords[1])) || ((this.selectedView == this.answerImage3 && this.targetWordText.getText().toString().equals(this.stageWords[2])) || ((this.selectedView == this.answerImage4 && this.targetWordText.getText().toString().equals(this.stageWords[3])) || (this.selectedView == this.answerImage5 && this.targetWordText.getText().toString().equals(this.stageWords[4])))))) {
                    // Through startRound, loadNextStage reshuffles the order, sets roundIndex to 1
                    // and the bonus to 5, and shows the next stage's first word.
                    loadNextStage();
                    return;
                }
                return;
            } else {
                // Any other roundIndex, such as 0 before a stage is loaded, ignores the tap.
                return;
            }
            // Reached only after a hit in rounds 1 to 4.
            this.currentWord = newWord;
            this.targetWordText.setText(newWord);
        }
    }


    /**
     * Releases the sound pool and stops the scrolling; onResume rebuilds both.
     */
    @Override
    protected void onPause() {
        super.onPause();

        this.soundPool.release();
        // From here until the next resume, play calls in onIVClick throw NullPointerException,
        // which they catch.
        this.soundPool = null;

        // Each animator is cancelled only if it has been created.
        if (planeAnimator != null) {
            planeAnimator.cancel();
        }
        if (triangleAnimator != null) {
            triangleAnimator.cancel();
        }
        if (rectangleAnimator != null) {
            rectangleAnimator.cancel();
        }
        if (textAnimator != null) {
            textAnimator.cancel();
        }
    }

    /**
     * Restarts the game each time the screen becomes visible. Score, bonus, stage and word
     * position return to zero, a new sound pool is built and stage 1 is loaded with a fresh order.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Cleared before the new pool exists, so no sound plays until one of the new pool's
        // samples has loaded.
        soundsLoaded = false;

        hideSystemBars();

        bonusPoints = 0;
        score = 0;
        stage = 0;
        roundIndex = 0;

        initSounds();
        // Must come before loadStage1, which shuffles the orderIndices set here.
        initWordLists();
        // Sets stage to 1, roundIndex to 1 and bonusPoints to 5, replacing the zeros just
        // assigned, and shows the first word.
        loadStage1();
        startAnimations();
    }


    /**
     * Shows the instructions as a long toast; the game state is not changed.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(
                this,
                "Pulsa sobre la imagen que corresponde con la palabra que muestra el avión. Tienes que conseguir más de 300 puntos.",
                Toast.LENGTH_LONG
        ).show();
    }

    /**
     * Opens ArEntradaActivity and finishes this activity, so it is removed from the back stack.
     */
    public void onbtnVolverClick(View view) {
        Intent volverIntent = new Intent(this, ArEntradaActivity.class);
        startActivity(volverIntent);
        finish();
    }
}
