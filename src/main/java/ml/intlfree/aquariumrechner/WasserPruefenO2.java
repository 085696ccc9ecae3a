/*
 * Checks an entered dissolved-oxygen value against one of two minimums chosen in a spinner (4 at
 * position 0, 6 at position 1), and shows the verdict beside a two-colour Farbskala. onCreate
 * wires the views, the scale's bands and the listeners. onResume clears the entry and reloads the
 * concentration unit from the default shared preferences, so pruefen reads the unit loaded there.
 * The check button runs pruefen and reveals the result panel; the reset button fades the panel out
 * and clears it afterwards. Changing the spinner swaps the bands and hides the pointer without
 * checking again.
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

public class WasserPruefenO2 extends AppCompatActivity implements View.OnClickListener {
	TextWatcher textWatcher;
	SharedPreferences sharedPref;
	Toolbar toolbar;
	Spinner spinner;
	MaterialEditText etSauerstoff;
	Farbskala farbskala;
	/**
	 * Minimums that mark the red/green boundary on the scale for spinner positions 0 and 1.
	 */
	double dSauerstoff4, dSauerstoff6;
	LinearLayout llErgebnis;
	TextView tvErgebnis, tvEinheitMkz;
	Button btnPruefen, btnReset;
	/**
	 * Unit code read in initEinheiten: "1" mg/L, "2" ppm, "3" mmol/L; it stays null until onResume
	 * has run.
	 */
	String strPrefEinheitMkz;
	String strMgL, strPpm, strMmolL, strOk, strZuNiedrig;
	Tracker mTracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.wasser_pruefen_o2);
		
		// Obtain the shared Tracker instance.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName(getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		
		textWatcher = new AQCTw();
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.wwo2));
		toolbar.setSubtitle(getString(R.string.pruefen));
		setSupportActionBar(toolbar);
		
		spinner = (Spinner) findViewById(R.id.spinner);
		
		etSauerstoff = (MaterialEditText) findViewById(R.id.et_sauerstoff);
		etSauerstoff.addTextChangedListener(textWatcher);
		tvEinheitMkz = (TextView) findViewById(R.id.tv_einheit_mkz);
		
		farbskala = (Farbskala) findViewById(R.id.farbskala);
		// The pointer starts at 0 and stays hidden until a check succeeds.
		farbskala.setWert(0);
		dSauerstoff4 = 4.0;
		dSauerstoff6 = 6.0;
		farbskala.setFarben(new int[] {R.color.colorRot, R.color.colorGruen} );
		// Row one is the red band from 0 up to the minimum, row two the green band from the
		// minimum upward, in the same order as the colours passed to setFarben.
		farbskala.setGrenzwerte(new double[][] { { 0, dSauerstoff4 }, { dSauerstoff4 } });
		farbskala.init(this);
		farbskala.setZeigerAnzeigen(false);
		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
		
		btnPruefen = (Button) findViewById(R.id.btn_pruefen);
		btnReset = (Button) findViewById(R.id.btn_reset);
		btnPruefen.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		
		strMgL = getString(R.string.mg_l);
		strPpm = getString(R.string.ppm);
		strMmolL = getString(R.string.mmol_l);
		strOk = getString(R.string.ok);
		strZuNiedrig = getString(R.string.jzuniedrig);
		
		ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.o2messungarray, android.R.layout.simple_spinner_item);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				// Only positions 0 and 1 change the bands, but every selection hides the pointer
				// and clears the verdict, so an old verdict never stays next to a different
				// minimum.
				if (position == 0) {
					farbskala.setGrenzwerte(new double[][] { { 0, dSauerstoff4 }, { dSauerstoff4 } });
				}
				else if (position == 1) {
					farbskala.setGrenzwerte(new double[][] { { 0, dSauerstoff6 }, { dSauerstoff6 } });
				}
				farbskala.setZeigerAnzeigen(false);
				farbskala.invalidate();
				tvErgebnis.setText("");
			}

			public void onNothingSelected(AdapterView<?> arg0) {}
		});
	}
	private void initEinheiten() {
		// An unset preference defaults to "1" (mg/L); any other unknown code leaves the unit label
		// as it was.
		strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
		if (strPrefEinheitMkz.equals("1")) {
			tvEinheitMkz.setText(strMgL);
		}
		else if (strPrefEinheitMkz.equals("2")) {
			tvEinheitMkz.setText(strPpm);
		}
		else if (strPrefEinheitMkz.equals("3")) {
			tvEinheitMkz.setText(strMmolL);
		}
	}
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_pruefen:
			pruefen();
			// The panel is revealed even when parsing fails, and then shows an empty result text.
			Animationen.ergebnisEinblenden(llErgebnis);
			break;
		case R.id.btn_reset:
			ergebnisAusblenden();
			break;
		}
	}
	/**
	 * Parses the entry, moves the scale's pointer to it and sets the verdict for the selected
	 * minimum. Any parse failure, such as an empty field, is caught and logged; the result text is
	 * then cleared and the pointer hidden.
	 */
	private void pruefen() {
		try
		{
			// The comma is replaced so that a decimal comma parses, e.g. "5,5" becomes 5.5.
			double dEingabe = Double.parseDouble(etSauerstoff.getText().toString().replace(",", "."));
			farbskala.zeigerLoeschen();
			farbskala.setZeigerAnzeigen(true);
			// Only mmol/L ("3") is converted; mg/L and ppm values are compared as entered.
			if (strPrefEinheitMkz.equals("3")) {
				dEingabe = Umrechnung.sauerstoffMMOLLzuMGL(dEingabe);
			}
			farbskala.setWert(dEingabe);
			int iFarbskala = spinner.getSelectedItemPosition();
			// The two branches split at the same limit, e.g. 5.0 gives OK at position 0 but too
			// low at position 1; any other position leaves the verdict text unchanged.
			if (iFarbskala == 0) {
				if (dEingabe < 4.0) {
					tvErgebnis.setText(strZuNiedrig);
				}
				else if (dEingabe >= 4.0) {
					tvErgebnis.setText(strOk);
				}
			}
			else if (iFarbskala == 1) {
				if (dEingabe < 6.0) {
					tvErgebnis.setText(strZuNiedrig);
				}
				else if (dEingabe >= 6.0) {
					tvErgebnis.setText(strOk);
				}
			}
			farbskala.invalidate();
		}
		catch (Exception e) {
			e.printStackTrace();
			tvErgebnis.setText("");
			farbskala.setZeigerAnzeigen(false);
			farbskala.invalidate();
		}
	}
	/**
	 * reset runs in the onEnd callback, so the entry and scale are cleared only after the 100 ms
	 * fade has finished, not while the panel is still visible.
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
		etSauerstoff.setText("");
		farbskala.setZeigerAnzeigen(false);
		farbskala.invalidate();
		tvErgebnis.setText("");
	}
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
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
		    // The navigation icon set on the toolbar arrives as the home item and simply closes
		    // this screen.
		    finish();
		    return true;
		case R.id.einstellungen:
			Intent iEinstellungen = new Intent(this, Einstellungen.class);
			// Opens the settings directly on Prefs1Fragment, without the header list.
			iEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName() );
			iEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
			startActivity(iEinstellungen);
			return true;
		case R.id.hilfe:
			Dialoge.hilfe(this);
			return true;
		case R.id.umrechnungen:
			Intent iMenuUmrechnungen = new Intent(this, MenuUmrechnungen.class);
			startActivity(iMenuUmrechnungen);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
