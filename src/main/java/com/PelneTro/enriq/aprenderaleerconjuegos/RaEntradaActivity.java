/*
 * Shows an Android screen for the syllables ra, re, ri, ro and ru, each in lowercase and
 * uppercase, plus an example word whose first two letters are drawn in a highlight color. Tapping
 * a syllable plays its recording and then a quieter drum sound. The SoundPool is built and loaded
 * in onResume and released in onPause, so sound IDs and the loaded flag belong to one
 * resume-to-pause span. Buttons start other activities and finish this one.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class RaEntradaActivity extends AppCompatActivity {
    /**
     * Null between onPause and the next onResume; only the catch in onSilabaClick guards against a
     * tap arriving in that gap.
     */
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load; they are valid only for the pool that issued them, so
     * they are reassigned on every onResume.
     */
    private int soundA, soundE, soundI, soundO, soundU;
    private int soundBombo;
    private ViewGroup rootLayout;

    /**
     * Set true by the load listener once six loads have completed; until then onSilabaClick
     * ignores taps.
     */
    boolean soundsLoaded;
    /**
     * Counts load callbacks whatever their status, so a failed load still moves it toward the
     * threshold of six.
     */
    int loadedCount;

    TextView lowerA;
    TextView lowerE;
    TextView lowerI;
    TextView lowerO;
    TextView lowerU;

    TextView upperA;
    TextView upperE;
    TextView upperI;
    TextView upperO;
    TextView upperU;

    TextView secondA;
    TextView secondE;
    TextView secondI;
    TextView secondO;
    TextView secondU;

    Button playButton;
    Button readButton;

    String wordRana;
    String wordRey;
    String wordRisa;
    String wordRosa;
    String wordRueda;

    SpannableStringBuilder spanRana;
    SpannableStringBuilder spanRey;
    SpannableStringBuilder spanRisa;
    SpannableStringBuilder spanRosa;
    SpannableStringBuilder spanRueda;

    /**
     * Called at the end of onCreate, after every view field has been looked up. INVISIBLE rather
     * than GONE keeps each hidden uppercase view's space, so the other rows do not shift. Any
     * exception from hiding them is swallowed.
     */
    private void setupViews() {
        FontManager.applyTextViewFont(this, lowerA);
        FontManager.applyTextViewFont(this, lowerE);
        FontManager.applyTextViewFont(this, lowerI);
        FontManager.applyTextViewFont(this, lowerO);
        FontManager.applyTextViewFont(this, lowerU);
        FontManager.applyTextViewFont(this, upperA);
        FontManager.applyTextViewFont(this, upperE);
        FontManager.applyTextViewFont(this, upperI);
        FontManager.applyTextViewFont(this, upperO);
        FontManager.applyTextViewFont(this, upperU);
        FontManager.applyTextViewFont(this, secondA);
        FontManager.applyTextViewFont(this, secondE);
        FontManager.applyTextViewFont(this, secondI);
        FontManager.applyTextViewFont(this, secondO);
        FontManager.applyTextViewFont(this, secondU);
        FontManager.applyButtonFont(this, playButton);
        FontManager.applyButtonFont(this, readButton);
        if ( FontManager.allCapsFlag){
            try{
                upperA.setVisibility(View.INVISIBLE);
                upperE.setVisibility(View.INVISIBLE);
                upperI.setVisibility(View.INVISIBLE);
                upperO.setVisibility(View.INVISIBLE);
                upperU.setVisibility(View.INVISIBLE);
            }catch(Exception e){}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ra_entrada);

        // hideSystemBars needs this root view for the pre-R flags, so it must be assigned here,
        // before the first onResume.
        rootLayout = findViewById(R.id.activity_ra_entrada);


        soundsLoaded = false;
        loadedCount = 0;

        lowerA = (TextView) findViewById(R.id.tva);
        lowerE = (TextView) findViewById(R.id.tve);
        lowerI = (TextView) findViewById(R.id.tvi);
        lowerO = (TextView) findViewById(R.id.tvo);
        lowerU = (TextView) findViewById(R.id.tvu);

        upperA = (TextView) findViewById(R.id.tvA);
        upperE = (TextView) findViewById(R.id.tvE);
        upperI = (TextView) findViewById(R.id.tvI);
        upperO = (TextView) findViewById(R.id.tvO);
        upperU = (TextView) findViewById(R.id.tvU);

        secondA = (TextView) findViewById(R.id.tvA2);
        secondE = (TextView) findViewById(R.id.tvE2);
        secondI = (TextView) findViewById(R.id.tvI2);
        secondO = (TextView) findViewById(R.id.tvO2);
        secondU = (TextView) findViewById(R.id.tvU2);

        playButton = (Button) findViewById(R.id.btnJuego);
        readButton = (Button) findViewById(R.id.btnLeer);

        wordRana = "rana";
        wordRey = "rey";
        wordRisa = "risa";
        wordRosa = "rosa";
        wordRueda = "rueda";

        // Each builder is a mutable copy of its word, so spans can be attached without changing
        // the plain String.
        spanRana = new SpannableStringBuilder(wordRana);
        spanRey = new SpannableStringBuilder(wordRey);
        spanRisa = new SpannableStringBuilder(wordRisa);
        spanRosa = new SpannableStringBuilder(wordRosa);
        spanRueda = new SpannableStringBuilder(wordRueda);

        int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        // A single span object is attached to all five builders.
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(color);

        // Range 0 to 2 covers the consonant plus its vowel, for example "ru" in "rueda".
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the color.
        spanRana.setSpan(fgcspan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanRey.setSpan(fgcspan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanRisa.setSpan(fgcspan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanRosa.setSpan(fgcspan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanRueda.setSpan(fgcspan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        secondA.setText(spanRana);
        secondE.setText(spanRey);
        secondI.setText(spanRisa);
        secondO.setText(spanRosa);
        secondU.setText(spanRueda);

        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the pool's native audio resources whenever the screen leaves the foreground.
        // Nulling the field makes later use fail fast instead of touching a released pool.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh pool is built below with nothing loaded yet, so the gate and counter must start
        // over here rather than keep the values from the previous resume.
        soundsLoaded = false;
        loadedCount = 0;

        hideSystemBars();

        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Six streams leave room for a syllable and the drum to overlap even during quick repeated
        // taps.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(attrs)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // Runs once per finished load, possibly after several taps have already been
                // ignored.
                loadedCount += 1;

                // playback is enabled once all six sounds are loaded
                if (loadedCount >= 6) {
                    soundsLoaded = true;
                }
            }
        });

        // Loading is asynchronous: each call returns an ID at once and reports completion through
        // the listener above.
        soundA = soundPool.load(this, R.raw.raqqamp, 1);
        soundE = soundPool.load(this, R.raw.reqqamp, 1);
        soundI = soundPool.load(this, R.raw.riqq2amp, 1);
        soundO = soundPool.load(this, R.raw.roqqamp, 1);
        soundU = soundPool.load(this, R.raw.ruqqamp, 1);
        soundBombo = soundPool.load(this, R.raw.bombo, 1);
    }

    private void hideSystemBars() {
        // Before Android R, the deprecated View system-UI flags do the hiding. IMMERSIVE_STICKY
        // lets bars reappear briefly on swipe and then hide again.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // On R and later, the window draws behind the bars, and the insets controller hides
            // status and navigation bars. They return only temporarily after a swipe.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Receives the tapped view. Uppercase and lowercase views share one sample per vowel, for
     * example tvE and tve both play soundE. Arguments to play are left volume, right volume,
     * priority 0, no loop and normal rate. Unknown IDs return before the drum.
     */
    public void onSilabaClick(View v) {
        try {
            if (soundsLoaded && v != null) {
                switch (v.getId()) {
                    case R.id.tvA:
                        soundPool.play(soundA, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tvE:
                        soundPool.play(soundE, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tvI:
                        soundPool.play(soundI, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tvO:
                        soundPool.play(soundO, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tvU:
                        soundPool.play(soundU, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tva:
                        soundPool.play(soundA, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tve:
                        soundPool.play(soundE, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tvi:
                        soundPool.play(soundI, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tvo:
                        soundPool.play(soundO, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tvu:
                        soundPool.play(soundU, 1, 1, 0, 0, 1);
                        break;
                    default:
                        return;
                }
                // The drum follows every recognized syllable at 0.3 volume so it sits under the
                // spoken sound.
                soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
            }
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Calling finish after startActivity removes this screen from the back stack, so Back from the
     * next screen does not return here.
     */
    public void onbtnLeerClick(View v) {
        Intent intent = new Intent(this, leerRa.class);
        startActivity(intent);
        finish();
    }

    public void onbtnJuegoClick(View v) {
        Intent intent = new Intent(this, RugbyRa.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns to the level screen and finishes this one, following the same pattern as the other
     * navigation handlers.
     */
    public void onbtnVolverClick(View v) {
        Intent intent = new Intent(this, Nivel2Activity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHelpClick(View v) {
        // The Spanish hint tells the user to tap the syllables and listen, then go to the game and
        // finally to reading.
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }
}
