/*
 * Shows a syllable panel with lower- and upper-case syllable views, five example words with part
 * of each word colored, and buttons to a game, a reading screen and a previous level. onCreate
 * binds the views, attaches a color span at a word-specific range and calls configureViews.
 * onResume hides the system bars and loads six clips into a new SoundPool, and onPause releases
 * the pool. The load listener raises loadedCount and sets ready at six. onSilabaClick, which plays
 * a syllable together with a softer drum, ignores taps until then.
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

public class KaEntradaActivity extends AppCompatActivity {
    /**
     * Exists only between onResume and onPause. A tap arriving while it is null throws a
     * NullPointerException that onSilabaClick catches.
     */
    private SoundPool soundPool;
    private ViewGroup rootView;
    /**
     * IDs from the current pool's load calls, replaced on each resume and meaningless once that
     * pool is released.
     */
    private int soundA, soundE, soundI, soundO, soundU, soundBombo;
    /**
     * Becomes true only after six load callbacks for the current pool. Cleared in onCreate and at
     * the start of onResume.
     */
    boolean ready;
    /**
     * Counts load callbacks whether or not the load succeeded, since the status argument is not
     * checked.
     */
    int loadedCount;

    TextView syllableViewLowerA, syllableViewLowerE, syllableViewLowerI, syllableViewLowerO, syllableViewLowerU,
            syllableViewUpperA, syllableViewUpperE, syllableViewUpperI, syllableViewUpperO, syllableViewUpperU;
    TextView wordViewA, wordViewE, wordViewI, wordViewO, wordViewU;
    Button gameButton, readButton;
    String wordKarate, wordKaraoke, wordKimono, wordKoala, wordKungFu;
    /**
     * Styled copies of the five words. Unlike a fixed prefix, each gets its own highlighted range
     * in onCreate.
     */
    SpannableStringBuilder styledKarate, styledKaraoke, styledKimono, styledKoala, styledKungFu;

    /**
     * Applies the shared fonts, then hides the upper-case syllables if FontManager.allCapsFlag is
     * set. Every view field must already be assigned.
     */
    private void configureViews() {
        FontManager.applyTextViewFont(this, syllableViewLowerA);
        FontManager.applyTextViewFont(this, syllableViewLowerE);
        FontManager.applyTextViewFont(this, syllableViewLowerI);
        FontManager.applyTextViewFont(this, syllableViewLowerO);
        FontManager.applyTextViewFont(this, syllableViewLowerU);
        // Sílabas en mayúscula (visibles según allCapsFlag)
        FontManager.applyTextViewFont(this, syllableViewUpperA);
        FontManager.applyTextViewFont(this, syllableViewUpperE);
        FontManager.applyTextViewFont(this, syllableViewUpperI);
        FontManager.applyTextViewFont(this, syllableViewUpperO);
        FontManager.applyTextViewFont(this, syllableViewUpperU);
        // Palabras de ejemplo
        FontManager.applyTextViewFont(this, wordViewA);
        FontManager.applyTextViewFont(this, wordViewE);
        FontManager.applyTextViewFont(this, wordViewI);
        FontManager.applyTextViewFont(this, wordViewO);
        FontManager.applyTextViewFont(this, wordViewU);
        // Botones
        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);

        // Ocultar sílabas en mayúscula si allCapsFlag (solo se ven las minúsculas)
        if (FontManager.allCapsFlag) {
            // A thrown exception is ignored, leaving the remaining views in their previous
            // visibility.
            try {
                syllableViewUpperA.setVisibility(View.INVISIBLE);
                syllableViewUpperE.setVisibility(View.INVISIBLE);
                syllableViewUpperI.setVisibility(View.INVISIBLE);
                syllableViewUpperO.setVisibility(View.INVISIBLE);
                syllableViewUpperU.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                // ignorado intencionalmente
            }
        }
    }

    /**
     * Hides the status and navigation bars and the action bar, using the pre-API 30 flag API or
     * WindowInsetsController.
     */
    private void hideSystemBars() {
        // Legacy branch below API 30. It needs rootView from onCreate, and sticky immersive mode
        // shows the bars only briefly on a swipe.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // API 30 and later: the decor stops fitting system windows so content fills the
            // screen. getInsetsController may return null, so hiding is skipped in that case.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController wic = getWindow().getInsetsController();
            if (wic != null) {
                wic.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                wic.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ka_entrada);
        // Root layout kept for the legacy system-UI flags in hideSystemBars.
        rootView = findViewById(R.id.activity_ka_entrada);
        ready = false;
        loadedCount = 0;
        syllableViewLowerA = (TextView) findViewById(R.id.tva);
        syllableViewLowerE = (TextView) findViewById(R.id.tve);
        syllableViewLowerI = (TextView) findViewById(R.id.tvi);
        syllableViewLowerO = (TextView) findViewById(R.id.tvo);
        syllableViewLowerU = (TextView) findViewById(R.id.tvu);

        syllableViewUpperA = (TextView) findViewById(R.id.tvA);
        syllableViewUpperE = (TextView) findViewById(R.id.tvE);
        syllableViewUpperI = (TextView) findViewById(R.id.tvI);
        syllableViewUpperO = (TextView) findViewById(R.id.tvO);
        syllableViewUpperU = (TextView) findViewById(R.id.tvU);

        wordViewA = (TextView) findViewById(R.id.tvA2);
        wordViewE = (TextView) findViewById(R.id.tvE2);
        wordViewI = (TextView) findViewById(R.id.tvI2);
        wordViewO = (TextView) findViewById(R.id.tvO2);
        wordViewU = (TextView) findViewById(R.id.tvU2);

        TextView titleView = (TextView) findViewById(R.id.tvTitulo);
        gameButton = (Button) findViewById(R.id.btnJuego);
        readButton = (Button) findViewById(R.id.btnLeer);

        wordKarate = "kárate";
        wordKaraoke = "karaoke";
        wordKimono = "kimono";
        wordKoala = "koala";
        wordKungFu = "kung fu";

        styledKarate = new SpannableStringBuilder(wordKarate);
        styledKaraoke = new SpannableStringBuilder(wordKaraoke);
        styledKimono = new SpannableStringBuilder(wordKimono);
        styledKoala = new SpannableStringBuilder(wordKoala);
        styledKungFu = new SpannableStringBuilder(wordKungFu);

        // One ForegroundColorSpan with the highlight color serves all five words.
        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan color = new ForegroundColorSpan(highlightColor);
        // End index is exclusive, so 0 to 2 colors "ká" in "kárate".
        styledKarate.setSpan(color, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In "karaoke" (k0 a1 r2 a3 o4 k5 e6), 5 to 7 colors "ke", the last two characters.
        styledKaraoke.setSpan(color, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledKimono.setSpan(color, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledKoala.setSpan(color, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In "kung fu", 0 to 4 colors "kung", stopping before the space at index 4.
        styledKungFu.setSpan(color, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordViewA.setText(styledKarate);
        wordViewE.setText(styledKaraoke);
        wordViewI.setText(styledKimono);
        wordViewO.setText(styledKoala);
        wordViewU.setText(styledKungFu);

        // Fonts and visibility are applied only after every view field has been assigned above.
        configureViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees this pool's samples. The null lets onSilabaClick's catch handle a tap that arrives
        // after pausing.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before building the pool so the count reflects only the six clips loaded below.
        ready = false;
        loadedCount = 0;
        hideSystemBars();
        AudioAttributes aa = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Two streams per tap (syllable plus drum) means up to three taps can overlap.
        soundPool = new SoundPool.Builder().setMaxStreams(6).setAudioAttributes(aa).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // Each finished load raises the count. The sixth sets ready, enabling
                // onSilabaClick.
                loadedCount++;
                if (loadedCount >= 6) {
                    ready = true;
                }
            }
        });
        // All six clips are loaded with priority 1, and their IDs are stored for the switch in
        // onSilabaClick.
        soundA = soundPool.load(this, R.raw.caqqamp, 1);
        soundE = soundPool.load(this, R.raw.queqqamp, 1);
        soundI = soundPool.load(this, R.raw.quiqqamp, 1);
        soundO = soundPool.load(this, R.raw.coqqamp, 1);
        soundU = soundPool.load(this, R.raw.cuqqamp, 1);
        soundBombo = soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * Both the upper- and lower-case view IDs of a vowel map to the same case. Each tap plays the
     * syllable at volume 1 and the drum at 0.3, with priority 0, no loop and normal rate. Taps
     * before loading ends, a null view or any other ID produce no sound.
     */
    public void onSilabaClick(View view) {
        try {
            if (!ready || view == null) return;
            switch (view.getId()) {
                case R.id.tvA:
                case R.id.tva:
                    soundPool.play(soundA, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvE:
                case R.id.tve:
                    soundPool.play(soundE, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvI:
                case R.id.tvi:
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvO:
                case R.id.tvo:
                    soundPool.play(soundO, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvU:
                case R.id.tvu:
                    soundPool.play(soundU, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
            }
        } catch (NullPointerException e) {
            // ignorado intencionalmente
        }
    }

    public void onbtnHelpClick(View view) {
        // Shows the panel's instructions in a long toast, with fixed Spanish text.
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens TamboresKa and finishes this activity, removing it from the back stack.
     */
    public void onbtnJuegoClick(View view) {
        Intent intent = new Intent(this, TamboresKa.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens leerKa and finishes this activity.
     */
    public void onbtnLeerClick(View view) {
        Intent intent = new Intent(this, leerKa.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns to the level screen by starting Nivel2Activity as a new activity and finishing this
     * one.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, Nivel2Activity.class);
        startActivity(intent);
        finish();
    }
}
