/* Stand-in for the ads SDK, which no registry here serves: it lets the ad helpers run and serves no ads. */
package com.google.android.gms.internal.ads;

/** A loaded ad's delegate; a() is its response id. */
public interface nv {
    String a();
}
