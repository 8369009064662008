/*
 * Drills the syllables ve vu va vi vo by showing one line of text with one syllable highlighted at
 * a time, moving through them on a repeating timer. onCreate builds five copies of the line, each
 * with a colour span over a different syllable. onResume starts a timer whose ticks swap which
 * copy is shown. The three speed buttons each replace the timer with one ticking every 1300, 1000
 * or 700 ms and highlight the matching icon. onPause cancels and drops the timer, so resuming
 * always restarts at normal speed.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class leerVa extends AppCompatActivity {

    TextView mainText;
    /**
     * Text that the five segments are copied from. It is set in onCreate, and applyTextStyle
     * replaces it with the upper-case form when the caps flag is on.
     */
    String sourceText;
    ImageView speedNormalIcon, speedHighIcon, speedMaxIcon;
    /**
     * Filled at the end of onCreate. The tick handlers use only its length, to wrap their counter,
     * so it must be assigned before any timer starts.
     */
    SpannableStringBuilder[] segments;

    /**
     * Five copies of the same text, each with a different syllable coloured. The tick handlers
     * show firstSegment through fifthSegment for counter values 0 through 4.
     */
    SpannableStringBuilder firstSegment, secondSegment, thirdSegment, fourthSegment, fifthSegment;
    /**
     * The active timer. Each speed button replaces it, and onPause sets it to null.
     */
    CountDownTimer speedTimer;

    private ViewGroup rootLayout;

    private void startCycle(){
        // Ticks every 1300 ms. Each tick shows the segment for counter i and then advances i, so
        // the display runs first, second, …, fifth, first again. The 10 s countdown only sets how
        // often onFinish restarts the same object, and because the object is reused, i continues
        // from where it stopped.
        speedTimer = new CountDownTimer(10000, 1300) {
            int i = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                // The wrap check comes before the display step, so i is always between 0 and 4
                // when it picks a segment.
                if (i == segments.length) i = 0;
                if (i == 0) mainText.setText(firstSegment);
                if (i == 1) mainText.setText(secondSegment);
                if (i == 2) mainText.setText(thirdSegment);
                if (i == 3) mainText.setText(fourthSegment);
                if (i == 4) mainText.setText(fifthSegment);
                i++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        // Gives the normal-speed icon the highlight colour and resets the other two icons to
        // white, to match the tick rate of this timer.
        speedNormalIcon.setBackgroundColor(0xFFD0DFFB);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(Color.WHITE);
        speedTimer.start();
    }
    /**
     * Must run before onCreate builds the segments, because the segments copy sourceText at that
     * moment. The text set here is replaced by segments[0] at the end of onCreate.
     */
    private void applyTextStyle() {
        FontManager.applyTextViewFont(this, mainText);
// Cambiar a mayúsculas si el flag está activo
        if (FontManager.allCapsFlag) {
            mainText.setAllCaps(false); // desactiva la transformación automática; el texto ya va en mayúsculas
            sourceText = "VE VU VA VI VO";
            mainText.setText(sourceText);
        }
    }
    /**
     * Below API 30 it hides the action bar and sets the legacy full-screen flags on the root view.
     * From API 30 it hides the status and navigation bars through the insets controller, and a
     * swipe shows them only briefly.
     */
    private void hideSystemBars() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Para Android 10 o inferior
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // Para Android 11+
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }
    /**
     * Cancels the running timer so it stops changing the text, then starts a new timer ticking
     * every 1000 ms. The new timer's counter starts at 0, so the highlight begins again at the
     * first syllable.
     */
    public void asignarVelocidadAlta(View view) {
        if (speedTimer != null) {
            speedTimer.cancel();
        }
        // crea un nuevo countdown con velocidad alta
        speedTimer = new CountDownTimer(10000, 1000) {
            int i = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (i == segments.length) i = 0;
                if (i == 0) mainText.setText(firstSegment);
                if (i == 1) mainText.setText(secondSegment);
                if (i == 2) mainText.setText(thirdSegment);
                if (i == 3) mainText.setText(fourthSegment);
                if (i == 4) mainText.setText(fifthSegment);
                i++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedHighIcon.setBackgroundColor(0xFFD0DFFB);
        speedMaxIcon.setBackgroundColor(Color.WHITE);
// start the countdown fast
        speedTimer.start();


    }

    /**
     * Same steps as the other speed buttons, with a 700 ms tick. The 10500 ms countdown only sets
     * when onFinish restarts the timer; the tick length alone sets the speed.
     */
    public void asignarVelocidadMaxima(View view) {
        if (speedTimer != null) {
            speedTimer.cancel();
        }
// crea un nuevo countdown con velocidad rápida
        speedTimer = new CountDownTimer(10500, 700) {
            int i = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (i == segments.length) i = 0;
                if (i == 0) mainText.setText(firstSegment);
                if (i == 1) mainText.setText(secondSegment);
                if (i == 2) mainText.setText(thirdSegment);
                if (i == 3) mainText.setText(fourthSegment);
                if (i == 4) mainText.setText(fifthSegment);
                i++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        speedNormalIcon.setBackgroundColor(Color.WHITE);
        speedHighIcon.setBackgroundColor(Color.WHITE);
        speedMaxIcon.setBackgroundColor(0xFFD0DFFB);
// start the countdown extremely fast
        speedTimer.start();
    }

    /**
     * Rebuilds the same 1300 ms timer that startCycle creates and highlights the normal-speed
     * icon. The counter starts again at 0.
     */
    public void asignarVelocidadNormal(View view) {
        if (speedTimer != null) {
            speedTimer.cancel();
        }
// crea un nuevo countdown con velocidad normal
        speedTimer = new CountDownTimer(10000, 1300) {
            int i = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (i == segments.length) i = 0;
                if (i == 0) mainText.setText(firstSegment);
                if (i == 1) mainText.setText(secondSegment);
                if (i == 2) mainText.setText(thirdSegment);
                if (i == 3) mainText.setText(fourthSegment);
                if (i == 4) mainText.setText(fifthSegment);
                i++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        speedNormalIcon.setBackgroundColor(0xFFD0DFFB);
        speedHighIcon.setBackgroundColor( Color.WHITE);
        speedMaxIcon.setBackgroundColor(Color.WHITE);
// start the countdown at normal speed
        speedTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_va);
        // Found here because hideSystemBars, which onResume calls, sets flags on this view.
        rootLayout = findViewById(R.id.leerVa);

        mainText = findViewById(R.id.tvva);
        speedNormalIcon = findViewById(R.id.ivVelocidadNormal);
        speedHighIcon = findViewById(R.id.ivVelocidadAlta);
        speedMaxIcon = findViewById(R.id.ivVelocidadMaxima);

        // Lower-case default text. Each syllable and the space after it take three characters, for
        // 14 characters in total.
        sourceText = "ve vu va vi vo";

        // Runs before the builders copy sourceText, so when the caps flag is on, the upper-case
        // text is what gets highlighted.
        applyTextStyle();

        firstSegment = new SpannableStringBuilder(sourceText);
        secondSegment = new SpannableStringBuilder(sourceText);
        thirdSegment = new SpannableStringBuilder(sourceText);
        fourthSegment = new SpannableStringBuilder(sourceText);
        fifthSegment = new SpannableStringBuilder(sourceText);

        // configuracion de colores

        int colorItem = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorText = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan itemSpan = new ForegroundColorSpan(colorItem);
        ForegroundColorSpan textSpan = new ForegroundColorSpan(colorText);

        // Segment k colours characters 3k up to 3k+3, which is the syllable and its trailing
        // space; for k=1 that is indices 3 to 6, the syllable vu. The fifth span ends at 14, the
        // end of the text, because the last syllable has no space after it.
        firstSegment.setSpan(itemSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondSegment.setSpan(itemSpan, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdSegment.setSpan(itemSpan, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthSegment.setSpan(itemSpan, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthSegment.setSpan(itemSpan, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder[] segments = new SpannableStringBuilder[5];
        segments[0] = firstSegment;
        segments[1] = secondSegment;
        segments[2] = thirdSegment;
        segments[3] = fourthSegment;
        segments[4] = fifthSegment;

        // Stored in the field during onCreate, so it is set before onResume starts the first
        // timer, whose ticks read its length.
        this.segments = segments;

        // Shows the first syllable highlighted until the first tick replaces it.
        mainText.setText(segments[0]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling and clearing the timer stops the text updates while the screen is not
        // visible. onResume then starts a new normal-speed timer, so a speed chosen earlier is not
        // kept.
        if (speedTimer != null) speedTimer.cancel();
        if (speedTimer != null)speedTimer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Starts the normal-speed cycle on every resume, after the bars are hidden.
        startCycle();
    }

    public void onbtnHelpClick(View view) {

        // Shows the reading instructions as a long toast.
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {

        // si el timer se esta ejecutando lo cancela
        if (speedTimer != null) speedTimer.cancel();
        // Calling finish after starting the entry screen removes this screen from the back stack.
        Intent Inicio= new Intent(this, VaEntradaActivity.class);
        startActivity(Inicio);
        finish();
    }

    public void onbtnSiguienteClick(View view) {
        // The timer is not cancelled here. onPause, which runs as this activity leaves the
        // foreground, cancels it and clears the field.
        Intent Inicio= new Intent(this, leerVa2.class);
        startActivity(Inicio);
        finish();
    }
}
