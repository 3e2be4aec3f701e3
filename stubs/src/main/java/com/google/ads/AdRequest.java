// Stand-in for legacy AdMob's AdRequest (no ad service); written from the game's calls.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {}
}
