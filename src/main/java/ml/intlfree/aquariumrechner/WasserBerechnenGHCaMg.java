/*
 * Computes total water hardness from the calcium and magnesium concentrations the user types in,
 * and shows it in the hardness unit chosen in the app settings. onResume clears the inputs and
 * reads the concentration and hardness unit preferences into fields. berechnen relies on those
 * fields, so it depends on onResume having run, which Android does before the screen takes clicks.
 * The calculate button runs berechnen and then fades the result area in. The reset button fades it
 * out and clears the fields when that animation ends.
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

/**
 * The activity is its own click listener for both buttons, and onClick tells them apart by view
 * id.
 */
public class WasserBerechnenGHCaMg extends AppCompatActivity implements View.OnClickListener {

    /**
     * One watcher instance, created in onCreate, is attached to both the calcium and the magnesium
     * field.
     */
    TextWatcher tw;

    Toolbar toolbar;

    MaterialEditText etCalcium, etMagnesium;
    TextView tvErgebnis, tvEinheitMkz, tvEinheitMkzZwei;
    Button btnBerechnen, btnSpeichern, btnReset;
    LinearLayout llErgebnis;

    /**
     * These hold the raw preference codes ("1" to "7") and the unit suffix chosen from them.
     * initEinheiten fills them on each resume, and berechnen reads them.
     */
    String strPrefEinheitWasserhaerte, strEinheitWasserhaerte;
    String strPrefEinheitMkz;
    /**
     * Unit labels are loaded once from string resources so that initEinheiten can pick among them
     * on every resume.
     */
    String strMgL, strDH, strE, strFH, strRH, strPpm, strMvalL, strMmolL;

    SharedPreferences sharedPref;

    Tracker mTracker;

    // *************************************************************************************************
    //    Activity erstellen
    //  *************************************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen in portrait whatever the device orientation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.wasser_berechnen_gh_ca_mg);

        // Get tracker.
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        // Set screen name.
        mTracker.setScreenName(this.getClass().getSimpleName());
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Preferences are only read later, in initEinheiten, so unit changes are picked up on
        // every resume rather than once at creation.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.wwgesamthaerte));
        toolbar.setSubtitle(getString(R.string.berechnen));
        setSupportActionBar(toolbar);

        etCalcium = (MaterialEditText) findViewById(R.id.et_calcium);
        etCalcium.addTextChangedListener(tw);
        etMagnesium = (MaterialEditText) findViewById(R.id.et_magnesium);
        etMagnesium.addTextChangedListener(tw);

