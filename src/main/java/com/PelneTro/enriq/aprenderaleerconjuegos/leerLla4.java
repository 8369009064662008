/*
 * Shows a fixed reading screen of four text views in the shared font, with no timer or animation.
 * onCreate binds the views and applies the font. onResume hides the system and action bars each
 * time the screen comes back to the front. The two click handlers either show a help toast or
 * return to LlaEntradaActivity, finishing this activity.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class leerLla4 extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView textView1,textView2,textView3,textView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_lla4);

        // esta linea se utiliza para apagar las barras del sistema
        rootLayout = findViewById(R.id.leerLla4);

        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3= findViewById(R.id.tv3);
        textView4=findViewById(R.id.tv4);

        aplicarEstilos();
    }

    /**
     * Applies the same shared font to each of the four views.
     */
    private void aplicarEstilos() {

        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    /**
     * Same version split as in leerLla3: view flags before Android 11, WindowInsetsController from
     * Android 11 (API 30). In both branches a swipe shows the bars only for a moment.
     */
    private void ocultarBarras() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Para Android 10 o menor
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // Para Android 11 o mayor
            Window window = getWindow();
            window.setDecorFitsSystemWindows(false);
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide(); // oculta la barra de acciones si existe
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ocultarBarras();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(leerLla4.this,"Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {

        // Finishes after starting LlaEntradaActivity, so this screen does not stay on the back
        // stack.
        Intent intent = new Intent(leerLla4.this,LlaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
