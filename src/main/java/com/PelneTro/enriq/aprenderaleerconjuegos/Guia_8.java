/*
 * Shows a static guide screen in fullscreen with help, back and next buttons. onCreate only
 * inflates the layout and keeps its root, and onResume hides the system bars each time the
 * activity comes to the front. Next opens the following guide and back opens the main screen, each
 * closing this one with finish().
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Guia_8 extends AppCompatActivity {

    private ViewGroup rootLayout;

    //MÉTODOS básicos creacion, pausa y resumen

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guia_8);

        rootLayout = findViewById(R.id.guia_8); //el id del layout raiz de la vista

    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * Below API 30 the legacy flags go on the root view, so rootLayout must be set in onCreate
     * first; from API 30 the window's insets controller hides both bars, and a swipe shows them
     * only briefly.
     */
    private void hideSystemUi() {
        // Volvemos fullscreen otra vez
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            if (getSupportActionBar() !=null)// fullscreen y esconde actionbar
                getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);} // hide nav bar and status bar
        else {
            // API level 30 and above
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() !=null)// fullscreen
                getSupportActionBar().hide();
        }
    }

    //MÉTODOS onClick

    public void onbtnHelpClick(View view) {
        // Same help text as the previous guide screen.
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * finish() removes this screen from the back stack once the next guide is started.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, Guia_9.class);
        startActivity(intent);
        finish();
    }
}
