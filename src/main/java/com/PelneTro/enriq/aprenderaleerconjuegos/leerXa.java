/*
 * Runs a reading drill that shows the syllable line "xi xe xu xa xo", or its upper-case form, and
 * highlights one syllable at a time. onCreate builds five copies of the line, each with a colour
 * span over a different syllable. A CountDownTimer shows the copies in turn on each tick and
 * restarts itself on finish, so the cycle keeps going while the timer runs. Three speed handlers
 * swap the timer for one with a different tick and mark the chosen speed icon. onPause stops the
 * timer and keeps it in pausedTimer; onResume hides the system bars and restarts either that same
 * timer or, on the first resume, a normal-speed one.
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

public class leerXa extends AppCompatActivity {
    private ViewGroup rootLayout;
    TextView textView;
    String sampleText;
    SpannableStringBuilder textPanel1;
    SpannableStringBuilder textPanel2;
    SpannableStringBuilder textPanel3;
    SpannableStringBuilder textPanel4;
    SpannableStringBuilder textPanel5;
    /**
     * Holds the five panels in display order; the timers read only its length, to wrap the panel
     * index back to 0.
     */
    SpannableStringBuilder[] textPanels;
    ImageView normalSpeedIcon;
    ImageView fastSpeedIcon;
    ImageView maxSpeedIcon;
    /**
     * The cycle timer in use; each speed handler cancels it before replacing it, so the old and
     * new timers do not both write to textView.
     */
    CountDownTimer timer;
    private CountDownTimer pausedTimer;

    /**
     * Starts the default cycle at 1300 ms per panel, the same timing as asignarVelocidadNormal,
     * but leaves the speed icon backgrounds as they are.
     */
    private void startPanelCycle() {
        timer = new CountDownTimer( 10000, 1300 ) {
            // A field of the anonymous timer that onFinish's restart does not reset, so the cycle
            // carries on where it was instead of jumping back to panel 1 every 10 s.
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {

                // Wraps after the fifth panel: with textPanels.length 5, the sixth tick sees index
                // 5, resets it to 0 and shows textPanel1 again.
                if( panelIndex == textPanels.length ) {panelIndex = 0;
                }
                if( panelIndex == 0 ) {
                    textView.setText( textPanel1 );
                }
                if( panelIndex == 1 ) {
                    textView.setText( textPanel2 );
                }
                if( panelIndex == 2 ) {
                    textView.setText( textPanel3 );
                }
                if( panelIndex == 3 ) {
                    textView.setText( textPanel4 );
                }
                if( panelIndex == 4 ) {
                    textView.setText( textPanel5 );
                }
                panelIndex++;
            }

            @Override
            public void onFinish() {
                // Restarting the same object keeps panelIndex, so each 10 s run chains into the
                // next and the panels go on cycling.
                timer.start();
            }
        }.start();
    }
    /**
     * Must run before the panels are built, since it may replace sampleText; the capital text has
     * the same 14 characters, so the span offsets in onCreate still fit. setAllCaps(false) stops
     * the view from transforming the text, as the capitals are already in the string.
     */
    private void applyLetterStyle() {FontManager.applyTextViewFont( this, textView );
        if( FontManager.allCapsFlag == true) {
            textView.setAllCaps( false );
            sampleText = "XI XE XU XA XO";
            textView.setText( sampleText );
        }
    }
    /**
     * Runs on each resume so the status and navigation bars are hidden again whenever the activity
     * returns. Below API 30 (R) it sets the legacy system UI flags on rootLayout; from R on it
     * uses the window's insets controller.
     */
    private void hideSystemBars() {if( Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {//Para SDK 29 o menor
            if( this.getSupportActionBar() != null ) {this.getSupportActionBar().hide();//Oculta solo la barra de título de la app
            }
            rootLayout.setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE );
        }else {
            // Lets the content lay out behind where the bars were instead of being inset by them.
            getWindow().setDecorFitsSystemWindows( false );
            WindowInsetsController controller = getWindow().getInsetsController();
            if( controller != null ) {
                controller.hide( WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars() );
                // Bars pulled into view by a swipe show only for a short time and then hide again.
                controller.setSystemBarsBehavior( WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE );
            }
            if( this.getSupportActionBar() != null ) {this.getSupportActionBar().hide();// Oculta la barra de título
            }
        }
    }
    /**
     * Sets the fast speed of one panel per 1000 ms. The new timer starts its own panelIndex at 0,
     * so switching speed restarts the cycle from the first panel.
     */
    public void asignarVelocidadAlta( View view ) {if( timer != null ) {
            timer.cancel();
        }
        timer = new CountDownTimer( 10000, 1000 ) {
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if( panelIndex == textPanels.length ) {
                    panelIndex = 0;
                }
                if( panelIndex == 0 ) {textView.setText( textPanel1 );}
                if( panelIndex == 1 ) {textView.setText( textPanel2 );}
                if( panelIndex == 2 ) {textView.setText( textPanel3 );}
                if( panelIndex == 3 ) {textView.setText( textPanel4 );}
                if( panelIndex == 4 ) {textView.setText( textPanel5 );}
                panelIndex++;
            }
            @Override
            public void onFinish() {
                timer.start();}
        };
        // Marks the chosen speed with the highlight colour 0xFFD0DFFB and sets the other two icons
        // to white; the other speed handlers follow the same pattern.
        normalSpeedIcon.setBackgroundColor( Color.WHITE );
        fastSpeedIcon.setBackgroundColor( 0xFFD0DFFB );
        maxSpeedIcon.setBackgroundColor( Color.WHITE );
        timer.start();
    }
    /**
     * Sets the top speed of one panel per 700 ms over a 10.5 s run. That gives about 15 ticks, or
     * three full passes of the five panels, before onFinish restarts the run.
     */
    public void asignarVelocidadMaxima( View view ) {if( timer != null ) {
            timer.cancel();}
        timer = new CountDownTimer( 10500, 700 ) {
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if( panelIndex == textPanels.length ) {
                    panelIndex = 0;
                }
                if( panelIndex == 0 ) {textView.setText( textPanel1 );
                }
                if( panelIndex == 1 ) {textView.setText( textPanel2 );
                }
                if( panelIndex == 2 ) {textView.setText( textPanel3 );
                }
                if( panelIndex == 3 ) {textView.setText( textPanel4 );
                }
                if( panelIndex == 4 ) {textView.setText( textPanel5 );}
                panelIndex++;}
            @Override
            public void onFinish() {
                timer.start();}
        };
        normalSpeedIcon.setBackgroundColor( Color.WHITE );
        fastSpeedIcon.setBackgroundColor( Color.WHITE );
        maxSpeedIcon.setBackgroundColor( 0xFFD0DFFB );
        timer.start();
    }

    /**
     * Sets the normal speed of 1300 ms per panel, the same timing startPanelCycle uses, and marks
     * the normal icon.
     */
    public void asignarVelocidadNormal( View view ) {if( timer != null ) {
            timer.cancel();
        }
        timer = new CountDownTimer( 10000, 1300 ) {
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if( panelIndex == textPanels.length ) {
                    panelIndex = 0;
                }
                if( panelIndex == 0 ) {
                    textView.setText( textPanel1 );
                }
                if( panelIndex == 1 ) {
                    textView.setText( textPanel2 );
                }
                if( panelIndex == 2 ) {
                    textView.setText( textPanel3 );
                }
                if( panelIndex == 3 ) {
                    textView.setText( textPanel4 );
                }
                if( panelIndex == 4 ) {
                    textView.setText( textPanel5 );
                }
                panelIndex++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor( 0xFFD0DFFB );
        fastSpeedIcon.setBackgroundColor( Color.WHITE );
        maxSpeedIcon.setBackgroundColor( Color.WHITE );
        timer.start();
    }
    @Override
    protected void onCreate( Bundle savedInstanceState ) {super.onCreate( savedInstanceState );
        setContentView( R.layout.leer_xa );
        rootLayout = findViewById( R.id.leerXa );
        textView = findViewById( R.id.tvxa );
        normalSpeedIcon = findViewById( R.id.ivVelocidadNormal );
        fastSpeedIcon = findViewById( R.id.ivVelocidadAlta );
        maxSpeedIcon = findViewById( R.id.ivVelocidadMaxima );

        // Lower-case default; applyLetterStyle may swap it for the capitals before the panels copy
        // it.
        sampleText = "xi xe xu xa xo";
        applyLetterStyle();
        // Five separate builders of the same text, so each panel can carry its own highlight span
        // without changing the others.
        textPanel1 = new SpannableStringBuilder( sampleText );
        textPanel2 = new SpannableStringBuilder( sampleText );
        textPanel3 = new SpannableStringBuilder( sampleText );
        textPanel4 = new SpannableStringBuilder( sampleText );
        textPanel5 = new SpannableStringBuilder( sampleText );

        // Highlight colour for the active syllable, read from resources.
        int mColorSpanAsInt = ContextCompat.getColor( this, R.color.colorLetrasDestacada );
        int mColorSpan2AsInt = ContextCompat.getColor( this, R.color.colorLetrasDiluida );
        ForegroundColorSpan mColorSpan = new ForegroundColorSpan( mColorSpanAsInt );
        ForegroundColorSpan mColorSpan2 = new ForegroundColorSpan( mColorSpan2AsInt );
        // Each of the first four panels highlights a 3-character slice, the syllable plus its
        // space: textPanel1 covers 0..3 ("xi "), textPanel2 covers 3..6 ("xe "), and so on up to
        // 9..12 ("xa ").
        textPanel1.setSpan( mColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        textPanel2.setSpan( mColorSpan, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        textPanel3.setSpan( mColorSpan, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        textPanel4.setSpan( mColorSpan, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        // The last syllable has no trailing space, so its span is only 12..14, ending at the text
        // length of 14; a sampleText of another length would need these offsets changed.
        textPanel5.setSpan( mColorSpan, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        textPanels = new SpannableStringBuilder[]{ textPanel1, textPanel2, textPanel3, textPanel4, textPanel5 };
        // Shows the first panel straight away, so the text is already highlighted before the
        // timer's first tick.
        textView.setText( textPanel1 );
    }

    @Override
    protected void onPause() {super.onPause();
        // The timer is cancelled and dropped on pause. It is kept in pausedTimer so onResume
        // restarts it at the speed the icons show.
        pausedTimer = timer;
        if( timer != null ) {timer.cancel();} if( timer != null ) {timer = null;}
    }
    @Override
    protected void onResume() {super.onResume();
        hideSystemBars();
        // pausedTimer stays null until the first onPause, so only the first resume goes through
        // startPanelCycle.
        if( pausedTimer != null ) {timer = pausedTimer; timer.start();} else {startPanelCycle();}
    }
    /**
     * Shows the Spanish help text as a long toast.
     */
    public void onbtnHelpClick( View view ) {
        Toast.makeText( this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG ).show();
    }
    /**
     * Moves on to the second reading page and finishes this one; onPause stops the timer as the
     * activity leaves.
     */
    public void onbtnSiguienteClick( View view ) {
        Intent page2intent = new Intent( this, leerXa2.class );
        startActivity( page2intent );
        finish();
    }
    /**
     * Cancels the timer, then goes back to XaEntradaActivity and closes this page.
     */
    public void onbtnVolverClick( View view ) {if( timer != null ) {timer.cancel();
        }
        Intent page2intent = new Intent( this, XaEntradaActivity.class );
        startActivity( page2intent );
        finish();
    }
}
