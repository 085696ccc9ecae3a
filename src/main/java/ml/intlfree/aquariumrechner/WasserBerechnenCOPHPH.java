/*
 * Estimates the carbon dioxide content of aquarium water from two pH readings: one from the
 * aquarium and one from a reference container. onCreate wires the views, both buttons and one
 * shared text watcher. onResume then clears the form and reads the mass-concentration unit from
 * the default shared preferences, so a unit changed on the settings screen takes effect on return.
 * The calculate button runs berechnen and fades the result block in. The reset button fades the
 * block out and clears the fields only after that animation ends.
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

/**
 * The activity is its own click listener, so both buttons share onClick, which dispatches on the
 * view id.
 */
public class WasserBerechnenCOPHPH extends AppCompatActivity implements View.OnClickListener {

	MaterialEditText etPHAquariumwasser;
	MaterialEditText etPHBehaeltniswasser;
	LinearLayout llErgebnis;
	TextView tvErgebnisUeberschrift;
	TextView tvErgebnis;
	Button btnBerechnen;
	Button btnSpeichern;
	Button btnReset;

	Toolbar toolbar;

	/**
	 * Assigned in onCreate and read again on every onResume, so preference changes apply without
	 * recreating the activity.
	 */
	SharedPreferences sharedPref;

	/**
	 * Raw preference code: "1" mg/l, "2" ppm, "3" mmol/l. berechnen compares it again to decide
	 * whether to convert the result.
	 */
	String strPrefEinheitMkz;
	String strMgL;
	String strPpm;
	String strMmolL;
	/**
	 * Unit suffix appended to the formatted result, copied by initEinheiten from one of the
	 * strings loaded in onCreate.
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
	    setContentView(R.layout.wasser_berechnen_co_ph_ph);

	    // Google Analytics + Tracker Objekt erzeugen
	  	mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
	  	mTracker.setScreenName(getClass().getSimpleName());
	  	mTracker.send(new HitBuilders.ScreenViewBuilder().build());

	    // Shared Preferences
	    sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

		// A single watcher instance is attached to both pH fields below.
		textWatcher = new AQCTw();

	    // Toolbar
	    toolbar = (Toolbar) findViewById(R.id.toolbar);
	    toolbar.setNavigationIcon(R.drawable.ic_zurueck);
	    toolbar.setTitle(getString(R.string.wwco2));
	    toolbar.setSubtitle(getString(R.string.berechnen));
	    setSupportActionBar(toolbar);

	    // EditText ph
		etPHAquariumwasser = findViewById(R.id.et_ph_aquariumwasser);
		etPHAquariumwasser.addTextChangedListener(textWatcher);
		etPHBehaeltniswasser = findViewById(R.id.et_ph_behaeltniswasser);
		etPHBehaeltniswasser.addTextChangedListener(textWatcher);

		// Ergebnis Linear Layout
		llErgebnis = findViewById(R.id.ll_ergebnis);
		// Ergebnistextview beschriften
		tvErgebnisUeberschrift = findViewById(R.id.tv_ergebnis_ueberschrift);
		tvErgebnisUeberschrift.setText(getString(R.string.geschaetztco2));
		// The heading stays hidden until the first calculation, and reset hides it again.
		tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		// Ergebnistext
		tvErgebnis = findViewById(R.id.tv_ergebnis);

		// Button
		btnBerechnen = findViewById(R.id.btn_berechnen);
		btnReset  = findViewById(R.id.btn_reset);
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		// Strings
		strMgL = getString(R.string.mg_l);
		strPpm = getString(R.string.ppm);
		// These strings have to be loaded before onResume calls initEinheiten, which copies one of
		// them into strEinheitMkz.
		strMmolL = getString(R.string.mmol_l);

	}

	// Shared Preferences Einheit auslesen
	private void initEinheiten() {

		// A missing preference falls back to "1", which selects mg/l.
		strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
		if (strPrefEinheitMkz.equals("1")) {
			strEinheitMkz = strMgL;
		} else if (strPrefEinheitMkz.equals("2")) {
			strEinheitMkz = strPpm;
		} else if (strPrefEinheitMkz.equals("3")) {
			strEinheitMkz = strMmolL;
		}

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The result block is animated in after berechnen returns, even when parsing failed
            // and a red X was written instead of a result.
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
     * Parses both pH fields with a comma accepted as the decimal separator, computes the estimate
     * and writes it to tvErgebnis. An empty or non-numeric field throws NumberFormatException and
     * ends in the catch block.
     */
    private void berechnen() {

		 try {

			// Ergebnistext anzeigen
			tvErgebnisUeberschrift.setVisibility(View.VISIBLE);

			// Formatierung
			DecimalFormat df = new DecimalFormat("#.##");

			// Eingabe
			double pHAquarium = Double.parseDouble(etPHAquariumwasser.getText().toString().replace(",","."));
			double pHBehaeltniss = Double.parseDouble(etPHBehaeltniswasser.getText().toString().replace(",","."));

			// Berechnung Kohlendioxid in mg/l
			double ergebnis = 2 * Math.pow(10, pHBehaeltniss - pHAquarium);

		 	// Bei Einheit mmol/l umrechnen
		 	if (strPrefEinheitMkz.equals("3")) {
			 	// ergebnis is in mg/l here, computed as 2 * 10^(container pH - aquarium pH). For
			 	// example, container 8,0 and aquarium 7,0 give 2 * 10^1 = 20 mg/l. Only unit code
			 	// "3" converts it to mmol/l.
			 	ergebnis = Umrechnung.kohlendioxidMGLzuMMOLL(ergebnis);
			}

			// Only readings above 14 are rejected. The test runs after the calculation, so an
			// out-of-range pH still shows the red X instead of a number.
			if (pHAquarium > 14 || pHBehaeltniss > 14) {
				tvErgebnis.setText("X");
				tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
			} else {
				// "#.##" keeps at most two decimals and drops trailing zeros, so 20 stays "20" and
				// 12.3456 becomes "12,35" once any dot is turned into a comma.
				tvErgebnis.setText(df.format(ergebnis).replace(".",",").concat(strEinheitMkz));
				// The colour is set back here because an earlier error may have left the text red.
				tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
			}

		} catch (Exception e) {
		  	// A parse error is printed and the result is replaced with a red X.
		  	e.printStackTrace();
		  	tvErgebnis.setText("X");
		  	tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
		}

	}

	/**
	 * Fades the result block out over 100 ms and clears the inputs only in the end callback, so
	 * the old values stay visible while the block animates.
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
	 * Clearing the two EditTexts also fires the shared text watcher for each field. Units are left
	 * alone, because onResume calls initEinheiten right after this.
	 */
	private void reset() {
	    // TextViews
		etPHAquariumwasser.setText("");
		etPHBehaeltniswasser.setText("");
		tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnis.setText("");
	}

	/**
	 * Runs after onCreate and on every return, for example from the settings screen opened in
	 * onOptionsItemSelected. berechnen relies on initEinheiten having set both unit fields.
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
		// Settings open directly on Prefs1Fragment without the header list. home is the toolbar
		// back arrow set in onCreate and finishes this screen. Any other id goes to the
		// superclass.
		int id = item.getItemId();
        switch (id) {
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.einstellungen:
                Intent intent = new Intent(this, Einstellungen.class);
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName() );
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true );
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
