/*
 * Spins an arrow image to one of five preset angles every six seconds, while five labels beside it
 * are made unclickable. onResume hides the system bars, disables the labels and calls
 * startRotation. That method builds a CountDownTimer that picks the next angle on each tick, hands
 * it to animateRotation for a three-second spin, and restarts itself on finish. onPause cancels
 * and drops the timer, so the cycle starts again from its first angle on the next resume. The
 * buttons move on to Guia_2 or back to MainActivity.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Guia_1  extends AppCompatActivity {
    ImageView arrowImage;
    TextView label1;
    TextView label2;
    TextView label3;
    TextView label4;
    TextView label5;
    ObjectAnimator rotationAnimator;
    float currentAngle;
    /**
     * Absolute rotations in degrees: 1800 is five full turns, and the other four add 70, 155, 205
     * and 290 degrees, so each spin stops at a distinct direction.
     */
    float spinAngles[];
    /**
     * Kept in a field so onPause can cancel it; a new one is built on every resume.
     */
    CountDownTimer rotationTimer;
    private ViewGroup rootView;

    private void disableLabelClicks() {
        label1.setClickable(false);
        label2.setClickable(false);
        label3.setClickable(false);
        label4.setClickable(false);
        label5.setClickable(false);
    }

    private void startRotation() {

        // Total time and tick interval are both 6000 ms, so each run ticks once right at the start
        // and calls onFinish six seconds later. With a 3000 ms spin, the arrow rests about three
        // seconds between spins.
        rotationTimer = new CountDownTimer(6000, 6000) {
            // The step counter lives in this timer object, so each timer built on resume starts
            // again at 0.
            int iteraciones = 0;
            @Override
            public void onTick(long millisUntilFinished) {

                // Visits the angles in the order 1, 3, 2, 0, 4 and then repeats.
                switch (iteraciones) {
                    case 0:
                        currentAngle = spinAngles[1];
                        break;
                    case 1:
                        currentAngle = spinAngles[3];
                        break;
                    case 2:
                        currentAngle = spinAngles[2];
                        break;
                    case 3:
                        currentAngle = spinAngles[0];
                        break;
                    case 4:
                        currentAngle = spinAngles[4];
                        break;
                    default:
                        return; // Salir si se alcanzan más de 4 iteraciones
                }
                // Each spin starts again from 0 degrees, so the arrow snaps back before turning to
                // the new angle.
                animateRotation(currentAngle);

            }

            @Override
            public void onFinish() {

                // start posts its first tick to a handler instead of calling onTick directly, so
                // the increment below is already done when that tick reads iteraciones.
                rotationTimer.start();
                iteraciones++;
                // Wraps after 4, giving a repeating cycle of five steps: 0, 1, 2, 3, 4, then 0.
                if (iteraciones > 4){
                    iteraciones = 0;
                }
            }
        };

        rotationTimer.start();

    }

    /**
     * Hides the status, navigation and action bars, using view flags below Android 11 and the
     * insets controller from then on.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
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

    public void animateRotation(float angle) {

        // Starts from 0f rather than the current rotation; for 1870 the arrow makes five full
        // turns plus 70 degrees over three seconds.
        rotationAnimator = ObjectAnimator.ofFloat(arrowImage, "rotation", 0f, angle);
        rotationAnimator.setDuration(3000);
        rotationAnimator.start();

        rotationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.guia_1);
        rootView  = findViewById(R.id.guia_1);
        ImageView mic = findViewById(R.id.iv1);
        label1 = findViewById(R.id.tv_1);
        ImageView book = findViewById(R.id.iv2);
        label2 = findViewById(R.id.tv_2);
        ImageView music = findViewById(R.id.iv3);
        label3 = findViewById(R.id.tv_3);
        ImageView check = findViewById(R.id.iv4);
        label4 = findViewById(R.id.tv_4);
        ImageView pizza = findViewById(R.id.iv5);
        label5 = findViewById(R.id.tv_5);

        arrowImage = findViewById(R.id.ivImagenFlecha);
        TextView textoPuntos = findViewById(R.id.textViewPuntos);

        currentAngle = 0f;
        spinAngles = new float[]{1800f , 1870f, 1955f, 2005f, 2090f};
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancelling stops the pending tick and finish calls, so onFinish cannot restart the timer
        // while the screen is paused.
        if (rotationTimer!= null) {
            rotationTimer.cancel();
            rotationTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (rotationTimer != null) {
            rotationTimer = null;
        }
        hideSystemUi();
        disableLabelClicks();
        // A fresh timer is built here, so the angle sequence restarts at its first step on every
        // resume.
        startRotation();
    }

    /**
     * Moves on to the next guide screen and finishes this one; onPause is what stops the timer.
     */
    public void onbtnSiguienteClick (View v) {
        Intent intent = new Intent (this, Guia_2.class);
        startActivity (intent);
        finish ();
    }

    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
