/*
 * Shows a portrait list screen with two menu entries read from string resources. When InternetWiFi
 * reports a network, an ad view is also inserted into the same list. onCreate fills listEintraege
 * first, then adds the ad, then hands the list and the ad index to MenuRvAdapter. A tap looks up
 * the tapped object and starts the matching activity by comparing it with the stored entry texts.
 * The options menu opens settings, help or conversions, and the home button finishes the activity.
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

public class MenuAlgenbekaempfung extends AppCompatActivity
{
    Tracker mTracker;
    Toolbar toolbar;
    RecyclerView rv;
    RecyclerView.LayoutManager rvLayoutManager;
    RecyclerView.Adapter rvAdapter;
    /**
     * Holds a mix of types: String entries plus, when online, one NativeExpressAdView. Both the
     * click handler and the posted ad loader index directly into this list.
     */
    List<Object> listEintraege;
    /**
     * Holds the ad's index in listEintraege. It keeps its default of 0 when werbungHinzufuegen is
     * not called, even though the list then contains no ad.
     */
    int iWerbungPosition;

    /**
     * These texts are kept so that taps can be matched against them. They are assigned in
     * eintraegeHinzufuegen, which onCreate runs before the click listener is registered.
     */
    String strBuddy, strRedfield;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.menu_recyclerview);

        // Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuverschiedenesalgen));
        setSupportActionBar(toolbar);

        //RecyclerView
        rv = findViewById(R.id.rv);
        rv.setHasFixedSize(true);

        // Must come before werbungHinzufuegen, which reads listEintraege.size() and inserts into
        // the list, and before the adapter is created. rv must already be set, because
        // werbungHinzufuegen posts to it.
        eintraegeHinzufuegen();

        if(InternetWiFi.istNetzwerkVerfuegbar(this))
            werbungHinzufuegen();

        rvAdapter = new MenuRvAdapter(listEintraege, iWerbungPosition);
        rv.setAdapter(rvAdapter);

        rvLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(rvLayoutManager);

        //divider hinzufügen
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(rv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView rv, int position, View v)
            {
                //Übergang mit Ein-/Ausblendanimation
                ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(v.getContext(),android.R.anim.fade_in, android.R.anim.fade_out);

                // position indexes listEintraege directly, so the ad view counts like an entry.
                // Tapping the ad matches neither string, and nothing is started.
                final Object eintrag = listEintraege.get(position);
                // Any exception from startActivity is only printed. A failed launch therefore
                // leaves this screen showing, with no message to the user.
                try
                {
                    // Matching is by equal text. If both resource strings were identical, this
                    // first branch would always win.
                    if(eintrag.equals(strBuddy))
                        startActivity(new Intent(v.getContext(), AlgenbekaempfungBuddyRatio.class), activityOptions.toBundle());

                    else if(eintrag.equals(strRedfield))
                        startActivity(new Intent(v.getContext(), AlgenbekaempfungRedfieldRatio.class), activityOptions.toBundle());
                }
                catch (Exception e) {e.printStackTrace();}
            }
        });
    }
    private void eintraegeHinzufuegen()
    {
        strBuddy = getString(R.string.menualgenbuddy);
        strRedfield = getString(R.string.menualgenredfield);

        String[] strArrayMenu = new String[]{strBuddy, strRedfield};

        listEintraege = new ArrayList<>();
        listEintraege.addAll(Arrays.asList(strArrayMenu));
    }
    private void werbungHinzufuegen()
    {
        // Example: with a resource value of 3 and the two entries here, size 2 is less than 3, so
        // the ad goes to index 2, the end of the list. With 3 or more entries it would go to index
        // 3.
        int iStandardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);

        if(listEintraege.size() >= iStandardPosition) //wenn size >= als standardposition, dann in position x (standardwert aus int) hinzufügen..
            iWerbungPosition = iStandardPosition;
        else //... andernfalls ganz unten anfügen!
            iWerbungPosition = listEintraege.size();

        //adView in listEintraege hinzufügen
        NativeExpressAdView adView = new NativeExpressAdView(this);
        adView.setAdUnitId(getString(R.string.werbung_banner_id));

        listEintraege.add(iWerbungPosition, adView); //hinzufuegen an position x mit adView

        rv.post(new Runnable() //erst nach dem Layout ausführen, damit die Breite des rv bekannt ist
        {
            @Override
            public void run()
            {
                //density berechnen
                float density  = getResources().getDisplayMetrics().density;
                int iHoehe = getResources().getInteger(R.integer.rv_werbung_standard_hoehe);
                // Converts the pixel width to density-independent units for AdSize; for example,
                // 1080 px at density 3.0 gives 360. The cast drops any fraction.
                int iBreite = (int) (rv.getWidth ( ) / density);
                AdSize adSize = new AdSize(iBreite, iHoehe);

                // Reads the view back by index, which relies on nothing being inserted at or
                // before iWerbungPosition since the add above. Otherwise the cast would fail or
                // pick the wrong object.
                NativeExpressAdView adView = (NativeExpressAdView) listEintraege.get(iWerbungPosition); //adView aus listEintraege holen
                adView.setAdSize(adSize); //adSize mit aktueller Breite des rv
                adView.loadAd(new AdRequest.Builder().build()); //werbung laden
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.global, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        Intent intent;
        switch(menuItem.getItemId())
        {
            case R.id.einstellungen:
                intent = new Intent(this, Einstellungen.class);
                // Opens the settings activity directly at Prefs1Fragment and hides the header list
                // through the two PreferenceActivity extras.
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

            // The navigation icon set on the toolbar in onCreate arrives here as
            // android.R.id.home. Finishing closes this activity.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
