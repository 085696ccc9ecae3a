/*
 * Screen that derives a filter area from a tank volume, a number of turnovers per hour and an
 * inflow speed. It reports the area twice, in cm² or square inches and in m² or square feet.
 * Gallon and inch inputs are converted to litres and centimetres first, the area is computed in
 * metric units, and only then is it converted to the chosen area units. onResume clears the form
 * and rereads the three unit preferences through initEinheiten, whose flags and suffixes berechnen
 * depends on. Calculate runs berechnen and reveals the result panel, and reset animates the panel
 * away and clears everything when the animation ends.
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

public class FilterungHMFMattengroesse extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;
    SharedPreferences sharedPref;
    /**
     * One AQCTw instance is attached to all three input fields.
     */
    TextWatcher tw;
    Toolbar toolbar;
    MaterialEditText etAquariumVolumen, etUmwaelzungen, etAnstroemgeschwindigkeit;
    /**
     * tvEinheitVolumenstrom shows the speed unit (cm or in per minute). tvErgebnis and
     * tvErgebnisZwei hold the small-unit and large-unit area.
     */
    TextView tvEinheitVolumen, tvEinheitVolumenstrom, tvErgebnis, tvErgebnisZwei;
    Button btnBerechnen, btnReset, btnSpeichern;
    LinearLayout llErgebnis;
    /**
     * Raw preference flags "1" or "2", set in initEinheiten and tested again in berechnen.
     */
    String strPrefEinheitLaenge, strPrefEinheitVolumen, strPrefEinheitFlaeche;
    String strL, strGal, strCmMinute, strInMinute, strCm2, strM2, strSqIn, strSqFt;
    /**
     * Area suffixes for the first and second result, chosen as a pair by the area preference.
     */
    String strGrosseEinheitFlaeche, strKleineEinheitFlaeche;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.filterung_hmf_mattengroesse);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // One screen-view hit, named after this class's simple name, is sent per creation.
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.hmfmattengroesse));
        toolbar.setSubtitle(getString(R.string.hamburgermattenfilter));
        setSupportActionBar(toolbar);

        etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_aquarium_volumen);
        etAquariumVolumen.addTextChangedListener(tw);

        etUmwaelzungen = (MaterialEditText) findViewById(R.id.et_umwaelzungen);
        etUmwaelzungen.addTextChangedListener(tw);

        etAnstroemgeschwindigkeit = (MaterialEditText) findViewById(R.id.et_anstroemgeschwindigkeit);
        etAnstroemgeschwindigkeit.addTextChangedListener(tw);

        tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);
        tvEinheitVolumenstrom = (TextView) findViewById(R.id.tv_einheit_volumenstrom);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        tvErgebnisZwei = (TextView) findViewById(R.id.tv_ergebnis_zwei);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Unit strings are loaded once here, and initEinheiten chooses among them on every resume.
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
        strCmMinute = getString(R.string.cm_minute);
        strInMinute = getString(R.string.in_minute);
        strCm2 = getString(R.string.quadrat_cm);
        strM2 = getString(R.string.quadrat_m);
        strSqIn = getString(R.string.quadrat_in);
        strSqFt = getString(R.string.quadrat_ft);
    }

    /**
     * Reads the volume, length and area preferences, each defaulting to "1" (litres, cm, cm² and
     * m²), then sets the labels and the two result suffixes. Values other than "1" or "2" leave
     * the earlier label or suffix unchanged. berechnen tests the same strings, so this has to run
     * first, which onResume ensures.
     */
    private void initEinheiten() {
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");

        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitVolumen.setText(strL);
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumen.setText(strGal);
        }

        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");

        if (strPrefEinheitLaenge.equals("1")) {
            tvEinheitVolumenstrom.setText(strCmMinute);
        } else if (strPrefEinheitLaenge.equals("2")) {
            tvEinheitVolumenstrom.setText(strInMinute);
        }

        // The area preference picks matched small and large units: cm² with m², or square inches
        // with square feet.
        strPrefEinheitFlaeche = sharedPref.getString("einheit_flaeche", "1");

        if (strPrefEinheitFlaeche.equals("1")) {
            strKleineEinheitFlaeche = strCm2;
            strGrosseEinheitFlaeche = strM2;
        } else if (strPrefEinheitFlaeche.equals("2")) {
            strKleineEinheitFlaeche = strSqIn;
            strGrosseEinheitFlaeche = strSqFt;
        }
    }

    @Override
    public void onClick(View view) {
        // The result panel is revealed after every calculate press, even if berechnen failed and
        // blanked both results.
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
            // df rounds the cm² figure to two decimals. dfZwei keeps five because the m² figure is
            // 10,000 times smaller and two decimals would lose most of its digits.
            DecimalFormat df = new DecimalFormat("#.##");
            DecimalFormat dfZwei = new DecimalFormat("#.#####");

            // Commas become dots so "12,5" parses. An empty or non-numeric field throws, the catch
            // absorbs it, and both results are cleared.
            double doubleAquariumVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));
            double doubleUmwaelzungen = Double.parseDouble(etUmwaelzungen.getText().toString().replace(",", "."));
            double doubleAnstroemgeschwindigkeit = Double.parseDouble(etAnstroemgeschwindigkeit.getText().toString().replace(",", "."));
            double doubleFilterflaeche;
            double doubleFilterflaecheZwei;

            // Umrechnung von Volumen von GAL zu L
            if (strPrefEinheitVolumen.equals("2")) {
                doubleAquariumVolumen = Umrechnung.volumenGALzuL(doubleAquariumVolumen);
            }

            // Umrechnung von Länge von IN zu CM
            if (strPrefEinheitLaenge.equals("2")) {
                doubleAnstroemgeschwindigkeit = Umrechnung.laengeINzuCM(doubleAnstroemgeschwindigkeit);
            }

            // Berechnen: Filterflaeche in cm2 = ((Aquariumvolumen in l) * (Umwaelzungen pro Stunde) * 1000) / ((Anstroemgeschwindigkeit in cm/min) * 60)
            doubleFilterflaeche = ((doubleAquariumVolumen * doubleUmwaelzungen * 1000) / (doubleAnstroemgeschwindigkeit * 60));

            // Umrechnung in m2
            doubleFilterflaecheZwei = doubleFilterflaeche * 0.0001;

            // Umrechnung von Flächen von CM2 zu SQIN und M2 zu SQFT
            if (strPrefEinheitFlaeche.equals("2")) {
                doubleFilterflaeche = Umrechnung.flaecheCM2zuSQIN(doubleFilterflaeche);
                doubleFilterflaecheZwei = Umrechnung.flaecheM2zuSQFT(doubleFilterflaecheZwei);
            }

            // Each result gets a comma separator and its suffix from initEinheiten; concat puts
            // nothing between number and unit.
            tvErgebnis.setText(df.format(doubleFilterflaeche).replace(".", ",").concat(strKleineEinheitFlaeche));
            tvErgebnisZwei.setText(dfZwei.format(doubleFilterflaecheZwei).replace(".", ",").concat(strGrosseEinheitFlaeche));
        } catch (Exception e) {
            e.printStackTrace();
            tvErgebnis.setText("");
            tvErgebnisZwei.setText("");
        }
    }

    /**
     * Plays the hide animation on the result panel for 100 ms and clears the form only in onEnd,
     * so the values stay visible while the panel animates away.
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
     * Clears all inputs and both results. It runs on every resume and after the hide animation.
     */
    private void reset() {
        etAquariumVolumen.setText("");
        etUmwaelzungen.setText("");
        etAnstroemgeschwindigkeit.setText("");
        tvErgebnis.setText("");
        tvErgebnisZwei.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before reloading the units means no input typed under one unit setting is
        // computed under another after returning from the settings.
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
                Intent i = new Intent(this, Einstellungen.class);
                // Opens the settings directly on Prefs1Fragment, without the header list.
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
            case android.R.id.home:
                // The toolbar's navigation icon arrives as home, and finish closes the screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
