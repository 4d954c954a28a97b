/*
 * Stand-in for Google Play services' analytics tracker: it logs each hit with the screen name
 * set before it (android.util.Log, tag "Analytics") and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String name;
    private String screenName;

    Tracker(String name) {
        this.name = name;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", name + " " + hit.get("&t") + ": " + screenName);
    }
}
