/*
 * Checks whether a planned fish stocking fits an aquarium and shows one of several messages in a
 * result panel. onResume clears the four inputs. Then initEinheiten reads the length and volume
 * unit preferences, sets the unit labels and rebuilds the size spinner from the matching array.
 * The calculate button runs berechnen, which parses the inputs, converts inch and gallon values
 * when those units are set, walks a chain of threshold checks, and then the panel is revealed. The
 * reset button fades the panel out and clears the inputs once the fade ends. berechnen depends on
 * the unit strings that initEinheiten stores, so it must run after onResume.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FischeBesatz extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;

    MaterialEditText etGesamtlaengeFische;
    MaterialEditText etAquariumLaenge;
    MaterialEditText etGroessterFisch;
    MaterialEditText etAquariumVolumen;
    Spinner spFischgroesse;
    LinearLayout llErgebnis;
    TextView tvEinheitLaengeEins;
    TextView tvEinheitLaengeZwei;
    TextView tvEinheitLaengeDrei;
    TextView tvEinheitVolumen;
    TextView tvErgebnis;
    Button btnBerechnen;
    Button btnReset;

    SharedPreferences sharedPref;
    TextWatcher tw;
    Toolbar toolbar;

    /**
     * Resource id of the array that fills the size spinner. initEinheiten picks it from the length
     * unit: "1" gives fischarray and "2" gives fischarrayin.
     */
    int iArrayFischgroesse;

    String strGesamtlaengeFische;
    /**
     * Unit preference values as read in initEinheiten on each resume. berechnen compares them
     * against "2" to decide whether to convert.
     */
    String strPrefEinheitLaenge;
    String strPrefEinheitVolumen;
    /**
     * Message texts loaded once in onCreate. strAqbewohner50gal replaces strAqbewohner50 as the
     * message for a volume under 50 when the volume unit is "2".
     */
    String strAqbewohner50gal;
    String strAqbewohner50;
    String strAqbewohner10;
    String strAqbewohnerZuKlein;
    String strAqbewohnerGrossGenug;
    String strL;
    String strGal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.fische_besatz);

        // *** Analytics ***
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // One watcher instance is shared by all four input fields below.
        tw = new AQCTw();

        // *** Toolbar ***
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menufische));
        setSupportActionBar(toolbar);

        // *** View Objekte koppeln ***
        spFischgroesse = findViewById(R.id.sp_fischgroesse);
        etGesamtlaengeFische = findViewById(R.id.et_gesamtlaenge_fische);
        etGesamtlaengeFische.addTextChangedListener(tw);
        etGroessterFisch = findViewById(R.id.et_groesster_fisch);
        etGroessterFisch.addTextChangedListener(tw);
        etAquariumLaenge = findViewById(R.id.et_aquarium_laenge);
        etAquariumLaenge.addTextChangedListener(tw);
        etAquariumVolumen = findViewById(R.id.et_aquarium_volumen);
        etAquariumVolumen.addTextChangedListener(tw);
        tvEinheitLaengeEins = findViewById(R.id.tv_einheit_laenge_eins);
        tvEinheitLaengeZwei = findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = findViewById(R.id.tv_einheit_laenge_drei);
        tvEinheitVolumen = findViewById(R.id.tv_einheit_volumen);
        llErgebnis = findViewById(R.id.ll_ergebnis);
        tvErgebnis = findViewById(R.id.tv_ergebnis);
        btnBerechnen = findViewById(R.id.btn_berechnen);
        btnReset = findViewById(R.id.btn_reset);

        // Both buttons go to onClick, which tells them apart by view id.
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // *** Strings ***
        strGesamtlaengeFische = getString(R.string.gesamtlaengefische);
        strAqbewohner50gal = getString(R.string.jaqbewohner50lgal);
        strAqbewohner50 = getString(R.string.jaqbewohner50l);
        strAqbewohner10 = getString(R.string.jaqbewohner10mal);
        strAqbewohnerZuKlein = getString(R.string.jaqbewohnerzuklein);
        strAqbewohnerGrossGenug = getString(R.string.jaqbewohnergrossgenug);
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
    }

    /**
     * Einheiten Einstellungen aus den SharedPrefs holen
     */
    private void initEinheiten() {
        // Aquarium Volumen
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");

        // A preference value other than "1" or "2" leaves the volume label as it was.
        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitVolumen.setText(strL);
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumen.setText(strGal);
        }

        // Länge
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");

        // Only "1" and "2" set iArrayFischgroesse and the three length labels. Any other value
        // keeps the id from the previous call.
        if (strPrefEinheitLaenge.equals("1")) {
            iArrayFischgroesse = R.array.fischarray;
            tvEinheitLaengeEins.setText(getString(R.string.cm));
            tvEinheitLaengeZwei.setText(getString(R.string.cm));
            tvEinheitLaengeDrei.setText(getString(R.string.cm));

        } else if (strPrefEinheitLaenge.equals("2")) {
            iArrayFischgroesse = R.array.fischarrayin;
            tvEinheitLaengeEins.setText(getString(R.string.in));
            tvEinheitLaengeZwei.setText(getString(R.string.in));
            tvEinheitLaengeDrei.setText(getString(R.string.in));
        }

        // *** Spinner ***
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, iArrayFischgroesse, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // A fresh adapter is set on every resume, so the spinner starts again at its first entry
        // and its entries follow the current length unit.
        spFischgroesse.setAdapter(adapter);
        spFischgroesse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any change of size class clears a shown result, because that result was computed
                // with the previous multiplier. Android also delivers the initial selection after
                // setAdapter here.
                tvErgebnis.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The panel is revealed even when berechnen could not parse the input. The result
                // text then stays empty.
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                // Reset does not clear right away. ergebnisAusblenden clears the inputs only when
                // the fade-out ends.
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Berechnungsmethode
     */
    private void berechnen() {

        // Multiplier for the chosen size class, applied to the total fish length. It starts at 0
        // and keeps that value for any spinner position outside 0 to 4.
        double dFisch = 0;
        double dGesamtlaengeFische;
        double dGroessterFish;
        double dAqucariumLaenge;
        double dAquariumVolumen;
        // Starts with the litre wording of the under-50 message. The gallon branch below swaps it.
        String strMeldung50 = strAqbewohner50;

        // *** try-catch ***
        try {
            int item = spFischgroesse.getSelectedItemPosition();

            // Positions 0 to 4 map to the multipliers 1, 1.5, 2, 3 and 4.
            if (item == 0) dFisch = 1;
            else if (item == 1) dFisch = 1.5;
            else if (item == 2) dFisch = 2;
            else if (item == 3) dFisch = 3;
            else if (item == 4) dFisch = 4;

            // Comma is swapped for a dot so "12,5" parses as 12.5. An empty field throws
            // NumberFormatException, which is caught below and clears tvErgebnis.
            dGesamtlaengeFische = Double.parseDouble(etGesamtlaengeFische.getText().toString().replace(",", "."));
            dGroessterFish = Double.parseDouble(etGroessterFisch.getText().toString().replace(",", "."));
            dAqucariumLaenge = Double.parseDouble(etAquariumLaenge.getText().toString().replace(",", "."));
            dAquariumVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));

            // Umrechnen

            // *** "2" = in ***
            if (strPrefEinheitLaenge.equals("2")) {
                dGesamtlaengeFische = Umrechnung.laengeINzuCM(dGesamtlaengeFische);
                dGroessterFish = Umrechnung.laengeINzuCM(dGroessterFish);
                dAqucariumLaenge = Umrechnung.laengeINzuCM(dAqucariumLaenge);
            }

            // *** "2" = gal ***
            if (strPrefEinheitVolumen.equals("2")) {
                dAquariumVolumen = Umrechnung.volumenGALzuL(dAquariumVolumen);
                strMeldung50 = strAqbewohner50gal;
            }

            // Berechnung
            if (dAquariumVolumen < 50) {
                tvErgebnis.setText(strMeldung50);
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            } else if (dAquariumVolumen >= 50) {
                // The tank must be at least ten times as long as the largest fish. A fish of 6 in
                // a tank of 55 gives 60 > 55 and fails.
                if (dGroessterFish * 10 > dAqucariumLaenge) {
                    tvErgebnis.setText(strAqbewohner10);
                    tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                } else if (dGroessterFish * 10 <= dAqucariumLaenge) {
                    if (dFisch * dGesamtlaengeFische > dAquariumVolumen) {
                        tvErgebnis.setText(strAqbewohnerZuKlein);
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                    } else if (dFisch * dGesamtlaengeFische <= dAquariumVolumen) {
                        tvErgebnis.setText(strAqbewohnerGrossGenug);
                        // Only the passing case uses the normal text colour. Every failure message
                        // is red.
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvErgebnis.setText("");
        }
    }

    /**
     * Ergebnis ausblenden und Reset mit Übergang
     */
    private void ergebnisAusblenden() {
        // The panel fades out over 100 ms, and the fields are cleared in onEnd, so the content
        // stays until the panel is hidden.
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
     * Edittext Fields und Ergebnis resetten
     */
    private void reset() {
        // Setting each field to empty also notifies the shared text watcher.
        etGesamtlaengeFische.setText("");
        etGroessterFisch.setText("");
        etAquariumLaenge.setText("");
        etAquariumVolumen.setText("");
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing before initEinheiten means values typed under the previous unit are not reused
        // after the units change in settings.
        reset();

        // beim Fortführen der App muss ggf. das Ergebnis gelöscht und die Einheiten angepasst werden.
        initEinheiten();
    }

    // *** Menü ***
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The global menu supplies help, conversions and settings. The home arrow comes from the
        // toolbar set up in onCreate.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                Intent umrechnen = new Intent(FischeBesatz.this, MenuUmrechnungen.class);
                startActivity(umrechnen);
                return true;
            case R.id.einstellungen:
                Intent einstellungen = new Intent(this, Einstellungen.class);
                // EXTRA_SHOW_FRAGMENT together with EXTRA_NO_HEADERS opens the settings directly
                // on Prefs1Fragment, without the header list.
                einstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                        Einstellungen.Prefs1Fragment.class.getName());
                einstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(einstellungen);
                return true;
            case android.R.id.home:
                // The toolbar arrow set in onCreate arrives as android.R.id.home and closes this
                // screen.
                FischeBesatz.this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
