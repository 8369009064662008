/*
 * Animates the reading of two pairs of phrases by recoloring one chunk of characters at a time in
 * two TextViews. onCreate builds one SpannableStringBuilder per frame, each a full copy of a
 * phrase with a single ForegroundColorSpan. A CountDownTimer calls advanceFrame on every tick to
 * show the next frame, wrapping after 27 frames, and its onFinish starts it again so the animation
 * loops. onPause cancels and drops the timer, and onResume builds a new one at the interval picked
 * by speedLevel, which the speed button cycles through 0, 1 and 2 (1300, 1000 and 700 ms ticks).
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

public class leerTam2 extends AppCompatActivity {

  /**
   * Plain phrases. setupTexts may swap them for upper-case spellings before onCreate copies them
   * into the builders, so the builders always carry the spelling that is shown.
   */
  String gimnasiaText, bomberoText, tumbarText, descansarText;
  /**
   * Each builder holds the whole phrase with one colored range; the number in the name is its
   * frame order within that phrase.
   */
  SpannableStringBuilder gimnasiaBuilder1, gimnasiaBuilder2, gimnasiaBuilder3, gimnasiaBuilder4, gimnasiaBuilder5, gimnasiaBuilder6;
  SpannableStringBuilder bomberoBuilder1, bomberoBuilder2, bomberoBuilder3, bomberoBuilder4, bomberoBuilder5, bomberoBuilder6;
  SpannableStringBuilder tumbarBuilder1, tumbarBuilder2, tumbarBuilder3, tumbarBuilder4, tumbarBuilder5;
  SpannableStringBuilder tumbarBuilder6, tumbarBuilder7;
  SpannableStringBuilder descansarBuilder1, descansarBuilder2, descansarBuilder3, descansarBuilder4;
  SpannableStringBuilder descansarBuilder5, descansarBuilder6, descansarBuilder7, descansarBuilder8;
  /**
   * Speed step set by onbtnVelocidadClick: 0 means 1300 ms per frame, 1 means 1000 ms and 2 means
   * 700 ms. It stays within 0..2 between clicks, and onResume reads it to rebuild the timer at the
   * same speed.
   */
  int speedLevel;
  TextView mainTextView, secondTextView;
  /**
   * Next frame to show, 0..26. advanceFrame displays it and then increments it, wrapping to 0 once
   * it reaches frameBuilders.length.
   */
  int frameIndex;
  ImageView speedImage;
  private ViewGroup rootLayout;
  /**
   * Null after onPause. Each onFinish restarts whatever timer this field holds at that moment, so
   * the speed setters cancel the old timer before replacing it, and startTimer relies on onPause
   * having cleared it.
   */
  CountDownTimer frameTimer;
  /**
   * Frames in display order. advanceFrame uses only the array's length and reads the builder
   * fields directly, so adding a frame needs both an entry here and a new branch in advanceFrame.
   */
  SpannableStringBuilder[] frameBuilders;

  /**
   * Starts the loop at the normal 1300 ms interval without cancelling any earlier timer, so it is
   * called only from onResume, after onPause has cancelled the timer and cleared the field. Each
   * 10 s run ticks roughly every 1300 ms, and onFinish starts it over.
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
   * Applies the app font to both views. When FontManager.allCapsFlag is set, it replaces the
   * phrases with upper-case spellings of the same length and turns off the view's own caps
   * transformation. Keeping the same length matters because the span offsets in onCreate fit both
   * spellings: 0..2 is "Ha" in "Hago gimnasia" and "HA" in "HAGO GIMNASIA".
   */
  private void setupTexts() {
    FontManager.applyTextViewFont(this, mainTextView);
    FontManager.applyTextViewFont(this, secondTextView);

    if (FontManager.allCapsFlag) {
      mainTextView.setAllCaps(false);
      secondTextView.setAllCaps(false);
      this.gimnasiaText = "HAGO GIMNASIA";
      this.bomberoText = "YO SOY BOMBERO";
      this.tumbarText = "LUEGO ME TUMBARÉ";
      this.descansarText = "YO TAMBIÉN DESCANSARÉ";
      // onCreate later overwrites the main view with the first highlighted frame. Without the caps
      // flag, the second view keeps its existing text until the first tick.
      mainTextView.setText(this.gimnasiaText);
      secondTextView.setText(this.bomberoText);
    }
  }

  /**
   * Frames 0–5 color chunks of the first phrase in the main view, 6–11 the second phrase in the
   * second view, 12–18 the third phrase in the main view and 19–26 the fourth in the second view.
   * The wrap check runs before display: after frame 26 the index is 27, equal to the array length,
   * so the next tick shows frame 0.
   */
  private void advanceFrame() {
    if (frameIndex == frameBuilders.length)
        frameIndex = 0;
    // Frame 0 also puts plain text back in the second view, which clears the highlight left by
    // frame 26 of the previous cycle.
    if (frameIndex == 0) {
      mainTextView.setText(gimnasiaBuilder1);
      secondTextView.setText(bomberoText);
    }
    if (frameIndex == 1) {
      mainTextView.setText(gimnasiaBuilder2);
    }
    if (frameIndex == 2) {
      mainTextView.setText(gimnasiaBuilder3);
    }
    if (frameIndex == 3) {
      mainTextView.setText(gimnasiaBuilder4);
    }
    if (frameIndex == 4) {
      mainTextView.setText(gimnasiaBuilder5);
    }
    if (frameIndex == 5) {
      mainTextView.setText(gimnasiaBuilder6);
    }
    // When the highlight moves to the second line, the main view goes back to plain text so only
    // one chunk on screen is colored.
    if (frameIndex == 6) {
      mainTextView.setText(gimnasiaText);
      secondTextView.setText(bomberoBuilder1);
    }
    if (frameIndex == 7) {
      secondTextView.setText(bomberoBuilder2);
    }
    if (frameIndex == 8) {
      secondTextView.setText(bomberoBuilder3);
    }
    if (frameIndex == 9) {
      secondTextView.setText(bomberoBuilder4);
    }
    if (frameIndex == 10) {
      secondTextView.setText(bomberoBuilder5);
    }
    if (frameIndex == 11) {
      secondTextView.setText(bomberoBuilder6);
    }
    // The second pair starts here: the main view moves to the third phrase and the second view
    // shows the fourth phrase uncolored.
    if (frameIndex == 12) {
      mainTextView.setText(tumbarBuilder1);
      secondTextView.setText(descansarText);
    }
    if (frameIndex == 13) {
      mainTextView.setText(tumbarBuilder2);
    }
    if (frameIndex == 14) {
      mainTextView.setText(tumbarBuilder3);
    }
    if (frameIndex == 15) {
      mainTextView.setText(tumbarBuilder4);
    }
    if (frameIndex == 16) {
      mainTextView.setText(tumbarBuilder5);
    }
    if (frameIndex == 17) {
      mainTextView.setText(tumbarBuilder6);
    }
    if (frameIndex == 18) {
      mainTextView.setText(tumbarBuilder7);
    }
    // The highlight moves to the second view again, and the main view is left plain.
    if (frameIndex == 19) {
      mainTextView.setText(tumbarText);
      secondTextView.setText(descansarBuilder1);
    }
    if (frameIndex == 20) {
      secondTextView.setText(descansarBuilder2);
    }
    if (frameIndex == 21) {
      secondTextView.setText(descansarBuilder3);
    }
    if (frameIndex == 22) {
      secondTextView.setText(descansarBuilder4);
    }
    if (frameIndex == 23) {
      secondTextView.setText(descansarBuilder5);
    }
    if (frameIndex == 24) {
      secondTextView.setText(descansarBuilder6);
    }
    if (frameIndex == 25) {
      secondTextView.setText(descansarBuilder7);
    }
    if (frameIndex == 26) {
      secondTextView.setText(descansarBuilder8);
    }

    frameIndex++;
  }

  /**
   * Below API 30, hides the action bar and sets legacy full-screen and immersive-sticky flags on
   * rootLayout. From API 30, lets the content draw behind the system bars and hides the status and
   * navigation bars through the WindowInsetsController, which shows them briefly when the user
   * swipes. It runs from onResume, so it is applied again every time the screen comes back to the
   * foreground.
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

  /**
   * Replaces the running timer with one that ticks every 700 ms over a 10.5 s run, about 15 frames
   * per run. The old timer is cancelled first because, left running, it would keep calling
   * advanceFrame alongside the new one.
   */
  public void setMaxSpeed(){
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
    }.start();
  }

  /**
   * Same as setMaxSpeed, but with 1000 ms ticks over a 10 s run.
   */
  public void setMediumSpeed(){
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
    }.start();
  }

  /**
   * Same timing as startTimer (1300 ms over 10 s), but it cancels the current timer first, so it
   * is the one to call while a timer may already be running.
   */
  public void setNormalSpeed(){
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
    }.start();
  }

  /**
   * Order matters: setupTexts runs before the builders are created so they copy the final,
   * possibly upper-case, phrases, and the array is filled last because it stores references to
   * builders that must already exist.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.leer_tam2);

    rootLayout = findViewById(R.id.leerTam2);
    mainTextView = findViewById(R.id.tv1);
    secondTextView = findViewById(R.id.tv2);
    // A new instance always starts at frame 0 and normal speed.
    frameIndex = 0;
    speedLevel = 0;
    speedImage = findViewById(R.id.ivVelocidad);
    gimnasiaText = "Hago gimnasia";
    bomberoText = "Yo soy bombero";
    tumbarText = "Luego me tumbaré";
    descansarText = "Yo también descansaré";

    setupTexts();

    gimnasiaBuilder1 = new SpannableStringBuilder(gimnasiaText);
    gimnasiaBuilder2 = new SpannableStringBuilder(gimnasiaText);
    gimnasiaBuilder3 = new SpannableStringBuilder(gimnasiaText);
    gimnasiaBuilder4 = new SpannableStringBuilder(gimnasiaText);
    gimnasiaBuilder5 = new SpannableStringBuilder(gimnasiaText);
    gimnasiaBuilder6 = new SpannableStringBuilder(gimnasiaText);
    bomberoBuilder1 = new SpannableStringBuilder(bomberoText);
    bomberoBuilder2 = new SpannableStringBuilder(bomberoText);
    bomberoBuilder3 = new SpannableStringBuilder(bomberoText);
    bomberoBuilder4 = new SpannableStringBuilder(bomberoText);
    bomberoBuilder5 = new SpannableStringBuilder(bomberoText);
    bomberoBuilder6 = new SpannableStringBuilder(bomberoText);
    tumbarBuilder1 = new SpannableStringBuilder(tumbarText);
    tumbarBuilder2 = new SpannableStringBuilder(tumbarText);
    tumbarBuilder3 = new SpannableStringBuilder(tumbarText);
    tumbarBuilder4 = new SpannableStringBuilder(tumbarText);
    tumbarBuilder5 = new SpannableStringBuilder(tumbarText);
    tumbarBuilder6 = new SpannableStringBuilder(tumbarText);
    tumbarBuilder7 = new SpannableStringBuilder(tumbarText);
    descansarBuilder1 = new SpannableStringBuilder(descansarText);
    descansarBuilder2 = new SpannableStringBuilder(descansarText);
    descansarBuilder3 = new SpannableStringBuilder(descansarText);
    descansarBuilder4 = new SpannableStringBuilder(descansarText);
    descansarBuilder5 = new SpannableStringBuilder(descansarText);
    descansarBuilder6 = new SpannableStringBuilder(descansarText);
    descansarBuilder7 = new SpannableStringBuilder(descansarText);
    descansarBuilder8 = new SpannableStringBuilder(descansarText);

    int colorVioleta = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
    int colorVioletaDiluido = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
    int colorVerde = ContextCompat.getColor(this, R.color.colorAccent);
    int colorVerdeDiluido = ContextCompat.getColor(this, R.color.colorVioletaClaro);
    ForegroundColorSpan colorVioletaSpan = new ForegroundColorSpan(colorVioleta);
    ForegroundColorSpan colorVioletaDiluidoSpan = new ForegroundColorSpan(colorVioletaDiluido);
    ForegroundColorSpan colorVerdeSpan = new ForegroundColorSpan(colorVerde);
    ForegroundColorSpan colorVerdeDiluidoSpan = new ForegroundColorSpan(colorVerdeDiluido);

    // Ranges are [start, end). For example, gimnasiaBuilder3's 5..8 covers characters 5, 6 and 7
    // of "Hago gimnasia", which is "gim". An end past the phrase length (13 here) would make
    // setSpan throw IndexOutOfBoundsException, so changing a phrase means recounting these
    // offsets.
    gimnasiaBuilder1.setSpan(colorVioletaSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    gimnasiaBuilder2.setSpan(colorVioletaSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    gimnasiaBuilder3.setSpan(colorVioletaSpan, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    gimnasiaBuilder4.setSpan(colorVioletaSpan, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    gimnasiaBuilder5.setSpan(colorVioletaSpan, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    gimnasiaBuilder6.setSpan(colorVioletaSpan, 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Ranges on the 14-character "Yo soy bombero"; for example, 7..10 is "bom", and the spaces at
    // 2 and 6 are never colored.
    bomberoBuilder1.setSpan(colorVerdeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    bomberoBuilder2.setSpan(colorVerdeSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    bomberoBuilder3.setSpan(colorVerdeSpan, 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    bomberoBuilder4.setSpan(colorVerdeSpan, 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    bomberoBuilder5.setSpan(colorVerdeSpan, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    bomberoBuilder6.setSpan(colorVerdeSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // "Luego me tumbaré" has 16 characters; the last range, 14..16, ends exactly at its length.
    tumbarBuilder1.setSpan(colorVioletaSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tumbarBuilder2.setSpan(colorVioletaSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tumbarBuilder3.setSpan(colorVioletaSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tumbarBuilder4.setSpan(colorVioletaSpan, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tumbarBuilder5.setSpan(colorVioletaSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tumbarBuilder6.setSpan(colorVioletaSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tumbarBuilder7.setSpan(colorVioletaSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // "Yo también descansaré" has 21 characters, so 19..21 colors the final two.
    descansarBuilder1.setSpan(colorVerdeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    descansarBuilder2.setSpan(colorVerdeSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    descansarBuilder3.setSpan(colorVerdeSpan, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    descansarBuilder4.setSpan(colorVerdeSpan, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    descansarBuilder5.setSpan(colorVerdeSpan, 11, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    descansarBuilder6.setSpan(colorVerdeSpan, 14, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    descansarBuilder7.setSpan(colorVerdeSpan, 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    descansarBuilder8.setSpan(colorVerdeSpan, 19, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The order must match the frame numbers in advanceFrame: index 6 is bomberoBuilder1, index 12
    // is tumbarBuilder1 and index 19 is descansarBuilder1.
    frameBuilders = new SpannableStringBuilder[] {
        gimnasiaBuilder1, gimnasiaBuilder2, gimnasiaBuilder3, gimnasiaBuilder4, gimnasiaBuilder5, gimnasiaBuilder6,
        bomberoBuilder1, bomberoBuilder2, bomberoBuilder3, bomberoBuilder4, bomberoBuilder5, bomberoBuilder6,
        tumbarBuilder1, tumbarBuilder2, tumbarBuilder3, tumbarBuilder4, tumbarBuilder5, tumbarBuilder6, tumbarBuilder7,
        descansarBuilder1, descansarBuilder2, descansarBuilder3, descansarBuilder4, descansarBuilder5, descansarBuilder6, descansarBuilder7, descansarBuilder8
    };

    // Shows frame 0 at once. Because frameIndex is still 0, the first tick shows frame 0 again
    // before moving on.
    mainTextView.setText(frameBuilders[frameIndex]);
  }

  /**
   * Stops the ticking while the screen is hidden and clears the field so onResume builds a fresh
   * timer. frameIndex is kept, so the animation carries on from the same chunk.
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
   * Restarts at the speed that speedLevel and the speed icon show.
   */
  @Override
  protected void onResume() {
    super.onResume();
    hideSystemBars();
    if (speedLevel == 1) {
      setMediumSpeed();
    } else if (speedLevel == 2) {
      setMaxSpeed();
    } else {
      // speedLevel 0, or any value other than 1 and 2, gets the normal 1300 ms timer.
      startTimer();
    }
  }

  /**
   * Opens leerTam3 and closes this screen; onPause stops the timer as the activity finishes.
   */
  public void onbtnSiguienteClick(View view) {
    Intent intent = new Intent(this, leerTam3.class);
    startActivity(intent);
    finish();
  }

  /**
   * Cancels the timer before going to TamEntradaActivity; onPause clears the field afterwards.
   */
  public void onbtnVolverClick(View view) {
    if (this.frameTimer != null)
      this.frameTimer.cancel();
    Intent intent = new Intent(this, TamEntradaActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * Each tap moves one step and updates the icon and the toast: 0 to 1 is medium (1000 ms), 1 to 2
   * is high (700 ms), and 2 to 3 picks normal (1300 ms) and wraps speedLevel back to 0. So three
   * taps from the start return to normal speed.
   */
  public void onbtnVelocidadClick(View view) {
    speedLevel++;

    if (speedLevel == 1) {
      speedImage.setImageResource(R.drawable.ic_velocidad_alta);
      setMediumSpeed();
      Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
    } else if (speedLevel == 2) {
      speedImage.setImageResource(R.drawable.ic_velocidad_maxima);
      setMaxSpeed();
      Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
    } else if (speedLevel == 3) {
      speedImage.setImageResource(R.drawable.ic_velocidad_normal);
      setNormalSpeed();
      Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
      speedLevel = 0;
    }
  }
}
