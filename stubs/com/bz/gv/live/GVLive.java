// Stand-in for GV Live, the sign-in service, which is not rebuilt here: it only records each start.
package com.bz.gv.live;

import android.app.Activity;

import java.util.List;
import java.util.Vector;

public class GVLive {

	public static final List<String> asked = new Vector<String>();

	public static void start(Activity activity) {
		asked.add("start " + activity.getClass().getSimpleName());
	}
}
