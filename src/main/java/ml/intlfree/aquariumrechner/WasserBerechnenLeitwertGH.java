/*
 * Derives a low and a high bound from a total hardness entry and shows them as one span ending
 * with the strMikrosiemens label. The hardness unit comes from the "wasser_haerte" preference:
 * initEinheiten, called from onResume after reset, puts the matching label beside the input and
 * stores the setting. berechnen reads that setting again to pick a conversion. The calculate
 * button runs berechnen, which makes the heading visible, computes both bounds from the same
 * input, converts them and writes one text before the result box goes to Animationen. The heading
 * is hidden in onCreate, in reset and after a failed parse, so it appears only next to a result.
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

public class WasserBerechnenLeitwertGH extends AppCompatActivity implements View.OnClickListener {

    Button btnBerechnen, btnReset, btnSpeichern;
    LinearLayout llErgebnis;
    Toolbar toolbar;
    MaterialEditText etGesamthaerte;
    TextView tvEinheitWasserhaerte, tvErgebnis, tvErgebnisUeberschrift;
    TextWatcher tw;

    Tracker mTracker;

    /**
     * Raw "wasser_haerte" value. It is read in initEinheiten and compared again in berechnen, so
     * onResume must have run before the first calculation.
     */
    String strPrefEinheitWasserhaerte;
    /**
     * strBis joins the two bounds and strMikrosiemens ends the text. All labels are loaded once in
     * onCreate.
     */
    String strDH, strE, strFH, strRH, strMvalL, strPpm, strMmolL, strBis, strMikrosiemens;

    SharedPreferences sharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        setContentView(R.layout.wasser_berechnen_leitwert_gh);

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.wwleitwert));
        toolbar.setSubtitle(getString(R.string.berechnen));
        setSupportActionBar(toolbar);

        etGesamthaerte = (MaterialEditText) findViewById(R.id.et_gesamthaerte);
        etGesamthaerte.addTextChangedListener(tw);

        tvEinheitWasserhaerte = (TextView) findViewById(R.id.tv_einheit_wasserhaerte);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        // The heading text is set once here and stays hidden until berechnen produces a result.
        tvErgebnisUeberschrift.setText(getString(R.string.geschaetztleitwert));
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);

        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        strDH = getString(R.string.grad_dh);
        strE = getString(R.string.grad_e);
        strFH = getString(R.string.grad_fh);
        strRH = getString(R.string.grad_rh);
        strPpm = getString(R.string.ppm);
        strMvalL = getString(R.string.mval_l);
        strMmolL = getString(R.string.mmol_l);

        strBis = getString(R.string.jbis);
        strMikrosiemens = getString(R.string.mikrosiemens);
    }

    private void initEinheiten() {
        // Defaults to "1" when the key is absent. Only the label beside the input changes here,
        // and an unknown value leaves the earlier label in place.
        strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
        if (strPrefEinheitWasserhaerte.equals("1"))  tvEinheitWasserhaerte.setText(strDH);
        else if (strPrefEinheitWasserhaerte.equals("2")) tvEinheitWasserhaerte.setText(strE);
        else if (strPrefEinheitWasserhaerte.equals("3")) tvEinheitWasserhaerte.setText(strFH);
        else if (strPrefEinheitWasserhaerte.equals("4")) tvEinheitWasserhaerte.setText(strRH);
        else if (strPrefEinheitWasserhaerte.equals("5")) tvEinheitWasserhaerte.setText(strPpm);
        else if (strPrefEinheitWasserhaerte.equals("6")) tvEinheitWasserhaerte.setText(strMvalL);
        else if (strPrefEinheitWasserhaerte.equals("7")) tvEinheitWasserhaerte.setText(strMmolL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_berechnen:

                // berechnen runs first, so the heading and text are already set when the box goes
                // to Animationen.ergebnisEinblenden.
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
            // Ergebnis-Überschrift wieder einblenden, um Beschreibungstext wieder anzuzeigen
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);

            // Dezimalformat
            DecimalFormat df = new DecimalFormat("#.##");

            double leitwertNiedrig, leitwertHoch;
            // The comma is swapped for a dot so "8,5" parses. Empty or non-numeric input throws
            // and is caught below, which hides the heading again and clears the old result text.
            double gesamthaerte = Double.parseDouble(etGesamthaerte.getText().toString().replace(",", "."));

            // Both bounds come from the same input: 10 gives 33 * 10 = 330 and 35 * 10 = 350. Zero
            // gives "0" for both, and negative input is not rejected.
            leitwertNiedrig = 33.0 * gesamthaerte;
            leitwertHoch = gesamthaerte * 35.0;

            // For settings "2" to "7" both bounds pass through the same Umrechnung helper, picked
            // in the same order of cases as in initEinheiten. Setting "1" or any other value
            // leaves 330 and 350 unchanged.
            if (strPrefEinheitWasserhaerte.equals("2")) {
                leitwertNiedrig = Umrechnung.wasserhaerteEzuDH(leitwertNiedrig);
                leitwertHoch = Umrechnung.wasserhaerteEzuDH(leitwertHoch);
            } else if (strPrefEinheitWasserhaerte.equals("3")) {
                leitwertNiedrig = Umrechnung.wasserhaerteFHzuDH(leitwertNiedrig);
                leitwertHoch = Umrechnung.wasserhaerteFHzuDH(leitwertHoch);
            } else if (strPrefEinheitWasserhaerte.equals("4")) {
                leitwertNiedrig = Umrechnung.wasserhaerteRHzuDH(leitwertNiedrig);
                leitwertHoch = Umrechnung.wasserhaerteRHzuDH(leitwertHoch);
            } else if (strPrefEinheitWasserhaerte.equals("5")) {
                leitwertNiedrig = Umrechnung.wasserhaertePPMzuDH(leitwertNiedrig);
                leitwertHoch = Umrechnung.wasserhaertePPMzuDH(leitwertHoch);
            } else if (strPrefEinheitWasserhaerte.equals("6")) {
                leitwertNiedrig = Umrechnung.wasserhaerteMVALLzuDH(leitwertNiedrig);
                leitwertHoch = Umrechnung.wasserhaerteMVALLzuDH(leitwertHoch);
            } else if (strPrefEinheitWasserhaerte.equals("7")) {
                leitwertNiedrig = Umrechnung.wasserhaerteMMOLLzuDH(leitwertNiedrig);
                leitwertHoch = Umrechnung.wasserhaerteMMOLLzuDH(leitwertHoch);
            }
            // The high bound comes first: with setting "1" and input 10 the text reads "350", then
            // strBis, then "330" and the microsiemens label. Each bound keeps at most two
            // decimals, drops trailing zeros and shows a decimal comma.
            tvErgebnis.setText(df.format(leitwertHoch).replace(".", ",") + strBis + df.format(leitwertNiedrig).replace(".", ",").concat(strMikrosiemens));
        } catch (Exception e) {
            // A failed parse clears the text and hides the heading again, undoing the
            // setVisibility call at the start of the try block.
            e.printStackTrace();
            tvErgebnis.setText("");
            tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        }
    }

    private void ergebnisAusblenden() {
        // The 100 ms animation runs on the result box, and reset waits for its end callback so
        // nothing is cleared while it plays.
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
     * Clears the input, hides the heading and empties the result. It runs from onResume and after
     * the reset animation.
     */
    private void reset() {
        etGesamthaerte.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset runs before initEinheiten, so no span computed under an earlier unit setting stays
        // on screen after returning from Einstellungen.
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
