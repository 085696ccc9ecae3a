/*
 * Screen that turns a tank volume into a suggested filter flow by doubling it, labelled per hour
 * in the volume unit chosen in the default shared preferences. onCreate looks up the single input,
 * the labels and the buttons, and caches the unit strings. onResume clears the form, then
 * initEinheiten picks litre or gallon labels and the matching per-hour suffix. The calculate
 * button runs berechnen and then fades the result block in. The reset button fades it out and
 * clears the form after that animation.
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

public class FilterungPumpenleistung extends AppCompatActivity implements View.OnClickListener {
	Tracker mTracker;
	SharedPreferences sharedPref;
	/**
	 * strPrefEinheitVolumen is the stored code. strEinheitVolumenstrom is the per-hour suffix,
	 * which stays null until initEinheiten reads "1" or "2".
	 */
	String strPrefEinheitVolumen, strEinheitVolumenstrom, strL, strGal, strLH, strGalH;
	TextWatcher tw;
	MaterialEditText etAquariumVolumen;
	Button btnBerechnen, btnReset;
	Toolbar toolbar;
	TextView tvEinheitVolumen, tvErgebnisUeberschrift, tvErgebnis;
	LinearLayout llErgebnis;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.filterung_pumpenleistung);
		
		// Tracker initialisieren
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName(getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// One AQCTw instance, attached to the volume field.
		tw = new AQCTw();
		
		// Toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.filterleistung));
		setSupportActionBar(toolbar);
		
		// EditTexts
		etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_aquarium_volumen);
		etAquariumVolumen.addTextChangedListener(tw);
		
		// TextViews
		tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);
		
		// Ergebnis LinearLayout
		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
		tvErgebnisUeberschrift.setText(getString(R.string.empfohlenefilterleistung));
		// The heading is hidden until a calculation runs.
		tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
		
		// Buttons
		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);
		
		// Listener
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		
		// Konstanten
		strL = getString(R.string.l_liter);
		strGal = getString(R.string.gal);
		strLH = getString(R.string.l_h);
		strGalH = getString(R.string.gal_h);
	}
	
	private void initEinheiten() {
		// Volumeneinheit
		strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
		
		if (strPrefEinheitVolumen.equals("1")) {
			tvEinheitVolumen.setText(strL);
			strEinheitVolumenstrom = strLH;
		} else if (strPrefEinheitVolumen.equals("2")) {
			tvEinheitVolumen.setText(strGal);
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
				berechnen();
				// The fade-in runs after every attempt. After a failed parse, berechnen has
				// already hidden the heading and emptied the text, so the block animates in empty.
				Animationen.ergebnisEinblenden(llErgebnis);
				break;
			case R.id.btn_reset:
				ergebnisAusblenden();
				break;
		}
	}
	
	private void berechnen() {
		try {
			// The heading is shown before parsing and hidden again below when the input is
			// rejected.
			tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
			
			DecimalFormat df = new DecimalFormat("#.##");
			
			double aquariumVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));
			
			// Doubling does not depend on the unit: 100 l gives 200 l/h, and 30 gal gives 60
			// gal/h.
			double v = aquariumVolumen * 2;
			// "#.##" keeps at most two decimals, and the dot becomes a comma, so 37.5 * 2 = 75
			// gives "75" and 12.345 * 2 gives "24,69".
			String strV = df.format(v).replace(".", ",");
			
			tvErgebnis.setText(strV.concat(strEinheitVolumenstrom));
		} catch (Exception e) {
			// Reached on empty or non-numeric input, or on a null suffix in concat. The heading is
			// hidden and the result cleared.
			e.printStackTrace();
			tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
			tvErgebnis.setText("");
		}
	}
	
	private void ergebnisAusblenden() {
		// The fade-out lasts 100 ms, and reset runs only when it ends.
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
		// Clears the input, the heading and the result. It also runs on every onResume.
		etAquariumVolumen.setText("");
		tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnis.setText("");
	}
    
    /*
     * Options Menu
     */
	
	@Override
	public void onResume() {
		super.onResume();
		// Clears old results, then reloads the unit code and suffix after any visit to settings.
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
