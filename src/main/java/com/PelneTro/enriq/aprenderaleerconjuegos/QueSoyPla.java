/*
 * Runs a twenty-round word quiz: each round shows a hint sentence and four word cells with
 * pictures, and the player taps the word that the hint describes. A loadRoundN method fills
 * hintText, optionWords and optionImageIds with the correct word first. Then showRound shuffles
 * them onto the 2x2 grid and enableOptions makes the cells tappable. A tap goes through onTVClick
 * to checkAnswer, which either takes away a round point or, through onCorrectAnswer, adds the
 * points left to the total and starts a timer whose finish calls loadNextRound. onResume rebuilds
 * the sound pool, zeroes the total and restarts at round 1, while onPause cancels the timer and
 * releases the pool.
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

public class QueSoyPla extends AppCompatActivity {
    // UI components
    private ViewGroup rootLayout;
    /**
     * Picture views of the 2x2 grid; the two digits give row and column, matching the cellText
     * views with the same suffix.
     */
    ImageView imageCell00,imageCell01,imageCell10,imageCell11;
    TextView cellText00,cellText01,cellText10,cellText11,targetText,scoreText,roundScoreText,lastClickedView;
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load; each outcome plays its A and B samples together.
     */
    private int correctSoundA,wrongSoundA,correctSoundB,wrongSoundB;
    /**
     * Set true by the load callback on the first finished load, whatever its status, and reset to
     * false in onCreate and onResume; the play methods do nothing while it is false.
     */
    boolean soundLoaded;
    CountDownTimer advanceTimer;
    // State variables
    int totalScore,roundPoints,currentRound;
    String selectedWord,hintText;
    String[] optionWords;
    /**
     * optionImageIds is index-aligned with optionWords; shuffledOrder holds, for each grid cell in
     * reading order, the option index shown there.
     */
    int[] optionImageIds,shuffledOrder;

    /**
     * Called after each round is loaded to undo the lock that onCorrectAnswer puts on the four
     * word cells.
     */
    private void enableOptions() {
        cellText00.setClickable(true);
        cellText01.setClickable(true);
        cellText10.setClickable(true);
        cellText11.setClickable(true);
    }

    private void updateScore() {
        scoreText.setText(" puntos: " + totalScore);
        roundScoreText.setText(" puntos ronda: " + roundPoints);
    }

    private void showRound() {
        // Words and images are both read through the same shuffledOrder entry, so each cell keeps
        // a word with its own picture, while the correct word at index 0 can land in any cell.
        shuffledOrder = RandomPermutation.shuffleStrings(optionWords);
        targetText.setText(hintText);
        cellText00.setText(optionWords[shuffledOrder[0]]);
        cellText01.setText(optionWords[shuffledOrder[1]]);
        cellText10.setText(optionWords[shuffledOrder[2]]);
        cellText11.setText(optionWords[shuffledOrder[3]]);
        imageCell00.setImageResource(optionImageIds[shuffledOrder[0]]);
        imageCell01.setImageResource(optionImageIds[shuffledOrder[1]]);
        imageCell10.setImageResource(optionImageIds[shuffledOrder[2]]);
        imageCell11.setImageResource(optionImageIds[shuffledOrder[3]]);
    }

    private void applyFonts() {
        FontManager.applyTextViewFont(this, cellText00);
        FontManager.applyTextViewFont(this, cellText01);
        FontManager.applyTextViewFont(this, cellText10);
        FontManager.applyTextViewFont(this, cellText11);
        FontManager.applyTextViewFont(this, targetText);
        FontManager.applyTextViewFont(this, scoreText);
        FontManager.applyTextViewFont(this, roundScoreText);
    }

    // The correct answer is always the first entry of optionWords
    private void checkAnswer() {
        // Matching is by displayed text, so the clicked cell counts as correct when its text
        // equals the first option word.
        if (selectedWord.equals(optionWords[0])) {
            playCorrectSound();
            onCorrectAnswer();
        } else {
            playWrongSound();
            // Example: from 5, two wrong taps leave 3, and a following correct tap adds 3 to
            // totalScore; after five wrong taps the round is worth 0 and further misses keep it
            // there.
            roundPoints--;
            if (roundPoints < 0) roundPoints = 0;
            updateScore();
        }
    }

    private void initSounds() {
        AudioAttributes audioAttrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        // Four streams leave room for the two samples of one outcome plus two more from a quick
        // following tap.
        soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(audioAttrs).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                soundLoaded = true;
            }});
        // The returned ids can be stored as soon as load returns, but a sample plays only after it
        // finishes loading, hence the soundLoaded flag.
        correctSoundA = soundPool.load(this, R.raw.flutter, 1);
        wrongSoundA = soundPool.load(this, R.raw.tamborpequeno, 1);
        correctSoundB = soundPool.load(this, R.raw.simm2, 1);
        wrongSoundB = soundPool.load(this, R.raw.nomm2, 1);
    }

    private void loadNextRound() {
        // Maps the round just finished to the next one, 1 to 2 through 19 to 20, and 20 back to 1,
        // so play loops. Any other value, such as the 0 set in onCreate, loads nothing.
        if (currentRound == 1) {
            loadRound2();
        } else if (currentRound == 2) {
            loadRound3();
        } else if (currentRound == 3) {
            loadRound4();
        } else if (currentRound == 4) {
            loadRound5();
        } else if (currentRound == 5) {
            loadRound6();
        } else if (currentRound == 6) {
            loadRound7();
        } else if (currentRound == 7) {
            loadRound8();
        } else if (currentRound == 8) {
            loadRound9();
        } else if (currentRound == 9) {
            loadRound10();
        } else if (currentRound == 10) {
            loadRound11();
        } else if (currentRound == 11) {
            loadRound12();
        } else if (currentRound == 12) {
            loadRound13();
        } else if (currentRound == 13) {
            loadRound14();
        } else if (currentRound == 14) {
            loadRound15();
        } else if (currentRound == 15) {
            loadRound16();
        } else if (currentRound == 16) {
            loadRound17();
        } else if (currentRound == 17) {
            loadRound18();
        } else if (currentRound == 18) {
            loadRound19();
        } else if (currentRound == 19) {
            loadRound20();
        } else if (currentRound == 20) {
            loadRound1();
        }
    }

    /**
     * Each loadRoundN follows the same order: set currentRound so loadNextRound can pick the next
     * round, reset roundPoints to 5 and show it, put the correct word first in optionWords with
     * its picture at the same index, then shuffle onto the grid and unlock the cells. Keep both
     * arrays at four entries, since showRound reads four positions.
     */
    private void loadRound10() {
        currentRound = 10;
        roundPoints = 5;
        updateScore();
        hintText = "Cubren el cuerpo de los pájaros";
        optionWords = new String[]{"plumas","flores","fresas","triciclo"};
        optionImageIds = new int[]{R.drawable.ic_plumas,R.drawable.ic_flores,R.drawable.ic_fresas,R.drawable.ic_triciclo};
        showRound();
        enableOptions();
    }

    private void loadRound11() {
        currentRound = 11;
        roundPoints = 5;
        updateScore();
        hintText = "Hay muchas en primavera";
        optionWords = new String[]{"flores","blusa","bicicleta","cresta"};
        optionImageIds = new int[]{R.drawable.ic_flores,R.drawable.ic_blusa,R.drawable.ic_bicicleta,R.drawable.ic_cresta};
        showRound();
        enableOptions();
    }

    private void loadRound12() {
        currentRound = 12;
        roundPoints = 5;
        updateScore();
        hintText = "Me gustan mucho para merendar";
        optionWords = new String[]{"fresas","bicicleta","cresta","blusa"};
        optionImageIds = new int[]{R.drawable.ic_fresas,R.drawable.ic_bicicleta,R.drawable.ic_cresta,R.drawable.ic_blusa};
        showRound();
        enableOptions();
    }

    private void loadRound13() {
        currentRound = 13;
        roundPoints = 5;
        updateScore();
        hintText = "Tiene dos ruedas";
        optionWords = new String[]{"bicicleta","cresta","blusa","bruja"};
        optionImageIds = new int[]{R.drawable.ic_bicicleta,R.drawable.ic_cresta,R.drawable.ic_blusa,R.drawable.ic_bruja};
        showRound();
        enableOptions();
    }

    private void loadRound14() {
        currentRound = 14;
        roundPoints = 5;
        updateScore();
        hintText = "La tiene el pollo en la cabeza";
        optionWords = new String[]{"cresta","fresas","bruja","frío"};
        optionImageIds = new int[]{R.drawable.ic_cresta,R.drawable.ic_fresas,R.drawable.ic_bruja,R.drawable.ic_frio};
        showRound();
        enableOptions();
    }

    private void loadRound15() {
        currentRound = 15;
        roundPoints = 5;
        updateScore();
        hintText = "Se la pone para ir guapa";
        optionWords = new String[]{"blusa","bruja","frío","triciclo"};
        optionImageIds = new int[]{R.drawable.ic_blusa,R.drawable.ic_bruja,R.drawable.ic_frio,R.drawable.ic_triciclo};
        showRound();
        enableOptions();
    }

    private void loadRound16() {
        currentRound = 16;
        roundPoints = 5;
        updateScore();
        hintText = "Vuela con una escoba";
        optionWords = new String[]{"bruja","frío","escribir","clavo"};
        optionImageIds = new int[]{R.drawable.ic_bruja,R.drawable.ic_frio,R.drawable.ic_escribir,R.drawable.ic_clavo};
        showRound();
        enableOptions();
    }

    private void loadRound17() {
        currentRound = 17;
        roundPoints = 5;
        updateScore();
        hintText = "Me abrigo porque hace mucho...";
        optionWords = new String[]{"frío","escribir","clavo","tabla"};
        optionImageIds = new int[]{R.drawable.ic_frio,R.drawable.ic_escribir,R.drawable.ic_clavo,R.drawable.ic_tabla};
        showRound();
        enableOptions();
    }

    private void loadRound18() {
        currentRound = 18;
        roundPoints = 5;
        updateScore();
        hintText = "Lo hago con un lápiz";
        optionWords = new String[]{"escribir","clavo","tabla","playa"};
        optionImageIds = new int[]{R.drawable.ic_escribir,R.drawable.ic_clavo,R.drawable.ic_tabla,R.drawable.ic_playa};
        showRound();
        enableOptions();
    }

    private void loadRound19() {
        currentRound = 19;
        roundPoints = 5;
        updateScore();
        hintText = "Lo uso para colgar un mueble";
        optionWords = new String[]{"clavo","calvo","premio","explicar"};
        optionImageIds = new int[]{R.drawable.ic_clavo,R.drawable.ic_calvo,R.drawable.ic_trofeo,R.drawable.ic_explicar};
        showRound();
        enableOptions();
    }

    private void loadRound2() {
        currentRound = 2;
        roundPoints = 5;
        updateScore();
        hintText = "Nos lo dan si mi equipo gana";
        optionWords = new String[]{"premio","explicar","aprueba","cumpleaños"};
        // Image resources are not always named after their word, for example premio uses
        // ic_trofeo, so the two arrays must be kept in step by hand.
        optionImageIds = new int[]{R.drawable.ic_trofeo,R.drawable.ic_explicar,R.drawable.ic_aprueba,R.drawable.ic_cumpleagnos_2};
        showRound();
        enableOptions();
    }

    private void loadRound20() {
        currentRound = 20;
        roundPoints = 5;
        updateScore();
        hintText = "Para deslizarse sobre las olas";
        optionWords = new String[]{"tabla","explorador","cumpleaños","comprar"};
        optionImageIds = new int[]{R.drawable.ic_tabla,R.drawable.ic_explorador,R.drawable.ic_cumpleagnos_2,R.drawable.ic_comprar};
        showRound();
        enableOptions();
    }

    private void loadRound3() {
        currentRound = 3;
        roundPoints = 5;
        updateScore();
        hintText = "Lo hace la profesora para enseñarnos";
        optionWords = new String[]{"explicar","aprueba","cumpleaños","comprar"};
        optionImageIds = new int[]{R.drawable.ic_explicar,R.drawable.ic_aprueba,R.drawable.ic_cumpleagnos_2,R.drawable.ic_comprar};
        showRound();
        enableOptions();
    }

    private void loadRound4() {
        currentRound = 4;
        roundPoints = 5;
        updateScore();
        hintText = "El que estudia...";
        optionWords = new String[]{"aprueba","cumpleaños","comprar","explorador"};
        optionImageIds = new int[]{R.drawable.ic_aprueba,R.drawable.ic_cumpleagnos_2,R.drawable.ic_comprar,R.drawable.ic_explorador};
        showRound();
        enableOptions();
    }

    private void loadRound5() {
        currentRound = 5;
        roundPoints = 5;
        updateScore();
        hintText = "Hoy soy un año mayor. Es mi...";
        optionWords = new String[]{"cumpleaños","comprar","explorador","primavera"};
        optionImageIds = new int[]{R.drawable.ic_cumpleagnos_2,R.drawable.ic_comprar,R.drawable.ic_explorador,R.drawable.ic_primavera};
        showRound();
        enableOptions();
    }

    private void loadRound6() {
        currentRound = 6;
        roundPoints = 5;
        updateScore();
        hintText = "Necesitaba ropa y ha ido a....";
        optionWords = new String[]{"comprar","explorador","primavera","profesora"};
        optionImageIds = new int[]{R.drawable.ic_comprar,R.drawable.ic_explorador,R.drawable.ic_primavera,R.drawable.ic_profesora};
        showRound();
        enableOptions();
    }

    private void loadRound7() {
        currentRound = 7;
        roundPoints = 5;
        updateScore();
        hintText = "Quien descubre sitios nuevos";
        optionWords = new String[]{"explorador","primavera","profesora","plumas"};
        optionImageIds = new int[]{R.drawable.ic_explorador,R.drawable.ic_primavera,R.drawable.ic_profesora,R.drawable.ic_plumas};
        showRound();
        enableOptions();
    }

    private void loadRound8() {
        currentRound = 8;
        roundPoints = 5;
        updateScore();
        hintText = "La estación de las flores";
        optionWords = new String[]{"primavera","profesora","plumas","bicicleta"};
        optionImageIds = new int[]{R.drawable.ic_primavera,R.drawable.ic_profesora,R.drawable.ic_plumas,R.drawable.ic_bicicleta};
        showRound();
        enableOptions();
    }

    private void loadRound9() {
        currentRound = 9;
        roundPoints = 5;
        updateScore();
        hintText = "Me enseña mucho en la escuela";
        optionWords = new String[]{"profesora","plumas","flores","fresas"};
        optionImageIds = new int[]{R.drawable.ic_profesora,R.drawable.ic_plumas,R.drawable.ic_flores,R.drawable.ic_fresas};
        showRound();
        enableOptions();
    }

    private void onCorrectAnswer() {
        // Adds whatever the round is still worth to the total; with twenty rounds at 5 each, a run
        // without mistakes reaches the 100 points named in the help text.
        totalScore += roundPoints;
        updateScore();
        // Locking the cells during the delay keeps a second tap on the correct word from adding
        // the round's points again before the next round loads.
        cellText00.setClickable(false);
        cellText01.setClickable(false);
        cellText10.setClickable(false);
        cellText11.setClickable(false);
        if (advanceTimer != null) { advanceTimer = null; }
        // Advances after 2500 ms; the 500 ms tick interval has no effect since onTick is empty.
        // The new round's enableOptions unlocks the cells.
        advanceTimer = new CountDownTimer(2500, 500) {
            @Override public void onTick(long millisUntilFinished) {}
            @Override public void onFinish() {
                loadNextRound();
                // The timer has already finished here, so these lines only drop the reference,
                // leaving onPause and onResume nothing to cancel.
                if (advanceTimer != null) { advanceTimer.cancel(); }
                if (advanceTimer != null) { advanceTimer = null; }
            }}.start();
    }

    private void hideSystemUi() {
        // From API 30 the window insets controller hides the status and navigation bars, and a
        // swipe shows them briefly; older versions get a similar effect from the immersive sticky
        // system UI flags on the root layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) { getSupportActionBar().hide(); }
        } else {
            if (getSupportActionBar() != null) { getSupportActionBar().hide(); }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    private void playCorrectSound() {
        try {
            // Both samples start together, with the B sample at half volume. The catch covers
            // soundPool being null after onPause has released it.
            if (soundLoaded) {
                soundPool.play(correctSoundA, 1.0f, 1.0f, 0, 0, 1.0f);
                soundPool.play(correctSoundB, 0.5f, 0.5f, 0, 0, 1.0f);
            } }catch (NullPointerException ignored){
        }
    }

    private void playWrongSound() {
        try {
            // Same layering as playCorrectSound, using the two wrong-answer samples.
            if (soundLoaded) {
                soundPool.play(wrongSoundA, 1.0f, 1.0f, 0, 0, 1.0f);
                soundPool.play(wrongSoundB, 0.5f, 0.5f, 0, 0, 1.0f);
            }
        }catch (NullPointerException ignored){
    }}

    /**
     * Used by onResume as the start of each session, and also the round that loadNextRound wraps
     * to after round 20.
     */
    public void loadRound1() {
        currentRound = 1;
        roundPoints = 5;
        updateScore();
        hintText = "Vamos allí a bañarnos y a tomar el sol";
        optionWords = new String[]{"playa","premio","explicar","aprueba"};
        optionImageIds = new int[]{R.drawable.ic_playa,R.drawable.ic_trofeo,R.drawable.ic_explicar,R.drawable.ic_aprueba};
        showRound();
        enableOptions();
    }

    @Override protected void onCreate(Bundle inSavedInstanceState) {
        super.onCreate(inSavedInstanceState);
        setContentView(R.layout.que_soy_pla);
        rootLayout = findViewById(R.id.que_soy_pla);
        // Only binds views and sets starting state; the first real round is loaded in onResume,
        // which runs after onCreate.
        soundLoaded = false;
        imageCell00 = findViewById(R.id.iv_0_0);
        imageCell01 = findViewById(R.id.iv_0_1);
        imageCell10 = findViewById(R.id.iv_1_0);
        imageCell11 = findViewById(R.id.iv_1_1);
        cellText00 = findViewById(R.id.tv_0_0);
        cellText01 = findViewById(R.id.tv_0_1);
        cellText10 = findViewById(R.id.tv_1_0);
        cellText11 = findViewById(R.id.tv_1_1);
        targetText = findViewById(R.id.tv_target);
        scoreText = findViewById(R.id.textViewPuntos);
        roundScoreText = findViewById(R.id.textViewPuntosRonda);
        lastClickedView = null;
        totalScore = 0;
        roundPoints = 0;
        currentRound = 0;
        selectedWord = "";
        hintText = "";
        advanceTimer = null;
        // Starting values that loadRound1 replaces in onResume before the grid is shown.
        optionWords = new String[]{"playa", "premio", "explicar", "aprueba"};
        optionImageIds = new int[]{R.drawable.ic_playa, R.drawable.ic_trofeo, R.drawable.ic_explicar, R.drawable.ic_aprueba};
        shuffledOrder = new int[]{1, 2, 3, 4};
        // Fonts are applied once here; later rounds only change text and images on these views.
        applyFonts();
    }

    @Override protected void onPause() {
        super.onPause();
        // Cancelling the timer stops a pending round advance from firing while the activity is in
        // the background; the pool is released and set to null so onResume builds a fresh one.
        if (advanceTimer != null) { advanceTimer.cancel(); advanceTimer = null; }
        soundPool.release();
        soundPool = null;
    }

    @Override protected void onResume() {
        super.onResume();
        // Reset before initSounds so the play methods wait for the new pool's samples.
        soundLoaded = false;
        hideSystemUi();
        if (soundPool == null) { initSounds(); }
        if (advanceTimer != null) { advanceTimer.cancel(); advanceTimer = null; }
        if (soundPool == null) { initSounds(); }
        // Each resume starts a new game: the total goes to 0 and loadRound1 restarts the sequence,
        // so leaving the screen discards progress.
        totalScore = 0;
        updateScore();
        roundScoreText.setText("puntos ronda: " + roundPoints);
        loadRound1();
    }

    public void onTVClick(View inView) {
        if (inView != null) {
            // The clicked view must be a TextView or the cast throws; its current text is what
            // checkAnswer compares against the correct word.
            lastClickedView = (TextView) inView;
            selectedWord = lastClickedView.getText().toString();
            checkAnswer();
        }
    }

    public void onbtnHelpClick(View inView) {
        // The 100-point goal equals twenty rounds at the full 5 points each.
        Toast.makeText(this, "Pulsa sobre la palabra que se describe en la frase superior. ¡Intenta conseguir 100 puntos!", Toast.LENGTH_LONG).show();

    }

    public void onbtnVolverClick(View v){
        // Opens PlaEntradaActivity and finishes this one so it is not left on the back stack.
        startActivity(new Intent(this, PlaEntradaActivity.class));
        finish();
    }
}
