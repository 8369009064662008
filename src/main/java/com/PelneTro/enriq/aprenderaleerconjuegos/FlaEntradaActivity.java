/*
 * Shows a lesson screen with two rows of five syllable tiles and two rows of example words, each
 * word with its opening letters drawn in a highlight color, and plays a recorded syllable over a
 * quieter drum sound when a tile is tapped. onCreate builds the text and fonts once. onResume
 * hides the system bars and builds a fresh SoundPool, loading eleven clips, while onPause releases
 * that pool, so sounds exist only while the screen is in the foreground. Taps are ignored until
 * all eleven load callbacks have arrived, and the buttons either show help or move to another
 * screen and close this one.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class FlaEntradaActivity extends AppCompatActivity {
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load; they belong to the pool built in the latest onResume
     * and are reassigned every time a new pool is created.
     */
    private int soundFla,soundFle,soundFli,soundFlo,soundFlu,soundBombo, soundFra, soundFre, soundFri, soundFro, soundFru;
    /**
     * Set to true once loadedCount reaches 11, the number of load calls in onResume; onSilabaClick
     * plays nothing while it is false.
     */
    boolean soundsLoaded;
    /**
     * Counts load-complete callbacks without checking their status, so a clip that failed to load
     * still counts toward the 11.
     */
    int loadedCount;
    TextView letterA, letterE, letterI, letterO, letterU;
    TextView syllableA, syllableE, syllableI, syllableO, syllableU;
    TextView textA2,textE2,textI2,textO2,textU2;
    TextView textA3,textE3,textI3,textO3,textU3;
    Button juegoButton, leerButton;

    String wordFlan, wordFlecha, wordAfligido, wordFlores, wordFluorescente;
    SpannableStringBuilder flanText, flechaText, afligidoText, floresText, fluorescenteText;
    String wordFrasco, wordFresas, wordFrio, wordFrotar, wordFrutas;
    SpannableStringBuilder frascoText, fresasText, frioText, frotarText, frutasText;
    private ViewGroup rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fla_entrada);
        rootLayout=findViewById(R.id.activity_fla_entrada);
        soundsLoaded=false;
        loadedCount=0;


        textA2 = findViewById(R.id.tvA2);
        textE2 = findViewById(R.id.tvE2);
        textI2 = findViewById(R.id.tvI2);
        textO2 = findViewById(R.id.tvO2);
        textU2 = findViewById(R.id.tvU2);

        textA3 = findViewById(R.id.tvA3);
        textE3 = findViewById(R.id.tvE3);
        textI3 = findViewById(R.id.tvI3);
        textO3 = findViewById(R.id.tvO3);
        textU3 = findViewById(R.id.tvU3);
        letterA = findViewById(R.id.tvA);
        letterE = findViewById(R.id.tvE);
        letterI = findViewById(R.id.tvI);
        letterO = findViewById(R.id.tvO);
        letterU = findViewById(R.id.tvU);


        // Syllables TextViews
        syllableA = findViewById(R.id.tva);
        syllableE = findViewById(R.id.tve);
        syllableI = findViewById(R.id.tvi);
        syllableO = findViewById(R.id.tvo);
        syllableU = findViewById(R.id.tvu);

        juegoButton = findViewById(R.id.btnJuego);
        leerButton = findViewById(R.id.btnLeer);

        wordFlan = "flan";
        wordFlecha = "flecha";
        wordAfligido = "afligido";
        wordFlores = "flores";
        wordFluorescente = "fluorescente";

        wordFrasco = "frasco";
        wordFresas = "fresas";
        wordFrio = "fr\u00edo";
        wordFrotar ="frotar";
        wordFrutas = "frutas";



        flanText = new SpannableStringBuilder(wordFlan);
        flechaText = new SpannableStringBuilder(wordFlecha);
        afligidoText = new SpannableStringBuilder(wordAfligido);
        floresText = new SpannableStringBuilder(wordFlores);
        fluorescenteText = new SpannableStringBuilder(wordFluorescente);

        frascoText = new SpannableStringBuilder(wordFrasco);
        fresasText = new SpannableStringBuilder(wordFresas);
        frioText = new SpannableStringBuilder(wordFrio);
        frotarText = new SpannableStringBuilder(wordFrotar);
        frutasText = new SpannableStringBuilder(wordFrutas);

        // One ForegroundColorSpan instance is attached to all ten words, so every highlight uses
        // the same color resource.
        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);

        // Span ends are exclusive, so 0..4 colors all of "flan", 0..3 colors "fle" in "flecha",
        // and 1..4 colors "fli" inside "afligido". EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge from taking the color.
        flanText.setSpan(colorSpan,0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        flechaText.setSpan(colorSpan,0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        afligidoText.setSpan(colorSpan,1,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        floresText.setSpan(colorSpan,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fluorescenteText.setSpan(colorSpan,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same scheme for the fr row: 0..4 on "frasco" colors "fras", and 0..3 on "frío" colors
        // "frí", the accented i counting as one char.
        frascoText.setSpan(colorSpan,0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fresasText.setSpan(colorSpan,0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frioText.setSpan(colorSpan,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frotarText.setSpan(colorSpan,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frutasText.setSpan(colorSpan,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textA2.setText((flanText));
        textE2.setText(flechaText);
        textI2.setText((afligidoText));
        textO2.setText(floresText);
        textU2.setText(fluorescenteText);

        textA3.setText((frascoText));
        textE3.setText(fresasText);
        textI3.setText((frioText));
        textO3.setText(frotarText);
        textU3.setText(frutasText);


        // Runs after setText so the font is applied to views that already hold their final styled
        // text.
        applyFonts();

    }

    /**
     * Gives every syllable, letter and word TextView and both buttons the shared font from
     * FontManager; a view added to the layout needs its own line here to match.
     */
    private void applyFonts() {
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
        FontManager.applyTextViewFont(this, textA2);
        FontManager.applyTextViewFont(this, textE2);
        FontManager.applyTextViewFont(this, textI2);
        FontManager.applyTextViewFont(this, textO2);
        FontManager.applyTextViewFont(this, textU2);
        FontManager.applyTextViewFont(this, textA3);
        FontManager.applyTextViewFont(this, textE3);
        FontManager.applyTextViewFont(this, textI3);
        FontManager.applyTextViewFont(this, textO3);
        FontManager.applyTextViewFont(this, textU3);


        FontManager.applyButtonFont(this, juegoButton);
        FontManager.applyButtonFont(this, leerButton);
    }

    /**
     * Called from onResume rather than onCreate, so the bars are hidden again each time the screen
     * returns to the foreground.
     */
    private void hideSystemBars() {
        // Before API 30 the bars are hidden with the older visibility flags on the root view.
        // IMMERSIVE_STICKY lets a swipe show them briefly, and the LAYOUT flags keep content from
        // jumping when they appear.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            // From API 30 the window draws behind the bars, and the insets controller hides the
            // status and navigation bars. A swipe shows them only briefly, which matches the
            // sticky mode above.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(
                        WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars()
                );
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }

    }
    /**
     * Frees the audio each time the screen leaves the foreground; onResume rebuilds the pool, so
     * the two calls must stay paired.
     */
    @Override
    protected void onPause() {

        super.onPause();

        soundPool.release();
        soundPool = null;
    }
    @Override
    protected void onResume() {
        // Resets the load state before building the new pool, so taps wait for this pool's
        // callbacks and not the count left from an earlier one.
        super.onResume();
        soundsLoaded=false;
        loadedCount=0;

        hideSystemBars();

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Each tap starts two streams (syllable and drum), so 11 streams allow several overlapping
        // taps before SoundPool stops older ones.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(11)
                .setAudioAttributes(audioAttributes)
                .build();

        // Load callbacks arrive asynchronously after the load calls below return; only the running
        // count tells when every clip is ready.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedCount++;
                if (loadedCount >= 11) {
                    soundsLoaded = true;
                }
            }
        });
        // Priority 1 is passed to each load; the eleven loads here must match the threshold of 11
        // in the listener.
        soundFla = soundPool.load(this, R.raw.flaqqamp, 1);
        soundFle = soundPool.load(this, R.raw.fleqqamp, 1);
        soundFli = soundPool.load(this, R.raw.fliqqamp, 1);
        soundFlo = soundPool.load(this, R.raw.floqqamp, 1);
        soundFlu = soundPool.load(this, R.raw.fluqqamp, 1);
        soundBombo = soundPool.load(this, R.raw.bombo, 1);
        soundFra =soundPool.load(this, R.raw.fraqqamp, 1);
        soundFre =soundPool.load(this, R.raw.freqqamp, 1);
        soundFri =soundPool.load(this, R.raw.friqqamp, 1);
        soundFro =soundPool.load(this, R.raw.froqqamp, 1);
        soundFru =soundPool.load(this, R.raw.fruqqamp, 1);


    }

    /**
     * The tapped view's id picks the clip. The uppercase-letter tiles (tvA..tvU) play the fr
     * clips, and the lowercase syllable tiles (tva..tvu) play the fl clips. Each plays at full
     * volume with the drum at 0.3 on both channels, with priority 0, no loop and normal rate.
     */
    public void onSilabaClick(View view){
        try {
            // A tap before loading finishes, or with a null view, falls through silently.
            if (soundsLoaded && view != null) {  // Check if view is not null
                int syllableTapped = view.getId();
                switch (syllableTapped) {
                case R.id.tvA:   soundPool.play(soundFra, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo,0.3f,0.3f,0,0,1.0f);
                    break;
                case R.id.tvE:  soundPool.play(soundFre, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo,0.3f,0.3f,0,0,1.0f);
                    break;
                case R.id.tvI:   soundPool.play(soundFri, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo,0.3f,0.3f,0,0,1.0f);
                    break;
                case R.id.tvO:   soundPool.play(soundFro, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo,0.3f,0.3f,0,0,1.0f);
                    break;
                case R.id.tvU:  soundPool.play(soundFru, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo,0.3f,0.3f,0,0,1.0f);
                    break;
                case R.id.tva:  soundPool.play(soundFla, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo,0.3f,0.3f,0,0,1.0f);
                    break;
                case R.id.tve:   soundPool.play(soundFle, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo,0.3f,0.3f,0,0,1.0f);
                    break;
                case R.id.tvi:  soundPool.play(soundFli, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo,0.3f,0.3f,0,0,1.0f);
                    break;
                case R.id.tvo:  soundPool.play(soundFlo, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo,0.3f,0.3f,0,0,1.0f);
                    break;
                case R.id.tvu:  soundPool.play(soundFlu, 1.0f, 1.0f, 0, 0, 1.0f);
                    soundPool.play(soundBombo,0.3f,0.3f,0,0,1.0f);
                    break;

            }
        }
    }catch (NullPointerException e){

    }
    }

    /**
     * Opens the game screen and finishes this one, so Back from the game does not return here.
     */
    public void onbtnJuegoClick(View view){

        Intent newIntent = new Intent(this, NavesFla.class);
        startActivity(newIntent);
        finish();

    }
    /**
     * Shows a long Spanish hint telling the child to tap the syllables, then play the game, then
     * read.
     */
    public void onbtnHelpClick(View view){
        Toast.makeText(FlaEntradaActivity.this, "Pulsa sobre las s\u00edlabas y escucha su sonido. Despu\u00e9s ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }
    /**
     * Returns to the level screen and finishes this one, keeping it off the back stack.
     */
    public void onbtnVolverClick(View view){
        Intent newIntent = new Intent(this, Nivel5Activity.class);
        startActivity(newIntent);
        finish();
    }
    /**
     * Opens the reading screen and finishes this one, the same way as the game button.
     */
    public void onbtnLeerClick(View view){
        Intent newIntent = new Intent(this, leerFla.class);
        startActivity(newIntent);
        finish();
    }
}
