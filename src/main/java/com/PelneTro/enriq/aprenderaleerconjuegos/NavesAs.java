/*
 * Runs a breakout-style syllable game. The player drags a paddle view along one row near the
 * bottom of the screen, and a ball bounces off the walls, the paddle and five sideways-scrolling
 * ships, each carrying a syllable label. onCreate finds the views and derives every size and speed
 * from the display. onResume starts the ship animations, picks a launch angle, sets level 1, loads
 * the sounds and starts the ball timer, and onPause stops all of these again. The timer tick is
 * the game loop: it shares the velocity, score, level and syllable fields with the click handlers,
 * and every fifth ship hit advances the level and reshuffles the labels.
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

import java.util.Random;

/**
 * Keeps all game state in plain fields with no locking. The ball timer is built in onResume, so
 * its ticks arrive on the main thread along with touch, click and animation callbacks.
 */
public class NavesAs extends AppCompatActivity {

    // Declarar el ViewGroup principal
    private ViewGroup rootLayout;
    /**
     * Acts as the paddle: dragListener moves it, and the ball loop bounces off it. Its hit band
     * starts 35% of the way down its height.
     */
    ImageView goalkeeperImage; // IvPortero
    /**
     * Moved every tick by adding xVelocidad and yVelocidad to its absolute getX/getY position.
     */
    ImageView ballImage; // IvBalon
    /**
     * Rewritten as "puntos: " plus score on each ship hit and once in onCreate.
     */
    TextView scoreText; // textViewPuntos
    /**
     * The five ship views are moved only by translationX animators. getX includes translationX, so
     * the collision tests see the animated position.
     */
    ImageView ship1Image; // IvNave1
    ImageView ship2Image; // IvNave2
    ImageView ship3Image; // IvNave3
    ImageView ship4Image; // IvNave4
    ImageView ship5Image; // IvNave5
    /**
     * onbtnVelocidadClick swaps its image among the three drawable ids held in speedIcon1 to
     * speedIcon3.
     */
    ImageView speedIcon; // ivVelocidad
    /**
     * Each label shares the range and duration of the ship with the same number, and a hit on ship
     * N reads the text of label N. Keep the numbering paired when editing either side.
     */
    TextView syllableText1; // tv1
    TextView syllableText2; // tv2
    TextView syllableText3; // tv3
    TextView syllableText4; // tv4
    TextView syllableText5; // tv5
    /**
     * Shows the syllable of the last ship hit. It is set after startLevel runs, so it keeps the
     * hit syllable even when the labels have just been reshuffled.
     */
    TextView doubleText; // tvDuplicar

    /**
     * Kept in fields so that cancelShipAnimations can stop every ship and label animator in
     * onPause.
     */
    ObjectAnimator naveAnimator1, naveAnimator2, naveAnimator3;
    ObjectAnimator naveAnimator4, naveAnimator5;
    ObjectAnimator syllableAnimator1, syllableAnimator2, syllableAnimator3,
            syllableAnimator4, syllableAnimator5;
    CountDownTimer idleTimer;
    /**
     * Holds the repeating game-loop timer. onFinish restarts it through this field, and onPause
     * cancels it through this field.
     */
    CountDownTimer ballTimer;

    /**
     * Built anew in loadSounds on each onResume, then released and set to null in onPause. It is
     * therefore null between a pause and the next resume.
     */
    private SoundPool soundPool; // objeto para cargar sonidos
    /**
     * Sample ids returned by SoundPool.load. playSyllableSound maps the ten syllable strings to
     * them, and shotSound is also used for paddle bounces.
     */
    private int soundIs; // id de los sonidos en variables
    private int soundEs;
    private int soundAs;
    private int soundUs;
    private int soundOs;
    private int soundSi;
    private int soundSa;
    private int soundSe;
    private int soundSo;
    private int soundSu;
    private int shotSound;

    /**
     * level cycles through 1 to 10 once set, and stays 0 from onCreate until onResume calls
     * setLevel1. The three speedIcon ints are drawable resource ids, not sizes.
     */
    int level, speedIcon1, speedIcon2, speedIcon3;;

    /**
     * ballSpeed is in pixels per 25 ms tick. xVelocidad and yVelocidad are the per-tick deltas,
     * and a negative y moves the ball up the screen. hitRelativeX is the 0 to 1 position of a
     * paddle hit.
     */
    float ballSpeed, xVelocidad, yVelocidad, hitRelativeX;
    /**
     * rightEdge is the screen width plus the x size reported by NavBarHelper. It sets the right
     * wall, the paddle limit and the ship travel ranges.
     */
    float screenHeight, screenWidth, rightEdge;
    /**
     * viewWidth and viewHeight are 30% and 15% of the screen. dragListener subtracts half of each
     * so that the touch point lands near the middle of the paddle.
     */
    float viewWidth, viewHeight;
    /**
     * Set from -45 to 45 by randomizeAngle. radiansAngle is also overwritten by each paddle bounce
     * and then reused when the ball bounces off a ship top.
     */
    int degreesAngle;
    float radiansAngle;
    /**
     * speedCase runs 0, 1, 2 and goes back to 0 after 3, one step per speed button press.
     */
    int score, speedCase;
    String lastSyllable;
    Random random;
    String[] syllables;
    /**
     * Index list from RandomPermutation.shuffleStrings. assignSyllableTexts reads its first five
     * entries as positions in syllables.
     */
    int[] rndSyllable;

    /**
     * Becomes true once loadedSoundCount reaches 12. playSyllableSound stays silent until then.
     */
    boolean soundsLoaded;
    int loadedSoundCount = 0; // contador de sonidos cargados

