package com.PelneTro.enriq.aprenderaleerconjuegos;

import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.centre;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.drag;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.option;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.runFor;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.soundPoolOf;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.tap;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

/**
 * The level 3 and 4 games score what the player gets right and not what they get wrong. The ship
 * games are played by dragging the keeper, the pictures by tapping them; the other ball and basket
 * games by putting the ball or basket where the player would steer it.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesLevel3And4Test {

    @Before
    public void framesFollowTheClock() {
        // The games animate forever, so frames only run as the test moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    private static <T extends Activity> T start(Class<T> type) {
        T game = Robolectric.buildActivity(type).setup().get();
        idle(100); // first layout
        return game;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first option view whose text passes the check. */

    /** The first picture view that shows (or does not show) the drawable. */
    private static View picture(Activity activity, int[] ids, int drawable, boolean showing) {
        for (int id : ids) {
            ImageView view = activity.findViewById(id);
            if ((shadowOf(view.getDrawable()).getCreatedFromResId() == drawable) == showing) {
                return view;
            }
        }
        throw new AssertionError("no such picture");
    }

    /** The part of the text that the game colours on its own, e.g. the syllable to say. */
    private static String highlighted(TextView view) {
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    /** Every sound the game asked for reports loaded, as the device does soon after start. */
    private static ShadowSoundPool allSoundsLoaded(Activity game) throws Exception {
        ShadowSoundPool pool = soundPoolOf(game);
        Field loads = ShadowSoundPool.class.getDeclaredField("idToRes");
        loads.setAccessible(true);
        SparseIntArray idToRes = (SparseIntArray) loads.get(pool);
        int[] resources = new int[idToRes.size()];
        for (int i = 0; i < resources.length; i++) {
            resources[i] = idToRes.valueAt(i);
        }
        Arrays.stream(resources).distinct().forEach(res -> pool.notifyResourceLoaded(res, true));
        return pool;
    }

    /** The recording of a syllable or word, named e.g. asqqamp for "as". */
    private static int recording(Activity game, String syllable) {
        return game.getResources().getIdentifier(syllable + "qqamp", "raw", game.getPackageName());
    }

    /** Puts the ball at (x, y) and lets the game loop run one 25 ms step. */
    private static void ballAt(View ball, float x, float y) {
        ball.setX(x);
        ball.setY(y);
        idle(25);
    }

    /**
     * The ball comes straight down; the child drags the keeper so that it lands on the keeper's right
     * half, which sends it up and to the right (the floor would send it straight up). Then the ball
     * flies on until it hits a ship.
     */
    static void keeperSendsTheBallUp(Activity game, View keeper, View ball, Supplier<Float> velocityX,
            Supplier<Float> velocityY) {
        drag(game, keeper, centre(ball)[0] - centre(keeper)[0] - keeper.getWidth() / 4f, 0);
        for (int tick = 0; tick < 100 && velocityY.get() > 0; tick++) {
            idle(10);
        }
        assertTrue("the keeper sends the ball up and right", velocityX.get() > 0 && velocityY.get() < 0);
        assertEquals("puntos: 0", text(game, R.id.textViewPuntos)); // nothing scores in open space
        for (int tick = 0; tick < 2000 && text(game, R.id.textViewPuntos).equals("puntos: 0"); tick++) {
            idle(10);
        }
        assertEquals("puntos: 1", text(game, R.id.textViewPuntos));
    }

    @Test
    public void asKeeperSendsTheBallUpAndTheShipItHitsScoresAndSaysItsSyllable() throws Exception {
        NavesAs game = start(NavesAs.class);
        ShadowSoundPool pool = allSoundsLoaded(game);
        game.xVelocidad = 0;
        game.yVelocidad = game.ballSpeed;
        keeperSendsTheBallUp(game, game.goalkeeperImage, game.ballImage, () -> game.xVelocidad, () -> game.yVelocidad);
        assertTrue(pool.wasResourcePlayed(recording(game, text(game, R.id.tvDuplicar))));
    }

    @Test
    public void pezKeeperSendsTheBallUpAndTheShipItHitsScoresAndSaysItsWord() throws Exception {
        NavesPez game = start(NavesPez.class);
        ShadowSoundPool pool = allSoundsLoaded(game);
        game.velocityX = 0;
        game.velocityY = game.speed;
        keeperSendsTheBallUp(game, game.goalkeeperView, game.ballView, () -> game.velocityX, () -> game.velocityY);
        assertTrue(pool.wasResourcePlayed(recording(game, text(game, R.id.tvDuplicar))));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void monsterHitByTheBallTheTrampolineSendsUpScoresAndSaysTheNextSyllable() throws Exception {
        MonstruoMar game = start(MonstruoMar.class);
        ShadowSoundPool pool = allSoundsLoaded(game);
        View ball = game.ballView, trampoline = game.goalkeeperView;
        TextView word = game.findViewById(R.id.tvPalabraObjetivo);
        assertEquals("martillo", highlighted(word));
        game.velocityX = 0;
        game.velocityY = game.speed; // the ball drops straight down
        // the trampoline under it, where the code sends it straight back up: the ball's right edge over its middle
        drag(game, trampoline, centre(ball)[0] + ball.getWidth() / 2f - centre(trampoline)[0], 0);
        for (int step = 0; step < 1_000 && game.score == 0; step++) { // up and down its column until the monster comes
            idle(10);
        }
        assertTrue(pool.wasResourcePlayed(R.raw.elastico));
        assertEquals("puntos: 1", text(game, R.id.textViewPuntos));
        assertEquals("mar", highlighted(word));
        assertTrue(pool.wasResourcePlayed(R.raw.marqqamp));
    }

    /** A new game whose basket the child drags under the first falling apple, or as far from it as it goes. */
    private static CestaAm basketDragged(boolean underTheApple) throws Exception {
        CestaAm game = start(CestaAm.class);
        allSoundsLoaded(game);
        float apple = centre(game.appleViews[game.appleOrder[0]])[0], basket = centre(game.basket)[0]; // the first to drop
        drag(game, game.basket, underTheApple ? apple - basket : apple < basket ? game.screenWidth : -game.screenWidth, 0);
        for (int step = 0; step < 500; step++) { // it reaches the basket's line after about 4.1 s, before the next one
            idle(10);
        }
        return game;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void appleCaughtInTheDraggedBasketScoresAndSaysItsSyllableAMissedAppleIsBitten() throws Exception {
        CestaAm caught = basketDragged(true);
        assertEquals("puntos: 1", text(caught, R.id.textViewPuntos));
        String syllable = caught.syllableViews[caught.appleOrder[0]].getText().toString(); // the first apple's
        assertTrue(soundPoolOf(caught).wasResourcePlayed(recording(caught, syllable)));

        CestaAm missed = basketDragged(false);
        assertEquals("puntos: 0", text(missed, R.id.textViewPuntos));
        assertTrue(soundPoolOf(missed).wasResourcePlayed(R.raw.tamborpequeno)); // the bite
    }

    private static final int[] CARD_PICTURES = {R.id.ivImagen_1, R.id.ivImagen_2,
            R.id.ivImagen_3, R.id.ivImagen_4, R.id.ivImagen_5};

    /** The place (cell) of the face-down card whose picture is (or is not) the asked word's. */
    private static View card(CartasAn game, boolean asked) {
        String word = text(game, R.id.tvTexto);
        int drawable = game.imageIds[Arrays.asList(game.words).indexOf(word)];
        return (View) picture(game, CARD_PICTURES, drawable, asked).getParent();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void memoryCardWithTheAskedPictureScoresAnotherCardCostsAPoint() {
        // A touch where the picture is turns the card over it (its back, stacked on top of it).
        CartasAn right = start(CartasAn.class);
        runFor(12_500); // the cards show, turn face down, and a word is asked
        tap(right, card(right, true));
        runFor(50);
        assertEquals("puntos sesión: 5", text(right, R.id.textViewPuntos));

        CartasAn wrong = start(CartasAn.class);
        runFor(12_500);
        tap(wrong, card(wrong, false));
        runFor(50);
        assertEquals("puntos sesión: 0", text(wrong, R.id.textViewPuntos));
        assertEquals("+4", text(wrong, R.id.textViewPuntosSumar));
    }

    private static final int[] GRID = {R.id.tv_0_0, R.id.tv_0_1, R.id.tv_0_2, R.id.tv_1_0,
            R.id.tv_1_1, R.id.tv_1_2, R.id.tv_2_0, R.id.tv_2_1, R.id.tv_2_2};

    @Test
    public void alSyllablesThatBuildThePicturedWordScoreADistractorDoesNot() {
        SilabasAl right = start(SilabasAl.class);
        for (String syllable : right.syllables) {
            option(right, GRID, syllable::equals).performClick();
        }
        assertEquals("aldea", text(right, R.id.tv_target));
        assertEquals(" puntos: 1", text(right, R.id.textViewPuntos));

        SilabasAl wrong = start(SilabasAl.class);
        option(wrong, GRID, s -> !Arrays.asList(wrong.syllables).contains(s)).performClick();
        assertEquals(" puntos: 0", text(wrong, R.id.textViewPuntos));
    }

    private static final int[] SIX = {R.id.tv_0_0, R.id.tv_0_1, R.id.tv_1_0, R.id.tv_1_1,
            R.id.tv_2_0, R.id.tv_2_1};

    @Test
    public void atMissingSyllableCompletesTheWordAndScoresAnotherDoesNot() {
        SilabaFaltanteAt right = start(SilabaFaltanteAt.class);
        assertEquals("....leta", text(right, R.id.tv_target));
        option(right, SIX, "at"::equals).performClick();
        assertEquals("atleta", text(right, R.id.tv_target));
        assertEquals(" puntos: 1", text(right, R.id.textViewPuntos));

        SilabaFaltanteAt wrong = start(SilabaFaltanteAt.class);
        option(wrong, SIX, s -> !s.equals("at")).performClick();
        assertEquals("....leta", text(wrong, R.id.tv_target));
        assertEquals(" puntos: 0", text(wrong, R.id.textViewPuntos));
    }

    @Test
    public void banMissingSyllableCompletesTheWordAndScoresAnotherDoesNot() {
        SilabaFaltanteBan right = start(SilabaFaltanteBan.class);
        assertEquals("....dera", text(right, R.id.tv_target));
        option(right, SIX, "ban"::equals).performClick();
        assertEquals("bandera", text(right, R.id.tv_target));
        assertEquals(" puntos: 1", text(right, R.id.textViewPuntos));

        SilabaFaltanteBan wrong = start(SilabaFaltanteBan.class);
        option(wrong, SIX, s -> !s.equals("ban")).performClick();
        assertEquals("....dera", text(wrong, R.id.tv_target));
        assertEquals(" puntos: 0", text(wrong, R.id.textViewPuntos));
    }

    private static final int[] FIVE_PICTURES = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5};

    @Test
    public void arPictureOfThePlanesWordScoresAnotherPictureDoesNot() {
        AvionAr right = start(AvionAr.class);
        String word = text(right, R.id.tvPalabraObjetivo);
        int drawable = right.stageImages[Arrays.asList(right.stageWords).indexOf(word)];
        picture(right, FIVE_PICTURES, drawable, true).performClick();
        assertEquals("puntos: 5", text(right, R.id.textViewPuntos));
        assertNotEquals(word, text(right, R.id.tvPalabraObjetivo));

        AvionAr wrong = start(AvionAr.class);
        word = text(wrong, R.id.tvPalabraObjetivo);
        drawable = wrong.stageImages[Arrays.asList(wrong.stageWords).indexOf(word)];
        picture(wrong, FIVE_PICTURES, drawable, false).performClick();
        assertEquals("puntos: 0", text(wrong, R.id.textViewPuntos));
        assertEquals("sumar: +4", text(wrong, R.id.textViewPuntosSumar));
    }

    private static final int[] NOTEBOOK_WORDS = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
            R.id.tv_5};

    /** The word of the picture the notebook game shows. */
    private static String askedWord(CuadernosCas game) {
        ImageView target = game.findViewById(R.id.ivTarget);
        int drawable = shadowOf(target.getDrawable()).getCreatedFromResId();
        return game.words[Arrays.stream(game.imageIds).boxed().toList().indexOf(drawable)];
    }

    @Test
    public void casWordOfThePicturedThingScoresAnotherWordDoesNot() {
        CuadernosCas right = start(CuadernosCas.class);
        option(right, NOTEBOOK_WORDS, askedWord(right)::equals).performClick();
        assertEquals("puntos: 5", text(right, R.id.textViewPuntos));

        CuadernosCas wrong = start(CuadernosCas.class);
        String asked = askedWord(wrong);
        option(wrong, NOTEBOOK_WORDS, s -> !s.equals(asked)).performClick();
        assertEquals("puntos: 0", text(wrong, R.id.textViewPuntos));
        assertEquals("+4", text(wrong, R.id.textViewPuntosSumar));
    }

    @Test
    public void tamPictureOfTheCarsWordMovesTheCarOnAnotherPictureDoesNot() throws Exception {
        CarreraTam game = start(CarreraTam.class);
        ShadowSoundPool pool = allSoundsLoaded(game);
        View car = game.findViewById(R.id.ivCocheUno);
        float startX = car.getX();
        String word = text(game, R.id.tvPalabraObjetivo);
        int drawable = game.imgsId[Arrays.asList(game.words).indexOf(word)];
        tap(game, picture(game, FIVE_PICTURES, drawable, false));
        idle(50);
        assertEquals(startX, car.getX(), 0.5f);
        assertEquals(word, text(game, R.id.tvPalabraObjetivo));
        tap(game, picture(game, FIVE_PICTURES, drawable, true));
        idle(50);
        assertEquals(startX - game.trackWidth * 0.16f, car.getX(), 0.5f);
        assertTrue(pool.wasResourcePlayed(R.raw.platogrande));
        assertNotEquals(word, text(game, R.id.tvPalabraObjetivo));
    }

    private static final int[] PIANO_KEYS = {R.id.tv_me, R.id.tv_co, R.id.tv_mo, R.id.tv_es,
            R.id.tv_te, R.id.tv_ki, R.id.tv_wi};

    private static View shownKey(Activity game) {
        return Arrays.stream(PIANO_KEYS).mapToObj(id -> game.<View>findViewById(id))
                .filter(key -> key.getVisibility() == View.VISIBLE).findFirst().get();
    }

    @Test
    public void waPianoKeyPlaysTheHighlightedSyllableAndHighlightsTheNext() throws Exception {
        pianoWa game = start(pianoWa.class);
        ShadowSoundPool pool = allSoundsLoaded(game);
        TextView phrase = game.findViewById(R.id.tvFrase);
        assertEquals("Yo", highlighted(phrase));
        shownKey(game).performClick();
        assertTrue(pool.wasResourcePlayed(R.raw.yoqqamp));
        assertEquals("qui", highlighted(phrase));
        shownKey(game).performClick();
        assertTrue(pool.wasResourcePlayed(R.raw.quiqqamp));
        assertEquals("e", highlighted(phrase));
    }

    @Test
    public void waPianoPausedMidPhraseStartsItAgainAtYoWhenItComesBack() throws Exception {
        ActivityController<pianoWa> screen = Robolectric.buildActivity(pianoWa.class).setup();
        runFor(50);
        for (int i = 0; i < 3; i++) {
            tap(screen.get(), shownKey(screen.get()));
            runFor(50);
        }
        screen.pause().resume();
        runFor(50);
        ShadowSoundPool pool = allSoundsLoaded(screen.get());
        tap(screen.get(), shownKey(screen.get()));
        runFor(50);
        assertTrue(pool.wasResourcePlayed(R.raw.yoqqamp));
        assertEquals("qui", highlighted(screen.get().findViewById(R.id.tvFrase)));
    }
}
