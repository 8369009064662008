/*
 * Shows the six Y syllables in one TextView and moves a highlight colour from syllable to syllable
 * on a repeating timer. onCreate builds six copies of the text, each with one range coloured, and
 * each timer tick puts the next copy into the view, wrapping after the sixth. The three speed
 * handlers replace the running CountDownTimer with one of a different tick and mark the chosen
 * speed icon. onResume starts the normal speed, and onPause cancels and drops the timer. The
 * remaining handlers show help or move to the next or previous screen.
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

public class leerYa extends AppCompatActivity {

    private ViewGroup rootLayout;
    TextView syllableView;
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;
    /**
     * Holds the one timer that drives the highlight. Each speed handler cancels it before
     * replacing it, and onPause sets it to null so onResume builds a fresh one.
     */
    CountDownTimer speedTimer;
    /**
     * Starts in lower case and may be swapped in setupUppercaseText for an upper-case text of the
     * same 16 characters, so the fixed span offsets in onCreate fit both.
     */
    String syllableText;                    // texto para leer sílabas
    /**
     * Each of the six builders is a full copy of syllableText; they differ only in which range
     * carries the highlight colour.
     */
    SpannableStringBuilder firstSyllable;   // sílaba destacada
    SpannableStringBuilder secondSyllable;
    SpannableStringBuilder thirdSyllable;
    SpannableStringBuilder fourthSyllable;
    SpannableStringBuilder fifthSyllable;
    SpannableStringBuilder sixthSyllable;
    /**
     * Only its length, 6, is read, by the tick handlers, to know when to wrap back to the first
     * syllable; the text shown comes from the six separate fields.
     */
    SpannableStringBuilder[] syllableSpans; // array de sílabas destacadas

    /**
     * Ticks every 1300 ms over a 10 s run, the same timings as asignarVelocidadNormal. It does not
     * cancel an earlier timer, so it depends on onPause having cancelled and cleared speedTimer
     * first.
     */
    private void startSyllableTimer() {                 // Inicia el timer que muestra las sílabas una por una
        speedTimer = new CountDownTimer(10000, 1300) {
            // Belongs to the timer object, not the activity, so it survives the restart in
            // onFinish and the cycle carries on where it was; a newly built timer starts again at
            // 0.
            int index = 0;                              // indice de la sílaba a destacar
            @Override
            public void onTick(long l) {                // en cada tick del timer se muestra la siguiente sílaba

                if (index == syllableSpans.length) index = 0;       // si ya se ha terminado el texto reinicia el indice
                                                                    // y la sílaba a destacar será la del inicio del texto
                if (index == 0) syllableView.setText(firstSyllable);
                if (index == 1) syllableView.setText(secondSyllable);
                if (index == 2) syllableView.setText(thirdSyllable);
                if (index == 3) syllableView.setText(fourthSyllable);
                if (index == 4) syllableView.setText(fifthSyllable);
                if (index == 5) syllableView.setText(sixthSyllable);
                // Incremented after showing, so index points at the next syllable. For example,
                // after the sixth is shown index is 6, the next tick resets it to 0 and the first
                // syllable is shown again.
                index++;
            }

            @Override
            public void onFinish() {                        // cuando termina el timer lo reinicia
                // Restarts whatever timer the field holds, which is this one as long as every
                // replacer cancels the old timer first, since a cancelled CountDownTimer does not
                // call onFinish.
                speedTimer.start();
            }
        };
        speedTimer.start();
    }

    /**
     * Applies the shared font and, when FontManager.allCapsFlag is set, replaces syllableText with
     * upper-case letters. onCreate calls it before building the spanned copies so they pick up the
     * replaced text.
     */
    private void setupUppercaseText() {
        FontManager.applyTextViewFont(this, syllableView);

        if (FontManager.allCapsFlag) {
            syllableView.setAllCaps(false);
            syllableText = "YI YE YO YU YA Y";
            // This plain text only shows until onCreate replaces it with firstSyllable.
            syllableView.setText(syllableText);
        }
    }

    /**
     * Hides the status and navigation bars, using the older system UI visibility flags below API
     * 30 and WindowInsetsController from API 30 on; the action bar is hidden in both branches.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // API < 30: Oculta navegación y barra de estado
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            // API 30+: Oculta navegación y barra de estado
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                // Ocultar HIDE_NAVIGATION y FULLSCREEN y habilitar IMMERSIVE_STICKY
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the edge shows the bars for a moment, after which they hide again.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    }

    /**
     * Fast speed: a 1000 ms tick instead of 1300 ms, restarting every 10 s. Cancelling first keeps
     * a single timer changing the text, and the new timer's index starts at 0, so the highlight
     * goes back to the first syllable.
     */
    public void asignarVelocidadAlta(View view) {

        if (speedTimer != null) {
            speedTimer.cancel();
        }

        speedTimer = new CountDownTimer(10000, 1000) {
            int index = 0;
            @Override
            public void onTick(long l) {

                if (index == syllableSpans.length) index = 0;
                if (index == 0) syllableView.setText(firstSyllable);
                if (index == 1) syllableView.setText(secondSyllable);
                if (index == 2) syllableView.setText(thirdSyllable);
                if (index == 3) syllableView.setText(fourthSyllable);
                if (index == 4) syllableView.setText(fifthSyllable);
                if (index == 5) syllableView.setText(sixthSyllable);
                index++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        // The pale blue background marks the selected speed; the other two icons go white.
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        speedTimer.start();
    }

    /**
     * Maximum speed: a 700 ms tick and a 10.5 s run; otherwise it works like asignarVelocidadAlta.
     */
    public void asignarVelocidadMaxima(View view) {

        if (speedTimer != null) {
            speedTimer.cancel();
        }

        speedTimer = new CountDownTimer(10500, 700) {
            int index = 0;
            @Override
            public void onTick(long l) {

                if (index == syllableSpans.length) index = 0;
                if (index == 0) syllableView.setText(firstSyllable);
                if (index == 1) syllableView.setText(secondSyllable);
                if (index == 2) syllableView.setText(thirdSyllable);
                if (index == 3) syllableView.setText(fourthSyllable);
                if (index == 4) syllableView.setText(fifthSyllable);
                if (index == 5) syllableView.setText(sixthSyllable);
                index++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(Color.WHITE);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        speedTimer.start();
    }

    /**
     * Same 1300 ms tick and 10 s run as startSyllableTimer, but it also cancels the running timer
     * and marks the normal icon.
     */
    public void asignarVelocidadNormal(View view) {

        if (speedTimer != null) {
            speedTimer.cancel();
        }

        speedTimer = new CountDownTimer(10000, 1300) {
            int index = 0;
            @Override
            public void onTick(long l) {


                if (index == syllableSpans.length) index = 0;
                if (index == 0) syllableView.setText(firstSyllable);
                if (index == 1) syllableView.setText(secondSyllable);
                if (index == 2) syllableView.setText(thirdSyllable);
                if (index == 3) syllableView.setText(fourthSyllable);
                if (index == 4) syllableView.setText(fifthSyllable);
                if (index == 5) syllableView.setText(sixthSyllable);
                index++;
            }

            @Override
            public void onFinish() {
                speedTimer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
        speedTimer.start();
    }

    /**
     * Builds the text and the six highlighted copies once; no timer runs until onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_ya);

        rootLayout = findViewById(R.id.leerYa);
        syllableView = findViewById(R.id.tvya);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        syllableText = "yi ye yo yu ya y";
        // Must run before the builders below are created, because it may replace syllableText.
        setupUppercaseText();

        firstSyllable = new SpannableStringBuilder(syllableText);// Crear los SpannableStringBuilder para cada sílaba
        secondSyllable = new SpannableStringBuilder(syllableText);
        thirdSyllable = new SpannableStringBuilder(syllableText);
        fourthSyllable = new SpannableStringBuilder(syllableText);
        fifthSyllable = new SpannableStringBuilder(syllableText);
        sixthSyllable = new SpannableStringBuilder(syllableText);

        int highlightColor = ContextCompat.getColor(this, R.color.colorLetrasDestacada); // Colores para el texto destacado y diluido
        int dimmedColor = ContextCompat.getColor(this, R.color.colorLetrasDiluida);

        ForegroundColorSpan highlightSpan // Crea el objeto paintbrush para pintar el texto con el color destacado y diluido
                = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan dimmedSpan
                = new ForegroundColorSpan(dimmedColor);

        // End offsets are exclusive and index into the 16-character text. 0-3 covers "yi " with
        // its space, 3-6 "ye ", 6-9 "yo ", 9-12 "yu ", 12-14 only "ya" and 15-16 the final "y".
        // The upper-case text has the same layout.
        firstSyllable.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Aplicar el highlight a cada sílaba
        secondSyllable.setSpan(highlightSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdSyllable.setSpan(highlightSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourthSyllable.setSpan(highlightSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fifthSyllable.setSpan(highlightSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sixthSyllable.setSpan(highlightSpan, 15, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        syllableSpans // se aplica el array de sílabas destacadas
                = new SpannableStringBuilder[] {firstSyllable, secondSyllable, thirdSyllable, fourthSyllable, fifthSyllable, sixthSyllable};

        // Shows the first syllable highlighted before any tick has run.
        syllableView.setText(firstSyllable); // Asignar la primera sílaba al TextView
    }

    /**
     * Cancelling stops ticks from changing the view while the screen is not in front. Clearing the
     * field makes the next onResume build a new timer that starts from the first syllable.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (speedTimer != null) {
            speedTimer.cancel();
        }
        if (speedTimer != null) speedTimer = null;
    }

    /**
     * Each return to the foreground hides the bars again and restarts at normal speed, marking the
     * normal icon whatever speed was chosen before.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        startSyllableTimer();
        normalSpeedIcon.setBackgroundColor(0xFFD0DFFB);
        highSpeedIcon.setBackgroundColor(Color.WHITE);
        maxSpeedIcon.setBackgroundColor(Color.WHITE);
    }

    /**
     * Public and taking a View, like the other handlers here, so it can serve as a click handler;
     * the view is not read.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. "
                + "En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the next screen and finishes this one; the timer is cancelled in onPause as the
     * activity leaves.
     */
    public void onbtnSiguienteClick(View view) {
        startActivity(new Intent(this, leerYa2.class));
        finish();
    }

    /**
     * Stops the timer, then returns to YaEntradaActivity and finishes this screen.
     */
    public void onbtnVolverClick(View view) {
        if (speedTimer != null) {
            speedTimer.cancel();
        }
        startActivity(new Intent(this, YaEntradaActivity.class));
        finish();
    }
}
