/*
 * Runs a reading race in which the player taps the picture that matches the word shown under their
 * car; each correct tap jumps that car left by a fixed share of the track, while a rival car
 * creeps left on a 20 ms timer. onResume loads the sounds, resets the state through borrarPalabras
 * and starts level 1 through modoA. Each level method sets nivel, reshuffles the word order, loads
 * five words with their pictures and hands off to modoC, which resets the cars and starts the race
 * timer in recordSegundos. When a car reaches the left edge, the tiles are disabled and a second
 * timer either advances through siguienteNivel after a win or replays the level through
 * repetirNivel after a loss. onPause stops both timers and releases the SoundPool, so every resume
 * restarts at level 1 with zero wins.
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

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

/**
 * The timers are created from lifecycle and timer callbacks, so their ticks and the click handlers
 * all read and write these shared fields on the main thread.
 */
public class CarreraBa extends AppCompatActivity {

    /**
     * t drives the race with 20 ms ticks, and t2 times the pause after a race ends; each is set to
     * null whenever it is cancelled.
     */
    CountDownTimer t, t2;

    ImageView cocheUno, cocheDos, trofeo;

    TextView texto, puntos;
    ImageView seleccion, cuadro1, cuadro2, cuadro3, cuadro4, cuadro5;
    /**
     * Working X coordinates are read back from the car views just before each move, so the 0.8f
     * seeded by borrarPalabras is overwritten before it is used.
     */
    float posicionCocheUno, posicionCocheDos;
    /**
     * Starting X for both cars, 80% of anchoPista, restored by modoC at the start of every race.
     */
    float cocheUnoX, cocheDosX;
    /**
     * velocidad is the rival's move in pixels per 20 ms tick and is set to 0 when a race ends;
     * velocidadG keeps the base value, anchoPista / 1000, so that modoC can restore it.
     */
    float velocidad, velocidadG;
    /**
     * Track width in pixels; every start position, speed and jump is a fraction of it, so a race
     * takes the same number of ticks and answers on any screen.
     */
    float anchoPista, anchoPantalla;

    /**
     * contador is the index (0 to 4) of the word being asked in palabrasAleatorias; nivel is 1 to
     * 10 during play and 0 just before modoA in onResume; contadorGanadas counts wins since the
     * last reset.
     */
    int contador, nivel, contadorGanadas;

    private SoundPool miSoundPool;
    /**
     * Sample ids returned by SoundPool.load and passed to play; the two samples loaded first keep
     * no id.
     */
    private int correct, wrong, yeah;
    private int defeat;
    /**
     * Set by the load listener; every play call guarded by it is skipped until a load has
     * completed.
     */
    boolean soundReady;

    String palabraCorrecta;
    /**
     * palabras holds the current level's words in picture order, so palabras[i] names the picture
     * on tile i+1; palabrasAleatorias is a five-slot array that modoC refills in shuffled order
     * and that is read at contador.
     */
    String[] palabras, palabrasAleatorias;

    int[] fotos;

    /**
     * Permutation of 0..4 that modoC uses to map each asked position to a word index; each level
     * method reshuffles the previous permutation.
     */
    int[] aleatorio;

    // --------- Revisión en Play Store ----------
    private ReviewInfo reviewInfo;
    /**
     * Created in onCreate and reused by mostrarFlujoReview, so the review can only be launched
     * after onCreate.
     */
    ReviewManager reviewManager;
    /**
     * True once a launched review flow completes; together with adListo, it decides whether the
     * back button leaves at once.
     */
    boolean revisionHecha = false;

    /**
     * Copy of SharedFlag.getEnabled(), refreshed in onResume and when the back button launches the
     * review.
     */
    boolean adListo = false;

    /**
     * Root view of the layout, which takes the system UI flags below API 30.
     */
    private ViewGroup layoutPadre;

    /**
     * Needs texto and puntos already bound, which is why onCreate calls it last.
     */
    private void cargarFuentes() {
        FontManager.applyTextViewFont(this, texto);
        FontManager.applyTextViewFont(this, puntos);
    }

    /**
     * Builds a fresh SoundPool for up to six overlapping streams and starts loading six samples;
     * loading is asynchronous, so onResume sets soundReady to false before this and the listener
     * flips it later.
     */
    private void cargarSonidos() {
        AudioAttributes audioAtt = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        miSoundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAtt)
                .build();

