/*
 * Estimates the total weight of a filled aquarium (water, glass, substrate and other load) for one
 * of five base shapes, chosen by the "auswahl" extra. onCreate reads that choice into strAuswahl,
 * which then selects the analytics screen name, the picture and later the formula. onResume clears
 * the inputs and reads the length and weight unit preferences into fields that berechnen depends
 * on. The calculate button runs berechnen and then animates the result block. The reset button
 * plays a short animation on that block and clears everything when the animation ends.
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

public class AquariumGewicht3 extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;

    Toolbar toolbar;
    ImageView iv;
    String strAuswahl;
    TextWatcher tw;
    MaterialEditText etLaengeA;
    MaterialEditText etLaengeB;
    MaterialEditText etHoehe;
    MaterialEditText etFuellstand;
    MaterialEditText etGlasstaerke;
    MaterialEditText etBodengrundGewicht;
    MaterialEditText etSonstigesGewicht;
    TextView tvEinheitLaenge;
    TextView tvEinheitLaengeZwei;
    TextView tvEinheitLaengeDrei;
    TextView tvEinheitLaengeVier;
    TextView tvEinheitLaengeFuenf;
    TextView tvEinheitGewicht;
    TextView tvEinheitGewichtZwei;
    LinearLayout llErgebnis;
    TextView tvErgebnisUeberschrift;
    TextView tvErgebnis;
    Button btnBerechnen;
    Button btnReset;
    SharedPreferences sharedPref;
    String strPrefEinheitLaenge;
    String strPrefEinheitGewicht;
    String strEinheitGewicht;
    String strMm;
    String strCm;
    String strIn;
    String strKg;
    String strLb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait, so a rotation never recreates the activity and the
        // typed values stay put.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.aquarium_gewicht_3);

        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        // strAuswahl must be one of the five shape keys tested below; any other value leaves the
        // picture unset and makes berechnen show a weight of 0.
        strAuswahl = mBundle.getString("auswahl");

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        // Each shape gets its own screen name suffix, e.g. "AquariumGewicht3Rechteck". With an
        // unknown key the screen view is sent without this code setting a name.
        if (strAuswahl.equals("dreieck")) {
            mTracker.setScreenName(getClass().getSimpleName() + "Dreieck");
        } else if (strAuswahl.equals("ellipse")) {
            mTracker.setScreenName(getClass().getSimpleName() + "Ellipse");
        } else if (strAuswahl.equals("uform")) {
            mTracker.setScreenName(getClass().getSimpleName() + "UForm");
        } else if (strAuswahl.equals("rechteck")) {
            mTracker.setScreenName(getClass().getSimpleName() + "Rechteck");
        } else if (strAuswahl.equals("rechteckrund")) {
            mTracker.setScreenName(getClass().getSimpleName() + "RechteckRund");
        }
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // A single AQCTw instance is registered on all seven input fields below.
        tw = new AQCTw();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        String strTitel = getString(R.string.menuaqgewicht);
        toolbar.setTitle(strTitel);
        setSupportActionBar(toolbar);

        iv = findViewById(R.id.gewichtbild);
        if (strAuswahl.equals("dreieck")) {
            iv.setImageResource(R.drawable.grundform_dreieck);
        } else if (strAuswahl.equals("ellipse")) {
            iv.setImageResource(R.drawable.grundform_ellipse);
        } else if (strAuswahl.equals("uform")) {
            iv.setImageResource(R.drawable.grundform_u_form);
        } else if (strAuswahl.equals("rechteck")) {
            iv.setImageResource(R.drawable.grundform_rechteck);
        } else if (strAuswahl.equals("rechteckrund")) {
            iv.setImageResource(R.drawable.grundform_rechteck_runde_enden);
        }

        etLaengeA = findViewById(R.id.et_laenge_a);
        etLaengeA.addTextChangedListener(tw);
        etLaengeB = findViewById(R.id.et_laenge_b);
        etLaengeB.addTextChangedListener(tw);
        etHoehe = findViewById(R.id.et_hoehe);
        etHoehe.addTextChangedListener(tw);
        etFuellstand = findViewById(R.id.et_fuellstand);
        etFuellstand.addTextChangedListener(tw);
        etGlasstaerke = findViewById(R.id.et_glasstaerke);
        etGlasstaerke.addTextChangedListener(tw);
        etBodengrundGewicht = findViewById(R.id.et_bodengrund_gewicht);
        etBodengrundGewicht.addTextChangedListener(tw);
        etSonstigesGewicht = findViewById(R.id.et_sonstiges_gewicht);
        etSonstigesGewicht.addTextChangedListener(tw);

        tvEinheitLaenge = findViewById(R.id.tv_einheit_laenge);
        tvEinheitLaengeZwei = findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = findViewById(R.id.tv_einheit_laenge_drei);
        tvEinheitLaengeVier = findViewById(R.id.tv_einheit_laenge_vier);
        tvEinheitLaengeFuenf = findViewById(R.id.tv_einheit_laenge_fuenf);
        tvEinheitGewicht = findViewById(R.id.tv_einheit_gewicht);
        tvEinheitGewichtZwei = findViewById(R.id.tv_einheit_gewicht_zwei);

        llErgebnis = findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.geschaetztesgesamtgewicht));
        // The heading stays hidden until berechnen runs and is hidden again by reset.
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = findViewById(R.id.tv_ergebnis);

        btnBerechnen = findViewById(R.id.btn_berechnen);
        btnReset = findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Unit labels are cached here because initEinheiten, called from onResume after onCreate,
        // copies them into the views.
        strMm = getString(R.string.mm);
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);
        strKg = getString(R.string.kg);
        strLb = getString(R.string.lb);
    }

    /**
     * Reads the unit preferences, defaulting to "1" (metric), and labels the inputs. The fifth
     * length label belongs to the glass thickness, which is entered in mm on the metric setting
     * but in inches otherwise. strEinheitGewicht is the suffix berechnen appends to the result,
     * and both preference strings decide which conversions berechnen applies.
     */
    private void initEinheiten() {
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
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
        // The result block is animated after every calculation, including when berechnen has just
        // shown "X".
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
        // An empty or non-numeric field throws a NumberFormatException. It is caught below, which
        // marks the result as invalid while the heading is already visible.
        try {
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#.##");

            // A comma is turned into a dot first, so both "12,5" and "12.5" parse as 12.5.
            double dLaengeA = Double.parseDouble(etLaengeA.getText().toString().replace(",", "."));
            double dLaengeB = Double.parseDouble(etLaengeB.getText().toString().replace(",", "."));
            double dHoehe = Double.parseDouble(etHoehe.getText().toString().replace(",", "."));
            double dFuellstand = Double.parseDouble(etFuellstand.getText().toString().replace(",", "."));
            double dGlasstaerke = Double.parseDouble(etGlasstaerke.getText().toString().replace(",", "."));

            double dBodengrundGewicht = Double.parseDouble(etBodengrundGewicht.getText().toString().replace(",", "."));
            double dSonstigesGewicht = Double.parseDouble(etSonstigesGewicht.getText().toString().replace(",", "."));

            // A fill level above the tank height stops the calculation: the fill field gets an
            // error and the result shows a red "X".
            if (dFuellstand > dHoehe) {
                etFuellstand.setError(getString(R.string.muss_niedriger_als_aquariumhoehe_sein));
                etFuellstand.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                tvErgebnis.setText("X");
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            } else {
                // Imperial lengths go to cm, but the glass thickness goes to mm through a separate
                // method, so every later step sees the same units as the metric input.
                if (strPrefEinheitLaenge.equals("2")) {
                    dLaengeA = Umrechnung.laengeINzuCM(dLaengeA);
                    dLaengeB = Umrechnung.laengeINzuCM(dLaengeB);
                    dHoehe = Umrechnung.laengeINzuCM(dHoehe);
                    dFuellstand = Umrechnung.laengeINzuCM(dFuellstand);
                    dGlasstaerke = Umrechnung.laengeINzuMM(dGlasstaerke);
                }
                if (strPrefEinheitGewicht.equals("2")) {
                    dBodengrundGewicht = Umrechnung.gewichtLBzuKG(dBodengrundGewicht);
                    dSonstigesGewicht = Umrechnung.gewichtLBzuKG(dSonstigesGewicht);
                }

                // Dividing by 100 turns the cm values into metres, so an area times a height gives
                // cubic metres and multiplying by 1000 gives litres. The glass thickness stays in
                // mm.
                dLaengeA = dLaengeA / 100;
                dLaengeB = dLaengeB / 100;
                dHoehe = dHoehe / 100;
                dFuellstand = dFuellstand / 100;

                double dVolumenLiter = 0;
                double dGewicht = 0;

                if (strAuswahl.equals("dreieck")) {
                    //VolumenDreieck
                    double dDreieckflaeche = dLaengeA * dLaengeB;
                    // Height cancels in dHoehe * (dFuellstand / dHoehe), so the volume is area
                    // times fill level. The base is a right triangle with legs A and B, hence the
                    // halving: A = B = 0.6 m and fill 0.5 m give 0.36 × 0.5 × 1000 / 2 = 90 l.
                    dVolumenLiter = dDreieckflaeche * dHoehe * ((dFuellstand / dHoehe) * 1000) / 2;
                    //Gewicht Kg
                    double dRundeGroesse = Math.sqrt(Math.pow(dLaengeA, 2) + Math.pow(dLaengeB, 2));
                    // The litre count is added as kilograms. Glass is the two leg walls, the
                    // hypotenuse wall of length √(A² + B²) and the triangular floor. Their area is
                    // multiplied by the thickness in metres (mm / 1000) and the factor 3000.
                    dGewicht = dVolumenLiter + (dLaengeA * dHoehe + dLaengeB * dHoehe + dRundeGroesse * dHoehe + dDreieckflaeche / 2) * ((dGlasstaerke / 1000) * 3000) + dBodengrundGewicht + dSonstigesGewicht;
                } else if (strAuswahl.equals("ellipse")) {
                    //VolumenEllipse
                    double dSemiA = dLaengeA / 2;
                    // A and B are entered as full axes, so halving gives the semi-axes used in
                    // π·a·b.
                    double dSemiB = dLaengeB / 2;
                    dVolumenLiter = Math.PI * dSemiA * dSemiB * dHoehe * ((dFuellstand / dHoehe) * 1000);
                    //Gewicht Kg
                    double dUmfang = ((dSemiA + dSemiB) * 1.5 - Math.sqrt(dSemiA * dSemiB));
                    // The wall length is π(1.5(a + b) − √(ab)), a closed-form approximation of an
                    // ellipse's perimeter, and it is multiplied by the height. The floor is π·a·b.
                    double dUmfangsflaeche = dUmfang * Math.PI * dHoehe;
                    double dEllipsenflaeche = dSemiA * Math.PI * dSemiB;
                    dGewicht = dVolumenLiter + (dUmfangsflaeche + dEllipsenflaeche) * ((dGlasstaerke / 1000) * 3000) + dBodengrundGewicht + dSonstigesGewicht;
                } else if (strAuswahl.equals("uform")) {
                    //VolumenUForm
                    double dRadienAussen = dLaengeB / 2 + dLaengeA;
                    // The tank is half of a ring. B is the inner diameter and A the width of the
                    // water band, so a B of 0.4 m and an A of 0.3 m give radii 0.2 m and 0.5 m.
                    double dRadienInnen = dLaengeB / 2;
                    double dFlaecheAussen = Math.pow(dRadienAussen, 2) * Math.PI * dHoehe;
                    double dFlaecheInnen = Math.pow(dRadienInnen, 2) * Math.PI * dHoehe;
                    // The volume is the outer disc minus the inner disc, scaled to the fill level
                    // in litres and halved for the half ring.
                    dVolumenLiter = ((dFlaecheAussen * ((dFuellstand / dHoehe) * 1000)) - (dFlaecheInnen * ((dFuellstand / dHoehe) * 1000))) / 2;
                    //Gewicht Kg
                    double dGlasflAussenVorn = Math.pow(dRadienAussen, 2) * Math.PI / 2;
                    double dGlasflInnenVorn = Math.pow(dRadienInnen, 2) * Math.PI / 2;
                    // The two flat end walls are each A wide and H high.
                    double dGlasflHinten = (dLaengeA * dHoehe) * 2;
                    // The curved walls are half the circumference of each circle times the height.
                    // The floor comes from the half-ring area on the line above it.
                    double dGlasflUnten = (dRadienInnen * 2 * Math.PI * dHoehe) / 2 + (dRadienAussen * 2 * Math.PI * dHoehe) / 2;

                    dGewicht = dVolumenLiter + ((dGlasflAussenVorn - dGlasflInnenVorn) + dGlasflHinten + dGlasflUnten) * (((dGlasstaerke / 1000) * 3000)) + dBodengrundGewicht + dSonstigesGewicht;
                } else if (strAuswahl.equals("rechteck")) {
                    //VolumenRechteck
                    double dFlaeche = dLaengeA * dLaengeB;
                    // Worked example: 100 × 40 cm with fill 45 cm gives 1 × 0.4 × 0.45 × 1000 =
                    // 180 l.
                    dVolumenLiter = dFlaeche * dHoehe * ((dFuellstand / dHoehe) * 1000);
                    //Gewicht Kg
                    double dRueckenflaeche = (dLaengeA * dHoehe) * 2 + (dLaengeB * dHoehe) * 2 + dFlaeche;
                    // Continuing with H 50 cm and glass 10 mm: the glass area is 1 + 0.4 + 0.4 =
                    // 1.8 m², and 1.8 × 0.01 × 3000 = 54. Adding 20 kg of substrate and 5 kg of
                    // other load gives 180 + 54 + 20 + 5 = 259, shown as "259kg".
                    dGewicht = dVolumenLiter + dRueckenflaeche * ((dGlasstaerke / 1000) * 3000) + dBodengrundGewicht + dSonstigesGewicht;
                } else if (strAuswahl.equals("rechteckrund")) {
                    //VolumenRechtekrund
                    double dRadius = dLaengeB / 2;
                    // B is the tank width and also the diameter of both round ends. Only A − B of
                    // the length is straight.
                    double dLaengeMitte = dLaengeA - dLaengeB;
                    // (r·B)/2·π equals π·r², the two half-circle ends joined into one circle, plus
                    // the straight middle rectangle.
                    double dGrundflaeche = (dRadius * dLaengeB) / 2 * Math.PI + dLaengeB * dLaengeMitte;
                    dVolumenLiter = dGrundflaeche * dHoehe * ((dFuellstand / dHoehe) * 1000);
                    //Gewicht Kg
                    double dRueckenflaeche = dGrundflaeche + (dRadius * 2 * Math.PI * dHoehe) + (dLaengeMitte * dHoehe * 2);
                    dGewicht = dVolumenLiter + dRueckenflaeche * ((dGlasstaerke / 1000) * 3000) + dBodengrundGewicht + dSonstigesGewicht;
                }

                if (strPrefEinheitGewicht.equals("2")) {
                    // The weight is computed in kg throughout and converted only at the end, so
                    // the unit of the result follows the weight preference.
                    dGewicht = Umrechnung.gewichtKGzuLB(dGewicht);
                }

                // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 259.456 becomes
                // "259.46". The dot is then shown as a comma, and the unit is appended with no
                // space.
                tvErgebnis.setText(df.format(dGewicht).replace(".", ",").concat(strEinheitGewicht));
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvErgebnis.setText("X");
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        }
    }

    private void ergebnisAusblenden() {
        // Clearing waits for the 100 ms animation on the result block to end, so the old result is
        // not cleared while that animation is still playing.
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
     * Each setText call also notifies the shared TextWatcher. The heading is hidden again so an
     * empty result block shows no title.
     */
    private void reset() {
        etLaengeA.setText("");
        etLaengeB.setText("");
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
        // This runs on every return to the screen, e.g. from the settings screen, so old values
        // are cleared. The unit labels and preference strings are then reloaded before any
        // calculation can read them.
        reset();
        initEinheiten();
    }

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
            case R.id.einstellungen:
                Intent myIntent = new Intent(this, Einstellungen.class);
                // The settings activity is opened directly on Prefs1Fragment with the header list
                // hidden.
                myIntent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                myIntent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(myIntent);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case android.R.id.home:
                // The toolbar's back icon closes this screen, returning to the one that started
                // it.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
