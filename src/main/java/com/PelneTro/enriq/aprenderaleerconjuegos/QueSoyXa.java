/*
 * Runs a ten-level picture quiz: each level shows a clue phrase and four words with their images
 * in shuffled grid positions, and the player taps the word the phrase describes. onTVClick passes
 * the tapped text to checkAnswer, which compares it with words[0]. A miss costs one of the level's
 * five points. A hit adds what is left to the total, locks the options and starts a 2.5-second
 * timer whose end calls startLevel to set up the next level, wrapping from 10 back to 1. The
 * setupLevelN methods fill the shared words, imageIds, phrase and roundPoints fields that
 * showRound and checkAnswer read, and onResume resets the total, restarts at level 1 and rebuilds
 * the SoundPool that onPause releases.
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

public class QueSoyXa extends AppCompatActivity {

    ImageView topLeftImage;
    ImageView topRightImage;
    ImageView bottomLeftImage;
    ImageView bottomRightImage;

    TextView topLeftText;
    TextView topRightText;
    TextView bottomLeftText;
    TextView bottomRightText;
    TextView scoreText;
    TextView roundScoreText;
    TextView targetText;

    TextView selectedText;         // Se usa en la función click
    private ViewGroup rootView;

    private SoundPool soundPool;
    private int correctSound1, wrongSound1, correctSound2, wrongSound2;
    /**
     * Set to true by the load listener the first time any sample finishes loading, whatever its
     * status; the play methods stay silent until then, and onResume clears it before a new pool
     * loads.
     */
    boolean soundLoaded;

    /**
     * Running total across levels; only onResume resets it to zero, and onCorrectAnswer adds the
     * level's remaining points to it.
     */
    int points;
    /**
     * Points still available in the current level: each setupLevelN sets it to 5, and each wrong
     * tap lowers it by one, down to 0.
     */
    int roundPoints;
    /**
     * Number of the level on screen, 1 to 10, which startLevel reads to pick the next one; it is 0
     * only between onCreate and the setupLevel1 call in onResume.
     */
    int level;

    String selectedWord;
    String phrase;
    String words[];
    int imageIds[];                 // Tiene los IDs (enteros) de las imágenes de cada palabra de words
    int order[];        // Esto es para permutar el orden de las imágenes

    /**
     * Pending pause between a correct answer and the next level; onPause and onResume cancel it,
     * so no level change fires while the activity is not in front.
     */
    CountDownTimer delayTimer;

    /**
     * Turns the four word views back on after onCorrectAnswer locked them; each setupLevelN calls
     * it last, once the new words are shown.
     */
    private void enableOptions() {
        topLeftText.setClickable(true);
        topRightText.setClickable(true);
        bottomLeftText.setClickable(true);
        bottomRightText.setClickable(true);
    }

    private void updateScores() {
        scoreText.setText(" puntos: " + points);
        roundScoreText.setText(" puntos ronda: " + roundPoints);
    }

    /**
     * Puts the phrase in the target view and the four words and images in the grid positions
     * picked by order. The same order entry indexes both words and imageIds, so each word stays
     * next to its own image; this needs both arrays to hold at least four entries in matching
     * order.
     */
    private void showRound() {
        // Primero calcular el orden de las imágenes:
        order = RandomPermutation.shuffleStrings(words);
        targetText.setText(phrase);
        topLeftText.setText(words[order[0]]);
        topRightText.setText(words[order[1]]);
        bottomLeftText.setText(words[order[2]]);
        bottomRightText.setText(words[order[3]]);
        topLeftImage.setImageResource(imageIds[order[0]]);
        topRightImage.setImageResource(imageIds[order[1]]);
        bottomLeftImage.setImageResource(imageIds[order[2]]);
        bottomRightImage.setImageResource(imageIds[order[3]]);
    }

    private void applyFonts(){
        FontManager.applyTextViewFont(this, topLeftText);
        FontManager.applyTextViewFont(this, topRightText);
        FontManager.applyTextViewFont(this, bottomLeftText);
        FontManager.applyTextViewFont(this, bottomRightText);
        FontManager.applyTextViewFont(this, targetText);
        FontManager.applyTextViewFont(this, scoreText);
        FontManager.applyTextViewFont(this, roundScoreText);
    }

    // La palabra correcta es siempre la primera de words
    private void checkAnswer() {
        // Compares by text, not by which view was tapped, so the answer is found wherever the
        // shuffle placed it.
        if (selectedWord.equals(words[0])) {
            playCorrectSound();
            onCorrectAnswer();
        }
        else {
            playWrongSound();
            // A wrong tap costs one point of this level's reward, floored at zero: from 5, three
            // misses leave 2, and a sixth miss still leaves 0. The options stay enabled, so the
            // player can keep trying.
            if (--roundPoints < 0) roundPoints = 0;
            updateScores();
        }
    }

    /**
     * Builds a SoundPool for short interface sounds with room for four streams, enough for the two
     * samples each answer plays together, and starts loading all four samples. load returns at
     * once with the ids kept in the fields, and the listener marks loading done later.
     */
    private void initSounds() {
        // -------- Loading sounds -------
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(attrs)
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundLoaded = true;
            }
        });
        correctSound1 = soundPool.load(this, R.raw.flutter, 1);
        wrongSound1 = soundPool.load(this, R.raw.tamborpequeno, 1);
        correctSound2 = soundPool.load(this, R.raw.simm2, 1);
        wrongSound2 = soundPool.load(this, R.raw.nomm2, 1);
    }

    /**
     * Advances to the level after the current one, wrapping from 10 back to 1; for level 0 or any
     * value outside 1 to 10 it does nothing. The timer in onCorrectAnswer is its only caller.
     */
    private void startLevel() {
        if (level == 1) setupLevel2();
        else if (level == 2) setupLevel3();
        else if (level == 3) setupLevel4();
        else if (level == 4) setupLevel5();
        else if (level == 5) setupLevel6();
        else if (level == 6) setupLevel7();
        else if (level == 7) setupLevel8();
        else if (level == 8) setupLevel9();
        else if (level == 9) setupLevel10();
        else if (level == 10) setupLevel1();
    }

    /**
     * Each setupLevelN follows the same order: set level, reset the round reward to 5, refresh the
     * score views, load the phrase with its four words and matching images (answer first), then
     * call showRound and enableOptions. showRound must run after words and imageIds are replaced,
     * or it shows the previous level.
     */
    private void setupLevel10() {
        level = 10;
        roundPoints = 5;
        updateScores();
        phrase = "Me llamo ...... y saludo";
        words = new String[]{"Máximo","hexágono","boxeo","xilófono"};
        imageIds = new int[]{R.drawable.ic_maximo, R.drawable.ic_hexagono, R.drawable.ic_boxeo, R.drawable.ic_xilofono};
        showRound();
        enableOptions();
    }


    private void setupLevel2() {
        level = 2;
        roundPoints = 5;
        updateScores();
        phrase = "Uso mi puño y me duele todo";
        words = new String[]{"boxeo","xilófono","saxo","taxi"};
        imageIds = new int[]{R.drawable.ic_boxeo, R.drawable.ic_xilofono, R.drawable.ic_saxo, R.drawable.ic_taxi};
        showRound();
        enableOptions();
    }

    private void setupLevel3() {
        level = 3;
        roundPoints = 5;
        updateScores();
        phrase = "Hace música y tiene mucho colorido";
        words = new String[]{"xilófono","boxeo","auxilio","taxi"};
        imageIds = new int[]{R.drawable.ic_xilofono, R.drawable.ic_boxeo, R.drawable.ic_auxilio, R.drawable.ic_taxi};
        showRound();
        enableOptions();
    }

    private void setupLevel4() {
        level = 4;
        roundPoints = 5;
        updateScores();
        phrase = "Hace música si se usa la boca";
        words = new String[]{"saxo","taxi","auxilio","galaxia"};
        imageIds = new int[]{R.drawable.ic_saxo, R.drawable.ic_taxi, R.drawable.ic_auxilio, R.drawable.ic_galaxia};
        showRound();
        enableOptions();
    }

    private void setupLevel5() {
        level = 5;
        roundPoints = 5;
        updateScores();
        phrase = "Me lleva a casa si le pago";
        words = new String[]{"taxi","auxilio","galaxia","oxidado"};
        imageIds = new int[]{R.drawable.ic_taxi, R.drawable.ic_auxilio, R.drawable.ic_galaxia, R.drawable.ic_oxidado};
        showRound();
        enableOptions();
    }

    private void setupLevel6() {
        level = 6;
        roundPoints = 5;
        updateScores();
        phrase = "Lo pido si necesito ayuda";
        words = new String[]{"auxilio","galaxia","oxidado","oxígeno"};
        imageIds = new int[]{R.drawable.ic_auxilio, R.drawable.ic_galaxia, R.drawable.ic_oxidado, R.drawable.ic_oxigeno};
        showRound();
        enableOptions();
    }

    private void setupLevel7() {
        level = 7;
        roundPoints = 5;
        updateScores();
        phrase = "Esa noche se veía la ......";
        words = new String[]{"galaxia","oxidado","oxígeno","Máximo"};
        imageIds = new int[]{R.drawable.ic_galaxia, R.drawable.ic_oxidado, R.drawable.ic_oxigeno, R.drawable.ic_maximo};
        showRound();
        enableOptions();
    }

    private void setupLevel8() {
        level = 8;
        roundPoints = 5;
        updateScores();
        phrase = "Ese hierro se ha ......";
        words = new String[]{"oxidado","oxígeno","Máximo","hexágono"};
        imageIds = new int[]{R.drawable.ic_oxidado, R.drawable.ic_oxigeno, R.drawable.ic_maximo, R.drawable.ic_hexagono};
        showRound();
        enableOptions();
    }

    private void setupLevel9() {
        level = 9;
        roundPoints = 5;
        updateScores();
        phrase = "Buceo y lo necesito";
        words = new String[]{"oxígeno","Máximo","hexágono","boxeo"};
        imageIds = new int[]{R.drawable.ic_oxigeno, R.drawable.ic_maximo, R.drawable.ic_hexagono, R.drawable.ic_boxeo};
        showRound();
        enableOptions();
    }

    /**
     * Adds what is left of the round reward to the total, so one miss and then a hit adds 4. It
     * also locks the four options, so further taps cannot score again during the pause.
     */
    private void onCorrectAnswer() {
        points += roundPoints;
        updateScores();
        topLeftText.setClickable(false);
        topRightText.setClickable(false);
        bottomLeftText.setClickable(false);
        bottomRightText.setClickable(false);

        // Iniciar contador antes de continuar con el siguiente nivel
        if (delayTimer != null) delayTimer = null;
        // Waits 2500 ms before moving on; the 500 ms ticks do nothing, and only onFinish has an
        // effect.
        delayTimer = new CountDownTimer(2500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                // mover al siguiente nivel
                startLevel();
                // startLevel does not create a timer, so clearing the field afterwards only drops
                // this finished one and leaves onPause and onResume nothing to cancel.
                if (delayTimer != null) delayTimer.cancel();
                if (delayTimer != null) delayTimer = null;
            }
        }.start();
    }

    /**
     * Hides the status bar, the navigation bar and the action bar. Below API level R it sets the
     * older system UI flags on the root view with sticky immersive mode. From R on, it lets
     * content draw behind the bars and uses WindowInsetsController, which brings the bars back
     * briefly on a swipe.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    /**
     * Plays both correct-answer samples together, the second at half volume, once each at normal
     * rate. Nothing plays before soundLoaded is set, and if soundPool is null the
     * NullPointerException is caught, so nothing plays.
     */
    private void playCorrectSound() {
        try {
            // asegurarse de que los sonidos se han cargado:
            if (soundLoaded) {
                float rate = 1.0f;
                soundPool.play(correctSound1, 1, 1, 0, 0, rate);
                soundPool.play(correctSound2, 0.5f, 0.5f, 0, 0, rate);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Works like playCorrectSound with the two wrong-answer samples.
     */
    private void playWrongSound() {
        try {
            // asegurarse de que los sonidos se han cargado:
            if (soundLoaded) {
                float rate = 1.0f;
                soundPool.play(wrongSound1, 1, 1, 0, 0, rate);
                soundPool.play(wrongSound2, 0.5f, 0.5f, 0, 0, rate);
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Only finds the views and sets starting values; the first level, the sounds and the scores
     * are set up in onResume, which the activity lifecycle runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.que_soy_xa);

        rootView = findViewById(R.id.que_soy_xa);
        soundLoaded = false;

        topLeftImage = findViewById(R.id.iv_0_0);
        topRightImage = findViewById(R.id.iv_0_1);
        bottomLeftImage = findViewById(R.id.iv_1_0);
        bottomRightImage = findViewById(R.id.iv_1_1);

        topLeftText = findViewById(R.id.tv_0_0);
        topRightText = findViewById(R.id.tv_0_1);
        bottomLeftText = findViewById(R.id.tv_1_0);
        bottomRightText = findViewById(R.id.tv_1_1);

        targetText = findViewById(R.id.tv_target);

        scoreText = findViewById(R.id.textViewPuntos);
        roundScoreText = findViewById(R.id.textViewPuntosRonda);

        selectedText = null;

        points = 0;
        roundPoints = 0;
        level = 0;
        selectedWord="";
        phrase = "";

        delayTimer = null;

        words = new String[]{"hexágono","boxeo","xilófono","saxo"};
        imageIds = new int[]{R.drawable.ic_hexagono, R.drawable.ic_boxeo, R.drawable.ic_xilofono, R.drawable.ic_saxo};
        // showRound replaces order before any round is displayed, since onResume always runs
        // setupLevel1.
        order = new int[]{1,2,3,4};

        applyFonts();

    }

    /**
     * Cancels any pending level change and frees the SoundPool; onResume then sees the null and
     * builds a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (delayTimer != null){
            delayTimer.cancel();
            delayTimer = null;
        }
        soundPool.release();
        soundPool = null;
    }

    /**
     * Every return to the foreground restarts the game with the total at 0 on level 1, so progress
     * is not kept across a pause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Cleared before initSounds so the play methods wait for the new pool's samples.
        soundLoaded = false;
        hideSystemUi();

        if (soundPool == null) initSounds();
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }

        // Iniciar puntuación:
        points = 0;
        updateScores();
        roundScoreText.setText("puntos ronda: " + roundPoints);

        setupLevel1();
    }

        /**
         * setupLevelN (para N de 1 a 10) comunica el título,
         * palabras y orden para el nivel N
         */
        public void setupLevel1() {
            level = 1;
            roundPoints = 5;
            updateScores();
            phrase = "Soy una figura";
            words = new String[]{"hexágono","boxeo","xilófono","saxo"};
            imageIds = new int[]{R.drawable.ic_hexagono, R.drawable.ic_boxeo, R.drawable.ic_xilofono, R.drawable.ic_saxo};
            showRound();
            enableOptions();
        }

    /**
     * Handles a tapped word view by taking its current text as the chosen word, and ignores a null
     * view. The view must be a TextView, or the cast throws.
     */
    public void onTVClick(View view) {
       if (view != null){
            selectedText = (TextView) view;
            selectedWord = selectedText.getText().toString();
            checkAnswer();
        }
    }

    public void onbtnHelpClick(View view) {
        // The 50-point goal is the most one pass through the ten levels can give: 10 levels times
        // 5 points with no misses.
        String help = "Pulsa sobre la palabra que se describe en la frase superior. ¡Intenta conseguir 50 puntos!";
        Toast.makeText(this, help, Toast.LENGTH_LONG).show();
    }

    /**
     * Goes back to the entry activity and finishes this one, so Back from there does not return to
     * this quiz.
     */
    public void onbtnVolverClick(View view) {
        // Iniciar la actividad de entrada
        Intent intent = new Intent(this, XaEntradaActivity.class);
        startActivity(intent);

        // Finalizar la actividad actual
        finish();
    }
}
