/*
 * Calculates what water changes cost. A water price and a monthly change volume are read from two
 * fields and turned into volume and cost per day, month and year. onResume clears the screen and
 * calls initEinheiten, which reads the unit preferences and sets the unit labels and the suffix
 * fields that berechnen appends, so berechnen depends on initEinheiten having run first. The
 * calculate button runs berechnen and fades in the result layout; the reset button fades it out
 * and only then clears everything. The toolbar menu closes the screen or opens settings,
 * conversions or help.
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

public class BetriebskostenWasserwechsel extends AppCompatActivity implements View.OnClickListener {

	Toolbar toolbar;
	SharedPreferences sharedPref;
	Tracker mTracker;
	TextWatcher tw;

	/**
	 * strPrefEinheitWaehrung and strPrefEinheitVolumen hold the raw preference codes "1" or "2".
	 * strEinheitWaehrung and strEinheitVolumen hold the resolved suffix text that is appended to
	 * every result value.
	 */
	String strPrefEinheitWaehrung, strPrefEinheitVolumen, strEinheitWaehrung, strEinheitVolumen, strEuro, strEuroKubikmeter, strEuroCCF, strDollar, strDollarKubikmeter,
			strDollarCCF, strL, strGal;

	MaterialEditText etVerbrauchskosten, etWasserwechselVolumen;
	TextView tvEinheitVerbrauchskosten, tvEinheitVolumen, tvProTagUeberschrift, tvProTagVolumen, tvProTagKosten, tvProMonatUeberschrift, tvProMonatVolumen, tvProMonatKosten,
			tvProJahrUeberschrift, tvProJahrVolumen, tvProJahrKosten;
	LinearLayout llErgebnis;
	Button btnBerechnen, btnReset, btnSpeichern;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Portraitmodus erzwingen
		setContentView(R.layout.betriebskosten_wasserwechsel);

		mTracker = ((AnalyticsApplication) this.getApplication()).getDefaultTracker();
		mTracker.setScreenName(this.getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		tw = new AQCTw();

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.menuverbrauchwasserwechsel));
		setSupportActionBar(toolbar);

		etVerbrauchskosten = (MaterialEditText) findViewById(R.id.et_verbrauchskosten);
		etVerbrauchskosten.addTextChangedListener(tw);
		etWasserwechselVolumen = (MaterialEditText) findViewById(R.id.et_wasserwechsel_volumen);
		etWasserwechselVolumen.addTextChangedListener(tw);

		tvEinheitVerbrauchskosten = (TextView) findViewById(R.id.tv_einheit_verbrauchskosten);
		tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);

		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

		tvProTagUeberschrift = (TextView) findViewById(R.id.tv_pro_tag_ueberschrift);
		// The three headings start invisible and are shown only while berechnen has produced
		// values.
		tvProTagUeberschrift.setVisibility(View.INVISIBLE);
		tvProMonatUeberschrift = (TextView) findViewById(R.id.tv_pro_monat_ueberschrift);
		tvProMonatUeberschrift.setVisibility(View.INVISIBLE);
		tvProJahrUeberschrift = (TextView) findViewById(R.id.tv_pro_jahr_ueberschrift);
		tvProJahrUeberschrift.setVisibility(View.INVISIBLE);
		tvProTagVolumen = (TextView) findViewById(R.id.tv_pro_tag_verbrauch);
		tvProTagKosten = (TextView) findViewById(R.id.tv_pro_tag_betriebskosten);
		tvProMonatVolumen = (TextView) findViewById(R.id.tv_pro_monat_verbrauch);
		tvProMonatKosten = (TextView) findViewById(R.id.tv_pro_monat_betriebskosten);
		tvProJahrVolumen = (TextView) findViewById(R.id.tv_pro_jahr_verbrauch);
		tvProJahrKosten = (TextView) findViewById(R.id.tv_pro_jahr_betriebskosten);
		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);

		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		// These resource strings are loaded once here and combined in initEinheiten according to
		// the current preferences.
		strEuroKubikmeter = getString(R.string.euro_kubikmeter);
		strEuroCCF = getString(R.string.euro_ccf);
		strDollarKubikmeter = getString(R.string.dollar_kubikmeter);
		strDollarCCF = getString(R.string.dollar_ccf);
		strL = getString(R.string.l_liter);
		strGal = getString(R.string.gal);
		strEuro = getString(R.string.euro);
		strDollar = getString(R.string.dollar);
	}

	/**
	 * Runs on every resume, so a unit change made in the settings screen takes effect when the
	 * user comes back. A preference code other than "1" or "2" matches no branch and leaves the
	 * labels and suffix fields unchanged.
	 */
	private void initEinheiten() {
		strPrefEinheitWaehrung = sharedPref.getString("einheit_waehrung", "1"); //gibt String Euro oder Dollar zurück

		strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1"); //gibt String Liter oder Gallonen zurück

		if (strPrefEinheitWaehrung.equals("1")) { //wenn Euro ausgewählt wurde
			strEinheitWaehrung = strEuro;
			if (strPrefEinheitVolumen.equals("1")) { //und wenn Liter ausgewählt wurde
				tvEinheitVerbrauchskosten.setText(strEuroKubikmeter);
				tvEinheitVolumen.setText(strL);
				strEinheitVolumen = strL;
			} else if (strPrefEinheitVolumen.equals("2")) { //wenn CCF ausgewählt wurde
				tvEinheitVerbrauchskosten.setText(strEuroCCF);
				tvEinheitVolumen.setText(strGal);
				strEinheitVolumen = strGal;
			}
		} else if (strPrefEinheitWaehrung.equals("2")) { //wenn Dollar ausgewählt wurde
			strEinheitWaehrung = strDollar;
			if (strPrefEinheitVolumen.equals("1")) { //wenn Liter ausgewählt wurde
				tvEinheitVerbrauchskosten.setText(strDollarKubikmeter);
				tvEinheitVolumen.setText(strL);
				strEinheitVolumen = strL;
			} else if (strPrefEinheitVolumen.equals("2")) { //wenn CCF ausgewählt wurde
				tvEinheitVerbrauchskosten.setText(strDollarCCF);
				tvEinheitVolumen.setText(strGal);
				strEinheitVolumen = strGal;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The fade-in runs after berechnen whether or not parsing succeeded, so on bad input
			// it reveals an empty result.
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
	 * Results are only written when both fields parse as numbers. On empty or non-numeric input
	 * the exception is caught and printed, the headings are hidden again and the value views are
	 * cleared.
	 */
	private void berechnen() {

		// The headings are made visible up front, and the catch block hides them again if anything
		// below throws.
		try {
			tvProTagUeberschrift.setVisibility(View.VISIBLE);
			tvProMonatUeberschrift.setVisibility(View.VISIBLE);
			tvProJahrUeberschrift.setVisibility(View.VISIBLE);
			DecimalFormat df = new DecimalFormat("#.##");
			DecimalFormat dfGenau = new DecimalFormat("#.####");
			// faktorLiter is the number of litres in one pricing unit: 1000 for a cubic metre, or
			// 2831.68466 for 100 cubic feet when gallons are selected. This lets a price per
			// pricing unit be applied to a volume in litres.
			double faktorLiter = 0, faktorKubikfuss;

			if (strPrefEinheitVolumen.equals("1")) { //Liter
				faktorLiter = 1000;
			} else if (strPrefEinheitVolumen.equals("2")) { //Gallonen
				faktorKubikfuss = 2831.68466;
				faktorLiter = faktorKubikfuss;
			}

			// Commas are swapped for dots so input with a decimal comma parses. An empty or
			// non-numeric field throws NumberFormatException and ends up in the catch block.
			double preisProLiter = Double.parseDouble(etVerbrauchskosten.getText().toString().replace(",", "."));
			double volumenProMonat = Double.parseDouble(etWasserwechselVolumen.getText().toString().replace(",", "."));
			double volumenProMonatLiter = 0;

			if (strPrefEinheitVolumen.equals("1")) {
				volumenProMonatLiter = volumenProMonat;
			} else if (strPrefEinheitVolumen.equals("2")) {
				// The cost calculation needs litres, while the volume outputs below stay in the
				// unit the user typed.
				volumenProMonatLiter = Umrechnung.volumenGALzuL(volumenProMonat);
			}

			// Example in litres: 300 L per month at a price of 4 per cubic metre gives 300 / 1000
			// * 4 = 1.2 per month and 14.4 per year. That is 14.4 / 365, shown as 0,0395 per day
			// after four-decimal formatting. The volume becomes 3600 per year and 9,86 per day.
			double kostenProMonat = volumenProMonatLiter / faktorLiter * preisProLiter;

			double kostenProJahr = kostenProMonat * 12;
			// Daily values come from the yearly total divided by 365, not from the monthly value
			// divided by 30.
			double kostenProTag = kostenProJahr / 365;

			double volumenProJahr = volumenProMonat * 12;
			double volumenProTag = volumenProJahr / 365;

			// Values below 1 use the four-decimal format so small daily amounts do not round to 0,
			// and values of 1 or more use two decimals. Any dot the format emits becomes a comma
			// before the unit suffix is appended. The same pattern repeats for each of the six
			// outputs.
			if (volumenProTag < 1) {
				tvProTagVolumen.setText(dfGenau.format(volumenProTag).replace(".", ",").concat(strEinheitVolumen));
			} else if (volumenProTag >= 1) {
				tvProTagVolumen.setText(df.format(volumenProTag).replace(".", ",").concat(strEinheitVolumen));
			}

			if (kostenProTag < 1) {
				tvProTagKosten.setText(dfGenau.format(kostenProTag).replace(".", ",").concat(strEinheitWaehrung));
			} else if (kostenProTag >= 1) {
				tvProTagKosten.setText(df.format(kostenProTag).replace(".", ",").concat(strEinheitWaehrung));
			}

			if (volumenProMonat < 1) {
				tvProMonatVolumen.setText(dfGenau.format(volumenProMonat).replace(".", ",").concat(strEinheitVolumen));
			} else if (volumenProMonat >= 1) {
				tvProMonatVolumen.setText(df.format(volumenProMonat).replace(".", ",").concat(strEinheitVolumen));
			}

			if (kostenProMonat < 1) {
				tvProMonatKosten.setText(dfGenau.format(kostenProMonat).replace(".", ",").concat(strEinheitWaehrung));
			} else if (kostenProMonat >= 1) {
				tvProMonatKosten.setText(df.format(kostenProMonat).replace(".", ",").concat(strEinheitWaehrung));
			}

			if (volumenProJahr < 1) {
				tvProJahrVolumen.setText(dfGenau.format(volumenProJahr).replace(".", ",").concat(strEinheitVolumen));
			} else if (volumenProJahr >= 1) {
				tvProJahrVolumen.setText(df.format(volumenProJahr).replace(".", ",").concat(strEinheitVolumen));
			}

			if (kostenProJahr < 1) {
				tvProJahrKosten.setText(dfGenau.format(kostenProJahr).replace(".", ",").concat(strEinheitWaehrung));
			} else if (kostenProJahr >= 1) {
				tvProJahrKosten.setText(df.format(kostenProJahr).replace(".", ",").concat(strEinheitWaehrung));
			}
		} catch (Exception e) {
			e.printStackTrace();
			tvProTagUeberschrift.setVisibility(View.INVISIBLE);
			tvProMonatUeberschrift.setVisibility(View.INVISIBLE);
			tvProJahrUeberschrift.setVisibility(View.INVISIBLE);
			tvProTagVolumen.setText("");
			tvProTagKosten.setText("");
			tvProMonatVolumen.setText("");
			tvProMonatKosten.setText("");
			tvProJahrVolumen.setText("");
			tvProJahrKosten.setText("");
		}

	}

	/**
	 * Fades the result layout out over 100 ms and clears the fields only when the animation ends,
	 * so the values do not vanish before the fade.
	 */
	private void ergebnisAusblenden() {
		YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback() {
			@Override
			public void call(Animator animator) {
				reset();
			}
		}).playOn(llErgebnis);
	}

	/**
	 * Clears both inputs and all six results and hides the headings. The unit labels are left as
	 * they are.
	 */
	private void reset() {
		etVerbrauchskosten.setText("");
		etWasserwechselVolumen.setText("");

		tvProTagUeberschrift.setVisibility(View.INVISIBLE);
		tvProMonatUeberschrift.setVisibility(View.INVISIBLE);
		tvProJahrUeberschrift.setVisibility(View.INVISIBLE);
		tvProTagVolumen.setText("");
		tvProTagKosten.setText("");
		tvProMonatVolumen.setText("");
		tvProMonatKosten.setText("");
		tvProJahrVolumen.setText("");
		tvProJahrKosten.setText("");
	}

	/**
	 * The order matters: reset clears results computed with the old units, then initEinheiten
	 * reloads the unit preferences that berechnen reads.
	 */
	@Override
	public void onResume() {
		super.onResume();
		reset();
		initEinheiten();
	}


	//Toolbar inflaten
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}

	//Toolbar Listener
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Settings open directly on Prefs1Fragment without the header list. When the user returns,
		// onResume clears the inputs and applies any changed units.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.einstellungen:
				Intent prefsActivity;
				prefsActivity = new Intent(this, Einstellungen.class);
				prefsActivity.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
				prefsActivity.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
				startActivity(prefsActivity);
				return true;
			case R.id.umrechnungen:
				startActivity(new Intent(this, MenuUmrechnungen.class));
				return true;
			case R.id.hilfe:
				Dialoge.hilfe(this);
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
