// Stand-in for the Flurry analytics SDK, which is not rebuilt here: it only records session starts and ends.
package com.flurry.android;

import android.content.Context;

import java.util.List;
import java.util.Vector;

public class FlurryAgent {

	public static final List<String> asked = new Vector<String>();

	public static void onStartSession(Context context, String apiKey) {
		asked.add("onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		asked.add("onEndSession");
	}
}
