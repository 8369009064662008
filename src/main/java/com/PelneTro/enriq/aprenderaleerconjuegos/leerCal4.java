/*
 * Shows a static screen of four text panels with no timer or highlighting. onCreate finds the
 * panels and gives each the shared font settings, and onResume hides the system bars every time
 * the screen comes back. Two buttons show help or return to the entry screen.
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

public class leerCal4 extends AppCompatActivity {

    private ViewGroup rootLayout;

    TextView panelText1;
    TextView panelText2;
    TextView panelText3;
    TextView panelText4;

    /**
     * Applies the FontManager settings to each panel. It does not change the text, so the panels
     * keep whatever text the layout gives them.
     */
    private void applyPanelStyles() {
        FontManager.applyTextViewFont(this, panelText1);
        FontManager.applyTextViewFont(this, panelText2);
        FontManager.applyTextViewFont(this, panelText3);
        FontManager.applyTextViewFont(this, panelText4);
    }

    /**
     * Handles fullscreen the same way as the timed screens. Below API 30 the older UI flags go on
     * rootLayout. From API 30 the window's insets controller hides the status and navigation bars,
     * and a swipe shows them for a while.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );

        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController wic = getWindow().getInsetsController();
            if (wic != null) {
                wic.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                wic.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }//fin hideSystemBars

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cal4);

        rootLayout = (ViewGroup) findViewById(R.id.leerCal4);
        panelText1 = (TextView) findViewById(R.id.tv1);
        panelText2 = (TextView) findViewById(R.id.tv2);
        panelText3 = (TextView) findViewById(R.id.tv3);
        panelText4 = (TextView) findViewById(R.id.tv4);

        applyPanelStyles();
    }//fin onCreate

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
    }//fin onResume

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. " +
                "En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }//fin help

    /**
     * Opens the entry screen and finishes this one, so it is not left on the back stack.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, CalEntradaActivity.class);
        startActivity(intent);
        finish();
    }//fin onbtnVolver
}//fin clase
