/*
 * Works the same way as the bottom-material menu: it shows 21 image buttons from menu_grundform in
 * portrait, loads a banner ad, reports a screen view and installs a back-arrow toolbar, here
 * titled from menuaqgewicht. A tap is routed in onClick to one of five AquariumGewicht activities,
 * with the selection string in the extra "auswahl". The global options menu offers back, help,
 * settings and conversions.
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

public class MenuGrundformGewicht extends AppCompatActivity implements View.OnClickListener {
    
    /**
     * Analytics tracker from AnalyticsApplication; it is written in onCreate and not read
     * afterwards.
     */
    Tracker mTracker;
    Toolbar toolbar;
    AdView mAdView;
    /**
     * The button references only exist so this activity can be attached as their click listener;
     * dispatch in onClick relies on view ids.
     */
    AppCompatImageButton btnAchteck;
    AppCompatImageButton btnDelta;
    AppCompatImageButton btnDreieck;
    AppCompatImageButton btnDreivierzylinder;
    AppCompatImageButton btnSchraegeseite;
    AppCompatImageButton btnEllipse;
    AppCompatImageButton btnHalbzylinder;
    AppCompatImageButton btnKonkav;
    AppCompatImageButton btnKonvex;
    AppCompatImageButton btnLform;
    AppCompatImageButton btnPanorama;
    AppCompatImageButton btnRechteck;
    AppCompatImageButton btnRechteckrund;
    AppCompatImageButton btnSchraegefront;
    AppCompatImageButton btnSechseck;
    AppCompatImageButton btnTrapez;
    AppCompatImageButton btnTrigon;
    AppCompatImageButton btnUform;
    AppCompatImageButton btnVieleck;
    AppCompatImageButton btnWuerfel;
    AppCompatImageButton btnZylinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // setContentView has to come before the findViewById calls; otherwise they return null and
        // the ad, toolbar or button setup throws.
        setContentView(R.layout.menu_grundform);

        // The ad load runs on every onCreate, including recreations, since savedInstanceState is
        // not consulted.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // This cast throws ClassCastException unless the application class is
        // AnalyticsApplication. The reported screen name is derived from the class's simple name.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The navigation icon set here produces android.R.id.home clicks, which
        // onOptionsItemSelected answers with finish().
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(this.getString(R.string.menuaqgewicht));
        setSupportActionBar(toolbar);

        // The shared layout must contain each of these ids as an AppCompatImageButton. A missing
        // id yields null and crashes at the listener registration below; a wrong type crashes at
        // the cast.
        btnAchteck = (AppCompatImageButton)findViewById(R.id.btn_achteck);
        btnDelta = (AppCompatImageButton)findViewById(R.id.btn_delta);
        btnDreieck = (AppCompatImageButton)findViewById(R.id.btn_dreieck);
        btnDreivierzylinder = (AppCompatImageButton)findViewById(R.id.btn_dreiviertel_zylinder);
        btnSchraegeseite = (AppCompatImageButton)findViewById(R.id.btn_einseitiges_trapez);
        btnEllipse = (AppCompatImageButton)findViewById(R.id.btn_ellipse);
        btnHalbzylinder = (AppCompatImageButton)findViewById(R.id.btn_halber_zylinder);
        btnKonkav = (AppCompatImageButton)findViewById(R.id.btn_konkav);
        btnKonvex = (AppCompatImageButton)findViewById(R.id.btn_konvex);
        btnLform = (AppCompatImageButton)findViewById(R.id.btn_l_form);
        btnPanorama = (AppCompatImageButton)findViewById(R.id.btn_panorama);
        btnRechteck = (AppCompatImageButton)findViewById(R.id.btn_rechteck);
        btnRechteckrund = (AppCompatImageButton)findViewById(R.id.btn_rechteck_runde_enden);
        btnSchraegefront = (AppCompatImageButton)findViewById(R.id.btn_schraege_front);
        btnSechseck = (AppCompatImageButton)findViewById(R.id.btn_sechseck);
        btnTrapez = (AppCompatImageButton)findViewById(R.id.btn_trapez);
        btnTrigon = (AppCompatImageButton)findViewById(R.id.btn_trigon);
        btnUform = (AppCompatImageButton)findViewById(R.id.btn_u_form);
        btnVieleck = (AppCompatImageButton)findViewById(R.id.btn_vieleck);
        btnWuerfel = (AppCompatImageButton)findViewById(R.id.btn_wuerfel);
        btnZylinder = (AppCompatImageButton)findViewById(R.id.btn_zylinder);

        // All 21 buttons share this activity as their listener, so adding a button also needs a
        // case in onClick's switch.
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


    @Override public void onClick(View v) {

        ActivityOptions options;
        // The fade animation options are created per click and apply only to the shape launches in
        // the switch, not to the settings or conversion screens opened from the menu.
        options = ActivityOptions.makeCustomAnimation(this,android.R.anim.fade_in,android.R.anim.fade_out);

       // Unknown ids are ignored. Grouping: AquariumGewicht handles achteck, dreivierzylinder,
       // halbzylinder, sechseck, trigon, wuerfel and zylinder; AquariumGewicht2 handles delta,
       // konkav, konvex, lform and panorama; AquariumGewicht3 handles dreieck, ellipse, rechteck,
       // rechteckrund and uform; AquariumGewicht4 handles schraegeseite, schraegefront and trapez.
       switch (v.getId()) {
            case R.id.btn_achteck:
                startActivity(new Intent(this,AquariumGewicht.class).putExtra("auswahl", "achteck"),options.toBundle());
                break;

            case R.id.btn_delta:
             startActivity(new Intent(this,AquariumGewicht2.class).putExtra("auswahl", "delta"),options.toBundle());
                break;

            case R.id.btn_dreieck:
                startActivity(new Intent(this,AquariumGewicht3.class).putExtra("auswahl", "dreieck"),options.toBundle());
                break;

            case R.id.btn_dreiviertel_zylinder:
                startActivity(new Intent(this,AquariumGewicht.class).putExtra("auswahl", "dreivierzylinder"),options.toBundle());
                break;

            // The view id btn_einseitiges_trapez is sent as the value "schraegeseite".
            case R.id.btn_einseitiges_trapez:
                startActivity(new Intent(this,AquariumGewicht4.class).putExtra("auswahl", "schraegeseite"),options.toBundle());
                break;

            case R.id.btn_ellipse:
                startActivity(new Intent(this,AquariumGewicht3.class).putExtra("auswahl", "ellipse"),options.toBundle());
                break;

            case R.id.btn_halber_zylinder:
                startActivity(new Intent(this,AquariumGewicht.class).putExtra("auswahl", "halbzylinder"),options.toBundle());
                break;

            // konkav and konvex launch AquariumGewicht2 here, whereas the bottom-material menu
            // sends them to its fourth activity.
            case R.id.btn_konkav:
                startActivity(new Intent(this,AquariumGewicht2.class).putExtra("auswahl", "konkav"),options.toBundle());
                break;

            case R.id.btn_konvex:
                startActivity(new Intent(this,AquariumGewicht2.class).putExtra("auswahl", "konvex"),options.toBundle());
                break;

            case R.id.btn_l_form:
                startActivity(new Intent(this,AquariumGewicht2.class).putExtra("auswahl", "lform"),options.toBundle());
                break;

            case R.id.btn_panorama:
                startActivity(new Intent(this,AquariumGewicht2.class).putExtra("auswahl", "panorama"),options.toBundle());
                break;

            case R.id.btn_rechteck:
                startActivity(new Intent(this,AquariumGewicht3.class).putExtra("auswahl", "rechteck"),options.toBundle());
                break;

            case R.id.btn_rechteck_runde_enden:
                startActivity(new Intent(this,AquariumGewicht3.class).putExtra("auswahl", "rechteckrund"),options.toBundle());
                break;

            case R.id.btn_schraege_front:
                startActivity(new Intent(this,AquariumGewicht4.class).putExtra("auswahl", "schraegefront"),options.toBundle());
                break;

            case R.id.btn_sechseck:
                startActivity(new Intent(this,AquariumGewicht.class).putExtra("auswahl", "sechseck"),options.toBundle());
                break;

            case R.id.btn_trapez:
                startActivity(new Intent(this,AquariumGewicht4.class).putExtra("auswahl", "trapez"),options.toBundle());
                break;

            case R.id.btn_trigon:
                startActivity(new Intent(this,AquariumGewicht.class).putExtra("auswahl", "trigon"),options.toBundle());
                break;

            case R.id.btn_u_form:
                startActivity(new Intent(this,AquariumGewicht3.class).putExtra("auswahl", "uform"),options.toBundle());
                break;

            case R.id.btn_vieleck:
                // This is the only launch without an "auswahl" extra, so AquariumGewicht5 reading
                // that key would get null.
                startActivity(new Intent(this,AquariumGewicht5.class),options.toBundle());
                break;

            case R.id.btn_wuerfel:
                startActivity(new Intent(this,AquariumGewicht.class).putExtra("auswahl", "wuerfel"),options.toBundle());
                break;

            case R.id.btn_zylinder:
                startActivity(new Intent(this,AquariumGewicht.class).putExtra("auswahl", "zylinder"),options.toBundle());
                break;
        }
    }

    /**
     * The shared global menu is inflated, and returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true. Unhandled ids go to the superclass, which returns false
        // unless it handles them itself.
        switch (item.getItemId()) {
            case  android.R.id.home:
                finish();
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.einstellungen:
                // The two PreferenceActivity extras open Einstellungen straight on Prefs1Fragment,
                // with the header list suppressed.
                startActivity(new Intent(this, Einstellungen.class)
                        .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                                Einstellungen.Prefs1Fragment.class.getName())
                        .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true));
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this,MenuUmrechnungen.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
