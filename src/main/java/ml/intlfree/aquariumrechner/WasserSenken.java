/*
 * Works out how much of the aquarium water must be exchanged to bring a measured value down to a
 * target, given the value of the fresh water and the tank volume. onCreate reads the "auswahl"
 * extra, which sets the toolbar title and at most one of the unit-group flags. onResume clears the
 * form and calls initEinheiten, which reads the unit preferences and labels the fields. The
 * calculate button runs berechnen and then animates in the result box. The reset button fades that
 * box out, and once the fade ends, reset clears the fields.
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

public class WasserSenken extends AppCompatActivity implements View.OnClickListener {
    Tracker mTracker;
    SharedPreferences sharedPref;
    TextWatcher tw;
    /**
     * onCreate sets at most one of these flags. initEinheiten uses them to choose the unit group,
     * and when all four are false the mass-concentration units apply.
     */
    boolean blHaertewert, blLeitwert, blPH, blTemperatur;
    /**
     * The strPref fields hold the raw preference codes. strEinheitVolumen is the volume unit
     * appended to the volume result, and only initEinheiten sets it. The remaining strings are
     * unit labels loaded once in onCreate.
     */
    String strAuswahl, strPrefEinheitMkz, strPrefEinheitWasserhaerte, strPrefEinheitTemperatur, strPrefEinheitVolumen, strEinheitVolumen,
            strL, strGal, strMgL, strDH, strE, strFH, strRH, strPpm, strMvalL, strMmolL, strMikrosiemens, strCelsius, strFahrenheit;
    Toolbar toolbar;
    MaterialEditText etAquariumwasser, etWechselwasser, etGewuenschterAquariumwasserWert, etAquariumVolumen;
    Button btnBerechnen, btnSpeichern, btnReset;
    TextView tvEinheitAquariumwasserWert, tvEinheitWechselwasserWert, tvEinheitGewuenschterAquariumwasserWert, tvEinheitVolumen, tvErgebnisUeberschrift, tvErgebnisProzent,
            tvErgebnisVolumen;
    LinearLayout llErgebnis;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.wasser_erhoehen_senken);

        //GoogleAnalytics
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The four input fields share this one watcher instance.
        tw = new AQCTw();

        Bundle extras = getIntent().getExtras();
        // getExtras returns null for an intent without extras, and strAuswahl is dereferenced just
        // below, so the caller must pass "auswahl".
        strAuswahl = extras.getString("auswahl");
        blHaertewert = false;
        blLeitwert = false;
        blPH = false;
        blTemperatur = false;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        // An "auswahl" value that is not listed here sets no title and leaves every flag false, so
        // that selection is treated as a mass concentration.
        if (strAuswahl.contentEquals("ammoniak")) {
            toolbar.setTitle(getString(R.string.wwammoniak));
        } else if (strAuswahl.contentEquals("ammonium")) {
            toolbar.setTitle(getString(R.string.wwammonium));
        } else if (strAuswahl.contentEquals("eisen")) {
            toolbar.setTitle(getString(R.string.wweisen));
        } else if (strAuswahl.contentEquals("gesamthaerte")) {
            blHaertewert = true;
            toolbar.setTitle(getString(R.string.wwgesamthaerte));
        } else if (strAuswahl.contentEquals("karbonathaerte")) {
            blHaertewert = true;
            toolbar.setTitle(getString(R.string.wwkarbonathaerte));
        } else if (strAuswahl.contentEquals("leitwert")) {
            blLeitwert = true;
            toolbar.setTitle(getString(R.string.wwleitwert));
        } else if (strAuswahl.contentEquals("nitrat")) {
            toolbar.setTitle(getString(R.string.wwnitrat));
        } else if (strAuswahl.contentEquals("nitrit")) {
            toolbar.setTitle(getString(R.string.wwnitrit));
        } else if (strAuswahl.contentEquals("ph")) {
            blPH = true;
            toolbar.setTitle(getString(R.string.wwph));
        } else if (strAuswahl.contentEquals("phosphat")) {
            toolbar.setTitle(getString(R.string.wwphosphat));
        } else if (strAuswahl.contentEquals("temperatur")) {
            blTemperatur = true;
            toolbar.setTitle(getString(R.string.wwtemperatur));
        }
        toolbar.setSubtitle(getString(R.string.senken));
        setSupportActionBar(toolbar);

        etAquariumwasser = (MaterialEditText) findViewById(R.id.et_aquariumwasser);
        etAquariumwasser.addTextChangedListener(tw);

        etWechselwasser = (MaterialEditText) findViewById(R.id.et_wechselwasser);
        etWechselwasser.addTextChangedListener(tw);

        etGewuenschterAquariumwasserWert = (MaterialEditText) findViewById(R.id.et_gewuenschter_aquariumwasser_wert);
        etGewuenschterAquariumwasserWert.addTextChangedListener(tw);

        etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_aquarium_volumen);
        etAquariumVolumen.addTextChangedListener(tw);

        // Einheiten
        tvEinheitAquariumwasserWert = (TextView) findViewById(R.id.tv_einheit_aquariumwasser_wert);
        tvEinheitWechselwasserWert = (TextView) findViewById(R.id.tv_einheit_wechselwasser_wert);
        tvEinheitGewuenschterAquariumwasserWert = (TextView) findViewById(R.id.tv_einheit_gewuenschter_aquariumwasser_wert);
        tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);

        //Ergebnisanzeige
        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.benoetigterwasserwechsel));
        // The heading stays hidden until berechnen shows it, and reset hides it again.
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnisProzent = (TextView) findViewById(R.id.tv_ergebnis_zwei);
        tvErgebnisVolumen = (TextView) findViewById(R.id.tv_ergebnis);

        //Button
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Einheiten
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
        strMgL = getString(R.string.mg_l);
        strDH = getString(R.string.grad_dh);
        strE = getString(R.string.grad_e);
        strFH = getString(R.string.grad_fh);
        strRH = getString(R.string.grad_rh);
        strPpm = getString(R.string.ppm);
        strMvalL = getString(R.string.mval_l);
        strMmolL = getString(R.string.mmol_l);
        strMikrosiemens = getString(R.string.mikrosiemens);
        strCelsius = getString(R.string.c_grad_celsius);
        strFahrenheit = getString(R.string.f_grad_fahrenheit);

    }


    /**
     * Runs on every resume, so a unit changed in the settings screen takes effect when the user
     * comes back. Each branch gives all three value fields the same unit. A preference code not
     * handled below leaves the labels as they were.
     */
    private void initEinheiten() {
        if (blHaertewert) {
            // The codes "1" to "7" map in order to strDH, strE, strFH, strRH, strPpm, strMvalL and
            // strMmolL, and an unset preference counts as "1".
            strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
            if (strPrefEinheitWasserhaerte.equals("1")) { // Einstellung abfragen
                tvEinheitAquariumwasserWert.setText(strDH);
                tvEinheitWechselwasserWert.setText(strDH);
                tvEinheitGewuenschterAquariumwasserWert.setText(strDH);
            } else if (strPrefEinheitWasserhaerte.equals("2")) {
                tvEinheitAquariumwasserWert.setText(strE);
                tvEinheitWechselwasserWert.setText(strE);
                tvEinheitGewuenschterAquariumwasserWert.setText(strE);
            } else if (strPrefEinheitWasserhaerte.equals("3")) {
                tvEinheitAquariumwasserWert.setText(strFH);
                tvEinheitWechselwasserWert.setText(strFH);
                tvEinheitGewuenschterAquariumwasserWert.setText(strFH);
            } else if (strPrefEinheitWasserhaerte.equals("4")) {
                tvEinheitAquariumwasserWert.setText(strRH);
                tvEinheitWechselwasserWert.setText(strRH);
                tvEinheitGewuenschterAquariumwasserWert.setText(strRH);
            } else if (strPrefEinheitWasserhaerte.equals("5")) {
                tvEinheitAquariumwasserWert.setText(strPpm);
                tvEinheitWechselwasserWert.setText(strPpm);
                tvEinheitGewuenschterAquariumwasserWert.setText(strPpm);
            } else if (strPrefEinheitWasserhaerte.equals("6")) {
                tvEinheitAquariumwasserWert.setText(strMvalL);
                tvEinheitWechselwasserWert.setText(strMvalL);
                tvEinheitGewuenschterAquariumwasserWert.setText(strMvalL);
            } else if (strPrefEinheitWasserhaerte.equals("7")) {
                tvEinheitAquariumwasserWert.setText(strMmolL);
                tvEinheitWechselwasserWert.setText(strMmolL);
                tvEinheitGewuenschterAquariumwasserWert.setText(strMmolL);
            }
        } else if (blLeitwert) {
            tvEinheitAquariumwasserWert.setText(strMikrosiemens);
            tvEinheitWechselwasserWert.setText(strMikrosiemens);
            tvEinheitGewuenschterAquariumwasserWert.setText(strMikrosiemens);
        } else if (blPH) {
            // pH has no unit, so the labels are blanked; otherwise they would keep the unit from
            // an earlier selection.
            tvEinheitAquariumwasserWert.setText("");
            tvEinheitWechselwasserWert.setText("");
            tvEinheitGewuenschterAquariumwasserWert.setText("");
        } else if (blTemperatur) {
            strPrefEinheitTemperatur = sharedPref.getString("wasser_temperatur", "1");
            if (strPrefEinheitTemperatur.equals("1")) { // Einstellung abfragen
                tvEinheitAquariumwasserWert.setText(strCelsius);
                tvEinheitWechselwasserWert.setText(strCelsius);
                tvEinheitGewuenschterAquariumwasserWert.setText(strCelsius);
            } else if (strPrefEinheitTemperatur.equals("2")) {
                tvEinheitAquariumwasserWert.setText(strFahrenheit);
                tvEinheitWechselwasserWert.setText(strFahrenheit);
                tvEinheitGewuenschterAquariumwasserWert.setText(strFahrenheit);
            }
        } else {
            // This is the group for every selection without a flag: ammoniak, ammonium, eisen,
            // nitrat, nitrit, phosphat, and any unlisted value.
            strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
            if (strPrefEinheitMkz.equals("1")) { // Einstellung abfragen
                tvEinheitAquariumwasserWert.setText(strMgL);
                tvEinheitWechselwasserWert.setText(strMgL);
                tvEinheitGewuenschterAquariumwasserWert.setText(strMgL);
            } else if (strPrefEinheitMkz.equals("2")) {
                tvEinheitAquariumwasserWert.setText(strPpm);
                tvEinheitWechselwasserWert.setText(strPpm);
                tvEinheitGewuenschterAquariumwasserWert.setText(strPpm);
            } else if (strPrefEinheitMkz.equals("3")) {
                tvEinheitAquariumwasserWert.setText(strMmolL);
                tvEinheitWechselwasserWert.setText(strMmolL);
                tvEinheitGewuenschterAquariumwasserWert.setText(strMmolL);
            }
        }

        // The volume unit is read for every selection. Only codes "1" and "2" set
        // strEinheitVolumen; any other code keeps its earlier value.
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1"); // Volumen
        if (strPrefEinheitVolumen.equals("1")) { // Einstellung abfragen
            tvEinheitVolumen.setText(strL);
            strEinheitVolumen = strL;
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumen.setText(strGal);
            strEinheitVolumen = strGal;
        }
    }


    @Override
    public void onClick(View view) {
        // The calculation runs before the animation, so the result texts are already in place when
        // the box appears. The box is shown on every press, whether the result is numbers or "X".
        switch (view.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                Animationen.ergebnisEinblenden(llErgebnis);
                break;

            case R.id.btn_reset:
                // The fields are cleared only after the fade-out ends; see ergebnisAusblenden.
                ergebnisAusblenden();
        }
    }

    /**
     * Parses the four inputs, then either marks a bad combination or shows the share and volume to
     * exchange. Any parse failure, such as an empty field, is caught and marks both result
     * fields with "X".
     */
    private void berechnen() {
        try {
            // The heading is made visible before parsing, so it also appears above an "X" result.
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
            DecimalFormat nf = new DecimalFormat("#.##");
            // Commas are turned into points so that an input such as "1,5" parses as 1.5.
            double dAquariumwasser = Double.parseDouble(etAquariumwasser.getText().toString().replace(",", "."));
            double dWechselwasser = Double.parseDouble(etWechselwasser.getText().toString().replace(",", "."));
            double dGewuenschtesAquariumwasser = Double.parseDouble(etGewuenschterAquariumwasserWert.getText().toString().replace(",", "."));
            double dAquariumVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));

            // The checks run in order and report only the first failure. The fresh water may not
            // be above the target, and both must be below the aquarium value. A failure marks the
            // offending field in red and sets both results to "X".
            if (dWechselwasser > dGewuenschtesAquariumwasser) {
                etWechselwasser.setError(getString(R.string.muss_niedriger_als_gewuenschter_wert_sein));
                etWechselwasser.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                fehler();

            } else if (dWechselwasser >= dAquariumwasser) {
                etWechselwasser.setError(getString(R.string.muss_niedriger_als_aquarium_wert_sein));
                etWechselwasser.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                fehler();

            } else if (dGewuenschtesAquariumwasser >= dAquariumwasser) {
                etGewuenschterAquariumwasserWert.setError(getString(R.string.muss_niedriger_als_aquarium_wert_sein));
                etGewuenschterAquariumwasserWert.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                fehler();

            } else if (dGewuenschtesAquariumwasser >= dWechselwasser) {
                // W - A is negative here, so this is the share with a minus sign. For A=20, W=5
                // and G=10: 10*100/(5-20) = -66.67.
                double dErgebnisProzentOhneMinus = (dAquariumwasser - dGewuenschtesAquariumwasser) * 100 / (dWechselwasser - dAquariumwasser);
                // The sign flip gives the positive share (A-G)*100/(A-W), which is 66.67 in the
                // example.
                double dErgebnisProzent = dErgebnisProzentOhneMinus * -1;
                // Multiplying by -0.1 and dividing by 10 is the same as taking the positive share
                // divided by 100, times the volume. With V=200 that is 200*0.6667 = 133.33.
                double dErgebnisVolumen = dAquariumVolumen * dErgebnisProzentOhneMinus * -0.1 / 10;
                // "#.##" keeps at most two decimals and drops trailing zeros. The point is then
                // swapped for a comma, giving "66,67%".
                tvErgebnisProzent.setText(nf.format(dErgebnisProzent).replace(".", ",").concat("%"));
                // This resets the red colour that fehler may have set on an earlier attempt.
                tvErgebnisProzent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                tvErgebnisVolumen.setText(nf.format(dErgebnisVolumen).replace(".", ",").concat(strEinheitVolumen));
                tvErgebnisVolumen.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            }

        } catch (Exception e) {
            e.printStackTrace();
            fehler();
        }
    }

    /**
     * Called from each failed check and from the catch. It marks both result fields with a red
     * "X".
     */
    private void fehler() {
        tvErgebnisProzent.setText("X");
        tvErgebnisProzent.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvErgebnisVolumen.setText("X");
        tvErgebnisVolumen.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
    }

    /**
     * Fades the result box out over 100 ms. reset runs in onEnd, so the texts clear only once the
     * box is hidden.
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

    /**
     * Clears all inputs and result texts and hides the heading. Text colours are left as they are;
     * the next successful berechnen sets them again.
     */
    private void reset() {
        etAquariumwasser.setText("");
        etWechselwasser.setText("");
        etGewuenschterAquariumwasserWert.setText("");
        etAquariumVolumen.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnisProzent.setText("");
        tvErgebnisVolumen.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen, for example from the settings, clears the form and reloads
        // the units. initEinheiten must run before any calculation because it sets
        // strEinheitVolumen.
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

            // The toolbar's navigation icon closes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
