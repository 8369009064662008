/*
 * Runs a fill-in-the-missing-word reading game. Each exercise shows a picture, a sentence with one
 * word replaced by dots, and four word choices in a 2x2 grid; the word at index 0 of options is
 * the answer in every exercise. A load method sets up one exercise and records its slot in
 * exerciseIndex. A tap goes through onTVClick to onAnswerSelected: a wrong word costs one round
 * point, and a right one adds the remaining round points to the score and starts a 3.5 second
 * timer whose finish calls advanceExercise. The twenty slots form a loop, and onResume restarts
 * from the first one with a zero score and rebuilds the sound pool that onPause releases.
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

public class FraseAra extends AppCompatActivity {

    // Root layout
    private ViewGroup rootLayout;

    // Game state
    TextView selectedView, roundScoreView, sentenceView, scoreView;
    /**
     * exerciseIndex is the slot (1 to 20) of the exercise on screen, and 0 before the first load.
     * roundPoints is what a correct answer still earns in this exercise, starting at 5. score is
     * the running total.
     */
    int exerciseIndex, score, roundPoints;
    /**
     * selectedAnswer is the text of the last tapped option; sentence is the complete sentence that
     * replaces the blanked one once the right word is chosen.
     */
    String selectedAnswer, sentence;
    /**
     * options[0] is always the correct word and the other entries are distractors;
     * onAnswerSelected relies on this position.
     */
    String[] options;
    /**
     * Indices into options, read at positions 0 to 3 to decide which word each grid view shows.
     */
    int[] optionOrder;
    ImageView targetImage;
    TextView optionTopLeft, optionTopRight, optionBottomLeft, optionBottomRight;
    /**
     * Holds the post-answer delay while it is pending; it is set to null after it finishes and in
     * onPause/onResume.
     */
    CountDownTimer roundTimer;

    // Sound
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load. They belong to the pool that produced them, so they
     * are reassigned each time initSounds builds a new pool.
     */
    private int simmSoundId, nommSoundId, drumSoundId, flutterSoundId;
    /**
     * Gates all playback; onResume clears it and the load-complete listener sets it.
     */
    boolean soundsLoaded;

    // ===== HELPERS (UI feedback) =====

    private void enableOptions() {
        optionTopLeft.setClickable(true);
        optionTopRight.setClickable(true);
        optionBottomLeft.setClickable(true);
        optionBottomRight.setClickable(true);
    }

    /**
     * Writes both counters to their labels; called after each change to score or roundPoints so
     * the display matches the fields.
     */
    private void updateScores() {
        scoreView.setText(" puntos: " + score);
        roundScoreView.setText(" puntos ronda: " + roundPoints);
    }

    // Shuffles the order of the options and shows them in the four option views
    private void shuffleOptions() {
        // The returned array maps grid position to word index. Correctness is judged by comparing
        // text with options[0], not by position, so the random placement never affects scoring.
        optionOrder = RandomPermutation.shuffleStrings(options);
        optionTopLeft.setText(options[optionOrder[0]]);
        optionTopRight.setText(options[optionOrder[1]]);
        optionBottomLeft.setText(options[optionOrder[2]]);
        optionBottomRight.setText(options[optionOrder[3]]);
    }

    /**
     * Called once from onCreate, after all seven text views have been looked up, so none of them
     * is null here.
     */
    private void applyTypeface() {
        FontManager.applyTextViewFont(this, optionTopLeft);
        FontManager.applyTextViewFont(this, optionTopRight);
        FontManager.applyTextViewFont(this, optionBottomLeft);
        FontManager.applyTextViewFont(this, optionBottomRight);
        FontManager.applyTextViewFont(this, sentenceView);
        FontManager.applyTextViewFont(this, scoreView);
        FontManager.applyTextViewFont(this, roundScoreView);
    }

    // Called from onTVClick — checks the answer and updates score/UI
    private void onAnswerSelected() {
        // Compares by text, so the label of the tapped view decides. For example, on the pera
        // exercise tapping "perra" fails, because options[0] is "pera".
        if (selectedAnswer.equals(options[0])) {
            // Correct answer
            playCorrectSound();
            // Replaces the blanked sentence with the full one as feedback while the delay timer
            // runs.
            sentenceView.setText(sentence);
            onCorrectAnswer();
        } else {
            // Incorrect
            playWrongSound();
            // Each wrong tap costs one point, floored at 0, so after five misses a correct answer
            // adds nothing. The options stay enabled so the player can keep trying.
            roundPoints--;
            if (roundPoints < 0) roundPoints = 0;
            updateScores();
        }
    }

    // ===== SOUND =====
    private void initSounds() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Four streams leave room for the two samples each answer plays at the same time.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(attributes)
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Fires once per loaded sample. The first callback opens playback, whatever its
                // sampleId or status.
                soundsLoaded = true;
            }
        });
        // load returns the id at once and decodes in the background, which is why playback waits
        // on soundsLoaded instead of on these ids.
        flutterSoundId = soundPool.load(this, R.raw.flutter, 1);
        drumSoundId    = soundPool.load(this, R.raw.tamborpequeno, 1);
        simmSoundId    = soundPool.load(this, R.raw.simm2, 1);
        nommSoundId    = soundPool.load(this, R.raw.nomm2, 1);
    }

    /**
     * Picks the next exercise from the slot of the current one: slot n loads the exercise for slot
     * n+1, and slot 20 loads loadPera, so the game cycles. With 20 slots at up to 5 points each,
     * one flawless pass scores 100, the goal given in the help text. An index outside 1 to 20,
     * such as the initial 0, loads nothing.
     */
    private void advanceExercise() {
        if (exerciseIndex == 1) {
            loadPerra();
        } else if (exerciseIndex == 2) {
            loadArena();
        } else if (exerciseIndex == 3) {
            loadGuerrero();
        } else if (exerciseIndex == 4) {
            loadCarino();
        } else if (exerciseIndex == 5) {
            loadBarrio();
        } else if (exerciseIndex == 6) {
            loadCaro();
        } else if (exerciseIndex == 7) {
            loadCarro();
        } else if (exerciseIndex == 8) {
            loadOruga();
        } else if (exerciseIndex == 9) {
            loadArrugado();
        } else if (exerciseIndex == 10) {
            loadCarreteraSentence();
        } else if (exerciseIndex == 11) {
            loadAranaSentence();
        } else if (exerciseIndex == 12) {
            loadJirafa();
        } else if (exerciseIndex == 13) {
            loadTorre();
        } else if (exerciseIndex == 14) {
            loadMariposa();
        } else if (exerciseIndex == 15) {
            loadBanera();
        } else if (exerciseIndex == 16) {
            loadZorro();
        } else if (exerciseIndex == 17) {
            loadSierra();
        } else if (exerciseIndex == 18) {
            loadToro();
        } else if (exerciseIndex == 19) {
            loadHerradura();
        } else if (exerciseIndex == 20) {
            loadPera();
        }
    }

    /**
     * Slot 10, reached after loadOruga. Every loader follows the same steps: record its slot,
     * reset the round to 5 points, show the blanked sentence and picture, put the answer first in
     * options, then shuffle and re-enable the grid.
     */
    private void loadArrugado() {
        exerciseIndex = 10;
        roundPoints = 5;
        updateScores();
        sentence = "Se me ha arrugado la camisa";
        sentenceView.setText("Se me ha ...... la camisa");
        targetImage.setImageResource(R.drawable.ic_arrugado);
        options = new String[]{"arrugado", "oruga", "carretera", "araña"};
        // shuffleOptions has to run after options is reassigned because it reads the new array.
        // enableOptions comes last to undo the lock that onCorrectAnswer set on the previous
        // exercise.
        shuffleOptions();
        enableOptions();
    }

    /**
     * Slot 11, reached after loadArrugado; its distractors overlap with the next two exercises.
     */
    private void loadCarreteraSentence() {
        exerciseIndex = 11;
        roundPoints = 5;
        updateScores();
        sentence = "Esa carretera va a Roma";
        sentenceView.setText("Esa ...... va a Roma");
        targetImage.setImageResource(R.drawable.ic_carretera);
        options = new String[]{"carretera", "araña", "jirafa", "torre"};
        shuffleOptions();
        enableOptions();
    }

    /**
     * Slot 12; advanceExercise moves from here to loadJirafa.
     */
    private void loadAranaSentence() {
        exerciseIndex = 12;
        roundPoints = 5;
        updateScores();
        sentence = "La araña teje su tela";
        sentenceView.setText("La ...... teje su tela");
        targetImage.setImageResource(R.drawable.ic_aragna);
        options = new String[]{"araña", "carretera", "jirafa", "torre"};
        shuffleOptions();
        enableOptions();
    }

    private void loadJirafa() {
        exerciseIndex = 13;
        roundPoints = 5;
        updateScores();
        sentence = "Ese zoo tiene una jirafa";
        sentenceView.setText("Ese zoo tiene una ...... ");
        targetImage.setImageResource(R.drawable.ic_jirafa);
        options = new String[]{"jirafa", "torre", "mariposa", "bañera"};
        shuffleOptions();
        enableOptions();
    }

    /**
     * Slot 14, between loadJirafa and loadMariposa.
     */
    private void loadTorre() {
        exerciseIndex = 14;
        roundPoints = 5;
        updateScores();
        sentence = "Subió a la torre y veía su barrio";
        sentenceView.setText("Subió a la ...... y veía su barrio");
        targetImage.setImageResource(R.drawable.ic_torre);
        options = new String[]{"torre", "jirafa", "mariposa", "bañera"};
        shuffleOptions();
        enableOptions();
    }

    private void loadMariposa() {
        exerciseIndex = 15;
        roundPoints = 5;
        updateScores();
        sentence = "La mariposa vuela y sube a mi piso";
        sentenceView.setText("La ...... vuela y sube a mi piso");
        targetImage.setImageResource(R.drawable.ic_mariposa);
        options = new String[]{"mariposa", "bañera", "zorro", "sierra"};
        shuffleOptions();
        enableOptions();
    }

    private void loadBanera() {
        exerciseIndex = 16;
        roundPoints = 5;
        updateScores();
        sentence = "Llené la bañera de agua";
        sentenceView.setText("Llené la ...... de agua");
        targetImage.setImageResource(R.drawable.ic_bagnera);
        options = new String[]{"bañera", "mariposa", "zorro", "sierra"};
        shuffleOptions();
        enableOptions();
    }

    /**
     * Slot 17; its options share distractors with loadSierra, the next slot.
     */
    private void loadZorro() {
        exerciseIndex = 17;
        roundPoints = 5;
        updateScores();
        sentence = "Ese zorro se ha comido una rata";
        sentenceView.setText("Ese ...... se ha comido una rata");
        targetImage.setImageResource(R.drawable.ic_zorro);
        options = new String[]{"zorro", "sierra", "toro", "herradura"};
        shuffleOptions();
        enableOptions();
    }

    private void loadSierra() {
        exerciseIndex = 18;
        roundPoints = 5;
        updateScores();
        sentence = "Cogí una sierra e hice una silla";
        sentenceView.setText("Cogí una ...... e hice una silla");
        targetImage.setImageResource(R.drawable.ic_sierra);
        options = new String[]{"sierra", "zorro", "toro", "herradura"};
        shuffleOptions();
        enableOptions();
    }

    /**
     * Slot 19. Its distractors include pera and perra from the start of the cycle.
     */
    private void loadToro() {
        exerciseIndex = 19;
        roundPoints = 5;
        updateScores();
        sentence = "Ese toro me da mucho miedo";
        sentenceView.setText("Ese ...... me da mucho miedo");
        targetImage.setImageResource(R.drawable.ic_toro);
        options = new String[]{"toro", "herradura", "pera", "perra"};
        shuffleOptions();
        enableOptions();
    }

    /**
     * Slot 2, the first exercise reached through advanceExercise, after loadPera.
     */
    private void loadPerra() {
        exerciseIndex = 2;
        roundPoints = 5;
        updateScores();
        sentence = "Acaricio a mi perra";
        sentenceView.setText("Acaricio a mi ......");
        targetImage.setImageResource(R.drawable.ic_perra);
        options = new String[]{"perra", "pera", "arena", "guerrero"};
        shuffleOptions();
        enableOptions();
    }

    /**
     * Slot 20, the last. When it is solved, advanceExercise wraps back to loadPera.
     */
    private void loadHerradura() {
        exerciseIndex = 20;
        roundPoints = 5;
        updateScores();
        sentence = "Puse una herradura nueva a mi caballo";
        sentenceView.setText("Puse una ...... nueva a mi caballo");
        targetImage.setImageResource(R.drawable.ic_herradura);
        options = new String[]{"herradura", "toro", "pera", "perra"};
        shuffleOptions();
        enableOptions();
    }

    /**
     * Slot 3; loadGuerrero follows and reuses the same three distractor words around it.
     */
    private void loadArena() {
        exerciseIndex = 3;
        roundPoints = 5;
        updateScores();
        sentence = "Aquí hay mucha arena";
        sentenceView.setText("Aquí hay mucha ......");
        targetImage.setImageResource(R.drawable.ic_arena);
        options = new String[]{"arena", "guerrero", "cariño", "barrio"};
        shuffleOptions();
        enableOptions();
    }

    private void loadGuerrero() {
        exerciseIndex = 4;
        roundPoints = 5;
        updateScores();
        sentence = "Ese guerrero corre muy rápido";
        sentenceView.setText("Ese ...... corre muy rápido");
        targetImage.setImageResource(R.drawable.ic_guerrero);
        options = new String[]{"guerrero", "arena", "cariño", "barrio"};
        shuffleOptions();
        enableOptions();
    }

    private void loadCarino() {
        exerciseIndex = 5;
        roundPoints = 5;
        updateScores();
        sentence = "Rebeca da mucho cariño a su perro";
        sentenceView.setText("Rebeca da mucho ...... a su perro");
        targetImage.setImageResource(R.drawable.ic_carigno);
        options = new String[]{"cariño", "barrio", "caro", "carro"};
        shuffleOptions();
        enableOptions();
    }

    private void loadBarrio() {
        exerciseIndex = 6;
        roundPoints = 5;
        updateScores();
        sentence = "Voy a mi barrio y juego";
        sentenceView.setText("Voy a mi ...... y juego");
        targetImage.setImageResource(R.drawable.ic_barrio);
        options = new String[]{"barrio", "cariño", "caro", "pera"};
        shuffleOptions();
        enableOptions();
    }

    /**
     * Slot 7. The picture is ic_billete rather than a drawable named after the word.
     */
    private void loadCaro() {
        exerciseIndex = 7;
        roundPoints = 5;
        updateScores();
        sentence = "Mira ese coche muy caro";
        sentenceView.setText("Mira ese coche muy ......");
        targetImage.setImageResource(R.drawable.ic_billete);
        options = new String[]{"caro", "carro", "oruga", "arrugado"};
        shuffleOptions();
        enableOptions();
    }

    private void loadCarro() {
        exerciseIndex = 8;
        roundPoints = 5;
        updateScores();
        sentence = "Coge ese carro y mete la leche";
        sentenceView.setText("Coge ese ...... y mete la leche");
        targetImage.setImageResource(R.drawable.ic_carro);
        options = new String[]{"carro", "caro", "oruga", "arrugado"};
        shuffleOptions();
        enableOptions();
    }

    private void loadOruga() {
        exerciseIndex = 9;
        roundPoints = 5;
        updateScores();
        sentence = "Me ha rozado una oruga y me pica mucho";
        sentenceView.setText("Me ha rozado una ...... y me pica mucho");
        targetImage.setImageResource(R.drawable.ic_oruga);
        options = new String[]{"oruga", "arrugado", "carretera", "pera"};
        shuffleOptions();
        enableOptions();
    }

    /**
     * Banks the round points, then locks all four options so further taps during the delay can
     * neither score this exercise again nor count as misses.
     */
    private void onCorrectAnswer() {
        score += roundPoints;
        updateScores();
        optionTopLeft.setClickable(false);
        optionTopRight.setClickable(false);
        optionBottomLeft.setClickable(false);
        optionBottomRight.setClickable(false);
        if (roundTimer != null) {
            roundTimer = null;
        }
        // Runs 3500 ms with a 500 ms tick. onTick does nothing, so only the finish matters: the
        // completed sentence stays visible for 3.5 s before the next exercise loads.
        roundTimer = new CountDownTimer(3500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // advanceExercise runs before roundTimer is cleared. The loader it calls
                // re-enables the options but does not touch the timer.
                advanceExercise();
                if (roundTimer != null) {
                    roundTimer.cancel();
                }
                if (roundTimer != null) {
                    roundTimer = null;
                }
            }
        }.start();
    }

    // ===== ACTIVITY LIFECYCLE =====

    // Hide system bars — legacy flags for API < 30, WindowInsetsController for API 30+
    private void hideSystemBars() {
        // Below API 30, flags on the root view hide both bars, and IMMERSIVE_STICKY lets a swipe
        // show them briefly. The action bar is hidden separately in both branches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the content draw into the space the bars occupied instead of being inset from
            // it.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars()
                        | WindowInsets.Type.navigationBars());
                // A swipe from the edge shows the bars temporarily, after which they hide again.
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Plays two samples together, flutter at full volume and simm at half. It does nothing until a
     * sample has reported loading.
     */
    private void playCorrectSound() {
        if (soundsLoaded) {
            try {
                soundPool.play(flutterSoundId, 1.0f, 1.0f, 0, 0, 1f);
                soundPool.play(simmSoundId, 0.5f, 0.5f, 0, 0, 1f);
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Same pattern as playCorrectSound, with the drum at full volume and nomm at half.
     */
    private void playWrongSound() {
        if (soundsLoaded) {
            try {
                soundPool.play(drumSoundId, 1.0f, 1.0f, 0, 0, 1f);
                soundPool.play(nommSoundId, 0.5f, 0.5f, 0, 0, 1f);
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Slot 1, the starting exercise loaded by onResume and the one advanceExercise returns to
     * after slot 20.
     */
    public void loadPera() {
        exerciseIndex = 1;
        roundPoints = 5;
        updateScores();
        sentence = "Hoy he cenado una pera";
        sentenceView.setText("Hoy he cenado una ......");
        targetImage.setImageResource(R.drawable.ic_pera);
        options = new String[]{"pera", "perra", "arena", "guerrero"};
        shuffleOptions();
        enableOptions();
    }

    /**
     * Only looks up views and sets starting values. The first exercise and the sound pool are set
     * up in onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frase_ara);
        rootLayout = findViewById(R.id.frase_ara);
        soundsLoaded = false;
        targetImage = findViewById(R.id.imageViewTarget);
        optionTopLeft = findViewById(R.id.tv_0_0);
        optionTopRight = findViewById(R.id.tv_0_1);
        optionBottomLeft = findViewById(R.id.tv_1_0);
        optionBottomRight = findViewById(R.id.tv_1_1);
        sentenceView = findViewById(R.id.tv_target);
        scoreView = findViewById(R.id.textViewPuntos);
        roundScoreView = findViewById(R.id.textViewPuntosRonda);
        selectedView = null;
        score = 0;
        roundPoints = 0;
        exerciseIndex = 0;
        selectedAnswer = "";
        sentence = "";
        roundTimer = null;
        // Replaced by loadPera in onResume before the grid is shown, together with optionOrder on
        // the next line.
        options = new String[]{"pera", "perra", "arena", "guerrero"};
        optionOrder = new int[]{1, 2, 3, 4};
        applyTypeface();
    }

    @Override
    protected void onPause() {
        // Cancelling the timer stops a pending advance from firing while the activity is not
        // visible.
        super.onPause();
        if (roundTimer != null) {
            roundTimer.cancel();
            roundTimer = null;
        }
        // Releasing frees the pool's audio resources. Setting the field to null is what makes
        // onResume build a new pool.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before initSounds so that no sound plays until the new pool reports a loaded
        // sample.
        soundsLoaded = false;
        hideSystemBars();
        if (soundPool == null) {
            initSounds();
        }
        if (roundTimer != null) {
            roundTimer.cancel();
            roundTimer = null;
        }
        // Each resume restarts the game: the score returns to 0 and loadPera shows the first
        // exercise, so progress is not kept across a pause.
        roundPoints = 5;
        score = 0;
        updateScores();
        roundScoreView.setText("puntos ronda: " + roundPoints);
        loadPera();
    }

    /**
     * Shared handler for all four option views. The cast expects a TextView, and the answer is
     * whatever text that view currently shows.
     */
    public void onTVClick(View view) {
        if (view != null) {
            selectedView = (TextView) view;
            selectedAnswer = selectedView.getText().toString();
            onAnswerSelected();
        }
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre la palabra que falta en la frase. ¡Intenta conseguir 100 puntos!", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {
        // Opens AraEntradaActivity and finishes this activity, so it does not stay underneath on
        // the back stack.
        Intent intent = new Intent(this, AraEntradaActivity.class);
        startActivity(intent);
        this.finish();
    }
}
