/*
 * Shows five syllables and five example words in which the matching syllable is coloured. Tapping
 * a syllable plays its sample plus a quieter drum. Every syllable tap goes to one handler,
 * onSilabaClick, which picks the sample by view ID and ignores taps until the ready flag is set.
 * onResume builds a SoundPool, loads six samples and sets ready once the load listener has counted
 * six callbacks; onPause releases the pool. onCreate looks up the views, colours the words with a
 * single ForegroundColorSpan and applies FontManager styling, and the buttons show help or open
 * another screen and finish this one.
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

public class TamEntradaActivity extends AppCompatActivity {

    /**
     * Root view of the layout; below API 30 the immersive system UI flags are set on it.
     */
    private ViewGroup rootLayout;

    TextView syllableA;
    TextView syllableE;
    TextView syllableI;
    TextView syllableO;
    TextView syllableU;
    /**
     * These labels display the example words, each set in onCreate from a SpannableStringBuilder
     * that colours one syllable.
     */
    TextView tambourLabel;
    TextView bellsLabel;
    TextView gymLabel;
    TextView firemanLabel;
    TextView swingLabel;

    Button   gameButton;
    Button   readButton;

    // Palabras formadas con las sílabas (sílaba en color distinto)
    String tambourWord;
    String bellsWord;
    String gymWord;
    String firemanWord;
    String swingWord;
    /**
     * Builders wrapping the words above, so a span can colour part of each word without changing
     * its text.
     */
    SpannableStringBuilder tambourText;
    SpannableStringBuilder bellsText;
    SpannableStringBuilder gymText;
    SpannableStringBuilder firemanText;
    SpannableStringBuilder swingText;

    // Variables de control de carga de sonidos
    boolean               ready;
    /**
     * The ready flag above gates onSilabaClick. It is cleared in onCreate and onResume and set
     * when this count of load callbacks reaches six.
     */
    int                   loadedCount;
    /**
     * Created in onResume, then released and set to null in onPause, so it exists only while the
     * activity is in the foreground.
     */
    private SoundPool     soundPool;
    /**
     * Sample IDs from the current pool, loaded again for each new pool.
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
        FontManager.applyTextViewFont(this, tambourLabel);
        FontManager.applyTextViewFont(this, bellsLabel);
        FontManager.applyTextViewFont(this, gymLabel);
        FontManager.applyTextViewFont(this, firemanLabel);
        FontManager.applyTextViewFont(this, swingLabel);

        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
    }

    /**
     * Aplica el modo inmersivo (oculta barras de sistema).
     */
    private void applyFullscreen() {
        // Below API 30 (R) the legacy flags go on rootLayout. From API 30 the insets controller
        // hides the bars, and a swipe shows them temporarily.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tam_entrada);

        rootLayout = findViewById(R.id.activity_tam_entrada);

        // Starting false means taps before the first loads complete are ignored.
        ready         = false;
        loadedCount   = 0;

        // Referencias a vistas de etiquetas y sílabas destacadas
        tambourLabel  = findViewById(R.id.tvA2);
        bellsLabel    = findViewById(R.id.tvE2);
        gymLabel      = findViewById(R.id.tvI2);
        firemanLabel  = findViewById(R.id.tvO2);
        swingLabel    = findViewById(R.id.tvU2);

        syllableA     = findViewById(R.id.tva);
        syllableE     = findViewById(R.id.tve);
        syllableI     = findViewById(R.id.tvi);
        syllableO     = findViewById(R.id.tvo);
        syllableU     = findViewById(R.id.tvu);

        gameButton    = findViewById(R.id.btnJuego);
        readButton    = findViewById(R.id.btnLeer);

        // Palabras de ejemplo con sílaba destacada
        tambourWord   = "tambor";
        bellsWord     = "campanas";
        gymWord       = "gimnasia";
        firemanWord   = "bombero";
        swingWord     = "columpio";

        tambourText   = new SpannableStringBuilder(tambourWord);
        bellsText     = new SpannableStringBuilder(bellsWord);
        gymText       = new SpannableStringBuilder(gymWord);
        firemanText   = new SpannableStringBuilder(firemanWord);
        swingText     = new SpannableStringBuilder(swingWord);

        // The colour resource is resolved once, and a single span object is attached to all five
        // builders.
        int foregroundColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan spanSilaba = new ForegroundColorSpan(foregroundColor);
        // The range [0,3) covers the first three letters: "tam" in tambor, "cam" in campanas,
        // "gim" in gimnasia, "bom" in bombero. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge uncoloured.
        tambourText.setSpan(spanSilaba, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bellsText.setSpan(spanSilaba, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gymText.setSpan(spanSilaba, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        firemanText.setSpan(spanSilaba, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "columpio": destacamos "lum"
        swingText.setSpan(spanSilaba, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spanned builders are passed to setText so the labels keep the coloured syllable.
        tambourLabel.setText(tambourText);
        bellsLabel.setText(bellsText);
        gymLabel.setText(gymText);
        firemanLabel.setText(firemanText);
        swingLabel.setText(swingText);

        // Runs last, once every view field has been looked up.
        setupViews();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Liberamos SoundPool
        soundPool.release();
        // ready is not cleared here. A tap while the pool is null therefore reaches play, and
        // onSilabaClick catches the NullPointerException.
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared first so taps are ignored while the new pool loads.
        ready   = false;
        // Reset so the count covers only this pool. Otherwise the 6 left from a previous resume
        // plus one callback would set ready before the other samples load.
        loadedCount = 0; // 6 sonidos a cargar (5 silabas + bombo)
        applyFullscreen();

        // Inicializamos SoundPool
        // Ponemos 6, porque tenemos 5 sonidos de sílabas + 1 sonido de bombo
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // At most six streams play at once, and each tap uses two, the syllable and the drum.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(attrs)
                .build();
        // The status argument is not read, so every callback counts toward six. Example: the sixth
        // callback raises loadedCount from 5 to 6 and sets ready.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // Habilitamos el clic de todas las silabas, cuando carguemos todos los sonidos
                loadedCount++;

                if (loadedCount >= 6) { // 5 silabas + 1 bombo
                    // Habilito todas las silabas, booleano diciendo que ya todos los sonidos están cargados
                    ready = true;
                }
            }
        });

        // load returns an ID at once, and the sample is playable after its callback. The switch in
        // onSilabaClick matches these five IDs to the syllable views.
        soundA = soundPool.load(this, R.raw.tamqqamp, 1);
        soundE = soundPool.load(this, R.raw.camqqamp, 1);
        soundI = soundPool.load(this, R.raw.gimqqamp, 1);
        soundO = soundPool.load(this, R.raw.bomqqamp, 1);
        soundU = soundPool.load(this, R.raw.lumqq2amp, 1);
        soundBomb = soundPool.load(this, R.raw.bombo, 1);
    }


    /**
     * Takes the tapped View, the form used by android:onClick handlers. The view's ID chooses
     * which sample plays.
     */
    public void onSilabaClick(View view) {
        // Reproduce el sonido correspondiente a la sílaba tocada
        try {
            // Si no se han cargado TODOS los sonidos o el view es null, no hacemos nada
            if (ready==false || view == null){return;}

            // Each case plays the syllable at full volume and the drum at 0.3 volume on both
            // channels, each once at normal rate. An unknown ID plays nothing.
            switch (view.getId()) {
                case R.id.tva:
                    soundPool.play(soundA, 1, 1, 0, 0, 1);
                    // Reproducir también el sonido del bombo, aunque menos fuerte
                    soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tve:
                    soundPool.play(soundE, 1, 1, 0, 0, 1);
                    // Reproducir también el sonido del bombo, aunque menos fuerte
                    soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvi:
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvo:
                    soundPool.play(soundO, 1f, 1f, 0, 0, 1f);
                    soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvu:
                    soundPool.play(soundU, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
                    break;
                default:
                    // Silaba desconocida, no se hace nada
                    break;
            }
        } catch (NullPointerException e) {
        }
    }


    /**
     * Shows the usage hint as a long toast.
     */
    public void onbtnHelpClick(View view){
        Toast.makeText(this,"Pulsa sobre las sílabas y escucha su sonido." +
                " Después ve al juego y finalmente a leer.",Toast.LENGTH_LONG).show();
    }

    public void onbtnJuegoClick(View view) {
        Intent intent;
        intent = new Intent(this, CarreraTam.class);
        startActivity(intent);
        // finish() removes this screen from the back stack, so Back from the race game does not
        // return here. The reading button works the same way.
        finish();
    }

    public void onbtnLeerClick(View view){
        Intent intent;
        intent = new Intent(this, leerTam.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View view) {
        Intent intent;
        // Returns to Nivel4Activity by starting it explicitly and finishing this screen.
        intent = new Intent(this, Nivel4Activity.class);
        startActivity(intent);
        finish();
    }

}
