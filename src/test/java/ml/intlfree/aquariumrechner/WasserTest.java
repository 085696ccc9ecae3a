/*
 * Robolectric tests for the water-change and reverse-osmosis calculators reached through the water
 * menu. The wechsel helper fills the four water-change fields and presses calculate. The tests
 * check that every lowering and raising row gives the same figures for the same inputs, and that
 * change water on the wrong side of the desired or aquarium value marks the field with an error
 * and shows "X" in place of results.
 */
package ml.intlfree.aquariumrechner;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static ml.intlfree.aquariumrechner.TestHilfe.*;
import static org.junit.Assert.assertEquals;

/**
 * Water: lowering and raising a value by a water change, and reverse osmosis.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class WasserTest {

    /**
     * The expected figures match the share (aquarium − desired) / (aquarium − change water) of the
     * tank volume. For lowering, 20, 5 and 10 give 10 / 15 = 66,67 %, which is 133,33 l of 200 l.
     * For raising, 10, 20 and 15 give 5 / 10 = 50 %, which is 100 l.
     */
    private static void wechsel(Activity a, String aquarium, String wechsel, String gewuenscht, String volumen) {
        tippen(a, R.id.et_aquariumwasser, aquarium);
        tippen(a, R.id.et_wechselwasser, wechsel);
        tippen(a, R.id.et_gewuenschter_aquariumwasser_wert, gewuenscht);
        tippen(a, R.id.et_aquarium_volumen, volumen);
        klicken(a, R.id.btn_berechnen);
    }

    /**
     * The six calls are made on the same MenuWasser instance, and each one expects its button to
     * open the named activity class.
     */
    @Test
    public void wassermenuOeffnetSeineSechsMenues() {
        MenuWasser menu = knopf(hauptmenu(), R.id.btn_menuwasser, MenuWasser.class);
        knopf(menu, R.id.btn_pruefen, MenuWasserPruefen.class);
        knopf(menu, R.id.btn_berechnen, MenuWasserBerechnen.class);
        knopf(menu, R.id.btn_senken, MenuWasserSenken.class);
        knopf(menu, R.id.btn_anheben, MenuWasserAnheben.class);
        knopf(menu, R.id.btn_umrechnen, MenuWasserUmrechnen.class);
        knopf(menu, R.id.btn_umkehrosmose, MenuUmkehrosmose.class);
    }

    @Test
    public void senkenFuerJedenWert() {
        MenuWasserSenken menu = wassermenu(R.id.btn_senken, MenuWasserSenken.class);
        // Every row is expected to produce identical output, so the result does not depend on
        // which value is being lowered.
        int[] zeilen = {R.string.wwammoniak, R.string.wwammonium, R.string.wwgesamthaerte, R.string.wwkarbonathaerte,
                R.string.wwleitwert, R.string.wweisen, R.string.wwnitrit, R.string.wwnitrat, R.string.wwph,
                R.string.wwphosphat, R.string.wwtemperatur};
        for (int zeile : zeilen) {
            WasserSenken a = zeile(menu, zeile, WasserSenken.class);
            wechsel(a, "20", "5", "10", "200");
            assertEquals("66,67%", text(a, R.id.tv_ergebnis_zwei));
            assertEquals("133,33 l", text(a, R.id.tv_ergebnis));
        }
    }

    @Test
    public void senkenMarkiertUnmoeglichesWechselwasser() {
        MenuWasserSenken menu = wassermenu(R.id.btn_senken, MenuWasserSenken.class);
        WasserSenken a = zeile(menu, R.string.wwnitrat, WasserSenken.class);
        // Case one: change water at 15 is above the desired 10, so the field error says it must be
        // lower than the desired value, and both results show "X".
        wechsel(a, "20", "15", "10", "200");
        assertEquals(a.getString(R.string.muss_niedriger_als_gewuenschter_wert_sein), fehler(a, R.id.et_wechselwasser));
        assertEquals("X", text(a, R.id.tv_ergebnis));
        assertEquals("X", text(a, R.id.tv_ergebnis_zwei));

        // The row is opened again, so the second case starts on a new screen instead of one that
        // already holds an error.
        a = zeile(menu, R.string.wwnitrat, WasserSenken.class);
        // Case two: change water at 25 is above the aquarium's 20, which the screen reports with
        // the error message that names the aquarium value.
        wechsel(a, "20", "25", "30", "200");
        assertEquals(a.getString(R.string.muss_niedriger_als_aquarium_wert_sein), fehler(a, R.id.et_wechselwasser));
        assertEquals("X", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void anhebenFuerJedenWert() {
        MenuWasserAnheben menu = wassermenu(R.id.btn_anheben, MenuWasserAnheben.class);
        // The raising rows leave out ammonia and nitrite, which the lowering list includes.
        int[] zeilen = {R.string.wwammonium, R.string.wwgesamthaerte, R.string.wwkarbonathaerte, R.string.wwleitwert,
                R.string.wweisen, R.string.wwnitrat, R.string.wwph, R.string.wwphosphat, R.string.wwtemperatur};
        for (int zeile : zeilen) {
            WasserAnheben a = zeile(menu, zeile, WasserAnheben.class);
            wechsel(a, "10", "20", "15", "200");
            assertEquals("50%", text(a, R.id.tv_ergebnis_zwei));
            assertEquals("100 l", text(a, R.id.tv_ergebnis));
        }
    }

    @Test
    public void anhebenMarkiertZuNiedrigesWechselwasser() {
        MenuWasserAnheben menu = wassermenu(R.id.btn_anheben, MenuWasserAnheben.class);
        WasserAnheben a = zeile(menu, R.string.wwgesamthaerte, WasserAnheben.class);
        // Change water at 12 lies below the desired 15, so raising the value by a water change
        // cannot reach it.
        wechsel(a, "10", "12", "15", "200");
        assertEquals(a.getString(R.string.muss_hoeher_als_gewuenschter_wert_sein), fehler(a, R.id.et_wechselwasser));
        assertEquals("X", text(a, R.id.tv_ergebnis));
        assertEquals("X", text(a, R.id.tv_ergebnis_zwei));
    }

    @Test
    public void umkehrosmoseVerhaeltnis() {
        MenuUmkehrosmose menu = wassermenu(R.id.btn_umkehrosmose, MenuUmkehrosmose.class);
        WasserUmkehrosmoseVerhaeltnis a = zeile(menu, R.string.wwaufbosmoseabwasser, WasserUmkehrosmoseVerhaeltnis.class);
        tippen(a, R.id.et_osmosewasser, "2");
        tippen(a, R.id.et_abwasser, "3");
        klicken(a, R.id.btn_berechnen);
        // Two parts osmosis water to three parts waste water reduces to 1 : 3/2, and the ratio is
        // printed with a decimal comma.
        assertEquals("1 : 1,5", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void umkehrosmoseAbwassermenge() {
        MenuUmkehrosmose menu = wassermenu(R.id.btn_umkehrosmose, MenuUmkehrosmose.class);
        WasserUmkehrosmoseAbwassermenge a = zeile(menu, R.string.menuwwumkosmabwasser, WasserUmkehrosmoseAbwassermenge.class);
        tippen(a, R.id.et_osmosewasser, "100");
        tippen(a, R.id.et_verhaeltnis_osmosewasser, "1");
        tippen(a, R.id.et_verhaeltnis_abwasser, "3");
        klicken(a, R.id.btn_berechnen);
        // 100 l of osmosis water at a 1 : 3 ratio gives 100 × 3 = 300 l of waste water.
        assertEquals("300 l", text(a, R.id.tv_ergebnis));
    }
}
