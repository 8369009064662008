/*
 * Runs a bounce game in which the player drags a paddle along a fixed row near the bottom of the
 * screen to send a ball up into five syllable labels; each label plays a voice clip and an
 * instrument, adds a point and shows its syllable. onResume hides the system bars, rebuilds the
 * SoundPool, picks a random launch angle and starts a CountDownTimer that restarts itself when it
 * finishes, so onTick runs every 25 ms until onPause cancels it and releases the pool. Each tick
 * handles at most one collision, in the order walls, paddle, labels, and then moves the ball by
 * velocityX and velocityY pixels. Velocity is rebuilt from an angle and speedScale only at launch
 * and on paddle hits, while walls and labels only flip a sign.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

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

import java.util.Random;

public class TamboresKa extends AppCompatActivity {

    /**
     * duplicateText shows the syllable of the last label hit, and scoreText shows the running
     * score, which only label hits raise.
     */
    TextView   scoreText, duplicateText, labelTv1, labelTv2, labelTv3, labelTv4, labelTv5;
    ImageView  goalkeeperImage, ballImage, speedImage;
    CountDownTimer gameTimer, secondTimer;
    /**
     * speedLevel cycles 0, 1, 2 and back to 0 through the speed button, matching the speedScale
     * divisors 100, 75 and 50.
     */
    int score, speedLevel;
    int normalSpeedIcon, highSpeedIcon, maxSpeedIcon;

    // Física / pantalla
    float screenHeight, screenWidth, maxX;
    float paddleWidth, paddleHeight, hitRatio;
    /**
     * Velocities are in pixels per tick. speedScale is the length of the velocity vector, so at 40
     * ticks a second a 1000-pixel-high screen at level 0 moves the ball 10 pixels per tick, or 400
     * pixels a second.
     */
    float velocityX, velocityY, speedScale;
    int   angleDegrees;
    float angleRadians;
    Random random;

    // Sonidos
    private SoundPool soundPool;
    private int soundCa, soundQue, soundQui, soundCo, soundCu;       // voces KA
    private int soundBombo, soundElastico;                            // efectos
    private int soundPlatoDoble, soundPlatoGrande;                    // platillos
    private int soundTamborGrande, soundTamborPequeno;                // tambores
    /**
     * soundsLoaded guards every play call, so nothing plays until all eleven loads have reported
     * back to the listener.
     */
    boolean soundsLoaded;
    int loadedSoundCount;

    private ViewGroup rootLayout;

    // Fija la velocidad a partir del ángulo del rebote (rad) y la escala de velocidad
    private void setVelocityFromAngle(float aRad) {
        // Angle 0 points straight up: vx is 0 and vy is -speedScale. At 30° with speedScale 10, vx
        // is 5 and vy is about -8.66.
        velocityX = speedScale * (float) Math.sin(aRad);
        velocityY = -speedScale * (float) Math.cos(aRad);
    }

    // Genera un ángulo aleatorio entre -45° y +45° y actualiza vx, vy
    private void randomizeAngle() {
        // nextInt(91) yields 0..90, so the angle is a whole number of degrees from -45 to +45
        // inclusive. The factor is π/180, so -45 becomes about -0.785 rad.
        angleDegrees = random.nextInt(91) - 45;
        angleRadians = angleDegrees * 0.017453292f;
        velocityX = speedScale * (float) Math.sin(angleRadians);
        velocityY = -speedScale * (float) Math.cos(angleRadians);
    }

    // Recibe los eventos táctiles para mover la cama elástica; su altura queda fija al 80% de la pantalla
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View view, MotionEvent event) {
            // Both points are created fresh on each event, so the offset stored on ACTION_DOWN is
            // not kept, and on ACTION_MOVE position is (0,0).
            PointF position = new PointF(0, 0);
            PointF viewPosition = new PointF(0, 0);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    position.x = event.getX();
                    position.y = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    viewPosition.x = view.getX();
                    viewPosition.y = view.getY();
                    PointF actualPosition = new PointF(event.getX() - position.x,
                                                       event.getY() - position.y);
                    // event.getX is relative to the view, so adding it to the view's x and
                    // subtracting half of paddleWidth centres a paddleWidth-wide view under the
                    // finger. With the view at x=100, a touch at 200 inside it and paddleWidth
                    // 300, the new x is 100 + 200 - 150 = 150.
                    view.setX(viewPosition.x + actualPosition.x - paddleWidth / 2);
                    view.setY(viewPosition.y + actualPosition.y - paddleHeight / 2);

                    // Limita X entre 0 y el 70% del ancho total y fija Y al 80% de la altura
                    if (view.getX() < 0)       view.setX(0);
                    // With maxX = 1000 the left edge can reach 700 at most. The two Y checks
                    // together pin the paddle to exactly 80% of the screen height, whatever the
                    // drag does.
                    if (view.getX() > maxX * 0.7f)   view.setX(maxX * 0.7f);
                    if (view.getY() < screenHeight * 0.8)       view.setY(screenHeight * 0.8f);
                    if (view.getY() > screenHeight * 0.8)     view.setY(screenHeight * 0.8f);
                    break;
            }
            // Returning true consumes ACTION_DOWN, which Android needs before it delivers the
            // later ACTION_MOVE events of the same gesture to this listener.
            return true;
        }
    };

    /**
     * Gives the five syllable labels, the syllable display and the score the font set by
     * FontManager. Called once from onCreate, after every view has been looked up.
     */
    private void applyLabelFont() {
        FontManager.applyTextViewFont(this, labelTv1);
        FontManager.applyTextViewFont(this, labelTv2);
        FontManager.applyTextViewFont(this, labelTv3);
        FontManager.applyTextViewFont(this, labelTv4);
        FontManager.applyTextViewFont(this, labelTv5);
        FontManager.applyTextViewFont(this, duplicateText);
        FontManager.applyTextViewFont(this, scoreText);
    }

    // Carga todos los sonidos
    private void loadSounds() {
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(11)          // ka + ke + ki + ko + ku + 6 efectos
                .setAudioAttributes(attrs)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // The listener counts each completion callback whatever its status. Exactly eleven
                // load calls follow, five voices and six effects, so the flag turns on with the
                // eleventh callback.
                loadedSoundCount++;
                if (loadedSoundCount >= 11) soundsLoaded = true;
            }
        });

        // Voces de las sílabas ka, ke, ki, ko, ku
        soundCa          = soundPool.load(this, R.raw.caqqamp,        1);
        soundQue         = soundPool.load(this, R.raw.queqqamp,        1);
        soundQui         = soundPool.load(this, R.raw.quiqqamp,        1);
        soundCo          = soundPool.load(this, R.raw.coqqamp,        1);
        soundCu          = soundPool.load(this, R.raw.cuqqamp,        1);

        // Efectos instrumentales (Se reproducen con los instrumentos)
        soundBombo          = soundPool.load(this, R.raw.bombo,        1);
        soundPlatoDoble     = soundPool.load(this, R.raw.platodoble,   1);
        soundPlatoGrande    = soundPool.load(this, R.raw.platogrande,  1);
        soundTamborGrande   = soundPool.load(this, R.raw.tamborgrande, 1);
        soundTamborPequeno  = soundPool.load(this, R.raw.tamborpequeno,1);
        soundElastico       = soundPool.load(this, R.raw.elastico,    1);
    }

    // Inicializa y arranca el reloj principal del juego
    private void startBallLoop() {
        // Descarta el temporizador anterior si existe
        if (gameTimer != null) gameTimer = null;

        // El reloj gameTimer se va a ejecutar durante 10 segundos en un tiempo refresco 25 ms (40 Hz)
        gameTimer = new CountDownTimer(10000, 25) {
            // Al ejecutar el método onFinish se reinicia el CountDownTimer
            @Override
            public void onFinish() {
                // Restarting from onFinish keeps the 10-second timer running indefinitely. Only
                // the cancel in onPause stops the loop.
                gameTimer.start();
            }
            // Al ejecutar el método onTick se realizan los movimientos y las comprobaciones de cada elemento del juego
            @Override
            public void onTick(long millisUntilFinished) {
                // Math.abs rather than a plain negation keeps a ball that is still past a wall on
                // the next tick from flipping back and forth. There is no losing edge: the bottom
                // wall bounces the ball like the others, and the right wall uses maxX.
                if      (ballImage.getX()     < 0)           velocityX = Math.abs(velocityX);
                else if (ballImage.getY()     < 0)           velocityY = Math.abs(velocityY);
                else if (ballImage.getX()     > maxX - ballImage.getWidth())        velocityX = -Math.abs(velocityX);
                else if (ballImage.getY()     > screenHeight - ballImage.getHeight()) velocityY = -Math.abs(velocityY);

                // Impacto en ELÁSTICO: el ángulo de rebote depende del punto de impacto
                else if (ballImage.getX()     > (goalkeeperImage.getX() - ballImage.getWidth()) && ballImage.getX() < (goalkeeperImage.getX() + goalkeeperImage.getWidth())
                        && (ballImage.getY()  > goalkeeperImage.getY()  - ballImage.getHeight()+ goalkeeperImage.getHeight()*0.35) && ballImage.getY() < (goalkeeperImage.getY() - ballImage.getHeight()*0.5 + goalkeeperImage.getHeight() )
                        &&  velocityY         > 0) {
                    // hitRatio measures where the ball sits across the paddle, from the paddle's
                    // left edge minus one ball width, over the paddle and ball widths. With paddle
                    // x=100, paddle width 300 and ball width 50: ball x=50 gives 0, x=225 gives
                    // 0.5 and x=400 gives 1.0.
                    hitRatio  = (ballImage.getX() - (goalkeeperImage.getX() - ballImage.getWidth())) / (goalkeeperImage.getWidth() + ballImage.getWidth());
                    // This maps the ratio onto -45°..+45° and converts to radians with π/180. The
                    // ratios above give -45°, 0° and +45°.
                    angleRadians = (-45.0f + (hitRatio * 90.0f)) * 0.017453292f;
                    // Paddle hits are the only place speedScale reaches the velocity, so a speed
                    // chosen with the button takes effect from the next paddle bounce.
                    setVelocityFromAngle(angleRadians);
                    if (soundsLoaded) {
                        // The paddle sound plays at 10% volume, while label hits play at full
                        // volume. The arguments after the volumes mean priority 0, no loop and
                        // normal rate.
                        try { soundPool.play(soundElastico, 0.1f, 0.1f, 0, 0, 1.0f); } catch (Exception e) {}
                    }
                }


                // Impacto en "KA" (labelTv1)
                else if (ballImage.getX() >= 0 && ballImage.getX() < (labelTv1.getX() + labelTv1.getWidth()) - ballImage.getWidth()/2
                        && ballImage.getY() < screenHeight*0.28 && velocityY < 0) {
                    // The KA band starts at x=0, so it also covers anything left of the first
                    // label. Labels count only while the ball is in the top 28% of the screen and
                    // moving up (velocityY < 0).
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundCa, 1.0f, 1.0f, 0, 0, 1.0f);
                            soundPool.play(soundTamborPequeno, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (Exception e) {}
                    }
                    // Sending the ball down with abs ends the upward motion, so it cannot score
                    // again until it has come back from the paddle.
                    velocityY = Math.abs(velocityY);
                    score++;
                    scoreText.setText("puntos: "+score);
                    duplicateText.setText("ka");
                }
                // Impacto en "KE" (labelTv2)
                else if (ballImage.getX() >= labelTv2.getX() - ballImage.getWidth()/2 && ballImage.getX() < (labelTv2.getX() + labelTv2.getWidth()) - ballImage.getWidth()/2
                        && ballImage.getY() < screenHeight*0.28 && velocityY < 0) {
                    // Each later band runs from half a ball width left of its label to half a ball
                    // width left of its right edge. With label x=200, width 150 and ball width 50,
                    // the band is 175 to 325.
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundQue, 1.0f, 1.0f, 0, 0, 1.0f);
                            soundPool.play(soundPlatoDoble, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (Exception e) {}
                    }
                    velocityY = Math.abs(velocityY);
                    score++;
                    scoreText.setText("puntos: "+score);
                    duplicateText.setText("ke");
                }
                // Impacto en "KI" (labelTv3)
                else if (ballImage.getX() >= labelTv3.getX() - ballImage.getWidth()/2 && ballImage.getX() < (labelTv3.getX() + labelTv3.getWidth()) - ballImage.getWidth()/2
                        && ballImage.getY() < screenHeight*0.28 && velocityY < 0) {
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundQui, 1.0f, 1.0f, 0, 0, 1.0f);
                            soundPool.play(soundBombo, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (Exception e) {}
                    }
                    velocityY = Math.abs(velocityY);
                    score++;
                    scoreText.setText("puntos: "+score);
                    duplicateText.setText("ki");
                }
                // Impacto en "KO" (labelTv4)
                else if (ballImage.getX() >= labelTv4.getX() - ballImage.getWidth()/2 && ballImage.getX() < (labelTv4.getX() + labelTv4.getWidth()) - ballImage.getWidth()/2
                        && ballImage.getY() < screenHeight*0.28 && velocityY < 0) {
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundCo, 1.0f, 1.0f, 0, 0, 1.0f);
                            soundPool.play(soundPlatoGrande, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (Exception e) {}
                    }
                    velocityY = Math.abs(velocityY);
                    score++;
                    scoreText.setText("puntos: "+score);
                    duplicateText.setText("ko");
                }
                // Impacto en "KU" (labelTv5)
                else if (ballImage.getX() >= labelTv5.getX() - ballImage.getWidth()/2 && ballImage.getX() < (labelTv5.getX() + labelTv5.getWidth()) - ballImage.getWidth()/2
                        && ballImage.getY() < screenHeight*0.28 && velocityY < 0) {
                    if (soundsLoaded) {
                        try {
                            soundPool.play(soundCu, 1.0f, 1.0f, 0, 0, 1.0f);
                            soundPool.play(soundTamborGrande, 1.0f, 1.0f, 0, 0, 1.0f);
                        } catch (Exception e) {}
                    }
                    velocityY = Math.abs(velocityY);
                    score++;
                    scoreText.setText("puntos: "+score);
                    duplicateText.setText("ku");
                }

                // Movement comes after the collision checks, so a direction changed this tick
                // applies to this tick's step.
                ballImage.setX(ballImage.getX() + velocityX);
                ballImage.setY(ballImage.getY() + velocityY);
            }
        }.start();
    }

    /**
     * Below API 30 it uses the legacy system UI flags. From API 30 the app draws behind the bars,
     * hides status and navigation bars, and lets a swipe show them for a moment. The action bar is
     * hidden in both cases.
     */
    private void hideSystemUi() {
        // Oculta las barras del sistema; desde API 30 mediante WindowInsetsController
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (this.getSupportActionBar() != null) this.getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (this.getSupportActionBar() != null) this.getSupportActionBar().hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tambores_ka);

        // Sounds, the launch angle and the ball loop are not set up here. onResume, which always
        // follows onCreate, starts them.
        rootLayout = findViewById(R.id.tambores_ka);
        soundsLoaded     = false;
        loadedSoundCount = 0;

        goalkeeperImage = (ImageView) findViewById(R.id.ivPortero);
        goalkeeperImage.setOnTouchListener(touchListener);

        // Elementos gráficos
        ballImage      = (ImageView) findViewById(R.id.ivBalon);
        scoreText      = (TextView)  findViewById(R.id.textViewPuntos);
        duplicateText  = (TextView)  findViewById(R.id.tvDuplicar);
        labelTv1       = (TextView)  findViewById(R.id.tv1);
        labelTv2       = (TextView)  findViewById(R.id.tv2);
        labelTv3       = (TextView)  findViewById(R.id.tv3);
        labelTv4       = (TextView)  findViewById(R.id.tv4);
        labelTv5       = (TextView)  findViewById(R.id.tv5);
        speedImage     = (ImageView) findViewById(R.id.ivVelocidad);

        // Screen sizes come from the display metrics in pixels. Paddle size and speed scale are
        // fixed from them once.
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        screenWidth  = this.getResources().getDisplayMetrics().widthPixels;
        NavBarHelper display = new NavBarHelper(this);
        // maxX adds the x part of NavBarHelper's navBarSize to the screen width. It is the right
        // wall for the ball and the base for the paddle's 70% limit.
        maxX = screenWidth + display.navBarSize.x;
        paddleWidth  = (float) (screenWidth  * 0.3);
        paddleHeight = (float) (screenHeight * 0.15);

        angleDegrees = 0;
        angleRadians = 0;
        random       = new Random();
        hitRatio     = 0;

        // This is the level-0 speed, matching speedLevel 0 and the divisor used when the button
        // wraps back to normal.
        speedScale = screenHeight / 100f;
        velocityX  = 0;
        velocityY  = 0;

        score      = 0;
        speedLevel = 0;
        normalSpeedIcon = R.drawable.ic_velocidad_normal;
        highSpeedIcon   = R.drawable.ic_velocidad_alta;
        maxSpeedIcon    = R.drawable.ic_velocidad_maxima;

        scoreText.setText("puntos: " + score);
        gameTimer   = null;
        secondTimer = null;

        applyLabelFont();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops onTick and the self-restart in onFinish, so the loop does not keep
        // running in the background.
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
        }
        // The pool is released and nulled on every pause, and onResume builds a new one, so sample
        // ids from before the pause are replaced.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flags are reset before loadSounds so the ticks that start right after play nothing
        // until the new pool has finished loading.
        soundsLoaded     = false;
        loadedSoundCount = 0;
        hideSystemUi();
        loadSounds();
        if (gameTimer   != null) gameTimer   = null;
        if (secondTimer != null) secondTimer = null;
        // The angle has to be set before the loop starts. Otherwise velocity would stay at its
        // zero start value and the ball would not move.
        randomizeAngle();
        startBallLoop();
    }

    // Botón de ayuda que informa sobre el juego
    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Mueve la cama elástica y coge impulso para golpear los instrumentos. ¡Consigue al menos 100 puntos!", Toast.LENGTH_LONG).show();
    }

    public void onbtnVelocidadClick(View v) {
        // Levels 1 and 2 divide the screen height by 75 and 50. Level 3 goes back to the /100
        // speed and resets the counter to 0, so presses cycle normal, medium, high.
        speedLevel++;
        if (speedLevel == 1) {
            speedImage.setImageResource(highSpeedIcon);
            speedScale = screenHeight / 75f;
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 2) {
            speedImage.setImageResource(maxSpeedIcon);
            speedScale = screenHeight / 50f;
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 3) {
            speedImage.setImageResource(normalSpeedIcon);
            speedScale = screenHeight / 100f;
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            speedLevel = 0;
        }
    }

    // Al hacer clic vuelve a la pantalla de entrada del juego
    public void onbtnVolverClick(View v) {
        // finish() removes this game from the back stack, so Back from the entry screen does not
        // return here.
        Intent intent = new Intent(TamboresKa.this, KaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
