/*
 * Shows a static reading screen of four text views with the shared font applied, and hides the
 * system bars each time the activity comes to the foreground. It has no timer or speed controls,
 * and its buttons lead back to NaEntradaActivity or show a help toast.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Context;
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

public class leerNa4 extends AppCompatActivity {
    TextView firstTextView;
    TextView secondTextView;
    TextView thirdTextView;
    TextView fourthTextView;

    private ViewGroup rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_na4);

        // hideSystemUi needs this root view on platforms before API 30, where the visibility flags
        // are set on it.
        rootLayout = findViewById(R.id.leerNa4);
        firstTextView = findViewById(R.id.tv1);
        secondTextView = findViewById(R.id.tv2);
        thirdTextView = findViewById(R.id.tv3);
        fourthTextView = findViewById(R.id.tv4);
        // Runs after the lookups because it styles the four views just found.
        applyFonts();
    }
    /**
     * Hides the bars on every return to the foreground, not only on first creation.
     */
    @Override
    protected void onResume() {
        super.onResume();

        hideSystemUi();
    }

    private void hideSystemUi(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            if(getSupportActionBar() != null){
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN  //hide status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  //hide nav bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }else{
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if(controller != null){
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());

                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if(getSupportActionBar() != null){
                getSupportActionBar().hide();
            }

        }
    }

    /**
     * Opens the entry screen and finishes this activity so it does not stay on the back stack.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, NaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. " +
                "En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros."  , Toast.LENGTH_LONG).show();
    }

    /**
     * Makes the same font call for each of the four views; a text view added to the layout needs
     * its own call here.
     */
    private void applyFonts(){
        Context context = this;

        FontManager.applyTextViewFont(context, firstTextView);
        FontManager.applyTextViewFont(context, secondTextView);
        FontManager.applyTextViewFont(context,thirdTextView);
        FontManager.applyTextViewFont(context, fourthTextView);

    }

}
