/*
 * AndEngine rectangle showing one editable slot: a title text above it and a "rank - level" text
 * inside, filled with a colour picked from PALETTE by rank. setState is the single place that
 * updates rank, level and quantity, recolours the rectangle, recomputes the empty flag and
 * refreshes the info text; the constructor and reset both go through it. Labels stored here are
 * read by the character dialogs to title and disable their fields.
 */
package com.syvevio.game.mop.dialog;

import android.graphics.Color;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CharacterSlot extends Rectangle {
	
	public static final int STATE_IDLE 		= 0;
    public static final int STATE_ACTIVE 	= 1;
    public static final int STATE_LOCKED 	= 2;
    public static final int STATE_FULL 		= 3;
    public static final int STATE_DONE 		= 4;
    public static final int STATE_ERROR 	= 5;
    
    public static final int MODE_NORMAL		=0;
    public static final int MODE_SELECTED	=1;
    /**
     * Indexed by rank: ranks 0 to 12 get these colours, and any other rank gets the default blue.
     */
    public static final int[] PALETTE = {
    	Color.RED,
    	Color.MAGENTA,
    	Color.GREEN,
    	Color.rgb(0,128,0),
    	Color.rgb(128,128,0),
    	Color.rgb(0,128,128),
    	Color.rgb(255,102,0),
    	Color.rgb(255,51,0),
    	Color.rgb(255,0,102),
    	Color.rgb(255,153,0),
    	Color.rgb(0,153,51),
    	Color.rgb(192,192,192),
    	Color.rgb(128,128,128)
    };
    
    private Text titleText, infoText;
    private int rank, level, quantity, index, slotId;
    private String[] labels;
    private boolean empty;

	public CharacterSlot(float pWidth, float pHeight,
			IFont mFont, VertexBufferObjectManager pVBOManager) {
		super(0, 0, pWidth, pHeight, pVBOManager);
		
		// The last number is the character capacity: 10 for the title, 50 for the info text, which
		// starts as "50".
		titleText = new Text(0, -20, mFont, "", 10, pVBOManager);
		
		this.attachChild(titleText);
		infoText = new Text(0, 0, mFont, "50", 50, pVBOManager);
		this.attachChild(infoText);
		
		// Rank -1 marks the new slot empty and gives it the default colour.
		this.setState(-1, 1, 0);
	}
	
	public CharacterSlot(int slotId, IFont mFont,
			VertexBufferObjectManager pVBOManager) {
		this(50,50,mFont,pVBOManager);
		this.setColor(0,0.47058824f,1.0f);
		this.slotId = slotId;
	}

	private void refreshInfo(){
		this.infoText.setText(rank + " - " + level);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setState(int rank, int level, int quantity) {						
		// Channels are split out of the packed Android colour int and scaled to 0..1, e.g.
		// Color.rgb(255,102,0) becomes (1.0, 0.4, 0.0).
		if (rank >= 0 && rank < PALETTE.length){
			int color = PALETTE[rank];		
			setColor(Color.red(color)/255f, Color.green(color)/255f, Color.blue(color)/255f);		
		} else {
			this.setColor(0,0.47058824f,1.0f);
		}
		
		this.rank = rank;
		this.level = level;
		this.quantity = quantity;
		this.empty = false;
		
		// Empty when rank is negative or level or quantity is not positive; the constructor's (-1,
		// 1, 0) and reset's (-1, -1, 0) both give empty.
		if(this.rank<0 || this.level<=0 || this.quantity<=0){
			this.empty = true;
		}
		
		this.refreshInfo();
	}
	
	public void setTitle(String s){
		this.titleText.setText(s);
		// Centres the title horizontally over the rectangle: a 70-wide title over a 50-wide slot
		// gets x = -(70-50)*0.5 = -10.
		this.titleText.setX(-(titleText.getWidth()-getWidth())*0.5f);
	}

	/**
	 * Keeps the varargs array as given; the dialogs read index 0 as the id label and index 1 as
	 * the level label.
	 */
	public void setLabels(String ... labels) {
		this.labels = labels;
	}

	public int getSlotId() {
		return slotId;
	}

	public int getRank() {
		return rank;
	}

	public int getLevel() {
		return level;
	}

	public int getQuantity() {
		return quantity;
	}

	public boolean isEmpty() {
		return empty;
	}

	public String[] getLabels() {
		return labels;
	}

	public void reset() {
		this.setState(-1, -1, 0);
	}

}
