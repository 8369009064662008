/*
 * Runs a word-building reading game: a picture is shown next to a 3x3 grid of syllables, and the
 * player taps the syllables that spell the pictured word. Each word loader sets the target
 * syllables and a nine-entry pool, shuffles the pool into the grid and resets the answer line.
 * onTVClick passes each tap to checkAnswer, which fills matching slots, plays the syllable with a
 * flutter or a drum, and rebuilds the answer through updateAnswer. When the built answer equals
 * the target word, the score rises, the grid is locked, and a two-second timer calls startLevel to
 * load the next word in a fixed cycle of ten. A SoundPool holds one sample per syllable plus three
 * effects; onPause releases it and onResume rebuilds it, and onResume also loads a word whose
 * timer was cut short.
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
 * The fields below are shared by the word loaders, checkAnswer and the lifecycle methods. The
 * loaders write to the views, so they can only run after onCreate has found them.
 */
public class SilabasSa
        extends AppCompatActivity {
    /**
     * Indices 0 to 8 giving, for each grid cell in row order, which syllablePool entry it shows.
     * It starts in identity order, and every loader shuffles its previous value again.
     */
    int[] shuffleOrder;
    /**
     * Syllables of the current word in reading order. checkAnswer writes a match into the same
     * index of answerSlots, so this array can hold at most four entries.
     */
    String[] targetSyllables;
    /**
     * The four slots of the answer line. " ... " marks a syllable still to be found, an empty
     * string marks a slot the current word doesn't use, and a found syllable replaces its marker.
     */
    String[] answerSlots;
    /**
     * Concatenation of answerSlots, rebuilt by updateAnswer. It equals targetWord only once every
     * used slot holds its syllable.
     */
    String builtAnswer;
    /**
     * Text of the last tapped cell, read in onTVClick and used by checkAnswer and the play
     * helpers.
     */
    String tappedSyllable;
    /**
     * Target syllables joined with no separator; for example, {"pa","se","o"} gives "paseo".
     */
    String targetWord;
    /**
     * Nine candidate syllables for the grid. Every loader lists the word's own syllables first and
     * fills the rest with other syllables.
     */
    String[] syllablePool;
    /**
     * syllablePool reordered by shuffleOrder. Index k is shown in the k-th cell, counting row by
     * row from tvCell00 to tvCell22.
     */
    String[] displayedSyllables;
    /**
     * Words solved since onCreate. It rises by one per completed word and is shown by
     * updatePoints.
     */
    int score;
    /**
     * Number of the word that startLevel will load next, not the one on screen. Each loader stores
     * its successor; for example, loadLevelMesa stores 1, which startLevel maps to loadLevelOso.
     */
    int currentLevel;
    /**
     * Set when the last tap filled at least one slot. It decides between the flutter and the drum
     * feedback.
     */
    boolean matched;
    /**
     * Celebration timer between a solved word and the next one. While it is non-null a next word
     * is pending, and onResume relies on that.
     */
    CountDownTimer timer;
    TextView pointsView;
    TextView targetView;
    /**
     * Cell tapped most recently. It is null until the first tap, and checkAnswer recolors it.
     */
    TextView selectedView;
    ImageView targetImage;
    /**
     * Becomes true once enough load completions have been counted. Both play helpers and the timer
     * tick stay silent until then.
     */
    boolean soundsReady;
    /**
     * Load completions reported by the SoundPool listener since the last reset to zero.
     */
    int loadedSounds;
    /**
     * The nine grid cells, named by row and column. showSyllables writes
     * displayedSyllables[3*row+col] to each; for example, tvCell12 gets index 5.
     */
    TextView tvCell00;
    TextView tvCell01;
    TextView tvCell02;
    TextView tvCell10;
    TextView tvCell11;
    TextView tvCell12;
    TextView tvCell20;
    TextView tvCell21;
    TextView tvCell22;
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load in initSounds, one per vowel and syllable. They refer
     * to the pool that loaded them and are reassigned whenever initSounds builds a new pool.
     */
    private int soundA;
    private int soundE;
    private int soundI;
    private int soundO;
    private int soundU;
    private int soundMa;
    private int soundMe;
    private int soundMi;
    private int soundMo;
    private int soundMu;
    private int soundPa;
    private int soundPe;
    private int soundPi;
    private int soundPo;
    private int soundPu;
    private int soundLa;
    private int soundLe;
    private int soundLi;
    private int soundLo;
    private int soundLu;
    private int soundTa;
    private int soundTe;
    private int soundTi;
    private int soundTo;
    private int soundTu;
    private int soundNa;
    private int soundNe;
    private int soundNi;
    private int soundNo;
    private int soundNu;
    private int soundSa;
    private int soundSe;
    private int soundSi;
    private int soundSo;
    private int soundSu;
    /**
     * Effect samples: the flutter follows a matched syllable, the drum follows an unmatched one,
     * and the plate sounds on the celebration timer's ticks.
     */
    private int soundFlutter;
    private int soundDrum;
    private int soundPlate;
    /**
     * Root view of the layout, used only to set the pre-API-30 system UI flags.
     */
    private ViewGroup rootLayout;

    /**
     * Shows the score after its label; for example, a score of 3 shows " puntos: 3".
     */
    private void updatePoints() {
        this.pointsView.setText(" puntos: " + this.score);
    }

    /**
     * Applies the shared font helper to the nine grid cells, the score and the answer line. It
     * needs the view fields found in onCreate, so it must run after them.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, this.tvCell00);
        FontManager.applyTextViewFont(this, this.tvCell01);
        FontManager.applyTextViewFont(this, this.tvCell02);
        FontManager.applyTextViewFont(this, this.tvCell10);
        FontManager.applyTextViewFont(this, this.tvCell11);
        FontManager.applyTextViewFont(this, this.tvCell12);
        FontManager.applyTextViewFont(this, this.tvCell20);
        FontManager.applyTextViewFont(this, this.tvCell21);
        FontManager.applyTextViewFont(this, this.tvCell22);
        FontManager.applyTextViewFont(this, this.pointsView);
        FontManager.applyTextViewFont(this, this.targetView);
    }

    /**
     * Handles one tap. It compares tappedSyllable with each target syllable, stores every match
     * into the slot at the same index, refreshes the answer line, colors the tapped cell and plays
     * the syllable with a flutter. With no match, the cell turns black and the syllable plays with
     * a drum. It then tests whether the whole word is complete, which can only become true after a
     * match, because a miss leaves answerSlots unchanged.
     */
    private void checkAnswer() {
        // Reset on every tap so that a hit on an earlier tap can't hide a miss on this one.
        this.matched = false;
        // A tap that matches no index counts as a miss and plays the drum once, after the loop. A
        // syllable that occurs twice in the word fills both of its slots.
        for (int i = 0; i < this.targetSyllables.length; ++i) {
            if (this.targetSyllables[i] == this.tappedSyllable) {
                this.matched = true;
                this.answerSlots[i] = this.tappedSyllable;
                // Rebuilding inside the loop keeps builtAnswer current before the completion test
                // below.
                this.updateAnswer();
                this.selectedView.setTextColor(-160114643);
                // Called once per matching index, so a syllable that fills two slots also plays
                // twice.
                this.playSyllableWithFlutter(this.tappedSyllable);
            }
        }
        if (!this.matched) {
            this.selectedView.setTextColor(Color.BLACK);
            this.playSyllableWithDrum(this.tappedSyllable);
        }
        // Example for mesa: after taps on "me" and "sa" the slots are {"me","sa","",""},
        // builtAnswer is "mesa", and this branch scores.
        if (this.builtAnswer.equals(this.targetWord)) {
            // One point per completed word, shown at once.
            ++this.score;
            this.updatePoints();
            // The grid is locked for the wait before the next word, so further taps can't score
            // the same word again or change the finished answer.
            this.tvCell00.setClickable(false);
            this.tvCell01.setClickable(false);
            this.tvCell02.setClickable(false);
            this.tvCell10.setClickable(false);
            this.tvCell11.setClickable(false);
            this.tvCell12.setClickable(false);
            this.tvCell20.setClickable(false);
            this.tvCell21.setClickable(false);
            this.tvCell22.setClickable(false);
            if (this.timer != null) {
                this.timer = null;
            }
            // Short celebration before moving on to the next word
            this.timer = new CountDownTimer(2000L, 500L){

                @Override
                public void onTick(long l) {
                    // Ticks come roughly every 500 ms across the 2 s count. Each tick plays the
                    // plate effect if samples are ready, so the effect repeats a few times.
                    if (SilabasSa.this.soundsReady) {
                        SilabasSa.this.soundPool.play(SilabasSa.this.soundPlate, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }

                @Override
                public void onFinish() {
                    // Loads the word named by currentLevel, which the last loader set to the
                    // solved word's successor, and unlocks the grid.
                    SilabasSa.this.startLevel();
                    // Clearing the field after startLevel marks that no word is pending any more,
                    // so a later onResume won't load another word and skip one.
                    if (SilabasSa.this.timer != null) {
                        SilabasSa.this.timer.cancel();
                    }
                    if (SilabasSa.this.timer != null) {
                        SilabasSa.this.timer = null;
                    }
                }
            }.start();
        }
    }

    /**
     * Blanks the slots past the word's length, then joins all four slots into builtAnswer and
     * shows it. Example for a two-syllable word before any tap: the slots become {" ... "," ...
     * ","",""} and join to " ...  ... ". A three-syllable word keeps three markers.
     */
    private void updateAnswer() {
        // Only the two word lengths the loaders use are handled; other lengths blank nothing.
        // answerSlots must keep four entries for the indices written here.
        if (this.targetSyllables.length == 3) {
            this.answerSlots[3] = "";
        }
        if (this.targetSyllables.length == 2) {
            this.answerSlots[2] = "";
            this.answerSlots[3] = "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Joins all four slots, and the blanked ones add nothing.
        for (int i = 0; i < this.answerSlots.length; ++i) {
            stringBuilder.append(this.answerSlots[i]);
        }
        this.builtAnswer = stringBuilder.toString();
        this.targetView.setText(this.builtAnswer);
    }

    /**
     * Builds a new SoundPool for short interface sounds and loads 38 samples: 35 vowels and
     * syllables plus the flutter, drum and plate effects. Each returned sample ID is stored in its
     * field. Loading runs asynchronously, and the listener counts completions. The method must run
     * before any play call, and again after onPause has released the pool.
     */
    private void initSounds() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        // The stream limit equals the number of samples loaded below, 38.
        this.soundPool = new SoundPool.Builder().setMaxStreams(38).setAudioAttributes(audioAttributes).build();
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Counts every completion for any sample; the status argument is not examined.
                SilabasSa.this.loadedSounds++;
                // The flag turns on after nine completions, not after all 38 loads.
                if (SilabasSa.this.loadedSounds >= 9) {
                    SilabasSa.this.soundsReady = true;
                }
            }
        });
        this.soundMe = this.soundPool.load(this, R.raw.meqq2, 1);
        this.soundSa = this.soundPool.load(this, R.raw.samm2, 1);
        this.soundSe = this.soundPool.load(this, R.raw.semm2, 1);
        this.soundNe = this.soundPool.load(this, R.raw.nemm2, 1);
        this.soundLi = this.soundPool.load(this, R.raw.liqq2, 1);
        this.soundPo = this.soundPool.load(this, R.raw.poqq2, 1);
        this.soundTu = this.soundPool.load(this, R.raw.tuqq3, 1);
        this.soundU = this.soundPool.load(this, R.raw.uqq2, 1);
        this.soundPe = this.soundPool.load(this, R.raw.peqq2, 1);
        this.soundMa = this.soundPool.load(this, R.raw.maqq2, 1);
        this.soundMi = this.soundPool.load(this, R.raw.miqq2, 1);
        this.soundMo = this.soundPool.load(this, R.raw.moqq2, 1);
        this.soundMu = this.soundPool.load(this, R.raw.muqq2, 1);
        this.soundTa = this.soundPool.load(this, R.raw.taqq2, 1);
        this.soundTe = this.soundPool.load(this, R.raw.teqq2, 1);
        this.soundTi = this.soundPool.load(this, R.raw.tiqq3, 1);
        this.soundTo = this.soundPool.load(this, R.raw.toqq3, 1);
        this.soundA = this.soundPool.load(this, R.raw.aqq2, 1);
        this.soundE = this.soundPool.load(this, R.raw.eqq2, 1);
        this.soundI = this.soundPool.load(this, R.raw.iqq2, 1);
        this.soundO = this.soundPool.load(this, R.raw.oqq2, 1);
        this.soundLa = this.soundPool.load(this, R.raw.laqq2, 1);
        this.soundLe = this.soundPool.load(this, R.raw.leqq2, 1);
        this.soundLo = this.soundPool.load(this, R.raw.loqq2, 1);
        this.soundLu = this.soundPool.load(this, R.raw.luqq2, 1);
        this.soundPa = this.soundPool.load(this, R.raw.paqq3, 1);
        this.soundPi = this.soundPool.load(this, R.raw.piqq3, 1);
        this.soundPu = this.soundPool.load(this, R.raw.puqq2, 1);
        this.soundNa = this.soundPool.load(this, R.raw.namm2, 1);
        this.soundNi = this.soundPool.load(this, R.raw.nimm2, 1);
        this.soundNo = this.soundPool.load(this, R.raw.nomm2, 1);
        this.soundNu = this.soundPool.load(this, R.raw.numm2, 1);
        this.soundSi = this.soundPool.load(this, R.raw.simm2, 1);
        this.soundSo = this.soundPool.load(this, R.raw.somm2, 1);
        this.soundSu = this.soundPool.load(this, R.raw.summ2, 1);
        this.soundFlutter = this.soundPool.load(this, R.raw.flutter, 1);
        this.soundDrum = this.soundPool.load(this, R.raw.tamborpequeno, 1);
        this.soundPlate = this.soundPool.load(this, R.raw.platogrande, 1);
    }

    /**
     * Sets starting values. shuffleOrder holds each index 0 to 8 once and is the input to the
     * first shuffle. The other arrays are replaced by loadLevelMesa straight after in onCreate,
     * and answerSlots already has the four slots that updateAnswer expects.
     */
    private void initArrays() {
        this.shuffleOrder = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        this.targetSyllables = new String[]{"me", "sa"};
        this.answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        this.syllablePool = new String[]{"me", "sa", "me", "me", "me", "me", "me", "me", "me"};
        this.displayedSyllables = new String[]{"me", "sa", "me", "me", "me", "me", "me", "me", "me"};
    }

    // Re-enables the grid and loads the word that follows the current one
    private void startLevel() {
        this.tvCell00.setClickable(true);
        this.tvCell01.setClickable(true);
        this.tvCell02.setClickable(true);
        this.tvCell10.setClickable(true);
        this.tvCell11.setClickable(true);
        this.tvCell12.setClickable(true);
        this.tvCell20.setClickable(true);
        this.tvCell21.setClickable(true);
        this.tvCell22.setClickable(true);
        // The order runs mesa, oso, seta, sopa, pesa, sapo, paseo, tose, suelo, solo and back to
        // mesa. A value outside 1 to 10, such as the 0 set early in onCreate, loads nothing and
        // only unlocks the grid.
        if (this.currentLevel == 1) {
            this.loadLevelOso();
        } else if (this.currentLevel == 2) {
            this.loadLevelSeta();
        } else if (this.currentLevel == 3) {
            this.loadLevelSopa();
        } else if (this.currentLevel == 4) {
            this.loadLevelPesa();
        } else if (this.currentLevel == 5) {
            this.loadLevelSapo();
        } else if (this.currentLevel == 6) {
            this.loadLevelPaseo();
        } else if (this.currentLevel == 7) {
            this.loadLevelTose();
        } else if (this.currentLevel == 8) {
            this.loadLevelSuelo();
        } else if (this.currentLevel == 9) {
            this.loadLevelSolo();
        } else if (this.currentLevel == 10) {
            this.loadLevelMesa();
        }
    }

    /**
     * Tenth word of the cycle. It stores 10, which startLevel maps to loadLevelMesa. Like every
     * loader, it resets the slots, sets the image, target and pool, reshuffles, builds targetWord,
     * then lays out the grid and refreshes the answer line.
     */
    private void loadLevelSolo() {
        this.currentLevel = 10;
        // A fresh array drops any syllables found for the previous word.
        this.answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        this.targetImage.setImageResource(R.drawable.ic_solo);
        this.targetSyllables = new String[]{"so", "lo"};
        this.syllablePool = new String[]{"so", "lo", "mi", "ni", "lu", "pi", "to", "i", "su"};
        // Shuffles the previous order again before the pool is laid out. buildDisplayedSyllables
        // needs the result to hold nine indices from 0 to 8.
        this.shuffleOrder = RandomPermutation.shuffleInts(this.shuffleOrder);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.targetSyllables.length; ++i) {
            stringBuilder.append(this.targetSyllables[i]);
        }
        this.targetWord = stringBuilder.toString();
        // Must come after the new pool and the shuffle, and before showSyllables, which reads
        // displayedSyllables.
        this.buildDisplayedSyllables();
        this.showSyllables();
        // Runs after answerSlots was reset and targetSyllables replaced, so the blanking fits the
        // new word's length.
        this.updateAnswer();
    }

    /**
     * Second word of the cycle, with syllables o and so. It stores 2, so the next startLevel calls
     * loadLevelSeta.
     */
    private void loadLevelOso() {
        this.currentLevel = 2;
        this.answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        this.targetImage.setImageResource(R.drawable.ic_oso);
        this.targetSyllables = new String[]{"o", "so"};
        this.syllablePool = new String[]{"o", "so", "si", "ni", "lo", "pu", "ta", "a", "mi"};
        this.shuffleOrder = RandomPermutation.shuffleInts(this.shuffleOrder);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.targetSyllables.length; ++i) {
            stringBuilder.append(this.targetSyllables[i]);
        }
        this.targetWord = stringBuilder.toString();
        this.buildDisplayedSyllables();
        this.showSyllables();
        this.updateAnswer();
    }

    /**
     * Third word, se plus ta. It stores 3, which leads to loadLevelSopa.
     */
    private void loadLevelSeta() {
        this.currentLevel = 3;
        this.answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        this.targetImage.setImageResource(R.drawable.ic_seta);
        this.targetSyllables = new String[]{"se", "ta"};
        this.syllablePool = new String[]{"se", "ta", "so", "no", "lu", "pa", "te", "a", "pi"};
        this.shuffleOrder = RandomPermutation.shuffleInts(this.shuffleOrder);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.targetSyllables.length; ++i) {
            stringBuilder.append(this.targetSyllables[i]);
        }
        this.targetWord = stringBuilder.toString();
        this.buildDisplayedSyllables();
        this.showSyllables();
        this.updateAnswer();
    }

    /**
     * Fourth word, so plus pa. It stores 4, which leads to loadLevelPesa.
     */
    private void loadLevelSopa() {
        this.currentLevel = 4;
        this.answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        this.targetImage.setImageResource(R.drawable.ic_sopa);
        this.targetSyllables = new String[]{"so", "pa"};
        this.syllablePool = new String[]{"so", "pa", "su", "no", "la", "pe", "ti", "e", "po"};
        this.shuffleOrder = RandomPermutation.shuffleInts(this.shuffleOrder);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.targetSyllables.length; ++i) {
            stringBuilder.append(this.targetSyllables[i]);
        }
        this.targetWord = stringBuilder.toString();
        this.buildDisplayedSyllables();
        this.showSyllables();
        this.updateAnswer();
    }

    /**
     * Fifth word, pe plus sa. It stores 5, which leads to loadLevelSapo.
     */
    private void loadLevelPesa() {
        this.currentLevel = 5;
        this.answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        this.targetImage.setImageResource(R.drawable.ic_pesa);
        this.targetSyllables = new String[]{"pe", "sa"};
        this.syllablePool = new String[]{"pe", "sa", "si", "nu", "le", "pi", "to", "i", "pu"};
        this.shuffleOrder = RandomPermutation.shuffleInts(this.shuffleOrder);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.targetSyllables.length; ++i) {
            stringBuilder.append(this.targetSyllables[i]);
        }
        this.targetWord = stringBuilder.toString();
        this.buildDisplayedSyllables();
        this.showSyllables();
        this.updateAnswer();
    }

    /**
     * Sixth word, sa plus po. It stores 6, which leads to loadLevelPaseo.
     */
    private void loadLevelSapo() {
        this.currentLevel = 6;
        this.answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        this.targetImage.setImageResource(R.drawable.ic_sapo);
        this.targetSyllables = new String[]{"sa", "po"};
        this.syllablePool = new String[]{"sa", "po", "se", "na", "li", "pi", "tu", "o", "pa"};
        this.shuffleOrder = RandomPermutation.shuffleInts(this.shuffleOrder);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.targetSyllables.length; ++i) {
            stringBuilder.append(this.targetSyllables[i]);
        }
        this.targetWord = stringBuilder.toString();
        this.buildDisplayedSyllables();
        this.showSyllables();
        this.updateAnswer();
    }

    /**
     * Seventh word, the first with three syllables, so updateAnswer blanks only the fourth slot
     * and " ...  ...  ... " shows. It stores 7, which leads to loadLevelTose.
     */
    private void loadLevelPaseo() {
        this.currentLevel = 7;
        this.answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        this.targetImage.setImageResource(R.drawable.ic_paseo);
        this.targetSyllables = new String[]{"pa", "se", "o"};
        this.syllablePool = new String[]{"pa", "se", "o", "ne", "lo", "pu", "ta", "u", "so"};
        this.shuffleOrder = RandomPermutation.shuffleInts(this.shuffleOrder);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.targetSyllables.length; ++i) {
            stringBuilder.append(this.targetSyllables[i]);
        }
        this.targetWord = stringBuilder.toString();
        this.buildDisplayedSyllables();
        this.showSyllables();
        this.updateAnswer();
    }

    /**
     * Eighth word, to plus se. It stores 8, which leads to loadLevelSuelo.
     */
    private void loadLevelTose() {
        this.currentLevel = 8;
        this.answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        this.targetImage.setImageResource(R.drawable.ic_tose);
        this.targetSyllables = new String[]{"to", "se"};
        this.syllablePool = new String[]{"to", "se", "mo", "ni", "lu", "pa", "te", "a", "si"};
        this.shuffleOrder = RandomPermutation.shuffleInts(this.shuffleOrder);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.targetSyllables.length; ++i) {
            stringBuilder.append(this.targetSyllables[i]);
        }
        this.targetWord = stringBuilder.toString();
        this.buildDisplayedSyllables();
        this.showSyllables();
        this.updateAnswer();
    }

    /**
     * Ninth word, with three syllables su, e and lo, so targetWord becomes "suelo". It stores 9,
     * which leads to loadLevelSolo.
     */
    private void loadLevelSuelo() {
        this.currentLevel = 9;
        this.answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        this.targetImage.setImageResource(R.drawable.ic_suelo_2);
        this.targetSyllables = new String[]{"su", "e", "lo"};
        this.syllablePool = new String[]{"su", "e", "lo", "no", "la", "pe", "ti", "i", "so"};
        this.shuffleOrder = RandomPermutation.shuffleInts(this.shuffleOrder);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.targetSyllables.length; ++i) {
            stringBuilder.append(this.targetSyllables[i]);
        }
        this.targetWord = stringBuilder.toString();
        this.buildDisplayedSyllables();
        this.showSyllables();
        this.updateAnswer();
    }

    /**
     * Picks pool entries in shuffled order: if shuffleOrder begins {4, 0, ...}, cell 0 shows
     * syllablePool[4] and cell 1 shows syllablePool[0]. When shuffleOrder holds 0 to 8 once each,
     * every pool entry appears in exactly one cell, so the word's syllables are on the grid.
     */
    private void buildDisplayedSyllables() {
        this.displayedSyllables = new String[]{this.syllablePool[this.shuffleOrder[0]], this.syllablePool[this.shuffleOrder[1]], this.syllablePool[this.shuffleOrder[2]], this.syllablePool[this.shuffleOrder[3]], this.syllablePool[this.shuffleOrder[4]], this.syllablePool[this.shuffleOrder[5]], this.syllablePool[this.shuffleOrder[6]], this.syllablePool[this.shuffleOrder[7]], this.syllablePool[this.shuffleOrder[8]]};
    }

    /**
     * Writes the nine displayed syllables to the cells row by row and gives every cell the same
     * starting color. This clears the match and miss colors that checkAnswer left on the last
     * word.
     */
    private void showSyllables() {
        this.tvCell00.setText(this.displayedSyllables[0]);
        this.tvCell01.setText(this.displayedSyllables[1]);
        this.tvCell02.setText(this.displayedSyllables[2]);
        this.tvCell10.setText(this.displayedSyllables[3]);
        this.tvCell11.setText(this.displayedSyllables[4]);
        this.tvCell12.setText(this.displayedSyllables[5]);
        this.tvCell20.setText(this.displayedSyllables[6]);
        this.tvCell21.setText(this.displayedSyllables[7]);
        this.tvCell22.setText(this.displayedSyllables[8]);
        this.tvCell00.setTextColor(-2257092);
        this.tvCell01.setTextColor(-2257092);
        this.tvCell02.setTextColor(-2257092);
        this.tvCell10.setTextColor(-2257092);
        this.tvCell11.setTextColor(-2257092);
        this.tvCell12.setTextColor(-2257092);
        this.tvCell20.setTextColor(-2257092);
        this.tvCell21.setTextColor(-2257092);
        this.tvCell22.setTextColor(-2257092);
    }

    /**
     * Hides the status bar, navigation bar and action bar for a full-screen game. Before API 30 it
     * sets the older visibility flags on the root layout, where sticky immersive mode lets bars
     * reappear on a swipe and hide again. From API 30 on it uses the window's insets controller.
     * onResume calls it each time the activity comes back.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }
            this.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the layout extend into the system bar areas once they are hidden.
            this.getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = this.getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe shows the bars briefly and then they hide again.
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }
        }
    }

    /**
     * Plays the sample for a matched syllable at full volume, then the flutter at 0.3 volume over
     * it. Nothing plays before soundsReady, and a text with no case here, such as an empty string,
     * returns without either sound. Any exception during playback is caught and dropped, so
     * checkAnswer carries on.
     */
    private void playSyllableWithFlutter(String syllable) {
        try {
            if (this.soundsReady) {
                switch (syllable) {
                    case "me": {
                        this.soundPool.play(this.soundMe, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "sa": {
                        this.soundPool.play(this.soundSa, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "se": {
                        this.soundPool.play(this.soundSe, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "ne": {
                        this.soundPool.play(this.soundNe, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "li": {
                        this.soundPool.play(this.soundLi, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "po": {
                        this.soundPool.play(this.soundPo, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "tu": {
                        this.soundPool.play(this.soundTu, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "u": {
                        this.soundPool.play(this.soundU, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "pe": {
                        this.soundPool.play(this.soundPe, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "ma": {
                        this.soundPool.play(this.soundMa, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "mi": {
                        this.soundPool.play(this.soundMi, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "mo": {
                        this.soundPool.play(this.soundMo, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "mu": {
                        this.soundPool.play(this.soundMu, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "ta": {
                        this.soundPool.play(this.soundTa, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "te": {
                        this.soundPool.play(this.soundTe, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "ti": {
                        this.soundPool.play(this.soundTi, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "to": {
                        this.soundPool.play(this.soundTo, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "a": {
                        this.soundPool.play(this.soundA, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "e": {
                        this.soundPool.play(this.soundE, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "i": {
                        this.soundPool.play(this.soundI, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "o": {
                        this.soundPool.play(this.soundO, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "la": {
                        this.soundPool.play(this.soundLa, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "le": {
                        this.soundPool.play(this.soundLe, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "lo": {
                        this.soundPool.play(this.soundLo, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "lu": {
                        this.soundPool.play(this.soundLu, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "pa": {
                        this.soundPool.play(this.soundPa, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "pi": {
                        this.soundPool.play(this.soundPi, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "pu": {
                        this.soundPool.play(this.soundPu, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "na": {
                        this.soundPool.play(this.soundNa, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "ni": {
                        this.soundPool.play(this.soundNi, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "no": {
                        this.soundPool.play(this.soundNo, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "nu": {
                        this.soundPool.play(this.soundNu, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "si": {
                        this.soundPool.play(this.soundSi, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "so": {
                        this.soundPool.play(this.soundSo, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    // This case plays both sounds and returns itself, which ends the same way as
                    // the break path below.
                    case "su": {
                        this.soundPool.play(this.soundSu, 1.0f, 1.0f, 0, 0, 1.0f);
                        this.soundPool.play(this.soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);
                        return;
                    }
                    default: {
                        return;
                    }
                }
                // Reached only through a break, after a syllable sample has been started.
                this.soundPool.play(this.soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);
            }
            return;
        }
        catch (Exception exception) {}
    }

    /**
     * Same lookup as playSyllableWithFlutter, used for a missed syllable, but the trailing effect
     * is the drum at 0.3 volume. The same silent cases and the same dropped exceptions apply.
     */
    private void playSyllableWithDrum(String syllable) {
        try {
            if (this.soundsReady) {
                switch (syllable) {
                    case "me": {
                        this.soundPool.play(this.soundMe, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "sa": {
                        this.soundPool.play(this.soundSa, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "se": {
                        this.soundPool.play(this.soundSe, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "ne": {
                        this.soundPool.play(this.soundNe, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "li": {
                        this.soundPool.play(this.soundLi, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "po": {
                        this.soundPool.play(this.soundPo, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "tu": {
                        this.soundPool.play(this.soundTu, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "u": {
                        this.soundPool.play(this.soundU, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "pe": {
                        this.soundPool.play(this.soundPe, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "ma": {
                        this.soundPool.play(this.soundMa, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "mi": {
                        this.soundPool.play(this.soundMi, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "mo": {
                        this.soundPool.play(this.soundMo, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "mu": {
                        this.soundPool.play(this.soundMu, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "ta": {
                        this.soundPool.play(this.soundTa, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "te": {
                        this.soundPool.play(this.soundTe, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "ti": {
                        this.soundPool.play(this.soundTi, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "to": {
                        this.soundPool.play(this.soundTo, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "a": {
                        this.soundPool.play(this.soundA, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "e": {
                        this.soundPool.play(this.soundE, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "i": {
                        this.soundPool.play(this.soundI, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "o": {
                        this.soundPool.play(this.soundO, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "la": {
                        this.soundPool.play(this.soundLa, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "le": {
                        this.soundPool.play(this.soundLe, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "lo": {
                        this.soundPool.play(this.soundLo, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "lu": {
                        this.soundPool.play(this.soundLu, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "pa": {
                        this.soundPool.play(this.soundPa, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "pi": {
                        this.soundPool.play(this.soundPi, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "pu": {
                        this.soundPool.play(this.soundPu, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "na": {
                        this.soundPool.play(this.soundNa, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "ni": {
                        this.soundPool.play(this.soundNi, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "no": {
                        this.soundPool.play(this.soundNo, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "nu": {
                        this.soundPool.play(this.soundNu, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "si": {
                        this.soundPool.play(this.soundSi, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "so": {
                        this.soundPool.play(this.soundSo, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                    case "su": {
                        this.soundPool.play(this.soundSu, 1.0f, 1.0f, 0, 0, 1.0f);
                        this.soundPool.play(this.soundDrum, 0.3f, 0.3f, 0, 0, 1.0f);
                        return;
                    }
                    default: {
                        return;
                    }
                }
                this.soundPool.play(this.soundDrum, 0.3f, 0.3f, 0, 0, 1.0f);
            }
            return;
        }
        catch (Exception exception) {}
    }

    /**
     * First word of the cycle and the one onCreate loads. It stores 1, so the next startLevel
     * calls loadLevelOso, and its pool keeps me and sa first among nine entries.
     */
    public void loadLevelMesa() {
        this.currentLevel = 1;
        this.answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        this.targetImage.setImageResource(R.drawable.ic_mesa);
        this.targetSyllables = new String[]{"me", "sa"};
        this.syllablePool = new String[]{"me", "sa", "se", "ne", "li", "po", "tu", "u", "pe"};
        this.shuffleOrder = RandomPermutation.shuffleInts(this.shuffleOrder);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.targetSyllables.length; ++i) {
            stringBuilder.append(this.targetSyllables[i]);
        }
        this.targetWord = stringBuilder.toString();
        this.buildDisplayedSyllables();
        this.showSyllables();
        this.updateAnswer();
    }

    /**
     * Finds the views, resets game state, starts loading sounds, fills the arrays and then loads
     * the first word. The order matters: findViewById must finish before applyFonts and
     * loadLevelMesa write to the views, and initArrays must run before loadLevelMesa because the
     * shuffle reads shuffleOrder.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.silabas_sa);
        this.rootLayout = (ViewGroup)this.findViewById(R.id.silabas_sa);
        this.soundsReady = false;
        this.loadedSounds = 0;
        this.targetImage = (ImageView)this.findViewById(R.id.imageViewTarget);
        this.tvCell00 = (TextView)this.findViewById(R.id.tv_0_0);
        this.tvCell01 = (TextView)this.findViewById(R.id.tv_0_1);
        this.tvCell02 = (TextView)this.findViewById(R.id.tv_0_2);
        this.tvCell10 = (TextView)this.findViewById(R.id.tv_1_0);
        this.tvCell11 = (TextView)this.findViewById(R.id.tv_1_1);
        this.tvCell12 = (TextView)this.findViewById(R.id.tv_1_2);
        this.tvCell20 = (TextView)this.findViewById(R.id.tv_2_0);
        this.tvCell21 = (TextView)this.findViewById(R.id.tv_2_1);
        this.tvCell22 = (TextView)this.findViewById(R.id.tv_2_2);
        this.targetView = (TextView)this.findViewById(R.id.tv_target);
        this.pointsView = (TextView)this.findViewById(R.id.textViewPuntos);
        // Stays null until onTVClick stores a tapped cell; checkAnswer is only reached after that.
        this.selectedView = null;
        this.score = 0;
        // Overwritten by loadLevelMesa below, which stores 1.
        this.currentLevel = 0;
        this.tappedSyllable = "";
        this.builtAnswer = "";
        this.targetWord = "";
        // Shows " puntos: 0" before any word is played.
        this.updatePoints();
        this.matched = false;
        this.timer = null;
        this.initSounds();
        this.initArrays();
        this.applyFonts();
        this.loadLevelMesa();
    }

    /**
     * Stops the celebration timer and frees the pool's audio resources. The field is set to null
     * so onResume knows it has to build a new pool.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled celebration timer is kept so onResume can load the pending word.
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.soundPool.release();
        this.soundPool = null;
    }

    /**
     * Runs after onCreate as well as after each pause. The counter and flag are reset before any
     * new pool is built, so counting starts from zero for the fresh loads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.soundsReady = false;
        this.loadedSounds = 0;
        this.hideSystemUi();
        if (this.soundPool == null) {
            this.initSounds();
        }
        // A non-null timer means a solved word's countdown was stopped by onPause. The next word
        // is loaded at once instead of running the wait again.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
            this.startLevel();
        }
    }

    /**
     * Click handler for the grid cells. The view is cast to TextView before its text is read, so
     * only a TextView may be passed. Its text becomes tappedSyllable and is judged by checkAnswer.
     */
    public void onTVClick(View view) {
        if (view != null) {
            this.selectedView = (TextView)view;
            this.tappedSyllable = this.selectedView.getText().toString();
            this.checkAnswer();
        }
    }

    /**
     * Shows the game instructions in a long toast and changes no game state.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las s\u00edlabas que componen la palabra que describe la imagen. \u00a1Intenta conseguir 30 puntos!", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens SaEntradaActivity and finishes this one, so onPause releases the pool and Back does
     * not return to this game.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, SaEntradaActivity.class);
        this.startActivity(intent);
        this.finish();
    }
}
