/*
 * Runs a syllable-tapping game on a 3 by 5 grid of text cells, each paired with an image. Each
 * round shuffles the rows and columns of fifteen syllable, picture, colour and sound entries onto
 * the cells, picks five target cells at random, and fades those cells in and out one after
 * another. onCreate binds the views, builds the source grids in initArrays and starts the first
 * round; the end of the fifth fade starts the next round, so rounds repeat until onDestroy cancels
 * the animators. A tap on a text cell plays that syllable's clip plus soundBomb once enough
 * SoundPool loads have completed, and it adds a point. A fifth point can shorten animDelayMs for
 * later fades. The SoundPool exists only between onResume and onPause.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * Cell views are reached two ways: through the 30 named fields below, and by ID through the
 * textViewIds and imageViewIds grids, which hideTiles and fillGrid resolve with findViewById. Both
 * ways refer to the same views in the noche_ta layout, so a change to one path shows up through
 * the other.
 */
public class NocheTa extends AppCompatActivity {
    /**
     * cellImageR_C is the picture at row R, column C; chooseTargets maps cell index R*5+C onto
     * these fields, so index 7 is cellImage1_2.
     */
    ImageView cellImage0_0;
    ImageView cellImage0_1;
    ImageView cellImage0_2;
    ImageView cellImage0_3;
    ImageView cellImage0_4;
    ImageView cellImage1_0;
    ImageView cellImage1_1;
    ImageView cellImage1_2;
    ImageView cellImage1_3;
    ImageView cellImage1_4;
    ImageView cellImage2_0;
    ImageView cellImage2_1;
    ImageView cellImage2_2;
    ImageView cellImage2_3;
    ImageView cellImage2_4;
    /**
     * cellTextR_C is the tappable syllable at row R, column C, paired with cellImageR_C under the
     * same cell index R*5+C.
     */
    TextView cellText0_0;
    TextView cellText0_1;
    TextView cellText0_2;
    TextView cellText0_3;
    TextView cellText0_4;
    TextView cellText1_0;
    TextView cellText1_1;
    TextView cellText1_2;
    TextView cellText1_3;
    TextView cellText1_4;
    TextView cellText2_0;
    TextView cellText2_1;
    TextView cellText2_2;
    TextView cellText2_3;
    TextView cellText2_4;
    /**
     * Cell index from 0 to 14 for each of the five target slots, written by chooseTargets each
     * round; initArrays seeds it with 0 to 4, matching the top-row default targets.
     */
    int[] chosenIndexes;
    /**
     * Permutation of 0..4 that fillGrid uses to map a displayed column to a source column, with
     * rowOrder doing the same for rows 0..2; each round replaces both with a new shuffle.
     */
    int[] columnOrder;
    /**
     * Colour resource for each source cell, indexed like syllables so that a syllable keeps its
     * colour after shuffling.
     */
    int[][] colorResIds;
    /**
     * Created by loadSounds on every onResume, then released and set to null in onPause, so it can
     * play only while the activity is resumed.
     */
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load; each call to loadSounds overwrites them with the IDs
     * of the new pool.
     */
    private int soundMa;
    private int soundMe;
    private int soundMi;
    private int soundMo;
    private int soundMu;
    private int soundTa;
    private int soundTe;
    private int soundTi;
    private int soundTo;
    private int soundTu;
    private int soundA;
    private int soundE;
    private int soundI;
    private int soundO;
    private int soundU;
    /**
     * Clip played together with the syllable clip on every recognised tap.
     */
    private int soundBomb;
    /**
     * Gate checked by onTvClick before playing; onResume resets it to false and the load listener
     * sets it again.
     */
    boolean soundsLoaded;
    int loadedSoundCount;
    /**
     * Drawable for each source cell, indexed like syllables so a picture moves with its syllable.
     */
    int[][] imageResIds;
    /**
     * Layout IDs of the text cells, indexed [row][column]; set once in initArrays and never
     * shuffled, because they name screen positions.
     */
    int[][] textViewIds;
    /**
     * Layout IDs of the image cells, indexed like textViewIds.
     */
    int[][] imageViewIds;

    /**
     * Source grids indexed [row][column]; entries at the same position across syllables,
     * imageResIds, colorResIds and soundIds describe one cell.
     */
    int[][] soundIds;
    /**
     * The shuffled grids hold the current round's layout, where shuffledX[i][j] is
     * X[rowOrder[i]][columnOrder[j]]; fillGrid fills them again each round.
     */
    int[][] shuffledSoundIds;
    String[][] syllables;
    String[][] shuffledSyllables;
    int[][] shuffledImageResIds;
    int[][] shuffledColorResIds;
    /**
     * One text and one image fade per target slot. They are kept in fields so onDestroy can cancel
     * them, and each animateSlotN call replaces the animator from the previous round.
     */
    ObjectAnimator textFadeAnim0;
    ObjectAnimator imageFadeAnim0;
    ObjectAnimator textFadeAnim1;
    ObjectAnimator imageFadeAnim1;
    ObjectAnimator textFadeAnim2;
    ObjectAnimator imageFadeAnim2;
    ObjectAnimator textFadeAnim3;
    ObjectAnimator imageFadeAnim3;
    ObjectAnimator textFadeAnim4;
    ObjectAnimator imageFadeAnim4;
    /**
     * Permutation of 0..2 for source rows, shuffled by fillGrid alongside columnOrder.
     */
    int[] rowOrder;
    /**
     * The five views shown this round, in show order; chooseTargets draws each slot independently,
     * so the same view can appear in more than one slot.
     */
    TextView[] targetTexts;
    ImageView[] targetImages;
    TextView scoreText;
    /**
     * Length in milliseconds of each half of a fade. onCreate sets it to 2000, and onTvClick
     * lowers it.
     */
    int animDelayMs;
    /**
     * Number of recognised taps since onCreate, shown as the score.
     */
    int pressCount;
    /**
     * Root of the noche_ta layout, used by the pre-Android 11 branch of applyFullscreen.
     */
    private ViewGroup rootLayout;

