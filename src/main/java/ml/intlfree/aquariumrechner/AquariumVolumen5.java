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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

/**
 * Screen for the gross and net volume of an aquarium whose base is a regular polygon. Inputs are
 * corner count, edge length, height and an optional glass thickness. The calculation runs in cm
 * and litres, and the units setting controls conversion for input and display.
 */
public class AquariumVolumen5 extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Analytics, um Zugriffe und Benutzerereignisse zu tracken und zu speichern
     */
    Tracker mTracker;
    SharedPreferences sharedPref;

    // TextWatcher für die Eingabefelder.
    TextWatcher textWatcher;
    Toolbar toolbar;

    /**
     * EditTextfelder (MaterialEditText ermöglicht Anzeige falsches Eingabeformat).
     */
    MaterialEditText etAnzahlEcken;
    MaterialEditText etKantenlaenge;
    MaterialEditText etHoehe;
    MaterialEditText etGlasstaerke;

    /**
     * TextViewfelder.
     */
    TextView tvEinheitLaenge;
    TextView tvEinheitLaengeZwei;
    TextView tvEinheitLaengeDrei;
    TextView tvErgebnis;
    TextView tvErgebnisZwei;
    TextView tvErgebnisUeberschrift;
    TextView tvErgebnisZweiUeberschrift;

    LinearLayout llErgebnis;

    Button btnBerechnen;
    Button btnReset;
    Button btnSpeichern;

    /**
     * Volumeneinheiten als String, der bei Änderung später zum TextView dazugehängt wird.
     */
    String strEinheitVolumen;
    String strPrefEinheitLaenge;
    String strPrefEinheitVolumen;

    /**
     * Hilfsstrings, die bei der Ausgabe für die Ergebnisse und Einheiten benötigt werden.
     */
    String strMm;
    String strCm;
    String strIn;
    String strL;
    String strGal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.aquarium_volumen_5);

        /**
         * Starte Google Analytics-Tracker
         * Anmerkung: Application ist die AnalyticsApplication Klasse und Tracker ist die Google Klasse
         */
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        // The screen name is the class name with "Vieleck" appended, so hits from this screen are
        // reported under that combined name.
        mTracker.setScreenName(getClass().getSimpleName() + "Vieleck");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // initEinheiten reads this on every onResume, so unit changes made in the settings apply
        // when returning here.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(AquariumVolumen5.this);

        textWatcher = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuaqinhalt));
        setSupportActionBar(toolbar);


        etAnzahlEcken = (MaterialEditText) findViewById(R.id.et_anzahl_ecken);
        etAnzahlEcken.addTextChangedListener(textWatcher);

        // Setzt für etKantenlaenge den TextWatcher und steuert dessen Verhalten bei Texteingabe
        etKantenlaenge = (MaterialEditText) findViewById(R.id.et_kantenlaenge);
        etKantenlaenge.addTextChangedListener(textWatcher);

        // Setzt für etHoehe den TextWatcher und steuert dessen Verhalten bei Texteingabe
        etHoehe = (MaterialEditText) findViewById(R.id.et_hoehe);
        etHoehe.addTextChangedListener(textWatcher);

        // Setzt für etGlasstaerke den TextWatcher und steuert dessen Verhalten bei Texteingabe
        etGlasstaerke = (MaterialEditText) findViewById(R.id.et_glasstaerke);
        etGlasstaerke.addTextChangedListener(textWatcher);

        tvEinheitLaenge = (TextView) findViewById(R.id.tv_einheit_laenge);
        tvEinheitLaengeZwei = (TextView) findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = (TextView) findViewById(R.id.tv_einheit_laenge_drei);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        // The heading text is fixed here. berechnen shows the heading and reset hides it again.
        tvErgebnisUeberschrift.setText(getString(R.string.brutto));
        // To set invisible:
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);

        tvErgebnisZweiUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_zwei_ueberschrift);
        tvErgebnisZweiUeberschrift.setText(getString(R.string.netto));

        // To set invisible:
        tvErgebnisZweiUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        tvErgebnisZwei = (TextView) findViewById(R.id.tv_ergebnis_zwei);
        // Setzt Button btnBerechnen den OnClickListener und steuert dessen Verhalten bei Berührung
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);


        // Längeneinheiten als String, welche später zur Anzeige verwendet werden
        strMm = getString(R.string.mm);
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);

        // Volumeneinheiten als String, welche später zur Anzeige verwendet werden
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
    }

    /**
     * Both settings default to "1" (cm/mm and litres) when unset. Any value other than "1" or "2"
     * leaves the labels and strEinheitVolumen as they were, and strEinheitVolumen is null until a
     * branch has matched. In cm mode the glass thickness label shows mm because berechnen expects
     * that field in mm.
     */
    private void initEinheiten() {
        // lesen Einstellung "einheit_laenge" (shared preferences) aus und setzt die gewählte Längeeneinheitauf dem Textview dahinter
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        if (strPrefEinheitLaenge.equals("1")) {
            tvEinheitLaenge.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strMm);
        } else if (strPrefEinheitLaenge.equals("2")) {
            tvEinheitLaenge.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
        }

        // lesen Einstellung "einheit_volumen" (shared preferences) aus und füllt strEinheitVolumen mit dem entsprechenden String,
        // der bei der Ausgabe der Ergebnisse als Einheit angehängt wird
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        if (strPrefEinheitVolumen.equals("1")) {
            strEinheitVolumen = strL;
        } else if (strPrefEinheitVolumen.equals("2")) {
            strEinheitVolumen = strGal;
        }
    }

    @Override
    public void onClick(View v) {
        // The result block is faded in even when berechnen returned early or caught an exception,
        // so it may show X marks. Reset fades out first and clears
        // afterwards.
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
     * Berechnet Brutto- und Nettovolumen eines vieleckigen Aquariums.
     */
    private void berechnen() {
        try {
            // To set visible:
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
            tvErgebnisZweiUeberschrift.setVisibility(View.VISIBLE);

            // Keeps at most two decimals and drops trailing zeros, e.g. 1234.5678 becomes
            // "1234.57".
            DecimalFormat df = new DecimalFormat("#.##");

            // Erzeugt String
            String eckenString = etAnzahlEcken.getText().toString().replace(",", ".");
            String laengeString = etKantenlaenge.getText().toString().replace(",", ".");
            String hoeheString = etHoehe.getText().toString().replace(",", ".");
            String glasstaerkeString = etGlasstaerke.getText().toString().replace(",", ".");
            // Wandelt String in double
            double ecken = Double.parseDouble(eckenString);
            double laenge = Double.parseDouble(laengeString);
            double hoehe = Double.parseDouble(hoeheString);
            double glasstaerke;
            if (!glasstaerkeString.equals("")) {
                glasstaerke = Double.parseDouble(glasstaerkeString);
            } else {
                glasstaerke = 0;
            }

            // Fewer than three corners form no polygon, so both results show a red X. Fractional
            // counts such as 4.5 pass this check and go into the formula as they are.
            if (ecken < 3) {
                // Hier wird im Egbnistextfeld ein X dargestellt bei eingabe von <3
                etAnzahlEcken.setError(getString(R.string.mindestens_drei_ecken));
                etAnzahlEcken.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                tvErgebnisZwei.setText("X");
                tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));

                tvErgebnis.setText("X");
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                return;
            }

            // Wandelt die Eingaben in cm um, damit mit cm-Einheiten gerechnet werden kann
            if (strPrefEinheitLaenge.equals("1")) {
                if (!glasstaerkeString.equals("")) glasstaerke = Umrechnung.laengeMMzuCM(glasstaerke);
            } else if (strPrefEinheitLaenge.equals("2")) {
                laenge = Umrechnung.laengeINzuCM(laenge);
                hoehe = Umrechnung.laengeINzuCM(hoehe);
                if (!glasstaerkeString.equals("")) glasstaerke = Umrechnung.laengeINzuCM(glasstaerke);
            }

            // Berechnung: Grundfläche des regelmäßigen Vielecks mal Höhe, cm³ in Liter
            double d, staerke;
            // Area of a regular n-gon with side a is n·a²/(4·tan(π/n)). Example: n = 4 and a = 10
            // cm give 400/4 = 100 cm². With a height of 50 cm that is 5000 cm³, which divided by
            // 1000 is 5 L.
            d = (Math.pow(laenge, 2) * ecken) / (4 * Math.tan(Math.PI / ecken));
            d = d * hoehe / 1000;

            double k;
            if (!glasstaerkeString.equals("")) {
                // Net volume shortens the edge by two glass thicknesses and the height by one.
                // Example: n = 4, a = 10 cm and glass 5 mm = 0.5 cm give 9² = 81 cm². Times 49.5
                // cm that is 4009.5 cm³ = 4.0095 L, shown as "4,01".
                k = ecken * Math.pow(laenge - (2 * glasstaerke), 2) / (4 * Math.tan(Math.PI / ecken));
                // From here on, staerke holds the gross volume and d holds the net volume.
                staerke = d;
                k = k * (hoehe - glasstaerke) / 1000;
                d = k;
                // This triggers when the height is smaller than the glass thickness or the inner
                // edge would be negative. Both results then show a red X.
                if (d < 0 || laenge - (2 * glasstaerke) < 0) {
                    // Glasstärke zu groß: Nettovolumen wäre negativ
                    tvErgebnisZwei.setText("X");
                    tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                    tvErgebnis.setText("X");
                    tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));

                    return;
                }
            } else {
                // Ohne Glasstärke kein Nettovolumen
                staerke = d;
                d = 0;
            }


            // Besondere Behandlung bei einheit_volumen = gal; Wandelt Ergebnis in gal um, damit es in richtiger Einheit angezeigt wird
            if (strPrefEinheitVolumen.equals("2")) {
                d = Umrechnung.volumenLzuGAL(d);
                staerke = Umrechnung.volumenLzuGAL(staerke);
            }

            // Anzeige des Ergebnisses
            tvErgebnisZwei.setText(df.format(d).replace(".", ",").concat(strEinheitVolumen));
            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            tvErgebnis.setText(df.format(staerke).replace(".", ",").concat(strEinheitVolumen));
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        } catch (
                Exception t) {
            t.printStackTrace();
            tvErgebnisZwei.setText("X");
            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            tvErgebnis.setText("X");
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        }
    }

    /**
     * Blendet das Ergebnis aus und dann erst die Reset-Aktion ein
     */
    private void ergebnisAusblenden() {
        // Fields are cleared only after the 100 ms fade-out has ended, so the emptying is not
        // visible.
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
     * Clears inputs and results and hides the headings. Each setText("") on an input field also
     * fires its TextWatcher.
     */
    private void reset() {
        // Setzt für alle Felder den Text zurück
        etAnzahlEcken.setText("");
        etKantenlaenge.setText("");
        etHoehe.setText("");
        etGlasstaerke.setText("");


        // To set invisible:
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");

        // To set invisible:
        tvErgebnisZweiUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnisZwei.setText("");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen. Old results are cleared, then the units are re-read,
        // because the settings may have changed them. berechnen relies on both unit strings being
        // set here.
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
            case R.id.einstellungen:
                // Opens the settings directly on Prefs1Fragment without the header list.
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

            // The toolbar's back icon closes the screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
