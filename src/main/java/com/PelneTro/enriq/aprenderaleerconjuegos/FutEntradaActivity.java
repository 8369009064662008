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
 * Entry screen for the fut syllable set. It shows five words with one syllable highlighted, plays
 * each syllable when tapped, and links to the game and reading screens.
 */
public class FutEntradaActivity extends AppCompatActivity { //actividad de entrada al nivel de fut donde hace spanned el color a las silabas

    private SoundPool soundPool;
    private int cactusSound, sedSound, signoSound, relojSound, futbolSound, bomboSound;
    int loadedSoundCount;
    boolean ready;
    private ViewGroup rootLayout;
    TextView syllableA, syllableE, syllableI, syllableO, syllableU, textSyllableA, textSyllableE, textSyllableI, textSyllableO, textSyllableU;
    Button gameButton, readButton;
    String wordCactus, wordSed, wordSigno, wordReloj, wordFutbol; //String con la palabra que usa la silaba
    SpannableStringBuilder cactusText, sedText, signoText, relojText, futbolText; //engloba al spannable
    private void applyFonts(){
        FontManager.applyTextViewFont(this, syllableA);
        FontManager.applyTextViewFont(this, syllableE);
        FontManager.applyTextViewFont(this, syllableI);
        FontManager.applyTextViewFont(this, syllableO);
        FontManager.applyTextViewFont(this, syllableU);
        FontManager.applyTextViewFont(this, textSyllableA);
        FontManager.applyTextViewFont(this, textSyllableE);
        FontManager.applyTextViewFont(this, textSyllableI);
        FontManager.applyTextViewFont(this, textSyllableO);
        FontManager.applyTextViewFont(this, textSyllableU);
        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
    }
    private void hideSystemUi(){
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        else{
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fut_entrada);
        rootLayout = findViewById(R.id.activity_fut_entrada);

        //CONECTOR BOTONES Y TEXT_VIEW
        ready = false;
        // ready stays false until all six samples report loaded.
        loadedSoundCount = 0;
        textSyllableA = (TextView)findViewById(R.id.tvA2);
        textSyllableE = (TextView)findViewById(R.id.tvE2);
        textSyllableI = (TextView)findViewById(R.id.tvI2);
        textSyllableO = (TextView)findViewById(R.id.tvO2);
        textSyllableU = (TextView)findViewById(R.id.tvU2);
        syllableA = (TextView)findViewById(R.id.tva);
        syllableE = (TextView)findViewById(R.id.tve);
        syllableI = (TextView)findViewById(R.id.tvi);
        syllableO = (TextView)findViewById(R.id.tvo);
        syllableU = (TextView)findViewById(R.id.tvu);
        gameButton = (Button)findViewById(R.id.btnJuego);
        readButton = (Button)findViewById(R.id.btnLeer);
        wordCactus = "cactus";
        wordSed = "sed";
        wordSigno = "signo";
        wordReloj = "reloj";
        wordFutbol = "fútbol";
        cactusText =  new SpannableStringBuilder(wordCactus);
        sedText =  new SpannableStringBuilder(wordSed);
        signoText =  new SpannableStringBuilder(wordSigno);
        relojText =  new SpannableStringBuilder(wordReloj);
        futbolText = new SpannableStringBuilder(wordFutbol); //las letras de esa String se cambiarán de color

        // One span object is shared by all five words. setSpan end indices are exclusive and must
        // not exceed the word length, or setSpan throws.
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorLetrasDestacada)); //color de las letras destacadas
        // The indices pick the highlighted letters: cactus 0–3 → "cac", sed 0–3 → the whole word,
        // signo 0–3 → "sig", reloj 2–5 → "loj", fútbol 0–3 → "fút".
        cactusText.setSpan(fcs,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sedText.setSpan(fcs,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        signoText.setSpan(fcs,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        relojText.setSpan(fcs,2,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        futbolText.setSpan(fcs,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSyllableA.setText(cactusText);
        textSyllableE.setText(sedText);
        textSyllableI.setText(signoText);
        textSyllableO.setText(relojText);
        textSyllableU.setText(futbolText); //coge la spannable.string (cactus) y el textview que manda lo coloca
        applyFonts();

    }
    /**
     * The pool is released on every pause and rebuilt in onResume, so sound IDs never outlive one
     * visible period.
     */
    protected void onPause() {
        super.onPause();
        soundPool.release();
        soundPool = null;
    }

    protected void onResume() {
        super.onResume();
        // The counter and flag are reset because the new pool starts loading from zero.
        ready = false;
        loadedSoundCount = 0;
        hideSystemUi();
        //SENSOR DE SONIDO
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Each tap plays two sounds at once, the syllable and the drum.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(attributes)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Counts completions regardless of status. The threshold 6 must match the number
                // of load() calls below.
                loadedSoundCount++;
                if(loadedSoundCount >= 6) {
                    ready = true;
                }
            }
        });

        cactusSound = soundPool.load(this, R.raw.cacqqamp, 1);
        sedSound = soundPool.load(this, R.raw.sedqqamp, 1);
        signoSound = soundPool.load(this, R.raw.sigqqamp, 1);
        relojSound = soundPool.load(this, R.raw.lojqqamp, 1);
        futbolSound = soundPool.load(this, R.raw.futqqamp, 1);
        bomboSound = soundPool.load(this, R.raw.bombo, 1);
    }

    //ON CLICK DE CADA SILABA
    public void onSilabaClick(View view) { //se repetirá cuando se pulse una de las 5 silabas
        // soundPool is null between onPause and onResume. The catch makes a tap in that window do
        // nothing.
        try{
            if(ready && view != null){
                // Each syllable view plays its own sample at full volume with the drum at 0.3 over
                // it. Any other view id is ignored.
                switch(view.getId()){
                    case R.id.tva:
                        soundPool.play(cactusSound, 1, // Volumen izquierdo (de 0.0 a 1.0)
                                1, // Volumen derecho(de 0.0 a 1.0)
                                0, // Prioridad (0 es la más baja)
                                0, // bucle (0 no, -1 infinito)
                                1); // velocidad de reproducción
                        soundPool.play(bomboSound, 0.3f, // Volumen izquierdo (de 0.0 a 1.0)
                                0.3f, // Volumen derecho(de 0.0 a 1.0)
                                0, // Prioridad (0 es la más baja)
                                0, // bucle (0 no, -1 infinito)
                                1); // velocidad de reproducción
                        break;

                    case R.id.tve:
                        soundPool.play(sedSound, 1, // Volumen izquierdo (de 0.0 a 1.0)
                                1, // Volumen derecho(de 0.0 a 1.0)
                                0, // Prioridad (0 es la más baja)
                                0, // bucle (0 no, -1 infinito)
                                1); // velocidad de reproducción
                        soundPool.play(bomboSound, 0.3f, // Volumen izquierdo (de 0.0 a 1.0)
                                0.3f, // Volumen derecho(de 0.0 a 1.0)
                                0, // Prioridad (0 es la más baja)
                                0, // bucle (0 no, -1 infinito)
                                1); // velocidad de reproducción
                        break;

                    case R.id.tvi:
                        soundPool.play(signoSound, 1, // Volumen izquierdo (de 0.0 a 1.0)
                                1, // Volumen derecho(de 0.0 a 1.0)
                                0, // Prioridad (0 es la más baja)
                                0, // bucle (0 no, -1 infinito)
                                1); // velocidad de reproducción
                        soundPool.play(bomboSound, 0.3f, // Volumen izquierdo (de 0.0 a 1.0)
                                0.3f, // Volumen derecho(de 0.0 a 1.0)
                                0, // Prioridad (0 es la más baja)
                                0, // bucle (0 no, -1 infinito)
                                1); // velocidad de reproducción
                        break;

                    case R.id.tvo:
                        soundPool.play(relojSound, 1, // Volumen izquierdo (de 0.0 a 1.0)
                                1, // Volumen derecho(de 0.0 a 1.0)
                                0, // Prioridad (0 es la más baja)
                                0, // bucle (0 no, -1 infinito)
                                1); // velocidad de reproducción
                        soundPool.play(bomboSound, 0.3f, // Volumen izquierdo (de 0.0 a 1.0)
                                0.3f, // Volumen derecho(de 0.0 a 1.0)
                                0, // Prioridad (0 es la más baja)
                                0, // bucle (0 no, -1 infinito)
                                1); // velocidad de reproducción
                        break;

                    case R.id.tvu:
                        soundPool.play(futbolSound, 1, // Volumen izquierdo (de 0.0 a 1.0)
                                1, // Volumen derecho(de 0.0 a 1.0)
                                0, // Prioridad (0 es la más baja)
                                0, // bucle (0 no, -1 infinito)
                                1); // velocidad de reproducción
                        soundPool.play(bomboSound, 0.3f, // Volumen izquierdo (de 0.0 a 1.0)
                                0.3f, // Volumen derecho(de 0.0 a 1.0)
                                0, // Prioridad (0 es la más baja)
                                0, // bucle (0 no, -1 infinito)
                                1); // velocidad de reproducción
                        break;

                    default:
                        break;

                }
            }
        }
        catch(NullPointerException e){
        }

    }

    //ON CLICK DE CADA BOTÓN
    public void onbtnHelpClick(View view){
        Toast toast = Toast.makeText(this,"Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.",Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * The navigation buttons finish this activity, so Back does not return to it.
     */
    public void onbtnJuegoClick(View view){
        Intent nextIntent = new Intent(this, SecuenciaFut.class);
        startActivity(nextIntent);
        finish();
    }

    public void onbtnLeerClick(View view){
        Intent nextIntent = new Intent(this, leerFut.class);
        startActivity(nextIntent);
        finish();
    }

    public void onbtnVolverClick(View view){
        Intent nextIntent = new Intent(this, Nivel4Activity.class);
        startActivity(nextIntent);
        finish();
    }

}
