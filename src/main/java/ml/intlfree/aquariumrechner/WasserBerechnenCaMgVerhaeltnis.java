/*
 * Computes the calcium-to-magnesium ratio of aquarium water from two concentrations. The result is
 * coloured green inside the 3:1 to 4:1 band and red outside it. onResume clears the form and reads
 * the mass-concentration unit from preferences to label both inputs. berechnen converts mmol/l
 * input to mg/l before dividing. The calculate button fills in the result and fades the result
 * block in, and reset fades the block out and clears the fields when that animation ends.
 */
package ml.intlfree.aquariumrechner;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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

public class WasserBerechnenCaMgVerhaeltnis extends AppCompatActivity implements View.OnClickListener {

	MaterialEditText etCalcium;
	MaterialEditText etMagnesium;
	LinearLayout llErgebnis;
	TextView tvErgebnisUeberschrift;
	TextView tvEinheitMkz;
	TextView tvEinheitMkzZwei;
	TextView tvErgebnis;
	Button btnBerechnen;
	Button btnSpeichern;
	Button btnReset;

	Toolbar toolbar;

	SharedPreferences sharedPref;


	/**
	 * Preference code: "1" mg/l, "2" ppm, "3" mmol/l. It is read in initEinheiten and compared
	 * again in berechnen.
	 */
	String strPrefEinheitMkz;
	String strMgL;
	String strPpm;
	String strMmolL;

	TextWatcher textWatcher;

	Tracker mTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Nur Hochformat
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Layout setzen
	    setContentView(R.layout.wasser_berechnen_ca_mg_verhaeltnis);

	    // Google Analytics + Tracker Objekt erzeugen
	  	mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
	  	mTracker.setScreenName(getClass().getSimpleName());
	  	mTracker.send(new HitBuilders.ScreenViewBuilder().build());

	    // Shared Preferences
	    sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

		// One watcher instance is shared by both input fields.
		textWatcher = new AQCTw();

	    // Toolbar
	    toolbar = findViewById(R.id.toolbar);
	    toolbar.setNavigationIcon(R.drawable.ic_zurueck);
	    toolbar.setTitle(getString(R.string.calmagverhaeltnis));
	    toolbar.setSubtitle(getString(R.string.berechnen));
	    setSupportActionBar(toolbar);

	    // EditText Ca und Mg
		etCalcium = findViewById(R.id.et_calcium);
		etCalcium.addTextChangedListener(textWatcher);
		etMagnesium = findViewById(R.id.et_magnesium);
		etMagnesium.addTextChangedListener(textWatcher);

		// Ergebnis TextView Einheit
		tvEinheitMkz = findViewById(R.id.tv_einheit_mkz);
		// One unit label per input field, both filled with the same unit by initEinheiten.
		tvEinheitMkzZwei = findViewById(R.id.tv_einheit_mkz_zwei);

		// Ergebnis Linear Layout
		llErgebnis = findViewById(R.id.ll_ergebnis);
		// Ergebnistextview beschriften
		tvErgebnisUeberschrift = findViewById(R.id.tv_ergebnis_ueberschrift);
		tvErgebnisUeberschrift.setText(getString(R.string.calmag));
		// The heading stays hidden until berechnen shows it, and reset hides it again.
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
		// These strings have to be loaded before onResume runs initEinheiten.
		strMmolL = getString(R.string.mmol_l);

	}

	// Shared Preferences Einheit auslesen
	private void initEinheiten() {

		// Massenkonzentration
		strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
		// Only the labels of both inputs change here. berechnen converts mmol/l to mg/l, so the
		// same 3 to 4 band of the mass ratio applies in every unit.
		if (strPrefEinheitMkz.equals("1")) {
			// Einheiten einsetzen
			tvEinheitMkz.setText(strMgL);
			tvEinheitMkzZwei.setText(strMgL);
		} else if (strPrefEinheitMkz.equals("2")) {
			// Einheiten einsetzen
			tvEinheitMkz.setText(strPpm);
			tvEinheitMkzZwei.setText(strPpm);
		} else if (strPrefEinheitMkz.equals("3")) {
			// Einheiten einsetzen
			tvEinheitMkz.setText(strMmolL);
			tvEinheitMkzZwei.setText(strMmolL);
		}

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The block fades in unconditionally, so after a parse error the heading is
                // visible above an empty result, because berechnen shows the heading before
                // parsing.
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Both fields are parsed with a comma accepted as the decimal separator. A failure lands in
     * the catch block after the heading has already been made visible.
     */
    private void berechnen() {

		 try {

			// Ergebnis Überschrift anzeigen
			tvErgebnisUeberschrift.setVisibility(View.VISIBLE);

			// Formatierung
			DecimalFormat df = new DecimalFormat("#.###");

			// Eingabe
			double calcium = Double.parseDouble(etCalcium.getText().toString().replace(",","."));
			// An empty or non-numeric field throws NumberFormatException here.
			double magnesium = Double.parseDouble(etMagnesium.getText().toString().replace(",","."));

			// Ca:Mg-Verhältnis, Bereich 3:1 - 4:1
			// The band is a mass ratio, so mmol/l input is converted to mg/l first.
			if (strPrefEinheitMkz.equals("3")) {
				calcium = Umrechnung.calciumMMOLLzuMGL(calcium);
				magnesium = Umrechnung.magnesiumMMOLLzuMGL(magnesium);
			}
			// Double division does not throw. A magnesium value of 0 gives infinity, or NaN if
			// calcium is also 0, and both fail the band test below and show in red.
			double ergebnis = calcium / magnesium;

			// Grünfärbung wenn im Bereich
			if (!(ergebnis >= 3 && ergebnis <= 4)) {
				// Outside the band, for example 50 / 10 = 5, shown as "5 : 1" in red. Negative
				// ratios also land here.
				tvErgebnis.setText(df.format(ergebnis).replace(".",",").concat(" : 1"));
				tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
			} else if (ergebnis <= 4) {
				// Inside the band, both ends included. For example, 35 / 10,5 = 3,333..., which
				// "#.###" shows as "3,333 : 1" in green.
				tvErgebnis.setText(df.format(ergebnis).replace(".",",").concat(" : 1"));
				tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorGruen));
			}

		} catch (Exception e) {
		  	// A parse error is printed, and the previous result is cleared.
		  	e.printStackTrace();
		  	tvErgebnis.setText("");
		}

	}

	/**
	 * Fades the result block out over 100 ms and clears the fields only from the end callback.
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
	 * Clearing both EditTexts fires the shared watcher for each. The heading is hidden again until
	 * the next calculation.
	 */
	private void reset() {
	    // TextViews
		etCalcium.setText("");
		etMagnesium.setText("");
		tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnis.setText("");
	}

	/**
	 * On the first start and after returning from settings, the form is cleared before the unit
	 * labels are refreshed.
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
		// Settings open directly on Prefs1Fragment without headers, the conversions menu starts
		// its own activity, and the back arrow finishes this screen. Any other id goes to the
		// superclass.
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
