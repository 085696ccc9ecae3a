/*
 * Screen that converts a typed volume from one source unit, chosen in a spinner, into six other
 * units (milliliter, liter, cubic meter, teaspoon, fluid ounce, gallon and CCF form the seven
 * cases). Choosing a spinner position swaps in that unit's result layout and binds its six
 * TextViews into the matching field group. The calculate button parses the input, writes formatted
 * values from Umrechnung into those views and fades them in; the reset button fades them out and
 * clears them once the animation ends. Every step dispatches on the same spinner position 0 to 6,
 * so that order must match the array resource and all four if-chains.
 */
package ml.intlfree.aquariumrechner;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

/**
 * Diese Klasse dient dazu den Anwender Volumen umrechnen zu lassen...
 */
public class UmrechnungenVolumen extends AppCompatActivity implements View.OnClickListener {

    // Variablendeklaration
    Toolbar toolbar;
    /**
     * Holds only the result layout of the currently selected unit; onItemSelected empties it
     * before each inflate, so the previous unit's views are detached whenever the unit changes.
     */
    LinearLayout llUmrechnungen;
    /**
     * Its selected position is the one value that umrechnen, umrechnungenEinblendenAuswahl,
     * umrechnungenAusblendenAuswahl and reset all read to decide which of the seven TextView
     * groups to touch.
     */
    Spinner spinner;
    /**
     * Input field for the source value; umrechnen accepts a comma as decimal separator by turning
     * it into a dot before parsing.
     */
    MaterialEditText etWert;
    Button btnUmrechnen, btnReset;
    /**
     * Registered on etWert in onCreate, so it also fires on the programmatic setText calls made by
     * reset and by the error path of umrechnen, not only on typing.
     */
    TextWatcher tw;
    /**
     * Obtained from the application object and used only in onCreate to send a single screen view
     * hit.
     */
    Tracker mTracker;

    // Milliliter
    TextView tvMlZuL, tvMlZuM3, tvMlZuTsp, tvMlZuFlOz, tvMlZuGal, tvMlZuCCF;
    // Liter
    TextView tvLZuMl, tvLZuM3, tvLZuTsp, tvLZuFlOz, tvLZuGal, tvLZuCCF;
    // Kubikmeter
    TextView tvM3ZuMl, tvM3ZuL, tvM3ZuTsp, tvM3ZuFlOz, tvM3ZuGal, tvM3ZuCCF;
    // Teelöffel
    TextView tvTspZuMl, tvTspZuL, tvTspZuM3, tvTspZuFlOz, tvTspZuGal, tvTspZuCCF;
    // Flüssigunze
    TextView tvFlOzZuMl, tvFlOzZuL, tvFlOzZuM3, tvFlOzZuTsp, tvFlOzZuGal, tvFlOzZuCCF;
    // Gallone
    TextView tvGalZuMl, tvGalZuL, tvGalZuM3, tvGalZuTsp, tvGalZuFlOz, tvGalZuCCF;
    // CCF
    TextView tvCCFZuMl, tvCCFZuL, tvCCFZuM3, tvCCFZuTsp, tvCCFZuFlOz, tvCCFZuGal;

