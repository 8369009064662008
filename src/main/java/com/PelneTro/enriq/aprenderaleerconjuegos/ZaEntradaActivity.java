package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Entry screen for the za, ce, ci, zo and zu syllables. Tapping a syllable plays its recording,
 * then a quieter drum sound. The buttons open the game, the reading screen or level 2, and each
 * one finishes this activity.
 */
public class ZaEntradaActivity extends AppCompatActivity {


    private SoundPool soundPool;
    /**
     * Sample IDs belong to the pool that loaded them. onResume builds a new pool each time, so all
     * six are loaded again there.
     */
    private int soundA, soundE, soundI, soundO, soundU, soundBomb;
    /**
     * Becomes true only once loadedCount reaches six. onResume resets both before loading into the
     * new pool, so taps are ignored until then.
     */
    boolean soundsLoaded;
    int loadedCount;
    TextView syllableLowerA, syllableLowerE, syllableLowerI, syllableLowerO, syllableLowerU;
    TextView syllableUpperA, syllableUpperE, syllableUpperI, syllableUpperO, syllableUpperU;
    TextView zapatoView, cebraView, cineView, zorroView, zumoView;
    String zapatoWord, cebraWord, cineWord, zorroWord, zumoWord;
    SpannableStringBuilder zapatoText, cebraText, cineText, zorroText, zumoText;
    Button gameButton, readButton;
    private ViewGroup rootView;

    private void setupViews() {
        FontManager.applyTextViewFont(this, syllableLowerA);
        FontManager.applyTextViewFont(this, syllableLowerE);
        FontManager.applyTextViewFont(this, syllableLowerI);
        FontManager.applyTextViewFont(this, syllableLowerO);
        FontManager.applyTextViewFont(this, syllableLowerU);
        FontManager.applyTextViewFont(this, syllableUpperA);
        FontManager.applyTextViewFont(this, syllableUpperE);
        FontManager.applyTextViewFont(this, syllableUpperI);
        FontManager.applyTextViewFont(this, syllableUpperO);
        FontManager.applyTextViewFont(this, syllableUpperU);
        FontManager.applyTextViewFont(this, zapatoView);
        FontManager.applyTextViewFont(this, cebraView);
        FontManager.applyTextViewFont(this, cineView);
        FontManager.applyTextViewFont(this, zorroView);
        FontManager.applyTextViewFont(this, zumoView);
        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);

