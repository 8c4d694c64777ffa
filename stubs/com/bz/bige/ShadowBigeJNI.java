// Stand-in for the engine, the native library bigeLib, which is not rebuilt here: a Robolectric
// shadow of bigeJNI that skips loading the library and records and logs each native call with its
// arguments, in order.
package com.bz.bige;

import android.util.Log;

import com.bz.bige.sound.bzSoundManager;
import com.bz.bige.track.bzAnalytics;
import com.bz.bige.track.bzFlurry;
import com.bz.gv.bzGVLibWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Vector;

@Implements(bigeJNI.class)
public class ShadowBigeJNI {

	// Each call as name(arg, ...); objects by their class name
	public static final List<String> calls = new Vector<String>();

	private static void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			boolean plain = arg == null || arg instanceof String || arg instanceof Number || arg instanceof Boolean;
			call.append(i == 0 ? "" : ", ").append(plain ? String.valueOf(arg) : arg.getClass().getSimpleName());
		}
		calls.add(call.append(')').toString());
		Log.i("bigeJNI", call.toString());
	}

	/**
	 * Robolectric calls this in place of bigeJNI's static initializer, so nothing that initializer
	 * does happens under this shadow.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static void nativeInit() {
		record("nativeInit");
	}

	@Implementation
	protected static void nativeSetSoundManager(bzSoundManager soundManager) {
		record("nativeSetSoundManager", soundManager);
	}

	@Implementation
	protected static void nativeSetOesRoot(bzOesRoot oesRoot) {
		record("nativeSetOesRoot", oesRoot);
	}

	@Implementation
	protected static void nativeSetGVLibWrapper(bzGVLibWrapper gvLibWrapper) {
		record("nativeSetGVLibWrapper", gvLibWrapper);
	}

	@Implementation
	protected static void nativeSetAndroidFile(bzAndroidFile androidFile) {
		record("nativeSetAndroidFile", androidFile);
	}

	@Implementation
	protected static void nativeSetArchiveDir(String archiveDir) {
		record("nativeSetArchiveDir", archiveDir);
	}

	@Implementation
	protected static void nativeSetVersion(String version) {
		record("nativeSetVersion", version);
	}

	@Implementation
	protected static void nativeSetAnalytics(bzAnalytics analytics) {
		record("nativeSetAnalytics", analytics);
	}

	@Implementation
	protected static void nativeSetFlurry(bzFlurry flurry) {
		record("nativeSetFlurry", flurry);
	}

	@Implementation
	protected static void nativeSetStoreKitManager(bzStoreKitManager storeKitManager) {
		record("nativeSetStoreKitManager", storeKitManager);
	}

	@Implementation
	protected static void nativeSetInitedStoreKit(boolean inited) {
		record("nativeSetInitedStoreKit", inited);
	}

	@Implementation
	protected static void nativeOnSurfaceCreated() {
		record("nativeOnSurfaceCreated");
	}

	@Implementation
	protected static void nativeResize(int width, int height) {
		record("nativeResize", width, height);
	}

	@Implementation
	protected static void nativeUpdate(float fDt) {
		record("nativeUpdate", fDt);
	}

	@Implementation
	protected static void nativeRender(float fDt) {
		record("nativeRender", fDt);
	}

	@Implementation
	protected static void nativeOnTouch(int event, int id, float x, float y) {
		record("nativeOnTouch", event, id, x, y);
	}

	@Implementation
	protected static void nativeAccelerometer(float fAngleX, float fAngleY, float fAngleZ, long timestamp) {
		record("nativeAccelerometer", fAngleX, fAngleY, fAngleZ, timestamp);
	}

	@Implementation
	protected static void nativeOnClickDialogBox(int dialogID, int iWhichButton) {
		record("nativeOnClickDialogBox", dialogID, iWhichButton);
	}

	@Implementation
	protected static void nativeOnPause() {
		record("nativeOnPause");
	}

	@Implementation
	protected static void nativeOnResume() {
		record("nativeOnResume");
	}

	@Implementation
	protected static void nativeSetTexture(bzTexture texture) {
		record("nativeSetTexture", texture);
	}

	@Implementation
	protected static void nativeOnCallRing() {
		record("nativeOnCallRing");
	}

	@Implementation
	protected static void nativeOnCallIdle() {
		record("nativeOnCallIdle");
	}

	@Implementation
	protected static void nativeCPIGift(int giftType, String giftKey, String giftPath) {
		record("nativeCPIGift", giftType, giftKey, giftPath);
	}

	@Implementation
	protected static void nativeSoundPlayEnded(String sndName) {
		record("nativeSoundPlayEnded", sndName);
	}

	@Implementation
	protected static void navtiveOnCreate() {
		record("navtiveOnCreate");
	}

	@Implementation
	protected static void nativeOnPurchaseStateChange(int purchaseState, String itemId, int quantity) {
		record("nativeOnPurchaseStateChange", purchaseState, itemId, quantity);
	}

	@Implementation
	protected static void nativeOnPurchaseError(String itemId, int quantity, String debugMsg, String suggestion, int pcode, int rcode) {
		record("nativeOnPurchaseError", itemId, quantity, debugMsg, suggestion, pcode, rcode);
	}
}
