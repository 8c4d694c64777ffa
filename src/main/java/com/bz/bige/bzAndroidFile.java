package com.bz.bige;

import android.content.res.AssetManager;

/**
 * Holds the game's assets for native.
 */
public class bzAndroidFile {

	private AssetManager mAssetManager;

	public bzAndroidFile(AssetManager assetManager) {
		mAssetManager = assetManager;
	}
}
