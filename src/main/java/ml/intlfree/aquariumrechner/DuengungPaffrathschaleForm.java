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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

/**
 * Screen that derives a Paffrath dish dimension from a required contact area. It computes side a
 * of a rectangle with a given side b, the edge for the Würfel shape, or the diameter of the
 * cylinder. Calculations run in cm² and cm, and the result is converted to inches when that unit
 * is chosen.
 */
public class DuengungPaffrathschaleForm extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;

    SharedPreferences sharedPref;

    TextWatcher tw;

    Toolbar toolbar;

    MaterialEditText etKontaktflaeche, etLaengeB;
    LinearLayout llLaengeB, llErgebnis;
    TextView tvEinheitFlaeche, tvEinheitLaenge, tvErgebnisUeberschrift, tvErgebnis;
    Spinner spinner;
    ImageView iv;
    Button btnBerechnen, btnReset;

    String strCm2, strSqIn, strCm, strIn, strPrefEinheitFlaeche, strPrefEinheitLaenge, strEinheitLaenge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.duengung_paffrathschale_form);

        //Google Analytics Tracker
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        //Sende ScreenView Event an GA
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        //Shared preferences holen
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.paffrathschaleform));
        toolbar.setSubtitle(getString(R.string.paffrathschale));
        setSupportActionBar(toolbar);

        spinner = (Spinner) findViewById(R.id.spinner);
        iv = (ImageView) findViewById(R.id.paffrathbild);
        // This image matches spinner position 0, which is selected at start.
        iv.setImageResource(R.drawable.grundform_rechteck);

        etKontaktflaeche = (MaterialEditText) findViewById(R.id.et_kontaktflaeche);
        etKontaktflaeche.addTextChangedListener(tw);

        llLaengeB = (LinearLayout) findViewById(R.id.ll_laenge_b);
        etLaengeB = (MaterialEditText) findViewById(R.id.et_laenge_b);
        etLaengeB.addTextChangedListener(tw);
        tvEinheitFlaeche = (TextView) findViewById(R.id.tv_einheit_flaeche);
        tvEinheitLaenge = (TextView) findViewById(R.id.tv_einheit_laenge);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        // The heading stays hidden until the first calculation, and reset hides it again.
        tvErgebnisUeberschrift.setText(getString(R.string.laenge_a));
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        //Strings einmalig holen
        strCm2 = getString(R.string.quadrat_cm);
        strSqIn = getString(R.string.quadrat_in);
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);

        //Adapter für Spinner initialisieren, mit Einträgen aus dem Array paffrathabmessarray
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.paffrathabmessarray, android.R.layout.simple_spinner_item);
        //Spinner Dropdown anzeige Stil festlegen
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Spinner mit Adapter verknüpfen
        spinner.setAdapter(adapter);

        //OnItemSelected Listener für Spinner
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Positions must follow the order of paffrathabmessarray and match the index checks in
            // berechnen. The listener also fires when the spinner shows its initial selection.
            // Each change clears the result, because that result belonged to the previous shape.
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                //Wenn 1. Item ausgewählt, dann Bild der Grundform Rechteck, Textfeld für Länge b einblenden
                //und Ergebnis leeren
                if (position == 0) {
                    llLaengeB.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.grundform_rechteck);
                    tvErgebnis.setText("");
                }
                //Wenn 2. Item ausgewählt, dann Bild der Grundform Würfel, Textfeld für Länge b ausblenden
                //und Ergebnis leeren
                else if (position == 1) {
                    // Field b is only needed for the rectangle, and GONE also removes its space
                    // from the layout. Its text is kept and used again if the rectangle is chosen
                    // once more.
                    llLaengeB.setVisibility(View.GONE);
                    iv.setImageResource(R.drawable.grundform_wuerfel);
                    tvErgebnis.setText("");
                }
                //Wenn 3. Item ausgewählt, dann Bild der Grundform Zylinder, Textfeld für Länge b ausblenden
                //und Ergebnis leeren
                else if (position == 2) {
                    llLaengeB.setVisibility(View.GONE);
                    iv.setImageResource(R.drawable.grundform_zylinder_paffrath);
                    tvErgebnis.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
    }

    //Einheiten initialisieren
    private void initEinheiten() {
        //Flächeneinheit
        strPrefEinheitFlaeche = sharedPref.getString("einheit_flaeche", "1");
        if (strPrefEinheitFlaeche.equals("1")) {
            tvEinheitFlaeche.setText(strCm2);
        } else if (strPrefEinheitFlaeche.equals("2")) {
            tvEinheitFlaeche.setText(strSqIn);
        }

        //Längeneinheit
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        // strEinheitLaenge is used both as the input label and as the result suffix. Area and
        // length preferences are independent, so an area in square inches can yield a result in
        // cm.
        if (strPrefEinheitLaenge.equals("1")) {
            tvEinheitLaenge.setText(strCm);
            strEinheitLaenge = strCm;
        } else if (strPrefEinheitLaenge.equals("2")) {
            tvEinheitLaenge.setText(strIn);
            strEinheitLaenge = strIn;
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

    //<editor-fold desc="Berechnen">
    //Berechnen
    private void berechnen() {
        // An empty or unparsable field ends in the catch. By then the heading is already visible,
        // and the result text is cleared.
        try {

            //Ergebnisüberschrift wieder einblenden, da nach einem RESET die Sichtbarkeit auf 'INVISIBLE' gesetzt wurde
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);

            //DecimalFormat, damit immer nur 2 Nachkommastellen angezeigt werden
            DecimalFormat df = new DecimalFormat("#.##");

            double dKontaktflaeche;
            double dLaenge;
            double dEckenlaenge;
            double dDurchmesser;
            double dErgebnis = 0;

            //Eingabe aus Textfeld in double umwandeln
            dKontaktflaeche = Double.parseDouble(etKontaktflaeche.getText().toString().replace(",", "."));

            //Wenn Quadratzoll gewählt ist
            if (strPrefEinheitFlaeche.equals("2")) {
                //Quadratzoll zu cm² umrechnen
                dKontaktflaeche = Umrechnung.flaecheSQINzuCM2(dKontaktflaeche);
            }

            //Spinner Auswahl prüfen
            int index = spinner.getSelectedItemPosition();
            //Je nachdem ob Rechteck, kubisch oder zylindrisch, entsprechende Berechnung durchführen
            if (index == 0) {
                //Berechnen, wenn Paffrathschalen-Grundform Rechteck ausgewählt ist
                dLaenge = Double.parseDouble(etLaengeB.getText().toString().replace(",", "."));
                //Ergebnis = Kontaktfläche / Länge b
                if (strPrefEinheitLaenge.equals("2")) {
                    //Zoll zu cm umrechnen
                    dLaenge = Umrechnung.laengeINzuCM(dLaenge);
                }
                // Both values are in cm² and cm here, for example 200 cm² / 10 cm = 20 cm.
                dEckenlaenge = dKontaktflaeche / dLaenge;
                dErgebnis = dEckenlaenge;
            } else if (index == 1) {
                //Berechnen, wenn Paffrathschalen-Grundform Würfel ausgewählt ist
                //Ergebnis = Wurzel aus Kontaktfläche
                dEckenlaenge = Math.sqrt(dKontaktflaeche);
                // For example, 49 cm² gives an edge of 7 cm.
                dErgebnis = dEckenlaenge;
            } else if (index == 2) {
                //Berechnen, wenn Paffrathschalen-Grundform Zylinder ausgewählt ist
                //Ergebnis = 2 * Wurzel aus (Kontaktfläche / pi)
                dDurchmesser = 2 * Math.sqrt(dKontaktflaeche / Math.PI);
                // This follows from A = π·d²/4, so 78.54 cm² gives d ≈ 10 cm.
                dErgebnis = dDurchmesser;
            }

            //Wenn Zoll gewählt ist
            if (strPrefEinheitLaenge.equals("2")) {
                //cm zu Zoll umrechnen
                dErgebnis = Umrechnung.laengeCMzuIN(dErgebnis);
            }

            //Ergebnis mit 2 Nachkommastellen ausgeben
            //Ausgabe des Ergebnis mit //,// anstatt //.// nach dem Komma
            tvErgebnis.setText(df.format(dErgebnis).replace(".", ",").concat(strEinheitLaenge));
            // The text above is rounded to at most two decimals with trailing zeros dropped, so
            // 10.00002 shows as "10".
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

        } catch (Exception e) {
            // Errors are only logged, and no message is shown.
            e.printStackTrace();
            tvErgebnis.setText("");
        }
    }
    //</editor-fold>

    //<editor-fold desc="Animationen und Reset">
    //Ergebnis wieder ausblenden und Textfelder löschen
    private void ergebnisAusblenden() {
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

    //Eingabefelder und Ausgabe leeren
    private void reset() {
        // Clearing the fields also fires tw. The spinner selection and the image are left as they
        // are.
        etKontaktflaeche.setText("");
        etLaengeB.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }

    //Eingabefelder und Ausgabe leeren, Einheiten laden
    @Override
    public void onResume() {
        // Inputs are cleared on each return, so values typed in a previous unit are not reused
        // after a settings change. This also loads the unit fields that berechnen depends on.
        super.onResume();
        reset();
        initEinheiten();
    }
    //</editor-fold>

    //<editor-fold desc="Optionsmenu">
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
            // Closes the screen from the back arrow set on the toolbar.
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                Intent intentUmrechnungen = new Intent(this, MenuUmrechnungen.class);
                startActivity(intentUmrechnungen);
                return true;
            case R.id.einstellungen:
                Intent intentEinstellungen = new Intent(this, Einstellungen.class);
                // Opens Prefs1Fragment directly, without the header list.
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intentEinstellungen);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //</editor-fold>
    
}
