/*
 * Shows four text views in the shared font, with the same full-screen handling, help toast and
 * back navigation as leerWa3 but no timed highlighting. onCreate finds the views and styles them,
 * and onResume hides the system bars each time the activity comes to the foreground.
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

public class leerWa4 extends AppCompatActivity{


    /**
     * Needed only by hideSystemUi below API 30; it is found in onCreate, which runs before
     * onResume calls hideSystemUi.
     */
    private ViewGroup rootLayout;

    /**
     * Same full-screen logic as in leerWa3: view flags below API 30, the insets controller from
     * API 30 on, and the action bar hidden in both cases.
     */
    private void hideSystemUi() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            if (getSupportActionBar()!=null){
                getSupportActionBar().hide();
            }

            rootLayout.setSystemUiVisibility(

                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);

        } else {

            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar()!=null){
                getSupportActionBar().hide();
            }
        }
    }
    TextView textView1,textView2,textView3,textView4;


    /**
     * Applies the FontManager font to all four text views; unlike leerWa3 it does not read
     * allCapsFlag, so the text set by the layout is kept.
     */
    private void applyTextStyle() {
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_wa4);

        rootLayout = findViewById(R.id.leerWa4);

        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        applyTextStyle();

    }

    /**
     * Hides the bars again whenever the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    public void onbtnHelpClick(View view){
        Toast toast =Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG);
        toast.show();
    }


    /**
     * Goes back to WaEntradaActivity and finishes this activity so it is removed rather than left
     * behind.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(leerWa4.this, WaEntradaActivity.class);
        startActivity(intent);
        finish();
    }




}
