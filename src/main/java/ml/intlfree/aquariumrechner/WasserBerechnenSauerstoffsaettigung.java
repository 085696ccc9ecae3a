/*
 * Computes oxygen saturation as a percentage from a dissolved-oxygen value and a water
 * temperature, each entered in a unit chosen in the preferences. onResume clears the fields and
 * reads both unit codes, and the temperature code also switches the air-pressure label between two
 * texts. berechnen converts the inputs where needed, evaluates a sixth-degree polynomial in
 * temperature as the reference, and shows the ratio in percent. It shows a red "X" instead when
 * the temperature exceeds 35, the oxygen exceeds the reference, or parsing fails. The calculate
 * button then fades the result panel in, and reset fades it out before clearing the fields.
 */
package ml.intlfree.aquariumrechner;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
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

public class WasserBerechnenSauerstoffsaettigung extends AppCompatActivity implements View.OnClickListener {
    MaterialEditText etSauerstoff, etTemperatur;
    Button btnBerechnen, btnReset, btnSpeichern;
    TextView tvLuftdruck, tvEinheitMkz, tvEinheitTemperatur, tvErgebnis;
    LinearLayout llErgebnis;

    SharedPreferences sharedPref;
    /**
     * A single watcher instance is attached to both input fields.
     */
    TextWatcher tw;
    Toolbar toolbar;

    // Strings
    String strPrefEinheitMkz, strPrefEinheitTemperatur;
    /**
     * Pressure label texts; they are only displayed and never enter the calculation.
     */
    String strLuftdruckHPA, strLuftdruckATM;
    String strMgL, strPpm, strMmolL;
    String strCelsius, strFahrenheit;

