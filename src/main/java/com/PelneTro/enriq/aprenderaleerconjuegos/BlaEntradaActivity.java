/*
 * Shows a page of ten vowel views and ten sample words, and plays a recorded syllable over a quiet
 * drum when a vowel view is tapped. onCreate binds the views, tints three letters of each word and
 * applies fonts once. onResume enters immersive mode and builds a fresh SoundPool, queues eleven
 * samples and counts load callbacks until soundsReady turns on. onPause releases that pool.
 * onSilabaClick plays only after loading finishes, and the remaining handlers show a help toast or
 * switch to another activity and finish this one.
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

public class BlaEntradaActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate, which always runs before onResume, so enterImmersiveMode can use it on
     * older API levels without a null check.
     */
    private ViewGroup rootLayout;
    /**
     * Exists only between onResume and onPause; onPause releases it and sets it to null, and the
     * next onResume builds a new one.
     */
    private SoundPool soundPool;
    /**
     * Gate read by onSilabaClick. It is reset to false on every resume and turned on by the load
     * listener, so taps during loading are ignored.
     */
    boolean soundsReady;
    /**
     * Counts load callbacks for the current pool only. It is reset whenever a new pool is built so
     * callbacks from an earlier pool do not add up.
     */
    int loadedSoundCount;
    /**
     * Passes all twenty text views and both buttons to FontManager. It must run after every
     * findViewById in onCreate, or these fields would still be null.
     */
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
    FontManager.applyTextViewFont(this, syllableA2View);
    FontManager.applyTextViewFont(this, syllableE2View);
    FontManager.applyTextViewFont(this, syllableI2View);
    FontManager.applyTextViewFont(this, syllableO2View);
    FontManager.applyTextViewFont(this, syllableU2View);
    FontManager.applyTextViewFont(this, syllableA3View);
    FontManager.applyTextViewFont(this, syllableE3View);
    FontManager.applyTextViewFont(this, syllableI3View);
    FontManager.applyTextViewFont(this, syllableO3View);
    FontManager.applyTextViewFont(this, syllableU3View);
    FontManager.applyButtonFont(this, gameButton);
    FontManager.applyButtonFont(this, readButton);
}

/**
 * Runs on every resume so the system bars are hidden each time the activity comes back to the
 * front. Below API 30 it uses view flags, otherwise the WindowInsetsController.
 */
