/*
 * Introduces the syllables lla, lle, lli, llo and llu, with a lower-case row, an upper-case row
 * and five example words whose ll syllable is colored. onCreate finds the views, builds the
 * colored words with SpannableStringBuilder and applies the fonts. Each onResume hides the system
 * bars, builds a new SoundPool and loads six samples, and the load listener sets loaded once six
 * completions arrive. onSilabaClick plays a syllable and a quieter drum only while loaded is true.
 * onPause releases the pool and clears the field.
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

// ENTRADA Lla
public class LlaEntradaActivity extends AppCompatActivity {

    /**
     * Lower-case syllable views; onSilabaClick matches them by the ids tva to tvu.
     */
    TextView syllableLa, syllableLe, syllableLi, syllableLo, syllableLu;
    /**
     * Upper-case views with the ids tvA to tvU; they play the same samples as the lower-case row.
     */
    TextView syllableLaUpper, syllableLeUpper, syllableLiUpper, syllableLoUpper, syllableLuUpper;
    /**
     * Example-word views; each shows one word built in onCreate with its syllable range colored.
     */
    TextView wordViewLlave, wordViewBillete,wordViewPollito, wordViewAnillo,wordViewLluvia;
    Button leerButton, juegoButton;

    private ViewGroup rootLayout;

    /**
     * Sample ids from the current pool, one per syllable column. They are reloaded on every
     * onResume because ids belong to the pool that issued them.
     */
    private int soundLa, soundLe, soundLi, soundLo, soundLu;
    /**
     * Load completions since the last onResume; 6 means the five syllables and the drum are ready.
     */
    int loadedCount;
    /**
     * Null between onPause and the next onResume.
     */
    private SoundPool soundPool;
    /**
     * Gate for onSilabaClick. It is false from onResume until the sixth load completes, so taps
     * during loading are ignored. onPause does not reset it.
     */
    boolean loaded;


    private int soundBombo; // Sonido del bombo cuando pulsas una sílaba


    /**
     * Plain words that only feed the span builders below.
     */
    String wordLlave, wordBillete, wordPollito, wordAnillo, wordLluvia;
    /**
     * Styled copies of the words, each carrying one color span.
     */
    SpannableStringBuilder llaveText, billeteText, pollitoText, anilloText, lluviaText;

    /**
     * Applies the shared font to the syllables, the five example words and both buttons. When
     * FontManager.allCapsFlag is set, only the lower-case syllable row stays visible.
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
        FontManager.applyTextViewFont(this, wordViewLlave);
        FontManager.applyTextViewFont(this, wordViewBillete);
        FontManager.applyTextViewFont(this, wordViewPollito);
        FontManager.applyTextViewFont(this, wordViewAnillo);
        FontManager.applyTextViewFont(this, wordViewLluvia);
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
     * Hides the status and navigation bars, using legacy flags on rootLayout below API 30 and
     * WindowInsetsController from API 30. It runs on every onResume, so the setting is reapplied
     * when the screen returns.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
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
            // The controller can be null; then only the action bar is hidden.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // The bars reappear only briefly on a swipe, without leaving immersive mode.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lla_entrada);
        // Needed by hideSystemUi below API 30.
        rootLayout = findViewById(R.id.activity_lla_entrada);

        // Starts as not ready; onResume resets both values again before loading.
        loaded = false;
        loadedCount = 0;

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

        wordViewLlave = findViewById(R.id.tvA2);
        wordViewBillete = findViewById(R.id.tvE2);
        wordViewPollito = findViewById(R.id.tvI2);
        wordViewAnillo = findViewById(R.id.tvO2);
        wordViewLluvia = findViewById(R.id.tvU2);

        juegoButton = findViewById(R.id.btnJuego);
        leerButton = findViewById(R.id.btnLeer);

        wordLlave = "llave";
        wordBillete = "billete";
        wordPollito = "pollito";
        wordAnillo = "anillo";
        wordLluvia = "lluvia";

        // The builders wrap the words so that a color span can be attached to a range of
        // characters.
        llaveText = new SpannableStringBuilder(wordLlave);
        billeteText = new SpannableStringBuilder(wordBillete);
        pollitoText = new SpannableStringBuilder(wordPollito);
        anilloText = new SpannableStringBuilder(wordAnillo);
        lluviaText = new SpannableStringBuilder(wordLluvia);

        // One span object in the highlight color is attached to all five words.
        int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan colorRojo = new ForegroundColorSpan(color);

        // Ranges include the start and exclude the end. In llave 0 to 3 gives lla, in billete 2 to
        // 5 gives lle, in pollito 2 to 5 gives lli, in anillo 3 to 6 gives llo, and in lluvia 0 to
        // 3 gives llu. If a word changes, its range must be recomputed, because setSpan throws
        // when the end passes the word's length.
        llaveText.setSpan(colorRojo, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        billeteText.setSpan(colorRojo, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pollitoText.setSpan(colorRojo, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        anilloText.setSpan(colorRojo, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lluviaText.setSpan(colorRojo, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing the builder to setText keeps the span, so the colored syllable shows.
        wordViewLlave.setText(llaveText);
        wordViewBillete.setText(billeteText);
        wordViewPollito.setText(pollitoText);
        wordViewAnillo.setText(anilloText);
        wordViewLluvia.setText(lluviaText);
        // Fonts are applied last, after every view field has been set.
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the samples. After this, taps still pass the loaded check, reach the null
        // soundPool and land in the caught NullPointerException.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Blocks onSilabaClick until this cycle's six loads have completed.
        loaded = false;

        loadedCount = 0;
        hideSystemUi();

        AudioAttributes audioAttrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // A new pool on every resume, with at most six streams at once; each tap uses two, a
        // syllable and the drum.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAttrs)
                .build();

        // Counts each callback whatever its status, so a failed load still counts. It only sets
        // loaded; the views stay clickable throughout, so the flag alone gates playback.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedCount++;
                if (loadedCount >= 6) {
                    loaded = true;
                }
            }
        });
        // Suponemos que las sílabas la, le, li... están en la carpeta res/raw
        soundLa = soundPool.load(this, R.raw.llaqqamp, 1);
        soundLe = soundPool.load(this, R.raw.lleqqamp, 1);
        soundLi = soundPool.load(this, R.raw.lliqqamp, 1);
        soundLo = soundPool.load(this, R.raw.lloqqamp, 1);
        soundLu = soundPool.load(this, R.raw.lluqqamp, 1);

        // The sixth load; loaded turns true once this load and the five before it have completed,
        // in any order.
        soundBombo = soundPool.load(this, R.raw.bombo, 1); //CódigoSonidoBombo
    }

// Pulsar una sílaba
    public void onSilabaClick(View view) {
        // IDs de los botones
        if (loaded == true && view != null) {
            // Picks the sample by view id. tva to tvu and tvA to tvU map onto the same five
            // samples, so lower and upper case sound the same. Any other id matches no case and
            // plays nothing.
            switch (view.getId()) {
                case R.id.tva: // Lla
                    try {
                        // Plays the syllable at full volume and the drum at 0.3 on both channels,
                        // with priority 0, no loop and normal rate. The catch covers a null
                        // soundPool after onPause.
                        soundPool.play(soundLa, 1, 1, 0, 0, 1f);
                        soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1f);
                    } catch (NullPointerException nullException) {
                        // Para evitar excepciones al salir inmediatamente
                    }
                    break;
                case R.id.tve: // Lle
                    try {
                        soundPool.play(soundLe, 1, 1, 0, 0, 1f);
                        soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1f);
                    } catch (NullPointerException nullException) {
                        // Para evitar excepciones al salir inmediatamente
                    }
                    break;
                case R.id.tvi: // Lli
                    try {
                        soundPool.play(soundLi, 1, 1, 0, 0, 1f);
                        soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1f);
                    } catch (NullPointerException nullException) {
                        // Para evitar excepciones al salir inmediatamente
                    }
                    break;
                case R.id.tvo: // Llo
                    try {
                        soundPool.play(soundLo, 1, 1, 0, 0, 1f);
                        soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1f);
                    } catch (NullPointerException nullException) {
                        // Para evitar excepciones al salir inmediatamente
                    }
                    break;
                case R.id.tvu: // Llu
                    try {
                        soundPool.play(soundLu, 1, 1, 0, 0, 1f);
                        soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1f);
                    } catch (NullPointerException nullException) {
                        // Para evitar excepciones al salir inmediatamente
                    }
                    break;
                // The upper-case cases repeat the lower-case ones with the same sample ids and
                // volumes.
                case R.id.tvA: // Lla
                    try {
                        soundPool.play(soundLa, 1, 1, 0, 0, 1f);
                        soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1f);
                    } catch (NullPointerException nullException) {
                        // Para evitar excepciones al salir inmediatamente
                    }
                    break;
                case R.id.tvE: // Lle
                    try {
                        soundPool.play(soundLe, 1, 1, 0, 0, 1f);
                        soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1f);
                    }catch (NullPointerException nullException) {
                        // Para evitar excepciones al salir inmediatamente
                    }
                    break;
                case R.id.tvI: // Lli
                    try {
                        soundPool.play(soundLi, 1, 1, 0, 0, 1f);
                        soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1f);
                    } catch (NullPointerException nullException) {
                        // Para evitar excepciones al salir inmediatamente
                    }
                    break;
                case R.id.tvO: // Llo
                    try {
                        soundPool.play(soundLo, 1, 1, 0, 0, 1f);
                        soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1f);
                    } catch (NullPointerException nullException) {
                        // Para evitar excepciones al salir inmediatamente
                    }
                    break;
                case R.id.tvU: // Llu
                    try {
                        soundPool.play(soundLu, 1, 1, 0, 0, 1f);
                        soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1f);
                    } catch (NullPointerException nullException) {
                        // Para evitar excepciones al salir inmediatamente
                    }
                    break;
            }
        }
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

// Jugar
    public void onbtnJuegoClick(View view) {
        // Opens the game and finishes this screen, so Back does not return here.
        Intent intent = new Intent(this, TelevisionLla.class);
        startActivity(intent);
        finish();
    }
// Leer
    public void onbtnLeerClick(View view) {
        // Same pattern for the reading screen.
        Intent intent = new Intent(this, leerLla.class);
        startActivity(intent);
        finish();
    }
// Volver a Nivel2Activity
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, Nivel2Activity.class);
        startActivity(intent);
        finish();
    }
}
