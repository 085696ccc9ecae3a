/*
 * Checks the fertiliser calculators by walking the real menus from the start screen: liquid and
 * dry fertiliser for every nutrient, the CO2 cylinder tools and the Paffrath dish tools. The
 * private navigation helpers chain into each other, so co2Menu and paffrathMenu each rebuild the
 * start screen and fertiliser menu before opening their submenu. NAEHRSTOFFE and AUSWAHL are
 * parallel arrays: the row label at an index must open a screen whose intent carries the key at
 * the same index.
 */
package ml.intlfree.aquariumrechner;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static ml.intlfree.aquariumrechner.TestHilfe.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Fertilising: liquid and dry fertiliser, CO2 cylinder and Paffrath dish, reached from the start
 * as the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DuengungTest {

    /**
     * Row labels of the nutrient menus; AUSWAHL must keep the same length and order.
     */
    private static final int[] NAEHRSTOFFE = {R.string.wwammonium, R.string.wwcalcium, R.string.wweisen,
            R.string.wwkalium, R.string.wwmagnesium, R.string.wwnitrat, R.string.wwphosphat, R.string.ww_urea};
    private static final String[] AUSWAHL = {"ammonium", "calcium", "eisen", "kalium", "magnesium", "nitrat",
            "phosphat", "urea"};

    private MenuDuenger menu() {
        return knopf(hauptmenu(), R.id.btn_menuduengung, MenuDuenger.class);
    }

    private MenuCO2Druckflasche co2Menu() {
        return knopf(menu(), R.id.btn_co2_druckflasche, MenuCO2Druckflasche.class);
    }

    private MenuPaffrathschale paffrathMenu() {
        return knopf(menu(), R.id.btn_paffrathschale, MenuPaffrathschale.class);
    }

    /**
     * Unlike the running-cost screens, these screens have a single result view, so only
     * tv_ergebnis is checked for X and red.
     */
    private static void rotesX(android.app.Activity a) {
        assertEquals("X", text(a, R.id.tv_ergebnis));
        assertEquals(ContextCompat.getColor(a, R.color.colorRot),
                ((TextView) a.findViewById(R.id.tv_ergebnis)).getCurrentTextColor());
    }

    @Test
    public void fluessigduenger() {
        MenuFluessigduenger menu = knopf(menu(), R.id.btn_fluessigduenger, MenuFluessigduenger.class);
        for (int i = 0; i < NAEHRSTOFFE.length; i++) {
            // One menu instance is reused for all rows, so each zeile call opens a new screen from
            // the same menu.
            DuengerFluessig a = zeile(menu, NAEHRSTOFFE[i], DuengerFluessig.class);
            assertEquals(AUSWAHL[i], a.getIntent().getStringExtra("auswahl"));
            waehlen(a, R.id.spinner, 0);
            tippen(a, R.id.et_destilliertes_wasser, "500");
            klicken(a, R.id.btn_berechnen);
            // The pattern accepts only a non-zero leading digit followed by digits or commas and "
            // g", so zero, negative or empty results fail for any nutrient.
            assertTrue(AUSWAHL[i], text(a, R.id.tv_ergebnis).matches("[1-9][0-9,]* g"));
            // Exact values are checked only for ammonium; the other nutrients are held to the
            // pattern above.
            if (i == 0) {
                assertEquals(a.getString(R.string.mengehirschhorn), text(a, R.id.tv_benoetigte_menge));
                assertEquals("4,54545 g", text(a, R.id.tv_ergebnis));
                assertEquals("500 ml", text(a, R.id.tv_destilliertes_wasser));
                assertEquals("pro 20 l", text(a, R.id.tv_dosierung_wassermenge));
            }
        }
    }

    @Test
    public void trockenduenger() {
        MenuTrockenduenger menu = knopf(menu(), R.id.btn_trockenduenger, MenuTrockenduenger.class);
        for (int i = 0; i < NAEHRSTOFFE.length; i++) {
            DuengerTrocken a = zeile(menu, NAEHRSTOFFE[i], DuengerTrocken.class);
            assertEquals(AUSWAHL[i], a.getIntent().getStringExtra("auswahl"));
        }
        // The loop above only checks the intent key; ammonium is opened again to check the
        // calculation itself.
        DuengerTrocken a = zeile(menu, R.string.wwammonium, DuengerTrocken.class);
        tippen(a, R.id.et_aquarium_volumen, "100");
        tippen(a, R.id.et_erhoehen_um, "10");
        klicken(a, R.id.btn_berechnen);
        // The dry ammonium dose, 100 l raised by 10 mg/l, gives the same 4,54545 g as the liquid
        // check above.
        assertEquals("4,54545 g", text(a, R.id.tv_ergebnis));
        assertEquals("100 l", text(a, R.id.tv_dosierung_wassermenge));
        assertEquals("+10 mg/l", text(a, R.id.tv_anstieg));
    }

    @Test
    public void blasenzahl() {
        DuengungBlasenzahl a = zeile(co2Menu(), R.string.blasenzahl, DuengungBlasenzahl.class);
        tippen(a, R.id.et_aquarium_volumen, "123");
        klicken(a, R.id.btn_berechnen);
        assertEquals("12", text(a, R.id.tv_ergebnis));
        tippen(a, R.id.et_aquarium_volumen, "5");
        // 123 l gives 12 and 5 l gives 1 rather than 0, so small tanks still get at least one
        // bubble.
        klicken(a, R.id.btn_berechnen);
        assertEquals("1", text(a, R.id.tv_ergebnis));
    }

    private DuengungStandzeit standzeit() {
        // Shared setup: a 2 kg fill at 20 bubbles, not yet calculated, so tests can switch the
        // night shutoff first.
        DuengungStandzeit a = zeile(co2Menu(), R.string.co2standzeit, DuengungStandzeit.class);
        tippen(a, R.id.et_fuellgewicht, "2");
        tippen(a, R.id.et_blasenzahl, "20");
        return a;
    }

    @Test
    public void standzeitDerCo2Flasche() {
        DuengungStandzeit a = standzeit();
        assertEquals(a.getString(R.string.co210blasengleich1g), text(a, R.id.tv_ueberschrift_hinweis));
        klicken(a, R.id.btn_berechnen);
        assertEquals("32,9 Monate", text(a, R.id.tv_ergebnis));
        waehlen(a, R.id.spinner, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_nachtabschaltung).getVisibility());
        tippen(a, R.id.et_nachtabschaltung, "8");
        klicken(a, R.id.btn_berechnen);
        // An 8 h shutoff leaves 16 of 24 hours of use, so the life grows by 24 / 16: 32,9 × 1,5 ≈
        // 49,3 months.
        assertEquals("49,3 Monate", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void standzeitNachtabschaltungUeber24StundenGibtEinRotesX() {
        DuengungStandzeit a = standzeit();
        waehlen(a, R.id.spinner, 1);
        tippen(a, R.id.et_nachtabschaltung, "25");
        klicken(a, R.id.btn_berechnen);
        assertEquals(a.getString(R.string.maximal_24_stunden), fehler(a, R.id.et_nachtabschaltung));
        rotesX(a);
    }

    @Test
    public void co2KostenAusDemCo2Menue() {
        // No assertion of its own: it passes when the CO2 menu row reaches the running-cost CO2
        // screen class.
        zeile(co2Menu(), R.string.menuduengungco2verbrauch, BetriebskostenDuengungCO2.class);
    }

    @Test
    public void paffrathschaleGroesse() {
        DuengungPaffrathschale a = zeile(paffrathMenu(), R.string.paffrathschalegroesse, DuengungPaffrathschale.class);
        tippen(a, R.id.et_aquarium_volumen, "100");
        tippen(a, R.id.et_karbonathaerte, "12");
        klicken(a, R.id.btn_berechnen);
        // 100 l at carbonate hardness 12 gives a 70 cm² contact area.
        assertEquals("70 cm²", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void paffrathschaleKhUeber30GibtEinRotesX() {
        DuengungPaffrathschale a = zeile(paffrathMenu(), R.string.paffrathschalegroesse, DuengungPaffrathschale.class);
        tippen(a, R.id.et_aquarium_volumen, "100");
        // 31 lies above the accepted hardness, so the result turns to a red X.
        tippen(a, R.id.et_karbonathaerte, "31");
        klicken(a, R.id.btn_berechnen);
        rotesX(a);
    }

    @Test
    public void paffrathschaleForm() {
        DuengungPaffrathschaleForm a = zeile(paffrathMenu(), R.string.paffrathschaleform, DuengungPaffrathschaleForm.class);
        tippen(a, R.id.et_kontaktflaeche, "200");
        tippen(a, R.id.et_laenge_b, "10");
        klicken(a, R.id.btn_berechnen);
        // Shape 0: area 200 cm² with one side 10 cm gives the other side 200 / 10 = 20 cm.
        assertEquals("20 cm", text(a, R.id.tv_ergebnis));

        waehlen(a, R.id.spinner, 1);
        // Shape 1 hides the second side, since 49 cm² alone fixes the side at 7 cm.
        assertEquals(View.GONE, a.findViewById(R.id.ll_laenge_b).getVisibility());
        tippen(a, R.id.et_kontaktflaeche, "49");
        klicken(a, R.id.btn_berechnen);
        assertEquals("7 cm", text(a, R.id.tv_ergebnis));

        waehlen(a, R.id.spinner, 2);
        tippen(a, R.id.et_kontaktflaeche, "78,54");
        klicken(a, R.id.btn_berechnen);
        // 78,54 is π × 5², so shape 2 returns 10 cm, twice the radius of a circle of that area.
        assertEquals("10 cm", text(a, R.id.tv_ergebnis));
    }
}