    /**
     * Builds the screen; setContentView has to run before every findViewById below, otherwise
     * those lookups find no views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);                          // Sperrt die Orientierung im Porträt Modus
        setContentView(R.layout.umrechnungen);

        // Variablenzuweisung
        // --> Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The screen name is the runtime simple class name, so renaming this class changes the
        // name under which views are reported.
        mTracker.setScreenName(getClass().getSimpleName());
        // One screen view hit is sent each time the activity is created.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // TextWatcher
        tw = new AQCTw();
        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The navigation icon acts as the home button; its clicks arrive in onOptionsItemSelected
        // as android.R.id.home, which finishes the activity.
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.volumen));
        setSupportActionBar(toolbar);
        // Layouts und View
        llUmrechnungen = (LinearLayout) findViewById(R.id.ll_umrechnungen);
        spinner = (Spinner) findViewById(R.id.spinner);
        // The entries and their order come from R.array.umrechnungen_volumen; that order defines
        // the positions 0 to 6 used in every branch of this class.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.umrechnungen_volumen, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Fires when the user picks a unit; the result views for that unit only exist, and their
        // fields are only set, after this callback has run for that position.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Inflater used to build the per-unit result layout before it is added to
                // llUmrechnungen.
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View child = null;
                // Emptying the container first keeps exactly one result layout on screen; without
                // it each selection would stack another layout below the previous one.
                llUmrechnungen.removeAllViews();
                // Each branch inflates a fresh layout and overwrites its unit's six fields; groups
                // of other units keep references to views that are no longer attached, which is
                // harmless because later code only reads the group of the current position.
                if (position == 0) {
                    // Passing the container with attachToRoot false gives the child the
                    // container's layout parameters without attaching it; the addView call after
                    // the chain does the attaching.
                    child = inflater.inflate(R.layout.umrechnungen_volumen_milliliter, llUmrechnungen, false);
                    tvMlZuL = (TextView) child.findViewById(R.id.tv_ml_zu_l);
                    tvMlZuM3 = (TextView) child.findViewById(R.id.tv_ml_zu_m_drei);
                    tvMlZuTsp = (TextView) child.findViewById(R.id.tv_ml_zu_tsp);
                    tvMlZuFlOz = (TextView) child.findViewById(R.id.tv_ml_zu_fl_oz);
                    tvMlZuGal = (TextView) child.findViewById(R.id.tv_ml_zu_gal);
                    tvMlZuCCF = (TextView) child.findViewById(R.id.tv_ml_zu_ccf);
                } else if (position == 1) {
                    child = inflater.inflate(R.layout.umrechnungen_volumen_liter, llUmrechnungen, false);
                    tvLZuMl = (TextView) child.findViewById(R.id.tv_l_zu_ml);
                    tvLZuM3 = (TextView) child.findViewById(R.id.tv_l_zu_m_drei);
                    tvLZuTsp = (TextView) child.findViewById(R.id.tv_l_zu_tsp);
                    tvLZuFlOz = (TextView) child.findViewById(R.id.tv_l_zu_fl_oz);
                    tvLZuGal = (TextView) child.findViewById(R.id.tv_l_zu_gal);
                    tvLZuCCF = (TextView) child.findViewById(R.id.tv_l_zu_ccf);
                } else if (position == 2) {
                    child = inflater.inflate(R.layout.umrechnungen_volumen_kubikmeter, llUmrechnungen, false);
                    tvM3ZuMl = (TextView) child.findViewById(R.id.tv_m_drei_zu_ml);
                    tvM3ZuL = (TextView) child.findViewById(R.id.tv_m_drei_zu_l);
                    tvM3ZuTsp = (TextView) child.findViewById(R.id.tv_m_drei_zu_tsp);
                    tvM3ZuFlOz = (TextView) child.findViewById(R.id.tv_m_drei_zu_fl_oz);
                    tvM3ZuGal = (TextView) child.findViewById(R.id.tv_m_drei_zu_gal);
                    tvM3ZuCCF = (TextView) child.findViewById(R.id.tv_m_drei_zu_ccf);
                } else if (position == 3) {
                    child = inflater.inflate(R.layout.umrechnungen_volumen_teeloeffel, llUmrechnungen, false);
                    tvTspZuMl = (TextView) child.findViewById(R.id.tv_tsp_zu_ml);
                    tvTspZuL = (TextView) child.findViewById(R.id.tv_tsp_zu_l);
                    tvTspZuM3 = (TextView) child.findViewById(R.id.tv_tsp_zu_m_drei);
                    tvTspZuFlOz = (TextView) child.findViewById(R.id.tv_tsp_zu_fl_oz);
                    tvTspZuGal = (TextView) child.findViewById(R.id.tv_tsp_zu_gal);
                    tvTspZuCCF = (TextView) child.findViewById(R.id.tv_tsp_zu_ccf);
                } else if (position == 4) {
                    child = inflater.inflate(R.layout.umrechnungen_volumen_fluessigunze, llUmrechnungen, false);
                    tvFlOzZuMl = (TextView) child.findViewById(R.id.tv_fl_oz_zu_ml);
                    tvFlOzZuL = (TextView) child.findViewById(R.id.tv_fl_oz_zu_l);
                    tvFlOzZuM3 = (TextView) child.findViewById(R.id.tv_fl_oz_zu_m_drei);
                    tvFlOzZuTsp = (TextView) child.findViewById(R.id.tv_fl_oz_zu_tsp);
                    tvFlOzZuGal = (TextView) child.findViewById(R.id.tv_fl_oz_zu_gal);
                    tvFlOzZuCCF = (TextView) child.findViewById(R.id.tv_fl_oz_zu_ccf);
                } else if (position == 5) {
                    child = inflater.inflate(R.layout.umrechnungen_volumen_gallone, llUmrechnungen, false);
                    tvGalZuMl = (TextView) child.findViewById(R.id.tv_gal_zu_ml);
                    tvGalZuL = (TextView) child.findViewById(R.id.tv_gal_zu_l);
                    tvGalZuM3 = (TextView) child.findViewById(R.id.tv_gal_zu_m_drei);
                    tvGalZuTsp = (TextView) child.findViewById(R.id.tv_gal_zu_tsp);
                    tvGalZuFlOz = (TextView) child.findViewById(R.id.tv_gal_zu_fl_oz);
                    tvGalZuCCF = (TextView) child.findViewById(R.id.tv_gal_zu_ccf);
                } else if (position == 6) {
                    child = inflater.inflate(R.layout.umrechnungen_volumen_ccf, llUmrechnungen, false);
                    tvCCFZuMl = (TextView) child.findViewById(R.id.tv_ccf_zu_ml);
                    tvCCFZuL = (TextView) child.findViewById(R.id.tv_ccf_zu_l);
                    tvCCFZuM3 = (TextView) child.findViewById(R.id.tv_ccf_zu_m_drei);
                    tvCCFZuTsp = (TextView) child.findViewById(R.id.tv_ccf_zu_tsp);
                    tvCCFZuFlOz = (TextView) child.findViewById(R.id.tv_ccf_zu_fl_oz);
                    tvCCFZuGal = (TextView) child.findViewById(R.id.tv_ccf_zu_gal);
                }
                // The fresh views show whatever their layout defines rather than earlier results,
                // so switching units drops displayed values while the text in etWert stays.
                llUmrechnungen.addView(child);
            }

            // Left empty, so the layout of the last chosen unit stays in place.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        etWert = (MaterialEditText) findViewById(R.id.et_wert);
        // From here on every change to etWert, typed or set in code, reaches the watcher.
        etWert.addTextChangedListener(tw);
        btnUmrechnen = (Button) findViewById(R.id.btn_umrechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        // Listener setzen
        btnUmrechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; clicks from any other view fall through
        // without effect.
        switch (v.getId()) {
            case R.id.btn_umrechnen:
                // Texts are written before the fade-in starts so the views appear already showing
                // the new values; if parsing fails, the catch block leaves them empty and they
                // still fade in.
                umrechnen();
                umrechnungenEinblendenAuswahl();
                break;
            case R.id.btn_reset:
                // Only starts the fade-out; the actual clearing of input and results happens in
                // the animation end callback of umrechnungenAusblenden.
                umrechnungenAusblendenAuswahl();
                break;
        }
    }

    /**
     * Methode rechnet den eingegebenen Wert um
     */
    private void umrechnen() {
        // The try covers parsing and every setText, so any exception in either ends up in the
        // single catch block below.
        try {
            // Umrechnungen werden bis auf die 7. Kommastelle gerundet!
            DecimalFormat df = new DecimalFormat("#.#######");
            // Commas become dots before parsing: "1,5" becomes "1.5" and parses to 1.5. Empty
            // input, or "1,000.5" which turns into "1.000.5", throws NumberFormatException and is
            // handled by the catch block.
            double wert = Double.parseDouble(etWert.getText().toString().replace(",", "."));
            // Read once, so all six results in this call belong to the same source unit.
            int auswahl = spinner.getSelectedItemPosition();

            // Each branch converts wert from the selected unit into the other six units through
            // static Umrechnung methods; the pairing of method and TextView must match the layout
            // inflated for the same position.
            if (auswahl == 0) { // Milliliter
                // Formats the result and swaps dot for comma so output matches the comma-style
                // input; for example a result of 1234.56789012 rounds to "1234.5678901" and is
                // shown as "1234,5678901".
                tvMlZuL.setText(df.format(Umrechnung.volumenMLzuL(wert)).replace(".", ","));
                tvMlZuM3.setText(df.format(Umrechnung.volumenMLzuM3(wert)).replace(".", ","));
                tvMlZuTsp.setText(df.format(Umrechnung.volumenMLzuTSP(wert)).replace(".", ","));
                tvMlZuFlOz.setText(df.format(Umrechnung.volumenMLzuFLOZ(wert)).replace(".", ","));
                tvMlZuGal.setText(df.format(Umrechnung.volumenMLzuGAL(wert)).replace(".", ","));
                tvMlZuCCF.setText(df.format(Umrechnung.volumenMLzuCCF(wert)).replace(".", ","));
            } else if (auswahl == 1) { // Liter
                tvLZuMl.setText(df.format(Umrechnung.volumenLzuML(wert)).replace(".", ","));
                tvLZuM3.setText(df.format(Umrechnung.volumenLzuM3(wert)).replace(".", ","));
                tvLZuTsp.setText(df.format(Umrechnung.volumenLzuTSP(wert)).replace(".", ","));
                tvLZuFlOz.setText(df.format(Umrechnung.volumenLzuFLOZ(wert)).replace(".", ","));
                tvLZuGal.setText(df.format(Umrechnung.volumenLzuGAL(wert)).replace(".", ","));
                tvLZuCCF.setText(df.format(Umrechnung.volumenLzuCCF(wert)).replace(".", ","));
            } else if (auswahl == 2) { // Kubikmeter
                tvM3ZuMl.setText(df.format(Umrechnung.volumenM3zuML(wert)).replace(".", ","));
                tvM3ZuL.setText(df.format(Umrechnung.volumenM3zuL(wert)).replace(".", ","));
                tvM3ZuTsp.setText(df.format(Umrechnung.volumenM3zuTSP(wert)).replace(".", ","));
                tvM3ZuFlOz.setText(df.format(Umrechnung.volumenM3zuFLOZ(wert)).replace(".", ","));
                tvM3ZuGal.setText(df.format(Umrechnung.volumenM3zuGAL(wert)).replace(".", ","));
                tvM3ZuCCF.setText(df.format(Umrechnung.volumenM3zuCCF(wert)).replace(".", ","));
            } else if (auswahl == 3) { // Teelöffel
                tvTspZuMl.setText(df.format(Umrechnung.volumenTSPzuML(wert)).replace(".", ","));
                tvTspZuL.setText(df.format(Umrechnung.volumenTSPzuL(wert)).replace(".", ","));
                tvTspZuM3.setText(df.format(Umrechnung.volumenTSPzuM3(wert)).replace(".", ","));
                tvTspZuFlOz.setText(df.format(Umrechnung.volumenTSPzuFLOZ(wert)).replace(".", ","));
                tvTspZuGal.setText(df.format(Umrechnung.volumenTSPzuGAL(wert)).replace(".", ","));
                tvTspZuCCF.setText(df.format(Umrechnung.volumenTSPzuCCF(wert)).replace(".", ","));
            } else if (auswahl == 4) { // Flüssigunze
                tvFlOzZuMl.setText(df.format(Umrechnung.volumenFLOZzuML(wert)).replace(".", ","));
                tvFlOzZuL.setText(df.format(Umrechnung.volumenFLOZzuL(wert)).replace(".", ","));
                tvFlOzZuM3.setText(df.format(Umrechnung.volumenFLOZzuM3(wert)).replace(".", ","));
                tvFlOzZuTsp.setText(df.format(Umrechnung.volumenFLOZzuTSP(wert)).replace(".", ","));
                tvFlOzZuGal.setText(df.format(Umrechnung.volumenFLOZzuGAL(wert)).replace(".", ","));
                tvFlOzZuCCF.setText(df.format(Umrechnung.volumenFLOZzuCCF(wert)).replace(".", ","));
            } else if (auswahl == 5) { // Gallone
                tvGalZuMl.setText(df.format(Umrechnung.volumenGALzuML(wert)).replace(".", ","));
                tvGalZuL.setText(df.format(Umrechnung.volumenGALzuL(wert)).replace(".", ","));
                tvGalZuM3.setText(df.format(Umrechnung.volumenGALzuM3(wert)).replace(".", ","));
                tvGalZuTsp.setText(df.format(Umrechnung.volumenGALzuTSP(wert)).replace(".", ","));
                tvGalZuFlOz.setText(df.format(Umrechnung.volumenGALzuFLOZ(wert)).replace(".", ","));
                tvGalZuCCF.setText(df.format(Umrechnung.volumenGALzuCCF(wert)).replace(".", ","));
            } else if (auswahl == 6) { // CCF
                tvCCFZuMl.setText(df.format(Umrechnung.volumenCCFzuML(wert)).replace(".", ","));
                tvCCFZuL.setText(df.format(Umrechnung.volumenCCFzuL(wert)).replace(".", ","));
                tvCCFZuM3.setText(df.format(Umrechnung.volumenCCFzuM3(wert)).replace(".", ","));
                tvCCFZuTsp.setText(df.format(Umrechnung.volumenCCFzuTSP(wert)).replace(".", ","));
                tvCCFZuFlOz.setText(df.format(Umrechnung.volumenCCFzuFLOZ(wert)).replace(".", ","));
                tvCCFZuGal.setText(df.format(Umrechnung.volumenCCFzuGAL(wert)).replace(".", ","));
            }
        } catch (Exception e) {
            // Any failure, such as empty input, clears the previous result texts while keeping the
            // input. onClick still runs the fade-in afterwards.
            e.printStackTrace();
            // The input is saved first because reset also empties etWert.
            String eingabe = etWert.getText().toString();
            reset();
            // Puts the rejected input back so the user can correct it; this setText triggers the
            // TextWatcher again.
            etWert.setText(eingabe);
        }
    }

