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

/**
 * Syllable game: a picture, a 3x3 grid of syllable tiles and a target line. Clicking the syllables
 * of the pictured word fills its slots. Completing the word adds one point and, after a 2 s cymbal
 * pause, loads the next of ten words. The tenth word leads back to the first.
 */
public class SilabasGla extends AppCompatActivity {

    // Declaración de variables
    private ViewGroup rootLayout;


    // VISTAS PRINCIPALES
    ImageView pictureView;
    /**
     * Grid names read as row then column, so tile12 is row 1, column 2 and shows tileTexts[5] (3 ×
     * 1 + 2).
     */
    TextView tile00, tile01, tile02, tile10, tile11, tile12, tile20, tile21, tile22, targetText, pointsText;   // Vistas (textos) de las silabas
    /**
     * Set by onTVClick before every checkAnswer call, which recolours this view green on a hit or
     * black on a miss.
     */
    TextView selectedView; // vista de silaba clickada para manejar el texto del target si es correcta
    int score;                // Puntuación
    int level;     // Nivel

    // Silabas que se muestran en las tiles
    String tileTexts[];

    // Silaba elegida por el usuario
    String selectedText;

    // Huecos de la palabra destino que se van rellenando con las silabas clickadas
    String answerSlots[];

    // Palabra destino con las silabas clickadas
    String builtText;

    // Palabra a conseguir
    String targetWord;

    // Array para guardar las silabas de la palabra destino
    String targetSyllables[];

    // Array para guardar 9 silabas diferentes (incluye silabas de targetSyllables)
    String syllablePool[];

    // Array barajado para que las silabas se pongan siempre en un orden diferente
    int[] order;

