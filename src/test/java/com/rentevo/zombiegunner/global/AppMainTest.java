/*
 * Drives AppMain under Robolectric and checks what reaches the engine by reading ShadowBigeJNI's
 * ordered call record, along with the records kept by the SoundPool shadow below and by the
 * stubbed SDKs. Native calls made on the GL thread are awaited with drainGL before any assert.
 * Every record is emptied before each test, and most tests begin from started(), which runs
 * create, start, resume and visible and then wipes the start's calls, so only the test's own calls
 * remain.
 */
package com.rentevo.zombiegunner.global;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.vending.billing.InAppBilling;
import com.bz.bige.BigeMain;
import com.bz.bige.ShadowBigeJNI;
import com.bz.gv.bzGVLibWrapper;
import com.bz.gv.live.GVLive;
import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.tapjoy.TapjoyConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each job through AppMain, read from what the engine stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppMainTest.RecordingSoundPool.class)
public class AppMainTest {

	// What the game's SoundPool was asked
	@Implements(SoundPool.class)
	public static class RecordingSoundPool extends ShadowSoundPool {
		/**
		 * Static, so it outlives each activity and must be emptied in clearRecords; a Vector, so
		 * adds and reads are synchronized.
		 */
		static final List<String> asked = new Vector<String>();

		/**
		 * Records the call instead of pausing, so tests can check the order in which the game
		 * pauses, resumes and releases its sounds.
		 */
		@Implementation
		protected void autoPause() {
			asked.add("autoPause");
		}

		@Implementation
		protected void autoResume() {
			asked.add("autoResume");
		}

		@Implementation
		protected void release() {
			asked.add("release");
		}
	}

	/**
	 * The very list the shadow appends to, so clearing it here clears the shadow's record.
	 */
	private final List<String> calls = ShadowBigeJNI.calls;

	/**
	 * Every record here is static, so without this, calls from an earlier test could still sit in
	 * the lists a test reads.
	 */
	@Before
	public void clearRecords() {
		calls.clear();
		RecordingSoundPool.asked.clear();
		GVLive.asked.clear();
		TapjoyConnect.asked.clear();
		FlurryAgent.asked.clear();
		GoogleAnalyticsTracker.asked.clear();
	}

	private static ActivityController<AppMain> start() {
		// Runs the lifecycle through resume and makes the window visible, as a launch does.
		return Robolectric.buildActivity(AppMain.class).create().start().resume().visible();
	}

	private static GLSurfaceView glView(AppMain game) {
		return (GLSurfaceView)game.findViewById(R.id.glview);
	}

	// Waits until the GL thread has run what was queued before
	private static void drainGL(AppMain game) throws InterruptedException {
		CountDownLatch drained = new CountDownLatch(1);
		// GLSurfaceView runs queued events in order on its GL thread, so once this latch counts
		// down, every event queued before it has run; the 10 second bound fails the test instead
		// of hanging it.
		glView(game).queueEvent(drained::countDown);
		assertTrue(drained.await(10, TimeUnit.SECONDS));
	}

	// The game after its start, with the start's native calls drained and cleared
	private ActivityController<AppMain> started() throws InterruptedException {
		ActivityController<AppMain> controller = start();
		// Drain before clearing, or start calls still queued on the GL thread would land after the
		// clear and show up in the test's own record.
		drainGL(controller.get());
		calls.clear();
		RecordingSoundPool.asked.clear();
		return controller;
	}

