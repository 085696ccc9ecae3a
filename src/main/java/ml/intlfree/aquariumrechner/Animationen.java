/*
 * Central set of durations in milliseconds and YoYo techniques for showing results, unit
 * conversions and errors. The show helpers play an animation on a view without a callback. The
 * hide durations and techniques are public, and AlgenbekaempfungRedfieldRatio uses the result pair
 * to build its own chain with an end callback.
 */
package ml.intlfree.aquariumrechner;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class Animationen {
    private static final int ERGEBNIS_EINBLENDEN_DAUER = 400;
    public static final int ERGEBNIS_AUSBLENDEN_DAUER = 100;
    private static final int UMRECHNUNGEN_EINBLENDEN_DAUER = 200;
    public static final int UMRECHNUNGEN_AUSBLENDEN_DAUER = 100;
    private static final int FEHLER_EINBLENDEN_DAUER = 300;
    public static final Techniques TECHNIQUES_ERGEBNIS_EINBLENDEN = Techniques.BounceInDown;
    public static final Techniques TECHNIQUES_ERGEBNIS_AUSBLENDEN = Techniques.ZoomOut;
    public static final Techniques TECHNIQUES_UMRECHNUNGEN_EINBLENDEN = Techniques.SlideInLeft;
    public static final Techniques TECHNIQUES_UMRECHNUNGEN_AUSBLENDEN = Techniques.ZoomOut;
    public static final Techniques TECHNIQUES_FEHLER_EINBLENDEN = Techniques.DropOut;

    /**
     * playOn returns right away while the animation runs, so callers continue before the panel is
     * fully shown.
     */
    public static void ergebnisEinblenden(View v) {
        YoYo.with(TECHNIQUES_ERGEBNIS_EINBLENDEN).duration(ERGEBNIS_EINBLENDEN_DAUER).playOn(v);
    }

    public static void umrechnungenEinblenden(View v) {
        YoYo.with(TECHNIQUES_UMRECHNUNGEN_EINBLENDEN).duration(UMRECHNUNGEN_EINBLENDEN_DAUER).playOn(v);
    }

    public static void fehlerEinblenden(View v) {
        YoYo.with(TECHNIQUES_FEHLER_EINBLENDEN).duration(FEHLER_EINBLENDEN_DAUER).playOn(v);
    }
}
