// Stand-in for the IAB helper's IabResult (billing not rebuilt); written from the game's calls.
package com.android.vending.billing.util;

public class IabResult {
	private final boolean success;

	IabResult(boolean success) { this.success = success; }

	public boolean isSuccess() { return success; }
}
