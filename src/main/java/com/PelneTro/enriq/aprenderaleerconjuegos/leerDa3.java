/*
 * Shows one Spanish sentence in a single TextView and moves a coloured highlight across it
 * syllable by syllable, at one of three speeds. onCreate builds thirteen copies of the phrase,
 * each with one letter range coloured. On every tick a CountDownTimer puts the next copy into the
 * view, wrapping from the last copy back to the first. The timer is shared state: onResume starts
 * it at normal speed, the three speed handlers cancel and replace it, and onPause cancels and
 * clears it. Each timer restarts itself when its run ends, so the cycle keeps going while the
 * screen is shown.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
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

public class leerDa3 extends AppCompatActivity {

    /**
     * Root view of the layout, bound in onCreate. hideSystemBars uses it on platforms before API
     * 30, so it must be set before hideSystemBars runs.
     */
    private ViewGroup rootLayout;
    /**
     * Hides the action bar, status bar and navigation bar, choosing the API by platform level.
     * Before Android 11 (VERSION_CODES.R, API 30) it sets the legacy visibility flags on the root
     * view; from 30 on it uses the window's insets controller. Called from onResume, so the
     * full-screen state is applied again each time the screen comes back.
     */
    private void hideSystemBars() {
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // IMMERSIVE_STICKY together with the hide flags keeps the bars hidden; a swipe shows
            // them for a moment and they hide again.
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Lets the content draw where the bars were instead of being inset for them.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // An edge swipe brings the bars back only for a moment, then they hide again.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * The single view that shows the phrase; its text is replaced with a differently highlighted
     * copy on every timer tick.
     */
    TextView textView;

    /**
     * The running highlight timer, or null after onPause. Each speed change cancels the old timer
     * before replacing it, so two timers don't drive the view at once.
     */
    CountDownTimer timer;
    /**
     * All thirteen segments are copied from this text. loadPhrase may swap it for the upper-case
     * version before the copies are made.
     */
    String phrase;
    /**
     * Speed selector images. The selected one gets the tinted background 0xffd0dffb and the other
     * two get opaque white.
     */
    ImageView normalSpeedIcon;
    ImageView highSpeedIcon;
    ImageView maxSpeedIcon;

    /**
     * One copy of the phrase per highlight step, each carrying a single emphasis span over a
     * different letter range; textSegmentN is shown when tickIndex is N.
     */
    SpannableStringBuilder textSegment0;
    SpannableStringBuilder textSegment1;
    SpannableStringBuilder textSegment2;
    SpannableStringBuilder textSegment3;
    SpannableStringBuilder textSegment4;
    SpannableStringBuilder textSegment5;
    SpannableStringBuilder textSegment6;
    SpannableStringBuilder textSegment7;
    SpannableStringBuilder textSegment8;
    SpannableStringBuilder textSegment9;
    SpannableStringBuilder textSegment10;
    SpannableStringBuilder textSegment11;
    SpannableStringBuilder textSegment12;
    /**
     * The tick handlers use this array only for its length (13), to know when tickIndex wraps;
     * they reach each copy through its textSegmentN field.
     */
    SpannableStringBuilder[] textSegments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_da3);
        rootLayout = findViewById(R.id.leerDa3);
        //enlazar textview y velocímetros
        textView = findViewById(R.id.tvda);
        normalSpeedIcon = findViewById(R.id.ivVelocidadNormal);
        highSpeedIcon = findViewById(R.id.ivVelocidadAlta);
        maxSpeedIcon = findViewById(R.id.ivVelocidadMaxima);
        phrase = "Ese día Diana me dio su dado";
        // Must run before the copies below are built, because it can replace phrase with the
        // upper-case text, and the copies carry whichever version was chosen. It also needs
        // textView, which is bound just above.
        loadPhrase();
        //textSegments spans
        textSegment0 = new SpannableStringBuilder(phrase);
        textSegment1 = new SpannableStringBuilder(phrase);
        textSegment2 = new SpannableStringBuilder(phrase);
        textSegment3 = new SpannableStringBuilder(phrase);
        textSegment4 = new SpannableStringBuilder(phrase);
        textSegment5 = new SpannableStringBuilder(phrase);
        textSegment6 = new SpannableStringBuilder(phrase);
        textSegment7 = new SpannableStringBuilder(phrase);
        textSegment8 = new SpannableStringBuilder(phrase);
        textSegment9 = new SpannableStringBuilder(phrase);
        textSegment10 = new SpannableStringBuilder(phrase);
        textSegment11 = new SpannableStringBuilder(phrase);
        textSegment12 = new SpannableStringBuilder(phrase);

        // color_destacado paints the highlighted letters of each copy.
        int color_destacado = ContextCompat.getColor(this,R.color.colorLetrasDestacada);
        int color_diluido = ContextCompat.getColor(this,R.color.colorLetrasDiluida);

        // Ranges are end-exclusive character offsets into the 28-character phrase and step through
        // it syllable by syllable, skipping spaces. For example, segment 0 is [0,1) "E", 1 is
        // [1,3) "se", 2 is [4,6) "dí", 3 is [6,7) "a", and so on up to 12 at [26,28) "do". The
        // upper-case phrase has the same length, so the same offsets fit both. Changing phrase
        // means working out every range again.
        ForegroundColorSpan span_enfasis = new ForegroundColorSpan(color_destacado);
        ForegroundColorSpan span_diluido = new ForegroundColorSpan(color_diluido);

        //0
        textSegment0.setSpan(span_enfasis,0,1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //1
        textSegment1.setSpan(span_enfasis,1,3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //2
        textSegment2.setSpan(span_enfasis,4,6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //3
        textSegment3.setSpan(span_enfasis,6,7 ,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //4
        textSegment4.setSpan(span_enfasis,8,10,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //5
        textSegment5.setSpan(span_enfasis,10,11,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //6
        textSegment6.setSpan(span_enfasis,11,13,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //7
        textSegment7.setSpan(span_enfasis, 14, 16,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //8
        textSegment8.setSpan(span_enfasis,17,19,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //9
        textSegment9.setSpan(span_enfasis,19,20,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //10
        textSegment10.setSpan(span_enfasis,21,23,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //11
        textSegment11.setSpan(span_enfasis,24,26,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //12
        textSegment12.setSpan(span_enfasis,26,28,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textSegments = new SpannableStringBuilder[] {
                textSegment0,
                textSegment1,
                textSegment2,
                textSegment3,
                textSegment4,
                textSegment5,
                textSegment6,
                textSegment7,
                textSegment8,
                textSegment9,
                textSegment10,
                textSegment11,
                textSegment12
        };

        // Shows the first syllable highlighted straight away, so the phrase never appears without
        // a highlight before the timer's first tick.
        textView.setText(textSegment0);
    }

    /**
     * Applies FontManager's font to textView. When FontManager.allCapsFlag is set, it switches
     * phrase to the upper-case text. The capitals are written into the string itself, and the
     * view's own all-caps setting is turned off.
     */
    private void loadPhrase() {
        FontManager.applyTextViewFont(this,textView);
        if(FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            phrase = "ESE DÍA DIANA ME DIO SU DADO";
            // This plain text is replaced by textSegment0 at the end of onCreate.
            textView.setText(phrase);
        }
    }

    /**
     * Stops the cycle while the screen is not in front. Clearing the field means onResume always
     * builds a fresh normal-speed timer, so a chosen speed is lost when the user leaves the
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
        if (timer!=null) {
            timer=null;
        }
    }

    /**
     * Restarts the cycle at normal speed and tints the normal icon to match startTicker's 1300 ms
     * interval.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBars();
        startTicker();
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        highSpeedIcon.setBackgroundColor(0xffffffff);
        maxSpeedIcon.setBackgroundColor(0xffffffff);
    }

    /**
     * Creates and starts the normal-speed timer: a 10 s run with a tick about every 1.3 s, roughly
     * eight ticks per run. Each tick shows the next highlighted copy. When the run ends, onFinish
     * restarts the same timer object.
     */
    private void startTicker() {
        //temporizador inicial velocidad normal
        timer = new CountDownTimer(10000,1300) {
            // Lives in the timer object, so it keeps its value when onFinish restarts this timer.
            // After a run the highlight carries on from where it stopped rather than going back to
            // the first syllable; for example, after eight ticks it resumes at segment 8.
            int tickIndex = 0; //contador

            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps after the last copy. With 13 copies, tickIndex 13 is reset to 0 before
                // anything is shown, so the sequence runs 0 to 12 and then starts again.
                if(tickIndex == textSegments.length)tickIndex=0;//se repite el string
                //enfático
                if(tickIndex == 0)textView.setText(textSegment0);
                if(tickIndex == 1)textView.setText(textSegment1);
                if(tickIndex == 2)textView.setText(textSegment2);
                if(tickIndex == 3)textView.setText(textSegment3);
                if(tickIndex == 4)textView.setText(textSegment4);
                if(tickIndex == 5)textView.setText(textSegment5);
                if(tickIndex == 6)textView.setText(textSegment6);
                if(tickIndex == 7)textView.setText(textSegment7);
                if(tickIndex == 8)textView.setText(textSegment8);
                if(tickIndex == 9)textView.setText(textSegment9);
                if(tickIndex == 10)textView.setText(textSegment10);
                if(tickIndex == 11)textView.setText(textSegment11);
                if(tickIndex == 12)textView.setText(textSegment12);
                tickIndex++;
            }

            //si acabare se reinicia
            @Override
            public void onFinish() {
                // Restarts the timer held in the field, which is this one unless a speed handler
                // has cancelled and replaced it. The countdown starts over but tickIndex keeps its
                // value.
                timer.start();
            }
        };timer.start();
    }
    /**
     * Replaces the running timer with a normal-speed one (1300 ms ticks) and moves the selection
     * tint to the normal icon. The new timer's tickIndex starts at 0, so changing speed restarts
     * the highlight from the first syllable.
     */
    public void asignarVelocidadNormal(View v) {
        // Cancelling first stops the old timer's ticks, and it also stops that timer's onFinish
        // from restarting it.
        if (timer!=null)timer.cancel();
        timer = new CountDownTimer(10000,1300) {
            int tickIndex = 0; //contador

            @Override
            public void onTick(long millisUntilFinished) {
                if(tickIndex == textSegments.length)tickIndex=0;//se repite el string
                //enfático
                if(tickIndex == 0)textView.setText(textSegment0);
                if(tickIndex == 1)textView.setText(textSegment1);
                if(tickIndex == 2)textView.setText(textSegment2);
                if(tickIndex == 3)textView.setText(textSegment3);
                if(tickIndex == 4)textView.setText(textSegment4);
                if(tickIndex == 5)textView.setText(textSegment5);
                if(tickIndex == 6)textView.setText(textSegment6);
                if(tickIndex == 7)textView.setText(textSegment7);
                if(tickIndex == 8)textView.setText(textSegment8);
                if(tickIndex == 9)textView.setText(textSegment9);
                if(tickIndex == 10)textView.setText(textSegment10);
                if(tickIndex == 11)textView.setText(textSegment11);
                if(tickIndex == 12)textView.setText(textSegment12);
                tickIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xffd0dffb);
        highSpeedIcon.setBackgroundColor(0xffffffff);
        maxSpeedIcon.setBackgroundColor(0xffffffff);
        timer.start();
    }

    /**
     * Works like the normal-speed handler but ticks every 1000 ms, about ten ticks per 10 s run,
     * and tints the high-speed icon.
     */
    public void asignarVelocidadAlta(View v) {
        if (timer!=null) timer.cancel();
        timer = new CountDownTimer(10000,1000) {
            int tickIndex = 0; //contador

            @Override
            public void onTick(long millisUntilFinished) {
                if(tickIndex == textSegments.length)tickIndex=0;//se repite el string
                //enfático
                if(tickIndex == 0)textView.setText(textSegment0);
                if(tickIndex == 1)textView.setText(textSegment1);
                if(tickIndex == 2)textView.setText(textSegment2);
                if(tickIndex == 3)textView.setText(textSegment3);
                if(tickIndex == 4)textView.setText(textSegment4);
                if(tickIndex == 5)textView.setText(textSegment5);
                if(tickIndex == 6)textView.setText(textSegment6);
                if(tickIndex == 7)textView.setText(textSegment7);
                if(tickIndex == 8)textView.setText(textSegment8);
                if(tickIndex == 9)textView.setText(textSegment9);
                if(tickIndex == 10)textView.setText(textSegment10);
                if(tickIndex == 11)textView.setText(textSegment11);
                if(tickIndex == 12)textView.setText(textSegment12);
                tickIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xffffffff);
        highSpeedIcon.setBackgroundColor(0xffd0dffb);
        maxSpeedIcon.setBackgroundColor(0xffffffff);
        timer.start();
    }

    /**
     * Fastest setting: 700 ms ticks over a 10.5 s run, about 15 ticks (0 to 9800 ms) before the
     * run restarts. It tints the max-speed icon.
     */
    public void asignarVelocidadMaxima(View v) {
        if (timer!=null) timer.cancel();
        timer = new CountDownTimer(10500, 700) {
            int tickIndex = 0; //contador

            @Override
            public void onTick(long millisUntilFinished) {
                if(tickIndex == textSegments.length)tickIndex=0;//se repite el string
                //enfático
                if(tickIndex == 0)textView.setText(textSegment0);
                if(tickIndex == 1)textView.setText(textSegment1);
                if(tickIndex == 2)textView.setText(textSegment2);
                if(tickIndex == 3)textView.setText(textSegment3);
                if(tickIndex == 4)textView.setText(textSegment4);
                if(tickIndex == 5)textView.setText(textSegment5);
                if(tickIndex == 6)textView.setText(textSegment6);
                if(tickIndex == 7)textView.setText(textSegment7);
                if(tickIndex == 8)textView.setText(textSegment8);
                if(tickIndex == 9)textView.setText(textSegment9);
                if(tickIndex == 10)textView.setText(textSegment10);
                if(tickIndex == 11)textView.setText(textSegment11);
                if(tickIndex == 12)textView.setText(textSegment12);
                tickIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedIcon.setBackgroundColor(0xffffffff);
        highSpeedIcon.setBackgroundColor(0xffffffff);
        maxSpeedIcon.setBackgroundColor(0xffd0dffb);
        timer.start();
    }

    /**
     * Stops the timer, opens DaEntradaActivity and finishes this screen, so it is not left on the
     * back stack.
     */
    public void onbtnVolverClick(View v) {
        if (timer!=null) timer.cancel();
        Intent intent = new Intent(this,DaEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens leerDa4 and finishes this screen. The timer is not cancelled here; onPause stops it as
     * the screen goes away.
     */
    public void onbtnSiguienteClick(View v) {
        Intent intent = new Intent(this,leerDa4.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the same help text as leerDa4 in a long Toast: move forward with the right arrow, and
     * tap the speedometers to speed up assisted reading.
     */
    public void onbtnHelpClick(View v) {
        String text = "Lee todos los paneles avanzando con la flecha derecha. En " +
                "los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.";
        Toast.makeText(this,text, Toast.LENGTH_LONG).show();
    }
}
