/*
 * Builds an editor screen in which a player hero (left half) and a campaign boss (right half)
 * appear as rows and grids of touchable CharacterSlot entities, each holding a rank, a level and a
 * third value. attachTo takes the active hero from FleetManager and loads campaign file 1, and
 * refreshSlots copies both heroes and the campaign's stage, bonus, delay and extra values into the
 * slots through readHeroToSlots. A touch stores the slot in touchedSlot and opens one of three
 * dialogs on the Android UI thread. The public forwardTouch and deselect methods, and the value
 * dialog, write into that stored slot. Saving runs applyHeroSelection, which rebuilds the boss
 * from its slots with writeSlotsToHero, then stores the Encounter through CampaignStorage under
 * the number the user types.
 */
package com.syvevio.game.mop.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.ResourceIdsCopy;
import com.syvevio.game.mop.content.Encounter;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Formation;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.ItemGrid;
import com.syvevio.game.mop.content.SkillLoadout;
import com.syvevio.game.mop.content.StarterSlots;
import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.content.UpgradeList;
import com.syvevio.game.mop.scene.MainScene;
import com.syvevio.game.mop.util.CampaignStorage;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;

/**
 * A Scene that is also its own area-touch listener; every touchable entity is registered on this
 * scene, and onAreaTouched tells them apart by comparing against the fields below.
 */
public class LevelEditorScene extends Scene implements IOnAreaTouchListener  {

    /**
     * Owner used to close popups and to switch scenes by number: 9 on play, 10 on back.
     */
    private MainScene sceneManager;
	
	/**
	 * Player grid of 18 slots, laid out 6 per row, read from and written to the hero's ItemGrid in
	 * slot order.
	 */
	private CharacterSlot[] inventorySlots;
	/**
	 * Despite the name, this is the boss grid: 30 slots, 10 per row, passed as gridSlots for the
	 * campaign vessel.
	 */
	private CharacterSlot[] skillSlots;
	
	/**
	 * Four slots per side. Position 0 is the selected weapon, 1 the selected passive, and 2 and 3
	 * the loadout slots; readHeroToSlots and writeSlotsToHero rely on this order.
	 */
	private CharacterSlot[] heroGearSlots;
    /**
     * Passed as the equipmentSlots argument, so these mirror the Formation slots returned by
     * getEquipment().
     */
    private CharacterSlot[] heroSkillSlots;

    private CharacterSlot[] bossGearSlots;
    private CharacterSlot[] bossSkillSlots;
	
	private CharacterSlot heroSlot;
	private CharacterSlot bossSlot;

	/**
	 * Single-value slots edited through itemDialog. For cashSlot the rank is cash and the level is
	 * gem. landSlot's rank becomes the hero's level index, with a minimum of 1.
	 */
	CharacterSlot cashSlot;
	CharacterSlot landSlot;
	CharacterSlot camIdSlot;
	CharacterSlot camPosSlot;
	CharacterSlot backgroundSlot;

    /**
     * Player hero, taken from FleetManager in attachTo; null until then.
     */
    Hero hero;

	/**
	 * Campaign being edited; null until loadCampaign runs, so any method that reads it needs
	 * attachTo to have run first.
	 */
	Encounter campaign;
	
	private Text saveText, loadText, playText, backText;
	
	/**
	 * itemDialog, loadDialog and slotPanel are created in a UI-thread runnable posted by the
	 * constructor, so they are set only once that runnable has run.
	 */
	CharacterDialog itemDialog;
	FileListDialog loadDialog;	
	
	SpinnerCharacterDialog slotPanel;
    /**
     * Last slot pressed; written on the touch thread in onAreaTouched, then read and cleared by
     * dialog callbacks on the UI thread.
     */
    CharacterSlot touchedSlot;
	    
    /**
     * Slots opened with expDialog, which sets only an integer rank; itemSlot's rank is saved as
     * the campaign's extra value.
     */
    CharacterSlot expSlot, coinSlot, gemSlot, itemSlot; 
    AlertDialog saveDialog, expDialog;