    /**
     * Methode blendet die Textviews zur Umrechnung der Werte ein.
     */
    private void umrechnungenEinblendenAuswahl() {
        // Chooses the same group that umrechnen just filled, since both read the spinner position
        // during one click.
        int auswahl = spinner.getSelectedItemPosition();

        // Each of the six result views of the chosen unit gets its own fade-in through
        // Animationen.umrechnungenEinblenden.
        if (auswahl == 0) { // Milliliter
            Animationen.umrechnungenEinblenden(tvMlZuL);
            Animationen.umrechnungenEinblenden(tvMlZuM3);
            Animationen.umrechnungenEinblenden(tvMlZuTsp);
            Animationen.umrechnungenEinblenden(tvMlZuFlOz);
            Animationen.umrechnungenEinblenden(tvMlZuGal);
            Animationen.umrechnungenEinblenden(tvMlZuCCF);
        } else if (auswahl == 1) { // Liter
            Animationen.umrechnungenEinblenden(tvLZuMl);
            Animationen.umrechnungenEinblenden(tvLZuM3);
            Animationen.umrechnungenEinblenden(tvLZuTsp);
            Animationen.umrechnungenEinblenden(tvLZuFlOz);
            Animationen.umrechnungenEinblenden(tvLZuGal);
            Animationen.umrechnungenEinblenden(tvLZuCCF);
        } else if (auswahl == 2) { // Kubikmeter
            Animationen.umrechnungenEinblenden(tvM3ZuMl);
            Animationen.umrechnungenEinblenden(tvM3ZuL);
            Animationen.umrechnungenEinblenden(tvM3ZuTsp);
            Animationen.umrechnungenEinblenden(tvM3ZuFlOz);
            Animationen.umrechnungenEinblenden(tvM3ZuGal);
            Animationen.umrechnungenEinblenden(tvM3ZuCCF);
        } else if (auswahl == 3) { // Teelöffel
            Animationen.umrechnungenEinblenden(tvTspZuMl);
            Animationen.umrechnungenEinblenden(tvTspZuL);
            Animationen.umrechnungenEinblenden(tvTspZuM3);
            Animationen.umrechnungenEinblenden(tvTspZuFlOz);
            Animationen.umrechnungenEinblenden(tvTspZuGal);
            Animationen.umrechnungenEinblenden(tvTspZuCCF);
        } else if (auswahl == 4) { // Flüssigunze
            Animationen.umrechnungenEinblenden(tvFlOzZuMl);
            Animationen.umrechnungenEinblenden(tvFlOzZuL);
            Animationen.umrechnungenEinblenden(tvFlOzZuM3);
            Animationen.umrechnungenEinblenden(tvFlOzZuTsp);
            Animationen.umrechnungenEinblenden(tvFlOzZuGal);
            Animationen.umrechnungenEinblenden(tvFlOzZuCCF);
        } else if (auswahl == 5) { // Gallone
            Animationen.umrechnungenEinblenden(tvGalZuMl);
            Animationen.umrechnungenEinblenden(tvGalZuL);
            Animationen.umrechnungenEinblenden(tvGalZuM3);
            Animationen.umrechnungenEinblenden(tvGalZuTsp);
            Animationen.umrechnungenEinblenden(tvGalZuFlOz);
            Animationen.umrechnungenEinblenden(tvGalZuCCF);
        } else if (auswahl == 6) { // CCF
            Animationen.umrechnungenEinblenden(tvCCFZuMl);
            Animationen.umrechnungenEinblenden(tvCCFZuL);
            Animationen.umrechnungenEinblenden(tvCCFZuM3);
            Animationen.umrechnungenEinblenden(tvCCFZuTsp);
            Animationen.umrechnungenEinblenden(tvCCFZuFlOz);
            Animationen.umrechnungenEinblenden(tvCCFZuGal);
        }
    }