        tvEinheitMkz = (TextView) findViewById(R.id.tv_einheit_mkz);
        tvEinheitMkzZwei = (TextView) findViewById(R.id.tv_einheit_mkz_zwei);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        strMgL = getString(R.string.mg_l);
        strDH = getString(R.string.grad_dh);
        strE = getString(R.string.grad_e);
        strFH = getString(R.string.grad_fh);
        strRH = getString(R.string.grad_rh);
        strPpm = getString(R.string.ppm);
        strMvalL = getString(R.string.mval_l);
        strMmolL = getString(R.string.mmol_l);
    }

    private void initEinheiten() { // Einheiten aus den Einstellungen lesen
        // Concentration unit codes are "1" mg/l, "2" ppm and "3" mmol/l, with "1" when nothing is
        // stored. Both input labels always get the same unit, and any other code leaves them as
        // they were.
        strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
        if (strPrefEinheitMkz.equals("1")) {
            tvEinheitMkz.setText(strMgL);
            tvEinheitMkzZwei.setText(strMgL);
        } else if (strPrefEinheitMkz.equals("2")) {
            tvEinheitMkz.setText(strPpm);
            tvEinheitMkzZwei.setText(strPpm);
        } else if (strPrefEinheitMkz.equals("3")) {
            tvEinheitMkz.setText(strMmolL);
            tvEinheitMkzZwei.setText(strMmolL);
        }

        // Hardness codes 1 to 7 pick the dH, e, fH, rH, ppm, mval/l and mmol/l labels. berechnen
        // uses the same codes to pick its conversion, so the two lists must stay matched.
        strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
        if (strPrefEinheitWasserhaerte.equals("1")) {
            strEinheitWasserhaerte = strDH;
        } else if (strPrefEinheitWasserhaerte.equals("2")) {
            strEinheitWasserhaerte = strE;
        } else if (strPrefEinheitWasserhaerte.equals("3")) {
            strEinheitWasserhaerte = strFH;
        } else if (strPrefEinheitWasserhaerte.equals("4")) {
            strEinheitWasserhaerte = strRH;
        } else if (strPrefEinheitWasserhaerte.equals("5")) {
            strEinheitWasserhaerte = strPpm;
        } else if (strPrefEinheitWasserhaerte.equals("6")) {
            strEinheitWasserhaerte = strMvalL;
        } else if (strPrefEinheitWasserhaerte.equals("7")) {
            strEinheitWasserhaerte = strMmolL;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The result is computed first so the area fades in already filled, and on invalid
            // input it fades in empty.
            case R.id.btn_berechnen:
                berechnen();
                ergebnisEinblenden();
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * If either field is empty or not a number, parseDouble throws, the catch logs it, and the
     * result text is cleared. onClick still shows the result area afterwards.
     */
    private void berechnen() { // Berechnet die Wasserhärte nach (1,4*Ca+2,307*Mg)/10
        try {
            DecimalFormat df = new DecimalFormat("#.##");
            // Commas become points so that input such as "12,5" parses as 12.5.
            double doubleCalcium = Double.parseDouble(etCalcium.getText().toString().replace(",", "."));
            double doubleMagnesium = Double.parseDouble(etMagnesium.getText().toString().replace(",", "."));
            double ergebnis;

            // The formula below works in mg/l, so mmol/l input is first converted to mg/l for each
            // ion. ppm input (code "2") goes in unchanged and is treated like mg/l.
            if (strPrefEinheitMkz.equals("3")) {
                doubleCalcium = Umrechnung.calciumMMOLLzuMGL(doubleCalcium);
                doubleMagnesium = Umrechnung.magnesiumMMOLLzuMGL(doubleMagnesium);
            }

            // The result is in °dH. For example, Ca 40 and Mg 10 give (56 + 23.07) / 10 = 7.907,
            // which is shown as "7,91" plus the unit.
            ergebnis = (1.4 * doubleCalcium + 2.307 * doubleMagnesium) / 10;

            // Code "1" keeps °dH, codes 2 to 7 convert from °dH, and any other code leaves the
            // value in °dH.
            if (!strPrefEinheitWasserhaerte.equals("1")) {
                if (strPrefEinheitWasserhaerte.equals("2")) { // °d zu °e
                    ergebnis = Umrechnung.wasserhaerteDHzuE(ergebnis);

                } else if (strPrefEinheitWasserhaerte.equals("3")) { // °d zu °fH
                    ergebnis = Umrechnung.wasserhaerteDHzuFH(ergebnis);

                } else if (strPrefEinheitWasserhaerte.equals("4")) { // °d zu °r
                    ergebnis = Umrechnung.wasserhaerteDHzuRH(ergebnis);

                } else if (strPrefEinheitWasserhaerte.equals("5")) { // °d zu ppm
                    ergebnis = Umrechnung.wasserhaerteDHzuPPM(ergebnis);

                } else if (strPrefEinheitWasserhaerte.equals("6")) { // °d zu mVal / l
                    ergebnis = Umrechnung.wasserhaerteDHzuMVALL(ergebnis);

                } else if (strPrefEinheitWasserhaerte.equals("7")) { // °d zu mmol / l
                    ergebnis = Umrechnung.wasserhaerteDHzuMMOLL(ergebnis);
                }
            }

            // "#.##" rounds to at most two decimals and drops trailing zeros, so 8.0 shows as "8".
            // The replace turns a point separator into a comma, whatever the device locale
            // produced.
            tvErgebnis.setText(df.format(ergebnis).replace(".", ",").concat(strEinheitWasserhaerte));
        } catch (Exception e) {
            e.printStackTrace();
            tvErgebnis.setText("");
        }
    }

    private void ergebnisAusblenden() { // "Reset"
        // The clearing runs in onEnd, so the values disappear only after the 100 ms fade-out has
        // finished.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        reset(); // Nach der Animation werden die Eingabefelder und das Ergebnis geleert.
                    }
                })
                .playOn(llErgebnis);
    }

    /**
     * Empties both inputs and the result. It is called after the fade-out and on every resume.
     */
    private void reset() {
        etCalcium.setText("");
        etMagnesium.setText("");

        tvErgebnis.setText("");
    }

    // Ergebnis einblenden
    private void ergebnisEinblenden() {
        Animationen.ergebnisEinblenden(llErgebnis);
    }

    // *************************************************************************************************
    //    Activity starten, pausieren, etc.
    // *************************************************************************************************

    @Override
    public void onResume() {
        super.onResume();
        // Eingabefelder und Ergebnis für neue Berechnung zurücksetzen
        reset();
        // Units are read after the reset on each resume, so a change made in settings applies to
        // the next calculation.
        initEinheiten();
    }

    // *************************************************************************************************
    //    Menu und Optionen
    // *************************************************************************************************

    // Menu erstellen
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        // Returning true lets the inflated global menu appear.
        return true;
    }

    // Menuoptionen
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.einstellungen:
                Intent iEinstellungen = new Intent(this, Einstellungen.class);
                // These extras open the settings screen directly on its first preference fragment,
                // without the header list.
                iEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                iEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(iEinstellungen);
                return true;
            case R.id.umrechnungen:
                Intent iMenuUmrechnungen = new Intent(this, MenuUmrechnungen.class);
                startActivity(iMenuUmrechnungen);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case android.R.id.home:
                // The toolbar's back icon ends this activity.
                finish();
                return true;
        }
        // Items not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
