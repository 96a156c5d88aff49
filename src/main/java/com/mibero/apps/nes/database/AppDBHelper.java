/*
 * Creates and versions the app's local SQLite store for alerts, notices, message threads, gallery
 * items, notes and class notes. SQLiteOpenHelper calls onCreate when the database file is first
 * opened, and calls onUpgrade when the stored version is below DATABASE_VERSION. Both paths go
 * through createDatabase, which builds six CREATE TABLE statements from the column names in
 * AppDatabaseContract and runs them. Every table has a UNIQUE key with ON CONFLICT REPLACE, so
 * writing a row whose key already exists replaces the old row instead of failing.
 */
package com.mibero.apps.nes.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "staptlto_nes.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * file. Here that drops and recreates every table, discarding all stored rows.
     */
    private static final int DATABASE_VERSION = 3;

    public AppDBHelper(Context context) {
        // The null cursor factory makes queries return the platform's default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDatabase(db);
    }

    /**
     * All statements are built first and then run one by one. The tables have no foreign keys
     * between them, so their order does not matter. SQLiteOpenHelper runs onCreate and onUpgrade
     * inside a transaction, so a failing statement rolls back the tables already made.
     */
    private void createDatabase(SQLiteDatabase sqLiteDatabase) {
        String alertTable = createAlertTable();
        String noticeTable = createNoticeTable();
        String messageTable = createMessageTable();
        String galleryTable = createGalleryTable();
        String notesTable = createNotesTable();
        String classNotesTable = createClassNotesTable();

        sqLiteDatabase.execSQL(alertTable);
        sqLiteDatabase.execSQL(noticeTable);
        sqLiteDatabase.execSQL(messageTable);
        sqLiteDatabase.execSQL(galleryTable);
        sqLiteDatabase.execSQL(notesTable);
        sqLiteDatabase.execSQL(classNotesTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Every table is dropped whatever oldVersion and newVersion are, so an upgrade is a full
        // rebuild rather than a migration. IF EXISTS lets this run even when an older file lacks
        // one of the tables. These literal names must match the contract constants that
        // createDatabase uses.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS alerts_table");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS message_table");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS notice_table");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS gallery_table");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS notes_table");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS class_notes_table");

        createDatabase(sqLiteDatabase);
    }

    private String createAlertTable() {
        // The key is the pair (alert_id, student_id): one alert sent to two students is kept as
        // two rows, and saving the same pair again deletes the old row before inserting the new
        // one. Without AUTOINCREMENT, SQLite may reuse the rowid of a deleted row as _id. The
        // is_read default of 'N' applies only when an insert leaves that column out.
        return "CREATE TABLE " + AppDatabaseContract.ALERTS_TABLE + " (" +
                AppDatabaseContract.AlertTable._ID + " INTEGER PRIMARY KEY , " +
                AppDatabaseContract.AlertTable.ALERT_TITLE + " TEXT NOT NULL," +
                AppDatabaseContract.AlertTable.ALERT_BODY + " TEXT ," +
                AppDatabaseContract.AlertTable.CREATED_BY + " TEXT ," +
                AppDatabaseContract.AlertTable.ASSIGNED_NO + " TEXT ," +
                AppDatabaseContract.AlertTable.CREATION_TIME + " TEXT NOT NULL," +
                AppDatabaseContract.AlertTable.START_DATE + " TEXT NOT NULL ," +
                AppDatabaseContract.AlertTable.END_DATE + " TEXT NOT NULL," +
                AppDatabaseContract.AlertTable.FIRST_NAME + " TEXT ," +
                AppDatabaseContract.AlertTable.LAST_NAME + " TEXT ," +
                AppDatabaseContract.AlertTable.IMAGE_PATH + " TEXT ," +
                AppDatabaseContract.AlertTable.IS_READ + " TEXT  DEFAULT 'N', " +
                AppDatabaseContract.AlertTable.PUBLISH_STATUS + " TEXT NOT NULL," +
                AppDatabaseContract.AlertTable.LAST_UPDATED_DATE + " TEXT NOT NULL," +
                AppDatabaseContract.AlertTable.ALERT_ID + " TEXT NOT NULL," +
                AppDatabaseContract.AlertTable.STUDENT_ID + " TEXT NOT NULL, " +
                "UNIQUE (" + AppDatabaseContract.AlertTable.ALERT_ID + "," + AppDatabaseContract.AlertTable.STUDENT_ID + ")" + " ON CONFLICT REPLACE );";
    }

    private String createMessageTable() {
        // There is one row per thread_id, and a newer copy of a thread replaces the older row.
        // Because _id is AUTOINCREMENT, the replacement gets a new, larger _id. Only thread_id and
        // message_state are required; every other column may be null.
        return "CREATE TABLE " + AppDatabaseContract.MESSAGE_TABLE + " (" +
                AppDatabaseContract.MessageTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                AppDatabaseContract.MessageTable.SCHOOL_ID + " TEXT ," +
                AppDatabaseContract.MessageTable.CLASS_ID + " TEXT ," +
                AppDatabaseContract.MessageTable.PARENT_ID + " TEXT ," +
                AppDatabaseContract.MessageTable.LATEST_MSG_FROM + " TEXT ," +
                AppDatabaseContract.MessageTable.LATEST_MSG_ID + " TEXT ," +
                AppDatabaseContract.MessageTable.DISPLAY_NAME_OLD + " TEXT ," +
                AppDatabaseContract.MessageTable.LATEST_MSG_FROM_OLD + " TEXT ," +
                AppDatabaseContract.MessageTable.MSG_SUBJECT + " TEXT ," +
                AppDatabaseContract.MessageTable.MSG_BODY + " TEXT ," +
                AppDatabaseContract.MessageTable.CREATION_TIME + " TEXT ," +
                AppDatabaseContract.MessageTable.MSG_ID + " TEXT ," +
                AppDatabaseContract.MessageTable.SUBJECT + " TEXT ," +
                AppDatabaseContract.MessageTable.STUDENT_ID + " TEXT  ," +
                AppDatabaseContract.MessageTable.LAST_MSG_ID + " TEXT  ," +
                AppDatabaseContract.MessageTable.THREAD_ID + " TEXT NOT NULL ," +
                AppDatabaseContract.MessageTable.MSG_STATE + " TEXT NOT NULL , " +
                "UNIQUE (" + AppDatabaseContract.MessageTable.THREAD_ID + ")" + "  ON CONFLICT REPLACE );";

    }

    private String createNoticeTable() {
        // notice_id alone is the key, so a notice is stored once with no student column, unlike
        // alerts. The title, creation time, publish status and update date must be present or the
        // insert fails.
        return "CREATE TABLE " + AppDatabaseContract.NOTICE_TABLE + " (" +
                AppDatabaseContract.NoticesTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +

                AppDatabaseContract.NoticesTable.NOTICE_TITLE + " TEXT NOT NULL," +
                AppDatabaseContract.NoticesTable.NOTICE_BODY + " TEXT ," +
                AppDatabaseContract.NoticesTable.CREATED_BY + " TEXT ," +
                AppDatabaseContract.NoticesTable.CREATED_BY_ID + " TEXT ," +
                AppDatabaseContract.NoticesTable.CREATION_TIME + " TEXT NOT NULL," +
                AppDatabaseContract.NoticesTable.START_DATE + " TEXT ," +
                AppDatabaseContract.NoticesTable.END_DATE + " TEXT ," +
                AppDatabaseContract.NoticesTable.IMAGE_PATH + " TEXT ," +
                AppDatabaseContract.NoticesTable.IS_READ + " TEXT  DEFAULT 'N', " +
                AppDatabaseContract.NoticesTable.PUBLISH_STATUS + " TEXT NOT NULL," +
                AppDatabaseContract.NoticesTable.LAST_UPDATED_DATE + " TEXT NOT NULL," +
                AppDatabaseContract.NoticesTable.NOTICE_ID + " TEXT NOT NULL," +
                " UNIQUE (" + AppDatabaseContract.NoticesTable.NOTICE_ID + ") ON CONFLICT REPLACE );";
    }

    /**
     * Every gallery column is NOT NULL, so an insert with any missing value aborts with a
     * constraint error rather than storing a partial row.
     */
    private String createGalleryTable() {
        return "CREATE TABLE " + AppDatabaseContract.GALLERY_TABLE + " (" +
                AppDatabaseContract.GalleryTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                AppDatabaseContract.GalleryTable.GALLERY_ID + " TEXT NOT NULL," +
                AppDatabaseContract.GalleryTable.GALLERY_TITLE + " TEXT NOT NULL, " +
                AppDatabaseContract.GalleryTable.SCHOOL_ID + " TEXT NOT NULL, " +
                AppDatabaseContract.GalleryTable.CREATOR + " TEXT NOT NULL, " +
                AppDatabaseContract.GalleryTable.CREATION_TIME + " TEXT NOT NULL, " +
                AppDatabaseContract.GalleryTable.THUMB_IMAGE + " TEXT NOT NULL, " +
                AppDatabaseContract.GalleryTable.GALLERY_STATE + " TEXT NOT NULL, " +
                " UNIQUE (" + AppDatabaseContract.GalleryTable.GALLERY_ID + ") ON CONFLICT REPLACE );";

    }

    private String createNotesTable() {
        // The key is discussion_id alone, not paired with student_id. If the same discussion is
        // saved for two students, only the last row written remains.
        return "CREATE TABLE " + AppDatabaseContract.NOTES_TABLE + " (" +
                AppDatabaseContract.NotesTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                AppDatabaseContract.NotesTable.DISC_ID + " TEXT NOT NULL," +
                AppDatabaseContract.NotesTable.DISC_TITTLE + " TEXT NOT NULL, " +
                AppDatabaseContract.NotesTable.SCHOOL_ID + " TEXT NOT NULL, " +
                AppDatabaseContract.NotesTable.CREATOR + " TEXT NOT NULL, " +
                AppDatabaseContract.NotesTable.CREATED_BY + " TEXT NOT NULL, " +
                AppDatabaseContract.NotesTable.CREATION_TIME + " TEXT NOT NULL, " +
                AppDatabaseContract.NotesTable.ASSIGN_TO + " TEXT NOT NULL, " +
                AppDatabaseContract.NotesTable.STUDENT_ID + " TEXT NOT NULL, " +
                AppDatabaseContract.NotesTable.NOTES_STATE + " TEXT NOT NULL, " +
                " UNIQUE (" + AppDatabaseContract.NotesTable.DISC_ID + ") ON CONFLICT REPLACE );";

    }

    private String createClassNotesTable() {
        // Same columns and key as the notes table, but with class_notes_state in place of
        // notes_state. Rows here are stored and replaced apart from notes_table, even when a
        // discussion_id appears in both.
        return "CREATE TABLE " + AppDatabaseContract.CLASS_NOTES_TABLE + " (" +
                AppDatabaseContract.ClassNotesTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                AppDatabaseContract.ClassNotesTable.DISC_ID + " TEXT NOT NULL," +
                AppDatabaseContract.ClassNotesTable.DISC_TITTLE + " TEXT NOT NULL, " +
                AppDatabaseContract.ClassNotesTable.SCHOOL_ID + " TEXT NOT NULL, " +
                AppDatabaseContract.ClassNotesTable.CREATOR + " TEXT NOT NULL, " +
                AppDatabaseContract.ClassNotesTable.CREATED_BY + " TEXT NOT NULL, " +
                AppDatabaseContract.ClassNotesTable.CREATION_TIME + " TEXT NOT NULL, " +
                AppDatabaseContract.ClassNotesTable.ASSIGN_TO + " TEXT NOT NULL, " +
                AppDatabaseContract.ClassNotesTable.CLASS_NOTES_STATE + " TEXT NOT NULL, " +
                AppDatabaseContract.ClassNotesTable.STUDENT_ID + " TEXT NOT NULL, " +
                " UNIQUE (" + AppDatabaseContract.ClassNotesTable.DISC_ID + ") ON CONFLICT REPLACE );";

    }
}
