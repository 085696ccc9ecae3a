/*
 * Lists nine water values that can be raised, as labels from string resources in a vertical
 * RecyclerView, and opens WasserAnheben for the tapped value with a fixed key in the extra
 * "auswahl". onCreate must first build listEintraege, then insert an ad row only if the network
 * check passes, and only then hand the list and iWerbungPosition to MenuRvAdapter. The ad row is a
 * NativeExpressAdView whose size depends on the list's width, so its loading is posted to run
 * after onCreate. The click handler, the adapter and the posted ad loader all share listEintraege
 * and rely on the ad staying at iWerbungPosition.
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

public class MenuWasserAnheben extends AppCompatActivity {

    Toolbar toolbar;
    Tracker mTracker;
    RecyclerView rv;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager rvLayoutManager;
    /**
     * Holds the label strings and, when an ad is shown, one NativeExpressAdView, hence the element
     * type Object.
     */
    List<Object> listEintraege;
    /**
     * Index of the ad row. It keeps the field default 0 when no ad is inserted, and it is still
     * passed to the adapter then.
     */
    int iWerbungPosition;
    /**
     * The label fields are kept so the click handler can map a row's text back to its key.
     */
    String strAmmonium;
    String strGH;
    String strKH;
    String strLw;
    String strEisen;
    String strNO3;
    String strPH;
    String strPhosphat;
    String strTemperatur;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Init Layout
        setContentView(R.layout.menu_recyclerview);
        // Init Google Analytics Tracker
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Init Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.anheben));
        setSupportActionBar(toolbar);
        // Init RecyclerView
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        // Must run before werbungHinzufuegen, which reads the list size and inserts into the list.
        eintraegeHinzufuegen();
        if (InternetWiFi.istNetzwerkVerfuegbar(this)) {
            // Without a network the list stays at the nine labels and no ad view is created.
            werbungHinzufuegen();
        }
        // The adapter is built only after the list is complete, ad included.
        rvAdapter = new MenuRvAdapter(listEintraege, iWerbungPosition);
        rv.setAdapter(rvAdapter);
        rvLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(rvLayoutManager);
        DividerItemDecoration decoration =
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(decoration);
        ItemClickSupport.addTo(rv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                ActivityOptions options = ActivityOptions.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                // The ad row is not a String, so taps on it are ignored.
                if (!(listEintraege.get(position) instanceof String)) {
                    return;
                }
                String entry = (String) listEintraege.get(position);
                try {
                    // Labels are compared by text, which comes from the string resources, while
                    // the extra values are fixed keys. If two labels had the same text, the
                    // earlier branch would win.
                    if (entry.equals(strAmmonium)) {
                        startActivity(new Intent(v.getContext(), WasserAnheben.class).putExtra("auswahl", "ammonium"), options.toBundle());
                    } else if (entry.equals(strGH)) {
                        startActivity(new Intent(v.getContext(), WasserAnheben.class).putExtra("auswahl", "gesamthaerte"), options.toBundle());
                    } else if (entry.equals(strKH)) {
                        startActivity(new Intent(v.getContext(), WasserAnheben.class).putExtra("auswahl", "karbonathaerte"), options.toBundle());
                    } else if (entry.equals(strLw)) {
                        startActivity(new Intent(v.getContext(), WasserAnheben.class).putExtra("auswahl", "leitwert"), options.toBundle());
                    } else if (entry.equals(strEisen)) {
                        startActivity(new Intent(v.getContext(), WasserAnheben.class).putExtra("auswahl", "eisen"), options.toBundle());
                    } else if (entry.equals(strNO3)) {
                        startActivity(new Intent(v.getContext(), WasserAnheben.class).putExtra("auswahl", "nitrat"), options.toBundle());
                    } else if (entry.equals(strPH)) {
                        startActivity(new Intent(v.getContext(), WasserAnheben.class).putExtra("auswahl", "ph"), options.toBundle());
                    } else if (entry.equals(strPhosphat)) {
                        startActivity(new Intent(v.getContext(), WasserAnheben.class).putExtra("auswahl", "phosphat"), options.toBundle());
                    } else if (entry.equals(strTemperatur)) {
                        startActivity(new Intent(v.getContext(), WasserAnheben.class).putExtra("auswahl", "temperatur"), options.toBundle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void eintraegeHinzufuegen() {
        // RecyclerView Eintraege
        strAmmonium = getString(R.string.wwammonium);
        strGH = getString(R.string.wwgesamthaerte);
        strKH = getString(R.string.wwkarbonathaerte);
        strLw = getString(R.string.wwleitwert);
        strEisen = getString(R.string.wweisen);
        strNO3 = getString(R.string.wwnitrat);
        strPH = getString(R.string.wwph);
        strPhosphat = getString(R.string.wwphosphat);
        strTemperatur = getString(R.string.wwtemperatur);
        // Array order is row order, ammonium first and temperature last, before any ad is
        // inserted.
        final String[] arr = {strAmmonium, strGH, strKH, strLw, strEisen, strNO3, strPH, strPhosphat, strTemperatur};
        listEintraege = new ArrayList<Object>();
        listEintraege.addAll(Arrays.asList(arr));
    }

    private void werbungHinzufuegen() {
        // Eintrag Werbung
        int standardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);
        // Werbung an Standardposition oder am Ende setzen
        iWerbungPosition = 0;
        // Example: with a standard position of 3 and nine labels, the ad goes to index 3 and the
        // labels from there shift down one row. With a standard position of 12 it goes to index 9,
        // the end of the list.
        if (listEintraege.size() >= standardPosition) {
            iWerbungPosition = standardPosition;
        } else {
            iWerbungPosition = listEintraege.size();
        }
        // The ad view gets its unit id now but no size, because the size needs the RecyclerView's
        // width, which is 0 until layout.
        NativeExpressAdView werbung = new NativeExpressAdView(this);
        werbung.setAdUnitId(getString(R.string.werbung_banner_id));
        listEintraege.add(iWerbungPosition, werbung);
        final Runnable werbungLaden = new Runnable() {
            @Override
            public void run() {
                // Breite der RecyclerView in dp umrechnen
                float scale = getResources().getDisplayMetrics().density;
                // Dividing pixels by density gives dp, and the cast truncates: a 1080 px wide list
                // at density 3.0 gives an ad width of 360.
                int adWidth = (int) (rv.getWidth() / scale);
                // Anzeigegroesse setzen
                AdSize adSize = new AdSize(adWidth, getResources().getInteger(R.integer.rv_werbung_standard_hoehe));
                // Reads the ad back from the list, so index iWerbungPosition must still hold the
                // NativeExpressAdView when this runs or the cast throws.
                NativeExpressAdView adView = (NativeExpressAdView) listEintraege.get(iWerbungPosition);
                adView.setAdSize(adSize);
                // Anzeige laden
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
            }
        };
        // Posting to the RecyclerView defers the sizing and loading until after onCreate returns,
        // instead of reading a width of 0 now.
        rv.post(werbungLaden);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        // Returning true shows the global menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menueeintraege
        switch (item.getItemId()) {
            case R.id.einstellungen:
                Intent intent = new Intent(this, Einstellungen.class);
                // Opens settings directly on Prefs1Fragment with the header list hidden.
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case android.R.id.home:
                // The toolbar's back icon finishes this list screen.
                finish();
                return true;
            default:
                // Other items fall back to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }
}
