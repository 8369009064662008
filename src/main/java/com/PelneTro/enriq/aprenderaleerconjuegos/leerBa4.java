/*
 * Static reading screen that shows four text views in the app font, runs full screen, and offers
 * back and help buttons. onCreate looks up the views and applies the font once, and onResume hides
 * the system bars each time the screen returns to the front. Unlike leerBa3 it has no timer, so
 * leaving the screen needs no cleanup.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class leerBa4 extends AppCompatActivity {

    TextView textView1, textView2, textView3, textView4;
    private ViewGroup rootLayout;

    /**
     * Gives each of the four text views the font chosen by FontManager; the views must already be
     * found in onCreate.
     */
    private void applyFonts() {

        // Aplicar la fuente
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);

    }

    /**
     * Uses the same full-screen logic as leerBa3: legacy flags below Android 11 and
     * WindowInsetsController from Android 11 on, with the action bar hidden in both branches.
     */
    @SuppressLint("InlinedApi")
    private void hideSystemUi() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Cuando la versión de Android es menor que R (Android 11), usa los indicadores de visibilidad del sistema antiguos.
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Para Android 11 o superior, usa WindowInsetsController.
            getWindow().setDecorFitsSystemWindows(false);
            // May be null, in which case the bars are not hidden through it.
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

    public void onbtnVolverClick(View view) {

        // Returns to BaEntradaActivity and finishes this screen, so it is not left on the back
        // stack.
        startActivity(new Intent(this, BaEntradaActivity.class));
        finish();

    }

    public void onbtnHelpClick(View view) {

        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_ba4);

        rootLayout = findViewById(R.id.leerBa4);
        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        // Runs after the views are looked up, since it styles them.
        applyFonts();


    }

    @Override
    protected void onResume() {

        super.onResume();
        // Repeated on each resume so the bars stay hidden after the screen returns.
        hideSystemUi();
    }

}
