/*
 * Shows the va, ve, vi, vo, vu syllable screen: five example words with their first two letters
 * highlighted, and ten syllable views. onCreate gives each syllable view a click listener that
 * plays its syllable clip and then the drum clip. Each onResume makes every syllable view
 * unclickable, builds a new SoundPool and loads six clips. The load listener makes the views
 * clickable again after six completions, and onPause releases the pool. When
 * FontManager.allCapsFlag is set, the uppercase row is hidden. The navigation handlers start the
 * next screen and finish this one.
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

public class VaEntradaActivity extends AppCompatActivity {

    /**
     * Each builder holds the matching word from the next line so that its first two letters can
     * carry a color span.
     */
    SpannableStringBuilder vacaText, velaText, violinText, volanteText, vueloText;
    String vacaWord, velaWord, violinWord, volanteWord, vueloWord;
    /**
     * The lowercase tva to tvu views and the uppercase tvA to tvU views are the clickable
     * syllables. The ...2 views show the example words.
     */
    TextView tvA2View, tvE2View, tvI2View, tvO2View, tvU2View, tvaView, tveView, tviView, tvoView, tvuView, tvUView, tvIView,
            tvOView, tvEView, tvAView;
    Button playButton, readButton;
    private ViewGroup rootLayout;
    private SoundPool soundPool;
    /**
     * These are sample ids from the current pool. They are reassigned on every onResume because
     * onPause discards the previous pool.
     */
    private int vaSoundId, veSoundId, viSoundId, voSoundId, vuSoundId, bomboSoundId;
    boolean soundsLoaded;
    /**
     * Counts load callbacks for the current pool. The sixth callback enables the syllables.
     */
    int loadedCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_va_entrada);

        // hideSystemBars needs this for the pre-API-30 flags.
        rootLayout = findViewById(R.id.activity_va_entrada);
        tvaView = (TextView)findViewById(R.id.tva);
        tveView = (TextView)findViewById(R.id.tve);
        tviView = (TextView)findViewById(R.id.tvi);
        tvoView = (TextView)findViewById(R.id.tvo);
        tvuView = (TextView)findViewById(R.id.tvu);

        tvAView = (TextView)findViewById(R.id.tvA);
        tvEView = (TextView)findViewById(R.id.tvE);
        tvIView = (TextView)findViewById(R.id.tvI);
        tvOView = (TextView)findViewById(R.id.tvO);
        tvUView = (TextView)findViewById(R.id.tvU);

        // onResume resets this again. The listener reads only the value it has after that reset.
        loadedCount = 0;

        // onClicks
        tvaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the syllable and the drum at full volume. If the pool is null after
                // onPause, play throws NullPointerException, which the empty catch absorbs.
                try {
                    soundPool.play(vaSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);

                } catch (NullPointerException e) { }
            }
        });

        tveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(veSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) { }
            }
        });

        tviView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(viSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) { }
            }
        });

        tvoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(voSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) { }
            }
        });

        tvuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(vuSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) { }
            }
        });

        // The uppercase views reuse their lowercase partner's clips: tvA plays va, tvE ve, tvI vi,
        // tvO vo and tvU vu.
        tvAView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(vaSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) { }
            }
        });

        tvEView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(veSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) { }
            }
        });

        tvIView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(viSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) { }
            }
        });

        tvOView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(voSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) { }
            }
        });

        tvUView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(vuSoundId, 1, 1, 0, 0, 1); // Specify the sound to play
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) { }
            }
        });

        // These word views have no listeners. They only display the highlighted words.
        tvA2View = findViewById(R.id.tvA2);
        tvE2View = findViewById(R.id.tvE2);
        tvI2View = findViewById(R.id.tvI2);
        tvO2View = findViewById(R.id.tvO2);
        tvU2View = findViewById(R.id.tvU2);

        // Only the first two characters of each word are highlighted below. The spans do not
        // depend on word length.
        vacaWord = "vaca";
        velaWord = "vela";
        violinWord = "violín";
        volanteWord = "volante";
        vueloWord = "vuelo";

        // Create SpannableStringBuilders
        vacaText = new SpannableStringBuilder(vacaWord);
        velaText = new SpannableStringBuilder(velaWord);
        violinText = new SpannableStringBuilder(violinWord);
        volanteText = new SpannableStringBuilder(volanteWord);
        vueloText = new SpannableStringBuilder(vueloWord);

        // Color for the highlighted letters
        int highlightedColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        // A single span instance is shared by all five builders.
        ForegroundColorSpan highlightedForeground = new ForegroundColorSpan(highlightedColor);

        // Apply the color span to specific parts of each word
        vacaText.setSpan(highlightedForeground, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "va"
        // The range (0, 2) covers the v and its vowel. In "violín" the accented letter at index 4
        // stays in the normal color.
        velaText.setSpan(highlightedForeground, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "ve"
        violinText.setSpan(highlightedForeground, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "vi"
        volanteText.setSpan(highlightedForeground, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "vo"
        vueloText.setSpan(highlightedForeground, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "vu"

        // Each word goes to the ...2 view of its own vowel.
        tvA2View.setText(vacaText);
        tvE2View.setText(velaText);
        tvI2View.setText(violinText);
        tvO2View.setText(volanteText);
        tvU2View.setText(vueloText);

        TextView tvTituloView = (TextView)findViewById(R.id.tvTitulo);

        playButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);



        // Fonts and the allCaps visibility rule are applied only once, in onCreate.
        setUpViewHelpers();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing frees every loaded sample. After the field is nulled, a click before the next
        // onResume throws NullPointerException, which each click listener catches and ignores.
        soundPool.release();
        soundPool = null;
    }


    @Override
    protected void onResume(){
        super.onResume();

        // setOnClickListener in onCreate makes each view clickable. Disabling them here, after
        // onCreate has run, keeps taps from doing anything until the new pool has loaded.
        disableSyllables();
        // Without this reset, the second resume would start counting at 6, and the first finished
        // load would enable the syllables too early.
        loadedCount = 0;

        hideSystemBars();

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Initialize SoundPool with AudioAttributes
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAttributes)
                .build();

        // The listener is attached before any load call. Every callback adds one whatever its
        // status. The sixth callback sets soundsLoaded and makes all ten syllable views clickable.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedCount++;
                if (loadedCount >= 6) {
                    soundsLoaded = true;
                    enableSyllables();
                }
            }
        });

        // Load sound files
        vaSoundId = soundPool.load(this, R.raw.bamm2, 1);
        // There are six load calls here, matching the threshold of six in the listener. Adding a
        // clip means raising that threshold with it.
        veSoundId = soundPool.load(this, R.raw.bemm2, 1);
        viSoundId = soundPool.load(this, R.raw.bimm2, 1);
        voSoundId = soundPool.load(this, R.raw.bomm2, 1);
        vuSoundId = soundPool.load(this, R.raw.bumm2, 1);
        bomboSoundId = soundPool.load(this, R.raw.bombo, 1);

    }

    /**
     * Called from the load listener once loadedCount reaches 6. It restores clicks on both
     * syllable rows.
     */
    public void enableSyllables(){
        tvaView.setClickable(true);
        tveView.setClickable(true);
        tviView.setClickable(true);
        tvoView.setClickable(true);
        tvuView.setClickable(true);

        tvAView.setClickable(true);
        tvEView.setClickable(true);
        tvIView.setClickable(true);
        tvOView.setClickable(true);
        tvUView.setClickable(true);
    }

    /**
     * Called at the start of onResume. A view that is not clickable does not fire its click
     * listener when touched.
     */
    public void disableSyllables(){
        tvaView.setClickable(false);
        tveView.setClickable(false);
        tviView.setClickable(false);
        tvoView.setClickable(false);
        tvuView.setClickable(false);

        tvAView.setClickable(false);
        tvEView.setClickable(false);
        tvIView.setClickable(false);
        tvOView.setClickable(false);
        tvUView.setClickable(false);
    }

    /**
     * Passes all fifteen text views and both buttons through FontManager, then applies the allCaps
     * rule.
     */
    private void setUpViewHelpers() {
        // Style views using helper class
        FontManager.applyTextViewFont(this, tvaView);
        FontManager.applyTextViewFont(this, tveView);
        FontManager.applyTextViewFont(this, tviView);
        FontManager.applyTextViewFont(this, tvoView);
        FontManager.applyTextViewFont(this, tvuView);

        FontManager.applyTextViewFont(this, tvAView);
        FontManager.applyTextViewFont(this, tvEView);
        FontManager.applyTextViewFont(this, tvIView);
        FontManager.applyTextViewFont(this, tvOView);
        FontManager.applyTextViewFont(this, tvUView);

        FontManager.applyTextViewFont(this, tvA2View);
        FontManager.applyTextViewFont(this, tvE2View);
        FontManager.applyTextViewFont(this, tvI2View);
        FontManager.applyTextViewFont(this, tvO2View);
        FontManager.applyTextViewFont(this, tvU2View);

        FontManager.applyButtonFont(this, playButton);
        FontManager.applyButtonFont(this, readButton);

        // Now check the flag for allCaps and set the visibility
        if (FontManager.allCapsFlag) {
            try {
                // INVISIBLE keeps the hidden row's layout space, so the other views do not shift.
                tvAView.setVisibility(View.INVISIBLE);
                tvEView.setVisibility(View.INVISIBLE);
                tvIView.setVisibility(View.INVISIBLE);
                tvOView.setVisibility(View.INVISIBLE);
                tvUView.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
            }
        }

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
     * Returns to Nivel1Activity. finish() removes this screen from the back stack.
     */
    public void onbtnVolverClick(View view) {
        Intent intentEC = new Intent(this, Nivel1Activity.class);
        startActivity(intentEC);
        finish();
    }
    /**
     * Opens the reading screen and closes this one.
     */
    public void onbtnLeerClick(View view) {
        Intent intentEC = new Intent(this, leerVa.class);
        startActivity(intentEC);
        finish();
    }
    /**
     * Opens the card game and closes this one.
     */
    public void onbtnJuegoClick(View view) {
        Intent intentEC = new Intent(this, CartasVa.class);
        startActivity(intentEC);
        finish();
    }

    /**
     * Hides the action bar and the system bars. Below API 30 it sets view flags on rootLayout, and
     * from API 30 it uses the insets controller. In both cases a swipe shows the bars only for a
     * moment.
     */
    private void hideSystemBars() {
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
            // getInsetsController can return null, so hiding only happens when a controller
            // exists.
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
