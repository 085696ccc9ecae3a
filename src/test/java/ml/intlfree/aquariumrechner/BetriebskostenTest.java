/*
 * Drives the running-cost calculators through Robolectric the way a user reaches them: start
 * screen, running-cost button, one menu row per calculator. Each test then types values, presses
 * calculate and reads the result views. The private helpers hold the shared navigation and checks,
 * and ERGEBNISSE fixes the order of the six result views that ergebnisse and rotesX walk. The one
 * test that needs a different unit writes its preference before opening the screen, so the screen
 * already shows that unit when it appears.
 */
package ml.intlfree.aquariumrechner;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static ml.intlfree.aquariumrechner.TestHilfe.*;
import static org.junit.Assert.assertEquals;

/**
 * Running costs (Technik), reached from the start as the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BetriebskostenTest {

    /**
     * Order matters: the expected strings passed to ergebnisse are matched by index, so they run
     * day amount, day cost, month amount, month cost, year amount, year cost.
     */
    private static final int[] ERGEBNISSE = {R.id.tv_pro_tag_verbrauch, R.id.tv_pro_tag_betriebskosten,
            R.id.tv_pro_monat_verbrauch, R.id.tv_pro_monat_betriebskosten, R.id.tv_pro_jahr_verbrauch,
            R.id.tv_pro_jahr_betriebskosten};

    /**
     * knopf is given the start screen, a button id and the expected class, and returns the screen
     * of that class, so every test starts from the real start screen.
     */
    private MenuBetriebskosten menu() {
        return knopf(hauptmenu(), R.id.btn_menuaqbetriebskosten, MenuBetriebskosten.class);
    }

    /**
     * Reads the title from the toolbar rather than from the activity, so a screen that sets only
     * the toolbar text is still checked.
     */
    private static String titel(Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** The six results, day / month / year, each as amount and cost. */
    private static void ergebnisse(Activity a, String... erwartet) {
        // Loops over ERGEBNISSE, so the caller must pass at least six strings or the array access
        // fails.
        for (int i = 0; i < ERGEBNISSE.length; i++) {
            assertEquals(erwartet[i], text(a, ERGEBNISSE[i]));
        }
    }

    /**
     * Checks that every result shows the error marker X and the red colour resource, so a screen
     * that shows X in the normal colour fails.
     */
    private static void rotesX(Activity a) {
        // The colour is resolved from the resource at run time, so the check follows the theme's
        // value instead of a fixed number.
        int rot = ContextCompat.getColor(a, R.color.colorRot);
        for (int id : ERGEBNISSE) {
            assertEquals("X", text(a, id));
            assertEquals(rot, ((TextView) a.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void stromkostenFuerJedesGeraet() {
        MenuBetriebskosten menu = menu();
        // Rows are found by their label text; the lighting row is labelled
        // menuverbrauchbeleuchtung, but its screen title is menubeleuchtung.
        int[] zeilen = {R.string.menuverbrauchbeleuchtung, R.string.menufilterung, R.string.menuverbrauchluftpumpe,
                R.string.menuverbrauchsonstige, R.string.menuverbrauchstroemungspumpe,
                R.string.menuverbrauchozonisator, R.string.menuverbrauchwasserklaerer};
        // Titles pair with zeilen by index; only the first entry differs from its row label.
        int[] titel = {R.string.menubeleuchtung, R.string.menufilterung, R.string.menuverbrauchluftpumpe,
                R.string.menuverbrauchsonstige, R.string.menuverbrauchstroemungspumpe,
                R.string.menuverbrauchozonisator, R.string.menuverbrauchwasserklaerer};
        // All seven rows open the same Betriebskosten class and must give the same numbers for the
        // same input.
        for (int i = 0; i < zeilen.length; i++) {
            Betriebskosten a = zeile(menu, zeilen[i], Betriebskosten.class);
            assertEquals(a.getString(titel[i]), titel(a));
            assertEquals(" €/kWh", text(a, R.id.tv_einheit_verbrauchskosten));
            tippen(a, R.id.et_verbrauchskosten, "0,30");
            tippen(a, R.id.et_watt, "10");
            tippen(a, R.id.et_stunden, "24");
            klicken(a, R.id.btn_berechnen);
            // 10 W for 24 h is 240 Wh = 0,24 kWh, times 0,30 €/kWh is 0,072 €; a month is 31 days
            // (7,44 kWh, 2,232 € shown as 2,23 €) and a year 365 days (87,6 kWh, 26,28 €).
            ergebnisse(a, "0,24 kWh", "0,072 €", "7,44 kWh", "2,23 €", "87,6 kWh", "26,28 €");
        }
    }

    @Test
    public void mehrAls24StundenGebenEinRotesX() {
        Betriebskosten a = zeile(menu(), R.string.menuverbrauchluftpumpe, Betriebskosten.class);
        tippen(a, R.id.et_verbrauchskosten, "0,30");
        tippen(a, R.id.et_watt, "10");
        // 25 is one hour above the 24 a day holds; the field gets the error and all six results
        // turn to X.
        tippen(a, R.id.et_stunden, "25");
        klicken(a, R.id.btn_berechnen);
        assertEquals(a.getString(R.string.maximal_24_stunden), fehler(a, R.id.et_stunden));
        rotesX(a);
    }

    @Test
    public void heizstabUndSelbstregulierendeGeraete() {
        MenuBetriebskosten menu = menu();
        // Both rows open the same heater class, so one loop checks that each row sets its own
        // title.
        int[] zeilen = {R.string.menuverbrauchheizung, R.string.menuverbrauchsonstige2};
        for (int zeile : zeilen) {
            BetriebskostenHeizstabUndSonstigeSelbstregulierend a =
                    zeile(menu, zeile, BetriebskostenHeizstabUndSonstigeSelbstregulierend.class);
            assertEquals(a.getString(zeile), titel(a));
            tippen(a, R.id.et_verbrauchskosten, "0,30");
            tippen(a, R.id.et_watt_aktiv, "100");
            tippen(a, R.id.et_heiz_und_betriebs_aktivitaet, "8");
            tippen(a, R.id.et_watt_passiv, "5");
            klicken(a, R.id.btn_berechnen);
            // 100 W for 8 h is 800 Wh, plus 5 W for the other 16 h is 80 Wh, together 0,88 kWh;
            // times 0,30 €/kWh this gives 0,264 €.
            assertEquals("0,88 kWh", text(a, R.id.tv_pro_tag_verbrauch));
            assertEquals("0,264 €", text(a, R.id.tv_pro_tag_betriebskosten));
        }
    }

    @Test
    public void heizstabMehrAls24StundenGibtEinRotesX() {
        BetriebskostenHeizstabUndSonstigeSelbstregulierend a = zeile(menu(), R.string.menuverbrauchheizung,
                BetriebskostenHeizstabUndSonstigeSelbstregulierend.class);
        tippen(a, R.id.et_verbrauchskosten, "0,30");
        tippen(a, R.id.et_watt_aktiv, "100");
        tippen(a, R.id.et_heiz_und_betriebs_aktivitaet, "25");
        klicken(a, R.id.btn_berechnen);
        assertEquals(a.getString(R.string.maximal_24_stunden), fehler(a, R.id.et_heiz_und_betriebs_aktivitaet));
        rotesX(a);
    }

    private BetriebskostenDuengungCO2 co2() {
        // Shared setup: 20 € for a 2 kg fill and 30 bubbles, left uncalculated so each test can
        // change settings before pressing calculate.
        BetriebskostenDuengungCO2 a = zeile(menu(), R.string.menuverbrauchco2druckflasche, BetriebskostenDuengungCO2.class);
        tippen(a, R.id.et_kosten, "20");
        tippen(a, R.id.et_fuellgewicht, "2");
        tippen(a, R.id.et_blasenzahl, "30");
        return a;
    }

    @Test
    public void co2Kosten() {
        BetriebskostenDuengungCO2 a = co2();
        assertEquals(a.getString(R.string.co210blasengleich1g), text(a, R.id.tv_hinweis));
        klicken(a, R.id.btn_berechnen);
        // 30 bubbles give 3 g per day; each gram costs 20 € / 2000 g = 0,01 €, so 3 g cost 0,03 €
        // and 3 × 365 = 1095 g cost 10,95 €.
        assertEquals("3 g", text(a, R.id.tv_pro_tag_verbrauch));
        assertEquals("0,03 €", text(a, R.id.tv_pro_tag_betriebskosten));
        assertEquals("1095 g", text(a, R.id.tv_pro_jahr_verbrauch));
        assertEquals("10,95 €", text(a, R.id.tv_pro_jahr_betriebskosten));
    }

    @Test
    public void co2NachtabschaltungUeber24StundenGibtEinRotesX() {
        BetriebskostenDuengungCO2 a = co2();
        // Spinner position 1 shows the night-shutoff row, which must be visible before hours can
        // be typed into it.
        waehlen(a, R.id.spinner, 1);
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.ll_nachtabschaltung).getVisibility());
        tippen(a, R.id.et_nachtabschaltung, "25");
        klicken(a, R.id.btn_berechnen);
        assertEquals(a.getString(R.string.maximal_24_stunden), fehler(a, R.id.et_nachtabschaltung));
        rotesX(a);
    }

    @Test
    public void wasserwechselKosten() {
        BetriebskostenWasserwechsel a = zeile(menu(), R.string.menuverbrauchwasserwechsel, BetriebskostenWasserwechsel.class);
        assertEquals(" €/m³", text(a, R.id.tv_einheit_verbrauchskosten));
        tippen(a, R.id.et_verbrauchskosten, "2");
        tippen(a, R.id.et_wasserwechsel_volumen, "1000");
        klicken(a, R.id.btn_berechnen);
        // 1000 l is 1 m³ at 2 €/m³, so a month costs 2 € and a year 24 €; the day is the year over
        // 365 days, 24 / 365 = 0,06575, shown as 0,0658 €.
        assertEquals("0,0658 €", text(a, R.id.tv_pro_tag_betriebskosten));
        assertEquals("2 €", text(a, R.id.tv_pro_monat_betriebskosten));
        assertEquals("24 €", text(a, R.id.tv_pro_jahr_betriebskosten));
    }

    @Test
    public void umkehrosmoseanlageKosten() {
        BetriebskostenUmkehrosmoseanlage a = zeile(menu(), R.string.menuverbrauchumkehrosmose,
                BetriebskostenUmkehrosmoseanlage.class);
        assertEquals(a.getString(R.string.menuverbrauchumkehrosmose), titel(a));
        assertEquals(" €/m³", text(a, R.id.tv_einheit_verbrauchskosten));
        tippen(a, R.id.et_verbrauchskosten, "2");
        tippen(a, R.id.et_osmosewasser, "100");
        tippen(a, R.id.et_verhaeltnis_osmosewasser, "1");
        tippen(a, R.id.et_verhaeltnis_abwasser, "3");
        klicken(a, R.id.btn_berechnen);
        // 100 l of osmosis water at a 1:3 ratio adds 300 l of waste water, 400 l per month; 12
        // months give 4800 l and 9,6 € at 2 €/m³, and a day is 4800 / 365 = 13,15 l and 0,0263 €.
        ergebnisse(a, "13,15 l", "0,0263 €", "400 l", "0,8 €", "4800 l", "9,6 €");
    }

    @Test
    public void umkehrosmoseanlagePreisProCcf() {
        // With this volume unit the labels switch to gallons and a CCF price, and commit writes
        // the value before the screen is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("einheit_volumen", "2").commit();
        BetriebskostenUmkehrosmoseanlage a = zeile(menu(), R.string.menuverbrauchumkehrosmose,
                BetriebskostenUmkehrosmoseanlage.class);
        assertEquals(" €/CCF", text(a, R.id.tv_einheit_verbrauchskosten));
        assertEquals(" gal", text(a, R.id.tv_einheit_volumen));
        tippen(a, R.id.et_verbrauchskosten, "2");
        tippen(a, R.id.et_osmosewasser, "100");
        tippen(a, R.id.et_verhaeltnis_osmosewasser, "1");
        tippen(a, R.id.et_verhaeltnis_abwasser, "3");
        klicken(a, R.id.btn_berechnen);
        // 400 gal are 1514,16 l, and a CCF holds 2831,68 l.
        assertEquals("400 gal", text(a, R.id.tv_pro_monat_verbrauch));
        // 1514,16 / 2831,68 is about 0,5347 CCF, times 2 € is 1,069, shown as 1,07 €.
        assertEquals("1,07 €", text(a, R.id.tv_pro_monat_betriebskosten));
    }
}
