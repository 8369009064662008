/*
 * Shows a screen of four text panels in the app font and keeps it full screen while visible.
 * onCreate binds the panels and styles them once. onResume hides the system bars each time the
 * screen comes forward. The two button handlers either show a help message or return to
 * ClaEntradaActivity.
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

public class leerCla4 extends AppCompatActivity {

    /**
     * Root layout of the screen. Below Android 11, hideSystemUi sets the full-screen flags on this
     * view, so it must be bound in onCreate before onResume runs.
     */
    private ViewGroup rootView;




    TextView textPanel1, textPanel2, textPanel3, textPanel4;


    //Habilitar inicialmente la fuente
    private void initTextPanels() {
        FontManager.applyTextViewFont(this, textPanel1);
        FontManager.applyTextViewFont(this, textPanel2);
        FontManager.applyTextViewFont(this, textPanel3);
        FontManager.applyTextViewFont(this, textPanel4);
    }


    /**
     * Hides the status bar, the navigation bar and the action bar. It uses view flags before
     * Android 11 and the window insets controller from Android 11 on.
     */
    private void hideSystemUi(){
        //Antes de Android 11 (API 30) se usan las banderas de pantalla completa
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Lets the layout draw behind the bars, matching the layout flags used on older
            // versions.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller !=null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Bars hidden this way come back briefly on a swipe from the screen edge.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar()!= null) {
                getSupportActionBar().hide();
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cla4);
        rootView = findViewById(R.id.leerCla4);
        textPanel1 = findViewById(R.id.tv1);
        textPanel2 = findViewById(R.id.tv2);
        textPanel3 = findViewById(R.id.tv3);
        textPanel4 = findViewById(R.id.tv4);

        // Runs after the four findViewById calls, because styling needs the bound TextView
        // references.
        initTextPanels();


    }

    @Override
    protected void onResume(){
        super.onResume();
        // Reapplied on every resume, so full screen is restored whenever the user comes back to
        // this screen.
        hideSystemUi();


    }




    public void onbtnHelpClick(View v) {
    Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }



    public void onbtnVolverClick(View v){
        // After finish() this screen is no longer on the back stack, so going back from the entry
        // screen does not return here.
        Intent intent = new Intent(this, ClaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
