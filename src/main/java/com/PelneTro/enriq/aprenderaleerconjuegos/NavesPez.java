/*
 * Runs a breakout-style reading game. The player drags a paddle along the bottom of the screen, a
 * ball moves on a 25 ms timer, and five ships cross the top, each carrying a three-letter word
 * label. On each tick, one else-if chain picks at most one collision and then moves the ball by
 * velocityX and velocityY. A ship hit adds a point, reads that ship's label, plays the recorded
 * word and shows it in doubleButton, and every fifth point swaps in the next of ten fixed word
 * sets. onResume starts the animations, angle, level 1, sounds and ball loop, and onPause stops
 * them and releases the SoundPool, so the two must stay paired.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * Activity that keeps all game state in fields shared by the drag listener, the timer callbacks
 * and the button handlers. These all run on the main thread, so they take turns reading and
 * writing the fields rather than running at the same time.
 */
public class NavesPez extends AppCompatActivity {
    ImageView ballView;
    ImageView goalkeeperView;
    ImageView speedView;
    ImageView ship1View;
    ImageView ship2View;
    ImageView ship3View;
    ImageView ship4View;
    ImageView ship5View;
    TextView wordView1, wordView2, wordView3, wordView4, wordView5;
    TextView doubleButton;
    TextView scoreView;
    CountDownTimer ballTimer, idleTimer;
    private SoundPool soundPool;
    private int shotSound;
    private ViewGroup rootView;
    /**
     * Each field holds the sample id that load returned in the latest loadSounds call. An id only
     * means something for the pool built in that call, and it stops meaning anything once onPause
     * releases that pool.
     */
    private int pazSound, pezSound, pizSound, rozSound, luzSound, genSound,
            colSound, casSound, cirSound, cesSound, pinSound,
            torSound, mosSound, junSound, banSound, perSound,
            gilSound, pulSound, nelSound, marSound;
    // Velocidad actual según el nivel de velocidad
    float speed;
    // Velocidades
    float velocityX, velocityY;
    // Defino ancho, alto,... en variables
    float screenHeight, screenWidth, maxX, goalkeeperWidth, goalkeeperHeight;
    // Ángulos
    float angleRad, hitRatio;
    /**
     * Holds the launch angle chosen by randomizeAngle. The paddle-hit code declares its own local
     * of the same name, so a paddle hit never updates this field.
     */
    int angleDeg;
    // Random
    Random random;
    // Variables para el nivel e imágenes de velocidad
    String[] words;
    /**
     * level is 0 until loadLevel1 runs and then stays between 1 and 10. score only grows and is
     * not reset on resume. speedLevel cycles through 0, 1 and 2 and chooses one of the three
     * drawable ids stored next to it.
     */
    int level, score, speedLevel, speedNormalIcon, speedHighIcon, speedMaxIcon;
    String currentWord;
    // Animadores de las naves y de sus palabras
    ObjectAnimator ship1Animator, ship2Animator, ship3Animator, ship4Animator,
            ship5Animator, label1Animator, label2Animator, label3Animator,
            label4Animator, label5Animator;
    /**
     * Index array from the latest showWords call: entry i says which element of words is shown on
     * label i+1.
     */
    int[] wordOrder;
    /**
     * soundsReady becomes true only after loadedSoundCount reaches 22 load callbacks. onCreate and
     * onResume reset both fields to false and 0.
     */
    boolean soundsReady;
    int loadedSoundCount;

    /**
     * Drag handler for the paddle. It returns true for every event, which consumes ACTION_DOWN, so
     * Android keeps sending the MOVE events of the same gesture to this view.
     */
    View.OnTouchListener dragListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Coordenadas iniciales de contacto del dedo
            PointF start = new PointF(0, 0);
            // Coordenadas inicial/nueva coordenada de la nave
            PointF objectStart = new PointF(0, 0);

            switch (event.getAction()) {
                // Al tocar le doy a la variable start el valor de esa coordenada
                case MotionEvent.ACTION_DOWN:

                    start.x = event.getX();
                    start.y = event.getY();

                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Event coordinates are relative to the paddle view, so the paddle's own
                    // position plus the touch point, minus half of goalkeeperWidth, centres the
                    // paddle under the finger. For example, with the paddle at x 200, a touch at x
                    // 250 inside it and goalkeeperWidth 324, the new x is 288, whose centre 450
                    // matches the finger at 200 + 250.
                    objectStart.x = v.getX();
                    objectStart.y = v.getY();

                    // Obtener la posición actual del dedo
                    PointF moveCoords = new PointF(event.getX() - start.x,
                            event.getY() - start.y);

                    // Sumar el desplazamiento a la posición original de la imagen
                    v.setX(objectStart.x + moveCoords.x - goalkeeperWidth / 2);
                    v.setY(objectStart.y + moveCoords.y - goalkeeperHeight / 2);

                    // Evito que se salga por la izquierda
                    if (v.getX() < 0) {
                        // The two X checks keep the paddle between 0 and 70% of maxX. With maxX
                        // 1080 the left edge stops at 756, so a 324 px paddle reaches exactly
                        // 1080.
                        v.setX(0);
                    }
                    // Evito que se salga por el centro
                    if (v.getX() > maxX * 0.70f) {
                        v.setX(maxX * 0.70f);
                    }
                    // Evito que se salga por arriba
                    if (v.getY() < (screenHeight * 0.80)) {
                        // Together with the next check, this sets Y to exactly 80% of screenHeight
                        // after every move. The paddle therefore only slides horizontally,
                        // whatever the finger does vertically.
                        v.setY(screenHeight * 0.80f);
                    }
                    // Evito que se salga por abajo
                    if (v.getY() > (screenHeight * 0.80)) {
                        v.setY(screenHeight * 0.80f);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            return true;
        }
    };

