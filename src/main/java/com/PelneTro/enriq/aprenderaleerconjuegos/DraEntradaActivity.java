/*
 * Teaches the dr and tr syllables with each vowel. Ten word labels show example words with the
 * syllable coloured. onSilabaClick, given one of the ten syllable labels, plays its sample plus a
 * quieter soundBomb. onCreate binds the views, builds the coloured words and applies fonts.
 * onResume hides the system bars, clears the ready flag and loads eleven samples into a fresh
 * SoundPool, whose load callback sets soundsReady after the eleventh. onPause releases the pool.
 * The buttons show help or open another screen and close this one.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class DraEntradaActivity extends AppCompatActivity {
    /**
     * Used only by hideSystemUi, for the legacy full-screen flags.
     */
    private ViewGroup rootLayout;
    /**
     * The ids ending in 2 (tvA2 to tvU2) hold the dr words and those ending in 3 hold the tr
     * words, both in vowel order a, e, i, o, u; for example, padre pairs with e and avestruz with
     * u.
     */
    TextView wordLabelDragonA;
    TextView wordLabelPadreE;
    TextView wordLabelCocodriloI;
    TextView wordLabelDromedarioO;
    TextView wordLabelPedruscoU;
    TextView wordLabelTractorA;
    TextView wordLabelTrenE;
    TextView wordLabelTristeI;
    TextView wordLabelTrompetaO;
    TextView wordLabelAvestruzU;
    /**
     * In onSilabaClick the lower-case ids tva to tvu play the dr samples and the upper-case ids
     * tvA to tvU play the tr samples.
     */
    TextView syllableLabelA;
    TextView syllableLabelE;
    TextView syllableLabelI;
    TextView syllableLabelO;
    TextView syllableLabelU;
    TextView upperSyllableLabelA;
    TextView upperSyllableLabelE;
    TextView upperSyllableLabelI;
    TextView upperSyllableLabelO;
    TextView upperSyllableLabelU;
    Button gameButton;
    Button readButton;
    /**
     * Gates onSilabaClick. The load callback sets it after the eleventh sample, and only onCreate
     * and onResume clear it, so it stays true after onPause while soundPool is null.
     */
    boolean soundsReady;
    /**
     * Load callbacks counted for the current pool; restarts at zero with every new pool.
     */
    int loadedCount;
    private SoundPool soundPool;
    /**
     * Ids from SoundPool.load are valid only for the pool that issued them, so onResume reassigns
     * all eleven each time.
     */
    private int soundDrA;
    private int soundDrE;
    private int soundDrI;
    private int soundDrO;
    private int soundDrU;
    private int soundTrA;
    private int soundTrE;
    private int soundTrI;
    private int soundTrO;
    private int soundTrU;
    /**
     * Plain word texts that seed the span builders; every highlight range below indexes into these
     * strings.
     */
    String wordDragon;
    String wordPadre;
    String wordCocodrilo;
    String wordDromedario;
    String wordPedrusco;
    String wordTractor;
    String wordTren;
    String wordTriste;
    String wordTrompeta;
    String wordAvestruz;
    /**
     * Spannable copies of the words that carry the colour span; setText shows them with the
     * syllable highlighted.
     */
    SpannableStringBuilder spanDragon;
    SpannableStringBuilder spanPadre;
    SpannableStringBuilder spanCocodrilo;
    SpannableStringBuilder spanDromedario;
    SpannableStringBuilder spanPedrusco;
    SpannableStringBuilder spanTractor;
    SpannableStringBuilder spanTren;
    SpannableStringBuilder spanTriste;
    SpannableStringBuilder spanTrompeta;
    SpannableStringBuilder spanAvestruz;
    private int soundBomb;

    /**
     * Applies the shared fonts to all twenty labels and both buttons; it runs after the word
     * labels already hold their coloured text.
     */
    private void bindLabels() {
        FontManager.applyTextViewFont(this, syllableLabelA);
        FontManager.applyTextViewFont(this, syllableLabelE);
        FontManager.applyTextViewFont(this, syllableLabelI);
        FontManager.applyTextViewFont(this, syllableLabelO);
        FontManager.applyTextViewFont(this, syllableLabelU);
        FontManager.applyTextViewFont(this, upperSyllableLabelA);
        FontManager.applyTextViewFont(this, upperSyllableLabelE);
        FontManager.applyTextViewFont(this, upperSyllableLabelI);
        FontManager.applyTextViewFont(this, upperSyllableLabelO);
        FontManager.applyTextViewFont(this, upperSyllableLabelU);
        FontManager.applyTextViewFont(this, wordLabelDragonA);
        FontManager.applyTextViewFont(this, wordLabelPadreE);
        FontManager.applyTextViewFont(this, wordLabelCocodriloI);
        FontManager.applyTextViewFont(this, wordLabelDromedarioO);
        FontManager.applyTextViewFont(this, wordLabelPedruscoU);
        FontManager.applyTextViewFont(this, wordLabelTractorA);
        FontManager.applyTextViewFont(this, wordLabelTrenE);
        FontManager.applyTextViewFont(this, wordLabelTristeI);
        FontManager.applyTextViewFont(this, wordLabelTrompetaO);
        FontManager.applyTextViewFont(this, wordLabelAvestruzU);

        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);


    }

    /**
     * Enters full screen with the mechanism each API level offers: legacy flags on the root view
     * below API 30 (R), or WindowInsetsController from 30 on. In both cases a swipe shows the bars
     * briefly. It runs on every resume.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Fallback para versiones antiguas
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        } else {
            // La API correcta para Android 11 en adelante
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dra_entrada);
        rootLayout = (ViewGroup) findViewById(R.id.activity_dra_entrada);

        soundsReady = false;
        loadedCount = 0;
        wordLabelDragonA = (TextView) findViewById(R.id.tvA2);
        wordLabelPadreE = (TextView) findViewById(R.id.tvE2);
        wordLabelCocodriloI = (TextView) findViewById(R.id.tvI2);
        wordLabelDromedarioO = (TextView) findViewById(R.id.tvO2);
        wordLabelPedruscoU = (TextView) findViewById(R.id.tvU2);
        wordLabelTractorA = (TextView) findViewById(R.id.tvA3);
        wordLabelTrenE = (TextView) findViewById(R.id.tvE3);
        wordLabelTristeI = (TextView) findViewById(R.id.tvI3);
        wordLabelTrompetaO = (TextView) findViewById(R.id.tvO3);
        wordLabelAvestruzU = (TextView) findViewById(R.id.tvU3);

        upperSyllableLabelA = (TextView) findViewById(R.id.tvA);
        upperSyllableLabelE = (TextView) findViewById(R.id.tvE);
        upperSyllableLabelI = (TextView) findViewById(R.id.tvI);
        upperSyllableLabelO = (TextView) findViewById(R.id.tvO);
        upperSyllableLabelU = (TextView) findViewById(R.id.tvU);
        syllableLabelA = (TextView) findViewById(R.id.tva);
        syllableLabelE = (TextView) findViewById(R.id.tve);
        syllableLabelI = (TextView) findViewById(R.id.tvi);
        syllableLabelO = (TextView) findViewById(R.id.tvo);
        syllableLabelU = (TextView) findViewById(R.id.tvu);
        gameButton = (Button) findViewById(R.id.btnJuego);
        readButton = (Button) findViewById(R.id.btnLeer);

        wordDragon = "drag\u00f3n";
        wordPadre = "padre";
        wordCocodrilo = "cocodrilo";
        wordDromedario = "dromedario";
        wordPedrusco = "pedrusco";
        wordTractor = "tractor";
        wordTren = "tren";
        wordTriste = "triste";
        wordTrompeta = "trompeta";
        wordAvestruz = "avestruz";

        spanDragon = new SpannableStringBuilder(wordDragon);
        spanPadre = new SpannableStringBuilder(wordPadre);
        spanCocodrilo = new SpannableStringBuilder(wordCocodrilo);
        spanDromedario = new SpannableStringBuilder(wordDromedario);
        spanPedrusco = new SpannableStringBuilder(wordPedrusco);
        spanTractor = new SpannableStringBuilder(wordTractor);
        spanTren = new SpannableStringBuilder(wordTren);
        spanTriste = new SpannableStringBuilder(wordTriste);
        spanTrompeta = new SpannableStringBuilder(wordTrompeta);
        spanAvestruz = new SpannableStringBuilder(wordAvestruz);

        // ContextCompat.getColor resolves the colour resource on every API level, and one span
        // instance is then attached to all ten words.
        int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);

        // Ranges are start-inclusive and end-exclusive, so
        // (0, 3) colours "dra" in "dragón". The "ó" is a single char, so the length is 6. An end
        // beyond the word's length makes setSpan throw, so each range must be updated whenever its
        // word changes.
        spanDragon.setSpan(colorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // (2, 5) in "padre" covers indices 2 to 4, which is "dre", and (4, 7) in "cocodrilo"
        // covers "dri".
        spanPadre.setSpan(colorSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanCocodrilo.setSpan(colorSpan, 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanDromedario.setSpan(colorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPedrusco.setSpan(colorSpan, 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The tr ranges span four characters: (0, 4) colours "trac" in "tractor" and all of
        // "tren".
        spanTractor.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTren.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTriste.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTrompeta.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // (4, 8) in "avestruz" covers indices 4 to 7, which is "truz". The end of 8 equals the
        // word's length, which an end-exclusive range allows.
        spanAvestruz.setSpan(colorSpan, 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing the builder keeps its span, so each word shows its syllable in the highlight
        // colour.
        wordLabelDragonA.setText(spanDragon);
        wordLabelPadreE.setText(spanPadre);
        wordLabelCocodriloI.setText(spanCocodrilo);
        wordLabelDromedarioO.setText(spanDromedario);
        wordLabelPedruscoU.setText(spanPedrusco);
        wordLabelTractorA.setText(spanTractor);
        wordLabelTrenE.setText(spanTren);
        wordLabelTristeI.setText(spanTriste);
        wordLabelTrompetaO.setText(spanTrompeta);
        wordLabelAvestruzU.setText(spanAvestruz);

        bindLabels();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing frees all eleven samples. The null field is what onSilabaClick's
        // NullPointerException catch covers until onResume builds a new pool.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new pool is built below, so readiness and the count restart, and taps play nothing
        // until its eleven loads report back.
        soundsReady = false;
        loadedCount = 0;
        hideSystemUi();
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Eleven streams fit five overlapping taps, since each tap starts two streams: a syllable
        // and soundBomb.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(11)
                .setAudioAttributes(attrs)
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Every load callback counts, whatever its status. After ten callbacks the count
                // is 10 and taps are still ignored; the eleventh, covering five dr, five tr and
                // soundBomb, sets soundsReady.
                if (++loadedCount >= 11) {
                    soundsReady = true;
                }
            }
        });
        // load returns the id at once, but a sample can play only after its callback, which is why
        // playback waits for soundsReady.
        soundDrA = soundPool.load(this, R.raw.draqqamp, 1);
        soundDrE = soundPool.load(this, R.raw.dreqqamp, 1);
        soundDrI = soundPool.load(this, R.raw.driqqamp, 1);
        soundDrO = soundPool.load(this, R.raw.droqqamp, 1);
        soundDrU = soundPool.load(this, R.raw.druqqamp, 1);
        soundBomb = soundPool.load(this, R.raw.bombo, 1);
        soundTrA = soundPool.load(this, R.raw.traqqamp, 1);
        soundTrE = soundPool.load(this, R.raw.treqqamp, 1);
        soundTrI = soundPool.load(this, R.raw.triqqamp, 1);
        soundTrO = soundPool.load(this, R.raw.troqqamp, 1);
        soundTrU = soundPool.load(this, R.raw.truqqamp, 1);
    }

    /**
     * Picks the syllable sample by the tapped view's id, then plays soundBomb at 0.3 volume on
     * both channels so it sits under the syllable. Both play once, at normal rate and priority 0.
     * The method returns silently when the samples are not ready, when the view is null or when
     * the id is none of the ten.
     */
    public void onSilabaClick(View v) {
        try {
            // soundsReady survives onPause, so between onPause and the next onResume this check
            // can pass with soundPool null; the catch below turns that into a silent no-op.
            if (soundsReady && v != null) {
                switch (v.getId()) {
                    // Upper-case ids map to the tr samples.
                    case R.id.tvA:
                        soundPool.play(soundTrA, 1, 1, 0, 0, 1);
                        soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                        return;
                    case R.id.tvE:
                        soundPool.play(soundTrE, 1, 1, 0, 0, 1);
                        soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                        return;
                    case R.id.tvI:
                        soundPool.play(soundTrI, 1, 1, 0, 0, 1);
                        soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                        return;
                    case R.id.tvO:
                        soundPool.play(soundTrO, 1, 1, 0, 0, 1);
                        soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                        return;
                    case R.id.tvU:
                        soundPool.play(soundTrU, 1, 1, 0, 0, 1);
                        soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                        return;
                    // Lower-case ids map to the dr samples.
                    case R.id.tva:
                        soundPool.play(soundDrA, 1, 1, 0, 0, 1);
                        soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                        return;
                    case R.id.tve:
                        soundPool.play(soundDrE, 1, 1, 0, 0, 1);
                        soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                        return;
                    case R.id.tvi:
                        soundPool.play(soundDrI, 1, 1, 0, 0, 1);
                        soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                        return;
                    case R.id.tvo:
                        soundPool.play(soundDrO, 1, 1, 0, 0, 1);
                        soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                        return;
                    case R.id.tvu:
                        soundPool.play(soundDrU, 1, 1, 0, 0, 1);
                        soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                        return;
                    default:
                        return;
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    public void onbtnHelpClick(View view) {
        // Tells the child to tap the syllables to hear them, then go to the game and finally to
        // reading.
        Toast.makeText(this, "Pulsa sobre las s\u00edlabas y escucha su sonido. Despu\u00e9s ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * Each navigation handler starts the next screen and finishes this one, removing it from the
     * back stack.
     */
    public void onbtnJuegoClick(View view) {
        startActivity(new Intent(this, SecuenciaDra.class));
        finish();
    }

    public void onbtnLeerClick(View view) {
        startActivity(new Intent(this, leerDra.class));
        finish();
    }

    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, Nivel5Activity.class));
        finish();
    }
}
