/*
 * Robolectric tests for tank volume. One test checks that a drawer entry of the main menu scrolls
 * the main ScrollView to the aquarium heading. The others open each volume screen through the
 * shape menu, type dimensions and glass thickness, press calculate, and compare the gross volume
 * in tv_ergebnis with the net one in tv_ergebnis_zwei. Invalid input must show a red X, even right
 * after a valid result.
 */
package ml.intlfree.aquariumrechner;

import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static ml.intlfree.aquariumrechner.TestHilfe.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Tank volume: the shape menu reached from the start, the five volume screens and their errors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AquariumVolumenTest {

    private <T extends android.app.Activity> T form(int btnId, Class<T> screen) {
        MenuGrundformVolumen menu = knopf(hauptmenu(), R.id.btn_menuaqinhalt, MenuGrundformVolumen.class);
        return knopf(menu, btnId, screen);
    }

    private void berechnen(android.app.Activity a, int[] ids, String... werte) {
        for (int i = 0; i < ids.length; i++) tippen(a, ids[i], werte[i]);
        klicken(a, R.id.btn_berechnen);
    }

    private void ergebnis(android.app.Activity a, String brutto, String netto) {
        assertEquals(brutto, text(a, R.id.tv_ergebnis));
        assertEquals(netto, text(a, R.id.tv_ergebnis_zwei));
    }

    /**
     * Checks both the X text and that its colour equals colorRot resolved through ContextCompat,
     * so an X in any other colour fails.
     */
    private void rot(android.app.Activity a, int id) {
        assertEquals("X", text(a, id));
        assertEquals(ContextCompat.getColor(a, R.color.colorRot), ((TextView) a.findViewById(id)).getCurrentTextColor());
    }

    /**
     * Cube screen fields in typing order: side a, height, and glass thickness, which the expected
     * net values treat as mm.
     */
    private static final int[] A_H_G = {R.id.et_laenge_a, R.id.et_hoehe, R.id.et_glasstaerke};

    @Test
    public void drawerAquariumScrolltZurUeberschrift() {
        Hauptmenu hauptmenu = hauptmenu();
        ScrollView sv = hauptmenu.findViewById(R.id.sv_hauptmenu);
        // A short viewport, scrolled to the end, so the jump back to the heading shows.
        sv.layout(sv.getLeft(), sv.getTop(), sv.getRight(), sv.getTop() + 10);
        sv.scrollTo(0, 10000);
        assertTrue(sv.getScrollY() > 0);
        RecyclerView rvDrawer = hauptmenu.findViewById(R.id.rv_drawer);
        // The check below requires the scroll to land exactly on the top of tv_bereich_aquarium,
        // not merely move upward.
        rvDrawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(hauptmenu.findViewById(R.id.tv_bereich_aquarium).getTop(), sv.getScrollY());
    }

    @Test
    public void wuerfel() {
        AquariumVolumen a = form(R.id.btn_wuerfel, AquariumVolumen.class);
        assertNotNull(((android.widget.ImageView) a.findViewById(R.id.gewichtbild)).getDrawable());
        berechnen(a, A_H_G, "50", "40", "5");
        // 100 l = 50×50×40 cm³. The net 94,84 l = 49×49×39.5 cm³: the 0.5 cm of glass is taken
        // twice off each side and once off the height.
        ergebnis(a, "100 l", "94,84 l");
        assertEquals(" cm", text(a, R.id.tv_einheit_laenge));
        assertEquals(" mm", text(a, R.id.tv_einheit_laenge_drei));
    }

    @Test
    public void delta() {
        AquariumVolumen2 a = form(R.id.btn_delta, AquariumVolumen2.class);
        berechnen(a, new int[]{R.id.et_laenge_a, R.id.et_laenge_b, R.id.et_laenge_c, R.id.et_laenge_d,
                R.id.et_hoehe, R.id.et_glasstaerke}, "60", "30", "100", "50", "40", "10");
        ergebnis(a, "184 l", "167,86 l");
    }

    @Test
    public void rechteck() {
        AquariumVolumen3 a = form(R.id.btn_rechteck, AquariumVolumen3.class);
        berechnen(a, new int[]{R.id.et_laenge_a, R.id.et_laenge_b, R.id.et_hoehe, R.id.et_glasstaerke},
                "100", "50", "40", "10");
        // 200 l = 100×50×40 cm³, and the net 183,46 l = 98×48×39 cm³ with 1 cm of glass.
        ergebnis(a, "200 l", "183,46 l");
    }

    @Test
    public void trapez() {
        AquariumVolumen4 a = form(R.id.btn_trapez, AquariumVolumen4.class);
        berechnen(a, new int[]{R.id.et_laenge_a, R.id.et_laenge_b, R.id.et_laenge_c, R.id.et_hoehe,
                R.id.et_glasstaerke}, "50", "40", "70", "50", "10");
        // Gross 120 l = (50+70)/2 × 40 × 50 cm³.
        ergebnis(a, "120 l", "108 l");
    }

    @Test
    public void vieleck() {
        AquariumVolumen5 a = form(R.id.btn_vieleck, AquariumVolumen5.class);
        berechnen(a, new int[]{R.id.et_anzahl_ecken, R.id.et_kantenlaenge, R.id.et_hoehe, R.id.et_glasstaerke},
                "4", "10", "50", "5");
        // Gross 5 l = 10×10×50 cm³, and the net 4,01 l = 9×9×49.5 cm³.
        ergebnis(a, "5 l", "4,01 l");
    }

    @Test
    public void gallonen() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("einheit_volumen", "2").commit();
        AquariumVolumen3 a = form(R.id.btn_rechteck, AquariumVolumen3.class);
        berechnen(a, new int[]{R.id.et_laenge_a, R.id.et_laenge_b, R.id.et_hoehe, R.id.et_glasstaerke},
                "100", "50", "40", "10");
        // Unit setting 2 gives the rechteck litres divided by 3.785: 200 gives 52,83 and 183,46
        // gives 48,46.
        ergebnis(a, "52,83 gal", "48,46 gal");
    }

    @Test
    public void glasDickerAlsBeckenGibtRotesXFuerNetto() {
        AquariumVolumen a = form(R.id.btn_wuerfel, AquariumVolumen.class);
        // 500 mm = 50 cm of glass is thicker than the whole side. Only the net result is asserted
        // here.
        berechnen(a, A_H_G, "50", "40", "500");
        rot(a, R.id.tv_ergebnis_zwei);
    }

    @Test
    public void deltaMitBNichtKleinerAlsDMarkiertB() {
        AquariumVolumen2 a = form(R.id.btn_delta, AquariumVolumen2.class);
        berechnen(a, new int[]{R.id.et_laenge_a, R.id.et_laenge_b, R.id.et_laenge_c, R.id.et_laenge_d,
                R.id.et_hoehe}, "60", "50", "100", "50", "40");
        assertEquals(a.getString(R.string.muss_kleiner_als_d_sein), fehler(a, R.id.et_laenge_b));
        rot(a, R.id.tv_ergebnis);
        rot(a, R.id.tv_ergebnis_zwei);
    }

    @Test
    public void wenigerAlsDreiEckenMarkiertAnzahl() {
        AquariumVolumen5 a = form(R.id.btn_vieleck, AquariumVolumen5.class);
        berechnen(a, new int[]{R.id.et_anzahl_ecken, R.id.et_kantenlaenge, R.id.et_hoehe}, "2", "10", "50");
        assertEquals(a.getString(R.string.mindestens_drei_ecken), fehler(a, R.id.et_anzahl_ecken));
        rot(a, R.id.tv_ergebnis);
        rot(a, R.id.tv_ergebnis_zwei);
    }

    @Test
    public void uFormIstEinHalberRing() {
        AquariumVolumen3 a = form(R.id.btn_u_form, AquariumVolumen3.class);
        berechnen(a, new int[]{R.id.et_laenge_a, R.id.et_laenge_b, R.id.et_hoehe}, "30", "40", "50");
        assertEquals("164,93 l", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void nachEinerRechnungZeigtFalscheEingabeKeinAltesErgebnis() {
        AquariumVolumen a = form(R.id.btn_wuerfel, AquariumVolumen.class);
        berechnen(a, A_H_G, "50", "40", "5");
        ergebnis(a, "100 l", "94,84 l");
        // Glass thicker than half the width, though not than the height.
        berechnen(a, A_H_G, "50", "40", "300");
        rot(a, R.id.tv_ergebnis);
        rot(a, R.id.tv_ergebnis_zwei);
        // An empty height must also give red X, not the earlier values.
        berechnen(a, A_H_G, "50", "", "5");
        rot(a, R.id.tv_ergebnis);
        rot(a, R.id.tv_ergebnis_zwei);
    }

    @Test
    public void vieleckMitGlasDickerAlsDieHalbeKanteMarkiertBeide() {
        AquariumVolumen5 a = form(R.id.btn_vieleck, AquariumVolumen5.class);
        // 60 mm = 6 cm exceeds half of the 10 cm edge, which would make the inner edge 10 − 12 =
        // −2 cm.
        berechnen(a, new int[]{R.id.et_anzahl_ecken, R.id.et_kantenlaenge, R.id.et_hoehe, R.id.et_glasstaerke},
                "4", "10", "50", "60");
        rot(a, R.id.tv_ergebnis);
        rot(a, R.id.tv_ergebnis_zwei);
    }
}
