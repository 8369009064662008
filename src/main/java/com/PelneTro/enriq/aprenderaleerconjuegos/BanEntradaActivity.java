/*
 * Shows an intro screen for the syllables ban, gen, pin, mon and jun. Tapping a syllable plays its
 * recording with a quieter drum sound, and five example words are shown with the syllable
 * highlighted. Syllable taps are handled by onSilabaClick, which plays nothing until the loaded
 * flag is true. onResume clears that flag, builds a new SoundPool and sets the flag after the
 * sixth load callback; onPause releases the pool and sets it to null. The buttons lead to a level
 * menu, a missing-syllable game or a reading screen, and each one finishes this activity.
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

public class BanEntradaActivity extends AppCompatActivity {

    /**
     * Counts load callbacks for the current pool. It is reset together with loaded in onCreate and
     * in onResume.
     */
    int loadCount;
    /**
     * Gate for onSilabaClick. It is false from each onResume until six loads report, so taps
     * during loading play nothing.
     */
    boolean loaded;
    /**
     * Exists only between onResume and onPause and is null otherwise.
     */
    private SoundPool soundPool;
    private ViewGroup rootView;

    private int soundBan;
    private int soundGen;
    private int soundPin;
    private int soundMon;
    private int soundJun;
    private int soundBombo;

    TextView   syllableA;
    TextView   syllableE;
    TextView   syllableI;
    TextView   syllableO;
    TextView   syllableU;

    TextView   wordViewA;
    TextView   wordViewE;
    TextView   wordViewI;
    TextView   wordViewO;
    TextView   wordViewU;

    Button gameButton;
    Button readButton;

    String flagWord;
    SpannableStringBuilder flagText;

    String peopleWord;
    SpannableStringBuilder peopleText;

    String spikesWord;
    SpannableStringBuilder spikesText;

    String lemonWord;
    SpannableStringBuilder lemonText;

    String togetherWord;
    SpannableStringBuilder togetherText;

    /**
     * Applies fonts to the syllables, words and buttons. There is no uppercase row in this screen,
     * so no views are hidden.
     */
    private void styleViews() {
        FontManager.applyTextViewFont(this, syllableA);
        FontManager.applyTextViewFont(this, syllableE);
        FontManager.applyTextViewFont(this, syllableI);
        FontManager.applyTextViewFont(this, syllableO);
        FontManager.applyTextViewFont(this, syllableU);

        FontManager.applyTextViewFont(this, wordViewA);
        FontManager.applyTextViewFont(this, wordViewE);
        FontManager.applyTextViewFont(this, wordViewI);
        FontManager.applyTextViewFont(this, wordViewO);
        FontManager.applyTextViewFont(this, wordViewU);

        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);

    }
    /**
     * Hides the bars with legacy system UI flags below API 30 and with the insets controller from
     * API 30 on. It runs on every resume.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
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
     * Each handler starts its target screen and finishes this one, so Back does not come back
     * here.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, Nivel4Activity.class);
        startActivity(intent);
        this.finish();
    }

    public void onbtnJuegoClick(View view) {
        Intent intent = new Intent(this, SilabaFaltanteBan.class);
        startActivity(intent);
        this.finish();
    }

    public void onbtnLeerClick(View view) {
        Intent intent = new Intent(this, leerBan.class);
        startActivity(intent);
        this.finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Picks the sample from the tapped view's id; an id outside the five syllables matches no case
     * and plays nothing. The loaded check stops taps during loading. After onPause, loaded can
     * still be true while the pool is null, and the caught NullPointerException makes such taps
     * silent.
     */
    public void onSilabaClick(View view) {
        try {
            if (loaded && view != null) {
                switch (view.getId()) {
                    case R.id.tva:
                        soundPool.play(soundBan, 1, 1, 0, 0, 1);
                        // The drum plays at 0.3 volume on both channels, so the syllable stays the
                        // louder sound.
                        soundPool.play(soundBombo,0.3f, 0.3f, 0, 0, 1);
                        break;
                    case R.id.tve:
                        soundPool.play(soundGen, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo,0.3f, 0.3f, 0, 0, 1);
                        break;
                    case R.id.tvi:
                        soundPool.play(soundPin, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo,0.3f, 0.3f, 0, 0, 1);
                        break;
                    case R.id.tvo:
                        soundPool.play(soundMon, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo,0.3f, 0.3f, 0, 0, 1);
                        break;
                    case R.id.tvu:
                        soundPool.play(soundJun, 1, 1, 0, 0, 1);
                        soundPool.play(soundBombo,0.3f, 0.3f, 0, 0, 1);
                        break;
                }
            }
        }
        catch (NullPointerException ne) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ban_entrada);
        rootView = findViewById(R.id.activity_ban_entrada);
        // Both start cleared here, and onResume clears them again for each new pool.
        loaded = false;
        loadCount = 0;
        wordViewA   = findViewById(R.id.tvA2);
        wordViewE   = findViewById(R.id.tvE2);
        wordViewI   = findViewById(R.id.tvI2);
        wordViewO   = findViewById(R.id.tvO2);
        wordViewU   = findViewById(R.id.tvU2);

        syllableA   = findViewById(R.id.tva);
        syllableE   = findViewById(R.id.tve);
        syllableI   = findViewById(R.id.tvi);
        syllableO   = findViewById(R.id.tvo);
        syllableU   = findViewById(R.id.tvu);

        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);

        flagWord = "bandera";
        flagText = new SpannableStringBuilder(flagWord);

        peopleWord = "gente";
        peopleText = new SpannableStringBuilder(peopleWord);

        spikesWord = "pinchos";
        spikesText = new SpannableStringBuilder(spikesWord);

        lemonWord = "limón";
        lemonText = new SpannableStringBuilder(lemonWord);

        togetherWord = "juntos";
        togetherText = new SpannableStringBuilder(togetherWord);

        final int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);

        // One span object is set on all five builders. All words except limón are colored from
        // index 0 to the syllable's length; for example, bandera gets indices 0 to 3, which is
        // 'ban'.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        flagText.setSpan(foregroundColorSpan, 0, "ban".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        peopleText.setSpan(foregroundColorSpan, 0, "gen".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spikesText.setSpan(foregroundColorSpan, 0, "pin".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // In limón the syllable sits at the end, so the span runs from "li".length(), which is 2,
        // to the full word length, coloring 'món' instead of the start.
        lemonText.setSpan(foregroundColorSpan, "li".length(), "limón".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        togetherText.setSpan(foregroundColorSpan, 0, "jun".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        wordViewA.setText(flagText);
        wordViewE.setText(peopleText);
        wordViewI.setText(spikesText);
        wordViewO.setText(lemonText);
        wordViewU.setText(togetherText);
        styleViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // release frees the pool. Setting the field to null sends later taps into the caught
        // NullPointerException in onSilabaClick.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the new pool is built, so taps stay silent until all six new samples have
        // loaded.
        loaded = false;
        loadCount = 0;
        hideSystemBars();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAttributes)
                .build();
        // Each callback counts whatever its status. The sixth one sets loaded; no view needs
        // updating, because the gate is checked when a tap happens.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Syllable clicks play only after all six sounds have loaded
                if (++loadCount >= 6)
                    loaded = true;
            }
        });
        // The listener is registered first, then six loads start, which matches the threshold of
        // six.
        soundBan = soundPool.load(this, R.raw.banqqamp, 1);
        soundGen = soundPool.load(this, R.raw.genqqamp, 1);
        soundPin = soundPool.load(this, R.raw.pinqqamp, 1);
        soundMon = soundPool.load(this, R.raw.monqqamp, 1);
        soundJun = soundPool.load(this, R.raw.junqqamp, 1);
        soundBombo = soundPool.load(this, R.raw.bombo, 1);
    }
}
