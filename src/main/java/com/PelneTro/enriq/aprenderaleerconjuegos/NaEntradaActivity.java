/*
 * Presents five syllable views and five single-letter views. Tapping either view of a pair plays
 * the same recorded sound together with the bombo sound at full volume, and buttons lead to a
 * game, a reading screen or the level menu. onCreate finds the views, attaches one listener per
 * view and applies fonts. onResume makes every tappable view unclickable, builds a new SoundPool
 * and loads six sounds; the load listener makes the views clickable again once all six callbacks
 * have arrived. onPause releases the pool, so after each resume taps wait for a fresh load.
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

public class NaEntradaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_na_entrada);
        
        // Needed by hideSystemBars, which sets its flags on this view on pre-R devices.
        rootLayout = findViewById(R.id.activity_na_entrada);
        
        syllableA = findViewById(R.id.tva);
        syllableE = findViewById(R.id.tve);
        syllableI = findViewById(R.id.tvi);
        syllableO = findViewById(R.id.tvo);
        syllableU = findViewById(R.id.tvu);

        letterA = findViewById(R.id.tvA);
        letterE = findViewById(R.id.tvE);
        letterI = findViewById(R.id.tvI);
        letterO = findViewById(R.id.tvO);
        letterU = findViewById(R.id.tvU);

        TextView titleView = findViewById(R.id.tvTitulo);
        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);

        // onResume resets the count again before each new round of loads.
        loadedCount = 0;

        // The listener reads soundPool and the ids when tapped, not when attached, so it always
        // uses the pool built by the latest onResume. setOnClickListener also makes the view
        // clickable; this is undone by disableClicks in onResume, which runs after onCreate.
        syllableA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                try {
                    // If soundPool is null after onPause, the NullPointerException is caught and
                    // the tap plays nothing.
                    soundPool.play(soundIdA, 1.00f, 1.00f, 0, 0, 1.0f);
                    // Both sounds start together at full volume, taking two of the six streams.
                    soundPool.play(soundIdBombo, 1.00f, 1.00f, 0, 0, 1.0f);
                } catch (NullPointerException e) { }

            }
        });

        syllableE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                try {
                    soundPool.play(soundIdE, 1.00f, 1.00f, 0, 0, 1.0f);
                    soundPool.play(soundIdBombo, 1.00f, 1.00f, 0, 0, 1.0f);
                } catch (NullPointerException e) { }

            }
        });

        syllableI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                try {
                    soundPool.play(soundIdI, 1.00f, 1.00f, 0, 0, 1.0f);
                    soundPool.play(soundIdBombo, 1.00f, 1.00f, 0, 0, 1.0f);
                } catch (NullPointerException e) { }

            }
        });

        syllableO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                try {
                    soundPool.play(soundIdO, 1.00f, 1.00f, 0, 0, 1.0f);
                    soundPool.play(soundIdBombo, 1.00f, 1.00f, 0, 0, 1.0f);
                } catch (NullPointerException e) { }

            }
        });

        syllableU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                try {
                    soundPool.play(soundIdU, 1.00f, 1.00f, 0, 0, 1.0f);
                    soundPool.play(soundIdBombo, 1.00f, 1.00f, 0, 0, 1.0f);
                } catch (NullPointerException e) { }

            }
        });

        // The letter views reuse the syllable sound ids: letterA plays soundIdA just as syllableA
        // does, so both views of a pair always sound the same.
        letterA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                try {
                    soundPool.play(soundIdA, 1.00f, 1.00f, 0, 0, 1.0f);
                    soundPool.play(soundIdBombo, 1.00f, 1.00f, 0, 0, 1.0f);
                } catch (NullPointerException e) { }

            }
        });

        letterE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                try {
                    soundPool.play(soundIdE, 1.00f, 1.00f, 0, 0, 1.0f);
                    soundPool.play(soundIdBombo, 1.00f, 1.00f, 0, 0, 1.0f);
                } catch (NullPointerException e) { }

            }
        });

        letterI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                try {
                    soundPool.play(soundIdI, 1.00f, 1.00f, 0, 0, 1.0f);
                    soundPool.play(soundIdBombo, 1.00f, 1.00f, 0, 0, 1.0f);
                } catch (NullPointerException e) { }

            }
        });

        letterO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                try {
                    soundPool.play(soundIdO, 1.00f, 1.00f, 0, 0, 1.0f);
                    soundPool.play(soundIdBombo, 1.00f, 1.00f, 0, 0, 1.0f);
                } catch (NullPointerException e) { }

            }
        });

        letterU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                try {
                    soundPool.play(soundIdU, 1.00f, 1.00f, 0, 0, 1.0f);
                    soundPool.play(soundIdBombo, 1.00f, 1.00f, 0, 0, 1.0f);
                } catch (NullPointerException e) { }

            }
        });

        // Runs after all views are found, so fonts and visibility apply to assigned fields.
        setupViews();
    }

    /**
     * Applies FontManager fonts to all ten text views and both buttons. It then hides the letter
     * views when FontManager.allCapsFlag is set.
     */
    private void setupViews() {
        FontManager.applyTextViewFont(this, syllableA);
        FontManager.applyTextViewFont(this, syllableE);
        FontManager.applyTextViewFont(this, syllableI);
        FontManager.applyTextViewFont(this, syllableO);
        FontManager.applyTextViewFont(this, syllableU);
        FontManager.applyTextViewFont(this, letterA);
        FontManager.applyTextViewFont(this, letterE);
        FontManager.applyTextViewFont(this, letterI);
        FontManager.applyTextViewFont(this, letterO);
        FontManager.applyTextViewFont(this, letterU);
        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);

        if (FontManager.allCapsFlag) {
            try {
                // INVISIBLE keeps each letter view's space in the layout, so the remaining views
                // do not shift.
                letterA.setVisibility(View.INVISIBLE);
                letterE.setVisibility(View.INVISIBLE);
                letterI.setVisibility(View.INVISIBLE);
                letterO.setVisibility(View.INVISIBLE);
                letterU.setVisibility(View.INVISIBLE);
            } catch (Exception ignored) { }
        }
    }

    private ViewGroup rootLayout;

    private SoundPool soundPool;
    private int soundIdA;
    private int soundIdE;
    private int soundIdI;
    private int soundIdO;
    private int soundIdU;
    private int soundIdBombo;
    /**
     * Set by the load listener. In this activity, taps are gated by clickability rather than by
     * this flag.
     */
    boolean soundsLoaded;
    int loadedCount;

    TextView syllableA;
    TextView syllableE;
    TextView syllableI;
    TextView syllableO;
    TextView syllableU;

    TextView letterA;
    TextView letterE;
    TextView letterI;
    TextView letterO;
    TextView letterU;

    Button gameButton;
    Button readButton;


    @Override
    protected void onPause() {
        super.onPause();
        // Frees the samples. The null left behind is what the listeners' catch blocks absorb if a
        // tap arrives before the next onResume.
        soundPool.release();
        soundPool = null;
    }

    private void hideSystemBars() {
        // Below API 30 the older UI flags go on the root view; from API 30 on, the inset
        // controller hides both bars and a swipe shows them only briefly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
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
     * Called from the load listener once all six sounds are ready, so every view becomes tappable
     * at the same moment.
     */
    public void enableClicks() {
        syllableA.setClickable(true);
        syllableE.setClickable(true);
        syllableI.setClickable(true);
        syllableO.setClickable(true);
        syllableU.setClickable(true);
        letterA.setClickable(true);
        letterE.setClickable(true);
        letterI.setClickable(true);
        letterO.setClickable(true);
        letterU.setClickable(true);
    }

    /**
     * Called at the start of every onResume, while the new pool is still loading.
     */
    public void disableClicks() {
        syllableA.setClickable(false);
        syllableE.setClickable(false);
        syllableI.setClickable(false);
        syllableO.setClickable(false);
        syllableU.setClickable(false);
        letterA.setClickable(false);
        letterE.setClickable(false);
        letterI.setClickable(false);
        letterO.setClickable(false);
        letterU.setClickable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This must come before the pool is built so that no tap lands while samples are loading.
        // It also overrides the clickable state that setOnClickListener gave each view in
        // onCreate.
        disableClicks();
        loadedCount = 0;
        // Called on every resume, so the bars are hidden again whenever the activity returns to
        // the foreground.
        hideSystemBars();

        // Configurar SoundPool
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Six streams let overlapping taps play, since each tap starts two streams.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(attributes)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Every callback counts, whatever its status. When the sixth arrives (loadedCount
                // becomes 6), enableClicks runs. A callback reaching 7 or more would call
                // enableClicks again, which is harmless.
                loadedCount++;
                if (loadedCount >= 6) {
                    soundsLoaded = true;
                    enableClicks();
                }
            }
        });

        // Cargar sonidos
        soundIdA = soundPool.load(this, R.raw.namm2, 1);
        soundIdE = soundPool.load(this, R.raw.nemm2, 1);
        soundIdI = soundPool.load(this, R.raw.nimm2, 1);
        soundIdO = soundPool.load(this, R.raw.nomm2, 1);
        soundIdU = soundPool.load(this, R.raw.numm2, 1);
        soundIdBombo = soundPool.load(this, R.raw.bombo, 1);
    }


    public void onbtnHelpClick(View v){
        Toast.makeText(this, "Pulsa sobre las s\u00edlabas y escucha su sonido. Despu\u00e9s ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();

    }

    // Boton empezar juego Na
    public void onbtnJuegoClick(View view){
        // Finishing after starting the game takes this screen off the back stack, so Back does not
        // return here.
        startActivity(new Intent(this, RugbyNa.class));
        finish();
    }

    // Boton practicar lectura Na
    public void onbtnLeerClick(View view){
        startActivity(new Intent(this, leerNa.class));
        finish();
    }

    //Botón volver al menú del nivel
    public void onbtnVolverClick(View v){
        // Opens the level menu and finishes this screen, like the other navigation buttons.
        startActivity(new Intent(this, Nivel1Activity.class));
        finish();
    }
}
