package ml.intlfree.aquariumrechner;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
 * Calculator screen for raising one water value by a water change. It must be started with a
 * string extra "auswahl". Without any extras, getExtras() returns null and onCreate fails.
 */
public class WasserAnheben extends AppCompatActivity implements View.OnClickListener
{
    // Objekte
    boolean blHaertewert;
    boolean blLeitwert;
    boolean blPH;
    boolean blTemperatur;
    Button btnBerechnen;
    Button btnReset;
    Button btnSpeichern;
    LinearLayout llErgebnis;
    MaterialEditText etAquariumVolumen;
    MaterialEditText etAquariumwasser;
    MaterialEditText etGewuenschterAquariumwasserWert;
    MaterialEditText etWechselwasser;
    SharedPreferences sharedPref;
    TextView tvEinheitAquariumwasserWert;
    TextView tvEinheitGewuenschterAquariumwasserWert;
    TextView tvEinheitVolumen;
    TextView tvEinheitWechselwasserWert;
    TextView tvErgebnisUeberschrift;
    TextView tvErgebnisProzent;
    TextView tvErgebnisVolumen;
    TextWatcher tw;
    Toolbar toolbar;

    // Attribute - Interface Attribute
    Tracker mTracker; // Analytics-Tracker
    String strAuswahl; // übergebener Wert

    // Attribute - Einheiten aus den Einstellungen
    String strPrefEinheitMkz; // Einheit Massenkonzentration Einstellungen
    String strPrefEinheitTemperatur; // Einheit Temperatur Einstellungen
    String strPrefEinheitVolumen; // Einheit Volumen Einstellungen
    String strPrefEinheitWasserhaerte; // Einheit Wasserhärte Einstellungen
    String strEinheitVolumen; // Einheit Volumen für die Berechnung

    // Attribute - Varianten alle
    String strL; // Liter
    String strGal; // Gallonen

    // Attribute - Varianten Ammonium, Eisen, Nitrat und Phosphat
    String strMgL; // Milligramm pro Liter

    // Attribute - Variante Gesamthärte und Karbonathärte
    String strDH; // Grad Deutscher Härte
    String strE; // Grad Englischer Härte
    String strFH; // Grad Französischer Härte
    String strRH; // Grad rH
    String strPpm; // Milligramm pro Liter Kalziumkarbonat
    String strMvalL; // Milliäquivalent pro Liter
    String strMmolL; // Millimol pro Liter

    // Attribute - Variante Leitwert
    String strMikrosiemens; // Mikrosiemens

    // Attribute - Variante Temperatur
    String strCelsius; // Grad Celsius
    String strFahrenheit; // Grad Fahrenheit


    // Methoden - Activity
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Bildschirmausrichtung festlegen
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Layout laden
        setContentView(R.layout.wasser_erhoehen_senken);

        // Objekt, um den Tracker abzurufen
        mTracker = ((AnalyticsApplication)getApplication()).getDefaultTracker();
        // The screen name is the simple class name, so this screen reports separately from the
        // other calculators.
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Gemeinsame gespeicherte Einstellungen abrufen
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // TextWatcher für die Eingabefelder
        tw = new AQCTw();

        // Wertübergabe - gewählter Parameter
        strAuswahl = getIntent().getExtras().getString("auswahl");

        // Initialisierung
        blHaertewert = false;
        // All flags are cleared first, and at most one is set below. Ammonium, eisen, nitrat,
        // phosphat and any unknown value leave all four false, so initEinheiten uses the mass
        // concentration units for them.
        blLeitwert = false;
        blPH = false;
        blTemperatur = false;

        // Objekte definieren
        toolbar =  (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck); // Zurück-Pfeil

