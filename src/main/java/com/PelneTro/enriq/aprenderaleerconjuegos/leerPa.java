/*
 * Shows the syllable row held in text and moves a colored highlight across it one syllable per
 * timer tick, cycling through five panels until the activity pauses or leaves. onCreate builds
 * five copies of the row, each with one colored span, and a CountDownTimer swaps them into the
 * text view. The three speed methods cancel the running timer, build one with a different tick and
 * mark the chosen icon. The timer and selectedSpeed fields connect this to the lifecycle: onPause
 * cancels and clears the timer, and onResume rebuilds it at the stored speed. Buttons lead back to
 * PaEntradaActivity, on to leerPa2, or show a help toast.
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

public class leerPa extends AppCompatActivity {


    TextView textView;
    ImageView normalSpeedIcon;
    ImageView fastSpeedIcon;
    ImageView maxSpeedIcon;
    private ViewGroup rootLayout;

    /**
     * The running panel timer, or null after onPause. Each speed method cancels it before building
     * a new one, so that two timers do not update the view together.
     */
    CountDownTimer timer;

    // 0 = normal, 1 = fast, 2 = maximum; onResume restarts at this speed.
    private int selectedSpeed = 0;

    /**
     * The row that every panel copies. setupText may replace it with the uppercase form, so it
     * must be settled before the panels are built.
     */
    String text;

    SpannableStringBuilder firstPanel;
    SpannableStringBuilder secondPanel;
    SpannableStringBuilder thirdPanel;
    SpannableStringBuilder fourthPanel;
    SpannableStringBuilder fifthPanel;

    /**
     * Holds the five panels in order. The tick handlers read only its length, to wrap their
     * counter.
     */
    SpannableStringBuilder panels[];



    /**
     * Finds the views, settles the text and then builds the panels. setupText must run first
     * because each builder copies text when it is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_pa);


        rootLayout = findViewById(R.id.leerPa);
        textView = findViewById(R.id.tvpa);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Default row of 14 characters; the span offsets below are counted against it.
        text = "pe pi pa po pu";

        setupText();

        // Primer panel
        firstPanel = new SpannableStringBuilder(text);
        secondPanel = new SpannableStringBuilder(text);
        thirdPanel = new SpannableStringBuilder(text);
        fourthPanel = new SpannableStringBuilder(text);
        fifthPanel = new SpannableStringBuilder(text);

        int startColor = ContextCompat.getColor(this,R.color.colorLetrasDestacada);
        int endColor = ContextCompat.getColor(this,R.color.colorLetrasDiluida);

        ForegroundColorSpan fcsHighlight = new ForegroundColorSpan(startColor);
        ForegroundColorSpan fcsGray = new ForegroundColorSpan(endColor);

        // Each span covers a syllable and the space after it: 0-3 is "pe ", 3-6 is "pi ", 6-9 is
        // "pa ", 9-12 is "po ". The last span, 12-14, is only "pu" because the row ends there.
        firstPanel.setSpan(fcsHighlight,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondPanel.setSpan(fcsHighlight,3,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanel.setSpan(fcsHighlight,6,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanel.setSpan(fcsHighlight,9,12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanel.setSpan(fcsHighlight,12,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The length of 5 is what the tick handlers compare i against. A new panel must be added
        // here and also to every if-chain in the timers.
        panels = new SpannableStringBuilder[5];
        panels[0]=firstPanel;
        panels[1]=secondPanel;
        panels[2]=thirdPanel;
        panels[3]=fourthPanel;
        panels[4]=fifthPanel;

        // Shows the first highlight at once, before any timer ticks, replacing whatever setupText
        // set.
        textView.setText(firstPanel);
    }
    /**
     * Stops the cycle when the activity leaves the foreground and clears the field, so onResume
     * always builds a fresh timer starting at the first panel.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(timer != null){
            timer.cancel();
        }
        if(timer != null){
            timer = null;
        }
    }
    /**
     * Hides the bars again and restarts the cycle at the last chosen speed. For speed 0 it calls
     * startAutoReading, which leaves the icon backgrounds unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();

        hideSystemUi();

        if (selectedSpeed == 1) {
            asignarVelocidadAlta(null);
        } else if (selectedSpeed == 2) {
            asignarVelocidadMaxima(null);
        } else {
            startAutoReading();
        }
    }

    /**
     * Hides the action bar and both system bars: it uses the older visibility flags before API 30
     * (R) and the insets controller from R onward.
     */
    private void hideSystemUi(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            if(getSupportActionBar() != null){
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN  //hide status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  //hide nav bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }else{
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if(controller != null){
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());

                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if(getSupportActionBar() != null){
                getSupportActionBar().hide();
            }

        }
    }


    /**
     * Runs the cycle at normal speed without touching the icons or selectedSpeed; onResume takes
     * this path for speed 0.
     */
    private void startAutoReading() {
        timer = new CountDownTimer(10000, 1300) {
            // Index of the next panel to show. It survives the restart in onFinish, so the cycle
            // keeps its place from one 10-second run to the next.
            int i = 0;

            @Override
            public void onTick(long l) {
                // After the fifth panel i is 5, which equals panels.length, so the next tick
                // resets it to 0 and the first syllable lights up again.
                if (i == panels.length) {
                    i = 0;
                }
                if(i == 0) {
                    textView.setText(firstPanel);
                }
                if(i == 1){
                    textView.setText(secondPanel);
                }
                if(i == 2){
                    textView.setText(thirdPanel);
                }
                if(i == 3) {
                    textView.setText(fourthPanel);
                }
                if(i == 4) {
                    textView.setText(fifthPanel);
                }
                i++;

            }

            // Restarts the same timer when each run ends, so the cycle continues until something
            // cancels it.
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        timer.start();
    }

    /**
     * Cancels the timer, then opens PaEntradaActivity and finishes this activity so it does not
     * stay on the back stack.
     */
    public void onbtnVolverClick(View view) {
        if(timer != null){
            timer.cancel();
        }
        Intent intent = new Intent(this, PaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. " +
                "En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros."  , Toast.LENGTH_LONG).show();
    }

    /**
     * The timer is not cancelled here; onPause stops it as this activity leaves the foreground.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerPa2.class);
        startActivity(intent);
        finish();
    }

    /**
     * Switches to the fast speed with the same panel logic. Here selectedSpeed is set after the
     * timer is built, which is harmless because only onResume reads it.
     */
    public void asignarVelocidadAlta(View view) {
        if(timer!=null){
            timer.cancel();
        }

        // Restart the panel cycle with a 1000 ms tick
        timer = new CountDownTimer(10000, 1000) {
            int i = 0;
            @Override
            public void onTick(long l) {
                if (i == panels.length) {
                    i = 0;
                }
                if(i == 0) {
                    textView.setText(firstPanel);
                }
                if(i == 1){
                    textView.setText(secondPanel);
                }
                if(i == 2){
                    textView.setText(thirdPanel);
                }
                if(i == 3) {
                    textView.setText(fourthPanel);
                }
                if(i == 4) {
                    textView.setText(fifthPanel);
                }
                i++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        selectedSpeed = 1;
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(0xffd0dffb);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    /**
     * Switches to the maximum speed: a 10500 ms run divided into fifteen 700 ms ticks. It records
     * speed 2 so that onResume returns to this speed.
     */
    public void asignarVelocidadMaxima(View view) {
        if(timer!=null){
            timer.cancel();
        }

        // Restart the panel cycle with a 700 ms tick
        timer = new CountDownTimer(10500, 700) {
            int i = 0;
            @Override
            public void onTick(long l) {
                if (i == panels.length) {
                    i = 0;
                }
                if(i == 0) {
                    textView.setText(firstPanel);
                }
                if(i == 1){
                    textView.setText(secondPanel);
                }
                if(i == 2){
                    textView.setText(thirdPanel);
                }
                if(i == 3) {
                    textView.setText(fourthPanel);
                }
                if(i == 4) {
                    textView.setText(fifthPanel);
                }
                i++;

            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);
        selectedSpeed = 2;
        timer.start();
    }

    /**
     * Handles a tap on the normal-speed icon. It builds the same timer as startAutoReading, but it
     * also records speed 0 and highlights the normal icon.
     */
    public void asignarVelocidadNormal(View view) {
        if(timer!=null){
            timer.cancel();
        }

        // Restart the panel cycle with a 1300 ms tick
        timer = new CountDownTimer(10000, 1300) {
            int i = 0;
            @Override
            public void onTick(long l) {
                if (i == panels.length) {
                    i = 0;
                }
                if(i == 0) {
                    textView.setText(firstPanel);
                }
                if(i == 1){
                    textView.setText(secondPanel);
                }
                if(i == 2){
                    textView.setText(thirdPanel);
                }
                if(i == 3) {
                    textView.setText(fourthPanel);
                }
                if(i == 4) {
                    textView.setText(fifthPanel);
                }
                i++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        selectedSpeed = 0;
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }
    /**
     * Applies the shared font to the text view. When FontManager.allCapsFlag is set, it also
     * switches text to the uppercase row, which has the same 14 characters in the same positions,
     * so the span offsets fit either form.
     */
    private void setupText(){
        FontManager.applyTextViewFont(this, textView);

        if(FontManager.allCapsFlag){
            textView.setAllCaps(false);
            text = "PE PI PA PO PU";
            textView.setText("PE PI PA PO PU");
        }
    }
}
