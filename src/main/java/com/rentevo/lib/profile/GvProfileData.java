package com.rentevo.lib.profile;

/**
 * The game's profile keys.
 */
public class GvProfileData {

	public static String getFlurryApiKey() {
		return "YOUR_FLURRY_API_KEY";
	}
}