private void enterImmersiveMode() {
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The LAYOUT flags keep the content size fixed while bars come and go, and
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
        rootLayout.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    } else {
        // Lets content draw behind the bars. The transient-by-swipe behaviour below matches the
        // sticky flag used on older versions.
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

	// Ids sonidos
	private int blaSoundId;
	private int bleSoundId;
	private int bliSoundId;
	private int bloSoundId;
	private int bluSoundId;

	private int braSoundId;
	private int breSoundId;
	private int briSoundId;
	private int broSoundId;
	private int bruSoundId;
    /**
     * Played at 0.3 volume together with every syllable. Like the other ids, it is valid only for
     * the pool that returned it, so all ids are reloaded on each resume.
     */
    private int bombSoundId;

	// variables texto sonido
	// pagina inicial
	TextView upperAView, upperEView, upperIView, upperOView, upperUView;
	/**
	 * Tapping these lower-case views plays the bl sound ids, while the upper-case views above play
	 * the br ids.
	 */
	TextView lowerAView, lowerEView, lowerIView, lowerOView, lowerUView;

	// palabras destacadas
	TextView syllableA2View, syllableE2View, syllableI2View, syllableO2View, syllableU2View;
	TextView syllableA3View, syllableE3View, syllableI3View, syllableO3View, syllableU3View;

	// string palabra, spannablestring
	String tablaWord, cableWord, bibliaWord, bloquesWord, blusaWord, brazoWord, hombreWord,
			abrigoWord, bromaWord, brujaWord;
	/**
	 * Each builder holds its word together with the colour span set in onCreate, which setText
	 * later keeps.
	 */
	SpannableStringBuilder tablaText, cableText, bibliaText, bloquesText, blusaText, brazoText,
			hombreText, abrigoText, bromaText, brujaText;


	// Botones otras actividades
	Button gameButton, readButton;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bla_entrada);
    rootLayout = (ViewGroup) findViewById(R.id.activity_bla_entrada);
    // Set before onResume replaces them, so the fields start from a known state on first creation.
    soundsReady = false;
    loadedSoundCount = 0;

    // silabas

	syllableA2View = findViewById(R.id.tvA2);
	syllableE2View = findViewById(R.id.tvE2);
	syllableI2View = findViewById(R.id.tvI2);
	syllableO2View = findViewById(R.id.tvO2);
	syllableU2View = findViewById(R.id.tvU2);
	syllableA3View = findViewById(R.id.tvA3);
	syllableE3View = findViewById(R.id.tvE3);
	syllableI3View = findViewById(R.id.tvI3);
	syllableO3View = findViewById(R.id.tvO3);
	syllableU3View = findViewById(R.id.tvU3);
	upperAView = findViewById(R.id.tvA);
	upperEView = findViewById(R.id.tvE);
	upperIView = findViewById(R.id.tvI);
	upperOView = findViewById(R.id.tvO);
	upperUView = findViewById(R.id.tvU);
	lowerAView = findViewById(R.id.tva);
	lowerEView = findViewById(R.id.tve);
	lowerIView = findViewById(R.id.tvi);
	lowerOView = findViewById(R.id.tvo);
	lowerUView = findViewById(R.id.tvu);

	// Botones paso a otra actividad
	gameButton = findViewById(R.id.btnJuego);
	readButton = findViewById(R.id.btnLeer);

	// palabras destacadas
	tablaWord = "tabla";
	cableWord = "cable";
	bibliaWord = "Biblia";
	bloquesWord = "bloques";
	blusaWord = "blusa";
	brazoWord = "brazo";
	hombreWord = "hombre";
	abrigoWord = "abrigo";
	bromaWord = "broma";
	brujaWord = "bruja";

	tablaText = new SpannableStringBuilder(tablaWord);
	cableText = new SpannableStringBuilder(cableWord);
	bibliaText = new SpannableStringBuilder(bibliaWord);
	bloquesText = new SpannableStringBuilder(bloquesWord);
	blusaText = new SpannableStringBuilder(blusaWord);
	brazoText = new SpannableStringBuilder(brazoWord);
	hombreText = new SpannableStringBuilder(hombreWord);
	abrigoText = new SpannableStringBuilder(abrigoWord);
	bromaText = new SpannableStringBuilder(bromaWord);
	brujaText = new SpannableStringBuilder(brujaWord);

	// color letras destacadas
	int colorPalabrasResaltadas = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
	// One span object is passed to all ten setSpan calls below, so every word is tinted with the
	// same resource colour.
	ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(colorPalabrasResaltadas);

	// Span ends are exclusive. Here 2 to 5 colours "bla" in "tabla"; below, 3 to 6 colours "bre"
	// in "hombre" and 1 to 4 colours "bri" in "abrigo".
	tablaText.setSpan(foregroundSpan, 2, 5,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	cableText.setSpan(foregroundSpan, 2, 5,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	bibliaText.setSpan(foregroundSpan, 2, 5,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	bloquesText.setSpan(foregroundSpan, 0, 3,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	blusaText.setSpan(foregroundSpan, 0, 3,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	brazoText.setSpan(foregroundSpan, 0, 3,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	hombreText.setSpan(foregroundSpan, 3, 6,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	abrigoText.setSpan(foregroundSpan, 1, 4,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	bromaText.setSpan(foregroundSpan, 0, 3,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	brujaText.setSpan(foregroundSpan, 0, 3,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

	// ponerlo en nuestro TextView:
	syllableA2View.setText(tablaText);
	syllableE2View.setText(cableText);
	syllableI2View.setText(bibliaText);
	syllableO2View.setText(bloquesText);
	syllableU2View.setText(blusaText);
	syllableA3View.setText(brazoText);
	syllableE3View.setText(hombreText);
	syllableI3View.setText(abrigoText);
	syllableO3View.setText(bromaText);
	syllableU3View.setText(brujaText);

	applyFonts();
}

    // audio destacado
    @Override
    protected void onPause() {
        super.onPause();
        // Frees the loaded samples. Nulling the field leaves no handle to a pool that has already
        // been released.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the new pool starts loading, so a tap cannot pass the gate using the
        // finished state of the released pool.
        soundsReady = false;
        loadedSoundCount = 0;
        enterImmersiveMode();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Eleven streams leave room for several syllable and drum pairs to overlap when taps come
        // quickly.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(11)
                .setAudioAttributes(audioAttributes)
                .build();

        // sounds are playable once all eleven samples have finished loading
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedSoundCount++;
                // Counts every completion whatever its status. Eleven samples are queued below, so
                // the flag turns on after the last finishes.
                if (loadedSoundCount >= 11) {
                    soundsReady = true;
                }
            }
        });

		// load returns an id at once and decodes in the background, calling the listener when it
		// finishes. The eleven calls here must match the 11 tested in the listener, so adding a
		// sample means raising both.
		blaSoundId = soundPool.load(this, R.raw.blaqqamp, 1);
		bleSoundId = soundPool.load(this, R.raw.bleqqamp, 1);
		bliSoundId = soundPool.load(this, R.raw.bliqqamp, 1);
		bloSoundId = soundPool.load(this, R.raw.bloqqamp, 1);
		bluSoundId = soundPool.load(this, R.raw.bluqqamp, 1);

		bombSoundId = soundPool.load(this,R.raw.bombo, 1);

		braSoundId = soundPool.load(this, R.raw.braqqamp, 1);
		breSoundId = soundPool.load(this, R.raw.breqqamp, 1);
		briSoundId = soundPool.load(this, R.raw.briqqamp, 1);
		broSoundId = soundPool.load(this, R.raw.broqqamp, 1);
		bruSoundId = soundPool.load(this, R.raw.bruqqamp, 1);

    }

    /**
     * Takes the tapped view and plays its syllable at full volume on both channels, then the drum
     * at 0.3, each with priority 0, no loop and rate 1. Nothing plays before every sample has
     * loaded, for a null view, or for an id that has no case.
     */
    public void onSilabaClick(View v) {
		try {
			if (!soundsReady || v == null) {
				return;
			}
			// Upper-case ids map to the br ids and lower-case ids to the bl ids, for example tvA
			// plays braSoundId and tva plays blaSoundId.
			switch (v.getId()) {
				case R.id.tvA:
					soundPool.play(braSoundId, 1, 1, 0, 0, 1);
					soundPool.play(bombSoundId, 0.3f,0.3f,0,0,1);
					break;
				case R.id.tvE:
					soundPool.play(breSoundId, 1, 1, 0, 0, 1);
					soundPool.play(bombSoundId, 0.3f,0.3f,0,0,1);
					break;
				case R.id.tvI:
					soundPool.play(briSoundId, 1, 1, 0, 0, 1);
					soundPool.play(bombSoundId, 0.3f,0.3f,0,0,1);
					break;
				case R.id.tvO:
					soundPool.play(broSoundId, 1, 1, 0, 0, 1);
					soundPool.play(bombSoundId, 0.3f,0.3f,0,0,1);
					break;
				case R.id.tvU:
					soundPool.play(bruSoundId, 1, 1, 0, 0, 1);
					soundPool.play(bombSoundId, 0.3f,0.3f,0,0,1);
					break;
				case R.id.tva:
					soundPool.play(blaSoundId, 1, 1, 0, 0, 1);
					soundPool.play(bombSoundId,0.3f,0.3f,0,0,1);
					break;
				case R.id.tve:
					soundPool.play(bleSoundId, 1, 1, 0, 0, 1);
					soundPool.play(bombSoundId, 0.3f,0.3f,0,0,1);
					break;
				case R.id.tvi:
					soundPool.play(bliSoundId, 1, 1, 0, 0, 1);
					soundPool.play(bombSoundId, 0.3f,0.3f,0,0,1);
					break;
				case R.id.tvo:
					soundPool.play(bloSoundId, 1, 1, 0, 0, 1);
					soundPool.play(bombSoundId, 0.3f,0.3f,0,0,1);
					break;
				case R.id.tvu:
					soundPool.play(bluSoundId, 1, 1, 0, 0, 1);
					soundPool.play(bombSoundId, 0.3f,0.3f,0,0,1);
					break;

			}
		} catch (NullPointerException ignored) {
		}

    }

	/**
	 * Shows a long toast that tells the user to tap the syllables, then go to the game and finally
	 * to reading.
	 */
	public void onbtnHelpClick(View v) {
		Toast toast = Toast.makeText(BlaEntradaActivity.this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG);
		toast.show();
	}
	

    // Botones cambio actividad

    public void onbtnJuegoClick(View view) {
        // Every navigation handler starts its target and then finishes this activity, so Back from
        // the target does not return to this page.
        Intent appInfo = new Intent(BlaEntradaActivity.this, AvionBla.class);
        startActivity(appInfo);
        finish();
    }

    public void onbtnLeerClick(View view) {
        Intent appInfo = new Intent(BlaEntradaActivity.this, leerBla.class);
        startActivity(appInfo);
        finish();
    }

    /**
     * Goes to Nivel5Activity instead of relying on Back, because finish() removes this page from
     * the stack.
     */
    public void onbtnVolverClick(View view) {
        Intent appInfo = new Intent(BlaEntradaActivity.this, Nivel5Activity.class);
        startActivity(appInfo);
        finish();
    }


}
