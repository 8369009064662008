/*
 * Shows eight words in TextViews and, on a repeating CountDownTimer, cycles through 21 prebuilt
 * frames, each colouring one chunk of one word. onCreate loads lowercase words, lets
 * setupWordViews swap in uppercase forms when FontManager.allCapsFlag is set, then builds the
 * coloured frames from whichever words are current. onResume hides the system bars and starts a
 * timer whose tick interval depends on speedLevel. Each tick calls advanceFrame, which shows the
 * frame for stepIndex and then increments it. The speed button cycles speedLevel through three
 * intervals by replacing the timer, onPause cancels and drops the timer, and the navigation
 * buttons start another activity and finish this one.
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

public class leerDra2 extends AppCompatActivity {
    TextView wordView1;
    TextView wordView2;
    TextView wordView3;
    TextView wordView4;
    TextView wordView5;
    TextView wordView6;
    TextView wordView7;
    TextView wordView8;
    /**
     * The single running ticker. Every speed method cancels the old instance before assigning a
     * new one, so only one timer calls advanceFrame at a time; onPause sets it back to null.
     */
    CountDownTimer timer;
    /**
     * Index of the next frame that advanceFrame will show, from 0 to 20; it reaches 21 after the
     * last frame and is reset on the following tick.
     */
    int stepIndex;
    /**
     * Selected speed: 0 is the 1300 ms interval, 1 is 1000 ms and 2 is 700 ms; onbtnVelocidadClick
     * moves it forward and wraps it back to 0.
     */
    int speedLevel;
    ImageView speedImage;
    /**
     * Current display text of each word, lowercase by default and uppercase after setupWordViews
     * when the flag is set; advanceFrame writes these back to restore unhighlighted views.
     */
    String wordPedruscos;
    String wordCocodrilo;
    String wordDragon;
    String wordPadre;
    String wordTractor;
    String wordTriste;
    String wordAvestruz;
    String wordTrompeta;

    SpannableStringBuilder frame0, frame1, frame2, frame3, frame4, frame5,
            frame6, frame7, frame8, frame9, frame10, frame11, frame12, frame13,
            frame14, frame15, frame16, frame17, frame18, frame19, frame20;
    /**
     * advanceFrame reads only the length of this array (21) to decide when to wrap; it picks each
     * frame through its own field.
     */
    SpannableStringBuilder[] frames;
    /**
     * Set in onCreate and used by hideSystemUi for the legacy flags, so onCreate must run first,
     * which the lifecycle guarantees before onResume.
     */
    private ViewGroup rootView;

    private void hideSystemUi() {
        // Below API 30, immersive mode uses the View system UI flags on the root view; STICKY lets
        // a swipe show the bars for a moment without clearing the flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // From API 30, content is drawn behind the bars and they are hidden through
            // WindowInsetsController; a swipe shows them only briefly.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Uses the same 1300 ms interval as setLowSpeed but does not cancel an existing timer. It is
     * reached only from onResume, and onPause has already cleared the timer before that.
     */
    private void startTicking() {
        timer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            public void onFinish() {
                // Restarting the same instance when the 10 s countdown ends makes the ticking loop
                // until cancel is called.
                timer.start();
            }
        };
        timer.start();
    }

    /**
     * The font is applied to all eight views in either case; only the caps branch replaces the
     * word texts.
     */
    private void setupWordViews() {
        FontManager.applyTextViewFont(this, wordView1);
        FontManager.applyTextViewFont(this, wordView2);
        FontManager.applyTextViewFont(this, wordView3);
        FontManager.applyTextViewFont(this, wordView4);
        FontManager.applyTextViewFont(this, wordView5);
        FontManager.applyTextViewFont(this, wordView6);
        FontManager.applyTextViewFont(this, wordView7);
        FontManager.applyTextViewFont(this, wordView8);

        // When the flag is set, the views get ready-made uppercase strings with the caps transform
        // turned off, so the spans later built from these strings keep their character positions.
        if (FontManager.allCapsFlag) {
            wordView1.setAllCaps(false);
            wordView2.setAllCaps(false);
            wordView3.setAllCaps(false);
            wordView4.setAllCaps(false);
            wordView5.setAllCaps(false);
            wordView6.setAllCaps(false);
            wordView7.setAllCaps(false);
            wordView8.setAllCaps(false);

            // Each uppercase literal has exactly as many characters as its lowercase twin (DRAGÓN
            // and dragón are both 6), which the fixed span offsets in onCreate rely on.
            wordPedruscos = "PEDRUSCOS";
            wordCocodrilo = "COCODRILO";
            wordDragon = "DRAG\u00d3N";
            wordPadre = "PADRE";
            wordTractor = "TRACTOR";
            wordTriste = "TRISTE";
            wordAvestruz = "AVESTRUZ";
            wordTrompeta = "TROMPETA";

            wordView1.setText(wordPedruscos);
            wordView2.setText(wordCocodrilo);
            wordView3.setText(wordDragon);
            wordView4.setText(wordPadre);
            wordView5.setText(wordTractor);
            wordView6.setText(wordTriste);
            wordView7.setText(wordAvestruz);
            wordView8.setText(wordTrompeta);
        }
    }

    private void advanceFrame() {
        // Wraps after frame 20: when stepIndex reaches 21, it goes back to 0 and the cycle starts
        // over with PEDRUSCOS.
        if (stepIndex == frames.length) {
            stepIndex = 0;
        }

        // Frame 0: "PE" destacada sobre PEDRUSCOS
        if (stepIndex == 0) {
            // The first frame of each word also writes plain text to the other seven views, which
            // clears the highlight left on the previous word's view; without this, two words would
            // stay coloured.
            wordView1.setText(frame0);
            wordView2.setText(wordCocodrilo);
            wordView3.setText(wordDragon);
            wordView4.setText(wordPadre);
            wordView5.setText(wordTractor);
            wordView6.setText(wordTriste);
            wordView7.setText(wordAvestruz);
            wordView8.setText(wordTrompeta);
        }
        // Frame 1: "DRUS" destacada sobre PEDRUSCOS
        if (stepIndex == 1) {
            // Later frames of the same word change only that word's view, because the earlier step
            // already reset the others.
            wordView1.setText(frame1);
        }
        // Frame 2: "COS" destacada sobre PEDRUSCOS
        if (stepIndex == 2) {
            wordView1.setText(frame2);
        }
        // Frame 3: "TRAC" destacada sobre TRACTOR
        if (stepIndex == 3) {
            wordView5.setText(frame3);
            wordView2.setText(wordCocodrilo);
            wordView3.setText(wordDragon);
            wordView4.setText(wordPadre);
            wordView1.setText(wordPedruscos);
            wordView6.setText(wordTriste);
            wordView7.setText(wordAvestruz);
            wordView8.setText(wordTrompeta);
        }
        // Frame 4: "TOR" destacada sobre TRACTOR
        if (stepIndex == 4) {
            wordView5.setText(frame4);
        }
        // Frame 5: "CO" destacada sobre COCODRILO
        if (stepIndex == 5) {
            wordView2.setText(frame5);
            wordView1.setText(wordPedruscos);
            wordView3.setText(wordDragon);
            wordView4.setText(wordPadre);
            wordView5.setText(wordTractor);
            wordView6.setText(wordTriste);
            wordView7.setText(wordAvestruz);
            wordView8.setText(wordTrompeta);
        }
        // Frame 6: segundo "CO" destacada sobre COCODRILO
        if (stepIndex == 6) {
            wordView2.setText(frame6);
        }
        // Frame 7: "DRI" destacada sobre COCODRILO
        if (stepIndex == 7) {
            wordView2.setText(frame7);
        }
        // Frame 8: "LO" destacada sobre COCODRILO
        if (stepIndex == 8) {
            wordView2.setText(frame8);
        }
        // Frame 9: "TRIS" destacada sobre TRISTE
        if (stepIndex == 9) {
            wordView6.setText(frame9);
            wordView2.setText(wordCocodrilo);
            wordView3.setText(wordDragon);
            wordView4.setText(wordPadre);
            wordView5.setText(wordTractor);
            wordView1.setText(wordPedruscos);
            wordView7.setText(wordAvestruz);
            wordView8.setText(wordTrompeta);
        }
        // Frame 10: "TE" destacada sobre TRISTE
        if (stepIndex == 10) {
            wordView6.setText(frame10);
        }
        // Frame 11: "DRA" destacada sobre DRAGÓN
        if (stepIndex == 11) {
            wordView3.setText(frame11);
            wordView2.setText(wordCocodrilo);
            wordView1.setText(wordPedruscos);
            wordView4.setText(wordPadre);
            wordView5.setText(wordTractor);
            wordView6.setText(wordTriste);
            wordView7.setText(wordAvestruz);
            wordView8.setText(wordTrompeta);
        }
        // Frame 12: "GÓN" destacada sobre DRAGÓN
        if (stepIndex == 12) {
            wordView3.setText(frame12);
        }
        // Frame 13: "A" destacada sobre AVESTRUZ
        if (stepIndex == 13) {
            wordView7.setText(frame13);
            wordView2.setText(wordCocodrilo);
            wordView3.setText(wordDragon);
            wordView4.setText(wordPadre);
            wordView5.setText(wordTractor);
            wordView6.setText(wordTriste);
            wordView1.setText(wordPedruscos);
            wordView8.setText(wordTrompeta);
        }
        // Frame 14: "VES" destacada sobre AVESTRUZ
        if (stepIndex == 14) {
            wordView7.setText(frame14);
        }
        // Frame 15: "TRUZ" destacada sobre AVESTRUZ
        if (stepIndex == 15) {
            wordView7.setText(frame15);
        }
        // Frame 16: "PA" destacada sobre PADRE
        if (stepIndex == 16) {
            wordView4.setText(frame16);
            wordView2.setText(wordCocodrilo);
            wordView3.setText(wordDragon);
            wordView1.setText(wordPedruscos);
            wordView5.setText(wordTractor);
            wordView6.setText(wordTriste);
            wordView7.setText(wordAvestruz);
            wordView8.setText(wordTrompeta);
        }
        // Frame 17: "DRE" destacada sobre PADRE
        if (stepIndex == 17) {
            wordView4.setText(frame17);
        }
        // Frame 18: "TROM" destacada sobre TROMPETA
        if (stepIndex == 18) {
            wordView8.setText(frame18);
            wordView2.setText(wordCocodrilo);
            wordView3.setText(wordDragon);
            wordView4.setText(wordPadre);
            wordView5.setText(wordTractor);
            wordView6.setText(wordTriste);
            wordView7.setText(wordAvestruz);
            wordView1.setText(wordPedruscos);
        }
        // Frame 19: "PE" destacada sobre TROMPETA
        if (stepIndex == 19) {
            wordView8.setText(frame19);
        }
        // Frame 20: "TA" destacada sobre TROMPETA
        if (stepIndex == 20) {
            wordView8.setText(frame20);
        }

        // Incremented after display, so the next tick shows the following frame; the wrap check at
        // the top keeps the index within the 21 frames.
        stepIndex++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_dra2);

        rootView = (ViewGroup) findViewById(R.id.leerDra2);
        wordView1 = (TextView) findViewById(R.id.tv1);
        wordView2 = (TextView) findViewById(R.id.tv2);
        wordView3 = (TextView) findViewById(R.id.tv3);
        wordView4 = (TextView) findViewById(R.id.tv4);
        wordView5 = (TextView) findViewById(R.id.tv5);
        wordView6 = (TextView) findViewById(R.id.tv6);
        wordView7 = (TextView) findViewById(R.id.tv7);
        wordView8 = (TextView) findViewById(R.id.tv8);
        // Resetting here means every new instance starts at frame 0 and at the slowest speed.
        stepIndex = 0;
        speedLevel = 0;
        speedImage = (ImageView) findViewById(R.id.ivVelocidad);

        // Defaults used when FontManager.allCapsFlag is off; setupWordViews may overwrite them
        // before the frames are built.
        wordPedruscos = "pedruscos";
        wordCocodrilo = "cocodrilo";
        wordDragon = "drag\u00f3n";
        wordPadre = "padre";
        wordTractor = "tractor";
        wordTriste = "triste";
        wordAvestruz = "avestruz";
        wordTrompeta = "trompeta";

        // Must run before the frames are built so that they copy the final word texts.
        setupWordViews();

        // Frames are built after setupWordViews, so they take the uppercase words when
        // FontManager.allCapsFlag is set. The span offsets below are fixed character indices that
        // fit both forms only because each uppercase word has the same length as its lowercase
        // one.
        frame0 = new SpannableStringBuilder(wordPedruscos);
        frame1 = new SpannableStringBuilder(wordPedruscos);
        frame2 = new SpannableStringBuilder(wordPedruscos);
        frame3 = new SpannableStringBuilder(wordTractor);
        frame4 = new SpannableStringBuilder(wordTractor);
        frame5 = new SpannableStringBuilder(wordCocodrilo);
        frame6 = new SpannableStringBuilder(wordCocodrilo);
        frame7 = new SpannableStringBuilder(wordCocodrilo);
        frame8 = new SpannableStringBuilder(wordCocodrilo);
        frame9 = new SpannableStringBuilder(wordTriste);
        frame10 = new SpannableStringBuilder(wordTriste);
        frame11 = new SpannableStringBuilder(wordDragon);
        frame12 = new SpannableStringBuilder(wordDragon);
        frame13 = new SpannableStringBuilder(wordAvestruz);
        frame14 = new SpannableStringBuilder(wordAvestruz);
        frame15 = new SpannableStringBuilder(wordAvestruz);
        frame16 = new SpannableStringBuilder(wordPadre);
        frame17 = new SpannableStringBuilder(wordPadre);
        frame18 = new SpannableStringBuilder(wordTrompeta);
        frame19 = new SpannableStringBuilder(wordTrompeta);
        frame20 = new SpannableStringBuilder(wordTrompeta);

        // Only highlightColor and accentColor are attached below; the four words alternate between
        // these two colours.
        int highlightColor = androidx.core.content.ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int dimmedColor = androidx.core.content.ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int accentColor = androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent);
        int violetColor = androidx.core.content.ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan dimmedSpan = new ForegroundColorSpan(dimmedColor);
        ForegroundColorSpan accentSpan = new ForegroundColorSpan(accentColor);
        ForegroundColorSpan violetSpan = new ForegroundColorSpan(violetColor);

        // PEDRUSCOS frames
        frame0.setSpan(highlightSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span ends are exclusive: offsets 2..6 cover indices 2, 3, 4 and 5, which in pedruscos
        // are d, r, u and s, so "drus" is coloured and "pe" and "cos" stay plain.
        frame1.setSpan(highlightSpan, 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame2.setSpan(highlightSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // TRACTOR frames
        frame3.setSpan(highlightSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame4.setSpan(highlightSpan, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // COCODRILO frames
        frame5.setSpan(accentSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second "co" of cocodrilo is 2..4 and "dri" is 4..7; together with 0..2 and 7..9 the
        // four spans cover all 9 characters with no overlap.
        frame6.setSpan(accentSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame7.setSpan(accentSpan, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame8.setSpan(accentSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // TRISTE frames
        frame9.setSpan(accentSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame10.setSpan(accentSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // DRAGÓN frames
        frame11.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In DRAGÓN the accented letter is one character, so 3..6 covers G, Ó and N.
        frame12.setSpan(highlightSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // AVESTRUZ frames
        frame13.setSpan(highlightSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame14.setSpan(highlightSpan, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame15.setSpan(highlightSpan, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // PADRE frames
        frame16.setSpan(accentSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame17.setSpan(accentSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // TROMPETA frames
        frame18.setSpan(accentSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame19.setSpan(accentSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame20.setSpan(accentSpan, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The order here matches the stepIndex values in advanceFrame; 21 entries make it wrap
        // after step 20.
        frames = new SpannableStringBuilder[]{
                frame0, frame1, frame2, frame3, frame4, frame5, frame6,
                frame7, frame8, frame9, frame10, frame11, frame12, frame13,
                frame14, frame15, frame16, frame17, frame18, frame19, frame20
        };

        // Shows the first highlight right away, before the timer's first tick. That tick runs with
        // stepIndex 0 and shows frame0 again, this time with the other views reset as well.
        wordView1.setText(frame0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticks while the activity is hidden; setting the field to null makes onResume build
        // a new timer instead of restarting this one.
        if (timer != null)
            timer.cancel();
        if (timer != null)
            timer = null;
    }

    @Override
    protected void onResume() {
        // Runs on first show and after every return. It reapplies immersive mode and starts a
        // fresh timer at the speed that speedLevel holds.
        super.onResume();
        hideSystemUi();
        // This starts at the interval that matches speedLevel.
        if (speedLevel == 1) {
            setMediumSpeed();
        } else if (speedLevel == 2) {
            setHighSpeed();
        } else {
            startTicking();
        }
    }

    public void onbtnVelocidadClick(android.view.View v){
        // Each press moves one level forward; the branch for 3 switches back to the slow interval
        // and sets the level to 0, so the cycle is 0 → 1 → 2 → 0.
        speedLevel = speedLevel + 1;
        if (speedLevel == 1){
            speedImage.setImageResource(R.drawable.ic_velocidad_alta);
            setMediumSpeed();
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 2){
            speedImage.setImageResource(R.drawable.ic_velocidad_maxima);
            setHighSpeed();
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        } else if (speedLevel == 3){
            speedImage.setImageResource(R.drawable.ic_velocidad_normal);
            setLowSpeed();
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            // Reset after setLowSpeed so the next press goes to level 1 again and onResume takes
            // the default branch.
            speedLevel = 0;
        }
    }

    /**
     * Any running timer is stopped by onPause when this activity leaves the foreground.
     */
    public void onbtnSiguienteClick(android.view.View v){
        Intent i = new Intent(this, leerDra3.class);
        startActivity(i);
        finish();
    }

    /**
     * Cancels the timer itself before leaving; onPause then cancels it again and clears the field.
     */
    public void onbtnVolverClick(android.view.View v) {
        if (timer != null) {
            timer.cancel();
        }
        Intent i = new Intent(this, DraEntradaActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Replaces the timer with a 1000 ms tick on a 10 s countdown. stepIndex is kept, so the cycle
     * goes on from the current frame.
     */
    public void setMediumSpeed(){
        // Cancel current timer
        if (timer != null) {
            timer.cancel();
        }

        // Create new one with different tick interval (1000ms = medium speed)
        timer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }
            // As in startTicking, restarting at the end makes the ticking repeat until the timer
            // is cancelled.
            public void onFinish() {
                timer.start();
            }
        }.start();
    }

    /**
     * Fastest level: a 700 ms tick on a 10.5 s countdown, restarted at each finish. The old timer
     * is cancelled first so two timers never advance the frames at once.
     */
    public void setHighSpeed(){
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(10500, 700) {
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }
            public void onFinish() {
                timer.start();
            }
        }.start();
    }

    /**
     * Same 1300 ms interval as the initial timer. It is used when the speed cycle returns to level
     * 0.
     */
    public void setLowSpeed() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }
            public void onFinish() {
                timer.start();
            }
        }.start();
    }

    /**
     * Only shows a long toast; it has no effect on the timer or on the frame position.
     */
    public void onbtnHelpClick(android.view.View v){
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }
}
