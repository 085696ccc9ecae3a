/*
 * Computes the glass area of an aquarium whose base shape comes from the "auswahl" extra of the
 * launching intent, using two lengths and a height typed into three fields. onCreate fixes the
 * shape once, sets the matching image and analytics screen name, and wires up the fields and
 * buttons. onResume clears the inputs and rereads the unit preferences that berechnen depends on,
 * so initEinheiten has run before any button can be pressed. The calculate button parses the
 * fields, converts inch input, applies the shape's formula in cm² and m², converts to square
 * inches and feet if that is set, and fills the result panel; the reset button fades the panel out
 * and clears everything when the fade ends.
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
 * Acts as the click listener for both buttons; the options menu leads to conversions, settings and
 * help.
 */
public class AquariumGlasflaeche3 extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Button btnBerechnen, btnReset, btnSpeichern;
    SharedPreferences sharedPref;
    LinearLayout llErgebnis;
    TextWatcher tw;

    MaterialEditText etLaengeA, etLaengeB, etHoehe;
    TextView tvEinheitLaenge, tvEinheitLaengeZwei, tvEinheitLaengeDrei;
    TextView tvErgebnis, tvErgebnisZwei;

    ImageView iv;

    /**
     * Unit labels are loaded once from resources in onCreate, and initEinheiten picks among them
     * according to the preferences.
     */
    String strCm, strIn, strCm2, strM2, strSqIn, strSqFt;
    /**
     * Length unit preference as read in initEinheiten: "1" shows and expects centimetres, "2"
     * inches, which berechnen converts before any formula runs.
     */
    String strPrefEinheitLaenge;
    /**
     * Area unit preference: "1" keeps the cm² and m² results, "2" converts them to square inches
     * and square feet.
     */
    String strPrefEinheitFlaeche;
    String strEinheitFlaecheKleineEinheit, strEinheitFlaecheGrosseEinheit;
    /**
     * Shape key from the intent extra; it selects the image, the analytics screen name and the
     * formula branch, and does not change while the activity lives.
     */
    String strAuswahl;

    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.aquarium_glasflaeche_3);

        Intent i = getIntent();
        Bundle extras = i.getExtras();
        // The launching intent must carry extras with an "auswahl" string, because the equals
        // calls below dereference it.
        strAuswahl = extras.getString("auswahl");

        //Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // Each known shape gets its own screen name, the class name plus a suffix; an unknown key
        // sets no name here, but a screen hit is still sent.
        if (strAuswahl.equals("dreieck")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "Dreieck");
        } else if (strAuswahl.equals("ellipse")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "Ellipse");
        } else if (strAuswahl.equals("uform")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "UForm");
        } else if (strAuswahl.equals("rechteck")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "Rechteck");
        } else if (strAuswahl.equals("rechteckrund")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "RechteckRund");
        }
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // SharedPreferences einrichten
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // One TextWatcher instance is shared by all three input fields.
        tw = new AQCTw();

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuaqglasflaeche));
        setSupportActionBar(toolbar);

        // Bild
        iv = (ImageView)findViewById(R.id.gewichtbild);
        if (strAuswahl.equals("dreieck")){
            iv.setImageResource(R.drawable.grundform_dreieck);
        } else if (strAuswahl.equals("ellipse")){
            iv.setImageResource(R.drawable.grundform_ellipse);
        } else if (strAuswahl.equals("uform")){
            iv.setImageResource(R.drawable.grundform_u_form);
        } else if (strAuswahl.equals("rechteck")){
            iv.setImageResource(R.drawable.grundform_rechteck);
        } else if (strAuswahl.equals("rechteckrund")){
            iv.setImageResource(R.drawable.grundform_rechteck_runde_enden);
        }

        // EditTexte, TextViews, Buttons initialisieren
        etLaengeA = (MaterialEditText)findViewById(R.id.et_laenge_a);
        etLaengeA.addTextChangedListener(tw);
        etLaengeB = (MaterialEditText)findViewById(R.id.et_laenge_b);
        etLaengeB.addTextChangedListener(tw);
        etHoehe = (MaterialEditText)findViewById(R.id.et_hoehe);
        etHoehe.addTextChangedListener(tw);
        tvEinheitLaenge = (TextView)findViewById(R.id.tv_einheit_laenge);
        tvEinheitLaengeZwei = (TextView)findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = (TextView)findViewById(R.id.tv_einheit_laenge_drei);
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
     * Runs from onResume, so a change made in the settings screen, which the menu opens, takes
     * effect when the user comes back; both preferences default to "1" when unset.
     */
    private void initEinheiten(){
        //Einheiten initialisieren und einsetzen
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        if (strPrefEinheitLaenge.equals("1")){
            tvEinheitLaenge.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strCm);
        } else if (strPrefEinheitLaenge.equals("2")){
            tvEinheitLaenge.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
        }

        //Fläche
        strPrefEinheitFlaeche = sharedPref.getString("einheit_flaeche", "1");
        if (strPrefEinheitFlaeche.equals("1")){
            // The small unit labels the cm² result and the large unit labels the m² result.
            strEinheitFlaecheKleineEinheit = strCm2;
            strEinheitFlaecheGrosseEinheit = strM2;
        } else if (strPrefEinheitFlaeche.equals("2")){
            strEinheitFlaecheKleineEinheit = strSqIn;
            strEinheitFlaecheGrosseEinheit = strSqFt;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_berechnen:
                berechnen();
                // The panel is shown even when berechnen threw; its results are then empty.
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
        }
    }

    /**
     * Reads the three fields, computes the glass area in cm² and derives m² by dividing by 10000
     * (100 cm × 100 cm); on any exception both result texts are blanked instead.
     */
    private void berechnen(){
        try {
            // Keeps up to two decimals and drops trailing zeros: 2.30 prints as 2.3 and 23000.0 as
            // 23000.
            DecimalFormat df = new DecimalFormat("#.##");

            // The comma is swapped because parseDouble accepts only a dot. An empty or non-numeric
            // field throws NumberFormatException into the catch below, which clears both results.
            double dLaengeA = Double.parseDouble(etLaengeA.getText().toString().replace(",", "."));
            double dLaengeB = Double.parseDouble(etLaengeB.getText().toString().replace(",", "."));
            double dHoehe = Double.parseDouble(etHoehe.getText().toString().replace(",", "."));

            double dOberflaecheCm2;
            double dOberflaecheM2;

            // Berechnungsfaktoren in cm anpassen, falls angegeben in inch
            if (strPrefEinheitLaenge.equals("2")) {
                dLaengeA = Umrechnung.laengeINzuCM(dLaengeA);
                dLaengeB = Umrechnung.laengeINzuCM(dLaengeB);
                dHoehe = Umrechnung.laengeINzuCM(dHoehe);
            }

            // Example: a=30, b=40, h=50 gives 1500 + 2000 + 2500 for the long pane
            // (sqrt(900+1600)=50, times 50) + 600 for the triangular bottom, which is 6600 cm², or
            // 0.66 m².
            if (strAuswahl.equals("dreieck")){
                // (a*h)+(b*h)+(sqrt(a²+b²) * h)+(a*b)/2
                // a=Breite B=Breite
                dOberflaecheCm2 = (dLaengeA * dHoehe) + (dLaengeB * dHoehe) + ((Math.sqrt(Math.pow(dLaengeA, 2.0) + Math.pow(dLaengeB, 2.0)) * dHoehe)) + ((dLaengeA * dLaengeB / 2.0));
                dOberflaecheM2 = dOberflaecheCm2 / 10000.0;
            } else if (strAuswahl.equals("ellipse")){
                //(((a/2)+(b/2))*1.5)-sqrt((a/2)*(b/2))*pi*h)+(a/2*pi*b/2)
                // a=Breite b=Breite
              dOberflaecheCm2 = ((((dLaengeA/2.0)+(dLaengeB/2.0))*1.5)-(Math.sqrt((dLaengeA/2.0)*(dLaengeB/2.0))))*Math.PI*dHoehe+((dLaengeA/2.0)*Math.PI*(dLaengeB/2.0));
              dOberflaecheM2 = dOberflaecheCm2 / 10000.0;
            } else if (strAuswahl.equals("uform")){
                // (0.5*pi*(b/2+a)²)-(0.5*pi*(b/2)²)+(2*a*h)+(0.5*pi*b*h)+(0.5*pi*(b+2*a)*h)
                // a=Dicke, b=Innendurchmesser
                dOberflaecheCm2 = ((Math.pow((dLaengeB/2.0 + dLaengeA), 2.0) * Math.PI / 2.0) - (Math.pow(dLaengeB/2.0, 2.0) * Math.PI / 2.0)) + (2*dLaengeA*dHoehe) + ((0.5*Math.PI*dLaengeB*dHoehe)) + ((0.5*Math.PI*(dLaengeB + 2*dLaengeA)*dHoehe));
                dOberflaecheM2 = dOberflaecheCm2 / 10000.0;
            } else if (strAuswahl.equals("rechteck")){
                // (2*a*h)+(2*b*h)+(a*b)
                // a=Länge b=Breite
                dOberflaecheCm2 = (2*dLaengeA*dHoehe) + (2*dHoehe*dLaengeB) + (dLaengeA*dLaengeB);
                dOberflaecheM2 = dOberflaecheCm2 / 10000.0;
            } else if (strAuswahl.equals("rechteckrund")){
                // (b*(a-b))+(2*h*(a-b))+(b*pi*h)+((b/2)²*pi)
                // a=Länge b=Breite
                dOberflaecheCm2 = (dLaengeB*(dLaengeA-dLaengeB))+(2*dHoehe*(dLaengeA-dLaengeB))+(dLaengeB*dHoehe*Math.PI+((dLaengeB/2.0*dLaengeB/2.0)*Math.PI));
                dOberflaecheM2 = dOberflaecheCm2 / 10000.0;
            } else {
                // A shape key that no branch handles yields 0 in both units instead of an error.
                dOberflaecheCm2 = 0;
                dOberflaecheM2 = 0;
            }

            //Umrechnung umwandeln, falls gewünscht
            if (strPrefEinheitFlaeche.equals("2")){
                dOberflaecheCm2 = Umrechnung.flaecheCM2zuSQIN(dOberflaecheCm2);
                dOberflaecheM2 = Umrechnung.flaecheM2zuSQFT(dOberflaecheM2);
            }

            // The formatter's dot is replaced by a comma and the unit label is appended, so 2.3
            // appears as 2,3 followed by the large-unit label.
            tvErgebnisZwei.setText(df.format(dOberflaecheCm2).replace(".", ",").concat(strEinheitFlaecheKleineEinheit));
            tvErgebnis.setText(df.format(dOberflaecheM2).replace(".", ",").concat(strEinheitFlaecheGrosseEinheit));

        } catch (Exception e){
            e.printStackTrace();
            tvErgebnis.setText("");
            tvErgebnisZwei.setText("");
        }
    }

    /**
     * Fades the result panel over 100 ms and clears the fields only in the end callback, so the
     * old values stay visible while the panel disappears.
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
     * Empties the inputs and both results; hiding the panel is left to ergebnisAusblenden.
     */
    private void reset(){
        etLaengeA.setText("");
        etLaengeB.setText("");
        etHoehe.setText("");
        tvErgebnis.setText("");
        tvErgebnisZwei.setText("");
    }

    /**
     * reset runs first so old values disappear, then initEinheiten refreshes the unit labels and
     * the preference fields that berechnen reads.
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
