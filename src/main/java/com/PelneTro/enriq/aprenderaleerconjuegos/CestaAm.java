/*
 * Runs a syllable-catching game in which five apples, each with a syllable label, fall one after
 * another while the player slides a basket along a fixed row near the bottom of the screen. A
 * collision timer ticks every 25 ms and compares each apple with the basket. An apple that lands
 * inside the basket's span plays its syllable's recording, shows a coloured apple in its caught
 * slot and adds a point; one that lands beside the basket shows a bitten apple. A 15 second round
 * timer releases the apples and then calls startNextLevel to load the next five-syllable set.
 * onResume starts the collision loop, loads 32 sounds and the first set; onPause cancels both
 * timers and releases the sound pool.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;


public class CestaAm extends AppCompatActivity {

	/**
	 * Number of the current syllable set; startNextLevel reads it to choose the following set, and
	 * the level starters set it to values 1 to 9.
	 */
	int level;
    /**
     * The five syllables of the current level; each label view gets one of them through
     * labelOrder.
     */
    String[] syllables;
    /**
     * Indices into syllables, one per label view; setSyllableTexts reads positions 0 to 4, so it
     * must hold at least five indices that are valid for syllables.
     */
    int[] labelOrder;
    /**
     * Release order of the apple slots: entry k is the slot (0 to 4) dropped on the k-th round
     * tick.
     */
    int[] appleOrder;
	TextView scoreView;
    ImageView basket;
    ImageView apple1;
    ImageView apple2;
    ImageView apple3;
    ImageView apple4;
    ImageView apple5;
    ImageView caughtApple1;
    ImageView caughtApple2;
    ImageView caughtApple3;
    ImageView caughtApple4;
    ImageView caughtApple5;
    TextView syllableView1;
    TextView syllableView2;
    TextView syllableView3;
    TextView syllableView4;
    TextView syllableView5;
    /**
     * Parallel to appleViews: index i pairs label i with apple i, which is how the round timer
     * shows and drops them together.
     */
    TextView[] syllableViews;
    ImageView[] appleViews;
    /**
     * Holds only the most recently started animations; earlier ones keep running after being
     * replaced here.
     */
    ObjectAnimator appleAnimator;
    ObjectAnimator syllableAnimator;
    /**
     * Display height in pixels; the basket row sits at 75% of it, and apples start their fall 80%
     * of it above their resting position.
     */
    float screenHeight;
	float basketHeight;
	float basketWidth;
	float screenWidth;
	/**
	 * Screen width plus navigation bar width, set in onCreate; the basket's left edge is capped at
	 * 80% of it.
	 */
	float maxBasketX;
	/**
	 * Points earned since onCreate; neither a level change nor onResume resets it.
	 */
	int score;
	CountDownTimer collisionTimer;
	CountDownTimer roundTimer;
	private SoundPool soundPool;
	/**
	 * Becomes true once 32 load callbacks have arrived; every play call waits on it.
	 */
	boolean soundsLoaded;
	private ViewGroup rootLayout;
	/**
	 * Counts load callbacks for the current sound pool; reset with soundsLoaded in onResume before
	 * new loads start.
	 */
	int loadedSoundCount;
	/**
	 * Sample ids returned by SoundPool.load, valid only for the pool that issued them.
	 */
	private int soundAm, soundEm, soundIm, soundOm, soundUm, soundMa, soundMe, soundMi, soundMo, soundMu, soundAn,
			soundEn,
			soundIn, soundOn, soundUn, soundNa, soundNe, soundNi, soundNo, soundNu, soundAs, soundEs, soundIs, soundOs,
			soundUs, soundSa, soundSe, soundSi, soundSo, soundSu, soundFlutter, soundBite;




    /**
     * Drags the basket horizontally and keeps its height fixed; returning true keeps the later
     * events of the gesture coming to this view.
     */
    View.OnTouchListener basketTouchListener = new View.OnTouchListener() {

	    @Override
	    public boolean onTouch(View view, MotionEvent event) {

	        // These points are created afresh on every event, so during a move downPoint is still
	        // (0,0) and movePoint equals the touch position inside the basket view.
	        PointF downPoint = new PointF(0.0f, 0.0f);
	        PointF viewPoint = new PointF(0.0f, 0.0f);
	        PointF movePoint;
	        switch ( event.getAction() ) {

	            case MotionEvent.ACTION_DOWN:
	                downPoint.x = event.getX();
	                downPoint.y = event.getY();
	                break;

	            case MotionEvent.ACTION_MOVE:
	                viewPoint.x = view.getX();
	                viewPoint.y = view.getY();
	                movePoint = new PointF(event.getX() - downPoint.x, event.getY() - downPoint.y);
	                // The new X puts the finger basketWidth/2 from the basket's left edge.
	                // Example: basket at X 300, finger 40 px inside it, basketWidth 216: new X =
	                // 300 + 40 - 108 = 232.
	                view.setX(viewPoint.x + movePoint.x  - basketWidth / 2);
	                view.setY(viewPoint.y + movePoint.y - basketHeight / 2);
	                // Keeps X in [0, 0.8 * maxBasketX]. Example: screen width 1080 and no nav bar
	                // give a cap of 864, and with basketWidth 216 the basket's right edge then
	                // reaches 1080.
	                if (view.getX() < 0)
		                view.setX(0);
	                if (view.getX() > (0.80f * maxBasketX))
		                view.setX(0.80f * maxBasketX);
	                // Together with the next check this forces Y to exactly 0.75 * screenHeight,
	                // so the basket never moves vertically.
	                if (view.getY() < (0.75 * screenHeight))
		                view.setY((float) (0.75 * screenHeight));
	                if (view.getY() > (0.75 * screenHeight))
		                view.setY((float) (0.75 * screenHeight));
	                break;

	            case MotionEvent.ACTION_UP:
	                break;

	            case MotionEvent.ACTION_CANCEL:
	                break;

        }
        return true;
    }
};


	/**
	 * Clears the five caught-apple slots at the start of each level, so the row shows only the
	 * results of the current level.
	 */
	private void hideCaughtApples() {
		caughtApple1.setVisibility(View.INVISIBLE);
		caughtApple2.setVisibility(View.INVISIBLE);
		caughtApple3.setVisibility(View.INVISIBLE);
		caughtApple4.setVisibility(View.INVISIBLE);
		caughtApple5.setVisibility(View.INVISIBLE);
	}
    /**
     * Makes the activity full screen and hides the action bar. Below API 30 it sets legacy
     * visibility flags on rootLayout. From API 30 on it uses the window's insets controller, and
     * the hidden bars come back only briefly when the user swipes. It runs on every resume.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            //noinspection deprecation
	        if (getSupportActionBar() != null)
		        getSupportActionBar().hide(); //hide the Title bar
	        //noinspection deprecation
	        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
			        View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
			        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); //enable immersive mode
        } else {
	        // Lets content draw under the system bars instead of being inset by them.
	        getWindow().setDecorFitsSystemWindows(false);
	        WindowInsetsController controller;
	        controller = getWindow().getInsetsController();
			if (controller != null) {
				controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
				controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			}
	        if (getSupportActionBar() != null)
		        getSupportActionBar().hide(); //hide the Title bar
        }
		}

	/**
	 * Slides an apple and its label together from 0.8 * screenHeight above their layout position
	 * down to it over 6 seconds. Example: on a 2000 px screen the translation starts at -1600. The
	 * collision checks use getX/getY, which include this translation.
	 */
	private void animateFall(ImageView apple, TextView label) {
        appleAnimator = ObjectAnimator.ofFloat(apple, "translationY", -0.8f*screenHeight, 0f);
        appleAnimator.setDuration(6000);
        appleAnimator.start();
        syllableAnimator = ObjectAnimator.ofFloat(label, "translationY", -0.8f*screenHeight, 0f);
        syllableAnimator.setDuration(6000);
        syllableAnimator.start();
    }

    /**
     * The fixed order set by each level starter is only the input here; the array that
     * RandomPermutation.shuffleInts returns becomes the release order.
     */
    private void shuffleAppleOrder() {
        appleOrder = RandomPermutation.shuffleInts(appleOrder);
	}

	/**
	 * Label view i gets syllables[labelOrder[i]]. labelOrder is recomputed from the syllable set
	 * each time, so which slot carries which syllable can change with every level.
	 */
	private void setSyllableTexts() {
		labelOrder = RandomPermutation.shuffleStrings(syllables);
		syllableView1.setText(syllables[labelOrder[0]]);
		syllableView2.setText(syllables[labelOrder[1]]);
		syllableView3.setText(syllables[labelOrder[2]]);
		syllableView4.setText(syllables[labelOrder[3]]);
		syllableView5.setText(syllables[labelOrder[4]]);
    }

	/**
	 * Applies the FontManager font to the five labels and the score text.
	 */
	private void applyFonts() {
		FontManager.applyTextViewFont(this, syllableView1);
		FontManager.applyTextViewFont(this, syllableView2);
		FontManager.applyTextViewFont(this, syllableView3);
		FontManager.applyTextViewFont(this, syllableView4);
		FontManager.applyTextViewFont(this, syllableView5);
		FontManager.applyTextViewFont(this, scoreView);
	}

	/**
	 * Builds a new 32-stream sound pool, registers the load counter and then queues all 32 loads.
	 * Loading completes asynchronously, so playback is gated by soundsLoaded rather than by this
	 * method returning.
	 */
	private void loadSounds() {

		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		soundPool = new SoundPool.Builder().setMaxStreams(32).setAudioAttributes(audioAttributes).build(); //the setMaxStreams method is declared with 1 argument
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
	        @Override
	        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		        // Counts every callback, whatever its status. The 30 syllables plus the flutter
		        // and bite sounds make 32, so soundsLoaded turns true only after the last of them
		        // reports.
		        loadedSoundCount++;
		        if (loadedSoundCount >= 32)
			        soundsLoaded = true;
	        }
        });     // This is because loading is asynchronous

