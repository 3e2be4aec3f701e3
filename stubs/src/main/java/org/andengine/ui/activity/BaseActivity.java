// Stand-in for AndEngine GLES2's BaseActivity: plain; written from the game's calls.
package org.andengine.ui.activity;

import android.app.Activity;
import android.widget.Toast;

public abstract class BaseActivity extends Activity {
	public void toastOnUIThread(final CharSequence pText, final int pDuration) {
		this.runOnUiThread(() -> Toast.makeText(this, pText, pDuration).show());
	}
}
