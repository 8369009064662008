/*
 * Shows a fixed reading panel of four TextViews in full-screen mode, with buttons to go back to
 * the entry screen or show help. onCreate binds the views and applies FontManager's font. onResume
 * hides the system bars each time the screen comes back.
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

public class leerDa4 extends AppCompatActivity {


    /**
     * hideSystemBars uses this on platforms before API 30, so it is bound in onCreate, which runs
     * before onResume.
     */
    private ViewGroup rootLayout;
    /**
     * Hides the action bar and system bars in the same way as leerDa3: legacy visibility flags on
     * the root view before Android 11, and the window insets controller from then on. A swipe
     * shows the bars for a moment.
     */
    private void hideSystemBars() {
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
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
     * The four text panels. They are bound in onCreate and only given the font here, so their text
     * comes from the layout.
     */
    TextView firstTextView, secondTextView, thirdTextView,fourthTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_da4);
        rootLayout = findViewById(R.id.leerDa4);
        firstTextView = findViewById(R.id.tv1);
        secondTextView = findViewById(R.id.tv2);
        thirdTextView = findViewById(R.id.tv3);
        fourthTextView = findViewById(R.id.tv4);
        // Runs after the four views are bound, because each one is passed to FontManager.
        applyFonts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
    }

    /**
     * Applies FontManager's font to each of the four panels, one call per view.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this,firstTextView);
        FontManager.applyTextViewFont(this, secondTextView);
        FontManager.applyTextViewFont(this,thirdTextView);
        FontManager.applyTextViewFont(this, fourthTextView);
    }

    /**
     * Opens DaEntradaActivity and finishes this panel; unlike leerDa3, there is no timer to stop
     * first.
     */
    public void onbtnVolverClick(View v) {
        Intent intent = new Intent(this,DaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Same help Toast as leerDa3.
     */
    public void onbtnHelpClick(View v) {
        String text = "Lee todos los paneles avanzando con la flecha derecha. En " +
                "los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this,text, Toast.LENGTH_LONG).show();
    }
}
