/*
 * Runs a drum game for the phrase "Pélame la patata". Each call to the click handler
 * onBateriaClick plays the highlighted syllable with a drum sound, then highlights the next
 * syllable and shows its matching syllable view. onResume builds a SoundPool, loads ten sounds and
 * counts their load callbacks to set soundsLoaded, then restarts the sequence through setupPhrase.
 * onPause releases the pool. Typeface and capitals come from the static FontManager state, which
 * must already be configured when this screen resumes.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

public class bateriaPa extends AppCompatActivity {
    /**
     * Root layout, used only to apply the system UI flags below Android R.
     */
    private ViewGroup rootView;

    private SoundPool soundPool;
    /**
     * Stays false until all ten load callbacks arrive. Clicks still move the highlight, but play
     * sounds only when this is true.
     */
    boolean soundsLoaded;
    /**
     * Counts completed loads for the current pool. Reset on every resume because each new pool
     * starts empty.
     */
    int loadCount;
    private int peSoundId;
    private int laSoundId;
    private int meSoundId;
    private int paSoundId;
    private int taSoundId;
    private int bomboSoundId;
    private int drumPequenoSoundId;
    private int plateGrandeSoundId;
    private int drumGrandeSoundId;
    private int plateDobleSoundId;

    TextView phraseView;
    /**
     * One view per distinct syllable. The click sequence shows view 2 for both highlighted "la"
     * and view 5 for both "ta".
     */
    TextView syllableView1;
    TextView syllableView2;
    TextView syllableView3;
    TextView syllableView4;
    TextView syllableView5;

    String currentText;
    /**
     * Seven copies of the phrase, each with one syllable colored. The clicks cycle through them in
     * order.
     */
    SpannableStringBuilder syllable1Text;
    SpannableStringBuilder syllable2Text;
    SpannableStringBuilder syllable3Text;
    SpannableStringBuilder syllable4Text;
    SpannableStringBuilder syllable5Text;
    SpannableStringBuilder syllable6Text;
    SpannableStringBuilder syllable7Text;

    /**
     * Position in the seven-step cycle. It is incremented before the switch, so the first click is
     * case 1, and case 7 sets it back to 0.
     */
    int clickCount;

    /**
     * Applies the stored typeface and caps setting to all six text views. When capitals are on,
     * phraseView's own all-caps is switched off and currentText becomes the uppercase phrase, so
     * the capitals come from the text itself and the spannable copies built afterwards use it. The
     * uppercase string keeps the same 16 characters, so the span offsets still match.
     */
    private void applyFont() {
        FontManager.applyTextViewFont(this,syllableView1);
        FontManager.applyTextViewFont(this,syllableView2);
        FontManager.applyTextViewFont(this,syllableView3);
        FontManager.applyTextViewFont(this,syllableView4);
        FontManager.applyTextViewFont(this,syllableView5);
        FontManager.applyTextViewFont(this,phraseView);
        if(FontManager.allCapsFlag) {
            phraseView.setAllCaps(false);
            currentText = "P\u00c9LAME LA PATATA";
            phraseView.setText(currentText);
        }
    }


    /**
     * Resets the display to the start of the cycle by building seven colored copies of currentText
     * and showing the first one.
     */
    private void setupPhrase() {
        // Create a new SpannableStringBuilder from your text string
        // and specify the spannable.
        currentText = "P\u00e9lame la patata";
        // Must run before the builders are created, because it may replace currentText with its
        // uppercase form.
        applyFont();
        syllable1Text = new SpannableStringBuilder(currentText);
        syllable2Text = new SpannableStringBuilder(currentText);
        syllable3Text = new SpannableStringBuilder(currentText);
        syllable4Text = new SpannableStringBuilder(currentText);
        syllable5Text = new SpannableStringBuilder(currentText);
        syllable6Text = new SpannableStringBuilder(currentText);
        syllable7Text = new SpannableStringBuilder(currentText);

        // Apply the spans to the desired characters in the text.
        int color = ContextCompat.getColor(this, R.color.colorLetrasDestacada);

        final ForegroundColorSpan colorSpan;
        // The same span object is attached to each of the seven separate builders.
        colorSpan = new ForegroundColorSpan(color);
        // Offsets are start-inclusive, end-exclusive in the 16-character phrase: 0-2 "Pé", 2-4
        // "la", 4-6 "me", 7-9 "la", 10-12 "pa", 12-14 "ta", 14-16 "ta". Indices 6 and 9 are the
        // spaces.
        syllable1Text.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable2Text.setSpan(colorSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable3Text.setSpan(colorSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable4Text.setSpan(colorSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable5Text.setSpan(colorSpan, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable6Text.setSpan(colorSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllable7Text.setSpan(colorSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set the SpannableStringBuilder on the TextView.
        phraseView.setText(syllable1Text);
        syllableView1.setVisibility(View.VISIBLE);
        syllableView2.setVisibility(View.INVISIBLE);
        syllableView3.setVisibility(View.INVISIBLE);
        syllableView4.setVisibility(View.INVISIBLE);
        syllableView5.setVisibility(View.INVISIBLE);
    }
    /*
     * Hides System UI
     *
     * */
    private void hideSystemUi() {
        // Below API 30 the legacy flag bits on rootView hide the status and navigation bars, and
        // the sticky immersive flag lets a swipe show them briefly. From API 30 on, the window's
        // insets controller does the same with transient bars on swipe.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.R) {
            if(getSupportActionBar() != null)   getSupportActionBar().hide();
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        }
        else {
            // Lets the content extend into the area the hidden bars occupied.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null)   getSupportActionBar().hide();
        }
    }

    /**
     * Advances one step per call. Each case plays the syllable highlighted before the click plus a
     * drum sound, then shows the next colored copy. For example, click 1 plays "pe" with bombo and
     * highlights "la" with view 2. Click 3 plays "me" and highlights the second "la", again with
     * view 2. Click 7 plays "ta", returns to "Pé" and resets the count. A null view leaves the
     * display unchanged, although clickCount has already advanced.
     */
    public void onBateriaClick(View view) {
        clickCount++;
        switch (clickCount) {
            case 1:
                if (view != null) {
                    if(soundsLoaded) {
                        // If soundPool is null, as after onPause, the NullPointerException is
                        // caught, so only the sound is skipped and the highlight still moves.
                        try
                        {
                            if (view != null){
                                // Left and right volume 1, priority 0, no loop, normal rate. Two
                                // streams per click fit well within the pool's ten.
                                soundPool.play(peSoundId, 1, 1, 0, 0, 1);
                                soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                            }
                        } catch (NullPointerException eNull)
                        {
                            ;
                        }
                    }
                    phraseView.setText(syllable2Text);
                    syllableView1.setVisibility(View.INVISIBLE);
                    syllableView2.setVisibility(View.VISIBLE);
                    syllableView3.setVisibility(View.INVISIBLE);
                    syllableView4.setVisibility(View.INVISIBLE);
                    syllableView5.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (view != null){
                    if(soundsLoaded) {
                        try
                        {
                            if (view != null){
                                soundPool.play(laSoundId, 1, 1, 0, 0, 1);
                                soundPool.play(plateDobleSoundId, 1, 1, 0, 0, 1);
                            }
                        } catch (NullPointerException eNull)
                        {
                            ;
                        }
                    }
                    phraseView.setText(syllable3Text);
                    syllableView1.setVisibility(View.INVISIBLE);
                    syllableView2.setVisibility(View.INVISIBLE);
                    syllableView3.setVisibility(View.VISIBLE);
                    syllableView4.setVisibility(View.INVISIBLE);
                    syllableView5.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                if (view != null){
                    if(soundsLoaded) {
                        try
                        {
                            if (view != null){
                                soundPool.play(meSoundId, 1, 1, 0, 0, 1);
                                soundPool.play(drumGrandeSoundId, 1, 1, 0, 0, 1);
                            }
                        } catch (NullPointerException eNull)
                        {
                            ;
                        }
                    }
                    phraseView.setText(syllable4Text);
                    syllableView1.setVisibility(View.INVISIBLE);
                    // The second "la" reuses view 2, the same view as the first.
                    syllableView2.setVisibility(View.VISIBLE);
                    syllableView3.setVisibility(View.INVISIBLE);
                    syllableView4.setVisibility(View.INVISIBLE);
                    syllableView5.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                if (view != null){
                    if(soundsLoaded) {
                        try
                        {
                            if (view != null){
                                soundPool.play(laSoundId, 1, 1, 0, 0, 1);
                                soundPool.play(plateDobleSoundId, 1, 1, 0, 0, 1);
                            }
                        } catch (NullPointerException eNull)
                        {
                            ;
                        }
                    }
                    phraseView.setText(syllable5Text);
                    syllableView1.setVisibility(View.INVISIBLE);
                    syllableView2.setVisibility(View.INVISIBLE);
                    syllableView3.setVisibility(View.INVISIBLE);
                    syllableView4.setVisibility(View.VISIBLE);
                    syllableView5.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                if (view != null){
                    if(soundsLoaded) {
                        try
                        {
                            if (view != null){
                                soundPool.play(paSoundId, 1, 1, 0, 0, 1);
                                soundPool.play(drumPequenoSoundId, 1, 1, 0, 0, 1);
                            }
                        } catch (NullPointerException eNull)
                        {
                            ;
                        }
                    }
                    phraseView.setText(syllable6Text);
                    syllableView1.setVisibility(View.INVISIBLE);
                    syllableView2.setVisibility(View.INVISIBLE);
                    syllableView3.setVisibility(View.INVISIBLE);
                    syllableView4.setVisibility(View.INVISIBLE);
                    syllableView5.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                if (view != null){
                    if(soundsLoaded) {
                        try
                        {
                            if (view != null){
                                soundPool.play(taSoundId, 1, 1, 0, 0, 1);
                                soundPool.play(plateGrandeSoundId, 1, 1, 0, 0, 1);
                            }
                        } catch (NullPointerException eNull)
                        {
                            ;
                        }
                    }
                    phraseView.setText(syllable7Text);
                    syllableView1.setVisibility(View.INVISIBLE);
                    syllableView2.setVisibility(View.INVISIBLE);
                    syllableView3.setVisibility(View.INVISIBLE);
                    syllableView4.setVisibility(View.INVISIBLE);
                    // The last two syllables are both "ta", so view 5 stays visible.
                    syllableView5.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                if (view != null){
                    if(soundsLoaded) {
                        try
                        {
                            if (view != null){
                                soundPool.play(taSoundId, 1, 1, 0, 0, 1);
                                soundPool.play(plateGrandeSoundId, 1, 1, 0, 0, 1);
                            }
                        } catch (NullPointerException eNull)
                        {
                            ;
                        }
                    }
                    phraseView.setText(syllable1Text);
                    syllableView1.setVisibility(View.VISIBLE);
                    syllableView2.setVisibility(View.INVISIBLE);
                    syllableView3.setVisibility(View.INVISIBLE);
                    syllableView4.setVisibility(View.INVISIBLE);
                    syllableView5.setVisibility(View.INVISIBLE);
                    // Restarts the cycle, so the next click is case 1 again.
                    clickCount = 0;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bateria_pa);
        rootView = (ViewGroup) findViewById(R.id.bateriaPa);
        // Reset here as well as in onResume, which is where the pool is actually built.
        soundsLoaded = false;
        loadCount = 0;

        phraseView = findViewById(R.id.tvFrase);
        syllableView1 = findViewById(R.id.tv1);
        syllableView2 = findViewById(R.id.tv2);
        syllableView3 = findViewById(R.id.tv3);
        syllableView4 = findViewById(R.id.tv4);
        syllableView5 = findViewById(R.id.tv5);
        clickCount = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the loaded sounds. Nulling the field sends later clicks into the caught
        // NullPointerException rather than into a released pool.
        soundPool.release();
        soundPool = null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A fresh pool is built below, so load tracking starts over.
        soundsLoaded = false;
        loadCount = 0;
        hideSystemUi(); // Hide all system bars

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Ten streams are allowed, and each click plays two sounds at once.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .setAudioAttributes(audioAttributes)
                .build();
        // The listener is registered before any load call so that no completion callback is
        // missed.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                loadCount++;
                // Ten matches the ten load calls below. Each completion counts whatever its
                // status, and sounds stay off until the tenth arrives.
                if (loadCount >= 10) {
                    soundsLoaded = true;
                }
            }
        });
        peSoundId = soundPool.load(this, R.raw.peqq2, 1);
        laSoundId = soundPool.load(this, R.raw.laqq2, 1);
        meSoundId = soundPool.load(this, R.raw.meqq2, 1);
        paSoundId = soundPool.load(this, R.raw.paqq3, 1);
        taSoundId = soundPool.load(this, R.raw.taqq2, 1);
        bomboSoundId = soundPool.load(this, R.raw.bombo, 1);
        plateDobleSoundId = soundPool.load(this, R.raw.platodoble, 1);
        plateGrandeSoundId = soundPool.load(this, R.raw.platogrande, 1);
        drumGrandeSoundId = soundPool.load(this, R.raw.tamborgrande, 1);
        drumPequenoSoundId = soundPool.load(this, R.raw.tamborpequeno, 1);

        // Runs on every resume and redraws the phrase with the first syllable highlighted.
        // clickCount is reset here to match.
        clickCount = 0;
        // Rebuilds the phrase with the current FontManager flags, so a font change made on another
        // screen shows when this one resumes.
        setupPhrase();
    }

    public void onbtnHelpClick(View v) {
        CharSequence helpMessage;

        helpMessage = "Pulsa la s\u00EDlaba destacada en la bater\u00EDa y escucha la frase.";
        Toast.makeText(this, helpMessage, Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View v){
        Intent nextActivity = new Intent(bateriaPa.this,
                PaEntradaActivity.class);
        // Starts the entry screen and finishes this one, so Back does not return here.
        startActivity(nextActivity);
        finish();
    }
}
