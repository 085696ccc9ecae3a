/*
 * Calculates how much of a liquid fertilizer component to use for one nutrient, chosen by the
 * "auswahl" intent extra, from a water volume the user types and a dosing option picked in the
 * spinner. onCreate binds the views and sets nutrient-specific titles and labels. onResume clears
 * the form and then reads the unit preferences, which rebuilds the spinner and sets the unit
 * labels. The calculate button runs berechnen, which relies on the preference codes stored by
 * initEinheiten, so it always uses the units read at the last resume. The reset button fades the
 * result panel out and clears the fields only when that animation ends.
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

public class DuengerFluessig extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Tracker mTracker;
    Spinner spinner;
    MaterialEditText etDestilliertesWasser;
    TextView tvEinheitVolumen, tvBenoetigteMenge, tvErgebnis, tvDestilliertesWasser, tvDosierungMenge,
            tvDosierungWassermenge, tvAnstieg;
    Button btnBerechnen, btnReset, btnSpeichern;
    LinearLayout llErgebnis;
    /**
     * The strPref fields hold the raw preference codes ("1", "2" or "3") read in initEinheiten.
     * berechnen compares against these stored codes instead of reading the preferences again.
     */
    String strFlOz, strMl, strAuswahl, strEinheitVolumen, strEinheitGewicht,
            strPrefEinheitVolumen, strPrefEinheitGewicht, strPrefEinheitDosierung, strPrefEinheitMkz;
    SharedPreferences sharedPref;
    TextWatcher textWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.duenger_fluessig);

        // Google Analytics - track screen view
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        textWatcher = new AQCTw();

        Intent intent = getIntent();
        // getExtras() is used without a check, so the activity must be started with the "auswahl"
        // extra. Every branch chain below compares against this value.
        strAuswahl = intent.getExtras().getString("auswahl");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        // The same eight keys are matched here, for the amount label and in berechnen. A value
        // outside them leaves the default title.
        if (strAuswahl.equals("ammonium")) {
            toolbar.setTitle(getString(R.string.wwammonium));
        } else if (strAuswahl.equals("calcium")) {
            toolbar.setTitle(getString(R.string.wwcalcium));
        } else if (strAuswahl.equals("eisen")) {
            toolbar.setTitle(getString(R.string.wweisen));
        } else if (strAuswahl.equals("kalium")) {
            toolbar.setTitle(getString(R.string.wwkalium));
        } else if (strAuswahl.equals("magnesium")) {
            toolbar.setTitle(getString(R.string.wwmagnesium));
        } else if (strAuswahl.equals("nitrat")) {
            toolbar.setTitle(getString(R.string.wwnitrat));
        } else if (strAuswahl.equals("phosphat")) {
            toolbar.setTitle(getString(R.string.wwphosphat));
        } else if (strAuswahl.equals("urea")) {
            toolbar.setTitle(getString(R.string.ww_urea));
        }
        setSupportActionBar(toolbar);

        spinner = (Spinner) findViewById(R.id.spinner);
        etDestilliertesWasser = (MaterialEditText) findViewById(R.id.et_destilliertes_wasser);
        etDestilliertesWasser.addTextChangedListener(textWatcher);
        tvEinheitVolumen = findViewById(R.id.tv_einheit_volumen);
        tvBenoetigteMenge = findViewById(R.id.tv_benoetigte_menge);
        // Sets the nutrient-specific label for the amount line; a value outside the eight keys
        // leaves the layout's text.
        if (strAuswahl.equals("ammonium")) {
            tvBenoetigteMenge.setText(getString(R.string.mengehirschhorn));
        } else if (strAuswahl.equals("calcium")) {
            tvBenoetigteMenge.setText(getString(R.string.mengecalcium));
        } else if (strAuswahl.equals("eisen")) {
            tvBenoetigteMenge.setText(getString(R.string.mengeeisen));
        } else if (strAuswahl.equals("kalium")) {
            tvBenoetigteMenge.setText(getString(R.string.mengekalium));
        } else if (strAuswahl.equals("magnesium")) {
            tvBenoetigteMenge.setText(getString(R.string.mengemagnesium));
        } else if (strAuswahl.equals("nitrat")) {
            tvBenoetigteMenge.setText(getString(R.string.mengenitrat));
        } else if (strAuswahl.equals("phosphat")) {
            tvBenoetigteMenge.setText(getString(R.string.mengephosphat));
        } else if (strAuswahl.equals("urea")) {
            tvBenoetigteMenge.setText(getString(R.string.mengeurea));
        }

        llErgebnis = findViewById(R.id.ll_ergebnis);
        // Hidden until a calculation succeeds. INVISIBLE keeps the panel's layout space, so the
        // form does not shift when it appears.
        llErgebnis.setVisibility(View.INVISIBLE);
        tvErgebnis = findViewById(R.id.tv_ergebnis);
        tvDestilliertesWasser = findViewById(R.id.tv_destilliertes_wasser);
        tvDosierungMenge = findViewById(R.id.tv_dosierung_menge);
        tvDosierungWassermenge = findViewById(R.id.tv_dosierung_wassermenge);
        tvAnstieg = findViewById(R.id.tv_anstieg);

        btnBerechnen = findViewById(R.id.btn_berechnen);
        btnReset = findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Unit labels cached once. initEinheiten copies one of them into strEinheitVolumen, and
        // berechnen appends that to the echoed volume.
        strMl = getString(R.string.ml);
        strFlOz = getString(R.string.fl_oz);
    }

    /**
     * Reapplies all unit preferences. It runs on every resume after reset, so changes made in the
     * settings screen take effect on return. Each preference defaults to "1" when unset.
     */
    private void initEinheiten()
    {
        ArrayAdapter<CharSequence> adapter;
        int spinnerArrayRes = 0;

        // Code "1" selects ml and the metric spinner list, and "2" selects fl oz and the gallon
        // list. Magnesium uses its own list in both cases.
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        if (strPrefEinheitVolumen.equals("1"))
        {
            spinnerArrayRes = R.array.duengerdosarray;
            if (strAuswahl.equals("magnesium")) spinnerArrayRes = R.array.duengerdosarray2;
            tvEinheitVolumen.setText(strMl);
            strEinheitVolumen = strMl;
        }
        else if (strPrefEinheitVolumen.equals("2"))
        {
            spinnerArrayRes = R.array.duengerdosarraygal;
            if (strAuswahl.equals("magnesium")) spinnerArrayRes = R.array.duengerdosarray2gal;
            tvEinheitVolumen.setText(strFlOz);
            strEinheitVolumen = strFlOz;
        }

        adapter = ArrayAdapter.createFromResource(this,spinnerArrayRes,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Choosing an item copies its text into the dosing-water label and clears any earlier
        // result text, so a result is never shown next to a different dosing option.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                tvDosierungWassermenge.setText(spinner.getItemAtPosition(pos).toString());
                tvErgebnis.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // The weight label chosen here is appended to the formatted result in berechnen: gram for
        // "1", oz for "2".
        strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht","1");
        if (strPrefEinheitGewicht.equals("1"))
        {
            strEinheitGewicht = getString(R.string.g_gramm);
        }
        else if (strPrefEinheitGewicht.equals("2"))
        {
            strEinheitGewicht = getString(R.string.oz);
        }

        // Only the label changes here. The matching tsp conversion of the factor happens in
        // berechnen.
        strPrefEinheitDosierung = sharedPref.getString("duenger_dosierung","1");
        if (strPrefEinheitDosierung.equals("1"))
        {
            tvDosierungMenge.setText(getString(R.string.ein_ml));
        }
        else if (strPrefEinheitDosierung.equals("2"))
        {
            tvDosierungMenge.setText(getString(R.string.ein_tsp));
        }

        // Codes "1" and "2" use fixed +0.1 mg/l or ppm labels. Code "3" picks an mmol/l label
        // specific to the selected nutrient.
        strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration","1");
        if (strPrefEinheitMkz.equals("1"))
        {
            tvAnstieg.setText(getString(R.string.plus_null_komma_eins_mg_l));
        }
        else if (strPrefEinheitMkz.equals("2"))
        {
            tvAnstieg.setText(getString(R.string.plus_null_komma_eins_ppm));
        }
        else if (strPrefEinheitMkz.equals("3"))
        {
            if (strAuswahl.equals("ammonium"))
            {
                tvAnstieg.setText(getString(R.string.plus_mmol_l_ammonium));
            }
            else if (strAuswahl.equals("calcium"))
            {
                tvAnstieg.setText(getString(R.string.plus_mmol_l_calcium));
            }
            else if (strAuswahl.equals("eisen"))
            {
                tvAnstieg.setText(getString(R.string.plus_mmol_l_eisen));
            }
            else if (strAuswahl.equals("kalium"))
            {
                tvAnstieg.setText(getString(R.string.plus_mmol_l_kalium));
            }
            else if (strAuswahl.equals("magnesium"))
            {
                tvAnstieg.setText(getString(R.string.plus_mmol_l_magnesium));
            }
            else if (strAuswahl.equals("nitrat"))
            {
                tvAnstieg.setText(getString(R.string.plus_mmol_l_nitrat));
            }
            else if (strAuswahl.equals("phosphat"))
            {
                tvAnstieg.setText(getString(R.string.plus_mmol_l_phosphat));
            }
            else if (strAuswahl.equals("urea"))
            {
                tvAnstieg.setText(getString(R.string.plus_mmol_l_urea));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_berechnen:
                berechnen();
                // The fade-in runs only when berechnen left the result panel visible.
                if (llErgebnis.getVisibility() == View.VISIBLE) Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                // Reset goes through the fade-out, and the fields are cleared only when that
                // animation ends.
                ergebnisAusblenden();
        }
    }

    /**
     * Computes the amount as nutrient factor × dos × volume, with conversions chosen by the stored
     * preference codes.
     */
    private void berechnen()
    {
        try
        {
            // The panel is made visible before parsing. On empty or unparseable input it is hidden
            // again below.
            llErgebnis.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#.#####");

            double erg = 0.0;
            double dosVolumen = 0.0;
            double volumen = 0.0;
            double dos = 0.0;
            // Dosierfaktoren je Stoff
            double eisen = 0.000769230769230768;
            double urea = 0.0001;
            double ammonium = 0.00045454545454546;
            double calcium = 0.00027691626052282;
            double kalium = 0.000176740897843762;
            double magnesium = 0.00101409593347532;
            double nitrat = 0.00016305659368254;
            double phosphat = 0.000143291110219528;

            // The spinner position selects a pair: dosVolumen (5, 10, 15, 20), used only with
            // gallon units, and dos (20, 25, 50, 100), used directly with ml. Any other position
            // leaves both at 0, which gives a result of 0 with ml.
            if (spinner.getSelectedItemPosition() == 0)
            {
                dosVolumen = 5;
                dos = 20;
            }
            else if (spinner.getSelectedItemPosition() == 1)
            {
                dosVolumen = 10;
                dos = 25;
            }
            else if (spinner.getSelectedItemPosition() == 2)
            {
                dosVolumen = 15;
                dos = 50;
            }
            else if (spinner.getSelectedItemPosition() == 3)
            {
                dosVolumen = 20;
                dos = 100;
            }

            String s = etDestilliertesWasser.getText().toString();
            // Accepts a comma as decimal separator by turning it into a dot. An empty or
            // non-numeric string makes parseDouble throw, and the catch below handles it.
            s = s.replace(",", ".");
            volumen = Double.parseDouble(s);

            // Einheit des verwendeten Wasservolumens
            if (!strPrefEinheitVolumen.equals("1"))
            {
                // Falls gal / fl oz vorliegt, auf Liter / ml umrechnen
                if (strPrefEinheitVolumen.equals("2"))
                {
                    // With code "2", dos is replaced by the gallon figure converted to litres, and
                    // the typed fl oz volume is converted to ml. Any other code except "1" sets
                    // dos to zero, so the result becomes 0.
                    dos = Umrechnung.volumenGALzuL(dosVolumen);
                    volumen = Umrechnung.volumenFLOZzuML(volumen);
                }
                else
                {
                    dos = 0.0;
                }
            }

            // Exactly one factor is taken by strAuswahl. A selection outside the eight keys leaves
            // erg at 0, and the result shows 0.
            if (strAuswahl.equals("ammonium")) erg = ammonium;
            else if (strAuswahl.equals("calcium")) erg = calcium;
            else if (strAuswahl.equals("eisen")) erg = eisen;
            else if (strAuswahl.equals("kalium")) erg = kalium;
            else if (strAuswahl.equals("magnesium")) erg = magnesium;
            else if (strAuswahl.equals("nitrat")) erg = nitrat;
            else if (strAuswahl.equals("phosphat")) erg = phosphat;
            else if (strAuswahl.equals("urea")) erg = urea;

            // Einheit der Düngerdosierung
            if (strPrefEinheitDosierung.equals("2"))
            {
                // Falls tsp gewählt ist, von ml auf tsp umrechnen
                erg = Umrechnung.volumenMLzuTSP(erg);
            }

            // Example with ml, gram, 1 ml dose, calcium, spinner position 0 and 500 typed:
            // 0.00027691626052282 × 20 × 500 = 2.7691626…, which is shown as 2,76916 followed by
            // the gram label.
            erg = (erg*dos)*volumen;

            // Einheit der Düngermenge
            if (strPrefEinheitGewicht.equals("2"))
            {
                // Falls oz gewählt ist, von g auf oz umrechnen
                erg = Umrechnung.gewichtGzuOZ(erg);
            }

            // Echoes the typed text as entered, with any comma kept, since the field is read again
            // here rather than using s.
            tvDestilliertesWasser.setText(etDestilliertesWasser.getText().toString().concat(strEinheitVolumen));
            // The pattern keeps at most five decimals and drops trailing zeros. Dots are then
            // turned into commas for display.
            tvErgebnis.setText(df.format(erg).replace(".", ",").concat(strEinheitGewicht));
        }
        catch (Exception ex)
        {
            // A parse failure ends here, and the panel is hidden.
            ex.printStackTrace();
            llErgebnis.setVisibility(View.INVISIBLE);
        }
    }

    private void ergebnisAusblenden()
    {
        // A 100 ms fade-out. reset runs in the end callback, so the panel keeps its content until
        // it has disappeared.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                reset();
            }
        }).playOn(llErgebnis);
    }

    /**
     * Clears the input and the result and hides the panel. It is called directly on resume and
     * after the reset fade-out.
     */
    private void reset()
    {
        etDestilliertesWasser.setText("");
        llErgebnis.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
        tvDestilliertesWasser.setText("");
    }

    @Override
    public void onResume(){
        super.onResume();
        // reset runs before initEinheiten, so a result computed with the old units is not left on
        // screen after the settings change.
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

        switch(id)
        {
            case R.id.umrechnungen:
                Intent intent = new Intent(this, MenuUmrechnungen.class);
                startActivity(intent);
                return true;
            case R.id.einstellungen:
                Intent intent1 = new Intent(this, Einstellungen.class);
                // Opens the settings screen directly at the first preference fragment, without the
                // header list.
                intent1.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intent1.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent1);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case android.R.id.home:
                // The toolbar's back arrow closes this screen and returns to the previous one.
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
