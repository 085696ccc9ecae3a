/*
 * Computes how much dry fertilizer salt is needed to raise one selected nutrient in an aquarium by
 * a given concentration. The nutrient comes from the "auswahl" intent extra and selects the
 * toolbar title, the amount label and the factor used in berechnen(). onResume() clears the form
 * and reloads the unit preferences through initEinheiten(), and berechnen() relies on the
 * preference strings loaded there. Volume input in gallons and increases in mmol/l are converted
 * before the calculation, and the result is converted to ounces when that weight unit is set. The
 * reset button fades the result block out and clears the form once the animation ends.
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

/**
 * Registered as the click listener of both buttons; onClick() tells them apart by view id.
 */
public class DuengerTrocken extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;

    SharedPreferences sharedPref;
    TextWatcher tw;

    Toolbar toolbar;
    MaterialEditText etAquariumVolumen, etErhoehenUm;
    TextView tvEinheitVolumen, tvEinheitMkz, tvBenoetigteMenge, tvErgebnis, tvDosierungWassermenge, tvAnstieg;
    LinearLayout llErgebnis;
    Button btnBerechnen, btnReset, btnSpeichern;

    /**
     * Nutrient key from the launching intent, compared against "ammonium", "calcium", "eisen",
     * "kalium", "magnesium", "nitrat", "phosphat" and "urea"; any other value leaves the title and
     * label as they are and the computed amount at 0.
     */
    String strAuswahl;

    /**
     * Raw preference codes as read in initEinheiten(); berechnen() compares them to decide which
     * conversions apply.
     */
    String strPrefEinheitVolumen, strPrefEinheitMkz, strPrefEinheitGewicht;
    /**
     * Unit labels appended to the result texts, filled by initEinheiten() from the strings cached
     * in onCreate().
     */
    String strEinheitVolumen, strEinheitMkz, strEinheitGewicht;
    /**
     * Looked up once in onCreate() so initEinheiten() can reuse them on every resume.
     */
    String strL, strGal, strMgL, strPpm, strMmolL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.duenger_trocken);

        // Tracker
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        // Name des Screens
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Einstellungen
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // Klasse für die EditTexts
        tw = new AQCTw();

        // Wechselt die Beschriftung je nach ausgewähltem Nährstoff
        strAuswahl = getIntent().getExtras().getString("auswahl");

        /* Screendesign mit v7 Toolbar - S T A R T */
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Zurückpfeil ändern
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        // Funktionsname setzen
        if (strAuswahl.equals("ammonium")) {
            toolbar.setTitle(R.string.wwammonium);
        } else if (strAuswahl.equals("calcium")) {
            toolbar.setTitle(R.string.wwcalcium);
        } else if (strAuswahl.equals("eisen")) {
            toolbar.setTitle(R.string.wweisen);
        } else if (strAuswahl.equals("kalium")) {
            toolbar.setTitle(R.string.wwkalium);
        } else if (strAuswahl.equals("magnesium")) {
            toolbar.setTitle(R.string.wwmagnesium);
        } else if (strAuswahl.equals("nitrat")) {
            toolbar.setTitle(R.string.wwnitrat);
        } else if (strAuswahl.equals("phosphat")) {
            toolbar.setTitle(R.string.wwphosphat);
        } else if (strAuswahl.equals("urea")) {
            toolbar.setTitle(R.string.ww_urea);
        }
        setSupportActionBar(toolbar);
        /* Screendesign mit v7 Toolbar - E N D E */

        etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_aquarium_volumen);
        // The same watcher instance is attached to both input fields.
        etAquariumVolumen.addTextChangedListener(tw);
        etErhoehenUm = (MaterialEditText) findViewById(R.id.et_erhoehen_um);
        etErhoehenUm.addTextChangedListener(tw);

        tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);
        tvEinheitMkz = (TextView) findViewById(R.id.tv_einheit_mkz);

        tvBenoetigteMenge = (TextView) findViewById(R.id.tv_benoetigte_menge);
        if (strAuswahl.equals("ammonium")) {
            tvBenoetigteMenge.setText(R.string.mengehirschhorn);
        } else if (strAuswahl.equals("calcium")) {
            tvBenoetigteMenge.setText(R.string.mengecalcium);
        } else if (strAuswahl.equals("eisen")) {
            tvBenoetigteMenge.setText(R.string.mengeeisen);
        } else if (strAuswahl.equals("kalium")) {
            tvBenoetigteMenge.setText(R.string.mengekalium);
        } else if (strAuswahl.equals("magnesium")) {
            tvBenoetigteMenge.setText(R.string.mengemagnesium);
        } else if (strAuswahl.equals("nitrat")) {
            tvBenoetigteMenge.setText(R.string.mengenitrat);
        } else if (strAuswahl.equals("phosphat")) {
            tvBenoetigteMenge.setText(R.string.mengephosphat);
        } else if (strAuswahl.equals("urea")) {
            tvBenoetigteMenge.setText(R.string.mengeurea);
        }

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        // Hidden until a calculation succeeds; onClick() checks this visibility before fading the
        // block in.
        llErgebnis.setVisibility(View.INVISIBLE);

        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        tvDosierungWassermenge = (TextView) findViewById(R.id.tv_dosierung_wassermenge);
        tvAnstieg = (TextView) findViewById(R.id.tv_anstieg);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
        strMgL = getString(R.string.mg_l);
        strPpm = getString(R.string.ppm);
        strMmolL = getString(R.string.mmol_l);

    }

    /**
     * Reads the three unit preferences, each defaulting to "1", and sets both the visible unit
     * labels and the strings used in the result texts. A code other than the ones checked leaves
     * the previous label and string in place. Runs from onResume(), so a change made in the
     * settings screen takes effect when returning here.
     */
    private void initEinheiten() {
        // Volumen
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitVolumen.setText(strL);
            strEinheitVolumen = strL;
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumen.setText(strGal);
            strEinheitVolumen = strGal;
        }
        // mkz
        strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
        if (strPrefEinheitMkz.equals("1")) {
            tvEinheitMkz.setText(strMgL);
            strEinheitMkz = strMgL;
        } else if (strPrefEinheitMkz.equals("2")) {
            tvEinheitMkz.setText(strPpm);
            strEinheitMkz = strPpm;
        } else if (strPrefEinheitMkz.equals("3")) {
            tvEinheitMkz.setText(strMmolL);
            strEinheitMkz = strMmolL;
        }
        // Weight has no label view on this screen; the chosen unit only suffixes the result
        // amount.
        strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
        if (strPrefEinheitGewicht.equals("1")) {
            strEinheitGewicht = getString(R.string.g_gramm);
        } else if (strPrefEinheitGewicht.equals("2")) {
            strEinheitGewicht = getString(R.string.oz);
        }
    }

    @Override
    public void onClick(View v) {
        // Compute fades the result block in only when berechnen() succeeded; reset animates it out
        // and then clears the form.
        switch (v.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The fade-in runs only when berechnen() left the result block visible.
                if (llErgebnis.getVisibility() == View.VISIBLE) {
                    Animationen.ergebnisEinblenden(llErgebnis);
                }
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Parses both inputs, converts them to litres and mg/l where needed, multiplies volume by
     * increase by the nutrient's factor and writes three result texts. The volume and increase
     * texts show the input exactly as typed with the chosen unit, not the converted values.
     * Example for urea with 100 l and 10 mg/l: 100 * 10 * 0.001 = 1.0, shown as "1" followed by
     * the weight unit string.
     */
    private void berechnen() {
        try {
            // Made visible before parsing; the catch below hides it again when parsing fails.
            llErgebnis.setVisibility(View.VISIBLE);

            // Up to five decimal places with trailing zeros dropped; any dot in the formatted
            // result is then replaced by a comma.
            DecimalFormat df = new DecimalFormat("#.#####");

            // Variablen
            double dAquariumVolumen, dErhoehenUm, dBerechnung = 0;

            // A comma is accepted as the decimal separator. Empty or non-numeric input throws
            // NumberFormatException, which the catch below handles.
            dAquariumVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));
            dErhoehenUm = Double.parseDouble(etErhoehenUm.getText().toString().replace(",", "."));

            // Volumen, falls US-Gallonen-Wunsch der Einheit dann in Liter umrechnen
            if (strPrefEinheitVolumen.equals("2")) {
                // The factors below work on litres, so gallon input is converted first.
                dAquariumVolumen = Umrechnung.volumenGALzuL(dAquariumVolumen);
            }

            // mkz -> falls Einheit mmol/l als Wunsch der Einheit wird der Wert in mg/l umgerechnet
            if (strAuswahl.equals("ammonium")) {
                // In every branch an mmol/l input is converted with that nutrient's own helper
                // before the factor is applied; mg/l and ppm inputs are used unchanged.
                if (strPrefEinheitMkz.equals("3")) {
                    dErhoehenUm = Umrechnung.ammoniumMMOLLzuMGL(dErhoehenUm);
                }
                // Example: 100 l and 2 mg/l give 200 * 0.0045454545454546 = 0.90909090909...,
                // which the five-decimal format shows as "0,90909".
                dBerechnung = (dAquariumVolumen * dErhoehenUm) * 0.0045454545454546;
            } else if (strAuswahl.equals("calcium")) {
                if (strPrefEinheitMkz.equals("3")) {
                    dErhoehenUm = Umrechnung.calciumMMOLLzuMGL(dErhoehenUm);
                }
                dBerechnung = (dAquariumVolumen * dErhoehenUm) * 0.0027691626052282;
            } else if (strAuswahl.equals("eisen")) {
                if (strPrefEinheitMkz.equals("3")) {
                    dErhoehenUm = Umrechnung.eisenMMOLLzuMGL(dErhoehenUm);
                }
                dBerechnung = (dAquariumVolumen * dErhoehenUm) * 0.00769230769230768;
            } else if (strAuswahl.equals("kalium")) {
                if (strPrefEinheitMkz.equals("3")) {
                    dErhoehenUm = Umrechnung.kaliumMMOLLzuMGL(dErhoehenUm);
                }
                dBerechnung = (dAquariumVolumen * dErhoehenUm) * 0.00176740897843762;
            } else if (strAuswahl.equals("magnesium")) {
                if (strPrefEinheitMkz.equals("3")) {
                    dErhoehenUm = Umrechnung.magnesiumMMOLLzuMGL(dErhoehenUm);
                }
                dBerechnung = (dAquariumVolumen * dErhoehenUm) * 0.0101409593347532;
            } else if (strAuswahl.equals("nitrat")) {
                if (strPrefEinheitMkz.equals("3")) {
                    dErhoehenUm = Umrechnung.nitratMMOLLzuMGL(dErhoehenUm);
                }
                dBerechnung = (dAquariumVolumen * dErhoehenUm) * 0.0016305659368254;
            } else if (strAuswahl.equals("phosphat")) {
                if (strPrefEinheitMkz.equals("3")) {
                    dErhoehenUm = Umrechnung.phosphatMMOLLzuMGL(dErhoehenUm);
                }
                dBerechnung = (dAquariumVolumen * dErhoehenUm) * 0.00143291110219528;
            } else if (strAuswahl.equals("urea")) {
                if (strPrefEinheitMkz.equals("3")) {
                    dErhoehenUm = Umrechnung.ureaMMOLLzuMGL(dErhoehenUm);
                }
                dBerechnung = (dAquariumVolumen * dErhoehenUm) * 0.001;
            }

            // Gewicht -> Ausgabe in US Unzen wenn die Einheit auch diesen Wunsch entspricht
            if (strPrefEinheitGewicht.equals("2")) {
                // Runs after the nutrient branch, so the ounce conversion applies to every
                // nutrient's result.
                dBerechnung = Umrechnung.gewichtGzuOZ(dBerechnung);
            }

            // Ergebnisse
            // Benötigter Dünger
            tvErgebnis.setText(df.format(dBerechnung).replace(".", ",").concat(strEinheitGewicht));
            // Aquariumvolumen
            tvDosierungWassermenge.setText(etAquariumVolumen.getText().toString().concat(strEinheitVolumen));
            // Anstieg
            tvAnstieg.setText("+".concat(etErhoehenUm.getText().toString()).concat(strEinheitMkz));

        } catch (Exception e) {
            // On any failure the result block is hidden and its views are cleared.
            e.printStackTrace();
            // Any exception, including NumberFormatException from an empty field, lands here;
            // hiding the block makes onClick() skip the fade-in.
            llErgebnis.setVisibility(View.INVISIBLE);
            tvErgebnis.setText("");
            tvDosierungWassermenge.setText("");
            tvAnstieg.setText("");
        }
    }

    /**
     * Plays a 100 ms animation on the result block and clears the form only when it ends, so the
     * values stay in place while the block animates out.
     */
    private void ergebnisAusblenden() {
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                reset();
            }
        }).playOn(llErgebnis);
    }

    /**
     * Clears both inputs and the three result texts and hides the block; also runs on every
     * resume.
     */
    private void reset() {
        etAquariumVolumen.setText("");
        etErhoehenUm.setText("");
        llErgebnis.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
        tvDosierungWassermenge.setText("");
        tvAnstieg.setText("");
    }

    /**
     * Reset runs before initEinheiten(), so the form is empty whenever the unit labels change and
     * no result computed in an old unit stays on screen.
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

    /**
     * Home closes this screen; the other items open the conversions menu, the settings screen or
     * the help dialog, and unknown ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.umrechnungen:
                i = new Intent(this, MenuUmrechnungen.class);
                startActivity(i);
                return true;
            case R.id.einstellungen:
                i = new Intent(this, Einstellungen.class);
                // These extras open the settings activity directly on Prefs1Fragment without its
                // header list.
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case R.id.hilfe:
                // Hilfedialog anzeigen
                Dialoge.hilfe(DuengerTrocken.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
