/*
 * Keeps one row per scanned file in SQLite: its path, its MD5 checksum and its extension. The
 * app's scan uses one table and the notification scan uses a second table of the same shape. Rows
 * are added one at a time through addMd5Value and stay until a clear method empties the table.
 * Duplicates are found by running a query, such as the one from
 * GlobalVarsAndFunctions.readDuplicateFiles, through getDuplicatesFromTable. The notification path
 * turns each result into a count that is added to static per-type totals and copied into
 * DuplicateFoundAndSize.
 */
package com.dallaro.removeduplicate.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.model.Md5Model;

import java.util.ArrayList;

/**
 * Holds one row (path, md5, extension) per scanned file: allFilesInfoTable for the app's scan,
 * allFilesInfoTableNotification for the notification scan.
 */
public class DBHandler extends SQLiteOpenHelper {
    /**
     * Table names are also written into the query texts that callers pass to
     * getDuplicatesFromTable.
     */
    private static final String TABLE_ALL_FILES = "allFilesInfoTable";
    private static final String TABLE_ALL_FILES_NOTIFICATION = "allFilesInfoTableNotification";

    /**
     * Running totals for the notification scan; nothing in this class resets them, so they keep
     * growing across calls until a caller zeroes them.
     */
    public static int totalNumberOfDuplicatesPhotosForNotification;
    public static int totalNumberOfDuplicatesVideosForNotification;
    public static int totalNumberOfDuplicatesAudiosForNotification;
    public static int totalNumberOfDuplicatesDocumentsForNotification;
    public static int totalNumberOfDuplicatesOthersForNotification;

    public DBHandler(Context context) {
        // Database version 1; onUpgrade is empty.
        super(context, "duplicateFileRemover.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key or unique constraint: each insert adds a row, so a path inserted twice yields two
        // rows.
        db.execSQL("create table " + TABLE_ALL_FILES + " (path text, md5 text, extension text)");
        db.execSQL("create table " + TABLE_ALL_FILES_NOTIFICATION + " (path text, md5 text, extension text)");
    }

    /**
     * Only version 1 exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void clearAllFilesInfoTable() {
        // A null where clause removes every row; the helper keeps the writable database open
        // between calls.
        getWritableDatabase().delete(TABLE_ALL_FILES, null, null);
    }

    public void clearAllFilesInfoTableForNotification() {
        getWritableDatabase().delete(TABLE_ALL_FILES_NOTIFICATION, null, null);
    }

    public void addMd5ValueOfFiles(Md5Model md5Model) {
        addMd5Value(TABLE_ALL_FILES, md5Model);
    }

    public void addMd5ValueOfFilesForNotification(Md5Model md5Model) {
        addMd5Value(TABLE_ALL_FILES_NOTIFICATION, md5Model);
    }

    private void addMd5Value(String table, Md5Model md5Model) {
        ContentValues values = new ContentValues();
        values.put("path", md5Model.getFilePath());
        values.put("md5", md5Model.getMd5Value());
        values.put("extension", md5Model.getExtension());
        getWritableDatabase().insert(table, null, values);
    }

    /**
     * Paths of the rows the query selects, in table order. A query with '?' gets the checksum and
     * the lower-cased extension as its values; a query without them runs as written.
     */
    public ArrayList<String> getDuplicatesFromTable(String query, String extension, String md5) {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(query,
                query.contains("?") ? new String[]{md5, extension.toLowerCase()} : null);
        while (cursor.moveToNext()) {
            // Column 0 is the path because the query selects path first.
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }

    /**
     * Adds the files beyond the first of this checksum to the notification total of its type
     * ("photos", "videos", "audios", "documents" or "others").
     */
    public void getNotificationDuplicatesFromTable(Context context, String query, String type, String extension, String md5) {
        // Three rows with the checksum give 2 duplicates; zero or one row gives 0 through the max.
        int duplicates = Math.max(getDuplicatesFromTable(query, extension, md5).size() - 1, 0);
        if (type.equals("photos")) {
            // += updates the static total and passes its new value on; any type not listed falls
            // to the others branch.
            DuplicateFoundAndSize.setNotificationTotalDuplicatePhotos(totalNumberOfDuplicatesPhotosForNotification += duplicates);
        } else if (type.equals("videos")) {
            DuplicateFoundAndSize.setNotificationTotalDuplicateVideos(totalNumberOfDuplicatesVideosForNotification += duplicates);
        } else if (type.equals("audios")) {
            DuplicateFoundAndSize.setNotificationTotalDuplicateAudios(totalNumberOfDuplicatesAudiosForNotification += duplicates);
        } else if (type.equals("documents")) {
            DuplicateFoundAndSize.setNotificationTotalDuplicateDocuments(totalNumberOfDuplicatesDocumentsForNotification += duplicates);
        } else {
            DuplicateFoundAndSize.setNotificationTotalDuplicateOthers(totalNumberOfDuplicatesOthersForNotification += duplicates);
        }
    }
}
