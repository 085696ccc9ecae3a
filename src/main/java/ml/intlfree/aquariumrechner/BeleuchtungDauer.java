/*
 * Turns a daily lighting duration in hours, typed by the user, into one of four advice texts.
 * onCreate wires the single input field to the shared text watcher and both buttons to onClick.
 * Berechnen runs berechnen and then fades the result block in. Reset fades the block out and
 * clears the input and result only once the fade has ended. The options menu leads to settings,
 * unit conversions and help.
 */
package ml.intlfree.aquariumrechner;

import android.animation.Animator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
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

public class BeleuchtungDauer extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Analytics, um Zugriffe und Benutzerereignisse zu tracken und zu speichern
     */
    Tracker mTracker;

    // TextWatcher für das Eingabefeld.
    TextWatcher textWatcher;

    Toolbar toolbar;

    /**
     * EditTextfelder (MaterialEditText ermöglicht Anzeige falsches Eingabeformat).
     */
    MaterialEditText etBeleuchtungsdauer;

    /**
     * TextViewfelder.
     */
    TextView tvErgebnis;

    LinearLayout llErgebnis;

    Button btnBerechnen;
    Button btnReset;
    Button btnSpeichern;

    /**
     * Advice texts are resolved from resources once in onCreate, so berechnen only has to pick one
     * of them by the hour limits.
     */
    String strSollteLaenger;
    String strKannLaenger;
    String strKannKuerzer;
    String strSollteKuerzer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.beleuchtung_dauer);

        /**
         * Starte Google Analytics-Tracker
         * Anmerkung: Application ist die AnalyticsApplication Klasse und Tracker ist die Google Klasse
         */
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        textWatcher = new AQCTw();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.beleuchtungsdauer));
        // With the navigation icon set and the toolbar installed as action bar, taps on the icon
        // arrive in onOptionsItemSelected as android.R.id.home, which closes the screen.
        setSupportActionBar(toolbar);


        etBeleuchtungsdauer = (MaterialEditText) findViewById(R.id.et_beleuchtungsdauer);
        etBeleuchtungsdauer.addTextChangedListener(textWatcher);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        // Setzt Button btnBerechnen den OnClickListener und steuert dessen Verhalten bei Berührung
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset.setOnClickListener(this);
        btnBerechnen.setOnClickListener(this);

        strSollteLaenger = getString(R.string.jbeleuchtungsdauersolltelaenger);
        strKannLaenger = getString(R.string.jbeleuchtungsdauerkannlaenger);
        strKannKuerzer = getString(R.string.jbeleuchtungsdauerkannkuerzer);
        strSollteKuerzer = getString(R.string.jbeleuchtungsdauersolltekuerzer);
    }


    @Override
    public void onClick(View v) {
        // The result block is faded in even when parsing failed; it then shows no text.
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

    private void berechnen() {
        // A comma in the input is turned into a dot, so German decimal input such as "10,5" parses
        // as 10.5. Empty or non-numeric text makes parseDouble throw and ends in the catch block.
        try {
            // Erzeugt String
            String beleuchtungsdauerString = etBeleuchtungsdauer.getText().toString().replace(",", ".");

            // Wandelt String in double
            double beleuchtungsdauer = Double.parseDouble(beleuchtungsdauerString);

            // Anything above 24 hours is rejected before the advice chain. The input field also
            // gets the red error hint, and nothing else is evaluated.
            if (beleuchtungsdauer > 24) {
                // Hier wird im Egbnistextfeld ein X dargestellt bei eingabe von mehr als 24 Stunden
                etBeleuchtungsdauer.setError(getString(R.string.maximal_24_stunden));
                etBeleuchtungsdauer.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));

                tvErgebnis.setText("X");
                tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));

                return;
            }

            // The upper bounds are checked in order, so each branch covers the range just above
            // the previous one: below 10 h, 10 to 11 h, above 11 up to 12 h, above 12 up to 24 h.
            // For example, 11.5 fails "< 10" and "<= 11" and gets the "kann kürzer" text. Negative
            // values fall into the first branch.
            if (beleuchtungsdauer < 10) {
                tvErgebnis.setText(strSollteLaenger);
            } else if (beleuchtungsdauer <= 11) {
                tvErgebnis.setText(strKannLaenger);
            } else if (beleuchtungsdauer <= 12) {
                tvErgebnis.setText(strKannKuerzer);
            } else if (beleuchtungsdauer <= 24) {
                tvErgebnis.setText(strSollteKuerzer);
            }

            // Resets the colour to normal text, since an earlier input above 24 may have left the
            // result view red.
            tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

        } catch (Exception t) {
            // Unparseable or empty input clears the result text, so the block faded in by onClick
            // stays empty. No field error is set in this case.
            tvErgebnis.setText("");
            t.printStackTrace();
        }
    }

    /**
     * Blendet das Ergebnis aus und dann erst die Reset-Aktion ein
     */
    private void ergebnisAusblenden() {
        // The block fades out over 100 ms, and reset runs only in onEnd, so the text disappears
        // after the block is already hidden.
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
     * Clears the input and the result. In this class it is reached only through the fade-out
     * callback.
     */
    private void reset() {
        // Setzt für alle Felder den Text zurück
        etBeleuchtungsdauer.setText("");

        tvErgebnis.setText("");
    }

    // Methoden für das Options Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            // Opens the settings screen directly on Prefs1Fragment, with the header list
            // suppressed.
            case R.id.einstellungen:
                intent = new Intent(this, Einstellungen.class);
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent);
                return true;

            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;

            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
