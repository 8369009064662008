/*
 * Shows a menu screen with seven buttons, each of which opens another activity, and two balloon
 * images that drift across the screen. onCreate binds the views and reads the display size. Every
 * onResume hides the system bars, applies fonts, and builds and starts four fresh looping
 * animators; every onPause ends them. Each navigation handler starts the next screen and then
 * finishes this one, so this screen leaves the back stack.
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

public class Nivel4Activity extends AppCompatActivity {
    private ViewGroup rootLayout;
    ImageView balloon1;
    ImageView balloon2;
    ObjectAnimator balloon1XAnimator;
    ObjectAnimator balloon1YAnimator;
    ObjectAnimator balloon2XAnimator;
    ObjectAnimator balloon2YAnimator;
    /**
     * Display size in pixels, read once in onCreate; both balloon paths are fractions of these
     * values.
     */
    float screenHeight;
    float screenWidth;
    Button futButton;
    Button banButton;
    Button calButton;
    Button casButton;
    Button marButton;
    Button pezButton;
    Button tamButton;
    TextView titleText;

    /**
     * Runs on every resume rather than once in onCreate, so the fonts from FontManager are set
     * again each time the screen returns.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, titleText);
        FontManager.applyButtonFont(this, casButton);
        FontManager.applyButtonFont(this, banButton);
        FontManager.applyButtonFont(this, marButton);
        FontManager.applyButtonFont(this, calButton);
        FontManager.applyButtonFont(this, pezButton);
        FontManager.applyButtonFont(this, tamButton);
        FontManager.applyButtonFont(this, futButton);
    }

    /**
     * Hides the status and navigation bars with whichever mechanism the running Android version
     * offers: view flags before API 30 (R), and the window insets controller from API 30 on. In
     * both cases a swipe shows the bars only briefly. The older path uses rootLayout, so this must
     * run after onCreate has bound it.
     */
    private void applyFullscreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the window draw into the area the bars occupied, so hiding them leaves no empty
            // strip.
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
     * Builds two new animators that move balloon1 on X and Y together. Both last 7000 ms, so the
     * path is a straight diagonal that runs from lower left to upper right and restarts forever.
     * On a 1080 x 1920 screen, X goes from -648 to 1296 px and Y goes from 576 to -384 px, as
     * offsets from the view's layout position.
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
     * Uses the same scheme for balloon2, but it travels right to left over 8000 ms. On a 1080 x
     * 1920 screen, X runs from 540 to -1296 px and Y from 480 to -384 px. The different duration
     * keeps the two balloons out of step.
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
     * Calling finish() after startActivity drops this screen, so Back from the opened activity
     * does not return here; the six handlers below follow the same pattern.
     */
    public void onBtnBanClick(View view) {
        startActivity(new Intent(this, BanEntradaActivity.class));
        finish();
    }

    public void onBtnCalClick(View view) {
        startActivity(new Intent(this, CalEntradaActivity.class));
        finish();
    }

    public void onBtnCasClick(View view) {
        startActivity(new Intent(this, CasEntradaActivity.class));
        finish();
    }

    public void onBtnFutClick(View view) {
        startActivity(new Intent(this, FutEntradaActivity.class));
        finish();
    }

    public void onBtnMarClick(View view) {
        startActivity(new Intent(this, MarEntradaActivity.class));
        finish();
    }

    public void onBtnPezClick(View view) {
        startActivity(new Intent(this, PezEntradaActivity.class));
        finish();
    }

    public void onBtnTamClick(View view) {
        startActivity(new Intent(this, TamEntradaActivity.class));
        finish();
    }

    /**
     * Only binds views and measures the screen; fullscreen, fonts and animation wait for onResume,
     * which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nivel4);
        this.rootLayout = (ViewGroup) findViewById(R.id.activity_nivel4);
        this.balloon1 = (ImageView) findViewById(R.id.imageBalon1);
        this.balloon2 = (ImageView) findViewById(R.id.imageBalon2);
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.titleText = (TextView) findViewById(R.id.textViewNivel4);
        this.casButton =  findViewById(R.id.btnCas);
        this.banButton =  findViewById(R.id.btnBan);
        this.marButton =  findViewById(R.id.btnMar);
        this.calButton =  findViewById(R.id.btnCal);
        this.pezButton =  findViewById(R.id.btnPez);
        this.tamButton =  findViewById(R.id.btnTam);
        this.futButton =  findViewById(R.id.btnFut);
    }

    /**
     * onResume overwrites the four fields with new animators each time, so every animator must be
     * ended here. Any animator left running would lose its reference and keep moving the same view
     * alongside its replacement. The null checks only matter before the first onResume has
     * assigned the fields.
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
     * Redoes the whole visual setup whenever the screen becomes visible, and pairs with onPause,
     * which stops what is started here.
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
     * Shows a long toast telling the player to complete the lessons in order, top row first, then
     * the bottom row.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Completa las lecciones en orden. Comienza por las de la fila superior y continúa con la inferior.", Toast.LENGTH_LONG).show();
    }

    /**
     * Returns to MainActivity by starting it explicitly, because this screen is finished rather
     * than left on the stack.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
