package com.mibero.apps.nes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.mibero.apps.nes.ui.activity.LoginActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import portal.PortalStandIn;

/**
 * Runs the app under Robolectric against the portal stand-in, started on stubs/server/portal.ini.
 * Async tasks run as they are executed; started activities and services are run by the test, as
 * Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {

    protected static final String USER = "anita@school.example";
    protected static final String PASSWORD = "anita123";
    protected PortalStandIn portal;

    @Before
    public void startPortal() throws Exception {
        startPortal("", "");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** (Re)starts the stand-in, with one text of portal.ini replaced. */
    protected void startPortal(String text, String replacement) throws Exception {
        if (portal != null) {
            portal.stop();
        }
        Path file = Files.createTempFile("portal", ".ini");
        Files.writeString(file, Files.readString(Path.of("stubs/server/portal.ini"))
                .replace(text, replacement));
        portal = new PortalStandIn(file);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(portal.start(0)));
        HttpsURLConnection.setDefaultSSLSocketFactory(PortalStandIn.tls().getSocketFactory());
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myloginapp", 0);
    }

    /** Starts the activity that the app started last, which must be of this class. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the intent service that the app started last. */
    @SuppressWarnings("unchecked")
    protected static void runNextService() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
        Robolectric.buildIntentService(type, intent).create().handleIntent();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static LoginActivity login(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.email, user);
        type(activity, R.id.password, password);
        activity.findViewById(R.id.btnLogin).performClick();
        idle();
        return activity;
    }

    /** The text of the snackbar that the activity shows, or null; then lets it go. */
    protected static String snackbar(Activity activity) {
        idle();
        TextView text = (TextView) activity.findViewById(R.id.snackbar_text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text == null ? null : text.getText().toString();
    }
}