    public LevelEditorScene(MainScene sceneM){
    	
    	
    	sceneManager = sceneM;    

    	// Android dialogs must be built on the UI thread, so they are created asynchronously here
    	// while the scene graph is built on the calling thread.
    	RGame.getInstance().runOnUiThread(new Runnable(){
            public void run(){
                createExpDialog();
                createSaveDialog();
                
                itemDialog = new CharacterDialog(RGame.getInstance(), LevelEditorScene.this);
                loadDialog = new FileListDialog(RGame.getInstance(), LevelEditorScene.this);

        		slotPanel = new SpinnerCharacterDialog(RGame.getInstance(), LevelEditorScene.this);
            }
        });
    	
	    	
    	setBackground(new Background(1,1,1));
    			    			
    	
    	// Counts match the grid shapes: 18 = 6 x 3 for the hero and 30 = 10 x 3 for the boss, the
    	// widths writeSlotsToHero uses to compute placements.
    	inventorySlots = new CharacterSlot[18];
    	skillSlots = new CharacterSlot[30];
    	
    	heroGearSlots = new CharacterSlot[4];
        heroSkillSlots = new CharacterSlot[4];

        bossGearSlots = new CharacterSlot[4];
        bossSkillSlots = new CharacterSlot[4];
        
        
        	//text
	    final IFont font = FontCache.loadFontWithAtlas( "arial15black", "arial.ttf", 15, 0xFF000000, 512, 512 );
	    
	   // Left-half slots pass 0 as the first constructor argument and right-half slots pass 1;
	   // code below treats getSlotId() 0 as the hero. Index 0 marks a portrait, which forwardTouch
	   // handles separately.
	   heroSlot = new CharacterSlot(0, font, RGame.vertexBufferObjectManager);
	   heroSlot.setIndex(0);
	   attachChild(heroSlot);
	   registerTouchArea(heroSlot);
	    	                        	
        for(int n = 0; n < inventorySlots.length; n++){	   
    	    inventorySlots[n] = new CharacterSlot(0, font, RGame.vertexBufferObjectManager);
    	    attachChild(inventorySlots[n]);
  		    registerTouchArea(inventorySlots[n]);
  		    // Index 5 marks grid slots; the index is handed to slotPanel.bind when the slot is
  		    // touched.
  		    inventorySlots[n].setIndex(5);
        }
        
        for(int n = 0; n < skillSlots.length; n++){
    	    skillSlots[n] = new CharacterSlot(1, font, RGame.vertexBufferObjectManager);
    	    attachChild(skillSlots[n]);
  		    registerTouchArea(skillSlots[n]);
  		    skillSlots[n].setIndex(5);
        }
        
        for(int n = 0; n < heroGearSlots.length; n++){
        	heroGearSlots[n] = new CharacterSlot(0, font, RGame.vertexBufferObjectManager);
      	    attachChild(heroGearSlots[n]);
      	    registerTouchArea(heroGearSlots[n]);
        }
        
        // Indices follow the gear order: 1 for the weapon, 2 for the passive, 3 for both loadout
        // slots.
        heroGearSlots[0].setIndex(1);
        heroGearSlots[1].setIndex(2);
        heroGearSlots[2].setIndex(3);        
        heroGearSlots[3].setIndex(3);        
        
        for(int n = 0; n < heroSkillSlots.length; n++){
        	heroSkillSlots[n] = new CharacterSlot(0, font, RGame.vertexBufferObjectManager);
      	    attachChild(heroSkillSlots[n]);
      	    registerTouchArea(heroSkillSlots[n]);
      	    // Index 4 marks equipment slots.
      	    heroSkillSlots[n].setIndex(4);
        }
        
        for(int n = 0; n < bossGearSlots.length; n++){
        	bossGearSlots[n] = new CharacterSlot(1, font, RGame.vertexBufferObjectManager);
            attachChild(bossGearSlots[n]);
            registerTouchArea(bossGearSlots[n]);
        }

        bossGearSlots[0].setIndex(1);
        bossGearSlots[1].setIndex(2);
        bossGearSlots[2].setIndex(3);        
        bossGearSlots[3].setIndex(3);    
        
        for(int n = 0; n < bossSkillSlots.length; n++){
        	bossSkillSlots[n] = new CharacterSlot(1, font, RGame.vertexBufferObjectManager);
            attachChild(bossSkillSlots[n]);
            registerTouchArea(bossSkillSlots[n]);
            bossSkillSlots[n].setIndex(4);
        }
  	   
  	   bossSlot = new CharacterSlot(1, font, RGame.vertexBufferObjectManager);
  	   bossSlot.setIndex(0);
 	   attachChild(bossSlot);        
 	   registerTouchArea(bossSlot);
        // POSITION STUFF - hero
        heroSlot.setPosition(80, 95);    	    
        
        for(int z = 0; z < heroGearSlots.length; z++){        		
    		// Columns are 70 px apart starting at x = 82, so slot 3 sits at x = 292.
    		heroGearSlots[z].setPosition( (z * 70) + 82, 160);    		
        }        
        
        for(int z = 0; z < heroSkillSlots.length; z++){        		
    		heroSkillSlots[z].setPosition( (z * 70) + 82, 230);    		
        }        
        
        // grid
        for(int n = 0; n < inventorySlots.length; n++){
        	// Six per row in 55 px cells from (20, 330): slot 7 is column 1, row 1, at (75, 385).
        	inventorySlots[n].setPosition( ((n % 6) * 55) + 20,  (n / 6 * 55) + 250 + 80);
  		    
        }
        
        // boss - pos
        bossSlot.setPosition(561, 95);

        for(int c = 0; c < bossGearSlots.length; c++){
    		bossGearSlots[c].setPosition( (c * 70) + 561, 160);
        }

        for(int c = 0; c < bossSkillSlots.length; c++){
        	bossSkillSlots[c].setPosition( (c * 70) + 561, 230);    		
        }
        
        
        // grid
        for(int n = 0; n < skillSlots.length; n++){
        	// Ten per row from x = 410: slot 23 is column 3, row 2, at (575, 440).
        	skillSlots[n].setPosition( ((n % 10) * 55) + 410,  (n / 10 * 55) + 250 + 80);
  		                
        }
        
        attachChild(new Text( 31, 90, font ,"HERO" , RGame.vertexBufferObjectManager));
        attachChild(new Text( 11, 180, font ,"ITEMS" , RGame.vertexBufferObjectManager));
        attachChild(new Text( 11, 230, font ,"SKILLS" , RGame.vertexBufferObjectManager));
        attachChild(new Text( 8, 280, font ,"ALLIES" , RGame.vertexBufferObjectManager));        

        attachChild(new Text( 500, 90, font ,"BOSS" , RGame.vertexBufferObjectManager));        
        attachChild(new Text( 480, 175, font ,"ITEMS" , RGame.vertexBufferObjectManager));
        attachChild(new Text( 480, 220, font ,"SKILLS" , RGame.vertexBufferObjectManager));
        attachChild(new Text( 499, 280, font ,"ENEMIES" , RGame.vertexBufferObjectManager));        
        

	    IFont font1 = FontCache.loadFontWithAtlas( "arial30black", "arial.ttf", 30, 0xFF000000, 512, 512 );
	    
    	// Action texts are registered as touch areas and matched by identity in onAreaTouched.
    	loadText = new Text( 500, UiUtils.identity(570) , font1,"LOAD", RGame.vertexBufferObjectManager);
 		attachChild(loadText);
 		registerTouchArea(loadText);
        	
    	saveText = new Text( 650, UiUtils.identity(570) , font1,"SAVE", RGame.vertexBufferObjectManager);
 		attachChild(saveText);
 		registerTouchArea(saveText);
 		
    	playText = new Text( 800, UiUtils.identity(570) , font1,"PLAY", RGame.vertexBufferObjectManager);
 		attachChild(playText);
 		registerTouchArea(playText);
 		        
    	backText = new Text( 5, UiUtils.identity(570) , font1,"BACK", RGame.vertexBufferObjectManager);
 		attachChild(backText);
 		registerTouchArea(backText); 		
        
 		
 		heroGearSlots[0].setTitle("weapon");
 		heroGearSlots[1].setTitle("armor");

 		bossGearSlots[0].setTitle("weapon");
 		bossGearSlots[1].setTitle("armor");
 		
 		cashSlot = new CharacterSlot(0, font, RGame.vertexBufferObjectManager);
 		cashSlot.setTitle("cash");
 		cashSlot.setPosition(230,25);
  		attachChild(cashSlot);
  		registerTouchArea(cashSlot);
  		
 		landSlot = new CharacterSlot(0, font, RGame.vertexBufferObjectManager);
 		landSlot.setTitle("Land slot");
 		landSlot.setPosition(150,25);
  		attachChild(landSlot);
  		registerTouchArea(landSlot);
  		    		
 		camIdSlot = new CharacterSlot(1, font, RGame.vertexBufferObjectManager);
 		camIdSlot.setTitle("Cam ID lvl");
 		camIdSlot.setPosition(700,25);
  		attachChild(camIdSlot);
  		registerTouchArea(camIdSlot);
  		
  		
 		camPosSlot = new CharacterSlot(1, font, RGame.vertexBufferObjectManager);
 		camPosSlot.setTitle("Cam Pos");
 		camPosSlot.setPosition(830,25);
 		attachChild(camPosSlot);
  		registerTouchArea(camPosSlot);
  		
  		backgroundSlot = new CharacterSlot(1, font, RGame.vertexBufferObjectManager);
 		backgroundSlot.setTitle("Background");
 		backgroundSlot.setPosition(600,25);
  		attachChild(backgroundSlot);
  		registerTouchArea(backgroundSlot);
  		
  		
  		    		
  		// The two captions name rank then level, matching how the values are read later: cash and
  		// gem for cashSlot, x and y for camPosSlot.
  		heroSlot.setLabels("null", "LEVEL");
  		cashSlot.setLabels("CASH", "GEM");
  		landSlot.setLabels("LAND SLOT", "null");
  		camPosSlot.setLabels("X pos", "Y pos");
  		backgroundSlot.setLabels("Bg", "Weather");
  		
  		// A blue vertical line at x = 380 splits the hero half from the boss half.
  		Line line = new Line(380, 0, 380, 630, RGame.vertexBufferObjectManager);
  		line.setLineWidth(3);
  		line.setColor(0,0,1);
  		attachChild(line);

        
        expSlot = new CharacterSlot(1, font, RGame.vertexBufferObjectManager);
        attachChild(expSlot);
        
        coinSlot = new CharacterSlot(1, font, RGame.vertexBufferObjectManager);
        registerTouchArea(coinSlot);
        
        gemSlot = new CharacterSlot(1, font, RGame.vertexBufferObjectManager);
        attachChild(gemSlot);
        
        itemSlot = new CharacterSlot(1, font, RGame.vertexBufferObjectManager);
        attachChild(itemSlot);
        registerTouchArea(itemSlot);
        
        
        expSlot.setPosition(661,  95);
        coinSlot.setPosition(721,  95);
        gemSlot.setPosition(781,  95);
        itemSlot.setPosition(841,  95);
  		
        expSlot.setTitle("exp");
        coinSlot.setTitle("coin");
        gemSlot.setTitle("gem");
        itemSlot.setTitle("item");
        
  		// Without this, touches on registered areas would not reach onAreaTouched.
  		this.setOnAreaTouchListener(this);


    }
    

