/*
 * Screen that works out the pump flow needed for a given mat size and flow speed through the mat,
 * using the unit choices stored in the default shared preferences. onCreate looks up the views,
 * registers the listeners and caches the unit label strings. onResume clears the form, then
 * initEinheiten reads the area, length and volume preferences into fields and labels. The
 * calculate button runs berechnen, which parses both inputs, converts inch values to metric,
 * computes litres per hour, converts to gallons if chosen and fades the result in. The reset
 * button fades the result block out and clears the form once that animation ends.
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

public class FilterungHMFPumpenleistungAusMattengroesse extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Analytics tracker from the application object; it is used only in onCreate, to send one
	 * screen view.
	 */
	Tracker mTracker;
	SharedPreferences sharedPref;
	/**
	 * The strPref fields hold the preference codes read by initEinheiten and checked by berechnen.
	 * strEinheitVolumenstrom is the suffix appended to the result and stays null until
	 * initEinheiten reads "1" or "2".
	 */
	String strPrefEinheitFlaeche, strPrefEinheitLaenge, strPrefEinheitVolumen, strCm2, strSqIn, strCmMinute, strInMinute, strLH, strGalH, strEinheitVolumenstrom;
	TextWatcher tw;
	MaterialEditText etAnstroemgeschwindigkeit, etMattengroesse;
	Button btnBerechnen, btnReset, btnSpeichern;
	Toolbar toolbar;
	TextView tvEinheitFlaeche, tvEinheitVolumenstrom, tvErgebnisUeberschrift, tvErgebnis;
	LinearLayout llErgebnis;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locked to portrait, so rotation never recreates the screen.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.filterung_hmf_pumpenleistung_aus_mattengroesse);
		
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
		toolbar.setTitle(getString(R.string.filterleistung));
		toolbar.setSubtitle(getString(R.string.hamburgermattenfilter));
		setSupportActionBar(toolbar);
		
		// EditTexts
		etMattengroesse = (MaterialEditText) findViewById(R.id.et_mattengroesse);
		etMattengroesse.addTextChangedListener(tw);
		etAnstroemgeschwindigkeit = (MaterialEditText) findViewById(R.id.et_anstroemgeschwindigkeit);
		etAnstroemgeschwindigkeit.addTextChangedListener(tw);
		
		// TextViews
		tvEinheitFlaeche = (TextView) findViewById(R.id.tv_einheit_flaeche);
		tvEinheitVolumenstrom = (TextView) findViewById(R.id.tv_einheit_volumenstrom);
		
		// Ergebnis LinearLayout
		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
		tvErgebnisUeberschrift.setText(getString(R.string.benoetigte_pumpenleistung));
		// The heading stays hidden until a calculation starts.
		tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
		
		// Buttons
		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);
		
		// Listener
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		
		// Konstanten
		strCm2 = getString(R.string.quadrat_cm);
		strSqIn = getString(R.string.quadrat_in);
		strCmMinute = getString(R.string.cm_minute);
		strInMinute = getString(R.string.in_minute);
		strLH = getString(R.string.l_h);
		strGalH = getString(R.string.gal_h);
	}
	
	/**
	 * Each preference defaults to "1" when unset. A stored value other than "1" or "2" is still
	 * kept in its field, but the label keeps its previous text.
	 */
	private void initEinheiten() {
		// Flächeneinheiten
		strPrefEinheitFlaeche = sharedPref.getString("einheit_flaeche", "1");
		
		if (strPrefEinheitFlaeche.equals("1")) {
			tvEinheitFlaeche.setText(strCm2);
		} else if (strPrefEinheitFlaeche.equals("2")) {
			tvEinheitFlaeche.setText(strSqIn);
		}
		
		// Längeneinheiten
		strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
		
		// The length preference only picks the per-minute label for the speed input, shown in
		// tvEinheitVolumenstrom.
		if (strPrefEinheitLaenge.equals("1")) {
			tvEinheitVolumenstrom.setText(strCmMinute);
		} else if (strPrefEinheitLaenge.equals("2")) {
			tvEinheitVolumenstrom.setText(strInMinute);
		}
		
		// Volumeneinheit
		strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
		
		// Only the result suffix is chosen here; no view changes.
		if (strPrefEinheitVolumen.equals("1")) {
			strEinheitVolumenstrom = strLH;
		} else if (strPrefEinheitVolumen.equals("2")) {
			strEinheitVolumenstrom = strGalH;
		}
	}
    
    /*
     * Listener
     */
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_berechnen:
				// berechnen fades the result in only when the input could be parsed.
				berechnen();
				break;
			case R.id.btn_reset:
				ergebnisAusblenden();
				break;
		}
	}
	
	private void berechnen() {
		try {
			// The heading is shown before parsing, and the catch block hides it again on failure.
			tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
			
			// "#.##" keeps at most two decimals and drops trailing zeros, so 600.456 gives
			// "600.46" and 600.0 gives "600".
			DecimalFormat df = new DecimalFormat("#.##");
			
			// Commas become dots so comma decimal input parses. Empty or non-numeric text throws
			// here, and the catch below clears the result and hides its heading.
			double mattengroesse = Double.parseDouble(etMattengroesse.getText().toString().replace(",", "."));
			double anstroemgeschwindigkeit = Double.parseDouble(etAnstroemgeschwindigkeit.getText().toString().replace(",", "."));
			
			// Eingabe: Flächeneinheit
			if (strPrefEinheitFlaeche.equals("2")) {
				// Flaeche von SQ.IN zu CM2
				mattengroesse = Umrechnung.flaecheSQINzuCM2(mattengroesse);
			}
			
			// Eingabe: Längeneinheit
			if (strPrefEinheitLaenge.equals("2")) {
				// Länge von In nach cm umrechnen
				anstroemgeschwindigkeit = Umrechnung.laengeINzuCM(anstroemgeschwindigkeit);
			}
			
			// Both inputs are metric at this point, because any code other than "2" counts as cm.
			// cm² times cm/min gives cm³ per minute, times 60 gives cm³ per hour, and dividing by
			// 1000 gives litres per hour. For example, 1000 cm² at 10 cm/min gives 1000 * 10 * 60
			// / 1000 = 600 l/h.
			double volumenstrom = mattengroesse * anstroemgeschwindigkeit * 60 / 1000;
			
			// Ausgabe: Volumeneinheit
			if (strPrefEinheitVolumen.equals("2")) {
				// Leistung von L/H zu g/H
				volumenstrom = Umrechnung.volumenLzuGAL(volumenstrom);
			}
			
			// Dots become commas, so the result always shows a decimal comma, e.g. "600,46".
			String ergebnisUebergabe = df.format(volumenstrom).replace(".", ",");
			
			tvErgebnis.setText(ergebnisUebergabe.concat(strEinheitVolumenstrom));
			Animationen.ergebnisEinblenden(llErgebnis);
		} catch (Exception e) {
			// Any exception ends here, including a NullPointerException from concat when the unit
			// suffix was never set. No message is shown.
			e.printStackTrace();
			tvErgebnis.setText("");
			tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		}
	}
	
	private void ergebnisAusblenden() {
		// The fade-out lasts 100 ms. reset runs in the onEnd callback, so the fields are cleared
		// only after the block has faded.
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
		// Clears both inputs, the result and the heading. It also runs on every onResume.
		etMattengroesse.setText("");
		etAnstroemgeschwindigkeit.setText("");
		tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnis.setText("");
	}
    
    /*
     * Options Menu
     */
	
	@Override
	public void onResume() {
		super.onResume();
		// The form is cleared first, so no result stays in an old unit. initEinheiten must run
		// before any calculation, because berechnen reads the codes it stores, and this refreshes
		// them after returning from settings.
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
				// The toolbar's back icon arrives as android.R.id.home and closes this screen.
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
