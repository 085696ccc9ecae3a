/*
 * Computes how much aquarium substrate a chosen base shape needs and shows the weight in the
 * user's preferred units. onCreate reads the shape key from the intent extra "auswahl", reports a
 * screen view, sets the matching picture and wires the inputs and buttons. Each onResume clears
 * the inputs and calls initEinheiten, which reads the unit preferences, sets the unit labels and
 * fills the material spinner. berechnen converts the inputs to centimetres and kilograms per
 * litre, takes the density from the spinner position and multiplies the shape's volume in litres
 * by it. It relies on initEinheiten having filled the unit fields first.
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
 * Zeigt die Rechner für den Bodengrund an
 */
public class AquariumBodengrund extends AppCompatActivity implements View.OnClickListener{

    Toolbar toolbar;
    /**
     * Shape key from the intent extra. It picks the analytics suffix, the picture and the volume
     * formula; any value other than the seven handled keys leaves the result at 0.
     */
    String strAuswahl;

    TextView tvErgebnisUeberschrift, tvErgebnis, tvEinheitLaengeEins, tvEinheitLaengeZwei, tvEinheitGewicht;

    MaterialEditText etLaengeA, etBodengrundHoehe, etBodengrundGewicht;
    ImageView ivGrundform;
    LinearLayout llErgebnis, llBodengrundGewicht;

    Button btnBerechnen, btnReset;

    /**
     * Only initEinheiten sets the preference strings and strEinheitGewicht, and only onCreate sets
     * the label strings, so berechnen needs onResume to have run first.
     */
    String strPrefEinheitLaenge, strPrefEinheitGewicht,
            strPrefEinheitVolumen, strEinheitGewicht,
            strCm, strIn, strKg, strLb,
            strKgL, strLbL, strKgGal, strLbGal;


    Spinner spinner;
    TextWatcher textWatcher;

    SharedPreferences sharedPref;

    // Tracker für Statistiken in Google Analytics
    Tracker mTracker;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Locks the screen to portrait, so the activity never has to rebuild its state on
        // rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.aquarium_bodengrund);

        // Erhalte die Extras mit den entsprechenden Daten
        Bundle extras = getIntent().getExtras();
        strAuswahl = extras.getString("auswahl");

