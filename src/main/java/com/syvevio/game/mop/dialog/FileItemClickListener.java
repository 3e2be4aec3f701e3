/*
 * List-item handler for FileListDialog: the tapped row's text, which that dialog fills with bare
 * file names, is passed to the scene's loadCampaign.
 */
package com.syvevio.game.mop.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FileItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final LevelEditorScene callback;
	final FileListDialog dialog;

    FileItemClickListener(FileListDialog dialog, LevelEditorScene callback){
        this.dialog = dialog;
        this.callback = callback;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Casts the row to TextView, which matches the android.R.layout.simple_list_item_1 rows
		// the adapter creates.
		CharSequence fileName = ((TextView)view).getText();
		callback.loadCampaign(fileName.toString());
	}
}
