package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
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

/**
 * Intro screen for the "al/el/il/ol/ul" syllables. Tapping a syllable plays its sound over a
 * quieter drum hit, and five sample words show the syllable in colour.
 */
public class AlEntradaActivity extends AppCompatActivity
{

    TextView wordView1, wordView2, wordView3, wordView4, wordView5;
    TextView lowerASyllable, lowerESyllable, lowerISyllable, lowerOSyllable, lowerUSyllable;
    TextView upperASyllable, upperESyllable, upperISyllable, upperOSyllable, upperUSyllable;
    Button gameButton, readButton;
    SpannableStringBuilder wordText1, wordText2, wordText3, wordText4, wordText5;
    String word1, word2, word3, word4, word5;

    boolean soundsLoaded;
    int loadedCount;
    private SoundPool soundPool;
    private int soundLowerA;
    private int soundLowerE;
    private int soundLowerI;
    private int soundLowerO;
    private int soundLowerU;
    private int soundDrum;

    private ViewGroup rootView;

    private void applyStyles()
    {
        FontManager.applyTextViewFont(this,lowerASyllable);
        FontManager.applyTextViewFont(this,lowerESyllable);
        FontManager.applyTextViewFont(this,lowerISyllable);
        FontManager.applyTextViewFont(this,lowerOSyllable);
        FontManager.applyTextViewFont(this,lowerUSyllable);
        FontManager.applyTextViewFont(this,upperASyllable);
        FontManager.applyTextViewFont(this,upperESyllable);
        FontManager.applyTextViewFont(this,upperISyllable);
        FontManager.applyTextViewFont(this,upperOSyllable);
        FontManager.applyTextViewFont(this,upperUSyllable);
        FontManager.applyTextViewFont(this,wordView1);
        FontManager.applyTextViewFont(this,wordView2);
        FontManager.applyTextViewFont(this,wordView3);
        FontManager.applyTextViewFont(this,wordView4);
        FontManager.applyTextViewFont(this,wordView5);
        FontManager.applyButtonFont(this,gameButton);
        FontManager.applyButtonFont(this,readButton);
        // In all-caps mode the lower-case row already reads as capitals, so the upper-case row is
        // hidden. INVISIBLE keeps its space in the layout so the positions don't shift.
        if(FontManager.allCapsFlag)
        {
            try
            {
                upperASyllable.setVisibility(View.INVISIBLE);
                upperESyllable.setVisibility(View.INVISIBLE);
                upperISyllable.setVisibility(View.INVISIBLE);
                upperOSyllable.setVisibility(View.INVISIBLE);
                upperUSyllable.setVisibility(View.INVISIBLE);
            }
            catch(Exception ex){}
        }
    }

