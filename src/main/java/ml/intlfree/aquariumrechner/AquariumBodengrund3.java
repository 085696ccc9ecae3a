/*
 * Calculates how much aquarium substrate (gravel or similar) is needed for one base shape, chosen
 * through the "auswahl" intent extra, and shows the amount in kilograms or pounds. onCreate binds
 * the views and uses the shape to pick the analytics screen name and the picture. Each onResume
 * clears the inputs and then reads the unit preferences in initEinheiten, which sets the unit
 * labels, the density list in the spinner and the unit used for the result. The calculate button
 * runs berechnen and fades in the result. The reset button fades the result out and then clears
 * every field.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

public class AquariumBodengrund3 extends AppCompatActivity implements View.OnClickListener {
    MaterialEditText etLaengeA, etLaengeB, etBodengrundHoehe, etBodengrundGewicht;
    Button btnBerechnen, btnReset;
    TextView tvErgebnis, tvErgebnisUeberschrift;
    TextView tvEinheitLaengeEins, tvEinheitLaengeZwei, tvEinheitLaengeDrei, tvEinheitGewicht;
    Spinner spinner;
    LinearLayout llBodengrundGewicht, llErgebnis;
    ImageView ivGrundform;
    /**
     * The strPref fields hold preference codes, where "1" and "2" are the only values the branches
     * below act on. strEinheitGewicht is the unit appended to the result, and it is set only in
     * initEinheiten.
     */
    String strAuswahl, strPrefEinheitLaenge, strPrefEinheitGewicht, strPrefEinheitVolumen,
            strEinheitGewicht, strCm, strIn, strKg, strKgL, strKgGal, strLb, strLbL, strLbGal;
    TextWatcher tw;
    Toolbar toolbar;
    SharedPreferences sharedPref;
    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is fixed to portrait, so a rotation never recreates the activity and never
        // discards typed input.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.aquarium_bodengrund_3);
        // The extra must be present, because getExtras() and equals() are called on the result
        // without any check. Only five values are recognised. Any other value sets no screen name
        // and no picture, and berechnen then yields 0.
        strAuswahl = getIntent().getExtras().getString("auswahl");

        // Google Analytics
        mTracker = ((AnalyticsApplication) this.getApplication()).getDefaultTracker();
        if (strAuswahl.equals("dreieck")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "Dreieck");
        }
        else if (strAuswahl.equals("ellipse")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "Ellipse");
        }
        else if (strAuswahl.equals("uform")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "UForm");
        }
        else if (strAuswahl.equals("rechteck")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "Rechteck");
        }
        else if (strAuswahl.equals("rechteckrund")){
            mTracker.setScreenName(this.getClass().getSimpleName() + "RechteckRund");
        }
        // The screen view is sent once per creation, after the name has been chosen from the
        // shape.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // One watcher instance is shared by all four input fields.
        tw = new AQCTw();

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);
        toolbar.setTitle(getString(R.string.bodengrund));
        setSupportActionBar(toolbar);

        ivGrundform = (ImageView) findViewById(R.id.gewichtbild);
        if (strAuswahl.equals("dreieck")){
            ivGrundform.setImageResource(R.drawable.grundform_dreieck);
        }
        else if (strAuswahl.equals("ellipse")){
            ivGrundform.setImageResource(R.drawable.grundform_ellipse);
        }
        else if (strAuswahl.equals("uform")){
            ivGrundform.setImageResource(R.drawable.grundform_u_form);
        }
        else if (strAuswahl.equals("rechteck")){
            ivGrundform.setImageResource(R.drawable.grundform_rechteck);
        }
        else if (strAuswahl.equals("rechteckrund")){
            ivGrundform.setImageResource(R.drawable.grundform_rechteck_runde_enden);
        }

        spinner = (Spinner) findViewById(R.id.spinner);

        etLaengeA = (MaterialEditText) findViewById(R.id.et_laenge_a) ;
        etLaengeA.addTextChangedListener(tw);
        etLaengeB = (MaterialEditText) findViewById(R.id.et_laenge_b) ;
        etLaengeB.addTextChangedListener(tw);
        etBodengrundHoehe = (MaterialEditText) findViewById(R.id.et_bodengrund_hoehe) ;
        etBodengrundHoehe.addTextChangedListener(tw);
        etBodengrundGewicht = (MaterialEditText) findViewById(R.id.et_bodengrund_gewicht) ;
        etBodengrundGewicht.addTextChangedListener(tw);

        llBodengrundGewicht = (LinearLayout) findViewById(R.id.ll_bodengrund_gewicht);
        llBodengrundGewicht.setVisibility(View.GONE); // bei den Boden-Typen, bei denen das Gewicht benötigt wird, wird es angezeigt

        tvEinheitLaengeEins = (TextView) findViewById(R.id.tv_einheit_laenge_eins);
        tvEinheitLaengeZwei = (TextView) findViewById(R.id.tv_einheit_laenge_zwei);
        tvEinheitLaengeDrei = (TextView) findViewById(R.id.tv_einheit_laenge_drei);
        tvEinheitGewicht = (TextView) findViewById(R.id.tv_einheit_gewicht);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnisUeberschrift = (TextView) findViewById(R.id.tv_ergebnis_ueberschrift);
        tvErgebnisUeberschrift.setText(getString(R.string.benoetigte_menge));
        // INVISIBLE rather than GONE keeps the heading's space in the layout. berechnen and
        // onClick use its visibility to tell whether the last calculation worked.
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);

        btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnBerechnen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Unit strings are read once here. initEinheiten runs from onResume, which always follows
        // onCreate, so these strings are already set whenever it uses them.
        strCm = getString(R.string.cm);
        strIn = getString(R.string.in);
        strKg = getString(R.string.kg);
        strLb = getString(R.string.lb);
        strKgL = getString(R.string.kg_l);
        strLbL = getString(R.string.lb_l);
        strKgGal = getString(R.string.kg_gal);
        strLbGal = getString(R.string.lb_gal);

    }

    /**
     * Runs on every resume, so any unit change made in the settings screen takes effect on return.
     * The lengths, weight and volume are each coded "1" or "2". Four branches cover the
     * weight/volume pairs, and each picks a density array for the spinner that matches the length
     * unit.
     */
    private void initEinheiten(){
        strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
        if (strPrefEinheitLaenge.equals("1")){
            tvEinheitLaengeEins.setText(strCm);
            tvEinheitLaengeZwei.setText(strCm);
            tvEinheitLaengeDrei.setText(strCm);
        }
        else if (strPrefEinheitLaenge.equals("2")){
            tvEinheitLaengeEins.setText(strIn);
            tvEinheitLaengeZwei.setText(strIn);
            tvEinheitLaengeDrei.setText(strIn);
        }

        strPrefEinheitGewicht = sharedPref.getString("einheit_gewicht", "1");
        strPrefEinheitVolumen = sharedPref.getString("einheit_volumen", "1");
        // arrayId starts at 0 and stays 0 unless one of the branches below assigns it.
        int arrayId = 0;
        // The non-short-circuit & evaluates both equals calls. Both strings are non-null because
        // of the "1" defaults.
        if (strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("1")){
            if (strPrefEinheitLaenge.equals("1")){
                arrayId = R.array.boden_mm_kg_l;
            }
            else if (strPrefEinheitLaenge.equals("2")){
                arrayId = R.array.boden_in_kg_l;
            }
            tvEinheitGewicht.setText(strKgL);
            strEinheitGewicht = strKg;
        }
        else if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("1")){
            if (strPrefEinheitLaenge.equals("1")){
                arrayId = R.array.boden_mm_lb_l;
            }
            else if (strPrefEinheitLaenge.equals("2")){
                arrayId = R.array.boden_in_lb_l;
            }
            tvEinheitGewicht.setText(strLbL);
            strEinheitGewicht = strLb;
        }
        else if (strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("2")){
            if (strPrefEinheitLaenge.equals("1")){
                arrayId = R.array.boden_mm_kg_gal;
            }
            else if (strPrefEinheitLaenge.equals("2")){
                arrayId = R.array.boden_in_kg_gal;
            }
            tvEinheitGewicht.setText(strKgGal);
            strEinheitGewicht = strKg;
        }
        else if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("2")) {
            if (strPrefEinheitLaenge.equals("1")) {
                arrayId = R.array.boden_mm_lb_gal;
            } else if (strPrefEinheitLaenge.equals("2")) {
                arrayId = R.array.boden_in_lb_gal;
            }
            tvEinheitGewicht.setText(strLbGal);
            strEinheitGewicht = strLb;
        }
        // A new adapter is created on each resume, so the spinner's choices always follow the
        // current units.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayId,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // The listener is set after the adapter and replaces the one from any earlier resume.
        // Position 3 is the entry whose density the user types in, so only that entry shows the
        // weight field. Any change of selection clears the old result text.
        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int pos, long id) {
                        if(pos==3){
                            llBodengrundGewicht.setVisibility(View.VISIBLE);
                            tvErgebnis.setText("");
                        }else{
                            llBodengrundGewicht.setVisibility(View.GONE);
                            tvErgebnis.setText("");
                        }
                    }
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // berechnen shows the heading only when it succeeds, so the fade-in plays only for a
            // valid result and not after a parse failure.
            case R.id.btn_berechnen:
                berechnen();
                if (tvErgebnisUeberschrift.getVisibility() == View.VISIBLE) {
                    Animationen.ergebnisEinblenden(llErgebnis);
                }
                break;
            case R.id.btn_reset:
                // The fields are not cleared here; they are cleared after the fade-out has
                // finished.
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Computes the substrate weight from the three lengths and the chosen density. Lengths are
     * taken in centimetres (inches are converted first), so area times height gives cm³, and the
     * factor 0.001 turns that into litres. Times kg per litre, this gives kilograms. An empty or
     * non-numeric length or height throws NumberFormatException, which is caught, and the heading
     * is hidden and tvErgebnis cleared.
     */
    private void berechnen(){
        try {
            // "#.##" gives at most two decimals and no grouping, e.g. 26.51064 is shown as 26.51
            // and 30.0 as 30.
            DecimalFormat df = new DecimalFormat("#.##");
            double boden, laengeA, laengeB, hoeheBodengrund, hoeheBodengrundCm, gewicht;
            laengeA = Double.parseDouble(etLaengeA.getText().toString().replace(",", "."));
            laengeB = Double.parseDouble(etLaengeB.getText().toString().replace(",", "."));
            hoeheBodengrund = Double.parseDouble(etBodengrundHoehe.getText().toString().replace(",", "."));
            // Unlike the lengths, an empty density field is allowed and counts as 0. Only the
            // spinner's position 3 uses it, so that case gives a result of 0.
            String strEtBodengrundGewicht = etBodengrundGewicht.getText().toString().replace(",", ".");
            if (!strEtBodengrundGewicht.equals("")){
                gewicht = Double.parseDouble(strEtBodengrundGewicht);
            }
            else {gewicht = 0;}
            // The height gets its own centimetre copy, so that hoeheBodengrund keeps the value
            // exactly as it was entered.
            hoeheBodengrundCm = hoeheBodengrund;
            if (strPrefEinheitLaenge.equals("2")){
                laengeA = Umrechnung.laengeINzuCM(laengeA);
                laengeB = Umrechnung.laengeINzuCM(laengeB);
                hoeheBodengrundCm = Umrechnung.laengeINzuCM(hoeheBodengrundCm);
            }
            // The density is converted to kg per litre for each non-metric combination. The
            // "1"/"1" case needs no conversion, so the formulas below always work in cm and kg/L.
            if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("1")){
                gewicht = Umrechnung.mengeLBLzuKGL(gewicht);
            }
            else if (strPrefEinheitGewicht.equals("1") & strPrefEinheitVolumen.equals("2")){
                gewicht = Umrechnung.mengeKGGALzuKGL(gewicht);
            }
            else if (strPrefEinheitGewicht.equals("2") & strPrefEinheitVolumen.equals("2")){
                gewicht = Umrechnung.mengeLBGALzuKGL(gewicht);
            }
            // Positions 0 to 2 are fixed densities that match the order of the spinner arrays.
            int selectedItem = spinner.getSelectedItemPosition();
            // Gewicht des Bodengrunds in kg pro Liter; bei Position 3 wird der eingegebene Wert verwendet
            double bodenArt = 0;
            switch (selectedItem) {
                case 0:
                    bodenArt = 1.5;
                    break;
                case 1:
                    bodenArt = 1.45;
                    break;
                case 2:
                    bodenArt = 1.3;
                    break;
                case 3:
                    bodenArt = gewicht;
                    break;
            }

            // Triangle: A·B/2 is the area. Example: A 60, B 40, height 5, position 2 gives 6000
            // cm³, which is 6 L, and 6 × 1.3 = 7.8.
            if (strAuswahl.equals("dreieck")){
                boden = laengeA * laengeB * hoeheBodengrundCm / 2 * 0.001 * bodenArt;
            }
            else if (strAuswahl.equals("ellipse")){
                // A and B are used as the full axes, so π·A·B/4 is the area. Example: A 100, B 50,
                // height 4, position 0 gives about 15708 cm³, which is 15.708 L, and 15.708 × 1.5
                // ≈ 23.56.
                boden = Math.PI *0.25 *laengeA * laengeB * hoeheBodengrundCm * 0.001 * bodenArt;
            }
            else if (strAuswahl.equals("uform")){
                // The U is half the difference of two circles, with radii A + B and B, times the
                // height.
                boden = (Math.PI * (laengeA + laengeB) * (laengeA + laengeB) * hoeheBodengrundCm * 0.001 * bodenArt
                        - Math.PI * laengeB * laengeB * hoeheBodengrundCm * 0.001 * bodenArt) / 2;
            }
            else if (strAuswahl.equals("rechteck")){
                // Example: A 100, B 40, height 5, position 0 gives 20000 cm³, which is 20 L, and
                // 20 × 1.5 = 30 kg.
                boden = laengeA * laengeB * hoeheBodengrundCm * 0.001 * bodenArt;
            }
            else if (strAuswahl.equals("rechteckrund")){
                // The area is a circle of diameter B (the two round ends together) plus a B × (A −
                // B) rectangle. Example: A 100, B 40, height 5, position 1 gives (1256.64 + 2400)
                // × 5 × 0.001 ≈ 18.28 L, and 18.28 × 1.45 ≈ 26.51.
                boden = (Math.PI * (laengeB / 2) * (laengeB / 2)
                        + laengeB * (laengeA - laengeB)) * hoeheBodengrundCm * 0.001 * bodenArt;
            }
            else boden = 0;

            // boden is always computed in kilograms, and it is converted only for the output when
            // the weight preference is "2".
            if (strPrefEinheitGewicht.equals("2")){
                boden = Umrechnung.gewichtKGzuLB(boden);
            }
            // The decimal point is swapped for a comma, and the unit string chosen in
            // initEinheiten is appended, e.g. "26,51" followed by the kg unit.
            tvErgebnis.setText(df.format(boden).replace(".",",").concat(strEinheitGewicht));
            tvErgebnisUeberschrift.setVisibility(View.VISIBLE);
        }
        catch (Exception e) {
            // Any failure, including an unparsable density at position 3, hides the heading.
            // onClick then skips the fade-in.
            e.printStackTrace();
            tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
            tvErgebnis.setText("");
        }
    }

    private void ergebnisAusblenden(){
        // The fade lasts 100 ms. reset runs in onEnd, so the values stay visible until the result
        // area has faded out.
        YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN)
                .duration(100)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        reset();
                    }
                }).playOn(llErgebnis);
    }

    /**
     * Clears all four inputs and hides the result. It is also called from onResume, where it
     * discards values typed under units that may since have changed.
     */
    private void reset(){
        etLaengeA.setText("");
        etLaengeB.setText("");
        etBodengrundHoehe.setText("");
        etBodengrundGewicht.setText("");
        tvErgebnisUeberschrift.setVisibility(View.INVISIBLE);
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The inputs are cleared before the units are re-read, so no number is reinterpreted in a
        // new unit.
        reset();
        initEinheiten();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.einstellungen:
                // Opens the settings directly on Prefs1Fragment without the header list. On
                // return, onResume applies any unit that was changed.
                Intent i = new Intent(this, Einstellungen.class);
                i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(i);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            // The toolbar's back icon arrives as the home item and closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        // Items not handled here go to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
