/* Stand-in for the consent service, which no registry here serves: it asks nothing and calls back at once. */
package consent;

import android.app.Activity;

import app.config.Callback;

public class ConsentGate {
    public void request(Activity activity, Callback then) {
        then.onComplete();
    }
}
