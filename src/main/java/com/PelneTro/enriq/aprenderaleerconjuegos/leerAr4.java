/*
 * Shows a static reading panel of four text views with the shared font applied and no timed
 * highlighting. onCreate finds the views and styles them, and onResume hides the system bars each
 * time the screen returns. The buttons show instructions or go back to the entry screen, finishing
 * this activity.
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

public class leerAr4 extends AppCompatActivity {
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;

    private ViewGroup rootLayout;

    /**
     * Applies the same FontManager settings to all four text views. It must run after they are
     * found in onCreate.
     */
    private void applyTextStyles() {
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    /**
     * Same bar-hiding logic as the previous panel: legacy flags on the root layout below API 30,
     * the insets controller from API 30 on.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be in place before the findViewById calls below.
        setContentView(R.layout.leer_ar4);

        rootLayout = findViewById(R.id.leerAr4);

        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);


        applyTextStyles();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so the bars stay hidden after the screen returns.
        hideSystemBars();
    }


    public void onbtnHelpClick(View view) {
        Toast.makeText(this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the entry screen and finishes this panel so it leaves the back stack.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, ArEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
