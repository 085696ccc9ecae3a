/*
 * Estimates lighting power in watts for an aquarium from its volume, using three fixed
 * watt-per-litre rates for tanks without plants, with plants and with a focus on plants. The
 * volume unit comes from the shared preference "einheit_volumen", which initEinheiten reads on
 * every onResume. That value labels the input and decides in berechnen whether gallons are
 * converted to litres first. Berechnen computes and shows the three rounded values and then fades
 * the result block in. Reset fades it out and clears the fields and headings only once the fade
 * ends, and onResume clears everything too.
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

public class BeleuchtungStaerke extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Analytics, um Zugriffe und Benutzerereignisse zu tracken und zu speichern
     */
    Tracker mTracker;
    /**
     * Default shared preferences, fetched in onCreate before the first onResume. They are read
     * again on each onResume, so a unit changed in settings takes effect on return.
     */
    SharedPreferences sharedPref;

    // TextWatcher für das Eingabefeld.
    TextWatcher textWatcher;
    Toolbar toolbar;

    /**
     * EditTextfelder (MaterialEditText ermöglicht Anzeige falsches Eingabeformat).
     */
    MaterialEditText etAquariumVolumen;

    /**
     * TextViewfelder.
     */
    TextView tvEinheitVolumen;

    /**
     * Result values, paired by position with the three headings below. The headings start
     * invisible and are made visible only by berechnen.
     */
    TextView tvOhnePflanzen;
    TextView tvMitPflanzen;
    TextView tvFokusAufPflanzen;
    TextView tvUeberschriftOhnePflanzen;
    TextView tvUeberschriftMitPflanzen;
    TextView tvUeberschriftFokusAufPflanzen;

    LinearLayout llErgebnis;

    Button btnBerechnen;
    Button btnReset;

    /**
     * Gewählte Volumeneinheit aus den Einstellungen.
     */
    String strPrefEinheitVolumen;

    /**
     * Hilfsstrings, die bei der Ausgabe für die Ergebnisse und Einheiten benötigt werden.
     */
    String strL;
    String strGal;
    String strWatt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.beleuchtung_staerke);

        /**
         * Starte Google Analytics-Tracker
         * Anmerkung: Application ist die AnalyticsApplication Klasse und Tracker ist die Google Klasse
         */
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(BeleuchtungStaerke.this);

        textWatcher = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.watt));
        toolbar.setSubtitle(getString(R.string.ueberdendaumengepeilt));
        setSupportActionBar(toolbar);


        etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_aquarium_volumen);
        etAquariumVolumen.addTextChangedListener(textWatcher);

        tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        // The layout's generic result ids are reused: the first slot shows the value without
        // plants, the second with plants, and the third with a focus on plants.
        tvUeberschriftOhnePflanzen = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        tvUeberschriftOhnePflanzen.setText(getString(R.string.ohnepflanzen));
        // To set invisible:
        tvUeberschriftOhnePflanzen.setVisibility(View.INVISIBLE);

        tvUeberschriftMitPflanzen = (TextView) findViewById(R.id.tv_ergebnis_zwei_ueberschrift);
        tvUeberschriftMitPflanzen.setText(getString(R.string.mitpflanzen));
        // To set invisible:
        tvUeberschriftMitPflanzen.setVisibility(View.INVISIBLE);

        tvUeberschriftFokusAufPflanzen = (TextView) findViewById(R.id.tv_ergebnis_drei_ueberschrift);
        tvUeberschriftFokusAufPflanzen.setText(getString(R.string.mitfokusaufpflanzen));
        // To set invisible:
        tvUeberschriftFokusAufPflanzen.setVisibility(View.INVISIBLE);

        tvOhnePflanzen = (TextView) findViewById(R.id.tv_ergebnis);
        tvMitPflanzen = (TextView) findViewById(R.id.tv_ergebnis_zwei);
        tvFokusAufPflanzen = (TextView) findViewById(R.id.tv_ergebnis_drei);

        // Setzt Button btnBerechnen den OnClickListener und steuert dessen Verhalten bei Berührung
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Volumeneinheiten als String, welche später zur Anzeige verwendet werden
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);

        strWatt = getString(R.string.w_watt);
    }

    /**
     * Stores the preference for berechnen and labels the input "l" for "1" or "gal" for "2", with
     * "1" as the default when the key is missing. Any other value leaves the label as it was, and
     * berechnen then treats the input as litres because it only converts for "2".
     */
    private void initEinheiten() {
        // lesen Einstellung "einheit_volumen" (shared preferences) aus und setzt die gewählte Volumeneinheit auf dem Textview dahinter
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitVolumen.setText(strL);
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumen.setText(strGal);
        }
    }

    @Override
    public void onClick(View v) {
        // The result block is faded in even when parsing failed; its headings and values are then
        // hidden or empty.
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

    /**
     * Berechnet die empfohlene Beleuchtungsstärke in Watt aus dem Aquariumvolumen.
     */
    private void berechnen() {
        // Headings are shown before parsing so they appear together with the values. The catch
        // block hides them again if parsing fails.
        try {
            // To set visible:
            tvUeberschriftOhnePflanzen.setVisibility(View.VISIBLE);
            tvUeberschriftMitPflanzen.setVisibility(View.VISIBLE);
            tvUeberschriftFokusAufPflanzen.setVisibility(View.VISIBLE);

            // The pattern "#" prints whole watts with no fraction digits. DecimalFormat rounds
            // half-even by default.
            DecimalFormat df = new DecimalFormat("#");
            double wattOhnePflanzen, wattMitPflanzen, wattFokusAufPflanzen;

            // Erzeugt String
            String aquariumVolumenString = etAquariumVolumen.getText().toString().replace(",", ".");

            // Wandelt String in double
            double aquariumVolumen = Double.parseDouble(aquariumVolumenString);

            // Besondere Behandlung bei "einheit_volumen" = gal; Wandelt Eingabe in Liter um, damit mit Liter gerechnet werden kann
            if (strPrefEinheitVolumen.equals("2")) {
                // All rates below are per litre, so gallon input is converted to litres first. Any
                // other unit setting uses the number as typed.
                aquariumVolumen = Umrechnung.volumenGALzuL(aquariumVolumen);
            }

            // Worked example for 100 L: 100 × 0.15 = 15 W without plants, 100 × 0.50 = 50 W with
            // plants, and 100 × 0.75 = 75 W with a focus on plants.
            final double wattOhnePflanzenProL = 0.15;
            wattOhnePflanzen = aquariumVolumen * wattOhnePflanzenProL;

            final double wattMitPflanzenProL = 0.50;
            wattMitPflanzen = aquariumVolumen * wattMitPflanzenProL;

            final double wattFokusAufPflanzenProL = 0.75;
            wattFokusAufPflanzen = aquariumVolumen * wattFokusAufPflanzenProL;

            // Anzeige des Ergebnisses
            tvOhnePflanzen.setText(df.format(wattOhnePflanzen).replace(".", ",") + strWatt);

            tvMitPflanzen.setText(df.format(wattMitPflanzen).replace(".", ",") + strWatt);

            tvFokusAufPflanzen.setText(df.format(wattFokusAufPflanzen).replace(".", ",") + strWatt);
        } catch (Exception t) {
            // Empty or non-numeric input makes parseDouble throw. The headings are then hidden
            // again and the values cleared, so the block that onClick fades in afterwards shows
            // nothing.
            t.printStackTrace();
            tvUeberschriftOhnePflanzen.setVisibility(View.INVISIBLE);
            tvUeberschriftMitPflanzen.setVisibility(View.INVISIBLE);
            tvUeberschriftFokusAufPflanzen.setVisibility(View.INVISIBLE);
            tvOhnePflanzen.setText("");
            tvMitPflanzen.setText("");
            tvFokusAufPflanzen.setText("");
        }
    }

    /**
     * Blendet das Ergebnis aus und dann erst die Reset-Aktion ein
     */
    private void ergebnisAusblenden() {
        // The block fades out over 100 ms, and reset runs only in onEnd, so the fields empty after
        // the block is hidden.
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
     * Restores the state left by onCreate: empty input, hidden headings and empty values. Used
     * after the fade-out and on each onResume.
     */
    private void reset() {
        // Setzt für alle Felder den Text zurück
        etAquariumVolumen.setText("");

        // To set invisible:
        tvUeberschriftOhnePflanzen.setVisibility(View.INVISIBLE);
        tvUeberschriftMitPflanzen.setVisibility(View.INVISIBLE);
        tvUeberschriftFokusAufPflanzen.setVisibility(View.INVISIBLE);

        tvOhnePflanzen.setText("");
        tvMitPflanzen.setText("");
        tvFokusAufPflanzen.setText("");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears any result computed under an earlier unit setting, then reloads the unit, so the
        // label and the conversion in berechnen match the current preference.
        reset();
        initEinheiten();
    }

    // Methoden für das Options Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            // Opens the settings screen directly on Prefs1Fragment, with the header list
            // suppressed, where the volume unit can be changed before onResume picks it up.
            case R.id.einstellungen:
                intent = new Intent(this, Einstellungen.class);
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent);
                return true;

            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;

            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;

            // The toolbar's navigation icon arrives here because the toolbar is the support action
            // bar; finishing returns to the previous screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
