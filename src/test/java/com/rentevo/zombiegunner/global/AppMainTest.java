package com.rentevo.zombiegunner.global;

import static org.junit.Assert.assertEquals;

import android.opengl.GLSurfaceView;

import com.bz.bige.ShadowBigeJNI;
import com.bz.gv.live.GVLive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each job through AppMain, read from what the engine stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMainTest {

	@Before
	public void clearRecords() {
		ShadowBigeJNI.calls.clear();
		GVLive.asked.clear();
	}

	private static ActivityController<AppMain> start() {
		return Robolectric.buildActivity(AppMain.class).create().start().resume();
	}

	// Waits until the GL thread has run what was queued before
	private static void drainGL(AppMain game) throws InterruptedException {
		CountDownLatch drained = new CountDownLatch(1);
		((GLSurfaceView)game.findViewById(R.id.glview)).queueEvent(drained::countDown);
		drained.await(10, TimeUnit.SECONDS);
	}

	@Test
	public void startHandsNativeTheGameInOrder() throws InterruptedException {
		AppMain game = start().get();
		drainGL(game);

		String dir = game.getFilesDir().toString();
		assertEquals(Arrays.asList(
				"nativeSetGVLibWrapper(bzGVLibWrapper)",
				"nativeSetOesRoot(bzOesRoot)",
				"navtiveOnCreate()",
				"nativeSetAndroidFile(bzAndroidFile)",
				"nativeSetSoundManager(bzSoundManager)",
				"nativeSetArchiveDir(" + dir + ")",
				"nativeSetVersion(1.0)",
				"nativeSetAnalytics(bzAnalytics)",
				"nativeSetFlurry(bzFlurry)",
				"nativeSetInitedStoreKit(false)",
				"nativeSetStoreKitManager(bzStoreKitManagerAndroid)",
				"nativeOnResume()"), ShadowBigeJNI.calls);
		assertEquals(Arrays.asList("start AppMain"), GVLive.asked);
	}
}