        SoundPool.OnLoadCompleteListener listener = new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Any finished load sets the flag, whatever its sampleId or status.
                soundReady = true;
            }
        };
        miSoundPool.setOnLoadCompleteListener(listener);

        miSoundPool.load(this, R.raw.nomm2, 1);
        miSoundPool.load(this, R.raw.simm2, 1);
        correct = miSoundPool.load(this, R.raw.platogrande, 1);
        wrong = miSoundPool.load(this, R.raw.tamborpequeno, 1);
        yeah = miSoundPool.load(this, R.raw.aplauso, 1);
        defeat = miSoundPool.load(this, R.raw.derrota, 1);
    }

    /**
     * Resets the game to its starting data: no wins, the first word, base speed from the track
     * width, the identity order 0..4, and level 1's words and pictures. It must run after onCreate
     * has set anchoPista and before modoA, which shuffles aleatorio and writes into
     * palabrasAleatorias.
     */
    private void borrarPalabras() {

        posicionCocheUno = 0.8f;
        posicionCocheDos = 0.8f;

        contadorGanadas = 0;

        puntos.setText("victorias: " + contadorGanadas);

        contador = 0;

        // For a 1000 px track, both speeds come out at 1 px per tick.
        velocidad = velocidadG = anchoPista / 1000;

        aleatorio = new int[]{0, 1, 2, 3, 4};

        palabras = new String[]{"b\u00FAho", "beb\u00E9", "nube", "bola", "bolo"};
        palabrasAleatorias = new String[]{"b\u00FAho", "beb\u00E9", "nube", "bola", "bolo"};

        palabraCorrecta = "b\u00FAho";

        fotos = new int[]{R.drawable.ic_buho, R.drawable.ic_bebe, R.drawable.ic_nube,
            R.drawable.ic_pelota_tenis, R.drawable.ic_bolo};

    }

    /**
     * Completion callback of requestReviewFlow; it keeps the ReviewInfo only on success, so
     * reviewInfo stays null if the request failed or has not finished.
     */
    private void obtenerResultadoRevision(Task<ReviewInfo> task) {

        try {

            if (task.isSuccessful()) {

                reviewInfo = task.getResult();

            }

        } catch (Exception e) {}

    }

    /**
     * Completion callback of launchReviewFlow; it marks the review as done whatever the task's
     * outcome, which lets the next back tap leave.
     */
    private void finalizarRevision(Task<Void> task) {

        try {

            revisionHecha = true;

        } catch (Exception e) {}

    }

    /**
     * Win sequence: plays the applause if sounds are ready and starts a 7000 ms timer whose finish
     * calls siguienteNivel, so the trophy stays on screen for that wait.
     */
    private void timerTercerEvento() {

        if (soundReady) miSoundPool.play(yeah, 1, 1, 0, 0, 1); // música de aplausos

        if (t2 != null) t2 = null;

        t2 = new CountDownTimer(7000, 1000) {
            int s = 0;

            @Override
            public void onTick(long l) {

                s = s + 1;

            }

            @Override
            public void onFinish() {

                s = 0;

                if (t2 != null) t2.cancel();

                t2 = null;

                // siguienteNivel ends in modoC, which hides the trophy, resets the cars and starts
                // a new race timer.
                siguienteNivel();

            }
        };

        t2.start();

    }

    /**
     * Loss sequence: plays the defeat sound and starts a 6000 ms timer with one-second ticks. The
     * level is replayed from onTick when s reaches 5, before the countdown runs out, and the timer
     * is then cancelled so onFinish does not run.
     */
    private void timerCuartoEvento() {

        miSoundPool.play(defeat, 1, 1, 0, 0, 1); // música de derrota

        if (t2 != null) t2 = null;

        t2 = new CountDownTimer(6000, 1000) {
            int s = 0;

            @Override
            public void onTick(long l) {

                s = s + 1;

                if (s == 5) {

                    // repetirNivel reshuffles the same level's words and starts a fresh race
                    // through modoC.
                    repetirNivel();

                    if (t2 != null) t2.cancel();

                    t2 = null;

                }

            }

            @Override
            public void onFinish() {

                s = 0;

                if (t2 != null) t2.cancel();

                t2 = null;

            }
        };

        t2.start();

    }

    /**
     * Race loop: a 10000 ms CountDownTimer ticking every 20 ms, about 50 updates a second, whose
     * onFinish restarts it so the race keeps going until a finish check cancels it. Each tick
     * moves the rival left by velocidad and then tests both finish conditions. Example: with
     * anchoPista 1000, the rival starts at 800 and moves 1 px per tick, reaching 0 after 800
     * ticks, about 16 s; because start and speed both scale with anchoPista, that time is the same
     * on every screen.
     */
    private void recordSegundos() {

        if (t != null) t = null;

        t = new CountDownTimer(10000, 20) {

            @Override
            public void onTick(long l2) {


                // ------------------------ EL MALO --------------------------------------------

                posicionCocheDos = cocheDos.getX();

                posicionCocheDos = posicionCocheDos - velocidad;

                cocheDos.setX(posicionCocheDos);

                // --------------------  EL MALO LLEGA A LA META ----------------------------------------

                if (cocheDos.getX() <= 0 && cocheDos.getX() < cocheUno.getX()) // <---- el rojo tiene que tener menor posición que el amarillo
                {

                    // Stopping the rival and disabling the tiles first means no further tap can
                    // move the player's car during the defeat pause.
                    velocidad = 0;
                    desactivarF();

                    if (t != null) t.cancel();
                    t = null;

                    // la palabra desaparece y se repite el nivel
                    texto.setVisibility(View.INVISIBLE);
                    timerCuartoEvento();

                }

                // ----------------------------------- EL BUENO --------------------------------------------

                if (cocheUno.getX() <= 20 && cocheUno.getX() < cocheDos.getX())
                {

                    // This test and the loss test cannot both pass in one tick, since one needs
                    // the rival ahead and the other the player ahead. Example: with anchoPista
                    // 1000, the player starts at 800 and each correct tap moves 160, so after four
                    // taps the car sits at 160, and only the fifth tap, to about 0, gets under the
                    // 20 px mark.
                    velocidad = 0;
                    desactivarF();

                    if (t != null) t.cancel();
                    t = null;
                    // la palabra desaparece y se muestra el trofeo
                    texto.setVisibility(View.INVISIBLE);
                    trofeo.setVisibility(View.VISIBLE);
                    // contadorGanadas is reset only by borrarPalabras, so wins add up across
                    // levels until the next resume.
                    contadorGanadas = contadorGanadas + 1;

                    puntos.setText("victorias: " + contadorGanadas);
                    timerTercerEvento(); // tras 7 seg de espera se pasa al siguiente nivel

                }

            }

            @Override
            public void onFinish() {

                // Restarting here keeps the race open-ended; only the finish branches end it, by
                // cancelling t.
                t.start(); // el tiempo acaba se vuelve a iniciar

            }
        };
        t.start();

    }

    /**
     * Level 1: the word list here must match the nivel 1 check in onIVClick tile by tile, and the
     * same holds for every level method below.
     */
    private void modoA() {

        nivel = 1;

        aleatorio = RandomPermutation.shuffleInts(aleatorio);

        palabras = new String[]{"b\u00FAho", "beb\u00E9", "nube", "bola", "bolo"};

        fotos = new int[]{R.drawable.ic_buho, R.drawable.ic_bebe, R.drawable.ic_nube,
            R.drawable.ic_pelota_tenis, R.drawable.ic_bolo};

        modoC();


    }

    /**
     * Level 10, the last in the cycle; siguienteNivel goes from here back to modoA.
     */
    private void modoPF() {

        nivel = 10;

        aleatorio = RandomPermutation.shuffleInts(aleatorio);

        palabras = new String[]{"lobo", "labio", "hola", "sof\u00E1", "pavo"};

        fotos = new int[]{R.drawable.ic_lobo, R.drawable.ic_labio, R.drawable.ic_hola,
            R.drawable.ic_sofa, R.drawable.ic_pavo};

        modoC();

    }

    /**
     * Level 2, reached from level 1.
     */
    private void modoB() {

        nivel = 2;
        aleatorio = RandomPermutation.shuffleInts(aleatorio);

        palabras = new String[]{"sube", "bota", "lobo", "labio", "bebida"};

        fotos = new int[]{R.drawable.ic_sube, R.drawable.ic_bota, R.drawable.ic_lobo,
            R.drawable.ic_labio, R.drawable.ic_bebida};

        modoC();

    }

    /**
     * Starts a race for the loaded level. It fills palabrasAleatorias with palabras taken in
     * aleatorio order, so the asked words come shuffled while the pictures stay on fixed tiles.
     * Example: if aleatorio is {3,0,4,1,2} on level 1, the first word asked is "bola", the picture
     * on tile 4. It then puts both cars and the word back at the start, re-enables the tiles and
     * restores the speed that the last finish set to 0.
     */
    private void modoC() {
        // ------- la palabra cambia, los coches vuelven a estar al inicio de la linea de salida ------
        palabrasAleatorias[0] = palabras[aleatorio[0]];
        palabrasAleatorias[1] = palabras[aleatorio[1]];
        palabrasAleatorias[2] = palabras[aleatorio[2]];
        palabrasAleatorias[3] = palabras[aleatorio[3]];
        palabrasAleatorias[4] = palabras[aleatorio[4]];
        contador = 0;

        cocheUno.setX(cocheUnoX);
        cocheDos.setX(cocheDosX);
        texto.setX(cocheUnoX); // re posición justo debajo del coche.


        activarF();

        // la velocidad queda a cero al terminar cada carrera
        velocidad = velocidadG;

        texto.setVisibility(View.VISIBLE);
        trofeo.setVisibility(View.INVISIBLE);

        // contador was just reset to 0, so the first shuffled word is asked.
        palabraCorrecta = palabrasAleatorias[contador];

        texto.setText(palabraCorrecta);

        cuadro1.setImageResource(fotos[0]);
        cuadro2.setImageResource(fotos[1]);
        cuadro3.setImageResource(fotos[2]);
        cuadro4.setImageResource(fotos[3]);
        cuadro5.setImageResource(fotos[4]);

        // Every path that reaches here has already cancelled the previous race timer: the finish
        // branches, or onPause before onResume.
        recordSegundos();

    }

    /**
     * Level 8.
     */
    private void modoMandanga() {

        nivel = 8;

        aleatorio = RandomPermutation.shuffleInts(aleatorio);

        palabras = new String[]{"nube", "bota", "hielo", "ave", "olivo"};

        fotos = new int[]{R.drawable.ic_nube, R.drawable.ic_bota, R.drawable.ic_hielo,
            R.drawable.ic_ave, R.drawable.ic_olivo};

        modoC();

    }

    /**
     * Level 9.
     */
    private void modoD() {

        nivel = 9;

        aleatorio = RandomPermutation.shuffleInts(aleatorio);

        palabras = new String[]{"bebida", "abuela", "olivo", "dado", "sopa"};

        fotos = new int[]{R.drawable.ic_bebida, R.drawable.ic_abuela, R.drawable.ic_olivo,
            R.drawable.ic_dado, R.drawable.ic_sopa};

        modoC();

    }

    /**
     * Level 5.
     */
    private void modoF() {

        nivel = 5;

        aleatorio = RandomPermutation.shuffleInts(aleatorio);

        palabras = new String[]{"sabio", "b\u00FAho", "hada", "seta", "nido"};

        fotos = new int[]{R.drawable.ic_sabio, R.drawable.ic_buho, R.drawable.ic_hada,
            R.drawable.ic_seta, R.drawable.ic_nido};

        modoC();

    }

    /**
     * Level 3.
     */
    private void modoE() {

        nivel = 3;

        aleatorio = RandomPermutation.shuffleInts(aleatorio);

        palabras = new String[]{"abuela", "batido", "tubo", "bate", "beso"};

        fotos = new int[]{R.drawable.ic_abuela, R.drawable.ic_batido, R.drawable.ic_tubo,
            R.drawable.ic_bate, R.drawable.ic_beso};

        modoC();

    }

    /**
     * Level 4.
     */
    private void modoEE() {

        nivel = 4;

        aleatorio = RandomPermutation.shuffleInts(aleatorio);

        palabras = new String[]{"boda", "bote", "sabio", "abeto", "sube"};

        fotos = new int[]{R.drawable.ic_boda, R.drawable.ic_bote, R.drawable.ic_sabio,
            R.drawable.ic_abeto, R.drawable.ic_sube};

        modoC();

    }

    /**
     * Level 6.
     */
    private void modoG() {

        nivel = 6;

        aleatorio = RandomPermutation.shuffleInts(aleatorio);

        palabras = new String[]{"beb\u00E9", "nube", "helado", "pato", "lata"};

        fotos = new int[]{R.drawable.ic_bebe, R.drawable.ic_nube, R.drawable.ic_helado_2,
            R.drawable.ic_pato, R.drawable.ic_lata};

        modoC();

    }

    /**
     * Level 7.
     */
    private void modoG1() {

        nivel = 7;

        aleatorio = RandomPermutation.shuffleInts(aleatorio);

        palabras = new String[]{"bola", "bolo", "pavo", "nave", "avioneta"};

        fotos = new int[]{R.drawable.ic_pelota_tenis, R.drawable.ic_bolo, R.drawable.ic_pavo,
            R.drawable.ic_nave_noche, R.drawable.ic_avioneta};

        modoC();

    }

    // se vuelve a jugar el nivel actual
    private void repetirNivel() {

        // A nivel outside 1..10, such as the 0 set in onResume, matches no branch and starts
        // nothing.
        if (nivel == 1) {
            modoA();
        } else if (nivel == 2) {
            modoB();
        } else if (nivel == 3) {
            modoE();
        } else if (nivel == 4) {
            modoEE();
        } else if (nivel == 5) {
            modoF();
        } else if (nivel == 6) {
            modoG();
        } else if (nivel == 7) {
            modoG1();
        } else if (nivel == 8) {
            modoMandanga();
        } else if (nivel == 9) {
            modoD();
        } else if (nivel == 10) {
            modoPF();
        }

    }

    // se pasa al nivel siguiente; tras el ultimo se vuelve al primero
    private void siguienteNivel() {

        // The cycle follows the nivel that each method sets, not the letters in the method names:
        // modoE is 3, modoEE 4, modoF 5, modoG 6, modoG1 7, modoMandanga 8, modoD 9 and modoPF 10.
        if (nivel == 1) {
            modoB();
        } else if (nivel == 2) {
            modoE();
        } else if (nivel == 3) {
            modoEE();
        } else if (nivel == 4) {
            modoF();
        } else if (nivel == 5) {
            modoG();
        } else if (nivel == 6) {
            modoG1();
        } else if (nivel == 7) {
            modoMandanga();
        } else if (nivel == 8) {
            modoD();
        } else if (nivel == 9) {
            modoPF();
        } else if (nivel == 10) {
            modoA();
        }

    }

    /**
     * modoC calls this at the start of each race, undoing desactivarF.
     */
    private void activarF() {
        cuadro1.setClickable(true);
        cuadro2.setClickable(true);
        cuadro3.setClickable(true);
        cuadro4.setClickable(true);
        cuadro5.setClickable(true);
    }

    /**
     * Turns off clicks on the five tiles when a race ends, so onIVClick cannot move the player's
     * car during the win or loss pause.
     */
    private void desactivarF() {
        cuadro1.setClickable(false);
        cuadro2.setClickable(false);
        cuadro3.setClickable(false);
        cuadro4.setClickable(false);
        cuadro5.setClickable(false);
    }

    /**
     * Hides the status and navigation bars. Below API 30, it uses the legacy systemUiVisibility
     * flags on layoutPadre, with sticky immersive mode so swiped-in bars hide again. From API 30,
     * it uses WindowInsetsController, letting the content draw edge to edge and showing the bars
     * only briefly on a swipe.
     */
    private void ocultarBarrasSistema() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            layoutPadre.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * The result arrives later in obtenerResultadoRevision; until then reviewInfo is null.
     */
    public void iniciarFlujoReview() {

        reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(this::obtenerResultadoRevision);

    }

    /**
     * Launches the review with the stored reviewInfo and wraps any exception in a
     * RuntimeException; finalizarRevision runs when the flow completes.
     */
    public void mostrarFlujoReview() {

        try {

            // Any exception from launching the flow is passed on to the caller, which then takes
            // its leaving branch.
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(this::finalizarRevision);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Handler for taps on the five picture tiles. For the current nivel, it compares the tapped
     * tile with the shown word: tile n is right only when texto holds the word that the level's
     * modo method put at palabras[n-1], the same slot whose picture fotos[n-1] is on that tile. A
     * match calls correctoF; a miss plays the error sound if sounds are loaded. These lists repeat
     * the modo methods' arrays, so a word changed there must change here too.
     */
    public void onIVClick(View v) {

        if (v != null) {

            seleccion = (ImageView) v;

            if (nivel == 1)
            {
                if ((seleccion == cuadro1 && texto.getText().toString().equals("b\u00FAho")) ||
                    (seleccion == cuadro2 && texto.getText().toString().equals("beb\u00E9")) ||
                    (seleccion == cuadro3 && texto.getText().toString().equals("nube")) ||
                    (seleccion == cuadro4 && texto.getText().toString().equals("bola")) ||
                    (seleccion == cuadro5 && texto.getText().toString().equals("bolo"))
                ) {
                    correctoF();
                } else if (soundReady) {
                    try {
                        miSoundPool.play(wrong, 1, 1, 0, 0, 1); // sonido de error
                    } catch (Exception e) {}
                }
            }


            if (nivel == 2)
            {
                if ((seleccion == cuadro1 && texto.getText().toString().equals("sube")) ||
                    (seleccion == cuadro2 && texto.getText().toString().equals("bota")) ||
                    (seleccion == cuadro3 && texto.getText().toString().equals("lobo")) ||
                    (seleccion == cuadro4 && texto.getText().toString().equals("labio")) ||
                    (seleccion == cuadro5 && texto.getText().toString().equals("bebida"))
                ) {

                    correctoF();

                } else if (soundReady) {
                    try {
                        miSoundPool.play(wrong, 1, 1, 0, 0, 1); // sonido de error
                    } catch (Exception e) {}
                }
            }


            if (nivel == 3)
            {
                if ((seleccion == cuadro1 && texto.getText().toString().equals("abuela")) ||
                    (seleccion == cuadro2 && texto.getText().toString().equals("batido")) ||
                    (seleccion == cuadro3 && texto.getText().toString().equals("tubo")) ||
                    (seleccion == cuadro4 && texto.getText().toString().equals("bate")) ||
                    (seleccion == cuadro5 && texto.getText().toString().equals("beso"))
                ) {
                    correctoF();
                } else if (soundReady) {
                    try {
                        miSoundPool.play(wrong, 1, 1, 0, 0, 1); // sonido de error
                    } catch (Exception e) {}
                }
            }

            if (nivel == 4)
            {
                if ((seleccion == cuadro1 && texto.getText().toString().equals("boda")) ||
                    (seleccion == cuadro2 && texto.getText().toString().equals("bote")) ||
                    (seleccion == cuadro3 && texto.getText().toString().equals("sabio")) ||
                    (seleccion == cuadro4 && texto.getText().toString().equals("abeto")) ||
                    (seleccion == cuadro5 && texto.getText().toString().equals("sube"))
                ) {
                    correctoF();
                } else if (soundReady) {
                    try {
                        miSoundPool.play(wrong, 1, 1, 0, 0, 1); // sonido de error
                    } catch (Exception e) {}
                }
            }

            if (nivel == 5)
            {
                if ((seleccion == cuadro1 && texto.getText().toString().equals("sabio")) ||
                    (seleccion == cuadro2 && texto.getText().toString().equals("b\u00FAho")) ||
                    (seleccion == cuadro3 && texto.getText().toString().equals("hada")) ||
                    (seleccion == cuadro4 && texto.getText().toString().equals("seta")) ||
                    (seleccion == cuadro5 && texto.getText().toString().equals("nido"))
                ) {
                    correctoF();
                } else if (soundReady) {
                    try {
                        miSoundPool.play(wrong, 1, 1, 0, 0, 1); // sonido de error
                    } catch (Exception e) {}
                }
            }

            if (nivel == 6)
            {
                if ((seleccion == cuadro1 && texto.getText().toString().equals("beb\u00E9")) ||
                    (seleccion == cuadro2 && texto.getText().toString().equals("nube")) ||
                    (seleccion == cuadro3 && texto.getText().toString().equals("helado")) ||
                    (seleccion == cuadro4 && texto.getText().toString().equals("pato")) ||
                    (seleccion == cuadro5 && texto.getText().toString().equals("lata"))
                ) {
                    correctoF();
                } else if (soundReady) {
                    try {
                        miSoundPool.play(wrong, 1, 1, 0, 0, 1); // sonido de error
                    } catch (Exception e) {}
                }
            }

            if (nivel == 7)
            {
                if ((seleccion == cuadro1 && texto.getText().toString().equals("bola")) ||
                    (seleccion == cuadro2 && texto.getText().toString().equals("bolo")) ||
                    (seleccion == cuadro3 && texto.getText().toString().equals("pavo")) ||
                    (seleccion == cuadro4 && texto.getText().toString().equals("nave")) ||
                    (seleccion == cuadro5 && texto.getText().toString().equals("avioneta"))
                ) {
                    correctoF();
                } else if (soundReady) {
                    try {
                        miSoundPool.play(wrong, 1, 1, 0, 0, 1); // sonido de error
                    } catch (Exception e) {}
                }
            }

            if (nivel == 8)
            {
                if ((seleccion == cuadro1 && texto.getText().toString().equals("nube")) ||
                    (seleccion == cuadro2 && texto.getText().toString().equals("bota")) ||
                    (seleccion == cuadro3 && texto.getText().toString().equals("hielo")) ||
                    (seleccion == cuadro4 && texto.getText().toString().equals("ave")) ||
                    (seleccion == cuadro5 && texto.getText().toString().equals("olivo"))
                ) {
                    correctoF();
                } else if (soundReady) {
                    try {
                        miSoundPool.play(wrong, 1, 1, 0, 0, 1); // sonido de error
                    } catch (Exception e) {}
                }
            }

            if (nivel == 9)
            {
                if ((seleccion == cuadro1 && texto.getText().toString().equals("bebida")) ||
                    (seleccion == cuadro2 && texto.getText().toString().equals("abuela")) ||
                    (seleccion == cuadro3 && texto.getText().toString().equals("olivo")) ||
                    (seleccion == cuadro4 && texto.getText().toString().equals("dado")) ||
                    (seleccion == cuadro5 && texto.getText().toString().equals("sopa"))
                ) {
                    correctoF();
                } else if (soundReady) {
                    try {
                        miSoundPool.play(wrong, 1, 1, 0, 0, 1); // sonido de error
                    } catch (Exception e) {}
                }
            }

            if (nivel == 10)
            {
                if ((seleccion == cuadro1 && texto.getText().toString().equals("lobo")) ||
                    (seleccion == cuadro2 && texto.getText().toString().equals("labio")) ||
                    (seleccion == cuadro3 && texto.getText().toString().equals("hola")) ||
                    (seleccion == cuadro4 && texto.getText().toString().equals("sof\u00E1")) ||
                    (seleccion == cuadro5 && texto.getText().toString().equals("pavo"))
                ) {
                    correctoF();
                } else if (soundReady) {
                    try {
                        miSoundPool.play(wrong, 1, 1, 0, 0, 1); // sonido de error
                    } catch (Exception e) {}
                }
            }

        }

    }

    /**
     * Rewards a right tap: plays the sound, advances to the next shuffled word and moves the
     * player's car and the word 16% of the track left together. Example: on a 1000 px track, the
     * car goes 800, 640, 480, 320, 160 and then about 0, which passes the 20 px win test on the
     * next race tick.
     */
    private void correctoF() {

        if (soundReady) {
            try {
                miSoundPool.play(correct, 1, 1, 0, 0, 1);
            } catch (Exception e) {}
        }

        contador = contador + 1;

        // On the fifth right answer contador would be 5, past the end of palabrasAleatorias;
        // wrapping to 0 shows the first word again while the race tick decides the win.
        if (contador == 5) contador = 0;

        palabraCorrecta = palabrasAleatorias[contador];

        texto.setText(palabraCorrecta);

        posicionCocheUno = cocheUno.getX();

        cocheUno.setX(posicionCocheUno - anchoPista * 0.16f);

        // The word label takes the same X so it stays under the car.
        texto.setX(posicionCocheUno - anchoPista * 0.16f);

    }

    /**
     * Binds the views and sizes the track; the race itself starts in onResume, which always
     * follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carrera_ba);
        this.layoutPadre = (ViewGroup) this.findViewById(R.id.carrera_ba);

        soundReady = false;

        cocheUno = (ImageView) findViewById(R.id.ivCocheUno);
        cocheDos = (ImageView) findViewById(R.id.ivCocheDos);

        cuadro1 = (ImageView) findViewById(R.id.iv1);
        cuadro2 = (ImageView) findViewById(R.id.iv2);
        cuadro3 = (ImageView) findViewById(R.id.iv3);
        cuadro4 = (ImageView) findViewById(R.id.iv4);
        cuadro5 = (ImageView) findViewById(R.id.iv5);
        trofeo = (ImageView) findViewById(R.id.ivTrofeo);


        texto = (TextView) findViewById(R.id.tvPalabraObjetivo);
        puntos = (TextView) findViewById(R.id.textViewPuntos);

        // -------------  tener el ancho de cada dispositivo ------------------------------------------------

        anchoPantalla = getResources().getDisplayMetrics().widthPixels;

        NavBarHelper navBarHelper = new NavBarHelper(this);
        // The track width adds NavBarHelper's navigation bar size to the display width, and both
        // cars start at 80% of that width.
        anchoPista = anchoPantalla + navBarHelper.navBarSize.x;
        cocheUnoX = anchoPista * 0.8f;

        cocheDosX = anchoPista * 0.8f;


        seleccion = null;

        t = null;
        t2 = null;

        // The review request starts here, once per activity, so reviewInfo can be ready by the
        // time the back button is pressed.
        iniciarFlujoReview();

        cargarFuentes();


    }

    /**
     * Stops both timers and frees the SoundPool so nothing keeps ticking or playing while the
     * activity is away; onResume rebuilds everything, so the current race is abandoned.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (t != null) {
            t.cancel();
            t = null;
        }

        if (t2 != null) {
            t2.cancel();
            t2 = null;
        }

        // With the pool released and nulled, cargarSonidos must run before any play call, which
        // onResume does before modoA.
        miSoundPool.release();
        miSoundPool = null;
    }

    /**
     * Restarts the whole game each time the screen comes to the front: sounds reload, the state is
     * reset and level 1 begins. The order matters: borrarPalabras must create aleatorio and
     * palabrasAleatorias before modoA shuffles and fills them, and cargarSonidos must rebuild the
     * pool before the race can play a sound.
     */
    @Override
    protected void onResume() {
        super.onResume();

        soundReady = false;

        ocultarBarrasSistema();

        nivel = 0; // cuando haya vuelto de pausa se juega desde modoA

        if (t != null) t = null;

        if (t2 != null) t2 = null;

        cargarSonidos();

        borrarPalabras();

        modoA(); // llama a un método que baraja las palabras

        revisionHecha = false;

        // Refreshed here so the back button sees the current shared flag.
        adListo = SharedFlag.getEnabled();

    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(this,"Pulsa sobre la imagen que corresponde con la palabra que est\u00E1 sobre tu coche, el amarillo, y vence al coche rojo. Tienes que conseguir m\u00E1s de diez victorias.", Toast.LENGTH_LONG).show();
    }

    /**
     * Back button. On API 26 and above, it leaves for BaEntradaActivity only once a review has
     * completed or adListo is true. Otherwise it enables SharedFlag, refreshes adListo and tries
     * to show the review, so a later tap leaves once either flag is set. If showing the review
     * throws, the method calls itself, and that second pass leaves only if SharedFlag.getEnabled()
     * has now returned true.
     */
    public void onbtnVolverClick(View v) {

        Intent intentVolver;

        // SDK_INT > 25 means API 26 or higher.
        if (Build.VERSION.SDK_INT > 25) {

            if (revisionHecha == true || adListo == true) {

                intentVolver = new Intent(this, BaEntradaActivity.class);
                startActivity(intentVolver);
                finish();

            } else {

                SharedFlag.enable();
                adListo = SharedFlag.getEnabled();

                try {

                    mostrarFlujoReview();

                } catch (Exception e) {
                    this.onbtnVolverClick(v);
                }

            }

        } else {

            // en versiones inferiores a 26, se opta por un intent normal sin tener en cuenta el tema de la review.
            intentVolver = new Intent(this, BaEntradaActivity.class);
            startActivity(intentVolver);
            finish();

        }

    }

}
