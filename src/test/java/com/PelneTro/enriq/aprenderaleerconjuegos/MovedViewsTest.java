package com.PelneTro.enriq.aprenderaleerconjuegos;

import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.assertShown;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.centre;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.drag;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.option;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.tap;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;

/**
 * The games whose code moves views, played a while by touch on a phone-sized screen: every view
 * that a game moves stays whole inside the window, not cut by its parent, the whole time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MovedViewsTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true); // frames and timers run only as the clock moves
    }

    /** What a child does at a moment of the game (milliseconds since it opened). */
    interface Child {
        void at(Activity game, long millis);
    }

    @Test
    public void movedViewsStayWholeOnScreenWhilePlayedByTouch() {
        // falling and dragging games
        play(CestaAm.class, 20_000, follows(R.id.ivPortero, R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5),
                R.id.ivPortero, R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5,
                R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5);
        play(FutbolHa.class, 20_000, follows(R.id.ivPortero, R.id.ivBalon), R.id.ivPortero);
        play(FutbolLa.class, 20_000, follows(R.id.ivBota, R.id.ivBalon), R.id.ivBota);
        play(MonstruoMar.class, 20_000, follows(R.id.ivPortero, R.id.ivBalon),
                R.id.ivPortero, R.id.ivMonstruo, R.id.tvPalabraObjetivo);
        play(MonstruoYa.class, 20_000, follows(R.id.ivPortero, R.id.ivBalon),
                R.id.ivPortero, R.id.ivMonstruo, R.id.tvPalabraObjetivo);
        play(TamboresKa.class, 20_000, follows(R.id.ivPortero, R.id.ivBalon), R.id.ivPortero);
        play(Guia_6.class, 20_000, follows(R.id.ivPortero, R.id.ivBalon), R.id.ivPortero);
        int[] eggs = {R.id.ivPollo1, R.id.ivPollo2, R.id.ivPollo3, R.id.ivPollo4, R.id.ivPollo5};
        play(MaSalvapolloActivity.class, 20_000, (game, ms) -> { // a tap on one egg after another, one a second
            View egg = game.findViewById(eggs[(int) (ms / 1_000) % 5]);
            if (ms % 1_000 == 0 && egg.isShown()) {
                tap(game, egg);
            }
        }, eggs[0], eggs[1], eggs[2], eggs[3], eggs[4], R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5);
        // ships, races and rugby
        for (Class<? extends Activity> ships : Arrays.asList(NavesAs.class, NavesFla.class, NavesPez.class)) {
            play(ships, 3000, (game, now) -> {
                View keeper = game.findViewById(R.id.ivPortero);
                if (now == 500 || now == 1500) { // the keeper follows the finger sideways, drag after drag
                    float x = keeper.getX(), dx = now == 500 ? -100 : 200;
                    drag(game, keeper, dx, -300);
                    assertEquals(x + dx, keeper.getX(), 1);
                }
                assertOn(game, SHIPS, SHIP_LABELS);
            }, R.id.ivPortero);
        }
        play(RugbyNa.class, 3000, (game, now) -> assertOn(game, BALLOONS, RUGBY_WORDS));
        play(basketGna.class, 3000, (game, now) -> assertOn(game, BASKET_BALLS, BASKET_LABELS));
        for (Class<? extends Activity> race : Arrays.asList(CarreraBa.class, CarreraTam.class)) {
            // Five right pictures win the first race; 7 s later the next starts, where nobody touches
            // and the red car wins.
            play(race, 26000, (game, now) -> {
                String[] words = game instanceof CarreraBa ? ((CarreraBa) game).palabras : ((CarreraTam) game).words;
                int right = Arrays.asList(words).indexOf(text(game, R.id.tvPalabraObjetivo));
                if (now % 300 == 150 && now < 3000) {
                    tap(game, game.findViewById(PICTURES[right]));
                }
                if (now == 9990) {
                    assertEquals(View.VISIBLE, game.findViewById(R.id.tvPalabraObjetivo).getVisibility());
                }
                if (now == 25990) {
                    assertTrue(game.findViewById(R.id.ivCocheDos).getX() <= 0);
                    assertEquals("victorias: 1", text(game, R.id.textViewPuntos));
                }
            }, R.id.ivCocheUno, R.id.ivCocheDos, R.id.tvPalabraObjetivo);
        }
        play(RugbyRa.class, 20000, (game, now) -> { // a right word each second: one per round of 6.5 s
            if (now % 1000 == 500) {
                tap(game, option(game, RUGBY_WORDS, ((RugbyRa) game).targetWord::equals));
            }
            if (now == 19990) {
                assertEquals("puntos: 15", text(game, R.id.textViewPuntos));
            }
        }, R.id.ivBalon_1, R.id.ivBalon_2, R.id.ivBalon_3, R.id.ivBalon_4, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4);
    }

    private static final int[] SHIPS = {R.id.ivNave1, R.id.ivNave2, R.id.ivNave3, R.id.ivNave4, R.id.ivNave5};
    private static final int[] SHIP_LABELS = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5};
    private static final int[] PICTURES = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5};
    private static final int[] RUGBY_WORDS = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
    private static final int[] BALLOONS = {R.id.ivBalon_1, R.id.ivBalon_2, R.id.ivBalon_3, R.id.ivBalon_4};
    private static final int[] BASKET_BALLS = {R.id.buttona1, R.id.buttone1, R.id.buttoni1, R.id.buttono1,
            R.id.buttonu1, R.id.buttona2, R.id.buttone2, R.id.buttoni2, R.id.buttono2, R.id.buttonu2};
    private static final int[] BASKET_LABELS = {R.id.tva1, R.id.tve1, R.id.tvi1, R.id.tvo1, R.id.tvu1,
            R.id.tva2, R.id.tve2, R.id.tvi2, R.id.tvo2, R.id.tvu2};

    /** Each label flies on its ship, balloon or ball: the same place and size on the screen. */
    private static void assertOn(Activity game, int[] carriers, int[] labels) {
        for (int i = 0; i < carriers.length; i++) {
            View carrier = game.findViewById(carriers[i]), label = game.findViewById(labels[i]);
            assertEquals(carrier.getX() + "," + carrier.getY() + " " + carrier.getWidth() + "x" + carrier.getHeight(),
                    label.getX() + "," + label.getY() + " " + label.getWidth() + "x" + label.getHeight());
        }
    }

    /** Opens the game, moves the clock in 10 ms steps with the child's touches, checking the moved views. */
    private static void play(Class<? extends Activity> type, long millis, Child child, int... moved) {
        Activity game = Robolectric.buildActivity(type).setup().get();
        for (long now = 0; now < millis; now += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            child.at(game, now);
            for (int id : moved) {
                View view = game.findViewById(id);
                if (view.isLaidOut() && view.getVisibility() == View.VISIBLE) { // from the first frame on
                    assertShown(view);
                }
            }
        }
    }

    /**
     * A child who every 200 ms drags the view sideways under the lowest of the targets in play; it
     * follows the finger as far as the window lets it, however often it was dragged before. The
     * target is drawn all the while: a ball, which passes an edge by one step before it bounces
     * back, at least half.
     */
    private static Child follows(int dragged, int... targets) {
        return (game, millis) -> {
            View hand = game.findViewById(dragged), lowest = null;
            for (int id : targets) {
                View target = game.findViewById(id);
                if (target.isShown() && (lowest == null || target.getY() > lowest.getY())) {
                    lowest = target;
                }
            }
            Rect drawn = new Rect();
            assertTrue("target hidden", lowest == null || !lowest.isLaidOut() || lowest.getGlobalVisibleRect(drawn)
                    && 2 * drawn.width() >= lowest.getWidth() && 2 * drawn.height() >= lowest.getHeight());
            if (millis % 200 == 0 && lowest != null) {
                float to = centre(lowest)[0], half = hand.getWidth() / 2f;
                drag(game, hand, to - centre(hand)[0], 0);
                int width = game.getWindow().getDecorView().getWidth();
                assertEquals(Math.max(half, Math.min(width - half, to)), centre(hand)[0], 1f);
            }
        };
    }
}
