/*
 * A full-screen Android dialog that asks for a character name. The constructor loads the layout,
 * attaches a key listener to the name field and gives the OK button a NameConfirmListener. open
 * shows the dialog, clears the field and records the slot and mode that the listener reads when OK
 * is clicked.
 */
package com.syvevio.game.mop.hud;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.ResourceIdsCopy;
import com.syvevio.game.mop.scene.CharacterSelectScene;
import com.syvevio.game.mop.scene.MainScene;

public class ProfileNameDialog extends Dialog 
{
	/**
	 * Package-private so the confirm listener can read the text and set errors on it.
	 */
	EditText nameField;
	private View okButton;
	int slot;
	int mode;

	public ProfileNameDialog(MainScene profile, CharacterSelectScene profileList) 
	{
		super(RGame.getInstance(), ResourceIdsCopy.Style.full_screen_dialog);
		
		// The window background is transparent, so only the layout's own views are drawn over the
		// game.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		setContentView(ResourceIdsCopy.Layout.ask_profile_name);
		
		nameField = (EditText) findViewById(ResourceIdsCopy.Id.idCharacterName);
		
		NameKeyListener listener = new NameKeyListener(this);
		nameField.setKeyListener(listener);
		
		okButton = findViewById(ResourceIdsCopy.Id.idBtnOk);
		okButton.setOnClickListener(new NameConfirmListener(this, profileList, profile));
	}

	public void open(int slot, int mode) 
	{
		show();
		nameField.setText("");
		nameField.setHint("Please enter your character name");
		// Slot and mode are set on every open, so each confirm uses the values from the latest
		// call.
		this.slot = slot;
		this.mode = mode;
	}

}
