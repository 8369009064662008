/*
 * Runs one Robolectric test per line of the classpath resource navigation.txt. screens() turns
 * each line into a (screen, buttons) pair, and the parameterized runner passes each pair to the
 * constructor. eachButtonOpensItsScreen then launches that screen's activity, clicks every listed
 * button on that one instance, and checks the class of the activity each click asks to start.
 * Before every run the shared flag is enabled and the frame clock is paused.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Every screen's buttons lead where they should: each line of navigation.txt names a screen and,
 * for each button, the screen it opens ("btnVolver=Nivel1Activity").
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class NavigationTest {
    private static final String PACKAGE = "com.PelneTro.enriq.aprenderaleerconjuegos.";

    @Parameters(name = "{0}")
    public static List<Object[]> screens() throws Exception {
        List<Object[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                NavigationTest.class.getResourceAsStream("/navigation.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // Only the first space splits, so "X btnVolver=Nivel1Activity btnB=Y" gives the
                // screen "X" and "btnVolver=Nivel1Activity btnB=Y". Every line, blank ones too,
                // needs a space after the screen name, or words[1] throws.
                String[] words = line.trim().split(" ", 2);
                rows.add(new Object[]{words[0], words[1]});
            }
        }
        return rows;
    }

    private final String screen;
    private final String buttons;

    public NavigationTest(String screen, String buttons) {
        this.screen = screen;
        this.buttons = buttons;
    }

    @Before
    public void reviewAlreadyAsked() {
        SharedFlag.enable(); // the first Back of some games asks for a store review instead (ReviewFlowTest)
        ShadowChoreographer.setPaused(true); // frames run only as the test moves the clock
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(PACKAGE + screen).asSubclass(Activity.class)).setup().get();
        for (String pair : buttons.split(" ")) {
            String[] idAndTarget = pair.split("=");
            // Button names in the file are resource entry names, looked up as ids in the app's own
            // package. getIdentifier gives 0 for a name that does not exist, and the null check
            // below then reports the missing button.
            int id = RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(idAndTarget[0], "id", RuntimeEnvironment.getApplication().getPackageName());
            View button = activity.findViewById(id);
            assertNotNull(screen + " shows no " + idAndTarget[0], button);
            button.performClick();
            // Reading the next started intent takes it off Robolectric's queue, so each button is
            // checked against its own click. The activity itself stays on this screen for the next
            // button.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(screen + ": " + idAndTarget[0] + " opens nothing", started);
            // The file gives simple class names, and PACKAGE turns Nivel1Activity into the full
            // class name the intent carries.
            assertEquals(screen + ": " + idAndTarget[0], PACKAGE + idAndTarget[1],
                    started.getComponent().getClassName());
        }
    }
}
