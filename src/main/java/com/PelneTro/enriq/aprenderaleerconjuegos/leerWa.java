package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

/**
 * Reading panel for "wi wo wa wu we". A timer highlights one syllable at a time and loops, with
 * three selectable speeds. Next opens leerWa2 and Back opens WaEntradaActivity; both finish this
 * screen.
 */
public class leerWa extends AppCompatActivity {

    TextView displayText;
    private ViewGroup rootLayout;
    ImageView normalSpeedView;
    ImageView highSpeedView;
    ImageView maxSpeedView;
    SpannableStringBuilder firstPanelText;
    SpannableStringBuilder secondPanelText;
    SpannableStringBuilder thirdPanelText;
    SpannableStringBuilder fourthPanelText;
    SpannableStringBuilder fifthPanelText;
    /**
     * Holds the five panels in display order. Its length is where every timer's panelIndex wraps.
     */
    SpannableStringBuilder[] panelTexts;
    CountDownTimer timer;
    String sampleText;

    // Start the timer for text animation
    private void startTimer(){
        // Countdown timer for displaying the text in chunks.
        // The time is initially set for a total of 10 seconds, but it will restart.
        // The interval adjusts disappearing of the text.
        timer = new CountDownTimer(10000, 1300) {
            // The interval is 1300 ms, the same as asignarVelocidadNormal, so onResume always
            // resumes at normal speed. CountDownTimer ticks once at start and then about every
            // 1300 ms, so there are roughly 8 ticks per 10 s and one pass of the 5 panels takes
            // 6.5 s. panelIndex belongs to this timer object, so the restart in onFinish does not
            // reset it and the rotation carries on.
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                // This is checked before displaying. After the fifth panel (index 4, then
                // incremented to 5), the next tick shows the first panel again.
                if (panelIndex == panelTexts.length) panelIndex = 0;
                if (panelIndex == 0) displayText.setText(firstPanelText);
                if (panelIndex == 1) displayText.setText(secondPanelText);
                if (panelIndex == 2) displayText.setText(thirdPanelText);
                if (panelIndex == 3) displayText.setText(fourthPanelText);
                if (panelIndex == 4) displayText.setText(fifthPanelText);
                panelIndex++;
            }
            @Override
            public void onFinish() {
                // Restarting with the same 10 s makes the loop endless; only cancel() stops it.
                timer.start();
            }
        }.start();

    }

    // Set up the text for animation and apply the chosen font
    private void setupText() {
        FontManager.applyTextViewFont(this, displayText);

        // If ALL CAPS level is active, adjust text and remove Android setting of ALL CAPS (it does not work for all fonts)
        if (FontManager.allCapsFlag) {
            // The string is already uppercase, so the view's own caps transform is switched off.
            // The uppercase text must keep the 14-character shape of the lowercase one, because
            // onCreate's spans use fixed offsets.
            displayText.setAllCaps(false);
            sampleText = "WI WO WA WU WE";
            displayText.setText(sampleText);
        }
    }
    /**
     * This runs from onResume because the system can show the bars again when the activity returns
     * to the foreground.
     */
    private void hideSystemBars() {
        // Use methods according to Android version
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) { // For Android 10 and below
            // Hide action bar
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            // Hide navigation bar and status bar
            // Construct a flag with a sum of different options
            int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE // Dim the system bars
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // Apply the flag to the root layout
            rootLayout.setSystemUiVisibility(flags);
        } else { // For Android 11 and above
            // Hide navigation bar and status bar and set the layout to fullscreen
            getWindow().setDecorFitsSystemWindows(false);
            // Get a controller for the system bars
            WindowInsetsController controller = getWindow().getInsetsController();
            // The controller can be null. In that case the status and navigation bars stay as they
            // are, but the action bar is still hidden below.
            if ((controller != null)) {
                // Hide both the status bar and navigation bar
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Swiping shows the bars briefly and then they hide again, like IMMERSIVE_STICKY
                // in the older branch.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            // Hide action bar
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }
    public void asignarVelocidadAlta (View view){
        // Cancel before replacing the field. Otherwise the old timer keeps running and two timers
        // fight over the text.
        if (timer!=null) timer.cancel();
        // Countdown timer for displaying the text in chunks.
        // The time is initially set for a total of 10 seconds, but it will restart.
        // The interval adjusts disappearing of the text.
        timer = new CountDownTimer(10000, 1000) {
            // At 1000 ms there are about 10 ticks per 10 s, and one pass of the five panels takes
            // 5 s. A new timer starts panelIndex at 0, so changing speed restarts from the first
            // panel.
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panelTexts.length) panelIndex = 0;
                if (panelIndex == 0) displayText.setText(firstPanelText);
                if (panelIndex == 1) displayText.setText(secondPanelText);
                if (panelIndex == 2) displayText.setText(thirdPanelText);
                if (panelIndex == 3) displayText.setText(fourthPanelText);
                if (panelIndex == 4) displayText.setText(fifthPanelText);
                panelIndex++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        //start cambia el coliro de los indicadores de velocidad
        normalSpeedView.setBackgroundColor(Color.WHITE);
        // The chosen speed indicator gets 0xFFD0DFFB and the other two get white. Each speed
        // method sets all three views so only one stays marked.
        highSpeedView.setBackgroundColor(0xFFD0DFFB);
        maxSpeedView.setBackgroundColor(Color.WHITE);
        timer.start ();
        //end cambia el coliro de los indicadores de velocidad
    }
    public void asignarVelocidadMaxima (View view){
        if (timer!=null) timer.cancel();
        // Countdown timer for displaying the text in chunks.
        // The time is initially set for a total of 10 seconds, but it will restart.
        // The interval adjusts disappearing of the text.
        timer = new CountDownTimer(10500, 700) {

            // At 700 ms there are about 15 ticks per 10 s, and one pass of the panels takes 3.5 s.
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panelTexts.length) panelIndex = 0;
                if (panelIndex == 0) displayText.setText(firstPanelText);
                if (panelIndex == 1) displayText.setText(secondPanelText);
                if (panelIndex == 2) displayText.setText(thirdPanelText);
                if (panelIndex == 3) displayText.setText(fourthPanelText);
                if (panelIndex == 4) displayText.setText(fifthPanelText);
                panelIndex++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        //start cambia el coliro de los indicadores de velocidad
        normalSpeedView.setBackgroundColor(Color.WHITE);
        highSpeedView.setBackgroundColor(Color.WHITE);
        maxSpeedView.setBackgroundColor(0xFFD0DFFB);
        timer.start ();
        //end cambia el coliro de los indicadores de velocidad
    }
    public void asignarVelocidadNormal (View view){
        if (timer!=null) timer.cancel();
        // Countdown timer for displaying the text in chunks.
        // The time is initially set for a total of 10 seconds, but it will restart.
        // The interval adjusts disappearing of the text.
        timer = new CountDownTimer(10000, 1300) {

            // 1300 ms, the same interval startTimer uses on resume.
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panelTexts.length) panelIndex = 0;
                if (panelIndex == 0) displayText.setText(firstPanelText);
                if (panelIndex == 1) displayText.setText(secondPanelText);
                if (panelIndex == 2) displayText.setText(thirdPanelText);
                if (panelIndex == 3) displayText.setText(fourthPanelText);
                if (panelIndex == 4) displayText.setText(fifthPanelText);
                panelIndex++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        //start cambia el coliro de los indicadores de velocidad
        normalSpeedView.setBackgroundColor(0xFFD0DFFB);
        highSpeedView.setBackgroundColor(Color.WHITE);
        maxSpeedView.setBackgroundColor(Color.WHITE);
        timer.start ();
        //end cambia el coliro de los indicadores de velocidad
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate (savedInstanceState);
        setContentView (R.layout.leer_wa);
        rootLayout = findViewById(R.id.leerWa);
        displayText = findViewById(R.id.tvwa);
        normalSpeedView = findViewById(R.id.ivVelocidadNormal);
        highSpeedView = findViewById(R.id.ivVelocidadAlta);
        maxSpeedView = findViewById(R.id.ivVelocidadMaxima);

        // Each syllable plus its trailing space is 3 characters. The span offsets below depend on
        // this exact 14-character shape.
        sampleText="wi wo wa wu we";

        // Initialize the panels of the text; each panel highlights a different syllable.

        setupText();

        // setupText runs first because it may replace sampleText with the uppercase version. The
        // builders copy sampleText when they are built.
        firstPanelText = new SpannableStringBuilder(sampleText);
        secondPanelText = new SpannableStringBuilder(sampleText);
        thirdPanelText = new SpannableStringBuilder(sampleText);
        fourthPanelText = new SpannableStringBuilder(sampleText);
        fifthPanelText = new SpannableStringBuilder(sampleText);

        // Get the intense color from resources
        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        // Get the diluted color from resources
        int dimmedColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        // Set the color on every panel sampleText
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan dimmedSpan = new ForegroundColorSpan(dimmedColor);

        // The offsets are 0–3 "wi ", 3–6 "wo ", 6–9 "wa ", 9–12 "wu ", and 12–14 "we" (the end is
        // exclusive). A text shorter than 14 characters makes setSpan throw. One span object is
        // attached to five separate builders, each with its own range.
        firstPanelText.setSpan(highlightSpan,0,3, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondPanelText.setSpan(highlightSpan,3,6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanelText.setSpan(highlightSpan,6,9, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanelText.setSpan(highlightSpan,9,12, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanelText.setSpan(highlightSpan,12,14, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The timers read only its length; the ticks show the five fields directly.
        panelTexts = new SpannableStringBuilder[] {firstPanelText, secondPanelText, thirdPanelText, fourthPanelText, fifthPanelText};

        // Display the first letters in intense color
        displayText.setText(firstPanelText);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stop animation when the activity is paused
        if (timer != null) timer.cancel();
        // Clearing the field lets onResume build a new timer, which starts again at normal speed
        // from the first panel.
        if (timer != null) timer = null;
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Both run on every resume, including the first one after onCreate.
        hideSystemBars();
        startTimer();
        normalSpeedView.setBackgroundColor(0xFFD0DFFB);
        highSpeedView.setBackgroundColor(Color.WHITE);
        maxSpeedView.setBackgroundColor(Color.WHITE);
    }
    public void onbtnHelpClick (View view){
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }
    public void onbtnSiguienteClick(View view) {
        Intent leerWa2 = new Intent(leerWa.this,leerWa2.class);
        startActivity(leerWa2);
        // finish() keeps Back from returning here. The timer is stopped by onPause as this
        // activity leaves the foreground.
        finish();
    }
    public void onbtnVolverClick(View view){
        // The timer is stopped here before the next screen starts, ahead of onPause.
        if (timer != null) timer.cancel();
        Intent WaEntradaActivity = new Intent(this, WaEntradaActivity.class);
        startActivity(WaEntradaActivity);
        this.finish();
    }
}
