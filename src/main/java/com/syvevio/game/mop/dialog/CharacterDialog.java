/*
 * Modal editor for one character slot's id, level and quantity as three text fields. The
 * constructor inflates the layout and wires the four buttons to listeners that share this dialog
 * instance. bind copies a slot's values into both the text fields and the package-visible id,
 * level and quantity fields; the revert listener reads those fields back, while the save listener
 * parses the text fields instead.
 */
package com.syvevio.game.mop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvevio.game.mop.ResourceIdsCopy.Id;
import com.syvevio.game.mop.ResourceIdsCopy.Layout;

public class CharacterDialog extends Dialog {
	
	/**
	 * Snapshot of the last bound values; revert restores the text fields from these, not from the
	 * slot.
	 */
	int id, level, quantity;
	EditText idField, levelField, quantityField;
	private TextView idTitle, levelTitle;
	
	public CharacterDialog(Context context, LevelEditorScene callback) {
		super(context);
		setContentView(Layout.set_character);
		
		this.idTitle 		= (TextView)	this.findViewById(Id.idtitle);
		this.levelTitle 	= (TextView)	this.findViewById(Id.lvltitle);
		
		this.idField 		= (EditText)	this.findViewById(Id.idtext);
		this.levelField 	= (EditText) 	this.findViewById(Id.idlevel);
		this.quantityField 	= (EditText) 	this.findViewById(Id.idQuantity);
		
		// Quantity is display-only: bind fills it, but it cannot be typed into.
		this.quantityField.setEnabled(false);
		
		View okBtn		= this.findViewById(Id.okBtn);
		View deleteBtn	= this.findViewById(Id.deleteBtn);
		View revertBtn	= this.findViewById(Id.revertBtn);
		View cancelBtn	= this.findViewById(Id.cancelBtn);
		
		okBtn.setOnClickListener(new SaveClickListener(this,callback));
		deleteBtn.setOnClickListener(new DeleteClickListener(this,callback));
		revertBtn.setOnClickListener(new RevertClickListener(this));
		cancelBtn.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * Stores the snapshot before writing the fields so a later revert shows the same numbers; ints
	 * become text by concatenation, e.g. 7 becomes "7".
	 */
	private void fill(int id, int level, int quantity){
		this.id = id;
		this.level = level;
		this.quantity = quantity;
		this.idField.setText(this.id + "");
		this.levelField.setText(this.level + "");
		this.quantityField.setText(this.quantity + "");
	}
	/**
	 * Labels come from the slot, and a label equal to the literal string "null" falls back to the
	 * default title and disables that field. A non-null quantity argument overrides the slot's
	 * own, e.g. bind(slot, 3) shows 3 whatever slot.getQuantity() returns.
	 */
	public void bind(CharacterSlot slot, Integer quantity) {
		String[] labels = slot.getLabels();
		
		if(labels!= null){
			this.idField.setEnabled(true);
			this.levelField.setEnabled(true);
			this.idTitle.setText(labels[0]);
			this.levelTitle.setText(labels[1]);

			if(labels[0].equals("null")){
				this.idTitle.setText("ID");
				this.idField.setEnabled(false);
			}
			
			if(labels[1].equals("null")){
				this.levelTitle.setText("LEVEL");
				this.levelField.setEnabled(false);
			}
		} else {
			this.idTitle.setText("ID");
			this.levelTitle.setText("LEVEL");
			this.idField.setEnabled(true);
			this.levelField.setEnabled(true);

		}
		
		
		if (quantity != null) {
			this.fill(slot.getRank(), slot.getLevel(), quantity);
		} else {
			this.fill(slot.getRank(), slot.getLevel(), slot.getQuantity());
		}
	}
	
}
