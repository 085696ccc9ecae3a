/*
 * Converts one weight value between grams, kilograms, ounces and pounds. Choosing a unit in the
 * spinner inflates that unit's result layout into llUmrechnungen and binds its three TextView
 * fields. The convert button parses the input, writes the three Umrechnung results into those
 * views and fades them in. The reset button fades the same views out and clears everything once
 * the animation ends. Converting, fading and clearing all branch on the spinner's current
 * position, so they only touch the views bound for that position; fields for a unit not yet chosen
 * stay null.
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
 * The activity is itself the click listener for both buttons; onClick tells them apart by view id.
 */
public class UmrechnungenGewicht extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds exactly one result layout at a time, replaced on every spinner selection.
     */
    LinearLayout llUmrechnungen;
    Toolbar toolbar;
    Spinner spinner;
    MaterialEditText etWert;
    Button btnUmrechnen, btnReset;

    //Gramm-Anzeigen
    TextView tvGZuKg, tvGZuOz, tvGZuLb;

    //Kilogramm-Anzeigen
    TextView tvKgZuG, tvKgZuOz, tvKgZuLb;

    //Unze-Anzeigen
    TextView tvOzZuG, tvOzZuKg, tvOzZuLb;

    //Pfund-Anzeigen
    TextView tvLbZuG, tvLbZuKg, tvLbZuOz;

    //WebAnalytics
    Tracker mTracker;

    /**
     * Created in onCreate and attached to etWert as its text-change listener.
     */
    TextWatcher tw;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.umrechnungen);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // The screen name is the simple class name, and one screen-view hit is sent each time
        // onCreate runs.
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        tw = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.gewicht));
        setSupportActionBar(toolbar);
        llUmrechnungen = (LinearLayout) findViewById(R.id.ll_umrechnungen);

        spinner = (Spinner) findViewById(R.id.spinner);
        // The order of the array items must match the position checks in the listener below: 0
        // gram, 1 kilogram, 2 ounce, 3 pound. Every other method uses the same mapping.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(UmrechnungenGewicht.this, R.array.umrechnungen_gewicht, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The inflater comes from the application context, not from the activity.
                LayoutInflater inflater = (LayoutInflater) UmrechnungenGewicht.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = null;
                // Clearing first keeps the container at a single child. The entered value is kept,
                // but the new layout's results start empty until the next conversion.
                llUmrechnungen.removeAllViews();

                if (position == 0) {
                    // attachToRoot is false, so the view is only added to the container by the
                    // addView call at the end.
                    v = inflater.inflate(R.layout.umrechnungen_gewicht_gramm, llUmrechnungen, false);
                    tvGZuKg = (TextView) v.findViewById(R.id.tv_g_zu_kg);
                    tvGZuOz = (TextView) v.findViewById(R.id.tv_g_zu_oz);
                    tvGZuLb = (TextView) v.findViewById(R.id.tv_g_zu_lb);
                }

                if (position == 1) {
                    v = inflater.inflate(R.layout.umrechnungen_gewicht_kilogramm, llUmrechnungen, false);
                    tvKgZuG = (TextView) v.findViewById(R.id.tv_kg_zu_g);
                    tvKgZuOz = (TextView) v.findViewById(R.id.tv_kg_zu_oz);
                    tvKgZuLb = (TextView) v.findViewById(R.id.tv_kg_zu_lb);
                }

                if (position == 2) {
                    v = inflater.inflate(R.layout.umrechnungen_gewicht_unze, llUmrechnungen, false);
                    tvOzZuG = (TextView) v.findViewById(R.id.tv_oz_zu_g);
                    tvOzZuKg = (TextView) v.findViewById(R.id.tv_oz_zu_kg);
                    tvOzZuLb = (TextView) v.findViewById(R.id.tv_oz_zu_lb);
                }

                if (position == 3) {
                    v = inflater.inflate(R.layout.umrechnungen_gewicht_pfund, llUmrechnungen, false);
                    tvLbZuG = (TextView) v.findViewById(R.id.tv_lb_zu_g);
                    tvLbZuKg = (TextView) v.findViewById(R.id.tv_lb_zu_kg);
                    tvLbZuOz = (TextView) v.findViewById(R.id.tv_lb_zu_oz);
                }

                // The fields of the previously shown unit still point to views that are now
                // detached.
                llUmrechnungen.addView(v);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        etWert = (MaterialEditText) findViewById(R.id.et_wert);
        // The listener is attached only after etWert has been looked up.
        etWert.addTextChangedListener(tw);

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
                // The fade-in runs even when umrechnen() could not parse the input, but the
                // previous results have then been cleared.
                umrechnungenEinblendenAuswahl();
                break;
            case R.id.btn_reset:
                // No clearing happens here directly. Clearing runs from the fade-out's end
                // callback.
                umrechnungenAusblendenAuswahl();
        }
    }

    //Umrechnen
    private void umrechnen() {
        try {
            // The pattern prints at most seven decimal places and no trailing zeros, and it uses
            // no grouping. For example, 2.5 becomes "2.5" and then "2,5" after the replace below,
            // and 1.0 becomes "1".
            DecimalFormat df = new DecimalFormat("#.#######");

            // Accepts a decimal comma. Empty or non-numeric input throws NumberFormatException,
            // and the catch below clears the result texts.
            double wert = Double.parseDouble(etWert.getText().toString().replace(",", "."));
            // This position has to match the layout the listener inflated, because the matching
            // fields are only bound for that position.
            int auswahl = spinner.getSelectedItemPosition();
            if (auswahl == 0) {
                tvGZuKg.setText(df.format(Umrechnung.gewichtGzuKG(wert)).replace(".", ","));
                tvGZuOz.setText(df.format(Umrechnung.gewichtGzuOZ(wert)).replace(".", ","));
                tvGZuLb.setText(df.format(Umrechnung.gewichtGzuLB(wert)).replace(".", ","));
            } else if (auswahl == 1) {
                tvKgZuG.setText(df.format(Umrechnung.gewichtKGzuG(wert)).replace(".", ","));
                tvKgZuOz.setText(df.format(Umrechnung.gewichtKGzuOZ(wert)).replace(".", ","));
                tvKgZuLb.setText(df.format(Umrechnung.gewichtKGzuLB(wert)).replace(".", ","));
            } else if (auswahl == 2) {
                tvOzZuG.setText(df.format(Umrechnung.gewichtOZzuG(wert)).replace(".", ","));
                tvOzZuKg.setText(df.format(Umrechnung.gewichtOZzuKG(wert)).replace(".", ","));
                tvOzZuLb.setText(df.format(Umrechnung.gewichtOZzuLB(wert)).replace(".", ","));
            } else if (auswahl == 3) {
                tvLbZuG.setText(df.format(Umrechnung.gewichtLBzuG(wert)).replace(".", ","));
                tvLbZuKg.setText(df.format(Umrechnung.gewichtLBzuKG(wert)).replace(".", ","));
                tvLbZuOz.setText(df.format(Umrechnung.gewichtLBzuOZ(wert)).replace(".", ","));
            }
        } catch (Exception e) {
            // reset() also clears etWert, so the raw input is saved first and written back
            // afterwards. The user can then correct it instead of retyping it.
            e.printStackTrace();
            String eingabe = etWert.getText().toString();
            reset();
            etWert.setText(eingabe);
        }
    }

    //Umrechnungen je nach Auswahl einblenden
    private void umrechnungenEinblendenAuswahl() {
        // Only the three views of the current unit are animated. The other fields may be null or
        // detached.
        int auswahl = spinner.getSelectedItemPosition();
        if (auswahl == 0) {
            Animationen.umrechnungenEinblenden(tvGZuKg);
            Animationen.umrechnungenEinblenden(tvGZuOz);
            Animationen.umrechnungenEinblenden(tvGZuLb);
        } else if (auswahl == 1) {
            Animationen.umrechnungenEinblenden(tvKgZuG);
            Animationen.umrechnungenEinblenden(tvKgZuOz);
            Animationen.umrechnungenEinblenden(tvKgZuLb);
        } else if (auswahl == 2) {
            Animationen.umrechnungenEinblenden(tvOzZuG);
            Animationen.umrechnungenEinblenden(tvOzZuKg);
            Animationen.umrechnungenEinblenden(tvOzZuLb);
        } else if (auswahl == 3) {
            Animationen.umrechnungenEinblenden(tvLbZuG);
            Animationen.umrechnungenEinblenden(tvLbZuKg);
            Animationen.umrechnungenEinblenden(tvLbZuOz);
        }
    }

    //Umrechnungen je nach Auswahl ausblenden
    private void umrechnungenAusblendenAuswahl() {
        // The same position branching as in umrechnen() and reset(), so the views that fade out
        // are the ones that were filled.
        int auswahl = spinner.getSelectedItemPosition();
        if (auswahl == 0) {
            umrechnungenAusblenden(tvGZuKg);
            umrechnungenAusblenden(tvGZuOz);
            umrechnungenAusblenden(tvGZuLb);
        } else if (auswahl == 1) {
            umrechnungenAusblenden(tvKgZuG);
            umrechnungenAusblenden(tvKgZuOz);
            umrechnungenAusblenden(tvKgZuLb);
        } else if (auswahl == 2) {
            umrechnungenAusblenden(tvOzZuG);
            umrechnungenAusblenden(tvOzZuKg);
            umrechnungenAusblenden(tvOzZuLb);
        } else if (auswahl == 3) {
            umrechnungenAusblenden(tvLbZuG);
            umrechnungenAusblenden(tvLbZuKg);
            umrechnungenAusblenden(tvLbZuOz);
        }
    }

    //Umrechnungen ausblenden
    private void umrechnungenAusblenden(View v) {
        // Each call has its own 100 ms animation and its own end callback. One reset click
        // therefore runs reset() three times, which is harmless because reset() only writes empty
        // strings.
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

    //UI zurücksetzen
    private void reset() {
        // Used by the reset button's fade-out and by the parse-failure path. Both expect the input
        // field to be emptied along with the results.
        etWert.setText("");
        // Only the current unit's results are cleared. The views of other units are no longer
        // shown anyway.
        int auswahl = spinner.getSelectedItemPosition();
        if (auswahl == 0) {
            tvGZuKg.setText("");
            tvGZuOz.setText("");
            tvGZuLb.setText("");
        } else if (auswahl == 1) {
            tvKgZuG.setText("");
            tvKgZuOz.setText("");
            tvKgZuLb.setText("");
        } else if (auswahl == 2) {
            tvOzZuG.setText("");
            tvOzZuKg.setText("");
            tvOzZuLb.setText("");
        } else if (auswahl == 3) {
            tvLbZuG.setText("");
            tvLbZuKg.setText("");
            tvLbZuOz.setText("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_umrechnungen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's navigation icon arrives as android.R.id.home and closes this screen. Every
        // other id is checked against the menu entries.
        if (id != android.R.id.home) {
            if (id == R.id.einstellungen) {
                Intent i = new Intent(this, Einstellungen.class);
                // These two extras open the settings activity directly on Prefs1Fragment, without
                // its header list.
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            } else if (id == R.id.hilfe) {
                Dialoge.hilfe(this);
                return true;
            }
            // Ids that match no entry here go to the default handling.
            return super.onOptionsItemSelected(item);
        } else {
            finish();
            return true;
        }
    }
}