    /**
     * Splits speed into two components for an angle measured from straight up, with positive
     * angles to the right. The sine gives the horizontal part, and the negated cosine gives the
     * vertical part because screen Y grows downward. At 0 rad the ball rises straight up at speed
     * pixels per tick, and at ±45° both parts have a size of about 0.707 times speed.
     */
    private void setVelocityFromAngle(float angle) {
        velocityX = speed * (float) Math.sin(angle);
        velocityY = -speed * (float) Math.cos(angle);
    }

    // Ángulo aleatorio en grados que se pasa a radianes
    private void randomizeAngle() {
        // [-45,45]
        angleDeg = random.nextInt(91) - 45;
        // Paso el valor en grados a radianes
        angleRad = angleDeg * ((float) Math.PI / 180);
        // Uses the same split as setVelocityFromAngle. With speed 19.2 and angleDeg -30, velocityX
        // is -9.6 and velocityY is about -16.6, so the ball leaves up and to the left.
        velocityX = speed * (float) Math.sin(angleRad);
        velocityY = -speed * (float) Math.cos(angleRad);
    }
    // Muestra las 5 palabras del nivel en orden aleatorio

    private void showWords() {
        // Only the first five returned indexes are used, and each one must be a valid index into
        // words. The labels change at once, so a level change made during a tick is visible from
        // that same tick onward.
        int[] shuffledIndexes = RandomPermutation.shuffleStrings(words);
        wordOrder = shuffledIndexes;
        wordView1.setText(words[shuffledIndexes[0]]);
        wordView2.setText(words[shuffledIndexes[1]]);
        wordView3.setText(words[shuffledIndexes[2]]);
        wordView4.setText(words[shuffledIndexes[3]]);
        wordView5.setText(words[shuffledIndexes[4]]);
    }

