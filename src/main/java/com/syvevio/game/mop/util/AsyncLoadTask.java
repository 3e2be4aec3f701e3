/*
 * Calls unload on each Reloadable on a background thread. Once all are done, AsyncTask delivers
 * onPostExecute on the UI thread, which calls reload on each one in the same order.
 */
package com.syvevio.game.mop.util;

import android.os.AsyncTask;

public class AsyncLoadTask extends AsyncTask<Reloadable, Integer, Boolean> {

	Reloadable[] tasks;

	protected Boolean doInBackgroundTasks(Reloadable... tasks) {
		// Kept so onTasksDone can reload the same tasks; the result passed on is always true.
		this.tasks = tasks;
		int count = tasks.length;
		for (int i = 0; i < count; i++) {
			tasks[i].unload();
		}
		return true;
	}

	protected void onTasksDone(Boolean result) {
		for (Reloadable t : tasks) {
			t.reload();
		}
	}

	@Override
	protected Boolean doInBackground(Reloadable... params) {
		return doInBackgroundTasks(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onTasksDone(result);
	}

}
