package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics SDK, which no registry here serves: it only writes each call to the
 * log.
 */
public class FirebaseAnalytics {

	private static final String TAG = "FirebaseAnalytics";

	public static FirebaseAnalytics getInstance(Context context) {
		return new FirebaseAnalytics();
	}

	public void setUserProperty(String name, String value) {
		Log.i(TAG, "user property " + name + "=" + value);
	}

	public void logEvent(String name, Bundle params) {
		Log.i(TAG, "event " + name + " " + params);
	}
}
