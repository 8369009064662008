/*
 * Runs a reading screen that shows one line of seven syllables and keeps swapping in seven copies
 * of it, each with different syllables coloured. onCreate builds the coloured copies once, into
 * panel0 to panel6. A CountDownTimer then shows them in order, and its onFinish restarts the same
 * timer, so the cycle repeats until it is cancelled. The three speed handlers replace that timer
 * with a faster or slower one and record the choice in velocidadElegida. After onPause has
 * cancelled the timer, onResume reads that value to restart the same pace.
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

public class leerGa extends AppCompatActivity {

	/**
	 * Each tick replaces its whole text with one of the prebuilt panels.
	 */
	TextView textView;
	/**
	 * The background colour of these three images shows which speed is selected.
	 */
	ImageView speedHighImage;
	ImageView speedMaxImage;
	ImageView speedNormalImage;
	/**
	 * Source text for all seven panels. setupTextView may replace it with an uppercase form, so it
	 * must hold its final value before the panels copy it.
	 */
	String letters;

	// Objeto para timer
	CountDownTimer timer;
	/**
	 * Coloured copies of letters, shown one per tick. They are not changed after onCreate.
	 */
	SpannableStringBuilder panel0;
	SpannableStringBuilder panel1;
	SpannableStringBuilder panel2;
	SpannableStringBuilder panel3;
	SpannableStringBuilder panel4;
	SpannableStringBuilder panel5;
	SpannableStringBuilder panel6;
	/**
	 * The timers read only its length, 7, to wrap their counter. They fetch the panels through the
	 * separate fields.
	 */
	SpannableStringBuilder[] panels;

	/**
	 * Used only below Android R, to set the legacy fullscreen flags.
	 */
	private ViewGroup rootLayout;
	// 0 normal, 1 high, 2 maximum. onResume restarts the pace chosen here.
	private int velocidadElegida = 0;
	/**
	 * Starts at the 1300 ms normal pace when the screen resumes at normal speed. onResume relies on onPause
	 * having cancelled the previous timer, because this method does not cancel one itself.
	 */
	private void startHighlightTimer() {
		this.timer = new android.os.CountDownTimer(10000, 1300) {

			// Belongs to this timer object, so it survives the restart in onFinish and the cycle
			// resumes where it stopped. Each newly built timer starts again at panel0.
			int contador = 0;

			public void onTick(long millisUntilFinished) {
				// Wraps after panel6: once contador has reached 7, the next tick resets it to 0
				// and shows panel0 again.
				if (contador == panels.length) {
					contador = 0;
				}
				if (contador == 0) {
					textView.setText(panel0);
				}
				if (contador == 1) {
					textView.setText(panel1);
				}
				if (contador == 2) {
					textView.setText(panel2);
				}
				if (contador == 3) {
					textView.setText(panel3);
				}
				if (contador == 4) {
					textView.setText(panel4);
				}
				if (contador == 5) {
					textView.setText(panel5);
				}

				if (contador == 6) {
					textView.setText(panel6);
				}
				contador++;
			}

			public void onFinish() {

				// Restarts this same object, so the 10 s countdown runs again. The field still
				// refers to it, because every handler that replaces the timer cancels the old one
				// first.
				timer.start();
			}
		}.start();
	}

	/**
	 * Applies the app font. When FontManager.allCapsFlag is set, it swaps letters for the
	 * uppercase form, which is also 24 characters long with spaces at the same offsets, so the
	 * span ranges in onCreate still cover whole syllables.
	 */
	private void setupTextView() {
		// TextView ya está cacheado en el campo textView
		FontManager.applyTextViewFont(this, textView);
		if (FontManager.allCapsFlag) {
			textView.setAllCaps(false);
			letters = "GA GUE GUI GO GU GÜE GÜI";
			textView.setText(letters);
		}
	}

	/**
	 * Hides the action bar and the status and navigation bars. It is called on every onResume,
	 * because the bars can be shown again while the screen is away.
	 */
	private void hideSystemUi() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			// Oculta la barra de acción
			if (getSupportActionBar() != null) getSupportActionBar().hide();
			// Oculta la barra de sistema
			rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LOW_PROFILE);
		} else {
			// Lets the content draw behind the hidden bars instead of keeping room for them.
			getWindow().setDecorFitsSystemWindows(false);
			WindowInsetsController controller = getWindow().getInsetsController();
			// getInsetsController may return null. In that case the bars stay as they are, but the
			// action bar is still hidden below.
			if (controller != null) {
				controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
				controller.setSystemBarsBehavior(
						WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			}
			if (getSupportActionBar() != null) getSupportActionBar().hide();
		}
	}

	/**
	 * Cancels any running timer and builds a new one that ticks every 1000 ms, about ten ticks per
	 * 10 s run. It marks the high image and records 1. The view argument is not read, which lets
	 * onResume call this with null.
	 */
	public void asignarVelocidadAlta(View view) {
		if (timer != null)
			timer.cancel();

		this.timer = new android.os.CountDownTimer(10000, 1000) {

			int contador = 0;

			public void onTick(long millisUntilFinished) {
				if (contador == panels.length) {
					contador = 0;
				}

				if (contador == 0) {
					textView.setText(panel0);
				}
				if (contador == 1) {
					textView.setText(panel1);
				}
				if (contador == 2) {
					textView.setText(panel2);
				}
				if (contador == 3) {
					textView.setText(panel3);
				}
				if (contador == 4) {
					textView.setText(panel4);
				}
				if (contador == 5) {
					textView.setText(panel5);
				}

				if (contador == 6) {
					textView.setText(panel6);
				}
				contador++;
			}

			public void onFinish() {

				timer.start();
			}
		};
		// The selected image gets the highlight colour value; the other two go back to white.
		speedNormalImage.setBackgroundColor(Color.WHITE);
		speedHighImage.setBackgroundColor(-3088389);
		speedMaxImage.setBackgroundColor(Color.WHITE);
		velocidadElegida = 1;
		timer.start();
	}

	/**
	 * Works like the high pace, but ticks every 700 ms over 10500 ms, which is 15 intervals per
	 * run. It records 2.
	 */
	public void asignarVelocidadMaxima(View view) {
		if (timer != null)
			timer.cancel();

		this.timer = new android.os.CountDownTimer(10500, 700) {

			int contador = 0;

			public void onTick(long millisUntilFinished) {
				if (contador == panels.length) {
					contador = 0;
				}

				if (contador == 0) {
					textView.setText(panel0);
				}
				if (contador == 1) {
					textView.setText(panel1);
				}
				if (contador == 2) {
					textView.setText(panel2);
				}
				if (contador == 3) {
					textView.setText(panel3);
				}
				if (contador == 4) {
					textView.setText(panel4);
				}
				if (contador == 5) {
					textView.setText(panel5);
				}

				if (contador == 6) {
					textView.setText(panel6);
				}
				contador++;
			}

			public void onFinish() {

				timer.start();
			}
		};

		speedNormalImage.setBackgroundColor(Color.WHITE);
		speedHighImage.setBackgroundColor(Color.WHITE);
		speedMaxImage.setBackgroundColor(-3088389);
		velocidadElegida = 2;
		timer.start();
	}

	/**
	 * Uses the same 1300 ms pace as startHighlightTimer, but cancels the old timer first and marks
	 * the normal image. It records 0.
	 */
	public void asignarVelocidadNormal(View view) {

		if(timer!=null)
			timer.cancel();

		this.timer = new android.os.CountDownTimer(10000,1300){

			int contador=0;

			public void onTick(long millisUntilFinished) {
				if(contador==panels.length)
				{contador=0;}


				if(contador==0)
				{textView.setText(panel0);}
				if(contador==1)
				{textView.setText(panel1);}
				if(contador==2)
				{textView.setText(panel2);}
				if(contador==3)
				{textView.setText(panel3);}
				if(contador==4)
				{textView.setText(panel4);}
				if(contador==5)
				{textView.setText(panel5);}

				if(contador==6)
				{textView.setText(panel6);}
				contador++;
			}
			public void onFinish() {

				timer.start();
			}
		};

		speedNormalImage.setBackgroundColor(-3088389);
		velocidadElegida = 0;
		speedHighImage.setBackgroundColor(Color.WHITE);
		speedMaxImage.setBackgroundColor(Color.WHITE);
		timer.start();
	}


	
	/**
	 * Builds every panel before the first onResume starts a timer, since the timers read panels
	 * and the panel fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.leer_ga);

		rootLayout = findViewById(R.id.leerGa);

		textView = findViewById(R.id.tvga);
		speedNormalImage = findViewById(R.id.ivVelocidadNormal);
		speedHighImage = findViewById(R.id.ivVelocidadAlta);
		speedMaxImage = findViewById(R.id.ivVelocidadMaxima);

		// Lowercase default text. setupTextView runs before the copies below because it may
		// replace this string.
		letters = "ga gue gui go gu güe güi";
		setupTextView();

		panel0 = new SpannableStringBuilder(letters);
		panel1 = new SpannableStringBuilder(letters);
		panel2 = new SpannableStringBuilder(letters);
		panel3 = new SpannableStringBuilder(letters);
		panel4 = new SpannableStringBuilder(letters);
		panel5 = new SpannableStringBuilder(letters);
		panel6 = new SpannableStringBuilder(letters);

		int colorPanelPrimero = ContextCompat.getColor(this, R.color.colorLetrasDestacada);

		int colorPanelSegundo = ContextCompat.getColor(this, R.color.colorLetrasDiluida);
		int colorPanelTercero = ContextCompat.getColor(this, R.color.colorAccent);

		int colorPanelCuarto = ContextCompat.getColor(this, R.color.colorVioletaClaro);

		ForegroundColorSpan fcsL1P1 = new ForegroundColorSpan(colorPanelPrimero);

		ForegroundColorSpan fcsL2 = new ForegroundColorSpan(colorPanelSegundo);
		ForegroundColorSpan fcsL3 = new ForegroundColorSpan(colorPanelTercero);
		ForegroundColorSpan fcsL4 = new ForegroundColorSpan(colorPanelCuarto);

		// Offsets index letters: the syllables sit at [0,2), [3,6), [7,10), [11,13), [14,16),
		// [17,20) and [21,24). So panel0 colours "ga" in the first colour and the whole tail from
		// 17 to 24, "güe güi" with its space, in the fourth. Panels 1 to 4 move the first colour
		// one syllable to the right each time.
		panel0.setSpan(fcsL1P1, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		panel0.setSpan(fcsL4, 17, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		panel1.setSpan(fcsL1P1,3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		panel1.setSpan(fcsL4, 17, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		panel2.setSpan(fcsL1P1,7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		panel2.setSpan(fcsL4, 17, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		panel3.setSpan(fcsL1P1,11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		panel3.setSpan(fcsL4, 17, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		panel4.setSpan(fcsL1P1, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		panel4.setSpan(fcsL4, 17, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The last two panels drop the first colour. panel5 puts the third colour on "güe" and the
		// fourth on "güi", and panel6 swaps them.
		panel5.setSpan(fcsL3, 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		panel5.setSpan(fcsL4, 21, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		panel6.setSpan(fcsL3, 21, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		panel6.setSpan(fcsL4, 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		this.panels = new SpannableStringBuilder[]{this.panel0, this.panel1, this.panel2, this.panel3, this.panel4,
				this.panel5, this.panel6};
		//Inicializa el textview panel0
		this.textView.setText(this.panel0);
	}

	/**
	 * Stops ticks from updating the view while the screen is not in front. Clearing the field
	 * makes the speed handlers skip their cancel step the next time they run.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if(timer!=null)
			timer.cancel();

		if(this.timer != null)
			this.timer = null;

	}

	/**
	 * Restarts the recorded pace. Because every path builds a new timer, the cycle begins again at
	 * panel0 after each return to the screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		hideSystemUi();
		if (velocidadElegida == 1) {
			asignarVelocidadAlta(null);
		} else if (velocidadElegida == 2) {
			asignarVelocidadMaxima(null);
		} else {
			startHighlightTimer();
		}
	}

	/**
	 * Shows the usage hint as a long toast without touching the timer.
	 */
	public void onbtnHelpClick(View view) {
		Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
	}

	/**
	 * Opens leerGa2 and finishes this screen. onPause runs as the screen leaves the foreground and
	 * cancels the timer.
	 */
	public void onbtnSiguienteClick(View view)
	{        
		Intent go = new Intent(this, leerGa2.class);
		startActivity(go);
		finish();
	}

	
	/**
	 * Cancels the timer right away, then returns to GaEntradaActivity and finishes this screen.
	 */
	public void onbtnVolverClick(View view) {

		if(timer!=null)
			timer.cancel();

		Intent go = new Intent(this, GaEntradaActivity.class);
		startActivity(go);
		finish();

	}


}
