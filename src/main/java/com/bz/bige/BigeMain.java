/*
 * Android activity that hosts a native game engine and passes Android events into it through
 * bigeJNI. onCreate builds the GL view and helper objects and hands each one to native: the GV
 * wrapper and OES root go before navtiveOnCreate, and the file accessor, sound manager, archive
 * directory and version go after it. After that, pause, resume, back-key, sensor and purchase
 * events reach native as tasks queued on the GL view's thread. Sound, the screen wake lock and the
 * unlock receiver are handled on the UI thread. Purchase results gathered by the add methods wait
 * in two vectors until the next onResume delivers them.
 */
package com.bz.bige;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bz.bige.sound.bzSoundManager;
import com.bz.bige.track.bzAnalytics;
import com.bz.bige.track.bzFlurry;
import com.bz.gv.bzGVLibWrapper;
import com.bz.gv.bzGVLiveActivity;
import com.rentevo.zombiegunner.common.C;
import com.rentevo.zombiegunner.global.R;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class BigeMain extends bzGVLiveActivity implements SensorEventListener {	
		
	/**
	 * Found in the layout by onCreate. Lifecycle, key, sensor and purchase calls into native are
	 * wrapped in its queueEvent, so they run on the GL thread and not on the UI thread.
	 */
	protected GLSurfaceView mGLView = null;
	
	private SensorManager mSensorManager = null;
	private Sensor mAccelerometer = null;

	
	/**
	 * A screen-bright lock taken in onCreate, released in onPause and onDestroy, and taken again
	 * in onResume. Each of these steps checks isHeld first, so acquire and release stay paired.
	 */
	private PowerManager.WakeLock mWakeLock = null;
	private bzOesRoot mOesRoot = null;
	
	protected bzAnalytics mAnalytics = null;
	protected bzFlurry mFlurry = null;

	private bzAndroidFile androidFile = null;
	
	private bzSoundManager mSoundManager = null;
	public static bzStoreKitManager mStoreKitManager = null;
	
	
	public static BigeMain bigeMain;
	private bzGVLibWrapper mGVLibWrapper;
	
	/**
	 * Static so the assets stay reachable outside this instance; onCreate sets it and passes it to
	 * bzAndroidFile.
	 */
	static AssetManager assetManager;
	
	// Resumes sound once the user unlocks the screen
	private class UnlockReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the first unlock after a locked onResume matters. The receiver resumes sound,
			// unregisters itself and clears the field. Clearing the field lets the next locked
			// onResume register a fresh receiver and keeps onDestroy from unregistering it a
			// second time.
			if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {				
				mSoundManager.onResume();
				if(unlockReceiver != null){
					unregisterReceiver(unlockReceiver);
					unlockReceiver = null;
				}
			}
		}
	}
	
	private UnlockReceiver unlockReceiver = null;
	
	/**
	 * Set on a back press and cleared by each button or cancel of the quit dialog; otherwise this
	 * class only logs it.
	 */
	private boolean isBackTouched = false;	
	private SensorEvent _event;
	
	private static int mVendorType = -1;

	public static int getVendorType() {
		return mVendorType;
	}

	public static void setVendorType(int vendorType) {
		mVendorType = vendorType;
	}

	
	/**
	 * Purchase results that arrive while the activity is away wait here. Vector synchronizes each
	 * single add and read, and the GL-thread tasks in doOnPurchaseStateChange and
	 * doOnPurchaseError empty the two lists.
	 */
	private Vector<bzDataOnPurchaseStateChange> dataOnPurchaseStateChangeList = new Vector<bzDataOnPurchaseStateChange>();
	private Vector<bzDataOnPurchaseError> dataOnPurchaseErrorList = new Vector<bzDataOnPurchaseError>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		bigeMain = this;
		Log.i("AppMain","onCreate()");
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.main);
		
		// The layout's glview must be a bigeGLSurfaceView or this cast throws; its constructor has
		// already started the render timer.
		mGLView = (bigeGLSurfaceView)findViewById(R.id.glview);
		
		// Gvlib
		mGVLibWrapper = new bzGVLibWrapper(this, mGLView);
		
		bigeJNI.nativeSetGVLibWrapper(mGVLibWrapper);
		
		
		assetManager = getAssets();
		androidFile = new bzAndroidFile(assetManager);
		
		mOesRoot = new bzOesRoot(this, mGLView);

	
		
		bigeJNI.nativeSetOesRoot(mOesRoot);
		
		
		bigeJNI.navtiveOnCreate();
			
		bigeJNI.nativeSetAndroidFile(androidFile);
				
		mSoundManager = new bzSoundManager(mGLView);
		bigeJNI.nativeSetSoundManager(mSoundManager);	

	
		// The app files directory is created if it is missing. A failed mkdirs is only logged, and
		// the path still goes to native through nativeSetArchiveDir.
		File dir = getApplicationContext().getFilesDir();
		File fileTest = new File(dir.toString());
		if (!fileTest.exists()) {
			if (!fileTest.mkdirs()) {
				Log.e("DEBUG", "create " + dir.toString() + " fail!");
			}
		}
				
		bigeJNI.nativeSetArchiveDir(dir.toString());
		
		// If the package lookup fails, nativeSetVersion is never called and only the error is
		// logged.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			bigeJNI.nativeSetVersion( pi.versionName);
		}
		catch (PackageManager.NameNotFoundException e) {
			Log.e("ERROR", "e=" + e.toString());
		}

		// The null check keeps a second lock from being created; onResume later re-acquires this
		// same lock.
		if(mWakeLock == null){    
			PowerManager powerManager = (PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE);
			mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "wakelock");
			mWakeLock.acquire();
		}
		
		Log.e("BigaMain", "---------------------------------------------------------");
		Log.e("BigaMain", "C.isDebug=" + C.isDebug);
		// Device identifiers and the phone number go to the log only in debug builds
		if (C.isDebug) {
		Log.e("BigaMain", "UUID=[" + mGVLibWrapper.getUUID() + "]");
		Log.e("BigaMain", "CSCode=[" + mGVLibWrapper.getCSCode() + "]");
		Log.e("BigaMain", "getDeviceId=[" + mGVLibWrapper.getDeviceId() + "]");
		Log.e("BigaMain", "getPhoneModel=[" + mGVLibWrapper.getPhoneModel() + "]");
		Log.e("BigaMain", "getPhoneNumber=[" + mGVLibWrapper.getPhoneNumber() + "]");
		}
		Log.e("BigaMain", "Version=" + mOesRoot.getAndroidOsVersion() + "(" + Build.VERSION.RELEASE + ")");
		Log.e("BigaMain", "---------------------------------------------------------");
	}

	protected void onPause() {
		Log.i("AppMain","onPause()"); 
		
        // Native pause is queued on the GL thread before the view itself pauses and before sound
        // and the wake lock are released.
        mGLView.queueEvent(new Runnable() {
            public void run() {
				bigeJNI.nativeOnPause();
            }});
        
		super.onPause();
		// client
		mGLView.onPause();
		
		mSoundManager.onPause();
		
		if(mWakeLock!=null && mWakeLock.isHeld()){ 
	        mWakeLock.release(); 
		}
	}
		
	protected void onResume() {
		Log.i("AppMain","onResume()");
		super.onResume();
		// client
		mGLView.onResume();
		
		// While the keyguard is up, sound resumes only on ACTION_USER_PRESENT. The receiver
		// unregisters itself after the first delivery; one still waiting is kept, not registered again.
		KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);  
		if(km.inKeyguardRestrictedInputMode() ){ 
		if(unlockReceiver == null){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		unlockReceiver = new UnlockReceiver();  
		registerReceiver(unlockReceiver, filter);                  
		}
		}
		else {   
			mSoundManager.onResume();
		}
		
		// 상태 갱신
		if(mWakeLock!= null && !mWakeLock.isHeld()){      
			mWakeLock.acquire(); 
		}
		
		// 아아템 변화 얻어옴 (async)
		actionAfterReturnFromIAPActivity();

		
        // This is queued after any purchase tasks that actionAfterReturnFromIAPActivity just
        // queued. The GL thread runs queued tasks in order, so native receives pending purchase
        // results before nativeOnResume.
        mGLView.queueEvent(new Runnable() {
            public void run() {

				// 상태 갱신
				bigeJNI.nativeOnResume();
			
            }});
		
	}
	
	@Override
	protected void onStart() {
		Log.i("AppMain","onStart()");
		
		// mFlurry, like mAnalytics in onDestroy, is not assigned in this class, so each use is
		// guarded against null.
		if (mFlurry != null) {
			mFlurry.onStart();
		}
		
		super.onStart();
    } 

	@Override
	protected void onRestart() {
		Log.i("AppMain","onRestart()");
		super.onRestart();
    } 

	@Override
	protected void onStop() {
		Log.i("AppMain","onStop()");
		
		if (mFlurry != null) {
			mFlurry.onStop();
		}
		
		super.onStop();
    } 
	
	protected void onSaveInstanceState(Bundle outState) 
	{
		
	}
	
	/**
	 * Releases what onCreate and onResume took: sound, the wake lock, analytics, and an unlock
	 * receiver that is still waiting and would otherwise stay registered after the activity ends.
	 */
	public void onDestroy() {
		Log.i("AppMain","onDestroy()");

		if(mSoundManager!=null) {
			mSoundManager.onDestory();
		}

		if(mWakeLock!=null && mWakeLock.isHeld()){ 
			mWakeLock.release();		
		}
	
		if(mAnalytics!=null) {
			mAnalytics.onDestory();
		}
		
		if(unlockReceiver != null){
			unregisterReceiver(unlockReceiver);
			unlockReceiver = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e("AppMain","onConfigurationChanged="+newConfig.orientation); 
		
		super.onConfigurationChanged(newConfig);	
	}  
	
	/**
	 * Only key-down events are handled here; key-ups and other actions go straight to the default
	 * dispatch. A back press returns true without reaching super, so the default back behaviour
	 * does not run; instead it pauses native and asks the user to confirm.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		boolean ret = true;

		if(event.getAction()!=KeyEvent.ACTION_DOWN) {

			return super.dispatchKeyEvent(event);
		}
		else {			
			
			int keyCode = event.getKeyCode();
			if(keyCode == KeyEvent.KEYCODE_BACK) {	
				
				Log.i("BigeMain","BACK pressed");
				
				isBackTouched = true;
				
		        mGLView.queueEvent(new Runnable() {
		            public void run() {
						bigeJNI.nativeOnPause();		
		            }});

				final String countryCode = mOesRoot.getCountryCode();
				
				Log.i("INFO","back " + isBackTouched + " countryCode = [" + countryCode + "]");
				
				String[] msgs = new String[4];
				// Korean text is shown only for country code "ko"; every other code gets English.
				if(countryCode.equals("ko")) {
					msgs[0] = "종료하시겠습니까?";
					msgs[1] = "예";
					msgs[2] = "아니오";
					msgs[3] = "종료";
				}					
				else {					
					msgs[0] = "Will you quit?";
					msgs[1] = "YES";
					msgs[2] = "NO";
					msgs[3] = "QUIT";
				}
								
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);				
				alt_bld.setMessage(msgs[0]);
				// YES sends the task to the background and then tears the app down through
				// ExitGame. NO, like cancelling the dialog, clears the back flag and resumes native.
				alt_bld.setPositiveButton(msgs[1], new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int id) {
						isBackTouched = false;
				    	moveTaskToBack(true);						
						ExitGame(0);
				    	
				    }
				});
				alt_bld.setNegativeButton(msgs[2], new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int id) {
				    	isBackTouched = false;
				    	// cancel() is used rather than dismiss() so that the cancel listener runs
				    	// and native is resumed.
				    	dialog.cancel();
				    }
				});
				alt_bld.setOnCancelListener(new DialogInterface.OnCancelListener() {
				    public void onCancel(DialogInterface dialog) {
				    	isBackTouched = false;
				        mGLView.queueEvent(new Runnable() {
				            public void run() {
								bigeJNI.nativeOnResume();
				            }});
				    }
				});
				AlertDialog alert = alt_bld.create();
				alert.setTitle(msgs[3]);
				alert.show();				
				
			}
			else {							
				ret = super.dispatchKeyEvent(event);
			}

		}
			
		return ret;
	}	
	
	/**
	 * Shuts the app down in three steps. It stops each running service whose pid is this process
	 * (from a list capped at 100 entries), then finishes the activity. Finally it starts a thread
	 * that watches the process list and calls restartPackage for this package once the process
	 * importance reaches background.
	 */
	public void ExitGame(int exitcode) {
		{
			ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(100);
			for(ActivityManager.RunningServiceInfo info : infos){
				if(info.pid == android.os.Process.myPid()){
					Intent intent = new Intent();
					intent.setComponent(info.service);
					stopService(intent);
				}
			}
			
			finish();
		   
		    // how to kill your own Android application programmatically
		   
			   new Thread(new Runnable() {
		         public void run() {
		            ActivityManager am = (ActivityManager) BigeMain.this.getSystemService(ACTIVITY_SERVICE);
		            String packageName = BigeMain.this.getApplicationInfo().processName;
		            for(;;) {
		               List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		               for (ActivityManager.RunningAppProcessInfo i: list) {
		                  if (i.processName.equals(packageName)) {
		                     // While the process is still at a more visible importance, the thread
		                     // yields and checks the list again.
		                     if (i.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
		                    	 Log.e("BigeMain", "bye");
		                        am.restartPackage(getPackageName());
		                        break;
		                     }
		                     Thread.yield();
		                     break;
		                  }
		               }
		            }
		         }
		      }).start();
			   
			   
		} 



	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	  
	@Override
	public void onSensorChanged(SensorEvent event) 
	{
		
		// The values reach native unchanged on the GL thread: sensor values 0, 1 and 2 and the
		// event timestamp.
		_event = event;

        mGLView.queueEvent(new Runnable() {
            public void run() {
				bigeJNI.nativeAccelerometer(_event.values[0], _event.values[1], _event.values[2], _event.timestamp);
            }});
        
	}
	
	/**
	 * Nothing is sent to native here; the entry waits in the vector until the next onResume passes
	 * it on through doOnPurchaseStateChange.
	 */
	public void addOnPurchaseStateChange(int purchaseState, String itemId, int quantity) {
		bzDataOnPurchaseStateChange data = new bzDataOnPurchaseStateChange();
		data.purchaseState = purchaseState;
		data.itemId = itemId;
		data.quantity = quantity;
		
		this.dataOnPurchaseStateChangeList.add(data);
	}
	
	/**
	 * The same deferral as addOnPurchaseStateChange; the two error codes reach native unchanged as
	 * its pcode and rcode arguments.
	 */
	public void addOnPurchaseError(String itemId, int quantity, String msg, String suggestion, int errorCode1, int errorCode2) {
		bzDataOnPurchaseError data = new bzDataOnPurchaseError();
		data.itemId = itemId;
		data.quantity = quantity;
		data.msg = msg;
		data.suggestion = suggestion;
		data.errorCode1 = errorCode1;
		data.errorCode2 = errorCode2;
		
		this.dataOnPurchaseErrorList.add(data);
	}
	
	/**
	 * State changes are queued on the GL thread before errors, so native sees them in that order.
	 */
	private void actionAfterReturnFromIAPActivity() {
		doOnPurchaseStateChange();
		
		doOnPurchaseError();
	}
	
	/**
	 * An empty list queues nothing. The task reads the shared vector when it runs, not a snapshot
	 * taken now, sends each entry in insertion order and then clears the list.
	 */
	private void doOnPurchaseStateChange() {
		Log.i("BigeMain", "doOnPurchaseStateChange size=" + this.dataOnPurchaseStateChangeList.size());
		if (this.dataOnPurchaseStateChangeList.isEmpty() == false) {
	        mGLView.queueEvent(new Runnable() {
	            public void run() {
	            	for (int i = 0; i < dataOnPurchaseStateChangeList.size(); i++) {
	            		bzDataOnPurchaseStateChange data = dataOnPurchaseStateChangeList.elementAt(i);
	            		bigeJNI.nativeOnPurchaseStateChange(data.purchaseState, data.itemId, data.quantity);
	            	}
	            	dataOnPurchaseStateChangeList.clear();
	            }});
		}
	}
	
	private void doOnPurchaseError() {
		Log.i("BigeMain", "doOnPurchaseError size=" + this.dataOnPurchaseErrorList.size());
		if (dataOnPurchaseErrorList.isEmpty() == false) {
	        mGLView.queueEvent(new Runnable() {
	            public void run() {
	            	for (int i = 0; i < dataOnPurchaseErrorList.size(); i++) {
	            		bzDataOnPurchaseError data = dataOnPurchaseErrorList.elementAt(i);
	            		bigeJNI.nativeOnPurchaseError(data.itemId, data.quantity, data.msg, data.suggestion, data.errorCode1, data.errorCode2);
	            	}
	            	dataOnPurchaseErrorList.clear();
	            }});
		}
	}
	
}
