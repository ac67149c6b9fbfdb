package app.ads;

import androidx.annotation.RecentlyNonNull;

public interface AdLoader {

    /**
     * Reports a load failure with the loader and a text reason.
     */
    interface ErrorCallback{
        void onError(@RecentlyNonNull AdLoader ads, @RecentlyNonNull String reason);
    }

    interface LoadCallback {
        void onLoaded(@RecentlyNonNull AdLoader ads);
    }

}