    /**
     * Runs once from onCreate. The later setText calls on these views change only the text, so the
     * font set here stays.
     */
    private void styleLabels() {
        FontManager.applyTextViewFont(this, wordView1);
        FontManager.applyTextViewFont(this, wordView2);
        FontManager.applyTextViewFont(this, wordView3);
        FontManager.applyTextViewFont(this, wordView4);
        FontManager.applyTextViewFont(this, wordView5);
        FontManager.applyTextViewFont(this, doubleButton);
        FontManager.applyTextViewFont(this, scoreView);

    }
    private void loadSounds() {
        // Both the usage and the content type mark these samples as short interface sounds rather
        // than media playback.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Cargo los 22 sonidos; al terminar todos se marcan como listos
        soundPool = new android.media.SoundPool.Builder()
                .setMaxStreams(22)
                .setAudioAttributes(audioAttributes)
                .build();
        // The counter goes up on every callback whatever the status, so a failed load still counts
        // toward 22. playWordSound stays silent until all 22 loads have reported back.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedSoundCount++;
                if (loadedSoundCount >= 22) soundsReady = true;
            }
        });
        // load returns a sample id straight away, but the sample is only playable after its
        // completion callback arrives, which is why word playback waits for soundsReady.
        pazSound = soundPool.load(this, R.raw.pazqqamp, 1);
        pezSound = soundPool.load(this, R.raw.pezqqamp, 1);
        pizSound = soundPool.load(this, R.raw.pizqqamp, 1);
        rozSound = soundPool.load(this, R.raw.rozqqamp, 1);

        luzSound = soundPool.load(this, R.raw.luzqqamp, 1);
        genSound = soundPool.load(this, R.raw.genqqamp, 1);
        colSound = soundPool.load(this, R.raw.colqqamp, 1);
        casSound = soundPool.load(this, R.raw.casqqamp, 1);

        cirSound = soundPool.load(this, R.raw.cirqqamp, 1);
        cesSound = soundPool.load(this, R.raw.cesqqamp, 1);
        pinSound = soundPool.load(this, R.raw.pinqqamp, 1);
        torSound = soundPool.load(this, R.raw.torqqamp, 1);

        mosSound = soundPool.load(this, R.raw.mosqq3amp, 1);
        junSound = soundPool.load(this, R.raw.junqqamp, 1);
        banSound = soundPool.load(this, R.raw.banqqamp, 1);
        perSound = soundPool.load(this, R.raw.perqqamp, 1);

        gilSound = soundPool.load(this, R.raw.jilqqamp, 1);
        pulSound = soundPool.load(this, R.raw.pulqqamp, 1);
        nelSound = soundPool.load(this, R.raw.nelqqamp, 1);
        marSound = soundPool.load(this, R.raw.marqqamp, 1);

        // The 20 word samples plus the two loads here make the 22 callbacks that soundsReady waits
        // for. The shot sample also plays quietly after every word and on paddle hits.
        shotSound = soundPool.load(this, R.raw.disparo_nave, 1);
        soundPool.load(this, R.raw.explosion_nave, 1);
    }
    // Metodos de cambio de nivel
    private void advanceLevel() {
        // Called once on each fifth point, it moves through the sets in a loop. Starting from
        // level 1, score 5 gives level 2, score 45 gives level 10, and score 50 brings back level
        // 1. A level of 0 or any other value matches no branch and changes nothing.
        if (level == 1) {
            loadLevel2();
        } else if (level == 2) {
            loadLevel3();
        } else if (level == 3) {
            loadLevel4();
        } else if (level == 4) {
            loadLevel5();
        } else if (level == 5) {
            loadLevel6();
        } else if (level == 6) {
            loadLevel7();
        } else if (level == 7) {
            loadLevel8();
        } else if (level == 8) {
            loadLevel9();
        } else if (level == 9) {
            loadLevel10();
        } else if (level == 10) {
            loadLevel1();
        }
    }

    /**
     * Every loadLevel method sets level first and words second, then calls showWords, which reads
     * words. level must be correct so that the next advanceLevel picks the following set. Every
     * set has exactly five words, and each one has a case in playWordSound.
     */
    private void loadLevel1() {
        level = 1;
        words = new String[]{"paz", "pez", "piz", "roz", "luz"};
        showWords();
    }
    /**
     * Last set in the loop; advanceLevel goes from here back to loadLevel1.
     */
    private void loadLevel10() {
        level = 10;
        words = new String[]{"roz", "luz", "gil", "tor", "jun"};
        showWords();
    }
    private void loadLevel2() {
        level = 2;
        words = new String[]{"paz", "gen", "luz", "col", "pez"};
        showWords();
    }
    private void loadLevel3() {
        level = 3;
        words = new String[]{"cas", "cir", "ces", "piz", "roz"};
        showWords();
    }
    private void loadLevel4() {
        level = 4;
        words = new String[]{"ces", "pin", "tor", "paz", "luz"};
        showWords();
    }
    private void loadLevel5() {
        level = 5;
        words = new String[]{"mos", "jun", "pez", "piz", "roz"};
        showWords();
    }
    private void loadLevel6() {
        level = 6;
        words = new String[]{"ban", "per", "gil", "roz", "pez"};
        showWords();
    }
    private void loadLevel7() {
        level = 7;
        words = new String[]{"pul", "pez", "piz", "roz", "nel"};
        showWords();
    }
    private void loadLevel8() {
        level = 8;
        words = new String[]{"mar", "nel", "piz", "paz", "gil"};
        showWords();
    }
    private void loadLevel9() {
        level = 9;
        words = new String[]{"paz", "cas", "cir", "pez", "piz"};
        showWords();
    }

    private void playWordSound(String word) {
        // Any NullPointerException raised inside is swallowed, so the calling collision branch
        // still goes on to update doubleButton, and the tick still moves the ball.
        try {
        // Stays silent until every load has reported, and also when the label text is null.
        if (!soundsReady || word == null) return;
        // The switch on a String compares with equals, so a label's text must match a case
        // exactly. A word with no case plays nothing. Each matching case plays its word sample at
        // full volume on both channels, plus the shot at 0.3, at priority 0 and normal rate,
        // without looping.
        switch (word) {
            case "paz":
                soundPool.play(pazSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "pez":
                soundPool.play(pezSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "piz":
                soundPool.play(pizSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "roz":
                soundPool.play(rozSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "luz":
                soundPool.play(luzSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "gen":
                soundPool.play(genSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "col":
                soundPool.play(colSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "cas":
                soundPool.play(casSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "cir":
                soundPool.play(cirSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "ces":
                soundPool.play(cesSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "pin":
                soundPool.play(pinSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "tor":
                soundPool.play(torSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "mos":
                soundPool.play(mosSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "jun":
                soundPool.play(junSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "ban":
                soundPool.play(banSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "per":
                soundPool.play(perSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "gil":
                soundPool.play(gilSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "pul":
                soundPool.play(pulSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "nel":
                soundPool.play(nelSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
            case "mar":
                soundPool.play(marSound, 1, 1, 0, 0, 1);
                soundPool.play(shotSound, 0.3f, 0.3f, 0, 0, 1);
                break;
        }
        } catch (NullPointerException ignored) {}
    }

    // El método que controla el balón y su lógica
    private void startBallLoop() {
        if (ballTimer != null) {
            ballTimer = null;
        }
        // Timer en bucle de movimiento del balón
        ballTimer = new CountDownTimer(10000, 25) {
            // Runs every 25 ms, about 40 times a second, so at speed 19.2 the ball covers about
            // 768 px per second. The branches are tried in order and only the first match acts.
            // Walls therefore win over the paddle, and lower-numbered ships win over higher ones,
            // while the move at the end of the tick always happens.
            @Override
            public void onTick(long l) {
                // Choque con pared izquierda
                if (ballView.getX() < 0) {
                    // Using abs rather than negation keeps the velocity pointing back into the
                    // field even if the ball is still past the edge on the next tick, so it cannot
                    // flip back and forth and stick in the wall.
                    velocityX = Math.abs(velocityX);
                }
                // Choque con el borde superior (portería enemiga)
                else if (ballView.getY() < 0) {
                    velocityY = Math.abs(velocityY);
                }
                // Choque con la derecha
                else if (ballView.getX() > maxX - ballView.getWidth()) {
                    // The right limit is maxX, which includes navBarSize.x, minus the ball's
                    // width, so the ball turns around when its right edge passes maxX.
                    velocityX = -Math.abs(velocityX);
                }
                // Choque con la portería
                else if (ballView.getY() > screenHeight - ballView.getHeight()) {
                    // The bottom edge also just bounces the ball back up. Missing the paddle costs
                    // nothing, and the paddle only controls the angle of the return.
                    velocityY = -Math.abs(velocityY);
                }
                // Choque con el portero
                else if ((ballView.getX() > goalkeeperView.getX() - ballView.getWidth()) &&
                        (ballView.getX() < goalkeeperView.getX() + goalkeeperView.getWidth()) &&
                        (ballView.getY() > goalkeeperView.getY() - ballView.getHeight() + goalkeeperView.getHeight() * 0.35) &&
                        (ballView.getY() < goalkeeperView.getY() - ballView.getHeight() * 0.5 + goalkeeperView.getHeight()) &&
                        (velocityY > 0)) {
                    // posición relativa sobre el portero: 0 da -45 y 1 da +45

                    float offset = ballView.getX() - (goalkeeperView.getX() - ballView.getWidth());
                    // The branch needs velocityY > 0, so a ball already sent upward is not caught
                    // again on the next tick while still inside the paddle band. The offset is 0
                    // when the ball's right edge meets the paddle's left edge. For example, with a
                    // paddle 300 px wide, a ball 60 px wide and the ball X at paddle X + 120, the
                    // offset is 180, hitRatio is 0.5 and the angle is 0, straight up.
                    hitRatio = offset / (goalkeeperView.getWidth() + ballView.getWidth());

                    // convertir a angulo
                    float minDeg = -45;
                    // The hit test above needs the ball's bottom edge past 35% of the paddle's
                    // height and the ball's centre above the paddle's bottom. With a 288 px paddle
                    // and a 60 px ball that band is about 217 px deep, far more than one 19.2 px
                    // step, so a falling ball cannot skip over it.
                    float maxDeg = 45;
                    // This local hides the angleDeg field, and only the field angleRad is updated.
                    // The ships' top-bounce branches later reuse that angleRad for their
                    // horizontal push.
                    float angleDeg = minDeg + hitRatio * (maxDeg - minDeg);
                    angleRad = angleDeg * ((float) Math.PI / 180);
                    setVelocityFromAngle(angleRad);
                    // Plays the shot at 0.1 volume and priority 1 directly on soundPool rather
                    // than through playWordSound, so this sound does not wait for soundsReady.
                    soundPool.play(shotSound, 0.1f, 0.1f, 1, 0, 1f);
                }
                // Choque con nave 1 score/nivel
                else if ((ballView.getX() > (ship1View.getX() - ballView.getWidth())) &&
                        (ballView.getX() < (ship1View.getX() + ship1View.getWidth())) &&
                        ((ballView.getY() < ((ship1View.getY() + ship1View.getHeight())))) &&
                        (ballView.getY() > ((ship1View.getY() + ship1View.getHeight())) -
                                screenHeight * (0.03)) &&
                        velocityY < 0) {
                    // Ship 1 underside: the ball's top edge is inside a strip 3% of screenHeight
                    // tall at the ship's bottom, and the ball is rising. With screenHeight 1920
                    // the strip is 57.6 px, about three 19.2 px steps. Requiring velocityY < 0 and
                    // then turning the ball downward stops it scoring twice in the strip.
                    velocityY = Math.abs(velocityY);

                    score++;
                    scoreView.setText("puntos: " + score);
                    // The word is read from label 1, which moves with the same animation values as
                    // ship 1. It is read before advanceLevel can relabel the views, so the sound
                    // and doubleButton both use the word that was actually hit.
                    currentWord = wordView1.getText().toString();
                    playWordSound(currentWord);
                    // The check runs after the increment, so scores 5, 10, 15 and so on each
                    // trigger exactly one level change.
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 1 rebote
                else if ((ballView.getX() > (ship1View.getX() - ballView.getWidth())) &&
                        (ballView.getX() < (ship1View.getX() + ship1View.getWidth())) &&
                        ((ballView.getY() > ((ship1View.getY() - ballView.getHeight())))) &&
                        (ballView.getY() < ((ship1View.getY() - ballView.getHeight())) +
                                (screenHeight * 0.03)) &&
                        velocityY > 0) {
                    // Ship 1 top: the ball's bottom edge lies in the 3% strip above the ship while
                    // falling. Besides sending the ball up, the next line adds to velocityX rather
                    // than replacing it, so horizontal speed builds up. With speed 19.2 and a last
                    // paddle angle of 30°, each such hit adds 9.6 px per tick.
                    velocityY = -Math.abs(velocityY);
                    // Añado movimiento horizontal al rebote
                    velocityX += speed * (float) Math.sin(angleRad);

                    // Incrementar puntuación y calcular siguiente nivel
                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView1.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 1 borde izquierdo inclinado score/nivel
                else if ((ballView.getX() > ((ship1View.getX() - ballView.getWidth()) +
                        (maxX * 0.03))) &&
                        (ballView.getY() > (ship1View.getY() - ballView.getHeight())) &&
                        (ballView.getY() < (ship1View.getY() + ship1View.getHeight())) &&
                        (ballView.getX() < ((ship1View.getX() - ballView.getWidth()) +
                                (maxX * 0.06))) &&
                        (velocityX > 0)) {
                    // Ship 1 left side: the ball's right edge is between 3% and 6% of maxX inside
                    // the ship's left edge, the two overlap vertically, and the ball is moving
                    // right. With maxX 1080 that is 32.4 to 64.8 px in, and the ball is sent back
                    // to the left.
                    velocityX = -Math.abs(velocityX);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView1.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 1 borde derecho
                else if ((ballView.getX() < (ship1View.getX() + ship1View.getWidth() -
                        (maxX * 0.03))) &&
                        (ballView.getY() > (ship1View.getY() - ballView.getHeight())) &&
                        (ballView.getY() < (ship1View.getY() + ship1View.getHeight())) &&
                        ballView.getX() > ((ship1View.getX() + ship1View.getWidth()) -
                                (maxX * 0.06)) &&
                        (velocityX < 0)) {
                    // Ship 1 right side: the mirror of the left-side test, a band 3% to 6% of maxX
                    // in from the ship's right edge for a ball moving left, which is sent back to
                    // the right.
                    velocityX = Math.abs(velocityX);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView1.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Copio las líneas de la nave 1 en 4 bloques para las otras 4
                // Choque con nave 2 score/nivel
                else if ((ballView.getX() > (ship2View.getX() - ballView.getWidth())) &&
                        (ballView.getX() < (ship2View.getX() + ship2View.getWidth())) &&
                        ((ballView.getY() < ((ship2View.getY() + ship2View.getHeight())))) &&
                        (ballView.getY() > ((ship2View.getY() + ship2View.getHeight())) -
                                screenHeight * (0.03)) &&
                        velocityY < 0) {
                    // Ship 2 uses the same four bands as ship 1 but reads wordView2. A change to
                    // any band has to be repeated in all five ship blocks to keep them consistent.
                    velocityY = Math.abs(velocityY);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView2.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 2 rebote
                else if ((ballView.getX() > (ship2View.getX() - ballView.getWidth())) &&
                        (ballView.getX() < (ship2View.getX() + ship2View.getWidth())) &&
                        ((ballView.getY() > ((ship2View.getY() - ballView.getHeight())))) &&
                        (ballView.getY() < ((ship2View.getY() - ballView.getHeight())) +
                                (screenHeight * 0.03)) &&
                        velocityY > 0) {
                    velocityY = -Math.abs(velocityY);
                    // Añado movimiento horizontal al rebote
                    velocityX += speed * (float) Math.sin(angleRad);

                    // Incrementar puntuación y calcular siguiente nivel
                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView2.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 2 borde izquierdo inclinado score/nivel
                else if ((ballView.getX() > ((ship2View.getX() - ballView.getWidth()) +
                        (maxX * 0.03))) &&
                        (ballView.getY() > (ship2View.getY() - ballView.getHeight())) &&
                        (ballView.getY() < (ship2View.getY() + ship2View.getHeight())) &&
                        (ballView.getX() < ((ship2View.getX() - ballView.getWidth()) +
                                (maxX * 0.06))) &&
                        (velocityX > 0)) {
                    velocityX = -Math.abs(velocityX);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView2.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 2 borde derecho
                else if ((ballView.getX() < (ship2View.getX() + ship2View.getWidth() -
                        (maxX * 0.03))) &&
                        (ballView.getY() > (ship2View.getY() - ballView.getHeight())) &&
                        (ballView.getY() < (ship2View.getY() + ship2View.getHeight())) &&
                        ballView.getX() > ((ship2View.getX() + ship2View.getWidth()) -
                                (maxX * 0.06)) &&
                        (velocityX < 0)) {
                    velocityX = Math.abs(velocityX);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView2.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 3 score/nivel
                else if ((ballView.getX() > (ship3View.getX() - ballView.getWidth())) &&
                        (ballView.getX() < (ship3View.getX() + ship3View.getWidth())) &&
                        ((ballView.getY() < ((ship3View.getY() + ship3View.getHeight())))) &&
                        (ballView.getY() > ((ship3View.getY() + ship3View.getHeight())) -
                                screenHeight * (0.03)) &&
                        velocityY < 0) {
                    // Ship 3 uses the same bands and reads wordView3.
                    velocityY = Math.abs(velocityY);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView3.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 3 rebote
                else if ((ballView.getX() > (ship3View.getX() - ballView.getWidth())) &&
                        (ballView.getX() < (ship3View.getX() + ship3View.getWidth())) &&
                        ((ballView.getY() > ((ship3View.getY() - ballView.getHeight())))) &&
                        (ballView.getY() < ((ship3View.getY() - ballView.getHeight())) +
                                (screenHeight * 0.03)) &&
                        velocityY > 0) {
                    velocityY = -Math.abs(velocityY);
                    // Añado movimiento horizontal al rebote
                    velocityX += speed * (float) Math.sin(angleRad);

                    // Incrementar puntuación y calcular siguiente nivel
                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView3.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 3 borde izquierdo inclinado score/nivel
                else if ((ballView.getX() > ((ship3View.getX() - ballView.getWidth()) +
                        (maxX * 0.03))) &&
                        (ballView.getY() > (ship3View.getY() - ballView.getHeight())) &&
                        (ballView.getY() < (ship3View.getY() + ship3View.getHeight())) &&
                        (ballView.getX() < ((ship3View.getX() - ballView.getWidth()) +
                                (maxX * 0.06))) &&
                        (velocityX > 0)) {
                    velocityX = -Math.abs(velocityX);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView3.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 3 borde derecho
                else if ((ballView.getX() < (ship3View.getX() + ship3View.getWidth() -
                        (maxX * 0.03))) &&
                        (ballView.getY() > (ship3View.getY() - ballView.getHeight())) &&
                        (ballView.getY() < (ship3View.getY() + ship3View.getHeight())) &&
                        ballView.getX() > ((ship3View.getX() + ship3View.getWidth()) -
                                (maxX * 0.06)) &&
                        (velocityX < 0)) {
                    velocityX = Math.abs(velocityX);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView3.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 4 score/nivel
                else if ((ballView.getX() > (ship4View.getX() - ballView.getWidth())) &&
                        (ballView.getX() < (ship4View.getX() + ship4View.getWidth())) &&
                        ((ballView.getY() < ((ship4View.getY() + ship4View.getHeight())))) &&
                        (ballView.getY() > ((ship4View.getY() + ship4View.getHeight())) -
                                screenHeight * (0.03)) &&
                        velocityY < 0) {
                    // Ship 4 uses the same bands and reads wordView4. It runs on a shorter track
                    // with a 14 s period, but the bands use getX, which includes translationX, so
                    // they follow the ship wherever it is.
                    velocityY = Math.abs(velocityY);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView4.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 4 rebote
                else if ((ballView.getX() > (ship4View.getX() - ballView.getWidth())) &&
                        (ballView.getX() < (ship4View.getX() + ship4View.getWidth())) &&
                        ((ballView.getY() > ((ship4View.getY() - ballView.getHeight())))) &&
                        (ballView.getY() < ((ship4View.getY() - ballView.getHeight())) +
                                (screenHeight * 0.03)) &&
                        velocityY > 0) {
                    velocityY = -Math.abs(velocityY);
                    // Añado movimiento horizontal al rebote
                    velocityX += speed * (float) Math.sin(angleRad);

                    // Incrementar puntuación y calcular siguiente nivel
                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView4.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 4 borde izquierdo inclinado score/nivel
                else if ((ballView.getX() > ((ship4View.getX() - ballView.getWidth()) +
                        (maxX * 0.03))) &&
                        (ballView.getY() > (ship4View.getY() - ballView.getHeight())) &&
                        (ballView.getY() < (ship4View.getY() + ship4View.getHeight())) &&
                        (ballView.getX() < ((ship4View.getX() - ballView.getWidth()) +
                                (maxX * 0.06))) &&
                        (velocityX > 0)) {
                    velocityX = -Math.abs(velocityX);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView4.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 4 borde derecho
                else if ((ballView.getX() < (ship4View.getX() + ship4View.getWidth() -
                        (maxX * 0.03))) &&
                        (ballView.getY() > (ship4View.getY() - ballView.getHeight())) &&
                        (ballView.getY() < (ship4View.getY() + ship4View.getHeight())) &&
                        ballView.getX() > ((ship4View.getX() + ship4View.getWidth()) -
                                (maxX * 0.06)) &&
                        (velocityX < 0)) {
                    velocityX = Math.abs(velocityX);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView4.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 5 score/nivel
                else if ((ballView.getX() > (ship5View.getX() - ballView.getWidth())) &&
                        (ballView.getX() < (ship5View.getX() + ship5View.getWidth())) &&
                        ((ballView.getY() < ((ship5View.getY() + ship5View.getHeight())))) &&
                        (ballView.getY() > ((ship5View.getY() + ship5View.getHeight())) -
                                screenHeight * (0.03)) &&
                        velocityY < 0) {
                    // Ship 5 uses the same bands and reads wordView5. It is the last ship checked,
                    // so it loses whenever its band overlaps with another ship's band on the same
                    // tick.
                    velocityY = Math.abs(velocityY);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView5.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 5 rebote
                else if ((ballView.getX() > (ship5View.getX() - ballView.getWidth())) &&
                        (ballView.getX() < (ship5View.getX() + ship5View.getWidth())) &&
                        ((ballView.getY() > ((ship5View.getY() - ballView.getHeight())))) &&
                        (ballView.getY() < ((ship5View.getY() - ballView.getHeight())) +
                                (screenHeight * 0.03)) &&
                        velocityY > 0) {
                    velocityY = -Math.abs(velocityY);
                    // Añado movimiento horizontal al rebote
                    velocityX += speed * (float) Math.sin(angleRad);

                    // Incrementar puntuación y calcular siguiente nivel
                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView5.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 5 borde izquierdo inclinado score/nivel
                else if ((ballView.getX() > ((ship5View.getX() - ballView.getWidth()) +
                        (maxX * 0.03))) &&
                        (ballView.getY() > (ship5View.getY() - ballView.getHeight())) &&
                        (ballView.getY() < (ship5View.getY() + ship5View.getHeight())) &&
                        (ballView.getX() < ((ship5View.getX() - ballView.getWidth()) +
                                (maxX * 0.06))) &&
                        (velocityX > 0)) {
                    velocityX = -Math.abs(velocityX);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView5.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // Choque con nave 5 borde derecho
                else if ((ballView.getX() < (ship5View.getX() + ship5View.getWidth() -
                        (maxX * 0.03))) &&
                        (ballView.getY() > (ship5View.getY() - ballView.getHeight())) &&
                        (ballView.getY() < (ship5View.getY() + ship5View.getHeight())) &&
                        ballView.getX() > ((ship5View.getX() + ship5View.getWidth()) -
                                (maxX * 0.06)) &&
                        (velocityX < 0)) {
                    velocityX = Math.abs(velocityX);

                    score++;
                    scoreView.setText("puntos: " + score);
                    currentWord = wordView5.getText().toString();
                    playWordSound(currentWord);
                    if (score % 5 == 0) advanceLevel();
                    doubleButton.setText(currentWord);
                }
                // The move comes after the collision chain, so a bounce chosen on this tick
                // already carries the ball away from the edge or ship that caused it.
                ballView.setX(ballView.getX() + velocityX);
                ballView.setY(ballView.getY() + velocityY);
            }

            // After the 10 s countdown, this restarts the same timer, so ticks continue until
            // onPause cancels it. A cancelled CountDownTimer never reaches onFinish.
            @Override
            public void onFinish() {
                // Reinicio el sistema del balón en bucle
                ballTimer.start();
            }
        };
        // Nothing moves the ball before this call, so every velocity and layout value must already
        // be set.
        ballTimer.start();
    }
    // Para ocultar la barra de estado y que el juego ocupe todas las
    // coordenadas
    private void hideSystemBars() {
        // Below API 30 the legacy flags are used. IMMERSIVE_STICKY lets a swipe show the bars
        // briefly, and they hide again without any input from the app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Compatibilidad hacia atrás
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootView.setSystemUiVisibility(
                    android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            android.view.View.SYSTEM_UI_FLAG_FULLSCREEN |
                            android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Android 11 o superior
            getWindow().setDecorFitsSystemWindows(false);
            // The code checks for a null controller, and the action bar is hidden in either case.
            final android.view.WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(android.view.WindowInsets.Type.statusBars() |
                        android.view.WindowInsets.Type.navigationBars());
                // A swipe from the edge shows the bars for a moment; they then hide again by
                // themselves.
                controller.setSystemBarsBehavior(
                        android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    public void startShipAnimations() {
        // translationX is an offset from the ship's layout position. Ships 1 to 3 go from +maxX to
        // -1.03 maxX in 16 s: with maxX 1080 that is 2192 px at about 137 px per second. Because
        // new animators are made on each call, onPause has to cancel the previous ones.
        this.ship1Animator = ObjectAnimator.ofFloat(this.ship1View, "translationX", new float[]{(float) (this.maxX * 1.0d), (float) (this.maxX * -1.03d)});
        this.ship1Animator.setDuration(16000L);
        // In the default restart mode each pass jumps back to the start value.
        this.ship1Animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.ship1Animator.start();

        this.ship2Animator = ObjectAnimator.ofFloat(this.ship2View, "translationX", new float[]{(float) (this.maxX * 1.0d), (float) (this.maxX * -1.03d)});
        this.ship2Animator.setDuration(16000L);
        this.ship2Animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.ship2Animator.start();

        this.ship3Animator = ObjectAnimator.ofFloat(this.ship3View, "translationX", new float[]{(float) (this.maxX * 1.0d), (float) (this.maxX * -1.03d)});
        this.ship3Animator.setDuration(16000L);
        this.ship3Animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.ship3Animator.start();

        // Ships 4 and 5 run from 0.8 maxX to -0.9 maxX in 14 s. With maxX 1080 that is 1836 px at
        // about 131 px per second.
        this.ship4Animator = ObjectAnimator.ofFloat(this.ship4View, "translationX", new float[]{(float) (this.maxX * 0.8d), (float) (this.maxX * (-0.9d))});
        this.ship4Animator.setDuration(14000L);
        this.ship4Animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.ship4Animator.start();

        this.ship5Animator = ObjectAnimator.ofFloat(this.ship5View, "translationX", new float[]{(float) (this.maxX * 0.8d), (float) (this.maxX * (-0.9d))});
        this.ship5Animator.setDuration(14000L);
        this.ship5Animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.ship5Animator.start();

        // Each label uses exactly the same values, duration and start time as its ship, so label N
        // keeps a fixed offset from ship N. This is what lets the tick read wordViewN for a hit on
        // ship N.
        this.label1Animator = ObjectAnimator.ofFloat(this.wordView1, "translationX", new float[]{(float) (this.maxX * 1.0d), (float) (this.maxX * -1.03d)});
        this.label1Animator.setDuration(16000L);
        this.label1Animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.label1Animator.start();

        this.label2Animator = ObjectAnimator.ofFloat(this.wordView2, "translationX", new float[]{(float) (this.maxX * 1.0d), (float) (this.maxX * -1.03d)});
        this.label2Animator.setDuration(16000L);
        this.label2Animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.label2Animator.start();

        this.label3Animator = ObjectAnimator.ofFloat(this.wordView3, "translationX", new float[]{(float) (this.maxX * 1.0d), (float) (this.maxX * -1.03d)});
        this.label3Animator.setDuration(16000L);
        this.label3Animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.label3Animator.start();

        this.label4Animator = ObjectAnimator.ofFloat(this.wordView4, "translationX", new float[]{(float) (this.maxX * 0.8d), (float) (this.maxX * (-0.9d))});
        this.label4Animator.setDuration(14000L);
        this.label4Animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.label4Animator.start();

        this.label5Animator = ObjectAnimator.ofFloat(this.wordView5, "translationX", new float[]{(float) (this.maxX * 0.8d), (float) (this.maxX * (-0.9d))});
        this.label5Animator.setDuration(14000L);
        this.label5Animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.label5Animator.start();
}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Establecer la Vista desde el layout XML.
        setContentView(R.layout.naves_pez);
        // rootView receives the legacy system UI flags in hideSystemBars on devices below API 30.
        rootView = findViewById(R.id.naves_pez);
        soundsReady = false;
        loadedSoundCount = 0;

        goalkeeperView = findViewById(R.id.ivPortero);
        // Only the paddle gets the drag listener; the ship and ball views are moved only by
        // animators and the timer.
        goalkeeperView.setOnTouchListener(dragListener);
        ballView = findViewById(R.id.ivBalon);
        scoreView = findViewById(R.id.textViewPuntos);
        ship1View = findViewById(R.id.ivNave1);
        ship2View = findViewById(R.id.ivNave2);
        ship3View = findViewById(R.id.ivNave3);
        ship4View = findViewById(R.id.ivNave4);
        ship5View = findViewById(R.id.ivNave5);
        speedView = findViewById(R.id.ivVelocidad);
        wordView1 = findViewById(R.id.tv1);
        wordView2 = findViewById(R.id.tv2);
        wordView3 = findViewById(R.id.tv3);
        wordView4 = findViewById(R.id.tv4);
        wordView5 = findViewById(R.id.tv5);
        doubleButton = findViewById(R.id.tvDuplicar);

        // Both sizes are in pixels, the same unit as getX, getY and the velocities used
        // throughout.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        NavBarHelper navBarHelper = new NavBarHelper(this);
        // maxX is the screen width plus navBarHelper.navBarSize.x, and it is the right limit for
        // the ball, the paddle clamp and the ship tracks.
        maxX = navBarHelper.navBarSize.x + screenWidth;
        // These 30% and 15% sizes are used only by the drag math; collision tests use the paddle
        // view's measured size instead.
        goalkeeperWidth = (float) (screenWidth * 0.30);
        goalkeeperHeight = (float) (screenHeight * 0.15);
        angleDeg = 0;
        angleRad = 0;
        random = new Random();
        hitRatio = 0;
        // speed is pixels per 25 ms tick. With screenHeight 1920 it is 19.2, which sets the size
        // of both velocity components whenever an angle is applied.
        speed = screenHeight / 100f;
        velocityX = 0f;
        velocityY = 0f;
        // level stays 0 until onResume calls loadLevel1.
        level = 0;
        currentWord = "";
        score = 0;
        speedLevel = 0;
        speedNormalIcon = R.drawable.ic_velocidad_normal;
        speedHighIcon = R.drawable.ic_velocidad_alta;
        speedMaxIcon = R.drawable.ic_velocidad_maxima;
        scoreView.setText("puntos: " + score);
        ballTimer = null;
        idleTimer = null;
        styleLabels();
    }

    /**
     * Stops all motion before releasing the sound pool. The timers are nulled so that onResume
     * builds fresh ones.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (ballTimer != null) {
            ballTimer.cancel();
            ballTimer = null;
        }
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        for (ObjectAnimator animator : new ObjectAnimator[]{ship1Animator, ship2Animator,
                ship3Animator, ship4Animator, ship5Animator, label1Animator, label2Animator,
                label3Animator, label4Animator, label5Animator}) {
            if (animator != null) animator.cancel();
        }
        // soundPool is never null here, because every onPause follows an onResume, which always
        // calls loadSounds.
        soundPool.release();
        soundPool = null;
    }

    /**
     * Resets the load counters before loadSounds, so that callbacks from the new pool count from
     * zero. loadLevel1 resets the level but not the score: with score 12 at pause, play resumes on
     * level 1, and the next change comes at 15, moving to level 2.
     */
    @Override
    protected void onResume() {
        super.onResume();
        soundsReady = false;
        loadedSoundCount = 0;
        hideSystemBars();
        if (ballTimer != null) ballTimer = null;
        if (idleTimer != null) idleTimer = null;
        startShipAnimations();
        randomizeAngle();
        loadLevel1();
        loadSounds();
        // Runs last, because the paddle branch calls soundPool directly and the ship branches read
        // the labels set by loadLevel1.
        startBallLoop();
}

    /**
     * Click handler; takes the clicked view as its parameter but only shows a long help message.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Mueve la nave y lanza la pelota contra las naves invasoras. " +
                "¡Consigue al menos 200 puntos! Puedes cambiar la velocidad con el velocímetro.",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Each click moves on to the next speed level, and the third click returns to normal. With
     * screenHeight 1920 the speeds are 25.6, 38.4 and back to 19.2 px per tick. Only speed changes
     * here: the ball's current velocity keeps its size until the next paddle hit recalculates both
     * components.
     */
    public void onbtnVelocidadClick(View view) {
        speedLevel++;
        if (speedLevel == 1) {
            speedView.setImageResource(speedHighIcon);
            speed = screenHeight / 75f;
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 2) {
            speedView.setImageResource(speedMaxIcon);
            speed = screenHeight / 50f;
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 3) {
            speedView.setImageResource(speedNormalIcon);
            speed = screenHeight / 100f;
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            speedLevel = 0;
        }
    }

    /**
     * Opens PezEntradaActivity and finishes this one, so it does not stay on the back stack.
     * onPause runs as part of finishing, stopping the loop and releasing the sounds.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, PezEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
