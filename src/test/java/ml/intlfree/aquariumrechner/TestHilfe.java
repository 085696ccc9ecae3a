package ml.intlfree.aquariumrechner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reaches screens the way the app does: take the Intent a screen started, build the next screen
 * from it, type, click and read.
 */
final class TestHilfe {

    private TestHilfe() {
    }

    static Hauptmenu hauptmenu() {
        return Robolectric.buildActivity(Hauptmenu.class).setup().get();
    }

    /** Opens one of the water menus as the app does: Hauptmenu, then MenuWasser, then its button. */
    static <T extends Activity> T wassermenu(int id, Class<T> erwartet) {
        return knopf(knopf(hauptmenu(), R.id.btn_menuwasser, MenuWasser.class), id, erwartet);
    }

    /** Builds the screen that von started last; it must be of the class erwartet. */
    static <T extends Activity> T gestartet(Activity von, Class<T> erwartet) {
        Intent intent = shadowOf(von).getNextStartedActivity();
        assertEquals(erwartet.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(erwartet, intent).setup().get();
    }

    /** Clicks the view with this id and builds the screen that the click started. */
    static <T extends Activity> T knopf(Activity von, int id, Class<T> erwartet) {
        klicken(von, id);
        return gestartet(von, erwartet);
    }

    /** Clicks the row of the list menu (R.id.rv) that shows this text (title + subtitle for two-line rows). */
    static <T extends Activity> T zeile(Activity menu, int textId, Class<T> erwartet) {
        zeileKlicken(menu.findViewById(R.id.rv), menu.getString(textId));
        return gestartet(menu, erwartet);
    }

    static void zeileKlicken(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (zeilenText(holder.itemView).equals(text)) {
                holder.itemView.performClick();
                return;
            }
        }
        fail("no row " + text);
    }

    private static String zeilenText(View zeile) {
        TextView tv = zeile.findViewById(R.id.tv_eintrag);
        if (tv != null) return tv.getText().toString();
        TextView zu = zeile.findViewById(R.id.tv_eintrag_zu);
        TextView von = zeile.findViewById(R.id.tv_eintrag_von);
        return zu == null ? "" : zu.getText().toString() + von.getText();
    }

    static void tippen(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void waehlen(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void klicken(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static CharSequence fehler(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }
}