        // Toolbar Titel
        if (strAuswahl.contentEquals("ammonium"))
        {
            toolbar.setTitle(getString(R.string.wwammonium)); // Ammonium
        }
        else if (strAuswahl.contentEquals("eisen"))
        {
            toolbar.setTitle(getString(R.string.wweisen)); // Eisen
        }
        else if (strAuswahl.contentEquals("gesamthaerte"))
        {
            blHaertewert = true;
            toolbar.setTitle(getString(R.string.wwgesamthaerte)); // Gesamthärte
        }
        else if (strAuswahl.contentEquals("karbonathaerte"))
        {
            blHaertewert = true;
            toolbar.setTitle(getString(R.string.wwkarbonathaerte)); // Karbonathärte
        }
        else if (strAuswahl.contentEquals("leitwert"))
        {
            blLeitwert = true;
            toolbar.setTitle(getString(R.string.wwleitwert)); // Leitwert
        }
        else if (strAuswahl.contentEquals("nitrat"))
        {
            toolbar.setTitle(getString(R.string.wwnitrat)); // Nitrat
        }
        else if (strAuswahl.contentEquals("ph"))
        {
            blPH = true;
            toolbar.setTitle(getString(R.string.wwph)); // PH-Wert
        }
        else if (strAuswahl.contentEquals("phosphat"))
        {
            toolbar.setTitle(getString(R.string.wwphosphat)); // Phosphat
        }
        else if (strAuswahl.contentEquals("temperatur"))
        {
            blTemperatur = true;
            toolbar.setTitle(getString(R.string.wwtemperatur)); // Temperatur
        }

        // Toolbar Untertitel
        toolbar.setSubtitle(getString(R.string.anheben)); // Anheben

        // Toolbar konventionell definieren
        setSupportActionBar(toolbar);

        // Objekte definieren
        etAquariumwasser = (MaterialEditText) findViewById(R.id.et_aquariumwasser);
        etAquariumwasser.addTextChangedListener(tw);

        // Objekte definieren
        etWechselwasser = (MaterialEditText) findViewById(R.id.et_wechselwasser);
        etWechselwasser.addTextChangedListener(tw);

        // Objekte definieren
        etGewuenschterAquariumwasserWert = (MaterialEditText) findViewById(R.id.et_gewuenschter_aquariumwasser_wert);
        etGewuenschterAquariumwasserWert.addTextChangedListener(tw);

