/*
 * Shows a practice screen with five lowercase and five uppercase syllable tiles and five example
 * words whose first two letters are drawn in a highlight color. Tapping a tile plays that
 * syllable's sample together with the soundBomb sample. The SoundPool is built in onResume and
 * released in onPause, and the tiles stay unclickable from the start of each onResume until all
 * six samples report load completion. Help, game, read and back handlers are bound from the
 * layout; the three navigation handlers start another activity and finish this one.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.annotation.SuppressLint;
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

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class FaEntradaActivity extends AppCompatActivity {

    TextView lowerAView, lowerEView, lowerIView, lowerOView, lowerUView;
    TextView upperAView, upperEView, upperIView, upperOView, upperUView;
    /**
     * Set to true by the load-complete listener once loadedCount reaches six.
     */
    boolean soundsLoaded;
    TextView photoView, partyView, familyView, uglyView, fireView;
    Button gameButton, readButton;
    /**
     * Null between onPause and the next onResume, so any play call in that window throws
     * NullPointerException, which each tile listener catches.
     */
    private SoundPool soundPool;
    String photoWord, partyWord, familyWord, uglyWord, fireWord;
    /**
     * Sample IDs returned by load on the current pool; every onResume reassigns them for the new
     * pool, so IDs from a released pool are never reused.
     */
    private int soundA, soundE, soundI, soundO, soundU, soundBomb;
    /**
     * Counts load-complete callbacks for the current pool; onResume resets it to zero before the
     * six load calls, and the tiles are enabled when it reaches six.
     */
    int loadedCount;
    /**
     * Each builder holds one example word with its first two characters colored; all five share a
     * single ForegroundColorSpan instance.
     */
    SpannableStringBuilder photoSpannable, partySpannable, familySpannable, uglySpannable, fireSpannable;
    private ViewGroup rootView;


    /**
     * Must run after onCreate has found every view, because each FontManager call and the
     * visibility changes dereference these fields.
     */
    private void configureViews() {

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


        FontManager.applyTextViewFont(this, familyView);
        FontManager.applyTextViewFont(this, uglyView);
        FontManager.applyTextViewFont(this, partyView);
        FontManager.applyTextViewFont(this, photoView);
        FontManager.applyTextViewFont(this, fireView);

        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);


        // INVISIBLE, not GONE, keeps the hidden uppercase tiles' layout space, so the lowercase
        // tiles and words stay in the same positions.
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

    private void hideSystemUi() {


        // Below API 30 the legacy system UI flags are used; from API 30 on, the
        // WindowInsetsController does the same job.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            // rootView is assigned in onCreate, which the lifecycle always runs before the
            // onResume that calls this method.
            rootView
                    .setSystemUiVisibility(
                            // Do not let system steal touches for showing the navigation or the status bar.
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                                    // Hide the navigation bar and status bar.
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        } else {
            // Lets the content draw edge to edge under the area where the bars were, instead of
            // being inset by them.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe shows the bars only temporarily; they hide again without this method
                // being called again.
                insetsController.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    /**
     * Called from the load-complete listener once all six samples are ready, so a tap can never
     * ask for a sample that has not loaded yet.
     */
    public void enableSyllables() {
        lowerAView.setClickable(true);
        lowerEView.setClickable(true);
        lowerIView.setClickable(true);
        lowerOView.setClickable(true);
        lowerUView.setClickable(true);

        upperAView.setClickable(true);
        upperEView.setClickable(true);
        upperIView.setClickable(true);
        upperOView.setClickable(true);
        upperUView.setClickable(true);
    }

    /**
     * setOnClickListener in onCreate makes each tile clickable, so this call in onResume, which
     * runs later, is what actually blocks taps until loading ends.
     */
    public void disableSyllables() {
        lowerAView.setClickable(false);
        lowerEView.setClickable(false);
        lowerIView.setClickable(false);
        lowerOView.setClickable(false);
        lowerUView.setClickable(false);

        upperAView.setClickable(false);
        upperEView.setClickable(false);
        upperIView.setClickable(false);
        upperOView.setClickable(false);
        upperUView.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_entrada);

        rootView = findViewById(R.id.activity_fa_entrada);
        // onResume resets this again before loading, so this assignment only matters before the
        // first resume.
        loadedCount = 0;


        lowerAView = findViewById(R.id.tva);
        lowerEView = findViewById(R.id.tve);
        lowerIView = findViewById(R.id.tvi);
        lowerOView = findViewById(R.id.tvo);
        lowerUView = findViewById(R.id.tvu);

        // Each tap starts two streams at full left and right volume, priority 0, no loop and
        // normal rate: the syllable sample plus soundBomb.
        lowerAView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundA, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored){}
            }
        });

        lowerEView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundE, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored){}
            }
        });

        lowerIView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored){}
            }
        });

        lowerOView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundO, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored){}
            }
        });

        lowerUView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundU, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored){}
            }
        });

        // The uppercase tiles reuse the lowercase sample IDs, so both cases of a vowel play the
        // same sound.
        upperAView = findViewById(R.id.tvA);
        upperEView = findViewById(R.id.tvE);
        upperIView = findViewById(R.id.tvI);
        upperOView = findViewById(R.id.tvO);
        upperUView = findViewById(R.id.tvU);

        upperAView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundA, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored){}
            }
        });

        upperEView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundE, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored){}
            }
        });

        upperIView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored){}
            }
        });

        upperOView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundO, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored){}
            }
        });

        upperUView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundPool.play(soundU, 1, 1, 0, 0, 1);
                    soundPool.play(soundBomb, 1, 1, 0, 0, 1);
                } catch (NullPointerException ignored){}
            }
        });


        // IDs tvA2 to tvU2 follow the vowel order a, e, i, o, u, matching familia, feo, fiesta,
        // foto, fuego in that order.
        familyView = findViewById(R.id.tvA2);
        uglyView = findViewById(R.id.tvE2);
        partyView = findViewById(R.id.tvI2);
        photoView = findViewById(R.id.tvO2);
        fireView = findViewById(R.id.tvU2);

        TextView titulo = findViewById(R.id.tvTitulo);


        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);


        familyWord = "familia";
        familySpannable = new SpannableStringBuilder(familyWord);

        uglyWord = "feo";
        uglySpannable = new SpannableStringBuilder(uglyWord);

        partyWord = "fiesta";
        partySpannable = new SpannableStringBuilder(partyWord);

        photoWord = "foto";
        photoSpannable = new SpannableStringBuilder(photoWord);

        fireWord = "fuego";
        fireSpannable = new SpannableStringBuilder(fireWord);


        // The end index is exclusive, so the range 0 to 2 covers two characters: "familia" gets
        // "fa" colored and "fuego" gets "fu" colored.
        int highlightStart = 0;
        int highlightEnd = 2;



        @ColorInt int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada );


        final android.text.style.ForegroundColorSpan fcs = new ForegroundColorSpan(color);

        // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncolored; the builders are
        // not edited after this point.
        familySpannable.setSpan(fcs, highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        uglySpannable.setSpan(fcs, highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        partySpannable.setSpan(fcs, highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        photoSpannable.setSpan(fcs, highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        fireSpannable.setSpan(fcs, highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        familyView.setText(familySpannable);
        uglyView.setText(uglySpannable);
        partyView.setText(partySpannable);
        photoView.setText(photoSpannable);
        fireView.setText(fireSpannable);



        // Runs after every view, including the buttons, has been looked up.
        configureViews();



    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the pool's loaded samples while the screen is not in the foreground; onResume
        // builds a new pool and reloads all six samples.
        soundPool.release();
        soundPool = null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Tiles are disabled and the counter is zeroed before the new pool starts loading, so only
        // this pool's callbacks count toward six.
        disableSyllables ();
        loadedCount = 0;

        hideSystemUi();

        // Both attributes mark the sounds as short interface feedback rather than media playback.
        @SuppressLint("WrongConstant") AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Six streams allow three overlapping taps, since each tap plays two samples at once.
        soundPool = new SoundPool.Builder().setMaxStreams(6)
                .setAudioAttributes(attributes)
                .build();


        soundPool.setOnLoadCompleteListener (new SoundPool.OnLoadCompleteListener () {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

                // The status argument is not checked, so a failed load still counts toward six and
                // can enable the tiles.
                if (++loadedCount >= 6) { // set to the number of sounds in the project
                    soundsLoaded = true;
                    enableSyllables ();
                }
            }
        });
        // load returns an ID right away while loading continues in the background; completion is
        // reported only through the listener set above.
        soundA = soundPool.load(this, R.raw.faqq2, 1);
        soundE = soundPool.load(this, R.raw.feqq2, 1);
        soundI = soundPool.load(this, R.raw.fiqq2, 1);
        soundO = soundPool.load(this, R.raw.foqq2, 1);
        soundU = soundPool.load(this, R.raw.fuqq2, 1);
        soundBomb = soundPool.load (this, R.raw.bombo, 1);

    }

    /**
     * The toast tells the child to tap the syllables and listen to their sound, then go to the
     * game, and finally to reading.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * finish() removes this screen from the back stack, so Back from the game does not return
     * here.
     */
    public void onbtnJuegoClick(View view) {
        startActivity(new Intent(FaEntradaActivity.this, SecuenciaFa.class));
        finish();
    }

    public void onbtnLeerClick(View view) {
        startActivity(new Intent(FaEntradaActivity.this, leerFa.class));
        finish();
    }

    /**
     * Starts a new Nivel1Activity instead of going back through the stack, then closes this
     * screen.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, Nivel1Activity.class));
        finish();
    }
}
