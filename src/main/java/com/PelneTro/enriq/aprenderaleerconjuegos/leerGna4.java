/*
 * Shows four lines of reading text in the app font on a full-screen page, with a back button to
 * GnaEntradaActivity and a help message. onCreate looks up the four views and styles them.
 * onResume hides the system bars each time the screen returns. Unlike the timed panels, it has no
 * timer or speed controls.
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

public class leerGna4 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textView1,textView2,textView3,textView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_gna4);

        rootLayout = (ViewGroup) findViewById(R.id.leerGna4);
        textView1 = (TextView) findViewById(R.id.tv1);
        textView2 = (TextView) findViewById(R.id.tv2);
        textView3 = (TextView) findViewById(R.id.tv3);
        textView4 = (TextView) findViewById(R.id.tv4);
        // Fonts are applied once here; nothing else on this screen changes the four views
        // afterwards.
        applyFonts();
    }

    private void applyFonts() {
        FontManager.applyTextViewFont(this,this.textView1);
        FontManager.applyTextViewFont(this,this.textView2);
        FontManager.applyTextViewFont(this,this.textView3);
        FontManager.applyTextViewFont(this,this.textView4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the bars are hidden again each time the screen comes back to the
        // front.
        hideSystemBars();

    }

    public void onbtnVolverClick(View view) {
        // Opens GnaEntradaActivity and finishes this screen so it does not remain behind it; there
        // is no timer to stop first.
        Intent intent = new Intent(leerGna4.this,GnaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHelpClick(View view) {
        // Shows the same instruction text as the timed panels, as a long toast.
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros."
                , Toast.LENGTH_LONG).show();

    }
    ////////////////////////////////// = GESTION DE LA BARRA INFERIOR =//////////////////////////////////////////////////////
    private void hideSystemBars() {
        // Below API 30 this uses system UI flags on the root view; from API 30 the window's
        // WindowInsetsController hides the status and navigation bars. The action bar is hidden
        // either way, and a swipe shows the bars only briefly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            //ocultamos toolbar donde esta el titulo
            if (getSupportActionBar()!=null) {
                getSupportActionBar().hide();
            }
            this.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar()!=null) {
                getSupportActionBar().hide();
            }
        }
    }
}
