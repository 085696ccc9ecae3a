/*
 * Shows a vertical list of localized leaf names and opens a detail screen for the name that is
 * tapped; when the network check passes, one ad item is added to the list. onCreate first fills
 * listEintraege from string resources. It then inserts a NativeExpressAdView at a clamped index if
 * the check passes, and only after that hands the finished list and ad index to MenuRvAdapter. The
 * click listener maps the tapped label back to a target by comparing it with the same str fields
 * that built the list, so the labels and the click branches must stay in step.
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

public class MenuBlaetter extends AppCompatActivity {

    Tracker mTracker;

    Toolbar toolbar;
    RecyclerView rv;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager rvLayoutManager;

    /**
     * Mixed list holding the String labels and, when inserted, one NativeExpressAdView; the Object
     * element type lets both share one adapter list.
     */
    List<Object> listEintraege;
    /**
     * Index of the ad item in listEintraege; it keeps the int default 0 when no ad is inserted,
     * and that value is still passed to the adapter.
     */
    int iWerbungPosition;
    /**
     * Localized labels read in eintraegeHinzufuegen; they serve both as the list text and as the
     * keys the click listener compares against.
     */
    String strAhorn, strApfel, strAprikose, strBirke, strBirne, strBrennnessel, strBuche, strEiche, strHaselnuss,
            strKastanie, strKirsche, strPflaume, strSeemandel, strWalnuss, strSchwarzerle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.menu_recyclerview);

        // The cast requires the application object to be an AnalyticsApplication; otherwise
        // onCreate ends with a ClassCastException.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // Reports the screen under the class's simple name, here "MenuBlaetter", and sends one
        // screen-view hit per onCreate.
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuverschiedenesblaetter));
        setSupportActionBar(toolbar);

        rv = (RecyclerView) findViewById(R.id.rv);
        // Declares that the RecyclerView's own size does not depend on its contents, so it can
        // skip re-measuring itself when items change.
        rv.setHasFixedSize(true);

        // Must run before werbungHinzufuegen, which reads the list size and inserts into
        // listEintraege; calling it later would leave that list null.
        eintraegeHinzufuegen();

        if (InternetWiFi.istNetzwerkVerfuegbar(this))
            werbungHinzufuegen();

        // Created after the optional ad insert, so the adapter receives the final list and the
        // final ad index.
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

                // Taps on the ad entry land here too; anything that is not a String is ignored, so
                // the cast below cannot fail.
                if (!(listEintraege.get(position) instanceof String))
                    return;
                String strClick = (String) listEintraege.get(position);

                // Matching is by displayed text: the first label equal to strClick wins, and text
                // that matches no branch does nothing. Every branch except the Seemandel one opens
                // Blaetter with an "auswahl" key; the Seemandel entry opens BlaetterSeemandelbaum
                // without an extra.
                try {
                    if (strClick.equals(strAhorn)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "ahorn"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strApfel)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "apfel"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strAprikose)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "aprikose"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strBirke)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "birke"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strBirne)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "birne"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strBrennnessel)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "brennnessel"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strBuche)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "buche"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strEiche)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "eiche"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strHaselnuss)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "haselnuss"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strKastanie)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "kastanie"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strKirsche)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "kirsche"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strPflaume)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "pflaume"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strSeemandel)) {
                        startActivity(new Intent(v.getContext(), BlaetterSeemandelbaum.class), animationFadeIn.toBundle());
                    } else if (strClick.equals(strWalnuss)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "walnuss"), animationFadeIn.toBundle());
                    } else if (strClick.equals(strSchwarzerle)) {
                        startActivity(new Intent(v.getContext(), Blaetter.class).putExtra("auswahl", "schwarzerle"), animationFadeIn.toBundle());
                    }
                } catch (Exception e) {
                    // An exception thrown while starting an activity is only printed, so the tap
                    // has no visible effect and the list stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the fifteen labels and copies them, in display order, into a new ArrayList.
     * Arrays.asList alone would give a fixed-size list, and the later insert of the ad item would
     * then throw UnsupportedOperationException.
     */
    private void eintraegeHinzufuegen() {
        strAhorn = getString(R.string.blattahorn);
        strApfel = getString(R.string.blattapfelbaum);
        strAprikose = getString(R.string.blattaprikosenbaum);
        strBirke = getString(R.string.blattbirken);
        strBirne = getString(R.string.blattbirnenbaum);
        strBrennnessel = getString(R.string.blattbrennnessel);
        strBuche = getString(R.string.blattbuchen);
        strEiche = getString(R.string.blatteichen);
        strHaselnuss = getString(R.string.blatthaselnuss);
        strKastanie = getString(R.string.blattkastanien);
        strKirsche = getString(R.string.blattkirschbaum);
        strPflaume = getString(R.string.blattpflaumenbaum);
        strSeemandel = getString(R.string.blattseemandelbaum);
        strWalnuss = getString(R.string.blattwalnuss);
        strSchwarzerle = getString(R.string.blattschwarzerlen);

        final String[] eintraege = {strAhorn, strApfel, strAprikose, strBirke, strBirne, strBrennnessel, strBuche, strEiche, strHaselnuss,
                strKastanie, strKirsche, strPflaume, strSeemandel, strWalnuss, strSchwarzerle};

        listEintraege = new ArrayList<>();
        listEintraege.addAll(Arrays.asList(eintraege));
    }

    private void werbungHinzufuegen() {
        // Clamps the configured ad index to the list size so the insert stays in range. With
        // fifteen entries and a configured position of 4, the ad becomes item 4 and the labels
        // from index 4 onward move down by one. With a configured 20, the ad goes to index 15, the
        // end of the list.
        int iWerbungStandardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);
        iWerbungPosition = 0;
        if (listEintraege.size() >= iWerbungStandardPosition)
            iWerbungPosition = iWerbungStandardPosition;
        else
            iWerbungPosition = listEintraege.size();

        NativeExpressAdView adView = new NativeExpressAdView(this);
        adView.setAdUnitId(getString(R.string.werbung_banner_id));

        listEintraege.add(iWerbungPosition, adView);

        // Deferred with post so it runs after the RecyclerView has been laid out; before layout
        // getWidth would still return 0 and the ad would be zero wide.
        rv.post(new Runnable() {
            @Override
            public void run() {
                float scale = getResources().getDisplayMetrics().density;
                // Converts the pixel width to density-independent units for AdSize: a list 1080 px
                // wide at density 3.0 gives 360.
                float adWidth = rv.getWidth() / scale;
                int iHoehe = getResources().getInteger(R.integer.rv_werbung_standard_hoehe);
                AdSize adSize = new AdSize((int) adWidth, iHoehe);
                // Fetches the ad back from the list by index instead of using the local; this is
                // the object inserted above as long as the list is not changed in between.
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

        // The toolbar's navigation icon reports as android.R.id.home, so a tap on the back arrow
        // closes this screen.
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
            // Opens settings straight on Prefs1Fragment with the header list hidden, so only that
            // one settings page shows.
            Intent intent = new Intent(this, Einstellungen.class);
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
            intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
