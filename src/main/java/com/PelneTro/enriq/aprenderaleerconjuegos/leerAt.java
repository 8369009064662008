/*
 * Runs a timed reading drill. The top line shows a row of two-letter syllables, and the bottom
 * line shows each pair reversed. A CountDownTimer walks a ten-step cycle that colors one syllable
 * at a time, first along the top line and then along the bottom. onCreate builds ten pre-styled
 * copies of the two texts once, so each tick only chooses which copy to show. The three speed
 * handlers cancel the running timer, replace it with one using a different tick interval, and mark
 * the chosen speed icon. onResume starts the normal speed and onPause cancels the timer, so the
 * cycle only runs while the screen is in the foreground.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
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

public class leerAt extends AppCompatActivity {

  TextView textViewTop, textViewBottom;
  /**
   * Plain texts for the two lines; each syllable plus its trailing space takes three characters,
   * which the span ranges in onCreate depend on.
   */
  String primaryText;
  String secondaryText;
  /**
   * Copies of primaryText, each with a different syllable in the focus color.
   */
  SpannableStringBuilder lineOne;
  SpannableStringBuilder lineTwo;
  SpannableStringBuilder lineThree;
  SpannableStringBuilder lineFour;
  SpannableStringBuilder lineFive;

  /**
   * Copies of secondaryText, each with a different syllable in the accent color.
   */
  SpannableStringBuilder styledLineOne;
  SpannableStringBuilder styledLineTwo;
  SpannableStringBuilder styledLineThree;
  SpannableStringBuilder styledLineFour;
  SpannableStringBuilder styledLineFive;
  /**
   * The tick handlers read only its length, ten, as the point where the step counter wraps back to
   * zero.
   */
  SpannableStringBuilder[] lines;
  /**
   * The running timer; every replacement cancels the previous one first, so two timers never write
   * to the views at once.
   */
  CountDownTimer timer;
  ImageView speedNormalIcon,speedHighIcon,speedMaxIcon;

  private ViewGroup rootLayout;

  // Highlights each syllable in turn; the timer restarts itself when it finishes.
  private void startCycleTimer() {
    // 10000 ms runs with 1300 ms ticks, the same settings as asignarVelocidadNormal.
    timer = new CountDownTimer(10000, 1300) {
      // step belongs to the timer object, so the restart in onFinish continues the cycle where it
      // stopped; only a newly built timer begins again at step 0.
      int step = 0;

      @Override
      public void onTick(long millisUntilFinished) {
        // With lines.length equal to 10, the steps run 0 to 9 and then wrap back to 0.
        if (step == lines.length) step = 0;
        // Step 0 also puts back the plain bottom text, which clears the highlight left by step 9.
        if (step == 0) {
          textViewTop.setText(lineOne);
          textViewBottom.setText(secondaryText);
        }
        if (step == 1)
          textViewTop.setText(lineTwo);
        if (step == 2)
          textViewTop.setText(lineThree);
        if (step == 3)
          textViewTop.setText(lineFour);
        if (step == 4)
          textViewTop.setText(lineFive);
        // Highlighting moves to the bottom line, and the top goes back to plain text so only one
        // syllable is colored on screen.
        if (step == 5) {
          textViewBottom.setText(styledLineOne);
          textViewTop.setText(primaryText);
        }
        if (step == 6)
          textViewBottom.setText(styledLineTwo);
        if (step == 7)
          textViewBottom.setText(styledLineThree);
        if (step == 8)
          textViewBottom.setText(styledLineFour);
        if (step == 9)
          textViewBottom.setText(styledLineFive);




        step++;
      }

      @Override
      public void onFinish() {
        // Restarting the same object loops without end; only cancel() in onPause or in a speed
        // handler stops it.
        timer.start();
      }
    }.start();
  }

  /**
   * Must run before the spannable copies are built in onCreate, because in caps mode it swaps in
   * uppercase strings that those copies are made from. The uppercase strings keep the same
   * 14-character layout, so the span ranges stay valid.
   */
  private void applyFonts() {
    FontManager.applyTextViewFont(this, textViewTop);
    FontManager.applyTextViewFont(this, textViewBottom);
    if (FontManager.allCapsFlag) {
      // The uppercase strings carry the case themselves, so the views are told not to transform
      // the text.
      textViewTop.setAllCaps(false);
      textViewBottom.setAllCaps(false);
      primaryText = "AT OC OB OP OF";
      secondaryText = "TA CO BO PO FO";
      textViewTop.setText(primaryText);
      textViewBottom.setText(secondaryText);
    }
  }



  private void hideSystemBars(){
    // Below API 30, legacy flags hide the bars; with the sticky immersive flag a swipe shows them
    // only briefly.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) { //< API 30
      if (getSupportActionBar() != null) getSupportActionBar().hide();
      rootLayout.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LOW_PROFILE
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      );
    } else {  // API 30 +
      // On API 30 and above, the window draws behind the bars, both bars are hidden, and a swipe
      // reveals them only transiently.
      getWindow().setDecorFitsSystemWindows(false);
      WindowInsetsController controller = getWindow().getInsetsController();
      if (controller != null) {
        controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars() );
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
      }
      if (getSupportActionBar() != null) getSupportActionBar().hide();
    }
  }




  /**
   * 1000 ms ticks mean a full ten-step cycle takes about 10 s, against 13 s at normal speed and 7
   * s at maximum.
   */
  public void asignarVelocidadAlta(View v) {
    if (timer != null) timer.cancel();
    timer = new CountDownTimer(10000, 1000) {
      int step = 0;
      @Override
      public void onTick(long millisUntilFinished) {
        if (step == lines.length) step = 0;
        if (step == 0) {
          textViewTop.setText(lineOne);
          textViewBottom.setText(secondaryText);
        }
        if (step == 1)
          textViewTop.setText(lineTwo);
        if (step == 2)
          textViewTop.setText(lineThree);
        if (step == 3)
          textViewTop.setText(lineFour);
        if (step == 4)
          textViewTop.setText(lineFive);
        if (step == 5) {
          textViewBottom.setText(styledLineOne);
          textViewTop.setText(primaryText);
        }
        if (step == 6)
          textViewBottom.setText(styledLineTwo);
        if (step == 7)
          textViewBottom.setText(styledLineThree);
        if (step == 8)
          textViewBottom.setText(styledLineFour);
        if (step == 9)
          textViewBottom.setText(styledLineFive);
        step++;
      }

      @Override
      public void onFinish() {
        timer.start();
      }
    };

    speedNormalIcon.setBackgroundColor(Color.WHITE);
    // The tinted background marks the selected speed, and the other two icons go back to white.
    speedHighIcon.setBackgroundColor(0xffd0dffb);
    speedMaxIcon.setBackgroundColor(Color.WHITE);
    timer.start();



  }
  public void asignarVelocidadMaxima(View v) {
    if (timer != null) timer.cancel();

    // 10500 ms at 700 ms per tick gives 15 intervals per run before onFinish restarts it.
    timer = new CountDownTimer(10500, 700) {
      int step = 0;

      @Override
      public void onTick(long millisUntilFinished) {
        if (step == lines.length) step = 0;
        if (step == 0) {
          textViewTop.setText(lineOne);
          textViewBottom.setText(secondaryText);
        }
        if (step == 1)
          textViewTop.setText(lineTwo);
        if (step == 2)
          textViewTop.setText(lineThree);
        if (step == 3)
          textViewTop.setText(lineFour);
        if (step == 4)
          textViewTop.setText(lineFive);
        if (step == 5) {
          textViewBottom.setText(styledLineOne);
          textViewTop.setText(primaryText);
        }
        if (step == 6)
          textViewBottom.setText(styledLineTwo);
        if (step == 7)
          textViewBottom.setText(styledLineThree);
        if (step == 8)
          textViewBottom.setText(styledLineFour);
        if (step == 9)
          textViewBottom.setText(styledLineFive);
        step++;
      }

      @Override
      public void onFinish() {
        timer.start();
      }
    };

    speedNormalIcon.setBackgroundColor(Color.WHITE);
    speedHighIcon.setBackgroundColor(Color.WHITE);
    speedMaxIcon.setBackgroundColor(0xffd0dffb);
    timer.start();

  }
  public void asignarVelocidadNormal(View v) {
    if (timer != null) timer.cancel();
    // Rebuilds the same 1300 ms timer as startCycleTimer, so choosing normal speed also restarts
    // the cycle at the first syllable.
    timer = new CountDownTimer(10000, 1300) {
      int step = 0;

      @Override
      public void onTick(long millisUntilFinished) {
        if (step == lines.length) step = 0;
        if (step == 0) {
          textViewTop.setText(lineOne);
          textViewBottom.setText(secondaryText);
        }
        if (step == 1)
          textViewTop.setText(lineTwo);
        if (step == 2)
          textViewTop.setText(lineThree);
        if (step == 3)
          textViewTop.setText(lineFour);
        if (step == 4)
          textViewTop.setText(lineFive);
        if (step == 5) {
          textViewBottom.setText(styledLineOne);
          textViewTop.setText(primaryText);
        }
        if (step == 6)
          textViewBottom.setText(styledLineTwo);
        if (step == 7)
          textViewBottom.setText(styledLineThree);
        if (step == 8)
          textViewBottom.setText(styledLineFour);
        if (step == 9)
          textViewBottom.setText(styledLineFive);
        step++;
      }

      @Override
      public void onFinish() {
        timer.start();
      }
    };

    speedNormalIcon.setBackgroundColor(0xffd0dffb);
    speedHighIcon.setBackgroundColor(Color.WHITE);
    speedMaxIcon.setBackgroundColor(Color.WHITE);
    timer.start();

  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.leer_at);
    rootLayout = findViewById(R.id.leerAt);
    textViewTop = findViewById(R.id.tv1);
    textViewBottom = findViewById(R.id.tv2);
    speedNormalIcon = findViewById(R.id.ivVelocidadNormal);
    speedHighIcon = findViewById(R.id.ivVelocidadAlta);
    speedMaxIcon = findViewById(R.id.ivVelocidadMaxima);



    // Lowercase defaults; applyFonts may replace them with uppercase before the copies are made.
    primaryText = "at oc ob op of";
    secondaryText = "ta co bo po fo";
    applyFonts();
    lineOne = new SpannableStringBuilder(primaryText);
    lineTwo = new SpannableStringBuilder(primaryText);
    lineThree = new SpannableStringBuilder(primaryText);
    lineFour = new SpannableStringBuilder(primaryText);
    lineFive = new SpannableStringBuilder(primaryText);

    styledLineOne = new SpannableStringBuilder(secondaryText);
    styledLineTwo = new SpannableStringBuilder(secondaryText);
    styledLineThree = new SpannableStringBuilder(secondaryText);
    styledLineFour = new SpannableStringBuilder(secondaryText);
    styledLineFive = new SpannableStringBuilder(secondaryText);

    // Only the focus color and the accent color are applied below: focus on the top line and
    // accent on the bottom.
    int focusColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
    int diluidcolor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
    int purplecolor = ContextCompat.getColor(this, R.color.colorAccent);
    int lightPurple = ContextCompat.getColor(this, R.color.colorVioletaClaro);
    ForegroundColorSpan spannedTextFoco = new ForegroundColorSpan(focusColor);
    ForegroundColorSpan spannedTextDiluida = new ForegroundColorSpan(diluidcolor);

    ForegroundColorSpan spannedTextDiluidaPurple = new ForegroundColorSpan(purplecolor);
    ForegroundColorSpan spannedTextDiluidaPurple2 = new ForegroundColorSpan(lightPurple);

    // Ranges for "at oc ob op of": 0–3 is "at ", 3–6 is "oc ", 6–9 is "ob ", 9–12 is "op ", and
    // 12–14 is "of". The last syllable has no trailing space, so it ends at the text length of 14.
    lineOne.setSpan(spannedTextFoco, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    lineTwo.setSpan(spannedTextFoco, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    lineThree.setSpan(spannedTextFoco, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    lineFour.setSpan(spannedTextFoco, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    lineFive.setSpan(spannedTextFoco, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The same five ranges applied to "ta co bo po fo".
    styledLineOne.setSpan(spannedTextDiluidaPurple, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    styledLineTwo.setSpan(spannedTextDiluidaPurple, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    styledLineThree.setSpan(spannedTextDiluidaPurple, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    styledLineFour.setSpan(spannedTextDiluidaPurple, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    styledLineFive.setSpan(spannedTextDiluidaPurple, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The order matches steps 0 to 9, although the tick handlers use the fields directly.
    lines = new SpannableStringBuilder[]{lineOne, lineTwo, lineThree, lineFour, lineFive,
        styledLineOne, styledLineTwo, styledLineThree, styledLineFour, styledLineFive};
    // Shows the first highlighted frame before the timer's first tick.
    textViewTop.setText(lineOne);


  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cancelling and clearing the timer means onResume always builds a fresh timer that starts at
    // step 0.
    if (timer != null) timer.cancel();
    if (timer != null) timer = null;
  }

  @Override
  protected void onResume() {
    super.onResume();
    hideSystemBars();
    startCycleTimer();
    // Resuming always goes back to normal speed, even if another speed was chosen before the
    // pause.
    speedNormalIcon.setBackgroundColor(0xffd0dffb);
    speedHighIcon.setBackgroundColor(Color.WHITE);
    speedMaxIcon.setBackgroundColor(Color.WHITE);


  }



  public void onbtnHelpClick(View view) {
    // Spanish instructions shown as a long toast.
    String message = "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";

    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  public void onbtnSiguienteClick(View view) {
    // Opens the next panel and finishes this one; the timer is stopped by onPause as the activity
    // leaves the foreground.
    Intent intent = new Intent(this, leerAt2.class);
    startActivity(intent);
    finish();
  }
  public void onbtnVolverClick(View view) {
    // Stops the cycle before opening the entry screen and finishing this one.
    if (timer != null) timer.cancel();

    Intent intent = new Intent(this, AtEntradaActivity.class);
    startActivity(intent);
    finish();

  }
}
