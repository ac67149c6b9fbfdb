/* Stand-in for the ads SDK, which no registry here serves: it lets the ad helpers run and serves no ads. */
package k5;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdManager {
    /** Would place a banner in the container; this stand-in leaves it empty. */
    public void loadBanner(Activity activity, FrameLayout container, String tab) {
    }

    /** Would count a screen opening towards an interstitial; this stand-in shows none. */
    public void onScreenOpened() {
    }
}
