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

/**
 * Diese Klasse ist zustaendig fuer das Berechnen der Betriebskosten von zum Beispiel
 * Filtern, Heizern, Pumpen, usw.
 */

public class Betriebskosten extends AppCompatActivity implements View.OnClickListener {

	Toolbar toolbar;
	MaterialEditText etVerbrauchskosten,
		etWatt,
		etStunden;
	Button btnSpeichern,
		btnBerechnen,
		btnReset;
	TextView tvEinheitVerbrauchskosten,
		tvProTagUeberschrift,
		tvProMonatUeberschrift,
		tvProJahrUeberschrift,
		tvProTagKWH,
		tvProTagKosten,
		tvProMonatKWH,
		tvProMonatKosten,
		tvProJahrKWH,
		tvProJahrKosten;
	LinearLayout llErgebnis;
	TextWatcher textWatcher;

	String strAuswahl,
		strPrefEinheitWaehrung,
		strEinheitWaehrung,
		strEuro,
		strDollar,
		strKWH,
		strEuroKWH,
		strDollarKWH;

	SharedPreferences sharedPref;// Speichert Einstellungen des Nutzers.

	Tracker mTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bildschirmausrichtung fixieren.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Layout wird auf Bildschirm dargestellt.
		setContentView(R.layout.betriebskosten);

		// Analytics.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		// The screen is reported under the class's simple name, so renaming the class changes the
		// reported screen name.
		mTracker.setScreenName(this.getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		// SharedPreferences.
		sharedPref = PreferenceManager.getDefaultSharedPreferences(Betriebskosten.this);

		// TextWatcher.
		textWatcher = new AQCTw();

		// Benoetigt den Extra String fuer die Auswahl aus des Hauptmenu.
		Intent intVon = getIntent();
		// The caller must start this activity with an "auswahl" extra. Without extras the lookup
		// below has nothing to read from.
		Bundle bundleAuswahl = intVon.getExtras();

		// Bekommt den String fuer die Auswahl.
		strAuswahl = bundleAuswahl.getString("auswahl");

		// Setzt die Toolbar und ihr Design.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);

		// Setzt den Titel in die Toolbar.
		if (strAuswahl.equals("filterung")) {
			toolbar.setTitle(getString(R.string.menufilterung));
		} else if (strAuswahl.equals("beleuchtung")) {
			toolbar.setTitle(getString(R.string.menubeleuchtung));
		} else if (strAuswahl.equals("luftpumpe")) {
			toolbar.setTitle(getString(R.string.menuverbrauchluftpumpe));
		} else if (strAuswahl.equals("ozonisator")) {
			toolbar.setTitle(getString(R.string.menuverbrauchozonisator));
		} else if (strAuswahl.equals("sonstige")) {
			toolbar.setTitle(getString(R.string.menuverbrauchsonstige));
		} else if (strAuswahl.equals("stroemungspumpe")) {
			toolbar.setTitle(getString(R.string.menuverbrauchstroemungspumpe));
		} else if (strAuswahl.equals("wasserklaerer")) {
			toolbar.setTitle(getString(R.string.menuverbrauchwasserklaerer));
		}

		setSupportActionBar(toolbar);

		// Eingabe Elemente.
		etVerbrauchskosten = (MaterialEditText) findViewById(R.id.et_verbrauchskosten);
		// One shared watcher is attached to all three input fields.
		etVerbrauchskosten.addTextChangedListener(textWatcher);
		etWatt = (MaterialEditText) findViewById(R.id.et_watt);
		etWatt.addTextChangedListener(textWatcher);
		etStunden = (MaterialEditText) findViewById(R.id.et_stunden);
		etStunden.addTextChangedListener(textWatcher);

		// Anzeige Elemente.
		tvEinheitVerbrauchskosten = (TextView) findViewById(R.id.tv_einheit_verbrauchskosten);
		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvProTagUeberschrift = (TextView) findViewById(R.id.tv_pro_tag_ueberschrift);
		// The result headers stay hidden until the first calculation; reset() hides them again.
		tvProTagUeberschrift.setVisibility(View.INVISIBLE);
		tvProMonatUeberschrift = (TextView) findViewById(R.id.tv_pro_monat_ueberschrift);
		tvProMonatUeberschrift.setVisibility(View.INVISIBLE);
		tvProJahrUeberschrift = (TextView) findViewById(R.id.tv_pro_jahr_ueberschrift);
		tvProJahrUeberschrift.setVisibility(View.INVISIBLE);
		tvProTagKWH = (TextView) findViewById(R.id.tv_pro_tag_verbrauch);
		tvProTagKosten = (TextView) findViewById(R.id.tv_pro_tag_betriebskosten);
		tvProMonatKWH = (TextView) findViewById(R.id.tv_pro_monat_verbrauch);
		tvProMonatKosten = (TextView) findViewById(R.id.tv_pro_monat_betriebskosten);
		tvProJahrKWH = (TextView) findViewById(R.id.tv_pro_jahr_verbrauch);
		tvProJahrKosten = (TextView) findViewById(R.id.tv_pro_jahr_betriebskosten);

		// Button Elemente.
		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);
		btnBerechnen.setOnClickListener(Betriebskosten.this);
		btnReset.setOnClickListener(this);

