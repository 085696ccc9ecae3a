/*
 * Shows a banner ad and four buttons, each of which opens a fertilizer submenu,
 * MenuCO2Druckflasche among them. The activity registers itself as the single click listener for
 * all four buttons and dispatches on the clicked view's ID. Unlike the list menus, the ad here
 * comes from the layout and is requested on every onCreate without a network check. The toolbar
 * options menu offers the same actions as in those menus: close, conversions, help and settings.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MenuDuenger extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;

    AdView mAdView;
    Toolbar toolbar;
    Button btnFluessigduenger, btnTrockenduenger, btnCO2Druckflasche, btnPaffrathschale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.menu_duenger);

        // The layout must contain an AdView with this ID; the ad request is sent right away.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The cast needs the application object to be an AnalyticsApplication; one screen-view hit
        // is sent per onCreate.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuduengung));
        setSupportActionBar(toolbar);

        btnFluessigduenger = (Button) findViewById(R.id.btn_fluessigduenger);
        btnTrockenduenger = (Button) findViewById(R.id.btn_trockenduenger);
        btnCO2Druckflasche = (Button) findViewById(R.id.btn_co2_druckflasche);
        btnPaffrathschale = (Button) findViewById(R.id.btn_paffrathschale);

        // One listener for all four buttons; onClick tells them apart by view ID.
        btnFluessigduenger.setOnClickListener(this);
        btnTrockenduenger.setOnClickListener(this);
        btnCO2Druckflasche.setOnClickListener(this);
        btnPaffrathschale.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Built on each click and passed as a bundle, so the new screen fades in while this one
        // fades out.
        ActivityOptions animationFadeIn = ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
        // A view ID that matches none of the cases starts nothing.
        switch (v.getId()) {
            case R.id.btn_fluessigduenger:
                startActivity(new Intent(this, MenuFluessigduenger.class), animationFadeIn.toBundle());
                break;

            case R.id.btn_trockenduenger:
                startActivity(new Intent(this, MenuTrockenduenger.class), animationFadeIn.toBundle());
                break;

            case R.id.btn_co2_druckflasche:
                startActivity(new Intent(this, MenuCO2Druckflasche.class), animationFadeIn.toBundle());
                break;

            case R.id.btn_paffrathschale:
                startActivity(new Intent(this, MenuPaffrathschale.class), animationFadeIn.toBundle());
                break;
        }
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

        // The toolbar navigation icon arrives as android.R.id.home and closes this menu.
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
            // Opens settings on Prefs1Fragment only, with the header list hidden.
            Intent intent = new Intent(this, Einstellungen.class);
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
            intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
