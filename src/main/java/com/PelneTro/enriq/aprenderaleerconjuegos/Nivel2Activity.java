/*
 * Shows the level-2 lesson menu with twelve syllable buttons, a help toast and a way back to
 * MainActivity, while two balloon images drift across the screen. onCreate binds the views and
 * stores the display size in pixels. onResume hides the system bars, applies fonts through
 * FontManager and starts four infinite animators from that size. onPause ends them, and the next
 * onResume replaces them. Each lesson or back handler starts the next activity and then finishes
 * this one.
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

public class Nivel2Activity extends AppCompatActivity {
    ImageView balloon1;
    ImageView balloon2;
    /**
     * Pixel dimensions captured in onCreate. The animation endpoints are fractions of them, so
     * they must be set before onResume.
     */
    float screenWidth, screenHeight;
    /**
     * Held so onPause can stop them. They are null until the first onResume.
     */
    ObjectAnimator balloon1XAnimator, balloon1YAnimator;
    ObjectAnimator balloon2XAnimator, balloon2YAnimator;
    /**
     * Target of the pre-API-30 immersive flags in hideSystemBars.
     */
    private ViewGroup rootLayout;

    TextView titleText;
    /**
     * buttonArr is bound to the view id btnAra, and its lesson is opened by onBtnAraClick.
     */
    Button buttonArr, buttonCa, buttonCha, buttonGa, buttonGna,
            buttonJa, buttonKa, buttonLla, buttonRa, buttonXa, buttonYa, buttonZa;

    /**
     * Called from onResume on each return. It passes the title and all twelve buttons to
     * FontManager, so every field here must already be bound by onCreate.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, titleText);
        FontManager.applyButtonFont(this, buttonCha);
        FontManager.applyButtonFont(this, buttonLla);
        FontManager.applyButtonFont(this, buttonYa);
        FontManager.applyButtonFont(this, buttonGna);
        FontManager.applyButtonFont(this, buttonZa);
        FontManager.applyButtonFont(this, buttonCa);
        FontManager.applyButtonFont(this, buttonGa);
        FontManager.applyButtonFont(this, buttonJa);
        FontManager.applyButtonFont(this, buttonRa);
        FontManager.applyButtonFont(this, buttonArr);
        FontManager.applyButtonFont(this, buttonKa);
        FontManager.applyButtonFont(this, buttonXa);
    }

    private void hideSystemBars() {
        // Picks between the view visibility flags used before Android 11 and the
        // WindowInsetsController used from API 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // ✅ Menos de Android 11 (API 30)
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // The sticky immersive flag makes bars revealed by a swipe hide again. The layout
            // flags keep content sized as if the bars were absent.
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
            // After setDecorFitsSystemWindows(false) the layout draws under the bars. A null
            // controller leaves them showing, while the action bar is still hidden.
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(
                        WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Bars come back only briefly when swiped in from the edge.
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
     * For a 1080×1920 display, balloon 1 goes from x -648 to 1296 and y 192 to -384. The shared
     * 4000 ms duration keeps both axes finishing each pass together before restarting.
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
     * Balloon 2 runs right to left, from x 540 to -1296 on a 1080 px width, with the same vertical
     * span as balloon 1 but a 5000 ms cycle.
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
        // The layout must be set before any findViewById call below can find its views.
        setContentView(R.layout.activity_nivel2);
        rootLayout = findViewById(R.id.activity_nivel2);

        titleText = findViewById(R.id.textViewNivel2);
        balloon1 = findViewById(R.id.imageBalon1);
        balloon2 = findViewById(R.id.imageBalon2);


        // Sampled once per creation, in pixels. Later resumes reuse these values.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        titleText = findViewById(R.id.textViewNivel2);
        buttonCha = findViewById(R.id.btnCha);
        buttonLla = findViewById(R.id.btnLla);
        buttonYa = findViewById(R.id.btnYa);
        buttonGna = findViewById(R.id.btnGna);
        buttonZa = findViewById(R.id.btnZa);
        buttonCa = findViewById(R.id.btnCa);
        buttonGa = findViewById(R.id.btnGa);
        buttonJa = findViewById(R.id.btnJa);
        buttonRa = findViewById(R.id.btnRa);
        buttonArr = findViewById(R.id.btnAra);
        buttonKa = findViewById(R.id.btnKa);
        buttonXa = findViewById(R.id.btnXa);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ending, rather than cancelling, leaves each balloon at its final offset. The checks skip
        // animators not yet created.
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
        // Fonts and bars are reapplied and the balloons restarted every time the screen comes back
        // to the foreground.
        super.onResume();
        hideSystemBars();
        applyFonts();
        startBalloon1Animation();
        startBalloon2Animation();
    }

    /**
     * Long toast with the ordering instructions. No navigation happens.
     */
    public void onbtnHelpClick(View view) {
        String mensaje = "Completa las lecciones en orden. Comienza por las de la fila superior y continúa con la inferior.";
        Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
    }

    /**
     * Lesson handlers in this class spell the prefix onBtn with a capital B, unlike the help and
     * back handlers. Any layout onClick attribute must match the exact name and the public void
     * (View) signature. Calling finish() after starting the lesson removes this menu from the back
     * stack.
     */
    public void onBtnChaClick(View view) {
        Intent intent = new Intent(this, ChaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnLlaClick(View view) {
        Intent intent = new Intent(this, LlaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnYaClick(View view) {
        Intent intent = new Intent(this, YaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnGnaClick(View view) {
        Intent intent = new Intent(this, GnaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnZaClick(View view) {
        Intent intent = new Intent(this, ZaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnCaClick(View view) {
        Intent intent = new Intent(this, CaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnGaClick(View view) {
        Intent intent = new Intent(this, GaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnJaClick(View view) {
        Intent intent = new Intent(this, JaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnRaClick(View view) {
        Intent intent = new Intent(this, RaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnXaClick(View view) {
        Intent intent = new Intent(this, XaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onBtnKaClick(View view) {
        Intent intent = new Intent(this, KaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * This is the handler for the btnAra view, which this class binds to the field buttonArr.
     */
    public void onBtnAraClick(View view) {
        Intent intent = new Intent(this, AraEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Goes back to MainActivity by starting it directly, since this menu is finished on every
     * exit.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
