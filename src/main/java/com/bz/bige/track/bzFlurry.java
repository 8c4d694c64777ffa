/*
 * Keeps the activity and API key so that each onStart opens a Flurry session with them and each
 * onStop ends the session for that same activity.
 */
package com.bz.bige.track;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

/**
 * The Flurry session runs from onStart to onStop.
 */
public class bzFlurry {

	private Activity mActivity;
	private String mApiKey;

	public bzFlurry(Activity activity, String apiKey) {
		mActivity = activity;
		mApiKey = apiKey;
	}

	public void onStart() {
		FlurryAgent.onStartSession(mActivity, mApiKey);
	}

	public void onStop() {
		FlurryAgent.onEndSession(mActivity);
	}
}
