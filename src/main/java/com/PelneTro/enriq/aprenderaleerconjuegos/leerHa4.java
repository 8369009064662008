/*
 * Shows a fixed reading panel of four text views in the app's chosen font and keeps the screen
 * full-screen. onCreate binds and styles the views once. onResume hides the system bars again each
 * time the panel comes back to the foreground, and the two click handlers show a help message or
 * return to the Ha entry screen.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class leerHa4 extends AppCompatActivity {
    /**
     * Root of the layout. Before Android 11 the full-screen flags are set on this view, so
     * onCreate must bind it before onResume runs.
     */
    private ViewGroup rootLayout;
    TextView firstText, secondText, thirdText, fourthText;


    /**
     * Hands each panel to FontManager. All four fields must already be bound, which onCreate does
     * just before calling this.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, firstText);
        FontManager.applyTextViewFont(this, secondText);
        FontManager.applyTextViewFont(this, thirdText);
        FontManager.applyTextViewFont(this, fourthText);
    }

    private void hideSystemUi() {
        // Below API 30 only the older visibility flags exist. IMMERSIVE_STICKY lets a swipe show
        // the bars briefly before they hide again. The early return keeps the API 30 insets calls
        // from running on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            return;
        }
        Window window = getWindow();
        window.setDecorFitsSystemWindows(false);
        android.view.WindowInsetsController controller = window.getInsetsController();
        // getInsetsController may return null, so the bars are hidden only when a controller
        // exists.
        if (controller != null) {
            controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            controller.setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ha4);
        rootLayout = findViewById(R.id.leerHa4);
        firstText = findViewById(R.id.tv1);
        secondText = findViewById(R.id.tv2);
        thirdText = findViewById(R.id.tv3);
        fourthText = findViewById(R.id.tv4);
        applyFonts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

    /**
     * finish removes this panel, so it is not left under the entry screen on the back stack.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, HaEntradaActivity.class));
        finish();
    }
}
