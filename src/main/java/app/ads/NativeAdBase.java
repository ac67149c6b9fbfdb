/*
 * Groups empty nested types and a listener interface for events on a native ad.
 */
package app.ads;

import androidx.annotation.RecentlyNonNull;

public abstract class NativeAdBase {

    public abstract static class Click {
    }

    public interface AdEventListener {
        public void onAdEvent(@RecentlyNonNull NativeAdBase ad);
    }

    public abstract static class Impression {
    }
}
