/*
 * Shows ten syllable labels that each play a syllable sample together with a drum sample, plus
 * buttons that open a game screen, a reading screen and Nivel1Activity. onCreate binds the views
 * and attaches listeners that look up the soundPool field only when tapped. Each onResume makes
 * the labels unclickable, builds a new SoundPool and loads six samples. The load callback counts
 * completions and makes the labels clickable again after the sixth. onPause releases the pool and
 * sets the field to null, so the labels can only make sound between a resume and the next pause.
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

public class PaEntradaActivity extends AppCompatActivity {
    Button gameButton;
    Button readButton;
    /**
     * Becomes true once six load callbacks have arrived for a pool.
     */
    boolean soundsReady;
    /**
     * Number of load callbacks received from the current pool; the labels become clickable when it
     * reaches 6.
     */
    int loadedSoundCount;
    private ViewGroup rootLayout;
    /**
     * Lives from onResume to onPause: built on resume, released and set to null on pause.
     */
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load. They belong to the pool that issued them, so all six
     * are loaded again whenever a new pool is built.
     */
    private int soundPa;
    private int soundPe;
    private int soundPi;
    private int soundPo;
    private int soundPu;
    private int soundBombo;
    TextView syllableLowerA;
    TextView syllableLowerE;
    TextView syllableLowerI;
    TextView syllableLowerO;
    TextView syllableLowerU;
    TextView syllableUpperA;
    TextView syllableUpperE;
    TextView syllableUpperI;
    TextView syllableUpperO;
    TextView syllableUpperU;

    /**
     * Applies fonts to the ten labels and both buttons. When FontManager.allCapsFlag is set, the
     * five syllableLower labels are made INVISIBLE. That hides them but keeps their space in the
     * layout, so the other labels do not move.
     */
    private void setupViews() {
        FontManager.applyTextViewFont(this, syllableUpperA);
        FontManager.applyTextViewFont(this, syllableUpperE);
        FontManager.applyTextViewFont(this, syllableUpperI);
        FontManager.applyTextViewFont(this, syllableUpperO);
        FontManager.applyTextViewFont(this, syllableUpperU);
        FontManager.applyTextViewFont(this, syllableLowerA);
        FontManager.applyTextViewFont(this, syllableLowerE);
        FontManager.applyTextViewFont(this, syllableLowerI);
        FontManager.applyTextViewFont(this, syllableLowerO);
        FontManager.applyTextViewFont(this, syllableLowerU);
        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
        if (FontManager.allCapsFlag) {
            try {
                this.syllableLowerA.setVisibility(View.INVISIBLE);
                this.syllableLowerE.setVisibility(View.INVISIBLE);
                this.syllableLowerI.setVisibility(View.INVISIBLE);
                this.syllableLowerO.setVisibility(View.INVISIBLE);
                this.syllableLowerU.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides the system bars: view flags on rootLayout before API 30, and the insets controller
     * from API 30 on, with a swipe showing them briefly. It runs on every resume and needs
     * rootLayout from onCreate.
     */
    private void applyFullscreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            this.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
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
    }

    /**
     * Called only from the load callback after the sixth sample has loaded; until then, taps on
     * the labels are ignored.
     */
    public void enableSyllableClicks() {
        this.syllableUpperA.setClickable(true);
        this.syllableUpperE.setClickable(true);
        this.syllableUpperI.setClickable(true);
        this.syllableUpperO.setClickable(true);
        this.syllableUpperU.setClickable(true);
        this.syllableLowerA.setClickable(true);
        this.syllableLowerE.setClickable(true);
        this.syllableLowerI.setClickable(true);
        this.syllableLowerO.setClickable(true);
        this.syllableLowerU.setClickable(true);
    }

    /**
     * Needed because setOnClickListener in onCreate makes every label clickable. Clearing that
     * flag at each resume keeps taps away from a pool whose samples are still loading.
     */
    public void disableSyllableClicks() {
        this.syllableUpperA.setClickable(false);
        this.syllableUpperE.setClickable(false);
        this.syllableUpperI.setClickable(false);
        this.syllableUpperO.setClickable(false);
        this.syllableUpperU.setClickable(false);
        this.syllableLowerA.setClickable(false);
        this.syllableLowerE.setClickable(false);
        this.syllableLowerI.setClickable(false);
        this.syllableLowerO.setClickable(false);
        this.syllableLowerU.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pa_entrada);
        this.rootLayout = (ViewGroup) findViewById(R.id.activity_pa_entrada);
        this.syllableUpperA =  findViewById(R.id.tva);
        this.syllableUpperE =  findViewById(R.id.tve);
        this.syllableUpperI = (TextView) findViewById(R.id.tvi);
        this.syllableUpperO =  findViewById(R.id.tvo);
        this.syllableUpperU = (TextView) findViewById(R.id.tvu);
        this.syllableLowerA =  findViewById(R.id.tvA);
        this.syllableLowerE =  findViewById(R.id.tvE);
        this.syllableLowerI = (TextView) findViewById(R.id.tvI);
        this.syllableLowerO =  findViewById(R.id.tvO);
        this.syllableLowerU = (TextView) findViewById(R.id.tvU);
        this.gameButton =  findViewById(R.id.btnJuego);
        this.readButton =  findViewById(R.id.btnLeer);
        this.loadedSoundCount = 0;
        // Each syllable plays its sound together with the drum sound
        this.syllableUpperA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays each sample once: full volume on both channels, priority 0, no loop and
                // normal rate. If onPause has already set soundPool to null, the call throws and
                // the catch drops the tap without sound.
                try {
                    soundPool.play(soundPa, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo, 1.0f, 1.0f, 0, 0, 1.0f);
                } catch (NullPointerException e) {
                }
            }
        });
        this.syllableUpperE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundPe, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo, 1.0f, 1.0f, 0, 0, 1.0f);
                } catch (NullPointerException e) {
                }
            }
        });
        this.syllableUpperI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundPi, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo, 1.0f, 1.0f, 0, 0, 1.0f);
                } catch (NullPointerException e) {
                }
            }
        });
        this.syllableUpperO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundPo, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo, 1.0f, 1.0f, 0, 0, 1.0f);
                } catch (NullPointerException e) {
                }
            }
        });
        this.syllableUpperU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundPu, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo, 1.0f, 1.0f, 0, 0, 1.0f);
                } catch (NullPointerException e) {
                }
            }
        });
        // The five lower labels play the same syllable and drum pair as the matching upper labels.
        this.syllableLowerA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundPa, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo, 1.0f, 1.0f, 0, 0, 1.0f);
                } catch (NullPointerException e) {
                }
            }
        });
        this.syllableLowerE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundPe, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo, 1.0f, 1.0f, 0, 0, 1.0f);
                } catch (NullPointerException e) {
                }
            }
        });
        this.syllableLowerI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundPi, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo, 1.0f, 1.0f, 0, 0, 1.0f);
                } catch (NullPointerException e) {
                }
            }
        });
        this.syllableLowerO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundPo, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo, 1.0f, 1.0f, 0, 0, 1.0f);
                } catch (NullPointerException e) {
                }
            }
        });
        this.syllableLowerU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundPu, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo, 1.0f, 1.0f, 0, 0, 1.0f);
                } catch (NullPointerException e) {
                }
            }
        });
        // Runs last because it touches every view bound above.
        setupViews();
    }

    @Override
    protected void onPause() {
        // Releasing frees the loaded samples. Setting the field to null makes any later tap throw
        // NullPointerException, which the listeners catch, until onResume builds a new pool.
        super.onPause();
        this.soundPool.release();
        this.soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counter reset is what keeps the labels locked until the new samples are ready. If it
        // still held 6 from the previous pool, the first callback would raise it to 7 and enable
        // the labels while five samples were still loading.
        disableSyllableClicks();
        this.loadedSoundCount = 0;
        applyFullscreen();
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        // Each tap uses two streams, so six streams let three taps overlap before SoundPool has to
        // stop one to start another.
        this.soundPool = new SoundPool.Builder().setMaxStreams(6).setAudioAttributes(audioAttributes).build();
        // Syllables become clickable once all six sounds have loaded
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // The status argument is not checked, so a load that reports failure still counts
                // toward the six.
                loadedSoundCount++;
                if (loadedSoundCount >= 6) {
                    soundsReady = true;
                    enableSyllableClicks();
                }
            }
        });
        // The listener is registered before these loads so that no completion is missed. The six
        // loads match the threshold of 6 in the callback, so adding a sample means raising both.
        this.soundPa = this.soundPool.load(this, R.raw.paqq3, 1);
        this.soundPe = this.soundPool.load(this, R.raw.peqq2, 1);
        this.soundPi = this.soundPool.load(this, R.raw.piqq3, 1);
        this.soundPo = this.soundPool.load(this, R.raw.poqq2, 1);
        this.soundPu = this.soundPool.load(this, R.raw.puqq2, 1);
        this.soundBombo = this.soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * Shows a long toast: tap the syllables to hear them, then go to the game, and finally to
     * reading.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * Finishing here also triggers onPause, which releases the sound pool before the next screen
     * takes over.
     */
    public void onbtnJuegoClick(View view) {
        startActivity(new Intent(this, bateriaPa.class));
        finish();
    }

    /**
     * Opens the reading screen and closes this one, the same way as the game button.
     */
    public void onbtnLeerClick(View view) {
        startActivity(new Intent(this, leerPa.class));
        finish();
    }

    /**
     * Returns explicitly to Nivel1Activity rather than relying on the back stack.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, Nivel1Activity.class));
        finish();
    }
}
