/*
 * A JUnit run listener whose only work is starting RemoteServers when the run begins; later calls
 * to start() return early.
 */
package support;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import remote.RemoteServers;

/**
 * Starts the remote stand-in before any test, so the hidden links read its address whichever
 * test first loads them.
 */
public class RemoteServersListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        RemoteServers.start();
    }
}
