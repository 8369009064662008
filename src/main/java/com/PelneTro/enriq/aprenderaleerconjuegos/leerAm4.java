/*
 * Shows a reading panel of four text views and applies FontManager's text-view font to each one
 * when the activity is created. Each resume hides the action bar and the system bars. One button
 * shows a help toast, and another goes back to AmEntradaActivity and finishes this one.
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

public class leerAm4 extends AppCompatActivity {

    /**
     * On devices below API 30, the full-screen flags in hideSystemUi are set on this view.
     */
    private ViewGroup rootLayout;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_am4);

        rootLayout = (ViewGroup) findViewById(R.id.leerAm4);

        textView1 = (TextView) findViewById(R.id.tv1);
        textView2 = (TextView) findViewById(R.id.tv2);
        textView3 = (TextView) findViewById(R.id.tv3);
        textView4 = (TextView) findViewById(R.id.tv4);

        // The views must be found first, because each one is passed to FontManager.
        initTextViews();
    }

    protected void onResume() {
        super.onResume();
        // Hiding the bars again on every resume restores full screen after the activity returns to
        // the foreground.
        hideSystemUi();
    }

    private void initTextViews() {
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    // Hides the action bar and the system bars for full-screen reading
    private void hideSystemUi() {
        // Older devices have no WindowInsetsController, so the system-UI flags are set on the root
        // layout and the method returns early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            return;
        }
        getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController controller = getWindow().getInsetsController();
        // getInsetsController may return null, and then only the action bar is hidden.
        if (controller != null) {
            controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {
        startActivity(new Intent(this, AmEntradaActivity.class));
        // Finishing removes this panel from the back stack, so pressing back does not return here.
        finish();
    }
}
