/*
 * Robolectric tests for the level-2 reading games. Each test starts a game screen, plays it as a
 * child would (clicks, taps, drags, or set ball speeds), advances the main looper's clock, and
 * checks the score labels, the coloured syllable and the sounds played. Before each test, frame
 * callbacks are paused, so animations move only when a test calls runFor. Tests that check sounds
 * first mark the game's samples as loaded through the shadow SoundPool. Several tests build the
 * screen with an ActivityController so they can pause and resume it in the middle of a round.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.centre;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.drag;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.option;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.reachableOption;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.soundPoolOf;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.tap;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Each game scores what the screen asks for and not a wrong tap; play-along screens keep their own rule. */
@RunWith(RobolectricTestRunner.class)
public class GamesLevel2Test {

    /**
     * The nine cells of a 3×3 grid, row by row. Option lookups scan them in this order and take
     * the first match.
     */
    private static final int[] GRID_3X3 = {R.id.tv_0_0, R.id.tv_0_1, R.id.tv_0_2, R.id.tv_1_0, R.id.tv_1_1,
            R.id.tv_1_2, R.id.tv_2_0, R.id.tv_2_1, R.id.tv_2_2};
    private static final int[] TV_1_TO_4 = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
    /**
     * Ten ball views, two for each vowel id from a to u. The basket test picks among these with
     * reachableOption rather than option.
     */
    private static final int[] BASKET_BALLS = {R.id.tva1, R.id.tve1, R.id.tvi1, R.id.tvo1, R.id.tvu1,
            R.id.tva2, R.id.tve2, R.id.tvi2, R.id.tvo2, R.id.tvu2};
    private static final int[] SEQUENCE_OPTIONS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3};
    /**
     * The 3×3 grid without tv_1_1 and tv_2_1, leaving seven option cells for the missing-syllable
     * card.
     */
    private static final int[] GA_CARD = {R.id.tv_0_0, R.id.tv_0_1, R.id.tv_0_2, R.id.tv_1_0, R.id.tv_1_2,
            R.id.tv_2_0, R.id.tv_2_2};
    private static final int[] RUGBY_BALLS = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
    private static final int[] GRID_2X2 = {R.id.tv_0_0, R.id.tv_0_1, R.id.tv_1_0, R.id.tv_1_1};

    /** Frames run only as the test moves the clock, so the endless animations of some games stay bounded. */
    @Before
    public void pauseFrames() {
        // While paused, the Choreographer runs a frame only when the looper's clock moves. An
        // animation that repeats forever therefore cannot spin the looper without end during idle
        // calls.
        ShadowChoreographer.setPaused(true);
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start and resume, so each test begins with a
        // running game.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the game and lets the first frame lay its views out, so their positions are real. */
    private static <T extends Activity> T startLaidOut(Class<T> type) {
        T game = start(type);
        // 50 ms of looper time lets at least one frame run, so getX and getWidth return laid-out
        // values before a drag or tap reads them.
        runFor(50);
        return game;
    }

    /** The first option view among ids whose text passes the test. */

    /** Reports the samples as loaded, as the device would once decoding ends. */
    private static ShadowSoundPool loaded(Activity activity, int... sounds) throws IllegalAccessException {
        ShadowSoundPool pool = soundPoolOf(activity);
        for (int sound : sounds) {
            // Each resource id goes to notifyResourceLoaded as a success, which fires the game's
            // load-complete listener as if decoding had finished.
            pool.notifyResourceLoaded(sound, true);
        }
        return pool;
    }

    private static void runFor(long millis) {
        // idleFor runs every looper task and every paused frame that falls due within the given
        // time, in order. For example, runFor(2_500) covers a 2.5 s delayed step in one call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The part of the view's text coloured as the highlighted syllable. */
    private static String highlighted(Activity activity, int id) {
        Spanned shown = (Spanned) ((TextView) activity.findViewById(id)).getText();
        ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        // Exactly one coloured span must exist. A second span would make "the highlighted
        // syllable" unclear, so the test fails instead of choosing one.
        assertEquals(1, spans.length);
        // The span's start and end select the coloured text. If "noche" had only "no" coloured,
        // this would return "no".
        return shown.subSequence(shown.getSpanStart(spans[0]), shown.getSpanEnd(spans[0])).toString();
    }

    @Test
    public void chaGridScoresTheWordBuiltFromItsSyllablesNotAStraySyllable() {
        SilabasCha right = start(SilabasCha.class);
        for (String syllable : right.syllables) {
            // Syllables are clicked in the order the game lists them, and the target shows the
            // whole word only after the last one.
            option(right, GRID_3X3, syllable::equals).performClick();
        }
        assertEquals("noche", text(right, R.id.tv_target));
        assertEquals(" puntos: 1", text(right, R.id.textViewPuntos));

        SilabasCha wrong = start(SilabasCha.class);
        // The first grid cell whose text is none of the word's syllables is a distractor, so this
        // click must leave the score at 0.
        option(wrong, GRID_3X3, s -> !Arrays.asList(wrong.syllables).contains(s)).performClick();
        assertEquals(" puntos: 0", text(wrong, R.id.textViewPuntos));
    }

    @Test
    public void chaGridWordFinishedJustBeforeAPauseMovesOnAfterIt() {
        ActivityController<SilabasCha> screen = Robolectric.buildActivity(SilabasCha.class).setup();
        SilabasCha game = screen.get();
        for (String syllable : game.syllables) {
            option(game, GRID_3X3, syllable::equals).performClick();
        }
        assertEquals("noche", text(game, R.id.tv_target));

        // The pause comes right after the word is finished, before the game moves on. The 2.5 s
        // that follow must still bring a new target and make the grid clickable again.
        screen.pause().resume();
        runFor(2_500);
        assertTrue(!text(game, R.id.tv_target).equals("noche"));
        assertTrue(game.findViewById(R.id.tv_0_0).isClickable());
    }

    /** The word paired with the picture on screen in the level's own lists. */
    private static String pictureWord(TelevisionLla game) {
        ImageView picture = game.findViewById(R.id.imageViewImagenObjetivo);
        // The image's drawable records the resource it was made from. That id is then looked up in
        // the game's parallel lists of image ids and words.
        int shown = shadowOf(picture.getDrawable()).getCreatedFromResId();
        for (int i = 0; i < game.wordImageIds.length; i++) {
            if (game.wordImageIds[i] == shown) {
                return game.words[i];
            }
        }
        // The picture's id not being among the level's images is a failure, not a null, so a test
        // never compares an option with a missing word.
        throw new AssertionError("picture not in level");
    }

    @Test
    public void llaTelevisionScoresTheWordOfThePictureAndAMissCostsAPoint() {
        TelevisionLla right = start(TelevisionLla.class);
        option(right, TV_1_TO_4, pictureWord(right)::equals).performClick();
        assertEquals("puntos 4", text(right, R.id.textViewPuntos));

        TelevisionLla wrong = start(TelevisionLla.class);
        String asked = pictureWord(wrong);
        // Any of the four options other than the picture's word counts as the wrong tap.
        option(wrong, TV_1_TO_4, s -> !s.equals(asked)).performClick();
        assertEquals("puntos 0", text(wrong, R.id.textViewPuntos));
        // After a miss the score stays at 0 and the points-to-add label reads +3.
        assertEquals("+3", text(wrong, R.id.textViewPuntosSumar));
    }

    /**
     * With the ball dropping straight down, the child drags the trampoline under it, to where the
     * code sends it straight back up (the ball's middle over the trampoline's middle), and waits
     * until the bounce.
     */
    private static void bounceStraightUp(Activity game, View trampoline, View ball) {
        // The horizontal offset lines the trampoline's centre up with the ball's. With the ball's
        // centre at x = 180 and the trampoline's at 100, the drag is 80 px to the right, with no
        // vertical movement.
        drag(game, trampoline, centre(ball)[0] - centre(trampoline)[0], 0);
        // Running 150 steps of 10 ms gives 1.5 s of clock in small increments, so the game's
        // per-frame collision check runs many times on the way down.
        for (int step = 0; step < 150; step++) {
            runFor(10);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void monsterHitByTheBallTheTrampolineSendsUpScoresAndSaysTheFirstSyllable() throws Exception {
        MonstruoYa game = startLaidOut(MonstruoYa.class);
        ShadowSoundPool pool = loaded(game, R.raw.paqq3, R.raw.yaqqamp, R.raw.somm2, R.raw.yoqqamp, R.raw.bombo,
                R.raw.bamm2, R.raw.lleqqamp, R.raw.namm2, R.raw.elastico, R.raw.teqq2, R.raw.toqq3, R.raw.aqq2,
                R.raw.llaqqamp, R.raw.lluqqamp, R.raw.bimm2, R.raw.iqq2, R.raw.maqq2, R.raw.bumm2, R.raw.eqq2,
                R.raw.nemm2, R.raw.oqq2);
        // With no horizontal speed and the game's own speed downward (positive y points down), the
        // ball drops straight, and the trampoline only has to be put beneath it.
        game.velocityX = 0;
        game.velocityY = game.speed;
        bounceStraightUp(game, game.goalkeeperImage, game.ballImage);
        // The elastic sound shows the bounce off the trampoline happened before the test waits for
        // the monster.
        assertTrue(pool.wasResourcePlayed(R.raw.elastico));
        // The loop allows at most 10 s (1 000 × 10 ms) and stops at the first point, so later
        // frames cannot change the state before it is checked.
        for (int step = 0; step < 1_000 && game.score == 0; step++) { // up and down its column until the monster comes
            runFor(10);
        }
        assertEquals("puntos: 1", text(game, R.id.textViewPuntos));
        // After the first point, the highlight sits on the word's first syllable, "pa", and its
        // recording has played.
        assertEquals("pa", highlighted(game, R.id.tvPalabraObjetivo));
        assertTrue(pool.wasResourcePlayed(R.raw.paqq3));
    }

    @Test
    public void gnaBasketScoresTheBallWithTheTargetSyllableOnly() throws Exception {
        basketGna right = start(basketGna.class);
        ShadowSoundPool pool = loaded(right, R.raw.bamm2, R.raw.bimm2, R.raw.bote_basketball, R.raw.chuqqamp,
                R.raw.dumm2, R.raw.eqq2, R.raw.flutter, R.raw.foqq2, R.raw.gnaqqamp, R.raw.gneqqamp, R.raw.gniqqamp,
                R.raw.gnoqqamp, R.raw.gnuqqamp, R.raw.liqq2, R.raw.lloqqamp, R.raw.muqq2, R.raw.namm2, R.raw.nemm2,
                R.raw.nimm2, R.raw.nomm2, R.raw.numm2, R.raw.peqq2, R.raw.samm2, R.raw.tamborpequeno, R.raw.toqq3,
                R.raw.yiqqamp); // every sample reports before any plays
        // reachableOption restricts the choice to balls the tap can actually hit. The tap is a
        // real touch on the ball's position, not performClick.
        tap(right, reachableOption(right, BASKET_BALLS, text(right, R.id.tvLetraObjetivo)::equals));
        runFor(50);
        assertEquals("puntos: 1", text(right, R.id.tvPuntos));
        assertTrue(pool.wasResourcePlayed(R.raw.flutter));

        basketGna wrong = start(basketGna.class);
        String target = text(wrong, R.id.tvLetraObjetivo);
        View ball = reachableOption(wrong, BASKET_BALLS, s -> !s.equals(target));
        tap(wrong, ball);
        runFor(50);
        // clickedView equal to the tapped ball shows the touch registered, so the zero score comes
        // from the wrong syllable, not from a missed tap.
        assertEquals(ball, wrong.clickedView); // the ball was hit
        assertEquals("puntos: 0", text(wrong, R.id.tvPuntos));
    }

    @Test
    public void zaGuitarPlaysTheHighlightedSyllableAndHighlightsTheNext() throws Exception {
        GuitarraZa game = start(GuitarraZa.class);
        ShadowSoundPool pool = loaded(game, R.raw.ceqqamp, R.raw.namm2, R.raw.bamm2, R.raw.summ2, R.raw.zuqqamp,
                R.raw.moqq2, R.raw.guitarra_uno_mod, R.raw.guitarra_dos_mod, R.raw.guitarra_tres_mod,
                R.raw.guitarra_cuatro_mod, R.raw.guitarra_cinco_mod, R.raw.guitarra_seis_mod);
        // Before any key is pressed, the first syllable, "Ce", is coloured.
        assertEquals("Ce", highlighted(game, R.id.tvFrase));
        // One press plays the coloured syllable together with the first guitar note. The highlight
        // then moves to "na", the next key shows and this one hides.
        game.findViewById(R.id.tv1).performClick();
        assertTrue(pool.wasResourcePlayed(R.raw.ceqqamp));
        assertTrue(pool.wasResourcePlayed(R.raw.guitarra_uno_mod));
        assertEquals("na", highlighted(game, R.id.tvFrase));
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv2).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.tv1).getVisibility());
    }

    /** Starts the round and lets the sequence play until the screen asks to repeat it. */
    private static SecuenciaCa watchSequence() {
        SecuenciaCa game = start(SecuenciaCa.class);
        // Clicking the prompt starts the round. The two waits that follow have their own comments.
        game.findViewById(R.id.tvCheck).performClick();
        runFor(2500); // the pause to read the prompt
        runFor(2500); // the one-syllable sequence
        // This prompt text marks the point where the options start counting as the child's answer.
        assertEquals("Repite la secuencia", text(game, R.id.tvCheck));
        return game;
    }

    @Test
    public void caSequenceScoresTheFirstShownSyllableNotAnother() {
        SecuenciaCa right = watchSequence();
        // In a one-syllable round, only sequence[0] is right. Any other option should leave the
        // session score at 0.
        option(right, SEQUENCE_OPTIONS, right.sequence[0]::equals).performClick();
        assertEquals(" puntos sesión: 1", text(right, R.id.textViewPuntosSesion));

        SecuenciaCa wrong = watchSequence();
        option(wrong, SEQUENCE_OPTIONS, s -> !s.equals(wrong.sequence[0])).performClick();
        assertEquals(" puntos sesión: 0", text(wrong, R.id.textViewPuntosSesion));
    }

    @Test
    public void sequenceStartsAgainByATouchAfterTheScreenComesBack() {
        ActivityController<SecuenciaCa> screen = Robolectric.buildActivity(SecuenciaCa.class).setup();
        SecuenciaCa game = screen.get();
        runFor(50);
        tap(game, game.findViewById(R.id.tvCheck));
        runFor(100);
        assertTrue(text(game, R.id.tvCheck).startsWith("Fíjate bien y memoriza"));

        // A pause and resume during the memorise phase returns the prompt to "tap to start". A new
        // tap must then start the round again.
        screen.pause().resume();
        runFor(50);
        assertEquals("Pulsa aquí para empezar", text(game, R.id.tvCheck));
        tap(game, game.findViewById(R.id.tvCheck));
        runFor(100);
        assertTrue(text(game, R.id.tvCheck).startsWith("Fíjate bien y memoriza"));
    }

    @Test
    public void gaMissingSyllableScoresGueForCiguenaNotGa() {
        SilabaFaltanteGa right = start(SilabaFaltanteGa.class);
        // The dotted gap marks the missing syllable. A correct answer replaces it, and a wrong one
        // leaves the dots in place.
        assertEquals("ci......ña", text(right, R.id.tv_target));
        option(right, GA_CARD, "güe"::equals).performClick();
        assertEquals("cigüeña", text(right, R.id.tv_target));
        assertEquals(" puntos: 1", text(right, R.id.textViewPuntos));

        SilabaFaltanteGa wrong = start(SilabaFaltanteGa.class);
        option(wrong, GA_CARD, "ga"::equals).performClick();
        assertEquals("ci......ña", text(wrong, R.id.tv_target));
        assertEquals(" puntos: 0", text(wrong, R.id.textViewPuntos));
    }

    @Test
    public void jaNightTapOnTheLitSyllableScoresAndEveryFifthPointSpeedsUp() throws Exception {
        NocheJa game = start(NocheJa.class);
        ShadowSoundPool pool = loaded(game, R.raw.gaqqamp, R.raw.gueqqamp, R.raw.guiqqamp, R.raw.goqqamp,
                R.raw.guqqamp, R.raw.jaqqamp, R.raw.geqqamp, R.raw.giqqamp, R.raw.joqqamp, R.raw.juqqamp,
                R.raw.guueqqamp, R.raw.guuiqqamp, R.raw.bombo);
        // textTargets[0] must be visible, because the test clicks it straight away as the lit
        // syllable.
        TextView lit = game.textTargets[0];
        assertEquals(View.VISIBLE, lit.getVisibility());
        lit.performClick();
        assertEquals("1 puntos", text(game, R.id.textViewPuntos));
        assertTrue(pool.wasResourcePlayed(R.raw.bombo));
        // Four more hits bring the total to 5 points. At that fifth point the animation duration
        // must read 1900.
        for (int i = 0; i < 4; i++) {
            lit.performClick();
        }
        assertEquals("5 puntos", text(game, R.id.textViewPuntos));
        assertEquals(1900, game.animDuration);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void raRugbyScoresTheBallNamingThePictureAndAMissCostsARoundPoint() throws Exception {
        RugbyRa right = startLaidOut(RugbyRa.class);
        ShadowSoundPool pool = loaded(right, R.raw.flutter);
        // For the right ball, the score label reads 5. For a wrong one it stays at 0, and the
        // round-points label falls to 4.
        tap(right, option(right, RUGBY_BALLS, right.targetWord::equals));
        runFor(50);
        assertEquals("puntos: 5", text(right, R.id.textViewPuntos));
        assertTrue(pool.wasResourcePlayed(R.raw.simm2));

        RugbyRa wrong = startLaidOut(RugbyRa.class);
        tap(wrong, option(wrong, RUGBY_BALLS, s -> !s.equals(wrong.targetWord)));
        runFor(50);
        assertEquals("puntos: 0", text(wrong, R.id.textViewPuntos));
        assertEquals("puntos ronda: 4", text(wrong, R.id.textViewPuntosRonda));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void raRugbyBallsTakeTapsAgainAfterAPauseCutTheRoundShort() throws Exception {
        ActivityController<RugbyRa> screen = Robolectric.buildActivity(RugbyRa.class).setup();
        RugbyRa game = screen.get();
        runFor(50);
        // The first correct tap takes the score to 5 and ends the round early. Pausing and
        // resuming right after that must still leave the balls accepting taps.
        tap(game, option(game, RUGBY_BALLS, game.targetWord::equals));
        runFor(50);
        assertEquals("puntos: 5", text(game, R.id.textViewPuntos));

        screen.pause().resume();
        runFor(50);
        tap(game, option(game, RUGBY_BALLS, game.targetWord::equals));
        runFor(50);
        // The score builds up across the pause, from 5 to 10, rather than restarting.
        assertEquals("puntos: 10", text(game, R.id.textViewPuntos));
    }

    @Test
    public void xaRiddleScoresHexagonoForSoyUnaFiguraNotAnotherWord() {
        QueSoyXa right = start(QueSoyXa.class);
        assertEquals("Soy una figura", text(right, R.id.tv_target));
        // Only "hexágono" answers the riddle. Any other word in the 2×2 grid scores 0 and lowers
        // the round points to 4.
        option(right, GRID_2X2, "hexágono"::equals).performClick();
        assertEquals(" puntos: 5", text(right, R.id.textViewPuntos));

        QueSoyXa wrong = start(QueSoyXa.class);
        option(wrong, GRID_2X2, s -> !s.equals("hexágono")).performClick();
        assertEquals(" puntos: 0", text(wrong, R.id.textViewPuntos));
        assertEquals(" puntos ronda: 4", text(wrong, R.id.textViewPuntosRonda));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void drumTheTrampolineSendsTheBallUpToScoresAndSaysItsSyllable() throws Exception {
        TamboresKa game = startLaidOut(TamboresKa.class);
        ShadowSoundPool pool = loaded(game, R.raw.caqqamp, R.raw.queqqamp, R.raw.quiqqamp, R.raw.coqqamp,
                R.raw.cuqqamp, R.raw.bombo, R.raw.platodoble, R.raw.platogrande, R.raw.tamborgrande,
                R.raw.tamborpequeno, R.raw.elastico);
        game.velocityX = 0;
        // This game names its speed speedScale. As in the monster test, the ball falls straight
        // down onto the trampoline.
        game.velocityY = game.speedScale;
        bounceStraightUp(game, game.goalkeeperImage, game.ballImage);
        assertTrue(pool.wasResourcePlayed(R.raw.elastico));
        // The score is read again here because the drop and bounce run before this step. Only the
        // point from the drum hit is expected after it.
        int before = game.score;
        for (int step = 0; step < 150; step++) { // straight up to the middle drum
            runFor(10);
        }
        assertEquals("puntos: " + (before + 1), text(game, R.id.textViewPuntos));
        // The middle drum sits straight above, and its syllable is "ki". The tvDuplicar label
        // shows it, and its recording, quiqqamp, has played.
        assertEquals("ki", text(game, R.id.tvDuplicar));
        assertTrue(pool.wasResourcePlayed(R.raw.quiqqamp));
    }

    @Test
    public void araSentenceScoresPeraForTheGapAndAMissCostsARoundPoint() {
        FraseAra right = start(FraseAra.class);
        assertEquals("Hoy he cenado una ......", text(right, R.id.tv_target));
        // Only "pera" fills the gap. The target sentence then reads in full, and the score label
        // reads 5.
        option(right, GRID_2X2, "pera"::equals).performClick();
        assertEquals("Hoy he cenado una pera", text(right, R.id.tv_target));
        assertEquals(" puntos: 5", text(right, R.id.textViewPuntos));

        FraseAra wrong = start(FraseAra.class);
        option(wrong, GRID_2X2, s -> !s.equals("pera")).performClick();
        assertEquals(" puntos: 0", text(wrong, R.id.textViewPuntos));
        assertEquals(" puntos ronda: 4", text(wrong, R.id.textViewPuntosRonda));
    }

    @Test
    public void caPanelContrastsCaCoCuWithQueQuiAndHelpSaysSo() {
        CaFijateBien panel = start(CaFijateBien.class);
        assertEquals("ca   co   cu", text(panel, R.id.tv1));
        assertEquals("que   qui", text(panel, R.id.tv3));
        // The help button shows a toast, and its text must name both spelling groups.
        panel.findViewById(R.id.btnHelp).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ca, co, cu  y que, qui"));
    }
}
