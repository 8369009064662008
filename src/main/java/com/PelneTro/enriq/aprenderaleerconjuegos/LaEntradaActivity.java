/*
 * Shows the syllables la, le, li, lo and lu in a lower-case row and an upper-case row, and plays
 * the recorded syllable plus a drum sound whenever one is tapped. onCreate finds the views,
 * attaches one click listener per syllable and applies the fonts. Each onResume hides the system
 * bars, disables the syllables, builds a new SoundPool and starts six loads. The load listener
 * turns the syllables back on once six completions have arrived. onPause releases the pool and
 * clears the field, so sample ids always belong to the pool built by the latest onResume.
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

// Entrada a las sílabas la, le, li, lo, lu
public class LaEntradaActivity extends AppCompatActivity {

    /**
     * Lower-case syllable views; disableSyllables and enableSyllables switch their clickability on
     * and off together.
     */
    TextView syllableLa, syllableLe, syllableLi, syllableLo, syllableLu;
    /**
     * Upper-case counterparts; they use the same sample ids as the lower-case row.
     */
    TextView syllableLaUpper, syllableLeUpper, syllableLiUpper, syllableLoUpper, syllableLuUpper;
    Button leerButton, juegoButton;

    /**
     * Root view that receives the legacy system UI flags in hideSystemUi below API 30.
     */
    private ViewGroup rootLayout;

    /**
     * Sample ids returned by soundPool.load; they only mean something to the pool that issued
     * them, which is why they are reloaded on every onResume.
     */
    private int soundLa, soundLe, soundLi, soundLo, soundLu;
    /**
     * Load-complete callbacks counted since the last onResume; 6 means the five syllables and the
     * drum have all reported.
     */
    int loadedCount;
    /**
     * Null between onPause and the next onResume; the click handlers catch the resulting
     * NullPointerException.
     */
    private SoundPool soundPool;
    /**
     * Set to true when the sixth load completes.
     */
    boolean loaded;

    private int soundBombo; // Sonido del bombo cuando pulsas una sílaba

    /**
     * Applies the shared font to every syllable view and both buttons. When FontManager.allCapsFlag
     * is set, only the lower-case row stays visible. The upper-case row is made INVISIBLE, not
     * GONE, so it still keeps its layout space.
     */
    private void setupViews() {
        FontManager.applyTextViewFont(this, syllableLa);
        FontManager.applyTextViewFont(this, syllableLe);
        FontManager.applyTextViewFont(this, syllableLi);
        FontManager.applyTextViewFont(this, syllableLo);
        FontManager.applyTextViewFont(this, syllableLu);
        FontManager.applyTextViewFont(this, syllableLaUpper);
        FontManager.applyTextViewFont(this, syllableLeUpper);
        FontManager.applyTextViewFont(this, syllableLiUpper);
        FontManager.applyTextViewFont(this, syllableLoUpper);
        FontManager.applyTextViewFont(this, syllableLuUpper);
        FontManager.applyButtonFont(this, juegoButton);
        FontManager.applyButtonFont(this, leerButton);
        if (FontManager.allCapsFlag){
            try {
                syllableLaUpper.setVisibility(View.INVISIBLE);
                syllableLeUpper.setVisibility(View.INVISIBLE);
                syllableLiUpper.setVisibility(View.INVISIBLE);
                syllableLoUpper.setVisibility(View.INVISIBLE);
                syllableLuUpper.setVisibility(View.INVISIBLE);
            }catch (Exception e){}
        }
    }

    /**
     * Enters full-screen immersive mode, choosing by API level: legacy View flags below Android 11
     * (R), and WindowInsetsController from R on. It runs from onResume, so the bars are hidden
     * again each time the screen returns.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
                // The null check guards only the action bar hide; these flags are set on every
                // pre-R call. With IMMERSIVE_STICKY, a swipe reveals the bars briefly and they
                // then hide again.
                rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            //for new api versions.
            getWindow().setDecorFitsSystemWindows(false);
            // The controller can be null; in that case only the action bar is hidden.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe shows the bars only for a moment instead of leaving immersive mode.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    /**
     * In this class it is called only from the load-complete listener after six completions, so a
     * tap cannot play a sample that is still loading.
     */
    public void enableSyllables () {
        syllableLa.setClickable(true);
        syllableLe.setClickable(true);
        syllableLi.setClickable(true);
        syllableLo.setClickable(true);
        syllableLu.setClickable(true);
        syllableLaUpper.setClickable(true);
        syllableLeUpper.setClickable(true);
        syllableLiUpper.setClickable(true);
        syllableLoUpper.setClickable(true);
        syllableLuUpper.setClickable(true);
    }

    /**
     * Runs at the start of each onResume, so taps do nothing while the new pool loads.
     */
    public void disableSyllables () {
        syllableLa.setClickable(false);
        syllableLe.setClickable(false);
        syllableLi.setClickable(false);
        syllableLo.setClickable(false);
        syllableLu.setClickable(false);
        syllableLaUpper.setClickable(false);
        syllableLeUpper.setClickable(false);
        syllableLiUpper.setClickable(false);
        syllableLoUpper.setClickable(false);
        syllableLuUpper.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_la_entrada);
        // Must be set here because hideSystemUi, run from onResume, uses it below API 30.
        rootLayout = findViewById(R.id.activity_la_entrada);

        syllableLa = findViewById(R.id.tva);
        syllableLe = findViewById(R.id.tve);
        syllableLi = findViewById(R.id.tvi);
        syllableLo = findViewById(R.id.tvo);
        syllableLu = findViewById(R.id.tvu);

        syllableLaUpper = findViewById(R.id.tvA);
        syllableLeUpper = findViewById(R.id.tvE);
        syllableLiUpper = findViewById(R.id.tvI);
        syllableLoUpper = findViewById(R.id.tvO);
        syllableLuUpper = findViewById(R.id.tvU);

        TextView laentrada_titulo = findViewById(R.id.tvTitulo);

        juegoButton = findViewById(R.id.btnJuego);
        leerButton = findViewById(R.id.btnLeer);

        loadedCount = 0;

        //CódigoSonidoBombo
        syllableLa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the syllable at full volume with the drum on top, which takes two of the
                // pool's six streams per tap. The catch covers taps after onPause, when the views
                // are still clickable but soundPool is null.
                try {
                    // Arguments are left volume, right volume, priority 0, loop 0 (play once) and
                    // rate 1 (normal speed).
                    soundPool.play(soundLa, 1f, 1, 0, 0, 1f);
                    soundPool.play(soundBombo, 1f, 1, 0, 0, 1f);
                }
                catch (NullPointerException nullException){
                    //Para evitar excepciones al salir inmediatamente
                }
            }
        });
        syllableLe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundLe, 1, 1, 0, 0, 1f);
                    soundPool.play(soundBombo, 1f, 1, 0, 0, 1f);
                }
                catch (NullPointerException nullException){
                    //Para evitar excepciones al salir inmediatamente
                }
            }
        });
        syllableLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundLi, 1, 1, 0, 0, 1f);
                    soundPool.play(soundBombo, 1f, 1, 0, 0, 1f);
                }
                catch (NullPointerException nullException){
                    //Para evitar excepciones al salir inmediatamente
                }
            }
        });
        syllableLo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundLo, 1, 1, 0, 0, 1f);
                    soundPool.play(soundBombo, 1f, 1, 0, 0, 1f);
                }
                catch (NullPointerException nullException){
                    //Para evitar excepciones al salir inmediatamente
                }
            }
        });
        syllableLu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundLu, 1, 1, 0, 0, 1f);
                    soundPool.play(soundBombo, 1f, 1, 0, 0, 1f);
                }
                catch (NullPointerException nullException){
                    //Para evitar excepciones al salir inmediatamente
                }
            }
        });
        // Upper
        syllableLaUpper.setOnClickListener(new View.OnClickListener() {
            // The upper-case row reuses the lower-case sample ids, so La and la sound the same.
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundLa, 1, 1, 0, 0, 1f);
                    soundPool.play(soundBombo, 1f, 1, 0, 0, 1f);
                }
                catch (NullPointerException nullException){
                    //Para evitar excepciones al salir inmediatamente
                }
            }
        });
        syllableLeUpper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundLe, 1, 1, 0, 0, 1f);
                    soundPool.play(soundBombo, 1f, 1, 0, 0, 1f);
                }
                catch (NullPointerException nullException){
                    //Para evitar excepciones al salir inmediatamente
                }
            }
        });
        syllableLiUpper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundLi, 1, 1, 0, 0, 1f);
                    soundPool.play(soundBombo, 1f, 1, 0, 0, 1f);
                }
                catch (NullPointerException nullException){
                    //Para evitar excepciones al salir inmediatamente
                }
            }
        });
        syllableLoUpper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundLo, 1, 1, 0, 0, 1f);
                    soundPool.play(soundBombo, 1f, 1, 0, 0, 1f);
                }
                catch (NullPointerException nullException){
                    //Para evitar excepciones al salir inmediatamente
                }
            }
        });
        syllableLuUpper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundLu, 1, 1, 0, 0, 1f);
                    soundPool.play(soundBombo, 1f, 1, 0, 0, 1f);
                }
                catch (NullPointerException nullException){
                    //Para evitar excepciones al salir inmediatamente
                }
            }
        });
        // Fonts and upper-case visibility are applied last, once every view field has been
        // assigned.
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing frees the loaded samples; clearing the field sends later taps into the
        // handlers' catch blocks.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Syllables stay unclickable until the load listener counts six completions.
        disableSyllables();

        // Reset before the new pool exists, so this cycle's callbacks count from zero.
        loadedCount = 0;
        hideSystemUi();

        // Sonification usage and content type mark these as short interface sounds.
        AudioAttributes audioAttrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // A new pool on every resume, with at most six streams playing at once.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAttrs)
                .build();

        // Counts each callback whatever its status, so a failed load still counts toward the six.
        // The listener is set before any load call, so no completion is missed.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedCount++;
                if (loadedCount >= 6) {
                    loaded = true;
                    enableSyllables();
                }
            }
        });
        // Suponemos que las Syllabas la, le, li... están en la carpeta res/raw
        soundLa = soundPool.load(this, R.raw.laqq2, 1);
        soundLe = soundPool.load(this, R.raw.leqq2, 1);
        soundLi = soundPool.load(this, R.raw.liqq2, 1);
        soundLo = soundPool.load(this, R.raw.loqq2, 1);
        soundLu = soundPool.load(this, R.raw.luqq2, 1);

        // The sixth load; its completion, in any order with the other five, lets loadedCount reach
        // 6.
        soundBombo = soundPool.load(this, R.raw.bombo, 1); //CódigoSonidoBombo
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    public void onbtnJuegoClick(View view) {
        // Opens the game screen and finishes this one, so Back from the game does not come here.
        Intent intent = new Intent(this, FutbolLa.class);
        startActivity(intent);
        finish();
    }

    public void onbtnLeerClick(View view) {
        // Same pattern for the reading screen.
        Intent intent = new Intent(this, leerLa.class);
        startActivity(intent);
        finish();
    }

    // Nos vamos a Nivel1Activity
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, Nivel1Activity.class);
        startActivity(intent);
        finish();
    }

}
