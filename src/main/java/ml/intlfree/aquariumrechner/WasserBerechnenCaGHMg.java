/*
 * Estimates the calcium content of aquarium water from total hardness and magnesium concentration.
 * onResume clears the form and reads two unit preferences: a hardness code from "1" to "7" and a
 * mass-concentration code from "1" to "3". These fill the unit labels and the result suffix.
 * berechnen converts hardness to °dH and magnesium to mg/l, applies the calcium formula and
 * converts back to mmol/l when that unit is chosen. onClick fades the result block in only if text
 * was written, and reset fades it out before clearing the fields.
 */
package ml.intlfree.aquariumrechner;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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

public class WasserBerechnenCaGHMg extends AppCompatActivity implements View.OnClickListener {

	MaterialEditText etGesamthaerte;
	MaterialEditText etMagnesium;
	TextView tvErgebnis;
	TextView tvEinheitWasserhaerte;
	TextView tvEinheitMkz;
	LinearLayout llErgebnis;
	Button btnBerechnen;
	Button btnSpeichern;
	Button btnReset;

	Toolbar toolbar;

	SharedPreferences sharedPref;

	/**
	 * Hardness code: "1" is °dH and is used as is, while "2" to "7" (°e, °fH, °rH, ppm, mval/l,
	 * mmol/l) are each converted to °dH in berechnen.
	 */
	String strPrefEinheitWasserhaerte;
	/**
	 * Mass-concentration code: "1" mg/l and "2" ppm pass through unchanged, and only "3" mmol/l
	 * triggers the magnesium and calcium conversions.
	 */
	String strPrefEinheitMkz;
	String strDH;
	String strE;
	String strFH;
	String strRH;
	String strPpm;
	String strMvalL;
	String strMgL;
	String strMmolL;
	/**
	 * Result suffix, always set together with tvEinheitMkz so the output matches the shown label.
	 */
	String strEinheitMkz;

	TextWatcher textWatcher;

	Tracker mTracker;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Nur Hochformat
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Layout setzen
	    setContentView(R.layout.wasser_berechnen_ca_gh_mg);

	    // Google Analytics + Tracker Objekt erzeugen
	  	mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
	  	mTracker.setScreenName(getClass().getSimpleName());
	  	mTracker.send(new HitBuilders.ScreenViewBuilder().build());


	    // Shared Preferences
	    sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

		// One watcher instance serves both input fields.
		textWatcher = new AQCTw();

