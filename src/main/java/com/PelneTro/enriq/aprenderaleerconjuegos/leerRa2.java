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

/**
 * Second syllable panel with the same timer and speed handling as leerRa, a different syllable
 * order, and leerRa3 as the next screen.
 */
public class leerRa2 extends AppCompatActivity {

    TextView textView;
    CountDownTimer timer;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    SpannableStringBuilder panel0;
    SpannableStringBuilder panel1;
    SpannableStringBuilder panel2;
    SpannableStringBuilder panel3;
    SpannableStringBuilder panel4;
    SpannableStringBuilder[] panels;
    String sampleText;
    private ViewGroup rootLayout;
    // Starts the cycle of changing text based on the CountDownTimer duration
    private void startCycle() {
        // The panel pace is the 1300 ms interval, and 10000 ms only sets when onFinish restarts
        // the timer. A full pass of five panels takes about 6.5 s.
        timer = new CountDownTimer(10000, 1300) {
            // Kept in the timer object, so it survives the restart in onFinish and the cycle
            // continues where it left off.
            int count = 0; // Counter to keep track of the current panel being displayed

            @Override
            public void onTick(long millisUntilFinished) {
                // If the count reaches the number of panels, reset it to 0
                if (count == panels.length) {
                    count = 0;
                }

                // Set the text to each panel based on the current count (cycling through the panels)
                if (count == 0) textView.setText(panel0);
                // panels supplies only the length. Each panel also needs its own branch here.
                if (count == 1) textView.setText(panel1);
                if (count == 2) textView.setText(panel2);
                if (count == 3) textView.setText(panel3);
                if (count == 4) textView.setText(panel4);

                // Increment the count
                count++;
            }

            // Restarting here repeats the cycle until cancel() is called from onPause, a speed
            // change or the back button.
            @Override
            public void onFinish() {
                // Restart the timer when it finishes
                timer.start();
            }
        };
        // Start the timer for the first time
        timer.start();
    }

    /**
     * Applies the font and, when FontManager.allCapsFlag is set, swaps sampleText for its capital
     * form. onCreate calls it before the panels copy sampleText.
     */
    private void applyTitle() {
        FontManager.applyTextViewFont(this, textView);  // Apply the correct font

        if (FontManager.allCapsFlag) {  // Check if all caps should be applied
            textView.setAllCaps(false);  // Turn off the all-caps transformation
            // Same length as the mixed-case text, so the span offsets in onCreate still fit.
            sampleText = "RU RE RI RO RA";  // Set sample text accordingly
            textView.setText(sampleText);
        }
    }

    // This method hides the system bars
    private void hideSystemBars() {
        // rootLayout is set in onCreate, which always runs before onResume calls this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Hide the action bar on older Android versions
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            // Set visibility flags for hiding the navigation bar and other system UI elements
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // Hide navigation bar
                            View.SYSTEM_UI_FLAG_FULLSCREEN | // Hide status bar
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } else {
            // For Android R and above, use WindowInsetsController to hide the system bars
            getWindow().setDecorFitsSystemWindows(false);

            // Can be null. In that case only the action bar is hidden.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Swiped-in bars show briefly and then hide again, like IMMERSIVE_STICKY on older
                // versions.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    // Help button click shows a Toast
    public void onbtnHelpClick(View view) {
        Toast ayuda = Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG);
        ayuda.show();
    }

    // Sets the interval of the CountDownTimer to 1 second (high speed)
    public void asignarVelocidadAlta(View v) {
        // Cancelling first keeps a single timer driving the text. Otherwise the old one would go
        // on ticking until its run ended.
        if (timer != null) {
            timer.cancel();  // Cancel any ongoing timer
        }
        // Create a new CountDownTimer with a 10 second countdown and 1 second interval
        timer = new CountDownTimer(10000, 1000) {
            int count = 0;  // Counter to keep track of the current panel

            @Override
            public void onTick(long millisUntilFinished) {
                // Reset the count when it reaches the total number of panels
                if (count == panels.length) count = 0;

                // Set text based on the current count
                if (count == 0) textView.setText(panel0);
                if (count == 1) textView.setText(panel1);
                if (count == 2) textView.setText(panel2);
                if (count == 3) textView.setText(panel3);
                if (count == 4) textView.setText(panel4);

                count++;  // Increment the count
            }

            @Override
            public void onFinish() {
                // Restart the timer once finished
                timer.start();
            }
        };
        // Update speed icons to reflect the current selection
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        // Only the selected icon is tinted. The other two return to white.
        highSpeedIcon.setBackgroundColor(0xffd0dffb);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        timer.start();  // Start the updated timer
    }

