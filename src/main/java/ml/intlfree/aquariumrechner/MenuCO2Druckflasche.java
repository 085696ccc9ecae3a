/*
 * Lists three CO2 cylinder calculators, optionally with one ad item, and opens the calculator
 * whose label is tapped. Labels are built from string resources first, and the ad is inserted at a
 * clamped index only when the network check passes. The adapter is created last and receives the
 * finished list and ad index. The click listener maps the tapped text back to an activity by
 * comparing it with the label fields, so labels and branches must match.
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

public class MenuCO2Druckflasche extends AppCompatActivity {

    Tracker mTracker;

    Toolbar toolbar;
    RecyclerView rv;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager rvLayoutManager;

    /**
     * Holds the three String labels and, when added, one NativeExpressAdView.
     */
    List<Object> listEintraege;
    /**
     * Keeps the int default 0 when no ad is inserted; the adapter still receives that value.
     */
    int iWerbungPosition;
    String strBlasenzahl, strStandzeit, strVerbrauch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.menu_recyclerview);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuverbrauchco2druckflasche));
        setSupportActionBar(toolbar);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);

        // Must precede werbungHinzufuegen, which reads the size of this list and inserts into it.
        eintraegeHinzufuegen();

        // The ad is only added when this check returns true; otherwise the list holds just the
        // three labels.
        if (InternetWiFi.istNetzwerkVerfuegbar(this))
            werbungHinzufuegen();

        rvAdapter = new MenuRvAdapter(listEintraege, iWerbungPosition);
        rv.setAdapter(rvAdapter);

        rvLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(rvLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(rv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                ActivityOptions animationFadeIn = ActivityOptions.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);

                // The ad item is not a String, so a tap on it returns here before the cast.
                if (!(listEintraege.get(position) instanceof String))
                    return;
                String strClick = (String) listEintraege.get(position);

                // Each label opens its own activity with no extras. The first matching label wins,
                // and text equal to none of the three fields starts nothing.
                try {
                    if (strClick.equals(strBlasenzahl)) {
                        startActivity(new Intent(v.getContext(), DuengungBlasenzahl.class), animationFadeIn.toBundle());
                    } else if (strClick.equals(strStandzeit)) {
                        startActivity(new Intent(v.getContext(), DuengungStandzeit.class), animationFadeIn.toBundle());
                    } else if (strClick.equals(strVerbrauch)) {
                        startActivity(new Intent(v.getContext(), BetriebskostenDuengungCO2.class), animationFadeIn.toBundle());
                    }
                } catch (Exception e) {
                    // A failure to start an activity is printed and otherwise swallowed, leaving
                    // this menu in place.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The array order is the display order; it is copied into a new ArrayList because the ad
     * insert needs a resizable list.
     */
    private void eintraegeHinzufuegen() {
        strBlasenzahl = getString(R.string.blasenzahl);
        strStandzeit = getString(R.string.co2standzeit);
        strVerbrauch = getString(R.string.menuduengungco2verbrauch);

        final String[] eintraege = {strBlasenzahl, strStandzeit, strVerbrauch};

        listEintraege = new ArrayList<>();
        listEintraege.addAll(Arrays.asList(eintraege));
    }

    private void werbungHinzufuegen() {
        // With only three labels, a configured position above 3 is clamped to 3, which puts the ad
        // after the last label. A configured 2 would place it between the second and third label.
        int iWerbungStandardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);
        iWerbungPosition = 0;
        if (listEintraege.size() >= iWerbungStandardPosition)
            iWerbungPosition = iWerbungStandardPosition;
        else
            iWerbungPosition = listEintraege.size();

        NativeExpressAdView adView = new NativeExpressAdView(this);
        adView.setAdUnitId(getString(R.string.werbung_banner_id));

        listEintraege.add(iWerbungPosition, adView);

        // Runs after layout so rv.getWidth returns the real width. The ad width in dp is that
        // width divided by the screen density: 720 px at density 2.0 gives 360.
        rv.post(new Runnable() {
            @Override
            public void run() {
                float scale = getResources().getDisplayMetrics().density;
                float adWidth = rv.getWidth() / scale;
                int iHoehe = getResources().getInteger(R.integer.rv_werbung_standard_hoehe);
                AdSize adSize = new AdSize((int) adWidth, iHoehe);
                NativeExpressAdView adView = (NativeExpressAdView) listEintraege.get(iWerbungPosition);
                adView.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar back arrow arrives as android.R.id.home and closes this screen.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        } else if (id == R.id.umrechnungen) {
            Intent intent = new Intent(this, MenuUmrechnungen.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.hilfe) {
            Dialoge.hilfe(this);
            return true;
        } else if (id == R.id.einstellungen) {
            // Settings opens directly on one preference fragment, without headers.
            Intent intent = new Intent(this, Einstellungen.class);
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
            intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
