/*
 * Defines the preference keys and stored values that the calculators read, and hosts the settings
 * screen as a single preference fragment. The activity shows no header list; callers open
 * Prefs1Fragment directly, and isValidFragment accepts only that class. The fragment stores the
 * default shared preferences in the static field, loads the preference XML and installs its own
 * toolbar. It fills the date-time list with the current moment formatted in each pattern, and
 * choosing any entry also sets a flag marking the format as picked by the user.
 */
package ml.intlfree.aquariumrechner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Einstellungen extends AppCompatPreferenceActivity {

	/**
	 * Assigned only in Prefs1Fragment.onCreate and read by the date-format listener, so it stays
	 * null until a fragment has been created.
	 */
	static SharedPreferences sharedPref;

	public static final String EINHEIT_FLAECHE = "einheit_flaeche";
	public static final String EINHEIT_LAENGE = "einheit_laenge";
	public static final String EINHEIT_VOLUMEN = "einheit_volumen";
	public static final String EINHEIT_GEWICHT = "einheit_gewicht";
	public static final String EINHEIT_WAEHRUNG = "einheit_waehrung";
	public static final String DUENGER_DOSIERUNG = "duenger_dosierung";
	public static final String WASSER_TEMPERATUR = "wasser_temperatur";
	public static final String WASSER_HAERTE = "wasser_haerte";
	public static final String WASSER_MASSENKONZENTRATION = "wasser_massenkonzentration";
	public static final String DATUM_ZEIT_FORMAT = "datum_zeit_format";
	public static final String EIGENES_DATUM_ZEIT_FORMAT_GEWAEHLT =
			"eigenes_datum_zeit_format_gewaehlt";
	/**
	 * Stored list values are strings and several keys reuse "1" and "2", so a value has meaning
	 * only together with its key; readers such as DuengungStandzeit compare them with equals
	 * against these constants.
	 */
	public static final String EINHEIT_FLAECHE_CM2_M2 = "1";
	public static final String EINHEIT_FLAECHE_SQ_IN_SQ_FT = "2";
	public static final String EINHEIT_LAENGE_CM_M = "1";
	public static final String EINHEIT_LAENGE_IN_FT = "2";
	public static final String EINHEIT_VOLUMEN_ML_L = "1";
	public static final String EINHEIT_VOLUMEN_FL_OZ_GAL = "2";
	public static final String EINHEIT_GEWICHT_G_KG = "1";
	public static final String EINHEIT_GEWICHT_OZ_LB = "2";
	public static final String EINHEIT_WAEHRUNG_EURO = "1";
	public static final String EINHEIT_WAEHRUNG_DOLLAR = "2";
	public static final String DUENGER_DOSIERUNG_ML = "1";
	public static final String DUENGER_DOSIERUNG_TSP = "2";

	public static final String WASSER_TEMP_C = "1";
	public static final String WASSER_TEMP_F = "2";
	public static final String WASSER_HAERTE_DH = "1";
	public static final String WASSER_HAERTE_E = "2";
	public static final String WASSER_HAERTE_FH = "3";
	public static final String WASSER_HAERTE_RH = "4";
	public static final String WASSER_HAERTE_PPM = "5";
	public static final String WASSER_HAERTE_MVAL_L = "6";
	public static final String WASSER_HAERTE_MMOL_L = "7";

	public static final String WASSER_MKZ_MG_L = "1";
	public static final String WASSER_MKZ_PPM = "2";
	public static final String WASSER_MKZ_MMOL_L = "3";

	@Override
	public void onBuildHeaders(final List<PreferenceActivity.Header> target) {
		// The toolbar set up here is replaced when the fragment's onCreateView installs the
		// toolbar from its own inflated layout.
		setContentView(R.layout.einstellungen);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar appBar = getSupportActionBar();
		appBar.setHomeButtonEnabled(true);
		appBar.setDisplayHomeAsUpEnabled(true);
		appBar.setDisplayShowTitleEnabled(true);
		appBar.setHomeAsUpIndicator(R.drawable.ic_zurueck);
	}

	/**
	 * This method stops fragment injection in malicious applications. Make sure
	 * to deny any unknown fragments here.
	 */
	@Override
	protected boolean isValidFragment(final String aClassName) {
		return Prefs1Fragment.class.getName().equals(aClassName);
	}

	// Menüs ausführen
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_einstellungen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem aItem) {
		switch (aItem.getItemId()) {
		case R.id.hilfe:
			Dialoge.hilfe(this);
			return true;
		case R.id.umrechnungen:
			startActivity(new Intent(this, MenuUmrechnungen.class));
			return true;
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(aItem);
		}
	}

	public static class Prefs1Fragment extends PreferenceFragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Einstellungen Theme zuweisen
			getActivity().setTheme(R.style.AppTheme_NoActionBar);

			// Fills the outer class's static field, which the change listener in onCreateView
			// uses.
			sharedPref = PreferenceManager.getDefaultSharedPreferences(
					getActivity());

			addPreferencesFromResource(R.xml.fragmented_preferences);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
		                         ViewGroup container, Bundle savedInstanceState) {

			View v = inflater.inflate(R.layout.einstellungen, container, false);
			ActionBar bar;
			AppCompatPreferenceActivity activity =
					(AppCompatPreferenceActivity) getActivity();
			Toolbar toolbar = v.findViewById(R.id.toolbar);
			activity.setSupportActionBar(toolbar);
			bar = activity.getSupportActionBar();
			bar.setHomeButtonEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayShowTitleEnabled(true);
			bar.setHomeAsUpIndicator(R.drawable.ic_zurueck);
			// The title comes from the loaded preference screen, so onCreate must have added the
			// XML before the view is created.
			bar.setTitle(getPreferenceScreen().getTitle());

			// The cast and the calls below require the XML to hold a ListPreference under this
			// key; otherwise this line throws.
			ListPreference listPreference = (ListPreference) findPreference(
					DATUM_ZEIT_FORMAT);
			listPreference.setEntries(datumZeitFormatEintraegeErstellen());
			// Entries and values come from the same array in the same order, so entry i shows the
			// current time formatted with pattern i, and pattern i is the value stored.
			listPreference.setEntryValues(
					getResources().getStringArray(R.array.datum_zeit_format));
			listPreference.setOnPreferenceChangeListener(
					(preference, newValue) -> {
						SharedPreferences.Editor editor = sharedPref.edit();
						editor.putBoolean(EIGENES_DATUM_ZEIT_FORMAT_GEWAEHLT,
								true);
						editor.apply();
						return true;
					});

			return v;
		}

		/**
		 * Hilfsmethode, um Array gefüllt mit Varianten der Formate für Datum und Uhrzeit dem ListPreference
		 * hinzuzufügen
		 *
		 * @return Array gefüllt mit Datum und Uhrzeit in diversen Formaten
		 */
		private CharSequence[] datumZeitFormatEintraegeErstellen() {
			// The timestamp is taken once, so every entry shows the same moment.
			long lDatumZeit = Calendar.getInstance().getTime().getTime();
			String[] formate = getResources().
					getStringArray(R.array.datum_zeit_format);
			List<String> datumZeit = new ArrayList<>();

			for (int i = 0; i < formate.length; i++) {
				String format = String.valueOf(formate[i]);
				String datumZeitEintrag = DatumZeit.longZuDatum(lDatumZeit,
						format);
				// add(i, ...) appends, since i always equals the current list size.
				datumZeit.add(i, datumZeitEintrag);
			}

			return datumZeit.toArray(new CharSequence[datumZeit.size()]);
		}

		@Override
		public void onResume() {
			super.onResume();
			// Clears the padding of the container that holds the fragment view, so the inflated
			// layout with its toolbar reaches the edges; both null checks skip this when the view
			// is not yet attached.
			if (getView() != null) {
				View parent = (View) getView().getParent();
				if (parent != null) {
					parent.setPadding(0, 0, 0, 0);
				}
			}
		}
	}
}
