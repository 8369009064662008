/*
 * Shows a static reading panel of four text views in the app's font and hides the system bars each
 * time it comes to the foreground. It offers a way back to ZaEntradaActivity and a help message.
 * Unlike leerZa3, it runs no animation and has no step forward.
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

public class leerZa4 extends AppCompatActivity {

    private ViewGroup rootLayout;
    /**
     * The four text views of this panel; their text comes from the layout, since this class only
     * changes their font.
     */
    TextView textView1, textView2, textView3, textView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_za4);

        rootLayout = findViewById(R.id.leerZa4);
        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);

        // Aplicar estilos de texto
        applyTextStyle();

    }

    /**
     * Runs the shared font step on each of the four views in turn, without the uppercase handling
     * that leerZa3 adds.
     */
    private void applyTextStyle() {
        FontManager.applyTextViewFont(this, textView1);
        FontManager.applyTextViewFont(this, textView2);
        FontManager.applyTextViewFont(this, textView3);
        FontManager.applyTextViewFont(this, textView4);
    }

    /**
     * Hides the action bar and the status and navigation bars on each resume, by view flags before
     * API 30 and by the insets controller from API 30 on, so full screen is restored after the
     * user comes back from elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();

        /**
         *  Ocultamos la barra de estado y la de navegación
         *  SDK inferior a la version android R
         *  SDK version android R o superior
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Ocultamos la barra de acción y la del sistema (SDK < 30)
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);

        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            // Ocultamos la barra de acción (SDK >= 30)
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }


    /**
     * Goes back to ZaEntradaActivity and finishes this screen so it is not left below it in the
     * back stack.
     */
    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, ZaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same help text and long toast as in leerZa3.
     */
    public void onbtnHelpClick(View view) {
        String mensaje = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";

        int duracion = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(this, mensaje, duracion);
        toast.show();
    }

}
