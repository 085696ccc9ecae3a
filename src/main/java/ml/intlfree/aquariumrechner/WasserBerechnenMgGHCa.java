/*
 * Computes a magnesium value from a total hardness entry and a calcium entry, and shows it in a
 * fading result panel. onResume clears the inputs and calls initEinheiten, which reads the two
 * unit preferences into strPrefEinheitWasserhaerte and strPrefEinheitMkz and sets the unit labels.
 * berechnen reads those fields, so it works only after onResume has run. The calculate button
 * converts hardness to °dH and calcium to mg/l, applies the formula, converts back for mmol/l and
 * writes the formatted text. The reset button fades the panel out and clears the inputs once that
 * animation ends.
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

public class WasserBerechnenMgGHCa extends AppCompatActivity implements View.OnClickListener {

	SharedPreferences sharedPref;
	Toolbar toolbar;
	Tracker mTracker;
	TextWatcher tw;

	MaterialEditText etGesamthaerte, etCalcium;
	LinearLayout llErgebnis;
	TextView tvErgebnis, tvEinheitWasserhaerte, tvEinheitMkz;
	Button btnBerechnen, btnReset, btnSpeichern;

	/**
	 * Localised unit labels are loaded once in onCreate. strEinheitMkz holds the label chosen by
	 * initEinheiten and is appended to every result, while the strPref fields keep the raw
	 * preference codes that berechnen branches on.
	 */
	String strMgL, strPpm, strMmolL, strMvalL;
	String strDH, strE, strFH, strRH;
	String strEinheitMkz, strPrefEinheitWasserhaerte, strPrefEinheitMkz;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.wasser_berechnen_mg_gh_ca);

		mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();

		// Tracker
		mTracker.setScreenName(this.getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());


		// Kept as a field so initEinheiten can re-read the unit settings on every onResume.
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		tw = new AQCTw();
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.wwmagnesium));
		toolbar.setSubtitle(getString(R.string.berechnen));
		setSupportActionBar(toolbar);

		etGesamthaerte = (MaterialEditText) findViewById(R.id.et_gesamthaerte);
		etGesamthaerte.addTextChangedListener(tw);
		etCalcium = (MaterialEditText) findViewById(R.id.et_calcium);
		etCalcium.addTextChangedListener(tw);

		tvEinheitWasserhaerte = (TextView) findViewById(R.id.tv_einheit_wasserhaerte);
		tvEinheitMkz = (TextView) findViewById(R.id.tv_einheit_mkz);
		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);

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
	 * Reads the hardness code "1" to "7" (default "1", shown as °dH) and the mass-concentration
	 * code "1" to "3" (default "1", shown as mg/l), then sets the matching labels. A code outside
	 * those ranges leaves the label as it was.
	 */
	private void initEinheiten() {
		strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
		if(strPrefEinheitWasserhaerte.equals("1")) {
			tvEinheitWasserhaerte.setText(strDH);
		} else if(strPrefEinheitWasserhaerte.equals("2")) {
			tvEinheitWasserhaerte.setText(strE);
		} else if(strPrefEinheitWasserhaerte.equals("3")) {
			tvEinheitWasserhaerte.setText(strFH);
		} else if(strPrefEinheitWasserhaerte.equals("4")) {
			tvEinheitWasserhaerte.setText(strRH);
		} else if(strPrefEinheitWasserhaerte.equals("5")) {
			tvEinheitWasserhaerte.setText(strPpm);
		} else if(strPrefEinheitWasserhaerte.equals("6")) {
			tvEinheitWasserhaerte.setText(strMvalL);
		} else if(strPrefEinheitWasserhaerte.equals("7")) {
			tvEinheitWasserhaerte.setText(strMmolL);
		}

		// Only this code also sets strEinheitMkz, because the magnesium result is a concentration
		// and is shown in the same unit as the calcium entry.
		strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
		if(strPrefEinheitMkz.equals("1")) {
			tvEinheitMkz.setText(strMgL);
			strEinheitMkz = strMgL;
		} else if(strPrefEinheitMkz.equals("2")) {
			tvEinheitMkz.setText(strPpm);
			strEinheitMkz = strPpm;
		} else if(strPrefEinheitMkz.equals("3")) {
			tvEinheitMkz.setText(strMmolL);
			strEinheitMkz = strMmolL;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_berechnen:
				berechnen();
				// The result panel fades in even when berechnen() failed on bad input. In that
				// case tvErgebnis has been cleared.
				Animationen.ergebnisEinblenden(llErgebnis);
				break;
			case R.id.btn_reset:
				ergebnisAusblenden();
				break;
			default:
				break;
		}
	}

	/**
	 * Empty or non-numeric input makes parseDouble throw. The catch then clears tvErgebnis.
	 * A comma is accepted as the decimal separator.
	 */
	private void berechnen() {
		try {
			DecimalFormat df = new DecimalFormat("#.##");

			double gesamthaerte;
			double calcium;
			double ergebnis;

			gesamthaerte = Double.parseDouble(etGesamthaerte.getText().toString().replace(",", "."));
			calcium = Double.parseDouble(etCalcium.getText().toString().replace(",", "."));

			// Wasserhärte in °DH umrechnen
			if(strPrefEinheitWasserhaerte.equals("2")) {
				gesamthaerte = Umrechnung.wasserhaerteEzuDH(gesamthaerte);
			} else if(strPrefEinheitWasserhaerte.equals("3")) {
				gesamthaerte = Umrechnung.wasserhaerteFHzuDH(gesamthaerte);
			} else if(strPrefEinheitWasserhaerte.equals("4")) {
				gesamthaerte = Umrechnung.wasserhaerteRHzuDH(gesamthaerte);
			} else if(strPrefEinheitWasserhaerte.equals("5")) {
				gesamthaerte = Umrechnung.wasserhaertePPMzuDH(gesamthaerte);
			} else if(strPrefEinheitWasserhaerte.equals("6")) {
				gesamthaerte = Umrechnung.wasserhaerteMVALLzuDH(gesamthaerte);
			} else if(strPrefEinheitWasserhaerte.equals("7")) {
				gesamthaerte = Umrechnung.wasserhaerteMMOLLzuDH(gesamthaerte);
			}

			//Calcium in mg/l umrechnen
			if(strPrefEinheitMkz.equals("3")) {
				calcium = Umrechnung.calciumMMOLLzuMGL(calcium);
			}

			// Worked example with 10 °dH and 50 mg/l calcium: 10 * 10 - 50 * 1.4 = 30, then 30 /
			// 2.307 ≈ 13.0039. A calcium entry that is large enough gives a negative result, which
			// is shown as it is.
			ergebnis = (gesamthaerte * 10) - calcium * 1.4;
			ergebnis = ergebnis / 2.307;

			//Magnesium wieder in mmol/l umrechnen
			if(strPrefEinheitMkz.equals("3")) {
				ergebnis = Umrechnung.magnesiumMGLzuMMOLL(ergebnis);
			}

			// "#.##" keeps at most two decimals and drops trailing zeros, so 13.0039 becomes "13"
			// and 5.5 becomes "5,5". Any dot is swapped for a comma before the unit is appended.
			tvErgebnis.setText(df.format(ergebnis).replace(".", ",").concat(strEinheitMkz));

		} catch (Exception e) {
			e.printStackTrace();
			tvErgebnis.setText("");
		}
	}

	/**
	 * The inputs are cleared only in the onEnd callback, so the old result stays visible while the
	 * 100 ms fade-out plays.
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

	private void reset() {
		etGesamthaerte.setText("");
		etCalcium.setText("");
		tvErgebnis.setText("");
	}

	/**
	 * Runs on every return to this screen, for example from the settings opened through the menu.
	 * A changed unit is then applied, and entries typed in the old unit are cleared first.
	 */
	@Override
	public void onResume() {
		super.onResume();

		reset();
		initEinheiten();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}

	/**
	 * Home closes this activity. Settings opens Einstellungen straight at Prefs1Fragment without
	 * the header list, and onResume picks up any new unit on return.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.umrechnungen:
				startActivity(new Intent(this, MenuUmrechnungen.class));
				return true;
			case R.id.hilfe:
				Dialoge.hilfe(this);
				return true;
			case R.id.einstellungen:
				Intent intent = new Intent(this, Einstellungen.class);
				intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
				intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
				startActivity(intent);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
