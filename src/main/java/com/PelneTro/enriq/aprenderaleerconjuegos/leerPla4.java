/*
 * Shows a reading screen with four text views, styles them with FontManager, and keeps the system
 * bars hidden while it is in the foreground. onCreate looks up the root layout and the four
 * TextViews before applyFonts uses them. onResume hides the bars on every return to the
 * foreground. The back button swaps this screen for the entry screen, and the help button shows a
 * toast.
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

public class leerPla4 extends AppCompatActivity {

    /**
     * Only hideSystemBars reads this, on versions below R. It is assigned in onCreate, which runs
     * before the first onResume.
     */
    private ViewGroup rootLayout;

    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;

    /**
     * Must run after the four fields are filled in onCreate, because each TextView is passed to
     * FontManager.
     */
    private void applyFonts() {
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    // This method hides the system bars
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Hide the action bar for Android versions below R (Android 11)
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            // IMMERSIVE_STICKY lets a swipe reveal the bars briefly, which matches the
            // transient-by-swipe behavior set on R and above.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // Hide navigation bar
                            View.SYSTEM_UI_FLAG_FULLSCREEN |      // Hide status bar
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } else {
            // Hide the system bars for Android versions R and above
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();

            // getInsetsController may return null. In that case the bars stay visible, but the
            // action bar below is still hidden.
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
        setContentView(R.layout.leer_pla4);

        // Set up the root layout and text views
        rootLayout = findViewById(R.id.leerPla4);
        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        applyFonts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each resume rather than once, since the bars can reappear while the activity
        // is in the background.
        hideSystemBars();
    }

    // Called when the back button is clicked
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, PlaEntradaActivity.class);
        startActivity(intent);
        // finish removes this screen from the back stack, so pressing back on the entry screen
        // does not return here.
        finish();
    }

    // Help button click shows a Toast
    public void onbtnHelpClick(View view) {
        Toast ayuda = Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG);
        ayuda.show();
    }
}
