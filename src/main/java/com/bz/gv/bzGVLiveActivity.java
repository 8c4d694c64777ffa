package com.bz.gv;

import android.app.Activity;

import com.bz.gv.live.GVLive;

/**
 * An activity that GV Live, the sign-in service, runs in.
 */
public class bzGVLiveActivity extends Activity {

	public void initGVLive() {
		GVLive.start(this);
	}
}
