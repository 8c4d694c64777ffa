/*
 * Opens a session on the one shared GoogleAnalyticsTracker instance with the given tracking ID
 * when built, and onDestory stops that session, so each object spans one session.
 */
package com.bz.bige.track;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * The tracker's session runs from creation to onDestory.
 */
public class bzAnalytics {

	private GoogleAnalyticsTracker mTracker;

	public bzAnalytics(Activity activity, GLSurfaceView glView, String trackingId) {
		mTracker = GoogleAnalyticsTracker.getInstance();
		mTracker.startNewSession(trackingId, activity);
	}

	public void onDestory() {
		mTracker.stopSession();
	}
}
