/*
 * Builds a portrait-only submenu that lists two lighting calculators in a RecyclerView and opens
 * the matching activity when an entry is tapped. onCreate first fills listEintraege with the label
 * strings, then (only when InternetWiFi reports a network) inserts one NativeExpressAdView into
 * the same list. It then hands the list and the ad index to MenuRvAdapter. The click listener
 * compares the tapped entry with the stored label fields. The toolbar's options menu offers
 * settings, help, conversions and back navigation.
 */
package ml.intlfree.aquariumrechner;

import android.annotation.SuppressLint;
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

public class MenuBeleuchtung extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager rvLayoutManager;

    /**
     * Label texts loaded from string resources; they serve both as the visible entries and as the
     * keys the click handler compares against.
     */
    String strBeleuchtungsdauer, strBeleuchtungsstaerke;

    /**
     * Mixed list: String labels plus, when an ad is added, one NativeExpressAdView at
     * iWerbungPosition.
     */
    List<Object> listEintraege;

    /**
     * Index of the ad entry in listEintraege; it keeps its default of 0 when werbungHinzufuegen is
     * not called, and it is still passed to the adapter.
     */
    int iWerbungPosition;

    Tracker mTracker;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.menu_recyclerview);

        // Reports a screen view named after this class's simple name to the application's shared
        // analytics tracker.
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menubeleuchtung));
        setSupportActionBar(toolbar);

        rv = findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        // Must run before werbungHinzufuegen, which reads the list size, and before the adapter is
        // built from the list.
        eintraegeHinzufuegen(); // Einträge in den Recyclerview laden
        if (InternetWiFi.istNetzwerkVerfuegbar(this)) { // AdMob Native Express Werbung
            werbungHinzufuegen();
        }
        // The adapter receives the same list instance, so the ad inserted above is already part of
        // it.
        rvAdapter = new MenuRvAdapter(listEintraege, iWerbungPosition);
        rv.setAdapter(rvAdapter);
        rvLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(rvLayoutManager);
        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(decoration);
        ItemClickSupport.addTo(rv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Fade in/out transition passed as the start options for whichever activity is
                // opened.
                @SuppressLint("ObsoleteSdkInt") ActivityOptions options = ActivityOptions.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                // Entries are identified by their displayed text, so if both label resources had
                // the same text, the first branch would always win.
                String auswahl = String.valueOf(listEintraege.get(position));
                // An exception thrown while starting an activity is printed, and the menu stays
                // open instead of crashing.
                try {
                    if (auswahl.equals(strBeleuchtungsdauer)) {
                        startActivity(new Intent(v.getContext(), BeleuchtungDauer.class), options.toBundle());
                    } else if (auswahl.equals(strBeleuchtungsstaerke)) {
                        startActivity(new Intent(v.getContext(), BeleuchtungStaerke.class), options.toBundle());
                    }
                } catch (Exception e) {
                    //noinspection CallToPrintStackTrace
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the two labels into fields first, so the click handler can match against the exact
     * same strings.
     */
    private void eintraegeHinzufuegen() {
        strBeleuchtungsdauer = getString(R.string.menubeleuchtungsdauer);
        strBeleuchtungsstaerke = getString(R.string.menubeleuchtungwatt);

        String[] strEintraege = new String[]{strBeleuchtungsdauer, strBeleuchtungsstaerke};

        listEintraege = new ArrayList<>();
        listEintraege.addAll(Arrays.asList(strEintraege));
    }

    private void werbungHinzufuegen() { // AdMob Native Express Werbung in Recyclerview einfügen
        // Clamps the configured ad slot to the list size; e.g. with 2 entries and a configured
        // position of 5, the ad goes at index 2, the end of the list.
        int iWerbungStandardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);
        if (listEintraege.size() >= iWerbungStandardPosition) {
            iWerbungPosition = iWerbungStandardPosition;
        } else {
            iWerbungPosition = listEintraege.size();
        }
        NativeExpressAdView nAdView = new NativeExpressAdView(this);
        nAdView.setAdUnitId(getString(R.string.werbung_banner_id));
        // Inserting shifts any entries at or after iWerbungPosition down by one, so list indices
        // no longer equal label order past the ad.
        listEintraege.add(iWerbungPosition, nAdView);

        // Deferred with post so the width is read after onCreate, once the RecyclerView has been
        // measured; read earlier, getWidth() would be 0.
        rv.post(new Runnable() {
            @Override
            public void run() {
                final float scale = getResources().getDisplayMetrics().density;
                // Converts pixels to dp for AdSize, e.g. 1080 px at density 3.0 gives 360.
                int iBreite = (int) ((float) rv.getWidth() / scale);
                AdSize adSize = new AdSize (iBreite, getResources().getInteger(R.integer.rv_werbung_standard_hoehe));
                // Fetches the view back by index, which relies on the list not having changed
                // since the insertion.
                NativeExpressAdView nAdView = (NativeExpressAdView)listEintraege.get(iWerbungPosition);
                nAdView.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                nAdView.loadAd(adRequest);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.einstellungen:
                Intent intent = new Intent(this, Einstellungen.class);
                // Opens the settings screen showing only Prefs1Fragment, without the header list.
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            // The toolbar's back navigation icon arrives as android.R.id.home and simply closes
            // this menu.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
