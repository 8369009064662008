/*
 * Shows a fixed reading page of four TextViews styled by FontManager, with no timer or animation.
 * It offers a help toast and a way back to FlaEntradaActivity, and hides the system bars again
 * each time it comes to the foreground.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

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

public class leerFla4 extends AppCompatActivity {
    // declaracion de variables
    TextView mainText, secondText, thirdText, fourthText;

    private ViewGroup rootLayout;

    // aplicar FontManager a todos los TextViews
    private void applyTextFonts() {
        // Called from onCreate only after all four views have been looked up, since each call
        // needs its view.
        FontManager.applyTextViewFont(this, mainText);
        FontManager.applyTextViewFont(this, secondText);
        FontManager.applyTextViewFont(this, thirdText);
        FontManager.applyTextViewFont(this, fourthText);
    }

    private void hideSystemUi() {
        // SDKs anteriores a 30 usamos flags de sistema; en 30+ usamos WindowInsetsController
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Hiding the action bar is done in both branches, so the page shows no bars at any API
            // level.
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        } else {
            // From API 30 the content draws behind the bars, and a swipe brings the hidden bars
            // back only briefly.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Muestra un texto de ayuda.
     *
     * @param view La vista que activa el evento, en este caso, el botón de ayuda.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {
        // finish removes this page, so the back button does not return to it from the entry
        // screen.
        Intent intent = new Intent(this, FlaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Configura la actividad.
     *
     * @param savedInstanceState Estado guardado de la actividad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_fla4);

        // rootLayout is used only by the branch of hideSystemUi for API levels below 30.
        rootLayout = findViewById(R.id.leerFla4);

        mainText = findViewById(R.id.tv1);
        secondText = findViewById(R.id.tv2);
        thirdText = findViewById(R.id.tv3);
        fourthText = findViewById(R.id.tv4);

        applyTextFonts();
    }

    /**
     * Reanuda la actividad y oculta la interfaz de usuario del sistema.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the full-screen state is applied again after each return to the
        // foreground, not only at creation.
        hideSystemUi();
    }
}
