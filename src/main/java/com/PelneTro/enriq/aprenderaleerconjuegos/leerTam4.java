/*
 * Shows a static screen of four text views in the app font with the system bars hidden, plus a
 * back button to TamEntradaActivity and a help toast. It has no timer or highlighting: onCreate
 * only looks up the views and applies the font, and onResume hides the bars each time the screen
 * comes back.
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

public class leerTam4 extends AppCompatActivity {

  TextView labelView1, labelView2, labelView3, labelView4;
  private ViewGroup rootLayout;

  /**
   * Only the font is applied here; the texts themselves are left as they are.
   */
  private void setupTexts() {
    FontManager.applyTextViewFont(this, labelView1);
    FontManager.applyTextViewFont(this, labelView2);
    FontManager.applyTextViewFont(this, labelView3);
    FontManager.applyTextViewFont(this, labelView4);
  }

  /**
   * Below API 30, sets legacy full-screen and immersive flags on rootLayout and hides the action
   * bar. From API 30, it hides the status and navigation bars through the WindowInsetsController,
   * where a swipe shows them briefly.
   */
  private void hideSystemBars() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      if (getSupportActionBar() != null) getSupportActionBar().hide();
      rootLayout.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    } else {
      getWindow().setDecorFitsSystemWindows(false);
      WindowInsetsController controller = getWindow().getInsetsController();
      if (controller != null) {
        controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
      }
      if (getSupportActionBar() != null) getSupportActionBar().hide();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.leer_tam4);

    // rootLayout must be found here because onResume calls hideSystemBars, and on devices below
    // API 30 that method sets its flags on this view.
    rootLayout = findViewById(R.id.leerTam4);
    labelView1 = findViewById(R.id.tv1);
    labelView2 = findViewById(R.id.tv2);
    labelView3 = findViewById(R.id.tv3);
    labelView4 = findViewById(R.id.tv4);

    setupTexts();
  }

  @Override
  protected void onResume() {
    super.onResume();
    hideSystemBars();
  }

  /**
   * Returns to TamEntradaActivity and finishes this activity, so it is not left on the back stack.
   */
  public void onbtnVolverClick(View view) {
    Intent intent = new Intent(this, TamEntradaActivity.class);
    startActivity(intent);
    finish();
  }

  public void onbtnHelpClick(View view) {
    String msgUsuario = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
    Toast.makeText(this, msgUsuario, Toast.LENGTH_LONG).show();
  }
}
