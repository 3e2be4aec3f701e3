// Stand-in for the IAB helper's Purchase (billing not rebuilt): only this package can make one; written from the game's calls.
package com.android.vending.billing.util;

public class Purchase {
	Purchase() {}
}
