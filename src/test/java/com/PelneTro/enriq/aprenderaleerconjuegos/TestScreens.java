package com.PelneTro.enriq.aprenderaleerconjuegos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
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

    /** A finger's touch at (x, y) in the window, sent to the activity as the device sends it. */
    static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The middle of the view's place in the window, where a child puts a finger on it. */
    static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A tap on the middle of the view; its click runs once the clock moves on (about 40 ms). */
    static void tap(Activity activity, View view) {
        float[] at = centre(view);
        touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(activity, MotionEvent.ACTION_UP, at[0], at[1]);
    }

    /** A finger put on the middle of the view, moved by (dx, dy) in ten steps, then lifted. */
    static void drag(Activity activity, View view, float dx, float dy) {
        float[] at = centre(view);
        touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
        for (int step = 1; step <= 10; step++) {
            touch(activity, MotionEvent.ACTION_MOVE, at[0] + dx * step / 10, at[1] + dy * step / 10);
        }
        touch(activity, MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy);
    }

    /** Fails unless the view is drawn whole: inside the window and not cut by any parent. */
    static void assertShown(View view) {
        Rect shown = new Rect();
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is off screen", view.isShown() && view.getGlobalVisibleRect(shown));
        // a view moved by a fraction of a pixel touches one more row or column of pixels
        assertTrue(name + " is cut: " + shown.toShortString(),
                shown.width() >= view.getWidth() && shown.height() >= view.getHeight());
    }
}
