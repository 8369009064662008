/*
 * Shows four lines of text in the app font on a full-screen page, with no timer or highlighting.
 * onCreate finds the four TextViews and styles them, and onResume hides the system bars on every
 * return. The buttons show a help toast or go back to RaEntradaActivity and finish this screen.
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

public class leerRa4 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textLine1;
    TextView textLine2;
    TextView textLine3;
    TextView textLine4;


    // Helper method to apply the font to the four text lines
    private void applyTextStyles() {
        FontManager.applyTextViewFont(this, textLine1);
        FontManager.applyTextViewFont(this, textLine2);
        FontManager.applyTextViewFont(this, textLine3);
        FontManager.applyTextViewFont(this, textLine4);
    }

    /**
     * Uses the same bar-hiding logic as leerRa3: system UI flags below Android 11,
     * WindowInsetsController from API R on, and the action bar hidden in both branches.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Immersive full-screen flags for older versions
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController wc = getWindow().getInsetsController();
            if (wc != null) {
                wc.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                wc.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * The views must be found before applyTextStyles runs, since it styles the fields these lines
     * assign.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ra4);

        rootLayout = findViewById(R.id.leerRa4);
        textLine1 = findViewById(R.id.tv1);
        textLine2 = findViewById(R.id.tv2);
        textLine3 = findViewById(R.id.tv3);
        textLine4 = findViewById(R.id.tv4);

        applyTextStyles();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // To hide status and navigation bars
        hideSystemBars();
    }

    /**
     * Shows the same instruction toast as leerRa3.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(
                this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG
        ).show();
    }

    /**
     * Leaves for RaEntradaActivity and finishes this screen; there is no timer to stop here.
     */
    public void onbtnVolverClick(View view) {
        Intent intent_Back = new Intent(this, RaEntradaActivity.class);
        startActivity(intent_Back);
        finish();
    }

}
