/*
 * Checks the login screen against the portal server, from the launcher to the next screen. It
 * covers what a successful login saves and registers, and the update screen shown when the server
 * reports a newer version. It also covers refusals for blank fields, no network and wrong
 * passwords, the double back press that closes the screen, and the saved language. Tests that need
 * a session call login, then next to take the activity it started.
 */
package com.mibero.apps.nes.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.mibero.apps.nes.PortalTest;
import com.mibero.apps.nes.R;
import com.mibero.apps.nes.gcm.AppInstanceIdService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends PortalTest {

    @Test
    public void launcherShowsLoginForm() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity activity = (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // The launcher intent must name LoginActivity itself, so the launcher entry opens this
        // screen.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.email).isShown());
        assertTrue(activity.findViewById(R.id.password).isShown());
        assertTrue(activity.findViewById(R.id.btnLogin).isShown());
    }

    @Test
    public void loginStoresSessionRegistersTokenAndOpensMain() {
        login(USER, PASSWORD);
        next(MainActivity.class);
        SharedPreferences prefs = preferences();
        assertTrue(prefs.getBoolean("loggedin", false));
        assertEquals(USER, prefs.getString("email", null));
        // The password is stored, but not as typed; the default equals PASSWORD, so a missing key
        // fails this check too.
        assertNotEquals(PASSWORD, prefs.getString("password", PASSWORD));
        // These values echo the account the portal returns for USER; P1001 is also the key under
        // which the portal keeps the session.
        assertEquals("P1001", prefs.getString("user_id", null));
        assertEquals("Anita Rao", prefs.getString("username", null));
        assertEquals("S501", prefs.getString("EXTRA_STUDENT_ID", null));
        assertEquals("SCH1", prefs.getString("EXTRA_SCHOOL_ID", null));
        assertEquals("Green Valley School", prefs.getString("schoolName", null));
        assertEquals(1, prefs.getInt("appVersion", 0));
        // The feature list is kept as JSON text, so one entry is matched by its exact serialized
        // form.
        assertTrue(prefs.getString("FeatureList", "").contains("{\"feature\":\"Notices\",\"privilege\":\"V\"}"));
        assertEquals("N", prefs.getString("isClassTeacher", null));
        assertEquals("parent", prefs.getString("usertype", null));
        // The portal opens the session with an empty token, and the app then registers its push
        // token in its place.
        assertEquals(AppInstanceIdService.getToken(), portal.sessions.get("P1001"));
    }

    @Test
    public void newerServerVersionOpensForceUpdate() throws Exception {
        // The server now reports version 2 to an app at version 1, so login must lead to the
        // update screen rather than the main one.
        startPortal("appVersion = 1", "appVersion = 2");
        login(USER, PASSWORD);
        next(ForceUpdateActivity.class);
    }

    @Test
    public void emptyFieldsAndNoNetworkAreRefusedBeforeAnyCall() {
        LoginActivity activity = login("", PASSWORD);
        assertEquals(activity.getString(R.string.validation_mandatory),
                ((TextInputLayout) activity.findViewById(R.id.emailTextInputLayout)).getError());
        // A password of a single space is refused like an empty one.
        activity = login(USER, " ");
        assertEquals(activity.getString(R.string.validation_mandatory),
                ((TextInputLayout) activity.findViewById(R.id.passwordTextInputLayout)).getError());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Once both fields are valid, the missing network is what refuses the login.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = login(USER, PASSWORD);
        assertEquals(activity.getString(R.string.no_network), snackbar(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No session exists on the portal, so nothing was logged in.
        assertTrue(portal.sessions.isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheFourthFailureInARowIsReported() {
        login(USER, PASSWORD);
        next(MainActivity.class);
        for (int i = 1; i <= 3; i++) {
            LoginActivity activity = login(USER, "wrong");
            assertEquals(activity.getString(R.string.invalid_credentials), snackbar(activity));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // Three wrong passwords report nothing. The fourth reports one failure, which the portal
        // records as username, colon, reason.
        assertTrue(portal.loginFailures.isEmpty());
        login(USER, "wrong");
        assertEquals(USER + ": Login try fail", portal.loginFailures.get(0));
    }

    @Test
    public void backTwiceCloses() {
        // Empty fields keep the login screen open, giving a live activity to press back on.
        LoginActivity activity = login("", "");
        activity.onBackPressed();
        // Runs pending main-thread work so the snackbar exists before its text is read.
        idle();
        assertEquals(activity.getString(R.string.tap_to_close),
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Only the second press, made while the hint is showing, finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedLanguageIsApplied() {
        // The language is saved before the activity is built, so it is in place when the screen
        // starts.
        preferences().edit().putString("LANG_PREFERENCE", "mr").commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("mr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
