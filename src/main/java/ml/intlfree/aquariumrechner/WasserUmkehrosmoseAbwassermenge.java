/*
 * Calculates how much waste water a reverse-osmosis unit produces for a wanted amount of osmosis
 * water, given the ratio of osmosis water to waste water. onResume clears the three inputs and
 * loads the volume-unit preference through initEinheiten. The calculate button runs berechnen,
 * which writes the amount with the unit appended. onClick then animates the result box in only if
 * text was written. Reset fades the box out and clears everything once the fade ends.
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

public class WasserUmkehrosmoseAbwassermenge extends AppCompatActivity implements View.OnClickListener {
    Tracker mTracker;
    SharedPreferences sharedPref;
    TextWatcher tw;
    /**
     * strEinheitVolumen is set only by initEinheiten and is appended to the result by berechnen.
     */
    String strPrefEinheitVolumen, strEinheitVolumen, strL, strGal;
    Toolbar toolbar;
    MaterialEditText etOsmosewasser, etVerhaeltnisOsmosewasser, etVerhaeltnisAbwasser;
    Button btnBerechnen, btnSpeichern, btnReset;
    TextView tvEinheitVolumen, tvErgebnis;
    LinearLayout llErgebnis;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.wasser_umkehrosmose_abwassermenge);

        //GoogleAnalytics
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The three input fields share this one watcher instance.
        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuwwumkosmabwasser));
        setSupportActionBar(toolbar);

        etOsmosewasser = (MaterialEditText) findViewById(R.id.et_osmosewasser);
        etOsmosewasser.addTextChangedListener(tw);

        etVerhaeltnisOsmosewasser = (MaterialEditText) findViewById(R.id.et_verhaeltnis_osmosewasser);
        etVerhaeltnisOsmosewasser.addTextChangedListener(tw);

        etVerhaeltnisAbwasser = (MaterialEditText) findViewById(R.id.et_verhaeltnis_abwasser);
        etVerhaeltnisAbwasser.addTextChangedListener(tw);

        // Einheit
        tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);

        //Ergebnis
        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        //Button
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Einheiten
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
    }


    /**
     * Runs on every resume, so a changed volume unit applies on return. Codes other than "1" and
     * "2" leave the label and strEinheitVolumen unchanged.
     */
    private void initEinheiten() {
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1"); // Abfragen der Einstellung
        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitVolumen.setText(strL);
            strEinheitVolumen = strL;
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumen.setText(strGal);
            strEinheitVolumen = strGal;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The result box is only animated in when berechnen produced a result.
                if (tvErgebnis.length() > 0) {
                    Animationen.ergebnisEinblenden(llErgebnis);
                }
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
        }
    }

    /**
     * An empty or unreadable field throws NumberFormatException. It is caught, and the result is
     * cleared.
     */
    private void berechnen() {
        try {
            DecimalFormat nf = new DecimalFormat("#.##");

            double dOsmosewasser = Double.parseDouble(etOsmosewasser.getText().toString().replace(",", "."));
            double dVerhaeltnisOsmosewasser = Double.parseDouble(etVerhaeltnisOsmosewasser.getText().toString().replace(",", "."));
            double dVerhaeltnisAbwasser = Double.parseDouble(etVerhaeltnisAbwasser.getText().toString().replace(",", "."));
            // For 100 l of osmosis water at a ratio of 1 : 3, the result is 100 * (3 / 1) = 300 l
            // of waste water. Only the quotient of the ratio fields counts, so 2 : 6 gives the
            // same result.
            double dErgebnis = dOsmosewasser * (dVerhaeltnisAbwasser / dVerhaeltnisOsmosewasser);

            // The result keeps at most two decimals, uses a comma as the decimal mark, and has the
            // unit appended directly, for example "300l" when strL is "l".
            tvErgebnis.setText(nf.format(dErgebnis).replace(".", ",").concat(strEinheitVolumen));
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the text here is what makes onClick skip the animation.
            tvErgebnis.setText("");
        }
    }

    /**
     * Fades the result box out over 100 ms. reset runs only after the fade ends, so the old result
     * stays visible while the box disappears.
     */
    private void ergebnisAusblenden() {
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        reset();
                    }
                }).playOn(llErgebnis);
    }

    private void reset() {
        etOsmosewasser.setText("");
        etVerhaeltnisOsmosewasser.setText("");
        etVerhaeltnisAbwasser.setText("");
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the form and reloads the unit every time the screen becomes active again, so
        // strEinheitVolumen is set before the first calculation.
        reset();
        initEinheiten();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.einstellungen:
                Intent einstellungen = new Intent(this, Einstellungen.class);
                // Opens the settings directly on Prefs1Fragment, without the header list.
                einstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                einstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(einstellungen);
                return true;

            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;

            case R.id.umrechnungen:
                Intent umrechnungen = new Intent(this, MenuUmrechnungen.class);
                startActivity(umrechnungen);
                return true;

            case android.R.id.home:
                // The toolbar's navigation icon closes this screen.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
