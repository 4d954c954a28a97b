/*
 * Stand-in for Google Play services' analytics, which no registry here serves: only the members
 * that the app calls. Its trackers log each screen view and send nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** The name only tells the tracker's screen views apart in the log. */
    public Tracker newTracker(String name) {
        return new Tracker(name);
    }
}