	@Test
	public void startHandsNativeTheGameInOrder() throws InterruptedException {
		AppMain game = start().get();
		drainGL(game);

		// The exact order AppMain hands things to native: the wrapper and root before
		// navtiveOnCreate, the file, sound manager, archive directory and version after it, then
		// analytics, Flurry and the store kit, with nativeOnResume last. The store kit reads false
		// because the billing stub reports no support by default.
		assertEquals(asList(
				"nativeSetGVLibWrapper(bzGVLibWrapper)",
				"nativeSetOesRoot(bzOesRoot)",
				"navtiveOnCreate()",
				"nativeSetAndroidFile(bzAndroidFile)",
				"nativeSetSoundManager(bzSoundManager)",
				"nativeSetArchiveDir(" + game.getFilesDir() + ")",
				"nativeSetVersion(1.0)",
				"nativeSetAnalytics(bzAnalytics)",
				"nativeSetFlurry(bzFlurry)",
				"nativeSetInitedStoreKit(false)",
				"nativeSetStoreKitManager(bzStoreKitManagerAndroid)",
				"nativeOnResume()"), calls);
		assertEquals(asList("start AppMain"), GVLive.asked);
		// The game holds a wake lock while running; the pause test below checks that it is
		// released.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/**
	 * Builds a MotionEvent from x,y pairs, where pointer i gets id i; touch(ACTION_MOVE, 15, 25)
	 * is one pointer with id 0 at (15, 25).
	 */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down and event time 0, no meta or button state, precision 1 on both axes, and no device,
		// edge flags, source or flags.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesReachNativeAsCodesOnIdsZeroAndOne() throws InterruptedException {
		AppMain game = started().get();
		GLSurfaceView view = glView(game);

		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 15, 25));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 15, 25));
		// Two fingers; the first lifts first
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		// The second pointer goes down at (30, 40) with index 1 in the action.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_2_DOWN, 10, 20, 30, 40));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 10, 20, 30, 40));
		drainGL(game);

		// Codes native receives: down 0, move 1, up 2. The second finger's down goes out as 0 with
		// id 1 at its own point (30, 40). ACTION_POINTER_UP with no index bits names pointer 0,
		// yet native gets code 2 with id 1 at that pointer's point (10, 20).
		assertEquals(asList(
				"nativeOnTouch(0, 0, 10.0, 20.0)",
				"nativeOnTouch(1, 0, 15.0, 25.0)",
				"nativeOnTouch(2, 0, 15.0, 25.0)",
				"nativeOnTouch(0, 0, 10.0, 20.0)",
				"nativeOnTouch(0, 1, 30.0, 40.0)",
				"nativeOnTouch(2, 1, 10.0, 20.0)"), calls);
	}

	@Test
	public void touchesNativeSawNoDownForGetOneFirst() throws InterruptedException {
		AppMain game = started().get();
		GLSurfaceView view = glView(game);

		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, 6));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 7, 8));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_OUTSIDE, 1, 1));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 7, 8));
		drainGL(game);

		// An up with no down before it reaches native as a down (0) and then an up (2) at the same
		// point. The move after it also goes out as a down, ACTION_OUTSIDE sends nothing, and
		// ACTION_CANCEL goes out as code 3.
		assertEquals(asList(
				"nativeOnTouch(0, 0, 5.0, 6.0)",
				"nativeOnTouch(2, 0, 5.0, 6.0)",
				"nativeOnTouch(0, 0, 7.0, 8.0)",
				"nativeOnTouch(3, 0, 7.0, 8.0)"), calls);
	}

	@Test
	public void pauseAndResumeReachNativeTheSoundAndTheWakeLock() throws InterruptedException {
		ActivityController<AppMain> controller = started();
		AppMain game = controller.get();

		// The pause reaches native through the GL thread, so drain before reading calls.
		controller.pause();
		drainGL(game);
		assertEquals(asList("nativeOnPause()"), calls);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		controller.resume();
		drainGL(game);
		assertEquals(asList("nativeOnPause()", "nativeOnResume()"), calls);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Across the pair, the SoundPool was paused once and resumed once.
		assertEquals(asList("autoPause", "autoResume"), RecordingSoundPool.asked);
	}

	@Test
	public void behindTheKeyguardSoundResumesOnlyOnceTheUserUnlocks() {
		// Built without resume, so the keyguard can be set before the first resume.
		ActivityController<AppMain> controller = Robolectric.buildActivity(AppMain.class).create().start();
		AppMain game = controller.get();
		// With input restricted by the keyguard, a resume leaves the sound paused: after resume,
		// pause and resume, only autoPause was asked, and one ACTION_USER_PRESENT receiver is
		// waiting.
		shadowOf(game.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
		controller.resume().pause().resume();
		assertEquals(asList("autoPause"), RecordingSoundPool.asked);
		Intent present = new Intent(Intent.ACTION_USER_PRESENT);
		assertEquals(1, shadowOf(game.getApplication()).getReceiversForIntent(present).size());

		// The broadcast is delivered on the main looper, so idle it; the receiver then resumes the
		// sound and is gone afterwards.
		game.sendBroadcast(present);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asList("autoPause", "autoResume"), RecordingSoundPool.asked);
		assertTrue(shadowOf(game.getApplication()).getReceiversForIntent(present).isEmpty());

		// Ended before the user unlocks
		controller.pause().resume();
		// Whatever receiver the last resume left, none remains once the game is destroyed.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(game.getApplication()).getReceiversForIntent(present).isEmpty());
	}

	@Test
	public void purchaseResultsReachNativeInOrderAtTheNextResumeOnce() throws InterruptedException {
		ActivityController<AppMain> controller = started();
		AppMain game = controller.get();
		// Queued results are held, not sent: they reach native only at the next resume, in the
		// order added and before nativeOnResume.
		game.addOnPurchaseStateChange(0, "gold", 1);
		game.addOnPurchaseStateChange(1, "gem", 2);
		game.addOnPurchaseError("gem", 2, "failed", "retry", 3, 4);

		controller.pause().resume();
		drainGL(game);
		assertEquals(asList(
				"nativeOnPause()",
				"nativeOnPurchaseStateChange(0, gold, 1)",
				"nativeOnPurchaseStateChange(1, gem, 2)",
				"nativeOnPurchaseError(gem, 2, failed, retry, 3, 4)",
				"nativeOnResume()"), calls);

		calls.clear();
		// Results already delivered are dropped, so a second resume sends none.
		controller.pause().resume();
		drainGL(game);
		assertEquals(asList("nativeOnPause()", "nativeOnResume()"), calls);
	}

	/**
	 * dispatchKeyEvent returns true for a back key down, meaning the game consumed it; the dialog
	 * it showed is the latest one.
	 */
	private static AlertDialog pressBack(AppMain game) {
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void assertTexts(AlertDialog dialog, String message, String yes, String no, String title) {
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		assertEquals(yes, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(no, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void backKeyAsksToQuitAndNoOrCancelCarriesOnWhileOtherKeysGoToTheSystem() throws InterruptedException {
		AppMain game = started().get();

		AlertDialog dialog = pressBack(game);
		assertTexts(dialog, "Will you quit?", "YES", "NO", "QUIT");
		// Choosing NO leaves the game running, and native gets one nativeOnPause and one
		// nativeOnResume across the dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		drainGL(game);
		assertFalse(game.isFinishing());
		assertEquals(asList("nativeOnPause()", "nativeOnResume()"), calls);

		// A back key up and any other key return false, so the system handles them, and no new
		// dialog appears.
		assertFalse(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		calls.clear();
		// Cancelling the dialog gives the same pause and resume as NO.
		pressBack(game).cancel();
		shadowOf(Looper.getMainLooper()).idle();
		drainGL(game);
		assertEquals(asList("nativeOnPause()", "nativeOnResume()"), calls);
	}

	/**
	 * The ko qualifier sets the locale, so the dialog texts come in Korean.
	 */
	@Test
	@Config(qualifiers = "ko")
	public void backKeyAsksInKoreanAndYesEndsTheGame() throws InterruptedException {
		AppMain game = started().get();
		ActivityManager am = game.getSystemService(ActivityManager.class);
		// Lists the game's own process as in the background, which is the state the quit path
		// waits for before it asks for the package to be killed.
		ActivityManager.RunningAppProcessInfo inBackground = new ActivityManager.RunningAppProcessInfo(
				game.getApplicationInfo().processName, android.os.Process.myPid(), null);
		inBackground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf(am).setProcesses(asList(inBackground));

		AlertDialog dialog = pressBack(game);
		assertTexts(dialog, "종료하시겠습니까?", "예", "아니오", "종료");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());

		// YES finishes the activity, and a separate thread later calls killBackgroundProcesses for
		// the package; wait for it through up to 100 polls of 100 ms, about 10 seconds.
		for (int i = 0; i < 100 && shadowOf(am).getBackgroundPackage() == null; i++) {
			Thread.sleep(100);
		}
		assertEquals(game.getPackageName(), shadowOf(am).getBackgroundPackage());
		// With no processes listed the polling thread ends, as it would with the process
		shadowOf(am).setProcesses(asList());
	}

	@Test
	public void accelerometerEventReachesNative() throws InterruptedException {
		AppMain game = started().get();

		// The values and the timestamp reach native unchanged, through the GL thread.
		game.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {1, 2, 3}).setTimestamp(123).build());
		drainGL(game);

		assertEquals(asList("nativeAccelerometer(1.0, 2.0, 3.0, 123)"), calls);
	}

	@Test
	public void rendererHandsNativeTheSurfaceAndEachFrame() throws InterruptedException {
		AppMain game = started().get();
		// The renderer is read from GLSurfaceView's private field, so its callbacks can run here
		// on the test thread without a real surface.
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(glView(game), "mRenderer");

		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);
		renderer.onDrawFrame(null);

		// The first frame's dt is 0, since no frame came before it; each later dt is nanoseconds
		// since the last frame divided by 1e9, so 16,000,000 ns gives 0.016. Here both only need
		// to be non-negative.
		assertEquals(asList("nativeOnSurfaceCreated()", "nativeResize(800, 480)"), calls.subList(0, 2));
		for (int frame = 0; frame < 2; frame++) {
			String update = calls.get(2 + 2 * frame);
			float dt = Float.parseFloat(update.substring("nativeUpdate(".length(), update.length() - 1));
			assertTrue(dt >= 0);
			// A frame's render gets the same dt as that frame's update.
			assertEquals("nativeRender(" + dt + ")", calls.get(3 + 2 * frame));
		}
		// Two surface calls plus an update and a render for each of two frames: 2 + 2 × 2 = 6.
		assertEquals(6, calls.size());
	}

	@Test
	public void framesAreAskedFor25TimesASecondAnd15OnIMA810() throws InterruptedException {
		GLSurfaceView view = glView(started().get());
		assertEquals(25, (int)ReflectionHelpers.callInstanceMethod(view, "getFpsForThisDevice"));

		// With the model set to im-a810s, the private getFpsForThisDevice returns 15 instead of
		// 25.
		ShadowBuild.setModel("im-a810s");
		assertEquals(15, (int)ReflectionHelpers.callInstanceMethod(view, "getFpsForThisDevice"));
	}

	@Test
	public void analyticsSessionsFollowTheLifecycleAndShutDownReleases() throws InterruptedException {
		ActivityController<AppMain> controller = started();
		// started() does not clear these records, so the sessions opened at start are still
		// listed.
		assertEquals(asList("onStartSession YOUR_FLURRY_API_KEY"), FlurryAgent.asked);
		assertEquals(asList("startNewSession YOUR_ANALYTICS_TRACKING_ID"), GoogleAnalyticsTracker.asked);

		// Stopping ends the Flurry session; the analytics session runs on until destroy.
		controller.pause().stop();
		assertEquals(asList("onStartSession YOUR_FLURRY_API_KEY", "onEndSession"), FlurryAgent.asked);

		// The view's frame timer, taken before destroy so it can be checked afterwards.
		Timer frames = ReflectionHelpers.getField(glView(controller.get()), "timer");
		controller.destroy();
		assertEquals(asList("startNewSession YOUR_ANALYTICS_TRACKING_ID", "stopSession"), GoogleAnalyticsTracker.asked);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// started() cleared the SoundPool record, so the pause and then the destroy give autoPause
		// and then release.
		assertEquals(asList("autoPause", "release"), RecordingSoundPool.asked);
		// The frame timer was cancelled, so it takes no more tasks
		assertThrows(IllegalStateException.class, () -> frames.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	@Test
	public void onlyVendorType6AsksTapjoyToConnect() {
		// With no vendor type set, starting makes no Tapjoy request.
		start();
		assertEquals(asList(), TapjoyConnect.asked);

		BigeMain.setVendorType(6);
		try {
			start();
		} finally {
			// The vendor type is static, so it is put back to -1 even if start throws, or later
			// tests would start with type 6.
			BigeMain.setVendorType(-1);
		}
		assertEquals(asList("requestTapjoyConnect YOUR_TAPJOY_APP_ID YOUR_TAPJOY_SECRET_KEY"), TapjoyConnect.asked);
	}

	@Test
	public void storeKitTellsNativeWhenBillingIsAvailable() {
		// The flag is static in the billing stub and is reset in finally, so it stays false for
		// the other tests.
		InAppBilling.setBillingSupported(true);
		try {
			start();
		} finally {
			InAppBilling.setBillingSupported(false);
		}
		assertTrue(calls.contains("nativeSetInitedStoreKit(true)"));
	}

	@Test
	public void aSecondGVLibWrapperGivesTheSameUUIDAndNoIdentifierIsLogged() {
		Application app = RuntimeEnvironment.getApplication();
		// Seeds an Android ID and a phone number so the log check below has real values to look
		// for.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5");
		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("5550123");
		AppMain game = start().get();
		String uuid = ((bzGVLibWrapper)ReflectionHelpers.getField(game, "mGVLibWrapper")).getUUID();
		// A fresh wrapper reads the UUID kept in preferences, so it matches the game's own
		// wrapper.
		assertEquals(uuid, new bzGVLibWrapper(game, null).getUUID());

		// No log line from the start, including the calls ShadowBigeJNI logs, may hold the UUID,
		// the support code, the Android ID or the phone number.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			for (String identifier : asList(uuid, uuid.substring(0, 8).toUpperCase(), "a1b2c3d4e5", "5550123")) {
				assertFalse(item.msg, item.msg.contains(identifier));
			}
		}
	}
}
