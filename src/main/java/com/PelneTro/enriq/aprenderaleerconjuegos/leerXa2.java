/*
 * Runs the next reading page of the drill, with the syllables in the order "Xa Xi Xu Xe Xo", or
 * all in capitals, and highlights one syllable at a time. onCreate builds five spanned copies of
 * the line, one per syllable, and a self-restarting CountDownTimer shows them in turn. The three
 * speed handlers replace the timer with a faster or slower one and mark the matching icon. The
 * chosen speed does not survive a pause: onPause drops the timer, and each onResume starts over at
 * normal speed from panel 1 with the normal icon marked.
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

public class leerXa2 extends AppCompatActivity {
    private ViewGroup rootLayout;
    TextView textView;
    String sampleText;
    SpannableStringBuilder textPanel1;
    SpannableStringBuilder textPanel2;
    SpannableStringBuilder textPanel3;
    SpannableStringBuilder textPanel4;
    SpannableStringBuilder textPanel5;
    SpannableStringBuilder[] textPanels;
    ImageView normalSpeedIcon;
    ImageView fastSpeedIcon;
    ImageView maxSpeedIcon;
    /**
     * The current cycle timer; onPause sets it to null and keeps no copy, so the chosen speed is
     * lost on pause.
     */
    CountDownTimer timer;

    /**
     * Starts the 1300 ms normal cycle; onResume calls it on every resume and then sets the icons
     * to match.
     */
    private void startPanelCycle() {
        timer = new CountDownTimer( 10000, 1300 ) {
            // Lives in the anonymous timer and survives onFinish's restart, so the panels keep
            // cycling across 10 s runs instead of starting over.
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {

                // Resets after textPanel5: index 5 equals textPanels.length and goes back to 0
                // before the panel is chosen.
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
                // Chains another 10 s run on the same object; cancel() in onPause or in a speed
                // handler ends this chain.
                timer.start();
            }
        }.start();
    }
    /**
     * Called in onCreate before the panels copy sampleText, so the capital version is what gets
     * highlighted. "XA XI XU XE XO" has the same 14 characters as the mixed-case text, which keeps
     * the span offsets valid.
     */
    private void applyLetterStyle() { FontManager.applyTextViewFont( this, textView );
        if( FontManager.allCapsFlag == true) {
            textView.setAllCaps( false );
            sampleText = "XA XI XU XE XO";
            textView.setText( sampleText );
        }
    }
    /**
     * Hides the status and navigation bars, and because onResume calls it, it does this again each
     * time the page comes back. Before API 30 (R) it uses the legacy flags on rootLayout; from R
     * on it uses the insets controller.
     */
    private void hideSystemBars() { if( Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {//Para SDK 29 o menor
            if( this.getSupportActionBar() != null ) { this.getSupportActionBar().hide();//Oculta solo la barra de título de la app
            }
            rootLayout.setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE );
        }else { getWindow().setDecorFitsSystemWindows( false );
            WindowInsetsController controller = getWindow().getInsetsController();
            if( controller != null ) { controller.hide( WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars() );
                // Bars shown by a swipe stay only for a short time and then hide again.
                controller.setSystemBarsBehavior( WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE );
            } if( this.getSupportActionBar() != null ) { this.getSupportActionBar().hide();// Oculta la barra de título
            }
        }
    }
    /**
     * Fast speed of 1000 ms per panel. The old timer is cancelled first so only the new one
     * updates textView, and the fresh panelIndex restarts the cycle at textPanel1.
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
        // Highlights the fast icon with 0xFFD0DFFB and sets the other two icons to white.
        normalSpeedIcon.setBackgroundColor( Color.WHITE );
        fastSpeedIcon.setBackgroundColor( 0xFFD0DFFB );
        maxSpeedIcon.setBackgroundColor( Color.WHITE );
        timer.start();
    }
    /**
     * Top speed of 700 ms per panel. The 10500 ms run fits about 15 ticks, three passes over the
     * five panels, before onFinish chains the next run.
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
     * Normal speed of 1300 ms per panel, the same timer startPanelCycle builds, but this handler
     * also marks the icons.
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
    protected void onCreate( Bundle savedInstanceState ) { super.onCreate( savedInstanceState );
        setContentView( R.layout.leer_xa2 );
        rootLayout = findViewById( R.id.leerXa2 );
        textView = findViewById( R.id.tvxa );
        normalSpeedIcon = findViewById( R.id.ivVelocidadNormal );
        fastSpeedIcon = findViewById( R.id.ivVelocidadAlta );
        maxSpeedIcon = findViewById( R.id.ivVelocidadMaxima );

        // Mixed-case default line of five syllables separated by single spaces, 14 characters in
        // all.
        sampleText = "Xa Xi Xu Xe Xo";
        // applyLetterStyle may replace sampleText, so it runs before the five builders copy the
        // text.
        applyLetterStyle(); textPanel1 = new SpannableStringBuilder( sampleText );
        textPanel2 = new SpannableStringBuilder( sampleText );
        textPanel3 = new SpannableStringBuilder( sampleText );
        textPanel4 = new SpannableStringBuilder( sampleText );
        textPanel5 = new SpannableStringBuilder( sampleText );

        // Highlight colour for the active syllable, read from resources.
        int mColorSpanAsInt = ContextCompat.getColor( this, R.color.colorLetrasDestacada );
        int mColorSpan2AsInt = ContextCompat.getColor( this, R.color.colorLetrasDiluida );
        ForegroundColorSpan mColorSpan = new ForegroundColorSpan( mColorSpanAsInt );
        ForegroundColorSpan mColorSpan2 = new ForegroundColorSpan( mColorSpan2AsInt );
        // Spans cover each syllable plus the space after it: 0..3 is "Xa ", 3..6 is "Xi ", 6..9 is
        // "Xu " and 9..12 is "Xe ".
        textPanel1.setSpan( mColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        textPanel2.setSpan( mColorSpan, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        textPanel3.setSpan( mColorSpan, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        textPanel4.setSpan( mColorSpan, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        // The last syllable "Xo" has no trailing space, so its span ends at 14, the text length.
        textPanel5.setSpan( mColorSpan, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        textPanels = new SpannableStringBuilder[]{ textPanel1, textPanel2, textPanel3, textPanel4, textPanel5 };
        // Shows the first panel at once, before the first timer tick.
        textView.setText( textPanel1 );
    }
    @Override
    protected void onPause() {super.onPause();
        // Cancel and clear the timer on pause. Each resume then starts a fresh normal-speed cycle
        // and marks the normal speed icon again.
        if( timer != null ) {
            timer.cancel();
        } if( timer != null ) {
            timer = null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // Starts a fresh normal-speed cycle from panel 1 on every resume, whatever speed was
        // picked before the pause; the next lines set the icons to match.
        startPanelCycle();
        normalSpeedIcon.setBackgroundColor( 0xFFD0DFFB );
        fastSpeedIcon.setBackgroundColor( Color.WHITE );
        maxSpeedIcon.setBackgroundColor( Color.WHITE );
    }
    /**
     * Shows the Spanish help text as a long toast.
     */
    public void onbtnHelpClick( View view ) {
        Toast.makeText( this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG ).show();
    }
    /**
     * Goes on to the third page and finishes this one; onPause stops the timer as the activity
     * leaves.
     */
    public void onbtnSiguienteClick( View view ) {
        Intent page2intent = new Intent( this, leerXa3.class );
        startActivity( page2intent );
        finish();
    }
    /**
     * Stops the timer and returns to XaEntradaActivity, closing this page.
     */
    public void onbtnVolverClick( View view ) {if( timer != null ) {
            timer.cancel();
        }
        Intent page2intent = new Intent( this, XaEntradaActivity.class );
        startActivity( page2intent );
        finish();
    }
}
