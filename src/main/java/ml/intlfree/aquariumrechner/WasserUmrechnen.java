/*
 * Converts one entered concentration between mg/l and mmol/l for a substance named by the
 * "auswahl" string extra of the launching intent. onCreate reads that extra once and uses it to
 * pick the toolbar title. umrechnen uses it again to pick the pair of Umrechnung methods, so both
 * if-chains must list the same fifteen names. The single input is converted both ways at once: the
 * first result treats it as mg/l, the second as mmol/l. Results animate in only when conversion
 * produced text, and reset clears the form after the hide animation ends.
 */
package ml.intlfree.aquariumrechner;

import android.animation.Animator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

public class WasserUmrechnen extends AppCompatActivity implements View.OnClickListener {

    Button btnUmrechnen, btnReset, btnSpeichern;
    TextView tvErgebnis, tvErgebnisZwei;
    MaterialEditText etWert;

    /**
     * Holds the substance key from the intent extra. onCreate and umrechnen compare it by exact
     * content.
     */
    String strAuswahl;
    TextWatcher tw;
    Tracker mTracker;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seitenausrichtung auf Hochformat setzen
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.wasser_umrechnen);

        // Tracker für Analytic festlegen
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        // The screen view is reported under the class's simple name, whichever substance is
        // chosen.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        tw = new AQCTw();
        // The launching intent must carry extras with this key, because the value decides both the
        // title and the conversion.
        strAuswahl = getIntent().getExtras().getString("auswahl");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        // A key that matches none of these branches leaves the toolbar without a title set here.
        if (strAuswahl.contentEquals("calcium"))
            toolbar.setTitle(getString(R.string.wwcalcium));
        else if (strAuswahl.contentEquals("chlorid"))
            toolbar.setTitle(getString(R.string.wwchloride));
        else if (strAuswahl.contentEquals("kohlendioxid"))
            toolbar.setTitle(getString(R.string.wwco2));
        else if (strAuswahl.contentEquals("eisen"))
            toolbar.setTitle(getString(R.string.wweisen));
        else if (strAuswahl.contentEquals("hydrogencarbonat"))
            toolbar.setTitle(getString(R.string.wwhydrogencarbonat));
        else if (strAuswahl.contentEquals("kalium"))
            toolbar.setTitle(getString(R.string.wwkalium));
        else if (strAuswahl.contentEquals("magnesium"))
            toolbar.setTitle(getString(R.string.wwmagnesium));
        else if (strAuswahl.contentEquals("natrium"))
            toolbar.setTitle(getString(R.string.wwnatrium));
        else if (strAuswahl.contentEquals("nitrit"))
            toolbar.setTitle(getString(R.string.wwnitrit));
        else if (strAuswahl.contentEquals("nitrat"))
            toolbar.setTitle(getString(R.string.wwnitrat));
        else if (strAuswahl.contentEquals("ammonium"))
            toolbar.setTitle(getString(R.string.wwammonium));
        else if (strAuswahl.contentEquals("phosphat"))
            toolbar.setTitle(getString(R.string.wwphosphat));
        else if (strAuswahl.contentEquals("sulfid"))
            toolbar.setTitle(getString(R.string.wwsulfid));
        else if (strAuswahl.contentEquals("kieselsaeure"))
            toolbar.setTitle(getString(R.string.wwkieselsaeure));
        else if (strAuswahl.contentEquals("sulfat"))
            toolbar.setTitle(getString(R.string.wwsulfat));
        // The subtitle is the same for every substance.
        toolbar.setSubtitle(getString(R.string.umrechnen));
        setSupportActionBar(toolbar);

        etWert = (MaterialEditText) findViewById(R.id.et_wert);
        etWert.addTextChangedListener(tw);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        tvErgebnisZwei = (TextView) findViewById(R.id.tv_ergebnis_zwei);
        btnUmrechnen = (Button) findViewById(R.id.btn_umrechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnUmrechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_umrechnen:
                umrechnen();
                // The result views are only animated in if umrechnen produced a result.
                if (tvErgebnis.length() > 0)
                    umrechnungenEinblendenAuswahl();
                break;
            case R.id.btn_reset:
                umrechnungenAusblendenAuswahl();
                break;
        }
    }

    /**
     * Reads the input, accepting a decimal comma, and fills both result views. The formatted
     * decimal point is turned back into a comma. Values are rounded to at most five decimals, so
     * 1.234567 shows as "1,23457".
     */
    private void umrechnen() {
        try {
            // Zahlenformat mit höchstens fünf Nachkommastellen
            DecimalFormat df = new DecimalFormat("#.#####");

            // A decimal comma is turned into a point. Empty or non-numeric input throws, is
            // caught, and clears both result texts.
            double wert = Double.parseDouble(etWert.getText().toString().replace(",", "."));
            // Both results stay 0 when strAuswahl matches no branch. An unknown key therefore
            // shows a formatted zero instead of clearing the results.
            double ergebnis = 0;
            double ergebnisZwei = 0;

            // In each branch, the MGLzuMMOLL method reads the input as mg/l, and the MMOLLzuMGL
            // method reads the same input as mmol/l.
            if (strAuswahl.contentEquals("ammonium")) {
                ergebnis = Umrechnung.ammoniumMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.ammoniumMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("calcium")) {
                ergebnis = Umrechnung.calciumMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.calciumMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("chlorid")) {
                ergebnis = Umrechnung.chloridMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.chloridMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("kohlendioxid")) {
                ergebnis = Umrechnung.kohlendioxidMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.kohlendioxidMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("eisen")) {
                ergebnis = Umrechnung.eisenMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.eisenMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("hydrogencarbonat")) {
                ergebnis = Umrechnung.hydrogencarbonatMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.hydrogencarbonatMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("kalium")) {
                ergebnis = Umrechnung.kaliumMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.kaliumMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("magnesium")) {
                ergebnis = Umrechnung.magnesiumMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.magnesiumMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("natrium")) {
                ergebnis = Umrechnung.natriumMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.natriumMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("nitrit")) {
                ergebnis = Umrechnung.nitritMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.nitritMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("nitrat")) {
                ergebnis = Umrechnung.nitratMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.nitratMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("phosphat")) {
                ergebnis = Umrechnung.phosphatMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.phosphatMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("sulfid")) {
                ergebnis = Umrechnung.sulfidMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.sulfidMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("kieselsaeure")) {
                ergebnis = Umrechnung.kieselsaeureMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.kieselsaeureMMOLLzuMGL(wert);
            } else if (strAuswahl.contentEquals("sulfat")) {
                ergebnis = Umrechnung.sulfatMGLzuMMOLL(wert);
                ergebnisZwei = Umrechnung.sulfatMMOLLzuMGL(wert);
            }
            // These lines are reached only after parsing succeeded. The non-empty text set here is
            // what onClick tests before animating.
            tvErgebnis.setText(df.format(ergebnis).replace(".", ","));
            tvErgebnisZwei.setText(df.format(ergebnisZwei).replace(".", ","));
        } catch (Exception e) {
            e.printStackTrace();
            tvErgebnis.setText("");
            tvErgebnisZwei.setText("");
        }
    }

    /**
     * Plays the show animation on each result view separately.
     */
    private void umrechnungenEinblendenAuswahl() {
        Animationen.umrechnungenEinblenden(tvErgebnis);
        Animationen.umrechnungenEinblenden(tvErgebnisZwei);
    }

    /**
     * Each view gets its own hide animation, and each end callback calls reset, so reset runs
     * twice. Clearing texts that are already empty changes nothing.
     */
    private void umrechnungenAusblendenAuswahl() {
        umrechnungenAusblenden(tvErgebnis);
        umrechnungenAusblenden(tvErgebnisZwei);
    }

    /**
     * Hides the given view over 100 ms, then clears the input and both results in the animation's
     * end callback.
     */
    private void umrechnungenAusblenden(View v) {
        YoYo.with(Animationen.TECHNIQUES_UMRECHNUNGEN_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        reset();
                    }
                })
                .playOn(v);
    }

    /**
     * Leaves tvErgebnis empty, which onClick reads as "no result".
     */
    private void reset() {
        etWert.setText("");
        tvErgebnis.setText("");
        tvErgebnisZwei.setText("");
    }

    // Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        switch (item.getItemId()) {
            // Diese ID kommt von der 'Hoch'-Schaltfläche, wenn diese der Aktionsleiste hinzugefügt wurde
            case android.R.id.home:
                finish();
                return true;
            case R.id.einstellungen:
                // Starte den Activity für die Einstellungen
                i = new Intent(this, Einstellungen.class);
                // These extras open the settings screen directly on Prefs1Fragment, without the
                // header list.
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(WasserUmrechnen.this);
                return true;
            case R.id.umrechnungen:
                // Opens the menu of conversions on top of this screen.
                i = new Intent(this, MenuUmrechnungen.class);
                startActivity(i);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
