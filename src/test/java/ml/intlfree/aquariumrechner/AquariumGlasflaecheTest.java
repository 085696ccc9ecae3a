/*
 * Robolectric tests that open each glass-area screen from the main menu through the shape menu.
 * Each test types the dimensions, presses calculate and reads two results: tv_ergebnis_zwei in cm²
 * or sq in, and tv_ergebnis in m² or sq ft. In every worked value the expected area is the floor
 * once plus the walls times the height. Side lengths in the wrong relation, or fewer than three
 * corners, give X and an error on the field.
 */
package ml.intlfree.aquariumrechner;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static ml.intlfree.aquariumrechner.TestHilfe.*;
import static org.junit.Assert.assertEquals;

/**
 * Glass area of the 21 shapes, reached from the start through the shape menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AquariumGlasflaecheTest {

    private static <T extends Activity> T form(int knopfId, Class<T> screen) {
        MenuGrundformGlasflaeche menu = knopf(hauptmenu(), R.id.btn_menuaqglasflaeche, MenuGrundformGlasflaeche.class);
        return knopf(menu, knopfId, screen);
    }

    /** Types the values into the fields in this order, then presses Berechnen. */
    private static void rechnen(Activity a, int[] ids, String... werte) {
        // Only ids.length values are typed, so ids decides how many entries of werte are used.
        // Passing fewer werte than ids throws.
        for (int i = 0; i < ids.length; i++) tippen(a, ids[i], werte[i]);
        klicken(a, R.id.btn_berechnen);
    }

    private static final int[] ABCDH = {R.id.et_laenge_a, R.id.et_laenge_b, R.id.et_laenge_c, R.id.et_laenge_d, R.id.et_hoehe};
    private static final int[] ABCH = {R.id.et_laenge_a, R.id.et_laenge_b, R.id.et_laenge_c, R.id.et_hoehe};
    private static final int[] ABH = {R.id.et_laenge_a, R.id.et_laenge_b, R.id.et_hoehe};

    @Test
    public void achteck() {
        AquariumGlasflaeche a = form(R.id.btn_achteck, AquariumGlasflaeche.class);
        // Octagon floor 2(1+√2)×30² = 4345.58 cm², plus walls 8×30×40 = 9600 cm², gives 13945,58
        // cm².
        rechnen(a, new int[]{R.id.et_laenge_a, R.id.et_hoehe}, "30", "40");
        assertEquals("13945,58 cm²", text(a, R.id.tv_ergebnis_zwei));
        assertEquals("1,39 m²", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void deltaUndLForm() {
        AquariumGlasflaeche2 a = form(R.id.btn_delta, AquariumGlasflaeche2.class);
        rechnen(a, ABCDH, "60", "30", "100", "50", "40");
        assertEquals("15988,85 cm²", text(a, R.id.tv_ergebnis_zwei));

        // Floor 30×40 + 60×50 and the walls 2(B+C+D) × 40, with the full side D.
        a = form(R.id.btn_l_form, AquariumGlasflaeche2.class);
        rechnen(a, ABCDH, "30", "40", "60", "50", "40");
        assertEquals("16200 cm²", text(a, R.id.tv_ergebnis_zwei));
        assertEquals("1,62 m²", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void rechteck() {
        AquariumGlasflaeche3 a = form(R.id.btn_rechteck, AquariumGlasflaeche3.class);
        // Floor 100×50 = 5000 cm² plus walls 2×(100+50)×40 = 12000 cm² gives 17000 cm².
        rechnen(a, ABH, "100", "50", "40");
        assertEquals("17000 cm²", text(a, R.id.tv_ergebnis_zwei));
        assertEquals("1,7 m²", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void rechteckInSqInUndSqFt() {
        // The area unit is committed as "2" before form opens the screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("einheit_flaeche", "2").commit();
        AquariumGlasflaeche3 a = form(R.id.btn_rechteck, AquariumGlasflaeche3.class);
        rechnen(a, ABH, "100", "50", "40");
        // These are the same 17000 cm² as in rechteck: divided by 6.4516 they give 2635,01 sq in,
        // and divided by 929.03 they give 18,3 sq ft.
        assertEquals("2635,01 sq in", text(a, R.id.tv_ergebnis_zwei));
        assertEquals("18,3 sq ft", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void trapez() {
        AquariumGlasflaeche4 a = form(R.id.btn_trapez, AquariumGlasflaeche4.class);
        // Floor (60+100)/2×30 = 2400 cm², plus walls (60+100+2×√(20²+30²))×50 = 11605.55 cm²,
        // gives 14005,55 cm².
        rechnen(a, ABCH, "60", "30", "100", "50");
        assertEquals("14005,55 cm²", text(a, R.id.tv_ergebnis_zwei));
    }

    @Test
    public void vieleck() {
        AquariumGlasflaeche5 a = form(R.id.btn_vieleck, AquariumGlasflaeche5.class);
        // Square floor 10×10 = 100 cm² plus walls 4×10×20 = 800 cm² gives 900 cm², which is 0,09
        // m².
        rechnen(a, new int[]{R.id.et_anzahl_ecken, R.id.et_kantenlaenge, R.id.et_hoehe}, "4", "10", "20");
        assertEquals("900 cm²", text(a, R.id.tv_ergebnis_zwei));
        assertEquals("0,09 m²", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void konkavMitDNichtKleinerAlsBZeigtX() {
        AquariumGlasflaeche2 a = form(R.id.btn_konkav, AquariumGlasflaeche2.class);
        // d = 30 equals b = 30, and equality already fails the check.
        rechnen(a, ABCDH, "60", "30", "40", "30", "40");
        assertEquals("Muss kleiner als b sein", fehler(a, R.id.et_laenge_d).toString());
        assertEquals("X", text(a, R.id.tv_ergebnis));
        assertEquals("X", text(a, R.id.tv_ergebnis_zwei));
    }

    @Test
    public void trapezMitANichtKleinerAlsCZeigtX() {
        AquariumGlasflaeche4 a = form(R.id.btn_trapez, AquariumGlasflaeche4.class);
        // a = 100 equals c = 100, which already fails the check.
        rechnen(a, ABCH, "100", "30", "100", "50");
        assertEquals("Muss kleiner als c sein", fehler(a, R.id.et_laenge_a).toString());
        assertEquals("X", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void vieleckMitWenigerAlsDreiEckenZeigtX() {
        AquariumGlasflaeche5 a = form(R.id.btn_vieleck, AquariumGlasflaeche5.class);
        rechnen(a, new int[]{R.id.et_anzahl_ecken, R.id.et_kantenlaenge, R.id.et_hoehe}, "2", "10", "20");
        assertEquals("Mindestens 3 Ecken", fehler(a, R.id.et_anzahl_ecken).toString());
        assertEquals("X", text(a, R.id.tv_ergebnis));
    }
}
