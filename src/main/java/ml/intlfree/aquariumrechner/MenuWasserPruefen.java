/*
 * Builds the water-test menu screen: it sends one analytics screen view, fills a RecyclerView with
 * ten localized parameter labels and, when a network is available, inserts one ad view into that
 * same list. The adapter gets the list and the ad index. A tap on a label is matched back to the
 * stored label strings to start the matching test activity. The list must be filled before the ad
 * is inserted, because the ad's index is derived from the list size. The ad's size is set only
 * after layout, in a posted Runnable.
 */
package ml.intlfree.aquariumrechner;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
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

@SuppressWarnings("FieldCanBeLocal")
public class MenuWasserPruefen extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv;
    /**
     * Holds the label Strings and, when a network is present, one NativeExpressAdView, which is
     * why the element type is Object.
     */
    List<Object> listEintraege;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager rvLayoutManager;
    /**
     * Index of the ad entry in listEintraege; it keeps the int default 0 when no network is
     * available and werbungHinzufuegen is skipped.
     */
    int iWerbungPosition;

    /**
     * Localized labels kept after eintraegeHinzufuegen so the click handler can compare the tapped
     * entry against the exact same text that was shown.
     */
    String strAmmoniak, strCO2, strEisen, strGH, strNO2, strNO3, strO2, strPhosphat, strPH, strCu;

    // Google Analytics
    Tracker mTracker;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.menu_recyclerview);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // Each onCreate sends one screen-view hit under the simple class name, so recreating the
        // activity sends another.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The back icon acts as the home button, which onOptionsItemSelected handles by finishing
        // the activity.
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.pruefen));
        setSupportActionBar (toolbar);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);

        // Must run before werbungHinzufuegen, which reads listEintraege.size() and inserts into
        // the list.
        eintraegeHinzufuegen ();

        // Werbung
        if (InternetWiFi.istNetzwerkVerfuegbar(this))
            werbungHinzufuegen ();

        // The adapter is built after the optional ad insertion, so it receives the final list and
        // ad index.
        rvAdapter = new MenuRvAdapter(listEintraege, iWerbungPosition);
        rv.setAdapter(rvAdapter);

        rvLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(rvLayoutManager);

        // Lineabstand
        DividerItemDecoration lineAbstand = new DividerItemDecoration (this, DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(lineAbstand);

        // Buttons behandeln
        ItemClickSupport.addTo(rv).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        // Built for every tap, even one on the ad row; it makes the started
                        // activity fade in and this one fade out.
                        @SuppressLint("ResourceType") ActivityOptions options = ActivityOptions.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                        // The ad entry is not a String, so tapping it starts nothing.
                        if (!(listEintraege.get(position) instanceof String))
                            return;
                        String auswahl = (String) listEintraege.get(position);

                        // Any exception thrown while starting an activity is printed and
                        // swallowed, so a failed start leaves the user on this menu.
                        try {

                            // Branches are tried in order and the first label that equals the
                            // tapped text wins; CO2 and O2 open their own activities without an
                            // extra, and all other labels open WasserPruefen with an "auswahl"
                            // key.
                            if (auswahl.equals(strAmmoniak))
                                startActivity(new Intent (v.getContext(), WasserPruefen.class).putExtra("auswahl", "ammoniak"), options.toBundle());
                            else if (auswahl.equals(strCO2))
                                startActivity(new Intent (v.getContext(), WasserPruefenCO2.class), options.toBundle());
                            else if (auswahl.equals(strEisen))
                                startActivity(new Intent (v.getContext(), WasserPruefen.class).putExtra("auswahl", "eisen"), options.toBundle());
                            else if (auswahl.equals(strGH))
                                startActivity(new Intent (v.getContext(), WasserPruefen.class).putExtra("auswahl", "gesamthaerte"), options.toBundle());
                            else if (auswahl.equals(strNO2))
                                startActivity(new Intent (v.getContext(), WasserPruefen.class).putExtra("auswahl", "nitrit"), options.toBundle());
                            else if (auswahl.equals(strNO3))
                                startActivity(new Intent (v.getContext(), WasserPruefen.class).putExtra("auswahl", "nitrat"), options.toBundle());
                            else if (auswahl.equals(strO2))
                                startActivity(new Intent (v.getContext(), WasserPruefenO2.class), options.toBundle());
                            else if (auswahl.equals(strPhosphat))
                                startActivity(new Intent (v.getContext(), WasserPruefen.class).putExtra("auswahl", "phosphat"), options.toBundle());
                            else if (auswahl.equals(strPH))
                                startActivity(new Intent (v.getContext(), WasserPruefen.class).putExtra("auswahl", "ph"), options.toBundle());
                            else if (auswahl.equals(strCu))
                                startActivity(new Intent (v.getContext(), WasserPruefen.class).putExtra("auswahl", "kupfer"), options.toBundle());
                        } catch (Exception e) {e.printStackTrace();}
                    }
                }
        );
    }

    // Menü Einträge anlegen
    private void eintraegeHinzufuegen () {
        strAmmoniak = getString(R.string.wwammoniak);
        strCO2 = getString(R.string.wwco2);
        strEisen = getString(R.string.wweisen);
        strGH = getString(R.string.wwgesamthaerte);
        strNO2 = getString(R.string.wwnitrit);
        strNO3 = getString(R.string.wwnitrat);
        strO2 = getString(R.string.wwo2);
        strPhosphat = getString(R.string.wwphosphat);
        strPH = getString(R.string.wwph);
        strCu = getString(R.string.wwkupfer);

        // Array order is display order; the ad is later inserted among these entries.
        String[] arrEintraege = {strAmmoniak, strCO2, strEisen, strGH, strNO2, strNO3, strO2, strPhosphat, strPH, strCu};
        listEintraege = new ArrayList<>();
        listEintraege.addAll(Arrays.asList(arrEintraege));

    }

    // Werbung anzeigen lassen
    private void werbungHinzufuegen () {
        // If the list is shorter than this index, the ad is appended at the end instead: with the
        // ten labels and a resource value of 12, the ad lands at index 10.
        int iWerbungStandardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);
        // Wenn es nicht mindestens so viele Zeilen gibt wie in der
        // int iWerbungStandardPosition angegeben, wird die Adview ans Ende gesetzt
        if (listEintraege.size() >= iWerbungStandardPosition)
            iWerbungPosition = iWerbungStandardPosition;
        else
            iWerbungPosition = listEintraege.size();

        NativeExpressAdView adView = new NativeExpressAdView(this);
        adView.setAdUnitId(getString(R.string.werbung_banner_id));
        // Inserting shifts every label at or after iWerbungPosition down by one row.
        listEintraege.add(iWerbungPosition, adView);

        // rv.getWidth() is still 0 during onCreate; posting defers the sizing until the view has
        // been laid out.
        rv.post(new Runnable() {
            @Override
            public void run() {
                float scale = getResources().getDisplayMetrics().density;
                // Width is converted from pixels to dp by dividing by density, for example 1080 px
                // at density 3.0 gives 360 dp; the height comes from an integer resource.
                AdSize adSize = new AdSize((int) (rv.getWidth() / scale), getResources().getInteger(R.integer.rv_werbung_standard_hoehe));

                // Reads the ad back by index, which depends on the list not being reordered before
                // the Runnable runs.
                NativeExpressAdView adView = (NativeExpressAdView) listEintraege.get(iWerbungPosition);
                adView.setAdSize(adSize);

                // Adview laden
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });
    }

    // Menüleisteneinträge
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the shared global menu whose items are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.global, menu);
        return true;
    }

    // Menüleisteneinträge behandeln
    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        switch (item.getItemId()){
            case R.id.umrechnungen:
                Intent intentUmrechnungen = new Intent(this, MenuUmrechnungen.class);
                startActivity (intentUmrechnungen);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.einstellungen:
                Intent intentEinstellungen = new Intent (this, Einstellungen.class);
                // These PreferenceActivity extras open Prefs1Fragment directly and hide the header
                // list.
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intentEinstellungen);
                return true;
            case android.R.id.home:
                this.finish();
                return true;
        }
        // Unmatched items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
