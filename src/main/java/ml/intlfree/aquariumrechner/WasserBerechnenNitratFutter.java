/*
 * Computes how far a daily amount of food raises nitrate in an aquarium, using the food weight,
 * the protein percentage and the tank volume, and shows the result in the concentration unit
 * chosen in the shared preferences. onResume clears the inputs and reads the three unit codes into
 * fields. berechnen then branches on those fields to decide which conversions to apply. onResume
 * runs before the user can press a button, so the codes are set before the first calculation. The
 * calculate button runs berechnen and fades in the result block. The reset button fades the block
 * out and clears everything once the animation ends.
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

public class WasserBerechnenNitratFutter extends AppCompatActivity implements View.OnClickListener {
    /**
     * Taken from the application object and used in onCreate to report this screen by its class
     * name.
     */
    Tracker mTracker;

    Toolbar toolbar;
    MaterialEditText etFuttermenge, etProteinanteil, etAquariumVolumen;
    Button btnBerechnen, btnReset, btnSpeichern;
    SharedPreferences sharedPref;
    TextView tvErgebnis, tvErgebnisUeberschrift, tvEinheitGewicht, tvEinheitVolumen;
    LinearLayout llErgebnis;
    TextWatcher tw;

    /**
     * Unit labels are loaded in onCreate and the strPref codes in initEinheiten. strEinheitMkz is
     * the suffix added to the result and is one of strMgL, strPpm or strMmolL.
     */
    String strG, strOz, strL, strGal, strPrefEinheitGewicht, strPrefEinheitVolumen,
            strEinheitMkz, strMgL, strPpm, strMmolL, strPrefEinheitMkz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.wasser_berechnen_nitrat_futter);

        // The cast requires the app's application object to be an AnalyticsApplication; if it is
        // not, onCreate throws ClassCastException.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // One AQCTw instance serves as the text watcher for all three input fields.
        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.nitratanstieg_durch_futter));
        toolbar.setSubtitle(getString(R.string.berechnen));
        setSupportActionBar(toolbar);

        etFuttermenge = (MaterialEditText) findViewById(R.id.et_futtermenge);
        etFuttermenge.addTextChangedListener(tw);
        etProteinanteil = (MaterialEditText) findViewById(R.id.et_proteinanteil);
        etProteinanteil.addTextChangedListener(tw);
        etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_aquarium_volumen);
        etAquariumVolumen.addTextChangedListener(tw);
        tvEinheitGewicht = (TextView) findViewById(R.id.tv_einheit_gewicht);
        tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);
        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.nitratanstieg));
        // The heading stays hidden until berechnen runs; it shows only while a parsed result is
        // displayed.
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // These labels are read once here, and initEinheiten chooses among them on every resume,
        // so they must be loaded before it runs.
        strG = getString(R.string.g_gramm);
        strOz = getString(R.string.oz);
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
        strMgL = getString(R.string.mg_l);
        strPpm = getString(R.string.ppm);
        strMmolL = getString(R.string.mmol_l);
    }

    /**
     * Reads the weight, volume and concentration codes from the default shared preferences, each
     * defaulting to "1", and sets the labels beside the inputs. berechnen converts only for weight
     * code "2", volume code "2" and concentration code "3".
     */
    private void initEinheiten() {
        strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
        if (strPrefEinheitGewicht.equals("1")) {
            tvEinheitGewicht.setText(strG);
        }
        else if (strPrefEinheitGewicht.equals("2")) {
            tvEinheitGewicht.setText(strOz);
        }
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitVolumen.setText(strL);
        }
        else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumen.setText(strGal);
        }
        // The concentration code only picks the result suffix here, because the result has no
        // separate unit label.
        strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
        if (strPrefEinheitMkz.equals("1")) {
            strEinheitMkz = strMgL;
        }
        else if (strPrefEinheitMkz.equals("2")) {
            strEinheitMkz = strPpm;
        }
        else if (strPrefEinheitMkz.equals("3")) {
            strEinheitMkz = strMmolL;
        }
    }

    /**
     * The result block fades in even when berechnen gave up on bad input. Its result text has
     * then been cleared.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                Animationen.ergebnisEinblenden(llErgebnis);
                break;

            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Parse failures from empty or non-numeric fields are caught and logged, and the previous
     * result text is cleared.
     */
    private void berechnen() {
        try {
            // The heading becomes visible before parsing; the catch hides it again when the input
            // is invalid.
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
            // Keeps at most two fraction digits and drops trailing zeros, so 30.0 prints as "30"
            // and 2.456 as "2.46". Whichever separator the locale produces, a dot is later turned
            // into a comma.
            DecimalFormat decimalFormat = new DecimalFormat("#.##");

            //Futtermenge auslesen
            double dGetFuttermenge = Double.parseDouble(etFuttermenge.getText().toString().replace(",", "."));

            // String in einen Double konvertieren und , durch . ersetzen

            //Proteinanteil auslesen
            double dGetProteinanteil = Double.parseDouble(etProteinanteil.getText().toString().replace(",", "."));

            //Volumen auslesen
            double dGetAquariumVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));

            double dErgebnis;
            //Berechnung durchführen
            if (strPrefEinheitGewicht.equals("2")) {
                // The weight is converted to grams before the formula, so the formula always
                // receives grams.
                dGetFuttermenge = Umrechnung.gewichtOZzuG(dGetFuttermenge);
            }
            // Evaluated left to right in double arithmetic. For 10 g of food at 40 % protein: 10 *
            // 40 / 100 = 4, 4 * 0.17 = 0.68, 0.68 * 75 / 17 = 3, and 3 * 1000 = 3000.
            dErgebnis = dGetFuttermenge * dGetProteinanteil / 100 * 0.17 * 75/17 * 1000;
            if (strPrefEinheitVolumen.equals("2")) {
                dGetAquariumVolumen = Umrechnung.volumenGALzuL(dGetAquariumVolumen);
            }
            // Continuing the example with 100 l gives 3000 / 100 = 30, shown as "30" followed by
            // the suffix. A volume of 0 throws nothing, because double division yields Infinity,
            // which is formatted like any other value.
            dErgebnis = dErgebnis / dGetAquariumVolumen;
            // Only code "3" converts the value. Under code "2" the mg/l figure is shown unchanged
            // with the ppm suffix.
            if (strPrefEinheitMkz.equals("3")) {
                dErgebnis = Umrechnung.nitratMGLzuMMOLL(dErgebnis);
            }
            //Ergebnis anzeigen
            tvErgebnis.setText(decimalFormat.format(dErgebnis).replace(".", ",").concat(strEinheitMkz));
        }
        catch (Exception e){
            e.printStackTrace();
            tvErgebnis.setText("");
            tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fades the result block out over 100 ms and calls reset only from the end callback, so the
     * block is cleared after it has faded rather than while it is still visible.
     */
    private void ergebnisAusblenden() {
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
     * Empties all three inputs and the result text and hides the heading, as onCreate leaves it.
     */
    private void reset() {
        etFuttermenge.setText("");
        etProteinanteil.setText("");
        etAquariumVolumen.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }

    @Override
    public void onResume(){
        super.onResume();
        // Clearing before the units are read means no number typed under an earlier unit setting
        // remains after returning from the settings screen, where the units may have changed.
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
                // The toolbar's back icon arrives as android.R.id.home and closes this screen.
                finish();
                return true;

            case R.id.einstellungen:
                Intent myIntent1 = new Intent(this, Einstellungen.class);
                // These extras open the settings directly on Prefs1Fragment, without the header
                // list.
                myIntent1.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                myIntent1.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(myIntent1);
                return true;

            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;

            case R.id.umrechnungen:
                Intent myIntent2 = new Intent(this, MenuUmrechnungen.class);
                startActivity(myIntent2);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
