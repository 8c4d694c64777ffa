package com.bz.bige;

/**
 * A texture handed to native by bigeJNI.nativeSetTexture.
 */
public class bzTexture {
}
