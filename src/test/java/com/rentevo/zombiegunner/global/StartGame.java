package com.rentevo.zombiegunner.global;

import android.content.Intent;
import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start: launches AppMain as the launcher does, with Android's log on stdout. Run by the
 * README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws InterruptedException {
		ShadowLog.stream = System.out;
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		AppMain game = Robolectric.buildActivity(AppMain.class, launch).create().start().resume().get();

		// Lets the GL thread hand native what was queued for it
		CountDownLatch drained = new CountDownLatch(1);
		((GLSurfaceView)game.findViewById(R.id.glview)).queueEvent(drained::countDown);
		drained.await(10, TimeUnit.SECONDS);
	}
}