    /**
     * Needs campaign loaded. applyHeroSelection runs first so the saved vessel reflects the boss
     * slots. The stage then comes from camIdSlot's level, bonus and delay from backgroundSlot's
     * rank and level, and the extra value from itemSlot's rank.
     */
    private void saveData(int pID){
    	 
    	applyHeroSelection();	 
    	
    	int canID = camIdSlot.getLevel();
    	int posX = camPosSlot.getRank();
    	int posY = camPosSlot.getLevel();
	 
    	campaign.setStage(canID);
    	
    	int exp = expSlot.getRank();
    	   	    	 
    	int bonus = backgroundSlot.getRank();
    	campaign.setBonus(bonus);
	 
    	int delay = backgroundSlot.getLevel();
    	campaign.setDelay(delay);
	 
    	int item = itemSlot.getRank();
    	campaign.setExtra(item);
    	
    	//save
    	Logger.verbose("TestScene::saveData() - pID = " , pID);
    	// Stored under the number typed in saveDialog; the popup closes only after this call
    	// returns.
    	CampaignStorage.saveCampaign(pID, this.campaign );
        
    	//close popup
    	sceneManager.hidePopup();        	
        
     }	    
    

    /**
     * Copies one hero into slots, the inverse of writeSlotsToHero; a null hero leaves every slot
     * untouched. The portrait gets range as rank and current as level. resourceSlot (null for the
     * boss) gets gold and wood, or zeros without a crew set. Missing entries show as rank -1, the
     * empty marker used throughout. gearSlots must hold two more entries than the loadout, and
     * gridSlots at least as many as the grid has cells.
     */
    private void readHeroToSlots(Hero hero, CharacterSlot herSlot, CharacterSlot resourceSlot,
    		CharacterSlot[] gearSlots, CharacterSlot[] equipmentSlots, CharacterSlot[] gridSlots ){
   		
    	if( hero == null ){
   			return;
    	}        	
    	
    	herSlot.setState( hero.getRange(), hero.getCurrent(), 0 );
        //crew
    	if( resourceSlot != null  ){
    		if( hero.getCrewSet() != null ){
    			resourceSlot.setState(  hero.getCrewSet().getGold(), hero.getCrewSet().getWood(), 0 );
    		} else {
    			resourceSlot.setState(  0, 0, 0 );
    		}
    	}
    	// Weapon
    	Unit abi = hero.getWeapons().getSelected(); //WEAPONS ONLY
    	if( abi != null ){
   			gearSlots[0].setState(abi.getId(), 0, 0);
    	} else {
   			gearSlots[0].setState( -1, 0, 0);
    	}
    	// Secondary
        abi = hero.getPassives().getSelected(); //MIDDLE TABS
        if( abi != null ){
   			gearSlots[1].setState(abi.getId(), 0, 0);
        } else {
   			gearSlots[1].setState( -1, 0, 0);
        }
    	// IMPORTANT - update skills
        Unit[] loadout = hero.getLoadout().getSlots();                
        // Loadout slot n goes to gear slot n + 2, after the weapon and the passive.
        for(int n = 0; n < loadout.length; n++){
             if(loadout[n] != null ){
                 gearSlots[n+2].setState(loadout[n].getId(), 0 , 0 );            	 
             } else {
            	 gearSlots[n+2].setState( -1, 0 , 0 );//EMPTY
             }
        }
    	//find slot and update
        Unit[] formation = hero.getEquipment().getSlots();
        
        for(int n = 0; n < formation.length; n++){
        	if(formation[n] != null ){            		        	
        		equipmentSlots[n].setState(formation[n].getId(), 0, 0);            		 
        	} else {
        		equipmentSlots[n].setState( -1, 0, 0);   
        	}
        }
        
    	//update grid        
        UnitType[][] builtGrid = hero.getGrid().getGrid();
                        
        // Cells are numbered row by row of builtGrid with y varying fastest: if each row has 3
        // cells, cell [1][2] lands in slot 5. Each filled cell shows its type's range as rank and
        // current as level.
        int index = 0;
        for( int x = 0; x < builtGrid.length; x++ ){
            for( int y = 0; y < builtGrid[0].length; y++ ){
                
                if( builtGrid[x][y] != null ){
               	 	UnitType uType = builtGrid[x][y];
			    	gridSlots[index].setState(uType.getRange(), uType.getCurrent(), 0);            			    	
                } else {
                	gridSlots[index].setState(-1, 0, 0);//EMPTY        			    	
                }
                
                index ++;
            }
            
        }        	        
        
    }
    
    
    /**
     * Copies one side's slots back into a hero. If the portrait rank names a different
     * non-negative id, Hero.forId replaces lowHero for the rest of the method; the reassignment is
     * local, so the caller keeps the object it passed. With reRoll true, the method uses
     * upgradeTo, keeps the existing grid and takes crew amounts from cashSlot. With reRoll false,
     * it uses setLevel, sets crew amounts to 0 and builds a new 3 by 10 grid.
     */
    private void writeSlotsToHero( Hero lowHero, CharacterSlot herSlot, CharacterSlot[] gearSlots,
    		CharacterSlot[] equipmentSlots, CharacterSlot[] gridSlots, boolean reRoll ){
   	
		int selection = herSlot.getRank();
		if( selection != lowHero.getRange() && selection >= 0 ){
			lowHero = Hero.forId( selection );
		}
		
		int vLevel = herSlot.getLevel();
		if(reRoll){
			lowHero.upgradeTo( vLevel );
		} else {
			lowHero.setLevel( vLevel );
		}
		
		// If getCurrent() still differs from the requested level, XP is set to xpThreshold of that
		// level.
		if( vLevel != lowHero.getCurrent() ){
			lowHero.setXp( lowHero.xpThreshold( vLevel ) );
		}
		
		// pointer refs. to existing
		UpgradeList bosw = lowHero.getWeapons();
		// refreshItemById runs before select, and rank -1 reaches both calls unchanged.
		bosw.refreshItemById( gearSlots[0].getRank() );
		bosw.select( gearSlots[0].getRank() );
		
		SkillLoadout bosp = lowHero.getPassives();
		bosp.refreshItemById(gearSlots[1].getRank() );
		bosp.select( gearSlots[1].getRank() );
		                        
		// IMPORTANT - update skills
		StarterSlots loadout = lowHero.getLoadout();                
		// Positions 0 and 1 hold the weapon and the passive, so gear slot n is loadout slot n - 2.
		// A negative rank clears that slot.
		for(int n = 2; n < gearSlots.length; n++){
		     if( gearSlots[n].getRank() >= 0 ){
		    	 	int f = gearSlots[n].getRank();
			 		loadout.refreshItemById(f);
	     			loadout.setSlot(f, n - 2);            	 
		     } else {
		    	 loadout.clearSlot(n - 2);
		     }
		}
		
		//find slot and update
		Formation formation = lowHero.getEquipment();
		
		for(int n = 0; n < equipmentSlots.length; n++){
		        	// Equipment slot n maps straight to formation slot n; a negative rank clears
		        	// it.
		        	if( equipmentSlots[n].getRank() >= 0 ){
		        		int f = equipmentSlots[n].getRank();
		        		formation.refreshItemById( f );
		        		formation.setSlot( f, n);            		 
		        	} else {
		        		formation.clearSlot( n );
		        	}
		}
		
    	// Hero update - gems
    	
		if(reRoll){
			lowHero.getCrewSet().setAmounts(cashSlot.getRank(), cashSlot.getLevel());                		
			ItemGrid grid = lowHero.getGrid();
			// Placement = (n % 6) * 3 + n / 6, so slot 7 goes to cell 1 * 3 + 1 = 4 and slot 17 to
			// 5 * 3 + 2 = 17. The slot's level is passed as the third argument.
			int gridY = 6; //WIDTH
			int gridX = 3;// DEPTH (levels)
	        
	        //grid
	        for(int n = 0; n < gridSlots.length; n++){
	        	// FILL BY X , then Y
	        	int placement = (n % gridY) * gridX + n / gridY;

	        	if(gridSlots[n].getRank() >= 0){
	        		grid.placeItemAt( gridSlots[n].getRank(), placement, gridSlots[n].getLevel() );
	        	} else {
	        		grid.clearAt( placement );
	        	}        	        		
	        }
	        
        } else {
			lowHero.getCrewSet().setAmounts(0, 0);	        
	        //rebuild grid - can change shape - could lose items
			ItemGrid grid = new ItemGrid(lowHero.getRange() , lowHero.getLevel(), 3, 10);
			// With 10 per row, slot 13 goes to (13 % 10) * 3 + 13 / 10 = 10, and slot 29 to 9 * 3
			// + 2 = 29.
			int gridY = 10;
			int gridX = 3;
		        
		        //grid
		        for(int n = 0; n < gridSlots.length; n++){
		        	// FILL BY X , then Y
		        	int placement = (n % gridY) * gridX + n / gridY;

		        	if(gridSlots[n].getRank() >= 0){
		        		grid.placeItemAt( gridSlots[n].getRank(), placement, gridSlots[n].getLevel() );
		        	} else {
		        		grid.clearAt( placement );
		        	}        		        		
		        }
		        
		    	// The rebuilt grid takes effect only once it is set on the hero.
		    	lowHero.setGrid( grid );                		
        }		

    }

