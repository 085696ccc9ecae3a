/*
 * Calculates the nitrate-to-phosphate ratio of aquarium water and rates it. onCreate binds the
 * views, attaches the AQCTw separator filter to both inputs and loads all label and verdict
 * strings. onResume then clears the form and reads the unit preference, which berechnen relies on,
 * so it has to run before any button press. The calculate button fills and fades in the result
 * panel, and the reset button fades it out and then empties the fields. The options menu leads to
 * conversions, settings and help.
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

public class AlgenbekaempfungBuddyRatio extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;

    Button btnBerechnen, btnReset, btnSpeichern;

    MaterialEditText etNitrat, etPhosphat;

    LinearLayout llErgebnis;

    TextView tvErgebnis, tvErgebnisZwei, tvEinheitMenge, tvEinheitMengeZwei;

    /**
     * Unit preference code: "1" mg/L, "2" ppm, "3" mmol/L; it is set in initEinheiten and read by
     * berechnen.
     */
    String strPrefEinheitMkz;
    String strMgL, strPpm, strMmolL, strOk, strNitratSenken, strPhosphatSenken, strBlaualgengefahr, strGruenalgengefahr, strOptimal;

    /**
     * AQCTw keeps no fields, so both inputs can share one instance.
     */
    TextWatcher decimalWatcher;

    SharedPreferences sharedPref;

    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.algenbekaempfung_buddy_ratio);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Send a screen view when the Activity is displayed to the user.
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        decimalWatcher = new AQCTw();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menualgenbuddy));
        setSupportActionBar(toolbar);

        etNitrat = findViewById(R.id.et_nitrat);
        etNitrat.addTextChangedListener(decimalWatcher);
        etPhosphat = findViewById(R.id.et_phosphat);
        etPhosphat.addTextChangedListener(decimalWatcher);

        tvEinheitMenge = findViewById(R.id.tv_einheit_menge);
        tvEinheitMengeZwei = findViewById(R.id.tv_einheit_menge_zwei);

        llErgebnis = findViewById(R.id.ll_ergebnis);

        tvErgebnis = findViewById(R.id.tv_ergebnis);
        tvErgebnisZwei = findViewById(R.id.tv_ergebnis_zwei);

        btnBerechnen = findViewById(R.id.btn_berechnen);
        btnReset = findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);


        // Strings are resolved once here so that initEinheiten and berechnen only assign them.
        strMgL = getString(R.string.mg_l);
        strPpm = getString(R.string.ppm);
        strMmolL = getString(R.string.mmol_l);

        strNitratSenken = getString(R.string.jnitratsenken);
        strPhosphatSenken = getString(R.string.jphosphatsenken);
        strBlaualgengefahr = getString(R.string.jblaualgen);
        strGruenalgengefahr = getString(R.string.jgruenalgen);
        strOptimal = getString(R.string.joptimal);
        strOk = getString(R.string.ok);
    }

    /**
     * Sets both unit labels from the stored preference, defaulting to "1" (mg/L) when none is
     * saved; any other value leaves the labels as they were.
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
            tvEinheitMenge.setText(strMmolL);
            tvEinheitMengeZwei.setText(strMmolL);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The panel fades in even when berechnen failed, in which case it shows empty
                // texts.
                Animationen.ergebnisEinblenden(llErgebnis);
                break;

            case R.id.btn_reset:
                ergebnisAusblenden();
                break;

        }
    }


    private void berechnen() {

        try {

            DecimalFormat df = new DecimalFormat("#.##");

            // A comma is accepted as the decimal separator. Empty or unparsable input throws, and
            // the catch below clears the result texts.
            double nitrat = Double.parseDouble(etNitrat.getText().toString().replace(",", "."));
            double phosphat = Double.parseDouble(etPhosphat.getText().toString().replace(",", "."));

            // Only mmol/L is converted to mg/L before dividing; ppm values are used as given, so
            // the thresholds below are in mg/L.
            if (strPrefEinheitMkz.equals("3")) {
                nitrat = Umrechnung.nitratMMOLLzuMGL(nitrat);
                phosphat = Umrechnung.phosphatMMOLLzuMGL(phosphat);
            }

            // A phosphate of 0 yields Infinity instead of throwing, which with nitrate at most 12
            // falls into the >13 branch; 0/0 yields NaN, which matches no ratio branch, so the
            // verdict text keeps its previous content.
            double dErgebnis = nitrat / phosphat;

            // Shows at most two decimals, e.g. 3.1 / 0.3 = 10.333... becomes 10.33, and then 10,33
            // where the format produced a period.
            tvErgebnis.setText(df.format(dErgebnis).replace(".", ","));

            // Limits are checked in order: nitrate above 12 wins over phosphate, and phosphate
            // above 0.5 wins over the ratio, so only low values reach the ratio rating.
            if (nitrat > 12) {

                tvErgebnisZwei.setText(strNitratSenken);
                tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));

            } else if (nitrat <= 12) {

                if (phosphat > 0.5) {

                    tvErgebnisZwei.setText(strPhosphatSenken);
                    tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));

                } else if (phosphat <= 0.5) {

                    // Ratio bands: below 7 gives strBlaualgengefahr, up to 13 gives strOk and
                    // above 13 gives strGruenalgengefahr; e.g. 10 / 0.5 = 20 gives
                    // strGruenalgengefahr.
                    if (dErgebnis < 7) {
                        tvErgebnisZwei.setText(strBlaualgengefahr);
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                    } else if (Math.round(dErgebnis * 100) == 1033) {
                        tvErgebnisZwei.setText(strOptimal);
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorGruen));
                    } else if (dErgebnis <= 13) {
                        tvErgebnisZwei.setText(strOk);
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorGruen));
                    } else if (dErgebnis > 13) {
                        tvErgebnisZwei.setText(strGruenalgengefahr);
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvErgebnis.setText("");
            tvErgebnisZwei.setText("");
        }
    }

    private void ergebnisAusblenden() {

        // Fades the result panel out over 100 ms and clears the fields only in onEnd, so the
        // values stay visible during the fade.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animation) {
                reset();
            }
        }).playOn(llErgebnis);
    }

    /**
     * Clears both inputs and both result texts; the panel's visibility is left to the animations.
     */
    private void reset() {

        etNitrat.setText("");
        etPhosphat.setText("");
        tvErgebnis.setText("");
        tvErgebnisZwei.setText("");
    }

    /**
     * Runs on first display and on every return, e.g. from settings, so the form starts empty and
     * the unit labels follow a changed preference.
     */
    @Override
    public void onResume() {
        super.onResume();
        reset();
        initEinheiten();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.global, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // app icon in action bar clicked; go home
                finish();
                return true;

            case R.id.umrechnungen:
                Intent menuMenu = new Intent(this, MenuUmrechnungen.class);
                startActivity(menuMenu);
                return true;

            case R.id.einstellungen:
                Intent umrechnungen = new Intent(this, Einstellungen.class);
                // Opens settings directly on Prefs1Fragment with the header list hidden.
                umrechnungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                umrechnungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(umrechnungen);
                return true;

            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
