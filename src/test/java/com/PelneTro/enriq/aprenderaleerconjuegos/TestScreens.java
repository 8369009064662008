package com.PelneTro.enriq.aprenderaleerconjuegos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;

import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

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

    /** Clicks the view and checks which activity was started next. */
    static void assertClickStarts(Activity activity, int viewId, Class<? extends Activity> expected) {
        activity.findViewById(viewId).performClick();
        assertEquals(expected.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
