/*
 * Teaches the vowel syllables of one level with ten letter labels, one lower-case row and one
 * upper-case row. Each label, when tapped, plays its vowel sample together with the shared
 * soundBomb sample. onCreate binds the views, attaches the click listeners and applies fonts.
 * onResume locks the labels, builds a fresh SoundPool and queues six samples, and the load
 * callback unlocks the labels once all six have reported. onPause releases the pool and clears the
 * field, so the pool exists only between onResume and onPause and every tap handler tolerates it
 * being null. The buttons show help or open another screen and close this one.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class DaEntradaActivity extends AppCompatActivity {
    /**
     * Root view of the layout, used only by hideSystemUi to set the legacy full-screen flags below
     * API 30.
     */
    private ViewGroup rootLayout;
    TextView lowerLabelA;
    TextView lowerLabelE;
    TextView lowerLabelI;
    TextView lowerLabelO;
    TextView lowerLabelU;
    TextView upperLabelA;
    TextView upperLabelE;
    TextView upperLabelI;
    TextView upperLabelO;
    TextView upperLabelU;
    Button gameButton;
    Button readButton;
    /**
     * Becomes true in the load callback after the sixth sample; onResume does not reset it, and
     * label clickability is what actually gates taps.
     */
    boolean soundsLoaded;
    /**
     * Number of load callbacks received from the current pool; reset to zero before each new pool
     * is built so the count of six restarts.
     */
    int loadedCount;
    /**
     * Non-null only between onResume and onPause; the click listeners catch the
     * NullPointerException that a tap outside that window would raise.
     */
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load are valid only for the pool that issued them, so
     * onResume reassigns all six on every resume.
     */
    private int soundLowerA;
    private int soundLowerE;
    private int soundLowerI;
    private int soundLowerO;
    private int soundLowerU;
    private int soundBomb;

    /**
     * Applies the shared fonts. When FontManager.allCapsFlag is set, it also hides the upper-case
     * row.
     */
    private void setupLabels() {
        FontManager.applyTextViewFont(this, lowerLabelA);
        FontManager.applyTextViewFont(this, lowerLabelE);
        FontManager.applyTextViewFont(this, lowerLabelI);
        FontManager.applyTextViewFont(this, lowerLabelO);
        FontManager.applyTextViewFont(this, lowerLabelU);
        FontManager.applyTextViewFont(this, upperLabelA);
        FontManager.applyTextViewFont(this, upperLabelE);
        FontManager.applyTextViewFont(this, upperLabelI);
        FontManager.applyTextViewFont(this, upperLabelO);
        FontManager.applyTextViewFont(this, upperLabelU);

        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);

        // INVISIBLE rather than GONE keeps the hidden row's space reserved in the layout.
        if(FontManager.allCapsFlag) {
            try {
                upperLabelA.setVisibility(View.INVISIBLE);
                upperLabelE.setVisibility(View.INVISIBLE);
                upperLabelI.setVisibility(View.INVISIBLE);
                upperLabelO.setVisibility(View.INVISIBLE);
                upperLabelU.setVisibility(View.INVISIBLE);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Goes full screen with whatever mechanism each API level offers. Below API 30 (R) it sets the
     * deprecated system UI flags on the root view, where IMMERSIVE_STICKY lets the bars reappear
     * briefly on a swipe. From API 30 on it lets the window draw behind the system bars and hides
     * them through WindowInsetsController, with the same swipe behaviour. It is called from
     * onResume, so full screen is reapplied each time the screen returns.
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

    /**
     * Re-enables taps on all ten labels; it is called from the load callback once the sixth sample
     * is ready.
     */
    public void enableLabels() {
        lowerLabelA.setClickable(true);
        lowerLabelE.setClickable(true);
        lowerLabelI.setClickable(true);
        lowerLabelO.setClickable(true);
        lowerLabelU.setClickable(true);
        upperLabelA.setClickable(true);
        upperLabelE.setClickable(true);
        upperLabelI.setClickable(true);
        upperLabelO.setClickable(true);
        upperLabelU.setClickable(true);
    }

    /**
     * Blocks taps while samples load. setOnClickListener marks a view clickable, so this must run
     * after onCreate has attached the listeners; calling it from onResume keeps that order.
     */
    public void disableLabels() {
        lowerLabelA.setClickable(false);
        lowerLabelE.setClickable(false);
        lowerLabelI.setClickable(false);
        lowerLabelO.setClickable(false);
        lowerLabelU.setClickable(false);
        upperLabelA.setClickable(false);
        upperLabelE.setClickable(false);
        upperLabelI.setClickable(false);
        upperLabelO.setClickable(false);
        upperLabelU.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_entrada);
        rootLayout = (ViewGroup) findViewById(R.id.activity_da_entrada);
        lowerLabelA = (TextView) findViewById(R.id.tva);
        lowerLabelE = (TextView) findViewById(R.id.tve);
        lowerLabelI = (TextView) findViewById(R.id.tvi);
        lowerLabelO = (TextView) findViewById(R.id.tvo);
        lowerLabelU = (TextView) findViewById(R.id.tvu);
        upperLabelA = (TextView) findViewById(R.id.tvA);
        upperLabelE = (TextView) findViewById(R.id.tvE);
        upperLabelI = (TextView) findViewById(R.id.tvI);
        upperLabelO = (TextView) findViewById(R.id.tvO);
        upperLabelU = (TextView) findViewById(R.id.tvU);
        TextView titleLabel = (TextView) findViewById(R.id.tvTitulo);
        gameButton = (Button) findViewById(R.id.btnJuego);
        readButton = (Button) findViewById(R.id.btnLeer);

        loadedCount = 0;
        // Each listener plays its vowel and soundBomb at full volume on both channels, with
        // priority 0, no loop and normal rate, so one tap uses two of the pool's six streams. If
        // onPause has released and cleared the pool, play throws NullPointerException, which is
        // swallowed so the tap does nothing.
        lowerLabelA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    soundPool.play(soundLowerA, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }catch (NullPointerException ex) {

                }
            }
        });
        lowerLabelE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    soundPool.play(soundLowerE, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }catch (NullPointerException ex) {

                }

            }
        });
        lowerLabelI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    soundPool.play(soundLowerI, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }catch (NullPointerException ex) {

                }

            }
        });
        lowerLabelO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    soundPool.play(soundLowerO, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }catch (NullPointerException ex) {

                }

            }
        });
        lowerLabelU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    soundPool.play(soundLowerU, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }catch (NullPointerException ex) {

                }

            }
        });
        // The upper-case labels reuse the lower-case sample ids, so both forms of a vowel sound
        // the same.
        upperLabelA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    soundPool.play(soundLowerA, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }catch (NullPointerException ex) {

                }

            }
        });
        upperLabelE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    soundPool.play(soundLowerE, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }catch (NullPointerException ex) {

                }

            }
        });
        upperLabelI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundLowerI, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }catch (NullPointerException ex) {

                }


            }
        });
        upperLabelO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    soundPool.play(soundLowerO, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }catch (NullPointerException ex) {

                }

            }
        });
        upperLabelU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    soundPool.play(soundLowerU, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }catch (NullPointerException ex) {

                }

            }
        });
        // Fonts are applied once the views and listeners exist; setupLabels may also hide the
        // upper-case row.
        setupLabels();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing frees the loaded samples. The null field is what the listeners'
        // NullPointerException catch covers until onResume builds a new pool.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Labels stay unclickable until the new pool reports all six loads.
        disableLabels();
        loadedCount = 0;
        hideSystemUi();
        // Sonification usage and content type tell the audio system these are short interface
        // sounds.
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Six streams let up to three taps' worth of vowel-plus-soundBomb pairs overlap.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(attrs)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Each completed load adds one, whatever its status. Five callbacks leave the
                // count at 5 with the labels locked; the sixth makes it 6, sets the flag and
                // unlocks them.
                if (++loadedCount >= 6) {
                    soundsLoaded = true;
                    enableLabels();
                }
            }
        });
        // load returns the sample id at once, but the sample can play only after its load
        // callback, which is why the labels wait.
        soundLowerA = soundPool.load(this, R.raw.damm2, 1);
        soundLowerE = soundPool.load(this, R.raw.demm2, 1);
        soundLowerI = soundPool.load(this, R.raw.dimm2, 1);
        soundLowerO = soundPool.load(this, R.raw.domm2, 1);
        soundLowerU = soundPool.load(this, R.raw.dumm2, 1);
        soundBomb = soundPool.load(this, R.raw.bombo, 1);
    }

    public void onbtnHelpClick(View view) {
        // Tells the child to tap the syllables and listen, then go to the game and finally to
        // reading.
        Toast.makeText(this, "Pulsa sobre las s\u00edlabas y escucha su sonido. Despu\u00e9s ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * Each navigation handler starts the next screen and finishes this one, so Back does not
     * return here.
     */
    public void onbtnJuegoClick(View view) {
        startActivity(new Intent(this, pianoDa.class));
        finish();
    }

    public void onbtnLeerClick(View view) {
        startActivity(new Intent(this, leerDa.class));
        finish();
    }

    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, Nivel1Activity.class));
        finish();
    }
}
