// Stand-in for Google's Mobile Ads NativeExpressAdView (play-services-ads), which no open registry
// serves. Ads are not rebuilt: it is a plain View that reserves the size it is given, takes its own
// taps (so a tap on an ad row never reaches the list's item click) and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class NativeExpressAdView extends View {

    private AdSize adSize;

    public NativeExpressAdView(Context context) {
        super(context);
        setClickable(true);
    }

    public void setAdUnitId(String adUnitId) {
        // The unit id only names the ad to load; the stand-in loads none.
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void loadAd(AdRequest adRequest) {
        // Nothing to load: the stand-in shows no ad.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.widthDp * density), Math.round(adSize.heightDp * density));
    }
}
