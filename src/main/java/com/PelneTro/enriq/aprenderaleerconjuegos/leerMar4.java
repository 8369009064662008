/*
 * Shows a static reading screen with four TextViews whose text comes from the layout, since
 * nothing here sets it. onCreate binds the views and applies FontManager's font to each. onResume
 * hides the system bars whenever the screen comes to the front. The two buttons either go back to
 * MarEntradaActivity or show the help text.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class leerMar4 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView line1Text, line2Text, line3Text, line4Text;


    private void initTextStyle() {
        FontManager.applyTextViewFont(this, line1Text);
        FontManager.applyTextViewFont(this, line2Text);
        FontManager.applyTextViewFont(this, line3Text);
        FontManager.applyTextViewFont(this, line4Text);
    }

    /**
     * Below API 30 it sets the older system UI flags on rootLayout, which onCreate assigns first.
     * From API 30 on it uses the window's insets controller and lets a swipe show the bars
     * briefly.
     */
    private void hideSystemBars() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        else {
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
        setContentView(R.layout.leer_mar4);

        rootLayout = findViewById(R.id.leerMar4);
        line1Text = findViewById(R.id.tv1);
        line2Text = findViewById(R.id.tv2);
        line3Text = findViewById(R.id.tv3);
        line4Text = findViewById(R.id.tv4);

        initTextStyle();
    }

    /**
     * Repeated on each resume rather than only in onCreate, so the bars are hidden again every
     * time the screen comes back.
     */
    @Override protected void onResume() {
        super.onResume();
        hideSystemBars();
    }






    /**
     * There is no timer on this screen, so it just opens MarEntradaActivity and finishes.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, MarEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Long toast with the same instructions as leerMar3.
     */
    public void onbtnHelpClick(View view) {
        String text="" +
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }



}
