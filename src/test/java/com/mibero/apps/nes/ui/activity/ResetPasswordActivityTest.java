/*
 * Walks the forgotten-password flow, opened from the login screen's activate-account link. One
 * input takes, in turn, the user id, then the one-time password sent by SMS, then the new
 * password. The portal's outbox holds the SMS, and its loginFailures list records refused
 * requests. The second test checks that each refusal keeps the flow at its step and leaves the old
 * password working.
 */
package com.mibero.apps.nes.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.mibero.apps.nes.PortalTest;
import com.mibero.apps.nes.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ResetPasswordActivityTest extends PortalTest {

    @Test
    public void forgottenPasswordIsResetWithTheSmsOtpAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.activateAccount).performClick();
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        // P1001 is the user id; the portal finds an account by either its login name or its id.
        submit(reset, "P1001");
        String sms = portal.outbox.get(0);
        // The SMS ends with the code, which is zero-padded to six digits, so its last six
        // characters are the whole code.
        submit(reset, sms.substring(sms.length() - 6));
        submit(reset, "fresh-pass");
        assertTrue(reset.isFinishing());
        login(USER, "fresh-pass");
        next(MainActivity.class);
    }

    @Test
    public void noNetworkUnknownUserAndWrongOtpAreRefused() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        EditText input = (EditText) reset.findViewById(R.id.reset_input);
        ConnectivityManager connectivity = (ConnectivityManager) reset.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the no-network case.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(reset, "P1001");
        assertEquals(reset.getString(R.string.no_network), snackbar(reset));
        shadowOf(connectivity).setActiveNetworkInfo(network);

        submit(reset, "nobody");
        assertEquals(reset.getString(R.string.reset_failed), snackbar(reset));
        // The unknown id is reported to the portal as an OTP failure, and no SMS goes out.
        assertEquals("nobody: OTP fail : generate password", portal.loginFailures.get(0));
        assertTrue(portal.outbox.isEmpty());

        submit(reset, "P1001");
        assertEquals(reset.getString(R.string.reset_otp), input.getHint().toString());
        String sms = portal.outbox.get(0);
        // The leading x makes the code wrong; the hint still asks for the code, so the flow stays
        // on that step.
        submit(reset, "x" + sms.substring(sms.length() - 6));
        assertEquals(reset.getString(R.string.reset_failed), snackbar(reset));
        assertEquals(reset.getString(R.string.reset_otp), input.getHint().toString());
        // The old password still logs in, because no reset was completed.
        login(USER, PASSWORD);
        next(MainActivity.class);
    }

    /**
     * Runs the next background service after each click so the portal call finishes before the
     * test reads its result.
     */
    private static void submit(ResetPasswordActivity reset, String value) throws Exception {
        type(reset, R.id.reset_input, value);
        reset.findViewById(R.id.reset_next).performClick();
        runNextService();
    }
}
