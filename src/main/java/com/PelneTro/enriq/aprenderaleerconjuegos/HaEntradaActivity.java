/*
 * Shows a screen that pairs the letter h with each vowel: five lowercase syllable views, five
 * capital syllable views, and five word labels whose first two letters are colored. onResume
 * builds a fresh SoundPool and queues six sound loads with syllable clicks turned off. The load
 * listener turns the clicks back on once six loads have completed. onPause releases the pool and
 * sets the field to null, so a new pool exists only between onResume and onPause. Three buttons
 * and a help handler start other screens or show a hint, and each navigation finishes this
 * activity.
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

public class HaEntradaActivity extends AppCompatActivity {

    /**
     * Root view of the layout, used by hideSystemUi for the system UI flags on versions before
     * Android R.
     */
    private ViewGroup rootLayout;
    /**
     * Rebuilt in every onResume and released and nulled in every onPause, so click handlers can
     * find it null.
     */
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load for the current pool; they are reassigned on each
     * resume because the IDs belong to the pool that issued them.
     */
    private int soundA, soundE, soundI, soundO, soundU, soundBomb;
    /**
     * Counts load completions for the current pool, whatever their status, so a failed load still
     * counts toward the six.
     */
    int loadCount;
    /**
     * Set to true when the sixth load completes; nothing in this class sets it back to false.
     */
    boolean soundsLoaded;

    TextView syllableViewA, syllableViewE, syllableViewI, syllableViewO, syllableViewU;
    TextView capitalSyllableViewA, capitalSyllableViewE, capitalSyllableViewI, capitalSyllableViewO, capitalSyllableViewU;
    TextView wordLabelA, wordLabelE, wordLabelI, wordLabelO, wordLabelU;
    String wordHada, wordHelado, wordHielo, wordHola, wordHuevo;
    /**
     * Each builder wraps its word and carries a color span over characters 0 to 2.
     */
    SpannableStringBuilder styledHada, styledHelado, styledHielo, styledHola, styledHuevo;
    Button gameButton, readButton;


    /**
     * Must run after onCreate has looked up every view it touches, because it styles the fields
     * and does not look them up itself.
     */
    private void setupViews() {

        // applies the styling from FontManager to the texts in this activity
        FontManager.applyTextViewFont(this, syllableViewA);
        FontManager.applyTextViewFont(this, syllableViewE);
        FontManager.applyTextViewFont(this, syllableViewI);
        FontManager.applyTextViewFont(this, syllableViewO);
        FontManager.applyTextViewFont(this, syllableViewU);
        FontManager.applyTextViewFont(this, capitalSyllableViewA);
        FontManager.applyTextViewFont(this, capitalSyllableViewE);
        FontManager.applyTextViewFont(this, capitalSyllableViewI);
        FontManager.applyTextViewFont(this, capitalSyllableViewO);
        FontManager.applyTextViewFont(this, capitalSyllableViewU);

        FontManager.applyTextViewFont(this, wordLabelA);
        FontManager.applyTextViewFont(this, wordLabelE);
        FontManager.applyTextViewFont(this, wordLabelI);
        FontManager.applyTextViewFont(this, wordLabelO);
        FontManager.applyTextViewFont(this, wordLabelU);

        FontManager.applyButtonFont(this, gameButton);

        FontManager.applyButtonFont(this, readButton);
        // deactivate displaying the big letters
        if(FontManager.allCapsFlag) {
            try {
                // INVISIBLE hides the capital syllables but keeps their space in the layout, so
                // the lowercase views and word labels stay where they are.
                capitalSyllableViewA.setVisibility(View.INVISIBLE);
                capitalSyllableViewE.setVisibility(View.INVISIBLE);
                capitalSyllableViewI.setVisibility(View.INVISIBLE);
                capitalSyllableViewO.setVisibility(View.INVISIBLE);
                capitalSyllableViewU.setVisibility(View.INVISIBLE);
            } catch (Exception e) {  }
        }
    }


    /**
     * Called from onResume rather than onCreate so that full screen is applied again each time the
     * activity comes back to the front.
     */
    private void hideSystemUi() {

        // Below API 30 (R) it uses the legacy View system UI flags. On API 30 and later it uses
        // WindowInsetsController, which does not exist on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); // This hides the ActionBar (title bar)
            }
            // IMMERSIVE_STICKY with HIDE_NAVIGATION and FULLSCREEN keeps the bars hidden; a swipe
            // shows them only for a short time.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Passing false lets content draw behind the areas where the system bars were, instead
            // of leaving those areas blank.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = getWindow().getInsetsController();

            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // With this behavior, a swipe shows the hidden bars only briefly, and they then
                // hide again on their own.
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); // This hides the ActionBar (title bar)
            }
        }

    }

    /**
     * Called from the load listener once six loads have completed. It covers both the lowercase
     * and the capital views.
     */
    public void enableSyllableClicks() {
        syllableViewA.setClickable(true);
        syllableViewE.setClickable(true);
        syllableViewI.setClickable(true);
        syllableViewO.setClickable(true);
        syllableViewU.setClickable(true);
        capitalSyllableViewA.setClickable(true);
        capitalSyllableViewE.setClickable(true);
        capitalSyllableViewI.setClickable(true);
        capitalSyllableViewO.setClickable(true);
        capitalSyllableViewU.setClickable(true);
    }

    /**
     * Called at the start of onResume, so no syllable can play a sound from a pool that is still
     * loading.
     */
    public void disableSyllableClicks(){
        syllableViewA.setClickable(false);
        syllableViewE.setClickable(false);
        syllableViewI.setClickable(false);
        syllableViewO.setClickable(false);
        syllableViewU.setClickable(false);
        capitalSyllableViewA.setClickable(false);
        capitalSyllableViewE.setClickable(false);
        capitalSyllableViewI.setClickable(false);
        capitalSyllableViewO.setClickable(false);
        capitalSyllableViewU.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call; otherwise every lookup returns
        // null.
        setContentView(R.layout.activity_ha_entrada);
        rootLayout = findViewById(R.id.activity_ha_entrada);

        // onResume also resets this counter, and it is the reset that governs each new pool; this
        // line only sets the starting value.
        loadCount = 0;

        syllableViewA = (TextView) findViewById(R.id.tva);
        syllableViewE = (TextView) findViewById(R.id.tve);
        syllableViewI = (TextView) findViewById(R.id.tvi);
        syllableViewO = (TextView) findViewById(R.id.tvo);
        syllableViewU = (TextView) findViewById(R.id.tvu);
        capitalSyllableViewA = (TextView) findViewById(R.id.tvA);
        capitalSyllableViewE = (TextView) findViewById(R.id.tvE);
        capitalSyllableViewI = (TextView) findViewById(R.id.tvI);
        capitalSyllableViewO = (TextView) findViewById(R.id.tvO);
        capitalSyllableViewU = (TextView) findViewById(R.id.tvU);

        // For lowercase syllables
        syllableViewA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SoundPool.play returns at once, so the vowel and the bomb sound start almost
                // together. The catch covers a tap that arrives while soundPool is null after
                // onPause.
                try {
                    // sound of A first:
                    soundPool.play(soundA, 1, 1, 0, 0, 1);

                    // sound of Bomb right after:
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored) { }
            }
        });

        syllableViewE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // sound of E first:
                    soundPool.play(soundE, 1, 1, 0, 0, 1);
                    // sound of Bomb right after:
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored) { }
            }
        });

        syllableViewI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // sound of I first:
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                    // sound of Bomb right after:
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored) { }
            }
        });

        syllableViewO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // sound of O first:
                    soundPool.play(soundO, 1, 1, 0, 0, 1);
                    // sound of Bomb right after:
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored) { }
            }
        });

        syllableViewU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // sound of U first:
                    soundPool.play(soundU, 1, 1, 0, 0, 1);
                    // sound of Bomb right after:
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored) { }
            }
        });

        // For uppercase syllables

        capitalSyllableViewA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capital views use the same sample pairs as the lowercase ones, so tvA and
                // tva play the same sounds.
                try {
                    // sound of A first:
                    soundPool.play(soundA, 1, 1, 0, 0, 1);
                    // sound of Bomb right after:
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored) { }
            }
        });

        capitalSyllableViewE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // sound of E first:
                    soundPool.play(soundE, 1, 1, 0, 0, 1);
                    // sound of Bomb right after:
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored) { }
            }
        });

        capitalSyllableViewI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // sound of I first:
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                    // sound of Bomb right after:
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored) { }
            }
        });

        capitalSyllableViewO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // sound of O first:
                    soundPool.play(soundO, 1, 1, 0, 0, 1);
                    // sound of Bomb right after:
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored) { }
            }
        });

        capitalSyllableViewU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // sound of U first:
                    soundPool.play(soundU, 1, 1, 0, 0, 1);
                    // sound of Bomb right after:
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored) { }
            }
        });

        wordLabelA = (TextView) findViewById(R.id.tvA2);
        wordLabelE = (TextView) findViewById(R.id.tvE2);
        wordLabelI = (TextView) findViewById(R.id.tvI2);
        wordLabelO = (TextView) findViewById(R.id.tvO2);
        wordLabelU = (TextView) findViewById(R.id.tvU2);

        // These two views are looked up but are not styled or changed anywhere in this class.
        TextView welcomeTitle = (TextView) findViewById(R.id.tvTitulo);
        TextView instructionsTextView = (TextView) findViewById(R.id.tvMensaje3);
        gameButton = (Button) findViewById(R.id.btnJuego);
        readButton = (Button) findViewById(R.id.btnLeer);

        // word labels for vowels' spelling grid
        wordHada   = "hada";
        wordHelado = "helado";
        wordHielo  = "hielo";
        wordHola   = "hola";
        wordHuevo  = "huevo";

        // colored words for vowels' spelling grid
        styledHada   = new SpannableStringBuilder(wordHada);
        styledHelado = new SpannableStringBuilder(wordHelado);
        styledHielo  = new SpannableStringBuilder((wordHielo));
        styledHola   = new SpannableStringBuilder(wordHola);
        styledHuevo  = new SpannableStringBuilder(wordHuevo);

        // One span object is attached to all five builders. Each builder holds its own reference
        // to it, so the same color applies to every word.
        int vowelsColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(vowelsColor);

        // Range 0 to 2 covers the first two characters. For "helado" that is "he" in the highlight
        // color and "lado" in the default color; the same range gives "ha", "hi", "ho" and "hu"
        // for the other words. EXCLUSIVE_EXCLUSIVE means text inserted at either edge does not
        // take the color.
        styledHada.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledHelado.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledHielo.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledHola.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledHuevo.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // formatted text displayed in each word label
        wordLabelA.setText(styledHada);
        wordLabelE.setText(styledHelado);
        wordLabelI.setText(styledHielo);
        wordLabelO.setText(styledHola);
        wordLabelU.setText(styledHuevo);

        // applies the styling from FontManager to the texts in this activity
        setupViews();
    } // end of onCreate

    @Override
    protected void onPause() {
        super.onPause();
        // Release resources to free up memory
        soundPool.release();
        // Nulling the field stops later code from using a released pool. Click handlers catch the
        // resulting NullPointerException, and onResume makes a new pool.
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        disableSyllableClicks(); // syllables stay unclickable until all sounds are loaded
        loadCount  = 0;//  Resets the counter for the audiofiles pre-cached
        hideSystemUi();


        // The sonification usage and content type mark these clips as short interface sounds, not
        // as media playback.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // At most six streams can play at once, and each tap starts two. So about three taps can
        // overlap before SoundPool stops a stream to start a new one.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAttributes)
                .build();

        // Loads finish one by one on another thread. The listener increments loadCount once for
        // each load: five vowels plus the bomb, six in all.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadCount++;
                // Reactivate syllable clicks only when all sounds are loaded
                if (loadCount >= 6) {
                    // The test is >= 6 because six loads are queued below, so a change to the
                    // number of loads must also change this count.
                    soundsLoaded = true;
                    enableSyllableClicks();
                }
            }
        });
        // load returns a sample ID at once and decodes the sound in the background. play on an ID
        // that has not finished loading does not sound, which is why clicks stay off until the
        // count reaches six.
        soundA = soundPool.load(this, R.raw.aqq2, 1);
        soundE = soundPool.load(this, R.raw.eqq2, 1);
        soundI = soundPool.load(this, R.raw.iqq2, 1);
        soundO = soundPool.load(this, R.raw.oqq2, 1);
        soundU = soundPool.load(this, R.raw.uqq2, 1);
        soundBomb = soundPool.load(this, R.raw.bombo, 1);

    } // end of onResume

    /**
     * Shows a long toast telling the child to tap the syllables and listen, then go to the game,
     * then to reading.
     */
    public void onbtnHelpClick(View v) {
        String msg = "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.";
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void onbtnJuegoClick(View v) {

        // Opens the game screen for this letter.
        Intent intent = new Intent(this, FutbolHa.class);

        startActivity(intent);
        // finish removes this activity from the back stack, so Back from the next screen does not
        // return here; onPause still runs and releases the pool.
        finish();
    }

    public void onbtnLeerClick(View v) {
        // Opens the reading screen and ends this one, as the game button does.
        Intent intent = new Intent(this, leerHa.class);

        startActivity(intent);
        finish();
    }

    /**
     * Goes back to the level screen with a new intent instead of the back stack, since every
     * button here finishes this activity when it leaves.
     */
    public void onbtnVolverClick(View v) {
        Intent intent = new Intent(this, Nivel1Activity.class);
        startActivity(intent);
        finish();
    }
}
