/*
 * Runs a six-step syllable exercise on the phrase "Cenaba su zumo". onResume builds a fresh
 * SoundPool, loads twelve clips and prepares six copies of the phrase, each with one syllable
 * colored. Each press handled by onBateriaClick plays a syllable clip and a guitar clip for the
 * current step. It then shows the next colored copy and the matching indicator TextView, and wraps
 * back to the first copy after the sixth step. The load listener and the click handler share
 * soundsLoaded and soundsReady, so clips play only once all twelve have loaded. onPause releases
 * the pool, so every resume rebuilds it and restarts the sequence at step one.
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

public class GuitarraZa extends AppCompatActivity {

    /**
     * Root view of the layout. hideSystemUi sets the pre-Android-11 system UI flags on it, so it
     * must be assigned in onCreate before onResume runs.
     */
    private ViewGroup rootLayout;
    /**
     * tvFrase shows the phrase. Of tv1 to tv6, only the indicator for the current step is visible
     * at any time.
     */
    TextView tvFrase, tv1, tv2, tv3, tv4, tv5, tv6;
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load in onResume. They belong to the pool built there and
     * are replaced on every resume.
     */
    private int namm2SoundId, bamm2SoundId, summ2SoundId, zuqqampSoundId, moqq2SoundId, ceqqampSoundId;
    private int guitarraUnoSoundId, guitarraDosSoundId, guitarraTresSoundId, guitarraCuatroSoundId, guitarraCincoSoundId, guitarraSeisSoundId;
    String frase;
    /**
     * One copy of the phrase per step, differing only in which syllable carries the highlight
     * color. frase1 is shown at step 0 and again after step 6.
     */
    SpannableStringBuilder frase1, frase2, frase3, frase4, frase5, frase6;
    /**
     * Step counter for onBateriaClick. It is set to 0 in onCreate, in onResume and after the
     * sixth step.
     */
    int count;
    /**
     * Number of load-complete callbacks received from the current pool. It is reset to 0 in
     * onResume before the twelve loads start.
     */
    int soundsLoaded;
    /**
     * Becomes true once soundsLoaded reaches 12. While it is false, presses still advance the text
     * but play no sound.
     */
    boolean soundsReady;
    /**
     * Hides the status bar, the navigation bar and the action bar. Below Android 11 it uses the
     * view flags; from API 30 on it uses WindowInsetsController. In both cases a swipe shows the
     * bars only transiently.
     */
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
    /**
     * Only looks up views and clears state. Sounds, styled text and indicator visibility are all
     * set up in onResume, which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guitarra_za);

        //Obtener referencias de la vista
        rootLayout = (ViewGroup) findViewById(R.id.GuitarraZa);

        // Los sonidos aún no están cargados
        soundsReady = false;
        soundsLoaded = 0;

        //Crear las referencias a los objetos TextView
        tvFrase    = (TextView) findViewById(R.id.tvFrase);
        tv1    = (TextView) findViewById(R.id.tv1);
        tv2    = (TextView) findViewById(R.id.tv2);
        tv3    = (TextView) findViewById(R.id.tv3);
        tv4    = (TextView) findViewById(R.id.tv4);
        tv5    = (TextView) findViewById(R.id.tv5);
        tv6    = (TextView) findViewById(R.id.tv6);

        // Inicializar contador
        count = 0;
    }
    /**
     * Frees the pool and its loaded samples. soundPool stays null until onResume creates a new
     * one, and the play calls in onBateriaClick sit inside NullPointerException catches.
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
        soundsReady = false;
        soundsLoaded  = 0;
        count = 0;
        //Ocultar el statuBar y el NavBar
        hideSystemUi();

        // Configuración de audio
        soundPool  = new SoundPool.Builder()
                .setMaxStreams(10) // Hasta 10 sonidos simultáneos
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION) // Tipo de contenido
                        .build())
                .build();


        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Incrementa el contador cada vez que un sonido ha terminado de cargar
                if (++soundsLoaded  >= 12) {
                    soundsReady = true;
                }
            }
        });

        // Each load returns its sample ID at once while loading continues in the background. The
        // listener above reports as each one finishes.
        ceqqampSoundId = soundPool.load(this, R.raw.ceqqamp, 1);
        namm2SoundId = soundPool.load(this, R.raw.namm2, 1);
        bamm2SoundId = soundPool.load(this, R.raw.bamm2, 1);
        summ2SoundId = soundPool.load(this, R.raw.summ2, 1);
        zuqqampSoundId = soundPool.load(this, R.raw.zuqqamp, 1);
        moqq2SoundId = soundPool.load(this, R.raw.moqq2, 1);

        guitarraUnoSoundId = soundPool.load(this, R.raw.guitarra_uno_mod, 1);
        guitarraDosSoundId = soundPool.load(this, R.raw.guitarra_dos_mod, 1);
        guitarraTresSoundId = soundPool.load(this, R.raw.guitarra_tres_mod, 1);
        guitarraCuatroSoundId = soundPool.load(this, R.raw.guitarra_cuatro_mod, 1);
        guitarraCincoSoundId = soundPool.load(this, R.raw.guitarra_cinco_mod, 1);
        guitarraSeisSoundId = soundPool.load(this, R.raw.guitarra_seis_mod, 1);

        //mostrar la frase original
        frase = "Cenaba su zumo";
        // Runs before the builders are made because it may replace frase with "CENABA SU ZUMO".
        // Both versions are 14 characters long with spaces at 6 and 9, so the span offsets below
        // fit either one.
        resetLetters();
        frase1 = new SpannableStringBuilder(frase);
        frase2 = new SpannableStringBuilder(frase);
        frase3 = new SpannableStringBuilder(frase);
        frase4 = new SpannableStringBuilder(frase);
        frase5 = new SpannableStringBuilder(frase);
        frase6 = new SpannableStringBuilder(frase);
        //obtener el color destacado
        int colorLetraDestacada = ContextCompat.getColor(this,R.color.colorLetrasDestacada);
        int colorLetraDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        // The same span object is attached to all six builders, each at its own range.
        ForegroundColorSpan colorLetraSilabaDestacadaSpan = new ForegroundColorSpan(colorLetraDestacada);
        ForegroundColorSpan colorLetraSilabaDiluidaSpan = new ForegroundColorSpan(colorLetraDiluida);

        //colorear la sílaba destacada de cada frase
        frase1.setSpan(colorLetraSilabaDestacadaSpan,0,2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frase2.setSpan(colorLetraSilabaDestacadaSpan,2,4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frase3.setSpan(colorLetraSilabaDestacadaSpan,4,6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frase4.setSpan(colorLetraSilabaDestacadaSpan,7,9,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frase5.setSpan(colorLetraSilabaDestacadaSpan,10,12,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frase6.setSpan(colorLetraSilabaDestacadaSpan,12,14,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Colocar el texto en el objeto TextView
        tvFrase.setText(frase1);
        tv1.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.INVISIBLE);
        tv3.setVisibility(View.INVISIBLE);
        tv4.setVisibility(View.INVISIBLE);
        tv5.setVisibility(View.INVISIBLE);
        tv6.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles the guitar press. count is incremented first, so a press at count 0 runs the count
     * == 1 branch. Each branch plays the clips for the syllable colored before the press, then
     * shows the next copy. For example, at count 3 it plays bamm2 with guitar three, then shows
     * frase4 with "su" colored and tv4 visible. At count 6 it plays the last pair, shows frase1
     * again and resets count to 0.
     */
    public void onBateriaClick(View v){
        count++;
        if (count == 1 && v != null) {
            // While the clips are still loading, playback is skipped but the text still advances,
            // so the sequence never waits on audio.
            if (soundsReady && v != null) {
                // play on a null soundPool throws here. The catch lets the text update that
                // follows go ahead.
                try {
                    soundPool.play(ceqqampSoundId, 1, 1, 0, 0, 1);
                    soundPool.play(guitarraUnoSoundId, 1, 1, 0, 0, 1);
                }catch (NullPointerException npe){
                    //no hacer nada
                }
            }

            tvFrase.setText(frase2);
            tv1.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.INVISIBLE);
            tv4.setVisibility(View.INVISIBLE);
            tv5.setVisibility(View.INVISIBLE);
        }else if(count == 2 && v != null){
            if (soundsReady && v != null) {
                try {
                    soundPool.play(namm2SoundId, 1, 1, 0, 0, 1);
                    soundPool.play(guitarraDosSoundId, 1, 1, 0, 0, 1);
                }catch (NullPointerException npe){
                    //no hacer nada
                }
            }
            tvFrase.setText(frase3);
            tv1.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv4.setVisibility(View.INVISIBLE);
            tv5.setVisibility(View.INVISIBLE);
        }else if(count == 3 && v != null){
            if (soundsReady && v != null) {
                try {
                    soundPool.play(bamm2SoundId, 1, 1, 0, 0, 1);
                    soundPool.play(guitarraTresSoundId, 1, 1, 0, 0, 1);
                }catch (NullPointerException npe){
                    //no hacer nada
                }
            }
            tvFrase.setText(frase4);
            tv1.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tv3.setVisibility(View.INVISIBLE);
            tv4.setVisibility(View.VISIBLE);
            tv5.setVisibility(View.INVISIBLE);
        }else if(count == 4 && v != null){
            if (soundsReady && v != null) {
                try {
                    soundPool.play(summ2SoundId, 1, 1, 0, 0, 1);
                    soundPool.play(guitarraCuatroSoundId, 1, 1, 0, 0, 1);
                }catch (NullPointerException npe){
                    //no hacer nada
                }
            }
            tvFrase.setText(frase5);
            tv1.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tv3.setVisibility(View.INVISIBLE);
            tv4.setVisibility(View.INVISIBLE);
            tv5.setVisibility(View.VISIBLE);
        }else if(count == 5 && v != null){
            if (soundsReady && v != null) {
                try {
                    soundPool.play(zuqqampSoundId, 1, 1, 0, 0, 1);
                    soundPool.play(guitarraCincoSoundId, 1, 1, 0, 0, 1);
                }catch (NullPointerException npe){
                    //no hacer nada
                }
            }
            // Step 5 shows tv6 and returns early, so the tv6 hide at the end of the method does
            // not undo it.
            tvFrase.setText(frase6);
            tv1.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tv3.setVisibility(View.INVISIBLE);
            tv4.setVisibility(View.INVISIBLE);
            tv5.setVisibility(View.INVISIBLE);
            tv6.setVisibility(View.VISIBLE);
            return;
        }else if (count == 6 && v != null){
            if (soundsReady && v != null) {
                try {
                    soundPool.play(moqq2SoundId, 1, 1, 0, 0, 1);
                    soundPool.play(guitarraSeisSoundId, 1, 1, 0, 0, 1);
                }catch (NullPointerException npe){
                    //no hacer nada
                }
            }
            // Wraps back to the step 0 display. count is reset here, and tv6, shown at step 5, is
            // hidden by the line after the chain.
            tvFrase.setText(frase1);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tv3.setVisibility(View.INVISIBLE);
            tv4.setVisibility(View.INVISIBLE);
            tv5.setVisibility(View.INVISIBLE);
            count = 0;
        }else {
            // Reached when v is null. The increment above still stands, but nothing is played or
            // redrawn.
            return;
        }


        // Runs after steps 1 to 4 and step 6. Step 5 is the only one whose indicator is tv6, which
        // is why that branch returns before reaching here.
        tv6.setVisibility(View.INVISIBLE);
    }

    public void onbtnHelpClick(View v){
        Toast.makeText(this, "Pulsa la sílaba destacada en la guitarra y escucha la frase.", Toast.LENGTH_LONG).show();
    }

    /**
     * Applies FontManager's font to every TextView. When FontManager.allCapsFlag is set, it also
     * swaps frase for its upper-case form and shows it with the view's all-caps transform turned
     * off.
     */
    private void resetLetters(){
        FontManager.applyTextViewFont(this, tv1);
        FontManager.applyTextViewFont(this, tv2);
        FontManager.applyTextViewFont(this, tv3);
        FontManager.applyTextViewFont(this, tv4);
        FontManager.applyTextViewFont(this, tv5);
        FontManager.applyTextViewFont(this, tv6);
        FontManager.applyTextViewFont(this, tvFrase);

        if(FontManager.allCapsFlag){
            tvFrase.setAllCaps(false);
            frase = "CENABA SU ZUMO";
            tvFrase.setText(frase);
        }
    }

    /**
     * Opens ZaEntradaActivity and finishes this activity, so a back press does not return to it.
     */
    public void onbtnVolverClick(View v){
        Intent zaEntradaActivity_intent = new Intent(this, ZaEntradaActivity.class);
        startActivity(zaEntradaActivity_intent);
        finish();
    }
}