    Tracker mTracker;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.wasser_berechnen_sauerstoffsaettigung);
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        // The screen-view hit names the screen by this class's simple name.
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        tw = new AQCTw();

        toolbar = findViewById(R.id.toolbar);
        // Clicks on this navigation icon arrive in onOptionsItemSelected as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.wwsauerstoffsaettigung));
        toolbar.setSubtitle(getString(R.string.berechnen));
        setSupportActionBar(toolbar);

        tvLuftdruck = findViewById(R.id.tv_luftdruck);
        etSauerstoff = findViewById(R.id.et_sauerstoff);
        etSauerstoff.addTextChangedListener(tw);
        etTemperatur = findViewById(R.id.et_temperatur);
        etTemperatur.addTextChangedListener(tw);
        tvEinheitMkz = findViewById(R.id.tv_einheit_mkz);
        tvEinheitTemperatur = findViewById(R.id.tv_einheit_temperatur);
        llErgebnis = findViewById(R.id.ll_ergebnis);
        tvErgebnis = findViewById(R.id.tv_ergebnis);
        btnBerechnen = findViewById(R.id.btn_berechnen);
        btnReset = findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // String-Konstanten
        strLuftdruckHPA = getString(R.string.luftdruck1013);
        strLuftdruckATM = getString(R.string.luftdruck1013us);
        strMgL = getString(R.string.mg_l);
        strPpm = getString(R.string.ppm);
        strMmolL = getString(R.string.mmol_l);
        strCelsius = getString(R.string.c_grad_celsius);
        strFahrenheit = getString(R.string.f_grad_fahrenheit);
    }

    /* --------------------------------------------------------------------------------------------
        INITIALISIEREN - Einheiten
       ------------------------------------------------------------------------------------------*/
    private void initEinheiten() {
        // Concentration code "1" shows the mg_l string, "2" ppm and "3" mmol_l, and an unknown
        // code leaves the label unchanged. Both preferences default to "1" when unset.
        strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
        if (strPrefEinheitMkz.equals("1")) tvEinheitMkz.setText(strMgL);
        else if (strPrefEinheitMkz.equals("2")) tvEinheitMkz.setText(strPpm);
        else if (strPrefEinheitMkz.equals("3")) tvEinheitMkz.setText(strMmolL);

        // Temperature code "1" pairs the Celsius label with strLuftdruckHPA, and code "2" pairs
        // the Fahrenheit label with strLuftdruckATM, so the shown pressure text follows the
        // temperature unit.
        strPrefEinheitTemperatur = sharedPref.getString("wasser_temperatur", "1");
        if (strPrefEinheitTemperatur.equals("1")){
            tvEinheitTemperatur.setText(strCelsius);
            tvLuftdruck.setText(strLuftdruckHPA);
        }
        else if (strPrefEinheitTemperatur.equals("2")) {
            tvEinheitTemperatur.setText(strFahrenheit);
            tvLuftdruck.setText(strLuftdruckATM);
        }
    }

    /* --------------------------------------------------------------------------------------------
        ONCLICK-BUTTON
       ------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The panel fades in after berechnen returns. This also happens when parsing
                // failed and tvErgebnis shows a red "X".
                Animationen.ergebnisEinblenden(llErgebnis);
                break;

            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    /* --------------------------------------------------------------------------------------------
        METHODE - Berechnen
       ------------------------------------------------------------------------------------------*/
    private void berechnen() {
        try {
            double gesamtdruckMakeupgas = 0;
            double saettigungErgebnis;

            DecimalFormat df = new DecimalFormat("#.##");
            // Commas become dots for German decimal input. Empty or non-numeric text throws, the
            // catch below handles it, and the result shows a red "X".
            double sauerstoffMgL = Double.parseDouble(etSauerstoff.getText().toString().replace(",", "."));
            double temperaturC = Double.parseDouble(etTemperatur.getText().toString().replace(",", "."));

            // Only code "3" input goes through Umrechnung; codes "1" and "2" are used as typed, so
            // a ppm value enters the formula unchanged. Fahrenheit input is converted before the
            // limit of 35 below is checked, so that limit applies to the converted value.
            if (strPrefEinheitMkz.equals("3")) sauerstoffMgL = Umrechnung.sauerstoffMMOLLzuMGL(sauerstoffMgL);
            if (strPrefEinheitTemperatur.equals("2")) temperaturC = Umrechnung.fahrenheitZuCelsius(temperaturC);

            // Temperatures above 35 are rejected with a red "X", and the polynomial is not
            // evaluated. A NaN temperature, possible because parseDouble accepts "NaN", matches
            // neither branch and leaves the previous result text.
            if (temperaturC > 35) {
                tvErgebnis.setText("X");
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            }
            else if (temperaturC <= 35) {
                // Sixth-degree polynomial in temperature, with each coefficient written as a
                // number times a power of ten. At 0 it gives 14.64; at 20 it gives about 9.195
                // (0.0053 - 0.0769 + 0.4859 - 1.7792 + 4.376 - 8.456 + 14.64).
                saettigungErgebnis = Math.pow(10,-11) * 8.294 * Math.pow(temperaturC, 6)
                        - Math.pow(10,-8) * 2.402 * Math.pow(temperaturC, 5)
                        + Math.pow(10,-6) * 3.037 * Math.pow(temperaturC, 4)
                        - Math.pow(10,-4) * 2.224 * Math.pow(temperaturC, 3)
                        + Math.pow(10,-2) * 1.094 * Math.pow(temperaturC, 2)
                        - Math.pow(10,-1) * 4.228 * temperaturC
                        + 14.64;

                // Ratio of the oxygen value to the polynomial, in percent: 4.6 at 20 gives 100 *
                // 4.6 / 9.195 ≈ 50.03, shown as "50,03%" by the "#.##" pattern after the dot
                // becomes a comma.
                gesamtdruckMakeupgas = 100 * sauerstoffMgL / saettigungErgebnis;

                // Oxygen values above the polynomial, which means ratios over 100, show a red "X"
                // instead of a percentage.
                if (sauerstoffMgL > saettigungErgebnis) {
                    tvErgebnis.setText("X");
                    tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                } else if (sauerstoffMgL <= saettigungErgebnis) {
                    tvErgebnis.setText(df.format(gesamtdruckMakeupgas).replace(".",",").concat("%"));
                    // The colour is set back here because an earlier "X" leaves the text red, and
                    // reset() only clears the text.
                    tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                }
            }

        } catch (Exception e) {
            // Parse errors end here, and the result is shown as a red "X".
            e.printStackTrace();
            tvErgebnis.setText("X");
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        }
    }

    /* --------------------------------------------------------------------------------------------
        METHODE - Ergebnis ausblenden
       ------------------------------------------------------------------------------------------*/
    private void ergebnisAusblenden() {
        // The fields are cleared only in onEnd, after the 100 ms fade-out on the result panel has
        // finished.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                reset();
            }
        }).playOn(llErgebnis);
    }

    /* --------------------------------------------------------------------------------------------
        METHODE - Reset
       ------------------------------------------------------------------------------------------*/
    private void reset() {
        etSauerstoff.setText("");
        etTemperatur.setText("");
        // The text colour is not changed here, so it stays as the last berechnen call left it
        // until the next successful result.
        tvErgebnis.setText("");
    }

    /* --------------------------------------------------------------------------------------------
        ONRESUME
       ------------------------------------------------------------------------------------------*/
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including from settings; clearing before re-reading
        // the unit codes means no value typed under the previous units remains.
        reset();
        initEinheiten();
    }

    /* --------------------------------------------------------------------------------------------
        TOOLBAR - Menu inflaten
       ------------------------------------------------------------------------------------------*/
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.global, menu);
        // Returning true lets the inflated global menu be shown.
        return true;
    }
    /* --------------------------------------------------------------------------------------------
        TOOLBAR - Menu-Items
       ------------------------------------------------------------------------------------------*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;

            case R.id.einstellungen:
                Intent intentSettings = new Intent(this, Einstellungen.class);
                // Opens Einstellungen directly on Prefs1Fragment, without the header list.
                intentSettings.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intentSettings.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intentSettings);
                return true;

            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;

            case android.R.id.home:
                // The toolbar's back arrow closes this screen.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
