/*
 * Runs a tap-along reading game on the phrase "Me duele mi dedo". Each piano tap plays two samples
 * (one named for a syllable, one for a note, do through si in order), then colours the next
 * syllable and shows its label over the keyboard. onCreate only binds views. onResume builds a
 * fresh SoundPool, starts fourteen loads and rebuilds the seven coloured copies of the phrase
 * through resetPhraseSpans, and onPause releases the pool again. tapCount is the only game state:
 * onPianoClick walks it from 1 to 7 and back to 0, and each resume zeroes it.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class pianoDa extends AppCompatActivity
{
    /**
     * Needed only by hideSystemUi on versions before R, where the legacy system UI flags are set
     * on a view.
     */
    private ViewGroup rootLayout;
    /**
     * Created in onResume, then released and set to null in onPause, so it is null while the
     * activity is paused.
     */
    private SoundPool soundPool;

    /**
     * Ids returned by SoundPool.load in onResume; they belong to the pool that produced them, so
     * every resume reloads all fourteen and overwrites these fields.
     */
    private int meSoundId,duSoundId,eSoundId,leSoundId,miSoundId,deSoundId,doSoundId,
            noteDoSoundId,noteReSoundId,noteMiSoundId,noteFaSoundId,noteSolSoundId,noteLaSoundId,noteSiSoundId;

    /**
     * phraseView shows the phrase with one syllable coloured; of the seven labels,
     * resetPhraseSpans and onPianoClick leave exactly one visible after each step.
     */
    TextView phraseView;
    TextView meView,duView,eView,leView,miView,deView,doView;

    /**
     * Source text for the seven copies; setupTextViews may replace it with the upper-case phrase
     * before the copies are built.
     */
    String phraseText;
    /**
     * Seven copies of the same text, each with one coloured span; onPianoClick swaps whole copies
     * into phraseView instead of moving a span.
     */
    SpannableStringBuilder phraseSyllableInitial,phraseSyllable1,phraseSyllable2,phraseSyllable3,
            phraseSyllable4,phraseSyllable5, phraseSyllable6;

    /**
     * Step counter from 0 to 7: 0 means the first syllable is highlighted and nothing has been
     * tapped yet.
     */
    int tapCount;
    /**
     * soundsReady is set only by the load listener once loadedSoundCount reaches fourteen;
     * onResume clears both before starting new loads.
     */
    boolean soundsReady;
    int loadedSoundCount;

    /**
     * Hides the status bar, navigation bar and action bar. Before R it uses the sticky immersive
     * flags on rootLayout; from R on it uses WindowInsetsController, where a swipe shows the bars
     * only briefly. onResume calls it so the bars are hidden again each time the activity returns
     * to the foreground.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the content draw into the area the bars occupied, so hiding them leaves no
            // empty inset.
            getWindow().setDecorFitsSystemWindows(false);
            android.view.WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(android.view.WindowInsets.Type.statusBars()
                        | android.view.WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Restores the opening state: the first copy in phraseView and only the first label visible.
     * setupTextViews runs after phraseText is set because in capitals mode it overwrites
     * phraseText, and the copies must be built from the final text. The upper-case phrase has the
     * same length, so the offsets below fit both.
     */
    private void resetPhraseSpans(){

        phraseText = "Me duele mi dedo";
        setupTextViews();
        phraseSyllableInitial = new SpannableStringBuilder(phraseText);
        phraseSyllable1 = new SpannableStringBuilder(phraseText);
        phraseSyllable2 = new SpannableStringBuilder(phraseText);
        phraseSyllable3 = new SpannableStringBuilder(phraseText);
        phraseSyllable4 = new SpannableStringBuilder(phraseText);
        phraseSyllable5 = new SpannableStringBuilder(phraseText);
        phraseSyllable6 = new SpannableStringBuilder(phraseText);

        int red   = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int black = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsRed   = new ForegroundColorSpan(red);
        ForegroundColorSpan fcsBlack = new ForegroundColorSpan(black);

        // Offsets are half-open ranges into the 16-character phrase: 0-2 "Me", 3-5 "du", 5-6 "e",
        // 6-8 "le", 9-11 "mi", 12-14 "de", 14-16 "do". Changing the phrase means recomputing all
        // seven ranges; setSpan throws for an end beyond the text length.
        phraseSyllableInitial.setSpan(fcsRed, 0,2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        phraseSyllable1.setSpan(   fcsRed,3, 5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        phraseSyllable2.setSpan(fcsRed,5, 6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        phraseSyllable3.setSpan(   fcsRed,6, 8,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        phraseSyllable4.setSpan(   fcsRed,9, 11,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        phraseSyllable5.setSpan(   fcsRed,12, 14,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        phraseSyllable6.setSpan(   fcsRed,14, 16,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Escribo el textView con el color en la primera sílaba, las demás las dejo invisibles a excepción
        //de la última que inicialmente no se ve.
        phraseView.setText(phraseSyllableInitial);
        //Desde la 2ª hasta la 6ª se visualizan al hacer "click" sobre notas del piano, la 1ª al inicio del juego
        //y la 7ª se muestra tras el "click" sobre la 6ª.
        meView.setVisibility(View.VISIBLE);
        duView.setVisibility(View.INVISIBLE);
        eView.setVisibility(View.INVISIBLE);
        leView.setVisibility(View.INVISIBLE);
        miView.setVisibility(View.INVISIBLE);
        deView.setVisibility(View.INVISIBLE);
        doView.setVisibility(View.INVISIBLE);
    }

    /**
     * Applies the FontManager typeface to all eight views. It is called from resetPhraseSpans, so
     * the font is applied again on every resume.
     */
    private void setupTextViews(){
        //Creación de nuevo tipo de letra para el textView "estático"
        FontManager.applyTextViewFont(this, meView);
        FontManager.applyTextViewFont(this, duView);
        FontManager.applyTextViewFont(this, eView);
        FontManager.applyTextViewFont(this, leView);
        FontManager.applyTextViewFont(this, miView);
        FontManager.applyTextViewFont(this, deView);
        FontManager.applyTextViewFont(this, doView);

        FontManager.applyTextViewFont(this, phraseView);

        //Con el modo mayúsculas activo, la frase se escribe en mayúsculas
        if(FontManager.allCapsFlag){
            // Capitals come from the text itself, with setAllCaps turned off. The upper-case
            // string then flows through phraseText into the coloured copies.
            phraseView.setAllCaps(false);
            phraseText = "ME DUELE MI DEDO";
            // This text is shown only briefly: resetPhraseSpans replaces it with
            // phraseSyllableInitial right after this method returns.
            phraseView.setText(phraseText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sound and phrase copies are not built here but in onResume, which always follows
        // onCreate before the user can tap.
        setContentView(R.layout.piano_da);
        rootLayout = findViewById(R.id.pianoDa);

        soundsReady = false;
        loadedSoundCount = 0;

        //Inicialización datos para texto inicial
        phraseView = findViewById(R.id.tvFrase);
        meView = findViewById(R.id.tv_me);
        duView = findViewById(R.id.tv_du);
        eView = findViewById(R.id.tv_e);
        leView = findViewById(R.id.tv_le);
        miView = findViewById(R.id.tv_mi);
        deView = findViewById(R.id.tv_de);
        doView = findViewById(R.id.tv_do);

        tapCount = 0; //Inicializo al iniciar la activity

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees all loaded samples. The old ids are useless afterwards, which is why onResume
        // reloads everything.
        soundPool.release();
        // With the field null, a tap while paused but with soundsReady still true ends in the
        // NullPointerException catch in onPianoClick instead of a call on a released pool.
        soundPool = null;
    }

    /**
     * Advances tapCount, then takes the branch for the new value. Each branch plays its two
     * samples only when soundsReady is set, shows the copy that highlights the next syllable, and
     * makes only the matching label visible. Example: from 0, a tap makes tapCount 1, plays
     * meSoundId with noteDoSoundId, and colours "du" (3-5) with duView shown. A null view still
     * increments tapCount but reaches the final else and changes nothing on screen.
     */
    public void onPianoClick(View view) {
        ++tapCount;

        if (tapCount==1 && (view!=null)){

            // Until all fourteen loads have reported, taps are silent, but the text still
            // advances, so the game can be played without audio.
            if (soundsReady) {
                try {
                    soundPool.play(meSoundId, 1, 1, 0, 0, 1);
                    soundPool.play(noteDoSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) {
                }
            }
            phraseView.setText(phraseSyllable1);
            //Desde la 2ª hasta la 6ª se visualizan al hacer "click" sobre notas del piano, la 1ª al inicio del juego
            //y la 7ª se muestra tras el "click" sobre la 6ª.
            meView.setVisibility(View.INVISIBLE);
            duView.setVisibility(View.VISIBLE);
            eView.setVisibility(View.INVISIBLE);
            leView.setVisibility(View.INVISIBLE);
            miView.setVisibility(View.INVISIBLE);
            deView.setVisibility(View.INVISIBLE);
        }
        else if(tapCount==2 && (view!=null)){

            if(soundsReady) {
                try {
                    soundPool.play(duSoundId, 1, 1, 0, 0, 1);
                    soundPool.play(noteReSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) {}
            }
            phraseView.setText(phraseSyllable2);
            meView.setVisibility(View.INVISIBLE);
            duView.setVisibility(View.INVISIBLE);
            eView.setVisibility(View.VISIBLE);
            leView.setVisibility(View.INVISIBLE);
            miView.setVisibility(View.INVISIBLE);
            deView.setVisibility(View.INVISIBLE);
        }
        else if(tapCount==3&& (view!=null)){

            if(soundsReady) {
                try {
                    soundPool.play(eSoundId, 1, 1, 0, 0, 1);
                    soundPool.play(noteMiSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) {}
            }
            phraseView.setText(phraseSyllable3);
            meView.setVisibility(View.INVISIBLE);
            duView.setVisibility(View.INVISIBLE);
            eView.setVisibility(View.INVISIBLE);
            leView.setVisibility(View.VISIBLE);
            miView.setVisibility(View.INVISIBLE);
            deView.setVisibility(View.INVISIBLE);
        }
        else if(tapCount==4&& (view!=null)){

            if(soundsReady) {
                try {
                    soundPool.play(leSoundId, 1, 1, 0, 0, 1);
                    soundPool.play(noteFaSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) {}
            }
            phraseView.setText(phraseSyllable4);
            meView.setVisibility(View.INVISIBLE);
            duView.setVisibility(View.INVISIBLE);
            eView.setVisibility(View.INVISIBLE);
            leView.setVisibility(View.INVISIBLE);
            miView.setVisibility(View.VISIBLE);
            deView.setVisibility(View.INVISIBLE);
        }
        else if(tapCount==5&& (view!=null)){

            if(soundsReady) {
                try {
                    soundPool.play(miSoundId, 1, 1, 0, 0, 1);
                    soundPool.play(noteSolSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) {}
            }
            phraseView.setText(phraseSyllable5);
            meView.setVisibility(View.INVISIBLE);
            duView.setVisibility(View.INVISIBLE);
            eView.setVisibility(View.INVISIBLE);
            leView.setVisibility(View.INVISIBLE);
            miView.setVisibility(View.INVISIBLE);
            deView.setVisibility(View.VISIBLE);
        }
        else if(tapCount==6&& (view!=null)){

            if(soundsReady) {
                try {
                    soundPool.play(deSoundId, 1, 1, 0, 0, 1);
                    soundPool.play(noteLaSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) {}
            }
            phraseView.setText(phraseSyllable6);
            meView.setVisibility(View.INVISIBLE);
            duView.setVisibility(View.INVISIBLE);
            eView.setVisibility(View.INVISIBLE);
            leView.setVisibility(View.INVISIBLE);
            miView.setVisibility(View.INVISIBLE);
            deView.setVisibility(View.INVISIBLE);
            doView.setVisibility(View.VISIBLE);
            // Returning here skips the shared tail, so doView, shown by this branch, stays visible
            // until the next tap.
            return;
        }
        else if(tapCount==7&& (view!=null)){

            if(soundsReady) {
                try {
                    soundPool.play(doSoundId, 1, 1, 0, 0, 1);
                    soundPool.play(noteSiSoundId, 1, 1, 0, 0, 1);
                } catch (NullPointerException e) {}
            }
            // After the last pair plays, the view goes back to the opening copy and tapCount to 0,
            // so the next tap starts the phrase again as step 1.
            phraseView.setText(phraseSyllableInitial);
            meView.setVisibility(View.VISIBLE);
            duView.setVisibility(View.INVISIBLE);
            eView.setVisibility(View.INVISIBLE);
            leView.setVisibility(View.INVISIBLE);
            miView.setVisibility(View.INVISIBLE);
            deView.setVisibility(View.INVISIBLE);
            doView.setVisibility(View.INVISIBLE);
            tapCount = 0;
        }
        else {
            // Reached only with a null view; returning skips the tail and leaves the screen as it
            // was.
            return;
        }
        // Shared tail for taps 1 to 5 and 7. Branches 1 to 5 do not touch doView themselves, so
        // this line hides the label that tap 6 showed.
        doView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both values are cleared before the new pool exists, so no tap can play until every new
        // sample has reported as loaded.
        soundsReady = false;
        loadedSoundCount = 0;
        hideSystemUi();

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Fourteen simultaneous streams, the same number as the samples loaded below.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(14)
                .setAudioAttributes(audioAttributes)
                .build();

        // The listener is registered before the first load so that no completion callback is
        // missed.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // status is not checked, so every callback counts, successful or not. The 14 must
                // equal the number of load calls below; with fewer loads, soundsReady would never
                // become true.
                if (++loadedSoundCount >= 14) soundsReady = true;
            }
        });

        // load returns an id at once but decodes asynchronously; an id can be played only after
        // its completion callback.
        meSoundId      = soundPool.load(this, R.raw.meqq2,   1);
        duSoundId      = soundPool.load(this, R.raw.dumm2,   1);
        eSoundId       = soundPool.load(this, R.raw.eqq2,    1);
        leSoundId      = soundPool.load(this, R.raw.leqq2,   1);
        miSoundId      = soundPool.load(this, R.raw.miqq2,   1);
        deSoundId      = soundPool.load(this, R.raw.demm2,   1);
        doSoundId      = soundPool.load(this, R.raw.domm2,   1);
        noteDoSoundId  = soundPool.load(this, R.raw.nota_do,  1);
        noteReSoundId  = soundPool.load(this, R.raw.nota_re,  1);
        noteMiSoundId  = soundPool.load(this, R.raw.nota_mi,  1);
        noteFaSoundId  = soundPool.load(this, R.raw.nota_fa,  1);
        noteSolSoundId = soundPool.load(this, R.raw.nota_sol, 1);
        noteLaSoundId  = soundPool.load(this, R.raw.nota_la,  1);
        noteSiSoundId  = soundPool.load(this, R.raw.nota_si,  1);

        // Rebuilds the copies and labels. tapCount is zeroed after it, so a resumed game always
        // restarts at the first syllable.
        resetPhraseSpans();
        tapCount = 0;
    }

    public void onbtnHelpClick(View view) {
        // Shows a fixed hint for LENGTH_LONG and changes no game state.
        Toast.makeText(this, "Pulsa la sílaba destacada en el piano y escucha la frase.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {
        // Opens the entry screen and finishes this activity, so Back does not return here. onPause
        // still runs and releases the pool.
        startActivity(new Intent(this, DaEntradaActivity.class));
        finish();
    }
}
