/*
 * Routes five content URIs to the cached tables of AppDBHelper's database by index, so a URI's
 * match code picks the table name from TABLES. Only the alerts URI accepts a bulk insert, which
 * binds each ContentValues into AppDatabaseContract's insert-or-replace statement inside one
 * transaction. Every matched URI accepts a delete. The helper is built in onCreate, and the
 * database is opened on first use.
 */
package com.mibero.apps.nes.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.mibero.apps.nes.database.AppDatabaseContract.AlertTable;

/**
 * Serves AppDatabaseContract's URIs over AppDBHelper's database: the alerts' bulkInsert, and a
 * delete of each cached table. Nothing queries, inserts or updates through it.
 */
public class AppContentProvider extends ContentProvider {

    /**
     * The matcher's codes index TABLES; alerts come first.
     */
    private static final int ALERTS = 0;
    /**
     * The order must match the uris array in the static block, since each URI's index there
     * becomes the code that picks its table here.
     */
    private static final String[] TABLES = {AppDatabaseContract.ALERTS_TABLE, AppDatabaseContract.NOTICE_TABLE,
            AppDatabaseContract.NOTES_TABLE, AppDatabaseContract.CLASS_NOTES_TABLE, AppDatabaseContract.MESSAGE_TABLE};
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The 17 bind arguments of ALERT_INSERT_OR_REPLACE_QUERY, in its order.
     */
    private static final String[] ALERT_BIND_COLUMNS = {AlertTable.ALERT_ID, AlertTable.ALERT_TITLE,
            AlertTable.ALERT_BODY, AlertTable.CREATED_BY, AlertTable.START_DATE, AlertTable.END_DATE,
            AlertTable.ASSIGNED_NO, AlertTable.CREATION_TIME, AlertTable.FIRST_NAME, AlertTable.LAST_NAME,
            AlertTable.IMAGE_PATH, AlertTable.PUBLISH_STATUS, AlertTable.LAST_UPDATED_DATE, AlertTable.STUDENT_ID,
            AlertTable.ALERT_ID, AlertTable.STUDENT_ID, AlertTable.LAST_UPDATED_DATE};

    static {
        Uri[] uris = {AlertTable.buildAlertURIForAll(), AppDatabaseContract.NoticesTable.buildNoticesURIForAll(),
                AppDatabaseContract.NotesTable.buildNotesURIForAll(),
                AppDatabaseContract.ClassNotesTable.buildClassNotesURIForAll(),
                AppDatabaseContract.MessageTable.buildMessageURI()};
        for (int i = 0; i < uris.length; i++) {
            // UriMatcher takes the path without the leading slash that getPath returns; the index
            // i ties the URI to TABLES[i].
            URI_MATCHER.addURI(uris[i].getAuthority(), uris[i].getPath().substring(1), i);
        }
    }

    private AppDBHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new AppDBHelper(getContext());
        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Any other URI goes to the platform's default, which calls insert for each value and so
        // throws here unless the array is empty.
        if (URI_MATCHER.match(uri) != ALERTS) {
            return super.bulkInsert(uri, values);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                // getAsString gives null for a missing key, which binds as SQL NULL; the repeated
                // keys near the end are read again, so the statement sees the same id, student and
                // date twice.
                Object[] args = new Object[ALERT_BIND_COLUMNS.length];
                for (int i = 0; i < args.length; i++) {
                    args[i] = value.getAsString(ALERT_BIND_COLUMNS[i]);
                }
                db.execSQL(AppDatabaseContract.ALERT_INSERT_OR_REPLACE_QUERY, args);
            }
            // If any row's statement throws, endTransaction runs without this mark and rolls back
            // every row of the batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = URI_MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // A null selection deletes all rows of the table, and the count of deleted rows is
        // returned.
        return dbHelper.getWritableDatabase().delete(TABLES[match], selection, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
