/*
 * Computes the glass area of an aquarium with no top pane for one of seven base shapes, chosen by
 * the "auswahl" string extra of the starting Intent. In onCreate that key picks the analytics
 * screen name and the shape picture, and in berechnen it picks the area formula. onResume clears
 * the two inputs and loads the length and area unit preferences. berechnen converts inch input to
 * centimetres and computes the area in cm² and m². For the imperial setting it converts these to
 * square inches and square feet and writes both to separate result views.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

public class AquariumGlasflaeche extends AppCompatActivity implements View.OnClickListener {

	/**
	 * strAuswahl holds the shape key. The Kleine and Grosse strings are the unit suffixes of the
	 * small-unit (cm² or sq in) and large-unit (m² or sq ft) results, set by initEinheiten.
	 */
	String
			strPrefEinheitLaenge,
			strPrefEinheitFlaeche,
			strAuswahl,
			strEinheitFlaecheKleineEinheit,
			strEinheitFlaecheGrosseEinheit,
			strCm,
			strIn,
			strCm2,
			strM2,
			strSqIn,
			strSqFt;

	SharedPreferences sharedPref;

	/**
	 * One watcher instance is shared by both input fields.
	 */
	TextWatcher tw;

	MaterialEditText
			etLaengeA,
			etHoehe;

	TextView
			tvEinheitLaenge,
			tvEinheitLaengeZwei,
			tvErgebnis,
			tvErgebnisZwei;

	Toolbar toolbar;

	ImageView iv;

	LinearLayout llErgebnis;

	Button
			btnBerechnen,
			btnReset,
			btnSpeichern;
	Tracker mTracker;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.aquarium_glasflaeche);

		// Akuelle Variante auswählen lassen
		Bundle extras = getIntent().getExtras();
		// Every later shape branch compares against this key. An unknown key sets no screen name
		// or picture and yields zero areas.
		strAuswahl = extras.getString("auswahl");

		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		if(strAuswahl.equals("achteck")){
			mTracker.setScreenName(this.getClass().getSimpleName()+"Achteck");
		}else if(strAuswahl.equals("dreivierzylinder")){
			mTracker.setScreenName(this.getClass().getSimpleName()+"DreiviertelZylinder");
		}else if(strAuswahl.equals("halbzylinder")){
			mTracker.setScreenName(this.getClass().getSimpleName()+"HalbZylinder");
		}else if(strAuswahl.equals("sechseck")){
			mTracker.setScreenName(this.getClass().getSimpleName()+"Sechseck");
		}else if(strAuswahl.equals("trigon")){
			mTracker.setScreenName(this.getClass().getSimpleName()+"Trigon");
		}else if(strAuswahl.equals("wuerfel")){
			mTracker.setScreenName(this.getClass().getSimpleName()+"Wuerfel");
		}else if(strAuswahl.equals("zylinder")){
			mTracker.setScreenName(this.getClass().getSimpleName()+"Zylinder");
		}
		// The screen view hit is sent whether or not a shape matched.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

		//// TOOLBAR ////

		tw = new AQCTw();

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.menuaqglasflaeche));
		setSupportActionBar(toolbar);
		//// ENDE \\\\

		//// GRUNDFORM AUSWÄHLEN \\\\

		iv = (ImageView) findViewById(R.id.gewichtbild);

		// Picture of the chosen base; an unknown key leaves the image view unchanged.
		if (strAuswahl.equals("achteck")) {
			iv.setImageResource(R.drawable.grundform_achteck);
		}else if (strAuswahl.equals("dreivierzylinder")) {
			iv.setImageResource(R.drawable.grundform_dreiviertel_zylinder);
		}else if (strAuswahl.equals("halbzylinder")) {
			iv.setImageResource(R.drawable.grundform_halber_zylinder);
		}else if (strAuswahl.equals("sechseck")) {
			iv.setImageResource(R.drawable.grundform_sechseck);
		}else if (strAuswahl.equals("trigon")) {
			iv.setImageResource(R.drawable.grundform_trigon);
		}else if (strAuswahl.equals("wuerfel")) {
			iv.setImageResource(R.drawable.grundform_wuerfel);
		}else if (strAuswahl.equals("zylinder")) {
			iv.setImageResource(R.drawable.grundform_zylinder);
		}
		//// ENDE \\\\

		//// EMPUT FELDER \\\\
		etLaengeA = (MaterialEditText) findViewById(R.id.et_laenge_a);
		etLaengeA.addTextChangedListener(tw);

		etHoehe = (MaterialEditText) findViewById(R.id.et_hoehe);
		etHoehe.addTextChangedListener(tw);

		//// ENDE \\\\

		//// TEXTVIEW FELDER \\\\
		tvEinheitLaenge = (TextView) findViewById(R.id.tv_einheit_laenge);

		tvEinheitLaengeZwei = (TextView) findViewById(R.id.tv_einheit_laenge_zwei);

		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

		tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

		tvErgebnisZwei = (TextView) findViewById(R.id.tv_ergebnis_zwei);
		//// ENDE \\\\

		//// BUTTONS \\\\
		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);

		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		//// ENDE \\\\


		//// EINHEITEN ABFRAGEN \\\\
		strCm = getString(R.string.cm);
		// Loaded once; initEinheiten chooses among them on every resume.
		strIn = getString(R.string.in);
		strCm2 = getString(R.string.quadrat_cm);
		strM2 = getString(R.string.quadrat_m);
		strSqIn = getString(R.string.quadrat_in);
		strSqFt = getString(R.string.quadrat_ft);
		//// ENDE \\\\
	}

	/**
	 * Length "1" gives cm on both labels and "2" gives inches; both lengths always share one unit.
	 * berechnen reads strPrefEinheitLaenge and strPrefEinheitFlaeche, so this must run before any
	 * click, which onResume ensures.
	 */
	private void initEinheiten() {

		//// LÄNGE \\\\
		strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
		if (strPrefEinheitLaenge.equals("1")) {
			tvEinheitLaenge.setText(strCm);
			tvEinheitLaengeZwei.setText(strCm);
		} else if (strPrefEinheitLaenge.equals("2")) {
			tvEinheitLaenge.setText(strIn);
			tvEinheitLaengeZwei.setText(strIn);
		}
		//// ENDE \\\\

		//// FLÄCHE ////

		strPrefEinheitFlaeche = sharedPref.getString("einheit_flaeche", "1");
		// The area unit has its own preference, separate from the length unit, so inch input can
		// still be shown in cm² and m².
		if (strPrefEinheitFlaeche.equals("1")) {
			strEinheitFlaecheKleineEinheit = strCm2;
			strEinheitFlaecheGrosseEinheit = strM2;
		} else if (strPrefEinheitFlaeche.equals("2")) {
			strEinheitFlaecheKleineEinheit = strSqIn;
			strEinheitFlaecheGrosseEinheit = strSqFt;
		}
		//// ENDE \\\\
	}


	@Override
	public void onClick(View v) {
		// The result panel is animated in even if berechnen failed, in which case both results are
		// empty.
		switch (v.getId()) {
			case R.id.btn_berechnen:
				berechnen();

				Animationen.ergebnisEinblenden(llErgebnis);

				break;

			case R.id.btn_reset:
				ergebnisAusblenden();

				break;
		}
	}

	private void berechnen() {
		try {
			// dTempGlasflaeche is the area in cm², and dTempZwischenErgebnis is the same area in
			// m² (cm² / 10000). A is the edge for achteck, sechseck and wuerfel, and the radius
			// for the round shapes. Formulas: achteck 2(1+√2)A² + 8AH, sechseck 1.5√3·A² + 6AH,
			// wuerfel A² + 4AH, zylinder πA² + 2πAH. The half, quarter and three-quarter shapes
			// take that fraction of the disc and mantle, plus flat panes totalling 2·A·H.
			double dTempLaengeA,
					dTempHoehe,
					dTempGlasflaeche,
					dTempZwischenErgebnis;

			// Prints up to two decimals. For example, wuerfel with A=50 cm and H=40 cm gives 2500
			// + 4*2000 = 10500 cm² and 1.05 m², shown as 10500 and 1,05.
			DecimalFormat df = new DecimalFormat("#.##");

			// A comma is accepted as decimal separator because parseDouble only reads a dot. An
			// empty or non-numeric field throws here, and the catch below swallows it and clears
			// the results.
			dTempLaengeA = Double.parseDouble(etLaengeA.getText().toString().replace(",","."));
			dTempHoehe = Double.parseDouble(etHoehe.getText().toString().replace(",","."));


			//// LÄNGE MIT EINHEIT ////
			if(strPrefEinheitLaenge.equals("2")){
				// Inch input is converted once here, so every shape formula works in centimetres.
				dTempLaengeA = Umrechnung.laengeINzuCM(dTempLaengeA);
				dTempHoehe = Umrechnung.laengeINzuCM(dTempHoehe);
			}
			//// ENDE \\\\


			//// BERECHNUNG ////
			if (strAuswahl.equals("achteck")) {
				// A Boden + A Wand
				dTempGlasflaeche = ((Math.pow(dTempLaengeA, 2.0D) * 2.0D * (Math.sqrt(2.0D) + 1.0D) + dTempLaengeA * dTempHoehe * 8.0D));
				// cm^2 / 10k = m^2

				dTempZwischenErgebnis = dTempGlasflaeche / 10000;

			}else if (strAuswahl.equals("dreivierzylinder")) {
				// A Wand + A Boden + A Mantel
				dTempGlasflaeche = (dTempLaengeA * dTempHoehe * 2.0D + Math.pow(dTempLaengeA, 2.0D) * Math.PI / 4.0D * 3.0D + Math.PI * 2.0D * dTempLaengeA * dTempHoehe / 4.0D * 3.0D);
				// cm^2 / 10k = m^2

				dTempZwischenErgebnis = dTempGlasflaeche / 10000;

			}else if (strAuswahl.equals("halbzylinder")) {
				// A Boden + A Mantel + A Wand
				dTempGlasflaeche = (Math.pow(dTempLaengeA, 2.0D) * Math.PI / 2.0D + Math.PI * 2.0D * dTempLaengeA * dTempHoehe / 2.0D + dTempLaengeA * dTempHoehe * 2.0D);
				// cm^2 / 10k = m^2

				dTempZwischenErgebnis = dTempGlasflaeche / 10000;

			}else if (strAuswahl.equals("sechseck")) {
				// A Boden + A Wand
				dTempGlasflaeche = (Math.pow(dTempLaengeA, 2.0D) * 1.5D * Math.sqrt(3.0D) + dTempHoehe * dTempLaengeA * 6.0D);
				// cm^2 / 10k = m^2

				dTempZwischenErgebnis = dTempGlasflaeche / 10000;

			}else if (strAuswahl.equals("trigon")) {
				// A Boden + A Mantel + A Wand
				dTempGlasflaeche = (Math.pow(dTempLaengeA, 2.0D) * Math.PI / 4.0D + Math.PI * 2.0D * dTempLaengeA * dTempHoehe / 4.0D + dTempLaengeA * dTempHoehe * 2.0D);
				// cm^2 / 10k = m^2

				dTempZwischenErgebnis = dTempGlasflaeche / 10000;

			}else if (strAuswahl.equals("wuerfel")) {
				// L^2 + 4*(L*H)
				dTempGlasflaeche = (dTempLaengeA * dTempLaengeA + 4.0D * (dTempLaengeA * dTempHoehe));
				// cm^2 / 10k = m^2

				dTempZwischenErgebnis = dTempGlasflaeche / 10000;

			}else if (strAuswahl.equals("zylinder")) {
				// A Boden + A Mantel
				dTempGlasflaeche = (Math.pow(dTempLaengeA, 2.0D) * Math.PI + dTempLaengeA * Math.PI * 2.0D * dTempHoehe);
				// cm^2 / 10k = m^2

				dTempZwischenErgebnis = dTempGlasflaeche / 10000;

			}else{
				// Reached only for an unknown shape key; both results then show 0 with their
				// units.
				dTempZwischenErgebnis = 0;
				dTempGlasflaeche = 0;
			}
			//// ENDE \\\\

			if(strPrefEinheitFlaeche.equals("2")) {
				// Each result is converted from its own unit: cm² to sq in and m² to sq ft.
				dTempGlasflaeche = Umrechnung.flaecheCM2zuSQIN(dTempGlasflaeche);
				dTempZwischenErgebnis = Umrechnung.flaecheM2zuSQFT(dTempZwischenErgebnis);
			}

			// The small-unit value goes to the second view and the large-unit value to the main
			// one. Each dot becomes a comma, and the unit is appended with no space.
			tvErgebnisZwei.setText(df.format(dTempGlasflaeche).replace(".", ",").concat(strEinheitFlaecheKleineEinheit));
			tvErgebnis.setText(df.format(dTempZwischenErgebnis).replace(".", ",").concat(strEinheitFlaecheGrosseEinheit));
		} catch (Exception e) {
			// A failed parse, such as an empty field, leaves both results blank rather than
			// showing an error mark.
			e.printStackTrace();
			tvErgebnis.setText("");
			tvErgebnisZwei.setText("");
		}
	}

	private void ergebnisAusblenden() {
		// Inputs are cleared only after the 100 ms fade-out ends, so the panel does not visibly
		// empty before it disappears.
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
	 * Clears only the inputs and the results; the unit labels stay as initEinheiten set them.
	 */
	private void reset() {
		etLaengeA.setText("");
		etHoehe.setText("");

		tvErgebnis.setText("");
		tvErgebnisZwei.setText("");
	}


	@Override
	public void onResume() {
		super.onResume();

		// Clearing before reading units means values typed under old units are never calculated
		// after a change in settings.
		reset();
		initEinheiten();
	}


	////// MENÜ //////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The back arrow closes the screen. The other items open settings directly on
		// Prefs1Fragment without headers, open MenuUmrechnungen, or call Dialoge.hilfe.
		switch (item.getItemId()){

			case android.R.id.home:

				finish();

				return true;

			case R.id.einstellungen:

				Intent intentEinstellungen = new Intent(this, Einstellungen.class);
				intentEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
				intentEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
				startActivity(intentEinstellungen);

				return true;

			case R.id.umrechnungen:

				Intent intentUmrechnungen = new Intent(this, MenuUmrechnungen.class);
				startActivity(intentUmrechnungen);

				return true;

			case R.id.hilfe:

				Dialoge.hilfe(this);

				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}


}
