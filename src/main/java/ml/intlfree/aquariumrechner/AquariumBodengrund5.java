/*
 * Works out how much aquarium substrate is needed for a floor shaped like a regular polygon, given
 * the number of corners, the edge length and the substrate height. The polygon area
 * n·s²/(4·tan(π/n)) times the height gives cm³, times 0.001 gives litres, and times a density in
 * kg per litre gives kilograms. The density is one of three fixed values or one the user types in,
 * picked through the spinner. Each onResume clears the inputs and reads the length, weight and
 * volume unit preferences in initEinheiten. berechnen depends on the fields that initEinheiten
 * sets, so it must run after it.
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

public class AquariumBodengrund5 extends AppCompatActivity implements View.OnClickListener{
    LinearLayout llBodengrundGewicht, llErgebnis;
    MaterialEditText etAnzahlEcken, etKantenlaenge, etBodengrundHoehe, etBodengrundGewicht;
    TextView tvEinheitLaengeEins, tvEinheitLaengeZwei, tvEinheitGewicht, tvErgebnisUeberschrift, tvErgebnis;
    /**
     * The strPref fields hold the preference codes "1" or "2". initEinheiten writes them and
     * berechnen reads them to decide which conversions to apply.
     */
    String strCm, strIn, strKg, strLb, strKgL, strLbL, strKgGal, strLbGal, strPrefEinheitLaenge, strPrefEinheitGewicht,
           strPrefEinheitVolumen;
    /**
     * Plain weight unit (kg or lb) that is appended to the result. The density unit shown next to
     * the input field is stored separately.
     */
    String strEinheitGewicht;
    Button btnBerechnen, btnReset, btnSpeichern;
    Spinner spinner;
    SharedPreferences sharedPref;
    Toolbar toolbar;
    /**
     * A single watcher instance is attached to all four input fields.
     */
    TextWatcher tw;
    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.aquarium_bodengrund_5);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The screen name is the class name with "Vieleck" appended.
        mTracker.setScreenName(this.getClass().getSimpleName() + "Vieleck");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.bodengrund));
        setSupportActionBar(toolbar);

        spinner = (Spinner) findViewById(R.id.spinner);

        etAnzahlEcken = (MaterialEditText) findViewById(R.id.et_anzahl_ecken);
        etAnzahlEcken.addTextChangedListener(tw);
        etKantenlaenge = (MaterialEditText) findViewById(R.id.et_kantenlaenge);
        etKantenlaenge.addTextChangedListener(tw);
        etBodengrundHoehe = (MaterialEditText) findViewById(R.id.et_bodengrund_hoehe);
        etBodengrundHoehe.addTextChangedListener(tw);
        etBodengrundGewicht = (MaterialEditText) findViewById(R.id.et_bodengrund_gewicht);
        etBodengrundGewicht.addTextChangedListener(tw);

        llBodengrundGewicht = (LinearLayout) findViewById(R.id.ll_bodengrund_gewicht);
        // Hidden until the spinner's fourth entry (position 3) is chosen, because only that entry
        // uses a typed-in density.
        llBodengrundGewicht.setVisibility(View.GONE);

        tvEinheitLaengeEins = (TextView) findViewById(R.id.tv_einheit_laenge);
        tvEinheitLaengeZwei = (TextView) findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitGewicht = (TextView) findViewById(R.id.tv_einheit_gewicht);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.benoetigte_menge));
        // INVISIBLE rather than GONE, so the heading keeps its space while no result is shown.
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // All unit strings are loaded once here. initEinheiten then picks among them each time the
        // screen resumes.
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);
        strKg = getString(R.string.kg);
        strLb = getString(R.string.lb);
        strKgL = getString(R.string.kg_l);
        strLbL = getString(R.string.lb_l);
        strKgGal = getString(R.string.kg_gal);
        strLbGal = getString(R.string.lb_gal);
    }


    /**
     * Each key defaults to "1" when it is not set. A length code other than "1" or "2" leaves the
     * length labels as they were.
     */
    private void initEinheiten() {
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        if (strPrefEinheitLaenge.equals("1")) {
            tvEinheitLaengeEins.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
        } else if (strPrefEinheitLaenge.equals("2")) {
            tvEinheitLaengeEins.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
        }

        strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        // Chooses one of eight spinner resource arrays from the three preferences: weight "1"/"2",
        // volume "1"/"2" and length "1"/"2".
        int spinnerArray = 0;

        // The non-short-circuit & evaluates both equals calls. Because neither call has side
        // effects, the result is the same as with &&.
        if (strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("1")) {
            if (strPrefEinheitLaenge.equals("1")) {
                spinnerArray = R.array.boden_mm_kg_l;
            } else if (strPrefEinheitLaenge.equals("2")) {
                spinnerArray = R.array.boden_in_kg_l;
            }
            // The label next to the density field shows a per-volume unit such as kg/l. The suffix
            // stored for the result is plain kg.
            tvEinheitGewicht.setText(strKgL);
            strEinheitGewicht = strKg;

        } else if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("1")) {
            if (strPrefEinheitLaenge.equals("1")) {
                spinnerArray = R.array.boden_mm_lb_l;
            } else if (strPrefEinheitLaenge.equals("2")) {
                spinnerArray = R.array.boden_in_lb_l;
            }
            tvEinheitGewicht.setText(strLbL);
            strEinheitGewicht = strLb;

        } else if (strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("2")) {
            if (strPrefEinheitLaenge.equals("1")) {
                spinnerArray = R.array.boden_mm_kg_gal;
            } else if (strPrefEinheitLaenge.equals("2")) {
                spinnerArray = R.array.boden_in_kg_gal;
            }
            tvEinheitGewicht.setText(strKgGal);
            strEinheitGewicht = strKg;

        } else if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("2")) {
            if (strPrefEinheitLaenge.equals("1")) {
                spinnerArray = R.array.boden_mm_lb_gal;
            } else if (strPrefEinheitLaenge.equals("2")) {
                spinnerArray = R.array.boden_in_lb_gal;
            }
            tvEinheitGewicht.setText(strLbGal);
            strEinheitGewicht = strLb;
        }

        // The adapter is rebuilt on every resume, so the spinner goes back to its first entry
        // after the user returns from settings.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                                             spinnerArray, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 3 must stay in step with case 3 in berechnen, where the typed-in
                // density is used. The old result is cleared on any selection so that it cannot
                // stand under a different density.
                if (pos == 3) {
                    llBodengrundGewicht.setVisibility(View.VISIBLE);
                    tvErgebnis.setText("");
                } else {
                    llBodengrundGewicht.setVisibility(View.GONE);
                    tvErgebnis.setText("");
                }
            }

            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The result panel is animated in even when berechnen has shown the red "X".
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                // The fields are cleared only when the fade-out ends, through the animation
                // callback in ergebnisAusblenden.
                ergebnisAusblenden();
                break;
        }
    }


    /**
     * Parses the inputs, checks the corner count, converts lengths to cm and the density to kg/l,
     * computes the weight, then converts it to lb if that is the weight preference.
     */
    private void berechnen() {
        try {
            double anzahlEcken, kantenlaenge, bodengrundHoehe, faktor, bodengrundGewicht, menge, mengeUmgerechnet;

            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
            DecimalFormat f = new DecimalFormat("#.##");
            // Commas are swapped for points so that German decimal input parses. An empty or
            // non-numeric required field throws, and the catch below skips the rest and shows a
            // red "X" instead.
            anzahlEcken = Double.parseDouble((etAnzahlEcken.getText().toString().replace(",",".")));
            kantenlaenge = Double.parseDouble(etKantenlaenge.getText().toString().replace(",","."));
            bodengrundHoehe = Double.parseDouble(etBodengrundHoehe.getText().toString().replace(",","."));

            // The density field is optional. When it is empty the density is 0, so choosing
            // position 3 with no value gives a result of 0.
            String s = etBodengrundGewicht.getText().toString().replace(",",".");
            boolean b = s.equals("");
            if (!b) {
                bodengrundGewicht = Double.parseDouble(s);
            } else {
                bodengrundGewicht = 0;
            }

            // Fewer than three corners is not a polygon. Non-integer counts such as 4.5 are not
            // rejected and still go through the formula.
            if (anzahlEcken < 3){
                etAnzahlEcken.setError(getString(R.string.mindestens_drei_ecken));
                etAnzahlEcken.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                tvErgebnis.setText("X");
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            } else {
                // The formula works in cm and kg/l, so values entered in inches and other density
                // units are converted first. kg/l input (weight "1", volume "1") passes through
                // unchanged.
                if (strPrefEinheitLaenge.equals("2")) {
                    kantenlaenge = Umrechnung.laengeINzuCM(kantenlaenge);
                    bodengrundHoehe = Umrechnung.laengeINzuCM(bodengrundHoehe);
                }

                if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("1")) {
                    bodengrundGewicht = Umrechnung.mengeLBLzuKGL(bodengrundGewicht);
                } else if (strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("2")) {
                    bodengrundGewicht = Umrechnung.mengeKGGALzuKGL(bodengrundGewicht);
                } else if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("2")) {
                    bodengrundGewicht = Umrechnung.mengeLBGALzuKGL(bodengrundGewicht);;
                }

                int i = spinner.getSelectedItemPosition();
                // The factor is a density in kg per litre. Positions 0 to 2 use fixed values, and
                // position 3 uses the converted density the user typed.
                faktor = 0;

                switch (i) {
                    case 0:
                        faktor = 1.5;
                        break;
                    case 1:
                        faktor = 1.45;
                        break;
                    case 2:
                        faktor = 1.3;
                        break;
                    case 3:
                        faktor = bodengrundGewicht;
                        break;
                }

                // Example: a square (n=4) with s=50 cm has an area of 2500·4/(4·tan(π/4)) = 2500
                // cm². At a height of 5 cm that is 12500 cm³, times 0.001 gives 12.5 l, and times
                // 1.5 gives 18.75 kg.
                menge = (Math.pow(kantenlaenge, 2)) * anzahlEcken / (4 * Math.tan(Math.PI / anzahlEcken))
                        * bodengrundHoehe * 0.001 * faktor;
                mengeUmgerechnet = 0;

                // Lengths from inches were already converted to cm, so only the weight preference
                // affects the output unit.
                if (strPrefEinheitGewicht.equals("2")) {
                    mengeUmgerechnet = Umrechnung.gewichtKGzuLB(menge);
                } else {
                    mengeUmgerechnet = menge;
                }

                // "#.##" prints at most two decimals and drops trailing zeros, so 18.75 gives
                // "18,75" and 18.70 gives "18,7". The replace only changes the output when the
                // default locale formats with a point.
                tvErgebnis.setText(f.format(mengeUmgerechnet).replace(".",",").concat(strEinheitGewicht));
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvErgebnis.setText("X");
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        }
    }


    /**
     * Fades the result panel out over 100 ms, and clears the inputs only once the animation has
     * finished.
     */
    private void ergebnisAusblenden() {
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        reset(); }
                })
                .playOn(llErgebnis);
    }


    /**
     * Clearing the fields with setText also fires the shared text watcher on each field.
     */
    private void reset() {
        etAnzahlEcken.setText("");
        etKantenlaenge.setText("");
        etBodengrundHoehe.setText("");
        etBodengrundGewicht.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Inputs are cleared before the units are re-read, so numbers typed in the old units are
        // never shown under new unit labels.
        reset();
        initEinheiten();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.global, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's back arrow arrives as android.R.id.home and closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.einstellungen:
                // Opens settings directly on Prefs1Fragment with the header list hidden. Changes
                // made there are applied by onResume when the user returns.
                Intent intent = new Intent(this, Einstellungen.class);
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName() );
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true );
                startActivity(intent);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
        }
        // Menu items not handled above are passed to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