		// Toolbar
		toolbar = findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.wwcalcium));
		toolbar.setSubtitle(getString(R.string.berechnen));
		setSupportActionBar(toolbar);

		// EditText Gesamthaerte und Mg
		etGesamthaerte = findViewById(R.id.et_gesamthaerte);
		etGesamthaerte.addTextChangedListener(textWatcher);
		etMagnesium = findViewById(R.id.et_magnesium);
		etMagnesium.addTextChangedListener(textWatcher);

		// Ergebnis TextViews Einheit
		tvEinheitWasserhaerte = findViewById(R.id.tv_einheit_wasserhaerte);
		// Both unit labels are filled by initEinheiten on each onResume, not here.
		tvEinheitMkz = findViewById(R.id.tv_einheit_mkz);

		// Ergebnis Linear Layout
		llErgebnis = findViewById(R.id.ll_ergebnis);
		
		tvErgebnis = findViewById(R.id.tv_ergebnis);

		// Button
		btnBerechnen = findViewById(R.id.btn_berechnen);
		btnReset  = findViewById(R.id.btn_reset);
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		// Strings
		strMgL = getString(R.string.mg_l);
		strDH = getString(R.string.grad_dh);
		strE = getString(R.string.grad_e);

		strFH = getString(R.string.grad_fh);
		strRH = getString(R.string.grad_rh);

		strPpm = getString(R.string.ppm);
		strMvalL = getString(R.string.mval_l);
		// All unit strings have to exist before onResume calls initEinheiten, which picks among
		// them.
		strMmolL = getString(R.string.mmol_l);
	}

	// Shared Preferences Einheit auslesen
	private void initEinheiten() {

		// Wasserhärte
		strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
		// A code outside "1" to "7" leaves the label unchanged, and berechnen then uses the input
		// as °dH, since none of its branches match either.
		if (strPrefEinheitWasserhaerte.equals("1")) {
			tvEinheitWasserhaerte.setText(strDH);
		} else if (strPrefEinheitWasserhaerte.equals("2")) {
			tvEinheitWasserhaerte.setText(strE);
		} else if (strPrefEinheitWasserhaerte.equals("3")) {
			tvEinheitWasserhaerte.setText(strFH);
		} else if (strPrefEinheitWasserhaerte.equals("4")) {
			tvEinheitWasserhaerte.setText(strRH);
		} else if (strPrefEinheitWasserhaerte.equals("5")) {
			tvEinheitWasserhaerte.setText(strPpm);
		} else if (strPrefEinheitWasserhaerte.equals("6")) {
			tvEinheitWasserhaerte.setText(strMvalL);
		} else if (strPrefEinheitWasserhaerte.equals("7")) {
			tvEinheitWasserhaerte.setText(strMmolL);
		}

		// Massenkonzentration
		strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
		// A missing preference defaults to "1", so the label and suffix become mg/l.
		if (strPrefEinheitMkz.equals("1")) {
			// Einheit einsetzen
			tvEinheitMkz.setText(strMgL);
			strEinheitMkz = strMgL;
		} else if (strPrefEinheitMkz.equals("2")) {
			tvEinheitMkz.setText(strPpm);
			strEinheitMkz = strPpm;
		} else if (strPrefEinheitMkz.equals("3")) {
			tvEinheitMkz.setText(strMmolL);
			strEinheitMkz = strMmolL;
		}

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                // The result block is animated in after berechnen returns, only when a result
                // was written.
                berechnen();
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
     * An empty or non-numeric field throws during parsing. The catch block then leaves tvErgebnis
     * empty, which makes onClick skip the fade-in.
     */
    private void berechnen() {

		 try {
		 	// Formatierung
			DecimalFormat df = new DecimalFormat("#.##");

			// Eingabe
			double gesamthaerte = Double.parseDouble(etGesamthaerte.getText().toString().replace(",","."));
			double magnesium = Double.parseDouble(etMagnesium.getText().toString().replace(",","."));
		 	double ergebnis;

			// Gesamthärte - Wasserhärte EinheitEingabe
			if (strPrefEinheitWasserhaerte.equals("2")) {
				// The formula below expects °dH. Code "1" and unknown codes fall through
				// unconverted.
				gesamthaerte = Umrechnung.wasserhaerteEzuDH(gesamthaerte);
			} else if (strPrefEinheitWasserhaerte.equals("3")) {
				gesamthaerte = Umrechnung.wasserhaerteFHzuDH(gesamthaerte);
			} else if (strPrefEinheitWasserhaerte.equals("4")) {
				gesamthaerte = Umrechnung.wasserhaerteRHzuDH(gesamthaerte);
			} else if (strPrefEinheitWasserhaerte.equals("5")) {
				gesamthaerte = Umrechnung.wasserhaertePPMzuDH(gesamthaerte);
			} else if (strPrefEinheitWasserhaerte.equals("6")) {
				gesamthaerte = Umrechnung.wasserhaerteMVALLzuDH(gesamthaerte);
			} else if (strPrefEinheitWasserhaerte.equals("7")) {
				gesamthaerte = Umrechnung.wasserhaerteMMOLLzuDH(gesamthaerte);
			}

			// Magnesium - Massenkonzentrations EinheitEingabe
			if (strPrefEinheitMkz.equals("3")) {
			 	// Umrechnung mmol/l zu mg/l
			 	magnesium = Umrechnung.magnesiumMMOLLzuMGL(magnesium);
			}


			// (Gesamthärte °dH * 10 - 2.307 * Magnesiumkonzentration mg/l) / 1.4
			// ergibt Calcium in mg/l
			ergebnis = (gesamthaerte * 10 - 2.307 * magnesium) / 1.4;
			// Bei Einheit mmol/l umrechnen
			if (strPrefEinheitMkz.equals("3")) {
				// ergebnis is in mg/l at this point. For example, 10 °dH and 10 mg/l magnesium
				// give (100 - 23,07) / 1,4 = 54,95 mg/l calcium. With unit code "3" it is turned
				// back into mmol/l to match the input unit.
				ergebnis = Umrechnung.calciumMGLzuMMOLL(ergebnis);
			}
			// "#.##" keeps up to two decimals, so the example shows "54,95" plus the suffix once
			// any dot becomes a comma.
			tvErgebnis.setText(df.format(ergebnis).replace(".",",").concat(strEinheitMkz));

		} catch (Exception e) {
		  	// A parse error is printed and the previous result text is cleared.
		  	e.printStackTrace();
		  	tvErgebnis.setText("");
		}

	}

	/**
	 * Fades the result block out over 100 ms, then clears the fields from the animation's end
	 * callback.
	 */
	private void ergebnisAusblenden(){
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
	 * Clearing tvErgebnis also resets the length test that onClick uses before fading the block
	 * in. Unit labels stay as initEinheiten set them.
	 */
	private void reset() {
	    // TextViews
		etGesamthaerte.setText("");
		etMagnesium.setText("");
		tvErgebnis.setText("");
	}

	/**
	 * reset runs first and initEinheiten second, on the first start and after returning from
	 * settings, so new units apply to an empty form.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Alles zurücksetzen
		reset();
		// Einheiten initialisieren
		initEinheiten();

	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Same menu handling as the other calculators: help dialog, settings on Prefs1Fragment
		// without headers, the conversions menu, and finish on the back arrow.
		int id = item.getItemId();
        switch (id) {
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.einstellungen:
                Intent intent = new Intent(this, Einstellungen.class);
                intent.putExtra(android.preference.PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName() );
                intent.putExtra( android.preference.PreferenceActivity.EXTRA_NO_HEADERS, true );
                startActivity(intent);
                return true;
            case R.id.umrechnungen:
                Intent intentUmrechnungen = new Intent(this, MenuUmrechnungen.class);
                startActivity(intentUmrechnungen);
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

		return super.onOptionsItemSelected(item);
	}
}
