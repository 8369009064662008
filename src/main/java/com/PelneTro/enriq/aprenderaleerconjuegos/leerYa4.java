/*
 * Shows a full-screen screen with four text views that get the shared font once in onCreate; no
 * timer or highlighting runs here. onResume hides the action bar and system bars on each return.
 * The buttons either go back to YaEntradaActivity, closing this screen, or show a help toast.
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

public class leerYa4 extends AppCompatActivity {

    /**
     * These views are touched only to apply the font.
     */
    TextView textView1, textView2, textView3, textView4;
    private ViewGroup rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_ya4);
        rootLayout = findViewById(R.id.leerYa4);
        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        applyTextStyles();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * Same full-screen logic as in leerYa3: below API 30 it sets View flags on the root layout,
     * and from 30 on it uses the window's insets controller, hiding only the action bar if that
     * controller is null.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // API anterior a 30
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            // API 30 o superior
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controlador = getWindow().getInsetsController();
            if (controlador != null) {
                controlador.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controlador.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    /**
     * Each of the four views gets the same FontManager font; a view added to the layout needs its
     * own line here to match.
     */
    private void applyTextStyles() {
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    /**
     * Nothing runs in the background on this screen, so there is no timer to cancel before going
     * back.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, YaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * A long toast with the same help text that leerYa3 shows.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

}