		// String Elemente fuer die Anzeige.
		strEuro = getString(R.string.euro);
		strDollar = getString(R.string.dollar);
		strKWH = getString(R.string.kwh);
		strEuroKWH = getString(R.string.euro_kwh);// Anzeige in den Eingabe Element.
		strDollarKWH = getString(R.string.dollar_kwh);// Anzeige in den Eingabe Element.
	}// Ende onCreate();

	/**
	 * Initialisiert die Einheiten fuer die Verbrauchskosten anhand der SharedPreferences vom Nutzer.
	 */
	private void initEinheiten() {
		// Anzeige des Standard Wertes bei der Einheit fuer Waehrung.
		// 1 fuer Euro.
		// 2 fuer US-Dollar.
		strPrefEinheitWaehrung = sharedPref.getString("einheit_waehrung", "1");

		if (strPrefEinheitWaehrung.equals("1")) {
			tvEinheitVerbrauchskosten.setText(strEuroKWH);
			strEinheitWaehrung = strEuro;
		} else if (strPrefEinheitWaehrung.equals("2")) {
			tvEinheitVerbrauchskosten.setText(strDollarKWH);
			strEinheitWaehrung = strDollar;
		}
	}// Ende initEinheiten();

	// OnClickMethode.
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_berechnen:
				// Aufruf der Berechnung.
				berechnen();
				// Animation Ergebnis einblenden.
				Animationen.ergebnisEinblenden(llErgebnis);
				break;
			case R.id.btn_reset:
				ergebnisAusblenden();

				break;
		}
	}

	/**
	 * Berechnet verschiedene Betriebskosten fuer Filter, Heizung, und weiteren
	 * nutzer spezifische Daten eines Aquariums.
	 */
	private void berechnen() {
		try {
			// Ueberschriften wieder sichtbar machen.
			tvProTagUeberschrift.setVisibility(View.VISIBLE);
			tvProMonatUeberschrift.setVisibility(View.VISIBLE);
			tvProJahrUeberschrift.setVisibility(View.VISIBLE);
			// Dezimal Formate festlegen.
			DecimalFormat df = new DecimalFormat("#.##");// Fuer Werte ueber 1 oder gleich.
			DecimalFormat dfKlein = new DecimalFormat("#.####");// Fuer Werte unter 1.
			//  Datentypen.
			Object obj;
			String str;
			// Werte aus den Eingabe TextFelder holen und konventieren.
			obj = etVerbrauchskosten.getText();
			str = obj.toString();
			// Input may use a comma as the decimal mark. It is turned into a point because
			// Double.parseDouble only accepts a point.
			str = str.replace(",", ".");
			double verbrauchskosten = Double.parseDouble(str);

			obj = etWatt.getText();
			str = obj.toString();
			str = str.replace(",", ".");
			double watt = Double.parseDouble(str);

			obj = etStunden.getText();
			str = obj.toString();
			str = str.replace(",", ".");
			double stunden = Double.parseDouble(str);

			// Exactly 24 hours is still accepted; only values above 24 go to the error branch,
			// which marks every result with a red X instead of computing.
			if (!(stunden > 24)) {
				// Berechnungen (Monat mit 31 Tagen, Jahr mit 365 Tagen).
				double verbrauchProTag = (watt * stunden) / 1000;
				double kostenProTag = verbrauchskosten * verbrauchProTag;
				double verbrauchProMonat = verbrauchProTag * 31;
				double kostenProMonat = kostenProTag * 31;
				double verbrauchProJahr = verbrauchProTag * 365;
				double kostenProJahr = kostenProTag * 365;

				// Anzeige der Ergebnisse.
				// KWH pro Tag.
				if (verbrauchProTag < 1) {
					// Aendert das "Decimal Separator" von "." in ",".
					str = dfKlein.format(verbrauchProTag).replace(".", ",");
					tvProTagKWH.setText(str.concat(strKWH));
				} else if (verbrauchProTag >= 1) {
					// Aendert das "Decimal Separator" von "." in ",".
					str = df.format(verbrauchProTag).replace(".", ",");
					tvProTagKWH.setText(str.concat(strKWH));
				}

				// The colour is set back explicitly because the error branch turns these fields
				// red and they keep that colour until a valid calculation runs.
				tvProTagKWH.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

				// Verbrauchskosten pro Tag.
				if (kostenProTag < 1) {
					// Aendert das "Decimal Separator" von "." in ",".
					str = dfKlein.format(kostenProTag).replace(".", ",");
					tvProTagKosten.setText(str.concat(strEinheitWaehrung));
				} else if (kostenProTag >= 1) {
					// Aendert das "Decimal Separator" von "." in ",".
					str = df.format(kostenProTag).replace(".", ",");
					tvProTagKosten.setText(str.concat(strEinheitWaehrung));
				}

				tvProTagKosten.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

				// KWH pro Monat.
				if (verbrauchProMonat < 1) {
					// Aendert das "Decimal Separator" von "." in ",".
					str = dfKlein.format(verbrauchProMonat).replace(".", ",");
					tvProMonatKWH.setText(str.concat(strKWH));
				} else if (verbrauchProMonat >= 1) {
					// Aendert das "Decimal Separator" von "." in ",".
					str = df.format(verbrauchProMonat).replace(".", ",");
					tvProMonatKWH.setText(str.concat(strKWH));
				}

				tvProMonatKWH.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

				// Verbrauchskosten pro Monat.
				if (kostenProMonat < 1) {
					// Aendert das "Decimal Separator" von "." in ",".
					str = dfKlein.format(kostenProMonat).replace(".", ",");
					tvProMonatKosten.setText(str.concat(strEinheitWaehrung));
				} else if (kostenProMonat >= 1) {
					// Aendert das "Decimal Separator" von "." in ",".
					str = df.format(kostenProMonat).replace(".", ",");
					tvProMonatKosten.setText(str.concat(strEinheitWaehrung));
				}

				tvProMonatKosten.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

				// KWH pro Jahr.
				if (verbrauchProJahr < 1) {
					// Aendert das "Decimal Separator" von "." in ",".
					str = dfKlein.format(verbrauchProJahr).replace(".", ",");
					tvProJahrKWH.setText(str.concat(strKWH));
				} else if (verbrauchProJahr >= 1) {
					// Aendert das "Decimal Separator" von "." in ",".
					str = df.format(verbrauchProJahr).replace(".", ",");
					tvProJahrKWH.setText(str.concat(strKWH));
				}

				tvProJahrKWH.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

				// Verbrauchskosten pro Jahr.
				if (kostenProJahr < 1) {
					// Aendert das "Decimal Separator" von "." in ",".
					str = dfKlein.format(kostenProJahr).replace(".", ",");
					tvProJahrKosten.setText(str.concat(strEinheitWaehrung));
				} else if (kostenProJahr >= 1) {
					// Aendert das "Decimal Separator" von "." in ",".
					str = df.format(kostenProJahr).replace(".", ",");
					tvProJahrKosten.setText(str.concat(strEinheitWaehrung));
				}

				tvProJahrKosten.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
			} else {
				// Fehler Anzeige unter den Eingabe TextFelder.
				etStunden.setError(getString(R.string.maximal_24_stunden));
				etStunden.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
				// Anzeig von einem X im roten Ton.
				fehler();
			}
		} catch (Exception e) {
			// An empty or non-numeric field lands here. Every result is marked with a red X.
			e.printStackTrace();
			fehler();
		}
	}// Ende berechnen();

	/**
	 * Marks every result with a red "X".
	 */
	private void fehler() {
		tvProTagKWH.setText("X");
		tvProTagKWH.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
		tvProTagKosten.setText("X");
		tvProTagKosten.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
		tvProMonatKWH.setText("X");
		tvProMonatKWH.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
		tvProMonatKosten.setText("X");
		tvProMonatKosten.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
		tvProJahrKWH.setText("X");
		tvProJahrKWH.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
		tvProJahrKosten.setText("X");
		tvProJahrKosten.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
	}


	/**
	 * Blendet das Ergebnis mittels einer Animation aus.
	 */
	private void ergebnisAusblenden() {
		// The fields are cleared only in onEnd, after the 100 ms fade-out, so the values vanish
		// with the panel rather than before it.
		YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
			.duration(100)
			.onEnd(new YoYo.AnimatorCallback() {
				@Override
				public void call(Animator animator) {
					// Reset Methode aufrufen.
					reset();
				}
			})
			.playOn(llErgebnis);
	}//Ende ergebnisAusblenden();


	/**
	 * Resetet die Felder von allen Eintraegen.
	 */
	private void reset() {
		etVerbrauchskosten.setText("");
		etWatt.setText("");
		etStunden.setText("");
		tvProTagUeberschrift.setVisibility(View.INVISIBLE);
		tvProMonatUeberschrift.setVisibility(View.INVISIBLE);
		tvProJahrUeberschrift.setVisibility(View.INVISIBLE);
		tvProTagKWH.setText("");
		tvProTagKosten.setText("");
		tvProMonatKWH.setText("");
		tvProMonatKosten.setText("");
		tvProJahrKWH.setText("");
		tvProJahrKosten.setText("");
	}//Ende reset();

	@Override
	public void onResume() {
		super.onResume();
		// Both steps run on every resume. Returning from the settings screen therefore clears all
		// input and picks up a changed currency unit. initEinheiten() must have run before
		// berechnen() so that strEinheitWaehrung is set.
		reset();
		initEinheiten();
	}// Ende onResume();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection.
		switch (item.getItemId()) {
			case android.R.id.home:
				// Beendet diese Activity.
				finish();
				return true;
			case R.id.einstellungen:
				Intent intentEinstellungen = new Intent(this, Einstellungen.class);
				// Intent zeigt direkt ein das PreferenceFragment.
				intentEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
				// Ohne Header-Liste anzeigen.
				intentEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
				startActivity(intentEinstellungen);

				return true;
			case R.id.umrechnungen:
				// Umrechnungen Activity wird geoeffnet.
				Intent intentUmrechnungen = new Intent(this, MenuUmrechnungen.class);
				startActivity(intentUmrechnungen);

				return true;
			case R.id.hilfe:
				Dialoge.hilfe(this);

				return true;
			default:

				return super.onOptionsItemSelected(item);
		}
	}//Ende onOptionsItemSelected();

}// Ende Klasse Betriebskosten.
