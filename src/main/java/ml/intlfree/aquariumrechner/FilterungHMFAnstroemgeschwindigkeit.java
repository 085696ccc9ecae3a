/*
 * Computes the flow velocity through a filter mat, which is the pump output divided by the mat
 * area, shown in cm or inches per minute. onResume clears the inputs and reads the area and volume
 * units from the default shared preferences; these set the unit labels and the result unit. The
 * calculate button converts inches and gallons to cm² and liters, computes the result, and fades
 * in the result panel when a result was written. Reset fades the panel out and then clears the
 * fields. The options menu opens the conversion screen, the settings page or a help dialog.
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

public class FilterungHMFAnstroemgeschwindigkeit extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;

    Toolbar toolbar;

    TextWatcher tw;

    MaterialEditText  etMattengroesse;
    MaterialEditText etPumpenleistung;

    TextView tvEinheitFlaeche;
    TextView tvEinheitVolumenstrom;
    TextView tvErgebnis;

    LinearLayout llErgebnis;

    Button btnBerechnen;
    Button btnReset;
    Button btnSpeichern;

    SharedPreferences sharedPref;

    /**
     * Unit choices as stored in the preferences, "1" for metric and "2" for imperial; they are
     * read again in every onResume.
     */
    String strPrefEinheitFlaeche;
    String strPrefEinheitVolumen;
    String strPrefEinheitLaenge;
    /**
     * Result suffix, chosen in initEinheiten from the area unit rather than the length unit.
     */
    String strEinheitAnstroemgeschwindigkeit;

    String strCm2;
    String strSqIn;
    String strLH;
    String strGalH;
    String strCmMinute;
    String strInMinute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.filterung_hmf_anstroemgeschwindigkeit);

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.hmfanstroemgeschwindigkeit));
        toolbar.setSubtitle(getString(R.string.hamburgermattenfilter));
        setSupportActionBar(toolbar);

        etMattengroesse = findViewById(R.id.et_mattengroesse);
        etMattengroesse.addTextChangedListener(tw);

        etPumpenleistung = findViewById(R.id.et_pumpenleistung);
        etPumpenleistung.addTextChangedListener(tw);

        tvEinheitFlaeche = findViewById(R.id.tv_einheit_flaeche);
        tvEinheitVolumenstrom = findViewById(R.id.tv_einheit_volumenstrom);

        llErgebnis = findViewById(R.id.ll_ergebnis);

        tvErgebnis = findViewById(R.id.tv_ergebnis);

        btnBerechnen = findViewById(R.id.btn_berechnen);
        btnReset = findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        strCm2 = getString(R.string.quadrat_cm);
        strSqIn = getString(R.string.quadrat_in);
        strLH = getString(R.string.l_h);
        strGalH = getString(R.string.gal_h);
        strCmMinute = getString(R.string.cm_minute);
        strInMinute = getString(R.string.in_minute);
    }

    private void initEinheiten() {
        // A stored value other than "1" or "2" leaves the label and the result unit as they were.
        strPrefEinheitFlaeche = sharedPref.getString("einheit_flaeche", "1");
        if (strPrefEinheitFlaeche.equals("1")) {
            tvEinheitFlaeche.setText(strCm2);
            strEinheitAnstroemgeschwindigkeit = strCmMinute;
        } else if (strPrefEinheitFlaeche.equals("2")) {
            tvEinheitFlaeche.setText(strSqIn);
            strEinheitAnstroemgeschwindigkeit = strInMinute;
        }

        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitVolumenstrom.setText(strLH);
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumenstrom.setText(strGalH);
        }

        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                berechnen();

                // The result panel is faded in only when berechnen produced a result.
                if (tvErgebnis.length() > 0) {
                    Animationen.ergebnisEinblenden(llErgebnis);
                }
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Relies on initEinheiten having run, since it reads the unit preference strings.
     */
    private void berechnen() {
    try {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        // A decimal comma is accepted by turning it into a dot. An empty or non-numeric field
        // throws, and the catch below clears the result.
        double dMattenflaeche = Double.parseDouble(etMattengroesse.getText().toString().replace(",", "."));
        double dPumpenleistung = Double.parseDouble(etPumpenleistung.getText().toString().replace(",", "."));

        // Both inputs are brought to cm² and liters per hour before the formula, whatever units
        // the user typed them in.
        if (strPrefEinheitFlaeche.equals("2")) {
            dMattenflaeche = Umrechnung.flaecheSQINzuCM2(dMattenflaeche);
        }

        if (strPrefEinheitVolumen.equals("2")) {
            dPumpenleistung = Umrechnung.volumenGALzuL(dPumpenleistung);
        }

        // L/h becomes L/min, then cm³/min (1 L = 1000 cm³), and dividing by the area gives cm/min.
        // Example: 600 L/h and 500 cm² give 600 / 60 × 1000 / 500 = 20 cm/min. A zero area does
        // not throw; double division yields Infinity, or NaN for 0 / 0, and that is formatted.
        double dErgebnis = dPumpenleistung / 60 * 1000 / dMattenflaeche;

        // The unit label follows the area setting, so the number does too.
        if (strPrefEinheitFlaeche.equals("2")) {
            dErgebnis = Umrechnung.laengeCMzuIN(dErgebnis);
        }

        // Rounds to at most two decimals, shows any dot separator as a comma, then appends the
        // unit; for example, 20 becomes "20" followed by the unit text.
        tvErgebnis.setText(decimalFormat.format(dErgebnis).replace(".", ",").concat(strEinheitAnstroemgeschwindigkeit));
    } catch (Exception e) {
        // The cleared text makes onClick skip the fade-in.
        e.printStackTrace();
        tvErgebnis.setText("");
    }
    }

    /**
     * Plays the fade-out in 100 ms and clears the fields only when it ends, so the old values stay
     * visible while the panel fades.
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

    private void reset() {
        etMattengroesse.setText("");

        etPumpenleistung.setText("");

        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before reading the units means numbers typed under earlier unit settings are
        // not reused after returning from the settings screen.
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
//              Umrechnungen anzeigen
            case R.id.umrechnungen:
                Intent i = new Intent(this, MenuUmrechnungen.class);
                startActivity(i);
                return true;
//              Einstellungen anzeigen
            case R.id.einstellungen:
                Intent i2 = new Intent(this, Einstellungen.class);
                // Opens the settings activity directly on Prefs1Fragment, without its header list.
                i2.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i2.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i2);
                return true;
//              Hilfe zeigen
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
//              Zurück
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
