/*
 * Shows a portrait-only list of filter calculators plus an info link, optionally with one ad row,
 * and opens the matching screen when a row is tapped. onCreate reports a screen view, sets up the
 * toolbar, fills listEintraege through eintraegeHinzufuegen and, only when a network is available,
 * calls werbungHinzufuegen to insert the ad view and record its index in iWerbungPosition. The
 * list and that index then go to MenuRvAdapter, so the ad must be inserted before the adapter is
 * built. The click listener maps a tapped row back to its label text to choose the target.
 */
package ml.intlfree.aquariumrechner;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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

public class MenuFilterung extends AppCompatActivity
{
    Toolbar toolbar;
    RecyclerView rv;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager rvLayoutManager;

    // Google Analytics
    Tracker mTracker;

    // Werbung
    int iWerbungPosition;

    // String_Deklaration
    String strFilterleistung, strAnstroemgeschwindigkeit, strMattenbiegung, strMattengroesse, strPumpenleistung,
            strPumpenleistung2, strVerweildauer;
    /**
     * Each label field is kept after eintraegeHinzufuegen so the click listener can compare a
     * tapped row against it.
     */
    String strInfo;

    /**
     * Holds the String labels and, when ads are on, one NativeExpressAdView, so row positions in
     * the RecyclerView equal indices in this list.
     */
    List<Object> listEintraege;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.menu_recyclerview);

        // Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The screen name sent to analytics is the simple class name, here "MenuFilterung".
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menufilterung));
        setSupportActionBar(toolbar);

        rv = (RecyclerView) findViewById(R.id.rv);
        // Tells the RecyclerView that item changes never change its own size, so it can skip a
        // full relayout when the content changes.
        rv.setHasFixedSize(true);

        // Hinzufügen der Listeneinträge in die Liste
        eintraegeHinzufuegen();

        // Without a network no ad is inserted; iWerbungPosition then keeps its field default of 0
        // and the list holds only Strings.
        if (InternetWiFi.istNetzwerkVerfuegbar(MenuFilterung.this))
        {
            // Fügt Werbeanzeigen hinzu
            werbungHinzufuegen();
        }

        // The adapter gets the same list object and the ad index, so the index must match where
        // werbungHinzufuegen put the ad view.
        rvAdapter = new MenuRvAdapter(listEintraege, iWerbungPosition);
        rv.setAdapter(rvAdapter);
        rvLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(rvLayoutManager);

        // Setzt die Trennlinie zwischen den einzelnen RecyclerView Einträgen
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(itemDecoration);

        // Wenn auf ein Item geklickt wird
        ItemClickSupport.addTo(rv).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener()
                {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v)
                    {
                        ActivityOptions optionAnimation =
                                ActivityOptions.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);

                        // The ad row is not a String, so taps on it are ignored here.
                        if (!(listEintraege.get(position) instanceof String))
                            return;
                        String strEintrag = (String) listEintraege.get(position);

                        try
                        {
                            // Labels are matched by text with equals; if two labels had the same
                            // text, the first matching branch would win and the later one could
                            // never be reached.
                            if (strEintrag.equals(strFilterleistung))
                            {
                                startActivity(new Intent(v.getContext(), FilterungPumpenleistung.class), optionAnimation.toBundle());
                            }
                            else if (strEintrag.equals(strAnstroemgeschwindigkeit))
                            {
                                startActivity(new Intent(v.getContext(), FilterungHMFAnstroemgeschwindigkeit.class), optionAnimation.toBundle());
                            }
                            else if (strEintrag.equals(strMattenbiegung))
                            {
                                startActivity(new Intent(v.getContext(), FilterungHMFMattenbiegung.class), optionAnimation.toBundle());
                            }
                            else if (strEintrag.equals(strMattengroesse))
                            {
                                startActivity(new Intent(v.getContext(), FilterungHMFMattengroesse.class), optionAnimation.toBundle());
                            }
                            else if (strEintrag.equals(strPumpenleistung))
                            {
                                startActivity(new Intent(v.getContext(), FilterungHMFPumpenleistungAusMattengroesse.class), optionAnimation.toBundle());
                            }
                            else if (strEintrag.equals(strPumpenleistung2))
                            {
                                startActivity(new Intent(v.getContext(), FilterungHMFPumpenleistung.class), optionAnimation.toBundle());
                            }
                            else if (strEintrag.equals(strVerweildauer))
                            {
                                startActivity(new Intent(v.getContext(), FilterungHMFVerweildauer.class), optionAnimation.toBundle());
                            }
                            else if (strEintrag.equals(strInfo))
                            {
                                // Opens the URL from resources in whatever app handles
                                // ACTION_VIEW; unlike the other branches, no fade animation bundle
                                // is passed.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.bhmfurl)));
                                startActivity(intent);
                            }
                        }
                        catch (Exception e)
                        {
                            // If starting fails, for example with ActivityNotFoundException when
                            // no app can open the URL, the error is only logged and the tap does
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                });
    }

    // Hinzufügen der Listeneinträge in die Liste
    private void eintraegeHinzufuegen()
    {
        strFilterleistung = getString(R.string.filterleistung);
        strAnstroemgeschwindigkeit = getString(R.string.hmfanstroemgeschwindigkeit4);
        strMattenbiegung = getString(R.string.hmfmattenbiegung2);
        strMattengroesse = getString(R.string.hmfmattengroesse4);
        strPumpenleistung = getString(R.string.menuhmfpumpenleistungausmatte2);
        strPumpenleistung2 = getString(R.string.filterleistung2);
        strVerweildauer = getString(R.string.hmfverweildauer3);
        strInfo = getString(R.string.menuhmfinformation);

        // The array order is the display order, so reordering here reorders the rows.
        String[] strings = { strFilterleistung, strAnstroemgeschwindigkeit, strMattenbiegung, strMattengroesse, strPumpenleistung, strPumpenleistung2,
                strVerweildauer, strInfo };

        listEintraege = new ArrayList<>();
        // The labels are copied into an ArrayList because Arrays.asList alone is fixed-size, and
        // the later add of the ad view would throw UnsupportedOperationException.
        listEintraege.addAll(Arrays.asList(strings));
    }

    // Fügt Werbeanzeigen hinzu
    private void werbungHinzufuegen()
    {
        // Vorgeschlagene Position
        // Zählung beginnt bei 0: 1. Position ist bei 0, 2. bei 1, usw.
        int iStandardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);

        iWerbungPosition = 0;

        // Falls genügend Listeneinträge vorhanden sind, beginnt die Werbeanzeige nach dem iStandardPosition Eintrag
        // Ansonsten nach dem letzten Listeneintrag
        if (listEintraege.size() >= iStandardPosition)
        {
            iWerbungPosition = iStandardPosition;
        }
        else
        {
            iWerbungPosition = listEintraege.size();
        }

        // The ad view is created without a size, because the size depends on the RecyclerView
        // width, which is only known after layout.
        NativeExpressAdView adView = new NativeExpressAdView(MenuFilterung.this);

        // Echte Werbung
        adView.setAdUnitId(getString(R.string.werbung_banner_id));

        // Inserting shifts later entries down by one: with 8 labels and a suggested position of 3,
        // the ad lands at index 3 and the labels from index 3 onward move to 4 through 8; with a
        // suggested position of 10, the ad lands at index 8, after the last label.
        listEintraege.add(iWerbungPosition, adView);

        // Benötigt für eine korrekte Darstellung der Werbegröße
        rv.post(new Runnable()
        {
            @Override
            public void run()
            {
                // This runs later from the view's message queue, after onCreate returns, by which
                // time the view has normally been measured; read directly in onCreate, getWidth
                // would still return 0.
                float scale = getResources().getDisplayMetrics().density;

                // Errechnet die Breite des RecyclerView in dp
                int iRvWidth = rv.getWidth();
                // Pixels are divided by the density and truncated, e.g. 1080 px at density 3.0
                // gives 360 dp, and 1081 px gives 360 as well.
                int iRvWidthDp = (int) (iRvWidth / scale);

                // Setzt die Größe der Werbeanzeige
                AdSize adSize = new AdSize(iRvWidthDp, getResources().getInteger(R.integer.rv_werbung_standard_hoehe));
                // The ad is fetched again by index, which relies on the list not having changed
                // since the ad was inserted.
                NativeExpressAdView adView2 = (NativeExpressAdView) listEintraege.get(iWerbungPosition);
                adView2.setAdSize(adSize);

                AdRequest adRequest = new AdRequest.Builder().build();

                // The ad size and unit ID must both be set before loadAd, which is why loading
                // happens only here, after the width is known.
                adView2.loadAd(adRequest);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Uses the shared global menu, whose help, conversions and settings items are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.global, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar navigation icon reports android.R.id.home, so finishing returns to the
            // previous screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(MenuFilterung.this);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(MenuFilterung.this, MenuUmrechnungen.class));
                return true;
            case R.id.einstellungen:
                Intent intent = new Intent(this, Einstellungen.class);
                // Opens the preference screen straight on Prefs1Fragment and hides the header
                // list.
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent);
                return true;
        }
        // Ids not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
