package ml.intlfree.aquariumrechner;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: every screen takes its analytics tracker from here.
 */
public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    /**
     * The app's one Tracker, made on first use.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }
}
