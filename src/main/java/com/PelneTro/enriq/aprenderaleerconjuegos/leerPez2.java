/*
 * Runs a reading drill that highlights one piece of a sentence at a time across two TextViews,
 * stepping through 24 frames on a repeating timer. onCreate builds one SpannableStringBuilder per
 * frame; each is a copy of its sentence with a single colored range. onResume then starts the
 * timer at the interval that speedLevel selects. Each tick calls advanceFrame, which shows the
 * frame at frameIndex and increments it, wrapping back to 0 after frame 23. onPause cancels and
 * drops the timer so onResume can build a fresh one, and the speed button cycles speedLevel
 * through three intervals.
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

public class leerPez2 extends AppCompatActivity {

    /**
     * Speed button icon, swapped in onbtnVelocidadClick to show the level just chosen.
     */
    ImageView speedImage;
    TextView mainTextView, subTextView;
    /**
     * frameIndex is the next frame advanceFrame will show, 0 to 23 (it is 24 only between the last
     * increment and the next wrap). speedLevel picks the interval: 0 is 1300 ms, 1 is 1000 ms, 2
     * is 700 ms.
     */
    int frameIndex, speedLevel;
    private ViewGroup rootLayout;
    /**
     * The single ticker. Every speed setter cancels the previous instance before assigning a new
     * one, so the old one stops advancing frames. onPause cancels it and sets it to null.
     */
    CountDownTimer scrollTimer;
    /**
     * The four sentences. onCreate sets them in mixed case, and setupTexts may replace them with
     * upper-case copies before the spans are built.
     */
    String soyPezText, wantToFishText, leaveMeInPeaceText, happyIfCaughtText;


    /**
     * Runs from onResume when speedLevel is 0, at 1300 ms, the same interval as setLowSpeed.
     */
    private void startTimer() {

        // A 10 s countdown that calls advanceFrame on each tick. onFinish restarts the same
        // instance, so the loop only ends on cancel().
        scrollTimer = new CountDownTimer(10000, 1300) {

            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                // Restarting from onFinish turns the one-shot countdown into an endless ticker.
                scrollTimer.start();
            }
        }.start();
    }

    /**
     * Applies the app font to both views. When FontManager.allCapsFlag is set, it swaps in
     * upper-case sentence strings and turns off setAllCaps, so the text on screen is exactly the
     * string the spans are built from.
     */
    private void setupTexts(){
        FontManager.applyTextViewFont(this, mainTextView);
        FontManager.applyTextViewFont(this, subTextView);

        if (FontManager.allCapsFlag) {
            mainTextView.setAllCaps(false);
            subTextView.setAllCaps(false);

            // Each upper-case string has the same length as its mixed-case version: "SOY UN PEZ"
            // and "Soy un pez" are both 10 chars. The span offsets in onCreate therefore fit
            // either.
            soyPezText = "SOY UN PEZ";
            wantToFishText = "QUIERO PESCAR UN PEZ";
            leaveMeInPeaceText = "DÉJAME EN PAZ";
            happyIfCaughtText = "SI LO PESCO SERÉ FELIZ";

            mainTextView.setText(soyPezText);
            subTextView.setText(wantToFishText);
        }
    }

    /**
     * Frames 0-10 cover the first sentence pair: frames 0-3 highlight parts of the main line while
     * the sub line stays plain, then frames 4-10 reset the main line and highlight parts of the
     * sub line. Frames 11-23 do the same for the second pair. Example: with frameIndex 4,
     * subTextView gets segment5 (its first three chars colored), mainTextView returns to plain
     * soyPezText, and frameIndex becomes 5.
     */
    private void advanceFrame() {

        // Wrap before drawing, so the 24 left by the increment after frame 23 maps back to frame
        // 0.
        if (frameIndex==24) frameIndex = 0;
        // Frame 0 also resets the sub line, clearing the highlight that frame 23 left there.
        if (frameIndex==0) {mainTextView.setText(segment1);subTextView.setText(wantToFishText);}
        if (frameIndex==1) mainTextView.setText(segment2);
        if (frameIndex==2) mainTextView.setText(segment3);
        if (frameIndex==3) mainTextView.setText(segment4);
        if (frameIndex==4) {subTextView.setText(segment5);mainTextView.setText(soyPezText);}
        if (frameIndex==5) subTextView.setText(segment6);
        if (frameIndex==6) subTextView.setText(segment7);
        if (frameIndex==7) subTextView.setText(segment8);
        if (frameIndex==8) subTextView.setText(segment9);
        if (frameIndex==9) subTextView.setText(segment10);
        if (frameIndex==10) subTextView.setText(segment11);
        // Switches to the second sentence pair: the main line gets its first highlight and the sub
        // line shows its sentence unhighlighted.
        if (frameIndex==11) {mainTextView.setText(segment12);subTextView.setText(happyIfCaughtText);}
        if (frameIndex==12) mainTextView.setText(segment13);
        if (frameIndex==13) mainTextView.setText(segment14);
        if (frameIndex==14) mainTextView.setText(segment15);
        if (frameIndex==15) mainTextView.setText(segment16);
        if (frameIndex==16) {subTextView.setText(segment17);mainTextView.setText(leaveMeInPeaceText);}
        if (frameIndex==17) subTextView.setText(segment18);
        if (frameIndex==18) subTextView.setText(segment19);
        if (frameIndex==19) subTextView.setText(segment20);
        if (frameIndex==20) subTextView.setText(segment21);
        if (frameIndex==21) subTextView.setText(segment22);
        if (frameIndex==22) subTextView.setText(segment23);
        if (frameIndex==23) subTextView.setText(segment24);
        // Incremented after drawing, so frameIndex names the next frame. Nothing resets it on
        // pause or resume, so the drill continues where it stopped.
        frameIndex++;

    }

    /**
     * Holds the same 24 builders in frame order; onCreate reads segments[0] to show the first
     * frame before any tick.
     */
    SpannableStringBuilder[] segments;
    /**
     * segmentN is shown at frame N-1 in advanceFrame. Each is a separate copy of its sentence
     * carrying one colored range.
     */
    SpannableStringBuilder segment1, segment2, segment3, segment4, segment5, segment6, segment7, segment8, segment9, segment10, segment11,segment12,segment13, segment14, segment15, segment16, segment17, segment18, segment19, segment20, segment21, segment22, segment23, segment24;


    /**
     * Hides the status, navigation and action bars. Below API 30 it sets the legacy visibility
     * flags on rootLayout, where IMMERSIVE_STICKY lets the bars show briefly after a swipe. From
     * API 30 it uses WindowInsetsController with the matching swipe-to-show behavior. Called on
     * every resume.
     */
    private void hideSystemUi() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            if (getSupportActionBar() != null) getSupportActionBar().hide();

            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } else {

            // Lays content out edge to edge, under where the bars were.
            getWindow().setDecorFitsSystemWindows(false);

            final WindowInsetsController controller = getWindow().getInsetsController();

            // getInsetsController may return null; in that case only the action bar is hidden.
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }

    }

    /**
     * Replaces the ticker with one that ticks every 1000 ms; frameIndex is kept, so the drill
     * continues from the current frame. Reached from onbtnVelocidadClick and from onResume when
     * speedLevel is 1.
     */
    public void setMediumSpeed() {

        if (scrollTimer !=null) scrollTimer.cancel();

        scrollTimer = new CountDownTimer(10000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        }.start();

    }

    /**
     * Ticks every 700 ms over a 10.5 s countdown; used when speedLevel is 2.
     */
    public void setHighSpeed() {

        if (scrollTimer !=null) scrollTimer.cancel();

        scrollTimer = new CountDownTimer(10500, 700) {

            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        }.start();

    }

    /**
     * Builds the same 1300 ms timer as startTimer but cancels the old one first, since a timer may
     * be running when the button wraps speedLevel back to 0.
     */
    public void setLowSpeed() {

        if (scrollTimer !=null) scrollTimer.cancel();

        scrollTimer = new CountDownTimer(10000, 1300) {

            @Override
            public void onTick(long millisUntilFinished) {
                advanceFrame();
            }

            @Override
            public void onFinish() {
                scrollTimer.start();
            }
        }.start();

    }


    /**
     * Binds the views, sets the sentences, then builds the highlighted frames. The timer is not
     * started here but in onResume, which follows onCreate in the activity lifecycle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_pez2);

        rootLayout = findViewById(R.id.leerPez2);

        mainTextView = (TextView) findViewById(R.id.tv1);
        subTextView = (TextView) findViewById(R.id.tv2);

        frameIndex = 0;
        speedLevel = 0;
        speedImage = findViewById(R.id.ivVelocidad);

        soyPezText = "Soy un pez";
        wantToFishText = "Quiero pescar un pez";
        leaveMeInPeaceText = "Déjame en paz";
        happyIfCaughtText = "Si lo pesco seré feliz";

        // Must run before the builders below copy the sentence strings; otherwise the upper-case
        // versions would not be the ones highlighted.
        setupTexts();

        // One builder per frame, grouped by sentence: 4 for soyPezText, 7 for wantToFishText, 5
        // for leaveMeInPeaceText and 8 for happyIfCaughtText, 24 in all.
        segment1 = new SpannableStringBuilder(soyPezText);
        segment2 = new SpannableStringBuilder(soyPezText);
        segment3 = new SpannableStringBuilder(soyPezText);
        segment4 = new SpannableStringBuilder(soyPezText);
        segment5 = new SpannableStringBuilder(wantToFishText);
        segment6 = new SpannableStringBuilder(wantToFishText);
        segment7 = new SpannableStringBuilder(wantToFishText);
        segment8 = new SpannableStringBuilder(wantToFishText);
        segment9 = new SpannableStringBuilder(wantToFishText);
        segment10 = new SpannableStringBuilder(wantToFishText);
        segment11 = new SpannableStringBuilder(wantToFishText);
        segment12 = new SpannableStringBuilder(leaveMeInPeaceText);
        segment13 = new SpannableStringBuilder(leaveMeInPeaceText);
        segment14 = new SpannableStringBuilder(leaveMeInPeaceText);
        segment15 = new SpannableStringBuilder(leaveMeInPeaceText);
        segment16 = new SpannableStringBuilder(leaveMeInPeaceText);
        segment17 = new SpannableStringBuilder(happyIfCaughtText);
        segment18 = new SpannableStringBuilder(happyIfCaughtText);
        segment19 = new SpannableStringBuilder(happyIfCaughtText);
        segment20 = new SpannableStringBuilder(happyIfCaughtText);
        segment21 = new SpannableStringBuilder(happyIfCaughtText);
        segment22 = new SpannableStringBuilder(happyIfCaughtText);
        segment23 = new SpannableStringBuilder(happyIfCaughtText);
        segment24 = new SpannableStringBuilder(happyIfCaughtText);


        // Below, rojoClaroSpan colors the main-line frames (segment1-4 and 12-16) and
        // accentColorSpan colors the sub-line frames (segment5-11 and 17-24).
        int accentColor = ContextCompat.getColor(this,R.color.colorAccent);
        int VioletaClaro = ContextCompat.getColor(this,R.color.colorVioletaClaro);
        int rojoClaro = ContextCompat.getColor(this,R.color.colorLetrasDestacada);
        int colorDiluida = ContextCompat.getColor(this,R.color.colorLetrasDiluida);
        ForegroundColorSpan accentColorSpan = new ForegroundColorSpan(accentColor);
        ForegroundColorSpan VioletaClaroSpan = new ForegroundColorSpan(VioletaClaro);
        ForegroundColorSpan rojoClaroSpan = new ForegroundColorSpan(rojoClaro);
        ForegroundColorSpan colorDiluidaSpan = new ForegroundColorSpan(colorDiluida);
        // Ranges are [start, end) character offsets. For example, (0, 2) on "Soy un pez" colors
        // "So" and (7, 10) colors "pez".
        segment1.setSpan(rojoClaroSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment2.setSpan(rojoClaroSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment3.setSpan(rojoClaroSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment4.setSpan(rojoClaroSpan, 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets into wantToFishText, which is 20 chars long; the last range (17, 20) ends
        // exactly at its length. A range past the text length makes setSpan throw.
        segment5.setSpan(accentColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment6.setSpan(accentColorSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment7.setSpan(accentColorSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment8.setSpan(accentColorSpan, 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment9.setSpan(accentColorSpan, 10, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment10.setSpan(accentColorSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment11.setSpan(accentColorSpan, 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        segment12.setSpan(rojoClaroSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment13.setSpan(rojoClaroSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment14.setSpan(rojoClaroSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment15.setSpan(rojoClaroSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment16.setSpan(rojoClaroSpan, 10, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // happyIfCaughtText is 22 chars long, so (19, 22) covers its last three.
        segment17.setSpan(accentColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment18.setSpan(accentColorSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment19.setSpan(accentColorSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment20.setSpan(accentColorSpan, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment21.setSpan(accentColorSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment22.setSpan(accentColorSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment23.setSpan(accentColorSpan, 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        segment24.setSpan(accentColorSpan, 19, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        segments = new SpannableStringBuilder[24];

        segments[0] = segment1;
        segments[1] = segment2;
        segments[2] = segment3;
        segments[3] = segment4;
        segments[4] = segment5;
        segments[5] = segment6;
        segments[6] = segment7;
        segments[7] = segment8;
        segments[8] = segment9;
        segments[9] = segment10;
        segments[10] = segment11;
        segments[11] = segment12;
        segments[12] = segment13;
        segments[13] = segment14;
        segments[14] = segment15;
        segments[15] = segment16;
        segments[16] = segment17;
        segments[17] = segment18;
        segments[18] = segment19;
        segments[19] = segment20;
        segments[20] = segment21;
        segments[21] = segment22;
        segments[22] = segment23;
        segments[23] = segment24;

        // Shows frame 0's highlight right away, since the timer only starts in onResume.
        mainTextView.setText(segments[0]);


    }

    /**
     * Stops ticking while the activity is not in the foreground. Nulling the field lets onResume
     * build a new timer without cancelling anything.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (scrollTimer !=null) {
            scrollTimer.cancel();
        }
        if (scrollTimer !=null) {
            scrollTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // Restores the speed the user last picked, because onPause discarded the timer. speedLevel
        // itself survives the pause.
        if (speedLevel == 1) setMediumSpeed();
        else if (speedLevel == 2) setHighSpeed();
        else startTimer();
    }

    /**
     * Cancels the ticker before leaving for PezEntradaActivity; finish() removes this screen from
     * the back stack.
     */
    public void onbtnVolverClick(View view) {
        if (scrollTimer !=null) {
            scrollTimer.cancel();
        }
        Intent intent = new Intent(this, PezEntradaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Moves on to leerPez3 and finishes this activity; onPause stops the ticker during the switch.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, leerPez3.class);
        startActivity(intent);
        finish();
    }

    /**
     * Cycles speedLevel through 1, 2 and 3. Level 3 applies the low speed and is reset to 0 at
     * once, so the stored value stays in 0-2 for onResume. Example: from 2, a press makes it 3,
     * sets 1300 ms, shows "Velocidad baja" and stores 0.
     */
    public void onbtnVelocidadClick(View view) {

        speedLevel++;

        if (speedLevel == 1) {

            // Each branch swaps the icon, replaces the timer and announces the new speed in a
            // short toast.
            speedImage.setImageResource(R.drawable.ic_velocidad_alta);
            setMediumSpeed();
            Toast toast = Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT);
            toast.show();

        } else if (speedLevel == 2) {

            speedImage.setImageResource(R.drawable.ic_velocidad_maxima);
            setHighSpeed();
            Toast toast = Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT);
            toast.show();

        } else if (speedLevel == 3) {

            speedImage.setImageResource(R.drawable.ic_velocidad_normal);
            setLowSpeed();
            Toast toast = Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT);
            toast.show();

            speedLevel = 0;
        }

    }

}
