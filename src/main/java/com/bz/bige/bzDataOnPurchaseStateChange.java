package com.bz.bige;

/**
 * A purchase state change held until the next resume.
 */
public class bzDataOnPurchaseStateChange {
	public int purchaseState;
	public String itemId;
	public int quantity;
}
