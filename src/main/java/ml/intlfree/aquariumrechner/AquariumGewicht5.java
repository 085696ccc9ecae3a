/*
 * Estimates the total weight of a filled aquarium whose base is a regular polygon. The inputs are
 * corner count, edge length, height, fill level, glass thickness and two extra weights. onResume
 * clears the form and reads the length and weight unit preferences into the labels and into
 * strPrefEinheitLaenge and strPrefEinheitGewicht, which berechnen depends on. Calculate parses and
 * validates all seven fields, converts imperial input to cm, mm and kg, and evaluates one formula.
 * It converts the result to pounds when that unit is chosen. Reset fades the result out and clears
 * the form once the animation ends.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

/**
 * The activity is the click listener for both of its buttons and tells them apart by view id.
 */
public class AquariumGewicht5 extends AppCompatActivity implements View.OnClickListener {

    /**
     * The preference values are "1" or "2", and the unit strings are localized. strEinheitGewicht
     * is the suffix appended to the result and follows the weight preference.
     */
    String strPrefEinheitLaenge,
           strPrefEinheitGewicht,
           strEinheitGewicht,
           strMm,
           strCm,
           strIn,
           strKg,
           strLb;

    SharedPreferences sharedPref;

    /**
     * One watcher instance is shared by all seven input fields.
     */
    TextWatcher tw;

    MaterialEditText
            etAnzahlEcken,
            etKantenlaenge,
            etHoehe,
            etFuellstand,
            etGlasstaerke,
            etBodengrundGewicht,
            etSonstigesGewicht;

    TextView
            tvEinheitLaenge,
            tvEinheitLaengeZwei,
            tvEinheitLaengeDrei,
            tvEinheitLaengeVier,
            tvEinheitGewicht,
            tvEinheitGewichtZwei,
            tvErgebnisUeberschrift,
            tvErgebnis;

    LinearLayout llErgebnis;

    Toolbar toolbar;

