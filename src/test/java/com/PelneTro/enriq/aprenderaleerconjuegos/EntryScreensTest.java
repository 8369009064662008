/*
 * Runs one case per line of the entry_sounds.txt resource. Each case opens the named entry screen
 * and taps the named syllable view once, while the shadow SoundPool has reported nothing loaded.
 * It then reports every raw sound loaded and taps again. The sound must be absent after the first
 * tap and present after the second.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.soundPoolOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Every entry screen plays a tapped syllable's sound once its sounds are loaded, and none before.
 * Each line of entry_sounds.txt names a screen, a syllable view and the sound it plays.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EntryScreensTest {

    @Parameters(name = "{0}")
    public static List<Object[]> screens() throws Exception {
        List<Object[]> rows = new ArrayList<>();
        // Read from the root of the test classpath; the try block closes the reader.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                EntryScreensTest.class.getResourceAsStream("/entry_sounds.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // Split on single spaces, so each line must hold exactly three words, in the order
                // the constructor takes them.
                rows.add(line.trim().split(" "));
            }
        }
        return rows;
    }

    private final String screen;
    private final String syllableId;
    private final String sound;

    /**
     * Arguments arrive in column order: screen class, view id name, raw sound name.
     */
    public EntryScreensTest(String screen, String syllableId, String sound) {
        this.screen = screen;
        this.syllableId = syllableId;
        this.sound = sound;
    }

    @Test
    public void aTappedSyllablePlaysItsSoundOnceLoaded() throws Exception {
        // The screen value is a simple class name in this package.
        Activity activity = Robolectric.buildActivity(Class.forName(
                "com.PelneTro.enriq.aprenderaleerconjuegos." + screen).asSubclass(Activity.class)).setup().get();
        Resources res = activity.getResources();
        // Both ids are looked up by name; getIdentifier gives 0 for a name that does not exist.
        View syllable = activity.findViewById(res.getIdentifier(syllableId, "id", activity.getPackageName()));
        int soundId = res.getIdentifier(sound, "raw", activity.getPackageName());
        ShadowSoundPool pool = soundPoolOf(activity);
        if (syllable.isClickable()) { // a disabled view takes no tap
            syllable.performClick();
        }
        assertFalse("plays before its sounds are loaded", pool.wasResourcePlayed(soundId));
        // Every raw field of R is reported loaded; the shadow throws for sounds this screen never
        // loaded, and those are skipped.
        for (Field raw : R.raw.class.getFields()) {
            try {
                pool.notifyResourceLoaded(raw.getInt(null), true);
            } catch (RuntimeException notLoadedHere) {
                // the screen did not load this sound
            }
        }
        syllable.performClick();
        // Once loading is reported, the second tap must play the named sound.
        assertTrue(pool.wasResourcePlayed(soundId));
    }
}
