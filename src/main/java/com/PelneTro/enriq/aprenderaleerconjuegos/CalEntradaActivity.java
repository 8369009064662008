/*
 * Presents a five-syllable screen with the same lifecycle as CaEntradaActivity. onCreate looks up
 * five syllable views, five word views and two buttons, colours a three-letter syllable inside
 * each sample word and passes the views to FontManager. onResume hides the system bars and creates
 * a SoundPool that loads six samples, counting completion callbacks into loadedCount until
 * soundsLoaded becomes true; onPause releases and nulls that pool. onSilabaClick plays the tapped
 * syllable's sample plus a quieter second one, and the other handlers show help or move to another
 * screen, finishing this one.
 */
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

public class CalEntradaActivity extends AppCompatActivity {


    /**
     * Exists only between onResume and onPause and is null otherwise.
     */
    private SoundPool soundPool;
    /**
     * IDs from this pool's load calls, reassigned on every resume.
     */
    private int soundA, soundE, soundI, soundO, soundU, soundBomb;
    boolean soundsLoaded;
    /**
     * Completion callbacks counted for the current pool; six are expected.
     */
    int loadedCount;
    /**
     * Only lower-case syllable views exist here, with no all-caps handling, so onSilabaClick
     * checks the lower-case IDs alone.
     */
    TextView syllableLowerA, syllableLowerE, syllableLowerI, syllableLowerO, syllableLowerU;
    TextView calcetinesView, tunelView, agilView, caracolView, pulpoView;
    String calcetinesWord, tunelWord, agilWord, caracolWord, pulpoWord;
    SpannableStringBuilder calcetinesText, tunelText, agilText, caracolText, pulpoText;
    Button gameButton, readButton;
    private ViewGroup rootView;

    /**
     * Hands each of the ten text views and both buttons to FontManager; unlike the Ca screen,
     * nothing here depends on FontManager.allCapsFlag.
     */
    private void setupViews() {
        FontManager.applyTextViewFont(this, syllableLowerA);
        FontManager.applyTextViewFont(this, syllableLowerE);
        FontManager.applyTextViewFont(this, syllableLowerI);
        FontManager.applyTextViewFont(this, syllableLowerO);
        FontManager.applyTextViewFont(this, syllableLowerU);
        FontManager.applyTextViewFont(this, calcetinesView);
        FontManager.applyTextViewFont(this, tunelView);
        FontManager.applyTextViewFont(this, agilView);
        FontManager.applyTextViewFont(this, caracolView);
        FontManager.applyTextViewFont(this, pulpoView);
        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
    }

    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Use the legacy method below API 30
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
            // Use the new method for API 30+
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
        setContentView(R.layout.activity_cal_entrada);
        rootView = findViewById(R.id.activity_cal_entrada);

        // Reset here and again in onResume; the onResume reset is the one that governs playback,
        // since the pool is built there.
        soundsLoaded = false;
        loadedCount = 0;

        // Initialize sylables
        syllableLowerA = findViewById(R.id.tva);
        syllableLowerE = findViewById(R.id.tve);
        syllableLowerI = findViewById(R.id.tvi);
        syllableLowerO = findViewById(R.id.tvo);
        syllableLowerU = findViewById(R.id.tvu);

        // Initialize the TextViews
        calcetinesView = findViewById(R.id.tvA2);
        tunelView = findViewById(R.id.tvE2);
        agilView = findViewById(R.id.tvI2);
        caracolView = findViewById(R.id.tvO2);
        pulpoView = findViewById(R.id.tvU2);

