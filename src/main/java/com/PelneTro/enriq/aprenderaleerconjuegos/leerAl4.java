/*
 * Shows four text views in the shared font, with the system bars and action bar hidden, and offers
 * a help hint and a way back to the entry screen. Fonts are applied once in onCreate after the
 * views are found. Hiding the bars is redone on every onResume, using the old visibility flags
 * below API 30 and WindowInsetsController from API 30 on.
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

public class leerAl4 extends AppCompatActivity {

    TextView textView1, textView2, textView3, textView4;
    private ViewGroup rootLayout;

    /**
     * Uses the shared FontManager on each view, so the fields must be set in onCreate first.
     */
    private void applyTextStyles(){

        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);

    }

    /**
     * rootLayout must already be found, although only the branch below API 30 uses it.
     */
    private void hideSystemUi(){

        // Hide system UI
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            // Oculta el toolbar
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            // Para API 29 y inferiores
            rootLayout.setSystemUiVisibility(

                    // Oculta barra de navegación
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        } else {
            // Para API 30 y superiores
            getWindow().setDecorFitsSystemWindows(false);

            // If this is null, the system bars stay visible, but the action bar is still hidden
            // below.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(
                        WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars()
                );
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }

            // Oculta el toolbar
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }

    }

    /**
     * The layout must be set before the lookups, and the lookups must come before applyTextStyles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_al4);

        rootLayout = findViewById(R.id.leerAl4);

        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        applyTextStyles();

    }

    /**
     * Hides the bars again each time the screen comes back to front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        hideSystemUi();

    }

    public void onbtnHelpClick(View view) {

        Toast.makeText(this,"Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",Toast.LENGTH_LONG).show();

    }

    /**
     * Returns to the entry screen and closes this one, so back navigation does not lead here
     * again.
     */
    public void onbtnVolverClick(View view) {

        Intent mainMenu = new Intent(this, AlEntradaActivity.class);
        startActivity(mainMenu);
        finish();

    }

}
