// Stand-in for the IAB helper's IabException; written from the game's calls.
package com.android.vending.billing.util;

public class IabException extends Exception {
}
