/*
 * Shows the sentence held in text in one text view and moves a colored highlight through its
 * syllables, one of ten panels per timer tick, looping until the activity pauses or leaves.
 * onCreate builds ten copies of the sentence, each with one colored span, and a CountDownTimer
 * swaps them into the text view. The three speed methods replace the running timer with one of a
 * different tick and mark the chosen speed icon. The timer and selectedSpeed fields connect this
 * to the lifecycle: onPause cancels and drops the timer, and onResume rebuilds it at the stored
 * speed. Buttons lead back to NaEntradaActivity, on to leerNa4, or show a help toast.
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

public class leerNa3 extends AppCompatActivity {


    TextView textView;
    /**
     * The three speed icons; each speed method gives the chosen one a highlight background and
     * sets the other two to white.
     */
    ImageView normalSpeedIcon;
    ImageView fastSpeedIcon;
    ImageView maxSpeedIcon;
    private ViewGroup rootLayout;

    /**
     * The running panel timer, or null after onPause. Each speed method cancels it before
     * replacing it, so that two timers do not update the text view together.
     */
    CountDownTimer timer;

    // 0 normal, 1 fast, 2 maximum; onResume restarts the cycle at this speed.
    private int selectedSpeed = 0;

    /**
     * The sentence that every panel copies. setupText may swap it for the uppercase form, so it
     * must be settled before the panels are built.
     */
    String text;

    /**
     * One copy of the sentence per step, each with its own highlighted range; the tick handlers
     * pick them by index.
     */
    SpannableStringBuilder firstPanel;
    SpannableStringBuilder secondPanel;
    SpannableStringBuilder thirdPanel;
    SpannableStringBuilder fourthPanel;
    SpannableStringBuilder fifthPanel;
    SpannableStringBuilder sixthPanel;
    SpannableStringBuilder seventhPanel;
    SpannableStringBuilder eighthPanel;
    SpannableStringBuilder ninthPanel;
    SpannableStringBuilder tenthPanel;

    /**
     * Holds the ten panels in order. The tick handlers read only its length, to know when to wrap
     * their counter.
     */
    SpannableStringBuilder panels[];


    /**
     * Finds the views, settles the text and then builds the panels. setupText must run first
     * because each SpannableStringBuilder copies text when it is constructed, and a later change
     * to text would not reach it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_na3);

        rootLayout = findViewById(R.id.leerNa3);
        textView = findViewById(R.id.tvna);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Default lowercase sentence of 21 characters; the span offsets below are counted against
        // it.
        text = "Elena peina a tu nena";

        setupText();

        // Primer panel
        firstPanel = new SpannableStringBuilder(text);
        secondPanel = new SpannableStringBuilder(text);
        thirdPanel = new SpannableStringBuilder(text);
        fourthPanel = new SpannableStringBuilder(text);
        fifthPanel = new SpannableStringBuilder(text);
        sixthPanel = new SpannableStringBuilder(text);
        seventhPanel = new SpannableStringBuilder(text);
        eighthPanel = new SpannableStringBuilder(text);
        ninthPanel = new SpannableStringBuilder(text);
        tenthPanel = new SpannableStringBuilder(text);

        int startColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int endColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan fcsHighlight = new ForegroundColorSpan(startColor);
        ForegroundColorSpan fcsGray = new ForegroundColorSpan(endColor);

        // Offsets are end-exclusive positions in the 21-character sentence and each marks one
        // syllable: 0-1 is "E", 1-3 is "le", 3-5 is "na", 6-8 is "pe", and so on up to 19-21,
        // "na". The spaces at positions 5, 11, 13 and 16 are never highlighted.
        firstPanel.setSpan(fcsHighlight,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondPanel.setSpan(fcsHighlight,1,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanel.setSpan(fcsHighlight,3,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanel.setSpan(fcsHighlight,6,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanel.setSpan(fcsHighlight,8,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sixthPanel.setSpan(fcsHighlight,9,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        seventhPanel.setSpan(fcsHighlight,12,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        eighthPanel.setSpan(fcsHighlight,14,16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ninthPanel.setSpan(fcsHighlight,17,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tenthPanel.setSpan(fcsHighlight,19,21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The length of 10 is what the tick handlers compare i against. Adding a panel means
        // extending this array and also every if-chain in the four timers.
        panels = new SpannableStringBuilder[10];
        panels[0]=firstPanel;
        panels[1]=secondPanel;
        panels[2]=thirdPanel;
        panels[3]=fourthPanel;
        panels[4]=fifthPanel;
        panels[5]=sixthPanel;
        panels[6]=seventhPanel;
        panels[7]=eighthPanel;
        panels[8]=ninthPanel;
        panels[9]=tenthPanel;


        // Shows the first highlight at once, before any timer ticks; this also replaces the plain
        // text that setupText may have set.
        textView.setText(firstPanel);
    }
    /**
     * Stops the cycle when the activity leaves the foreground and clears the field, so onResume
     * always builds a fresh timer whose counter starts at the first panel.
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
     * Hides the system bars again and restarts the panel cycle at the last chosen speed. Speeds 1
     * and 2 go through the click handlers, which also redraw the icon backgrounds, while speed 0
     * uses startAutoReading, which leaves the icons as they are.
     */
    @Override
    protected void onResume() {
        super.onResume();

        hideSystemUi();

        if (selectedSpeed == 1) {
            // The View argument is never read, so null is enough here.
            asignarVelocidadAlta(null);
        } else if (selectedSpeed == 2) {
            asignarVelocidadMaxima(null);
        } else {
            startAutoReading();
        }
    }
    /**
     * Hides the action bar and both system bars, choosing the API by platform level. Before
     * Android 11 (API 30, R) it sets the older visibility flags on the root layout; from R onward
     * it uses the window's insets controller.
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
            // Lets the content draw into the area the bars occupied instead of being inset by it.
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController controller = getWindow().getInsetsController();
            if(controller != null){
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());

                // Hidden bars return briefly on a swipe from the screen edge and then hide again.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if(getSupportActionBar() != null){
                getSupportActionBar().hide();
            }

        }
    }

    /**
     * Runs the cycle at normal speed without touching the icons or selectedSpeed. This is the path
     * onResume takes when selectedSpeed is 0.
     */
    private void startAutoReading() {
        timer = new CountDownTimer(10000, 1300) {
            // Index of the next panel to show. It lives in the timer object, so it survives the
            // restart in onFinish and the cycle keeps its place across each 10-second run.
            int i = 0;

            @Override
            public void onTick(long l) {
                // Wraps the counter before using it: after the tenth panel i is 10, which equals
                // panels.length, so the next tick resets it to 0 and shows the first panel again.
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
                if(i == 3){
                    textView.setText(fourthPanel);
                }
                if(i == 4){
                    textView.setText(fifthPanel);
                }
                if(i == 5){
                    textView.setText(sixthPanel);
                }
                if(i == 6){
                    textView.setText(seventhPanel);
                }
                if(i == 7){
                    textView.setText(eighthPanel);
                }
                if(i == 8){
                    textView.setText(ninthPanel);
                }
                if(i == 9){
                    textView.setText(tenthPanel);
                }

                i++;

            }

            // Restarts the same timer at the end of every 10-second run, which keeps the cycle
            // going until something cancels it.
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        timer.start();
    }

    /**
     * Cancels the timer so it stops updating this screen, then opens NaEntradaActivity and
     * finishes this activity so it does not stay on the back stack.
     */
    public void onbtnVolverClick(View view) {
        if(timer != null){
            timer.cancel();
        }
        Intent intent = new Intent(this, NaEntradaActivity.class);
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
        Intent intent = new Intent(this, leerNa4.class);
        startActivity(intent);
        finish();
    }

    /**
     * Switches to the fast speed. It cancels any running timer, records speed 1 for onResume,
     * builds a timer with the same panel logic and a shorter tick, marks the fast icon, and starts
     * the cycle again from the first panel.
     */
    public void asignarVelocidadAlta(View view) {
        if(timer!=null){
            timer.cancel();
        }

        selectedSpeed = 1;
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
                if(i == 3){
                    textView.setText(fourthPanel);
                }
                if(i == 4){
                    textView.setText(fifthPanel);
                }
                if(i == 5){
                    textView.setText(sixthPanel);
                }
                if(i == 6){
                    textView.setText(seventhPanel);
                }
                if(i == 7){
                    textView.setText(eighthPanel);
                }
                if(i == 8){
                    textView.setText(ninthPanel);
                }
                if(i == 9){
                    textView.setText(tenthPanel);
                }

                i++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        // Only the chosen icon keeps the highlight background, so just one speed looks selected.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(0xffd0dffb);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }

    /**
     * Works like the fast speed, but records speed 2 and uses a 10500 ms run, which divides evenly
     * into fifteen 700 ms ticks.
     */
    public void asignarVelocidadMaxima(View view) {
        if(timer!=null){
            timer.cancel();
        }

        selectedSpeed = 2;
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
                if(i == 3){
                    textView.setText(fourthPanel);
                }
                if(i == 4){
                    textView.setText(fifthPanel);
                }
                if(i == 5){
                    textView.setText(sixthPanel);
                }
                if(i == 6){
                    textView.setText(seventhPanel);
                }
                if(i == 7){
                    textView.setText(eighthPanel);
                }
                if(i == 8){
                    textView.setText(ninthPanel);
                }
                if(i == 9){
                    textView.setText(tenthPanel);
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
        timer.start();
    }

    /**
     * Handles a tap on the normal-speed icon. It builds the same timer as startAutoReading, but it
     * also records speed 0 and highlights the normal icon while setting the other two to white.
     */
    public void asignarVelocidadNormal(View view) {
        if(timer!=null){
            timer.cancel();
        }

        selectedSpeed = 0;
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
                if(i == 3){
                    textView.setText(fourthPanel);
                }
                if(i == 4){
                    textView.setText(fifthPanel);
                }
                if(i == 5){
                    textView.setText(sixthPanel);
                }
                if(i == 6){
                    textView.setText(seventhPanel);
                }
                if(i == 7){
                    textView.setText(eighthPanel);
                }
                if(i == 8){
                    textView.setText(ninthPanel);
                }
                if(i == 9){
                    textView.setText(tenthPanel);
                }

                i++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        timer.start();
    }
    /**
     * Applies the shared font setting to the text view. When FontManager.allCapsFlag is set, it
     * also switches text to the uppercase sentence, which has the same 21 characters in the same
     * positions, so the span offsets in onCreate fit either form.
     */
    private void setupText(){
        FontManager.applyTextViewFont(this, textView);

        if(FontManager.allCapsFlag){
            textView.setAllCaps(false);
            text = "ELENA PEINA A TU NENA";
            textView.setText("ELENA PEINA A TU NENA");
        }
    }
}
