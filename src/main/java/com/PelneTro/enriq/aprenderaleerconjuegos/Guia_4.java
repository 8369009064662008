/*
 * Shows a guide screen where four balloon images drift across the screen in endless loops while
 * the screen runs fullscreen. onCreate looks up the views and stores the display size in pixels.
 * Each onResume hides the system bars and builds fresh X and Y translation animators for every
 * balloon from that size, and onPause cancels all eight. Buttons show a help message or move on to
 * the next guide or the main screen, closing this one.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Guia_4 extends AppCompatActivity {

    /**
     * Root of the inflated layout; hideSystemUi applies the legacy fullscreen flags to it on older
     * Android versions.
     */
    private ViewGroup rootLayout;

    ImageView balloon1;
    ImageView balloon2;
    ImageView balloon3;
    ImageView balloon4;

    /**
     * Created anew on each onResume, so these are null until the first resume; onPause relies on
     * the activity lifecycle always calling onResume before onPause.
     */
    ObjectAnimator balloon1AnimatorX;
    ObjectAnimator balloon1AnimatorY;
    ObjectAnimator balloon2AnimatorX;
    ObjectAnimator balloon2AnimatorY;
    ObjectAnimator balloon3AnimatorX;
    ObjectAnimator balloon3AnimatorY;
    ObjectAnimator balloon4AnimatorX;
    ObjectAnimator balloon4AnimatorY;

    /**
     * Display size in pixels, read once in onCreate; the animation ranges are fractions of these,
     * so the paths scale with the screen.
     */
    float screenHeight;
    float screenWidth;

    //MÉTODOS básicos creacion, pausa y resumen

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guia_4);

        rootLayout = findViewById(R.id.guia_4); //el id del layout raiz de la vista
        balloon1 = findViewById(R.id.imageBalon1);
        balloon2 = findViewById(R.id.imageBalon2);
        balloon3 = findViewById(R.id.imageBalon3);
        balloon4 = findViewById(R.id.imageBalon4);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The animators repeat forever, so without cancelling they would keep running while the
        // activity is not visible; onResume replaces them with new ones.
        balloon1AnimatorX.cancel();
        balloon2AnimatorX.cancel();
        balloon3AnimatorX.cancel();
        balloon4AnimatorX.cancel();
        balloon1AnimatorY.cancel();
        balloon2AnimatorY.cancel();
        balloon3AnimatorY.cancel();
        balloon4AnimatorY.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // Runs on every resume, including the first, so the bars are hidden again when the
        // activity returns from the background and each balloon starts over from its starting
        // offset.
        animateBalloon1();
        animateBalloon2();
        animateBalloon3();
        animateBalloon4();
    }

    /**
     * Picks the legacy system UI flags below API 30 and the WindowInsetsController path from API
     * 30 on; both branches hide the action bar when one exists.
     */
    private void hideSystemUi() {
        // Volvemos fullscreen otra vez
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            if (getSupportActionBar() !=null)// fullscreen y esconde actionbar
                getSupportActionBar().hide();
            // IMMERSIVE_STICKY lets a swipe show the bars only briefly before they hide again, and
            // the LAYOUT flags keep the content laid out as if the bars were absent.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);} // hide nav bar and status bar
        else {
            // API level 30 and above
            getWindow().setDecorFitsSystemWindows(false);
            // setDecorFitsSystemWindows(false) lets the content draw behind the bars; the
            // controller can be null, hence the check, and the swipe behavior matches the sticky
            // immersive mode of the older branch.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() !=null)// fullscreen
                getSupportActionBar().hide();
        }
    }
    // MÉTODOS de animacion
    public void animateBalloon1() {
        // Translation is an offset from the view's laid-out position. On a 1080 x 1920 screen X
        // runs from -648 to 1296 px and Y from 576 to -384 px over 7 s, both restarting together,
        // so the balloon repeats the same diagonal upward path.
        balloon1AnimatorX = ObjectAnimator.ofFloat(balloon1, "translationX", (float) (-0.6 * screenWidth), (float) (1.2 * screenWidth));
        balloon1AnimatorX.setDuration(7000);
        balloon1AnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        balloon1AnimatorX.start();
        balloon1AnimatorY = ObjectAnimator.ofFloat(balloon1, "translationY", (float) (0.3 * screenHeight), (float) (-0.2 * screenHeight));
        balloon1AnimatorY.setDuration(7000);
        balloon1AnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        balloon1AnimatorY.start();
    }
    /**
     * Moves right to left: X goes from +0.5 to -1.2 screen widths while Y rises from 0.25 to -0.2
     * heights, both over 8 s.
     */
    public void animateBalloon2() {
        balloon2AnimatorX = ObjectAnimator.ofFloat(balloon2, "translationX", (float) (0.5 * screenWidth), (float) (-1.2 * screenWidth));
        balloon2AnimatorX.setDuration(8000);
        balloon2AnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        balloon2AnimatorX.start();
        balloon2AnimatorY = ObjectAnimator.ofFloat(balloon2, "translationY", (float) (0.25 * screenHeight), (float) (-0.2 * screenHeight));
        balloon2AnimatorY.setDuration(8000);
        balloon2AnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        balloon2AnimatorY.start();
    }

    /**
     * Sways only 0.15 widths to each side but climbs from +0.26 to -1.2 screen heights, so in each
     * 6 s loop it travels well above its laid-out position.
     */
    public void animateBalloon3() {
        balloon3AnimatorX = ObjectAnimator.ofFloat(balloon3, "translationX", (float) (-0.15 * screenWidth), (float) (0.15 * screenWidth));
        balloon3AnimatorX.setDuration(6000);
        balloon3AnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        balloon3AnimatorX.start();
        balloon3AnimatorY = ObjectAnimator.ofFloat(balloon3, "translationY", (float) (0.26 * screenHeight), (float) (-1.2 * screenHeight));
        balloon3AnimatorY.setDuration(6000);
        balloon3AnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        balloon3AnimatorY.start();
    }
    /**
     * Same upward end point as balloon 3 but drifts left, and its 3.5 s loop is the shortest of
     * the four.
     */
    public void animateBalloon4() {
        balloon4AnimatorX = ObjectAnimator.ofFloat(balloon4, "translationX", (float) (0.15 * screenWidth), (float) (-0.5 * screenWidth));
        balloon4AnimatorX.setDuration(3500);
        balloon4AnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        balloon4AnimatorX.start();
        balloon4AnimatorY = ObjectAnimator.ofFloat(balloon4, "translationY", (float) (0.28 * screenHeight), (float) (-1.2 * screenHeight));
        balloon4AnimatorY.setDuration(3500);
        balloon4AnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        balloon4AnimatorY.start();
    }

    //MÉTODOS onClick

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Completa las lecciones en orden. Comienza por las de la fila superior y continúa con la inferior.", Toast.LENGTH_LONG).show();
    }
    /**
     * finish() removes this guide from the back stack, so pressing back in the next guide does not
     * return here.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, Guia_5.class);
        startActivity(intent);
        finish();
    }
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    public void onBtnAmClick(View view) {
    }
    public void onBtnAlClick(View view) {
    }
    public void onBtnAnClick(View view) {
    }
    public void onBtnArClick(View view) {
    }
    public void onBtnAtClick(View view) {
    }
    public void onBtnAsClick(View view) {
    }
    public void onBtnWaClick(View view) {
    }
}
