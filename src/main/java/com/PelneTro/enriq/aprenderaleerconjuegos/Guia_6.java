/*
 * Runs a breakout-style reading game in which the player drags a paddle along the bottom of the
 * screen to bounce a ball into five ships, each carrying a syllable label, as they cross the
 * screen. onCreate reads the screen size and derives the paddle size and ball speed from it. Every
 * onResume hides the system bars, starts the ship and label animators, picks a random launch
 * angle, loads the first syllable set and starts a 25 ms CountDownTimer that moves the ball and
 * resolves collisions on each tick. onPause cancels that timer and the animators. Between ticks,
 * fields hold the ball velocity, the last bounce angle, the hit count and the current syllable
 * set. Each ship hit shows that ship's syllable in tvDuplicar, every fifth hit moves on to the
 * next of ten syllable sets, and buttons change the speed, show help or switch activity.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PointF;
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

/**
 * Activity for the ball-and-ships syllable game; the deprecation warning is silenced for the whole
 * class because the pre-Android 11 branch of hideSystemBars uses the old system UI visibility
 * flags.
 */
@SuppressWarnings(
        {"deprecation"})
public class Guia_6 extends AppCompatActivity {

    // Root view of the layout, used only to apply the legacy full-screen flags on older Android
    // versions.
    private ViewGroup rootLayout;
    ImageView ivPortero, ivBalon, ivNave1, ivNave2, ivNave3, ivNave4, ivNave5, ivVelocidad;
    // contador_juego drives the ball; both timers are cancelled and set to null in onPause.
    CountDownTimer contador_juego, contador_segundo;
    ObjectAnimator ship1Animator,  label1Animator, ship2Animator, label2Animator, ship3Animator, label3Animator, ship4Animator, label4Animator, ship5Animator, label5Animator;
    TextView tvDuplicar, objectLabel1, objectLabel2, objectLabel3, objectLabel4, objectLabel5;
    // All sizes are in pixels. anchoJuego is the screen width plus the navigation bar width and
    // bounds the ball's right edge. velocidadBalon is the ball speed in pixels per tick, and
    // velocidadBalonX/Y are its components. anguloRadianes keeps the last launch or paddle angle,
    // which the top-side ship hits reuse.
    float altoPantalla, anchoPantalla, anchoJuego, anchoPortero, altoPortero, velocidadBalon, anguloRadianes, velocidadBalonX, velocidadBalonY, demarcacionLanzamiento;
    // contadorAciertos counts ship hits and is never reset inside this activity. nivelVelocidad
    // cycles 0..2. conjuntoModelos is the number (1..10) of the syllable set now shown.
    int contadorAciertos, nivelVelocidad, conjuntoModelos, anguloGrados;
    // The five syllables of the current set; the labels show them in shuffled order.
    String[] palabrasModelo;
    // Text of the label on the ship that was hit most recently, copied before the set can change.
    String strBuff;
    Random generator;
    // Drawable ids for the three speed levels, swapped into ivVelocidad by onbtnVelocidadClick.
    int normalSpeedIconId, highSpeedIconId, maxSpeedIconId;
    // Indices into palabrasModelo that decide which syllable each of the five labels shows.
    int[] permutacionAleatoria;


