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

//==========================================================================================
public class ChaEntradaActivity extends AppCompatActivity {
    /**
     * Entry screen for the syllables in five words, with a lowercase and an uppercase row of
     * syllables. Both rows play the same recordings. The buttons lead to the game, the reading
     * screen or back to level 2.
     */
    TextView syllableViewA,syllableViewE,syllableViewI,syllableViewO,syllableViewU;
    TextView upperSyllableViewA, upperSyllableViewE, upperSyllableViewI, upperSyllableViewO, upperSyllableViewU;
    TextView chaquetaView,lecheView,chinaView,techoView,chupeteView;
    SpannableStringBuilder chaquetaStyled,lecheStyled,chinaStyled,techoStyled,chupeteStyled;
    Button gameButton, readButton;
    private ViewGroup rootView;

    private SoundPool soundPool;  // creo el generador de sonidos
    private int soundIdA,soundIdE,soundIdI,soundIdO,soundIdU,bomboSoundId;  // creo los id de los sonidos
    boolean soundsReady;  // creo el flag de sonido listo (cargado)
    int loadedCount;  // creo e inicializo el contador de sonidos cargados
    String chaquetaWord, lecheWord, chinaWord, techoWord, chupeteWord;

    //----------------------------------------------------------------
    private void setupTextViews() {
        //aplico la fuente a cada etiqueta de texto en la actividad.
        FontManager.applyTextViewFont(this, syllableViewA);
        FontManager.applyTextViewFont(this, syllableViewE);
        FontManager.applyTextViewFont(this, syllableViewI);
        FontManager.applyTextViewFont(this, syllableViewO);
        FontManager.applyTextViewFont(this, syllableViewU);
        // The uppercase row is styled even when all caps is on, because it is only hidden
        // afterwards.
        FontManager.applyTextViewFont(this, upperSyllableViewA);
        FontManager.applyTextViewFont(this, upperSyllableViewE);
        FontManager.applyTextViewFont(this, upperSyllableViewI);
        FontManager.applyTextViewFont(this, upperSyllableViewO);
        FontManager.applyTextViewFont(this, upperSyllableViewU);
        FontManager.applyTextViewFont(this, chaquetaView);
        FontManager.applyTextViewFont(this, lecheView);
        FontManager.applyTextViewFont(this, chinaView);
        FontManager.applyTextViewFont(this, techoView);
        FontManager.applyTextViewFont(this, chupeteView);

        FontManager.applyButtonFont(this, gameButton);// aplico la fuente a los botones
        FontManager.applyButtonFont(this, readButton);

        // With all caps on, the uppercase row is hidden with INVISIBLE, which keeps its layout
        // space. Any exception here, such as a view absent from the layout, is ignored after the
        // fonts are already applied.
        if (FontManager.allCapsFlag) {// con el modo mayúsculas activo
            try { //oculta las etiquetas de las sílabas en mayúscula
                upperSyllableViewA.setVisibility(View.INVISIBLE);
                upperSyllableViewE.setVisibility(View.INVISIBLE);
                upperSyllableViewI.setVisibility(View.INVISIBLE);
                upperSyllableViewO.setVisibility(View.INVISIBLE);
                upperSyllableViewU.setVisibility(View.INVISIBLE);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * This is called on every resume because the system can show the bars again while the activity
     * is away. rootView must already be set in onCreate, since the pre-11 branch uses it.
     */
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
        setContentView(R.layout.activity_cha_entrada);
        rootView = findViewById(R.id.activity_cha_entrada);

        soundsReady = false;  // inicializo el flag de sonidos cargados
        loadedCount=0;  // inicializo el contador de sonidos cargados

        //inicializar las etiquetas de texto de las sílabas:
        syllableViewA = findViewById(R.id.tva);
        syllableViewE = findViewById(R.id.tve);
        syllableViewI = findViewById(R.id.tvi);
        syllableViewO = findViewById(R.id.tvo);
        syllableViewU = findViewById(R.id.tvu);
        //inicializar las etiquetas de texto de las sílabas en mayuscula
        upperSyllableViewA = findViewById(R.id.tvA);
        upperSyllableViewE = findViewById(R.id.tvE);
        upperSyllableViewI = findViewById(R.id.tvI);
        upperSyllableViewO = findViewById(R.id.tvO);
        upperSyllableViewU = findViewById(R.id.tvU);
        //inicializar las etiquetas de texto con las palabras
        chaquetaView = findViewById(R.id.tvA2);
        lecheView = findViewById(R.id.tvE2);
        chinaView = findViewById(R.id.tvI2);
        techoView = findViewById(R.id.tvO2);
        chupeteView = findViewById(R.id.tvU2);
        //inicializar los botones de juego & leer
        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);
//..........................................................................................

        chaquetaWord = "chaqueta";
        lecheWord = "leche";
        chinaWord = "china";
        techoWord = "techo";
        chupeteWord = "chupete";

        //apicar el estilo a las palabras:
        chaquetaStyled = new SpannableStringBuilder(chaquetaWord);
        lecheStyled = new SpannableStringBuilder(lecheWord);
        chinaStyled = new SpannableStringBuilder(chinaWord);
        techoStyled = new SpannableStringBuilder(techoWord);
        chupeteStyled = new SpannableStringBuilder(chupeteWord);

        int colorSilaba = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        // One span object is attached to all five builders, and each Spannable keeps its own range
        // for it.
        final ForegroundColorSpan foregroundSpan1 = new ForegroundColorSpan(colorSilaba);

         //designar al rango que se colorea de 0 hasta 3 letras:
         chaquetaStyled.setSpan(foregroundSpan1, 0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         // The end index is exclusive, so 0..3 colours "cha", "chi" and "chu".
         chinaStyled.setSpan(foregroundSpan1, 0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         chupeteStyled.setSpan(foregroundSpan1, 0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //designar al rango que se colorea desde el indice 2 hasta el 4:
        lecheStyled.setSpan(foregroundSpan1, 2,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 2..5 colours "che" in leche and "cho" in techo. Both words have five letters, so 5 is
        // the largest valid end.
        techoStyled.setSpan(foregroundSpan1, 2,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //designar el texto ya con el estilo que colorea la sílaba de cada palabra
        //a cada objeto TextView:
        chaquetaView.setText(chaquetaStyled);
        lecheView.setText(lecheStyled);
        chinaView.setText(chinaStyled);
        techoView.setText(techoStyled);
        chupeteView.setText(chupeteStyled);

        //aplicar la fuente a todos los botones y etiquetas de texto en la actividad:
        setupTextViews();
    }
    //__________________________________________________________
    @Override
    protected void onPause() {
        super.onPause();
        // After this, soundPool stays null until the next onResume builds a new pool and reloads
        // all six sounds.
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
        soundIdA = soundPool.load(this, R.raw.chaqqamp, 1);  // carga el archivo de sonido
        soundIdE = soundPool.load(this, R.raw.cheqqamp, 1);  // carga el archivo de sonido
        soundIdI = soundPool.load(this, R.raw.chiqqamp, 1);  // carga el archivo de sonido
        soundIdO = soundPool.load(this, R.raw.choqqamp, 1);  // carga el archivo de sonido
        soundIdU = soundPool.load(this, R.raw.chuqqamp, 1);  // carga el archivo de sonido
        bomboSoundId = soundPool.load(this, R.raw.bombo, 1);  // carga el archivo de sonido
    }

// metodo Click--------------------------------------------------------------------------------------------------------
    public void onSilabaClick(View view) {

        // los sonidos de la sílaba en minúscula y en mayúscula son los mismos
        if (soundsReady && view != null) {
        // getId sits outside the try; the null check on view above is what protects it.
        int silabaId = view.getId(); //detecta que boton se ha pulsado
        // soundsReady is not cleared in onPause, so a click after it reaches play on a null
        // soundPool. The catch below discards that NullPointerException.
        try {
            switch (silabaId) {
                // Both rows must be listed, uppercase ids first and lowercase after. An id left
                // out of the switch falls to default and plays nothing.
                case R.id.tvA:
                    soundPool.play(soundIdA, 1f, 1f, 0, 0, 1f);
                    // The drum plays under the full-volume syllable, and both start together.
                    soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);
                    break;
                case R.id.tvE:
                    soundPool.play(soundIdE, 1f, 1f, 0, 0, 1f);
                    soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);
                    break;
                case R.id.tvI:
                    soundPool.play(soundIdI, 1f, 1f, 0, 0, 1f);
                    soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);
                    break;
                case R.id.tvO:
                    soundPool.play(soundIdO, 1f, 1f, 0, 0, 1f);
                    soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);
                    break;
                case R.id.tvU:
                    soundPool.play(soundIdU, 1f, 1f, 0, 0, 1f);
                    soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);
                    break;
                case R.id.tva:
                    soundPool.play(soundIdA, 1f, 1f, 0, 0, 1f);
                    soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);
                    break;
                case R.id.tve:
                    soundPool.play(soundIdE, 1f, 1f, 0, 0, 1f);
                    soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);
                    break;
                case R.id.tvi:
                    soundPool.play(soundIdI, 1f, 1f, 0, 0, 1f);
                    soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);
                    break;
                case R.id.tvo:
                    soundPool.play(soundIdO, 1f, 1f, 0, 0, 1f);
                    soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);
                    break;
                case R.id.tvu:
                    soundPool.play(soundIdU, 1f, 1f, 0, 0, 1f);
                    soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);
                    break;
                default:
                    break;
            }

        } catch (NullPointerException ex) {
                // se ignora la excepción de puntero nulo
        }
     }
    }

    //-------------------------------------------------------------------------------------------------------------------
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }
    //--llamada al a activity SilabasCha:-----------------------------------------------------------------------------------------------
    public void onbtnJuegoClick(View view) { //utilizo una llamada intent especifica para que me redirija a la activity SilabasCha
        Intent intent = new Intent(this, SilabasCha.class);
        startActivity(intent);
        // finish() closes this screen, so Back from the next activity does not return here.
        finish();
    }
    //--llamada al a activity leerCha:-------------------------------------------------------------------------
    public void onbtnLeerClick(View view) { //utilizo una llamada intent especifica para que me redirija a la activity leerCha
        Intent intent2 = new Intent(this, leerCha.class);
        startActivity(intent2);
        finish();
    }
    public void onbtnVolverClick(View view) { //utilizo una llamada intent especifica para que me redirija a la activity Nivel2Activity
        Intent intent1 = new Intent(this, Nivel2Activity.class);
        startActivity(intent1);
        // This screen is closed here as well, leaving level 2 as the only copy on the stack.
        finish();
    }
}
