/*
 * Shows a static panel of four TextViews with the FontManager font and no animation. onCreate
 * finds the views and applies the font, onResume hides the system bars, and the handlers show a
 * help toast or return to the entry screen.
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

public class leerBan4 extends AppCompatActivity {
    private ViewGroup rootLayout;
    // VARIABLES: TEXTVIEW, TEXTOS
    TextView textLine1;
    TextView textLine2;
    TextView textLine3;
    TextView textLine4;

    /**
     * Applies the font only; unlike the animated panels, it neither checks allCapsFlag nor changes
     * the texts.
     */
    private void setupTexts() {
        FontManager.applyTextViewFont(this, textLine1);
        FontManager.applyTextViewFont(this, textLine2);
        FontManager.applyTextViewFont(this, textLine3);
        FontManager.applyTextViewFont(this, textLine4);
    }

    /**
     * View flags below API 30 and a WindowInsetsController from API 30 on; onResume calls it so
     * the bars hide again each time the activity returns.
     */
    private void hideSystemUi() {
        // Test de versión para no llamar métodos más nuevos
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Esconder System UI con versionApi menor que 30
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            int uiOpt =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            rootLayout.setSystemUiVisibility(uiOpt);
        } else {
            // Esconder System UI con versionApi mayor o igual que 30
            WindowInsetsController controller;
            getWindow().setDecorFitsSystemWindows(false);
            controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    // METODOS DEL CICLO DE VIDA

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ban4);
        // ASOCIAR VARIABLES: TEXTVIEWS
        rootLayout = findViewById(R.id.leerBan4);
        textLine1 = findViewById(R.id.tv1);
        textLine2 = findViewById(R.id.tv2);
        textLine3 = findViewById(R.id.tv3);
        textLine4 = findViewById(R.id.tv4);
        // Runs after the four views are found, since it uses their fields.
        setupTexts();
    }
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }
    // INTERACCION
    public void onbtnHelpClick(View v) {
        // Same help text as the animated panels.
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los veloc\u00edmetros.", Toast.LENGTH_LONG).show();
    }
    /**
     * Opens the entry screen and finishes this one, removing it from the back stack.
     */
    public void onbtnVolverClick(View v){
        Intent siguiente = new Intent(this, BanEntradaActivity.class);
        startActivity(siguiente);
        this.finish();
    }
}
