/*
 * Dialog listing a directory's entries by name, sorted; tapping one hands the name to the level
 * editor scene through FileItemClickListener. fileNames is the adapter's backing list, so
 * loadDirectory changes it in place and then notifies the adapter rather than replacing it.
 */
package com.syvevio.game.mop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvevio.game.mop.ResourceIdsCopy.Id;
import com.syvevio.game.mop.ResourceIdsCopy.Layout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileListDialog  extends Dialog {

	private ListView fileList;
	private ArrayAdapter<String> fileAdapter;
	private List<String> fileNames;
	

	public FileListDialog(Context context, LevelEditorScene callback) {
		super(context);
		setContentView(Layout.files_list);
		
		fileList = (ListView)this.findViewById(Id.idlistview);
		fileList.setOnItemClickListener(new FileItemClickListener(this,callback));
		
		fileNames = new ArrayList<String>();
		fileAdapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_list_item_1 , fileNames);
		fileList.setAdapter(fileAdapter);
	}

	/**
	 * Clears before refilling so repeated calls never pile up names; listFiles returns
	 * subdirectories too, and String natural order puts uppercase names before lowercase ones.
	 */
	public void loadDirectory(File directory){
		File[] dirList = directory.listFiles();
		fileNames.clear();
		
		for(File file : dirList){
			fileNames.add(file.getName());
		}
		
		Collections.sort(fileNames);
		
		fileAdapter.notifyDataSetChanged();
	}
	
}
