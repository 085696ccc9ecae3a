/*
 * Computes the gross and net water volume of an aquarium in one of three shapes (delta, L-shape or
 * panorama), picked by the "auswahl" string extra of the starting intent. onCreate binds the views
 * and reports the shape-specific screen name to Google Analytics. onResume clears all inputs and
 * re-reads the length and volume unit preferences, so a change made in the settings screen takes
 * effect on return. The calculate button runs berechnen and fades the result block in; the reset
 * button fades it out and then clears everything. The unit strings filled in by initEinheiten must
 * be set before berechnen reads them, which the lifecycle guarantees because clicks only arrive
 * after onResume.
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

/**
 * Six edit fields hold the lengths A to D, the height and the optional glass thickness; the six
 * unit labels beside them follow the same order.
 */
public class AquariumVolumen2 extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    MaterialEditText etLaengeA, etLaengeB, etLaengeC, etLaengeD, etHoehe, etGlasstaerke;
    TextView tvEinheitLaenge, tvEinheitLaengeZwei, tvEinheitLaengeDrei, tvEinheitLaengeVier, tvEinheitLaengeFuenf, tvEinheitLaengeSechs;
    TextView tvErgebnisUeberschrift, tvErgebnisZweiUeberschrift, tvErgebnis, tvErgebnisZwei;
    LinearLayout llErgebnis;
    Button btnBerechnen, btnSpeichern, btnReset;
    TextWatcher tw;
    SharedPreferences sharedPref;
    String strPrefEinheitLaenge, strPrefEinheitVolumen;
    ImageView iv;
    /**
     * Holds the shape key from the intent ("delta", "lform" or "panorama"), which picks the
     * picture, the analytics screen name and the formula in berechnen.
     */
    String strAuswahl, strEinheitVolumen;
    Tracker mTracker;
    String strMm, strCm, strIn, strL, strGal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.aquarium_volumen_2);
        // Any other value for "auswahl" leaves the picture unset and makes berechnen compute
        // nothing, so both volumes print as 0.
        strAuswahl = getIntent().getExtras().getString("auswahl");
        //Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        if (strAuswahl.equals("delta")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "Delta");
        } else if (strAuswahl.equals("lform")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "LForm");
        } else if (strAuswahl.equals("panorama")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "Panorama");
        }
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // One watcher instance is shared by all six input fields.
        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(this.getString(R.string.menuaqinhalt));
        this.setSupportActionBar(toolbar);
        iv = (ImageView) this.findViewById(R.id.gewichtbild);
        if (strAuswahl.equals("delta")) {
            iv.setImageResource(R.drawable.grundform_delta);
        } else if (strAuswahl.equals("lform")) {
            iv.setImageResource(R.drawable.grundform_l_form);
        } else if (strAuswahl.equals("panorama")) {
            iv.setImageResource(R.drawable.grundform_panorama);
        }
        etLaengeA = (MaterialEditText) findViewById(R.id.et_laenge_a);
        etLaengeA.addTextChangedListener(tw);
        etLaengeB = (MaterialEditText) findViewById(R.id.et_laenge_b);
        etLaengeB.addTextChangedListener(tw);
        etLaengeC = (MaterialEditText) findViewById(R.id.et_laenge_c);
        etLaengeC.addTextChangedListener(tw);
        etLaengeD = (MaterialEditText) findViewById(R.id.et_laenge_d);
        etLaengeD.addTextChangedListener(tw);
        etHoehe = (MaterialEditText) findViewById(R.id.et_hoehe);
        etHoehe.addTextChangedListener(tw);
        etGlasstaerke = (MaterialEditText) findViewById(R.id.et_glasstaerke);
        etGlasstaerke.addTextChangedListener(tw);
        tvEinheitLaenge = (TextView) this.findViewById(R.id.tv_einheit_laenge);
        tvEinheitLaengeZwei = (TextView) this.findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = (TextView) this.findViewById(R.id.tv_einheit_laenge_drei);
        tvEinheitLaengeVier = (TextView) this.findViewById(R.id.tv_einheit_laenge_vier);
        tvEinheitLaengeFuenf = (TextView) this.findViewById(R.id.tv_einheit_laenge_fuenf);
        tvEinheitLaengeSechs = (TextView) this.findViewById(R.id.tv_einheit_laenge_sechs);
        llErgebnis = (LinearLayout) this.findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = (TextView) this.findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(this.getString(R.string.brutto));
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnisZweiUeberschrift = (TextView) this.findViewById(R.id.tv_ergebnis_zwei_ueberschrift);
        tvErgebnisZweiUeberschrift.setText(this.getString(R.string.netto));
        tvErgebnisZweiUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = (TextView) this.findViewById(R.id.tv_ergebnis);
        tvErgebnisZwei = (TextView) this.findViewById(R.id.tv_ergebnis_zwei);
        btnBerechnen = (Button) this.findViewById(R.id.btn_berechnen);
        btnReset = (Button) this.findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        strMm = this.getString(R.string.mm);
        strCm = this.getString(R.string.cm);
        strIn = this.getString(R.string.in);
        strL = this.getString(R.string.l_liter);
        strGal = this.getString(R.string.gal);
    }

    /**
     * Sets the unit labels and the volume suffix from the saved preferences, which are "1" by
     * default. With "1", lengths are in cm and the glass thickness (sixth label) in mm. With "2",
     * everything is in inches and the volume is in gallons. Any other value leaves the labels and
     * suffix as they were.
     */
    private void initEinheiten() {
        //Längeneinheiten
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        if (strPrefEinheitLaenge.equals("1")) {
            tvEinheitLaenge.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strCm);
            tvEinheitLaengeVier.setText(strCm);
            tvEinheitLaengeFuenf.setText(strCm);
            tvEinheitLaengeSechs.setText(strMm);
        } else if (strPrefEinheitLaenge.equals("2")) {
            tvEinheitLaenge.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
            tvEinheitLaengeVier.setText(strIn);
            tvEinheitLaengeFuenf.setText(strIn);
            tvEinheitLaengeSechs.setText(strIn);
        }
        //Volumeneinheit
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        if (strPrefEinheitVolumen.equals("1")) {
            strEinheitVolumen = strL;
        } else if (strPrefEinheitVolumen.equals("2")) {
            strEinheitVolumen = strGal;
        }
    }

    @Override
    public void onClick(View v) {
        // The result block is animated in even when berechnen fails, so the red "X" from fehler
        // becomes visible.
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
     * All lengths are brought to cm, because cm³ / 1000 gives litres. Any unparsable or empty
     * required field throws a NumberFormatException, which is caught at the end and shown as "X".
     */
    private void berechnen() {
        try {
            double laengeA, laengeB, laengeC, laengeD, laengeE, glasstaerke;
            double nettovolumen = 0;
            double bruttovolumen = 0;
            // The headings are made visible before validation, so they also appear above an error
            // "X".
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
            tvErgebnisZweiUeberschrift.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#.##");
            String dec = ",";
            String strDec = ".";
            //Umwandlung von Komma (Deutsch) in Punkt (Englisch) zum Einlesen in Java
            laengeA = Double.parseDouble(etLaengeA.getText().toString().replace(dec, strDec));
            laengeB = Double.parseDouble(etLaengeB.getText().toString().replace(dec, strDec));
            laengeC = Double.parseDouble(etLaengeC.getText().toString().replace(dec, strDec));
            laengeD = Double.parseDouble(etLaengeD.getText().toString().replace(dec, strDec));
            laengeE = Double.parseDouble(etHoehe.getText().toString().replace(dec, strDec));

            // Glass thickness is optional. When it is empty, nettovolumen stays 0 and is printed
            // as "0" next to the gross value.
            String strGlasstaerke = etGlasstaerke.getText().toString().replace(dec, strDec);
            glasstaerke = 0;
            if (!strGlasstaerke.equals("")) {
                glasstaerke = Double.parseDouble(strGlasstaerke);
            }

            // In cm mode only the glass thickness needs converting, because it was entered in mm.
            // In inch mode every length is converted.
            if (strPrefEinheitLaenge.equals("1")) {
                if (!strGlasstaerke.equals("")) {
                    glasstaerke = Umrechnung.laengeMMzuCM(glasstaerke);
                }
            } else if (strPrefEinheitLaenge.equals("2")) {
                laengeA = Umrechnung.laengeINzuCM(laengeA);
                laengeB = Umrechnung.laengeINzuCM(laengeB);
                laengeC = Umrechnung.laengeINzuCM(laengeC);
                laengeD = Umrechnung.laengeINzuCM(laengeD);
                laengeE = Umrechnung.laengeINzuCM(laengeE);
                if (!strGlasstaerke.equals("")) {
                    glasstaerke = Umrechnung.laengeINzuCM(glasstaerke);
                }
            }
            if (strAuswahl.equals("delta")) {
                // The field gets an inline red error, and the result shows "X". The error text is
                // not cleared here, so it stays until the field is edited or replaced.
                if (laengeB >= laengeD) {
                    etLaengeB.setError(this.getString(R.string.muss_kleiner_als_d_sein));
                    etLaengeB.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
                if (laengeA >= laengeC) {
                    etLaengeA.setError(this.getString(R.string.muss_kleiner_als_c_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
                //Quader + Dreieck
                bruttovolumen = (laengeC * laengeD * laengeE / 1000) - ((laengeD - laengeB) * (laengeC - laengeA) * laengeE / 2 / 1000);
                if (!strGlasstaerke.equals("")) {
                    // Each horizontal length loses two glass thicknesses, but the height loses
                    // only one (the bottom pane, no lid). In the subtracted triangle,
                    // (D−2g)−(B−2g) cancels back to D−B, so only its height term shrinks.
                    nettovolumen = ((laengeC - (2 * glasstaerke)) * (laengeD - (2 * glasstaerke)) * (laengeE - glasstaerke) / 1000)
                            - (((laengeD - (2 * glasstaerke)) - ((laengeB - (2 * glasstaerke)))) * (laengeC - (2 * glasstaerke) - ((laengeA - (2 * glasstaerke)))) * (laengeE - glasstaerke) / 2 / 1000);
                    // Glass thicker than the tank allows turns the net volume negative, and both
                    // results show a red "X".
                    if (nettovolumen < 0) {
                        fehler();
                        return;
                    }
                }
            } else if (strAuswahl.equals("lform")) {
                    // Only A < D is checked for the L-shape; B and C are not compared.
                    if (laengeA >= laengeD) {
                        etLaengeA.setError(this.getString(R.string.muss_kleiner_als_d_sein));
                        etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                        fehler();
                        return;
                    }
                //Quader + Quader
                bruttovolumen = ((laengeA * laengeB * laengeE) + (laengeC * laengeD * laengeE)) / 1000;
                if (!strGlasstaerke.equals("")) {
                    nettovolumen = (((laengeA) - (2 * glasstaerke)) * (laengeB - (2 * glasstaerke)) * (laengeE - glasstaerke) + ((laengeC - (2 * glasstaerke)) * (laengeD - (2 * glasstaerke)) * (laengeE - glasstaerke))) / 1000;
                    if (nettovolumen < 0) {
                        fehler();
                        return;
                    }
                }
            } else  if (strAuswahl.equals("panorama")) {
                // The panorama needs both A < C and B < D, otherwise the triangle and the second
                // box would have zero or negative size.
                if (laengeA >= laengeC) {
                    etLaengeA.setError(this.getString(R.string.muss_kleiner_als_c_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
                if (laengeB >= laengeD) {
                    etLaengeB.setError(this.getString(R.string.muss_kleiner_als_d_sein));
                    etLaengeB.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
                //Quader 1 + Quader 2 + Dreieck
                bruttovolumen = (laengeB * laengeC * laengeE / 1000) + (laengeA * (laengeD - laengeB) * laengeE / 1000) + (((laengeD - laengeB) * ((laengeC - laengeA) / 2)) * laengeE / 1000);
                if (!strGlasstaerke.equals("")) {
                    // Same inset rule as the other shapes: 2g off each horizontal length and g off
                    // the height. The D and B terms again reduce to D−B.
                    nettovolumen = (((laengeB - (2 * glasstaerke)) * (laengeC - (2 * glasstaerke)) * (laengeE - glasstaerke))) / 1000
                            + (((laengeA - (2 * glasstaerke)) * (laengeD - (2 * glasstaerke) - ((laengeB - (2 * glasstaerke))))) * (laengeE - glasstaerke)) / 1000
                            + (((laengeD - (2 * glasstaerke) - ((laengeB - (2 * glasstaerke)))) * ((laengeC - (2 * glasstaerke) - ((laengeA - (2 * glasstaerke)))) / 2)) * (laengeE - glasstaerke)) / 1000;
                    if (nettovolumen < 0) {
                        fehler();
                        return;
                    }
                }
            }
            //Umrechnung Liter in Galonen
            if (strPrefEinheitVolumen.equals("2")) {
                // Converts only when the volume preference is "2". Both values were computed in
                // litres up to this point.
                nettovolumen = Umrechnung.volumenLzuGAL(nettovolumen);
                bruttovolumen = Umrechnung.volumenLzuGAL(bruttovolumen);
            }
            //Ausgabe: Ergebnis mit höchstens zwei Nachkommastellen gerundet (df)
            tvErgebnisZwei.setText(df.format(nettovolumen).replace(strDec, dec).concat(strEinheitVolumen));
            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tvErgebnis.setText(df.format(bruttovolumen).replace(strDec, dec).concat(strEinheitVolumen));
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        } catch (Exception e) {
            e.printStackTrace();
            fehler();
        }
    }

    /**
     * Marks both results as invalid with a red "X". The colour is reset to the normal text colour
     * only by a successful berechnen.
     */
    private void fehler() {
        tvErgebnisZwei.setText("X");
        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvErgebnis.setText("X");
        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
    }

    /**
     * Clearing is deferred to the end of the 100 ms fade-out, so the old values do not vanish
     * before the block is hidden.
     */
    private void ergebnisAusblenden() {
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
     * Empties inputs and results and hides the headings. Each setText("") on an input also fires
     * the shared AQCTw watcher.
     */
    private void reset() {
        etLaengeA.setText("");
        etLaengeB.setText("");
        etLaengeC.setText("");
        etLaengeD.setText("");
        etHoehe.setText("");
        etGlasstaerke.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
        tvErgebnisZweiUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnisZwei.setText("");
    }

    /**
     * reset must run before initEinheiten only in the sense that both run on every resume.
     * Together they clear stale inputs and apply any unit change made in the settings screen
     * before the next calculation.
     */
    @Override
    public void onResume() {
        super.onResume();
        reset();
        initEinheiten();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back icon (android.R.id.home) closes this screen. Returning from the
        // conversions or settings screens passes through onResume again, which clears the inputs.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case R.id.einstellungen:
                Intent intent = new Intent(this, Einstellungen.class);
                // Opens the settings activity directly on its first preference fragment, with the
                // header list suppressed.
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                this.startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
