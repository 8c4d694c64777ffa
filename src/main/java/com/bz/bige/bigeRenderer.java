package com.bz.bige;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands surface creation, size and each frame to native. A frame is an update, then a render,
 * both with the seconds since the last frame.
 */
public class bigeRenderer implements GLSurfaceView.Renderer {

	private long mLastFrameTime = 0;

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		bigeJNI.nativeOnSurfaceCreated();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		bigeJNI.nativeResize(width, height);
	}

	public void onDrawFrame(GL10 gl) {
		long now = System.nanoTime();
		// The first frame has no frame before it
		float fDt = (mLastFrameTime == 0) ? 0.0f : (now - mLastFrameTime) / 1000000000.0f;
		mLastFrameTime = now;

		bigeJNI.nativeUpdate(fDt);
		bigeJNI.nativeRender(fDt);
	}
}
