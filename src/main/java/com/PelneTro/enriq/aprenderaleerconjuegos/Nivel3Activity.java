/*
 * Shows the level-3 lesson menu with seven syllable buttons, a help toast and a return to
 * MainActivity, behind two slowly floating balloons. onCreate binds the views and records the
 * display size in pixels. Every onResume hides the system bars, applies fonts via FontManager and
 * starts new endlessly repeating animators built from that size. onPause ends the animators, and
 * each navigation handler finishes this activity after starting the next.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Nivel3Activity extends AppCompatActivity {
    ImageView balloon1;
    ImageView balloon2;
    /**
     * Filled in onCreate and multiplied by the fractions in the start methods. They must be set
     * before onResume, or each balloon would stay at offset zero.
     */
    float screenWidth, screenHeight;
    /**
     * Kept for onPause. Replaced by new animators on each onResume.
     */
    ObjectAnimator balloon1XAnimator, balloon1YAnimator;
    ObjectAnimator balloon2XAnimator, balloon2YAnimator;
    /**
     * Receives the legacy visibility flags in hideSystemBars on releases below API 30.
     */
    private ViewGroup rootLayout;

    TextView titleText;
    Button buttonAl, buttonAn, buttonAm, buttonAr, buttonAs,
            buttonAt, buttonWa;

    /**
     * Repeated on each onResume for the title and the seven buttons. Each one must already be
     * found in onCreate.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, titleText);
        FontManager.applyButtonFont(this, buttonAs);
        FontManager.applyButtonFont(this, buttonAn);
        FontManager.applyButtonFont(this, buttonAm);
        FontManager.applyButtonFont(this, buttonAl);
        FontManager.applyButtonFont(this, buttonAr);
        FontManager.applyButtonFont(this, buttonAt);
        FontManager.applyButtonFont(this, buttonWa);
    }

    private void hideSystemBars() {
        // Below API 30 the view flags are used, otherwise the window's insets controller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // ✅ Menos de Android 11 (API 30)
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Sticky immersive mode: a swipe shows the bars briefly, and the layout flags keep
            // content laid out as if the bars were gone.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // ✅ Android 11 (API 30) o superior
            getWindow().setDecorFitsSystemWindows(false);
            // Content now extends behind the bars. When no controller is returned the bars remain,
            // but the action bar is still hidden.
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(
                        WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            // ✅ Quitar ActionBar
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Slower than the other levels: at 1080×1920, balloon 1 moves x -648 to 1296 and y 576 to -384
     * in 7000 ms. Both axes share the duration and restart together.
     */
    public void startBalloon1Animation() {
        // Animación horizontal: entra por la izquierda y sale por la derecha
        balloon1XAnimator = ObjectAnimator.ofFloat(balloon1, "translationX", (float) (screenWidth * -0.6), (float) (screenWidth * 1.2));
        balloon1XAnimator.setDuration(7000); // Duración: 7 segundos
        balloon1XAnimator.setRepeatCount(ObjectAnimator.INFINITE); // Loop infinito
        balloon1XAnimator.start();

        // Animación vertical: sube mientras avanza
        balloon1YAnimator = ObjectAnimator.ofFloat(balloon1, "translationY", (float) (screenHeight * 0.3), (float) (screenHeight * -0.2));
        balloon1YAnimator.setDuration(7000);
        balloon1YAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        balloon1YAnimator.start();
    }

    /**
     * Balloon 2 goes right to left, x 540 to -1296 and y 480 to -384 on that display, in 8000 ms.
     * Its cycle matches balloon 1's again only every 56 seconds.
     */
    public void startBalloon2Animation() {
        // Animación horizontal: entra por la derecha y sale por la izquierda
        balloon2XAnimator = ObjectAnimator.ofFloat(balloon2, "translationX", (float) (screenWidth * 0.5), (float) (screenWidth * -1.2));
        balloon2XAnimator.setDuration(8000); // 8 segundos (más lento que balloon1)
        balloon2XAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        balloon2XAnimator.start();

        // Animación vertical: sube con posición inicial diferente
        balloon2YAnimator = ObjectAnimator.ofFloat(balloon2, "translationY", (float) (screenHeight * 0.25), (float) (screenHeight * -0.2));
        balloon2YAnimator.setDuration(8000); // Más lento que balloon1
        balloon2YAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        balloon2YAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nivel3);

        rootLayout = findViewById(R.id.activity_nivel3);

        balloon1 = findViewById(R.id.imageBalon1);
        balloon2 = findViewById(R.id.imageBalon2);

        // Pixel size read once here. onResume reuses it each time the balloons are rebuilt.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        titleText = findViewById(R.id.textViewNivel3);
        buttonAs = findViewById(R.id.btnAs);
        buttonAn = findViewById(R.id.btnAn);
        buttonAm = findViewById(R.id.btnAm);
        buttonAl = findViewById(R.id.btnAl);
        buttonAr = findViewById(R.id.btnAr);
        buttonAt = findViewById(R.id.btnAt);
        buttonWa = findViewById(R.id.btnWa);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // end() jumps each running animator to its last value and stops it. The null checks skip
        // any not yet created.
        if (balloon1XAnimator != null) {
            balloon1XAnimator.end();
        }
        if (balloon2XAnimator != null) {
            balloon2XAnimator.end();
        }
        if (balloon1YAnimator != null) {
            balloon1YAnimator.end();
        }
        if (balloon2YAnimator != null) {
            balloon2YAnimator.end();
        }
    }


    @Override
    protected void onResume() {
        // Rebuilds the screen state on every return: bars, fonts, then both balloon animations.
        super.onResume();
        hideSystemBars();
        applyFonts();
        startBalloon1Animation();
        startBalloon2Animation();
    }

    public void onbtnHelpClick(View view) {
        String mensaje = "Completa las lecciones en orden. Comienza por las de la fila superior y continúa con la inferior.";
        Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the lesson's entry activity and finishes this menu so it leaves the back stack. The
     * public void (View) signature is what a layout onClick attribute needs.
     */
    public void onBtnAsClick(View view) {
        Intent intent = new Intent(this, AsEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnAnClick(View view) {
        Intent intent = new Intent(this, AnEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnAmClick(View view) {
        Intent intent = new Intent(this, AmEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnAlClick(View view) {
        Intent intent = new Intent(this, AlEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnArClick(View view) {
        Intent intent = new Intent(this, ArEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnAtClick(View view) {
        Intent intent = new Intent(this, AtEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnWaClick(View view) {
        Intent intent = new Intent(this, WaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Starts MainActivity explicitly, because this menu finishes itself on every exit.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }



}
