/*
 * Computes the gross and net water volume of an aquarium whose base shape arrives as the "auswahl"
 * intent extra. onCreate binds the views, picks the shape image and analytics screen name, and
 * attaches one shared text listener to the four input fields. onResume clears everything and reads
 * the length and volume unit preferences into fields that berechnen later relies on, so a
 * calculation is only meaningful after onResume has run. The calculate button parses the inputs
 * and brings them to centimetres, applies the shape formula, optionally converts to gallons and
 * fades the result box in. The reset button fades the box out and clears the fields.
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
 * Volumenberechnung für verschiedene Grundformen
 */
public class AquariumVolumen3 extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Default preferences, read again on each resume by initEinheiten, so unit changes made in the
     * settings screen apply on return.
     */
    SharedPreferences sharedPref;
    Toolbar toolbar;
    ImageView iv;
    MaterialEditText etLaengeA, etLaengeB, etHoehe, etGlasstaerke;
    /**
     * Unit labels beside the four inputs; the fourth belongs to the glass thickness and shows mm
     * instead of cm in metric mode.
     */
    TextView tvEinheitLaenge, tvEinheitLaengeZwei, tvEinheitLaengeDrei, tvEinheitLaengeVier;
    Button btnBerechnen, btnReset, btnSpeichern;
    LinearLayout llErgebnis;
    TextView tvErgebnisUeberschrift, tvErgebnisZweiUeberschrift, tvErgebnis, tvErgebnisZwei;
    /**
     * One listener instance shared by all four input fields.
     */
    TextWatcher tw;
    /**
     * strEinheitVolumen is appended to both results; it is set in initEinheiten from strL or
     * strGal, which onCreate loads.
     */
    String strMm, strCm, strIn, strL, strGal, strEinheitVolumen, strPrefEinheitLaenge, strPrefEinheitVolumen;
    /**
     * Shape key from the intent; it selects the analytics name, the picture and the formula in
     * berechnen.
     */
    String strAuswahl;

    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Layoutausrichtung immer hochformat
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.aquarium_volumen_3);

        // The "auswahl" extra is required here; with no extras at all, getExtras() returns null
        // and the chained call throws.
        strAuswahl = getIntent().getExtras().getString("auswahl");

        // Google-Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // Only the five known shape keys get a screen name suffix; any other key leaves
        // setScreenName uncalled before the hit is sent.
        if(strAuswahl.equals("dreieck")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "Dreieck");
        } else if (strAuswahl.equals("ellipse")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "Ellipse");
        } else if (strAuswahl.equals("uform")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "UForm");
        } else if (strAuswahl.equals("rechteck")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "Rechteck");
        } else if (strAuswahl.equals("rechteckrund")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "RechteckRund");
        }
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Only fetched here; the actual unit values are read in initEinheiten so they stay current
        // after visiting settings.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();

        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        // Title is set before setSupportActionBar so the action bar picks it up.
        toolbar.setTitle( getString(R.string.menuaqinhalt));
        setSupportActionBar(toolbar);

        iv = (ImageView) findViewById(R.id.gewichtbild);
        // Same five keys as the analytics branch; an unknown key leaves the layout's default
        // image.
        if(strAuswahl.equals("dreieck")){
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

        // Inhalt
        etLaengeA = (MaterialEditText) findViewById(R.id.et_laenge_a);
        // Each field registers the same watcher object, so it reacts to edits in any of them.
        etLaengeA.addTextChangedListener(tw);
        etLaengeB = (MaterialEditText) findViewById(R.id.et_laenge_b);
        etLaengeB.addTextChangedListener(tw);
        etHoehe = (MaterialEditText) findViewById(R.id.et_hoehe);
        etHoehe.addTextChangedListener(tw);
        etGlasstaerke = (MaterialEditText) findViewById(R.id.et_glasstaerke);
        etGlasstaerke.addTextChangedListener(tw);

        // Einheit Länge
        tvEinheitLaenge = (TextView) findViewById(R.id.tv_einheit_laenge);
        // Labels are filled per unit system in initEinheiten, not here.
        tvEinheitLaengeZwei = (TextView) findViewById (R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = (TextView) findViewById (R.id.tv_einheit_laenge_drei);
        tvEinheitLaengeVier = (TextView) findViewById (R.id.tv_einheit_laenge_vier);

        // Ergebnisbereich
        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

        // Brutto
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.brutto));
        // Headings stay hidden until berechnen makes them visible and reset hides them again.
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        // Netto
        tvErgebnisZweiUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_zwei_ueberschrift);
        tvErgebnisZweiUeberschrift.setText(getString(R.string.netto));
        tvErgebnisZweiUeberschrift.setVisibility(View.INVISIBLE);

        // Ergebnisbox
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        tvErgebnisZwei = (TextView) findViewById(R.id.tv_ergebnis_zwei);

        // Buttons
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Strings
        strMm = getString(R.string.mm);
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
    }

    /**
     * Daten für Einheiten anpassen
     */
    private void initEinheiten()
    {
        // Länge
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        // "1" (the default) means metric: sides and height in cm, glass thickness in mm; "2" means
        // inches for all four.
        if(strPrefEinheitLaenge.equals("1"))
        {
            tvEinheitLaenge.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strCm);
            tvEinheitLaengeVier.setText(strMm);
        }
        else if (strPrefEinheitLaenge.equals("2"))
        {
            tvEinheitLaenge.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
            tvEinheitLaengeVier.setText(strIn);
        }

        // Volumen
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        // "1" (default) shows litres, "2" gallons; berechnen converts only in the "2" case.
        if(strPrefEinheitVolumen.equals("1"))
        {
            strEinheitVolumen = strL;
        }
        else if (strPrefEinheitVolumen.equals("2"))
        {
            strEinheitVolumen = strGal;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatch by view id because the activity is the listener for both buttons.
        switch (v.getId())
        {
            case R.id.btn_berechnen:
                // The fade-in animation runs after berechnen whatever the outcome, so an "X"
                // result is shown the same way.
                berechnen();

                // Animation starten
                Animationen.ergebnisEinblenden(llErgebnis);
                break;

            case R.id.btn_reset:
                // Clearing happens only after the fade-out ends, inside ergebnisAusblenden.
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Berechnet Brutto- und Nettovolumen der gewählten Grundform.
     * Länge A, Länge B und Höhe müssen ausgefüllt sein, die Glasstärke ist optional.
     */
    private void berechnen()
    {
        // Any failure while parsing or computing, such as an empty required field throwing
        // NumberFormatException, ends in the catch block, which shows a red "X" in both results.
        try
        {
            // Überschrift einblenden
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
            tvErgebnisZweiUeberschrift.setVisibility(View.VISIBLE);

            // Ergebnis auf 2 Nachkommastellen genau
            DecimalFormat df = new DecimalFormat("#.##");
            // Ergebnis
            double gesamtErg, volumenInhalt;

            // Werte auslesen
            double laengeA = Double.parseDouble(etLaengeA.getText().toString().replace(",", "."));
            double laengeB = Double.parseDouble(etLaengeB.getText().toString().replace(",", "."));
            double hoehe = Double.parseDouble(etHoehe.getText().toString().replace(",", "."));
            // Glasstärke ist kein Pflichtfeld
            String strGlasstaerke = etGlasstaerke.getText().toString().replace(",", ".");
            // An empty glass field keeps this at 0, and each shape branch then reports a net
            // volume of 0.
            double glasstaerke = 0;
            if(!(strGlasstaerke.equals("")))
            {
                glasstaerke = Double.parseDouble(strGlasstaerke);
            }

            // Wenn Einheit auf cm, dann wird MM umgerechnet
            if(strPrefEinheitLaenge.equals("1"))
            {
                // Glasstärke muss getrennt betrachtet werden, da sie freigelassen werden kann
                if(!(strGlasstaerke.equals("")))
                {
                    glasstaerke = Umrechnung.laengeMMzuCM(glasstaerke);
                }
            }
            // Wenn Einheit auf Inch, dann wird Umrechnung gemacht
            else if (strPrefEinheitLaenge.equals("2"))
            {
                // In inch mode every entered length, including the glass when present, is passed
                // through Umrechnung.laengeINzuCM before the formulas.
                laengeA = Umrechnung.laengeINzuCM(laengeA);
                laengeB = Umrechnung.laengeINzuCM(laengeB);
                hoehe = Umrechnung.laengeINzuCM(hoehe);
                // Glasstärke muss getrennt betrachtet werden, da sie freigelassen werden kann
                if(!(strGlasstaerke.equals("")))
                {
                    glasstaerke = Umrechnung.laengeINzuCM(glasstaerke);
                }
            }

            // Berechnung
            if(strAuswahl.equals("dreieck"))
            {
                // Half of the A·B·h block; dividing cm³ by 1000 gives litres. Example A = 60, B =
                // 40, h = 50: 120000 / 1000 / 2 = 60 L.
                gesamtErg = ((laengeA * laengeB * hoehe) / 1000) / 2;
                // Berechnung mit Glasstärke
                if(!(strGlasstaerke.equals("")))
                {
                    // Two walls come off each base side and one bottom pane off the height. With 1
                    // cm glass: 58·38·49 / 1000 / 2 ≈ 54 L.
                    volumenInhalt = (((laengeA -  2 * glasstaerke) * (laengeB - 2 * glasstaerke) * (hoehe - glasstaerke)) / 1000) / 2;
                    // A negative net volume means the glass is thicker than the tank allows. The
                    // method then shows a red "X" in both results and returns.
                    if(volumenInhalt < 0)
                    {
                        tvErgebnisZwei.setText("X");
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        tvErgebnis.setText("X");
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        return;
                    }
                }
                else
                {
                    volumenInhalt = 0;
                }
            }
            // Ellipse
            else if(strAuswahl.equals("ellipse"))
            {
                // π/4·A·B is the area of an ellipse with axes A and B. Example A = 60, B = 40, h =
                // 50: 0.7854·2400·50 / 1000 ≈ 94.25 L.
                gesamtErg = ((laengeA * (Math.PI / 4) * laengeB * hoehe) / 1000);
                // Berechnung mit Glasstärke
                if(!(strGlasstaerke.equals("")))
                {
                    // Both axes shrink by two walls and the height by one pane, as in the triangle
                    // case.
                    volumenInhalt = (((laengeA - 2 * glasstaerke) * (Math.PI / 4) * (laengeB - 2 * glasstaerke) * (hoehe - glasstaerke)) / 1000);
                    if(volumenInhalt < 0)
                    {
                        tvErgebnisZwei.setText("X");
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        tvErgebnis.setText("X");
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        return;
                    }
                }
                else
                {
                    volumenInhalt = 0;
                }
            }
            // U Form
            else if(strAuswahl.equals("uform"))
            {
                // r is the inner radius of the half ring, taken from side B.
                double r = laengeB / 2;
                // The U is half a ring with inner radius B/2 and ring width A:
                // (π(r + A)²h − πr²h) / 2. Example: B = 40, A = 30, h = 50 gives
                // π(2500 − 400) · 50 / 1000 / 2 ≈ 164.93 L.
                gesamtErg = ((((r + laengeA) * (r + laengeA) * Math.PI) * hoehe / 1000) - (r * r * Math.PI) * hoehe / 1000) / 2;
                // Berechnung mit Glasstärke
                if(!(strGlasstaerke.equals("")))
                {
                    // Net version: the ring width A loses two walls and the height one pane, while
                    // the inner radius r stays as entered.
                    volumenInhalt = ((((r + (laengeA - 2 * glasstaerke)) * (r + (laengeA - 2 * glasstaerke)) * Math.PI) * (hoehe - glasstaerke) / 1000) - ((r * r * Math.PI) * (hoehe - glasstaerke) / 1000)) / 2;
                    if(volumenInhalt < 0)
                    {
                        tvErgebnisZwei.setText("X");
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        tvErgebnis.setText("X");
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        return;
                    }
                }
                else
                {
                    volumenInhalt = 0;
                }
            }
            // Viereck rechteckig
            else if(strAuswahl.equals("rechteck"))
            {
                // Plain block. Example 100 × 40 × 50 cm gives 200 L; with 1 cm glass, 98·38·49 /
                // 1000 ≈ 182.48 L.
                gesamtErg = (laengeA * laengeB * hoehe) / 1000;
                // Berechnung mit Glasstärke
                if(!(strGlasstaerke.equals("")))
                {
                    volumenInhalt = (((laengeA - 2 * glasstaerke) * (laengeB - 2 * glasstaerke) * (hoehe - glasstaerke)) / 1000);
                    if(volumenInhalt < 0)
                    {
                        tvErgebnisZwei.setText("X");
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        tvErgebnis.setText("X");
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        return;
                    }
                }
                else
                {
                    volumenInhalt = 0;
                }
            }
            // Viereck abgerundet
            else if(strAuswahl.equals("rechteckrund"))
            {
                // A circle of diameter B (both round ends together) plus the straight middle part
                // of length A − B and width B. Example A = 100, B = 40, h = 50: (1256.64 +
                // 2400)·50 / 1000 ≈ 182.83 L.
                gesamtErg = ((((laengeB / 2) * (laengeB / 2) * Math.PI) + ((laengeA - laengeB) * laengeB)) * hoehe) / 1000;
                // Berechnung mit Glasstärke
                if(!(strGlasstaerke.equals("")))
                {
                    // Same shape with A and B each reduced by two walls and the height by one
                    // pane.
                    volumenInhalt = ((((laengeB - (2 * glasstaerke)) / 2) * ((laengeB - (2 * glasstaerke)) / 2) * Math.PI + (laengeB - (2 * glasstaerke)) * ((laengeA - (2 * glasstaerke)) - (laengeB - (2 * glasstaerke)))) * (hoehe - glasstaerke)) / 1000;
                    if(volumenInhalt < 0)
                    {
                        tvErgebnisZwei.setText("X");
                        tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        tvErgebnis.setText("X");
                        tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                        return;
                    }
                }
                else
                {
                    volumenInhalt = 0;
                }
            }
            else
            {
                // An unknown shape key yields 0 for both values instead of an error.
                gesamtErg = 0;
                volumenInhalt = 0;
            }

            /*
             *  Einheit für Volumen
             */
            if(strPrefEinheitVolumen.equals("2"))
            {
                // The gallon conversion comes after the negative check, so that check always
                // compares litres.
                volumenInhalt = Umrechnung.volumenLzuGAL(volumenInhalt);
                gesamtErg = Umrechnung.volumenLzuGAL(gesamtErg);
            }

            // Text colour is set back to normal because an earlier failed run may have left it
            // red.
            tvErgebnisZwei.setText(String.valueOf(df.format(volumenInhalt)).replace(".", ",").concat(strEinheitVolumen));
            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tvErgebnis.setText(String.valueOf(df.format(gesamtErg)).replace(".", ",").concat(strEinheitVolumen));
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        }
        catch (Exception e)
        {
            // Both results show a red "X" so a failed parse is visible next to the already shown
            // headings.
            e.printStackTrace();
            tvErgebnis.setText("X");
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            tvErgebnisZwei.setText("X");
            tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        }
    }

    /**
     * Ergebnisbereich ausblenden
     */
    private void ergebnisAusblenden()
    {
        // Fades the result box out over 100 ms; the fields are cleared in onEnd so the content
        // disappears only after the box is hidden.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback()
                {
                    @Override
                    public void call(Animator animator)
                    {
                        // Items resetten
                        reset();
                    }
                })
                .playOn(llErgebnis);
    }

    /**
     * EditText leeren
     */
    private void reset()
    {
        // Setting empty text fires the shared watcher once per field.
        etLaengeA.setText("");
        etLaengeB.setText("");
        etHoehe.setText("");
        etGlasstaerke.setText("");

        // Überschrift und Daten löschen
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        // Results are blanked and headings hidden so the next berechnen starts from a clean state.
        tvErgebnis.setText("");
        tvErgebnisZweiUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnisZwei.setText("");
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Inputs are cleared on every resume so values typed under one unit system are not reused
        // after a unit change in settings; initEinheiten then refreshes labels and units.
        reset();
        initEinheiten();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        // Returning true makes the inflated global menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int menuItemThatWasSelected = item.getItemId();
        switch (menuItemThatWasSelected)
        {
            // The toolbar's back arrow arrives as android.R.id.home and closes this screen.
            case (android.R.id.home):
                // close this activity
                finish();
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.einstellungen:
                // Einstellungen anzeigen
                Intent i = new Intent(this, Einstellungen.class);
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
        }
        // Unhandled items fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
