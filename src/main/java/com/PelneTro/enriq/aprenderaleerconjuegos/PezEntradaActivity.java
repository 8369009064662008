/*
 * Shows the entry screen for one syllable lesson. It displays five sample words with part of each
 * colored, five lowercase vowel views that each play a recorded syllable over a soft drum hit when
 * tapped, and buttons that lead to a game, a reading screen or back a level. onCreate binds the
 * views and builds the colored words once. onResume hides the system bars, builds a fresh
 * SoundPool and loads six clips, and onPause releases that pool. Taps are ignored until the load
 * callback has counted all six clips, which soundsReady records.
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

public class PezEntradaActivity extends AppCompatActivity {

    /**
     * Created in onResume and released and set to null in onPause, so it exists only while the
     * activity is in the foreground.
     */
    private SoundPool soundPool;

    /**
     * Sample IDs returned by SoundPool.load; they belong to the pool that produced them and are
     * reassigned on every resume.
     */
    private int pazSoundId, pezSoundId, pizSoundId, rozSoundId, luzSoundId;
    private int bomboSoundId;             // id del sonido "percusión"

    /**
     * soundsReady gates onSilabaClick. loadedSoundCount counts load callbacks and sets soundsReady
     * to true once it reaches six, the number of clips loaded in onResume.
     */
    boolean soundsReady;
    int loadedSoundCount;

    String pazWord, pezWord, lapizWord, arrozWord, luzWord;
    TextView pazView, pezView, lapizView, arrozView, luzView;
    TextView lowerVowelAView, lowerVowelEView, lowerVowelIView, lowerVowelOView, lowerVowelUView;
    Button gameButton, readButton;

    SpannableStringBuilder pazText, pezText, lapizText, arrozText, luzText;

    private ViewGroup rootView;

    /**
     * Passes every bound text view and both buttons to FontManager; it reads those fields, so it
     * must run after the findViewById calls in onCreate.
     */
    private void applyTypeface() {
        FontManager.applyTextViewFont(this, lowerVowelAView);
        FontManager.applyTextViewFont(this, lowerVowelEView);
        FontManager.applyTextViewFont(this, lowerVowelIView);
        FontManager.applyTextViewFont(this, lowerVowelOView);
        FontManager.applyTextViewFont(this, lowerVowelUView);
        FontManager.applyTextViewFont(this, pazView);
        FontManager.applyTextViewFont(this, pezView);
        FontManager.applyTextViewFont(this, lapizView);
        FontManager.applyTextViewFont(this, arrozView);
        FontManager.applyTextViewFont(this, luzView);
        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
    }

    private void hideSystemBars() {
        // Build.VERSION_CODES.R is API 30, where the window insets controller takes over from the
        // deprecated system UI flags; both branches also hide the ActionBar when there is one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // API < 30: ocultar barra de navegación y status con legacy flags
            if (getSupportActionBar() != null) getSupportActionBar().hide();              // ocultar ActionBar
            // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing the other
            // flags, and LAYOUT_STABLE with LAYOUT_HIDE_NAVIGATION keeps the layout from resizing
            // as the bars come and go.
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // API 30+: usar WindowInsetsController
            getWindow().setDecorFitsSystemWindows(false);
            // The window was just told to draw behind the bars, so content fills the space they
            // leave; the controller is null-checked before use.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Bars that are swiped into view appear as transient overlays and hide again by
                // themselves.
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    @Override   // lifecycle
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pez_entrada);
        // Kept for hideSystemBars, which sets the legacy visibility flags on this root view.
        rootView = findViewById(R.id.activity_pez_entrada);

        /*------- cargar vistas y datos-------*/

        soundsReady = false;
        loadedSoundCount = 0;

        pazView = (TextView)findViewById(R.id.tvA2);
        pezView = (TextView)findViewById(R.id.tvE2);
        lapizView = (TextView)findViewById(R.id.tvI2);
        arrozView = (TextView)findViewById(R.id.tvO2);
        luzView = (TextView)findViewById(R.id.tvU2);

        lowerVowelAView = (TextView)findViewById(R.id.tva);
        lowerVowelEView = (TextView)findViewById(R.id.tve);
        lowerVowelIView = (TextView)findViewById(R.id.tvi);
        lowerVowelOView = (TextView)findViewById(R.id.tvo);
        lowerVowelUView = (TextView)findViewById(R.id.tvu);

        gameButton = (Button)findViewById(R.id.btnJuego);
        readButton = (Button)findViewById(R.id.btnLeer);

        // Each word gets its own SpannableStringBuilder so that part of it can be colored before
        // it is shown.
        pazWord = "paz";
        pezWord = "pez";
        lapizWord = "lápiz";
        arrozWord = "arroz";
        luzWord = "luz";

        pazText = new SpannableStringBuilder(pazWord);
        pezText = new SpannableStringBuilder(pezWord);
        lapizText = new SpannableStringBuilder(lapizWord);
        arrozText = new SpannableStringBuilder(arrozWord);
        luzText = new SpannableStringBuilder(luzWord);

        // Span ranges exclude the end index: paz, pez and luz at 0..3 color the whole word, lápiz
        // at 2..5 colors "piz" and arroz at 1..5 colors "rroz". These parallel the paz, pez, piz,
        // roz and luz clips.
        int vowelColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(vowelColor);
        pazText.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pezText.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lapizText.setSpan(foregroundColorSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        arrozText.setSpan(foregroundColorSpan, 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        luzText.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        pazView.setText(pazText);
        pezView.setText(pezText);
        lapizView.setText(lapizText);
        arrozView.setText(arrozText);
        luzView.setText(luzText);
        // Called last, once every view has been bound and given its text.
        applyTypeface();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing frees the loaded clips. After the field is set to null, a tap that arrives
        // before the next onResume throws a NullPointerException, which onSilabaClick catches.
        soundPool.release();
        soundPool=null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset before the new pool starts loading, so taps stay ignored until this pool's own six
        // callbacks have arrived, with no count left over from an earlier resume.
        soundsReady = false;
        loadedSoundCount = 0;
        hideSystemBars();

        // Sonification attributes mark these clips as short interface sounds rather than media
        // playback.
        final AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Each tap plays two streams at once, so six streams allow a few taps to overlap.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(attrs)
                .build();


        // Registered before any load call, so every completion callback is counted.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedSoundCount++;
                if (loadedSoundCount >= 6) soundsReady = true;
            }
        });

        // Six loads in total, which is why the listener compares against six.
        pazSoundId = soundPool.load(this, R.raw.pazqqamp, 1);
        pezSoundId = soundPool.load(this, R.raw.pezqqamp, 1);
        pizSoundId = soundPool.load(this, R.raw.pizqqamp, 1);
        rozSoundId = soundPool.load(this, R.raw.rozqqamp, 1);
        luzSoundId = soundPool.load(this, R.raw.luzqqamp, 1);
        bomboSoundId = soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * Maps the clicked view's ID to a syllable clip, then plays that clip at full volume and the
     * drum at 0.3 on both channels, with priority 0, no loop and normal rate. An unknown ID, a
     * null view or a pool that is not ready returns without sound, and a NullPointerException is
     * swallowed.
     */
    public void onSilabaClick(View v) {
        try {
            if (!soundsReady || v == null) return;

            int primarySound = 0;

            // The cases are the lowercase vowel views; for example, tvi plays the piz clip and tvo
            // the roz clip.
            switch(v.getId()){
                case R.id.tva:
                    primarySound = pazSoundId;
                    break;
                case R.id.tve:
                    primarySound = pezSoundId;
                    break;
                case R.id.tvi:
                    primarySound = pizSoundId;
                    break;
                case R.id.tvo:
                    primarySound = rozSoundId;
                    break;
                case R.id.tvu:
                    primarySound = luzSoundId;
                    break;
                default: return;
            }
            soundPool.play(primarySound, 1, 1, 0, 0, 1);
            soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1f);
        } catch (NullPointerException ignored) {}
    }

    /**
     * Shows the instructions as a long toast and changes no state.
     */
    public void onbtnHelpClick(View b) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the game activity and finishes this one, so pressing back does not return here; the
     * pause that follows releases the sound pool.
     */
    public void onbtnJuegoClick(View b) {
        startActivity(new Intent(this, NavesPez.class));
        finish();
    }

    /**
     * Same pattern as the game button, but opens the reading activity.
     */
    public void onbtnLeerClick(View b) {
        startActivity(new Intent(this, leerPez.class));
        finish();
    }

    /**
     * Returns to the level screen and finishes this activity in the same way.
     */
    public void onbtnVolverClick(View b) {
        startActivity(new Intent(this, Nivel4Activity.class));
        finish();
    }
}