    /**
     * Methode blendet die Textviews zur Umrechnung der Werte aus.
     */
    private void umrechnungenAusblendenAuswahl() {
        // Chooses the group of the unit currently shown; only those six views are animated out.
        int auswahl = spinner.getSelectedItemPosition();

        if (auswahl == 0) { // Milliliter
            // Each call starts its own animation whose end callback runs reset, so one reset click
            // clears input and results six times; since reset only writes empty strings, the
            // repeated runs leave the same state.
            umrechnungenAusblenden(tvMlZuL);
            umrechnungenAusblenden(tvMlZuM3);
            umrechnungenAusblenden(tvMlZuTsp);
            umrechnungenAusblenden(tvMlZuFlOz);
            umrechnungenAusblenden(tvMlZuGal);
            umrechnungenAusblenden(tvMlZuCCF);
        } else if (auswahl == 1) { // Liter
            umrechnungenAusblenden(tvLZuMl);
            umrechnungenAusblenden(tvLZuM3);
            umrechnungenAusblenden(tvLZuTsp);
            umrechnungenAusblenden(tvLZuFlOz);
            umrechnungenAusblenden(tvLZuGal);
            umrechnungenAusblenden(tvLZuCCF);
        } else if (auswahl == 2) { // Kubikmeter
            umrechnungenAusblenden(tvM3ZuMl);
            umrechnungenAusblenden(tvM3ZuL);
            umrechnungenAusblenden(tvM3ZuTsp);
            umrechnungenAusblenden(tvM3ZuFlOz);
            umrechnungenAusblenden(tvM3ZuGal);
            umrechnungenAusblenden(tvM3ZuCCF);
        } else if (auswahl == 3) { // Teelöffel
            umrechnungenAusblenden(tvTspZuMl);
            umrechnungenAusblenden(tvTspZuL);
            umrechnungenAusblenden(tvTspZuM3);
            umrechnungenAusblenden(tvTspZuFlOz);
            umrechnungenAusblenden(tvTspZuGal);
            umrechnungenAusblenden(tvTspZuCCF);
        } else if (auswahl == 4) { // Flüssigunze
            umrechnungenAusblenden(tvFlOzZuMl);
            umrechnungenAusblenden(tvFlOzZuL);
            umrechnungenAusblenden(tvFlOzZuM3);
            umrechnungenAusblenden(tvFlOzZuTsp);
            umrechnungenAusblenden(tvFlOzZuGal);
            umrechnungenAusblenden(tvFlOzZuCCF);
        } else if (auswahl == 5) { // Gallone
            umrechnungenAusblenden(tvGalZuMl);
            umrechnungenAusblenden(tvGalZuL);
            umrechnungenAusblenden(tvGalZuM3);
            umrechnungenAusblenden(tvGalZuTsp);
            umrechnungenAusblenden(tvGalZuFlOz);
            umrechnungenAusblenden(tvGalZuCCF);
        } else if (auswahl == 6) { // CCF
            umrechnungenAusblenden(tvCCFZuMl);
            umrechnungenAusblenden(tvCCFZuL);
            umrechnungenAusblenden(tvCCFZuM3);
            umrechnungenAusblenden(tvCCFZuTsp);
            umrechnungenAusblenden(tvCCFZuFlOz);
            umrechnungenAusblenden(tvCCFZuGal);
        }
    }

