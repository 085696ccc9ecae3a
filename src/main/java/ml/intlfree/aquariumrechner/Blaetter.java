/*
 * Recommends how many leaves of one chosen leaf type to add for a given aquarium volume. The
 * "auswahl" extra of the launching intent picks the type: onCreate uses it for the toolbar title,
 * and berechnen uses it for a minimum and maximum rate per litre. onResume clears the screen and
 * refreshes the volume unit label, and berechnen converts gallon input to litres before
 * multiplying by the rates. Calculate runs berechnen and fades the result in; reset fades it out
 * and then clears the input and result.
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

public class Blaetter extends AppCompatActivity implements View.OnClickListener{

	Toolbar toolbar;
	SharedPreferences sharedPref;
	String strPrefEinheitVolumen, strL, strGal;
	String strEinBlatt, strBlaetter, strBis;
	/**
	 * Key of the selected leaf type. It is read once in onCreate and compared against a fixed set
	 * of names in both onCreate and berechnen.
	 */
	String strAuswahl;
	MaterialEditText etAquariumVolumen;
	TextView tvErgebnis, tvEinheitVolumen;
	LinearLayout llErgebnis;
	Button btnBerechnen, btnReset, btnSpeichern;
	TextWatcher tw;
	Tracker mTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Portraitmodus erzwingen
		setContentView(R.layout.blaetter);

		mTracker = ((AnalyticsApplication) this.getApplication()).getDefaultTracker();
		mTracker.setScreenName(this.getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		tw = new AQCTw();
		// The activity must be started with a string extra named "auswahl". A value outside the
		// names below keeps the default title.
		strAuswahl = getIntent().getExtras().getString("auswahl");

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		if (strAuswahl.equals("ahorn")) {
			toolbar.setTitle(getString(R.string.blattahorn));
		} else if (strAuswahl.equals("apfel")) {
			toolbar.setTitle(getString(R.string.blattapfelbaum));
		} else if (strAuswahl.equals("aprikose")) {
			toolbar.setTitle(getString(R.string.blattaprikosenbaum));
		} else if (strAuswahl.equals("birke")) {
			toolbar.setTitle(getString(R.string.blattbirken));
		} else if (strAuswahl.equals("birne")) {
			toolbar.setTitle(getString(R.string.blattbirnenbaum));
		} else if (strAuswahl.equals("brennnessel")) {
			toolbar.setTitle(getString(R.string.blattbrennnessel));
		} else if (strAuswahl.equals("buche")) {
			toolbar.setTitle(getString(R.string.blattbuchen));
		} else if (strAuswahl.equals("eiche")) {
			toolbar.setTitle(getString(R.string.blatteichen));
		} else if (strAuswahl.equals("haselnuss")) {
			toolbar.setTitle(getString(R.string.blatthaselnuss));
		} else if (strAuswahl.equals("kastanie")) {
			toolbar.setTitle(getString(R.string.blattkastanien));
		} else if (strAuswahl.equals("kirsche")) {
			toolbar.setTitle(getString(R.string.blattkirschbaum));
		} else if (strAuswahl.equals("pflaume")) {
			toolbar.setTitle(getString(R.string.blattpflaumenbaum));
		} else if (strAuswahl.equals("schwarzerle")) {
			toolbar.setTitle(getString(R.string.blattschwarzerlen));
		} else if (strAuswahl.equals("walnuss")) {
			toolbar.setTitle(getString(R.string.blattwalnuss));
		}
		setSupportActionBar(toolbar);

		etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_aquarium_volumen);
		etAquariumVolumen.addTextChangedListener(tw);

		tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);

		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);

		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		strL = getString(R.string.l_liter);
		strGal = getString(R.string.gal);
		strEinBlatt = getString(R.string.jblaetteranfangsdosierung);
		strBlaetter = getString(R.string.jblaetter);
		strBis = getString(R.string.jbis);
	}

	/**
	 * Only the label is set here, but berechnen also reads strPrefEinheitVolumen to decide whether
	 * to convert from gallons.
	 */
	private void initEinheiten() {
		strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1"); //gibt String Liter oder Gallonen zurück

		if (strPrefEinheitVolumen.equals("1")) {
			tvEinheitVolumen.setText(strL);
		}
		else if (strPrefEinheitVolumen.equals("2")) {
			tvEinheitVolumen.setText(strGal);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The fade-in runs even when berechnen failed and cleared the result.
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
	 * On empty or non-numeric input the parse throws. The exception is caught and printed, and
	 * tvErgebnis is cleared.
	 */
	private void berechnen() {
		try {
			DecimalFormat df = new DecimalFormat("#");
			// Rates are leaves per litre. An unknown selection keeps both at 0, which the first
			// branch below turns into the single-leaf text.
			double zwiebelnProLiter = 0, zwiebelnProLiterMax = 0, zwiebelnGesamt, zwiebelnGesamtMax;

			if (strAuswahl.equals("ahorn")) { //Verbrauch pro Liter
				zwiebelnProLiter = 0.01;
				zwiebelnProLiterMax = 0.02;
			}
			else if (strAuswahl.equals("apfel") | strAuswahl.equals("aprikose") | strAuswahl.equals("brennnessel") | strAuswahl.equals("kastanie") | strAuswahl.equals("kirsche")
					| strAuswahl.equals("pflaume") | strAuswahl.equals("schwarzerle") | strAuswahl.equals("walnuss")) {
				zwiebelnProLiter = 0.02;
				zwiebelnProLiterMax = 0.03;
			}
			else if (strAuswahl.equals("birke")) {
				zwiebelnProLiter = 0.05;
				zwiebelnProLiterMax = 0.08;
			}
			else if (strAuswahl.equals("birne") | strAuswahl.equals("haselnuss")) {
				zwiebelnProLiter = 0.03;
				zwiebelnProLiterMax = 0.04;
			}
			else if (strAuswahl.equals("buche")) {
				zwiebelnProLiter = 0.08;
				zwiebelnProLiterMax = 0.12;
			}
			else if (strAuswahl.equals("eiche")) {
				zwiebelnProLiter = 0.06;
				zwiebelnProLiterMax = 0.12;
			}

			// A decimal comma is accepted. Empty or non-numeric input throws and reaches the catch
			// block.
			double aquariumVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));

			// The rates are per litre, so gallon input is converted before multiplying.
			if (strPrefEinheitVolumen.equals("2")) {
				aquariumVolumen = Umrechnung.volumenGALzuL(aquariumVolumen);
			}

			zwiebelnGesamt = zwiebelnProLiter * aquariumVolumen;
			zwiebelnGesamtMax = zwiebelnProLiterMax * aquariumVolumen;

			// df rounds to whole leaves. For "ahorn", 60 L gives 0.6 and 1.2, both below 1.5, so
			// the single-leaf text is shown; 100 L gives 1 and 2, shown as a range. For "birne",
			// 60 L gives 1.8 and 2.4, both formatted as "2", so a single count is shown. For
			// "buche", 100 L gives a range of 8 to 12.
			if (zwiebelnGesamt < 1.5 && zwiebelnGesamtMax < 1.5) {
				tvErgebnis.setText(strEinBlatt);
			} else if (zwiebelnGesamt < 1.5 && zwiebelnGesamtMax >= 1.5) {
				tvErgebnis.setText(df.format(zwiebelnGesamt) + strBis + df.format(zwiebelnGesamtMax) + strBlaetter);
			} else if (df.format(zwiebelnGesamt).equals(df.format(zwiebelnGesamtMax))) {
				tvErgebnis.setText(df.format(zwiebelnGesamt).concat(strBlaetter));
			} else if (!df.format(zwiebelnGesamt).equals(df.format(zwiebelnGesamtMax))) {
				tvErgebnis.setText(df.format(zwiebelnGesamt) + strBis + df.format(zwiebelnGesamtMax) + strBlaetter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			tvErgebnis.setText("");
		}

	}

	/**
	 * Clears the input and result only after the 100 ms fade-out ends, so the old values stay
	 * visible while the layout disappears.
	 */
	private void ergebnisAusblenden() {
		YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback() {
			@Override
			public void call(Animator animator) {
				reset();
			}
		}).playOn(llErgebnis);
	}

	private void reset() {
		etAquariumVolumen.setText("");
		tvErgebnis.setText("");
	}

	/**
	 * Calling reset before initEinheiten clears any result computed under the previous unit.
	 * Refreshing the preference here lets a change made in settings apply when the user returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		reset();
		initEinheiten();
	}

	//Toolbar inflaten
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}

	//Toolbar Listener
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes this screen, and settings open straight on Prefs1Fragment without the header
		// list.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.einstellungen:
				Intent prefsActivity;
				prefsActivity = new Intent(this, Einstellungen.class);
				prefsActivity.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
				prefsActivity.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
				startActivity(prefsActivity);
				return true;
			case R.id.umrechnungen:
				startActivity(new Intent(this, MenuUmrechnungen.class));
				return true;
			case R.id.hilfe:
				Dialoge.hilfe(this);
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
