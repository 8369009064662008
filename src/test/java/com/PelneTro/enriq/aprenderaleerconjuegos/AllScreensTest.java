/*
 * Opens every activity the manifest declares under Robolectric and lets each run three seconds of
 * looper time. It then clicks each view that has a click listener and an id, and pauses, stops and
 * destroys the screen. Failures are gathered per screen with the step reached, so one broken
 * screen does not hide the others, and a single fail at the end lists them all.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opens every activity of the manifest, runs its timers a while and clicks each clickable view. */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {

    @Test
    public void everyScreenOpensRunsAndTakesEveryClick() throws Exception {
        // Read from the package manager, so an activity added to the manifest is covered with no
        // change here.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_ACTIVITIES).activities;
        // Guards against a short or empty list that would let the loop pass while opening nothing.
        assertTrue(activities.length > 250);
        // Frames run only as the test moves the clock, so endless game loops stay bounded.
        ShadowChoreographer.setPaused(true);
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            String screen = info.name.substring(info.name.lastIndexOf('.') + 1);
            // step names the stage in progress, so a failure reads like "leerTa3 (click
            // ivVelocidadAlta): ...", and "open" means setup itself threw.
            String step = "open";
            try {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        Class.forName(info.name).asSubclass(Activity.class)).setup();
                // Three seconds let the freshly resumed screen's timers and delayed posts run
                // before any click.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                List<View> clickable = new ArrayList<>();
                collectClickable(controller.get().getWindow().getDecorView(), clickable);
                for (View view : clickable) {
                    step = "click " + RuntimeEnvironment.getApplication().getResources()
                            .getResourceEntryName(view.getId());
                    view.performClick();
                    // Each click gets 500 ms so whatever it starts runs before the next click.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                }
                step = "close";
                controller.pause().stop().destroy();
            } catch (Throwable e) {
                // Throwable also catches errors such as AssertionError, so the loop goes on to the
                // next screen.
                failures.add(screen + " (" + step + "): " + e);
            }
        }
        if (!failures.isEmpty()) {
            fail(failures.size() + " failures:\n" + String.join("\n", failures));
        }
    }

    private static void collectClickable(View view, List<View> out) {
        // Views without an id are skipped because the failure label looks up the id's resource
        // name.
        if (view.hasOnClickListeners() && view.getId() != View.NO_ID) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            // Depth first, parent before children, so clicks follow the order of the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectClickable(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
