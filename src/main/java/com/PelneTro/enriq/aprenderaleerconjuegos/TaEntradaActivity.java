/*
 * Shows the five vowel syllables in a lower-case row and an upper-case row and, on a tap, plays
 * that syllable's sample followed by a drum sample through a SoundPool. The pool exists only while
 * the activity is in the foreground: onResume builds it, loads six samples and keeps the syllable
 * views unclickable until the load-complete listener has counted six callbacks, and onPause
 * releases it. onCreate looks up the views, attaches one listener per syllable and applies
 * FontManager styling. onResume also reapplies immersive fullscreen each time. The button handlers
 * show a help toast or open the game, reading or level screen and finish this one.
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

public class TaEntradaActivity extends AppCompatActivity {

    /**
     * Root view of the layout; below API 30 the immersive system UI flags are set on it.
     */
    private ViewGroup rootLayout;

    /**
     * Lower-case syllable views. A tap plays the view's own sample and then the drum.
     */
    TextView syllableA;
    TextView syllableE;
    TextView syllableI;
    TextView syllableO;
    TextView syllableU;
    /**
     * Upper-case syllable views. They reuse the lower-case sample IDs, so both rows sound the
     * same.
     */
    TextView syllableUpperA;
    TextView syllableUpperE;
    TextView syllableUpperI;
    TextView syllableUpperO;
    TextView syllableUpperU;

    Button   gameButton;
    Button   readButton;

    // Variables de control de carga de sonidos
    int                   loadedCount;
    /**
     * Set to true when the sixth load callback arrives. loadedCount, declared just above, is reset
     * to 0 in onCreate and onResume and incremented once per callback.
     */
    boolean               allSoundsLoaded;
    /**
     * Built in onResume, then released and set to null in onPause, so it is null while the
     * activity is paused.
     */
    private SoundPool     soundPool;
    /**
     * Sample IDs returned by SoundPool.load. They belong to the pool that produced them, so each
     * new pool in onResume loads them again.
     */
    private int           soundA, soundE, soundI, soundO, soundU, soundBomb;

    /**
     * Aplica el estilo común de {@link FontManager} a todas las sílabas y botones.
     */
    private void setupViews() {
        FontManager.applyTextViewFont(this, syllableA);
        FontManager.applyTextViewFont(this, syllableE);
        FontManager.applyTextViewFont(this, syllableI);
        FontManager.applyTextViewFont(this, syllableO);
        FontManager.applyTextViewFont(this, syllableU);
        FontManager.applyTextViewFont(this, syllableUpperA);
        FontManager.applyTextViewFont(this, syllableUpperE);
        FontManager.applyTextViewFont(this, syllableUpperI);
        FontManager.applyTextViewFont(this, syllableUpperO);
        FontManager.applyTextViewFont(this, syllableUpperU);

        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
        // Ocultamos las sílabas mayúsculas si FontManager lo indica
        if (FontManager.allCapsFlag) {
            // When FontManager.allCapsFlag is set, the upper-case row is hidden with INVISIBLE,
            // which keeps its space in the layout. Any exception from these calls is swallowed.
            try {
                syllableUpperA.setVisibility(View.INVISIBLE);
                syllableUpperE.setVisibility(View.INVISIBLE);
                syllableUpperI.setVisibility(View.INVISIBLE);
                syllableUpperO.setVisibility(View.INVISIBLE);
                syllableUpperU.setVisibility(View.INVISIBLE);
            }catch (Exception ex){}
        }
    }

    /**
     * Aplica el modo inmersivo (oculta barras de sistema).
     */
    private void applyFullscreen() {
        // The legacy flag path runs below API 30 (R). IMMERSIVE_STICKY lets an edge swipe show the
        // bars briefly before they hide again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Android 10 y anteriores: usamos las flags clásicas del sistema
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); // oculta también la action bar si existe
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        } else {
            // Android 11+ (API 30+): usamos la nueva API recomendada
            getWindow().setDecorFitsSystemWindows(false);
            // The controller is checked for null, and the bars are hidden only when it exists.
            // Swiping from an edge shows hidden bars temporarily.
            final WindowInsetsController controller =
                    getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Habilita los clics de las sílabas cuando todos los sonidos han sido cargados.
     */
    public void enableSyllableClicks() {
        // Called from the load-complete listener once six samples have loaded. It covers both
        // rows, including upper-case views that may be hidden.
        syllableA.setClickable(true);
        syllableE.setClickable(true);
        syllableI.setClickable(true);
        syllableO.setClickable(true);
        syllableU.setClickable(true);
        syllableUpperA.setClickable(true);
        syllableUpperE.setClickable(true);
        syllableUpperI.setClickable(true);
        syllableUpperO.setClickable(true);
        syllableUpperU.setClickable(true);
    }

    /** Deshabilita todos los clics hasta que los sonidos estén cargados. */
    public void disableSyllableClicks() {
        // Called at the start of onResume. This is needed because setOnClickListener in onCreate
        // makes each view clickable again.
        syllableA.setClickable(false);
        syllableE.setClickable(false);
        syllableI.setClickable(false);
        syllableO.setClickable(false);
        syllableU.setClickable(false);
        syllableUpperA.setClickable(false);
        syllableUpperE.setClickable(false);
        syllableUpperI.setClickable(false);
        syllableUpperO.setClickable(false);
        syllableUpperU.setClickable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_ta_entrada);

        rootLayout = findViewById(R.id.activity_ta_entrada);

        // Referencias a vistas de sílabas
        syllableA      = findViewById(R.id.tva);
        syllableE      = findViewById(R.id.tve);
        syllableI      = findViewById(R.id.tvi);
        syllableO      = findViewById(R.id.tvo);
        syllableU      = findViewById(R.id.tvu);
        syllableUpperA = findViewById(R.id.tvA);
        syllableUpperE = findViewById(R.id.tvE);
        syllableUpperI = findViewById(R.id.tvI);
        syllableUpperO = findViewById(R.id.tvO);
        syllableUpperU = findViewById(R.id.tvU);

        // Referencias a vistas y botones (el título no se usa)
        findViewById(R.id.tvTitulo);
        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);

        // Sonidos: se cargarán en onResume() por si la Activity se reanuda
        loadedCount = 0;

        // Listeners de sílabas minúsculas
        syllableA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Es posible que no se haya inicializado el sonido.
                try {
                    // The play arguments are left volume, right volume, priority, loop count and
                    // rate: full volume, priority 0, played once, normal speed. The drum starts
                    // right after the syllable, so each tap uses two streams. If soundPool is
                    // null, the NullPointerException is caught and the tap plays nothing.
                    soundPool.play(soundA, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {
                }
            }
        });
        // The remaining syllables follow the same pattern: the view's own sample, then the drum,
        // with a NullPointerException from a null pool ignored.
        syllableE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundE, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {
                }
            }
        });
        syllableI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {
                }
            }
        });
        syllableO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundO, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {
                }
            }
        });
        syllableU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundU, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {
                }
            }
        });

        // Listeners de sílabas mayúsculas (mismo comportamiento que minúsculas)
        syllableUpperA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The upper-case A plays soundA, the same ID as the lower-case a.
                    soundPool.play(soundA, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {
                }
            }
        });
        syllableUpperE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundE, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {
                }
            }
        });
        syllableUpperI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {
                }
            }
        });
        syllableUpperO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundO, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {
                }
            }
        });
        syllableUpperU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    soundPool.play(soundU, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {
                }
            }
        });
        // Runs last, after every view field has been looked up, because it styles all of them and
        // may hide the upper-case row.
        setupViews();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Liberamos SoundPool
        soundPool.release();
        // Nulling the field means a tap while paused throws a NullPointerException, which the
        // syllable listeners catch.
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clicks are turned off before any load starts, so a tap cannot play a sample that has not
        // loaded yet.
        disableSyllableClicks();
        // Reset so the count covers only this pool's loads. Without it, the 6 left from an earlier
        // resume would become 7 on the first callback and enable clicks at once.
        loadedCount = 0; // 6 sonidos a cargar (5 silabas + bombo)
        applyFullscreen();

        // Inicializamos SoundPool
        // Ponemos 6, porque tenemos 5 sonidos de sílabas + 1 sonido de bombo
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // At most six streams play at once. With two streams per tap, three quick taps can occupy
        // all six.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(attrs)
                .build();
        // Registered before any load call. The status argument is not read, so every callback
        // counts toward six.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // Habilitamos el clic de todas las silabas, cuando carguemos todos los sonidos
                loadedCount++;

                // Example: after five callbacks loadedCount is 5. The sixth raises it to 6, which
                // sets allSoundsLoaded and enables the syllable views.
                if (loadedCount >= 6) { // 5 silabas + 1 bombo
                    // Habilito todas las silabas, booleano diciendo que ya todos los sonidos estén cargados
                    allSoundsLoaded = true;
                    enableSyllableClicks();
                }
            }
        });

        // load returns a sample ID at once while decoding continues in the background. Each ID is
        // playable only after its completion callback.
        soundA = soundPool.load(this, R.raw.taqq2, 1);
        soundE = soundPool.load(this, R.raw.teqq2, 1);
        soundI = soundPool.load(this, R.raw.tiqq3, 1);
        soundO = soundPool.load(this, R.raw.toqq3, 1);
        soundU = soundPool.load(this, R.raw.tuqq3, 1);
        soundBomb = soundPool.load(this, R.raw.bombo, 1);
    }


    /**
     * Takes a View, the form used by android:onClick handlers in a layout. Shows the usage hint as
     * a long toast.
     */
    public void onbtnHelpClick(View view){
        Toast.makeText(this,"Pulsa sobre las sílabas y escucha su sonido." +
                " Después ve al juego y finalmente a leer.",Toast.LENGTH_LONG).show();
    }

    public void onbtnJuegoClick(View view) {
        Intent intent;
        intent = new Intent(this, NocheTa.class);
        startActivity(intent);
        // finish() removes this screen from the back stack, so Back from the game does not return
        // here. The reading and back buttons work the same way.
        finish();
    }

    public void onbtnLeerClick(View view) {
        Intent intent;
        intent = new Intent(this, leerTa.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View view) {
        Intent intent;
        // Returns to Nivel1Activity by starting it explicitly and finishing this screen.
        intent = new Intent(this, Nivel1Activity.class);
        startActivity(intent);
        finish();
    }
}