        // Objekte definieren
        etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_aquarium_volumen);
        etAquariumVolumen.addTextChangedListener(tw);

        // Objekte definieren
        tvEinheitAquariumwasserWert = (TextView) findViewById(R.id.tv_einheit_aquariumwasser_wert);

        // Objekte definieren
        tvEinheitWechselwasserWert = (TextView) findViewById(R.id.tv_einheit_wechselwasser_wert);

        // Objekte definieren
        tvEinheitGewuenschterAquariumwasserWert = (TextView) findViewById(R.id.tv_einheit_gewuenschter_aquariumwasser_wert);

        // Objekte definieren
        tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);

        // Objekte definieren
        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

        // Objekte definieren
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.benoetigterwasserwechsel)); // benötigter Wasserwechsel
        // The heading stays hidden until the first calculation. reset() hides it again.
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE); // Überschrift

        // Objekte definieren
        tvErgebnisProzent = (TextView) findViewById(R.id.tv_ergebnis_zwei);

        // Objekte definieren
        tvErgebnisVolumen = (TextView) findViewById(R.id.tv_ergebnis);

        // Objekte definieren
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        // Listener
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Strings - Varianten alle
        strL = getString(R.string.l_liter); // Liter
        strGal = getString(R.string.gal); // Gallonen

        // Strings - Varianten Ammonium, Eisen, Nitrat und Phosphat
        strMgL = getString(R.string.mg_l); // Milligramm pro Liter

        // Strings - Variante Gesamthärte und Karbonathärte
        strDH = getString(R.string.grad_dh); // Grad Deutscher Härte
        strE = getString(R.string.grad_e); // Grad Englischer Härte
        strFH = getString(R.string.grad_fh); // Grad Französischer Härte
        strRH = getString(R.string.grad_rh); // Grad rH
        strPpm = getString(R.string.ppm); // Milligramm pro Liter Kalziumkarbonat
        strMvalL = getString(R.string.mval_l); // Milliäquivalent pro Liter
        strMmolL = getString(R.string.mmol_l); // Millimol pro Liter

        // Strings - Variante Leitwert
        strMikrosiemens = getString(R.string.mikrosiemens); // Mikrosiemens

        // Strings - Variante Temperatur
        strCelsius = getString(R.string.c_grad_celsius); // Grad Celsius
        strFahrenheit = getString(R.string.f_grad_fahrenheit); // Grad Fahrenheit
    } // onCreate


    // Methoden - Hilfsmethode
    private void initEinheiten()
    {
        // Sets the unit labels of the three water value fields from the preferences. A stored code
        // outside the listed ones leaves the labels as they were. pH has no unit, so its labels
        // are emptied.
        if (blHaertewert == true)
        {
            // Einheit Wasserhärte abrufen
            strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");

            if (strPrefEinheitWasserhaerte.equals("1"))
            {
                tvEinheitAquariumwasserWert.setText(strDH); // Grad Deutscher Härte
                tvEinheitWechselwasserWert.setText(strDH); // Grad Deutscher Härte
                tvEinheitGewuenschterAquariumwasserWert.setText(strDH); // Grad Deutscher Härte
            }
            else if (strPrefEinheitWasserhaerte.equals("2"))
            {
                tvEinheitAquariumwasserWert.setText(strE); // Grad Englischer Härte
                tvEinheitWechselwasserWert.setText(strE); // Grad Englischer Härte
                tvEinheitGewuenschterAquariumwasserWert.setText(strE); // Grad Englischer Härte
            }
            else if (strPrefEinheitWasserhaerte.equals("3"))
            {
                tvEinheitAquariumwasserWert.setText(strFH); // Grad Französischer Härte
                tvEinheitWechselwasserWert.setText(strFH); // Grad Französischer Härte
                tvEinheitGewuenschterAquariumwasserWert.setText(strFH); // Grad Französischer Härte
            }
            else if (strPrefEinheitWasserhaerte.equals("4"))
            {
                tvEinheitAquariumwasserWert.setText(strRH); // Grad rH
                tvEinheitWechselwasserWert.setText(strRH); // Grad rH
                tvEinheitGewuenschterAquariumwasserWert.setText(strRH); // Grad rH
            }
            else if (strPrefEinheitWasserhaerte.equals("5"))
            {
                tvEinheitAquariumwasserWert.setText(strPpm); // Milligramm pro Liter Kalziumkarbonat
                tvEinheitWechselwasserWert.setText(strPpm); // Milligramm pro Liter Kalziumkarbonat
                tvEinheitGewuenschterAquariumwasserWert.setText(strPpm); // Milligramm pro Liter Kalziumkarbonat
            }
            else if (strPrefEinheitWasserhaerte.equals("6"))
            {
                tvEinheitAquariumwasserWert.setText(strMvalL); // Milliäquivalent pro Liter
                tvEinheitWechselwasserWert.setText(strMvalL); // Milliäquivalent pro Liter
                tvEinheitGewuenschterAquariumwasserWert.setText(strMvalL); // Milliäquivalent pro Liter
            }
            else if (strPrefEinheitWasserhaerte.equals("7"))
            {
                tvEinheitAquariumwasserWert.setText(strMmolL); // Millimol pro Liter
                tvEinheitWechselwasserWert.setText(strMmolL); // Millimol pro Liter
                tvEinheitGewuenschterAquariumwasserWert.setText(strMmolL); // Millimol pro Liter
            }
        } // if
        else if (blLeitwert == true)
        {
            // Leitwert - Einheit abrufen - entfällt

            // Einheitenbezeichnung setzen
            tvEinheitAquariumwasserWert.setText(strMikrosiemens); // Mikrosiemens
            tvEinheitWechselwasserWert.setText(strMikrosiemens); // Mikrosiemens
            tvEinheitGewuenschterAquariumwasserWert.setText(strMikrosiemens); // Mikrosiemens
        } // else if
        else if (blPH == true)
        {
            // PH-Wert - Einheit abrufen - entfällt

            // Einheitenbezeichnung setzen
            tvEinheitAquariumwasserWert.setText("");
            tvEinheitWechselwasserWert.setText("");
            tvEinheitGewuenschterAquariumwasserWert.setText("");
        } // else if
        else if (blTemperatur == true)
        {
            // Einheit Temperatur abrufen
            strPrefEinheitTemperatur = sharedPref.getString("wasser_temperatur", "1");

            if (strPrefEinheitTemperatur.equals("1"))
            {
                tvEinheitAquariumwasserWert.setText(strCelsius); // Grad Celsius
                tvEinheitWechselwasserWert.setText(strCelsius); // Grad Celsius
                tvEinheitGewuenschterAquariumwasserWert.setText(strCelsius); // Grad Celsius
            }
            else if (strPrefEinheitTemperatur.equals("2"))
            {
                tvEinheitAquariumwasserWert.setText(strFahrenheit); // Grad Fahrenheit
                tvEinheitWechselwasserWert.setText(strFahrenheit); // Grad Fahrenheit
                tvEinheitGewuenschterAquariumwasserWert.setText(strFahrenheit); // Grad Fahrenheit
            }
        } // else if
        else
        {
            // Einheit Massenkonzentration abrufen
            strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");

            if (strPrefEinheitMkz.equals("1"))
            {
                // Einheitenbezeichnung setzen
                tvEinheitAquariumwasserWert.setText(strMgL); // Milligramm pro Liter
                tvEinheitWechselwasserWert.setText(strMgL); // Milligramm pro Liter
                tvEinheitGewuenschterAquariumwasserWert.setText(strMgL); // Milligramm pro Liter
            }
            else if (strPrefEinheitMkz.equals("2"))
            {
                // Einheitenbezeichnung setzen
                tvEinheitAquariumwasserWert.setText(strPpm); // Milligramm pro Liter Kalziumkarbonat
                tvEinheitWechselwasserWert.setText(strPpm); // Milligramm pro Liter Kalziumkarbonat
                tvEinheitGewuenschterAquariumwasserWert.setText(strPpm); // Milligramm pro Liter Kalziumkarbonat
            }
            else if (strPrefEinheitMkz.equals("3"))
            {
                // Einheitenbezeichnung setzen
                tvEinheitAquariumwasserWert.setText(strMmolL); // Millimol pro Liter
                tvEinheitWechselwasserWert.setText(strMmolL); // Millimol pro Liter
                tvEinheitGewuenschterAquariumwasserWert.setText(strMmolL); // Millimol pro Liter
            }
        } // else

        // Einheit Volumen abrufen
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");

        // strEinheitVolumen is only set for the codes "1" and "2". berechnen appends it to the
        // volume result.
        if (strPrefEinheitVolumen.equals("1"))
        {
            tvEinheitVolumen.setText(strL); // Liter
            strEinheitVolumen = strL; // Liter
        }
        else if (strPrefEinheitVolumen.equals("2"))
        {
            tvEinheitVolumen.setText(strGal); // Gallonen
            strEinheitVolumen = strGal; // Gallonen
        }
    } // initEinheiten


    // Methoden überschreiben - Schnittstelle Onclicklistener
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_berechnen :
                // The result area fades in even when berechnen ended in fehler(), so the "X"
                // markers become visible.
                berechnen();

                // Ergebnis einblenden
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset :
                // Clearing happens in the fade-out's end callback, not here.
                ergebnisAusblenden();
                break;
        } // switch
    } // onClick

    /**
     * Computes how much tank water to replace with change water W so that the aquarium value A
     * rises to the target G. Mixing gives A·(1−f) + W·f = G, so f = (G − A)/(W − A). The code
     * computes the negative of f·100 and negates it for display. Example: A = 10, W = 20, G = 15
     * gives (10 − 15)·100/(20 − 10) = −50, shown as 50 %. A ratio of differences does not change
     * under a unit that is a scale plus an offset, so °C and °F, and every hardness unit, work
     * without conversion. The checks run in order: W < G, then W ≤ A, then G ≤ A. So the last
     * branch only sees W ≥ G, G > A and W > A. That makes its own condition always true there and
     * keeps the divisor above zero. W equal to G gives exactly 100 %.
     */
    private void berechnen()
    {
        try
        {
            // An empty field or text that is still not a number after the comma swap (such as
            // "1,2,3") makes parseDouble throw. Control then jumps to the catch, so none of the
            // checks or results below run.
            double dblAquariumwasserWert;
            double dblErgebnis;
            double dblErgebnisVolumen;
            double dblGewuenschterAquariumwasserWert;
            double dblVolumen;
            double dblWechselwasserWert;

            // Überschrift einblenden
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);

            // Rundungsformat zwei Stellen hinter dem Komma, keine Anzeige von nachfolgenden Nullen
            DecimalFormat df = new DecimalFormat("#.##");

            // Komma durch Punkt ersetzen
            dblAquariumwasserWert = Double.parseDouble(etAquariumwasser.getText().toString().replace(",", "."));
            dblWechselwasserWert = Double.parseDouble(etWechselwasser.getText().toString().replace(",", "."));
            dblGewuenschterAquariumwasserWert = Double.parseDouble(etGewuenschterAquariumwasserWert.getText().
                    toString().replace(",", "."));
            dblVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));

            // Prüfungen, um einen unsinnigen Wasserwechsel abzufangen
            if (dblWechselwasserWert < dblGewuenschterAquariumwasserWert)
            {
                // Fehlermeldung
                etWechselwasser.setError(getString(R.string.muss_hoeher_als_gewuenschter_wert_sein));
                // The error is shown on the field that has to change. fehler() then marks both
                // results with "X" instead of leaving old numbers visible.
                etWechselwasser.setErrorColor(ContextCompat.getColor(WasserAnheben.this, R.color.colorRot));

                fehler();
            }
            else if (dblWechselwasserWert <= dblAquariumwasserWert)
            {
                // Fehlermeldung
                etWechselwasser.setError(getString(
                        R.string.muss_hoeher_als_aquarium_wert_sein));
                etWechselwasser.setErrorColor(ContextCompat.getColor(WasserAnheben.this, R.color.colorRot));

                fehler();
            }
            else if (dblGewuenschterAquariumwasserWert <= dblAquariumwasserWert)
            {
                // Fehlermeldung
                etGewuenschterAquariumwasserWert.setError(getString(
                        R.string.muss_hoeher_als_aquarium_wert_sein));
                etGewuenschterAquariumwasserWert.setErrorColor(ContextCompat.getColor(WasserAnheben.this,
                        R.color.colorRot));

                fehler();
            }
            else if (dblGewuenschterAquariumwasserWert <= dblWechselwasserWert)
            {
                // Berechnung in Prozent
                dblErgebnis = ((dblAquariumwasserWert - dblGewuenschterAquariumwasserWert) * 100)
                        / (dblWechselwasserWert - dblAquariumwasserWert);

                // Ergebnis, mit Negation, da Anheben
                tvErgebnisProzent.setText(df.format(-1 * dblErgebnis).replace(".", ",").concat("%"));
                // Restores the normal colour because fehler() may have turned it red on an earlier
                // attempt. "#.##" shows at most two decimals and drops trailing zeros. The dot is
                // turned back into a comma, so 33.333 appears as "33,33%".
                tvErgebnisProzent.setTextColor(ContextCompat.getColor(WasserAnheben.this, R.color.colorPrimaryText));

                // Berechnung des Volumens
                dblErgebnisVolumen = (dblVolumen * dblErgebnis) / 100;
                // The volume is a share of the entered tank volume, so it stays in that unit.
                // Example: 200 L × −50 / 100 = −100, negated to 100 L.
                dblErgebnisVolumen = -1 * dblErgebnisVolumen; // Negation, da Anheben

                // Ergebnis, mit Negation, da Anheben
                tvErgebnisVolumen.setText(df.format(dblErgebnisVolumen).replace(".", ",").concat(strEinheitVolumen));
                // Same colour reset as for the percentage. The unit text is appended directly to
                // the number.
                tvErgebnisVolumen.setTextColor(ContextCompat.getColor(WasserAnheben.this, R.color.colorPrimaryText));
            } // if
        } // try
        catch (Exception e)
        {
            // Reached on unparsable input. The result texts are marked with "X", while the
            // heading above was already made visible.
            e.printStackTrace();

            fehler();
        } // catch
    } // berechnen

    private void fehler()
    {
        tvErgebnisProzent.setText("X");
        tvErgebnisProzent.setTextColor(ContextCompat.getColor(WasserAnheben.this, R.color.colorRot));

        tvErgebnisVolumen.setText("X");
        tvErgebnisVolumen.setTextColor(ContextCompat.getColor(WasserAnheben.this, R.color.colorRot));
    } // fehler

    private void ergebnisAusblenden()
    {
        // Ergebnis ausblenden
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback()
        {
            // Runs only after the 100 ms fade-out has finished, so the fields empty once the
            // result area is hidden.
            @Override
            public void call(Animator animator)
            {
                // Reset
                reset();
            } // call
        }).playOn(llErgebnis);
    } // ergebnisAusblenden

    private void reset()
    {
        etAquariumwasser.setText("");
        etWechselwasser.setText("");
        etGewuenschterAquariumwasserWert.setText("");
        etAquariumVolumen.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE); // Ergebnisbereich
        tvErgebnisProzent.setText("");
        tvErgebnisVolumen.setText("");
    } // reset

    /**
     * Runs on first start and on every return, for example from Einstellungen. Inputs and results
     * are cleared before the units are reread, so no result stays on screen under a unit that was
     * just changed.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // Reset
        reset();

        // Einheiten
        this.initEinheiten();
    } // onResume

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Menü laden
        getMenuInflater().inflate(R.menu.global, menu);

        return true;
    } // onCreateOptionsMenu

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Verarbeiten der Menü-Klicks
        switch (item.getItemId())
        {
            case R.id.hilfe :
                Dialoge.hilfe(WasserAnheben.this);
                return true;
            case R.id.einstellungen :
                Intent einstellungen = new Intent(WasserAnheben.this, Einstellungen.class);
                // Einstellungen direkt mit dem Fragment ohne Kopfzeilen öffnen
                einstellungen.putExtra(":android:show_fragment", Einstellungen.Prefs1Fragment.class.getName());
                // These two extras are the PreferenceActivity convention for opening one fragment
                // directly, without the header list.
                einstellungen.putExtra(":android:no_headers", true);
                startActivity(einstellungen);
                return true;
            case R.id.umrechnungen :
                Intent umrechnungen = new Intent(WasserAnheben.this, MenuUmrechnungen.class);
                startActivity(umrechnungen);
                return true;
            // Triggered by the back arrow set as the toolbar navigation icon. It closes this
            // screen instead of navigating up.
            case android.R.id.home :
                finish();
                return true;
            default :
                return super.onOptionsItemSelected(item);
        } // switch
    } // onOptionsItemSelected
} // Klasse
