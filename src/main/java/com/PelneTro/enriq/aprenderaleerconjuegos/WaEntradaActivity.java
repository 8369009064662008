/*
 * Shows one syllable and the word "kiwi" with its last two letters in a highlight colour. Tapping
 * the syllable plays a word recording over a quieter drum. Buttons open a game, a reading screen
 * or the level menu. As in the vowel screen, the two-sample sound pool is built and loaded in
 * onResume and released in onPause. Instead of toggling clickability, a soundsReady flag is set by
 * the load-complete listener after two callbacks, and that flag gates playback in onSilabaClick.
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

public class WaEntradaActivity extends AppCompatActivity
{
    private ViewGroup rootView;

    TextView syllableView;
    TextView wordView;

    String palabra;
    SpannableStringBuilder spannableString;

    Button gameButton;
    Button readButton;

    /**
     * Null before the first onResume and after each onPause; the sample ids below belong to
     * whichever pool was built last.
     */
    private SoundPool soundPool = null;
    private int wordSoundId;
    private int bomboSoundId;

    /**
     * Gate for onSilabaClick: false from each onResume until both samples report loaded.
     */
    boolean soundsReady;
    /**
     * Load callbacks counted for the current pool, whatever their status; reaching 2 sets
     * soundsReady.
     */
    int loadedCount;

    /**
     * Passes both text views and both buttons to FontManager; called at the end of onCreate once
     * every view is found.
     */
    private void applyStyles()
    {
        FontManager.applyTextViewFont(this, syllableView);
        FontManager.applyTextViewFont(this, wordView);

        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
    }

    /**
     * Reapplied on every resume: old flags below API 30, the insets controller with swipe-to-peek
     * bars from API 30.
     */
    private void hideSystemBars()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        {
            // Android 10 o menos: usar los métodos antiguos
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        else
        {
            // Android 11 o más: usar WindowInsetsController
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null)
            {
                controller.hide(
                        WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior
                        (WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wa_entrada);

        rootView = findViewById(R.id.activity_wa_entrada);

        soundsReady = false;
        loadedCount = 0;

        syllableView = findViewById(R.id.tvo);
        TextView vocalesTitulo = findViewById(R.id.tvTitulo);
        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);
        wordView = findViewById(R.id.tvU2);
        // The highlight runs from index 2 up to, but not including, 4, which colours the letters
        // at positions 2 and 3, "wi". SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // uncoloured.
        palabra = "kiwi";
        spannableString = new SpannableStringBuilder(palabra);
        int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan caracterEspecialForeColor = new ForegroundColorSpan(color);
        spannableString.setSpan(caracterEspecialForeColor, 2,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordView.setText(spannableString);
        applyStyles();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset on every resume, because a new pool is built below and its samples must load
        // before the syllable plays.
        soundsReady = false;
        loadedCount = 0;

        hideSystemBars();

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Two streams let the word and the drum sound together.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2) // cantidad de sonidos que se pueden reproducir a la vez
                .setAudioAttributes(audioAttributes)
                .build();

        // Set before the load() calls; the second callback takes loadedCount to 2 and opens the
        // gate.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
        {// El listener del evento sonido cargado
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
            {
                loadedCount = loadedCount + 1;
                if(loadedCount >= 2)
                {
                    soundsReady = true;
                }
            }
        });
        wordSoundId = soundPool.load(this, R.raw.guuiqqamp, 1);
        bomboSoundId = soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * Does nothing for a null view or any view other than R.id.tvo, and returns silently until
     * both samples have loaded. The drum plays at 0.3 volume so the word stays audible over it.
     */
    public void onSilabaClick(View view)
    {
        if (view == null) return;
        if (view.getId() == R.id.tvo) {
            if (!soundsReady) return;
            soundPool.play(wordSoundId, 1, 1, 0, 0, 1);
            soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1);
        }
    }

    public void onbtnHelpClick(View view)
    {
        Toast.makeText(this, "Pulsa sobre la sílaba y escucha su sonido. " +
                "Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the game and finishes this screen, so Back does not return here; onPause then frees
     * the sound pool.
     */
    public void onbtnJuegoClick(View view)
    {
        Intent intent = new Intent(this, pianoWa.class);
        startActivity(intent);
        finish();
    }

    public void onbtnLeerClick(View view) {
        Intent intent = new Intent(this, leerWa.class);
        startActivity(intent);
        finish();
    }

    /**
     * Goes back to the level menu explicitly, since this screen finishes when it leaves.
     */
    public void onbtnVolverClick(View view)
    {
        Intent intent = new Intent(this, Nivel3Activity.class);
        startActivity(intent);
        finish();
    }
}
