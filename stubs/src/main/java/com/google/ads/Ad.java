// Stand-in for legacy AdMob's Ad (no ad service); written from the game's calls.
package com.google.ads;

public interface Ad {
}
