/*
 * Runs a fill-in-the-missing-word game in which each round shows a picture, a sentence with a gap
 * and four word options, one of which completes it. A round loader sets the sentence, picture and
 * options with the right word first, then showOptions places them in shuffled cells and
 * enableOptions makes them tappable. onTVClick passes the tapped text to checkAnswer, which either
 * takes away a round point or, on a match, shows the full sentence, adds the round points to the
 * score and starts a 3.5 second timer whose finish calls loadRound. The level field chains the
 * twenty loaders into a loop, since each loader stores the key of the round that follows it.
 * onPause releases the SoundPool, and onResume rebuilds it and restarts from the bicycle round
 * with the score at zero.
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

public class FraseCla extends AppCompatActivity {

    /**
     * level is the key loadRound reads to choose the next round, not the number of the round on
     * screen: the bicycle round stores 1, so the clinic round comes next. roundPoints starts each
     * round at 5 and drops by one per wrong tap, down to 0. score is the running total of
     * roundPoints added on each correct answer. optionOrder maps each of the four cells to an
     * index into options.
     */
    int level, roundPoints, score,optionOrder[];
    private ViewGroup rootLayout;
    TextView clickedView, targetText, scoreText, roundScoreText;
    TextView option00, option01, option10, option11;
    ImageView targetImage;
    /**
     * Every loader puts the correct word at index 0 of options, and checkAnswer relies on that;
     * the order on screen comes only from optionOrder. tappedWord is the text of the last tapped
     * cell, and sentence is the full sentence shown once the answer is found.
     */
    String options[],tappedWord, sentence;
    CountDownTimer countdownTimer;

    private SoundPool soundPool;
    private int correctSound, wrongSound, yesSound, noSound;
    /**
     * Gates both play methods; the load listener sets it to true, and onResume sets it back to
     * false before the pool is rebuilt.
     */
    boolean soundsLoaded;

    /**
     * Called at the end of each round loader, because startCountdown turns all four cells off
     * after a correct answer.
     */
    private void enableOptions() { //pone clicable todos los TV de las opciones
        option00.setClickable(true);
        option01.setClickable(true);
        option10.setClickable(true);
        option11.setClickable(true);
    }

    private void updateScores() { //actualiza las puntuaciones en las vistas
        scoreText.setText(" puntos: "+score);
        roundScoreText.setText(" puntos ronda: "+roundPoints);
    }

    private void showOptions() { //coloca los textos de las opciones aleatoriamente en la posición correspondiente
        // The returned array is read as indices into options for option00, option01, option10 and
        // option11 in that order, so its first four entries must each lie in 0..3. For example, a
        // result starting {2, 0, 3, 1} puts options[2] in option00 and the correct word,
        // options[0], in option01.
        optionOrder = RandomPermutation.shuffleStrings(options);

        option00.setText(options[optionOrder[0]]);
        option01.setText(options[optionOrder[1]]);
        option10.setText(options[optionOrder[2]]);
        option11.setText(options[optionOrder[3]]);
    }

    /**
     * Gives the shared font to every text view the game writes to: the four options, the sentence
     * and both score labels.
     */
    private void applyFonts(){
        FontManager.applyTextViewFont(this, option00);
        FontManager.applyTextViewFont(this, option01);
        FontManager.applyTextViewFont(this, option10);
        FontManager.applyTextViewFont(this, option11);
        FontManager.applyTextViewFont(this, targetText);
        FontManager.applyTextViewFont(this, scoreText);
        FontManager.applyTextViewFont(this, roundScoreText);
    }

    /**
     * Compares the tapped text with options[0], so the result does not depend on which cell was
     * tapped. A match plays the success sounds, swaps the gapped sentence for the full one and
     * hands over to startCountdown. A miss plays the failure sounds and costs one round point,
     * never going below zero: starting from 5, a sixth wrong tap leaves it at 0 rather than -1.
     * After a miss the cells stay clickable, so the player can try again.
     */
    private void checkAnswer() {
        if (tappedWord.equals(options[0])) {
            playCorrectSound();
            targetText.setText(sentence);
            startCountdown();
        }
        else {
            playWrongSound();
            roundPoints--;
            if (roundPoints < 0){
                roundPoints = 0;
            }
            updateScores();
        }
    }

    /**
     * Builds a four-stream pool for short interface effects and queues the four clips. load
     * returns a sample id at once, but a clip can only play after the load-complete callback has
     * fired. Called from onResume whenever onPause has released the pool.
     */
    private void loadSounds() {
        // SoundPool con tamaño de flujo explícito (4 sonidos simultáneos)
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(attrs)
                .build();
        // Marca los sonidos como cargados al completarse una carga
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            // Runs once per finished sample; the first one to finish, whatever its status, opens
            // the soundsLoaded gate.
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundsLoaded = true;
            }
        });
        correctSound = soundPool.load(this, R.raw.flutter, 1);
        wrongSound = soundPool.load(this, R.raw.tamborpequeno, 1);
        yesSound = soundPool.load(this, R.raw.simm2, 1);
        noSound = soundPool.load(this, R.raw.nomm2, 1);
    }

    /**
     * Picks the next round from the key the current round's loader left in level, so the rounds
     * follow a fixed ring of twenty: key 1 loads the clinic round, key 2 the crater round, and so
     * on up to key 20, which loads the bicycle round, and that round sets level back to 1. A value
     * outside 1 to 20 loads nothing and leaves the finished round on screen.
     */
    private void loadRound(){
        if(level == 1){ //clave cl
            loadClinicaRound();
        }
        else if(level == 2){
            loadCraterRound();
        }
        else if(level==3){
            loadClavoRound();
        }
        else if(level == 4){
            loadEscribirRound();
        }
        else if(level == 5){
            loadCrestaRound();
        }
        else if(level == 6){
            loadTricicloRound();
        }
        else if(level == 7){
            loadCruzRound();
        }
        else if(level == 8){
            loadReclutaRound();
        }
        else if(level == 9){
            loadMicrofonoRound();
        }
        else if(level == 10){
            loadBrujaRound();
        }
        else if(level == 11){
            loadTablaRound();
        }
        else if(level == 12){
            loadBromaRound();
        }
        else if(level == 13){
            loadCableRound();
        }
        else if(level == 14){
            loadAbrigoRound();
        }
        else if(level == 15){
            loadBibliotecaRound();
        }
        else if(level == 16){
            loadHombreRound();
        }
        else if(level == 17){
            loadBloquesRound();
        }
        else if(level == 18){
            loadBrazoRound();
        }
        else if(level == 19){
            loadBlusaRound();
        }
        else if(level == 20){
            loadBicicletaRound();
        }
    }

    /**
     * Each loader runs the same steps in this order: store the key of the next round in level,
     * reset the round to 5 points and show it, set the full and the gapped sentence, set the
     * picture, build options with the answer first, then shuffle the cells and make them clickable
     * again.
     */
    private void loadMicrofonoRound(){
        level = 10;
        roundPoints = 5;
        updateScores();
        sentence = "Ese micrófono no suena";
        targetText.setText("Ese ...... no suena");
        targetImage.setImageResource(R.drawable.ic_microfono);
        options = new String[]{"micrófono", "corto", "croar","circo"};
        showOptions();
        enableOptions();
    }

    private void loadBrujaRound(){
        level = 11;
        roundPoints = 5;
        updateScores();
        sentence = "Esa bruja vuela en su escoba";
        targetText.setText("Esa ...... vuela en su escoba");
        targetImage.setImageResource(R.drawable.ic_bruja);
        options = new String[]{"bruja", "burbuja", "bruma","burlar"};
        showOptions();
        enableOptions();
    }

    private void loadTablaRound(){
        level = 12;
        roundPoints = 5;
        updateScores();
        sentence = "Coge tu tabla que hay muchas olas";
        targetText.setText("Coge tu ...... que hay muchas olas");
        targetImage.setImageResource(R.drawable.ic_tabla);
        options = new String[]{"tabla", "balde", "amable","bulto"};
        showOptions();
        enableOptions();
    }

    private void loadBromaRound(){
        level = 13;
        roundPoints = 5;
        updateScores();
        sentence = " Abrí el regalo y era una broma";
        targetText.setText(" Abrí el regalo y era una ...... ");
        targetImage.setImageResource(R.drawable.ic_broma);
        options = new String[]{"broma", "labor", "crudo","clavo"};
        showOptions();
        enableOptions();
    }

    private void loadCableRound(){
        level = 14;
        roundPoints = 5;
        updateScores();
        sentence = "Conecta el ordenador con este cable";
        targetText.setText("Conecta el ordenador con este ...... ");
        targetImage.setImageResource(R.drawable.ic_cable);
        options = new String[]{"cable", "cascabel", "amable","blusa"};
        showOptions();
        enableOptions();
    }

    private void loadAbrigoRound(){
        level = 15;
        roundPoints = 5;
        updateScores();
        sentence = "Ponte el abrigo para estar calentito";
        targetText.setText("Ponte el ...... para estar calentito");
        targetImage.setImageResource(R.drawable.ic_abrigo);
        options = new String[]{"abrigo", "escribir", "crema","cerca"};
        showOptions();
        enableOptions();
    }

    private void loadBibliotecaRound(){
        level = 16;
        roundPoints = 5;
        updateScores();
        sentence = "Voy a la biblioteca a por libros";
        targetText.setText("Voy a la ...... a por libros");
        targetImage.setImageResource(R.drawable.ic_biblioteca);
        options = new String[]{"biblioteca", "hábil", "silbar","brazo"};
        showOptions();
        enableOptions();
    }

    private void loadHombreRound(){
        level = 17;
        roundPoints = 5;
        updateScores();
        sentence = "Aquel hombre va corriendo a la oficina";
        targetText.setText("Aquel ...... va corriendo a la oficina");
        targetImage.setImageResource(R.drawable.ic_hombre);
        options = new String[]{"hombre", "haber", "crema","celda"};
        showOptions();
        enableOptions();
    }

    private void loadBloquesRound(){
        level = 18;
        roundPoints = 5;
        updateScores();
        sentence = "Hicimos un castillo con los bloques";
        targetText.setText("Hicimos un castillo con los ......");
        targetImage.setImageResource(R.drawable.ic_bloques);
        options = new String[]{"bloques", "árbol", "cráter","cresta"};
        showOptions();
        enableOptions();
    }

    private void loadBrazoRound(){
        level = 19;
        roundPoints = 5;
        updateScores();
        sentence = "Me duele el brazo izquierdo";
        targetText.setText("Me duele el ...... izquierdo");
        targetImage.setImageResource(R.drawable.ic_brazo);
        options = new String[]{"brazo", "barco", "cebra","cabra"};
        showOptions();
        enableOptions();
    }

    /**
     * Reached from the bicycle round; storing 2 makes the crater round follow.
     */
    private void loadClinicaRound(){
        level = 2;
        roundPoints = 5;
        updateScores();
        sentence = "Me han curado en esta clínica";
        targetText.setText("Me han curado en esta ......");
        targetImage.setImageResource(R.drawable.ic_clinica);
        options = new String[]{"clínica", "triciclo", "cráter","cresta"};
        showOptions();
        enableOptions();
    }

    private void loadBlusaRound(){
        level = 20;
        roundPoints = 5;
        updateScores();
        sentence = "Me voy a poner la blusa nueva";
        targetText.setText("Me voy a poner la ...... nueva");
        targetImage.setImageResource(R.drawable.ic_blusa);
        options = new String[]{"blusa", "bulto", "escribir","recluta"};
        showOptions();
        enableOptions();
    }


    private void loadCraterRound(){
        level = 3;
        roundPoints = 5;
        updateScores();
        sentence = "En la luna hay muchos cráteres";
        targetText.setText("En la luna hay muchos ......");
        targetImage.setImageResource(R.drawable.ic_crater);
        options = new String[]{"cráteres", "escribir", "micrófono","cruz"};
        showOptions();
        enableOptions();
    }

    private void loadClavoRound(){
        level = 4;
        roundPoints = 5;
        updateScores();
        sentence = "Uso un clavo para unir las maderas";
        targetText.setText("Uso un ...... para unir las maderas");
        targetImage.setImageResource(R.drawable.ic_clavo);
        options = new String[]{"clavo", "calvo", "tabla","cebra"};
        showOptions();
        enableOptions();
    }

    private void loadEscribirRound(){
        level = 5;
        roundPoints = 5;
        updateScores();
        sentence = "Me gusta mucho escribir";
        targetText.setText("Me gusta mucho ......");
        targetImage.setImageResource(R.drawable.ic_escribir);
        options = new String[]{"escribir", "circo", "crío","circuito"};
        showOptions();
        enableOptions();
    }
    private void loadCrestaRound(){
        level = 6;
        roundPoints = 5;
        updateScores();
        sentence = "Ese pollo tiene una cresta enorme";
        targetText.setText("Ese pollo tiene una ...... enorme");
        targetImage.setImageResource(R.drawable.ic_cresta);
        options = new String[]{"cresta", "cerdo", "creer","hacer"};
        showOptions();
        enableOptions();
    }

    private void loadTricicloRound(){
        level = 7;
        roundPoints = 5;
        updateScores();
        sentence = "La niña monta en triciclo";
        targetText.setText("La niña monta en ......");
        targetImage.setImageResource(R.drawable.ic_triciclo);
        options = new String[]{"triciclo", "caracol", "cloaca","escolta"};
        showOptions();
        enableOptions();
    }

    private void loadCruzRound(){
        level = 8;
        roundPoints = 5;
        updateScores();
        sentence = "La Cruz Roja ayuda a muchas personas";
        targetText.setText("La ...... Roja ayuda a muchas personas");
        targetImage.setImageResource(R.drawable.ic_cruz);
        // equals is case-sensitive, but the cell shows this same string, so tapping it still
        // matches options[0].
        options = new String[]{"Cruz", "curtido", "crudo","cresta"};
        showOptions();
        enableOptions();
    }

    private void loadReclutaRound(){
        level = 9;
        roundPoints = 5;
        updateScores();
        sentence = "Ese recluta es muy novato";
        targetText.setText("Ese ...... es muy novato");
        targetImage.setImageResource(R.drawable.ic_recluta);
        options = new String[]{"recluta", "cultura", "bicicleta","clavo"};
        showOptions();
        enableOptions();
    }

    private void startCountdown(){ //cuando ya se ha encontrado la palabra, muestra la frase entera durante 3,5 segundos, y despues la siguiente ronda
        // Adds whatever is left of the round's points, from 5 with no misses down to 0. Twenty
        // rounds at 5 points each give the 100 points the help message asks for.
        score+=roundPoints;
        updateScores();
        // Cells are turned off during the pause, so taps before the next round re-enables them do
        // not reach onTVClick and cannot add the same round twice.
        option00.setClickable(false);
        option01.setClickable(false);
        option10.setClickable(false);
        option11.setClickable(false);

        if (countdownTimer != null) {
            countdownTimer = null; // por si estaba activo de una ronda anterior
        }
        // Only onFinish does any work; the 500 ms ticks are ignored.
        countdownTimer = new CountDownTimer(3500, 500) { //variable global para poder cancelarlo en onPause y onResume
            @Override
            public void onTick(long millisUntilDone) {
            }
            @Override
            public void onFinish(){
                // The next round loads first. By the time onFinish runs the timer has already run
                // out, so cancel has nothing left to stop, and clearing the reference means
                // onPause and onResume find no timer to cancel.
                loadRound();
                //cancel timer
                if(countdownTimer != null){
                    countdownTimer.cancel();
                }

                if(countdownTimer != null){
                    countdownTimer = null;
                }
            }
        };
        countdownTimer.start();
    }

    private void hideSystemUi(){
        // Below API 30 (Build.VERSION_CODES.R), immersive flags are set on the root view. From API
        // 30 on, the window's insets controller hides the status and navigation bars instead, and
        // a swipe shows them briefly. Both branches hide the action bar.
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        else{
            // Lets the content lay out across the areas the hidden system bars would take.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars()|WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    private void playCorrectSound(){
        // Returns without sound until a sample has loaded. The catch swallows the
        // NullPointerException raised when soundPool is null, so the answer check goes on without
        // sound.
        if (soundsLoaded) {
            try {
                // The effect plays at full volume with the "sí" voice at half volume, using two
                // of the four streams.
                soundPool.play(correctSound, 1, // Volumen izquierdo (de 0.0 a 1.0)
                        1, // Volumen derecho(de 0.0 a 1.0)
                        0, // Prioridad (0 es la más baja)
                        0, // bucle (0 no, -1 infinito)
                        1); // velocidad de reproducción
                soundPool.play(yesSound, 0.5f, // Volumen izquierdo (de 0.0 a 1.0)
                        0.5f, // Volumen derecho(de 0.0 a 1.0)
                        0, // Prioridad (0 es la más baja)
                        0, // bucle (0 no, -1 infinito)
                        1); // velocidad de reproducción
            }
            catch (NullPointerException e) {
            }
        }
    }

    private void playWrongSound(){
        // Uses the same gate and null handling as playCorrectSound.
        if (soundsLoaded) {
            try {
                // Same pairing for a miss: the drum at full volume, the "no" voice at half volume.
                soundPool.play(wrongSound, 1, // Volumen izquierdo (de 0.0 a 1.0)
                        1, // Volumen derecho(de 0.0 a 1.0)
                        0, // Prioridad (0 es la más baja)
                        0, // bucle (0 no, -1 infinito)
                        1); // velocidad de reproducción

                soundPool.play(noSound, 0.5f, // Volumen izquierdo (de 0.0 a 1.0)
                        0.5f, // Volumen derecho(de 0.0 a 1.0)
                        0, // Prioridad (0 es la más baja)
                        0, // bucle (0 no, -1 infinito)
                        1); // velocidad de reproducción
            }
            catch (NullPointerException e) {
            }
        }
    }

    /**
     * The first round, loaded by onResume. It sets level to 1, so loadRound moves to the clinic
     * round after it, and the blusa round's key 20 leads back here.
     */
    public void loadBicicletaRound(){
        level = 1;
        roundPoints = 5;
        updateScores();
        sentence = "Quiero montar en bicicleta";
        targetText.setText("Quiero montar en ......");
        targetImage.setImageResource(R.drawable.ic_bicicleta);
        options = new String[]{"bicicleta", "clavo", "clínica","recluta"};
        showOptions();
        enableOptions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frase_cla);

        // Kept for hideSystemUi, which sets the immersive flags on this view below API 30.
        rootLayout = findViewById(R.id.frase_cla);

        soundsLoaded = false;

        targetImage = findViewById(R.id.imageViewTarget);
        option00 = findViewById(R.id.tv_0_0);
        option01 = findViewById(R.id.tv_0_1);
        option10 = findViewById(R.id.tv_1_0);
        option11 = findViewById(R.id.tv_1_1);
        targetText = findViewById(R.id.tv_target);
        scoreText = findViewById(R.id.textViewPuntos);
        roundScoreText = findViewById(R.id.textViewPuntosRonda);
        clickedView = null;
        score = 0;
        roundPoints = 0;
        level = 0;
        tappedWord = "";
        sentence = "";
        countdownTimer = null;

        // Initial values only: onResume always calls loadBicicletaRound, whose showOptions
        // replaces both before any option is shown.
        options = new String[]{"bicicleta", "clavo", "clínica","recluta"};
        optionOrder = new int[]{1, 2, 3,4};
        applyFonts();
    }
    /**
     * Cancels any pending round change so it cannot fire while the activity is hidden, then
     * releases the pool; onResume builds a new one because it finds soundPool null.
     */
    protected void onPause() {
        super.onPause();
        // Si hay un temporizador activo, cancelar y limpiar el temporizador
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Liberar el SoundPool (esto también libera todos los sonidos cargados)
        soundPool.release();

        // Dejar la referencia a nulo
        soundPool = null;
    }

    /**
     * Each resume restarts the game: the sound gate closes, the pool is rebuilt if it was
     * released, any leftover timer is cancelled, the score returns to 0 and the bicycle round
     * loads. Progress is therefore not kept across a pause.
     */
    protected void onResume() {
        super.onResume();

        // Restablecer la bandera de contenido reproducible
        soundsLoaded = false;
        // Oculta la interfaz del sistema
        hideSystemUi();
        // Si el SoundPool fue liberado anteriormente, volver a cargarlo
        if (soundPool == null) {
            loadSounds();
        }
        // Si existe un temporizador previo, asegurarse de cancelarlo y anularlo
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // Establece el número de puntos para la ronda actual
        roundPoints = 5;
        score=0;
        updateScores();
        roundScoreText.setText("puntos ronda: " + roundPoints);
        // Loading the first round also resets roundPoints to 5 and rewrites both score labels.
        loadBicicletaRound();

    }

    public void onTVClick(View view) { //ya una vez que se ha clickado en alguna palabra se ejecuta esto
        if(view != null){
            // The cast assumes this handler only receives TextViews; a null view is ignored.
            clickedView = (TextView)view;
            tappedWord = clickedView.getText().toString();
            checkAnswer();
        }
    }

    public void onbtnHelpClick(View view){
        Toast toast = Toast.makeText(this,"Pulsa sobre la palabra que falta en la frase. ¡Intenta conseguir 100 puntos!",Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Opens ClaEntradaActivity and finishes this one, so the game is not kept on the back stack;
     * onPause still runs and releases the pool.
     */
    public void onbtnVolverClick(View view){
        Intent nextIntent = new Intent(this, ClaEntradaActivity.class);
        startActivity(nextIntent);
        finish();
    }
}
