/*
 * Computes carbonate hardness as total hardness minus non-carbonate hardness, both typed by the
 * user, and shows it in the hardness unit chosen in the app's shared preferences. onCreate sets up
 * the views, the buttons and the unit strings once. onResume clears the inputs and then reads the
 * unit preference into both unit labels and the result suffix. The calculate button writes either
 * the difference or a red "X" into tvErgebnis and then fades the result panel in on every press.
 * The reset button fades the panel out and clears all fields once the animation ends.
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

public class WasserBerechnenKHGHNKH extends AppCompatActivity implements View.OnClickListener {
    Tracker mTracker;
    Toolbar toolbar;
    MaterialEditText etGesamthaerte, etNichtkarbonathaerte;
    TextView tvEinheitWasserhaerte, tvEinheitWasserhaerteZwei, tvErgebnis;
    LinearLayout llErgebnis;
    TextWatcher tw;
    Button btnSpeichern, btnBerechnen, btnReset;
    /**
     * strEinheitWasserhaerte holds the suffix appended to a valid result; only initEinheiten sets
     * it, so it is null until the first onResume.
     */
    String strDH, strE, strFH, strRH, strPpm, strMvalL, strMmolL, strPrefEinheitWasserhaerte, strEinheitWasserhaerte;
    SharedPreferences sharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.wasser_berechnen_kh_gh_nkh);

        // start google analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // shared preferences
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // text watcher for the input fields
        tw =  new AQCTw();

        // toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.wwkarbonathaerte));
        toolbar.setSubtitle(getString(R.string.berechnen));
        setSupportActionBar(toolbar);

        // init ui
        etGesamthaerte = (MaterialEditText) findViewById(R.id.et_gesamthaerte);
        etGesamthaerte.addTextChangedListener(tw);
        tvEinheitWasserhaerte = (TextView) findViewById(R.id.tv_einheit_wasserhaerte);
        etNichtkarbonathaerte = (MaterialEditText) findViewById(R.id.et_nichtkarbonathaerte);
        etNichtkarbonathaerte.addTextChangedListener(tw);
        tvEinheitWasserhaerteZwei = (TextView) findViewById(R.id.tv_einheit_wasserhaerte_zwei);
        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // These labels are read once; initEinheiten chooses among them on each resume, after
        // onCreate has filled them.
        strDH = getString(R.string.grad_dh);
        strE = getString(R.string.grad_e);
        strFH = getString(R.string.grad_fh);
        strRH = getString(R.string.grad_rh);
        strPpm = getString(R.string.ppm);
        strMvalL = getString(R.string.mval_l);
        strMmolL = getString(R.string.mmol_l);
    }

    /**
     * Maps the stored preference "wasser_haerte" (default "1") to one of seven unit labels and
     * writes it to both unit TextViews and the result suffix. A stored value outside "1" to "7"
     * matches no branch and leaves all three unchanged.
     */
    private void initEinheiten() {
        strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
        if (strPrefEinheitWasserhaerte.equals("1")) {
            tvEinheitWasserhaerte.setText(strDH);
            tvEinheitWasserhaerteZwei.setText(strDH);
            strEinheitWasserhaerte = strDH;
        } else if (strPrefEinheitWasserhaerte.equals("2")) {
            tvEinheitWasserhaerte.setText(strE);
            tvEinheitWasserhaerteZwei.setText(strE);
            strEinheitWasserhaerte = strE;
        } else if (strPrefEinheitWasserhaerte.equals("3")) {
            tvEinheitWasserhaerte.setText(strFH);
            tvEinheitWasserhaerteZwei.setText(strFH);
            strEinheitWasserhaerte = strFH;
        } else if (strPrefEinheitWasserhaerte.equals("4")) {
            tvEinheitWasserhaerte.setText(strRH);
            tvEinheitWasserhaerteZwei.setText(strRH);
            strEinheitWasserhaerte = strRH;
        } else if (strPrefEinheitWasserhaerte.equals("5")) {
            tvEinheitWasserhaerte.setText(strPpm);
            tvEinheitWasserhaerteZwei.setText(strPpm);
            strEinheitWasserhaerte = strPpm;
        } else if (strPrefEinheitWasserhaerte.equals("6")) {
            tvEinheitWasserhaerte.setText(strMvalL);
            tvEinheitWasserhaerteZwei.setText(strMvalL);
            strEinheitWasserhaerte = strMvalL;
        } else if (strPrefEinheitWasserhaerte.equals("7")) {
            tvEinheitWasserhaerte.setText(strMmolL);
            tvEinheitWasserhaerteZwei.setText(strMmolL);
            strEinheitWasserhaerte = strMmolL;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_berechnen:
                berechnen();
                // berechnen leaves either a number or "X" in tvErgebnis, so the panel is shown
                // without checking the text.
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Parses both fields, turning a comma into a point so either decimal separator is accepted,
     * and subtracts non-carbonate hardness from total hardness. Example: 12 and 4 give 8, shown as
     * "8" followed by the unit label; 3 and 5 hit the first branch and show a red "X". Empty or
     * non-numeric input makes parseDouble throw, and the catch also shows the red "X".
     */
    private void berechnen() {
        try {
            DecimalFormat df = new DecimalFormat("#.##");

            // Ergebnis berechnen
            double dblGesamthaerte = Double.parseDouble(etGesamthaerte.getText().toString().replace(",", "."));
            double dblNichtkarbonathaerte = Double.parseDouble(etNichtkarbonathaerte.getText().toString().replace(",", "."));
            double dblKarbonathaerte = dblGesamthaerte - dblNichtkarbonathaerte;

            // A non-carbonate value above the total would give a negative carbonate hardness, so
            // no number is shown for it.
            if (dblNichtkarbonathaerte > dblGesamthaerte) {
                tvErgebnis.setText("X");

                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
            } else if (dblGesamthaerte >= dblNichtkarbonathaerte) {
                // "#.##" rounds to at most two decimals and drops trailing zeros; e.g. 12.5 minus
                // 4.25 gives 8.25, shown as "8,25" because any point is replaced by a comma
                // whatever the locale.
                tvErgebnis.setText(df.format(dblKarbonathaerte).replace(".", ",").concat(strEinheitWasserhaerte));

                // The color is set in every branch because tvErgebnis keeps the last color it was
                // given, and reset only clears the text, so an earlier red "X" would otherwise
                // tint a valid result.
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvErgebnis.setText("X");
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
        }
    }

    /**
     * Plays the fade-out on the result panel for 100 ms and clears the inputs and the result only
     * when it ends, so the text stays visible until the panel is hidden.
     */
    private void ergebnisAusblenden() {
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
     * Empties both inputs and the result text; the text color and the panel's visibility are left
     * as they are.
     */
    private void reset() {
        etGesamthaerte.setText("");
        etNichtkarbonathaerte.setText("");
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each return to this screen, including from settings. Clearing first keeps an old
        // result from standing beside a newly changed unit, and initEinheiten then reloads the
        // labels.
        reset();

        initEinheiten();
    }

    // Methoden für Optionsmenü in der ActionBar

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.einstellungen:
                // Opens the settings screen directly on Prefs1Fragment, without the header list.
                Intent in4 = new Intent(this, Einstellungen.class);
                in4.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                in4.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(in4);
                return true;
            case R.id.umrechnungen:
                Intent in5 = new Intent(WasserBerechnenKHGHNKH.this, MenuUmrechnungen.class);
                startActivity(in5);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            // The home item is the toolbar's navigation icon set in onCreate; it closes this
            // screen.
            case android.R.id.home:
                WasserBerechnenKHGHNKH.this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
