// Stand-in for Google's Mobile Ads banner AdView (play-services-ads), which no open registry
// serves. Ads are not rebuilt: it is a plain View placed in layouts that keeps the size the layout
// gives it, takes its own taps as a real ad does and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void loadAd(AdRequest adRequest) {
        // Nothing to load: the stand-in shows no ad.
    }
}
