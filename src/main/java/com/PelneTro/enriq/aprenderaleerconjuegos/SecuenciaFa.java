package com.PelneTro.enriq.aprenderaleerconjuegos;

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

import java.util.Random;

/**
 * Memory game: the screen plays a growing sequence of fa, fe, fi, fo, fu syllables and the player
 * repeats it by tapping the four syllable buttons. Each round adds one syllable, and a wrong tap
 * moves on to the next of five syllable sets.
 */
public class SecuenciaFa extends AppCompatActivity
{
    CountDownTimer sequenceTimer;
    String option0Text;
    String option1Text;
    String option2Text;
    String option3Text;
    CountDownTimer delayTimer;
    TextView tvCheck;
    TextView textViewPuntosRonda;
    TextView textViewPuntosSesion;
    String currentText;
    boolean active;
    boolean sonidosCargados;
    private ViewGroup rootLayout;
    int level;
    ObjectAnimator IV_0ScaleX;
    ObjectAnimator IV_0ScaleY;
    ObjectAnimator IV_0alpha;
    ObjectAnimator tv_0ScaleX;
    ObjectAnimator tv_0ScaleY;
    ObjectAnimator tv_0alpha;
    ObjectAnimator IV_1ScaleX;
    ObjectAnimator IV_1ScaleY;
    ObjectAnimator IV_1alpha;
    ObjectAnimator tv_1ScaleX;
    ObjectAnimator tv_1ScaleY;
    ObjectAnimator tv_1alpha;
    String[] sequence;
    int[] order;
    String[] letters;
    int numGame;
    TextView tv_0;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    TextView clickedView;
    ImageView IV_0;
    ImageView IV_1;
    ImageView IV_2;
    ImageView IV_3;
    int counter;
    int partialGameCounter;
    private SoundPool soundPool;
    private int fa;
    private int fe;
    private int fi;
    private int fo;
    private int fu;
    private int tambor;
    private int bombo;
    private int ploc;
    ObjectAnimator IV_2ScaleX;
    ObjectAnimator IV_2ScaleY;
    ObjectAnimator IV_2alpha;
    ObjectAnimator tv_2ScaleX;
    ObjectAnimator tv_2ScaleY;
    ObjectAnimator tv_2alpha;
    ObjectAnimator IV_3ScaleX;
    ObjectAnimator IV_3ScaleY;
    ObjectAnimator IV_3alpha;
    ObjectAnimator tv_3ScaleX;
    ObjectAnimator tv_3ScaleY;
    ObjectAnimator tv_3alpha;

    private void disableClickables() {
        this.tv_0.setClickable(false);
        this.tv_1.setClickable(false);
        this.tv_2.setClickable(false);
        this.tv_3.setClickable(false);
    }

    /**
     * numGame counts completed rounds in the session. partialGameCounter counts completed rounds
     * at the current level.
     */
    private void updateScore() {
        this.textViewPuntosSesion.setText(" puntos sesión: " + this.numGame);
        this.textViewPuntosRonda.setText(" puntos ronda: " + this.partialGameCounter);
    }

