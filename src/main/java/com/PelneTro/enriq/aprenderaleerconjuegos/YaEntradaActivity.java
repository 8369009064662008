/*
 * Builds an entry screen with ten tappable syllable views, five sample words with one coloured
 * slice each, and four buttons. onCreate finds the views, sets the coloured words and applies
 * fonts. onResume hides the system bars and loads six clips into a fresh SoundPool, and onPause
 * releases that pool. A load counter must reach six before onSilabaClick plays anything, and each
 * tap then plays the vowel's clip with a softer clip under it. Four click handlers leave for other
 * screens and finish this one, and one shows a help Toast.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

public class YaEntradaActivity extends AppCompatActivity {
    String payasoWord;
    String yemaWord;
    String papayitaWord;
    String yoyoWord;
    String desayunoWord;

    /**
     * Builders holding the sample words plus their colour span, shown by the five word views.
     */
    SpannableStringBuilder payasoText;
    SpannableStringBuilder yemaText;
    SpannableStringBuilder papayitaText;
    SpannableStringBuilder yoyoText;
    SpannableStringBuilder desayunoText;
    TextView lowerASyllable;
    TextView lowerESyllable;
    TextView lowerISyllable;
    TextView lowerOSyllable;
    TextView lowerUSyllable;
    TextView upperASyllable;
    TextView upperESyllable;
    TextView upperISyllable;
    TextView upperOSyllable;
    TextView upperUSyllable;
    TextView wordViewA;
    TextView wordViewE;
    TextView wordViewI;
    TextView wordViewO;
    TextView wordViewU;
    Button gameButton;
    Button readButton;
    /**
     * The third button, found by btnySolayalFinal, leads to Ysola through onbtnySolayalFinalClick
     * and gets its font in setupViews.
     */
    Button finalButton;

    /**
     * Both fields are tied to the pool built in the latest onResume. The listener increments
     * loadedCount, soundsLoaded becomes true at six, and the flag gates every tap.
     */
    int loadedCount;
    boolean soundsLoaded;
    /**
     * Lives from onResume to onPause and is null afterwards.
     */
    private SoundPool soundPool;
    /**
     * IDs are issued by the current pool, so they are reloaded on every resume and are stale after
     * release.
     */
    private int soundU;
    private int soundO;
    private int soundI;
    private int soundE;
    private int soundA;
    private int bombSound;
    /**
     * Needed by hideSystemUi on versions below API 30 and set in onCreate before onResume can run.
     */
    private ViewGroup rootLayout;

    /**
     * Depends on the view fields assigned in onCreate, so it is the last call there. It also
     * styles finalButton alongside the other two buttons.
     */
    private void setupViews() {
        FontManager.applyTextViewFont(this, lowerASyllable);
        FontManager.applyTextViewFont(this, lowerESyllable);
        FontManager.applyTextViewFont(this, lowerISyllable);
        FontManager.applyTextViewFont(this, lowerOSyllable);
        FontManager.applyTextViewFont(this, lowerUSyllable);
        FontManager.applyTextViewFont(this, upperASyllable);
        FontManager.applyTextViewFont(this, upperESyllable);
        FontManager.applyTextViewFont(this, upperISyllable);
        FontManager.applyTextViewFont(this, upperOSyllable);
        FontManager.applyTextViewFont(this, upperUSyllable);
        FontManager.applyTextViewFont(this, wordViewA);
        FontManager.applyTextViewFont(this, wordViewE);
        FontManager.applyTextViewFont(this, wordViewI);
        FontManager.applyTextViewFont(this, wordViewO);
        FontManager.applyTextViewFont(this, wordViewU);
        FontManager.applyButtonFont(this, gameButton);
        FontManager.applyButtonFont(this, readButton);
        FontManager.applyButtonFont(this, finalButton);
        // With FontManager.allCapsFlag set, the uppercase row uses INVISIBLE rather than GONE, so
        // it keeps its space and the layout does not move.
        if (FontManager.allCapsFlag) {
            try {
                upperASyllable.setVisibility(View.INVISIBLE);
                upperESyllable.setVisibility(View.INVISIBLE);
                upperISyllable.setVisibility(View.INVISIBLE);
                upperOSyllable.setVisibility(View.INVISIBLE);
                upperUSyllable.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                // views may not exist
            }
        }
    }

    /**
     * Runs on each onResume because leaving and returning to the screen can bring the bars back.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            // Below API 30, view flags hide both bars. The layout flags stop content from
            // shifting, and IMMERSIVE_STICKY shows the bars only briefly after a swipe.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // On API 30 and later, content draws under the bar area, and the controller hides the
            // status and navigation bars until a swipe shows them transiently.
            getWindow().setDecorFitsSystemWindows(false);
            android.view.WindowInsetsController wic = getWindow().getInsetsController();
            // When no controller is returned, the bars stay and only the action bar is hidden.
            if (wic != null) {
                wic.hide(android.view.WindowInsets.Type.statusBars() | android.view.WindowInsets.Type.navigationBars());
                wic.setSystemBarsBehavior(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ya_entrada);
        rootLayout = (ViewGroup)findViewById(R.id.activity_ya_entrada);
        soundsLoaded = false;
        loadedCount = 0;

        lowerASyllable = (TextView)findViewById(R.id.tva);
        lowerESyllable = (TextView)findViewById(R.id.tve);
        lowerISyllable = (TextView)findViewById(R.id.tvi);
        lowerOSyllable = (TextView)findViewById(R.id.tvo);
        lowerUSyllable = (TextView)findViewById(R.id.tvu);
        upperASyllable = (TextView)findViewById(R.id.tvA);
        upperESyllable = (TextView)findViewById(R.id.tvE);
        upperISyllable = (TextView)findViewById(R.id.tvI);
        upperOSyllable = (TextView)findViewById(R.id.tvO);
        upperUSyllable = (TextView)findViewById(R.id.tvU);
        wordViewA = (TextView)findViewById(R.id.tvA2);
        wordViewE = (TextView)findViewById(R.id.tvE2);
        wordViewI = (TextView)findViewById(R.id.tvI2);
        wordViewO = (TextView)findViewById(R.id.tvO2);
        wordViewU = (TextView)findViewById(R.id.tvU2);

        TextView titleTextView = (TextView)findViewById(R.id.tvTitulo);

        gameButton = (Button)findViewById(R.id.btnJuego);
        readButton = (Button)findViewById(R.id.btnLeer);
        finalButton = (Button)findViewById(R.id.btnySolayalFinal);

        payasoWord = "payaso";
        yemaWord = "yema";
        papayitaWord = "papayita";
        yoyoWord = "yoyó";
        desayunoWord = "desayuno";

        payasoText = new SpannableStringBuilder(payasoWord);
        yemaText = new SpannableStringBuilder(yemaWord);
        papayitaText = new SpannableStringBuilder(papayitaWord);
        yoyoText = new SpannableStringBuilder(yoyoWord);
        desayunoText = new SpannableStringBuilder(desayunoWord);

        // All five builders share this one span, which carries only the highlight colour.
        int firstSyllableColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        ForegroundColorSpan span = new ForegroundColorSpan(firstSyllableColor);

        // Offsets are char indexes with an exclusive end. With SPAN_EXCLUSIVE_EXCLUSIVE, text
        // inserted at either edge stays uncoloured.
        // Example: in "payaso", 2..4 colours "ya". Changing a word means recounting its offsets,
        // and an end past its length throws IndexOutOfBoundsException.
        payasoText.setSpan(span, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // yema colours its first two chars, "ye".
        yemaText.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // papayita and desayuno both use 4..6, colouring "yi" and "yu".
        papayitaText.setSpan(span, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // yoyó has four chars, so 0..4 colours the whole word. Its end equals the length, the
        // largest value setSpan accepts.
        yoyoText.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desayunoText.setSpan(span, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordViewA.setText(payasoText);
        wordViewE.setText(yemaText);
        wordViewI.setText(papayitaText);
        wordViewO.setText(yoyoText);
        wordViewU.setText(desayunoText);

        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing drops every loaded clip. Nulling the field makes a later tap throw inside
        // onSilabaClick, which catches it, instead of playing on a dead pool.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counting restarts for the new pool, so taps stay silent until its six clips report in.
        soundsLoaded = false;
        loadedCount = 0;
        hideSystemUi();

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // One tap starts two streams, so the cap of six allows about three overlapping taps.
        soundPool = new SoundPool.Builder().setMaxStreams(6)
                .setAudioAttributes(audioAttributes)
                .build();
        // Registered before the loads so every completion is seen. Any status counts, and 6 must
        // equal the number of load calls below.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedCount++;
                if (loadedCount >= 6) {
                    soundsLoaded = true;
                }
            }
        });
        // load returns an ID immediately, and completion arrives later through the listener.
        soundA = soundPool.load(this, R.raw.yaqqamp, 1);
        soundE = soundPool.load(this, R.raw.yeqqamp, 1);
        soundI = soundPool.load(this, R.raw.yiqqamp, 1);
        soundO = soundPool.load(this, R.raw.yoqqamp, 1);
        soundU = soundPool.load(this, R.raw.yuqqamp, 1);
        bombSound = soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * Both cases of a vowel play the same clip, for example tvO and tvo both play soundO. The
     * syllable plays at volume 1 and the second clip at 0.3, with priority 0, no loop and normal
     * rate.
     */
    public void onSilabaClick(View view) {
        try {
            // Taps before the sixth load completes, or with a null view, are ignored.
            if (soundsLoaded && view != null) {
                switch (view.getId()) {
                    case (R.id.tvA):
                        soundPool.play(soundA, 1f, 1f, 0, 0, 1f);
                        soundPool.play(bombSound, 0.3f, 0.3f, 0, 0, 1f);
                        return;
                    case (R.id.tvE):
                        soundPool.play(soundE, 1f, 1f, 0, 0, 1f);
                        soundPool.play(bombSound, 0.3f, 0.3f, 0, 0, 1f);
                        return;
                    case (R.id.tvI):
                        soundPool.play(soundI, 1f, 1f, 0, 0, 1f);
                        soundPool.play(bombSound, 0.3f, 0.3f, 0, 0, 1f);
                        return;
                    case (R.id.tvO):
                        soundPool.play(soundO, 1f, 1f, 0, 0, 1f);
                        soundPool.play(bombSound, 0.3f, 0.3f, 0, 0, 1f);
                        return;
                    case (R.id.tvU):
                        soundPool.play(soundU, 1f, 1f, 0, 0, 1f);
                        soundPool.play(bombSound, 0.3f, 0.3f, 0, 0, 1f);
                        return;
                    case (R.id.tva):
                        soundPool.play(soundA, 1f, 1f, 0, 0, 1f);
                        soundPool.play(bombSound, 0.3f, 0.3f, 0, 0, 1f);
                        return;
                    case (R.id.tve):
                        soundPool.play(soundE, 1f, 1f, 0, 0, 1f);
                        soundPool.play(bombSound, 0.3f, 0.3f, 0, 0, 1f);
                        return;
                    case (R.id.tvi):
                        soundPool.play(soundI, 1f, 1f, 0, 0, 1f);
                        soundPool.play(bombSound, 0.3f, 0.3f, 0, 0, 1f);
                        return;
                    case (R.id.tvo):
                        soundPool.play(soundO, 1f, 1f, 0, 0, 1f);
                        soundPool.play(bombSound, 0.3f, 0.3f, 0, 0, 1f);
                        return;
                    case (R.id.tvu):
                        soundPool.play(soundU, 1f, 1f, 0, 0, 1f);
                        soundPool.play(bombSound, 0.3f, 0.3f, 0, 0, 1f);
                        return;
                    // Views with other ids fall through here silently.
                    default:
                        return;
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Each navigation handler starts its target and finishes this screen, so Back does not return
     * here. onPause then releases the pool.
     */
    public void onbtnJuegoClick(View view) {
        startActivity(new Intent(this, MonstruoYa.class));
        finish();
    }

    public void onbtnLeerClick(View view) {
        startActivity(new Intent(this, leerYa.class));
        finish();
    }

    /**
     * Opens Ysola, the screen the help Toast points to through the button it names.
     */
    public void onbtnySolayalFinalClick(View view) {
        startActivity(new Intent(this, Ysola.class));
        finish();
    }

    /**
     * The long Toast tells the user to tap the syllables, visit two extra panels through that
     * button, then play the game and finally read.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. En este caso hay que ir a 2 paneles nuevos pulsando el botón 'Y sola y al final'. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * Goes to Nivel2Activity by starting it anew rather than popping the back stack.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, Nivel2Activity.class));
        finish();
    }
}
