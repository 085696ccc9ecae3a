/*
 * Computes non-carbonate hardness as total hardness minus carbonate hardness. Both values are
 * entered and shown in the single hardness unit from the settings, so no unit conversion takes
 * place. onResume clears the inputs and calls initEinheiten, which sets both input labels and
 * strEinheitWasserhaerte, the suffix berechnen appends to the result. The calculate button writes
 * either the formatted difference or a red "X" and fades the result panel in. The reset button
 * fades the panel out and clears the fields after the animation.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

public class WasserBerechnenNKHGHKH extends AppCompatActivity implements View.OnClickListener {

	SharedPreferences sharedPref;
	Toolbar toolbar;
	Tracker mTracker;
	TextWatcher tw;

	MaterialEditText etGesamthaerte, etKarbonathaerte;
	LinearLayout llErgebnis;
	TextView tvEinheitWasserhaerte, tvEinheitWasserhaerteZwei, tvErgebnis;
	Button btnBerechnen, btnReset, btnSpeichern;

	/**
	 * Unit labels are loaded once in onCreate. strPrefEinheitWasserhaerte keeps the raw preference
	 * code, and strEinheitWasserhaerte keeps the label chosen from it.
	 */
	String strDH, strE, strFH, strRH, strMvalL, strMmolL, strPpm;
	String strEinheitWasserhaerte, strPrefEinheitWasserhaerte;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.wasser_berechnen_nkh_gh_kh);

		mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
		// Tracker
		mTracker.setScreenName(this.getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());



		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		tw = new AQCTw();
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.wwnichtkarbonathaerte));
		toolbar.setSubtitle(getString(R.string.berechnen));
		setSupportActionBar(toolbar);

		etGesamthaerte = (MaterialEditText) findViewById(R.id.et_gesamthaerte);
		etGesamthaerte.addTextChangedListener(tw);
		etKarbonathaerte = (MaterialEditText) findViewById(R.id.et_karbonathaerte);
		etKarbonathaerte.addTextChangedListener(tw);

		tvEinheitWasserhaerte = (TextView) findViewById(R.id.tv_einheit_wasserhaerte);
		tvEinheitWasserhaerteZwei = (TextView) findViewById(R.id.tv_einheit_wasserhaerte_zwei);
		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		strDH = getString(R.string.grad_dh);
		strE = getString(R.string.grad_e);
		strFH = getString(R.string.grad_fh);
		strRH = getString(R.string.grad_rh);
		strPpm = getString(R.string.ppm);
		strMvalL = getString(R.string.mval_l);
		strMmolL = getString(R.string.mmol_l);

	}

	/**
	 * Maps the "wasser_haerte" code "1" to "7" (default "1") to a label. Both inputs and the
	 * result share one unit, so each branch sets the two labels and the suffix together. An
	 * unknown code leaves all three as they were.
	 */
	private void initEinheiten() {
		strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
		if(strPrefEinheitWasserhaerte.equals("1")) {
			tvEinheitWasserhaerte.setText(strDH);
			tvEinheitWasserhaerteZwei.setText(strDH);
			strEinheitWasserhaerte = strDH;
		} else if(strPrefEinheitWasserhaerte.equals("2")) {
			tvEinheitWasserhaerte.setText(strE);
			tvEinheitWasserhaerteZwei.setText(strE);
			strEinheitWasserhaerte = strE;
		} else if(strPrefEinheitWasserhaerte.equals("3")) {
			tvEinheitWasserhaerte.setText(strFH);
			tvEinheitWasserhaerteZwei.setText(strFH);
			strEinheitWasserhaerte = strFH;
		} else if(strPrefEinheitWasserhaerte.equals("4")) {
			tvEinheitWasserhaerte.setText(strRH);
			tvEinheitWasserhaerteZwei.setText(strRH);
			strEinheitWasserhaerte = strRH;
		} else if(strPrefEinheitWasserhaerte.equals("5")) {
			tvEinheitWasserhaerte.setText(strPpm);
			tvEinheitWasserhaerteZwei.setText(strPpm);
			strEinheitWasserhaerte = strPpm;
		} else if(strPrefEinheitWasserhaerte.equals("6")) {
			tvEinheitWasserhaerte.setText(strMvalL);
			tvEinheitWasserhaerteZwei.setText(strMvalL);
			strEinheitWasserhaerte = strMvalL;
		} else if(strPrefEinheitWasserhaerte.equals("7")) {
			tvEinheitWasserhaerte.setText(strMmolL);
			tvEinheitWasserhaerteZwei.setText(strMmolL);
			strEinheitWasserhaerte = strMmolL;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_berechnen:
				berechnen();
				// The result panel fades in even when berechnen() failed on bad input. In that
				// case it shows a red "X".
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
	 * Empty or non-numeric input makes parseDouble throw. The catch then shows a red "X" in
	 * tvErgebnis. A comma is accepted as the decimal separator.
	 */
	private void berechnen() {
		try {
			DecimalFormat df = new DecimalFormat("#.##");

			double gesamthaerte;
			double wasserhaerte;
			double ergebnis;

			gesamthaerte = Double.parseDouble(etGesamthaerte.getText().toString().replace(",", "."));
			wasserhaerte = Double.parseDouble(etKarbonathaerte.getText().toString().replace(",", "."));

			// Examples: 12 minus 8 gives 4, shown as "4" plus the unit, and 7.5 minus 2.25 gives
			// 5.25, shown as "5,25".
			ergebnis = gesamthaerte - wasserhaerte;

			// A carbonate hardness above the total hardness is rejected with the same red "X" used
			// for unparsable input. Equal entries fall into the next branch and show "0" plus the
			// unit.
			if(wasserhaerte > gesamthaerte) {
				tvErgebnis.setText("X");
				tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
			} else if(gesamthaerte >= wasserhaerte){
				// "#.##" keeps at most two decimals and drops trailing zeros. The dot is swapped
				// for a comma before the unit is appended.
				tvErgebnis.setText(df.format(ergebnis).replace(".", ",").concat(strEinheitWasserhaerte));
				// The colour must be set back here because an earlier "X" left the text red, and
				// reset() only clears the text.
				tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
			}

		} catch (Exception e) {
			e.printStackTrace();
			tvErgebnis.setText("X");
			tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
		}
	}

	/**
	 * Clearing happens in onEnd, so the old result stays visible during the 100 ms fade-out.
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
		etKarbonathaerte.setText("");
		tvErgebnis.setText("");
	}

	/**
	 * Runs on every return, for example from the settings screen. A changed unit is then shown,
	 * and entries typed in the old unit are cleared.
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
	 * Home closes the activity. Settings opens Einstellungen directly at Prefs1Fragment without
	 * headers, and onResume applies any new unit on return.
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
