package com.PelneTro.enriq.aprenderaleerconjuegos;

import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.assertClickStarts;
import static com.PelneTro.enriq.aprenderaleerconjuegos.TestScreens.soundPoolOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Arrays;
import java.util.List;

/** The six entry screens that were missing: reached from their level menu, they play and lead on. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EntryScreensTest {

    @Parameters(name = "{2}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {Nivel1Activity.class, R.id.btnMa, MaEntradaActivity.class, new int[]{R.raw.maqq2, R.raw.meqq2, R.raw.miqq2, R.raw.moqq2, R.raw.muqq2, R.raw.bombo}, R.raw.maqq2, MaSalvapolloActivity.class, leerMa.class},
                {Nivel1Activity.class, R.id.btnSa, SaEntradaActivity.class, new int[]{R.raw.samm2, R.raw.semm2, R.raw.simm2, R.raw.somm2, R.raw.summ2, R.raw.bombo}, R.raw.samm2, SilabasSa.class, leerSa.class},
                {Nivel2Activity.class, R.id.btnZa, ZaEntradaActivity.class, new int[]{R.raw.zaqqamp, R.raw.ceqqamp, R.raw.ciqqamp, R.raw.zoqqamp, R.raw.zuqqamp, R.raw.bombo}, R.raw.zaqqamp, GuitarraZa.class, leerZa.class},
                {Nivel3Activity.class, R.id.btnAl, AlEntradaActivity.class, new int[]{R.raw.alqqamp, R.raw.elqqamp, R.raw.ilqqamp, R.raw.olqqamp, R.raw.ulqqamp, R.raw.bombo}, R.raw.alqqamp, SilabasAl.class, leerAl.class},
                {Nivel3Activity.class, R.id.btnAm, AmEntradaActivity.class, new int[]{R.raw.amqqamp, R.raw.emqqamp, R.raw.imqqamp, R.raw.omqqamp, R.raw.umqqamp, R.raw.bombo}, R.raw.amqqamp, CestaAm.class, leerAm2.class},
                {Nivel5Activity.class, R.id.btnGla, GlaEntradaActivity.class, new int[]{R.raw.glaqqamp, R.raw.gleqqamp, R.raw.gliqqamp, R.raw.gloqqamp, R.raw.gluqqamp, R.raw.bombo, R.raw.graqqamp, R.raw.greqqamp, R.raw.griqqamp, R.raw.groqqamp, R.raw.gruqqamp}, R.raw.glaqqamp, SilabasGla.class, leerGla.class},
        });
    }

    private final Class<? extends Activity> levelMenu;
    private final int levelButton;
    private final Class<? extends Activity> entry;
    private final int[] sounds;
    private final int firstSyllableSound;
    private final Class<? extends Activity> game;
    private final Class<? extends Activity> lesson;

    public EntryScreensTest(Class<? extends Activity> levelMenu, int levelButton, Class<? extends Activity> entry,
                            int[] sounds, int firstSyllableSound, Class<? extends Activity> game,
                            Class<? extends Activity> lesson) {
        this.levelMenu = levelMenu;
        this.levelButton = levelButton;
        this.entry = entry;
        this.sounds = sounds;
        this.firstSyllableSound = firstSyllableSound;
        this.game = game;
        this.lesson = lesson;
    }

    @Test
    public void opensFromItsLevelPlaysItsSyllablesAndLeadsOn() throws Exception {
        assertClickStarts(Robolectric.buildActivity(levelMenu).setup().get(), levelButton, entry);

        Activity screen = Robolectric.buildActivity(entry).setup().get();
        ShadowSoundPool pool = soundPoolOf(screen);
        View syllable = screen.findViewById(R.id.tva);
        if (syllable.isClickable()) { // a disabled view takes no tap
            syllable.performClick();
        }
        assertFalse("plays before its sounds are loaded", pool.wasResourcePlayed(firstSyllableSound));
        for (int sound : sounds) {
            pool.notifyResourceLoaded(sound, true);
        }
        syllable.performClick();
        assertTrue(pool.wasResourcePlayed(firstSyllableSound));

        assertClickStarts(screen, R.id.btnJuego, game);
        assertClickStarts(Robolectric.buildActivity(entry).setup().get(), R.id.btnLeer, lesson);
        assertClickStarts(Robolectric.buildActivity(entry).setup().get(), R.id.btnVolver, levelMenu);
    }
}
