/*
 * Shows two rows of syllables, "cle cli cla clo clu" on top and "bru bro bri bre bra" below, and
 * highlights one three-letter syllable at a time on a repeating timer. onCreate builds ten
 * spannable copies of the rows, each with one colored span, and a CountDownTimer's onTick steps
 * the shared currentPanel index through them, first along the top row and then along the bottom
 * one. onResume hides the system bars and starts scrolling at normal speed. The three speed
 * handlers cancel the running timer and replace it with one that ticks at a different interval,
 * continuing from the current panel. onPause cancels and drops the timer, and the navigation
 * handlers open other screens and finish this one.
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

public class leerCla extends AppCompatActivity {
    //variables de la actividad
    TextView topTextView, bottomTextView;
    /**
     * Each builder holds a whole row of syllables with exactly one syllable colored; the cl
     * builders go to the top view and the br builders to the bottom view.
     */
    SpannableStringBuilder clPanel1, clPanel2, clPanel3, clPanel4, clPanel5, brPanel1, brPanel2, brPanel3, brPanel4, brPanel5;
    SpannableStringBuilder[] panels;
    /**
     * Index of the next panel to show, shared by every timer; it survives speed changes, so
     * switching speed resumes from the same syllable.
     */
    int currentPanel;
    /**
     * The only running timer; each speed handler cancels it before replacing it, and onPause sets
     * it to null.
     */
    CountDownTimer countdownTimer;
    String clSyllables, brSyllables;
    ImageView normalSpeedImage, fastSpeedImage, maxSpeedImage;
    private ViewGroup rootLayout;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cla);
        rootLayout = findViewById(R.id.leerCla);

        //instanciar variables
        topTextView = (TextView) findViewById(R.id.tv1);
        bottomTextView = (TextView) findViewById(R.id.tv2);
        currentPanel = 0;
        normalSpeedImage = (ImageView) findViewById(R.id.ivVelocidadNormal);
        fastSpeedImage = (ImageView) findViewById(R.id.ivVelocidadAlta);
        maxSpeedImage = (ImageView) findViewById(R.id.ivVelocidadMaxima);
        // The strings must be set before initTexts, which may swap them for uppercase versions.
        // The builders below are created after that call, so they copy whichever case ends up in
        // use.
        clSyllables = "cle cli cla clo clu";
        brSyllables = "bru bro bri bre bra";
        initTexts();

        //instanciar spannableStringBuilders
        clPanel1 = new SpannableStringBuilder(clSyllables);
        clPanel2 = new SpannableStringBuilder(clSyllables);
        clPanel3 = new SpannableStringBuilder(clSyllables);
        clPanel4 = new SpannableStringBuilder(clSyllables);
        clPanel5 = new SpannableStringBuilder(clSyllables);
        brPanel1 = new SpannableStringBuilder(brSyllables);
        brPanel2 = new SpannableStringBuilder(brSyllables);
        brPanel3 = new SpannableStringBuilder(brSyllables);
        brPanel4 = new SpannableStringBuilder(brSyllables);
        brPanel5 = new SpannableStringBuilder(brSyllables);

        //colores para resaltar las sílabas
        int color1 = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int color2 = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int color3 = ContextCompat.getColor(this, R.color.colorAccent);
        int color4 = ContextCompat.getColor(this, R.color.colorVioletaClaro);


        ForegroundColorSpan greenSpan = new ForegroundColorSpan(color1);
        ForegroundColorSpan lightgreenSpan = new ForegroundColorSpan(color2);
        ForegroundColorSpan roseSpan = new ForegroundColorSpan(color3);
        ForegroundColorSpan lightVioletSpan = new ForegroundColorSpan(color4);

        //aplicar spans
        int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        // Syllable k of a row occupies characters 4k to 4k+3, since each syllable is three letters
        // plus a space; for example, the third syllable "cla" is colored from 8 to 11 in the
        // 19-character row.
        clPanel1.setSpan(greenSpan, 0, 3, flag);
        clPanel2.setSpan(greenSpan, 4, 7, flag);
        clPanel3.setSpan(greenSpan, 8, 11, flag);
        clPanel4.setSpan(greenSpan, 12, 15, flag);
        clPanel5.setSpan(greenSpan, 16, 19, flag);
        brPanel1.setSpan(roseSpan, 0, 3, flag);
        brPanel2.setSpan(roseSpan, 4, 7, flag);
        brPanel3.setSpan(roseSpan, 8, 11, flag);
        brPanel4.setSpan(roseSpan, 12, 15, flag);
        brPanel5.setSpan(roseSpan, 16, 19, flag);


        panels = new SpannableStringBuilder[]{clPanel1, clPanel2, clPanel3, clPanel4, clPanel5, brPanel1, brPanel2, brPanel3, brPanel4, brPanel5};


        // Shows the first syllable highlighted before any timer runs.
        topTextView.setText(clPanel1);




    }
    private void startScrolling() {
        // Ticks once at start and then about every 1.3 s for 10 s. onFinish restarts the same
        // timer, so the panels keep cycling until it is cancelled.
        countdownTimer = new CountDownTimer(10000, 1300) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The wrap check comes before the display step, so after panel 9 the index 10
                // becomes 0 and the cycle starts again with the top row.
                if (currentPanel==panels.length){currentPanel = 0;}
                // Panel 0 also resets the bottom row to plain text, clearing the br highlight left
                // from panel 9.
                if (currentPanel==0) {
                    topTextView.setText(clPanel1);
                    bottomTextView.setText(brSyllables);}
                if (currentPanel==1) {topTextView.setText(clPanel2);}
                if (currentPanel==2) {topTextView.setText(clPanel3);}
                if (currentPanel==3) {topTextView.setText(clPanel4);}
                if (currentPanel==4) {topTextView.setText(clPanel5);}
                // Panel 5 moves the highlight to the bottom row and resets the top row to plain
                // text, so only one syllable on screen is colored at a time.
                if (currentPanel==5) {bottomTextView.setText(brPanel1);
                    topTextView.setText(clSyllables);}
                if (currentPanel==6) {bottomTextView.setText(brPanel2);}
                if (currentPanel==7) {bottomTextView.setText(brPanel3);}
                if (currentPanel==8) {bottomTextView.setText(brPanel4);}
                if (currentPanel==9) {bottomTextView.setText(brPanel5);}


                // The index is advanced after showing, so the next tick shows the following panel.
                currentPanel++;
            }

            @Override
            public void onFinish() {
                countdownTimer.start();
            }
        }.start();
    }

    private void initTexts(){

        FontManager.applyTextViewFont(this, topTextView);
        FontManager.applyTextViewFont(this, bottomTextView);
        // With FontManager.allCapsFlag set, the case is written into the text itself and
        // setAllCaps is turned off. The uppercase literals have the same length, so the span
        // offsets used in onCreate still match.
        if(FontManager.allCapsFlag){
            topTextView.setAllCaps(false);
            bottomTextView.setAllCaps(false);
            clSyllables = "CLE CLI CLA CLO CLU";
            brSyllables = "BRU BRO BRI BRE BRA";
            topTextView.setText(clSyllables);
            bottomTextView.setText(brSyllables);
        }

    }


    @SuppressWarnings("deprecation")
    private void hideSystemBars(){
        // Below API 30 the deprecated system UI flags are used; from API 30 the window's
        // WindowInsetsController is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            //noinspection deprecation
            if (getSupportActionBar() != null)
            {
                getSupportActionBar().hide();
            }

            // IMMERSIVE_STICKY lets the bars show briefly on a swipe and then hide again, and
            // LAYOUT_HIDE_NAVIGATION with LAYOUT_STABLE lays content out as if the bars were not
            // there.
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    |View.SYSTEM_UI_FLAG_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            WindowInsetsController insetsController;
            //getInsetsController() is only available for api 30+
            getWindow().setDecorFitsSystemWindows(false);
            insetsController = getWindow().getInsetsController();

            if (insetsController!=null) {
                //hide the status bar and the navigation bar
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                //configure the behavior of the hidden system bars
                //(for example, here we set them to reappear when the user swipes from the edge)
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }


            if (getSupportActionBar()!=null){getSupportActionBar().hide();}







        }
    }

    /**
     * Fast speed uses the same panel sequence as startScrolling with a 1 s tick. Cancelling first
     * matters, because otherwise two timers would both advance currentPanel.
     */
    public void asignarVelocidadAlta(View v) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentPanel==panels.length){currentPanel = 0;}
                if (currentPanel==0) {
                    topTextView.setText(clPanel1);
                    bottomTextView.setText(brSyllables);}
                if (currentPanel==1) {topTextView.setText(clPanel2);}
                if (currentPanel==2) {topTextView.setText(clPanel3);}
                if (currentPanel==3) {topTextView.setText(clPanel4);}
                if (currentPanel==4) {topTextView.setText(clPanel5);}
                if (currentPanel==5) {bottomTextView.setText(brPanel1);
                    topTextView.setText(clSyllables);}
                if (currentPanel==6) {bottomTextView.setText(brPanel2);}
                if (currentPanel==7) {bottomTextView.setText(brPanel3);}
                if (currentPanel==8) {bottomTextView.setText(brPanel4);}
                if (currentPanel==9) {bottomTextView.setText(brPanel5);}

                currentPanel++;
            }

            @Override
            public void onFinish() {
                countdownTimer.start();
            }
        };
        // The light blue background marks the speedometer of the active speed and the others are
        // reset to white; the same pattern appears in the other speed handlers and onResume.
        normalSpeedImage.setBackgroundColor(Color.WHITE);
        fastSpeedImage.setBackgroundColor(0xffd0dffb);
        maxSpeedImage.setBackgroundColor(Color.WHITE);
        countdownTimer.start();
    }

    public void asignarVelocidadMaxima(View v) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Maximum speed ticks every 0.7 s over a 10.5 s run, about fifteen ticks before onFinish
        // restarts it.
        countdownTimer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentPanel==panels.length){currentPanel = 0;}
                if (currentPanel==0) {
                    topTextView.setText(clPanel1);
                    bottomTextView.setText(brSyllables);}
                if (currentPanel==1) {topTextView.setText(clPanel2);}
                if (currentPanel==2) {topTextView.setText(clPanel3);}
                if (currentPanel==3) {topTextView.setText(clPanel4);}
                if (currentPanel==4) {topTextView.setText(clPanel5);}
                if (currentPanel==5) {bottomTextView.setText(brPanel1);
                    topTextView.setText(clSyllables);}
                if (currentPanel==6) {bottomTextView.setText(brPanel2);}
                if (currentPanel==7) {bottomTextView.setText(brPanel3);}
                if (currentPanel==8) {bottomTextView.setText(brPanel4);}
                if (currentPanel==9) {bottomTextView.setText(brPanel5);}

                currentPanel++;
            }

            @Override
            public void onFinish() {
                countdownTimer.start();
            }
        };
        normalSpeedImage.setBackgroundColor(Color.WHITE);
        fastSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(0xffd0dffb);
        countdownTimer.start();
    }

    /**
     * Normal speed recreates the 1.3 s timer from startScrolling. Unlike startScrolling, it
     * cancels any running timer first.
     */
    public void asignarVelocidadNormal(View v) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentPanel==panels.length){currentPanel = 0;}
                if (currentPanel==0) {
                    topTextView.setText(clPanel1);
                    bottomTextView.setText(brSyllables);}
                if (currentPanel==1) {topTextView.setText(clPanel2);}
                if (currentPanel==2) {topTextView.setText(clPanel3);}
                if (currentPanel==3) {topTextView.setText(clPanel4);}
                if (currentPanel==4) {topTextView.setText(clPanel5);}
                if (currentPanel==5) {bottomTextView.setText(brPanel1);
                    topTextView.setText(clSyllables);}
                if (currentPanel==6) {bottomTextView.setText(brPanel2);}
                if (currentPanel==7) {bottomTextView.setText(brPanel3);}
                if (currentPanel==8) {bottomTextView.setText(brPanel4);}
                if (currentPanel==9) {bottomTextView.setText(brPanel5);}

                currentPanel++;
            }

            @Override
            public void onFinish() {
                countdownTimer.start();
            }
        };
        normalSpeedImage.setBackgroundColor(0xffd0dffb);
        fastSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(Color.WHITE);
        countdownTimer.start();
    }

    /**
     * Cancelling stops ticks while the screen is not visible. Nulling the field means the speed
     * handlers' null check skips the cancel, and onResume creates a fresh timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if(countdownTimer != null) {
            countdownTimer = null;
        }

    }

    @Override
    protected void onResume() {
        // The bars are hidden again on every resume, and scrolling restarts at normal speed from
        // the stored currentPanel, with the normal speedometer marked.
        super.onResume();
        hideSystemBars();
        startScrolling();
        normalSpeedImage.setBackgroundColor(0xffd0dffb);
        fastSpeedImage.setBackgroundColor(Color.WHITE);
        maxSpeedImage.setBackgroundColor(Color.WHITE);
    }

    /**
     * Cancels the timer before going back to ClaEntradaActivity; finish removes this screen from
     * the back stack.
     */
    public void onbtnVolverClick(View v) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        Intent intent = new Intent(this, ClaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Help text shown as a long toast describing how to move between panels and change speed.
     */
    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura" +
                " asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens leerCla2 and finishes this screen; the running timer is cancelled by onPause as the
     * screen leaves the foreground.
     */
    public void onbtnSiguienteClick(View v) {
        Intent intent = new Intent(this, leerCla2.class);
        startActivity(intent);
        finish();
    }

}
