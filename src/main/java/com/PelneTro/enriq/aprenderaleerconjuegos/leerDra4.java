/*
 * Shows a static reading screen: onCreate finds four TextViews in the leer_dra4 layout and gives
 * them the app font, and onResume hides the system bars each time the screen comes to the front.
 * It has no timer or speed controls; its only actions are the help toast and the back arrow to the
 * entry screen.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.annotation.SuppressLint;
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

public class leerDra4 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textView1, textView2, textView3, textView4;

    /**
     * Needs all four views already found, so onCreate calls it only after the findViewById calls.
     */
    private void applyFontToTextViews() {
        // Apply the font to all TextViews in this screen
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    /**
     * Same immersive mode as the timed screens: flags on rootLayout below API 30,
     * WindowInsetsController from API 30 with swiped-in bars shown only transiently, and the
     * action bar hidden in both branches.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            @SuppressLint("InlinedApi")
            int systemUiFlags =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE;

            rootLayout.setSystemUiVisibility(systemUiFlags);
        } else { // Use new API on Android 11+ (API 30+)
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_dra4);

        rootLayout = findViewById(R.id.leerDra4);

        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        // Apply the font
        applyFontToTextViews();
    }

    /**
     * Runs after onCreate and on every return to the front, so the bars are hidden again each
     * time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    public void onbtnHelpClick(View v)
    {
        String text = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this,text,Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the entry screen and finishes this one, which removes it from the back stack.
     */
    public void onbtnVolverClick(View v)
    {
        Intent intent = new Intent(this, DraEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
