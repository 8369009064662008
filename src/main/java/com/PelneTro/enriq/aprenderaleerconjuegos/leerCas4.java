/*
 * Shows a static reading screen of four text lines in the app font, with no timer or highlights.
 * onCreate finds the lines and applies the font, and onResume hides the system bars each time the
 * screen returns. The help button shows the instructions as a toast, and the back button returns
 * to the entry screen.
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

public class leerCas4 extends AppCompatActivity {

    private ViewGroup rootView;

    TextView mainTextView, subtitleTextView, thirdTextView, fourthTextView;

    /**
     * Only the fonts are set here; no text is set in code.
     */
    private void setupTexts() {
        FontManager.applyTextViewFont(this, mainTextView);
        FontManager.applyTextViewFont(this, subtitleTextView);
        FontManager.applyTextViewFont(this, thirdTextView);
        FontManager.applyTextViewFont(this, fourthTextView);
    }

    /**
     * Hides the status, navigation and action bars, using flags on rootView before Android 11 and
     * the insets controller from Android 11 on.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Para versiones anteriores a Android 11
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // oculta status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // oculta navigation bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Para Android 11 y superior
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = getWindow().getInsetsController();

            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cas4);

        rootView = findViewById(R.id.leerCas4);

        mainTextView = findViewById(R.id.tv1);
        subtitleTextView = findViewById(R.id.tv2);
        thirdTextView = findViewById(R.id.tv3);
        fourthTextView = findViewById(R.id.tv4);

        setupTexts();

    }

    /**
     * Calls hideSystemBars on every resume, so the bars are hidden again after the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();

        hideSystemBars();
    }

    /**
     * Long toast with the same instructions as the previous reading screen.
     */
    public void onbtnHelpClick(View view) {
        String mensaje = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
    }


    /**
     * Opens the entry screen and finishes this one, removing it from the back stack.
     */
    public void onbtnVolverClick(View view) {

        Intent intent = new Intent(this, CasEntradaActivity.class);
        startActivity(intent);
        finish();
    }



}