// Each id is kept in its own field so that playSyllable can map a label's text to its recording.
soundAm = soundPool.load(this, R.raw.amqqamp, 1);
soundEm = soundPool.load(this, R.raw.emqqamp, 1);
soundIm = soundPool.load(this, R.raw.imqqamp, 1);
soundOm = soundPool.load(this, R.raw.omqqamp, 1);
soundUm = soundPool.load(this, R.raw.umqqamp, 1);
soundMa = soundPool.load(this, R.raw.maqq2, 1);
soundMe = soundPool.load(this, R.raw.meqq2, 1);
soundMi = soundPool.load(this, R.raw.miqq2, 1);
soundMo = soundPool.load(this, R.raw.moqq2, 1);
soundMu = soundPool.load(this, R.raw.muqq2, 1);
        soundAs = soundPool.load(this, R.raw.asqqamp, 1);
        soundEs = soundPool.load(this, R.raw.esqqamp, 1);
        soundIs = soundPool.load(this, R.raw.isqqamp, 1);
        soundOs = soundPool.load(this, R.raw.osqqamp, 1);
        soundUs = soundPool.load(this, R.raw.usqqamp, 1);
        soundSa = soundPool.load(this, R.raw.samm2, 1);
        soundSe = soundPool.load(this, R.raw.semm2, 1);
        soundSi = soundPool.load(this, R.raw.simm2, 1);
        soundSo = soundPool.load(this, R.raw.somm2, 1);
        soundSu = soundPool.load(this, R.raw.summ2, 1);
