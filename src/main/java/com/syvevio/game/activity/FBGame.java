/*
 * Declares an empty abstract subclass of AndEngine's BaseGameActivity.
 */
package com.syvevio.game.activity;

import org.andengine.ui.activity.BaseGameActivity;

public abstract class FBGame extends BaseGameActivity {
}