    // Audio - RELACIONADO CON SONIDOS DE SILABAS CORRECTAS E INCORRECTAS
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load are only valid for the pool that issued them, so
     * loadSounds reassigns every one of them whenever it builds a new pool.
     */
    private int soundGle, soundSi, soundA, soundGim, soundGre, soundPra, soundPez, soundGlo, soundTi, soundGlu, soundGri, soundFo, soundGru,
            soundBi, soundCi, soundCle, soundTa, soundPri, soundMa, soundVe, soundRa, soundPla, soundYa, soundBra, soundZo, soundCla, soundVo,
            soundI, soundFlutter, soundDrum, soundCymbal;
    /**
     * Set to true only by the load listener. While it is false, playSyllable, playSyllableWithDrum
     * and the cymbal tick play nothing.
     */
    boolean soundsReady;
    /**
     * Number of load-complete callbacks seen since the last reset.
     */
    int loadedCount;
    boolean matched; // Indica si se ha acertado
    /**
     * Non-null only while the post-word pause is pending; onPause and onResume cancel it through
     * this field.
     */
    CountDownTimer feedbackTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.silabas_cha);
        // hideSystemUi uses this view below API 30, and it runs from onResume, so it must be
        // assigned here in onCreate.
        rootLayout =  findViewById(R.id.silabas_cha);
        soundsReady = false;
        loadedCount = 0;

        // Referencias a todas las vistas que usamos
        pictureView = findViewById(R.id.imageViewTarget);
        tile00 = findViewById(R.id.tv_0_0);
        tile01 = findViewById(R.id.tv_0_1);
        tile02 = findViewById(R.id.tv_0_2);
        tile10 = findViewById(R.id.tv_1_0);
        tile11 = findViewById(R.id.tv_1_1);
        tile12 = findViewById(R.id.tv_1_2);
        tile20 = findViewById(R.id.tv_2_0);
        tile21 = findViewById(R.id.tv_2_1);
        tile22 = findViewById(R.id.tv_2_2);
        targetText = findViewById(R.id.tv_target);
        pointsText = findViewById(R.id.textViewPuntos);
        selectedView = null;
        score = 0;
        level = 0;
        selectedText = "";
        builtText = "";
        targetWord = "";
        // pointsText must already be found, which is why this comes after the findViewById calls.
        updateScore(); // Mostrar la puntuación inicial en pantalla
        matched = false;
        feedbackTimer = null;

        // Cargar sonidos - Creación de SoundPool y carga asíncrona.
        loadSounds(); // Creación de SoundPool y carga asíncrona de los sonidos

        // Inicializar arrays
        initArrays();

        // Se aplica la fuente a los TextView
        applyFonts();

        // The first word is loaded directly rather than through startLevel, because level is still
        // 0 here and startLevel has no branch for 0.
        loadIglesia(); // Carga el nivel 1 al iniciar la actividad

    }

    // Aplica la fuente a los TextView
    private void applyFonts() {
        FontManager.applyTextViewFont(this, tile00);
        FontManager.applyTextViewFont(this, tile01);
        FontManager.applyTextViewFont(this, tile02);
        FontManager.applyTextViewFont(this, tile10);
        FontManager.applyTextViewFont(this, tile11);
        FontManager.applyTextViewFont(this, tile12);
        FontManager.applyTextViewFont(this, tile20);
        FontManager.applyTextViewFont(this, tile21);
        FontManager.applyTextViewFont(this, tile22);
        FontManager.applyTextViewFont(this, pointsText);
        FontManager.applyTextViewFont(this, targetText);
    }

    // Se cargan los sonidos antes de jugar
    @Override
    protected void onResume() {  // ● Lo llama cuando la Activity pasa a primer plano y al principio cuando se lanza.
        super.onResume();

        // Cargar sonidos - Creación de SoundPool y carga asíncrona.
        soundsReady = false; // vuelve a libre el bloqueo
        loadedCount = 0; // resetea el contador de sonidos cargados
        // Runs on every return to the foreground, so the bars are hidden again each time the
        // activity comes back.
        hideSystemUi();
        // onPause leaves soundPool null, so coming back rebuilds the pool and all sample IDs.
        if (soundPool == null) {
            loadSounds(); // Creación de SoundPool y carga asíncrona de los sonidos
        }

        if (feedbackTimer != null) {
            feedbackTimer.cancel();
            feedbackTimer = null;
        }
    }

    @Override
    protected void onPause() {
        // ● Lo llama cuando otra Activity va a tapar esta; úsalo para release()
        //   de recursos que consuman CPU/GPU y pausar animaciones/procesos en curso.
        super.onPause();

        // ¡MUY IMPORTANTE! Cancela el feedbackTimer cada vez que se pausa la aplicación, si sigue vivo
        if (feedbackTimer != null) {
            feedbackTimer.cancel();
            feedbackTimer = null;
            startLevel();
        }

        // Libera el sonido para no consumir recursos
        soundPool.release();
        // Nulling the released pool is what makes onResume call loadSounds again.
        soundPool = null;
    }


    // -----------------------------------------------------------
    // Flujo principal de cada nivel
    // -----------------------------------------------------------

    //  LLAMADO DESDE onTVClick() CON LA SILABA SELECCIONADA
    private void checkAnswer() {
        // matched is a field, so without this reset a hit from an earlier click would suppress the
        // drum sound for a miss.
        matched = false;  // ¡MUY IMPORTANTE RESETEAR EL FLAG AQUÍ!

        // The loop does not stop at the first hit. Every position holding the clicked syllable is
        // filled, and the sound plays once per filled position.
        for (int i = 0; i < targetSyllables.length; i++) { // Comprueba cada posición de la palabra destino
            if (targetSyllables[i] == selectedText) {    // Si la silaba elegida encaja con alguna de targetSyllables
                matched = true;                         // marca la coincidencia
                // Slots are filled by position, not by click order. For tigre, clicking "gre"
                // first shows " ... gre", and then "ti" gives "tigre".
                answerSlots[i] = selectedText;         // complétala
                updateTargetText();                   // actualiza la palabra montada
                selectedView.setTextColor(0xf674d82d);      // El color del texto de la vista seleccionada cambia a verde
                playSyllable(selectedText);               // Sonido de la silaba elegida
            }
        }

        // Si la silaba seleccionada no ha encajado en ninguna posición
        if (!matched) {
            selectedView.setTextColor(0xFF000000);  // El color del texto de la vista seleccionada cambia a negro
            playSyllableWithDrum(selectedText);           // Sonido de la silaba elegida con batería
        }

        // Si ha habido coincidencia =true, la palabra montada desde checkAnswer() con las silaba seleccionada debe coincidir con targetWord
        if (builtText.equals(targetWord)) {
            // Reached only when every used slot holds its syllable and the unused ones are "". Any
            // remaining " ... " placeholder keeps builtText different from targetWord.
            score++;       // Incrementa puntuación
            updateScore(); // Actualizamos la puntuación en pantalla

            // Se quita el click en todas las tiles
            tile00.setClickable(false);
            // All nine tiles are disabled so clicks during the 2 s pause cannot score the same
            // word again.
            tile01.setClickable(false);
            tile02.setClickable(false);
            tile10.setClickable(false);
            tile11.setClickable(false);
            tile12.setClickable(false);
            tile20.setClickable(false);
            tile21.setClickable(false);
            tile22.setClickable(false);

            // Cuando se completa cada palabra destino
            feedbackTimer = new CountDownTimer(2000, 500) { // total_timer , tick_cada
                @Override
                public void onTick(long millisUntilFinished) {
                    // The guard skips the cymbal while samples are still loading.
                    if (soundsReady) soundPool.play(soundCymbal, 1, 1, 0, 0, 1);

                }

                // Al finalizar el tiempo, carga el nivel siguiente
                @Override
                public void onFinish() {
                    // startLevel reads level as set by the current word's loader and loads the
                    // word after it.
                    startLevel();

                    // Si el timer sigue vivo, cancelarlo
                    if (feedbackTimer != null) {
                        feedbackTimer.cancel();
                    }
                    // Asignar feedbackTimer a null para liberar memoria
                    if (feedbackTimer != null) {
                        // Clearing the field means later lifecycle calls find no timer to cancel.
                        feedbackTimer = null;
                    }
                }
            };
            feedbackTimer.start(); // ¡MUY IMPORTANTE!

        }
    }


    // Esta función solo la llama checkAnswer() para actualizar el texto del target si es correcta la silaba
    private void updateTargetText() {
        // Vaciar los huecos que no se usan en palabras de menos de 4 silabas, para que no se vea " ... "
        if (targetSyllables.length == 3) {
            // answerSlots always has 4 entries, so words of 2 to 4 syllables are supported. For 3
            // syllables slot 3 is blanked; for 2, the next branch blanks slots 2 and 3. A
            // 1-syllable word would keep " ... " in slots 1–3 and could never match targetWord.
            answerSlots[3] = "";
        }
        if (targetSyllables.length == 2) {
            answerSlots[2] = "";
            answerSlots[3] = "";
        }

        StringBuilder sb = new StringBuilder(); // Usar StringBuilder para concatenar de forma eficiente las silabas que ha elegido el usuario
        // Concatenates in slot order. For i-gle-si-a, after clicking "gle" and "a" the line shows
        // " ... gle ... a".
        for (int i = 0; i < answerSlots.length; i++) {
            sb.append(answerSlots[i]);     // Concatenación de las silabas montadas
        }
        // Each loader calls this with all slots still " ... ", so a 2-syllable word starts as "
        // ...  ... ".
        builtText = sb.toString();         // builtText representa las silabas que ha elegido el usuario
        targetText.setText(builtText);     // Actualizar el TextView con las silabas que ha elegido el usuario
    }

    // 3) Creación de SoundPool y carga asíncrona de los sonidos
    private void loadSounds() {
        // Sonification attributes: these are short interface sounds, not media playback.
        AudioAttributes atributos = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // 31 equals the number of samples loaded below.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(31)  // todos los sonidos del nivel se pueden escuchar a la vez
                .setAudioAttributes(atributos)
                .build();

        // Every callback counts toward readiness, whatever its status value. soundsReady is set
        // after the ninth callback, while later samples may still be loading.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Se marcan los sonidos como listos tras cargar 9
                if (++loadedCount >= 9) {
                    soundsReady = true;
                }
            }
        });

        // Cargamos sonidos
        soundI = soundPool.load(this, R.raw.iqq2, 1);
        soundGle = soundPool.load(this, R.raw.gleqqamp, 1);
        soundSi = soundPool.load(this, R.raw.simm2, 1);
        soundA = soundPool.load(this, R.raw.aqq2, 1);

        soundGim = soundPool.load(this, R.raw.gimqqamp, 1);
        soundGre = soundPool.load(this, R.raw.greqqamp, 1);
        soundPra = soundPool.load(this, R.raw.praqqamp, 1);
        soundPez = soundPool.load(this, R.raw.pezqqamp, 1);
        soundGlo = soundPool.load(this, R.raw.gloqqamp, 1);

        soundTi = soundPool.load(this, R.raw.tiqq3, 1);
        soundGlu = soundPool.load(this, R.raw.gluqqamp, 1);
        soundGri = soundPool.load(this, R.raw.griqqamp, 1);
        soundFo = soundPool.load(this, R.raw.foqq2, 1);
        soundGru = soundPool.load(this, R.raw.gruqqamp, 1);

        soundBi = soundPool.load(this, R.raw.bimm2, 1);
        soundCi = soundPool.load(this, R.raw.ciqqamp, 1);
        soundCle = soundPool.load(this, R.raw.cleqqamp, 1);
        soundTa = soundPool.load(this, R.raw.taqq2, 1);

        soundPri = soundPool.load(this, R.raw.priqqamp, 1);
        soundMa = soundPool.load(this, R.raw.maqq2, 1);
        soundVe = soundPool.load(this, R.raw.bemm2, 1);
        soundRa = soundPool.load(this, R.raw.araqqamp, 1);

        soundPla = soundPool.load(this, R.raw.plaqqamp, 1);
        soundYa = soundPool.load(this, R.raw.yaqqamp, 1);
        soundBra = soundPool.load(this, R.raw.braqqamp, 1);
        soundZo = soundPool.load(this, R.raw.zoqqamp, 1);

        soundCla = soundPool.load(this, R.raw.claqqamp, 1);
        soundVo = soundPool.load(this, R.raw.bomm2, 1);
        soundFlutter = soundPool.load(this, R.raw.flutter, 1);
        soundDrum = soundPool.load(this, R.raw.tamborpequeno, 1);
        soundCymbal = soundPool.load(this, R.raw.platogrande, 1);

    }

    // 4) Inicializar arrays
    private void initArrays() {
        // Must stay a permutation of 0–8. shuffleTiles reads syllablePool[order[i]] for i from 0
        // to 8, so a missing or repeated index would hide one syllable and duplicate another.
        order = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        // These starting values are replaced by loadIglesia in onCreate before any click can reach
        // checkAnswer.
        targetSyllables = new String[]{"no", "che"};
        answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        syllablePool = new String[]{"no", "che", "che", "che", "che", "che", "che", "che", "che"};
        tileTexts = new String[]{"no", "che", "che", "che", "che", "che", "che", "che", "che"};
    }

    // 5) Reactiva las tiles y carga el nivel siguiente
    private void startLevel() {
        // Al principio de cada nueva palabra destino se permite el click en todas las tiles de nuevo
        tile00.setClickable(true);
        // Re-enables the tiles that checkAnswer disabled when the last word was completed.
        tile01.setClickable(true);
        tile02.setClickable(true);
        tile10.setClickable(true);
        tile11.setClickable(true);
        tile12.setClickable(true);
        tile20.setClickable(true);
        tile21.setClickable(true);
        tile22.setClickable(true);

        // Carga el componente correspondiente según en qué nivel estemos
        if (level == 1) {
            // level holds the word just finished. 1 (iglesia) loads tigre, which sets level 2, and
            // so on; 10 (clavo) goes back to iglesia. Any level outside 1–10 loads nothing.
            loadTigre();
        } else if (level == 2) {
            loadIglu();
        } else if (level == 3) {
            loadGrifo();
        } else if (level == 4) {
            loadGrua();
        } else if (level == 5) {
            loadBicicleta();
        } else if (level == 6) {
            loadPrimavera();
        } else if (level == 7) {
            loadPlaya();
        } else if (level == 8) {
            loadBrazo();
        } else if (level == 9) {
            loadClavo();
        } else if (level == 10) {
            loadIglesia();
        }
    }

    // -----------------------------------------------------------
    // Nivel 1
    // -----------------------------------------------------------
    public void loadIglesia() {
        // Every loader follows the same order. It sets level, creates fresh " ... " slots, sets
        // the picture, the target syllables and a 9-entry pool containing every target syllable.
        // It then reshuffles order and builds targetWord before calling shuffleTiles,
        // fillTileLabels and updateTargetText.
        level = 1;  // Nivel 1
        // A new array for each word, so filled slots from the previous word never carry over.
        answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        pictureView.setImageResource(R.drawable.ic_iglesia);
        targetSyllables = new String[]{"i", "gle", "si", "a"};      // 4 silabas necesarias para conseguir la palabra destino: i-gle-si-a
        // Exactly 9 entries are required, including every target syllable; the rest act as
        // distractors. A syllable only has a sound if its string matches a case in the play
        // switches.
        syllablePool = new String[]{"i", "gle", "si", "a", "gim", "gre", "pra", "pez", "glo"};

        // The shuffled result replaces order and is what shuffleTiles reads, so this must come
        // before shuffleTiles.
        order = RandomPermutation.shuffleInts(order);  // Barajamos silabas
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < targetSyllables.length; i++) {
            sb.append(targetSyllables[i]);
        }
        targetWord = sb.toString();                  // ● Construimos la palabra legible con StringBuilder: “iglesia”. Es necesario para construir la predicha por checkAnswer()
        shuffleTiles();                              // Barajamos las silabas
        fillTileLabels();                            // Las ponemos en las tiles
        updateTargetText();                          // Mostrar texto vacio al empezar "   "
    }

    // -----------------------------------------------------------
    // Nivel 2
    // -----------------------------------------------------------
    private void loadTigre() {
        level = 2;     // Nivel 2
        answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        pictureView.setImageResource(R.drawable.ic_tigre);
        targetSyllables = new String[]{"ti", "gre"};      // 2 silabas necesarias para conseguir la palabra destino: ti-gre
        syllablePool = new String[]{"ti", "gre", "gle", "si", "glú", "pri", "glo", "pez", "a"};

        order = RandomPermutation.shuffleInts(order);  // Barajamos silabas
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < targetSyllables.length; i++) {
            sb.append(targetSyllables[i]);
        }
        // "ti" + "gre" = "tigre". checkAnswer can only reach this once slots 2 and 3 are "", which
        // removes their " ... ".
        targetWord = sb.toString();                  // ● Construimos la palabra legible con StringBuilder: “tigre”. Es necesario para construir la predicha por checkAnswer()
        shuffleTiles();                              // Barajamos las silabas
        fillTileLabels();                            // Las ponemos en las tiles
        updateTargetText();                          // Mostrar texto vacio al empezar "   "
    }

    // -----------------------------------------------------------
    // Nivel 3
    // -----------------------------------------------------------
    private void loadIglu() {
        level = 3;     // Nivel 3
        answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        pictureView.setImageResource(R.drawable.ic_iglu);
        // The accented "glú" must match the "glú" cases in the play switches exactly, or no sound
        // plays.
        targetSyllables = new String[]{"i", "glú"};      // 2 silabas necesarias para conseguir la palabra destino: i-glú
        syllablePool = new String[]{"i", "glú", "ti", "gre", "gle", "si", "pri", "glo", "pez"};

        order = RandomPermutation.shuffleInts(order);  // Barajamos silabas
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < targetSyllables.length; i++) {
            sb.append(targetSyllables[i]);
        }
        targetWord = sb.toString();                  // ● Construimos la palabra legible con StringBuilder: “iglú”. Es necesario para construir la predicha por checkAnswer()
        shuffleTiles();                              // Barajamos las silabas
        fillTileLabels();                            // Las ponemos en las tiles
        updateTargetText();                          // Mostrar texto vacio al empezar "   "
    }

    // -----------------------------------------------------------
    // Nivel 4
    // -----------------------------------------------------------
    private void loadGrifo() {
        level = 4;     // Nivel 4
        answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        pictureView.setImageResource(R.drawable.ic_grifo);
        targetSyllables = new String[]{"gri", "fo"};      // 2 silabas necesarias para conseguir la palabra destino: gri-fo
        syllablePool = new String[]{"gri", "fo", "i", "ti", "glú", "gim", "gre", "pez", "glo"};

        order = RandomPermutation.shuffleInts(order);  // Barajamos silabas
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < targetSyllables.length; i++) {
            sb.append(targetSyllables[i]);
        }
        targetWord = sb.toString();                  // ● Construimos la palabra legible con StringBuilder: “grifo”. Es necesario para construir la predicha por checkAnswer()
        shuffleTiles();                              // Barajamos las silabas
        fillTileLabels();                            // Las ponemos en las tiles
        updateTargetText();                          // Mostrar texto vacio al empezar "   "
    }

    // -----------------------------------------------------------
    // Nivel 5
    // -----------------------------------------------------------
    private void loadGrua() {
        level = 5;     // Nivel 5
        answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        pictureView.setImageResource(R.drawable.ic_grua);
        targetSyllables = new String[]{"grú", "a"};      // 2 silabas necesarias para conseguir la palabra destino: grú-a
        syllablePool = new String[]{"grú", "a", "gle", "si", "gim", "gre", "pra", "pez", "ti"};

        order = RandomPermutation.shuffleInts(order);  // Barajamos silabas
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < targetSyllables.length; i++) {
            sb.append(targetSyllables[i]);
        }
        targetWord = sb.toString();                  // ● Construimos la palabra legible con StringBuilder: “grúa”. Es necesario para construir la predicha por checkAnswer()
        shuffleTiles();                              // Barajamos las silabas
        fillTileLabels();                            // Las ponemos en las tiles
        updateTargetText();                          // Mostrar texto vacio al empezar "   "
    }

    // -----------------------------------------------------------
    // Nivel 6
    // -----------------------------------------------------------
    private void loadBicicleta() {
        level = 6;     // Nivel 6
        answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        pictureView.setImageResource(R.drawable.ic_bicicleta);
        targetSyllables = new String[]{"bi", "ci", "cle", "ta"};      // 4 silabas necesarias para conseguir la palabra destino: bi-ci-cle-ta
        syllablePool = new String[]{"bi", "ci", "cle", "ta", "gle", "gre", "pra", "pez", "glo"};

        order = RandomPermutation.shuffleInts(order);  // Barajamos silabas
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < targetSyllables.length; i++) {
            sb.append(targetSyllables[i]);
        }
        targetWord = sb.toString();                  // ● Construimos la palabra legible con StringBuilder: “bicicleta”. Es necesario para construir la predicha por checkAnswer()
        shuffleTiles();                              // Barajamos las silabas
        fillTileLabels();                            // Las ponemos en las tiles
        updateTargetText();                          // Mostrar texto vacio al empezar "   "
    }

    // -----------------------------------------------------------
    // Nivel 7
    // -----------------------------------------------------------
    private void loadPrimavera() {
        level = 7;     // Nivel 7
        answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        pictureView.setImageResource(R.drawable.ic_primavera);
        targetSyllables = new String[]{"pri", "ma", "ve", "ra"};      // 4 silabas necesarias para conseguir la palabra destino: pri-ma-ve-ra
        syllablePool = new String[]{"pri", "ma", "ve", "ra", "bi", "ci", "cle", "ta", "glú"};

        order = RandomPermutation.shuffleInts(order);  // Barajamos silabas
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < targetSyllables.length; i++) {
            sb.append(targetSyllables[i]);
        }
        targetWord = sb.toString();                  // ● Construimos la palabra legible con StringBuilder: “primavera”. Es necesario para construir la predicha por checkAnswer()
        shuffleTiles();                              // Barajamos las silabas
        fillTileLabels();                            // Las ponemos en las tiles
        updateTargetText();                          // Mostrar texto vacio al empezar "   "
    }

    // -----------------------------------------------------------
    // Nivel 8
    // -----------------------------------------------------------
    private void loadPlaya() {
        level = 8;     // Nivel 8
        answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        pictureView.setImageResource(R.drawable.ic_playa);
        targetSyllables = new String[]{"pla", "ya"};      // 2 silabas necesarias para conseguir la palabra destino: pla-ya
        syllablePool = new String[]{"pla", "ya", "pri", "ma", "ve", "ra", "gle", "cle", "ta"};

        order = RandomPermutation.shuffleInts(order);  // Barajamos silabas
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < targetSyllables.length; i++) {
            sb.append(targetSyllables[i]);
        }
        targetWord = sb.toString();                  // ● Construimos la palabra legible con StringBuilder: “playa”. Es necesario para construir la predicha por checkAnswer()
        shuffleTiles();                              // Barajamos las silabas
        fillTileLabels();                            // Las ponemos en las tiles
        updateTargetText();                          // Mostrar texto vacio al empezar "   "
    }

    // -----------------------------------------------------------
    // Nivel 9
    // -----------------------------------------------------------
    private void loadBrazo() {
        level = 9;     // Nivel 9
        answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        pictureView.setImageResource(R.drawable.ic_brazo);
        targetSyllables = new String[]{"bra", "zo"};      // 2 silabas necesarias para conseguir la palabra destino: bra-zo
        syllablePool = new String[]{"bra", "zo", "pla", "ya", "ti", "glú", "pra", "pez", "glo"};

        order = RandomPermutation.shuffleInts(order);  // Barajamos silabas
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < targetSyllables.length; i++) {
            sb.append(targetSyllables[i]);
        }
        targetWord = sb.toString();                  // ● Construimos la palabra legible con StringBuilder: “brazo”. Es necesario para construir la predicha por checkAnswer()
        shuffleTiles();                              // Barajamos las silabas
        fillTileLabels();                            // Las ponemos en las tiles
        updateTargetText();                          // Mostrar texto vacio al empezar "   "
    }

    /**
     * Level 10 is the last word; startLevel sends level 10 back to loadIglesia.
     */
    private void loadClavo() {
        level = 10;     // Nivel 10
        answerSlots = new String[]{" ... ", " ... ", " ... ", " ... "};
        pictureView.setImageResource(R.drawable.ic_clavo);
        targetSyllables = new String[]{"cla", "vo"};      // 2 silabas necesarias para conseguir la palabra destino: cla-vo
        syllablePool = new String[]{"cla", "vo", "bra", "zo", "pla", "ya", "gri", "fo", "gre"};

        order = RandomPermutation.shuffleInts(order);  // Barajamos silabas
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < targetSyllables.length; i++) {
            sb.append(targetSyllables[i]);
        }
        targetWord = sb.toString();                  // ● Construimos la palabra legible con StringBuilder: “clavo”. Es necesario para construir la predicha por checkAnswer()
        shuffleTiles();                              // Barajamos las silabas
        fillTileLabels();                            // Las ponemos en las tiles
        updateTargetText();                          // Mostrar texto vacio al empezar "   "
    }

    // -----------------------------------------------------------
    // Barajar silabas
    // -----------------------------------------------------------
    private void shuffleTiles() {
        String[] shuffled = new String[9];
        // Tile i takes syllablePool[order[i]]. In the iglesia level, an order starting {3, 0, ...}
        // puts "a" on tile00 and "i" on tile01.
        shuffled[0] = syllablePool[order[0]];
        shuffled[1] = syllablePool[order[1]];
        shuffled[2] = syllablePool[order[2]];
        shuffled[3] = syllablePool[order[3]];
        shuffled[4] = syllablePool[order[4]];
        shuffled[5] = syllablePool[order[5]];
        shuffled[6] = syllablePool[order[6]];
        shuffled[7] = syllablePool[order[7]];
        shuffled[8] = syllablePool[order[8]];
        tileTexts = shuffled;
    }

    // Asocia cada TextView (tile00…tile22) a uno de los 9 elementos de tileTexts
    private void fillTileLabels() {
        // The index is 3 × row + column: tile10 takes entry 3 and tile22 takes entry 8.
        tile00.setText(tileTexts[0]);
        tile01.setText(tileTexts[1]);
        tile02.setText(tileTexts[2]);
        tile10.setText(tileTexts[3]);
        tile11.setText(tileTexts[4]);
        tile12.setText(tileTexts[5]);
        tile20.setText(tileTexts[6]);
        tile21.setText(tileTexts[7]);
        tile22.setText(tileTexts[8]);

        // Resets every tile to the starting colour, clearing the green and black marks left from
        // the previous word.
        tile00.setTextColor(0xffdd8f3c);
        tile01.setTextColor(0xffdd8f3c);
        tile02.setTextColor(0xffdd8f3c);
        tile10.setTextColor(0xffdd8f3c);
        tile11.setTextColor(0xffdd8f3c);
        tile12.setTextColor(0xffdd8f3c);
        tile20.setTextColor(0xffdd8f3c);
        tile21.setTextColor(0xffdd8f3c);
        tile22.setTextColor(0xffdd8f3c);
    }

    // -----------------------------------------------------------
    // Utilidades UI
    // -----------------------------------------------------------
    private void hideSystemUi() {
        // WindowInsetsController and setDecorFitsSystemWindows exist only from API 30; older
        // versions use the View flags instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            // Sticky immersive: a swipe shows the bars briefly, and they hide again on their own.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Lets the content extend into the space of the hidden bars.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Same behaviour as the sticky flag: bars swiped in are only transient.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    // -----------------------------------------------------------
    // update puntuación
    // -----------------------------------------------------------

    // Actualiza en pantalla el valor actual de la puntuación
    private void updateScore() {
        // The score only increases, in checkAnswer, and starts from 0 for each new activity
        // instance.
        pointsText.setText(" puntos: "+ score);
    }

    // -----------------------------------------------------------
    // Reproducir silabas
    // -----------------------------------------------------------
    private void playSyllable(String syllable) {
        if (!soundsReady) return; // ¡MUY IMPORTANTE! no ejecutar si aún no están cargados los sonidos
        // The play arguments are left and right volume, priority 0, loop 0 (play once) and rate 1
        // (normal speed). The flutter at 0.3 volume under the syllable marks a correct choice. Any
        // string not listed here plays nothing.
        switch (syllable) {
            case "pri":
                soundPool.play(soundPri, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "glo":
                soundPool.play(soundGlo, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "pez":
                soundPool.play(soundPez, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "pra":
                soundPool.play(soundPra, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "gim":
                soundPool.play(soundGim, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "gre":
                soundPool.play(soundGre, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "gle":
                soundPool.play(soundGle, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "si":
                soundPool.play(soundSi, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "i":
                soundPool.play(soundI, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "a":
                soundPool.play(soundA, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "ti":
                soundPool.play(soundTi, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "glú":
                soundPool.play(soundGlu, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "gri":
                soundPool.play(soundGri, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "fo":
                soundPool.play(soundFo, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "grú":
                soundPool.play(soundGru, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "bi":
                soundPool.play(soundBi, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "ci":
                soundPool.play(soundCi, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "cle":
                soundPool.play(soundCle, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "ta":
                soundPool.play(soundTa, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "ma":
                soundPool.play(soundMa, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "ve":
                soundPool.play(soundVe, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "ra":
                soundPool.play(soundRa, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "pla":
                soundPool.play(soundPla, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "ya":
                soundPool.play(soundYa, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "zo":
                soundPool.play(soundZo, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "bra":
                soundPool.play(soundBra, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "cla":
                soundPool.play(soundCla, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "vo":
                soundPool.play(soundVo, 1, 1, 0, 0, 1);
                soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1);
                break;
        }
    }


    // -----------------------------------------------------------
    // Reproducir silabas y bateria
    // -----------------------------------------------------------
    // Reproducir sonido
    private void playSyllableWithDrum(String syllable) {
        try {  // ● Anula el crash silencioso (oculta al usuario) que pudiera ocurrir en la llamada a soundPool.play()
            if (!soundsReady) return;      // [1]¡MUY IMPORTANTE! no ejecutar si aún no están cargados los sonidos
            // Mirrors playSyllable case for case, except that a drum at 0.3 volume marks a wrong
            // choice.
            switch (syllable) {
                case "pri":
                    soundPool.play(soundPri, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "glo":
                    soundPool.play(soundGlo, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "pez":
                    soundPool.play(soundPez, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "pra":
                    soundPool.play(soundPra, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "gim":
                    soundPool.play(soundGim, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "gre":
                    soundPool.play(soundGre, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "gle":
                    soundPool.play(soundGle, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "si":
                    soundPool.play(soundSi, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "i":
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "a":
                    soundPool.play(soundA, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "ti":
                    soundPool.play(soundTi, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "glú":
                    soundPool.play(soundGlu, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "gri":
                    soundPool.play(soundGri, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "fo":
                    soundPool.play(soundFo, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "grú":
                    soundPool.play(soundGru, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "bi":
                    soundPool.play(soundBi, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "ci":
                    soundPool.play(soundCi, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "cle":
                    soundPool.play(soundCle, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "ta":
                    soundPool.play(soundTa, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "ma":
                    soundPool.play(soundMa, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "ve":
                    soundPool.play(soundVe, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "ra":
                    soundPool.play(soundRa, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "pla":
                    soundPool.play(soundPla, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "ya":
                    soundPool.play(soundYa, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "bra":
                    soundPool.play(soundBra, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "zo":
                    soundPool.play(soundZo, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "cla":
                    soundPool.play(soundCla, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case "vo":
                    soundPool.play(soundVo, 1, 1, 0, 0, 1);
                    soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    // -----------------------------------------------------------
    // Reacciones a pulsaciones
    // -----------------------------------------------------------
    public void onTVClick(View view) {
        if (view == null) return;
        // The cast requires that only TextView tiles route their clicks here.
        selectedView = (TextView) view; // Vista pulsada
        // The tile's shown text is exactly the pool string that shuffleTiles placed on it.
        selectedText = selectedView.getText().toString();
        checkAnswer();                  // Evaluar respuesta
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las sílabas que componen la palabra que describe la imagen. ¡Intenta conseguir 30 puntos!",
                Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(SilabasGla.this, GlaEntradaActivity.class);
        startActivity(intent);
        // finish() removes this activity, so going back from the entry screen does not return
        // here.
        finish();
    }
}
