/*
 * An Android screen for practising the cl- and cr- syllables: it shows ten example words with part
 * of each word coloured, and plays a recorded syllable plus a quieter drum hit when a syllable
 * view is tapped. onCreate binds the views, builds the coloured words and applies fonts. Each
 * onResume builds a new SoundPool, loads eleven samples and counts load callbacks until playback
 * is allowed, and onPause releases that pool. onSilabaClick depends on that load state, and the
 * navigation handlers open another screen and close this one.
 */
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

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class ClaEntradaActivity extends AppCompatActivity {

    private ViewGroup rootLayout;
    /**
     * Twenty text views: the lowercase-id views trigger the cl- sounds, the uppercase-id views
     * trigger the cr- sounds, and the "2" and "3" rows only show the coloured example words.
     */
    TextView textViewA2,textViewE2, textViewI2, textViewO2, textViewU2,
            textViewA3,textViewE3, textViewI3, textViewO3, textViewU3,
            textViewA, textViewE, textViewI, textViewO, textViewU,
            textViewLowerA, textViewLowerE, textViewLowerI, textViewLowerO, textViewLowerU;
    Button buttonGame, buttonRead;

    /**
     * Counts load-complete callbacks from the current SoundPool. It is reset to 0 in onCreate and
     * onResume because every onResume starts a new pool.
     */
    int loadedCount;
    /**
     * Gate for onSilabaClick. It becomes true once eleven load callbacks have arrived, and only
     * onCreate and onResume set it back to false.
     */
    boolean soundsReady;

    private SoundPool soundPool;

    /**
     * Sample ids returned by SoundPool.load. They belong to the pool that issued them, so they are
     * loaded again whenever onResume builds a new pool.
     */
    private int soundCla, soundCle, soundCli, soundClo, soundClu, soundCra, soundCre,
            soundCri, soundCro, soundCru, soundBombo;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        String wordClavo,wordBicicleta,wordClinica,wordTriciclo,
                wordRecluta,wordCrater,wordCresta,wordEscribir,wordMicrofono, wordCruz ;
        SpannableStringBuilder styledClavo, styledBicicleta,styledClinica,styledTriciclo,
                styledRecluta,styledCrater,styledCresta,styledEscribir,styledMicrofono, styledCruz;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cla_entrada);
        rootLayout = findViewById(R.id.activity_cla_entrada);

        soundsReady = false;
        loadedCount = 0;

        textViewA2 = findViewById(R.id.tvA2);
        textViewE2 = findViewById(R.id.tvE2);
        textViewI2 = findViewById(R.id.tvI2);
        textViewO2 = findViewById(R.id.tvO2);
        textViewU2 = findViewById(R.id.tvU2);
        textViewA3 = findViewById(R.id.tvA3);
        textViewE3 = findViewById(R.id.tvE3);
        textViewI3 = findViewById(R.id.tvI3);
        textViewO3 = findViewById(R.id.tvO3);
        textViewU3 = findViewById(R.id.tvU3);
        textViewA = findViewById(R.id.tvA);
        textViewE = findViewById(R.id.tvE);
        textViewI = findViewById(R.id.tvI);
        textViewO = findViewById(R.id.tvO);
        textViewU = findViewById(R.id.tvU);
        textViewLowerA = findViewById(R.id.tva);
        textViewLowerE = findViewById(R.id.tve);
        textViewLowerI = findViewById(R.id.tvi);
        textViewLowerO = findViewById(R.id.tvo);
        textViewLowerU = findViewById(R.id.tvu);
        buttonGame = findViewById(R.id.btnJuego);
        buttonRead = findViewById(R.id.btnLeer);

        wordClavo = "clavo";
        wordBicicleta = "bicicleta";
        wordClinica = "clínica";
        wordTriciclo = "triciclo";
        wordRecluta = "recluta";
        wordCrater = "cráter";
        wordCresta = "cresta";
        wordEscribir = "escribir";
        wordMicrofono = "micrófono";
        wordCruz = "cruz";

        // Construimos SpannableStringBuilder
        styledClavo = new SpannableStringBuilder(wordClavo);
        styledBicicleta = new SpannableStringBuilder(wordBicicleta);
        styledClinica = new SpannableStringBuilder(wordClinica);
        styledTriciclo = new SpannableStringBuilder(wordTriciclo);
        styledRecluta = new SpannableStringBuilder(wordRecluta);
        styledCrater = new SpannableStringBuilder(wordCrater);
        styledCresta = new SpannableStringBuilder(wordCresta);
        styledEscribir = new SpannableStringBuilder(wordEscribir);
        styledMicrofono = new SpannableStringBuilder(wordMicrofono);
        styledCruz = new SpannableStringBuilder(wordCruz);

        // En cada palabra ponemos el color de letras

        @ColorInt int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        // This single colour span is attached to all ten builders. It holds only the colour, and
        // each builder records its own start and end.
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        // La palabra “clavo” colorea “cla” en letra color.
        styledClavo.setSpan(fcs, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Span ends are exclusive. In "bicicleta", indices 4 to 7 cover characters 4, 5 and 6,
        // which are "cle".
        styledBicicleta.setSpan(fcs, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        styledClinica.setSpan(fcs, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // In "triciclo", indices 5 to 7 are "clo", so the range is 5 to 8.
        styledTriciclo.setSpan(fcs, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // In "recluta", indices 2 to 5 colour "clu".
        styledRecluta.setSpan(fcs, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        styledCrater.setSpan(fcs, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This range is four characters long, so it colours "cres" rather than only the first
        // three letters.
        styledCresta.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        styledEscribir.setSpan(fcs, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        styledMicrofono.setSpan(fcs, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "cruz" has four characters, so 0 to 4 colours the whole word.
        styledCruz.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewA2.setText(styledClavo);
        textViewE2.setText(styledBicicleta);
        textViewI2.setText(styledClinica);
        textViewO2.setText(styledTriciclo);
        textViewU2.setText(styledRecluta);
        textViewA3.setText(styledCrater);
        textViewE3.setText(styledCresta);
        textViewI3.setText(styledEscribir);
        textViewO3.setText(styledMicrofono);
        textViewU3.setText(styledCruz);

        // Fonts are applied after the texts are set. applyFonts uses the fields bound above, so it
        // must run after the findViewById calls.
        applyFonts();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Liberar recursos de SoundPool
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the new pool exists, so taps are ignored until this pool's
        // own eleven samples have reported loaded.
        soundsReady = false;
        loadedCount = 0;
        // Called on every resume so full-screen mode is applied again when the user returns to
        // this screen. It relies on rootLayout, which onCreate has already set.
        hideSystemBars();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Up to eleven streams can play at once. Each tap starts two, the syllable and the drum,
        // so roughly five quick taps can overlap before older streams are stopped.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(11)
                .setAudioAttributes(audioAttributes)
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // Each callback adds one, whatever sample it is for. Eleven load calls follow, so
                // readiness means all eleven callbacks have arrived.
                loadedCount++;
                // Los sonidos están listos cuando se han cargado los 11
                if (loadedCount >= 11) {
                    soundsReady = true;
                }
            }
        });
        // Cargar sonidos
        soundCla = soundPool.load(this, R.raw.claqqamp, 1);
        soundCle = soundPool.load(this, R.raw.cleqqamp, 1);
        soundCli = soundPool.load(this, R.raw.cliqqamp, 1);
        soundClo = soundPool.load(this, R.raw.cloqqamp, 1);
        soundClu = soundPool.load(this, R.raw.cluqqamp, 1);
        // Carga el bombo (efecto que acompaña a cada sílaba)
        soundBombo = soundPool.load(this, R.raw.bombo, 1);
        soundCra = soundPool.load(this,R.raw.craqqamp,1);
        soundCre = soundPool.load(this,R.raw.creqqamp,1);
        soundCri = soundPool.load(this,R.raw.criqqamp,1);
        soundCro = soundPool.load(this,R.raw.croqqamp,1);
        soundCru = soundPool.load(this,R.raw.cruqqamp,1);
    }

    /** Handle letter (syllable) clicks in code for sound playback. */
    public void onSilabaClick(View view) {

        // The try covers the whole dispatch so that a null pool after onPause ends the tap
        // silently instead of crashing.
        try {
            if (!soundsReady) return; //Si los sonidos no están preparados no hace nada

            // Use view id to decide which sound to play
            if (view == null) return;
            // Maps a view id to a sample: for example tva plays soundCla and tvA plays soundCra.
            // Every case also plays the drum.
            switch (view.getId()) {
                case R.id.tva:
                    // The play arguments are left volume, right volume, priority, loop (0 means
                    // play once) and rate (1 means normal speed). The syllable plays at full
                    // volume.
                    soundPool.play(soundCla, 1, 1, 0, 0, 1);
                    // The drum plays at 0.3 volume on both channels, so the syllable stays louder.
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;

                case R.id.tve:
                    soundPool.play(soundCle, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;

                case R.id.tvi:
                    soundPool.play(soundCli, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;

                case R.id.tvo:
                    soundPool.play(soundClo, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;

                case R.id.tvu:
                    soundPool.play(soundClu, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvA:
                    soundPool.play(soundCra, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvE:
                    soundPool.play(soundCre, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvI:
                    soundPool.play(soundCri, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvO:
                    soundPool.play(soundCro, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvU:
                    soundPool.play(soundCru, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                default:
                    // Do nothing for unknown views
                    break;
            }
        } catch (NullPointerException e) {
            // Se ignora (por ejemplo, si el SoundPool ya se ha liberado)
        }
    }

    /** Show help toast when help button is clicked. */
    public void onbtnHelpClick(View view) {
        // A long toast with the instructions. It changes no state and can be shown at any time.
        Toast.makeText(
                ClaEntradaActivity.this,
                "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.",
                Toast.LENGTH_LONG
        ).show();
    }

    /** Navigate to the game (FraseCla). */
    public void onbtnJuegoClick(View view) {
        // Opens the game screen.
        Intent intent = new Intent(ClaEntradaActivity.this, FraseCla.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the game does not return
        // here. onPause still runs and releases the pool.
        finish();
    }

    /** Navigate to reading activity (leerCla). */
    public void onbtnLeerClick(View view) {
        // Opens the reading screen and, like the game handler, closes this one.
        Intent intent = new Intent(ClaEntradaActivity.this, leerCla.class);
        startActivity(intent);
        finish();
    }

    /** Return to level selection (Nivel5Activity). */
    public void onbtnVolverClick(View view) {
        // Starts the level screen as a new activity rather than returning to an earlier one, then
        // closes this screen.
        Intent intent = new Intent(ClaEntradaActivity.this, Nivel5Activity.class);
        startActivity(intent);
        finish();
    }

    /** Apply fonts to all relevant TextViews and Buttons. */
    private void applyFonts() {
        // Using FontManager for consistency

        FontManager.applyTextViewFont(this, textViewLowerA);
        FontManager.applyTextViewFont(this, textViewLowerE);
        FontManager.applyTextViewFont(this, textViewLowerI);
        FontManager.applyTextViewFont(this, textViewLowerO);
        FontManager.applyTextViewFont(this, textViewLowerU);

        FontManager.applyTextViewFont(this, textViewA);
        FontManager.applyTextViewFont(this, textViewE);
        FontManager.applyTextViewFont(this, textViewI);
        FontManager.applyTextViewFont(this, textViewO);
        FontManager.applyTextViewFont(this, textViewU);


        FontManager.applyTextViewFont(this,textViewA2);
        FontManager.applyTextViewFont(this,textViewE2);
        FontManager.applyTextViewFont(this,textViewI2);
        FontManager.applyTextViewFont(this,textViewO2);
        FontManager.applyTextViewFont(this,textViewU2);

        FontManager.applyTextViewFont(this,textViewA3);
        FontManager.applyTextViewFont(this,textViewE3);
        FontManager.applyTextViewFont(this,textViewI3);
        FontManager.applyTextViewFont(this,textViewO3);
        FontManager.applyTextViewFont(this,textViewU3);

        FontManager.applyButtonFont(this, buttonGame);
        FontManager.applyButtonFont(this, buttonRead);
    }

    // Método para ocultar la barra de estado y la barra de navegación de manera condicional
    private void hideSystemBars() {
        // Android 11 (API 30) replaced the view flag calls with WindowInsetsController, so the
        // path depends on the running SDK level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Métodos antiguos para versiones anteriores a Android 11 (API 30)
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); // Ocultar la barra de acción
            }
            // The flags are set on the root layout: the content stays laid out as if the bars were
            // present (LAYOUT_STABLE), and with IMMERSIVE_STICKY a swipe shows the bars only
            // briefly.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            // Nuevos métodos para Android 11 (API 30) y superiores
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = getWindow().getInsetsController();

            if (insetsController != null) {
                // Ocultar ambas barras (estado y navegación) en inmersivo total
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Las barras solo reaparecen temporalmente al deslizar
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            // The action bar is hidden on both paths, and the null check covers themes that have
            // no action bar.
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }
}
