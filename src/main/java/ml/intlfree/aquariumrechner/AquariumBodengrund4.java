/*
 * Computes how much substrate, by weight, is needed for one of five non-rectangular tank
 * footprints, selected by the "auswahl" intent extra. The same key picks the analytics screen
 * name, the outline image and the formula used. Each onResume clears the inputs and rereads the
 * length, weight and volume unit preferences, which sets the unit labels and rebuilds the density
 * spinner. A calculate click parses the fields, converts them to centimetres and kg per litre,
 * takes a density from the spinner position, multiplies area, height and density, and shows the
 * weight in kg or lb. Reset fades the result out before clearing the fields.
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
 * The activity is its own click listener for both buttons. The unit preference codes are filled in
 * by initEinheiten and read later by berechnen, so a calculation depends on onResume having run
 * first.
 */
public class AquariumBodengrund4 extends AppCompatActivity implements View.OnClickListener
{
    Toolbar toolbar;
    Spinner spinner;
    TextWatcher tw;
    ImageView ivGrundform;
    MaterialEditText etLaengeA, etLaengeB, etLaengeC, etBodengrundHoehe, etBodengrundGewicht;
    Button btnBerechnen;
    Button btnReset;
    LinearLayout llBodengrundGewicht;
    LinearLayout llErgebnis;
    TextView tvErgebnisUeberschrift;
    TextView tvEinheitLaengeEins, tvEinheitLaengeZwei, tvEinheitLaengeDrei, tvEinheitLaengeVier;
    TextView tvEinheitGewicht;
    TextView tvErgebnis;
    SharedPreferences sharedPref;
    /**
     * Preference codes are "1" or "2"; "1" means centimetres for length and is also the default
     * when nothing is stored.
     */
    String strPrefEinheitLaenge;
    String strPrefEinheitGewicht;
    String strPrefEinheitVolumen;
    /**
     * Suffix appended to the shown result, either the kg or the lb string, chosen together with
     * the weight preference.
     */
    String strEinheitGewicht;
    String strAuswahl;
    String strCm;
    String strIn;
    String strKg;
    String strLb;
    String strKgL;
    String strLbL;
    String strKgGal;
    String strLbGal;
    Tracker mTracker;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.aquarium_bodengrund_4);

        Bundle mBundle = getIntent().getExtras();
        // The extra is required: if it is absent, strAuswahl is null and the equals calls below
        // throw.
        strAuswahl = mBundle.getString("auswahl");

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // A key outside the five known shapes leaves the screen name as it was before the hit is
        // sent.
        if(strAuswahl.equals("konkav"))
            mTracker.setScreenName(getClass().getSimpleName() + "Konkav");
        else if(strAuswahl.equals("konvex"))
            mTracker.setScreenName(getClass().getSimpleName() + "Konvex");
        else if(strAuswahl.equals("trapez"))
            mTracker.setScreenName(getClass().getSimpleName() + "Trapez");
        else if(strAuswahl.equals("schraegefront"))
            mTracker.setScreenName(getClass().getSimpleName() + "SchraegeFront");
        else if(strAuswahl.equals("schraegeseite"))
            mTracker.setScreenName(getClass().getSimpleName() + "SchraegeSeite");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // One watcher instance is shared by all five input fields below.
        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.bodengrund));
        setSupportActionBar(toolbar);

        ivGrundform = (ImageView) findViewById(R.id.gewichtbild);
        if(strAuswahl.equals("konkav"))
            ivGrundform.setImageResource(R.drawable.grundform_konkav);
        else if(strAuswahl.equals("konvex"))
            ivGrundform.setImageResource(R.drawable.grundform_konvex);
        else if(strAuswahl.equals("trapez"))
            ivGrundform.setImageResource(R.drawable.grundform_trapez);
        else if(strAuswahl.equals("schraegefront"))
            ivGrundform.setImageResource(R.drawable.grundform_schraege_front);
        else if(strAuswahl.equals("schraegeseite"))
            ivGrundform.setImageResource(R.drawable.grundform_einseitiges_trapez);

        spinner = (Spinner) findViewById(R.id.spinner);

        etLaengeA = (MaterialEditText) findViewById(R.id.et_laenge_a);
        etLaengeA.addTextChangedListener(tw);
        etLaengeB = (MaterialEditText) findViewById(R.id.et_laenge_b);
        etLaengeB.addTextChangedListener(tw);
        etLaengeC = (MaterialEditText) findViewById(R.id.et_laenge_c);
        etLaengeC.addTextChangedListener(tw);
        etBodengrundHoehe = (MaterialEditText) findViewById(R.id.et_bodengrund_hoehe);
        etBodengrundHoehe.addTextChangedListener(tw);
        etBodengrundGewicht = (MaterialEditText) findViewById(R.id.et_bodengrund_gewicht);
        etBodengrundGewicht.addTextChangedListener(tw);

        llBodengrundGewicht = (LinearLayout) findViewById(R.id.ll_bodengrund_gewicht);
        // The custom-density row stays hidden until spinner position 3 is selected.
        llBodengrundGewicht.setVisibility(View.GONE);

        tvEinheitLaengeEins = (TextView) findViewById(R.id.tv_einheit_laenge_eins);
        tvEinheitLaengeZwei = (TextView) findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = (TextView) findViewById(R.id.tv_einheit_laenge_drei);
        tvEinheitLaengeVier = (TextView) findViewById(R.id.tv_einheit_laenge_vier);
        tvEinheitGewicht = (TextView) findViewById(R.id.tv_einheit_gewicht);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.benoetigte_menge));
        // INVISIBLE rather than GONE keeps the heading's space in the layout, so showing it later
        // does not shift the views.
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Unit strings are read once here and reused on every resume and every calculation.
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
     * Runs on every resume, so unit changes made in the settings screen take effect on return. The
     * length code sets all four length labels. Each of the four weight/volume combinations picks a
     * density unit label, the result suffix, and one of eight spinner arrays according to the
     * length code. A length code other than "1" or "2" leaves the labels unchanged.
     */
    private void initEinheiten()
    {
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");

        if(strPrefEinheitLaenge.equals("1"))
        {
            tvEinheitLaengeEins.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strCm);
            tvEinheitLaengeVier.setText(strCm);
        }
        else if(strPrefEinheitLaenge.equals("2"))
        {
            tvEinheitLaengeEins.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
            tvEinheitLaengeVier.setText(strIn);
        }

        strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        int stringArray = 0;
        // The non-short-circuit & evaluates both equals calls; for these plain booleans the result
        // is the same as with &&.
        if(strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("1"))
        {
            if(strPrefEinheitLaenge.equals("1"))
                stringArray = R.array.boden_mm_kg_l;
            else if(strPrefEinheitLaenge.equals("2"))
                stringArray = R.array.boden_in_kg_l;

            tvEinheitGewicht.setText(strKgL);
            
            strEinheitGewicht = strKg;
        }
        else if(strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("1"))
        {
            if(strPrefEinheitLaenge.equals("1"))
                stringArray = R.array.boden_mm_lb_l;
            else if(strPrefEinheitLaenge.equals("2"))
                stringArray = R.array.boden_in_lb_l;

            tvEinheitGewicht.setText(strLbL);

            strEinheitGewicht = strLb;
        }
        else if(strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("2"))
        {
            if(strPrefEinheitLaenge.equals("1"))
                stringArray = R.array.boden_mm_kg_gal;
            else if(strPrefEinheitLaenge.equals("2"))
                stringArray = R.array.boden_in_kg_gal;

            tvEinheitGewicht.setText(strKgGal);

            strEinheitGewicht = strKg;
        }
        else if(strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("2"))
        {
            if(strPrefEinheitLaenge.equals("1"))
                stringArray = R.array.boden_mm_lb_gal;
            else if(strPrefEinheitLaenge.equals("2"))
                stringArray = R.array.boden_in_lb_gal;

            tvEinheitGewicht.setText(strLbGal);

            strEinheitGewicht = strLb;
        }

        // A new adapter is built and set on each call, matching the units chosen above.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, stringArray, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 3 is the entry that uses the user's own density, so only it shows the
                // weight field. Any selection clears the old result, because the density it was
                // based on may have changed.
                if(position == 3)
                {
                    llBodengrundGewicht.setVisibility(View.VISIBLE);
                    tvErgebnis.setText("");
                }
                else
                {
                    llBodengrundGewicht.setVisibility(View.GONE);
                    tvErgebnis.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    @Override
    public void onClick (View v)
    {
        // Calculate fills the result and then runs the show animation on the result panel. Reset
        // goes through ergebnisAusblenden, which clears the fields only after its fade ends.
        switch (v.getId())
        {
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
     * Every result is computed in cm, litres and kg/l and is converted only at the end. Example
     * for trapez with a=40, b=30, c=60, h=5 cm and position 0: (40+60)*0.5*30=1500 cm², times 5
     * gives 7500 cm³, times 0.001 gives 7.5 l, times 1.5 gives 11.25 kg, shown as "11,25" plus the
     * kg suffix.
     */
    private void berechnen()
    {
        try
        {
            // The heading is shown before parsing, so it also stays visible when the error mark
            // replaces the result.
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);

            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            double bodengewicht = 0;
            double volumen;
            // A comma is accepted as the decimal separator. An empty or non-numeric a, b, c or h
            // throws, which the catch turns into the error mark in place of the previous result.
            double a = Double.parseDouble(etLaengeA.getText().toString().replace(",", "."));
            double b = Double.parseDouble(etLaengeB.getText().toString().replace(",", "."));
            double c = Double.parseDouble(etLaengeC.getText().toString().replace(",", "."));
            double h = Double.parseDouble(etBodengrundHoehe.getText().toString().replace(",", "."));
            // The custom density is optional: an empty field keeps 0, which gives a result of 0
            // when position 3 is selected.
            String strGew = etBodengrundGewicht.getText().toString().replace(",", ".");
            if(!strGew.equals(""))
                bodengewicht = Double.parseDouble(strGew);

            // Einheit umrechnen
            if(strPrefEinheitLaenge.equals("2"))
            {
                // The formulas expect centimetres, so inch inputs are converted first.
                a = Umrechnung.laengeINzuCM(a);
                b = Umrechnung.laengeINzuCM(b);
                c = Umrechnung.laengeINzuCM(c);
                h = Umrechnung.laengeINzuCM(h);
            }
            // The custom density is normalised to kg per litre; the kg/l combination needs no
            // conversion. This runs whatever the spinner position is, but positions 0 to 2
            // overwrite it below.
            if(strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("1"))
                bodengewicht = Umrechnung.mengeLBLzuKGL(bodengewicht);
            else if(strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("2"))
                bodengewicht = Umrechnung.mengeKGGALzuKGL(bodengewicht);
            else if(strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("2"))
                bodengewicht = Umrechnung.mengeLBGALzuKGL(bodengewicht);

            // Positions 0 to 2 are fixed densities in kg/l. Only position 3 keeps the converted
            // custom value, and any other position yields 0.
            int position = spinner.getSelectedItemPosition();
            if(position == 0)
                bodengewicht = 1.5;
            else if(position == 1)
                bodengewicht = 1.45;
            else if(position == 2)
                bodengewicht = 1.30;
            else if(position == 3)
            {
                // Eigene Angabe
            }
            else
                bodengewicht = 0.0;

            // Berechnen
            if(strAuswahl.equals("konkav"))
            {
                // a must be strictly smaller than b. Otherwise field a gets a red error, the
                // result shows the error mark and nothing is computed.
                if(a >= b)
                {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_b_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
                // Area in cm² times h gives cm³, the factor 0.001 turns that into litres, and
                // multiplying by the density gives kg, so volumen holds a weight from here on.
                // Example a=50, b=60, c=40, h=5: 2400 - 266.67 - 12.5 = 2120.83 cm², times 5 gives
                // 10604.17 cm³, which is 10.60 l.
                volumen = (c * b + (2 * c * (a - b) / 3) + ((a - b) * (a - b) * (a - b)) / (2 * c)) * h * 0.001;
                volumen = bodengewicht * volumen;
            }
            else if(strAuswahl.equals("konvex"))
            {
                // This uses the same expression as konkav, but requires a > b, so the (a - b)
                // terms are positive; the error goes on field b.
                if(a <= b)
                {
                    etLaengeB.setError(getString(R.string.muss_kleiner_als_a_sein));
                    etLaengeB.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
                volumen = (c * b + (2 * c * (a - b) / 3) + ((a - b) * (a - b) * (a - b)) / (2 * c)) * h * 0.001;
                volumen = bodengewicht * volumen;
            }
            else if(strAuswahl.equals("trapez"))
            {
                if(a >= c)
                {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_c_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
                // Trapezoid area is the mean of a and c times b; a must be smaller than c.
                volumen = ((a + c) * 0.5 * b) * h * 0.001;
                volumen = bodengewicht * volumen;
            }
            else if(strAuswahl.equals("schraegefront")) // a < b
            {
                if(a >= b)
                {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_b_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
                // This is a rectangle c*a plus a triangle of half c*(b-a), both times h. Example
                // a=20, b=40, c=30, h=5: 3000 + 1500 = 4500 cm³, which is 4.5 l. schraegeseite
                // uses the same product with the factors reordered.
                volumen = ((c * a * h + (c * (b - a) * h / 2)) * 0.001);
                volumen = bodengewicht * volumen;
            }
            else if(strAuswahl.equals("schraegeseite")) // a < b
            {
                if(a >= b)
                {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_b_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
                volumen = ((a * c * h + (c * (b - a) * h / 2)) * 0.001);
                volumen = bodengewicht * volumen;
            }
            else
                volumen = 0.0;

            // Weight code "2" converts the kg result to pounds, which matches the lb suffix set in
            // initEinheiten.
            if(strPrefEinheitGewicht.equals("2"))
                volumen = Umrechnung.gewichtKGzuLB(volumen);

            // DecimalFormat rounds to at most two decimals, then any dot becomes a comma to match
            // the accepted input format.
            tvErgebnis.setText(String.valueOf(decimalFormat.format(volumen)).replace(".", ",").concat(strEinheitGewicht));
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        }
        catch(Exception e)
        {
            // Any exception, including an empty or unparsable length field, ends in the error
            // mark.
            e.printStackTrace();
            fehler();
        }
    }

    /**
     * The red "X" replaces the result text; calculating successfully again restores the normal
     * text colour.
     */
    private void fehler()
    {
        tvErgebnis.setText("X");
        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
    }

    /**
     * The 100 ms fade runs on the result panel, and its end callback clears the inputs, so the
     * values vanish only after the panel has faded.
     */
    private void ergebnisAusblenden()
    {
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback()
                {
                    @Override
                    public void call (Animator animator)
                    {
                        reset();
                    }
                })
                .playOn(llErgebnis);
    }

    /**
     * Clearing each field also fires the shared text watcher. The spinner selection and the
     * visibility of the density row are left unchanged.
     */
    private void reset()
    {
        etLaengeA.setText("");
        etLaengeB.setText("");
        etLaengeC.setText("");
        etBodengrundHoehe.setText("");
        etBodengrundGewicht.setText("");

        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }

    /**
     * Reset comes before initEinheiten, so entries typed in the old units are discarded before the
     * new unit labels are shown.
     */
    @Override
    public void onResume ()
    {
        super.onResume();

        reset();
        initEinheiten();
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        // Home closes this screen. Settings opens the preference activity directly on
        // Prefs1Fragment without the header list.
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            case R.id.einstellungen:
                Intent intent = new Intent(this, Einstellungen.class);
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
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
