/*
 * Robolectric tests for the water-value check screens opened from MenuWasserPruefen, driven
 * through the TestHilfe helpers: each case opens a row, types a value with a decimal comma,
 * presses the check button and compares the verdict text with the colour of the scale band above
 * the drawn pointer. That colour is read by rendering the Farbskala into a bitmap, which relies on
 * native graphics mode and the fixed tall screen qualifiers. Some tests store the concentration
 * preference before opening a screen or before resuming one, so that values are shown in mmol/l.
 * The CO2 tests drag the pH ruler and read the rows of the carbonate hardness table.
 */
package ml.intlfree.aquariumrechner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static ml.intlfree.aquariumrechner.TestHilfe.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking water values, started from MenuWasserPruefen, opened through MenuWasser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WasserPruefenTest {

    private MenuWasserPruefen menu() {
        return wassermenu(R.id.btn_pruefen, MenuWasserPruefen.class);
    }

    /**
     * Writes "3" to the wasser_massenkonzentration default preference, which the mmol/l assertions
     * in this class expect to select mmol/l; commit() writes synchronously, so a screen created or
     * resumed right afterwards already sees the new value.
     */
    private void mmolL() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("wasser_massenkonzentration", "3").commit();
    }

    /** Colour of the scale band above the drawn pointer (the grey triangle under the bands). */
    private int farbeUeberZeiger(Activity a) {
        Farbskala skala = a.findViewById(R.id.farbskala);
        int w = skala.getWidth();
        int h = skala.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        skala.draw(new Canvas(bmp));
        int grau = ContextCompat.getColor(a, R.color.colorGrau);
        // The row at seven eighths of the height crosses the grey pointer under the bands. The
        // first pixel in that row that exactly matches colorGrau gives the pointer's column, and
        // the band colour is then sampled at a quarter of the height in the same column.
        int y = h * 7 / 8;
        for (int x = 0; x < w; x++) {
            if (bmp.getPixel(x, y) == grau) return bmp.getPixel(x, h / 4);
        }
        // Reached when no pixel in the pointer row matches the grey exactly, for example if the
        // scale was laid out with zero width.
        throw new AssertionError("no pointer");
    }

    private int farbe(Activity a, int id) {
        return ContextCompat.getColor(a, id);
    }

    private void pruefen(Activity a, int et, String wert) {
        tippen(a, et, wert);
        klicken(a, R.id.btn_pruefen);
    }

    @Test
    public void wasserwertePruefen() {
        // Each case holds the menu row's name string, the typed value, the expected verdict string
        // and the expected band colour.
        Object[][] faelle = {
                {R.string.wwammoniak, "0,05", R.string.jzuhoch, R.color.colorOrange},
                {R.string.wweisen, "0,07", R.string.ok, R.color.colorGruen},
                {R.string.wwgesamthaerte, "10", R.string.jmittelhart, R.color.colorLila300},
                {R.string.wwnitrit, "0,15", R.string.jdeutlicherhoeht, R.color.colorOrange},
                {R.string.wwnitrat, "30", R.string.jdeutlicherhoeht, R.color.colorOrange},
                {R.string.wwphosphat, "0,1", R.string.jkannerhoehtwerden, R.color.colorGelb},
                {R.string.wwph, "6,5", R.string.jphsauer, R.color.colorPink100},
                {R.string.wwkupfer, "0,05", R.string.jzuhoch, R.color.colorRot},
        };
        MenuWasserPruefen menu = menu();
        // The same menu instance serves every case, and each case opens its row afresh.
        for (Object[] f : faelle) {
            WasserPruefen a = zeile(menu, (Integer) f[0], WasserPruefen.class);
            pruefen(a, R.id.et_wasserwert, (String) f[1]);
            String name = menu.getString((Integer) f[0]);
            // The water value's name is the assertion message, so a failure shows which case
            // broke.
            assertEquals(name, a.getString((Integer) f[2]), text(a, R.id.tv_ergebnis));
            assertEquals(name, farbe(a, (Integer) f[3]), farbeUeberZeiger(a));
        }
    }

    @Test
    public void nachDenEinstellungenGiltDieNeueEinheit() {
        MenuWasserPruefen menu = menu();
        zeileKlicken(menu.findViewById(R.id.rv), menu.getString(R.string.wwnitrat));
        // The row click only records the started intent. Building the activity from that intent
        // through a controller lets the test pause and resume the screen later.
        ActivityController<WasserPruefen> c = Robolectric.buildActivity(WasserPruefen.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        // Back from the settings, opened from this screen, with mmol/l chosen.
        mmolL();
        // Pausing and resuming is all that happens after the preference change, so the assertion
        // that follows expects the unit to be read again on resume, not only when the screen is
        // created.
        c.pause().resume();
        WasserPruefen a = c.get();
        assertEquals(a.getString(R.string.mmol_l), text(a, R.id.tv_einheit));
        // 0.5 mmol/l nitrate are 31 mg/l.
        pruefen(a, R.id.et_wasserwert, "0,5");
        assertEquals(a.getString(R.string.jdeutlicherhoeht), text(a, R.id.tv_ergebnis));
    }

    @Test
    public void sauerstoffPruefen() {
        WasserPruefenO2 a = zeile(menu(), R.string.wwo2, WasserPruefenO2.class);
        pruefen(a, R.id.et_sauerstoff, "3,5");
        assertEquals(a.getString(R.string.jzuniedrig), text(a, R.id.tv_ergebnis));
        assertEquals(farbe(a, R.color.colorRot), farbeUeberZeiger(a));
        // The first spinner entry accepts 5 mg/l, and the same input is rejected after the second
        // entry is chosen below.
        pruefen(a, R.id.et_sauerstoff, "5");
        assertEquals(a.getString(R.string.ok), text(a, R.id.tv_ergebnis));
        assertEquals(farbe(a, R.color.colorGruen), farbeUeberZeiger(a));
        // The second case asks for at least 6 mg/l.
        waehlen(a, R.id.spinner, 1);
        pruefen(a, R.id.et_sauerstoff, "5");
        assertEquals(a.getString(R.string.jzuniedrig), text(a, R.id.tv_ergebnis));
    }

    @Test
    public void sauerstoffInMmolLZeigtDenUmgerechnetenWert() {
        mmolL();
        WasserPruefenO2 a = zeile(menu(), R.string.wwo2, WasserPruefenO2.class);
        assertEquals(a.getString(R.string.mmol_l), text(a, R.id.tv_einheit_mkz));
        // 0.15 mmol/l are 4.8 mg/l: ok, and the pointer in the green band.
        pruefen(a, R.id.et_sauerstoff, "0,15");
        assertEquals(a.getString(R.string.ok), text(a, R.id.tv_ergebnis));
        assertEquals(farbe(a, R.color.colorGruen), farbeUeberZeiger(a));
    }

    /**
     * The RecyclerView row at position kh - 1 holds KH kh, so KH 1 is at position 0. After
     * scrolling there, measuring and laying out again at the current size binds a view holder for
     * that position before it is looked up. The label check makes sure the right row was read.
     */
    private TextView co2Zeile(WasserPruefenCO2 a, int kh) {
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.scrollToPosition(kh - 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        View zeile = rv.findViewHolderForAdapterPosition(kh - 1).itemView;
        assertEquals(kh + a.getString(R.string.grad_dh),
                ((TextView) zeile.findViewById(R.id.tv_karbonathaerte)).getText().toString());
        return zeile.findViewById(R.id.tv_kohlendioxid);
    }

    private int hintergrund(TextView tv) {
        // The cast expects each CO2 cell to carry a plain ColorDrawable background and throws
        // ClassCastException for any other drawable.
        return ((ColorDrawable) tv.getBackground()).getColor();
    }

    @Test
    public void co2Tabelle() {
        WasserPruefenCO2 a = zeile(menu(), R.string.wwco2, WasserPruefenCO2.class);
        // Idles the main looper so that work posted during setup, such as the ruler's first
        // scroll, has run before scrollX is asserted. In these tests 2000 px shows pH 7,0.
        shadowOf(Looper.getMainLooper()).idle();
        SVStopp sv = a.findViewById(R.id.sv_stopp);
        assertEquals(2000, sv.getScrollX());
        assertEquals("pH 7,0", text(a, R.id.tv_ph));
        TextView kh6 = co2Zeile(a, 6);
        assertEquals("17,02 mg/l", kh6.getText().toString());
        assertEquals(farbe(a, R.color.colorGruen), hintergrund(kh6));

        // Drag the ruler to 990 px and let go: it stops near pH 6.5 and snaps to its line.
        long t = SystemClock.uptimeMillis();
        // A down event, a scroll to 990 px and an up event stand in for a finger drag. Idling for
        // two seconds lets the snap after release settle, which the assertions expect at 1000 px,
        // the position shown as pH 6,5.
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        sv.scrollTo(990, 0);
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("pH 6,5", text(a, R.id.tv_ph));
        assertEquals(1000, sv.getScrollX());
        kh6 = co2Zeile(a, 6);
        assertEquals("53,83 mg/l", kh6.getText().toString());
        assertEquals(farbe(a, R.color.colorRot), hintergrund(kh6));
        // Below 10 mg/l yellow, above 30 to 40 orange: KH 1 (8,97) and KH 4 (35,89) at pH 6.5.
        assertEquals(farbe(a, R.color.colorGelb), hintergrund(co2Zeile(a, 1)));
        assertEquals(farbe(a, R.color.colorOrange), hintergrund(co2Zeile(a, 4)));
    }

    @Test
    public void co2TabelleInMmolL() {
        // The unit is chosen before the screen opens, so it applies from the first layout on.
        mmolL();
        WasserPruefenCO2 a = zeile(menu(), R.string.wwco2, WasserPruefenCO2.class);
        TextView kh6 = co2Zeile(a, 6);
        // 17.02 mg/l are 0.39 mmol/l; the colour is still judged in mg/l.
        assertEquals("0,39 mmol/l", kh6.getText().toString());
        assertEquals(farbe(a, R.color.colorGruen), hintergrund(kh6));
    }
}
