/*
 * Shows the five vowels in lower and upper case and plays each vowel's recorded sound together
 * with a drum sample when its letter is tapped, with buttons that open two games, a reading screen
 * or the level menu. The sound pool exists only between onResume and onPause. onResume builds it,
 * makes the letters unclickable and loads six samples, and the load-complete listener counts
 * callbacks and makes the letters clickable again once six have arrived. onPause releases the pool
 * and sets it to null, so every tap handler guards its play calls against a null pool. Fonts come
 * from FontManager, and its all-caps flag hides the uppercase row.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class VocalesEntradaActivity extends AppCompatActivity
{
    /**
     * Root of the layout, needed only by the pre-Android 11 branch of hideSystemBars to set the
     * system UI flags.
     */
    private ViewGroup rootView;

    TextView vowelLowerATextView;
    TextView vowelLowerETextView;
    TextView vowelLowerITextView;
    TextView vowelLowerOTextView;
    TextView vowelLowerUTextView;

    TextView vowelUpperATextView;
    TextView vowelUpperETextView;
    TextView vowelUpperITextView;
    TextView vowelUpperOTextView;
    TextView vowelUpperUTextView;

    Button game1Button;
    Button game2Button;
    Button readButton;

    /**
     * Null before the first onResume and after each onPause, and rebuilt on every resume, so the
     * sample ids below are valid only for the current pool.
     */
    private SoundPool soundPool = null;
    /**
     * Sample ids returned by load() in onResume and passed to play() by the tap handlers; both
     * upper and lower letters use these five.
     */
    private int soundLowerA, soundLowerE, soundLowerI, soundLowerO, soundLowerU;
    private int bomboSoundId;

    /**
     * Set to true when the sixth load callback arrives.
     */
    boolean soundsReady;
    /**
     * Count of load-complete callbacks for the current pool, reset to 0 in onResume; the status
     * argument is not checked, so a failed load still counts toward the six.
     */
    int loadedCount;

    /**
     * Hands every letter view and the three buttons to FontManager, then adjusts which rows are
     * visible according to the FontManager flag; runs once at the end of onCreate, after all views
     * are found.
     */
    private void applyTextStyles()
    {
        FontManager.applyTextViewFont(this, vowelLowerATextView);
        FontManager.applyTextViewFont(this, vowelLowerETextView);
        FontManager.applyTextViewFont(this, vowelLowerITextView);
        FontManager.applyTextViewFont(this, vowelLowerOTextView);
        FontManager.applyTextViewFont(this, vowelLowerUTextView);

        FontManager.applyTextViewFont(this, vowelUpperATextView);
        FontManager.applyTextViewFont(this, vowelUpperETextView);
        FontManager.applyTextViewFont(this, vowelUpperITextView);
        FontManager.applyTextViewFont(this, vowelUpperOTextView);
        FontManager.applyTextViewFont(this, vowelUpperUTextView);

        FontManager.applyButtonFont(this, game1Button);
        FontManager.applyButtonFont(this, game2Button);
        FontManager.applyButtonFont(this, readButton);

        // INVISIBLE keeps the uppercase views' layout space, so the lowercase row does not shift;
        // any exception from these calls is swallowed.
        if (FontManager.allCapsFlag)
        {
            try
            {
                vowelUpperATextView.setVisibility(View.INVISIBLE);
                vowelUpperETextView.setVisibility(View.INVISIBLE);
                vowelUpperITextView.setVisibility(View.INVISIBLE);
                vowelUpperOTextView.setVisibility(View.INVISIBLE);
                vowelUpperUTextView.setVisibility(View.INVISIBLE);
            }
            catch (Exception ignored){}
        }
    }

    /**
     * Called from onResume so immersive mode is applied again each time the screen comes back.
     * Below API 30 the older system UI flags go on the root view, and IMMERSIVE_STICKY lets the
     * bars reappear briefly on a swipe. From API 30 the window insets controller does the same
     * job.
     */
    private void hideSystemBars()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        {
            // Android 10 o menos: usar los métodos antiguos
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        else
        {
            // Android 11 o más: usar WindowInsetsController
            getWindow().setDecorFitsSystemWindows(false);
            // setDecorFitsSystemWindows(false) lets the content draw under the bars; the
            // controller is checked for null before it is used.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null)
            {
                controller.hide(
                        WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // With this behavior a swipe shows the bars only for a moment and they hide again
                // on their own.
                controller.setSystemBarsBehavior
                        (WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Called by the load-complete listener once the sixth sample has reported, so letters respond
     * only when a full set of sound ids exists.
     */
    public void enableClicks()
    {
        vowelLowerATextView.setClickable(true);
        vowelLowerETextView.setClickable(true);
        vowelLowerITextView.setClickable(true);
        vowelLowerOTextView.setClickable(true);
        vowelLowerUTextView.setClickable(true);

        vowelUpperATextView.setClickable(true);
        vowelUpperETextView.setClickable(true);
        vowelUpperITextView.setClickable(true);
        vowelUpperOTextView.setClickable(true);
        vowelUpperUTextView.setClickable(true);
    }

    /**
     * Called at the start of onResume, before any sample is loaded, so taps made during loading do
     * nothing.
     */
    public void disableClicks()
    {
        vowelLowerATextView.setClickable(false);
        vowelLowerETextView.setClickable(false);
        vowelLowerITextView.setClickable(false);
        vowelLowerOTextView.setClickable(false);
        vowelLowerUTextView.setClickable(false);

        vowelUpperATextView.setClickable(false);
        vowelUpperETextView.setClickable(false);
        vowelUpperITextView.setClickable(false);
        vowelUpperOTextView.setClickable(false);
        vowelUpperUTextView.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocales_entrada);

        rootView = findViewById(R.id.activity_vocales_entrada);

        vowelLowerATextView = findViewById(R.id.tva);
        vowelLowerETextView = findViewById(R.id.tve);
        vowelLowerITextView = findViewById(R.id.tvi);
        vowelLowerOTextView = findViewById(R.id.tvo);
        vowelLowerUTextView = findViewById(R.id.tvu);

        vowelUpperATextView = findViewById(R.id.tvA);
        vowelUpperETextView = findViewById(R.id.tvE);
        vowelUpperITextView = findViewById(R.id.tvI);
        vowelUpperOTextView = findViewById(R.id.tvO);
        vowelUpperUTextView = findViewById(R.id.tvU);

        TextView vocalesTitulo = findViewById(R.id.tvTitulo);

        game1Button = findViewById(R.id.btnJuego1);
        game2Button = findViewById(R.id.btnJuego2);
        readButton = findViewById(R.id.btnLeer);

        loadedCount = 0;

        // Each lowercase handler plays its vowel and the drum at full volume on both channels,
        // priority 0, no loop and normal rate. Because the pool allows six streams, quick taps
        // overlap rather than cut each other off. The NullPointerException catch covers a tap
        // handled while soundPool is null after onPause.
        vowelLowerATextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    soundPool.play(soundLowerA, 1, 1, 0, 0, 1);
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
        });
        vowelLowerETextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    soundPool.play(soundLowerE, 1, 1, 0, 0, 1);
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
        });
        vowelLowerITextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    soundPool.play(soundLowerI, 1, 1, 0, 0, 1);
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
        });
        vowelLowerOTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    soundPool.play(soundLowerO, 1, 1, 0, 0, 1);
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
        });
        vowelLowerUTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    soundPool.play(soundLowerU, 1, 1, 0, 0, 1);
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
        });

        // The uppercase handlers reuse the lowercase sample ids, so tapping A plays exactly what
        // tapping a plays.
        vowelUpperATextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    soundPool.play(soundLowerA, 1, 1, 0, 0, 1);
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
        });
        vowelUpperETextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    soundPool.play(soundLowerE, 1, 1, 0, 0, 1);
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
        });
        vowelUpperITextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    soundPool.play(soundLowerI, 1, 1, 0, 0, 1);
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
        });
        vowelUpperOTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    soundPool.play(soundLowerO, 1, 1, 0, 0, 1);
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
        });
        vowelUpperUTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    soundPool.play(soundLowerU, 1, 1, 0, 0, 1);
                    soundPool.play(bomboSoundId, 1, 1, 0, 0, 1);
                }
                catch (NullPointerException e) {}
            }
        });

        applyTextStyles();
    }

    /**
     * Releasing the pool frees every loaded sample. Setting it to null makes a late tap hit the
     * handlers' catch blocks instead of a released pool, and the next onResume builds a fresh one.
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This has to run after onCreate: setOnClickListener makes a view clickable again, so
        // disabling before the listeners were set would have no effect.
        disableClicks();
        loadedCount = 0;

        hideSystemBars();

        // Sonification attributes mark these as short interface sounds rather than media playback.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Six streams allow the vowel and drum from several quick taps to sound at once.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6) // cantidad de sonidos que se pueden reproducir a la vez
                .setAudioAttributes(audioAttributes)
                .build();

        // The listener is set before any load() call so no completion is missed. With six loads
        // below, callbacks one to five leave the letters disabled, and the sixth takes loadedCount
        // to 6, which passes the >= 6 test and enables them.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
        {// El listener del evento sonido cargado
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
            {
                loadedCount = loadedCount + 1;
                if(loadedCount >= 6)
                {
                    soundsReady = true;
                    enableClicks();
                }
            }
        });

        // Carga del sonido en el SP
        soundLowerA = soundPool.load(this, R.raw.aqq2, 1);
        soundLowerE = soundPool.load(this, R.raw.eqq2, 1);
        soundLowerI = soundPool.load(this, R.raw.iqq2, 1);
        soundLowerO = soundPool.load(this, R.raw.oqq2, 1);
        soundLowerU = soundPool.load(this, R.raw.uqq2, 1);
        bomboSoundId = soundPool.load(this, R.raw.bombo, 1);
    }

    /**
     * Shows a long toast with instructions for this screen.
     */
    public void onbtnHelpClick(View view)
    {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. " +
                "Después ve a los juegos y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * Each navigation handler starts the next screen and then calls finish(), so Back does not
     * return here; onPause then releases this screen's sound pool.
     */
    public void onbtnJuego1Click(View view)
    {
        Intent intent = new Intent(this, bateriaA.class);
        startActivity(intent);
        finish();
    }

    public void onbtnJuego2Click(View view)
    {
        Intent intent = new Intent(this, tenisA.class);
        startActivity(intent);
        finish();
    }

    public void onbtnLeerClick(View view) {
        Intent intent = new Intent(this, leerA.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View view)
    {
        // Returns to the level menu screen rather than relying on the back stack, since the other
        // screens also finish when they leave.
        Intent intent = new Intent(this, Nivel1Activity.class);
        startActivity(intent);
        finish();
    }
}
