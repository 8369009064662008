/*
 * Runs a missing-syllable game. A picture and a word with "...." in place of one syllable are
 * shown, and the player taps one of six tiles holding candidate syllables. onTVClick copies the
 * tapped tile's text into currentSyllable, and checkAnswer compares it with the answer for the
 * current level. A match shows the full word, adds a point and uses a two-second CountDownTimer to
 * load the next level; a miss plays the syllable and a drum. Levels 1 to 15 form a ring, and each
 * loader sets level, the masked word, the picture and six options, then shuffles them onto the
 * tiles. onResume builds the SoundPool, loads twelve clips and starts level 1, and onPause
 * releases the pool.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SilabaFaltanteBan extends AppCompatActivity {
    /**
     * Points won. Only advanceRound raises it, and only onCreate sets it to 0, so it keeps growing
     * after level 15 wraps to level 1 and also survives onResume.
     */
    int score;
    /**
     * Current level, 1–15, set by each loadLevelN. It is 0 from onCreate until onResume loads
     * level 1, and checkAnswer ignores any tap while it is outside 1–15.
     */
    int level;
    TextView targetLabel;
    TextView pointsLabel;
    ImageView targetImage;
    /**
     * The six answer tiles; shuffleTiles fills them from tileWords in the order tile00, tile01,
     * tile10, tile11, tile20, tile21.
     */
    TextView tile00;
    TextView tile01;
    TextView tile10;
    TextView tile11;
    TextView tile20;
    TextView tile21;
    /**
     * The six syllables for the current level. In every loader the correct one sits at index 0,
     * and shuffleTiles decides which tile shows it.
     */
    String[] options;
    /**
     * Text currently shown on each tile, in the same tile order as shuffleTiles uses.
     */
    String[] tileWords;
    /**
     * Positions into options. It starts as 0–5 in onCreate and is replaced by every shuffle.
     */
    int[] shuffleOrder;
    TextView lastTappedView;
    /**
     * Text of the last tapped tile. checkAnswer judges it, and the round timer replays it. Because
     * advanceRound makes every tile unclickable, it still holds the correct syllable throughout
     * the two-second pause.
     */
    String currentSyllable;
    CountDownTimer roundTimer;
    private SoundPool soundPool;
    /**
     * Gates all playback. It becomes true only after the load listener has counted twelve
     * completions, so taps made before that are silent.
     */
    boolean soundsLoaded;
    int loadedCount;


    // Sounds
    private int casSoundId, cesSoundId, visSoundId, mosSoundId, susSoundId, banSoundId, genSoundId, pinSoundId, monSoundId, junSoundId, flutterSoundId, drumSoundId;


    /**
     * Needed by hideSystemBars on API levels below 30, where the flags are set on this view.
     */
    private ViewGroup rootLayout;

    private void updateScore ()
    {
        pointsLabel.setText(" puntos: " + score) ;
    }



    /**
     * Runs once in onCreate, after every findViewById call, because it needs the views to be
     * non-null.
     */
    private void applyFonts() {
        // Aplica la fuente a todos los TextViews
        FontManager.applyTextViewFont(this, tile00);
        FontManager.applyTextViewFont(this, tile01);
        FontManager.applyTextViewFont(this, tile10);
        FontManager.applyTextViewFont(this, tile11);
        FontManager.applyTextViewFont(this, tile20);
        FontManager.applyTextViewFont(this, tile21);
        FontManager.applyTextViewFont(this, targetLabel);
        FontManager.applyTextViewFont(this, pointsLabel);
        // targetImage no tiene texto
    }

    /**
     * Each level has exactly one accepted syllable. On a match the full word replaces the masked
     * one, advanceRound starts the pause, and the method returns before the error sound. Matching
     * uses equals, so case and accents must agree exactly: on level 5 only "món" is accepted, and
     * on level 8 only "mon".
     */
    private void checkAnswer ()
    {
        if(level == 1) {
            if (currentSyllable.equals("ban")) {
                targetLabel.setText("bandera");
                advanceRound();
                return;
            }
        }else if(level == 2) {
            if (currentSyllable.equals("gen")) {
                targetLabel.setText("gente");
                advanceRound();
                return;
            }
        }else if(level == 3) {
            if (currentSyllable.equals("pin")) {
                targetLabel.setText("pinchos");
                advanceRound();
                return;
            }
        }else if(level == 4) {
            if (currentSyllable.equals("cas")) {
                targetLabel.setText("castillo");
                advanceRound();
                return;
            }
        }else if(level == 5) {
            if (currentSyllable.equals("món")) {
                targetLabel.setText("limón");
                advanceRound();
                return;
            }
        }else if(level == 6) {
            if (currentSyllable.equals("jun")) {
                targetLabel.setText("juntos");
                advanceRound();
                return;
            }
        }else if(level == 7) {
            if (currentSyllable.equals("mos")) {
                targetLabel.setText("mosquito");
                advanceRound();
                return;
            }
        }else if(level == 8) {
            if (currentSyllable.equals("mon")) {
                targetLabel.setText("montañas");
                advanceRound();
                return;
            }
        }else if(level == 9) {
            if (currentSyllable.equals("vis")) {
                targetLabel.setText("avispa");
                advanceRound();
                return;
            }
        }else if(level == 10) {
            if (currentSyllable.equals("pin")) {
                targetLabel.setText("pinza");
                advanceRound();
                return;
            }
        }else if(level == 11) {
            if (currentSyllable.equals("mos")) {
                targetLabel.setText("moscas");
                advanceRound();
                return;
            }
        }else if(level == 12) {
            if (currentSyllable.equals("ban")) {
                targetLabel.setText("banco");
                advanceRound();
                return;
            }
        }
        else if(level == 13) {
            if (currentSyllable.equals("cas")) {
                targetLabel.setText("casco");
                advanceRound();
                return;
            }
        }
        else if(level == 14) {
            if (currentSyllable.equals("ban")) {
                targetLabel.setText("bandeja");
                advanceRound();
                return;
            }
        }
        else if(level == 15) {
            if (currentSyllable.equals("ces")) {
                targetLabel.setText("cesta");
                advanceRound();
                return;
            }
        }
        else {
            // Sin nivel activo no se evalúa la respuesta
            return;
        }

        // Reached only when level is 1–15 and the syllable did not match.
        playErrorSound(currentSyllable);
    }


    /**
     * Builds a fresh pool and starts twelve asynchronous loads. The ids are returned at once, but
     * playback waits for soundsLoaded.
     */
    private void loadSounds () {
        // Configurar SoundPool con AudioAttributes
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Sixteen streams let the syllable, the flutter or drum, and the repeated timer ticks
        // overlap without cutting each other off.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(16)
                .setAudioAttributes(audioAttributes)
                .build();

        // Cuenta los sonidos cargados y marca soundsLoaded al llegar a 12
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Every completion counts, whatever its status, and the counter is reset to 0 in
                // onResume before the loads start again.
                loadedCount++;
                if (loadedCount >= 12) {
                    soundsLoaded = true;
                }
            }
        });


        // Twelve load calls here match the threshold of 12 in the listener. Adding or removing a
        // clip means changing that number as well.
        casSoundId = soundPool.load(this, R.raw.casqqamp, 1);

        cesSoundId = soundPool.load(this, R.raw.cesqqamp, 1);
        visSoundId = soundPool.load(this, R.raw.visqqamp, 1);
        mosSoundId = soundPool.load(this, R.raw.mosqq3amp, 1);
        susSoundId = soundPool.load(this, R.raw.susqq2amp, 1);
        banSoundId = soundPool.load(this, R.raw.banqqamp, 1);
        genSoundId = soundPool.load(this, R.raw.genqqamp, 1);
        pinSoundId = soundPool.load(this, R.raw.pinqqamp, 1);
        monSoundId = soundPool.load(this, R.raw.monqqamp, 1);
        junSoundId = soundPool.load(this, R.raw.junqqamp, 1);
        flutterSoundId = soundPool.load(this, R.raw.flutter, 1);
        drumSoundId = soundPool.load(this, R.raw.tamborpequeno, 1) ;
    }

    /**
     * Called from the round timer's onFinish. It makes the tiles tappable again and loads the
     * level after the current one.
     */
    private void resetTiles ()
    {
        tile00.setClickable(true);
        tile01.setClickable(true);
        tile10.setClickable(true);
        tile11.setClickable(true);
        tile20.setClickable(true);
        tile21.setClickable(true);

        // Moves level n to n+1, and level 15 back to 1. When level is 0 or any other value,
        // nothing is loaded and the tiles keep their old text.
        if (level == 1) {loadLevel2 () ;}
        else if (level == 2) {loadLevel3 () ;}
        else if (level == 3) {loadLevel4 () ;}
        else if (level == 4) {loadLevel5 () ;}
        else if (level == 5) {loadLevel6 () ;}
        else if (level == 6) {loadLevel7 () ;}
        else if (level == 7) {loadLevel8 () ;}
        else if (level == 8) {loadLevel9 () ;}
        else if (level == 9) {loadLevel10 () ;}
        else if (level == 10) {loadLevel11 () ;}
        else if (level == 11) {loadLevel12 () ;}
        else if (level == 12) {loadLevel13 () ;}
        else if (level == 13) {loadLevel14 () ;}
        else if (level == 14) {loadLevel15 () ;}
        else if (level == 15) {loadLevel1 () ;}

    }

    /**
     * Randomizes which tile holds each option so that the answer, always at index 0 of options, is
     * not always on the first tile.
     */
    private void shuffleTiles ()
    {
        // The returned array is used directly as indices into options, so it must hold six
        // positions from 0 to 5. For example, {3,0,5,1,4,2} on level 1 gives the tiles mon, ban,
        // cas, gen, jun, pin.
        shuffleOrder = RandomPermutation.shuffleInts(shuffleOrder);
        tileWords[0] = options[shuffleOrder[0]];
        tileWords[1] = options[shuffleOrder[1]];
        tileWords[2] = options[shuffleOrder[2]];
        tileWords[3] = options[shuffleOrder[3]];
        tileWords[4] = options[shuffleOrder[4]];
        tileWords[5] = options[shuffleOrder[5]];
        tile00.setText(tileWords[0]);
        tile01.setText(tileWords[1]);
        tile10.setText(tileWords[2]);
        tile11.setText(tileWords[3]);
        tile20.setText(tileWords[4]);
        tile21.setText(tileWords[5]);
    }

    /**
     * Follows the same steps as every level loader: masked word, picture, six options with the
     * answer first, then a shuffle. Level 10 reuses level 3's option set, with "pin" answering
     * "....za".
     */
    private void loadLevel10 ()
    {
        level = 10;
        targetLabel.setText("....za");
        targetImage.setImageResource(R.drawable.ic_pinza) ;
        options = new String [] {"pin", "mon", "jun", "cas", "ces", "vis"};
        shuffleTiles();
    }

    private void loadLevel11 ()
    {
        // Uses the same options as level 7, but the answer "mos" now completes "....cas".
        level = 11;
        targetLabel.setText("....cas");
        targetImage.setImageResource(R.drawable.ic_moscas_2) ;
        options = new String [] {"mos", "sus", "ban", "gen", "pin", "mon"};
        shuffleTiles();
    }
    private void loadLevel12 ()
    {
        // Levels 12 and 13 both show "....co", so only the picture tells them apart. Here "ban" is
        // the answer.
        level = 12;
        targetLabel.setText("....co");
        targetImage.setImageResource(R.drawable.ic_banco) ;
        options = new String [] {"ban", "gen", "pin", "vis", "mos", "sus"};
        shuffleTiles();
    }
    private void loadLevel13 ()
    {
        // The answer is "cas", and "ban" is also offered. Tapping "ban" plays the error sound even
        // though it fits the mask, because only the picture decides.
        level = 13;
        targetLabel.setText("....co");
        targetImage.setImageResource(R.drawable.ic_casco) ;
        options = new String [] {"cas", "vis", "sus", "ban", "pin","jun"};
        shuffleTiles();
    }
    private void loadLevel14 ()
    {
        level = 14;
        targetLabel.setText("....deja");
        targetImage.setImageResource(R.drawable.ic_bandeja) ;
        options = new String [] {"ban", "mon", "vis", "mos", "sus","gen"};
        shuffleTiles();
    }
    private void loadLevel15 ()
    {
        // The last level of the ring. After a correct answer here, resetTiles goes back to
        // loadLevel1.
        level = 15;
        targetLabel.setText("....ta");
        targetImage.setImageResource(R.drawable.ic_cesta) ;
        options = new String [] {"ces", "vis", "mos", "sus", "gen","jun"};
        shuffleTiles();
    }
