/*
 * Shows one sentence in a TextView and moves a colored highlight across its syllables, one panel
 * per timer tick, so the reader can follow along. onCreate builds fifteen SpannableStringBuilder
 * copies of the sentence, each with a highlight span on one syllable, and collects them in
 * panelTexts. A CountDownTimer then sets these panels on the TextView in order, wrapping back to
 * the first. Three speed handlers replace the timer with a faster or slower tick and mark the
 * chosen speedometer. selectedSpeed carries that choice across onPause, which drops the timer, and
 * onResume, which rebuilds it.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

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

public class leerWa3 extends AppCompatActivity{


    /**
     * Root view of the layout, used only by hideSystemUi below API 30; it is found in onCreate,
     * which runs before onResume calls hideSystemUi.
     */
    private ViewGroup rootLayout;

    /**
     * Hides the status bar, navigation bar and action bar so the panel fills the screen; onResume
     * calls it so the bars are hidden again whenever the activity returns to the foreground.
     */
    private void hideSystemUi() {

        // Below API 30 the WindowInsetsController is not available, so the older system UI
        // visibility flags on rootLayout are used; IMMERSIVE_STICKY lets a swipe reveal the bars
        // only temporarily.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            if (getSupportActionBar()!=null){
                getSupportActionBar().hide();
            }

            rootLayout.setSystemUiVisibility(

                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);

    } else {

        // From API 30 the window draws behind the bars and the insets controller hides both bars;
        // a swipe shows them transiently without leaving full screen.
        getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController controller = getWindow().getInsetsController();
        if (controller != null) {
            controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
            if (getSupportActionBar()!=null){
                getSupportActionBar().hide();
            }
    }
}

    TextView textView;
    /**
     * Fifteen copies of the sentence, where panel N highlights syllable N; built in onCreate and
     * read by the onTick of each panel timer.
     */
    SpannableStringBuilder panelText0 , panelText1 , panelText2 ,panelText3 ,panelText4
            , panelText5 ,panelText6 , panelText7 ,panelText8 ,panelText9
            ,panelText10 , panelText11 , panelText12 , panelText13 ,panelText14;
    /**
     * Speedometer images; the speed handlers give the selected one background 0xFFD0DFFB and set
     * the other two to white.
     */
    ImageView normalSpeedView, highSpeedView, maxSpeedView;
    /**
     * The running panel timer; each speed handler cancels it before assigning a new one, so only
     * the latest timer keeps setting text, and onPause cancels it and sets it to null.
     */
    CountDownTimer timer;
    // Speed chosen with the speedometers: 0 normal, 1 high, 2 maximum. onResume restarts it.
    int selectedSpeed = 0;
    /**
     * The same fifteen builders as panelText0 to panelText14, in order; only its length is read,
     * as the wrap-around point for the panel index.
     */
    SpannableStringBuilder[] panelTexts;
    /**
     * The sentence the panels are copied from; applyTextStyle may swap it for an upper-case copy
     * with the same 37 characters, so the span offsets in onCreate fit either version.
     */
    String fullText;

    /**
     * Applies the shared font to the TextView; when FontManager.allCapsFlag is set it turns off
     * view-level all caps and puts the upper-case sentence into fullText instead, before onCreate
     * copies fullText into the panels.
     */
    private void applyTextStyle() {
        FontManager.applyTextViewFont(this, textView);

        if (FontManager.allCapsFlag) {
            textView.setAllCaps(false);
            fullText = "MI MOTO ES UNA KAWAKAKI Y CORRE MUCHO";
            // This text is replaced by panelText0 at the end of onCreate.
            textView.setText(fullText);
        }
    }
    /**
     * Starts the normal-speed cycle, with one panel about every 1300 ms, without changing the
     * speedometer colors; onResume uses it when selectedSpeed is 0. The 10000 ms length only
     * decides when onFinish restarts the same timer object.
     */
    private void startTextAnimation() {
        timer = new CountDownTimer(10000, 1300) {
            // Belongs to the anonymous timer, so it survives the restart in onFinish and the cycle
            // continues where it stopped; a newly built timer starts again at panel 0.
            int currentPanelIndex = 0;
            @Override
            public void onTick(long l) {

                // Wraps to panel 0 after the last one: with 15 panels, index 15 is reset to 0
                // before use, so the index never goes past panelText14.
                if (currentPanelIndex == panelTexts.length)
                    currentPanelIndex = 0;


                // At most one of these checks matches the index (0 to 14) and puts that panel on
                // screen.
                if (currentPanelIndex == 0) { textView.setText(panelText0);}
                if (currentPanelIndex == 1) { textView.setText(panelText1);}
                if (currentPanelIndex == 2) { textView.setText(panelText2);}
                if (currentPanelIndex == 3) { textView.setText(panelText3);}
                if (currentPanelIndex == 4) { textView.setText(panelText4);}
                if (currentPanelIndex == 5) { textView.setText(panelText5);}
                if (currentPanelIndex == 6) { textView.setText(panelText6);}
                if (currentPanelIndex == 7) { textView.setText(panelText7);}
                if (currentPanelIndex == 8) { textView.setText(panelText8);}
                if (currentPanelIndex == 9) { textView.setText(panelText9);}
                if (currentPanelIndex == 10) { textView.setText(panelText10);}
                if (currentPanelIndex == 11) { textView.setText(panelText11);}
                if (currentPanelIndex == 12) { textView.setText(panelText12);}
                if (currentPanelIndex == 13) { textView.setText(panelText13);}
                if (currentPanelIndex == 14) { textView.setText(panelText14);}

                currentPanelIndex++;
            }
            @Override
            public void onFinish() {
                // restart so the panels keep cycling
                timer.start();
            }
        };
        timer.start();
    }
    /**
     * Click handler for the high-speed speedometer; v is not read, so onResume calls it with null.
     * It cancels the running timer and builds one that ticks every 1000 ms from panel 0. It then
     * marks only highSpeedView as selected and records selectedSpeed 1 for onResume.
     */
    public void asignarVelocidadAlta(View v) {
        if (timer!=null)
            timer.cancel();
        timer = new CountDownTimer(10000, 1000) {
            int currentPanelIndex = 0;
            @Override
            public void onTick(long l) {

                if (currentPanelIndex == panelTexts.length)
                    currentPanelIndex = 0;


                if (currentPanelIndex == 0) { textView.setText(panelText0);}
                if (currentPanelIndex == 1) { textView.setText(panelText1);}
                if (currentPanelIndex == 2) { textView.setText(panelText2);}
                if (currentPanelIndex == 3) { textView.setText(panelText3);}
                if (currentPanelIndex == 4) { textView.setText(panelText4);}
                if (currentPanelIndex == 5) { textView.setText(panelText5);}
                if (currentPanelIndex == 6) { textView.setText(panelText6);}
                if (currentPanelIndex == 7) { textView.setText(panelText7);}
                if (currentPanelIndex == 8) { textView.setText(panelText8);}
                if (currentPanelIndex == 9) { textView.setText(panelText9);}
                if (currentPanelIndex == 10) { textView.setText(panelText10);}
                if (currentPanelIndex == 11) { textView.setText(panelText11);}
                if (currentPanelIndex == 12) { textView.setText(panelText12);}
                if (currentPanelIndex == 13) { textView.setText(panelText13);}
                if (currentPanelIndex == 14) { textView.setText(panelText14);}
                currentPanelIndex++;
            }

            @Override
            public void onFinish() {
                // Restarts this same timer and keeps currentPanelIndex, so the sentence keeps
                // cycling until the timer is cancelled.
                timer.start();
            }
        };
        normalSpeedView.setBackgroundColor(Color.WHITE);
        highSpeedView.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 1;
        maxSpeedView.setBackgroundColor(Color.WHITE);
        timer.start();
    }




    /**
     * Works like asignarVelocidadAlta, but the new timer ticks every 700 ms and the handler
     * records selectedSpeed 2 so onResume picks this speed again.
     */
    public void asignarVelocidadMaxima(View v) {
        if (timer!=null)
            timer.cancel();

        // One full pass of 15 panels takes 15 × 700 = 10500 ms here, against 15 000 ms at high
        // speed and 19 500 ms at normal speed.
        timer = new CountDownTimer(10500, 700) {
            int currentPanelIndex = 0;
            @Override
            public void onTick(long l) {

                if (currentPanelIndex == panelTexts.length)
                    currentPanelIndex = 0;

                if (currentPanelIndex == 0) { textView.setText(panelText0);}
                if (currentPanelIndex == 1) { textView.setText(panelText1);}
                if (currentPanelIndex == 2) { textView.setText(panelText2);}
                if (currentPanelIndex == 3) { textView.setText(panelText3);}
                if (currentPanelIndex == 4) { textView.setText(panelText4);}
                if (currentPanelIndex == 5) { textView.setText(panelText5);}
                if (currentPanelIndex == 6) { textView.setText(panelText6);}
                if (currentPanelIndex == 7) { textView.setText(panelText7);}
                if (currentPanelIndex == 8) { textView.setText(panelText8);}
                if (currentPanelIndex == 9) { textView.setText(panelText9);}
                if (currentPanelIndex == 10) { textView.setText(panelText10);}
                if (currentPanelIndex == 11) { textView.setText(panelText11);}
                if (currentPanelIndex == 12) { textView.setText(panelText12);}
                if (currentPanelIndex == 13) { textView.setText(panelText13);}
                if (currentPanelIndex == 14) { textView.setText(panelText14);}

                currentPanelIndex++;
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedView.setBackgroundColor(Color.WHITE);
        highSpeedView.setBackgroundColor(Color.WHITE);
        maxSpeedView.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 2;
        timer.start();

    }


    /**
     * Returns to the 1300 ms tick, marks normalSpeedView and records selectedSpeed 0; unlike
     * startTextAnimation it also updates the speedometer colors.
     */
    public void asignarVelocidadNormal(View v) {
        if (timer!=null)
            timer.cancel();

        timer = new CountDownTimer(10000, 1300) {
            int currentPanelIndex = 0;
            @Override
            public void onTick(long l) {

                if (currentPanelIndex == panelTexts.length)
                    currentPanelIndex = 0;


                if (currentPanelIndex == 0) { textView.setText(panelText0);}
                if (currentPanelIndex == 1) { textView.setText(panelText1);}
                if (currentPanelIndex == 2) { textView.setText(panelText2);}
                if (currentPanelIndex == 3) { textView.setText(panelText3);}
                if (currentPanelIndex == 4) { textView.setText(panelText4);}
                if (currentPanelIndex == 5) { textView.setText(panelText5);}
                if (currentPanelIndex == 6) { textView.setText(panelText6);}
                if (currentPanelIndex == 7) { textView.setText(panelText7);}
                if (currentPanelIndex == 8) { textView.setText(panelText8);}
                if (currentPanelIndex == 9) { textView.setText(panelText9);}
                if (currentPanelIndex == 10) { textView.setText(panelText10);}
                if (currentPanelIndex == 11) { textView.setText(panelText11);}
                if (currentPanelIndex == 12) { textView.setText(panelText12);}
                if (currentPanelIndex == 13) { textView.setText(panelText13);}
                if (currentPanelIndex == 14) { textView.setText(panelText14);}

                currentPanelIndex++;
            }
            @Override
            public void onFinish() {
                timer.start();
            }
        };
        normalSpeedView.setBackgroundColor(0xFFD0DFFB);
        selectedSpeed = 0;
        highSpeedView.setBackgroundColor(Color.WHITE);
        maxSpeedView.setBackgroundColor(Color.WHITE);
        timer.start();

    }






    /**
     * Finds the views, builds the fifteen highlighted panels and shows the first one; the timer
     * itself is started later, by onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_wa3);

        rootLayout = findViewById(R.id.leerWa3);

        textView = findViewById(R.id.tv1);
        normalSpeedView = findViewById(R.id.ivVelocidadNormal);
        highSpeedView = findViewById(R.id.ivVelocidadAlta);
        maxSpeedView = findViewById(R.id.ivVelocidadMaxima);

        fullText = "Mi moto es una Kawakaki y corre mucho";

        // Must come before the builders below, since it can replace fullText and each builder
        // copies the text when it is constructed.
        applyTextStyle();

        panelText0 = new SpannableStringBuilder(fullText);
        panelText1 = new SpannableStringBuilder(fullText);
        panelText2 = new SpannableStringBuilder(fullText);
        panelText3 = new SpannableStringBuilder(fullText);
        panelText4 = new SpannableStringBuilder(fullText);
        panelText5 = new SpannableStringBuilder(fullText);
        panelText6 = new SpannableStringBuilder(fullText);
        panelText7 = new SpannableStringBuilder(fullText);
        panelText8 = new SpannableStringBuilder(fullText);
        panelText9 = new SpannableStringBuilder(fullText);
        panelText10 = new SpannableStringBuilder(fullText);
        panelText11 = new SpannableStringBuilder(fullText);
        panelText12 = new SpannableStringBuilder(fullText);
        panelText13= new SpannableStringBuilder(fullText);
        panelText14 = new SpannableStringBuilder(fullText);


        int colorDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        // A single span instance is attached to all fifteen builders; each builder stores its own
        // range for it.
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(colorDestacada);
        ForegroundColorSpan dimmedSpan = new ForegroundColorSpan(colorDiluida);


        // each panel highlights the next syllable of the sentence
        panelText0.setSpan(highlightSpan, 0, 2, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are start inclusive, end exclusive in the 37-character sentence: 3 to 5 covers
        // "mo" and 5 to 7 covers "to" of "moto", and 11 to 12 is only the "u" of "una".
        panelText1.setSpan(highlightSpan, 3, 5, SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText2.setSpan(highlightSpan, 5, 7, SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText3.setSpan(highlightSpan, 8, 10, SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText4.setSpan(highlightSpan, 11, 12, SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText5.setSpan(highlightSpan, 12, 14, SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText6.setSpan(highlightSpan, 15, 17, SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText7.setSpan(highlightSpan, 17, 19, SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText8.setSpan(highlightSpan, 19, 21, SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText9.setSpan(highlightSpan, 21, 23, SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText10.setSpan(highlightSpan, 24, 25, SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText11.setSpan(highlightSpan, 26, 28, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Syllables differ in length, so 28 to 31 spans the three letters "rre"; 34 to 37 in the
        // next panel ends exactly at the sentence length, and an end past 37 would throw.
        panelText12.setSpan(highlightSpan, 28, 31, SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText13.setSpan(highlightSpan, 32, 34, SPAN_EXCLUSIVE_EXCLUSIVE);
        panelText14.setSpan(highlightSpan, 34, 37, SPAN_EXCLUSIVE_EXCLUSIVE);



        // The order must match the index checks in onTick; the array length, 15, is where the
        // index wraps.
        panelTexts = new SpannableStringBuilder[] {panelText0,panelText1,panelText2,panelText3,panelText4,panelText5,
                panelText6,panelText7,panelText8,panelText9,panelText10,panelText11,panelText12,panelText13
                ,panelText14};

        // Shows the first panel at once, so the sentence is visible before the first tick.
        textView.setText(panelText0);
    }

    /**
     * Stops the panel cycle while the activity is not in the foreground and drops the reference,
     * so an old timer cannot update the view; onResume creates the next one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer!=null)
            timer.cancel();
        if (timer!=null)
            timer = null;
    }

    /**
     * Runs after onCreate and after each return from onPause, so this is where the bars are hidden
     * and a fresh timer is created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // Restarts at panel 0 with the speed that was chosen before the pause.
        if (selectedSpeed == 1)
            asignarVelocidadAlta(null);
        else if (selectedSpeed == 2)
            asignarVelocidadMaxima(null);
        else
            startTextAnimation();
    }

    /**
     * Shows the usage hint as a long toast; leerWa4 shows the same text.
     */
    public void onbtnHelpClick(View view){
        Toast toast =Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG);
        toast.show();
    }


    /**
     * Cancels the timer before leaving for WaEntradaActivity, then finishes this activity so it is
     * removed rather than left behind.
     */
    public void onbtnVolverClick(View view) {
        if (timer!=null)
            timer.cancel();
        Intent intent = new Intent(leerWa3.this, WaEntradaActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Moves on to leerWa4 and finishes this activity; the timer is cancelled by onPause as the
     * activity leaves the foreground.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(leerWa3.this, leerWa4.class);
        startActivity(intent);
        finish();
    }


}
