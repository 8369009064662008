/*
 * Drives five screens through Robolectric and checks what each does on its own screen. The vowel
 * drum plays the first vowel and moves on, and the Fa and Fut syllable sequences score a point
 * only for the right first syllable. The Fa sequence starts its session over after a pause and
 * resume, and the Cal wheel scores 5 per word the stopped arrow points at. The lesson for the lone
 * y switches panels before leaving. Clicks, touches, clock steps and option lookups come from
 * TestScreens.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.assertClickStarts;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.option;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.pointedAt;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.runFor;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.soundPoolOf;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.tap;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSoundPool;

/** The games and the lesson that were missing do their job (NavigationTest covers where their buttons lead). */
@RunWith(RobolectricTestRunner.class)
public class NewGamesAndLessonsTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so the returned screen
     * has its views laid out and its listeners in place.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void vowelDrumPlaysTheVowelAndMovesOn() throws Exception {
        bateriaA game = start(bateriaA.class);
        ShadowSoundPool pool = soundPoolOf(game);
        // Reports each raw sound as loaded to the pool's load listener, as a device does once
        // loading ends. wasResourcePlayed then checks plays by resource id.
        for (int sound : new int[]{R.raw.aqq2, R.raw.eqq2, R.raw.iqq2, R.raw.oqq2, R.raw.uqq2, R.raw.bombo,
                R.raw.platodoble, R.raw.tamborgrande, R.raw.tamborpequeno, R.raw.platogrande}) {
            pool.notifyResourceLoaded(sound, true);
        }
        game.findViewById(R.id.tv1).performClick();
        assertTrue(pool.wasResourcePlayed(R.raw.aqq2));
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv2).getVisibility());
        // One click on tv1 plays the sound of a and hands the turn to tv2, hiding tv1 and showing
        // tv2.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.tv1).getVisibility());
    }

    /**
     * The four answer views of the sequence games; option picks among them by the text they show.
     */
    private static final int[] SEQUENCE_OPTIONS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3};

    @Test
    public void faSequenceScoresOnlyTheRightSyllable() {
        SecuenciaFa right = start(SecuenciaFa.class);
        // Each sequence game gets a click on tvCheck before any answer is picked.
        right.findViewById(R.id.tvCheck).performClick();
        // sequence[0] is read from the game itself, so the pick matches whatever syllable this run
        // drew. The score text must match exactly, leading space included.
        option(right, SEQUENCE_OPTIONS, right.sequence[0]::equals).performClick();
        assertEquals(" puntos sesión: 1", text(right, R.id.textViewPuntosSesion));

        SecuenciaFa wrong = start(SecuenciaFa.class);
        wrong.findViewById(R.id.tvCheck).performClick();
        // The first option whose text differs from sequence[0] is a wrong answer, which must leave
        // the score at 0.
        option(wrong, SEQUENCE_OPTIONS, shown -> !shown.equals(wrong.sequence[0])).performClick();
        assertEquals(" puntos sesión: 0", text(wrong, R.id.textViewPuntosSesion));
    }

    @Test
    public void faSequenceCountsTapsAfreshAfterTheScreenComesBack() {
        // The controller is kept so the test can drive pause and resume on this same activity.
        ActivityController<SecuenciaFa> screen = Robolectric.buildActivity(SecuenciaFa.class).setup();
        SecuenciaFa game = screen.get();
        game.findViewById(R.id.tvCheck).performClick();
        option(game, SEQUENCE_OPTIONS, game.sequence[0]::equals).performClick(); // round of one done
        option(game, SEQUENCE_OPTIONS, game.sequence[0]::equals).performClick(); // first tap of a round of two

        // Before this the session had scored a finished round and made the first tap of the next.
        // A score of 1 after a single right tap shows that pause and resume start the session and
        // its tap count over.
        screen.pause().resume();
        game.findViewById(R.id.tvCheck).performClick();
        option(game, SEQUENCE_OPTIONS, game.sequence[0]::equals).performClick();
        assertEquals(" puntos sesión: 1", text(game, R.id.textViewPuntosSesion)); // the session starts again
    }

    @Test
    public void futSequenceScoresOnlyTheRightSyllable() {
        SecuenciaFut right = start(SecuenciaFut.class);
        right.findViewById(R.id.tvCheck).performClick();
        option(right, SEQUENCE_OPTIONS, right.sequence[0]::equals).performClick();
        assertEquals(" puntos sesión: 1", text(right, R.id.textViewPuntosSesion));

        SecuenciaFut wrong = start(SecuenciaFut.class);
        wrong.findViewById(R.id.tvCheck).performClick();
        option(wrong, SEQUENCE_OPTIONS, shown -> !shown.equals(wrong.sequence[0])).performClick();
        assertEquals(" puntos sesión: 0", text(wrong, R.id.textViewPuntosSesion));
    }

    /**
     * A fixed 360 by 640 dp xhdpi screen keeps the wheel, arrow and pictures at the same places in
     * every run.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void calWheelScoresOnlyTheWordTheArrowPointsAt() {
        int[] options = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5};
        // With frames paused, the spin animation moves only as runFor moves the clock.
        ShadowChoreographer.setPaused(true);
        RuletaCal right = start(RuletaCal.class);
        assertEquals("puntos: 0", text(right, R.id.textViewPuntos));
        for (int spin = 1; spin <= 5; spin++) { // each spin stops on another picture; a touch on its word scores
            // 3100 ms in 10 ms steps lets the wheel spin and stop before the arrow is read.
            runFor(3100);
            // pointedAt gives the index of the picture under the arrow, and words holds the word
            // for each index. tap then sends a real down and up touch on the option showing that
            // word.
            tap(right, option(right, options, right.words[pointedAt(right, R.id.ivImagenFlecha,
                    new int[]{R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5})]::equals));
            // The tap's click runs only once the clock moves on, so the score is read after
            // another 3100 ms.
            runFor(3100);
            // Each right word adds 5, so after the third spin the text is "puntos: 15".
            assertEquals("puntos: " + 5 * spin, text(right, R.id.textViewPuntos));
        }

        RuletaCal wrong = start(RuletaCal.class);
        // Clicked straight after the screen starts, an option showing a word other than caracol
        // leaves the score at 0.
        option(wrong, options, shown -> !shown.equals("caracol")).performClick();
        assertEquals("puntos: 0", text(wrong, R.id.textViewPuntos));
    }

    @Test
    public void ySolaShowsBothPanelsThenGoesBack() {
        Ysola lesson = start(Ysola.class);
        String alone = text(lesson, R.id.tvy);
        lesson.findViewById(R.id.btnSiguiente).performClick();
        // The first btnSiguiente click starts no activity and swaps the panel in place. Only the
        // second click, checked below, opens YaEntradaActivity.
        assertNull(shadowOf(lesson).getNextStartedActivity());
        assertTrue(text(lesson, R.id.tvy).contains("rey"));
        // The first panel's text, read before the click, holds y as a word on its own.
        assertTrue(alone.contains(" y "));
        assertClickStarts(lesson, R.id.btnSiguiente, YaEntradaActivity.class);
    }
}