    /**
     * Draws a cell index for each of the five slots and stores the matching text and image views
     * in targetTexts and targetImages. Each draw is independent, so duplicates are possible, and a
     * cell can be chosen twice in a row. The index is read as row index/5 and column index%5, so
     * 13 selects cellText2_3 and cellImage2_3. Only screen positions are chosen here; which
     * syllable appears depends on the layout fillGrid wrote just before.
     */
    private void chooseTargets() {
        Random random = new Random();

        for (int position = 0; position < 5; position++) {
            int cellIndex = random.nextInt(15); // Random index from 0 to 14
            chosenIndexes[position] = cellIndex;

            // The fifteen cases cover every value nextInt(15) can return, so every slot gets a
            // view and no default branch is needed.
            switch (cellIndex) {
                case 0:
                    targetTexts[position] = cellText0_0;
                    targetImages[position] = cellImage0_0;
                    break;
                case 1:
                    targetTexts[position] = cellText0_1;
                    targetImages[position] = cellImage0_1;
                    break;
                case 2:
                    targetTexts[position] = cellText0_2;
                    targetImages[position] = cellImage0_2;
                    break;
                case 3:
                    targetTexts[position] = cellText0_3;
                    targetImages[position] = cellImage0_3;
                    break;
                case 4:
                    targetTexts[position] = cellText0_4;
                    targetImages[position] = cellImage0_4;
                    break;
                case 5:
                    targetTexts[position] = cellText1_0;
                    targetImages[position] = cellImage1_0;
                    break;
                case 6:
                    targetTexts[position] = cellText1_1;
                    targetImages[position] = cellImage1_1;
                    break;
                case 7:
                    targetTexts[position] = cellText1_2;
                    targetImages[position] = cellImage1_2;
                    break;
                case 8:
                    targetTexts[position] = cellText1_3;
                    targetImages[position] = cellImage1_3;
                    break;
                case 9:
                    targetTexts[position] = cellText1_4;
                    targetImages[position] = cellImage1_4;
                    break;
                case 10:
                    targetTexts[position] = cellText2_0;
                    targetImages[position] = cellImage2_0;
                    break;
                case 11:
                    targetTexts[position] = cellText2_1;
                    targetImages[position] = cellImage2_1;
                    break;
                case 12:
                    targetTexts[position] = cellText2_2;
                    targetImages[position] = cellImage2_2;
                    break;
                case 13:
                    targetTexts[position] = cellText2_3;
                    targetImages[position] = cellImage2_3;
                    break;
                case 14:
                    targetTexts[position] = cellText2_4;
                    targetImages[position] = cellImage2_4;
                    break;
            }
        }
    }

    /**
     * Passes the fifteen text cells and the score label to FontManager.applyTextViewFont with this
     * activity as context; onCreate calls it once, after the first round has been set up.
     */
    private void setupTextViews() {
        FontManager.applyTextViewFont(this, cellText0_0);
        FontManager.applyTextViewFont(this, cellText0_1);
        FontManager.applyTextViewFont(this, cellText0_2);
        FontManager.applyTextViewFont(this, cellText0_3);
        FontManager.applyTextViewFont(this, cellText0_4);
        FontManager.applyTextViewFont(this, cellText1_0);
        FontManager.applyTextViewFont(this, cellText1_1);
        FontManager.applyTextViewFont(this, cellText1_2);
        FontManager.applyTextViewFont(this, cellText1_3);
        FontManager.applyTextViewFont(this, cellText1_4);
        FontManager.applyTextViewFont(this, cellText2_0);
        FontManager.applyTextViewFont(this, cellText2_1);
        FontManager.applyTextViewFont(this, cellText2_2);
        FontManager.applyTextViewFont(this, cellText2_3);
        FontManager.applyTextViewFont(this, cellText2_4);
        FontManager.applyTextViewFont(this,scoreText);
    }

    /**
     * Builds a new SoundPool tagged as sonification audio, registers the completion listener, then
     * queues all sixteen clips at priority 1 and stores each returned sample ID in its field. The
     * listener is set before any load call so that no completion is missed. Any field that held an
     * ID from an earlier pool is overwritten here.
     */
    private void loadSounds() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(16)  // allows up to 16 sounds to play at once
                .setAudioAttributes(audioAttributes)
                .build();

