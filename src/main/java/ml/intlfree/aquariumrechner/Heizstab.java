/*
 * Works out a heater wattage from an aquarium volume and shows it in a result panel. onResume
 * clears the input, then initEinheiten reads the volume unit preference and labels the field as
 * litres or gallons. The calculate button runs berechnen, which parses the volume, converts
 * gallons through Umrechnung.volumenGALzuL, multiplies by 0.68 and prints the rounded figure with
 * the watt suffix, and then the panel is revealed. The reset button fades the panel out and clears
 * the field when the fade ends. berechnen reads the unit string that initEinheiten stores, so it
 * relies on onResume having run.
 */
package ml.intlfree.aquariumrechner;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

public class Heizstab extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;

    MaterialEditText etAquariumVolumen;
    LinearLayout llErgebnis;
    TextView tvEinheitVolumen;
    TextView tvErgebnis;
    Button btnBerechnen;
    Button btnReset;

    SharedPreferences sharedPref;
    TextWatcher tw;
    Toolbar toolbar;

    /**
     * Volume unit preference, "1" or "2", read in initEinheiten on each resume. berechnen converts
     * only for "2".
     */
    String strPrefEinheitVolumen;
    String strWatt;
    String strL;
    String strGal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.heizstab);

        // *** Analytics ***
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();

        // *** Toolbar ***
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.heizstabwatt));
        setSupportActionBar(toolbar);

        // *** View Objekte koppeln ***
        etAquariumVolumen = findViewById(R.id.et_aquarium_volumen);
        // The watcher from onCreate reacts to every edit of the single input field.
        etAquariumVolumen.addTextChangedListener(tw);
        tvEinheitVolumen = findViewById(R.id.tv_einheit_volumen);
        llErgebnis = findViewById(R.id.ll_ergebnis);
        tvErgebnis = findViewById(R.id.tv_ergebnis);
        btnBerechnen = findViewById(R.id.btn_berechnen);
        btnReset = findViewById(R.id.btn_reset);

        // Both buttons go to onClick, which tells them apart by view id.
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        
        // *** Strings ***
        strWatt = getString(R.string.w_watt);
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
    }

    /**
     * Einheiten Einstellungen aus den SharedPrefs holen
     */
    private void initEinheiten() {
        // Aquarium Volumen
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");

        // A preference value other than "1" or "2" leaves the label unchanged.
        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitVolumen.setText(strL);
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumen.setText(strGal);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The panel is shown after berechnen returns, even when parsing failed and the
                // text was cleared.
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Berechnungsmethode
     */
    private void berechnen() {
        // Pattern "#" prints no fraction digits and no grouping, rounding half-even as
        // DecimalFormat does by default. So 54.74 becomes "55" and 68.0 becomes "68".
        DecimalFormat df = new DecimalFormat("#");
        double dAquariumVolumen;
        double dHeizstab;

        // *** try-catch ***
        try {
            // Comma is swapped for a dot so "80,5" parses as 80.5. An empty or non-numeric field
            // throws NumberFormatException, which is caught below, and the previous result text
            // is cleared.
            dAquariumVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));

            // Umrechnen

            // *** "2" = gal ***
            if (strPrefEinheitVolumen.equals("2")) {
                // Converting first means the factor below always works on the value returned by
                // volumenGALzuL, whatever unit was typed.
                dAquariumVolumen = Umrechnung.volumenGALzuL(dAquariumVolumen);
            }

            // Berechnung
            dHeizstab = dAquariumVolumen * 0.68;

            // Ergebnis setzen
            tvErgebnis.setText(df.format(dHeizstab).replace(".", ",").concat(strWatt));

        } catch (Exception e) {
            // On failure the old result is emptied, so a wattage from an earlier volume does not
            // stay on screen.
            e.printStackTrace();
            tvErgebnis.setText("");
        }
    }

    /**
     * Ergebnis ausblenden und Reset mit Übergang
     */
    private void ergebnisAusblenden() {

        // The fade-out lasts 100 ms. reset runs in onEnd, so the field and result are cleared only
        // once the panel is hidden.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        reset();
                    }
                })
                .playOn(llErgebnis);
    }

    /**
     * Edittext Fields und Ergebnis resetten
     */
    private void reset() {
        // Emptying the field also notifies the text watcher attached in onCreate.
        etAquariumVolumen.setText("");
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing first drops a volume typed under the old unit before initEinheiten relabels the
        // field.
        reset();

        // beim Fortführen der App muss ggf. das Ergebnis gelöscht und die Einheiten angepasst werden.
        initEinheiten();
    }

    // *** Menü ***
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the global menu, whose items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                Intent umrechnen = new Intent(Heizstab.this, MenuUmrechnungen.class);
                startActivity(umrechnen);
                return true;
            case R.id.einstellungen:
                Intent einstellungen = new Intent(this, Einstellungen.class);
                // The extras open the settings directly on Prefs1Fragment, without the header
                // list.
                einstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                        Einstellungen.Prefs1Fragment.class.getName());
                einstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(einstellungen);
                return true;
            case android.R.id.home:
                // The toolbar back arrow set in onCreate arrives as android.R.id.home and closes
                // this screen.
                Heizstab.this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
