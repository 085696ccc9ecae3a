/*
 * Computes the gross and net water volume of an aquarium for the base shape named by the launch
 * intent's "auswahl" extra, and shows both as text. onCreate reads that extra once, sends one
 * analytics screen view, shows the matching shape image and wires the three input fields and two
 * buttons. onResume clears the screen and reloads the length and volume unit preferences into
 * fields that berechnen relies on. berechnen converts every length to centimetres, applies the
 * shape's formula in cubic centimetres divided by 1000 (litres) and optionally converts to
 * gallons. The reset button fades the result area out and only then clears inputs and results.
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

import static java.lang.Math.PI;

/**
 * Both buttons register this activity as their click listener, so onClick tells them apart by view
 * id.
 */
public class AquariumVolumen extends AppCompatActivity implements View.OnClickListener {
    Tracker mTracker;
    Toolbar toolbar;
    SharedPreferences sharedPref;
    /**
     * One shared AQCTw instance is attached to all three input fields.
     */
    TextWatcher tw;
    /**
     * The two preference strings and strEinheitVolumen are refreshed in initEinheiten on every
     * onResume, which always runs before a click can reach berechnen; strAuswahl is set once in
     * onCreate.
     */
    String strPrefEinheitLaenge, strPrefEinheitVolumen,
            strEinheitVolumen, strAuswahl;
    /**
     * Localized unit labels, loaded at the end of onCreate so initEinheiten can use them in the
     * following onResume.
     */
    String strMm, strCm, strIn;
    String strL, strGal;
    ImageView iv;
    MaterialEditText etLaengeA, etHoehe, etGlasstaerke;
    TextView tvEinheitLaenge, tvEinheitLaengeZwei, tvEinheitLaengeDrei,
            tvErgebnis, tvErgebnisZwei,
            tvErgebnisUeberschrift, tvErgebnisZweiUeberschrift;
    LinearLayout llErgebnis;
    Button btnBerechnen, btnReset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.aquarium_volumen);

        // The launching intent must carry the string extra "auswahl"; every shape branch below
        // compares against it.
        Bundle extras = getIntent().getExtras();
        strAuswahl = extras.getString("auswahl");

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // Each known shape appends its own suffix to the screen name; an unknown value sets no
        // name, yet the hit below is still sent.
        if (strAuswahl.equals("achteck")) {
            mTracker.setScreenName(getClass().getSimpleName() + "Achteck");
        }
        else if (strAuswahl.equals("dreivierzylinder")) {
            mTracker.setScreenName(getClass().getSimpleName() + "DreiviertelZylinder");
        }
        else if (strAuswahl.equals("halbzylinder")) {
            mTracker.setScreenName(getClass().getSimpleName() + "HalbZylinder");
        }
        else if (strAuswahl.equals("sechseck")) {
            mTracker.setScreenName(getClass().getSimpleName() + "Sechseck");
        }
        else if (strAuswahl.equals("trigon")) {
            mTracker.setScreenName(getClass().getSimpleName() + "Trigon");
        }
        else if (strAuswahl.equals("wuerfel")) {
            mTracker.setScreenName(getClass().getSimpleName() + "Wuerfel");
        }
        else if (strAuswahl.equals("zylinder")) {
            mTracker.setScreenName(getClass().getSimpleName() + "Zylinder");
        }
        // Runs in every onCreate, so a recreated activity reports another screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        tw = new AQCTw();

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuaqinhalt));
        setSupportActionBar(toolbar);

        // An unmatched shape value leaves the image defined in the layout.
        iv = (ImageView)findViewById(R.id.gewichtbild);
        if (strAuswahl.equals("achteck"))
            iv.setImageResource(R.drawable.grundform_achteck);
        else if (strAuswahl.equals("dreivierzylinder"))
            iv.setImageResource(R.drawable.grundform_dreiviertel_zylinder);
        else if (strAuswahl.equals("halbzylinder"))
            iv.setImageResource(R.drawable.grundform_halber_zylinder);
        else if (strAuswahl.equals("sechseck"))
            iv.setImageResource(R.drawable.grundform_sechseck);
        else if (strAuswahl.equals("trigon"))
            iv.setImageResource(R.drawable.grundform_trigon);
        else if (strAuswahl.equals("wuerfel"))
            iv.setImageResource(R.drawable.grundform_wuerfel);
        else if (strAuswahl.equals("zylinder"))
            iv.setImageResource(R.drawable.grundform_zylinder);

        etLaengeA = (MaterialEditText)findViewById(R.id.et_laenge_a);
        etLaengeA.addTextChangedListener(tw);
        etHoehe = (MaterialEditText)findViewById(R.id.et_hoehe);
        etHoehe.addTextChangedListener(tw);
        etGlasstaerke = (MaterialEditText)findViewById(R.id.et_glasstaerke);
        etGlasstaerke.addTextChangedListener(tw);

        tvEinheitLaenge = (TextView)findViewById(R.id.tv_einheit_laenge);
        tvEinheitLaengeZwei = (TextView)findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = (TextView)findViewById(R.id.tv_einheit_laenge_drei);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = (TextView)findViewById(R.id.tv_ergebnis_ueberschrift);
        // Both headings get their gross and net text here but stay invisible until berechnen first
        // shows them.
        tvErgebnisUeberschrift.setText(getString(R.string.brutto));
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnisZweiUeberschrift = (TextView)findViewById(R.id.tv_ergebnis_zwei_ueberschrift);
        tvErgebnisZweiUeberschrift.setText(getString(R.string.netto));
        tvErgebnisZweiUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = (TextView)findViewById(R.id.tv_ergebnis);
        tvErgebnisZwei = (TextView)findViewById(R.id.tv_ergebnis_zwei);

        btnBerechnen = (Button)findViewById(R.id.btn_berechnen);
        btnReset = (Button)findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        strMm = getString(R.string.mm);
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
    }

    /**
     * Reads the unit preferences, default "1" for both. Metric labels length and height in cm but
     * glass thickness in mm; imperial labels all three in inches. Any other stored value changes
     * neither the labels nor strEinheitVolumen.
     */
    private void initEinheiten() {
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        if (strPrefEinheitLaenge.equals("1")) {
            tvEinheitLaenge.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strMm);
        }
        else if (strPrefEinheitLaenge.equals("2")) {
            tvEinheitLaenge.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
        }

        // Volume unit: "1" gives litres, "2" gallons; only the label is set here, the conversion
        // happens in berechnen.
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        if (strPrefEinheitVolumen.equals("1")) {
            strEinheitVolumen = strL;
        }
        else if (strPrefEinheitVolumen.equals("2")) {
            strEinheitVolumen = strGal;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_berechnen:
                // The result area is faded in after every calculation, including one that ends
                // with the red "X" marks.
                berechnen();
                Animationen.ergebnisEinblenden(llErgebnis);
                break;

            case R.id.btn_reset:
                // Clearing waits for the fade-out animation; see ergebnisAusblenden.
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Parses the inputs, normalizes them to centimetres, computes gross and, if a glass thickness
     * is given, net volume for the selected shape, then writes both result views. Invalid geometry
     * or unparsable input shows "X" in red in both views instead.
     */
    private void berechnen() {
        try {
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
            tvErgebnisZweiUeberschrift.setVisibility(View.VISIBLE);

            // Up to two decimals without trailing zeros, e.g. 100.0 becomes "100" and 89.856
            // becomes "89.86" before the dot is swapped for a comma.
            DecimalFormat df = new DecimalFormat("#.##");

            // A comma is accepted as decimal separator. An empty or non-numeric length or height
            // throws, and the catch marks both results with a red "X".
            double dblA = Double.parseDouble(etLaengeA.getText().toString().replace(",", "."));
            double dblB = Double.parseDouble(etHoehe.getText().toString().replace(",", "."));

            // Glass thickness is optional: an empty field leaves dblC at 0, skips every net
            // formula and the net result is shown as "0".
            String strC = etGlasstaerke.getText().toString().replace(",", ".");
            double dblC = 0;
            if (!strC.equals(""))
                dblC = Double.parseDouble(strC);

            // After this block all three lengths are in centimetres. Metric only has to turn the
            // thickness from mm into cm; imperial converts all three from inches. Dividing cm³ by
            // 1000 below therefore yields litres.
            if (strPrefEinheitLaenge.equals("1")) {
                if (!strC.equals(""))
                    dblC = Umrechnung.laengeMMzuCM(dblC);
            }
            else if (strPrefEinheitLaenge.equals("2")) {
                dblA = Umrechnung.laengeINzuCM(dblA);
                dblB = Umrechnung.laengeINzuCM(dblB);
                if (!strC.equals(""))
                    dblC = Umrechnung.laengeINzuCM(dblC);
            }

            // Both results start at 0, so a shape value matching no branch shows 0 for both.
            double dblResultBrutto = 0, dblResultNetto = 0;
            if (strAuswahl.equals("achteck")) {
                // Regular octagon with side a: area 2(1+√2)a², times height. For a=10, h=50:
                // 100*4.828*50/1000 ≈ 24.14 L. The net formula removes the thickness twice from
                // the width but once from the height.
                dblResultBrutto = Math.pow(dblA, 2) * 2 * (Math.sqrt(2) + 1) * dblB / 1000;
                if (!strC.equals("")) {
                    dblResultNetto = (Math.pow((dblA - (2 * dblC)), 2)) * 2 * (Math.sqrt(2) + 1) * (dblB - dblC) / 1000;
                    // The squared width term can't be negative, so the inner width is checked
                    // on its own besides the height. Both results then show a red "X".
                    if (dblResultNetto<0 || dblA - 2 * dblC < 0) {
                        tvErgebnisZwei.setText("X");
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        tvErgebnis.setText("X");
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        return;
                    }
                }
            }
            else if (strAuswahl.equals("dreivierzylinder")) {
                // Three quarters of a cylinder with dblA as radius. For r=40, h=50: 1600*π*50/1000
                // ≈ 251.33, times 3/4 ≈ 188.5 L.
                dblResultBrutto = (3 * ((dblA * dblA * PI * dblB) / 1000 / 4));
                if (!strC.equals("")) {
                    dblResultNetto = 3 * (((dblA - 2 * dblC) * (dblA - 2 * dblC) * PI * (dblB - dblC)) / 1000 / 4);
                    // Same two checks as the octagon: the net volume and the inner width must not
                    // be negative.
                    if (dblResultNetto<0 || dblA - 2 * dblC < 0) {
                        tvErgebnisZwei.setText("X");
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        tvErgebnis.setText("X");
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        return;
                    }
                }
            }
            else if (strAuswahl.equals("halbzylinder")) {
                // Half of a cylinder with dblA as radius: πr²h/2. For r=40, h=50 that gives about
                // 125.66 L.
                dblResultBrutto = (dblA * dblA * PI * dblB) / 1000 / 2;
                if (!strC.equals("")) {
                    dblResultNetto = ((dblA - dblC * 2) * (dblA - dblC * 2) * PI * (dblB - dblC)) / 2 / 1000;
                    if (dblResultNetto<0 || dblA - 2 * dblC < 0) {
                        tvErgebnisZwei.setText("X");
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        tvErgebnis.setText("X");
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        return;
                    }
                }
            }
            else if (strAuswahl.equals("sechseck")) {
                // 2.598 approximates 3√3/2, the area factor of a regular hexagon with side a. For
                // a=20, h=50: 400*2.598*50/1000 ≈ 51.96 L.
                dblResultBrutto = Math.pow(dblA, 2) * 2.598 * dblB / 1000;
                if (!strC.equals("")) {
                    dblResultNetto = Math.pow(dblA - 2 * dblC, 2) * 2.598 * (dblB - dblC) / 1000;
                    if (dblResultNetto < 0 || dblA - 2 * dblC < 0) {
                        tvErgebnisZwei.setText("X");
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        tvErgebnis.setText("X");
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        return;
                    }
                }
            }
            else if (strAuswahl.equals("trigon")) {
                // Quarter of a cylinder with dblA as radius: πr²h/4, same pattern as the half and
                // three-quarter branches.
                dblResultBrutto = (dblA * dblA * PI * dblB) / 1000 / 4;
                if (!strC.equals("")) {
                    dblResultNetto = ((dblA - dblC * 2) * (dblA - dblC * 2) * PI * (dblB - dblC)) / 1000 / 4;
                    if (dblResultNetto<0 || dblA - 2 * dblC < 0) {
                        tvErgebnisZwei.setText("X");
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        tvErgebnis.setText("X");
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        return;
                    }
                }
            }
            else if (strAuswahl.equals("wuerfel")) {
                // Square base a×a times height. For a=50, h=40: 100 L gross; with 10 mm glass (1
                // cm) the net is 48*48*39/1000 = 89.856 L.
                dblResultBrutto = (dblA * dblA * dblB) / 1000;
                if (!strC.equals("")) {
                    dblResultNetto = ((dblA - 2 * dblC) * (dblA - 2 * dblC) * (dblB - dblC)) / 1000;
                    if (dblResultNetto<0 || dblA - 2 * dblC < 0) {
                        tvErgebnisZwei.setText("X");
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        tvErgebnis.setText("X");
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        return;
                    }
                }
            }
            else if (strAuswahl.equals("zylinder")) {
                // Here dblA is taken as the diameter, so the thickness is subtracted once from the
                // radius, not twice from dblA. For d=40, h=50: 20²*π*50/1000 ≈ 62.83 L.
                double dblRadius = (dblA / 2);
                dblResultBrutto = ((dblRadius * dblRadius * PI * dblB) / 1000);
                if (!strC.equals("")) {
                    dblResultNetto = ((dblRadius - dblC) * (dblRadius - dblC) * PI * (dblB - dblC)) / 1000;
                    // Checks the inner radius, the counterpart of the inner width test in the
                    // other branches.
                    if (dblResultNetto<0 || dblRadius - dblC < 0) {
                        tvErgebnisZwei.setText("X");
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        tvErgebnis.setText("X");
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        return;
                    }
                }
            }

            // Both results are computed in litres first and converted only for the gallon setting.
            if (strPrefEinheitVolumen.equals("2")) {
                dblResultNetto = Umrechnung.volumenLzuGAL(dblResultNetto);
                dblResultBrutto = Umrechnung.volumenLzuGAL(dblResultBrutto);
            }

            // The second result view holds the net value; its colour is reset from red in case an
            // earlier run failed.
            tvErgebnisZwei.setText(df.format(dblResultNetto).replace(".", ",").concat(strEinheitVolumen));
            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            tvErgebnis.setText(df.format(dblResultBrutto).replace(".", ",").concat(strEinheitVolumen));
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        }
        catch (Exception e) {
            e.printStackTrace();
            tvErgebnis.setText("X");
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            tvErgebnisZwei.setText("X");
            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        }
    }

    private void ergebnisAusblenden() {
        // The fade-out runs for 100 ms, and reset is called from the end callback, so the values
        // disappear only once the area is hidden.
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
     * Clears all inputs and hides both headings and results; it doesn't change the visibility of
     * llErgebnis itself. Setting the input text also notifies the attached TextWatcher.
     */
    private void reset() {
        etLaengeA.setText("");
        etHoehe.setText("");
        etGlasstaerke.setText("");

        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");

        tvErgebnisZweiUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnisZwei.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // reset runs before initEinheiten so that a result computed in the old units doesn't stay
        // visible after the units change in settings.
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
        int zufall = item.getItemId();
        // Handles the shared menu inflated from R.menu.global plus the toolbar's back arrow.
        switch (zufall) {
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case R.id.einstellungen:
                Intent intent = new Intent(this, Einstellungen.class);
                // The settings screen opens straight on Prefs1Fragment with no header list.
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(AquariumVolumen.this);
                return true;
            // The navigation icon set on the toolbar in onCreate arrives as android.R.id.home and
            // closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        // Unhandled items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
