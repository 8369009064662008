/*
 * Shows one sentence and moves a colored highlight through its fifteen chunks, one chunk per timer
 * tick, looping while the screen is in front. onCreate builds one SpannableStringBuilder per chunk
 * from fullText, after applyTextStyle may have swapped in the uppercase form. onResume hides the
 * system bars and starts the cycle at the normal pace. Three speed handlers replace the shared
 * timer field with a new CountDownTimer with a different tick interval, and mark the chosen speed
 * icon. onPause cancels and drops the timer, and the two navigation handlers leave for another
 * activity.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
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

public class leerAl3 extends AppCompatActivity {

    /**
     * Speed icons; onResume and the speed handlers give exactly one of them the highlight
     * background at a time.
     */
    ImageView highSpeedIcon, maxSpeedIcon, normalSpeedIcon;
    /**
     * One builder per highlighted chunk, each a full copy of fullText with a single color span;
     * the tick code shows them by field name.
     */
    SpannableStringBuilder segment1, segment2, segment3, segment4, segment5, segment6, segment7, segment8, segment9, segment10, segment11, segment12, segment13, segment14, segment15;
    /**
     * The same fifteen builders in order; the tick code reads only its length to know when to
     * wrap, so it must stay as long as the number of segmentN cases handled there.
     */
    SpannableStringBuilder[] segments;
    private ViewGroup rootLayout;
    TextView textView;
    /**
     * The sentence all segments are copied from; applyTextStyle may replace it with the uppercase
     * form before the copies are made.
     */
    String fullText;
    /**
     * The only timer meant to be running; each handler replaces it here, and onFinish restarts
     * whatever this field points to, so it must hold the instance that is running.
     */
    CountDownTimer timer;

    /**
     * Starts the cycle at 1300 ms per tick, the same pace as asignarVelocidadNormal. Nothing is
     * cancelled here, so it relies on onPause having cancelled and cleared any earlier timer;
     * start() returns the timer itself, and that is what gets stored.
     */
    private void startTextCycle() {
        timer = new CountDownTimer(10000, 1300) {
            // Position in the cycle, held by the anonymous timer object, so it survives each
            // restart from onFinish and the cycle continues where it stopped rather than going
            // back to segment1.
            int i = 0;

            public void onTick(long millisUntilFinished) {

                // The wrap check runs before display. After segment15 is shown, i is 15; on the
                // next tick it resets to 0 and segment1 is shown again.
                if (i == segments.length) {
                    i = 0;
                }
                if (i == 0) {
                    textView.setText(segment1);
                }
                if (i == 1) {
                    textView.setText(segment2);
                }
                if (i == 2) {
                    textView.setText(segment3);
                }
                if (i == 3) {
                    textView.setText(segment4);
                }
                if (i == 4) {
                    textView.setText(segment5);
                }
                if (i == 5) {
                    textView.setText(segment6);
                }
                if (i == 6) {
                    textView.setText(segment7);
                }
                if (i == 7) {
                    textView.setText(segment8);
                }
                if (i == 8) {
                    textView.setText(segment9);
                }
                if (i == 9) {
                    textView.setText(segment10);
                }
                if (i == 10) {
                    textView.setText(segment11);
                }
                if (i == 11) {
                    textView.setText(segment12);
                }
                if (i == 12) {
                    textView.setText(segment13);
                }
                if (i == 13) {
                    textView.setText(segment14);
                }
                if (i == 14) {
                    textView.setText(segment15);
                }

                i++;
            }

            // Each 10 s run ends by starting the same timer again, which makes the cycle endless;
            // runs do not line up with the 15 chunks, and the counter simply carries on across
            // them.
            public void onFinish(){
                timer.start();
            }
        }.start();
    }

    /**
     * Applies the shared font and, when the all-caps option is set, replaces fullText with its
     * uppercase form and shows it. It must run before onCreate copies fullText into the segments,
     * and the span offsets there rely on the uppercase sentence matching the lowercase one
     * character for character.
     */
    private void applyTextStyle(){

        FontManager.applyTextViewFont(this, textView);

        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            // Keep the field in sync with the capitalized text shown
            fullText = "ALBA SE COMIÓ EL ÚLTIMO ALBARICOQUE";
            textView.setText(fullText);
        }

    }

    /**
     * Hides the action bar and the status and navigation bars, using the old visibility flags
     * below API 30 (R) and WindowInsetsController from API 30 on. It is called from onResume, so
     * the bars are hidden again each time the screen returns to front.
     */
    private void hideSystemUi(){

        // Hide system UI (Immersive Mode)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Oculta el toolbar
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            // Para API 29 y inferiores
            rootLayout.setSystemUiVisibility(

                    // Ocualta barra de navegación
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        } else {
            // Para API 30 y superiores
            getWindow().setDecorFitsSystemWindows(false);

            // If this is null, the system bars are left as they are and only the action bar is
            // hidden below.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(
                        WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars()
                );
                controller.setSystemBarsBehavior( // también con una swipe de abajo a arriba
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }

            // Oculta el toolbar
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }

    }

    /**
     * Replaces the running timer with one ticking every 1000 ms, so a full pass takes 15 × 1000 =
     * 15000 ms. The old timer is cancelled first so two timers never write the text at once, and
     * the new one starts again from segment1 because its counter begins at 0.
     */
    public void asignarVelocidadAlta(View v){

        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(10000, 1000) {
            int i = 0;

            public void onTick(long millisUntilFinished) {

                if (i == segments.length) {
                    i = 0;
                }
                if (i == 0) {
                    textView.setText(segment1);
                }
                if (i == 1) {
                    textView.setText(segment2);
                }
                if (i == 2) {
                    textView.setText(segment3);
                }
                if (i == 3) {
                    textView.setText(segment4);
                }
                if (i == 4) {
                    textView.setText(segment5);
                }
                if (i == 5) {
                    textView.setText(segment6);
                }
                if (i == 6) {
                    textView.setText(segment7);
                }
                if (i == 7) {
                    textView.setText(segment8);
                }
                if (i == 8) {
                    textView.setText(segment9);
                }
                if (i == 9) {
                    textView.setText(segment10);
                }
                if (i == 10) {
                    textView.setText(segment11);
                }
                if (i == 11) {
                    textView.setText(segment12);
                }
                if (i == 12) {
                    textView.setText(segment13);
                }
                if (i == 13) {
                    textView.setText(segment14);
                }
                if (i == 14) {
                    textView.setText(segment15);
                }
                i++;
            }
            // Restarts through the field, which by then holds this same timer.
            public void onFinish() {
                timer.start();
            }
        };

        // Only the chosen speed's icon gets the highlight color; the other two go back to opaque
        // white.
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);

        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        // Started only after the field is assigned, so onFinish finds this instance in timer.
        timer.start();
    }

    /**
     * Same swap as asignarVelocidadAlta, but at 700 ms per tick over 10.5 s runs, the fastest of
     * the three paces; a full pass of 15 chunks takes 15 × 700 = 10500 ms.
     */
    public void asignarVelocidadMaxima(View v){
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(10500, 700) {
            int i = 0;

            public void onTick(long millisUntilFinished) {

                if (i == segments.length) {
                    i = 0;
                }
                if (i == 0) {
                    textView.setText(segment1);
                }
                if (i == 1) {
                    textView.setText(segment2);
                }
                if (i == 2) {
                    textView.setText(segment3);
                }
                if (i == 3) {
                    textView.setText(segment4);
                }
                if (i == 4) {
                    textView.setText(segment5);
                }
                if (i == 5) {
                    textView.setText(segment6);
                }
                if (i == 6) {
                    textView.setText(segment7);
                }
                if (i == 7) {
                    textView.setText(segment8);
                }
                if (i == 8) {
                    textView.setText(segment9);
                }
                if (i == 9) {
                    textView.setText(segment10);
                }
                if (i == 10) {
                    textView.setText(segment11);
                }
                if (i == 11) {
                    textView.setText(segment12);
                }
                if (i == 12) {
                    textView.setText(segment13);
                }
                if (i == 13) {
                    textView.setText(segment14);
                }
                if (i == 14) {
                    textView.setText(segment15);
                }
                i++;
            }
            public void onFinish() {
                timer.start();
            }
        };

        // Highlight moves to the maximum-speed icon.
        normalSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        timer.start();
    }

    /**
     * Restores the default 1300 ms pace that onResume also uses, so a full pass takes 15 × 1300 =
     * 19500 ms, and highlights the normal-speed icon.
     */
    public void asignarVelocidadNormal(View v){
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(10000, 1300) {
            int i = 0;

            public void onTick(long millisUntilFinished) {

                if (i == segments.length) {
                    i = 0;
                }
                if (i == 0) {
                    textView.setText(segment1);
                }
                if (i == 1) {
                    textView.setText(segment2);
                }
                if (i == 2) {
                    textView.setText(segment3);
                }
                if (i == 3) {
                    textView.setText(segment4);
                }
                if (i == 4) {
                    textView.setText(segment5);
                }
                if (i == 5) {
                    textView.setText(segment6);
                }
                if (i == 6) {
                    textView.setText(segment7);
                }
                if (i == 7) {
                    textView.setText(segment8);
                }
                if (i == 8) {
                    textView.setText(segment9);
                }
                if (i == 9) {
                    textView.setText(segment10);
                }
                if (i == 10) {
                    textView.setText(segment11);
                }
                if (i == 11) {
                    textView.setText(segment12);
                }
                if (i == 12) {
                    textView.setText(segment13);
                }
                if (i == 13) {
                    textView.setText(segment14);
                }
                if (i == 14) {
                    textView.setText(segment15);
                }
                i++;
            }
            public void onFinish() {
                timer.start();
            }
        };

        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        timer.start();
    }

    /**
     * Finds the views, settles the sentence form, then builds the fifteen highlighted copies. Only
     * the first copy is shown here; the cycle does not move until onResume starts the timer.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_al3);

        rootLayout = findViewById(R.id.leerAl3);

        textView = findViewById(R.id.tv1);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // Must be set before applyTextStyle, which may overwrite it with the uppercase form.
        fullText = "Alba se comió el último albaricoque";
        applyTextStyle();

        // Each builder copies the sentence as it stands after applyTextStyle, so all fifteen share
        // the chosen case.
        segment1 = new SpannableStringBuilder(fullText);
        segment2 = new SpannableStringBuilder(fullText);
        segment3 = new SpannableStringBuilder(fullText);
        segment4 = new SpannableStringBuilder(fullText);
        segment5 = new SpannableStringBuilder(fullText);
        segment6 = new SpannableStringBuilder(fullText);
        segment7 = new SpannableStringBuilder(fullText);
        segment8 = new SpannableStringBuilder(fullText);
        segment9 = new SpannableStringBuilder(fullText);
        segment10 = new SpannableStringBuilder(fullText);
        segment11 = new SpannableStringBuilder(fullText);
        segment12 = new SpannableStringBuilder(fullText);
        segment13 = new SpannableStringBuilder(fullText);
        segment14 = new SpannableStringBuilder(fullText);
        segment15 = new SpannableStringBuilder(fullText);

        // Color of the current chunk; all other characters keep the TextView's own color.
        int firstColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorLetrasDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan foregroundSpanFirst = new ForegroundColorSpan(firstColor);
        ForegroundColorSpan foregroundSpan2 = new ForegroundColorSpan(colorLetrasDiluida);

        // Offsets are character positions with the end excluded: 0–2 is "Al", 2–4 is "ba", and 5–7
        // is "se", skipping the spaces at 4 and 7. The last range, 32–35, ends at the sentence
        // length of 35, so changing the sentence needs new offsets, because a span past the end
        // throws IndexOutOfBoundsException. One span object goes into every builder, and each
        // builder keeps its own range for it.
        segment1.setSpan(foregroundSpanFirst, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment2.setSpan(foregroundSpanFirst, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment3.setSpan(foregroundSpanFirst, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment4.setSpan(foregroundSpanFirst, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment5.setSpan(foregroundSpanFirst, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment6.setSpan(foregroundSpanFirst, 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment7.setSpan(foregroundSpanFirst, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment8.setSpan(foregroundSpanFirst, 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment9.setSpan(foregroundSpanFirst, 19, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment10.setSpan(foregroundSpanFirst, 21, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment11.setSpan(foregroundSpanFirst, 24, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment12.setSpan(foregroundSpanFirst, 26, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment13.setSpan(foregroundSpanFirst, 28, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment14.setSpan(foregroundSpanFirst, 30, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment15.setSpan(foregroundSpanFirst, 32, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // PAra cambiar de texto en la CountDownTimer
        segments = new SpannableStringBuilder[]{segment1, segment2, segment3, segment4, segment5, segment6, segment7, segment8, segment9, segment10, segment11, segment12, segment13, segment14, segment15};

        // To set the text
        textView.setText(segment1);

    }

    /**
     * Stops the cycle whenever the screen leaves the front. Clearing the field lets onResume build
     * a fresh timer and lets the speed handlers skip the cancel.
     */
    protected void onPause() {
        super.onPause();

        if (timer != null) {
            timer.cancel();
        }

        // To free resources and avoid callbacks when the app is not in the foreground
        if (timer != null) {
            timer = null;
        }
    }

    /**
     * Runs after onCreate and after every pause, so the cycle always restarts at segment1 at
     * normal speed. A speed picked before the pause is not kept, and the icons are reset to match.
     */
    protected void onResume() {
        super.onResume();

        // Hide system UI (Immersive Mode)
        hideSystemUi();

        // Start the text cycle
        startTextCycle();
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(0xFFFFFFFF);
        maxSpeedIcon.setBackgroundColor(0xFFFFFFFF);

    }

    /**
     * Shows the usage hint as a long toast; leerAl4 shows the same text.
     */
    public void onbtnHelpClick(View view) {

        Toast.makeText(this,"Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",Toast.LENGTH_LONG).show();

    }

    /**
     * Opens the next reading screen and closes this one; finishing brings onPause, which stops the
     * timer.
     */
    public void onbtnSiguienteClick(View view) {

        Intent Al4 = new Intent(this, leerAl4.class);
        startActivity(Al4);
        finish();
    }

    /**
     * Cancels the timer before going back to the entry screen and closing this one.
     */
    public void onbtnVolverClick(View view) {

        // To detain the cycle of TextView
        if (timer != null) {
            timer.cancel();
        }

        Intent mainMenu = new Intent(this, AlEntradaActivity.class);
        startActivity(mainMenu);
        finish();

    }

}
