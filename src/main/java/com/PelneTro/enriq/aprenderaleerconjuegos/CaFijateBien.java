/*
 * Shows a static comparison screen that plays no sound. onCreate inflates the layout, looks up six
 * text views and passes them to FontManager, and onResume hides the system bars each time the
 * screen returns. The help button shows a long hint about the ca/co/cu and que/qui spellings, and
 * the back button reopens CaEntradaActivity and finishes this one.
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

public class CaFijateBien extends AppCompatActivity {
    private ViewGroup rootView;
    /**
     * Looked up once in onCreate and used only for font setup.
     */
    TextView firstView, secondView, thirdView, thirdAView, fourthView, fourthTextView;

    private void setupViews() {
        FontManager.applyTextViewFont(this, firstView);
        FontManager.applyTextViewFont(this, secondView);
        FontManager.applyTextViewFont(this, thirdView);
        FontManager.applyTextViewFont(this, thirdAView);
        FontManager.applyTextViewFont(this, fourthView);
        FontManager.applyTextViewFont(this, fourthTextView);
    }

    /**
     * Uses the same two-route bar hiding as the entry screens: system UI flags on rootView below
     * API 30, the insets controller from API 30 on, with the action bar hidden either way.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Use the legacy method below API 30
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility(
                    ViewGroup.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | ViewGroup.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | ViewGroup.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | ViewGroup.SYSTEM_UI_FLAG_FULLSCREEN
                            | ViewGroup.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | ViewGroup.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Use the new method for API 30+
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_fijate_bien);
        // Kept for hideSystemBars, which needs it on the pre-API 30 route.
        rootView = findViewById(R.id.ca_fijate_bien);

        // Initialize TextViews
        firstView = findViewById(R.id.tv1);
        secondView = findViewById(R.id.tv2);
        thirdView = findViewById(R.id.tv3);
        thirdAView = findViewById(R.id.tv3a);
        fourthView = findViewById(R.id.tv4);
        fourthTextView = findViewById(R.id.textView4);

        setupViews();
    }

    /**
     * With no sound on this screen, resume only reapplies the full-screen state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Hide system bars
        hideSystemBars();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Presta atención a la distinta grafía para ca, co," +
                " cu  y que, qui", Toast.LENGTH_LONG).show();
    }

    /**
     * Starts a new CaEntradaActivity instead of returning to an earlier one, because that screen
     * finished itself when it opened this one.
     */
    public void onbtnVolverClick(View view) {
        startActivity(new Intent(CaFijateBien.this, CaEntradaActivity.class));
        finish();
    }
}
