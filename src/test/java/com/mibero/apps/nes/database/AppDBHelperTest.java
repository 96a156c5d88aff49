/*
 * Tests AppDBHelper's schema on Robolectric's SQLite, and the match between the student alert URI
 * and its content type.
 */
package com.mibero.apps.nes.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDBHelperTest {

    @Test
    public void createMakesTheSixTablesAndUpgradeDropsAndRecreatesThem() {
        AppDBHelper helper = new AppDBHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // The names are in the alphabetical order that the tables query sorts by.
        List<String> expected = List.of("alerts_table", "class_notes_table", "gallery_table", "message_table",
                "notes_table", "notice_table");
        assertEquals(expected, tables(db));
        ContentValues thread = new ContentValues();
        thread.put("thread_id", "TH1");
        thread.put("message_state", "N");
        // A row is put in so the upgrade can be seen to empty the table, not just keep its name.
        db.insert("message_table", null, thread);

        // An upgrade from 3 to 4 must drop and recreate every table, leaving the same names and no
        // rows.
        helper.onUpgrade(db, 3, 4);
        assertEquals(expected, tables(db));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "message_table"));
        helper.close();
    }

    @Test
    public void studentAlertsUriIsTheRouteThatItsContentTypeNames() {
        Uri uri = AppDatabaseContract.AlertTable.buildAlertURIForStudent();
        // The item type must be the item prefix followed by the URI's authority and path.
        assertEquals(AppDatabaseContract.AlertTable.CONTENT_ALERT_STUDENT_TYPE,
                "vnd.android.cursor.item/" + uri.getAuthority() + uri.getPath());
    }

    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        // In LIKE the underscore matches any one character, so this keeps names ending in table
        // and leaves out tables such as android_metadata.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name LIKE ? ORDER BY name",
                new String[]{"table", "%_table"});
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }
}
