package com.rentevo.zombiegunner.common;

/**
 * Compile-time flags; classes that read these constants inline their values, so changing one means
 * rebuilding every reader.
 */
public class C {
	// Debugging? 디버깅 여부
	final static public boolean isDebug = false;

	// 통신사별 ARM 사용여부
	final static public boolean isUseARM_SKT = false;
	final static public boolean isUseARM_KT = false;
	final static public boolean isUseARM_LGU = false;
	
	// 통화 중일때 벨소리 사용여부 설정
	final static public boolean isUseCallRing = false;
	
	// Accelerometer을 사용할 것인가
	final static public boolean isUseAccelerometer = false;	
	
	// 렌더 타이머 사용여부
	final static public boolean isUseRenderTimer = true;
	
	//for 안드로이드 WakeLock설정 -> 화면이 꺼지지 않게 유지
	final static public boolean isUseWakeLock = true;

	private C() {
		// Private Constructor (닫기)
	}
}
