/*
 * Computes the glass area of an aquarium with a trapezoid, slanted-front or slanted-side base,
 * chosen by the "auswahl" extra of the launching intent, from three lengths and a height. onCreate
 * fixes the shape, its image and analytics screen name, and wires up four fields and two buttons;
 * onResume clears the inputs and reads the unit preferences that berechnen needs. A press on
 * calculate parses the fields, converts inch input to centimetres, checks that a is smaller than
 * the bound its shape requires, applies the formula, converts units if that is set and writes both
 * results. Bad input, a failed check or any exception goes through fehler, which marks both
 * results with a red X, and a later success paints them in the primary text colour again.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

/**
 * Acts as the click listener for its calculate and reset buttons; the options menu leads to
 * conversions, settings and help.
 */
public class AquariumGlasflaeche4 extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Button btnBerechnen, btnReset, btnSpeichern;
    SharedPreferences sharedPref;
    LinearLayout llErgebnis;
    TextWatcher tw;

    /**
     * Four inputs whose meaning depends on the shape, as the formula comments in berechnen
     * describe.
     */
    MaterialEditText etLaengeA, etLaengeB, etLaengeC, etHoehe;
    TextView tvEinheitLaenge, tvEinheitLaengeZwei, tvEinheitLaengeDrei, tvEinheitLaengeVier;
    TextView tvErgebnis, tvErgebnisZwei;

    ImageView iv;

    String strCm, strIn, strCm2, strM2, strSqIn, strSqFt;
    String strPrefEinheitLaenge;
    String strPrefEinheitFlaeche;
    String strEinheitFlaecheKleineEinheit, strEinheitFlaecheGrosseEinheit;
    /**
     * Shape key from the intent extra; it selects the image, the screen name and the formula
     * branch for the whole life of the activity.
     */
    String strAuswahl;

    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.aquarium_glasflaeche_4);

        Intent i = getIntent();
        Bundle extras = i.getExtras();
        // The launching intent must carry extras with an "auswahl" string, because the equals
        // calls below dereference it.
        strAuswahl = extras.getString("auswahl");

        //Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // Each known shape gets the class name plus its own suffix as screen name; a screen hit is
        // sent in every case.
        if (strAuswahl.equals("trapez")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "Trapez");
        } else if (strAuswahl.equals("schraegefront")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "SchraegeFront");
        } else if (strAuswahl.equals("schraegeseite")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "SchraegeSeite");
        }
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // SharedPreferences einrichten
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // One TextWatcher instance is shared by all four input fields.
        tw = new AQCTw();

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuaqglasflaeche));
        setSupportActionBar(toolbar);

        // Bild
        iv = (ImageView)findViewById(R.id.gewichtbild);
        if (strAuswahl.equals("trapez")){
            iv.setImageResource(R.drawable.grundform_trapez);
        } else if (strAuswahl.equals("schraegefront")){
            iv.setImageResource(R.drawable.grundform_schraege_front);
        } else if (strAuswahl.equals("schraegeseite")){
            iv.setImageResource(R.drawable.grundform_einseitiges_trapez);
        }

        // EditTexte, TextViews, Buttons initialisieren
        etLaengeA = (MaterialEditText)findViewById(R.id.et_laenge_a);
        etLaengeA.addTextChangedListener(tw);
        etLaengeB = (MaterialEditText)findViewById(R.id.et_laenge_b);
        etLaengeB.addTextChangedListener(tw);
        etLaengeC = (MaterialEditText)findViewById(R.id.et_laenge_c);
        etLaengeC.addTextChangedListener(tw);
        etHoehe = (MaterialEditText)findViewById(R.id.et_hoehe);
        etHoehe.addTextChangedListener(tw);
        tvEinheitLaenge = (TextView)findViewById(R.id.tv_einheit_laenge);
        tvEinheitLaengeZwei = (TextView)findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = (TextView)findViewById(R.id.tv_einheit_laenge_drei);
        tvEinheitLaengeVier = (TextView)findViewById(R.id.tv_einheit_laenge_vier);
        llErgebnis = (LinearLayout)findViewById(R.id.ll_ergebnis);
        tvErgebnis = (TextView)findViewById(R.id.tv_ergebnis);
        tvErgebnisZwei = (TextView)findViewById(R.id.tv_ergebnis_zwei);
        btnBerechnen = (Button)findViewById(R.id.btn_berechnen);
        btnReset = (Button)findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Einheiten
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);
        strCm2 = getString(R.string.quadrat_cm);
        strM2 = getString(R.string.quadrat_m);
        strSqIn = getString(R.string.quadrat_in);
        strSqFt = getString(R.string.quadrat_ft);
    }
    /**
     * Runs from onResume, so unit changes made in the settings screen apply when the user returns;
     * both preferences default to "1", meaning cm and cm²/m², when unset.
     */
    private void initEinheiten() {
        //Einheiten initialisieren und einsetzen
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        if (strPrefEinheitLaenge.equals("1")) {
            tvEinheitLaenge.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strCm);
            tvEinheitLaengeVier.setText(strCm);
        } else if (strPrefEinheitLaenge.equals("2")) {
            tvEinheitLaenge.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
            tvEinheitLaengeVier.setText(strIn);
        }

        //Fläche
        strPrefEinheitFlaeche = sharedPref.getString("einheit_flaeche", "1");
        if (strPrefEinheitFlaeche.equals("1")) {
            strEinheitFlaecheKleineEinheit = strCm2;
            strEinheitFlaecheGrosseEinheit = strM2;
        } else if (strPrefEinheitFlaeche.equals("2")) {
            strEinheitFlaecheKleineEinheit = strSqIn;
            strEinheitFlaecheGrosseEinheit = strSqFt;
        }
    }

    /**
     * The panel fades in after every calculation, including one that ended in fehler, so the red X
     * marks become visible.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_berechnen:
                berechnen();
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
        }
    }

    /**
     * Computes the area in cm² and derives m² by dividing by 10000; a failed size check sets an
     * error on the a field and returns early, which skips unit conversion and output.
     */
    private void berechnen(){
        try {
            // Keeps up to two decimals and drops trailing zeros, so 1.20 prints as 1.2.
            DecimalFormat df = new DecimalFormat("#.##");

            // The comma is swapped because parseDouble accepts only a dot. An empty or non-numeric
            // field throws into the catch, which marks both results with "X".
            double dLaengeA = Double.parseDouble(etLaengeA.getText().toString().replace(",", "."));
            double dLaengeB = Double.parseDouble(etLaengeB.getText().toString().replace(",", "."));
            double dLaengeC = Double.parseDouble(etLaengeC.getText().toString().replace(",", "."));
            double dHoehe = Double.parseDouble(etHoehe.getText().toString().replace(",", "."));

            double dOberflaecheCm2;
            double dOberflaecheM2;

            // Berechnungsfaktoren in cm anpassen, falls angegeben in inch
            if (strPrefEinheitLaenge.equals("2")) {
                dLaengeA = Umrechnung.laengeINzuCM(dLaengeA);
                dLaengeB = Umrechnung.laengeINzuCM(dLaengeB);
                dLaengeC = Umrechnung.laengeINzuCM(dLaengeC);
                dHoehe = Umrechnung.laengeINzuCM(dHoehe);
            }

            // Example: a=60, b=15, c=100, h=50; each slanted pane is sqrt(20²+15²)=25 wide, so
            // 3000 + 2·25·50 + 5000 + 80·15 = 11700 cm², shown as 1,17 m².
            if (strAuswahl.equals("trapez")){
                // (a*h)+(2*sqrt(((c-a)/2)²+b²)*h)+(c*h)+((a+c)/2*b)
                // a=KleineBreite b=Höhe Trapez c=GroßeBreite
                if (dLaengeA >= dLaengeC){
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_c_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                } else {
                    dOberflaecheCm2 = (dLaengeA * dHoehe) + (2*Math.sqrt(Math.pow((dLaengeC-dLaengeA)/2.0, 2.0)+Math.pow(dLaengeB, 2.0))*dHoehe) + (dLaengeC*dHoehe) +
                            (((dLaengeA+dLaengeC)*0.5)*dLaengeB);
                    dOberflaecheM2 = dOberflaecheCm2 / 10000.0;
                }
            } else if (strAuswahl.equals("schraegefront")){
                // (c*h)+(b*h)+(a*h)+((a*c)+((c*(b-a))/2))+(h*(sqrt(c²+(b-a)²)))
                // a=MinderungLänge b=Länge c=Höhe
                if (dLaengeA >= dLaengeB){
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_b_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                } else {
                    // Example: a=60, b=100, c=30, h=40 gives 1200 + 4000 + 2400 + (1800 + 600) +
                    // 40·50 = 12000 cm², or 1,2 m².
                    dOberflaecheCm2 = (dLaengeC * dHoehe) + (dLaengeB * dHoehe) + (dLaengeA * dHoehe) + ((dLaengeC * dLaengeA) + ((dLaengeC * (dLaengeB - dLaengeA)) / 2.0)) +
                            (dHoehe * (Math.sqrt(Math.pow(dLaengeC, 2.0) + Math.pow((dLaengeB - dLaengeA), 2.0))));
                    dOberflaecheM2 = dOberflaecheCm2 / 10000.0;
                }
            } else if (strAuswahl.equals("schraegeseite")){
                // (a*h)+(b*h)+(c*h)+((a*c)+((c*(b-a))/2))+(h*(sqrt(c²+(b-a)²)))
                // a=MinderungHöhe b=Höhe c=Höhe
                if (dLaengeA >= dLaengeB){
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_b_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                } else {
                    dOberflaecheCm2 = (dLaengeA * dHoehe) + (dLaengeB * dHoehe) + (dLaengeC * dHoehe) + ((dLaengeC * dLaengeA) + ((dLaengeC * (dLaengeB - dLaengeA)) / 2.0)) +
                            (dHoehe * (Math.sqrt(Math.pow(dLaengeC, 2.0) + Math.pow((dLaengeB - dLaengeA), 2.0))));
                    dOberflaecheM2 = dOberflaecheCm2 / 10000.0;
                }
            } else {
                dOberflaecheCm2 = 0;
                dOberflaecheM2 = 0;
            }

            //Umrechnung umwandeln, falls gewünscht
            if (strPrefEinheitFlaeche.equals("2")){
                dOberflaecheCm2 = Umrechnung.flaecheCM2zuSQIN(dOberflaecheCm2);
                dOberflaecheM2 = Umrechnung.flaecheM2zuSQFT(dOberflaecheM2);
            }

            // The colour is reset to the primary text colour because an earlier fehler call may
            // have left it red.
            tvErgebnisZwei.setText(df.format(dOberflaecheCm2).replace(".", ",").concat(strEinheitFlaecheKleineEinheit));
            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tvErgebnis.setText(df.format(dOberflaecheM2).replace(".", ",").concat(strEinheitFlaecheGrosseEinheit));
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

        } catch (Exception e){
            e.printStackTrace();
            fehler();
        }
    }

    /**
     * Marks both results with a red X; it changes no input and does not change whether the panel
     * is visible.
     */
    private void fehler(){
        tvErgebnisZwei.setText("X");
        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvErgebnis.setText("X");
        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
    }
    /**
     * Fades the result panel over 100 ms and clears the fields only in the end callback, so the
     * old values stay visible during the fade.
     */
    private void ergebnisAusblenden(){
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
               reset();
            }
        }).playOn(llErgebnis);
    }

    /**
     * Clears all four inputs and both result texts; the text colours stay as berechnen or fehler
     * last set them.
     */
    private void reset(){
        etLaengeA.setText("");
        etLaengeB.setText("");
        etLaengeC.setText("");
        etHoehe.setText("");
        tvErgebnis.setText("");
        tvErgebnisZwei.setText("");
    }

    /**
     * reset runs first so old values disappear, then initEinheiten refreshes the labels and the
     * preference fields that berechnen reads.
     */
    @Override
    public void onResume() {
        super.onResume();
        reset();
        initEinheiten();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.global, menu);
        return true;
    }

    /**
     * Home closes this screen; the settings entry opens the preference fragment directly, without
     * its header list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            case R.id.umrechnungen:
                Intent i1 = new Intent(this, MenuUmrechnungen.class);
                startActivity(i1);
                return true;
            case R.id.einstellungen:
                Intent i = new Intent(this, Einstellungen.class);
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
