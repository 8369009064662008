/*
 * Runs a syllable-reading ball game inside an Android activity. A ball moves every 25 ms and
 * bounces off the screen edges. The player drags a keeper along a fixed row at 70% of the screen
 * height to send the ball back up. Each downward hit on the keeper does four things: it raises the
 * score, sets a new bounce angle from where the ball struck, and advances syllableStep, which
 * showSyllableHint turns into a highlighted syllable of the current word and a sound from the
 * SoundPool. Ten words follow each other in a fixed order held in gameState, and after the last
 * one the cycle starts again at the first. onResume builds the timer, the sound pool and the first
 * word, and onPause cancels the timers and releases the pool, so these two methods must stay
 * paired.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.PointF;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Random;

public class FutbolHa extends AppCompatActivity {

    /**
     * Right-hand limit for the ball: the ball turns back once its x is past maxX minus its width.
     * Scaled by 0.7, it is also the furthest x the keeper can be dragged to.
     */
    float maxX;
    /**
     * Source of the random launch angle that pickRandomAngle picks on each resume.
     */
    Random random;
    /**
     * Views looked up in onCreate. The positions of ball and keeperView are read, and the ball's
     * is written, on every timer tick.
     */
    ImageView keeperView, ball, targetImage, speedIcon;
    float screenWidth, screenHeight;
    float keeperWidth, keeperHeight;
    /**
     * Where the ball struck the keeper, from 0 at the left end of the hit window to 1 at the right
     * end. It maps linearly to a bounce angle from -45 to 45 degrees.
     */
    float hitRatio;
    /**
     * Counts keeper hits within the current word. showSyllableHint maps each value to one syllable
     * and resets it to 0 on the word's last step.
     */
    int syllableStep;

    /**
     * wordIcon is the drawable shown in targetImage for the current word. The other three hold the
     * speed button icons, one for each speed level.
     */
    int wordIcon, slowSpeedIcon, mediumSpeedIcon, fastSpeedIcon;
    /**
     * score only counts up and is set to 0 only in onCreate, so it keeps its value across pause
     * and resume. speedLevel cycles through 0, 1, 2 and back to 0 in the speed button handler.
     */
    int score, speedLevel;
    /**
     * Ball speed in pixels per timer tick, as a fraction of the screen height: 1/100, 1/75 or
     * 1/50. It is the length of the velocity vector that pickRandomAngle and applyAngle build.
     */
    float speedScale;
    /**
     * Displacement in pixels per tick. A negative velocityY moves the ball up the screen; a
     * positive one moves it down toward the keeper.
     */
    float velocityY, velocityX;
    /**
     * ballTimer drives the animation. onPause cancels both timers and clears both references.
     */
    CountDownTimer ballTimer, secondTimer;

    /**
     * Created in loadSounds on each resume and released and set to null in onPause, so it exists
     * only while the activity is in the foreground.
     */
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load. An id only refers to a sample in the pool that
     * returned it, so loadSounds reassigns every id each time it builds a new pool.
     */
    private int soundA, soundBomm, soundBombo, soundE, soundDa, soundDo, soundI;
    private int soundO, soundLo, soundLa, soundU, soundMa, soundNo, soundMo;
    private int soundSo, soundPo, soundTa;
    /**
     * soundsLoaded gates playSyllable, and loadedSoundCount counts load-complete callbacks. Both
     * are reset before each new pool starts loading.
     */
    boolean soundsLoaded;
    int loadedSoundCount;

    /**
     * The current launch or bounce angle, measured from straight up, with positive values to the
     * right. It always lies between -45 and 45 degrees.
     */
    int angleDegrees;
    float angleRadians;

    private ViewGroup rootLayout;

    TextView scoreText, wordText;

    /**
     * The text of the word being spelled. Every span builder is created from it, so every span end
     * used by a loader must not exceed its length.
     */
    String currentWord;


    /**
     * spanPart1 to spanPart5 each highlight one syllable of currentWord, and fullWordSpan shows
     * the whole word in the diluted color. Words with fewer than five parts repeat their last
     * range in the spare builders.
     */
    SpannableStringBuilder spanPart1, spanPart2, spanPart3, spanPart4, spanPart5, fullWordSpan;

    /**
     * showSyllableHint moves this from 1 up to 10 and then wraps back to 1. onResume always sets
     * it to 1.
     */
    int gameState; // 1 = "hada", 2 = "hilo", 3 = "huevo", 4 = "hielo", 5 = "helado", 6 = "humano", 7 = "humo", 8 = "hueso", 9 = "hola", 10 = "hipopótamo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.futbol_ha);

        //--------------------------------------------------------------------

        rootLayout = findViewById(R.id.futbol_ha);

        // Both sound flags start cleared, so playSyllable stays silent until load callbacks
        // arrive. onResume clears them again for each new pool.
        soundsLoaded = false;
        loadedSoundCount = 0;

        keeperView = findViewById(R.id.ivPortero);
        // This listener is the only thing that moves the keeper. The ball timer reads the keeper's
        // position on every tick to test for a hit.
        keeperView.setOnTouchListener(keeperTouchListener);
        //------------------------------------
        ball = findViewById(R.id.ivBalon);
        scoreText = findViewById(R.id.textViewPuntos);
        targetImage = findViewById(R.id.ivImagenObjetivo);
        wordText = findViewById(R.id.tvPalabraObjetivo);
        speedIcon = findViewById(R.id.ivVelocidad);
        //---------------------------------------------------------------------

        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // Both sizes come from the display metrics in pixels. The speeds and keeper sizes below
        // are fractions of them, so the game scales with the screen.
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        // Only navBarSize.x is read from this helper, to widen the right-hand limit.
        NavBarHelper metrics = new NavBarHelper(this);

        // This is the right-hand limit for the ball and for the keeper clamp: the display width
        // plus navBarSize.x from NavBarHelper. hideSystemBars lets the layout extend under
        // the hidden bars.
        maxX = screenWidth + (metrics.navBarSize.x);
        // The keeper box is 30% of the screen width by 15% of the screen height. The drag code
        // uses these values to centre the keeper under the finger, while the hit test uses the
        // view's own measured width and height.
        keeperWidth = (float) (screenWidth * 0.3);
        keeperHeight = (float) (screenHeight * 0.15);

        angleDegrees = 0;
        angleRadians = 0;
        random = new Random();
        hitRatio = 0;
        // Starts at the slow setting, which matches speedLevel 0. On a screen 2000 px tall this is
        // 20 px per 25 ms tick, about 800 px per second.
        speedScale = screenHeight / 100f;
        velocityX = 0;
        velocityY = 0;
        syllableStep = 0;
        score = 0;
        speedLevel = 0;
        slowSpeedIcon = R.drawable.ic_velocidad_normal;
        mediumSpeedIcon = R.drawable.ic_velocidad_alta;
        fastSpeedIcon = R.drawable.ic_velocidad_maxima;

        scoreText.setText("puntos: " + score);

        // Both timers stay null until onResume creates the ball timer.
        ballTimer = null;
        secondTimer = null;

        applyFonts();

    }//Final OnCreate
    //------------------------------------------------------------------------------

    private void applyFonts() {
        FontManager.applyTextViewFont(this, wordText);
        FontManager.applyTextViewFont(this, scoreText);
    }

    @Override
    protected void onPause() {
        // The ball timer must be stopped before the pool is released. soundsLoaded stays true
        // after pause, so a later tick that scored a hit would call play on the null pool.
        super.onPause();
        if (ballTimer != null) {
            ballTimer.cancel();
            ballTimer = null;
        }

        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
        }
        // Releases every loaded sample. onResume builds a new pool and queues all the samples
        // again.
        soundPool.release();
        soundPool = null;
    }

    //------------------------------------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the new pool starts loading, so playSyllable waits for the new pool's
        // callbacks instead of the count from the released one.
        soundsLoaded = false;
        loadedSoundCount = 0;
        // Hides the status, navigation and action bars each time the activity returns to the
        // front, before the ball starts moving.
        hideSystemBars();
        if (ballTimer != null) {
            ballTimer = null;
        }
        if (secondTimer != null) {
            secondTimer = null;
        }

        // Picks a new random direction before the timer starts, so the first ticks move the ball
        // upward at -45 to 45 degrees from vertical. The ball's position is not reset.
        pickRandomAngle();

        // Starts the 25 ms loop, which runs until onPause cancels it.
        startBallMotion();

        // SoundPool loads finish asynchronously. Hits that land before four loads have completed
        // still show the syllable but play no sound.
        loadSounds();

        // Word progress restarts at the first word on every resume, while score keeps its value.
        gameState = 1;
        loadWordHada();
    }

    /**
     * Builds a new pool for short feedback sounds, registers the completion counter and queues all
     * 17 samples. Each load call returns an id at once, before that sample has finished loading.
     */
    private void loadSounds(){

        // The sonification usage and content type mark these samples as short interface feedback
        // sounds for the audio system.
        AudioAttributes aa = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        // Up to 17 streams can play at once. Each syllable uses two of them, one for the voice
        // sample and one for soundBombo.
        soundPool = new SoundPool.Builder().setMaxStreams(17).setAudioAttributes(aa).build();
        // The listener runs once for each finished load and counts the callback whatever its
        // status argument is. soundsLoaded therefore turns true after any four completions, not
        // after particular samples.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // playback is enabled once the first four sounds have loaded
                loadedSoundCount++;
                if (loadedSoundCount>=4){
                    soundsLoaded = true;
                }
            }
        });
        // Every sample is loaded with priority 1. The ids are stored before loading finishes and
        // are only read later in playSyllable.
        soundA = soundPool.load(FutbolHa.this, R.raw.aqq2,1);
        soundDa = soundPool.load(FutbolHa.this, R.raw.damm2,1);
        soundI = soundPool.load(FutbolHa.this, R.raw.iqq2,1);
        soundLo = soundPool.load(FutbolHa.this, R.raw.loqq2,1);
        soundE = soundPool.load(FutbolHa.this, R.raw.eqq2,1);
        soundU = soundPool.load(FutbolHa.this, R.raw.uqq2,1);
        soundBomm = soundPool.load(FutbolHa.this, R.raw.bomm2,1);
        soundBombo = soundPool.load(FutbolHa.this, R.raw.bombo,1);
        soundLa = soundPool.load(FutbolHa.this, R.raw.laqq2,1);
        soundDo = soundPool.load(FutbolHa.this, R.raw.domm2,1);
        soundMa = soundPool.load(FutbolHa.this, R.raw.maqq2,1);
        soundNo = soundPool.load(FutbolHa.this, R.raw.nomm2,1);
        soundMo = soundPool.load(FutbolHa.this, R.raw.moqq2,1);
        soundSo = soundPool.load(FutbolHa.this, R.raw.somm2,1);
        soundO = soundPool.load(FutbolHa.this, R.raw.oqq2,1);
        soundPo = soundPool.load(FutbolHa.this, R.raw.poqq2,1);
        soundTa = soundPool.load(FutbolHa.this, R.raw.taqq2,1);
    }

    /**
     * Hides the status and navigation bars in one of two ways, chosen by API level, and hides the
     * action bar in both branches when there is one.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if(this.getSupportActionBar() != null) this.getSupportActionBar().hide();
            // Before Android 11, the deprecated visibility flags are used. IMMERSIVE_STICKY lets a
            // swipe reveal the bars briefly, and the LAYOUT flags keep content laid out as if the
            // bars were gone.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // From Android 11 the window stops fitting system windows, so content can draw under
            // the bars. The insets controller then hides the bars, and a swipe shows them only as
            // transient bars.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            // The controller can be null; in that case only the action bar is hidden.
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if(this.getSupportActionBar() != null) this.getSupportActionBar().hide();
        }
    }

    /**
     * Drags the keeper sideways under the finger while keeping it pinned to one row at 70% of the
     * screen height. It consumes every event it receives.
     */
    View.OnTouchListener keeperTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Both points are new on every call, so on a move DownPT is still (0,0). The offset
            // computed below is therefore just the touch point relative to the view.
            PointF DownPT = new PointF(0,0); // Record Mouse Position When Pressed Down
            PointF StartPT = new PointF(0,0); // Record Start Position of 'img'

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    DownPT.x = event.getX();
                    DownPT.y = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    StartPT.x = v.getX();
                    StartPT.y = v.getY();
                    PointF mv = new PointF(event.getX() - DownPT.x, event.getY() - DownPT.y);
                    // The new x is the view's x plus the finger's x inside the view, minus half
                    // the keeper width, which puts the finger at the keeper's horizontal centre.
                    // Example: keeper at x=100, touch at 250 within it and keeperWidth 300 give
                    // 100+250−150 = 200.
                    v.setX((StartPT.x + mv.x) - keeperWidth / 2);
                    v.setY((StartPT.y + mv.y) - keeperHeight / 2);
                    // Clamps x to the range 0 to 0.7·maxX, which keeps a keeper 30% of the screen
                    // wide fully on screen. For example, maxX 1080 gives a limit of 756, and
                    // 756+324 = 1080.
                    if (v.getX() < 0) {
                        v.setX(0);
                    }
                    if (v.getX() > maxX * 0.7f) {
                        v.setX(maxX * 0.7f);
                    }
                    // Together these two checks leave y at exactly 0.7·screenHeight whatever the
                    // finger does. The keeper never moves vertically, and the hit window stays on
                    // one row.
                    if (v.getY() < screenHeight * 0.7) {
                        v.setY(screenHeight * 0.7f);
                    }
                    if (v.getY() > screenHeight * 0.7) {
                        v.setY(screenHeight * 0.7f);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
            }

            // Returning true for every action, including the ones that do nothing, keeps this view
            // receiving the rest of the gesture after ACTION_DOWN.
            return true; // indicate event was handled
        }
    };

    //------------------------------------------------------------------------------

    private void pickRandomAngle() {
        // nextInt(91) returns 0 to 90, so the angle is -45 to 45 degrees from straight up, with
        // both ends included.
        angleDegrees = random.nextInt(91) - 45;
        // degrees to radians
        angleRadians = angleDegrees * 0.017453292F;
        // The velocity vector has length speedScale and points upward (negative y). Example: 30
        // degrees with speedScale 20 gives velocityX 10 and velocityY about −17.3 px per tick.
        velocityX = speedScale * (float) Math.sin(angleRadians);
        velocityY = -speedScale * (float) Math.cos(angleRadians);
    }

    //------------------------------------------------------------------------------

    private void startBallMotion() {
        // On the onResume path, onPause has already cancelled the previous timer, so only the
        // reference is cleared here.
        if (ballTimer != null) {
            ballTimer = null;
        }
        // A 10 s countdown that ticks every 25 ms, which is about 40 ball updates per second.
        ballTimer = new CountDownTimer(10000, 25) {
            @Override
            public void onFinish() {
                // Restarting the same instance from onFinish turns the countdown into an endless
                // loop of ticks.
                ballTimer.start();
            }

            @Override
            public void onTick(long l) {
                // Only one branch runs per tick, so a ball past a corner has its x fixed on one
                // tick and its y on the next. Math.abs points the velocity back inward instead of
                // negating it, so a ball still past the edge on the next tick is not flipped back
                // out.
                if (ball.getX() < 0) {
                    velocityX = Math.abs(velocityX);
                } else if (ball.getY() < 0) {
                    velocityY = Math.abs(velocityY);
                } else if (ball.getX() > maxX - ball.getWidth()) {
                    velocityX = -Math.abs(velocityX);
                } else if (ball.getY() > screenHeight - ball.getHeight()) {
                    // The bottom edge bounces too, so a ball the keeper misses simply comes back.
                    // A miss changes neither the score nor the syllable progress.
                    velocityY = -Math.abs(velocityY);
                } else if (ball.getX() > keeperView.getX() - ball.getWidth()
                        && ball.getX() < keeperView.getX() + keeperView.getWidth()
                        && ball.getY() > keeperView.getY() - ball.getHeight() + keeperView.getHeight() * 0.35
                        && ball.getY() < keeperView.getY() - ball.getHeight() * 0.5 + keeperView.getHeight()) {
                    // The hit window widens the keeper's x range by one ball width to the left.
                    // Vertically, it runs from 35% of the keeper height down, less one ball
                    // height, to the keeper's bottom less half a ball height. Example: keeper at
                    // y=1400, 300 tall, with a ball 60 tall gives 1445 < y < 1670. Only a ball
                    // moving down counts, so the ball can stay inside the window for a few ticks
                    // after bouncing without scoring again.
                    if (velocityY>0) {
                        // syllableStep is raised before showSyllableHint reads it, so the first
                        // hint shown for a word is step 1, and step 0 is never handled there.
                        syllableStep++;
                        showSyllableHint();
                        // The ratio is 0 when the ball's right edge just touches the keeper's left
                        // edge, because the hit window starts one ball width to the left of the
                        // keeper and spans the keeper's width plus the ball's. Example: a keeper
                        // 300 px wide at x=200 and a ball 60 px wide. A ball at x=140 gives 0
                        // (−45°), centred at x=320 gives (320−140)/360 = 0.5 (0°), and near
                        // x=500 approaches 1 (45°).
                        hitRatio = (ball.getX() - (keeperView.getX() - ball.getWidth())) / (keeperView.getWidth() + ball.getWidth());
                        // bounce angle from -45 to 45 degrees, in radians
                        angleRadians = (-45f + (90f * hitRatio)) * 0.017453292F;
                        // Uses the current speedScale, so a speed picked with the button takes
                        // effect on the next keeper hit. Edge bounces keep the old speed, because
                        // they only change signs.
                        applyAngle(angleRadians);
                        // One point per counted hit, and the label is rewritten straight away.
                        score++;
                        scoreText.setText("puntos: " + score);
                    }
                }
                // Movement is applied after the checks, so a bounce changes direction on the same
                // tick it is detected.
                ball.setX(ball.getX() + velocityX);
                ball.setY(ball.getY() + velocityY);
            }
        }.start();
    }

    /**
     * Builds the same vector as pickRandomAngle, but from an angle already in radians: length
     * speedScale, pointing upward, so every keeper hit sends the ball back up. For example,
     * hitRatio 0.5 gives 0 rad, velocityX 0 and velocityY −speedScale.
     */
    private void applyAngle(float angle) {
        velocityX = speedScale * (float) Math.sin(angle);
        velocityY = -speedScale * (float) Math.cos(angle);
    }

    /**
     * Public with a single View parameter, the form Android requires for a handler named in a
     * layout onClick attribute. Each press moves to the next speed and updates the icon,
     * speedScale and a toast. On a screen 2000 px tall the speeds are 20, about 26.7, then 40 px
     * per tick.
     */
    public void onbtnVelocidadClick(View view) {
        speedLevel++;
        if (speedLevel == 1) {
            speedIcon.setImageResource(mediumSpeedIcon);
            speedScale = screenHeight / 75f;
            Toast.makeText(FutbolHa.this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 2) {
            speedIcon.setImageResource(fastSpeedIcon);
            speedScale = screenHeight / 50f;
            Toast.makeText(FutbolHa.this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 3) {
            speedIcon.setImageResource(slowSpeedIcon);
            speedScale = screenHeight / 100f;
            Toast.makeText(FutbolHa.this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            // Level 3 is never kept: this reset makes the next press land on level 1 again, so the
            // cycle is slow, medium, fast, slow.
            speedLevel = 0;
        }
    }
    //------------------------------------------------------------------------------

    public void onbtnVolverClick(View view) {
        // Opens HaEntradaActivity and finishes this one, so going back from there does not return
        // to the game. onPause still runs and cancels the timers.
        Intent volver = new Intent(FutbolHa.this, HaEntradaActivity.class);
        startActivity(volver);
        finish();
    }

    /**
     * Shows the game instructions as a long toast and changes no game state.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(FutbolHa.this, "Mueve el portero y para todos los balones. ¡Intenta conseguir 90 puntos! Puedes cambiar la velocidad pulsando el velocímetro.", Toast.LENGTH_LONG).show();
    }

    /**
     * Sets up the first word. It resets syllableStep, shows the word's picture and builds six span
     * builders, each a separate copy of the word with its own color span.
     */
    private void loadWordHada(){
        // Resetting here means a new word starts at step 0 whether it was loaded by
        // showSyllableHint or by onResume.
        syllableStep=0;
        currentWord = "hada";
        wordIcon = R.drawable.ic_hada;

        wordText.setText("hada");
        targetImage.setImageResource(wordIcon);

        fullWordSpan = new SpannableStringBuilder(currentWord);
        //palabra para silabear
        spanPart1 = new SpannableStringBuilder(currentWord);
        spanPart2 = new SpannableStringBuilder(currentWord);
        spanPart3 = new SpannableStringBuilder(currentWord);
        spanPart4 = new SpannableStringBuilder(currentWord);
        spanPart5 = new SpannableStringBuilder(currentWord);

        // The colors are read from resources on each call. One highlight span object is attached
        // to all five part builders, and one diluted span to the full word.
        int colorTextoLetraDestacada = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDestacada);
        int colorTextoDiluido = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsColorTextoLetraDestacada = new ForegroundColorSpan(colorTextoLetraDestacada);
        ForegroundColorSpan fcsColorTextoDiluido = new ForegroundColorSpan(colorTextoDiluido);
        // Span ends are character indices into currentWord and must not exceed its length, 4 here,
        // or setSpan throws. For hada, 0–2 is "ha" and 2–4 is "da".
        fullWordSpan.setSpan(fcsColorTextoDiluido, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart1.setSpan(fcsColorTextoLetraDestacada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart2.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // hada has only two parts, so parts 3 to 5 repeat the last range. showSyllableHint shows
        // only parts 1 and 2 for this word.
        spanPart3.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart4.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart5.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The word first appears whole in the diluted color and stays that way until the next hit
        // highlights a syllable.
        wordText.setText(fullWordSpan);
    }

    /**
     * The only word that uses all five part builders, each with a different range.
     */
    private void loadWordHipopotamo(){
        syllableStep=0;
        currentWord = "hipopótamo";
        wordIcon = R.drawable.ic_hipopotamo;

        wordText.setText("hipopótamo");
        targetImage.setImageResource(wordIcon);

        fullWordSpan = new SpannableStringBuilder(currentWord);
        //palabra para silabear
        spanPart1 = new SpannableStringBuilder(currentWord);
        spanPart2 = new SpannableStringBuilder(currentWord);
        spanPart3 = new SpannableStringBuilder(currentWord);
        spanPart4 = new SpannableStringBuilder(currentWord);
        spanPart5 = new SpannableStringBuilder(currentWord);

        int colorTextoLetraDestacada = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDestacada);
        int colorTextoDiluido = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsColorTextoLetraDestacada = new ForegroundColorSpan(colorTextoLetraDestacada);
        ForegroundColorSpan fcsColorTextoDiluido = new ForegroundColorSpan(colorTextoDiluido);
        // Ends up to 10 require the literal to be 10 characters long, with ó counted as one
        // character. The parts are 0–2 "hi", 2–4 "po", 4–6 "pó", 6–8 "ta" and 8–10 "mo".
        fullWordSpan.setSpan(fcsColorTextoDiluido, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart1.setSpan(fcsColorTextoLetraDestacada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart2.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart3.setSpan(fcsColorTextoLetraDestacada, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart4.setSpan(fcsColorTextoLetraDestacada, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart5.setSpan(fcsColorTextoLetraDestacada, 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordText.setText(fullWordSpan);
    }

    /**
     * Two-part word, split at index 2 into "hi" and "lo". Parts 3 to 5 repeat "lo".
     */
    private void loadWordHilo(){
        syllableStep=0;
        currentWord = "hilo";
        wordIcon = R.drawable.ic_hilo;

        wordText.setText("hilo");
        targetImage.setImageResource(wordIcon);

        fullWordSpan = new SpannableStringBuilder(currentWord);
        //palabra para silabear
        spanPart1 = new SpannableStringBuilder(currentWord);
        spanPart2 = new SpannableStringBuilder(currentWord);
        spanPart3 = new SpannableStringBuilder(currentWord);
        spanPart4 = new SpannableStringBuilder(currentWord);
        spanPart5 = new SpannableStringBuilder(currentWord);

        int colorTextoLetraDestacada = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDestacada);
        int colorTextoDiluido = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsColorTextoLetraDestacada = new ForegroundColorSpan(colorTextoLetraDestacada);
        ForegroundColorSpan fcsColorTextoDiluido = new ForegroundColorSpan(colorTextoDiluido);
        fullWordSpan.setSpan(fcsColorTextoDiluido, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart1.setSpan(fcsColorTextoLetraDestacada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart2.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart3.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart4.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart5.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordText.setText(fullWordSpan);
    }

    /**
     * Three-part word. showSyllableHint cycles through parts 1 to 3 for it.
     */
    private void loadWordHuevo(){
        syllableStep=0;
        currentWord = "huevo";
        wordIcon = R.drawable.ic_huevo_frito;

        wordText.setText("huevo");
        targetImage.setImageResource(wordIcon);

        fullWordSpan = new SpannableStringBuilder(currentWord);
        //palabra para silabear
        spanPart1 = new SpannableStringBuilder(currentWord);
        spanPart2 = new SpannableStringBuilder(currentWord);
        spanPart3 = new SpannableStringBuilder(currentWord);
        spanPart4 = new SpannableStringBuilder(currentWord);
        spanPart5 = new SpannableStringBuilder(currentWord);

        int colorTextoLetraDestacada = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDestacada);
        int colorTextoDiluido = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsColorTextoLetraDestacada = new ForegroundColorSpan(colorTextoLetraDestacada);
        ForegroundColorSpan fcsColorTextoDiluido = new ForegroundColorSpan(colorTextoDiluido);
        fullWordSpan.setSpan(fcsColorTextoDiluido, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The parts are 0–2 "hu", 2–3 "e" and 3–5 "vo", so the middle part is one letter long.
        // Parts 4 and 5 repeat the last range.
        spanPart1.setSpan(fcsColorTextoLetraDestacada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart2.setSpan(fcsColorTextoLetraDestacada, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart3.setSpan(fcsColorTextoLetraDestacada, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart4.setSpan(fcsColorTextoLetraDestacada, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart5.setSpan(fcsColorTextoLetraDestacada, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordText.setText(fullWordSpan);
    }

    /**
     * Same layout as huevo: 0–2 "hi", 2–3 "e", 3–5 "lo".
     */
    private void loadWordHielo(){
        syllableStep=0;
        currentWord = "hielo";
        wordIcon = R.drawable.ic_hielo;

        wordText.setText("hielo");
        targetImage.setImageResource(wordIcon);

        fullWordSpan = new SpannableStringBuilder(currentWord);
        //palabra para silabear
        spanPart1 = new SpannableStringBuilder(currentWord);
        spanPart2 = new SpannableStringBuilder(currentWord);
        spanPart3 = new SpannableStringBuilder(currentWord);
        spanPart4 = new SpannableStringBuilder(currentWord);
        spanPart5 = new SpannableStringBuilder(currentWord);

        int colorTextoLetraDestacada = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDestacada);
        int colorTextoDiluido = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsColorTextoLetraDestacada = new ForegroundColorSpan(colorTextoLetraDestacada);
        ForegroundColorSpan fcsColorTextoDiluido = new ForegroundColorSpan(colorTextoDiluido);
        fullWordSpan.setSpan(fcsColorTextoDiluido, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart1.setSpan(fcsColorTextoLetraDestacada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart2.setSpan(fcsColorTextoLetraDestacada, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart3.setSpan(fcsColorTextoLetraDestacada, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart4.setSpan(fcsColorTextoLetraDestacada, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart5.setSpan(fcsColorTextoLetraDestacada, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordText.setText(fullWordSpan);
    }

    /**
     * Three-part word split every two letters: "he", "la", "do".
     */
    private void loadWordHelado(){
        syllableStep=0;
        currentWord = "helado";
        wordIcon = R.drawable.ic_helado_2;

        wordText.setText("helado");
        targetImage.setImageResource(wordIcon);

        fullWordSpan = new SpannableStringBuilder(currentWord);
        //palabra para silabear
        spanPart1 = new SpannableStringBuilder(currentWord);
        spanPart2 = new SpannableStringBuilder(currentWord);
        spanPart3 = new SpannableStringBuilder(currentWord);
        spanPart4 = new SpannableStringBuilder(currentWord);
        spanPart5 = new SpannableStringBuilder(currentWord);

        int colorTextoLetraDestacada = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDestacada);
        int colorTextoDiluido = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsColorTextoLetraDestacada = new ForegroundColorSpan(colorTextoLetraDestacada);
        ForegroundColorSpan fcsColorTextoDiluido = new ForegroundColorSpan(colorTextoDiluido);
        fullWordSpan.setSpan(fcsColorTextoDiluido, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart1.setSpan(fcsColorTextoLetraDestacada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart2.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart3.setSpan(fcsColorTextoLetraDestacada, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart4.setSpan(fcsColorTextoLetraDestacada, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart5.setSpan(fcsColorTextoLetraDestacada, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordText.setText(fullWordSpan);
    }

    /**
     * Three-part word split every two letters: "hu", "ma", "no".
     */
    private void loadWordHumano(){
        syllableStep=0;
        currentWord = "humano";
        wordIcon = R.drawable.ic_humano;

        wordText.setText("humano");
        targetImage.setImageResource(wordIcon);

        fullWordSpan = new SpannableStringBuilder(currentWord);
        //palabra para silabear
        spanPart1 = new SpannableStringBuilder(currentWord);
        spanPart2 = new SpannableStringBuilder(currentWord);
        spanPart3 = new SpannableStringBuilder(currentWord);
        spanPart4 = new SpannableStringBuilder(currentWord);
        spanPart5 = new SpannableStringBuilder(currentWord);

        int colorTextoLetraDestacada = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDestacada);
        int colorTextoDiluido = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsColorTextoLetraDestacada = new ForegroundColorSpan(colorTextoLetraDestacada);
        ForegroundColorSpan fcsColorTextoDiluido = new ForegroundColorSpan(colorTextoDiluido);
        fullWordSpan.setSpan(fcsColorTextoDiluido, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart1.setSpan(fcsColorTextoLetraDestacada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart2.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart3.setSpan(fcsColorTextoLetraDestacada, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart4.setSpan(fcsColorTextoLetraDestacada, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart5.setSpan(fcsColorTextoLetraDestacada, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordText.setText(fullWordSpan);
    }

    /**
     * Two-part word, split at index 2 into "hu" and "mo".
     */
    private void loadWordHumo(){
        syllableStep=0;
        currentWord = "humo";
        wordIcon = R.drawable.ic_humo;

        wordText.setText("humo");
        targetImage.setImageResource(wordIcon);

        fullWordSpan = new SpannableStringBuilder(currentWord);
        //palabra para silabear
        spanPart1 = new SpannableStringBuilder(currentWord);
        spanPart2 = new SpannableStringBuilder(currentWord);
        spanPart3 = new SpannableStringBuilder(currentWord);
        spanPart4 = new SpannableStringBuilder(currentWord);
        spanPart5 = new SpannableStringBuilder(currentWord);

        int colorTextoLetraDestacada = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDestacada);
        int colorTextoDiluido = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsColorTextoLetraDestacada = new ForegroundColorSpan(colorTextoLetraDestacada);
        ForegroundColorSpan fcsColorTextoDiluido = new ForegroundColorSpan(colorTextoDiluido);
        fullWordSpan.setSpan(fcsColorTextoDiluido, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart1.setSpan(fcsColorTextoLetraDestacada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart2.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart3.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart4.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart5.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordText.setText(fullWordSpan);
    }

    /**
     * Same layout as huevo: 0–2 "hu", 2–3 "e", 3–5 "so".
     */
    private void loadWordHueso(){
        syllableStep=0;
        currentWord = "hueso";
        wordIcon = R.drawable.ic_hueso;

        wordText.setText("hueso");
        targetImage.setImageResource(wordIcon);

        fullWordSpan = new SpannableStringBuilder(currentWord);
        //palabra para silabear
        spanPart1 = new SpannableStringBuilder(currentWord);
        spanPart2 = new SpannableStringBuilder(currentWord);
        spanPart3 = new SpannableStringBuilder(currentWord);
        spanPart4 = new SpannableStringBuilder(currentWord);
        spanPart5 = new SpannableStringBuilder(currentWord);

        int colorTextoLetraDestacada = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDestacada);
        int colorTextoDiluido = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsColorTextoLetraDestacada = new ForegroundColorSpan(colorTextoLetraDestacada);
        ForegroundColorSpan fcsColorTextoDiluido = new ForegroundColorSpan(colorTextoDiluido);
        fullWordSpan.setSpan(fcsColorTextoDiluido, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart1.setSpan(fcsColorTextoLetraDestacada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart2.setSpan(fcsColorTextoLetraDestacada, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart3.setSpan(fcsColorTextoLetraDestacada, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart4.setSpan(fcsColorTextoLetraDestacada, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart5.setSpan(fcsColorTextoLetraDestacada, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordText.setText(fullWordSpan);
    }

    /**
     * Two-part word, split at index 2 into "ho" and "la". It is followed by hipopótamo, the last
     * word before the cycle wraps.
     */
    private void loadWordHola(){
        syllableStep=0;
        currentWord = "hola";
        wordIcon = R.drawable.ic_hola;

        wordText.setText("hola");
        targetImage.setImageResource(wordIcon);

        fullWordSpan = new SpannableStringBuilder(currentWord);
        //palabra para silabear
        spanPart1 = new SpannableStringBuilder(currentWord);
        spanPart2 = new SpannableStringBuilder(currentWord);
        spanPart3 = new SpannableStringBuilder(currentWord);
        spanPart4 = new SpannableStringBuilder(currentWord);
        spanPart5 = new SpannableStringBuilder(currentWord);

        int colorTextoLetraDestacada = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDestacada);
        int colorTextoDiluido = ContextCompat.getColor(FutbolHa.this, R.color.colorLetrasDiluida);
        ForegroundColorSpan fcsColorTextoLetraDestacada = new ForegroundColorSpan(colorTextoLetraDestacada);
        ForegroundColorSpan fcsColorTextoDiluido = new ForegroundColorSpan(colorTextoDiluido);
        fullWordSpan.setSpan(fcsColorTextoDiluido, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart1.setSpan(fcsColorTextoLetraDestacada, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart2.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart3.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart4.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPart5.setSpan(fcsColorTextoLetraDestacada, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordText.setText(fullWordSpan);
    }

    /**
     * Plays the voice sample for a syllable name together with soundBombo. A name with no case, or
     * any call made before soundsLoaded is true, plays nothing. Names leave out the h, so the
     * first syllable of hada is played as "a".
     */
    private void playSyllable(String letter){
        if (soundsLoaded && letter != null) {
            switch (letter) {
                case "a":
                    // The arguments are left and right volume 1, priority 0, no loop and normal
                    // rate. The two samples are started one after the other, so they overlap.
                    soundPool.play(soundA, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "da":
                    soundPool.play(soundDa, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "vo":
                    soundPool.play(soundBomm, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "i":
                    soundPool.play(soundI, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "lo":
                    soundPool.play(soundLo, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "e":
                    soundPool.play(soundE, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "u":
                    soundPool.play(soundU, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "la":
                    soundPool.play(soundLa, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "do":
                    soundPool.play(soundDo, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "ma":
                    soundPool.play(soundMa, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "no":
                    soundPool.play(soundNo, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                // Used by both humo and the last part of hipopótamo.
                case "mo":
                    soundPool.play(soundMo, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "so":
                    soundPool.play(soundSo, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "o":
                    soundPool.play(soundO, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                // hipopótamo uses this case for both its second and third parts, "po" and "pó".
                case "po":
                    soundPool.play(soundPo, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
                case "ta":
                    soundPool.play(soundTa, 1, 1, 0, 0, 1);
                    soundPool.play(soundBombo, 1, 1, 0, 0, 1);
                    break;
            }
        }
    }

    /**
     * Turns the step count into a highlight and a sound for the current word. Each word's parts
     * repeat three times in order. On the last step, the method resets syllableStep, moves
     * gameState on and loads the next word. Two-part words take 6 hits, three-part words 9 and
     * hipopótamo 15, so one pass through all ten words takes 84 hits.
     */
    private void showSyllableHint() {
        if(gameState==1) {
            // ----------- HADA ---------
            if (syllableStep == 0) {
                // no mostrar si syllableStep es 0
            } else if (syllableStep == 1) {
                // Odd steps show part 1 and even steps show part 2, for three rounds.
                wordText.setText(spanPart1);
                playSyllable("a");
            } else if (syllableStep == 2) {
                wordText.setText(spanPart2);
                playSyllable("da");
            } else if (syllableStep == 3) {
                wordText.setText(spanPart1);
                playSyllable("a");
            } else if (syllableStep == 4) {
                wordText.setText(spanPart2);
                playSyllable("da");
            } else if (syllableStep == 5) {
                wordText.setText(spanPart1);
                playSyllable("a");
            } else if (syllableStep == 6) {
                wordText.setText(spanPart2);
                // The highlight set on this final step is replaced at once by the next word's
                // plain text from the loader, while its sound still plays.
                playSyllable("da");
                //avanzamos a la siguiente palabra
                syllableStep = 0;
                // gameState and the loader must change together, because the loader rebuilds the
                // span builders that this chain reads on the next hit.
                gameState = 2;
                loadWordHilo();
            }
        }
        // ----------- HILO ---------

        else if (gameState==2) {

            // The caller always increments before calling, so this empty branch is never reached.
            if (syllableStep == 0) {
                // no mostrar si syllableStep es 0
            } else if (syllableStep == 1) {
                wordText.setText(spanPart1);
                playSyllable("i");
            } else if (syllableStep == 2) {
                wordText.setText(spanPart2);
                playSyllable("lo");
            } else if (syllableStep == 3) {
                wordText.setText(spanPart1);
                playSyllable("i");
            } else if (syllableStep == 4) {
                wordText.setText(spanPart2);
                playSyllable("lo");
            } else if (syllableStep == 5) {
                wordText.setText(spanPart1);
                playSyllable("i");
            } else if (syllableStep == 6) {
                wordText.setText(spanPart2);
                playSyllable("lo");
                //avanzamos a la siguiente palabra
                syllableStep = 0;
                // Moves from a two-part word to a three-part word, so the next cycle runs to step
                // 9.
                gameState = 3;
                loadWordHuevo();
            }
        }
        // ----------- HUEVO ---------

        else if (gameState==3) {

            if (syllableStep == 0) {
                // no mostrar si syllableStep es 0
            } else if (syllableStep == 1) {
                // Steps 1, 4 and 7 show part 1, steps 2, 5 and 8 show part 2, and steps 3, 6 and 9
                // show part 3.
                wordText.setText(spanPart1);
                playSyllable("u");
            } else if (syllableStep == 2) {
                wordText.setText(spanPart2);
                playSyllable("e");
            } else if (syllableStep == 3) {
                wordText.setText(spanPart3);
                playSyllable("vo");
            } else if (syllableStep == 4) {
                wordText.setText(spanPart1);
                playSyllable("u");
            } else if (syllableStep == 5) {
                wordText.setText(spanPart2);
                playSyllable("e");
            } else if (syllableStep == 6) {
                wordText.setText(spanPart3);
                playSyllable("vo");
            } else if (syllableStep == 7) {
                wordText.setText(spanPart1);
                playSyllable("u");
            } else if (syllableStep == 8) {
                wordText.setText(spanPart2);
                playSyllable("e");
            } else if (syllableStep == 9) {
                wordText.setText(spanPart3);
                playSyllable("vo");
                //avanzamos a la siguiente palabra
                syllableStep = 0;
                gameState = 4;
                // Hands over to hielo, which uses the same 9-step, three-part pattern.
                loadWordHielo();
            }
        }
        // ----------- HIELO ---------

        else if (gameState==4) {

            if (syllableStep == 0) {
                // no mostrar si syllableStep es 0
            } else if (syllableStep == 1) {
                wordText.setText(spanPart1);
                playSyllable("i");
            } else if (syllableStep == 2) {
                wordText.setText(spanPart2);
                playSyllable("e");
            } else if (syllableStep == 3) {
                wordText.setText(spanPart3);
                playSyllable("lo");
            } else if (syllableStep == 4) {
                wordText.setText(spanPart1);
                playSyllable("i");
            } else if (syllableStep == 5) {
                wordText.setText(spanPart2);
                playSyllable("e");
            } else if (syllableStep == 6) {
                wordText.setText(spanPart3);
                playSyllable("lo");
            } else if (syllableStep == 7) {
                wordText.setText(spanPart1);
                playSyllable("i");
            } else if (syllableStep == 8) {
                wordText.setText(spanPart2);
                playSyllable("e");
            } else if (syllableStep == 9) {
                wordText.setText(spanPart3);
                playSyllable("lo");
                //avanzamos a la siguiente palabra
                syllableStep = 0;
                gameState = 5;
                // Hands over to helado, also three parts and 9 steps.
                loadWordHelado();
            }
        }
        // ----------- HELADO ---------
        else if (gameState==5) {
            if (syllableStep == 0) {
               // no mostrar si syllableStep es 0
            } else if (syllableStep == 1) {
                wordText.setText(spanPart1);
                playSyllable("e");
            } else if (syllableStep == 2) {
                wordText.setText(spanPart2);
                playSyllable("la");
            } else if (syllableStep == 3) {
                wordText.setText(spanPart3);
                playSyllable("do");
            }
            else if (syllableStep == 4) {
                wordText.setText(spanPart1);
                playSyllable("e");
            } else if (syllableStep == 5) {
                wordText.setText(spanPart2);
                playSyllable("la");
            } else if (syllableStep == 6) {
                wordText.setText(spanPart3);
                playSyllable("do");
            } else if (syllableStep == 7) {
                wordText.setText(spanPart1);
                playSyllable("e");
            } else if (syllableStep == 8) {
                wordText.setText(spanPart2);
                playSyllable("la");
            } else if (syllableStep == 9) {
                wordText.setText(spanPart3);
                playSyllable("do");
                //avanzamos a la siguiente palabra
                syllableStep = 0;
                gameState = 6;
                // Hands over to humano, also three parts and 9 steps.
                loadWordHumano();
            }
        }
        // ----------- HUMANO ---------

        else if (gameState==6) {

            if (syllableStep == 0) {
                // no mostrar si syllableStep es 0
            } else if (syllableStep == 1) {
                wordText.setText(spanPart1);
                playSyllable("u");
            } else if (syllableStep == 2) {
                wordText.setText(spanPart2);
                playSyllable("ma");
            } else if (syllableStep == 3) {
                wordText.setText(spanPart3);
                playSyllable("no");
            }
            else if (syllableStep == 4) {
                wordText.setText(spanPart1);
                playSyllable("u");
            } else if (syllableStep == 5) {
                wordText.setText(spanPart2);
                playSyllable("ma");
            } else if (syllableStep == 6) {
                wordText.setText(spanPart3);
                playSyllable("no");
            } else if (syllableStep == 7) {
                wordText.setText(spanPart1);
                playSyllable("u");
            } else if (syllableStep == 8) {
                wordText.setText(spanPart2);
                playSyllable("ma");
            } else if (syllableStep == 9) {
                wordText.setText(spanPart3);
                playSyllable("no");
                //avanzamos a la siguiente palabra
                syllableStep = 0;
                gameState = 7;
                // Hands over to humo, a two-part word, so the next cycle ends at step 6.
                loadWordHumo();
            }
        }
        // ----------- HUMO ---------

        else if (gameState==7) {

            if (syllableStep == 0) {
                // no mostrar si syllableStep es 0
            } else if (syllableStep == 1) {
                wordText.setText(spanPart1);
                playSyllable("u");
            } else if (syllableStep == 2) {
                wordText.setText(spanPart2);
                playSyllable("mo");
            } else if (syllableStep == 3) {
                wordText.setText(spanPart1);
                playSyllable("u");
            } else if (syllableStep == 4) {
                wordText.setText(spanPart2);
                playSyllable("mo");
            } else if (syllableStep == 5) {
                wordText.setText(spanPart1);
                playSyllable("u");
            } else if (syllableStep == 6) {
                wordText.setText(spanPart2);
                playSyllable("mo");
                //avanzamos a la siguiente palabra
                syllableStep = 0;
                gameState = 8;
                // Hands over to hueso, a three-part word again, with 9 steps.
                loadWordHueso();
            }
        }
        // ----------- HUESO ---------

        else if (gameState==8) {
            if (syllableStep == 0) {
                // no mostrar si syllableStep es 0
            } else if (syllableStep == 1) {
                wordText.setText(spanPart1);
                playSyllable("u");
            } else if (syllableStep == 2) {
                wordText.setText(spanPart2);
                playSyllable("e");
            } else if (syllableStep == 3) {
                wordText.setText(spanPart3);
                playSyllable("so");
            }
            else if (syllableStep == 4) {
                wordText.setText(spanPart1);
                playSyllable("u");
            } else if (syllableStep == 5) {
                wordText.setText(spanPart2);
                playSyllable("e");
            } else if (syllableStep == 6) {
                wordText.setText(spanPart3);
                playSyllable("so");
            } else if (syllableStep == 7) {
                wordText.setText(spanPart1);
                playSyllable("u");
            } else if (syllableStep == 8) {
                wordText.setText(spanPart2);
                playSyllable("e");
            } else if (syllableStep == 9) {
                wordText.setText(spanPart3);
                playSyllable("so");
                //avanzamos a la siguiente palabra
                syllableStep = 0;
                gameState = 9;
                // Hands over to hola, a two-part word ending at step 6.
                loadWordHola();
            }
        }

        // ----------- HOLA ---------

        else if (gameState==9) {

            if (syllableStep == 0) {
                // no mostrar si syllableStep es 0
            } else if (syllableStep == 1) {
                wordText.setText(spanPart1);
                playSyllable("o");
            } else if (syllableStep == 2) {
                wordText.setText(spanPart2);
                playSyllable("la");
            } else if (syllableStep == 3) {
                wordText.setText(spanPart1);
                playSyllable("o");
            } else if (syllableStep == 4) {
                wordText.setText(spanPart2);
                playSyllable("la");
            } else if (syllableStep == 5) {
                wordText.setText(spanPart1);
                playSyllable("o");
            } else if (syllableStep == 6) {
                wordText.setText(spanPart2);
                playSyllable("la");
                //avanzamos a la siguiente palabra
                syllableStep = 0;
                gameState = 10;
                // Hands over to hipopótamo, the only word whose cycle reaches step 15.
                loadWordHipopotamo();
            }
        }
        // ----------- HIPOPÓTAMO ---------

        else if (gameState==10) {

            if (syllableStep == 0) {
                // no mostrar si syllableStep es 0
            } else if (syllableStep == 1) {
                // Steps 1–5, 6–10 and 11–15 each walk through parts 1 to 5 in order.
                wordText.setText(spanPart1);
                playSyllable("i");
            } else if (syllableStep == 2) {
                wordText.setText(spanPart2);
                playSyllable("po");
            } else if (syllableStep == 3) {
                wordText.setText(spanPart3);
                // Part 3 plays the same "po" sample as part 2, because playSyllable has a single
                // case for both.
                playSyllable("po");
            }
            else if (syllableStep == 4) {
                wordText.setText(spanPart4);
                playSyllable("ta");
            } else if (syllableStep == 5) {
                wordText.setText(spanPart5);
                playSyllable("mo");
            } else if (syllableStep == 6) {
                wordText.setText(spanPart1);
                playSyllable("i");
            } else if (syllableStep == 7) {
                wordText.setText(spanPart2);
                playSyllable("po");
            } else if (syllableStep == 8) {
                wordText.setText(spanPart3);
                playSyllable("po");
            }
            else if (syllableStep == 9) {
                wordText.setText(spanPart4);
                playSyllable("ta");
            } else if (syllableStep == 10) {
                wordText.setText(spanPart5);
                playSyllable("mo");
            } else if (syllableStep == 11) {
                wordText.setText(spanPart1);
                playSyllable("i");
            } else if (syllableStep == 12) {
                wordText.setText(spanPart2);
                playSyllable("po");
            } else if (syllableStep == 13) {
                wordText.setText(spanPart3);
                playSyllable("po");
            }
            else if (syllableStep == 14) {
                wordText.setText(spanPart4);
                playSyllable("ta");
            } else if (syllableStep == 15) {
                wordText.setText(spanPart5);
                playSyllable("mo");
                //avanzamos a la siguiente palabra
                syllableStep = 0;
                // Wraps back to hada, so the word sequence repeats without end while score keeps
                // counting.
                gameState = 1;
                loadWordHada();
            }
        }
    }
}
