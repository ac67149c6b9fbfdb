/* Stand-in for the ads SDK, which no registry here serves: it lets the ad helpers run and serves no ads. */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import app.ads.AdListener;

/** The loader behind AdLoader.load: with no ads to serve, b() loads nothing. */
public class tc0 {
    public tc0(Context context, AdFormat format, AdRequest request) {
    }

    public void b(AdListener listener) {
    }
}
