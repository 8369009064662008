/*
 * Runs a memory card game for reading practice: five picture cards are shown face up for a few
 * seconds, then turned face down, and the player must tap the card whose picture matches a word
 * shown on a separate target card. onResume rebuilds the sound pool and starts at level 1, round 1
 * through resetGame. A memorize timer reveals and hides the cards, then shows the round's word and
 * enables taps. onCartaClick flips the tapped card, plays feedback and either deducts a point from
 * the round or, on a match, banks the round's points and starts an answer timer whose end calls
 * advanceRound. Each level has five rounds, one per word, and after the fifth the level rises,
 * wrapping from 16 back to 1, with all methods sharing the parallel word and image arrays and the
 * level, phase and score counters.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.AnimatorSet;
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

public class CartasVa extends AppCompatActivity {
    /**
     * card0Back and card0Front form the target card that carries targetText; cards 1 to 5 each
     * have a back, a front and a picture view that flip together, and selectedCard holds the last
     * view passed to onCartaClick.
     */
    ImageView card0Back, card1Front, card1Back, card1Image, card2Front, card2Back, card2Image, card3Front, card3Back, card3Image,
        card4Front, card4Back, card4Image, card5Front, card5Back, card5Image, card0Front, selectedCard;
    /**
     * targetText shows the word to find and is compared against targetWords on every tap;
     * pointsToAddText shows what a correct tap is worth at that moment.
     */
    TextView targetText, instructionText, pointsToAddText, pointsText;
    /**
     * words keeps the level's five words in load order, so words[phase - 1] is the target of each
     * round; targetWords[i] is the word under card i + 1 after shuffling.
     */
    String[] words, targetWords;
    /**
     * imageIds is parallel to words, shuffledImageIds is parallel to targetWords, and order maps
     * each card slot to an index into words and imageIds, e.g. order[0] = 3 puts imageIds[3] on
     * card 1.
     */
    int[] imageIds, shuffledImageIds, order;
    /**
     * roundPoints starts each round at 5 and drops by one per wrong tap; level runs from 1 to 16,
     * and phase 1 to 5 is the round within a level, with 6 meaning the level's last word was
     * found.
     */
    int roundPoints, totalPoints, level, phase;
    /**
     * Handles returned by soundPool.load; they belong to the current pool and are loaded again
     * with it on each resume.
     */
    private int pickSoundId, wrongSoundId, successSoundId, failSoundId;
    /**
     * Shared by all four flip methods and overwritten on each call, so after revealPairs they hold
     * only the last card's animators; the earlier ones keep running because they were already
     * started.
     */
    ObjectAnimator rotateAnim1, rotateAnim2, rotateAnim3, rotateAnim4, rotateAnim5;
    AnimatorSet firstAnimSet, secondAnimSet;
    RandomPermutation shuffler;
    /**
     * A new timer is created for each memorize phase and each answer phase; onPause cancels and
     * clears both.
     */
    CountDownTimer memorizeTimer, answerTimer;
    private SoundPool soundPool;
    private ViewGroup rootLayout;
    /**
     * Guards every play call; loadSounds clears it and the load listener sets it.
     */
    boolean soundsLoaded;

    /**
     * Only the card backs take taps; this is called when the memorize timer ends, so cards cannot
     * be tapped while the pictures are showing.
     */
    private void enableCards() {
        card1Back.setClickable(true);
        card2Back.setClickable(true);
        card3Back.setClickable(true);
        card4Back.setClickable(true);
        card5Back.setClickable(true);
    }//fin_enableCards

    /******************************************/

    private void disableCards() {  //bloquea los clics en las cartas
        // Used at reset and after a correct tap, so no further tap counts until the next memorize
        // phase ends.
        card1Back.setClickable(false);
        card2Back.setClickable(false);
        card3Back.setClickable(false);
        card4Back.setClickable(false);
        card5Back.setClickable(false);
    }//fin_disableCards

    private void applyTextStyles() {

        // Called once from onCreate, after the text views have been found.
        FontManager.applyTextViewFont(this, targetText);
        FontManager.applyTextViewFont(this, instructionText);
        FontManager.applyTextViewFont(this, pointsText);
        FontManager.applyTextViewFont(this, pointsToAddText);
    }//fin_applyTextStyles

    private void loadSounds() {

        // Sonification attributes and a four-stream pool; each tap plays two samples together, so
        // four streams cover a tap whose sounds overlap the previous tap's sounds. Called from
        // onResume after onPause released the previous pool.
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

// When creating SoundPool, you can specify the attributes for all audio streams
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4) // Maximum number of audio streams that can be played simultaneously
                .setAudioAttributes(attrs) // Set attributes for the SoundPool
                .build();
        // Any single completed load sets the flag, whatever its status, so no sound plays until at
        // least one sample reports back.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundsLoaded = true; // Mark sounds as loaded
            }
        });

        // Loading runs in the background; the returned IDs can be stored at once, but play only
        // produces sound after loading has finished.
        pickSoundId = soundPool.load(this, R.raw.flutter, 1);
        wrongSoundId = soundPool.load(this, R.raw.tamborpequeno, 1);
        successSoundId = soundPool.load(this, R.raw.simm2, 1);
        failSoundId = soundPool.load(this, R.raw.nomm2, 1);

    }//fin_loadSounds

    /**
     * Called when the answer timer ends, after onCartaClick has already advanced phase. Phases 2
     * to 5 start the next round of the same level with a fresh shuffle. Phase 6 means all five
     * words were found, so the level moves on and its words are loaded. Any other phase does
     * nothing.
     */
    private void advanceRound() {
        //verify_advance_or_restart
        switch (phase) {
            case 2:
            case 3:
            case 4:
            case 5:
                // Cleared so the target card is blank while it flips back; showTargetWord fills it
                // again when the memorize timer ends.
                targetText.setText("");
                startRound();
                break;
            case 6:
                // Example: finishing round 5 of level 16 gives phase 6, which here becomes phase 1
                // and level 17, and 17 wraps to level 1.
                phase = 1;
                level++;
                if (level == 17) {
                    level = 1;
                }
                // Must come before startRound, because shuffleCards reads words and imageIds.
                loadLevelWords();
                targetText.setText("");
                startRound();
                break;
        }
    }//fin_advancerround

    private void revealPairs() {

        // All five flips start at once, and each takes two seconds in two one-second stages.
        revealPair(card1Back, card1Front, card1Image);
        revealPair(card2Back, card2Front, card2Image);
        revealPair(card3Back, card3Front, card3Image);
        revealPair(card4Back, card4Front, card4Image);
        revealPair(card5Back, card5Front, card5Image);

    }//fin revealPairs


    private void startMemorizeTimer() {
        // Twelve seconds with a tick every two. The first onTick fires as the timer starts, so
        // tickCount reaches 1 on the second tick, about two seconds in, when the pictures turn
        // face up; they stay visible until onFinish at twelve seconds.
        memorizeTimer = new CountDownTimer(12000, 2000) {
            int tickCount = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (tickCount == 1) {
                    instructionText.setText("Memoriza...");
                    revealPairs();

                }
                tickCount++;
            }

            @Override
            public void onFinish() {
                // Hides the pictures first, then enables taps and reveals the round's word, so the
                // player must search from memory.
                hidePairs();
                enableCards();
                showTargetWord();
                instructionText.setText("   Localiza...");

                if (memorizeTimer != null) {
                    memorizeTimer.cancel();
                }

            }
        }.start();
    }//fin_startMemorizeTimer

    private void showTargetWord() {

        // Picks words[phase - 1] for phases 1 to 5; for any other phase the text keeps its current
        // value. The word comes from the unshuffled words array while the cards hold targetWords,
        // so the matching card is the slot i where order[i] equals phase - 1.
        if (phase == 1) {
            targetText.setText(words[0]);
        } else {
            if (phase == 2) {
                targetText.setText(words[1]);
            } else {
                if (phase == 3) {
                    targetText.setText(words[2]);
                } else {
                    if (phase == 4) {
                        targetText.setText(words[3]);
                    } else {
                        if (phase == 5) {
                            targetText.setText(words[4]);
                        }//if5
                    }//if4
                }//if3
            }//if2
        }//if1

        // Flips the target card to show the text just set; the flip takes two seconds.
        flipToTarget(card0Back, card0Front, targetText);  //vuelto de cara al texto con el objetivo

    }//fin_showTargetWord

    /**
     * Turns all five cards face down at once; hidePair starts from fixed angles, so cards that
     * were never revealed end in the same pose as revealed ones.
     */
    private void hidePairs() {
        //Hide All
        hidePair(card1Back, card1Front, card1Image);
        hidePair(card2Back, card2Front, card2Image);
        hidePair(card3Back, card3Front, card3Image);
        hidePair(card4Back, card4Front, card4Image);
        hidePair(card5Back, card5Front, card5Image);

    }//fin_hidePairs

    /************************************/

    private void startRound() {
        // Runs between rounds of a level: it turns the cards and target face down, reshuffles,
        // sets the round's value back to 5 and restarts the memorize cycle. Taps stay disabled
        // from the previous correct tap until the memorize timer enables them.
        hidePairs();
        flipTextBack(card0Back, card0Front, targetText);
        shuffleCards();
        roundPoints = 5;
        updateScore();
        startMemorizeTimer();
    }//fin_startRound

    //ocultar la UI del sistema

    private void hideSystemUi() {

        // Below Android 11, the legacy system UI flags on the root layout hide both bars in sticky
        // immersive mode; from Android 11 on, the insets controller hides them and lets a swipe
        // show them briefly. Both paths also hide the action bar if there is one, and this is
        // applied again on each resume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility( //this sets the screen to fullscreen mode, hiding the navigation and status bars
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            // Lets the content draw behind the system bars, so the hidden bars leave no gap.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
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

    //metodos adicionales

    public void updateScore() {
        // Shows the running total and what a correct tap earns now; called whenever either value
        // changes.
        pointsText.setText("puntos: " + totalPoints);
        pointsToAddText.setText("+" + roundPoints);
    }//fin_updateScore

    /**
     * Fills words and imageIds in place for the current level, keeping index i of both arrays on
     * the same word and picture. A level outside 1 to 16, such as the 0 set in onCreate, leaves
     * both arrays untouched. The arrays must already exist, which initArrays ensures.
     */
    public void loadLevelWords() {
        if (level == 1) {
            words[0] = "vela"; imageIds [0] = R.drawable.ic_vela;
            words[1] = "vuelo"; imageIds [1] = R.drawable.ic_vuelo;
            words[2] = "vaso"; imageIds[2] = R.drawable.ic_vaso;
            words[3] = "pavo"; imageIds[3] = R.drawable.ic_pavo;
            words[4] = "uva"; imageIds[4] = R.drawable.ic_uvas;

        } else if (level == 2) {
            words[0] = "nieve"; imageIds [0] = R.drawable.ic_nieve;
            words[1] = "vino"; imageIds [1] = R.drawable.ic_vino_2;
            words[2] = "voto"; imageIds[2] = R.drawable.ic_voto;
            words[3] = "nave"; imageIds[3] = R.drawable.ic_nave_noche;
            words[4] = "ave"; imageIds[4] = R.drawable.ic_ave;

        } else if (level == 3) {
            words[0] = "veleta"; imageIds[0] = R.drawable.ic_veleta;
            words[1] = "novia"; imageIds[1] = R.drawable.ic_novia;
            words[2] = "video"; imageIds[2] = R.drawable.ic_video;
            words[3] = "avioneta"; imageIds[3] = R.drawable.ic_avioneta;
            words[4] = "olivo"; imageIds[4] = R.drawable.ic_olivo;

        } else if (level == 4) {
            words[0] = "vela"; imageIds[0] = R.drawable.ic_vela;
            words[1] = "nieve"; imageIds[1] = R.drawable.ic_nieve;
            words[2] = "veleta"; imageIds[2] = R.drawable.ic_veleta;
            words[3] = "familia"; imageIds[3] = R.drawable.ic_familia;
            words[4] = "dedo"; imageIds[4] = R.drawable.ic_dedo;

        } else if (level == 5) {
            words[0] = "vuelo"; imageIds[0] = R.drawable.ic_vuelo;
            words[1] = "vino"; imageIds[1] = R.drawable.ic_vino_2;
            words[2] = "novia"; imageIds[2] = R.drawable.ic_novia;
            words[3] = "seta"; imageIds[3] = R.drawable.ic_seta;
            words[4] = "nido"; imageIds[4] = R.drawable.ic_nido;

        } else if (level == 6) {
            words[0] = "vaso"; imageIds[0] = R.drawable.ic_vaso;
            words[1] = "voto"; imageIds[1] = R.drawable.ic_voto;
            // Written with an accent, unlike level 3's "video"; this exact string is what the tap
            // check compares with targetWords.
            words[2] = "vídeo"; imageIds[2] = R.drawable.ic_video;
            words[3] = "pato"; imageIds[3] = R.drawable.ic_pato;
            words[4] = "lata"; imageIds[4] = R.drawable.ic_lata;

        } else if (level == 7) {
            words[0] = "pavo"; imageIds[0] = R.drawable.ic_pavo;
            words[1] = "nave"; imageIds[1] = R.drawable.ic_nave_noche;
            words[2] = "avioneta"; imageIds[2] = R.drawable.ic_avioneta;
            words[3] = "mano"; imageIds[3] = R.drawable.ic_mano;
            words[4] = "maleta"; imageIds[4] = R.drawable.ic_maleta;

        } else if (level == 8) {
            words[0] = "uva"; imageIds[0] = R.drawable.ic_uvas;
            words[1] = "ave"; imageIds[1] = R.drawable.ic_ave;
            words[2] = "olivo"; imageIds[2] = R.drawable.ic_olivo;
            words[3] = "filete"; imageIds[3] = R.drawable.ic_filete;
            words[4] = "foto"; imageIds[4] = R.drawable.ic_foto;

        } else if (level == 9) {
            words[0] = "vela"; imageIds[0] = R.drawable.ic_vela;
            words[1] = "olivo"; imageIds[1] = R.drawable.ic_olivo;
            words[2] = "dado"; imageIds[2] = R.drawable.ic_dado;
            words[3] = "dominó"; imageIds[3] = R.drawable.ic_domino;
            words[4] = "sopa"; imageIds[4] = R.drawable.ic_sopa;

        } else if (level == 10) {
            words[0] = "novia"; imageIds[0] = R.drawable.ic_novia;
            words[1] = "avioneta"; imageIds[1] = R.drawable.ic_avioneta;
            words[2] = "mesa"; imageIds[2] = R.drawable.ic_mesa;
            words[3] = "sofá"; imageIds[3] = R.drawable.ic_sofa;
            words[4] = "nene"; imageIds[4] = R.drawable.ic_nene;

        } else if (level == 11) {
            words[0] = "vaso"; imageIds[0] = R.drawable.ic_vaso;
            words[1] = "vídeo"; imageIds[1] = R.drawable.ic_video;
            words[2] = "peine"; imageIds[2] = R.drawable.ic_peine2;
            words[3] = "pesa"; imageIds[3] = R.drawable.ic_pesa;
            words[4] = "pino"; imageIds[4] = R.drawable.ic_pino;

        } else if (level == 12) {
            words[0] = "pavo"; imageIds[0] = R.drawable.ic_pavo;
            words[1] = "novia"; imageIds[1] = R.drawable.ic_novia;
            words[2] = "luna"; imageIds[2] = R.drawable.ic_luna_cinco;
            words[3] = "leona"; imageIds[3] = R.drawable.ic_leona;
            words[4] = "molino"; imageIds[4] = R.drawable.ic_molino;

        } else if (level == 13) {
            words[0] = "veleta"; imageIds[0] = R.drawable.ic_veleta;
            words[1] = "piano"; imageIds[1] = R.drawable.ic_piano;
            words[2] = "mesa"; imageIds[2] = R.drawable.ic_mesa;
            words[3] = "mono"; imageIds[3] = R.drawable.ic_mono;
            words[4] = "pavo"; imageIds[4] = R.drawable.ic_pavo;

        } else if (level == 14) {
            words[0] = "uva"; imageIds[0] = R.drawable.ic_uvas;
            words[1] = "ave"; imageIds[1] = R.drawable.ic_ave;
            words[2] = "moto"; imageIds[2] = R.drawable.ic_moto;
            words[3] = "nena"; imageIds[3] = R.drawable.ic_nena;
            words[4] = "oso"; imageIds[4] = R.drawable.ic_oso;

        } else if (level == 15) {
            words[0] = "nieve"; imageIds[0] = R.drawable.ic_nieve;
            words[1] = "nave"; imageIds[1] = R.drawable.ic_nave_noche;
            words[2] = "patata"; imageIds[2] = R.drawable.ic_patata;
            words[3] = "tomate"; imageIds[3] = R.drawable.ic_tomate;
            words[4] = "feo"; imageIds[4] = R.drawable.ic_feo;

        } else if (level == 16) {
            words[0] = "vino"; imageIds[0] = R.drawable.ic_vino_2;
            words[1] = "voto"; imageIds[1] = R.drawable.ic_voto;
            words[2] = "enano"; imageIds[2] = R.drawable.ic_enano;
            words[3] = "foto"; imageIds[3] = R.drawable.ic_foto;
            words[4] = "maleta"; imageIds[4] = R.drawable.ic_maleta;
        }
    }//fin_loadLevelWords

    public void shuffleCards() {     //vuelve a barajar las cartas

        // The instance is kept in shuffler, while the shuffle below goes through the static
        // method.
        shuffler = new RandomPermutation();

        // The new order comes from shuffling the previous order, not a fresh 0 to 4. The copies
        // below need every entry to be a valid index from 0 to 4, and a round can only be won when
        // each index appears once, so that words[phase - 1] lands on some card.
        order = RandomPermutation.shuffleInts(order);

        // Example at level 1 with order {3, 0, 4, 1, 2}: card 1 gets the pavo picture, card 2
        // vela, card 3 uva, card 4 vuelo and card 5 vaso, and targetWords becomes {pavo, vela,
        // uva, vuelo, vaso}. In round 1 the target is vela, so card 2 is the match.
        shuffledImageIds[0] = imageIds[order[0]];
        shuffledImageIds[1] = imageIds[order[1]];
        shuffledImageIds[2] = imageIds[order[2]];
        shuffledImageIds[3] = imageIds[order[3]];
        shuffledImageIds[4] = imageIds[order[4]];

        targetWords[0] = words[order[0]];
        targetWords[1] = words[order[1]];
        targetWords[2] = words[order[2]];
        targetWords[3] = words[order[3]];
        targetWords[4] = words[order[4]];

        // Only the picture views change; the card backs and fronts are the same views in every
        // round.
        card1Image.setImageResource(shuffledImageIds[0]);
        card2Image.setImageResource(shuffledImageIds[1]);
        card3Image.setImageResource(shuffledImageIds[2]);
        card4Image.setImageResource(shuffledImageIds[3]);
        card5Image.setImageResource(shuffledImageIds[4]);

    }//fin_shuffleCards

    public void resetGame() {

        // Starts the game from onResume once level and phase are set. Unlike startRound, it does
        // not animate the cards face down, and it leaves targetText and totalPoints as they are.
        // It disables taps itself, since no correct tap has done so yet.
        roundPoints = 5;
        updateScore();
        instructionText.setText("");
        disableCards();  //bloquea los clics en las cartas
        loadLevelWords();
        shuffleCards();

        startMemorizeTimer();

    }//fin_resetGame()

    public void startAnswerTimer() {

        instructionText.setText("");
        // Gives four seconds after a correct tap, during which the tapped card finishes its
        // two-second flip and the sounds play, before advanceRound runs. With the interval equal
        // to the duration, onTick only runs at the start, and it does nothing.
        answerTimer = new CountDownTimer(4000, 4000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Exceptions thrown while moving to the next round are caught here and ignored.
                try {

                    advanceRound();

                    answerTimer.cancel();

                } catch (Exception e) {

                }
            }
        }.start();

    }//fin_startAnswerTimer

    public void initArrays() {

        // Allocates all five arrays at length 5, which every other method indexes directly.
        // loadLevelWords and shuffleCards only overwrite entries, so this must run before them, as
        // onCreate runs before onResume. The starting values match level 1.
        words = new String[5];
        words[0] = "vela";
        words[1] = "vuelo";
        words[2] = "vaso";
        words[3] = "pavo";
        words[4] = "uva";

        targetWords = new String[5];
        targetWords[0] = "vela";
        targetWords[1] = "vuelo";
        targetWords[2] = "vaso";
        targetWords[3] = "pavo";
        targetWords[4] = "uva";

        imageIds = new int[5];
        imageIds[0] = R.drawable.ic_vela;
        imageIds[1] = R.drawable.ic_vuelo;
        imageIds[2] = R.drawable.ic_vaso;
        imageIds[3] = R.drawable.ic_pavo;
        imageIds[4] = R.drawable.ic_uvas;

        shuffledImageIds = new int[5];
        shuffledImageIds[0] = R.drawable.ic_vela;
        shuffledImageIds[1] = R.drawable.ic_vuelo;
        shuffledImageIds[2] = R.drawable.ic_vaso;
        shuffledImageIds[3] = R.drawable.ic_pavo;
        shuffledImageIds[4] = R.drawable.ic_uvas;

        // Identity order {0, 1, 2, 3, 4}, the starting point for the first shuffle.
        order = new int[5];
        order[0] = 0;
        order[1] = 1;
        order[2] = 2;
        order[3] = 3;
        order[4] = 4;

    }//fin_initArrays

    public void flipToTarget(ImageView back, ImageView front, TextView target) {  //voltea la carta y muestra el texto objetivo

        // Turns the target card from its back to its text in two one-second stages. Stage one
        // rotates the back from 0 to 90 degrees, where it is edge-on and invisible, while the
        // front and text are held at edge-on angles. Stage two turns the front from 90 to 180 and
        // the text from 270 to 360, so the text ends facing the viewer. Because the start values
        // are explicit, the result does not depend on the views' previous angles.
        rotateAnim1 = ObjectAnimator.ofFloat(back, "rotationY", 0.0f, 90.0f).setDuration(1000);
        rotateAnim2 = ObjectAnimator.ofFloat(front, "rotationY", 270.0f, 270.0f).setDuration(1000);
        rotateAnim3 = ObjectAnimator.ofFloat(front, "rotationY", 90.0f, 180.0f).setDuration(1000);
        rotateAnim4 = ObjectAnimator.ofFloat(target, "rotationY", 90.0f, 90.0f).setDuration(1000);
        rotateAnim5 = ObjectAnimator.ofFloat(target, "rotationY", 270.0f, 360.0f).setDuration(1000);

        firstAnimSet = new AnimatorSet();
        firstAnimSet.play(rotateAnim1).with(rotateAnim2).with(rotateAnim4); //llama ambas animaciones
        secondAnimSet = new AnimatorSet();
        // after(firstAnimSet) makes the second stage wait until the first stage has ended.
        secondAnimSet.play(rotateAnim3).with(rotateAnim5).after(firstAnimSet); //añade después

        firstAnimSet.start();
        secondAnimSet.start();

    } //fin_flipToTarget

    /**************************************/

    public void revealPair(ImageView back, ImageView front, ImageView image) {

        // The same two-stage flip as flipToTarget, with a picture view as the face; revealPairs
        // and onCartaClick both use it.
        rotateAnim1 = ObjectAnimator.ofFloat(back, "rotationY", 0.0f, 90.0f).setDuration(1000);
        rotateAnim2 = ObjectAnimator.ofFloat(front, "rotationY", 270.0f, 270.0f).setDuration(1000);
        rotateAnim3 = ObjectAnimator.ofFloat(front, "rotationY", 90.0f, 180.0f).setDuration(1000);
        rotateAnim4 = ObjectAnimator.ofFloat(image, "rotationY", 90.0f, 90.0f).setDuration(1000);
        rotateAnim5 = ObjectAnimator.ofFloat(image, "rotationY", 270.0f, 360.0f).setDuration(1000);

        firstAnimSet = new AnimatorSet();
        firstAnimSet.play(rotateAnim1).with(rotateAnim2).with(rotateAnim4); //llama ambas animaciones
        secondAnimSet = new AnimatorSet();
        secondAnimSet.play(rotateAnim3).with(rotateAnim5).after(firstAnimSet); //añade después

        firstAnimSet.start();
        secondAnimSet.start();

    } //fin_revealPair

    /***********************************************/

    public void flipTextBack(ImageView back, ImageView front, TextView target) {    //da la vuelta al texto con el objetivo

        // The reverse of flipToTarget, in one set. For the first second, the back is held edge-on
        // at 90 while the front goes from 180 to 270 and the text from 0 to 90, both turning
        // edge-on; then the back turns from 90 to 180 and is seen again. It ends with the back at
        // 180, the front at 270 and the text at 90.
        rotateAnim1 = ObjectAnimator.ofFloat(back, "rotationY", 90.0f, 90.0f).setDuration(1000);
        rotateAnim2 = ObjectAnimator.ofFloat(front, "rotationY", 180.0f, 270.0f).setDuration(1000);
        rotateAnim3 = ObjectAnimator.ofFloat(back, "rotationY", 90.0f, 180.0f).setDuration(1000);
        rotateAnim4 = ObjectAnimator.ofFloat(target, "rotationY", 0.0f, 90.0f).setDuration(1000);

        firstAnimSet = new AnimatorSet();
        // before(rotateAnim3) runs the back's turn after the three animators that play together.
        firstAnimSet.play(rotateAnim1).with(rotateAnim2).with(rotateAnim4).before(rotateAnim3); //llama primeramente las animaciones uno, dos y cuatro; después la tres

        firstAnimSet.start();

    } //fin_TextBackFlip

    public void hidePair(ImageView back, ImageView front, ImageView image) {

        // The same sequence as flipTextBack, with the picture view in place of the text; hidePairs
        // runs it on every card.
        rotateAnim1 = ObjectAnimator.ofFloat(back, "rotationY", 90.0f, 90.0f).setDuration(1000);
        rotateAnim2 = ObjectAnimator.ofFloat(front, "rotationY", 180.0f, 270.0f).setDuration(1000);
        rotateAnim3 = ObjectAnimator.ofFloat(back, "rotationY", 90.0f, 180.0f).setDuration(1000);
        rotateAnim4 = ObjectAnimator.ofFloat(image, "rotationY", 0.0f, 90.0f).setDuration(1000);

        firstAnimSet = new AnimatorSet();
        firstAnimSet.play(rotateAnim1).with(rotateAnim2).with(rotateAnim4).before(rotateAnim3); //llama primeramente las animaciones uno, dos y cuatro; después la tres

        firstAnimSet.start();

    } //fin_hidePair

    public void onCartaClick(View view) {
        // Tap handler for the card backs. It finds which of the five backs was tapped by comparing
        // references, turns that card face up and stops it taking more taps. It then checks
        // whether the word under it, targetWords[slot], equals the text on the target card. A view
        // other than the five backs changes only selectedCard.
        if (view != null) {
            selectedCard = (ImageView) view;

            if (selectedCard == card1Back) {
                revealPair(card1Back, card1Front, card1Image);
                card1Back.setClickable(false);
            } else {
                if (selectedCard == card2Back) {
                    revealPair(card2Back, card2Front, card2Image);
                    card2Back.setClickable(false);
                } else {
                    if (selectedCard == card3Back) {
                        revealPair(card3Back, card3Front, card3Image);
                        card3Back.setClickable(false);
                    } else {
                        if (selectedCard == card4Back) {
                            revealPair(card4Back, card4Front, card4Image);
                            card4Back.setClickable(false);
                        } else {
                            if (selectedCard == card5Back) {
                                revealPair(card5Back, card5Front, card5Image);
                                card5Back.setClickable(false);
                            }
                        }
                    }
                }
            }

            // A correct tap plays the pick and success samples together, and a wrong tap plays the
            // wrong and fail samples; nothing plays until soundsLoaded is set. A
            // NullPointerException here is caught, so the scoring below still runs.
            try {
                if (selectedCard == card1Back && targetText.getText().toString().equals(targetWords[0])) {
                    if (soundsLoaded) {
                        soundPool.play(pickSoundId, 1, 1, 0, 0, 1);
                        soundPool.play(successSoundId, 1, 1, 0, 0, 1);
                    }
                } else {
                    if (selectedCard == card1Back && !targetText.getText().toString().equals(targetWords[0])) {
                        if (soundsLoaded) {
                            soundPool.play(wrongSoundId, 1, 1, 0, 0, 1);
                            soundPool.play(failSoundId, 1, 1, 0, 0, 1);
                        }
                    } else {
                        if (selectedCard == card2Back && targetText.getText().toString().equals(targetWords[1])) {
                            if (soundsLoaded) {
                                soundPool.play(pickSoundId, 1, 1, 0, 0, 1);
                                soundPool.play(successSoundId, 1, 1, 0, 0, 1);
                            }
                        } else {
                            if (selectedCard == card2Back && !targetText.getText().toString().equals(targetWords[1])) {
                                if (soundsLoaded) {
                                    soundPool.play(wrongSoundId, 1, 1, 0, 0, 1);
                                    soundPool.play(failSoundId, 1, 1, 0, 0, 1);
                                }
                            } else {
                                if (selectedCard == card3Back && targetText.getText().toString().equals(targetWords[2])) {
                                    if (soundsLoaded) {
                                        soundPool.play(pickSoundId, 1, 1, 0, 0, 1);
                                        soundPool.play(successSoundId, 1, 1, 0, 0, 1);
                                    }
                                } else {
                                    if (selectedCard == card3Back && !targetText.getText().toString().equals(targetWords[2])) {
                                        if (soundsLoaded) {
                                            soundPool.play(wrongSoundId, 1, 1, 0, 0, 1);
                                            soundPool.play(failSoundId, 1, 1, 0, 0, 1);
                                        }
                                    } else {
                                        if (selectedCard == card4Back && targetText.getText().toString().equals(targetWords[3])) {
                                            if (soundsLoaded) {
                                                soundPool.play(pickSoundId, 1, 1, 0, 0, 1);
                                                soundPool.play(successSoundId, 1, 1, 0, 0, 1);
                                            }
                                        } else {
                                            if (selectedCard == card4Back && !targetText.getText().toString().equals(targetWords[3])) {
                                                if (soundsLoaded) {
                                                    soundPool.play(wrongSoundId, 1, 1, 0, 0, 1);
                                                    soundPool.play(failSoundId, 1, 1, 0, 0, 1);
                                                }
                                            } else {
                                                if (selectedCard == card5Back && targetText.getText().toString().equals(targetWords[4])) {
                                                    if (soundsLoaded) {
                                                        soundPool.play(pickSoundId, 1, 1, 0, 0, 1);
                                                        soundPool.play(successSoundId, 1, 1, 0, 0, 1);
                                                    }
                                                } else {
                                                    if (selectedCard == card5Back && !targetText.getText().toString().equals(targetWords[4])) {
                                                        if (soundsLoaded) {
                                                            soundPool.play(wrongSoundId, 1, 1, 0, 0, 1);
                                                            soundPool.play(failSoundId, 1, 1, 0, 0, 1);
                                                        }
                                                    }

                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (NullPointerException e) {

            }

            // The same match test as above; && binds tighter than ||, so each card is grouped with
            // its own word. Example: roundPoints is 5, two wrong taps make it 3, then a correct
            // tap adds 3 to totalPoints and moves phase from 1 to 2.
            if (selectedCard == card1Back && targetText.getText().toString().equals(targetWords[0]) || (selectedCard == card2Back && targetText.getText().toString().equals(targetWords[1])) || (selectedCard == card3Back
                    && targetText.getText().toString().equals(targetWords[2])) || (selectedCard == card4Back && targetText.getText().toString().equals(targetWords[3])) ||
                    (selectedCard == card5Back && targetText.getText().toString().equals(targetWords[4]))) {

                // Blocks further taps until the next memorize phase, so one round cannot score
                // twice.
                disableCards();

                totalPoints = totalPoints + roundPoints;

                // Moves to the next word; showTargetWord reads the new phase when the next
                // memorize timer ends, and phase 6 tells advanceRound to change level.
                phase++;

                updateScore();

                startAnswerTimer();

            } else if (selectedCard == card1Back && !targetText.getText().toString().equals(targetWords[0]) || (selectedCard == card2Back && !targetText.getText().toString().equals(targetWords[1])) || (selectedCard == card3Back
                    && !targetText.getText().toString().equals(targetWords[2])) || (selectedCard == card4Back && !targetText.getText().toString().equals(targetWords[3])) ||
                    (selectedCard == card5Back && !targetText.getText().toString().equals(targetWords[4]))) {
                //fallo: resta un punto y la ronda sigue
                roundPoints--;
                // When the target is under one card, at most four wrong taps are possible, since
                // each tapped card stops taking taps, so roundPoints does not drop below 1.
                updateScore();
            }

        }
    }


    /*********************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Finds the views, zeroes the counters and allocates the arrays; play starts in onResume,
        // which sets level and phase to 1.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartas_va);

        rootLayout = (ViewGroup) findViewById(R.id.cartas_va);

        soundsLoaded = false;

        card0Back = (ImageView) findViewById(R.id.ivCartaBack);
        card0Front = (ImageView) findViewById(R.id.ivCartaFront);
        targetText = (TextView) findViewById(R.id.tvTexto);
        instructionText = (TextView) findViewById(R.id.textViewInstruccion);
        pointsToAddText = (TextView) findViewById(R.id.textViewPuntosSumar);
        pointsText = (TextView) findViewById(R.id.textViewPuntos);
        card1Back = (ImageView) findViewById(R.id.ivCartaBack_1);
        card1Front = (ImageView) findViewById(R.id.ivCartaFront_1);
        card1Image = (ImageView) findViewById(R.id.ivImagen_1);
        card2Back = (ImageView) findViewById(R.id.ivCartaBack_2);
        card2Front = (ImageView) findViewById(R.id.ivCartaFront_2);
        card2Image = (ImageView) findViewById(R.id.ivImagen_2);
        card3Back = (ImageView) findViewById(R.id.ivCartaBack_3);
        card3Front = (ImageView) findViewById(R.id.ivCartaFront_3);
        card3Image = (ImageView) findViewById(R.id.ivImagen_3);
        card4Back = (ImageView) findViewById(R.id.ivCartaBack_4);
        card4Front = (ImageView) findViewById(R.id.ivCartaFront_4);
        card4Image = (ImageView) findViewById(R.id.ivImagen_4);
        card5Back = (ImageView) findViewById(R.id.ivCartaBack_5);
        card5Front = (ImageView) findViewById(R.id.ivCartaFront_5);
        card5Image = (ImageView) findViewById(R.id.ivImagen_5);

        selectedCard = null;
        roundPoints = 0;
        totalPoints = 0;
        // Level 0 matches no branch in loadLevelWords; onResume sets level to 1 before anything
        // reads it.
        level = 0;
        phase = 0;

        // Must come before onResume's resetGame, which writes into these arrays.
        initArrays();

        applyTextStyles();

    } //fin onCreate

    /********************************/

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }  // onDestroy

    /*******************************/

    @Override
    protected void onPause() {
        // Stopping both timers keeps their callbacks from flipping cards or changing the round
        // while the activity is paused. Releasing the pool frees its audio resources, and onResume
        // builds a new one.
        super.onPause();
        if (memorizeTimer != null) {
            memorizeTimer.cancel();
            memorizeTimer = null;
        }
        if (answerTimer != null) {
            answerTimer.cancel();
            answerTimer = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /******************************/

    @Override
    protected void onResume() {
        // Each resume restarts at level 1, round 1 with a new shuffle and memorize phase, while
        // totalPoints keeps its value for the life of the activity.
        super.onResume();

        // Cleared before loading, so no sound plays until the new pool reports a loaded sample.
        soundsLoaded = false;
        loadSounds();

        if (memorizeTimer != null) {
            memorizeTimer = null;
        }
        if (answerTimer != null) {
            answerTimer = null;
        }
        hideSystemUi();

        level = 1;
        phase = 1;
        resetGame();
    }  // onResume

    public void onbtnHelpClick(View view) {  //ayuda
        // Shows the rules, in Spanish, as a long toast.
        Toast.makeText(this, "¡Memoria de elefante! Recuerda la posición de las imágenes antes de que se oculten. Localiza la carta que contiene la imagen que corresponde con la palabra objetivo. ¡Consigue al menos 200 puntos! ", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {

        // Opens VaEntradaActivity and finishes this one, so the back button does not return to
        // this game.
        startActivity(new Intent(this, VaEntradaActivity.class)); // Sets the activity for intent
        finish();

    }//fin onbtnVolver

    /*************************************************/


}//fin clase
