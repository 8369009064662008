/*
 * Shows four text views in the configured font as a static reading panel with the system bars
 * hidden, and runs no timer. onCreate finds the views and styles them. onResume hides the bars
 * again each time the screen returns, and the back button opens the entry screen and closes this
 * one.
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

public class leerXa4 extends AppCompatActivity {

    private ViewGroup rootLayout;

    TextView textOne;
    TextView textTwo;
    TextView textThree;
    TextView textFour;

    /**
     * Each view is styled separately through FontManager, so a view added to the layout keeps the
     * default font unless it is also added here.
     */
    private void applyTextStyles() {
        FontManager.applyTextViewFont(this, textOne);
        FontManager.applyTextViewFont(this, textTwo);
        FontManager.applyTextViewFont(this, textThree);
        FontManager.applyTextViewFont(this, textFour);
    }

    /**
     * Uses the system UI flags on rootLayout before Android R and the WindowInsetsController from
     * R on. In both cases the action bar is hidden, and from R on the bars show only briefly on
     * swipe.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);

            final WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController .hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController .setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_xa4);

        // rootLayout must be found here because hideSystemBars uses it on older versions when
        // called from onResume.
        rootLayout = findViewById(R.id.leerXa4);
        textOne  = (TextView) findViewById(R.id.tv1);
        textTwo  = (TextView) findViewById(R.id.tv2);
        textThree  = (TextView) findViewById(R.id.tv3);
        textFour  = (TextView) findViewById(R.id.tv4);

        applyTextStyles();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
    }

    /**
     * Returns to the entry screen and finishes this activity, so back navigation does not return
     * here.
     */
    public void onbtnVolverClick(View v) {
        Intent intent = new Intent(leerXa4.this, XaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(leerXa4.this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la" +
                        " velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }
}
