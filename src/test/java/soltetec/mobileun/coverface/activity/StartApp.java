/*
 * Drives the app from the splash screen to the home screen under Robolectric and prints the
 * visible text of each screen to standard output; it asserts nothing. The server from
 * SplashActivityTest is started first and stopped in a finally block, so it is shut down even when
 * a step throws.
 */
package soltetec.mobileun.coverface.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.fullpage.FullScreenDialog;

/**
 * The README's start command (mvn test -Dtest=StartApp; the default test run leaves it out): starts the settings
 * stand-in, opens SplashActivity against it, presses Start in the splash dialog and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        SplashActivityTest.startServer();
        try {
            // Runs, on a throwaway instance, the same preparation that SplashActivityTest applies
            // before its own tests.
            new SplashActivityTest().setUp();
            SplashActivity splash = SplashActivityTest.launch(SplashActivity.class);
            DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(FullScreenDialog.TAG);
            // Advancing the paused main looper by 100 ms lets posted work run before the dialog's
            // views are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            print("Splash dialog", dialog.getView());
            dialog.getView().findViewById(R.id.btnstart).performClick();
            // The intent the splash started is replayed into a fresh MainActivity, because
            // Robolectric records started activities but does not launch them.
            MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            print("Home screen", home.findViewById(android.R.id.content));
        } finally {
            SplashActivityTest.stopServer();
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title + " ==");
        print(root);
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree. A TextView or any subclass prints its simple class name in brackets,
     * then its text. Any other view that is not a group prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