        // With allCapsFlag set, the upper-case syllables are hidden. INVISIBLE keeps their space,
        // unlike GONE, so the layout does not shift. Any exception in this block is swallowed.
        if (FontManager.allCapsFlag) {
            try {
                syllableUpperA.setVisibility(View.INVISIBLE);
                syllableUpperE.setVisibility(View.INVISIBLE);
                syllableUpperI.setVisibility(View.INVISIBLE);
                syllableUpperO.setVisibility(View.INVISIBLE);
                syllableUpperU.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    private void hideSystemBars() {
        // Below API 30 the flag-based calls are used; from API 30 on, WindowInsetsController is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility(
                    ViewGroup.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | ViewGroup.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | ViewGroup.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | ViewGroup.SYSTEM_UI_FLAG_FULLSCREEN
                            | ViewGroup.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | ViewGroup.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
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
        setContentView(R.layout.activity_za_entrada);
        // rootView must be set here because hideSystemBars uses it below API 30.
        rootView = findViewById(R.id.activity_za_entrada);
        soundsLoaded = false;
        loadedCount = 0;

        // Initialize syllables
        syllableLowerA = findViewById(R.id.tva);
        syllableLowerE = findViewById(R.id.tve);
        syllableLowerI = findViewById(R.id.tvi);
        syllableLowerO = findViewById(R.id.tvo);
        syllableLowerU = findViewById(R.id.tvu);
        syllableUpperA = findViewById(R.id.tvA);
        syllableUpperE = findViewById(R.id.tvE);
        syllableUpperI = findViewById(R.id.tvI);
        syllableUpperO = findViewById(R.id.tvO);
        syllableUpperU = findViewById(R.id.tvU);

        // Initialize the word TextViews
        zapatoView = findViewById(R.id.tvA2);
        cebraView = findViewById(R.id.tvE2);
        cineView = findViewById(R.id.tvI2);
        zorroView = findViewById(R.id.tvO2);
        zumoView = findViewById(R.id.tvU2);

        // Title view
        TextView title = findViewById(R.id.tvTitulo);

        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);

        // Initialize words
        zapatoWord = "zapato";
        cebraWord = "cebra";
        cineWord = "cine";
        zorroWord = "zorro";
        zumoWord = "zumo";

        zapatoText = new SpannableStringBuilder(zapatoWord);
        cebraText = new SpannableStringBuilder(cebraWord);
        cineText = new SpannableStringBuilder(cineWord);
        zorroText = new SpannableStringBuilder(zorroWord);
        zumoText = new SpannableStringBuilder(zumoWord);

        int myColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan span = new ForegroundColorSpan(myColor);

        // Highlights the first syllable (two letters) of each word
        zapatoText.setSpan(span, 0, 2, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cebraText.setSpan(span, 0, 2, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cineText.setSpan(span, 0, 2, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zorroText.setSpan(span, 0, 2, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zumoText.setSpan(span, 0, 2, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);

        zapatoView.setText(zapatoText);
        cebraView.setText(cebraText);
        cineView.setText(cineText);
        zorroView.setText(zorroText);
        zumoView.setText(zumoText);

        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Release SoundPool resources; a tap after this hits the NullPointerException catch.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset the sound loading state
        soundsLoaded = false;
        loadedCount = 0;
        hideSystemBars();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Each tap starts two streams, the syllable and the drum, so six streams let up to three
        // taps overlap.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAttributes)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedCount++;
                // Six matches the six load calls below.
                if (loadedCount >= 6) {
                    soundsLoaded = true;
                }
            }
        });

        // Load sounds
        soundA = soundPool.load(this, R.raw.zaqqamp, 1);
        soundE = soundPool.load(this, R.raw.ceqqamp, 1);
        soundI = soundPool.load(this, R.raw.ciqqamp, 1);
        soundO = soundPool.load(this, R.raw.zoqqamp, 1);
        soundU = soundPool.load(this, R.raw.zuqqamp, 1);
        soundBomb = soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * The lower- and upper-case views of a vowel share one sound. Nothing plays for taps before
     * all six sounds have loaded, for a null view, or for unknown IDs. A null soundPool raises
     * NullPointerException, which is swallowed.
     */
    public void onSilabaClick(View view) {
        try {
            if (soundsLoaded && view != null) {
                int viewId = view.getId();
                if (viewId == R.id.tva || viewId == R.id.tvA) {
                    soundPool.play(soundA, 1, 1, 0, 0, 1);
                } else if (viewId == R.id.tve || viewId == R.id.tvE) {
                    soundPool.play(soundE, 1, 1, 0, 0, 1);
                } else if (viewId == R.id.tvi || viewId == R.id.tvI) {
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                } else if (viewId == R.id.tvo || viewId == R.id.tvO) {
                    soundPool.play(soundO, 1, 1, 0, 0, 1);
                } else if (viewId == R.id.tvu || viewId == R.id.tvU) {
                    soundPool.play(soundU, 1, 1, 0, 0, 1);
                } else {
                    // Other views play nothing
                    return;
                }

                // The drum plays at 30% volume after the syllable.
                soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
            }
        } catch (NullPointerException e) {
            // Do nothing if something goes wrong with the playback
        }
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(ZaEntradaActivity.this, "Pulsa sobre las sílabas y escucha su sonido." +
                " Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * Each navigation handler finishes this activity after starting the next one, so Back does not
     * return here.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(ZaEntradaActivity.this, Nivel2Activity.class));
        finish();
    }

    public void onbtnLeerClick(View view) {
        startActivity(new Intent(ZaEntradaActivity.this, leerZa.class));
        finish();
    }

    public void onbtnJuegoClick(View view) {
        startActivity(new Intent(ZaEntradaActivity.this, GuitarraZa.class));
        finish();
    }
}
