/*
 * Calculates the gross and net water volume of an aquarium in one of five shapes, chosen by the
 * "auswahl" string extra. onCreate reads that extra and uses it to pick the analytics screen name
 * and the shape image, then wires five inputs and two buttons. onResume clears the form and calls
 * initEinheiten, which reads the length and volume unit settings into fields that berechnen needs.
 * Because onResume always runs before the user can press a button, berechnen never sees those unit
 * fields unset. berechnen converts every length to centimetres and applies the shape's formula,
 * dividing cubic centimetres by 1000 to get litres. It then converts to gallons if that unit is
 * chosen and shows both results, using "X" for invalid input.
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
 * Fields are shared state: onCreate fills the views, initEinheiten fills the unit strings, and
 * berechnen and reset read both.
 */
public class AquariumVolumen4 extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    ImageView iv;
    MaterialEditText etLaengeA, etLaengeB, etLaengeC, etHoehe, etGlasstaerke;
    LinearLayout llErgebnis;
    TextView tvEinheitLaenge, tvEinheitLaengeZwei, tvEinheitLaengeDrei, tvEinheitLaengeVier, tvEinheitLaengeFuenf, tvErgebnisUeberschrift,
            tvErgebnisZweiUeberschrift, tvErgebnis, tvErgebnisZwei;
    Button btnBerechnen, btnReset;

    SharedPreferences sharedPref;

    /**
     * One watcher instance is attached to all five input fields.
     */
    TextWatcher tw;
    /**
     * strAuswahl selects the shape formula in berechnen; strPrefEinheitLaenge and
     * strPrefEinheitVolumen hold the raw setting values "1" or "2" read in initEinheiten.
     */
    String strAuswahl, strMm, strCm, strIn, strL, strGal, strEinheitVolumen, strPrefEinheitLaenge, strPrefEinheitVolumen;

    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.aquarium_volumen_4);

        Bundle bundleAuswahl = getIntent().getExtras();
        // The activity expects the "auswahl" extra in the starting intent, and every later branch
        // compares against it. An unknown value leaves the image unset and gives a gross volume of
        // 0.
        strAuswahl = bundleAuswahl.getString("auswahl");

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Tracker anhand des Bildtyps setzen
        if (strAuswahl.equals("konkav")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "Konkav");
        } else if (strAuswahl.equals("konvex")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "Konvex");
        } else if (strAuswahl.equals("trapez")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "Trapez");
        } else if (strAuswahl.equals("schraegefront")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "SchraegeFront");
        } else if (strAuswahl.equals("schraegeseite")) {
            mTracker.setScreenName(this.getClass().getSimpleName() + "SchraegeSeite");
        }

        // The screen view is sent once per onCreate, after the shape-specific screen name is set.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        //TextWatcher
        tw = new AQCTw();

        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(this.getString(R.string.menuaqinhalt));
        setSupportActionBar(toolbar);

        //View zuweisen
        iv = findViewById(R.id.gewichtbild);

        if (strAuswahl.equals("konkav")) {
            iv.setImageResource(R.drawable.grundform_konkav);
        } else if (strAuswahl.equals("konvex")) {
            iv.setImageResource(R.drawable.grundform_konvex);
        } else if (strAuswahl.equals("trapez")) {
            iv.setImageResource(R.drawable.grundform_trapez);
        } else if (strAuswahl.equals("schraegefront")) {
            iv.setImageResource(R.drawable.grundform_schraege_front);
        } else if (strAuswahl.equals("schraegeseite")) {
            iv.setImageResource(R.drawable.grundform_einseitiges_trapez);
        }

        //EditTexts zuweisen
        etLaengeA = findViewById(R.id.et_laenge_a);
        etLaengeA.addTextChangedListener(tw);

        etLaengeB = findViewById(R.id.et_laenge_b);
        etLaengeB.addTextChangedListener(tw);

        etLaengeC = findViewById(R.id.et_laenge_c);
        etLaengeC.addTextChangedListener(tw);

        etHoehe = findViewById(R.id.et_hoehe);
        etHoehe.addTextChangedListener(tw);

        etGlasstaerke = findViewById(R.id.et_glasstaerke);
        etGlasstaerke.addTextChangedListener(tw);

        //TextViews und LinearLayouts zuweisen
        tvEinheitLaenge = findViewById(R.id.tv_einheit_laenge);
        tvEinheitLaengeZwei = findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = findViewById(R.id.tv_einheit_laenge_drei);
        tvEinheitLaengeVier = findViewById(R.id.tv_einheit_laenge_vier);
        tvEinheitLaengeFuenf = findViewById(R.id.tv_einheit_laenge_fuenf);

        llErgebnis = findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.brutto));
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);

        tvErgebnisZweiUeberschrift = findViewById(R.id.tv_ergebnis_zwei_ueberschrift);
        tvErgebnisZweiUeberschrift.setText(getString(R.string.netto));
        tvErgebnisZweiUeberschrift.setVisibility(View.INVISIBLE);

        tvErgebnis = findViewById(R.id.tv_ergebnis);
        tvErgebnisZwei = findViewById(R.id.tv_ergebnis_zwei);

        //Buttons
        btnBerechnen = findViewById(R.id.btn_berechnen);
        btnReset = findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Unit labels are loaded once here, so that initEinheiten can assign them whenever the
        // settings change.
        strMm = getString(R.string.mm);
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
    }

    /**
     * Setting value "1" means metric: the four dimension fields are labelled cm, but the glass
     * thickness field is labelled mm. Value "2" labels all five fields in inches. berechnen relies
     * on this same split when it converts the inputs.
     */
    private void initEinheiten() {
        //Längeneinheit aus Settings holen
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");

        // Einheit ändern
        if (strPrefEinheitLaenge.equals("1")) {
            tvEinheitLaenge.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strCm);
            tvEinheitLaengeVier.setText(strCm);
            tvEinheitLaengeFuenf.setText(strMm);
        } else if (strPrefEinheitLaenge.equals("2")) {
            tvEinheitLaenge.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
            tvEinheitLaengeVier.setText(strIn);
            tvEinheitLaengeFuenf.setText(strIn);
        }

        //Volumeneinheit aus Settings holen
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");

        // Einheit setzen
        if (strPrefEinheitVolumen.equals("1")) {
            // strEinheitVolumen is appended directly to the formatted numbers in berechnen.
            strEinheitVolumen = strL;
        } else if (strPrefEinheitVolumen.equals("2")) {
            strEinheitVolumen = strGal;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                // The result panel is faded in even after a failed calculation, so the red "X"
                // markers become visible.
                berechnen();
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Reads the inputs and validates the shape-specific order of lengths. It computes gross volume
     * and, if a glass thickness was entered, net volume. Any parse or other exception ends in
     * fehler, which marks both results with "X".
     */
    private void berechnen() {
        try {
            // Ergebnistexte anzeigen
            tvErgebnisUeberschrift.setVisibility(LinearLayout.VISIBLE);
            tvErgebnisZweiUeberschrift.setVisibility(LinearLayout.VISIBLE);

            double b, brutto = 0, netto = 0, a, l, c, h, g;

            // Paar Variablen zum rechnen und formatieren
            DecimalFormat df = new DecimalFormat("#.##");

            // alle nötige Werte holen und auf Vorhandensein überprüfen
            a = Double.parseDouble(etLaengeA.getText().toString().replace(",", "."));
            b = Double.parseDouble(etLaengeB.getText().toString().replace(",", "."));
            c = Double.parseDouble(etLaengeC.getText().toString().replace(",", "."));
            h = Double.parseDouble(etHoehe.getText().toString().replace(",", "."));

            String z = etGlasstaerke.getText().toString().replace(",", ".");
            // Glass thickness is optional. When it is empty, g is 0 and netto is never computed,
            // so netto stays 0 and is shown as zero.
            if (!z.equals("")) {
                g = Double.parseDouble(z);
            } else {
                g = 0;
            }

            //alle längenangaben in cm konvertieren
            if (strPrefEinheitLaenge.equals("1")) {
                if (!z.equals("")) {
                    g = Umrechnung.laengeMMzuCM(g);
                }

            } else if (strPrefEinheitLaenge.equals("2")) {
                a = Umrechnung.laengeINzuCM(a);
                b = Umrechnung.laengeINzuCM(b);
                c = Umrechnung.laengeINzuCM(c);
                h = Umrechnung.laengeINzuCM(h);
                if (!z.equals("")) {
                    g = Umrechnung.laengeINzuCM(g);
                }
            }

            //Berechnen der Formen
            // Brutto --> L = (((c * b) + ((c * 2 / 3) * (a - b)) + (a - b) * (a - b) * (a - b) / (c * 2)) * h) / 1000
            if (strAuswahl.equals("konkav")) {
                // The concave shape needs a < b, which makes (a - b) negative so the curved terms
                // shrink the area. For example, a=40, b=60, c=30 and h=50 give 1800 - 400 - 133.33
                // = 1266.67, times 50 and divided by 1000, which is 63.33 L.
                if (a < b) {
                    brutto = (((c * b) + ((c * 2 / 3) * (a - b)) + (a - b) * (a - b) * (a - b) / (c * 2)) * h) / 1000;
                    if (!z.equals("")) {
                        // Each horizontal length loses two glass thicknesses, one for each side
                        // pane, while the height loses only one.
                        netto = ((((b - g * 2) * (c - g * 2) + ((c - g * 2) * 2 / 3) * (a - g * 2 - (b - g * 2)) + //Zerlegung in Quadrat + Dreieck
                                (a - g * 2 - (b - g * 2)) * (a - g * 2 - (b - g * 2)) * (a - g * 2 - (b - g * 2)) / ((c - g * 2) * 2)) * //Pyramidenvolumen
                                (h - g)) / 1000); //Berücksichtigung der Gesamthöhe
                        // Negative netto means the glass is too thick for the given dimensions.
                        // The gross value is still converted and shown below.
                        if (netto < 0) {
                            tvErgebnisZwei.setText("X");
                            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        }
                    }
                } else {
                    // Returning here skips the unit conversion and the display, so the "X" set by
                    // fehler stays on both results.
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_b_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }

                //Berechnen der Formen
                // Brutto --> L = (((c * b) + ((c * 2 / 3) * (a - b)) + (a - b) * (a - b) * (a - b) / (c * 2)) * h) / 1000
            } else if (strAuswahl.equals("konvex")) {
                // The convex shape needs a > b. For example, a=60, b=40, c=30 and h=50 give 1200 +
                // 20*20 + 8000/60 = 1733.33, times 50 and divided by 1000, which is 86.67 L.
                if (a > b) {
                    brutto = (((c * b) + ((c * 2 / 3) * (a - b)) + ((a - b) * (a - b) * (a - b) / (c * 2))) * h) / 1000;
                    if (!z.equals("")) {
                        netto = ((((c - g * 2) * (b - g * 2) + ((c - g * 2) * 2 / 3) * (a - g * 2 - (b - g * 2)) + //Zerlegung in Quadrat + Dreieck
                                ((a - g * 2 - (b - g * 2)) * (a - g * 2 - (b - g * 2)) * (a - g * 2 - (b - g * 2)) / ((c - g * 2) * 2))) * //Pyramidenvolumen
                                (h - g)) / 1000);//Berücksichtigung der Gesamthöhe
                        // A negative netto is marked "X" here. The check netto >= 0 before the
                        // display then leaves that marker in place, while brutto is still shown.
                        if (netto < 0) {
                            tvErgebnisZwei.setText("X");
                            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        }
                    }
                } else {
                    etLaengeB.setError(getString(R.string.muss_kleiner_als_a_sein));
                    etLaengeB.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }

                //Berechnen der Formen
                // Brutto --> L =((A+C)/2 * b) * h /1000
                // Netto --> (((Alang-2g + Clang-2g) / 2 * (Blang-2g)) * (h-g)) / 1000
            } else if (strAuswahl.equals("trapez")) {
                // Trapezoid: the two parallel sides a and c are averaged and multiplied by depth b
                // and height h. For example, a=40, c=60, b=30 and h=50 give 100*0.5*30*50/1000 =
                // 75 L. With 10 mm of glass (g=1 cm), netto is (38+58)*0.5*28*49/1000 = 65.856,
                // which is displayed as "65,86".
                if (a < c) {
                    brutto = ((a + c) * 0.5 * b * h) / 1000;
                    if (!z.equals("")) {
                        netto = (((a - g * 2 + (c - g * 2)) * 0.5 * (b - g * 2) * (h - g)) / 1000);
                        if (netto < 0) {
                            tvErgebnisZwei.setText("X");
                            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        }
                    }
                } else {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_c_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }

            } else if (strAuswahl.equals("schraegefront")) {
                // The volume is a rectangular block a*c*h plus a triangular prism over the extra
                // length (b - a), halved. For example, a=30, b=50, c=100 and h=50 give 150000 +
                // 50000 = 200000 cm³, which is 200 L.
                if (a < b) {
                    brutto = ((c * a * h) + ((b - a) * c * h) / 2) / 1000;
                    if (!z.equals("")) {
                        netto = ((((c - g * 2) * (a - g * 2) * (h - g)) + ((c - g * 2) * (b - g * 2 - (a - g * 2)) * (h - g)) / 2) / 1000);
                        if (netto < 0) {
                            tvErgebnisZwei.setText("X");
                            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        }
                    }
                } else {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_b_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }

            } else if (strAuswahl.equals("schraegeseite")) {
                if (a < b) {
                    // Uses the same block-plus-half-prism formula as the slanted front, with a and
                    // c multiplied in the other order.
                    brutto = ((a * c * h) + ((b - a) * c * h) / 2) / 1000;
                    if (!z.equals("")) {
                        netto = (((a - g * 2) * (c - g * 2) * (h - g)) + ((c - g * 2) * (b - g * 2 - (a - g * 2)) * (h - g)) / 2) / 1000;
                        if (netto < 0) {
                            tvErgebnisZwei.setText("X");
                            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        }
                    }
                } else {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_b_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                    fehler();
                    return;
                }
            }

            //Ergebnis in l oder Gallonen konvertieren
            if (strPrefEinheitVolumen.equals("2")) {
                brutto = Umrechnung.volumenLzuGAL(brutto);
                netto = Umrechnung.volumenLzuGAL(netto);
            }

            //Brutto und Netto anzeigen
            if (netto >= 0) {
                // "#.##" keeps at most two decimals and drops trailing zeros. The point is then
                // replaced by a comma to match the input convention.
                tvErgebnisZwei.setText(df.format(netto).replace(".", ",").concat(strEinheitVolumen));
                tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            }
            // The colour is reset because an earlier failed run may have left the text red.
            tvErgebnis.setText(df.format(brutto).replace(".", ",").concat(strEinheitVolumen));
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        } catch (Exception e) {
            e.printStackTrace();
            fehler();
        }
    }

    //Fehlerfall
    private void fehler() {
        tvErgebnisZwei.setText("X");
        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvErgebnis.setText("X");
        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
    }

    /**
     * The fields are cleared only in onEnd, after the 100 ms fade-out, so the old values stay
     * visible while the panel fades.
     */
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

    /**
     * Setting each field to "" also fires the shared text watcher on every field. The result
     * headings are hidden again until the next calculation.
     */
    private void reset() {
        etLaengeA.setText("");
        etLaengeB.setText("");
        etLaengeC.setText("");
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
        // Clearing before reloading the units means that, on return from the settings screen, the
        // fields are empty and their labels show the newly chosen units.
        reset();
        initEinheiten();
    }

    @Override // Menu in Toolbar einbinden
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    //Manuelle Anpassungen eines Menueintrags
    @Override // Check welcher Menueintrag angeklickt wurde
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.einstellungen: {
                Intent intent = new Intent(this, Einstellungen.class);
                // These standard PreferenceActivity extras open the settings straight at
                // Prefs1Fragment and hide the header list.
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                        Einstellungen.Prefs1Fragment.class.getName());
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent);
                return true;
            }
            case R.id.umrechnungen: {
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            }
            case R.id.hilfe: {
                // Hilfe "popup"
                Dialoge.hilfe(this);
                return true;
            }
            // The navigation icon set on the toolbar in onCreate arrives here as android.R.id.home
            // and closes this screen.
            case android.R.id.home: {
                finish();
                return true;
            }
        }

        // Unhandled items fall through to the default AppCompatActivity handling.
        return super.onOptionsItemSelected(item);
    }
}
