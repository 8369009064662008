/*
 * Shows a panel for the syllables ga, gue, gui, go and gu. Each vowel tile plays a recorded
 * syllable with a soft drum under it, and five example words have that syllable colored. onCreate
 * binds the views, builds the colored words once and applies fonts. onResume builds a fresh
 * SoundPool and loads six samples, and onPause releases it, so sounds exist only while the
 * activity is in the foreground. Taps are ignored until six load callbacks have arrived, and every
 * button replaces this screen with another activity and finishes it.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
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

public class GaEntradaActivity extends AppCompatActivity {

    /**
     * Each builder holds one example word with one color span over the syllable being taught; all
     * are built in onCreate and handed to the matching word view.
     */
    SpannableStringBuilder gatoText;
    SpannableStringBuilder miguelitoText;
    SpannableStringBuilder guitarraText;
    SpannableStringBuilder gotaText;
    SpannableStringBuilder gusanoText;

    TextView lowerAView, lowerEView, lowerIView, lowerOView, lowerUView;
    TextView upperAView, upperEView, upperIView, upperOView, upperUView;
    /**
     * Example-word views, bound in onCreate from ids tvA2 through tvU2 in the order gato,
     * Miguelito, guitarra, gota, gusano.
     */
    TextView gatoView, miguelitoView, guitarraView, gotaView, gusanoView;
    Button gameButton, readButton, lookCarefullyButton;
    private ViewGroup rootLayout;
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load are only meaningful for the pool that produced them,
     * so they are reassigned on every onResume along with the new pool.
     */
    private int soundIdGa, soundIdGue, soundIdGui, soundIdGo, soundIdGu, soundIdBombo;
    /**
     * soundsLoaded gates onSilabaClick, and syllableLoadCount counts load-complete callbacks until
     * it reaches six.
     */
    boolean soundsLoaded;
    int syllableLoadCount;

    String wordGato, wordMiguelito, wordGuitarra, wordGota, wordGusano;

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

        FontManager.applyTextViewFont(this, gatoView);
        FontManager.applyTextViewFont(this, miguelitoView);
        FontManager.applyTextViewFont(this, guitarraView);
        FontManager.applyTextViewFont(this, gotaView);
        FontManager.applyTextViewFont(this, gusanoView);

        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
        FontManager.applyButtonFont(this, lookCarefullyButton);

        // When the shared all-caps setting is on, the upper-case row is hidden; INVISIBLE rather
        // than GONE keeps its space, so the rest of the layout does not shift.
        if (FontManager.allCapsFlag) {
            try {
                upperAView.setVisibility(View.INVISIBLE);
                upperEView.setVisibility(View.INVISIBLE);
                upperIView.setVisibility(View.INVISIBLE);
                upperOView.setVisibility(View.INVISIBLE);
                upperUView.setVisibility(View.INVISIBLE);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Below API 30 the legacy system UI flags are set on the root view, and IMMERSIVE_STICKY lets
     * a swipe reveal the bars briefly. From API 30 the window's insets controller hides the status
     * and navigation bars with the matching swipe-to-show behavior. The action bar is hidden on
     * both paths.
     */
    private void enterImmersiveMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            return;
        }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ga_entrada);
        rootLayout = findViewById(R.id.activity_ga_entrada);
        soundsLoaded = false;
        syllableLoadCount = 0;

        lowerAView = findViewById(R.id.tva);
        lowerEView = findViewById(R.id.tve);
        lowerIView = findViewById(R.id.tvi);
        lowerOView = findViewById(R.id.tvo);
        lowerUView = findViewById(R.id.tvu);

        upperAView = findViewById(R.id.tvA);
        upperEView = findViewById(R.id.tvE);
        upperIView = findViewById(R.id.tvI);
        upperOView = findViewById(R.id.tvO);
        upperUView = findViewById(R.id.tvU);

        gatoView = findViewById(R.id.tvA2);
        miguelitoView = findViewById(R.id.tvE2);
        guitarraView = findViewById(R.id.tvI2);
        gotaView = findViewById(R.id.tvO2);
        gusanoView = findViewById(R.id.tvU2);

        TextView titleView = findViewById(R.id.tvTitulo);
        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);
        lookCarefullyButton = findViewById(R.id.btnFijateBien);

        wordGato = "gato";
        wordMiguelito = "Miguelito";
        wordGuitarra = "guitarra";
        wordGota = "gota";
        wordGusano = "gusano";

        gatoText = new SpannableStringBuilder(wordGato);
        miguelitoText = new SpannableStringBuilder(wordMiguelito);
        guitarraText = new SpannableStringBuilder(wordGuitarra);
        gotaText = new SpannableStringBuilder(wordGota);
        gusanoText = new SpannableStringBuilder(wordGusano);

        int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan span = new ForegroundColorSpan(color);

        // Span ranges are end-exclusive: gato 0..2 colors "ga", Miguelito 2..5 colors "gue",
        // guitarra 0..3 colors "gui", and gota and gusano 0..2 color "go" and "gu".
        gatoText.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        miguelitoText.setSpan(span, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        guitarraText.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        gotaText.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        gusanoText.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        gatoView.setText(gatoText);
        miguelitoView.setText(miguelitoText);
        guitarraView.setText(guitarraText);
        gotaView.setText(gotaText);
        gusanoView.setText(gusanoText);

        // Runs last because applyFonts dereferences every view and button field bound above.
        applyFonts();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pool is released on every pause and rebuilt in onResume. Once the field is nulled,
        // any later play call throws NullPointerException, which onSilabaClick catches.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fields are reset before loading, so taps wait for this pool's callbacks rather than
        // a count left over from the previous pool.
        soundsLoaded = false;
        syllableLoadCount = 0;
        enterImmersiveMode();

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Six streams: each tap plays two, so three taps can overlap before SoundPool starts
        // stopping older streams.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAttributes)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // The status argument is not checked, so a failed load still counts; the six load
                // calls below produce the six callbacks that set soundsLoaded.
                syllableLoadCount++;
                if (syllableLoadCount >= 6) {
                    soundsLoaded = true;
                }
            }
        });

        // load returns its ID at once, but the sample is playable only after its callback. Adding
        // or removing a load here requires changing the threshold of six in the listener.
        soundIdGa = soundPool.load(this, R.raw.gaqqamp, 1);
        soundIdGue = soundPool.load(this, R.raw.gueqqamp, 1);
        soundIdGui = soundPool.load(this, R.raw.guiqqamp, 1);
        soundIdGo = soundPool.load(this, R.raw.goqqamp, 1);
        soundIdGu = soundPool.load(this, R.raw.guqqamp, 1);
        soundIdBombo = soundPool.load(this, R.raw.bombo, 1);
    }

    public void onSilabaClick(View v) {
        if (!soundsLoaded) {
            return;
        }

        try {
            // Lower- and upper-case tiles of the same vowel play the same syllable. Each tap plays
            // the syllable at full volume and the drum at 0.3 on both channels, once (loop 0), at
            // normal rate.
            if (v.getId() == R.id.tva || v.getId() == R.id.tvA) {
                soundPool.play(soundIdGa, 1.0f, 1.0f, 0, 0, 1.0f);
                soundPool.play(soundIdBombo, 0.3f, 0.3f, 0, 0, 1.0f);
            } else if (v.getId() == R.id.tve || v.getId() == R.id.tvE) {
                soundPool.play(soundIdGue, 1.0f, 1.0f, 0, 0, 1.0f);
                soundPool.play(soundIdBombo, 0.3f, 0.3f, 0, 0, 1.0f);
            } else if (v.getId() == R.id.tvi || v.getId() == R.id.tvI) {
                soundPool.play(soundIdGui, 1.0f, 1.0f, 0, 0, 1.0f);
                soundPool.play(soundIdBombo, 0.3f, 0.3f, 0, 0, 1.0f);
            } else if (v.getId() == R.id.tvo || v.getId() == R.id.tvO) {
                soundPool.play(soundIdGo, 1.0f, 1.0f, 0, 0, 1.0f);
                soundPool.play(soundIdBombo, 0.3f, 0.3f, 0, 0, 1.0f);
            } else if (v.getId() == R.id.tvu || v.getId() == R.id.tvU) {
                soundPool.play(soundIdGu, 1.0f, 1.0f, 0, 0, 1.0f);
                soundPool.play(soundIdBombo, 0.3f, 0.3f, 0, 0, 1.0f);
            }
        } catch (NullPointerException ignored) {
        }
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. " +
                "En este caso hay que ir a un panel nuevo pulsando el botón 'güe   güi'. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * Every navigation handler starts the next screen and then finishes this one, so Back from the
     * new screen does not return here.
     */
    public void onbtnVolverClick(View v) {
        startActivity(new Intent(this, Nivel2Activity.class));
        finish();
    }

    public void onbtnFijateBienClick(View v) {
        startActivity(new Intent(this, GuueGuuiEntradaActivity.class));
        finish();
    }

    public void onbtnJuegoClick(View v) {
        startActivity(new Intent(this, SilabaFaltanteGa.class));
        finish();
    }

    public void onbtnLeerClick(View v) {
        startActivity(new Intent(this, leerGa.class));
        finish();
    }
}
