/*
 * Estimates the total weight of a filled aquarium for one of seven base shapes, picked by the
 * "auswahl" key in the starting intent. onCreate binds the views, records an analytics screen view
 * and shows the picture for the shape. Each onResume clears the inputs and reloads the length and
 * weight unit preferences; berechnen depends on these fields, so the units are always read before
 * any calculation. The calculate button parses six inputs, converts inches and pounds to metric,
 * adds water mass, glass mass, substrate and extra weight, and shows the total in the chosen unit.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

/**
 * One instance listens to both buttons and tells them apart by view id in onClick.
 */
public class AquariumGewicht extends AppCompatActivity implements View.OnClickListener
{ SharedPreferences sharedPref;
	LinearLayout llErgebnis;
	MaterialEditText etLaengeA, etHoehe, etFuellstand, etGlasstaerke, etBodengrundGewicht, etSonstigesGewicht;
	TextView tvEinheitLaenge, tvEinheitLaengeZwei, tvEinheitLaengeDrei, tvEinheitLaengeVier, tvEinheitGewicht, tvEinheitGewichtZwei,  tvErgebnisUeberschrift,tvErgebnis;
	Button btnBerechnen, btnReset, btnSpeichern;
	/**
	 * strAuswahl holds the shape key for the whole life of the screen. strEinheitGewicht is the
	 * unit text appended to the result and is set in initEinheiten.
	 */
	String strPrefEinheitLaenge, strPrefEinheitGewicht, strAuswahl, strEinheitGewicht;
	String strMm, strCm, strIn, strKg, strLb;
	Toolbar toolbar;
	/**
	 * The same watcher instance is attached to all six input fields.
	 */
	TextWatcher tw;
	ImageView iv;
	Tracker mTracker;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{ super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.aquarium_gewicht);
		Bundle extras = getIntent().getExtras();
		// Only seven keys are handled below. Any other key leaves the screen name and picture
		// unset and makes berechnen show 0.
		strAuswahl = extras.getString("auswahl");
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		// The screen name is the class name plus a shape suffix, for example
		// "AquariumGewichtAchteck". The suffix for "dreivierzylinder" is spelled differently from
		// its key.
		if (strAuswahl.equals("achteck"))
		mTracker.setScreenName(this.getClass().getSimpleName()+"Achteck");
		else if (strAuswahl.equals("dreivierzylinder"))
		mTracker.setScreenName(this.getClass().getSimpleName()+"DreiviertelZylinder");
		else if (strAuswahl.equals("halbzylinder"))
		mTracker.setScreenName(this.getClass().getSimpleName()+"HalbZylinder");
		else if (strAuswahl.equals("sechseck"))
		mTracker.setScreenName(this.getClass().getSimpleName()+"Sechseck");
		else if (strAuswahl.equals("trigon"))
		mTracker.setScreenName(this.getClass().getSimpleName()+"Trigon");
		else if (strAuswahl.equals("wuerfel"))
		mTracker.setScreenName(this.getClass().getSimpleName()+"Wuerfel");
		else if (strAuswahl.equals("zylinder"))
		mTracker.setScreenName(this.getClass().getSimpleName()+"Zylinder");
		// One screen-view hit is sent per onCreate, not per resume.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		tw = new AQCTw();
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.menuaqgewicht));
		setSupportActionBar(toolbar);
		iv = (ImageView) findViewById(R.id.gewichtbild);
		if (strAuswahl.equals("achteck"))
		iv.setImageResource(R.drawable.grundform_achteck);
		else if (strAuswahl.equals("dreivierzylinder"))
		iv.setImageResource(R.drawable.grundform_dreiviertel_zylinder);
		else if (strAuswahl.equals("halbzylinder"))
		iv.setImageResource(R.drawable.grundform_halber_zylinder);
		else if (strAuswahl.equals("sechseck"))
		iv.setImageResource(R.drawable.grundform_sechseck);
		else if (strAuswahl.equals("trigon"))
		iv.setImageResource(R.drawable.grundform_trigon);
		else if (strAuswahl.equals("wuerfel"))
		iv.setImageResource(R.drawable.grundform_wuerfel);
		else if (strAuswahl.equals("zylinder"))
		iv.setImageResource(R.drawable.grundform_zylinder);
		etLaengeA = (MaterialEditText)findViewById(R.id.et_laenge_a); etLaengeA.addTextChangedListener(tw);
		etHoehe = (MaterialEditText)findViewById(R.id.et_hoehe); etHoehe.addTextChangedListener(tw);
		etFuellstand = (MaterialEditText)findViewById(R.id.et_fuellstand); etFuellstand.addTextChangedListener(tw);
		etGlasstaerke = (MaterialEditText)findViewById(R.id.et_glasstaerke); etGlasstaerke.addTextChangedListener(tw);
		etBodengrundGewicht = (MaterialEditText)findViewById(R.id.et_bodengrund_gewicht); etBodengrundGewicht.addTextChangedListener(tw);
		etSonstigesGewicht = (MaterialEditText)findViewById(R.id.et_sonstiges_gewicht); etSonstigesGewicht.addTextChangedListener(tw);
		tvEinheitLaenge = (TextView)findViewById(R.id.tv_einheit_laenge);
		tvEinheitLaengeZwei = (TextView)findViewById(R.id.tv_einheit_laenge_zwei);
		tvEinheitLaengeDrei = (TextView)findViewById(R.id.tv_einheit_laenge_drei);
		tvEinheitLaengeVier = (TextView)findViewById(R.id.tv_einheit_laenge_vier);
		tvEinheitGewicht = (TextView)findViewById(R.id.tv_einheit_gewicht);
		tvEinheitGewichtZwei = (TextView)findViewById(R.id.tv_einheit_gewicht_zwei);
		llErgebnis = (LinearLayout)findViewById(R.id.ll_ergebnis);
		tvErgebnisUeberschrift = (TextView)findViewById(R.id.tv_ergebnis_ueberschrift);
		// The heading stays hidden until berechnen makes it visible and reset hides it again.
		tvErgebnisUeberschrift.setText(getString(R.string.geschaetztesgesamtgewicht));
		tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnis = (TextView)findViewById(R.id.tv_ergebnis);
		btnBerechnen = (Button)findViewById(R.id.btn_berechnen);
		btnReset = (Button)findViewById(R.id.btn_reset);
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		strMm = getString(R.string.mm);
		strCm = getString(R.string.cm);
		strIn = getString(R.string.in);
		strKg = getString(R.string.kg);
		strLb = getString(R.string.lb);
	}
	/**
	 * A missing preference defaults to "1", which means metric. Any value other than "1" or "2"
	 * leaves the labels and strEinheitGewicht as they were.
	 */
	private void initEinheiten()
	{ strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
		if (strPrefEinheitLaenge.equals("1"))
		{ tvEinheitLaenge.setText(strCm);
			tvEinheitLaengeZwei.setText(strCm);
			tvEinheitLaengeDrei.setText(strCm);
			// The fourth length label belongs to the glass thickness, which is entered in mm
			// rather than cm in metric mode. In inch mode, all four labels use inches.
			tvEinheitLaengeVier.setText(strMm);
		}
		else if (strPrefEinheitLaenge.equals("2"))
		{ tvEinheitLaenge.setText(strIn);
			tvEinheitLaengeZwei.setText(strIn);
			tvEinheitLaengeDrei.setText(strIn);
			tvEinheitLaengeVier.setText(strIn);
		}
		strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
		if (strPrefEinheitGewicht.equals("1"))
		{ tvEinheitGewicht.setText(strKg);
			tvEinheitGewichtZwei.setText(strKg);
			strEinheitGewicht = strKg;
		}
		else  if (strPrefEinheitGewicht.equals("2"))
		{ tvEinheitGewicht.setText(strLb);
			tvEinheitGewichtZwei.setText(strLb);
			strEinheitGewicht = strLb;
		}
	}
	@Override
	public void onClick(View v)
	{ switch (v.getId())
	{ case R.id.btn_berechnen:
		berechnen();
		Animationen.ergebnisEinblenden(llErgebnis);
		break;
		case R.id.btn_reset:
			ergebnisAusblenden();
			break;
	}
	}
	/**
	 * Lengths are turned into metres and weights into kilograms, so each water term works out to
	 * base area × fill level × 1000 kg per cubic metre. Glass is the surface in m² × thickness in
	 * metres × 3000. Example cube: a=50, h=50, fill 40 cm, glass 8 mm, substrate 10, extra 5 gives
	 * water 0.25×0.5×800=100, glass (0.25+1)×24=30, total 145 kg.
	 */
	private void berechnen()
	{ try
	{ double dblLaengeA, dblFuellstand, dblHoehe, dblGlasstaerke, dblGewichtBodengrund, dblGewichtZusatz, dblGewichtGesamt;
		tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
		// The result has at most two decimals and no trailing zeros. Any dot it produces is later
		// turned into a comma.
		DecimalFormat df = new DecimalFormat("#.##");
		// An empty or non-numeric field throws here, and the catch then shows a red X as the result
		// text below the heading, which is already visible. A decimal comma is accepted by
		// turning it into a dot.
		dblLaengeA = Double.parseDouble(etLaengeA.getText().toString().replace(",", "."));
		dblHoehe = Double.parseDouble(etHoehe.getText().toString().replace(",", "."));
		dblFuellstand = Double.parseDouble(etFuellstand.getText().toString().replace(",", "."));
		dblGlasstaerke = Double.parseDouble(etGlasstaerke.getText().toString().replace(",", "."));
		dblGewichtBodengrund = Double.parseDouble(etBodengrundGewicht.getText().toString().replace(",", "."));
		dblGewichtZusatz = Double.parseDouble(etSonstigesGewicht.getText().toString().replace(",", "."));

		// Prüfen ob Füllstand höher als Höhe des Aquariums
		if (dblFuellstand > dblHoehe)
		{ etFuellstand.setError(getString(R.string.muss_niedriger_als_aquariumhoehe_sein));
			etFuellstand.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
			tvErgebnis.setText("X");
			tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
			return;
		}


		// Zoll bzw. Pfund in cm/mm bzw. kg umrechnen
		if (strPrefEinheitLaenge.equals("2"))
		{ dblLaengeA = Umrechnung.laengeINzuCM(dblLaengeA);
			dblHoehe = Umrechnung.laengeINzuCM(dblHoehe);
			dblFuellstand = Umrechnung.laengeINzuCM(dblFuellstand);
			dblGlasstaerke = Umrechnung.laengeINzuMM(dblGlasstaerke);
		}
		if (strPrefEinheitGewicht.equals("2"))
		{ dblGewichtBodengrund = Umrechnung.gewichtLBzuKG(dblGewichtBodengrund);
			dblGewichtZusatz = Umrechnung.gewichtLBzuKG(dblGewichtZusatz);
		}

		// Berechnen
		dblLaengeA = dblLaengeA / 100;
		dblHoehe = dblHoehe / 100;
		dblFuellstand = dblFuellstand / 100;
		if (strAuswahl.equals("achteck"))
		{ dblGewichtGesamt = (2 * Math.pow(dblLaengeA, 2) * (1 + Math.sqrt(2)) * dblHoehe * (dblFuellstand / dblHoehe * 1000))
				+ ((2 * Math.pow(dblLaengeA, 2) * (1 + Math.sqrt(2)) + 8 * dblLaengeA * dblHoehe) * (dblGlasstaerke / 1000 * 3000))
				+ dblGewichtBodengrund + dblGewichtZusatz;
		}
		else if (strAuswahl.equals("dreivierzylinder"))
		{ dblGewichtGesamt = (3 * (Math.pow(dblLaengeA, 2) * Math.PI / 4)) * dblHoehe * (dblFuellstand / dblHoehe * 1000)
				+ ((3 * (Math.pow(dblLaengeA, 2) * Math.PI / 4) + 2 * dblLaengeA * dblHoehe + 3 * (2 * Math.PI * dblLaengeA * dblHoehe / 4)) * (dblGlasstaerke / 1000 * 3000))
				+ dblGewichtBodengrund + dblGewichtZusatz;
		}
		else if (strAuswahl.equals("halbzylinder"))
		{ dblGewichtGesamt = (Math.pow(dblLaengeA, 2) * Math.PI / 2) * dblHoehe * (dblFuellstand / dblHoehe * 1000)
				+ ((Math.pow(dblLaengeA, 2) * Math.PI / 2 + 2 * Math.PI * dblLaengeA * dblHoehe / 2 + 2 * dblLaengeA * dblHoehe) * (dblGlasstaerke / 1000 * 3000))
				+ dblGewichtBodengrund + dblGewichtZusatz;
		}
		else if (strAuswahl.equals("sechseck"))
		{ dblGewichtGesamt = (Math.pow(dblLaengeA, 2) * 2.598 * dblHoehe * (dblFuellstand / dblHoehe * 1000))
				+ ((6 * dblHoehe * dblLaengeA + 1.5 * Math.pow(dblLaengeA, 2) * Math.sqrt(3)) * (dblGlasstaerke / 1000 * 3000))
				+ dblGewichtBodengrund + dblGewichtZusatz;
		}
		else if (strAuswahl.equals("trigon"))
		{ dblGewichtGesamt = (Math.pow(dblLaengeA, 2) * Math.PI / 4 * dblHoehe * (dblFuellstand / dblHoehe * 1000))
				+ ((Math.pow(dblLaengeA, 2) * Math.PI / 4 + 2 * Math.PI * dblLaengeA * dblHoehe / 4 + 2 * dblLaengeA * dblHoehe) * (dblGlasstaerke / 1000 * 3000))
				+ dblGewichtBodengrund + dblGewichtZusatz;
		}
		else if (strAuswahl.equals("wuerfel"))
		{ dblGewichtGesamt = (Math.pow(dblLaengeA, 2) * dblHoehe * (dblFuellstand / dblHoehe * 1000))
				+ ((Math.pow(dblLaengeA, 2) + 4 * dblLaengeA * dblHoehe)* (dblGlasstaerke /1000 *3000))
				+ dblGewichtBodengrund + dblGewichtZusatz;
		}
		else if (strAuswahl.equals("zylinder"))
		{ dblGewichtGesamt = ((Math.pow(dblLaengeA / 2, 2) * Math.PI) * dblHoehe * (dblFuellstand / dblHoehe * 1000))
				+ ((Math.pow(dblLaengeA / 2, 2) * Math.PI  + 2 * Math.PI * (dblLaengeA / 2) * dblHoehe) * (dblGlasstaerke / 1000 * 3000))
				+ dblGewichtBodengrund + dblGewichtZusatz;
		}
		else
		{ dblGewichtGesamt = 0;
		}
		// Einheit Anzeige
		if (strPrefEinheitGewicht.equals("2"))
		dblGewichtGesamt = Umrechnung.gewichtKGzuLB(dblGewichtGesamt);
		tvErgebnis.setText(df.format(dblGewichtGesamt).replace(".", ",").concat(strEinheitGewicht));
		tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
	}
	catch (Exception e)
	{ e.printStackTrace();
		tvErgebnis.setText("X");
		tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
	}
	}
	/**
	 * reset is called on every resume and at the end of the fade-out animation. It clears the
	 * inputs, hides the heading and empties the result.
	 */
	private void reset()
	{ etLaengeA.setText("");
		etHoehe.setText("");
		etFuellstand.setText("");
		etGlasstaerke.setText("");
		etBodengrundGewicht.setText("");
		etSonstigesGewicht.setText("");
		tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnis.setText("");
	}
	@Override
	public void onResume()
	{ super.onResume();
		// The inputs are cleared before the units are reloaded. Returning from the settings screen
		// therefore drops old values that may have been entered in the previous unit.
		reset();
		initEinheiten();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{ getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{ int id = item.getItemId();
		// The home id comes from the toolbar's navigation icon, which closes this screen.
		if (id == android.R.id.home)
		{ finish();
			return true;
		}
		else if (id == R.id.einstellungen)
		{ Intent i = new Intent(this, Einstellungen.class);
			// Opens the settings directly on Prefs1Fragment and hides the header list.
			i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
			i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS,true);
			startActivity(i);
			return true;
		}
		else if (id == R.id.umrechnungen)
		{ Intent i = new Intent(this, MenuUmrechnungen.class);
			startActivity(i);
			return true;
		}
		else if (id == R.id.hilfe)
		{ Dialoge.hilfe(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * The panel fades out over 100 ms. reset runs in onEnd, so the fields and result are cleared
	 * only after the fade finishes.
	 */
	private void ergebnisAusblenden()
	{ YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
			.duration(100L)
			.onEnd(new YoYo.AnimatorCallback()
			{ @Override
			public void call(Animator animator)
			{ reset();
			}
			})
			.playOn(llErgebnis);
	}
}
