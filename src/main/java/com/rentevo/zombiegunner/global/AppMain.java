/*
 * Extends BigeMain's activity start-up: after the superclass runs, it builds analytics, Flurry and
 * store-kit objects, hands each to the native side through bigeJNI, then calls initGVLive last.
 */
package com.rentevo.zombiegunner.global;

import android.os.Bundle;

import com.bz.bige.BigeMain;
import com.bz.bige.bigeJNI;
import com.bz.bige.billing.bzStoreKitManagerAndroid;
import com.bz.bige.track.bzAnalytics;
import com.bz.bige.track.bzFlurry;
import com.rentevo.lib.profile.GvProfileData;
import com.tapjoy.TapjoyConnect;

// BigeMain을 상속 받는 클래스

public class AppMain extends BigeMain {
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires this super call in onCreate, and it runs before mGLView is read below.
        super.onCreate(savedInstanceState);
		        
        // Tapjoy 연결은 vendor type 6 에서만
        if ( getVendorType() == 6 ) TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
        
        mAnalytics = new bzAnalytics(this, mGLView, "YOUR_ANALYTICS_TRACKING_ID");
		// Each object is built before its native setter, so the native side gets a constructed
		// instance.
		bigeJNI.nativeSetAnalytics(mAnalytics);
		
		mFlurry = new bzFlurry(this, GvProfileData.getFlurryApiKey());
		bigeJNI.nativeSetFlurry(mFlurry);		
		
		mStoreKitManager = new bzStoreKitManagerAndroid(this);
		bigeJNI.nativeSetStoreKitManager(mStoreKitManager);
		
		initGVLive();
	}
}
