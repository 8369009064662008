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
 * Missing-syllable game for the "g" syllables. Fifteen picture cards are shown in a fixed cycle,
 * and each correct tap earns one point.
 */
public class SilabaFaltanteGa extends AppCompatActivity {

    // ViewGroup raiz de la actividad.
    private ViewGroup rootLayout;

    // Tarjeta de palabra objetivo
    ImageView targetImage;
    // Celda 0,0 de la tarjeta (elemento TextView)
    TextView optionTopLeft;
    // Celda 0,1 de la tarjeta
    TextView optionTopMiddle;
    // Celda 0,2 de la tarjeta
    TextView optionTopRight;
    // Celda 1,0 de la tarjeta
    TextView optionMiddleLeft;
    // Celda 1,2 de la tarjeta
    TextView optionMiddleRight;
    // Celda 2,0 de la tarjeta
    TextView optionBottomLeft;
    // Celda 2,2 de la tarjeta
    TextView optionBottomRight;
    // Elemento TextView donde se muestra la palabra en formato texto
    TextView targetText;
    // Elemento TextView donde se muestran los puntos acumulados
    TextView scoreText;
    // Celda de la tarjeta seleccionada por el usuario (elemento TextView)
    TextView selectedView;
    private SoundPool soundPool;
    private int soundGa;
    private int soundGue;
    private int soundGo;
    private int soundGu;
    private int soundGui;
    private int soundFlutter;
    private int soundDrum;
    private int soundGueUmlaut;
    private int soundGuiUmlaut;

    // Indicador de sonidos cargados (soundPool es asincrono)
    boolean soundsLoaded;
    // Contador de sonidos cargados
    int loadedCount;
    // Numero de sonidos que se cargan
    final int kHowManySounds = 9;
    // Puntos actuales del usuario
    int score;
    // Estapa del juego
    int stage;
    // Silaba actualmente seleccionada por el usuario (texto del elemento
    // TextView pulsado)
    String currentSyllable;
    // Timer que controla el reenvio de repeticiones de la silaba
    CountDownTimer hintTimer;

    // Actualiza el texto de el elemento TextView donde se muestran los puntos
    // del usuario
    private void updateScoreText() {scoreText.setText(" puntos: " + score);}

    private void styleOptionViews() {
        FontManager.applyTextViewFont(this, optionTopLeft);
        FontManager.applyTextViewFont(this, optionTopMiddle);
        FontManager.applyTextViewFont(this, optionTopRight);
        FontManager.applyTextViewFont(this, optionMiddleLeft);
        FontManager.applyTextViewFont(this, optionMiddleRight);
        FontManager.applyTextViewFont(this, optionBottomLeft);
        FontManager.applyTextViewFont(this, optionBottomRight);
        FontManager.applyTextViewFont(this, targetText);
        FontManager.applyTextViewFont(this, scoreText);
    }

