/*
 * A GLSurfaceView that paces rendering with a fixed-rate timer and turns touch input into simple
 * per-pointer events for native code. init installs bigeRenderer, switches to on-demand rendering
 * and starts a Timer whose task calls requestRender, at 25 frames per second or 15 on one device
 * model. On the UI thread, onTouchEvent has doOnTouchEvent record pointer state in isEventDown and
 * prevPosX/Y and append events to touchEvents. It then queues a GL-thread task that takes the
 * vector's contents and passes each event to bigeJNI.nativeOnTouch.
 */
package com.bz.bige;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class bigeGLSurfaceView extends GLSurfaceView  {
	
	
	private bigeRenderer mRenderer;
	private Timer timer = null;
	/**
	 * Static, so it holds the context of the most recently initialised view.
	 */
	public static Context mContext;
	
	public bigeGLSurfaceView(Context context) {
		super(context);
		init();		
	}

	public bigeGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		
		mContext = this.getContext();
		Log.d("DEBUG", "new bigeGLSurfaceView");

		
		mRenderer = new bigeRenderer();
		this.setRenderer(mRenderer);
		
		// Frames are driven by the timer below
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		
		int REQUIRED_FPS = getFpsForThisDevice();
		TimerTask renderTask = new TimerTask() {
	      @Override
	      public void run() {
	        requestRender();		
	      }
	    };
	    timer = new Timer();
	    // The period is in whole milliseconds: 1000/25 gives 40 ms, and 1000/15 gives 66 ms, about
	    // 15.2 frames per second. With a delay of 0, the first frame is requested at once.
	    timer.scheduleAtFixedRate(renderTask, 0, 1000/REQUIRED_FPS);
	    
		for(int i=0; i<MAX_TOUCH_COUNT; i++) {
			isEventDown[i] = false;
		}
	}
	
	// The render timer ends with the view's window
	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		super.onDetachedFromWindow();
	}
	
	/**
	 * Returns 25 unless Build.MODEL is longer than three characters and, upper-cased, starts with
	 * the prefix tested below; in that case it returns 15.
	 */
	private int getFpsForThisDevice() {
		int REQUIRED_FPS = 25;
		
		String model = Build.MODEL;
		Log.e("", "model = " + model);
		
		if (model != null) {
			if (model.length() > 3) {
				String upperCaseModel = model.toUpperCase();
				Log.e("", "upperCaseModel = " + upperCaseModel);
				if (upperCaseModel.startsWith("IM-A810")) {
					REQUIRED_FPS = 15;
				}
			}
		}
		
		return REQUIRED_FPS;
	}
	
	/**
	 * Field initializers run before the constructor body calls init, so these arrays already exist
	 * when init clears them. Only slots 0 and 1 are used, because doOnTouchEvent caps the pointer
	 * count at 2.
	 */
	private int MAX_TOUCH_COUNT = 8;
	private boolean[] isEventDown = new boolean[MAX_TOUCH_COUNT];
	private float[] prevPosX = new float[MAX_TOUCH_COUNT];
	private float[] prevPosY = new float[MAX_TOUCH_COUNT];

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		doOnTouchEvent(event);
		
		// Touches are collected on the UI thread and drained on the GL thread. A later task may
		// find the vector already emptied. Copy and clear hold the vector's lock, so no add falls
		// between them.
		this.queueEvent(new Runnable() {
            public void run() {
				Vector<bzTouchEvent> cloneEvent;
				synchronized (touchEvents) {
					cloneEvent = (Vector<bzTouchEvent>)(touchEvents.clone());
					touchEvents.clear();
				}
				
				for (bzTouchEvent e : cloneEvent) {
					bigeJNI.nativeOnTouch(e.event, e.index, e.x, e.y);
				}
            }});
		
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private class bzTouchEvent {
		int event;
		int index;
		float x, y;
	};
	/**
	 * Vector synchronizes each add on the vector itself, which is the same lock the GL-thread task
	 * takes.
	 */
	private Vector<bzTouchEvent> touchEvents = new Vector<bzTouchEvent>();
	
	private void addTouchEvent(int event, int index, float x, float y) {
		bzTouchEvent touchEvent = new bzTouchEvent();
		touchEvent.event = event;
		touchEvent.index = index;
		touchEvent.x = x;
		touchEvent.y = y;
		
		touchEvents.add(touchEvent);
	}
	
	// Event codes sent to native: 0 down, 1 move, 2 up, 3 cancel
	private void doOnTouchEvent(MotionEvent event) {
		int pointerId;
		
		int currentPointerCount = event.getPointerCount();
		if (currentPointerCount > 2) {
			currentPointerCount = 2;
		}
		
		// getAction is compared whole, with the pointer index bits included. ACTION_POINTER_2_DOWN
		// and ACTION_POINTER_2_UP mean index 1, plain POINTER_DOWN and POINTER_UP match only index
		// 0, and pointer downs or ups for index 2 and above match no case.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 원터치 대응
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_2_DOWN:
			if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
				pointerId = 1;
			} else {
				pointerId = 0;
			}
			
			isEventDown[pointerId] = true;
			prevPosX[pointerId] = event.getX(pointerId);
			prevPosY[pointerId] = event.getY(pointerId);
			addTouchEvent(0, pointerId, prevPosX[pointerId], prevPosY[pointerId]);
			
			break;
		
			
		case MotionEvent.ACTION_UP:
			// 원터치 대응
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_2_UP:
			if (event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
				pointerId = 1;
			} else {
				pointerId = 0;
			}
			
			prevPosX[pointerId] = event.getX(pointerId);
			prevPosY[pointerId] = event.getY(pointerId);
	
			int anotherPointerId;
			// When the first of two pointers lifts, its state is copied into slot 1 and the up is
			// reported for id 1. Example: A holds id 0 and B holds id 1. When A lifts, native gets
			// an up for id 1 at A's position and keeps id 0 down, which now matches B, since
			// Android renumbers B to index 0.
			if (currentPointerCount >= 2) {
				if (pointerId == 0) {
					anotherPointerId = 1;
					isEventDown[1] = isEventDown[0];
					prevPosX[1] = prevPosX[0];
					prevPosY[1] = prevPosY[0];
					
					pointerId = 1;
				}
			}
					
			// An up for a slot not marked down gets a synthetic down (code 0) first, so native
			// sees a down before the up. This is skipped when the other of two pointers is down.
			if (isEventDown[pointerId] == false) {
				boolean problem = true;
				if (currentPointerCount == 2) {
					anotherPointerId = (pointerId + 1) % 2;
					if (isEventDown[anotherPointerId]) {
						problem = false;
					}
				}
				
				if (problem) {
					Log.e("FUCK", "--------------------------------------------");	
					Log.e("ACTION_UP", "don't down???");
					Log.e("FUCK", "--------------------------------------------");
					
					addTouchEvent(0, pointerId, prevPosX[pointerId], prevPosY[pointerId]);
				}
			}
			
			
			
			
			isEventDown[pointerId] = false;
			addTouchEvent(2, pointerId, prevPosX[pointerId], prevPosY[pointerId]);
			break;
			
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < currentPointerCount; i++) {
				pointerId = i;			
				prevPosX[pointerId] = event.getX(pointerId);
				prevPosY[pointerId] = event.getY(pointerId);
				
				// A move for a slot not marked down is sent as a down instead, and the slot is
				// then marked down.
				if (isEventDown[pointerId] == false) {
					Log.e("FUCK", "--------------------------------------------");	
					Log.e("ACTION_MOVE", "why don't down " + i);
					Log.e("FUCK", "--------------------------------------------");
					
					addTouchEvent(0, pointerId, prevPosX[pointerId], prevPosY[pointerId]);
					
					isEventDown[pointerId] = true;
				} else {
					addTouchEvent(1, pointerId, prevPosX[pointerId], prevPosY[pointerId]);
				}
			}
			
			break;

		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < currentPointerCount; i++) {
				pointerId = i;			
				prevPosX[pointerId] = event.getX(pointerId);
				prevPosY[pointerId] = event.getY(pointerId);
				
				addTouchEvent(3, pointerId, prevPosX[pointerId], prevPosY[pointerId]);
			}
			
			Log.e("FUCK", "--------------------------------------------");	
			Log.e("ACTION_CANCEL", "really here???????");
			Log.e("FUCK", "--------------------------------------------");
			
			break;
			
		// Positions are updated, but nothing is sent to native.
		case MotionEvent.ACTION_OUTSIDE:
			for (int i = 0; i < currentPointerCount; i++) {
				pointerId = i;			
				prevPosX[pointerId] = event.getX(pointerId);
				prevPosY[pointerId] = event.getY(pointerId);

			}
			Log.e("FUCK", "--------------------------------------------");	
			Log.e("ACTION_OUTSIDE", "really here???????");
			Log.e("FUCK", "--------------------------------------------");
			
			break;
		}
	}
}
