/*
 * Tests the start screen and its drawer: entry count and order, the help and about dialogs,
 * sharing, rating, feedback by e-mail and the decimal input filter. setUp builds a fully set-up
 * start screen before each test and keeps its drawer list, and drawerKlicken taps a drawer row by
 * adapter position. The feedback helper reaches the feedback screen through the intent the drawer
 * starts, optionally registers an e-mail app, and sends a message; the two feedback tests then
 * read what that screen did.
 */
package ml.intlfree.aquariumrechner;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher, its drawer and the app's own entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HauptmenuTest {

    private Hauptmenu hauptmenu;
    private RecyclerView rvDrawer;

    @Before
    public void setUp() {
        // setup runs the activity through its create, start and resume steps, so the drawer is
        // laid out before tests look for rows.
        hauptmenu = Robolectric.buildActivity(Hauptmenu.class).setup().get();
        rvDrawer = hauptmenu.findViewById(R.id.rv_drawer);
    }

    private void drawerKlicken(int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so this relies on
        // the tall screen from @Config showing every row.
        rvDrawer.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void startZeigtZwoelfEintraegeUndZweiTrenner() {
        List<String> eintraege = new ArrayList<>();
        int iTrenner = 0;
        // Starts at 1, skipping position 0; rows without a tv view count as separators.
        for (int i = 1; i < rvDrawer.getAdapter().getItemCount(); i++) {
            TextView tv = rvDrawer.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv);
            if (tv == null) iTrenner++;
            else eintraege.add(tv.getText().toString());
        }
        assertEquals(2, iTrenner);
        // 12 entries plus 2 separators fill positions 1 to 14.
        assertEquals(12, eintraege.size());
        assertEquals("Aquarium", eintraege.get(0));
        assertEquals("Über", eintraege.get(11));
    }

    @Test
    public void hilfeZeigtDieAbkuerzungenZeileFuerZeile() {
        drawerKlicken(10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String[] zeilen = ((TextView) dialog.findViewById(R.id.tv)).getText().toString().split("\n");
        // The help text must split into exactly 63 lines, starting with one abbreviation string
        // and ending with another.
        assertEquals(63, zeilen.length);
        assertEquals(hauptmenu.getString(R.string.abkgradcelsius), zeilen[0]);
        assertEquals(hauptmenu.getString(R.string.abkeingabefehler), zeilen[62]);
    }

    /** Opens Feedback from the drawer, fills it in and sends it, with or without an e-mail app. */
    private Feedback feedbackSenden(boolean blEmailApp) throws Exception {
        drawerKlicken(11);
        // The drawer only starts the feedback screen, so the test builds it from that intent to
        // keep its extras.
        Intent intent = shadowOf(hauptmenu).getNextStartedActivity();
        Feedback feedback = Robolectric.buildActivity(Feedback.class, intent).setup().get();
        if (blEmailApp) {
            // The component names an activity that exists only in the shadow package manager; its
            // filter lets a SENDTO intent with a mailto address resolve to it.
            ComponentName emailApp = new ComponentName("org.example.mail", "org.example.mail.Verfassen");
            ShadowPackageManager pm = shadowOf(feedback.getPackageManager());
            pm.addActivityIfNotPresent(emailApp);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("mailto");
            pm.addIntentFilterForActivity(emailApp, filter);
        }

        ((Spinner) feedback.findViewById(R.id.spinner)).setSelection(1);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("Bitte mehr Rechner");
        ((Button) feedback.findViewById(R.id.btn_feedback_senden)).performClick();
        return feedback;
    }

    @Test
    public void feedbackSendetGrundUndTextAnDieEmailApp() throws Exception {
        Feedback feedback = feedbackSenden(true);

        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@aquarium.example", email.getData().getSchemeSpecificPart());
        String strText = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(strText.contains("Version: 1.0"));
        // Spinner position 1 chose the second feedback reason, so its text from the same array
        // must appear in the message.
        assertTrue(strText.contains(hauptmenu.getResources().getStringArray(R.array.feedback_grund)[1]));
        assertTrue(strText.contains("Bitte mehr Rechner"));
    }

    @Test
    public void feedbackOhneEmailAppBleibtOffenUndSagtEs() throws Exception {
        Feedback feedback = feedbackSenden(false);

        // Without a matching e-mail app nothing is started, and the screen stays open and shows a
        // toast instead.
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertFalse(feedback.isFinishing());
        assertEquals(feedback.getString(R.string.keine_email_app_gefunden), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teilenStartetAuswahlMitDemTextDerApp() {
        // Position 8 is the share entry; the chooser must wrap a plain SEND intent.
        drawerKlicken(8);
        Intent chooser = shadowOf(hauptmenu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent senden = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, senden.getAction());
        String strText = senden.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(strText.startsWith("Aquarium Rechner"));
        assertTrue(strText.endsWith("details?id=ml.intlfree.aquariumrechner"));
    }

    @Test
    public void bewertungOeffnetDenStore() {
        // Position 12 opens the store page directly with a market address rather than a chooser.
        drawerKlicken(12);
        Intent intent = shadowOf(hauptmenu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=ml.intlfree.aquariumrechner", intent.getData().toString());
    }

    @Test
    public void ueberZeigtNameUndVersion() {
        // Position 14 is the last row, the about entry.
        drawerKlicken(14);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Aquarium Rechner\nVersion 1.0", dialog.getMessage().toString());
    }

    @Test
    public void eingabeBehaeltNurDasErsteDezimaltrennzeichen() {
        EditText et = new EditText(hauptmenu);
        et.addTextChangedListener(new AQCTw());
        // The second separator is removed and the digits kept, so "1,2.3" becomes "1,23".
        et.setText("1,2.3");
        assertEquals("1,23", et.getText().toString());
    }
}
