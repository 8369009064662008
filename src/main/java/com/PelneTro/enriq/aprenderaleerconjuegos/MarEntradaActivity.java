/*
 * Shows an introductory screen for a group of syllables: five word labels with their first three
 * letters colored, five syllable views that play a recorded sound plus the bombo sound when
 * tapped, and buttons that lead to a game, a reading screen or the level menu. onCreate finds the
 * views, builds the colored words and applies fonts. onResume builds a fresh SoundPool, loads six
 * sounds and counts load callbacks into soundsLoaded, which gates onSilabaClick. onPause releases
 * the pool, so sounds exist only while the activity is in the foreground.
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

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

public class MarEntradaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mar_entrada);

        // hideSystemBars sets its flags on this view on pre-R devices, so it must be found here,
        // before onResume first runs.
        rootLayout = findViewById(R.id.activity_mar_entrada);

        // onResume resets both values again; setting them here gives the activity a known state
        // before any pool exists.
        soundsLoaded = false;
        loadedCount = 0;

        // Obtener referencias a los TextView
        hammerLabel = findViewById(R.id.tvA2);
        perfumeLabel = findViewById(R.id.tvE2);
        circusLabel = findViewById(R.id.tvI2);
        turtleLabel = findViewById(R.id.tvO2);
        batLabel = findViewById(R.id.tvU2);

        // Obtener referencias a las sílabas
        syllableA = findViewById(R.id.tva);
        syllableE = findViewById(R.id.tve);
        syllableI = findViewById(R.id.tvi);
        syllableO = findViewById(R.id.tvo);
        syllableU = findViewById(R.id.tvu);

        // Obtener referencias a los Buttons
        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);

        // Definir palabras completas y sus spans
        hammerWord = "martillo";
        perfumeWord = "perfume";
        circusWord = "circo";
        turtleWord = "tortuga";
        batWord = "murci\u00e9lago";

        hammerText = new SpannableStringBuilder(hammerWord);
        perfumeText = new SpannableStringBuilder(perfumeWord);
        circusText = new SpannableStringBuilder(circusWord);
        turtleText = new SpannableStringBuilder(turtleWord);
        batText = new SpannableStringBuilder(batWord);

        // Obtener color resaltado y crear span de color
        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        // One span object carrying only the color is attached to all five builders.
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);

        // Aplicar color a primeras 3 letras
        hammerText.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        perfumeText.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        circusText.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        turtleText.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        batText.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Establecer textos resaltados
        hammerLabel.setText(hammerText);
        perfumeLabel.setText(perfumeText);
        circusLabel.setText(circusText);
        turtleLabel.setText(turtleText);
        batLabel.setText(batText);

        // Runs last because it needs every view and button field assigned above.
        applyViewStyles();
    }

    /**
     * Passes each syllable view, word label and both buttons through FontManager; any field not
     * yet found would reach FontManager as null.
     */
    private void applyViewStyles() {
        FontManager.applyTextViewFont(this, syllableA);
        FontManager.applyTextViewFont(this, syllableE);
        FontManager.applyTextViewFont(this, syllableI);
        FontManager.applyTextViewFont(this, syllableO);
        FontManager.applyTextViewFont(this, syllableU);
        
        FontManager.applyTextViewFont(this, hammerLabel);
        FontManager.applyTextViewFont(this, perfumeLabel);
        FontManager.applyTextViewFont(this, circusLabel);
        FontManager.applyTextViewFont(this, turtleLabel);
        FontManager.applyTextViewFont(this, batLabel);

        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
    }

    private ViewGroup rootLayout;

    /**
     * Non-null only between onResume and onPause; each sound id below is valid only for the pool
     * instance that returned it.
     */
    private SoundPool soundPool;
    private int SoundIdA;
    private int SoundIdE;
    private int SoundIdI;
    private int SoundIdO;
    private int SoundIdU;
    private int SoundIdBombo;
    /**
     * Becomes true once six load callbacks have arrived; until then onSilabaClick plays nothing.
     */
    boolean soundsLoaded;
    int loadedCount;

    TextView syllableA;
    TextView syllableE;
    TextView syllableI;
    TextView syllableO;
    TextView syllableU;

    TextView hammerLabel;
    TextView perfumeLabel;
    TextView circusLabel;
    TextView turtleLabel;
    TextView batLabel;

    Button gameButton;
    Button readButton;

    SpannableStringBuilder hammerText;
    SpannableStringBuilder perfumeText;
    SpannableStringBuilder circusText;
    SpannableStringBuilder turtleText;
    SpannableStringBuilder batText;

    String hammerWord;
    String perfumeWord;
    String circusWord;
    String turtleWord;
    String batWord;

    @Override
    protected void onPause() {
        super.onPause();
        // Release frees the loaded samples. Nulling the field makes a later onSilabaClick throw
        // NullPointerException, which that method catches and ignores.
        soundPool.release();
        soundPool = null;
    }

    private void hideSystemBars() {
        // Below API 30 the older system UI flags go on the root view; IMMERSIVE_STICKY lets a
        // swipe show the bars briefly before they hide again.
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
            // From API 30 on, content is laid out behind the bars and the inset controller hides
            // the status and navigation bars; a swipe brings them back only temporarily.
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

    @Override
    protected void onResume() {
        super.onResume();
        soundsLoaded = false;
        loadedCount = 0;
        // Runs on every resume, so the bars are hidden again each time the activity returns to the
        // foreground.
        hideSystemBars();

        // Configurar SoundPool
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Six streams allow taps to overlap, since each tap starts two streams at once.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(attributes)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Every callback counts, whatever its status. Six callbacks match the six load
                // calls below: after the fifth, loadedCount is 5 and taps still play nothing.
                loadedCount++;
                if (loadedCount >= 6) {
                    soundsLoaded = true;
                }
            }
        });

        // Cargar sonidos
        SoundIdA = soundPool.load(this, R.raw.marqqamp, 1);
        SoundIdE = soundPool.load(this, R.raw.perqqamp, 1);
        SoundIdI = soundPool.load(this, R.raw.cirqqamp, 1);
        SoundIdO = soundPool.load(this, R.raw.torqqamp, 1);
        SoundIdU = soundPool.load(this, R.raw.murqqamp, 1);
        SoundIdBombo = soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * Chooses the sound by the id of the tapped view: tva plays SoundIdA, tve SoundIdE and so on,
     * each with bombo at 30% volume. Other ids, a null view or a tap before loading finishes play
     * nothing.
     */
    public void onSilabaClick(View v){
        int SilabaId;
        try {
            if (soundsLoaded){
                if (v != null) {
                    SilabaId = v.getId();
                    switch (SilabaId) {
                        case R.id.tva:
                            // The arguments are left and right volume, priority 0, loop 0 (play
                            // once) and rate 1.0 (normal speed).
                            soundPool.play(SoundIdA, 1.00f, 1.00f, 0, 0, 1.0f);
                            soundPool.play(SoundIdBombo, 0.30f, 0.30f, 0, 0, 1.0f);
                            break;
                        case R.id.tve:
                            soundPool.play(SoundIdE, 1.00f, 1.00f, 0, 0, 1.0f);
                            soundPool.play(SoundIdBombo, 0.30f, 0.30f, 0, 0, 1.0f);
                            break;
                        case R.id.tvi:
                            soundPool.play(SoundIdI, 1.00f, 1.00f, 0, 0, 1.0f);
                            soundPool.play(SoundIdBombo, 0.30f, 0.30f, 0, 0, 1.0f);
                            break;
                        case R.id.tvo:
                            soundPool.play(SoundIdO, 1.00f, 1.00f, 0, 0, 1.0f);
                            soundPool.play(SoundIdBombo, 0.30f, 0.30f, 0, 0, 1.0f);
                            break;
                        case R.id.tvu:
                            soundPool.play(SoundIdU, 1.00f, 1.00f, 0, 0, 1.0f);
                            soundPool.play(SoundIdBombo, 0.30f, 0.30f, 0, 0, 1.0f);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (NullPointerException ignored) { }
    }



    public void onbtnHelpClick(View v){
        Toast.makeText(this, "Pulsa sobre las s\u00edlabas y escucha su sonido. Despu\u00e9s ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();

    }

    // Boton empezar juego Mar
    public void onbtnJuegoClick(View view){
        // Finishing after startActivity takes this screen off the back stack, so Back from the
        // game does not return here.
        Intent JugarIntent = new Intent(this, MonstruoMar.class);
        startActivity(JugarIntent);
        finish();
    }

    // Boton practicar lectura Mar
    public void onbtnLeerClick(View view){
        Intent leerIntent = new Intent(this, leerMar.class);
        startActivity(leerIntent);
        finish();
    }

    //Botón volver al menú del nivel
    public void onbtnVolverClick(View v){
        // Opens the level menu explicitly and finishes this screen, the same pattern as the other
        // two buttons.
        Intent menuIntent = new Intent(this, Nivel4Activity.class);
        startActivity(menuIntent);
        finish();
    }
}
