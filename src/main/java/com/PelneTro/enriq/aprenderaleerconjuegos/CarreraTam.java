/*
 * Runs a reading race: the player taps the picture that matches the word shown over their car, and
 * each correct tap jumps that car left while a countdown timer slides the rival car left at a
 * steady speed. onResume builds the sound pool and the race state and starts level 1. onPause
 * cancels both timers and releases the pool, so each return to the screen starts over with zero
 * wins. Each level method loads five words and their images and then hands off to setupRound,
 * which resets the cars and starts the race timer. When that timer sees a result, a win timer
 * moves on to the next level and a defeat timer replays the current one.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class CarreraTam extends AppCompatActivity {

    /**
     * carOne is the player's car and carTwo is the rival; between round resets, carOne moves only
     * in onCorrectAnswer and carTwo only in the race timer.
     */
    ImageView carOne, carTwo;

    /**
     * Scratch copies of each car's x, read from the view just before it is moved; the 0.8 values
     * set in initRace are overwritten before they are used.
     */
    float carTwoPosition, carOnePosition;

    TextView tvPalabra;
    TextView textViewPuntos;
    ImageView trophy;

    /**
     * iv1 to iv5 always show imgsId[0] to imgsId[4], so each view stands for a fixed word slot of
     * the current level, which onIVClick relies on.
     */
    ImageView iv1, iv2, iv3, iv4, iv5;
    ImageView selectedImage;
    float screenX;
    float trackWidth;
    /**
     * carWatch drives the race and wordWatch holds either the win delay or the defeat countdown;
     * each is nulled when it ends, and onPause cancels whichever is live.
     */
    CountDownTimer carWatch;
    CountDownTimer wordWatch;

    /**
     * Pixels taken off the rival's x on each tick; set to 0 when a race ends and restored from
     * baseSpeed by setupRound.
     */
    float speed;
    /**
     * Position in tvWordShuffle of the word now shown, kept in 0..4 by the wrap in
     * onCorrectAnswer.
     */
    int tvWordIndex;

    String[] tvWordShuffle;

    /**
     * Wins since the last onResume, shown in textViewPuntos.
     */
    int wins;
    /**
     * Selects both the word set and the answer check in onIVClick; onResume sets it to 0 and
     * startLevelOne then sets it to 1.
     */
    int level;
    private SoundPool soundPool;
    private int soundIdPlato;
    private int soundIdTambor;
    private int soundIdAplauso;
    private int soundIdDerrota;
    /**
     * Reset to false on each resume, then set to true by the load listener.
     */
    boolean soundsLoaded;

    String tvWord;
    float baseSpeed;
    /**
     * Start x of each car, 80% of trackWidth, computed once in onCreate and reused by every round.
     */
    float carOneX;
    float carTwoX;
    /**
     * The current level's five words, in the same order as imgsId.
     */
    String[] words;
    private ViewGroup mainContainer;
    int[] imgsId;
    /**
     * Index permutation into words; it sets the order in which the target words are asked.
     */
    int[] word;

    /**
     * Needs the views found in onCreate, so it runs after the findViewById calls.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, tvPalabra);
        FontManager.applyTextViewFont(this, textViewPuntos);
    }

    
    /**
     * Builds a new pool on every resume, because onPause releases the old one; up to six sounds
     * can play at once.
     */
    private void initSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(attributes)
                .build();

        // The listener fires once per loaded sample, so soundsLoaded becomes true after the first
        // sample loads, not after all six.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundsLoaded = true;
            }
        });

        soundPool.load(this, R.raw.nomm2, 1);
        soundPool.load(this, R.raw.simm2, 1);
        // Only these four ids are kept for play calls.
        soundIdPlato = soundPool.load(this, R.raw.platogrande, 1);
        soundIdTambor = soundPool.load(this, R.raw.tamborpequeno, 1);
        soundIdAplauso = soundPool.load(this, R.raw.aplauso, 1);
        soundIdDerrota = soundPool.load(this, R.raw.derrota, 1);
    }

    /**
     * Resets the score and race state for a new session; startLevelOne in onResume replaces the
     * words and imgsId arrays set here.
     */
    private void initRace() {
        carOnePosition = 0.8f;
        carTwoPosition = 0.8f;
        textViewPuntos.setText("victorias: 0");
        wins = 0;
        tvWordIndex = 0;
        // The rival speed scales with trackWidth, so the race takes the same time on any screen width.
        // A trackWidth of 2000 gives 2 px per 20 ms tick.
        speed = trackWidth / 1000f;
        baseSpeed = speed;
        tvWordShuffle = new String[]{"tambor", "campanas", "gimnasia", "bombero", "columpio"};
        words = new String[]{"tambor", "campanas", "gimnasia", "bombero", "columpio"};
        tvWord = "tambor";
        word = new int[]{0, 1, 2, 3, 4};
        imgsId = new int[]{R.drawable.ic_tambor, R.drawable.ic_campanas, R.drawable.ic_gimnasia, R.drawable.ic_bombero, R.drawable.ic_columpio};
    }

    /**
     * Plays the applause, then waits 7000 ms before advanceLevel starts the next level; the trophy
     * stays visible during the wait.
     */
    private void startWinDelay() {
        if (soundsLoaded) {
            soundPool.play(soundIdAplauso, 1f, 1f, 0, 0, 1f);
        }
        if (wordWatch != null) {
            wordWatch = null;
        }
        wordWatch = new CountDownTimer(7000, 1000) {
            int counter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                counter++;
            }

            // wordWatch is cleared before advanceLevel, so it is null when the new round begins.
            @Override
            public void onFinish() {
                counter = 0;
                if (wordWatch != null) {
                    wordWatch.cancel();
                }
                wordWatch = null;
                advanceLevel();
            }
        };
        wordWatch.start();
    }

    /**
     * Moves to the next target word and jumps the player's car and its label left. The win itself
     * is not detected here but on the next race tick; on the fifth correct tap the index wraps
     * from 4 back to 0 and the car lands at about x 0, inside the 20 px win threshold.
     */
    private void onCorrectAnswer() {
        // A failed play is swallowed so the car still moves; unlike the wrong-answer sound, this
        // call does not wait for soundsLoaded.
        try {
            soundPool.play(soundIdPlato, 1f, 1f, 0, 0, 1f);
        } catch (Exception ignored) {
        }
        tvWordIndex++;
        if (tvWordIndex == 5) {
            tvWordIndex = 0;
        }
        tvWord = tvWordShuffle[tvWordIndex];
        tvPalabra.setText(tvWord);
        // Move the player's car (and its word) forward
        carOnePosition = carOne.getX();
        // Moving left is forward: both cars start at trackWidth * 0.8 and race toward x = 0. With a
        // trackWidth of 2000, the start is 1600 and each correct answer jumps 320 px, so five correct
        // answers cover the whole start distance.
        carOne.setX(carOnePosition - (trackWidth * 0.16f));
        // The word label follows the car to the same x.
        tvPalabra.setX(carOnePosition - (trackWidth * 0.16f));
    }

    /**
     * Shared tail of every level method, which must set words, imgsId and word first. For example,
     * with word {2,0,4,1,3} the targets are asked as words[2], words[0], words[4], words[1],
     * words[3], while the pictures stay in words order.
     */
    private void setupRound() {
        tvWordShuffle[0] = words[word[0]];
        tvWordShuffle[1] = words[word[1]];
        tvWordShuffle[2] = words[word[2]];
        tvWordShuffle[3] = words[word[3]];
        tvWordShuffle[4] = words[word[4]];
        tvWordIndex = 0;
        // Both cars are put back at the start before startCarRace, so the positions from the last
        // finish cannot trigger an instant result.
        carOne.setX(carOneX);
        carTwo.setX(carTwoX);
        tvPalabra.setX(carOneX);
        enableOptions();
        // Restores the speed that was zeroed when the last race ended.
        speed = baseSpeed;
        tvPalabra.setVisibility(View.VISIBLE);
        trophy.setVisibility(View.INVISIBLE);
        tvWord = tvWordShuffle[tvWordIndex];
        tvPalabra.setText(tvWord);
        iv1.setImageResource(imgsId[0]);
        iv2.setImageResource(imgsId[1]);
        iv3.setImageResource(imgsId[2]);
        iv4.setImageResource(imgsId[3]);
        iv5.setImageResource(imgsId[4]);
        startCarRace();
    }

    /**
     * Every level method follows this pattern: set level, reorder word, load five words with their
     * images in the same order, then call setupRound. The word order here must match the string
     * checks for the same level in onIVClick.
     */
    private void startLevelOne() {
        level = 1;
        word = RandomPermutation.shuffleInts(word);
        words = new String[]{"tambor", "campanas", "gimnasia", "bombero", "columpio"};
        imgsId = new int[]{R.drawable.ic_tambor, R.drawable.ic_campanas, R.drawable.ic_gimnasia, R.drawable.ic_bombero, R.drawable.ic_columpio};
        setupRound();
    }

    /**
     * Placed out of order in the file, but still reached from level 9 through advanceLevel.
     */
    private void startLevelTen() {
        level = 10;
        word = RandomPermutation.shuffleInts(word);
        words = new String[]{"campanas", "bombero", "campo", "bomba", "sol"};
        imgsId = new int[]{R.drawable.ic_campanas, R.drawable.ic_bombero, R.drawable.ic_campo_fondo, R.drawable.ic_bomba, R.drawable.ic_sol};
        setupRound();
    }

    private void startLevelTwo() {
        level = 2;
        word = RandomPermutation.shuffleInts(word);
        words = new String[]{"alumna", "campo", "limpiar", "bomba", "lámpara"};
        imgsId = new int[]{R.drawable.ic_alumna, R.drawable.ic_campo_fondo, R.drawable.ic_limpiar, R.drawable.ic_bomba, R.drawable.ic_lampara};
        setupRound();
    }

    private void startLevelThree() {
        level = 3;
        word = RandomPermutation.shuffleInts(word);
        words = new String[]{"tambor", "alumna", "paz", "caracol", "bandera"};
        imgsId = new int[]{R.drawable.ic_tambor, R.drawable.ic_alumna, R.drawable.ic_paz, R.drawable.ic_caracol, R.drawable.ic_bandera};
        setupRound();
    }

    private void startLevelFour() {
        level = 4;
        word = RandomPermutation.shuffleInts(word);
        words = new String[]{"campanas", "campo", "pez", "pulpo", "pinchos"};
        imgsId = new int[]{R.drawable.ic_campanas, R.drawable.ic_campo_fondo, R.drawable.ic_pez, R.drawable.ic_pulpo, R.drawable.ic_pinchos};
        setupRound();
    }

    private void startLevelFive() {
        level = 5;
        word = RandomPermutation.shuffleInts(word);
        words = new String[]{"gimnasia", "limpiar", "lápiz", "martillo", "pez"};
        imgsId = new int[]{R.drawable.ic_gimnasia, R.drawable.ic_limpiar, R.drawable.ic_lapiz, R.drawable.ic_martillo, R.drawable.ic_pez};
        setupRound();
    }

    private void startLevelSix() {
        level = 6;
        word = RandomPermutation.shuffleInts(word);
        words = new String[]{"bombero", "lámpara", "arroz", "perfume", "canasta"};
        imgsId = new int[]{R.drawable.ic_bombero, R.drawable.ic_lampara, R.drawable.ic_arroz, R.drawable.ic_perfume, R.drawable.ic_canasta};
        setupRound();
    }

    private void startLevelSeven() {
        level = 7;
        word = RandomPermutation.shuffleInts(word);
        words = new String[]{"columpio", "bomba", "luz", "circo", "avispa"};
        imgsId = new int[]{R.drawable.ic_columpio, R.drawable.ic_bomba, R.drawable.ic_luz, R.drawable.ic_circo, R.drawable.ic_avispa};
        setupRound();
    }

    private void startLevelEight() {
        level = 8;
        word = RandomPermutation.shuffleInts(word);
        words = new String[]{"tambor", "limpiar", "columpio", "calcetines", "tortuga"};
        imgsId = new int[]{R.drawable.ic_tambor, R.drawable.ic_limpiar, R.drawable.ic_columpio, R.drawable.ic_calcetines, R.drawable.ic_tortuga};
        setupRound();
    }

    private void startLevelNine() {
        level = 9;
        word = RandomPermutation.shuffleInts(word);
        words = new String[]{"alumna", "gimnasia", "lámpara", "túnel", "murciélago"};
        imgsId = new int[]{R.drawable.ic_alumna, R.drawable.ic_gimnasia, R.drawable.ic_lampara, R.drawable.ic_tunel, R.drawable.ic_murcielago};
        setupRound();
    }

    /**
     * Replays the current level by calling its method again, which runs setupRound with a new word
     * order; used after a loss, and a level outside 1..10 starts nothing.
     */
    private void startCurrentLevel() {
        if (level == 1) {
            startLevelOne();
        } else if (level == 2) {
            startLevelTwo();
        } else if (level == 3) {
            startLevelThree();
        } else if (level == 4) {
            startLevelFour();
        } else if (level == 5) {
            startLevelFive();
        } else if (level == 6) {
            startLevelSix();
        } else if (level == 7) {
            startLevelSeven();
        } else if (level == 8) {
            startLevelEight();
        } else if (level == 9) {
            startLevelNine();
        } else if (level == 10) {
            startLevelTen();
        }
    }

    // After level 10 the cycle starts again at level 1
    private void advanceLevel() {
        if (level == 1) {
            startLevelTwo();
        } else if (level == 2) {
            startLevelThree();
        } else if (level == 3) {
            startLevelFour();
        } else if (level == 4) {
            startLevelFive();
        } else if (level == 5) {
            startLevelSix();
        } else if (level == 6) {
            startLevelSeven();
        } else if (level == 7) {
            startLevelEight();
        } else if (level == 8) {
            startLevelNine();
        } else if (level == 9) {
            startLevelTen();
        } else if (level == 10) {
            startLevelOne();
        }
    }

    /**
     * The 10000 ms length does not end the race: onFinish restarts the same timer, so ticks go on
     * until a win or a loss cancels it and nulls carWatch.
     */
    private void startCarRace() {
        if (carWatch != null) {
            carWatch = null;
        }
        carWatch = new CountDownTimer(10000, 20) {

            @Override
            public void onTick(long millisUntilFinished) {
                carTwoPosition = carTwo.getX();
                // speed is subtracted every 20 ms. With a trackWidth of 2000, speed is 2 px per tick,
                // which is 100 px per second, so the rival needs about 16 s to cover 1600 px.
                carTwo.setX(carTwoPosition -= speed);
                // Loss: the rival has reached the left edge ahead of the player. This test and the
                // win test below need opposite orderings of the two x values, so at most one of
                // them fires per tick.
                if (carTwo.getX() <= 0 && carTwo.getX() < carOne.getX()) {
                    // Zeroing speed and disabling the pictures freezes the board while the result
                    // timer runs.
                    speed = 0;
                    disableOptions();
                    if (carWatch != null) {
                        carWatch.cancel();
                    }
                    carWatch = null;
                    tvPalabra.setVisibility(View.INVISIBLE);
                    startDefeatCountdown();
                }

                // The win test uses a 20 px threshold rather than 0; the player crosses it on the
                // tick after the fifth correct tap.
                if (carOne.getX() <= 20 && carOne.getX() < carTwo.getX()) {
                    speed = 0;
                    disableOptions();
                    if (carWatch != null) {
                        carWatch.cancel();
                    }
                    carWatch = null;
                    tvPalabra.setVisibility(View.INVISIBLE);
                    trophy.setVisibility(View.VISIBLE);
                    startWinDelay();
                    wins += 1;
                    textViewPuntos.setText("victorias: " + wins);
                }
            }

            @Override
            public void onFinish() {
                // Restarting keeps the race running past the 10000 ms timer length.
                carWatch.start();
            }
        };
        carWatch.start();
    }

    /**
     * Plays the defeat sound, then replays the current level on the fifth one-second tick.
     */
    private void startDefeatCountdown() {
        soundPool.play(soundIdDerrota, 1f, 1f, 0, 0, 1f);
        if (wordWatch != null) {
            wordWatch = null;
        }
        wordWatch = new CountDownTimer(6000, 1000) {
            int counter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                counter++;
                // The tick count ends the wait before the 6000 ms run is over: startCurrentLevel
                // runs first, and then this timer is cancelled and cleared so onFinish never runs.
                if (counter == 5) {
                    startCurrentLevel();
                    if (wordWatch != null) {
                        wordWatch.cancel();
                    }
                    wordWatch = null;
                }
            }

            @Override
            public void onFinish() {
                counter = 0;
                if (wordWatch != null) {
                    wordWatch.cancel();
                }
                wordWatch = null;
            }
        };
        wordWatch.start();
    }

    /**
     * Clickability gates taps on the pictures: setupRound enables them and the end of a race
     * disables them.
     */
    private void enableOptions() {
        iv1.setClickable(true);
        iv2.setClickable(true);
        iv3.setClickable(true);
        iv4.setClickable(true);
        iv5.setClickable(true);
    }

    private void disableOptions() {
        iv1.setClickable(false);
        iv2.setClickable(false);
        iv3.setClickable(false);
        iv4.setClickable(false);
        iv5.setClickable(false);
    }

    /**
     * Below API 30 it sets the legacy visibility flags on the root view and returns, because
     * setDecorFitsSystemWindows and getInsetsController exist only from API 30. From API 30 on,
     * content is laid out behind the bars, the status and navigation bars are hidden, and a swipe
     * shows them for a moment.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            mainContainer.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            return;
        }

        getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController windowInsetsController = getWindow().getInsetsController();
        if (windowInsetsController != null) {
            windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Only finds the views and measures the track; the race itself starts in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carrera_tam);

        mainContainer = findViewById(R.id.carrera_tam);

        soundsLoaded = false;
        carOne = findViewById(R.id.ivCocheUno);
        carTwo = findViewById(R.id.ivCocheDos);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        iv4 = findViewById(R.id.iv4);
        iv5 = findViewById(R.id.iv5);
        trophy = findViewById(R.id.ivTrofeo);
        tvPalabra = findViewById(R.id.tvPalabraObjetivo);
        textViewPuntos = findViewById(R.id.textViewPuntos);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenX = displayMetrics.widthPixels;
        Point size = new NavBarHelper(this).navBarSize;
        // trackWidth is the distance unit for start positions, jump size and rival speed.
        trackWidth = screenX + size.x;
        // Both cars start at 80% of trackWidth from the left edge and race toward x = 0.
        carOneX = trackWidth * 0.8f;
        carTwoX = trackWidth * 0.8f;
        selectedImage = null;
        carWatch = null;
        wordWatch = null;
        applyFonts();
    }

    /**
     * Click handler for the five pictures. A tap counts as correct when the tapped view's slot
     * word for the current level equals the text shown over the car; a wrong tap plays the drum
     * sound once sounds are loaded. For example, at level 3, tapping iv4 while the label reads
     * caracol calls onCorrectAnswer.
     */
    public void onIVClick(View view) {
        if (view == null) return;
        selectedImage = (ImageView) view;
        // Only the block for the current level can match, and onCorrectAnswer never changes level,
        // so each tap gets one check. The answer is compared against the label's text, not against
        // tvWord.
        if (level == 1) {
            if (((selectedImage == iv1 && tvPalabra.getText().toString().equals("tambor"))
                    || (selectedImage == iv2 && tvPalabra.getText().toString().equals("campanas"))
                    || (selectedImage == iv3 && tvPalabra.getText().toString().equals("gimnasia"))
                    || (selectedImage == iv4 && tvPalabra.getText().toString().equals("bombero"))
                    || (selectedImage == iv5 && tvPalabra.getText().toString().equals("columpio")))) {
                onCorrectAnswer();
            } else {
                if (soundsLoaded) {
                    try {
                        soundPool.play(soundIdTambor, 1f, 1f, 0, 0, 1f);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (level == 2) {
            if ((selectedImage == iv1 && tvPalabra.getText().toString().equals("alumna"))
                    || (selectedImage == iv2 && tvPalabra.getText().toString().equals("campo"))
                    || (selectedImage == iv3 && tvPalabra.getText().toString().equals("limpiar"))
                    || (selectedImage == iv4 && tvPalabra.getText().toString().equals("bomba"))
                    || (selectedImage == iv5 && tvPalabra.getText().toString().equals("lámpara"))) {
                onCorrectAnswer();
            } else if (soundsLoaded) {
                try {
                    soundPool.play(soundIdTambor, 1f, 1f, 0, 0, 1f);
                } catch (Exception ignored) {
                }
            }
        }

        if (level == 3) {
            if ((selectedImage == iv1 && tvPalabra.getText().toString().equals("tambor"))
                    || (selectedImage == iv2 && tvPalabra.getText().toString().equals("alumna"))
                    || (selectedImage == iv3 && tvPalabra.getText().toString().equals("paz"))
                    || (selectedImage == iv4 && tvPalabra.getText().toString().equals("caracol"))
                    || (selectedImage == iv5 && tvPalabra.getText().toString().equals("bandera"))) {
                onCorrectAnswer();
            } else if (soundsLoaded) {
                try {
                    soundPool.play(soundIdTambor, 1f, 1f, 0, 0, 1f);
                } catch (Exception ignored) {
                }
            }
        }
        if (level == 4) {
            if ((selectedImage == iv1 && tvPalabra.getText().toString().equals("campanas"))
                    || (selectedImage == iv2 && tvPalabra.getText().toString().equals("campo"))
                    || (selectedImage == iv3 && tvPalabra.getText().toString().equals("pez"))
                    || (selectedImage == iv4 && tvPalabra.getText().toString().equals("pulpo"))
                    || (selectedImage == iv5 && tvPalabra.getText().toString().equals("pinchos"))) {
                onCorrectAnswer();
            } else if (soundsLoaded) {
                try {
                    soundPool.play(soundIdTambor, 1f, 1f, 0, 0, 1f);
                } catch (Exception ignored) {
                }
            }
        }
        if (level == 5) {
            if ((selectedImage == iv1 && tvPalabra.getText().toString().equals("gimnasia"))
                    || (selectedImage == iv2 && tvPalabra.getText().toString().equals("limpiar"))
                    || (selectedImage == iv3 && tvPalabra.getText().toString().equals("lápiz"))
                    || (selectedImage == iv4 && tvPalabra.getText().toString().equals("martillo"))
                    || (selectedImage == iv5 && tvPalabra.getText().toString().equals("pez"))) {
                onCorrectAnswer();
            } else if (soundsLoaded) {
                try {
                    soundPool.play(soundIdTambor, 1f, 1f, 0, 0, 1f);
                } catch (Exception ignored) {
                }
            }
        }
        if (level == 6) {
            if ((selectedImage == iv1 && tvPalabra.getText().toString().equals("bombero"))
                    || (selectedImage == iv2 && tvPalabra.getText().toString().equals("lámpara"))
                    || (selectedImage == iv3 && tvPalabra.getText().toString().equals("arroz"))
                    || (selectedImage == iv4 && tvPalabra.getText().toString().equals("perfume"))
                    || (selectedImage == iv5 && tvPalabra.getText().toString().equals("canasta"))) {
                onCorrectAnswer();
            } else if (soundsLoaded) {
                try {
                    soundPool.play(soundIdTambor, 1f, 1f, 0, 0, 1f);
                } catch (Exception ignored) {
                }
            }
        }
        if (level == 7) {
            if ((selectedImage == iv1 && tvPalabra.getText().toString().equals("columpio"))
                    || (selectedImage == iv2 && tvPalabra.getText().toString().equals("bomba"))
                    || (selectedImage == iv3 && tvPalabra.getText().toString().equals("luz"))
                    || (selectedImage == iv4 && tvPalabra.getText().toString().equals("circo"))
                    || (selectedImage == iv5 && tvPalabra.getText().toString().equals("avispa"))) {
                onCorrectAnswer();
            } else if (soundsLoaded) {
                try {
                    soundPool.play(soundIdTambor, 1f, 1f, 0, 0, 1f);
                } catch (Exception ignored) {
                }
            }
        }
        if (level == 8) {
            if ((selectedImage == iv1 && tvPalabra.getText().toString().equals("tambor"))
                    || (selectedImage == iv2 && tvPalabra.getText().toString().equals("limpiar"))
                    || (selectedImage == iv3 && tvPalabra.getText().toString().equals("columpio"))
                    || (selectedImage == iv4 && tvPalabra.getText().toString().equals("calcetines"))
                    || (selectedImage == iv5 && tvPalabra.getText().toString().equals("tortuga"))) {
                onCorrectAnswer();
            } else if (soundsLoaded) {
                try {
                    soundPool.play(soundIdTambor, 1f, 1f, 0, 0, 1f);
                } catch (Exception ignored) {
                }
            }
        }
        if (level == 9) {
            if ((selectedImage == iv1 && tvPalabra.getText().toString().equals("alumna"))
                    || (selectedImage == iv2 && tvPalabra.getText().toString().equals("gimnasia"))
                    || (selectedImage == iv3 && tvPalabra.getText().toString().equals("lámpara"))
                    || (selectedImage == iv4 && tvPalabra.getText().toString().equals("túnel"))
                    || (selectedImage == iv5 && tvPalabra.getText().toString().equals("murciélago"))) {
                onCorrectAnswer();
            } else if (soundsLoaded) {
                try {
                    soundPool.play(soundIdTambor, 1f, 1f, 0, 0, 1f);
                } catch (Exception ignored) {
                }
            }
        }
        if (level == 10) {
            if ((selectedImage == iv1 && tvPalabra.getText().toString().equals("campanas"))
                    || (selectedImage == iv2 && tvPalabra.getText().toString().equals("bombero"))
                    || (selectedImage == iv3 && tvPalabra.getText().toString().equals("campo"))
                    || (selectedImage == iv4 && tvPalabra.getText().toString().equals("bomba"))
                    || (selectedImage == iv5 && tvPalabra.getText().toString().equals("sol"))) {
                onCorrectAnswer();
            } else if (soundsLoaded) {
                try {
                    soundPool.play(soundIdTambor, 1f, 1f, 0, 0, 1f);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Cancels both timers so that no callback touches the views or the released pool while paused;
     * soundPool is nulled and then rebuilt by initSoundPool on resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (carWatch != null) {
            carWatch.cancel();
            carWatch = null;
        }
        if (wordWatch != null) {
            wordWatch.cancel();
            wordWatch = null;
        }
        soundPool.release();
        soundPool = null;
    }
    /**
     * Each resume starts a new session: level goes from 0 to 1, wins go to zero, and the sounds
     * are loaded again. Order matters, because initRace must create tvWordShuffle, word and
     * baseSpeed before startLevelOne reaches setupRound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        soundsLoaded = false;
        hideSystemUi();
        level = 0;
        if (carWatch != null) {
            carWatch = null;
        }
        if (wordWatch != null) {
            wordWatch = null;
        }
        initSoundPool();
        initRace();
        startLevelOne();
    }

    /**
     * The help text tells the player which car is theirs and what they have to do.
     */
    public void onbtnHelpClick(View view) {
        Toast toast = Toast.makeText(this, "Pulsa sobre la imagen que corresponde con la palabra que está sobre tu coche, el amarillo, y vence al coche rojo. Tienes que conseguir más de diez victorias.", Toast.LENGTH_LONG);
        toast.show();
    }

    
    /**
     * Opens TamEntradaActivity and finishes this one, so the race is not kept on the back stack.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, TamEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
