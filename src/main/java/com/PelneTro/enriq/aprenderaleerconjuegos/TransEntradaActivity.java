/*
 * Shows a syllable-introduction screen with six example words, each with its opening syllable in a
 * highlight color, and six syllable views whose ids onSilabaClick maps to recorded clips. onCreate
 * binds the views, builds the colored words and applies fonts once. Each onResume builds a fresh
 * SoundPool and loads seven clips, and onPause releases it. Taps are ignored until the load
 * listener has counted seven completions. The navigation handlers start the next screen and finish
 * this one.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Context;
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

public class TransEntradaActivity extends AppCompatActivity {

    /**
     * tva, tvi, tvu, tvA, tvI and tvU are the six syllable targets matched in onSilabaClick, not
     * case variants of one another. The ...2 and ...3 views show the six example words.
     */
    TextView tvA2View, tvI2View, tvU2View, tvA3View, tvI3View, tvU3View, tvaView, tviView, tvuView, tvUView, tvIView, tvAView;
    Button playButton, readButton;
    /**
     * Each builder wraps the word of the same name in the next line, so the highlight spans can be
     * attached to it.
     */
    SpannableStringBuilder transporteText, abstractoText, obstaculoText, instrumentosText, monstruoText, construirText;
    String transporteWord, abstractoWord, obstaculoWord, instrumentosWord, monstruoWord, construirWord;
    private ViewGroup rootLayout;
    private SoundPool soundPool;
    /**
     * These are sample ids returned by load. They only mean something to the pool that issued
     * them, so they are reassigned on every onResume.
     */
    private int transSoundId, absSoundId, obsSoundId, insSoundId, monsSoundId, consSoundId, bomboSoundId;
    /**
     * Gates playback in onSilabaClick. It is set only by the load listener once loadedCount
     * reaches seven.
     */
    boolean soundsLoaded;
    int loadedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_entrada);

        // hideSystemBars uses this on the pre-API-30 path. It is set here because onCreate always
        // runs before the first onResume.
        rootLayout = findViewById(R.id.activity_trans_entrada);

        soundsLoaded = false;
        loadedCount = 0;

        tvA2View = findViewById(R.id.tvA2);
        tvI2View = findViewById(R.id.tvI2);
        tvU2View = findViewById(R.id.tvU2);
        tvA3View = findViewById(R.id.tvA3);
        tvI3View = findViewById(R.id.tvI3);
        tvU3View = findViewById(R.id.tvU3);
        tvAView = findViewById(R.id.tvA);
        tvIView = findViewById(R.id.tvI);
        tvUView = findViewById(R.id.tvU);
        tvaView = findViewById(R.id.tva);
        tviView = findViewById(R.id.tvi);
        tvuView = findViewById(R.id.tvu);

        playButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);


        transporteWord = "transporte";
        abstractoWord = "abstracto";
        obstaculoWord = "obstáculo";
        instrumentosWord = "instrumentos";
        monstruoWord = "monstruo";
        construirWord = "construir";


        transporteText = new SpannableStringBuilder(transporteWord);
        abstractoText = new SpannableStringBuilder(abstractoWord);
        obstaculoText = new SpannableStringBuilder(obstaculoWord);
        instrumentosText = new SpannableStringBuilder(instrumentosWord);
        monstruoText = new SpannableStringBuilder(monstruoWord);
        construirText = new SpannableStringBuilder(construirWord);

        // A single span instance is shared by all six builders.
        int highlightedColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan highlightedForeground = new ForegroundColorSpan(highlightedColor);

        // Apply the color span to specific parts of each word
        transporteText.setSpan(highlightedForeground, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "trans"
        // The end index is exclusive, so (0, 3) on "abstracto" colors indices 0 to 2.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the highlight.
        abstractoText.setSpan(highlightedForeground, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "abs"
        obstaculoText.setSpan(highlightedForeground, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "obs"
        instrumentosText.setSpan(highlightedForeground, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "ins"
        monstruoText.setSpan(highlightedForeground, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "mons"
        construirText.setSpan(highlightedForeground, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "cons"

        // The ...2 row gets the first three words and the ...3 row gets the last three.
        tvA2View.setText(transporteText);
        tvI2View.setText(abstractoText);
        tvU2View.setText(obstaculoText);
        tvA3View.setText(instrumentosText);
        tvI3View.setText(monstruoText);
        tvU3View.setText(construirText);


        // Fonts are applied only once, here, not on every resume.
        setUpViewHelpers();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing frees every loaded sample. After the field is nulled, a tap before the next
        // onResume throws NullPointerException, which onSilabaClick catches and ignores.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The new pool reports its loads from zero. Without this reset, loadedCount would already
        // be 7 from the last resume, and soundsLoaded would stay true before any clip was ready.
        soundsLoaded = false;
        loadedCount  = 0;

        // Runs on every resume because leaving and returning to the screen can bring the bars
        // back.
        hideSystemBars();

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Initialize SoundPool with AudioAttributes
        soundPool = new SoundPool.Builder()
                .setMaxStreams(7)
                .setAudioAttributes(audioAttributes)
                .build();

        // The listener is set before any load call, so no completion is missed. Every callback
        // adds one whatever its status. For example, after six finished loads loadedCount is 6 and
        // taps still do nothing, and the seventh makes it 7 and turns playback on.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedCount++;
                if (loadedCount >= 7) {
                    soundsLoaded = true;
                }
            }
        });

        // Load sound files
        transSoundId = soundPool.load(this, R.raw.transqqamp, 1);
        // All seven loads use priority 1. The drum clip is loaded between the syllables, and its
        // position does not matter because each id is kept separately.
        absSoundId = soundPool.load(this, R.raw.absqqamp, 1);
        obsSoundId = soundPool.load(this, R.raw.obsqqamp, 1);
        bomboSoundId = soundPool.load(this, R.raw.bombo, 1);
        insSoundId = soundPool.load(this, R.raw.insqqamp, 1);
        monsSoundId = soundPool.load(this, R.raw.monsqqamp, 1);
        consSoundId = soundPool.load(this, R.raw.consqqamp, 1);

    }

    /**
     * Passes all twelve text views and both buttons through FontManager. Its styling rules are not
     * defined in this class.
     */
    private void setUpViewHelpers() {
        // Style views using helper class
        FontManager.applyTextViewFont(this, tvaView);
        FontManager.applyTextViewFont(this, tviView);
        FontManager.applyTextViewFont(this, tvuView);
        FontManager.applyTextViewFont(this, tvAView);
        FontManager.applyTextViewFont(this, tvIView);
        FontManager.applyTextViewFont(this, tvUView);

        FontManager.applyTextViewFont(this, tvA2View);
        FontManager.applyTextViewFont(this, tvI2View);
        FontManager.applyTextViewFont(this, tvU2View);
        FontManager.applyTextViewFont(this, tvA3View);
        FontManager.applyTextViewFont(this, tvI3View);
        FontManager.applyTextViewFont(this, tvU3View);

        FontManager.applyButtonFont(this, playButton);
        FontManager.applyButtonFont(this, readButton);
    }

    /**
     * Shows the instructions as a long toast in Spanish.
     */
    public void onbtnHelpClick(View view) {
        Context context = this;
        CharSequence text = "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.";
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Returns to Nivel5Activity. finish() removes this screen, so Back will not come back to it.
     */
    public void onbtnVolverClick(View view) {
        Intent intentEC = new Intent(this, Nivel5Activity.class);
        startActivity(intentEC);
        finish();
    }

    /**
     * Opens the reading screen and closes this one.
     */
    public void onbtnLeerClick(View view) {
        Intent intentEC = new Intent(this, leerTrans.class);
        startActivity(intentEC);
        finish();
    }

    /**
     * Opens the game screen and closes this one.
     */
    public void onbtnJuegoClick(View view) {
        Intent intentEC = new Intent(this, RuletaTrans.class);
        startActivity(intentEC);
        finish();
    }

    /**
     * The public void method(View) signature is the form android:onClick in a layout needs. The
     * switch maps tva to trans, tvi to abs, tvu to obs, tvA to ins, tvI to mons and tvU to cons.
     */
    public void onSilabaClick(View view) {

        try {

            if (soundsLoaded && view != null) {

                int syllableId = view.getId();

                switch (syllableId) {
                    case R.id.tva:
                        // The play arguments are left and right volume 1, priority 0, loop 0
                        // (plays once) and rate 1 (normal speed).
                        soundPool.play(transSoundId, 1, 1, 0, 0, 1);
                        // Specify the sound to play
                        break;
                    case R.id.tvi:
                        soundPool.play(absSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                        break;
                    case R.id.tvu:
                        soundPool.play(obsSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                        break;
                    case R.id.tvA:
                        soundPool.play(insSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                        break;
                    case R.id.tvI:
                        soundPool.play(monsSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                        break;
                    case R.id.tvU:
                        soundPool.play(consSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                        break;
                    // An unknown id returns before the drum line, so the drum only sounds together
                    // with a syllable.
                    default:
                        return;
                }
                // The drum starts right after the syllable and overlaps it at 30 percent volume on
                // both channels.
                soundPool.play(bomboSoundId, 0.3f, 0.3f, 0, 0, 1);

            }

        } catch (NullPointerException e) { }

    }

    /**
     * Hides the action bar and the status and navigation bars, choosing the API by platform level.
     */
    private void hideSystemBars() {
        // Below API 30 the view flags are set on rootLayout. IMMERSIVE_STICKY lets a swipe show
        // the bars briefly before they hide again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Legacy: For versions below API 30
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            // Modern: For Android 11 (API level 30) and above
            getWindow().setDecorFitsSystemWindows(false);
            // With setDecorFitsSystemWindows(false) the content draws behind the bars. The
            // controller can be null, so hiding only happens when it exists.
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }



}
