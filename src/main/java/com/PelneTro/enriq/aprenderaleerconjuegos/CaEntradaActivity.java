/*
 * Presents a syllable screen for five syllables and sample words. onCreate inflates the layout,
 * looks up ten syllable views, five word views and three buttons, colours the leading syllable of
 * each word and passes every view to FontManager. onResume hides the system bars and builds a
 * fresh SoundPool that loads six samples; their completion callbacks are counted into loadedCount
 * until soundsLoaded turns true. onPause releases that pool again, so sound exists only between
 * resume and pause. onSilabaClick reads the shared flag and pool to play a syllable plus a quieter
 * second sample, and each button handler opens another activity and finishes this one.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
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

public class CaEntradaActivity extends AppCompatActivity {


    /**
     * Rebuilt in every onResume and released and set to null in every onPause, so it is null
     * whenever the activity is paused.
     */
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load, which are only meaningful for the pool that produced
     * them, so all six are reloaded on each resume.
     */
    private int soundA, soundE, soundI, soundO, soundU, soundBomb;
    /**
     * Written by the load-complete listener and read by onSilabaClick; it stays false until six
     * callbacks have arrived, so taps made while loading play nothing.
     */
    boolean soundsLoaded;
    /**
     * Number of completion callbacks received by the current pool; it is reset to 0 on each resume
     * so a count from an earlier pool doesn't carry over.
     */
    int loadedCount;
    TextView syllableLowerA, syllableLowerE, syllableLowerI, syllableLowerO, syllableLowerU;
    /**
     * Both cases of a vowel share one sample in onSilabaClick; this upper-case row is hidden when
     * FontManager.allCapsFlag is set.
     */
    TextView syllableUpperA, syllableUpperE, syllableUpperI, syllableUpperO, syllableUpperU;
    TextView casaView, quesoView, quiqueView, cocheView, cuchilloView;
    String casaWord, quesoWord, quiqueWord, cocheWord, cuchilloWord;
    SpannableStringBuilder casaText, quesoText, quiqueText, cocheText, cuchilloText;
    Button gameButton, readButton, lookCloserButton;
    private ViewGroup rootView;

    /**
     * Hands every text view and button to FontManager. When FontManager.allCapsFlag is set, it
     * makes the upper-case row INVISIBLE, which unlike GONE keeps its layout space so the other
     * views don't shift.
     */
    private void setupViews() {
        FontManager.applyTextViewFont(this, syllableLowerA);
        FontManager.applyTextViewFont(this, syllableLowerE);
        FontManager.applyTextViewFont(this, syllableLowerI);
        FontManager.applyTextViewFont(this, syllableLowerO);
        FontManager.applyTextViewFont(this, syllableLowerU);
        FontManager.applyTextViewFont(this, syllableUpperA);
        FontManager.applyTextViewFont(this, syllableUpperE);
        FontManager.applyTextViewFont(this, syllableUpperI);
        FontManager.applyTextViewFont(this, syllableUpperO);
        FontManager.applyTextViewFont(this, syllableUpperU);
        FontManager.applyTextViewFont(this, casaView);
        FontManager.applyTextViewFont(this, quesoView);
        FontManager.applyTextViewFont(this, quiqueView);
        FontManager.applyTextViewFont(this, cocheView);
        FontManager.applyTextViewFont(this, cuchilloView);
        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
        FontManager.applyButtonFont(this, lookCloserButton);

        if (FontManager.allCapsFlag) {
            // An exception here, such as a null view when the layout lacks one of these IDs, is
            // swallowed, and the upper-case views after the failing one stay visible.
            try {
                syllableUpperA.setVisibility(View.INVISIBLE);
                syllableUpperE.setVisibility(View.INVISIBLE);
                syllableUpperI.setVisibility(View.INVISIBLE);
                syllableUpperO.setVisibility(View.INVISIBLE);
                syllableUpperU.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    /**
     * Hides the status and navigation bars by one of two routes chosen by API level; the action
     * bar is hidden on both routes.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Use the legacy method below API 30
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Below API 30 the flags go on rootView. IMMERSIVE_STICKY lets a swipe show the bars
            // briefly before they hide again, and the LAYOUT_ flags lay content out as if the bars
            // were absent, so it doesn't jump when they reappear.
            rootView.setSystemUiVisibility(
                    ViewGroup.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | ViewGroup.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | ViewGroup.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | ViewGroup.SYSTEM_UI_FLAG_FULLSCREEN
                            | ViewGroup.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | ViewGroup.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Use the new method for API 30+
            getWindow().setDecorFitsSystemWindows(false);
            // From API 30 the window first stops fitting system windows so content extends under
            // the bars; the insets controller then hides both bar types, and a swipe shows them
            // only transiently.
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Sets up views and text only. No sound work is done here because the pool is created in
     * onResume, which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ca_entrada);
        // Needed by hideSystemBars on the pre-API 30 route.
        rootView = findViewById(R.id.activity_ca_entrada);
        soundsLoaded = false;
        loadedCount = 0;

        // Initialize sylables
        syllableLowerA = findViewById(R.id.tva);
        syllableLowerE = findViewById(R.id.tve);
        syllableLowerI = findViewById(R.id.tvi);
        syllableLowerO = findViewById(R.id.tvo);
        syllableLowerU = findViewById(R.id.tvu);
        syllableUpperA = findViewById(R.id.tvA);
        syllableUpperE = findViewById(R.id.tvE);
        syllableUpperI = findViewById(R.id.tvI);
        syllableUpperO = findViewById(R.id.tvO);
        syllableUpperU = findViewById(R.id.tvU);

        // Initialize the word TextViews
        casaView = findViewById(R.id.tvA2);
        quesoView = findViewById(R.id.tvE2);
        quiqueView = findViewById(R.id.tvI2);
        cocheView = findViewById(R.id.tvO2);
        cuchilloView = findViewById(R.id.tvU2);

        // Title view
        TextView title = findViewById(R.id.tvTitulo);

        // Initialize the three buttons
        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);
        lookCloserButton = findViewById(R.id.btnFijateBien);

        // Initialize words
        casaWord = "casa";
        quesoWord = "queso";
        quiqueWord = "Quique";
        cocheWord = "coche";
        cuchilloWord = "cuchillo";

        // Turns words into Editable
        casaText = new SpannableStringBuilder(casaWord);
        quesoText = new SpannableStringBuilder(quesoWord);
        quiqueText = new SpannableStringBuilder(quiqueWord);
        cocheText = new SpannableStringBuilder(cocheWord);
        cuchilloText = new SpannableStringBuilder(cuchilloWord);

        // Set the color to be applied to the text
        int myColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        // One span object is attached to all five builders, coloured from the colorLetrasDestacada
        // resource.
        ForegroundColorSpan span = new ForegroundColorSpan(myColor);

        // Highlights the first syllable of each word with a predefined colour
        casaText.setSpan(span, 0, 2, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        quesoText.setSpan(span, 0, 3, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        quiqueText.setSpan(span, 0, 3, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cocheText.setSpan(span, 0, 2, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cuchilloText.setSpan(span, 0, 2, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set each Editable to its corresponding TextView
        casaView.setText(casaText);
        quesoView.setText(quesoText);
        quiqueView.setText(quiqueText);
        cocheView.setText(cocheText);
        cuchilloView.setText(cuchilloText);

        // setupViews dereferences the upper-case syllable views directly, so it must run after all
        // the lookups above.
        setupViews();
    }




    /**
     * Frees the pool whenever the activity leaves the foreground. soundsLoaded keeps its value, so
     * a tap reaching the null pool ends in onSilabaClick's NullPointerException catch.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Release SoundPool resources
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset the sound loading state
        soundsLoaded = false;
        loadedCount = 0;
        // Hide the System Bars to take advantage of the full screen possible
        hideSystemBars();
        // Sonification usage and content type mark these samples as short interface sounds for the
        // audio system.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Up to six streams may sound at once. Each tap starts two, so three rapid taps fill every
        // stream before a further play has to displace one.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAttributes)
                .build();

        // Attach a listener to check if sounds are loaded
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Counts every completion callback; with six loads queued below, the sixth
                    // callback sets soundsLoaded. The listener is attached before the first load,
                    // so no completion is missed.
                    loadedCount++;
                    if (loadedCount >= 6) { // All sounds are loaded
                        soundsLoaded = true;
                    }
            }
        });

        // Load sounds
        soundA = soundPool.load(this, R.raw.caqqamp, 1);
        soundE = soundPool.load(this, R.raw.queqqamp, 1);
        soundI = soundPool.load(this, R.raw.quiqqamp, 1);
        soundO = soundPool.load(this, R.raw.coqqamp, 1);
        soundU = soundPool.load(this, R.raw.cuqqamp, 1);
        soundBomb = soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * Plays nothing until soundsLoaded is true. The lower- and upper-case views of a vowel map to
     * the same sample: a tap on tvA plays soundA at full volume, then soundBomb at 0.3 volume over
     * it. Views with any other ID return before the second play.
     */
    public void onSilabaClick(View view) {
        try {
            if (soundsLoaded) {
                // Play sound only if it is loaded
                if (view != null) {
                int viewId = view.getId();
                if (viewId == R.id.tva || viewId == R.id.tvA) {
                    // The arguments are left volume, right volume, priority 0, loop 0 so the
                    // sample plays once, and rate 1 for normal speed.
                    soundPool.play(soundA, 1, 1, 0, 0, 1);
                } else if (viewId == R.id.tve || viewId == R.id.tvE) {
                    soundPool.play(soundE, 1, 1, 0, 0, 1);
                } else if (viewId == R.id.tvi || viewId == R.id.tvI) {
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                } else if (viewId == R.id.tvo || viewId == R.id.tvO) {
                    soundPool.play(soundO, 1, 1, 0, 0, 1);
                } else if (viewId == R.id.tvu || viewId == R.id.tvU) {
                    soundPool.play(soundU, 1, 1, 0, 0, 1);
                } else {
                    // Other views play nothing
                    return;
                }

                soundPool.play(soundBomb, 0.3f, 0.3f, 0, 0, 1);
            }
            }
        } catch (NullPointerException e) {
            // Do nothing if something goes wrong with the playback
        }
    }

    /**
     * Shows a long toast with the order of steps for this screen.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(CaEntradaActivity.this, "Pulsa sobre las sílabas y escucha su sonido." +
                " En este caso hay que ir a un panel nuevo pulsando el botón 'Fijate bien...'." +
                " Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the level screen and finishes this one, so this activity isn't left on the back stack
     * beneath it.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(CaEntradaActivity.this, Nivel2Activity.class));
        finish();
    }

    /**
     * Each navigation handler starts its target and then finishes this activity; onPause runs on
     * the way out and releases the pool.
     */
    public void onbtnLeerClick(View view) {
        startActivity(new Intent(CaEntradaActivity.this, leerCa.class));
        finish();
    }

    public void onbtnJuegoClick(View view) {
        startActivity(new Intent(CaEntradaActivity.this, SecuenciaCa.class));
        finish();
    }

    public void onbtnFijateBienClick(View view) {
        startActivity(new Intent(CaEntradaActivity.this, CaFijateBien.class));
        finish();
    }
}
