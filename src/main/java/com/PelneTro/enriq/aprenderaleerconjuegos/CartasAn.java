/*
 * Runs a picture-memory game. Five cards briefly show pictures, then one target word appears, and
 * the player taps the card whose picture matches it. loadRoundContent fills five word/picture
 * pairs for a round, and each of the round's five phases reshuffles them with shuffleCards.
 * startMemorizeTimer then shows and hides the cards, and showTargetWord reveals one word.
 * onCartaClick judges each tap against correctWords. A correct tap banks the phase's remaining
 * points and advances phase, and after startWaitTimer, nextPhase either starts the next phase or
 * moves to the next round. onResume always restarts at round 1, phase 1, while onPause cancels
 * both timers and releases the sound pool.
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

public class CartasAn extends AppCompatActivity {
    private ViewGroup rootView;
    /**
     * Session score built from every completed phase; it is zeroed only in onCreate, so the
     * restart in onResume keeps it.
     */
    int totalPoints;
    /**
     * Points the current phase is worth: 5 at its start, minus one per wrong tap. Each wrong card
     * becomes unclickable once tapped, and the five words of every round differ, so at most four
     * taps are wrong and a correct tap adds at least 1.
     */
    int pointsToAdd;
    /**
     * Selects the word set in loadRoundContent; it runs 1 to 16 and wraps back to 1 after 16.
     */
    int round;
    /**
     * Values 1 to 5 pick the target word as words[phase - 1]; 6 means all five words of the round
     * were found, and nextPhase then starts the next round.
     */
    int phase;
    AnimatorSet firstSet;
    AnimatorSet secondSet;
    /**
     * Timer for the show-then-hide memorize period; cancelled and dropped in onPause.
     */
    CountDownTimer hideTimer;
    /**
     * Timer for the pause between a correct tap and the next phase; cancelled and dropped in
     * onPause.
     */
    CountDownTimer waitTimer;
    /**
     * The round's five target words; words[i] belongs with imageIds[i], an index pairing that
     * shuffleCards depends on.
     */
    String[] words;
    /**
     * After a shuffle, correctWords[i] is the word whose picture sits on card i + 1, so a tap on
     * that card is correct only when the displayed word equals it.
     */
    String[] correctWords;
    int[] imageIds;
    /**
     * The picture resources in on-screen card order, so shownImageIds[i] == imageIds[order[i]].
     */
    int[] shownImageIds;
    /**
     * Every reveal or hide call overwrites these, so they only hold the latest card's animators.
     * Each call builds and starts its own sets, which lets several cards flip at the same time.
     */
    ObjectAnimator flipAnim1, flipAnim2, flipAnim3, flipAnim4, flipAnim5;
    TextView wordText, instructionText,pointsText,pointsToAddText;
    /**
     * cardBack and cardFront form the separate word card that carries wordText; selectedCard is
     * the view from the latest tap.
     */
    ImageView cardBack, cardFront,selectedCard;
    /**
     * Each card is three stacked views: a back, a front face and the picture on the front; they
     * are flipped together by revealCard and hideCard.
     */
    ImageView backCard1, frontCard1, image1;
    ImageView backCard2, frontCard2, image2;
    ImageView backCard3, frontCard3, image3;
    ImageView backCard4, frontCard4, image4;
    ImageView backCard5, frontCard5, image5;
    /**
     * Permutation of 0..4: card i + 1 shows pair order[i].
     */
    int[] order;
    RandomPermutation shuffler;
    private SoundPool soundPool;

    private int soundFlutter;
    private int soundDrum;
    private int soundSimm;
    private int soundNomm;
    /**
     * Gate for every play call; it becomes true on the first load-complete callback, for whichever
     * sample that callback reports.
     */
    boolean soundsLoaded;

    /**
     * Clickability of the five backs gates onCartaClick. Taps are allowed only between the end of
     * the memorize period and a correct answer.
     */
    private void enableCardClicks() {
        backCard1.setClickable(true);
        backCard2.setClickable(true);
        backCard3.setClickable(true);
        backCard4.setClickable(true);
        backCard5.setClickable(true);
    }

    /**
     * Used after a correct tap and in resetGame, so no further taps count until the next memorize
     * period ends.
     */
    private void disableCardClicks() {
        backCard1.setClickable(false);
        backCard2.setClickable(false);
        backCard3.setClickable(false);
        backCard4.setClickable(false);
        backCard5.setClickable(false);
    }
    /**
     * Applies the shared font to the four text views; called once from onCreate after the views
     * are looked up.
     */
    private void styleTexts() {
        FontManager.applyTextViewFont(this, wordText);
        FontManager.applyTextViewFont(this, instructionText);
        FontManager.applyTextViewFont(this, pointsText);
        FontManager.applyTextViewFont(this, pointsToAddText);
    }
    /**
     * Builds a new pool and loads the four samples. It is called from each onResume because
     * onPause releases the previous pool.
     */
    private void initSounds() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Each tap plays two samples together, so four streams let the sounds of two quick taps
        // overlap.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(audioAttributes)
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundsLoaded = true;
            }
        });
        // The returned sample IDs are what soundPool.play takes later; loading is asynchronous,
        // which is why plays wait on soundsLoaded.
        soundFlutter = soundPool.load(this, R.raw.flutter, 1);
        soundDrum = soundPool.load(this, R.raw.tamborpequeno, 1);
        soundSimm = soundPool.load(this, R.raw.simm2, 1);
        soundNomm = soundPool.load(this, R.raw.nomm2, 1);
    }
    /**
     * Runs when the wait timer ends, with phase already advanced by the correct tap. For phases 2
     * to 5 the round's pairs stay the same and only get reshuffled. Phase 6 ends the round, and
     * any other value leaves the game idle.
     */
    private void nextPhase() {
        if (phase == 2 ||phase == 3 ||phase == 4 ||phase == 5) {
            wordText.setText("");
            startRound();
            return;
        }
        if (phase != 6) {
            return;
        }
        // Tras la quinta palabra se pasa a la siguiente ronda
        phase = 1;
        round++;
        // After round 16 the increment gives 17, which wraps to 1, so the sixteen word sets repeat
        // for as long as the screen stays open.
        if (round == 17) {round = 1;}
        // Must come before startRound, since its shuffleCards reads words and imageIds to lay out
        // the new round.
        loadRoundContent();
        wordText.setText("");
        startRound();
    }

    /**
     * Reveals all five cards at once; each revealCard call starts its own two-second flip.
     */
    private void showAllCards() {
        revealCard(backCard1,frontCard1,image1);
        revealCard(backCard2,frontCard2,image2);
        revealCard(backCard3,frontCard3,image3);
        revealCard(backCard4,frontCard4,image4);
        revealCard(backCard5,frontCard5,image5);

    }
    /**
     * A 12-second timer with 2-second ticks. The first tick fires at start with count 0, so the
     * cards are shown on the next tick, about 2 s in, and stay visible until onFinish at 12 s.
     * onFinish then hides them, allows taps and shows the target word.
     */
    private void startMemorizeTimer() {
        long timeout = 12000;
        long interval = 2000;
        hideTimer = new CountDownTimer(timeout,interval) {
            // The counter belongs to this timer instance, so every new memorize period starts
            // again from 0.
            int count = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (count == 1) {
                    instructionText.setText("Memoriza...");
                    showAllCards();
                }
                count++;
            }

            @Override
            public void onFinish() {
                hideAllCards();
                // Taps are enabled only here, so a card cannot be picked while the pictures are
                // still visible.
                enableCardClicks();
                showTargetWord();
                instructionText.setText("   Localiza...");
                if (hideTimer != null) {hideTimer.cancel();}

            }
        }.start();
    }
    /**
     * Phases 1 to 5 map to words[0] through words[4], so a round asks its words in stored order
     * while the card positions change every phase. Any other phase leaves the current text in
     * place.
     */
    private void showTargetWord() {
        if (phase == 1) {  wordText.setText(words[0]);}
        else if (phase == 2) {  wordText.setText(words[1]);}
        else if (phase == 3) {  wordText.setText(words[2]);}
        else if (phase == 4) {  wordText.setText(words[3]);}
        else if (phase == 5) {  wordText.setText(words[4]);}

        // The word card uses the same two-stage flip as the picture cards.
        revealTextCard(cardBack,cardFront,wordText);

    }
    private void hideAllCards() {
        hideCard(backCard1,frontCard1,image1);
        hideCard(backCard2,frontCard2,image2);
        hideCard(backCard3,frontCard3,image3);
        hideCard(backCard4,frontCard4,image4);
        hideCard(backCard5,frontCard5,image5);
    }
    /**
     * Hides the cards and the word card, lays out a new shuffle, and resets the phase's worth to 5
     * before the labels are refreshed, so "+5" shows. It then starts the memorize period that
     * later allows taps.
     */
    private void startRound() {
        hideAllCards();
        hideTextCard(cardBack,cardFront,wordText);
        shuffleCards();
        pointsToAdd = 5;
        updateScoreLabels();
        startMemorizeTimer();
    }
    /**
     * Below API 30 (R) it sets the legacy immersive-sticky flags on the root view. From API 30 it
     * uses WindowInsetsController, where a swipe shows the bars only temporarily. The action bar
     * is hidden in both branches.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) { getSupportActionBar().hide();}
            //fullscreen
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY  |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the layout extend under the system bars that the next lines hide.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) { getSupportActionBar().hide();}
        }
    }
    /**
     * Must be called after any change to totalPoints or pointsToAdd; nothing refreshes the labels
     * on its own.
     */
    public void updateScoreLabels() {
        pointsText.setText("puntos sesión: " + totalPoints);
        pointsToAddText.setText("+" + pointsToAdd);
    }
    /**
     * Fills words and imageIds for the current round, keeping each word at the same index as its
     * picture. A round outside 1 to 16 leaves both arrays unchanged. Words repeat across rounds
     * (for example "antena" in rounds 1, 5 and 15) but never within one round.
     */
    public void loadRoundContent() {
        if (round == 1) {
            words[0] = "antena";
            words[1] = "ensalada";
            words[2] = "indio";
            words[3] = "camión";
            words[4] = "unta";
            imageIds[0] = R.drawable.ic_antena;
            imageIds[1] = R.drawable.ic_ensalada;
            imageIds[2] = R.drawable.ic_indio;
            imageIds[3] = R.drawable.ic_camion;
            imageIds[4] = R.drawable.ic_untar;
        }
        else if (round == 2) {
            words[0] = "avión";
            words[1] = "enchufe";
            words[2] = "guerrero";
            words[3] = "cigüeña";
            words[4] = "puente";
            imageIds[0] = R.drawable.ic_avion;
            imageIds[1] = R.drawable.ic_enchufe;
            imageIds[2] = R.drawable.ic_guerrero;
            imageIds[3] = R.drawable.ic_ciguegna;
            imageIds[4] = R.drawable.ic_puente;

        }
        else if (round == 3) {
            words[0] = "leche";
            words[1] = "león";
            words[2] = "anzuelo";
            words[3] = "diente";
            words[4] = "pera";
            imageIds[0] = R.drawable.ic_leche;
            imageIds[1] = R.drawable.ic_leon;
            imageIds[2] = R.drawable.ic_anzuelo;
            imageIds[3] = R.drawable.ic_diente;
            imageIds[4] = R.drawable.ic_pera;
        }
        else if (round == 4) {
            words[0] = "lluvia";
            words[1] = "enfadado";
            words[2] = "queso";
            words[3] = "cena";
            words[4] = "perra";
            imageIds[0] = R.drawable.ic_lluvia;
            imageIds[1] = R.drawable.ic_enfadado;
            imageIds[2] = R.drawable.ic_queso;
            imageIds[3] = R.drawable.ic_cena;
            imageIds[4] = R.drawable.ic_perra;
        }
        else if (round == 5) {
            words[0] = "payaso";
            words[1] = "asno";
            words[2] = "antiguo";
            words[3] = "antena";
            words[4] = "paraguas";
            imageIds[0] = R.drawable.ic_payaso;
            imageIds[1] = R.drawable.ic_asno;
            imageIds[2] = R.drawable.ic_antiguo;
            imageIds[3] =  R.drawable.ic_antena;
            imageIds[4] = R.drawable.ic_paraguas;
        }
        else if (round == 6) {
            words[0] = "muñeca";
            words[1] = "escalera";
            words[2] = "ensalada";
            words[3] = "indio";
            words[4] = "escoba";
            imageIds[0] = R.drawable.ic_mugneca;
            imageIds[1] = R.drawable.ic_escalera;
            imageIds[2] = R.drawable.ic_ensalada;
            imageIds[3] = R.drawable.ic_indio;
            imageIds[4] = R.drawable.ic_escoba;
        }
        else if (round == 7) {
            words[0] = "zapato";
            words[1] = "cena";
            words[2] = "isla";
            words[3] = "camión";
            words[4] = "unta";
            imageIds[0] = R.drawable.ic_zapato;
            imageIds[1] = R.drawable.ic_cena;
            imageIds[2] = R.drawable.ic_isla;
            imageIds[3] = R.drawable.ic_camion;
            imageIds[4] = R.drawable.ic_untar;
        }
        else if (round == 8) {
            words[0] = "lazo";
            words[1] = "cine";
            words[2] = "oscuro";
            words[3] = "escoba";
            words[4] = "avión";
            imageIds[0] = R.drawable.ic_lazo;
            imageIds[1] = R.drawable.ic_cine;
            imageIds[2] = R.drawable.ic_oscuro;
            imageIds[3] =  R.drawable.ic_escoba;
            imageIds[4] = R.drawable.ic_avion;
        }
        else if (round == 9) {
            words[0] = "casa";
            words[1] = "queso";
            words[2] = "cena";
            words[3] = "enchufe";
            words[4] = "puente";
            imageIds[0] = R.drawable.ic_casa;
            imageIds[1] = R.drawable.ic_queso;
            imageIds[2] = R.drawable.ic_cena;
            imageIds[3] = R.drawable.ic_enchufe;
            imageIds[4] =  R.drawable.ic_puente;
        }
        else if (round == 10) {
            words[0] = "gato";
            words[1] = "guitarra";
            words[2] = "asno";
            words[3] = "león";
            words[4] = "isla";
            imageIds[0] = R.drawable.ic_gato;
            imageIds[1] = R.drawable.ic_guitarra_gui;
            imageIds[2] = R.drawable.ic_asno;
            imageIds[3] = R.drawable.ic_leon;
            imageIds[4] = R.drawable.ic_isla;
        }
        else if (round == 11) {
            words[0] = "jaula";
            words[1] = "escalera";
            words[2] = "paraguas";
            words[3] = "anzuelo";
            words[4] = "ensalada";
            imageIds[0] =  R.drawable.ic_jaula;
            imageIds[1] = R.drawable.ic_escalera;
            imageIds[2] = R.drawable.ic_paraguas;
            imageIds[3] = R.drawable.ic_anzuelo;
            imageIds[4] = R.drawable.ic_ensalada;
        }
        else if (round == 12) {
            words[0] = "jefe";
            words[1] = "genio";
            words[2] = "isla";
            words[3] = "diente";
            words[4] = "oscuro";
            imageIds[0] = R.drawable.ic_jefe;
            imageIds[1] = R.drawable.ic_genio;
            imageIds[2] =  R.drawable.ic_isla;
            imageIds[3] = R.drawable.ic_diente;
            imageIds[4] = R.drawable.ic_oscuro;
        }
        else if (round == 13) {
            words[0] = "pera";
            words[1] = "perra";
            words[2] = "paraguas";
            words[3] = "antiguo";
            words[4] = "camión";
            imageIds[0] = R.drawable.ic_pera;
            imageIds[1] = R.drawable.ic_perra;
            imageIds[2] = R.drawable.ic_paraguas;
            imageIds[3] = R.drawable.ic_antiguo;
            imageIds[4] = R.drawable.ic_camion;
        }
        else if (round == 14) {
            words[0] = "rey";
            words[1] = "escoba";
            words[2] = "guerrero";
            words[3] = "cigüeña";
            words[4] = "enfadado";
            imageIds[0] = R.drawable.ic_rey;
            imageIds[1] = R.drawable.ic_escoba;
            imageIds[2] = R.drawable.ic_guerrero;
            imageIds[3] = R.drawable.ic_ciguegna;
            imageIds[4] = R.drawable.ic_enfadado;
        }
        else if (round == 15) {
            words[0] = "kárate";
            words[1] = "guerrero";
            words[2] = "isla";
            words[3] = "antena";
            words[4] = "ensalada";
            imageIds[0] = R.drawable.ic_karate;
            imageIds[1] = R.drawable.ic_guerrero;
            imageIds[2] = R.drawable.ic_isla;
            imageIds[3] = R.drawable.ic_antena;
            imageIds[4] = R.drawable.ic_ensalada;
        }
        else if (round == 16) {
            words[0] = "xilófono";
            words[1] = "escoba";
            words[2] = "indio";
            words[3] = "camión";
            words[4] = "unta";
            imageIds[0] = R.drawable.ic_xilofono;
            imageIds[1] = R.drawable.ic_escoba;
            imageIds[2] = R.drawable.ic_indio;
            imageIds[3] = R.drawable.ic_camion;
            imageIds[4] = R.drawable.ic_untar;
        }
    }
    /**
     * Permutes the round's pairs and updates the pictures and the expected words together. For
     * example, order {2,0,4,1,3} puts imageIds[2] on card 1 and sets correctWords[0] = words[2].
     * If the target in phase 3 is words[2], card 1 is the right answer.
     */
    public void shuffleCards() {
        shuffler = new RandomPermutation();
        // The result replaces order. The matching below needs it to hold each index 0 to 4 exactly
        // once, or a picture would appear twice and some word would have no card.
        order = RandomPermutation.shuffleInts(order);
        // reordena las imágenes según el orden barajado
        shownImageIds[0] = imageIds[order[0]];
        shownImageIds[1] = imageIds[order[1]];
        shownImageIds[2] = imageIds[order[2]];
        shownImageIds[3] = imageIds[order[3]];
        shownImageIds[4] = imageIds[order[4]];


        // Actualiza las palabras correctas según el mapping
        correctWords[0] = words[order[0]];
        correctWords[1] = words[order[1]];
        correctWords[2] = words[order[2]];
        correctWords[3] = words[order[3]];
        correctWords[4] = words[order[4]];


        // Sets the new pictures on the views at once, while the hide flip from startRound may
        // still be running.
        image1.setImageResource(shownImageIds[0]);
        image2.setImageResource(shownImageIds[1]);
        image3.setImageResource(shownImageIds[2]);
        image4.setImageResource(shownImageIds[3]);
        image5.setImageResource(shownImageIds[4]);


    }

    /**
     * Clears the target word, then waits 4 s in one interval, so the tick does nothing and only
     * onFinish matters; onFinish calls nextPhase.
     */
    public void startWaitTimer() {
        wordText.setText("");
        long timeout = 4000;
        long interval = 4000;
        waitTimer = new CountDownTimer(timeout, interval) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                nextPhase();
                waitTimer.cancel();
            }
        }.start();
    }

      /**
       * Allocates the five-slot arrays that loadRoundContent and shuffleCards write into, so it
       * must run before either. Their starting words and pictures are replaced before anything is
       * shown, because onResume calls resetGame, which loads round 1 and reshuffles. order starts
       * as the identity 0..4.
       */
      public void initArrays() {
        // Palabras
        words = new String[5];
        words[0] = "vela";
        words[1] = "vuelo";
        words[2] = "vaso";
        words[3] = "pavo";
        words[4] = "uva";
        correctWords = new String[5];
        correctWords[0] = "vela";
        correctWords[1] = "vuelo";
        correctWords[2] = "vaso";
        correctWords[3] = "pavo";
        correctWords[4] = "uva";

        // Imágenes
        imageIds = new int[5];
        imageIds[0] = R.drawable.ic_vela;
        imageIds[1] = R.drawable.ic_vuelo;
        imageIds[2] = R.drawable.ic_vaso;
        imageIds[3] = R.drawable.ic_pavo;
        imageIds[4] = R.drawable.ic_uvas;

        shownImageIds = new int[5];
        shownImageIds[0] = R.drawable.ic_vela;
        shownImageIds[1] = R.drawable.ic_vuelo;
        shownImageIds[2] = R.drawable.ic_vaso;
        shownImageIds[3] = R.drawable.ic_pavo;
        shownImageIds[4] = R.drawable.ic_uvas;

        // Orden inicial de las imágenes
        order = new int[5];
        order[0] = 0;
        order[1] = 1;
        order[2] = 2;
        order[3] = 3;
        order[4] = 4;
    }
    /**
     * Called from onResume with round and phase already set to 1. Unlike startRound, it loads the
     * round's content and disables taps first, and it does not flip any card back or hide the word
     * card.
     */
    public void resetGame() {
        pointsToAdd = 5;
        wordText.setText("");
        disableCardClicks();
        loadRoundContent();
        shuffleCards();
        startMemorizeTimer();
    }

    /**
     * Two one-second stages, two seconds in all. First the back turns from 0 to 90 degrees, going
     * edge-on, while the front and the word are held at 270 and 90, so they stay edge-on and
     * unseen. Then the front turns 90 to 180 and the word 270 to 360, so both turn into view.
     */
    public void revealTextCard(ImageView back,ImageView front, TextView word) {
        flipAnim1 = ObjectAnimator.ofFloat(back, "rotationY", 0f,90f).setDuration(1000);
        flipAnim2 = ObjectAnimator.ofFloat(front, "rotationY",270f,270f).setDuration(1000);
        flipAnim3 = ObjectAnimator.ofFloat(front, "rotationY",90f,180f).setDuration(1000);
        flipAnim4 = ObjectAnimator.ofFloat(word, "rotationY",90f,90f).setDuration(1000);
        flipAnim5 = ObjectAnimator.ofFloat(word, "rotationY",270f,360f).setDuration(1000);
        firstSet = new AnimatorSet();
        firstSet.play(flipAnim1).with(flipAnim2).with(flipAnim4);
        secondSet = new AnimatorSet();
        // after(firstSet) makes this stage wait until the first stage ends, so the front only
        // appears once the back has turned away.
        secondSet.play(flipAnim3).with(flipAnim5).after(firstSet);
        firstSet.start();
        secondSet.start();
    }
    /**
     * Same two-stage flip as revealTextCard, with the card's picture in place of the word.
     */
    public void revealCard(ImageView back,ImageView front, ImageView img) {
        flipAnim1 = ObjectAnimator.ofFloat(back, "rotationY", 0f,90f).setDuration(1000);
        flipAnim2 = ObjectAnimator.ofFloat(front, "rotationY",270f,270f).setDuration(1000);
        flipAnim3 = ObjectAnimator.ofFloat(front, "rotationY",90f,180f).setDuration(1000);
        flipAnim4 = ObjectAnimator.ofFloat(img, "rotationY",90f,90f).setDuration(1000);
        flipAnim5 = ObjectAnimator.ofFloat(img, "rotationY",270f,360f).setDuration(1000);
        firstSet = new AnimatorSet();
        firstSet.play(flipAnim1).with(flipAnim2).with(flipAnim4);
        secondSet = new AnimatorSet();
        secondSet.play(flipAnim3).with(flipAnim5).after(firstSet);
        firstSet.start();
        secondSet.start();
    }
    /**
     * Reverse of revealTextCard. For one second the back is held edge-on at 90 while the front
     * turns 180 to 270 and the word 0 to 90, both going edge-on. before(flipAnim3) then turns the
     * back 90 to 180 into view, so the hide also takes two seconds.
     */
    public void hideTextCard(ImageView back,ImageView front, TextView word) {
        flipAnim1 = ObjectAnimator.ofFloat(back, "rotationY", 90f,90f).setDuration(1000);
        flipAnim2 = ObjectAnimator.ofFloat(front, "rotationY",180f,270f).setDuration(1000);
        flipAnim3 = ObjectAnimator.ofFloat(back, "rotationY",90f,180f).setDuration(1000);
        flipAnim4 = ObjectAnimator.ofFloat(word, "rotationY",0f,90f).setDuration(1000);
        firstSet = new AnimatorSet();
        firstSet.play(flipAnim1).with(flipAnim2).with(flipAnim4).before(flipAnim3);
        firstSet.start();
    }
    /**
     * Same hide flip as hideTextCard, applied to a picture card.
     */
    public void hideCard(ImageView back,ImageView front, ImageView img) {
        flipAnim1 = ObjectAnimator.ofFloat(back, "rotationY", 90f,90f).setDuration(1000);
        flipAnim2 = ObjectAnimator.ofFloat(front, "rotationY",180f,270f).setDuration(1000);
        flipAnim3 = ObjectAnimator.ofFloat(back, "rotationY",90f,180f).setDuration(1000);
        flipAnim4 = ObjectAnimator.ofFloat(img, "rotationY",0f,90f).setDuration(1000);
        firstSet = new AnimatorSet();
        firstSet.play(flipAnim1).with(flipAnim2).with(flipAnim4).before(flipAnim3);
        firstSet.start();
    }

    /**
     * Handles a tap on a card back. It flips that card, then compares the displayed target word
     * with the word expected for that card. A wrong tap costs one point and leaves the other cards
     * tappable; a correct tap banks pointsToAdd and schedules the next phase.
     */
    public void onCartaClick(View view) {
        if (view != null) {
            // The tapped view is cast to ImageView, so every view that calls this handler must be
            // an ImageView.
            selectedCard = (ImageView) view;

            // The tapped card is revealed and made unclickable whether it is right or wrong, so
            // each card counts at most once per phase.
            if (selectedCard == backCard1) { revealCard(backCard1,frontCard1,image1); backCard1.setClickable(false);}
            else if (selectedCard == backCard2) { revealCard(backCard2,frontCard2,image2);backCard2.setClickable(false);}
            else if (selectedCard == backCard3) { revealCard(backCard3,frontCard3,image3);backCard3.setClickable(false);}
            else if (selectedCard == backCard4) { revealCard(backCard4,frontCard4,image4);backCard4.setClickable(false);}
            else if (selectedCard == backCard5) { revealCard(backCard5,frontCard5,image5);backCard5.setClickable(false);}
            // Carta incorrecta: resta un punto y se sigue esperando otra carta
            if (selectedCard == backCard1 && wordText.getText().toString().equals(correctWords[0])) {
                // Reached when the target word equals correctWords[0], the word for card 1's
                // picture. After the success sounds, control falls through to the scoring block
                // after the chain.
                try {
                    // Sounds are skipped until a sample has loaded; the surrounding catch stops a
                    // NullPointerException from play, for example on a released pool, from ending
                    // the tap handling.
                    if (soundsLoaded) {
                        soundPool.play(soundFlutter, 1, 1, 0, 0, 1); soundPool.play(soundSimm, 1, 1, 0, 0, 1);}
                } catch (NullPointerException e) {
                }
            }
            else if (selectedCard == backCard1 && !wordText.getText().toString().equals(correctWords[0])) {
                try {
                    if (soundsLoaded) {
                        soundPool.play(soundDrum, 1, 1, 0, 0, 1); soundPool.play(soundNomm, 1, 1, 0, 0, 1);
                    }
                } catch (NullPointerException e) {
                }
                // Wrong answer: the phase loses a point, and the return skips the scoring block,
                // so the remaining cards stay tappable. Two wrong taps followed by a correct one
                // bank 5 - 2 = 3 points.
                pointsToAdd--;
                updateScoreLabels();
                return;
            } else if (selectedCard == backCard2 && wordText.getText().toString().equals(correctWords[1])) {
                try {
                    if (soundsLoaded) {
                        soundPool.play(soundFlutter, 1, 1, 0, 0, 1); soundPool.play(soundSimm, 1, 1, 0, 0, 1);
                    }
                } catch (NullPointerException e) {
                }
            } else if (selectedCard == backCard2 && !wordText.getText().toString().equals(correctWords[1])) {
                try {
                    if (soundsLoaded) {
                        soundPool.play(soundDrum, 1, 1, 0, 0, 1); soundPool.play(soundNomm, 1, 1, 0, 0, 1);
                    }
                } catch (NullPointerException e) {
                }
                pointsToAdd--;
                updateScoreLabels();
                return;
            }else if (selectedCard == backCard3 && wordText.getText().toString().equals(correctWords[2])) {
                try {
                    if (soundsLoaded) {
                        soundPool.play(soundFlutter, 1, 1, 0, 0, 1); soundPool.play(soundSimm, 1, 1, 0, 0, 1);
                    }
                } catch (NullPointerException e) {
                }
            } else if (selectedCard == backCard3 && !wordText.getText().toString().equals(correctWords[2])) {
                try {
                    if (soundsLoaded) {
                        soundPool.play(soundDrum, 1, 1, 0, 0, 1); soundPool.play(soundNomm, 1, 1, 0, 0, 1);
                    }
                } catch (NullPointerException e) {
                }
                pointsToAdd--;
                updateScoreLabels();
                return;
            }else if (selectedCard == backCard4 && wordText.getText().toString().equals(correctWords[3])) {
                try {
                    if (soundsLoaded) {
                        soundPool.play(soundFlutter, 1, 1, 0, 0, 1); soundPool.play(soundSimm, 1, 1, 0, 0, 1);
                    }
                } catch (NullPointerException e) {
                }
            } else if (selectedCard == backCard4 && !wordText.getText().toString().equals(correctWords[3])) {
                try {
                    if (soundsLoaded) {
                        soundPool.play(soundDrum, 1, 1, 0, 0, 1); soundPool.play(soundNomm, 1, 1, 0, 0, 1);
                    }
                } catch (NullPointerException e) {
                }
                pointsToAdd--;
                updateScoreLabels();
                return;
            }else if (selectedCard == backCard5 && wordText.getText().toString().equals(correctWords[4])) {
                try {
                    if (soundsLoaded) {
                        soundPool.play(soundFlutter, 1, 1, 0, 0, 1); soundPool.play(soundSimm, 1, 1, 0, 0, 1);
                    }
                } catch (NullPointerException e) {
                }
            } else if (selectedCard == backCard5 && !wordText.getText().toString().equals(correctWords[4])) {
                try {
                    if (soundsLoaded) {
                        soundPool.play(soundDrum, 1, 1, 0, 0, 1); soundPool.play(soundNomm, 1, 1, 0, 0, 1);
                    }
                } catch (NullPointerException e) {
                }
                pointsToAdd--;
                updateScoreLabels();
                return;
            } else {
                // A view that is none of the five backs changes nothing.
                return;
            }

            // Only correct answers reach this point. Taps are blocked, the remaining points are
            // banked, and the phase advances. For example, a correct tap in phase 5 makes phase 6,
            // so nextPhase then loads the next round after the four-second wait.
            disableCardClicks();
            totalPoints += pointsToAdd;
            phase++;
            updateScoreLabels();
            startWaitTimer();

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every ID looked up below, and the view with ID cartas_va must exist
        // because hideSystemUi sets flags on it.
        setContentView(R.layout.cartas_va);
        rootView = findViewById(R.id.cartas_va);

        // Plays stay off until the pool built in onResume reports a loaded sample.
        soundsLoaded = false;
        cardBack = (ImageView) findViewById(R.id.ivCartaBack);
        cardFront = (ImageView) findViewById(R.id.ivCartaFront);
        wordText = (TextView) findViewById(R.id.tvTexto);
        instructionText = (TextView) findViewById(R.id.textViewInstruccion);
        pointsToAddText = (TextView) findViewById(R.id.textViewPuntosSumar);
        pointsText = (TextView) findViewById(R.id.textViewPuntos);

        backCard1 = (ImageView) findViewById(R.id.ivCartaBack_1);
        frontCard1 = (ImageView) findViewById(R.id.ivCartaFront_1);
        image1 = (ImageView) findViewById(R.id.ivImagen_1);
        backCard2 = (ImageView) findViewById(R.id.ivCartaBack_2);
        frontCard2 = (ImageView) findViewById(R.id.ivCartaFront_2);
        image2 = (ImageView) findViewById(R.id.ivImagen_2);
        backCard3 = (ImageView) findViewById(R.id.ivCartaBack_3);
        frontCard3 = (ImageView) findViewById(R.id.ivCartaFront_3);
        image3 = (ImageView) findViewById(R.id.ivImagen_3);
        backCard4 = (ImageView) findViewById(R.id.ivCartaBack_4);
        frontCard4 = (ImageView) findViewById(R.id.ivCartaFront_4);
        image4 = (ImageView) findViewById(R.id.ivImagen_4);
        backCard5 = (ImageView) findViewById(R.id.ivCartaBack_5);
        frontCard5 = (ImageView) findViewById(R.id.ivCartaFront_5);
        image5 = (ImageView) findViewById(R.id.ivImagen_5);
        selectedCard = null;
        pointsToAdd = 0;
        totalPoints = 0;
        // Round and phase start at 0 here, but onResume always sets both to 1 before anything
        // reads them.
        round = 0;
        phase = 0;
        // Must run before resetGame in onResume, which writes into these arrays.
        initArrays();
        styleTexts();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Cancelling the timers stops them from flipping cards or advancing phases while the
        // screen is paused. Releasing the pool frees its samples, and initSounds rebuilds it on
        // resume.
        super.onPause();
        // Limpia timers y SoundPool al salir
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before the new pool is built, so play calls wait until one of its own samples
        // reports loaded.
        soundsLoaded = false;

        // Inicializa SoundPool
        initSounds();

        // Descarta los timers anteriores
        if (hideTimer != null) {hideTimer = null;}
        // Both timers were already cancelled in onPause; the references are only dropped here.
        if (waitTimer != null) {waitTimer = null;}

        // Applied on every resume, not only at creation.
        hideSystemUi();
        // Every resume restarts the game at round 1, phase 1, while totalPoints keeps the session
        // score.
        round = 1; phase = 1;
        resetGame();
    }

    /**
     * Shows the game instructions as a long Toast.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "¡Memoria de elefante! Recuerda la posición de las imágenes antes de que se oculten. Localiza la carta que contiene la imagen que corresponde con la palabra objetivo. ¡Consigue al menos 200 puntos! ", Toast.LENGTH_LONG).show();

    }


    /**
     * Opens AnEntradaActivity and finishes this screen, so Back from there does not return to this
     * game.
     */
    public void onbtnVolverClick(View view) { startActivity(new Intent(this, AnEntradaActivity.class)); finish(); }


}
