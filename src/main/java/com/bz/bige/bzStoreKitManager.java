package com.bz.bige;

/**
 * The store kit that native is handed; each store's kit extends it.
 */
public class bzStoreKitManager {
}
