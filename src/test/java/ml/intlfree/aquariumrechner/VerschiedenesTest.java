/*
 * Tests the screens under the Verschiedenes menu, each reached from a fresh Hauptmenu by clicking
 * through as a user would. menu and alge rebuild the whole chain on every call, so tests do not
 * share screen state. Each test types inputs, clicks btn_berechnen and compares the displayed
 * strings, often the German resource text, and for the algae ratios also the text colour of the
 * verdict. The results are checked as exact strings, so number formatting and rounding count as
 * well.
 */
package ml.intlfree.aquariumrechner;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static ml.intlfree.aquariumrechner.TestHilfe.*;
import static org.junit.Assert.assertEquals;

/**
 * Verschiedenes: alder cones, leaves, algae ratios, shrimp food and brackish water, reached from
 * the start as the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class VerschiedenesTest {

    /**
     * Builds a new Hauptmenu every time, so each call yields a separate MenuVerschiedenes.
     */
    private MenuVerschiedenes menu() {
        return knopf(hauptmenu(), R.id.btn_menuverschiedenes, MenuVerschiedenes.class);
    }

    /**
     * Both algae screens share et_nitrat, et_phosphat and btn_berechnen. The menu row id picks the
     * screen, and the result is ready when this returns because klicken idles the main looper.
     */
    private <T extends Activity> T alge(int zeile, Class<T> screen, String nitrat, String phosphat) {
        MenuAlgenbekaempfung algen = knopf(menu(), R.id.btn_algenbekaempfung, MenuAlgenbekaempfung.class);
        T a = zeile(algen, zeile, screen);
        tippen(a, R.id.et_nitrat, nitrat);
        tippen(a, R.id.et_phosphat, phosphat);
        klicken(a, R.id.btn_berechnen);
        return a;
    }

    /**
     * Checks text and colour separately, so a verdict with the right words but the wrong colour
     * still fails.
     */
    private void urteil(Activity a, int text, int farbe) {
        assertEquals(a.getString(text), text(a, R.id.tv_ergebnis_zwei));
        assertEquals(ContextCompat.getColor(a, farbe), ((TextView) a.findViewById(R.id.tv_ergebnis_zwei)).getCurrentTextColor());
    }

    @Test
    public void erlenzapfenFuer200Liter() {
        VerschiedenesErlenzapfen a = knopf(menu(), R.id.btn_erlenzapfen, VerschiedenesErlenzapfen.class);
        tippen(a, R.id.et_aquarium_volumen, "200");
        klicken(a, R.id.btn_berechnen);
        // 200 l gives three results, 4, 8 and 12, one in each result field.
        assertEquals("4", text(a, R.id.tv_ergebnis));
        assertEquals("8", text(a, R.id.tv_ergebnis_zwei));
        assertEquals("12", text(a, R.id.tv_ergebnis_drei));
    }

    @Test
    public void blaetterBucheUndAhorn() {
        MenuBlaetter blaetter = knopf(menu(), R.id.btn_blaetter, MenuBlaetter.class);
        // Beech and maple rows open the same Blaetter class; only the row clicked decides which
        // rule it uses.
        Blaetter buche = zeile(blaetter, R.string.blattbuchen, Blaetter.class);
        tippen(buche, R.id.et_aquarium_volumen, "100");
        klicken(buche, R.id.btn_berechnen);
        assertEquals("8 bis 12 Blätter", text(buche, R.id.tv_ergebnis));

        Blaetter ahorn = zeile(blaetter, R.string.blattahorn, Blaetter.class);
        tippen(ahorn, R.id.et_aquarium_volumen, "40");
        klicken(ahorn, R.id.btn_berechnen);
        // For 40 l the maple screen shows the initial-dose text string instead of a leaf count.
        assertEquals(ahorn.getString(R.string.jblaetteranfangsdosierung), text(ahorn, R.id.tv_ergebnis));
    }

    @Test
    public void seemandelbaumKleineBlaetterFuer100Liter() {
        MenuBlaetter blaetter = knopf(menu(), R.id.btn_blaetter, MenuBlaetter.class);
        BlaetterSeemandelbaum a = zeile(blaetter, R.string.blattseemandelbaum, BlaetterSeemandelbaum.class);
        // Position 0 is set explicitly even though it is the first item, so the test does not
        // depend on a stored spinner choice.
        waehlen(a, R.id.spinner, 0);
        tippen(a, R.id.et_aquarium_volumen, "100");
        klicken(a, R.id.btn_berechnen);
        assertEquals("3 bis 7 Blätter", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void buddyRatioIstOkInGruen() {
        AlgenbekaempfungBuddyRatio a = alge(R.string.menualgenbuddy, AlgenbekaempfungBuddyRatio.class, "5", "0,5");
        // 5 / 0,5 = 10, shown without decimals, is judged ok in green.
        assertEquals("10", text(a, R.id.tv_ergebnis));
        urteil(a, R.string.ok, R.color.colorGruen);
    }

    @Test
    public void buddyRatioIstOptimalBeiGezeigten10Komma33() {
        AlgenbekaempfungBuddyRatio a = alge(R.string.menualgenbuddy, AlgenbekaempfungBuddyRatio.class, "3,1", "0,3");
        // 3,1 / 0,3 = 10,333… is shown rounded to 10,33 and judged optimal, a different verdict
        // from the ok given for exactly 10.
        assertEquals("10,33", text(a, R.id.tv_ergebnis));
        urteil(a, R.string.joptimal, R.color.colorGruen);
    }

    @Test
    public void buddyRatioNitratUeber12HeisstNitratSenkenInRot() {
        AlgenbekaempfungBuddyRatio a = alge(R.string.menualgenbuddy, AlgenbekaempfungBuddyRatio.class, "13", "0,5");
        // Also checks the literal German text, so the test expects the German strings to be the
        // ones loaded.
        assertEquals("Nitrat senken", text(a, R.id.tv_ergebnis_zwei));
        urteil(a, R.string.jnitratsenken, R.color.colorRot);
    }

    @Test
    public void redfieldRatioIstOptimalInGruen() {
        AlgenbekaempfungRedfieldRatio a = alge(R.string.menualgenredfield, AlgenbekaempfungRedfieldRatio.class, "4", "0,375");
        // 4 nitrate and 0,375 phosphate are shown as 16 and judged optimal in green.
        assertEquals("16", text(a, R.id.tv_ergebnis));
        urteil(a, R.string.joptimal, R.color.colorGruen);
    }

    @Test
    public void redfieldRatioUnter10WarntVorBlaualgen() {
        AlgenbekaempfungRedfieldRatio a = alge(R.string.menualgenredfield, AlgenbekaempfungRedfieldRatio.class, "2", "0,5");
        // The shown 6 is not the plain quotient 2 / 0,5 = 4, so this screen does not display
        // nitrate divided by phosphate directly; below 10 it warns in red.
        assertEquals("6", text(a, R.id.tv_ergebnis));
        urteil(a, R.string.jblaualgen, R.color.colorRot);
    }

    @Test
    public void garnelenfutterAus156Gramm() {
        VerschiedenesGarnelenfutter a = knopf(menu(), R.id.btn_garnelenfutter, VerschiedenesGarnelenfutter.class);
        tippen(a, R.id.et_futtermenge, "156");
        klicken(a, R.id.btn_berechnen);
        // 156 g of food is split into 70 + 70 + 15 + 1 g, which adds back up to 156.
        assertEquals("70 g", text(a, R.id.tv_ergebnis_erbsen));
        assertEquals("70 g", text(a, R.id.tv_ergebnis_spinat));
        assertEquals("15 g", text(a, R.id.tv_ergebnis_spirulina));
        assertEquals("1 g", text(a, R.id.tv_ergebnis_paprikapulver));
    }

    @Test
    public void brackwasser100LiterBei1Komma5Prozent() {
        VerschiedenesBrackwasser a = knopf(menu(), R.id.btn_brackwasser, VerschiedenesBrackwasser.class);
        // Position 2 is the 1,5 % strength named in the test: 100 l gives 1500 g.
        waehlen(a, R.id.spinner, 2);
        tippen(a, R.id.et_wasser_volumen, "100");
        klicken(a, R.id.btn_berechnen);
        assertEquals("1500 g", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void umrechnungenKnopfOeffnetDieUmrechnungen() {
        // Passes if the button starts MenuUmrechnungen; knopf asserts the class.
        knopf(menu(), R.id.btn_umrechnungen, MenuUmrechnungen.class);
    }
}
