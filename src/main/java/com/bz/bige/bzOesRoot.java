package com.bz.bige;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Build;

/**
 * Device facts for native: the OS API level and the device's language code.
 */
public class bzOesRoot {

	private Activity mActivity;

	public bzOesRoot(Activity activity, GLSurfaceView glView) {
		mActivity = activity;
	}

	public int getAndroidOsVersion() {
		return Build.VERSION.SDK_INT;
	}

	// "ko" for Korean
	public String getCountryCode() {
		return mActivity.getResources().getConfiguration().locale.getLanguage();
	}
}
