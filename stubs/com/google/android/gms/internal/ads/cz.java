/* Stand-in for the ads SDK, which no registry here serves: it lets the ad helpers run and serves no ads. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.MediaContent;

/** Receives the media content a MediaView shows. */
public interface cz {
    void a(MediaContent content);
}
