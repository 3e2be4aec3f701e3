/*
 * Variant of the character editor offering id and level as dropdown choices instead of free text.
 * bind fills idOptions from a source chosen by mode, fills levels 1 to 59, and preselects the
 * slot's rank and level; selectedId and selectedLevel keep those values for the revert listener.
 * The save listener reads values back by spinner position from the same option lists, so each list
 * must match its spinner's adapter.
 */
package com.syvevio.game.mop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.mop.ResourceIdsCopy.Id;
import com.syvevio.game.mop.ResourceIdsCopy.Layout;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.ItemGrid;
import com.syvevio.game.mop.content.ItemManager;
import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.content.UnitType;

import java.util.ArrayList;
import java.util.Collections;

public class SpinnerCharacterDialog extends Dialog {
	private TextView idTitle;
	private TextView levelTitle;
	Spinner idSpinner;
	Spinner levelSpinner;
	private ArrayAdapter<Integer> idAdapter,levelAdapter;
	/**
	 * Backing lists of the two adapters; bind clears and refills them in place, so the adapters
	 * only show changes after notifyDataSetChanged.
	 */
	ArrayList<Integer> idOptions,levelOptions;
	/**
	 * Values from the last bind; revert reselects them.
	 */
	int selectedId, selectedLevel;
	
	public SpinnerCharacterDialog(Context context, LevelEditorScene callback) {
		super(context);
		setContentView(Layout.set_character2);
		
		this.idTitle 		= (TextView)	this.findViewById(Id.idtitle);
		this.levelTitle 	= (TextView)	this.findViewById(Id.lvltitle);
		
		this.idSpinner 		= (Spinner)	this.findViewById(Id.spinId);
		this.levelSpinner 		= (Spinner)	this.findViewById(Id.spinlevel);
		
		idOptions = new ArrayList<Integer>();
		levelOptions = new ArrayList<Integer>();
		
		idAdapter = new ArrayAdapter<Integer>(context, android.R.layout.simple_spinner_dropdown_item, idOptions);
		levelAdapter = new ArrayAdapter<Integer>(context, android.R.layout.simple_spinner_dropdown_item, levelOptions);
		
		idSpinner.setAdapter(idAdapter);
		levelSpinner.setAdapter(levelAdapter);
		
		View okBtn		= this.findViewById(Id.okBtn);
		View deleteBtn	= this.findViewById(Id.deleteBtn);
		View revertBtn	= this.findViewById(Id.revertBtn);
		View cancelBtn	= this.findViewById(Id.cancelBtn);
		
		okBtn.setOnClickListener(new SpinnerSaveClickListener(this,callback));
		deleteBtn.setOnClickListener(new SpinnerDeleteClickListener(this,callback));
		revertBtn.setOnClickListener(new SpinnerRevertClickListener(this));
		cancelBtn.setOnClickListener(new SpinnerCancelClickListener(this));
	}
	/**
	 * Selects the first option equal to each value by linear search; if none matches, no
	 * setSelection call is made for that spinner, e.g. a slot rank of -1 leaves the id spinner's
	 * position alone.
	 */
	private void select(int id, int level){
		this.selectedId = id;
		this.selectedLevel = level;
		
		for(int i=0; i<this.idOptions.size(); i++){
			if(this.idOptions.get(i) == selectedId){
				this.idSpinner.setSelection(i);
				break;
			}
		}
		
		for(int i=0; i<this.levelOptions.size(); i++){
			if(this.levelOptions.get(i) == selectedLevel){
				this.levelSpinner.setSelection(i);
				break;
			}
		}
	}

	/**
	 * mode picks the id source: 0 all heroes, 1 to 4 the hero's weapons, passives, loadout or
	 * equipment, 5 the hero's grid. hero is only dereferenced for modes 1 to 5, so it may be null
	 * in mode 0.
	 */
	public void bind(CharacterSlot slot,int mode, Hero hero) {
		Array<Hero> heroes = null;
		ItemGrid grid = null;
		ItemManager items = null;
		
		String[] labels = slot.getLabels();
		
		// Same label rules as CharacterDialog.bind: a "null" label restores the default title and
		// disables that spinner.
		if(labels!= null){
			this.idTitle.setText(labels[0]);
			this.levelTitle.setText(labels[1]);
			this.idSpinner.setEnabled(true);
			this.levelSpinner.setEnabled(true);
			
			if(labels[0].equals("null")){
				this.idTitle.setText("ID");
				this.idSpinner.setEnabled(false);
			}
			
			if(labels[1].equals("null")){
				this.levelTitle.setText("LEVEL");
				this.levelSpinner.setEnabled(false);
			}
		} else {
			this.idTitle.setText("ID");
			this.levelTitle.setText("LEVEL");
			this.idSpinner.setEnabled(true);
			this.levelSpinner.setEnabled(true);
			
		}
		
		switch (mode){
		case 0:
			heroes = Hero.listAll();
			break;
		case 1:
			items = hero.getWeapons();
			break;
		case 2:
			items = hero.getPassives();
			break;
		case 3:
			items = hero.getLoadout();
			break;
		case 4:
			items = hero.getEquipment();
			break;
		case 5:
			grid = hero.getGrid();
			break;
		}
		
		// Both option lists are rebuilt from scratch on every bind.
		idOptions.clear();
		levelOptions.clear();
		// Item managers contribute unit ids, while heroes and grid entries contribute their range
		// values.
		if(items != null){
			Array<Unit> weapons = items.getItems();
			for(int i=0; i<weapons.size;i++){
				Unit weapon = weapons.get(i);
				idOptions.add(weapon.getId());
			}
		} else if (heroes != null) {
			for(int i=0; i<heroes.size;i++){
				Hero myh = heroes.get(i);
				idOptions.add(myh.getRange());
			}
		} else {
			Array<UnitType> weapons = grid.getAllItems();
			for(int i=0; i<weapons.size;i++){
				UnitType weapon = weapons.get(i);
				idOptions.add(weapon.getRange());
			}
		}
		// Levels are 1 through 59 inclusive, 59 entries, whatever the mode.
		for (int i=1;i<=59;i++){
			levelOptions.add(i);
		}
		// Ids are sorted ascending after collection, so spinner positions follow numeric order,
		// not source order; levels are already ascending.
		Collections.sort(idOptions);
		
		// Notifies once both lists are final so the spinners hold the new options before select
		// sets positions.
		this.idAdapter.notifyDataSetChanged();
		this.levelAdapter.notifyDataSetChanged();
		
		select(slot.getRank(), slot.getLevel());
	}
}
