/*
 * Checks the filter and lighting calculators and the heater screen, each reached from the start
 * screen through its own button and menu row. Every test types its inputs, presses calculate and
 * compares the shown result, including unit labels. One test sets the area unit preference before
 * opening its screen, and another checks that the ad row in the filter menu starts nothing when
 * tapped.
 */
package ml.intlfree.aquariumrechner;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static ml.intlfree.aquariumrechner.TestHilfe.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Technik: the filter and lighting menus with their screens, and the heater, reached from the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TechnikTest {

    private MenuFilterung filterung() {
        return knopf(hauptmenu(), R.id.btn_menufilterung, MenuFilterung.class);
    }

    private MenuBeleuchtung beleuchtung() {
        return knopf(hauptmenu(), R.id.btn_menubeleuchtung, MenuBeleuchtung.class);
    }

    @Test
    public void tippAufDieWerbezeileOeffnetNichts() {
        MenuFilterung menu = filterung();
        RecyclerView rv = menu.findViewById(R.id.rv);
        // The ad row's position comes from an integer resource, so the test follows it when the
        // resource changes.
        RecyclerView.ViewHolder werbung = rv.findViewHolderForAdapterPosition(
                menu.getResources().getInteger(R.integer.rv_werbung_standard_position));
        assertTrue(werbung instanceof MenuRvAdapter.NativeExpressAdViewHolder);
        werbung.itemView.performClick();
        // The tap must start no activity, unlike the calculator rows.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void filterPumpenleistung() {
        FilterungPumpenleistung a = zeile(filterung(), R.string.filterleistung, FilterungPumpenleistung.class);
        tippen(a, R.id.et_aquarium_volumen, "120");
        klicken(a, R.id.btn_berechnen);
        // 120 l gives 240 l/h, twice the volume per hour.
        assertEquals("240 l/h", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void hmfAnstroemgeschwindigkeit() {
        FilterungHMFAnstroemgeschwindigkeit a = zeile(filterung(), R.string.hmfanstroemgeschwindigkeit4,
                FilterungHMFAnstroemgeschwindigkeit.class);
        tippen(a, R.id.et_mattengroesse, "1000");
        tippen(a, R.id.et_pumpenleistung, "600");
        klicken(a, R.id.btn_berechnen);
        // 600 l/h is 10000 cm³/min, and over a 1000 cm² mat this is 10 cm/min.
        assertEquals("10 cm/min", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void hmfAnstroemgeschwindigkeitInZollFolgtDerFlaecheneinheit() {
        // Square inches with the length left at cm: number and label both follow the area setting.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("einheit_flaeche", "2").commit();
        FilterungHMFAnstroemgeschwindigkeit a = zeile(filterung(), R.string.hmfanstroemgeschwindigkeit4,
                FilterungHMFAnstroemgeschwindigkeit.class);
        tippen(a, R.id.et_mattengroesse, "155");
        tippen(a, R.id.et_pumpenleistung, "600");
        klicken(a, R.id.btn_berechnen);
        // 155 in² is about 1000 cm², so the speed is again 10 cm/min, which is 3,937 in/min, shown
        // as 3,94.
        assertEquals("3,94 in/min", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void hmfMattenbiegung() {
        FilterungHMFMattenbiegung a = zeile(filterung(), R.string.hmfmattenbiegung2, FilterungHMFMattenbiegung.class);
        tippen(a, R.id.et_aquarium_hoehe, "40");
        tippen(a, R.id.et_pumpenleistung, "600");
        tippen(a, R.id.et_anstroemgeschwindigkeit, "10");
        klicken(a, R.id.btn_berechnen);
        // 600 l/h at 10 cm/min needs 1000 cm² of mat, 25 cm across at 40 cm height; 15,92 cm is 2
        // × 25 / π, the radius of a quarter circle 25 cm long.
        assertEquals("15,92 cm", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void hmfMattengroesse() {
        FilterungHMFMattengroesse a = zeile(filterung(), R.string.hmfmattengroesse4, FilterungHMFMattengroesse.class);
        tippen(a, R.id.et_aquarium_volumen, "100");
        tippen(a, R.id.et_umwaelzungen, "4");
        tippen(a, R.id.et_anstroemgeschwindigkeit, "10");
        klicken(a, R.id.btn_berechnen);
        // 100 l turned over 4 times is 400 l/h, 6666,67 cm³/min; at 10 cm/min this needs 666,67
        // cm², also shown as 0,06667 m².
        assertEquals("666,67 cm²", text(a, R.id.tv_ergebnis));
        assertEquals("0,06667 m²", text(a, R.id.tv_ergebnis_zwei));
    }

    @Test
    public void hmfPumpenleistungAusMattengroesse() {
        FilterungHMFPumpenleistungAusMattengroesse a = zeile(filterung(), R.string.menuhmfpumpenleistungausmatte2,
                FilterungHMFPumpenleistungAusMattengroesse.class);
        tippen(a, R.id.et_mattengroesse, "1000");
        tippen(a, R.id.et_anstroemgeschwindigkeit, "10");
        klicken(a, R.id.btn_berechnen);
        // 1000 cm² at 10 cm/min moves 10000 cm³/min, which is 600 l/h.
        assertEquals("600 l/h", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void hmfPumpenleistung() {
        FilterungHMFPumpenleistung a = zeile(filterung(), R.string.filterleistung2, FilterungHMFPumpenleistung.class);
        tippen(a, R.id.et_aquarium_volumen, "200");
        tippen(a, R.id.et_umwaelzungen, "4");
        klicken(a, R.id.btn_berechnen);
        // 200 l turned over 4 times an hour gives 800 l/h.
        assertEquals("800 l/h", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void hmfVerweildauer() {
        FilterungHMFVerweildauer a = zeile(filterung(), R.string.hmfverweildauer3, FilterungHMFVerweildauer.class);
        tippen(a, R.id.et_mattendicke, "3");
        tippen(a, R.id.et_anstroemgeschwindigkeit, "12");
        klicken(a, R.id.btn_berechnen);
        // 3 cm of mat at 12 cm/min takes 0,25 min, 15 seconds.
        assertEquals("15 Sekunden", text(a, R.id.tv_ergebnis));
    }

    @Test
    public void hmfInformationOeffnetDieSeite() {
        MenuFilterung menu = filterung();
        // This row is found by its label and opens a web page, not a calculator screen.
        zeileKlicken(menu.findViewById(R.id.rv), menu.getString(R.string.menuhmfinformation));
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(menu.getString(R.string.bhmfurl), intent.getData().toString());
    }

    @Test
    public void beleuchtungsdauerUrteilUndHoechstens24Stunden() {
        BeleuchtungDauer a = zeile(beleuchtung(), R.string.menubeleuchtungsdauer, BeleuchtungDauer.class);
        tippen(a, R.id.et_beleuchtungsdauer, "11,5");
        klicken(a, R.id.btn_berechnen);
        assertEquals(a.getString(R.string.jbeleuchtungsdauerkannkuerzer), text(a, R.id.tv_ergebnis));

        // The same screen is reused: 25 h replaces the earlier value, and the verdict gives way to
        // the error and a red X.
        tippen(a, R.id.et_beleuchtungsdauer, "25");
        klicken(a, R.id.btn_berechnen);
        assertEquals(a.getString(R.string.maximal_24_stunden), fehler(a, R.id.et_beleuchtungsdauer).toString());
        assertEquals("X", text(a, R.id.tv_ergebnis));
        assertEquals(ContextCompat.getColor(a, R.color.colorRot), ((TextView) a.findViewById(R.id.tv_ergebnis)).getCurrentTextColor());
    }

    @Test
    public void beleuchtungsstaerke() {
        BeleuchtungStaerke a = zeile(beleuchtung(), R.string.menubeleuchtungwatt, BeleuchtungStaerke.class);
        tippen(a, R.id.et_aquarium_volumen, "200");
        klicken(a, R.id.btn_berechnen);
        assertEquals("30 W", text(a, R.id.tv_ergebnis));
        assertEquals("100 W", text(a, R.id.tv_ergebnis_zwei));
        // 200 l gives three wattages, 30, 100 and 150 W, which are 0,15, 0,5 and 0,75 W per litre.
        assertEquals("150 W", text(a, R.id.tv_ergebnis_drei));
    }

    @Test
    public void heizstab() {
        Heizstab a = knopf(hauptmenu(), R.id.btn_heizstabwatt, Heizstab.class);
        tippen(a, R.id.et_aquarium_volumen, "100");
        klicken(a, R.id.btn_berechnen);
        // 100 l gives a 68 W heater.
        assertEquals("68 W", text(a, R.id.tv_ergebnis));
    }
}
