/*
 * Checks one water value, chosen by the "auswahl" intent extra (ammonia, copper, iron, total
 * hardness, nitrite, nitrate, pH or phosphate), and shows a verdict text and a pointer on a colour
 * scale. onCreate sets the title, input hint, scale colours and scale bounds for that selection
 * and caches all unit and verdict strings. onResume clears the screen, rereads the two unit
 * preferences and sets the unit label. The check button parses the input, and a per-parameter
 * method converts it to mg/L or °dH, sets the scale value and picks the verdict. The reset button
 * fades the result out and then clears input, pointer and text.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Diese Activity prüft einen Wasserwert und zeigt den Status als text an
 */
public class WasserPruefen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Analytics tracker taken from the application in onCreate, used only to report this screen's
     * view once.
     */
    Tracker mTracker;

    /**
     * Colour scale view whose pointer marks the checked value; it stays hidden until a value
     * parses.
     */
    Farbskala farbskala;

    Button btnPruefen;
    Button btnReset;
    Button btnSpeichern;

    LinearLayout llErgebnis;
    TextView tvErgebnis;
    MaterialEditText etWasserwert;
    TextView tvEinheit;
    SharedPreferences sharedPref;
    /**
     * Preference codes for the concentration unit ("1" to "3") and the hardness unit ("1" to "7"),
     * read in onCreate and again in each onResume, and used both for the unit label and for
     * converting the input.
     */
    String strPrefEinheitMkz;
    String strPrefEinheitWasserhaerte;

    String strE;
    String strDH;
    String strFH;
    String strRH;
    String strPpm;
    String strMvalL;
    String strMmolL;
    String strMgL;

    String strSehrWeich;
    String strWeich;
    String strMittelhart;
    String strHart;
    String strSehrHart;
    String strKannErhoehtWerden;
    String strLeichtErhoeht;
    String strDeutlichErhoeht;
    String strZuHoch;
    String strDeutlichZuHoch;
    String strOk;

    String strPHAlkalisch;
    String strPHNeutral;
    String strPHSauer;

    Toolbar toolbar;

    /**
     * Set in onCreate for total hardness or pH, and checked by initEinheiten to choose hardness
     * units or no unit instead of concentration units.
     */
    boolean blHaertewert;
    boolean blPH;

    /**
     * Key of the chosen parameter; every branch in this class compares against it with
     * contentEquals.
     */
    String strAuswahl;

    TextWatcher tw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait only, so the activity is not recreated by rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.wasser_pruefen);

        // Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication(); // Obtain the shared Tracker instance.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // TextWatcher attached to the input field further down.
        tw = new AQCTw();

        // Übergabe der Auswahl (Ammoniak, Nitrit, pH, ...)
        strAuswahl = getIntent().getExtras().getString("auswahl");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_zurueck);

        // Eight keys are recognised; any other value leaves the toolbar title and the input hint
        // unset.
        if (strAuswahl.contentEquals("ammoniak")) {
            toolbar.setTitle(getString(R.string.wwammoniak));
        } else if (strAuswahl.contentEquals("kupfer")) {
            toolbar.setTitle(getString(R.string.wwkupfer));
        } else if (strAuswahl.contentEquals("eisen")) {
            toolbar.setTitle(getString(R.string.wweisen));
        } else if (strAuswahl.contentEquals("gesamthaerte")) {
            toolbar.setTitle(getString(R.string.wwgesamthaerte));
        } else if (strAuswahl.contentEquals("nitrit")) {
            toolbar.setTitle(getString(R.string.wwnitrit));
        } else if (strAuswahl.contentEquals("nitrat")) {
            toolbar.setTitle(getString(R.string.wwnitrat));
        } else if (strAuswahl.contentEquals("ph")) {
            toolbar.setTitle(getString(R.string.wwph));
        } else if (strAuswahl.contentEquals("phosphat")) {
            toolbar.setTitle(getString(R.string.wwphosphat));
        }
        // The subtitle is the same for all parameters; only the title changes.
        toolbar.setSubtitle(getString(R.string.pruefen));
        setSupportActionBar(toolbar);


        etWasserwert = (MaterialEditText) findViewById(R.id.et_wasserwert);
        etWasserwert.addTextChangedListener(tw);

        if (strAuswahl.contentEquals("ammoniak")) {
            etWasserwert.setHint(getString(R.string.wwammoniak));
            etWasserwert.setFloatingLabelText(getString(R.string.wwammoniak));
        } else if (strAuswahl.contentEquals("kupfer")) {
            etWasserwert.setHint(getString(R.string.wwkupfer));
            etWasserwert.setFloatingLabelText(getString(R.string.wwkupfer));
        } else if (strAuswahl.contentEquals("eisen")) {
            etWasserwert.setHint(getString(R.string.wweisen));
            etWasserwert.setFloatingLabelText(getString(R.string.wweisen));
        } else if (strAuswahl.contentEquals("gesamthaerte")) {
            blHaertewert = true;
            etWasserwert.setHint(getString(R.string.wwgesamthaerte));
            etWasserwert.setFloatingLabelText(getString(R.string.wwgesamthaerte));
        } else if (strAuswahl.contentEquals("nitrit")) {
            etWasserwert.setHint(getString(R.string.wwnitrit));
            etWasserwert.setFloatingLabelText(getString(R.string.wwnitrit));
        } else if (strAuswahl.contentEquals("nitrat")) {
            etWasserwert.setHint(getString(R.string.wwnitrat));
            etWasserwert.setFloatingLabelText(getString(R.string.wwnitrat));
        } else if (strAuswahl.contentEquals("ph")) {
            blPH = true;
            etWasserwert.setHint(getString(R.string.wwph));
            etWasserwert.setFloatingLabelText(getString(R.string.wwph));
        } else if (strAuswahl.contentEquals("phosphat")) {
            etWasserwert.setHint(getString(R.string.wwphosphat));
            etWasserwert.setFloatingLabelText(getString(R.string.wwphosphat));
        }


        tvEinheit = (TextView) findViewById(R.id.tv_einheit);

        // Defaults of "1" map to °dH and mg/L in initEinheiten. Both values are read again in
        // onResume; initEinheiten and the check methods reuse them.
        strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
        strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");

        farbskala = (Farbskala) findViewById(R.id.farbskala);
        // Starts the scale at 0 before the colours and bounds for the selection are set.
        farbskala.setWert(0);

        // Each inner array holds a start and an end bound and pairs by index with the colour at
        // the same position; the last array holds only a start bound. The bounds mirror the
        // verdict boundaries in the matching check method, e.g. nitrate 30 falls in {25.0, 50.0},
        // the orange band, and gets the strongly-raised verdict.
        if (strAuswahl.contentEquals("ammoniak")) {
            farbskala.setFarben(new int[]{R.color.colorGruen, R.color.colorOrange, R.color.colorRot});
            farbskala.setGrenzwerte(new double[][]{{0, 0.02}, {0.02, 0.1}, {0.1}});
        } else if (strAuswahl.contentEquals("kupfer")) {
            farbskala.setFarben(new int[]{R.color.colorGruen, R.color.colorRot});
            farbskala.setGrenzwerte(new double[][]{{0, 0.03}, {0.03}});
        } else if (strAuswahl.contentEquals("eisen")) {
            farbskala.setFarben(new int[]{R.color.colorGelb, R.color.colorGruen, R.color.colorRot});
            farbskala.setGrenzwerte(new double[][]{{0, 0.05}, {0.05, 0.1}, {0.1}});
        } else if (strAuswahl.contentEquals("gesamthaerte")) {
            farbskala.setFarben(new int[]{R.color.colorLila100, R.color.colorLila200, R.color.colorLila300, R.color.colorLila400, R.color.colorLila500});
            farbskala.setGrenzwerte(new double[][]{{0, 4}, {4, 8}, {8, 15}, {15, 20}, {20}});
        } else if (strAuswahl.contentEquals("nitrit")) {
            farbskala.setFarben(new int[]{R.color.colorGruen, R.color.colorGelb, R.color.colorOrange, R.color.colorRot});
            farbskala.setGrenzwerte(new double[][]{{0, 0}, {0, 0.1}, {0.1, 0.2}, {0.2}});
        } else if (strAuswahl.contentEquals("nitrat")) {
            farbskala.setFarben(new int[]{R.color.colorGruen, R.color.colorGelb, R.color.colorOrange, R.color.colorRot});
            farbskala.setGrenzwerte(new double[][]{{0, 12.5}, {12.5, 25.0}, {25.0, 50.0}, {50.0}});
        } else if (strAuswahl.contentEquals("ph")) {
            farbskala.setFarben(new int[]{R.color.colorPink100, R.color.colorPink200, R.color.colorPink300});
            farbskala.setGrenzwerte(new double[][]{{0, 7.0}, {7.0, 7.0}, {7.0}});
        } else if (strAuswahl.contentEquals("phosphat")) {
            farbskala.setFarben(new int[]{R.color.colorGelb, R.color.colorGruen, R.color.colorRot});
            farbskala.setGrenzwerte(new double[][]{{0, 0.2}, {0.2, 0.5}, {0.5}});
        }
        // init runs only after setFarben and setGrenzwerte for this selection; the pointer is then
        // hidden until a successful check.
        farbskala.init(this);
        farbskala.setZeigerAnzeigen(false);

        llErgebnis = (LinearLayout) findViewById(R.id.ll_ergebnis);
        tvErgebnis = (TextView) findViewById(R.id.tv_ergebnis);
        btnPruefen = (Button) findViewById(R.id.btn_pruefen);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnPruefen.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Unit labels, cached for initEinheiten.
        strMgL = getString(R.string.mg_l);
        strDH = getString(R.string.grad_dh);
        strE = getString(R.string.grad_e);
        strFH = getString(R.string.grad_fh);
        strRH = getString(R.string.grad_rh);
        strPpm = getString(R.string.ppm);
        strMvalL = getString(R.string.mval_l);
        strMmolL = getString(R.string.mmol_l);

        // Verdict texts, cached for the check methods.
        strOk = getString(R.string.ok);
        strLeichtErhoeht = getString(R.string.jleichterhoeht);
        strZuHoch = getString(R.string.jzuhoch);
        strDeutlichErhoeht = getString(R.string.jdeutlicherhoeht);
        strDeutlichZuHoch = getString(R.string.jdeutlichzuhoch);
        strKannErhoehtWerden = getString(R.string.jkannerhoehtwerden);
        strSehrWeich = getString(R.string.jsehrweich);
        strWeich = getString(R.string.jweich);
        strMittelhart = getString(R.string.jmittelhart);
        strHart = getString(R.string.jhart);
        strSehrHart = getString(R.string.jsehrhart);

        strPHSauer = getString(R.string.jphsauer);
        strPHNeutral = getString(R.string.jphneutral);
        strPHAlkalisch = getString(R.string.jphalkalisch);
    }

    /**
     * Initialisiert die Einheiten (mg/L, DH, mmol/L, usw.)
     */
    private void initEinheiten() {
        // Hardness codes map as 1 °dH, 2 °e, 3 °fH, 4 °rH, 5 ppm, 6 mval/L, 7 mmol/L. Any other
        // code leaves the label as it was, and gesamthaerte then uses the input unconverted as
        // °dH.
        if (blHaertewert) {
            if (strPrefEinheitWasserhaerte.equals("1")) {
                tvEinheit.setText(strDH);
            } else if (strPrefEinheitWasserhaerte.equals("2")) {
                tvEinheit.setText(strE);
            } else if (strPrefEinheitWasserhaerte.equals("3")) {
                tvEinheit.setText(strFH);
            } else if (strPrefEinheitWasserhaerte.equals("4")) {
                tvEinheit.setText(strRH);
            } else if (strPrefEinheitWasserhaerte.equals("5")) {
                tvEinheit.setText(strPpm);
            } else if (strPrefEinheitWasserhaerte.equals("6")) {
                tvEinheit.setText(strMvalL);
            } else if (strPrefEinheitWasserhaerte.equals("7")) {
                tvEinheit.setText(strMmolL);
            }
        } else if (blPH) {
            // A pH value has no unit, so the label is cleared.
            tvEinheit.setText("");
        } else {
            // Concentration codes map as 1 mg/L, 2 ppm, 3 mmol/L; only code 3 makes the check
            // methods convert the input.
            if (strPrefEinheitMkz.equals("1")) {
                tvEinheit.setText(strMgL);
            } else if (strPrefEinheitMkz.equals("2")) {
                tvEinheit.setText(strPpm);
            } else if (strPrefEinheitMkz.equals("3")) {
                tvEinheit.setText(strMmolL);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Check shows the result panel; reset fades it out and clears it once the animation ends.
        switch (v.getId()) {
            case R.id.btn_pruefen:
                pruefen();
                // The result panel is faded in even when parsing failed, showing an empty
                // result.
                Animationen.ergebnisEinblenden(llErgebnis);
                break;
            case R.id.btn_reset:
                ergebnisAusblenden();
                break;
        }
    }

    /**
     * Prüft den Wert
     */
    private void pruefen() {
        try {
            // The comma is swapped for a dot so German input parses, e.g. "0,05" becomes 0.05.
            // Empty or non-numeric text throws here, and the catch below hides the pointer and
            // clears the result text.
            double value = Double.parseDouble(etWasserwert.getText().toString().replace(",", "."));

            // The old pointer is cleared and the pointer shown again only after the parse has
            // succeeded.
            farbskala.zeigerLoeschen();
            farbskala.setZeigerAnzeigen(true);

            // Exactly one check method runs for the selection; each writes the scale value and the
            // verdict text.
            if (strAuswahl.contentEquals("ammoniak")) {
                ammoniak(value);
            } else if (strAuswahl.contentEquals("kupfer")) {
                kupfer(value);
            } else if (strAuswahl.contentEquals("eisen")) {
                eisen(value);
            } else if (strAuswahl.contentEquals("gesamthaerte")) {
                gesamthaerte(value);
            } else if (strAuswahl.contentEquals("nitrit")) {
                nitrit(value);
            } else if (strAuswahl.contentEquals("nitrat")) {
                nitrat(value);
            } else if (strAuswahl.contentEquals("ph")) {
                ph(value);
            } else if (strAuswahl.contentEquals("phosphat")) {
                phosphat(value);
            }
            // Redraws the scale so the new pointer position appears.
            farbskala.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
            farbskala.setZeigerAnzeigen(false);
            farbskala.invalidate();
            tvErgebnis.setText("");
        }
    }

    /**
     * Prüft den Ammoniakwert
     *
     * @param pdWert Konzentration in mg/L oder mmol/L
     */
    private void ammoniak(double pdWert) {
        try {
            // Only code "3" (mmol/L) is converted; mg/L and ppm are compared as entered, so the
            // thresholds are in mg/L.
            if (strPrefEinheitMkz.equals("3")) {
                pdWert = Umrechnung.ammoniakMMOLLzuMGL(pdWert);
            }
            farbskala.setWert(pdWert);

            // Below 0.02 is ok, 0.02 up to below 0.1 too high, 0.1 and above clearly too high;
            // e.g. 0.05 gives strZuHoch.
            if (pdWert < 0.02) {
                tvErgebnis.setText(strOk);
            } else if (pdWert < 0.1) {
                tvErgebnis.setText(strZuHoch);
            } else if (pdWert >= 0.1) {
                tvErgebnis.setText(strDeutlichZuHoch);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prüft den Kupferwert
     *
     * @param pdWert Konzentration in mg/L oder mmol/L
     */
    private void kupfer(double pdWert) {
        try {
            if (strPrefEinheitMkz.equals("3")) {
                pdWert = Umrechnung.kupferMMOLLzuMGL(pdWert);
            }
            farbskala.setWert(pdWert);

            // The boundary counts as too high: 0.029 is ok, 0.03 is too high.
            if (pdWert < 0.03) {
                tvErgebnis.setText(strOk);
            } else if (pdWert >= 0.03) {
                tvErgebnis.setText(strZuHoch);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prüft den Eisenwert
     *
     * @param pdWert Konzentration in mg/L oder mmol/L
     */
    private void eisen(double pdWert) {
        try {
            if (strPrefEinheitMkz.equals("3")) {
                pdWert = Umrechnung.eisenMMOLLzuMGL(pdWert);
            }
            farbskala.setWert(pdWert);

            // Iron has a lower limit too: below 0.05 may be raised, 0.05 to 0.1 inclusive is ok,
            // above 0.1 too high; e.g. 0.1 is still ok.
            if (pdWert < 0.05) {
                tvErgebnis.setText(strKannErhoehtWerden);
            } else if (pdWert <= 0.1) {
                tvErgebnis.setText(strOk);
            } else if (pdWert > 0.1) {
                tvErgebnis.setText(strZuHoch);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prüft den Gesamthärtewert
     *
     * @param pdWert Härte in der eingestellten Einheit
     */
    private void gesamthaerte(double pdWert) {
        try {
            // Converts from the chosen unit to °dH; code "1" and any unknown code keep the value
            // as entered.
            if (strPrefEinheitWasserhaerte.equals("2")) {
                pdWert = Umrechnung.wasserhaerteEzuDH(pdWert);
            } else if (strPrefEinheitWasserhaerte.equals("3")) {
                pdWert = Umrechnung.wasserhaerteFHzuDH(pdWert);
            } else if (strPrefEinheitWasserhaerte.equals("4")) {
                pdWert = Umrechnung.wasserhaerteRHzuDH(pdWert);
            } else if (strPrefEinheitWasserhaerte.equals("5")) {
                pdWert = Umrechnung.wasserhaertePPMzuDH(pdWert);
            } else if (strPrefEinheitWasserhaerte.equals("6")) {
                pdWert = Umrechnung.wasserhaerteMVALLzuDH(pdWert);
            } else if (strPrefEinheitWasserhaerte.equals("7")) {
                pdWert = Umrechnung.wasserhaerteMMOLLzuDH(pdWert);
            }
            farbskala.setWert(pdWert);

            // Upper bounds are inclusive: 4 is very soft, 4.1 to 8 soft, up to 15 medium hard, up
            // to 20 hard, above 20 very hard; e.g. 10 °dH gives strMittelhart.
            if (pdWert <= 4) {
                tvErgebnis.setText(strSehrWeich);
            } else if (pdWert <= 8) {
                tvErgebnis.setText(strWeich);
            } else if (pdWert <= 15) {
                tvErgebnis.setText(strMittelhart);
            } else if (pdWert <= 20) {
                tvErgebnis.setText(strHart);
            } else if (pdWert > 20) {
                tvErgebnis.setText(strSehrHart);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prüft den Nitritwert
     *
     * @param pdWert Konzentration in mg/L oder mmol/L
     */
    private void nitrit(double pdWert) {
        try {
            if (strPrefEinheitMkz.equals("3")) {
                pdWert = Umrechnung.nitritMMOLLzuMGL(pdWert);
            }
            farbskala.setWert(pdWert);

            // Only exactly 0 counts as ok; e.g. 0.01 already gives slightly raised, 0.1 and 0.2
            // clearly raised, 0.21 clearly too high.
            if (pdWert == 0) {
                tvErgebnis.setText(strOk);
            } else if (pdWert < 0.1) {
                tvErgebnis.setText(strLeichtErhoeht);
            } else if (pdWert <= 0.2) {
                tvErgebnis.setText(strDeutlichErhoeht);
            } else if (pdWert > 0.2) {
                tvErgebnis.setText(strDeutlichZuHoch);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prüft den Nitratwert
     *
     * @param pdWert Konzentration in mg/L oder mmol/L
     */
    private void nitrat(double pdWert) {
        try {
            if (strPrefEinheitMkz.equals("3")) {
                pdWert = Umrechnung.nitratMMOLLzuMGL(pdWert);
            }
            farbskala.setWert(pdWert);

            // 12.5 is still ok, above 12.5 up to 25 slightly raised, above 25 and below 50 clearly
            // raised, 50 and above clearly too high.
            if (pdWert <= 12.5) {
                tvErgebnis.setText(strOk);
            } else if (pdWert <= 25) {
                tvErgebnis.setText(strLeichtErhoeht);
            } else if (pdWert < 50) {
                tvErgebnis.setText(strDeutlichErhoeht);
            } else if (pdWert >= 50) {
                tvErgebnis.setText(strDeutlichZuHoch);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prüft den pH-Wert
     *
     * @param pdWert pH-Wert
     */
    private void ph(double pdWert) {
        try {
            // pH is taken as entered, with no unit conversion.
            farbskala.setWert(pdWert);

            // Only exactly 7 counts as neutral; 6.9 is acidic and 7.1 alkaline.
            if (pdWert < 7) {
                tvErgebnis.setText(strPHSauer);
            } else if (pdWert == 7) {
                tvErgebnis.setText(strPHNeutral);
            } else if (pdWert > 7) {
                tvErgebnis.setText(strPHAlkalisch);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prüft den Phosphatwert
     *
     * @param pdWert Konzentration in mg/L oder mmol/L
     */
    private void phosphat(double pdWert) {
        try {
            if (strPrefEinheitMkz.equals("3")) {
                pdWert = Umrechnung.phosphatMMOLLzuMGL(pdWert);
            }
            farbskala.setWert(pdWert);

            // Below 0.2 may be raised, 0.2 to 0.5 inclusive is ok, above 0.5 too high; e.g. 0.5 is
            // ok and 0.51 too high.
            if (pdWert < 0.2) {
                tvErgebnis.setText(strKannErhoehtWerden);
            } else if (pdWert <= 0.5) {
                tvErgebnis.setText(strOk);
            } else if (pdWert > 0.5) {
                tvErgebnis.setText(strZuHoch);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void ergebnisAusblenden() {
        // reset runs from onEnd, so the input and result are cleared only after the 100 ms
        // fade-out has finished.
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
     * Clears the input, hides the pointer and empties the verdict; called both from the reset
     * animation and from onResume.
     */
    private void reset() {
        etWasserwert.setText("");
        farbskala.setZeigerAnzeigen(false);
        farbskala.invalidate();
        tvErgebnis.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is cleared before the units are reread, because returning from the settings
        // screen opened from the menu can change the unit code.
        reset();
        strPrefEinheitWasserhaerte = sharedPref.getString("wasser_haerte", "1");
        strPrefEinheitMkz = sharedPref.getString("wasser_massenkonzentration", "1");
        // Must run after both preferences are reread, since the label comes from those fields.
        initEinheiten();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Opens the settings straight at Prefs1Fragment without the header list.
            case R.id.einstellungen:
                Intent intentTemp = new Intent(this, Einstellungen.class);
                intentTemp.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Einstellungen.Prefs1Fragment.class.getName());
                intentTemp.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intentTemp);
                return true;
            case R.id.umrechnungen:
                startActivity(new Intent(this, MenuUmrechnungen.class));
                return true;
            case R.id.hilfe:
                Dialoge.hilfe(this);
                return true;
            // The toolbar's back icon closes this activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
