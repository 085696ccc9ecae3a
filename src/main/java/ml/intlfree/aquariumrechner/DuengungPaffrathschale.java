/*
 * Computes an area from an aquarium volume and a carbonate hardness, using the volume, hardness
 * and area units chosen in the shared preferences. onResume clears the inputs and reads the three
 * unit codes into fields. berechnen relies on those fields, so the codes must be loaded before any
 * calculation. A calculation converts the inputs to litres and °dH, picks a factor from a step
 * table by hardness, and multiplies it by the volume. The result is shown with a comma as decimal
 * mark, converted to square inches if that unit is chosen. The reset button fades the result out
 * and clears the inputs once the animation ends.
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

public class DuengungPaffrathschale extends AppCompatActivity implements View.OnClickListener {

    /**
     * Analytics tracker from the application object, used once in onCreate to report this screen
     * by its simple class name.
     */
    Tracker mTracker;

    SharedPreferences sharedPref;

    /**
     * Unit labels are fetched once in onCreate; the strPref fields hold the raw preference codes
     * ("1", "2", ...) that initEinheiten reads and berechnen branches on, and strEinheitFlaeche is
     * the suffix appended to the result.
     */
    String strL, strGal, strDH, strE, strFH, strRH, strPpm, strMvalL, strMmolL, strEinheitFlaeche, strPrefEinheitVolumen, strPrefEinheitWasserhaerte, strPrefEinheitFlaeche;

    /**
     * A single watcher instance is shared by both input fields.
     */
    TextWatcher tw;

    Toolbar toolbar;

    MaterialEditText etAquariumVolumen, etKarbonathaerte;
    TextView tvEinheitVolumen, tvEinheitHaertegrad, tvErgebnis;
    LinearLayout llErgebnis;
    Button btnBerechnen, btnReset, btnSpeichern;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes the screen to portrait, so the activity is not recreated on rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.duengung_paffrathschale);

        //Google Analytics Tracker
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        //Sende ScreenView Event an GA
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        //Shared preferences holen
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // The same watcher is added to both input fields below.
        tw = new AQCTw();

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.paffrathschalegroesse));
        toolbar.setSubtitle(getString(R.string.paffrathschale));
        setSupportActionBar(toolbar);

        etAquariumVolumen = (MaterialEditText) findViewById(R.id.et_aquarium_volumen);
        etAquariumVolumen.addTextChangedListener(tw);
        tvEinheitVolumen = (TextView) findViewById(R.id.tv_einheit_volumen);

        etKarbonathaerte = (MaterialEditText) findViewById(R.id.et_karbonathaerte);
        etKarbonathaerte.addTextChangedListener(tw);
        tvEinheitHaertegrad = (TextView) findViewById(R.id.tv_einheit_haertegrad);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        //Strings einmalig holen
        strL = getString(R.string.l_liter);
        // These labels are loaded here because initEinheiten, called from onResume after onCreate,
        // needs them.
        strGal = getString(R.string.gal);
        strDH = getString(R.string.grad_dh);
        strE = getString(R.string.grad_e);
        strFH = getString(R.string.grad_fh);
        strRH = getString(R.string.grad_rh);
        strPpm = getString(R.string.ppm);
        strMvalL = getString(R.string.mval_l);
        strMmolL = getString(R.string.mmol_l);

    }

    //Einheiten initialisieren
    private void initEinheiten() {
        //Volumeneinheit
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        // Codes other than "1" or "2" leave the label unchanged.
        if (strPrefEinheitVolumen.equals("1")) {
            tvEinheitVolumen.setText(strL);
        } else if (strPrefEinheitVolumen.equals("2")) {
            tvEinheitVolumen.setText(strGal);
        }

        //Wasserhärteeinheit
        strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
        // Codes "1" to "7" map to the same hardness units that berechnen converts from, so label
        // and conversion stay in step.
        if (strPrefEinheitWasserhaerte.equals("1")) {
            tvEinheitHaertegrad.setText(strDH);
        } else if (strPrefEinheitWasserhaerte.equals("2")) {
            tvEinheitHaertegrad.setText(strE);
        } else if (strPrefEinheitWasserhaerte.equals("3")) {
            tvEinheitHaertegrad.setText(strFH);
        } else if (strPrefEinheitWasserhaerte.equals("4")) {
            tvEinheitHaertegrad.setText(strRH);
        } else if (strPrefEinheitWasserhaerte.equals("5")) {
            tvEinheitHaertegrad.setText(strPpm);
        } else if (strPrefEinheitWasserhaerte.equals("6")) {
            tvEinheitHaertegrad.setText(strMvalL);
        } else if (strPrefEinheitWasserhaerte.equals("7")) {
            tvEinheitHaertegrad.setText(strMmolL);
        }

        //Flächeneinheit
        strPrefEinheitFlaeche = sharedPref.getString("einheit_flaeche", "1");
        // Only this field supplies the result's unit suffix; berechnen appends it to the formatted
        // number.
        if (strPrefEinheitFlaeche.equals("1")) {
            strEinheitFlaeche = getString(R.string.quadrat_cm);
        } else if (strPrefEinheitFlaeche.equals("2")) {
            strEinheitFlaeche = getString(R.string.quadrat_in);
        }
    }

    @Override
    public void onClick(View v) {
        // The result panel is animated in after every calculation, including the "X" case and a
        // cleared result.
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

    //<editor-fold desc="Berechnen">
    //Berechnen
    private void berechnen() {
        // Any parse error, such as an empty field or text like "1,2,3", lands in the catch below.
        // In that case tvErgebnis is cleared.
        try {

            //DecimalFormat, damit immer nur 2 Nachkommastellen angezeigt werden
            DecimalFormat df = new DecimalFormat("#.##");

            double dAquariumVolumen;
            double dKohlenwasserstoffhaerte;
            // Keeps 0 only when no comparison below holds, as for a NaN hardness, which then
            // yields a result of 0.
            double dAnzuspeichernePflanzenhaeufigkeit = 0;
            double dDVolumen;
            double dErgebnis;

            // The comma is replaced so "33,3" parses as 33.3.
            dAquariumVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));
            dKohlenwasserstoffhaerte = Double.parseDouble(etKarbonathaerte.getText().toString().replace(",", "."));

            //----------------------------------------------------------------------------------------------------
            //Eingaben in Liter und °dH umrechnen:
            if (strPrefEinheitVolumen.equals("2")) {
                //Gallonen zu Litern umrechnen
                dAquariumVolumen = Umrechnung.volumenGALzuL(dAquariumVolumen);
            }
            // Code "1" is already °dH and falls through unchanged, as does any unknown code.
            if (strPrefEinheitWasserhaerte.equals("2")) {
                //Engl Grad zu DH umrechnen
                dKohlenwasserstoffhaerte = Umrechnung.wasserhaerteEzuDH(dKohlenwasserstoffhaerte);
            } else if (strPrefEinheitWasserhaerte.equals("3")) {
                //Franz Grad zu DH umrechnen
                dKohlenwasserstoffhaerte = Umrechnung.wasserhaerteFHzuDH(dKohlenwasserstoffhaerte);
            } else if (strPrefEinheitWasserhaerte.equals("4")) {
                //RH zu DH umrechnen
                dKohlenwasserstoffhaerte = Umrechnung.wasserhaerteRHzuDH(dKohlenwasserstoffhaerte);
            } else if (strPrefEinheitWasserhaerte.equals("5")) {
                //CaCO3 (ppm) zu DH umrechnen
                dKohlenwasserstoffhaerte = Umrechnung.wasserhaertePPMzuDH(dKohlenwasserstoffhaerte);
            } else if (strPrefEinheitWasserhaerte.equals("6")) {
                //mval/l zu DH umrechnen
                dKohlenwasserstoffhaerte = Umrechnung.wasserhaerteMVALLzuDH(dKohlenwasserstoffhaerte);
            } else if (strPrefEinheitWasserhaerte.equals("7")) {
                //mmol/l zu DH umrechnen
                dKohlenwasserstoffhaerte = Umrechnung.wasserhaerteMMOLLzuDH(dKohlenwasserstoffhaerte);
            }
            //----------------------------------------------------------------------------------------------------

            //----------------------------------------------------------------------------------------------------
            //Faktor abhängig von der Karbonathärte bestimmen, über 30 wird nicht berechnet
            if (dKohlenwasserstoffhaerte > 30) {
                // Hardness above 30 °dH (after conversion) shows a red "X", and the early return
                // skips the colour reset further down. The red text therefore stays until a later
                // valid calculation.
                tvErgebnis.setText("X");
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
                return;
            } else {
                // Bands are closed at the top: 10 or less gives 0.3, then each further whole
                // degree adds 0.2, so a value in (n-1, n] for n from 11 to 30 gives 0.3 + 0.2 × (n
                // − 10). For example, 10.5 falls in the ≤ 11 band and gives 0.5, and 30 gives 4.3.
                if (dKohlenwasserstoffhaerte <= 10) {
                    dAnzuspeichernePflanzenhaeufigkeit = 0.3;
                } else if (dKohlenwasserstoffhaerte <= 11) {
                    dAnzuspeichernePflanzenhaeufigkeit = 0.5;
                } else if (dKohlenwasserstoffhaerte <= 12) {
                    dAnzuspeichernePflanzenhaeufigkeit = 0.7;
                } else if (dKohlenwasserstoffhaerte <= 13) {
                    dAnzuspeichernePflanzenhaeufigkeit = 0.9;
                } else if (dKohlenwasserstoffhaerte <= 14) {
                    dAnzuspeichernePflanzenhaeufigkeit = 1.1;
                } else if (dKohlenwasserstoffhaerte <= 15) {
                    dAnzuspeichernePflanzenhaeufigkeit = 1.3;
                } else if (dKohlenwasserstoffhaerte <= 16) {
                    dAnzuspeichernePflanzenhaeufigkeit = 1.5;
                } else if (dKohlenwasserstoffhaerte <= 17) {
                    dAnzuspeichernePflanzenhaeufigkeit = 1.7;
                } else if (dKohlenwasserstoffhaerte <= 18) {
                    dAnzuspeichernePflanzenhaeufigkeit = 1.9;
                } else if (dKohlenwasserstoffhaerte <= 19) {
                    dAnzuspeichernePflanzenhaeufigkeit = 2.1;
                } else if (dKohlenwasserstoffhaerte <= 20) {
                    dAnzuspeichernePflanzenhaeufigkeit = 2.3;
                } else if (dKohlenwasserstoffhaerte <= 21) {
                    dAnzuspeichernePflanzenhaeufigkeit = 2.5;
                } else if (dKohlenwasserstoffhaerte <= 22) {
                    dAnzuspeichernePflanzenhaeufigkeit = 2.7;
                } else if (dKohlenwasserstoffhaerte <= 23) {
                    dAnzuspeichernePflanzenhaeufigkeit = 2.9;
                } else if (dKohlenwasserstoffhaerte <= 24) {
                    dAnzuspeichernePflanzenhaeufigkeit = 3.1;
                } else if (dKohlenwasserstoffhaerte <= 25) {
                    dAnzuspeichernePflanzenhaeufigkeit = 3.3;
                } else if (dKohlenwasserstoffhaerte <= 26) {
                    dAnzuspeichernePflanzenhaeufigkeit = 3.5;
                } else if (dKohlenwasserstoffhaerte <= 27) {
                    dAnzuspeichernePflanzenhaeufigkeit = 3.7;
                } else if (dKohlenwasserstoffhaerte <= 28) {
                    dAnzuspeichernePflanzenhaeufigkeit = 3.9;
                } else if (dKohlenwasserstoffhaerte <= 29) {
                    dAnzuspeichernePflanzenhaeufigkeit = 4.1;
                } else if (dKohlenwasserstoffhaerte <= 30) {
                    dAnzuspeichernePflanzenhaeufigkeit = 4.3;
                }
            }

            //----------------------------------------------------------------------------------------------------
            //Schalengröße berechnen
            //Faktor * Aquariumvolumen (L)
            dDVolumen = dAnzuspeichernePflanzenhaeufigkeit * dAquariumVolumen;

            //----------------------------------------------------------------------------------------------------
            //Ergebnis in cm²
            dErgebnis = dDVolumen;

            // Any code other than "2" keeps the value in cm².
            if (strPrefEinheitFlaeche.equals("2")) {
                //cm² zu Quadratzoll umrechnen
                dErgebnis = Umrechnung.flaecheCM2zuSQIN(dErgebnis);
            }
            //----------------------------------------------------------------------------------------------------

            //----------------------------------------------------------------------------------------------------
            //Ergebnis mit 2 Nachkommastellen ausgeben
            //Ausgabe des Ergebnis mit //,// anstatt //.// nach dem Komma
            tvErgebnis.setText(df.format(dErgebnis).replace(".", ",").concat(strEinheitFlaeche));
            // Restores the normal colour in case an earlier "X" turned the text red.
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

        } catch (Exception e) {
            // Errors are logged and the previous result text is cleared.
            tvErgebnis.setText("");
            // The text colour is not touched here, so the catch only clears the text.
            e.printStackTrace();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Animationen und Reset">
    //Ergebnis wieder ausblenden und Textfelder löschen
    private void ergebnisAusblenden() {
        // reset runs in the onEnd callback, so the fields are cleared only after the 100 ms
        // fade-out has finished, not while it plays.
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

    //Eingabefelder und Ausgabe leeren
    private void reset() {
        // Clearing the inputs does not recalculate; the result text is cleared separately below.
        etAquariumVolumen.setText("");
        etKarbonathaerte.setText("");
        tvErgebnis.setText("");
    }

    //Eingabefelder und Ausgabe leeren, Einheiten laden
    @Override
    public void onResume() {
        // Runs on first start and on every return, for example from the settings screen. Inputs
        // are cleared and the unit codes re-read, so a changed unit takes effect before the next
        // calculation.
        super.onResume();
        reset();
        // Must run before any click reaches berechnen, since that method reads the strPref fields
        // set here.
        initEinheiten();
    }
    //</editor-fold>

    //<editor-fold desc="Optionsmenu">
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's back icon arrives as the home item and closes this screen.
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                Intent intentUmrechnungen = new Intent(this, MenuUmrechnungen.class);
                startActivity(intentUmrechnungen);
                return true;
            // The PreferenceActivity extras open the named settings fragment directly and hide the
            // header list.
            case R.id.einstellungen:
                Intent intentEinstellungen = new Intent(this, Einstellungen.class);
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intentEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intentEinstellungen);
                return true;
        }

        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }
    //</editor-fold>

}
