/*
 * Draws a fixed horizontal pH scale from 6.0 to 8.0 in steps of 0.1. Its width is the screen width
 * plus 4000 px, whatever width the parent offers. Each of the 21 marks has a short top line, a
 * value label and a short bottom line. The marks are 200 px apart and start half a screen in, with
 * a "pH" label in the margin at each end. init prepares the paints and display width once, and
 * onMeasure and onDraw only read them.
 */
package ml.intlfree.aquariumrechner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.text.DecimalFormat;

public class SkalaPH extends View {

    int iBreite;
    int iDisplayBreite, iHalbeDisplayBreite, iParentHoehe;

    Paint paintHintergrund, paint, paint2;

    SharedPreferences sharedPref;

    DecimalFormat df;

    public SkalaPH(Context context) {
        super(context);
        setWillNotDraw(false);
        init(context);
    }

    public SkalaPH(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        init(context);
    }

    public SkalaPH(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        init(context);
    }

    /**
     * Display metrics come from getContext(), which must be an Activity, otherwise the cast throws
     * ClassCastException.
     */
    public void init(Context context) {
        // "#.#" prints at most one decimal and drops a trailing zero, so 6.0 prints "6" and 6.1
        // prints "6.1".
        df = new DecimalFormat("#.#");

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        iDisplayBreite = displayMetrics.widthPixels;
        iHalbeDisplayBreite = iDisplayBreite / 2;

        paintHintergrund = new Paint();
        paintHintergrund.setColor(ContextCompat.getColor(getContext(), R.color.colorHintergrund));
        paintHintergrund.setStyle(Paint.Style.FILL);

        paint = new Paint();
        paint.setAntiAlias(true); // Anti-Aliasing für die Ränder aktivieren
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);

        // Auswahl der Bildschirmgröße als Basis für die Größe der Schrift:
        int textgroesse = getResources().getDimensionPixelSize(R.dimen.textgroesse_skala_ph);

        // Benutzerdefinierte Schrift (Roboto Medium) aus dem assets-Ordner verwenden:
        final Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto_medium.ttf");

        paint2 = new Paint();
        paint2.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryText));
        paint2.setTextSize(textgroesse);
        paint2.setTypeface(font);
        paint2.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a 1080 px display the width is 5080. Marks then run from x=540 to 540+20·200=4540,
        // leaving half a screen after the last mark.
        iBreite = iDisplayBreite + 4000;
        // The height is taken from the spec's size, whatever its mode.
        iParentHoehe = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(iBreite, iParentHoehe);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Position, an dem zu zeichnen begonnen werden soll:
        float posX = iHalbeDisplayBreite;
        float posY = 0;

        // Linienhöhe (Anfang/Ende):
        float posHoehe = iParentHoehe / 6f;

        canvas.drawRect(0, 0, iBreite, iParentHoehe, paintHintergrund); // Hintergrund

        // Each "pH" label is centred a quarter screen inside its margin at 3.5/6 of the height.
        // The right one is at 540+4000+270=4810 for a 1080 px display.
        canvas.drawText("pH", iHalbeDisplayBreite / 2f, posHoehe * 3.5f, paint2); // Beschriftung linker Rand
        canvas.drawText("pH", iHalbeDisplayBreite + 4000 + iHalbeDisplayBreite / 2f, posHoehe * 3.5f, paint2); // Beschriftung rechter Rand

        // Für-Schleife, die die vertikalen Linien (Skala der pH-Werte) zeichnet:
        float mPhWert = 6; // Fange bei pH-Wert 6 an

        // 21 iterations give 20 gaps of 200 px, which is the 4000 px added in onMeasure.
        for (int i = 0; i < 21; i++) {
            // pH-Linien mit Beschriftung:
            canvas.drawLine(posX, posY, posX, posY + posHoehe, paint);
            canvas.drawText(df.format(mPhWert), posX, posHoehe * 3.5f, paint2); // Beschriftung
            canvas.drawLine(posX, posHoehe * 5, posX, posHoehe * 6, paint);

            // Repeated float addition drifts, for example to 6.2999997, and "#.#" rounds this back
            // to "6.3".
            mPhWert += 0.1f; // Erhöhe Wert
            posX = posX + 200; // Erhöhe X-Position
        }
    }
}
