/*
 * Shows a second menu screen with seven buttons that open other activities, and the same pair of
 * drifting balloon images. onCreate binds views and captures the display size in pixels. onResume
 * hides the system bars, applies fonts and starts four new infinitely repeating animators, and
 * onPause ends them. Navigation handlers start their target activity and then call finish(), so
 * only the explicit return handler leads back to MainActivity.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Nivel5Activity extends AppCompatActivity {
    private ViewGroup rootLayout;
    ImageView balloon1;
    ImageView balloon2;
    Button blaButton;
    Button claButton;
    ObjectAnimator balloon1XAnimator;
    ObjectAnimator balloon1YAnimator;
    ObjectAnimator balloon2XAnimator;
    ObjectAnimator balloon2YAnimator;
    /**
     * Pixel size of the display, taken in onCreate and scaled by fixed fractions to form the
     * balloon paths.
     */
    float screenHeight;
    float screenWidth;
    Button flaButton;
    Button glaButton;
    Button plaButton;
    Button traButton;
    Button transButton;
    TextView titleText;

    /**
     * Sets the title and the seven button fonts through FontManager; it runs from onResume, so the
     * fonts are applied again on every return to the screen.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, titleText);
        FontManager.applyButtonFont(this, blaButton);
        FontManager.applyButtonFont(this, claButton);
        FontManager.applyButtonFont(this, flaButton);
        FontManager.applyButtonFont(this, plaButton);
        FontManager.applyButtonFont(this, glaButton);
        FontManager.applyButtonFont(this, traButton);
        FontManager.applyButtonFont(this, transButton);
    }

    /**
     * Before API 30 it hides the action bar and sets immersive-sticky flags on rootLayout. From
     * API 30 on, it stops the window from fitting system windows and hides both bar types through
     * the insets controller, letting a swipe reveal them only temporarily. The pre-30 path needs
     * rootLayout, which onCreate sets.
     */
    private void applyFullscreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Two 7000 ms animators move balloon1 together on X and Y, tracing a straight diagonal that
     * repeats without end. With a 1080 px width, X goes from -648 to 1296. With a 1920 px height,
     * Y goes from 576 to -384. Both are offsets from the view's layout position.
     */
    public void animateBalloon1() {
        balloon1XAnimator = ObjectAnimator.ofFloat(this.balloon1, "translationX", new float[]{(float) (this.screenWidth * -0.6), (float) (this.screenWidth * 1.2)});
        balloon1XAnimator.setDuration(7000);
        balloon1XAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        balloon1XAnimator.start();
        balloon1YAnimator = ObjectAnimator.ofFloat(this.balloon1, "translationY", new float[]{(float) (this.screenHeight * 0.3), (float) (this.screenHeight * -0.2)});
        balloon1YAnimator.setDuration(7000);
        balloon1YAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        balloon1YAnimator.start();
    }

    /**
     * balloon2 crosses the other way over 8000 ms. For 1080 x 1920 pixels, X moves from 540 to
     * -1296 and Y from 480 to -384. The longer period keeps it out of step with balloon1.
     */
    public void animateBalloon2() {
        balloon2XAnimator = ObjectAnimator.ofFloat(this.balloon2, "translationX", new float[]{(float) (this.screenWidth * 0.5), (float) (this.screenWidth * -1.2)});
        balloon2XAnimator.setDuration(8000);
        balloon2XAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        balloon2XAnimator.start();
        balloon2YAnimator = ObjectAnimator.ofFloat(this.balloon2, "translationY", new float[]{(float) (this.screenHeight * 0.25), (float) (this.screenHeight * -0.2)});
        balloon2YAnimator.setDuration(8000);
        balloon2YAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        balloon2YAnimator.start();
    }

    /**
     * Starts the target activity and finishes this one, so this menu is not left underneath; the
     * other six button handlers work the same way.
     */
    public void onBtnBlaClick(View view) {
        startActivity(new Intent(this, BlaEntradaActivity.class));
        finish();
    }

    public void onBtnClaClick(View view) {
        startActivity(new Intent(this, ClaEntradaActivity.class));
        finish();
    }

    public void onBtnFlaClick(View view) {
        startActivity(new Intent(this, FlaEntradaActivity.class));
        finish();
    }

    public void onBtnGlaClick(View view) {
        startActivity(new Intent(this, GlaEntradaActivity.class));
        finish();
    }

    public void onBtnPlaClick(View view) {
        startActivity(new Intent(this, PlaEntradaActivity.class));
        finish();
    }

    public void onBtnTraClick(View view) {
        startActivity(new Intent(this, DraEntradaActivity.class));
        finish();
    }

    public void onBtnTransClick(View view) {
        startActivity(new Intent(this, TransEntradaActivity.class));
        finish();
    }

    /**
     * Binds the title, the seven buttons and the two balloon images, and stores the screen size
     * that the animate methods depend on. Visual setup is deferred to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nivel5);
        this.rootLayout = (ViewGroup) findViewById(R.id.activity_nivel5);
        this.balloon1 = (ImageView) findViewById(R.id.imageBalon1);
        this.balloon2 = (ImageView) findViewById(R.id.imageBalon2);
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.titleText = (TextView) findViewById(R.id.textViewNivel5);
        this.blaButton = (Button) findViewById(R.id.btnBla);
        this.claButton = (Button) findViewById(R.id.btnCla);
        this.flaButton = (Button) findViewById(R.id.btnFla);
        this.plaButton = (Button) findViewById(R.id.btnPla);
        this.glaButton = (Button) findViewById(R.id.btnGla);
        this.traButton = (Button) findViewById(R.id.btnTra);
        this.transButton = (Button) findViewById(R.id.btnTrans);
    }

    /**
     * Each resume replaces all four animator fields with new objects, so each must be ended here.
     * Otherwise an unreachable animator would keep driving the same balloon alongside the new one.
     * The fields are null only before the first onResume has run.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.balloon1XAnimator != null) {
            this.balloon1XAnimator.end();
        }
        if (this.balloon2XAnimator != null) {
            this.balloon2XAnimator.end();
        }
        if (this.balloon1YAnimator != null) {
            this.balloon1YAnimator.end();
        }
        if (this.balloon2YAnimator != null) {
            this.balloon2YAnimator.end();
        }
    }

    /**
     * Applies fullscreen, fonts and both balloon animations every time the activity comes to the
     * foreground; onPause undoes the animations.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applyFullscreen();
        applyFonts();
        animateBalloon1();
        animateBalloon2();
    }

    /**
     * Shows a long toast telling the player to finish the lessons in order, top row before the
     * bottom row.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Completa las lecciones en orden. Comienza por las de la fila superior y continúa con la inferior.", Toast.LENGTH_LONG).show();
    }

    /**
     * Explicitly starts MainActivity and closes this screen, because nothing below it on the stack
     * is relied on.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
