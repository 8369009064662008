/*
 * A parameterized Robolectric test that finds the assisted reading lessons by scanning the
 * manifest and each lesson's source text, and runs one case per lesson. Each case starts the
 * lesson and takes a fingerprint of every text's colour and coloured span ranges. It then lets
 * time pass and expects the fingerprint to change, which shows the highlight moved. Depending on
 * the lesson's kind, it next either cycles the single speed button and checks each toast, or picks
 * top speed and checks that only that speedometer is shaded.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every assisted reading lesson colours its syllables in turn, and the speed can be changed: with
 * three speedometers only the chosen one is marked; a single speed button cycles medium, high, low.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LessonsTest {

    /**
     * Each run is named after its lesson class.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> lessons() throws Exception {
        List<Object[]> rows = new ArrayList<>();
        // Matches activities named ".leer…" or ".Ysola", and group 1 is the class name without the
        // dot. The paths are relative, so the tests must run from the module folder.
        Matcher activity = Pattern.compile("android:name=\"\\.((leer\\w+)|Ysola)\"").matcher(
                new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8));
        while (activity.find()) {
            String source = new String(Files.readAllBytes(Paths.get(
                    "src/main/java/com/PelneTro/enriq/aprenderaleerconjuegos/" + activity.group(1) + ".java")),
                    StandardCharsets.UTF_8);
            // The source text decides the kind. The speedometer marker is checked first, so a
            // source containing both markers counts as speedometers. A source with neither is left
            // out.
            if (source.contains("asignarVelocidadMaxima")) {
                rows.add(new Object[]{activity.group(1), true});
            } else if (source.contains("onbtnVelocidadClick")) { // one button cycles the speeds
                rows.add(new Object[]{activity.group(1), false});
            } // the static reading pages have no speeds

        }
        // If nothing matches, the list is empty and no case runs.
        return rows;
    }

    private final String lesson;
    private final boolean speedometers;

    /**
     * The runner passes in the two values of one row.
     */
    public LessonsTest(String lesson, boolean speedometers) {
        this.lesson = lesson;
        this.speedometers = speedometers;
    }

    /** The colour of every text on screen, and where its coloured parts start and end. */
    private static String highlights(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(Integer.toHexString(((TextView) view).getCurrentTextColor())).append(' ');
        }
        // A text without spans adds only its colour.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
                out.append(text.getSpanStart(span)).append('-').append(text.getSpanEnd(span)).append(' ');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(highlights(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static int background(Activity activity, int id) {
        // Only works when the background is a ColorDrawable. Any other background makes the cast
        // fail.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void highlightMovesAndTheChosenSpeedIsMarked() throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(
                "com.PelneTro.enriq.aprenderaleerconjuegos." + lesson).asSubclass(Activity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        String before = highlights(root);
        // 1400 ms at the starting speed must be enough for the highlight to move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNotEquals("the highlight moves at normal speed", before, highlights(root));

        if (!speedometers) {
            // Each click moves on one speed, so the toasts must name medium, high and low in that
            // order.
            for (String speed : new String[]{"media", "alta", "baja"}) {
                activity.findViewById(R.id.btnVelocidad).performClick();
                // Runs the click's posted work so its toast exists before it is read.
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains(speed));
                before = highlights(root);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
                assertNotEquals("the highlight moves at speed " + speed, before, highlights(root));
            }
            return;
        }
        activity.findViewById(R.id.ivVelocidadMaxima).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        before = highlights(root);
        // A shorter 800 ms wait, since top speed should move the highlight sooner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertNotEquals("the highlight moves at top speed", before, highlights(root));
        // The chosen speedometer is shaded, and the other two stay white.
        assertEquals(0xffd0dffb, background(activity, R.id.ivVelocidadMaxima));
        assertEquals(Color.WHITE, background(activity, R.id.ivVelocidadNormal));
        assertEquals(Color.WHITE, background(activity, R.id.ivVelocidadAlta));
    }
}
