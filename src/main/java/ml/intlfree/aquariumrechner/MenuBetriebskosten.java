/*
 * Shows a portrait-only submenu of twelve operating-cost calculators in a RecyclerView and starts
 * the matching activity for a tapped entry. eintraegeHinzufuegen loads the labels into fields and
 * into listEintraege. When InternetWiFi reports a network, werbungHinzufuegen inserts one
 * NativeExpressAdView into that same list, and its ad size and request are set once the view has
 * been laid out. MenuRvAdapter then receives the list and the ad index. Clicks are resolved by
 * comparing the tapped entry with the label fields. Several entries reuse one calculator activity
 * and tell it which device to compute through an "auswahl" extra.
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

public class MenuBetriebskosten extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager rvLayoutManager;

    /**
     * Twelve label texts, each both a displayed entry and the key the click handler compares
     * against; their order in eintraegeHinzufuegen defines the list order.
     */
    String strBeheizung, strBeleuchtung, strCO2, strFilterung, strLuftpumpe, strSonstige, strSonstigeReg,
            strStroemungspumpe, strOzon, strUmkehrosmose, strUVC, strWasserwechsel;

    /**
     * Holds the String labels and, when an ad is shown, one NativeExpressAdView, hence the Object
     * element type.
     */
    List<Object> listEintraege;

    /**
     * Position of the ad entry; left at 0 when no network is available, and that value is still
     * handed to MenuRvAdapter.
     */
    int iWerbungPosition;

    Tracker mTracker;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes the screen to portrait regardless of device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.menu_recyclerview);

        // Sends one screen-view hit per creation, labelled with this class's simple name.
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuaqbetriebskosten));
        setSupportActionBar(toolbar);

        rv = findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        // The list must exist before werbungHinzufuegen reads its size and before the adapter is
        // constructed from it.
        eintraegeHinzufuegen(); // Einträge in den Recyclerview laden
        if (InternetWiFi.istNetzwerkVerfuegbar(this)) { // AdMob Native Express Werbung
            werbungHinzufuegen();
        }
        // Adapter and activity share one list instance, so the ad inserted above is already
        // included.
        rvAdapter = new MenuRvAdapter(listEintraege, iWerbungPosition);
        rv.setAdapter(rvAdapter);
        rvLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(rvLayoutManager);
        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(decoration);
        ItemClickSupport.addTo(rv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Every branch starts its target with the same fade-in/fade-out transition.
                @SuppressLint("ObsoleteSdkInt") ActivityOptions options = ActivityOptions.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                // Compared as an Object, so the ad entry matches none of the label strings and its
                // click starts nothing.
                Object auswahl = listEintraege.get(position);
                try {
                // Betriebskosten serves lighting, filtration, air pump, other devices, flow pump,
                // ozonizer and water clarifier, distinguished only by the "auswahl" extra value;
                // the heater and the self-regulating entry share another activity the same way.
                if (auswahl.equals(strBeheizung)) {
                    startActivity(new Intent(v.getContext(), BetriebskostenHeizstabUndSonstigeSelbstregulierend.class).putExtra("auswahl", "heizstab"), options.toBundle());
                } else if (auswahl.equals(strBeleuchtung)) {
                    startActivity(new Intent(v.getContext(), Betriebskosten.class).putExtra("auswahl", "beleuchtung"), options.toBundle());
                } else if (auswahl.equals(strCO2)) {
                    startActivity(new Intent(v.getContext(), BetriebskostenDuengungCO2.class), options.toBundle());
                } else if (auswahl.equals(strFilterung)) {
                    startActivity(new Intent(v.getContext(), Betriebskosten.class).putExtra("auswahl", "filterung"), options.toBundle());
                } else if (auswahl.equals(strLuftpumpe)) {
                    startActivity(new Intent(v.getContext(), Betriebskosten.class).putExtra("auswahl", "luftpumpe"), options.toBundle());
                } else if (auswahl.equals(strSonstige)) {
                    startActivity(new Intent(v.getContext(), Betriebskosten.class).putExtra("auswahl", "sonstige"), options.toBundle());
                } else if (auswahl.equals(strSonstigeReg)) {
                    startActivity(new Intent(v.getContext(), BetriebskostenHeizstabUndSonstigeSelbstregulierend.class).putExtra("auswahl", "selbstregulierend"), options.toBundle());
                } else if (auswahl.equals(strStroemungspumpe)) {
                    startActivity(new Intent(v.getContext(), Betriebskosten.class).putExtra("auswahl", "stroemungspumpe"), options.toBundle());
                } else if (auswahl.equals(strOzon)) {
                    startActivity(new Intent(v.getContext(), Betriebskosten.class).putExtra("auswahl", "ozonisator"), options.toBundle());
                } else if (auswahl.equals(strUmkehrosmose)) {
                    startActivity(new Intent(v.getContext(), BetriebskostenUmkehrosmoseanlage.class), options.toBundle());
                } else if (auswahl.equals(strUVC)) {
                    startActivity(new Intent(v.getContext(), Betriebskosten.class).putExtra("auswahl", "wasserklaerer"), options.toBundle());
                } else if (auswahl.equals(strWasserwechsel)) {
                    // If no branch matches, the click does nothing; matching is by text, so two
                    // labels with identical text would always resolve to the earlier branch.
                    startActivity(new Intent(v.getContext(), BetriebskostenWasserwechsel.class), options.toBundle());
                }
                }
                catch (Exception e) {
                    //noinspection CallToPrintStackTrace
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Must assign the label fields before the click listener can run, since the listener compares
     * against them.
     */
    private void eintraegeHinzufuegen() {
        strBeheizung = getString(R.string.menuverbrauchheizung);
        strBeleuchtung = getString(R.string.menuverbrauchbeleuchtung);
        strCO2 = getString(R.string.menuverbrauchco2druckflasche);
        strFilterung = getString(R.string.menufilterung);
        strLuftpumpe = getString(R.string.menuverbrauchluftpumpe);
        strSonstige = getString(R.string.menuverbrauchsonstige);
        strSonstigeReg = getString(R.string.menuverbrauchsonstige2);
        strStroemungspumpe = getString(R.string.menuverbrauchstroemungspumpe);
        strOzon = getString(R.string.menuverbrauchozonisator);
        strUmkehrosmose = getString(R.string.menuverbrauchumkehrosmose);
        strUVC = getString(R.string.menuverbrauchwasserklaerer);
        strWasserwechsel = getString(R.string.menuverbrauchwasserwechsel);

        // Array order is the display order; e.g. strWasserwechsel, the twelfth entry, sits at
        // index 11 unless the ad is inserted at or before that index.
        String[] strEintraege = new String[]{strBeheizung, strBeleuchtung, strCO2, strFilterung, strLuftpumpe, strSonstige, strSonstigeReg, strStroemungspumpe, strOzon, strUmkehrosmose, strUVC, strWasserwechsel};

        listEintraege = new ArrayList<>();
        listEintraege.addAll(Arrays.asList(strEintraege));
    }

    private void werbungHinzufuegen() { // AdMob Native Express Werbung in Recyclerview einfügen
        // Example: with a configured slot of 4, the ad becomes index 4 among the 12 labels; a slot
        // larger than 12 places it at the end.
        int iWerbungStandardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);
        if (listEintraege.size() >= iWerbungStandardPosition) {
            iWerbungPosition = iWerbungStandardPosition;
        } else {
            iWerbungPosition = listEintraege.size();
        }
        NativeExpressAdView nAdView = new NativeExpressAdView(this);
        nAdView.setAdUnitId(getString(R.string.werbung_banner_id));
        // Entries from iWerbungPosition onward move down one index, which the click handler
        // tolerates because it matches by value, not by index.
        listEintraege.add(iWerbungPosition, nAdView);

        // Runs after layout so rv.getWidth() returns the measured width instead of 0.
        rv.post(new Runnable() {
            @Override
            public void run() {
                final float scale = getResources().getDisplayMetrics().density;
                // Pixel width divided by density gives dp, e.g. 720 px at 2.0 gives 360.
                int iBreite = (int) ((float) rv.getWidth() / scale);
                // The height comes from an integer resource, while the width follows the list's
                // actual width.
                AdSize adSize = new AdSize (iBreite, getResources().getInteger(R.integer.rv_werbung_standard_hoehe));
                // Retrieves the inserted view by index, which assumes nothing has been added to or
                // removed from the list in between.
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
        // Same global options menu as the other menu screens.
        inflater.inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.einstellungen:
                Intent intent = new Intent(this, Einstellungen.class);
                // Opens settings directly on Prefs1Fragment without showing the header list.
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
            // Triggered by the toolbar's back icon set in onCreate, and closes this menu.
            case android.R.id.home:
                finish();
                return true;
            default:
                // Unhandled items fall through to the default AppCompatActivity handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
