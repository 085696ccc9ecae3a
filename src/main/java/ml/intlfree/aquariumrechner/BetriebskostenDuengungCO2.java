/*
 * Computes how much CO2 a pressure cylinder gives off and what it costs per day, month and year.
 * It works from the cylinder price, its fill weight and a bubble count, optionally reduced by
 * nightly shutdown hours. onResume clears the form and reads the weight and currency units from
 * the default shared preferences; berechnen depends on the weight unit read there, so it must not
 * run before the first onResume. The calculate button runs berechnen and fades the result block
 * in, while the reset button fades it out and then clears all inputs and outputs. A parse failure
 * or more than 24 shutdown hours ends in fehler, which marks all six outputs with a red X.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

public class BetriebskostenDuengungCO2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tracker taken from the application object; onCreate uses it once to send a screen view named
     * after this class.
     */
    Tracker mTracker;

    SharedPreferences sharedPref;

    Toolbar toolbar;

    LinearLayout llNachtabschaltung;
    MaterialEditText etKosten;
    TextView tvEinheitWaehrung;
    MaterialEditText etFuellgewicht;
    MaterialEditText etBlasenzahl;

    String strUeberschriftHinweisG;
    String strUeberschriftHinweisOz;

    /**
     * One watcher instance is shared by all four input fields.
     */
    TextWatcher tw;
    Spinner spinner;
    MaterialEditText etNachtabschaltung;
    TextView tvEinheitGewicht;
    TextView tvHinweis;
    Button btnBerechnen;
    Button btnReset;
    LinearLayout llErgebnis;
    TextView tvProTagUeberschrift;
    TextView tvProMonatUeberschrift;
    TextView tvProJahrUeberschrift;
    /**
     * The *KWH views receive CO2 amounts in gram or oz, the *Kosten views the matching costs;
     * spinner changes and reset clear their text, and fehler turns them red.
     */
    TextView tvProTagKWH;
    TextView tvProTagKosten;
    TextView tvProMonatKWH;
    TextView tvProMonatKosten;
    TextView tvProJahrKWH;
    TextView tvProJahrKosten;

    /**
     * Raw preference values, "1" or "2"; in berechnen strPrefEinheitGewicht also decides whether
     * the fill weight is read as kg or lb and whether the amounts are converted to oz.
     */
    String strPrefEinheitWaehrung;
    String strPrefEinheitGewicht;
    String strEinheitWaehrung;
    /**
     * Suffix appended to every CO2 amount, set in initEinheiten; strEinheitWaehrung is the
     * matching suffix for the costs.
     */
    String strEinheitGewicht;
    String strEuro;
    String strDollar;
    String strKg;
    String strLb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotating the device does not change the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.betriebskosten_duengung_co2);

        // Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // These default preferences hold the unit choices that initEinheiten reads on every
        // resume.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();

        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuverbrauchco2druckflasche));
        setSupportActionBar(toolbar);

        // Views finden
        spinner = (Spinner) findViewById(R.id.spinner);
        llNachtabschaltung = (LinearLayout) findViewById(R.id.ll_nachtabschaltung);
        // The shutdown-hours row starts hidden, matching spinner position 0; the spinner listener
        // toggles it afterwards.
        llNachtabschaltung.setVisibility(View.GONE);
        etKosten = (MaterialEditText) findViewById(R.id.et_kosten);
        etKosten.addTextChangedListener(tw);
        tvEinheitWaehrung = (TextView) findViewById(R.id.tv_einheit_waehrung);
        etFuellgewicht = (MaterialEditText)  findViewById(R.id.et_fuellgewicht);
        etFuellgewicht.addTextChangedListener(tw);
        etBlasenzahl = (MaterialEditText) findViewById(R.id.et_blasenzahl);
        etBlasenzahl.addTextChangedListener(tw);
        etNachtabschaltung = (MaterialEditText) findViewById(R.id.et_nachtabschaltung);
        etNachtabschaltung.addTextChangedListener(tw);
        tvEinheitGewicht = (TextView) findViewById(R.id.tv_einheit_gewicht);
        tvHinweis = (TextView) findViewById(R.id.tv_hinweis);
        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvProTagUeberschrift = (TextView) findViewById(R.id.tv_pro_tag_ueberschrift);
        // INVISIBLE rather than GONE keeps the headers' space in the layout, so the result block
        // does not shift when berechnen shows them; reset hides them again.
        tvProTagUeberschrift.setVisibility(View.INVISIBLE);
        tvProMonatUeberschrift = (TextView) findViewById(R.id.tv_pro_monat_ueberschrift);
        tvProMonatUeberschrift.setVisibility(View.INVISIBLE);
        tvProJahrUeberschrift = (TextView) findViewById(R.id.tv_pro_jahr_ueberschrift);
        tvProJahrUeberschrift.setVisibility(View.INVISIBLE);
        tvProTagKWH = (TextView) findViewById(R.id.tv_pro_tag_verbrauch);
        tvProTagKosten = (TextView) findViewById(R.id.tv_pro_tag_betriebskosten);
        tvProMonatKWH = (TextView) findViewById(R.id.tv_pro_monat_verbrauch);
        tvProMonatKosten = (TextView) findViewById(R.id.tv_pro_monat_betriebskosten);
        tvProJahrKWH = (TextView) findViewById(R.id.tv_pro_jahr_verbrauch);
        tvProJahrKosten = (TextView) findViewById(R.id.tv_pro_jahr_betriebskosten);
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Hinweistexte
        strUeberschriftHinweisG = getString(R.string.co210blasengleich1g);
        strUeberschriftHinweisOz = getString(R.string.co210blasengleich1goz);

        strEuro = getString(R.string.euro);
        strDollar = getString(R.string.dollar);
        strKg = getString(R.string.kg);
        strLb = getString(R.string.lb);

        // Spinner mit einer Arrayliste befuellen und Layout zuweisen
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.nachtabarray, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Spinneritem angewaehlt?
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Position 0 hides the shutdown row and position 1 shows it; any other position
                // leaves the visibility unchanged.
                if (i == 0) {
                    // neue Sichtbarkeit der Views
                    llNachtabschaltung.setVisibility(View.GONE);
                }
                else if (i == 1){
                    // neue Sichtbarkeit der Views
                    llNachtabschaltung.setVisibility(View.VISIBLE);
                }

                // Ausgabefelder loeschen
                tvProTagKWH.setText("");
                tvProTagKosten.setText("");
                tvProMonatKWH.setText("");
                tvProMonatKosten.setText("");
                tvProJahrKWH.setText("");
                tvProJahrKosten.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    /**
     * Maps the two preferences to labels. For "einheit_waehrung", "1" gives euro and "2" gives
     * dollar. For "einheit_gewicht", "1" gives kg input with gram results and the gram hint, and
     * "2" gives lb input with oz results and the oz hint. Both default to "1" when unset, and any
     * other value leaves the earlier labels in place.
     */
    private void initEinheiten() {
        // Einheit der Waehrung
        strPrefEinheitWaehrung = sharedPref.getString("einheit_waehrung", "1");
        if (strPrefEinheitWaehrung.equals("1")) {
            strEinheitWaehrung = strEuro;
            tvEinheitWaehrung.setText(strEinheitWaehrung);
        } else if (strPrefEinheitWaehrung.equals("2")) {
            strEinheitWaehrung = strDollar;
            tvEinheitWaehrung.setText(strEinheitWaehrung);
        }

        // Einheit des Gewichts
        strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
        if (strPrefEinheitGewicht.equals("1")) {
            tvHinweis.setText(strUeberschriftHinweisG);
            tvEinheitGewicht.setText(strKg);
            strEinheitGewicht = getString(R.string.g_gramm);
        } else if (strPrefEinheitGewicht.equals("2")) {
            tvHinweis.setText(strUeberschriftHinweisOz);
            tvEinheitGewicht.setText(strLb);
            strEinheitGewicht = getString(R.string.oz);
        }
    }

    /**
     * Calculate fades the result block in after berechnen, even when berechnen ended in fehler, so
     * the red X marks become visible. Reset defers the clearing until the fade-out has finished.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_berechnen:
                berechnen();
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                // Animation Ergebnis ausblenden
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Co2 Verbrauch berechnen
     */
    private void berechnen() {
        // An empty or unparseable field throws NumberFormatException. The catch below then shows
        // a red "X" in every output field, as for more than 24 shutdown hours.
        try {
            tvProTagUeberschrift.setVisibility(View.VISIBLE);
            tvProMonatUeberschrift.setVisibility(View.VISIBLE);
            tvProJahrUeberschrift.setVisibility(View.VISIBLE);

            // df keeps at most two decimals and dfGenau at most four. Values below one use
            // dfGenau, so 0.0012 shows as "0,0012" instead of being rounded to "0".
            DecimalFormat df = new DecimalFormat("#.##");
            DecimalFormat dfGenau = new DecimalFormat("#.####");

            double dblFlaschenkosten;
            // These start at 0 so they hold a value even on paths that skip their assignment.
            double dblFuellgewicht = 0;
            double dblBlasenzahl;
            double dblBlasenKgProTag = 0;
            double dblBlasenKgProMonat = 0;
            double dblBlasenKgProJahr = 0;
            double dblBetriebskostenProTag = 0;
            double dblBetriebskostenProMonat = 0;
            double dblBetriebskostenProJahr = 0;

            // Flaschenkosten
            dblFlaschenkosten = Double.parseDouble(etKosten.getText().toString().replace(",","."));

            // Fuellgewicht von kg oder lb in g
            if (strPrefEinheitGewicht.equals("1")) {
                // Commas become points before parsing, so "2,5" and "2.5" both give 2.5. Kilograms
                // are multiplied by 1000, so 2.5 kg becomes 2500 g.
                dblFuellgewicht = Double.parseDouble(etFuellgewicht.getText().toString().replace(",",".")) * 1000;
            } else if (strPrefEinheitGewicht.equals("2")) {
                // Pounds become grams with the factor 453.59243, so 5 lb gives about 2267.96 g and
                // all later math works in grams.
                dblFuellgewicht = (Double.parseDouble(etFuellgewicht.getText().toString().replace(",",".")) * 453.59243);
            }

            // Blasenzahl
            dblBlasenzahl = Double.parseDouble(etBlasenzahl.getText().toString().replace(",","."));

            // CO2 in g pro Tag
            if (spinner.getSelectedItemPosition() == 0) {
                // Berechnen des Wertes
                double dbFlaschenkostenProKg = dblFlaschenkosten / dblFuellgewicht;
                // The price is divided by the fill weight in grams, so the cost factor is per
                // gram. For example, price 20 with a 2 kg fill gives 20 / 2000 = 0.01 per gram,
                // and 100 bubbles give 10 g and 0.10 per day.
                dblBlasenKgProTag = dblBlasenzahl / 10; // 10 Blasen = 1 g CO2
                dblBetriebskostenProTag = dblBlasenKgProTag * dbFlaschenkostenProKg;
                // A month is a twelfth of 365 days. Continuing the example, 10 g per day gives 10
                // * 365 / 12 ≈ 304.17 g and 3.04 per month, and 3650 g and 36.50 per year.
                dblBlasenKgProMonat = dblBlasenKgProTag * 365 / 12;
                dblBetriebskostenProMonat = dblBlasenKgProMonat * dbFlaschenkostenProKg;
                dblBlasenKgProJahr = dblBlasenKgProTag * 365;
                dblBetriebskostenProJahr = dbFlaschenkostenProKg * dblBlasenKgProJahr;
            } else if (spinner.getSelectedItemPosition() == 1) {
                // Nachtabschaltung aktiv
                double dbvtlNachtabschaltung = Double.parseDouble(etNachtabschaltung.getText().toString().replace(",","."));

                // More than 24 shutdown hours is rejected with a red field error, and the headers
                // made visible above stay visible. Exactly 24 hours passes and gives zero
                // consumption.
                if (dbvtlNachtabschaltung > 24) {
                    etNachtabschaltung.setError(getString(R.string.maximal_24_stunden));
                    etNachtabschaltung.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    // Ausgabefelder aktualisieren
                    fehler();

                    return;
                }
                else {
                    // Berechnen des Wertes
                    double dbFlaschenkostenProKg = dblFlaschenkosten / dblFuellgewicht;
                    // The daily amount is scaled by the share of hours in which gas flows, so 100
                    // bubbles with 8 shutdown hours give 10 / 24 * 16 ≈ 6.67 g per day.
                    dblBlasenKgProTag = (dblBlasenzahl / 10) / 24 * (24 - dbvtlNachtabschaltung);// Blasenzahl / 10 / 24 h * (24 h - Abschaltstunden)
                    dblBetriebskostenProTag = dblBlasenKgProTag * dbFlaschenkostenProKg;
                    dblBlasenKgProMonat = dblBlasenKgProTag * 365 / 12;
                    dblBetriebskostenProMonat = dblBlasenKgProMonat * dbFlaschenkostenProKg;
                    dblBlasenKgProJahr = dblBlasenKgProTag * 365;
                    dblBetriebskostenProJahr = dbFlaschenkostenProKg * dblBlasenKgProJahr;
                }
            }

            // Umrechnen nach (oz)
            if (strPrefEinheitGewicht.equals("2")) {
                // Only the amounts are converted for the oz unit; the costs were already derived
                // per gram and stay unchanged.
                dblBlasenKgProTag = Umrechnung.gewichtGzuOZ(dblBlasenKgProTag);
                dblBlasenKgProMonat = Umrechnung.gewichtGzuOZ(dblBlasenKgProMonat);
                dblBlasenKgProJahr = Umrechnung.gewichtGzuOZ(dblBlasenKgProJahr);
            }

            // Ausgabefelder aktualisieren
            // Blasen pro Tag
            if (dblBlasenKgProTag < 1) {
                // The format is chosen by size, so 304.1666 g shows as "304,17" while amounts
                // below one keep four decimals. The replace turns a point in the formatted text
                // into a comma.
                tvProTagKWH.setText(dfGenau.format(dblBlasenKgProTag).replace(".", ",").concat(strEinheitGewicht));
            } else if (dblBlasenKgProTag >= 1) {
                tvProTagKWH.setText(df.format(dblBlasenKgProTag).replace(".", ",").concat(strEinheitGewicht));
            }
            // The colour is set back to normal text on every successful run, because an earlier
            // fehler call may have left the view red.
            tvProTagKWH.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            // Betriebskosten pro Tag
            if (dblBetriebskostenProTag < 1) {
                tvProTagKosten.setText(dfGenau.format(dblBetriebskostenProTag).replace(".", ",").concat(strEinheitWaehrung));
            } else if (dblBetriebskostenProTag >= 1) {
                tvProTagKosten.setText(df.format(dblBetriebskostenProTag).replace(".", ",").concat(strEinheitWaehrung));
            }
            tvProTagKosten.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            // Blasen pro Monat
            if (dblBlasenKgProMonat < 1) {
                tvProMonatKWH.setText(dfGenau.format(dblBlasenKgProMonat).replace(".", ",").concat(strEinheitGewicht));
            } else if (dblBlasenKgProMonat >= 1) {
                tvProMonatKWH.setText(df.format(dblBlasenKgProMonat).replace(".", ",").concat(strEinheitGewicht));
            }
            tvProMonatKWH.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            // Betriebskosten pro Monat
            if (dblBetriebskostenProMonat < 1) {
                tvProMonatKosten.setText(dfGenau.format(dblBetriebskostenProMonat).replace(".", ",").concat(strEinheitWaehrung));
            } else if (dblBetriebskostenProMonat >= 1) {
                tvProMonatKosten.setText(df.format(dblBetriebskostenProMonat).replace(".", ",").concat(strEinheitWaehrung));
            }
            tvProMonatKosten.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            // Blasen pro Jahr
            if (dblBlasenKgProJahr < 1) {
                tvProJahrKWH.setText(dfGenau.format(dblBlasenKgProJahr).replace(".", ",").concat(strEinheitGewicht));
            } else if (dblBlasenKgProJahr >= 1) {
                tvProJahrKWH.setText(df.format(dblBlasenKgProJahr).replace(".", ",").concat(strEinheitGewicht));


            }
            tvProJahrKWH.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            // Betriebskosten pro Jahr
            if (dblBetriebskostenProJahr < 1) {
                tvProJahrKosten.setText(dfGenau.format(dblBetriebskostenProJahr).replace(".", ",").concat(strEinheitWaehrung));
            } else if (dblBetriebskostenProJahr >= 1) {
                tvProJahrKosten.setText(df.format(dblBetriebskostenProJahr).replace(".", ",").concat(strEinheitWaehrung));
            }
            tvProJahrKosten.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        }
        catch (Exception e) {
            e.printStackTrace();
            fehler();
        }
    }

    /**
     * Marks every result with a red "X".
     */
    private void fehler() {
        // Sets the text and the red colour together. Spinner changes and reset clear only the
        // text, so the red colour remains until the next successful berechnen.
        tvProTagKWH.setText("X");
        tvProTagKWH.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvProTagKosten.setText("X");
        tvProTagKosten.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvProMonatKWH.setText("X");
        tvProMonatKWH.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvProMonatKosten.setText("X");
        tvProMonatKosten.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvProJahrKWH.setText("X");
        tvProJahrKWH.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvProJahrKosten.setText("X");
        tvProJahrKosten.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
    }

    /**
     * Ergebnis ausblenden
     */
    private void ergebnisAusblenden() {
        // Animation Ergebnis ausblenden
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback() {
                    // Runs when the 100 ms fade-out ends, so inputs and outputs are cleared only
                    // after the block has disappeared.
                    @Override
                    public void call(Animator animator) {
                        // Alle Werte zuruecksetzen
                        reset();
                    }
                })
                .playOn(llErgebnis);
    }

    /**
     * Alle Werte auf eingabe zurueckstellen
     */
    private void reset() {
        // Eingabefelder
        etKosten.setText("");
        // Setting each input to empty text notifies the shared watcher tw for that field.
        etFuellgewicht.setText("");
        etBlasenzahl.setText("");
        etNachtabschaltung.setText("");

        // Ausgabefelder Ueberschriften
        tvProTagUeberschrift.setVisibility(View.INVISIBLE);
        tvProMonatUeberschrift.setVisibility(View.INVISIBLE);
        tvProJahrUeberschrift.setVisibility(View.INVISIBLE);

        // Ausgabefelder
        tvProTagKWH.setText("");
        tvProTagKosten.setText("");
        tvProMonatKWH.setText("");
        tvProMonatKosten.setText("");
        tvProJahrKWH.setText("");
        tvProJahrKosten.setText("");
    }

    /**
     * Runs on first start and on every return, for example from the settings screen, so unit
     * changes made there take effect. reset comes first, so numbers typed in the old units are not
     * kept under the new labels.
     */
    @Override
    public void onResume() {
        super.onResume();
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
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.umrechnungen:
                Intent menuUmrechnungen = new Intent(this, MenuUmrechnungen.class);
                startActivity(menuUmrechnungen);
                return true;
            case R.id.einstellungen:
                Intent einstellungen = new Intent(this, Einstellungen.class);
                // Opens the settings activity directly on Prefs1Fragment, with the header list
                // hidden.
                einstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                einstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(einstellungen);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
        }


        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
