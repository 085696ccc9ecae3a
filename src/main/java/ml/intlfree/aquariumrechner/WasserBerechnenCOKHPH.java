/*
 * Estimates the dissolved CO2 concentration from carbonate hardness and pH. onResume clears the
 * form and then runs initEinheiten, which stores the hardness unit code and the result unit that
 * berechnen needs. berechnen converts the hardness to degrees dH, applies a fixed formula and,
 * when mmol/l is selected, converts the result. The calculate button runs berechnen and fades the
 * result in, and reset fades it out before clearing. The menu handling works as on the other
 * calculator screens: back, help, settings and conversions.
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

public class WasserBerechnenCOKHPH extends AppCompatActivity implements OnClickListener {

	Button btnBerechnen, btnReset, btnSpeichern;
	MaterialEditText etKarbonathaerte, etPH;
	Tracker mTracker;
	SharedPreferences sharedPref;
	Toolbar toolbar;
	TextWatcher tw;
	TextView tvEinheitHaertegrad, tvErgebnis;
	LinearLayout llErgebnis;
	/**
	 * Set in initEinheiten and read by berechnen: the hardness code selects the input conversion
	 * and strEinheitMkz is the label appended to the result.
	 */
	String strPrefEinheitWasserhaerte, strPrefEinheitMkz, strEinheitMkz;
	String strMgL, strPpm, strMvalL, strMmolL;
	String strDH, strE, strFH, strRH;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.wasser_berechnen_co_kh_ph);

		mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
		mTracker.setScreenName(this.getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		tw = new AQCTw();

		// Toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.wwco2));
		toolbar.setSubtitle(getString(R.string.berechnen));
		setSupportActionBar(toolbar);

		// XML-Dateien referenzieren
		etKarbonathaerte = (MaterialEditText) findViewById(R.id.et_karbonathaerte);
		etKarbonathaerte.addTextChangedListener(tw);
		etPH = (MaterialEditText) findViewById(R.id.et_ph);
		etPH.addTextChangedListener(tw);

		tvEinheitHaertegrad = (TextView) findViewById(R.id.tv_einheit_haertegrad);

		llErgebnis= (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);

		// OnClickListener
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		// Einheiten
        strMgL = getString(R.string.mg_l);
        strDH = getString(R.string.grad_dh);
        strE = getString(R.string.grad_e);
        strFH = getString(R.string.grad_fh);
        strRH = getString(R.string.grad_rh);
        strPpm = getString(R.string.ppm);
        strMvalL = getString(R.string.mval_l);
        strMmolL = getString(R.string.mmol_l);
	}

	/**
	 * Hardness codes "1" to "7" map to dH, e, fH, rH, ppm, mval/l and mmol/l for the input label,
	 * and "1" is the default. The mass-concentration code only picks the result label, because
	 * this screen has no result-unit view of its own.
	 */
	private void initEinheiten() {
		// Einheit Wasserhärte
		strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
		if (strPrefEinheitWasserhaerte.equals("1")) {
			tvEinheitHaertegrad.setText(strDH);
		} else if (strPrefEinheitWasserhaerte.equals("2")) {
			tvEinheitHaertegrad.setText(strE);
		} else if (strPrefEinheitWasserhaerte.equals("3")) {
			tvEinheitHaertegrad.setText(strFH);
		} else if (strPrefEinheitWasserhaerte.equals("4")) {
			tvEinheitHaertegrad.setText(strRH);
		} else if (strPrefEinheitWasserhaerte.equals("5")) {
			tvEinheitHaertegrad.setText(strPpm);
		} else if (strPrefEinheitWasserhaerte.equals("6")) {
			tvEinheitHaertegrad.setText(strMvalL);
		} else if (strPrefEinheitWasserhaerte.equals("7")) {
			tvEinheitHaertegrad.setText(strMmolL);
		}

		// Einheit Ergebnis
		strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
		if (strPrefEinheitMkz.equals("1")) {
			strEinheitMkz = strMgL;
		} else if (strPrefEinheitMkz.equals("2")) {
			strEinheitMkz = strPpm;
		} else if (strPrefEinheitMkz.equals("3")) {
			strEinheitMkz = strMmolL;
		}
	}

	// OnClickListener
	@Override
	public void onClick (View v) {
		// The result block fades in even when berechnen has written "X".
		switch (v.getId()) {
			case R.id.btn_berechnen:
				berechnen();
				Animationen.ergebnisEinblenden(llErgebnis);
				break;
			case R.id.btn_reset:
				ergebnisAusblenden();
				break;
		}
	}

	// Massenkonzentration CO2 berechnen
	private void berechnen() {
		try {
			// Zahlenformat festlegen
			DecimalFormat df = new DecimalFormat("#.##");
			// Eingaben vom Bediener
			double haerte = Double.parseDouble(etKarbonathaerte.getText().toString().replace(",", "."));
			double ph = Double.parseDouble(etPH.getText().toString().replace(",", "."));
			// Eingabe in Grad dH wandeln
			if (strPrefEinheitWasserhaerte.equals("2")) {
				haerte = Umrechnung.wasserhaerteEzuDH(haerte);
			} else if (strPrefEinheitWasserhaerte.equals("3")) {
				haerte = Umrechnung.wasserhaerteFHzuDH(haerte);
			} else if (strPrefEinheitWasserhaerte.equals("4")) {
				haerte = Umrechnung.wasserhaerteRHzuDH(haerte);
			} else if (strPrefEinheitWasserhaerte.equals("5")) {
				haerte = Umrechnung.wasserhaertePPMzuDH(haerte);
			} else if (strPrefEinheitWasserhaerte.equals("6")) {
				haerte = Umrechnung.wasserhaerteMVALLzuDH(haerte);
			} else if (strPrefEinheitWasserhaerte.equals("7")) {
				haerte = Umrechnung.wasserhaerteMMOLLzuDH(haerte);
			}
			// weitere festgelegte Formelteile
			double formelFaktor = 2.8;
			double pks = 7.9;
			// CO2 = (KH / 2.8) * 10^(7.9 - pH). Example: 5 dH at pH 7.2 gives 1.7857 * 10^0.7 ≈
			// 1.7857 * 5.012 ≈ 8.95 mg/l.
			double co2 = (haerte / formelFaktor) * Math.pow(10, pks - ph);
 			// Falls die Ergebniseinheit mmol/l sein muss, wird zuvor umgerechnet
			if (strPrefEinheitMkz.equals("3")) {
				co2 = Umrechnung.kohlendioxidMGLzuMMOLL(co2);
			}
			// pH-Wert größer als 14 - unsinniger Wert
			if (ph > 14) {
				tvErgebnis.setText("X");
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
			} else {
                // With pattern "#.##" the example shows as "8,95" followed by the unit label.
                tvErgebnis.setText(df.format(co2).replace(".",",").concat(strEinheitMkz));
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
			}
		} catch (Exception e) {
			e.printStackTrace();
			tvErgebnis.setText("X");
			tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
		}
	}

	/**
	 * The block fades out over 100 ms, and reset runs from the end callback so the fields clear
	 * only after it is hidden.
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
		// Unlike the ammonia screen, there are no result headings here to hide.
		etKarbonathaerte.setText("");
		etPH.setText("");
		tvErgebnis.setText("");
	}

	// Beim Zugriff von außen
	@Override
	public void onResume() {
		super.onResume();
		// Inputs are cleared before the units are reloaded, so values entered under a unit changed
		// in settings are not reinterpreted.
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
