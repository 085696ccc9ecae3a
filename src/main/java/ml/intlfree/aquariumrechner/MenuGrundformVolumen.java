/*
 * Shows the same 21 tank-shape image buttons as the glass-area menu, but each tap opens a volume
 * calculator for the chosen shape. onCreate locks portrait orientation, loads the banner ad, sends
 * an analytics screen view, titles the toolbar and registers the activity as the one click
 * listener of every button. onClick turns the tapped view id into one of five volume activities
 * plus, for all but the polygon shape, a shape string under the key "auswahl". The grouping of
 * shapes across the targets is not the same as in the glass-area menu: konkav and konvex go to the
 * fourth volume activity here. The toolbar menu offers settings, help, unit conversions and
 * closing the screen.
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
public class MenuGrundformVolumen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set once in onCreate only to attach the listener; onClick identifies the tapped button by
     * its view id.
     */
    AppCompatImageButton btnAchteck, btnDelta, btnDreieck, btnDreivierzylinder, btnSchraegeseite, btnEllipse, btnHalbzylinder, btnKonkav, btnKonvex, btnLform, btnPanorama,
            btnRechteck, btnRechteckrund, btnSchraegefront, btnSechseck, btnTrapez, btnTrigon, btnUform, btnVieleck, btnWuerfel, btnZylinder;
    Toolbar toolbar;
    AdView mAdView;
    /**
     * Taken from the application in onCreate and used there for a single screen-view hit.
     */
    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 		// Requested before the layout is set, so this menu stays in portrait however the device is
 		// held.
 		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Shares menu_grundform with the glass-area menu; every id looked up below must exist in
        // it, because no lookup is checked for null.
        setContentView(R.layout.menu_grundform);

        // ads
        mAdView = (AdView) findViewById(R.id.adView);
        // A plain request without extra parameters; the ad is fetched in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // Depends on the cast on the line above, which fails with ClassCastException unless
        // AnalyticsApplication is the application class.
        mTracker = application.getDefaultTracker();
        // Using the simple class name keeps this menu's hits apart from those of the glass-area
        // menu built on the same layout.
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        // The title string is what distinguishes this screen visually from the glass-area menu,
        // which shows the same buttons.
        toolbar.setTitle(getString(R.string.menuaqinhalt));
        // After this, the toolbar receives the global menu and delivers its navigation icon tap as
        // android.R.id.home.
        setSupportActionBar(toolbar);

        // Each cast requires the view with that id to be an AppCompatImageButton.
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

        // One listener for all 21 buttons; a new shape needs a field, a lookup, a registration
        // here and a case in onClick.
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
     * Ids not listed in the switch are ignored and no activity starts.
     */
    @Override
    public void onClick(View v) {
        // Created per tap and passed as the options bundle, so each calculator opens with a fade
        // instead of the default animation.
        ActivityOptions options = ActivityOptions.makeCustomAnimation (this, android.R.anim.fade_in, android.R.anim.fade_out);
        switch (v.getId()){
            case R.id.btn_achteck:
                // The target reads the shape only from the auswahl string, so these exact values
                // must stay in step with it. AquariumVolumen receives achteck, dreivierzylinder,
                // halbzylinder, sechseck, trigon, wuerfel and zylinder.
                startActivity (new Intent(this, AquariumVolumen.class).putExtra("auswahl", "achteck"), options.toBundle());
                break;
            case R.id.btn_delta:
                // AquariumVolumen2 serves only delta, lform and panorama.
                startActivity (new Intent(this, AquariumVolumen2.class).putExtra("auswahl", "delta"), options.toBundle());
                break;
            case R.id.btn_dreieck:
                // AquariumVolumen3 serves dreieck, ellipse, rechteck, rechteckrund and uform.
                startActivity (new Intent(this, AquariumVolumen3.class).putExtra("auswahl", "dreieck"), options.toBundle());
                break;
            case R.id.btn_dreiviertel_zylinder:
                startActivity (new Intent(this, AquariumVolumen.class).putExtra("auswahl", "dreivierzylinder"), options.toBundle());
                break;
            case R.id.btn_einseitiges_trapez:
                // The btn_einseitiges_trapez button sends schraegeseite rather than a name
                // matching its id; AquariumVolumen4 also serves konkav, konvex, schraegefront and
                // trapez.
                startActivity (new Intent(this, AquariumVolumen4.class).putExtra("auswahl", "schraegeseite"), options.toBundle());
                break;
            case R.id.btn_ellipse:
                startActivity (new Intent(this, AquariumVolumen3.class).putExtra("auswahl", "ellipse"), options.toBundle());
                break;
            case R.id.btn_halber_zylinder:
                startActivity (new Intent(this, AquariumVolumen.class).putExtra("auswahl", "halbzylinder"), options.toBundle());
                break;
            case R.id.btn_konkav:
                startActivity (new Intent(this, AquariumVolumen4.class).putExtra("auswahl", "konkav"), options.toBundle());
                break;
            case R.id.btn_konvex:
                startActivity (new Intent(this, AquariumVolumen4.class).putExtra("auswahl", "konvex"), options.toBundle());
                break;
            case R.id.btn_l_form:
                startActivity (new Intent(this, AquariumVolumen2.class).putExtra("auswahl", "lform"), options.toBundle());
                break;
            case R.id.btn_panorama:
                startActivity (new Intent(this, AquariumVolumen2.class).putExtra("auswahl", "panorama"), options.toBundle());
                break;
            case R.id.btn_rechteck:
                startActivity (new Intent(this, AquariumVolumen3.class).putExtra("auswahl", "rechteck"), options.toBundle());
                break;
            case R.id.btn_rechteck_runde_enden:
                startActivity (new Intent(this, AquariumVolumen3.class).putExtra("auswahl", "rechteckrund"), options.toBundle());
                break;
            case R.id.btn_schraege_front:
                startActivity (new Intent(this, AquariumVolumen4.class).putExtra("auswahl", "schraegefront"), options.toBundle());
                break;
            case R.id.btn_sechseck:
                startActivity (new Intent(this, AquariumVolumen.class).putExtra("auswahl", "sechseck"), options.toBundle());
                break;
            case R.id.btn_trapez:
                startActivity (new Intent(this, AquariumVolumen4.class).putExtra("auswahl", "trapez"), options.toBundle());
                break;
            case R.id.btn_trigon:
                startActivity (new Intent(this, AquariumVolumen.class).putExtra("auswahl", "trigon"), options.toBundle());
                break;
            case R.id.btn_u_form:
                startActivity (new Intent(this, AquariumVolumen3.class).putExtra("auswahl", "uform"), options.toBundle());
                break;
            case R.id.btn_vieleck:
                // The polygon shape has a dedicated activity and is the only case started without
                // an auswahl extra.
                startActivity (new Intent(this, AquariumVolumen5.class), options.toBundle());
                break;
            case R.id.btn_wuerfel:
                startActivity (new Intent(this, AquariumVolumen.class).putExtra("auswahl", "wuerfel"), options.toBundle());
                break;
            case R.id.btn_zylinder:
                startActivity (new Intent(this, AquariumVolumen.class).putExtra("auswahl", "zylinder"), options.toBundle());
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Returning true afterwards lets the global menu be displayed.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        // Handled items return true; anything else falls through to the superclass.
        switch(aItem.getItemId()){
            case R.id.einstellungen:
                Intent i = new Intent(this, Einstellungen.class);
                // Opens the settings activity straight on Prefs1Fragment, and the following extra
                // suppresses the header list so only that page appears.
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case R.id.hilfe:
                // Shows help as a dialog over this screen without leaving it.
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case android.R.id.home:
                // Ends this activity so the user returns to the previous screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(aItem);
    }
}
