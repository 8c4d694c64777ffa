// Stand-in for the Tapjoy ad SDK, which is not rebuilt here: it only records each connect request.
package com.tapjoy;

import android.content.Context;

import java.util.List;
import java.util.Vector;

public class TapjoyConnect {

	public static final List<String> asked = new Vector<String>();

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		asked.add("requestTapjoyConnect " + appId + " " + secretKey);
	}
}
