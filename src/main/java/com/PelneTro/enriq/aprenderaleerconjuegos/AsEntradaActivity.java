/*
 * Presents five tappable syllable views in a lower-case and an upper-case row, plus five example
 * words whose first letters are tinted, and plays a recorded syllable followed by a softer drum
 * sample when a syllable is tapped. onCreate finds the views, builds the tinted words and then
 * calls setupViews for fonts and upper-case visibility. Each onResume hides the system bars,
 * builds a fresh SoundPool and loads six samples; the load listener sets soundsLoaded once six
 * callbacks have arrived, and onPause releases that pool. The remaining handlers show a help
 * toast, or start another activity and finish this one.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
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

public class AsEntradaActivity extends AppCompatActivity {

    /**
     * Root of the inflated layout; only the pre-Android-11 branch of hideSystemBars uses it, so it
     * must be assigned in onCreate before the first onResume.
     */
    private ViewGroup rootLayout;
    // SoundPool
    private SoundPool soundPool;
    /**
     * Sample IDs returned by load in onResume; they belong to the pool that produced them and are
     * reassigned each time a new pool is built.
     */
    private int soundA;
    private int soundE;
    private int soundI;
    private int soundO;
    private int soundU;
    /**
     * Drum sample, played at reduced volume after every recognised syllable tap.
     */
    private int soundBombo;
    /**
     * Gate for playback: onResume clears it and the load listener sets it once soundCount reaches
     * six, the number of load calls; until then taps play nothing.
     */
    boolean soundsLoaded;
    /**
     * Number of load-complete callbacks received for the current pool; every callback counts,
     * whatever its status value.
     */
    int soundCount;
    // Words and SpannableStrings
    String firstWord, secondWord, thirdWord, fourthWord, fifthWord;
	/**
	 * Copies of the five words that carry a colour span over their first letters; built once in
	 * onCreate and handed to the word views.
	 */
	SpannableStringBuilder firstStyledWord, secondStyledWord, thirdStyledWord, fourthStyledWord, fifthStyledWord;
	//TextView
    TextView wordViewOne, wordViewTwo, wordViewThree, wordViewFour, wordViewFive, syllableViewA, syllableViewE, syllableViewI, syllableViewO, syllableViewU;
    TextView syllableViewUpperA, syllableViewUpperE, syllableViewUpperI, syllableViewUpperO, syllableViewUpperU;
    //Button
    Button gameButton;
    Button readButton;
    // methods
    private void setupViews() {
        // Apply font
        FontManager.applyTextViewFont(this, syllableViewA);
        // Fonts are applied through FontManager to all ten syllable views, the five word views and
        // both buttons; this reads the fields, so setupViews must run after onCreate has assigned
        // them.
        FontManager.applyTextViewFont(this, syllableViewE);
        FontManager.applyTextViewFont(this, syllableViewI);
        FontManager.applyTextViewFont(this, syllableViewO);
        FontManager.applyTextViewFont(this, syllableViewU);
        // upper case TextViews
        FontManager.applyTextViewFont(this, syllableViewUpperA);
        FontManager.applyTextViewFont(this, syllableViewUpperE);
        FontManager.applyTextViewFont(this, syllableViewUpperI);
        FontManager.applyTextViewFont(this, syllableViewUpperO);
        FontManager.applyTextViewFont(this, syllableViewUpperU);
        // Word TextViews
        FontManager.applyTextViewFont(this, wordViewOne);
        FontManager.applyTextViewFont(this, wordViewTwo);
        FontManager.applyTextViewFont(this, wordViewThree);
        FontManager.applyTextViewFont(this, wordViewFour);
        FontManager.applyTextViewFont(this, wordViewFive);
        // buttons
        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
        // upper case
        // Check if uppercase mode is active
        if (FontManager.allCapsFlag) {
            // When FontManager.allCapsFlag is set, the upper-case row is made INVISIBLE, which
            // keeps its layout space, unlike GONE; any exception here is swallowed, so a failure
            // on one view leaves the later ones visible.
            try {
                syllableViewUpperA.setVisibility(View.INVISIBLE);
                syllableViewUpperE.setVisibility(View.INVISIBLE);
                syllableViewUpperI.setVisibility(View.INVISIBLE);
                syllableViewUpperO.setVisibility(View.INVISIBLE);
                syllableViewUpperU.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                // Ignored
            }
        }
    }


    /**
     * Called from onResume, so the bars are hidden again each time the screen comes back to the
     * foreground.
     */
    private void hideSystemBars() {
        // Below API 30, legacy system-UI flags are set on rootLayout in immersive-sticky mode;
        // from API 30 the window's insets controller is used instead.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            // ── Pre-Android 11 ──
            // Hide the ActionBar (compat-safe)
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            // Hide status bar and navigation bar
            rootLayout.setSystemUiVisibility(
                            // Enable "immersive sticky" mode
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Hide the status bar
                          | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // Hide the navigation bar
                          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // Keep the layout stable
                          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            // Extend layout behind navigation bar
                          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            // Dim the system bars
                          | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );

        } else {
            // ── Android 11+ ──
            // Tell the framework not to fit system windows
            getWindow().setDecorFitsSystemWindows(false);

            // Use WindowInsetsController to hide bars
            WindowInsetsController ic = getWindow().getInsetsController();
            // getInsetsController can return null, in which case the bars stay and only the action
            // bar is hidden below.
            if (ic != null) {
                // Hide status and navigation bars
                ic.hide(WindowInsets.Type.statusBars()
                      | WindowInsets.Type.navigationBars());
                // Allow swipe to show them; hide once again after a moment
                ic.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }

            // Also safely hide the ActionBar (if any)
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_as_entrada);
        // The layout's root view is looked up by id and cast to ViewGroup for hideSystemBars.
        rootLayout = (ViewGroup) findViewById(R.id.activity_as_entrada);
        // initialize fields
        soundsLoaded = false;
        soundCount = 0;
        // Initialize the syllableViews
        syllableViewA = (TextView) findViewById(R.id.tva);
        syllableViewE = (TextView) findViewById(R.id.tve);
        syllableViewI = (TextView) findViewById(R.id.tvi);
        syllableViewO = (TextView) findViewById(R.id.tvo);
        syllableViewU = (TextView) findViewById(R.id.tvu);
        // Initialize the upper case TextViews
        syllableViewUpperA = (TextView) findViewById(R.id.tvA);
        syllableViewUpperE = (TextView) findViewById(R.id.tvE);
        syllableViewUpperI = (TextView) findViewById(R.id.tvI);
        syllableViewUpperO = (TextView) findViewById(R.id.tvO);
        syllableViewUpperU = (TextView) findViewById(R.id.tvU);
        // Initialize the Word TextViews
        wordViewOne = (TextView) findViewById(R.id.tvA2);
        wordViewTwo = (TextView) findViewById(R.id.tvE2);
        wordViewThree = (TextView) findViewById(R.id.tvI2);
        wordViewFour = (TextView) findViewById(R.id.tvO2);
        wordViewFive = (TextView) findViewById(R.id.tvU2);
        gameButton = (Button) findViewById(R.id.btnJuego);
        readButton = (Button) findViewById(R.id.btnLeer);
        // initialize words
        firstWord = "asno";
        secondWord = "escalera";
        thirdWord = "isla";
        fourthWord = "oscuro";
        fifthWord = "susto";
        // initialize the SpannableStrings
        firstStyledWord = new SpannableStringBuilder(firstWord);
        secondStyledWord = new SpannableStringBuilder(secondWord);
        thirdStyledWord = new SpannableStringBuilder(thirdWord);
        fourthStyledWord = new SpannableStringBuilder(fourthWord);
        fifthStyledWord = new SpannableStringBuilder(fifthWord);
		// One highlight colour is resolved from resources and shared by the spans on all five
		// words.
		int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);		
        // Set all words to have the same highlight color
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // Span ends are exclusive: 0 to 2 tints characters 0 and 1, so "asno" shows "as"
        // highlighted; the same span object is attached to all five builders.
        firstStyledWord.setSpan(colorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
		secondStyledWord.setSpan(colorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		thirdStyledWord.setSpan(colorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		fourthStyledWord.setSpan(colorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The last word is tinted from 0 to 3, so "susto" shows "sus" highlighted: three
		// characters instead of two.
		fifthStyledWord.setSpan(colorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// SHOW word SpannableStrings
		wordViewOne.setText(firstStyledWord);
        wordViewTwo.setText(secondStyledWord);
        wordViewThree.setText(thirdStyledWord);
        wordViewFour.setText(fourthStyledWord);
        wordViewFive.setText(fifthStyledWord);
        // Runs last so that every field it reads has already been found.
        setupViews();
    } // onCreate()

    @Override
    protected void onPause() {
        super.onPause();
        // The pool is released on every pause and rebuilt in onResume, so its audio resources are
        // held only while the screen is in front; a tap after this hits a null pool, and
        // onSilabaClick swallows the resulting NullPointerException.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Init fields
        soundsLoaded = false;
        // Both must be reset before the new pool loads; otherwise the count left over from the
        // previous pool would already be six and the flag true before any new sample had loaded.
        soundCount = 0;
        hideSystemBars();
        // initialize SoundPool
        AudioAttributes audioAttrib = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        SoundPool.Builder builder= new SoundPool.Builder();
        // At most six streams play together; each tap uses two of them, one for the syllable and
        // one for the drum.
        builder.setAudioAttributes(audioAttrib).setMaxStreams(6);
        // Create the Sound Pool using the builder
        soundPool = builder.build();
        // Mark sounds as ready once all six have loaded
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Runs once per finished load; with six loads below, the sixth callback opens the
                // gate.
                soundCount++;
                if (soundCount >= 6) {
                    soundsLoaded = true;
                }
            }
        });
        // Load sounds into the sound pool.
        soundA = soundPool.load(this, R.raw.asqqamp, 1);
        soundE = soundPool.load(this, R.raw.esqqamp, 1);
        soundI = soundPool.load(this, R.raw.isqqamp, 1);
        soundO = soundPool.load(this, R.raw.osqqamp, 1);
        soundU = soundPool.load(this, R.raw.usqqamp, 1);
        soundBombo = soundPool.load(this, R.raw.bombo, 1);
    }

    public void onSilabaClick(View view) {
        // The lower-case and upper-case views at the same position map to the same sample; taps
        // before all samples have loaded, or on any other view, play nothing.
        try {
            if (soundsLoaded && view != null) {
                switch (view.getId()) {
                    case R.id.tva:
                    case R.id.tvA:
                        // Arguments: left and right volume 1, priority 0, no loop, normal rate.
                        soundPool.play(soundA, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tve:
                    case R.id.tvE:
                        soundPool.play(soundE, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tvi:
                    case R.id.tvI:
                        soundPool.play(soundI, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tvo:
                    case R.id.tvO:
                        soundPool.play(soundO, 1, 1, 0, 0, 1);
                        break;
                    case R.id.tvu:
                    case R.id.tvU:
                        soundPool.play(soundU, 1, 1, 0, 0, 1);
                        break;
                    default:
                        // An unmatched id returns here, so the drum below is skipped too.
                        return;
                }
                // The drum follows every matched syllable at volume 0.3 on both channels.
                soundPool.play(soundBombo, 0.3f, 0.3f, 0, 0, 1);
            }
        } catch (NullPointerException npe) {
            // Exception avoided
        }
    }

    public void onbtnHelpClick (View view) {
        CharSequence text = "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.";
        int duration = Toast.LENGTH_LONG;
        // Fixed help text, shown as a long toast; nothing else changes.
        Toast toast = Toast.makeText(this, text, duration);
        toast.show();
    } // onbtnHelpClick ()
    
    public void onbtnJuegoClick(View view) {
        // Starts the game screen and finishes this one, removing it from the back stack; the other
        // two navigation handlers follow the same pattern.
        Intent intent = new Intent(this, NavesAs.class);
        startActivity(intent);
        finish();
    } // onbtnJuegoClick()
    
    public void onbtnLeerClick(View view) {
        // Goes on to the reading screen for this lesson.
        Intent intent = new Intent(this, leerAs.class);
        startActivity(intent);
        finish();
    }
    
    public void onbtnVolverClick(View view) {
        // Returns to the level menu.
        Intent intent = new Intent(this, Nivel3Activity.class);
        startActivity(intent);
        finish();
    } // onbtnVolverClick()

} // class AsEntradaActivity
