/*
 * Declares the static native entry points of the bige library, which the static initializer loads
 * when the class is first used. The Java side calls the setters to hand over helper objects and
 * paths. It calls the other methods to forward lifecycle, frame, touch, sensor, sound and purchase
 * events.
 */
package com.bz.bige;

import com.bz.bige.sound.bzSoundManager;
import com.bz.bige.track.bzAnalytics;
import com.bz.bige.track.bzFlurry;
import com.bz.gv.bzGVLibWrapper;

public class bigeJNI {	
	  static {
	        // If the library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError and
	        // the class fails to initialise.
	        System.loadLibrary("bigeLib");
	  }
	  
	  public static native void nativeInit();
	  public static native void nativeSetSoundManager(bzSoundManager soundManager);
	  public static native void nativeSetOesRoot(bzOesRoot oesRoot);
	  public static native void nativeSetGVLibWrapper(bzGVLibWrapper gvLibWrapper);
	  public static native void nativeSetAndroidFile(bzAndroidFile androidFile);
	  public static native void nativeSetArchiveDir(String archiveDir);
	  public static native void nativeSetVersion(String version);
	  public static native void nativeSetAnalytics(bzAnalytics analytics);
	  public static native void nativeSetFlurry(bzFlurry flurry);
	  public static native void nativeSetStoreKitManager(bzStoreKitManager storeKitManager);
	  public static native void nativeSetInitedStoreKit(boolean inited);
	  
	  public static native void nativeOnSurfaceCreated();
	  public static native void nativeResize(int width, int height);
	  public static native void nativeUpdate(float fDt);
	  public static native void nativeRender(float fDt);
	  /**
	   * event is 0 for down, 1 for move, 2 for up or 3 for cancel; id is 0 or 1, as sent by
	   * bigeGLSurfaceView.
	   */
	  public static native void nativeOnTouch(int event, int id, float x, float y);
	  /**
	   * BigeMain passes the raw sensor values 0 to 2 and the event timestamp here unchanged.
	   */
	  public static native void nativeAccelerometer(float fAngleX, float fAngleY, float fAngleZ, long timestamp);
	  public static native void nativeOnClickDialogBox(int dialogID, int iWhichButton);
	  public static native void nativeOnPause();
	  public static native void nativeOnResume();
	  public static native void nativeSetTexture(bzTexture texture);
	  public static native void nativeOnCallRing();
	  public static native void nativeOnCallIdle();

	  public static native void nativeCPIGift(int giftType, String giftKey, String giftPath);
	
	  public static native void nativeSoundPlayEnded(String sndName);
	  
	  /**
	   * The native symbol is derived from this exact name, so changing its spelling on one side
	   * alone breaks the link.
	   */
	  public static native void navtiveOnCreate();
	  
	  // inApp
	  // 1 OnPurchaseStateChange
	  public static native void nativeOnPurchaseStateChange(int purchaseState, String itemId, int quantity);
	  
	  // 2 OnPurchaseError
	  public static native void nativeOnPurchaseError(String itemId, int quantity, String debugMsg, String suggestion, int pcode, int rcode);
	  

}
