/*
 * Shows a static reading panel of four text views in the shared font, with no timer or
 * highlighting. onResume hides the system bars, and the buttons show help or return to the entry
 * screen.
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

public class leerBla4 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textView1, textView2, textView3, textView4;

    /**
     * Applies the shared font to the four views. Unlike the timed panels, it does not change caps
     * or text.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    /**
     * Same bar hiding as the timed panels: system-UI flags below API 30, the insets controller
     * from API 30 on, and the action bar hidden on both paths. It runs again on every resume.
     */
    private void enterImmersiveMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_bla4);
        rootLayout = findViewById(R.id.leerBla4);
        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);
        applyFonts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        enterImmersiveMode();
    }

    /**
     * Public with a single View parameter, as an android:onClick layout attribute requires. Shows
     * the shared instructions as a long toast.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura " +
                "asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * This panel has no forward step. It opens the entry screen and finishes so it leaves the back
     * stack.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, BlaEntradaActivity.class));
        finish();
    }
}
