/*
 * Estimates aquarium pH from carbonate hardness and dissolved carbon dioxide. Hardness can be
 * entered in seven units and CO2 in three, as set in the shared preferences. onResume clears both
 * inputs and loads the unit codes into fields. berechnen branches on those codes to convert both
 * inputs before applying a base-10 logarithm formula. A result above 14, or any input that fails
 * to parse, shows a red "X" instead of a number. The reset button fades the result block out
 * before clearing it.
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

public class WasserBerechnenPHCOKH extends AppCompatActivity implements View.OnClickListener {
    Tracker mTracker;
    Toolbar toolbar;
    MaterialEditText etKarbonathaerte, etKohlendioxid;
    Button btnBerechnen, btnReset, btnSpeichern;
    SharedPreferences sharedPref;
    /**
     * The two unit views label the inputs only; the result is shown as a bare number or "X".
     */
    TextView tvErgebnis, tvEinheitWasserhaerte, tvEinheitMkz;
    LinearLayout llErgebnis;
    TextWatcher tw;

    /**
     * The label strings are loaded in onCreate. The two strPref fields hold the codes read in
     * initEinheiten, and berechnen branches on them.
     */
    String strDH, strE, strFH, strRH, strPpm, strMvalL, strMmolL, strMgL,
            strPrefEinheitWasserhaerte, strPrefEinheitMkz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.wasser_berechnen_ph_co_kh);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // One AQCTw instance serves as the text watcher for both input fields.
        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.wwph));
        toolbar.setSubtitle(getString(R.string.berechnen));
        setSupportActionBar(toolbar);

        etKarbonathaerte = (MaterialEditText) findViewById(R.id.et_karbonathaerte);
        etKarbonathaerte.addTextChangedListener(tw);
        etKohlendioxid = (MaterialEditText) findViewById(R.id.et_kohlendioxid);
        etKohlendioxid.addTextChangedListener(tw);
        tvEinheitWasserhaerte = (TextView) findViewById(R.id.tv_einheit_wasserhaerte);
        tvEinheitMkz = (TextView) findViewById(R.id.tv_einheit_mkz);
        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        strMgL = getString(R.string.mg_l);
        strDH = getString(R.string.grad_dh);
        strE = getString(R.string.grad_e);
        strFH = getString(R.string.grad_fh);
        strRH = getString(R.string.grad_rh);
        strPpm = getString(R.string.ppm);
        strMvalL = getString(R.string.mval_l);
        strMmolL = getString(R.string.mmol_l);
    }

    /**
     * Maps hardness codes "1" to "7" and concentration codes "1" to "3" to their labels, with both
     * defaulting to "1". A code outside these ranges leaves the label unchanged, and berechnen
     * then applies no conversion for it.
     */
    private void initEinheiten() {
        strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
        if (strPrefEinheitWasserhaerte.equals("1")) {
            tvEinheitWasserhaerte.setText(strDH);
        }
        else if (strPrefEinheitWasserhaerte.equals("2")) {
            tvEinheitWasserhaerte.setText(strE);
        }
        else if (strPrefEinheitWasserhaerte.equals("3")) {
            tvEinheitWasserhaerte.setText(strFH);
        }
        else if (strPrefEinheitWasserhaerte.equals("4")) {
            tvEinheitWasserhaerte.setText(strRH);
        }
        else if (strPrefEinheitWasserhaerte.equals("5")) {
            // ppm serves both as hardness code "5" here and as concentration code "2" below, with
            // the same label string.
            tvEinheitWasserhaerte.setText(strPpm);
        }
        else if (strPrefEinheitWasserhaerte.equals("6")) {
            tvEinheitWasserhaerte.setText(strMvalL);
        }
        else if (strPrefEinheitWasserhaerte.equals("7")) {
            tvEinheitWasserhaerte.setText(strMmolL);
        }
        strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
        if (strPrefEinheitMkz.equals("1")) {
            tvEinheitMkz.setText(strMgL);
        }
        else if (strPrefEinheitMkz.equals("2")) {
            tvEinheitMkz.setText(strPpm);
        }
        else if (strPrefEinheitMkz.equals("3")) {
            tvEinheitMkz.setText(strMmolL);
        }
    }

    /**
     * The result block fades in even if berechnen failed on bad input. It then shows a red "X".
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
     * Any exception from parsing empty or non-numeric fields is caught and logged, and the
     * result is replaced by a red "X".
     */
    private void berechnen() {
        try {
            // Keeps at most two fraction digits without trailing zeros, so 6.8508 prints as "6.85"
            // before the dot becomes a comma.
            DecimalFormat decimalFormat = new DecimalFormat("#.##");

            //Karbonathärte auslesen
            double dGetKarbonathaerte = Double.parseDouble(etKarbonathaerte.getText().toString().replace(",", "."));

            //Kohlendioxid auslesen
            double dGetKohlendioxid = Double.parseDouble(etKohlendioxid.getText().toString().replace(",", "."));

            //Berechnung durchführen

            if (strPrefEinheitWasserhaerte.equals("2")) {
                // Codes "2" to "7" each convert to the unit of code "1", so the formula always
                // receives hardness in that one unit.
                dGetKarbonathaerte = Umrechnung.wasserhaerteEzuDH(dGetKarbonathaerte);
            }
            else if (strPrefEinheitWasserhaerte.equals("3")) {
                dGetKarbonathaerte = Umrechnung.wasserhaerteFHzuDH(dGetKarbonathaerte);
            }
            else if (strPrefEinheitWasserhaerte.equals("4")) {
                dGetKarbonathaerte = Umrechnung.wasserhaerteRHzuDH(dGetKarbonathaerte);
            }
            else if (strPrefEinheitWasserhaerte.equals("5")) {
                dGetKarbonathaerte = Umrechnung.wasserhaertePPMzuDH(dGetKarbonathaerte);
            }
            else if (strPrefEinheitWasserhaerte.equals("6")) {
                dGetKarbonathaerte = Umrechnung.wasserhaerteMVALLzuDH(dGetKarbonathaerte);
            }
            else if (strPrefEinheitWasserhaerte.equals("7")) {
                dGetKarbonathaerte = Umrechnung.wasserhaerteMMOLLzuDH(dGetKarbonathaerte);
            }

            // Only code "3" is converted. Values under codes "1" and "2" go into the formula as
            // entered.
            if (strPrefEinheitMkz.equals("3")) {
                dGetKohlendioxid = Umrechnung.kohlendioxidMMOLLzuMGL(dGetKohlendioxid);
            }
            // Dividing by Math.log(10) turns the natural log into a base-10 log. For hardness 5
            // and CO2 20: 5 / (20 * 2.8) = 0.0893, its base-10 log is about -1.049, and adding 7.9
            // gives about 6.85, shown as "6,85".
            Double dErgebnis = Math.log(dGetKarbonathaerte / (dGetKohlendioxid * 2.8)) / Math.log(10) + 7.9;

            //Ergebnis anzeigen
            if (dErgebnis > 14) {
                // A CO2 value of 0 makes the quotient Infinity and its logarithm Infinity, which
                // ends up here as "X" rather than in the catch.
                tvErgebnis.setText("X");
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            }
            else {
                tvErgebnis.setText(decimalFormat.format(dErgebnis).replace(".", ","));
                // The colour has to be restored here because an earlier "X" leaves the text red,
                // and reset does not change the colour.
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            }


        }
        catch (Exception e){
            e.printStackTrace();
            // The colour is set here too, because parsing can fail before either branch above has
            // set it.
            tvErgebnis.setText("X");
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        }
    }

    /**
     * Fades the result block out over 100 ms and clears the fields only in the end callback, after
     * the block has faded.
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
     * Clears both inputs and the result text. The text colour is left as it is, since berechnen
     * sets it on every run.
     */
    private void reset() {
        etKarbonathaerte.setText("");
        etKohlendioxid.setText("");
        tvErgebnis.setText("");
    }

    @Override
    public void onResume(){
        super.onResume();
        // Clearing before the units are read means no value typed under a unit that has since
        // changed in the settings remains.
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

            case R.id.einstellungen:
                Intent myIntent1 = new Intent(this, Einstellungen.class);
                // These extras open the settings directly on Prefs1Fragment, without the header
                // list.
                myIntent1.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                myIntent1.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(myIntent1);
                return true;

            case R.id.hilfe:
                // Shows the shared help dialog for this screen.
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
