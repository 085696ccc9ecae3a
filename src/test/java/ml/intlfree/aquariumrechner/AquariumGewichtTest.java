/*
 * Robolectric tests that reach each weight screen from the main menu through the shape menu. Each
 * test types dimensions, fill level, glass thickness and the extra weights, presses calculate and
 * compares the German-formatted total in kg. The worked totals split into water at 1 kg per litre,
 * glass at 30 kg/m² for 10 mm, and the typed substrate and other weights. Invalid input shows X
 * and an error on the field.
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
 * Total weight (water, glass, substrate, other) of the 21 shapes, reached from the start through
 * the shape menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AquariumGewichtTest {

    /**
     * btn_delta and btn_l_form both open AquariumGewicht2, and btn_rechteck and btn_u_form both
     * open AquariumGewicht3.
     */
    private static <T extends Activity> T form(int knopfId, Class<T> screen) {
        MenuGrundformGewicht menu = knopf(hauptmenu(), R.id.btn_menuaqgewicht, MenuGrundformGewicht.class);
        return knopf(menu, knopfId, screen);
    }

    /** Height, fill level, glass, substrate and other weight follow the lengths on every screen. */
    private static final int[] REST = {R.id.et_hoehe, R.id.et_fuellstand, R.id.et_glasstaerke,
            R.id.et_bodengrund_gewicht, R.id.et_sonstiges_gewicht};

    /** Types the lengths into these fields and the rest into REST, then presses Berechnen. */
    private static void rechnen(Activity a, int[] laengen, String... werte) {
        for (int i = 0; i < werte.length; i++) {
            // Values go to laengen first, then to REST. With A and six values, value 0 goes to
            // et_laenge_a and values 1 to 5 go to height, fill level, glass, substrate and other.
            // More than laengen.length + 5 values would run past REST, and with fewer the
            // remaining fields are left untouched.
            tippen(a, i < laengen.length ? laengen[i] : REST[i - laengen.length], werte[i]);
        }
        klicken(a, R.id.btn_berechnen);
    }

    private static final int[] A = {R.id.et_laenge_a};
    private static final int[] AB = {R.id.et_laenge_a, R.id.et_laenge_b};
    private static final int[] ABC = {R.id.et_laenge_a, R.id.et_laenge_b, R.id.et_laenge_c};
    private static final int[] ABCD = {R.id.et_laenge_a, R.id.et_laenge_b, R.id.et_laenge_c, R.id.et_laenge_d};
    private static final int[] VIELECK = {R.id.et_anzahl_ecken, R.id.et_kantenlaenge};

    @Test
    public void wuerfel() {
        AquariumGewicht a = form(R.id.btn_wuerfel, AquariumGewicht.class);
        // 127,7 kg = water 50×50×35 cm³ = 87.5 kg, plus glass (50×50 + 4×50×40) cm² = 1.05 m² × 24
        // kg/m² for 8 mm = 25.2 kg, plus 10 + 5.
        rechnen(a, A, "50", "40", "35", "8", "10", "5");
        assertEquals("Geschätztes Gesamtgewicht", text(a, R.id.tv_ergebnis_ueberschrift));
        assertEquals("127,7 kg", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void deltaUndLForm() {
        AquariumGewicht2 a = form(R.id.btn_delta, AquariumGewicht2.class);
        rechnen(a, ABCD, "20", "30", "100", "50", "50", "45", "8", "0", "0");
        assertEquals("232,98 kg", text(a, R.id.tv_ergebnis));

        // Water 0.42 m² × 0.4 m = 168 kg; glass 1.62 m² (with the wall D) × 30 kg/m² = 48.6 kg.
        a = form(R.id.btn_l_form, AquariumGewicht2.class);
        rechnen(a, ABCD, "30", "40", "60", "50", "40", "40", "10", "0", "0");
        assertEquals("216,6 kg", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void rechteck() {
        AquariumGewicht3 a = form(R.id.btn_rechteck, AquariumGewicht3.class);
        // 259 kg = water 100×40×45 cm³ = 180 kg, plus glass (100×40 + 2×140×50) cm² = 1.8 m² × 30
        // kg/m² = 54 kg, plus 20 + 5.
        rechnen(a, AB, "100", "40", "50", "45", "10", "20", "5");
        assertEquals("259 kg", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void trapez() {
        AquariumGewicht4 a = form(R.id.btn_trapez, AquariumGewicht4.class);
        // Here the fill level equals the height and is accepted. 195,65 kg = water
        // (50+100)/2×40×50 cm³ = 150 kg, plus glass 1.5217 m² × 30 kg/m².
        rechnen(a, ABC, "50", "40", "100", "50", "50", "10", "0", "0");
        assertEquals("195,65 kg", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void vieleck() {
        AquariumGewicht5 a = form(R.id.btn_vieleck, AquariumGewicht5.class);
        rechnen(a, VIELECK, "6", "30", "50", "40", "10", "15", "0");
        // 142,55 kg = water hexagon 2338.27 cm² × 40 cm = 93.53 kg, plus glass (2338.27 + 6×30×50)
        // cm² × 30 kg/m² = 34.01 kg, plus 15.
        assertEquals("142,55 kg", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void fuellstandUeberHoeheZeigtX() {
        AquariumGewicht a = form(R.id.btn_wuerfel, AquariumGewicht.class);
        // A fill level of 45 above the height of 40 is refused, and even the extra weights are not
        // summed.
        rechnen(a, A, "50", "40", "45", "8", "0", "0");
        assertEquals("Muss niedriger als die Aquariumhöhe sein", fehler(a, R.id.et_fuellstand).toString());
        assertEquals("X", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void vieleckMitWenigerAlsDreiEckenZeigtX() {
        AquariumGewicht5 a = form(R.id.btn_vieleck, AquariumGewicht5.class);
        rechnen(a, VIELECK, "2", "30", "50", "40", "10", "0", "0");
        assertEquals("Mindestens 3 Ecken", fehler(a, R.id.et_anzahl_ecken).toString());
        assertEquals("X", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void uFormWiegtWasserEinesHalbenRings() {
        // Water π(0.4² − 0.2²) / 2 × 0.5 m = 94.25 kg; glass 1.331 m² × 30 kg/m² = 39.93 kg.
        AquariumGewicht3 a = form(R.id.btn_u_form, AquariumGewicht3.class);
        rechnen(a, AB, "20", "40", "50", "50", "10", "0", "0");
        assertEquals("134,18 kg", text(a, R.id.tv_ergebnis));
    }
}
