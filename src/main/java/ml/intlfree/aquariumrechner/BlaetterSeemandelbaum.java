/*
 * Shows a screen that turns an aquarium volume and a spinner choice into a count range built from
 * string resources. onCreate binds the views, sends a screen-view hit and attaches the click and
 * text listeners. onResume clears the fields and calls initEinheiten, which reads the unit
 * preferences into the volume label, the spinner entries and strPrefEinheitVolumen. berechnen
 * needs strPrefEinheitVolumen to be set first, and onResume always runs before the user can tap a
 * button. The calculate button fills tvErgebnis and then animates llErgebnis in, and the reset
 * button fades it out before clearing both fields.
 */
package ml.intlfree.aquariumrechner;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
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

public class BlaetterSeemandelbaum extends AppCompatActivity implements View.OnClickListener
{
    Toolbar toolbar;
    Tracker mTracker;
    LinearLayout llErgebnis;
    TextView tvEinheitVolumen, tvErgebnis;
    MaterialEditText etAquariumVolumen;
    Spinner spinner;
    Button btnBerechnen, btnReset, btnSpeichern;
    String strL, strGal, strEinBlatt, strBlaetter, strBis, strPrefEinheitLaenge, strPrefEinheitVolumen;
    TextWatcher textWatcher;
    SharedPreferences sharedPref;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.blaetter_seemandelbaum);

        // Analytics reporting
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The screen name is the class's simple name, so each activity reports under its own name.
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Referenz auf SharedPreferences
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // One watcher instance is created here and then attached to the volume field below.
        textWatcher = new AQCTw();


        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.blattseemandelbaum));
        setSupportActionBar(toolbar);


        // Spinner
        spinner = findViewById(R.id.spinner);


        // EditText
        etAquariumVolumen = findViewById(R.id.et_aquarium_volumen);
        etAquariumVolumen.addTextChangedListener(textWatcher);


        // TextViews
        tvEinheitVolumen = findViewById(R.id.tv_einheit_volumen);
        llErgebnis = findViewById(R.id.ll_ergebnis);
        tvErgebnis = findViewById(R.id.tv_ergebnis);


        // Buttons
        btnBerechnen = findViewById(R.id.btn_berechnen);
        btnReset = findViewById(R.id.btn_reset);


        // OnClickListener zuweisen
        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);


        // Namen der Einheiten und Ergebnistexte
        strL = getString(R.string.l_liter);
        strGal = getString(R.string.gal);
        strEinBlatt = getString(R.string.jblaetteranfangsdosierung);
        strBlaetter = getString(R.string.jblaetter);
        strBis = getString(R.string.jbis);
    }


    // Menü für Volumen und Länge anpassen
    private void initEinheiten()
    {
        // Volumen
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");

        // If the stored value is neither "1" nor "2", the label keeps whatever text it already
        // had.
        if (strPrefEinheitVolumen.equals("1"))
        {
            tvEinheitVolumen.setText(strL);
        }

        else if (strPrefEinheitVolumen.equals("2"))
        {
            tvEinheitVolumen.setText(strGal);
        }


        // Länge

        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        // The length preference decides which string array fills the spinner: "1" picks
        // seemandelarray and "2" picks seemandelarrayin.
        int arrayLength = 0;

        if (strPrefEinheitLaenge.equals("1"))
        {
            arrayLength = R.array.seemandelarray;
        }

        else if (strPrefEinheitLaenge.equals("2"))
        {
            arrayLength = R.array.seemandelarrayin;
        }

        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this, arrayLength, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Changing the spinner selection clears any shown result, so a count computed for
                // the old selection never stays on screen.
                tvErgebnis.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }


    @Override
    public void onClick(View view)
    {

        switch (view.getId())
        {
            case R.id.btn_berechnen:
                berechnen();

                // The result text is set first and the layout is animated in afterwards, so the
                // layout always appears with the new value.
                Animationen.ergebnisEinblenden(llErgebnis);

                break;

            case R.id.btn_reset:
                ergebnisAusblenden();

                break;
        }
    }


    private void berechnen()
    {
        try
        {
            double dVolumen, dVolumenMin = 0, dVolumenMax = 0;
            // The pattern "#" prints no fraction digits and rounds half-even by default, so 2.5
            // prints "2" and 3.5 prints "4".
            DecimalFormat dec = new DecimalFormat("#");

            // Replacing the comma lets "12,5" parse as 12.5. Empty or non-numeric input throws,
            // and the catch below clears the result text.
            dVolumen = Double.parseDouble(etAquariumVolumen.getText().toString().replace(",", "."));

            // Wenn US GAL ausgewählt, dann muss Volumen umgerechnet werden
            if (strPrefEinheitVolumen.equals("2"))
            {
                // The factors below are applied to the converted value, not to the typed gallon
                // figure.
                dVolumen = Umrechnung.volumenGALzuL(dVolumen);
            }

            int intSpinner = spinner.getSelectedItemPosition();

            // Each spinner position gives a min and max factor. For 100 at position 0 the range is
            // 3 to 7. A position other than 0, 1 or 2 leaves both values at 0, which leads to the
            // single-leaf text.
            if (intSpinner == 0)
            {
                dVolumenMin = dVolumen * 0.03;
                dVolumenMax = 0.07 * dVolumen;
            }

            else if (intSpinner == 1)
            {
                dVolumenMin = dVolumen * 0.02;
                dVolumenMax = dVolumen * 0.05;
            }

            else if (intSpinner == 2)
            {
                dVolumenMin = dVolumen * 0.01;
                dVolumenMax = dVolumen * 0.03;
            }


            // Wenn weniger als ein Blatt raus kommt
            if (dVolumenMin < 1.5 & dVolumenMax < 1.5)
            {
                tvErgebnis.setText(strEinBlatt);
            }

            // Wenn nur die maximale Dosis mindestens 1,5 Blätter ergibt
            else if (dVolumenMin < 1.5 & dVolumenMax >= 1.5)
            {
                // Math.max keeps the lower bound from printing as 0. For 60 at position 2, 0.6 and
                // 1.8 print as "1" and "2".
                tvErgebnis.setText(dec.format(Math.max(1, dVolumenMin)) + strBis + dec.format(dVolumenMax) + strBlaetter);
            }

            // Wenn beide Zahlen identisch sind, dann brauchts nur eine zu sein
            else if (dec.format(dVolumenMin).equals(dec.format(dVolumenMax)))
            {
                tvErgebnis.setText(dec.format(dVolumenMin).concat(strBlaetter));
            }

            // Wenn sich Zahlen unterscheiden, dann Anzeige als Range
            else if (!dec.format(dVolumenMin).equals(dec.format(dVolumenMax)))
            {
                tvErgebnis.setText(dec.format(dVolumenMin) + strBis + dec.format(dVolumenMax) + strBlaetter);
            }

        }

        catch (Exception exception)
        {
            // Empty or non-numeric input ends up here, and the result text is cleared instead of
            // showing a partial value.
            exception.printStackTrace();
            tvErgebnis.setText("");
        }
    }


    private void ergebnisAusblenden()
    {
        // reset runs in onEnd, so the fields are cleared only after the 100 ms fade-out has
        // finished.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback()
                {
                    @Override
                    public void call(Animator animator)
                    {
                        reset();
                    }
                })
                .playOn(llErgebnis);
    }


    private void reset()
    {
        // Setting the input text also fires the attached text watcher.
        etAquariumVolumen.setText("");
        tvErgebnis.setText("");
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // Fields are cleared before the unit preferences are re-read, so a change made in the
        // settings screen is applied to an empty form when the user returns.
        reset();
        initEinheiten();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The home id comes from the toolbar's navigation icon that was set in onCreate.
            case android.R.id.home:
                finish();
                return true;

            case R.id.einstellungen:
                Intent einstellungen = new Intent(this, Einstellungen.class);
                // These extras open the settings screen directly on Prefs1Fragment, without the
                // header list.
                einstellungen.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                einstellungen.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(einstellungen);
                return true;

            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;


            case R.id.umrechnungen:
                Intent intent = new Intent(this, MenuUmrechnungen.class);
                startActivity(intent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
