/*
 * Converts one typed number both ways between Celsius and Fahrenheit, reading it as Celsius for
 * one result and as Fahrenheit for the other. The convert button parses the input, writes both
 * results with at most two decimals and a comma separator, then fades them in through Animationen.
 * The reset button fades both results out and clears the input and results when each fade ends.
 * The screen is fixed to portrait, reports one analytics screen view on creation, and offers back,
 * settings and help in its toolbar.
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

public class UmrechnungenTemperatur extends AppCompatActivity implements View.OnClickListener {

    Tracker mTracker;
    TextWatcher tw;
    Toolbar toolbar;
    MaterialEditText etWert;
    Button btnUmrechnen, btnReset;
    /**
     * Both result views are bound once in onCreate and stay attached for the whole life of the
     * activity.
     */
    TextView tvCelsiusZuFahrenheit, tvFahrenheitZuCelsius;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.umrechnungen_temperatur);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        tw = new AQCTw();

        //  Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.temperatur));
        setSupportActionBar(toolbar);

        //  Edittext
        etWert = (MaterialEditText) findViewById(R.id.et_wert);
        etWert.addTextChangedListener(tw);

        //  TextView
        tvCelsiusZuFahrenheit = (TextView) findViewById(R.id.tv_celsius_zu_fahrenheit);
        tvFahrenheitZuCelsius = (TextView) findViewById(R.id.tv_fahrenheit_zu_celsius);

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
                // Results are set before the fade-in, so it reveals the new values. On unparsable
                // input the cleared fields are animated in.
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
            // "#.##" keeps up to two fraction digits with the default half-even rounding, so 98.6
            // stays "98.6" and 37.7777 becomes "37.78" before the dot is replaced by a comma.
            DecimalFormat format = new DecimalFormat("#.##");
            // A comma is accepted as the decimal separator, so "36,6" reads as 36.6. Empty or
            // non-numeric input throws and is caught below, which clears the previous results.
            double wert = Double.parseDouble(etWert.getText().toString().replace(",", "."));
            // The same value feeds both conversions, so each result is only meaningful for the
            // unit the user had in mind.
            double celsiusZuFahrenheit = Umrechnung.celsiusZuFahrenheit(wert);
            double fahrenheitZuCelsius = Umrechnung.fahrenheitZuCelsius(wert);
            tvCelsiusZuFahrenheit.setText(format.format(celsiusZuFahrenheit).replace(".", ","));
            tvFahrenheitZuCelsius.setText(format.format(fahrenheitZuCelsius).replace(".", ","));
        }
        catch (Exception e) {
            // Only the results are cleared here, and the input field is left untouched, so the
            // entry stays without having to be saved and restored.
            e.printStackTrace();
            tvCelsiusZuFahrenheit.setText("");
            tvFahrenheitZuCelsius.setText("");
        }
    }

    private void umrechnungenEinblendenAuswahl() {
        Animationen.umrechnungenEinblenden(tvCelsiusZuFahrenheit);
        Animationen.umrechnungenEinblenden(tvFahrenheitZuCelsius);
    }

    private void umrechnungenAusblendenAuswahl() {
            // Each fade-out calls reset() when it ends, so reset() runs twice; both runs empty the
            // same fields.
            umrechnungenAusblenden(tvCelsiusZuFahrenheit);
            umrechnungenAusblenden(tvFahrenheitZuCelsius);
    }
  
    private void umrechnungenAusblenden(View v) {
        YoYo.with(Animationen.TECHNIQUES_UMRECHNUNGEN_AUSBLENDEN)
            .duration(100).onEnd(new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) { reset(); }
            }).playOn(v);
    }

    private void reset() {
        // Setting the input text here also notifies the watcher tw.
        etWert.setText("");
        tvCelsiusZuFahrenheit.setText("");
        tvFahrenheitZuCelsius.setText("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_umrechnungen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            case R.id.einstellungen:
                // Opens the settings activity directly on Prefs1Fragment with the header list
                // hidden, as on the length screen.
                Intent i = new Intent(this, Einstellungen.class);
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;

            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;

            default:
                // Any other item, such as an unhandled menu entry, goes to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }
}
