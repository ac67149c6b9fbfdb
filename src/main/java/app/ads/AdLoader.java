/*
 * Wraps a delegate object to read back its response id, and offers a static entry point that
 * starts an ad load for a context, a format and an optional request, handing the given listener to
 * the object that carries out the load.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.tc0;

public class AdLoader {
    private final nv delegate;

    public AdLoader(nv delegate) {
        this.delegate = delegate;
    }

    public interface ErrorCallback{
        void onError(@RecentlyNonNull AdLoader ads, @RecentlyNonNull String reason);
    }

    public interface LoadCallback {
        void onLoaded(@RecentlyNonNull AdLoader ads);
    }

    public static void load(
            @RecentlyNonNull Context context,
            @RecentlyNonNull AdFormat adFormat,
            AdRequest adRequest,
            @RecentlyNonNull AdListener adLoadCallback) {
        // A null request is forwarded as null rather than dereferenced, so callers may leave it
        // out.
        new tc0(context, adFormat, adRequest == null ? null : adRequest.zza()).b(adLoadCallback);
    }

    @RecentlyNonNull
    public String getResponseId() {
        return this.delegate.a();
    }
}
