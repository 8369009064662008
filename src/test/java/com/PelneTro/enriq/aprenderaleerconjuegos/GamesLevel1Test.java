/*
 * Plays level-one games in Robolectric through their own views, timers and shadow SoundPool. A
 * right move is usually tried on one fresh activity and a wrong move on another. Frames are paused
 * and the clock is moved by runFor in 5 ms steps, so animations, timers and collisions advance
 * only as a test lets time pass. Shared checks find the one visible view among several ids, read
 * the single coloured span of a text and test whether a raw sound played after soundsReady marks
 * the game's sounds loaded. Several tests also set or read game fields directly, such as
 * velocities, target words and lane width.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** Each game rewards what its rule asks for and nothing else, played through its own taps and timers. */
@RunWith(RobolectricTestRunner.class)
public class GamesLevel1Test {

    /**
     * Set before every test so no frame runs on its own, even during the first setup() call.
     */
    @Before
    public void runFramesOnlyAsTheClockMoves() {
        // Without it MaSalvapolloActivity's setup() never returns (its egg animators keep the looper busy).
        ShadowChoreographer.setPaused(true);
    }

    /** Opens the game and lets its first frame lay the screen out. */
    private static <T extends Activity> T start(Class<T> type) {
        T game = Robolectric.buildActivity(type).setup().get();
        // The 50 ms after setup give ten 5 ms frames, so view sizes and positions exist before a
        // test taps or drags by coordinates.
        runFor(50);
        return game;
    }

    /** Moves the clock in 5 ms steps, so each step gets its frame and the game timers tick as on a device. */
    private static void runFor(long millis) {
        // Each iteration moves 5 ms and the count rounds up: runFor(50) makes ten idles, and
        // runFor(3) still makes one.
        for (long step = 0; step < millis; step += 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    /** The first of the option views whose text passes the test. */

    /** The only one of the views that is on screen. */
    private static View visible(Activity activity, int[] ids) {
        View shown = null;
        for (int id : ids) {
            // Each id must exist in the layout; a null from findViewById throws here rather than
            // counting as hidden.
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                // A second visible view fails the test instead of being ignored, so a game that
                // shows two keys at once is caught.
                assertNull("more than one shown", shown);
                shown = activity.findViewById(id);
            }
        }
        assertNotNull("none shown", shown);
        return shown;
    }

    /** The part of the text the game colours. */
    private static String highlighted(Activity activity, int id) {
        // The cast needs the text to have been set as a Spanned; plain String text throws
        // ClassCastException.
        Spanned text = (Spanned) ((TextView) activity.findViewById(id)).getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one colour span is required, and zero or two fail. For example, a span over 0..2
        // of "Tito toma tomate" returns "Ti".
        assertEquals(1, spans.length);
        return text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
    }

    /** Every sound the game loaded reports ready, as SoundPool does on a device. */
    private static ShadowSoundPool soundsReady(Activity activity) throws Exception {
        ShadowSoundPool pool = soundPoolOf(activity);
        // Reflection over R.raw visits every raw id in the app; the shadow rejects ids this game
        // never loaded with IllegalArgumentException, which is swallowed.
        for (Field raw : R.raw.class.getFields()) {
            try {
                pool.notifyResourceLoaded(raw.getInt(null), true);
            } catch (IllegalArgumentException notLoadedByThisGame) {
                // only the game's own sounds report
            }
        }
        return pool;
    }

    /** The recording of a syllable (ta -> taqq2, ti -> tiqq3). */
    private static int rawOf(String syllable) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        int id = res.getIdentifier(syllable + "qq2", "raw", pkg);
        // getIdentifier returns 0 when no raw file has the qq2 name, which triggers the qq3
        // lookup.
        return id != 0 ? id : res.getIdentifier(syllable + "qq3", "raw", pkg);
    }

