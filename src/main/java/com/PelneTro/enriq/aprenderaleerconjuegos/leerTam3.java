/*
 * Animates the reading of one sentence by recoloring one chunk of its characters at a time in a
 * single TextView. onCreate builds 15 copies of the sentence, each with one violet range, and a
 * CountDownTimer calls advanceFrame on each tick, looping back to the first frame after the last.
 * Three speed images each start a new timer at 1300, 1000 or 700 ms and mark themselves as
 * selected by their background. onPause cancels and drops the timer, and onResume starts over at
 * normal speed.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class leerTam3 extends AppCompatActivity {

  /**
   * The sentence to animate. setupTexts may switch it to an upper-case spelling of the same length
   * before onCreate copies it, so the span offsets fit either spelling.
   */
  String tamborText;
  SpannableStringBuilder tamborBuilder1, tamborBuilder2, tamborBuilder3, tamborBuilder4, tamborBuilder5;
  SpannableStringBuilder tamborBuilder6, tamborBuilder7, tamborBuilder8, tamborBuilder9, tamborBuilder10;
  SpannableStringBuilder tamborBuilder11, tamborBuilder12, tamborBuilder13, tamborBuilder14, tamborBuilder15;

  TextView mainTextView;
  int frameIndex;
  /**
   * One image per speed. The image for the active interval gets background 0xffd0dffb and the
   * other two get 0xffffffff.
   */
  ImageView speedNormalImage, speedAltaImage, speedMaximaImage;
  private ViewGroup rootLayout;
  /**
   * Null after onPause. onFinish restarts whatever timer this field holds, so each speed setter
   * cancels the old timer before replacing it.
   */
  CountDownTimer frameTimer;
  /**
   * Frame order. advanceFrame uses only the array's length and reads the builder fields directly,
   * so a new frame needs both an entry here and a branch there.
   */
  SpannableStringBuilder[] tamborBuilders;

  /**
   * Starts a 1300 ms timer without cancelling any earlier one. onResume is the only caller, and it
   * runs after onPause has cancelled the timer and cleared the field.
   */
  private void startTimer() {
    frameTimer = new CountDownTimer(10000, 1300) {
      public void onTick(long millisUntilFinished) {
        advanceFrame();
      }

      public void onFinish() {
        frameTimer.start();
      }
    }.start();
  }

  /**
   * Applies the app font. When FontManager.allCapsFlag is set, it switches to the upper-case
   * sentence and turns off the view's caps transformation; onCreate then replaces the plain text
   * with frame 0.
   */
  private void setupTexts() {
    FontManager.applyTextViewFont(this, mainTextView);

    if (FontManager.allCapsFlag) {
      mainTextView.setAllCaps(false);
      this.tamborText = "TOCA EL TAMBOR EN EL CAMPO PARA NO MOLESTAR";
      mainTextView.setText(this.tamborText);
    }
  }

  /**
   * Shows frame frameIndex and then increments it. After frame 14 the index is 15, equal to the
   * array length, so the next tick wraps it to 0 and shows the first chunk again.
   */
  private void advanceFrame() {
    if (frameIndex == tamborBuilders.length)
        frameIndex = 0;

    if (frameIndex == 0) {
      mainTextView.setText(tamborBuilder1);
    }
    if (frameIndex == 1) {
      mainTextView.setText(tamborBuilder2);
    }
    if (frameIndex == 2) {
      mainTextView.setText(tamborBuilder3);
    }
    if (frameIndex == 3) {
      mainTextView.setText(tamborBuilder4);
    }
    if (frameIndex == 4) {
      mainTextView.setText(tamborBuilder5);
    }
    if (frameIndex == 5) {
      mainTextView.setText(tamborBuilder6);
    }
    if (frameIndex == 6) {
      mainTextView.setText(tamborBuilder7);
    }
    if (frameIndex == 7) {
      mainTextView.setText(tamborBuilder8);
    }
    if (frameIndex == 8) {
      mainTextView.setText(tamborBuilder9);
    }
    if (frameIndex == 9) {
      mainTextView.setText(tamborBuilder10);
    }
    if (frameIndex == 10) {
      mainTextView.setText(tamborBuilder11);
    }
    if (frameIndex == 11) {
      mainTextView.setText(tamborBuilder12);
    }
    if (frameIndex == 12) {
      mainTextView.setText(tamborBuilder13);
    }
    if (frameIndex == 13) {
      mainTextView.setText(tamborBuilder14);
    }
    if (frameIndex == 14) {
      mainTextView.setText(tamborBuilder15);
    }

    frameIndex++;
  }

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

  /**
   * Cancels the current timer, creates a 1300 ms one, marks the normal image and starts the timer
   * last; the View argument is not read. frameIndex is not reset, so the highlight continues from
   * the current chunk at the new speed.
   */
  public void asignarVelocidadNormal(View view){
    if (this.frameTimer != null) {
      this.frameTimer.cancel();
    }
    frameTimer = new CountDownTimer(10000, 1300) {
      public void onTick(long millisUntilFinished) {
        advanceFrame();
      }

      public void onFinish() {
        frameTimer.start();
      }
    };
    speedNormalImage.setBackgroundColor(0xffd0dffb);
    speedAltaImage.setBackgroundColor(0xffffffff);
    speedMaximaImage.setBackgroundColor(0xffffffff);
    frameTimer.start();
  }

  /**
   * Same steps as asignarVelocidadNormal, but with 1000 ms ticks and the middle image marked.
   */
  public void asignarVelocidadAlta(View view){
    if (this.frameTimer != null) {
      this.frameTimer.cancel();
    }
    frameTimer = new CountDownTimer(10000, 1000) {
      public void onTick(long millisUntilFinished) {
        advanceFrame();
      }

      public void onFinish() {
        frameTimer.start();
      }
    };
    speedNormalImage.setBackgroundColor(0xffffffff);
    speedAltaImage.setBackgroundColor(0xffd0dffb);
    speedMaximaImage.setBackgroundColor(0xffffffff);
    frameTimer.start();
  }

  /**
   * 700 ms ticks over a 10.5 s run give about 15 ticks, roughly one per frame of this sentence,
   * before onFinish starts the run again.
   */
  public void asignarVelocidadMaxima(View view){
    if (this.frameTimer != null) {
      this.frameTimer.cancel();
    }
    frameTimer = new CountDownTimer(10500, 700) {
      public void onTick(long millisUntilFinished) {
        advanceFrame();
      }

      public void onFinish() {
        frameTimer.start();
      }
    };
    speedNormalImage.setBackgroundColor(0xffffffff);
    speedAltaImage.setBackgroundColor(0xffffffff);
    speedMaximaImage.setBackgroundColor(0xffd0dffb);
    frameTimer.start();
  }

  /**
   * setupTexts must run before the builders copy tamborText, and the array must be built after the
   * builders exist, because it stores their references.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.leer_tam3);

    rootLayout = findViewById(R.id.leerTam3);
    mainTextView = findViewById(R.id.tv1);
    frameIndex = 0;
    speedNormalImage = findViewById(R.id.ivVelocidadNormal);
    speedAltaImage = findViewById(R.id.ivVelocidadAlta);
    speedMaximaImage = findViewById(R.id.ivVelocidadMaxima);
    tamborText = "Toca el tambor en el campo para no molestar";

    setupTexts();

    tamborBuilder1 = new SpannableStringBuilder(tamborText);
    tamborBuilder2 = new SpannableStringBuilder(tamborText);
    tamborBuilder3 = new SpannableStringBuilder(tamborText);
    tamborBuilder4 = new SpannableStringBuilder(tamborText);
    tamborBuilder5 = new SpannableStringBuilder(tamborText);
    tamborBuilder6 = new SpannableStringBuilder(tamborText);
    tamborBuilder7 = new SpannableStringBuilder(tamborText);
    tamborBuilder8 = new SpannableStringBuilder(tamborText);
    tamborBuilder9 = new SpannableStringBuilder(tamborText);
    tamborBuilder10 = new SpannableStringBuilder(tamborText);
    tamborBuilder11 = new SpannableStringBuilder(tamborText);
    tamborBuilder12 = new SpannableStringBuilder(tamborText);
    tamborBuilder13 = new SpannableStringBuilder(tamborText);
    tamborBuilder14 = new SpannableStringBuilder(tamborText);
    tamborBuilder15 = new SpannableStringBuilder(tamborText);

    int colorVioleta = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
    int colorVioletaDiluido = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
    ForegroundColorSpan colorVioletaSpan = new ForegroundColorSpan(colorVioleta);
    ForegroundColorSpan colorVioletaDiluidoSpan = new ForegroundColorSpan(colorVioletaDiluido);

    // Ranges are [start, end) on the 43-character sentence; for example, 8..11 is "tam" and 11..14
    // is "bor". The last range, 40..43, ends exactly at the length, and a larger end would make
    // setSpan throw IndexOutOfBoundsException.
    tamborBuilder1.setSpan(colorVioletaSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder2.setSpan(colorVioletaSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder3.setSpan(colorVioletaSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder4.setSpan(colorVioletaSpan, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder5.setSpan(colorVioletaSpan, 11, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder6.setSpan(colorVioletaSpan, 15, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder7.setSpan(colorVioletaSpan, 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder8.setSpan(colorVioletaSpan, 21, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder9.setSpan(colorVioletaSpan, 24, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder10.setSpan(colorVioletaSpan, 27, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder11.setSpan(colorVioletaSpan, 29, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder12.setSpan(colorVioletaSpan, 32, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder13.setSpan(colorVioletaSpan, 35, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder14.setSpan(colorVioletaSpan, 37, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tamborBuilder15.setSpan(colorVioletaSpan, 40, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The order matches the branches in advanceFrame; index 0 is shown right away below.
    tamborBuilders = new SpannableStringBuilder[] {
        tamborBuilder1, tamborBuilder2, tamborBuilder3, tamborBuilder4, tamborBuilder5, tamborBuilder6, tamborBuilder7, tamborBuilder8,
        tamborBuilder9, tamborBuilder10, tamborBuilder11, tamborBuilder12, tamborBuilder13, tamborBuilder14, tamborBuilder15
    };

    // Frame 0 is shown now. Since frameIndex stays 0, the first tick shows it again.
    mainTextView.setText(tamborBuilders[frameIndex]);
  }

  /**
   * Stops the ticking while the screen is hidden and clears the field so that onResume's
   * startTimer does not leave an old timer running. frameIndex is kept.
   */
  @Override
  protected void onPause() {
    super.onPause();
    if (this.frameTimer != null) {
      this.frameTimer.cancel();
    }
        if (this.frameTimer != null) {
            this.frameTimer = null;
        }
  }

  /**
   * Always restarts at 1300 ms and marks the normal speed image again to match.
   */
  @Override
  protected void onResume() {
    super.onResume();
    hideSystemBars();
    startTimer();
    speedNormalImage.setBackgroundColor(0xffd0dffb);
    speedAltaImage.setBackgroundColor(0xffffffff);
    speedMaximaImage.setBackgroundColor(0xffffffff);
  }


    /**
     * Opens leerTam4 and finishes; onPause stops the timer as this screen closes.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerTam4.class);
        startActivity(intent);
        finish();
    }

    /**
     * Cancels the timer before going back to TamEntradaActivity; onPause clears the field
     * afterwards.
     */
    public void onbtnVolverClick(View view) {
        if (this.frameTimer != null)
            this.frameTimer.cancel();
        Intent intent = new Intent(this, TamEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the usage help as a long toast, while the animation keeps running underneath.
     */
    public void onbtnHelpClick(View view) {
        String msgUsuario = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this, msgUsuario, Toast.LENGTH_LONG).show();
    }
}
