/*
 * Shows four lines of text in the app's selected font, with the system bars hidden. The fonts are
 * applied once in onCreate, while the bars are hidden again on every resume. There is no timer.
 * The buttons show a help toast or return to AnEntradaActivity.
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

public class leerAn4 extends AppCompatActivity
{
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    private ViewGroup rootLayout;

    /**
     * Applies FontManager's font to each of the four TextViews. It must run after they are looked
     * up in onCreate.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, text1);
        FontManager.applyTextViewFont(this, text2);
        FontManager.applyTextViewFont(this, text3);
        FontManager.applyTextViewFont(this, text4);
    }

    /**
     * Works the same way as in leerAn3: flags on rootLayout below API 30, and
     * WindowInsetsController from API 30, where a swipe shows the bars briefly.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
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
        setContentView(R.layout.leer_an4);
        // Needed by hideSystemUi on older API levels, so it is looked up before onResume runs.
        rootLayout = findViewById(R.id.leerAn4);

        text1 = (TextView) findViewById(R.id.tv1);
        text2 = (TextView) findViewById(R.id.tv2);
        text3 = (TextView) findViewById(R.id.tv3);
        text4 = (TextView) findViewById(R.id.tv4);
        applyFonts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume so that the bars stay hidden when the screen returns.
        hideSystemUi();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(leerAn4.this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {
        // Returns to the entry screen, and finish removes this one from the back stack.
        Intent i = new Intent(this, AnEntradaActivity.class);
        startActivity(i);
        finish();
    }

}
