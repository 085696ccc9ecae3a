/*
 * Converts one water-hardness value from a unit picked in a spinner into six other units and shows
 * the results in a layout swapped in for each unit. onCreate reads the "auswahl" extra only to
 * title the toolbar, then wires up the spinner, the input field and two buttons. Each spinner
 * selection inflates the layout for that source unit and binds its six result fields, so the field
 * group for a position 0 to 6 exists only once that position has been selected. The convert button
 * fills the current group through umrechnen and then fades it in. The reset button fades the group
 * out, and each fade clears it and the input when it ends. All these steps branch on the current
 * spinner position, which ties them to the group the listener bound for it.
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
 * The activity is its own View.OnClickListener, so both buttons share the single onClick handler,
 * which tells them apart by view id.
 */
public class UmrechnungenWasserhaerte extends AppCompatActivity implements View.OnClickListener{

    Toolbar toolbar;
    LinearLayout llUmrechnungen;
    Spinner spinner;
    MaterialEditText etWert;
    TextWatcher tw;
    /**
     * Seven groups of six result fields, one group per spinner position, named source-zu-target. A
     * group is assigned only inside onItemSelected for its position, so its fields are null until
     * then. After another selection they still point at views that were removed from
     * llUmrechnungen.
     */
    TextView tvDHzuFH, tvDHzuE, tvDHzuRH, tvDHzuPPM, tvDHzuMVALL, tvDHzuMMOLL,
            tvFHzuDH, tvFHzuE, tvFHzuRH, tvFHzuPPM, tvFHzuMVALL, tvFHzuMMOLL,
            tvEzuDH, tvEzuFH, tvEzuRH, tvEzuPPM, tvEzuMVALL, tvEzuMMOLL,
            tvRHzuDH, tvRHzuFH, tvRHzuE, tvRHzuPPM, tvRHzuMVALL, tvRHzuMMOLL,
            tvPPMzuDH, tvPPMzuFH, tvPPMzuE, tvPPMzuRH, tvPPMzuMVALL, tvPPMzuMMOLL,
            tvMVALLzuDH, tvMVALLzuFH, tvMVALLzuE, tvMVALLzuRH, tvMVALLzuPPM, tvMVALLzuMMOLL,
            tvMMOLLzuDH, tvMMOLLzuFH, tvMMOLLzuE, tvMMOLLzuRH, tvMMOLLzuPPM, tvMMOLLzuMVALL;
    /**
     * The "auswahl" extra from the starting intent; in this activity it only chooses the toolbar
     * title.
     */
    String strAuswahl;
    Button btnUmrechnen, btnReset;
    Tracker mTracker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this activity to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.umrechnungen);

        // Tracker for graphing program use
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The screen name is the class's simple name, and one screen-view hit is sent on each
        // onCreate, so a recreated activity reports again.
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The watcher's behaviour lives in AQCTw; it is created here and attached to etWert
        // further down.
        tw = new AQCTw();

        // The caller must put a string under "auswahl" in the intent extras, because it is read at
        // once and compared below.
        Bundle b = getIntent().getExtras();
        strAuswahl = b.getString("auswahl");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        // contentEquals compares the characters. A value other than the three listed sets no title
        // here, while the subtitle below is set in every case.
        if (strAuswahl.contentEquals("gesamthaerte")) {
            toolbar.setTitle(getString(R.string.wwgesamthaerte));
        } else if (strAuswahl.contentEquals("karbonathaerte")) {
            toolbar.setTitle(getString(R.string.wwkarbonathaerte));
        } else if (strAuswahl.contentEquals("nichtkarbonathaerte")) {
            toolbar.setTitle(getString(R.string.wwnichtkarbonathaerte));
        }
        toolbar.setSubtitle(getString(R.string.umrechnen));
        // Making the toolbar the support action bar routes its navigation icon to
        // onOptionsItemSelected as android.R.id.home and hosts the menu from onCreateOptionsMenu.
        setSupportActionBar(toolbar);

       // Container that holds at most one unit layout at a time; the spinner listener swaps it.
       llUmrechnungen = (LinearLayout) findViewById (R.id.ll_umrechnungen);

        // oberen Info-Teil erstellen
        spinner = (Spinner) findViewById(R.id.spinner);
        // The entries come from an array resource. The listener pairs each position with a layout
        // and a field group, so the array order must match the branches for position 0 to 6, or
        // results would appear under the wrong unit.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.umrechnungen_wasserhaerte, android.R.layout.simple_spinner_item);
        // The open dropdown uses its own row layout, while the closed spinner shows
        // simple_spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Runs on each selection, including the initial one that Android reports for the first
            // position, and rebuilds the result area for the chosen source unit.
            public void onItemSelected(AdapterView<?> arg0, View view, int position, long arg3) {
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                View neuesLayout = null;

                // Old views are removed first, so only the newly chosen group stays visible. The
                // fields of the previous group keep referring to those detached views.
                llUmrechnungen.removeAllViews();

                if (position == 0) {
                    // Inflating with the container as parent but attachToRoot false applies the
                    // container's layout params without adding the view. addView below then
                    // attaches it exactly once.
                    neuesLayout = inflater.inflate(R.layout.umrechnungen_wasserhaerte_deutsche_grad,
                            llUmrechnungen, false);
                    // Binds this group's six fields. umrechnen, the two fade methods and reset all
                    // use these fields whenever the spinner is at position 0; the other branches
                    // do the same for their positions.
                    tvDHzuFH = (TextView) neuesLayout.findViewById(R.id.tv_dh_zu_fh);
                    tvDHzuE = (TextView) neuesLayout.findViewById(R.id.tv_dh_zu_e);
                    tvDHzuRH = (TextView) neuesLayout.findViewById(R.id.tv_dh_zu_rh);
                    tvDHzuPPM = (TextView) neuesLayout.findViewById(R.id.tv_dh_zu_ppm);
                    tvDHzuMVALL = (TextView) neuesLayout.findViewById(R.id.tv_dh_zu_mval_l);
                    tvDHzuMMOLL = (TextView) neuesLayout.findViewById(R.id.tv_dh_zu_mmol_l);
                } else if (position == 1) {
                    neuesLayout = inflater.inflate(R.layout.umrechnungen_wasserhaerte_franzoesische_grad,
                            llUmrechnungen, false);
                    tvFHzuDH = (TextView) neuesLayout.findViewById(R.id.tv_fh_zu_dh);
                    tvFHzuE = (TextView) neuesLayout.findViewById(R.id.tv_fh_zu_e);
                    tvFHzuRH = (TextView) neuesLayout.findViewById(R.id.tv_fh_zu_rh);
                    tvFHzuPPM = (TextView) neuesLayout.findViewById(R.id.tv_fh_zu_ppm);
                    tvFHzuMVALL = (TextView) neuesLayout.findViewById(R.id.tv_fh_zu_mval_l);
                    tvFHzuMMOLL = (TextView) neuesLayout.findViewById(R.id.tv_fh_zu_mmol_l);
                } else if (position == 2) {
                    neuesLayout = inflater.inflate(R.layout.umrechnungen_wasserhaerte_englische_grad,
                            llUmrechnungen, false);
                    tvEzuDH = (TextView) neuesLayout.findViewById(R.id.tv_e_zu_dh);
                    tvEzuFH = (TextView) neuesLayout.findViewById(R.id.tv_e_zu_fh);
                    tvEzuRH = (TextView) neuesLayout.findViewById(R.id.tv_e_zu_rh);
                    tvEzuPPM = (TextView) neuesLayout.findViewById(R.id.tv_e_zu_ppm);
                    tvEzuMVALL = (TextView) neuesLayout.findViewById(R.id.tv_e_zu_mval_l);
                    tvEzuMMOLL = (TextView) neuesLayout.findViewById(R.id.tv_e_zu_mmol_l);
                } else if (position == 3) {
                    neuesLayout = inflater.inflate(R.layout.umrechnungen_wasserhaerte_russische_grad,
                            llUmrechnungen, false);
                    tvRHzuDH = (TextView) neuesLayout.findViewById(R.id.tv_rh_zu_dh);
                    tvRHzuFH = (TextView) neuesLayout.findViewById(R.id.tv_rh_zu_fh);
                    tvRHzuE = (TextView) neuesLayout.findViewById(R.id.tv_rh_zu_e);
                    tvRHzuPPM = (TextView) neuesLayout.findViewById(R.id.tv_rh_zu_ppm);
                    tvRHzuMVALL = (TextView) neuesLayout.findViewById(R.id.tv_rh_zu_mval_l);
                    tvRHzuMMOLL = (TextView) neuesLayout.findViewById(R.id.tv_rh_zu_mmol_l);
                } else if (position == 4) {
                    neuesLayout = inflater.inflate(R.layout.umrechnungen_wasserhaerte_ppm,
                            llUmrechnungen, false);
                    tvPPMzuDH = (TextView) neuesLayout.findViewById(R.id.tv_ppm_zu_dh);
                    tvPPMzuFH = (TextView) neuesLayout.findViewById(R.id.tv_ppm_zu_fh);
                    tvPPMzuE = (TextView) neuesLayout.findViewById(R.id.tv_ppm_zu_e);
                    tvPPMzuRH = (TextView) neuesLayout.findViewById(R.id.tv_ppm_zu_rh);
                    tvPPMzuMVALL = (TextView) neuesLayout.findViewById(R.id.tv_ppm_zu_mval_l);
                    tvPPMzuMMOLL = (TextView) neuesLayout.findViewById(R.id.tv_ppm_zu_mmol_l);
                } else if (position == 5) {
                    neuesLayout = inflater.inflate(R.layout.umrechnungen_wasserhaerte_mval_l,
                            llUmrechnungen, false);
                    tvMVALLzuDH = (TextView) neuesLayout.findViewById(R.id.tv_mval_l_zu_dh);
                    tvMVALLzuFH = (TextView) neuesLayout.findViewById(R.id.tv_mval_l_zu_fh);
                    tvMVALLzuE = (TextView) neuesLayout.findViewById(R.id.tv_mval_l_zu_e);
                    tvMVALLzuRH = (TextView) neuesLayout.findViewById(R.id.tv_mval_l_zu_rh);
                    tvMVALLzuPPM = (TextView) neuesLayout.findViewById(R.id.tv_mval_l_zu_ppm);
                    tvMVALLzuMMOLL = (TextView) neuesLayout.findViewById(R.id.tv_mval_l_zu_mmol_l);
                } else if (position == 6) {
                    neuesLayout = inflater.inflate(R.layout.umrechnungen_wasserhaerte_mmol_l,
                            llUmrechnungen, false);
                    tvMMOLLzuDH = (TextView) neuesLayout.findViewById(R.id.tv_mmol_l_zu_dh);
                    tvMMOLLzuFH = (TextView) neuesLayout.findViewById(R.id.tv_mmol_l_zu_fh);
                    tvMMOLLzuE = (TextView) neuesLayout.findViewById(R.id.tv_mmol_l_zu_e);
                    tvMMOLLzuRH = (TextView) neuesLayout.findViewById(R.id.tv_mmol_l_zu_rh);
                    tvMMOLLzuPPM = (TextView) neuesLayout.findViewById(R.id.tv_mmol_l_zu_ppm);
                    tvMMOLLzuMVALL = (TextView) neuesLayout.findViewById(R.id.tv_mmol_l_zu_mval_l);
                }

                // Attaches the group inflated above as the container's only child.
                llUmrechnungen.addView(neuesLayout);
            }

            // Nothing happens when the selection is cleared, so the previous group stays in place.
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Input for the value in the selected source unit. The watcher sees every change to it,
        // including the clearing and restoring that reset and umrechnen do through setText.
        etWert = (MaterialEditText) findViewById(R.id.et_wert);
        etWert.addTextChangedListener(tw);

        btnUmrechnen =(Button) findViewById(R.id.btn_umrechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        // Both buttons report to this activity's onClick.
        btnUmrechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; ids other than the two buttons fall through without action.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_umrechnen:
                // The values are written first and then faded in, so the animation shows the new
                // numbers. If parsing fails, the fields are still faded in, but have been
                // cleared.
                umrechnen();
                umrechnungenEinblendenAuswahl();
                break;
            // The reset does not clear at once. Each of the six fades calls reset when it ends, so
            // the fields empty only after the 100 ms animation.
            case R.id.btn_reset:
                umrechnungenAusblendenAuswahl();
                break;
        }
    }

    // diese Methode rechnet alle Werte um
    private void umrechnen() {
        // A single try covers parsing, converting and writing. A failure at any of these steps
        // therefore ends in the catch, which clears the group instead of leaving it partly
        // updated.
        try {
            // The pattern prints at most seven fraction digits, drops trailing zeros and uses no
            // grouping. For example, 2.0 gives "2" and 0.123456789 rounds half-even to 0.1234568.
            // The symbols come from the default locale.
            DecimalFormat precision = new DecimalFormat("#.#######");
            // A decimal comma is accepted by turning it into a dot. Empty or non-numeric input
            // throws NumberFormatException, and the catch below clears the old results.
            double dWert = Double.parseDouble(etWert.getText().toString().replace(",", "."));

            // The position is read again, not stored, so the branch always matches the group the
            // listener bound for the current selection.
            int topos = spinner.getSelectedItemPosition();
            if (topos == 0) {
                // Each result comes from Umrechnung, is formatted, and then has any dot turned
                // into a comma. A value formatted as "7.5" is therefore shown as "7,5", whether
                // the locale printed a dot or a comma.
                tvDHzuFH.setText(precision.format(Umrechnung.wasserhaerteDHzuFH(dWert)).replace(".", ","));
                tvDHzuE.setText(precision.format(Umrechnung.wasserhaerteDHzuE(dWert)).replace(".", ","));
                tvDHzuRH.setText(precision.format(Umrechnung.wasserhaerteDHzuRH(dWert)).replace(".", ","));
                tvDHzuPPM.setText(precision.format(Umrechnung.wasserhaerteDHzuPPM(dWert)).replace(".", ","));
                tvDHzuMVALL.setText(precision.format(Umrechnung.wasserhaerteDHzuMVALL(dWert)).replace(".", ","));
                tvDHzuMMOLL.setText(precision.format(Umrechnung.wasserhaerteDHzuMMOLL(dWert)).replace(".", ","));
            } else if (topos == 1) {
                tvFHzuDH.setText(precision.format(Umrechnung.wasserhaerteFHzuDH(dWert)).replace(".", ","));
                tvFHzuE.setText(precision.format(Umrechnung.wasserhaerteFHzuE(dWert)).replace(".", ","));
                tvFHzuRH.setText(precision.format(Umrechnung.wasserhaerteFHzuRH(dWert)).replace(".", ","));
                tvFHzuPPM.setText(precision.format(Umrechnung.wasserhaerteFHzuPPM(dWert)).replace(".", ","));
                tvFHzuMVALL.setText(precision.format(Umrechnung.wasserhaerteFHzuMVALL(dWert)).replace(".", ","));
                tvFHzuMMOLL.setText(precision.format(Umrechnung.wasserhaerteFHzuMMOLL(dWert)).replace(".", ","));
            } else if (topos == 2) {
                tvEzuDH.setText(precision.format(Umrechnung.wasserhaerteEzuDH(dWert)).replace(".", ","));
                tvEzuFH.setText(precision.format(Umrechnung.wasserhaerteEzuFH(dWert)).replace(".", ","));
                tvEzuRH.setText(precision.format(Umrechnung.wasserhaerteEzuRH(dWert)).replace(".", ","));
                tvEzuPPM.setText(precision.format(Umrechnung.wasserhaerteEzuPPM(dWert)).replace(".", ","));
                tvEzuMVALL.setText(precision.format(Umrechnung.wasserhaerteEzuMVALL(dWert)).replace(".", ","));
                tvEzuMMOLL.setText(precision.format(Umrechnung.wasserhaerteEzuMMOLL(dWert)).replace(".", ","));
            } else if (topos == 3) {
                tvRHzuDH.setText(precision.format(Umrechnung.wasserhaerteRHzuDH(dWert)).replace(".", ","));
                tvRHzuFH.setText(precision.format(Umrechnung.wasserhaerteRHzuFH(dWert)).replace(".", ","));
                tvRHzuE.setText(precision.format(Umrechnung.wasserhaerteRHzuE(dWert)).replace(".", ","));
                tvRHzuPPM.setText(precision.format(Umrechnung.wasserhaerteRHzuPPM(dWert)).replace(".", ","));
                tvRHzuMVALL.setText(precision.format(Umrechnung.wasserhaerteRHzuMVALL(dWert)).replace(".", ","));
                tvRHzuMMOLL.setText(precision.format(Umrechnung.wasserhaerteRHzuMMOLL(dWert)).replace(".", ","));
            } else if (topos == 4) {
                tvPPMzuDH.setText(precision.format(Umrechnung.wasserhaertePPMzuDH(dWert)).replace(".", ","));
                tvPPMzuFH.setText(precision.format(Umrechnung.wasserhaertePPMzuFH(dWert)).replace(".", ","));
                tvPPMzuE.setText(precision.format(Umrechnung.wasserhaertePPMzuE(dWert)).replace(".", ","));
                tvPPMzuRH.setText(precision.format(Umrechnung.wasserhaertePPMzuRH(dWert)).replace(".", ","));
                tvPPMzuMVALL.setText(precision.format(Umrechnung.wasserhaertePPMzuMVALL(dWert)).replace(".", ","));
                tvPPMzuMMOLL.setText(precision.format(Umrechnung.wasserhaertePPMzuMMOLL(dWert)).replace(".", ","));
            } else if (topos == 5) {
                tvMVALLzuDH.setText(precision.format(Umrechnung.wasserhaerteMVALLzuDH(dWert)).replace(".", ","));
                tvMVALLzuFH.setText(precision.format(Umrechnung.wasserhaerteMVALLzuFH(dWert)).replace(".", ","));
                tvMVALLzuE.setText(precision.format(Umrechnung.wasserhaerteMVALLzuE(dWert)).replace(".", ","));
                tvMVALLzuRH.setText(precision.format(Umrechnung.wasserhaerteMVALLzuRH(dWert)).replace(".", ","));
                tvMVALLzuPPM.setText(precision.format(Umrechnung.wasserhaerteMVALLzuPPM(dWert)).replace(".", ","));
                tvMVALLzuMMOLL.setText(precision.format(Umrechnung.wasserhaerteMVALLzuMMOLL(dWert)).replace(".", ","));
            } else if (topos == 6) {
                tvMMOLLzuDH.setText(precision.format(Umrechnung.wasserhaerteMMOLLzuDH(dWert)).replace(".", ","));
                tvMMOLLzuFH.setText(precision.format(Umrechnung.wasserhaerteMMOLLzuFH(dWert)).replace(".", ","));
                tvMMOLLzuE.setText(precision.format(Umrechnung.wasserhaerteMMOLLzuE(dWert)).replace(".", ","));
                tvMMOLLzuRH.setText(precision.format(Umrechnung.wasserhaerteMMOLLzuRH(dWert)).replace(".", ","));
                tvMMOLLzuPPM.setText(precision.format(Umrechnung.wasserhaerteMMOLLzuPPM(dWert)).replace(".", ","));
                tvMMOLLzuMVALL.setText(precision.format(Umrechnung.wasserhaerteMMOLLzuMVALL(dWert)).replace(".", ","));
            }
        } catch (Exception e) {
            // Any failure, including parsing, is logged; the current group's results are then
            // cleared while the input is kept.
            e.printStackTrace();
            // The text must be read before reset, because reset also empties etWert. For input
            // "1.000,5", the replace above gives "1.000.5", parsing fails, and "1.000,5" is saved
            // here.
            String eingabe = etWert.getText().toString();
            reset();
            // Writes the saved text back, so the input stays as typed while the result fields stay
            // empty.
            etWert.setText(eingabe);
        }
    }

    // diese Methode macht in Abhängigkeit der Auswahl die Textfelder sichtbar
    private void umrechnungenEinblendenAuswahl () {
        // Uses the same position test as umrechnen, so the group faded in is the one just written
        // or cleared.
        int topos = spinner.getSelectedItemPosition();
        if (topos == 0) {
            Animationen.umrechnungenEinblenden(tvDHzuFH);
            Animationen.umrechnungenEinblenden(tvDHzuE);
            Animationen.umrechnungenEinblenden(tvDHzuRH);
            Animationen.umrechnungenEinblenden(tvDHzuPPM);
            Animationen.umrechnungenEinblenden(tvDHzuMVALL);
            Animationen.umrechnungenEinblenden(tvDHzuMMOLL);
        } else if (topos == 1) {
            Animationen.umrechnungenEinblenden(tvFHzuDH);
            Animationen.umrechnungenEinblenden(tvFHzuE);
            Animationen.umrechnungenEinblenden(tvFHzuRH);
            Animationen.umrechnungenEinblenden(tvFHzuPPM);
            Animationen.umrechnungenEinblenden(tvFHzuMVALL);
            Animationen.umrechnungenEinblenden(tvFHzuMMOLL);
        } else if (topos == 2) {
            Animationen.umrechnungenEinblenden(tvEzuDH);
            Animationen.umrechnungenEinblenden(tvEzuFH);
            Animationen.umrechnungenEinblenden(tvEzuRH);
            Animationen.umrechnungenEinblenden(tvEzuPPM);
            Animationen.umrechnungenEinblenden(tvEzuMVALL);
            Animationen.umrechnungenEinblenden(tvEzuMMOLL);
        } else if (topos == 3) {
            Animationen.umrechnungenEinblenden(tvRHzuDH);
            Animationen.umrechnungenEinblenden(tvRHzuFH);
            Animationen.umrechnungenEinblenden(tvRHzuE);
            Animationen.umrechnungenEinblenden(tvRHzuPPM);
            Animationen.umrechnungenEinblenden(tvRHzuMVALL);
            Animationen.umrechnungenEinblenden(tvRHzuMMOLL);
        } else if (topos == 4) {
            Animationen.umrechnungenEinblenden(tvPPMzuDH);
            Animationen.umrechnungenEinblenden(tvPPMzuFH);
            Animationen.umrechnungenEinblenden(tvPPMzuE);
            Animationen.umrechnungenEinblenden(tvPPMzuRH);
            Animationen.umrechnungenEinblenden(tvPPMzuMVALL);
            Animationen.umrechnungenEinblenden(tvPPMzuMMOLL);
        } else if (topos == 5) {
            Animationen.umrechnungenEinblenden(tvMVALLzuDH);
            Animationen.umrechnungenEinblenden(tvMVALLzuFH);
            Animationen.umrechnungenEinblenden(tvMVALLzuE);
            Animationen.umrechnungenEinblenden(tvMVALLzuRH);
            Animationen.umrechnungenEinblenden(tvMVALLzuPPM);
            Animationen.umrechnungenEinblenden(tvMVALLzuMMOLL);
        } else if (topos == 6) {
            Animationen.umrechnungenEinblenden(tvMMOLLzuDH);
            Animationen.umrechnungenEinblenden(tvMMOLLzuFH);
            Animationen.umrechnungenEinblenden(tvMMOLLzuE);
            Animationen.umrechnungenEinblenden(tvMMOLLzuRH);
            Animationen.umrechnungenEinblenden(tvMMOLLzuPPM);
            Animationen.umrechnungenEinblenden(tvMMOLLzuMVALL);
        }
    }

    // diese Methode macht in Abhängigkeit der Auswahl alle Textfelder unsichtbar
    private void umrechnungenAusblendenAuswahl () {
        // Fades out only the current group. Each call below registers its own end callback, so
        // reset runs six times, once per field.
        int topos = spinner.getSelectedItemPosition();
        if (topos == 0) {
            umrechnungenAusblenden(tvDHzuFH);
            umrechnungenAusblenden(tvDHzuE);
            umrechnungenAusblenden(tvDHzuRH);
            umrechnungenAusblenden(tvDHzuPPM);
            umrechnungenAusblenden(tvDHzuMVALL);
            umrechnungenAusblenden(tvDHzuMMOLL);
        } else if (topos == 1) {
            umrechnungenAusblenden(tvFHzuDH);
            umrechnungenAusblenden(tvFHzuE);
            umrechnungenAusblenden(tvFHzuRH);
            umrechnungenAusblenden(tvFHzuPPM);
            umrechnungenAusblenden(tvFHzuMVALL);
            umrechnungenAusblenden(tvFHzuMMOLL);
        } else if (topos == 2) {
            umrechnungenAusblenden(tvEzuDH);
            umrechnungenAusblenden(tvEzuFH);
            umrechnungenAusblenden(tvEzuRH);
            umrechnungenAusblenden(tvEzuPPM);
            umrechnungenAusblenden(tvEzuMVALL);
            umrechnungenAusblenden(tvEzuMMOLL);
        } else if (topos == 3) {
            umrechnungenAusblenden(tvRHzuDH);
            umrechnungenAusblenden(tvRHzuFH);
            umrechnungenAusblenden(tvRHzuE);
            umrechnungenAusblenden(tvRHzuPPM);
            umrechnungenAusblenden(tvRHzuMVALL);
            umrechnungenAusblenden(tvRHzuMMOLL);
        } else if (topos == 4) {
            umrechnungenAusblenden(tvPPMzuDH);
            umrechnungenAusblenden(tvPPMzuFH);
            umrechnungenAusblenden(tvPPMzuE);
            umrechnungenAusblenden(tvPPMzuRH);
            umrechnungenAusblenden(tvPPMzuMVALL);
            umrechnungenAusblenden(tvPPMzuMMOLL);
        } else if (topos == 5) {
            umrechnungenAusblenden(tvMVALLzuDH);
            umrechnungenAusblenden(tvMVALLzuFH);
            umrechnungenAusblenden(tvMVALLzuE);
            umrechnungenAusblenden(tvMVALLzuRH);
            umrechnungenAusblenden(tvMVALLzuPPM);
            umrechnungenAusblenden(tvMVALLzuMMOLL);
        } else if (topos == 6) {
            umrechnungenAusblenden(tvMMOLLzuDH);
            umrechnungenAusblenden(tvMMOLLzuFH);
            umrechnungenAusblenden(tvMMOLLzuE);
            umrechnungenAusblenden(tvMMOLLzuRH);
            umrechnungenAusblenden(tvMMOLLzuPPM);
            umrechnungenAusblenden(tvMMOLLzuMVALL);
        }
    }

    /**
     * Plays the fade-out technique from Animationen on one view for 100 ms, then clears the
     * current group when the animation ends.
     */
    private void umrechnungenAusblenden (View v) {
        YoYo.with(Animationen.TECHNIQUES_UMRECHNUNGEN_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        // reset clears the input and the whole current group, not only v, so the
                        // later of the six calls just write the same empty texts again. The
                        // spinner position is read when each animation ends, so a selection
                        // changed during the fade decides which group is cleared.
                        reset();
                    }
                })
                .playOn(v);
    }

    /**
     * Empties the input and the six result fields of the group at the current spinner position.
     * Other groups keep their text.
     */
    private void reset () {
        etWert.setText("");
        int topos = spinner.getSelectedItemPosition();

        if (topos == 0) {
            tvDHzuFH.setText("");
            tvDHzuE.setText("");
            tvDHzuRH.setText("");
            tvDHzuPPM.setText("");
            tvDHzuMVALL.setText("");
            tvDHzuMMOLL.setText("");
        } else if (topos == 1) {
            tvFHzuDH.setText("");
            tvFHzuE.setText("");
            tvFHzuRH.setText("");
            tvFHzuPPM.setText("");
            tvFHzuMVALL.setText("");
            tvFHzuMMOLL.setText("");
        } else if (topos == 2) {
            tvEzuDH.setText("");
            tvEzuFH.setText("");
            tvEzuRH.setText("");
            tvEzuPPM.setText("");
            tvEzuMVALL.setText("");
            tvEzuMMOLL.setText("");
        } else if (topos == 3) {
            tvRHzuDH.setText("");
            tvRHzuFH.setText("");
            tvRHzuE.setText("");
            tvRHzuPPM.setText("");
            tvRHzuMVALL.setText("");
            tvRHzuMMOLL.setText("");
        } else if (topos == 4) {
            tvPPMzuDH.setText("");
            tvPPMzuFH.setText("");
            tvPPMzuE.setText("");
            tvPPMzuRH.setText("");
            tvPPMzuMVALL.setText("");
            tvPPMzuMMOLL.setText("");
        } else if (topos == 5) {
            tvMVALLzuDH.setText("");
            tvMVALLzuFH.setText("");
            tvMVALLzuE.setText("");
            tvMVALLzuRH.setText("");
            tvMVALLzuPPM.setText("");
            tvMVALLzuMMOLL.setText("");
        } else if (topos == 6) {
            tvMMOLLzuDH.setText("");
            tvMMOLLzuFH.setText("");
            tvMMOLLzuE.setText("");
            tvMMOLLzuRH.setText("");
            tvMMOLLzuPPM.setText("");
            tvMMOLLzuMVALL.setText("");
        }
    }

    /**
     * Inflates this screen's menu into the toolbar set as the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_umrechnungen, menu);

        // Returning true lets the menu be shown.
        return true;
    }

    /**
     * Handles toolbar items. Each handled case returns true so the event counts as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The navigation icon set in onCreate arrives as home and closes this activity, which
            // returns to the one that started it.
            case android.R.id.home:
                finish();
                return true;
            case R.id.einstellungen:
                // Opens the settings PreferenceActivity straight on Prefs1Fragment.
                // EXTRA_SHOW_FRAGMENT names the fragment class, and EXTRA_NO_HEADERS hides the
                // header list.
                Intent i = new Intent(this, Einstellungen.class);
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case R.id.hilfe:
                // Help is shown through Dialoge.hilfe, with this activity passed as the context.
                Dialoge.hilfe(this);
                return true;
            default:
                // Items not handled here go to the superclass, and its result is returned
                // unchanged.
                return super.onOptionsItemSelected(item);
        }
    }
}
