package com.PelneTro.enriq.aprenderaleerconjuegos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/** Small helpers shared by the screen tests. */
final class TestScreens {
    private TestScreens() {}

    /** The SoundPool the activity holds, whatever its field is called. */
    static ShadowSoundPool soundPoolOf(Activity activity) throws IllegalAccessException {
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (field.getType() == SoundPool.class) {
                field.setAccessible(true);
                return shadowOf((SoundPool) field.get(activity));
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " holds no SoundPool");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first of the views whose text passes the check. */
    static View option(Activity activity, int[] ids, Predicate<String> wanted) {
        for (int id : ids) {
            if (wanted.test(text(activity, id))) {
                return activity.findViewById(id);
            }
        }
        throw new AssertionError("no such option");
    }

    /** Clicks the view and checks which activity was started next. */
    static void assertClickStarts(Activity activity, int viewId, Class<? extends Activity> expected) {
        activity.findViewById(viewId).performClick();
        assertEquals(expected.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
