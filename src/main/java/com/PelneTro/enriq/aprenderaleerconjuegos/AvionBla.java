/*
 * Runs a picture-word matching game in which a plane, two shapes and a target word scroll across
 * the screen while the player taps whichever of five fixed images matches the word shown. onResume
 * resets the score and level, builds the SoundPool, fills the default word lists and loads level
 * 1, then starts the looping animations. onPause releases the sound pool and cancels the
 * animations, so every resume starts again from level 1 with zero points. Each level fills
 * levelWords and levelImages with five entries at matching indices, and setUpRound turns a
 * shuffled wordOrder into the sequence of targets. onIVClick checks the tapped view's index
 * against the target text, adjusts score and pointsPerHit, moves the target along answerWords by
 * correctCount, and after the fifth hit calls loadNextLevel, which cycles levels 1 to 10 and back
 * to 1.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

/**
 * Level, round and scoring state lives only in instance fields, with no saved Bundle state;
 * onCreate and onResume reset it.
 */
public class AvionBla extends AppCompatActivity {

        /**
         * Sample ids returned by load in loadSounds; they belong to the soundPool that produced
         * them, which is rebuilt on every resume.
         */
        private int noSoundId;
        private int yesSoundId;
        /**
         * Created in loadSounds on each resume and set to null in onPause; a play call made while
         * it is null throws NullPointerException, which onIVClick catches.
         */
        private SoundPool soundPool;
        private int bigPlateSoundId;
        private int smallDrumSoundId;
        private ViewGroup rootLayout;
        ImageView planeImage;
        ImageView triangleImage;
        ImageView rectangleImage;
        /**
         * The view last passed to onIVClick; it is compared by reference against the five option
         * views.
         */
        ImageView selectedImage;
        /**
         * Display width in pixels, read once in onCreate.
         */
        float screenWidth;
        ObjectAnimator planeAnimator;
        ObjectAnimator triangleAnimator;
        ObjectAnimator rectangleAnimator;
        ObjectAnimator targetWordAnimator;
        TextView targetWordText;
        /**
         * Drawable ids at the same indices as levelWords; option view n always shows
         * levelImages[n-1].
         */
        int[] levelImages;
        /**
         * The level's images in the same shuffled order as answerWords.
         */
        int[] currentImages;
        ImageView optionImage1;
        ImageView optionImage2;
        ImageView optionImage3;
        ImageView optionImage4;
        ImageView optionImage5;
        TextView scoreText;
        /**
         * Accumulates across levels and is reset to 0 only in onCreate and onResume.
         */
        int score;
        /**
         * Points the next correct tap earns: 5 at the start of each target, one less for each
         * wrong tap, never below 0.
         */
        int pointsPerHit;
        TextView pointsToAddText;
        /**
         * Current level, 1 to 10; it is 0 only before loadLevel1 runs, and loadNextLevel does
         * nothing while it is 0.
         */
        int levelIndex;
        /**
         * One-based position in answerWords of the current target; it runs 1 to 5 within a round
         * and reaches 6 briefly after the last hit, until setUpRound sets it back to 1.
         */
        int correctCount;
        /**
         * Indices into levelWords; setUpRound reads exactly five entries, so it must hold five
         * values, each within 0..4.
         */
        int[] wordOrder;
        String[] levelWords;
        /**
         * Targets for the round in the order they are asked; answerWords[correctCount-1] is the
         * word on screen.
         */
        String[] answerWords;
        String targetWord;
        String pointsToAddMessage;
        String scoreMessage;
        /**
         * Set true by the load listener on the first completed load, so sounds may be played
         * before all four samples are ready.
         */
        boolean soundsLoaded;
        /**
         * Horizontal span used by startAnimations for the start and end offsets of the scrolling
         * views.
         */
        float travelDistance;

    /**
     * Applies FontManager's font to the three text views; it needs the views already found, so
     * onCreate calls it last.
     */
    private void styleTextViews() {
        FontManager.applyTextViewFont(this, targetWordText);
        FontManager.applyTextViewFont(this, scoreText);
        FontManager.applyTextViewFont(this, pointsToAddText);
    }