    // Sets the interval of the CountDownTimer to 0.7 seconds (max speed)
    public void asignarVelocidadMaxima(View v) {
        if (timer != null) {
            timer.cancel();  // Cancel any ongoing timer
        }
        // Create a new CountDownTimer with a 10 second countdown and 0.7 second interval (faster)
        timer = new CountDownTimer(10500, 700) {
            int count = 0;  // Counter to keep track of the current panel

            @Override
            public void onTick(long millisUntilFinished) {
                // Reset the count when it reaches the total number of panels
                if (count == panels.length) count = 0;

                // Set text based on the current count
                if (count == 0) textView.setText(panel0);
                if (count == 1) textView.setText(panel1);
                if (count == 2) textView.setText(panel2);
                if (count == 3) textView.setText(panel3);
                if (count == 4) textView.setText(panel4);

                count++;  // Increment the count
            }

            @Override
            public void onFinish() {
                // Restart the timer once finished
                timer.start();
            }
        };

        // Reset the icon backgrounds and highlight the maximum speed icon
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);

        timer.start();  // Start the updated timer
    }

    // Sets the interval of the CountDownTimer to 1.3 seconds (normal speed)
    public void asignarVelocidadNormal(View v) {
        if (timer != null) {
            timer.cancel();  // Cancel any ongoing timer
        }
        // Create a new CountDownTimer with a 10 second countdown and 1.3 second interval (normal speed)
        timer = new CountDownTimer(10000, 1300) {
            int count = 0;  // Counter to keep track of the current panel

            @Override
            public void onTick(long millisUntilFinished) {
                // Reset the count when it reaches the total number of panels
                if (count == panels.length) count = 0;

                // Set text based on the current count
                if (count == 0) textView.setText(panel0);
                if (count == 1) textView.setText(panel1);
                if (count == 2) textView.setText(panel2);
                if (count == 3) textView.setText(panel3);
                if (count == 4) textView.setText(panel4);

                count++;  // Increment the count
            }

            @Override
            public void onFinish() {
                // Restart the timer once finished
                timer.start();
            }
        };

        // Update speed icons to reflect the current selection (normal speed)
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        timer.start();  // Start the updated timer
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ra2);

        // Set up the root layout and text views
        rootLayout = findViewById(R.id.leerRa2);
        textView = findViewById(R.id.tvra);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Must stay 14 characters, five two-letter syllables with single spaces between them,
        // because the spans below assume it.
        sampleText = "Ru Re Ri Ro Ra";
        applyTitle();

        // Create SpannableStringBuilder for each panel, applying color spans to specific letters
        panel0 = new SpannableStringBuilder(sampleText);
        panel1 = new SpannableStringBuilder(sampleText);
        panel2 = new SpannableStringBuilder(sampleText);
        panel3 = new SpannableStringBuilder(sampleText);
        panel4 = new SpannableStringBuilder(sampleText);
        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        ForegroundColorSpan letrasDestacadas = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan letrasDiluidas = new ForegroundColorSpan(colorDiluida);
        // Apply highlighted color to specific sections of each panel
        panel0.setSpan(letrasDestacadas, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel1.setSpan(letrasDestacadas, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel2.setSpan(letrasDestacadas, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel3.setSpan(letrasDestacadas, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel4.setSpan(letrasDestacadas, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Collect all panels in an array
        panels = new SpannableStringBuilder[] {panel0, panel1, panel2, panel3, panel4};
        // Display the first panel
        textView.setText(panel0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancel and reset the timer when the activity is paused
        if (timer != null) {
            // Stops the ticks while the screen is not visible. The next onResume builds a fresh
            // timer.
            timer.cancel();  // Cancel any ongoing timer
        }
        if (timer != null) {
            timer = null;  // Clear the timer reference
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Each resume restarts from the first panel at the 1300 ms normal interval, regardless of
        // the speed chosen before.
        startCycle();
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

    // Proceeds to the next Ra activity
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerRa3.class);
        startActivity(intent);
        // finish() removes this panel, so leerRa3 replaces it instead of stacking on top of it.
        finish();
    }

    // Called when the back button is clicked
    public void onbtnVolverClick(View view) {
        // Cancels the timer if running and returns to the Ra Entrada screen
        if (timer != null) {
            timer.cancel();  // Cancel the timer before leaving the activity
        }

        Intent intent = new Intent(this, RaEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
