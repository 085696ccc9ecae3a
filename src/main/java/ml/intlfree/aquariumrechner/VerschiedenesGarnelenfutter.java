/*
 * Splits an entered total food amount into four ingredient amounts by multiplying it with fixed
 * factors, and shows each with the preferred weight unit appended. onResume clears the page and
 * reads the weight preference, which sets both the label next to the input and the suffix that
 * berechnen appends. berechnen shows the four headings only once the input has parsed. onClick
 * then uses the first heading's visibility to decide whether to fade the results in. Reset fades
 * the box out for 100 ms and clears every field when the animation ends. The menu offers back,
 * converters, settings and help.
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

public class VerschiedenesGarnelenfutter extends AppCompatActivity implements View.OnClickListener {

	TextWatcher tw;
	Toolbar toolbar;
	MaterialEditText etFuttermenge;
	TextView tvEinheitGewicht, tvErgebnisErbsenUeberschrift, tvErgebnisSpinatUeberschrift, tvErgebnisSpirulinaUeberschrift,
	tvErgebnisPaprikapulverUeberschrift, tvErgebnisErbsen, tvErgebnisSpinat, tvErgebnisSpirulina, tvErgebnisPaprikapulver;
	LinearLayout llErgebnis;
	Button btnBerechnen, btnSpeichern, btnReset;
	SharedPreferences sharedPref;
	/**
	 * strPrefEinheitGewicht and strEinheitGewicht are set only in initEinheiten, so they stay null
	 * until the first onResume; strG and strOz are the two labels it chooses between.
	 */
	String strPrefEinheitGewicht, strEinheitGewicht, strG, strOz;
	Tracker mTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait erzwingen
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.verschiedenes_garnelenfutter);
        // Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
		mTracker.setScreenName(getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		// Einstellungen laden
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        tw = new AQCTw();
		// Toolbar initialisieren
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.menuverschiedenesfutter));
		setSupportActionBar(toolbar);
		// Layout initialisieren
		etFuttermenge = (MaterialEditText) findViewById(R.id.et_futtermenge);
        etFuttermenge.addTextChangedListener(tw);
		tvEinheitGewicht = (TextView) findViewById(R.id.tv_einheit_gewicht);
		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvErgebnisErbsenUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_erbsen_ueberschrift);
		tvErgebnisErbsenUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisSpinatUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_spinat_ueberschrift);
		tvErgebnisSpinatUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisSpirulinaUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_spirulina_ueberschrift);
		tvErgebnisSpirulinaUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisPaprikapulverUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_paprikapulver_ueberschrift);
		tvErgebnisPaprikapulverUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisErbsen = (TextView) findViewById(R.id.tv_ergebnis_erbsen);
		tvErgebnisSpinat = (TextView) findViewById(R.id.tv_ergebnis_spinat);
		tvErgebnisSpirulina = (TextView) findViewById(R.id.tv_ergebnis_spirulina);
		tvErgebnisPaprikapulver = (TextView) findViewById(R.id.tv_ergebnis_paprikapulver);
		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		// Einheiten als Strings parat legen
		strG = this.getString(R.string.g_gramm);
		// Unit labels are looked up once here and reused on every onResume.
		strOz = this.getString(R.string.oz);
	}

	/**
	 * Einstellungen einlesen
	 */
	private void initEinheiten() {
		// Einheit Gewicht
		strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
		// Only the label and suffix change with the preference; the entered amount is not
		// converted, so the same factors apply to the number as typed in either unit.
		if (strPrefEinheitGewicht.equals("1")) {
			tvEinheitGewicht.setText(strG);
			strEinheitGewicht = strG;
		} else if (strPrefEinheitGewicht.equals("2")) {
			tvEinheitGewicht.setText(strOz);
			strEinheitGewicht = strOz;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_berechnen:
				berechnen();
				// The fade-in runs only when the calculation succeeded.
				if (tvErgebnisErbsenUeberschrift.getVisibility() == View.VISIBLE) {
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
			// Gewicht aus Benutzeroberfläche auslesen
			double dFuttermenge = Double.parseDouble(etFuttermenge.getText().toString().replace(",", "."));
			// Überschriften Ergebnis einblenden
			tvErgebnisErbsenUeberschrift.setVisibility(View.VISIBLE);
			tvErgebnisSpinatUeberschrift.setVisibility(View.VISIBLE);
			tvErgebnisSpirulinaUeberschrift.setVisibility(View.VISIBLE);
			tvErgebnisPaprikapulverUeberschrift.setVisibility(View.VISIBLE);
			// Formatierung festlegen
			DecimalFormat df = new DecimalFormat("#.##");
			// Menge Erbsen errechnen
			double dMengeErbsen = dFuttermenge * 0.44872;
			String strMengeErbsen = df.format(dMengeErbsen).replace(".", ",").concat(strEinheitGewicht);
			tvErgebnisErbsen.setText(strMengeErbsen);
			// Menge Spinat errechnen
			double dMengeSpinat = dFuttermenge * 0.44872;
			String strMengeSpinat = df.format(dMengeSpinat).replace(".", ",").concat(strEinheitGewicht);
			tvErgebnisSpinat.setText(strMengeSpinat);
			// Menge Spirulina errechnen
			double dMengeSpirulina = dFuttermenge * 0.09615;
			String strMengeSpirulina = df.format(dMengeSpirulina).replace(".", ",").concat(strEinheitGewicht);
			tvErgebnisSpirulina.setText(strMengeSpirulina);
			// Menge Paprikapulver errechnen
			double dMengePaprikapulver = dFuttermenge * 0.00641;
			String strMengePaprikapulver = df.format(dMengePaprikapulver).replace(".", ",").concat(strEinheitGewicht);
			tvErgebnisPaprikapulver.setText(strMengePaprikapulver);
		} catch (Exception e) {
			// Every heading and value is cleared together, so no stale amounts from an earlier
			// calculation survive a failed one.
			e.printStackTrace();
			tvErgebnisErbsenUeberschrift.setVisibility(View.INVISIBLE);
			tvErgebnisSpinatUeberschrift.setVisibility(View.INVISIBLE);
			tvErgebnisSpirulinaUeberschrift.setVisibility(View.INVISIBLE);
			tvErgebnisPaprikapulverUeberschrift.setVisibility(View.INVISIBLE);
			tvErgebnisErbsen.setText("");
			tvErgebnisSpinat.setText("");
			tvErgebnisSpirulina.setText("");
			tvErgebnisPaprikapulver.setText("");
		}
	}

	private void ergebnisAusblenden() {
		// The fade-out lasts 100 ms and reset runs in its end callback, so the values disappear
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
		// Clearing the input also notifies the watcher tw attached in onCreate.
		etFuttermenge.setText("");
		tvErgebnisErbsenUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisSpinatUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisSpirulinaUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisPaprikapulverUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisErbsen.setText("");
		tvErgebnisSpinat.setText("");
		tvErgebnisSpirulina.setText("");
		tvErgebnisPaprikapulver.setText("");
	}

	/**
	 * onResume(): Wird aufgerufen, sobald die Activity gestartet wird.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// reset runs before initEinheiten so that amounts shown with the old unit suffix are
		// cleared before the new weight unit is read, e.g. after returning from the settings
		// screen.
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
				// EXTRA_SHOW_FRAGMENT with EXTRA_NO_HEADERS opens the settings activity directly
				// on Prefs1Fragment without its header list.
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
