package ml.intlfree.aquariumrechner;

import android.text.format.DateFormat;

import java.util.Calendar;

public class DatumZeit
{
    /**
     * Formats the instant in the device's default time zone, using an Android DateFormat pattern.
     */
    public static String longZuDatum(Long milliSekunden, String datumZeitFormat)
    {
        // Calendar holt sich das Datum aus den vergebenen Millisekunden
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliSekunden);

        return DateFormat.format(datumZeitFormat, cal.getTime()).toString();
    }


    public static Integer longZuMonatZahl(Long milliSekunden)
    {
        // Calendar holt sich das Datum aus den vergebenen Millisekunden
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliSekunden);

        // Calendar.MONTH counts from zero: January is 0, December 11.
        return cal.get(Calendar.MONTH);
    }
}
