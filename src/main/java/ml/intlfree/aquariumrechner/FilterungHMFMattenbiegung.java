/*
 * Screen that takes a tank height, a pump flow and an inflow speed and derives one length from
 * them. Inch and gallon inputs are converted to centimetres and litres first, and the result is
 * converted back to the user's length unit. onResume clears the form and rereads the unit choices
 * from the default SharedPreferences through initEinheiten, and berechnen relies on the flags it
 * stores. The calculate button runs berechnen and then reveals the result panel. The reset button
 * animates that panel away and clears fields and result once the animation ends.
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

public class FilterungHMFMattenbiegung extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;
    SharedPreferences sharedPref;
    /**
     * One AQCTw instance is attached to all three input fields.
     */
    TextWatcher tw;
    Toolbar toolbar;
    MaterialEditText etAquariumHoehe, etPumpenleistung, etAnstroemgeschwindigkeit;
    /**
     * tvEinheitVolumenstromZwei is labelled with the speed unit (cm or in per minute), while
     * tvEinheitVolumenstrom carries the flow unit.
     */
    TextView tvEinheitLaenge, tvEinheitVolumenstrom, tvEinheitVolumenstromZwei, tvErgebnis, tvErgebnisUeberschrift;
    Button btnBerechnen, btnReset, btnSpeichern;
    LinearLayout llErgebnis;
    /**
     * The strPref fields hold the raw preference values "1" or "2" that initEinheiten reads.
     * strEinheitLaenge is the suffix appended to the result.
     */
    String strPrefEinheitLaenge, strPrefEinheitVolumen, strEinheitLaenge, strCm, strIn, strLH, strCmMinute, strInMinute, strGalH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.filterung_hmf_mattenbiegung);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // One screen-view hit, named after this class's simple name, is sent each time the
        // activity is created.
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.hmfmattenbiegung));
        toolbar.setSubtitle(getString(R.string.hamburgermattenfilter));
        setSupportActionBar(toolbar);

        etAquariumHoehe = (MaterialEditText) findViewById(R.id.et_aquarium_hoehe);
        etAquariumHoehe.addTextChangedListener(tw);

        etPumpenleistung = (MaterialEditText) findViewById(R.id.et_pumpenleistung);
        etPumpenleistung.addTextChangedListener(tw);

        etAnstroemgeschwindigkeit = (MaterialEditText) findViewById(R.id.et_anstroemgeschwindigkeit);
        etAnstroemgeschwindigkeit.addTextChangedListener(tw);

        tvEinheitLaenge = (TextView) findViewById(R.id.tv_einheit_laenge);
        tvEinheitVolumenstrom = (TextView) findViewById(R.id.tv_einheit_volumenstrom);
        tvEinheitVolumenstromZwei = (TextView) findViewById(R.id.tv_einheit_volumenstrom_zwei);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        // The heading starts invisible. berechnen shows it and reset hides it again.
        tvErgebnisUeberschrift.setText(getString(R.string.hmfmattenendenzuecke));
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);

        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Unit strings are loaded once here, and initEinheiten picks among them on every resume.
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);
        strLH = getString(R.string.l_h);
        strGalH = getString(R.string.gal_h);
        strCmMinute = getString(R.string.cm_minute);
        strInMinute = getString(R.string.in_minute);
    }

    /**
     * Reads the length and volume preferences, defaulting to "1" (cm and l) when unset, then sets
     * the unit labels and remembers the result suffix. Values other than "1" or "2" leave the
     * labels and strEinheitLaenge unchanged. berechnen tests the same stored strings to choose its
     * conversions, so this must run before any calculation, which onResume ensures.
     */
    private void initEinheiten() {
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");

        if (strPrefEinheitLaenge.equals("1")) {
            tvEinheitLaenge.setText(strCm);
            tvEinheitVolumenstromZwei.setText(strCmMinute);
            strEinheitLaenge = strCm;
        } else if (strPrefEinheitLaenge.equals("2")) {
            tvEinheitLaenge.setText(strIn);
            tvEinheitVolumenstromZwei.setText(strInMinute);
            strEinheitLaenge = strIn;
        }

        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");

        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitVolumenstrom.setText(strLH);
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumenstrom.setText(strGalH);
        }
    }

    @Override
    public void onClick(View view) {
        // The result panel is animated in after every calculate press, even when berechnen failed
        // and left it blank.
        switch (view.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    private void berechnen() {
        try {
            // The heading is shown before parsing; if a field is empty and parsing throws, the
            // catch hides it again.
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);

            // "#.##" keeps at most two decimals and drops trailing zeros. It uses the default
            // locale's separator, and the later replace turns a dot into a comma, so the output
            // always shows a comma.
            DecimalFormat df = new DecimalFormat("#.##");
            // Commas become dots so input like "12,5" parses. Empty or non-numeric text throws
            // NumberFormatException, which the catch absorbs, clearing the result text.
            double doubleAquariumHoehe = Double.parseDouble(etAquariumHoehe.getText().toString().replace(",", "."));
            double doubleVolumenstrom = Double.parseDouble(etPumpenleistung.getText().toString().replace(",", "."));
            double doubleAnstroemgeschwindigkeit = Double.parseDouble(etAnstroemgeschwindigkeit.getText().toString().replace(",", "."));
            double doubleErgebnis;
            double doubleErgebnisUmgerechnet;

            // Umrechnung von Länge in IN zu CM
            if (strPrefEinheitLaenge.equals("2")) {
                doubleAquariumHoehe = Umrechnung.laengeINzuCM(doubleAquariumHoehe);
                doubleAnstroemgeschwindigkeit = Umrechnung.laengeINzuCM(doubleAnstroemgeschwindigkeit);
            }

            // Umrechnung von Volumen von GAL zu L
            if (strPrefEinheitVolumen.equals("2")) {
                doubleVolumenstrom = Umrechnung.volumenGALzuL(doubleVolumenstrom);
            }

            // Berechnen: Mattenendenzuecke in cm = ((Volumenstrom in l/h) * 1000) / ((Anstroemgeschwindigkeit in cm/min) * 60) / Aquariumhoehe in cm * 4 / Pi / 2
            doubleErgebnis = (((doubleVolumenstrom * 1000) / (doubleAnstroemgeschwindigkeit * 60)) / doubleAquariumHoehe) *4/Math.PI/2;

            // Umrechnung von Länge von CM zu IN
            if (strPrefEinheitLaenge.equals("2")) {
                doubleErgebnisUmgerechnet = Umrechnung.laengeCMzuIN(doubleErgebnis);
            } else {
                doubleErgebnisUmgerechnet = doubleErgebnis;
            }

            // Shown as e.g. "26,53" followed by the cm or in suffix; concat puts nothing between
            // number and unit.
            tvErgebnis.setText(df.format(doubleErgebnisUmgerechnet).replace(".", ",").concat(strEinheitLaenge));
        } catch (Exception e) {
            e.printStackTrace();
            tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
            tvErgebnis.setText("");
        }
    }

    /**
     * Plays the hide animation from Animationen on the result panel for 100 ms and clears the form
     * only in onEnd, so the values stay visible while the panel animates away.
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
     * Clears all three inputs and the result and hides the heading. It runs on every resume and
     * after the hide animation.
     */
    private void reset() {
        etAquariumHoehe.setText("");
        etPumpenleistung.setText("");
        etAnstroemgeschwindigkeit.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before reloading the units means a number typed under one unit setting is never
        // computed under another after returning from the settings screen.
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
        switch (item.getItemId()) {
            case R.id.einstellungen:
                // EXTRA_SHOW_FRAGMENT and EXTRA_NO_HEADERS open the settings directly on
                // Prefs1Fragment without the header list.
                Intent i = new Intent(this, Einstellungen.class);
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            // The toolbar's navigation icon arrives as home, and finish closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                // Any other item goes to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
