package com.mibero.apps.nes.service;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mibero.apps.nes.PortalTest;
import com.mibero.apps.nes.database.AppDBHelper;
import com.mibero.apps.nes.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AlertServiceTest extends PortalTest {

    /**
     * A second helper on the application context, used only to read and change rows directly.
     */
    private final SQLiteDatabase db = new AppDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();

    @Test
    public void mainScreenSyncsThePortalsAlertsIntoAlertsTable() throws Exception {
        sync();
        Cursor rows = db.rawQuery("SELECT alert_id, alert_title, alert_body, created_by, assigned_to, creation_time,"
                + " start_date, end_date, first_name, last_name, publish_status, last_update_date, student_id, is_read"
                + " FROM alerts_table ORDER BY alert_id", null);
        assertEquals(2, rows.getCount());
        rows.moveToLast();
        // Values follow the query's column order; a new row's is_read is N.
        String[] expected = {"A2", "Fees due", "The second term's fees are due by the 20th.", "T2001", "5A",
                "2026-12-02 10:30:00", "2026-12-02", "2026-12-20", "Vikram", "Shah", "P", "2026-12-02 10:30:00",
                "S501", "N"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(rows.getColumnName(i), expected[i], rows.getString(i));
        }
        rows.close();
    }

    @Test
    public void resyncKeepsIsReadOnlyWhileLastUpdateDateIsUnchanged() throws Exception {
        sync();
        // Marks every alert read before the second sync.
        db.execSQL("UPDATE alerts_table SET is_read = ?", new Object[]{"Y"});
        startPortal("last_update_date = 2026-12-02 10:30:00", "last_update_date = 2026-12-10 08:00:00");
        sync();
        assertEquals("Y", isRead("A1"));
        // A1's date is unchanged, so its Y survives; A2's date changed, so it is reset to N.
        assertEquals("N", isRead("A2"));
    }

    private void sync() throws Exception {
        // Building MainActivity starts AlertService, which runNextService then runs to completion.
        Robolectric.buildActivity(MainActivity.class).setup();
        runNextService();
    }

    private String isRead(String alertId) {
        Cursor row = db.rawQuery("SELECT is_read FROM alerts_table WHERE alert_id = ?", new String[]{alertId});
        row.moveToFirst();
        String isRead = row.getString(0);
        row.close();
        return isRead;
    }
}
