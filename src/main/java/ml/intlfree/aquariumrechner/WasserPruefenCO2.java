package ml.intlfree.aquariumrechner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DecimalFormat;

/**
 * Table of the CO2 content for a carbonate hardness of 1 to 20 °dH at the pH chosen on the
 * scrolling ruler. Each CO2 cell is coloured like WasserPruefen's verdicts.
 */
public class WasserPruefenCO2 extends AppCompatActivity {
    Tracker mTracker;
    SharedPreferences sharedPref;
    Toolbar toolbar;
    SVStopp svStopp;
    TextView tvPH;
    RecyclerView rv;
    RecyclerView.Adapter rvAdapter;

    String[] strArrKarbonathaerte = new String[20];
    String[] strArrKohlendioxid = new String[20];
    int[] iArrFarben = new int[20];

    String strPrefEinheitMkz, strEinheitMkz;
    String strDH, strMgL, strPpm, strMmolL, strPH;

    /**
     * Chosen pH, from 6.0 to 8.0 in tenths. The screen opens at 7.0.
     */
    double dPH = 7.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.wasser_pruefen_co2);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.wwco2));
        toolbar.setSubtitle(getString(R.string.pruefen));
        setSupportActionBar(toolbar);

        strDH = getString(R.string.grad_dh);
        strMgL = getString(R.string.mg_l);
        strPpm = getString(R.string.ppm);
        strMmolL = getString(R.string.mmol_l);
        strPH = getString(R.string.pruef_ph);

        for (int i = 0; i < 20; i++) {
            strArrKarbonathaerte[i] = String.valueOf(i + 1).concat(strDH);
        }

        tvPH = (TextView) findViewById(R.id.tv_ph);

        rv = (RecyclerView) findViewById(R.id.rv);
        rvAdapter = new WasserPruefenCO2Adapter(this, strArrKarbonathaerte, strArrKohlendioxid, iArrFarben);
        rv.setAdapter(rvAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

        svStopp = (SVStopp) findViewById(R.id.sv_stopp);
        // Polling for the end of the scroll starts when the finger leaves the ruler; a fling
        // goes on after that, and the poll waits for it.
        svStopp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    svStopp.startScrollerTask();
                }
                return false;
            }
        });
        svStopp.setOnScrollStoppedListener(new SVStopp.OnScrollStoppedListener() {
            @Override
            public void onScrollStopped() {
                phWaehlen();
            }
        });
        // Posted because the ruler can only be scrolled once it is laid out.
        svStopp.post(new Runnable() {
            @Override
            public void run() {
                svStopp.scrollTo(scrollPosition(), 0);
            }
        });
    }

    /**
     * The ruler has 200 px per tenth and its half-screen margin puts the line of pH 6.0 at the
     * screen centre when scrollX is 0. Example: scrollX 1000 gives pH 6.5.
     */
    private void phWaehlen() {
        dPH = 6.0 + Math.round(svStopp.getScrollX() / 200.0) / 10.0;
        // Snap to the line of the chosen tenth.
        svStopp.scrollTo(scrollPosition(), 0);
        tabelleFuellen();
    }

    private int scrollPosition() {
        return (int) Math.round((dPH - 6.0) * 2000);
    }

    private void initEinheiten() {
        strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
        if (strPrefEinheitMkz.equals("1")) {
            strEinheitMkz = strMgL;
        } else if (strPrefEinheitMkz.equals("2")) {
            strEinheitMkz = strPpm;
        } else if (strPrefEinheitMkz.equals("3")) {
            strEinheitMkz = strMmolL;
        }
    }

    /**
     * Fills the CO2 column for the chosen pH with the formula of WasserBerechnenCOKHPH. Example:
     * 6 °dH at pH 7.0 gives 17.02 mg/l (green), at pH 6.5 53.83 mg/l (red).
     */
    private void tabelleFuellen() {
        DecimalFormat df = new DecimalFormat("#.##");
        DecimalFormat dfPH = new DecimalFormat("0.0");
        tvPH.setText(strPH.concat(dfPH.format(dPH).replace(".", ",")));

        for (int i = 0; i < 20; i++) {
            double co2 = ((i + 1) / 2.8) * Math.pow(10, 7.9 - dPH);
            // The colour is judged in mg/l, before any conversion.
            if (co2 < 10) {
                iArrFarben[i] = R.color.colorGelb;
            } else if (co2 <= 30) {
                iArrFarben[i] = R.color.colorGruen;
            } else if (co2 <= 40) {
                iArrFarben[i] = R.color.colorOrange;
            } else {
                iArrFarben[i] = R.color.colorRot;
            }
            if (strPrefEinheitMkz.equals("3")) {
                co2 = Umrechnung.kohlendioxidMGLzuMMOLL(co2);
            }
            strArrKohlendioxid[i] = df.format(co2).replace(".", ",").concat(strEinheitMkz);
        }
        rvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A unit changed in the settings applies on return.
        initEinheiten();
        tabelleFuellen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.einstellungen:
                Intent iEinstellungen = new Intent(this, Einstellungen.class);
                // Opens the settings directly on Prefs1Fragment, without the header list.
                iEinstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                iEinstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(iEinstellungen);
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
