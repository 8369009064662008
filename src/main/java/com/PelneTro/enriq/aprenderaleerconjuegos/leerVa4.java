/*
 * Shows a static reading screen of four text views in the stored typeface, full screen. It has a
 * help toast and a button back to VaEntradaActivity. Unlike leerVa3, it has no timer or speed
 * selection, so nothing has to be stopped when leaving.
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

public class leerVa4 extends AppCompatActivity {
    private ViewGroup rootView;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;

    /**
     * Applies FontManager's stored typeface to each of the four views once, right after onCreate
     * has found them.
     */
    private void styleTextViews() {
        FontManager.applyTextViewFont(this, text1);
        FontManager.applyTextViewFont(this, text2);
        FontManager.applyTextViewFont(this, text3);
        FontManager.applyTextViewFont(this, text4);
    }

    /**
     * Same bar-hiding logic as leerVa3: legacy flags on rootView before Android 11, and
     * WindowInsetsController from Android 11 on, plus hiding the action bar.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Method for below Android 11
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Hide both the navigation bar and the status bar
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // Method for Android 11 and above
            getWindow().setDecorFitsSystemWindows(false);

            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_va4);

        // rootView is used only by hideSystemBars on devices before Android 11.
        rootView = findViewById(R.id.leerVa4);
        text1 = findViewById(R.id.tv1);
        text2 = findViewById(R.id.tv2);
        text3 = findViewById(R.id.tv3);
        text4 = findViewById(R.id.tv4);
        styleTextViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each resume so the bars hide again whenever the screen comes back to the
        // foreground.
        hideSystemBars();
    }

    public void onbtnHelpClick(View view) {
        String msg1 = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        int duration = Toast.LENGTH_LONG;
        Toast toast1 = Toast.makeText(this, msg1, duration);
        toast1.show();
    }

    /**
     * Opens VaEntradaActivity and finishes this screen, so pressing back from there does not
     * return here.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(leerVa4.this, VaEntradaActivity.class));
        finish();
    }

}
