/*
 * Computes a starting bubble count from the aquarium volume: one tenth of the volume in litres,
 * rounded to a whole number and never shown below 1. onResume() clears the input and reloads the
 * volume unit, and berechnen() reads the unit code stored there to convert gallon input to litres.
 * The reset button animates the result block out and clears the field when the animation ends.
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

public class DuengungBlasenzahl extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;
    SharedPreferences sharedPref;
    TextWatcher tw;

    Toolbar toolbar;
    TextView tvEinheitLaengeEins;
    MaterialEditText etAquariumVolumen;
    LinearLayout llErgebnis;
    TextView tvErgebnis;
    Button btnBerechnen, btnReset;

    /**
     * Volume unit code set by initEinheiten(); "2" makes berechnen() convert the input from
     * gallons.
     */
    String strPrefEinheitVolumen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.duengung_blasenzahl);

        // Tracker
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        // Name des Screens
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Einstellungen
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // Klasse für EditText eins
        tw = new AQCTw();

        /* Screendesign mit v7 Toolbar - S T A R T */
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Zurückpfeil ändern
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        // Funktionsname setzen
        toolbar.setTitle(getString(R.string.blasenzahl));
        toolbar.setSubtitle(getString(R.string.anfangskalibrierung));
        setSupportActionBar(toolbar);
        /* Screendesign mit v7 Toolbar - E N D E */

        etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_aquarium_volumen);
        etAquariumVolumen.addTextChangedListener(tw);

        // Shows the volume unit next to the input field.
        tvEinheitLaengeEins = (TextView) findViewById(R.id.tv_einheit_laenge_eins);

        // Its visibility is never set in this class; onClick() runs the fade-in after every
        // compute, even when parsing failed.
        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);
    }

    /**
     * Defaults to "1" (litres); any code other than "1" or "2" keeps the previous label.
     */
    private void initEinheiten() {
        // Volumen
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitLaengeEins.setText(getString(R.string.l_liter));
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitLaengeEins.setText(getString(R.string.gal));
        }
    }

    @Override
    public void onClick(View v) {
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
            // Pattern "#" rounds to a whole number with DecimalFormat's default half-even mode, so
            // 2.5 becomes "2" and 3.5 becomes "4".
            DecimalFormat df = new DecimalFormat("#");

            // Variablen
            double dAquariumVolumen = Double.parseDouble(
                    etAquariumVolumen.getText().toString().replace(",", "."));

            // Volumen in US-Gallonen -> umrechnen in Liter
            if (strPrefEinheitVolumen.equals("2")) {
                dAquariumVolumen = Umrechnung.volumenGALzuL(dAquariumVolumen);
            }

            // Example: 54 l gives 5.4, shown as "5"; 5 l gives 0.5, shown as "1" by the branch
            // below.
            double dErgebnis = dAquariumVolumen * 0.1;

            // Results under 1, including zero or negative volumes, are shown as "1". The else-if
            // takes every other non-NaN value; a NaN input passes neither test and leaves the text
            // unchanged.
            if (dErgebnis < 1) {
                tvErgebnis.setText("1");
            } else if (dErgebnis >= 1) {
                tvErgebnis.setText(df.format(dErgebnis).replace(".", ","));
            }

        } catch (Exception e) {
            // On failure the result text is cleared.
            e.printStackTrace();
            // Any exception, such as NumberFormatException from an empty field, lands here.
            tvErgebnis.setText("");
        }
    }

    /**
     * The 100 ms animation runs first, and reset() clears the input and result only once it ends.
     */
    private void ergebnisAusblenden() {
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100).onEnd(new YoYo.AnimatorCallback() {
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

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before initEinheiten() means no result computed in a previous volume unit
        // remains after returning from settings.
        reset();
        initEinheiten();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    /**
     * Same menu handling as in DuengerTrocken: home closes the screen, the other items open
     * conversions, settings or help, and unknown ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.umrechnungen:
                i = new Intent(this, MenuUmrechnungen.class);
                startActivity(i);
                return true;
            case R.id.einstellungen:
                i = new Intent(this, Einstellungen.class);
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case R.id.hilfe:
                // Hilfedialog anzeigen
                Dialoge.hilfe(DuengungBlasenzahl.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
