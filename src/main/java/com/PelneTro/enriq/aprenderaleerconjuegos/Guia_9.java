package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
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
 * Game screen where balls carrying syllables scroll across the screen and the player taps the one
 * matching the target syllable. Each stage has five targets, and each target needs three correct
 * taps.
 */
public class Guia_9 extends AppCompatActivity {
    private ViewGroup rootLayout;
    ImageView ballA1;
    ImageView ballA2;
    ImageView ballI1;
    ImageView ballE1;
    ImageView ballI2;
    ImageView ballE2;
    ImageView ballO1;
    ImageView ballO2;
    ImageView ballU1;
    ImageView ballU2;
    TextView syllableA1;
    TextView syllableA2;
    TextView syllableE1;
    TextView syllableE2;
    TextView syllableI1;
    TextView syllableI2;
    TextView syllableO1;
    TextView syllableO2;
    TextView syllableU1;
    TextView syllableU2;
    TextView targetSyllable;
    TextView clickedView; // RELACION ENTRE LA PELOTA PULSADA Y SU LETRA
    //POSICION ENTRE LA PELOTA Y LA LETRA PARA GENERAR LA ANIMACION
    ObjectAnimator translateBallA1;
    ObjectAnimator scaleXBallA1;
    ObjectAnimator scaleYBallA1;
    ObjectAnimator translateBallA2;
    ObjectAnimator scaleXBallA2;
    ObjectAnimator scaleYBallA2;
    ObjectAnimator translateBallE1;
    ObjectAnimator scaleXBallE1;
    ObjectAnimator scaleYBallE1;
    ObjectAnimator translateBallE2;
    ObjectAnimator scaleXBallE2;
    ObjectAnimator scaleYBallE2;
    ObjectAnimator translateBallI1;
    ObjectAnimator scaleXBallI1;
    ObjectAnimator scaleYBallI1;
    ObjectAnimator translateBallI2;
    ObjectAnimator scaleXBallI2;
    ObjectAnimator scaleYBallI2;
    ObjectAnimator translateBallO1;
    ObjectAnimator scaleXBallO1;
    ObjectAnimator scaleYBallO1;
    ObjectAnimator translateBallO2;
    ObjectAnimator scaleXBallO2;
    ObjectAnimator scaleYBallO2;
    ObjectAnimator translateBallU1;
    ObjectAnimator scaleXBallU1;
    ObjectAnimator scaleYBallU1;
    ObjectAnimator translateBallU2;
    ObjectAnimator scaleXBallU2;
    ObjectAnimator scaleYBallU2;
    ObjectAnimator translateSyllableA1;
    ObjectAnimator scaleXSyllableA1;
    ObjectAnimator scaleYSyllableA1;
    ObjectAnimator translateSyllableA2;
    ObjectAnimator scaleXSyllableA2;
    ObjectAnimator scaleYSyllableA2;
    ObjectAnimator translateSyllableE1;
    ObjectAnimator scaleXSyllableE1;
    ObjectAnimator scaleYSyllableE1;
    ObjectAnimator translateSyllableE2;
    ObjectAnimator scaleXSyllableE2;
    ObjectAnimator scaleYSyllableE2;
    ObjectAnimator translateSyllableI1;
    ObjectAnimator scaleXSyllableI1;
    ObjectAnimator scaleYSyllableI1;
    ObjectAnimator translateSyllableI2;
    ObjectAnimator scaleXSyllableI2;
    ObjectAnimator scaleYSyllableI2;
    ObjectAnimator translateSyllableO1;
    ObjectAnimator scaleXSyllableO1;
    ObjectAnimator scaleYSyllableO1;
    ObjectAnimator translateSyllableO2;
    ObjectAnimator scaleXSyllableO2;
    ObjectAnimator scaleYSyllableO2;
    ObjectAnimator translateSyllableU1;
    ObjectAnimator scaleXSyllableU1;
    ObjectAnimator scaleYSyllableU1;
    ObjectAnimator translateSyllableU2;
    ObjectAnimator scaleXSyllableU2;
    ObjectAnimator scaleYSyllableU2;
    /**
     * The syllables that targets are drawn from. Each stage must give candidateSyllables and
     * candidateShuffleSource the same five strings, in any order, or a target could appear on no
     * ball.
     */
    String[] candidateSyllables;
    /**
     * Written in place by applyShuffle, so it must already be a five-element array before the
     * first round starts.
     */
    String[] targetSyllables;
    String[] candidateShuffleSource;
    /**
     * Written in place by shuffleLabels. Each of its five entries is shown on two of the ten
     * syllable views.
     */
    String[] labelSyllables;
    int[] shuffleOrder;    // ÍNDICES BARAJADOS (0-4)
    /**
     * Correct taps in the current round. Only resetRound sets it back to 0; a wrong tap leaves it
     * unchanged.
     */
    int correctCount;
    /**
     * Goes from 0 to 8. 0 means no stage has been loaded yet.
     */
    int stage;
    String clickedText;
    /**
     * Set to 0 only in onCreate, so it keeps growing across stages and across pause and resume.
     */
    int score;
    /**
     * Read once in onCreate and used as the distance unit for every translation animator built in
     * onResume.
     */
    float screenWidth;

    /**
     * Moves to the next target after every third correct tap and to the next stage after the
     * fifteenth. For example, taps 1–3 use targetSyllables[0], and tap 3 switches the target to
     * [1] and reshuffles the ball labels.
     */
    private void checkProgress() {
        // These are exact comparisons, so correctCount must grow by exactly one per call. Skipping
        // a value would never trigger the matching step.
        if (correctCount == 3) {
            targetSyllable.setText(targetSyllables[1]);
            shuffleLabels();
        }
        if (correctCount == 6) {
            targetSyllable.setText(targetSyllables[2]);
            shuffleLabels();
        }
        if (correctCount == 9) {
            targetSyllable.setText(targetSyllables[3]);
            shuffleLabels();
        }
        if (correctCount == 12) {
            targetSyllable.setText(targetSyllables[4]);
            shuffleLabels();
        }
        // 15 is 5 targets times 3 taps. nextStage then resets correctCount through resetRound.
        if (correctCount == 15) {
            nextStage();
        }
    }

