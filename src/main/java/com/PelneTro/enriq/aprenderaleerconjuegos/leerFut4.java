/*
 * Shows a still reading panel of four text views. onCreate finds the views and applies
 * FontManager's font, and onResume hides the system bars each time the screen returns. The buttons
 * either show a help toast or open FutEntradaActivity and close this panel.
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

public class leerFut4 extends AppCompatActivity {
    TextView tv1, tv2, tv3, tv4;
    private ViewGroup rlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_fut4);

        rlLayout = findViewById(R.id.leerFut4);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);

        // Must run after the four findViewById calls, because applyFontToViews reads the fields
        // they set.
        applyFontToViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the bars are hidden again whenever the activity comes back to
        // the foreground.
        hideSystemBar();
    }
    private void applyFontToViews() {

        FontManager.applyTextViewFont(this,tv1);
        FontManager.applyTextViewFont(this,tv2);
        FontManager.applyTextViewFont(this,tv3);
        FontManager.applyTextViewFont(this,tv4);
    }
    private void hideSystemBar() {

        // Android 11 and later use the window's insets controller. Older versions fall back to the
        // system UI flags on rlLayout, which relies on onCreate having set rlLayout first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Para ocultar toda la informacion de la barra de estado Android 11+
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe shows the bars only briefly, and then they hide again.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {

                getSupportActionBar().hide();
            }

        } else {

        // Ocultamos la barra de accion
        if (getSupportActionBar() != null) {

            getSupportActionBar().hide();
        }
        // Para visualizar la app en full screen
        rlLayout.setSystemUiVisibility(rlLayout.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | rlLayout.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | rlLayout.SYSTEM_UI_FLAG_LOW_PROFILE
                | rlLayout.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | rlLayout.SYSTEM_UI_FLAG_FULLSCREEN
                | rlLayout.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }
    }

    public void onbtnHelpClick (View view) {

        Toast.makeText(leerFut4.this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();

    }
    public void onbtnVolverClick (View view) {
        Intent intent = new Intent(this, FutEntradaActivity.class);
        startActivity(intent);
        // Finishing removes this panel from the back stack, so pressing back from the entry screen
        // does not return here.
        finish();

    }

}
