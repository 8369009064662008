/*
 * Shows a static reading panel. The four text views from leer_cha4 get the shared FontManager font
 * once in onCreate, and each onResume hides the system bars. There is no animation or timer. The
 * only actions are returning to ChaEntradaActivity, which finishes this screen, and a help toast.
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

public class leerCha4 extends AppCompatActivity {

    /**
     * These are the four text panels. This code sets only their font, never their text.
     */
    TextView textView1, textView2, textView3, textView4;

    private ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_cha4);

        rootView = findViewById(R.id.leerCha4);
        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        // Runs after the findViewById calls because it needs all four views.
        applyTextFonts();

        }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
    }

    /**
     * Hides the bars the same way leerCha3 does: legacy immersive flags on rootView below API 30,
     * and from API 30 on a WindowInsetsController that hides the status and navigation bars and
     * lets a swipe show them briefly.
     */
    private void hideSystemBars() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController w = getWindow().getInsetsController();
            if (w != null) {
                w.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                w.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
    }

    /**
     * Applies the shared FontManager font to each of the four text views.
     */
    private void applyTextFonts() {

        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);

    }

    /**
     * Returns to ChaEntradaActivity and finishes, so this panel is removed from the back stack.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, ChaEntradaActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Un Toast guia a como jugar
     *
     * @param view la vista pulsada
     */
    public void onbtnHelpClick(View view) {
        // Shows the same instructions toast as leerCha3 and changes no state.
        Toast.makeText(this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

}
