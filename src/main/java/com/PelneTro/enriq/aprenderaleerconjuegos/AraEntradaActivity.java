/*
 * Runs a screen of tappable text views, where each tap plays two sounds together, and shows ten
 * words with one run of letters in a highlight color. onCreate looks up the views, builds the
 * colored words and applies fonts. onResume hides the system bars and builds a fresh SoundPool;
 * the pool's load callbacks unlock onSilabaClick. onPause releases that pool, so sound state lasts
 * only from one resume to the next pause. The help button shows a toast, and the other three
 * buttons each replace this screen with another activity.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class AraEntradaActivity extends AppCompatActivity {

    /**
     * Root view of the inflated layout; hideSystemBars sets its visibility flags on older API
     * levels, so it must be assigned in onCreate before onResume runs.
     */
    private ViewGroup rootLayout;
    TextView tvA, tvE, tvI, tvO, tvU,
            tvA2, tvE2, tvI2, tvO2, tvU2,
            tvA3, tvE3, tvI3, tvO3, tvU3,
            tva, tve, tvi, tvo, tvu,
            textView5;

    Button playButton, readButton;

    private SoundPool mSoundPool;
    /**
     * Gate read by onSilabaClick; it is false from the start of each onResume until the load
     * listener has counted enough callbacks.
     */
    boolean mSoundsLoaded;
    /**
     * Sample IDs returned by SoundPool.load are valid only for the pool that issued them, which is
     * why onResume reloads every one after building each new pool.
     */
    private int bombo, ruqqamp, reqqamp, riqqamp, roqqamp, raqqamp, araqqamp, areqqamp, ariqqamp, aroqqamp, aruqqamp;
    /**
     * Count of load-complete callbacks from the current pool; it is reset to zero with each new
     * pool so callbacks from a released pool never add to it.
     */
    int numSounds;

    /**
     * Each builder wraps one of the word strings below and carries a color span over part of it
     * before it is set on a text view.
     */
    SpannableStringBuilder spannablepera, spannablearena, spannablecarino, spannablecaro, spannableoruga,
            spannableperra, spannableguerrero, spannablebarrio, spannablecarro, spannablearrugado;

    String pera, arena, cariño, caro, oruga, perra, guerrero, barrio, carro, arrugado;

    private void applyFonts() {

        FontManager.applyTextViewFont(this, tva);
        FontManager.applyTextViewFont(this, tve);
        FontManager.applyTextViewFont(this, tvi);
        FontManager.applyTextViewFont(this, tvo);
        FontManager.applyTextViewFont(this, tvu);
        FontManager.applyTextViewFont(this, tvA);
        FontManager.applyTextViewFont(this, tvE);
        FontManager.applyTextViewFont(this, tvI);
        FontManager.applyTextViewFont(this, tvO);
        FontManager.applyTextViewFont(this, tvU);
        FontManager.applyTextViewFont(this, tvA2);
        FontManager.applyTextViewFont(this, tvE2);
        FontManager.applyTextViewFont(this, tvI2);
        FontManager.applyTextViewFont(this, tvO2);
        FontManager.applyTextViewFont(this, tvU2);
        FontManager.applyTextViewFont(this, tvA3);
        FontManager.applyTextViewFont(this, tvE3);
        FontManager.applyTextViewFont(this, tvI3);
        FontManager.applyTextViewFont(this, tvO3);
        FontManager.applyTextViewFont(this, tvU3);
        FontManager.applyTextViewFont(this, textView5);
        FontManager.applyButtonFont(this, playButton);
        FontManager.applyButtonFont(this, readButton);
    }


    /**
     * Chooses between the legacy visibility flags and WindowInsetsController by API level; the
     * action bar is hidden in both branches.
     */
    private void hideSystemBars() {
        // android 11+  para API 30+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();                                  // quita ActionBar
            }

            // API 19+: usar flags del View para ocultar ambas barras
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |        // oculta el menú de navegación
                            View.SYSTEM_UI_FLAG_FULLSCREEN |             // oculta la status bar
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY         // hace menos invasivo el “drag-to-reveal”
            );
        } else {
            // API 30+: usar el nuevo esquema de insets; aquí ocultamos ambas barras
            getWindow().setDecorFitsSystemWindows(false);
            // setDecorFitsSystemWindows(false) lets content draw under the bars. The controller
            // can be null, and then only the action bar is hidden.
            WindowInsetsController ctrl = getWindow().getInsetsController();
            if (ctrl != null) {
                ctrl.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the edge shows the bars for a moment, and they then hide again on
                // their own.
                ctrl.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();                                  // quita ActionBar
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ara_entrada);
        rootLayout = (ViewGroup) findViewById(R.id.activity_ara_entrada);
        mSoundsLoaded = false;
        numSounds = 0;
        tvA2 = (TextView) findViewById(R.id.tvA2);
        tvE2 = (TextView) findViewById(R.id.tvE2);
        tvI2 = (TextView) findViewById(R.id.tvI2);
        tvO2 = (TextView) findViewById(R.id.tvO2);
        tvU2 = (TextView) findViewById(R.id.tvU2);

        tvA3 = (TextView) findViewById(R.id.tvA3);
        tvE3 = (TextView) findViewById(R.id.tvE3);
        tvI3 = (TextView) findViewById(R.id.tvI3);
        tvO3 = (TextView) findViewById(R.id.tvO3);
        tvU3 = (TextView) findViewById(R.id.tvU3);

        tva = (TextView) findViewById(R.id.tva);
        tve = (TextView) findViewById(R.id.tve);
        tvi = (TextView) findViewById(R.id.tvi);
        tvo = (TextView) findViewById(R.id.tvo);
        tvu = (TextView) findViewById(R.id.tvu);

        tvA = (TextView) findViewById(R.id.tvA);
        tvE = (TextView) findViewById(R.id.tvE);
        tvI = (TextView) findViewById(R.id.tvI);
        tvO = (TextView) findViewById(R.id.tvO);
        tvU = (TextView) findViewById(R.id.tvU);

        textView5 = (TextView) findViewById(R.id.textView5);
        playButton = (Button) findViewById(R.id.btnJuego);
        readButton = (Button) findViewById(R.id.btnLeer);


        pera = "pera";
        arena = "arena";
        cariño = "cariño";
        caro = "caro";
        oruga = "oruga";
        perra = "perra";
        guerrero = "guerrero";
        barrio = "barrio";
        carro = "carro";
        arrugado = "arrugado";

        spannablepera = new SpannableStringBuilder(pera);
        spannablearena = new SpannableStringBuilder(arena);
        spannablecarino = new SpannableStringBuilder(cariño);
        spannablecaro = new SpannableStringBuilder(caro);
        spannableoruga = new SpannableStringBuilder(oruga);
        spannableperra = new SpannableStringBuilder(perra);
        spannableguerrero = new SpannableStringBuilder(guerrero);
        spannablebarrio = new SpannableStringBuilder(barrio);
        spannablecarro = new SpannableStringBuilder(carro);
        spannablearrugado = new SpannableStringBuilder(arrugado);

        // One span object is applied to all ten builders; its color comes from a resource, so the
        // shade can change without touching this code.
        ForegroundColorSpan spanRojo = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorLetrasDestacada));

        // Span ends are exclusive: (2, 4) on "pera" colors indexes 2 and 3, the "ra", while (2, 5)
        // on "perra" covers "rra". This pairs single-r and double-r words, the difference the help
        // toast points to.
        spannablepera.setSpan(spanRojo, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablearena.setSpan(spanRojo, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablecarino.setSpan(spanRojo, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablecaro.setSpan(spanRojo, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableoruga.setSpan(spanRojo, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableperra.setSpan(spanRojo, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In "guerrero" (g0 u1 e2 r3 r4 e5) the range 3 to 6 colors "rre", and "arrugado" with 1
        // to 4 gets "rru".
        spannableguerrero.setSpan(spanRojo, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablebarrio.setSpan(spanRojo, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablecarro.setSpan(spanRojo, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablearrugado.setSpan(spanRojo, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The views ending in 2 get the single-r words and those ending in 3 the double-r words,
        // in the same A, E, I, O, U order.
        tvA2.setText(spannablepera);
        tvE2.setText(spannablearena);
        tvI2.setText(spannablecarino);
        tvO2.setText(spannablecaro);
        tvU2.setText(spannableoruga);
        tvA3.setText(spannableperra);
        tvE3.setText(spannableguerrero);
        tvI3.setText(spannablebarrio);
        tvO3.setText(spannablecarro);
        tvU3.setText(spannablearrugado);


        // Must run after every findViewById above, since it reads each of these fields.
        applyFonts();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing frees the pool's native resources. The field is nulled so no later call reuses
        // the released pool, and onResume builds a new one.
        mSoundPool.release();
        mSoundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before the new pool is built so that clicks stay ignored until this pool's own
        // samples report back.
        mSoundsLoaded = false;
        numSounds = 0;
        // Called on every resume because the bars can reappear while the activity is in the
        // background.
        hideSystemBars();
        AudioAttributes aAttr = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Eleven streams match the eleven samples; each click uses two streams at once.
        mSoundPool = new SoundPool.Builder().setMaxStreams(11).setAudioAttributes(aAttr).build();
        // The listener counts callbacks without checking status, so a sample whose load fails
        // still counts toward the total.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool mSoundPool, int sampleId, int status) {
                numSounds++;
                // Playback is enabled once all eleven load callbacks have arrived.
                if (numSounds >= 11) mSoundsLoaded = true;

            }
        });
        // Each load call starts loading and returns its ID at once. The ID is stored here, but the
        // sample can play only after the load callbacks arrive.
        raqqamp = mSoundPool.load(this, R.raw.raqqamp, 1);
        reqqamp = mSoundPool.load(this, R.raw.reqqamp, 1);
        riqqamp = mSoundPool.load(this, R.raw.riqq2amp, 1);
        roqqamp = mSoundPool.load(this, R.raw.roqqamp, 1);
        ruqqamp = mSoundPool.load(this, R.raw.ruqqamp, 1);
        bombo = mSoundPool.load(this, R.raw.bombo, 1);
        araqqamp = mSoundPool.load(this, R.raw.araqqamp, 1);
        areqqamp = mSoundPool.load(this, R.raw.areqqamp, 1);
        ariqqamp = mSoundPool.load(this, R.raw.ariqqamp, 1);
        aroqqamp = mSoundPool.load(this, R.raw.aroqqamp, 1);
        aruqqamp = mSoundPool.load(this, R.raw.aruqqamp, 1);
    }

    /**
     * Shared click handler dispatched by view id. Views with other ids fall through the switch and
     * play nothing.
     */
    public void onSilabaClick(View view) {
        try {
            // Clicks that arrive before all samples report loaded, or with a null view, return
            // without sound.
            if ((!mSoundsLoaded) || (view == null)) return;
            switch (view.getId()) {
                case R.id.tvA:
                    // Arguments are left and right volume, priority, loop count (0 plays once) and
                    // rate (1 is normal speed). The second call plays its sample at the same
                    // moment at 0.3 volume on both channels.
                    mSoundPool.play(raqqamp, 1, 1, 0, 0, 1);
                    mSoundPool.play(bombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvE:
                    mSoundPool.play(reqqamp, 1, 1, 0, 0, 1);
                    mSoundPool.play(bombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvI:
                    mSoundPool.play(riqqamp, 1, 1, 0, 0, 1);
                    mSoundPool.play(bombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvO:
                    mSoundPool.play(roqqamp, 1, 1, 0, 0, 1);
                    mSoundPool.play(bombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvU:
                    mSoundPool.play(ruqqamp, 1, 1, 0, 0, 1);
                    mSoundPool.play(bombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tva:
                    mSoundPool.play(araqqamp, 1, 1, 0, 0, 1);
                    mSoundPool.play(bombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tve:
                    mSoundPool.play(areqqamp, 1, 1, 0, 0, 1);
                    mSoundPool.play(bombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvi:
                    mSoundPool.play(ariqqamp, 1, 1, 0, 0, 1);
                    mSoundPool.play(bombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvo:
                    mSoundPool.play(aroqqamp, 1, 1, 0, 0, 1);
                    mSoundPool.play(bombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
                case R.id.tvu:
                    mSoundPool.play(aruqqamp, 1, 1, 0, 0, 1);
                    mSoundPool.play(bombo, 0.3f, 0.3f, 0, 0, 1);
                    break;
            }
        } catch (NullPointerException e) {
        }
    }

    public void onbtnHelpClick(View view) {
        Toast toast = Toast.makeText(this, "Pulsa sobre las sílabas y escucha su sonido. Después ve al juego y finalmente a leer. En este caso fíjate bien en la diferencia de sonido entre 'r' y 'rr' cuando van entre vocales", Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Each navigation handler starts its target and then calls finish, so this screen is removed
     * from the back stack rather than kept beneath the target.
     */
    public void onbtnJuegoClick(View view) {
        Intent myIntent = new Intent(this, FraseAra.class);
        startActivity(myIntent);
        finish();
    }

    public void onbtnLeerClick(View view) {
        Intent myIntent = new Intent(this, leerAra.class);
        startActivity(myIntent);
        finish();
    }

    public void onbtnVolverClick(View view) {
        Intent myIntent = new Intent(this, Nivel2Activity.class);
        startActivity(myIntent);
        finish();
    }
}
