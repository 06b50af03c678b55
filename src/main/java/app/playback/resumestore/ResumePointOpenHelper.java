/*
 * Creates the single resume-point table, keyed by programme id, with integer position and expiry
 * columns; on a schema version change it drops the table and recreates it, discarding every stored
 * point.
 */
package app.playback.resumestore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@Deprecated
class ResumePointOpenHelper extends SQLiteOpenHelper {
    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes onUpgrade wipe and rebuild the
     * table.
     */
    private static int version = 1;

    public ResumePointOpenHelper(Context context, String databaseName) {
        super(context, databaseName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createQuery = "CREATE TABLE "+ResumePointStore.TABLE_NAME +
                " ("+ResumePointStore.PID +" VARCHAR(12) PRIMARY KEY, " +
                ResumePointStore.RESUME_POINT+ " INTEGER, " +
                ResumePointStore.EXPIRY+" INTEGER);";

        db.execSQL(createQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String dropQuery = "DROP TABLE IF EXISTS "+ ResumePointStore.TABLE_NAME;

        db.execSQL(dropQuery);
        onCreate(db);
    }


}