    private void hideSystemUi()
    {
        // Below API 30 the deprecated flag-based call is used; WindowInsetsController exists only
        // from API 30.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R)
        {
            if (getSupportActionBar() != null)
            {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else
        {
            // Lets content draw behind the hidden bars instead of leaving insets for them.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null)
            {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Bars come back briefly on an edge swipe, then hide again.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null)
            {
                getSupportActionBar().hide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_al_entrada);
        rootView = findViewById(R.id.activity_al_entrada);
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
        wordView1 = (TextView)findViewById(R.id.tvA2);
        wordView2 = (TextView)findViewById(R.id.tvE2);
        wordView3 = (TextView)findViewById(R.id.tvI2);
        wordView4 = (TextView)findViewById(R.id.tvO2);
        wordView5 = (TextView)findViewById(R.id.tvU2);
        gameButton = (Button)findViewById(R.id.btnJuego);
        readButton = (Button)findViewById(R.id.btnLeer);

        word1 = "aldea";
        word2 = "miel";
        word3 = "abril";
        word4 = "sol";
        word5 = "último";

        wordText1 = new SpannableStringBuilder(word1);
        wordText2 = new SpannableStringBuilder(word2);
        wordText3 = new SpannableStringBuilder(word3);
        wordText4 = new SpannableStringBuilder(word4);
        wordText5 = new SpannableStringBuilder(word5);

        int highLightColor = ContextCompat.getColor(AlEntradaActivity.this, R.color.colorLetrasDestacada);
        ForegroundColorSpan highLightSpan = new ForegroundColorSpan(highLightColor);

        // One span instance is shared by all five texts; [0,2) colours the first two characters,
        // e.g. "al" in "aldea" and "úl" in "último".
        wordText1.setSpan(highLightSpan,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In "miel", "abril" and "sol" the syllable closes the word: "el" is [2,4), "il" is [3,5)
        // and "ol" is [1,3).
        wordText2.setSpan(highLightSpan,2,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordText3.setSpan(highLightSpan,3,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordText4.setSpan(highLightSpan,1,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordText5.setSpan(highLightSpan,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordView1.setText(wordText1);
        wordView2.setText(wordText2);
        wordView3.setText(wordText3);
        wordView4.setText(wordText4);
        wordView5.setText(wordText5);
        applyStyles();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The pool is released whenever the screen leaves the foreground and is rebuilt in
        // onResume, which reassigns the sample ids.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A new pool is built on every resume and its samples load again from scratch, so
        // readiness has to start over here.
        soundsLoaded = false;
        loadedCount = 0;
        // Called on every resume, because the system bars can reappear after the screen was left.
        hideSystemUi();
        AudioAttributes audioAttrib = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(audioAttrib)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
            {
                loadedCount++;
                // Six matches the six load() calls below; every completion counts, whatever its
                // status.
                if(loadedCount >= 6) soundsLoaded = true;
            }
        });

        // syllable sounds and the drum; clicks are ignored until all six are loaded
        soundLowerA = soundPool.load(this, R.raw.alqqamp,1);
        soundLowerE = soundPool.load(this, R.raw.elqqamp,1);
        soundLowerI = soundPool.load(this, R.raw.ilqqamp,1);
        soundLowerO = soundPool.load(this, R.raw.olqqamp,1);
        soundLowerU = soundPool.load(this, R.raw.ulqqamp,1);
        soundDrum = soundPool.load(this, R.raw.bombo,1);
    }

    public void onSilabaClick(View view)
    {
        // Between onPause and onResume the pool is null; a tap in that window is swallowed by the
        // NullPointerException catch.
        try
        {
            // Taps are ignored until all six samples have reported load completion.
            if(!soundsLoaded || view == null) return;
            // Upper- and lower-case views share one sample.
            int sound;
            if (view.getId() == R.id.tva || view.getId() == R.id.tvA) sound = soundLowerA;
            else if (view.getId() == R.id.tve || view.getId() == R.id.tvE) sound = soundLowerE;
            else if (view.getId() == R.id.tvi || view.getId() == R.id.tvI) sound = soundLowerI;
            else if (view.getId() == R.id.tvo || view.getId() == R.id.tvO) sound = soundLowerO;
            else if (view.getId() == R.id.tvu || view.getId() == R.id.tvU) sound = soundLowerU;
            else return;
            // Two streams per tap: the syllable at full volume and the drum at 0.3.
            soundPool.play(sound, 1, 1, 0, 0, 1);
            soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
        }
        catch(NullPointerException ex){}
    }

    public void onbtnHelpClick(View view){
        Toast.makeText(this,"Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer." , Toast.LENGTH_LONG).show();
    }

    public void onbtnJuegoClick(View view){
        // finish() drops this screen from the back stack, so Back from the game doesn't return
        // here.
        startActivity(new Intent(this,SilabasAl.class));
        finish();
    }

    public void onbtnLeerClick(View view){
        startActivity(new Intent(this,leerAl.class));
        finish();
    }

    /**
     * Going back is an explicit start of the level screen, not a plain finish().
     */
    public void onbtnVolverClick(View view){
        startActivity(new Intent(this,Nivel3Activity.class));
        finish();
    }
}
