/*
 * Declares an empty public class with no fields or methods.
 */
package com.syvevio.game.ads;

public class AdUnit 
{
}
