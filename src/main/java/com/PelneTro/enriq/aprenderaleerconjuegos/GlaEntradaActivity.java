package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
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

/**
 * Entry screen for the "gl" and "gr" syllables: ten syllables that play their sound on a tap, ten
 * example words with the cluster coloured, and the way to the game, the reading panels or back to
 * level 5.
 */
public class GlaEntradaActivity extends AppCompatActivity {

    private ViewGroup rootLayout;
    private SoundPool soundPool;
    boolean soundsReady;
    int loadedSoundCount;

    // Ids sonidos
    private int glaSoundId;
    private int gleSoundId;
    private int gliSoundId;
    private int gloSoundId;
    private int gluSoundId;

    private int graSoundId;
    private int greSoundId;
    private int griSoundId;
    private int groSoundId;
    private int gruSoundId;
    private int bombSoundId;

    // pagina inicial: tvA..tvU are the "gr" row, tva..tvu the "gl" row
    TextView upperAView, upperEView, upperIView, upperOView, upperUView;
    TextView lowerAView, lowerEView, lowerIView, lowerOView, lowerUView;

    // palabras destacadas
    TextView syllableA2View, syllableE2View, syllableI2View, syllableO2View, syllableU2View;
    TextView syllableA3View, syllableE3View, syllableI3View, syllableO3View, syllableU3View;

    // Botones otras actividades
    Button gameButton, readButton;

