/*
 * Turns the number entered in etSaeurekapazitaet into the figure the code calls karbonathaerte and
 * shows it in the hardness unit chosen in shared preferences. onResume clears the screen and reads
 * the "wasser_haerte" preference, so each return to the front fixes the unit setting that
 * berechnen then relies on. The calculate button runs berechnen, which parses the number,
 * multiplies it by 2.8, converts it with an Umrechnung helper chosen by the setting and writes the
 * formatted text. Only after that is the result box passed to Animationen. The reset button clears
 * the fields only once a short animation on the result box ends.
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

public class WasserBerechnenKHSaeurekapazitaet extends AppCompatActivity implements View.OnClickListener {

    Button btnBerechnen, btnReset, btnSpeichern;
    LinearLayout llErgebnis;
    Toolbar toolbar;
    MaterialEditText etSaeurekapazitaet;
    TextView tvErgebnis;
    TextWatcher tw;

    Tracker mTracker;

    /**
     * Suffix appended to the result text. Only initEinheiten sets it, and it keeps its earlier
     * value for a preference value outside "1" to "7".
     */
    String strEinheitHaertegrad;
    /**
     * Raw "wasser_haerte" value. berechnen compares it again to choose the conversion, so it must
     * be read before the first calculation.
     */
    String strPrefEinheitWasserhaerte;
    String strDH, strE, strFH, strRH, strMvalL, strPpm, strMmolL;

    SharedPreferences sharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        setContentView(R.layout.wasser_berechnen_kh_saeurekapazitaet);

        // Sends one screen-view hit per creation of the activity, named after the class.
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.wwkarbonathaerte));
        toolbar.setSubtitle(getString(R.string.berechnen));
        setSupportActionBar(toolbar);

        etSaeurekapazitaet = (MaterialEditText) findViewById(R.id.et_saeurekapazitaet);
        etSaeurekapazitaet.addTextChangedListener(tw);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Labels are loaded once here; initEinheiten only picks among them, so it depends on
        // onCreate having run.
        strDH = getString(R.string.grad_dh);
        strE = getString(R.string.grad_e);
        strFH = getString(R.string.grad_fh);
        strRH = getString(R.string.grad_rh);
        strPpm = getString(R.string.ppm);
        strMvalL = getString(R.string.mval_l);
        strMmolL = getString(R.string.mmol_l);
    }

    private void initEinheiten() {
        // Defaults to "1" when the key is absent. "1" selects the strDH label, which matches the
        // unconverted branch in berechnen.
        strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
        if (strPrefEinheitWasserhaerte.equals("1")) strEinheitHaertegrad = strDH;
        else if (strPrefEinheitWasserhaerte.equals("2")) strEinheitHaertegrad = strE;
        else if (strPrefEinheitWasserhaerte.equals("3")) strEinheitHaertegrad = strFH;
        else if (strPrefEinheitWasserhaerte.equals("4")) strEinheitHaertegrad = strRH;
        else if (strPrefEinheitWasserhaerte.equals("5")) strEinheitHaertegrad = strPpm;
        else if (strPrefEinheitWasserhaerte.equals("6")) strEinheitHaertegrad = strMvalL;
        else if (strPrefEinheitWasserhaerte.equals("7")) strEinheitHaertegrad = strMmolL;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_berechnen:

                // berechnen runs before the box is passed to Animationen.ergebnisEinblenden, so
                // tvErgebnis already holds the new text, or an empty one after a parse error.
                berechnen();

                Animationen.ergebnisEinblenden(llErgebnis);

                break;

            case R.id.btn_reset:

                // The input is cleared later, in the end callback of the animation.
                ergebnisAusblenden();

                break;
        }
    }

    private void berechnen() {

        try {
            // Dezimalformat
            DecimalFormat df = new DecimalFormat("#.##");

            double ergebnis;
            // The comma is swapped for a dot so "1,5" parses. Empty or non-numeric input throws,
            // is caught below, and clears the result text.
            double haerte = Double.parseDouble(etSaeurekapazitaet.getText().toString().replace(",", "."));

            // Example: an input of 1.5 gives 2.8 * 1.5 = 4.2, which is shown as is for setting "1"
            // or an unknown setting. Zero yields zero, and negative input is not rejected, so it
            // yields a negative result.
            double karbonathaerte = 2.8 * haerte;

            // Settings "2" to "7" each pass the value through one Umrechnung helper, in the same
            // order of cases that initEinheiten uses for the labels.
            if (strPrefEinheitWasserhaerte.equals("2")) ergebnis = Umrechnung.wasserhaerteDHzuE(karbonathaerte);
            else if (strPrefEinheitWasserhaerte.equals("3")) ergebnis = Umrechnung.wasserhaerteDHzuFH(karbonathaerte);
            else if (strPrefEinheitWasserhaerte.equals("4")) ergebnis = Umrechnung.wasserhaerteDHzuRH(karbonathaerte);
            else if (strPrefEinheitWasserhaerte.equals("5")) ergebnis = Umrechnung.wasserhaerteDHzuPPM(karbonathaerte);
            else if (strPrefEinheitWasserhaerte.equals("6")) ergebnis = Umrechnung.wasserhaerteDHzuMVALL(karbonathaerte);
            else if (strPrefEinheitWasserhaerte.equals("7")) ergebnis = Umrechnung.wasserhaerteDHzuMMOLL(karbonathaerte);
            else ergebnis = karbonathaerte;

            // "#.##" keeps at most two decimals and drops trailing zeros, and the dot becomes a
            // comma, so 4.2 shows as "4,2" followed by the unit label. No range check is made on
            // the input.
            tvErgebnis.setText(df.format(ergebnis).replace(".", ",").concat(strEinheitHaertegrad));
        } catch (Exception e) {
            // Any parse or formatting exception leaves the result text empty.
            e.printStackTrace();
            tvErgebnis.setText("");
        }
    }

    private void ergebnisAusblenden() {
        // The 100 ms animation plays on the result box, and reset is deferred to its end callback
        // so the values vanish only after it finishes.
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
     * Clears the input and the result text. It runs from onResume and after the reset animation.
     */
    private void reset() {
        etSaeurekapazitaet.setText("");
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before the preference is read keeps no result from an earlier unit setting on
        // screen, for example after the units were changed in Einstellungen.
        reset();
        initEinheiten();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.global, menu);
        return true;
    }

    /**
     * Home closes the screen. The other items open the settings, the help dialog and the
     * conversion menu, and new units apply through onResume on return.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.einstellungen:
                Intent intentEinstellungen = new Intent(this, Einstellungen.class);
                // These PreferenceActivity extras open Einstellungen directly on Prefs1Fragment,
                // with no header list.
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intentEinstellungen);
                return true;
            case R.id.hilfe:

                Dialoge.hilfe(this);

                return true;
            case R.id.umrechnungen:
                Intent intentUmrechnungen = new Intent(this, MenuUmrechnungen.class);
                startActivity(intentUmrechnungen);
                return true;
        }

        // Items not handled above go to the base class.
        return super.onOptionsItemSelected(item);
    }

}
