package com.syvevio.game.mop.hud;

import android.app.Dialog;
import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only letters and digits into the profile name field, so a name never holds a space.
 */
class NameKeyListener extends NumberKeyListener {
	private static final char[] ACCEPTED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

	NameKeyListener(Dialog dialog) {
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}
}
