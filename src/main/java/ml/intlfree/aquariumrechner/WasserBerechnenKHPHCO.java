/*
 * Turns a pH reading and a carbon dioxide value into the figure the code calls karbonathaerte,
 * shown in the hardness unit chosen in shared preferences. onResume clears the inputs and then
 * reads both unit preferences into fields, so berechnen always works with the setting in force
 * when the screen last came to the front. A tap on the calculate button runs berechnen, which
 * parses both fields, converts the CO2 input if needed, applies the formula and writes formatted
 * text into tvErgebnis. Only then is the result box handed to Animationen. The reset button plays
 * an animation on the result box and clears the fields only when it ends.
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

public class WasserBerechnenKHPHCO extends AppCompatActivity implements View.OnClickListener {

    Button btnBerechnen, btnReset, btnSpeichern;
    LinearLayout llErgebnis;
    Toolbar toolbar;
    MaterialEditText etPH, etKohlendioxid;
    TextView tvEinheitMkz, tvErgebnis;
    TextWatcher tw;

    Tracker mTracker;

    /**
     * Unit suffix appended to the displayed result. Only initEinheiten sets it, and it keeps its
     * earlier value if the "wasser_haerte" preference holds anything outside "1" to "7".
     */
    String strEinheitHaertegrad;
    /**
     * Raw preference strings read in initEinheiten. berechnen compares them again to pick the
     * input and output conversions, so they must be read before the first calculation.
     */
    String strPrefEinheitWasserhaerte, strPrefEinheitMkz;
    String strMgL, strPpm, strDH, strE, strFH, strRH, strMmolL, strMvalL;

    SharedPreferences sharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        setContentView(R.layout.wasser_berechnen_kh_ph_co);

        // Sends one screen-view hit each time the activity is created, labelled with the class's
        // simple name.
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.wwkarbonathaerte));
        toolbar.setSubtitle(getString(R.string.berechnen));
        // Registering the toolbar as the support action bar lets onCreateOptionsMenu and the home
        // case in onOptionsItemSelected act on it.
        setSupportActionBar(toolbar);

        etPH = (MaterialEditText) findViewById(R.id.et_ph);
        etPH.addTextChangedListener(tw);

        etKohlendioxid = (MaterialEditText) findViewById(R.id.et_kohlendioxid);
        etKohlendioxid.addTextChangedListener(tw);

        tvEinheitMkz = (TextView) findViewById(R.id.tv_einheit_mkz);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Unit labels are loaded once here. initEinheiten only chooses among them, so it depends
        // on onCreate having run first.
        strMgL = getString(R.string.mg_l);
        strDH = getString(R.string.grad_dh);
        strE = getString(R.string.grad_e);
        strFH = getString(R.string.grad_fh);
        strRH = getString(R.string.grad_rh);
        strPpm = getString(R.string.ppm);
        strMvalL = getString(R.string.mval_l);
        strMmolL = getString(R.string.mmol_l);
    }

    private void initEinheiten() {
        // Defaults to "1" when the key is absent. Settings "1" and "2" differ only in the label
        // beside the CO2 field, because berechnen converts the input only for "3".
        strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
        if (strPrefEinheitMkz.equals("1"))  tvEinheitMkz.setText(strMgL);
        else if (strPrefEinheitMkz.equals("2")) tvEinheitMkz.setText(strPpm);
        else if (strPrefEinheitMkz.equals("3")) tvEinheitMkz.setText(strMmolL);

        // Setting "1" selects the strDH label, which matches the branch where berechnen shows the
        // computed value unconverted. Settings "2" to "7" each pair with one Umrechnung helper
        // there.
        strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
        if (strPrefEinheitWasserhaerte.equals("1")) strEinheitHaertegrad = strDH;
        else if (strPrefEinheitWasserhaerte.equals("2")) strEinheitHaertegrad = strE;
        else if (strPrefEinheitWasserhaerte.equals("3")) strEinheitHaertegrad = strFH;
        else if (strPrefEinheitWasserhaerte.equals("4")) strEinheitHaertegrad = strRH;
        else if (strPrefEinheitWasserhaerte.equals("5")) strEinheitHaertegrad = strPpm;
        else if (strPrefEinheitWasserhaerte.equals("6")) strEinheitHaertegrad = strMvalL;
        else if (strPrefEinheitWasserhaerte.equals("7")) strEinheitHaertegrad = strMmolL;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_berechnen:

                // berechnen runs first, so tvErgebnis already holds the new text, or an empty one
                // after a parse error, when the box goes to Animationen.ergebnisEinblenden.
                berechnen();

                Animationen.ergebnisEinblenden(llErgebnis);

                break;

            case R.id.btn_reset:

                // The fields are not cleared here but in the end callback of the animation.
                ergebnisAusblenden();

                break;
        }
    }

    private void berechnen() {

        try {
            // Dezimalformat
            DecimalFormat df = new DecimalFormat("#.##");

            double mkz, karbonathaerte;
            // The comma is swapped for a dot so input like "7,2" parses. Empty or non-numeric
            // input throws, is caught below, and clears the result text before the box fades in.
            double ph = Double.parseDouble(etPH.getText().toString().replace(",", "."));
            double co2 = Double.parseDouble(etKohlendioxid.getText().toString().replace(",", "."));
            double ergebnis;

            // Only setting "3" converts the input; for mg/L and ppm the raw number is used.
            if (strPrefEinheitMkz.equals("3")) mkz = Umrechnung.kohlendioxidMMOLLzuMGL(co2);
            else mkz = co2;

            karbonathaerte = 2.8 * mkz;

            // Example: CO2 20 and pH 7.0 give 2.8 * 20 = 56, then 56 / 10^(7.9 - 7.0) = 56 / 7.94
            // ≈ 7.05. Each step of 1 in pH changes the result tenfold.
            karbonathaerte /= Math.pow(10.0, 7.9 - ph);

            // For settings "2" to "7" the value passes through the matching Umrechnung helper.
            // Setting "1" or any other value shows it unconverted.
            if (strPrefEinheitWasserhaerte.equals("2")) ergebnis = Umrechnung.wasserhaerteDHzuE(karbonathaerte);
            else if (strPrefEinheitWasserhaerte.equals("3")) ergebnis = Umrechnung.wasserhaerteDHzuFH(karbonathaerte);
            else if (strPrefEinheitWasserhaerte.equals("4")) ergebnis = Umrechnung.wasserhaerteDHzuRH(karbonathaerte);
            else if (strPrefEinheitWasserhaerte.equals("5")) ergebnis = Umrechnung.wasserhaerteDHzuPPM(karbonathaerte);
            else if (strPrefEinheitWasserhaerte.equals("6")) ergebnis = Umrechnung.wasserhaerteDHzuMVALL(karbonathaerte);
            else if (strPrefEinheitWasserhaerte.equals("7")) ergebnis = Umrechnung.wasserhaerteDHzuMMOLL(karbonathaerte);
            else ergebnis = karbonathaerte;

            // The check comes after the arithmetic, so a pH above 14 still parses and computes but
            // shows a red "X" instead of a number. Lower pH values, negative ones included, reach
            // the formula unchecked.
            if (ph > 14.0) {
                tvErgebnis.setText("X");
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            } else {
                // "#.##" keeps at most two decimals and drops trailing zeros, and the dot becomes
                // a comma, so 7.0504 shows as "7,05" followed by the unit label.
                tvErgebnis.setText(df.format(ergebnis).replace(".", ",").concat(strEinheitHaertegrad));
                // The normal text color is set again because an earlier out-of-range pH may have
                // left the text red.
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            }
        } catch (Exception e) {
            // On any exception the text is emptied, but the text color is left as it was.
            tvErgebnis.setText("");
            e.printStackTrace();
        }
    }

    private void ergebnisAusblenden() {
        // The 100 ms animation runs on the result box, and reset waits for its end callback, so
        // the values disappear only after the animation finishes.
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
     * Clears both inputs and the result text. It runs from onResume as well as after the reset
     * animation.
     */
    private void reset() {
        etPH.setText("");
        etKohlendioxid.setText("");
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before the preferences are read means no result computed under an earlier unit
        // setting stays on screen, for example after a visit to Einstellungen.
        reset();
        initEinheiten();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.global, menu);
        return true;
    }

    /**
     * Home closes the screen. The other items open the settings, the help dialog and the
     * conversion menu; changed units take effect through onResume on return.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.einstellungen:
                Intent intentEinstellungen = new Intent(this, Einstellungen.class);
                // These PreferenceActivity extras open Einstellungen directly on Prefs1Fragment,
                // with no header list.
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intentEinstellungen);
                return true;
            case R.id.hilfe:

                Dialoge.hilfe(this);

                return true;
            case R.id.umrechnungen:
                Intent intentUmrechnungen = new Intent(this, MenuUmrechnungen.class);
                startActivity(intentUmrechnungen);
                return true;
        }

        // Items not handled above go to the base class.
        return super.onOptionsItemSelected(item);
    }

}
