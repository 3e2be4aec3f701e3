// Stand-in for the IAB helper's Inventory (billing not rebuilt): always empty; written from the game's calls.
package com.android.vending.billing.util;

public class Inventory {
	public boolean hasPurchase(String sku) { return false; }

	public Purchase getPurchase(String sku) { return null; }
}
