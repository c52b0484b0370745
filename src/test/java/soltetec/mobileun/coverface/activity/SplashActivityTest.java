/*
 * Robolectric tests of SplashActivity against a settings server run as a separate local Java
 * process: stored ad settings match the served JSON data file, FullScreenDialog lists the served
 * apps in order and Start opens MainActivity once, and an unknown package, a dead port, a non-JSON
 * reply or no network each give a toast and no dialog. The launch helper polls until the request
 * settles, and the settings.url system property set before each launch selects the server address.
 */
package soltetec.mobileun.coverface.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.comm.PreferenceUtility;
import soltetec.mobileun.coverface.fullpage.FullScreenDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Shared by all tests; started once before the class and destroyed after it.
     */
    private static Process server;
    private static String address;

    /** The app as built under a package name the settings service has no data for. */
    public static class OtherPackageSplash extends SplashActivity {
        @Override
        public String getPackageName() {
            return "com.example.unlisted";
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        int port = freePort();
        // Runs SettingsServer.java directly as a single-file source program on the chosen port,
        // merging its error stream into its output.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/settings-server/SettingsServer.java", "" + port).redirectErrorStream(true).start();
        // Blocks until the server prints its first line, which must mention listening, so no test
        // sends a request before the port is open.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue(line, line.contains("listening"));
        address = "http://127.0.0.1:" + port;
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void setUp() {
        System.setProperty("settings.url", address);
        // Registers Picasso's provider under the application-prefixed authority so Picasso can get
        // its context inside Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class, "soltetec.mobileun.coverface.com.squareup.picasso");
    }

    @Test
    public void storesSettingsListsAppsAndStartOpensHomeOnce() throws Exception {
        SplashActivity activity = launch(SplashActivity.class);
        PreferenceUtility prefs = new PreferenceUtility(activity);
        JSONObject file = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/settings-server/data/soltetec.mobileun.coverface.json")), "UTF-8"));
        assertEquals(file.getString("is_banner"), prefs.getIs_banner());
        assertEquals(file.getString("is_full"), prefs.getIs_inr());
        assertEquals(file.getString("banner_ad"), prefs.getBannerads_id());
        assertEquals(file.getString("native_banner_ad"), prefs.getNative_banner());

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FullScreenDialog.TAG);
        RecyclerView list = dialog.getView().findViewById(R.id.recmore);
        // RecyclerView creates rows only after measure and layout; 480x800 px is meant to hold
        // every row, which the child-count check confirms.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        JSONArray apps = file.getJSONArray("data");
        List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            expected.add(apps.getJSONObject(i).getString("app_name"));
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.adstitle)).getText().toString());
        }
        assertEquals(expected, shown);
        assertEquals(apps.length(), list.getChildCount());

        dialog.getView().findViewById(R.id.btnstart).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A second setDialog call must start nothing, so Start opens home only once.
        activity.setDialog();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failuresToastAndShowNoDialog() throws Exception {
        SplashActivity other = launch(OtherPackageSplash.class);
        assertEquals("No settings for this application", ShadowToast.getTextOfLatestToast());
        assertNull(other.getSupportFragmentManager().findFragmentByTag(FullScreenDialog.TAG));
        // No settings were stored, so the banner preference reads as an empty string.
        assertEquals("", new PreferenceUtility(other).getIs_banner());

        // freePort released this port, so nothing listens there and the connection fails.
        System.setProperty("settings.url", "http://127.0.0.1:" + freePort());
        SplashActivity noServer = launch(SplashActivity.class);
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
        assertNull(noServer.getSupportFragmentManager().findFragmentByTag(FullScreenDialog.TAG));

        // A reply that is not JSON: the request lands on a logo picture.
        System.setProperty("settings.url", address + "/logos/age_camera.png?");
        launch(SplashActivity.class);
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkToastsAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reports the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Points the settings URL at a socket this test listens on; accept returning means a
        // request was sent, and the one-second SocketTimeoutException is the passing outcome.
        try (ServerSocket probe = new ServerSocket(0)) {
            System.setProperty("settings.url", "http://127.0.0.1:" + probe.getLocalPort());
            Robolectric.setupActivity(SplashActivity.class);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("network is not available", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
            probe.setSoTimeout(1000);
            probe.accept();
            fail("a request was sent");
        } catch (SocketTimeoutException expected) {
        }
    }

    /** Starts the activity and waits for its request's outcome: the dialog or a toast. */
    static <T extends SplashActivity> T launch(Class<T> type) throws Exception {
        ShadowToast.reset();
        T activity = Robolectric.setupActivity(type);
        // Up to 600 rounds of 100 ms, about a minute, idling the main looper each round until a
        // toast or the dialog fragment appears.
        for (int i = 0; i < 600 && ShadowToast.getTextOfLatestToast() == null
                && activity.getSupportFragmentManager().findFragmentByTag(FullScreenDialog.TAG) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs work posted by the round that ended the wait.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Whatever the outcome, no progress dialog may still be showing.
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
        return activity;
    }

    private static int freePort() throws Exception {
        // Binds an ephemeral port and closes it, returning a number that is free at that moment.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