        // Zeigt an, welcher Rechner hier angezeigt wird
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        // The screen name is this class's simple name plus a suffix for the shape, which keeps
        // each calculator apart in the statistics.
        if (strAuswahl.equals("achteck")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "Achteck");
        } else if (strAuswahl.equals("dreivierzylinder")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "DreiviertelZylinder");
        } else if (strAuswahl.equals("halbzylinder")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "HalbZylinder");
        } else if (strAuswahl.equals("sechseck")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "Sechseck");
        } else if (strAuswahl.equals("trigon")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "Trigon");
        } else if (strAuswahl.equals("wuerfel")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "Wuerfel");
        } else if (strAuswahl.equals("zylinder")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "Zylinder");
        }
        // The screen view is sent even when no branch above matched.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // One watcher instance is attached to all three input fields.
        textWatcher = new AQCTw();

        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.bodengrund));
        setSupportActionBar(toolbar);

        ivGrundform = (ImageView)findViewById(R.id.gewichtbild);
        if (strAuswahl.equals("achteck")){
            ivGrundform.setImageResource(R.drawable.grundform_achteck);
        } else if (strAuswahl.equals("dreivierzylinder")){
            ivGrundform.setImageResource(R.drawable.grundform_dreiviertel_zylinder);
        } else if (strAuswahl.equals("halbzylinder")){
            ivGrundform.setImageResource(R.drawable.grundform_halber_zylinder);
        } else if (strAuswahl.equals("sechseck")){
            ivGrundform.setImageResource(R.drawable.grundform_sechseck);
        } else if (strAuswahl.equals("trigon")){
            ivGrundform.setImageResource(R.drawable.grundform_trigon);
        } else if (strAuswahl.equals("wuerfel")){
            ivGrundform.setImageResource(R.drawable.grundform_wuerfel);
        } else if (strAuswahl.equals("zylinder")){
            ivGrundform.setImageResource(R.drawable.grundform_zylinder);
        }

        spinner = (Spinner) findViewById(R.id.spinner);
        etLaengeA = (MaterialEditText) findViewById(R.id.et_laenge_a);
        etLaengeA.addTextChangedListener(textWatcher);
        etBodengrundHoehe = (MaterialEditText) findViewById(R.id.et_bodengrund_hoehe);
        etBodengrundHoehe.addTextChangedListener(textWatcher);
        etBodengrundGewicht = (MaterialEditText) findViewById(R.id.et_bodengrund_gewicht);
        etBodengrundGewicht.addTextChangedListener(textWatcher);

        llBodengrundGewicht = (LinearLayout) findViewById(R.id.ll_bodengrund_gewicht);
        // The custom weight row starts hidden; only spinner position 3 shows it.
        llBodengrundGewicht.setVisibility(View.GONE);

        tvEinheitLaengeEins = (TextView)findViewById(R.id.tv_einheit_laenge_eins);
        tvEinheitLaengeZwei = (TextView)findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitGewicht = (TextView)findViewById(R.id.tv_einheit_gewicht);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        // The heading stays invisible until a calculation succeeds.
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift); tvErgebnisUeberschrift.setText(getString(R.string.benoetigte_menge)); tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // The labels are cached here and reused by initEinheiten on every onResume.
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);
        strKg = getString(R.string.kg);
        strLb = getString(R.string.lb);
        strKgL = getString(R.string.kg_l);
        strLbL = getString(R.string.lb_l);
        strKgGal = getString(R.string.kg_gal);
        strLbGal = getString(R.string.lb_gal);

    }

    /**
     * Sorgt für die Anzeige der richtigen Einheiten.
     */
    private void initEinheiten(){

        // This stays 0 only when a preference holds a value other than "1" or "2".
        int spinnerEintraege = 0; // Variable zum Befüllen des Spinners

        // Bei Längenmaßen konkretes Einheitenkürzel anzeigen
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        // "1" means centimetres and "2" means inches; a missing preference defaults to "1".
        if (strPrefEinheitLaenge.equals("1")){
            tvEinheitLaengeEins.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
        } else if (strPrefEinheitLaenge.equals("2")){
            tvEinheitLaengeEins.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
        }

        // Bei Gewicht und Volumen konkrete Kombination anzeigen
        strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        // Each weight and volume combination picks the spinner array for the length unit, sets the
        // label for the density input and sets the suffix (kg or lb) that is appended to the
        // result.
        if (strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("1")){
            if (strPrefEinheitLaenge.equals("1")){
                spinnerEintraege = R.array.boden_mm_kg_l;
            } else if (strPrefEinheitLaenge.equals("2")){
                spinnerEintraege = R.array.boden_in_kg_l;
            }
            tvEinheitGewicht.setText(strKgL);
            strEinheitGewicht = strKg;
        } else if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("1")){
            if (strPrefEinheitLaenge.equals("1")){
                spinnerEintraege = R.array.boden_mm_lb_l;
            } else if (strPrefEinheitLaenge.equals("2")){
                spinnerEintraege = R.array.boden_in_lb_l;
            }
            tvEinheitGewicht.setText(strLbL);
            strEinheitGewicht = strLb;
        } else if (strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("2")) {
            if (strPrefEinheitLaenge.equals("1")) {
                spinnerEintraege = R.array.boden_mm_kg_gal;
            } else if (strPrefEinheitLaenge.equals("2")) {
                spinnerEintraege = R.array.boden_in_kg_gal;
            }
            tvEinheitGewicht.setText(strKgGal);
            strEinheitGewicht = strKg;
        } else if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("2")) {
            if (strPrefEinheitLaenge.equals("1")) {
                spinnerEintraege = R.array.boden_mm_lb_gal;
            } else if (strPrefEinheitLaenge.equals("2")) {
                spinnerEintraege = R.array.boden_in_lb_gal;
            }
            tvEinheitGewicht.setText(strLbGal);
            strEinheitGewicht = strLb;
        }

        // Befülle Spinner mit den entsprechenden Einträgen und lege fest, dass "Gewicht (eigene Angabe)"
        // auch ausgewählt werden kann
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this,
                spinnerEintraege, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);

        // Changing the material clears the shown result in both branches, so a value computed for
        // another material never stays on screen.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 3 is the user's own weight entry, so only then is the density input
                // shown.
                if (position == 3){
                    llBodengrundGewicht.setVisibility(View.VISIBLE);
                    tvErgebnis.setText("");
                } else {
                    llBodengrundGewicht.setVisibility(View.GONE);
                    tvErgebnis.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Reagiert auf Klick-Events
     * @param v Ansicht, die geklickt wurde
     */
    public void onClick(View v) {

        switch(v.getId()) {

            case R.id.btn_berechnen:
                berechnen();
                // The result panel fades in even when berechnen failed; it then shows only the
                // hidden heading and an empty text.
                Animationen.ergebnisEinblenden(llErgebnis);
                break;

            case R.id.btn_reset:
                ergebnisAusblenden();
                break;

        }

    }

    /**
     * Führt die Rechnung aus
     */
    private void berechnen(){
        try {

            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);

            double ergebnis = 0;
            double gewicht = 0;

            // Rounds to at most two decimals and drops trailing zeros, so 18.750 becomes "18.75".
            DecimalFormat df = new DecimalFormat("#.##");

            // Commas become dots so that "12,5" parses. An empty length or height throws
            // NumberFormatException, which the catch below handles.
            double laengeA = Double.parseDouble(etLaengeA.getText().toString().replace(",", "."));
            double höhe = Double.parseDouble(etBodengrundHoehe.getText().toString().replace(",", "."));
            // A blank weight field is skipped, so gewicht stays 0.
            if (!etBodengrundGewicht.getText().toString().replace(",", ".").equals("")){
                gewicht = Double.parseDouble(etBodengrundGewicht.getText().toString().replace(",", "."));
            }

            // Überprüft die Einheiten und rechnet ggf. um
            if (strPrefEinheitLaenge.equals("2")) { //  Rechnet IN in CM um
                laengeA = Umrechnung.laengeINzuCM(laengeA);
                höhe = Umrechnung.laengeINzuCM(höhe);
            }
            // Converts the user's own density to kg per litre. This only matters for position 3,
            // because positions 0 to 2 overwrite gewicht in the switch below.
            if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("1")){ // Rechnet LB in KG um
                gewicht = Umrechnung.mengeLBLzuKGL(gewicht);
            } else if (strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("2")){ // Rechnet Gallon in Liter um
                gewicht = Umrechnung.mengeKGGALzuKGL(gewicht);
            }  else if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("2")){ // Rechnet LB in KG und Gallon in Liter um
                gewicht = Umrechnung.mengeLBGALzuKGL(gewicht);
            }

            // Fixed densities in kg per litre for the first three materials. Position 3 keeps the
            // entered value, and any other position, including no selection, gives 0.
            switch(spinner.getSelectedItemPosition())  {
                case 0:
                    gewicht = 1.5;
                    break;
                case 1:
                    gewicht = 1.45;
                    break;
                case 2:
                    gewicht = 1.3;
                    break;
                case 3:
                break;
                default:
                    gewicht = 0;
                    break;
            }

            // Führt Rechnung aus, abhängig von der Grundform
            if (strAuswahl.contentEquals("achteck")){
                ergebnis = Math.pow(laengeA, 2) * 2 * (Math.sqrt(2) + 1) * höhe * 0.001 * gewicht; // Berechnung des Achtecks
            } else if (strAuswahl.contentEquals("dreivierzylinder")){
                ergebnis = laengeA * laengeA * Math.PI * höhe / 4 * 3 * 0.001 * gewicht; // Berechnung des 3/4 Zylinders
            } else if (strAuswahl.contentEquals("halbzylinder")){
                ergebnis = laengeA * laengeA * Math.PI * höhe / 2 * 0.001 * gewicht; // Berechnung des 1/2 Zylinders
            } else if (strAuswahl.contentEquals("sechseck")){
                ergebnis = Math.pow(laengeA, 2) * 2.598 * höhe * 0.001 * gewicht; // Berechnung des Sechsecks
            } else if (strAuswahl.contentEquals("trigon")){
                ergebnis = laengeA * laengeA * Math.PI * höhe / 4 * 0.001 * gewicht; // Berechnung des Trigons
            } else if (strAuswahl.contentEquals("wuerfel")){
                // Example: laengeA 50 cm, height 5 cm, position 0 gives 50 × 50 × 5 = 12500 cm³,
                // that is 12.5 l, and 12.5 × 1.5 = 18.75 kg.
                ergebnis = laengeA * laengeA * höhe * 0.001 * gewicht; // Berechnung des Würfels
            } else if (strAuswahl.contentEquals("zylinder")){
                ergebnis = laengeA * laengeA * Math.PI * höhe * 0.001 * gewicht; // Berechnung des Zylinders
            }

            // Rechnet KG in LB um, falls der Nutzer das so eingestellt hat
            if (strPrefEinheitGewicht.equals("2")){
                ergebnis = Umrechnung.gewichtKGzuLB(ergebnis);
            }

            // Schreibt Ergebnis mit richtiger Einheit in das TextView Ergebnis
            tvErgebnis.setText(df.format(ergebnis).replace(".", ",").concat(strEinheitGewicht));
        } catch(Exception e){
            // Any failure, such as unparsable input, hides the heading and clears the result
            // instead of showing a stale value.
            e.printStackTrace();
            tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
            tvErgebnis.setText("");
        }
    }

    /**
     * Blendet das Ergebnis aus
     */
    private void ergebnisAusblenden(){
        // reset runs in onEnd, so the fields are cleared only after the 100 ms fade-out has
        // finished.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        reset();
                    }
                }).playOn(llErgebnis);
    }

    /**
     * Resettet alle Werte und das Ergebnis auf den Ursprungszustand
     */
    private void reset(){
        // Clears all three inputs, including the custom weight, even while its row is hidden.
        etLaengeA.setText("");
        etBodengrundHoehe.setText("");
        etBodengrundGewicht.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }

    /**
     * Holt nach Rückkehr zur Activity die gespeicherten Einheiten (falls sie verändert wurden)
     * und resettet alles
     */
    @Override
    public void onResume() {
        // Reset comes first, then the units are reloaded, so values typed under old units are
        // never recalculated under new ones after returning from the settings.
        super.onResume();
        reset();
        initEinheiten();
    }

    /**
     * Erzeugt das Menü
     * @param menu Menü
     * @return boolean
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    /**
     * Reagiert auf Auswahl der Menüeinträge
     * @param item ausgewähltes Item
     * @return boolean true bei ausgeführtem Event, sonst false
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home: finish();
                return true;
            // These extras open the settings directly on Prefs1Fragment without the header list.
            case R.id.einstellungen: Intent settingsIntent = new Intent(this, Einstellungen.class);
                // Damit die Einstellungs-Activity sofort mit der korrekten Preference Screen geladen wird
                settingsIntent.putExtra( PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName() );
                settingsIntent.putExtra( PreferenceActivity.EXTRA_NO_HEADERS, true );
                startActivity(settingsIntent);
                return true;
            case R.id.umrechnungen: startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case R.id.hilfe: Dialoge.hilfe(this);
                return true;
        }
        // Unhandled items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
