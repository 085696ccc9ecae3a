/*
 * Calculates an aquarium water's free ammonia and the remaining ammonium from an ammonium test
 * result, the water temperature and the pH. onResume clears the form and then runs initEinheiten,
 * which reads the unit preferences into fields that berechnen relies on, so no calculation can run
 * before those units are loaded. The calculate button runs berechnen and then fades the result
 * block in. The reset button fades the block out and clears it only once the animation ends. The
 * toolbar menu closes the screen or opens help, settings or the conversion menu.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

public class WasserBerechnenAmmoniak extends AppCompatActivity implements OnClickListener {

	Button btnBerechnen, btnReset, btnSpeichern;
	MaterialEditText etAmmoniumTestergebnis, etTemperatur, etPH;
	Tracker mTracker;
    SharedPreferences sharedPref;
	Toolbar toolbar;
	TextWatcher tw;
    TextView tvEinheitMkz, tvEinheitTemperatur, tvErgebnisAmmonium, tvErgebnisAmmoniak,
		    tvErgebnisAmmoniumUeberschrift, tvErgebnisAmmoniakUeberschrift;
	LinearLayout llErgebnis;
    /**
     * Filled by initEinheiten on every resume and read by berechnen: the two preference codes
     * decide input conversions, and strEinheitMkz is the unit label appended to both results.
     */
    String strPrefEinheitMkz, strPrefEinheitTemperatur, strEinheitMkz;
    /**
     * Unit labels are resolved once in onCreate so initEinheiten can copy them on each resume.
     */
    String strMgL, strPpm, strMmolL, strCelsius, strFahrenheit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.wasser_berechnen_ammoniak);

		// A screen-view hit is sent once per creation of the activity, not on each resume.
		mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
		mTracker.setScreenName(this.getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// One watcher instance is shared by all three input fields.
		tw = new AQCTw();

		// Toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.wwammoniak));
		toolbar.setSubtitle(getString(R.string.berechnen));
		setSupportActionBar(toolbar);

		// XML-Dateien referenzieren
		etAmmoniumTestergebnis = (MaterialEditText) findViewById(R.id.et_ammonium_testergebnis);
		etAmmoniumTestergebnis.addTextChangedListener(tw);
		etTemperatur = (MaterialEditText) findViewById(R.id.et_temperatur);
		etTemperatur.addTextChangedListener(tw);
		etPH = (MaterialEditText) findViewById(R.id.et_ph);
		etPH.addTextChangedListener(tw);

		tvEinheitMkz = (TextView) findViewById(R.id.tv_einheit_mkz);
		tvEinheitTemperatur = (TextView) findViewById(R.id.tv_einheit_temperatur);

		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvErgebnisAmmoniumUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
		tvErgebnisAmmoniumUeberschrift.setText(getString(R.string.wwammonium));
		tvErgebnisAmmoniumUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisAmmoniakUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_zwei_ueberschrift);
		tvErgebnisAmmoniakUeberschrift.setText(getString(R.string.wwammoniak));
		tvErgebnisAmmoniakUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisAmmonium = (TextView) findViewById(R.id.tv_ergebnis);
		tvErgebnisAmmoniak = (TextView) findViewById(R.id.tv_ergebnis_zwei);

		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);

		// OnClickListener
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		// Einheiten
        strMgL = getString(R.string.mg_l);
        strPpm = getString(R.string.ppm);
        strMmolL = getString(R.string.mmol_l);
        strCelsius = getString(R.string.c_grad_celsius);
        strFahrenheit = getString(R.string.f_grad_fahrenheit);
	}

	/**
	 * Maps code "1" to mg/l, "2" to ppm and "3" to mmol/l, and temperature code "1" to Celsius and
	 * "2" to Fahrenheit; "1" is the default when a preference is absent. A code outside these
	 * values leaves the label and strEinheitMkz as they were.
	 */
	private void initEinheiten() {
		// Einheit Massenkonzentration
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
		// Einheit Temperatur
		strPrefEinheitTemperatur = sharedPref.getString("wasser_temperatur", "1");
		if (strPrefEinheitTemperatur.equals("1")) {
			tvEinheitTemperatur.setText(strCelsius);
		} else if (strPrefEinheitTemperatur.equals("2")) {
			tvEinheitTemperatur.setText(strFahrenheit);
		}
	}

	// OnClickListener
	@Override
	public void onClick (View view) {
		switch (view.getId()) {
			case R.id.btn_berechnen :
				berechnen();
				// This fade-in also runs when berechnen stopped at an unparseable field; the block
				// then shows "X" in both result views.
				Animationen.ergebnisEinblenden(llErgebnis);
				break;
			case R.id.btn_reset :
				ergebnisAusblenden();
				break;
		}

	}

	// Ammoniumkonzentration und Ammoniakkonzentration berechnen
	private void berechnen() {
		try {
			// The headings are shown before parsing, so they stay visible even when a field fails
			// to parse and the results read "X".
			tvErgebnisAmmoniumUeberschrift.setVisibility(View.VISIBLE);
			tvErgebnisAmmoniakUeberschrift.setVisibility(View.VISIBLE);
			// Zahlenformate festlegen
			DecimalFormat df = new DecimalFormat("#.##");
			DecimalFormat dfKlein = new DecimalFormat("#.#####");
			// Eingaben vom Bediener
			double ammonium = Double.parseDouble(etAmmoniumTestergebnis.getText().toString().replace(",", "."));
			double temperatur = Double.parseDouble(etTemperatur.getText().toString().replace(",", "."));
			double ph = Double.parseDouble(etPH.getText().toString().replace(",", "."));
			// Falls die Einheit der Eingabe mmol/l beträgt, wird die Ammoniumkonzentration
			// zuvor in mg/l umgerechnet
			if (strPrefEinheitMkz.equals("3")) {
				ammonium = Umrechnung.ammoniumMMOLLzuMGL(ammonium);
			}
			double formelAnteil = 0.94412;
			// Falls die Einheit der Eingabe ° Fahrenheit beträgt, wird die Temperatur zuvor in ° Celsius umgerechnet
			if (strPrefEinheitTemperatur.equals("2")) {
				temperatur = Umrechnung.fahrenheitZuCelsius(temperatur);
			}
			// The intermediate value is a temperature-dependent term minus the pH. Example: 25 °C
			// and pH 7 give 2728.795 / 298.15 + 0.0925 - 7 ≈ 2.245, so 10^2.245 + 1 ≈ 176.7.
			double pks = 2728.795 / (temperatur + 273.15) + 0.0925 - ph;
			// Continuing the example, 1 mg/l of test result gives 0.94412 * 1 / 176.7 ≈ 0.00534
			// mg/l of ammonia.
			double ammoniak = formelAnteil * ammonium / (Math.pow(10, pks) + 1);
			// The ammonia share is taken out of the test value, so the example leaves ≈ 0.99466
			// mg/l ammonium.
			ammonium = ammonium - ammoniak;
			// Falls die Ergebniseinheit mmol/l sein muss, wird zuvor umgerechnet
			if (strPrefEinheitMkz.equals("3")) {
				ammonium = Umrechnung.ammoniumMGLzuMMOLL(ammonium);
				ammoniak = Umrechnung.ammoniakMGLzuMMOLL(ammoniak);
			}
			// Wenn der pH-Wert über 14 ist, ist der Wert "X"
            if (ph > 14) {
                tvErgebnisAmmonium.setText("X");
                tvErgebnisAmmonium.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                tvErgebnisAmmoniak.setText("X");
                tvErgebnisAmmoniak.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            } else if (ph <= 14) {
                // Falls Ammoniumkonzentration bzw. Ammoniakkonzentration kleiner 1 ist, wird nicht aufgerundet
			    if (ammonium < 1) {
				    // The decimal dot from DecimalFormat is turned back into a comma before the
				    // unit label is appended.
				    tvErgebnisAmmonium.setText(dfKlein.format(ammonium).replace(".", ",").concat(strEinheitMkz));
                    tvErgebnisAmmonium.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
			    } else if (ammonium > 1) {
				    tvErgebnisAmmonium.setText(df.format(ammonium).replace(".", ",").concat(strEinheitMkz));
                    tvErgebnisAmmonium.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
			    }

			    if (ammoniak < 1) {
				    tvErgebnisAmmoniak.setText(dfKlein.format(ammoniak).replace(".",",").concat(strEinheitMkz));
                    tvErgebnisAmmoniak.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
			    } else if (ammoniak > 1) {
				    tvErgebnisAmmoniak.setText(df.format(ammoniak).replace(".",",").concat(strEinheitMkz));
                    tvErgebnisAmmoniak.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
			    }
            }
		} catch (Exception e) {
			// Any exception during parsing or conversion produces a red "X" in both result views.
			e.printStackTrace();
			tvErgebnisAmmonium.setText("X");
			tvErgebnisAmmonium.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
			tvErgebnisAmmoniak.setText("X");
			tvErgebnisAmmoniak.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
		}

	}

	/**
	 * The fade-out runs for 100 ms, and reset is called from its end callback so the fields are
	 * cleared only after the block is hidden.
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

	// Eingabefelder und Ergebnis auf null bzw. "" setzen
	private void reset() {
		// Each setText fires the watcher that onCreate attached to these fields.
		etAmmoniumTestergebnis.setText("");
		etTemperatur.setText("");
		etPH.setText("");
		tvErgebnisAmmoniumUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisAmmoniakUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisAmmonium.setText("");
		tvErgebnisAmmoniak.setText("");
	}

	// Beim Zugriff von außen
	@Override
	public void onResume() {
		super.onResume();
		// Clearing before reloading the units means values typed under a unit changed in settings
		// are cleared rather than reinterpreted.
		reset();
		initEinheiten();
	}

	// Menü erstellen
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}

	// OnClickListener Menü
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Triggered by the navigation icon set on the toolbar in onCreate.
			case android.R.id.home :
				finish();
				return true;
			case R.id.hilfe :
				Dialoge.hilfe(this);
				return true;
			case R.id.einstellungen :
				Intent applicationIntentEinstellungen = new Intent(this, Einstellungen.class);
				// Opens the settings directly on Prefs1Fragment with the header list hidden.
				applicationIntentEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
				applicationIntentEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
				startActivity(applicationIntentEinstellungen);
				return true;
			case R.id.umrechnungen :
				Intent applicationIntentUmrechnungen = new Intent(this, MenuUmrechnungen.class);
				startActivity(applicationIntentUmrechnungen);
				return true;
			default :
				return super.onOptionsItemSelected(item);
		}
    }
}
