/*
 * Draws a horizontal color scale of up to five equal-width bars filling the top three quarters of
 * the view, and optionally a gray triangular pointer in the bottom quarter marking where a value
 * falls. Callers pass color resource ids with setFarben and bounds for each bar with
 * setGrenzwerte, then call init, which needs the colors to build one fill Paint per bar. The value
 * and pointer visibility come from setWert and setZeigerAnzeigen. onDraw maps the value to an x
 * position inside the first bar whose bounds hold it. The pointer Path keeps its contours across
 * draws until zeigerLoeschen resets it.
 */
package ml.intlfree.aquariumrechner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

public class Farbskala extends View {

    /**
     * Value to mark on the scale; onDraw compares it against each bar's bounds.
     */
    double dWert;

    /**
     * Number of bars, taken from the color array length in init; onDraw divides the width by it to
     * get the bar width.
     */
    int iAnzahlFarben;
    /**
     * View size in pixels from the last measure pass; onDraw lays out the bars and the pointer
     * from these two values.
     */
    int iParentBreite;
    int iParentHoehe;

    /**
     * Half the width of the pointer's base, in pixels, read from a dimension resource.
     */
    float f4Sp;

    boolean blZeigerAnzeigen;

    Paint paintFarbskala;
    Paint paintFarbskalaZwei;
    Paint paintFarbskalaDrei;
    Paint paintFarbskalaVier;
    Paint paintFarbskalaFuenf;

    Paint paintZeiger;

    Path path;

    /**
     * Color resource ids, not color values; init resolves them, and index i colors bar i.
     */
    int[] iArrFarben;
    /**
     * One row per bar. Two entries give a lower bound (inclusive) and an upper bound (exclusive).
     * One entry marks a single-value bar, whose pointer goes to the bar's middle.
     */
    double[][] dArrArrGrenzwerte;

    public Farbskala(Context context) {
        super(context);
    }

