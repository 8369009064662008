/*
 * Shows the sentence "Mímame mamá" in one TextView and cycles it through five panels, each a copy
 * of the sentence with one range tinted by a ForegroundColorSpan. onCreate prepares all five
 * panels and shows the first. onResume goes full screen and starts a CountDownTimer at the normal
 * pace. Every tick swaps in the next panel, and every finish restarts the same timer, so the loop
 * runs until cancelled. Three speed handlers replace the timer with a faster or normal one and
 * mark the matching icon. onPause cancels and clears it, and the back handler returns to
 * MaEntradaActivity.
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

public class leerMa4 extends AppCompatActivity {
    
    /**
     * Used only when running below API 30, as the view that receives the legacy system UI flags.
     */
    private ViewGroup rootLayout;
    /**
     * Holds the timer currently driving the loop. Replacing it without cancelling would leave the
     * old timer still writing panels into textView, so every speed handler cancels first.
     */
    CountDownTimer cycleTimer;
    
    TextView textView;
    
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    
    /**
     * Source text for all five panels. It may be replaced by setupText with its upper-case form
     * before the panels are copied from it.
     */
    String sentence;
    
    SpannableStringBuilder firstPanel;
    SpannableStringBuilder secondPanel;
    SpannableStringBuilder thirdPanel;
    SpannableStringBuilder fourthPanel;
    SpannableStringBuilder fifthPanel;
    
    /**
     * Only its length, 5, is read; onTick uses it to wrap the index back to the first panel.
     */
    SpannableStringBuilder[] panels;
    
    /**
     * Re-run from every onResume so full-screen mode is restored whenever the activity comes back.
     * From API 30 it uses the window's WindowInsetsController. Below that it falls back to View
     * flags on rootLayout, with IMMERSIVE_STICKY keeping the bars hidden after a swipe.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // For Android 10 and below
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide(); // Hide the action bar
            }
            // Set full screen flags
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            // For Android 11 (API 30) and above
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the edge shows the bars only temporarily; they hide again without
                // dropping full-screen mode.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            // Hide the action bar
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }
    
    /**
     * Gives textView the app font. If FontManager.allCapsFlag is on, it disables the view's
     * all-caps transform and writes the upper-case spelling into sentence instead. "MÍMAME MAMÁ"
     * has each character at the same index as "Mímame mamá", so the span ranges in onCreate still
     * mark the same letters. It must run before the panels are built because they copy sentence.
     */
    private void setupText() {
        FontManager.applyTextViewFont(this, textView);
        
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            
            // Change the sentence dynamically
            sentence = "MÍMAME MAMÁ";
            textView.setText(sentence);
        }
    }
    
    /**
     * Switches to a 1000 ms tick. The old timer is cancelled first, and the new one begins from
     * the first panel because its x starts at 0.
     */
    public void asignarVelocidadAlta(View v) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        
        cycleTimer = new CountDownTimer(10000, 1000) {
            // Position of the panel the next tick displays. Being a field of this timer object, it
            // keeps its value when onFinish calls start() again, so the order continues across
            // runs.
            int x = 0;
            
            @Override
            public void onTick(long l) {
                // After the fifth panel (x == 4) x becomes 5, which equals panels.length, so the
                // next tick resets it to 0 and shows the first panel again.
                if (x == panels.length) {
                    x = 0;
                }
                
                if (x == 0) {
                    textView.setText(firstPanel);
                }
                
                if (x == 1) {
                    textView.setText(secondPanel);
                }
                
                if (x == 2) {
                    textView.setText(thirdPanel);
                }
                
                if (x == 3) {
                    textView.setText(fourthPanel);
                }
                
                if (x == 4) {
                    textView.setText(fifthPanel);
                }
                
                x += 1;
            }
            
            @Override
            public void onFinish() {
                // start() on the same object begins another 10000 ms run, making the loop endless.
                // Because x is kept, the panel after the last one shown comes next rather than the
                // first.
                cycleTimer.start();
            }
        };
        
        // The 0xFFD0DFFB background marks the one active speed, and the other two icons are set
        // back to white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        
        cycleTimer.start();
    }
    
    public void asignarVelocidadMaxima(View v) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        
        // 700 ms per panel. 10500 ms divides into exactly 15 of those intervals, three passes over
        // the five panels in each run.
        cycleTimer = new CountDownTimer(10500, 700) {
            int x = 0;
            
            @Override
            public void onTick(long l) {
                if (x == panels.length) {
                    x = 0;
                }
                
                if (x == 0) {
                    textView.setText(firstPanel);
                }
                
                if (x == 1) {
                    textView.setText(secondPanel);
                }
                
                if (x == 2) {
                    textView.setText(thirdPanel);
                }
                
                if (x == 3) {
                    textView.setText(fourthPanel);
                }
                
                if (x == 4) {
                    textView.setText(fifthPanel);
                }
                
                x += 1;
            }
            
            @Override
            public void onFinish() {
                cycleTimer.start();
            }
        };
        
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        
        cycleTimer.start();
    }
    
    /**
     * Restores the 1300 ms pace, the same rate onResume starts with through startCycle.
     */
    public void asignarVelocidadNormal(View v) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        
        // 10000 / 1300 is about 7.7, so a run does not end on a whole pass. The order stays
        // correct anyway because x is carried into the next run.
        cycleTimer = new CountDownTimer(10000, 1300) {
            int x = 0;
            
            @Override
            public void onTick(long l) {
                if (x == panels.length) {
                    x = 0;
                }
                
                if (x == 0) {
                    textView.setText(firstPanel);
                }
                
                if (x == 1) {
                    textView.setText(secondPanel);
                }
                
                if (x == 2) {
                    textView.setText(thirdPanel);
                }
                
                if (x == 3) {
                    textView.setText(fourthPanel);
                }
                
                if (x == 4) {
                    textView.setText(fifthPanel);
                }
                
                x += 1;
            }
            
            @Override
            public void onFinish() {
                cycleTimer.start();
            }
        };
        
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        
        cycleTimer.start();
    }
    
    /**
     * Builds and starts the normal-pace timer with no cancel step. This works because onPause has
     * cancelled and nulled the previous timer before onResume calls this method again.
     */
    private void startCycle() {
        cycleTimer = new CountDownTimer(10000, 1300) {
            int x = 0;
            
            @Override
            public void onTick(long l) {
                if (x == panels.length) {
                    x = 0;
                }
                
                if (x == 0) {
                    textView.setText(firstPanel);
                }
                
                if (x == 1) {
                    textView.setText(secondPanel);
                }
                
                if (x == 2) {
                    textView.setText(thirdPanel);
                }
                
                if (x == 3) {
                    textView.setText(fourthPanel);
                }
                
                if (x == 4) {
                    textView.setText(fifthPanel);
                }
                
                x += 1;
            }
            
            @Override
            public void onFinish() {
                cycleTimer.start();
            }
        };
        
        cycleTimer.start();
    }
    
    /**
     * Halts the loop, then opens MaEntradaActivity and finishes this one so it is not left on the
     * back stack.
     */
    public void onbtnVolverClick(View view) {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        startActivity(new Intent(leerMa4.this, MaEntradaActivity.class));
        finish();
    }
    
    public void onbtnHelpClick(View view) {
        // Long toast with the Spanish help text on reading the panels and tapping the speed icons.
        Toast.makeText(leerMa4.this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are found first, then setupText may change sentence, and only after that are the
        // panels copied from it. Reordering these steps would make the panels show a different
        // spelling from the one setupText chose.
        setContentView(R.layout.leer_ma4);
        
        rootLayout = findViewById(R.id.leerMa4);
        
        textView = findViewById(R.id.tvma);
        
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        
        sentence = "Mímame mamá";
        
        setupText();
        
        firstPanel = new SpannableStringBuilder(sentence);
        secondPanel = new SpannableStringBuilder(sentence);
        thirdPanel = new SpannableStringBuilder(sentence);
        fourthPanel = new SpannableStringBuilder(sentence);
        fifthPanel = new SpannableStringBuilder(sentence);
        
        // Colour read directly from resources with getResources().getColor(int). The highlighted
        // one is shared by all five spans.
        int highlightedColor = getResources().getColor(R.color.colorLetrasDestacada);
        int dimmedColor = getResources().getColor(R.color.colorLetrasDiluida);
        
        ForegroundColorSpan highlightedForegroundColorSpan = new ForegroundColorSpan(highlightedColor);
        ForegroundColorSpan dimmedForegroundColorSpan = new ForegroundColorSpan(dimmedColor);
        
        // Ranges are end-exclusive over the 11-character sentence: 0–2 "Mí", 2–4 "ma", 4–6 "me",
        // 7–9 "ma", 9–11 "má". Only index 6, the space, is never coloured.
        firstPanel.setSpan(highlightedForegroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondPanel.setSpan(highlightedForegroundColorSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdPanel.setSpan(highlightedForegroundColorSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthPanel.setSpan(highlightedForegroundColorSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthPanel.setSpan(highlightedForegroundColorSpan, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        panels = new SpannableStringBuilder[] { firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel };
        
        // Displays the first panel immediately. The timer only starts in onResume, and its first
        // tick with x = 0 shows this same panel.
        textView.setText(firstPanel);
    }
    
    @Override
    protected void onResume() {
        // Every time the activity returns it hides the bars, starts a new normal-pace loop from
        // the first panel and marks the normal icon, dropping any faster speed picked earlier.
        super.onResume();
        
        hideSystemBars();
        startCycle();
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }
    
    @Override
    protected void onPause() {
        // Stops the ticks and the restarts in onFinish while the activity is hidden. Setting the
        // field to null means onResume always builds a new timer instead of reusing a cancelled
        // one.
        super.onPause();
        
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        
        if (cycleTimer != null) {
            cycleTimer = null;
        }
    }
}
