/*
 * Estimates the total weight of a filled aquarium for one of five outline shapes. The weight is
 * the water up to the fill level, plus the glass panes computed from their area and thickness,
 * plus the substrate and any extra weight the user enters. onCreate reads the shape key, reports
 * the screen to analytics, shows the matching sketch and wires the views. onResume clears the form
 * and loads the unit preferences into shared fields. The calculate button parses and converts the
 * inputs to metric, checks the shape's length rules, computes the weight and shows it in the
 * chosen unit. The reset button fades the result out and then clears everything.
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

public class AquariumGewicht2 extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;
    SharedPreferences sharedPref;
    Toolbar toolbar;
    /**
     * Shape key from the launching intent; berechnen handles "delta", "konkav", "konvex", "lform"
     * and "panorama", and any other value yields a weight of 0.
     */
    String strAuswahl;
    String strEinheitGewicht;
    /**
     * Raw preference values, "1" (metric) or "2" (imperial), set by initEinheiten on every resume
     * and read by berechnen to decide which conversions to apply.
     */
    String strPrefEinheitLaenge;
    String strPrefEinheitGewicht;
    /**
     * Localized unit strings, resolved once in onCreate so initEinheiten can reuse them on every
     * resume.
     */
    String strMm, strCm, strIn, strKg, strLb;
    TextWatcher textWatcher;
    ImageView iv;
    MaterialEditText etLaengeA, etLaengeB, etLaengeC, etLaengeD,etHoehe, etFuellstand,
                             etGlasstaerke, etBodengrundGewicht, etSonstigesGewicht;
    Button btnBerechnen, btnReset;
    /**
     * Unit labels beside the input fields; the seventh belongs to the glass-thickness field, which
     * is why it shows millimetres instead of centimetres in metric mode.
     */
    TextView tvEinheitLaenge, tvEinheitLaengeZwei, tvEinheitLaengeDrei, tvEinheitLaengeVier,
                     tvEinheitLaengeFuenf, tvEinheitLaengeSechs, tvEinheitLaengeSieben,
                     tvEinheitGewicht, tvEinheitGewichtZwei;
    TextView tvErgebnisUeberschrift ,tvErgebnis;
    LinearLayout llErgebnis;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so a rotation never recreates the activity and never loses the typed
        // values.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.aquarium_gewicht_2);


        Bundle extras = getIntent().getExtras();
        // The launching intent must carry an "auswahl" string, because every later shape decision
        // compares against it.
        strAuswahl = extras.getString("auswahl");

        AnalyticsApplication appKlasse = (AnalyticsApplication) getApplication();
        mTracker = appKlasse.getDefaultTracker();

        if (strAuswahl.equals("delta"))
        {
            mTracker.setScreenName(getClass().getSimpleName()+"Delta");
        }
        else if (strAuswahl.equals("konkav"))
        {
            mTracker.setScreenName(getClass().getSimpleName()+"Konkav");
        }
        else if (strAuswahl.equals("konvex"))
        {
            mTracker.setScreenName(getClass().getSimpleName()+"Konvex");
        }
        else if (strAuswahl.equals("lform"))
        {
            mTracker.setScreenName(getClass().getSimpleName()+"LForm");
        }
        else if (strAuswahl.equals("panorama"))
        {
            mTracker.setScreenName(getClass().getSimpleName()+"Panorama");
        }

        // The screen view is sent even when no branch matched, in which case the tracker keeps
        // whatever screen name it had before.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // One watcher instance is shared by all nine input fields.
        textWatcher = new AQCTw();

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.menuaqgewicht));
        setSupportActionBar(toolbar);

        iv = (ImageView) findViewById(R.id.gewichtbild);
        if (strAuswahl.equals("delta"))
        {
            iv.setImageResource(R.drawable.grundform_delta);
        }
        else if (strAuswahl.equals("konkav"))
        {
            iv.setImageResource(R.drawable.grundform_konkav_glasflaeche);
        }
        else if (strAuswahl.equals("konvex"))
        {
            iv.setImageResource(R.drawable.grundform_konvex_glasflaeche);
        }
        else if (strAuswahl.equals("lform"))
        {
            iv.setImageResource(R.drawable.grundform_l_form);
        }
        else if (strAuswahl.equals("panorama"))
        {
            iv.setImageResource(R.drawable.grundform_panorama);
        }


        etLaengeA = (MaterialEditText)findViewById(R.id.et_laenge_a);
        etLaengeA.addTextChangedListener(textWatcher);
        etLaengeB = (MaterialEditText)findViewById(R.id.et_laenge_b);
        etLaengeB.addTextChangedListener(textWatcher);
        etLaengeC = (MaterialEditText)findViewById(R.id.et_laenge_c);
        etLaengeC.addTextChangedListener(textWatcher);
        etLaengeD = (MaterialEditText)findViewById(R.id.et_laenge_d);
        etLaengeD.addTextChangedListener(textWatcher);
        etHoehe = (MaterialEditText)findViewById(R.id.et_hoehe);
        etHoehe.addTextChangedListener(textWatcher);
        etFuellstand = (MaterialEditText)findViewById(R.id.et_fuellstand);
        etFuellstand.addTextChangedListener(textWatcher);
        etGlasstaerke = (MaterialEditText)findViewById(R.id.et_glasstaerke);
        etGlasstaerke.addTextChangedListener(textWatcher);
        etBodengrundGewicht = (MaterialEditText)findViewById(R.id.et_bodengrund_gewicht);
        etBodengrundGewicht.addTextChangedListener(textWatcher);
        etSonstigesGewicht = (MaterialEditText)findViewById(R.id.et_sonstiges_gewicht);
        etSonstigesGewicht.addTextChangedListener(textWatcher);


        tvEinheitLaenge= (TextView)findViewById(R.id.tv_einheit_laenge);
        tvEinheitLaengeZwei = (TextView)findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = (TextView)findViewById(R.id.tv_einheit_laenge_drei);
        tvEinheitLaengeVier = (TextView)findViewById(R.id.tv_einheit_laenge_vier);
        tvEinheitLaengeFuenf = (TextView)findViewById(R.id.tv_einheit_laenge_fuenf);
        tvEinheitLaengeSechs = (TextView)findViewById(R.id.tv_einheit_laenge_sechs);
        tvEinheitLaengeSieben = (TextView)findViewById(R.id.tv_einheit_laenge_sieben);
        tvEinheitGewicht = (TextView)findViewById(R.id.tv_einheit_gewicht);
        tvEinheitGewichtZwei = (TextView)findViewById(R.id.tv_einheit_gewicht_zwei);



        llErgebnis = (LinearLayout)findViewById(R.id.ll_ergebnis);

        tvErgebnisUeberschrift = (TextView)findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.geschaetztesgesamtgewicht));
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);

        tvErgebnis = (TextView)findViewById(R.id.tv_ergebnis);


        btnBerechnen = (Button)findViewById(R.id.btn_berechnen);
        btnReset = (Button)findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        strMm  = getString(R.string.mm);
        strCm  = getString(R.string.cm);
        strIn  = getString(R.string.in);
        strKg = getString(R.string.kg);
        strLb = getString(R.string.lb);
    }

    private void initEinheiten()
    {
        // Missing preferences fall back to "1", so a fresh install shows centimetres and
        // kilograms. A value other than "1" or "2" leaves the labels and strEinheitGewicht
        // unchanged.
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge","1");
        if (strPrefEinheitLaenge.equals("1"))
        {
            tvEinheitLaenge.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strCm);
            tvEinheitLaengeVier.setText(strCm);
            tvEinheitLaengeFuenf.setText(strCm);
            tvEinheitLaengeSechs.setText(strCm);
            tvEinheitLaengeSieben.setText(strMm);
        }
        else if (strPrefEinheitLaenge.equals("2"))
        {
            tvEinheitLaenge.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
            tvEinheitLaengeVier.setText(strIn);
            tvEinheitLaengeFuenf.setText(strIn);
            tvEinheitLaengeSechs.setText(strIn);
            tvEinheitLaengeSieben.setText(strIn);
        }


        strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht","1");
        if (strPrefEinheitGewicht.equals("1"))
        {
            tvEinheitGewicht.setText(strKg);
            tvEinheitGewichtZwei.setText(strKg);
            // strEinheitGewicht is appended to the formatted result in berechnen, so it must match
            // the unit the final number is converted to.
            strEinheitGewicht = strKg;
        }
        else if (strPrefEinheitGewicht.equals("2"))
        {
            tvEinheitGewicht.setText(strLb);
            tvEinheitGewichtZwei.setText(strLb);
            strEinheitGewicht = strLb;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_berechnen:

                // The result panel is animated in even after a failed calculation, so a red X
                // becomes visible rather than the panel staying hidden.
                berechnen();
                Animationen.ergebnisEinblenden(llErgebnis);

                break;

            case R.id.btn_reset:

                ergebnisAusblenden();

                break;
        }
    }

    private void berechnen()
    {
        try
        {
            // The heading is made visible before any parsing. An empty or unparsable field throws
            // in the lines below, and the catch marks the result with a red "X".
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);

            // The pattern has at most two decimals and no grouping. For example, 123.456 formats
            // as 123.46, which becomes "123,46" once the dot is replaced further down.
            DecimalFormat df = new DecimalFormat("#.##");

            double gesamtGewicht;

            double laengeA, laengeB, laengeC, laengeD, hoehe, fuellstand, glasstaerkeInMm;

            // Commas are turned into dots so that German-style input such as "12,5" parses. An
            // empty field throws NumberFormatException, which the catch turns into the red X.
            laengeA = Double.parseDouble(etLaengeA.getText().toString().replace(",","."));
            laengeB = Double.parseDouble(etLaengeB.getText().toString().replace(",","."));
            laengeC = Double.parseDouble(etLaengeC.getText().toString().replace(",","."));
            laengeD = Double.parseDouble(etLaengeD.getText().toString().replace(",","."));
            hoehe = Double.parseDouble(etHoehe.getText().toString().replace(",","."));
            fuellstand = Double.parseDouble(etFuellstand.getText().toString().replace(",","."));
            glasstaerkeInMm = Double.parseDouble(etGlasstaerke.getText().toString().replace(",","."));

            double bodenGewicht;
            double zusatzGewicht;

            bodenGewicht = Double.parseDouble(etBodengrundGewicht.getText().toString().replace(",","."));
            zusatzGewicht = Double.parseDouble(etSonstigesGewicht.getText().toString().replace(",","."));

            // Fill level and height are still in the same user unit here, so the comparison is
            // valid before any conversion. This branch writes the X itself instead of calling
            // fehler, with the same visible result.
            if (fuellstand > hoehe)
            {
                etFuellstand.setError(getString(R.string.muss_niedriger_als_aquariumhoehe_sein));
                etFuellstand.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));
                tvErgebnis.setText("X");
                tvErgebnis.setTextColor(ContextCompat.getColor(this,R.color.colorRot));
                return;
            }

            // Umwandeln von in in cm falls die Preferences auf in stehen
            if(strPrefEinheitLaenge.equals("2"))
            {
                laengeA = Umrechnung.laengeINzuCM(laengeA);
                laengeB = Umrechnung.laengeINzuCM(laengeB);
                laengeC = Umrechnung.laengeINzuCM(laengeC);
                laengeD = Umrechnung.laengeINzuCM(laengeD);
                hoehe = Umrechnung.laengeINzuCM(hoehe);
                fuellstand = Umrechnung.laengeINzuCM(fuellstand);
                // Glass thickness is converted to millimetres, not centimetres, because every
                // formula below divides it by 1000 to get metres.
                glasstaerkeInMm = Umrechnung.laengeINzuMM(glasstaerkeInMm);
            }

            // Umwandeln von lb in kg falls die Preferences auf lb stehen
            if(strPrefEinheitGewicht.equals("2"))
            {
                bodenGewicht = Umrechnung.gewichtLBzuKG(bodenGewicht);
                zusatzGewicht = Umrechnung.gewichtLBzuKG(zusatzGewicht);
            }

            // Umwandeln von cm in m für Berechnungen
            laengeA = laengeA/100;
            // Only the lengths move to metres here. glasstaerkeInMm stays in millimetres, and the
            // weights are already in kilograms.
            laengeB = laengeB/100;
            laengeC = laengeC/100;
            laengeD = laengeD/100;
            hoehe = hoehe/100;
            fuellstand = fuellstand/100;


            // Delta
            if(strAuswahl.equals("delta"))
            {
                if(laengeB >= laengeD)
                {
                    etLaengeB.setError(getString(R.string.muss_kleiner_als_d_sein));
                    etLaengeB.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));

                    fehler();
                    return;
                }

                if(laengeA >= laengeC)
                {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_c_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));

                    fehler();
                    return;
                }

                // This gives 1000 kg per m³ scaled by the fill fraction, so multiplying a
                // full-height volume by it yields the water mass up to the fill level. For
                // example, height 0.5 and fill 0.4 give 800.
                double spezGewicht = fuellstand / hoehe * 1000;

                double diffD = laengeD - laengeB;

                double diffC = laengeC - laengeA;

                double flaecheDiff = diffD * diffC;

                double flaecheA = laengeA * hoehe;
                double flaecheB = laengeB * hoehe;
                double flaecheC = laengeC * hoehe;
                double flaecheD = laengeD * hoehe;

                // This is the length of the slanted front pane, the hypotenuse of the cut-off
                // corner with legs diffD and diffC. For example, diffD 0.2 and diffC 0.4 give
                // about 0.447 m.
                double senkrechteLaengeMiddle = Math.sqrt(Math.pow(diffD, 2) + Math.pow(diffC, 2));
                double flaecheGlasEins = senkrechteLaengeMiddle * hoehe;

                // The three terms after the wall areas add up to the floor plate, C×D minus the
                // cut triangle. With C=1, D=0.5, A=0.6 and B=0.3, they give 0.12 + 0.3 + 0.04 =
                // 0.46 = 0.5 − 0.04.
                double flaecheGesamtGlas = flaecheA + flaecheB + flaecheC + flaecheD + diffD * laengeA + laengeB * laengeC + flaecheDiff / 2 + flaecheGlasEins;

                // The water volume is the full C×D box minus the triangular prism removed by the
                // slanted corner, both scaled by the fill-adjusted factor.
                double volumenGewicht = laengeC * laengeD * hoehe * spezGewicht - flaecheDiff * hoehe / 2 * spezGewicht;

                // Thickness in metres times 3000 gives kilograms per square metre of pane. For
                // example, 10 mm gives 0.01 × 3000 = 30 kg per m².
                gesamtGewicht = volumenGewicht + flaecheGesamtGlas * (glasstaerkeInMm / 1000 * 3000) + bodenGewicht + zusatzGewicht;

            }

            // Konkav
            else if(strAuswahl.equals("konkav"))
            {
                if(laengeD >= laengeB)
                {
                    etLaengeD.setError(getString(R.string.muss_kleiner_als_b_sein));
                    etLaengeD.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));

                    fehler();
                    return;
                }


                double spezGewicht = fuellstand / hoehe * 1000;

                double flaecheA = laengeA * hoehe;
                double flaecheB = laengeC * hoehe;
                double flaecheC = laengeB * hoehe;
                double flaecheD = laengeB * hoehe;
                // With D below B, (D−B) is negative, so both extra terms shrink the C×B rectangle.
                // For example, C=1, B=0.5 and D=0.4 give 0.5 − 0.0667 − 0.0005 ≈ 0.4328 m².
                double flaecheBQuerschnitt = (laengeC * laengeB) + (2 * laengeC * (laengeD - laengeB)/3) + (((laengeD - laengeB)*(laengeD - laengeB)*(laengeD - laengeB))/ (2 * laengeC));

                double volumenGewicht = flaecheBQuerschnitt * hoehe * spezGewicht;

                // The glass is the cross-section, counted once as the floor, plus four wall areas.
                // flaecheB uses length C, while flaecheC and flaecheD both use length B.
                gesamtGewicht = volumenGewicht + (flaecheBQuerschnitt + (flaecheC + flaecheD + flaecheB + flaecheA)) * (glasstaerkeInMm / 1000 * 3000) + bodenGewicht + zusatzGewicht;
            }

            // Konvex
            else if(strAuswahl.equals("konvex"))
            {
                // Equal lengths are rejected here as well, so D−B is strictly positive and the
                // shared cross-section formula grows the C×B rectangle instead of shrinking it.
                if(laengeD <= laengeB)
                {
                    etLaengeB.setError(getString(R.string.muss_kleiner_als_d_sein));
                    etLaengeB.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));

                    fehler();
                    return;
                }

                double spezGewicht = fuellstand / hoehe * 1000;

                double flaecheA = laengeA * hoehe;
                double flaecheB = laengeC * hoehe;
                double flaecheC = laengeB * hoehe;
                double flaecheD = laengeB * hoehe;
                double flaecheBQuerschnitt = (laengeC * laengeB) + (2 * laengeC * (laengeD - laengeB)/3) + (((laengeD - laengeB)*(laengeD - laengeB)*(laengeD - laengeB))/ (2 * laengeC));

                double volumenGewicht = flaecheBQuerschnitt * hoehe * spezGewicht;

                gesamtGewicht = volumenGewicht + (flaecheBQuerschnitt + (flaecheC + flaecheD + flaecheB + flaecheA)) * (glasstaerkeInMm / 1000 * 3000) + bodenGewicht + zusatzGewicht;

            }

            // LForm
            else if(strAuswahl.equals("lform"))
            {
                if(laengeA >= laengeD)
                {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_d_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));

                    fehler();
                    return;
                }

                double spezGewicht = fuellstand / hoehe * 1000;

                // The L footprint is split into two rectangles, A×B and C×D. Their sum is both the
                // water base and, as flaecheScheiben, the floor plate.
                double flaecheVolA = laengeA * laengeB;
                double flaecheVolB = laengeC * laengeD;

                double volumenGewicht = flaecheVolA * hoehe + flaecheVolB * hoehe;

                volumenGewicht = volumenGewicht * spezGewicht;

                double flaecheScheiben = flaecheVolA + flaecheVolB;
                // Walls A, B, C, D - A, C + B and D: the outline 2(B + C + D) times the height.
                double flaecheBodenrahmen = laengeA * hoehe;
                double flaecheObenrahmen = laengeB * hoehe;
                double flaecheVorderrahmen = laengeC * hoehe;
                double flaecheRueckseitenrahmen = (laengeD - laengeA) * hoehe;
                double flaecheEckrahmen = (laengeC + laengeB) * hoehe;
                double flaecheSeitenrahmen = laengeD * hoehe;

                // Worked example with B=0.5, C=1, D=0.8 and height 0.5: the six wall terms total
                // 2×(0.5+1+0.8)×0.5 = 2.3 m², to which the floor area is added.
                double flaecheGesamt = flaecheScheiben + flaecheBodenrahmen + flaecheObenrahmen + flaecheVorderrahmen + flaecheRueckseitenrahmen + flaecheEckrahmen + flaecheSeitenrahmen;

                gesamtGewicht = volumenGewicht + flaecheGesamt * (glasstaerkeInMm / 1000 * 3000) + bodenGewicht + zusatzGewicht;

            }

            // Panorama
            else if(strAuswahl.equals("panorama"))
            {
                if(laengeA >= laengeC)
                {
                    etLaengeA.setError(getString(R.string.muss_kleiner_als_c_sein));
                    etLaengeA.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));

                    fehler();
                    return;
                }

                if(laengeB >= laengeD)
                {
                    etLaengeB.setError(getString(R.string.muss_kleiner_als_d_sein));
                    etLaengeB.setErrorColor(ContextCompat.getColor(this,R.color.colorRot));

                    fehler();
                    return;
                }

                double spezGewicht = fuellstand / hoehe * 1000;

                double diffD = laengeD - laengeB;
                double diffC = laengeC - laengeA;

                // These three values are water weights, because each includes hoehe and
                // spezGewicht. They are summed as gewichtBisher.
                double gewichtB = laengeA * diffD * hoehe * spezGewicht;
                // The middle strip is taken as diffC/2 wide, so its footprint counts half of diffC
                // times diffD.
                double gewichtD = (diffC/2) * diffD * hoehe * spezGewicht;
                double gewichtA = laengeB * laengeC * hoehe * spezGewicht;

                double gewichtBisher = gewichtA + gewichtB + gewichtD;

                // This is the length of one slanted pane, with legs diffC/2 and diffD. It is
                // counted twice in flaecheVorderOben for the two angled panes.
                double flaecheRahmenMid = Math.sqrt(Math.pow((diffC/2),2) + Math.pow(diffD,2));

                // The floor plate is built from three pieces (D×A, diffC×B and half of diffC times
                // diffD) rather than from the water footprint terms above.
                double flaecheBodenrahmen = (laengeD * laengeA) + (diffC * laengeB) + ((diffC/2) * diffD);
                double flaecheVorderOben = (laengeA * hoehe) + (laengeB * hoehe * 2) + (laengeC * hoehe) + flaecheRahmenMid * hoehe * 2;
                double flaecheGesamt = flaecheBodenrahmen + flaecheVorderOben;

                gesamtGewicht = gewichtBisher + flaecheGesamt * (glasstaerkeInMm / 1000 * 3000) + bodenGewicht + zusatzGewicht;
            }

            else
            {
                // An unrecognised shape key skips all validation and displays 0 in the chosen
                // unit.
                gesamtGewicht = 0;
            }

            // All shape formulas work in kilograms, so the pound conversion is applied once, to
            // the final sum only.
            if (strPrefEinheitGewicht.equals("2"))
            {
                gesamtGewicht = Umrechnung.gewichtKGzuLB(gesamtGewicht);
            }

            // Any dot from the formatter becomes a comma, and the unit string is appended directly
            // with no space between.
            tvErgebnis.setText(df.format(gesamtGewicht).replace(".", ",").concat(strEinheitGewicht));
            // The colour is reset explicitly because an earlier failed run may have left the
            // result text red.
            tvErgebnis.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryText));
        }
        catch (Exception e)
        {
            // Any parse or runtime failure in the calculation ends here, leaving the heading
            // visible and the red X as the result.
            e.printStackTrace();
            fehler();
        }
    }

    /**
     * Shared failure display used by the shape checks and the catch block. Callers set the field
     * error message themselves before calling it.
     */
    private void fehler()
    {
        tvErgebnis.setText("X");
        tvErgebnis.setTextColor(ContextCompat.getColor(this,R.color.colorRot));
    }

    private void ergebnisAusblenden()
    {
        // The fields are cleared only in onEnd, after the 100 ms fade-out finishes, so the panel
        // disappears before its numbers vanish.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        AquariumGewicht2.this.reset();
                    }
                })
                .playOn(llErgebnis);
    }

    private void reset()
    {
        // Each setText also notifies the shared text watcher attached in onCreate.
        etLaengeA.setText("");
        etLaengeB.setText("");
        etLaengeC.setText("");
        etLaengeD.setText("");
        etHoehe.setText("");
        etFuellstand.setText("");
        etGlasstaerke.setText("");
        etBodengrundGewicht.setText("");
        etSonstigesGewicht.setText("");

        // The heading is hidden again so that it only appears after the next calculate press.
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The form is cleared on every resume, including the return from the settings screen, so
        // no value entered or computed under the previous units stays on screen.
        reset();
        // This runs after onCreate and before any click can reach berechnen, so the unit
        // preference fields are always set when the calculation reads them.
        initEinheiten();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        // Returning true makes the global menu visible in the toolbar set up in onCreate.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                // The toolbar's back arrow maps to android.R.id.home and simply closes this
                // screen.
                finish();
                return true;

            case R.id.umrechnungen:
                Intent i = new Intent(this, MenuUmrechnungen.class);
                startActivity(i);
                return true;

            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;

            case R.id.einstellungen:
                Intent ieinst = new Intent(this, Einstellungen.class);
                // These extras open the preference activity directly on one fragment without its
                // header list. Returning from it triggers onResume, which reloads the units.
                ieinst.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                ieinst.putExtra( PreferenceActivity.EXTRA_NO_HEADERS, true );
                startActivity(ieinst);
                return true;
        }
        // Unhandled items go to the superclass, which returns false for items it does not consume.
        return super.onOptionsItemSelected(item);
    }
}
