package com.bz.bige;

/**
 * A purchase error held until the next resume.
 */
public class bzDataOnPurchaseError {
	public String itemId;
	public int quantity;
	public String msg;
	public String suggestion;
	public int errorCode1;
	public int errorCode2;
}