soundAn = soundPool.load(this, R.raw.anqqamp, 1);
soundEn = soundPool.load(this, R.raw.enqqamp, 1);
soundIn = soundPool.load(this, R.raw.inqqamp, 1);
soundOn = soundPool.load(this, R.raw.onqqamp, 1);
soundUn = soundPool.load(this, R.raw.unqqamp, 1);
soundNa = soundPool.load(this, R.raw.namm2, 1);
soundNe = soundPool.load(this, R.raw.nemm2, 1);
soundNi = soundPool.load(this, R.raw.nimm2, 1);
soundNo = soundPool.load(this, R.raw.nomm2, 1);
soundNu = soundPool.load(this, R.raw.numm2, 1);
soundFlutter = soundPool.load(this, R.raw.flutter, 1);
soundBite = soundPool.load(this, R.raw.tamborpequeno, 1);
    }


    /**
     * Every level starter follows the same order: clear the caught slots and the falling views,
     * set the level number, the syllable set and the initial release order, relabel the views,
     * then start the round. Hiding comes first so nothing from the previous level is visible while
     * the new apples are released one by one.
     */
    private void startLevelAmEmImOmUm() {
        hideCaughtApples();
        hideLevelViews();
	    level = 1;

	    syllables = new String[]{"am","em","im","om","um"};
	    appleOrder = new int[]{3,2,0,1,4};
        setSyllableTexts();
	    startAppleRound();
    }

	private void startLevelAmEnIsOmUn() {
		hideCaughtApples();
		hideLevelViews();
		// This set shares level number 1 with the first set, so after it startNextLevel continues
		// with the level-2 set; startNextLevel reaches this method after level 9, which closes the
		// cycle.
		level = 1;

		syllables = new String[]{"am","en","is","om","un"};
		appleOrder = new int[]{3,2,0,1,4};
		setSyllableTexts();
		startAppleRound();


	}

	private void startLevelAmEmMaMeMi() {
		hideCaughtApples();
		hideLevelViews();
		level = 2;

		syllables = new String[]{"am","em","ma","me","mi"};
		appleOrder = new int[]{2,3,1,0,4};
		setSyllableTexts();
		startAppleRound();
	}

	private void startLevelAnEnInOnUn() {
		hideCaughtApples();
		hideLevelViews();
		level = 3;

		syllables = new String[]{"an","en","in","on","un"};
		appleOrder = new int[]{1,3,0,4,2};
		setSyllableTexts();
		startAppleRound();

	}

	private void startLevelInOnUnNiNo() {
		hideCaughtApples();
		hideLevelViews();
		level = 4;

		syllables = new String[]{"in","on","un","ni","no"};
		appleOrder = new int[]{3,2,4,0,1};
		setSyllableTexts();
		startAppleRound();

	}

	private void startLevelAsEsIsOsUs() {
		hideCaughtApples();
		hideLevelViews();
		level = 5;

		syllables = new String[]{"as","es","is","os","us"};
		appleOrder = new int[]{4,3,2,1,0};
		setSyllableTexts();
		startAppleRound();
	}
	private void startLevelUsAsEsSuSa() {
		hideCaughtApples();
		hideLevelViews();
		level = 6;

		syllables = new String[]{"us","as","es","su","sa"};
		appleOrder = new int[]{0,2,4,1,3};
		setSyllableTexts();
		startAppleRound();
	}

	private void startLevelAmEnIsOmUnAlt() {
		hideCaughtApples();
		hideLevelViews();
		level = 7;

		syllables = new String[]{"am","en","is","om","un"};
		appleOrder = new int[]{4,2,0,3,1};
		setSyllableTexts();
		startAppleRound();
	}

	private void startLevelAmMaEnNeIs() {
		hideCaughtApples();
		hideLevelViews();
		level = 8;

		syllables = new String[]{"am","ma","en","ne","is"};
		appleOrder = new int[]{0,2,4,3,1};
		setSyllableTexts();
		startAppleRound();
	}

	private void startLevelSiMoOmNuUn() {
		hideCaughtApples();
		hideLevelViews();
		level = 9;

		syllables = new String[]{"si","mo","om","nu","un"};
		appleOrder = new int[]{2,4,1,0,3};
		setSyllableTexts();
		startAppleRound();
	}

	/**
	 * CountDownTimer calls onTick right after start and then every 2 s, so a 15 s round ticks at
	 * about 0, 2, 4, ... 14 s. The first five ticks release appleOrder[0] to appleOrder[4] and
	 * later ticks do nothing. A 6 s fall means the fifth apple, released at about 8 s, lands by
	 * about 14 s, before onFinish at 15 s moves to the next level.
	 */
	private void startAppleRound() {
		shuffleAppleOrder();

        // Drops the reference to any earlier round timer; that timer is not cancelled here.
        if ( roundTimer != null )
            roundTimer = null; //destroy the timer object

        roundTimer = new CountDownTimer(15000, 2000) {

            // Kept inside each timer instance, so every new round counts from zero.
            int tick = 0; // one apple is released per tick

            public void onFinish() {
                roundTimer.cancel();
                if ( roundTimer != null )
                    roundTimer = null; //destroy the timer object
                // startNextLevel creates and starts a fresh round timer, so rounds keep chaining
                // while the activity is running.
                startNextLevel();
            }

            public void onTick(long millisUntilFinished) {
                 if (++tick == 1) {
                    appleViews[appleOrder[0]].setVisibility(View.VISIBLE);
                    syllableViews[appleOrder[0]].setVisibility(View.VISIBLE);
                    animateFall(appleViews[appleOrder[0]], syllableViews[appleOrder[0]]);
                }
                if (tick == 2) {
                    appleViews[appleOrder[1]].setVisibility(View.VISIBLE);
                    syllableViews[appleOrder[1]].setVisibility(View.VISIBLE);
                    animateFall(appleViews[appleOrder[1]], syllableViews[appleOrder[1]]);
                }
                if (tick == 3) {
                    appleViews[appleOrder[2]].setVisibility(View.VISIBLE);
                    syllableViews[appleOrder[2]].setVisibility(View.VISIBLE);
                    animateFall(appleViews[appleOrder[2]], syllableViews[appleOrder[2]]);
                }
                if (tick == 4) {
                    appleViews[appleOrder[3]].setVisibility(View.VISIBLE);
                    syllableViews[appleOrder[3]].setVisibility(View.VISIBLE);
                    animateFall(appleViews[appleOrder[3]], syllableViews[appleOrder[3]]);
                }
                if (tick == 5) {
                    appleViews[appleOrder[4]].setVisibility(View.VISIBLE);
                    syllableViews[appleOrder[4]].setVisibility(View.VISIBLE);
                    animateFall(appleViews[appleOrder[4]], syllableViews[appleOrder[4]]);
                }
            }
        };
        roundTimer.start();
    }

	/**
	 * Hiding the label is what stops the collision loop from handling this apple again on its next
	 * 25 ms tick, so each fall scores at most once. The other catch methods differ only in slot
	 * and apple colour.
	 */
	private void catchApple1() {
		playSyllable(syllableView1.getText().toString());
		syllableView1.setVisibility(View.INVISIBLE);
		apple1.setVisibility(View.INVISIBLE);
		caughtApple1.setImageResource(R.drawable.ic_manzana_roja);
		caughtApple1.setVisibility(View.VISIBLE);
		score++;
		scoreView.setText("puntos: " + score);
	}
    private void catchApple2() {
        playSyllable(syllableView2.getText().toString());
        syllableView2.setVisibility(View.INVISIBLE);
        apple2.setVisibility(View.INVISIBLE);
        caughtApple2.setImageResource(R.drawable.ic_manzana_verde);
        caughtApple2.setVisibility(View.VISIBLE);
	    score ++;
	    scoreView.setText("puntos: " + score);
    }
    private void catchApple3() {
        playSyllable(syllableView3.getText().toString());
        syllableView3.setVisibility(View.INVISIBLE);
        apple3.setVisibility(View.INVISIBLE);
        caughtApple3.setImageResource(R.drawable.ic_manzana_amarilla);
        caughtApple3.setVisibility(View.VISIBLE);
	    score ++;
	    scoreView.setText("puntos: " + score);
    }
    private void catchApple4() {
        playSyllable(syllableView4.getText().toString());
        syllableView4.setVisibility(View.INVISIBLE);
        apple4.setVisibility(View.INVISIBLE);
        caughtApple4.setImageResource(R.drawable.ic_manzana_verde);
        caughtApple4.setVisibility(View.VISIBLE);
	    score ++;
	    scoreView.setText("puntos: " + score);
    }
    private void catchApple5() {
        playSyllable(syllableView5.getText().toString());
        syllableView5.setVisibility(View.INVISIBLE);
        apple5.setVisibility(View.INVISIBLE);
        caughtApple5.setImageResource(R.drawable.ic_manzana_roja);
        caughtApple5.setVisibility(View.VISIBLE);
	    score ++;
	    scoreView.setText("puntos: " + score);
    }

	/**
	 * Marks a missed apple with the bitten image and the bite sound, without changing the score;
	 * hiding the label takes the apple out of later collision checks.
	 */
	private void biteApple1() {
		if( soundsLoaded ) {
			soundPool.play(soundBite, 1.0f, 1.0f, 0, 0, 1.0f);
		}
		caughtApple1.setImageResource(R.drawable.ic_manzana_mordida);
		caughtApple1.setVisibility(View.VISIBLE);
		syllableView1.setVisibility(View.INVISIBLE);
		apple1.setVisibility(View.INVISIBLE);
	}
	private void biteApple2() {
		if( soundsLoaded ) {
			soundPool.play(soundBite, 1.0f, 1.0f, 0, 0, 1.0f);
		}
		caughtApple2.setImageResource(R.drawable.ic_manzana_mordida);
		caughtApple2.setVisibility(View.VISIBLE);
		syllableView2.setVisibility(View.INVISIBLE);
		apple2.setVisibility(View.INVISIBLE);
	}
	private void biteApple3() {
		if( soundsLoaded ) {
			soundPool.play(soundBite, 1.0f, 1.0f, 0, 0, 1.0f);
		}
		caughtApple3.setImageResource(R.drawable.ic_manzana_mordida);
		caughtApple3.setVisibility(View.VISIBLE);
		syllableView3.setVisibility(View.INVISIBLE);
		apple3.setVisibility(View.INVISIBLE);
	}
	private void biteApple4() {
		if( soundsLoaded ) {
			soundPool.play(soundBite, 1.0f, 1.0f, 0, 0, 1.0f);
		}
		caughtApple4.setImageResource(R.drawable.ic_manzana_mordida);
		caughtApple4.setVisibility(View.VISIBLE);
		syllableView4.setVisibility(View.INVISIBLE);
		apple4.setVisibility(View.INVISIBLE);
	}
	private void biteApple5() {
		if( soundsLoaded ) {
			soundPool.play(soundBite, 1.0f, 1.0f, 0, 0, 1.0f);
		}
		caughtApple5.setImageResource(R.drawable.ic_manzana_mordida);
		caughtApple5.setVisibility(View.VISIBLE);
		syllableView5.setVisibility(View.INVISIBLE);
		apple5.setVisibility(View.INVISIBLE);
	}

	/**
	 * Maps the finished level to the next set: 1 to 2, and so on up to 8 to 9. Level 9 leads to
	 * the Am-En-Is-Om-Un set, which sets level 1, so the cycle resumes at the level-2 set. A value
	 * outside 1 to 10 starts no new round.
	 */
	private void startNextLevel() {
        if ( level == 1 )
	        startLevelAmEmMaMeMi();
        else if ( level == 2 )
            startLevelAnEnInOnUn();
	    else if ( level == 3 )
		    startLevelInOnUnNiNo();
	    else if ( level == 4 )
		    startLevelAsEsIsOsUs();
	    else if ( level == 5 )
		    startLevelUsAsEsSuSa();
	    else if ( level == 6 )
		    startLevelAmEnIsOmUnAlt();
	    else if ( level == 7 )
		    startLevelAmMaEnNeIs();
	    else if ( level == 8 )
			startLevelSiMoOmNuUn();
		else if ( level == 9 )
			startLevelAmEnIsOmUn();
		else if ( level == 10 )
			startLevelAmEmImOmUm();
	}

