/*
 * Shows a reading screen of four text panels in full-screen mode. onCreate inflates the layout,
 * finds the root view and the four panels, and applies the shared font to each panel. onResume
 * hides the system bars every time the screen comes back to the foreground. The help button shows
 * instructions in a toast, and the back button opens TransEntradaActivity and closes this screen.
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

public class leerTrans4 extends AppCompatActivity {

    /**
     * Found in onCreate and read only by applyTextStyle, so that method must not run before the
     * lookups.
     */
    TextView panelText1, panelText2, panelText3, panelText4;

    /**
     * Root of the inflated layout. On Android 10 and lower, the full-screen flags are set on this
     * view, so it must be found before onResume calls hideSystemBars.
     */
    private ViewGroup rootLayout;

    /**
     * Passes each panel, one by one, to FontManager so that all four use the same font setting.
     */
    private void applyTextStyle() {
        FontManager.applyTextViewFont(this, panelText1);
        FontManager.applyTextViewFont(this, panelText2);
        FontManager.applyTextViewFont(this, panelText3);
        FontManager.applyTextViewFont(this, panelText4);
    }

    /**
     * Hides the status bar, the navigation bar and the action bar. Below API 30 it sets the legacy
     * full-screen flags on the root view. From API 30 it lets content draw behind the bars and
     * hides them through the insets controller, so a swipe brings them back only for a moment.
     */
    private void hideSystemBars() {
        // Para versiones anteriores a Android 11 (API 30)
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // Para Android 11+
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
        setContentView(R.layout.leer_trans4);
        rootLayout = findViewById(R.id.leerTrans4);
        panelText1 = findViewById(R.id.tv1);
        panelText2 = findViewById(R.id.tv2);
        panelText3 = findViewById(R.id.tv3);
        panelText4 = findViewById(R.id.tv4);
        //Configura el texto
        applyTextStyle();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once in onCreate, so the bars are hidden again whenever
        // the activity returns to the foreground.
        hideSystemBars();
    }

    public void onbtnHelpClick(View view) {

        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {
        // Calling finish after starting the entry screen removes this screen from the back stack,
        // so Back does not return to it.
        Intent Inicio= new Intent(this, TransEntradaActivity.class);
        startActivity(Inicio);
        finish();
    }

}
