/*
 * Activity that computes a nitrate-to-phosphate ratio from two entered concentrations and shows it
 * with a verdict text colored red or green. Each onResume clears the fields and reads the
 * concentration unit preference into strPrefEinheitMkz, which berechnen later reads to decide
 * whether to convert from mmol/L; the lifecycle always runs onResume before any click. The
 * calculate button runs berechnen and then plays the show animation on the result panel. The reset
 * button plays a hide animation and clears inputs and results only when that animation ends.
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

public class AlgenbekaempfungRedfieldRatio extends AppCompatActivity implements View.OnClickListener {
    TextWatcher tw;
    Toolbar toolbar;
    MaterialEditText etNitrat, etPhosphat;
    TextView tvEinheitMenge, tvEinheitMengeZwei, tvErgebnis, tvErgebnisZwei;
    LinearLayout llErgebnis;
    Button btnBerechnen, btnReset;
    Tracker mTracker;
    SharedPreferences sharedPref;
    /**
     * strPrefEinheitMkz holds the raw preference value, "1" for mg/L, "2" for ppm or "3" for
     * mmol/L, as mapped in initEinheiten.
     */
    String strPrefEinheitMkz, strNitratSenken, strPhosphatSenken, strBlaualgengefahr, strGruenalgengefahr, strOptimal;
    String strMgL, strPpm, strMmoL, strOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is locked to portrait, so rotation does not recreate it and run onResume's
        // reset.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.algenbekaempfung_redfield_ratio);

        // Sends one analytics screen view per onCreate, named by the class's simple name.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        tw = new AQCTw();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menualgenredfield));
        setSupportActionBar(toolbar);

        etNitrat = findViewById(R.id.et_nitrat);
        etNitrat.addTextChangedListener(tw);
        etPhosphat = findViewById(R.id.et_phosphat);
        etPhosphat.addTextChangedListener(tw);
        tvEinheitMenge = findViewById(R.id.tv_einheit_menge);
        tvEinheitMengeZwei = findViewById(R.id.tv_einheit_menge_zwei);
        llErgebnis = findViewById(R.id.ll_ergebnis);
        tvErgebnis = findViewById(R.id.tv_ergebnis);
        tvErgebnisZwei = findViewById(R.id.tv_ergebnis_zwei);
        btnBerechnen = findViewById(R.id.btn_berechnen);
        btnReset = findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        strMgL = getString(R.string.mg_l);
        strPpm = getString(R.string.ppm);
        strMmoL = getString(R.string.mmol_l);
        strNitratSenken = getString(R.string.jnitratsenken);
        strPhosphatSenken = getString(R.string.jphosphatsenken);
        strBlaualgengefahr = getString(R.string.jblaualgen);
        strGruenalgengefahr = getString(R.string.jgruenalgen);
        strOptimal = getString(R.string.joptimal);
        strOk = getString(R.string.ok);
    }

    /**
     * Sets both unit labels from the preference, defaulting to "1" (mg/L) when none is stored; any
     * other value leaves the labels as they were.
     */
    private void initEinheiten() {
        strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");

        if (strPrefEinheitMkz.equals("1")) {
            tvEinheitMenge.setText(strMgL);
            tvEinheitMengeZwei.setText(strMgL);
        } else if (strPrefEinheitMkz.equals("2")) {
            tvEinheitMenge.setText(strPpm);
            tvEinheitMengeZwei.setText(strPpm);
        } else if (strPrefEinheitMkz.equals("3")) {
            tvEinheitMenge.setText(strMmoL);
            tvEinheitMengeZwei.setText(strMmoL);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // Runs even when berechnen() stopped on bad input, so the panel then shows empty
                // results.
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
            default:
                break;
        }
    }

    private void berechnen() {
        try {
            DecimalFormat df = new DecimalFormat("#.##");
            double nitrat, phosphat, ratio;
            // Commas become dots so "2,5" parses. An empty or non-numeric field throws
            // NumberFormatException, caught below, and both result views are cleared.
            nitrat = Double.parseDouble(etNitrat.getText().toString().replace(",", "."));
            phosphat = Double.parseDouble(etPhosphat.getText().toString().replace(",", "."));

            // Only mmol/L input is converted, so the thresholds below apply in mg/L; mg/L and ppm
            // values are used as entered.
            if (strPrefEinheitMkz.equals("3")) {
                nitrat = Umrechnung.nitratMMOLLzuMGL(nitrat);
                phosphat = Umrechnung.phosphatMMOLLzuMGL(phosphat);
            }

            // Example: nitrate 4 and phosphate 0.375 give 4 * 1.5 / 0.375 = 16. A phosphate of 0
            // with positive nitrate gives Infinity rather than an exception, which falls into the
            // above-22 branch.
            ratio = nitrat * 1.5 / phosphat;
            // The format keeps at most two decimals and any dot becomes a comma, so 16.8 shows as
            // "16,8".
            tvErgebnis.setText(df.format(ratio).replace(".", ","));

            // Verdicts are tried in order: nitrate above 12 wins first, then phosphate above 0.5,
            // and only when both are within limits is the ratio itself judged.
            if (nitrat > 12) {
                tvErgebnisZwei.setText(strNitratSenken);
                tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            } else if (nitrat <= 12) {
                if (phosphat > 0.5) {
                    tvErgebnisZwei.setText(strPhosphatSenken);
                    tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                } else if (phosphat <= 0.5) {
                    if (ratio < 10) {
                        tvErgebnisZwei.setText(strBlaualgengefahr);
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                    } else if (Math.round(ratio * 100) == 1600) {
                        tvErgebnisZwei.setText(strOptimal);
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorGruen));
                    } else if (ratio <= 22) {
                        tvErgebnisZwei.setText(strOk);
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorGruen));
                    } else if (ratio > 22) {
                        tvErgebnisZwei.setText(strGruenalgengefahr);
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                    }
                }
            }
        } catch (Exception fehler) {
            fehler.printStackTrace();
            tvErgebnis.setText("");
            tvErgebnisZwei.setText("");
        }
    }

    private void ergebnisAusblenden() {
        // reset() runs in the end callback, so fields are cleared only after the zoom-out
        // finishes, not while the panel is still visible.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(Animationen.ERGEBNIS_AUSBLENDEN_DAUER)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        reset();
                    }
                }).playOn(llErgebnis);
    }

    /**
     * Setting the input texts also fires the shared TextWatcher attached in onCreate.
     */
    private void reset() {
        etNitrat.setText("");
        etPhosphat.setText("");
        tvErgebnis.setText("");
        tvErgebnisZwei.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before re-reading the unit drops any values typed in the old unit when the user
        // returns from the settings screen with a different unit.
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
        final int itemId = item.getItemId();
        switch (itemId) {
            case R.id.umrechnungen:
                Intent i = new Intent(AlgenbekaempfungRedfieldRatio.this, MenuUmrechnungen.class);
                startActivity(i);
                return true;
            case R.id.einstellungen:
                Intent einstellungen = new Intent(this, Einstellungen.class);
                // Opens the settings directly on Prefs1Fragment without the header list.
                einstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                einstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(einstellungen);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(AlgenbekaempfungRedfieldRatio.this);
                return true;
            case android.R.id.home:
                // The toolbar's back icon arrives as android.R.id.home and simply closes this
                // activity.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
