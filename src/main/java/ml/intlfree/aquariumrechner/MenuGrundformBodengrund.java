/*
 * Shows a portrait-locked menu of 21 image buttons from the shared layout menu_grundform, and
 * opens a follow-up screen when one is tapped. onCreate sets things up in order: it inflates the
 * layout, loads the banner ad, reports a screen view, installs the toolbar and registers this
 * activity as the click listener of every button. onClick maps the tapped view id to one of five
 * AquariumBodengrund activities, passing a selection string under the extra "auswahl". The options
 * menu adds back, help, settings and conversion entries.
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

public class MenuGrundformBodengrund extends AppCompatActivity  implements View.OnClickListener {
   
    /**
     * Screen-view tracker taken from the application object; it is used only once, in onCreate.
     */
    Tracker mTracker;
    Toolbar toolbar;
    AdView mAdView;
    /**
     * Each button field is assigned in onCreate and only serves to attach this activity as its
     * listener; the routing in onClick uses view ids, not these references.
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
        // The layout must be set before any findViewById call below, or every lookup returns null
        // and the first dereference throws.
        setContentView(R.layout.menu_grundform);

        // An ad is requested on every creation, including recreation after a configuration change,
        // because nothing checks savedInstanceState.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The cast requires the manifest's application class to be AnalyticsApplication; otherwise
        // onCreate fails with a ClassCastException. The screen name is the simple class name, so
        // renaming the class changes the reported name.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The back-arrow icon here is handled in onOptionsItemSelected as android.R.id.home, which
        // closes this screen.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(this.getString(R.string.bodengrund));
        setSupportActionBar(toolbar);

        // Every id must exist in menu_grundform as an AppCompatImageButton. A missing id gives
        // null and fails at setOnClickListener; a different view type fails at the cast.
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

        // One listener serves all 21 buttons, and onClick tells them apart by view id, so a new
        // button needs a lookup, a registration and a switch case.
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
        // A fresh fade-in/fade-out transition is built on each click and passed as the start
        // options bundle, so only shape launches fade; the menu launches further down use the
        // default transition.
        options = ActivityOptions.makeCustomAnimation(this,android.R.anim.fade_in,android.R.anim.fade_out);

       // Ids not listed fall through without any action. Targets by group: AquariumBodengrund gets
       // achteck, dreivierzylinder, halbzylinder, sechseck, trigon, wuerfel and zylinder;
       // AquariumBodengrund2 gets delta, lform and panorama; AquariumBodengrund3 gets dreieck,
       // ellipse, rechteck, rechteckrund and uform; AquariumBodengrund4 gets schraegeseite,
       // konkav, konvex, schraegefront and trapez.
       switch (v.getId()) {
            case R.id.btn_achteck:
                startActivity(new Intent(this, AquariumBodengrund.class).putExtra("auswahl", "achteck"),options.toBundle());
                break;

            case R.id.btn_delta:
                startActivity(new Intent(this, AquariumBodengrund2.class).putExtra("auswahl", "delta"),options.toBundle());
                break;

            case R.id.btn_dreieck:
                startActivity(new Intent(this,AquariumBodengrund3.class).putExtra("auswahl", "dreieck"),options.toBundle());
                break;

            case R.id.btn_dreiviertel_zylinder:
                startActivity(new Intent(this,AquariumBodengrund.class).putExtra("auswahl", "dreivierzylinder"),options.toBundle());
                break;

            // The view id is btn_einseitiges_trapez, but the value sent is "schraegeseite",
            // matching the field name rather than the id.
            case R.id.btn_einseitiges_trapez:
                startActivity(new Intent(this,AquariumBodengrund4.class).putExtra("auswahl", "schraegeseite"),options.toBundle());
                break;

            case R.id.btn_ellipse:
                startActivity(new Intent(this,AquariumBodengrund3.class).putExtra("auswahl", "ellipse"),options.toBundle());
                break;

            case R.id.btn_halber_zylinder:
                startActivity(new Intent(this,AquariumBodengrund.class).putExtra("auswahl", "halbzylinder"),options.toBundle());
                break;

            // Here konkav and konvex go to AquariumBodengrund4, while the weight menu routes the
            // same buttons to its second activity.
            case R.id.btn_konkav:
                startActivity(new Intent(this,AquariumBodengrund4.class).putExtra("auswahl", "konkav"),options.toBundle());
                break;

            case R.id.btn_konvex:
                startActivity(new Intent(this,AquariumBodengrund4.class).putExtra("auswahl", "konvex"),options.toBundle());
                break;

            case R.id.btn_l_form:
                startActivity(new Intent(this,AquariumBodengrund2.class).putExtra("auswahl", "lform"),options.toBundle());
                break;

            case R.id.btn_panorama:
                startActivity(new Intent(this,AquariumBodengrund2.class).putExtra("auswahl", "panorama"),options.toBundle());
                break;

            case R.id.btn_rechteck:
                startActivity(new Intent(this,AquariumBodengrund3.class).putExtra("auswahl", "rechteck"),options.toBundle());
                break;

            case R.id.btn_rechteck_runde_enden:
                startActivity(new Intent(this,AquariumBodengrund3.class).putExtra("auswahl", "rechteckrund"),options.toBundle());
                break;

            case R.id.btn_schraege_front:
                startActivity(new Intent(this,AquariumBodengrund4.class).putExtra("auswahl", "schraegefront"),options.toBundle());
                break;

            case R.id.btn_sechseck:
                startActivity(new Intent(this,AquariumBodengrund.class).putExtra("auswahl", "sechseck"),options.toBundle());
                break;

            case R.id.btn_trapez:
                startActivity(new Intent(this,AquariumBodengrund4.class).putExtra("auswahl", "trapez"),options.toBundle());
                break;

            case R.id.btn_trigon:
                startActivity(new Intent(this,AquariumBodengrund.class).putExtra("auswahl", "trigon"),options.toBundle());
                break;

            case R.id.btn_u_form:
                startActivity(new Intent(this,AquariumBodengrund3.class).putExtra("auswahl", "uform"),options.toBundle());
                break;

            case R.id.btn_vieleck:
                // No "auswahl" extra is added here, so a getStringExtra("auswahl") in
                // AquariumBodengrund5 would return null.
                startActivity(new Intent(this,AquariumBodengrund5.class),options.toBundle());
                break;

            case R.id.btn_wuerfel:
                startActivity(new Intent(this,AquariumBodengrund.class).putExtra("auswahl", "wuerfel"),options.toBundle());
                break;

            case R.id.btn_zylinder:
                startActivity(new Intent(this,AquariumBodengrund.class).putExtra("auswahl", "zylinder"),options.toBundle());
                break;
        }
    }

    /**
     * Returning true makes the inflated global menu visible in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the event, and anything else is passed to the
        // superclass.
        switch (item.getItemId()) {
            case  android.R.id.home:
                finish();
                return true;
            case R.id.hilfe:
                    Dialoge.hilfe(this);
                return true;
            case R.id.einstellungen:
                    // EXTRA_SHOW_FRAGMENT together with EXTRA_NO_HEADERS makes the
                    // PreferenceActivity open Prefs1Fragment directly, without showing its header
                    // list first.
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