    /**
     * A land slot rank of 0 or -1 still gives level index 1; scene 9 is then shown.
     */
    private void startGame(){
                        	
    	hero.setLevelIndex(Math.max(1,landSlot.getRank()));

    	sceneManager.setScene( 9 );     
        
    }
    
    
    /**
     * The boss side passes null for resourceSlot, so only the hero shows crew amounts. Any
     * exception stops the refresh at that point and is printed, not rethrown, leaving the
     * remaining slots as they were.
     */
    private void refreshSlots(){
      	
    	try{
            readHeroToSlots(hero, this.heroSlot, this.cashSlot, this.heroGearSlots, this.heroSkillSlots, this.inventorySlots);
    	    readHeroToSlots(campaign.getVessel(), this.bossSlot, null, this.bossGearSlots, this.bossSkillSlots, this.skillSlots);
    	    
    	    landSlot.setState(hero.getLevelIndex(),0,0);
    	    
    	    // The stage is shown as the level, which saveData reads back from
    	    // camIdSlot.getLevel().
    	    camIdSlot.setState(0, campaign.getStage(), 0);
    	    
    	    backgroundSlot.setState(campaign.getBonusValue(), campaign.getDelay(), 0);
    	    itemSlot.setState(campaign.getExtra(), 0, 0);
    	    
    	}catch( Exception e){
    		e.printStackTrace();
    	}    	
    
    }
	
	
    /**
     * The text field gives the campaign number. The dialog cannot be cancelled with the back key,
     * so only its buttons close it.
     */
    final void createSaveDialog(){
    	View promptsView =  LayoutInflater.from(RGame.getInstance() ).inflate(ResourceIdsCopy.Layout.save_campain, null);

 		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RGame.getInstance());                   	
 		alertDialogBuilder.setView(promptsView);
 		              