    public Farbskala(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Farbskala(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires setFarben first, since it reads the color array's length. Paints are created only
     * for as many bars as there are colors, up to five; the others stay null.
     */
    public void init(Context context) {
        f4Sp = getResources().getDimensionPixelSize(R.dimen.abmessung_4_sp);
        path = new Path();

        iAnzahlFarben = iArrFarben.length;

        if (iAnzahlFarben >= 1) {
            paintFarbskala = new Paint();
            paintFarbskala.setColor(ContextCompat.getColor(context, iArrFarben[0]));
            paintFarbskala.setStyle(Paint.Style.FILL);
        }

        if (iAnzahlFarben >= 2) {
            paintFarbskalaZwei = new Paint();
            paintFarbskalaZwei.setColor(ContextCompat.getColor(context, iArrFarben[1]));
            paintFarbskalaZwei.setStyle(Paint.Style.FILL);
        }

        if (iAnzahlFarben >= 3) {
            paintFarbskalaDrei = new Paint();
            paintFarbskalaDrei.setColor(ContextCompat.getColor(context, iArrFarben[2]));
            paintFarbskalaDrei.setStyle(Paint.Style.FILL);
        }

        if (iAnzahlFarben >= 4) {
            paintFarbskalaVier = new Paint();
            paintFarbskalaVier.setColor(ContextCompat.getColor(context, iArrFarben[3]));
            paintFarbskalaVier.setStyle(Paint.Style.FILL);
        }

        if (iAnzahlFarben >= 5) {
            paintFarbskalaFuenf = new Paint();
            paintFarbskalaFuenf.setColor(ContextCompat.getColor(context, iArrFarben[4]));
            paintFarbskalaFuenf.setStyle(Paint.Style.FILL);
        }

        paintZeiger = new Paint();
        paintZeiger.setColor(ContextCompat.getColor(context, R.color.colorGrau));
        paintZeiger.setStyle(Paint.Style.FILL);
        paintZeiger.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered sizes are taken as they stand, with no check of the measure mode.
        iParentBreite = MeasureSpec.getSize(widthMeasureSpec);
        iParentHoehe = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(iParentBreite, iParentHoehe);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: a width of 500 with five colors gives bars 100 px wide, and f1Prozent is then 1
        // px per percent of a bar.
        float fFarbbreite = (float) iParentBreite / iAnzahlFarben;

        // The bars take three of the four height units, and the pointer uses the fourth.
        float fFarbHoehe = iParentHoehe / 4f;

        float fZeigerX = 0;

        float f1Prozent = fFarbbreite / 100f;

        float fWert = (float) dWert;

//      Grenzwerte für die Skalafarbe
        double dGrenzeUnten1 = 0d;
        double dGrenzeOben1 = 0d;

        double dGrenzeUnten2 = 0d;
        double dGrenzeOben2 = 0d;

        double dGrenzeUnten3 = 0d;
        double dGrenzeOben3 = 0d;

        double dGrenzeUnten4 = 0d;
        double dGrenzeOben4 = 0d;

        double dGrenzeUnten5 = 0d;
        double dGrenzeOben5 = 0d;

        // Set when a bar's row has a single entry; such a bar matches any value in the tests
        // below.
        boolean blSkala1Grenzeinzelwert = false;
        boolean blSkala2Grenzeinzelwert = false;
        boolean blSkala3Grenzeinzelwert = false;
        boolean blSkala4Grenzeinzelwert = false;
        boolean blSkala5Grenzeinzelwert = false;

        if (iAnzahlFarben >= 1) {
            canvas.drawRect(0, 0, fFarbbreite, fFarbHoehe * 3, paintFarbskala);

            // A row with neither one nor two entries leaves both of that bar's bounds at 0.
            if (dArrArrGrenzwerte[0].length == 1) {
//              nur 1 Wert für die Farbe
                blSkala1Grenzeinzelwert = true;
            } else if (dArrArrGrenzwerte[0].length == 2) {
                dGrenzeUnten1 = dArrArrGrenzwerte[0][0];
                dGrenzeOben1 = dArrArrGrenzwerte[0][1];
            }
        }

        if (iAnzahlFarben >= 2) {
            canvas.drawRect(fFarbbreite, 0, fFarbbreite * 2, fFarbHoehe * 3, paintFarbskalaZwei);

            if (dArrArrGrenzwerte[1].length == 1) {
//              nur 1 Wert für die Farbe
                blSkala2Grenzeinzelwert = true;
            } else if (dArrArrGrenzwerte[1].length == 2) {
                dGrenzeUnten2 = dArrArrGrenzwerte[1][0];
                dGrenzeOben2 = dArrArrGrenzwerte[1][1];
            }
        }

        if (iAnzahlFarben >= 3) {
            canvas.drawRect(fFarbbreite * 2, 0, fFarbbreite * 3, fFarbHoehe * 3, paintFarbskalaDrei);

            if (dArrArrGrenzwerte[2].length == 1) {
//              nur 1 Wert für die Farbe
                blSkala3Grenzeinzelwert = true;
            } else if (dArrArrGrenzwerte[2].length == 2) {
                dGrenzeUnten3 = dArrArrGrenzwerte[2][0];
                dGrenzeOben3 = dArrArrGrenzwerte[2][1];
            }
        }

        if (iAnzahlFarben >= 4) {
            canvas.drawRect(fFarbbreite * 3, 0, fFarbbreite * 4, fFarbHoehe * 3, paintFarbskalaVier);

            if (dArrArrGrenzwerte[3].length == 1) {
//              nur 1 Wert für die Farbe
                blSkala4Grenzeinzelwert = true;
            } else if (dArrArrGrenzwerte[3].length == 2) {
                dGrenzeUnten4 = dArrArrGrenzwerte[3][0];
                dGrenzeOben4 = dArrArrGrenzwerte[3][1];
            }
        }

        if (iAnzahlFarben >= 5) {
            canvas.drawRect(fFarbbreite * 4, 0, fFarbbreite *5, fFarbHoehe * 3, paintFarbskalaFuenf);

            if (dArrArrGrenzwerte[4].length == 1) {
//              nur 1 Wert für die Farbe
                blSkala5Grenzeinzelwert = true;
            } else if (dArrArrGrenzwerte[4].length == 2) {
                dGrenzeUnten5 = dArrArrGrenzwerte[4][0];
                dGrenzeOben5 = dArrArrGrenzwerte[4][1];
            }
        }

        // Bars are tried from first to fifth, and the first match sets the pointer, so a
        // single-value bar catches every value that no earlier bar took. Unfilled bounds stay 0;
        // the half-open range [0, 0) is empty, so such a bar matches only a value of exactly 0,
        // through the equality test. If nothing matches, the pointer stays at x 0.
        if (dWert >= dGrenzeUnten1 && dWert < dGrenzeOben1 || blSkala1Grenzeinzelwert || dWert == dGrenzeUnten1 & dWert == dGrenzeOben1) {
            // Equal bounds would make the interpolation below divide by zero, so this case centers
            // the pointer as well.
            if (dWert == dGrenzeUnten1 & dWert == dGrenzeOben1 || blSkala1Grenzeinzelwert) {
//              Zeiger in die Mitte des zutreffenden Farbbalkens
                fZeigerX = fFarbbreite / 2;
            } else {
                fZeigerX = f1Prozent * (((fWert - (float) dGrenzeUnten1) /
                        ((float) dGrenzeOben1 - (float) dGrenzeUnten1)) * 100f);
            }
        } else if (dWert >= dGrenzeUnten2 & dWert < dGrenzeOben2 || blSkala2Grenzeinzelwert || dWert == dGrenzeUnten2 & dWert == dGrenzeOben2) {
            if (dWert == dGrenzeUnten2 & dWert == dGrenzeOben2 || blSkala2Grenzeinzelwert) {
                fZeigerX = fFarbbreite + (fFarbbreite / 2);
            } else {
                // Example with 100 px bars, bounds 6.5 to 7.0 and value 6.75: 100 + 1 × (0.25 /
                // 0.5 × 100) = 150, the middle of the second bar.
                fZeigerX = fFarbbreite + f1Prozent * (((fWert - (float) dGrenzeUnten2) /
                        ((float) dGrenzeOben2 - (float) dGrenzeUnten2)) * 100f);
            }
        } else if (dWert >= dGrenzeUnten3 & dWert < dGrenzeOben3 || blSkala3Grenzeinzelwert || dWert == dGrenzeUnten3 & dWert == dGrenzeOben3) {
            if (dWert == dGrenzeUnten3 & dWert == dGrenzeOben3 || blSkala3Grenzeinzelwert) {
                fZeigerX = fFarbbreite * 2 + (fFarbbreite / 2);
            } else {
                fZeigerX = fFarbbreite * 2 + f1Prozent * (((fWert - (float) dGrenzeUnten3) /
                        ((float) dGrenzeOben3 - (float) dGrenzeUnten3)) * 100f);
            }
        } else if (dWert >= dGrenzeUnten4 & dWert < dGrenzeOben4 || blSkala4Grenzeinzelwert || dWert == dGrenzeUnten4 & dWert == dGrenzeOben4) {
            if (dWert == dGrenzeUnten4 & dWert == dGrenzeOben4 || blSkala4Grenzeinzelwert) {
                fZeigerX = fFarbbreite * 3 + (fFarbbreite / 2);
            } else {
                fZeigerX = fFarbbreite * 3 + f1Prozent * (((fWert - (float) dGrenzeUnten4) /
                        ((float) dGrenzeOben4 - (float) dGrenzeUnten4)) * 100f);
            }
        } else if (dWert >= dGrenzeUnten5 & dWert < dGrenzeOben5 || blSkala5Grenzeinzelwert || dWert == dGrenzeUnten5 & dWert == dGrenzeOben5) {
            if (dWert == dGrenzeUnten5 & dWert == dGrenzeOben5 || blSkala5Grenzeinzelwert) {
                fZeigerX = fFarbbreite * 4 + (fFarbbreite / 2);
            } else {
                fZeigerX = fFarbbreite * 4 + f1Prozent * (((fWert - (float) dGrenzeUnten5) /
                        ((float) dGrenzeOben5 - (float) dGrenzeUnten5)) * 100f);
            }
        }

//      Zeiger unter der Skala zeichnen
        if (blZeigerAnzeigen) {
            // The triangle's tip touches the bottom edge of the bars, and its base spans 2 × f4Sp
            // along the bottom of the view.
            path.moveTo(fZeigerX, fFarbHoehe * 3);
            path.lineTo(fZeigerX + f4Sp, fFarbHoehe * 4);
            path.lineTo(fZeigerX - f4Sp, fFarbHoehe * 4);
            path.lineTo(fZeigerX, fFarbHoehe * 3);
            canvas.drawPath(path, paintZeiger);
        }
    }

    /**
     * Takes effect on the next draw; this setter does not invalidate the view.
     */
    public void setWert(double dWert) {
        this.dWert = dWert;
    }

    public void setZeigerAnzeigen(boolean blAnzeigen) {
        blZeigerAnzeigen = blAnzeigen;
    }

    /**
     * Must be called before init, which reads this array.
     */
    public void setFarben(int[] iArrFarben) {
        this.iArrFarben = iArrFarben;
    }

    /**
     * Needs at least as many rows as there are colors, because onDraw reads one row per bar.
     */
    public void setGrenzwerte(double[][] dArrArrGrenzwerte) {
        this.dArrArrGrenzwerte = dArrArrGrenzwerte;
    }

    /**
     * Clears the pointer contours added by earlier draws; without this, every onDraw appends
     * another triangle to the same Path.
     */
    public void zeigerLoeschen() {
        path.reset();
    }
}
