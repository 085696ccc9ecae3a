/*
 * Computes the total glass area of an aquarium whose base is a regular polygon, from the corner
 * count, edge length and height the user enters. The calculate button adds one polygon face to the
 * rectangular side walls. Length and area units come from the default shared preferences, read in
 * onResume through initEinheiten, so berechnen relies on onResume having run before any click.
 * Inch input is converted to centimetres, the area is computed in cm², then shown in a small and a
 * large unit, switched to square inches and square feet when the area preference asks for it.
 * Reset fades the result panel out and then clears every field.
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

public class AquariumGlasflaeche5 extends AppCompatActivity implements View.OnClickListener {

    LinearLayout llErgebnis;
    Button btnBerechnen, btnReset, btnSpeichern;
    Toolbar toolbar;
    MaterialEditText etAnzahlEcken, etKantenlaenge, etHoehe;
    TextView tvErgebnis, tvErgebnisZwei, tvEinheitLaenge, tvEinheitLaengeZwei;

    SharedPreferences sharedPref;
    /**
     * The two strEinheitFlaeche fields hold the unit suffixes appended to the results; they and
     * the two preference strings are only assigned in initEinheiten.
     */
    String strPrefEinheitLaenge, strPrefEinheitFlaeche, strCm, strIn, strCm2, strM2, strSqIn, strSqFt,
            strEinheitFlaecheKleineEinheit, strEinheitFlaecheGrosseEinheit;

    TextWatcher textWatcher;
    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.aquarium_glasflaeche_5);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The simple class name gets "Vieleck" appended, so this polygon screen is reported under
        // its own screen name.
        mTracker.setScreenName(getClass().getSimpleName()+"Vieleck");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // One watcher instance is shared by all three input fields.
        textWatcher = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuaqglasflaeche));
        setSupportActionBar(toolbar);

        etAnzahlEcken = (MaterialEditText) findViewById(R.id.et_anzahl_ecken);
        etAnzahlEcken.addTextChangedListener(textWatcher);

        etKantenlaenge = (MaterialEditText) findViewById(R.id.et_kantenlaenge);
        etKantenlaenge.addTextChangedListener(textWatcher);

        etHoehe = (MaterialEditText) findViewById(R.id.et_hoehe);
        etHoehe.addTextChangedListener(textWatcher);

        tvEinheitLaenge = (TextView) findViewById(R.id.tv_einheit_laenge);
        tvEinheitLaengeZwei = (TextView) findViewById(R.id.tv_einheit_laenge_zwei);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        tvErgebnisZwei = (TextView) findViewById(R.id.tv_ergebnis_zwei);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Unit labels are loaded once here; initEinheiten only chooses among them, which works
        // because onResume always follows onCreate.
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);
        strCm2 = getString(R.string.quadrat_cm);
        strM2 = getString(R.string.quadrat_m);
        strSqIn = getString(R.string.quadrat_in);
        strSqFt = getString(R.string.quadrat_ft);
    }

    private void initEinheiten() {
        // An unset preference defaults to "1" (centimetres) and "2" selects inches; any other
        // value leaves both labels as they were.
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        if (strPrefEinheitLaenge.equals("1")) {
            tvEinheitLaenge.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
        }
        else if (strPrefEinheitLaenge.equals("2")) {
            tvEinheitLaenge.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
        }

        // The area preference is independent of the length preference, so inch input with cm² and
        // m² output is possible, since all arithmetic runs in centimetres.
        strPrefEinheitFlaeche = sharedPref.getString("einheit_flaeche", "1");
        if (strPrefEinheitFlaeche.equals("1")) {
            strEinheitFlaecheKleineEinheit = strCm2;
            strEinheitFlaecheGrosseEinheit = strM2;
        }
        else if (strPrefEinheitFlaeche.equals("2")) {
            strEinheitFlaecheKleineEinheit = strSqIn;
            strEinheitFlaecheGrosseEinheit = strSqFt;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The fade-in runs after berechnen whatever the outcome, so a red X result is
                // shown the same way as a number.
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

            String strEckenZahl = etAnzahlEcken.getText().toString();
            String strKantenlaenge = etKantenlaenge.getText().toString();
            String strHoehe = etHoehe.getText().toString();

            strEckenZahl = strEckenZahl.replace(",", ".");
            strKantenlaenge = strKantenlaenge.replace(",", ".");
            strHoehe = strHoehe.replace(",", ".");

            // Empty or non-numeric text throws NumberFormatException here. The catch below
            // swallows it, and both result views show a red "X".
            double anzahlEcken = Double.parseDouble(strEckenZahl);
            double kantenlaenge = Double.parseDouble(strKantenlaenge);
            double hoehe = Double.parseDouble(strHoehe);

            // With fewer than three corners there is no polygon, and tan(PI / n) in the lid
            // formula becomes near-infinite at n = 2 or near zero at n = 1. The early return skips
            // the area code and leaves both results as X.
            if (anzahlEcken < 3) {
                etAnzahlEcken.setError(getString(R.string.mindestens_drei_ecken));
                etAnzahlEcken.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));

                tvErgebnisZwei.setText("X");
                tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                tvErgebnis.setText("X");
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));

                return;
            }
            else {
                // preference Einheit CM / IN?
                if (strPrefEinheitLaenge.equals("2")) {
                    // Both lengths are brought to centimetres so the formulas below work in a
                    // single unit.
                    kantenlaenge = Umrechnung.laengeINzuCM(kantenlaenge);
                    hoehe = Umrechnung.laengeINzuCM(hoehe);
                }
            }

            double ergebnisFlaeche, deckelFlaeche, seitenFlaeche;

            // Area of a regular n-gon with edge s is n·s²/(4·tan(PI/n)). Example n = 4, s = 10, h
            // = 20: lid 400 / (4·1) = 100, sides 10·20·4 = 800, total 900 cm².
            deckelFlaeche = (Math.pow(kantenlaenge, 2) * anzahlEcken) / (4 * Math.tan(Math.PI / anzahlEcken)); // Fläche Deckel CM2
            seitenFlaeche = kantenlaenge * hoehe * anzahlEcken; // Fläche Seiten CM2
            ergebnisFlaeche = deckelFlaeche + seitenFlaeche; // Fläche Gesamt CM2

            // 10000 cm² make one m², so the example's 900 cm² becomes 0.09 m².
            double ergebnisFlaecheZwei = ergebnisFlaeche / 10000; // Fläche Gesamt CM2 umrechnen auf M2

            // preference Einheit M² / Sqft?
            if (strPrefEinheitFlaeche.equals("2")) {
                // Both values are converted from the metric results, so the small and the large
                // unit always describe the same area.
                ergebnisFlaeche = Umrechnung.flaecheCM2zuSQIN(ergebnisFlaeche);
                ergebnisFlaecheZwei = Umrechnung.flaecheM2zuSQFT(ergebnisFlaecheZwei);
            }

            // strEckenZahl is reused to hold the formatted text. "#.##" keeps at most two decimals
            // and drops trailing zeros, and the dot is swapped for a comma, so 900 shows as "900"
            // and 0.09 as "0,09".
            strEckenZahl = df.format(ergebnisFlaeche).replace(".", ",");
            tvErgebnisZwei.setText(strEckenZahl.concat(strEinheitFlaecheKleineEinheit));
            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            strEckenZahl = df.format(ergebnisFlaecheZwei).replace(".", ",");
            tvErgebnis.setText(strEckenZahl.concat(strEinheitFlaecheGrosseEinheit));
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

        } catch(Exception e) {
            // Any failure, including a bad number in a field, ends here and marks both results
            // with a red X instead of leaving an older value.
            e.printStackTrace();
            tvErgebnisZwei.setText("X");
            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            tvErgebnis.setText("X");
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        }
    }

    private void ergebnisAusblenden() {
        // The panel fades out over 100 ms; reset runs in the end callback, so the fields are
        // cleared only after the panel is hidden.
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
     * Clears the three inputs and both results, but not their text colour, so a red X colour stays
     * until the next successful calculation sets the primary colour.
     */
    private void reset() {
        etAnzahlEcken.setText("");
        etKantenlaenge.setText("");
        etHoehe.setText("");
        tvErgebnis.setText("");
        tvErgebnisZwei.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before reading the units means a result computed in an old unit never stays on
        // screen after the settings change.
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
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.einstellungen:
                Intent intentEinstellungen = new Intent(this, Einstellungen.class);
                // Opens the settings directly at Prefs1Fragment without the header list.
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName() );
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intentEinstellungen);
                return true;
            case R.id.umrechnungen:
                Intent intentUmrechnungen = new Intent(this, MenuUmrechnungen.class);
                startActivity(intentUmrechnungen);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            // Respond to a click on the "up" button in the app bar
            case android.R.id.home:
                // The toolbar's back icon closes this screen and returns to the previous one.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