    // Silences lint for the raw touch listener attached to the paddle, which never calls
    // performClick.
    @SuppressLint({"ClickableViewAccessibility", "SourceLockedOrientationActivity"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only views, sizes and initial values are set up here; timers and animations start in
        // onResume, which Android always calls after onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guia_6);
        rootLayout = (ViewGroup) findViewById(R.id.guia_6);
        ivPortero = (ImageView) findViewById(R.id.ivPortero);
        // The paddle moves only through dragListener; nothing else in the class repositions it.
        ivPortero.setOnTouchListener(dragListener);
        ivBalon = (ImageView) findViewById(R.id.ivBalon);
        TextView textViewPuntos = (TextView) findViewById(R.id.textViewPuntos);
        ivNave1 = (ImageView) findViewById(R.id.ivNave1);
        ivNave2 = (ImageView) findViewById(R.id.ivNave2);
        ivNave3 = (ImageView) findViewById(R.id.ivNave3);
        ivNave4 = (ImageView) findViewById(R.id.ivNave4);
        ivNave5 = (ImageView) findViewById(R.id.ivNave5);
        ivVelocidad = (ImageView) findViewById(R.id.ivVelocidad);
        objectLabel1 = (TextView) findViewById(R.id.tv1);
        objectLabel2 = (TextView) findViewById(R.id.tv2);
        objectLabel3 = (TextView) findViewById(R.id.tv3);
        objectLabel4 = (TextView) findViewById(R.id.tv4);
        objectLabel5 = (TextView) findViewById(R.id.tv5);
        tvDuplicar = (TextView) findViewById(R.id.tvDuplicar);

        // Raw display pixels; every size and speed below scales from these two values, so the game
        // plays the same on different screen densities.
        altoPantalla = getResources().getDisplayMetrics().heightPixels;
        anchoPantalla = getResources().getDisplayMetrics().widthPixels;
        // Create an instance of the NavBarHelper utility class.
        NavBarHelper barnavHelper = new NavBarHelper(this);
        // The game width includes the navigation bar size.
        anchoJuego = anchoPantalla + barnavHelper.navBarSize.x;
        // Paddle is 30% of the screen width and 15% of its height; dragListener uses half of each
        // value to centre the paddle on the finger.
        anchoPortero = (float) (anchoPantalla * 0.3);
        altoPortero = (float) (altoPantalla * 0.15);
        anguloGrados = 0;
        anguloRadianes = 0;
        generator = new Random();
        demarcacionLanzamiento = 0;
        // One hundredth of the screen height per tick. For a 1920 px tall screen that is 19.2 px
        // every 25 ms, about 768 px per second.
        velocidadBalon = altoPantalla / 100;
        velocidadBalonX = 0;
        velocidadBalonY = 0;
        conjuntoModelos = 0;
        strBuff = "";
        // Hit count and speed level start at zero; speed level 0 matches the normal icon and
        // altoPantalla / 100.
        contadorAciertos=0;
        nivelVelocidad=0;

        normalSpeedIconId = R.drawable.ic_velocidad_normal;
        highSpeedIconId = R.drawable.ic_velocidad_alta;
        maxSpeedIconId = R.drawable.ic_velocidad_maxima;

        // A null reference here means no countdown is running; startBallMovement creates a new
        // one.
        contador_juego = null;
        contador_segundo = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops onTick calls while the activity is paused; onResume builds a new timer.
        if (contador_juego != null) {
            contador_juego.cancel();
            contador_juego = null;
        }
        if (contador_segundo != null) {
            contador_segundo.cancel();
            contador_segundo = null;
        }
        // onResume starts the ship animations again.
        cancelInvaderAnimations();
    }

    // Cancels each of the ten ship and label animators that has been created; a null entry is
    // skipped, so this is harmless before startInvaderAnimations has run.
    private void cancelInvaderAnimations() {
        // The array holds the current field values, so it must be rebuilt on each call to see
        // animators created after the previous one.
        ObjectAnimator[] animators = {ship1Animator, label1Animator, ship2Animator, label2Animator, ship3Animator,
                label3Animator, ship4Animator, label4Animator, ship5Animator, label5Animator};
        for (ObjectAnimator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume so the bars are hidden again whenever the activity comes back to the
        // foreground.
        hideSystemBars();

        // Drop the reference to a previous countdown.
        if (contador_juego != null) {
            contador_juego = null;
        }

        // Drop the reference to a previous countdown.
        if (contador_segundo != null) {
            contador_segundo = null;
        }

        //Inicia animaciones de las naves espaciales
        startInvaderAnimations();

        // Order matters: the launch angle and velocity must be set, and the labels filled, before
        // the timer starts moving the ball. The syllable set restarts at set 1 on each resume,
        // while contadorAciertos keeps counting.
        randomLaunch();
        loadSyllableSet1();
        startBallMovement();

    }

    // Drags the paddle horizontally only, clamped between x = 0 and 70% of anchoJuego, with its
    // top pinned at 80% of the screen height.
    View.OnTouchListener dragListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Both points are recreated as zero on every event, so on ACTION_MOVE the offset is
            // just the touch position relative to the view's own top-left corner.
            PointF DownPT = new PointF(0, 0); // Record Down Point
            PointF StartPT = new PointF(0, 0); // Record Start Point
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    DownPT.x = event.getX();
                    DownPT.y = event.getY();
                    break;
                // New x = current x + touch x inside the view - anchoPortero / 2, which puts the
                // paddle's centre under the finger. Example: view at x 400 with the touch at 250
                // inside it and anchoPortero 324 gives 400 + 250 - 162 = 488.
                case MotionEvent.ACTION_MOVE:
                    StartPT.x = v.getX();
                    StartPT.y = v.getY();
                    PointF Position = new PointF(event.getX() - DownPT.x, event.getY() - DownPT.y);
                    v.setX(StartPT.x + Position.x - (anchoPortero / 2));
                    v.setY(StartPT.y + Position.y - (altoPortero / 2));

                    // Keeps the paddle's left edge on screen.
                    if (v.getX() < 0) {
                        v.setX(0);
                    }
                    // Right limit is 70% of the game width, leaving room for a paddle that is 30%
                    // of the screen wide. With anchoJuego 1080 the left edge stops at 756.
                    if (v.getX() > anchoJuego * 0.7f) {
                        v.setX(anchoJuego * 0.7f);
                    }
                    // This and the next check both pin y to exactly 0.8 × altoPantalla, so any
                    // vertical drag is undone and the paddle slides along one row.
                    if (v.getY() < altoPantalla * (0.8)) {
                        v.setY(altoPantalla * (0.8f));
                    }
                    if (v.getY() > altoPantalla * (0.8)) {
                        v.setY(altoPantalla * (0.8f));
                    }
                    break;
            }
            // Returning true consumes ACTION_DOWN as well, which is what lets this view go on
            // receiving the ACTION_MOVE events of the same gesture.
            return true;
        }
    };

    // Angle 0 points straight up, because screen y grows downward and the y component is negated.
    // Positive angles lean right and negative ones lean left, and the overall speed stays
    // velocidadBalon.
    private void setBallDirection(float angleRadians) {
        // Example: angle -30° with velocidadBalon 19.2 gives x = 19.2 × sin(-30°) = -9.6 and y =
        // -19.2 × cos(-30°) ≈ -16.6, so the ball moves up and to the left.
        velocidadBalonX = velocidadBalon * (float) (Math.sin(angleRadians));
        velocidadBalonY = -velocidadBalon * (float) (Math.cos(angleRadians));
    }

    // Picks a random whole-degree angle and sets the ball's velocity from it, always aiming
    // upward.
    private void randomLaunch() {
       /* @Math: The max angle is 90 degrees (Pi/2 radians), */
        //Angule grades is a random oscilating between -45 and 45
        anguloGrados = (generator.nextInt(91) - 45); //RANDOM DE LA PELOTITA NO DE LA NAVE1
        // The constant is π/180. The radians are kept in anguloRadianes because the top-side ship
        // hits later add to velocidadBalonX from them.
        anguloRadianes = anguloGrados * 0.017453292F; // degrees to radians
        velocidadBalonX = velocidadBalon * (float) (Math.sin(anguloRadianes));
        velocidadBalonY = -velocidadBalon * (float) (Math.cos(anguloRadianes));

    }

    // Fills the five ship labels from palabrasModelo in shuffled order. Each of the first five
    // entries of the returned array is used as an index, so palabrasModelo needs at least five
    // entries and every index must fall inside it.
    private void showSyllables() {
        // permutación aleatoria para mover de posición a los objetos
        permutacionAleatoria = RandomPermutation.shuffleStrings(palabrasModelo);
        objectLabel1.setText(palabrasModelo[permutacionAleatoria[0]]);
        objectLabel2.setText(palabrasModelo[permutacionAleatoria[1]]);
        objectLabel3.setText(palabrasModelo[permutacionAleatoria[2]]);
        objectLabel4.setText(palabrasModelo[permutacionAleatoria[3]]);
        objectLabel5.setText(palabrasModelo[permutacionAleatoria[4]]);
    }

    // Moves to the set after conjuntoModelos, wrapping from 10 back to 1: 3 loads set 4 and 10
    // loads set 1. A value outside 1..10 leaves the set unchanged. Each loader then sets
    // conjuntoModelos itself, so the next call moves on again.
    private void selectSyllableSet() {
        if (conjuntoModelos == 1) {
            loadSyllableSet2();
        } else if (conjuntoModelos == 2) {
            loadSyllableSet3();
        } else if (conjuntoModelos == 3) {
            loadSyllableSet4();
        } else if (conjuntoModelos == 4) {
            loadSyllableSet5();
        } else if (conjuntoModelos == 5) {
            loadSyllableSet6();
        } else if (conjuntoModelos == 6) {
            loadSyllableSet7();
        } else if (conjuntoModelos == 7) {
            loadSyllableSet8();
        } else if (conjuntoModelos == 8) {
            loadSyllableSet9();
        } else if (conjuntoModelos == 9) {
            loadSyllableSet10();
        } else if (conjuntoModelos == 10) { // back to set 1
            loadSyllableSet1();
        }
    }

    // Set 1 is loaded directly by onResume; the other sets are reached only through
    // selectSyllableSet.
    private void loadSyllableSet1() {
        // Set the syllable set: 1
        conjuntoModelos = 1;
        // Update the Spanish Only syllables
        palabrasModelo = new String[]{"as", "es", "is", "os", "us"};
        // Shuffle and show the syllables
        showSyllables();
    }

    private void loadSyllableSet2() {
        conjuntoModelos = 2;
        // Repeated entries are allowed: the shuffle reorders positions, so three labels show "as"
        // and two show "sa".
        palabrasModelo = new String[]{"as", "sa", "as", "sa", "as"};
        showSyllables();
    }

    private void loadSyllableSet3() {
        conjuntoModelos = 3;
        palabrasModelo = new String[]{"es", "se", "es", "se", "es"};
        showSyllables();

    }

    private void loadSyllableSet4() {
        conjuntoModelos = 4;
        palabrasModelo = new String[]{"is", "si", "is", "si", "is"};
        showSyllables();

    }

    private void loadSyllableSet5() {
        conjuntoModelos = 5;
        palabrasModelo = new String[]{"os", "so", "os", "so", "os"};
        showSyllables();

    }

    private void loadSyllableSet6() {
        conjuntoModelos = 6;
        palabrasModelo = new String[]{"us", "su", "us", "su", "us"};
        showSyllables();

    }

    private void loadSyllableSet7() {
        conjuntoModelos = 7;
        // Sets 7 to 10 mix five different syllables, so every label differs after the shuffle.
        palabrasModelo = new String[]{"as", "se", "is", "so", "us"};
        showSyllables();

    }

    private void loadSyllableSet8() {
        conjuntoModelos = 8;
        palabrasModelo = new String[]{"es", "si", "os", "su", "as"};
        showSyllables();

    }

    private void loadSyllableSet9() {
        conjuntoModelos = 9;
        palabrasModelo = new String[]{"si", "os", "su", "as", "se"};
        showSyllables();

    }

    private void loadSyllableSet10() {
        conjuntoModelos = 10;
        palabrasModelo = new String[]{"os", "su", "as", "se", "is"};
        showSyllables();

    }
    // Starts the game loop: a 10 s CountDownTimer with 25 ms ticks, about 40 moves per second,
    // whose onFinish starts it again so the ball keeps moving. In each tick one if/else chain
    // applies at most one bounce, in this priority: screen edges, then the paddle, then ships 1 to
    // 5, each checked bottom, top, left and right. After that the ball moves by its current
    // velocity.
    private void startBallMovement() {
        //contador_juego TIMER
        if (contador_juego != null) {
            contador_juego = null;
        }
        // CountDownTimer callbacks arrive on the thread that created it, here the main thread, so
        // touching views inside onTick is allowed.
        contador_juego = new CountDownTimer(10000, 25) {
            public void onTick(long millisUntilFinished) {
                /* ************  DETECCIÓN DE COLISIONES (comprobaciones) ********** */
                /* ************ Screen edge collisions ********** */
                if (ivBalon.getX() < 0) {
                    // Forcing the sign, instead of flipping it, means a ball that is still past
                    // the edge on the next tick keeps moving inward rather than bouncing back out.
                    velocidadBalonX = Math.abs(velocidadBalonX);  //@bounce off left edge
                } else if (ivBalon.getY() < 0) {
                    // Because the branches are exclusive, a ball that is past two edges at once (a
                    // corner) has one axis corrected per tick, and the other is corrected on the
                    // next tick.
                    velocidadBalonY = Math.abs(velocidadBalonY);
                }
                else if   (ivBalon.getX() > anchoJuego - ivBalon.getWidth())
                {
                    // The right limit uses anchoJuego, which includes the navigation bar width, so
                    // the ball can travel into the area the hidden bar would use.
                    velocidadBalonX = -Math.abs(velocidadBalonX);  //@bounce off right edge
                }
                else if (ivBalon.getY() > altoPantalla-ivBalon.getHeight())
                {
                    // The bottom edge also bounces, so the ball is never lost below the paddle.
                    velocidadBalonY = -Math.abs(velocidadBalonY);
                }
                /* ************ Game Object Collisions ********** */
                else if ((ivBalon.getX() > ivPortero.getX() - ivBalon.getWidth()) && (ivBalon.getX() < ivPortero.getX() + ivPortero.getWidth())
                        && (ivBalon.getY() > ivPortero.getY() - ivBalon.getHeight() + (ivPortero.getHeight() * (0.35)))
                        && (ivBalon.getY() < ivPortero.getY() - (ivBalon.getHeight() * 0.5) + ivPortero.getHeight())
                        && (velocidadBalonY > 0))
                {
                    // The hit position on the paddle sets the new angle between -45 and 45 degrees
                    demarcacionLanzamiento = (ivBalon.getX() - (ivPortero.getX() - ivBalon.getWidth())) / (ivPortero.getWidth() + ivBalon.getWidth());
                    // demarcacionLanzamiento is 0 when the ball's right edge just meets the
                    // paddle's left edge and 1 when its left edge reaches the paddle's right edge.
                    // It maps to -45..45°. Example: paddle x 300, width 324, ball width 60 and
                    // ball x 432 give (432 - 240) / 384 = 0.5, so 0° and straight up; ball x 300
                    // gives 0.156, about -31°, up and to the left.
                    anguloRadianes = (demarcacionLanzamiento * 90 - 45) * 0.017453292F;
                    // This replaces both velocity components, so a new velocidadBalon chosen with
                    // the speed button first takes full effect here.
                    setBallDirection(anguloRadianes);
                }
                //NAVE 1: bottom side
                else if ((ivBalon.getX() > ivNave1.getX() - ivBalon.getWidth())
                        && (ivBalon.getX() < ivNave1.getX() + ivNave1.getWidth())
                        && (ivBalon.getY() < ivNave1.getY() + ivNave1.getHeight())
                        && (ivBalon.getY() > ivNave1.getY() + ivNave1.getHeight() - (altoPantalla * 0.03)) && (velocidadBalonY < 0)) {
                    // Ship 1 bottom face: the ball overlaps the ship horizontally, its top lies
                    // within a band 3% of the screen height tall just above the ship's bottom edge
                    // (57.6 px on a 1920 px screen), and it is moving up. It is sent back down.
                    // getX/getY include the animator's translation, so the test follows the moving
                    // ship.
                    velocidadBalonY = Math.abs(velocidadBalonY);
                    contadorAciertos++;
                    // Read before selectSyllableSet may reshuffle the labels, so tvDuplicar shows
                    // the syllable actually hit even on the hit that changes the set.
                    strBuff = objectLabel1.getText().toString(); // tomo la cadena silabas de V > 0 Arriba
                    // Fires on hits 5, 10, 15 and so on. The count is shared across all ships and
                    // faces and survives pause and resume.
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 1: top side
                else if ((ivBalon.getX() > ivNave1.getX() - ivBalon.getWidth())
                        && (ivBalon.getX() < ivNave1.getX() + ivNave1.getWidth())
                        && (ivBalon.getY() > ivNave1.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave1.getY() - ivBalon.getHeight() + (altoPantalla * 0.03)) && (velocidadBalonY > 0)) {
                    // Ship 1 top face: the ball's bottom lies within the 3% band just below the
                    // ship's top edge while it moves down, and it is sent back up.
                    velocidadBalonY = -Math.abs(velocidadBalonY);
                    // Adds velocidadBalon × sin of the last stored angle to the x speed, so
                    // repeated top hits after a 30° launch with speed 19.2 add 9.6 px per tick
                    // each time, and a 0° angle adds nothing.
                    velocidadBalonX += velocidadBalon * (float) Math.sin(anguloRadianes);
                    contadorAciertos++;
                    strBuff = objectLabel1.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                // COLISIONES EN LA IZQUIERDA DE LA NAVE1
                else if ((ivBalon.getX() > ivNave1.getX() - ivBalon.getWidth() + anchoJuego * (0.03))
                        && (ivBalon.getY() > ivNave1.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave1.getY() + ivNave1.getHeight())
                        && (ivBalon.getX() < ivNave1.getX() - ivBalon.getWidth() + anchoJuego * (0.06)) && (velocidadBalonX > 0)) {
                    // Ship 1 left face: the ball overlaps the ship vertically, its x lies 3% to 6%
                    // of anchoJuego past the point where its right edge touches the ship's left
                    // edge (60 to 120 px on a 2000 px game), and it is moving right. Only the x
                    // speed is reversed.
                    velocidadBalonX = -Math.abs(velocidadBalonX);
                    contadorAciertos++;
                    strBuff = objectLabel1.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet();   // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //COLISIÓN EN EL LADO DERECHO DE LA NAVE1
                else if ((ivBalon.getX() < ivNave1.getX() + ivNave1.getWidth() - anchoJuego * (0.03))
                        && (ivBalon.getY() > ivNave1.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave1.getY() + ivNave1.getHeight())
                        && (ivBalon.getX() > ivNave1.getX() + ivNave1.getWidth() - anchoJuego * (0.06)) && (velocidadBalonX < 0)) {
                    // Ship 1 right face: the mirror of the left test, with the ball's x between 6%
                    // and 3% of anchoJuego inside the ship's right edge while moving left. It is
                    // pushed back to the right.
                    velocidadBalonX = Math.abs(velocidadBalonX);//a.k.a. rebote
                    contadorAciertos++;
                    strBuff = objectLabel1.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 2: bottom side
                else if ((ivBalon.getX() > ivNave2.getX() - ivBalon.getWidth())
                        && (ivBalon.getX() < ivNave2.getX() + ivNave2.getWidth())
                        && (ivBalon.getY() < ivNave2.getY() + ivNave2.getHeight())
                        && (ivBalon.getY() > ivNave2.getY() + ivNave2.getHeight() - (altoPantalla * 0.03)) && (velocidadBalonY < 0)) {
                    // Ship 2 uses the same four face tests as ship 1, paired with objectLabel2.
                    // Ship 1 is checked first, so when both overlap the ball on the same tick only
                    // ship 1 counts.
                    velocidadBalonY = Math.abs(velocidadBalonY);
                    contadorAciertos++;
                    strBuff = objectLabel2.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 2: top side
                else if ((ivBalon.getX() > ivNave2.getX() - ivBalon.getWidth())
                        && (ivBalon.getX() < ivNave2.getX() + ivNave2.getWidth())
                        && (ivBalon.getY() > ivNave2.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave2.getY() - ivBalon.getHeight() + (altoPantalla * 0.03)) && (velocidadBalonY > 0)) {
                    velocidadBalonY = -Math.abs(velocidadBalonY);
                    velocidadBalonX += velocidadBalon * (float) Math.sin(anguloRadianes);
                    contadorAciertos++;
                    strBuff = objectLabel2.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 2: left side
                else if ((ivBalon.getX() > ivNave2.getX() - ivBalon.getWidth() + anchoJuego * (0.03))
                        && (ivBalon.getY() > ivNave2.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave2.getY() + ivNave2.getHeight())
                        && (ivBalon.getX() < ivNave2.getX() - ivBalon.getWidth() + anchoJuego * (0.06)) && (velocidadBalonX > 0)) {
                    velocidadBalonX = -Math.abs(velocidadBalonX);
                    contadorAciertos++;
                    strBuff = objectLabel2.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 2: right side
                else if ((ivBalon.getX() < ivNave2.getX() + ivNave2.getWidth() - anchoJuego * (0.03))
                        && (ivBalon.getY() > ivNave2.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave2.getY() + ivNave2.getHeight())
                        && (ivBalon.getX() > ivNave2.getX() + ivNave2.getWidth() - anchoJuego * (0.06)) && (velocidadBalonX < 0)) {
                    velocidadBalonX = Math.abs(velocidadBalonX);
                    contadorAciertos++;
                    strBuff = objectLabel2.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 3: bottom side
                else if ((ivBalon.getX() > ivNave3.getX() - ivBalon.getWidth())
                        && (ivBalon.getX() < ivNave3.getX() + ivNave3.getWidth())
                        && (ivBalon.getY() < ivNave3.getY() + ivNave3.getHeight())
                        && (ivBalon.getY() > ivNave3.getY() + ivNave3.getHeight() - (altoPantalla * 0.03)) && (velocidadBalonY < 0)) {
                    // Ship 3 faces, same rules as ship 1, reading objectLabel3.
                    velocidadBalonY = Math.abs(velocidadBalonY);
                    contadorAciertos++;
                    strBuff = objectLabel3.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 3: top side
                else if ((ivBalon.getX() > ivNave3.getX() - ivBalon.getWidth())
                        && (ivBalon.getX() < ivNave3.getX() + ivNave3.getWidth())
                        && (ivBalon.getY() > ivNave3.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave3.getY() - ivBalon.getHeight() + (altoPantalla * 0.03)) && (velocidadBalonY > 0)) {
                    velocidadBalonY = -Math.abs(velocidadBalonY);
                    velocidadBalonX += velocidadBalon * (float) Math.sin(anguloRadianes);
                    contadorAciertos++;
                    strBuff = objectLabel3.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 3: left side
                else if ((ivBalon.getX() > ivNave3.getX() - ivBalon.getWidth() + anchoJuego * (0.03))
                        && (ivBalon.getY() > ivNave3.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave3.getY() + ivNave3.getHeight())
                        && (ivBalon.getX() < ivNave3.getX() - ivBalon.getWidth() + anchoJuego * (0.06)) && (velocidadBalonX > 0)) {
                    velocidadBalonX = -Math.abs(velocidadBalonX);
                    contadorAciertos++;
                    strBuff = objectLabel3.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 3: right side
                else if ((ivBalon.getX() < ivNave3.getX() + ivNave3.getWidth() - anchoJuego * (0.03))
                        && (ivBalon.getY() > ivNave3.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave3.getY() + ivNave3.getHeight())
                        && (ivBalon.getX() > ivNave3.getX() + ivNave3.getWidth() - anchoJuego * (0.06)) && (velocidadBalonX < 0)) {
                    velocidadBalonX = Math.abs(velocidadBalonX);
                    contadorAciertos++;
                    strBuff = objectLabel3.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 4: bottom side
                else if ((ivBalon.getX() > ivNave4.getX() - ivBalon.getWidth())
                        && (ivBalon.getX() < ivNave4.getX() + ivNave4.getWidth())
                        && (ivBalon.getY() < ivNave4.getY() + ivNave4.getHeight())
                        && (ivBalon.getY() > ivNave4.getY() + ivNave4.getHeight() - (altoPantalla * 0.03)) && (velocidadBalonY < 0)) {
                    // Ship 4 faces, same rules as ship 1, reading objectLabel4.
                    velocidadBalonY = Math.abs(velocidadBalonY);
                    contadorAciertos++;
                    strBuff = objectLabel4.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 4: top side
                else if ((ivBalon.getX() > ivNave4.getX() - ivBalon.getWidth())
                        && (ivBalon.getX() < ivNave4.getX() + ivNave4.getWidth())
                        && (ivBalon.getY() > ivNave4.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave4.getY() - ivBalon.getHeight() + (altoPantalla * 0.03)) && (velocidadBalonY > 0)) {
                    velocidadBalonY = -Math.abs(velocidadBalonY);
                    velocidadBalonX += velocidadBalon * (float) Math.sin(anguloRadianes);
                    contadorAciertos++;
                    strBuff = objectLabel4.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 4: left side
                else if ((ivBalon.getX() > ivNave4.getX() - ivBalon.getWidth() + anchoJuego * (0.03))
                        && (ivBalon.getY() > ivNave4.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave4.getY() + ivNave4.getHeight())
                        && (ivBalon.getX() < ivNave4.getX() - ivBalon.getWidth() + anchoJuego * (0.06)) && (velocidadBalonX > 0)) {
                    velocidadBalonX = -Math.abs(velocidadBalonX);
                    contadorAciertos++;
                    strBuff = objectLabel4.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 4: right side
                else if ((ivBalon.getX() < ivNave4.getX() + ivNave4.getWidth() - anchoJuego * (0.03))
                        && (ivBalon.getY() > ivNave4.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave4.getY() + ivNave4.getHeight())
                        && (ivBalon.getX() > ivNave4.getX() + ivNave4.getWidth() - anchoJuego * (0.06)) && (velocidadBalonX < 0)) {
                    velocidadBalonX = Math.abs(velocidadBalonX);
                    contadorAciertos++;
                    strBuff = objectLabel4.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 5: bottom side
                else if ((ivBalon.getX() > ivNave5.getX() - ivBalon.getWidth())
                        && (ivBalon.getX() < ivNave5.getX() + ivNave5.getWidth())
                        && (ivBalon.getY() < ivNave5.getY() + ivNave5.getHeight())
                        && (ivBalon.getY() > ivNave5.getY() + ivNave5.getHeight() - (altoPantalla * 0.03)) && (velocidadBalonY < 0)) {
                    // Ship 5 faces, same rules as ship 1, reading objectLabel5; it is the last in
                    // priority.
                    velocidadBalonY = Math.abs(velocidadBalonY);
                    contadorAciertos++;
                    strBuff = objectLabel5.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 5: top side
                else if ((ivBalon.getX() > ivNave5.getX() - ivBalon.getWidth())
                        && (ivBalon.getX() < ivNave5.getX() + ivNave5.getWidth())
                        && (ivBalon.getY() > ivNave5.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave5.getY() - ivBalon.getHeight() + (altoPantalla * 0.03)) && (velocidadBalonY > 0)) {
                    velocidadBalonY = -Math.abs(velocidadBalonY);
                    velocidadBalonX += velocidadBalon * (float) Math.sin(anguloRadianes);
                    contadorAciertos++;
                    strBuff = objectLabel5.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 5: left side
                else if ((ivBalon.getX() > ivNave5.getX() - ivBalon.getWidth() + anchoJuego * (0.03))
                        && (ivBalon.getY() > ivNave5.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave5.getY() + ivNave5.getHeight())
                        && (ivBalon.getX() < ivNave5.getX() - ivBalon.getWidth() + anchoJuego * (0.06)) && (velocidadBalonX > 0)) {
                    velocidadBalonX = -Math.abs(velocidadBalonX);
                    contadorAciertos++;
                    strBuff = objectLabel5.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }
                //NAVE 5: right side
                else if ((ivBalon.getX() < ivNave5.getX() + ivNave5.getWidth() - anchoJuego * (0.03))
                        && (ivBalon.getY() > ivNave5.getY() - ivBalon.getHeight())
                        && (ivBalon.getY() < ivNave5.getY() + ivNave5.getHeight())
                        && (ivBalon.getX() > ivNave5.getX() + ivNave5.getWidth() - anchoJuego * (0.06)) && (velocidadBalonX < 0)) {
                    velocidadBalonX = Math.abs(velocidadBalonX);
                    contadorAciertos++;
                    strBuff = objectLabel5.getText().toString();
                    if ((contadorAciertos % 5) == 0) {
                        selectSyllableSet(); // Jump to the next syllable set every 5 hits
                    }
                    tvDuplicar.setText(strBuff);
                }

                // The ball moves after the collision checks, using the velocity those checks may
                // just have changed, so a bounce takes effect on the same tick.
                ivBalon.setX(ivBalon.getX() + velocidadBalonX);
                ivBalon.setY(ivBalon.getY() + velocidadBalonY);
            }// end onTick

            // Restarting the same CountDownTimer instance begins a new 10 s cycle, which makes the
            // loop endless until onPause cancels it.
            public void onFinish() {
                contador_juego.start();
            }
        }.start();
    }

    // Hides the status and navigation bars using the API available on the running Android version;
    // the action bar is hidden in both branches.
    private void hideSystemBars() {

        // This hides the system bars and the action bar
        // For Android 10 and below
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // getSupportActionBar is checked because the theme may provide no action bar.
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();         //Hide the Action bar usando compatibility library
            }
            // Legacy flags: the LAYOUT_ flags keep the content laid out as if the bars were
            // absent, and IMMERSIVE_STICKY lets a swipe show the bars briefly without giving them
            // back for good.
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        else { //For Android 11+
            // On Android 11 and later this lets the content draw behind the system bars, matching
            // the LAYOUT_ flags of the older branch.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController =
                    getWindow().getInsetsController();
            if (windowInsetsController != null) {
                // The insets controller can be null before the window is attached, so hiding is
                // skipped in that case.
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the edge shows the bars only for a moment; they then hide again.
                windowInsetsController.setSystemBarsBehavior( WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    // Creates and starts ten endless translationX animators, one per ship and one per label, and
    // stores them in fields so onPause can cancel them. Each label uses the same range and
    // duration as its ship, so both move together. A call replaces the stored references without
    // cancelling older animators.
    public void startInvaderAnimations() {

        /*
         ********** NAVE1 ANIMATIONS ************
         */
        ship1Animator = ObjectAnimator.ofFloat(ivNave1,
                // ObjectAnimator to translate ship 1 horizontally
                "translationX", anchoJuego * (1.0f), (float) (anchoJuego * (-1.03)));
        // Ships 1 to 3 move from one full game width to the right to 1.03 widths to the left of
        // their layout position. For anchoJuego 2000 that is 4060 px in 16 s, about 254 px per
        // second on average, since the default interpolator eases in and out.
        ship1Animator.setDuration(16000); // Duration 16 seconds
        // With infinite repeats and the default restart mode, each pass jumps back to the
        // right-hand start value.
        ship1Animator.setRepeatCount(ValueAnimator.INFINITE); // Loop the animation infinitely
        ship1Animator.start(); // Start the animation

        label1Animator = ObjectAnimator.ofFloat(objectLabel1,
                // ObjectAnimator to translate label 1 horizontally
                "translationX", anchoJuego * (1.0f), (float) (anchoJuego * (-1.03)));

        label1Animator.setDuration(16000); // Duration 16 seconds
        label1Animator.setRepeatCount(ValueAnimator.INFINITE); // Loop the animation infinitely
        label1Animator.start(); // Start the animation

        /*
         ********** NAVE2 ANIMATIONS ************
         */
        ship2Animator = ObjectAnimator.ofFloat(ivNave2,
                // ObjectAnimator to translate ship 2 horizontally
                "translationX", anchoJuego * (1.0f), (float) (anchoJuego * (-1.03)));
        ship2Animator.setDuration(16000); // Duration 16 seconds
        ship2Animator.setRepeatCount(ValueAnimator.INFINITE); // Loop the animation infinitely
        ship2Animator.start(); // Start the animation

        label2Animator = ObjectAnimator.ofFloat(objectLabel2,
                // ObjectAnimator to translate label 2 horizontally
                "translationX", anchoJuego * (1.0f), (float) (anchoJuego * (-1.03)));
        label2Animator.setDuration(16000); // Duration 16 seconds
        label2Animator.setRepeatCount(ValueAnimator.INFINITE); // Loop the animation infinitely
        label2Animator.start(); // Start the animation

        /*
         ********** NAVE3 ANIMATIONS ************
         */
        ship3Animator = ObjectAnimator.ofFloat(ivNave3,
                // ObjectAnimator to translate ship 3 horizontally
                "translationX", anchoJuego * (1.0f), (float) (anchoJuego * (-1.03)));

        ship3Animator.setDuration(16000); // Duration 16 seconds
        ship3Animator.setRepeatCount(ValueAnimator.INFINITE); // Loop the animation infinitely
        ship3Animator.start(); // Start the animation

        label3Animator = ObjectAnimator.ofFloat(objectLabel3,
                // ObjectAnimator to translate label 3 horizontally
                "translationX", anchoJuego * (1.0f), (float) (anchoJuego * (-1.03)));

        label3Animator.setDuration(16000); // Duration 16 seconds
        label3Animator.setRepeatCount(ValueAnimator.INFINITE); // Loop the animation infinitely
        label3Animator.start(); // Start the animation

        /*
         ********** NAVE4 ANIMATIONS ************
         */
        ship4Animator = ObjectAnimator.ofFloat(ivNave4,
                // ObjectAnimator to translate ship 4 horizontally
                "translationX", (float) (anchoJuego * (0.8)), (float) (anchoJuego * (-0.9)));
        // Ships 4 and 5 use a shorter range, 0.8 to -0.9 widths, over 14 s: 3400 px for anchoJuego
        // 2000, about 243 px per second on average.
        ship4Animator.setDuration(14000); // Duration 14 seconds
        ship4Animator.setRepeatCount(ValueAnimator.INFINITE); // Loop the animation infinitely
        ship4Animator.start(); // Start the animation

        label4Animator = ObjectAnimator.ofFloat(objectLabel4,
                // ObjectAnimator to translate label 4 horizontally
                "translationX", (float) (anchoJuego * (0.8)), (float) (anchoJuego * (-0.9)));
        label4Animator.setDuration(14000); // Duration 14 seconds
        label4Animator.setRepeatCount(ValueAnimator.INFINITE); // Loop the animation infinitely
        label4Animator.start(); // Start the animation

        /*
         ********** NAVE5 ANIMATIONS ************
         */
        ship5Animator = ObjectAnimator.ofFloat(ivNave5,
                // ObjectAnimator to translate ship 5 horizontally
                "translationX", (float) (anchoJuego * (0.8)), (float) (anchoJuego * (-0.9)));
        ship5Animator.setDuration(14000); // Duration 14 seconds
        ship5Animator.setRepeatCount(ValueAnimator.INFINITE); // Loop the animation infinitely
        ship5Animator.start(); // Start the animation

        label5Animator = ObjectAnimator.ofFloat(objectLabel5,
                // ObjectAnimator to translate label 5 horizontally
                "translationX", (float) (anchoJuego * (0.8)), (float) (anchoJuego * (-0.9)));
        label5Animator.setDuration(14000); // Duration 14 seconds
        label5Animator.setRepeatCount(ValueAnimator.INFINITE); // Loop the animation infinitely
        label5Animator.start(); // Start the animation
    }

    //velocidad
    public void onbtnVelocidadClick(View view) {
        // Each press steps the level 0 → 1 → 2 → back to 0. The speeds are h/75, h/50 and h/100;
        // for h = 1920 px that is 25.6, 38.4 and 19.2 px per tick.
        nivelVelocidad++;
        if (nivelVelocidad == 1) {
            ivVelocidad.setImageResource(highSpeedIconId);
            // Only velocidadBalon changes here. The ball keeps its current velocidadBalonX/Y until
            // the next paddle hit recomputes them, or a top-side ship hit adds to the x speed.
            velocidadBalon = altoPantalla / 75;
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (nivelVelocidad == 2) {
            ivVelocidad.setImageResource(maxSpeedIconId);
            velocidadBalon = altoPantalla / 50;
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        } else if (nivelVelocidad == 3) {
            ivVelocidad.setImageResource(normalSpeedIconId);
            velocidadBalon = altoPantalla / 100;
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            // Resetting to 0 keeps the counter inside the three cases above.
            nivelVelocidad = 0;
        }
    }

    // Long toast describing the controls and the point goal; it does not pause the game.
    public void onbtnHelpClick(View view) {
                Toast.makeText(this, "Mueve la nave y lanza la pelota contra las naves invasoras. ¡Consigue al menos 200 puntos! Puedes cambiar la velocidad con el velocímetro.", Toast.LENGTH_LONG).show();
    }

    //Botón Volver
    public void onbtnVolverClick(View view){
        // Opens the main menu and finishes this activity, so Back does not return to this game;
        // onPause cancels the timer and animators on the way out.
        Intent GuiaActivity = new Intent(this,MainActivity.class);
        startActivity(GuiaActivity);
        finish();}

    //Botón Siguiente
    public void onbtnSiguienteClick(View view) {
        // Moves on to the next guide activity and finishes this one, the same way onbtnVolverClick
        // does.
        Intent GuiaActivity = new Intent(this, Guia_7.class);
        startActivity(GuiaActivity);
        finish();
        }
    }
