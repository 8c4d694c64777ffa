// Stand-in for the analytics tracker SDK, which is not rebuilt here: it only records session starts and stops.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.List;
import java.util.Vector;

public class GoogleAnalyticsTracker {

	public static final List<String> asked = new Vector<String>();

	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void startNewSession(String trackingId, Context context) {
		asked.add("startNewSession " + trackingId);
	}

	public void stopSession() {
		asked.add("stopSession");
	}
}