    /**
     * Gives the four arrays their size and starting contents before nextStage and the shuffle
     * methods write into them by index.
     */
    private void initSyllables()
    {
        // Puts the index order back to identity on the first resume, before the next shuffle.
        shuffleOrder = new int[]{0, 1, 2, 3, 4};
        // candidateSyllables — silabas de la etapa (se reasignan en nextStage())
        candidateSyllables = new String[]{"ña", "ñe", "ñi", "ño", "ñu"};
        // targetSyllables — secuencia de silabas objetivo (se reasigna en applyShuffle())
        targetSyllables = new String[]{"ña", "ñe", "ñi", "ño", "ñu"};
        // candidateShuffleSource — silabas de las bolas en la etapa (se reasignan en nextStage())
        candidateShuffleSource = new String[]{"ña", "ñe", "ñi", "ño", "ñu"};
        // labelSyllables — lo que lee cada bola en pantalla (se reasigna en shuffleLabels())
        labelSyllables = new String[]{"ña", "ñe", "ñi", "ño", "ñu"};
    }

    /**
     * Starts a round for the current stage's arrays. It picks a fresh target order, relabels the
     * balls, clears the tap count and shows the first target.
     */
    private void resetRound() {
        // Genera un orden aleatorio nuevo para las silabas objetivo
        shuffleOrder = RandomPermutation.shuffleInts(shuffleOrder);
        // Must run before shuffleLabels, because shuffleLabels replaces shuffleOrder. Running them
        // the other way round would build the targets from the label permutation.
        applyShuffle();
        shuffleLabels();
        // Cleared after the labels are rebuilt. checkProgress is not called here, so the 0
        // triggers nothing.
        correctCount = 0;
        // Reads targetSyllables[0], which applyShuffle has just filled.
        targetSyllable.setText(targetSyllables[0]);
    }

    /**
     * Moves stage forward by one, loads that stage's syllables and starts a new round. It is
     * called both from checkProgress and from the first onResume.
     */
    private void nextStage() {
        // After stage 8 the game wraps around, so the next call loads the stage-1 syllables again.
        if (stage == 8) stage = 0;
        if (stage == 0) {
            stage = 1;
            // Both arrays hold the same five syllables, so every target is also one of the ball
            // labels.
            candidateSyllables = new String[]{"ña", "ñe", "ñi", "ño", "ñu"};
            candidateShuffleSource = new String[]{"ñe", "ñi", "ña", "ñu", "ño"};
        } else if (stage == 1) {
            stage = 2;
            // The string comparison in click_pelota is case-sensitive, so "Ña" only matches a ball
            // that reads "Ña", not "ña".
            candidateSyllables = new String[]{"Ña", "Ñe", "Ñi", "Ño", "Ñu"};
            candidateShuffleSource = new String[]{"Ño", "Ñe", "Ña", "Ñu", "Ñi"};
        } else if (stage == 2) {
            stage = 3;
            // "na" and "ña" are different strings here. A tap on "na" counts only when "na" is the
            // target.
            candidateSyllables = new String[]{"na", "ñe", "ñi", "no", "ñu"};
            candidateShuffleSource = new String[]{"ñe", "na", "ñu", "no", "ñi"};
        } else if (stage == 3) {
            stage = 4;
            candidateSyllables = new String[]{"ña", "ne", "yi", "llo", "chu"};
            candidateShuffleSource = new String[]{"chu", "yi", "llo", "ne", "ña"};
        }
        else if (stage == 4) {
            stage = 5;
            candidateSyllables = new String[]{"ñi", "no", "ba", "he", "vi"};
            candidateShuffleSource = new String[]{"he", "vi", "ba", "no", "ñi"};
        }
        else if (stage == 4) {
            stage = 5;
            candidateSyllables = new String[]{"ñi", "no", "ba", "he", "vi"};
            candidateShuffleSource = new String[]{"he", "vi", "ba", "no", "ñi"};
        }
        else if (stage == 5) {
            stage = 6;
            candidateSyllables = new String[]{"ñu", "na", "fo", "du", "sa"};
            candidateShuffleSource = new String[]{"na", "ñu", "sa", "du", "fo"};
        }
        else if (stage == 6) {
            stage = 7;
            candidateSyllables = new String[]{"ñe", "ni", "pe", "li", "to"};
            candidateShuffleSource = new String[]{"to", "li", "pe", "ñe", "ni"};
        }
        else if (stage == 7) {
            stage = 8;
            candidateSyllables = new String[]{"ño", "nu", "mu", "ñu", "ñe"};
            candidateShuffleSource = new String[]{"mu", "ñe", "ño", "ñu", "nu"};
        }
        else {
            // Reached only for a stage outside 0 to 7 after the wrap. The syllables and the round
            // are then left as they are.
            return;
        }
        // Every branch that changes stage ends here, so a new stage always starts with a
        // reshuffled round.
        resetRound();
    }

    /**
     * Builds the target order from candidateSyllables and shuffleOrder. For example, order
     * {2,0,4,1,3} over {"ña","ñe","ñi","ño","ñu"} gives {"ñi","ña","ñu","ñe","ño"}. Every entry
     * must be 0–4 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private void applyShuffle() {
        // Reconstruye targetSyllables barajando candidateSyllables según shuffleOrder
        targetSyllables[0] = candidateSyllables[shuffleOrder[0]];
        targetSyllables[1] = candidateSyllables[shuffleOrder[1]];
        targetSyllables[2] = candidateSyllables[shuffleOrder[2]];
        targetSyllables[3] = candidateSyllables[shuffleOrder[3]];
        targetSyllables[4] = candidateSyllables[shuffleOrder[4]];
    }

    /**
     * Reshuffles which syllable each ball shows. It runs at the start of each round and after
     * every third correct tap, so the target's balls change position during a round.
     */
    private void shuffleLabels() {
        // The result is also stored back in shuffleOrder, so the next shuffle starts from this
        // order.
        int[] labelOrder = RandomPermutation.shuffleInts(shuffleOrder);
        shuffleOrder = labelOrder;
        // Reconstruye labelSyllables barajando candidateShuffleSource según labelOrder
        labelSyllables[0] = candidateShuffleSource[labelOrder[0]];
        labelSyllables[1] = candidateShuffleSource[labelOrder[1]];
        labelSyllables[2] = candidateShuffleSource[labelOrder[2]];
        labelSyllables[3] = candidateShuffleSource[labelOrder[3]];
        labelSyllables[4] = candidateShuffleSource[labelOrder[4]];
        // Each label goes to two views: [0] to A1 and I2, [1] to E1 and E2, [2] to I1 and U2, [3]
        // to O1 and A2, [4] to U1 and O2. With labels {"ñu","ñe","ño","ñi","ña"}, A1 and I2 read
        // "ñu" and O2 and U1 read "ña".
        syllableA1.setText(labelSyllables[0]);
        syllableE1.setText(labelSyllables[1]);
        syllableI1.setText(labelSyllables[2]);
        syllableO1.setText(labelSyllables[3]);
        syllableU1.setText(labelSyllables[4]);
        syllableA2.setText(labelSyllables[3]);
        syllableE2.setText(labelSyllables[1]);
        syllableI2.setText(labelSyllables[0]);
        syllableO2.setText(labelSyllables[4]);
        syllableU2.setText(labelSyllables[2]);
    }