    // Comprueba si la palabra construida es la adecuada en la etapa del juego
    private void checkAnswer() {
        // Case N checks the answer for stage N, and enableOptionsForStage then moves from N to
        // N+1. When a stage is added or reordered, both switches must be edited together.
        switch (stage) {
            // Etapa 1:
            case 1:
                // The comparison is exact and case-sensitive against the tapped cell's text. The
                // cell labels must carry the same accents, for example "güe" with the diaeresis.
                if (currentSyllable.equals("güe")) {
                    // Pone texto de la palabra completa en recuadro del
                    // cromo-tarjeta
                    targetText.setText("cigüeña");
                    // Notifica acierto
                    onCorrectAnswer();
                    // Sale inmediatamente del bloque
                    return;
                }
                break;
            case 2:
                if (currentSyllable.equals("ga")) {
                    targetText.setText("gato");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 3:
                if (currentSyllable.equals("go")) {
                    targetText.setText("gota");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 4:
                if (currentSyllable.equals("gu")) {
                    targetText.setText("gusano");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 5:
                if (currentSyllable.equals("gue")) {
                    targetText.setText("Miguelito");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 6:
                if (currentSyllable.equals("gui")) {
                    targetText.setText("guitarra");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 7:
                if (currentSyllable.equals("güi")) {
                    targetText.setText("agüita");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 8:
                if (currentSyllable.equals("ga")) {
                    targetText.setText("galleta");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 9:
                if (currentSyllable.equals("gui")) {
                    targetText.setText("águila");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 10:
                if (currentSyllable.equals("go")) {
                    targetText.setText("fuego");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 11:
                if (currentSyllable.equals("gu")) {
                    targetText.setText("aguacate");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 12:
                if (currentSyllable.equals("gui")) {
                    targetText.setText("guiso");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 13:
                if (currentSyllable.equals("güi")) {
                    targetText.setText("yegüita");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 14:
                if (currentSyllable.equals("ga")) {
                    targetText.setText("ciega");
                    onCorrectAnswer();
                    return;
                }
                break;
            case 15:
                if (currentSyllable.equals("go")) {
                    targetText.setText("mago");
                    onCorrectAnswer();
                    return;
                }
                break;
            default:
                // Etapa desconocida: no se hace nada
                return;
        }
        // La respuesta no fue correcta, repite sonido fuerte
        playSyllableLoud(currentSyllable);
    }

    // Carga los sonidos necesarios para el juego
    // Metodo invocado desde onResume()
    private void loadSounds()
    {
        // Prepara la aplicacion para usar SoundPool.
        AudioAttributes aa = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        SoundPool.Builder spb = new SoundPool.Builder();
        spb.setMaxStreams(9);
        spb.setAudioAttributes(aa);
        soundPool = spb.build();

        // Registra un listener que se invoca cuando termina de cargar un sonido
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                // Every completion is counted, including ones with a non-zero status, so playback
                // is enabled once nine callbacks arrive even if a file failed. kHowManySounds must
                // equal the number of load calls below.
                if (++loadedCount>=kHowManySounds) {soundsLoaded=true;}
            }
        });

        // Carga y obtiene id de cada sonido
        soundGa = soundPool.load(this, R.raw.gaqqamp, 1);
        soundGue = soundPool.load(this, R.raw.gueqqamp, 1);
        soundGui = soundPool.load(this, R.raw.guiqqamp, 1);
        soundGo = soundPool.load(this, R.raw.goqqamp, 1);
        soundGu = soundPool.load(this, R.raw.guqqamp, 1);
        soundGueUmlaut = soundPool.load(this, R.raw.guueqqamp, 1);
        soundGuiUmlaut = soundPool.load(this, R.raw.guuiqqamp, 1);
        soundFlutter = soundPool.load(this, R.raw.flutter, 1);
        soundDrum = soundPool.load(this, R.raw.tamborpequeno, 1);
    }

    // Reactiva las celdas y pasa a la siguiente etapa
    private void enableOptionsForStage() {
        // Undoes the lock set in onCorrectAnswer. It runs from the timer's onFinish, so the cells
        // stay locked for the full two seconds.
        optionTopLeft.setClickable(true);
        optionTopMiddle.setClickable(true);
        optionTopRight.setClickable(true);
        optionMiddleLeft.setClickable(true);
        optionMiddleRight.setClickable(true);
        optionBottomLeft.setClickable(true);
        optionBottomRight.setClickable(true);

        // Each case shows the stage after the current one. Case 15 wraps back to stage 1, so the
        // game has no end and the score can keep growing past the 15 points named in the help
        // text.
        switch (stage) {
            case 1:
                showGatoStage();
                break;
            case 2:
                showGotaStage();
                break;
            case 3:
                showGusanoStage();
                break;
            case 4:
                showMiguelitoStage();
                break;
            case 5:
                showGuitarraStage();
                break;
            case 6:
                showAguitaStage();
                break;
            case 7:
                showGalletaStage();
                break;
            case 8:
                showAguilaStage();
                break;
            case 9:
                showFuegoStage();
                break;
            case 10:
                showAguacateStage();
                break;
            case 11:
                showGuisoStage();
                break;
            case 12:
                showYeguitaStage();
                break;
            case 13:
                showCiegaStage();
                break;
            case 14:
                showMagoStage();
                break;
            case 15:
                showCiguegnaStage();
                break;
        }
    }

    /**
     * The show methods only set the stage, the placeholder text and the image. The order of play
     * is decided in enableOptionsForStage, not by the order of these methods.
     */
    private void showFuegoStage() {
        stage = 10;
        // The dots stand for the missing syllable, two per letter. "fue...." hides the two-letter
        // "go", and "ye......ta" hides the three-letter "güi".
        targetText.setText("fue....");
        targetImage.setImageResource(R.drawable.ic_fuego);
    }

    private void showAguacateStage() {
        stage = 11;
        targetText.setText("a....acate");
        targetImage.setImageResource(R.drawable.ic_aguacate);
    }

    private void showGuisoStage() {
        stage = 12;
        targetText.setText("......so");
        targetImage.setImageResource(R.drawable.ic_guiso);
    }

    private void showYeguitaStage() {
        stage = 13;
        targetText.setText("ye......ta");
        targetImage.setImageResource(R.drawable.ic_yeguita);
    }

    private void showCiegaStage() {
        stage = 14;
        targetText.setText("cie....");
        targetImage.setImageResource(R.drawable.ic_ciega);
    }

    private void showMagoStage() {
        stage = 15;
        targetText.setText("ma....");
        targetImage.setImageResource(R.drawable.ic_mago);
    }

    private void showGatoStage() {
        stage = 2;
        targetText.setText("....to");
        targetImage.setImageResource(R.drawable.ic_gato);
    }

    private void showGotaStage() {
        stage = 3;
        targetText.setText("....ta");
        targetImage.setImageResource(R.drawable.ic_gota);
    }

    private void showGusanoStage() {
        stage = 4;
        targetText.setText("....sano");
        targetImage.setImageResource(R.drawable.ic_gusano);
    }

    private void showMiguelitoStage() {
        stage = 5;
        targetText.setText("Mi......lito");
        targetImage.setImageResource(R.drawable.ic_miguelito);
    }

    private void showGuitarraStage() {
        stage = 6;
        targetText.setText("......tarra");
        targetImage.setImageResource(R.drawable.ic_guitarra_gui);
    }

    private void showAguitaStage() {
        stage = 7;
        targetText.setText("a......ta");
        targetImage.setImageResource(R.drawable.ic_aguita);
    }

    private void showGalletaStage() {
        stage = 8;
        targetText.setText("....lleta");
        targetImage.setImageResource(R.drawable.ic_galleta);
    }

    private void showAguilaStage() {
        stage = 9;
        targetText.setText("á......la");
        targetImage.setImageResource(R.drawable.ic_aguila);
    }

    private void onCorrectAnswer() {
        // The score is reset only in onCreate, so it survives the stage reset done in onResume.
        score++;
        updateScoreText();
        // Desactiva todos los botones de la tarjeta-cromo para evitar
        // interrupcion del sonido y la gesticulacion
        optionTopLeft.setClickable(false);
        optionTopMiddle.setClickable(false);
        optionTopRight.setClickable(false);
        optionMiddleLeft.setClickable(false);
        optionMiddleRight.setClickable(false);
        optionBottomLeft.setClickable(false);
        optionBottomRight.setClickable(false);
        // Borra el objeto global
        if (hintTimer != null) {hintTimer = null;}
        // Crea objeto solo para visualizacion y luego lo libera
        hintTimer = new CountDownTimer(2000, 500) {
            // onTick fires at the start and then every 500 ms. About four quiet repeats are heard,
            // at roughly 0, 500, 1000 and 1500 ms, before onFinish.
            @Override
            public void onTick(long milisHastaTerminar) {
                // Repite las silabas con un intervalo de 0.5 segundos durante 2
                // segundos
                playSyllableQuiet(currentSyllable);
            }
            // If onPause cancels this timer, onFinish never runs, so the stage is not advanced
            // from here.
            @Override
            public void onFinish() {
                // Vuelve a activar los botones para la siguiente etapa, luego
                // destruye el objeto CountTimer solo usado para esperar antes
                // de reactivar los botones
                enableOptionsForStage();
                // By the time onFinish runs the timer has already ended, so cancel changes
                // nothing. Clearing the field tells onPause and onResume that no timer is pending.
                if (hintTimer != null) {hintTimer.cancel();}
                if (hintTimer != null) {hintTimer = null;}
            }
        }.start();
    }

    // Oculta la barra de opciones para que la aplicacion pueda usar toda la
    // pantalla
    // Es invocado cuando Android emite onResume()
    private void hideSystemUi() {
        // La ocultacion de la barra de opciones depende de la version de Android
        // SDK_INT = 30 corresponde a Android 11
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Codigo para versiones de Android no recientes
            // Oculta action bar (heredada de actividad padre, pero no visible
            // en layout)
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Runs only below API 30, using the older flag-based way of requesting immersive full
            // screen.
            rootLayout .setSystemUiVisibility
                    (
                            // Para evitar conflicto con la layout
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LOW_PROFILE |

                                    // El efectivo: oculta la barra de navegacion y la de status
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                                    // Las barras reaparecen temporalmente al deslizar
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    );
        }
        else
        {
            // Codigo para las versiones recientes de Android
            // Oculta para barras de navegacion y status a la vez
            getWindow().setDecorFitsSystemWindows(false);
            // Solo disponible en Android 11
            final WindowInsetsController insetsController =
                    getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars()
                        | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(
                        WindowInsetsController.
                                BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

        }

    }

    // Repite la silaba de la posicion de pulsado del usuario con un volumen
    // bastante reducido para no interferir con los audios mas fuertes de
    // validacion de silabas y de pulsacion
    private void playSyllableQuiet(String syllab) {
        // soundsLoaded is reset only in onResume, so after onPause it can still be true while
        // soundPool is null. In that case the NullPointerException is caught and the sound is
        // skipped.
        try {
            // Nothing plays until all nine loads have reported. The same wait applies after every
            // resume, until the reloaded pool finishes.
            if (soundsLoaded) {
                switch (syllab) {
                    case "ga":
                        soundPool.play(soundGa, 1.0f, 1.0f, 0, 0, 1.0f);
                        // The quiet variant layers the flutter at 0.3 volume, while the loud
                        // variant layers the drum at full volume. The syllable itself plays at 1.0
                        // in both.
                        soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);
                        break;
                    case "gue":
                        soundPool.play(soundGue, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);
                        break;
                    case "go":
                        soundPool.play(soundGo, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);
                        break;
                    case "gu":
                        soundPool.play(soundGu, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);
                        break;
                    case "gui":
                        soundPool.play(soundGui, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);
                        break;
                    case "güe":
                        soundPool.play(soundGueUmlaut, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);
                        break;
                    case "güi":
                        soundPool.play(soundGuiUmlaut, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);
                        break;
                    default:
                        // No se hace nada
                }
            }
        } catch (NullPointerException e) {
            // No se hizo nada
        }
    }

    /**
     * Played for a wrong answer. It uses the same syllable-to-sound mapping as playSyllableQuiet,
     * so a new syllable must be added to both.
     */
    private void playSyllableLoud(String syllab) {
        try {
            if (soundsLoaded) {
                switch (syllab) {
                    case "ga":
                        soundPool.play(soundGa, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundDrum, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    case "gue":
                        soundPool.play(soundGue, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundDrum, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    case "go":
                        soundPool.play(soundGo, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundDrum, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    case "gu":
                        soundPool.play(soundGu, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundDrum, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    case "gui":
                        soundPool.play(soundGui, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundDrum, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    case "güe":
                        soundPool.play(soundGueUmlaut, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundDrum, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    case "güi":
                        soundPool.play(soundGuiUmlaut, 1.0f, 1.0f, 0, 0, 1.0f);
                        soundPool.play(soundDrum, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    default:
                        // No se hace nada
                }
            }
        } catch (NullPointerException e) {
            // No se hizo nada
        }
    }

    // Muestra el rompecabezas de la etapa 1, la palabra "cigüeña"
    public void showCiguegnaStage() {
        // Etapa 1
        stage = 1;
        // Cambia texto de la palabra en la tarjeta
        targetText.setText("ci......ña");
        // Cambia imagen de la tarjeta
        targetImage.setImageResource(R.drawable.ic_ciguegna);
    }

    // Prepara el juego. Define objetos de visualizacion y los inicializa segun
    // su definicion en el layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after setContentView. Before that call, every findViewById
        // below would return null.
        setContentView(R.layout.silaba_faltante_ga);

        // Establece el ViewGroup raiz (para aplicar WindowInsets)
        rootLayout = (ViewGroup) findViewById (R.id.silaba_faltante_ga);

        soundsLoaded = false;
        loadedCount=0;

        targetImage = (ImageView) findViewById(R.id.imageViewTarget);

        optionTopLeft = (TextView) findViewById(R.id.tv_0_0);
        optionTopMiddle = (TextView) findViewById(R.id.tv_0_1);
        optionTopRight = (TextView) findViewById(R.id.tv_0_2);

        optionMiddleLeft = (TextView) findViewById(R.id.tv_1_0);
        optionMiddleRight = (TextView) findViewById(R.id.tv_1_2);

        optionBottomLeft = (TextView) findViewById(R.id.tv_2_0);
        optionBottomRight = (TextView) findViewById(R.id.tv_2_2);

        targetText = (TextView) findViewById(R.id.tv_target);
        scoreText = (TextView) findViewById(R.id.textViewPuntos);

        selectedView = null;
        score = 0;
        // Stage 0 is not playable: checkAnswer ignores it, and onResume replaces it with stage 1
        // before any tap can arrive.
        stage = 0;
        currentSyllable = "";

        updateScoreText();

        hintTimer = null;
        // Fonts are applied only after all views are found, because styleOptionViews dereferences
        // each field.
        styleOptionViews();
    }

    // Invocado cuando la aplicacion deja de estar en primer plano. Es el
    // reverso de onResume()
    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here keeps onFinish from advancing the stage while the activity is in the
        // background.
        if (hintTimer != null) {hintTimer.cancel();hintTimer = null;}
        // Libera el reproductor de sonido
        soundPool.release();
        // Nulling the field lets onResume see that the pool was released and must be rebuilt.
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before loadSounds so that the new pool's nine callbacks count from zero and no
        // sound plays until they have all arrived.
        soundsLoaded = false;
        loadedCount = 0;
        // Oculta la barra de opciones
        hideSystemUi();
        if (soundPool == null) {loadSounds();}
        if (hintTimer != null) {hintTimer.cancel();hintTimer = null;}
        // Reactiva las celdas por si onPause cancelo el timer antes de onFinish
        optionTopLeft.setClickable(true);
        optionTopMiddle.setClickable(true);
        optionTopRight.setClickable(true);
        optionMiddleLeft.setClickable(true);
        optionMiddleRight.setClickable(true);
        optionBottomLeft.setClickable(true);
        optionBottomRight.setClickable(true);
        // Every resume restarts the cycle at stage 1, but the score is kept.
        showCiguegnaStage();
    }

    public void onTVClick(View view) {
        if (view != null) {
            // The view is cast to TextView, so this handler may only be attached to TextView
            // cells.
            selectedView = (TextView) view;
            currentSyllable = selectedView.getText().toString();
            checkAnswer();
        }
    }

    // Ayuda
    public void onbtnHelpClick(View v) {
        Toast.makeText(this,
                "Pulsa sobre la sílaba que falta en la palabra que describe la imagen." +
                " ¡Intenta conseguir 15 puntos!", Toast.LENGTH_LONG).show();
    }

    // Vuelve a pantalla de principal
    public void onbtnVolverClick(View v) {
        // finish removes this activity so that the back button does not return to the game.
        startActivity(new Intent(this, GaEntradaActivity.class));
        finish();
    }

}
