/*
 * Presents the water menu: a portrait-locked screen with a banner ad, one Analytics screen-view
 * hit and a toolbar acting as the action bar. Its six buttons all report to onClick, which maps
 * the clicked id to one of six water sub-screens and starts it with a platform fade transition.
 * The shared global options menu offers settings, conversions, help and a back arrow that closes
 * the screen.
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

public class MenuWasser extends AppCompatActivity implements View.OnClickListener {

    Button btnPruefen;
    Button btnBerechnen;
    Button btnSenken;
    Button btnAnheben;
    Button btnUmrechnen;
    Button btnUmkehrosmose;
    AdView mAdView;
    Tracker mTracker;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Init Layout
        setContentView(R.layout.menu_wasser);
        // Init Werbung
        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner starts loading as soon as the screen is created, with a request built from
        // defaults.
        mAdView.loadAd(adRequest);
        // Init Google Analytics Tracker
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        // One screen-view hit is sent per onCreate, tagged with the simple class name MenuWasser,
        // so a recreated activity sends another.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Init Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.wasser));
        // Title and back icon are set before the toolbar becomes the action bar, and taps on the
        // icon then arrive as android.R.id.home.
        setSupportActionBar(toolbar);
        // Init Buttons
        btnPruefen = (Button) findViewById(R.id.btn_pruefen);
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnSenken = (Button) findViewById(R.id.btn_senken);
        btnAnheben = (Button) findViewById(R.id.btn_anheben);
        btnUmrechnen = (Button) findViewById(R.id.btn_umrechnen);
        btnUmkehrosmose = (Button) findViewById(R.id.btn_umkehrosmose);
        // Each button id must exist in menu_wasser, otherwise findViewById leaves the field null
        // and registering the listener throws.
        btnPruefen.setOnClickListener(this);
        btnBerechnen.setOnClickListener(this);
        btnSenken.setOnClickListener(this);
        btnAnheben.setOnClickListener(this);
        btnUmrechnen.setOnClickListener(this);
        btnUmkehrosmose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // Created before the switch on each click, its bundle carries the fade animation into
        // startActivity.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
        // Only the six button ids are handled, and any other view id does nothing.
        switch (v.getId()) {
            case R.id.btn_pruefen:
                i = new Intent(this, MenuWasserPruefen.class);
                startActivity(i, options.toBundle());
                break;
            case R.id.btn_berechnen:
                i = new Intent(this, MenuWasserBerechnen.class);
                startActivity(i, options.toBundle());
                break;
            case R.id.btn_senken:
                i = new Intent(this, MenuWasserSenken.class);
                startActivity(i, options.toBundle());
                break;
            case R.id.btn_anheben:
                i = new Intent(this, MenuWasserAnheben.class);
                startActivity(i, options.toBundle());
                break;
            case R.id.btn_umrechnen:
                i = new Intent(this, MenuWasserUmrechnen.class);
                startActivity(i, options.toBundle());
                break;
            case R.id.btn_umkehrosmose:
                i = new Intent(this, MenuUmkehrosmose.class);
                startActivity(i, options.toBundle());
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        // Returning true displays the global menu inflated into the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menueeintraege
        switch (item.getItemId()) {
            case R.id.einstellungen:
                Intent intent = new Intent(this, Einstellungen.class);
                // These two extras make the settings activity show only Prefs1Fragment, without
                // the list of preference headers.
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent);
                return true;
            case R.id.umrechnungen:
                // Opens the conversions screen with the default transition, not the fade used for
                // the buttons.
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case android.R.id.home:
                // Closing this activity is how the back arrow navigates up.
                finish();
                return true;
            default:
                // Unhandled items are passed to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }
}
