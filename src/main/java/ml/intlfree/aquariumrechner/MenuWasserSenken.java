/*
 * Builds the menu for lowering water values: eleven localized labels fill a RecyclerView, and when
 * a network is available one ad view is inserted into the same list before the adapter is created.
 * Each tapped label starts WasserSenken with an "auswahl" key naming the parameter. The ad is
 * sized after layout in a posted Runnable. The toolbar menu opens conversions, help or settings,
 * or closes the screen. eintraegeHinzufuegen has to run before werbungHinzufuegen, because the
 * ad's index depends on the number of labels.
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
public class MenuWasserSenken extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv;
    /**
     * Mixed list of label Strings and at most one NativeExpressAdView, shared by the adapter, the
     * click handler and the posted sizing Runnable.
     */
    List<Object> listEintraege;
    RecyclerView.Adapter rvAdapter;
    RecyclerView.LayoutManager rvLayoutManager;
    /**
     * Ad index passed to the adapter; stays 0 if no network was found and no ad was inserted.
     */
    int iWerbungPosition;

    /**
     * Label texts kept as fields so a tap can be mapped back to a parameter by string equality.
     */
    String strAmmoniak, strAmmonium, strGH, strKH, strLw, strEisen, strNO2, strNO3, strPhosphat, strPH, strTemperatur;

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
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        // One screen-view hit is sent per creation, named after this class.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The navigation icon triggers android.R.id.home, which closes this activity.
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.senken));
        setSupportActionBar (toolbar);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);

        // Fills listEintraege; werbungHinzufuegen below reads its size and inserts into it, so the
        // order matters.
        eintraegeHinzufuegen();

        // Werbung
        if (InternetWiFi.istNetzwerkVerfuegbar(this))
            werbungHinzufuegen ();

        // Created only after the optional ad insertion, so the adapter sees the list in its final
        // form.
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

                        // Fade-in/fade-out transition passed to every startActivity call below.
                        @SuppressLint("ResourceType") ActivityOptions options = ActivityOptions.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);

                        try {
                            // Taps on the ad row are ignored because that entry is a
                            // NativeExpressAdView, not a String.
                            if (!(listEintraege.get(position) instanceof String))
                                return;
                            String auswahl = (String) listEintraege.get(position);
                            // The first matching branch wins; every branch opens WasserSenken and
                            // differs only in the "auswahl" value, and a label matching none of
                            // them starts nothing.
                            if (auswahl.equals(strAmmoniak))
                                startActivity(new Intent (v.getContext(), WasserSenken.class).putExtra("auswahl", "ammoniak"), options.toBundle());
                            else if (auswahl.equals(strAmmonium))
                                startActivity(new Intent (v.getContext(), WasserSenken.class).putExtra("auswahl", "ammonium"), options.toBundle());
                            else if (auswahl.equals(strGH))
                                startActivity(new Intent (v.getContext(), WasserSenken.class).putExtra("auswahl", "gesamthaerte"), options.toBundle());
                            else if (auswahl.equals(strKH))
                                startActivity(new Intent (v.getContext(), WasserSenken.class).putExtra("auswahl", "karbonathaerte"), options.toBundle());
                            else if (auswahl.equals(strLw))
                                startActivity(new Intent (v.getContext(), WasserSenken.class).putExtra("auswahl", "leitwert"), options.toBundle());
                            else if (auswahl.equals(strEisen))
                                startActivity(new Intent (v.getContext(), WasserSenken.class).putExtra("auswahl", "eisen"), options.toBundle());
                            else if (auswahl.equals(strNO2))
                                startActivity(new Intent (v.getContext(), WasserSenken.class).putExtra("auswahl", "nitrit"), options.toBundle());
                            else if (auswahl.equals(strNO3))
                                startActivity(new Intent (v.getContext(), WasserSenken.class).putExtra("auswahl", "nitrat"), options.toBundle());
                            else if (auswahl.equals(strPH))
                                startActivity(new Intent (v.getContext(), WasserSenken.class).putExtra("auswahl", "ph"), options.toBundle());
                            else if (auswahl.equals(strPhosphat))
                                startActivity(new Intent (v.getContext(), WasserSenken.class).putExtra("auswahl", "phosphat"), options.toBundle());
                            else if (auswahl.equals(strTemperatur))
                                startActivity(new Intent (v.getContext(), WasserSenken.class).putExtra("auswahl", "temperatur"), options.toBundle());
                        } catch (Exception e) {e.printStackTrace();}
                    }
                }
        );

    }

    // Menü Einträge anlegen
    private void eintraegeHinzufuegen () {
        // Labels come from string resources, so the same localized text is shown and later
        // compared on tap.
        strAmmoniak = getString(R.string.wwammoniak);
        strAmmonium = getString(R.string.wwammonium);
        strGH = getString(R.string.wwgesamthaerte);
        strKH = getString(R.string.wwkarbonathaerte);
        strLw = getString(R.string.wwleitwert);
        strEisen = getString(R.string.wweisen);
        strNO2 = getString(R.string.wwnitrit);
        strNO3 = getString(R.string.wwnitrat);
        strPH = getString(R.string.wwph);
        strPhosphat = getString(R.string.wwphosphat);
        strTemperatur = getString(R.string.wwtemperatur);

        // Defines display order for the eleven entries before any ad is inserted.
        String[] arrEintraege = {strAmmoniak, strAmmonium, strGH, strKH, strLw, strEisen, strNO2, strNO3, strPH, strPhosphat, strTemperatur};
        listEintraege = new ArrayList<>();
        listEintraege.addAll(Arrays.asList(arrEintraege));
    }

    // Werbung anzeigen lassen
    private void werbungHinzufuegen () {
        // With eleven labels, a resource value up to 11 places the ad at that index, while a
        // larger value such as 14 places it at index 11, the end of the list.
        int iWerbungStandardPosition = getResources().getInteger(R.integer.rv_werbung_standard_position);
        // Wenn es nicht mindestens so viele Zeilen gibt wie in der
        // int iWerbungStandardPosition angegeben, wird die Adview ans Ende gesetzt
        if (listEintraege.size() >= iWerbungStandardPosition)
            iWerbungPosition = iWerbungStandardPosition;
        else
            iWerbungPosition = listEintraege.size();

        NativeExpressAdView adView = new NativeExpressAdView(this);
        adView.setAdUnitId(getString(R.string.werbung_banner_id));
        // Rows at and after this index move down by one, which is why taps are matched by content
        // rather than position.
        listEintraege.add(iWerbungPosition, adView);

        // Sizing is deferred until after layout, when rv has a real width.
        rv.post(new Runnable() {
            @Override
            public void run() {
                float scale = getResources().getDisplayMetrics().density;
                // Pixels divided by density give dp: a 720 px wide list at density 2.0 yields a
                // 360 dp wide ad, with the height taken from an integer resource.
                AdSize adSize = new AdSize((int) (rv.getWidth() / scale), getResources().getInteger(R.integer.rv_werbung_standard_hoehe));

                // Fetches the ad from the list by index, which assumes nothing moved it since
                // insertion.
                NativeExpressAdView adView = (NativeExpressAdView) listEintraege.get(iWerbungPosition);
                adView.setAdSize(adSize);

                // Adview laden
                AdRequest adRequest = new AdRequest.Builder().build();
                // The ad request starts only after the size is set.
                adView.loadAd(adRequest);
            }
        });
    }

    // Menüleisteneinträge
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Uses the same global menu resource as the other menu screens.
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
                // Opens the settings screen directly on Prefs1Fragment with no header list.
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intentEinstellungen);
                return true;
            case android.R.id.home:
                // Closing the activity returns to the previous screen.
                this.finish();
                return true;
        }
        // Items not handled above go to the superclass, which may handle them or return false.
        return super.onOptionsItemSelected(item);
    }

}
