// Stand-in for the market's in-app billing, which is not rebuilt here: billing is unavailable
// unless a test's own call to setBillingSupported says otherwise.
package com.android.vending.billing;

import android.content.Context;

public class InAppBilling {

	private static boolean billingSupported = false;

	public static boolean isBillingSupported(Context context) {
		return billingSupported;
	}

	// For tests only
	public static void setBillingSupported(boolean supported) {
		billingSupported = supported;
	}
}
