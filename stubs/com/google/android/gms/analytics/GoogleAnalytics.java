// Stand-in for Google Analytics for Android (play-services-analytics), which no open registry
// serves. Analytics is not rebuilt: it hands out trackers that only log what they are sent.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The configuration resource names the property to report to; the stand-in reports nowhere.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
