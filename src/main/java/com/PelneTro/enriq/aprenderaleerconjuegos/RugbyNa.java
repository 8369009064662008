/*
 * A word-matching reading game: one target image is shown while four words ride across the screen
 * beside looping balloon animations, and tapping a word compares its text with the target word. A
 * correct tap adds a point, plays a sound and reshuffles the words, and every third point moves on
 * through a fixed cycle of ten words, the last wrapping back to the first. onResume builds the
 * sound pool, loads the first word and starts the animators, and onPause cancels and releases
 * them, so each resume starts a fresh set. The Return button may first launch an in-app review
 * flow instead of leaving.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class RugbyNa extends AppCompatActivity {

  /**
   * score counts correct taps for the life of the activity and is not reset by onResume, so level
   * changes come at each multiple of 3 whatever the level; level holds 1 to 10, written by the
   * load methods and read by nextLevel.
   */
  int score, level;
  float screenWidth;
  boolean answerCorrect;
  /**
   * optionOrder holds indices into options from the shuffle: position i gives the word shown on
   * row i+1.
   */
  String[] options;
  String targetWord;
  int[] optionOrder;
  /**
   * selectedWord is the last tapped TextView, set in onTVClick just before checkAnswer reads it.
   */
  TextView selectedWord, tvWord1, tvWord2, tvWord3, tvWord4, scoreText;
  ImageView balloon1, balloon2, balloon3, balloon4, targetImage;
  /**
   * All eight animators are created anew on each resume; cancelAnimations needs every one
   * non-null, so it only works after animateRow1 to animateRow4 have run.
   */
  ObjectAnimator balloon1Animator, word1Animator, balloon2Animator, word2Animator, balloon3Animator, word3Animator, balloon4Animator, word4Animator;
  private SoundPool soundPool;
  private int correctSoundId;
  private int wrongSoundId;
  /**
   * Set true by the pool's load listener on the first load callback, whatever its status; sound
   * playback is skipped while it is false.
   */
  boolean soundsLoaded;
  ReviewManager reviewManager;
  private ReviewInfo reviewInfo;
  private ViewGroup rootLayout;
  /**
   * reviewDone is set when a review flow completes and interstitialReady mirrors SharedFlag; both
   * are reset in onResume and together decide what the Return button does.
   */
  boolean reviewDone, interstitialReady;

  /**
   * The review request runs asynchronously; its result reaches reviewInfo only through
   * storeReviewInfo, which launchReviewFlow then uses.
   */
  public void requestReviewInfo() {
    // Request Review Info
    reviewManager = ReviewManagerFactory.create(this);
    Task request = reviewManager.requestReviewFlow();
    request.addOnCompleteListener(task -> storeReviewInfo(task));
  }

  public void cancelAnimations() {
    balloon1Animator.cancel();
    word1Animator.cancel();
    balloon2Animator.cancel();
    word2Animator.cancel();
    balloon3Animator.cancel();
    word3Animator.cancel();
    balloon4Animator.cancel();
    word4Animator.cancel();
  }

  /**
   * Any exception is rethrown unchecked, so the Return handler's catch sees it; whenever the flow
   * completes, onReviewFinished marks the review as done.
   */
  public void launchReviewFlow() {
    try {
      Task flow = reviewManager.launchReviewFlow(this, reviewInfo);
      flow.addOnCompleteListener(task -> onReviewFinished(task));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The view slides from 0.7 of the screen width to minus the full width; on a 1080 px screen it
   * runs from 756 to -1080 over 16 s and then restarts. Balloon and word get identical values and
   * durations, so they move as one.
   */
  public void animateRow1() {
    // Distance of displacement in pixels, equivalent to the screen width
    float distance = screenWidth;
    // Configure X axis displacement animation for the balloon
    balloon1Animator = ObjectAnimator.ofFloat(balloon1, "translationX", (float) (distance * 0.7), -distance);
    balloon1Animator.setDuration(16000); // Duration in milliseconds
    balloon1Animator.setRepeatCount(ObjectAnimator.INFINITE); // Loop animation
    balloon1Animator.start(); // Start animation of the balloon

    // Configure animation for text (TextView)
    word1Animator = ObjectAnimator.ofFloat(tvWord1, "translationX", (float) (distance * 0.7), -distance);
    word1Animator.setDuration(16000);
    word1Animator.setRepeatCount(ObjectAnimator.INFINITE);
    word1Animator.start(); // Start text animation
  }

  /**
   * Same path as row 1 but over 14 s; the differing durations (16, 14, 13, 17 s) keep the four
   * rows out of step.
   */
  public void animateRow2() {
    // Distance of displacement in pixels, equivalent to the screen width
    float distance = screenWidth;
    // Configure X axis displacement animation for the balloon
    balloon2Animator = ObjectAnimator.ofFloat(balloon2, "translationX", (float) (distance * 0.7), -distance);
    balloon2Animator.setDuration(14000);
    balloon2Animator.setRepeatCount(ObjectAnimator.INFINITE); // Loop animation
    balloon2Animator.start();

    // Configure animation for text (TextView)
    word2Animator = ObjectAnimator.ofFloat(tvWord2, "translationX", (float) (distance * 0.7), -distance);
    word2Animator.setDuration(14000);
    word2Animator.setRepeatCount(ObjectAnimator.INFINITE);
    word2Animator.start();
  }

  /**
   * Row 3 takes 13 s, the fastest of the four.
   */
  public void animateRow3() {
    // Distance of displacement in pixels, equivalent to the screen width
    float distance = screenWidth;
    // Configure X axis displacement animation for the balloon
    balloon3Animator = ObjectAnimator.ofFloat(balloon3, "translationX", (float) (distance * 0.7), -distance);
    balloon3Animator.setDuration(13000);
    balloon3Animator.setRepeatCount(ObjectAnimator.INFINITE); // Loop animation
    balloon3Animator.start();

    // Configure animation for text (TextView)
    word3Animator = ObjectAnimator.ofFloat(tvWord3, "translationX", (float) (distance * 0.7), -distance);
    word3Animator.setDuration(13000);
    word3Animator.setRepeatCount(ObjectAnimator.INFINITE);
    word3Animator.start();
  }

  /**
   * Row 4 takes 17 s, the slowest of the four.
   */
  public void animateRow4() {
    // Distance of displacement in pixels, equivalent to the screen width
    float distance = screenWidth;
    // Configure X axis displacement animation for the balloon
    balloon4Animator = ObjectAnimator.ofFloat(balloon4, "translationX", (float) (distance * 0.7), -distance);
    balloon4Animator.setDuration(17000);
    balloon4Animator.setRepeatCount(ObjectAnimator.INFINITE); // Loop animation
    balloon4Animator.start();

    // Configure animation for text (TextView)
    word4Animator = ObjectAnimator.ofFloat(tvWord4, "translationX", (float) (distance * 0.7), -distance);
    word4Animator.setDuration(17000);
    word4Animator.setRepeatCount(ObjectAnimator.INFINITE);
    word4Animator.start();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before any findViewById call below, or the lookups would find
    // nothing.
    setContentView(R.layout.rugby_na);

    rootLayout = (ViewGroup)findViewById(R.id.rugby_na);
    soundsLoaded = false;

    // Get references to the ImageView and TextView elements
    balloon1 = (ImageView)findViewById(R.id.ivBalon_1);
    tvWord1 = (TextView)findViewById(R.id.tv_1);

    balloon2 = (ImageView)findViewById(R.id.ivBalon_2);
    tvWord2 = (TextView)findViewById(R.id.tv_2);

    balloon3 = (ImageView)findViewById(R.id.ivBalon_3);
    tvWord3 = (TextView)findViewById(R.id.tv_3);

    balloon4 = (ImageView)findViewById(R.id.ivBalon_4);
    tvWord4 = (TextView)findViewById(R.id.tv_4);

    scoreText = (TextView)findViewById(R.id.textViewPuntos);
    targetImage = (ImageView)findViewById(R.id.ivImagenObjetivo);

    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // Read once here and used as the travel distance by every animateRow method.
    screenWidth = displayMetrics.widthPixels;        // Screen width

    score = 0;
    level = 0;
    selectedWord = null;
    answerCorrect = false;
    targetWord = "";
    // These starting values are overwritten by loadPeine, which onResume calls.
    options = new String[]{"peine", "nene", "mono", "mano"};
    optionOrder = new int[]{1, 2, 3, 4};

    // Request rating data
    requestReviewInfo();

    applyFonts();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The repeat-forever animators are stopped here; onResume creates and starts new ones.
    cancelAnimations();
    // The pool is released and dropped; initSounds in onResume builds a new one.
    soundPool.release();
    soundPool = null;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Cleared before the new samples load so taps in between play nothing rather than using ids
    // from the old pool.
    soundsLoaded = false;
    hideSystemBars();
    initSounds();
    // Every resume restarts at level 1 while the score is kept.
    loadPeine();
    animateRow1();
    animateRow2();
    animateRow3();
    animateRow4();
    reviewDone = false;
    interstitialReady = SharedFlag.getEnabled();
  }

  public void onTVClick(View view) {
    if (view != null) {
      // The cast must be done on the parameter to get the TextView from the click event
      selectedWord = (TextView)view;
      checkAnswer();
      // Check the answer here
      if (answerCorrect) {
        score++;
        scoreText.setText("puntos: " + score);
        showOptions();
        if (soundsLoaded) {
          try {
            soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
          } catch (Exception e) {
            // not critical
          }
        }
        // Change level after 3 correct answers
        if (score % 3 == 0) {
          nextLevel();
        }
      } else {
        // Wrong answer: no points
        if (soundsLoaded) {
          try {
            soundPool.play(wrongSoundId, 1, 1, 0, 0, 1);
          } catch (Exception e) {
            // not critical
          }
        }
      }
    }
  }

  public void onbtnHelpClick(View v) {
    // Code that executes when clicking the 'Help' button
    Toast.makeText(this, "Pulsa sobre el balón que contiene el nombre de la imagen. ¡Intenta conseguir 60 puntos!", Toast.LENGTH_LONG).show();
  }

  public void onbtnVolverClick(View v) {
    // Code that executes when clicking the 'Return' button
    if (!reviewDone && !interstitialReady) {
      SharedFlag.enable();
      interstitialReady = SharedFlag.getEnabled();
      try {
        launchReviewFlow();
      } catch (Exception e) {
        // The handler runs again with interstitialReady refreshed after enable, so it leaves the
        // screen when the flag now reads as enabled.
        onbtnVolverClick(v);
      }
    } else {
      cancelAnimations();
      Intent intent = new Intent(this, NaEntradaActivity.class);
      startActivity(intent);
      finish();
    }
  }

  private void showOptions() {
    // The returned indices pick which word each row shows; the target is among the four options,
    // so it always appears on one row.
    optionOrder = RandomPermutation.shuffleStrings(options);
    tvWord1.setText(options[optionOrder[0]]);
    tvWord2.setText(options[optionOrder[1]]);
    tvWord3.setText(options[optionOrder[2]]);
    tvWord4.setText(options[optionOrder[3]]);
  }

  private void checkAnswer() {
    // An exact, case-sensitive match of the tapped text against the current target.
    answerCorrect = selectedWord.getText().toString().equals(targetWord);
  }

  /**
   * Each load method sets the level number, image, target and four options that include the
   * target, then reshuffles the rows.
   */
  private void loadPeine() {
    level = 1;
    targetImage.setImageResource(R.drawable.ic_peine2);
    targetWord = "peine";
    options = new String[]{"peine", "nene", "mono", "mano"};
    showOptions();
  }

  private void loadMano() {
    level = 2;
    targetImage.setImageResource(R.drawable.ic_mano);
    targetWord = "mano";
    options = new String[]{"mano", "nene", "mono", "luna"};
    showOptions();
  }

  private void loadMono() {
    level = 3;
    targetImage.setImageResource(R.drawable.ic_mono);
    targetWord = "mono";
    options = new String[]{"pino", "nene", "mono", "luna"};
    showOptions();
  }

  private void loadNene() {
    level = 4;
    targetImage.setImageResource(R.drawable.ic_nene);
    targetWord = "nene";
    options = new String[]{"pino", "nene", "piano", "luna"};
    showOptions();
  }

  private void loadLuna() {
    level = 5;
    targetImage.setImageResource(R.drawable.ic_luna_cinco);
    targetWord = "luna";
    options = new String[]{"pino", "enano", "piano", "luna"};
    showOptions();
  }

  private void loadPino() {
    level = 6;
    targetImage.setImageResource(R.drawable.ic_pino);
    targetWord = "pino";
    options = new String[]{"pino", "enano", "piano", "leona"};
    showOptions();
  }

  private void loadPiano() {
    level = 7;
    targetImage.setImageResource(R.drawable.ic_piano);
    targetWord = "piano";
    options = new String[]{"molino", "enano", "piano", "leona"};
    showOptions();
  }

  private void loadEnano() {
    level = 8;
    targetImage.setImageResource(R.drawable.ic_enano);
    targetWord = "enano";
    options = new String[]{"molino", "enano", "peine", "leona"};
    showOptions();
  }

  private void loadLeona() {
    level = 9;
    targetImage.setImageResource(R.drawable.ic_leona);
    targetWord = "leona";
    options = new String[]{"molino", "mano", "peine", "leona"};
    showOptions();
  }

  private void loadMolino() {
    level = 10;
    targetImage.setImageResource(R.drawable.ic_molino);
    targetWord = "molino";
    options = new String[]{"molino", "mano", "peine", "mono"};
    showOptions();
  }

  private void initSounds() {
    AudioAttributes audioAttributes = new AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build();

    // With two streams, the correct and wrong sounds can overlap.
    soundPool = new SoundPool.Builder()
        .setMaxStreams(2) // Up to 2 sounds can be played at once
        .setAudioAttributes(audioAttributes)
        .build();

    // The callback fires once per sample, and the first one to arrive enables playback.
    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
      @Override
      public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        soundsLoaded = true;
      }
    });
    // The ids returned by load are the ones passed to play in onTVClick.
    correctSoundId = soundPool.load(this, R.raw.flutter, 1);
    wrongSoundId = soundPool.load(this, R.raw.tamborpequeno, 1);
  }

  private void storeReviewInfo(Task task) {
    try {
      // Only a successful request stores ReviewInfo; otherwise the field keeps its previous value.
      if (task.isSuccessful()) {
        reviewInfo = (ReviewInfo) task.getResult();
      }
    } catch (Exception e) {
      // not critical
    }
  }

  private void onReviewFinished(Task task) {
    try {
      // Any completion, successful or not, counts as done.
      reviewDone = true;
    } catch (Exception e) {
      // not critical
    }
  }

  private void applyFonts() {
    // The four word rows and the score text all get the same font treatment.
    FontManager.applyTextViewFont(this, tvWord1);
    FontManager.applyTextViewFont(this, tvWord2);
    FontManager.applyTextViewFont(this, tvWord3);
    FontManager.applyTextViewFont(this, tvWord4);
    FontManager.applyTextViewFont(this, scoreText);
  }

  private void hideSystemBars() {
    // Before API 30 the legacy visibility flags hide the bars; from API 30 the insets controller
    // hides them, and a swipe brings them back only briefly.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      // Code for Android 10 (API 29) and lower
      if (getSupportActionBar() != null) {
        getSupportActionBar().hide();
      }

      rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
          View.SYSTEM_UI_FLAG_FULLSCREEN |
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
          View.SYSTEM_UI_FLAG_LOW_PROFILE);
    } else {
      // Code for Android 11 (API 30) and above
      getWindow().setDecorFitsSystemWindows(false);

      WindowInsetsController controller = getWindow().getInsetsController();

      if (controller != null) {
        controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
      }

      if (getSupportActionBar() != null) {
        getSupportActionBar().hide();
      }
    }
  }

  private void nextLevel() {
    // Levels advance 1 to 10 in order, and 10 wraps to 1; any other value leaves the level
    // unchanged.
    if (level == 1) {
      loadMano();
    } else if (level == 2) {
      loadMono();
    } else if (level == 3) {
      loadNene();
    } else if (level == 4) {
      loadLuna();
    } else if (level == 5) {
      loadPino();
    } else if (level == 6) {
      loadPiano();
    } else if (level == 7) {
      loadEnano();
    } else if (level == 8) {
      loadLeona();
    } else if (level == 9) {
      loadMolino();
    } else if (level == 10) {
      loadPeine();
    }
  }
}
