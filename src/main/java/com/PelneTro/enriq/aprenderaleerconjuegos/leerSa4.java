/*
 * Shows four lines of text in the app's shared font on a full-screen page, with a help toast and a
 * button back to SaEntradaActivity. onCreate finds the four lines and styles them once, and
 * onResume hides the system bars again each time the page returns. Unlike leerSa3 it has no timer
 * and no handler for moving to a next page.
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

public class leerSa4 extends AppCompatActivity {
    TextView textLine1;
    TextView textLine2;
    TextView textLine3;
    TextView textLine4;
    private ViewGroup rootLayout;

    /**
     * Called once from onCreate, after all four views have been looked up.
     */
    private void applyTextStyles() {
        FontManager.applyTextViewFont(this, this.textLine1);
        FontManager.applyTextViewFont(this, this.textLine2);
        FontManager.applyTextViewFont(this, this.textLine3);
        FontManager.applyTextViewFont(this, this.textLine4);
    }

    /**
     * Same full-screen logic as leerSa3: legacy flags on the root layout below API 30, the insets
     * controller from 30 on, and the action bar hidden either way.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // immersive sticky full-screen flags
            this.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            return;
        }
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

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.leer_sa4);
        this.rootLayout = (ViewGroup) findViewById(R.id.leerSa4);
        this.textLine1 = (TextView) findViewById(R.id.tv1);
        this.textLine2 = (TextView) findViewById(R.id.tv2);
        this.textLine3 = (TextView) findViewById(R.id.tv3);
        this.textLine4 = (TextView) findViewById(R.id.tv4);
        applyTextStyles();
    }

    /**
     * Reapplied on every resume so the page is full-screen again after returning to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Finishing removes this page from the back stack, so Back from SaEntradaActivity does not
     * return here.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, SaEntradaActivity.class));
        finish();
    }
}
