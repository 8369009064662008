/*
 * Runs a round-based tapping game in five columns. In each round an egg labelled with a syllable
 * falls down every column at its own speed, and tapping it before it lands marks that chick saved
 * and plays the syllable's sound plus one shared sound. onResume builds a SoundPool and calls
 * nextRound, which shortens the durations, reshuffles syllables and sounds with one shared order,
 * resets the views and starts the five column animations. When a column's label animation ends,
 * the column scores or shows a failed fall and is marked finished; once all five are finished, a
 * 2.5 second timer starts the next round.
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

public class MaSalvapolloActivity extends AppCompatActivity {

    ImageView pollo1, pollo2, pollo3, pollo4, pollo5;
    TextView wordView1, wordView2, wordView3, wordView4, wordView5, scoreText, titleText;
    ImageView rightFall1, rightFall2, rightFall3, rightFall4, rightFall5;
    ImageView wrongFall1, wrongFall2, wrongFall3, wrongFall4, wrongFall5;

    float screenHeight;
    /**
     * Fall times in milliseconds for columns 1 to 5 at scale 1.0; each round derives
     * scaledDurations from them.
     */
    int[] baseDurations;
    int[] scaledDurations;
    int[] shuffledDurations;
    int[] durationOrder;
    /**
     * One index order is shared by words and sound ids, so each column plays the sound of the
     * syllable it shows.
     */
    int[] wordOrder;
    String[] shuffledWords;
    String[] baseWords;
    private int round;
    /**
     * speedScale is speedDecay raised to the round number, with a floor of speedDecay / 5; see
     * updateDurations.
     */
    private double speedDecay = 0.95, speedScale = 1.0;
    private int score;
    private CountDownTimer pauseTimer;

    ObjectAnimator animPollo1, animTextView1;
    ObjectAnimator animPollo2, animTextView2;
    ObjectAnimator animPollo3, animTextView3;
    ObjectAnimator animPollo4, animTextView4;
    ObjectAnimator animPollo5, animTextView5;

    /**
     * A tap sets a saved flag, and the flag is read only when that column's label animation ends.
     * The finished flags record which columns have landed this round, and resetViews clears both
     * sets.
     */
    boolean saved1, saved2, saved3, saved4, saved5;
    boolean pollo1Finished, pollo2Finished, pollo3Finished, pollo4Finished, pollo5Finished;
    private ViewGroup rootLayout;
    /**
     * Becomes true once the load listener has counted six completions; taps are ignored until
     * then.
     */
    boolean soundsLoaded;
    int soundsLoadedCount;
    private android.media.SoundPool soundPool;
    private int soundMa, soundMe, soundMi, soundMo, soundMu, soundBomb;
    /**
     * The ids come from the pool created in the current onResume, so both arrays are rebuilt
     * together with that pool.
     */
    int[] shuffledSoundIds;
    int[] baseSoundIds;

    private void shuffleWordsAndSounds() {
        // Words and sounds below both index through this one order. For example, if wordOrder[0]
        // is 3, column 1 shows "mo" and plays soundMo.
        wordOrder = RandomPermutation.shuffleInts(wordOrder);
        shuffledWords[0] = baseWords[wordOrder[0]];
        shuffledWords[1] = baseWords[wordOrder[1]];
        shuffledWords[2] = baseWords[wordOrder[2]];
        shuffledWords[3] = baseWords[wordOrder[3]];
        shuffledWords[4] = baseWords[wordOrder[4]];
        wordView1.setText(shuffledWords[0]);
        wordView2.setText(shuffledWords[1]);
        wordView3.setText(shuffledWords[2]);
        wordView4.setText(shuffledWords[3]);
        wordView5.setText(shuffledWords[4]);
        // shuffledSoundIds and baseSoundIds are created in onResume, so this must not run earlier.
        // nextRound, its only caller, runs only from onResume and the round timer.
        shuffledSoundIds[0] = baseSoundIds[wordOrder[0]];
        shuffledSoundIds[1] = baseSoundIds[wordOrder[1]];
        shuffledSoundIds[2] = baseSoundIds[wordOrder[2]];
        shuffledSoundIds[3] = baseSoundIds[wordOrder[3]];
        shuffledSoundIds[4] = baseSoundIds[wordOrder[4]];
    }

    private void updateDurations() {
        // Round 1 gives 0.95, so the 16000 ms column falls in 15200 ms. Round 10 gives about
        // 0.599, so the same column falls in about 9579 ms.
        speedScale = Math.pow(speedDecay, round);
        // The floor is 0.19. 0.95^32 is about 0.194 and 0.95^33 about 0.184, so from round 33 on
        // every column runs at 0.19 of its base time, e.g. 10000 ms becomes 1900 ms.
        if (speedScale <= speedDecay / 5.0) {
            speedScale = speedDecay / 5.0;
        }
        scaledDurations[0] = (int) Math.round(baseDurations[0] * speedScale);
        scaledDurations[1] = (int) Math.round(baseDurations[1] * speedScale);
        scaledDurations[2] = (int) Math.round(baseDurations[2] * speedScale);
        scaledDurations[3] = (int) Math.round(baseDurations[3] * speedScale);
        scaledDurations[4] = (int) Math.round(baseDurations[4] * speedScale);
        // The returned entries are used below as indices into scaledDurations.
        // shuffledDurations[i] then becomes the fall time of column i+1 in the animateColumn
        // methods.
        durationOrder = RandomPermutation.shuffleInts(baseDurations);
        shuffledDurations[0] = scaledDurations[durationOrder[0]];
        shuffledDurations[1] = scaledDurations[durationOrder[1]];
        shuffledDurations[2] = scaledDurations[durationOrder[2]];
        shuffledDurations[3] = scaledDurations[durationOrder[3]];
        shuffledDurations[4] = scaledDurations[durationOrder[4]];
    }

    private void applyTextStyles() {
        // Applies the FontManager font to the five syllable labels and to the score and title
        // texts, once from onCreate.
        FontManager.applyTextViewFont(this, wordView1);
        FontManager.applyTextViewFont(this, wordView2);
        FontManager.applyTextViewFont(this, wordView3);
        FontManager.applyTextViewFont(this, wordView4);
        FontManager.applyTextViewFont(this, wordView5);
        FontManager.applyTextViewFont(this, scoreText);
        FontManager.applyTextViewFont(this, titleText);
    }

    private void checkAllFinished() {
        // Every column's end handler calls this, so only the handler of the last column to land
        // sees all five flags true and starts the timer.
        if (pollo1Finished && pollo2Finished && pollo3Finished && pollo4Finished && pollo5Finished) {
            // A single 2500 ms interval keeps the result images on screen until nextRound's
            // resetViews hides them. It is stored in pauseTimer so that onPause can cancel it.
            pauseTimer = new CountDownTimer(2500, 2500) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    nextRound();
                }
            }.start();
        }
    }

    private void nextRound() {
        // round is incremented first, so the first round after onCreate already runs at scale
        // 0.95. Every resume also counts as a new, faster round.
        round++;
        updateDurations();
        shuffleWordsAndSounds();
        // This must run before the animators start. Otherwise a saved flag left true from the last
        // round would score that column again when its fall ends.
        resetViews();
        animateColumn1();
        animateColumn2();
        animateColumn3();
        animateColumn4();
        animateColumn5();
    }

    private void resetViews() {
        // Puts each column back to its start state: result images hidden, egg and label visible,
        // egg image unsaved, and both flag sets cleared.
        rightFall1.setVisibility(View.INVISIBLE);
        wrongFall1.setVisibility(View.INVISIBLE);
        pollo1.setVisibility(View.VISIBLE); wordView1.setVisibility(View.VISIBLE);
        rightFall2.setVisibility(View.INVISIBLE); wrongFall2.setVisibility(View.INVISIBLE);
        pollo2.setVisibility(View.VISIBLE); wordView2.setVisibility(View.VISIBLE);
        rightFall3.setVisibility(View.INVISIBLE); wrongFall3.setVisibility(View.INVISIBLE);
        pollo3.setVisibility(View.VISIBLE); wordView3.setVisibility(View.VISIBLE);
        rightFall4.setVisibility(View.INVISIBLE); wrongFall4.setVisibility(View.INVISIBLE);
        pollo4.setVisibility(View.VISIBLE); wordView4.setVisibility(View.VISIBLE);
        rightFall5.setVisibility(View.INVISIBLE); wrongFall5.setVisibility(View.INVISIBLE);
        pollo5.setVisibility(View.VISIBLE); wordView5.setVisibility(View.VISIBLE);
        pollo1.setImageResource(R.drawable.ic_huevo_pollo);
        pollo2.setImageResource(R.drawable.ic_huevo_pollo);
        pollo3.setImageResource(R.drawable.ic_huevo_pollo);
        pollo4.setImageResource(R.drawable.ic_huevo_pollo);
        pollo5.setImageResource(R.drawable.ic_huevo_pollo);
        saved1 = false; saved2 = false; saved3 = false; saved4 = false; saved5 = false;
        pollo1Finished = false; pollo2Finished = false; pollo3Finished = false; pollo4Finished = false; pollo5Finished = false;
    }

    private void hideSystemUi() {
        // Below API 30, the legacy system UI flags are set on the root layout; with
        // IMMERSIVE_STICKY a swipe shows the bars only briefly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // From API 30, the window draws behind the system bars and the insets controller hides
            // them, showing them briefly on a swipe. The controller can be null, so it is checked.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController ic = getWindow().getInsetsController();
            if (ic != null) {
                ic.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                ic.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    // Each column drops an egg and its syllable; the text animator decides whether the chick was saved.
    public void animateColumn1() {
        // The egg moves from 35% of screen height above its layout position to 32% below it; with
        // heightPixels of 2000 that is -700 to 640 px. The egg and its label share one duration,
        // so they fall together.
        animPollo1 = ObjectAnimator.ofFloat(pollo1, "translationY", (float)(-screenHeight * 0.35), (float)(screenHeight * 0.32)).setDuration(shuffledDurations[0]);
        animTextView1 = ObjectAnimator.ofFloat(wordView1, "translationY", (float)(-screenHeight * 0.35), (float)(screenHeight * 0.32)).setDuration(shuffledDurations[0]);
        // Only the label animator has a listener, so it alone settles the column's outcome.
        // onPause removes this listener before cancelling, so a cancelled fall is neither scored
        // nor marked finished.
        animTextView1.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                // This runs once per end of the animation, so a column adds at most one point per
                // round however often it was tapped. The text is singular only when the score is
                // exactly 1.
                if (saved1) { rightFall1.setVisibility(View.VISIBLE); score++; if (score == 1) { scoreText.setText(score + " punto"); } else { scoreText.setText(score + " puntos"); } } else { wrongFall1.setVisibility(View.VISIBLE); }
                // The egg and label are hidden before the column is marked finished and the round
                // is checked for completion.
                pollo1.setVisibility(View.INVISIBLE); wordView1.setVisibility(View.INVISIBLE); pollo1Finished = true; checkAllFinished();
            }
        });
        animPollo1.start(); animTextView1.start();
    }

    /**
     * Same as animateColumn1 for the second column, using shuffledDurations[1] and saved2.
     */
    public void animateColumn2() {
        animPollo2 = ObjectAnimator.ofFloat(pollo2, "translationY", (float)(-screenHeight * 0.35), (float)(screenHeight * 0.32)).setDuration(shuffledDurations[1]);
        animTextView2 = ObjectAnimator.ofFloat(wordView2, "translationY", (float)(-screenHeight * 0.35), (float)(screenHeight * 0.32)).setDuration(shuffledDurations[1]);
        animTextView2.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                if (saved2) { rightFall2.setVisibility(View.VISIBLE); score++; if (score == 1) { scoreText.setText(score + " punto"); } else { scoreText.setText(score + " puntos"); } } else { wrongFall2.setVisibility(View.VISIBLE); }
                pollo2.setVisibility(View.INVISIBLE); wordView2.setVisibility(View.INVISIBLE); pollo2Finished = true; checkAllFinished();
            }
        });
        animPollo2.start(); animTextView2.start();
    }

    /**
     * Same as animateColumn1 for the third column, using shuffledDurations[2] and saved3.
     */
    public void animateColumn3() {
        animPollo3 = ObjectAnimator.ofFloat(pollo3, "translationY", (float)(-screenHeight * 0.35), (float)(screenHeight * 0.32)).setDuration(shuffledDurations[2]);
        animTextView3 = ObjectAnimator.ofFloat(wordView3, "translationY", (float)(-screenHeight * 0.35), (float)(screenHeight * 0.32)).setDuration(shuffledDurations[2]);
        animTextView3.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                if (saved3) { rightFall3.setVisibility(View.VISIBLE); score++; if (score == 1) { scoreText.setText(score + " punto"); } else { scoreText.setText(score + " puntos"); } } else { wrongFall3.setVisibility(View.VISIBLE); }
                pollo3.setVisibility(View.INVISIBLE); wordView3.setVisibility(View.INVISIBLE); pollo3Finished = true; checkAllFinished();
            }
        });
        animPollo3.start(); animTextView3.start();
    }

    /**
     * Same as animateColumn1 for the fourth column, using shuffledDurations[3] and saved4.
     */
    public void animateColumn4() {
        animPollo4 = ObjectAnimator.ofFloat(pollo4, "translationY", (float)(-screenHeight * 0.35), (float)(screenHeight * 0.32)).setDuration(shuffledDurations[3]);
        animTextView4 = ObjectAnimator.ofFloat(wordView4, "translationY", (float)(-screenHeight * 0.35), (float)(screenHeight * 0.32)).setDuration(shuffledDurations[3]);
        animTextView4.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                if (saved4) { rightFall4.setVisibility(View.VISIBLE); score++; if (score == 1) { scoreText.setText(score + " punto"); } else { scoreText.setText(score + " puntos"); } } else { wrongFall4.setVisibility(View.VISIBLE); }
                pollo4.setVisibility(View.INVISIBLE); wordView4.setVisibility(View.INVISIBLE); pollo4Finished = true; checkAllFinished();
            }
        });
        animPollo4.start(); animTextView4.start();
    }

    /**
     * Same as animateColumn1 for the fifth column, using shuffledDurations[4] and saved5.
     */
    public void animateColumn5() {
        animPollo5 = ObjectAnimator.ofFloat(pollo5, "translationY", (float)(-screenHeight * 0.35), (float)(screenHeight * 0.32)).setDuration(shuffledDurations[4]);
        animTextView5 = ObjectAnimator.ofFloat(wordView5, "translationY", (float)(-screenHeight * 0.35), (float)(screenHeight * 0.32)).setDuration(shuffledDurations[4]);
        animTextView5.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                if (saved5) { rightFall5.setVisibility(View.VISIBLE); score++; if (score == 1) { scoreText.setText(score + " punto"); } else { scoreText.setText(score + " puntos"); } } else { wrongFall5.setVisibility(View.VISIBLE); }
                pollo5.setVisibility(View.INVISIBLE); wordView5.setVisibility(View.INVISIBLE); pollo5Finished = true; checkAllFinished();
            }
        });
        animPollo5.start(); animTextView5.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_salvapollo);

        rootLayout = findViewById(R.id.activity_ma_salvapollo);
        soundsLoaded = false; soundsLoadedCount = 0;

        pollo1 = findViewById(R.id.ivPollo1); pollo2 = findViewById(R.id.ivPollo2); pollo3 = findViewById(R.id.ivPollo3); pollo4 = findViewById(R.id.ivPollo4); pollo5 = findViewById(R.id.ivPollo5);
        wordView1 = findViewById(R.id.tv1); wordView2 = findViewById(R.id.tv2); wordView3 = findViewById(R.id.tv3); wordView4 = findViewById(R.id.tv4); wordView5 = findViewById(R.id.tv5);
        scoreText = findViewById(R.id.textViewPuntos); titleText = findViewById(R.id.textViewTitulo);

        wrongFall1 = (ImageView) findViewById(R.id.caidamal1); wrongFall1.setVisibility(View.INVISIBLE);
        wrongFall2 = (ImageView) findViewById(R.id.caidamal2); wrongFall2.setVisibility(View.INVISIBLE);
        wrongFall3 = (ImageView) findViewById(R.id.caidamal3); wrongFall3.setVisibility(View.INVISIBLE);
        wrongFall4 = (ImageView) findViewById(R.id.caidamal4); wrongFall4.setVisibility(View.INVISIBLE);
        wrongFall5 = (ImageView) findViewById(R.id.caidamal5); wrongFall5.setVisibility(View.INVISIBLE);
        rightFall1 = (ImageView) findViewById(R.id.caidabien1); rightFall1.setVisibility(View.INVISIBLE);
        rightFall2 = (ImageView) findViewById(R.id.caidabien2); rightFall2.setVisibility(View.INVISIBLE);
        rightFall3 = (ImageView) findViewById(R.id.caidabien3); rightFall3.setVisibility(View.INVISIBLE);
        rightFall4 = (ImageView) findViewById(R.id.caidabien4); rightFall4.setVisibility(View.INVISIBLE);
        rightFall5 = (ImageView) findViewById(R.id.caidabien5); rightFall5.setVisibility(View.INVISIBLE);

        // Screen height in pixels sets the fall distance in every column animator.
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        baseDurations = new int[] {16000, 12000, 13000, 18000, 10000};
        scaledDurations = new int[] {0, 0, 0, 0, 0};
        shuffledDurations = new int[] {0, 0, 0, 0, 0};
        // durationOrder and wordOrder start as the identity order 0 to 4 and are replaced on each
        // round.
        durationOrder = new int[] {0, 1, 2, 3, 4};
        wordOrder = new int[] {0, 1, 2, 3, 4};
        // Starts equal to baseWords, and shuffleWordsAndSounds overwrites it on each round.
        shuffledWords = new String[] {"ma", "me", "mi", "mo", "mu"};
        baseWords = new String[] {"ma", "me", "mi", "mo", "mu"};

        // round and score are reset only here. onResume leaves them alone, so the score carries
        // across pauses while speed keeps rising.
        round = 0; score = 0; scoreText.setText("0 puntos");
        applyTextStyles();
    }

    @Override protected void onPause() {
        super.onPause();
        // Cancelling a running animator also fires onAnimationEnd, which is why stopColumn removes
        // the label's listeners first. Otherwise a pause would settle every falling column and
        // could start the round timer.
        stopColumn(animPollo1, animTextView1); stopColumn(animPollo2, animTextView2); stopColumn(animPollo3, animTextView3);
        stopColumn(animPollo4, animTextView4); stopColumn(animPollo5, animTextView5);
        if (pauseTimer != null) pauseTimer.cancel(); // onResume starts the next round itself
        // onResume builds a new pool and loads all six sounds again, so the old one is released
        // here.
        soundPool.release(); soundPool = null;
    }

    /**
     * Either animator may be null; a null one is skipped.
     */
    private void stopColumn(ObjectAnimator pollo, ObjectAnimator text) {
        if (text != null) { text.removeAllListeners(); text.cancel(); }
        if (pollo != null) { pollo.cancel(); }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sounds are reloaded into a new pool, so the load count starts again from zero and taps
        // wait for the reload.
        soundsLoaded = false; soundsLoadedCount = 0;
        hideSystemUi();

        AudioAttributes audioAttrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Up to six sounds can play at once, which lets taps on several columns overlap.
        soundPool = new SoundPool.Builder().setMaxStreams(6).setAudioAttributes(audioAttrs).build();

        // Every completion callback is counted whatever its status, so soundsLoaded turns true
        // after six callbacks even if one of them reported a failure.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundsLoadedCount += 1;
                if (soundsLoadedCount >= 6) { soundsLoaded = true; }
            }
        });

        soundMa = soundPool.load(this, R.raw.maqq2, 1);
        soundMe = soundPool.load(this, R.raw.meqq2, 1);
        soundMi = soundPool.load(this, R.raw.miqq2, 1);
        soundMo = soundPool.load(this, R.raw.moqq2, 1);
        soundMu = soundPool.load(this, R.raw.muqq2, 1);
        soundBomb = soundPool.load(this, R.raw.bombo, 1);

        // Both arrays start in syllable order. shuffleWordsAndSounds rewrites shuffledSoundIds in
        // place on each round and reads baseSoundIds.
        shuffledSoundIds = new int[] {soundMa, soundMe, soundMi, soundMo, soundMu};
        baseSoundIds = new int[] {soundMa, soundMe, soundMi, soundMo, soundMu};

        // Called only after the sound id arrays exist, since shuffleWordsAndSounds reads them;
        // each resume starts a fresh round.
        nextRound();
    }

    /**
     * Shows the game instructions as a long toast.
     */
    public void onbtnHelpClick(View view) { Toast.makeText(MaSalvapolloActivity.this, "Pulsa sobre los huevos para salvar a los pollitos. ¡Intenta conseguir 100 puntos! ¡Cada vez es más rápido!", Toast.LENGTH_LONG).show(); }
    /**
     * Opens MaEntradaActivity and finishes this activity, so it is removed from the back stack.
     */
    public void onbtnVolverClick(View view) { Intent intent = new Intent(this, MaEntradaActivity.class); startActivity(intent); finish(); }

    /**
     * Taps do nothing until all six sounds have loaded. A tap marks column 1 saved, shows the
     * saved-egg image and plays the column's syllable together with soundBomb. Repeated taps only
     * replay the sounds, since scoring happens at the end of the animation. If soundPool is null
     * the exception is caught, and the tap still counts.
     */
    public void ontvPollo1Click(View view) { if (soundsLoaded && view != null) { pollo1.setImageResource(R.drawable.ic_huevo_pollo_salvado); saved1 = true; try {
            soundPool.play(shuffledSoundIds[0], 1, 1, 0, 0, 1); soundPool.play(soundBomb, 1, 1, 0, 0, 1); } catch (NullPointerException e) {} } }
    /**
     * Same as the column 1 handler for column 2, playing shuffledSoundIds[1].
     */
    public void ontvPollo2Click(View view) { if (soundsLoaded && view != null) { pollo2.setImageResource(R.drawable.ic_huevo_pollo_salvado); saved2 = true; try {
            soundPool.play(shuffledSoundIds[1], 1, 1, 0, 0, 1); soundPool.play(soundBomb, 1, 1, 0, 0, 1); } catch (NullPointerException e) {} } }
    /**
     * Same as the column 1 handler for column 3, playing shuffledSoundIds[2].
     */
    public void ontvPollo3Click(View view) { if (soundsLoaded && view != null) { pollo3.setImageResource(R.drawable.ic_huevo_pollo_salvado); saved3 = true; try {
            soundPool.play(shuffledSoundIds[2], 1, 1, 0, 0, 1); soundPool.play(soundBomb, 1, 1, 0, 0, 1); } catch (NullPointerException e) {} } }
    /**
     * Same as the column 1 handler for column 4, playing shuffledSoundIds[3].
     */
    public void ontvPollo4Click(View view) { if (soundsLoaded && view != null) { pollo4.setImageResource(R.drawable.ic_huevo_pollo_salvado); saved4 = true; try {
            soundPool.play(shuffledSoundIds[3], 1, 1, 0, 0, 1); soundPool.play(soundBomb, 1, 1, 0, 0, 1); } catch (NullPointerException e) {} } }
    /**
     * Same as the column 1 handler for column 5, playing shuffledSoundIds[4].
     */
    public void ontvPollo5Click(View view) { if (soundsLoaded && view != null) { pollo5.setImageResource(R.drawable.ic_huevo_pollo_salvado); saved5 = true; try {
            soundPool.play(shuffledSoundIds[4], 1, 1, 0, 0, 1); soundPool.play(soundBomb, 1, 1, 0, 0, 1); } catch (NullPointerException e) {} } }
}
