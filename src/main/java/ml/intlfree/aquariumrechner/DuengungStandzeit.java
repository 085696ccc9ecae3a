/*
 * Estimates how many months a fill weight lasts at a given bubble count, either around the clock
 * or with a nightly shutoff. onCreate binds the views and the mode spinner. onResume clears the
 * inputs and sets the weight-unit labels from the shared preferences. The calculate button runs
 * berechnen, which reads the same preference to convert pounds to kilograms before formatting the
 * result. The reset button fades the result area out and clears the fields only afterwards, and
 * the options menu opens settings, help or the conversions menu, or closes the activity.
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

public class DuengungStandzeit extends AppCompatActivity implements
		View.OnClickListener {

	Button btnBerechnen;
	Button btnReset;
	MaterialEditText etFuellgewicht;
	MaterialEditText etBlasenzahl;
	MaterialEditText etNachtabschaltung;
	TextWatcher textWatcher;
	TextView tvEinheitGewicht;
	TextView tvErgebnis;
	TextView tvUeberschriftHinweis;
	LinearLayout llErgebnis;
	LinearLayout llNachtabschaltung;
	Spinner spinner;
	Toolbar toolbar;
	String strPrefEinheitGewicht;
	String strUeberschriftHinweisG;
	String strUeberschriftHinweisOz;
	String strKg;
	String strLb;
	SharedPreferences sharedPref;
	Tracker mTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Portraitformat
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.duengung_standzeit);
		
		// Analytics
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName(this.getClass().getSimpleName());
		// Sends one screen-view hit per onCreate, named by the class's simple name.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		textWatcher = new AQCTw();

		toolbar = findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.co2standzeit));
		setSupportActionBar(toolbar);

		tvUeberschriftHinweis = findViewById(R.id.tv_ueberschrift_hinweis);
		spinner = findViewById(R.id.spinner);
		llNachtabschaltung = findViewById(R.id.ll_nachtabschaltung);
		// Hidden at start to match spinner position 0, the first entry, which needs no night-hours
		// field.
		llNachtabschaltung.setVisibility(View.GONE);

		etFuellgewicht = findViewById(R.id.et_fuellgewicht);
		etFuellgewicht.addTextChangedListener(textWatcher);
		etBlasenzahl = findViewById(R.id.et_blasenzahl);
		etBlasenzahl.addTextChangedListener(textWatcher);
		etNachtabschaltung = findViewById(R.id.et_nachtabschaltung);
		etNachtabschaltung.addTextChangedListener(textWatcher);
		tvEinheitGewicht = findViewById(R.id.tv_einheit_gewicht);

		llErgebnis = findViewById(R.id.ll_ergebnis);
		tvErgebnis = findViewById(R.id.tv_ergebnis);

		btnBerechnen = findViewById(R.id.btn_berechnen);
		btnReset = findViewById(R.id.btn_reset);

		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		strUeberschriftHinweisG = getString(R.string.co210blasengleich1g);
		strUeberschriftHinweisOz = getString(R.string.co210blasengleich1goz);
		strKg = getString(R.string.kg);
		strLb = getString(R.string.lb);

		// Dropdown zur Auswahl der Nachtabschaltung
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.nachtabarray,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.
				simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Switching mode clears the old result, since it was computed for the other mode; the
		// entered numbers stay, and positions other than 0 and 1 change nothing.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
			                           int position, long id) {
				if (position == 0) {
					llNachtabschaltung.setVisibility(View.GONE);
					tvErgebnis.setText("");
				} else if (position == 1) {
					llNachtabschaltung.setVisibility(View.VISIBLE);
					tvErgebnis.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	private void initEinheiten() {
		// Einheit Gewicht in den Preferences auslesen und anschließend mit
		// entsprechenden Inhalt füllen
		strPrefEinheitGewicht = sharedPref.getString(
				Einstellungen.EINHEIT_GEWICHT,
				Einstellungen.EINHEIT_GEWICHT_G_KG);
		// A stored value matching neither constant leaves the layout's default labels, while
		// berechnen still treats it as kilograms because it converts only for the pound value.
		if (strPrefEinheitGewicht
				.equals(Einstellungen.EINHEIT_GEWICHT_G_KG)) {
			tvUeberschriftHinweis.setText(strUeberschriftHinweisG);
			tvEinheitGewicht.setText(strKg);
		} else if (strPrefEinheitGewicht
				.equals(Einstellungen.EINHEIT_GEWICHT_OZ_LB)) {
			tvUeberschriftHinweis.setText(strUeberschriftHinweisOz);
			tvEinheitGewicht.setText(strLb);
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btn_berechnen:
			berechnen();
			// This runs even when berechnen returns early or throws, so the result area also shows
			// the "X".
			Animationen.ergebnisEinblenden(llErgebnis);
			break;
		case R.id.btn_reset:
			ergebnisAusblenden();
			break;
		}
	}

	/**
	 * Accepts a comma or a dot as decimal separator. An empty or malformed field throws
	 * NumberFormatException, which is printed, and the result shows a red "X".
	 * strPrefEinheitGewicht must already be set by onResume.
	 */
	private void berechnen() {
		try {
			double dApprox;
			// Pattern "#.#" keeps at most one decimal, so 32.876 shows as 32.9 before any dot is
			// replaced by a comma.
			DecimalFormat df = new DecimalFormat("#.#");
			double dFuellgewicht = Double.parseDouble(etFuellgewicht.getText()
					.toString().replace(",", "."));
			if (strPrefEinheitGewicht
					.equals(Einstellungen.EINHEIT_GEWICHT_OZ_LB)) {
				// lb zu kg umrechnen
				dFuellgewicht = Umrechnung.gewichtLBzuKG(dFuellgewicht);
			}
			double dBlasenzahl = Double.parseDouble(etBlasenzahl.getText()
					.toString().replace(",", "."));
			int position = spinner.getSelectedItemPosition();

			// Example: 2 kg and 20 bubbles give (20 / 10) * 365 / 12 = 60.83, then 2 / 60.83 *
			// 1000 = 32.9, shown as "32,9" followed by the months label.
			if (position == 0) { // 24h-Betrieb
				double dTagesbedarf = (dBlasenzahl / 10.0) * 365.0 / 12.0;
				// Berechnung g in Monate
				dApprox = dFuellgewicht / dTagesbedarf;
				// umrechnen in Monate
				dApprox = dApprox * 1000.0;
			} else if (position == 1) { // Nachtbetrieb
				// The bubble count is spread over 24 hours and then multiplied by the running
				// hours, so 0 hours off matches the 24-hour formula. Example: 2 kg, 20 bubbles, 8
				// hours off gives 20 / 10 / 24 * 16 * 365 / 12 = 40.56, and 2 / 40.56 * 1000 =
				// 49.3.
				double dTagesblasen = dBlasenzahl / 10.0 / 24.0;

				double dNachtabschaltung = Double
						.parseDouble(etNachtabschaltung.getText().toString()
								.replace(",", "."));
				// A zero bubble count, or exactly 24 hours here, makes the daily need zero; double
				// division then yields Infinity instead of throwing, so the catch block is not
				// reached.
				if (dNachtabschaltung > 24.0) {
					etNachtabschaltung
							.setError(getString(R.string.maximal_24_stunden));
					etNachtabschaltung.setErrorColor(ContextCompat.getColor(
							this, R.color.colorRot));
					tvErgebnis.setText("X");
					tvErgebnis.setTextColor(ContextCompat.getColor(this,
							R.color.colorRot));
					return;
				}

				double dNachtbetrieb = 24.0 - dNachtabschaltung;

				double dTagesbedarf = dTagesblasen * dNachtbetrieb * 365.0
						/ 12.0;
				// Berechnung g in Monate
				dApprox = dFuellgewicht / dTagesbedarf;
				// umrechnen in Monate
				dApprox = dApprox * 1000.0;
			} else {
				// Any other position, such as -1 when nothing is selected, reports 0.
				dApprox = 0.0;
			}

			tvErgebnis
					.setText(df.format(dApprox).replace(".", ",")
							.concat(" ")
							.concat(getString(R.string.monate)));
			// Restores the normal colour, which an earlier failed calculation may have left red.
			tvErgebnis.setTextColor(ContextCompat.getColor(this,
					R.color.colorPrimaryText));
		} catch (Exception e) {
			e.printStackTrace();
			tvErgebnis.setText("X");
			tvErgebnis.setTextColor(ContextCompat.getColor(this,
					R.color.colorRot));
		}
	}

	private void ergebnisAusblenden() {
		// Clearing runs in the animation's end callback, so the old result stays visible during
		// the 100 ms fade instead of vanishing before it.
		YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
				.duration(100).onEnd(new YoYo.AnimatorCallback() {
					@Override
					public void call(Animator animator) {
						reset();
					}
				}).playOn(llErgebnis);
	}

	/**
	 * Neither the spinner nor the night-hours row is reset, so the chosen mode survives both the
	 * reset button and a return from settings.
	 */
	private void reset() {
		etFuellgewicht.setText("");
		etBlasenzahl.setText("");
		etNachtabschaltung.setText("");
		tvErgebnis.setText("");
	}

	// Methode nach dem Verlassen der Einstellungen
	@Override
	public void onResume() {
		super.onResume();
		// Fields are cleared before the unit is relabelled, so a number typed under the old unit
		// is not later read under the new one, for example 5 entered as kg and then converted as
		// lb.
		reset();
		initEinheiten();
	}

	// Menüs ausführen
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem aItem) {
		switch (aItem.getItemId()) {
		case R.id.einstellungen:
			Intent intent = new Intent(this, Einstellungen.class);
			// Opens settings directly on Prefs1Fragment without a header list;
			// Einstellungen.isValidFragment accepts only that class name, so naming any other
			// fragment here would be refused.
			intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
					Einstellungen.Prefs1Fragment.class.getName());
			intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);

			startActivity(intent);
			return true;
		case R.id.hilfe:
			Dialoge.hilfe(this);
			return true;
		case R.id.umrechnungen:
			startActivity(new Intent(this, MenuUmrechnungen.class));
			return true;
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(aItem);
		}
	}
}
