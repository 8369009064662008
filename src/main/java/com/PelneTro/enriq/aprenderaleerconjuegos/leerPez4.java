/*
 * Shows a static reading page: four TextViews in the app font, with no timer or highlighting. The
 * bars are hidden again on each resume, the back handler returns to PezEntradaActivity, and the
 * help handler shows the reading instructions as a toast.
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

public class leerPez4 extends AppCompatActivity {

    TextView textView1, textView2, textView3, textView4;
    private ViewGroup rootLayout;


    /**
     * Applies FontManager's typeface to each of the four views; no text is set in code.
     */
    private void setupFonts(){
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    /**
     * Hides the status, navigation and action bars. Below API 30 it sets legacy flags on
     * rootLayout; from API 30 it uses WindowInsetsController, where a swipe shows the bars
     * briefly.
     */
    private void hideSystemUi() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                if (getSupportActionBar() != null) getSupportActionBar().hide();

                rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        }
        else {
            getWindow().setDecorFitsSystemWindows(false);

            final WindowInsetsController controller = getWindow().getInsetsController();

            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }

    }


    /**
     * rootLayout must be bound here, because onResume calls hideSystemUi, which dereferences it
     * below API 30.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_pez4);

        rootLayout = findViewById(R.id.leerPez4);

        textView1 = (TextView) findViewById(R.id.tv1);
        textView2 = (TextView) findViewById(R.id.tv2);
        textView3 = (TextView) findViewById(R.id.tv3);
        textView4 = (TextView) findViewById(R.id.tv4);

        setupFonts();
    }

    /**
     * Re-hides the bars each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * Returns to PezEntradaActivity and finishes this screen so it is not kept on the back stack.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, PezEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same instruction text as in leerPez3, shown for the long toast duration.
     */
    public void onbtnHelpClick(View view) {

        Toast toast = Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG);
        toast.show();

    }
}
