/*
 * Shows a static reading panel: onCreate inflates leer_as4, finds four text views and gives each
 * the app font through FontManager, with no timer or highlighting. Each onResume hides the status,
 * navigation and action bars. On versions before Android 11 it does this through rootLayout, which
 * onCreate sets first. The buttons show a help toast or return to AsEntradaActivity, finishing
 * this activity.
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

// Reading panel with four styled text views.
public class leerAs4 extends AppCompatActivity {

    /**
     * tv1 to tv4 in leer_as4; their text comes from the layout, and only the font is set here.
     */
    TextView textView1,textView2,textView3,textView4;

    private ViewGroup rootLayout;

    /**
     * Calls FontManager.applyTextViewFont on each view in turn; this class never reads allCapsFlag
     * or replaces any text.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    /**
     * Hides the bars as leerAs3 does: through WindowInsetsController on API 30 and later, and
     * otherwise through deprecated flags on rootLayout.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // New API para Android 11+
            getWindow().setDecorFitsSystemWindows(false);

            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() |
                        WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

        } else {
            // API deprecated para versiones anteriores
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }


            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_as4);

        // hideSystemUi needs this view on versions before API 30.
        rootLayout = (ViewGroup) findViewById(R.id.leerAs4);


        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        applyFonts();

    }


    @Override
    protected void onResume() {
        super.onResume();

        // The bars are hidden again each time the panel comes back to the front.
        hideSystemUi();
    }

    // Handler referenced from the layout via android:onClick="onbtnVolverClick".
    public void onbtnVolverClick (View v){

        // Go back to AsEntrada
        startActivity(new Intent(this, AsEntradaActivity.class));

        // finish removes this panel, so Back does not return to it.
        finish();
    }

    /**
     * Shows the same help text as the leerAs3 panel.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha." +
                " En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }


}