    /**
     * Drags the paddle horizontally only. Both points are created afresh on every event, so during
     * ACTION_MOVE DownPT is (0,0) and mv is just the touch position inside the view. The view's
     * new x is its current x plus that position minus half of viewWidth.
     */
    View.OnTouchListener dragListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            PointF DownPT = new PointF(0,0);
            PointF StartPT = new PointF(0,0);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Al pulsar, registrar el punto inicial
                    DownPT.x = event.getX();
                    DownPT.y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // al mover, obtener posición actual
                    StartPT.x = view.getX();
                    StartPT.y = view.getY();
                    // Example: the view is at x=100, the finger is 250 px into it, and viewWidth
                    // is 324 (a 1080 px wide screen). The new x is 100 + 250 - 162 = 188.
                    PointF mv = new PointF(event.getX() - DownPT.x, event.getY() - DownPT.y);
                    // mover la vista para que el punto tocado se quede bajo el dedo
                    view.setX(StartPT.x + mv.x - viewWidth / 2);
                    view.setY(StartPT.y + mv.y - viewHeight / 2);
                    // limitar los bordes de la vista
                    if (view.getX() < 0) view.setX(0);
                    // Keeps the paddle inside 0 to 0.7 of rightEdge. With rightEdge 1200, x is
                    // held between 0 and 840.
                    if (view.getX() > rightEdge * 0.7f) view.setX(rightEdge * 0.7f);
                    // Together with the next line, this resets any y other than 80% of the screen
                    // height back to it, so the paddle never leaves that row. For example, a
                    // screen height of 2000 pins y to 1600.
                    if (view.getY() < screenHeight * 0.8) view.setY(screenHeight * 0.8f);
                    if (view.getY() > screenHeight * 0.8) view.setY(screenHeight * 0.8f);
                    break;
                default:
                    break;
            }
            // Returning true for ACTION_DOWN is what makes the view keep receiving the following
            // ACTION_MOVE events of the gesture.
            return true;
        }
    };

        /*Orden de la función de lanzar el balón:
            -Calcula la velocidad hacia ambos ejes x e y
            -Inicia timer con updates cada 25 ms
            -Mueve el balón al update, comprobando colisiones con las paredes, el portero y las naves
         */

    private void setVelocityFromAngle(float angle) {
        // The angle is in radians measured from straight up, with positive angles leaning right.
        // sin gives the horizontal share, and cos is negated because screen y grows downward. For
        // example, with ballSpeed 20 and 30 degrees (0.5236 rad), x becomes 10 and y becomes
        // -17.3.
        xVelocidad = ballSpeed * (float)(Math.sin(angle));
        yVelocidad = -ballSpeed * (float)(Math.cos(angle));
    }

    /**
     * Builds a 10 s timer that ticks every 25 ms, about 40 moves per second and 400 per cycle.
     * onFinish starts it again, so the loop runs until onPause cancels it. The field is cleared
     * and then reassigned to the new timer, which is the one that onFinish and onPause reach.
     */
    private void startBallMovement() {
        // Descartar cualquier timer anterior
        if (ballTimer != null) {
            ballTimer = null;
        }

        // Iniciar un nuevo timer que mueva la pelota cada 25 ms hasta el onfinish
        ballTimer = new CountDownTimer(10_000, 25) {
            @Override
            public void onFinish() {
                // Restarting through the field, rather than through a new timer, keeps a single
                // loop object that onPause can cancel.
                ballTimer.start();
            }

            // Each tick runs one pass of an if/else chain: left wall, top wall, right wall, bottom
            // wall, paddle, then the ships. Only the first matching test acts that tick. For
            // example, a ball past the left wall skips the paddle and ship tests until it is back
            // inside. The ball always moves by its velocity at the end.
            @Override
            public void onTick(long l) {

                // Comprobar colisiones con pared izquierda
                if (ballImage.getX() < 0) {
                    // Math.abs is used instead of negation so that a ball still past the wall on
                    // the next tick keeps heading right and does not flip back and forth.
                    xVelocidad = Math.abs(xVelocidad);
                } else {
                    // Comprobar colisiones con pared superior
                    if (ballImage.getY() < 0) {
                        // Same reasoning as the left wall: forcing a positive y keeps the ball
                        // moving down even if it stays above 0 for several ticks.
                        yVelocidad = Math.abs(yVelocidad);
                    } else {
                        // Comprobar colisiones con pared derecha
                        if (ballImage.getX() > (rightEdge - ballImage.getWidth())) {
                            // The right wall sits at rightEdge minus the ball width. rightEdge
                            // includes the navigation-bar size, so the ball can use the strip a
                            // hidden bar would cover.
                            xVelocidad = -Math.abs(xVelocidad);
                        } else {
                            // Comprobar colisiones con pared inferior
                            if (ballImage.getY() > (screenHeight - ballImage.getHeight())) {
                                // El jugador ha fallado: rebotar hacia arriba
                                yVelocidad = -Math.abs(yVelocidad);
                            } else {

                                // Comprobar colisiones con la portería
                                if (ballImage.getX() > (goalkeeperImage.getX() -ballImage.getWidth())
                                        && ballImage.getX() < (goalkeeperImage.getX() +goalkeeperImage.getWidth())
                                        && ballImage.getY() > ((goalkeeperImage.getY() -ballImage.getHeight()
                                )+goalkeeperImage.getHeight()*0.35)
                                        && ballImage.getY() < ((goalkeeperImage.getY() -ballImage.getHeight()*0.5)
                                +goalkeeperImage.getHeight())
                                        && yVelocidad > 0) {
                                    // Determina la posición X relativa a la portería (0 a la izquierda, 1 a la derecha)
                                    // El impacto es relativo al tamaño de la portería
                                    hitRelativeX = (ballImage.getX() - (goalkeeperImage.getX() -ballImage.getWidth()))
                                            / (goalkeeperImage.getWidth() + ballImage.getWidth());

                                    // Variar ángulo en 90 grados (de grados a radianes)
                                    radiansAngle = (-45 + (hitRelativeX * 90)) * 0.017453292f;
                                    // The paddle band spans horizontally from paddle x minus the
                                    // ball width to the paddle's right edge. hitRelativeX is the
                                    // position within that span, and the new angle is -45 + 90 *
                                    // hitRelativeX degrees. Example: paddle x=400, width 300, ball
                                    // width 60 and ball x=520 give 180/360 = 0.5, which is 0
                                    // degrees (straight up). A ball at x=430 gives 0.25, which is
                                    // -22.5 degrees (up-left). Requiring yVelocidad > 0 stops a
                                    // rising ball from being bounced again inside the band.
                                    setVelocityFromAngle(radiansAngle);
                                    // Plays the shot sample at 10% volume with priority 1. This
                                    // call is not gated by soundsLoaded, only by the pool existing
                                    // while resumed.
                                    soundPool.play(shotSound, 0.1f, 0.1f, 1, 0, 1);

                                } else {
                                    // Solo se cuenta el primer impacto con una nave en cada paso
                                    shipHits: {
                                    // Compribar colisiones con primera nave
                                    if (ballImage.getX() > (ship1Image.getX() -ballImage.getWidth())
                                            && ballImage.getX() < (ship1Image.getX() + ship1Image.getWidth())
                                            && ballImage.getY() < (ship1Image.getY() + ship1Image.getHeight())) {
                                        // Ship 1's bottom face. The ball must overlap the ship
                                        // horizontally, and its y must lie within 3% of the screen
                                        // height above the ship's bottom. Example: ship y=200,
                                        // height 100 and screen height 2000 give a band from 240
                                        // to 300. Only a rising ball counts, so after flipping
                                        // down it cannot score again while still in the band.
                                        if (ballImage.getY() > (ship1Image.getY()
                                                + ship1Image.getHeight()
                                        ) - (screenHeight * 0.03)) {
                                            if (yVelocidad < 0) {
                                                // rebotar hacia abajo
                                                yVelocidad = Math.abs(yVelocidad);
                                                // Every face hit does the same steps: add a point,
                                                // show it, read the syllable from the label paired
                                                // with the ship, play it, maybe advance the level,
                                                // and show the syllable in doubleText.
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText1.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                // The level advances at scores 5, 10, 15 and so on.
                                                // After level 10 the next advance wraps back to
                                                // level 1.
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                // Leaving the labelled block means at most one face
                                                // of one ship scores per tick. It also stops later
                                                // tests from seeing the velocity that was just
                                                // flipped.
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() > (ship1Image.getX() -ballImage.getWidth())
                                            && ballImage.getX() < (ship1Image.getX() + ship1Image.getWidth())
                                            && ballImage.getY() > (ship1Image.getY() - ballImage.getHeight())) {
                                        // Ship 1's top face. The ball's y must lie from the ship
                                        // top minus the ball height up to 3% of the screen height
                                        // below that. Only a falling ball counts, and it is sent
                                        // back up.
                                        if (ballImage.getY() < (((ship1Image.getY()
                                                - ballImage.getHeight())
                                        ) + (screenHeight * 0.03))) {
                                            if (yVelocidad > 0) {
                                                // rebotar hacia arriba
                                                yVelocidad = -Math.abs(yVelocidad);
                                                // añadir variación en la velocidad horizontal
                                                xVelocidad = xVelocidad + (ballSpeed * (float) Math.sin(radiansAngle));
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText1.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    // Ship 1's left face. The ball's right side must be 3% to 6%
                                    // of rightEdge past the ship's left edge (36 to 72 px when
                                    // rightEdge is 1200), with y overlapping the ship. Only a ball
                                    // moving right counts, and it is sent left.
                                    if (ballImage.getX() > ((ship1Image.getX() -ballImage.getWidth()
                                    ) + (rightEdge * 0.03))
                                            && ballImage.getY() > (ship1Image.getY() - ballImage.getHeight())
                                            && ballImage.getY() < (ship1Image.getY() + ship1Image.getHeight())) {
                                        if (ballImage.getX() < (((ship1Image.getX()
                                                -ballImage.getWidth() )
                                        ) + (rightEdge * 0.06))) {
                                            if (xVelocidad > 0) {
                                                // rebotar hacia la izda
                                                xVelocidad = -Math.abs(xVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText1.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() < ((ship1Image.getX() + ship1Image.getWidth()
                                    ) - (rightEdge * 0.03))
                                            && ballImage.getY() > (ship1Image.getY() - ballImage.getHeight())
                                            && ballImage.getY() < (ship1Image.getY() + ship1Image.getHeight())) {
                                        // Ship 1's right face, mirroring the left face: the ball's
                                        // x must lie 6% to 3% of rightEdge inside the ship's right
                                        // edge while moving left. This if has no braces, so the
                                        // nested velocity check is its whole body.
                                        if (ballImage.getX() > (((ship1Image.getX()
                                                + ship1Image.getWidth()
                                        ) - (rightEdge * 0.06))))
                                            if (xVelocidad < 0) {
                                                // rebotar hacia la dcha
                                                xVelocidad = Math.abs(xVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText1.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                    }

                                    // Compribar colisiones con segunda nave
                                    if (ballImage.getX() > (ship2Image.getX() -ballImage.getWidth())
                                            && ballImage.getX() < (ship2Image.getX() + ship2Image.getWidth())
                                            && ballImage.getY() < (ship2Image.getY() + ship2Image.getHeight())) {
                                        // Ship 2 repeats ship 1's four face tests, using its own
                                        // geometry and syllableText2. Ship 1 wins any tick where
                                        // both are touched, because the block exits on the first
                                        // hit.
                                        if (ballImage.getY() > (ship2Image.getY()
                                                + ship2Image.getHeight()
                                        ) - (screenHeight * 0.03)) {
                                            if (yVelocidad < 0) {
                                                // rebotar hacia abajo
                                                yVelocidad = Math.abs(yVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText2.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() > (ship2Image.getX() -ballImage.getWidth())
                                            && ballImage.getX() < (ship2Image.getX() + ship2Image.getWidth())
                                            && ballImage.getY() > (ship2Image.getY() - ballImage.getHeight())) {
                                        if (ballImage.getY() < (((ship2Image.getY()
                                                - ballImage.getHeight())
                                        ) + (screenHeight * 0.03))) {
                                            if (yVelocidad > 0) {
                                                // rebotar hacia arriba
                                                yVelocidad = -Math.abs(yVelocidad);
                                                // añadir variación en la velocidad horizontal
                                                xVelocidad = xVelocidad + (ballSpeed * (float) Math.sin(radiansAngle));
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText2.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() > ((ship2Image.getX() -ballImage.getWidth()
                                    ) + (rightEdge * 0.03))
                                            && ballImage.getY() > (ship2Image.getY() - ballImage.getHeight())
                                            && ballImage.getY() < (ship2Image.getY() + ship2Image.getHeight())) {
                                        if (ballImage.getX() < (((ship2Image.getX()
                                                -ballImage.getWidth() )
                                        ) + (rightEdge * 0.06))) {
                                            if (xVelocidad > 0) {
                                                // rebotar hacia la izda
                                                xVelocidad = -Math.abs(xVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText2.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() < ((ship2Image.getX() + ship2Image.getWidth()
                                    ) - (rightEdge * 0.03))
                                            && ballImage.getY() > (ship2Image.getY() - ballImage.getHeight())
                                            && ballImage.getY() < (ship2Image.getY() + ship2Image.getHeight())) {
                                        if (ballImage.getX() > (((ship2Image.getX()
                                                + ship2Image.getWidth()
                                        ) - (rightEdge * 0.06))))
                                            if (xVelocidad < 0) {
                                                // rebotar hacia la dcha
                                                xVelocidad = Math.abs(xVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText2.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                    }

                                    // Compribar colisiones con tercera nave
                                    if (ballImage.getX() > (ship3Image.getX() -ballImage.getWidth())
                                            && ballImage.getX() < (ship3Image.getX() + ship3Image.getWidth())
                                            && ballImage.getY() < (ship3Image.getY() + ship3Image.getHeight())) {
                                        // Ship 3 uses the same four faces and 3% and 6% margins,
                                        // and reads its syllable from syllableText3.
                                        if (ballImage.getY() > (ship3Image.getY()
                                                + ship3Image.getHeight()
                                        ) - (screenHeight * 0.03)) {
                                            if (yVelocidad < 0) {
                                                // rebotar hacia abajo
                                                yVelocidad = Math.abs(yVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText3.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() > (ship3Image.getX() -ballImage.getWidth())
                                            && ballImage.getX() < (ship3Image.getX() + ship3Image.getWidth())
                                            && ballImage.getY() > (ship3Image.getY() - ballImage.getHeight())) {
                                        if (ballImage.getY() < (((ship3Image.getY()
                                                - ballImage.getHeight())
                                        ) + (screenHeight * 0.03))) {
                                            if (yVelocidad > 0) {
                                                // rebotar hacia arriba
                                                yVelocidad = -Math.abs(yVelocidad);
                                                // añadir variación en la velocidad horizontal
                                                xVelocidad = xVelocidad + (ballSpeed * (float) Math.sin(radiansAngle));
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText3.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() > ((ship3Image.getX() -ballImage.getWidth()
                                    ) + (rightEdge * 0.03))
                                            && ballImage.getY() > (ship3Image.getY() - ballImage.getHeight())
                                            && ballImage.getY() < (ship3Image.getY() + ship3Image.getHeight())) {
                                        if (ballImage.getX() < (((ship3Image.getX()
                                                -ballImage.getWidth() )
                                        ) + (rightEdge * 0.06))) {
                                            if (xVelocidad > 0) {
                                                // rebotar hacia la izda
                                                xVelocidad = -Math.abs(xVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText3.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() < ((ship3Image.getX() + ship3Image.getWidth()
                                    ) - (rightEdge * 0.03))
                                            && ballImage.getY() > (ship3Image.getY() - ballImage.getHeight())
                                            && ballImage.getY() < (ship3Image.getY() + ship3Image.getHeight())) {
                                        if (ballImage.getX() > (((ship3Image.getX()
                                                + ship3Image.getWidth()
                                        ) - (rightEdge * 0.06))))
                                            if (xVelocidad < 0) {
                                                // rebotar hacia la dcha
                                                xVelocidad = Math.abs(xVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText3.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                    }

                                    // Compribar colisiones con cuarta nave
                                    if (ballImage.getX() > (ship4Image.getX() -ballImage.getWidth())
                                            && ballImage.getX() < (ship4Image.getX() + ship4Image.getWidth())
                                            && ballImage.getY() < (ship4Image.getY() + ship4Image.getHeight())) {
                                        // Ship 4 uses the same tests again, reading syllableText4.
                                        // It moves on the shorter 14 s path, so its position
                                        // relative to ships 1 to 3 keeps changing.
                                        if (ballImage.getY() > (ship4Image.getY()
                                                + ship4Image.getHeight()
                                        ) - (screenHeight * 0.03)) {
                                            if (yVelocidad < 0) {
                                                // rebotar hacia abajo
                                                yVelocidad = Math.abs(yVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText4.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() > (ship4Image.getX() -ballImage.getWidth())
                                            && ballImage.getX() < (ship4Image.getX() + ship4Image.getWidth())
                                            && ballImage.getY() > (ship4Image.getY() - ballImage.getHeight())) {
                                        if (ballImage.getY() < (((ship4Image.getY()
                                                - ballImage.getHeight())
                                        ) + (screenHeight * 0.03))) {
                                            if (yVelocidad > 0) {
                                                // rebotar hacia arriba
                                                yVelocidad = -Math.abs(yVelocidad);
                                                // añadir variación en la velocidad horizontal
                                                xVelocidad = xVelocidad + (ballSpeed * (float) Math.sin(radiansAngle));
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText4.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() > ((ship4Image.getX() -ballImage.getWidth()
                                    ) + (rightEdge * 0.03))
                                            && ballImage.getY() > (ship4Image.getY() - ballImage.getHeight())
                                            && ballImage.getY() < (ship4Image.getY() + ship4Image.getHeight())) {
                                        if (ballImage.getX() < (((ship4Image.getX()
                                                -ballImage.getWidth() )
                                        ) + (rightEdge * 0.06))) {
                                            if (xVelocidad > 0) {
                                                // rebotar hacia la izda
                                                xVelocidad = -Math.abs(xVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText4.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() < ((ship4Image.getX() + ship4Image.getWidth()
                                    ) - (rightEdge * 0.03))
                                            && ballImage.getY() > (ship4Image.getY() - ballImage.getHeight())
                                            && ballImage.getY() < (ship4Image.getY() + ship4Image.getHeight())) {
                                        if (ballImage.getX() > (((ship4Image.getX()
                                                + ship4Image.getWidth()
                                        ) - (rightEdge * 0.06))))
                                            if (xVelocidad < 0) {
                                                // rebotar hacia la dcha
                                                xVelocidad = Math.abs(xVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText4.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                    }


                                    // Compribar colisiones con quinta nave
                                    if (ballImage.getX() > (ship5Image.getX() -ballImage.getWidth())
                                            && ballImage.getX() < (ship5Image.getX() + ship5Image.getWidth())
                                            && ballImage.getY() < (ship5Image.getY() + ship5Image.getHeight())) {
                                        // Ship 5 repeats the pattern with syllableText5 and shares
                                        // ship 4's path and timing.
                                        if (ballImage.getY() > (ship5Image.getY()
                                                + ship5Image.getHeight()
                                        ) - (screenHeight * 0.03)) {
                                            if (yVelocidad < 0) {
                                                // rebotar hacia abajo
                                                yVelocidad = Math.abs(yVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText5.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() > (ship5Image.getX() -ballImage.getWidth())
                                            && ballImage.getX() < (ship5Image.getX() + ship5Image.getWidth())
                                            && ballImage.getY() > (ship5Image.getY() - ballImage.getHeight())) {
                                        if (ballImage.getY() < (((ship5Image.getY()
                                                - ballImage.getHeight())
                                        ) + (screenHeight * 0.03))) {
                                            if (yVelocidad > 0) {
                                                // rebotar hacia arriba
                                                yVelocidad = -Math.abs(yVelocidad);
                                                // añadir variación en la velocidad horizontal
                                                xVelocidad = xVelocidad + (ballSpeed * (float) Math.sin(radiansAngle));
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText5.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() > ((ship5Image.getX() -ballImage.getWidth()
                                    ) + (rightEdge * 0.03))
                                            && ballImage.getY() > (ship5Image.getY() - ballImage.getHeight())
                                            && ballImage.getY() < (ship5Image.getY() + ship5Image.getHeight())) {
                                        if (ballImage.getX() < (((ship5Image.getX()
                                                -ballImage.getWidth() )
                                        ) + (rightEdge * 0.06))) {
                                            if (xVelocidad > 0) {
                                                // rebotar hacia la izda
                                                xVelocidad = -Math.abs(xVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText5.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                doubleText.setText(lastSyllable);
                                                break shipHits;
                                            }
                                        }
                                    }
                                    if (ballImage.getX() < ((ship5Image.getX() + ship5Image.getWidth()
                                    ) - (rightEdge * 0.03))
                                            && ballImage.getY() > (ship5Image.getY() - ballImage.getHeight())
                                            && ballImage.getY() < (ship5Image.getY() + ship5Image.getHeight())) {
                                        if (ballImage.getX() > (((ship5Image.getX()
                                                + ship5Image.getWidth()
                                        ) - (rightEdge * 0.06))))
                                            if (xVelocidad < 0) {
                                                // rebotar hacia la dcha
                                                xVelocidad = Math.abs(xVelocidad);
                                                score++;
                                                scoreText.setText("puntos: " + score);
                                                lastSyllable = syllableText5.getText().toString();
                                                playSyllableSound(lastSyllable);
                                                if (score % 5 == 0) startLevel();
                                                // No break follows here because this is the last
                                                // test in the labelled block, so control leaves it
                                                // anyway.
                                                doubleText.setText(lastSyllable);
                                            }
                                    }
                                    }


                                }

                            }
                        }
                    }
                }
                // Applied every tick after any bounce, so a flipped velocity takes effect in the
                // same tick. At ballSpeed 20 the ball covers about 800 px per second.
                ballImage.setX(ballImage.getX() + xVelocidad);
                ballImage.setY(ballImage.getY() + yVelocidad);
            }
        }.start();
    }

    private void randomizeAngle() {
        // nextInt(91) returns 0 to 90, so the angle is -45 to 45 degrees. For example, a draw of
        // 75 gives 30 degrees, so x = 0.5 * ballSpeed and y = -0.866 * ballSpeed, moving up and
        // right.
        degreesAngle = random.nextInt(91)-45;
        radiansAngle = degreesAngle * 0.017453292f;
        xVelocidad = ballSpeed * (float)(Math.sin(radiansAngle)); // radianes = grados * PI / 180
        yVelocidad = -ballSpeed * (float)(Math.cos(radiansAngle));
    }

    /**
     * Moves level N to N + 1, and level 10 to level 1. Any other value, such as the 0 left by
     * onCreate, leaves the level unchanged. Ship hits call this each time the score becomes a
     * multiple of 5.
     */
    private void startLevel() {
        if (level == 1) setLevel2();
        else {
            if (level == 2) setLevel3();
            else {
                if (level == 3) setLevel4();
                else {
                    if (level == 4) setLevel5();
                    else {
                        if (level == 5) setLevel6();
                        else {
                            if (level == 6) setLevel7();
                            else {
                                if (level == 7) setLevel8();
                                else {
                                    if (level == 8) setLevel9();
                                    else {
                                        if (level == 9) setLevel10();
                                        else {
                                            if (level == 10) setLevel1(); // volver al primer nivel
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

    /**
     * Each setLevelN stores its number and five syllables, then relabels the ships at once, even
     * while the ball is in flight. Level 1 shows each of the five vowel-first syllables once.
     */
    private void setLevel1() {
        level = 1;
        // para mostrar en las naves
        syllables = new String [] {"as","es","is","os","us"};
        assignSyllableTexts();
    }

    /**
     * Repeats entries: three "as" and two "sa". After shuffling, several ships therefore share a
     * label, and all of them play the same sound.
     */
    private void setLevel2() {
        level = 2;
        // para mostrar en las naves
        syllables = new String [] {"as","sa","as","sa","as"};
        assignSyllableTexts();
    }

    /**
     * Same three-and-two layout as level 2, for the "es" and "se" pair.
     */
    private void setLevel3() {
        level = 3;
        // para mostrar en las naves
        syllables = new String [] {"es","se","es","se","es"};
        assignSyllableTexts();
    }

    /**
     * Same layout for "is" and "si".
     */
    private void setLevel4() {
        level = 4;
        // para mostrar en las naves
        syllables = new String [] {"is","si","is","si","is"};
        assignSyllableTexts();
    }

    /**
     * Same layout for "os" and "so".
     */
    private void setLevel5() {
        level = 5;
        // para mostrar en las naves
        syllables = new String [] {"os","so","os","so","os"};
        assignSyllableTexts();
    }

    /**
     * Same layout for "us" and "su". Level 6 is the last single-vowel level before the mixed sets.
     */
    private void setLevel6() {
        level = 6;
        // para mostrar en las naves
        syllables = new String [] {"us","su","us","su","us"};
        assignSyllableTexts();
    }

    /**
     * Levels 7 to 10 each use five different syllables that mix both orders. Every ship label is
     * distinct within these levels.
     */
    private void setLevel7() {
        level = 7;
        // para mostrar en las naves
        syllables = new String [] {"as","se","is","so","us"};
        assignSyllableTexts();
    }

    /**
     * Mixed set beginning with "es". Every label maps to a case in playSyllableSound.
     */
    private void setLevel8() {
        level = 8;
        // para mostrar en las naves
        syllables = new String [] {"es","si","os","su","as"};
        assignSyllableTexts();
    }

    /**
     * Mixed set in which "si" and "se" both appear, so two ships start with the same consonant.
     */
    private void setLevel9() {
        level = 9;
        // para mostrar en las naves
        syllables = new String [] {"si","os","su","as","se"};
        assignSyllableTexts();
    }

    /**
     * The final level. After it, startLevel returns to level 1.
     */
    private void setLevel10() {
        level = 10;
        // para mostrar en las naves
        syllables = new String [] {"os","su","as","se","is"};
        assignSyllableTexts();
    }

    private void assignSyllableTexts() {
        // The returned array is used only as a list of positions into syllables. Its first five
        // entries must each lie from 0 to 4, or the array access throws.
        rndSyllable = RandomPermutation.shuffleStrings(syllables);
        syllableText1.setText(syllables[rndSyllable[0]]);
        syllableText2.setText(syllables[rndSyllable[1]]);
        syllableText3.setText(syllables[rndSyllable[2]]);
        syllableText4.setText(syllables[rndSyllable[3]]);
        syllableText5.setText(syllables[rndSyllable[4]]);
    }

    /**
     * Plays nothing until all twelve loads have completed. A known syllable plays at full volume,
     * layered with the shot sample at 30%. Strings outside the ten cases, including an empty
     * label, play nothing. If the pool is null after onPause, the play call throws, and the empty
     * catch swallows it.
     */
    private void playSyllableSound(String syllable) {
        try {
        if (soundsLoaded) {
            // evita un posible nulo
            if (syllable != null) {
                // The Java string switch compares with equals. The label text must match exactly,
                // lowercase and with no spaces.
                switch (syllable) {
                    case "sa":
                        soundPool.play(soundSa, 1, 1, 0, 0, 1);
                        soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "se":
                        soundPool.play(soundSe, 1, 1, 0, 0, 1);
                        soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "si":
                        soundPool.play(soundSi, 1, 1, 0, 0, 1);
                        soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "so":
                        soundPool.play(soundSo, 1, 1, 0, 0, 1);
                        soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "su":
                        soundPool.play(soundSu, 1, 1, 0, 0, 1);
                        soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "as":
                        soundPool.play(soundAs, 1, 1, 0, 0, 1);
                        soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "es":
                        soundPool.play(soundEs, 1, 1, 0, 0, 1);
                        soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "is":
                        soundPool.play(soundIs, 1, 1, 0, 0, 1);
                        soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "os":
                        soundPool.play(soundOs, 1, 1, 0, 0, 1);
                        soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                    case "us":
                        soundPool.play(soundUs, 1, 1, 0, 0, 1);
                        soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                        break;
                }
            }
        }}
        catch (NullPointerException e){
        }
    }

    /**
     * Creates a fresh pool that allows up to 12 streams at once and marks its audio as
     * sonification. It then starts twelve asynchronous loads. The listener counts each completion
     * callback, and the twelfth sets soundsLoaded, so onResume resets the counter before calling
     * this.
     */
    private void loadSounds() {
        // Configurar AudioAttributes para SoundPool
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION) // Tipo de uso
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION) // Tipo de contenido (efectos de sonido)
                .build();

        // Crear SoundPool
        soundPool = new SoundPool.Builder()
                .setMaxStreams(12) // Número máximo de streams simultáneos
                .setAudioAttributes(audioAttributes) // Configurar atributos de audio
                .build();

        // Establecer el listener para saber cuándo todos los sonidos están cargados
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Counts one per completion callback, without looking at sampleId or status. The
                // threshold of 12 must match the number of load calls below.
                loadedSoundCount++;
                if (loadedSoundCount >= 12) {
                    soundsLoaded = true;
                }
            }
        });

        // Cargar los sonidos de las sílabas sa..su y asignar los IDs a las variables
        soundSa = soundPool.load(this, R.raw.samm2, 1);
        // The load calls return ids at once, before loading finishes. That is why playback is
        // gated by soundsLoaded rather than by these assignments.
        soundSe = soundPool.load(this, R.raw.semm2, 1);
        soundSi = soundPool.load(this, R.raw.simm2, 1);
        soundSo = soundPool.load(this, R.raw.somm2, 1);
        soundSu = soundPool.load(this, R.raw.summ2, 1);

        // Cargar los sonidos de las sílabas as..us y asignar los IDs a las variables
        soundAs = soundPool.load(this, R.raw.asqqamp, 1);
        soundEs = soundPool.load(this, R.raw.esqqamp, 1);
        soundIs = soundPool.load(this, R.raw.isqqamp, 1);
        soundOs = soundPool.load(this, R.raw.osqqamp, 1);
        soundUs = soundPool.load(this, R.raw.usqqamp, 1);

        // Cargar otros efectos de sonido
        shotSound = soundPool.load(this, R.raw.disparo_nave, 1);
        // The returned id is not stored. This load still produces a completion callback, and that
        // callback is needed to reach the count of 12.
        soundPool.load(this, R.raw.explosion_nave, 1);
    }

    /**
     * Each syllable label uses the same range and duration as its ship, so a label stays over its
     * ship; change them in pairs. Ships 1 to 3 travel from rightEdge to -1.03 x rightEdge in 16 s;
     * ships 4 and 5 travel from 0.8 to -0.9 x rightEdge in 14 s.
     */
    public void startShipAnimations() {

        // translationX is an offset from the layout position, so these ranges are relative to
        // where the layout places each ship. INFINITE repeats restart from the start value, so
        // ships vanish on the left and reappear on the right. With rightEdge 1200, ships 1 to 3
        // move about 152 px per second and ships 4 and 5 about 146 px per second.
        naveAnimator1 = ObjectAnimator.ofFloat(ship1Image,"translationX",
                1.0f *rightEdge, (float) (-1.03*rightEdge));
        naveAnimator1.setDuration(16000);
        naveAnimator1.setRepeatCount(ObjectAnimator.INFINITE);
        naveAnimator1.start();

        naveAnimator2 = ObjectAnimator.ofFloat(ship2Image,"translationX",
                1.0f *rightEdge, (float) (-1.03*rightEdge));
        naveAnimator2.setDuration(16000);
        naveAnimator2.setRepeatCount(ObjectAnimator.INFINITE);
        naveAnimator2.start();

        naveAnimator3 = ObjectAnimator.ofFloat(ship3Image,"translationX",
                1.0f *rightEdge, (float) (-1.03*rightEdge));
        naveAnimator3.setDuration(16000);
        naveAnimator3.setRepeatCount(ObjectAnimator.INFINITE);
        naveAnimator3.start();

        naveAnimator4 = ObjectAnimator.ofFloat(ship4Image,"translationX",
                (float)(0.80*rightEdge), (float) (-.90*rightEdge));
        naveAnimator4.setDuration(14000);
        naveAnimator4.setRepeatCount(ObjectAnimator.INFINITE);
        naveAnimator4.start();

        naveAnimator5 = ObjectAnimator.ofFloat(ship5Image,"translationX",
                (float)(0.80*rightEdge), (float) (-.90*rightEdge));
        naveAnimator5.setDuration(14000);
        naveAnimator5.setRepeatCount(ObjectAnimator.INFINITE);
        naveAnimator5.start();

        // Label animators start in the same call as the ship animators, with identical values, so
        // each label stays in step with its ship.
        syllableAnimator1 = ObjectAnimator.ofFloat(syllableText1,"translationX",
                1.0f *rightEdge, (float) (-1.03*rightEdge));
        syllableAnimator1.setDuration(16000);
        syllableAnimator1.setRepeatCount(ObjectAnimator.INFINITE);
        syllableAnimator1.start();

        syllableAnimator2 = ObjectAnimator.ofFloat(syllableText2,"translationX",
                1.0f *rightEdge, (float) (-1.03*rightEdge));
        syllableAnimator2.setDuration(16000);
        syllableAnimator2.setRepeatCount(ObjectAnimator.INFINITE);
        syllableAnimator2.start();

        syllableAnimator3 = ObjectAnimator.ofFloat(syllableText3,"translationX",
                1.0f *rightEdge, (float) (-1.03*rightEdge));
        syllableAnimator3.setDuration(16000);
        syllableAnimator3.setRepeatCount(ObjectAnimator.INFINITE);
        syllableAnimator3.start();

        syllableAnimator4 = ObjectAnimator.ofFloat(syllableText4,"translationX",
                (float)(0.80*rightEdge), (float) (-.90*rightEdge));
        syllableAnimator4.setDuration(14000);
        syllableAnimator4.setRepeatCount(ObjectAnimator.INFINITE);
        syllableAnimator4.start();

        syllableAnimator5 = ObjectAnimator.ofFloat(syllableText5,"translationX",
                (float)(0.80*rightEdge), (float) (-.90*rightEdge));
        syllableAnimator5.setDuration(14000);
        syllableAnimator5.setRepeatCount(ObjectAnimator.INFINITE);
        syllableAnimator5.start();

    }

    /**
     * Called once from onCreate. It passes the five ship labels, doubleText and scoreText to
     * FontManager.applyTextViewFont.
     */
    private void styleSyllableViews() {
        // Aplicar la fuente a los textos
        FontManager.applyTextViewFont(this, syllableText1);
        FontManager.applyTextViewFont(this, syllableText2);
        FontManager.applyTextViewFont(this, syllableText3);
        FontManager.applyTextViewFont(this, syllableText4);
        FontManager.applyTextViewFont(this, syllableText5);
        FontManager.applyTextViewFont(this, doubleText);
        FontManager.applyTextViewFont(this, scoreText);
    }

    private void hideSystemBars() {
        // Below API 30, the legacy visibility flags hide both bars. IMMERSIVE_STICKY lets a swipe
        // show the bars briefly. From API 30, the insets controller hides them with the
        // swipe-transient behaviour, and setDecorFitsSystemWindows(false) lets the layout extend
        // under the bar areas. onResume calls this each time because the bars can return while the
        // activity is away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Métodos para Android 10 (API 29) y anteriores
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); // Ocultar la barra de acción
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Ocultar barra de navegación
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // Ocultar barra de estado
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Métodos para Android 11 (API 30) y posteriores
            getWindow().setDecorFitsSystemWindows(false);

            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); // Ocultar la barra de acción
            }
        }
    }

    /**
     * The order matters. The animations need rightEdge from onCreate, randomizeAngle needs
     * ballSpeed, and setLevel1 gives the labels text before any hit reads them. loadSounds creates
     * the pool before the timer's first paddle bounce can play through it. The score is kept
     * across pauses, but the level restarts at 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A fresh pool will be built below, so the loaded flag and counter start over. Otherwise
        // the old count would mark the new sounds ready too early.
        soundsLoaded = false;
        loadedSoundCount = 0;
        // Llamar al método añadido para ocultar las barras del sistema
        hideSystemBars();
        //quitar timers
        if(ballTimer != null) ballTimer = null;
        if(idleTimer != null) idleTimer = null;
        //animar naves en bucle (en modo fullscreen)
        startShipAnimations();
        randomizeAngle();
        setLevel1();
        loadSounds();
        startBallMovement();
    }

    private void cancelShipAnimations() {
        // Gathers all ten animators so each can be cancelled. Entries that were never created are
        // skipped.
        ObjectAnimator[] animators = {naveAnimator1, naveAnimator2, naveAnimator3, naveAnimator4,
                naveAnimator5, syllableAnimator1, syllableAnimator2, syllableAnimator3,
                syllableAnimator4, syllableAnimator5};
        for (ObjectAnimator animator : animators) {
            if (animator != null) animator.cancel();
        }
    }

    /**
     * Cancels the loop before releasing the pool, so no tick runs after the pause. The pool is
     * nulled so that onResume builds a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(ballTimer != null) {
            ballTimer.cancel();
            ballTimer = null;
        }
        if(idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }

        cancelShipAnimations();

        // Liberar recursos de SoundPool al pausar la actividad
        soundPool.release();
        // Any play call that still reaches the pool throws NullPointerException. playSyllableSound
        // catches that exception, but the paddle-bounce call does not.
        soundPool = null;
    }

    /**
     * Reads display metrics once, so every size and speed stays fixed for the life of the
     * activity. Example for 1080x2160: viewWidth 324, viewHeight 324, ballSpeed 21.6. The timer
     * and the sounds are not started here but in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naves_as);

        rootLayout = findViewById(R.id.naves_as);

        // Initialize game components
        soundsLoaded = false;
        loadedSoundCount = 0;

        goalkeeperImage = findViewById(R.id.ivPortero);
        goalkeeperImage.setOnTouchListener(dragListener);

        ballImage = findViewById(R.id.ivBalon);
        scoreText = (TextView) findViewById(R.id.textViewPuntos);
        ship1Image = findViewById(R.id.ivNave1);
        ship2Image = findViewById(R.id.ivNave2);
        ship3Image = findViewById(R.id.ivNave3);
        ship4Image = findViewById(R.id.ivNave4);
        ship5Image = findViewById(R.id.ivNave5);
        speedIcon = findViewById(R.id.ivVelocidad);
        syllableText1 = findViewById(R.id.tv1);
        syllableText2 = findViewById(R.id.tv2);
        syllableText3 = findViewById(R.id.tv3);
        syllableText4 = findViewById(R.id.tv4);
        syllableText5 = findViewById(R.id.tv5);
        doubleText = findViewById(R.id.tvDuplicar);

        // Obtener el tamaño de la pantalla
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // De paso obtengo el tamaño de la barra de navegación
        NavBarHelper navBarHelper = new NavBarHelper(this);
        // NavBarHelper supplies the x size added to the screen width. Every wall and travel range
        // uses this sum rather than the plain width.
        rightEdge = screenWidth + navBarHelper.navBarSize.x;

        viewWidth = (float) (screenWidth * 0.3);
        viewHeight = (float) (screenHeight * 0.15);

        degreesAngle = 0;
        radiansAngle = 0;
        random = new Random();
        hitRelativeX = 0;
        // The low speed is 1% of the screen height per tick, so the ball crosses a screen of any
        // height in about 100 ticks (2.5 s).
        ballSpeed = screenHeight / 100;
        xVelocidad = 0;
        yVelocidad = 0;
        // Stays 0 until onResume calls setLevel1. Until then startLevel would change nothing.
        level = 0;
        lastSyllable = "";
        score = 0;
        speedCase = 0;
        speedIcon1 = R.drawable.ic_velocidad_normal;
        speedIcon2 = R.drawable.ic_velocidad_alta;
        speedIcon3 = R.drawable.ic_velocidad_maxima;
        scoreText.setText("puntos: "+score);

        ballTimer = null;
        idleTimer = null;

        // Call the function to apply font
        styleSyllableViews();
    }

    /**
     * Shows the game instructions as a long toast. It changes no state.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(NavesAs.this,
                "Mueve la nave y lanza la pelota contra las naves invasoras. ¡Consigue al menos 200 puntos!" +
                        " Puedes cambiar la velocidad con el velocímetro.", Toast.LENGTH_LONG).show();
    }

    /**
     * Cycles through medium (height / 75), high (height / 50) and back to low (height / 100). For
     * a 2160 px screen that is 28.8, 43.2 and 21.6 px per tick. The current velocity is not
     * rescaled here: the new speed applies at the next paddle bounce or angle pick, while ship-top
     * hits use it straight away.
     */
    public void onbtnVelocidadClick(View view) {
        speedCase++;
       if (speedCase == 1){
           speedIcon.setImageResource(speedIcon2);
           ballSpeed = screenHeight / 75;
           Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (speedCase == 2) {
                speedIcon.setImageResource(speedIcon3);
                ballSpeed = screenHeight / 50;
                Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
            } else if (speedCase == 3) {
                    speedIcon.setImageResource(speedIcon1);
                    ballSpeed = screenHeight / 100;
                    Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
                    speedCase = 0;
                }
    }

    /**
     * Opens AsEntradaActivity and finishes this one, so Back does not return here. Finishing runs
     * onPause, which stops the loop and releases the sounds.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, AsEntradaActivity.class);
        startActivity(intent);
        finish();
    }

}
