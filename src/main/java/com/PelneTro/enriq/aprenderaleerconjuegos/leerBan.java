/*
 * Runs a guided reading drill over two rows of five syllables, coloring one syllable at a time on
 * a repeating timer. onCreate builds ten styled copies of the rows, each coloring a single
 * syllable. The timer's tick shows these copies in order using the shared index nPalabra,
 * switching rows at index 5 and wrapping after index 9. onResume hides the system bars and starts
 * the timer at normal speed, and the three speed handlers cancel the running timer and replace it
 * with one that ticks faster or slower. onPause cancels the timer and drops it.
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

public class leerBan extends AppCompatActivity {

    TextView tv1;
    TextView tv2;

    /**
     * Plain text of each row. onCreate sets them to lowercase, setupTexts may switch them to
     * uppercase, and the styled builders copy whichever value is current when they are built.
     */
    String primeraFila;
    String segundaFila;

    /**
     * Copies of the first row, each coloring one syllable. Only one of them is shown in tv1 at a
     * time.
     */
    SpannableStringBuilder ssbBan;
    SpannableStringBuilder ssbGen;
    SpannableStringBuilder ssbPin;
    SpannableStringBuilder ssbMon;
    SpannableStringBuilder ssbJun;

    /**
     * Copies of the second row, colored the same way and shown in tv2.
     */
    SpannableStringBuilder ssbCin;
    SpannableStringBuilder ssbQuin;
    SpannableStringBuilder ssbBom;
    SpannableStringBuilder ssbZan;
    SpannableStringBuilder ssbFan;

    /**
     * Ordered list of all ten styled rows. The tick handlers use only its length, as the wrap
     * point, so it must stay in step with the ten index branches.
     */
    SpannableStringBuilder[] sslistaPalabras;

    /**
     * Speed selector icons. The active one gets a tinted background and the other two are set to
     * white.
     */
    ImageView ivVelocidadNormalActivar;
    ImageView ivVelocidadAltaActivar;
    ImageView ivVelocidadMaximaActivar;

    /**
     * The single running timer. Each speed handler cancels it before replacing it, and onPause
     * sets it to null.
     */
    CountDownTimer cdt;

    /**
     * Index of the next syllable to color: 0 to 4 for the first row and 5 to 9 for the second. It
     * is a field, so it survives timer restarts and speed changes.
     */
    int nPalabra;

    private ViewGroup layout_completo;

    /**
     * Builds and starts a timer with the same 1300 ms tick as normal speed, without touching the
     * speed icons.
     */
    private void startAutoAdvance() {
        // The 10000 ms duration only bounds one cycle. onFinish restarts the timer, so ticks
        // continue until it is canceled.
        cdt = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                // After index 9 the counter reaches 10 and is wrapped here, before any branch
                // runs, so that same tick shows index 0 again.
                if (nPalabra == sslistaPalabras.length) {
                    nPalabra = 0;
                }
                // Entering the first row also restores tv2 to plain text, removing the color left
                // there by index 9.
                if (nPalabra == 0) {
                    tv1.setText(ssbBan);
                    tv2.setText(segundaFila);
                }
                if (nPalabra == 1) {
                    tv1.setText(ssbGen);
                }
                if (nPalabra == 2) {
                    tv1.setText(ssbPin);
                }
                if (nPalabra == 3) {
                    tv1.setText(ssbMon);
                }
                if (nPalabra == 4) {
                    tv1.setText(ssbJun);
                }
                // Moving to the second row restores tv1 to plain text, so only one syllable is
                // colored across both rows.
                if (nPalabra == 5) {
                    tv2.setText(ssbCin);
                    tv1.setText(primeraFila);
                }
                if (nPalabra == 6) {
                    tv2.setText(ssbQuin);
                }
                if (nPalabra == 7) {
                    tv2.setText(ssbBom);
                }
                if (nPalabra == 8) {
                    tv2.setText(ssbZan);
                }
                if (nPalabra == 9) {
                    tv2.setText(ssbFan);
                }

                nPalabra++;
            }

            // Restarts through the field, so it restarts whichever timer is stored there. A
            // canceled timer never reaches onFinish.
            public void onFinish() {
                cdt.start();
            }
        };

        cdt.start();
    }

    /**
     * Must run before onCreate builds the styled rows, because the builders copy primeraFila and
     * segundaFila at that moment.
     */
    private void setupTexts() {
        FontManager.applyTextViewFont(this, tv1);
        FontManager.applyTextViewFont(this, tv2);

        // In caps mode the uppercase comes from the strings themselves, with setAllCaps turned
        // off. The uppercase strings keep the same lengths, so the span offsets in onCreate still
        // fit.
        if (FontManager.allCapsFlag) {
            tv1.setAllCaps(false);
            tv2.setAllCaps(false);

            primeraFila = "BAN GEN PIN MON JUN";
            segundaFila = "CIN QUIN BOM ZAN FAN";

            tv1.setText(primeraFila);
            tv2.setText(segundaFila);
        }
    }

    /**
     * Hides the action bar and the system bars, using a different API depending on the platform
     * level.
     */
    private void hideSystemUi() {
        // Below API level R the legacy visibility flags are set on the root layout, and sticky
        // immersive mode lets the bars reappear briefly on a swipe.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            layout_completo.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
            return;
        }

        // From API level R the window draws behind the bars, and the insets controller hides the
        // status and navigation bars, showing them only briefly on a swipe.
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

    /**
     * Switches to a 1000 ms tick. nPalabra is not reset, so coloring continues from the current
     * syllable.
     */
    public void asignarVelocidadAlta(View v) {
        // Cancels the old timer first, so two timers never advance the same counter.
        if (cdt != null) {
            cdt.cancel();
        }

        cdt = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (nPalabra == sslistaPalabras.length) {
                    nPalabra = 0;
                }
                if (nPalabra == 0) {
                    tv1.setText(ssbBan);
                    tv2.setText(segundaFila);
                }
                if (nPalabra == 1) {
                    tv1.setText(ssbGen);
                }
                if (nPalabra == 2) {
                    tv1.setText(ssbPin);
                }
                if (nPalabra == 3) {
                    tv1.setText(ssbMon);
                }
                if (nPalabra == 4) {
                    tv1.setText(ssbJun);
                }
                if (nPalabra == 5) {
                    tv2.setText(ssbCin);
                    tv1.setText(primeraFila);
                }
                if (nPalabra == 6) {
                    tv2.setText(ssbQuin);
                }
                if (nPalabra == 7) {
                    tv2.setText(ssbBom);
                }
                if (nPalabra == 8) {
                    tv2.setText(ssbZan);
                }
                if (nPalabra == 9) {
                    tv2.setText(ssbFan);
                }

                nPalabra++;
            }

            public void onFinish() {
                cdt.start();
            }
        };

        // Marks the high-speed icon as selected.
        ivVelocidadNormalActivar.setBackgroundColor(Color.WHITE);
        ivVelocidadAltaActivar.setBackgroundColor(0xFFD0DFFB);
        ivVelocidadMaximaActivar.setBackgroundColor(Color.WHITE);

        cdt.start();
    }

    /**
     * Switches to the fastest tick, 700 ms, over a 10500 ms cycle that onFinish again restarts.
     */
    public void asignarVelocidadMaxima(View v) {
        if (cdt != null) {
            cdt.cancel();
        }

        cdt = new CountDownTimer(10500, 700) {
            public void onTick(long millisUntilFinished) {
                if (nPalabra == sslistaPalabras.length) {
                    nPalabra = 0;
                }
                if (nPalabra == 0) {
                    tv1.setText(ssbBan);
                    tv2.setText(segundaFila);
                }
                if (nPalabra == 1) {
                    tv1.setText(ssbGen);
                }
                if (nPalabra == 2) {
                    tv1.setText(ssbPin);
                }
                if (nPalabra == 3) {
                    tv1.setText(ssbMon);
                }
                if (nPalabra == 4) {
                    tv1.setText(ssbJun);
                }
                if (nPalabra == 5) {
                    tv2.setText(ssbCin);
                    tv1.setText(primeraFila);
                }
                if (nPalabra == 6) {
                    tv2.setText(ssbQuin);
                }
                if (nPalabra == 7) {
                    tv2.setText(ssbBom);
                }
                if (nPalabra == 8) {
                    tv2.setText(ssbZan);
                }
                if (nPalabra == 9) {
                    tv2.setText(ssbFan);
                }

                nPalabra++;
            }

            public void onFinish() {
                cdt.start();
            }
        };

        ivVelocidadNormalActivar.setBackgroundColor(Color.WHITE);
        ivVelocidadAltaActivar.setBackgroundColor(Color.WHITE);
        ivVelocidadMaximaActivar.setBackgroundColor(0xFFD0DFFB);

        cdt.start();
    }

    /**
     * Normal speed, 1300 ms per syllable. onResume also calls this with a null view, which works
     * because v is never read.
     */
    public void asignarVelocidadNormal(View v) {
        if (cdt != null) {
            cdt.cancel();
        }

        cdt = new CountDownTimer(10000, 1300) {
            public void onTick(long millisUntilFinished) {
                if (nPalabra == sslistaPalabras.length) {
                    nPalabra = 0;
                }
                if (nPalabra == 0) {
                    tv1.setText(ssbBan);
                    tv2.setText(segundaFila);
                }
                if (nPalabra == 1) {
                    tv1.setText(ssbGen);
                }
                if (nPalabra == 2) {
                    tv1.setText(ssbPin);
                }
                if (nPalabra == 3) {
                    tv1.setText(ssbMon);
                }
                if (nPalabra == 4) {
                    tv1.setText(ssbJun);
                }
                if (nPalabra == 5) {
                    tv2.setText(ssbCin);
                    tv1.setText(primeraFila);
                }
                if (nPalabra == 6) {
                    tv2.setText(ssbQuin);
                }
                if (nPalabra == 7) {
                    tv2.setText(ssbBom);
                }
                if (nPalabra == 8) {
                    tv2.setText(ssbZan);
                }
                if (nPalabra == 9) {
                    tv2.setText(ssbFan);
                }

                nPalabra++;
            }

            public void onFinish() {
                cdt.start();
            }
        };

        ivVelocidadNormalActivar.setBackgroundColor(0xFFD0DFFB);
        ivVelocidadAltaActivar.setBackgroundColor(Color.WHITE);
        ivVelocidadMaximaActivar.setBackgroundColor(Color.WHITE);

        cdt.start();
    }

    /**
     * Binds the views, sets the row text, builds the ten colored copies and shows the first one.
     * The timer itself starts in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leer_cas);

        layout_completo = (ViewGroup) findViewById(R.id.leerCas);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        nPalabra = 0;
        ivVelocidadNormalActivar = (ImageView) findViewById(R.id.ivVelocidadNormal);
        ivVelocidadAltaActivar = (ImageView) findViewById(R.id.ivVelocidadAlta);
        ivVelocidadMaximaActivar = (ImageView) findViewById(R.id.ivVelocidadMaxima);

        primeraFila = "ban gen pin mon jun";
        segundaFila = "cin quin bom zan fan";

        setupTexts();

        ssbBan = new SpannableStringBuilder(primeraFila);
        ssbGen = new SpannableStringBuilder(primeraFila);
        ssbPin = new SpannableStringBuilder(primeraFila);
        ssbMon = new SpannableStringBuilder(primeraFila);
        ssbJun = new SpannableStringBuilder(primeraFila);
        ssbCin = new SpannableStringBuilder(segundaFila);
        ssbQuin = new SpannableStringBuilder(segundaFila);
        ssbBom = new SpannableStringBuilder(segundaFila);
        ssbZan = new SpannableStringBuilder(segundaFila);
        ssbFan = new SpannableStringBuilder(segundaFila);

        // Syllables in the first row are colored with color1 and those in the second row with
        // color3.
        int color1 = ContextCompat.getColor(this, R.color.colorLetrasDestacada);
        int color2 = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
        int color3 = ContextCompat.getColor(this, R.color.colorAccent);
        int color4 = ContextCompat.getColor(this, R.color.colorVioletaClaro);
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(color1);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(color2);
        ForegroundColorSpan fcs3 = new ForegroundColorSpan(color3);
        ForegroundColorSpan fcs4 = new ForegroundColorSpan(color4);

        // Offsets are end-exclusive character ranges within the row. For example, in "ban gen pin
        // mon jun" each syllable is three letters plus a space, so "gen" runs from 4 to 7.
        ssbBan.setSpan(fcs1, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbGen.setSpan(fcs1, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbPin.setSpan(fcs1, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbMon.setSpan(fcs1, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbJun.setSpan(fcs1, 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssbCin.setSpan(fcs3, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second row has a four-letter syllable, so "quin" runs from 4 to 8. Each later
        // syllable starts one position further along than in the first row, and the last one ends
        // at 20, the row's full length.
        ssbQuin.setSpan(fcs3, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbBom.setSpan(fcs3, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbZan.setSpan(fcs3, 13, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbFan.setSpan(fcs3, 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sslistaPalabras = new SpannableStringBuilder[] {
                ssbBan,
                ssbGen,
                ssbPin,
                ssbMon,
                ssbJun,
                ssbCin,
                ssbQuin,
                ssbBom,
                ssbZan,
                ssbFan
        };

        // Shows the first row with its first syllable colored before any tick. tv2 keeps its
        // current text until the index-0 tick resets it.
        tv1.setText(sslistaPalabras[0]);
    }

    /**
     * Stops the ticking while the screen is not in front. onResume then creates a fresh timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cdt != null) {
            cdt.cancel();
        }
        if (cdt != null) {
            cdt = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // Starts at normal speed each time the screen returns, resetting the speed icons even if
        // another speed was chosen before the pause.
        asignarVelocidadNormal(null);
    }

    public void onbtnHelpClick(View v) {
        Toast.makeText(
                this,
                "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.",
                Toast.LENGTH_LONG
        ).show();
    }

    /**
     * Opens the next panel and closes this one. onPause cancels the timer on the way out.
     */
    public void onbtnSiguienteClick(View v) {
        startActivity(new Intent(this, leerBan2.class));
        finish();
    }

    /**
     * Returns to the entry screen, canceling the timer before leaving.
     */
    public void onbtnVolverClick(View v) {
        if (cdt != null) {
            cdt.cancel();
        }

        startActivity(new Intent(this, BanEntradaActivity.class));
        finish();
    }
}
