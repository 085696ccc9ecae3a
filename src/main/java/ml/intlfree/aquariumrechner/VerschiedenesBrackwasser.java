/*
 * Computes how much salt a chosen salinity needs for an entered water volume and shows it with the
 * preferred weight unit. onCreate wires the toolbar, spinner, input and buttons once. onResume
 * clears the page and reads the unit preferences, which berechnen depends on. The calculate button
 * runs berechnen and fades the result box in. Reset fades the box out and clears it when that
 * animation ends. The toolbar menu leads back, to the converters, to the settings or to help.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

public class VerschiedenesBrackwasser extends AppCompatActivity implements View.OnClickListener {

	TextWatcher tw;
	Toolbar toolbar;
	Spinner spinner;
	MaterialEditText etAquariumVolumen;
	TextView tvEinheitVolumen, tvErgebnis, tvErgebnisUeberschrift;
	LinearLayout llErgebnis;
	Button btnBerechnen, btnSpeichern, btnReset;
	SharedPreferences sharedPref;
	Tracker mTracker;

	/**
	 * strPrefEinheitVolumen and strPrefEinheitGewicht hold the raw preference values "1" or "2"
	 * that berechnen compares against, and strEinheitGewicht is the suffix appended to the result;
	 * all three are set only in initEinheiten, so they stay null until the first onResume.
	 */
	String strEinheitGewicht, strSalinitaet, strPrefEinheitVolumen, strPrefEinheitGewicht, strL, strGal, strG, strOz;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait erzwingen
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.verschiedenes_brackwasser);
        // Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
		// Each creation of the activity sends one screen-view hit named after the class's simple
		// name.
		mTracker.setScreenName(getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		// Einstellungen laden
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		tw = new AQCTw();
		// Toolbar initialisieren
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.brackwasserproduktion));
		setSupportActionBar(toolbar);
		// Layout initialisieren
		spinner = (Spinner) findViewById(R.id.spinner);
		etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_wasser_volumen);
        etAquariumVolumen.addTextChangedListener(tw);
		tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);
		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
		tvErgebnisUeberschrift.setText(getString(R.string.benoetigtesalzmenge));
		tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		// Einheiten als Strings parat legen
		strL = getString(R.string.l_liter);
		strGal = getString(R.string.gal);
		strG = getString(R.string.g_gramm);
		strOz = getString(R.string.oz);
		// Spinner initialisieren
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.brackwasserarray, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Item Selected Listener
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Changing the salinity clears only the result text, so an amount computed for
				// another salinity is not left on screen; the heading keeps its current
				// visibility.
				tvErgebnis.setText("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Einstellungen einlesen
	 */
	private void initEinheiten() {
		// Einheit Volumen
		strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
		// Unset preferences default to "1"; a value other than "1" or "2" matches neither branch
		// and leaves the label as it was.
		if (strPrefEinheitVolumen.equals("1")) {
			tvEinheitVolumen.setText(strL);
		} else if (strPrefEinheitVolumen.equals("2")) {
			tvEinheitVolumen.setText(strGal);
		}
		// Einheit Gewicht
		strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
		if (strPrefEinheitGewicht.equals("1")) {
			// The suffix chosen here is what berechnen concatenates to the formatted amount.
			strEinheitGewicht = strG;
		} else if (strPrefEinheitGewicht.equals("2")) {
			strEinheitGewicht = strOz;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_berechnen:
				berechnen();
				// The fade-in runs only when a result was shown.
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
	 * berechnen(): Führt eine Berechnung durch.
	 */
	private void berechnen() {
		try {
			// Formatierung festlegen
			DecimalFormat df = new DecimalFormat("#.##");
			// Volumen aus Benutzeroberfläche auslesen
			double dAquariumVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));
			// Wenn US Maße eingestellt sind, Volumen in Liter umrechnen
			if (strPrefEinheitVolumen.equals("2")) {
				dAquariumVolumen = Umrechnung.volumenGALzuL(dAquariumVolumen);
			}
			// ausgewählte Salinität auslesen
			strSalinitaet = spinner.getItemAtPosition(spinner.getSelectedItemPosition()).toString().replace("%", "");
			// benötigten Salzmenge berechnen
			double dSalzmenge = dAquariumVolumen * Double.parseDouble(strSalinitaet.replace(",", ".")) * 10;
			// Wenn US Maße eingestellt sind, Ergebnis in OZ umrechnen
			if (strPrefEinheitGewicht.equals("2")) {
				dSalzmenge = Umrechnung.gewichtGzuOZ(dSalzmenge);
			}
			// Ergebnis anzeigen
			String ergebnis = df.format(dSalzmenge).replace(".", ",").concat(strEinheitGewicht);
			tvErgebnis.setText(ergebnis);
			// Überschrift Ergebnis einblenden
			tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// Any failure leaves an empty result, which makes the length check in onClick skip the
			// fade-in.
			e.printStackTrace();
			tvErgebnis.setText("");
			tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		}
	}

	private void ergebnisAusblenden() {
		// The fade-out lasts 100 ms and reset runs in its end callback, so the fields are emptied
		// only after the box is hidden.
		YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback() {
			@Override
			public void call(Animator animator) {
				reset();
			}
		}).playOn(llErgebnis);
	}

	/**
	 * reset(): Seite zurücksetzen
	 */
	private void reset() {
		// Setting the text also notifies the watcher tw attached in onCreate.
		etAquariumVolumen.setText("");
		tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnis.setText("");
	}

	/**
	 * onResume(): Wird aufgerufen, sobald die Activity gestartet wird.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// reset comes before initEinheiten so that, on return from the settings screen, a result
		// computed with the old units is dropped before the new unit labels are read.
		reset();
		initEinheiten();
	}

	/**
	 * onCreateOptionsMenu(): Um das Overflow Menü (die drei Punkte) rechts in der Toolbar anzeigen zu lassen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}

	/**
	 * onOptionsItemSelected(): Aktionen festlegen, die beim Drücken des Menü Buttons durchgeführt werden sollen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.umrechnungen:
				Intent i = new Intent(this, MenuUmrechnungen.class);
				startActivity(i);
				return true;
			case R.id.einstellungen:
				Intent intent = new Intent(this, Einstellungen.class);
				// EXTRA_SHOW_FRAGMENT together with EXTRA_NO_HEADERS opens the settings activity
				// directly on Prefs1Fragment instead of its header list.
				intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
				intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
				startActivity(intent);
				return true;
			case R.id.hilfe:
				Dialoge.hilfe(this);
				return true;
		}
		// Items not matched above go to the default handling of the superclass.
		return super.onOptionsItemSelected(item);
	}
}
