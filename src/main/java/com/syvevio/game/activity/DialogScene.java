package com.syvevio.game.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Posted to the UI thread by RGame.showMessage: opens the link it is given, or shows it when no
 * app can open it.
 */
class DialogScene implements Runnable
{
	final RGame activity;
	private final String message;

	DialogScene(RGame ref, String message)
	{
		this.activity = ref;
		this.message = message;
	}

	@Override
	public void run()
	{
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message)));
		}
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}
}