        // Register an onLoadCompleteListener to know when the sounds are ready
        soundPool.setOnLoadCompleteListener(
                new SoundPool.OnLoadCompleteListener() {
                    // Called once for each finished load of this pool; the status argument is not
                    // read, so each completion counts toward the threshold below.
                    @Override
                    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                        // Each finished load increments the count
                        loadedSoundCount++;

                        // Playback is enabled once 4 sounds have loaded
                        if (loadedSoundCount >= 4) {
                            // Of the sixteen loads queued below, the fourth completion sets this
                            // flag; loadedSoundCount keeps rising after that with no further
                            // effect.
                            soundsLoaded = true;
                        }
                    }
                }
        );
        // Load each sound from R.raw
        soundMa = soundPool.load(this, R.raw.maqq2, 1);
        // The remaining clips follow the same pattern: consonant-vowel clips first, then the five
        // vowel clips.
        soundMe = soundPool.load(this, R.raw.meqq2, 1);
        soundMi = soundPool.load(this, R.raw.miqq2, 1);
        soundMo = soundPool.load(this, R.raw.moqq2, 1);
        soundMu = soundPool.load(this, R.raw.muqq2, 1);
        soundTa = soundPool.load(this, R.raw.taqq2, 1);
        soundTe = soundPool.load(this, R.raw.teqq2, 1);
        soundTi = soundPool.load(this, R.raw.tiqq3, 1);
        soundTo = soundPool.load(this, R.raw.toqq3, 1);
        soundTu = soundPool.load(this, R.raw.tuqq3, 1);
        soundA = soundPool.load(this, R.raw.aqq2, 1);
        soundE = soundPool.load(this, R.raw.eqq2, 1);
        soundI = soundPool.load(this, R.raw.iqq2, 1);
        soundO = soundPool.load(this, R.raw.oqq2, 1);
        soundU = soundPool.load(this, R.raw.uqq2, 1);

        // soundBomb is the sixteenth load and is played alongside every syllable clip in
        // onTvClick.
        soundBomb = soundPool.load(this, R.raw.bombo, 1);

    }

    /**
     * Resets the row and column orders and the default targets, and fills the fixed source grids
     * for layout IDs, sounds, syllables, images and colours. It must run after onCreate has bound
     * the cell fields, because targetTexts and targetImages copy those references. It must also
     * run before startRound, which reads every grid built here.
     */
    private void initArrays() {
        // Identity orders; fillGrid shuffles whatever order is stored, so the first round starts
        // from these values.
        columnOrder   = new int[]{0, 1, 2, 3, 4};
        rowOrder      = new int[]{0, 1, 2};
        chosenIndexes = new int[]{0, 1, 2, 3, 4};
        // Top-row placeholders; chooseTargets overwrites all five slots before any animation reads
        // them.
        targetTexts   = new TextView[]{cellText0_0, cellText0_1, cellText0_2, cellText0_3, cellText0_4};
        targetImages  = new ImageView[]{cellImage0_0, cellImage0_1, cellImage0_2, cellImage0_3, cellImage0_4};

        // imageViewIds
        imageViewIds = new int[3][5];
        // imageViewIds[r][c] is the ID of cellImageR_C, matching the field bindings in onCreate.
        imageViewIds[0][0] = R.id.imageView_0_0;
        imageViewIds[0][1] = R.id.imageView_0_1;
        imageViewIds[0][2] = R.id.imageView_0_2;
        imageViewIds[0][3] = R.id.imageView_0_3;
        imageViewIds[0][4] = R.id.imageView_0_4;
        imageViewIds[1][0] = R.id.imageView_1_0;
        imageViewIds[1][1] = R.id.imageView_1_1;
        imageViewIds[1][2] = R.id.imageView_1_2;
        imageViewIds[1][3] = R.id.imageView_1_3;
        imageViewIds[1][4] = R.id.imageView_1_4;
        imageViewIds[2][0] = R.id.imageView_2_0;
        imageViewIds[2][1] = R.id.imageView_2_1;
        imageViewIds[2][2] = R.id.imageView_2_2;
        imageViewIds[2][3] = R.id.imageView_2_3;
        imageViewIds[2][4] = R.id.imageView_2_4;

        // textViewIds
        textViewIds = new int[3][5];
        // textViewIds[r][c] is the ID of cellTextR_C, which chooseTargets also reaches through
        // cell index r*5+c.
        textViewIds[0][0] = R.id.tv_0_0;
        textViewIds[0][1] = R.id.tv_0_1;
        textViewIds[0][2] = R.id.tv_0_2;
        textViewIds[0][3] = R.id.tv_0_3;
        textViewIds[0][4] = R.id.tv_0_4;
        textViewIds[1][0] = R.id.tv_1_0;
        textViewIds[1][1] = R.id.tv_1_1;
        textViewIds[1][2] = R.id.tv_1_2;
        textViewIds[1][3] = R.id.tv_1_3;
        textViewIds[1][4] = R.id.tv_1_4;
        textViewIds[2][0] = R.id.tv_2_0;
        textViewIds[2][1] = R.id.tv_2_1;
        textViewIds[2][2] = R.id.tv_2_2;
        textViewIds[2][3] = R.id.tv_2_3;
        textViewIds[2][4] = R.id.tv_2_4;

        // Sound IDs laid out in the same positions as the syllables below: row 0 holds the t
        // clips, row 1 the m clips and row 2 the vowel clips.
        soundIds = new int[3][5];
        shuffledSoundIds = new int[3][5];
        soundIds[0][0] = soundTa;
        soundIds[0][1] = soundTe;
        soundIds[0][2] = soundTi;
        soundIds[0][3] = soundTo;
        soundIds[0][4] = soundTu;
        soundIds[1][0] = soundMa;
        soundIds[1][1] = soundMe;
        soundIds[1][2] = soundMi;
        soundIds[1][3] = soundMo;
        soundIds[1][4] = soundMu;
        soundIds[2][0] = soundA;
        soundIds[2][1] = soundE;
        soundIds[2][2] = soundI;
        soundIds[2][3] = soundO;
        soundIds[2][4] = soundU;
        // 1) syllables Grid
        syllables = new String[3][5];
        // In each row the columns follow the vowels a, e, i, o, u in order, so columnOrder swaps
        // vowels across the whole grid and rowOrder swaps whole consonant families.
        shuffledSyllables = new String[3][5];
        syllables[0][0] = "ta";
        syllables[0][1] = "te";
        syllables[0][2] = "ti";
        syllables[0][3] = "to";
        syllables[0][4] = "tu";

        syllables[1][0] = "ma";
        syllables[1][1] = "me";
        syllables[1][2] = "mi";
        syllables[1][3] = "mo";
        syllables[1][4] = "mu";

        syllables[2][0] = "a";
        syllables[2][1] = "e";
        syllables[2][2] = "i";
        syllables[2][3] = "o";
        syllables[2][4] = "u";
        // 2) imageResIds Grid
        imageResIds = new int[3][5];
        // One picture per source cell; after shuffling, each picture stays with the syllable at
        // the same source position.
        shuffledImageResIds = new int[3][5];
        imageResIds[0][0] = R.drawable.ic_luna_cuatro;
        imageResIds[0][1] = R.drawable.ic_planeta_uno;
        imageResIds[0][2] = R.drawable.ic_estrella_dos;
        imageResIds[0][3] = R.drawable.ic_estrella_tres;
        imageResIds[0][4] = R.drawable.ic_estrella_fugaz;

        imageResIds[1][0] = R.drawable.ic_nave_noche;
        imageResIds[1][1] = R.drawable.ic_estrella_cuatro;
        imageResIds[1][2] = R.drawable.ic_luna_dos;
        imageResIds[1][3] = R.drawable.ic_planeta_dos;
        imageResIds[1][4] = R.drawable.ic_avion_noche;

        imageResIds[2][0] = R.drawable.ic_planeta_tres;
        imageResIds[2][1] = R.drawable.ic_luna_uno;
        imageResIds[2][2] = R.drawable.ic_luna_tres;
        imageResIds[2][3] = R.drawable.ic_luna_cinco;
        imageResIds[2][4] = R.drawable.ic_estrella_seis;
        colorResIds = new int[3][5];
        // One text colour per source cell, applied by fillGrid with setTextColor.
        shuffledColorResIds = new int[3][5];
        colorResIds[0][0] = R.color.color_0_0;
        colorResIds[0][1] = R.color.color_0_1;
        colorResIds[0][2] = R.color.color_0_2;
        colorResIds[0][3] = R.color.color_0_3;
        colorResIds[0][4] = R.color.color_0_4;

        colorResIds[1][0] = R.color.color_1_0;
        colorResIds[1][1] = R.color.color_1_1;
        colorResIds[1][2] = R.color.color_1_2;
        colorResIds[1][3] = R.color.color_1_3;
        colorResIds[1][4] = R.color.color_1_4;

        colorResIds[2][0] = R.color.color_2_0;
        colorResIds[2][1] = R.color.color_2_1;
        colorResIds[2][2] = R.color.color_2_2;
        colorResIds[2][3] = R.color.color_2_3;
        colorResIds[2][4] = R.color.color_2_4;
    }

    /**
     * Shows target slot 0 and runs two alpha animators on it, one for the text and one for the
     * image. Each goes 0 to 1 over animDelayMs and, with REVERSE and a repeat count of 1, back to
     * 0, so a slot lasts 2 times animDelayMs: 4000 ms at the starting 2000. animDelayMs is read
     * when the animator is built, so a change made during a fade affects the next slot. Only the
     * text animator carries the listener that moves the chain on; the image animator runs beside
     * it with the same duration.
     */
    private void animateSlot0() {
        // hideTiles left the cell INVISIBLE; it must be VISIBLE for the alpha change to show.
        targetTexts[0].setVisibility(View.VISIBLE);
        targetImages[0].setVisibility(View.VISIBLE);
        targetTexts[0].setVisibility(View.VISIBLE);
        targetImages[0].setVisibility(View.VISIBLE);
        textFadeAnim0 = ObjectAnimator.ofFloat(targetTexts[0], "alpha", 0f, 1f).setDuration(animDelayMs);
        textFadeAnim0.setRepeatMode(ValueAnimator.REVERSE);
        // One repeat in REVERSE mode plays the fade once forward and once backward, leaving alpha
        // at 0 at the end.
        textFadeAnim0.setRepeatCount(1);
        imageFadeAnim0 = ObjectAnimator.ofFloat(targetImages[0], "alpha", 0f, 1f).setDuration(animDelayMs);
        imageFadeAnim0.setRepeatMode(ValueAnimator.REVERSE);
        imageFadeAnim0.setRepeatCount(1);
        textFadeAnim0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha is already 0 here; marking the views INVISIBLE puts the cell back in the
                // hidden state hideTiles gave it.
                targetTexts[0].setVisibility(View.INVISIBLE);
                targetImages[0].setVisibility(View.INVISIBLE);
                targetTexts[0].setVisibility(View.INVISIBLE);
                targetImages[0].setVisibility(View.INVISIBLE);
                // The next slot starts only when this one ends, so at most one target is fading at
                // a time.
                animateSlot1();
            }
        });
        // Both animators start back to back with equal durations, so text and image fade together.
        textFadeAnim0.start();
        imageFadeAnim0.start();
    }

    /**
     * Same as animateSlot0 for slot 1; it ends by starting slot 2.
     */
    private void animateSlot1() {
        targetTexts[1].setVisibility(View.VISIBLE);
        targetImages[1].setVisibility(View.VISIBLE);
        targetTexts[1].setVisibility(View.VISIBLE);
        targetImages[1].setVisibility(View.VISIBLE);
        textFadeAnim1 = ObjectAnimator.ofFloat(targetTexts[1], "alpha", 0f, 1f).setDuration(animDelayMs);
        textFadeAnim1.setRepeatMode(ValueAnimator.REVERSE);
        textFadeAnim1.setRepeatCount(1);
        imageFadeAnim1 = ObjectAnimator.ofFloat(targetImages[1], "alpha", 0f, 1f).setDuration(animDelayMs);
        imageFadeAnim1.setRepeatMode(ValueAnimator.REVERSE);
        imageFadeAnim1.setRepeatCount(1);
        textFadeAnim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                targetTexts[1].setVisibility(View.INVISIBLE);
                targetImages[1].setVisibility(View.INVISIBLE);
                targetTexts[1].setVisibility(View.INVISIBLE);
                targetImages[1].setVisibility(View.INVISIBLE);
                // Slots 1 to 3 pass control on the same way, each starting the next slot from its
                // text animator's end callback.
                animateSlot2();
            }
        });
        textFadeAnim1.start();
        imageFadeAnim1.start();
    }

    /**
     * Same as animateSlot0 for slot 2; it ends by starting slot 3.
     */
    private void animateSlot2() {
        targetTexts[2].setVisibility(View.VISIBLE);
        targetImages[2].setVisibility(View.VISIBLE);
        targetTexts[2].setVisibility(View.VISIBLE);
        targetImages[2].setVisibility(View.VISIBLE);
        textFadeAnim2 = ObjectAnimator.ofFloat(targetTexts[2], "alpha", 0f, 1f).setDuration(animDelayMs);
        textFadeAnim2.setRepeatMode(ValueAnimator.REVERSE);
        textFadeAnim2.setRepeatCount(1);
        imageFadeAnim2 = ObjectAnimator.ofFloat(targetImages[2], "alpha", 0f, 1f).setDuration(animDelayMs);
        imageFadeAnim2.setRepeatMode(ValueAnimator.REVERSE);
        imageFadeAnim2.setRepeatCount(1);
        textFadeAnim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                targetTexts[2].setVisibility(View.INVISIBLE);
                targetImages[2].setVisibility(View.INVISIBLE);
                targetTexts[2].setVisibility(View.INVISIBLE);
                targetImages[2].setVisibility(View.INVISIBLE);
                animateSlot3();
            }
        });
        textFadeAnim2.start();
        imageFadeAnim2.start();
    }

    /**
     * Same as animateSlot0 for slot 3; it ends by starting slot 4.
     */
    private void animateSlot3() {
        targetTexts[3].setVisibility(View.VISIBLE);
        targetImages[3].setVisibility(View.VISIBLE);
        targetTexts[3].setVisibility(View.VISIBLE);
        targetImages[3].setVisibility(View.VISIBLE);
        textFadeAnim3 = ObjectAnimator.ofFloat(targetTexts[3], "alpha", 0f, 1f).setDuration(animDelayMs);
        textFadeAnim3.setRepeatMode(ValueAnimator.REVERSE);
        textFadeAnim3.setRepeatCount(1);
        imageFadeAnim3 = ObjectAnimator.ofFloat(targetImages[3], "alpha", 0f, 1f).setDuration(animDelayMs);
        imageFadeAnim3.setRepeatMode(ValueAnimator.REVERSE);
        imageFadeAnim3.setRepeatCount(1);
        textFadeAnim3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                targetTexts[3].setVisibility(View.INVISIBLE);
                targetImages[3].setVisibility(View.INVISIBLE);
                targetTexts[3].setVisibility(View.INVISIBLE);
                targetImages[3].setVisibility(View.INVISIBLE);
                animateSlot4();
            }
        });
        textFadeAnim3.start();
        imageFadeAnim3.start();
    }

    /**
     * Same as animateSlot0 for the last slot; it ends by starting a new round.
     */
    private void animateSlot4() {
        // Because the end of this slot calls startRound, the chain never stops by itself;
        // stopAnimator in onDestroy removes the listeners and cancels the animators to end it.
        targetTexts[4].setVisibility(View.VISIBLE);
        targetImages[4].setVisibility(View.VISIBLE);
        targetTexts[4].setVisibility(View.VISIBLE);
        targetImages[4].setVisibility(View.VISIBLE);
        textFadeAnim4 = ObjectAnimator.ofFloat(targetTexts[4], "alpha", 0f, 1f).setDuration(animDelayMs);
        textFadeAnim4.setRepeatMode(ValueAnimator.REVERSE);
        textFadeAnim4.setRepeatCount(1);
        imageFadeAnim4 = ObjectAnimator.ofFloat(targetImages[4], "alpha", 0f, 1f).setDuration(animDelayMs);
        imageFadeAnim4.setRepeatMode(ValueAnimator.REVERSE);
        imageFadeAnim4.setRepeatCount(1);
        textFadeAnim4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                targetTexts[4].setVisibility(View.INVISIBLE);
                targetImages[4].setVisibility(View.INVISIBLE);
                targetTexts[4].setVisibility(View.INVISIBLE);
                targetImages[4].setVisibility(View.INVISIBLE);
                startRound();  // repeat entire game
            }
        });
        textFadeAnim4.start();
        imageFadeAnim4.start();
    }

    /**
     * Entry point of the fade chain; each slot starts the next from its end callback.
     */
    private void startSlotAnimations() {
        animateSlot0();
    }

    /**
     * Hides all 15 cells so that only the current target shows. It must run before
     * startSlotAnimations, which reveals the targets one at a time.
     */
    private void hideTiles() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                // The views are looked up by ID rather than through the cell fields, but both
                // resolve to the same layout views.
                TextView textView = findViewById(textViewIds[i][j]);
                ImageView imageView = findViewById(imageViewIds[i][j]);
                textView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Shuffles the row and column orders and writes the current round's grids, where
     * shuffled[i][j] is taken from source[rowOrder[i]][columnOrder[j]]. With rowOrder {1,2,0} and
     * columnOrder {3,0,4,1,2}, cell [0][0] gets syllables[1][3] = "mo" and cell [2][4] gets
     * syllables[0][2] = "ti". Whole rows and columns move together, so each screen row still holds
     * one consonant family. It ends by pushing text, colour and picture into every cell.
     */
    private void fillGrid() {
        // The returned arrays replace the stored orders, so the next round shuffles this round's
        // result.
        rowOrder = RandomPermutation.shuffleInts(rowOrder);
        columnOrder = RandomPermutation.shuffleInts(columnOrder);

        // Assign shuffled data
        shuffledSyllables[0][0] = syllables[rowOrder[0]][columnOrder[0]];
        shuffledSyllables[0][1] = syllables[rowOrder[0]][columnOrder[1]];
        shuffledSyllables[0][2] = syllables[rowOrder[0]][columnOrder[2]];
        shuffledSyllables[0][3] = syllables[rowOrder[0]][columnOrder[3]];
        shuffledSyllables[0][4] = syllables[rowOrder[0]][columnOrder[4]];

        shuffledSyllables[1][0] = syllables[rowOrder[1]][columnOrder[0]];
        shuffledSyllables[1][1] = syllables[rowOrder[1]][columnOrder[1]];
        shuffledSyllables[1][2] = syllables[rowOrder[1]][columnOrder[2]];
        shuffledSyllables[1][3] = syllables[rowOrder[1]][columnOrder[3]];
        shuffledSyllables[1][4] = syllables[rowOrder[1]][columnOrder[4]];

        shuffledSyllables[2][0] = syllables[rowOrder[2]][columnOrder[0]];
        shuffledSyllables[2][1] = syllables[rowOrder[2]][columnOrder[1]];
        shuffledSyllables[2][2] = syllables[rowOrder[2]][columnOrder[2]];
        shuffledSyllables[2][3] = syllables[rowOrder[2]][columnOrder[3]];
        shuffledSyllables[2][4] = syllables[rowOrder[2]][columnOrder[4]];

        // The same rowOrder and columnOrder indices are used for every grid, so each picture stays
        // on the cell that shows its syllable.
        shuffledImageResIds[0][0] = imageResIds[rowOrder[0]][columnOrder[0]];
        shuffledImageResIds[0][1] = imageResIds[rowOrder[0]][columnOrder[1]];
        shuffledImageResIds[0][2] = imageResIds[rowOrder[0]][columnOrder[2]];
        shuffledImageResIds[0][3] = imageResIds[rowOrder[0]][columnOrder[3]];
        shuffledImageResIds[0][4] = imageResIds[rowOrder[0]][columnOrder[4]];

        shuffledImageResIds[1][0] = imageResIds[rowOrder[1]][columnOrder[0]];
        shuffledImageResIds[1][1] = imageResIds[rowOrder[1]][columnOrder[1]];
        shuffledImageResIds[1][2] = imageResIds[rowOrder[1]][columnOrder[2]];
        shuffledImageResIds[1][3] = imageResIds[rowOrder[1]][columnOrder[3]];
        shuffledImageResIds[1][4] = imageResIds[rowOrder[1]][columnOrder[4]];

        shuffledImageResIds[2][0] = imageResIds[rowOrder[2]][columnOrder[0]];
        shuffledImageResIds[2][1] = imageResIds[rowOrder[2]][columnOrder[1]];
        shuffledImageResIds[2][2] = imageResIds[rowOrder[2]][columnOrder[2]];
        shuffledImageResIds[2][3] = imageResIds[rowOrder[2]][columnOrder[3]];
        shuffledImageResIds[2][4] = imageResIds[rowOrder[2]][columnOrder[4]];
        // Colours move with their syllables under the same index mapping.
        shuffledColorResIds[0][0] = colorResIds[rowOrder[0]][columnOrder[0]];
        shuffledColorResIds[0][1] = colorResIds[rowOrder[0]][columnOrder[1]];
        shuffledColorResIds[0][2] = colorResIds[rowOrder[0]][columnOrder[2]];
        shuffledColorResIds[0][3] = colorResIds[rowOrder[0]][columnOrder[3]];
        shuffledColorResIds[0][4] = colorResIds[rowOrder[0]][columnOrder[4]];

        shuffledColorResIds[1][0] = colorResIds[rowOrder[1]][columnOrder[0]];
        shuffledColorResIds[1][1] = colorResIds[rowOrder[1]][columnOrder[1]];
        shuffledColorResIds[1][2] = colorResIds[rowOrder[1]][columnOrder[2]];
        shuffledColorResIds[1][3] = colorResIds[rowOrder[1]][columnOrder[3]];
        shuffledColorResIds[1][4] = colorResIds[rowOrder[1]][columnOrder[4]];

        shuffledColorResIds[2][0] = colorResIds[rowOrder[2]][columnOrder[0]];
        shuffledColorResIds[2][1] = colorResIds[rowOrder[2]][columnOrder[1]];
        shuffledColorResIds[2][2] = colorResIds[rowOrder[2]][columnOrder[2]];
        shuffledColorResIds[2][3] = colorResIds[rowOrder[2]][columnOrder[3]];
        shuffledColorResIds[2][4] = colorResIds[rowOrder[2]][columnOrder[4]];
        // Sound IDs are shuffled the same way, giving a grid aligned with shuffledSyllables.
        shuffledSoundIds[0][0] = soundIds[rowOrder[0]][columnOrder[0]];
        shuffledSoundIds[0][1] = soundIds[rowOrder[0]][columnOrder[1]];
        shuffledSoundIds[0][2] = soundIds[rowOrder[0]][columnOrder[2]];
        shuffledSoundIds[0][3] = soundIds[rowOrder[0]][columnOrder[3]];
        shuffledSoundIds[0][4] = soundIds[rowOrder[0]][columnOrder[4]];

        shuffledSoundIds[1][0] = soundIds[rowOrder[1]][columnOrder[0]];
        shuffledSoundIds[1][1] = soundIds[rowOrder[1]][columnOrder[1]];
        shuffledSoundIds[1][2] = soundIds[rowOrder[1]][columnOrder[2]];
        shuffledSoundIds[1][3] = soundIds[rowOrder[1]][columnOrder[3]];
        shuffledSoundIds[1][4] = soundIds[rowOrder[1]][columnOrder[4]];

        shuffledSoundIds[2][0] = soundIds[rowOrder[2]][columnOrder[0]];
        shuffledSoundIds[2][1] = soundIds[rowOrder[2]][columnOrder[1]];
        shuffledSoundIds[2][2] = soundIds[rowOrder[2]][columnOrder[2]];
        shuffledSoundIds[2][3] = soundIds[rowOrder[2]][columnOrder[3]];
        shuffledSoundIds[2][4] = soundIds[rowOrder[2]][columnOrder[4]];
        // Writes the colour first, then the text, into each of the fifteen text cells.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                TextView textView = findViewById(textViewIds[i][j]);
                // ContextCompat.getColor turns the colour resource into an ARGB int for this
                // context's theme.
                textView.setTextColor(ContextCompat.getColor(this, shuffledColorResIds[i][j]));
                textView.setText(shuffledSyllables[i][j]);
            }
        }
        // Sets the picture for each of the fifteen image cells from the shuffled drawable grid.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                ImageView imageView = findViewById(imageViewIds[i][j]);
                imageView.setImageResource(shuffledImageResIds[i][j]);
            }
        }

    }
    /**
     * Hides the system bars and the action bar in one of two ways, depending on the Android
     * version. Before Android 11 it sets immersive-sticky flags on rootLayout, which hide the
     * status and navigation bars and lay the content out as if they were gone. From Android 11 on
     * it lets the window draw behind the bars and hides them through the insets controller, so
     * that a swipe shows them only for a short time. onResume calls it each time, so the mode is
     * applied again when the activity returns to the foreground.
     */
    private void applyFullscreen() {
        // Build.VERSION_CODES.R is Android 11, the first release with WindowInsetsController on
        // the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Pre-Android 11
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            );
        } else {
            // Android 11+ → Use WindowInsetsController
            getWindow().setDecorFitsSystemWindows(false);

            WindowInsetsController controller = getWindow().getInsetsController();
            // getInsetsController can return null, and in that case only the action bar is hidden.
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Runs one round. fillGrid must come first so the cells hold this round's content. hideTiles
     * must come before the first slot fades, so that only the current target is visible. onCreate
     * calls it once, and animateSlot4 calls it again at the end of each round.
     */
    public void startRound() {
        fillGrid();        // Randomizes layout
        chooseTargets();   // Randomly selects 5 targets
        hideTiles();       // Hide all tiles
        startSlotAnimations();  // Launch the alpha sequence
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById call, or the lookups would have no
        // layout to search.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noche_ta);
        // The cast to ViewGroup assumes the root of noche_ta is a layout container;
        // applyFullscreen uses this root to set the pre-Android 11 flags.
        rootLayout = (ViewGroup) findViewById(R.id.noche_ta);
        // Sound state starts cleared; onResume clears it again before it builds the pool.
        soundsLoaded = false;
        loadedSoundCount = 0;

        cellImage0_0 = this.findViewById(R.id.imageView_0_0);
        cellImage0_1 = this.findViewById(R.id.imageView_0_1);
        cellImage0_2 = this.findViewById(R.id.imageView_0_2);
        cellImage0_3 = this.findViewById(R.id.imageView_0_3);
        cellImage0_4 = this.findViewById(R.id.imageView_0_4);
        cellImage1_0 = this.findViewById(R.id.imageView_1_0);
        cellImage1_1 = this.findViewById(R.id.imageView_1_1);
        cellImage1_2 = this.findViewById(R.id.imageView_1_2);
        cellImage1_3 = this.findViewById(R.id.imageView_1_3);
        cellImage1_4 = this.findViewById(R.id.imageView_1_4);
        cellImage2_0 = this.findViewById(R.id.imageView_2_0);
        cellImage2_1 = this.findViewById(R.id.imageView_2_1);
        cellImage2_2 = this.findViewById(R.id.imageView_2_2);
        cellImage2_3 = this.findViewById(R.id.imageView_2_3);
        cellImage2_4 = this.findViewById(R.id.imageView_2_4);
        cellText0_0 = this.findViewById(R.id.tv_0_0);
        cellText0_1 = this.findViewById(R.id.tv_0_1);
        cellText0_2 = this.findViewById(R.id.tv_0_2);
        cellText0_3 = this.findViewById(R.id.tv_0_3);
        cellText0_4 = this.findViewById(R.id.tv_0_4);
        cellText1_0 = this.findViewById(R.id.tv_1_0);
        cellText1_1 = this.findViewById(R.id.tv_1_1);
        cellText1_2 = this.findViewById(R.id.tv_1_2);
        cellText1_3 = this.findViewById(R.id.tv_1_3);
        cellText1_4 = this.findViewById(R.id.tv_1_4);
        cellText2_0 = this.findViewById(R.id.tv_2_0);
        cellText2_1 = this.findViewById(R.id.tv_2_1);
        cellText2_2 = this.findViewById(R.id.tv_2_2);
        cellText2_3 = this.findViewById(R.id.tv_2_3);
        cellText2_4 = this.findViewById(R.id.tv_2_4);
        scoreText = findViewById(R.id.textViewPuntos);
        // First fade half-length; onTvClick shortens it as the score grows.
        animDelayMs = 2000;
        pressCount = 0;
        // Shows the score as the count followed by the word puntos, starting at 0 puntos.
        scoreText.setText(pressCount + " puntos");

        // initArrays follows the view bindings because it copies view references, and startRound
        // follows initArrays because it reads the grids. The first round therefore starts in
        // onCreate, before onResume has built the SoundPool.
        initArrays();
        startRound();

        // Fonts are applied once, after the first round's text and colours are in place.
        setupTextViews();
    }
    @Override
    protected void onPause() {
        // The pool is released and nulled, but soundsLoaded keeps its value until onResume resets
        // it. A tap in between reaches play() on a null pool, and the NullPointerException catch
        // in onTvClick absorbs the exception.
        super.onPause();
        soundPool.release();
        soundPool = null;
    }
    @Override
    protected void onResume() {
        // Clears the load state before loadSounds builds a new pool, so taps stay silent until its
        // loads complete again.
        super.onResume();
        soundsLoaded = false;
        loadedSoundCount = 0;
        applyFullscreen();
        loadSounds();
    }
    @Override
    protected void onDestroy() {
        // Cancels all ten animators. A field is still null if its slot has not run yet in the
        // first round, and stopAnimator accepts that.
        stopAnimator(textFadeAnim0);
        stopAnimator(imageFadeAnim0);
        stopAnimator(textFadeAnim1);
        stopAnimator(imageFadeAnim1);
        stopAnimator(textFadeAnim2);
        stopAnimator(imageFadeAnim2);
        stopAnimator(textFadeAnim3);
        stopAnimator(imageFadeAnim3);
        stopAnimator(textFadeAnim4);
        stopAnimator(imageFadeAnim4);
        super.onDestroy();
    }
    /**
     * Does nothing for null; otherwise it removes the listeners and cancels the animator.
     */
    private void stopAnimator(ObjectAnimator animator) {
        if (animator != null) {
            // Listeners go first so cancel does not start the next slot.
            animator.removeAllListeners();
            animator.cancel();
        }
    }
    /**
     * Reads the text of the tapped cell and matches it against the fifteen syllables. A match
     * plays the syllable clip and soundBomb when sounds are loaded, then counts the tap and
     * refreshes the score, whether or not a sound played. Text outside the fifteen cases changes
     * nothing. The tap is not compared with the current target, so any tapped cell with a known
     * syllable scores. v is cast to TextView, so this handler fits only text views.
     */
    public void onTvClick(View v) {
        if (v != null) {
            String clickedLetter = ((TextView) v).getText().toString();
            switch (clickedLetter) {
                case "ta":
                    if (soundsLoaded) {
                        try {
                            // Starts the syllable clip and soundBomb at once on separate streams;
                            // the catch below absorbs a NullPointerException, such as one from a
                            // pool nulled by onPause.
                            soundPool.play(soundTa, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    // Every fifth press cuts the fade by 5%, truncated to whole milliseconds, as
                    // long as the delay is still at least 1000 ms. The sequence is 2000, 1900,
                    // 1805, 1714, … 1077, 1023, then 971 after the 70th press. It stays at 971
                    // because 971 fails the check. The new value is used by the next animator
                    // built in animateSlot0 to animateSlot4, not by one already running.
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    // Runs on every matched tap, so the label always shows the current pressCount,
                    // for example 37 puntos.
                    scoreText.setText(pressCount + " puntos");
                    break;
                // The t cases repeat the ta steps with their own clip; only the sample ID differs.
                case "te":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundTe, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                case "ti":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundTi, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                case "to":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundTo, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }




                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                case "tu":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundTu, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }


                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                // The m cases follow the same steps, with the m-row clips.
                case "ma":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundMa, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                case "me":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundMe, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                case "mi":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundMi, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                case "mo":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundMo, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                case "mu":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundMu, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                // The vowel cases play the single-vowel clips, then score exactly as the consonant
                // cases do.
                case "a":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundA, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                case "e":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundE, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                case "i":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundI, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                case "o":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundO, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
                // Last case; any other text falls out of the switch without a sound or a point.
                case "u":
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundU, 1f, 1f, 0, 0, 1f);
                            soundPool.play(
                                    soundBomb,
                                    1f, 1f,     // left & right volume
                                    0,          // priority = 0 (normal)
                                    0,          // loop = 0 (play once)
                                    1f          // playback rate = 1.0 (normal speed)
                            );
                        } catch (NullPointerException e) {
                        }

                    }
                    if (++pressCount % 5 == 0) {
                        if (animDelayMs >= 1000){
                            animDelayMs = (int) (animDelayMs * 0.95);
                        }
                    }
                    scoreText.setText(pressCount + " puntos");
                    break;
            }
        }
    }
    /**
     * Shows the game instructions in a long Toast; nothing else changes.
     */
    public void onbtnHelpClick(View view) {
        String message = "Pulsa sobre las letras que aparecen. ¡Intenta conseguir 200 puntos! ¡Cada vez es más rápido!";
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    /**
     * Opens TaEntradaActivity and finishes this activity, so onDestroy runs and cancels the fade
     * chain; Back from the new screen does not return here.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, TaEntradaActivity.class);
        startActivity(intent);
        finish();
    }


}