    /**
     * Methode blendet eine Umrechnung aus und setzt danach die Werte zurück
     */
    private void umrechnungenAusblenden(View v) {
        // Plays the fade-out technique from Animationen for 100 ms; resetting in onEnd makes the
        // values disappear after the fade instead of vanishing before it starts.
        YoYo.with(Animationen.TECHNIQUES_UMRECHNUNGEN_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                // reset reads the spinner position when the callback runs, so if the unit changes
                // within those 100 ms it clears the views of the newly selected unit.
                reset();
            }
        }).playOn(v);
    }

    /**
     * Methode führt noch folgendes durch:
     * - Löscht Inhalt des EditTexts
     * - Leert die Textwerte der Umrechnung
     */
    private void reset() {
        // Empties the input; the registered TextWatcher sees this change as well.
        etWert.setText("");

        // Umrechnungen
        int auswahl = spinner.getSelectedItemPosition();

        // Only the group matching the current position is cleared; the other groups are not
        // touched.
        if (auswahl == 0) { // Milliliter
            tvMlZuL.setText("");
            tvMlZuM3.setText("");
            tvMlZuTsp.setText("");
            tvMlZuFlOz.setText("");
            tvMlZuGal.setText("");
            tvMlZuCCF.setText("");
        } else if (auswahl == 1) { // Liter
            tvLZuMl.setText("");
            tvLZuM3.setText("");
            tvLZuTsp.setText("");
            tvLZuFlOz.setText("");
            tvLZuGal.setText("");
            tvLZuCCF.setText("");
        } else if (auswahl == 2) { // Kubikmeter
            tvM3ZuMl.setText("");
            tvM3ZuL.setText("");
            tvM3ZuTsp.setText("");
            tvM3ZuFlOz.setText("");
            tvM3ZuGal.setText("");
            tvM3ZuCCF.setText("");
        } else if (auswahl == 3) { // Teelöffel
            tvTspZuMl.setText("");
            tvTspZuL.setText("");
            tvTspZuM3.setText("");
            tvTspZuFlOz.setText("");
            tvTspZuGal.setText("");
            tvTspZuCCF.setText("");
        } else if (auswahl == 4) { // Flüssigunze
            tvFlOzZuMl.setText("");
            tvFlOzZuL.setText("");
            tvFlOzZuM3.setText("");
            tvFlOzZuTsp.setText("");
            tvFlOzZuGal.setText("");
            tvFlOzZuCCF.setText("");
        } else if (auswahl == 5) { // Gallone
            tvGalZuMl.setText("");
            tvGalZuL.setText("");
            tvGalZuM3.setText("");
            tvGalZuTsp.setText("");
            tvGalZuFlOz.setText("");
            tvGalZuCCF.setText("");
        } else if (auswahl == 6) { // CCF
            tvCCFZuMl.setText("");
            tvCCFZuL.setText("");
            tvCCFZuM3.setText("");
            tvCCFZuTsp.setText("");
            tvCCFZuFlOz.setText("");
            tvCCFZuGal.setText("");
        }
    }

    /**
     * Inflates the help and settings entries into the toolbar that onCreate set as the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_umrechnungen, menu);
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the two menu entries and the navigation icon; each handled case returns true to
        // mark the event as consumed.
        switch (item.getItemId()) {
            // Hilfe
            case R.id.hilfe:
                // Shows the help dialog with this activity as context.
                Dialoge.hilfe(this);
                return true;
            // Einstellungen öffnen
            case R.id.einstellungen:
                Intent intent = new Intent(this, Einstellungen.class);
                // Opens the settings activity directly on Prefs1Fragment instead of its header
                // list.
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                // Hides the header list so only that one preference fragment is shown.
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent);
                return true;
            // Zurück
            case android.R.id.home:
                // Closes this screen, returning to the activity below it in the back stack.
                UmrechnungenVolumen.this.finish();
                return true;
        }

        // Any other item goes to the default handling of the superclass.
        return super.onOptionsItemSelected(item);
    }
}