private void loadLevel2 ()
{
    // Loaded by resetTiles after level 1 is solved.
    level = 2;
    targetLabel.setText("....te");
    targetImage.setImageResource(R.drawable.ic_gente) ;
    options = new String [] {"gen", "pin", "mon", "jun", "cas", "ces"};
    shuffleTiles();
}
    private void loadLevel3 ()
    {
        level = 3;
        targetLabel.setText("....chos");
        targetImage.setImageResource(R.drawable.ic_pinchos) ;
        options = new String [] {"pin", "mon", "jun", "cas", "ces", "vis"};
        shuffleTiles();
    }
    private void loadLevel4 ()
    {
        level = 4;
        targetLabel.setText("....tillo");
        targetImage.setImageResource(R.drawable.ic_castillo_2) ;
        options = new String [] {"cas", "ces", "vis", "mos", "sus", "ban"};
        shuffleTiles();
    }
    private void loadLevel5 ()
    {
        // The answer carries an accent ("món"), and only the accented form is offered. Both "món"
        // and "mon" play the same clip.
        level = 5;
        targetLabel.setText("li....");
        targetImage.setImageResource(R.drawable.ic_limon) ;
        options = new String [] {"món", "jun", "cas", "ces", "vis", "mos"};
        shuffleTiles();
    }
    private void loadLevel6 ()
    {
        level = 6;
        targetLabel.setText("....tos");
        targetImage.setImageResource(R.drawable.ic_juntos) ;
        options = new String [] {"jun", "cas", "ces", "vis", "mos", "sus"};
        shuffleTiles();
    }
    private void loadLevel7 ()
    {
        level = 7;
        targetLabel.setText("....quito");
        targetImage.setImageResource(R.drawable.ic_mosquito) ;
        options = new String [] {"mos", "sus", "ban", "gen", "pin", "mon"};
        shuffleTiles();
    }
    private void loadLevel8 ()
    {
        // Uses the unaccented "mon", which checkAnswer treats as a different string from level 5's
        // "món".
        level = 8;
        targetLabel.setText("....tañas");
        targetImage.setImageResource(R.drawable.ic_montagnas) ;
        options = new String [] {"mon", "jun", "cas", "ces", "vis", "mos"};
        shuffleTiles();
    }
    private void loadLevel9 ()
    {
        level = 9;
        // The gap is in the middle of the word ("a....pa"), not at the start.
        targetLabel.setText("a....pa");
        targetImage.setImageResource(R.drawable.ic_avispa) ;
        options = new String [] {"vis", "mos", "sus", "ban", "gen", "pin"};
        shuffleTiles();
    }

    /**
     * Handles a correct answer: it adds a point, locks the tiles, and after two seconds moves on
     * to the next level.
     */
    private void advanceRound ()
    {
        // Acierto: avisamos y preparamos siguiente sílaba en ~2 s
        score = score + 1;
        updateScore() ;
        // Locking the tiles keeps currentSyllable fixed while the timer replays it and stops extra
        // points from being scored during the pause.
        tile00.setClickable(false);
        tile01.setClickable(false);
        tile10.setClickable(false);
        tile11.setClickable(false);
        tile20.setClickable(false);
        tile21.setClickable(false);
        if (roundTimer != null) {
            roundTimer = null;
        }
        // Runs for 2000 ms and ticks about every 500 ms. Each tick replays the correct syllable
        // together with the flutter sound, so the word is heard several times before the next
        // level appears.
        roundTimer = new CountDownTimer(2000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                playWordSound(currentSyllable);
            }
            @Override
            public void onFinish() {
                // Runs resetTiles first, which unlocks the tiles and loads the next level. The
                // reference is then cleared so that onPause and onResume find no pending timer.
                resetTiles();
                if (roundTimer != null) roundTimer.cancel();
                if (roundTimer != null) roundTimer = null;
            }
        }.start();
    }

    /**
     * Hides the status and navigation bars for a full-screen game. onResume calls it on every
     * return to the screen.
     */
    private void hideSystemBars() {
        // Below API 30 this uses the older view flags. From API 30 on it uses
        // WindowInsetsController, where a swipe briefly shows the bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Para API < 30
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // Para API 30 o superior
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Feedback for a correct answer: the syllable clip at full volume, then the flutter at 0.3
     * volume. It does nothing until all clips have loaded.
     */
    private void playWordSound(String syllable) {
        try {
            if (soundsLoaded) {
                switch (syllable) {
                    // Sílabas correctas se reproducen normal
                    case "ban": soundPool.play(banSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "gen": soundPool.play(genSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "pin": soundPool.play(pinSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "mon": soundPool.play(monSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "món": soundPool.play(monSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "jun": soundPool.play(junSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "cas": soundPool.play(casSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "ces": soundPool.play(cesSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "vis": soundPool.play(visSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "mos": soundPool.play(mosSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    // Plays the same pair as the shared path below, then returns so the flutter is
                    // not played a second time.
                    case "sus": soundPool.play(susSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        // Sonido de acierto a volumen reducido
                        soundPool.play(flutterSoundId, 0.3f, 0.3f, 0, 0, 1.0f); return;
                    // An unknown syllable produces no sound at all, not even the flutter.
                    default: return;
                }

                // Sonido de acierto a volumen reducido
                soundPool.play(flutterSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
            }
        } catch (NullPointerException e) {
            // SoundPool se liberó mientras reproducíamos
            // No hacer nada, simplemente ignorar el error
        }
    }

    /**
     * Feedback for a wrong answer: the tapped syllable's clip, then the small drum at 0.3 volume,
     * once all clips have loaded.
     */
    private void playErrorSound(String syllable) {
        try {
            if (soundsLoaded) {
                switch (syllable) {
                    // "sus" es un caso especial con dos sonidos
                    case "sus":
                        soundPool.play(susSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        // Sonido de error (tambor pequeño) a volumen reducido
                        soundPool.play(drumSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
                        return; // Salir sin reproducir el tambor otra vez
                    case "ban": soundPool.play(banSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "gen": soundPool.play(genSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "pin": soundPool.play(pinSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "mon": soundPool.play(monSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "món": soundPool.play(monSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "jun": soundPool.play(junSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "cas": soundPool.play(casSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "ces": soundPool.play(cesSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "vis": soundPool.play(visSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    case "mos": soundPool.play(mosSoundId, 1.0f, 1.0f, 0, 0, 1.0f); break;
                    // A syllable with no clip returns before the drum, so it stays silent.
                    default: return;
                }

                // Para errores de sílabas normales, reproducir el tambor a volumen reducido
                soundPool.play(drumSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
            }
        } catch (NullPointerException e) {
            // SoundPool se liberó mientras reproducíamos
            // No hacer nada, simplemente ignorar el error
        }
    }

    /**
     * The entry level. onResume calls it each time the screen is shown, and resetTiles calls it
     * after level 15.
     */
    public void loadLevel1 () {
        level = 1;
        targetLabel.setText("....dera");

       targetImage.setImageResource(R.drawable.ic_bandera) ;
        options = new String[] {"ban", "gen", "pin", "mon", "jun", "cas"};
        shuffleTiles();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or the lookups return null.
        setContentView(R.layout.silaba_faltante_ban);
             rootLayout = findViewById(R.id.silaba_faltante_ban);
        soundsLoaded = false;
        loadedCount = 0;
        targetImage = findViewById(R.id.imageViewTarget);
        tile00 = findViewById(R.id.tv_0_0);
        tile01 = findViewById(R.id.tv_0_1);
        tile10 = findViewById(R.id.tv_1_0);
        tile11 = findViewById(R.id.tv_1_1);
        tile20 = findViewById(R.id.tv_2_0);
        tile21 = findViewById(R.id.tv_2_1);
        targetLabel = findViewById(R.id.tv_target);
        pointsLabel = findViewById(R.id.textViewPuntos);
        // Starting state. options, tileWords and shuffleOrder are allocated here so shuffleTiles
        // has six-slot arrays to work with before the first level loads.
        lastTappedView = null;
        score = 0;
        level = 0;
        currentSyllable = "";
        updateScore();
        roundTimer = null;
        options = new String [] {"ban", "gen", "pin", "mon", "jun", "cas"};
        tileWords = new String [] {"ban", "gen", "pin", "mon", "jun", "cas"};
        shuffleOrder = new int [] {0, 1, 2, 3, 4, 5};
        applyFonts();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (roundTimer != null) {
            roundTimer.cancel();
            roundTimer = null;
        }
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
                // The new pool loads all twelve clips again, so the counter and flag start over
                // here.
                soundsLoaded = false;
        loadedCount = 0;
        hideSystemBars();
                // Builds the pool when onPause has released it or when it was never created.
                if (soundPool == null) {
            loadSounds();
        }
        if (roundTimer != null) {
            roundTimer.cancel();
            roundTimer = null;
        }
        if (soundPool == null) {
            loadSounds();
        }
        // Play always restarts at level 1 when the screen is shown again, while the score is kept.
        loadLevel1();
    }
    /**
     * Tap handler for the tiles. v is cast to TextView, so it should only be attached to
     * TextViews.
     */
    public void onTVClick(View v)
    {
        if (v != null)
        {
            lastTappedView = (TextView) v ;
            currentSyllable = lastTappedView.getText().toString() ;
            checkAnswer() ;
        }
    }
    /**
     * Shows the instructions in a long toast. The score is not capped, and play continues past 15
     * points.
     */
    public void onbtnHelpClick(View v)
    {
        Toast.makeText(this,
                "Pulsa sobre la sílaba que falta en la palabra que describe la imagen. ¡Intenta conseguir 15 puntos!",
                Toast.LENGTH_LONG).show();
     }
    public void onbtnVolverClick(View v)
    {

        // Opens BanEntradaActivity and finishes this activity; onPause then releases the sounds.
        Intent intent = new Intent(this, BanEntradaActivity.class) ;
        startActivity(intent) ;
        finish();
    }
}
