// Stand-in for Google Analytics' Tracker (play-services-analytics), which no open registry serves.
// Nothing is sent anywhere: each hit is logged with the screen name it belongs to.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "screen " + screenName + ": " + hit);
    }
}
