/*
 * Shares one open helper among callers and counts opens, so the database closes only when the last
 * caller releases it; each open needs exactly one matching closeDatabase call.
 */
package app.playback.resumestore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
    private final ResumePointOpenHelper helper;
    private int openCount = 0;

    public DatabaseManager(Context context, String databaseName) {
        helper = new ResumePointOpenHelper(context, databaseName);
    }


    public void closeDatabase(SQLiteDatabase database) {
        openCount--;
        // With two overlapping users the count goes 1, 2, then 1 after the first close, so only
        // the second close shuts the database.
        if (openCount == 0) {
            database.close();
        }
    }

    public SQLiteDatabase openReadableDatabase() {
        openCount++;
        return helper.getReadableDatabase();
    }


    public SQLiteDatabase openWritableDatabase() {
        openCount++;
        return helper.getWritableDatabase();
    }

}
