/*
 * Screen that works out how many seconds water takes to pass through a mat of given thickness at a
 * given flow speed, using the length unit stored in the default shared preferences. onCreate looks
 * up the views, registers the listeners and caches the labels. onResume clears the form, then
 * initEinheiten sets both length labels and stores the unit code. The calculate button runs
 * berechnen and fades the result in only if text was produced. The reset button fades the result
 * block out and clears the form once that animation ends.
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

public class FilterungHMFVerweildauer extends AppCompatActivity implements View.OnClickListener {
	Tracker mTracker;
	SharedPreferences sharedPref;
	/**
	 * strPrefEinheitLaenge is set by initEinheiten and read by berechnen. strSekunde and
	 * strSekunden are the singular and plural suffixes for the result.
	 */
	String strPrefEinheitLaenge, strCm, strIn, strCmMinute, strInMinute, strSekunde, strSekunden;
	TextWatcher tw;
	MaterialEditText etAnstroemgeschwindigkeit, etMattendicke;
	Button btnBerechnen, btnReset, btnSpeichern;
	Toolbar toolbar;
	LinearLayout llErgebnis;
	TextView tvEinheitLaenge, tvEinheitVolumenstrom, tvErgebnis;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.filterung_hmf_verweildauer);
		
		// Tracker initialisieren
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName(getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// One AQCTw instance is shared as the text watcher of both input fields.
		tw = new AQCTw();
		
		// Toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.hmfverweildauer));
		toolbar.setSubtitle(getString(R.string.hamburgermattenfilter));
		setSupportActionBar(toolbar);
		
		// EditTexts
		etMattendicke = (MaterialEditText) findViewById(R.id.et_mattendicke);
		etMattendicke.addTextChangedListener(tw);
		etAnstroemgeschwindigkeit = (MaterialEditText) findViewById(R.id.et_anstroemgeschwindigkeit);
		etAnstroemgeschwindigkeit.addTextChangedListener(tw);
		
		// Ergebnis LinearLayout
		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
		
		// Buttons
		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);
		
		// Listener
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		
		// TextViews
		tvEinheitLaenge = (TextView) findViewById(R.id.tv_einheit_laenge);
		tvEinheitVolumenstrom = (TextView) findViewById(R.id.tv_einheit_volumenstrom);
		
		// Konstanten
		strCm = getString(R.string.cm);
		strIn = getString(R.string.in);
		strCmMinute =getString(R.string.cm_minute);
		strInMinute = getString(R.string.in_minute);
		strSekunde = getString(R.string.jsekunde);
		strSekunden = getString(R.string.jsekunden);
	}
	
	private void initEinheiten() {
		// The code defaults to "1" when unset. A value other than "1" or "2" leaves both labels as
		// they were, and berechnen then treats the inputs as cm.
		strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
		
		if (strPrefEinheitLaenge.equals("1")) {
			tvEinheitLaenge.setText(strCm);
			// One preference drives both labels, the thickness in cm or in and the speed per
			// minute.
			tvEinheitVolumenstrom.setText(strCmMinute);
		} else if (strPrefEinheitLaenge.equals("2")) {
			tvEinheitLaenge.setText(strIn);
			tvEinheitVolumenstrom.setText(strInMinute);
		}
	}
	
	/*
    * Listener
    */
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_berechnen:
				berechnen();
				// The fade-in runs only if the calculation produced a result.
				if (tvErgebnis.length() > 0) {
					Animationen.ergebnisEinblenden(llErgebnis);
				}
				break;
			case R.id.btn_reset:
				ergebnisAusblenden();
				break;
		}
	}
	
	private void berechnen() {
		try {
			DecimalFormat df = new DecimalFormat("#.##");
			
			// Commas become dots for comma decimal input. Empty or invalid text throws and is
			// caught below, clearing tvErgebnis.
			double mattendicke = Double.parseDouble(etMattendicke.getText().toString().replace(",", "."));
			double anstroemgeschwindigkeit = Double.parseDouble(etAnstroemgeschwindigkeit.getText().toString().replace(",", "."));
			
			// Eingabe: Längeneinheit
			if (strPrefEinheitLaenge.equals("2")) {
				// Länge von In nach CM umrechnen
				mattendicke = Umrechnung.laengeINzuCM(mattendicke);
				// Both values go through the same conversion, so the ratio below uses one unit.
				anstroemgeschwindigkeit = Umrechnung.laengeINzuCM(anstroemgeschwindigkeit);
			}
			
			// cm divided by cm/min gives minutes, and times 60 gives seconds. For example, 5 cm at
			// 10 cm/min gives 5 / 10 * 60 = 30 s. A zero speed does not throw, because double
			// division yields infinity, so that case is formatted instead of caught.
			double durchlaufzeit = mattendicke / anstroemgeschwindigkeit * 60;
			String ergebnisUebergabe;
			
			// This is an exact double comparison, so only exactly 1.0 gets the singular suffix. A
			// value such as 1.5 shows as "1,5" with the plural suffix.
			if (durchlaufzeit == 1) {
				ergebnisUebergabe = df.format(durchlaufzeit).replace(".", ",");
				tvErgebnis.setText(ergebnisUebergabe.concat(strSekunde));
			} else {
				ergebnisUebergabe = df.format(durchlaufzeit).replace(".", ",");
				tvErgebnis.setText(ergebnisUebergabe.concat(strSekunden));
			}
		} catch (Exception e) {
			// Empty or non-numeric input is caught here. The cleared text is what makes onClick
			// skip the fade-in.
			e.printStackTrace();
			tvErgebnis.setText("");
		}
	}
	
	private void ergebnisAusblenden() {
		// The fade-out lasts 100 ms, and the form is cleared only when it ends.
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
		// Clears both inputs and the result. It also runs on every onResume.
		etMattendicke.setText("");
		etAnstroemgeschwindigkeit.setText("");
		tvErgebnis.setText("");
	}
    
    /*
     * Options Menu
     */
	
	@Override
	public void onResume() {
		super.onResume();
		// Clearing first removes results in an old unit. initEinheiten then sets the code
		// berechnen depends on, refreshed after returning from settings.
		reset();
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
		int id = item.getItemId();
		
		switch (id) {
			case R.id.hilfe:
				Dialoge.hilfe(this);
				return true;
			case R.id.einstellungen:
				Intent einstellungen = new Intent(this, Einstellungen.class);
				// Opens settings directly on Prefs1Fragment, with the header list hidden.
				einstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
				einstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
				startActivity(einstellungen);
				return true;
			case R.id.umrechnungen:
				Intent umrechnungen = new Intent(this, MenuUmrechnungen.class);
				startActivity(umrechnungen);
				return true;
			case android.R.id.home:
				// The toolbar's back icon closes this screen.
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
