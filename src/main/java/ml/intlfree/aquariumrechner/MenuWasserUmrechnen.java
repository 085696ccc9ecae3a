/*
 * Shows a scrollable menu of water parameters and temperature, and opens the matching conversion
 * screen when one is tapped. onCreate first has eintraegeHinzufuegen fill listEintraege with
 * localized labels. Only when a network is available, werbungHinzufuegen then inserts an ad view
 * into that list. The list and iWerbungPosition go to MenuRvAdapter. The click listener reads the
 * same list by position, ignores entries that are not Strings, and compares the label with the
 * stored label fields to choose the target activity and its "auswahl" extra. eintraegeHinzufuegen
 * must run before both the ad insertion and the adapter creation, because both use listEintraege.
 */
package ml.intlfree.aquariumrechner;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuWasserUmrechnen extends AppCompatActivity {

    Tracker mTracker;

    Toolbar toolbar;

    RecyclerView rv;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager rvLayoutManager;
    List<Object> listEintraege;
    int iWerbungPosition;

    String strCa, strCl, strCO2, strFe, strGH, strHCO3, strK, strKH, strMg;
    String strNa, strNKH, strNO2, strNO3, strNH4, strPO4, strS2, strSiO2, strSO4, strTemperatur;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Portrait-Modus
        setContentView(R.layout.menu_recyclerview);

        // The cast requires the app's Application class to be AnalyticsApplication, or it throws
        // ClassCastException. One screen view is sent per onCreate, named after this class's
        // simple name.
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Toolbar aktivieren und Zurück-Button anzeigen:
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.umrechnen)); // Menütitel setzen
        setSupportActionBar(toolbar); // Toolbar setzen

        rv = (RecyclerView) findViewById(R.id.rv); // RecyclerView deklarieren
        rv.setHasFixedSize(true); // Nur z. B. sinnvoll bei festen Einträgen

        // Einträge des Menüs hinzufügen:
        eintraegeHinzufuegen();

        // Banner hinzufügen, wenn Internetverbindung vorhanden ist:
        if (InternetWiFi.istNetzwerkVerfuegbar(MenuWasserUmrechnen.this)) {
            werbungHinzufuegen();
        }

        // Adapter und LayoutManager der RecyclerView setzen:
        rvAdapter = new MenuRvAdapter(listEintraege, iWerbungPosition);
        rv.setAdapter(rvAdapter);

        rvLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(rvLayoutManager);

        // Unterteiler hinzufügen:
        DividerItemDecoration mDividerItemDecoration =
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(mDividerItemDecoration);

        // OnClickListener für alle Einträge:
        ItemClickSupport.addTo(rv).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
                        // Fade-Animation für den Übergang:
                        final ActivityOptions options = ActivityOptions.
                                makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);

                        // The ad view inserted by werbungHinzufuegen is not a String, so tapping
                        // it does nothing here.
                        if (!(listEintraege.get(position) instanceof String))
                            return;
                        String strEintrag = (String) listEintraege.get(position);
                        try {
                            // The label is matched against the fields filled in
                            // eintraegeHinzufuegen. If two translations were identical, the first
                            // matching branch would always win. Hardness entries go to
                            // UmrechnungenWasserhaerte, temperature goes to UmrechnungenTemperatur
                            // without an extra, and all others go to WasserUmrechnen with a
                            // lower-case key.
                            if (strEintrag.equals(strCa))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "calcium"), options.toBundle());
                            else if (strEintrag.equals(strCl))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "chlorid"), options.toBundle());
                            else if (strEintrag.equals(strCO2))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "kohlendioxid"), options.toBundle());
                            else if (strEintrag.equals(strFe))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "eisen"), options.toBundle());
                            else if (strEintrag.equals(strGH))
                                startActivity(new Intent(v.getContext(), UmrechnungenWasserhaerte.class).putExtra("auswahl", "gesamthaerte"), options.toBundle());
                            else if (strEintrag.equals(strHCO3))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "hydrogencarbonat"), options.toBundle());
                            else if (strEintrag.equals(strK))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "kalium"), options.toBundle());
                            else if (strEintrag.equals(strKH))
                                startActivity(new Intent(v.getContext(), UmrechnungenWasserhaerte.class).putExtra("auswahl", "karbonathaerte"), options.toBundle());
                            else if (strEintrag.equals(strMg))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "magnesium"), options.toBundle());
                            else if (strEintrag.equals(strNa))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "natrium"), options.toBundle());
                            else if (strEintrag.equals(strNKH))
                                startActivity(new Intent(v.getContext(), UmrechnungenWasserhaerte.class).putExtra("auswahl", "nichtkarbonathaerte"), options.toBundle());
                            else if (strEintrag.equals(strNO2))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "nitrit"), options.toBundle());
                            else if (strEintrag.equals(strNO3))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "nitrat"), options.toBundle());
                            else if (strEintrag.equals(strNH4))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "ammonium"), options.toBundle());
                            else if (strEintrag.equals(strPO4))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "phosphat"), options.toBundle());
                            else if (strEintrag.equals(strS2))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "sulfid"), options.toBundle());
                            else if (strEintrag.equals(strSiO2))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "kieselsaeure"), options.toBundle());
                            else if (strEintrag.equals(strSO4))
                                startActivity(new Intent(v.getContext(), WasserUmrechnen.class).putExtra("auswahl", "sulfat"), options.toBundle());
                            else if (strEintrag.equals(strTemperatur))
                                startActivity(new Intent(v.getContext(), UmrechnungenTemperatur.class), options.toBundle());
                        } catch (Exception e) {
                            // A failed start, such as an undeclared activity, is only printed, and
                            // the menu stays open.
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    // Einträge des Menüs hinzufügen:
    private void eintraegeHinzufuegen() {
        // String-Variablen erstellen:
        strCa = getString(R.string.wwcalcium);
        // These fields are kept as well as put in the list, because the click listener compares
        // tapped labels against them. They are set in onCreate before the listener can fire.
        strCl = getString(R.string.wwchloride);
        strCO2 = getString(R.string.wwco2);
        strFe = getString(R.string.wweisen);
        strGH = getString(R.string.wwgesamthaerte);
        strHCO3 = getString(R.string.wwhydrogencarbonat);
        strK = getString(R.string.wwkalium);
        strKH = getString(R.string.wwkarbonathaerte);
        strMg = getString(R.string.wwmagnesium);
        strNa = getString(R.string.wwnatrium);
        strNKH = getString(R.string.wwnichtkarbonathaerte);
        strNO2 = getString(R.string.wwnitrit);
        strNO3 = getString(R.string.wwnitrat);
        strNH4 = getString(R.string.wwammonium);
        strPO4 = getString(R.string.wwphosphat);
        strS2 = getString(R.string.wwsulfid);
        strSiO2 = getString(R.string.wwkieselsaeure);
        strSO4 = getString(R.string.wwsulfat);
        strTemperatur = getString(R.string.temperatur);

        // The order of this array is the order of the menu rows, before any ad is inserted.
        final String[] strArrayEintraege = {strCa, strCl, strCO2, strFe, strGH, strHCO3,
                strK, strKH, strMg, strNa, strNKH, strNO2, strNO3, strNH4, strPO4, strS2, strSiO2, strSO4,
                strTemperatur};

        // A new ArrayList is needed because Arrays.asList returns a fixed-size list. Calling add
        // on it in werbungHinzufuegen would throw UnsupportedOperationException.
        listEintraege = new ArrayList<>();
        listEintraege.addAll(Arrays.asList(strArrayEintraege));
    }

    // Werbung hinzufügen:
    private void werbungHinzufuegen() {
        // Feststellen, an welcher Position eine Werbeanzeige erscheinen soll:
        int iStandardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);

        // The ad index is the smaller of the resource value and the list size, so it never goes
        // past the end. With the 19 labels and a resource value of 5, the ad sits at index 5. With
        // a value of 25, it lands at index 19, the end.
        if (listEintraege.size() >= iStandardPosition)
            iWerbungPosition = iStandardPosition;
        else
            iWerbungPosition = listEintraege.size();

        // Neue Banner-Anzeige erstellen, Werbe-ID setzen und hinzufügen:
        NativeExpressAdView adView = new NativeExpressAdView(this);
        adView.setAdUnitId(getString(R.string.werbung_banner_id));
        // Inserting shifts every later label down by one. The click handler looks positions up in
        // this same list, so labels still resolve correctly. Without an ad, iWerbungPosition keeps
        // its default of 0.
        listEintraege.add(iWerbungPosition, adView);

        // AdRequest später durchführen, (damit Anzeigendimensionen korrekt sind):
        rv.post(new Runnable() {
            @Override
            public void run() {
                // Anzeigendimensionen ermitteln:
                float scale = getResources().getDisplayMetrics().density;
                // The posted runnable runs after layout, when rv.getWidth() is no longer 0.
                // Dividing pixels by density gives dp, for example 1080 px at density 3.0 gives
                // 360 dp.
                int adWidth = (int) (rv.getWidth() / scale);

                // The ad width is the full list width in dp, and the height is a fixed dp value
                // from resources.
                AdSize adSize = new AdSize(adWidth, getResources().getInteger(R.integer.rv_werbung_standard_hoehe));
                // The view is fetched again from the list by index, which assumes the list has not
                // changed since insertion.
                NativeExpressAdView adView = (NativeExpressAdView) listEintraege.get(iWerbungPosition);
                adView.setAdSize(adSize);
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    // Start optionsMenu:

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Every entry of the shared global menu is handled in onOptionsItemSelected below.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home: // Zurück-Button in der Toolbar, schließt die Activity.
                finish();
                return true;
            case R.id.umrechnungen: // Sprung zu Umrechnungen.
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case R.id.einstellungen: // Startet die Einstellungen.
                // EXTRA_SHOW_FRAGMENT opens Prefs1Fragment directly, and EXTRA_NO_HEADERS hides
                // the header list of the PreferenceActivity.
                Intent i = new Intent(this, Einstellungen.class);
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            default:
                // Unhandled ids go to the default handling, which returns false when nothing
                // consumes them.
                return super.onOptionsItemSelected(item);
        }
    }

    // Ende optionsMenu.
}
