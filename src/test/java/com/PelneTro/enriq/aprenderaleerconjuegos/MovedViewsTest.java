package com.PelneTro.enriq.aprenderaleerconjuegos;

import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.assertShown;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.centre;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.drag;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.tap;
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
        int[] eggs = {R.id.ivPollo1, R.id.ivPollo2, R.id.ivPollo3, R.id.ivPollo4, R.id.ivPollo5};
        play(MaSalvapolloActivity.class, 20_000, (game, ms) -> { // a tap on one egg after another, one a second
            View egg = game.findViewById(eggs[(int) (ms / 1_000) % 5]);
            if (ms % 1_000 == 0 && egg.isShown()) {
                tap(game, egg);
            }
        }, eggs[0], eggs[1], eggs[2], eggs[3], eggs[4], R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5);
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
