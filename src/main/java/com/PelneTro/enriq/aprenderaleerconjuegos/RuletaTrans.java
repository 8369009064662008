/*
 * Runs a picture-to-word matching game in which an arrow image rotates to point at one of five
 * pictures and the player taps the one of five shuffled word labels that names it. Each
 * loadCategoryN method fills words, imageIds and wheelAngles as parallel five-entry sets and calls
 * startRound, which shuffles the labels, spins to the first angle and locks the words until the
 * spin ends. A correct tap adds the word's remaining points and starts a three-second timer that
 * spins to the next angle, and after the fifth word the timer loads the next category, wrapping
 * from 15 to 1. onResume rebuilds the sound pool and restarts at category 1, while onPause
 * releases the pool and cancels the timer; totalScore is zeroed only in onCreate, so it survives a
 * pause.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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

public class RuletaTrans extends AppCompatActivity {

    /**
     * Root view of the layout; below API 30 it carries the system UI visibility flags set in
     * hideSystemUi.
     */
    private ViewGroup rootLayout;
    ImageView imageSlot1, imageSlot2, imageSlot3, imageSlot4, imageSlot5, arrowImage;
    TextView wordView1, wordView2, wordView3, wordView4, wordView5, totalPointsView, roundPointsView, selectedWord;
    ObjectAnimator arrowAnimator;

    /**
     * Index i names the picture imageIds[i], and onTVClick ties index i to a fixed arrow angle: 0
     * to 1800, 1 to 1870, 2 to 1955, 3 to 2005, 4 to 2090.
     */
    String[] words;
    /**
     * Indexes into words telling which word each of the five word views shows; the pictures stay
     * in words order, so a label's position alone doesn't reveal its picture.
     */
    int[] wordOrder;

    int[] imageIds;
    /**
     * Order in which the arrow visits the angles during a round. Every set in this class holds
     * each of 1800, 1870, 1955, 2005 and 2090 exactly once, so each word is asked once per round;
     * each value is five full turns (1800 degrees) plus 0, 70, 155, 205 or 290 degrees.
     */
    float[] wheelAngles;
    /**
     * Compared for exact equality in onTVClick, which holds because it is only ever copied from
     * the whole-number float literals in wheelAngles.
     */
    float targetAngle;

    /**
     * Gates every play call so taps stay silent until the current pool has reported a loaded
     * sample.
     */
    boolean soundsLoaded;
    /**
     * roundScore is what a correct tap still earns for the current word: 5 at first, minus one per
     * wrong tap, never below 0. spinStep is the one-based index in wheelAngles of the current
     * spin, 1 to 5; category is the number of the loaded set, 0 before the first load.
     */
    int totalScore, roundScore, spinStep, category;
    CountDownTimer spinTimer;

    private SoundPool soundPool;
    /**
     * Sample ids returned by load; a correct or wrong tap plays its two samples together.
     */
    private int correctSoundId1, wrongSoundId1, correctSoundId2, wrongSoundId2;

    /**
     * Called when each arrow animation ends, so answers are accepted only while the arrow is
     * still.
     */
    private void enableWordViews() {
        wordView1.setClickable(true);
        wordView2.setClickable(true);
        wordView3.setClickable(true);
        wordView4.setClickable(true);
        wordView5.setClickable(true);
    }

    private void disableWordViews() {
        wordView1.setClickable(false);
        wordView2.setClickable(false);
        wordView3.setClickable(false);
        wordView4.setClickable(false);
        wordView5.setClickable(false);
    }
    /**
     * Shows words[wordOrder[k]] on view k+1; it reads indexes 0 to 4, so both arrays must hold at
     * least five entries.
     */
    private void shuffleWords() {
        wordOrder = RandomPermutation.shuffleStrings(words);
        wordView1.setText(words[wordOrder[0]]);
        wordView2.setText(words[wordOrder[1]]);
        wordView3.setText(words[wordOrder[2]]);
        wordView4.setText(words[wordOrder[3]]);
        wordView5.setText(words[wordOrder[4]]);
    }

    private void applyFonts() {
        FontManager.applyTextViewFont(this, wordView1);
        FontManager.applyTextViewFont(this, wordView2);
        FontManager.applyTextViewFont(this, wordView3);
        FontManager.applyTextViewFont(this, wordView4);
        FontManager.applyTextViewFont(this, wordView5);
        FontManager.applyTextViewFont(this, totalPointsView);
        FontManager.applyTextViewFont(this, roundPointsView);
    }

    /**
     * Unlike the labels, the pictures are never shuffled: imageSlot1 always shows the picture for
     * words[0].
     */
    private void setWordImages() {
        imageSlot1.setImageResource(imageIds[0]);
        imageSlot2.setImageResource(imageIds[1]);
        imageSlot3.setImageResource(imageIds[2]);
        imageSlot4.setImageResource(imageIds[3]);
        imageSlot5.setImageResource(imageIds[4]);
    }

    /**
     * Here the arrow visits 1955, 1870, 1800, 2090, 2005, which onTVClick maps to words[2]
     * obstáculo, words[1] abstracto, words[0] transporte, words[4] monstruo and words[3]
     * instrumentos.
     */
    private void loadCategory1() {
        category = 1;
        words = new String[] {"transporte", "abstracto", "obstáculo", "instrumentos", "monstruo"};

        imageIds = new int[] {
                R.drawable.ic_transporte,
                R.drawable.ic_abstracto,
                R.drawable.ic_obstaculo,
                R.drawable.ic_instrumentos,
                R.drawable.ic_monstruo
        };

        wheelAngles = new float[] {1955f, 1870f, 1800f, 2090f, 2005f};
        startRound();
    }

    /**
     * Categories 5 and 10 to 15 share this angle order, which asks indexes 3, 4, 2, 1, 0; here
     * guitarra comes first.
     */
    private void loadCategory10() {
        category = 10;
        words = new String[] {"construir", "glotones", "globos", "guitarra", "cigüeña"};

        imageIds = new int[] {
                R.drawable.ic_construir,
                R.drawable.ic_glotones,
                R.drawable.ic_globos,
                R.drawable.ic_guitarra_gui,
                R.drawable.ic_ciguegna
        };

        wheelAngles = new float[] {2005f, 2090f, 1955f, 1870f, 1800f};
        startRound();
    }

    private void loadCategory11() {
        category = 11;
        words = new String[] {"dragón", "tractor", "padre", "grifo", "pingüino"};

        imageIds = new int[] {
                R.drawable.ic_dragon,
                R.drawable.ic_tractor,
                R.drawable.ic_padre,
                R.drawable.ic_grifo,
                R.drawable.ic_pinguuino
        };

        wheelAngles = new float[] {2005f, 2090f, 1955f, 1870f, 1800f};
        startRound();
    }

    private void loadCategory12() {
        category = 12;
        words = new String[] {"transporte", "construir", "playa", "premio", "flecha"};

        imageIds = new int[] {
                R.drawable.ic_transporte,
                R.drawable.ic_construir,
                R.drawable.ic_playa,
                R.drawable.ic_trofeo,
                R.drawable.ic_flecha_dos
        };

        wheelAngles = new float[] {2005f, 2090f, 1955f, 1870f, 1800f};
        startRound();
    }

    private void loadCategory13() {
        category = 13;
        words = new String[] {"abstracto", "monstruo", "fresas", "frutas", "cruz"};

        imageIds = new int[] {
                R.drawable.ic_abstracto,
                R.drawable.ic_monstruo,
                R.drawable.ic_fresas,
                R.drawable.ic_fruta,
                R.drawable.ic_cruz
        };

        wheelAngles = new float[] {2005f, 2090f, 1955f, 1870f, 1800f};
        startRound();
    }

    private void loadCategory14() {
        category = 14;
        words = new String[] {"obstáculo", "instrumentos", "bicicleta", "cresta", "pingüino"};

        imageIds = new int[] {
                R.drawable.ic_obstaculo,
                R.drawable.ic_instrumentos,
                R.drawable.ic_bicicleta,
                R.drawable.ic_cresta,
                R.drawable.ic_pinguuino
        };

        wheelAngles = new float[] {2005f, 2090f, 1955f, 1870f, 1800f};
        startRound();
    }

    private void loadCategory15() {
        category = 15;
        words = new String[] {"hombre", "bloques", "monstruo", "genio", "jefe"};

        imageIds = new int[] {
                R.drawable.ic_hombre,
                R.drawable.ic_bloques,
                R.drawable.ic_monstruo,
                R.drawable.ic_genio,
                R.drawable.ic_jefe
        };

        wheelAngles = new float[] {2005f, 2090f, 1955f, 1870f, 1800f};
        startRound();
    }

    /**
     * Angle order 2090, 1800, 2005, 1870, 1955 asks indexes 4, 0, 3, 1, 2, so pedruscos comes
     * first.
     */
    private void loadCategory2() {
        category = 2;
        words = new String[] {"construir", "transporte", "tractor", "ajedrez", "pedruscos"};

        imageIds = new int[] {
                R.drawable.ic_construir,
                R.drawable.ic_transporte,
                R.drawable.ic_tractor,
                R.drawable.ic_ajedrez,
                R.drawable.ic_pedruscos
        };

        wheelAngles = new float[] {2090f, 1800f, 2005f, 1870f, 1955f};
        startRound();
    }

    private void loadCategory3() {
        category = 3;

        words = new String[] {"abstracto", "obstáculo", "tren", "trompeta", "avestruz"};

        imageIds = new int[] {
                R.drawable.ic_abstracto,
                R.drawable.ic_obstaculo,
                R.drawable.ic_tren,
                R.drawable.ic_trompeta,
                R.drawable.ic_avestruz
        };

        wheelAngles = new float[] {1955f, 1870f, 2005f, 1800f, 2090f};
        startRound();
    }

    private void loadCategory4() {
        category = 4;
        words = new String[] {"instrumentos", "monstruo", "granja", "comprar", "flan"};

        imageIds = new int[] {
                R.drawable.ic_instrumentos,
                R.drawable.ic_monstruo,
                R.drawable.ic_granja,
                R.drawable.ic_comprar,
                R.drawable.ic_flan
        };

        wheelAngles = new float[] {1800f, 2090f, 1870f, 1955f, 2005f};
        startRound();
    }

    private void loadCategory5() {
        category = 5;
        words = new String[] {"construir", "transporte", "frasco", "cresta", "brazo"};

        imageIds = new int[] {
                R.drawable.ic_construir,
                R.drawable.ic_transporte,
                R.drawable.ic_frasco,
                R.drawable.ic_cresta,
                R.drawable.ic_brazo
        };

        wheelAngles = new float[] {2005f, 2090f, 1955f, 1870f, 1800f};
        startRound();
    }

    /**
     * Angle order 1870, 2005, 2090, 1955, 1800 asks indexes 1, 3, 4, 2, 0, starting with clavo.
     */
    private void loadCategory6() {
        category = 6;
        words = new String[] {"abstracto", "clavo", "calvo", "cocodrilo", "dromedario"};

        imageIds = new int[] {
                R.drawable.ic_abstracto,
                R.drawable.ic_clavo,
                R.drawable.ic_calvo,
                R.drawable.ic_cocodrilo,
                R.drawable.ic_dromedario
        };

        wheelAngles = new float[] {1870f, 2005f, 2090f, 1955f, 1800f};

        startRound();
    }

    private void loadCategory7() {
        category = 7;
        words = new String[] {"obstáculo", "pera", "perra", "bruja", "bloques"};

        imageIds = new int[] {
                R.drawable.ic_obstaculo,
                R.drawable.ic_pera,
                R.drawable.ic_perra,
                R.drawable.ic_bruja,
                R.drawable.ic_bloques
        };

        wheelAngles = new float[] {1955f, 1870f, 2005f, 2090f, 1800f};
        startRound();
    }

    private void loadCategory8() {
        category = 8;
        words = new String[] {"instrumentos", "cesta", "queso", "pingüino", "cigüeña"};

        imageIds = new int[] {
                R.drawable.ic_instrumentos,
                R.drawable.ic_cesta,
                R.drawable.ic_queso,
                R.drawable.ic_pinguuino,
                R.drawable.ic_ciguegna
        };

        wheelAngles = new float[] {2005f, 1955f, 1870f, 1800f, 2090f};
        startRound();
    }

    /**
     * Angle order 1955, 1800, 2090, 2005, 1870 asks indexes 2, 0, 4, 3, 1, starting with jinete.
     */
    private void loadCategory9() {
        category = 9;
        words = new String[] {"monstruo", "buey", "jinete", "colegio", "ajedrez"};

        imageIds = new int[] {
                R.drawable.ic_monstruo,
                R.drawable.ic_buey,
                R.drawable.ic_jinete,
                R.drawable.ic_colegio,
                R.drawable.ic_ajedrez
        };

        wheelAngles = new float[] {1955f, 1800f, 2090f, 2005f, 1870f};
        startRound();
    }

    /**
     * Called on every onResume, since onPause releases the pool. Five streams leave room for the
     * two samples of a tap to sound at once.
     */
    private void initSounds() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(attributes)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Set on the first completion callback for any of the four samples, whatever its
                // status, so play may be tried before the others finish.
                soundsLoaded = true;
            }
        });

        //cargar sonidos
        correctSoundId1 = soundPool.load(this, R.raw.flutter, 1);
        wrongSoundId1 = soundPool.load(this, R.raw.tamborpequeno, 1);
        correctSoundId2 = soundPool.load(this, R.raw.simm2, 1);
        wrongSoundId2 = soundPool.load(this, R.raw.nomm2, 1);
    }

    /**
     * Resets per-word and per-round state and begins spin 1; the word views stay unclickable until
     * spinArrow's animation ends. The round label shows "puntos ronda:" here, while later updates
     * use the "+N" form from updateScoreText.
     */
    private void startRound() {
        roundScore = 5;
        roundPointsView.setText("puntos ronda: " + roundScore);
        spinStep = 1;

        shuffleWords();
        setWordImages();

        disableWordViews();

        // Index 0 is spin 1; startSpinTimer handles indexes 1 to 4.
        targetAngle = wheelAngles[0];
        spinArrow(targetAngle);
    }

    /**
     * Called after each correct tap: waits three seconds, then spins to the next angle or, after
     * the fifth word, loads the next category. Example: with spinStep 2 it spins to
     * wheelAngles[2], sets spinStep to 3 and resets the word's points to 5.
     */
    private void startSpinTimer() {
        spinTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Update angle based on step, then spin
                if (spinStep == 1) {
                    targetAngle = wheelAngles[1];
                    spinArrow(targetAngle);
                    spinStep++;
                    roundScore = 5;
                    updateScoreText();
                } else if (spinStep == 2) {
                    targetAngle = wheelAngles[2];
                    spinArrow(targetAngle);
                    spinStep++;
                    roundScore = 5;
                    updateScoreText();
                } else if (spinStep == 3) {
                    targetAngle = wheelAngles[3];
                    spinArrow(targetAngle);
                    spinStep++;
                    roundScore = 5;
                    updateScoreText();
                } else if (spinStep == 4) {
                    targetAngle = wheelAngles[4];
                    spinArrow(targetAngle);
                    spinStep++;
                    roundScore = 5;
                    updateScoreText();
                } else if (spinStep == 5) {
                    // spinStep isn't advanced here; startRound, reached through the loader, sets
                    // it back to 1.
                    loadNextCategory();
                }

                // Clean up the timer
                if (spinTimer != null) {
                    spinTimer.cancel();
                }
            }
        };
        spinTimer.start();
    }

    /**
     * Hides the status bar, navigation bar and action bar. Below API 30 it sets the View flags on
     * rootLayout, where IMMERSIVE_STICKY shows the bars briefly on a swipe; from API 30 on,
     * WindowInsetsController gives the same swipe behavior.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if(getSupportActionBar()!=null)
            {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Lets the content extend into the areas of the hidden system bars.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();

            if(windowInsetsController!=null)
            {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if(getSupportActionBar()!=null)
            {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Keyed by the value each loader stores in category, which is the number in its name. After
     * category 15 the cycle wraps back to category 1.
     */
    private void loadNextCategory() {
        // Any other value, such as the 0 set in onCreate, matches no branch and loads nothing.
        if (category == 1) {
            loadCategory2();
        } else if (category == 2) {
            loadCategory3();
        } else if (category == 3) {
            loadCategory4();
        } else if (category == 4) {
            loadCategory5();
        } else if (category == 5) {
            loadCategory6();
        } else if (category == 6) {
            loadCategory7();
        } else if (category == 7) {
            loadCategory8();
        } else if (category == 8) {
            loadCategory9();
        } else if (category == 9) {
            loadCategory10();
        } else if (category == 10) {
            loadCategory11();
        } else if (category == 11) {
            loadCategory12();
        } else if (category == 12) {
            loadCategory13();
        } else if (category == 13) {
            loadCategory14();
        } else if (category == 14) {
            loadCategory15();
        } else if (category == 15) {
            loadCategory1();
        }
    }

    /**
     * Shows the running total and, as "+N", what the current word is still worth.
     */
    public void updateScoreText() {
        totalPointsView.setText("puntos: " + totalScore);
        roundPointsView.setText("+" + roundScore);
    }

    /**
     * Each call animates rotation from 0 to rot degrees over 3000 ms, so every spin starts upright
     * rather than from the previous angle; 1870 makes five full turns and stops 70 degrees past
     * the start. When the rotation ends, the listener makes the words clickable again.
     */
    public void spinArrow(float rot) {
        arrowAnimator = ObjectAnimator.ofFloat(
                arrowImage, "rotation",
                0f, rot
        ).setDuration(3000); // 3 sec animation

        arrowAnimator.start();

        arrowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enableWordViews();
            }
        });
    }

    /**
     * Binds the views and gives the arrays starting values; onResume replaces the arrays through
     * loadCategory1, which needs these views to be found already.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ruleta_trans);

        rootLayout = findViewById(R.id.ruleta_trans);

        soundsLoaded = false;

        imageSlot1 = (ImageView) findViewById(R.id.iv1);
        wordView1 = (TextView) findViewById(R.id.tv_1);

        imageSlot2 = (ImageView) findViewById(R.id.iv2);
        wordView2 = (TextView) findViewById(R.id.tv_2);

        imageSlot3 = (ImageView) findViewById(R.id.iv3);
        wordView3 = (TextView) findViewById(R.id.tv_3);

        imageSlot4 = (ImageView) findViewById(R.id.iv4);
        wordView4 = (TextView) findViewById(R.id.tv_4);

        imageSlot5 = (ImageView) findViewById(R.id.iv5);
        wordView5 = (TextView) findViewById(R.id.tv_5);

        arrowImage = (ImageView) findViewById(R.id.ivImagenFlecha);

        totalPointsView = (TextView) findViewById(R.id.textViewPuntos);
        roundPointsView = (TextView) findViewById(R.id.textViewPuntosRonda);
        // totalScore is zeroed only here, so the total carries across pause and resume even though
        // play restarts at category 1.
        selectedWord = null;
        totalScore = 0;
        roundScore = 0;
        category = 0;
        spinStep = 0;
        targetAngle = 0f;

        words = new String[] {"transporte", "abstracto", "obstáculo", "instrumentos", "monstruo"};
        wordOrder = new int[] {0, 1, 2, 3, 4};

        imageIds = new int[] {
                R.drawable.ic_transporte,
                R.drawable.ic_abstracto,
                R.drawable.ic_obstaculo,
                R.drawable.ic_instrumentos,
                R.drawable.ic_monstruo
        };

        wheelAngles = new float[] {1800f, 1870f, 1955f, 2005f, 2090f};

        applyFonts();
    }

    /**
     * Frees the sound pool and stops a pending spin timer; onResume builds a new pool and restarts
     * at category 1, so the round in progress is dropped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        soundPool.release();
        soundPool = null;

        if (spinTimer != null) {
            spinTimer.cancel();
            spinTimer = null;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stays false until the new pool reports a loaded sample.
        soundsLoaded = false;
        if (spinTimer != null) {
            spinTimer = null;
        }

        hideSystemUi();

        initSounds();

        // startRound, reached through loadCategory1, sets these same values again.
        roundScore = 5;
        roundPointsView.setText("puntos ronda: " + roundScore);

        loadCategory1();
    }

    /**
     * Checks the tapped label against the word whose index is tied to the current angle. On a
     * match it adds roundScore to the total, plays the correct samples, locks the words and starts
     * the timer for the next spin. Otherwise it plays the wrong samples and takes one point off
     * the current word, floored at 0. Example: two wrong taps and then a right one give 5, 4, 3,
     * so the total rises by 3.
     */
    public void onTVClick(View view) {
        if (view != null) {
            selectedWord = (TextView) view;

            // Matching by text works because the words in each category are distinct; if two
            // entries were equal, either label would count as correct.
            if (targetAngle == 1800 && selectedWord.getText().toString().equals(words[0])
                    || targetAngle == 1870 && selectedWord.getText().toString().equals(words[1])
                    || targetAngle == 1955 && selectedWord.getText().toString().equals(words[2])
                    || targetAngle == 2005 && selectedWord.getText().toString().equals(words[3])
                    || targetAngle == 2090 && selectedWord.getText().toString().equals(words[4])) {

                totalScore += roundScore;
                updateScoreText();

                // Exceptions from play are caught and ignored, so a sound problem never interrupts
                // scoring.
                if(soundsLoaded) {
                    try {
                        soundPool.play(correctSoundId1, 1f, 1f, 0, 0, 1f);
                        soundPool.play(correctSoundId2, 1f, 1f, 0, 0, 1f);
                    }
                    catch (Exception ex)
                    {

                    }
                }

                // Locking the words before the timer matters because targetAngle stays the same
                // during the three-second wait, and another tap on the right word would add its
                // points again.
                disableWordViews();

                startSpinTimer();
            } else {
                if(soundsLoaded) {
                    try {
                        soundPool.play(wrongSoundId1, 1f, 1f, 0, 0, 1f);
                        soundPool.play(wrongSoundId2, 1f, 1f, 0, 0, 1f);
                    } catch (Exception ex) {

                    }
                }
                // The floor keeps repeated wrong taps from making a later correct tap lower the
                // total.
                roundScore -= 1;

                if(roundScore<0)
                {
                    roundScore=0;
                }

                updateScoreText();
            }
        }
    }

    /**
     * The 375-point goal is 15 categories × 5 words × 5 points, the total when every word is
     * answered on the first tap.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre la palabra que corresponde con el nombre de la imagen seleccionada. ¡Intenta conseguir 375 puntos!", Toast.LENGTH_LONG).show();
    }

    /**
     * Finishing after starting TransEntradaActivity means Back from there doesn't return to this
     * game.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, TransEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
