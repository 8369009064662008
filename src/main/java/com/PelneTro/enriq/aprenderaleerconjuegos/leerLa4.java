/*
 * A static reading panel with four text views styled with the app font and shown full-screen,
 * without the highlight loop or speed controls of the earlier panels. The only handlers show the
 * reading hint or go back to LaEntradaActivity.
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

public class leerLa4  extends AppCompatActivity {

    private ViewGroup mTopLevelLayout;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;

    /**
     * Gives all four text views the shared FontManager font. It runs after the lookups in
     * onCreate, so it receives the views found in the layout.
     */
    private void setLetraTodos() {

        FontManager.applyTextViewFont(this, tv1);
        FontManager.applyTextViewFont(this, tv2);
        FontManager.applyTextViewFont(this, tv3);
        FontManager.applyTextViewFont(this, tv4);
    }

    /**
     * Same bar hiding as the earlier panels. Below API 30 it uses legacy flags on the root layout;
     * otherwise it uses the insets controller, with a swipe showing the bars briefly.
     */
    private void hideSystemUI() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Se oculta la ActionBar de la App. Es un método de AppCompactActivity
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Resto de componentes del sistema
            mTopLevelLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_la4);

        // The root view is stored here because hideSystemUI needs it on older Android versions.
        mTopLevelLayout = findViewById(R.id.leerLa4);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);

        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);

        // FUENTE DE CARACTERES
        setLetraTodos();


    }

    @Override
    protected void onResume() {
        // The hiding is repeated on every resume, not done once in onCreate, so the screen is
        // full-screen again each time it returns.
        super.onResume();
        hideSystemUI(); // Ocultamos ActionBar y resto de componentes del dispositivo



    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",Toast.LENGTH_LONG).show();

    }
    /**
     * Opens LaEntradaActivity and finishes this panel so it is removed from the back stack.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, LaEntradaActivity.class));
        finish();
    }

}
