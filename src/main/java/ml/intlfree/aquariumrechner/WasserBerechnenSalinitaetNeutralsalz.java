/*
 * Computes a neutral-salt salinity figure in mmol/L from a conductivity reading and a total
 * hardness entered in the unit chosen in the preferences. onResume clears the inputs and stores
 * the unit code in strPrefEinheitWasserhaerte, which labels the hardness field and later picks the
 * conversion in berechnen, so a calculation always uses the code read at the last resume. The
 * calculate button runs berechnen and then fades the result panel in. The reset button fades the
 * panel out and clears the fields once that animation ends. The toolbar menu opens the conversion
 * list, the settings page or help, or closes the screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

public class WasserBerechnenSalinitaetNeutralsalz extends AppCompatActivity implements View.OnClickListener {
    MaterialEditText etLeitwert, etGesamthaerte;
    Button btnBerechnen, btnReset, btnSpeichern;
    TextView tvEinheitWasserhaerte, tvErgebnis;
    LinearLayout llErgebnis;

    SharedPreferences sharedPref;
    /**
     * A single watcher instance is attached to both input fields.
     */
    TextWatcher tw;
    Toolbar toolbar;

    // Strings
    String strPrefEinheitWasserhaerte;
    /**
     * Unit labels loaded once in onCreate from resources; initEinheiten picks one of them by the
     * stored preference code.
     */
    String strDH, strE, strFH, strRH, strPpm, strMvalL, strMmolL;

    Tracker mTracker;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.wasser_berechnen_salinitaet_neutralsalz);
        // The screen-view hit names the screen by this class's simple name.
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        tw = new AQCTw();

        toolbar = findViewById(R.id.toolbar);
        // Clicks on this navigation icon arrive in onOptionsItemSelected as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.salinitaetneutralsalz));
        toolbar.setSubtitle(getString(R.string.berechnen));
        setSupportActionBar(toolbar);

        etLeitwert = findViewById(R.id.et_leitwert);
        etLeitwert.addTextChangedListener(tw);
        etGesamthaerte = findViewById(R.id.et_gesamthaerte);
        etGesamthaerte.addTextChangedListener(tw);
        tvEinheitWasserhaerte = findViewById(R.id.tv_einheit_wasserhaerte);
        llErgebnis = findViewById(R.id.ll_ergebnis);
        tvErgebnis = findViewById(R.id.tv_ergebnis);
        btnBerechnen = findViewById(R.id.btn_berechnen);
        btnReset = findViewById(R.id.btn_reset);
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // String-Konstanten
        strDH = getString(R.string.grad_dh);
        strE = getString(R.string.grad_e);
        strFH = getString(R.string.grad_fh);
        strRH = getString(R.string.grad_rh);
        strPpm = getString(R.string.ppm);
        strMvalL = getString(R.string.mval_l);
        strMmolL = getString(R.string.mmol_l);
    }

    /* --------------------------------------------------------------------------------------------
        INITIALISIEREN - Einheiten
       ------------------------------------------------------------------------------------------*/
    private void initEinheiten() {
        // The preference holds a code string from "1" to "7", with "1" as the default when unset.
        // A value outside that range matches no branch, and the label keeps whatever text it had.
        strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
        if (strPrefEinheitWasserhaerte.equals("1")) tvEinheitWasserhaerte.setText(strDH);
        else if (strPrefEinheitWasserhaerte.equals("2")) tvEinheitWasserhaerte.setText(strE);
        else if (strPrefEinheitWasserhaerte.equals("3")) tvEinheitWasserhaerte.setText(strFH);
        else if (strPrefEinheitWasserhaerte.equals("4")) tvEinheitWasserhaerte.setText(strRH);
        else if (strPrefEinheitWasserhaerte.equals("5")) tvEinheitWasserhaerte.setText(strPpm);
        else if (strPrefEinheitWasserhaerte.equals("6")) tvEinheitWasserhaerte.setText(strMvalL);
        else if (strPrefEinheitWasserhaerte.equals("7")) tvEinheitWasserhaerte.setText(strMmolL);
    }

    /* --------------------------------------------------------------------------------------------
        ONCLICK-BUTTON
       ------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // The panel fades in after berechnen returns. This also happens when parsing
                // failed, and then it shows an empty result.
                Animationen.ergebnisEinblenden(llErgebnis);
                break;

            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    /* --------------------------------------------------------------------------------------------
        METHODE - Berechnen
       ------------------------------------------------------------------------------------------*/
    private void berechnen() {
        try {
            DecimalFormat df = new DecimalFormat("#.####");
            double leitwertErgebnis;
            // Both inputs accept a comma as decimal separator; empty or non-numeric text makes
            // parseDouble throw NumberFormatException into the catch below.
            double leitwertEingabe = Double.parseDouble(etLeitwert.getText().toString().replace(",","."));
            double gesamthaerte = Double.parseDouble(etGesamthaerte.getText().toString().replace(",", "."));

            // Code "1" and any unmatched code leave the hardness as typed, while codes "2" to "7"
            // pass it through the matching Umrechnung method before the formula.
            // strPrefEinheitWasserhaerte is set in onResume, which runs before any click can reach
            // here.
            if (strPrefEinheitWasserhaerte.equals("2"))
                gesamthaerte = Umrechnung.wasserhaerteEzuDH(gesamthaerte);
            else if (strPrefEinheitWasserhaerte.equals("3"))
                gesamthaerte = Umrechnung.wasserhaerteFHzuDH(gesamthaerte);
            else if (strPrefEinheitWasserhaerte.equals("4"))
                gesamthaerte = Umrechnung.wasserhaerteRHzuDH(gesamthaerte);
            else if (strPrefEinheitWasserhaerte.equals("5"))
                gesamthaerte = Umrechnung.wasserhaertePPMzuDH(gesamthaerte);
            else if (strPrefEinheitWasserhaerte.equals("6"))
                gesamthaerte = Umrechnung.wasserhaerteMVALLzuDH(gesamthaerte);
            else if (strPrefEinheitWasserhaerte.equals("7"))
                gesamthaerte = Umrechnung.wasserhaerteMMOLLzuDH(gesamthaerte);

            // Worked example with unit code "1": conductivity 1000 and hardness 10 give (1000 - 35
            // * 10) / 100 = 6.5.
            leitwertErgebnis = (leitwertEingabe - (35*gesamthaerte)) / 100;

            // Results at or below zero are shown as "0" plus the mmol/L label instead of a
            // negative number. Otherwise the pattern "#.####" keeps up to four decimals and drops
            // trailing zeros, so 6.5 becomes "6,5" once the dot is swapped for a comma. A NaN
            // result, possible because parseDouble accepts "NaN", matches neither branch and
            // leaves the previous text.
            if (leitwertErgebnis <= 0) tvErgebnis.setText("0".concat(strMmolL));
            else if (leitwertErgebnis > 0)
                tvErgebnis.setText(df.format(leitwertErgebnis).replace(".",",").concat(strMmolL));

        } catch (Exception e) {
            // Parse errors end here, and the result text is cleared.
            e.printStackTrace();
            tvErgebnis.setText("");
        }
    }

    /* --------------------------------------------------------------------------------------------
        METHODE - Ergebnis ausblenden
       ------------------------------------------------------------------------------------------*/
    private void ergebnisAusblenden() {
        // Plays a 100 ms fade-out on the result panel and clears the fields only in the onEnd
        // callback, so the values stay visible while the panel fades.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                reset();
            }
        }).playOn(llErgebnis);
    }

    /* --------------------------------------------------------------------------------------------
        METHODE - Reset
       ------------------------------------------------------------------------------------------*/
    private void reset() {
        // Clears both inputs and the result text and leaves the panel's visibility untouched.
        etLeitwert.setText("");
        etGesamthaerte.setText("");
        tvErgebnis.setText("");
    }

    /* --------------------------------------------------------------------------------------------
        ONRESUME
       ------------------------------------------------------------------------------------------*/
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first and then re-reading the unit code means no number typed under an old unit
        // remains after a change in settings, and the label and the conversion in berechnen follow
        // the new preference.
        reset();
        initEinheiten();
    }

    /* --------------------------------------------------------------------------------------------
        TOOLBAR - Menu inflaten
       ------------------------------------------------------------------------------------------*/
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.global, menu);
        // Returning true lets the inflated global menu be shown.
        return true;
    }
    /* --------------------------------------------------------------------------------------------
        TOOLBAR - Menu-Items
       ------------------------------------------------------------------------------------------*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;

            case R.id.einstellungen:
                Intent intentSettings = new Intent(this, Einstellungen.class);
                // EXTRA_SHOW_FRAGMENT opens Einstellungen straight on Prefs1Fragment, and
                // EXTRA_NO_HEADERS hides the header list.
                intentSettings.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intentSettings.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intentSettings);
                return true;

            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;

            case android.R.id.home:
                // The toolbar's back arrow closes this screen.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
