/*
 * Computes the ratio of reverse-osmosis waste water to produced osmosis water and shows it as "1 :
 * x". onCreate wires the two inputs and the buttons. Each resume clears the form and reloads the
 * volume unit labels from the shared preferences, so a unit changed in the settings screen opened
 * from the menu shows on return. The calculate button runs berechnen, which leaves the result
 * heading visible only on success, and onClick animates the result panel in only in that case.
 * Reset first animates the panel out and clears the fields once that animation ends.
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

public class WasserUmkehrosmoseVerhaeltnis extends AppCompatActivity implements View.OnClickListener {

    Button btnBerechnen, btnReset, btnSpeichern;
    LinearLayout llErgebnis;
    MaterialEditText etOsmosewasser, etAbwasser;
    TextView tvEinheitVolumen, tvEinheitVolumenZwei, tvErgebnisUeberschrift, tvErgebnis;

    /**
     * Default shared preferences, read on every resume by initEinheiten for the "einheit_volumen"
     * key.
     */
    SharedPreferences sharedPref;
    /**
     * Holds the unit setting as last read, plus the liter and gallon labels loaded once in
     * onCreate.
     */
    String strPrefEinheitVolumen, strL, strGal;

    TextWatcher tw;
    Tracker mTracker;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seitenausrichtung auf Hochformat setzen
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.wasser_umkehrosmose_verhaeltnis);

        // Tracker für Analytic festlegen
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The screen view is reported under the class's simple name.
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.wwaufbosmoseabwasser));
        setSupportActionBar(toolbar);

        etOsmosewasser = (MaterialEditText) findViewById(R.id.et_osmosewasser);
        etOsmosewasser.addTextChangedListener(tw);
        etAbwasser = (MaterialEditText) findViewById(R.id.et_abwasser);
        etAbwasser.addTextChangedListener(tw);
        tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);
        tvEinheitVolumenZwei = (TextView) findViewById(R.id.tv_einheit_volumen_zwei);
        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.wwaufbosmoseabwasser2));
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // onResume always runs after onCreate, so both labels are set before initEinheiten first
        // uses them.
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
    }

    /**
     * Maps the stored setting to one label for both unit views. "1", which is also the default
     * when nothing is stored, gives liters; "2" gives gallons; any other value leaves the labels
     * as they were.
     */
    private void initEinheiten() {
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitVolumen.setText(strL);
            tvEinheitVolumenZwei.setText(strL);
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumen.setText(strGal);
            tvEinheitVolumenZwei.setText(strGal);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The result panel is animated in only when berechnen could parse the input.
                if (tvErgebnisUeberschrift.getVisibility() == View.VISIBLE) {
                    Animationen.ergebnisEinblenden(llErgebnis);
                }
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Parses both volumes, accepting a decimal comma, and divides waste water by osmosis water.
     * For example, osmosis 2 and waste 3 give 1.5, shown as "1 : 1,5". Osmosis 3 and waste 10 give
     * 3.333…, which is rounded and shown as "1 : 3,333". Empty or non-numeric input makes
     * parseDouble throw, which the catch handles.
     */
    private void berechnen() {
        try {
            // The heading is made visible before parsing; the catch below hides it again and
            // clears the result text when the input cannot be parsed.
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
            // Zahlenformat mit höchstens drei Nachkommastellen
            DecimalFormat df = new DecimalFormat("#.###");
            double osmosewasser = Double.parseDouble(etOsmosewasser.getText().toString().replace(",", "."));
            double abwasser = Double.parseDouble(etAbwasser.getText().toString().replace(",", "."));
            // This is double division, so an osmosis value of 0 gives infinity or NaN instead of
            // throwing, and the catch does not apply to it.
            double ergebnis = abwasser / osmosewasser;
            tvErgebnis.setText("1 : ".concat(df.format(ergebnis).replace(".", ",")));
        } catch (Exception e) {
            e.printStackTrace();
            tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
            tvErgebnis.setText("");
        }
    }

    /**
     * Plays the hide animation on the result panel for 100 ms. The form is cleared only in the end
     * callback, so the values stay in place while the panel animates.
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
     * Empties both inputs and the result and hides the heading. A hidden heading is the state
     * onClick reads as "no result".
     */
    private void reset() {
        etOsmosewasser.setText("");
        etAbwasser.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so earlier inputs and results are cleared before the
        // unit labels are refreshed.
        reset();
        initEinheiten();
    }

    // Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        switch (item.getItemId()) {
            // Diese ID kommt von der 'Hoch'-Schaltfläche, wenn diese der Aktionsleiste hinzugefügt wurde
            case android.R.id.home:
                finish();
                return true;
            case R.id.einstellungen:
                // Starte den Activity für die Einstellungen
                i = new Intent(this, Einstellungen.class);
                // These extras open the settings screen directly on Prefs1Fragment, without the
                // header list.
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(WasserUmkehrosmoseVerhaeltnis.this);
                return true;
            case R.id.umrechnungen:
                // Opens the menu of conversions.
                i = new Intent(this, MenuUmrechnungen.class);
                startActivity(i);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
