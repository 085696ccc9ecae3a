/*
 * Computes the daily, monthly and yearly energy use and running cost of a heater rod or another
 * self-regulating device. It takes a price per kWh, the active wattage, the active hours per day
 * and an optional standby wattage. onCreate picks the layout and toolbar title from the "auswahl"
 * extra and binds all views. onResume clears the screen and reloads the currency unit, so a change
 * made in settings takes effect on return. The calculate button runs berechnen, which writes
 * formatted results or red X marks through fehler. The reset button fades the result panel out and
 * clears everything once the fade ends.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

/**
 * The activity is the click listener for both of its buttons, and onClick tells them apart by view
 * id.
 */
public class BetriebskostenHeizstabUndSonstigeSelbstregulierend extends AppCompatActivity implements View.OnClickListener{

    Toolbar toolbar;
    Button btnBerechnen, btnReset;
    /**
     * etWattPassiv is the only optional input; berechnen parses the other three unconditionally.
     */
    MaterialEditText etVerbrauchskosten, etHeizUndBetriebsAktivitaet, etWattAktiv, etWattPassiv;
    SharedPreferences sharedPref;
    TextWatcher tw;
    TextView tvEinheitVerbrauchskosten, tvProTagKWH, tvProTagKosten, tvProMonatKWH, tvProMonatKosten, tvProJahrKWH, tvProJahrKosten,
            tvProTagUeberschrift, tvProMonatUeberschrift, tvProJahrUeberschrift;
    /**
     * strEinheitWaehrung is set by initEinheiten and appended to every cost result, and strAuswahl
     * holds the "auswahl" extra that selects layout and title.
     */
    String strPrefEinheitWaehrung, strEinheitWaehrung, strDollarKWH, strEuroKWH, strKWH, strEuro, strDollar, strAuswahl;
    LinearLayout llErgebnis;

    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The extra is read before any view lookup because it decides which layout is inflated.
        // Only "heizstab" and "selbstregulierend" select a layout, and every findViewById below
        // depends on one having been set.
        strAuswahl = getIntent().getExtras().getString("auswahl");
        if(strAuswahl.equals("heizstab")){
            setContentView(R.layout.betriebskosten_heizstab);
        } else if(strAuswahl.equals("selbstregulierend")){
            setContentView(R.layout.betriebskosten_sonstige_selbstregulierend);
        }

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The screen view hit is named after the class's simple name and is sent once per
        // creation, not on each resume.
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // One watcher instance is shared by all four input fields.
        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        if(strAuswahl.equals("heizstab")){
            toolbar.setTitle(getString(R.string.menuverbrauchheizung));
        } else if(strAuswahl.equals("selbstregulierend")){
            toolbar.setTitle(getString(R.string.menuverbrauchsonstige2));
        }
        setSupportActionBar(toolbar);

        etVerbrauchskosten = (MaterialEditText) findViewById(R.id.et_verbrauchskosten);
        etVerbrauchskosten.addTextChangedListener(tw);

        etWattAktiv = (MaterialEditText) findViewById(R.id.et_watt_aktiv);
        etWattAktiv.addTextChangedListener(tw);

        etWattPassiv = (MaterialEditText) findViewById(R.id.et_watt_passiv);
        etWattPassiv.addTextChangedListener(tw);

        etHeizUndBetriebsAktivitaet = (MaterialEditText) findViewById(R.id.et_heiz_und_betriebs_aktivitaet);
        etHeizUndBetriebsAktivitaet.addTextChangedListener(tw);

        tvEinheitVerbrauchskosten = (TextView) findViewById(R.id.tv_einheit_verbrauchskosten);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