    /**
     * Builds a new SoundPool for sound effects with up to four simultaneous streams and queues
     * four samples; load returns ids at once while loading finishes asynchronously, so playback is
     * gated on soundsLoaded.
     */
    private void loadSounds() {
        // Crear SoundPool con AudioAttributes
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION) // para efectos de sonido
                    .build();

            soundPool = new SoundPool.Builder()
                    .setMaxStreams(4)            // número de sonidos simultáneos
                    .setAudioAttributes(audioAttributes)
                    .build();

            // 🔔 Listener para saber cuándo se cargó un sonido
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                // Runs once per sample; it ignores sampleId and status, so the first completion of
                // any sample sets the flag.
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundsLoaded = true;
                }
            });

        // Cargar los sonidos

        noSoundId = this.soundPool.load(this, R.raw.nomm2, 1);
        yesSoundId = this.soundPool.load(this, R.raw.simm2, 1);

        bigPlateSoundId = this.soundPool.load(this, R.raw.platogrande, 1);
        smallDrumSoundId = this.soundPool.load(this, R.raw.tamborpequeno, 1);

    }

    // ✅ Palabras por defecto del nivel 1
    private void initDefaultWords() {
        // Gives wordOrder the identity order so the first loadLevel1 has five indices to shuffle;
        // loadLevel1 shuffles the existing contents, so this must run before it.
        wordOrder = new int[] {0, 1, 2, 3, 4};

        levelWords = new String[] {
                "tabla",     // 0
                "cable",     // 1
                "Biblia",    // 2
                "bloques",   // 3
                "blusa"      // 4
        };

        levelImages = new int[] {
                R.drawable.ic_tabla,
                R.drawable.ic_cable,
                R.drawable.ic_biblia,
                R.drawable.ic_bloques,
                R.drawable.ic_blusa
        };

        // These defaults only last until loadLevel1 runs, since its setUpRound rebuilds
        // answerWords and currentImages.
        answerWords = new String[] {
                "tabla",
                "cable",
                "Biblia",
                "bloques",
                "blusa"
        };

        currentImages = new int[] {
                R.drawable.ic_tabla,
                R.drawable.ic_cable,
                R.drawable.ic_biblia,
                R.drawable.ic_bloques,
                R.drawable.ic_blusa
        };
    }

    // ✅ Lógica general para reorganizar palabras por nivel
    private void setUpRound() {
        // Reorders the level's words by wordOrder, so answerWords[i] is levelWords[wordOrder[i]].
        // For example, level-1 words with wordOrder {2,0,4,1,3} give Biblia, tabla, blusa, cable
        // and bloques as the five targets in turn.
        answerWords = new String[] {
                levelWords[wordOrder[0]],
                levelWords[wordOrder[1]],
                levelWords[wordOrder[2]],
                levelWords[wordOrder[3]],
                levelWords[wordOrder[4]]
        };

        // Uses the same index mapping as answerWords, so currentImages[i] is the picture for
        // answerWords[i].
        currentImages = new int[] {
                levelImages[wordOrder[0]],
                levelImages[wordOrder[1]],
                levelImages[wordOrder[2]],
                levelImages[wordOrder[3]],
                levelImages[wordOrder[4]]
        };

        // Starts the round at full value and on the first target; updateScoreTexts follows so the
        // displayed sumar value matches the reset.
        pointsPerHit = 5;
        correctCount = 1;
        updateScoreTexts();

        // The first target; onIVClick reads the displayed text back, so the text view and
        // targetWord must agree.
        targetWord = answerWords[0];
        targetWordText.setText(targetWord);

        // Option views get levelImages in unshuffled order, so view n always pairs with
        // levelWords[n-1]; only the sequence of targets is shuffled, and that is what lets
        // onIVClick check a tap by index.
        optionImage1.setImageResource(levelImages[0]);
        optionImage2.setImageResource(levelImages[1]);
        optionImage3.setImageResource(levelImages[2]);
        optionImage4.setImageResource(levelImages[3]);
        optionImage5.setImageResource(levelImages[4]);
    }

    // ✅ Nivel 1
    private void loadLevel1() {
        // Each loadLevelN sets levelIndex first so loadNextLevel knows where to go next,
        // reshuffles whatever order the previous level left, and fills the five word and image
        // slots, whose indices must correspond, before setUpRound reads them.
        levelIndex = 1;

        // Replaces wordOrder with the result of RandomPermutation.shuffleInts applied to its
        // current contents.
        wordOrder = RandomPermutation.shuffleInts(wordOrder);

        levelWords = new String[] {
                "tabla",
                "cable",
                "Biblia",
                "bloques",
                "blusa"
        };

        levelImages = new int[] {
                R.drawable.ic_tabla,
                R.drawable.ic_cable,
                R.drawable.ic_biblia,
                R.drawable.ic_bloques,
                R.drawable.ic_blusa
        };

        setUpRound();
    }

    // ✅ Niveles 2 al 10

    private void loadLevel10() {
        // Reached after level 9; loadNextLevel sends level 10 back to loadLevel1.
        levelIndex = 10;
        wordOrder = RandomPermutation.shuffleInts(wordOrder);

        levelWords = new String[] {
                "broma",
                "bruja",
                "cabra",
                "libros",
                "fábrica"
        };

        levelImages = new int[] {
                R.drawable.ic_broma,
                R.drawable.ic_bruja,
                R.drawable.ic_cabra,
                R.drawable.ic_libros,
                R.drawable.ic_fabrica
        };

        setUpRound();
    }


    private void loadLevel2() {
        levelIndex = 2;
        wordOrder = RandomPermutation.shuffleInts(wordOrder);

        // Each list holds five distinct words; onIVClick matches the target by text, so a repeated
        // word would make two images count as correct.
        levelWords = new String[] {
                "brazo",
                "hombre",
                "abrigo",
                "broma",
                "bruja"
        };

        // Entry n must show the word at index n of levelWords, because option view n+1 displays it
        // and is judged against that word.
        levelImages = new int[] {
                R.drawable.ic_brazo,
                R.drawable.ic_hombre,
                R.drawable.ic_abrigo,
                R.drawable.ic_broma,
                R.drawable.ic_bruja
        };

        setUpRound();
    }

    private void loadLevel3() {
        levelIndex = 3;
        wordOrder = RandomPermutation.shuffleInts(wordOrder);

        levelWords = new String[] {
                "barco",
                "brazo",
                "bloques",
                "árbol",
                "tabla"
        };

        levelImages = new int[] {
                R.drawable.ic_barco,
                R.drawable.ic_brazo,
                R.drawable.ic_bloques,
                R.drawable.ic_arbol,
                R.drawable.ic_tabla
        };

        setUpRound();
    }

    private void loadLevel4() {
        levelIndex = 4;
        wordOrder = RandomPermutation.shuffleInts(wordOrder);

        levelWords = new String[] {
                "burbujas",
                "bruja",
                "bolso",
                "bloques",
                "cable"
        };

        levelImages = new int[] {
                R.drawable.ic_burbujas,
                R.drawable.ic_bruja,
                R.drawable.ic_bolso,
                R.drawable.ic_bloques,
                R.drawable.ic_cable
        };

        setUpRound();
    }

    private void loadLevel5() {
        levelIndex = 5;
        wordOrder = RandomPermutation.shuffleInts(wordOrder);

        levelWords = new String[] {
                "mueble",
                "hablar",
                "Biblia",
                "blusa",
                "brazo"
        };

        levelImages = new int[] {
                R.drawable.ic_mueble,
                R.drawable.ic_hablar,
                R.drawable.ic_biblia,
                R.drawable.ic_blusa,
                R.drawable.ic_brazo
        };

        setUpRound();
    }
    /**
     * Follows the same steps as loadLevel1 with this level's five word and image pairs.
     */
    private void loadLevel6() {
        levelIndex = 6;
        wordOrder = RandomPermutation.shuffleInts(wordOrder);

        levelWords = new String[] {
                "abrazo",
                "cabra",
                "sobre",
                "biblioteca",
                "doblado"
        };

        levelImages = new int[] {
                R.drawable.ic_abrazo,
                R.drawable.ic_cabra,
                R.drawable.ic_sobre,
                R.drawable.ic_biblioteca,
                R.drawable.ic_doblado
        };

            setUpRound();
    }

    private void loadLevel7() {
        levelIndex = 7;
        wordOrder = RandomPermutation.shuffleInts(wordOrder);

        levelWords = new String[] {
                "cebra",
                "barba",
                "libros",
                "fábrica",
                "brazo"
        };

        levelImages = new int[] {
                R.drawable.ic_cebra,
                R.drawable.ic_barba,
                R.drawable.ic_libros,
                R.drawable.ic_fabrica,
                R.drawable.ic_brazo
        };

        setUpRound();
    }
    private void loadLevel8() {
        levelIndex = 8;
        wordOrder = RandomPermutation.shuffleInts(wordOrder);

        levelWords = new String[] {
                "barbacoa",
                "hombre",
                "sobre",
                "doblado",
                "árbol"
        };

        levelImages = new int[] {
                R.drawable.ic_barbacoa,
                R.drawable.ic_hombre,
                R.drawable.ic_sobre,
                R.drawable.ic_doblado,
                R.drawable.ic_arbol
        };

        setUpRound();
    }

    private void loadLevel9() {
        levelIndex = 9;
        wordOrder = RandomPermutation.shuffleInts(wordOrder);

        levelWords = new String[] {
                "mueble",
                "abrigo",
                "biblioteca",
                "cebra",
                "barco"
        };

        levelImages = new int[] {
                R.drawable.ic_mueble,
                R.drawable.ic_abrigo,
                R.drawable.ic_biblioteca,
                R.drawable.ic_cebra,
                R.drawable.ic_barco
        };

        setUpRound();
    }



    /**
     * Chooses the next level from levelIndex: 1 through 9 go to the following level and 10 wraps
     * to level 1. Any other value, such as the 0 set in onCreate and onResume, loads nothing and
     * leaves the round as it is.
     */
    private void loadNextLevel() {
        if (levelIndex == 1) {
            loadLevel2();
        } else if (levelIndex == 2) {
            loadLevel3();
        } else if (levelIndex == 3) {
            loadLevel4();
        } else if (levelIndex == 4) {
            loadLevel5();
        } else if (levelIndex == 5) {
            loadLevel6();
        } else if (levelIndex == 6) {
            loadLevel7();
        } else if (levelIndex == 7) {
            loadLevel8();
        } else if (levelIndex == 8) {
            loadLevel9();
        } else if (levelIndex == 9) {
            loadLevel10();
        } else if (levelIndex == 10) {
            loadLevel1();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only finds views and resets counters; sound, words, the first level and the animations
        // are set up in onResume, which always runs after onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avion_bla);

        rootLayout = findViewById(R.id.avion_bla);
        soundsLoaded = false;
        planeImage = findViewById(R.id.ivAvion);
        triangleImage = findViewById(R.id.ivTriangulo);
        rectangleImage = findViewById(R.id.ivRectangulo);

        optionImage1 = findViewById(R.id.iv1);
        optionImage2 = findViewById(R.id.iv2);
        optionImage3 = findViewById(R.id.iv3);
        optionImage4 = findViewById(R.id.iv4);
        optionImage5 = findViewById(R.id.iv5);

        targetWordText = findViewById(R.id.tvPalabraObjetivo);
        scoreText = findViewById(R.id.textViewPuntos);
        pointsToAddText = findViewById(R.id.textViewPuntosSumar);

        // Pixel width of the display, not of the layout.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        NavBarHelper navBarHelper = new NavBarHelper(this);

        // Adds NavBarHelper's navBarSize.x to the width; for example, 1080 plus 120 gives 1200, so
        // the views start 1200 pixels to the right of their layout position.
        travelDistance = screenWidth + navBarHelper.navBarSize.x;


        // The same counters are set again in onResume before the first level loads.
        pointsPerHit = 0;
        score = 0;
        levelIndex = 0;
        correctCount = 0;
        selectedImage = null;
        pointsToAddMessage = "";
        scoreMessage = "";

        styleTextViews();
    }


    /**
     * Handles a tap on one of the five option images. correctCount picks which answerWords entry
     * comes next. Every branch runs the same test, which is true when the tapped view is option n
     * and the displayed target equals levelWords[n-1].
     */
    public void onIVClick(View v) {
        // A null view leaves all state unchanged.
        if (v != null) {
            // The cast requires an ImageView; any other view type throws ClassCastException.
            selectedImage = (ImageView) v;

            // First target of the round. With the example order above the target is Biblia, and
            // only optionImage3, showing levelImages[2], passes the test.
            if (correctCount == 1) {
                if(((selectedImage == optionImage1) && (targetWordText.getText().toString().equals(levelWords[0]))) || (selectedImage == optionImage2) && (targetWordText.getText().toString().equals(levelWords[1])) || (selectedImage == optionImage3) && (targetWordText.getText().toString().equals(levelWords[2]))
                        || (selectedImage == optionImage4) && (targetWordText.getText().toString().equals(levelWords[3])) || (selectedImage == optionImage5) && (targetWordText.getText().toString().equals(levelWords[4]))) {
                    // A hit adds the current value and then resets it to 5 for the next target;
                    // two misses followed by a hit add 3.
                    score += pointsPerHit;
                    correctCount++;
                    // Nothing plays while soundsLoaded is false. If onPause has already set
                    // soundPool to null, the play call throws NullPointerException, which is
                    // swallowed so the tap still counts.
                    try {
                        if (soundsLoaded) {
                            // Plays two sounds together, the plate at 0.3 volume under the yes
                            // sound at full volume; loop 0 plays each once and rate 1 is normal
                            // speed.
                            this.soundPool.play(bigPlateSoundId, 0.3f, 0.3f, 0, 0, 1);
                            this.soundPool.play(yesSoundId, 1.0f, 1.0f, 0, 0, 1);
                        }
                    } catch (NullPointerException e) {
                    }
                    pointsPerHit = 5;
                } else {
                    try {
                        if (soundsLoaded) {
                            this.soundPool.play(smallDrumSoundId, 1.0f, 1.0f, 0, 0, 1);
                            this.soundPool.play(noSoundId, 1.0f, 1.0f, 0, 0, 1);
                        }
                    } catch (NullPointerException e) {
                    }
                    // A miss takes nothing from score but lowers the next hit's value by one,
                    // floored at 0; from 5, five misses reach 0 and further misses keep it there.
                    pointsPerHit--;
                    if (pointsPerHit < 0)
                        pointsPerHit = 0;
                }
                // Shows the new score and value after either outcome.
                updateScoreTexts();

                // The target text has not changed yet, so this repeats the test above with the
                // same result; only on a hit does the target move to answerWords[1].
                if(((selectedImage == optionImage1) && (targetWordText.getText().toString().equals(levelWords[0]))) || (selectedImage == optionImage2) && (targetWordText.getText().toString().equals(levelWords[1])) || (selectedImage == optionImage3) && (targetWordText.getText().toString().equals(levelWords[2]))
                        || (selectedImage == optionImage4) && (targetWordText.getText().toString().equals(levelWords[3]))|| (selectedImage == optionImage5) && (targetWordText.getText().toString().equals(levelWords[4]))) {
                    targetWord = answerWords[1];
                    targetWordText.setText(targetWord);
                }
            } else if (correctCount == 2) {
                if(((selectedImage == optionImage1) && (targetWordText.getText().toString().equals(levelWords[0]))) || (selectedImage == optionImage2) && (targetWordText.getText().toString().equals(levelWords[1])) || (selectedImage == optionImage3) && (targetWordText.getText().toString().equals(levelWords[2]))
                        || (selectedImage == optionImage4) && (targetWordText.getText().toString().equals(levelWords[3])) || (selectedImage == optionImage5) && (targetWordText.getText().toString().equals(levelWords[4]))) {
                    score += pointsPerHit;
                    correctCount++;
                    try {
                        if (soundsLoaded) {
                            this.soundPool.play(bigPlateSoundId, 0.3f, 0.3f, 0, 0, 1);
                            this.soundPool.play(yesSoundId, 1.0f, 1.0f, 0, 0, 1);
                        }
                    } catch (NullPointerException e) {
                    }
                    pointsPerHit = 5;
                } else {
                    try {
                        if (soundsLoaded) {
                            this.soundPool.play(smallDrumSoundId, 1.0f, 1.0f, 0, 0, 1);
                            this.soundPool.play(noSoundId, 1.0f, 1.0f, 0, 0, 1);
                        }
                    } catch (NullPointerException e) {
                    }
                    pointsPerHit--;
                    if (pointsPerHit < 0)
                        pointsPerHit = 0;
                }
                updateScoreTexts();

                if(((selectedImage == optionImage1) && (targetWordText.getText().toString().equals(levelWords[0]))) || (selectedImage == optionImage2) && (targetWordText.getText().toString().equals(levelWords[1])) || (selectedImage == optionImage3) && (targetWordText.getText().toString().equals(levelWords[2]))
                        || (selectedImage == optionImage4) && (targetWordText.getText().toString().equals(levelWords[3])) || (selectedImage == optionImage5) && (targetWordText.getText().toString().equals(levelWords[4]))) {
                    targetWord = answerWords[2];
                    targetWordText.setText(targetWord);
                }
            } else if (correctCount == 3) {
                if(((selectedImage == optionImage1) && (targetWordText.getText().toString().equals(levelWords[0]))) || (selectedImage == optionImage2) && (targetWordText.getText().toString().equals(levelWords[1])) || (selectedImage == optionImage3) && (targetWordText.getText().toString().equals(levelWords[2]))
                        || (selectedImage == optionImage4) && (targetWordText.getText().toString().equals(levelWords[3])) || (selectedImage == optionImage5) && (targetWordText.getText().toString().equals(levelWords[4]))) {
                    correctCount++;
                    try {
                        if (soundsLoaded) {
                            this.soundPool.play(bigPlateSoundId, 0.3f, 0.3f, 0, 0, 1);
                            this.soundPool.play(yesSoundId, 1.0f, 1.0f, 0, 0, 1);
                        }
                    } catch (NullPointerException e) {
                    }
                    score += pointsPerHit;
                    pointsPerHit = 5;
                    updateScoreTexts();
                } else {
                    try {
                        if (soundsLoaded) {
                            this.soundPool.play(smallDrumSoundId, 1.0f, 1.0f, 0, 0, 1);
                            this.soundPool.play(noSoundId, 1.0f, 1.0f, 0, 0, 1);
                        }
                    } catch (NullPointerException e) {
                    }
                    pointsPerHit--;
                    if (pointsPerHit < 0)
                        pointsPerHit = 0;
                    updateScoreTexts();
                }

                if(((selectedImage == optionImage1) && (targetWordText.getText().toString().equals(levelWords[0]))) || (selectedImage == optionImage2) && (targetWordText.getText().toString().equals(levelWords[1])) || (selectedImage == optionImage3) && (targetWordText.getText().toString().equals(levelWords[2]))
                        || (selectedImage == optionImage4) && (targetWordText.getText().toString().equals(levelWords[3])) || (selectedImage == optionImage5) && (targetWordText.getText().toString().equals(levelWords[4]))) {
                    targetWord = answerWords[3];
                    targetWordText.setText(targetWord);
                }
            } else if (correctCount == 4) {
                if(((selectedImage == optionImage1) && (targetWordText.getText().toString().equals(levelWords[0]))) || (selectedImage == optionImage2) && (targetWordText.getText().toString().equals(levelWords[1])) || (selectedImage == optionImage3) && (targetWordText.getText().toString().equals(levelWords[2]))
                        || (selectedImage == optionImage4) && (targetWordText.getText().toString().equals(levelWords[3])) || (selectedImage == optionImage5) && (targetWordText.getText().toString().equals(levelWords[4]))) {
                    score += pointsPerHit;
                    correctCount++;
                    try {
                        if (soundsLoaded) {
                            this.soundPool.play(bigPlateSoundId, 0.3f, 0.3f, 0, 0, 1);
                            this.soundPool.play(yesSoundId, 1.0f, 1.0f, 0, 0, 1);
                        }
                    } catch (NullPointerException e) {
                    }
                    pointsPerHit = 5;
                } else {
                    try {
                        if (soundsLoaded) {
                            this.soundPool.play(smallDrumSoundId, 1.0f, 1.0f, 0, 0, 1);
                            this.soundPool.play(noSoundId, 1.0f, 1.0f, 0, 0, 1);
                        }
                    } catch (NullPointerException e) {
                    }
                    pointsPerHit--;
                    if (pointsPerHit < 0)
                        pointsPerHit = 0;
                }
                updateScoreTexts();

                if(((selectedImage == optionImage1) && (targetWordText.getText().toString().equals(levelWords[0]))) || (selectedImage == optionImage2) && (targetWordText.getText().toString().equals(levelWords[1])) || (selectedImage == optionImage3) && (targetWordText.getText().toString().equals(levelWords[2]))
                        || (selectedImage == optionImage4) && (targetWordText.getText().toString().equals(levelWords[3])) || (selectedImage == optionImage5) && (targetWordText.getText().toString().equals(levelWords[4]))) {
                    targetWord = answerWords[4];
                    targetWordText.setText(targetWord);
                }
            }else if (correctCount == 5) {
                if(((selectedImage == optionImage1) && (targetWordText.getText().toString().equals(levelWords[0]))) || (selectedImage == optionImage2) && (targetWordText.getText().toString().equals(levelWords[1])) || (selectedImage == optionImage3) && (targetWordText.getText().toString().equals(levelWords[2]))
                        || (selectedImage == optionImage4) && (targetWordText.getText().toString().equals(levelWords[3])) || (selectedImage == optionImage5) && (targetWordText.getText().toString().equals(levelWords[4]))) {
                    score += pointsPerHit;
                    correctCount++;
                    try {
                        if (soundsLoaded) {
                            this.soundPool.play(bigPlateSoundId, 0.3f, 0.3f, 0, 0, 1);
                            this.soundPool.play(yesSoundId, 1.0f, 1.0f, 0, 0, 1);
                        }
                    } catch (NullPointerException e) {
                    }
                    pointsPerHit = 5;
                } else {
                    try {
                        if (soundsLoaded) {
                            this.soundPool.play(smallDrumSoundId, 1.0f, 1.0f, 0, 0, 1);
                            this.soundPool.play(noSoundId, 1.0f, 1.0f, 0, 0, 1);
                        }
                    } catch (NullPointerException e) {
                    }
                    pointsPerHit--;
                    if (pointsPerHit < 0)
                        pointsPerHit = 0;
                }
                updateScoreTexts();

                if(((selectedImage == optionImage1) && (targetWordText.getText().toString().equals(levelWords[0]))) || (selectedImage == optionImage2) && (targetWordText.getText().toString().equals(levelWords[1])) || (selectedImage == optionImage3) && (targetWordText.getText().toString().equals(levelWords[2]))
                        || (selectedImage == optionImage4) && (targetWordText.getText().toString().equals(levelWords[3])) || (selectedImage == optionImage5) && (targetWordText.getText().toString().equals(levelWords[4]))) {
                    // updateScoreTexts has already shown the new total; setUpRound shows it again
                    // with the new round's value.
                    loadNextLevel();
                }
            }
        }
    }

    /**
     * Rebuilds both labels from the current fields; for example, score 15 and pointsPerHit 3 show
     * "puntos: 15" and "sumar: +3".
     */
    public void updateScoreTexts() { // Muestra los puntos y los puntos a sumar
        scoreMessage = "puntos: " + score;
        scoreText.setText(scoreMessage);

        pointsToAddMessage = "sumar: +" + pointsPerHit;
        pointsToAddText.setText(pointsToAddMessage);
    }

    // Desplaza el avión, las figuras y la palabra objetivo en bucle
    public void startAnimations() {

        // All four views move from travelDistance to minus 0.83 times it over 10 seconds, then
        // jump back to the start value and repeat, so they stay aligned. With travelDistance 1080
        // the translationX runs from 1080 to about -896 pixels.
        planeAnimator = ObjectAnimator.ofFloat(
                planeImage, "translationX", 1.0f * travelDistance, (float) (-0.83 * travelDistance));
        planeAnimator.setDuration(10000);
        planeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        planeAnimator.start();

        triangleAnimator = ObjectAnimator.ofFloat(
                triangleImage, "translationX", 1.0f * travelDistance, (float) (-0.83 * travelDistance));
        triangleAnimator.setDuration(10000);
        triangleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        triangleAnimator.start();

        rectangleAnimator = ObjectAnimator.ofFloat(
                rectangleImage, "translationX", 1.0f * travelDistance, (float) (-0.83 * travelDistance));
        rectangleAnimator.setDuration(10000);
        rectangleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rectangleAnimator.start();

        targetWordAnimator = ObjectAnimator.ofFloat(
                targetWordText, "translationX", 1.0f * travelDistance, (float) (-0.83 * travelDistance));
        targetWordAnimator.setDuration(10000);
        targetWordAnimator.setRepeatCount(ValueAnimator.INFINITE);
        targetWordAnimator.start();

    }

    /**
     * Releases the sound pool and cancels the animators. Any play attempted before the next
     * onResume throws the NullPointerException that onIVClick catches. The animators are kept, and
     * startAnimations replaces them with new ones.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Frees the pool's native resources before dropping the reference; a new pool comes from
        // loadSounds in onResume.
        this.soundPool.release();
        this.soundPool = null;

        // ✅ Cancelar animaciones sin cambiar a null
        if (planeAnimator != null) {
            planeAnimator.cancel();
        }
        if (triangleAnimator != null) {
            triangleAnimator.cancel();
        }
        if (rectangleAnimator != null) {
            rectangleAnimator.cancel();
        }
        if (targetWordAnimator != null) {
            targetWordAnimator.cancel();
        }
    }

    /**
     * Every resume restarts the game from zero. The order matters: loadSounds builds the pool
     * before any tap can play, and initDefaultWords gives wordOrder its values before loadLevel1
     * shuffles it.
     */
    @Override
    protected void onResume() {
            super.onResume();

            // Cleared so no sound plays until the new pool reports a completed load.
            soundsLoaded = false;

        // Runs on each resume, since the system can show the bars again while the activity is
        // paused.
        hideSystemBars();
        // Reset before loadLevel1, whose setUpRound then sets pointsPerHit to 5 and correctCount
        // to 1.
        pointsPerHit = 0;
        score = 0;
        levelIndex = 0;
        correctCount = 0;
        loadSounds();
        initDefaultWords();
        loadLevel1();
        startAnimations();
    }

    /**
     * Chooses by API level. Below 30 it hides the action bar and sets the older system UI flags on
     * the root layout; from 30 it lets the window draw behind the bars and hides them through the
     * insets controller.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Antes de API 30: forma anterior + ActionBar
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            // With IMMERSIVE_STICKY, a swipe shows the bars only for a moment before they hide
            // again, and the LAYOUT flags keep the content laid out as if the bars were absent.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            // API 30+ : API moderna
            getWindow().setDecorFitsSystemWindows(false);

            // The controller can be null; in that case only the action bar is hidden.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(
                        WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars()
                );
                // A swipe shows the bars transiently instead of restoring them for good.
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }

            // Ocultar también la ActionBar si existe
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }



    /**
     * Opens BlaEntradaActivity and finishes this one, so Back does not return here; onPause then
     * releases the sounds.
     */
    public void onbtnVolverClick(View view) {
            Intent v_intent = new Intent(this, BlaEntradaActivity.class);
            startActivity(v_intent);
            finish();
    }

    /**
     * Shows the instructions as a long toast and changes no game state.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre la imagen que corresponde con la palabra que muestra el avión. Tienes que conseguir más de 300 puntos.", Toast.LENGTH_LONG).show();
    }

}
