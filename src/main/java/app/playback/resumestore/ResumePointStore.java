/*
 * Reads and writes resume positions in the resumepoint table through DatabaseManager, which closes
 * the database once its open count returns to zero. Each method opens the database, works inside
 * try and releases it in finally, so the count stays balanced even if a query throws. A read
 * returns the stored position for the programme id, or 0 when no row matches. A save writes the
 * position with an expiry in epoch milliseconds, the unit that reads compare with the current
 * time.
 */
package app.playback.resumestore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.stats.time.TimeInterval;

import java.util.Date;

@Deprecated
public class ResumePointStore implements ResumePointDao {

    /**
     * Table and column names, shared with ResumePointOpenHelper, which builds the schema from
     * them; the table and the position column both use the name resumepoint.
     */
    static final String TABLE_NAME = "resumepoint";
    static final String PID = "pid";
    static final String RESUME_POINT = "resumepoint";
    static final String EXPIRY = "expiry";
    private final DatabaseManager databaseManager;

    public ResumePointStore(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    @Override
    public int getResumePoint(final String programmeId) {
        final SQLiteDatabase db = databaseManager.openReadableDatabase();
        int resumePoint = 0;
        try {
            // Points past their expiry are dropped first, so they are never resumed from.
            db.delete(TABLE_NAME, EXPIRY + " < ?", new String[] { String.valueOf(System.currentTimeMillis()) });
            final String selection = PID + "= ?";

            Cursor cursor = db.query(true, TABLE_NAME, new String[] { RESUME_POINT }, selection,
                    new String[] { String.valueOf(programmeId) }, null, null, null, null);

            if (cursor != null) {
                // A missing row leaves resumePoint at 0, so an unknown or expired programme starts
                // from the beginning.
                if (cursor.moveToFirst()) {
                    resumePoint = cursor.getInt(0);
                }
                cursor.close();
            }

            return resumePoint;
        } finally {
            databaseManager.closeDatabase(db);
        }
    }

    @Override
    public void saveResumePoint(final String programmeId, final TimeInterval position, final Date expiryDate) {
        final SQLiteDatabase db = databaseManager.openWritableDatabase();
        try {
            final ContentValues values = new ContentValues();
            values.put(PID, programmeId);
            // Stored as an int to match the getInt read in getResumePoint.
            values.put(RESUME_POINT, (int) position.getInitialMillis());
            values.put(EXPIRY, expiryDate.getTime());

            // replace inserts or overwrites the row with the same pid primary key, so saving again
            // keeps one row holding the latest position and expiry.
            db.replace(TABLE_NAME, null, values);
        } finally {
            databaseManager.closeDatabase(db);
        }
    }
}
