/*
 * Shows four example words, each with its gue, gui, güe or güi syllable colored, next to four
 * syllable TextViews. Pressing a syllable plays its clip over a quieter bombo clip. onCreate
 * styles the words and applies fonts once. onResume builds a new SoundPool and loads five clips,
 * and onPause releases it. count, reset in onResume, counts load callbacks, and soundsReady turns
 * true after the fifth, which gates onSilabaClick.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class GuueGuuiEntradaActivity extends AppCompatActivity {
    private ViewGroup rootLayout;
    /**
     * tva, tve, tvo and tvu are the pressable syllables handled by onSilabaClick. tvA2 to tvU2
     * show the example words.
     */
    TextView tva, tve, tvo, tvu, tvA2, tvE2, tvO2, tvU2;
    private SoundPool soundPool;
    /**
     * Sample IDs from the pool built in onResume. They are replaced on every resume.
     */
    private int gueSoundId, guiSoundId, gueuSoundId, guuiSoundId, bomboSoundId;
    String palabraMiguelito, palabraGuitarra, palabraCiguena, palabraAguita;
    SpannableStringBuilder miguelito, guitarra, ciguena, aguita;
    /**
     * Counts completed sample loads for the current pool, not presses. It is reset to 0 in
     * onCreate and onResume.
     */
    int count;
    boolean soundsReady;
    private void hideSystemUi() {
        //ocultar statusBar y NavBar
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); //ocultar la barra del titulo
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } else {
            //Desde Android 11(API 30) en adelante
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); //ocultar la barra del titulo
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fijate_guue_guui);

        //Obtener referencias de la vista
        rootLayout = (ViewGroup) findViewById(R.id.fijate_guue_guui);

        // Los sonidos aún no están cargados
        soundsReady = false;
        //Inicializar el contador
        count = 0;

        //Crear las referencias a los objetos TextView
        tvA2    = (TextView) findViewById(R.id.tvA2);
        tvE2    = (TextView) findViewById(R.id.tvE2);
        tvO2    = (TextView) findViewById(R.id.tvO2);
        tvU2    = (TextView) findViewById(R.id.tvU2);
        tva    = (TextView) findViewById(R.id.tva);
        tve    = (TextView) findViewById(R.id.tve);
        tvo    = (TextView) findViewById(R.id.tvo);
        tvu    = (TextView) findViewById(R.id.tvu);

        //formatear las palabras mostradas con sólo la sílaba destacada
        palabraMiguelito = "Miguelito";
        palabraGuitarra =  "guitarra";
        palabraCiguena =   "cigüeña";
        palabraAguita =    "agüita";

        miguelito   = new SpannableStringBuilder(palabraMiguelito);
        guitarra    = new SpannableStringBuilder(palabraGuitarra);
        ciguena     = new SpannableStringBuilder(palabraCiguena);
        aguita      = new SpannableStringBuilder(palabraAguita);

        int colorSilabaDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        // One span object is shared by all four words, each at its own range.
        ForegroundColorSpan colorSilabaDestacadaSpan = new ForegroundColorSpan((colorSilabaDestacada));

        // Offsets with an exclusive end, taking ü as one character: "Miguelito" 2-5 is "gue",
        // "guitarra" 0-3 "gui", "cigüeña" 2-5 "güe" and "agüita" 1-4 "güi".
        miguelito.setSpan(colorSilabaDestacadaSpan,2,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);;
        guitarra.setSpan(colorSilabaDestacadaSpan,0,3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);;
        ciguena.setSpan(colorSilabaDestacadaSpan,2,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);;
        aguita.setSpan(colorSilabaDestacadaSpan,1,4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);;

        tvA2.setText(miguelito);
        tvE2.setText(guitarra);
        tvO2.setText(ciguena);
        tvU2.setText(aguita);

        applyFonts();
    }

    /**
     * Frees the pool and its samples. soundPool stays null until onResume builds the next one.
     */
    @Override
    protected void onPause() {
        super.onPause(); // Siempre llama al método superior primero
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume (){
        super.onResume();

        // Los sonidos se vuelven a cargar
        soundsReady  = false;
        // count now serves as the load counter for the pool built below.
        count = 0;
        //Ocultar el statuBar y el NavBar
        hideSystemUi();
        // Configuración de audio
        soundPool  = new SoundPool.Builder()
                .setMaxStreams(5) // Hasta 5 sonidos simultáneos
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION) // Tipo de contenido
                        .build())
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Incrementa el contador cada vez que un sonido ha terminado de cargar
                if (++count  >= 5) {  // Cuando todos los sonidos se han cargado
                    soundsReady = true;
                }
            }
        });

        gueSoundId = soundPool.load(this, R.raw.gueqqamp, 1);
        guiSoundId = soundPool.load(this, R.raw.guiqqamp, 1);
        gueuSoundId = soundPool.load(this, R.raw.guueqqamp, 1);
        guuiSoundId = soundPool.load(this, R.raw.guuiqqamp, 1);
        bomboSoundId = soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * Plays the clip for the pressed syllable view, with the bombo clip underneath at 0.3 volume
     * on both channels. Nothing plays until all five samples have loaded. A view with any other ID
     * matches no case and plays nothing.
     */
    public void onSilabaClick(View v){
        // The catch absorbs a NullPointerException from play while soundPool is null between
        // onPause and onResume.
        try {
            if (soundsReady && v != null) {
                switch (v.getId()) {
                    case R.id.tva:
                        soundPool.play(gueSoundId, 1, 1, 0, 0, 1);
                        soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case R.id.tve:
                        soundPool.play(guiSoundId, 1, 1, 0, 0, 1);
                        soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case R.id.tvo:
                        soundPool.play(gueuSoundId, 1, 1, 0, 0, 1);
                        soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case R.id.tvu:
                        soundPool.play(guuiSoundId, 1, 1, 0, 0, 1);
                        soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1);
                        break;
                }
            }
        } catch (NullPointerException e) {
        }
    }

    public void onbtnHelpClick(View v){
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Fíjate bien en la grafía de las sílabas con diéresis", Toast.LENGTH_LONG).show();
    }
    /**
     * Gives all eight TextViews FontManager's font. It is called at the end of onCreate, after the
     * words have been set.
     */
    private void applyFonts(){
        FontManager.applyTextViewFont(this, tva);
        FontManager.applyTextViewFont(this, tve);
        FontManager.applyTextViewFont(this, tvo);
        FontManager.applyTextViewFont(this, tvu);

        FontManager.applyTextViewFont(this, tvA2);
        FontManager.applyTextViewFont(this, tvE2);
        FontManager.applyTextViewFont(this, tvO2);
        FontManager.applyTextViewFont(this, tvU2);
    }

    /**
     * Opens GaEntradaActivity and finishes this activity, so a back press does not return to it.
     */
    public void onbtnVolverClick(View v){
        Intent guaEntradaActivity_intent = new Intent(this, GaEntradaActivity.class);
        startActivity(guaEntradaActivity_intent);
        finish();
    }
}
