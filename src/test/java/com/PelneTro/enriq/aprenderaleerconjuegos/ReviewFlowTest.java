package com.PelneTro.enriq.aprenderaleerconjuegos;

import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.assertClickStarts;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The store review path of a game: the first Back asks for a review, whose listener lets the next Back leave. */
@RunWith(RobolectricTestRunner.class)
public class ReviewFlowTest {

    @Test
    public void firstBackShowsTheReviewThenBackLeaves() throws Exception {
        Field enabled = SharedFlag.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, false); // a fresh install: no review asked yet
        CarreraBa game = Robolectric.buildActivity(CarreraBa.class).setup().get();
        game.findViewById(R.id.btnVolver).performClick();
        assertTrue("the review flow reached its listener", game.revisionHecha);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertClickStarts(game, R.id.btnVolver, BaEntradaActivity.class);
    }
}