    /**
     * Hides the status and navigation bars. It is reapplied on every resume.
     */
    private void hideSystemBars() {
        // Before API 30 (R) only the View flag API is available. From R on, WindowInsetsController
        // is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // IMMERSIVE_STICKY lets a swipe show the bars for a moment, after which they hide
            // again. The LAYOUT flags keep the layout from jumping when the bars appear.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        } else {
            // Lets the content extend into the area the bars occupied, matching the LAYOUT flags
            // used on older versions.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            // getInsetsController can return null. In that case only the action bar is hidden.
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }

    }

    private void onCorrectAnswer(String clickedText) {

    }

    private void onWrongAnswer(String clickedText) {

    }

    /**
     * Stops all sixty animators so none keep running while the screen is not visible. Every field
     * must be non-null, which holds once onResume has run the ten start methods. The views keep
     * their current translation and scale.
     */
    public void cancelAnimations() {
        // CANCELAMOS TODAS LAS ANIMACIONES
        translateBallA1.cancel();
        translateBallE1.cancel();
        translateBallI1.cancel();
        translateBallO1.cancel();
        translateBallU1.cancel();
        translateBallA2.cancel();
        translateBallE2.cancel();
        translateBallI2.cancel();
        translateBallO2.cancel();
        translateBallU2.cancel();
        scaleXBallA1.cancel();
        scaleXBallE1.cancel();
        scaleXBallI1.cancel();
        scaleXBallO1.cancel();
        scaleXBallU1.cancel();
        scaleXBallA2.cancel();
        scaleXBallE2.cancel();
        scaleXBallI2.cancel();
        scaleXBallO2.cancel();
        scaleXBallU2.cancel();
        scaleYBallA1.cancel();
        scaleYBallE1.cancel();
        scaleYBallI1.cancel();
        scaleYBallO1.cancel();
        scaleYBallU1.cancel();
        scaleYBallA2.cancel();
        scaleYBallE2.cancel();
        scaleYBallI2.cancel();
        scaleYBallO2.cancel();
        scaleYBallU2.cancel();

        translateSyllableA1.cancel();
        translateSyllableE1.cancel();
        translateSyllableI1.cancel();
        translateSyllableO1.cancel();
        translateSyllableU1.cancel();
        translateSyllableA2.cancel();
        translateSyllableE2.cancel();
        translateSyllableI2.cancel();
        translateSyllableO2.cancel();
        translateSyllableU2.cancel();

        scaleXSyllableA1.cancel();
        scaleXSyllableE1.cancel();
        scaleXSyllableI1.cancel();
        scaleXSyllableO1.cancel();
        scaleXSyllableU1.cancel();
        scaleXSyllableA2.cancel();
        scaleXSyllableE2.cancel();
        scaleXSyllableI2.cancel();
        scaleXSyllableO2.cancel();
        scaleXSyllableU2.cancel();

        scaleYSyllableA1.cancel();
        scaleYSyllableE1.cancel();
        scaleYSyllableI1.cancel();
        scaleYSyllableO1.cancel();
        scaleYSyllableU1.cancel();
        scaleYSyllableA2.cancel();
        scaleYSyllableE2.cancel();
        scaleYSyllableI2.cancel();
        scaleYSyllableO2.cancel();
        scaleYSyllableU2.cancel();
    }

    /**
     * Ball A1 and its syllable start at 0.7 screen widths and move to minus one width. At a width
     * of 1080 that is 756 to -1080.
     */
    public void startAnimationsA1()
    {
        // Animación de desplazamiento horizontal de la bola
        translateBallA1 = ObjectAnimator.ofFloat(ballA1, "translationX", (float) (screenWidth * 0.7), -1f * screenWidth);
        // 1836 px over 16000 ms is about 115 px/s at a width of 1080. With the default repeat mode
        // the ball jumps back to its start at the end of each pass.
        translateBallA1.setDuration(16000); // 16 segundos
        translateBallA1.setRepeatCount(ObjectAnimator.INFINITE); // Repetir infinitamente
        translateBallA1.start();

        // ANIMACIONES DE LA BOLA
        scaleXBallA1 = ObjectAnimator.ofFloat(ballA1, "scaleX", 1.0f, 0.6f); // Cambiar la escala en el eje X de 1.0 a 0.6
        // REVERSE turns one shrink into a shrink-and-grow cycle lasting twice the duration: 3000
        // ms down to 0.6, then 3000 ms back to 1.0.
        scaleXBallA1.setDuration(3000); // 3 SEGUNDOS
        scaleXBallA1.setRepeatCount(ObjectAnimator.INFINITE); // Repeticion infinita
        scaleXBallA1.setRepeatMode(ObjectAnimator.REVERSE); // Revertir la animacion a medida que se repite
        scaleXBallA1.start();

        scaleYBallA1 = ObjectAnimator.ofFloat(ballA1, "scaleY", 1.0f, 0.6f); // Cambiar la escala en el eje Y de 1.0 a 0.6
        scaleYBallA1.setDuration(3000); // 3 SEGUNDOS
        scaleYBallA1.setRepeatCount(ObjectAnimator.INFINITE); // Repeticion infinita
        scaleYBallA1.setRepeatMode(ObjectAnimator.REVERSE); // Revertir la animacion a medida que se repite
        scaleYBallA1.start();

        // ANIMACION PARA LA SILABA
        translateSyllableA1 = ObjectAnimator.ofFloat(syllableA1, "translationX", (float) (screenWidth * 0.7), -1f * screenWidth);
        // Uses the same start, end and duration as translateBallA1, so the label stays on its
        // ball. Change both together.
        translateSyllableA1.setDuration(16000); // 16 segundos
        translateSyllableA1.setRepeatCount(ObjectAnimator.INFINITE); // Repetir infinitamente
        translateSyllableA1.start();

        scaleXSyllableA1 = ObjectAnimator.ofFloat(syllableA1, "scaleX", 1.0f, 0.6f); // Cambiar la escala en el eje X de 1.0 a 0.6
        scaleXSyllableA1.setDuration(3000); // 3 SEGUNDOS
        scaleXSyllableA1.setRepeatCount(ObjectAnimator.INFINITE); // Repeticion infinita
        scaleXSyllableA1.setRepeatMode(ObjectAnimator.REVERSE); // Revertir la animacion a medida que se repite
        scaleXSyllableA1.start();

        scaleYSyllableA1 = ObjectAnimator.ofFloat(syllableA1, "scaleY", 1.0f, 0.6f); // Cambiar la escala en el eje Y de 1.0 a 0.6
        scaleYSyllableA1.setDuration(3000); // 3 SEGUNDOS
        scaleYSyllableA1.setRepeatCount(ObjectAnimator.INFINITE); // Repeticion infinita
        scaleYSyllableA1.setRepeatMode(ObjectAnimator.REVERSE); // Revertir la animacion a medida que se repite
        scaleYSyllableA1.start();


    }

    /**
     * Starts one full width off to the right and moves to minus one width. At 1080 px that is 2160
     * px of travel.
     */
    public void startAnimationsA2()
    {
        // Animación de desplazamiento horizontal de la bola
        translateBallA2 = ObjectAnimator.ofFloat(ballA2, "translationX", screenWidth * 1f, -1f * screenWidth);
        // 2160 px over 20000 ms is 108 px/s, slower than A1, so the two A balls drift apart.
        translateBallA2.setDuration(20000);
        translateBallA2.setRepeatCount(ObjectAnimator.INFINITE);
        translateBallA2.start();
        // ANIMACIONES DE LA BOLA

        scaleXBallA2 = ObjectAnimator.ofFloat(ballA2, "scaleX", 1.0f, 0.6f);
        // A 4500 ms duration with REVERSE gives a 9000 ms cycle.
        scaleXBallA2.setDuration(4500);
        scaleXBallA2.setRepeatCount(ValueAnimator.INFINITE);
        scaleXBallA2.setRepeatMode(ValueAnimator.REVERSE);
        scaleXBallA2.start();

        scaleYBallA2 = ObjectAnimator.ofFloat(ballA2, "scaleY", 1.0f, 0.6f);
        scaleYBallA2.setDuration(4500);
        scaleYBallA2.setRepeatCount(ValueAnimator.INFINITE);
        scaleYBallA2.setRepeatMode(ValueAnimator.REVERSE);
        scaleYBallA2.start();

        // SILABA

        translateSyllableA2 = ObjectAnimator.ofFloat(syllableA2, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateSyllableA2.setDuration(20000);
        translateSyllableA2.setRepeatCount(ObjectAnimator.INFINITE);
        translateSyllableA2.start();

        scaleXSyllableA2 = ObjectAnimator.ofFloat(syllableA2, "scaleX", 1.0f, 0.6f);
        scaleXSyllableA2.setDuration(4500);
        scaleXSyllableA2.setRepeatCount(ValueAnimator.INFINITE);
        scaleXSyllableA2.setRepeatMode(ValueAnimator.REVERSE);
        scaleXSyllableA2.start();

        scaleYSyllableA2 = ObjectAnimator.ofFloat(syllableA2, "scaleY", 1.0f, 0.6f);
        scaleYSyllableA2.setDuration(4500);
        scaleYSyllableA2.setRepeatCount(ValueAnimator.INFINITE);
        scaleYSyllableA2.setRepeatMode(ValueAnimator.REVERSE);
        scaleYSyllableA2.start();
    }

    /**
     * Follows the same path and speed as A1, with a faster 2000 ms scale step.
     */
    public void startAnimationsE1()
    {
        // Animación de desplazamiento horizontal de la bola
        translateBallE1 = ObjectAnimator.ofFloat(ballE1, "translationX", (float) (screenWidth * 0.7), -1f * screenWidth);
        translateBallE1.setDuration(16000); // 16 segundos
        translateBallE1.setRepeatCount(ObjectAnimator.INFINITE); // Repetir infinitamente
        translateBallE1.start();

        // ANIMACIONES DE LA BOLA
        scaleXBallE1 = ObjectAnimator.ofFloat(ballE1, "scaleX", 1.0f, 0.6f); // Cambiar la escala en el eje X de 1.0 a 0.6
        scaleXBallE1.setDuration(2000); // 2 SEGUNDOS
        scaleXBallE1.setRepeatCount(ObjectAnimator.INFINITE); // Repeticion infinita
        scaleXBallE1.setRepeatMode(ObjectAnimator.REVERSE); // Revertir la animacion a medida que se repite
        scaleXBallE1.start();

        scaleYBallE1 = ObjectAnimator.ofFloat(ballE1, "scaleY", 1.0f, 0.6f); // Cambiar la escala en el eje Y de 1.0 a 0.6
        scaleYBallE1.setDuration(2000); // 2 SEGUNDOS
        scaleYBallE1.setRepeatCount(ObjectAnimator.INFINITE); // Repeticion infinita
        scaleYBallE1.setRepeatMode(ObjectAnimator.REVERSE); // Revertir la animacion a medida que se repite
        scaleYBallE1.start();

        // ANIMACION PARA LA SILABA
        translateSyllableE1 = ObjectAnimator.ofFloat(syllableE1, "translationX", (float) (screenWidth * 0.7), -1f * screenWidth);
        translateSyllableE1.setDuration(16000); // 16 segundos
        translateSyllableE1.setRepeatCount(ObjectAnimator.INFINITE); // Repetir infinitamente
        translateSyllableE1.start();

        scaleXSyllableE1 = ObjectAnimator.ofFloat(syllableE1, "scaleX", 1.0f, 0.6f); // Cambiar la escala en el eje X de 1.0 a 0.6
        scaleXSyllableE1.setDuration(2000); // 2 SEGUNDOS
        scaleXSyllableE1.setRepeatCount(ObjectAnimator.INFINITE); // Repeticion infinita
        scaleXSyllableE1.setRepeatMode(ObjectAnimator.REVERSE); // Revertir la animacion a medida que se repite
        scaleXSyllableE1.start();

        scaleYSyllableE1 = ObjectAnimator.ofFloat(syllableE1, "scaleY", 1.0f, 0.6f); // Cambiar la escala en el eje Y de 1.0 a 0.6
        scaleYSyllableE1.setDuration(2000); // 2 SEGUNDOS
        scaleYSyllableE1.setRepeatCount(ObjectAnimator.INFINITE); // Repeticion infinita
        scaleYSyllableE1.setRepeatMode(ObjectAnimator.REVERSE); // Revertir la animacion a medida que se repite
        scaleYSyllableE1.start();
    }

    /**
     * Moves 2 widths in 18000 ms, 120 px/s at a width of 1080. The 6000 ms scale step gives a
     * 12000 ms cycle.
     */
    public void startAnimationsE2()
    {
        // Animación de desplazamiento horizontal de la bola
        // ANIMACION DE DESPLAZAMIENTO HORIZONTAL (EJE X) a través de la pantalla
        translateBallE2 = ObjectAnimator.ofFloat(ballE2, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateBallE2.setDuration(18000);
        translateBallE2.setRepeatCount(ObjectAnimator.INFINITE); // Repetir la animación indefinidamente
        translateBallE2.start();
        // ANIMACIONES DE LA BOLA
        // ANIMACIÓN DE ESCALADO EN EL EJE X (HORIZONTAL) — efectúa un movimiento de compresión y estiramiento
        scaleXBallE2 = ObjectAnimator.ofFloat(ballE2, "scaleX", 1.0f, 0.6f);
        scaleXBallE2.setDuration(6000);
        scaleXBallE2.setRepeatCount(ValueAnimator.INFINITE); // Repetir la animacion
        scaleXBallE2.setRepeatMode(ValueAnimator.REVERSE); // Revierte la animación de tal forma que se puede repetir indefinidamente
        scaleXBallE2.start();
        // ANIMACIÓN DE ESCALADO EN EL EJE Y (VERTICAL) — afecta la altura
        scaleYBallE2 = ObjectAnimator.ofFloat(ballE2, "scaleY", 1.0f, 0.6f);
        scaleYBallE2.setDuration(6000);
        scaleYBallE2.setRepeatCount(ValueAnimator.INFINITE);
        scaleYBallE2.setRepeatMode(ValueAnimator.REVERSE);
        scaleYBallE2.start();

        // SILABA
        translateSyllableE2 = ObjectAnimator.ofFloat(syllableE2, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateSyllableE2.setDuration(18000);
        translateSyllableE2.setRepeatCount(ObjectAnimator.INFINITE); // Repetir la animación indefinidamente
        translateSyllableE2.start();

        scaleXSyllableE2 = ObjectAnimator.ofFloat(syllableE2, "scaleX", 1.0f, 0.6f);
        scaleXSyllableE2.setDuration(6000);
        scaleXSyllableE2.setRepeatCount(ValueAnimator.INFINITE); // Repetir la animacion
        scaleXSyllableE2.setRepeatMode(ValueAnimator.REVERSE); // Revierte la animación de tal forma que se puede repetir indefinidamente
        scaleXSyllableE2.start();

        scaleYSyllableE2 = ObjectAnimator.ofFloat(syllableE2, "scaleY", 1.0f, 0.6f);
        scaleYSyllableE2.setDuration(6000);
        scaleYSyllableE2.setRepeatCount(ValueAnimator.INFINITE);
        scaleYSyllableE2.setRepeatMode(ValueAnimator.REVERSE);
        scaleYSyllableE2.start();
    }

    /**
     * Moves at the same 18000 ms speed as E2, with a 4000 ms scale step.
     */
    public void startAnimationsI1()
    {
        // Animación de desplazamiento horizontal de la bola
        // ANIMACION DE DESPLAZAMIENTO HORIZONTAL (EJE X) a través de la pantalla
        translateBallI1 = ObjectAnimator.ofFloat(ballI1, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateBallI1.setDuration(18000);
        translateBallI1.setRepeatCount(ObjectAnimator.INFINITE); // Repetir la animación indefinidamente
        translateBallI1.start();
        // ANIMACIONES DE LA BOLA
        // ANIMACIÓN DE ESCALADO EN EL EJE X (HORIZONTAL) — efectúa un movimiento de compresión y estiramiento
        scaleXBallI1 = ObjectAnimator.ofFloat(ballI1, "scaleX", 1.0f, 0.6f);
        scaleXBallI1.setDuration(4000);
        scaleXBallI1.setRepeatCount(ValueAnimator.INFINITE); // Repetir la animacion
        scaleXBallI1.setRepeatMode(ValueAnimator.REVERSE); // Revierte la animación de tal forma que se puede repetir indefinidamente
        scaleXBallI1.start();
        // ANIMACIÓN DE ESCALADO EN EL EJE Y (VERTICAL) — afecta la altura
        scaleYBallI1 = ObjectAnimator.ofFloat(ballI1, "scaleY", 1.0f, 0.6f);
        scaleYBallI1.setDuration(4000);
        scaleYBallI1.setRepeatCount(ValueAnimator.INFINITE);
        scaleYBallI1.setRepeatMode(ValueAnimator.REVERSE);
        scaleYBallI1.start();

        // SILABA
        translateSyllableI1 = ObjectAnimator.ofFloat(syllableI1, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateSyllableI1.setDuration(18000);
        translateSyllableI1.setRepeatCount(ObjectAnimator.INFINITE); // Repetir la animación indefinidamente
        translateSyllableI1.start();

        scaleXSyllableI1 = ObjectAnimator.ofFloat(syllableI1, "scaleX", 1.0f, 0.6f);
        scaleXSyllableI1.setDuration(4000);
        scaleXSyllableI1.setRepeatCount(ValueAnimator.INFINITE); // Repetir la animacion
        scaleXSyllableI1.setRepeatMode(ValueAnimator.REVERSE); // Revierte la animación de tal forma que se puede repetir indefinidamente
        scaleXSyllableI1.start();

        scaleYSyllableI1 = ObjectAnimator.ofFloat(syllableI1, "scaleY", 1.0f, 0.6f);
        scaleYSyllableI1.setDuration(4000);
        scaleYSyllableI1.setRepeatCount(ValueAnimator.INFINITE);
        scaleYSyllableI1.setRepeatMode(ValueAnimator.REVERSE);
        scaleYSyllableI1.start();
    }

    /**
     * Takes 20000 ms per pass. Its 1500 ms scale step makes it the fastest-pulsing ball.
     */
    public void startAnimationsI2()
    {
        // Animación de desplazamiento horizontal de la bola
        // ANIMACION DE DESPLAZAMIENTO HORIZONTAL (EJE X) a través de la pantalla
        translateBallI2 = ObjectAnimator.ofFloat(ballI2, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateBallI2.setDuration(20000);
        translateBallI2.setRepeatCount(ObjectAnimator.INFINITE); // Repetir la animación indefinidamente
        translateBallI2.start();
        // ANIMACIONES DE LA BOLA
        // ANIMACIÓN DE ESCALADO EN EL EJE X (HORIZONTAL) — efectúa un movimiento de compresión y estiramiento
        scaleXBallI2 = ObjectAnimator.ofFloat(ballI2, "scaleX", 1.0f, 0.6f);
        scaleXBallI2.setDuration(1500);
        scaleXBallI2.setRepeatCount(ValueAnimator.INFINITE); // Repetir la animacion
        scaleXBallI2.setRepeatMode(ValueAnimator.REVERSE); // Revierte la animación de tal forma que se puede repetir indefinidamente
        scaleXBallI2.start();
        // ANIMACIÓN DE ESCALADO EN EL EJE Y (VERTICAL) — afecta la altura
        scaleYBallI2 = ObjectAnimator.ofFloat(ballI2, "scaleY", 1.0f, 0.6f);
        scaleYBallI2.setDuration(1500);
        scaleYBallI2.setRepeatCount(ValueAnimator.INFINITE);
        scaleYBallI2.setRepeatMode(ValueAnimator.REVERSE);
        scaleYBallI2.start();

        // SILABA
        translateSyllableI2 = ObjectAnimator.ofFloat(syllableI2, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateSyllableI2.setDuration(20000);
        translateSyllableI2.setRepeatCount(ObjectAnimator.INFINITE); // Repetir la animación indefinidamente
        translateSyllableI2.start();

        scaleXSyllableI2 = ObjectAnimator.ofFloat(syllableI2, "scaleX", 1.0f, 0.6f);
        scaleXSyllableI2.setDuration(1500);
        scaleXSyllableI2.setRepeatCount(ValueAnimator.INFINITE); // Repetir la animacion
        scaleXSyllableI2.setRepeatMode(ValueAnimator.REVERSE); // Revierte la animación de tal forma que se puede repetir indefinidamente
        scaleXSyllableI2.start();

        scaleYSyllableI2 = ObjectAnimator.ofFloat(syllableI2, "scaleY", 1.0f, 0.6f);
        scaleYSyllableI2.setDuration(1500);
        scaleYSyllableI2.setRepeatCount(ValueAnimator.INFINITE);
        scaleYSyllableI2.setRepeatMode(ValueAnimator.REVERSE);
        scaleYSyllableI2.start();
    }

    /**
     * Takes 18000 ms per pass, with a 2500 ms scale step.
     */
    public void startAnimationsO1()
    {
        // Animación de desplazamiento horizontal de la bola
        // ANIMACION DE DESPLAZAMIENTO HORIZONTAL (EJE X) a través de la pantalla
        translateBallO1 = ObjectAnimator.ofFloat(ballO1, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateBallO1.setDuration(18000);
        translateBallO1.setRepeatCount(ObjectAnimator.INFINITE); // Repetir la animación indefinidamente
        translateBallO1.start();
        // ANIMACIONES DE LA BOLA
        // ANIMACIÓN DE ESCALADO EN EL EJE X (HORIZONTAL) — efectúa un movimiento de compresión y estiramiento
        scaleXBallO1 = ObjectAnimator.ofFloat(ballO1, "scaleX", 1.0f, 0.6f);
        scaleXBallO1.setDuration(2500);
        scaleXBallO1.setRepeatCount(ValueAnimator.INFINITE); // Repetir la animacion
        scaleXBallO1.setRepeatMode(ValueAnimator.REVERSE); // Revierte la animación de tal forma que se puede repetir indefinidamente
        scaleXBallO1.start();
        // ANIMACIÓN DE ESCALADO EN EL EJE Y (VERTICAL) — afecta la altura
        scaleYBallO1 = ObjectAnimator.ofFloat(ballO1, "scaleY", 1.0f, 0.6f);
        scaleYBallO1.setDuration(2500);
        scaleYBallO1.setRepeatCount(ValueAnimator.INFINITE);
        scaleYBallO1.setRepeatMode(ValueAnimator.REVERSE);
        scaleYBallO1.start();

        // SILABA
        translateSyllableO1 = ObjectAnimator.ofFloat(syllableO1, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateSyllableO1.setDuration(18000);
        translateSyllableO1.setRepeatCount(ObjectAnimator.INFINITE); // Repetir la animación indefinidamente
        translateSyllableO1.start();

        scaleXSyllableO1 = ObjectAnimator.ofFloat(syllableO1, "scaleX", 1.0f, 0.6f);
        scaleXSyllableO1.setDuration(2500);
        scaleXSyllableO1.setRepeatCount(ValueAnimator.INFINITE); // Repetir la animacion
        scaleXSyllableO1.setRepeatMode(ValueAnimator.REVERSE); // Revierte la animación de tal forma que se puede repetir indefinidamente
        scaleXSyllableO1.start();

        scaleYSyllableO1 = ObjectAnimator.ofFloat(syllableO1, "scaleY", 1.0f, 0.6f);
        scaleYSyllableO1.setDuration(2500);
        scaleYSyllableO1.setRepeatCount(ValueAnimator.INFINITE);
        scaleYSyllableO1.setRepeatMode(ValueAnimator.REVERSE);
        scaleYSyllableO1.start();

    }

    /**
     * Takes 20000 ms per pass, with a 3200 ms scale step.
     */
    public void startAnimationsO2()
    {
        // Animación de desplazamiento horizontal de la bola
        // ANIMACION DE DESPLAZAMIENTO HORIZONTAL (EJE X) a través de la pantalla
        translateBallO2 = ObjectAnimator.ofFloat(ballO2, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateBallO2.setDuration(20000);
        translateBallO2.setRepeatCount(ObjectAnimator.INFINITE); // Repetir la animación indefinidamente
        translateBallO2.start();
        // ANIMACIONES DE LA BOLA
        // ANIMACIÓN DE ESCALADO EN EL EJE X (HORIZONTAL) — efectúa un movimiento de compresión y estiramiento
        scaleXBallO2 = ObjectAnimator.ofFloat(ballO2, "scaleX", 1.0f, 0.6f);
        scaleXBallO2.setDuration(3200);
        scaleXBallO2.setRepeatCount(ValueAnimator.INFINITE); // Repetir la animacion
        scaleXBallO2.setRepeatMode(ValueAnimator.REVERSE); // Revierte la animación de tal forma que se puede repetir indefinidamente
        scaleXBallO2.start();
        // ANIMACIÓN DE ESCALADO EN EL EJE Y (VERTICAL) — afecta la altura
        scaleYBallO2 = ObjectAnimator.ofFloat(ballO2, "scaleY", 1.0f, 0.6f);
        scaleYBallO2.setDuration(3200);
        scaleYBallO2.setRepeatCount(ValueAnimator.INFINITE);
        scaleYBallO2.setRepeatMode(ValueAnimator.REVERSE);
        scaleYBallO2.start();

        // SILABA
        translateSyllableO2 = ObjectAnimator.ofFloat(syllableO2, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateSyllableO2.setDuration(20000);
        translateSyllableO2.setRepeatCount(ObjectAnimator.INFINITE); // Repetir la animación indefinidamente
        translateSyllableO2.start();

        scaleXSyllableO2 = ObjectAnimator.ofFloat(syllableO2, "scaleX", 1.0f, 0.6f);
        scaleXSyllableO2.setDuration(3200);
        scaleXSyllableO2.setRepeatCount(ValueAnimator.INFINITE); // Repetir la animacion
        scaleXSyllableO2.setRepeatMode(ValueAnimator.REVERSE); // Revierte la animación de tal forma que se puede repetir indefinidamente
        scaleXSyllableO2.start();

        scaleYSyllableO2 = ObjectAnimator.ofFloat(syllableO2, "scaleY", 1.0f, 0.6f);
        scaleYSyllableO2.setDuration(3200);
        scaleYSyllableO2.setRepeatCount(ValueAnimator.INFINITE);
        scaleYSyllableO2.setRepeatMode(ValueAnimator.REVERSE);
        scaleYSyllableO2.start();

    }

    /**
     * Follows the same 0.7-width start and 16000 ms pass as A1 and E1, with a 3500 ms scale step.
     */
    public void startAnimationsU1()
    {
        // Animación de desplazamiento horizontal de la bola
        translateBallU1 = ObjectAnimator.ofFloat(ballU1, "translationX", (float) (screenWidth * 0.7), -1f * screenWidth);
        translateBallU1.setDuration(16000); // 16 segundos
        translateBallU1.setRepeatCount(ObjectAnimator.INFINITE); // Repetir infinitamente
        translateBallU1.start();

        // ANIMACIONES DE LA BOLA
        scaleXBallU1 = ObjectAnimator.ofFloat(ballU1, "scaleX", 1.0f, 0.6f); // Cambiar la escala en el eje X de 1.0 a 0.6
        scaleXBallU1.setDuration(3500); // 3,5 SEGUNDOS
        scaleXBallU1.setRepeatCount(ObjectAnimator.INFINITE); // Repeticion infinita
        scaleXBallU1.setRepeatMode(ObjectAnimator.REVERSE); // Revertir la animacion a medida que se repite
        scaleXBallU1.start();

        scaleYBallU1 = ObjectAnimator.ofFloat(ballU1, "scaleY", 1.0f, 0.6f); // Cambiar la escala en el eje Y de 1.0 a 0.6
        scaleYBallU1.setDuration(3500); // 3,5 SEGUNDOS
        scaleYBallU1.setRepeatCount(ObjectAnimator.INFINITE); // Repeticion infinita
        scaleYBallU1.setRepeatMode(ObjectAnimator.REVERSE); // Revertir la animacion a medida que se repite
        scaleYBallU1.start();

        // SILABA
        translateSyllableU1 = ObjectAnimator.ofFloat(syllableU1, "translationX", (float) (screenWidth * 0.7), -1f * screenWidth);
        translateSyllableU1.setDuration(16000); // 16 segundos
        translateSyllableU1.setRepeatCount(ObjectAnimator.INFINITE); // Repetir infinitamente
        translateSyllableU1.start();

        scaleXSyllableU1 = ObjectAnimator.ofFloat(syllableU1, "scaleX", 1.0f, 0.6f); // Cambiar la escala en el eje X de 1.0 a 0.6
        scaleXSyllableU1.setDuration(3500); // 3,5 SEGUNDOS
        scaleXSyllableU1.setRepeatCount(ObjectAnimator.INFINITE); // Repeticion infinita
        scaleXSyllableU1.setRepeatMode(ObjectAnimator.REVERSE); // Revertir la animacion a medida que se repite
        scaleXSyllableU1.start();

        scaleYSyllableU1 = ObjectAnimator.ofFloat(syllableU1, "scaleY", 1.0f, 0.6f); // Cambiar la escala en el eje Y de 1.0 a 0.6
        scaleYSyllableU1.setDuration(3500); // 3,5 SEGUNDOS
        scaleYSyllableU1.setRepeatCount(ObjectAnimator.INFINITE); // Repeticion infinita
        scaleYSyllableU1.setRepeatMode(ObjectAnimator.REVERSE); // Revertir la animacion a medida que se repite
        scaleYSyllableU1.start();
    }

    /**
     * Takes 18000 ms per pass, with a 4800 ms scale step. The ball and syllable values must stay
     * equal to keep the label on the ball.
     */
    public void startAnimationsU2()
    {
        // Animación de desplazamiento horizontal de la bola
        // ANIMACION DE DESPLAZAMIENTO HORIZONTAL (EJE X) a través de la pantalla
        translateBallU2 = ObjectAnimator.ofFloat(ballU2, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateBallU2.setDuration(18000);
        translateBallU2.setRepeatCount(ObjectAnimator.INFINITE); // Repetir la animación indefinidamente
        translateBallU2.start();
        // ANIMACIONES DE LA BOLA — dos escalados independientes en X e Y, igual que el resto
        scaleXBallU2 = ObjectAnimator.ofFloat(ballU2, "scaleX", 1.0f, 0.6f);
        scaleXBallU2.setDuration(4800);
        scaleXBallU2.setRepeatCount(ValueAnimator.INFINITE);
        scaleXBallU2.setRepeatMode(ValueAnimator.REVERSE); // Revierte la escala
        scaleXBallU2.start();
        scaleYBallU2 = ObjectAnimator.ofFloat(ballU2, "scaleY", 1.0f, 0.6f);
        scaleYBallU2.setDuration(4800);
        scaleYBallU2.setRepeatCount(ValueAnimator.INFINITE);
        scaleYBallU2.setRepeatMode(ValueAnimator.REVERSE); // Revierte la animación de tal forma que se puede repetir indefinidamente
        scaleYBallU2.start();

        // SILABA
        translateSyllableU2 = ObjectAnimator.ofFloat(syllableU2, "translationX", screenWidth * 1f, -1f * screenWidth);
        translateSyllableU2.setDuration(18000);
        translateSyllableU2.setRepeatCount(ObjectAnimator.INFINITE); // Repetir la animación indefinidamente
        translateSyllableU2.start();

        scaleXSyllableU2 = ObjectAnimator.ofFloat(syllableU2, "scaleX", 1.0f, 0.6f);
        scaleXSyllableU2.setDuration(4800);
        scaleXSyllableU2.setRepeatCount(ValueAnimator.INFINITE);
        scaleXSyllableU2.setRepeatMode(ValueAnimator.REVERSE);
        scaleXSyllableU2.start();

        scaleYSyllableU2 = ObjectAnimator.ofFloat(syllableU2, "scaleY", 1.0f, 0.6f);
        scaleYSyllableU2.setDuration(4800);
        scaleYSyllableU2.setRepeatCount(ValueAnimator.INFINITE);
        scaleYSyllableU2.setRepeatMode(ValueAnimator.REVERSE); // Revierte la animación de tal forma que se puede repetir indefinidamente
        scaleYSyllableU2.start();
    }

    /**
     * The click target must be one of the syllable TextViews. The cast throws ClassCastException
     * for any other view type, such as the ball ImageViews. The label text is compared with the
     * target exactly.
     */
    public void click_pelota(View view){
        //GUARDAMOS LA INFORMACION DE VIEWTEXT PULSADO EN clickedView
        clickedView = (TextView) view;
        //ALMACENAMOS EL TEXTO DE clickedView EN LA VARIABLE clickedText
        clickedText = clickedView.getText().toString();
        //COMPARAMOS EL TEXTO DE LA ACTIVIDAD Y LA LETRA SELECCIONADA PARA COMPROBAR QUE SEAN IGUALES
        if (targetSyllable.getText().toString().equals(clickedText)) {
            //SUMAR PUNTOS POSITIVOS
            score += 1;
            // score and correctCount both rise by one per correct tap. Only correctCount drives
            // progress.
            correctCount++;
            onCorrectAnswer(clickedText);
            // Runs after the increment so that the third, sixth and later correct taps hit the
            // thresholds in checkProgress.
            checkProgress();
        }
        else
        {
            // A wrong tap changes neither score nor correctCount.
            onWrongAnswer(clickedText);
        }
    }

    /**
     * Binds the views and resets the counters. The animations and syllables are set up in onResume
     * instead, because onPause cancels them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guia_9); // VINCULAR EL LAYOUT
        // BOLAS
        rootLayout = findViewById(R.id.guia_9);
        ballA1 = findViewById(R.id.buttona1);
        ballE1 = findViewById(R.id.buttone1);
        ballI1 = findViewById(R.id.buttoni1);
        ballO1 = findViewById(R.id.buttono1);
        ballU1 = findViewById(R.id.buttonu1);
        ballA2 = findViewById(R.id.buttona2);
        ballE2 = findViewById(R.id.buttone2);
        ballI2 = findViewById(R.id.buttoni2);
        ballO2 = findViewById(R.id.buttono2);
        ballU2 = findViewById(R.id.buttonu2);
        // TEXTO
        syllableA1 = findViewById(R.id.tva1);
        syllableE1 = findViewById(R.id.tve1);
        syllableI1 = findViewById(R.id.tvi1);
        syllableO1 = findViewById(R.id.tvo1);
        syllableU1 = findViewById(R.id.tvu1);
        syllableA2 = findViewById(R.id.tva2);
        syllableE2 = findViewById(R.id.tve2);
        syllableI2 = findViewById(R.id.tvi2);
        syllableO2 = findViewById(R.id.tvo2);
        syllableU2 = findViewById(R.id.tvu2);
        // TARGET SYLLABLE — silaba objetivo que ve el usuario
        targetSyllable = findViewById(R.id.tvLetraObjetivo);
        // This placeholder is replaced by resetRound during the first onResume.
        targetSyllable.setText("ña");
        clickedView = null;
        // PUNTOS
        TextView tvPuntos = findViewById(R.id.tvPuntos);
        // TAMAÑO PANTALLA
        int altura = getResources().getDisplayMetrics().heightPixels;
        // Read in pixels. The animators treat this value as one screen width.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // PUNTOS
        score = 0;
        correctCount = 0;
    }

    /**
     * Cancels the animations here because onResume builds new ones. The old animators would
     * otherwise keep running alongside them.
     */
    protected void onPause() {
        super.onPause(); // LLAMAR A LA SUPER CLASE
        cancelAnimations(); // CANCELAR LAS ANIMACIONES
    }

    /**
     * Runs on first start and on every return to this screen. The steps run in this order.
     */
    protected void onResume()
    {
        super.onResume(); // LLAMAR A LA SUPER CLASE
        // rootLayout must already be set, which onCreate does.
        hideSystemBars(); // OCULTAR LAS BARRAS DEL SISTEMA
        // Creates all sixty animators, which cancelAnimations then needs.
        startAnimationsA1(); // LLAMAR A METODO PARA PONER EN MOVIMIENTO LAS PELOTAS
        startAnimationsE1();
        startAnimationsI1();
        startAnimationsO1();
        startAnimationsU1();
        startAnimationsA2();
        startAnimationsE2();
        startAnimationsI2();
        startAnimationsO2();
        startAnimationsU2();
        // Resets the arrays that nextStage and the shuffle methods write into by index. Without it
        // the first resume would hit null arrays.
        if (stage == 0) {
            initSyllables();
            // Only the first resume loads a stage. Later resumes keep the current stage, round and
            // score.
            nextStage();
        }
    }

    public void onbtnHelpClick(View view) {
        // 120 points is 15 correct taps per stage times 8 stages.
        Toast.makeText(this, "Pulsa sobre las bolas que contienen la sílaba objetivo (a la izquierda de la pantalla). ¡Intenta conseguir 120 puntos!", Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, Guia_10.class);
        startActivity(intent);
        // Removes this screen from the back stack, so Back from the next screen does not return
        // here.
        finish();
    }

    public void onbtnVolverClick(View view) {
        // onPause would also cancel the animations, but cancelling here stops them before the next
        // activity starts.
        cancelAnimations();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
