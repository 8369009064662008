/*
 * Shows the level-1 lesson menu. Two balloon images float across the screen while buttons each
 * open one syllable lesson, a help button shows a toast and a back button returns to MainActivity.
 * onCreate binds the views and reads the display size once. Every onResume then hides the system
 * bars, applies fonts through FontManager and builds new endlessly repeating animators from that
 * stored size. onPause ends them, so on each return both balloons restart from their starting
 * offsets.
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

public class Nivel1Activity extends AppCompatActivity {
    /**
     * The balloons move only through translationX and translationY, so every offset below is
     * measured from their position in the layout.
     */
    ImageView balloon1;
    ImageView balloon2;
    /**
     * Display size in pixels, set in onCreate and read by both start methods. It must be filled
     * before onResume runs the animations, or every endpoint works out to zero.
     */
    float screenWidth, screenHeight;
    /**
     * Kept as fields so onPause can end them. Each onResume overwrites them with new instances.
     */
    ObjectAnimator balloon1XAnimator, balloon1YAnimator;
    ObjectAnimator balloon2XAnimator, balloon2YAnimator;
    /**
     * The pre-API-30 branch of hideSystemBars sets its flags on this view, so it must be bound in
     * onCreate first.
     */
    private ViewGroup rootLayout;

    TextView titleText;
    Button buttonA, buttonBa, buttonDa, buttonFa,
            buttonHa, buttonLa, buttonMa, buttonNa,
            buttonPa, buttonSa, buttonTa, buttonVa;

    /**
     * Runs on every onResume and hands the title and the twelve buttons to FontManager one by one.
     * A button not bound in onCreate would reach FontManager as null.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, titleText);
        FontManager.applyButtonFont(this, buttonA);
        FontManager.applyButtonFont(this, buttonMa);
        FontManager.applyButtonFont(this, buttonTa);
        FontManager.applyButtonFont(this, buttonLa);
        FontManager.applyButtonFont(this, buttonPa);
        FontManager.applyButtonFont(this, buttonNa);
        FontManager.applyButtonFont(this, buttonSa);
        FontManager.applyButtonFont(this, buttonDa);
        FontManager.applyButtonFont(this, buttonFa);
        FontManager.applyButtonFont(this, buttonVa);
        FontManager.applyButtonFont(this, buttonHa);
        FontManager.applyButtonFont(this, buttonBa);
    }

    private void hideSystemBars() {
        // Older releases use the view-level visibility flags. API 30 and later use the window's
        // insets controller instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // ✅ Menos de Android 11 (API 30)
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // IMMERSIVE_STICKY with FULLSCREEN and HIDE_NAVIGATION keeps the bars hidden after a
            // swipe reveals them briefly. LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION let the content
            // extend under where the bars were.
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
            // The window no longer fits system windows, so content draws behind the bars. If the
            // controller is null the bars stay visible, but the action bar below is still hidden.
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(
                        WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the edge shows the bars only temporarily.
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
     * Balloon 1 crosses from 0.6 widths left of its layout spot to 1.2 widths right while rising.
     * On a 1080×1920 display that is translationX -648 to 1296 and translationY 192 to -384. Both
     * animators share the 4000 ms duration and infinite repeat, so the rise stays in step with the
     * crossing.
     */
    public void startBalloon1Animation() {
        // Animación horizontal: entra por la izquierda y sale por la derecha
        balloon1XAnimator = ObjectAnimator.ofFloat(balloon1, "translationX", (float) (screenWidth * -0.6), (float) (screenWidth * 1.2));
        balloon1XAnimator.setDuration(4000); // Duración: 4 segundos
        balloon1XAnimator.setRepeatCount(ObjectAnimator.INFINITE); // Loop infinito
        balloon1XAnimator.start();

        // Animación vertical: sube mientras avanza
        balloon1YAnimator = ObjectAnimator.ofFloat(balloon1, "translationY", (float) (screenHeight * 0.1), (float) (screenHeight * -0.2));
        balloon1YAnimator.setDuration(4000);
        balloon1YAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        balloon1YAnimator.start();
    }

    /**
     * Balloon 2 travels the other way, from +0.5 to -1.2 widths (540 to -1296 at 1080 px wide),
     * over the same vertical range. Its 5000 ms cycle lines up with balloon 1's 4000 ms cycle only
     * every 20 seconds.
     */
    public void startBalloon2Animation() {
        // Animación horizontal: entra por la derecha y sale por la izquierda
        balloon2XAnimator = ObjectAnimator.ofFloat(balloon2, "translationX", (float) (screenWidth * 0.5), (float) (screenWidth * -1.2));
        balloon2XAnimator.setDuration(5000); // 5 segundos (más lento que balloon1)
        balloon2XAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        balloon2XAnimator.start();

        // Animación vertical: sube mientras avanza
        balloon2YAnimator = ObjectAnimator.ofFloat(balloon2, "translationY", (float) (screenHeight * 0.1), (float) (screenHeight * -0.2));
        balloon2YAnimator.setDuration(5000); // Más lento que balloon1
        balloon2YAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        balloon2YAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which search this layout.
        setContentView(R.layout.activity_nivel1);

        rootLayout = findViewById(R.id.activity_nivel1);

        titleText = findViewById(R.id.textViewNivel1);
        balloon1 = findViewById(R.id.imageBalon1);
        balloon2 = findViewById(R.id.imageBalon2);

        buttonA = findViewById(R.id.btnA);
        buttonMa = findViewById(R.id.btnMa);
        buttonTa = findViewById(R.id.btnTa);
        buttonLa = findViewById(R.id.btnLa);
        buttonPa = findViewById(R.id.btnPa);
        buttonNa = findViewById(R.id.btnNa);
        buttonSa = findViewById(R.id.btnSa);
        buttonDa = findViewById(R.id.btnDa);
        buttonFa = findViewById(R.id.btnFa);
        buttonVa = findViewById(R.id.btnVa);
        buttonHa = findViewById(R.id.btnHa);
        buttonBa = findViewById(R.id.btnBa);

        // Read once from the resources' display metrics. The stored values are reused by every
        // later onResume.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // end() stops each animator and jumps it to its final value, so nothing keeps animating
        // while paused. The null checks guard the fields until onResume has first assigned them.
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
        // Runs on the first display and on every return, creating new animators each time.
        super.onResume();
        hideSystemBars();
        applyFonts();
        startBalloon1Animation();
        startBalloon2Animation();
    }

    /**
     * Shows the ordering instructions as a long toast and stays on this screen.
     */
    public void onbtnHelpClick(View view) {
        String mensaje = "Completa las lecciones en orden. Comienza por las de la fila superior y continúa con la inferior.";
        Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
    }

    /**
     * Every lesson handler starts its entry activity, then calls finish() so this menu leaves the
     * back stack. New handlers need the public void (View) signature that a layout onClick
     * attribute requires. The A button opens VocalesEntradaActivity.
     */
    public void onbtnAClick(View view) {
        Intent intent = new Intent(this, VocalesEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnLaClick(View view) {
        Intent intent = new Intent(this, LaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnTaClick(View view) {
        Intent intent = new Intent(this, TaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnMaClick(View view) {
        Intent intent = new Intent(this, MaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnPaClick(View view) {
        Intent intent = new Intent(this, PaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnNaClick(View view) {
        Intent intent = new Intent(this, NaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnSaClick(View view) {
        Intent intent = new Intent(this, SaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnDaClick(View view) {
        Intent intent = new Intent(this, DaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnFaClick(View view) {
        Intent intent = new Intent(this, FaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVaClick(View view) {
        Intent intent = new Intent(this, VaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHaClick(View view) {
        Intent intent = new Intent(this, HaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnBaClick(View view) {
        Intent intent = new Intent(this, BaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Starts MainActivity explicitly, because this menu finishes itself rather than relying on the
     * back stack.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
