/*
 * Drives the settings screen and the unit conversion screens along the same route a user takes,
 * then checks the displayed results. Each test starts a fresh Hauptmenu, and menuUmrechnungen
 * reaches the conversion list through the options menu. From there TestHilfe's zeile and knopf
 * follow each started Intent to the next screen. umrechnen types a value and clicks, and the click
 * helper idles the main looper, so results can be read as soon as it returns. Numbers are compared
 * as shown strings, with a comma as decimal separator and no trailing zeros. The settings test
 * also shows that a unit chosen there is stored in the default SharedPreferences and then followed
 * by another screen.
 */
package ml.intlfree.aquariumrechner;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static ml.intlfree.aquariumrechner.TestHilfe.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings and unit conversions, reached from the start as the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class UmrechnungenTest {

    /**
     * Keys that the first preference fragment must hold, each as a ListPreference; the settings
     * test fails on the first key that is missing or has another type.
     */
    private static final String[] EINHEITEN = {"einheit_flaeche", "einheit_laenge", "einheit_volumen",
            "einheit_gewicht", "einheit_waehrung", "duenger_dosierung", "wasser_temperatur", "wasser_haerte",
            "wasser_massenkonzentration"};

    /**
     * Uses the options menu item instead of a button; gestartet asserts that the item really
     * started MenuUmrechnungen before it builds that screen.
     */
    private MenuUmrechnungen menuUmrechnungen() {
        Hauptmenu hauptmenu = hauptmenu();
        shadowOf(hauptmenu).clickMenuItem(R.id.umrechnungen);
        return gestartet(hauptmenu, MenuUmrechnungen.class);
    }

    /**
     * Every conversion screen shares et_wert and btn_umrechnen, so one helper serves them all. Any
     * spinner choice must be made before this call, because the click converts with whatever unit
     * is selected at that moment.
     */
    private void umrechnen(android.app.Activity a, String wert) {
        tippen(a, R.id.et_wert, wert);
        klicken(a, R.id.btn_umrechnen);
    }

    @Test
    public void einstellungenSpeichernDieGewaehlteEinheit() {
        Hauptmenu hauptmenu = hauptmenu();
        android.support.v7.widget.RecyclerView rvDrawer = hauptmenu.findViewById(R.id.rv_drawer);
        // The drawer row at adapter position 9 is expected to start Einstellungen; if the drawer
        // order changes, the class check in gestartet fails.
        rvDrawer.findViewHolderForAdapterPosition(9).itemView.performClick();
        Einstellungen einstellungen = gestartet(hauptmenu, Einstellungen.class);

        // Stays null if no Prefs1Fragment is attached, and the loop below then fails with a
        // NullPointerException rather than an assertion.
        Einstellungen.Prefs1Fragment fragment = null;
        for (Fragment f : einstellungen.getFragmentManager().getFragments()) {
            if (f instanceof Einstellungen.Prefs1Fragment) fragment = (Einstellungen.Prefs1Fragment) f;
        }
        for (String key : EINHEITEN) {
            assertTrue(key, fragment.findPreference(key) instanceof ListPreference);
        }

        // Choose the second volume unit in its list dialog.
        ListPreference volumen = (ListPreference) fragment.findPreference("einheit_volumen");
        ListView liste = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            // Preferences are matched by identity against the list adapter's items. Clicking the
            // row is what opens the ListPreference dialog that getLatestAlertDialog picks up.
            if (liste.getAdapter().getItem(i) == volumen) liste.performItemClick(null, i, i);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item index 1 is the second entry, which the assertion below expects to be stored as the
        // value "2".
        shadowOf(dialog).clickOnItem(1);
        // The dialog closes itself through a post on its window, which the host never runs.
        dialog.dismiss();
        // Runs the work queued by the click and the dismiss before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(einstellungen);
        // The default "1" is returned only if nothing was written, so a dialog click that had no
        // effect fails here.
        assertEquals("2", sharedPref.getString("einheit_volumen", "1"));
        // A screen that reads the key follows it.
        Heizstab heizstab = knopf(hauptmenu(), R.id.btn_heizstabwatt, Heizstab.class);
        // The new Heizstab screen reads the same default preferences and labels its volume field
        // with the gallon string for the stored "2".
        assertEquals(heizstab.getString(R.string.gal), text(heizstab, R.id.tv_einheit_volumen));

        // The date formats show the current moment in each pattern.
        ListPreference datum = (ListPreference) fragment.findPreference("datum_zeit_format");
        String[] formate = einstellungen.getResources().getStringArray(R.array.datum_zeit_format);
        assertEquals(formate.length, datum.getEntries().length);
        assertEquals(formate[2], datum.getEntryValues()[2]);
        // Entry 0 is formatted from the current time, so only its shape is checked: two-digit day
        // and month with dots, a four-digit year, then hours and minutes.
        assertTrue(datum.getEntries()[0].toString().matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
    }

    @Test
    public void gewichtFuerJedeQuelleinheit() {
        // Spinner position 0 is the default source unit, gram: 500 g gives 0,5 kg, 17,636981 oz
        // and 1,1023113 lb.
        UmrechnungenGewicht a = zeile(menuUmrechnungen(), R.string.gewicht, UmrechnungenGewicht.class);
        umrechnen(a, "500");
        assertEquals("0,5", text(a, R.id.tv_g_zu_kg));
        assertEquals("17,636981", text(a, R.id.tv_g_zu_oz));
        assertEquals("1,1023113", text(a, R.id.tv_g_zu_lb));
        // Positions 1, 2 and 3 switch the source to kg, oz and lb; each is checked with one
        // output, for example 16 oz giving exactly 1 lb.
        waehlen(a, R.id.spinner, 1);
        umrechnen(a, "2");
        assertEquals("2000", text(a, R.id.tv_kg_zu_g));
        waehlen(a, R.id.spinner, 2);
        umrechnen(a, "16");
        assertEquals("1", text(a, R.id.tv_oz_zu_lb));
        waehlen(a, R.id.spinner, 3);
        umrechnen(a, "1");
        assertEquals("453,59237", text(a, R.id.tv_lb_zu_g));
    }

    @Test
    public void laenge() {
        UmrechnungenLaenge a = zeile(menuUmrechnungen(), R.string.laenge, UmrechnungenLaenge.class);
        // Position 1 makes centimetres the source: 120 cm is 1200 mm and 1,2 m, and 120 / 2,54
        // gives 47,2440945 in.
        waehlen(a, R.id.spinner, 1);
        umrechnen(a, "120");
        assertEquals("1200", text(a, R.id.tv_cm_zu_mm));
        assertEquals("1,2", text(a, R.id.tv_cm_zu_m));
        assertEquals("47,2440945", text(a, R.id.tv_cm_zu_in));
        assertEquals("3,9370079", text(a, R.id.tv_cm_zu_ft));
    }

    @Test
    public void volumen() {
        UmrechnungenVolumen a = zeile(menuUmrechnungen(), R.string.volumen, UmrechnungenVolumen.class);
        // Position 1 makes litres the source: 200 l is 200000 ml and 0,2 m³, and the gallon row
        // shows 52,8344105.
        waehlen(a, R.id.spinner, 1);
        umrechnen(a, "200");
        assertEquals("200000", text(a, R.id.tv_l_zu_ml));
        assertEquals("0,2", text(a, R.id.tv_l_zu_m_drei));
        assertEquals("52,8344105", text(a, R.id.tv_l_zu_gal));
    }

    @Test
    public void temperatur() {
        // Temperature sits one list deeper, under the water values row of the conversion menu.
        MenuWasserUmrechnen menu = zeile(menuUmrechnungen(), R.string.wasserwerte, MenuWasserUmrechnen.class);
        UmrechnungenTemperatur a = zeile(menu, R.string.temperatur, UmrechnungenTemperatur.class);
        umrechnen(a, "25");
        assertEquals("77", text(a, R.id.tv_celsius_zu_fahrenheit));
        // The one input is read both ways: 25 °C gives 77 °F, and 25 °F gives (25 − 32) · 5 / 9 =
        // −3,888…, shown rounded to two places as −3,89.
        assertEquals("-3,89", text(a, R.id.tv_fahrenheit_zu_celsius));
    }

    @Test
    public void wasserhaerteFuerJedeQuelleinheit() {
        MenuWasserUmrechnen menu = zeile(menuUmrechnungen(), R.string.wasserwerte, MenuWasserUmrechnen.class);
        UmrechnungenWasserhaerte a = zeile(menu, R.string.wwgesamthaerte, UmrechnungenWasserhaerte.class);
        // Position 0 is °dH, the default: 10 °dH gives 17,8 °fH, 12,53 °e, 71,18 °rH, 178 ppm,
        // 3,57 mval/l and 1,783 mmol/l.
        umrechnen(a, "10");
        assertEquals("17,8", text(a, R.id.tv_dh_zu_fh));
        assertEquals("12,53", text(a, R.id.tv_dh_zu_e));
        assertEquals("71,18", text(a, R.id.tv_dh_zu_rh));
        assertEquals("178", text(a, R.id.tv_dh_zu_ppm));
        assertEquals("3,57", text(a, R.id.tv_dh_zu_mval_l));
        assertEquals("1,783", text(a, R.id.tv_dh_zu_mmol_l));
        // Every source unit agrees with the mmol/l row: 1 mmol/l is 40,08 °rH.
        int[] rh = {0, R.id.tv_fh_zu_rh, R.id.tv_e_zu_rh, 0, R.id.tv_ppm_zu_rh, R.id.tv_mval_l_zu_rh, R.id.tv_mmol_l_zu_rh};
        String[] eingabe = {null, "10", "7,02", null, "100", "2", "1"};
        // Positions 0 and 3 are skipped, so their slots in rh and eingabe are placeholders.
        // Position 0 is covered above and position 3 below. The inputs are values close to 1
        // mmol/l in each unit, which is why a tolerance of 0.5 is enough.
        for (int pos : new int[]{1, 2, 4, 5, 6}) {
            waehlen(a, R.id.spinner, pos);
            umrechnen(a, eingabe[pos]);
            // The shown text uses a decimal comma, which Double.parseDouble does not accept, so it
            // is swapped for a point first.
            double d = Double.parseDouble(text(a, rh[pos]).replace(",", "."));
            assertEquals("position " + pos, 40.08, d, 0.5);
        }
        waehlen(a, R.id.spinner, 3);
        umrechnen(a, "40");
        // With position 3 (°rH) as the source, 40 °rH gives 100 ppm, in line with 100 ppm giving
        // about 40,08 °rH in the loop.
        assertEquals("100", text(a, R.id.tv_rh_zu_ppm));
    }

    @Test
    public void konzentrationUndJedeZeileDerWasserwerte() {
        MenuWasserUmrechnen menu = zeile(menuUmrechnungen(), R.string.wasserwerte, MenuWasserUmrechnen.class);
        WasserUmrechnen a = zeile(menu, R.string.wwcalcium, WasserUmrechnen.class);
        umrechnen(a, "100");
        // 100 mg/l calcium gives 2,49513 in the first row and 4007,8 in the second. That is 100
        // divided by and multiplied by the same factor, 40,078, so the two rows convert in
        // opposite directions.
        assertEquals("2,49513", text(a, R.id.tv_ergebnis));
        assertEquals("4007,8", text(a, R.id.tv_ergebnis_zwei));

        // zeilen and auswahl are parallel arrays: index i pairs a menu row title with the
        // "auswahl" extra that row must put in its Intent.
        int[] zeilen = {R.string.wwchloride, R.string.wwco2, R.string.wweisen, R.string.wwhydrogencarbonat,
                R.string.wwkalium, R.string.wwmagnesium, R.string.wwnatrium, R.string.wwnitrit, R.string.wwnitrat,
                R.string.wwammonium, R.string.wwphosphat, R.string.wwsulfid, R.string.wwkieselsaeure, R.string.wwsulfat};
        String[] auswahl = {"chlorid", "kohlendioxid", "eisen", "hydrogencarbonat", "kalium", "magnesium",
                "natrium", "nitrit", "nitrat", "ammonium", "phosphat", "sulfid", "kieselsaeure", "sulfat"};
        for (int i = 0; i < zeilen.length; i++) {
            // The menu is reused, and gestartet takes the next queued started Intent each time, so
            // every row click is followed at once by its own check.
            WasserUmrechnen w = zeile(menu, zeilen[i], WasserUmrechnen.class);
            assertEquals(auswahl[i], w.getIntent().getStringExtra("auswahl"));
            umrechnen(w, "1");
            // Only shows that each substance gives a non-zero result for 1; the exact factors are
            // not checked here.
            assertTrue(auswahl[i], !text(w, R.id.tv_ergebnis).equals("0"));
        }
        int[] haerte = {R.string.wwkarbonathaerte, R.string.wwnichtkarbonathaerte};
        String[] haerteAuswahl = {"karbonathaerte", "nichtkarbonathaerte"};
        for (int i = 0; i < haerte.length; i++) {
            // The two hardness rows open the hardness converter instead of WasserUmrechnen, told
            // apart only by their "auswahl" extra.
            UmrechnungenWasserhaerte w = zeile(menu, haerte[i], UmrechnungenWasserhaerte.class);
            assertEquals(haerteAuswahl[i], w.getIntent().getStringExtra("auswahl"));
        }
    }
}
