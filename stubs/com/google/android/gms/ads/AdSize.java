// Stand-in for Google's Mobile Ads AdSize (play-services-ads), which no open registry serves.
// It only holds the width and height in dp that an ad view reserves.
package com.google.android.gms.ads;

public final class AdSize {

    final int widthDp;
    final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
