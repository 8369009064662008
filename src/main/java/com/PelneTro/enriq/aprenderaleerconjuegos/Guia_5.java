/*
 * Shows a guide screen whose five text views each display a word with one syllable drawn in a
 * highlight colour: ga, gue, gui, go and gu. onCreate builds a SpannableStringBuilder per word,
 * attaches one foreground colour span over a fixed character range and sets it on the matching
 * view. onResume only re-enters fullscreen. Buttons show help or move to the next guide or the
 * main screen.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class Guia_5 extends AppCompatActivity {

    private ViewGroup rootLayout;

    /**
     * Styled copies of the word strings below; the highlight is applied to these, while the plain
     * Strings stay unstyled.
     */
    SpannableStringBuilder catSpan;
    SpannableStringBuilder miguelitoSpan;
    SpannableStringBuilder guitarSpan;
    SpannableStringBuilder dropSpan;
    SpannableStringBuilder wormSpan;

    /**
     * Views named after the five vowels; each receives the word whose highlighted syllable pairs g
     * with that vowel.
     */
    TextView vowelViewA;
    TextView vowelViewE;
    TextView vowelViewI;
    TextView vowelViewO;
    TextView vowelViewU;

    String catWord;
    String miguelitoWord;
    String guitarWord;
    String dropWord;
    String wormWord;


    //MÉTODOS básicos creacion, pausa y resumen

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guia_5);

        rootLayout = findViewById(R.id.guia_5); //el id del layout raiz de la vista

        vowelViewA = findViewById(R.id.tvA2);
        vowelViewE = findViewById(R.id.tvE2);
        vowelViewI = findViewById(R.id.tvI2);
        vowelViewO = findViewById(R.id.tvO2);
        vowelViewU = findViewById(R.id.tvU2);

        catWord = "gato";
        miguelitoWord = "Miguelito";
        guitarWord = "guitarra";
        dropWord = "gota";
        wormWord = "gusano";

        catSpan = new SpannableStringBuilder(catWord);
        miguelitoSpan = new SpannableStringBuilder(miguelitoWord);
        guitarSpan = new SpannableStringBuilder(guitarWord);
        dropSpan = new SpannableStringBuilder(dropWord);
        wormSpan = new SpannableStringBuilder(wormWord);

        int colorLetrasDestacada = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        // One span instance is attached to all five builders; each builder stores its own start
        // and end for it.
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(colorLetrasDestacada);

        // Ranges are end-exclusive character offsets: 0..2 of gato covers ga, 2..5 of Miguelito
        // covers gue and 0..3 of guitarra covers gui. Changing a word means rechecking its range,
        // since an end past the text length makes setSpan throw.
        catSpan.setSpan(highlightSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        miguelitoSpan.setSpan(highlightSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        guitarSpan.setSpan(highlightSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dropSpan.setSpan(highlightSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wormSpan.setSpan(highlightSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText keeps the spans, so each view shows its word with the highlighted syllable.
        vowelViewA.setText(catSpan);
        vowelViewE.setText(miguelitoSpan);
        vowelViewI.setText(guitarSpan);
        vowelViewO.setText(dropSpan);
        vowelViewU.setText(wormSpan);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume because the bars can come back while the activity is in the
        // background.
        hideSystemUi();
    }

    /**
     * Same fullscreen logic as the other guide screens: legacy flags on the root view below API
     * 30, WindowInsetsController hiding status and navigation bars from API 30, and the action bar
     * hidden when present.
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

    //MÉTODOS onClick

    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. En este caso hay que ir a un panel nuevo pulsando el botón 'güe   güi'. Después ve al juego y finalmente a leer.", Toast.LENGTH_LONG).show();
    }

    /**
     * finish() closes this guide, so back navigation from the next one skips it.
     */
    public void onbtnSiguienteClick(View view) {
        Intent intent = new Intent(this, Guia_6.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void onbtnLeerClick(View view) {
    }

    public void onbtnJuegoClick(View view) {
    }

    public void onbtnFijateBienClick(View view) {
    }

    public void onSilabaClick(View view) {
    }
}
