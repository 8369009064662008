/*
 * Runs a guided-reading exercise in which two rows of five two-letter syllables are shown and one
 * syllable at a time is recolored on a repeating timer. onCreate builds ten colored copies of the
 * rows, one per syllable. onResume starts a CountDownTimer that steps a counter from 0 to 9
 * through them: ticks 0–4 walk the first row while the second shows plain text, and ticks 5–9 walk
 * the second row after the first is reset. The three speed handlers replace the timer with one of
 * a different tick interval and record the choice in chosenSpeed, which onResume reads to rebuild
 * that speed after onPause has cancelled and dropped the timer. Each timer restarts itself from
 * onFinish, so the cycle loops until it is cancelled.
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

public class leerAs2 extends AppCompatActivity {

    /**
     * The single running cycle; every speed method cancels it before replacing it, so two timers
     * do not write to the same views at once. onPause sets it back to null.
     */
    CountDownTimer timer;

    TextView wordViewOne;
    TextView wordViewTwo;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;

    /**
     * Plain rows, shown without highlight while the other row is active; they are also the source
     * text copied into every segment builder.
     */
    String firstText;
    String secondText;

    /**
     * Each builder is a full copy of firstText in which only the syllable of its number is
     * colored.
     */
    SpannableStringBuilder firstRowSegment1;
    SpannableStringBuilder firstRowSegment2;
    SpannableStringBuilder firstRowSegment3;
    SpannableStringBuilder firstRowSegment4;
    SpannableStringBuilder firstRowSegment5;

    SpannableStringBuilder secondRowSegment1;
    SpannableStringBuilder secondRowSegment2;
    SpannableStringBuilder secondRowSegment3;
    SpannableStringBuilder secondRowSegment4;
    SpannableStringBuilder secondRowSegment5;

    /**
     * Only the length of this array (10) is read, as the wrap point of each timer's counter, so it
     * must stay equal to the number of tick branches.
     */
    SpannableStringBuilder[] segments;

    private ViewGroup rootLayout;

    // Speed chosen on the speedometers: 0 normal, 1 high, 2 maximum.
    private int chosenSpeed = 0;


    /**
     * When allCapsFlag is set, the rows are swapped for upper-case strings and setAllCaps is
     * turned off. This must run before onCreate copies firstText and secondText into the builders,
     * or the highlighted frames would keep the mixed-case text while the plain frames showed upper
     * case. The upper-case strings keep the same 14-character layout, so the span offsets still
     * land on each syllable.
     */
    private void setupTexts() {
        FontManager.applyTextViewFont(this, wordViewOne);
        FontManager.applyTextViewFont(this, wordViewTwo);
        if (FontManager.allCapsFlag) {
            wordViewOne.setAllCaps(false);
            wordViewTwo.setAllCaps(false);
            firstText = "ES OS IS US AS";
            secondText = "SE SO SI SU SA";
            wordViewOne.setText(firstText);
            wordViewTwo.setText(secondText);
        }
    }

    private void startTextCycle() {
        // Ten seconds in total with a tick every 1300 ms. The counter i is a field of the
        // anonymous timer, so it survives each restart from onFinish; the cycle continues from
        // where it stopped instead of going back to the first syllable.
        timer = new CountDownTimer(10000, 1300) {
            int i = 0;
            @Override
            public void onTick(long l) {
                // The wrap comes before dispatch: on the tick with i = 9 the fifth syllable of row
                // two is shown and i becomes 10, so the next tick resets it to 0, highlights the
                // first syllable of row one and restores row two to plain text.
                if (i == segments.length) i = 0;
                if (i == 0) {
                    wordViewOne.setText(firstRowSegment1);
                    wordViewTwo.setText(secondText);
                }
                if (i == 1) { wordViewOne.setText(firstRowSegment2); }
                if (i == 2) { wordViewOne.setText(firstRowSegment3); }
                if (i == 3) { wordViewOne.setText(firstRowSegment4); }
                if (i == 4) { wordViewOne.setText(firstRowSegment5); }
                if (i == 5) {
                    wordViewTwo.setText(secondRowSegment1);
                    // Row one goes back to its plain string here so that its last highlighted
                    // syllable does not stay colored while focus moves to row two.
                    wordViewOne.setText(firstText);
                }
                if (i == 6) { wordViewTwo.setText(secondRowSegment2); }
                if (i == 7) { wordViewTwo.setText(secondRowSegment3); }
                if (i == 8) { wordViewTwo.setText(secondRowSegment4); }
                if (i == 9) { wordViewTwo.setText(secondRowSegment5); }
                i++;
            }
            @Override
            public void onFinish() {
                    // Restarting the same timer makes the cycle endless. It stops only through
                    // cancel(), which is called by the speed methods, onPause and the back button.
                    timer.start();
                }
        };
        timer.start();
    }

    /**
     * There are two paths by API level. Below R, view flags are set on the root layout; from R on,
     * a WindowInsetsController hides the status and navigation bars and lets them reappear briefly
     * on swipe. Both paths also hide the action bar, and this method runs on every resume.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();}
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController wic = getWindow().getInsetsController();
            if (wic != null) {
                wic.hide(WindowInsets.Type.statusBars()
                        | WindowInsets.Type.navigationBars());
                wic.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
             if (getSupportActionBar() != null)
              { getSupportActionBar().hide(); }
        }
    }

    /**
     * The timer is cancelled before leaving so that no further ticks write to the views of a
     * finishing activity.
     */
    public void onbtnVolverClick(View v) {
        if (timer != null) {
            timer.cancel();
        }
        startActivity(new Intent(this, AsEntradaActivity.class));
        finish();
    }

    //creación y texto a lectura asistida por defecto
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_as2);

        rootLayout = findViewById(R.id.leerAs2);
        wordViewOne = findViewById(R.id.tv1);
        wordViewTwo = findViewById(R.id.tv2);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Default mixed-case rows; setupTexts may replace them on the next line.
        firstText="Es Os Is Us As";
        secondText="Se So Si Su Sa";

        setupTexts();

        firstRowSegment1 = new SpannableStringBuilder(firstText);
        firstRowSegment2 = new SpannableStringBuilder(firstText);
        firstRowSegment3 = new SpannableStringBuilder(firstText);
        firstRowSegment4 = new SpannableStringBuilder(firstText);
        firstRowSegment5 = new SpannableStringBuilder(firstText);

        secondRowSegment1 = new SpannableStringBuilder(secondText);
        secondRowSegment2 = new SpannableStringBuilder(secondText);
        secondRowSegment3 = new SpannableStringBuilder(secondText);
        secondRowSegment4 = new SpannableStringBuilder(secondText);
        secondRowSegment5 = new SpannableStringBuilder(secondText);

        int color1 = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int color2 = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int color3 = ContextCompat.getColor(this, R.color.colorAccent);
        int color4 = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan color1_ForegroundColorSpan = new ForegroundColorSpan(color1);
        ForegroundColorSpan color2_ForegroundColorSpan = new ForegroundColorSpan(color2);

        ForegroundColorSpan color3_ForegroundColorSpan = new ForegroundColorSpan(color3);
        ForegroundColorSpan color4_ForegroundColorSpan = new ForegroundColorSpan(color4);


        // Offsets over the 14-character row: [0,3) is "Es ", [3,6) "Os ", [6,9) "Is ", [9,12) "Us
        // ", and [12,14) "As". The last syllable has no trailing space, so its end is the row
        // length, 14.
        firstRowSegment1.setSpan(color1_ForegroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        firstRowSegment2.setSpan(color1_ForegroundColorSpan, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        firstRowSegment3.setSpan(color1_ForegroundColorSpan, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        firstRowSegment4.setSpan(color1_ForegroundColorSpan, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        firstRowSegment5.setSpan(color1_ForegroundColorSpan, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Row two uses the same offsets but color3, so the two rows are highlighted in different
        // colors.
        secondRowSegment1.setSpan(color3_ForegroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondRowSegment2.setSpan(color3_ForegroundColorSpan, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondRowSegment3.setSpan(color3_ForegroundColorSpan, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondRowSegment4.setSpan(color3_ForegroundColorSpan, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondRowSegment5.setSpan(color3_ForegroundColorSpan, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        segments = new SpannableStringBuilder[]{firstRowSegment1, firstRowSegment2, firstRowSegment3, firstRowSegment4,
                firstRowSegment5, secondRowSegment1, secondRowSegment2, secondRowSegment3, secondRowSegment4,
                secondRowSegment5};


        // This sets the first frame shown before the timer started in onResume gives its first
        // tick.
        wordViewOne.setText(firstRowSegment1);

    }

    //establecer alta velocidad
    public void asignarVelocidadAlta(View view){
        if (timer != null) {
            timer.cancel();}
        // High speed ticks every 1000 ms and uses the same ten-step sequence. The new timer's
        // counter starts at 0, so changing speed restarts the cycle from the first syllable of row
        // one.
        timer=new CountDownTimer(10000,1000){
            int i=0;
            @Override
            public void onTick(long l) {
                if(i==segments.length) i=0;

                if(i==0) {wordViewOne.setText(firstRowSegment1); wordViewTwo.setText(secondText);
               }

               if(i==1) {  wordViewOne.setText(firstRowSegment2);}

                if(i==2) {
        wordViewOne.setText(firstRowSegment3);}


                if(i==3) {wordViewOne.setText(firstRowSegment4);}

                if(i==4) {wordViewOne.setText(firstRowSegment5); }

                if(i==5){wordViewTwo.setText(secondRowSegment1); wordViewOne.setText(firstText); }

                if(i==6){wordViewTwo.setText(secondRowSegment2);}

               if(i==7){wordViewTwo.setText(secondRowSegment3); }

                if(i==8){wordViewTwo.setText(secondRowSegment4); }

                if (i==9) {wordViewTwo.setText(secondRowSegment5);}
                    i++;
            }

            @Override
            public void onFinish() {
                timer.start();

            }
        };

        // The background of the chosen speed icon is highlighted and the other two are set to
        // white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        // The choice is recorded here so that onResume can rebuild this speed after a pause.
        chosenSpeed = 1;

        timer.start();

    }

    //establecer velocidad máxima
    public void asignarVelocidadMaxima(View view){

        if (timer!=null){
            timer.cancel();}
        // Maximum speed runs 10500 ms in total and ticks every 700 ms.
        timer=new CountDownTimer(10500, 700){
            int i=0;
            @Override
            public void onTick(long l) {
                if(i==segments.length) i=0;

                if(i==0) {wordViewOne.setText(firstRowSegment1); wordViewTwo.setText(secondText);
                }

                if(i==1) {  wordViewOne.setText(firstRowSegment2);                                                             }

                if(i==2) {
                    wordViewOne.setText(firstRowSegment3);}


                if(i==3) {wordViewOne.setText(firstRowSegment4);}

                if(i==4) {wordViewOne.setText(firstRowSegment5); }

                if(i==5){wordViewTwo.setText(secondRowSegment1); wordViewOne.setText(firstText); }

                if(i==6){wordViewTwo.setText(secondRowSegment2);            }

                if(i==7){wordViewTwo.setText(secondRowSegment3);            }

                if(i==8){wordViewTwo.setText(secondRowSegment4);           }

                if (i==9) {wordViewTwo.setText(secondRowSegment5);          }
                i++;
            }

            @Override
            public void onFinish() {
                timer.start();

            }
        };

        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        chosenSpeed = 2;


        timer.start();
    }

    //establecer texto a velocidad normal
    public void asignarVelocidadNormal(View view){
        if (timer!=null){
            timer.cancel();}
        // The tick interval matches startTextCycle, but unlike that method this one also updates
        // the icon backgrounds.
        timer=new CountDownTimer(10000,1300) {
            int i=0;
            @Override
            public void onTick(long l) {
                if(i==segments.length) i=0;

                if(i==0) {wordViewOne.setText(firstRowSegment1); wordViewTwo.setText(secondText);
                }

                if(i==1) {  wordViewOne.setText(firstRowSegment2);                                                             }

                if(i==2) {
                    wordViewOne.setText(firstRowSegment3);}


                if(i==3) {wordViewOne.setText(firstRowSegment4);}

                if(i==4) {wordViewOne.setText(firstRowSegment5); }

                if(i==5){wordViewTwo.setText(secondRowSegment1); wordViewOne.setText(firstText); }

                if(i==6){wordViewTwo.setText(secondRowSegment2);            }

                if(i==7){wordViewTwo.setText(secondRowSegment3);            }

                if(i==8){wordViewTwo.setText(secondRowSegment4);           }

                if (i==9) {wordViewTwo.setText(secondRowSegment5);          }
                i++;
            }
            @Override
            public void onFinish() {
                timer.start();

            }
        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        chosenSpeed = 0;

        timer.start();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancelling stops the ticks while the activity is not in the foreground. Nulling the
        // field afterwards lets onResume and the speed methods' null checks start from a clean
        // state.
        if (timer!=null){
            timer.cancel();
        }

        if (timer!=null){
            timer=null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // A new timer starts with its counter at 0, at the speed that was chosen before the pause.
        if (chosenSpeed == 1) {
            // null is passed as the view because the speed handlers never read their View
            // argument.
            asignarVelocidadAlta(null);
        } else if (chosenSpeed == 2) {
            asignarVelocidadMaxima(null);
        } else {
            startTextCycle();
        }
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG).show();
    }

    /**
     * The timer is not cancelled here; onPause cancels it once this activity leaves the
     * foreground.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerAs3.class));
        finish();
    }
}
