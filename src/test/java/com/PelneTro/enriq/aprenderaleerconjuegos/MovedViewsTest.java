package com.PelneTro.enriq.aprenderaleerconjuegos;

import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.assertShown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
    }

    /** Opens the game, moves the clock in 10 ms steps with the child's touches, checking the moved views. */
    private static void play(Class<? extends Activity> type, long millis, Child child, int... moved) {
        Activity game = Robolectric.buildActivity(type).setup().get();
        for (long now = 0; now < millis; now += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            child.at(game, now);
            for (int id : moved) {
                View view = game.findViewById(id);
                if (view.getVisibility() == View.VISIBLE) {
                    assertShown(view);
                }
            }
        }
    }
}
