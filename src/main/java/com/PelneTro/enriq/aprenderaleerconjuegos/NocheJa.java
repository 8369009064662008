/*
 * Runs a timed tap-the-syllable game on a 3x5 grid, where each cell pairs a TextView showing a
 * syllable with an ImageView showing a picture. Each round, newRound shuffles the rows and columns
 * of four parallel tables (syllable, picture, text colour and sound sample) into the grid. It then
 * picks five random cells and fades them in and out one after another, and the end of the fifth
 * fade starts the next round, so the loop runs until cancelAnimations removes the listeners.
 * Tapping a syllable plays its sample together with soundBomb, adds a point and, every fifth
 * point, shortens the fades. onResume must call loadSounds before setupArrays, because setupArrays
 * copies the sample IDs into soundIds; onPause cancels the chain and releases the SoundPool.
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

public class NocheJa extends AppCompatActivity {
    /**
     * Sample IDs returned by SoundPool.load in loadSounds; they are copied into soundIds and
     * played directly by onTvClick, so they are only meaningful for the SoundPool that produced
     * them.
     */
    private int soundGa;
    private int soundGue;
    private int soundGui;
    private int soundGo;
    private int soundGu;
    private int soundJa;
    private int soundJe;
    private int soundJi;
    private int soundJo;
    private int soundJu;
    private int soundGe;
    private int soundGi;
    private int soundGueUmlaut;
    private int soundGuiUmlaut;
    /**
     * A second load of the same resource as soundGuiUmlaut, used only to fill soundIds[2][4], so
     * that row 2 has five sample entries like the other rows.
     */
    private int soundGuiUmlautAlt;
    /**
     * Played together with every syllable sample in onTvClick; it never appears in soundIds.
     */
    private int soundBomb;
    /**
     * Created fresh in each onResume and released and set to null in onPause, so any play call
     * outside that window meets a null reference.
     */
    private SoundPool soundPool;
    /**
     * Length in milliseconds of one half of a cell's fade. Each cell first fades in and then
     * reverses, so it stays on screen for twice this value: at the starting 2000, that is 4000 ms
     * per cell and about 20 s per five-cell round.
     */
    int animDuration;
    /**
     * Gate for playback in onTvClick. It is cleared in onResume and set by the load-complete
     * callback once four loads have reported back.
     */
    boolean soundsReady;
    /**
     * Counts load-complete callbacks for the current SoundPool. It is reset in onResume before
     * loadSounds, so the count starts again for each new pool.
     */
    int loadedCount;
    // Root ViewGroup for immersive mode
    private ViewGroup rootLayout;
    // ImageViews
    ImageView imageView00, imageView01, imageView02, imageView03, imageView04,
              imageView10, imageView11, imageView12, imageView13, imageView14,
              imageView20, imageView21, imageView22, imageView23, imageView24;
    /**
     * Layout IDs indexed [row][column], matching textViewIds. hideCells and shuffleCells resolve
     * views through these with findViewById, whereas pickTargets uses the cached imageViewXY
     * fields.
     */
    int[][] imageViewIds;
    // TextViews
    TextView textView00, textView01, textView02, textView03, textView04,
            textView10, textView11, textView12, textView13, textView14,
            textView20, textView21, textView22, textView23, textView24;
    int[][] textViewIds;

    // Puntuación
    TextView pointsView;
    /**
     * Not reset in onResume, so the score and the shortened animDuration carry over when the
     * activity is paused and resumed.
     */
    int score;
    /**
     * Permutations of the column and row indexes that shuffleCells uses to map table positions
     * onto screen positions. setupArrays resets them to the identity on every resume, and each
     * shuffle starts from the previous round's order.
     */
    int[] columnOrder;
    int[] rowOrder;

    // Cinco celdas elegidas al azar que se muestran en cada ronda.
    int[] pickIndices;
    /**
     * Slot i holds the views faded i-th in the round. setupArrays fills them with row 0 as a
     * starting value, and pickTargets overwrites them before any animation reads them.
     */
    TextView[] textTargets;
    ImageView[] imageTargets;

    // Datos GJ: sonidos e imágenes por celda
    int[][] soundIds;
    /**
     * Each shuffled table holds the rearranged copy of its base table for the current round,
     * indexed by screen row and column.
     */
    int[][] shuffledSoundIds;
    String[][] syllables;
    String[][] shuffledSyllables;
    int[][] drawableIds;
    int[][] shuffledDrawableIds;
    int[][] colorIds;
    int[][] shuffledColorIds;

    /**
     * Kept as fields, rather than locals, so that cancelAnimations can reach whichever animators
     * have been created.
     */
    ObjectAnimator textAnimator0, textAnimator1, textAnimator2, textAnimator3, textAnimator4;
    ObjectAnimator imageAnimator0, imageAnimator1, imageAnimator2, imageAnimator3, imageAnimator4;

    /**
     * Shows slot 0 and fades both of its views from alpha 0 to 1 and back in parallel, with the
     * same duration. Only the text animator carries the end listener, and that listener hides the
     * pair and hands control to animateSecondCell. animDuration is read here, so a speed-up from a
     * tap affects the next cell that starts.
     */
    private void animateFirstCell() {
        textTargets[0].setVisibility(View.VISIBLE);
        imageTargets[0].setVisibility(View.VISIBLE);
        textTargets[0].setVisibility(View.VISIBLE);
        imageTargets[0].setVisibility(View.VISIBLE);
        textAnimator0 = ObjectAnimator.ofFloat(textTargets[0],
                "alpha", 0, 1).setDuration(animDuration);
        textAnimator0.setRepeatMode(ValueAnimator.REVERSE);
        // A repeat count of 1 with REVERSE mode gives one pass up and one pass down, so the view
        // ends fully transparent before the listener hides it.
        textAnimator0.setRepeatCount(1);
        imageAnimator0 = ObjectAnimator.ofFloat(imageTargets[0],
                "alpha", 0, 1).setDuration(animDuration);
        imageAnimator0.setRepeatMode(ValueAnimator.REVERSE);
        imageAnimator0.setRepeatCount(1);
        // Ending is driven by the text animator alone; the image animator has the same duration,
        // so both finish together.
        textAnimator0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textTargets[0].setVisibility(View.INVISIBLE);
                imageTargets[0].setVisibility(View.INVISIBLE);
                textTargets[0].setVisibility(View.INVISIBLE);
                imageTargets[0].setVisibility(View.INVISIBLE);
                animateSecondCell();
            }
        });
        textAnimator0.start();
        imageAnimator0.start();
    }

    /**
     * Same fade pattern as animateFirstCell for slot 1, and it chains to animateThirdCell when it
     * ends.
     */
    private void animateSecondCell() {
        textTargets[1].setVisibility(View.VISIBLE);
        imageTargets[1].setVisibility(View.VISIBLE);
        textTargets[1].setVisibility(View.VISIBLE);
        imageTargets[1].setVisibility(View.VISIBLE);
        textAnimator1 = ObjectAnimator.ofFloat(textTargets[1],
                "alpha", 0, 1).setDuration(animDuration);
        textAnimator1.setRepeatMode(ValueAnimator.REVERSE);
        textAnimator1.setRepeatCount(1);
        imageAnimator1 = ObjectAnimator.ofFloat(imageTargets[1],
                "alpha", 0, 1).setDuration(animDuration);
        imageAnimator1.setRepeatMode(ValueAnimator.REVERSE);
        imageAnimator1.setRepeatCount(1);
        textAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textTargets[1].setVisibility(View.INVISIBLE);
                imageTargets[1].setVisibility(View.INVISIBLE);
                textTargets[1].setVisibility(View.INVISIBLE);
                imageTargets[1].setVisibility(View.INVISIBLE);
                animateThirdCell();
            }
        });
        textAnimator1.start();
        imageAnimator1.start();
    }

    /**
     * Same fade pattern for slot 2, and it chains to animateFourthCell.
     */
    private void animateThirdCell() {
        textTargets[2].setVisibility(View.VISIBLE);
        imageTargets[2].setVisibility(View.VISIBLE);
        textTargets[2].setVisibility(View.VISIBLE);
        imageTargets[2].setVisibility(View.VISIBLE);
        textAnimator2 = ObjectAnimator.ofFloat(textTargets[2],
                "alpha", 0, 1).setDuration(animDuration);
        textAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        textAnimator2.setRepeatCount(1);
        imageAnimator2 = ObjectAnimator.ofFloat(imageTargets[2],
                "alpha", 0, 1).setDuration(animDuration);
        imageAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        imageAnimator2.setRepeatCount(1);
        textAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textTargets[2].setVisibility(View.INVISIBLE);
                imageTargets[2].setVisibility(View.INVISIBLE);
                textTargets[2].setVisibility(View.INVISIBLE);
                imageTargets[2].setVisibility(View.INVISIBLE);
                animateFourthCell();
            }
        });
        textAnimator2.start();
        imageAnimator2.start();
    }

    /**
     * Same fade pattern for slot 3, and it chains to animateFifthCell.
     */
    private void animateFourthCell() {
        textTargets[3].setVisibility(View.VISIBLE);
        imageTargets[3].setVisibility(View.VISIBLE);
        textTargets[3].setVisibility(View.VISIBLE);
        imageTargets[3].setVisibility(View.VISIBLE);
        textAnimator3 = ObjectAnimator.ofFloat(textTargets[3],
                "alpha", 0, 1).setDuration(animDuration);
        textAnimator3.setRepeatMode(ValueAnimator.REVERSE);
        textAnimator3.setRepeatCount(1);
        imageAnimator3 = ObjectAnimator.ofFloat(imageTargets[3],
                "alpha", 0, 1).setDuration(animDuration);
        imageAnimator3.setRepeatMode(ValueAnimator.REVERSE);
        imageAnimator3.setRepeatCount(1);
        textAnimator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textTargets[3].setVisibility(View.INVISIBLE);
                imageTargets[3].setVisibility(View.INVISIBLE);
                textTargets[3].setVisibility(View.INVISIBLE);
                imageTargets[3].setVisibility(View.INVISIBLE);
                animateFifthCell();
            }
        });
        textAnimator3.start();
        imageAnimator3.start();
    }

    /**
     * Last link of the chain: after slot 4 fades out, it calls newRound, which reshuffles the grid
     * and starts again from animateFirstCell.
     */
    private void animateFifthCell() {
        textTargets[4].setVisibility(View.VISIBLE);
        imageTargets[4].setVisibility(View.VISIBLE);
        textTargets[4].setVisibility(View.VISIBLE);
        imageTargets[4].setVisibility(View.VISIBLE);
        textAnimator4 = ObjectAnimator.ofFloat(textTargets[4],
                "alpha", 0, 1).setDuration(animDuration);
        textAnimator4.setRepeatMode(ValueAnimator.REVERSE);
        textAnimator4.setRepeatCount(1);
        imageAnimator4 = ObjectAnimator.ofFloat(imageTargets[4],
                "alpha", 0, 1).setDuration(animDuration);
        imageAnimator4.setRepeatMode(ValueAnimator.REVERSE);
        imageAnimator4.setRepeatCount(1);
        textAnimator4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textTargets[4].setVisibility(View.INVISIBLE);
                imageTargets[4].setVisibility(View.INVISIBLE);
                textTargets[4].setVisibility(View.INVISIBLE);
                imageTargets[4].setVisibility(View.INVISIBLE);
                // Starting the next round here is what keeps the game looping; cancelAnimations
                // breaks the loop by removing this listener before cancelling.
                newRound();
            }
        });
        textAnimator4.start();
        imageAnimator4.start();
    }

    /**
     * Fills the five slots with randomly chosen cells. Index k maps to row k / 5 and column k % 5;
     * for example, 7 maps to textView12 and imageView12, which are row 1, column 2. The default
     * branch cannot be reached, because nextInt(15) only returns 0..14.
     */
    private void pickTargets() {
        Random r = new Random();
        for (int i = 0; i < 5; i++) {
            pickIndices[i] = r.nextInt(15);
            switch (pickIndices[i]) {
                case 0:
                    textTargets[i] = textView00;
                    imageTargets[i] = imageView00;
                    break;
                case 1:
                    textTargets[i] = textView01;
                    imageTargets[i] = imageView01;
                    break;
                case 2:
                    textTargets[i] = textView02;
                    imageTargets[i] = imageView02;
                    break;
                case 3:
                    textTargets[i] = textView03;
                    imageTargets[i] = imageView03;
                    break;
                case 4:
                    textTargets[i] = textView04;
                    imageTargets[i] = imageView04;
                    break;
                case 5:
                    textTargets[i] = textView10;
                    imageTargets[i] = imageView10;
                    break;
                case 6:
                    textTargets[i] = textView11;
                    imageTargets[i] = imageView11;
                    break;
                case 7:
                    textTargets[i] = textView12;
                    imageTargets[i] = imageView12;
                    break;
                case 8:
                    textTargets[i] = textView13;
                    imageTargets[i] = imageView13;
                    break;
                case 9:
                    textTargets[i] = textView14;
                    imageTargets[i] = imageView14;
                    break;
                case 10:
                    textTargets[i] = textView20;
                    imageTargets[i] = imageView20;
                    break;
                case 11:
                    textTargets[i] = textView21;
                    imageTargets[i] = imageView21;
                    break;
                case 12:
                    textTargets[i] = textView22;
                    imageTargets[i] = imageView22;
                    break;
                case 13:
                    textTargets[i] = textView23;
                    imageTargets[i] = imageView23;
                    break;
                case 14:
                    textTargets[i] = textView24;
                    imageTargets[i] = imageView24;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes every grid TextView and the score view to FontManager.applyTextViewFont. onCreate
     * runs it once, because the views persist across resumes.
     */
    private void setupTextViews() {
        FontManager.applyTextViewFont(this, textView00);
        FontManager.applyTextViewFont(this, textView01);
        FontManager.applyTextViewFont(this, textView02);
        FontManager.applyTextViewFont(this, textView03);
        FontManager.applyTextViewFont(this, textView04);
        FontManager.applyTextViewFont(this, textView10);
        FontManager.applyTextViewFont(this, textView11);
        FontManager.applyTextViewFont(this, textView12);
        FontManager.applyTextViewFont(this, textView13);
        FontManager.applyTextViewFont(this, textView14);
        FontManager.applyTextViewFont(this, textView20);
        FontManager.applyTextViewFont(this, textView21);
        FontManager.applyTextViewFont(this, textView22);
        FontManager.applyTextViewFont(this, textView23);
        FontManager.applyTextViewFont(this, textView24);
        FontManager.applyTextViewFont(this, pointsView);
    }

    /**
     * Builds a new SoundPool with sonification attributes and room for 16 simultaneous streams,
     * then queues all sixteen loads. Loading is asynchronous, so the IDs assigned here are valid
     * at once, but playback waits for soundsReady.
     */
    private void loadSounds() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(16)
                .setAudioAttributes(audioAttributes)
                .build();
        // The listener is registered before any load call, so that no completion callback can be
        // missed.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedCount++;
                // Readiness is declared after four completions, not after all sixteen loads.
                if (loadedCount >= 4) soundsReady = true;
            }
        });
        soundGa = soundPool.load(this, R.raw.gaqqamp, 1);
        soundGue = soundPool.load(this, R.raw.gueqqamp, 1);
        soundGui = soundPool.load(this, R.raw.guiqqamp, 1);
        soundGo = soundPool.load(this, R.raw.goqqamp, 1);
        soundGu = soundPool.load(this, R.raw.guqqamp, 1);
        soundJa = soundPool.load(this, R.raw.jaqqamp, 1);
        soundJe = soundPool.load(this, R.raw.geqqamp, 1);
        soundJi = soundPool.load(this, R.raw.giqqamp, 1);
        soundJo = soundPool.load(this, R.raw.joqqamp, 1);
        soundJu = soundPool.load(this, R.raw.juqqamp, 1);
        soundGe = soundPool.load(this, R.raw.geqqamp, 1);
        soundGi = soundPool.load(this, R.raw.giqqamp, 1);
        soundGueUmlaut = soundPool.load(this, R.raw.guueqqamp, 1);
        soundGuiUmlaut = soundPool.load(this, R.raw.guuiqqamp, 1);
        soundGuiUmlautAlt = soundPool.load(this,R.raw.guuiqqamp,1);
        soundBomb = soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * Builds the lookup tables for a fresh start. The four data tables are parallel, so entry
     * [r][c] in each describes one cell's syllable, picture, colour and sample. It has to run
     * after loadSounds, because the sound fields would otherwise still hold the previous pool's
     * IDs.
     */
    private void setupArrays() {
        columnOrder = new int[]{0, 1, 2, 3, 4};
        rowOrder = new int[]{0, 1, 2};
        // Placeholder values only: pickTargets overwrites all five entries before they are used.
        pickIndices = new int[]{0, 1, 2, 3, 4};
        textTargets = new TextView[]{
                textView00, textView01, textView02, textView03, textView04
        };
        imageTargets = new ImageView[]{
                imageView00, imageView01, imageView02, imageView03, imageView04
        };
        imageViewIds = new int[3][5];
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
        textViewIds = new int[3][5];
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

        // SoundIds y ShuffledSoundIds del tipo matriz 3x5 con los
        // sonidos cargados de las gj.
        soundIds = new int[3][5];
        // Filled from the sound fields in the same [row][column] order as syllables, so that
        // shuffling with the same permutations keeps each syllable with its own sample.
        shuffledSoundIds = new int[3][5];
        soundIds[0][0] = soundGa;    soundIds[0][1] = soundGue;
        soundIds[0][2] = soundGui;   soundIds[0][3] = soundGo;
        soundIds[0][4] = soundGu;
        soundIds[1][0] = soundJa;    soundIds[1][1] = soundJe;
        soundIds[1][2] = soundJi;    soundIds[1][3] = soundJo;
        soundIds[1][4] = soundJu;
        soundIds[2][0] = soundGe;    soundIds[2][1] = soundGi;
        soundIds[2][2] = soundGueUmlaut; soundIds[2][3] = soundGuiUmlaut;
        soundIds[2][4] = soundGuiUmlautAlt;

        // Matriz de strings con las sílabas correspondientes
        syllables = new String[3][5];
        // These strings are both the text shown on screen and the keys that onTvClick matches, so
        // any change here must be mirrored in the case labels there.
        shuffledSyllables = new String[3][5];
        syllables[0][0] = "ga";  syllables[0][1] = "gue"; syllables[0][2] = "gui";
        syllables[0][3] = "go";  syllables[0][4] = "gu";
        syllables[1][0] = "ja";  syllables[1][1] = "je";  syllables[1][2] = "ji";
        syllables[1][3] = "jo";  syllables[1][4] = "ju";
        syllables[2][0] = "ge";  syllables[2][1] = "gi";  syllables[2][2] = "güe";
        syllables[2][3] = "güi"; syllables[2][4] = "güi";  // fila 2 usa las 5 columnas

        // Matrices de drawables nocturnos
        drawableIds = new int[3][5];
        // The pictures are independent of the syllables, but they move with them because
        // shuffleCells applies the same row and column permutation to every table.
        shuffledDrawableIds = new int[3][5];
        drawableIds[0][0] = R.drawable.ic_luna_cuatro;
        drawableIds[0][1] = R.drawable.ic_planeta_uno;
        drawableIds[0][2] = R.drawable.ic_estrella_dos;
        drawableIds[0][3] = R.drawable.ic_estrella_tres;
        drawableIds[0][4] = R.drawable.ic_estrella_fugaz;

        drawableIds[1][0] = R.drawable.ic_nave_noche;
        drawableIds[1][1] = R.drawable.ic_estrella_cuatro;
        drawableIds[1][2] = R.drawable.ic_luna_dos;
        drawableIds[1][3] = R.drawable.ic_planeta_dos;
        drawableIds[1][4] = R.drawable.ic_avion_noche;

        drawableIds[2][0] = R.drawable.ic_planeta_tres;
        drawableIds[2][1] = R.drawable.ic_luna_uno;
        drawableIds[2][2] = R.drawable.ic_luna_tres;
        drawableIds[2][3] = R.drawable.ic_luna_cinco;
        drawableIds[2][4] = R.drawable.ic_estrella_seis;

        // Matrices de colores
        colorIds = new int[3][5];
        // These colour resource IDs are resolved to actual colours only in shuffleCells, through
        // ContextCompat.getColor.
        shuffledColorIds = new int[3][5];

        colorIds[0][0] = R.color.color_0_0;
        colorIds[0][1] = R.color.color_0_1;
        colorIds[0][2] = R.color.color_0_2;
        colorIds[0][3] = R.color.color_0_3;
        colorIds[0][4] = R.color.color_0_4;

        colorIds[1][0] = R.color.color_bat_2;  // ja
        colorIds[1][1] = R.color.color_1_1;
        colorIds[1][2] = R.color.color_1_2;
        colorIds[1][3] = R.color.color_1_3;
        colorIds[1][4] = R.color.color_1_4;

        colorIds[2][0] = R.color.color_2_0;
        colorIds[2][1] = R.color.color_2_1;
        colorIds[2][2] = R.color.color_2_2;
        colorIds[2][3] = R.color.color_2_3;
        colorIds[2][4] = R.color.color_2_4;
    }

    /**
     * Single entry point for the five-step fade chain that animateFirstCell begins.
     */
    private void startAnimations() {
        animateFirstCell();
    }

    /**
     * Removes the listeners before cancelling, because cancel also delivers onAnimationEnd, which
     * would otherwise start the next cell or the next round. Animators that were never created are
     * still null and are skipped.
     */
    private void cancelAnimations() {
        ObjectAnimator[] animators = {textAnimator0, textAnimator1, textAnimator2, textAnimator3,
                textAnimator4, imageAnimator0, imageAnimator1, imageAnimator2, imageAnimator3,
                imageAnimator4};
        for (ObjectAnimator animator : animators) {
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }
    }

    /**
     * Makes all 15 cells invisible, so that only the cell currently being animated can be seen.
     * newRound calls this before the first fade starts.
     */
    private void hideCells() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                TextView t = findViewById(textViewIds[i][j]);
                t.setVisibility(View.INVISIBLE);
                ImageView imageView = findViewById(imageViewIds[i][j]);
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Rebuilds every shuffled table with the rule shuffled[i][j] =
     * base[rowOrder[i]][columnOrder[j]]. For example, with rowOrder {2,0,1} and columnOrder
     * {4,0,1,2,3}, screen cell [0][0] gets syllables[2][4], which is "güi", together with that
     * cell's picture, colour and sample. It then writes the text, colour and picture into the
     * views.
     */
    private void shuffleCells() {
        // Whole rows and whole columns move as blocks, so cells that shared a row in the base
        // tables still share one after the shuffle.
        rowOrder = RandomPermutation.shuffleInts(rowOrder);
        columnOrder = RandomPermutation.shuffleInts(columnOrder);

        // Baraja sílabas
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

        // Baraja drawables
        shuffledDrawableIds[0][0] = drawableIds[rowOrder[0]][columnOrder[0]];
        shuffledDrawableIds[0][1] = drawableIds[rowOrder[0]][columnOrder[1]];
        shuffledDrawableIds[0][2] = drawableIds[rowOrder[0]][columnOrder[2]];
        shuffledDrawableIds[0][3] = drawableIds[rowOrder[0]][columnOrder[3]];
        shuffledDrawableIds[0][4] = drawableIds[rowOrder[0]][columnOrder[4]];
        shuffledDrawableIds[1][0] = drawableIds[rowOrder[1]][columnOrder[0]];
        shuffledDrawableIds[1][1] = drawableIds[rowOrder[1]][columnOrder[1]];
        shuffledDrawableIds[1][2] = drawableIds[rowOrder[1]][columnOrder[2]];
        shuffledDrawableIds[1][3] = drawableIds[rowOrder[1]][columnOrder[3]];
        shuffledDrawableIds[1][4] = drawableIds[rowOrder[1]][columnOrder[4]];
        shuffledDrawableIds[2][0] = drawableIds[rowOrder[2]][columnOrder[0]];
        shuffledDrawableIds[2][1] = drawableIds[rowOrder[2]][columnOrder[1]];
        shuffledDrawableIds[2][2] = drawableIds[rowOrder[2]][columnOrder[2]];
        shuffledDrawableIds[2][3] = drawableIds[rowOrder[2]][columnOrder[3]];
        shuffledDrawableIds[2][4] = drawableIds[rowOrder[2]][columnOrder[4]];

        // Baraja colores
        shuffledColorIds[0][0] = colorIds[rowOrder[0]][columnOrder[0]];
        shuffledColorIds[0][1] = colorIds[rowOrder[0]][columnOrder[1]];
        shuffledColorIds[0][2] = colorIds[rowOrder[0]][columnOrder[2]];
        shuffledColorIds[0][3] = colorIds[rowOrder[0]][columnOrder[3]];
        shuffledColorIds[0][4] = colorIds[rowOrder[0]][columnOrder[4]];
        shuffledColorIds[1][0] = colorIds[rowOrder[1]][columnOrder[0]];
        shuffledColorIds[1][1] = colorIds[rowOrder[1]][columnOrder[1]];
        shuffledColorIds[1][2] = colorIds[rowOrder[1]][columnOrder[2]];
        shuffledColorIds[1][3] = colorIds[rowOrder[1]][columnOrder[3]];
        shuffledColorIds[1][4] = colorIds[rowOrder[1]][columnOrder[4]];
        shuffledColorIds[2][0] = colorIds[rowOrder[2]][columnOrder[0]];
        shuffledColorIds[2][1] = colorIds[rowOrder[2]][columnOrder[1]];
        shuffledColorIds[2][2] = colorIds[rowOrder[2]][columnOrder[2]];
        shuffledColorIds[2][3] = colorIds[rowOrder[2]][columnOrder[3]];
        shuffledColorIds[2][4] = colorIds[rowOrder[2]][columnOrder[4]];

        // Baraja sonidos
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

        // Configura vistas
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                TextView t = findViewById(textViewIds[i][j]);
                getResources();
                t.setTextColor(
                        ContextCompat.getColor(this, shuffledColorIds[i][j]));
                t.setText(shuffledSyllables[i][j]);
            }
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                ImageView imageView = findViewById(imageViewIds[i][j]);
                imageView.setImageResource(shuffledDrawableIds[i][j]);
            }
        }
    }

    /**
     * Hides the status and navigation bars and the action bar. Below API 30 it uses the legacy
     * system-UI flags on the root layout, and from API 30 on it lets the window draw behind the
     * bars and uses WindowInsetsController, letting a swipe reveal the bars temporarily. onResume
     * calls it each time because the system can restore the bars while the activity is in the
     * background.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController =
                    getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Runs one round in a fixed order: the grid contents are shuffled, five cells are picked,
     * everything is hidden, and then the fade chain starts. Hiding comes before the animations so
     * that cells left over from the previous round do not stay on screen.
     */
    public void newRound() {
        shuffleCells();
        pickTargets();
        hideCells();
        startAnimations();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noche_ja);

        rootLayout = findViewById(R.id.noche_ja);

        soundsReady = false;
        loadedCount = 0;

        imageView00 = findViewById(R.id.imageView_0_0);
        imageView01 = findViewById(R.id.imageView_0_1);
        imageView02 = findViewById(R.id.imageView_0_2);
        imageView03 = findViewById(R.id.imageView_0_3);
        imageView04 = findViewById(R.id.imageView_0_4);
        imageView10 = findViewById(R.id.imageView_1_0);
        imageView11 = findViewById(R.id.imageView_1_1);
        imageView12 = findViewById(R.id.imageView_1_2);
        imageView13 = findViewById(R.id.imageView_1_3);
        imageView14 = findViewById(R.id.imageView_1_4);
        imageView20 = findViewById(R.id.imageView_2_0);
        imageView21 = findViewById(R.id.imageView_2_1);
        imageView22 = findViewById(R.id.imageView_2_2);
        imageView23 = findViewById(R.id.imageView_2_3);
        imageView24 = findViewById(R.id.imageView_2_4);

        textView00 = findViewById(R.id.tv_0_0);
        textView01 = findViewById(R.id.tv_0_1);
        textView02 = findViewById(R.id.tv_0_2);
        textView03 = findViewById(R.id.tv_0_3);
        textView04 = findViewById(R.id.tv_0_4);
        textView10 = findViewById(R.id.tv_1_0);
        textView11 = findViewById(R.id.tv_1_1);
        textView12 = findViewById(R.id.tv_1_2);
        textView13 = findViewById(R.id.tv_1_3);
        textView14 = findViewById(R.id.tv_1_4);
        textView20 = findViewById(R.id.tv_2_0);
        textView21 = findViewById(R.id.tv_2_1);
        textView22 = findViewById(R.id.tv_2_2);
        textView23 = findViewById(R.id.tv_2_3);
        textView24 = findViewById(R.id.tv_2_4);

        pointsView = findViewById(R.id.textViewPuntos);
        // Starting half-fade length in milliseconds; with the reverse pass, each cell is first
        // shown for 4000 ms.
        animDuration = 2000;
        score = 0;
        pointsView.setText(score + " puntos");
        setupTextViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelAnimations();
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        soundsReady = false;
        loadedCount = 0;
        hideSystemBars();
        loadSounds();
        setupArrays();
        newRound();
    }

    /**
     * Reads the tapped view's current text and matches it against the syllable labels. A match
     * plays that syllable's sample plus soundBomb, at full volume on both channels with priority
     * 0, no loop and normal rate, then adds a point. Text that matches no case does nothing, and
     * the cast assumes the view is a TextView.
     */
    public void onTvClick(View view) {
        if (view == null) return;
        String label = ((TextView) view).getText().toString();
        // The switch compares strings with equals, so "güe" and "güi" must match the syllables
        // table exactly, including the accented character.
        switch (label) {
            case "gue":
                // Taps still score when sounds are not ready; only the playback is skipped.
                if (soundsReady) {
                    try {
                        soundPool.play(soundGue, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                // Every fifth point multiplies the duration by 0.95 and truncates it, for example
                // 2000 to 1900 at 5 points, 1805 at 10 and 1714 at 15. This continues until the
                // first value below 1000, after which the speed stays fixed.
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "gui":
                if (soundsReady) {
                    try {
                        soundPool.play(soundGui, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "go":
                if (soundsReady) {
                    try {
                        soundPool.play(soundGo, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "gu":
                if (soundsReady) {
                    try {
                        soundPool.play(soundGu, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "ga":
                if (soundsReady) {
                    try {
                        soundPool.play(soundGa, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "ge":
                if (soundsReady) {
                    try {
                        soundPool.play(soundGe, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "gi":
                if (soundsReady) {
                    try {
                        soundPool.play(soundGi, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "güe":
                if (soundsReady) {
                    try {
                        soundPool.play(soundGueUmlaut, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "güi":
                // Both grid cells labelled "güi" land here, so they play soundGuiUmlaut, and
                // soundGuiUmlautAlt is never played.
                if (soundsReady) {
                    try {
                        soundPool.play(soundGuiUmlaut, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "ja":
                if (soundsReady) {
                    try {
                        soundPool.play(soundJa, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "je":
                if (soundsReady) {
                    try {
                        soundPool.play(soundJe, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "ji":
                if (soundsReady) {
                    try {
                        soundPool.play(soundJi, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "jo":
                if (soundsReady) {
                    try {
                        soundPool.play(soundJo, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
            case "ju":
                if (soundsReady) {
                    try {
                        soundPool.play(soundJu, 1f, 1f, 0, 0, 1);
                        soundPool.play(soundBomb, 1f, 1f, 0, 0, 1);
                    } catch (NullPointerException ignored) {}
                }
                score++;
                if (score % 5 == 0 && animDuration >= 1000)
                    animDuration = (int)(animDuration * 0.95);
                pointsView.setText(score + " puntos");
                break;
        }
    }

    /**
     * Shows the game instructions as a long Toast. It does not pause the round.
     */
    public void onbtnHelpClick(View v) {
        Toast.makeText(this,
                "Pulsa sobre las letras que aparecen. ¡Intenta conseguir 200 puntos! ¡Cada vez es más rápido!",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Opens JaEntradaActivity and finishes this activity so that it leaves the back stack; onPause
     * then cancels the animations and releases the sounds.
     */
    public void onbtnVolverClick(View v) {
        Intent intent = new Intent(this, JaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
