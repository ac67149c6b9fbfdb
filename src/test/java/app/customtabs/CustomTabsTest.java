/*
 * Binds a CustomTabsClient to a test browser service registered with Robolectric. It checks that
 * warmup reaches the service with its flags. It also checks that newSession returns a session when
 * the service accepts and null when it refuses.
 */
package app.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsTest {

    /** The browser's service: records warm-ups and accepts sessions while asked to. */
    static class Browser extends ICustomTabsService.Stub {
        /**
         * Stays -1 until warmup is called, so the test can tell a call with flags 7 from no call.
         */
        long warmedWith = -1;
        boolean acceptSessions = true;

        /**
         * Always reports success, so the client's warmup returns true.
         */
        public boolean warmup(long flags) {
            warmedWith = flags;
            return true;
        }

        public boolean newSession(ICustomTabsCallback callback) {
            return acceptSessions;
        }

        /**
         * The remaining methods complete the service interface with fixed answers that this test
         * never uses.
         */
        public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> others) {
            return false;
        }

        public Bundle extraCommand(String command, Bundle args) {
            return null;
        }

        public boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle) {
            return false;
        }

        public boolean requestPostMessageChannel(ICustomTabsCallback callback, Uri origin) {
            return false;
        }

        public int postMessage(ICustomTabsCallback callback, String message, Bundle extras) {
            return 0;
        }

        public boolean validateRelationship(ICustomTabsCallback callback, int relation, Uri origin, Bundle extras) {
            return false;
        }
    }

    @Test
    public void boundClientWarmsUpAndOpensSessions() {
        Application app = RuntimeEnvironment.getApplication();
        Browser browser = new Browser();
        // Robolectric answers a bind for this action and package with the given component and
        // binder, so no installed browser is needed.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("org.example.browser"),
                new ComponentName("org.example.browser", "Browser"), browser);
        // A one-element array lets the anonymous connection hand the client out, because captured
        // locals must be effectively final.
        CustomTabsClient[] client = new CustomTabsClient[1];

        // True means the bind was started. The connected callback arrives later, on the main
        // looper.
        assertTrue(CustomTabsClient.bindCustomTabsService(app, "org.example.browser", new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient connected) {
                client[0] = connected;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }));
        // Runs the queued connection callback, so client[0] is set before it is used.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(client[0].warmup(7));
        assertEquals(7, browser.warmedWith);
        assertNotNull(client[0].newSession(null));
        // With the flag cleared, the next newSession gets false from the service, and the client
        // turns that into null.
        browser.acceptSessions = false;
        assertNull(client[0].newSession(null));
    }
}
