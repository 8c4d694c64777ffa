package com.bz.bige.billing;

import com.android.vending.billing.InAppBilling;
import com.bz.bige.BigeMain;
import com.bz.bige.bigeJNI;
import com.bz.bige.bzStoreKitManager;

/**
 * The store kit for the Android market: tells native whether in-app billing is available.
 */
public class bzStoreKitManagerAndroid extends bzStoreKitManager {

	public bzStoreKitManagerAndroid(BigeMain bigeMain) {
		bigeJNI.nativeSetInitedStoreKit(InAppBilling.isBillingSupported(bigeMain));
	}
}
