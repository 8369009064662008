/*
 * Builds fifteen copies of one sentence in onCreate, each with one syllable-sized range coloured,
 * and shows them in turn on textView through a CountDownTimer that wraps back to the first copy
 * after the last. Three speed handlers set the tick interval (1300, 1000 or 700 ms). Each one
 * marks its icon with the 0xFFD0DFFB background and stores the choice in chosenSpeed. Every
 * handler cancels the timer held in the timer field before replacing it. onPause cancels and
 * clears that field, and onResume hides the system bars and then rebuilds the timer from
 * chosenSpeed. The navigation buttons open AsEntradaActivity or leerAs4 and finish this activity.
 */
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

// Reading assistance screen that cycles through highlighted syllables at adjustable speeds.
public class leerAs3 extends AppCompatActivity {

    /**
     * Shows the current segment; setUpperCaseText also sets its font and, when allCapsFlag is set,
     * its plain text.
     */
    TextView textView;

    /**
     * segment0 to segment14 are built in onCreate, each a copy of originalText with one range
     * coloured by the destacado span; every onTick reads these fields directly by index, while
     * segments only supplies the wrap length.
     */
    SpannableStringBuilder segment0;
    SpannableStringBuilder segment1;
    SpannableStringBuilder segment2;
    SpannableStringBuilder segment3;
    SpannableStringBuilder segment4;
    SpannableStringBuilder segment5;
    SpannableStringBuilder segment6;
    SpannableStringBuilder segment7;
    SpannableStringBuilder segment8;
    SpannableStringBuilder segment9;
    SpannableStringBuilder segment10;
    SpannableStringBuilder segment11;
    SpannableStringBuilder segment12;
    SpannableStringBuilder segment13;
    SpannableStringBuilder segment14;
    /**
     * Holds the same fifteen builders in order; its length of 15 is where each tick resets index
     * to 0, so a new segment needs an entry here and a matching if branch in every onTick.
     */
    SpannableStringBuilder[] segments;

    /**
     * The copies are made from this value after setUpperCaseText has run, so they pick up the
     * upper-case literal when allCapsFlag is set.
     */
    String originalText;
    /**
     * Holds the running CountDownTimer, or null after onPause; every timer's onFinish calls start
     * on this field, which is what keeps the cycle looping past its 10 s run.
     */
    CountDownTimer timer;

    // 0 normal, 1 high, 2 maximum; onResume restarts the cycle at this speed.
    private int chosenSpeed = 0;


    /**
     * Speed buttons; the selected one gets background 0xFFD0DFFB and the other two are set to
     * white.
     */
    ImageView normalSpeedIcon, highSpeedIcon, maxSpeedIcon;

    /**
     * Root of leer_as3, found in onCreate; hideSystemUi applies the pre-Android 11 flags to it,
     * and the lifecycle runs onCreate before onResume calls it.
     */
    private ViewGroup rootLayout;

