/*
 * Computes the glass area of an aquarium in one of five shapes, picked by the "auswahl" string
 * extra, from four edge lengths and a height. onCreate reads that key, which sets the analytics
 * screen name and the picture, then wires the five input fields and the two buttons. onResume runs
 * after onCreate and before any click, so initEinheiten has already read the unit preferences that
 * berechnen uses for converting and labelling. berechnen parses the inputs, works in centimetres,
 * applies the formula for the chosen shape and writes square centimetres and square metres (or
 * their imperial pair) to two result fields. Bad input goes to fehler, which writes a red "X"; the
 * reset button fades the panel out, then clears everything.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;

public class AquariumGlasflaeche2 extends AppCompatActivity implements View.OnClickListener {

  Tracker mTracker;
  Toolbar           toolbar;
  MaterialEditText  etLaengeA, etLaengeB, etLaengeC, etLaengeD, etHoehe;
  /**
   * One AQCTw instance is shared by all five input fields.
   */
  TextWatcher       tw;
  ImageView         iv;
  Button            btnBerechnen, btnReset, btnSpeichern;
  TextView          tvEinheitLaenge, tvEinheitLaengeZwei, tvEinheitLaengeDrei,
      tvEinheitLaengeVier, tvEinheitLaengeFuenf, tvErgebnis, tvErgebnisZwei;
  LinearLayout      llErgebnis;
  /**
   * strPrefEinheitLaenge and strPrefEinheitFlaeche hold raw preference values, where "1" is metric
   * and "2" is imperial. The two strEinheitFlaeche… fields are the suffixes that berechnen appends
   * to its results.
   */
  String            strAuswahl, strPrefEinheitLaenge, strPrefEinheitFlaeche, strCm, strIn, strCm2,
      strM2, strSqIn, strSqFt, strEinheitFlaecheKleineEinheit, strEinheitFlaecheGrosseEinheit;
  SharedPreferences sharedPref;


  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.aquarium_glasflaeche_2);


    // The shape key drives three things: the screen name, the picture and the formula in
    // berechnen. A key other than the five handled leaves no screen name set, the default image
    // shown, and both areas at 0.
    Bundle b = getIntent().getExtras();
    strAuswahl = b.getString("auswahl");


    // Google Analytics Tracker holen
    AnalyticsApplication application = (AnalyticsApplication) getApplication();
    mTracker = application.getDefaultTracker();

    // Activity beim Google Analytics Dienst registrieren
    if (strAuswahl.equals("delta")){
      mTracker.setScreenName(getClass().getSimpleName() + "Delta");
    }
    else if (strAuswahl.equals("konkav")){
      mTracker.setScreenName(getClass().getSimpleName() + "Konkav");
    }
    else if (strAuswahl.equals("konvex")){
      mTracker.setScreenName(getClass().getSimpleName() + "Konvex");
    }
    else if (strAuswahl.equals("lform")){
      mTracker.setScreenName(getClass().getSimpleName() + "LForm");
    }
    else if (strAuswahl.equals("panorama")){
      mTracker.setScreenName(getClass().getSimpleName() + "Panorama");
    }
    // The hit is sent after setScreenName so that it carries the shape-specific name.
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());


    sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

    tw = new AQCTw();

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_zurueck);
    toolbar.setTitle(getString(R.string.menuaqglasflaeche));
    setSupportActionBar(toolbar);

    iv = (ImageView) findViewById(R.id.gewichtbild);
    if (strAuswahl.equals("delta")){
      iv.setImageResource(R.drawable.grundform_delta);
    }
    else if (strAuswahl.equals("konkav")){
      iv.setImageResource(R.drawable.grundform_konkav_glasflaeche);
    }
    else if (strAuswahl.equals("konvex")){
      iv.setImageResource(R.drawable.grundform_konvex_glasflaeche);
    }
    else if (strAuswahl.equals("lform")){
      iv.setImageResource(R.drawable.grundform_l_form);
    }
    else if (strAuswahl.equals("panorama")){
      iv.setImageResource(R.drawable.grundform_panorama);
    }

    etLaengeA = (MaterialEditText) findViewById(R.id.et_laenge_a);
    etLaengeA.addTextChangedListener(tw);
    etLaengeB = (MaterialEditText) findViewById(R.id.et_laenge_b);
    etLaengeB.addTextChangedListener(tw);
    etLaengeC = (MaterialEditText) findViewById(R.id.et_laenge_c);
    etLaengeC.addTextChangedListener(tw);
    etLaengeD = (MaterialEditText) findViewById(R.id.et_laenge_d);
    etLaengeD.addTextChangedListener(tw);
    etHoehe = (MaterialEditText) findViewById(R.id.et_hoehe);
    etHoehe.addTextChangedListener(tw);

    tvEinheitLaenge = (TextView) findViewById(R.id.tv_einheit_laenge);
    tvEinheitLaengeZwei = (TextView) findViewById(R.id.tv_einheit_laenge_zwei);
    tvEinheitLaengeDrei = (TextView) findViewById(R.id.tv_einheit_laenge_drei);
    tvEinheitLaengeVier = (TextView) findViewById(R.id.tv_einheit_laenge_vier);
    tvEinheitLaengeFuenf = (TextView) findViewById(R.id.tv_einheit_laenge_fuenf);

    llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);

    tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
    tvErgebnisZwei = (TextView) findViewById(R.id.tv_ergebnis_zwei);

    btnBerechnen = (Button) findViewById(R.id.btn_berechnen);
    btnReset = (Button) findViewById(R.id.btn_reset);

    btnBerechnen.setOnClickListener(this);
    btnReset.setOnClickListener(this);

    // The unit labels are read once here; initEinheiten only copies these references into the
    // views and the suffix fields.
    strCm = getString(R.string.cm);
    strIn = getString(R.string.in);
    strCm2 = getString(R.string.quadrat_cm);
    strM2 = getString(R.string.quadrat_m);
    strSqIn = getString(R.string.quadrat_in);
    strSqFt = getString(R.string.quadrat_ft);
  }

  /**
   * Reads both unit preferences, defaulting to "1" when a key is absent, and applies them. Only
   * "1" and "2" are handled, so any other value leaves the labels and suffixes as they were.
   */
  private void initEinheiten(){
    //Längeneinheit
    strPrefEinheitLaenge = sharedPref.getString("einheit_laenge", "1");
    if (strPrefEinheitLaenge.equals("1")){
      tvEinheitLaenge.setText(strCm);
      tvEinheitLaengeZwei.setText(strCm);
      tvEinheitLaengeDrei.setText(strCm);
      tvEinheitLaengeVier.setText(strCm);
      tvEinheitLaengeFuenf.setText(strCm);
    }
    else if (strPrefEinheitLaenge.equals("2")){
      tvEinheitLaenge.setText(strIn);
      tvEinheitLaengeZwei.setText(strIn);
      tvEinheitLaengeDrei.setText(strIn);
      tvEinheitLaengeVier.setText(strIn);
      tvEinheitLaengeFuenf.setText(strIn);
    }

    //Flächeneinheit
    strPrefEinheitFlaeche = sharedPref.getString("einheit_flaeche", "1");
    // The small unit labels tvErgebnisZwei and the large one labels tvErgebnis: cm² with m², or sq
    // in with sq ft.
    if (strPrefEinheitFlaeche.equals("1")){
      strEinheitFlaecheKleineEinheit = strCm2;
      strEinheitFlaecheGrosseEinheit = strM2;
    }
    else if (strPrefEinheitFlaeche.equals("2")){
      strEinheitFlaecheKleineEinheit = strSqIn;
      strEinheitFlaecheGrosseEinheit = strSqFt;
    }
  }

  @Override
  public void onClick(View v){
    // The result panel fades in even when berechnen returned early or threw, so it can show "X".
    switch (v.getId()){
      case R.id.btn_berechnen:
        berechnen();
        Animationen.ergebnisEinblenden(llErgebnis);
        break;
      case R.id.btn_reset:
        // The fields are cleared only when the fade-out ends; see ergebnisAusblenden.
        ergebnisAusblenden();
        break;
    }
  }

  /**
   * Every shape formula works in centimetres, so the shape checks and sums see cm whatever unit
   * was typed. The square-metre value is cm² divided by 10000, because 1 m² = 100 cm × 100 cm.
   * Each shape check sets an error on the offending field, calls fehler and returns, so no result
   * is written.
   */
  private void berechnen(){
    try{
      // "#.##" prints at most two decimals and no trailing zeros; for example 1234.5 prints as
      // "1234.5".
      DecimalFormat nf = new DecimalFormat("#.##");
      // Commas become dots so that "12,5" parses as 12.5. An empty or non-numeric field throws
      // NumberFormatException, which is caught at the end, so both result fields show "X".
      double laengeA = Double.parseDouble(etLaengeA.getText().toString().replace(",", "."));
      double laengeB = Double.parseDouble(etLaengeB.getText().toString().replace(",", "."));
      double laengeC = Double.parseDouble(etLaengeC.getText().toString().replace(",", "."));
      double laengeD = Double.parseDouble(etLaengeD.getText().toString().replace(",", "."));
      double hoehe = Double.parseDouble(etHoehe.getText().toString().replace(",", "."));

      double flaecheCM2 = 0;
      double flaecheM2 = 0;

      //alle Längen in cm für die Flächenberechnungen
      if (strPrefEinheitLaenge.equals("2")){
        laengeA = Umrechnung.laengeINzuCM(laengeA);
        laengeB = Umrechnung.laengeINzuCM(laengeB);
        laengeC = Umrechnung.laengeINzuCM(laengeC);
        laengeD = Umrechnung.laengeINzuCM(laengeD);
        hoehe = Umrechnung.laengeINzuCM(hoehe);
      }

      // die drei Trapeze für Front, Rückwand und den obere Gurt (kleine Seitenwände zu erst) und dann die zwei großen seitlichen Trapeze und dann die langen Schenkel
      // danach ist es nur noch addieren
      if (strAuswahl.equals("delta")){
        // Both checks keep D−B and C−A positive, and the slanted pane and triangle terms below are
        // built from them.
        if (laengeB >= laengeD){
          etLaengeB.setError(getString(R.string.muss_kleiner_als_d_sein));
          etLaengeB.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
          fehler();
          return;
        }
        if (laengeA >= laengeC){
          etLaengeA.setError(getString(R.string.muss_kleiner_als_c_sein));
          etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
          fehler();
          return;
        }
        double o1 = laengeA * hoehe;
        double o2 = laengeB * hoehe;
        double h1 = laengeC * hoehe;
        double m = laengeD * hoehe;
        double u1 = laengeA * (laengeD - laengeB);
        double u2 = laengeB * laengeC;
        double d1 = ((laengeC - laengeA) * (laengeD - laengeB)) / 2;
        double d2 = (Math.sqrt(Math.pow(laengeD - laengeB, 2) + Math.pow(laengeC - laengeA, 2))) * hoehe;
        // Example with A=20, B=30, C=50, D=70, height 40: the terms are
        // 800+1200+2000+2800+800+1500+600+2000 = 11700 cm², which gives 1.17 m². d2 here is the
        // hypotenuse sqrt(40²+30²)=50 times the height 40.
        flaecheCM2 = o1 + o2 + h1 + m + u1 + u2 + d1 + d2;
        flaecheM2 = flaecheCM2 / 10000;
      }
      if (strAuswahl.equals("konkav")){
        // Concave needs D smaller than B. That makes D−B negative, so c1 (a cube) and c3 come out
        // negative and shrink the sum.
        if (laengeD >= laengeB){
          etLaengeD.setError(getString(R.string.muss_kleiner_als_b_sein));
          etLaengeD.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
          fehler();
          return;
        }
        double o1 = laengeA * hoehe;
        double o2 = 2 * (laengeB * hoehe);
        double h = laengeC * hoehe;
        double c1 = Math.pow(laengeD - laengeB, 3) / (2 * laengeC);
        double c2 = laengeB * laengeC;
        double c3 = laengeC * (2 * (laengeD - laengeB)) / 3;
        flaecheCM2 = o1 + o2 + h + c1 + c2 + c3;
        flaecheM2 = flaecheCM2 / 10000;
      }
      // Convex uses the same six terms as concave and differs only in this check. With D greater
      // than B, c1 and c3 are positive and add to the area.
      if (strAuswahl.equals("konvex")){

        if (laengeD <= laengeB){
          etLaengeB.setError(getString(R.string.muss_kleiner_als_d_sein));
          etLaengeB.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
          fehler();
          return;
        }


        double o1 = laengeA * hoehe;
        double o2 = 2 * (laengeB * hoehe);
        double h = laengeC * hoehe;
        double c1 = Math.pow(laengeD - laengeB, 3) / (2 * laengeC);
        double c2 = laengeB * laengeC;
        double c3 = laengeC * (2 * (laengeD - laengeB)) / 3;
        flaecheCM2 = o1 + o2 + h + c1 + c2 + c3;
        flaecheM2 = flaecheCM2 / 10000;
      }
      if (strAuswahl.equals("lform")){
        // A must stay below D so that the strip u4, of length D−A, is positive.
        if (laengeA >= laengeD){
          etLaengeA.setError(getString(R.string.muss_kleiner_als_d_sein));
          etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
          fehler();
          return;
        }
        // m and h are the two floor rectangles. u1 to u6 are the wall strips, where D−A and C+B
        // are the remaining outline lengths; together they make 2(B+C+D).
        double m = laengeA * laengeB;
        double h = laengeC * laengeD;
        double u1 = laengeA * hoehe;
        double u2 = laengeB * hoehe;
        double u3 = laengeC * hoehe;
        double u4 = (laengeD - laengeA) * hoehe;
        double u5 = (laengeC + laengeB) * hoehe;
        double u6 = laengeD * hoehe;

        flaecheCM2 = m + h + u1 + u2 + u3 + u4 + u5 + u6;
        flaecheM2 = flaecheCM2 / 10000;
      }
      if (strAuswahl.equals("panorama")){
        // A<C and B<D keep the trapezoid widths positive. m3 is the triangle left after m1 and m2.
        if (laengeA >= laengeC){
          etLaengeA.setError(getString(R.string.muss_kleiner_als_c_sein));
          etLaengeA.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
          fehler();
          return;
        }
        if (laengeB >= laengeD){
          etLaengeB.setError(getString(R.string.muss_kleiner_als_d_sein));
          etLaengeB.setErrorColor(ContextCompat.getColor(this, R.color.colorRot));
          fehler();
          return;
        }
        double o1 = laengeA * hoehe;
        double o2 = 2 * (laengeB * hoehe);
        double o3 = laengeC * hoehe;
        double m1 = laengeA * laengeD;
        double m2 = (laengeC - laengeA) * laengeB;
        double m3 = ((laengeD - laengeB) * (laengeC - laengeA)) / 2;
        // Each slanted pane spans half of C−A across and D−B deep. With A=40, C=100, B=30, D=70
        // that gives sqrt(30²+40²)=50, and multiplying by 2×height covers both panes.
        double d = (Math.sqrt(Math.pow((laengeC - laengeA) / 2, 2) + Math.pow((laengeD - laengeB), 2))) * (2 * hoehe);

        flaecheCM2 = o1 + o2 + o3 + m1 + m2 + m3 + d;
        flaecheM2 = flaecheCM2 / 10000;
      }

      //die Flächeneinheiten umrechen
      if (strPrefEinheitFlaeche.equals("2")){
        flaecheCM2 = Umrechnung.flaecheCM2zuSQIN(flaecheCM2);
        flaecheM2 = Umrechnung.flaecheM2zuSQFT(flaecheM2);
      }
      // The dot from formatting becomes a comma and the unit suffix is appended; 1.17 with metric
      // units shows as "1,17" followed by the m² label.
      tvErgebnisZwei.setText(nf.format(flaecheCM2).replace(".", ",").concat(
          strEinheitFlaecheKleineEinheit));
      tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

      tvErgebnis.setText(nf.format(flaecheM2).replace(".", ",").concat(
          strEinheitFlaecheGrosseEinheit));
      tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

    }catch (Exception e){
      e.printStackTrace();
      fehler();
    }
  }

  /**
   * A red "X" in both result fields marks input that failed a shape check or could not be parsed.
   */
  private void fehler(){
    tvErgebnisZwei.setText("X");
    tvErgebnisZwei.setTextColor(ContextCompat.getColor(this, R.color.colorRot));

    tvErgebnis.setText("X");
    tvErgebnis.setTextColor(ContextCompat.getColor(this, R.color.colorRot));
  }

  /**
   * The panel fades out over 100 ms, and reset runs in onEnd so the cleared fields are never shown
   * while the panel is still visible.
   */
  private void ergebnisAusblenden(){
    YoYo.with(Animationen.TECHNIQUES_ERGEBNIS_AUSBLENDEN).duration(100).onEnd(new YoYo.AnimatorCallback(){
      @Override
      public void call(Animator animator){
        reset();
      }
    }).playOn(llErgebnis);
  }

  /**
   * Each setText on an input also notifies the shared watcher tw. The result views are blanked
   * rather than hidden.
   */
  private void reset(){
    etLaengeA.setText("");
    etLaengeB.setText("");
    etLaengeC.setText("");
    etLaengeD.setText("");
    etHoehe.setText("");
    tvErgebnis.setText("");
    tvErgebnisZwei.setText("");
  }

  /**
   * Returning from the settings screen passes through here, so the inputs are cleared before the
   * possibly changed units are applied. No value typed in the old unit is then read in the new
   * one.
   */
  @Override
  public void onResume(){
    super.onResume();
    reset();
    initEinheiten();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu){
    getMenuInflater().inflate(R.menu.global, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item){
    // Home finishes this screen. Settings opens Prefs1Fragment directly, without the header list.
    switch (item.getItemId()){
      case android.R.id.home:
        finish();
        return true;
      case R.id.umrechnungen:
        Intent iUmrechnungen = new Intent(this, MenuUmrechnungen.class);
        startActivity(iUmrechnungen);
        return true;
      case R.id.einstellungen:
        Intent i = new Intent(this, Einstellungen.class);
        i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class
            .getName());
        i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        startActivity(i);
        return true;
      case R.id.hilfe:
        Dialoge.hilfe(this);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
