/*
 * Shows four text views in full screen, each styled by FontManager, with help and back buttons;
 * unlike the previous reading screen it runs no timer or highlight. onCreate binds the views and
 * applies fonts once, and onResume hides the system bars each time the activity returns to the
 * foreground.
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

public class leerGa4 extends AppCompatActivity {

    TextView firstText, secondText, thirdText, fourthText;

    private ViewGroup rootLayout;

    /**
     * Must run after the four views are bound in onCreate, since it styles each one through
     * FontManager.
     */
    private void applyStyles(){
    //Todo lo que tiene que ver con las preferencias del usuario se
        //hace en esta función del código
        FontManager.applyTextViewFont(this, firstText);
        FontManager.applyTextViewFont(this, secondText);
        FontManager.applyTextViewFont(this, thirdText);
        FontManager.applyTextViewFont(this, fourthText);
    }

    private void hideSystemBars() {
        // Below Android 11 the bars are hidden with view flags on rootLayout; from Android 11 on,
        // the window's insets controller hides them and lets a swipe show them briefly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar()!= null) {
                getSupportActionBar().hide(); // 1 - Barra de acción de Android
            }
            rootLayout.setSystemUiVisibility(
                    //2 - Barra de navegación de Android
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars()| WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); // 1 - Barra de acción de Android
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ga4);
        // Bound before onResume so that hideSystemBars has a root view on older Android versions.
        rootLayout = findViewById(R.id.leerGa4);

        firstText = findViewById(R.id.tv1);
        secondText = findViewById(R.id.tv2);
        thirdText = findViewById(R.id.tv3);
        fourthText = findViewById(R.id.tv4);

        applyStyles();

    }

    @Override
    protected void onResume() {
        // Re-hiding on each resume, because the bars can come back while the activity is in the
        // background.
        super.onResume();

        //Hay que ocultar las barras del sistema operativo Android
        hideSystemBars();
    }

    /**
     * Same help text as the previous screen, shown as a long Toast.
     */
    public void onbtnHelpClick(View v) {
        final String HELP_MESSAGE = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this,
                HELP_MESSAGE, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the entry screen and calls finish(), so Back from the menu does not return here.
     */
    public void onbtnVolverClick(View view) {
        //Volver al menu principal
        Intent intent = new Intent(this, GaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

}