    /**
     * Starts the default 1300 ms cycle without touching the icon backgrounds, unlike
     * asignarVelocidadNormal, which also highlights normalSpeedIcon; only onResume calls it.
     */
    private void startTextCycle() {
        // Runs for 10 s with a tick every 1300 ms; onFinish restarts the same object, so its own
        // index field keeps its value and the display carries on from the current segment instead
        // of jumping to segment0.
        timer = new CountDownTimer(10000, 1300) {
            int index = 0;
            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Wraps after the last copy: when index reaches 15 it becomes 0 and segment0 is
                // shown on that same tick.
                if (index == segments.length) {
                    index = 0;
                }

                // Exactly one of these unchained ifs matches an index from 0 to 14, since index is
                // not changed inside them, so each tick shows one highlighted copy.
                if(index == 0) {
                    textView.setText(segment0);
                }

                if(index == 1) {
                    textView.setText(segment1);
                }
                if(index == 2) {
                    textView.setText(segment2);
                }
                if(index == 3) {
                    textView.setText(segment3);
                }
                if(index == 4) {
                    textView.setText(segment4);
                }
                if(index == 5) {
                    textView.setText(segment5);
                }
                if(index == 6) {
                    textView.setText(segment6);
                }
                if(index == 7) {
                    textView.setText(segment7);
                }
                if(index == 8) {
                    textView.setText(segment8);
                }
                if(index == 9) {
                    textView.setText(segment9);
                }
                if(index == 10) {
                    textView.setText(segment10);
                }
                if(index == 11) {
                    textView.setText(segment11);
                }
                if(index == 12) {
                    textView.setText(segment12);
                }
                if(index == 13) {
                    textView.setText(segment13);
                }
                if(index == 14) {
                    textView.setText(segment14);
                }
                // Advances after displaying; CountDownTimer calls onTick right after start, so the
                // first tick of a new timer shows segment0.
                index++;
            }
        };
        timer.start();
    }

    private void hideSystemUi() {
        // Android 11 (API 30) and later use WindowInsetsController; older versions fall back to
        // the deprecated flags on rootLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // New API para Android 11+
            getWindow().setDecorFitsSystemWindows(false);

            // With setDecorFitsSystemWindows(false) the content can draw under the bars; the
            // controller then hides the status and navigation bars and lets a swipe show them
            // briefly.
            final WindowInsetsController controller = getWindow().getInsetsController();
            // If no controller is returned, bar hiding is skipped, but the action bar below is
            // still hidden.
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() |
                        WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

        } else {
            // API deprecated para versiones anteriores
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }


            // Set on rootLayout; IMMERSIVE_STICKY with the HIDE flags keeps the bars hidden, and a
            // swipe shows them only temporarily.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    /**
     * When FontManager.allCapsFlag is set, originalText is swapped for an upper-case literal and
     * setAllCaps is turned off, so the case comes from the text itself. That literal must keep the
     * same 36 characters, because the span offsets in onCreate index into it.
     */
    private void setUpperCaseText(){
        // The font is applied whether or not allCapsFlag is set.
        FontManager.applyTextViewFont(this, textView);
        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            originalText = "ESTA SETA ES VENENOSA Y ES ASQUEROSA";
            textView.setText(originalText);
        }
    }

    /**
     * Click handler for the high-speed icon; onResume also calls it with null, and v is never
     * read. Each call creates a timer with a fresh index, so the cycle restarts at segment0.
     */
    public void asignarVelocidadAlta(View v){
        // Stop previous timer if running
        if(timer != null) {
            timer.cancel();
        }

        // Ticks every 1000 ms over 10 s; onFinish restarts the same object, so index carries over
        // as in startTextCycle.
        timer = new CountDownTimer(10000, 1000) {
            int index = 0;

            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Uses the same wrap at 15 and one-branch-per-index display as startTextCycle.
                if(index == segments.length)
                    index = 0;

                if(index == 0)
                    textView.setText(segment0);

                if(index == 1)
                    textView.setText(segment1);

                if(index == 2) {
                    textView.setText(segment2);
                }
                if(index == 3) {
                    textView.setText(segment3);
                }
                if(index == 4) {
                    textView.setText(segment4);
                }
                if(index == 5) {
                    textView.setText(segment5);
                }
                if(index == 6) {
                    textView.setText(segment6);
                }
                if(index == 7) {
                    textView.setText(segment7);
                }
                if(index == 8) {
                    textView.setText(segment8);
                }
                if(index == 9) {
                    textView.setText(segment9);
                }
                if(index == 10) {
                    textView.setText(segment10);
                }
                if(index == 11) {
                    textView.setText(segment11);
                }
                if(index == 12) {
                    textView.setText(segment12);
                }
                if(index == 13) {
                    textView.setText(segment13);
                }
                if(index == 14) {
                    textView.setText(segment14);
                }
                index++;

            }
        };

        // Only highSpeedIcon gets the selected background and the other two are reset to white, so
        // exactly one icon looks selected.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        // onResume reads this value to call this handler again after a pause.
        chosenSpeed = 1;
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        timer.start();
    }

    /**
     * Fastest setting, with the same cancel, rebuild and highlight steps as asignarVelocidadAlta.
     */
    public void asignarVelocidadMaxima(View v){
        // Stop previous timer if running
        if(timer != null) {timer.cancel();}
        // Ticks every 700 ms over 10500 ms; 10500 is 15 × 700, the segment count times the
        // interval. onFinish restarts the same object, keeping index.
        timer = new CountDownTimer(10500, 700) {
            int index = 0;

            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                if(index == segments.length)
                    index = 0;

                if(index == 0)
                    textView.setText(segment0);

                if(index == 1)
                    textView.setText(segment1);

                if(index == 2) {
                    textView.setText(segment2);
                }
                if(index == 3) {
                    textView.setText(segment3);
                }
                if(index == 4) {
                    textView.setText(segment4);
                }
                if(index == 5) {
                    textView.setText(segment5);
                }
                if(index == 6) {
                    textView.setText(segment6);
                }
                if(index == 7) {
                    textView.setText(segment7);
                }
                if(index == 8) {
                    textView.setText(segment8);
                }
                if(index == 9) {
                    textView.setText(segment9);
                }
                if(index == 10) {
                    textView.setText(segment10);
                }
                if(index == 11) {
                    textView.setText(segment11);
                }
                if(index == 12) {
                    textView.setText(segment12);
                }
                if(index == 13) {
                    textView.setText(segment13);
                }
                if(index == 14) {
                    textView.setText(segment14);
                }
                index++;

            }
        };

        // Only maxSpeedIcon gets the selected background.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        chosenSpeed = 2;

        timer.start();
    }

    /**
     * Same cycle as startTextCycle (1300 ms ticks over 10 s), but it also marks normalSpeedIcon
     * and sets chosenSpeed back to 0; index starts again at 0.
     */
    public void asignarVelocidadNormal(View v){
        // Stop previous timer if running
        if(timer != null) {timer.cancel();}
        timer = new CountDownTimer(10000, 1300) {
            int index = 0;

            @Override
            public void onFinish() {
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                if(index == segments.length)
                    index = 0;

                if(index == 0)
                    textView.setText(segment0);

                if(index == 1)
                    textView.setText(segment1);

                if(index == 2) {
                    textView.setText(segment2);
                }
                if(index == 3) {
                    textView.setText(segment3);
                }
                if(index == 4) {
                    textView.setText(segment4);
                }
                if(index == 5) {
                    textView.setText(segment5);
                }
                if(index == 6) {
                    textView.setText(segment6);
                }
                if(index == 7) {
                    textView.setText(segment7);
                }
                if(index == 8) {
                    textView.setText(segment8);
                }
                if(index == 9) {
                    textView.setText(segment9);
                }
                if(index == 10) {
                    textView.setText(segment10);
                }
                if(index == 11) {
                    textView.setText(segment11);
                }
                if(index == 12) {
                    textView.setText(segment12);
                }
                if(index == 13) {
                    textView.setText(segment13);
                }
                if(index == 14) {
                    textView.setText(segment14);
                }
                index++;

            }
        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        chosenSpeed = 0;
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);

        timer.start();
    }

    /**
     * Builds the highlighted copies once per activity instance; no timer starts here, because
     * onResume, which follows onCreate, starts one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leer_as3);

        rootLayout = findViewById(R.id.leerAs3);

        textView = findViewById(R.id.tv1);

        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Mixed-case default; setUpperCaseText may replace it, which is why the copies below are
        // made after that call.
        originalText = "Esta seta es venenosa y es asquerosa";

        setUpperCaseText();

        // Una copia del texto por cada tramo resaltado
        segment0 = new SpannableStringBuilder(originalText);
        segment1 = new SpannableStringBuilder(originalText);
        segment2 = new SpannableStringBuilder(originalText);
        segment3 = new SpannableStringBuilder(originalText);
        segment4 = new SpannableStringBuilder(originalText);
        segment5 = new SpannableStringBuilder(originalText);
        segment6 = new SpannableStringBuilder(originalText);
        segment7 = new SpannableStringBuilder(originalText);
        segment8 = new SpannableStringBuilder(originalText);
        segment9 = new SpannableStringBuilder(originalText);
        segment10 = new SpannableStringBuilder(originalText);
        segment11 = new SpannableStringBuilder(originalText);
        segment12 = new SpannableStringBuilder(originalText);
        segment13 = new SpannableStringBuilder(originalText);
        segment14 = new SpannableStringBuilder(originalText);

        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);

        int colorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);


        // The same destacado instance is attached to all fifteen builders, and each builder keeps
        // its own range for it.
        ForegroundColorSpan destacado = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan diluida= new ForegroundColorSpan(colorDiluida);

        //Resaltamos un tramo distinto del texto en cada copia
        segment0.setSpan(destacado, 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are half-open ranges into the 36-character sentence: segment0 covers 0–2 "Es",
        // segment12 covers 29–32 "que", and segment9 covers only 22–23, the word "y". Positions 4,
        // 9, 12, 21, 23 and 26 are the spaces and are never coloured. Changing originalText means
        // recomputing all of these.
        segment1.setSpan(destacado, 2, 4, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment2.setSpan(destacado, 5, 7, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment3.setSpan(destacado, 7, 9, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment4.setSpan(destacado, 10, 12, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment5.setSpan(destacado, 13, 15, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment6.setSpan(destacado, 15, 17, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment7.setSpan(destacado, 17, 19, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment8.setSpan(destacado, 19, 21, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment9.setSpan(destacado, 22, 23, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment10.setSpan(destacado, 24, 26, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment11.setSpan(destacado, 27, 29, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment12.setSpan(destacado, 29, 32, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment13.setSpan(destacado, 32, 34, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment14.setSpan(destacado, 34, 36, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Array de textos para recorrerlos después en el temporizador
        segments = new SpannableStringBuilder[]{
                segment0, segment1, segment2, segment3,
                segment4, segment5, segment6, segment7,
                segment8, segment9, segment10, segment11,
                segment12, segment13, segment14
        };

        // Shows the first highlighted copy at once, replacing the plain text set by
        // setUpperCaseText, before any timer tick.
        textView.setText(segment0);

    }

    /**
     * Cancelling stops the ticks while the screen is not in front, and clearing the field means
     * each resume builds a new timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
        if (timer != null) {
            timer = null;
        }

    }

    @Override
    protected void onResume() {
        // The bars are hidden again each time the activity comes back to the front.
        super.onResume();
        hideSystemUi();

        // Restarts from segment 0 at the speed picked before pausing.
        if (chosenSpeed == 1) {
            asignarVelocidadAlta(null);
        } else if (chosenSpeed == 2) {
            asignarVelocidadMaxima(null);
        } else {
            startTextCycle();
        }
    }

    // Handler referenced from the layout via android:onClick="onbtnVolverClick".
    public void onbtnVolverClick (View v){

        // Stops the cycle before leaving; onPause would also cancel it.
        if(timer != null) {
            timer.cancel();
        }
        // Go back to AsEntrada
        startActivity(new Intent(this, AsEntradaActivity.class));

        // finish removes this screen, so Back from AsEntradaActivity does not return here.
        finish();
    }

    /**
     * Shows a long toast telling the reader to move through the panels with the right arrow and to
     * tap the speedometers to read faster.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha." +
                " En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the next panel, leerAs4, and finishes this one; onPause then cancels the timer.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerAs4.class));

        finish();
    }

}