/**
 * Plays the recording that matches the label text at full volume, with the flutter sound mixed in
 * at 30% volume. Text that is not listed, or a call before all sounds have loaded, plays nothing.
 * Any NullPointerException in the block is swallowed, so a missing pool just means silence.
 */
private void playSyllable(String syllable) {
	try {
		if ( soundsLoaded && syllable != null ) {
			switch( syllable ) {
				case "am": soundPool.play(soundAm, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f); break;
				case "em": soundPool.play(soundEm, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f); break;
				case "im": soundPool.play(soundIm, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f); break;
				case "om": soundPool.play(soundOm, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f); break;
				case "um": soundPool.play(soundUm, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f); break;
				case "ma": soundPool.play(soundMa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f); break;
				case "me": soundPool.play(soundMe, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "mi": soundPool.play(soundMi, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "mo": soundPool.play(soundMo, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f); break;
				case "mu": soundPool.play(soundMu, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "an": soundPool.play(soundAn, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "en": soundPool.play(soundEn, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "in": soundPool.play(soundIn, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "on": soundPool.play(soundOn, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "un": soundPool.play(soundUn, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "na": soundPool.play(soundNa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "ne": soundPool.play(soundNe, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "ni": soundPool.play(soundNi, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "no": soundPool.play(soundNo, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "nu": soundPool.play(soundNu, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "as": soundPool.play(soundAs, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "es": soundPool.play(soundEs, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "is": soundPool.play(soundIs, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "os": soundPool.play(soundOs, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "us": soundPool.play(soundUs, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "sa": soundPool.play(soundSa, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "se": soundPool.play(soundSe, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "si": soundPool.play(soundSi, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "so": soundPool.play(soundSo, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f);break;
				case "su": soundPool.play(soundSu, 1.0f, 1.0f, 0, 0, 1.0f); soundPool.play(soundFlutter, 0.3f, 0.3f, 0, 0, 1.0f); break;
			}
		}
	} catch ( NullPointerException e ) {}
}

    /**
     * Runs a 10 s timer with 25 ms ticks and restarts it from onFinish, so the checks repeat about
     * 40 times a second until onPause cancels the timer. A visible label marks an apple that is
     * still falling and not yet handled.
     */
    private void startCollisionLoop() {
        if ( collisionTimer != null )
            collisionTimer = null; //destroy the timer object
        collisionTimer = new CountDownTimer(10000, 25) {

            public void onFinish() {
                collisionTimer.start();
            }

            public void onTick(long millisUntilFinished) {

                // Catch: the apple's X lies in [basketX - appleWidth/2, basketX + basketWidth -
                // appleWidth/2] and its Y is past basketY - appleHeight. Example: basket at 400,
                // width 216, apple width 100 gives a catch for X from 350 to 566. getWidth()/2 is
                // integer division. Below that height, an apple outside the window on either side
                // counts as a bite.
                if (apple1.getX() >= basket.getX() - apple1.getWidth() / 2
                        && apple1.getX() <= basket.getX() + basket.getWidth() - apple1.getWidth() / 2
                        && apple1.getY() > basket.getY() - apple1.getHeight()
                        && syllableView1.getVisibility() == View.VISIBLE)
                    catchApple1();
                else if (apple1.getX() < basket.getX() - apple1.getWidth() / 2
                     && apple1.getY() > basket.getY() - apple1.getHeight()
                     && syllableView1.getVisibility() == View.VISIBLE
                     || apple1.getX() > basket.getX() + basket.getWidth() - apple1.getWidth() / 2
                    && apple1.getY() > basket.getY() - apple1.getHeight()
                     && syllableView1.getVisibility() == View.VISIBLE)

                    biteApple1();


                // Same catch-or-bite test as for the first apple, applied to slot 2; slots 3 to 5
                // follow the same pattern.
                if (apple2.getX() >= basket.getX() - apple2.getWidth() / 2
                        && apple2.getX() <= basket.getX() + basket.getWidth() - apple2.getWidth() / 2
                        && apple2.getY() > basket.getY() - apple2.getHeight()
                        && syllableView2.getVisibility() == View.VISIBLE)
                    catchApple2();
                else if (apple2.getX() < basket.getX() - apple2.getWidth() / 2
                        && apple2.getY() > basket.getY() - apple2.getHeight()
                        && syllableView2.getVisibility() == View.VISIBLE
                        || apple2.getX() > basket.getX() + basket.getWidth() - apple2.getWidth() / 2
                        && apple2.getY() > basket.getY() - apple2.getHeight()
                        && syllableView2.getVisibility() == View.VISIBLE)

                    biteApple2();


                if (apple3.getX() >= basket.getX() - apple3.getWidth() / 2
                        && apple3.getX() <= basket.getX() + basket.getWidth() - apple3.getWidth() / 2
                        && apple3.getY() > basket.getY() - apple3.getHeight()
                        && syllableView3.getVisibility() == View.VISIBLE)
                    catchApple3();
                else if (apple3.getX() < basket.getX() - apple3.getWidth() / 2
                        && apple3.getY() > basket.getY() - apple3.getHeight()
                        && syllableView3.getVisibility() == View.VISIBLE
                        || apple3.getX() > basket.getX() + basket.getWidth() - apple3.getWidth() / 2
                        && apple3.getY() > basket.getY() - apple3.getHeight()
                        && syllableView3.getVisibility() == View.VISIBLE)

                    biteApple3();


                if (apple4.getX() >= basket.getX() - apple4.getWidth() / 2
                        && apple4.getX() <= basket.getX() + basket.getWidth() - apple4.getWidth() / 2
                        && apple4.getY() > basket.getY() - apple4.getHeight()
                        && syllableView4.getVisibility() == View.VISIBLE)
                    catchApple4();
                else if (apple4.getX() < basket.getX() - apple4.getWidth() / 2
                        && apple4.getY() > basket.getY() - apple4.getHeight()
                        && syllableView4.getVisibility() == View.VISIBLE
                        || apple4.getX() > basket.getX() + basket.getWidth() - apple4.getWidth() / 2
                        && apple4.getY() > basket.getY() - apple4.getHeight()
                        && syllableView4.getVisibility() == View.VISIBLE)

                    biteApple4();


                if (apple5.getX() >= basket.getX() - apple5.getWidth() / 2
                        && apple5.getX() <= basket.getX() + basket.getWidth() - apple5.getWidth() / 2
                        && apple5.getY() > basket.getY() - apple5.getHeight()
                        && syllableView5.getVisibility() == View.VISIBLE)
                    catchApple5();
                else if (apple5.getX() < basket.getX() - apple5.getWidth() / 2
                        && apple5.getY() > basket.getY() - apple5.getHeight()
                        && syllableView5.getVisibility() == View.VISIBLE
                        || apple5.getX() > basket.getX() + basket.getWidth() - apple5.getWidth() / 2
                        && apple5.getY() > basket.getY() - apple5.getHeight()
                        && syllableView5.getVisibility() == View.VISIBLE)

                    biteApple5();
            }
        };
        collisionTimer.start();
    }

	/**
	 * Hides all falling apples and labels, so at a level start only the apples released by the
	 * round timer appear.
	 */
	private void hideLevelViews() {

		apple1.setVisibility(View.INVISIBLE);
		apple2.setVisibility(View.INVISIBLE);
		apple3.setVisibility(View.INVISIBLE);
		apple4.setVisibility(View.INVISIBLE);
		apple5.setVisibility(View.INVISIBLE);
		syllableView1.setVisibility(View.INVISIBLE);
		syllableView2.setVisibility(View.INVISIBLE);
		syllableView3.setVisibility(View.INVISIBLE);
		syllableView4.setVisibility(View.INVISIBLE);
		syllableView5.setVisibility(View.INVISIBLE);
    }

	/**
	 * Binds the views, builds the parallel view arrays and measures the screen; the timers, sounds
	 * and first round are started in onResume instead.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cesta_am);
		rootLayout = findViewById(R.id.cesta_am);
		soundsLoaded = false;
		loadedSoundCount = 0;
		basket = findViewById(R.id.ivPortero);
		basket.setOnTouchListener(basketTouchListener);
		scoreView = findViewById(R.id.textViewPuntos);
		apple1 = findViewById(R.id.iv1);
		apple2 = findViewById(R.id.iv2);
		apple3 = findViewById(R.id.iv3);
		apple4 = findViewById(R.id.iv4);
		apple5 = findViewById(R.id.iv5);
		caughtApple1 = findViewById(R.id.iv6);
		caughtApple2 = findViewById(R.id.iv7);
		caughtApple3 = findViewById(R.id.iv8);
		caughtApple4 = findViewById(R.id.iv9);
		caughtApple5 = findViewById(R.id.iv10);
		syllableView1 = findViewById(R.id.tv1);
		syllableView2 = findViewById(R.id.tv2);
		syllableView3 = findViewById(R.id.tv3);
		syllableView4 = findViewById(R.id.tv4);
		syllableView5 = findViewById(R.id.tv5);

        syllables = new String[]{"am","em","im","om","um"}; // primer nivel
		// Identity order; it is used only until the first setSyllableTexts replaces it.
		labelOrder = new int[]{0,1,2,3,4};
		appleOrder = new int[]{3,2,0,1,4};
        syllableViews = new TextView[]{syllableView1,syllableView2, syllableView3, syllableView4, syllableView5};
        appleViews = new ImageView[]{apple1, apple2, apple3, apple4, apple5};
        screenHeight = getResources().getDisplayMetrics().heightPixels;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		NavBarHelper navHelper = new NavBarHelper(this); // ver navBarHelper
		// Adds the navigation bar width reported by NavBarHelper to the screen width before the
		// basket cap is derived from it.
		maxBasketX = screenWidth + navHelper.navBarSize.x;
		basketWidth = (float)(screenWidth * 0.2);
		// Read before the first layout pass; the touch listener subtracts half of it from Y, but
		// the Y clamp then sets Y regardless.
		basketHeight = basket.getHeight();
		score = 0;
		scoreView.setText("puntos: " + score);
        collisionTimer = null;
        roundTimer = null;
		applyFonts();
	}

	/**
	 * Cancels both timers so no ticks run while the activity is paused, and releases the sound
	 * pool; loadSounds builds a new pool on the next resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if ( collisionTimer != null ) {
			collisionTimer.cancel();
			collisionTimer = null; } //destroy the timer object
		if ( roundTimer != null ) {
			roundTimer.cancel();
			roundTimer = null; }
		// Ids from the released pool are not valid for the next one; loadSounds refills every id
		// field on resume.
		soundPool.release();
		soundPool = null;
	}

	/**
	 * Resets the load state before loadSounds so that no sound plays until the new pool reports
	 * all 32 loads. It then starts the collision loop and the first syllable set, so every resume
	 * restarts the levels while the score carries over.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        soundsLoaded = false;
		loadedSoundCount = 0;
	    hideSystemUi();
	    // onPause has already cancelled and cleared these timers; these checks only drop any
	    // reference that is still left.
	    if ( collisionTimer != null )
		    collisionTimer = null; //destroy the timer object
	    if ( roundTimer != null )
		    roundTimer = null;
	    startCollisionLoop();
        loadSounds();
        startLevelAmEmImOmUm();
    }

	/**
	 * Shows the game instructions in a long toast.
	 */
	public void onbtnHelpClick(View view) {
		Toast.makeText(this, "Mueve la cesta y recoge todas las manzanas que puedas. ¡Consigue al menos 100 puntos!", Toast.LENGTH_LONG).show();
	}

	/**
	 * Opens AmEntradaActivity and finishes this one, so going back does not return to the game.
	 */
	public void onbtnVolverClick(View view) {
		Intent i = new Intent(this, AmEntradaActivity.class);
		startActivity(i);
		this.finish();
	}

}