    /** Taps the one key shown, once per sound: it names the highlighted syllable and sounds it; then the phrase starts over. */
    private static void playPhrase(Activity game, int[] keys, int... sounds) throws Exception {
        ShadowSoundPool pool = soundsReady(game);
        // Kept so the end can check that the highlight has returned to the first syllable.
        String first = highlighted(game, R.id.tvFrase);
        for (int sound : sounds) {
            // Looked up afresh on every round, since a different key may be shown after each tap.
            TextView key = (TextView) visible(game, keys);
            // Case is ignored so an upper-case key still matches the highlighted syllable.
            assertTrue(key.getText().toString().equalsIgnoreCase(highlighted(game, R.id.tvFrase)));
            // Clearing first means the check below sees only this tap's sound, which matters when
            // a sound repeats, as laqq2 does in the drum phrase.
            pool.clearPlayed();
            key.performClick();
            assertTrue(pool.wasResourcePlayed(sound));
        }
        // So sounds must hold exactly one entry per syllable of the phrase; one too few or too
        // many leaves a different syllable highlighted.
        assertEquals(first, highlighted(game, R.id.tvFrase));
    }

    @Test
    public void drumPlaysEachHighlightedSyllableOfPelameLaPatataThenStartsOver() throws Exception {
        // Seven taps with seven sounds, in phrase order; a repeated syllable repeats its sound.
        playPhrase(start(bateriaPa.class), new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5},
                R.raw.peqq2, R.raw.laqq2, R.raw.meqq2, R.raw.laqq2, R.raw.paqq3, R.raw.taqq2, R.raw.taqq2);
    }

    @Test
    public void pianoPlaysEachHighlightedSyllableOfMeDueleMiDedoThenStartsOver() throws Exception {
        // Each key tap expects the next recording of the phrase, in order.
        playPhrase(start(pianoDa.class),
                new int[]{R.id.tv_me, R.id.tv_du, R.id.tv_e, R.id.tv_le, R.id.tv_mi, R.id.tv_de, R.id.tv_do},
                R.raw.meqq2, R.raw.dumm2, R.raw.eqq2, R.raw.leqq2, R.raw.miqq2, R.raw.demm2, R.raw.domm2);
    }

    @Test
    public void pianoPausedMidPhraseStartsItAgainAtItsFirstKeyWhenItComesBack() throws Exception {
        int[] keys = {R.id.tv_me, R.id.tv_du, R.id.tv_e, R.id.tv_le, R.id.tv_mi, R.id.tv_de, R.id.tv_do};
        // Built by hand rather than through start() to keep the controller for the pause and
        // resume below.
        ActivityController<pianoDa> screen = Robolectric.buildActivity(pianoDa.class).setup();
        runFor(50);
        // Three taps move the phrase partway before the pause.
        for (int i = 0; i < 3; i++) {
            tap(screen.get(), visible(screen.get(), keys));
            runFor(50);
        }
        // playPhrase then expects all seven sounds from the first, so coming back must restart the
        // phrase rather than continue it.
        screen.pause().resume();
        runFor(50);
        playPhrase(screen.get(), keys,
                R.raw.meqq2, R.raw.dumm2, R.raw.eqq2, R.raw.leqq2, R.raw.miqq2, R.raw.demm2, R.raw.domm2);
    }

    @Test
    public void tennisBallWithTheTargetVowelScoresAnotherVowelDoesNot() throws Exception {
        int[] balls = {R.id.buttona1, R.id.buttone1, R.id.buttoni1, R.id.buttono1, R.id.buttonu1,
                R.id.buttona2, R.id.buttone2, R.id.buttoni2, R.id.buttono2, R.id.buttonu2};
        tenisA right = start(tenisA.class);
        ShadowSoundPool rightPool = soundsReady(right);
        // The target vowel is read from the screen, not fixed, and the aqq2 check below then
        // expects the scoring ball to sound it.
        tap(right, reachableOption(right, balls, text(right, R.id.tvLetraObjetivo)::equals));
        runFor(50);
        assertEquals("puntos: 1", text(right, R.id.tvPuntos));
        assertTrue(rightPool.wasResourcePlayed(R.raw.aqq2));

        // A second activity starts again from zero points, so the wrong-ball check does not depend
        // on the first.
        tenisA wrong = start(tenisA.class);
        ShadowSoundPool wrongPool = soundsReady(wrong);
        String target = text(wrong, R.id.tvLetraObjetivo);
        tap(wrong, reachableOption(wrong, balls, ball -> !ball.equals(target)));
        runFor(50);
        assertTrue(wrongPool.wasResourcePlayed(R.raw.tenis)); // the ball was hit
        assertEquals("puntos: 0", text(wrong, R.id.tvPuntos));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void bootDraggedUnderTheBallKicksItIntoTheGoalItAimsAtWhichScoresAndSaysItsSyllable() throws Exception {
        // Built without start() so the velocities below are set before any frame has moved the
        // ball.
        FutbolLa game = Robolectric.buildActivity(FutbolLa.class).setup().get();
        game.velocityX = 0f; // the kick-off ball drops straight down instead
        game.velocityY = game.speedScale;
        // Sounds are marked loaded before the clock runs, so the kick and the goal can play
        // theirs.
        ShadowSoundPool pool = soundsReady(game);
        runFor(50);
        // struck 0.3 of the way along the boot's reach (boot plus ball), the ball flies up 18 degrees left: into
        // goal 2, not goal 3 above it
        drag(game, game.boot, centre(game.ball)[0] + 0.2f * (game.boot.getWidth() + game.ball.getWidth())
                - centre(game.boot)[0], 0);
        // 1.5 s of 5 ms frames for the kick, the flight and the goal.
        runFor(1_500);
        assertEquals("goles: 1", text(game, R.id.textViewPuntos));
        // The expected recording comes from goal 2's own text through rawOf, so the test holds
        // whatever syllable that goal shows.
        assertTrue(pool.wasResourcePlayed(rawOf(text(game, R.id.tv2))));
        assertTrue(pool.wasResourcePlayed(R.raw.bombo));
    }

    @Test
    public void nightSkySyllableShownSaysItselfScoresAndEveryFifthPointSpeedsUp() throws Exception {
        int[] cells = {R.id.tv_0_0, R.id.tv_0_1, R.id.tv_0_2, R.id.tv_0_3, R.id.tv_0_4, R.id.tv_1_0, R.id.tv_1_1,
                R.id.tv_1_2, R.id.tv_1_3, R.id.tv_1_4, R.id.tv_2_0, R.id.tv_2_1, R.id.tv_2_2, R.id.tv_2_3, R.id.tv_2_4};
        NocheTa game = start(NocheTa.class);
        ShadowSoundPool pool = soundsReady(game);
        // The single visible cell is the one to tap; one click must give one point and that cell's
        // recording.
        TextView shown = (TextView) visible(game, cells);
        shown.performClick();
        assertEquals("1 puntos", text(game, R.id.textViewPuntos));
        assertTrue(pool.wasResourcePlayed(rawOf(shown.getText().toString())));
        // Four more clicks on the same view without moving the clock bring the score to 5.
        for (int tap = 2; tap <= 5; tap++) {
            shown.performClick();
        }
        assertEquals("5 puntos", text(game, R.id.textViewPuntos));
        // The speed-up is checked through the game's animDelayMs field, not through timing on
        // screen.
        assertEquals(1900, game.animDelayMs);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tappedEggScoresWhenItLandsUntappedEggDoesNot() throws Exception {
        MaSalvapolloActivity saved = start(MaSalvapolloActivity.class);
        soundsReady(saved);
        tap(saved, saved.findViewById(R.id.ivPollo1)); // the finger lands on the falling egg and its syllable
        runFor(18_000); // the slowest egg of the first round lands after 17.1 s
        assertEquals("1 punto", text(saved, R.id.textViewPuntos));

        // A fresh game in which no egg is tapped must still show 0 points after the same 18 s.
        MaSalvapolloActivity lost = start(MaSalvapolloActivity.class);
        soundsReady(lost);
        runFor(18_000);
        assertEquals("0 puntos", text(lost, R.id.textViewPuntos));
    }

    @Test
    public void rugbyBallNamingThePictureScoresAnotherWordDoesNot() throws Exception {
        int[] words = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
        RugbyNa right = start(RugbyNa.class);
        ShadowSoundPool rightPool = soundsReady(right);
        // targetWord is read from the game, so the right ball is found whatever word the round
        // picked.
        tap(right, reachableOption(right, words, right.targetWord::equals));
        runFor(50);
        assertEquals("puntos: 1", text(right, R.id.textViewPuntos));
        // A score sounds flutter, while a miss below sounds tamborpequeno.
        assertTrue(rightPool.wasResourcePlayed(R.raw.flutter));

        RugbyNa wrong = start(RugbyNa.class);
        ShadowSoundPool wrongPool = soundsReady(wrong);
        tap(wrong, reachableOption(wrong, words, word -> !word.equals(wrong.targetWord)));
        runFor(50);
        assertTrue(wrongPool.wasResourcePlayed(R.raw.tamborpequeno));
        assertEquals("puntos: 0", text(wrong, R.id.textViewPuntos));
    }

    @Test
    public void syllablesOfThePictureWordSpellItAndScoreADistractorDoesNot() {
        int[] cells = {R.id.tv_0_0, R.id.tv_0_1, R.id.tv_0_2, R.id.tv_1_0, R.id.tv_1_1, R.id.tv_1_2,
                R.id.tv_2_0, R.id.tv_2_1, R.id.tv_2_2};
        // No sounds are marked loaded here, because only texts are checked.
        SilabasSa right = start(SilabasSa.class);
        // Clicking each target syllable in order spells the word, after which tv_target must show
        // "mesa" and the score must be one.
        for (String syllable : right.targetSyllables) {
            option(right, cells, syllable::equals).performClick();
        }
        assertEquals("mesa", text(right, R.id.tv_target));
        // The expected score text starts with a space.
        assertEquals(" puntos: 1", text(right, R.id.textViewPuntos));

        SilabasSa wrong = start(SilabasSa.class);
        String before = text(wrong, R.id.tv_target);
        // Picks a cell whose syllable is not among targetSyllables; clicking it must leave
        // tv_target unchanged and the score at 0.
        option(wrong, cells, s -> !Arrays.asList(wrong.targetSyllables).contains(s)).performClick();
        assertEquals(before, text(wrong, R.id.tv_target));
        assertEquals(" puntos: 0", text(wrong, R.id.textViewPuntos));
    }

    /**
     * CARD_PICTURES[i] and CARD_BACKS[i] share one cell, and game.targetWords[i] names picture i.
     */
    private static final int[] CARD_PICTURES = {R.id.ivImagen_1, R.id.ivImagen_2, R.id.ivImagen_3, R.id.ivImagen_4,
            R.id.ivImagen_5};
    private static final int[] CARD_BACKS = {R.id.ivCartaBack_1, R.id.ivCartaBack_2, R.id.ivCartaBack_3,
            R.id.ivCartaBack_4, R.id.ivCartaBack_5};

    /** After the memorising time, the place (cell) of the card whose hidden picture is (or is not) the word shown. */
    private static View cardAfterMemorising(CartasVa game, boolean matching) {
        // 13 s covers the memorising phase, after which tvTexto shows the word to find.
        runFor(13_000);
        String word = text(game, R.id.tvTexto);
        for (int i = 0; i < CARD_PICTURES.length; i++) {
            // With matching true the first card whose word equals tvTexto is chosen, and with
            // false the first that differs; the picture's parent cell is returned because the back
            // covers the picture.
            if (game.targetWords[i].equals(word) == matching) {
                return (View) game.findViewById(CARD_PICTURES[i]).getParent();
            }
        }
        throw new AssertionError("no such card for " + word);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void memoryCardWithTheShownWordsPictureScoresFiveAnotherCardCostsAPoint() {
        // A touch where the picture is turns the card over it (its back, stacked on top of it).
        CartasVa right = start(CartasVa.class);
        for (int i = 0; i < CARD_BACKS.length; i++) { // each back lies over its own picture, hiding it
            View back = right.findViewById(CARD_BACKS[i]), picture = right.findViewById(CARD_PICTURES[i]);
            ViewGroup cell = (ViewGroup) back.getParent();
            Rect over = new Rect(), under = new Rect();
            back.getHitRect(over);
            picture.getHitRect(under);
            // The checks are the same parent, a higher child index so the back is drawn and hit
            // first, and a hit rect that covers the picture's.
            assertTrue(cell == picture.getParent() && cell.indexOfChild(back) > cell.indexOfChild(picture)
                    && over.contains(under));
        }
        tap(right, cardAfterMemorising(right, true));
        runFor(50);
        // The right card adds 5 points to a score of 0.
        assertEquals("puntos: 5", text(right, R.id.textViewPuntos));

        CartasVa wrong = start(CartasVa.class);
        tap(wrong, cardAfterMemorising(wrong, false));
        runFor(50);
        assertEquals("puntos: 0", text(wrong, R.id.textViewPuntos));
        // After a wrong card the score stays 0 and textViewPuntosSumar must read "+4".
        assertEquals("+4", text(wrong, R.id.textViewPuntosSumar));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void keeperDraggedUnderTheFallingBallSavesItScoresAndSaysTheFirstSyllableOfHadaAwayFromItNothing() throws Exception {
        FutbolHa game = start(FutbolHa.class);
        ShadowSoundPool pool = soundsReady(game);
        game.velocityX = 0f; // the ball flies straight up and down its column
        game.velocityY = -game.speedScale;
        drag(game, game.keeperView, -game.screenWidth, 0); // to the left edge, away from the ball
        runFor(6_000); // up, down past the keeper, off the floor and up again
        assertEquals("puntos: 0", text(game, R.id.textViewPuntos));
        // Moves the keeper by the horizontal gap between the two centres so it stands under the
        // ball.
        drag(game, game.keeperView, centre(game.ball)[0] - centre(game.keeperView)[0], 0);
        runFor(2_500);
        assertEquals("puntos: 1", text(game, R.id.textViewPuntos));
        // The save must highlight "ha" in the target word and play aqq2.
        assertEquals("ha", highlighted(game, R.id.tvPalabraObjetivo));
        assertTrue(pool.wasResourcePlayed(R.raw.aqq2));
    }

    /** The picture that is (or is not) the word over the player's car. */
    private static View picture(CarreraBa game, boolean matching) {
        int[] pictures = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5};
        // Position of the shown word in palabras, which the picture ids follow in order; indexOf
        // gives -1 if the word is absent.
        int shown = Arrays.asList(game.palabras).indexOf(text(game, R.id.tvPalabraObjetivo));
        for (int i = 0; i < pictures.length; i++) {
            // With matching true this returns pictures[shown]; with false it returns the first
            // other index, so shown 0 gives iv2 and any other shown gives iv1.
            if ((i == shown) == matching) {
                return game.findViewById(pictures[i]);
            }
        }
        throw new AssertionError("no such picture");
    }

    @Test
    public void rightPicturesDriveTheCarToVictoryAWrongPictureLeavesItStill() throws Exception {
        CarreraBa right = start(CarreraBa.class);
        ShadowSoundPool pool = soundsReady(right);
        View car = right.findViewById(R.id.ivCocheUno);
        float startX = car.getX();
        tap(right, picture(right, true));
        runFor(50);
        // Each right pick moves the car left by 16% of anchoPista; with anchoPista 500 that is 80
        // px, within 0.01.
        assertEquals(startX - right.anchoPista * 0.16f, car.getX(), 0.01f);
        assertTrue(pool.wasResourcePlayed(R.raw.platogrande));
        // Up to nine more picks, stopping as soon as the score text leaves "victorias: 0"; a car
        // still short after ten picks fails the next assertion.
        for (int pick = 2; pick <= 10 && text(right, R.id.textViewPuntos).equals("victorias: 0"); pick++) {
            tap(right, picture(right, true));
            runFor(50);
        }
        assertEquals("victorias: 1", text(right, R.id.textViewPuntos));

        CarreraBa wrong = start(CarreraBa.class);
        View stuck = wrong.findViewById(R.id.ivCocheUno);
        float before = stuck.getX();
        tap(wrong, picture(wrong, false));
        runFor(50);
        // A wrong picture must leave X exactly where it was, with zero tolerance.
        assertEquals(before, stuck.getX(), 0f);
        assertEquals("victorias: 0", text(wrong, R.id.textViewPuntos));
    }
}
