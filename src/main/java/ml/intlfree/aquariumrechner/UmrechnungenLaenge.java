/*
 * Converts a length typed in one of five spinner units into the other four units and shows the
 * results with a comma as the decimal separator. Choosing a unit removes the shown result layout,
 * inflates that unit's layout and binds its four TextView fields. The convert button then parses
 * the input, fills those same fields through Umrechnung and fades them in through Animationen. The
 * reset button fades them out and clears them. Every step picks its fields by the spinner's
 * current position, so each position from 0 to 4 must match the layout that was last inflated for
 * it.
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
 * Keeps one set of four result views per unit, but only the set for the unit last selected is
 * attached to the screen; the other sets still point at views removed from the container, or stay
 * null if that unit was never chosen.
 */
public class UmrechnungenLaenge extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;
    /**
     * Watcher attached to the input field; it is also notified when reset() or the error path in
     * umrechnen() sets the text from code.
     */
    TextWatcher tw;
    Toolbar toolbar;
    Spinner spinner;
    /**
     * Container that holds exactly one inflated unit layout at a time.
     */
    LinearLayout llUmrechnungen;
    MaterialEditText etWert;
    Button btnUmrechnen, btnReset;

    //  Millimeter
    TextView tvMMzuCM, tvMMzuM, tvMMzuIN, tvMMzuFT;

    //  Zentimeter
    TextView tvCMzuMM, tvCMzuM, tvCMzuIN, tvCMzuFT;

    //  Meter
    TextView tvMzuMM, tvMzuCM, tvMzuIN, tvMzuFT;

    //  Zoll
    TextView tvINzuMM, tvINzuCM, tvINzuM, tvINzuFT;

    //  Fuß
    TextView tvFTzuMM, tvFTzuCM, tvFTzuM, tvFTzuIN;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.umrechnungen);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The screen name is the class's simple name, so the screen view hit sent next is reported
        // under that name.
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        tw = new AQCTw();

        //  Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.laenge));
        setSupportActionBar(toolbar);

        llUmrechnungen = (LinearLayout) findViewById(R.id.ll_umrechnungen);
        
        //  Spinner Einheit
        spinner = (Spinner) findViewById(R.id.spinner);
        // The spinner entries come from a string array resource, and their order must match
        // positions 0 to 4 as used in every selection branch of this class.
        ArrayAdapter<CharSequence> mAdapter = ArrayAdapter.createFromResource(
            this, R.array.umrechnungen_laenge, android.R.layout.simple_spinner_item);
            mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(mAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                LayoutInflater inflater = (LayoutInflater)
                    getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View mRoot = null;

                // Cleared first so the container never shows two unit layouts at once.
                llUmrechnungen.removeAllViews();

                //  Aktion laut Auswahl
                if (position == 0) {
              
                    //  Millimeter
                    mRoot = inflater.inflate(R.layout.umrechnungen_laenge_millimeter, llUmrechnungen, false);
                    tvMMzuCM = (TextView) mRoot.findViewById(R.id.tv_mm_zu_cm);
                    tvMMzuM = (TextView) mRoot.findViewById(R.id.tv_mm_zu_m);
                    tvMMzuIN = (TextView) mRoot.findViewById(R.id.tv_mm_zu_in);
                    tvMMzuFT = (TextView) mRoot.findViewById(R.id.tv_mm_zu_ft);
                }

                else if (position == 1) {
             
                    //  Zentimeter
                    mRoot = inflater.inflate(R.layout.umrechnungen_laenge_zentimeter, llUmrechnungen, false);
                    tvCMzuMM = (TextView) mRoot.findViewById(R.id.tv_cm_zu_mm);
                    tvCMzuM = (TextView) mRoot.findViewById(R.id.tv_cm_zu_m);
                    tvCMzuIN = (TextView) mRoot.findViewById(R.id.tv_cm_zu_in);
                    tvCMzuFT = (TextView) mRoot.findViewById(R.id.tv_cm_zu_ft);
                }

                else if (position == 2) {
      
                    //  Meter
                    mRoot = inflater.inflate(R.layout.umrechnungen_laenge_meter, llUmrechnungen, false);
                    tvMzuMM = (TextView) mRoot.findViewById(R.id.tv_m_zu_mm);
                    tvMzuCM = (TextView) mRoot.findViewById(R.id.tv_m_zu_cm);
                    tvMzuIN = (TextView) mRoot.findViewById(R.id.tv_m_zu_in);
                    tvMzuFT = (TextView) mRoot.findViewById(R.id.tv_m_zu_ft);
                }

                else if (position == 3) {

                    //  Zoll
                    mRoot = inflater.inflate(R.layout.umrechnungen_laenge_zoll, llUmrechnungen, false);
                    tvINzuMM = (TextView) mRoot.findViewById(R.id.tv_in_zu_mm);
                    tvINzuCM = (TextView) mRoot.findViewById(R.id.tv_in_zu_cm);
                    tvINzuM = (TextView) mRoot.findViewById(R.id.tv_in_zu_m);
                    tvINzuFT = (TextView) mRoot.findViewById(R.id.tv_in_zu_ft);
                }

                else if (position == 4) {

                    //  Fuß
                    mRoot = inflater.inflate(R.layout.umrechnungen_laenge_fuss, llUmrechnungen, false);
                    tvFTzuMM = (TextView) mRoot.findViewById(R.id.tv_ft_zu_mm);
                    tvFTzuCM = (TextView) mRoot.findViewById(R.id.tv_ft_zu_cm);
                    tvFTzuM = (TextView) mRoot.findViewById(R.id.tv_ft_zu_m);
                    tvFTzuIN = (TextView) mRoot.findViewById(R.id.tv_ft_zu_in);
                }

                // The layout was inflated with attachToRoot false, so the container only supplied
                // layout parameters; the view is attached to it here.
                llUmrechnungen.addView(mRoot);
            }
      
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Nothing to do
            }
        });
      
        //  Edittext
        etWert = (MaterialEditText) findViewById(R.id.et_wert);
        etWert.addTextChangedListener(tw);

        //  Button
        btnUmrechnen = (Button) findViewById(R.id.btn_umrechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnUmrechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_umrechnen:
                // Results are written before the fade-in starts, so the animation reveals the new
                // values. On unparsable input the fade-in still runs over the cleared fields.
                umrechnen();
                umrechnungenEinblendenAuswahl();
            break;
            case R.id.btn_reset:
                umrechnungenAusblendenAuswahl();
            break;
        }
    }

    private void umrechnen() {
        try {
            // Allows at most seven fraction digits and drops trailing zeros, so 2.5 formats as
            // "2.5" and not "2.5000000"; the later dot-to-comma replace turns this into "2,5".
            DecimalFormat format = new DecimalFormat("#.#######");
            // A comma is read as the decimal point, so "12,5" parses as 12.5; empty or non-numeric
            // text throws NumberFormatException and lands in the catch.
            double wert = Double.parseDouble(etWert.getText().toString().replace(",", "."));
            // The selected position picks which unit's four fields are written; these fields were
            // bound when that position's layout was inflated.
            int selection = spinner.getSelectedItemPosition();
            if (selection == 0) {
                tvMMzuCM.setText(format.format(Umrechnung.laengeMMzuCM(wert)).replace(".", ","));
                tvMMzuM.setText(format.format(Umrechnung.laengeMMzuM(wert)).replace(".", ","));
                tvMMzuIN.setText(format.format(Umrechnung.laengeMMzuIN(wert)).replace(".", ","));
                tvMMzuFT.setText(format.format(Umrechnung.laengeMMzuFT(wert)).replace(".", ","));
            }
            else if (selection == 1) {
                tvCMzuMM.setText(format.format(Umrechnung.laengeCMzuMM(wert)).replace(".", ","));
                tvCMzuM.setText(format.format(Umrechnung.laengeCMzuM(wert)).replace(".", ","));
                tvCMzuIN.setText(format.format(Umrechnung.laengeCMzuIN(wert)).replace(".", ","));
                tvCMzuFT.setText(format.format(Umrechnung.laengeCMzuFT(wert)).replace(".", ","));
            }
            else if (selection == 2) {
                tvMzuMM.setText(format.format(Umrechnung.laengeMzuMM(wert)).replace(".", ","));
                tvMzuCM.setText(format.format(Umrechnung.laengeMzuCM(wert)).replace(".", ","));
                tvMzuIN.setText(format.format(Umrechnung.laengeMzuIN(wert)).replace(".", ","));
                tvMzuFT.setText(format.format(Umrechnung.laengeMzuFT(wert)).replace(".", ","));
            }
            else if (selection == 3) {
                tvINzuMM.setText(format.format(Umrechnung.laengeINzuMM(wert)).replace(".", ","));
                tvINzuCM.setText(format.format(Umrechnung.laengeINzuCM(wert)).replace(".", ","));
                tvINzuM.setText(format.format(Umrechnung.laengeINzuM(wert)).replace(".", ","));
                tvINzuFT.setText(format.format(Umrechnung.laengeINzuFT(wert)).replace(".", ","));
            }
            else if (selection == 4) {
                tvFTzuMM.setText(format.format(Umrechnung.laengeFTzuMM(wert)).replace(".", ","));
                tvFTzuCM.setText(format.format(Umrechnung.laengeFTzuCM(wert)).replace(".", ","));
                tvFTzuM.setText(format.format(Umrechnung.laengeFTzuM(wert)).replace(".", ","));
                tvFTzuIN.setText(format.format(Umrechnung.laengeFTzuIN(wert)).replace(".", ","));
            }
        }
        catch (Exception e) {
            // On failure the result fields are cleared, and the input is kept.
            e.printStackTrace();
            // reset() also empties etWert, so the text is read before the call and written back
            // after it; the watcher tw sees both changes.
            String eingabe = etWert.getText().toString();
            reset();
            etWert.setText(eingabe);
        }
    }

    private void umrechnungenEinblendenAuswahl() {
        // Fades in only the four fields of the selected unit, using the shared helper in
        // Animationen.
        int selection = spinner.getSelectedItemPosition();
        if (selection == 0) {
            Animationen.umrechnungenEinblenden(tvMMzuCM);
            Animationen.umrechnungenEinblenden(tvMMzuM);
            Animationen.umrechnungenEinblenden(tvMMzuIN);
            Animationen.umrechnungenEinblenden(tvMMzuFT);
        }
        else if (selection == 1) {
            Animationen.umrechnungenEinblenden(tvCMzuMM);
            Animationen.umrechnungenEinblenden(tvCMzuM);
            Animationen.umrechnungenEinblenden(tvCMzuIN);
            Animationen.umrechnungenEinblenden(tvCMzuFT);
        }
        else if (selection == 2) {
            Animationen.umrechnungenEinblenden(tvMzuMM);
            Animationen.umrechnungenEinblenden(tvMzuCM);
            Animationen.umrechnungenEinblenden(tvMzuIN);
            Animationen.umrechnungenEinblenden(tvMzuFT);
        }
        else if (selection == 3) {
            Animationen.umrechnungenEinblenden(tvINzuMM);
            Animationen.umrechnungenEinblenden(tvINzuCM);
            Animationen.umrechnungenEinblenden(tvINzuM);
            Animationen.umrechnungenEinblenden(tvINzuFT);
        }
        else if (selection == 4) {
            Animationen.umrechnungenEinblenden(tvFTzuMM);
            Animationen.umrechnungenEinblenden(tvFTzuCM);
            Animationen.umrechnungenEinblenden(tvFTzuM);
            Animationen.umrechnungenEinblenden(tvFTzuIN);
        }
    }

    private void umrechnungenAusblendenAuswahl() {
        // Each of the four fade-outs ends by calling reset(), so reset() runs once per view; every
        // run empties the same fields, so the repeats end in the same empty state.
        int selection = spinner.getSelectedItemPosition();
        if (selection == 0) {
            umrechnungenAusblenden(tvMMzuCM);
            umrechnungenAusblenden(tvMMzuM);
            umrechnungenAusblenden(tvMMzuIN);
            umrechnungenAusblenden(tvMMzuFT);
        }
        else if (selection == 1) {
            umrechnungenAusblenden(tvCMzuMM);
            umrechnungenAusblenden(tvCMzuM);
            umrechnungenAusblenden(tvCMzuIN);
            umrechnungenAusblenden(tvCMzuFT);
        }
        else if (selection == 2) {
            umrechnungenAusblenden(tvMzuMM);
            umrechnungenAusblenden(tvMzuCM);
            umrechnungenAusblenden(tvMzuIN);
            umrechnungenAusblenden(tvMzuFT);
        }
        else if (selection == 3) {
            umrechnungenAusblenden(tvINzuMM);
            umrechnungenAusblenden(tvINzuCM);
            umrechnungenAusblenden(tvINzuM);
            umrechnungenAusblenden(tvINzuFT);
        }
        else if (selection == 4) {
            umrechnungenAusblenden(tvFTzuMM);
            umrechnungenAusblenden(tvFTzuCM);
            umrechnungenAusblenden(tvFTzuM);
            umrechnungenAusblenden(tvFTzuIN);
        }
    }

  
    private void umrechnungenAusblenden(View v) {
        // The 100 ms fade-out uses the technique constant from Animationen. Texts are cleared only
        // in onEnd, after the view has faded, so the old values stay visible while they fade.
        YoYo.with(Animationen.TECHNIQUES_UMRECHNUNGEN_AUSBLENDEN)
            .duration(100).onEnd(new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) { reset(); }
            }).playOn(v);
    }
    
    private void reset() {
        // Empties the input and the selected unit's four results; fields bound for other units are
        // left as they are.
        etWert.setText("");
        int selection = spinner.getSelectedItemPosition();
        if (selection == 0) {
            tvMMzuCM.setText("");
            tvMMzuM.setText("");
            tvMMzuIN.setText("");
            tvMMzuFT.setText("");
        }
        else if (selection == 1) {
            tvCMzuMM.setText("");
            tvCMzuM.setText("");
            tvCMzuIN.setText("");
            tvCMzuFT.setText("");
        }
        else if (selection == 2) {
            tvMzuMM.setText("");
            tvMzuCM.setText("");
            tvMzuIN.setText("");
            tvMzuFT.setText("");
        }
        else if (selection == 3) {
            tvINzuMM.setText("");
            tvINzuCM.setText("");
            tvINzuM.setText("");
            tvINzuFT.setText("");
        }
        else if (selection == 4) {
            tvFTzuMM.setText("");
            tvFTzuCM.setText("");
            tvFTzuM.setText("");
            tvFTzuIN.setText("");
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
        switch (item.getItemId()) {

            // The toolbar's navigation icon is delivered as android.R.id.home and closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;

            case R.id.einstellungen:
                Intent i = new Intent(this, Einstellungen.class);
                // Opens the settings activity directly on Prefs1Fragment and hides the header
                // list.
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;

            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;

            default:
                // Any other item goes to the default handling of the superclass.
                return super.onOptionsItemSelected(item);
        }
    }
}
