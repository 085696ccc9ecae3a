/*
 * Gives read access to a fish requirements table held in an SQLite database that SQLiteAssetHelper
 * provides from the app's assets. A caller constructs it with a Context, calls open to get a
 * readable database, runs the query methods, and then calls close. Each query method returns a
 * Cursor over fische_beduerfnisse. The query methods use the datenbank field that open sets, so
 * they need open to have run first.
 */
package ml.intlfree.aquariumrechner;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class FischeDatenbank {

    // *** Konstanten ***
    private static final String DATABASE_NAME = "fische";
    private static final String FISCHE_BEDUERFNISSE_TABLE = "fische_beduerfnisse";
    private static final int DATABASE_VERSION = 1;

    /**
     * Public column names for reading the returned cursors. ROW_ID is named _id, the column name
     * that Android cursor adapters look for.
     */
    public static final String ROW_ID = "_id";
    public static final String FISCH_NAME_DEUTSCH = "fisch_name_deutsch";
    public static final String FISCH_NAME_LATEIN = "fisch_name_latein";
    public static final String MINDESTANZAHL_TIERE = "mindestanzahl_tiere";
    public static final String AQUARIUM_VOLUMEN = "aquarium_volumen";
    public static final String AQUARIUM_LAENGE = "aquarium_laenge";
    public static final String AQUARIUM_HOEHE = "aquarium_hoehe";
    public static final String TEMPERATUR_MINIMUM = "temperatur_minimum";
    public static final String TEMPERATUR_MAXIMUM = "temperatur_maximum";
    public static final String PH_MINIMUM = "ph_minimum";
    public static final String PH_MAXIMUM = "ph_maximum";
    public static final String KARBONATHAERTE_MINIMUM = "karbonathaerte_minimum";
    public static final String KARBONATHAERTE_MAXIMUM = "karbonathaerte_maximum";
    public static final String GESAMTHAERTE_MINIMUM = "gesamthaerte_minimum";
    public static final String GESAMTHAERTE_MAXIMUM = "gesamthaerte_maximum";

    // für SQlite database
    private final Context context;
    private DbHelper dbHelper;
    private SQLiteDatabase datenbank;

    public FischeDatenbank(Context ctx) {
        this.context = ctx;
    }

    /**
     * Each call creates a new helper and database handle and returns this, so open can be chained
     * after the constructor.
     */
    public FischeDatenbank open() throws SQLException {
        dbHelper = new DbHelper(context);
        datenbank = dbHelper.getReadableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    public Cursor abrufenGesamteDatenbank() {
        // Returns all columns of every row, sorted Z to A by Latin name.
        return datenbank.rawQuery("SELECT * FROM " + FISCHE_BEDUERFNISSE_TABLE + " ORDER BY "
                + FISCH_NAME_LATEIN + " DESC;", null);
    }

    public Cursor abrufenFisch(String fischName) {
        // fischName is placed into the WHERE clause exactly as passed, so it must already be an
        // SQL literal, quotes included, to compare against text.
        return datenbank.rawQuery("SELECT * FROM " + FISCHE_BEDUERFNISSE_TABLE
                + " WHERE " + FISCH_NAME_LATEIN + "=" + fischName + ";", null);
    }

    public Cursor abrufenAlleLateinischenNamen() {
        // Returns only _id and the Latin name, sorted A to Z, which is enough to fill a list
        // through a cursor adapter.
        return datenbank.rawQuery("SELECT " + ROW_ID + ", " + FISCH_NAME_LATEIN
                + " FROM " + FISCHE_BEDUERFNISSE_TABLE
                + " ORDER BY " + FISCH_NAME_LATEIN + " ASC;", null);
    }

    /**
     * Closes only the database handle from open. close instead closes through the helper.
     */
    protected void onStop() {
        datenbank.close();
    }

    private static class DbHelper extends SQLiteAssetHelper {

        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + FISCHE_BEDUERFNISSE_TABLE);
            onCreate(db);
        }
    }
}
