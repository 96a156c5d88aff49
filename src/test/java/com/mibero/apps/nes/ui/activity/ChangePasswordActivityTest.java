/*
 * Drives the change-password screen end to end against the portal server. One test changes the
 * password from the main menu, then checks that local state is wiped and that only the new
 * password logs in. The other feeds invalid forms one at a time and checks that each refusal keeps
 * the screen open and the stored password unchanged. Both use submit, which fills the three fields
 * and returns the snackbar text the screen showed.
 */
package com.mibero.apps.nes.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.mibero.apps.nes.PortalTest;
import com.mibero.apps.nes.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChangePasswordActivityTest extends PortalTest {

    @Test
    public void passwordChangedFromTheMainMenuThenOnlyTheNewOneLogsIn() {
        login(USER, PASSWORD);
        MainActivity main = next(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_change_password);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        submit(change, PASSWORD, "fresh-pass", "fresh-pass");
        assertTrue(change.isFinishing());
        // A successful change clears every saved preference, so the user is logged out on the
        // device as well as shown the showcase screen.
        assertTrue(preferences().getAll().isEmpty());

        ShowCaseActivity showCase = next(ShowCaseActivity.class);
        assertEquals(showCase.getString(R.string.showcase_act_account_title), text(showCase, R.id.showcase_title));
        assertEquals(showCase.getString(R.string.showcase_act_account_message), text(showCase, R.id.showcase_subtitle));
        assertEquals(showCase.getString(R.string.showcase_reset_pwd_success), text(showCase, R.id.showcase_button));
        showCase.findViewById(R.id.showcase_button).performClick();
        next(LoginActivity.class);

        // The old password must now fail, because the portal replaced it in memory; the same login
        // with the new one reaches the main screen.
        LoginActivity old = login(USER, PASSWORD);
        assertEquals(old.getString(R.string.invalid_credentials), snackbar(old));
        login(USER, "fresh-pass");
        next(MainActivity.class);
    }

    @Test
    public void checksRefuseBeforeAnyCall() {
        login(USER, PASSWORD);
        String stored = preferences().getString("password", null);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each case breaks one rule while the rest hold: a blank confirmation, a wrong current
        // password, a five-character new one, a mismatch in the case of one letter, and a new one
        // equal to the old.
        assertEquals(change.getString(R.string.validation_mandatory), submit(change, PASSWORD, "fresh-pass", ""));
        assertEquals(change.getString(R.string.old_password_wrong), submit(change, "guess", "fresh-pass", "fresh-pass"));
        assertEquals(change.getString(R.string.password_len_msg), submit(change, PASSWORD, "short", "short"));
        assertEquals(change.getString(R.string.password_mismatch), submit(change, PASSWORD, "fresh-pass", "fresh-pasS"));
        // This message is compared as a literal, spaces included, so it must match the screen's
        // text exactly.
        assertEquals(" New password and old password should be different ", submit(change, PASSWORD, PASSWORD, PASSWORD));
        ConnectivityManager connectivity = (ConnectivityManager) change.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With every field valid, the missing network is the only reason left to refuse.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(change.getString(R.string.no_network), submit(change, PASSWORD, "fresh-pass", "fresh-pass"));
        assertFalse(change.isFinishing());
        // The stored password value is the same as before the submits, so no refusal saved a new
        // one.
        assertEquals(stored, preferences().getString("password", null));
    }

    /**
     * Sets all three fields on each call, clicks submit, and returns the snackbar text shown for
     * that click.
     */
    private static String submit(ChangePasswordActivity change, String old, String password, String confirm) {
        type(change, R.id.old_password, old);
        type(change, R.id.new_password, password);
        type(change, R.id.confirm__password, confirm);
        change.findViewById(R.id.change_password_submit).performClick();
        return snackbar(change);
    }

    private static String text(ShowCaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