    Button
            btnBerechnen,
            btnReset,
            btnSpeichern;
    Tracker mTracker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed to portrait, so turning the device does not trigger an orientation change.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.aquarium_gewicht_5);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The suffix "Vieleck" tags this polygon screen in the analytics screen name.
        mTracker.setScreenName(this.getClass().getSimpleName() + "Vieleck");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuaqgewicht));
        setSupportActionBar(toolbar);


        etAnzahlEcken = (MaterialEditText) findViewById(R.id.et_anzahl_ecken);
        etAnzahlEcken.addTextChangedListener(tw);

        etKantenlaenge = (MaterialEditText) findViewById(R.id.et_kantenlaenge);
        etKantenlaenge.addTextChangedListener(tw);

        etHoehe = (MaterialEditText) findViewById(R.id.et_hoehe);
        etHoehe.addTextChangedListener(tw);

        etFuellstand = (MaterialEditText) findViewById(R.id.et_fuellstand);
        etFuellstand.addTextChangedListener(tw);

        etGlasstaerke = (MaterialEditText) findViewById(R.id.et_glasstaerke);
        etGlasstaerke.addTextChangedListener(tw);

        etBodengrundGewicht = (MaterialEditText) findViewById(R.id.et_bodengrund_gewicht);
        etBodengrundGewicht.addTextChangedListener(tw);

        etSonstigesGewicht = (MaterialEditText) findViewById(R.id.et_sonstiges_gewicht);
        etSonstigesGewicht.addTextChangedListener(tw);


        tvEinheitLaenge = (TextView) findViewById(R.id.tv_einheit_laenge);

        tvEinheitLaengeZwei = (TextView) findViewById(R.id.tv_einheit_laenge_zwei);

        tvEinheitLaengeDrei = (TextView) findViewById(R.id.tv_einheit_laenge_drei);

        tvEinheitLaengeVier = (TextView) findViewById(R.id.tv_einheit_laenge_vier);

        tvEinheitGewicht = (TextView) findViewById(R.id.tv_einheit_gewicht);

        tvEinheitGewichtZwei = (TextView) findViewById(R.id.tv_einheit_gewicht_zwei);

        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        // The heading stays hidden until the first calculation, and reset hides it again.
        tvErgebnisUeberschrift.setText(getString(R.string.geschaetztesgesamtgewicht));
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Unit strings are loaded once here, and initEinheiten chooses among them on every resume.
        strMm = getString(R.string.mm);
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);
        strKg = getString(R.string.kg);
        strLb = getString(R.string.lb);
    }

    /**
     * Length "1" puts cm on the three length labels and mm on the glass thickness label, and "2"
     * puts inches on all four. Weight "1" gives kg and "2" gives lb. Any other stored value leaves
     * labels and suffix as they were. berechnen reads both preference strings, so this must run
     * first, which onResume ensures.
     */
    private void initEinheiten() {

        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        if (strPrefEinheitLaenge.equals("1")) {
            tvEinheitLaenge.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strCm);
            tvEinheitLaengeVier.setText(strMm);
        } else if (strPrefEinheitLaenge.equals("2")) {
            tvEinheitLaenge.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
            tvEinheitLaengeVier.setText(strIn);
        }

        strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
        if (strPrefEinheitGewicht.equals("1")) {
            tvEinheitGewicht.setText(strKg);
            tvEinheitGewichtZwei.setText(strKg);
            strEinheitGewicht = strKg;
        } else if (strPrefEinheitGewicht.equals("2")) {
            tvEinheitGewicht.setText(strLb);
            tvEinheitGewichtZwei.setText(strLb);
            strEinheitGewicht = strLb;
        }
    }


    @Override
    public void onClick(View v) {
        // The result panel is animated in even when berechnen stopped on an error, which makes the
        // red X visible.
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
            // Made visible first, so the heading also appears above an error mark.
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);

            double dTempAnzahlEcken,
                    dTempKantenlaenge,
                    dTempHoehe,
                    dTempFuellstand,
                    dTempGlasstaerke,
                    dTempBodengrundGewicht,
                    dTempSonstigesGewicht,
                    dTempGesamtgewicht;

            // Prints at most two decimals and no trailing zeros: 490.456 prints as 490.46, 490.0
            // as 490.
            DecimalFormat df = new DecimalFormat("#.##");

            // A comma is accepted as decimal separator because parseDouble only reads a dot. An
            // empty or non-numeric field throws NumberFormatException here. The catch below
            // marks it with the red "X".
            dTempAnzahlEcken = Double.parseDouble(etAnzahlEcken.getText().toString().replace(",","."));
            dTempKantenlaenge = Double.parseDouble(etKantenlaenge.getText().toString().replace(",","."));
            dTempHoehe = Double.parseDouble(etHoehe.getText().toString().replace(",","."));
            dTempFuellstand = Double.parseDouble(etFuellstand.getText().toString().replace(",","."));
            dTempGlasstaerke = Double.parseDouble(etGlasstaerke.getText().toString().replace(",","."));
            dTempBodengrundGewicht = Double.parseDouble(etBodengrundGewicht.getText().toString().replace(",","."));
            dTempSonstigesGewicht = Double.parseDouble(etSonstigesGewicht.getText().toString().replace(",","."));



            // Checked in this order, stopping at the first failure: fewer than three corners form
            // no polygon, and a fill level above the height is rejected. Each failure marks its
            // field in red and shows the X.
            if (dTempAnzahlEcken < 3) {
                etAnzahlEcken.setError(getString(R.string.mindestens_drei_ecken));
                etAnzahlEcken.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));

                fehler();
                return;
            } else if (dTempFuellstand > dTempHoehe) {
                etFuellstand.setError(getString(R.string.muss_niedriger_als_aquariumhoehe_sein));
                etFuellstand.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));

                fehler();
                return;
            }


            // Imperial lengths become cm, but glass thickness becomes mm, matching the metric
            // labels and the scaling in the formula below.
            if(strPrefEinheitLaenge.equals("2")){
                dTempKantenlaenge = Umrechnung.laengeINzuCM(dTempKantenlaenge);
                dTempHoehe = Umrechnung.laengeINzuCM(dTempHoehe);
                dTempFuellstand = Umrechnung.laengeINzuCM(dTempFuellstand);
                dTempGlasstaerke = Umrechnung.laengeINzuMM(dTempGlasstaerke);
            }

            // Extra weights entered in pounds become kg, because the formula adds them directly to
            // kilogram terms.
            if(strPrefEinheitGewicht.equals("2")){
                dTempBodengrundGewicht = Umrechnung.gewichtLBzuKG(dTempBodengrundGewicht);
                dTempSonstigesGewicht = Umrechnung.gewichtLBzuKG(dTempSonstigesGewicht);
            }

            // Rechnet um von cm auf m
            double dTempKantenlaengeInMeter = dTempKantenlaenge / 100.0D;
            // Later terms use both metre values and the raw fill level in cm.
            double dTempHoeheInMeter = dTempHoehe / 100.0D;


            // There are three summands. First, the base area n*s^2/(4*tan(PI/n)) times height
            // times fill ratio times 1000; the height cancels, leaving base area * fill in metres
            // * 1000. Second, glass area (base plus n walls s*h) times thickness in metres times
            // 3000. Third, the two extra kg weights. Example: n=4, s=100 cm, h=50 cm, fill 40 cm,
            // glass 10 mm give base 1 m^2, first term 1*0.4*1000 = 400 and second term (1 +
            // 0.5*4)*0.01*3000 = 90, so 490 plus the extras.
            dTempGesamtgewicht =((Math.pow(dTempKantenlaengeInMeter, 2.0D)* dTempAnzahlEcken)/(4.0D* Math.tan(Math.PI /dTempAnzahlEcken))*dTempHoeheInMeter*(dTempFuellstand/100.0D/dTempHoeheInMeter*1000.0D)+
                    (Math.pow(dTempKantenlaengeInMeter, 2.0D)* dTempAnzahlEcken / (4.0D* Math.tan(Math.PI / dTempAnzahlEcken))+ dTempKantenlaengeInMeter * dTempHoeheInMeter * dTempAnzahlEcken)*(dTempGlasstaerke/1000.0D*3000.0D)+
                    dTempBodengrundGewicht + dTempSonstigesGewicht);


            // The formula always yields kilograms, so the result is converted back only for the
            // pound setting.
            if(strPrefEinheitGewicht.equals("2")){
                dTempGesamtgewicht = Umrechnung.gewichtKGzuLB(dTempGesamtgewicht);
            }


            // Any dot becomes a comma, and the unit suffix is appended directly with no space,
            // e.g. "490,5" followed by the kg string.
            tvErgebnis.setText(df.format(dTempGesamtgewicht).replace(".", ",").concat(strEinheitGewicht));
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        } catch (Exception e) {
            e.printStackTrace();
            fehler();
        }
    }

    /**
     * Shared error display used by both validation branches and the catch.
     */
    private void fehler(){
        tvErgebnis.setText("X");
        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
    }

    private void ergebnisAusblenden() {
        // The fields are cleared only in onEnd, after the 100 ms fade-out, so the panel does not
        // visibly empty before it disappears.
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
     * Clears the inputs and the result and hides the heading, but leaves the unit labels
     * untouched.
     */
    private void reset() {
        etAnzahlEcken.setText("");

        etKantenlaenge.setText("");
        etHoehe.setText("");
        etFuellstand.setText("");
        etGlasstaerke.setText("");
        etBodengrundGewicht.setText("");
        etSonstigesGewicht.setText("");

        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);

        tvErgebnis.setText("");
    }


    @Override
    public void onResume() {
        super.onResume();

        // Clearing before initEinheiten means that after a return from settings the form is empty
        // and shows the new unit labels, so old numbers are never calculated under new units.
        reset();
        initEinheiten();
    }


    ////// MENÜ //////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow closes the screen. The other items open settings directly on
        // Prefs1Fragment without the header list, open MenuUmrechnungen, or call Dialoge.hilfe.
        switch (item.getItemId()){

            case android.R.id.home:

                finish();

                return true;

            case R.id.einstellungen:

                Intent intentEinstellungen = new Intent(this, Einstellungen.class);
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intentEinstellungen);

                return true;

            case R.id.umrechnungen:

                Intent intentUmrechnungen = new Intent(this, MenuUmrechnungen.class);
                startActivity(intentUmrechnungen);

                return true;

            case R.id.hilfe:

                Dialoge.hilfe(this);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
