package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Entry screen for the syllables in five words. Tapping a syllable plays its recording over a soft
 * drum. The buttons lead to the game, the reading screen or back to level 4.
 */
public class CasEntradaActivity extends AppCompatActivity {
    TextView syllableViewA,syllableViewE,syllableViewI,syllableViewO,syllableViewU;
    TextView castilloView,cestaView,avispaView,moscasView,sustoView;
    SpannableStringBuilder castilloStyled,cestaStyled,avispaStyled,moscasStyled,sustoStyled;
    Button gameButton, readButton;
    private ViewGroup rootView;

    private SoundPool soundPool;  // creo el generador de sonidos
    private int soundIdA,soundIdE,soundIdI,soundIdO,soundIdU,bomboSoundId;  // creo los id de los sonidos
    boolean soundsReady;  // creo el flag de sonido listo (cargado)
    int loadedCount;  // creo e inicializo el contador de sonidos cargados
    String castilloWord, cestaWord, avispaWord, moscasWord, sustoWord;

    //----------------------------------------------------------------
    private void setupTextViews() {
        //aplico la fuente a cada etiqueta de texto en la actividad.
        FontManager.applyTextViewFont(this, syllableViewA);
        FontManager.applyTextViewFont(this, syllableViewE);
        FontManager.applyTextViewFont(this, syllableViewI);
        FontManager.applyTextViewFont(this, syllableViewO);
        FontManager.applyTextViewFont(this, syllableViewU);
        FontManager.applyTextViewFont(this, castilloView);
        FontManager.applyTextViewFont(this, cestaView);
        FontManager.applyTextViewFont(this, avispaView);
        FontManager.applyTextViewFont(this, moscasView);
        FontManager.applyTextViewFont(this, sustoView);

        FontManager.applyButtonFont(this, gameButton);// aplico la fuente a los botones
        FontManager.applyButtonFont(this, readButton);
    }
    //----------------------------------------------------------------

    private void hideSystemBars() {//manejo las barras del sistema segun la version de android
        // setSystemUiVisibility is used only below Android 11. From R onward the
        // WindowInsetsController path below is taken instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) { //versiones dispositivos < android 11.
            //ocultamos la barra de título:
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            // ocultamos la barra de navegación y la barra del sistema:
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }else { //versiones android 11 o superiores
            // Habilitar el modo a pantalla completa
            getWindow().setDecorFitsSystemWindows(false);
            // Obtener el InsetsController de la ventana
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            // getInsetsController can return null. In that case the bars stay as they are and only
            // the action bar is hidden.
            if (insetsController != null) {
                // Ocultar barras del sistema
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Permitir interacción con el usuario para que puedan mostrarse después de un gesto
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            //ocultamos la barra de título:
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Words and styles are built once here. The sounds are loaded in onResume instead, because
     * onPause releases the pool every time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cas_entrada);
        rootView = findViewById(R.id.activity_cas_entrada);

        soundsReady = false;  // inicializo el flag de sonidos cargados
        loadedCount=0;  // inicializo el contador de sonidos cargados

        //inicializar las etiquetas de texto de las palabras:
        castilloView = findViewById(R.id.tvA2);
        cestaView = findViewById(R.id.tvE2);
        avispaView = findViewById(R.id.tvI2);
        moscasView = findViewById(R.id.tvO2);
        sustoView = findViewById(R.id.tvU2);
        //inicializar las etiquetas de texto de las sílabas
        syllableViewA = findViewById(R.id.tva);
        syllableViewE = findViewById(R.id.tve);
        syllableViewI = findViewById(R.id.tvi);
        syllableViewO = findViewById(R.id.tvo);
        syllableViewU = findViewById(R.id.tvu);
        //inicializar los botones de juego & leer
        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);
//..........................................................................................

        castilloWord = "castillo";
        cestaWord = "cesta";
        avispaWord = "avispa";
        moscasWord = "moscas";
        sustoWord = "susto";

        //apicar el estilo a las palabras:
        castilloStyled = new SpannableStringBuilder(castilloWord);
        cestaStyled = new SpannableStringBuilder(cestaWord);
        avispaStyled = new SpannableStringBuilder(avispaWord);
        moscasStyled = new SpannableStringBuilder(moscasWord);
        sustoStyled = new SpannableStringBuilder(sustoWord);

