/*
 * Gives native identifiers for the player and the device: a random UUID kept in private shared
 * preferences, a short support code cut from it, the system's Android ID, the device model and the
 * phone's line-one number. Only the UUID is stored here; the others are read fresh on each call.
 */
package com.bz.gv;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Player and device facts for native.
 */
public class bzGVLibWrapper {

	private static final String PREFS_NAME = "bzGVLib";
	private static final String KEY_UUID = "uuid";

	private Activity mActivity;

	public bzGVLibWrapper(Activity activity, GLSurfaceView glView) {
		mActivity = activity;
	}

	// Made on the first call of an install and kept
	public String getUUID() {
		SharedPreferences prefs = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String uuid = prefs.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit writes synchronously, so the next call, even from a new wrapper, reads this
			// same UUID back.
			prefs.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}

	// The player's support code: the UUID's first eight digits
	public String getCSCode() {
		// A UUID string starts with eight hex digits before its first dash, so 1a2b3c4d-... gives
		// 1A2B3C4D.
		return getUUID().substring(0, 8).toUpperCase();
	}

	public String getDeviceId() {
		return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getPhoneModel() {
		return Build.MODEL;
	}

	public String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}
}
