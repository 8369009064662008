/*
 * Shows the entry screen for a syllable lesson whose clips are named pla through plu and pra
 * through pru. It displays ten sample words, each with one syllable colored, and two rows of vowel
 * views. A tap on an uppercase vowel plays a pra–pru clip and a tap on a lowercase vowel plays a
 * pla–plu clip, each over a quiet drum hit. onCreate binds the views and builds the colored words
 * once. onResume hides the system bars, creates a new SoundPool and loads eleven clips, and
 * onPause releases it. soundsReady turns true only after eleven load callbacks, and taps before
 * then are ignored.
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

public class PlaEntradaActivity extends AppCompatActivity {

    /**
     * Two rows of five words: the first row, bound to tvA2 through tvU2, colors a pl syllable, and
     * the second row, bound to tvA3 through tvU3, colors a pr syllable.
     */
    String playaWord, cumpleanosWord, explicarWord, exploradorWord, plumasWord;
    String comprarWord, premioWord, primaveraWord, profesoraWord, apruebaWord;

    TextView playaView, cumpleanosView, explicarView, exploradorView, plumasView;
    TextView comprarView, premioView, primaveraView, profesoraView, apruebaView;
    /**
     * In onSilabaClick the uppercase vowel views select the pr clips and the lowercase ones select
     * the pl clips.
     */
    TextView upperVowelAView, upperVowelEView, upperVowelIView, upperVowelOView, upperVowelUView;
    TextView lowerVowelAView, lowerVowelEView, lowerVowelIView, lowerVowelOView, lowerVowelUView;
    Button gameButton, readButton;

    SpannableStringBuilder playaText, cumpleanosText, explicarText, exploradorText, plumasText;
    SpannableStringBuilder comprarText, premioText, primaveraText, profesoraText, apruebaText;

    /**
     * Used only by hideSystemBars for the legacy system UI flags.
     */
    private ViewGroup rootView;

    /**
     * Built in onResume and released and set to null in onPause, so it is only non-null while the
     * activity is resumed.
     */
    private SoundPool soundPool;
    private int bomboSoundId;             // id del sonido "percusión"

    /**
     * IDs returned by SoundPool.load and reassigned on every resume. Ten syllables plus the drum
     * make the eleven clips that soundsReady waits for.
     */
    private int praSoundId, preSoundId, priSoundId, proSoundId, pruSoundId;
    private int plaSoundId, pleSoundId, pliSoundId, ploSoundId, pluSoundId;

    /**
     * loadedSoundCount counts load callbacks, and soundsReady becomes true once it reaches eleven;
     * onSilabaClick does nothing while soundsReady is false.
     */
    boolean soundsReady;
    int loadedSoundCount;

    /**
     * Reads every view field, so it is only valid after onCreate has bound them all.
     */
    private void applyTypeface() {
        FontManager.applyTextViewFont(this, lowerVowelAView);
        FontManager.applyTextViewFont(this, lowerVowelEView);
        FontManager.applyTextViewFont(this, lowerVowelIView);
        FontManager.applyTextViewFont(this, lowerVowelOView);
        FontManager.applyTextViewFont(this, lowerVowelUView);
        FontManager.applyTextViewFont(this, upperVowelAView);
        FontManager.applyTextViewFont(this, upperVowelEView);
        FontManager.applyTextViewFont(this, upperVowelIView);
        FontManager.applyTextViewFont(this, upperVowelOView);
        FontManager.applyTextViewFont(this, upperVowelUView);
        FontManager.applyTextViewFont(this, playaView);
        FontManager.applyTextViewFont(this, cumpleanosView);
        FontManager.applyTextViewFont(this, explicarView);
        FontManager.applyTextViewFont(this, exploradorView);
        FontManager.applyTextViewFont(this, plumasView);
        FontManager.applyTextViewFont(this, comprarView);
        FontManager.applyTextViewFont(this, premioView);
        FontManager.applyTextViewFont(this, primaveraView);
        FontManager.applyTextViewFont(this, profesoraView);
        FontManager.applyTextViewFont(this, apruebaView);
        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
    }

    private void hideSystemBars() {
        // API 30 and later use the insets controller; older versions fall back to the deprecated
        // flags on rootView. The ActionBar is hidden in both branches when present.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // API < 30: ocultar barra de navegación y status con legacy flags
            if (getSupportActionBar() != null) getSupportActionBar().hide();              // ocultar ActionBar
            // IMMERSIVE_STICKY keeps the bars hidden after a swipe shows them, and LAYOUT_STABLE
            // with LAYOUT_HIDE_NAVIGATION keeps the content from resizing.
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // API 30+: usar WindowInsetsController
            getWindow().setDecorFitsSystemWindows(false);
            // Content is drawn behind the bars from the previous line on; the controller is
            // checked for null before the bars are hidden.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Swiping shows the bars temporarily as overlays, after which they hide again.
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    @Override   // lifecycle
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pla_entrada);
        // rootView must be set before onResume, because hideSystemBars uses it on older API
        // levels.
        rootView = findViewById(R.id.activity_pla_entrada);

        /*------- cargar vistas y datos-------*/

        soundsReady = false;
        loadedSoundCount = 0;

        playaView = (TextView)findViewById(R.id.tvA2);
        cumpleanosView = (TextView)findViewById(R.id.tvE2);
        explicarView = (TextView)findViewById(R.id.tvI2);
        exploradorView = (TextView)findViewById(R.id.tvO2);
        plumasView = (TextView)findViewById(R.id.tvU2);
        comprarView = (TextView)findViewById(R.id.tvA3);
        premioView = (TextView)findViewById(R.id.tvE3);
        primaveraView = (TextView)findViewById(R.id.tvI3);
        profesoraView = (TextView)findViewById(R.id.tvO3);
        apruebaView = (TextView)findViewById(R.id.tvU3);

        upperVowelAView = (TextView)findViewById(R.id.tvA);
        upperVowelEView = (TextView)findViewById(R.id.tvE);
        upperVowelIView = (TextView)findViewById(R.id.tvI);
        upperVowelOView = (TextView)findViewById(R.id.tvO);
        upperVowelUView = (TextView)findViewById(R.id.tvU);

        lowerVowelAView = (TextView)findViewById(R.id.tva);
        lowerVowelEView = (TextView)findViewById(R.id.tve);
        lowerVowelIView = (TextView)findViewById(R.id.tvi);
        lowerVowelOView = (TextView)findViewById(R.id.tvo);
        lowerVowelUView = (TextView)findViewById(R.id.tvu);

        gameButton = (Button)findViewById(R.id.btnJuego);
        readButton = (Button)findViewById(R.id.btnLeer);

        playaWord = "playa";
        cumpleanosWord = "cumpleaños";
        explicarWord = "explicar";
        exploradorWord = "explorador";
        plumasWord = "plumas";
        comprarWord = "comprar";
        premioWord = "premio";
        primaveraWord = "primavera";
        profesoraWord = "profesora";
        apruebaWord = "aprueba";

        playaText = new SpannableStringBuilder(playaWord);
        cumpleanosText = new SpannableStringBuilder(cumpleanosWord);
        explicarText = new SpannableStringBuilder(explicarWord);
        exploradorText = new SpannableStringBuilder(exploradorWord);
        plumasText = new SpannableStringBuilder(plumasWord);
        comprarText = new SpannableStringBuilder(comprarWord);
        premioText = new SpannableStringBuilder(premioWord);
        primaveraText = new SpannableStringBuilder(primaveraWord);
        profesoraText = new SpannableStringBuilder(profesoraWord);
        apruebaText = new SpannableStringBuilder(apruebaWord);

        // One color span object is placed on all ten words. Ranges exclude the end index: playa
        // 0..3 colors "pla", cumpleaños 3..6 "ple", explicar and explorador 2..5 "pli" and "plo",
        // and plumas 0..3 "plu".
        int vowelColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(vowelColor);

        playaText.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cumpleanosText.setSpan(foregroundColorSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        explicarText.setSpan(foregroundColorSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        exploradorText.setSpan(foregroundColorSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        plumasText.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // comprar 3..7 colors four letters, "prar", because index 3 is its p. premio, primavera
        // and profesora at 0..3 give "pre", "pri" and "pro", and aprueba at 1..4 gives "pru".
        comprarText.setSpan(foregroundColorSpan, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        premioText.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        primaveraText.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        profesoraText.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        apruebaText.setSpan(foregroundColorSpan, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        playaView.setText(playaText);
        cumpleanosView.setText(cumpleanosText);
        explicarView.setText(explicarText);
        exploradorView.setText(exploradorText);
        plumasView.setText(plumasText);

        comprarView.setText(comprarText);
        premioView.setText(premioText);
        primaveraView.setText(primaveraText);
        profesoraView.setText(profesoraText);
        apruebaView.setText(apruebaText);
        // Applied after all text is set and all views are bound.
        applyTypeface();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the clips while the activity is paused. A later tap that finds the field null
        // throws a NullPointerException, which onSilabaClick catches and ignores.
        soundPool.release();
        soundPool=null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared before the new pool loads, so readiness reflects only this pool's callbacks and
        // not a count from a previous resume.
        soundsReady = false;
        loadedSoundCount = 0;
        hideSystemBars();

        // The sonification usage and content type mark these clips as short interface sounds.
        final AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Eleven streams, one per loaded clip; each tap plays two of them at once.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(11)
                .setAudioAttributes(attrs)
                .build();


        // Set before the first load so no completion callback is missed; eleven callbacks match
        // the eleven load calls that follow.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedSoundCount++;
                if (loadedSoundCount >= 11) soundsReady = true;
            }
        });

        // The drum sits between the two syllable groups. Load order does not matter, because the
        // listener only counts callbacks and each returned ID goes into its own field.
        plaSoundId = soundPool.load(this, R.raw.plaqqamp, 1);
        pleSoundId = soundPool.load(this, R.raw.pleqqamp, 1);
        pliSoundId = soundPool.load(this, R.raw.pliqqamp, 1);
        ploSoundId = soundPool.load(this, R.raw.ploqqamp, 1);
        pluSoundId = soundPool.load(this, R.raw.pluqqamp, 1);
        bomboSoundId = soundPool.load(this, R.raw.bombo, 1);
        praSoundId = soundPool.load(this, R.raw.praqqamp, 1);
        preSoundId = soundPool.load(this, R.raw.preqqamp, 1);
        priSoundId = soundPool.load(this, R.raw.priqqamp, 1);
        proSoundId = soundPool.load(this, R.raw.proqqamp, 1);
        pruSoundId = soundPool.load(this, R.raw.pruqqamp, 1);
    }

    /**
     * Picks a syllable clip from the tapped view's ID, for example tvA gives pra and tva gives
     * pla. It plays that clip at full volume plus the drum at 0.3 on both channels, once, at
     * normal rate. A null view, an unready pool or an unknown ID returns silently, and a
     * NullPointerException is swallowed.
     */
    public void onSilabaClick(View v) {
        try {
            if (!soundsReady || v == null) return;

            int primarySound = 0;

            // The five uppercase IDs come first and select the pr clips; the five lowercase IDs
            // select the pl clips.
            switch(v.getId()){
                case R.id.tvA:
                    primarySound = praSoundId;
                    break;
                case R.id.tvE:
                    primarySound = preSoundId;
                    break;
                case R.id.tvI:
                    primarySound = priSoundId;
                    break;
                case R.id.tvO:
                    primarySound = proSoundId;
                    break;
                case R.id.tvU:
                    primarySound = pruSoundId;
                    break;
                case R.id.tva:
                    primarySound = plaSoundId;
                    break;
                case R.id.tve:
                    primarySound = pleSoundId;
                    break;
                case R.id.tvi:
                    primarySound = pliSoundId;
                    break;
                case R.id.tvo:
                    primarySound = ploSoundId;
                    break;
                case R.id.tvu:
                    primarySound = pluSoundId;
                    break;
                default: return;
            }
            soundPool.play(primarySound, 1, 1, 0, 0, 1);
            soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);
        } catch (NullPointerException ignored) {}
    }

    /**
     * Shows the instructions as a long toast and changes no state.
     */
    public void onbtnHelpClick(View b) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the game activity and finishes this one, so the back button does not return to this
     * screen.
     */
    public void onbtnJuegoClick(View b) {
        startActivity(new Intent(this, QueSoyPla.class));
        finish();
    }

    /**
     * Opens the reading activity and finishes this one in the same way.
     */
    public void onbtnLeerClick(View b) {
        startActivity(new Intent(this, leerPla.class));
        finish();
    }

    /**
     * Returns to the level screen and finishes this activity; onPause then releases the sound
     * pool.
     */
    public void onbtnVolverClick(View b) {
        startActivity(new Intent(this, Nivel5Activity.class));
        finish();
    }
}