        int colorSilaba = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        // One span object is attached to all five builders, and each Spannable keeps its own range
        // for it.
        final ForegroundColorSpan foregroundSpan1 = new ForegroundColorSpan(colorSilaba);
        //designar al rango que se colorea con 3 letras desde el indice 0 hasta el 2:
        castilloStyled.setSpan(foregroundSpan1, 0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end index is exclusive: 0..3 colours "cas" in castillo and "ces" in cesta. The end
        // must not exceed the word length, so a changed word needs its range rechecked.
        cestaStyled.setSpan(foregroundSpan1, 0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //designar al rango que se colorea com 3  letras a partir desde el indice 1 hasta el 3:
        avispaStyled.setSpan(foregroundSpan1, 1,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With the exclusive end, avispa 1..4 colours "vis", and moscas and susto 0..3 colour
        // "mos" and "sus".
        moscasStyled.setSpan(foregroundSpan1, 0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sustoStyled.setSpan(foregroundSpan1, 0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //designar el texto ya con el estilo que colorea la sílaba de cada palabra
        //a cada objeto TextView:
        castilloView.setText(castilloStyled);
        cestaView.setText(cestaStyled);
        avispaView.setText(avispaStyled);
        moscasView.setText(moscasStyled);
        sustoView.setText(sustoStyled);

        //aplicar la fuente a todos los botones y etiquetas de texto en la actividad:
        setupTextViews();
    }
    //__________________________________________________________
    @Override
    protected void onPause() {
        // After this, soundPool stays null until the next onResume builds a new pool and reloads
        // all six sounds.
        super.onPause();
        soundPool.release();
        soundPool = null;
    }
    //__________________________________________________________
    @Override
    protected void onResume() {
        // Readiness is reset because the new pool starts empty. Clicks do nothing until six load
        // callbacks have arrived.
        super.onResume();
        soundsReady = false;  // inicializo el flag de sonidos cargados
        loadedCount=0;  // inicializo el contador de sonidos cargados
        // Llamar al método hideSystemBars cada vez que la actividad se reanuda
        hideSystemBars();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Each click plays two sounds, so six streams let up to three quick taps overlap.
        soundPool = new SoundPool.Builder()//instancia del generador de sonidos con parametros personalizados
                .setMaxStreams(6) //numero maximo de sonidos simultaneos
                .setAudioAttributes(audioAttributes) //atributos de audio
                .build();


        // Pongo un listener para verificar que todos los sonidos están cargados
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            //Listener llamado cuando un sonido ha terminado de cargarse.
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Every callback counts, whatever its status, so a failed load still moves the
                // count toward six.
                loadedCount++;//contador de cadenas de sonido cargados.>>cuando son seis:
                // The six must match the number of load calls below. Adding a sound without
                // raising it would set the flag one load early.
                if (loadedCount >= 6) { // hay seis sonidos
                    soundsReady = true; // pongo el flag de sonidos listos
                }
            }
        });

        // The listener is set before these loads so no completion is missed. The returned IDs
        // belong to this pool only and are replaced on each resume.
        soundIdA = soundPool.load(this, R.raw.casqqamp, 1);  // carga el archivo de sonido
        soundIdE = soundPool.load(this, R.raw.cesqqamp, 1);  // carga el archivo de sonido
        soundIdI = soundPool.load(this, R.raw.visqqamp, 1);  // carga el archivo de sonido
        soundIdO = soundPool.load(this, R.raw.mosqq3amp, 1);  // carga el archivo de sonido
        soundIdU = soundPool.load(this, R.raw.susqq2amp, 1);  // carga el archivo de sonido
        bomboSoundId = soundPool.load(this, R.raw.bombo, 1);  // carga el archivo de sonido
    }

// metodo Click--------------------------------------------------------------------------------------------------------
    public void onSilabaClick(View view) {
        // soundsReady is not cleared in onPause, so a click after it reaches play on a null
        // soundPool. The catch below discards that NullPointerException.
        try {
            if (soundsReady && view != null) {
                int silabaId = view.getId(); //detecta que boton se ha pulsado
                switch (silabaId) {
                    // Only the lowercase syllable views are listed; any other id falls to default
                    // and plays nothing.
                    case R.id.tva:
                        soundPool.play(soundIdA, 1f, 1f, 0, 0, 1f);  // toca el sonido
                        // The drum plays at 0.3 volume under the full-volume syllable, and both
                        // start together.
                        soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);  // toca el sonido
                        break;
                    case R.id.tve:
                        soundPool.play(soundIdE, 1f, 1f, 0, 0, 1f);  // toca el sonido
                        soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);  // toca el sonido
                        break;
                    case R.id.tvi:
                        soundPool.play(soundIdI, 1f, 1f, 0, 0, 1f);  // toca el sonido
                        soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);  // toca el sonido
                        break;
                    case R.id.tvo:
                        soundPool.play(soundIdO, 1f, 1f, 0, 0, 1f);  // toca el sonido
                        soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);  // toca el sonido
                        break;
                    case R.id.tvu:
                        soundPool.play(soundIdU, 1f, 1f, 0, 0, 1f);  // toca el sonido
                        soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);  // toca el sonido
                        break;
                    default:
                        break;
                }
            }
        } catch (NullPointerException ex) {
            // se ignora la excepción de puntero nulo
        }
    }
    //-------------------------------------------------------------------------------------------------------------------
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }
    //--llamada al a activity CuadernosCas:-----------------------------------------------------------------------------------------------
    public void onbtnJuegoClick(View view) { //utilizo una llamada intent especifica para que me redirija a la activity CuadernosCas
        Intent intent = new Intent(this, CuadernosCas.class);
        startActivity(intent);
        // finish() closes this screen, so Back from the next activity does not return here.
        finish();
    }
    //--llamada al a activity leerCas:-------------------------------------------------------------------------
    public void onbtnLeerClick(View view) { //utilizo una llamada intent especifica para que me redirija a la activity leerCas
        Intent intent = new Intent(this, leerCas.class);
        startActivity(intent);
        finish();
    }
    public void onbtnVolverClick(View view) { //utilizo una llamada intent especifica para que me redirija a la activity Nivel4Activity
        Intent intent1 = new Intent(this, Nivel4Activity.class);
        startActivity(intent1);
        // This screen is closed here as well, leaving level 4 as the only copy on the stack.
        finish();
    }
}
