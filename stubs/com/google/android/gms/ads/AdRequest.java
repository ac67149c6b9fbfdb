/* Stand-in for the ads SDK, which no registry here serves: it lets the ad helpers run and serves no ads. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The request payload handed to the loader. */
    public AdRequest zza() {
        return this;
    }
}
