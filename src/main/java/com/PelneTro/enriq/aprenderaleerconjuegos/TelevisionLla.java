/*
 * Runs a word-to-picture matching game: each level loads four words with their drawables, shows
 * one drawable as the target, and fades the four word views in one at a time on a repeating timer
 * until the player taps the matching word. onResume rebuilds the sound pool and calls nextLevel,
 * which loads the level's data, shuffles the image order and calls startRound; startRound
 * reshuffles the words and the fade order, and startCycle then shows the target and starts the
 * timer. Taps reach onSilabaClick, which checks the tapped text against the current target and
 * hands off to onCorrectAnswer or onWrongAnswer. These methods share the level (exerciseIndex),
 * the round (roundCount), the points still available in the round and the running score; four
 * correct answers finish a level, and level 10 wraps back to 1.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

public class TelevisionLla extends AppCompatActivity{

    //Sonidos
    private SoundPool soundPool;
    /**
     * Sample ids returned by soundPool.load in initSounds. On a correct tap, flutter and simm play
     * together; on a wrong tap, drum and nomm do. They are reassigned on every onResume because
     * onPause releases the pool.
     */
    private int flutterSoundId;
    private int drumSoundId;
    private int simmSoundId;
    private int nommSoundId;
    /**
     * Root view of the layout, used below API 30 to apply the immersive system UI flags.
     */
    private ViewGroup rootLayout;
    /**
     * Gate for playback; set to false before each new pool is built and set to true by the pool's
     * completion callback.
     */
    boolean soundLoaded;
    /**
     * The one repeating fade timer; each method that starts or stops play cancels and clears it
     * first, so a second timer does not run alongside it.
     */
    CountDownTimer cycleTimer;

    /**
     * Target drawables for the four rounds of the current level, in shuffled order; round n shows
     * entry n-1.
     */
    int[] choiceImageIds; //Arrays de imagenes
    /**
     * Last word view tapped; its text is what onSilabaClick compares with the target.
     */
    TextView selectedView; //Seleccion
    /**
     * Running total; only onCreate sets it to zero, so it carries across levels and across
     * onResume restarts.
     */
    int score; //Puntos
    /**
     * Current level, 1 to 10 during play; it is 0 only until nextLevel raises it to 1.
     */
    int exerciseIndex; //Nivel
    /**
     * Drawable shown in the current round, compared against the tapped word in onSilabaClick.
     */
    int targetImageId; //Imagen objetivo
    /**
     * Order of indexes into wordImageIds that decides which drawable each round shows.
     */
    int []imageOrder;
    RandomPermutation shuffler; //Objeto para barajar
    //variables de cada ronda y tarea objetivo
    int pendingPoints; //puntos a sumar
    /**
     * Round within the level, 1 to 4; reaching 5 triggers nextLevel.
     */
    int roundCount; //ronda
    /**
     * Order of indexes into words that decides which word goes into each of the four views.
     */
    int []textOrder;
    /**
     * The current level's four words, paired by index with wordImageIds.
     */
    String[] words;
    /**
     * Words in the order they are written to firstChoice through fourthChoice.
     */
    String[] shownWords;
    int[] wordImageIds;
    /**
     * Order of indexes into syllableViews that decides the sequence in which the views fade in.
     */
    int []viewOrder;
    /**
     * The four word views in fixed layout order, the source for shuffledViews.
     */
    TextView[] syllableViews;
    /**
     * The four word views in fade order; the timer fades entry 0 first and entry 3 last.
     */
    TextView[] shuffledViews;

    //Views
    ObjectAnimator fadeAnimator;
    ImageView targetImage;
    TextView firstChoice;
    TextView secondChoice;
    TextView thirdChoice;
    TextView fourthChoice;
    TextView scoreText;
    TextView pointsText;

    /**
     * Makes all four word views invisible so none shows or takes taps while the next round's words
     * are set; fadeIn makes each view visible again.
     */
    private void hideChoices() {
        firstChoice.setVisibility(View.INVISIBLE);
        secondChoice.setVisibility(View.INVISIBLE);
        thirdChoice.setVisibility(View.INVISIBLE);
        fourthChoice.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds the fade order from a new ordering of viewOrder. For example, viewOrder 2,0,3,1
     * makes thirdChoice fade in first and secondChoice last. The previous order is passed back in
     * on the next call.
     */
    private void shuffleViews() {
        shuffler = new RandomPermutation();
        viewOrder = RandomPermutation.shuffleInts(viewOrder);
        shuffledViews[0] = syllableViews[viewOrder[0]];
        shuffledViews[1] = syllableViews[viewOrder[1]];
        shuffledViews[2] = syllableViews[viewOrder[2]];
        shuffledViews[3] = syllableViews[viewOrder[3]];
    }

    /**
     * Places the level's four words into the views in a new order, separate from the fade order
     * chosen by shuffleViews. With textOrder 3,1,0,2 the views read words[3], words[1], words[0],
     * words[2]. Each textOrder entry must lie in 0 to 3 because it indexes the four-entry words
     * array.
     */
    private void shuffleWords(){
        shuffler=new RandomPermutation();
        textOrder=RandomPermutation.shuffleInts(textOrder);
        shownWords[0]=words[textOrder[0]];
        shownWords[1]=words[textOrder[1]];
        shownWords[2]=words[textOrder[2]];
        shownWords[3]=words[textOrder[3]];

        firstChoice.setText(shownWords[0]);
        secondChoice.setText(shownWords[1]);
        thirdChoice.setText(shownWords[2]);
        fourthChoice.setText(shownWords[3]);
    }

    /**
     * Passes each of the six text views to FontManager; onCreate calls this once, after the views
     * are looked up.
     */
    private void applyFonts(){
        FontManager.applyTextViewFont(this,firstChoice);
        FontManager.applyTextViewFont(this,secondChoice);
        FontManager.applyTextViewFont(this,thirdChoice);
        FontManager.applyTextViewFont(this,fourthChoice);
        FontManager.applyTextViewFont(this,scoreText);
        FontManager.applyTextViewFont(this,pointsText);
    }

    /**
     * Builds a pool that allows four simultaneous streams, which covers the two sounds played per
     * answer, and queues the four samples. Loading is asynchronous, so the returned ids exist
     * before the samples can play.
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

        // The flag turns true on the first completion the pool reports, whatever its sampleId or
        // status, not after all four loads.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundLoaded = true;
            }
        });

        //Anadir los sonidos
        flutterSoundId = soundPool.load(this, R.raw.flutter, 1); // Acierto
        drumSoundId = soundPool.load(this, R.raw.tamborpequeno, 1); // Fallo
        simmSoundId = soundPool.load(this, R.raw.simm2, 1);
        nommSoundId = soundPool.load(this, R.raw.nomm2, 1);
    }

    /**
     * Hides the words, plays the two success sounds and adds whatever pendingPoints remain to
     * score, so a tap after one mistake adds 3. It then moves on: while roundCount is below 5 it
     * starts the next round, and when roundCount reaches 5 it hands over to nextLevel.
     */
    private void onCorrectAnswer() {
        hideChoices();
        // Playback is skipped while the pool is still loading, and any exception from play is
        // swallowed so scoring still proceeds.
        if (soundLoaded) {
            try {
                //Sonido correcto acertado
                soundPool.play(flutterSoundId, 1, 1, 0, 0, 1);
                soundPool.play(simmSoundId, 1, 1, 0, 0, 1);
            } catch (Exception e) {
                //Para capturar errores de sonido
            }
        }

        //Calcular puntos
        score = score + pendingPoints;
        updateScoreText(); //Actualizar los puntos

        //Cambiar la imagen y las silabas
        roundCount++;
        // nextLevel sets roundCount to 1, so the fourth correct answer raises it to 5 and ends the
        // level.
        if (roundCount < 5) {
            startRound();
        } else if (roundCount == 5) {
            nextLevel();
        }
    }

    /**
     * Makes the view visible and animates alpha from 0 to 1 over 1.5 s, then reverses once back to
     * 0. The word therefore shows for about 3 s, matching the timer tick, and ends transparent but
     * still VISIBLE until hideChoices runs.
     */
    private void fadeIn(TextView textView){
        textView.setVisibility(View.VISIBLE);
        fadeAnimator=ObjectAnimator.ofFloat(textView,"alpha", 0f, 1f).setDuration(1500);
        fadeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        fadeAnimator.setRepeatCount(1);
        fadeAnimator.start();
    }

    /**
     * Plays the failure sounds and lowers the points this round can still earn, clamped at zero.
     * Starting from 4, four wrong taps leave 0 and further wrong taps keep it at 0. The running
     * score itself is never reduced here.
     */
    private void onWrongAnswer() {
        if (soundLoaded) {
            try {
                //sonido incorrecto del tambor
                soundPool.play(drumSoundId, 1, 1, 0, 0, 1);
                soundPool.play(nommSoundId, 1, 1, 0, 0, 1);
            } catch (Exception ignored) {
            }
        }
        pendingPoints--;
        if (pendingPoints < 0) {
            pendingPoints = 0;
        }
        updateScoreText();
    }

    /**
     * Starts a round: cancels the old timer, resets the round's value to 4, reshuffles the words
     * and the fade order, then shows the target and restarts the fade cycle. The image order is
     * not reshuffled here; nextLevel shuffles it once per level.
     */
    private void startRound() {
        if (cycleTimer != null) {
            cycleTimer.cancel();
            cycleTimer = null;
        }

        pendingPoints = 4;
        updateScoreText();
        shuffleWords();
        shuffleViews();
        startCycle();
    }

    /**
     * Shows choiceImageIds[roundCount - 1] as the target and starts the fade timer. For a
     * roundCount outside 1 to 4, the image and targetImageId keep their previous values.
     */
    private void startCycle(){
        //Imagen
        if(roundCount==1){
            targetImage.setImageResource(choiceImageIds[0]);
            targetImageId = choiceImageIds[0];
        }else if(roundCount==2){
            targetImage.setImageResource(choiceImageIds[1]);
            targetImageId = choiceImageIds[1];
        }else if(roundCount==3){
            targetImage.setImageResource(choiceImageIds[2]);
            targetImageId = choiceImageIds[2];
        }else if(roundCount==4){
            targetImage.setImageResource(choiceImageIds[3]);
            targetImageId = choiceImageIds[3];
        }
        //Texto
        cycleTimer=new CountDownTimer(30000, 3000) {
            int tickCount = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (tickCount > 4) tickCount = 0;
                if (tickCount == 1) fadeIn(shuffledViews[0]);
                if (tickCount == 2) fadeIn(shuffledViews[1]);
                if (tickCount == 3) fadeIn(shuffledViews[2]);
                if (tickCount == 4) fadeIn(shuffledViews[3]);
                tickCount++;
            }
            @Override
            public void onFinish() {
                // cycleTimer still refers to this timer when onFinish runs, so this restarts the
                // same object; a cancel stops the loop because onFinish is then not called.
                cycleTimer.start();
            }
        }.start();
    }

    //Oculta la barra de botones
    private void hideSystemUi() {
        // Below API 30, the legacy flags on the root view hide the status and navigation bars in
        // sticky immersive mode. From API 30, the window insets controller hides both bar types
        // and lets a swipe show them briefly. Both branches also hide the action bar when one
        // exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) { // Android 10 o menor
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else { // Android 11 o mayor
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }


    /**
     * Shows the total as "puntos N" and the round's remaining value as "+N"; it is called after
     * each change to score or pendingPoints.
     */
    public void updateScoreText(){
        scoreText.setText("puntos "+score);
        pointsText.setText("+"+pendingPoints);
    }

    /**
     * Overwrites words and wordImageIds with the four pairs for level exerciseIndex, matched by
     * index; any value outside 1 to 10 leaves the arrays unchanged. onSilabaClick hard-codes the
     * same pairs, so a word changed here must be changed there too, or its answer will not match.
     */
    public void loadLevelData(){
        if(exerciseIndex==1){
            words[0]="llave";
            words[1]="billete";
            words[2]="pollito";
            words[3]="anillo";

            wordImageIds[0]=R.drawable.ic_llave;
            wordImageIds[1]=R.drawable.ic_billete;
            wordImageIds[2]=R.drawable.ic_pollito;
            wordImageIds[3]=R.drawable.ic_anillo;
        } else if(exerciseIndex==2){
            words[0]="lluvia";
            words[1]="silla";
            words[2]="toalla";
            words[3]="botella";

            wordImageIds[0]=R.drawable.ic_lluvia;
            wordImageIds[1]=R.drawable.ic_silla;
            wordImageIds[2]=R.drawable.ic_toalla;
            wordImageIds[3]=R.drawable.ic_botella;
        } else if (exerciseIndex == 3) {
            words[0] = "llama";
            words[1] = "bollo";
            words[2] = "abuela";
            words[3] = "ballena";

            wordImageIds[0] = R.drawable.ic_llama;
            wordImageIds[1] = R.drawable.ic_bollo;
            wordImageIds[2] = R.drawable.ic_abuela;
            wordImageIds[3] = R.drawable.ic_ballena;
        }else if(exerciseIndex==4){
            words[0] = "llave";
            words[1] = "lluvia";
            words[2] = "búho";
            words[3] = "chupete";

            wordImageIds[0] = R.drawable.ic_llave;
            wordImageIds[1] = R.drawable.ic_lluvia;
            wordImageIds[2] = R.drawable.ic_buho;
            wordImageIds[3] = R.drawable.ic_chupete;
        } else if(exerciseIndex==5){
            words[0] = "billete";
            words[1] = "silla";
            words[2] = "dedo";
            words[3] = "hielo";

            wordImageIds[0] = R.drawable.ic_billete;
            wordImageIds[1] = R.drawable.ic_silla;
            wordImageIds[2] = R.drawable.ic_dedo;
            wordImageIds[3] = R.drawable.ic_hielo;
        } else if (exerciseIndex == 6) {
            words[0] = "pollito";
            words[1] = "toalla";
            words[2] = "hueso";
            words[3] = "maleta";

            wordImageIds[0] = R.drawable.ic_pollito;
            wordImageIds[1] = R.drawable.ic_toalla;
            wordImageIds[2] = R.drawable.ic_hueso;
            wordImageIds[3] = R.drawable.ic_maleta;
        } else if(exerciseIndex==7){
            words[0] = "anillo";
            words[1] = "botella";
            words[2] = "mochila";
            words[3] = "hada";

            wordImageIds[0] = R.drawable.ic_anillo;
            wordImageIds[1] = R.drawable.ic_botella;
            wordImageIds[2] = R.drawable.ic_mochila;
            wordImageIds[3] = R.drawable.ic_hada;
        } else if(exerciseIndex==8){
            words[0] = "llama";
            words[1] = "anillo";
            words[2] = "moto";
            words[3] = "teléfono";

            wordImageIds[0] = R.drawable.ic_llama;
            wordImageIds[1] = R.drawable.ic_anillo;
            wordImageIds[2] = R.drawable.ic_moto;
            wordImageIds[3] = R.drawable.ic_telefono;
        } else if(exerciseIndex==9){
            words[0] = "bollo";
            words[1] = "billete";
            words[2] = "mono";
            words[3] = "vaso";

            wordImageIds[0] = R.drawable.ic_bollo;
            wordImageIds[1] = R.drawable.ic_billete;
            wordImageIds[2] = R.drawable.ic_mono;
            wordImageIds[3] = R.drawable.ic_vaso;
        } else if(exerciseIndex==10){
            words[0] = "lluvia";
            words[1] = "silla";
            words[2] = "ballena";
            words[3] = "tomate";

            wordImageIds[0] = R.drawable.ic_lluvia;
            wordImageIds[1] = R.drawable.ic_silla;
            wordImageIds[2] = R.drawable.ic_ballena;
            wordImageIds[3] = R.drawable.ic_tomate;
        }
    }

    /**
     * Sets the order in which the level's four drawables become targets. Each returned entry is
     * used as an index into the four-entry wordImageIds, so it must lie in 0 to 3.
     */
    public void shuffleImages(){
        shuffler = new RandomPermutation();
        imageOrder = RandomPermutation.shuffleInts(imageOrder);
        choiceImageIds[0] = wordImageIds[imageOrder[0]];
        choiceImageIds[1] = wordImageIds[imageOrder[1]];
        choiceImageIds[2] = wordImageIds[imageOrder[2]];
        choiceImageIds[3] = wordImageIds[imageOrder[3]];
    }

    /**
     * Allocates the four-entry arrays with level-1 content and the orders 0..3 that the first
     * shuffles start from. syllableViews and shuffledViews store the view references, so this must
     * run after findViewById in onCreate.
     */
    public void initArrays() {
        words = new String[4];
        words[0] = "llave";
        words[1] = "billete";
        words[2] = "pollito";
        words[3] = "anillo";

        shownWords = new String[4];
        shownWords[0] = "llave";
        shownWords[1] = "billete";
        shownWords[2] = "pollito";
        shownWords[3] = "anillo";

        wordImageIds = new int[4];
        wordImageIds[0] = R.drawable.ic_llave;
        wordImageIds[1] = R.drawable.ic_billete;
        wordImageIds[2] = R.drawable.ic_pollito;
        wordImageIds[3] = R.drawable.ic_anillo;

        choiceImageIds = new int[4];
        choiceImageIds[0] = R.drawable.ic_llave;
        choiceImageIds[1] = R.drawable.ic_billete;
        choiceImageIds[2] = R.drawable.ic_pollito;
        choiceImageIds[3] = R.drawable.ic_anillo;

        textOrder = new int[4];
        textOrder[0] = 0;
        textOrder[1] = 1;
        textOrder[2] = 2;
        textOrder[3] = 3;

        imageOrder = new int[4];
        imageOrder[0] = 0;
        imageOrder[1] = 1;
        imageOrder[2] = 2;
        imageOrder[3] = 3;

        viewOrder = new int[4];
        viewOrder[0] = 0;
        viewOrder[1] = 1;
        viewOrder[2] = 2;
        viewOrder[3] = 3;

        syllableViews = new TextView[4];
        syllableViews[0] = firstChoice;
        syllableViews[1] = secondChoice;
        syllableViews[2] = thirdChoice;
        syllableViews[3] = fourthChoice;

        shuffledViews = new TextView[4];
        shuffledViews[0] = firstChoice;
        shuffledViews[1] = secondChoice;
        shuffledViews[2] = thirdChoice;
        shuffledViews[3] = fourthChoice;
    }

    /**
     * Moves to the next level, wrapping from 10 back to 1, resets the round and the points, and
     * starts round 1. The order of calls matters: loadLevelData must fill wordImageIds and words
     * before shuffleImages and startRound read them.
     */
    public void nextLevel() {
        if (cycleTimer != null) {
            cycleTimer.cancel();
            cycleTimer = null;
        }
        exerciseIndex++;
        if (exerciseIndex > 10) {
            exerciseIndex = 1;
        }

        pendingPoints = 4;
        updateScoreText();
        roundCount = 1;
        hideChoices();
        loadLevelData();
        shuffleImages();
        startRound();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.television_lla);

        rootLayout = (ViewGroup) findViewById(R.id.television_lla);

        soundLoaded=false;

        //Referencias views
        targetImage=(ImageView) findViewById(R.id.imageViewImagenObjetivo);
        firstChoice =(TextView) findViewById(R.id.tv1);
        secondChoice =(TextView) findViewById(R.id.tv2);
        thirdChoice =(TextView) findViewById(R.id.tv3);
        fourthChoice =(TextView) findViewById(R.id.tv4);
        pointsText=(TextView) findViewById(R.id.textViewPuntosSumar);
        scoreText=(TextView)findViewById(R.id.textViewPuntos);

        // The counters start at zero; play begins only when onResume calls nextLevel.
        pendingPoints = 0;
        score = 0;
        exerciseIndex = 0;
        roundCount = 0;
        selectedView = null; targetImageId = 0;

        // Must follow the findViewById calls, because initArrays stores the view references.
        initArrays();
        applyFonts(); //Cargar fuente de letras
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //Cuando la app va al fondo se libera sonido y se cancela el timer
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing both fields lets the null checks in onResume and elsewhere skip a second
        // cancel, and lets initSounds build a new pool.
        if(cycleTimer!=null){
            cycleTimer.cancel();
            cycleTimer=null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }


    //Al entrar se vuelve a crear el sonido
    //Ademas se inicia el nivel desde cero y el timer que crea las palabras
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before initSounds, so no sound plays until the new pool reports a load.
        soundLoaded=false;
        initSounds();
        if (cycleTimer != null) {
            cycleTimer.cancel();
            cycleTimer = null;
        }
        hideSystemUi();
        selectedView = null;
        // Reset to 0 so that nextLevel's increment lands on level 1; score is not reset, so it
        // keeps adding up across resumes.
        exerciseIndex = 0;
        nextLevel();
    }

    /**
     * Handles a tap on a word view. The tap counts as correct only when the tapped text is the
     * word paired with the current target drawable for this level. A mismatch costs a point
     * through onWrongAnswer, and when exerciseIndex is outside 1 to 10 the tap is ignored without
     * penalty.
     */
    public void onSilabaClick(View v) {
        if (v == null) {
            return;
        }

        // The cast throws ClassCastException for any view that is not a TextView.
        selectedView = (TextView) v;
        if(exerciseIndex==1){
            // Example: with target ic_billete, tapping the view that reads "billete" satisfies the
            // second clause, while tapping "llave" satisfies none and falls through to
            // onWrongAnswer.
            if(targetImageId == R.drawable.ic_llave&&selectedView.getText().toString().equals("llave")||
                    targetImageId == R.drawable.ic_billete&&selectedView.getText().toString().equals("billete")||
                    targetImageId == R.drawable.ic_pollito&&selectedView.getText().toString().equals("pollito")||
                    targetImageId == R.drawable.ic_anillo&&selectedView.getText().toString().equals("anillo")){
                onCorrectAnswer();
                return;
            }
        } else if (exerciseIndex == 2) {
            if(targetImageId == R.drawable.ic_lluvia&&selectedView.getText().toString().equals("lluvia")||
            targetImageId == R.drawable.ic_silla&&selectedView.getText().toString().equals("silla")||
            targetImageId == R.drawable.ic_toalla&&selectedView.getText().toString().equals("toalla")||
            targetImageId == R.drawable.ic_botella&&selectedView.getText().toString().equals("botella")){
                onCorrectAnswer();
                return;
            }
        } else if (exerciseIndex == 3) {
            if(targetImageId == R.drawable.ic_llama&&selectedView.getText().toString().equals("llama")||
            targetImageId == R.drawable.ic_bollo&&selectedView.getText().toString().equals("bollo")||
            targetImageId == R.drawable.ic_abuela&&selectedView.getText().toString().equals("abuela")||
            targetImageId == R.drawable.ic_ballena&&selectedView.getText().toString().equals("ballena")){
                onCorrectAnswer();
                return;
            }
        }else if (exerciseIndex == 4) {
            if(targetImageId == R.drawable.ic_llave&&selectedView.getText().toString().equals("llave")||
                    targetImageId == R.drawable.ic_lluvia&&selectedView.getText().toString().equals("lluvia")||
                    targetImageId == R.drawable.ic_buho&&selectedView.getText().toString().equals("búho")||
                    targetImageId == R.drawable.ic_chupete&&selectedView.getText().toString().equals("chupete")){
                onCorrectAnswer();
                return;
            }
        } else if (exerciseIndex == 5) {
            if(targetImageId == R.drawable.ic_billete&&selectedView.getText().toString().equals("billete")||
                    targetImageId == R.drawable.ic_silla&&selectedView.getText().toString().equals("silla")||
                    targetImageId == R.drawable.ic_dedo&&selectedView.getText().toString().equals("dedo")||
                    targetImageId == R.drawable.ic_hielo&&selectedView.getText().toString().equals("hielo")){
                onCorrectAnswer();
                return;
            }
        } else if (exerciseIndex == 6) {
            if(targetImageId == R.drawable.ic_pollito&&selectedView.getText().toString().equals("pollito")||
                    targetImageId == R.drawable.ic_toalla&&selectedView.getText().toString().equals("toalla")||
                    targetImageId == R.drawable.ic_hueso&&selectedView.getText().toString().equals("hueso")||
                    targetImageId == R.drawable.ic_maleta&&selectedView.getText().toString().equals("maleta")){
                onCorrectAnswer();
                return;
            }
        } else if (exerciseIndex == 7) {
            if(targetImageId == R.drawable.ic_anillo&&selectedView.getText().toString().equals("anillo")||
                    targetImageId == R.drawable.ic_botella&&selectedView.getText().toString().equals("botella")||
                    targetImageId == R.drawable.ic_mochila&&selectedView.getText().toString().equals("mochila")||
                    targetImageId == R.drawable.ic_hada&&selectedView.getText().toString().equals("hada")){
                onCorrectAnswer();
                return;
            }
        } else if (exerciseIndex == 8) {
            if(targetImageId == R.drawable.ic_llama&&selectedView.getText().toString().equals("llama")||
                    targetImageId == R.drawable.ic_anillo&&selectedView.getText().toString().equals("anillo")||
                    targetImageId == R.drawable.ic_moto&&selectedView.getText().toString().equals("moto")||
                    targetImageId == R.drawable.ic_telefono&&selectedView.getText().toString().equals("teléfono")){
                onCorrectAnswer();
                return;
            }
        } else if (exerciseIndex == 9) {
            if(targetImageId == R.drawable.ic_bollo&&selectedView.getText().toString().equals("bollo")||
                    targetImageId == R.drawable.ic_billete&&selectedView.getText().toString().equals("billete")||
                    targetImageId == R.drawable.ic_mono&&selectedView.getText().toString().equals("mono")||
                    targetImageId == R.drawable.ic_vaso&&selectedView.getText().toString().equals("vaso")){
                onCorrectAnswer();
                return;
            }
        } else if (exerciseIndex == 10) {
            if(targetImageId == R.drawable.ic_lluvia&&selectedView.getText().toString().equals("lluvia")||
                    targetImageId == R.drawable.ic_silla&&selectedView.getText().toString().equals("silla")||
                    targetImageId == R.drawable.ic_ballena&&selectedView.getText().toString().equals("ballena")||
                    targetImageId == R.drawable.ic_tomate&&selectedView.getText().toString().equals("tomate")){
                onCorrectAnswer();
                return;
            }
        } else {
            // Level 0, before nextLevel has run, ends here with no scoring.
            return;
        }

        onWrongAnswer();
    }

    /**
     * The 160 in the message equals 10 levels times 4 rounds times at most 4 points per round, the
     * top score for one pass through all the levels.
     */
    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "¡Atención plena! En las pantallas aparecerán y desaparecerán unas palabras. ¡Pulsa sobre la que corresponde a la imagen mostrada! ¡Consigue al menos 160 puntos! ", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens LlaEntradaActivity and finishes this activity, so Back does not return to the game.
     */
    public void onbtnVolverClick(View v){
        startActivity(new Intent(TelevisionLla.this,LlaEntradaActivity.class));
        finish();
    }
}
