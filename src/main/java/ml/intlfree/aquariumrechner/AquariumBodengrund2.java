/*
 * Works out how much substrate (bottom gravel) a tank needs by weight, for one of three footprints
 * chosen by the "auswahl" intent extra: "delta", "lform" or "panorama". onCreate binds the views
 * and picks the shape image. onResume clears the inputs and calls initEinheiten, which reads the
 * unit preferences, sets the unit labels and fills the density spinner. A tap on calculate runs
 * berechnen, which converts all inputs to cm and kg/L, picks a density, applies the shape's volume
 * formula and converts the result back. berechnen relies on the preference strings that
 * initEinheiten stores in fields, so it only works after onResume has run.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

public class AquariumBodengrund2 extends AppCompatActivity implements View.OnClickListener {

    ImageView ivGrundform;
    LinearLayout llBodengrundGewicht;
    LinearLayout llErgebnis;
    Button btnBerechnen;
    Button btnReset;
    Button btnSpeichern;
    MaterialEditText etLaengeA;
    MaterialEditText etLaengeB;
    MaterialEditText etLaengeC;
    MaterialEditText etLaengeD;
    MaterialEditText etBodengrundHoehe;
    MaterialEditText etBodengrundGewicht;
    TextView tvEinheitLaengeEins;
    TextView tvEinheitLaengeZwei;
    TextView tvEinheitLaengeDrei;
    TextView tvEinheitLaengeVier;
    TextView tvEinheitLaengeFuenf;
    TextView tvEinheitGewicht;
    TextView tvErgebnisUeberschrift;
    TextView tvErgebnis;
    TextWatcher tw;
    /**
     * Shape key taken from the launching intent; it selects the screen name, the image and the
     * formula.
     */
    String strAuswahl;
    SharedPreferences sharedPref;
    Toolbar toolbar;
    Spinner spinner;
    Tracker mTracker;

    /**
     * The strPref* values hold the raw preference codes ("1" or "2") read in initEinheiten and
     * later reused by berechnen; strEinheitGewicht is the weight unit appended to the result.
     */
    String
        strPrefEinheitLaenge, strPrefEinheitGewicht, strPrefEinheitVolumen, strEinheitGewicht,
        strCm, strIn, strKg, strLb, strKgL, strLbL, strKgGal, strLbGal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.aquarium_bodengrund_2);

        // The launching intent must carry extras with "auswahl", because getExtras() returns null
        // without any extras and every equals call below dereferences strAuswahl.
        strAuswahl = getIntent().getExtras().getString("auswahl");

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The analytics screen name gets the shape as a suffix, so each shape is reported as its
        // own screen.
        if (strAuswahl.equals("delta")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "Delta");
        } else if (strAuswahl.equals("lform")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "LForm");
        } else if (strAuswahl.equals("panorama")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "Panorama");
        }
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // One watcher instance is shared by all six input fields.
        tw = new AQCTw();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.bodengrund));
        setSupportActionBar(toolbar);

        ivGrundform = findViewById(R.id.gewichtbild);
        if (strAuswahl.equals("delta")) {
            ivGrundform.setImageResource(R.drawable.grundform_delta);
        } else if (strAuswahl.equals("lform")) {
            ivGrundform.setImageResource(R.drawable.grundform_l_form);
        } else if (strAuswahl.equals("panorama")) {
            ivGrundform.setImageResource(R.drawable.grundform_panorama);
        }

        spinner = findViewById(R.id.spinner);

        etLaengeA = findViewById(R.id.et_laenge_a);
        etLaengeA.addTextChangedListener(tw);
        etLaengeB = findViewById(R.id.et_laenge_b);
        etLaengeB.addTextChangedListener(tw);
        etLaengeC = findViewById(R.id.et_laenge_c);
        etLaengeC.addTextChangedListener(tw);
        etLaengeD = findViewById(R.id.et_laenge_d);
        etLaengeD.addTextChangedListener(tw);
        etBodengrundHoehe = findViewById(R.id.et_bodengrund_hoehe);
        etBodengrundHoehe.addTextChangedListener(tw);
        etBodengrundGewicht = findViewById(R.id.et_bodengrund_gewicht);
        etBodengrundGewicht.addTextChangedListener(tw);
        llBodengrundGewicht = findViewById(R.id.ll_bodengrund_gewicht);
        // The custom weight row stays hidden until the spinner selects its fourth entry (position
        // 3).
        llBodengrundGewicht.setVisibility(View.GONE);

        tvEinheitLaengeEins = findViewById(R.id.tv_einheit_laenge_eins);
        tvEinheitLaengeZwei = findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = findViewById(R.id.tv_einheit_laenge_drei);
        tvEinheitLaengeVier = findViewById(R.id.tv_einheit_laenge_vier);
        tvEinheitLaengeFuenf = findViewById(R.id.tv_einheit_laenge_fuenf);
        tvEinheitGewicht = findViewById(R.id.tv_einheit_gewicht);

        llErgebnis = findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.benoetigte_menge));
        // INVISIBLE rather than GONE keeps the heading's space in the layout until berechnen shows
        // it.
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = findViewById(R.id.tv_ergebnis);

        btnBerechnen = findViewById(R.id.btn_berechnen);
        btnReset = findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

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
     * Called on every onResume, so a unit change made in the settings screen takes effect on
     * return. Length code "1" means cm and "2" means inches. The weight and volume codes pick one
     * of four density units (kg/L, lb/L, kg/gal, lb/gal), and the length code picks the matching
     * spinner array for that combination.
     */
    private void initEinheiten() {
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        if (strPrefEinheitLaenge.equals("1")) {
            tvEinheitLaengeEins.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strCm);
            tvEinheitLaengeVier.setText(strCm);
            tvEinheitLaengeFuenf.setText(strCm);
        } else if (strPrefEinheitLaenge.equals("2")) {
            tvEinheitLaengeEins.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
            tvEinheitLaengeVier.setText(strIn);
            tvEinheitLaengeFuenf.setText(strIn);
        }

        strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");

        int spinnerArray = 0;
        // The non-short-circuit & evaluates both equals calls, which only compare strings here.
        if (strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("1")) {
            if (strPrefEinheitLaenge.equals("1")) {
                spinnerArray = R.array.boden_mm_kg_l;
            } else if (strPrefEinheitLaenge.equals("2")) {
                spinnerArray = R.array.boden_in_kg_l;
            }
            tvEinheitGewicht.setText(strKgL);
            // The result is a plain weight, so the volume part of the unit is dropped: both kg/L
            // and kg/gal report in kg.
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

        // A new adapter is set on each resume, which also brings the spinner back to its first
        // entry.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, spinnerArray,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> av, View v, int position, long id) {
                // Position 3 is the user-defined density entry, the only one that reads the weight
                // field. Any change of selection clears a shown result so it cannot stand beside
                // the wrong density.
                if (position == 3) {
                    llBodengrundGewicht.setVisibility(View.VISIBLE);
                    tvErgebnis.setText("");
                } else {
                    llBodengrundGewicht.setVisibility(View.GONE);
                    tvErgebnis.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> av) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The result panel fades in even after a validation failure, so the red X becomes
                // visible.
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    private void berechnen() {
        // Berechnen der benötigten Bodengrundmenge für die Aquarien

        try {
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);

            // Formats with up to two decimals and no trailing zeros, for example 34.5 rather than
            // 34.50.
            DecimalFormat df = new DecimalFormat("#.##");

            double erg;
            // Commas become dots so a decimal comma parses. An empty or non-numeric length throws,
            // the catch below swallows it, and the result shows a red X.
            double laengeA = Double.parseDouble(
                    etLaengeA.getText().toString().replace(",", "."));
            double laengeB = Double.parseDouble(
                    etLaengeB.getText().toString().replace(",", "."));
            double laengeC = Double.parseDouble(
                    etLaengeC.getText().toString().replace(",", "."));
            double laengeD = Double.parseDouble(
                    etLaengeD.getText().toString().replace(",", "."));
            double hoehe = Double.parseDouble(
                    etBodengrundHoehe.getText().toString().replace(",", "."));

            // An empty weight field is allowed and leaves the density at 0. The length fields,
            // unlike it, throw on empty input.
            double dblGewicht = 0;
            String strGewicht = etBodengrundGewicht
                    .getText().toString().replace(",", ".");
            if (!strGewicht.equals("")) {
                dblGewicht =  Double.parseDouble(strGewicht);
            }

            // All formulas below work in cm, so inch input is converted first.
            if (strPrefEinheitLaenge.equals("2")) {
                laengeA = Umrechnung.laengeINzuCM(laengeA);
                laengeB = Umrechnung.laengeINzuCM(laengeB);
                laengeC = Umrechnung.laengeINzuCM(laengeC);
                laengeD = Umrechnung.laengeINzuCM(laengeD);
                hoehe = Umrechnung.laengeINzuCM(hoehe);
            }

            // The density is normalised to kg/L. The kg/L case ("1","1") needs no conversion.
            if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("1")) {
                dblGewicht = Umrechnung.mengeLBLzuKGL(dblGewicht);
            } else if (strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("2")) {
                dblGewicht = Umrechnung.mengeKGGALzuKGL(dblGewicht);
            } else if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("2")) {
                dblGewicht = Umrechnung.mengeLBGALzuKGL(dblGewicht);
            }

            int spinnerAuswahl = spinner.getSelectedItemPosition();
            // Positions 0 to 2 replace any typed density with a fixed kg/L value. Position 3 keeps
            // the converted user value, so an empty field gives a result of 0. Any other position,
            // such as -1 when nothing is selected, also gives 0.
            switch (spinnerAuswahl) {
                case 0:
                    dblGewicht = 1.5;
                    break;
                case 1:
                    dblGewicht = 1.45;
                    break;
                case 2:
                    dblGewicht = 1.3;
                    break;
                case 3:

                    break;
                default:
                    dblGewicht = 0;
            }

            if (strAuswahl.equals("delta")) {
                // For delta, B must be smaller than D and A smaller than C, so the cut-off corner
                // has positive sides. On failure the field gets a red error, the result shows X,
                // and the method returns before writing a value.
                if (laengeB >= laengeD) {
                    etLaengeB.setError(getString(R.string.muss_kleiner_als_d_sein));
                    etLaengeB.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));
                    fehler();
                    return;
                }
                if (laengeA >= laengeC) {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_c_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));
                    fehler();
                    return;
                }
                // Full rectangle C×D minus the triangular corner ((D−B)×(C−A)/2), times height.
                // The 0.001 turns cm³ into litres, and the kg/L density turns litres into kg.
                // Example: A=60, B=30, C=100, D=50, height 5, density 1.5 gives 25000·0.001·1.5 =
                // 37.5 minus 20·40·5/2·0.001·1.5 = 3, so 34.5 kg.
                erg = (laengeC * laengeD * hoehe * 0.001 * dblGewicht)
                        - ((laengeD - laengeB) * (laengeC - laengeA) * hoehe / 2 * 0.001 * dblGewicht);

            } else if (strAuswahl.equals("lform")) {
                // L-form only checks A < D; B and C are not compared.
                if (laengeA >= laengeD) {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_d_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));
                    fehler();
                    return;
                }
                // Sum of two rectangles A×B and C×D. Example: A=40, B=30, C=60, D=50, height 5,
                // density 1.3 gives (6000+15000)·0.001 = 21 L, so 27.3 kg.
                erg = dblGewicht * (((laengeA * laengeB * hoehe)
                        + (laengeC * laengeD * hoehe)) * 0.001);

            } else if (strAuswahl.equals("panorama")) {
                // Panorama needs A < C and B < D, so both e and (C−A) below are positive.
                if (laengeA >= laengeC) {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_c_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));
                    fehler();
                    return;
                }
                if (laengeB >= laengeD) {
                    etLaengeB.setError(getString(R.string.muss_kleiner_als_d_sein));
                    etLaengeB.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));
                    fehler();
                    return;
                }
                double e = laengeD-laengeB;
                // Rectangle B×C, plus rectangle A×e, plus triangle e×(C−A)/2, each times height.
                // Example: A=40, B=30, C=100, D=50, height 5, density 1.5 gives e=20, and
                // 15000+4000+3000 = 22000 cm³ = 22 L, so 33 kg.
                erg = laengeB * laengeC * hoehe * 0.001 * dblGewicht
                        + laengeA * e * hoehe* 0.001 * dblGewicht
                        + e * ((laengeC-laengeA) / 2) * hoehe * 0.001 * dblGewicht;

            } else {
                // An unrecognised shape key yields 0.
                erg = 0;
            }

            // The result is in kg up to here. Only the weight preference decides the output unit,
            // since the volume unit was already absorbed into the density.
            if (strPrefEinheitGewicht.equals("2")) {
                erg = Umrechnung.gewichtKGzuLB(erg);
            }

            // Any dot from the formatter becomes a comma before the unit is appended.
            tvErgebnis.setText(
                    (df.format(erg).replace(".", ",")).concat(strEinheitGewicht));
            tvErgebnis.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryText));

        } catch (Exception e) {
            // Any parse failure, such as an empty or non-numeric length, ends up here and shows
            // the red X.
            e.printStackTrace();
            fehler();
        }

    }

    /**
     * Shared failure display, used both by the validation returns and by the catch block.
     */
    private void fehler() {
        tvErgebnis.setText("X");
        tvErgebnis.setTextColor(ContextCompat.getColor(this,R.color.colorRot));
    }

    private void ergebnisAusblenden() {
        // The panel fades out over 100 ms. The fields are cleared only in onEnd, so they empty
        // after the panel has disappeared.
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
     * Clears inputs and the result but leaves the spinner selection and the weight row's
     * visibility as they are.
     */
    private void reset() {
        etLaengeA.setText("");
        etLaengeB.setText("");
        etLaengeC.setText("");
        etLaengeD.setText("");
        etBodengrundHoehe.setText("");
        etBodengrundGewicht.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // reset runs before initEinheiten, so no value typed under the previous units survives a
        // unit change.
        reset();
        initEinheiten();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's back arrow arrives as the home item and closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                // Umrechnungs Menü
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case R.id.einstellungen:
                // Menü Einstellungen
                Intent settings = new Intent(this, Einstellungen.class);
                // Opens the settings screen directly on Prefs1Fragment, and EXTRA_NO_HEADERS hides
                // the header list.
                settings.putExtra(
                        PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                        Einstellungen.Prefs1Fragment.class.getName()
                );
                settings.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(settings);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
