/*
 * Shows a menu of water-chemistry calculators in a vertical list and opens the matching calculator
 * screen when an entry is tapped. onCreate loads localized labels into fields and builds the entry
 * list through eintraegeHinzufuegen. When a network is available it inserts an ad view into that
 * same list, then hands the list and the ad position to MenuWasserBerechnenRvAdapter. The click
 * listener rebuilds each tapped entry's text and compares it with the same label fields, so the
 * labels double as routing keys and the list must be built before any click. The options menu
 * links to settings, help, unit conversions and back.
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
import java.util.List;

public class MenuWasserBerechnen extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager rvLayoutManager;
    List<Object> listEintraege;
    /**
     * Index of the ad row in listEintraege; it stays at the int default 0 when no ad is inserted,
     * and the adapter reads 0 as no ad.
     */
    int iWerbungPosition;

    /**
     * Localized labels filled by eintraegeHinzufuegen; they are both the displayed entry texts
     * and, concatenated in pairs, the keys the click listener matches against.
     */
    String strAmmoniak;
    String strCalMag;
    String strCa;
    String strCO2;
    String strGH;
    String strKH;
    String strLeitwert;
    String strMg;
    String strNitratanstiegDurchFutter;
    String strNKH;
    String strPH;
    String strO2Saettigung;
    String strSalinitaet;

    String strGHMg;
    String strKHPH;
    String strPHPH;
    String strCaMg;
    String strNKHKH;

    String strGHNKH;
    String strPHCO2;
    String strSaeurekapazitaet;
    String strGHCa;
    String strGHKH;

    String strCO2KH;
    String strLeitwertGH;



    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.menu_recyclerview);

        // Reports one screen view per activity creation, named after the class, through the
        // tracker held by the application object.
        mTracker = ((AnalyticsApplication) this.getApplication()).getDefaultTracker();
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.berechnen));
        // With the toolbar set as the support action bar, tapping its back icon arrives in
        // onOptionsItemSelected as android.R.id.home, which finishes the activity.
        setSupportActionBar(toolbar);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);

        // The list must exist before werbungHinzufuegen inserts into it and before the adapter is
        // built; rv must already be assigned because werbungHinzufuegen posts to it.
        eintraegeHinzufuegen();

        if (InternetWiFi.istNetzwerkVerfuegbar(this)) werbungHinzufuegen();

        // The adapter is created after the optional ad insertion so it receives the final list and
        // ad index; without a network, iWerbungPosition is still 0.
        rvAdapter = new MenuWasserBerechnenRvAdapter(listEintraege, iWerbungPosition);
        rv.setAdapter(rvAdapter);

        rvLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(rvLayoutManager);

        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(rv)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        ActivityOptions options = ActivityOptions.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);

                        // The ad row holds a NativeExpressAdView rather than a String[], so
                        // tapping it does nothing; position indexes the same list the adapter
                        // shows, ad included.
                        if (!(listEintraege.get(position) instanceof String[])) return;
                        String[] eintrag = (String[]) listEintraege.get(position);

                        // Single-line entries carry an empty second string, so their key is just
                        // the first label; two-line entries concatenate both labels, e.g. strCO2
                        // plus strKHPH, and are compared against that same concatenation below.
                        String eintragFull = eintrag[0]+eintrag[1];

                        // Branches are tested in order and the first equal key wins; a key that
                        // matches none starts nothing. Any exception from starting the activity is
                        // printed and the menu stays open.
                        try {
                            if (eintragFull.equals(strAmmoniak))
                                startActivity(new Intent(v.getContext(), WasserBerechnenAmmoniak.class), options.toBundle());
                            else if (eintragFull.equals(strCalMag))
                                startActivity(new Intent(v.getContext(), WasserBerechnenCaMgVerhaeltnis.class), options.toBundle());
                            else if (eintragFull.equals(strCa+strGHMg))
                                startActivity(new Intent(v.getContext(), WasserBerechnenCaGHMg.class), options.toBundle());
                            else if (eintragFull.equals(strCO2+strKHPH))
                                startActivity(new Intent(v.getContext(), WasserBerechnenCOKHPH.class), options.toBundle());
                            else if (eintragFull.equals(strCO2+strPHPH))
                                startActivity(new Intent(v.getContext(), WasserBerechnenCOPHPH.class), options.toBundle());
                            else if (eintragFull.equals(strGH+strCaMg))
                                startActivity(new Intent(v.getContext(), WasserBerechnenGHCaMg.class), options.toBundle());
                            else if (eintragFull.equals(strGH+strLeitwert))
                                startActivity(new Intent(v.getContext(), WasserBerechnenGHLeitwert.class), options.toBundle());
                            else if (eintragFull.equals(strGH+strNKHKH))
                                startActivity(new Intent(v.getContext(), WasserBerechnenGHNKHKH.class), options.toBundle());
                            else if (eintragFull.equals(strKH+strGHNKH))
                                startActivity(new Intent(v.getContext(), WasserBerechnenKHGHNKH.class), options.toBundle());
                            else if (eintragFull.equals(strKH+strPHCO2))
                                startActivity(new Intent(v.getContext(), WasserBerechnenKHPHCO.class), options.toBundle());
                            else if (eintragFull.equals(strKH+strSaeurekapazitaet))
                                startActivity(new Intent(v.getContext(), WasserBerechnenKHSaeurekapazitaet.class), options.toBundle());
                            else if (eintragFull.equals(strLeitwert+strGH))
                                startActivity(new Intent(v.getContext(), WasserBerechnenLeitwertGH.class), options.toBundle());
                            else if (eintragFull.equals(strMg+strGHCa))
                                startActivity(new Intent(v.getContext(), WasserBerechnenMgGHCa.class), options.toBundle());
                            else if (eintragFull.equals(strNitratanstiegDurchFutter))
                                startActivity(new Intent(v.getContext(), WasserBerechnenNitratFutter.class), options.toBundle());
                            else if (eintragFull.equals(strNKH+strGHKH))
                                startActivity(new Intent(v.getContext(), WasserBerechnenNKHGHKH.class), options.toBundle());
                            else if (eintragFull.equals(strPH+strCO2KH))
                                startActivity(new Intent(v.getContext(), WasserBerechnenPHCOKH.class), options.toBundle());
                            else if (eintragFull.equals(strSalinitaet+strLeitwertGH))
                                startActivity(new Intent(v.getContext(), WasserBerechnenSalinitaetNeutralsalz.class), options.toBundle());
                            else if (eintragFull.equals(strO2Saettigung))
                                startActivity(new Intent(v.getContext(), WasserBerechnenSauerstoffsaettigung.class), options.toBundle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Reads all labels from resources and builds the eighteen menu rows as two-element String
     * arrays of main label and subtitle. The rows at indices 0, 1, 13 and 17 have an empty
     * subtitle, and the adapter relies on those exact indices to choose the single-line layout.
     * Adding, removing or reordering rows therefore also requires changing getItemViewType.
     */
    private void eintraegeHinzufuegen() {
        strAmmoniak = getString(R.string.wwammoniak);
        strCalMag = getString(R.string.calmagverhaeltnis);
        strO2Saettigung = getString(R.string.menuwwberechnensauerstoff);
        strNitratanstiegDurchFutter = getString(R.string.nitratanstieg_durch_futter);

        strCa = getString(R.string.ca);
        strCO2 = getString(R.string.co_zwei);
        strGH = getString(R.string.gh);
        strKH = getString(R.string.kh);
        strLeitwert = getString(R.string.leitwert);
        strMg = getString(R.string.mg_magnesium);
        strNKH = getString(R.string.nkh);
        strPH = getString(R.string.ph);
        strSalinitaet = getString(R.string.salinitaet);

        strGHMg = getString(R.string.gh_plus_mg);
        strKHPH = getString(R.string.kh_plus_ph);
        strPHPH = getString(R.string.ph_plus_ph);
        strCaMg = getString(R.string.ca_plus_mg);
        strNKHKH = getString(R.string.nkh_plus_kh);

        strGHNKH = getString(R.string.gh_plus_nkh);
        strPHCO2 = getString(R.string.ph_plus_co_zwei);
        strSaeurekapazitaet = getString(R.string.saeurekapazitaet);
        strGHCa = getString(R.string.gh_plus_ca);
        strGHKH = getString(R.string.gh_plus_kh);

        strCO2KH = getString(R.string.kh_plus_co_zwei);
        strLeitwertGH = getString(R.string.leitwert_plus_gh);

        listEintraege = new ArrayList<>();
        listEintraege.add(new String[] {strAmmoniak, ""});
        listEintraege.add(new String[] {strCalMag, ""});
        listEintraege.add(new String[] {strCa, strGHMg});
        listEintraege.add(new String[] {strCO2, strKHPH});
        listEintraege.add(new String[] {strCO2, strPHPH});
        listEintraege.add(new String[] {strGH, strCaMg});
        listEintraege.add(new String[] {strGH, strLeitwert});
        listEintraege.add(new String[] {strGH, strNKHKH});
        listEintraege.add(new String[] {strKH, strGHNKH});
        listEintraege.add(new String[] {strKH, strPHCO2});
        listEintraege.add(new String[] {strKH, strSaeurekapazitaet});
        listEintraege.add(new String[] {strLeitwert, strGH});
        listEintraege.add(new String[] {strMg, strGHCa});
        listEintraege.add(new String[] {strNitratanstiegDurchFutter, ""});
        listEintraege.add(new String[] {strNKH, strGHKH});
        listEintraege.add(new String[] {strPH, strCO2KH});
        listEintraege.add(new String[] {strSalinitaet, strLeitwertGH});
        listEintraege.add(new String[]{strO2Saettigung, ""});
    }

    /**
     * Inserts one ad view into the entry list and loads it once the list has been laid out.
     */
    private void werbungHinzufuegen() {
        int iWerbungPos = getResources().getInteger(R.integer.rv_werbung_standard_position);

        // Clamps the configured position to the list size so the insert index is valid; e.g. a
        // configured 25 with 18 entries places the ad at 18, the end of the list.
        if (listEintraege.size() >= iWerbungPos)
            iWerbungPosition = iWerbungPos;
        else iWerbungPosition = listEintraege.size();

        NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(this);
        nativeExpressAdView.setAdUnitId(getString(R.string.werbung_banner_id));
        // Inserting shifts every later row down by one, which is why the adapter's fixed indices
        // have shifted variants.
        listEintraege.add(iWerbungPosition, nativeExpressAdView);

        // Posted so it runs after the RecyclerView has been measured; before layout, getWidth()
        // would return 0.
        rv.post(new Runnable() {
            @Override
            public void run() {

                float scale = getResources().getDisplayMetrics().density;
                // Converts the pixel width to dp, since AdSize takes dp; e.g. 1080 px at density
                // 3.0 gives a 360 dp wide ad.
                int iWerbungBreite = (int) (rv.getWidth() / scale);

                AdSize adSize = new AdSize(iWerbungBreite, getResources().getInteger(R.integer.rv_werbung_standard_hoehe));

                // Fetches the same view inserted above, which the adapter places into the ad row.
                NativeExpressAdView adView = (NativeExpressAdView) listEintraege.get(iWerbungPosition);
                adView.setAdSize(adSize);
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id){
            case R.id.einstellungen:
                Intent intentEinstellungen = new Intent(this, Einstellungen.class);
                // Opens the settings screen directly on Prefs1Fragment with the header list
                // hidden.
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName() );
                intentEinstellungen.putExtra( PreferenceActivity.EXTRA_NO_HEADERS, true );
                startActivity(intentEinstellungen);
                return true;
            case R.id.hilfe:
                // Help appears as a dialog over this screen rather than as a new activity.
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        // Items not handled here fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
