/*
 * Shows a static reading panel of four text views in full screen, each styled through FontManager,
 * with buttons for help and for returning to the entry activity. Fonts are applied once in
 * onCreate, while the system bars are hidden again on each resume.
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

public class leerJa4 extends AppCompatActivity {

    /**
     * Root view of the layout. hideSystemBars sets the full-screen flags on it below API 30.
     */
    private ViewGroup rootLayout;
    TextView textView1, textView2, textView3, textView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ja4);

        // Configurar el modo Inmersivo
        rootLayout = findViewById(R.id.leerJa4);

        // Definir el TextView
        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        // Definir texto a tipo de letra y mayusculas-minusculas de preferencias
        applyFonts();
    }

    /**
     * Gives each of the four views the same FontManager treatment. The views must already be
     * looked up, as onCreate does before calling this.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the bars on every resume rather than once, so full screen comes back whenever the
        // activity returns to the foreground.
        hideSystemBars();
    }

    /**
     * Same two branches as in leerJa3: view flags on the root below API 30, and the window's
     * insets controller from API 30 on.
     */
    private void hideSystemBars() {
        // Se define que tipo de viewer se muestra en la interfaz del telefono
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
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

    /**
     * Same help hint as the previous reading panel.
     */
    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Returns to JaEntradaActivity. finish removes this screen, so it does not stay in the back
     * stack behind the entry activity.
     */
    public void onbtnVolverClick(View v) {
        Intent intent = new Intent(this,JaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
