/*
 * Robolectric tests that open each substrate screen from the main menu through the shape menu.
 * Each test types lengths, layer height and substrate choice, presses calculate and compares the
 * German-formatted weight. They also check the X and field error shown for invalid input.
 */
package ml.intlfree.aquariumrechner;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static ml.intlfree.aquariumrechner.TestHilfe.*;
import static org.junit.Assert.assertEquals;

/**
 * Substrate amount: from the start through the shape menu to each of the five screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AquariumBodengrundTest {

    /**
     * The button id picks the shape, and the class is the screen that button must open. wuerfel
     * and eigenesGewichtZeigtSeinFeldUndZaehlt both reach AquariumBodengrund through btn_wuerfel.
     */
    private <T extends Activity> T form(int knopfId, Class<T> screen) {
        Hauptmenu hauptmenu = hauptmenu();
        MenuGrundformBodengrund menu = knopf(hauptmenu, R.id.btn_bodengrund, MenuGrundformBodengrund.class);
        return knopf(menu, knopfId, screen);
    }

    /** Types the lengths into et_laenge_a, _b, ... and the layer height, picks the substrate and calculates. */
    private String rechnen(Activity a, int bodenart, String hoehe, String... laengen) {
        int[] ids = {R.id.et_laenge_a, R.id.et_laenge_b, R.id.et_laenge_c, R.id.et_laenge_d};
        // Lengths fill a, b, c, d in order, so at most four may be passed; a fifth would run past
        // ids. vieleck passes none, because its corner count and edge are typed beforehand.
        for (int i = 0; i < laengen.length; i++) tippen(a, ids[i], laengen[i]);
        tippen(a, R.id.et_bodengrund_hoehe, hoehe);
        // The spinner index selects the substrate. Indices 0, 2 and 3 are used here, and 3 is the
        // choice with its own weight field.
        waehlen(a, R.id.spinner, bodenart);
        klicken(a, R.id.btn_berechnen);
        return text(a, R.id.tv_ergebnis);
    }

    @Test
    public void wuerfel() {
        AquariumBodengrund a = form(R.id.btn_wuerfel, AquariumBodengrund.class);
        // 18,75 kg matches 50×50×5 cm³ = 12.5 l at 1.5 kg per litre. The same 12.5 l at the typed
        // 2 gives the 25 kg of eigenesGewichtZeigtSeinFeldUndZaehlt.
        assertEquals("18,75 kg", rechnen(a, 0, "5", "50"));
        assertEquals("Benötigte Menge", text(a, R.id.tv_ergebnis_ueberschrift));
    }

    @Test
    public void lform() {
        AquariumBodengrund2 a = form(R.id.btn_l_form, AquariumBodengrund2.class);
        assertEquals("40,3 kg", rechnen(a, 2, "5", "30", "40", "100", "50"));
    }

    @Test
    public void ellipse() {
        AquariumBodengrund3 a = form(R.id.btn_ellipse, AquariumBodengrund3.class);
        assertEquals("29,45 kg", rechnen(a, 0, "5", "100", "50"));
    }

    @Test
    public void schraegefront() {
        AquariumBodengrund4 a = form(R.id.btn_schraege_front, AquariumBodengrund4.class);
        assertEquals("37,5 kg", rechnen(a, 0, "5", "40", "60", "100"));
    }

    @Test
    public void vieleck() {
        AquariumBodengrund5 a = form(R.id.btn_vieleck, AquariumBodengrund5.class);
        tippen(a, R.id.et_anzahl_ecken, "6");
        tippen(a, R.id.et_kantenlaenge, "20");
        assertEquals("7,79 kg", rechnen(a, 0, "5"));
    }

    @Test
    public void eigenesGewichtZeigtSeinFeldUndZaehlt() {
        AquariumBodengrund a = form(R.id.btn_wuerfel, AquariumBodengrund.class);
        View feld = a.findViewById(R.id.ll_bodengrund_gewicht);
        assertEquals(View.GONE, feld.getVisibility());
        // The weight is typed only after index 3 has shown its field, and rechnen selects 3 again
        // before calculating.
        waehlen(a, R.id.spinner, 3);
        assertEquals(View.VISIBLE, feld.getVisibility());
        tippen(a, R.id.et_bodengrund_gewicht, "2");
        assertEquals("25 kg", rechnen(a, 3, "5", "50"));
    }

    @Test
    public void lformMitAGroesserGleichDIstEinFehler() {
        AquariumBodengrund2 a = form(R.id.btn_l_form, AquariumBodengrund2.class);
        // a = 50 equal to d = 50 already counts as an error, because 50 is not smaller than 50.
        assertEquals("X", rechnen(a, 0, "5", "50", "40", "100", "50"));
        assertEquals("Muss kleiner als d sein", fehler(a, R.id.et_laenge_a).toString());
    }

    @Test
    public void vieleckBrauchtDreiEcken() {
        AquariumBodengrund5 a = form(R.id.btn_vieleck, AquariumBodengrund5.class);
        tippen(a, R.id.et_anzahl_ecken, "2");
        tippen(a, R.id.et_kantenlaenge, "20");
        assertEquals("X", rechnen(a, 0, "5"));
        assertEquals("Mindestens 3 Ecken", fehler(a, R.id.et_anzahl_ecken).toString());
    }
}