        // Initialize the two buttons
        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);

        // Initialize words "calcetines", "túnel"...
        calcetinesWord = "calcetines";
        tunelWord = "túnel";
        agilWord = "ágil";
        caracolWord = "caracol";
        pulpoWord = "pulpo";

        // Turns words into Editable
        calcetinesText = new SpannableStringBuilder(calcetinesWord);
        tunelText = new SpannableStringBuilder(tunelWord);
        agilText = new SpannableStringBuilder(agilWord);
        caracolText = new SpannableStringBuilder(caracolWord);
        pulpoText = new SpannableStringBuilder(pulpoWord);

        // Set the color to be applied to the text
        int myColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        // A single span instance shared by all five words.
        ForegroundColorSpan span = new ForegroundColorSpan(myColor);

        // Makes specific characters of a predefined colour
        calcetinesText.setSpan(span, 0, 3, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tunelText.setSpan(span, 2, 5, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agilText.setSpan(span, 1, 4, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        caracolText.setSpan(span, 4, 7, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pulpoText.setSpan(span, 0, 3, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set each Editable to its corresponding TextView
        calcetinesView.setText(calcetinesText);
        tunelView.setText(tunelText);
        agilView.setText(agilText);
        caracolView.setText(caracolText);
        pulpoView.setText(pulpoText);

        setupViews();
    }




    /**
     * Frees the pool each time the activity pauses, and a later onResume builds a new one.
     * soundsLoaded keeps its value meanwhile, so onSilabaClick's catch absorbs a play on the null
     * pool.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Release SoundPool resources
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset the sound loading state
        soundsLoaded = false;
        loadedCount = 0;
        // Hide the System Bars to take advantage of the full screen possible
        hideSystemBars();
        // Create an AudioAttributes instance for the sound pool
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Six concurrent streams; each tap uses two, one at full volume and one at 0.3.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAttributes)
                .build();

        // Attach a listener to check if sounds are loaded
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Incremented once per completion callback. The listener is registered before the
                // six loads below, so the sixth callback is the one that sets soundsLoaded.
                loadedCount++;
                if (loadedCount >= 6) { // All six sounds are loaded
                    soundsLoaded = true;
                }
            }
        });

        // Load sounds
        soundA = soundPool.load(this, R.raw.calqqamp, 1);
        soundE = soundPool.load(this, R.raw.nelqqamp, 1);
        soundI = soundPool.load(this, R.raw.jilqqamp, 1);
        soundO = soundPool.load(this, R.raw.colqqamp, 1);
        soundU = soundPool.load(this, R.raw.pulqqamp, 1);
        soundBomb = soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * Ignores taps until all six samples have reported. It maps each lower-case syllable view to
     * its sample and returns early for other IDs; otherwise it follows the syllable with soundBomb
     * at 0.3 volume.
     */
    public void onSilabaClick(View view) {
        try {
            if (soundsLoaded) {
                // Play sound only if it is loaded
                if (view != null) {
                int viewId = view.getId();
                if (viewId == R.id.tva) {
                    // The arguments are left and right volume 1, priority 0, loop 0 so the sample
                    // plays once, and rate 1 for normal speed.
                    soundPool.play(soundA, 1, 1, 0, 0, 1);
                } else if (viewId == R.id.tve) {
                    soundPool.play(soundE, 1, 1, 0, 0, 1);
                } else if (viewId == R.id.tvi) {
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                } else if (viewId == R.id.tvo) {
                    soundPool.play(soundO, 1, 1, 0, 0, 1);
                } else if (viewId == R.id.tvu) {
                    soundPool.play(soundU, 1, 1, 0, 0, 1);
                } else {
                    // Other views play nothing
                    return;
                }

                soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
            }
            }
        } catch (NullPointerException e) {
            // Do nothing if something goes wrong with the playback
        }
    }

    /**
     * Long toast with the usage hint; unlike the Ca screen's hint it names no extra panel,
     * matching the absence of such a button here.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(CalEntradaActivity.this, "Pulsa sobre las sílabas y escucha su sonido." +
                " Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * Returns to Nivel4Activity by starting it afresh and finishing this screen.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(CalEntradaActivity.this, Nivel4Activity.class));
        finish();
    }

    /**
     * Both forward buttons start their screen and finish this one, after which onPause releases
     * the pool.
     */
    public void onbtnLeerClick(View view) {
        startActivity(new Intent(CalEntradaActivity.this, leerCal.class));
        finish();
    }

    public void onbtnJuegoClick(View view) {
        startActivity(new Intent(CalEntradaActivity.this, RuletaCal.class));
        finish();
    }
}
