/*
 * Shows a grid of 21 tank-shape image buttons and, when one is tapped, opens the glass-area
 * calculator screen that handles that shape. onCreate locks the screen to portrait, loads the
 * banner ad, reports a screen view to analytics, sets up the toolbar and registers the activity
 * itself as the click listener of every button, so all taps land in onClick. onClick maps the
 * tapped view id to one of five calculator activities and, for all but one shape, passes the shape
 * as a string extra under the key "auswahl", which lets one calculator serve several shapes. The
 * toolbar menu opens settings, help or unit conversions, and the navigation icon closes this
 * screen.
 */
package ml.intlfree.aquariumrechner;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

// Zeigt die verschidenen Aquarien Grundformen 	
public class MenuGrundformGlasflaeche extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled once in onCreate and used only to attach the click listener; onClick tells the
     * buttons apart by view id, not by these references.
     */
    AppCompatImageButton btnAchteck, btnDelta, btnDreieck, btnDreivierzylinder, btnSchraegeseite, btnEllipse, btnHalbzylinder, btnKonkav, btnKonvex, btnLform, btnPanorama,
            btnRechteck, btnRechteckrund, btnSchraegefront, btnSechseck, btnTrapez, btnTrigon, btnUform, btnVieleck, btnWuerfel, btnZylinder;
    Toolbar toolbar;
    AdView mAdView;
    /**
     * Obtained from the application in onCreate and used there once to send the screen-view hit.
     */
    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 		// Locks this menu to portrait, so rotating the device does not rotate it.
 		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must contain the toolbar, the ad view and all 21 button ids used below,
        // because each lookup result is used without a null check.
        setContentView(R.layout.menu_grundform);

        // ads
        mAdView = (AdView) findViewById(R.id.adView);
        // A default request with no targeting options; loadAd fetches the ad in the background and
        // does not hold up the rest of onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // The cast on the line above needs the manifest to declare AnalyticsApplication as the
        // application class, otherwise it throws ClassCastException.
        mTracker = application.getDefaultTracker();
        // The simple class name becomes the screen name, so this menu and the volume menu report
        // under different names although they share the same layout.
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuaqglasflaeche));
        // Makes the toolbar the action bar, so onCreateOptionsMenu fills it and a tap on its
        // navigation icon reaches onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);

        // Each cast assumes the view with that id is an AppCompatImageButton.
        btnAchteck = (AppCompatImageButton) findViewById(R.id.btn_achteck);
        btnDelta = (AppCompatImageButton) findViewById(R.id.btn_delta);
        btnDreieck = (AppCompatImageButton) findViewById(R.id.btn_dreieck);
        btnDreivierzylinder = (AppCompatImageButton) findViewById(R.id.btn_dreiviertel_zylinder);
        btnSchraegeseite = (AppCompatImageButton) findViewById(R.id.btn_einseitiges_trapez);
        btnEllipse = (AppCompatImageButton) findViewById(R.id.btn_ellipse);
        btnHalbzylinder = (AppCompatImageButton) findViewById(R.id.btn_halber_zylinder);
        btnKonkav = (AppCompatImageButton) findViewById(R.id.btn_konkav);
        btnKonvex = (AppCompatImageButton) findViewById(R.id.btn_konvex);
        btnLform = (AppCompatImageButton) findViewById(R.id.btn_l_form);
        btnPanorama = (AppCompatImageButton) findViewById(R.id.btn_panorama);
        btnRechteck = (AppCompatImageButton) findViewById(R.id.btn_rechteck);
        btnRechteckrund = (AppCompatImageButton) findViewById(R.id.btn_rechteck_runde_enden);
        btnSchraegefront = (AppCompatImageButton) findViewById(R.id.btn_schraege_front);
        btnSechseck = (AppCompatImageButton) findViewById(R.id.btn_sechseck);
        btnTrapez = (AppCompatImageButton) findViewById(R.id.btn_trapez);
        btnTrigon = (AppCompatImageButton) findViewById(R.id.btn_trigon);
        btnUform = (AppCompatImageButton) findViewById(R.id.btn_u_form);
        btnVieleck = (AppCompatImageButton) findViewById(R.id.btn_vieleck);
        btnWuerfel = (AppCompatImageButton) findViewById(R.id.btn_wuerfel);
        btnZylinder = (AppCompatImageButton) findViewById(R.id.btn_zylinder);

        // The activity is the single listener for all buttons, so adding a shape needs a field, a
        // lookup here, a registration here and a case in onClick.
        btnAchteck.setOnClickListener(this);
        btnDelta.setOnClickListener(this);
        btnDreieck.setOnClickListener(this);
        btnDreivierzylinder.setOnClickListener(this);
        btnSchraegeseite.setOnClickListener(this);
        btnEllipse.setOnClickListener(this);
        btnHalbzylinder.setOnClickListener(this);
        btnKonkav.setOnClickListener(this);
        btnKonvex.setOnClickListener(this);
        btnLform.setOnClickListener(this);
        btnPanorama.setOnClickListener(this);
        btnRechteck.setOnClickListener(this);
        btnRechteckrund.setOnClickListener(this);
        btnSchraegefront.setOnClickListener(this);
        btnSechseck.setOnClickListener(this);
        btnTrapez.setOnClickListener(this);
        btnTrigon.setOnClickListener(this);
        btnUform.setOnClickListener(this);
        btnVieleck.setOnClickListener(this);
        btnWuerfel.setOnClickListener(this);
        btnZylinder.setOnClickListener(this);
    }

    /**
     * Views whose id matches none of the cases fall through the switch and nothing is started.
     */
    @Override
    public void onClick(View v) {
        // Built on each tap; passed as the options bundle to startActivity, the fade-in and
        // fade-out pair replaces the default screen transition.
        ActivityOptions options = ActivityOptions.makeCustomAnimation (this, android.R.anim.fade_in, android.R.anim.fade_out);
        switch (v.getId()) {
            case R.id.btn_achteck:
                // Shapes that share a target activity are told apart only by the auswahl string,
                // so these exact values are the contract with the target. AquariumGlasflaeche
                // receives achteck, dreivierzylinder, halbzylinder, sechseck, trigon, wuerfel and
                // zylinder.
                startActivity (new Intent(this, AquariumGlasflaeche.class).putExtra("auswahl", "achteck"), options.toBundle());
                break;
            case R.id.btn_delta:
                // AquariumGlasflaeche2 serves delta, konkav, konvex, lform and panorama.
                startActivity (new Intent(this, AquariumGlasflaeche2.class).putExtra("auswahl", "delta"), options.toBundle());
                break;
            case R.id.btn_dreieck:
                // AquariumGlasflaeche3 serves dreieck, ellipse, rechteck, rechteckrund and uform.
                startActivity (new Intent(this, AquariumGlasflaeche3.class).putExtra("auswahl", "dreieck"), options.toBundle());
                break;
            case R.id.btn_dreiviertel_zylinder:
                startActivity (new Intent(this, AquariumGlasflaeche.class).putExtra("auswahl", "dreivierzylinder"), options.toBundle());
                break;
            case R.id.btn_einseitiges_trapez:
                // The btn_einseitiges_trapez button sends schraegeseite, so the extra value does
                // not follow the view id; AquariumGlasflaeche4 also serves schraegefront and
                // trapez.
                startActivity (new Intent(this, AquariumGlasflaeche4.class).putExtra("auswahl", "schraegeseite"), options.toBundle());
                break;
            case R.id.btn_ellipse:
                startActivity (new Intent(this, AquariumGlasflaeche3.class).putExtra("auswahl", "ellipse"), options.toBundle());
                break;
            case R.id.btn_halber_zylinder:
                startActivity (new Intent(this, AquariumGlasflaeche.class).putExtra("auswahl", "halbzylinder"), options.toBundle());
                break;
            case R.id.btn_konkav:
                startActivity (new Intent(this, AquariumGlasflaeche2.class).putExtra("auswahl", "konkav"), options.toBundle());
                break;
            case R.id.btn_konvex:
                startActivity (new Intent(this, AquariumGlasflaeche2.class).putExtra("auswahl", "konvex"), options.toBundle());
                break;
            case R.id.btn_l_form:
                startActivity (new Intent(this, AquariumGlasflaeche2.class).putExtra("auswahl", "lform"), options.toBundle());
                break;
            case R.id.btn_panorama:
                startActivity (new Intent(this, AquariumGlasflaeche2.class).putExtra("auswahl", "panorama"), options.toBundle());
                break;
            case R.id.btn_rechteck:
                startActivity (new Intent(this, AquariumGlasflaeche3.class).putExtra("auswahl", "rechteck"), options.toBundle());
                break;
            case R.id.btn_rechteck_runde_enden:
                startActivity (new Intent(this, AquariumGlasflaeche3.class).putExtra("auswahl", "rechteckrund"), options.toBundle());
                break;
            case R.id.btn_schraege_front:
                startActivity (new Intent(this, AquariumGlasflaeche4.class).putExtra("auswahl", "schraegefront"), options.toBundle());
                break;
            case R.id.btn_sechseck:
                startActivity (new Intent(this, AquariumGlasflaeche.class).putExtra("auswahl", "sechseck"), options.toBundle());
                break;
            case R.id.btn_trapez:
                startActivity (new Intent(this, AquariumGlasflaeche4.class).putExtra("auswahl", "trapez"), options.toBundle());
                break;
            case R.id.btn_trigon:
                startActivity (new Intent(this, AquariumGlasflaeche.class).putExtra("auswahl", "trigon"), options.toBundle());
                break;
            case R.id.btn_u_form:
                startActivity (new Intent(this, AquariumGlasflaeche3.class).putExtra("auswahl", "uform"), options.toBundle());
                break;
            case R.id.btn_vieleck:
                // The polygon shape has its own activity and is the only case that sends no
                // auswahl extra.
                startActivity (new Intent(this, AquariumGlasflaeche5.class), options.toBundle());
                break;
            case R.id.btn_wuerfel:
                startActivity (new Intent(this, AquariumGlasflaeche.class).putExtra("auswahl", "wuerfel"), options.toBundle());
                break;
            case R.id.btn_zylinder:
                startActivity (new Intent(this, AquariumGlasflaeche.class).putExtra("auswahl", "zylinder"), options.toBundle());
                break;
        }
    }

    /**
     * Returning true lets the inflated global menu be shown in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    /**
     * Returns true for each item handled here; any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        switch(aItem.getItemId()){
            case R.id.einstellungen:
                Intent i = new Intent(this, Einstellungen.class);
                // Opens the settings activity directly on Prefs1Fragment, and the next extra hides
                // the header list, so only that one page is shown.
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case R.id.hilfe:
                // Help is shown as a dialog over this screen instead of a new activity.
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            // Finishing returns to the screen below this one in the back stack.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(aItem);
    }
}