 		final EditText userInput = (EditText) promptsView.findViewById(ResourceIdsCopy.Id.editTextDialogUserInput);
 		              
 		 alertDialogBuilder
 		    .setCancelable(false)
 		    .setPositiveButton("Save", new DialogInterface.OnClickListener() {
 		      public void onClick(DialogInterface dialog, int id) {

 		    	  // Empty or non-numeric text saves nothing.
 		    	  try {
 		    		  saveData( Integer.parseInt( userInput.getText().toString() ) );
 		    	  } catch( NumberFormatException e ){
 		    	  }
 		      }
 		    })
 		  .setNegativeButton("Cancel",
 		    new DialogInterface.OnClickListener() {
 		      public void onClick(DialogInterface dialog, int id) {
 		        dialog.cancel();
 		      }
 		    }); 
 		saveDialog = alertDialogBuilder.create();
 		
 	}
	    
    
 	/**
 	 * Plain integer prompt shared by expSlot, coinSlot, gemSlot and itemSlot. Both buttons clear
 	 * touchedSlot, so a later forwardTouch does nothing until another slot is touched.
 	 */
 	final void createExpDialog(){
    		
	    AlertDialog.Builder alert = new AlertDialog.Builder(RGame.getInstance());
	  
	    alert.setTitle("Exp-Cast-Item" );
	    alert.setMessage("Enter Value");
	  
		final EditText input = new EditText(RGame.getInstance());
		alert.setView(input);
		
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			String value = input.getText().toString();
			
			// Only the rank is taken from the input; the other two values are reset to 0. Empty
			// or non-numeric text leaves the slot as it was.
			try {
				touchedSlot.setState( Integer.parseInt(value),0, 0 );
			} catch( NumberFormatException e ){
			}
						  
			touchedSlot = null;
			dialog.cancel();
		  }
		});
	
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				touchedSlot = null;
				dialog.cancel();
			  }
		});
		
		expDialog = alert.create();

 	}
 	
 	
 	/**
 	 * The level index is stored as in startGame. The boss is rebuilt from Hero.forId of the boss
 	 * portrait rank, then filled from the boss slots with reRoll false, so its crew amounts become
 	 * 0 and its grid is rebuilt from skillSlots. Only the boss is written back here; the hero's
 	 * own slots are not.
 	 */
 	private void applyHeroSelection(){
        hero.setLevelIndex(Math.max(1,landSlot.getRank()));
        Hero vessel = Hero.forId(bossSlot.getRank());
        writeSlotsToHero( vessel , this.bossSlot, this.bossGearSlots, this.bossSkillSlots, this.skillSlots, false);

        campaign.setVessel(vessel);
 	}

   /**
    * Rank -1 is the empty marker, so this empties the touched slot, and for a grid slot also
    * resets every slot that is already empty.
    */
   public void deselect(){
    	forwardTouch(-1, 0, 0);
    }
    
    /**
     * Applies values chosen elsewhere to touchedSlot and does nothing when no slot is touched. A
     * hero portrait upgrades the hero to the new level. A boss portrait keeps the current vessel
     * if the id matches, otherwise takes Hero.forId, then sets the level. A level change empties
     * all boss gear, equipment and grid slots; oldVLevel starts at -1, so a first vessel counts as
     * a change. For example, level 3 to 5 clears them, while a swap to another id at the same
     * level keeps them.
     */
    public void forwardTouch( int r, int l, int i ){    	
    	
    	if(touchedSlot != null ){
    		
    		touchedSlot.setState(r, l, i);
    		    	    		
    		if( touchedSlot.getIndex() == 0 ){//hero
    		
    			if( touchedSlot.getSlotId() == 0 ){  //hero update

    				hero.upgradeTo( touchedSlot.getLevel() );
    			
    			} else {//boss
					int oldVLevel = -1;
					if(campaign.getVessel() != null){
						oldVLevel = campaign.getVessel().getLevel();
					}
					Hero selectedBoss = campaign.getVessel();

    				if( selectedBoss.getRange() != touchedSlot.getRank() ){
    					selectedBoss = Hero.forId(touchedSlot.getRank());
    				}
    				// else old grid will persist
    				selectedBoss.setLevel(touchedSlot.getLevel());
    				campaign.setVessel(selectedBoss);
					if (oldVLevel != selectedBoss.getLevel()) {
						for (int n = 0; n < bossGearSlots.length; n++) {
							bossGearSlots[n].setState(-1, 0, 0);//reset
						}
						for (int n = 0; n < bossSkillSlots.length; n++) {
							bossSkillSlots[n].setState(-1, 0, 0);//reset
						}
						for (int n = 0; n < skillSlots.length; n++) {
							skillSlots[n].setState(-1, 0, 0);//reset
						}
					}
				}    			

    		}
    		
    		    		    		
    		// if touched item is in inventory - propogate changes if same
    		for(int n = 0; n < inventorySlots.length; n++ ){
        		// Every inventory slot with the same rank, the touched one included, gets the same
        		// three values: if slots 2 and 9 both hold rank 7, setting slot 2 to (7, 4, 0)
        		// also sets slot 9.
        		if( inventorySlots[n].equals(touchedSlot) ){
        			
        			for( int i0 = 0; i0 < inventorySlots.length; i0++ ){
    		    		if( inventorySlots[i0].getRank() == r ){

    		    			inventorySlots[i0].setState(r, l, i);
        				}    			
        			}
        			break; 
        		}			
    		}
    		//if touched item is in skills
    		for(int n = 0; n < skillSlots.length; n++ ){
        		// The same propagation within the boss grid.
        		if( skillSlots[n].equals(touchedSlot) ){

        			for( int k = 0; k < skillSlots.length; k++ ){
            		    if( skillSlots[k].getRank() == r ){
            			    skillSlots[k].setState(r, l, i);
        				}    			
        			}
        			break; 
        		}
    		}
    	
    	}
    	
    }
    
    /**
     * The number between the first '_' and the first '.' picks the file, so "Campaign_1.txt" gives
     * 1. A path lacking either character, or with non-digits between them, throws from substring
     * or parseInt. A missing campaign becomes a new Encounter, so campaign is never null after
     * this returns.
     */
    public void loadCampaign(String filepath){
    	
	    int fileIndex = Integer.parseInt(filepath.substring(filepath.indexOf("_")+1,filepath.indexOf(".") ));
	    campaign = CampaignStorage.loadCampaign( fileIndex, CampaignStorage.getCampaignDir() );
	    if(campaign == null){
	    	campaign = new Encounter();
	    }
	    	
	    this.refreshSlots();
    	
    }
    
    /**
     * Shown as a child scene with modal update and touch but not modal draw, so the parent stays
     * drawn underneath. hero must be set before loadCampaign, since the refresh reads it.
     */
    public void attachTo(Scene s){
    	s.setChildScene(this, false, true, true);
        setX( UiUtils.cameraLeftFor( RGame.cameraWidth) );
  		
  		FleetManager manager = FleetManager.getInstance();
        
		hero = manager.getActiveStage();

        loadCampaign("Campaign_1.txt");
    }
      
    @Override
    public boolean onAreaTouched(TouchEvent area, ITouchArea pTouchArea, float pTouchAreaLocalX,
    		float pTouchAreaLocalY) {

		// Only the down action is handled; moves and releases are ignored.
		if (area.isActionDown()) {
	    	
	    	if (pTouchArea instanceof CharacterSlot) {

	    		touchedSlot = (CharacterSlot) pTouchArea;

                // Dialogs must be shown on the UI thread. The runnable reads touchedSlot when it
                // runs, not when it was posted.
                RGame.getInstance().runOnUiThread(new Runnable(){
                    public void run(){
                    	
            	    	if(touchedSlot.equals(expSlot) || touchedSlot.equals(coinSlot) || 
            	    			touchedSlot.equals(gemSlot) || touchedSlot.equals(itemSlot)){
            	    		
            	    		expDialog.show();
            	
            	    	} else if(touchedSlot.equals(landSlot) || touchedSlot.equals(cashSlot) || 
            	    			touchedSlot.equals(camIdSlot) || touchedSlot.equals(camPosSlot) ||
            	    				touchedSlot.equals(backgroundSlot)){
  
            	    		// Single-value slots open itemDialog, bound to the slot with 0.
            	    		itemDialog.show();
            	    		itemDialog.bind(touchedSlot, 0);
            	    		
            	    	} else {        			     

			    		slotPanel.show();
            	    	// slotId 0 picks the player hero and anything else the campaign vessel;
            	    	// with no vessel yet, Hero.forId(1) becomes the vessel before the panel is
            	    	// bound.
            	    	Hero hero2 = null;
            	    	if( touchedSlot.getSlotId() == 0 ) {//hero
            	    		hero2 = hero;
            	    	}else {
            	    		hero2 = campaign.getVessel();
            	    	}
            	    	
            	    	if(hero2 == null){
            	    		hero2 = Hero.forId(1);//base 1st
            	    		campaign.setVessel(hero2);
            	    	}
            	    	
						slotPanel.bind(touchedSlot, touchedSlot.getIndex(), hero2 );
            	    		        		
            	    		        			
            	        }        		
                    }
                });	    					    		
	    		
	    	} else if( pTouchArea.equals(saveText) ){  
	    		
	    		
                RGame.getInstance().runOnUiThread(new Runnable(){
                    public void run(){
                    	
                    	saveDialog.show();
                        
                    }
                });

	    		
            } else if( pTouchArea.equals(loadText) ){
                RGame.getInstance().runOnUiThread(new Runnable(){
                    public void run(){	    		
	    		
	            	//load the file
                		loadDialog.show();
	            	// Lists the campaign directory in the file picker right after showing it.
	            	loadDialog.loadDirectory(CampaignStorage.getCampaignDir());

                    }
                });
                            	
            } else if( pTouchArea.equals(playText) ){

            	// Runs directly on the touch thread, unlike the dialog actions.
            	startGame();
            	
            } else if( pTouchArea.equals(backText) ){
            	
                sceneManager.setScene(10);	
            	
            }

        }
		
		// Returning false leaves the event unconsumed, so AndEngine may also offer it to other
		// touch areas under the same point.
		return false;
    }
    
}
