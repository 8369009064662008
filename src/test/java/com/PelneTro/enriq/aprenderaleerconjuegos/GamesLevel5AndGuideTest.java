/*
 * Robolectric tests that start each level-5 game and guide page as a fresh activity, act on one of
 * its options, and read the score labels back. The wheel and ship screens are driven by the looper
 * clock through runFor and idleFor, since frames are paused before every test. Option views are
 * found through TestScreens helpers by their shown text, so each test names the right answer by
 * the game's own fields, never by a fixed word.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.option;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.pointedAt;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.runFor;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.soundPoolOf;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.tap;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The level-5 games (bla, cla, gla, pla, dra, trans) and the guide pages with a practice game
 * (Guia_3, Guia_9) score a right answer and not a wrong one; in the fla ship game, which has no
 * wrong answer, the keeper dragged under the ball sends it up and the ship it hits scores and plays
 * that ship's syllable; the guide's wheel (Guia_1) rests on each of its pictures in turn.
 * NavigationTest covers the buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesLevel5AndGuideTest {

    /**
     * Parallel to a game's slot words: PICTURES[i] shows slotWords[i], so picture 3 is iv3 and
     * shows slotWords[2].
     */
    private static final int[] PICTURES = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5};
    /**
     * The four option word views that the sentence and riddle games fill.
     */
    private static final int[] FOUR_WORDS = {R.id.tv_0_0, R.id.tv_0_1, R.id.tv_1_0, R.id.tv_1_1};

    /**
     * Runs before every test, so each activity started in it sees paused frames.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true); // the planes, ships and balls move only as the clock does
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are laid out and
     * its first round is dealt. Every call builds a new instance, so a right case and a wrong case
     * never share a score.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The first option view among ids whose text passes the test. */

    /** Picture N shows the word slotWords[N-1]: the picture of the word, or one of another word. */
    private static View picture(Activity activity, String[] slotWords, String word, boolean ofTheWord) {
        // Takes the first slot whose equality with word matches ofTheWord. With slotWords
        // {"a","b","c","d","e"} and word "b", true gives iv2 and false gives iv1. slotWords needs
        // at least five entries.
        for (int i = 0; i < PICTURES.length; i++) {
            if (slotWords[i].equals(word) == ofTheWord) {
                return activity.findViewById(PICTURES[i]);
            }
        }
        // Reached when no slot fits, for example when ofTheWord is false and all five slots hold
        // the word.
        throw new AssertionError("no picture for " + word);
    }

    @Test
    public void planeGameScoresOnlyThePictureOfTheFlyingWord() {
        AvionBla right = start(AvionBla.class);
        picture(right, right.levelWords, text(right, R.id.tvPalabraObjetivo), true).performClick();
        // A right picture adds the five points on offer.
        assertEquals("puntos: 5", text(right, R.id.textViewPuntos));

        AvionBla wrong = start(AvionBla.class);
        picture(wrong, wrong.levelWords, text(wrong, R.id.tvPalabraObjetivo), false).performClick();
        assertEquals("puntos: 0", text(wrong, R.id.textViewPuntos));
        // After a miss the test expects the points on offer to read +4 instead of 5.
        assertEquals("sumar: +4", text(wrong, R.id.textViewPuntosSumar));
    }

    @Test
    public void sentenceGameScoresOnlyTheMissingWord() {
        FraseCla right = start(FraseCla.class);
        // The test takes options[0] as the missing word. The labels start with a space because the
        // game writes them that way.
        option(right, FOUR_WORDS, right.options[0]::equals).performClick();
        assertEquals(" puntos: 5", text(right, R.id.textViewPuntos));
        // A right answer fills the gap, so the target shows the whole sentence.
        assertEquals(right.sentence, text(right, R.id.tv_target));

        FraseCla wrong = start(FraseCla.class);
        option(wrong, FOUR_WORDS, word -> !word.equals(wrong.options[0])).performClick();
        assertEquals(" puntos: 0", text(wrong, R.id.textViewPuntos));
        assertEquals(" puntos ronda: 4", text(wrong, R.id.textViewPuntosRonda));
    }

    @Test
    public void keeperSendsTheBallUpAndTheShipItHitsScoresAndPlaysItsSyllable() throws Exception {
        NavesFla game = start(NavesFla.class);
        // The game does nothing until its sounds report loaded, so they are loaded before the
        // clock moves.
        ShadowSoundPool pool = loadAllShipSounds(game);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the screen is laid out
        // With no sideways speed and the full speed vertical, the ball's path stays in one column.
        game.velocityX = 0;
        game.velocityY = game.speed;
        // The level-3/4 helper is reused. The velocity is passed as suppliers, so the helper reads
        // its live value after each step.
        GamesLevel3And4Test.keeperSendsTheBallUp(game, game.findViewById(R.id.ivPortero),
                game.findViewById(R.id.ivBalon), () -> game.velocityX, () -> game.velocityY);
        // The expected sound is built from the syllable that tvDuplicar shows, plus "qqamp", and
        // resolved like any raw resource.
        assertTrue(pool.wasResourcePlayed(raw(game, text(game, R.id.tvDuplicar) + "qqamp")));
    }

    /** NavesFla plays only once all 32 of its sounds (30 syllables, shot, explosion) have loaded. */
    private static ShadowSoundPool loadAllShipSounds(NavesFla game) throws IllegalAccessException {
        ShadowSoundPool pool = soundPoolOf(game);
        // Six clusters times five vowels give the 30 syllable sounds. For example, "fl" and 'a'
        // give "flaqqamp". Each one is reported as loaded with success, which triggers the pool's
        // load listener.
        for (String cluster : new String[]{"fl", "fr", "bl", "br", "cl", "cr"}) {
            for (char vowel : "aeiou".toCharArray()) {
                pool.notifyResourceLoaded(raw(game, cluster + vowel + "qqamp"), true);
            }
        }
        pool.notifyResourceLoaded(R.raw.disparo_nave, true);
        pool.notifyResourceLoaded(R.raw.explosion_nave, true);
        return pool;
    }

    private static int raw(Activity activity, String name) {
        // Returns 0 when no raw resource has that name.
        return activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
    }

    /**
     * The nine syllable tiles of the syllable game.
     */
    private static final int[] NINE_TILES = {R.id.tv_0_0, R.id.tv_0_1, R.id.tv_0_2, R.id.tv_1_0, R.id.tv_1_1,
            R.id.tv_1_2, R.id.tv_2_0, R.id.tv_2_1, R.id.tv_2_2};

    @Test
    public void syllableGameScoresTheWholeWordAndIgnoresOtherSyllables() {
        SilabasGla right = start(SilabasGla.class);
        // Taps the word's syllables in order, each time on the first tile showing that syllable.
        for (String syllable : right.targetSyllables) {
            option(right, NINE_TILES, syllable::equals).performClick();
        }
        assertEquals(right.targetWord, text(right, R.id.tv_target));
        // The whole word counts as one point, not one per syllable.
        assertEquals(" puntos: 1", text(right, R.id.textViewPuntos));

        SilabasGla wrong = start(SilabasGla.class);
        // The target text is read before any tap, so a wrong tap must leave it exactly as it was.
        String emptyWord = text(wrong, R.id.tv_target);
        List<String> wordSyllables = Arrays.asList(wrong.targetSyllables);
        // This picks the first tile whose syllable is not in the word at all.
        option(wrong, NINE_TILES, syllable -> !wordSyllables.contains(syllable)).performClick();
        assertEquals(emptyWord, text(wrong, R.id.tv_target));
        assertEquals(" puntos: 0", text(wrong, R.id.textViewPuntos));
    }

    @Test
    public void riddleGameScoresOnlyTheDescribedWord() {
        QueSoyPla right = start(QueSoyPla.class);
        // optionWords[0] is the word the riddle describes.
        option(right, FOUR_WORDS, right.optionWords[0]::equals).performClick();
        assertEquals(" puntos: 5", text(right, R.id.textViewPuntos));

        QueSoyPla wrong = start(QueSoyPla.class);
        option(wrong, FOUR_WORDS, word -> !word.equals(wrong.optionWords[0])).performClick();
        assertEquals(" puntos: 0", text(wrong, R.id.textViewPuntos));
        assertEquals(" puntos ronda: 4", text(wrong, R.id.textViewPuntosRonda));
    }

    private static final int[] SEQUENCE_OPTIONS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3};

    @Test
    public void draSequenceScoresOnlyTheRightSyllable() {
        SecuenciaDra right = start(SecuenciaDra.class);
        // Both cases tap tvCheck first, so the only difference between them is the syllable
        // chosen.
        right.findViewById(R.id.tvCheck).performClick();
        option(right, SEQUENCE_OPTIONS, right.sequence[0]::equals).performClick();
        // A right syllable adds one session point.
        assertEquals(" puntos sesión: 1", text(right, R.id.textViewPuntosSesion));

        SecuenciaDra wrong = start(SecuenciaDra.class);
        wrong.findViewById(R.id.tvCheck).performClick();
        option(wrong, SEQUENCE_OPTIONS, syllable -> !syllable.equals(wrong.sequence[0])).performClick();
        assertEquals(" puntos sesión: 0", text(wrong, R.id.textViewPuntosSesion));
    }

    /**
     * A fixed screen size keeps the layout, and with it the arrow's place among the pictures, the
     * same on every run.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void transWheelScoresOnlyTheWordTheArrowPointsAt() {
        // The word views are in picture order, so tv_N labels picture N.
        int[] words = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5};
        // The first spin of the first category stops at 1955°, on the third picture: obstáculo.
        RuletaTrans right = start(RuletaTrans.class);
        for (int spin = 1; spin <= 5; spin++) { // each spin stops on another picture; a touch on its word scores
            // Lets the spin finish before the arrow is read.
            runFor(3100);
            // pointedAt returns the PICTURES index under the arrow. That index picks the word from
            // right.words, and the view showing that word is tapped.
            tap(right, option(right, words, right.words[pointedAt(right, R.id.ivImagenFlecha, PICTURES)]::equals));
            // Moves past the score update and into the next spin.
            runFor(3100);
            // Five points per spin, so after spin 3 the label should read "puntos: 15".
            assertEquals("puntos: " + 5 * spin, text(right, R.id.textViewPuntos));
        }

        RuletaTrans wrong = start(RuletaTrans.class);
        // The tap comes before the clock moves, while obstáculo is the word to find, so any other
        // word must score nothing.
        option(wrong, words, word -> !word.equals("obstáculo")).performClick();
        assertEquals("puntos: 0", text(wrong, R.id.textViewPuntos));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void guideWheelRestsOnEachPictureInTurn() {
        Guia_1 guide = start(Guia_1.class);
        // Integer rather than int, so that Arrays.asList gives a list that can be compared with
        // one made of boxed indices.
        Integer[] pointed = new Integer[5];
        for (int spin = 0; spin < 5; spin++) { // spins of 3 s every 6 s to 70, 205, 155, 0 and 290 degrees past up
            // 3100 plus 2900 make one 6 s cycle, so each reading is taken 3.1 s into a cycle,
            // after the 3 s spin.
            runFor(3100);
            pointed[spin] = pointedAt(guide, R.id.ivImagenFlecha, PICTURES);
            runFor(2900);
        }
        // The five stops land on all five pictures, one each, in this order.
        assertEquals(Arrays.asList(1, 3, 2, 0, 4), Arrays.asList(pointed));
    }

    @Test
    public void guidePlaneGameScoresOnlyThePictureOfTheFlyingWord() {
        Guia_3 right = start(Guia_3.class);
        // This is the plane check on the guide page, which keeps its slot words in roundWords.
        picture(right, right.roundWords, text(right, R.id.tvPalabraObjetivo), true).performClick();
        assertEquals("puntos: 5", text(right, R.id.textViewPuntos));

        Guia_3 wrong = start(Guia_3.class);
        picture(wrong, wrong.roundWords, text(wrong, R.id.tvPalabraObjetivo), false).performClick();
        assertEquals("puntos: 0", text(wrong, R.id.textViewPuntos));
    }

    @Test
    public void guideBallGameScoresOnlyBallsWithTheTargetSyllable() {
        int[] balls = {R.id.tva1, R.id.tve1, R.id.tvi1, R.id.tvo1, R.id.tvu1,
                R.id.tva2, R.id.tve2, R.id.tvi2, R.id.tvo2, R.id.tvu2};
        Guia_9 right = start(Guia_9.class);
        // A ball whose text equals the target syllable counts as one point in score.
        option(right, balls, text(right, R.id.tvLetraObjetivo)::equals).performClick();
        assertEquals(1, right.score);

        Guia_9 wrong = start(Guia_9.class);
        String target = text(wrong, R.id.tvLetraObjetivo);
        // Any ball showing another syllable leaves score at 0.
        option(wrong, balls, syllable -> !syllable.equals(target)).performClick();
        assertEquals(0, wrong.score);
    }

    @Test
    public void guideBallGameMovesOnAStageAfterFifteenRightTapsAndKeepsItAcrossAPause() {
        int[] balls = {R.id.tva1, R.id.tve1, R.id.tvi1, R.id.tvo1, R.id.tvu1,
                R.id.tva2, R.id.tve2, R.id.tvi2, R.id.tvo2, R.id.tvu2};
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<Guia_9> screen = Robolectric.buildActivity(Guia_9.class).setup();
        Guia_9 game = screen.get();
        for (int tap = 0; tap < 15; tap++) {
            // The target is read again before each tap, because it can change after a right
            // answer.
            option(game, balls, text(game, R.id.tvLetraObjetivo)::equals).performClick();
        }
        assertTrue(text(game, R.id.tvLetraObjetivo).startsWith("Ñ")); // stage 2: Ña, Ñe, Ñi, Ño, Ñu

        // A pause and resume on the same instance must keep the stage number and its syllables.
        screen.pause().resume();
        assertEquals(2, game.stage);
        assertTrue(text(game, R.id.tvLetraObjetivo).startsWith("Ñ"));
    }
}
