package com.belverex.kanalahaber;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application class. Every screen sends its screen views through the tracker that
 * getTracker keeps for each name.
 */
public class Applicatiom extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	// Each tracker is made on its first request and kept for the later ones.
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTrackers.put(trackerId, analytics.newTracker(trackerId.name()));
		}
		return mTrackers.get(trackerId);
	}
}
