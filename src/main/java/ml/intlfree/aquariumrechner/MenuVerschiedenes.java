/*
 * Shows a portrait-only menu screen that loads a banner ad, sends one screen-view hit to the
 * Analytics tracker and installs a toolbar with a back icon as the action bar. Six buttons share
 * this activity as their click listener. onClick picks the target screen by the clicked view's id
 * and opens it with a fade animation. The options menu comes from the shared global menu resource
 * and handles settings, conversions, help and the back arrow.
 */
package ml.intlfree.aquariumrechner;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MenuVerschiedenes extends AppCompatActivity implements View.OnClickListener {

    Button btnErlenzapfen;
    Button btnBlaetter;
    Button btnAlgenbekaempfung;
    Button btnGarnelenfutter;
    Button btnBrackwasser;
    Button btnUmrechnungen;
    AdView mAdView;
    Tracker mTracker;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests portrait orientation before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Init Layout
        setContentView(R.layout.menu_verschiedenes);
        // Init Werbung
        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Builds a default ad request and starts loading the banner declared in the layout.
        mAdView.loadAd(adRequest);
        // Init Google Analytics Tracker
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The screen name is the simple class name, here MenuVerschiedenes, and it is set before
        // send so the screen-view hit carries it.
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Init Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuverschiedenes));
        // Installing the toolbar as the action bar makes onCreateOptionsMenu fill it, and it
        // routes a tap on the navigation icon to onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        // Init Buttons
        btnErlenzapfen = (Button) findViewById(R.id.btn_erlenzapfen);
        btnBlaetter = (Button) findViewById(R.id.btn_blaetter);
        btnAlgenbekaempfung = (Button) findViewById(R.id.btn_algenbekaempfung);
        btnGarnelenfutter = (Button) findViewById(R.id.btn_garnelenfutter);
        btnBrackwasser = (Button) findViewById(R.id.btn_brackwasser);
        btnUmrechnungen = (Button) findViewById(R.id.btn_umrechnungen);
        // All six buttons register the same listener. Each must be found in the layout first,
        // since a missing id leaves the field null and this call throws.
        btnErlenzapfen.setOnClickListener(this);
        btnBlaetter.setOnClickListener(this);
        btnAlgenbekaempfung.setOnClickListener(this);
        btnGarnelenfutter.setOnClickListener(this);
        btnBrackwasser.setOnClickListener(this);
        btnUmrechnungen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // The fade-in/fade-out options are built on every click, before the id is checked, and
        // passed as a bundle to whichever activity starts.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
        // A view id that matches no case falls through without starting anything.
        switch (v.getId()) {
            case R.id.btn_erlenzapfen:
                i = new Intent(this, VerschiedenesErlenzapfen.class);
                startActivity(i, options.toBundle());
                break;
            case R.id.btn_blaetter:
                i = new Intent(this, MenuBlaetter.class);
                startActivity(i, options.toBundle());
                break;
            case R.id.btn_algenbekaempfung:
                i = new Intent(this, MenuAlgenbekaempfung.class);
                startActivity(i, options.toBundle());
                break;
            case R.id.btn_garnelenfutter:
                i = new Intent(this, VerschiedenesGarnelenfutter.class);
                startActivity(i, options.toBundle());
                break;
            case R.id.btn_brackwasser:
                i = new Intent(this, VerschiedenesBrackwasser.class);
                startActivity(i, options.toBundle());
                break;
            case R.id.btn_umrechnungen:
                i = new Intent(this, MenuUmrechnungen.class);
                startActivity(i, options.toBundle());
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        // Returning true makes the inflated global menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menueeintraege
        switch (item.getItemId()) {
            case R.id.einstellungen:
                Intent intent = new Intent(this, Einstellungen.class);
                // Opens the settings activity straight on Prefs1Fragment, and the next extra hides
                // the header list, so the user lands on that one page.
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent);
                return true;
            case R.id.umrechnungen:
                // Unlike the buttons, menu entries start their screen with the default transition.
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case android.R.id.home:
                // The back arrow closes this screen and returns to the activity below it.
                finish();
                return true;
            default:
                // Items not handled here go to the superclass, which decides the return value.
                return super.onOptionsItemSelected(item);
        }
    }
}
