/*
 * Wraps one SoundPool of up to eight streams on the music stream. onPause and onResume pause and
 * resume all of its streams together, and onDestory releases the pool, after which it can't play
 * anything.
 */
package com.bz.bige.sound;

import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;

/**
 * The game's sounds, played by native through a SoundPool.
 */
public class bzSoundManager {

	private static final int MAX_STREAMS = 8;

	private SoundPool mSoundPool;

	public bzSoundManager(GLSurfaceView glView) {
		mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	public void onPause() {
		mSoundPool.autoPause();
	}

	public void onResume() {
		mSoundPool.autoResume();
	}

	public void onDestory() {
		mSoundPool.release();
	}
}
