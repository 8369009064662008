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
 * Intro screen for the "ar/er/ir/or/ur" syllables. Tapping a syllable plays its sound over a
 * quieter drum hit, and five sample words show the syllable in colour.
 */
public class ArEntradaActivity extends AppCompatActivity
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
        // In all-caps mode the upper-case row is hidden; INVISIBLE keeps its layout space.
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
        // The flag-based call is for API levels below 30; WindowInsetsController is only available
        // from 30.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R)
        {
            if (getSupportActionBar() != null)
            {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else
        {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null)
            {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Hidden bars reappear briefly on swipe.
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
        setContentView(R.layout.activity_ar_entrada);
        rootView = findViewById(R.id.activity_ar_entrada);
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

        word1 = "ardilla";
        word2 = "hermanas";
        word3 = "oír";
        word4 = "orca";
        word5 = "urbanización";

        wordText1 = new SpannableStringBuilder(word1);
        wordText2 = new SpannableStringBuilder(word2);
        wordText3 = new SpannableStringBuilder(word3);
        wordText4 = new SpannableStringBuilder(word4);
        wordText5 = new SpannableStringBuilder(word5);

        int highLightColor = ContextCompat.getColor(ArEntradaActivity.this, R.color.colorLetrasDestacada);
        ForegroundColorSpan highLightSpan = new ForegroundColorSpan(highLightColor);

        wordText1.setSpan(highLightSpan,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "hermanas" starts with a silent h, so [0,3) colours "her" so that the "er" sound is
        // included.
        wordText2.setSpan(highLightSpan,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In "oír" the syllable is the last two characters, "ír", at indices 1 and 2, so the span
        // is [1,3).
        wordText3.setSpan(highLightSpan,1,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordText4.setSpan(highLightSpan,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        // The pool is released on pause and rebuilt on resume; ids from the old pool are not valid
        // in the new one.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each resume builds a new pool whose samples load again, so readiness is reset.
        soundsLoaded = false;
        loadedCount = 0;
        // Repeated on each resume because the bars may have come back while the screen was away.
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
                // Six matches the six load() calls in onResume. The status is not checked, so
                // every completion counts, whether or not the load succeeded.
                if(loadedCount >= 6) soundsLoaded = true;
            }
        });

        // syllable sounds and the drum; clicks are ignored until all six are loaded
        soundLowerA = soundPool.load(this,R.raw.arqqamp ,1);
        soundLowerE = soundPool.load(this, R.raw.erqqamp,1);
        soundLowerI = soundPool.load(this, R.raw.irqqamp,1);
        soundLowerO = soundPool.load(this, R.raw.orqqamp,1);
        soundLowerU = soundPool.load(this, R.raw.urqqamp,1);
        soundDrum = soundPool.load(this, R.raw.bombo,1);
    }

    public void onSilabaClick(View view
    ){
        // While paused the pool is null; a tap then is swallowed by the NullPointerException
        // catch.
        try
        {
            // Taps are ignored until all six loads have reported completion.
            if(soundsLoaded && view != null)
            {
                switch (view.getId())
                {
                    case R.id.tva:
                        soundPool.play(soundLowerA, 1, 1, 0, 0, 1);
                        // Two streams per tap: the syllable at full volume and the drum at 0.3,
                        // with no loop and normal rate. The six-stream limit allows about three
                        // overlapping taps.
                        soundPool.play(soundDrum, 0.3f, 0.3f, 0, 0, 1);
                        break;

                    // Upper and lower case play the same sample.
                    case R.id.tvA:
                        soundPool.play(soundLowerA, 1, 1, 0, 0, 1);
                        soundPool.play(soundDrum,0.3f,0.3f,0,0,1);
                        break;

                    case R.id.tve:
                        soundPool.play(soundLowerE, 1, 1, 0, 0, 1);
                        soundPool.play(soundDrum,0.3f,0.3f,0,0,1);
                        break;

                    case R.id.tvE:
                        soundPool.play(soundLowerE, 1, 1, 0, 0, 1);
                        soundPool.play(soundDrum,0.3f,0.3f,0,0,1);
                        break;

                    case R.id.tvi:
                        soundPool.play(soundLowerI, 1, 1, 0, 0, 1);
                        soundPool.play(soundDrum,0.3f,0.3f,0,0,1);
                        break;

                    case R.id.tvI:
                        soundPool.play(soundLowerI, 1, 1, 0, 0, 1);
                        soundPool.play(soundDrum,0.3f,0.3f,0,0,1);
                        break;

                    case R.id.tvo:
                        soundPool.play(soundLowerO, 1, 1, 0, 0, 1);
                        soundPool.play(soundDrum,0.3f,0.3f,0,0,1);
                        break;

                    case R.id.tvO:
                        soundPool.play(soundLowerO, 1, 1, 0, 0, 1);
                        soundPool.play(soundDrum,0.3f,0.3f,0,0,1);
                        break;

                    case R.id.tvu:
                        soundPool.play(soundLowerU, 1, 1, 0, 0, 1);
                        soundPool.play(soundDrum,0.3f,0.3f,0,0,1);
                        break;

                    case R.id.tvU:
                        soundPool.play(soundLowerU, 1, 1, 0, 0, 1);
                        soundPool.play(soundDrum,0.3f,0.3f,0,0,1);
                        break;
                }
            }
        }
        catch(NullPointerException ex){}
    }

    public void onbtnHelpClick(View view){
        Toast.makeText(this,"Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer." , Toast.LENGTH_LONG).show();
    }

    public void onbtnJuegoClick(View view){
        // finish() keeps Back from the game from returning to this screen.
        startActivity(new Intent(this, AvionAr.class));
        finish();
    }

    public void onbtnLeerClick(View view){
        startActivity(new Intent(this,leerAr.class));
        finish();
    }

    public void onbtnVolverClick(View view){
        startActivity(new Intent(this,Nivel3Activity.class));
        finish();
    }
}
