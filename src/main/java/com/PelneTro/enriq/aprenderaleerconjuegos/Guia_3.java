/*
 * A picture-and-word matching game: five pictures stay on screen while one word flies across with
 * a plane, and the player taps the picture that matches it. onResume resets the score, rebuilds
 * the word tables through initArrays, loads round 2 and starts four looping slide animations,
 * which onPause cancels. Each round loader sets the shared roundWords and wordImages, reorders the
 * asking sequence through wordIndexes and calls setupRound. onIVClick checks each tap against that
 * shared state, adjusts points and, after the fifth correct word, calls loadNextRound, which
 * chains the loaders in a cycle. Two buttons leave for Guia_4 or MainActivity and finish this
 * activity.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Guia_3 extends AppCompatActivity {

    private ViewGroup rootLayout;
    float screenWidth;
    /**
     * Horizontal distance in pixels that the animated views start from: the screen width plus the
     * x size that NavBarHelper reports.
     */
    float travelDistance;
    ObjectAnimator planeAnimator;
    ObjectAnimator triangleAnimator;
    ObjectAnimator rectangleAnimator;
    ObjectAnimator textAnimator;
    /**
     * Words of the current round in picture order: roundWords[k] is the word for the picture shown
     * in image k+1, which is the pairing onIVClick tests.
     */
    String[] roundWords;
    /**
     * The current round's words in asking order; setupRound fills it in place, so it must keep at
     * least five slots.
     */
    String[] choiceWords;
    String targetWord;
    int [] wordImages;
    int [] choiceImages;
    String pointsLabel;
    /**
     * Points the next correct tap will add: 5 at the start of each word, lowered by one per wrong
     * tap, never below 0.
     */
    int pendingPoints;
    int points;
    /**
     * Asking order as indexes into roundWords; setupRound reads entries 0..4 as indexes, so every
     * entry must be in 0..4.
     */
    int [] wordIndexes;
    /**
     * The value of this field drives loadNextRound.
     */
    int round;
    /**
     * Which of the five words is being asked, from 1 to 5; onIVClick ignores taps while it is
     * outside that range.
     */
    int correctCount;
    TextView pointsText;
    TextView targetWordText;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView clickedImage;
    ImageView planeImage;
    ImageView triangleImage;
    ImageView rectangleImage;

    /**
     * Puts the tables back to their starting contents, so the next shuffle starts again from the
     * order 0, 1, 2, 3, 4.
     */
    private void initArrays() {
        wordIndexes = new int[] {0, 1, 2, 3, 4};
        roundWords = new String[] {"tabla", "cable", "Biblia", "bloques", "blusa"};
        wordImages = new int[] {R.drawable.ic_tabla, R.drawable.ic_cable, R.drawable.ic_biblia, R.drawable.ic_bloques, R.drawable.ic_blusa};
        choiceWords = new String[] {"tabla", "cable", "Biblia", "bloques", "blusa"};
        choiceImages = new int[] {R.drawable.ic_tabla, R.drawable.ic_cable, R.drawable.ic_biblia, R.drawable.ic_bloques, R.drawable.ic_blusa};
    }

    /**
     * Builds the asking order and shows the first word. Example: with wordIndexes {3, 0, 4, 1, 2}
     * and the round 1 words, the order is bloques, tabla, blusa, cable, Biblia, so "bloques"
     * appears first while image4 still shows its picture.
     */
    private void setupRound() {
        // Se asignan las palabras en orden aleatorio
        choiceWords[0] = roundWords[wordIndexes[0]];
        choiceWords[1] = roundWords[wordIndexes[1]];
        choiceWords[2] = roundWords[wordIndexes[2]];
        choiceWords[3] = roundWords[wordIndexes[3]];
        choiceWords[4] = roundWords[wordIndexes[4]];

        // Se asignan las imágenes en el mismo orden que las palabras
        choiceImages[0] = wordImages[wordIndexes[0]];
        choiceImages[1] = wordImages[wordIndexes[1]];
        choiceImages[2] = wordImages[wordIndexes[2]];
        choiceImages[3] = wordImages[wordIndexes[3]];
        choiceImages[4] = wordImages[wordIndexes[4]];

        // Se incializan los contadores
        pendingPoints = 5;
        // Starts at the first of the five words; onIVClick has a branch for each value from 1 to
        // 5.
        correctCount = 1;
        // Se muestra la primera palabra aleatoria
        targetWord = choiceWords[0];
        targetWordText.setText(targetWord);
        //Se asignan las imagenes
        image1.setImageResource(wordImages[0]);
        image2.setImageResource(wordImages[1]);
        image3.setImageResource(wordImages[2]);
        image4.setImageResource(wordImages[3]);
        image5.setImageResource(wordImages[4]);
    }

    /**
     * Reached only from loadNextRound after round 10, because onResume begins at round 2.
     */
    private void loadRound1() {
        round = 1;
        // The new asking order comes from passing the previous order to
        // RandomPermutation.shuffleInts; setupRound then uses it to index both lists.
        wordIndexes = RandomPermutation.shuffleInts(wordIndexes);
        roundWords = new String[] {"tabla", "cable", "Biblia", "bloques", "blusa"};
        wordImages = new int[] {R.drawable.ic_tabla, R.drawable.ic_cable, R.drawable.ic_biblia, R.drawable.ic_bloques, R.drawable.ic_blusa};
        setupRound();
    }

    /**
     * Runs after round 9; the round after it is round 1.
     */
    private void loadRound10() {
        round = 10;
        wordIndexes = RandomPermutation.shuffleInts(wordIndexes);
        roundWords = new String[] {"broma", "bruja", "cabra", "libros", "fábrica"};
        wordImages = new int[] {R.drawable.ic_broma, R.drawable.ic_bruja, R.drawable.ic_cabra, R.drawable.ic_libros, R.drawable.ic_fabrica};
        setupRound();
    }

    /**
     * The starting round on every resume, and also the round that follows round 1.
     */
    private void loadRound2() {
        round = 2;
        wordIndexes = RandomPermutation.shuffleInts(wordIndexes);
        roundWords = new String[] {"brazo", "hombre", "abrigo", "broma", "bruja"};
        wordImages = new int[] {R.drawable.ic_brazo, R.drawable.ic_hombre, R.drawable.ic_abrigo, R.drawable.ic_broma, R.drawable.ic_bruja};
        setupRound();
    }

    private void loadRound3() {
        round = 3;
        wordIndexes = RandomPermutation.shuffleInts(wordIndexes);
        roundWords = new String[] {"barco", "brazo", "bloques", "árbol", "tabla"};
        wordImages = new int[] {R.drawable.ic_barco, R.drawable.ic_brazo, R.drawable.ic_bloques, R.drawable.ic_arbol, R.drawable.ic_tabla};
        setupRound();
    }

    private void loadRound4() {
        round = 4;
        wordIndexes = RandomPermutation.shuffleInts(wordIndexes);
        roundWords = new String[] {"burbujas", "bruja", "bolso", "bloques", "cable"};
        wordImages = new int[] {R.drawable.ic_burbujas, R.drawable.ic_bruja, R.drawable.ic_bolso, R.drawable.ic_bloques, R.drawable.ic_cable};
        setupRound();
    }

    private void loadRound5() {
        round = 5;
        wordIndexes = RandomPermutation.shuffleInts(wordIndexes);
        roundWords = new String[] {"mueble", "hablar", "Biblia", "blusa", "brazo"};
        wordImages = new int[] {R.drawable.ic_mueble, R.drawable.ic_hablar, R.drawable.ic_biblia, R.drawable.ic_blusa, R.drawable.ic_brazo};
        setupRound();
    }

    private void loadRound6() {
        round = 6;
        wordIndexes = RandomPermutation.shuffleInts(wordIndexes);
        roundWords = new String[] {"abrazo", "cabra", "sobre", "biblioteca", "doblado"};
        wordImages = new int[] {R.drawable.ic_abrazo, R.drawable.ic_cabra, R.drawable.ic_sobre, R.drawable.ic_biblioteca, R.drawable.ic_doblado};
        setupRound();
    }

    private void loadRound7() {
        round = 7;
        wordIndexes = RandomPermutation.shuffleInts(wordIndexes);
        roundWords = new String[] {"cebra", "barba", "libros", "fábrica", "brazo"};
        wordImages = new int[] {R.drawable.ic_cebra, R.drawable.ic_barba, R.drawable.ic_libros, R.drawable.ic_fabrica, R.drawable.ic_brazo};
        setupRound();
    }

    private void loadRound8() {
        round = 8;
        wordIndexes = RandomPermutation.shuffleInts(wordIndexes);
        roundWords = new String[] {"barbacoa", "hombre", "sobre", "doblado", "árbol"};
        wordImages = new int[] {R.drawable.ic_barbacoa, R.drawable.ic_hombre, R.drawable.ic_sobre, R.drawable.ic_doblado, R.drawable.ic_arbol};
        setupRound();
    }

    private void loadRound9() {
        round = 9;
        wordIndexes = RandomPermutation.shuffleInts(wordIndexes);
        roundWords = new String[] {"mueble", "abrigo", "biblioteca", "cebra", "barco"};
        wordImages = new int[] {R.drawable.ic_mueble, R.drawable.ic_abrigo, R.drawable.ic_biblioteca, R.drawable.ic_cebra, R.drawable.ic_barco};
        setupRound();
    }

    /**
     * Runs after the fifth correct answer. Order by the round field is 1..10, then back to 1,
     * cycling forever. A round value outside 1..10, such as 0, leaves everything unchanged.
     */
    private void loadNextRound() {
            if (round == 1) {
                loadRound2();
            } else if (round == 2) {
                loadRound3();
            } else if (round == 3) {
                loadRound4();
            } else if (round == 4) {
                loadRound5();
            } else if (round == 5) {
                loadRound6();
            } else if (round == 6) {
                loadRound7();
            } else if (round == 7) {
                loadRound8();
            }
            else if (round == 8) {
                loadRound9();
            }
            else if (round == 9){
                loadRound10();
            }
            else if (round == 10) {
                loadRound1();
            }
    }

    /**
     * Hides the action bar and the status and navigation bars, using system UI flags on the root
     * layout below API 30 and the window insets controller from API 30 on. It runs on every
     * resume, so the bars are hidden again whenever the screen comes back.
     */
    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Esconder la barra de estado en sistemas anteriores a Android 11
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            // Esconder la barra de estado en Android 11 o superior
            getWindow().setDecorFitsSystemWindows(false);
            // getInsetsController can return null, in which case only the action bar gets hidden.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // A swipe from the edge shows the bars for a short time, and they hide again on
                // their own.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Shows the running total; it must run after points changes, which is why onIVClick calls it
     * after each tap.
     */
    public void updatePoints() {
        pointsLabel = "puntos: " + points;
        pointsText.setText(pointsLabel);
        String text = "sumar: +" + pendingPoints;
    }

    /**
     * Slides the plane, both shapes and the word from travelDistance to -0.83 times
     * travelDistance, all with the same values so the word keeps pace with the plane. Each call
     * creates new animators without stopping the old ones, so it relies on onPause having
     * cancelled them first.
     */
    public void startAnimations() {

        // Animaciones del avion

        planeAnimator = ObjectAnimator.ofFloat(planeImage, "translationX", 1f * travelDistance,
                (float) (-0.83 * travelDistance));

        // Each pass takes 10 seconds; the repeats restart from the right edge, as the default
        // restart repeat mode does.
        planeAnimator.setDuration(10000);
        planeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        planeAnimator.start();

        // Animaciones del triangulo

        triangleAnimator = ObjectAnimator.ofFloat(triangleImage, "translationX", 1f * travelDistance,
                (float) (-0.83 * travelDistance));

        triangleAnimator.setDuration(10000);
        triangleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        triangleAnimator.start();

        // Animaciones del rectangulo

        rectangleAnimator = ObjectAnimator.ofFloat(rectangleImage, "translationX", 1f * travelDistance,
                (float) (-0.83 * travelDistance));

        rectangleAnimator.setDuration(10000);
        rectangleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rectangleAnimator.start();

        // Animacion de la palabra objetivo

        textAnimator = ObjectAnimator.ofFloat(targetWordText, "translationX", 1f * travelDistance,
                (float) (-0.83* travelDistance));

        textAnimator.setDuration(10000);
        textAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        textAnimator.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call, or the lookups find nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guia_3);

        rootLayout = (ViewGroup) findViewById(R.id.guia_3);

        // Obtener la imagen del avión
        planeImage = (ImageView) findViewById(R.id.ivAvion);
        // Obtener la imagen del triangulo
        triangleImage = (ImageView) findViewById(R.id.ivTriangulo);
        // Obtener la imagen del rectangulo
        rectangleImage = (ImageView) findViewById(R.id.ivRectangulo);

        // Se obtienen las cinco imagenes de cada nivel
        image1 = (ImageView) findViewById(R.id.iv1);
        image2 = (ImageView) findViewById(R.id.iv2);
        image3 = (ImageView) findViewById(R.id.iv3);
        image4 = (ImageView) findViewById(R.id.iv4);
        image5 = (ImageView) findViewById(R.id.iv5);

        // Se obtiene la palabra objetivo
        targetWordText = (TextView) findViewById(R.id.tvPalabraObjetivo);

        // Obtener el TextView que muestra la cantidad de puntos
        pointsText = (TextView) findViewById(R.id.textViewPuntos);

        // Obtener el TextView que muestra los puntos por sumar
        TextView pointsSumar = (TextView) findViewById(R.id.textViewPuntosSumar);

        // Medir el alto y el ancho de la pantalla
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        NavBarHelper metrics = new NavBarHelper(this);
        // Example: a width of 1080 px and a navBarSize.x of 126 give 1206, so the views start at
        // 1206 px and end at about -1001 px (0.83 × 1206 = 1000.98).
        travelDistance = screenWidth + metrics.navBarSize.x;

        // Starting values only: onResume always runs after onCreate and sets them again before any
        // tap can arrive.
        pendingPoints = 0;
        points = 0;
        round = 0;
        correctCount = 0;

        clickedImage = null;
        pointsLabel = "";
    }

    /**
     * Tap handler for the five pictures, with the View parameter an android:onClick handler needs.
     * A tap is correct when the tapped picture's roundWords entry equals the word on screen; the
     * match is case-sensitive, and the words in each round's list all differ, so exactly one
     * picture matches. Correct taps add pendingPoints and move on to the next word; wrong taps
     * only lower pendingPoints.
     */
    public void onIVClick (View view) {
        clickedImage = (ImageView)view;

        // The word on screen is choiceWords[correctCount - 1], so this branch is answering the
        // first word and moves to choiceWords[1] on success.
        if (correctCount == 1) {
            if (clickedImage == image1 && targetWordText.getText().toString().equals(roundWords[0])
            || clickedImage == image2 && targetWordText.getText().toString().equals(roundWords[1])
            || clickedImage == image3 && targetWordText.getText().toString().equals(roundWords[2])
            || clickedImage == image4 && targetWordText.getText().toString().equals(roundWords[3])
            || clickedImage == image5 && targetWordText.getText().toString().equals(roundWords[4])) {
                // Example: one wrong tap lowers pendingPoints from 5 to 4, so the correct tap that
                // follows adds 4; a perfect round of five words adds 25.
                points += pendingPoints;
                // Se incrementa la cuenta de correctos
                correctCount += 1;
                // Se reestablecen los puntos pendientes
                pendingPoints = 5;
            }
            else {
                // Si hay errores disminuyen los puntos pendientes
                pendingPoints--;
                // After five or more wrong taps the word is worth 0, and a correct tap still
                // advances without adding anything.
                if (pendingPoints < 0) {
                    pendingPoints = 0;
                }
            }
            updatePoints();
            // The same test runs again because the word on screen has not changed yet, so it gives
            // the same result: the next word shows only after a correct tap, and a wrong tap
            // leaves the current word in place.
            if (clickedImage == image1 && targetWordText.getText().toString().equals(roundWords[0])
            || clickedImage == image2 && targetWordText.getText().toString().equals(roundWords[1])
            || clickedImage == image3 && targetWordText.getText().toString().equals(roundWords[2])
            || clickedImage == image4 && targetWordText.getText().toString().equals(roundWords[3])
            || clickedImage == image5 && targetWordText.getText().toString().equals(roundWords[4])) {
                targetWord = choiceWords[1];
                targetWordText.setText(targetWord);
            }
        }
        else if (correctCount == 2) {
            if (clickedImage == image1 && targetWordText.getText().toString().equals(roundWords[0])
                    || clickedImage == image2 && targetWordText.getText().toString().equals(roundWords[1])
                    || clickedImage == image3 && targetWordText.getText().toString().equals(roundWords[2])
                    || clickedImage == image4 && targetWordText.getText().toString().equals(roundWords[3])
                    || clickedImage == image5 && targetWordText.getText().toString().equals(roundWords[4])) {
                points += pendingPoints;
                // Se incrementa la cuenta de correctos
                correctCount += 1;
                // Se reestablecen los puntos pendientes
                pendingPoints = 5;
            }
            else {
                // Si hay errores disminuyen los puntos pendientes
                pendingPoints--;
                if (pendingPoints < 0) {
                    pendingPoints = 0;
                }
            }
            updatePoints();
            if (clickedImage == image1 && targetWordText.getText().toString().equals(roundWords[0])
                    || clickedImage == image2 && targetWordText.getText().toString().equals(roundWords[1])
                    || clickedImage == image3 && targetWordText.getText().toString().equals(roundWords[2])
                    || clickedImage == image4 && targetWordText.getText().toString().equals(roundWords[3])
                    || clickedImage == image5 && targetWordText.getText().toString().equals(roundWords[4])) {
                targetWord = choiceWords[2];
                targetWordText.setText(targetWord);
            }
        }
        else if (correctCount == 3) {
            if (clickedImage == image1 && targetWordText.getText().toString().equals(roundWords[0])
                    || clickedImage == image2 && targetWordText.getText().toString().equals(roundWords[1])
                    || clickedImage == image3 && targetWordText.getText().toString().equals(roundWords[2])
                    || clickedImage == image4 && targetWordText.getText().toString().equals(roundWords[3])
                    || clickedImage == image5 && targetWordText.getText().toString().equals(roundWords[4])) {
                // Se incrementa la cuenta de correctos
                correctCount += 1;
                // Adding before or after the increment makes no difference here, because nothing
                // in between reads correctCount.
                points += pendingPoints;
                // Se reestablecen los puntos pendientes
                pendingPoints = 5;
                updatePoints();
            }
            else {
                // Si hay errores disminuyen los puntos pendientes
                pendingPoints--;
                if (pendingPoints < 0) {
                    pendingPoints = 0;
                }
                updatePoints();
            }
            if (clickedImage == image1 && targetWordText.getText().toString().equals(roundWords[0])
                    || clickedImage == image2 && targetWordText.getText().toString().equals(roundWords[1])
                    || clickedImage == image3 && targetWordText.getText().toString().equals(roundWords[2])
                    || clickedImage == image4 && targetWordText.getText().toString().equals(roundWords[3])
                    || clickedImage == image5 && targetWordText.getText().toString().equals(roundWords[4])) {
                targetWord = choiceWords[3];
                targetWordText.setText(targetWord);
            }
        }
        else if (correctCount == 4) {
            if (clickedImage == image1 && targetWordText.getText().toString().equals(roundWords[0])
                    || clickedImage == image2 && targetWordText.getText().toString().equals(roundWords[1])
                    || clickedImage == image3 && targetWordText.getText().toString().equals(roundWords[2])
                    || clickedImage == image4 && targetWordText.getText().toString().equals(roundWords[3])
                    || clickedImage == image5 && targetWordText.getText().toString().equals(roundWords[4])) {
                points += pendingPoints;
                // Se incrementa la cuenta de correctos
                correctCount += 1;
                // Se reestablecen los puntos pendientes
                pendingPoints = 5;
            }
            else {
                // Si hay errores disminuyen los puntos pendientes
                pendingPoints--;
                if (pendingPoints < 0) {
                    pendingPoints = 0;
                }
            }
            updatePoints();
            if (clickedImage == image1 && targetWordText.getText().toString().equals(roundWords[0])
                    || clickedImage == image2 && targetWordText.getText().toString().equals(roundWords[1])
                    || clickedImage == image3 && targetWordText.getText().toString().equals(roundWords[2])
                    || clickedImage == image4 && targetWordText.getText().toString().equals(roundWords[3])
                    || clickedImage == image5 && targetWordText.getText().toString().equals(roundWords[4])) {
                targetWord = choiceWords[4];
                targetWordText.setText(targetWord);
            }
        }
        else if (correctCount == 5) {
            // Last of the five words; a correct tap here ends the round.
            if (clickedImage == image1 && targetWordText.getText().toString().equals(roundWords[0])
                    || clickedImage == image2 && targetWordText.getText().toString().equals(roundWords[1])
                    || clickedImage == image3 && targetWordText.getText().toString().equals(roundWords[2])
                    || clickedImage == image4 && targetWordText.getText().toString().equals(roundWords[3])
                    || clickedImage == image5 && targetWordText.getText().toString().equals(roundWords[4])) {
                points += pendingPoints;
                // Se incrementa la cuenta de correctos
                correctCount += 1;
                // Se reestablecen los puntos pendientes
                pendingPoints = 5;
            }
            else {
                // Si hay errores disminuyen los puntos pendientes
                pendingPoints--;
                if (pendingPoints < 0) {
                    pendingPoints = 0;
                }
            }
            updatePoints();
            if (clickedImage == image1 && targetWordText.getText().toString().equals(roundWords[0])
                    || clickedImage == image2 && targetWordText.getText().toString().equals(roundWords[1])
                    || clickedImage == image3 && targetWordText.getText().toString().equals(roundWords[2])
                    || clickedImage == image4 && targetWordText.getText().toString().equals(roundWords[3])
                    || clickedImage == image5 && targetWordText.getText().toString().equals(roundWords[4])) {
                // loadNextRound calls setupRound through the next loader, which sets correctCount
                // back to 1 and pendingPoints back to 5 and shows the new round's first word;
                // points carry over into the next round.
                loadNextRound();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each check skips an animator that was never created; cancel leaves the view wherever it
        // stopped, and onResume starts new animators from the right.
        if (planeAnimator != null) planeAnimator.cancel();
        if (triangleAnimator != null) triangleAnimator.cancel();
        if (rectangleAnimator != null) rectangleAnimator.cancel();
        if (textAnimator != null) textAnimator.cancel();
    }

    @Override
    protected void onResume() {
        // Every resume starts a new game: the score goes back to 0, so returning from another app
        // loses the points earned so far.
        super.onResume();

        hideSystemBars();

        pendingPoints = 0;
        points = 0;
        round = 0;
        correctCount = 0;
        initArrays();
        // This sets round to 2, so play runs 2 to 10, then 1, then 2 again.
        loadRound2();
        startAnimations();
    }

    /**
     * The 300-point target appears only in this message, and this class never compares points with
     * it; at up to 25 points per round, going past 300 takes play into a 13th round.
     */
    public void onbtnHelpClick(View view) {
        Toast.makeText(this, "Pulsa sobre la imagen que corresponde con la palabra que muestra el avión. Tienes que conseguir más de 300 puntos.", Toast.LENGTH_LONG).show();
    }

    public void onbtnSiguienteClick(View view) {
        // finish() removes this screen, so going back from Guia_4 does not return here.
        Intent intent = new Intent(this, Guia_4.class);
        startActivity(intent);
        finish();
    }

    public void onbtnVolverClick(View view) {
        // Returns to MainActivity and finishes this screen, which discards the current score.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
