/*
 * Shows a static reading screen of four TextViews given the shared FontManager font, with the
 * system bars hidden again on every resume. Its buttons return to the entry screen or show a help
 * toast. Unlike leerAra3 it has no timer, highlighted frames or speed controls.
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

public class leerAra4 extends AppCompatActivity {

    // ROOT de esta actividad para poder forzar la visibilidad de modo inmersivo
    private ViewGroup rootLayout;

    /**
     * These views are only styled here; their text comes from the layout.
     */
    TextView textView1, textView2, textView3, textView4;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.leer_ara4);

        // Asegúrate de que en leer_ara4.xml el ROOT tenga android:id="@+id/leerAra4"
        rootLayout = (ViewGroup) findViewById(R.id.leerAra4);

        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        // Runs after the four views are found, because FontManager.applyTextViewFont needs each TextView to
        // be non-null.
        applyFonts();
    }

    /**
     * Gives all four views the same font call that leerAra3 uses for its sentence; this screen
     * reads no allCapsFlag itself and replaces no text.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    /**
     * Running this on every resume, not only in onCreate, hides the bars again each time the
     * screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
    }

    /**
     * Uses the same two-branch logic as leerAra3: legacy flags on rootLayout below API 30, and
     * WindowInsetsController from API 30 with the bars shown only transiently on swipe. rootLayout
     * must have been found in onCreate for the first branch.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) { // Android 10 y anteriores
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else { // Android 11+
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Returns to the entry screen and finishes this one; there is no timer here to cancel.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, AraEntradaActivity.class));
        finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }
}