    /**
     * 8 streams, one per loaded sample. Usage 13 and content type 4 are the sonification values
     * of AudioAttributes. The pool is released in onPause and rebuilt here from onResume, so
     * sample ids are valid only until the next pause.
     */
    private void loadSoundsOnSoundPool() {
        final AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        this.soundPool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(audioAttributes).build();
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(final SoundPool soundPool, final int sampleId, final int status) {
                SecuenciaFa.this.sonidosCargados = true;
            }
        });
        this.ploc = this.soundPool.load(this, R.raw.flutter, 1);
        this.tambor = this.soundPool.load(this, R.raw.tamborpequeno, 1);
        this.bombo = this.soundPool.load(this, R.raw.bombo, 1);
        // The same syllable samples as FaEntradaActivity.
        this.fa = this.soundPool.load(this, R.raw.faqq2, 1);
        this.fe = this.soundPool.load(this, R.raw.feqq2, 1);
        this.fi = this.soundPool.load(this, R.raw.fiqq2, 1);
        this.fo = this.soundPool.load(this, R.raw.foqq2, 1);
        this.fu = this.soundPool.load(this, R.raw.fuqq2, 1);
    }

    private void enableClickables() {
        this.tv_0.setClickable(true);
        this.tv_1.setClickable(true);
        this.tv_2.setClickable(true);
        this.tv_3.setClickable(true);
    }

    /**
     * Gives the player 2500 ms to read the prompt before the sequence starts. The single interval
     * equals the total, so only onFinish matters.
     */
    private void scheduleNextTick() {
        (this.delayTimer = new CountDownTimer(2500L, 2500L) {
            @Override
            public void onFinish() {
                SecuenciaFa.this.showSequence();
            }

            @Override
            public void onTick(final long n) {
            }
        }).start();
    }

    /**
     * The syllables that can be played are listed here, and any other text plays nothing. All play
     * at full volume. Exceptions from the pool are ignored.
     */
    private void playSound(final String s) {
        try {
            // sonidosCargados becomes true after the first load completes, whichever sample it
            // was.
            if (this.sonidosCargados) {
                switch (s) {
                    default: {
                        return;
                    }
                    case "fu": {
                        this.soundPool.play(this.fu, 1.0f, 1.0f, 0, 0, 1.0f);
                        return;
                    }
                    case "fo": {
                        this.soundPool.play(this.fo, 1.0f, 1.0f, 0, 0, 1.0f);
                        return;
                    }
                    case "fi": {
                        this.soundPool.play(this.fi, 1.0f, 1.0f, 0, 0, 1.0f);
                        return;
                    }
                    case "fe": {
                        this.soundPool.play(this.fe, 1.0f, 1.0f, 0, 0, 1.0f);
                        return;
                    }
                    case "fa": {
                        this.soundPool.play(this.fa, 1.0f, 1.0f, 0, 0, 1.0f);
                        return;
                    }
                }
            }
        }
        catch (final Exception ex) {}
    }

    /**
     * The buttons are hidden in onResume until the first level starts. They stay unclickable while
     * the sequence plays.
     */
    private void refreshTV() {
        this.tv_1.setVisibility(View.VISIBLE);
        this.tv_2.setVisibility(View.VISIBLE);
        this.tv_3.setVisibility(View.VISIBLE);
        this.tv_0.setVisibility(View.VISIBLE);
        this.disableClickables();
        this.tvCheck.setText("Fíjate bien y memoriza la secuencia");
        this.scheduleNextTick();
    }

    /**
     * The option texts record which syllable each button shows, so taps and sequence entries can
     * be mapped to a button. order must give four valid indexes into letters.
     */
    private void setOptions() {
        // Shuffled index order used to place the syllables on the four buttons
        this.order = RandomPermutation.shuffleStrings(this.letters);
        this.tv_0.setText(this.letters[this.order[0]]);
        this.tv_1.setText(this.letters[this.order[1]]);
        this.tv_2.setText(this.letters[this.order[2]]);
        this.tv_3.setText(this.letters[this.order[3]]);
        this.option0Text = this.tv_0.getText().toString();
        this.option1Text = this.tv_1.getText().toString();
        this.option2Text = this.tv_2.getText().toString();
        this.option3Text = this.tv_3.getText().toString();
    }

    /**
     * Below API 30, flag value 4871 combines sticky immersive, stable layout, hidden navigation,
     * fullscreen and low profile. From API 30, the bars are hidden through the insets controller.
     */
    private void hideSys() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }
            this.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        else {
            this.getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = this.getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Behavior 2 shows the bars only transiently when the player swipes.
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }
        }
    }

    /**
     * Cancels every highlight animator created so far. They are null until the first pulse of that
     * pair, hence the checks.
     */
    public void romper() {
        if (this.IV_0ScaleX != null) {
            this.IV_0ScaleX.cancel();
        }
        if (this.IV_0ScaleY != null) {
            this.IV_0ScaleY.cancel();
        }
        if (this.IV_0alpha != null) {
            this.IV_0alpha.cancel();
        }
        if (this.tv_0ScaleX != null) {
            this.tv_0ScaleX.cancel();
        }
        if (this.tv_0ScaleY != null) {
            this.tv_0ScaleY.cancel();
        }
        if (this.tv_0alpha != null) {
            this.tv_0alpha.cancel();
        }
        if (this.IV_1ScaleX != null) {
            this.IV_1ScaleX.cancel();
        }
        if (this.IV_1ScaleY != null) {
            this.IV_1ScaleY.cancel();
        }
        if (this.IV_1alpha != null) {
            this.IV_1alpha.cancel();
        }
        if (this.tv_1ScaleX != null) {
            this.tv_1ScaleX.cancel();
        }
        if (this.tv_1ScaleY != null) {
            this.tv_1ScaleY.cancel();
        }
        if (this.tv_1alpha != null) {
            this.tv_1alpha.cancel();
        }
        if (this.IV_2ScaleX != null) {
            this.IV_2ScaleX.cancel();
        }
        if (this.IV_2ScaleY != null) {
            this.IV_2ScaleY.cancel();
        }
        if (this.IV_2alpha != null) {
            this.IV_2alpha.cancel();
        }
        if (this.tv_2ScaleX != null) {
            this.tv_2ScaleX.cancel();
        }
        if (this.tv_2ScaleY != null) {
            this.tv_2ScaleY.cancel();
        }
        if (this.tv_2alpha != null) {
            this.tv_2alpha.cancel();
        }
        if (this.IV_3ScaleX != null) {
            this.IV_3ScaleX.cancel();
        }
        if (this.IV_3ScaleY != null) {
            this.IV_3ScaleY.cancel();
        }
        if (this.IV_3alpha != null) {
            this.IV_3alpha.cancel();
        }
        if (this.tv_3ScaleX != null) {
            this.tv_3ScaleX.cancel();
        }
        if (this.tv_3ScaleY != null) {
            this.tv_3ScaleY.cancel();
        }
        if (this.tv_3alpha != null) {
            this.tv_3alpha.cancel();
        }
    }

    /**
     * Each animate method pulses one image and button pair. Scale goes to 0.9 and alpha to 0.75
     * over 500 ms, then plays back once in reverse (repeat mode 2). The whole pulse takes 1000 ms
     * and ends at full size and opacity.
     */
    private void animateIV_2() {
        (this.IV_2ScaleX = ObjectAnimator.ofFloat(this.IV_2, "ScaleX", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.IV_2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        this.IV_2ScaleX.start();
        (this.IV_2ScaleY = ObjectAnimator.ofFloat(this.IV_2, "ScaleY", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.IV_2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        this.IV_2ScaleY.start();
        (this.IV_2alpha = ObjectAnimator.ofFloat(this.IV_2, "Alpha", new float[] { 1.0f, 0.75f }).setDuration(500L)).setRepeatCount(1);
        this.IV_2alpha.setRepeatMode(ObjectAnimator.REVERSE);
        this.IV_2alpha.start();
        (this.tv_2ScaleX = ObjectAnimator.ofFloat(this.tv_2, "ScaleX", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.tv_2ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        this.tv_2ScaleX.start();
        (this.tv_2ScaleY = ObjectAnimator.ofFloat(this.tv_2, "ScaleY", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.tv_2ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        this.tv_2ScaleY.start();
        (this.tv_2alpha = ObjectAnimator.ofFloat(this.tv_2, "Alpha", new float[] { 1.0f, 0.75f }).setDuration(500L)).setRepeatCount(1);
        this.tv_2alpha.setRepeatMode(ObjectAnimator.REVERSE);
        this.tv_2alpha.start();
    }

    private void animateIV_3() {
        (this.IV_3ScaleX = ObjectAnimator.ofFloat(this.IV_3, "ScaleX", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.IV_3ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        this.IV_3ScaleX.start();
        (this.IV_3ScaleY = ObjectAnimator.ofFloat(this.IV_3, "ScaleY", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.IV_3ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        this.IV_3ScaleY.start();
        (this.IV_3alpha = ObjectAnimator.ofFloat(this.IV_3, "Alpha", new float[] { 1.0f, 0.75f }).setDuration(500L)).setRepeatCount(1);
        this.IV_3alpha.setRepeatMode(ObjectAnimator.REVERSE);
        this.IV_3alpha.start();
        (this.tv_3ScaleX = ObjectAnimator.ofFloat(this.tv_3, "ScaleX", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.tv_3ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        this.tv_3ScaleX.start();
        (this.tv_3ScaleY = ObjectAnimator.ofFloat(this.tv_3, "ScaleY", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.tv_3ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        this.tv_3ScaleY.start();
        (this.tv_3alpha = ObjectAnimator.ofFloat(this.tv_3, "Alpha", new float[] { 1.0f, 0.75f }).setDuration(500L)).setRepeatCount(1);
        this.tv_3alpha.setRepeatMode(ObjectAnimator.REVERSE);
        this.tv_3alpha.start();
    }

    /**
     * The options and sequence are rebuilt only when partialGameCounter is 0. Within a round, the
     * letters, button texts and sequence must stay consistent with each other.
     */
    private void prepareRound() {
        // A new sequence is generated only at the start of a round
        if (this.partialGameCounter == 0) {
            this.setOptions();
            this.fillList();
        }
        this.disableClickables();
        this.tvCheck.setClickable(false);
        this.tvCheck.setText("Fíjate bien y memoriza");
        this.updateScore();
        this.refreshTV();
    }

    /**
     * Any level outside 1 to 5 does nothing. Level stays 0 until onResume sets it to 1.
     */
    private void levelSelector() {
        if (this.level == 1) {
            level1();
        }
        else if (this.level == 2) {
            level2();
        }
        else if (this.level == 3) {
            level3();
        }
        else if (this.level == 4) {
            level4();
        }
        else if (this.level == 5) {
            level5();
        }
    }

    /**
     * Fills all 20 slots with random picks from the current four letters. Repeats are allowed.
     */
    private void fillList() {
        final Random random = new Random();
        for (int i = 0; i < this.sequence.length; ++i) {
            switch (random.nextInt(this.letters.length)) {
                case 0: {
                    this.sequence[i] = this.letters[0];
                    break;
                }
                case 1: {
                    this.sequence[i] = this.letters[1];
                    break;
                }
                case 2: {
                    this.sequence[i] = this.letters[2];
                    break;
                }
                case 3: {
                    this.sequence[i] = this.letters[3];
                    break;
                }
                // Reached only if letters holds more than four entries. The fill then stops early
                // and keeps the previous contents of the remaining slots.
                default: {
                    return;
                }
            }
        }
    }

    private void animateIV_0() {
        (this.IV_0ScaleX = ObjectAnimator.ofFloat(this.IV_0, "ScaleX", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.IV_0ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        this.IV_0ScaleX.start();
        (this.IV_0ScaleY = ObjectAnimator.ofFloat(this.IV_0, "ScaleY", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.IV_0ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        this.IV_0ScaleY.start();
        (this.IV_0alpha = ObjectAnimator.ofFloat(this.IV_0, "Alpha", new float[] { 1.0f, 0.75f }).setDuration(500L)).setRepeatCount(1);
        this.IV_0alpha.setRepeatMode(ObjectAnimator.REVERSE);
        this.IV_0alpha.start();
        (this.tv_0ScaleX = ObjectAnimator.ofFloat(this.tv_0, "ScaleX", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.tv_0ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        this.tv_0ScaleX.start();
        (this.tv_0ScaleY = ObjectAnimator.ofFloat(this.tv_0, "ScaleY", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.tv_0ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        this.tv_0ScaleY.start();
        (this.tv_0alpha = ObjectAnimator.ofFloat(this.tv_0, "Alpha", new float[] { 1.0f, 0.75f }).setDuration(500L)).setRepeatCount(1);
        this.tv_0alpha.setRepeatMode(ObjectAnimator.REVERSE);
        this.tv_0alpha.start();
    }

    private void animateIV_1() {
        (this.IV_1ScaleX = ObjectAnimator.ofFloat(this.IV_1, "ScaleX", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.IV_1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        this.IV_1ScaleX.start();
        (this.IV_1ScaleY = ObjectAnimator.ofFloat(this.IV_1, "ScaleY", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.IV_1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        this.IV_1ScaleY.start();
        (this.IV_1alpha = ObjectAnimator.ofFloat(this.IV_1, "Alpha", new float[] { 1.0f, 0.75f }).setDuration(500L)).setRepeatCount(1);
        this.IV_1alpha.setRepeatMode(ObjectAnimator.REVERSE);
        this.IV_1alpha.start();
        (this.tv_1ScaleX = ObjectAnimator.ofFloat(this.tv_1, "ScaleX", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.tv_1ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        this.tv_1ScaleX.start();
        (this.tv_1ScaleY = ObjectAnimator.ofFloat(this.tv_1, "ScaleY", new float[] { 1.0f, 0.9f }).setDuration(500L)).setRepeatCount(1);
        this.tv_1ScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        this.tv_1ScaleY.start();
        (this.tv_1alpha = ObjectAnimator.ofFloat(this.tv_1, "Alpha", new float[] { 1.0f, 0.75f }).setDuration(500L)).setRepeatCount(1);
        this.tv_1alpha.setRepeatMode(ObjectAnimator.REVERSE);
        this.tv_1alpha.start();
    }

    private void level2() {
        this.letters[0] = "fe";
        this.letters[1] = "fi";
        this.letters[2] = "fo";
        this.letters[3] = "fu";
        this.prepareRound();
    }

    private void level1() {
        this.letters[0] = "fa";
        this.letters[1] = "fe";
        this.letters[2] = "fi";
        this.letters[3] = "fo";
        this.prepareRound();
    }

    /**
     * Checks one tap against the sequence. A correct tap that does not finish the round returns
     * early, so levelSelector runs only when a round is completed or a tap is wrong.
     */
    public void onTVClick(final View view) {
        if (view != null) {
            // The counter is incremented before the comparison, so counter - 1 is the index of the
            // expected syllable. Indexes wrap at 20, the sequence length, so tap 21 is checked
            // against sequence[0].
            this.counter++;
            this.clickedView = (TextView)view;
            if (this.clickedView.getText().toString().equals(this.sequence[(this.counter - 1) % 20])) {
                this.playSound(this.clickedView.getText().toString());
                if (this.sonidosCargados) {
                    this.soundPool.play(this.ploc, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                // Matches the tapped text to the option it was placed as, to pick which image and
                // button pair to pulse.
                if (this.clickedView.getText().toString().equals(this.option0Text)) {
                    this.animateIV_0();
                }
                else if (this.clickedView.getText().toString().equals(this.option1Text)) {
                    this.animateIV_1();
                }
                else if (this.clickedView.getText().toString().equals(this.option2Text)) {
                    this.animateIV_2();
                }
                else if (this.clickedView.getText().toString().equals(this.option3Text)) {
                    this.animateIV_3();
                }
                // The round is complete when the number of taps equals the number of syllables
                // shown. For example, with partialGameCounter 2, the third correct tap ends the
                // round.
                if (this.counter != this.partialGameCounter + 1) {
                    return;
                }
                // Keeping partialGameCounter above zero makes prepareRound keep the same sequence,
                // so the next round replays it one syllable longer.
                this.counter = 0;
                ++this.partialGameCounter;
                ++this.numGame;
                this.updateScore();
            }
            else {
                // A wrong tap resets both counters and moves to the next syllable set. Because
                // partialGameCounter is back to 0, a new sequence is generated.
                if (this.sonidosCargados) {
                    this.soundPool.play(this.tambor, 0.3f, 0.3f, 0, 0, 1.0f);
                }
                ++this.level;
                this.counter = 0;
                this.partialGameCounter = 0;
                // There are five sets, so level 6 wraps back to 1.
                if (this.level == 6) {
                    this.level = 1;
                }
            }
            this.levelSelector();
        }
    }

    /**
     * Clearing active silences any sequence tick still pending before the activity finishes.
     */
    public void onbtnVolverClick(final View view) {
        this.active = false;
        this.startActivity(new Intent(this, FaEntradaActivity.class));
        this.finish();
    }

    private void level5() {
        this.letters[0] = "fa";
        this.letters[1] = "fe";
        this.letters[2] = "fi";
        this.letters[3] = "fu";
        this.prepareRound();
    }

    /**
     * Plays the first partialGameCounter + 1 syllables, one per 2000 ms tick, then enables the
     * buttons for the answer. For example, partialGameCounter 2 gives a 6000 ms timer whose ticks
     * start at 0, 2000 and 4000 ms, showing sequence[0..2].
     */
    private void showSequence() {
        this.disableClickables();
        (this.sequenceTimer = new CountDownTimer((this.partialGameCounter + 1) * 2000, 2000L) {
            // The timer's own position in the sequence. It is separate from the activity's tap
            // counter.
            int counter = 0;

            @Override
            public void onFinish() {
                SecuenciaFa.this.tvCheck.setText("Repite la secuencia");
                SecuenciaFa.this.enableClickables();
                // The timer is cleared here, so onPause does not cancel a timer that has already
                // finished.
                if (SecuenciaFa.this.sequenceTimer != null) {
                    SecuenciaFa.this.sequenceTimer.cancel();
                }
                if (SecuenciaFa.this.sequenceTimer != null) {
                    SecuenciaFa.this.sequenceTimer = null;
                }
            }

            @Override
            public void onTick(final long millis) {
                SecuenciaFa.this.currentText = SecuenciaFa.this.sequence[this.counter % 20];
                ++this.counter;
                // The pause delays each highlight and sound by half a second after its tick.
                try {
                    Thread.sleep(500L);
                }
                catch (final InterruptedException ex) {
                    ex.printStackTrace();
                }
                // The counter check stops any extra tick from showing a syllable past the round
                // length. active is false once the player has left through the back button, so
                // pending ticks stay silent and still.
                if (SecuenciaFa.this.currentText.equals(SecuenciaFa.this.option0Text) && this.counter < SecuenciaFa.this.partialGameCounter + 2 && SecuenciaFa.this.active) {
                    SecuenciaFa.this.animateIV_0();
                }
                else if (SecuenciaFa.this.currentText.equals(SecuenciaFa.this.option1Text) && this.counter < SecuenciaFa.this.partialGameCounter + 2 && SecuenciaFa.this.active) {
                    SecuenciaFa.this.animateIV_1();
                }
                else if (SecuenciaFa.this.currentText.equals(SecuenciaFa.this.option2Text) && this.counter < SecuenciaFa.this.partialGameCounter + 2 && SecuenciaFa.this.active) {
                    SecuenciaFa.this.animateIV_2();
                }
                else if (SecuenciaFa.this.currentText.equals(SecuenciaFa.this.option3Text) && this.counter < SecuenciaFa.this.partialGameCounter + 2 && SecuenciaFa.this.active) {
                    SecuenciaFa.this.animateIV_3();
                }
                if (this.counter < SecuenciaFa.this.partialGameCounter + 2 && SecuenciaFa.this.active) {
                    SecuenciaFa.this.playSound(SecuenciaFa.this.currentText);
                }
                if (this.counter < SecuenciaFa.this.partialGameCounter + 2 && SecuenciaFa.this.active) {
                    SecuenciaFa.this.soundPool.play(SecuenciaFa.this.bombo, 0.3f, 0.3f, 0, 0, 1.0f);
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.secuencia_fa);
        this.rootLayout = (ViewGroup)this.findViewById(R.id.secuencia_fa);
        this.sonidosCargados = false;
        this.IV_0 = (ImageView)this.findViewById(R.id.IV_0);
        this.tv_0 = (TextView) this.findViewById(R.id.tv_0);
        this.IV_1 = (ImageView)this.findViewById(R.id.IV_1);
        this.tv_1 = ((TextView)this.findViewById(R.id.tv_1));
        this.IV_2 = (ImageView)this.findViewById(R.id.IV_2);
        this.tv_2 = (TextView) this.findViewById(R.id.tv_2);
        this.IV_3 = (ImageView)this.findViewById(R.id.IV_3);
        this.tv_3 = ((TextView)this.findViewById(R.id.tv_3));
        this.tvCheck = ((TextView)this.findViewById(R.id.tvCheck));
        this.textViewPuntosSesion = (TextView)this.findViewById(R.id.textViewPuntosSesion);
        this.textViewPuntosRonda = (TextView)this.findViewById(R.id.textViewPuntosRonda);
        this.numGame = 0;
        // This is overwritten with 1 in onResume, which always follows onCreate.
        this.level = 0;
        this.partialGameCounter = 0;
        this.counter = 0;
        this.clickedView = null;
        this.sequenceTimer = null;
        this.delayTimer = null;
        this.currentText = "";
        this.option3Text = "";
        this.option2Text = "";
        this.option1Text = "";
        this.option0Text = "";
        this.letters = new String[] { "fa", "fe", "fi", "fo" };
        this.order = new int[] { 0, 1, 2, 3 };
        // Initial 20-entry sequence. Indexes into it are always taken modulo 20, so its length
        // must stay 20.
        this.sequence = new String[] { "fa", "fe", "fi", "fo", "fa", "fe", "fi", "fo", "fa", "fe", "fi", "fo", "fa", "fe", "fi", "fo", "fa", "fe", "fi", "fo" };
        this.setupViews();
    }

    private void setupViews() {
        FontManager.applyTextViewFont(this, this.tv_0);
        FontManager.applyTextViewFont(this, this.tv_1);
        FontManager.applyTextViewFont(this, this.tv_2);
        FontManager.applyTextViewFont(this, this.tv_3);
        FontManager.applyTextViewFont(this, this.tvCheck);
        FontManager.applyTextViewFont(this, this.textViewPuntosRonda);
        FontManager.applyTextViewFont(this, this.textViewPuntosSesion);
    }

    /**
     * Stops animators, both timers and the sound pool, so no callback plays sound or changes views
     * while the activity is not visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.romper();
        if (this.sequenceTimer != null) {
            this.sequenceTimer.cancel();
            this.sequenceTimer = null;
        }
        if (this.delayTimer != null) {
            this.delayTimer.cancel();
            this.delayTimer = null;
        }
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
    }

    /**
     * Every resume starts a fresh session at level 1 with zero points. The game waits for a tap on
     * tvCheck to begin.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.sonidosCargados = false;
        this.hideSys();
        // active is set back to true on every resume, so the sequence plays again after returning.
        this.active = true;
        this.loadSoundsOnSoundPool();
        this.disableClickables();
        this.tvCheck.setText("Pulsa aquí para empezar");
        this.tvCheck.setClickable(true);
        this.level = 1;
        this.partialGameCounter = 0;
        this.counter = 0;
        this.numGame = 0;
        if (this.sequenceTimer != null) {
            this.sequenceTimer = null;
        }
        this.tv_1.setVisibility(View.INVISIBLE);
        this.tv_2.setVisibility(View.INVISIBLE);
        this.tv_3.setVisibility(View.INVISIBLE);
        this.tv_0.setVisibility(View.INVISIBLE);
    }

    public void onbtnHelpClick(final View view) {
        Toast.makeText(this, "¡Ejercita tu memoria! Repite la secuencia que muestra la pantalla pulsando las mismas sílabas. Si aciertas se añadirá una sílaba la siguiente vez. ¡Intenta conseguir 50 puntos en la sesión!", Toast.LENGTH_LONG).show();
    }

    private void level4() {
        this.letters[0] = "fa";
        this.letters[1] = "fe";
        this.letters[2] = "fo";
        this.letters[3] = "fu";
        this.prepareRound();
    }

    private void level3() {
        this.letters[0] = "fa";
        this.letters[1] = "fi";
        this.letters[2] = "fo";
        this.letters[3] = "fu";
        this.prepareRound();
    }

    /**
     * Starts the first round of the current level.
     */
    public void ontvCheckClick(final View view) {
        this.levelSelector();
    }

}
