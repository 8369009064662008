/*
 * Shows five syllables in lower and upper case with five example words, and plays a recorded clip
 * with a soft drum beat when a syllable is tapped. onCreate binds the views, builds each example
 * word with one colored span and applies fonts through setupViews. onResume hides the system bars
 * and builds a fresh SoundPool that loads six clips, and onPause releases it. The load callbacks
 * set soundsLoaded, and onSilabaClick plays only after that. The buttons open the game, the
 * reading screen or the level screen, finishing this one.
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

public class GnaEntradaActivity extends AppCompatActivity {

    /**
     * Each builder holds one word plus its highlight span; all are built once in onCreate and
     * handed to the matching word view.
     */
    SpannableStringBuilder styledWordOne;
    SpannableStringBuilder styledWordTwo;
    SpannableStringBuilder styledWordThree;
    SpannableStringBuilder styledWordFour;
    SpannableStringBuilder styledWordFive;
    String wordOne;
    String wordTwo;
    String wordThree;
    String wordFour;
    String wordFive;
    /**
     * Layout root; hideSystemUi uses it only below Android 11, where the visibility flags are set
     * on a view.
     */
    private ViewGroup rootView;

    TextView lowerVowelViewA;
    TextView lowerVowelViewE;
    TextView lowerVowelViewI;
    TextView lowerVowelViewO;
    TextView lowerVowelViewU;
    TextView upperVowelViewA;
    TextView upperVowelViewE;
    TextView upperVowelViewI;
    TextView upperVowelViewO;
    TextView upperVowelViewU;


    TextView wordView1;
    TextView wordView2;
    TextView wordView3;
    TextView wordView4;
    TextView wordView5;

    /**
     * Built anew in every onResume, then released and set to null in onPause, so it is null while
     * the activity is paused.
     */
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load; they belong to the current pool and are reassigned on
     * each resume.
     */
    private int vowelSoundA;
    private int vowelSoundE;
    private int vowelSoundI;
    private int vowelSoundO;
    private int vowelSoundU;
    private int bassDrumSoundId;
    /**
     * Gate for onSilabaClick: false until the load-complete listener has counted six callbacks for
     * the current pool.
     */
    boolean soundsLoaded;
    int loadedCount;
    Button gameButton;
    Button readButton;

    /**
     * Must run after the views are bound in onCreate, because every font call and visibility
     * change reads those fields.
     */
    private void setupViews() {
        FontManager.applyTextViewFont(this, lowerVowelViewA);
        FontManager.applyTextViewFont(this, lowerVowelViewE);
        FontManager.applyTextViewFont(this, lowerVowelViewI);
        FontManager.applyTextViewFont(this, lowerVowelViewO);
        FontManager.applyTextViewFont(this, lowerVowelViewU);

        FontManager.applyTextViewFont(this, upperVowelViewA);
        FontManager.applyTextViewFont(this, upperVowelViewE);
        FontManager.applyTextViewFont(this, upperVowelViewI);
        FontManager.applyTextViewFont(this, upperVowelViewO);
        FontManager.applyTextViewFont(this, upperVowelViewU);

        FontManager.applyTextViewFont(this, wordView1);
        FontManager.applyTextViewFont(this, wordView2);
        FontManager.applyTextViewFont(this, wordView3);
        FontManager.applyTextViewFont(this, wordView4);
        FontManager.applyTextViewFont(this, wordView5);

        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);

        // With the all-caps flag set, only the lowercase row stays visible; INVISIBLE keeps the
        // hidden views' space so the layout does not shift.
        if (FontManager.allCapsFlag) {
            try {
                upperVowelViewA.setVisibility(View.INVISIBLE);
                upperVowelViewE.setVisibility(View.INVISIBLE);
                upperVowelViewI.setVisibility(View.INVISIBLE);
                upperVowelViewO.setVisibility(View.INVISIBLE);
                upperVowelViewU.setVisibility(View.INVISIBLE);

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Both branches hide the status bar, the navigation bar and, when one exists, the action bar.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Immersive sticky mode lets a swipe show the bars briefly before they hide again.
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            // From Android 11 on, the window draws behind the bars and the insets controller hides
            // them; a swipe shows them only transiently.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gna_entrada);
        rootView = (ViewGroup) findViewById(R.id.activity_gna_entrada);

        // onResume resets these again, and it runs after onCreate, so taps are ignored until the
        // first pool has finished loading.
        soundsLoaded = false;
        loadedCount = 0;


        lowerVowelViewA = (TextView) findViewById(R.id.tva);
        lowerVowelViewE = (TextView) findViewById(R.id.tve);
        lowerVowelViewI = (TextView) findViewById(R.id.tvi);
        lowerVowelViewO = (TextView) findViewById(R.id.tvo);
        lowerVowelViewU = (TextView) findViewById(R.id.tvu);
        upperVowelViewA = (TextView) findViewById(R.id.tvA);
        upperVowelViewE = (TextView) findViewById(R.id.tvE);
        upperVowelViewI = (TextView) findViewById(R.id.tvI);
        upperVowelViewO = (TextView) findViewById(R.id.tvO);
        upperVowelViewU = (TextView) findViewById(R.id.tvU);

        wordView1 = (TextView) findViewById(R.id.tvA2);
        wordView2 = (TextView) findViewById(R.id.tvE2);
        wordView3 = (TextView) findViewById(R.id.tvI2);
        wordView4 = (TextView) findViewById(R.id.tvO2);
        wordView5 = (TextView) findViewById(R.id.tvU2);

        TextView textEntry = (TextView) findViewById(R.id.tvTitulo);

        gameButton = (Button) findViewById(R.id.btnJuego);
        readButton = (Button) findViewById(R.id.btnLeer);

// Utilizaremos SpannableStringBuilder para resaltar la sílaba con ñ de cada palabra

        wordOne = "uña";
        wordTwo = "muñeca";
        wordThree = "niñito";
        wordFour = "otoño";
        wordFive = "pañuelo";

        styledWordOne = new SpannableStringBuilder(wordOne);
        styledWordTwo = new SpannableStringBuilder(wordTwo);
        styledWordThree = new SpannableStringBuilder(wordThree);
        styledWordFour = new SpannableStringBuilder(wordFour);
        styledWordFive = new SpannableStringBuilder(wordFive);

        // A single span object is attached to all five builders. Each range is end-exclusive, so
        // text inserted at either edge would not take the color.
        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);

// dar color

        styledWordOne.setSpan(colorSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledWordTwo.setSpan(colorSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledWordThree.setSpan(colorSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledWordFour.setSpan(colorSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledWordFive.setSpan(colorSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordView1.setText(styledWordOne);
        wordView2.setText(styledWordTwo);
        wordView3.setText(styledWordThree);
        wordView4.setText(styledWordFour);
        wordView5.setText(styledWordFive);

        // Fonts and the all-caps visibility rule are applied only after every text is set.
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing frees the loaded samples. Setting the field to null means a tap arriving
        // before the next resume hits the null pool, and the NullPointerException catch in
        // onSilabaClick absorbs it.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counters restart with each new pool, because the six-callback count below applies
        // per pool.
        soundsLoaded = false;
        loadedCount = 0;
        hideSystemUi();

        // Inicializar SoundPool y cargar todos los archivos de audio
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Each tap starts two streams, one for the syllable and one for the drum, so six streams
        // let three taps sound at once.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAttributes)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // One callback is expected per load call below, five syllables plus the drum, so
                // the sixth marks the pool ready.
                loadedCount++;
                if (loadedCount >= 6) { // 5 sílabas y el bombo
                    soundsLoaded = true;
                }
            }
        });

        // Loading is asynchronous: the ids come back at once while decoding finishes later, which
        // is why taps wait for soundsLoaded.
        vowelSoundA = soundPool.load(this, R.raw.gnaqqamp, 1);
        vowelSoundE = soundPool.load(this, R.raw.gneqqamp, 1);
        vowelSoundI = soundPool.load(this, R.raw.gniqqamp, 1);
        vowelSoundO = soundPool.load(this, R.raw.gnoqqamp, 1);
        vowelSoundU = soundPool.load(this, R.raw.gnuqqamp, 1);
        bassDrumSoundId = soundPool.load(this, R.raw.bombo, 1); // Cargar sonido del bombo
    }

    /**
     * The lowercase and uppercase view of each syllable share one branch and so play the same
     * clip; any other view id falls through the switch silently.
     */
    public void onSilabaClick(View v) {
        if (!soundsLoaded || v == null) {
            return;
        }

        try {
            switch (v.getId()) {
                case R.id.tva:   // a
                case R.id.tvA:   // A
                    // The arguments are left volume, right volume, priority, loop count and rate.
                    // The syllable plays once at full volume and normal speed, with the drum
                    // underneath at 0.3 volume.
                    soundPool.play(vowelSoundA, 1, 1, 0, 0, 1);
                    soundPool.play(bassDrumSoundId, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tve:   // e
                case R.id.tvE:   // E
                    soundPool.play(vowelSoundE, 1, 1, 0, 0, 1);
                    soundPool.play(bassDrumSoundId, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvi:   // i
                case R.id.tvI:   // I
                    soundPool.play(vowelSoundI, 1, 1, 0, 0, 1);
                    soundPool.play(bassDrumSoundId, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvo:   // o
                case R.id.tvO:   // O
                    soundPool.play(vowelSoundO, 1, 1, 0, 0, 1);
                    soundPool.play(bassDrumSoundId, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvu:   // u
                case R.id.tvU:   // U
                    soundPool.play(vowelSoundU, 1, 1, 0, 0, 1);
                    soundPool.play(bassDrumSoundId, 0.3f, 0.3f, 0, 0, 1);
                    break;
            }
        } catch (NullPointerException e) {
            // SoundPool ya liberado
        }
    }

    public void onbtnHelpClick (View v) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show ();
    }
    /**
     * Like the other navigation handlers below, starts the target screen and finishes this one so
     * it leaves the back stack; onPause then releases the sound pool.
     */
    public void onbtnJuegoClick (View v) {
        Intent intent = new Intent(this, basketGna.class);
        startActivity(intent);
        finish ();
    }
    public void onbtnLeerClick (View v) {
        Intent intent = new Intent(this, leerGna.class);
        startActivity(intent);
        finish ();
    }
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, Nivel2Activity.class);
        startActivity(intent);
        finish();
    }
}
