/*
 * Shows a static screen of four text views whose text is never set in code. onCreate hands each
 * view to FontManager.applyTextViewFont, and onResume hides the system bars. The help button shows
 * a hint toast, and the back button returns to CaEntradaActivity. Unlike leerCa3, it has no timer,
 * no highlighting and no forward button handler.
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

public class leerCa4 extends AppCompatActivity {

    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    private ViewGroup rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_ca4);

        rootLayout = findViewById(R.id.leerCa4);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);

        setupTexts();


    }

    /**
     * Only the font is applied here; the four views keep whatever text the layout gives them.
     */
    private void setupTexts() {
        FontManager.applyTextViewFont(this, tv1);
        FontManager.applyTextViewFont(this, tv2);
        FontManager.applyTextViewFont(this, tv3);
        FontManager.applyTextViewFont(this, tv4);
    }

    /**
     * Uses the same two paths as leerCa3: view flags on the root layout before R, and the
     * WindowInsetsController from R on.
     */
    private void hideSystemBars() {

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }  else  {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if(getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the bars are hidden again each time the screen comes back.
        hideSystemBars();

    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Finishes after opening the entry screen, so this screen is not kept underneath it.
     */
    public void onbtnVolverClick(View v) {
        Intent intent;
        intent = new Intent(this, CaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
