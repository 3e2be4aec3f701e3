/*
 * Runnable that, when run, starts an AsyncLoadTask with the single Reloadable it was built with;
 * RGame posts it to the UI thread.
 */
package com.syvevio.game.activity;

import com.syvevio.game.mop.util.AsyncLoadTask;
import com.syvevio.game.mop.util.Reloadable;

class CallbackRunner implements Runnable
{
	final RGame activity;
	private final Reloadable callback;

	CallbackRunner(RGame ref, Reloadable callback)
	{
		this.activity = ref;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		AsyncLoadTask alt = new AsyncLoadTask();
		alt.execute(new Reloadable[] { callback });
	}
}
