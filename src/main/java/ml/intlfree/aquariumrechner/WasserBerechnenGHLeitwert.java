/*
 * Estimates total water hardness as a range from a single conductivity reading and shows it in the
 * hardness unit chosen in settings. onResume clears the input, hides the result heading and reads
 * the hardness unit preference. berechnen divides the reading by 35 and by 33, converts both
 * bounds from °dH when needed and joins them with the strBis label. The calculate button computes
 * and then fades the result area in. The reset button fades it out and clears everything once the
 * animation ends.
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
public class WasserBerechnenGHLeitwert extends AppCompatActivity implements View.OnClickListener {

    TextWatcher tw;

    Toolbar toolbar;

    MaterialEditText etLeitwert;
    /**
     * The heading above the result stays hidden until a calculation runs, and reset hides it
     * again.
     */
    TextView tvErgebnis, tvErgebnisUeberschrift;
    Button btnBerechnen, btnSpeichern, btnReset;
    LinearLayout llErgebnis;

    /**
     * These hold the hardness unit preference code and the label it selects. initEinheiten sets
     * both on each resume.
     */
    String strPrefEinheitWasserhaerte, strEinheitHaertegrad;
    /**
     * strBis goes between the two bounds of the range, and the other strings are hardness unit
     * labels.
     */
    String strBis, strDH, strE, strFH, strRH, strPpm, strMvalL, strMmolL;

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

        setContentView(R.layout.wasser_berechnen_gh_leitwert);

        // Get tracker.
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        // Set screen name.
        mTracker.setScreenName(this.getClass().getSimpleName());
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // A single watcher instance is attached to the conductivity field.
        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.wwgesamthaerte));
        toolbar.setSubtitle(getString(R.string.berechnen));
        setSupportActionBar(toolbar);

        etLeitwert = (MaterialEditText) findViewById(R.id.et_leitwert);
        etLeitwert.addTextChangedListener(tw);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.geschaetztgh));
        // The heading is hidden from the start, so it appears only once a calculation has been
        // run.
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        strBis = getString(R.string.jbis);
        strDH = getString(R.string.grad_dh);
        strE = getString(R.string.grad_e);
        strFH = getString(R.string.grad_fh);
        strRH = getString(R.string.grad_rh);
        strPpm = getString(R.string.ppm);
        strMvalL = getString(R.string.mval_l);
        strMmolL = getString(R.string.mmol_l);
    }

    private void initEinheiten() { // Einheiten aus den Einstellungen lesen
        // Codes "1" to "7" pick the dH, e, fH, rH, ppm, mval/l and mmol/l labels, with "1" when
        // nothing is stored. berechnen uses the same codes for its conversion, so both lists must
        // stay matched.
        strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
        if (strPrefEinheitWasserhaerte.equals("1")) {
            strEinheitHaertegrad = strDH;
        } else if (strPrefEinheitWasserhaerte.equals("2")) {
            strEinheitHaertegrad = strE;
        } else if (strPrefEinheitWasserhaerte.equals("3")) {
            strEinheitHaertegrad = strFH;
        } else if (strPrefEinheitWasserhaerte.equals("4")) {
            strEinheitHaertegrad = strRH;
        } else if (strPrefEinheitWasserhaerte.equals("5")) {
            strEinheitHaertegrad = strPpm;
        } else if (strPrefEinheitWasserhaerte.equals("6")) {
            strEinheitHaertegrad = strMvalL;
        } else if (strPrefEinheitWasserhaerte.equals("7")) {
            strEinheitHaertegrad = strMmolL;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The result is computed first so the area fades in already filled, and on invalid
                // input it fades in empty.
                ergebnisEinblenden();
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    private void berechnen() { // Schätzt die Wasserhärte als Bereich von Leitwert/35 bis Leitwert/33
        try {
            // The heading is made visible before parsing, so it also shows when the input is empty
            // or invalid. In that case parseDouble throws, and the catch logs it and clears the
            // result text.
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#.##");
            double ergebnisKleiner, ergebnisGroesser;

            // ergebnisKleiner holds reading/33, which is the larger of the two numbers. For a
            // reading of 700, 700/33 ≈ 21.21 and 700/35 = 20. Commas are turned into points before
            // parsing.
            ergebnisKleiner = (Double.parseDouble(etLeitwert.getText().toString().replace(",", "."))) / 33;
            ergebnisGroesser = (Double.parseDouble(etLeitwert.getText().toString().replace(",", "."))) / 35;


            // Both bounds go through the same conversion so that the range stays in one unit, and
            // code "1" keeps °dH.
            if (!strPrefEinheitWasserhaerte.equals("1")) {
                if (strPrefEinheitWasserhaerte.equals("2")) { // °d zu °e
                    ergebnisKleiner = Umrechnung.wasserhaerteDHzuE(ergebnisKleiner);
                    ergebnisGroesser = Umrechnung.wasserhaerteDHzuE(ergebnisGroesser);

                } else if (strPrefEinheitWasserhaerte.equals("3")) { // °d zu °fH
                    ergebnisKleiner = Umrechnung.wasserhaerteDHzuFH(ergebnisKleiner);
                    ergebnisGroesser = Umrechnung.wasserhaerteDHzuFH(ergebnisGroesser);

                } else if (strPrefEinheitWasserhaerte.equals("4")) { // °d zu °r
                    ergebnisKleiner = Umrechnung.wasserhaerteDHzuRH(ergebnisKleiner);
                    ergebnisGroesser = Umrechnung.wasserhaerteDHzuRH(ergebnisGroesser);

                } else if (strPrefEinheitWasserhaerte.equals("5")) { // °d zu ppm
                    ergebnisKleiner = Umrechnung.wasserhaerteDHzuPPM(ergebnisKleiner);
                    ergebnisGroesser = Umrechnung.wasserhaerteDHzuPPM(ergebnisGroesser);

                } else if (strPrefEinheitWasserhaerte.equals("6")) { // °d zu mVal / l
                    ergebnisKleiner = Umrechnung.wasserhaerteDHzuMVALL(ergebnisKleiner);
                    ergebnisGroesser = Umrechnung.wasserhaerteDHzuMVALL(ergebnisGroesser);

                } else if (strPrefEinheitWasserhaerte.equals("7")) { // °d zu mmol / l
                    ergebnisKleiner = Umrechnung.wasserhaerteDHzuMMOLL(ergebnisKleiner);
                    ergebnisGroesser = Umrechnung.wasserhaerteDHzuMMOLL(ergebnisGroesser);
                }
            }

            // The /35 value is printed first. A reading of 700 gives "20", then strBis, then
            // "21,21" and the unit, because "#.##" drops the zeros of 20.0.
            tvErgebnis.setText(df.format(ergebnisGroesser).replace(".", ",") + strBis + df.format(ergebnisKleiner).replace(".", ",").concat(strEinheitHaertegrad));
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
     * Clears the input and result and hides the heading again, so a cleared screen shows no
     * heading over an empty result. It is called after the fade-out and on every resume.
     */
    private void reset() {
        etLeitwert.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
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
