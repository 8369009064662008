/*
 * Runs a reading exercise where a line of five syllables and a line of five words are read one
 * item at a time. A repeating CountDownTimer steps an index through ten prebuilt copies of the two
 * lines, each with one item colored: first each syllable in turn, then each word. onCreate builds
 * these copies from the strings that setupText may replace, so the strings must be settled before
 * the spans are set. Three speed handlers each cancel the running timer, build one with a
 * different tick, mark the chosen speed icon and store the choice in selectedSpeed. onPause drops
 * the timer, and onResume hides the system bars and rebuilds the timer at the stored speed.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class leerAn2 extends AppCompatActivity {
    TextView syllableView, wordView;
    ImageView normalSpeedIcon, fastSpeedIcon, maxSpeedIcon;
    private ViewGroup rootView;
    CountDownTimer timer;
    String syllablesText, wordsText;

    /**
     * Five copies of the syllable line, each with one item colored. The colored ranges are 0–3,
     * 3–6, 6–9, 9–12 and 12–14 of the 14-character string, so each span covers one two-letter item
     * plus the space after it, and the last span ends at the end of the string.
     */
    SpannableStringBuilder syllablePanel1, syllablePanel2, syllablePanel3, syllablePanel4, syllablePanel5;
    SpannableStringBuilder wordPanel1, wordPanel2, wordPanel3, wordPanel4, wordPanel5;
    /**
     * Holds all ten copies in display order. The timers read only its length, 10, to wrap their
     * index back to 0.
     */
    SpannableStringBuilder[] panels;
    /**
     * 0 is normal, 1 is fast and 2 is maximum. onResume reads it to rebuild the matching timer
     * after a pause.
     */
    private int selectedSpeed = 0;

    /**
     * Starts the normal-speed cycle used on resume, with a 10-second timer ticking every 1300 ms.
     * Unlike asignarVelocidadNormal, it neither cancels an earlier timer nor repaints the speed
     * icons, so it relies on onPause having already dropped the old timer.
     */
    private void startTimer() {
        timer = new CountDownTimer(10 * 1000, 1300) {
            // Kept as a field of the timer object rather than a local in onTick, so it survives
            // the restart in onFinish. The cycle then carries on from the current panel instead of
            // going back to panel 0.
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps after the tenth panel: indexes run 0 to 9, then 10 becomes 0.
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                // Panel 0 also puts the word line back to plain text, which clears the word
                // highlight left by panel 9.
                if (panelIndex == 0) {
                    syllableView.setText(syllablePanel1);
                    wordView.setText(wordsText);
                }
                if (panelIndex == 1) {
                    syllableView.setText(syllablePanel2);
                }
                if (panelIndex == 2) {
                    syllableView.setText(syllablePanel3);
                }
                if (panelIndex == 3) {
                    syllableView.setText(syllablePanel4);
                }
                if (panelIndex == 4) {
                    syllableView.setText(syllablePanel5);
                }
                // On switching to the words, the syllable line goes back to plain text, so only
                // one item in either line is colored at a time.
                if (panelIndex == 5) {
                    wordView.setText(wordPanel1); syllableView.setText(syllablesText);
                }
                if (panelIndex == 6) {
                    wordView.setText(wordPanel2);
                }
                if (panelIndex == 7) {
                    wordView.setText(wordPanel3);
                }
                if (panelIndex == 8) {
                    wordView.setText(wordPanel4);
                }
                if (panelIndex == 9) {
                    wordView.setText(wordPanel5);
                }
                panelIndex++;
            }
            @Override
            public void onFinish() {
                // Restarts the same timer object so the cycle loops while the activity is shown.
                // Without this, the panels would stop changing after one 10-second span.
                timer.start();
            }
        }.start();
    }
    /**
     * Applies the shared font to both lines. When FontManager.allCapsFlag is set, it swaps both
     * strings for upper-case versions of the same 14-character length, so the span offsets set in
     * onCreate still fit.
     */
    private void setupText(){
        FontManager.applyTextViewFont(this,syllableView);
        FontManager.applyTextViewFont(this, wordView);

        if (FontManager.allCapsFlag){
            // The new strings are already upper case, so the view's own all-caps transform is
            // switched off.
            syllableView.setAllCaps(false); wordView.setAllCaps(false);
            syllablesText = "UN ON IN EN AN"; wordsText = "NU NO NI NE NA";
            syllableView.setText(syllablesText); wordView.setText(wordsText);
        }
    }
    private void hideSystemBars() {
        // Below API 30, legacy flags on the root view hide the bars; immersive sticky lets them
        // appear briefly after a swipe and then hide again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Para versiones antiguas de Android, usa el código anterior
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Para versiones más recientes, utiliza WindowInsetsController
            getWindow().setDecorFitsSystemWindows(false);
            // The content is set to draw behind the system bar areas. The controller can be null,
            // so the bars are hidden only when one is returned, and a swipe shows them for a
            // moment.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }
    /**
     * Switches to the fast speed. It cancels any running timer and builds one with the same
     * 10-second span and panel order but a 1000 ms tick, which starts from panel 0. The view
     * argument is never read, so onResume can call this with null.
     */
    public void asignarVelocidadAlta(View view){
        if (timer != null){
            timer.cancel();
        }
        timer = new CountDownTimer(10 * 1000, 1000) {
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) {
                    syllableView.setText(syllablePanel1);
                    wordView.setText(wordsText);
                }
                if (panelIndex == 1) {
                    syllableView.setText(syllablePanel2);
                }
                if (panelIndex == 2) {
                    syllableView.setText(syllablePanel3);
                }
                if (panelIndex == 3) {
                    syllableView.setText(syllablePanel4);
                }
                if (panelIndex == 4) {
                    syllableView.setText(syllablePanel5);
                }
                if (panelIndex == 5) {
                    wordView.setText(wordPanel1); syllableView.setText(syllablesText);
                }
                if (panelIndex == 6) {
                    wordView.setText(wordPanel2);
                }
                if (panelIndex == 7) {
                    wordView.setText(wordPanel3);
                }
                if (panelIndex == 8) {
                    wordView.setText(wordPanel4);
                }
                if (panelIndex == 9) {
                    wordView.setText(wordPanel5);
                }
                panelIndex++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        // Only the fast icon gets the highlight color and the other two go white, so the icons
        // show which speed is active.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        selectedSpeed = 1;
        timer.start();
    }
    /**
     * Maximum speed uses a 700 ms tick over a 10500 ms span. The panel cycle and icon handling are
     * the same as in the other speed handlers, and it stores 2.
     */
    public void asignarVelocidadMaxima(View view){
        if (timer != null){
            timer.cancel();
        }
        timer = new CountDownTimer(10500, 700) {
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) {
                    syllableView.setText(syllablePanel1);
                    wordView.setText(wordsText);
                }
                if (panelIndex == 1) {
                    syllableView.setText(syllablePanel2);
                }
                if (panelIndex == 2) {
                    syllableView.setText(syllablePanel3);
                }
                if (panelIndex == 3) {
                    syllableView.setText(syllablePanel4);
                }
                if (panelIndex == 4) {
                    syllableView.setText(syllablePanel5);
                }
                if (panelIndex == 5) {
                    wordView.setText(wordPanel1); syllableView.setText(syllablesText);
                }
                if (panelIndex == 6) {
                    wordView.setText(wordPanel2);
                }
                if (panelIndex == 7) {
                    wordView.setText(wordPanel3);
                }
                if (panelIndex == 8) {
                    wordView.setText(wordPanel4);
                }
                if (panelIndex == 9) {
                    wordView.setText(wordPanel5);
                }
                panelIndex++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 2;
        timer.start();
    }
    /**
     * Normal speed ticks every 1300 ms like startTimer, but this version also cancels the old
     * timer, marks the normal icon and stores 0.
     */
    public void asignarVelocidadNormal(View view){
        if (timer != null){
            timer.cancel();
        }
        timer = new CountDownTimer(10 * 1000, 1300) {
            int panelIndex = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (panelIndex == panels.length) {
                    panelIndex = 0;
                }

                if (panelIndex == 0) {
                    syllableView.setText(syllablePanel1);
                    wordView.setText(wordsText);
                }
                if (panelIndex == 1) {
                    syllableView.setText(syllablePanel2);
                }
                if (panelIndex == 2) {
                    syllableView.setText(syllablePanel3);
                }
                if (panelIndex == 3) {
                    syllableView.setText(syllablePanel4);
                }
                if (panelIndex == 4) {
                    syllableView.setText(syllablePanel5);
                }
                if (panelIndex == 5) {
                    wordView.setText(wordPanel1); syllableView.setText(syllablesText);
                }
                if (panelIndex == 6) {
                    wordView.setText(wordPanel2);
                }
                if (panelIndex == 7) {
                    wordView.setText(wordPanel3);
                }
                if (panelIndex == 8) {
                    wordView.setText(wordPanel4);
                }
                if (panelIndex == 9) {
                    wordView.setText(wordPanel5);
                }
                panelIndex++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        fastSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        selectedSpeed = 0;
        timer.start();
    }
    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_an2);
        rootView = findViewById(R.id.leerAn2);
        syllableView = findViewById(R.id.tv1);
        wordView = findViewById(R.id.tv2);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        fastSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);

        // These are the mixed-case defaults. setupText may replace them, so the colored copies
        // below are built only after it runs.
        syllablesText = "Un On In En An"; wordsText = "Nu No Ni Ne Na";
        setupText();

        //Objetos de tipo SpannableStringBuilder para colorear parte del texto
        syllablePanel1 = new SpannableStringBuilder(syllablesText);
        syllablePanel2 = new SpannableStringBuilder(syllablesText);
        syllablePanel3 = new SpannableStringBuilder(syllablesText);
        syllablePanel4 = new SpannableStringBuilder(syllablesText);
        syllablePanel5 = new SpannableStringBuilder(syllablesText);
        wordPanel1 = new SpannableStringBuilder(wordsText);
        wordPanel2 = new SpannableStringBuilder(wordsText);
        wordPanel3 = new SpannableStringBuilder(wordsText);
        wordPanel4 = new SpannableStringBuilder(wordsText);
        wordPanel5 = new SpannableStringBuilder(wordsText);


        // Obtener los colores desde tus recursos de color
        int colorLetrasDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorLetrasDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int colorAccent = ContextCompat.getColor(this, R.color.colorAccent);
        int colorVioletaClaro= ContextCompat.getColor(this, R.color.colorVioletaClaro);

        // Colorear el tramo de texto entre el inicio y el final indicados en setSpan()
        ForegroundColorSpan fc1 = new ForegroundColorSpan(colorLetrasDestacada);
        ForegroundColorSpan fc2 = new ForegroundColorSpan(colorLetrasDiluida);
        ForegroundColorSpan fc3 = new ForegroundColorSpan(colorAccent);
        ForegroundColorSpan fc4 = new ForegroundColorSpan(colorVioletaClaro);

        // Each copy colors a different range; the syllables use the highlighted-letter color and
        // the words use the accent color. For example, in "Un On In En An" the range 3 to 6 covers
        // "On ", so syllablePanel2 colors the second syllable.
        syllablePanel1.setSpan(fc1, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanel2.setSpan(fc1, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanel3.setSpan(fc1, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanel4.setSpan(fc1, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        syllablePanel5.setSpan(fc1, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordPanel1.setSpan(fc3, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordPanel2.setSpan(fc3, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordPanel3.setSpan(fc3, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordPanel4.setSpan(fc3, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordPanel5.setSpan(fc3, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        panels = new SpannableStringBuilder[]{syllablePanel1, syllablePanel2, syllablePanel3,
                syllablePanel4, syllablePanel5, wordPanel1, wordPanel2, wordPanel3, wordPanel4, wordPanel5};

        // Shows the first syllable highlighted at once, before the timer that onResume starts
        // gives its first tick.
        syllableView.setText(syllablePanel1);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops the ticks while the activity is not in front. Clearing the field leaves
        // nothing running for onResume to replace, since it builds a new timer.
        if (timer != null) {
            timer.cancel();
        }
        if (timer != null) {
            timer = null;
        }
    }
    //Provisionamos la actividad para limpiar la barra de notificaciones y navegacion
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        // This starts at panel 0 with the speed that was chosen before the pause.
        if (selectedSpeed == 1) {
            asignarVelocidadAlta(null);
        } else if (selectedSpeed == 2) {
            asignarVelocidadMaxima(null);
        } else {
            startTimer();
        }
    }
    /**
     * Shows the reading instructions, in Spanish, as a long toast.
     */
    public void onbtnHelpClick(View view) {
        String items = "Lee todos los paneles avanzando con la flecha derecha. " +
                "En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this, items, Toast.LENGTH_LONG).show();
    }
    public void onbtnSiguienteClick(View view) {
        // Opens leerAn3 and finishes this activity, so it is not left on the back stack.
        Intent intent = new Intent(this, leerAn3.class);
        startActivity(intent);
        finish();
    }
    public void onbtnVolverClick(View view){
        // Stops the panel cycle before going back to AnEntradaActivity and finishing this
        // activity.
        if (timer != null){
            timer.cancel();
        }
        Intent intent = new Intent(this, AnEntradaActivity.class);
        startActivity(intent);
        finish();
    }
}
