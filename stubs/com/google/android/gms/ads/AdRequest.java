// Stand-in for Google's Mobile Ads AdRequest (play-services-ads), which no open registry serves.
// Ads are not rebuilt: a request carries nothing and nothing is loaded with it.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
