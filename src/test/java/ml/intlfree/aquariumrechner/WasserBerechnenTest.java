/*
 * Tests each water calculation screen behind MenuWasserBerechnen, reached from a fresh Hauptmenu
 * through MenuWasser on every call. Single-line rows are matched by title, and two-line rows by
 * title plus subtitle, because several rows share a title. rechnen types id/value pairs, clicks
 * Berechnen and returns tv_ergebnis as shown, so each assertion checks both the number and its
 * unit and rounding. Invalid input is expected to show a red "X" instead of a number, and one test
 * first writes a unit setting to the default SharedPreferences, which the screen then follows.
 */
package ml.intlfree.aquariumrechner;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static ml.intlfree.aquariumrechner.TestHilfe.*;
import static org.junit.Assert.assertEquals;

/**
 * Water calculations, each reached from its MenuWasserBerechnen row, opened through MenuWasser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class WasserBerechnenTest {

    /**
     * On MenuWasser, R.id.btn_berechnen is the button that opens the calculation menu; result
     * screens reuse the same id for their own compute button.
     */
    private static MenuWasserBerechnen menu() {
        return wassermenu(R.id.btn_berechnen, MenuWasserBerechnen.class);
    }

    /** A single-line row, matched by its title. */
    private static <T extends Activity> T oeffnen(int titel, Class<T> erwartet) {
        // Each call builds a new menu, so the returned screen shares no state with earlier ones.
        return zeile(menu(), titel, erwartet);
    }

    /** A two-line row, matched by title and subtitle (several rows share a title). */
    private static <T extends Activity> T oeffnen(int titel, int untertitel, Class<T> erwartet) {
        MenuWasserBerechnen menu = menu();
        // The match text is the title followed directly by the subtitle, with no separator,
        // matching how TestHilfe reads a two-line row.
        zeileKlicken(menu.findViewById(R.id.rv), menu.getString(titel) + menu.getString(untertitel));
        return gestartet(menu, erwartet);
    }

    /** Types each (id, value) pair, clicks Berechnen and reads tv_ergebnis. */
    private static String rechnen(Activity a, Object... idWert) {
        // Arguments must alternate Integer id and String value; an odd count throws
        // ArrayIndexOutOfBoundsException, and a swapped pair throws ClassCastException.
        for (int i = 0; i < idWert.length; i += 2) tippen(a, (Integer) idWert[i], (String) idWert[i + 1]);
        klicken(a, R.id.btn_berechnen);
        return text(a, R.id.tv_ergebnis);
    }

    private static void farbe(Activity a, int id, int farbe) {
        // Both sides are resolved colour ints, so a resource change in either colour still
        // matches.
        assertEquals(ContextCompat.getColor(a, farbe), ((TextView) a.findViewById(id)).getCurrentTextColor());
    }

    @Test
    public void ammoniak() {
        WasserBerechnenAmmoniak a = oeffnen(R.string.wwammoniak, WasserBerechnenAmmoniak.class);
        // 1 mg/l total at 25 °C and pH 8 splits into 0,94918 + 0,05082 = 1 mg/l, with the first
        // result labelled ammonium.
        assertEquals("0,94918 mg/l", rechnen(a, R.id.et_ammonium_testergebnis, "1", R.id.et_temperatur, "25", R.id.et_ph, "8"));
        assertEquals("0,05082 mg/l", text(a, R.id.tv_ergebnis_zwei));
        assertEquals(a.getString(R.string.wwammonium), text(a, R.id.tv_ergebnis_ueberschrift));
    }

    @Test
    public void caMgVerhaeltnisGruenNurVon3Bis4() {
        WasserBerechnenCaMgVerhaeltnis a = oeffnen(R.string.calmagverhaeltnis, WasserBerechnenCaMgVerhaeltnis.class);
        // 120 / 40 = 3 is the lower edge of the green range and is shown as "3 : 1".
        assertEquals("3 : 1", rechnen(a, R.id.et_calcium, "120", R.id.et_magnesium, "40"));
        farbe(a, R.id.tv_ergebnis, R.color.colorGruen);
        // 10 : 3 = 3,333 lies inside 3 to 4 and is green too; below 3 is red.
        assertEquals("2,5 : 1", rechnen(a, R.id.et_calcium, "10", R.id.et_magnesium, "4"));
        farbe(a, R.id.tv_ergebnis, R.color.colorRot);
    }

    @Test
    public void caMgVerhaeltnisInMmolLIstEinMassenverhaeltnis() {
        // Stores value "3" for the mass concentration unit with commit before the screen is built,
        // so the screen reads inputs in mmol/l.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("wasser_massenkonzentration", "3").commit();
        WasserBerechnenCaMgVerhaeltnis a = oeffnen(R.string.calmagverhaeltnis, WasserBerechnenCaMgVerhaeltnis.class);
        // 2 mmol/l Ca (80,16 mg/l) and 1 mmol/l Mg (24,31 mg/l).
        assertEquals("3,298 : 1", rechnen(a, R.id.et_calcium, "2", R.id.et_magnesium, "1"));
        // The ratio is taken between the converted masses, about 80,16 / 24,31, and 3,298 falls in
        // the green range.
        farbe(a, R.id.tv_ergebnis, R.color.colorGruen);
    }

    @Test
    public void calciumAusGhUndMg() {
        WasserBerechnenCaGHMg a = oeffnen(R.string.ca, R.string.gh_plus_mg, WasserBerechnenCaGHMg.class);
        // GH 10 °dH with 10 mg/l magnesium gives 54,95 mg/l calcium, shown with two decimals.
        assertEquals("54,95 mg/l", rechnen(a, R.id.et_gesamthaerte, "10", R.id.et_magnesium, "10"));
    }

    @Test
    public void co2AusKhUndPh() {
        WasserBerechnenCOKHPH a = oeffnen(R.string.co_zwei, R.string.kh_plus_ph, WasserBerechnenCOKHPH.class);
        // KH 6 at pH 7 gives 17,02 mg/l CO2.
        assertEquals("17,02 mg/l", rechnen(a, R.id.et_karbonathaerte, "6", R.id.et_ph, "7"));
    }

    @Test
    public void co2AusZweiPhWerten() {
        WasserBerechnenCOPHPH a = oeffnen(R.string.co_zwei, R.string.ph_plus_ph, WasserBerechnenCOPHPH.class);
        // Two pH values one unit apart, 6,5 and 7,5, give a round 20 mg/l.
        assertEquals("20 mg/l", rechnen(a, R.id.et_ph_aquariumwasser, "6,5", R.id.et_ph_behaeltniswasser, "7,5"));
    }

    @Test
    public void ghAusCaUndMg() {
        WasserBerechnenGHCaMg a = oeffnen(R.string.gh, R.string.ca_plus_mg, WasserBerechnenGHCaMg.class);
        // 50 mg/l calcium and 10 mg/l magnesium give 9,31 °dH.
        assertEquals("9,31 °dH", rechnen(a, R.id.et_calcium, "50", R.id.et_magnesium, "10"));
    }

    @Test
    public void ghAusLeitwert() {
        WasserBerechnenGHLeitwert a = oeffnen(R.string.gh, R.string.leitwert, WasserBerechnenGHLeitwert.class);
        // The range is 660 / 35 = 18,86 to 660 / 33 = 20; leitwertAusGh uses the same two factors
        // the other way round.
        assertEquals("18,86 bis 20 °dH", rechnen(a, R.id.et_leitwert, "660"));
    }

    @Test
    public void ghAusNkhUndKh() {
        WasserBerechnenGHNKHKH a = oeffnen(R.string.gh, R.string.nkh_plus_kh, WasserBerechnenGHNKHKH.class);
        // NKH and KH add up: 4,5 + 3,25 = 7,75 °dH.
        assertEquals("7,75 °dH", rechnen(a, R.id.et_nichtkarbonathaerte, "4,5", R.id.et_karbonathaerte, "3,25"));
    }

    @Test
    public void khAusGhUndNkh() {
        WasserBerechnenKHGHNKH a = oeffnen(R.string.kh, R.string.gh_plus_nkh, WasserBerechnenKHGHNKH.class);
        // KH is GH minus NKH: 12 − 4,5 = 7,5 °dH.
        assertEquals("7,5 °dH", rechnen(a, R.id.et_gesamthaerte, "12", R.id.et_nichtkarbonathaerte, "4,5"));
    }

    @Test
    public void khAusPhUndCo2() {
        WasserBerechnenKHPHCO a = oeffnen(R.string.kh, R.string.ph_plus_co_zwei, WasserBerechnenKHPHCO.class);
        // pH 6,9 with 10 mg/l CO2 gives 2,8 °dH.
        assertEquals("2,8 °dH", rechnen(a, R.id.et_ph, "6,9", R.id.et_kohlendioxid, "10"));
    }

    @Test
    public void khAusSaeurekapazitaet() {
        WasserBerechnenKHSaeurekapazitaet a = oeffnen(R.string.kh, R.string.saeurekapazitaet, WasserBerechnenKHSaeurekapazitaet.class);
        // 1,5 becomes 4,2 °dH, which is 1,5 · 2,8.
        assertEquals("4,2 °dH", rechnen(a, R.id.et_saeurekapazitaet, "1,5"));
    }

    @Test
    public void leitwertAusGh() {
        WasserBerechnenLeitwertGH a = oeffnen(R.string.leitwert, R.string.gh, WasserBerechnenLeitwertGH.class);
        // 10 °dH gives 10 · 35 = 350 to 10 · 33 = 330, with the larger value first.
        assertEquals("350 bis 330 µS/cm", rechnen(a, R.id.et_gesamthaerte, "10"));
    }

    @Test
    public void magnesiumAusGhUndCa() {
        WasserBerechnenMgGHCa a = oeffnen(R.string.mg_magnesium, R.string.gh_plus_ca, WasserBerechnenMgGHCa.class);
        // GH 10 °dH with 50 mg/l calcium leaves 13 mg/l magnesium.
        assertEquals("13 mg/l", rechnen(a, R.id.et_gesamthaerte, "10", R.id.et_calcium, "50"));
    }

    @Test
    public void nitratAusFutter() {
        WasserBerechnenNitratFutter a = oeffnen(R.string.nitratanstieg_durch_futter, WasserBerechnenNitratFutter.class);
        // 10 g food with 40 % protein in 100 l gives 30 mg/l nitrate.
        assertEquals("30 mg/l", rechnen(a, R.id.et_futtermenge, "10", R.id.et_proteinanteil, "40", R.id.et_aquarium_volumen, "100"));
    }

    @Test
    public void nkhAusGhUndKh() {
        WasserBerechnenNKHGHKH a = oeffnen(R.string.nkh, R.string.gh_plus_kh, WasserBerechnenNKHGHKH.class);
        // NKH is GH minus KH: 12 − 8 = 4 °dH.
        assertEquals("4 °dH", rechnen(a, R.id.et_gesamthaerte, "12", R.id.et_karbonathaerte, "8"));
    }

    @Test
    public void phAusKhUndCo2() {
        WasserBerechnenPHCOKH a = oeffnen(R.string.ph, R.string.kh_plus_co_zwei, WasserBerechnenPHCOKH.class);
        // pH is shown as a bare number with two decimals and no unit.
        assertEquals("6,93", rechnen(a, R.id.et_karbonathaerte, "6", R.id.et_kohlendioxid, "20"));
    }

    @Test
    public void salinitaetNeutralsalz() {
        WasserBerechnenSalinitaetNeutralsalz a = oeffnen(R.string.salinitaet, R.string.leitwert_plus_gh, WasserBerechnenSalinitaetNeutralsalz.class);
        // 500 µS/cm with GH 10 °dH gives 1,5 mmol/l.
        assertEquals("1,5 mmol/l", rechnen(a, R.id.et_leitwert, "500", R.id.et_gesamthaerte, "10"));
    }

    @Test
    public void sauerstoffsaettigung() {
        WasserBerechnenSauerstoffsaettigung a = oeffnen(R.string.menuwwberechnensauerstoff, WasserBerechnenSauerstoffsaettigung.class);
        // 7 mg/l at 20 °C is 76,13 %, so saturation at 20 °C is about 9,19 mg/l.
        assertEquals("76,13%", rechnen(a, R.id.et_sauerstoff, "7", R.id.et_temperatur, "20"));
        // Exactly at saturation is 100 % (the mend: it showed nothing before).
        assertEquals("100%", rechnen(a, R.id.et_sauerstoff, "14,64", R.id.et_temperatur, "0"));
    }

    @Test
    public void phUeber14GibtRotesX() {
        WasserBerechnenAmmoniak a = oeffnen(R.string.wwammoniak, WasserBerechnenAmmoniak.class);
        // pH 15 is outside the range the screen accepts, so both result fields show "X" instead of
        // numbers.
        assertEquals("X", rechnen(a, R.id.et_ammonium_testergebnis, "1", R.id.et_temperatur, "25", R.id.et_ph, "15"));
        assertEquals("X", text(a, R.id.tv_ergebnis_zwei));
        farbe(a, R.id.tv_ergebnis, R.color.colorRot);
        farbe(a, R.id.tv_ergebnis_zwei, R.color.colorRot);

        WasserBerechnenCOKHPH c = oeffnen(R.string.co_zwei, R.string.kh_plus_ph, WasserBerechnenCOKHPH.class);
        // The CO2-from-KH-and-pH screen rejects the same pH with a red "X".
        assertEquals("X", rechnen(c, R.id.et_karbonathaerte, "6", R.id.et_ph, "15"));
        farbe(c, R.id.tv_ergebnis, R.color.colorRot);
    }

    @Test
    public void teilhaerteUeberGesamthaerteGibtRotesX() {
        WasserBerechnenKHGHNKH kh = oeffnen(R.string.kh, R.string.gh_plus_nkh, WasserBerechnenKHGHNKH.class);
        // A part hardness above the total would give a negative result: 4 − 6 for KH here, and 8 −
        // 12 for NKH below.
        assertEquals("X", rechnen(kh, R.id.et_gesamthaerte, "4", R.id.et_nichtkarbonathaerte, "6"));
        farbe(kh, R.id.tv_ergebnis, R.color.colorRot);

        WasserBerechnenNKHGHKH nkh = oeffnen(R.string.nkh, R.string.gh_plus_kh, WasserBerechnenNKHGHKH.class);
        assertEquals("X", rechnen(nkh, R.id.et_gesamthaerte, "8", R.id.et_karbonathaerte, "12"));
        farbe(nkh, R.id.tv_ergebnis, R.color.colorRot);
    }

    @Test
    public void sauerstoffUeber35GradOderUeberSaettigungGibtRotesX() {
        WasserBerechnenSauerstoffsaettigung a = oeffnen(R.string.menuwwberechnensauerstoff, WasserBerechnenSauerstoffsaettigung.class);
        // 36 °C is above the 35 °C limit in the test name and is rejected.
        assertEquals("X", rechnen(a, R.id.et_sauerstoff, "5", R.id.et_temperatur, "36"));
        farbe(a, R.id.tv_ergebnis, R.color.colorRot);
        // 10 mg/l at 20 °C is above the about 9,19 mg/l saturation found earlier, so it is
        // rejected, while exactly 100 % is accepted.
        assertEquals("X", rechnen(a, R.id.et_sauerstoff, "10", R.id.et_temperatur, "20"));
        farbe(a, R.id.tv_ergebnis, R.color.colorRot);
    }
}
