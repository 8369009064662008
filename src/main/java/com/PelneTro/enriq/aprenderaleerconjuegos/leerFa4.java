/*
 * Shows a static reading panel of four TextViews, without a highlighting timer or speed controls.
 * onCreate loads the layout, finds the four views and passes each to
 * FontManager.applyTextViewFont. onResume hides the system bars each time the panel comes to the
 * foreground. The back handler opens the entry screen and finishes this activity, and the help
 * handler shows a long toast with the reading instructions.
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

public class leerFa4 extends AppCompatActivity {
    private ViewGroup rootLayout;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;

    /**
     * Must run after the four findViewById calls in onCreate, since it uses all four fields.
     */
    private void setupTextViews() {
        // Configurar TextView
        FontManager.applyTextViewFont(leerFa4.this, textView1);
        FontManager.applyTextViewFont(leerFa4.this, textView2);
        FontManager.applyTextViewFont(leerFa4.this, textView3);
        FontManager.applyTextViewFont(leerFa4.this, textView4);
    }

    /**
     * Uses the same split as the other panels: deprecated flags on rootLayout below API 30, and
     * the window's insets controller from API 30. rootLayout must be set in onCreate before
     * onResume calls this.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Métodos viejos deprecados (pero a veces todavía funcionales)
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN // Oculta la barra de estado
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Oculta la barra de navegación
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // Evita que se muestre al deslizar
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE // Mantiene el layout estable
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // Oculta el espacio reservado para la barra de navegación
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE // Atenúa los elementos del sistema
            );
        } else {
            // Métodos nuevos (API 30+)
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            // getInsetsController may return null; then only the action bar is hidden.
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }
    /**
     * This panel has no timer to cancel, so it goes straight to the entry screen and finishes.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, FaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
    public void onbtnHelpClick(View view) {
        Toast toast = Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles" +
                " de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_fa4);
        rootLayout = findViewById(R.id.leerFa4);

        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        setupTextViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume, not only at creation, so the bars are hidden again whenever the
        // panel returns to the foreground.
        hideSystemBars();
    }
}
