/*
 * Checks fish stocking and the fish database. besatz walks from the start button to the stocking
 * screen, fills in size class, total and largest fish length, tank length and volume, and presses
 * calculate; urteil then compares the verdict text and its colour. The database test opens
 * FischeDatenbank and compares each row with what the matching FischeBeduerfnisse method returns,
 * found by reflection from the row's German name. It opens its cursors in sequence and closes each
 * one before the next.
 */
package ml.intlfree.aquariumrechner;

import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static ml.intlfree.aquariumrechner.TestHilfe.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Fish: the stocking check reached from the start, and the fish database as a caller uses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FischeTest {

    /** Builds FischeBesatz from the start's button, enters the values and returns the verdict. */
    private FischeBesatz besatz(int klasse, String gesamt, String groesster, String laenge, String volumen) {
        // Each call builds a new start screen, so tests do not share state on the stocking screen.
        FischeBesatz a = knopf(hauptmenu(), R.id.btn_menufische, FischeBesatz.class);
        waehlen(a, R.id.sp_fischgroesse, klasse);
        tippen(a, R.id.et_gesamtlaenge_fische, gesamt);
        tippen(a, R.id.et_groesster_fisch, groesster);
        tippen(a, R.id.et_aquarium_laenge, laenge);
        tippen(a, R.id.et_aquarium_volumen, volumen);
        klicken(a, R.id.btn_berechnen);
        return a;
    }

    private void urteil(FischeBesatz a, int textId, int farbeId) {
        // Checks both text and colour, since a pass uses the normal text colour and every failure
        // the red one.
        assertEquals(a.getString(textId), text(a, R.id.tv_ergebnis));
        assertEquals(ContextCompat.getColor(a, farbeId), ((TextView) a.findViewById(R.id.tv_ergebnis)).getCurrentTextColor());
    }

    @Test
    public void besatzGrossGenug() {
        FischeBesatz a = besatz(0, "50", "5", "80", "112");
        // Also pins the German wording, so a changed resource string fails here even when the
        // verdict is right.
        assertEquals("Das Aquarium ist groß genug.", text(a, R.id.tv_ergebnis));
        urteil(a, R.string.jaqbewohnergrossgenug, R.color.colorPrimaryText);
    }

    @Test
    public void besatzUnter50Liter() {
        // 49 l is just under 50 l, so this verdict wins even though the other values pass.
        urteil(besatz(0, "50", "5", "80", "49"), R.string.jaqbewohner50l, R.color.colorRot);
    }

    @Test
    public void besatzGroessterFischMalZehnLaengerAlsAquarium() {
        // 9 cm × 10 = 90 cm is more than the 80 cm tank, while 5 cm in the passing test gives only
        // 50 cm.
        urteil(besatz(0, "50", "9", "80", "112"), R.string.jaqbewohner10mal, R.color.colorRot);
    }

    @Test
    public void besatzFaktorMalGesamtlaengeUeberVolumen() {
        // Class 4 has factor 3: 3 x 50 = 150 > 112.
        urteil(besatz(3, "50", "5", "80", "112"), R.string.jaqbewohnerzuklein, R.color.colorRot);
    }

    /** German name of a FischeBeduerfnisse method, spelt as the method name spells it. */
    private static String alsMethodenname(String deutsch) {
        // For example, "Zebrabärbling" becomes "Zebrabaerbling", so the method called is
        // abrufenZebrabaerbling; spaces and hyphens are dropped.
        return deutsch.replace("ä", "ae").replace("ö", "oe").replace("ü", "ue")
                .replace(" ", "").replace("-", "");
    }

    /**
     * An expected null means the column must hold SQL NULL; any other value is parsed as a number
     * and must match the column exactly, with a tolerance of 0.
     */
    private static void wert(String erwartet, Cursor c, String spalte) {
        int i = c.getColumnIndexOrThrow(spalte);
        if (erwartet == null) assertTrue(spalte, c.isNull(i));
        else assertEquals(spalte, Double.parseDouble(erwartet), c.getDouble(i), 0);
    }

    @Test
    public void datenbankLiefertDieBeduerfnisse() throws Exception {
        // open is called on the constructed object and its result used, so the test works only
        // while open returns the database itself.
        FischeDatenbank db = new FischeDatenbank(RuntimeEnvironment.getApplication()).open();

        Cursor namen = db.abrufenAlleLateinischenNamen();
        assertEquals(15, namen.getCount());
        assertTrue(namen.getColumnIndex(FischeDatenbank.ROW_ID) >= 0);
        List<String> latein = new ArrayList<>();
        while (namen.moveToNext()) latein.add(namen.getString(namen.getColumnIndex(FischeDatenbank.FISCH_NAME_LATEIN)));
        namen.close();
        List<String> sortiert = new ArrayList<>(latein);
        java.util.Collections.sort(sortiert);
        // The name query must return Latin names already sorted in ascending order.
        assertEquals(sortiert, latein);

        FischeBeduerfnisse beduerfnisse = new FischeBeduerfnisse();
        Cursor alle = db.abrufenGesamteDatenbank();
        assertEquals(15, alle.getCount());
        int i = latein.size();
        // The full table must come back in the reverse of that order, so i counts down from the
        // end of the sorted list.
        while (alle.moveToNext()) {
            assertEquals(latein.get(--i), alle.getString(alle.getColumnIndex(FischeDatenbank.FISCH_NAME_LATEIN)));
            String deutsch = alle.getString(alle.getColumnIndex(FischeDatenbank.FISCH_NAME_DEUTSCH));
            // A row whose German name has no matching method makes getDeclaredMethod throw,
            // failing the test.
            Method m = FischeBeduerfnisse.class.getDeclaredMethod("abrufen" + alsMethodenname(deutsch));
            // The methods may be non-public, so access is opened before invoke.
            m.setAccessible(true);
            String[] w = (String[]) m.invoke(beduerfnisse);
            // Array positions map to columns by fixed index; positions 1 and 2 are not compared
            // here.
            wert(w[0], alle, FischeDatenbank.MINDESTANZAHL_TIERE);
            wert(w[3], alle, FischeDatenbank.AQUARIUM_VOLUMEN);
            wert(w[4], alle, FischeDatenbank.TEMPERATUR_MINIMUM);
            wert(w[5], alle, FischeDatenbank.TEMPERATUR_MAXIMUM);
            wert(w[6], alle, FischeDatenbank.PH_MINIMUM);
            wert(w[7], alle, FischeDatenbank.PH_MAXIMUM);
            wert(w[8], alle, FischeDatenbank.GESAMTHAERTE_MINIMUM);
            wert(w[9], alle, FischeDatenbank.GESAMTHAERTE_MAXIMUM);
            wert(w[10], alle, FischeDatenbank.KARBONATHAERTE_MINIMUM);
            wert(w[11], alle, FischeDatenbank.KARBONATHAERTE_MAXIMUM);
        }
        alle.close();

        // The argument already carries its own SQL quotes, so the caller passes the quoted name.
        Cursor zebra = db.abrufenFisch("'Danio rerio'");
        assertEquals(1, zebra.getCount());
        zebra.moveToFirst();
        assertEquals("Zebrabärbling", zebra.getString(zebra.getColumnIndex(FischeDatenbank.FISCH_NAME_DEUTSCH)));
        wert("10", zebra, FischeDatenbank.MINDESTANZAHL_TIERE);
        // A missing lower carbonate hardness must come back as NULL, not as 0.
        wert(null, zebra, FischeDatenbank.KARBONATHAERTE_MINIMUM);
        zebra.close();
        db.close();
    }
}