    /**
     * Only applies fonts to the views and buttons, so it must run after the findViewById calls.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, lowerAView);
        FontManager.applyTextViewFont(this, lowerEView);
        FontManager.applyTextViewFont(this, lowerIView);
        FontManager.applyTextViewFont(this, lowerOView);
        FontManager.applyTextViewFont(this, lowerUView);
        FontManager.applyTextViewFont(this, upperAView);
        FontManager.applyTextViewFont(this, upperEView);
        FontManager.applyTextViewFont(this, upperIView);
        FontManager.applyTextViewFont(this, upperOView);
        FontManager.applyTextViewFont(this, upperUView);
        FontManager.applyTextViewFont(this, syllableA2View);
        FontManager.applyTextViewFont(this, syllableE2View);
        FontManager.applyTextViewFont(this, syllableI2View);
        FontManager.applyTextViewFont(this, syllableO2View);
        FontManager.applyTextViewFont(this, syllableU2View);
        FontManager.applyTextViewFont(this, syllableA3View);
        FontManager.applyTextViewFont(this, syllableE3View);
        FontManager.applyTextViewFont(this, syllableI3View);
        FontManager.applyTextViewFont(this, syllableO3View);
        FontManager.applyTextViewFont(this, syllableU3View);
        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
    }

    private void enterImmersiveMode() {
        // Below Android 11 the legacy flags are used; from Android 11 on, the insets controller
        // replaces them.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            // Lets the content draw behind the hidden status and navigation bars.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Bars come back only while the user swipes from an edge.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gla_entrada);
        // Must be assigned before onResume, because enterImmersiveMode uses it on older Android
        // versions.
        rootLayout = (ViewGroup) findViewById(R.id.activity_gla_entrada);
        soundsReady = false;
        loadedSoundCount = 0;

        // silabas
        syllableA2View = findViewById(R.id.tvA2);
        syllableE2View = findViewById(R.id.tvE2);
        syllableI2View = findViewById(R.id.tvI2);
        syllableO2View = findViewById(R.id.tvO2);
        syllableU2View = findViewById(R.id.tvU2);
        syllableA3View = findViewById(R.id.tvA3);
        syllableE3View = findViewById(R.id.tvE3);
        syllableI3View = findViewById(R.id.tvI3);
        syllableO3View = findViewById(R.id.tvO3);
        syllableU3View = findViewById(R.id.tvU3);
        upperAView = findViewById(R.id.tvA);
        upperEView = findViewById(R.id.tvE);
        upperIView = findViewById(R.id.tvI);
        upperOView = findViewById(R.id.tvO);
        upperUView = findViewById(R.id.tvU);
        lowerAView = findViewById(R.id.tva);
        lowerEView = findViewById(R.id.tve);
        lowerIView = findViewById(R.id.tvi);
        lowerOView = findViewById(R.id.tvo);
        lowerUView = findViewById(R.id.tvu);

        // Botones paso a otra actividad
        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);

        // palabras destacadas: the "gl" words go to tvA2..tvU2, the "gr" words to tvA3..tvU3
        String[] words = {"regla", "iglesia", "jeroglífico", "globos", "iglú",
                "grande", "tigre", "grifo", "ogro", "grúa"};
        // Span ends are exclusive: "regla" 2..5 colours "gla", "iglesia" 1..4 colours "gle",
        // "jeroglífico" 4..7 colours "glí". Indices must be changed together with the word.
        int[][] spans = {{2, 5}, {1, 4}, {4, 7}, {0, 3}, {1, 4},
                {0, 3}, {2, 5}, {0, 3}, {1, 4}, {0, 3}};
        TextView[] wordViews = {syllableA2View, syllableE2View, syllableI2View, syllableO2View,
                syllableU2View, syllableA3View, syllableE3View, syllableI3View, syllableO3View,
                syllableU3View};

        // color letras destacadas; one span object is reused for all ten words.
        int colorPalabrasResaltadas = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(colorPalabrasResaltadas);
        for (int i = 0; i < words.length; i++) {
            SpannableStringBuilder text = new SpannableStringBuilder(words[i]);
            text.setSpan(foregroundSpan, spans[i][0], spans[i][1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordViews[i].setText(text);
        }

        applyFonts();
    }

    // audio destacado
    @Override
    protected void onPause() {
        super.onPause();
        // Frees the loaded samples whenever the screen leaves the foreground; onResume rebuilds
        // the pool and reloads them.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The old pool was released in onPause, so the counter and flag restart for the fresh
        // pool; sound ids from the old pool do not carry over.
        soundsReady = false;
        loadedSoundCount = 0;
        // Runs on every resume, so the bars are hidden again after returning to this screen.
        enterImmersiveMode();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(11)
                .setAudioAttributes(audioAttributes)
                .build();

        // sounds are playable once all eleven samples have finished loading
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedSoundCount++;
                // Counts every completion whatever its status; 11 matches the load() calls below.
                if (loadedSoundCount >= 11) {
                    soundsReady = true;
                }
            }
        });

        glaSoundId = soundPool.load(this, R.raw.glaqqamp, 1);
        gleSoundId = soundPool.load(this, R.raw.gleqqamp, 1);
        gliSoundId = soundPool.load(this, R.raw.gliqqamp, 1);
        gloSoundId = soundPool.load(this, R.raw.gloqqamp, 1);
        gluSoundId = soundPool.load(this, R.raw.gluqqamp, 1);

        bombSoundId = soundPool.load(this, R.raw.bombo, 1);

        graSoundId = soundPool.load(this, R.raw.graqqamp, 1);
        greSoundId = soundPool.load(this, R.raw.greqqamp, 1);
        griSoundId = soundPool.load(this, R.raw.griqqamp, 1);
        groSoundId = soundPool.load(this, R.raw.groqqamp, 1);
        gruSoundId = soundPool.load(this, R.raw.gruqqamp, 1);
    }

    public void onSilabaClick(View v) {
        try {
            // Taps before loading is done are ignored rather than queued.
            if (!soundsReady || v == null) {
                return;
            }
            // Uppercase ids (tvA..tvU) play the "gr" syllables and lowercase ids (tva..tvu) the
            // "gl" ones; each tap also layers the drum at 0.3 volume.
            int sound;
            if (v.getId() == R.id.tvA) sound = graSoundId;
            else if (v.getId() == R.id.tvE) sound = greSoundId;
            else if (v.getId() == R.id.tvI) sound = griSoundId;
            else if (v.getId() == R.id.tvO) sound = groSoundId;
            else if (v.getId() == R.id.tvU) sound = gruSoundId;
            else if (v.getId() == R.id.tva) sound = glaSoundId;
            else if (v.getId() == R.id.tve) sound = gleSoundId;
            else if (v.getId() == R.id.tvi) sound = gliSoundId;
            else if (v.getId() == R.id.tvo) sound = gloSoundId;
            else if (v.getId() == R.id.tvu) sound = gluSoundId;
            else return;
            soundPool.play(sound, 1, 1, 0, 0, 1);
            soundPool.play(bombSoundId, 0.3f, 0.3f, 0, 0, 1);
        } catch (NullPointerException ignored) {
        }
    }

    public void onbtnHelpClick(View v) {
        Toast toast = Toast.makeText(GlaEntradaActivity.this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG);
        toast.show();
    }

    // Botones cambio actividad; finishing removes this screen from the back stack.

    public void onbtnJuegoClick(View view) {
        Intent appInfo = new Intent(GlaEntradaActivity.this, SilabasGla.class);
        startActivity(appInfo);
        finish();
    }

    public void onbtnLeerClick(View view) {
        Intent appInfo = new Intent(GlaEntradaActivity.this, leerGla.class);
        startActivity(appInfo);
        finish();
    }

    public void onbtnVolverClick(View view) {
        Intent appInfo = new Intent(GlaEntradaActivity.this, Nivel5Activity.class);
        startActivity(appInfo);
        finish();
    }
}
