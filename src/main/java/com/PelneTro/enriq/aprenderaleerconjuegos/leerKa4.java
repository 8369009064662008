/*
 * Shows four text lines in full screen with no animation. onCreate binds the four TextViews and
 * gives each the shared FontManager font, onResume hides the system bars, and the buttons either
 * show a help toast or return to the Ka entry screen.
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

public class leerKa4 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;

    /**
     * Runs once from onCreate. The text itself comes from the layout, since this class never sets
     * it.
     */
    private void applyTextStyle() {
        FontManager.applyTextViewFont(this,textView1);
        FontManager.applyTextViewFont(this,textView2);
        FontManager.applyTextViewFont(this,textView3);
        FontManager.applyTextViewFont(this,textView4);
    }

    /**
     * Same two-branch logic as the animated reading screens: legacy flags on rootLayout before API
     * 30, and WindowInsetsController from API 30 on. Both let the bars come back only briefly on a
     * swipe.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) { getSupportActionBar().hide(); }                            // Ocultar la barra de título
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // Reaparecen al pasar el dedo
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) { getSupportActionBar().hide(); }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ka4);
        rootLayout = findViewById(R.id.leerKa4);
        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);
        applyTextStyle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the bars again on each resume, not only at creation, so the screen stays in full
        // screen after the user returns.
        hideSystemUi();
    }


    public void onbtnHelpClick(View v) { // Información de ayuda
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. " +
                "En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View v) {                
        // Opens the Ka entry screen and finishes this one. There is no timer here to stop.
        startActivity(new Intent(this, KaEntradaActivity.class));
        finish();
    }
}
