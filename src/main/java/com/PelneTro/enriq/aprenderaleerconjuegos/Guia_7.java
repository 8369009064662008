/*
 * Runs an assisted-reading screen: eight words sit in eight text views, and a repeating timer
 * walks through them, colouring one syllable at a time while the other words return to plain text.
 * onCreate builds eighteen styled copies of the words, one per syllable step, and panelIndex
 * counts the steps. A CountDownTimer that restarts itself on finish calls showNextPanel on every
 * tick; the speed button cycles speedLevel through slow, medium and fast, replacing the timer with
 * one of a different tick. onPause drops the timer and onResume builds a new one at the stored
 * speed, so the sequence continues where it stopped.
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

public class Guia_7 extends AppCompatActivity {

    private ViewGroup rootLayout;

    /**
     * Only one timer should run at a time, since every tick advances the shared panelIndex; each
     * speed method cancels the current timer before assigning the new one.
     */
    CountDownTimer panelTimer;

    /**
     * One builder per syllable step: the A, B and C copies of a word differ only in which
     * character range is coloured.
     */
    SpannableStringBuilder armPanelA;
    SpannableStringBuilder armPanelB;
    SpannableStringBuilder boatPanelA;
    SpannableStringBuilder boatPanelB;
    SpannableStringBuilder blocksPanelA;
    SpannableStringBuilder blocksPanelB;
    SpannableStringBuilder treePanelA;
    SpannableStringBuilder treePanelB;
    SpannableStringBuilder goatPanelA;
    SpannableStringBuilder goatPanelB;
    SpannableStringBuilder factoryPanelA;
    SpannableStringBuilder factoryPanelB;
    SpannableStringBuilder factoryPanelC;
    SpannableStringBuilder speakPanelA;
    SpannableStringBuilder speakPanelB;
    SpannableStringBuilder furniturePanelA;
    SpannableStringBuilder furniturePanelB;
    SpannableStringBuilder furniturePanelC;

    /**
     * Only its length, 18, is read: showNextPanel wraps panelIndex back to 0 when it reaches it.
     * The order matches the index cases there.
     */
    SpannableStringBuilder[] panelArray;

    /**
     * Fixed slots for the eight words in tv1 to tv8; showNextPanel visits them in the order 1, 5,
     * 2, 6, 3, 7, 4, 8.
     */
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    TextView textView6;
    TextView textView7;
    TextView textView8;

    String armWord;
    String boatWord;
    String blocksWord;
    String treeWord;
    String goatWord;
    String factoryWord;
    String speakWord;
    String furnitureWord;

    /**
     * panelIndex is the next step to show (0..17), and speedLevel is 0 slow, 1 medium or 2 fast;
     * both are plain fields set in onCreate, so they survive pause and resume.
     */
    int panelIndex;
    int speedLevel;
    ImageView speedImage;

    //MÉTODOS básicos creacion, pausa y resumen

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guia_7);

        rootLayout = findViewById(R.id.guia_7); //el id del layout raiz de la vista

        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);
        textView5 = findViewById(R.id.tv5);
        textView6 = findViewById(R.id.tv6);
        textView7 = findViewById(R.id.tv7);
        textView8 = findViewById(R.id.tv8);

        panelIndex = 0;
        speedLevel = 0;
        speedImage = findViewById(R.id.ivVelocidad);

        armWord = "brazo";
        boatWord = "barco";
        blocksWord = "bloques";
        treeWord = "árbol";
        goatWord = "cabra";
        factoryWord = "fábrica";
        speakWord = "hablar";
        furnitureWord = "mueble";

        armPanelA = new SpannableStringBuilder(armWord);
        armPanelB = new SpannableStringBuilder(armWord);
        boatPanelA = new SpannableStringBuilder(boatWord);
        boatPanelB = new SpannableStringBuilder(boatWord);
        blocksPanelA = new SpannableStringBuilder(blocksWord);
        blocksPanelB = new SpannableStringBuilder(blocksWord);
        treePanelA = new SpannableStringBuilder(treeWord);
        treePanelB = new SpannableStringBuilder(treeWord);
        goatPanelA = new SpannableStringBuilder(goatWord);
        goatPanelB = new SpannableStringBuilder(goatWord);
        factoryPanelA = new SpannableStringBuilder(factoryWord);
        factoryPanelB = new SpannableStringBuilder(factoryWord);
        factoryPanelC = new SpannableStringBuilder(factoryWord);
        speakPanelA = new SpannableStringBuilder(speakWord);
        speakPanelB = new SpannableStringBuilder(speakWord);
        furniturePanelA = new SpannableStringBuilder(furnitureWord);
        furniturePanelB = new SpannableStringBuilder(furnitureWord);
        furniturePanelC = new SpannableStringBuilder(furnitureWord);

        int colorLetrasDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int colorLetrasDiluida = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int colorAccent = ContextCompat.getColor(this, R.color.colorAccent);
        int colorVioletaClaro = ContextCompat.getColor(this, R.color.colorVioletaClaro);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(colorLetrasDestacada);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(colorLetrasDiluida);
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(colorAccent);
        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(colorVioletaClaro);

        // Offsets are end-exclusive and split each word into syllables: brazo becomes 0..3 bra and
        // 3..5 zo, and fábrica becomes 0..2, 2..5 and 5..7 (fá, bri, ca). A word with three spans
        // needs a C builder and an extra index case in showNextPanel.
        armPanelA.setSpan(colorSpan1, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        armPanelB.setSpan(colorSpan1, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        boatPanelA.setSpan(colorSpan1, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        boatPanelB.setSpan(colorSpan1, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        blocksPanelA.setSpan(colorSpan3, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        blocksPanelB.setSpan(colorSpan3, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        treePanelA.setSpan(colorSpan3, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        treePanelB.setSpan(colorSpan3, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        goatPanelA.setSpan(colorSpan1, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        goatPanelB.setSpan(colorSpan1, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        factoryPanelA.setSpan(colorSpan1, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        factoryPanelB.setSpan(colorSpan1, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        factoryPanelC.setSpan(colorSpan1, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        speakPanelA.setSpan(colorSpan3, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        speakPanelB.setSpan(colorSpan3, 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        furniturePanelA.setSpan(colorSpan3, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        furniturePanelB.setSpan(colorSpan3, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        furniturePanelC.setSpan(colorSpan3, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Changing this array's size shifts the wrap point but not the cases in showNextPanel,
        // which are hard-coded by index.
        panelArray = new SpannableStringBuilder[]{armPanelA, armPanelB, boatPanelA, boatPanelB, blocksPanelA, blocksPanelB, treePanelA, treePanelB, goatPanelA, goatPanelB, factoryPanelA, factoryPanelB, factoryPanelC, speakPanelA, speakPanelB, furniturePanelA, furniturePanelB, furniturePanelC};

        // Displays step 0 as soon as the layout is shown; index 0 in showNextPanel sets this same
        // text again along with the seven plain words.
        textView1.setText(armPanelA);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops pending ticks so panelIndex does not advance while paused, and dropping
        // the reference leaves onResume to build a fresh timer.
        panelTimer.cancel();
        if (panelTimer != null) {
            panelTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // Starts at the slow 1.3 s rate, then switches to the rate that speedLevel holds.
        startPanelTimer();
        // Checked after startPanelTimer because setMediumSpeed and setFastSpeed cancel the timer
        // already held in panelTimer before replacing it.
        if (speedLevel == 1) {
            setMediumSpeed();
        } else if (speedLevel == 2) {
            setFastSpeed();
        }
    }

    /**
     * Ticks every 1300 ms over a 10 s run; onFinish restarts the same timer, so the run loops for
     * as long as the activity keeps it.
     */
    private void startPanelTimer() {
        panelTimer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long l) {
                showNextPanel();
            }

            @Override
            public void onFinish() {
                // start() on the same object begins another 10 s countdown with the same tick
                // interval.
                panelTimer.start();
            }
        };
        panelTimer.start();
    }

    /**
     * Advances one step per call. An index that opens a word (0, 2, 4, 6, 8, 10, 13, 15) colours
     * its first syllable and resets the other seven views to plain Strings, clearing the last
     * word's highlight; the following indexes only swap in the next syllable of the same view.
     */
    private void showNextPanel() {

        // Wraps before use, so the index shown is always 0..17 and the step after 17 is 0 again.
        if (panelIndex == panelArray.length) {
            panelIndex = 0;
        }

        if (panelIndex == 0) {
            textView1.setText(armPanelA);
            textView2.setText(blocksWord);
            textView3.setText(goatWord);
            textView4.setText(speakWord);
            textView5.setText(boatWord);
            textView6.setText(treeWord);
            textView7.setText(factoryWord);
            textView8.setText(furnitureWord);
        }
        // Example: after index 0 shows bra coloured in tv1, the next call with index 1 shows zo
        // coloured in the same view; index 2 then resets tv1 to plain brazo and moves to barco in
        // tv5.
        if (panelIndex == 1) {
            textView1.setText(armPanelB);
        }
        if (panelIndex == 2) {
            textView5.setText(boatPanelA);
            textView2.setText(blocksWord);
            textView3.setText(goatWord);
            textView4.setText(speakWord);
            textView1.setText(armWord);
            textView6.setText(treeWord);
            textView7.setText(factoryWord);
            textView8.setText(furnitureWord);
        }
        if (panelIndex == 3) {
            textView5.setText(boatPanelB);
        }
        if (panelIndex == 4) {
            textView2.setText(blocksPanelA);
            textView1.setText(armWord);
            textView3.setText(goatWord);
            textView4.setText(speakWord);
            textView5.setText(boatWord);
            textView6.setText(treeWord);
            textView7.setText(factoryWord);
            textView8.setText(furnitureWord);
        }
        if (panelIndex == 5) {
            textView2.setText(blocksPanelB);
        }
        if (panelIndex == 6) {
            textView6.setText(treePanelA);
            textView2.setText(blocksWord);
            textView3.setText(goatWord);
            textView4.setText(speakWord);
            textView5.setText(boatWord);
            textView1.setText(armWord);
            textView7.setText(factoryWord);
            textView8.setText(furnitureWord);
        }
        if (panelIndex == 7) {
            textView6.setText(treePanelB);
        }
        if (panelIndex == 8) {
            textView3.setText(goatPanelA);
            textView2.setText(blocksWord);
            textView1.setText(armWord);
            textView4.setText(speakWord);
            textView5.setText(boatWord);
            textView6.setText(treeWord);
            textView7.setText(factoryWord);
            textView8.setText(furnitureWord);
        }
        if (panelIndex == 9) {
            textView3.setText(goatPanelB);
        }
        if (panelIndex == 10) {
            textView7.setText(factoryPanelA);
            textView2.setText(blocksWord);
            textView3.setText(goatWord);
            textView4.setText(speakWord);
            textView5.setText(boatWord);
            textView6.setText(treeWord);
            textView1.setText(armWord);
            textView8.setText(furnitureWord);
        }
        if (panelIndex == 11) {
            textView7.setText(factoryPanelB);
        }
        // Factory and furniture have a third step, so the next word starts at 13 and at 15 rather
        // than at an even index.
        if (panelIndex == 12) {
            textView7.setText(factoryPanelC);
        }
        if (panelIndex == 13) {
            textView4.setText(speakPanelA);
            textView2.setText(blocksWord);
            textView3.setText(goatWord);
            textView1.setText(armWord);
            textView5.setText(boatWord);
            textView6.setText(treeWord);
            textView7.setText(factoryWord);
            textView8.setText(furnitureWord);
        }
        if (panelIndex == 14) {
            textView4.setText(speakPanelB);
        }
        if (panelIndex == 15) {
            textView8.setText(furniturePanelA);
            textView2.setText(blocksWord);
            textView3.setText(goatWord);
            textView4.setText(speakWord);
            textView5.setText(boatWord);
            textView6.setText(treeWord);
            textView7.setText(factoryWord);
            textView1.setText(armWord);
        }
        if (panelIndex == 16) {
            textView8.setText(furniturePanelB);
        }
        if (panelIndex == 17) {
            textView8.setText(furniturePanelC);
        }

        // Incremented after display; it can reach 18 here, which the check at the start turns back
        // into 0 on the next call.
        panelIndex++;
    }

    /**
     * Identical to the other guide screens: legacy flags on the root view below API 30,
     * WindowInsetsController from API 30, and the action bar hidden if present.
     */
    private void hideSystemUi() {
        // Volvemos fullscreen otra vez
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            if (getSupportActionBar() !=null)// fullscreen y esconde actionbar
                getSupportActionBar().hide();
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);} // hide nav bar and status bar
        else {
            // API level 30 and above
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() !=null)// fullscreen
                getSupportActionBar().hide();
        }
    }

    /**
     * Replaces the timer with a 1000 ms tick over the same 10 s run; panelIndex is untouched, so
     * the sequence continues from the current step.
     */
    public void setMediumSpeed() {
        panelTimer.cancel();
        panelTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
                showNextPanel();
            }

            @Override
            public void onFinish() {
                panelTimer.start();
            }
        };
        panelTimer.start();
    }

    public void setFastSpeed() {
        panelTimer.cancel();
        // Uses a 10500 ms run with a 700 ms tick; 10500 is exactly 15 ticks of 700.
        panelTimer = new CountDownTimer(10500, 700) {
            @Override
            public void onTick(long l) {
                showNextPanel();
            }

            @Override
            public void onFinish() {
                panelTimer.start();
            }
        };
        panelTimer.start();
    }

    /**
     * Rebuilds the same 1300 ms timer that startPanelTimer creates; it is used when the speed
     * button wraps from fast back to slow.
     */
    public void setSlowSpeed() {
        panelTimer.cancel();
        panelTimer = new CountDownTimer(10000, 1300) {
            @Override
            public void onTick(long l) {
                showNextPanel();
            }

            @Override
            public void onFinish() {
                panelTimer.start();
            }
        };
        panelTimer.start();
    }

    //MÉTODOS onClick

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
    }

    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Each press moves one level: starting at 0, three presses switch to medium, fast and then
     * slow, and speedLevel ends at 0 again.
     */
    public void onbtnVelocidadClick(View view) {
        speedLevel++;
        if (speedLevel == 1) {
            speedImage.setImageResource(R.drawable.ic_velocidad_alta);
            setMediumSpeed();
            Toast.makeText(this, "Velocidad media", Toast.LENGTH_SHORT).show();
        }
        if (speedLevel == 2) {
            speedImage.setImageResource(R.drawable.ic_velocidad_maxima);
            setFastSpeed();
            Toast.makeText(this, "Velocidad alta", Toast.LENGTH_SHORT).show();
        }
        // Level 3 is never kept: it is reset to 0 after switching to slow, so onResume only ever
        // sees 0, 1 or 2.
        if (speedLevel == 3) {
            speedImage.setImageResource(R.drawable.ic_velocidad_normal);
            setSlowSpeed();
            Toast.makeText(this, "Velocidad baja", Toast.LENGTH_SHORT).show();
            speedLevel = 0;
        }
    }

    /**
     * finish() closes this guide so returning from the next one does not come back here, and
     * onPause cancels the timer as it closes.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, Guia_8.class);
        startActivity(intent);
        finish();
    }
}
