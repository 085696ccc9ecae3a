/*
 * Estimates the total weight of an aquarium with one of three non-rectangular footprints,
 * trapezoid, slanted front or one-sided slant, chosen by the "auswahl" string extra of the
 * starting intent. onCreate binds the views and picks the analytics screen name and picture for
 * that shape. onResume clears the inputs and reads the length and weight unit preferences. The
 * calculate button runs berechnen, which parses eight fields, converts inches and pounds to
 * metric, works out water and glass weight for the chosen shape, adds the gravel and other
 * weights, and converts back to pounds if needed. The reset button fades the result out and then
 * clears everything.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

public class AquariumGewicht4 extends AppCompatActivity implements View.OnClickListener {

    //Globale Variablen////////////////////////////////////////////////////////

    SharedPreferences sharedPref;
    LinearLayout llErgebnis;
    TextWatcher tw;
    ImageView iv;
    Toolbar toolbar;
    TextView tvErgebnis, tvErgebnisUeberschrift, tvEinheitLaenge, tvEinheitLaengeZwei, tvEinheitLaengeDrei,
            tvEinheitLaengeVier, tvEinheitLaengeFuenf, tvEinheitLaengeSechs, tvEinheitGewicht, tvEinheitGewichtZwei;
    Button btnBerechnen, btnReset, btnSpeichern;
    MaterialEditText etLaengeA, etLaengeB, etLaengeC, etHoehe, etFuellstand, etGlasstaerke, etBodengrundGewicht, etSonstigesGewicht;
    /**
     * strPrefEinheitLaenge and strPrefEinheitGewicht hold the preference codes "1" (metric) or "2"
     * (inch/pound) read in initEinheiten; berechnen depends on them being set first, which
     * onResume ensures before any click can happen.
     */
    String strMm, strCm, strIn, strKg, strLb, strAuswahl, strEinheitGewicht, strPrefEinheitLaenge, strPrefEinheitGewicht;

    //Für Google Analytics
    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Orientierung fixieren
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.aquarium_gewicht_4);

        //Auswahl empfangen
        strAuswahl = getIntent().getExtras().getString("auswahl");

        //Für Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        if(strAuswahl.equals("trapez")) {
            mTracker.setScreenName(getClass().getSimpleName() + "Trapez");
        } else if(strAuswahl.equals("schraegefront")) {
            mTracker.setScreenName(getClass().getSimpleName() + "SchraegeFront");
        } else if(strAuswahl.equals("schraegeseite")){
            mTracker.setScreenName(getClass().getSimpleName() + "SchraegeSeite");
        }
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        //SharedPreferences
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        //Der 'Lauscher' für die Eingabefelder
        tw = new AQCTw();

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuaqgewicht));
        setSupportActionBar(toolbar);

        iv = (ImageView) findViewById(R.id.gewichtbild);
        if(strAuswahl.equals("trapez")) {
            iv.setImageResource(R.drawable.grundform_trapez);
        } else if(strAuswahl.equals("schraegefront")){
            iv.setImageResource(R.drawable.grundform_schraege_front);
        } else if(strAuswahl.equals("schraegeseite")) {
            iv.setImageResource(R.drawable.grundform_einseitiges_trapez);
        }

        //Widgets verknüpfen
        etLaengeA = (MaterialEditText) findViewById(R.id.et_laenge_a);
        etLaengeA.addTextChangedListener(tw);
        etLaengeB = (MaterialEditText) findViewById(R.id.et_laenge_b);
        etLaengeB.addTextChangedListener(tw);
        etLaengeC = (MaterialEditText) findViewById(R.id.et_laenge_c);
        etLaengeC.addTextChangedListener(tw);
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
        tvEinheitLaengeFuenf = (TextView) findViewById(R.id.tv_einheit_laenge_fuenf);
        tvEinheitLaengeSechs = (TextView) findViewById(R.id.tv_einheit_laenge_sechs);
        tvEinheitGewicht = (TextView) findViewById(R.id.tv_einheit_gewicht);
        tvEinheitGewichtZwei = (TextView) findViewById(R.id.tv_einheit_gewicht_zwei);
        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.geschaetztesgesamtgewicht));
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        //alle Buttons überwachen
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        strMm = getString(R.string.mm);
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);
        strKg = getString(R.string.kg);
        strLb = getString(R.string.lb);
    }

    /**
     * Sets the unit labels from the preferences, defaulting to "1" when unset. Any value other
     * than "1" or "2" leaves the labels and strEinheitGewicht as they were, which on first use
     * means strEinheitGewicht stays null.
     */
    private void initEinheiten() {
        //Einheiten festlegen
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        if(strPrefEinheitLaenge.equals("1")) {
            tvEinheitLaenge.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strCm);
            tvEinheitLaengeVier.setText(strCm);
            tvEinheitLaengeFuenf.setText(strCm);
            // The sixth length label shows millimetres instead of centimetres, matching berechnen,
            // which converts glass thickness to mm rather than cm.
            tvEinheitLaengeSechs.setText(strMm);
        } else if(strPrefEinheitLaenge.equals("2")){
            tvEinheitLaenge.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
            tvEinheitLaengeVier.setText(strIn);
            tvEinheitLaengeFuenf.setText(strIn);
            tvEinheitLaengeSechs.setText(strIn);
        }
        strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
        if(strPrefEinheitGewicht.equals("1")) {
            tvEinheitGewicht.setText(strKg);
            tvEinheitGewichtZwei.setText(strKg);
            strEinheitGewicht = strKg;
        } else if(strPrefEinheitGewicht.equals("2")) {
            tvEinheitGewicht.setText(strLb);
            tvEinheitGewichtZwei.setText(strLb);
            strEinheitGewicht = strLb;
        }
    }

    @Override
    public void onClick(View v) {
        // Calculate always starts the fade-in, including when berechnen fails, so the red "X" is
        // shown as the result.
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
        // An empty or non-numeric field makes parseDouble throw. The calculation then stops here,
        // and the result shows the red "X".
        try {
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
            //Zwischenergebnisse
            double gewichtGlasscheiben;
            double gewichtWasser;
            double gewicht = 0.0;

            DecimalFormat df = new DecimalFormat("#.##");

            //Werte sammeln
            double dblLaengeA = Double.parseDouble(etLaengeA.getText().toString().replace(",", "."));
            double dblLaengeB = Double.parseDouble(etLaengeB.getText().toString().replace(",", "."));
            double dblLaengeC = Double.parseDouble(etLaengeC.getText().toString().replace(",", "."));
            double dblHoehe = Double.parseDouble(etHoehe.getText().toString().replace(",", "."));
            double dblFuellstand = Double.parseDouble(etFuellstand.getText().toString().replace(",", "."));
            double dblGlasstaerke = Double.parseDouble(etGlasstaerke.getText().toString().replace(",", "."));
            double dblBodengrundGewicht = Double.parseDouble(etBodengrundGewicht.getText().toString().replace(",", "."));
            double dblSonstigesGewicht = Double.parseDouble(etSonstigesGewicht.getText().toString().replace(",", "."));

            // Compared before any unit conversion; both values are in the same unit here, so the
            // check holds for inches too. A fill level equal to the height is accepted.
            if(dblFuellstand > dblHoehe) {
                etFuellstand.setError(getString(R.string.muss_niedriger_als_aquariumhoehe_sein));
                etFuellstand.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                fehler();
                return;
            }

            //Bei Zoll: Umrechnung zu cm und mm
            if(strPrefEinheitLaenge.equals("2")) {
                dblLaengeA = Umrechnung.laengeINzuCM(dblLaengeA);
                dblLaengeB = Umrechnung.laengeINzuCM(dblLaengeB);
                dblLaengeC = Umrechnung.laengeINzuCM(dblLaengeC);
                dblHoehe = Umrechnung.laengeINzuCM(dblHoehe);
                dblFuellstand = Umrechnung.laengeINzuCM(dblFuellstand);

                dblGlasstaerke = Umrechnung.laengeINzuMM(dblGlasstaerke);
            }
            //Bei Pfund: Umrechnung zu kg
            if(strPrefEinheitGewicht.equals("2")) {
                dblBodengrundGewicht = Umrechnung.gewichtLBzuKG(dblBodengrundGewicht);
                dblSonstigesGewicht = Umrechnung.gewichtLBzuKG(dblSonstigesGewicht);
            }

            //******************************************************************************
            // Umrechnung von cm in m
            //******************************************************************************

            dblLaengeA /= 100;
            dblLaengeB /= 100;
            dblLaengeC /= 100;
            dblHoehe /= 100;
            dblFuellstand /= 100;

            // Trapezoid: A and C are the parallel sides and B the depth between them; A must be
            // the shorter parallel side.
            if(strAuswahl.equals("trapez")) {
                if(dblLaengeA >= dblLaengeC) {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_c_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
                double bodenflaeche = (dblLaengeA + dblLaengeC) * 0.5 * dblLaengeB;
                // Floor area times height times the fill ratio times 1000. Example: A=60, C=100,
                // B=40, height 50, fill 40 cm gives floor (0.6+1.0)*0.5*0.4 = 0.32, then
                // 0.32*0.5*(0.4/0.5*1000) = 128.
                gewichtWasser = bodenflaeche * dblHoehe * (dblFuellstand / dblHoehe * 1000.0);
                //Scheibenflächen mal Glasgewicht pro m²
                gewichtGlasscheiben = (dblLaengeA * dblHoehe
                        + Math.sqrt(Math.pow((dblLaengeC - dblLaengeA) / 2.0, 2.0) + Math.pow(dblLaengeB, 2.0)) * dblHoehe * 2.0
                        + dblLaengeC * dblHoehe + bodenflaeche) * (dblGlasstaerke / 1000.0 * 3000.0);
                gewicht = gewichtWasser + gewichtGlasscheiben + dblBodengrundGewicht + dblSonstigesGewicht;
            } else if(strAuswahl.equals("schraegefront")) {
                if(dblLaengeA >= dblLaengeB) {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_b_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
                double rechteckflaeche = dblLaengeA * dblLaengeC;
                double wasserProKubikmeter = dblFuellstand / dblHoehe * 1000.0;
                double schraegeBreite = dblLaengeB - dblLaengeC;
                double doppelteDreieckflaeche = dblLaengeA * schraegeBreite;
                // The rectangle volume plus half of the doubled triangle area, both scaled by
                // height and the fill ratio. Example: A=0.4, B=1.0, C=0.6, height 0.5, full tank:
                // 0.24*0.5*1000 + 0.16*0.5*1000/2 = 120 + 40 = 160.
                gewichtWasser = rechteckflaeche * dblHoehe * wasserProKubikmeter + doppelteDreieckflaeche * dblHoehe * wasserProKubikmeter / 2.0;
                //Scheibenflächen mal Glasgewicht pro m²
                gewichtGlasscheiben = (dblLaengeA * dblHoehe + dblLaengeB * dblHoehe + dblLaengeC * dblHoehe
                        + (rechteckflaeche + doppelteDreieckflaeche / 2.0)
                        + Math.sqrt(Math.pow(dblLaengeA, 2.0) + Math.pow(schraegeBreite, 2.0)) * dblHoehe) * (dblGlasstaerke / 1000.0 * 3000.0);
                gewicht = gewichtWasser + gewichtGlasscheiben + dblBodengrundGewicht + dblSonstigesGewicht;
            } else if(strAuswahl.equals("schraegeseite")) {
                if(dblLaengeA >= dblLaengeB) {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_b_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
                double rechteckflaeche = dblLaengeA * dblLaengeC;
                double wasserProKubikmeter = dblFuellstand / dblHoehe * 1000.0;
                double schraegeBreite = dblLaengeB - dblLaengeA;
                double doppelteDreieckflaeche = dblLaengeC * schraegeBreite;
                gewichtWasser = rechteckflaeche * dblHoehe * wasserProKubikmeter + doppelteDreieckflaeche * dblHoehe * wasserProKubikmeter / 2.0;
                //Scheibenflächen mal Glasgewicht pro m²
                gewichtGlasscheiben = (dblLaengeA * dblHoehe + dblLaengeB * dblHoehe + dblLaengeC * dblHoehe
                        + (rechteckflaeche + doppelteDreieckflaeche / 2.0)
                        + Math.sqrt(Math.pow(dblLaengeC, 2.0) + Math.pow(schraegeBreite, 2.0)) * dblHoehe) * (dblGlasstaerke / 1000.0 * 3000.0);
                gewicht = gewichtWasser + gewichtGlasscheiben + dblBodengrundGewicht + dblSonstigesGewicht;
            }

            //******************************************************************************
            //Bei Pfund: Ergebnis zurückrechnen
            //******************************************************************************

            if (strPrefEinheitGewicht.equals("2")) {
                gewicht = Umrechnung.gewichtKGzuLB(gewicht);
            }

            //Anzeige des Wertes
            tvErgebnis.setText(df.format(gewicht).replace(".", ",").concat(strEinheitGewicht));
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        } catch (Exception e) {
            e.printStackTrace();
            fehler();
        }
    }

    /**
     * Marks the result as invalid; the heading set visible at the start of berechnen stays
     * visible.
     */
    private void fehler() {
        tvErgebnis.setText("X");
        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
    }

    /**
     * reset runs only in the animation's end callback, so the fields and result clear after the
     * 100 ms fade-out, not before it.
     */
    private void ergebnisAusblenden() {
        //Die Animation zum Ausblenden
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        //Widgets resetten
                        reset();
                    }
                }).playOn(llErgebnis);
    }

    //Setzt alle Eingaben und das Ergebnis zurück
    private void reset() {
        // Clearing each field also triggers the shared text watcher once per field.
        etLaengeA.setText("");
        etLaengeB.setText("");
        etLaengeC.setText("");
        etHoehe.setText("");
        etFuellstand.setText("");
        etGlasstaerke.setText("");
        etBodengrundGewicht.setText("");
        etSonstigesGewicht.setText("");
        // Hidden again so an empty result shows no heading until the next calculation makes it
        // visible.
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        //Einheiten festlegen
        reset();
        initEinheiten();
    }

    //Menü/////////////////////////////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            //Einstellungen
            case R.id.einstellungen:
                // Opens the settings activity directly on Prefs1Fragment with the header list
                // suppressed; when the user returns, onResume applies any new units.
                Intent i = new Intent(this, Einstellungen.class);
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case android.R.id.home:
                // The toolbar's back icon set in onCreate arrives here as the home item and simply
                // closes this screen.
                finish();
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                Intent intent = new Intent(this, MenuUmrechnungen.class);
                startActivity(intent);
                return true;
        }

        // Items not handled above fall through to the default handling of the superclass.
        return super.onOptionsItemSelected(item);
    }
}
