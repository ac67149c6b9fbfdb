/* Stand-in for the ads SDK, which no registry here serves: it lets the ad helpers run and serves no ads. */
package com.google.android.gms.internal.ads;

import android.widget.ImageView;

/** Receives the image scale type a MediaView uses. */
public interface ez {
    void a(ImageView.ScaleType scaleType);
}