        tvProTagUeberschrift = (TextView) findViewById(R.id.tv_pro_tag_ueberschrift);
        // The three headings stay invisible until the first calculation makes them visible; reset
        // hides them again.
        tvProTagUeberschrift.setVisibility(View.INVISIBLE);
        tvProMonatUeberschrift = (TextView) findViewById(R.id.tv_pro_monat_ueberschrift);
        tvProMonatUeberschrift.setVisibility(View.INVISIBLE);
        tvProJahrUeberschrift = (TextView) findViewById(R.id.tv_pro_jahr_ueberschrift);
        tvProJahrUeberschrift.setVisibility(View.INVISIBLE);
        tvProTagKWH = (TextView) findViewById(R.id.tv_pro_tag_verbrauch);
        tvProTagKosten = (TextView) findViewById(R.id.tv_pro_tag_betriebskosten);
        tvProMonatKWH = (TextView) findViewById(R.id.tv_pro_monat_verbrauch);
        tvProMonatKosten = (TextView) findViewById(R.id.tv_pro_monat_betriebskosten);
        tvProJahrKWH = (TextView) findViewById(R.id.tv_pro_jahr_verbrauch);
        tvProJahrKosten = (TextView) findViewById(R.id.tv_pro_jahr_betriebskosten);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // The unit strings are loaded once here, and onResume runs after onCreate, so
        // initEinheiten and berechnen always find them filled.
        strEuroKWH = getString(R.string.euro_kwh);
        strDollarKWH = getString(R.string.dollar_kwh);
        strKWH = getString(R.string.kwh);
        strEuro = getString(R.string.euro);
        strDollar = getString(R.string.dollar);
    }

    private void initEinheiten(){
        // A missing preference defaults to "1", which selects the euro labels; "2" selects the
        // dollar labels.
        strPrefEinheitWaehrung = sharedPref.getString("einheit_waehrung", "1");
        if(strPrefEinheitWaehrung.equals("1")){
            tvEinheitVerbrauchskosten.setText(strEuroKWH);
            strEinheitWaehrung = strEuro;
        } else if(strPrefEinheitWaehrung.equals("2")){
            tvEinheitVerbrauchskosten.setText(strDollarKWH);
            strEinheitWaehrung = strDollar;
        }
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.btn_berechnen:
                berechnen();
                // The result panel is animated in after every calculation, including one that
                // ended in the red X marks.
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    private void berechnen(){
        try{
            tvProTagUeberschrift.setVisibility(View.VISIBLE);
            tvProMonatUeberschrift.setVisibility(View.VISIBLE);
            tvProJahrUeberschrift.setVisibility(View.VISIBLE);
            // Values below 1 use df_fein with up to four decimals, and all others use df_gerundet
            // with two. The '#' pattern drops trailing zeros, so 0.1296 prints as "0.1296" while
            // 47.304 prints as "47.3".
            DecimalFormat df_gerundet = new DecimalFormat("#.##");
            DecimalFormat df_fein = new DecimalFormat("#.####");
            // Commas are turned into points so input like "0,30" parses. An empty or non-numeric
            // required field throws here, and the catch below marks every result value with a red
            // X.
            double dblVerbrauchskosten = Double.parseDouble(etVerbrauchskosten.getText().toString().replace(",", "."));
            double dblWattAktiv = Double.parseDouble(etWattAktiv.getText().toString().replace(",", "."));
            double dblHeizUndBetriebsAktivitaet = Double.parseDouble(etHeizUndBetriebsAktivitaet.getText().toString().replace(",", "."));
            double dblKWH_tag = 0;
            double dblKWH_monat = 0;
            double dblKWH_jahr = 0;
            double dblKosten_tag = 0;
            double dblKosten_monat = 0;
            double dblKosten_jahr = 0;
            String strWattPassiv;
            // More than 24 active hours is rejected with an error on the hours field and X marks.
            // Exactly 24 is allowed and leaves zero standby hours.
            if(dblHeizUndBetriebsAktivitaet > 24){
                etHeizUndBetriebsAktivitaet.setError(getString(R.string.maximal_24_stunden));
                etHeizUndBetriebsAktivitaet.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
                fehler();
            } else{

                // pro Tag
                dblKWH_tag = (dblWattAktiv * dblHeizUndBetriebsAktivitaet) / 1000;
                dblKosten_tag = dblKWH_tag * dblVerbrauchskosten;

                // inaktiv nur, falls Wert in "inaktiv watt" vorhanden ist
                strWattPassiv = etWattPassiv.getText().toString().replace(",", ".");
                if(!strWattPassiv.equals("")){
                    double dblWattPassiv = Double.parseDouble(strWattPassiv);
                    // Standby draw covers the remaining hours of the day. Continuing the example,
                    // 2 W for 16 h adds 0.032 kWh, giving a total of 0.432 kWh and a cost of
                    // 0.1296 per day.
                    double dblKWH_passiv = (dblWattPassiv * (24 - dblHeizUndBetriebsAktivitaet)) / 1000;
                    double dblKosten_passiv = dblKWH_passiv * dblVerbrauchskosten;

                    dblKWH_tag = dblKWH_tag + dblKWH_passiv;
                    dblKosten_tag = dblKosten_tag + dblKosten_passiv;
                }

                // A month is counted as 31 days and a year as 365. In the example that gives
                // 13.392 kWh and a cost of 4.0176 per month, and 157.68 kWh and a cost of 47.304
                // per year.
                dblKWH_monat = dblKWH_tag * 31;
                dblKosten_monat = dblKosten_tag * 31;

                dblKWH_jahr = dblKWH_tag * 365;
                dblKosten_jahr = dblKosten_tag * 365;

                // Pro Tag
                if(dblKWH_tag < 1){
                    // DecimalFormat built from a pattern uses the default locale's separator, so
                    // the replace turns a point into a comma where the formatter emitted one. The
                    // unit string is then appended to the result.
                    tvProTagKWH.setText(df_fein.format(dblKWH_tag).replace(".", ",").concat(strKWH));
                    // The primary text color is restored here because an earlier fehler call may
                    // have turned this view red.
                    tvProTagKWH.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                } else if(dblKWH_tag >= 1){
                    tvProTagKWH.setText(df_gerundet.format(dblKWH_tag).replace(".", ",").concat(strKWH));
                    tvProTagKWH.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                }

                if(dblKosten_tag < 1){
                    tvProTagKosten.setText(df_fein.format(dblKosten_tag).replace(".", ",").concat(strEinheitWaehrung));
                    tvProTagKosten.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                } else if(dblKosten_tag >= 1){
                    tvProTagKosten.setText(df_gerundet.format(dblKosten_tag).replace(".", ",").concat(strEinheitWaehrung));
                    tvProTagKosten.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                }

                // Pro Monat
                if(dblKWH_monat < 1){
                    tvProMonatKWH.setText(df_fein.format(dblKWH_monat).replace(".", ",").concat(strKWH));
                    tvProMonatKWH.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                } else if(dblKWH_monat >= 1){
                    tvProMonatKWH.setText(df_gerundet.format(dblKWH_monat).replace(".", ",").concat(strKWH));
                    tvProMonatKWH.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                }

                if(dblKosten_monat < 1){
                    tvProMonatKosten.setText(df_fein.format(dblKosten_monat).replace(".", ",").concat(strEinheitWaehrung));
                    tvProMonatKosten.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                } else if(dblKosten_monat >= 1){
                    tvProMonatKosten.setText(df_gerundet.format(dblKosten_monat).replace(".", ",").concat(strEinheitWaehrung));
                    tvProMonatKosten.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                }

                // Pro Jahr
                if(dblKWH_jahr < 1){
                    tvProJahrKWH.setText(df_fein.format(dblKWH_jahr).replace(".", ",").concat(strKWH));
                    tvProJahrKWH.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                } else if(dblKWH_jahr >= 1){
                    tvProJahrKWH.setText(df_gerundet.format(dblKWH_jahr).replace(".", ",").concat(strKWH));
                    tvProJahrKWH.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                }

                if(dblKosten_jahr < 1){
                    tvProJahrKosten.setText(df_fein.format(dblKosten_jahr).replace(".", ",").concat(strEinheitWaehrung));
                    tvProJahrKosten.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                } else if(dblKosten_jahr >= 1){
                    tvProJahrKosten.setText(df_gerundet.format(dblKosten_jahr).replace(".", ",").concat(strEinheitWaehrung));
                    tvProJahrKosten.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
                }
            }
        } catch(Exception e){
            // Any exception in parsing or formatting lands here. The stack trace is printed and
            // every result shows the error mark instead of stale values.
            e.printStackTrace();
            fehler();
        }
    }

    /**
     * Marks every result with a red "X".
     */
    private void fehler() {
        // fehler serves both the parse failures and the hour limit. It leaves the headings
        // visible, since berechnen shows them before anything can fail.
        tvProTagKWH.setText("X");
        tvProTagKWH.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvProTagKosten.setText("X");
        tvProTagKosten.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvProMonatKWH.setText("X");
        tvProMonatKWH.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvProMonatKosten.setText("X");
        tvProMonatKosten.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvProJahrKWH.setText("X");
        tvProJahrKWH.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        tvProJahrKosten.setText("X");
        tvProJahrKosten.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
    }

    private void ergebnisAusblenden(){
        // reset runs only in the end callback, so fields and results are cleared after the 100 ms
        // fade has hidden the panel rather than visibly before it.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback(){
            @Override
            public void call(Animator animator){
                reset();
            }
        }).playOn(llErgebnis);
    }

    private void reset(){
        // Setting the watched fields to empty text notifies the shared TextWatcher just like
        // typing would.
        etVerbrauchskosten.setText("");
        etWattAktiv.setText("");
        etWattPassiv.setText("");
        etHeizUndBetriebsAktivitaet.setText("");
        tvProTagUeberschrift.setVisibility(View.INVISIBLE);
        tvProMonatUeberschrift.setVisibility(View.INVISIBLE);
        tvProJahrUeberschrift.setVisibility(View.INVISIBLE);
        // The result texts are cleared but their colors are left as they were; the next berechnen
        // or fehler call sets the color again.
        tvProTagKWH.setText("");
        tvProTagKosten.setText("");
        tvProMonatKWH.setText("");
        tvProMonatKosten.setText("");
        tvProJahrKWH.setText("");
        tvProJahrKosten.setText("");
    }

    @Override
    public void onResume(){
        super.onResume();
        // reset runs before initEinheiten on every resume, so returning from settings or another
        // screen discards the entered values and shows the current currency label.
        reset();
        initEinheiten();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // The shared global menu provides the settings, conversions and help entries handled
        // below.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            case android.R.id.home:
                // The toolbar's back icon arrives as android.R.id.home and simply closes this
                // screen.
                finish();
                return true;
            case R.id.einstellungen:
                Intent intent_einstellungen = new Intent(this, Einstellungen.class);
                // The settings screen is opened directly on Prefs1Fragment, with its header list
                // suppressed.
                intent_einstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intent_einstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent_einstellungen);
                return true;
            case R.id.umrechnungen:
                Intent intent_umrechnungen = new Intent(this, MenuUmrechnungen.class);
                startActivity(intent_umrechnungen);
                return true;
            case R.id.hilfe:
                // Help is shown as a dialog over this activity instead of a new screen.
                Dialoge.hilfe(this);
                return true;
            default:
                // Ids not handled above are passed to the superclass implementation.
                return super.onOptionsItemSelected(item);
        }
    }
}
