/*
 * Runs the second syllable-reading screen. It shows the same seven syllables in capitalised form
 * and cycles seven coloured copies of the line with a self-restarting CountDownTimer. onCreate
 * builds the copies once. Three speed handlers swap the running timer for one with a 1300, 1000 or
 * 700 ms tick and mark the chosen speed image. The pace is not kept: after onPause cancels the
 * timer, onResume always restarts at normal speed and marks the normal image. The forward and back
 * buttons open leerGa3 or GaEntradaActivity and finish this screen.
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

public class leerGa2 extends AppCompatActivity {

	/**
	 * Shows the panel chosen by the running timer's counter.
	 */
	TextView textView;
	/**
	 * Background colour marks the selected speed among these three images.
	 */
	ImageView speedHighImage;
	ImageView speedMaxImage;
	ImageView speedNormalImage;
	/**
	 * Text copied into every panel, so its final value must be set before onCreate builds them.
	 */
	String letters;

	// Objeto para timer
	CountDownTimer timer;
	/**
	 * Seven coloured copies of letters, fixed after onCreate.
	 */
	SpannableStringBuilder panel0;
	SpannableStringBuilder panel1;
	SpannableStringBuilder panel2;
	SpannableStringBuilder panel3;
	SpannableStringBuilder panel4;
	SpannableStringBuilder panel5;
	SpannableStringBuilder panel6;
	/**
	 * The timers read only its length, 7, to know when to wrap back to panel0.
	 */
	SpannableStringBuilder[] panels;

	private ViewGroup rootLayout;
	/**
	 * Starts the normal 1300 ms cycle from panel0 without cancelling anything, so it depends on
	 * onPause having cancelled the previous timer. The field is assigned the value that start()
	 * returns, before the first onFinish can run and read it.
	 */
	private void startHighlightTimer() {
		this.timer = new android.os.CountDownTimer(10000, 1300) {

			// Kept across restarts of this same object, so a new 10 s run continues from the last
			// panel shown.
			int contador = 0;

			public void onTick(long millisUntilFinished) {
				// For example, after panel6 is shown contador is 7, so the next tick resets it to
				// 0 and shows panel0.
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

				// Loops the countdown by restarting the timer held in the field, which is still
				// this object because any replacement cancels it first.
				timer.start();
			}
		}.start();
	}

	/**
	 * Applies the app font, and when FontManager.allCapsFlag is set, replaces letters with an
	 * uppercase form before onCreate copies it.
	 */
	private void setupTextView() {
		// TextView ya está cacheado en el campo textView
		FontManager.applyTextViewFont(this, textView);
		// The uppercase string keeps the same syllable order, so it breaks at 2, 6, 10,
		// 13, 16 and 20. The spans therefore cover the same syllables.
		if (FontManager.allCapsFlag) {
			textView.setAllCaps(false);
			letters = "GA GUE GUI GO GU GÜE GÜI";
			textView.setText(letters);
		}
	}

	/**
	 * Hides the action bar and the system bars each time the screen resumes. Below Android R it
	 * uses the legacy flags on rootLayout; from R on it uses the insets controller, and the bars
	 * reappear only briefly after a swipe.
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
			getWindow().setDecorFitsSystemWindows(false);
			WindowInsetsController controller = getWindow().getInsetsController();
			// The controller may be null; the action bar is hidden either way.
			if (controller != null) {
				controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
				controller.setSystemBarsBehavior(
						WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			}
			if (getSupportActionBar() != null) getSupportActionBar().hide();
		}
	}

	/**
	 * Cancels the current timer, builds one that ticks every 1000 ms, marks the high image and
	 * starts it. The view argument is unused.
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
		speedNormalImage.setBackgroundColor(Color.WHITE);
		// The chosen image gets the highlight colour value; the others are reset to white.
		speedHighImage.setBackgroundColor(-3088389);
		speedMaxImage.setBackgroundColor(Color.WHITE);
		timer.start();
	}

	/**
	 * Same flow as the high pace, with 700 ms ticks over 10500 ms, which makes 15 intervals per
	 * run.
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
		timer.start();
	}

	/**
	 * Cancels the current timer and starts a fresh 1300 ms cycle at panel0, marking the normal
	 * image.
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
		speedHighImage.setBackgroundColor(Color.WHITE);
		speedMaxImage.setBackgroundColor(Color.WHITE);
		timer.start();
	}


	
	/**
	 * Must finish building the panels before onResume starts a timer that reads them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.leer_ga2);

		rootLayout = findViewById(R.id.leerGa2);

		textView = findViewById(R.id.tvga);
		speedNormalImage = findViewById(R.id.ivVelocidadNormal);
		speedHighImage = findViewById(R.id.ivVelocidadAlta);
		speedMaxImage = findViewById(R.id.ivVelocidadMaxima);

		// Capitalised default text. Its syllables sit at the same offsets as the uppercase form,
		// so one set of span ranges serves both.
		letters = "Ga Gue Gui Go Gu Güe Güi";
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

		// For example, panel0 colours "Ga" (0 to 2) in the first colour and "Güe Güi" (17 to 24)
		// in the fourth. Panels 1 to 4 move the first colour to Gue, Gui, Go and Gu in turn.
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

		// The last two panels colour only the final two syllables, in the third and fourth
		// colours, and panel6 swaps the two colours relative to panel5.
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
	 * Cancels and clears the timer so that no tick updates the view while the screen is hidden.
	 * The cleared field also makes the next speed handler skip its cancel step.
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
	 * Always restarts at normal pace and marks the normal image, whatever speed was chosen before
	 * the screen was left.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		hideSystemUi();
		startHighlightTimer();
		speedNormalImage.setBackgroundColor(-3088389);
		speedHighImage.setBackgroundColor(Color.WHITE);
		speedMaxImage.setBackgroundColor(Color.WHITE);
	}

	public void onbtnHelpClick(View view) {
		Toast.makeText(this, "Lee todos los paneles avanzando con la flecha derecha. En los paneles de lectura asistida aumenta la velocidad pulsando en los velocímetros.", Toast.LENGTH_LONG).show();
	}

	/**
	 * Opens leerGa3 and finishes this screen; onPause cancels the timer as the screen leaves the
	 * foreground.
	 */
	public void onbtnSiguienteClick(View view)
	{        
		Intent go = new Intent(this, leerGa3.class);
		startActivity(go);
		finish();
	}

	/**
	 * Cancels the timer right away, then goes back to GaEntradaActivity and finishes this screen.
	 */
	public void onbtnVolverClick(View view) {

		if(timer!=null)
			timer.cancel();

		Intent go = new Intent(this, GaEntradaActivity.class);
		startActivity(go);
		finish();

	}


}
