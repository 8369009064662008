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
 * Reading panel for "wo we wi wu wa". It works the same way as leerWa: one syllable is highlighted
 * per tick in a loop at three speeds. Next opens leerWa3 and Back opens WaEntradaActivity.
 */
public class leerWa2 extends AppCompatActivity {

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
     * The five panels in display order. Every timer wraps panelIndex at this length.
     */
    SpannableStringBuilder[] panelTexts;
    CountDownTimer timer;
    String sampleText;
    // Last chosen speed: 0 normal, 1 high, 2 maximum. onResume restarts the animation at it.
    private int speedLevel = 0;

    // Start the timer for text animation
    private void startTimer(){
        // Countdown timer for displaying the text in chunks.
        // The time is initially set for a total of 10 seconds, but it will restart.
        // The interval adjusts disappearing of the text.
        timer = new CountDownTimer(10000, 1300) {
            // The 1300 ms interval matches asignarVelocidadNormal. There are about 8 ticks per 10
            // s, and a pass of 5 panels takes 6.5 s. panelIndex is a field of this timer and
            // survives the restart in onFinish, so the rotation does not jump back to the start.
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                // After index 4 is shown the index becomes 5, and this resets it to 0 before
                // anything is displayed.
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
                // Restarting with the same duration loops forever until cancel().
                timer.start();
            }
        }.start();

    }

    // Set up the text for animation and apply the chosen font
    private void setupText() {
        FontManager.applyTextViewFont(this, displayText);

        // If ALL CAPS level is active, adjust text and remove Android setting of ALL CAPS (it does not work for all fonts)
        if (FontManager.allCapsFlag) {
            // The string itself is uppercase, so the view's caps transform is turned off. The
            // replacement keeps the same 14-character layout the fixed span offsets in onCreate
            // rely on.
            displayText.setAllCaps(false);
            sampleText = "WO WE WI WU WA";
            displayText.setText(sampleText);
        }
    }
    /**
     * Called from onResume because the bars can come back when the activity is resumed.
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
            // With a null controller only the action bar gets hidden.
            if ((controller != null)) {
                // Hide both the status bar and navigation bar
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Swiping shows the bars for a moment, then they hide again, matching
                // IMMERSIVE_STICKY on older versions.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            // Hide action bar
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }
    public void asignarVelocidadAlta (View view){
        // Cancelling first keeps two timers from driving the text at once.
        if (timer!=null) timer.cancel();
        // Countdown timer for displaying the text in chunks.
        // The time is initially set for a total of 10 seconds, but it will restart.
        // The interval adjusts disappearing of the text.
        timer = new CountDownTimer(10000, 1000) {
            // At 1000 ms there are about 10 ticks per 10 s, and one pass takes 5 s. The new
            // timer's panelIndex starts at 0, so a speed change restarts from the first panel.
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
        // Only the chosen speed indicator gets 0xFFD0DFFB. Each speed method writes all three
        // views so the marks stay exclusive.
        highSpeedView.setBackgroundColor(0xFFD0DFFB);
        speedLevel = 1;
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

            // At 700 ms there are about 15 ticks per 10 s, and one pass takes 3.5 s.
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
        speedLevel = 2;
        timer.start ();
        //end cambia el coliro de los indicadores de velocidad
    }
    public void asignarVelocidadNormal (View view){
        if (timer!=null) timer.cancel();
        // Countdown timer for displaying the text in chunks.
        // The time is initially set for a total of 10 seconds, but it will restart.
        // The interval adjusts disappearing of the text.
        timer = new CountDownTimer(10000, 1300) {

            // Same 1300 ms as startTimer.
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
        speedLevel = 0;
        highSpeedView.setBackgroundColor(Color.WHITE);
        maxSpeedView.setBackgroundColor(Color.WHITE);
        timer.start ();
        //end cambia el coliro de los indicadores de velocidad
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate (savedInstanceState);
        setContentView (R.layout.leer_wa2);
        rootLayout = findViewById(R.id.leerWa2);
        displayText = findViewById(R.id.tvwa);
        normalSpeedView = findViewById(R.id.ivVelocidadNormal);
        highSpeedView = findViewById(R.id.ivVelocidadAlta);
        maxSpeedView = findViewById(R.id.ivVelocidadMaxima);

        // Five two-letter syllables separated by single spaces, 14 characters in all. The span
        // offsets below assume exactly this shape.
        sampleText="wo we wi wu wa";

        // Initialize the panels of the text; each panel highlights a different syllable.

        setupText();

        // These are built after setupText because it may swap sampleText for its uppercase form,
        // and each builder copies sampleText when constructed.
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

        // The offsets are 0–3 "wo ", 3–6 "we ", 6–9 "wi ", 9–12 "wu ", and 12–14 "wa" (end
        // exclusive). Ends past the text length make setSpan throw. The one span object is
        // attached to each builder with a separate range.
        firstPanelText.setSpan(highlightSpan,0,3, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondPanelText.setSpan(highlightSpan,3,6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanelText.setSpan(highlightSpan,6,9, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanelText.setSpan(highlightSpan,9,12, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanelText.setSpan(highlightSpan,12,14, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The timers read only its length; the ticks display the fields directly.
        panelTexts = new SpannableStringBuilder[] {firstPanelText, secondPanelText, thirdPanelText, fourthPanelText, fifthPanelText};

        // Display the first letters in intense color
        displayText.setText(firstPanelText);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stop animation when the activity is paused
        if (timer != null) timer.cancel();
        // Clearing the field makes onResume create a fresh timer at the chosen speed, starting from
        // the first panel.
        if (timer != null) timer = null;
    }
    @Override
    protected void onResume(){
        super.onResume();
        // These run on every resume, including the first after onCreate.
        hideSystemBars();
        if (speedLevel == 1) asignarVelocidadAlta(null);
        else if (speedLevel == 2) asignarVelocidadMaxima(null);
        else startTimer();
    }
    public void onbtnHelpClick (View view){
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }
    public void onbtnSiguienteClick(View view) {
        Intent leerWa3 = new Intent(leerWa2.this,leerWa3.class);
        startActivity(leerWa3);
        // finish() drops this panel, so Back does not return to it. onPause stops the timer as
        // this activity leaves the foreground.
        finish();
    }
    public void onbtnVolverClick(View view){
        // The timer is stopped here before switching screens, ahead of onPause.
        if (timer != null) timer.cancel();
        Intent WaEntradaActivity = new Intent(this, WaEntradaActivity.class);
        startActivity(WaEntradaActivity);
        this.finish();
    }
}
