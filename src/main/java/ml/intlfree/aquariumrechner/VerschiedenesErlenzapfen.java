/*
 * Computes three dosages for an entered aquarium volume by multiplying it with the fixed factors
 * 0.02, 0.04 and 0.06 and shows each rounded to a whole number without a unit. onResume clears the
 * page and reads the volume preference, which sets the input label and tells berechnen whether to
 * convert the volume first. onCreate only wires views, headings and buttons. The calculate button
 * runs berechnen and then plays the fade-in. Reset fades the box out and clears all fields once
 * the animation ends.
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

public class VerschiedenesErlenzapfen extends AppCompatActivity implements View.OnClickListener {

	TextWatcher tw;
	MaterialEditText etAquariumVolumen;
	Toolbar toolbar;
	TextView tvEinheitVolumen, tvErgebnisNiedrigUeberschrift, tvErgebnisDurchschnittUeberschrift, tvErgebnisHochUeberschrift,
			tvErgebnisNiedrig, tvErgebnisHoch, tvErgebnisDurchschnitt;
	LinearLayout llErgebnis;
	Button btnBerechnen, btnSpeichern, btnReset;
	SharedPreferences sharedPref;
	/**
	 * strPrefEinheitVolumen stays null until the first onResume calls initEinheiten, and berechnen
	 * reads it on every calculation.
	 */
	String strPrefEinheitVolumen, strL, strGal;
	Tracker mTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait erzwingen
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.verschiedenes_erlenzapfen);
        // Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
		mTracker.setScreenName(getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		// Einstellungen laden
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		tw = new AQCTw();
		// Toolbar initialisieren
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_zurueck);
		toolbar.setTitle(getString(R.string.erlenzapfen));
		toolbar.setSubtitle(getString(R.string.schwarzerle));
		setSupportActionBar(toolbar);
		// Layout initialisieren
		etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_aquarium_volumen);
		etAquariumVolumen.addTextChangedListener(tw);
		tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);
		llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
		tvErgebnisNiedrigUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
		tvErgebnisNiedrigUeberschrift.setText(getString(R.string.niedrigedosierung));
		tvErgebnisNiedrigUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisDurchschnittUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_zwei_ueberschrift);
		tvErgebnisDurchschnittUeberschrift.setText(getString(R.string.normaledosierung));
		tvErgebnisDurchschnittUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisHochUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_drei_ueberschrift);
		tvErgebnisHochUeberschrift.setText(getString(R.string.hohedosierung));
		tvErgebnisHochUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisNiedrig = (TextView) findViewById(R.id.tv_ergebnis);
		tvErgebnisDurchschnitt = (TextView) findViewById(R.id.tv_ergebnis_zwei);
		tvErgebnisHoch = (TextView) findViewById(R.id.tv_ergebnis_drei);
		btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
		btnReset = (Button) findViewById(R.id.btn_reset);
		btnBerechnen.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		// Einheiten als Strings parat legen
		strL = this.getString(R.string.l_liter);
		// Only volume labels are needed here, because the three results are shown as bare numbers.
		strGal = this.getString(R.string.gal);
	}

	/**
	 * Einstellungen einlesen
	 */
	private void initEinheiten() {
		// Einheit Volumen
		strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
		// Unset preferences default to "1"; any other value than "1" or "2" leaves the label
		// unchanged.
		if (strPrefEinheitVolumen.equals("1")) {
			tvEinheitVolumen.setText(strL);
		} else if (strPrefEinheitVolumen.equals("2")) {
			tvEinheitVolumen.setText(strGal);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_berechnen:
				berechnen();
				// The fade-in here is not tied to berechnen's outcome, so it also plays when the
				// input could not be parsed and the fields were blanked.
				Animationen.ergebnisEinblenden(llErgebnis);
				break;
			case R.id.btn_reset:
				ergebnisAusblenden();
				break;
		}
	}

	/**
	 * berechnen(): Führt eine Berechnung durch.
	 */
	private void berechnen() {
		try {
			// Überschriften Ergebnis einblenden
			tvErgebnisNiedrigUeberschrift.setVisibility(View.VISIBLE);
			tvErgebnisDurchschnittUeberschrift.setVisibility(View.VISIBLE);
			tvErgebnisHochUeberschrift.setVisibility(View.VISIBLE);
			// Formatierung festlegen
			DecimalFormat df = new DecimalFormat("#");
			// Volumen aus Benutzeroberfläche auslesen
			double dAquariumVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));
			// Wenn US Maße eingestellt sind, Volumen in Liter umrechnen
			if (strPrefEinheitVolumen.equals("2")) {
				// The three factors below are applied to the volume after this conversion.
				dAquariumVolumen = Umrechnung.volumenGALzuL(dAquariumVolumen);
			}
			// Niedrigdosierung errechnen
			double dKonzentration2 = 0.02;
			// The factors rise in steps of 0.02, so before rounding the high dosage is three times
			// the low one; for 60 the values 1.2, 2.4 and 3.6 are shown as "1", "2" and "4".
			double dMenge2 = dAquariumVolumen * dKonzentration2;
			String strBeladung2 = df.format(dMenge2).replace(".", ",");
			tvErgebnisNiedrig.setText(strBeladung2);
			// Durchschnittsdosierung errechnen
			double dKonzentration3 = 0.04;
			double dMenge3 = dAquariumVolumen * dKonzentration3;
			String strBeladung3 = df.format(dMenge3).replace(".", ",");
			tvErgebnisDurchschnitt.setText(strBeladung3);
			// Hochdosierung errechnen
			double dKonzentration4 = 0.06;
			double dMenge4 = dAquariumVolumen * dKonzentration4;
			String strBeladung4 = df.format(dMenge4).replace(".", ",");
			tvErgebnisHoch.setText(strBeladung4);
		} catch (Exception e) {
			// All three headings and values are cleared together, so a partial result never
			// remains.
			e.printStackTrace();
			tvErgebnisNiedrigUeberschrift.setVisibility(View.INVISIBLE);
			tvErgebnisDurchschnittUeberschrift.setVisibility(View.INVISIBLE);
			tvErgebnisHochUeberschrift.setVisibility(View.INVISIBLE);
			tvErgebnisNiedrig.setText("");
			tvErgebnisDurchschnitt.setText("");
			tvErgebnisHoch.setText("");
		}
	}

	private void ergebnisAusblenden() {
		// The fade-out lasts 100 ms and reset runs in its end callback, so the values disappear
		// only after the box is hidden.
		YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback() {
			@Override
			public void call(Animator animator) {
				reset();
			}
		}).playOn(llErgebnis);
	}

	/**
	 * reset(): Seite zurücksetzen
	 */
	private void reset() {
		// Clearing the input also notifies the watcher tw attached in onCreate.
		etAquariumVolumen.setText("");
		tvErgebnisNiedrigUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisDurchschnittUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisHochUeberschrift.setVisibility(View.INVISIBLE);
		tvErgebnisNiedrig.setText("");
		tvErgebnisDurchschnitt.setText("");
		tvErgebnisHoch.setText("");
	}

	/**
	 * onResume(): Wird aufgerufen, sobald die Activity gestartet wird.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// reset runs before initEinheiten so that, on return from the settings screen, results
		// computed with the old volume unit are gone before the new label is read.
		reset();
		initEinheiten();
	}

	/**
	 * onCreateOptionsMenu(): Um das Overflow Menü (die drei Punkte) rechts in der Toolbar anzeigen zu lassen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}

	/**
	 * onOptionsItemSelected(): Aktionen festlegen, die beim Drücken des Menü Buttons durchgeführt werden sollen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.umrechnungen:
				Intent i = new Intent(this, MenuUmrechnungen.class);
				startActivity(i);
				return true;
			case R.id.einstellungen:
				Intent intent = new Intent(this, Einstellungen.class);
				// EXTRA_SHOW_FRAGMENT with EXTRA_NO_HEADERS opens the settings activity directly
				// on Prefs1Fragment without its header list.
				intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
				intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
				startActivity(intent);
				return true;
			case R.id.hilfe:
				Dialoge.hilfe(this);
				return true;
		}
		// Items not matched above go to the default handling of the superclass.
		return super.onOptionsItemSelected(item);
	}
}
