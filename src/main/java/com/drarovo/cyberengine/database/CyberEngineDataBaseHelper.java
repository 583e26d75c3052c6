/*
 * Keeps auto-attendance points in one SQLite table, one row per point, holding user id, time,
 * mobile status, an upload flag and latitude and longitude. Rows are appended by addAttendanceInfo
 * and removed in bulk by deleteAllUploadedAttendance once their flag says uploaded, so rows still
 * marked not uploaded survive until their flag changes.
 */
package com.drarovo.cyberengine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarovo.cyberengine.models.AttendanceUserClass;
import com.drarovo.cyberengine.utilities.AppConstants;

/**
 * The app's local database, which keeps the auto-attendance records.
 */
public class CyberEngineDataBaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the table together
     * with any rows not yet uploaded.
     */
    private static final int DATABASE_VERSION = 1;

    public CyberEngineDataBaseHelper(Context context) {
        super(context, AppConstants.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Coordinates are TEXT columns because the model hands them over as strings; the id is
        // assigned by SQLite and never set by addAttendanceInfo.
        db.execSQL("CREATE TABLE " + AppConstants.AUTO_ATTENDANCE_TABLE + " ("
                + AppConstants.DB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + AppConstants.DB_USER_ID + " INTEGER, "
                + AppConstants.DB_DATE_TIME + " TEXT, "
                + AppConstants.DB_MOBILE_STATUS + " TEXT, "
                + AppConstants.DB_UPDATE_FLAG + " INTEGER, "
                + AppConstants.DB_FUSE_LAT + " TEXT, "
                + AppConstants.DB_FUSE_LON + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: the old table and its data are discarded, then rebuilt with the current
        // schema.
        db.execSQL("DROP TABLE IF EXISTS " + AppConstants.AUTO_ATTENDANCE_TABLE);
        onCreate(db);
    }

    public void addAttendanceInfo(AttendanceUserClass attendance) {
        ContentValues values = new ContentValues();
        values.put(AppConstants.DB_USER_ID, attendance.getUserId());
        values.put(AppConstants.DB_DATE_TIME, attendance.getDateTime());
        values.put(AppConstants.DB_MOBILE_STATUS, attendance.getMobileStatus());
        values.put(AppConstants.DB_UPDATE_FLAG, attendance.getUpdateFlag());
        values.put(AppConstants.DB_FUSE_LAT, attendance.getLatitude());
        values.put(AppConstants.DB_FUSE_LON, attendance.getLongitude());
        // insert returns -1 on failure rather than throwing, and that result is ignored, so a
        // failed write is silent.
        getWritableDatabase().insert(AppConstants.AUTO_ATTENDANCE_TABLE, null, values);
    }

    /**
     * Removes the records that the server already has.
     */
    public void deleteAllUploadedAttendance() {
        // The flag is bound as a string; SQLite's integer affinity on the column lets it match the
        // stored integer values.
        getWritableDatabase().delete(AppConstants.AUTO_ATTENDANCE_TABLE, AppConstants.DB_UPDATE_FLAG + " = ?",
                new String[]{String.valueOf(AppConstants.DB_UPDATE_FLAG_UPLOADED)});
    }
}
