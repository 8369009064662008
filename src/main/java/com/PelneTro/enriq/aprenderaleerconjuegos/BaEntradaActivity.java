/*
 * Shows an intro screen for the syllables ba, be, bi, bo and bu. Tapping a lowercase or uppercase
 * syllable plays its recording together with a drum sound, and five example words are shown with
 * their opening syllable in a highlight color. onCreate binds the views, attaches one tap listener
 * per syllable, builds the colored words and applies fonts. onResume blocks taps, builds a fresh
 * SoundPool and reopens taps once its load callback has fired six times; onPause releases the pool
 * and sets the field to null. The buttons lead to a level menu, a game or a reading screen, and
 * each one finishes this activity.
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

public class BaEntradaActivity extends AppCompatActivity {

    /**
     * Counts load-complete callbacks from the current SoundPool. It is reset to zero in onCreate
     * and in every onResume, so each new pool is counted from nothing.
     */
    int loadCount;
    /**
     * Set to true once six loads have reported. It is never set back to false in this class, so
     * after the first resume it stays true through later pauses.
     */
    boolean loaded;

    /**
     * Created anew in every onResume, then released and set to null in onPause, so it is null
     * while the activity is paused.
     */
    private SoundPool soundPool;

    private ViewGroup rootView;

    /**
     * Sample IDs returned by SoundPool.load. They belong to the pool that produced them, which is
     * why all six are loaded again with each new pool.
     */
    private int soundBa;
    private int soundBe;
    private int soundBi;
    private int soundBo;
    private int soundBu;
    /**
     * Played alongside every syllable as a second stream at full volume.
     */
    private int soundBombo;

    TextView   syllableA;
    TextView   syllableE;
    TextView   syllableI;
    TextView   syllableO;
    TextView   syllableU;

    /**
     * Uppercase copies of the five syllables, wired to the same sounds as their lowercase twins.
     */
    TextView   syllableUpperA;
    TextView   syllableUpperE;
    TextView   syllableUpperI;
    TextView   syllableUpperO;
    TextView   syllableUpperU;

    TextView   wordViewA;
    TextView   wordViewE;
    TextView   wordViewI;
    TextView   wordViewO;
    TextView   wordViewU;

    Button gameButton;
    Button readButton;

    /**
     * Each word has a SpannableStringBuilder copy that carries the color span; the builder, not
     * the plain string, is what reaches the TextView.
     */
    String whaleWord;
    SpannableStringBuilder whaleText;

    String babyWord;
    SpannableStringBuilder babyText;

    String feedingBottleWord;
    SpannableStringBuilder feedingBottleText;

    String bottleWord;
    SpannableStringBuilder bottleText;

    String owlWord;
    SpannableStringBuilder owlText;

    /**
     * Applies the app fonts to every syllable, word and button view, then may hide the uppercase
     * row. It runs at the end of onCreate, after every view it touches has been looked up.
     */
    private void styleViews() {
        FontManager.applyTextViewFont(this, syllableA);
        FontManager.applyTextViewFont(this, syllableE);
        FontManager.applyTextViewFont(this, syllableI);
        FontManager.applyTextViewFont(this, syllableO);
        FontManager.applyTextViewFont(this, syllableU);

        FontManager.applyTextViewFont(this, syllableUpperA);
        FontManager.applyTextViewFont(this, syllableUpperE);
        FontManager.applyTextViewFont(this, syllableUpperI);
        FontManager.applyTextViewFont(this, syllableUpperO);
        FontManager.applyTextViewFont(this, syllableUpperU);

        FontManager.applyTextViewFont(this, wordViewA);
        FontManager.applyTextViewFont(this, wordViewE);
        FontManager.applyTextViewFont(this, wordViewI);
        FontManager.applyTextViewFont(this, wordViewO);
        FontManager.applyTextViewFont(this, wordViewU);

        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);

        // In this mode only the lowercase syllables are shown
        if (FontManager.allCapsFlag) {
            try {
                // INVISIBLE hides the uppercase row but keeps its layout space, so the lowercase
                // row does not shift.
                syllableUpperA.setVisibility(View.INVISIBLE);
                syllableUpperE.setVisibility(View.INVISIBLE);
                syllableUpperI.setVisibility(View.INVISIBLE);
                syllableUpperO.setVisibility(View.INVISIBLE);
                syllableUpperU.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Goes fullscreen by one of two paths. Below API 30 it sets the legacy system UI flags on the
     * root view; from API 30 on it uses the window's insets controller. It is called from
     * onResume, so the bars are hidden again each time the screen comes back.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // IMMERSIVE_STICKY lets a swipe bring the bars back briefly without leaving immersive
            // mode, and LAYOUT_STABLE with LAYOUT_HIDE_NAVIGATION keeps the layout from resizing
            // when they show.
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Lets content draw behind the bars, so hiding them leaves no empty inset space.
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
    /**
     * Each navigation handler is public and takes a View, the shape an android:onClick handler
     * needs. Each starts the next screen and then finishes this one, so Back does not return here.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, Nivel1Activity.class);
        startActivity(intent);
        this.finish();
    }

    public void onbtnJuegoClick(View view) {
        Intent intent = new Intent(this, CarreraBa.class);
        startActivity(intent);
        this.finish();
    }

    public void onbtnLeerClick(View view) {
        Intent intent = new Intent(this, leerBa.class);
        startActivity(intent);
        this.finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.",
                Toast.LENGTH_LONG).show();
    }
    /**
     * Makes all ten syllable views tappable. The load listener calls it only after the sixth load
     * callback.
     */
    public void enableClicks() {
        syllableA.setClickable(true);
        syllableE.setClickable(true);
        syllableI.setClickable(true);
        syllableO.setClickable(true);
        syllableU.setClickable(true);

        syllableUpperA.setClickable(true);
        syllableUpperE.setClickable(true);
        syllableUpperI.setClickable(true);
        syllableUpperO.setClickable(true);
        syllableUpperU.setClickable(true);
    }
    /**
     * Blocks taps on all ten syllables. onResume calls it before the pool is created, so no tap
     * reaches a pool whose sounds are still loading.
     */
    public void disableClicks() {
        syllableA.setClickable(false);
        syllableE.setClickable(false);
        syllableI.setClickable(false);
        syllableO.setClickable(false);
        syllableU.setClickable(false);

        syllableUpperA.setClickable(false);
        syllableUpperE.setClickable(false);
        syllableUpperI.setClickable(false);
        syllableUpperO.setClickable(false);
        syllableUpperU.setClickable(false);
    }
    /**
     * Binds views and listeners once per instance. Sounds are not loaded here, because the pool
     * exists only between onResume and onPause.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ba_entrada);
        rootView = findViewById(R.id.activity_ba_entrada);
        syllableA   = findViewById(R.id.tva);
        syllableE   = findViewById(R.id.tve);
        syllableI   = findViewById(R.id.tvi);
        syllableO   = findViewById(R.id.tvo);
        syllableU   = findViewById(R.id.tvu);
        syllableUpperA   = findViewById(R.id.tvA);
        syllableUpperE   = findViewById(R.id.tvE);
        syllableUpperI   = findViewById(R.id.tvI);
        syllableUpperO   = findViewById(R.id.tvO);
        syllableUpperU   = findViewById(R.id.tvU);
        loadCount = 0;
        // setOnClickListener also makes the view clickable, but the disableClicks call in the
        // following onResume undoes that until loading is done.
        syllableA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The arguments are left and right volume, priority, loop count (0 plays once)
                    // and rate (1 is normal speed). A tap that arrives after onPause finds a null
                    // pool, and the caught NullPointerException turns it into a no-op.
                    soundPool.play(soundBa, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException ne) {}
            }
        });
        syllableE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    soundPool.play(soundBe, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException ne) {}
            }
        });
        syllableI.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    soundPool.play(soundBi, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException ne) {}
            }
        });
        syllableO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    soundPool.play(soundBo, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException ne) {}
            }
        });
        syllableU.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    soundPool.play(soundBu, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException ne) {}
            }
        });
        // The uppercase views reuse the lowercase sample IDs, so both rows sound the same.
        syllableUpperA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    soundPool.play(soundBa, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException ne) {}
            }
        });
        syllableUpperE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    soundPool.play(soundBe, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException ne) {}
            }
        });
        syllableUpperI.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    soundPool.play(soundBi, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException ne) {}
            }
        });
        syllableUpperO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    soundPool.play(soundBo, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException ne) {}
            }
        });
        syllableUpperU.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    soundPool.play(soundBu, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException ne) {}
            }
        });
        wordViewA   = findViewById(R.id.tvA2);
        wordViewE   = findViewById(R.id.tvE2);
        wordViewI   = findViewById(R.id.tvI2);
        wordViewO   = findViewById(R.id.tvO2);
        wordViewU   = findViewById(R.id.tvU2);

        gameButton = findViewById(R.id.btnJuego);
        readButton = findViewById(R.id.btnLeer);

        whaleWord = "ballena";
        whaleText = new SpannableStringBuilder(whaleWord);

        babyWord = "bebé";
        babyText = new SpannableStringBuilder(babyWord);

        feedingBottleWord = "biberón";
        feedingBottleText = new SpannableStringBuilder(feedingBottleWord);

        bottleWord = "botella";
        bottleText = new SpannableStringBuilder(bottleWord);

        owlWord = "búho";
        owlText = new SpannableStringBuilder(owlWord);

        // The color is resolved once, and one span object is set on all five builders.
        final int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // Each span runs from index 0 to the syllable's length. For ballena the end is 2, so only
        // 'ba' is colored. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        whaleText.setSpan(foregroundColorSpan, 0, "ba".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        babyText.setSpan(foregroundColorSpan, 0, "be".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        feedingBottleText.setSpan(foregroundColorSpan, 0, "bi".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        bottleText.setSpan(foregroundColorSpan, 0, "bo".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The end is the length of "bú" as written here, so the highlight covers exactly the
        // characters of that syllable.
        owlText.setSpan(foregroundColorSpan, 0, "bú".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // setText gets the spanned builder, so the colored prefix shows on screen.
        wordViewA.setText(whaleText);
        wordViewE.setText(babyText);
        wordViewI.setText(feedingBottleText);
        wordViewO.setText(bottleText);
        wordViewU.setText(owlText);
        styleViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // release frees the pool and its loaded samples. Setting the field to null sends any later
        // tap into the caught NullPointerException instead of into a released pool.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Taps are blocked before the new pool exists and are reopened only by the load listener.
        disableClicks();
        loadCount = 0;
        hideSystemBars();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Up to six streams can play at once, enough for the syllable and drum pairs from several
        // quick taps. The sonification attributes mark this as interface feedback audio.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAttributes)
                .build();
        // Every callback raises the count whatever its status, so a failed load still counts
        // toward the six.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Clicks are enabled once all six sounds have loaded
                if (++loadCount >= 6) {
                    loaded = true;
                    enableClicks();
                }
            }
        });
        // The listener is registered before any load starts, so no completion is missed. The six
        // loads here match the threshold of six in the listener.
        soundBa = soundPool.load(this, R.raw.bamm2, 1);
        soundBe = soundPool.load(this, R.raw.bemm2, 1);
        soundBi = soundPool.load(this, R.raw.bimm2, 1);
        soundBo = soundPool.load(this, R.raw.bomm2, 1);
        soundBu = soundPool.load(this, R.raw.bumm2, 1);
        soundBombo = soundPool.load(this, R.raw.bombo, 1);
    }
}
