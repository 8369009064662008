/*
 * Shows a fixed reading screen of four TextViews in the app font, with no panel timer or speed
 * controls. onResume hides the system bars each time the screen returns. The back button opens
 * PaEntradaActivity and finishes this one, and the help button shows the instructions in a long
 * toast.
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

public class leerPa4 extends AppCompatActivity {

    private ViewGroup rootLayout;

    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;

    /**
     * Sets the typeface on each of the four text views; unlike the timed panel screens, this
     * method changes no text.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    private void hideSystemUi() {
        // Below API 30, legacy flags on rootLayout hide both bars in sticky immersive mode. From
        // API 30 on, the insets controller hides them, and a swipe shows them for a moment.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) { // versiones menores de 30

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else { // versión 30 o superior

            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            //si la ActionBar(cabecera de la app) esta activa, ocultarla
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    public void onbtnHelpClick(View view) {
        String mensaje = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros." ;
        Toast toast = Toast.makeText(this,mensaje, Toast.LENGTH_LONG);
        toast.show();
    }

    public void onbtnVolverClick(View v) {
        // There is no timer on this screen, so leaving only starts the entry screen and finishes
        // this one.
        Intent intent = new Intent(this, PaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_pa4);

        // rootLayout must be set here, before onResume, because hideSystemUi uses it below API 30.
        rootLayout = findViewById(R.id.leerPa4);

        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        applyFonts();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on each resume so the bars are hidden again after the user comes back to this
        // screen.
        hideSystemUi();
    }
}
