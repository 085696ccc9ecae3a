/*
 * Screen that multiplies a tank volume by a number of turnovers per hour to give the needed pump
 * flow. Input and output use the same volume unit, so no conversion is done: the volume preference
 * only changes the input label and switches the result suffix between litres and gallons per hour.
 * onResume clears the form and rereads that preference before any click. Calculate runs berechnen
 * and reveals the result panel, and reset animates the panel away before clearing it.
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

public class FilterungHMFPumpenleistung extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;
    SharedPreferences sharedPref;
    /**
     * One AQCTw instance is attached to both input fields.
     */
    TextWatcher tw;
    Toolbar toolbar;
    MaterialEditText etAquariumVolumen, etUmwaelzungen;
    TextView tvEinheitVolumen, tvErgebnis, tvErgebnisUeberschrift;
    Button btnBerechnen, btnReset, btnSpeichern;
    LinearLayout llErgebnis;
    /**
     * strEinheitVolumenstrom is the result suffix, set in initEinheiten to the per-hour form of
     * the chosen volume unit.
     */
    String strPrefEinheitVolumen, strEinheitVolumenstrom, strL, strGal, strLH, strGalH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.filterung_hmf_pumpenleistung);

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
        toolbar.setTitle(getString(R.string.filterleistung));
        toolbar.setSubtitle(getString(R.string.hamburgermattenfilter));
        setSupportActionBar(toolbar);

        etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_aquarium_volumen);
        etAquariumVolumen.addTextChangedListener(tw);

        etUmwaelzungen = (MaterialEditText) findViewById(R.id.et_umwaelzungen);
        etUmwaelzungen.addTextChangedListener(tw);

        tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        // The heading stays invisible until berechnen shows it, and reset hides it again.
        tvErgebnisUeberschrift.setText(getString(R.string.benoetigte_pumpenleistung));
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);

        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Unit strings are loaded once here, and initEinheiten chooses among them on every resume.
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
        strLH = getString(R.string.l_h);
        strGalH = getString(R.string.gal_h);
    }

    /**
     * Reads the volume preference, defaulting to "1" (litres) when unset, and pairs the input
     * label with the matching per-hour suffix. Values other than "1" or "2" leave both unchanged.
     * berechnen appends strEinheitVolumenstrom, so this must run before any calculation, which
     * onResume ensures.
     */
    private void initEinheiten() {
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");

        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitVolumen.setText(strL);
            strEinheitVolumenstrom = strLH;
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumen.setText(strGal);
            strEinheitVolumenstrom = strGalH;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_berechnen:
                // The result panel is animated in after every press, even when berechnen failed
                // and cleared it.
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
            // The heading is shown before parsing; the catch hides it again on invalid input.
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);

            // "#.##" keeps at most two decimals and drops trailing zeros: 600.0 prints as "600"
            // and 62.5 as "62,5".
            DecimalFormat df = new DecimalFormat("#.##");
            // Commas become dots so "12,5" parses. Empty or non-numeric text throws, and the catch
            // clears the previous result.
            double doubleAquariumVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));
            double doubleUmwaelzungen = Double.parseDouble(etUmwaelzungen.getText().toString().replace(",", "."));
            double doubleVolumenstrom;

            // Berechnen: Volumenstrom in l/h = (Aquariumvolumen in l) * (Umwaelzungen pro Stunde)
            doubleVolumenstrom = doubleAquariumVolumen * doubleUmwaelzungen;

            // The dot is swapped for a comma and the unit suffix is appended with nothing in
            // between.
            tvErgebnis.setText(df.format(doubleVolumenstrom).replace(".", ",").concat(strEinheitVolumenstrom));
        } catch (Exception e) {
            // Any exception blanks the result and hides the heading again.
            e.printStackTrace();
            tvErgebnis.setText("");
            tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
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
     * Clears both inputs and the result and hides the heading. It runs on every resume and after
     * the hide animation.
     */
    private void reset() {
        etAquariumVolumen.setText("");
        etUmwaelzungen.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before reloading the unit means a volume typed in litres is never shown with a
        // gallons suffix after the setting changes.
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
