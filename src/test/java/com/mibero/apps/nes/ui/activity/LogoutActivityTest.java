/*
 * Tests logout from the main menu against the portal server, starting from a session with cached
 * rows in the app database. A successful logout must clear preferences, the portal session and
 * every table in CLEARED. A refused logout must return to the main screen and leave all of them in
 * place.
 */
package com.mibero.apps.nes.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.mibero.apps.nes.PortalTest;
import com.mibero.apps.nes.R;
import com.mibero.apps.nes.database.AppDBHelper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LogoutActivityTest extends PortalTest {

    /**
     * These are the cache tables a successful logout must empty; the refused case counts rows in
     * two of them.
     */
    private static final String[] CLEARED = {"alerts_table", "notice_table", "notes_table", "class_notes_table", "message_table"};

    @Test
    public void logoutFromTheMainMenuEmptiesTheCacheAndTheSession() throws Exception {
        MainActivity main = loggedInWithCachedRows();
        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertTrue(main.isFinishing());
        next(LogoutActivity.class);
        // Advances the main looper half a second so delayed work on the logout screen can run
        // before the next screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        next(LoginActivity.class);
        assertTrue(preferences().getAll().isEmpty());
        assertTrue(portal.sessions.isEmpty());
        for (String table : CLEARED) {
            assertEquals(table, 0, DatabaseUtils.queryNumEntries(database(), table));
        }
    }

    @Test
    public void refusedLogoutReturnsToMainAndClearsNothing() throws Exception {
        MainActivity main = loggedInWithCachedRows();
        // A restarted portal holds no sessions, so its logout answer is fail.
        startPortal("", "");
        shadowOf(main).clickMenuItem(R.id.action_logout);
        next(LogoutActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        next(MainActivity.class);
        assertTrue(preferences().getBoolean("loggedin", false));
        // Two alerts came from the sync and one thread was inserted by hand, so these counts show
        // that nothing was deleted.
        assertEquals(2, DatabaseUtils.queryNumEntries(database(), "alerts_table"));
        assertEquals(1, DatabaseUtils.queryNumEntries(database(), "message_table"));
    }

    /** Logs in, lets the main screen sync the alerts, and caches a message thread. */
    private MainActivity loggedInWithCachedRows() throws Exception {
        login(USER, PASSWORD);
        MainActivity main = next(MainActivity.class);
        // Runs the sync service the main screen started, which fills alerts_table.
        runNextService();
        ContentValues thread = new ContentValues();
        thread.put("thread_id", "TH1");
        thread.put("message_state", "N");
        database().insert("message_table", null, thread);
        return main;
    }

    /**
     * Opens a new helper on each call, against the same application database.
     */
    private static SQLiteDatabase database() {
        return new AppDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }
}
