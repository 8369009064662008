/*
 * Shows a full-screen text panel of four TextViews in the app font, with a help toast and a back
 * button to AtEntradaActivity. onCreate sets the layout and fonts, and onResume hides the system
 * bars each time the panel comes to the front.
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

public class leerAt4 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;

    /**
     * Returns to the entry screen and finishes this panel, so it is removed from the back stack.
     */
    public void onbtnVolverClick(View v) {
        startActivity(new Intent(leerAt4.this, AtEntradaActivity.class));
        finish();
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the same full-screen logic as leerAt3: legacy flags on the root layout before API 30,
     * and the insets controller from API 30, with the bars shown briefly on a swipe.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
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
     * Binds the four text views before applyFonts, which needs them to be set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_at4);
        rootLayout = findViewById(R.id.leerAt4);

        textView1 = findViewById(R.id.tv1);textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);textView4 = findViewById(R.id.tv4);
        applyFonts();

    }
    /**
     * Gives each of the four text views the app font through FontManager.
     */
    private void applyFonts(){
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }


    /**
     * Runs each time the panel comes back to the front, so full screen is applied again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
    }

}
