/*
 * Shows a panel that sets ge and gi beside je and ji. Four syllable tiles play a recorded sound
 * over a soft drum, and four example words have their je, ji, ge or gi letters colored. onCreate
 * binds the views and builds the colored words. onResume creates a five-stream SoundPool and loads
 * five samples, and onPause releases it. Taps do nothing until five load callbacks have counted
 * in.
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

public class GeGiEntradaActivity extends AppCompatActivity {

    SpannableStringBuilder jefeText, jineteText, genioText, colegioText;
    /**
     * Four syllable tiles and four word views; unlike the G entry screen there is no upper-case
     * row and no button to style.
     */
    TextView lowerAView, lowerEView, lowerOView, lowerUView;
    TextView jefeView, jineteView, genioView, colegioView;
    private ViewGroup rootLayout;
    private SoundPool soundPool;
    /**
     * The ge and gi recordings are loaded twice, giving each tile its own sample ID; all IDs are
     * reassigned on each onResume.
     */
    private int soundIdGe, soundIdGi, soundIdGeRepeat, soundIdGiRepeat, soundIdBombo;
    boolean soundsLoaded;
    int syllableLoadCount;
    String wordJefe, wordJinete, wordGenio, wordColegio;

    /**
     * Called at the end of onCreate, after every view field it touches has been bound.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, lowerAView);
        FontManager.applyTextViewFont(this, lowerEView);
        FontManager.applyTextViewFont(this, lowerOView);
        FontManager.applyTextViewFont(this, lowerUView);

        FontManager.applyTextViewFont(this, jefeView);
        FontManager.applyTextViewFont(this, jineteView);
        FontManager.applyTextViewFont(this, genioView);
        FontManager.applyTextViewFont(this, colegioView);
    }

    /**
     * Same immersive logic as the G entry screen: legacy flags below API 30, and from API 30 the
     * insets controller with swipe-to-show bars.
     */
    private void enterImmersiveMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            return;
        }
        getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController insetsController = getWindow().getInsetsController();
        if (insetsController != null) {
            insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fijate_ge_gi);
        rootLayout = (ViewGroup) findViewById(R.id.fijate_ge_gi);
        soundsLoaded = false;
        syllableLoadCount = 0;
        jefeView = (TextView) findViewById(R.id.tvA2);
        jineteView = (TextView) findViewById(R.id.tvE2);
        genioView = (TextView) findViewById(R.id.tvO2);
        colegioView = (TextView) findViewById(R.id.tvU2);
        lowerAView = (TextView) findViewById(R.id.tva);
        lowerEView = (TextView) findViewById(R.id.tve);
        lowerOView = (TextView) findViewById(R.id.tvo);
        lowerUView = (TextView) findViewById(R.id.tvu);
        wordJefe = "jefe";
        wordJinete = "jinete";
        wordGenio = "genio";
        wordColegio = "colegio";
        jefeText = new SpannableStringBuilder(wordJefe);
        jineteText = new SpannableStringBuilder(wordJinete);
        genioText = new SpannableStringBuilder(wordGenio);
        colegioText = new SpannableStringBuilder(wordColegio);
        int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // End-exclusive ranges: jefe 0..2 colors "je", jinete 0..2 "ji", genio 0..2 "ge", and
        // colegio 4..6 "gi" (c0 o1 l2 e3 g4 i5).
        jefeText.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jineteText.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        genioText.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        colegioText.setSpan(span, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jefeView.setText(jefeText);
        jineteView.setText(jineteText);
        genioView.setText(genioText);
        colegioView.setText(colegioText);
        applyFonts();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on every pause and rebuilt in onResume; play calls on the nulled field throw
        // NullPointerException, which onSilabaClick catches.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before the new loads, so taps wait for this pool's callbacks rather than a stale
        // count.
        soundsLoaded = false;
        syllableLoadCount = 0;
        enterImmersiveMode();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Five streams: each tap uses two, so two taps' pairs can play in full before older
        // streams are dropped.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(audioAttributes)
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status is not checked, so any five callbacks, one per load call below, set
                // soundsLoaded.
                syllableLoadCount++;
                if (syllableLoadCount >= 5) {
                    soundsLoaded = true;
                }
            }
        });
        // Five load calls match the threshold of five in the listener; adding or removing a sample
        // requires changing that threshold as well.
        soundIdGe = soundPool.load(this, R.raw.geqqamp, 1);
        soundIdGi = soundPool.load(this, R.raw.giqqamp, 1);
        // Second copies of the ge and gi sounds for the tvo and tvu syllables
        soundIdGeRepeat = soundPool.load(this, R.raw.geqqamp, 1);
        soundIdGiRepeat = soundPool.load(this, R.raw.giqqamp, 1);
        soundIdBombo = soundPool.load(this, R.raw.bombo, 1);
    }

    public void onSilabaClick(View v) {
        if (!soundsLoaded) return;
        try {
            // tva and tvo play ge, tve and tvu play gi. The drum plays beneath at 0.3 volume,
            // once, at normal rate.
            if (v.getId() == R.id.tva) {
                soundPool.play(soundIdGe, 1.0f, 1.0f, 0, 0, 1.0f);
                soundPool.play(soundIdBombo, 0.3f, 0.3f, 0, 0, 1.0f);
            } else if (v.getId() == R.id.tve) {
                soundPool.play(soundIdGi, 1.0f, 1.0f, 0, 0, 1.0f);
                soundPool.play(soundIdBombo, 0.3f, 0.3f, 0, 0, 1.0f);
            } else if (v.getId() == R.id.tvo) {
                soundPool.play(soundIdGeRepeat, 1.0f, 1.0f, 0, 0, 1.0f);
                soundPool.play(soundIdBombo, 0.3f, 0.3f, 0, 0, 1.0f);
            } else if (v.getId() == R.id.tvu) {
                soundPool.play(soundIdGiRepeat, 1.0f, 1.0f, 0, 0, 1.0f);
                soundPool.play(soundIdBombo, 0.3f, 0.3f, 0, 0, 1.0f);
            }
        } catch (NullPointerException ignored) {}
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Fíjate bien: 'ge' suena igual que 'je' y 'gi' suena igual que 'ji'", Toast.LENGTH_LONG).show();
    }

    /**
     * Goes to JaEntradaActivity and finishes this screen, so it is not left on the back stack.
     */
    public void onbtnVolverClick(View v) {
        startActivity(new Intent(this, JaEntradaActivity.class));
        finish();
    }
}
