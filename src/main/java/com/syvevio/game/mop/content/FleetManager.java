/*
 * Holds the single fleet registry, which must be built by create() before getInstance() returns
 * anything. It manages three profile slots and the selected one. Nearly every accessor forwards to
 * the active ProfileManager, so selectFleet, activateFleet or loadFleet has to run first.
 */
package com.syvevio.game.mop.content;

import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.notification.NotifyService;
import com.syvevio.game.mop.util.PreferenceStore;

public class FleetManager 
{
	private static FleetManager instance;
	private Hero stage;
	private ProfileManager activeFleet;
	
	/**
	 * One slot per saved profile; a slot is null while it has no profile.
	 */
	private ProfileManager[] fleets = new ProfileManager[3];
	
	private FleetManager() 
	{
		for (int i = 0; i < fleets.length; i++)
		{
			ProfileManager fleet = new ProfileManager();
			fleet.loadProfile(i);
			// Slots whose saved profile does not load stay null.
			if (fleet.getProfile() != null) fleets[i] = fleet;
		}
	}
	
	public static FleetManager create() 
	{
		instance = new FleetManager();
		return instance;
	}

	public static FleetManager getInstance() 
	{
		return instance;
	}
	
	public void selectFleet(int id)
	{
		// Selecting an empty slot leaves activeFleet null.
		activeFleet = fleets[id];
	}
	
	public String getFleetName()
	{
		return activeFleet.getQuestKey();
	}
	
	
	public int getFleetPower()
	{
		return activeFleet.getLastCampaign();
	}
	
	public void setFleetSlot(int gameId, int slotId)
	{
		activeFleet.setCrewLevel(gameId, slotId); 
	}
	
	public void showFleetInfo(Quest quest)
	{
		String key = activeFleet.getQuestKey() + quest.getBonus();
		// Stores the quest as "id,progress,done,active", for example "5,3,1,0" for quest 5 with
		// progress 3, done and inactive.
		String value = quest.getId() + "," + quest.getProgress() + "," + (quest.isDone() ? 1 : 0) + "," + (quest.isActive() ? 1 : 0);
    	PreferenceStore.putString(key, value, true);
	}
	
	public void addShip(Encounter encounter)
	{
		activeFleet.saveCampaignProgress(encounter);
	}
	
	public void setStage(Hero stage)
	{
		this.stage = stage;
	}

	public void loadFleet(String name, int index, int level) 
	{
		// An existing ProfileManager is reused and has a new profile created in place.
		if (fleets[index] == null) fleets[index] = new ProfileManager();
		fleets[index].createProfile(index, name, level);
		selectFleet(index);
	}
	
	public boolean hasFleet(String name)
	{
		boolean found = false;
		for (int i = 0; i < fleets.length; i++) 
		{
			// The name comparison ignores case, and empty slots are skipped.
			if (fleets[i] != null && fleets[i].getProfile().getName().equalsIgnoreCase(name))
			{
				found = true;
				break;
			}
		}
		return found;
	}
	
	public Hero getFleetStage(int i)
	{
		Hero result = fleets[i] != null ? fleets[i].getProfile() : null;
		return result;
	}
	
	public void removeShip(Encounter pCampaign)
	{
		activeFleet.saveMissionProgress(pCampaign);
	}

	public Hero getStage()
	{
		return stage;
	}
	
	public void clearFleet(int i) 
	{
		if (fleets[i] != null)
		{
			// The saved profile is deleted before the slot is cleared, so the slot can be filled
			// again by loadFleet.
			fleets[i].deleteProfile();
			fleets[i] = null;
		}		
	}

	public Hero getActiveStage()
	{
		return activeFleet.getProfile();
	}

	public void activateFleet(int i) 
	{
		// The slot is selected first, then its mission timer is restored and the slot is saved as
		// the last played profile.
		selectFleet(i);
		MissionTimer.getInstance().restore(i);
		GameSettings.saveLastPlayedProfile(i);
		NotifyService.stopService2();
	}
	
	public int findShipIndex(int pId)
	{
		return activeFleet.getCampaignWinCount(pId);
	}

	public ProfileManager getActiveFleet() 
	{
		return activeFleet;
	}
	
	public int getShipLevel(int pSlotId)
	{
		return activeFleet.getMissionWinCount(pSlotId);
	}

	public ProfileManager[] getFleets() 
	{
		return fleets;
	}

	public int getShipCount() 										
	{
		return activeFleet.getProfileIndex();
	}
	
	public void resetShip(int pTime)
	{
		activeFleet.setLastCampaign(pTime);
	}

	public void saveActiveName() 
	{
		String fleetName = activeFleet.getQuestKey();
		getActiveStage().getSkills().save(fleetName);
	}
	
	public void setShipFlag(int pFlagIndex)
	{
		activeFleet.setWeapon(pFlagIndex);
	}
	
	public String getShipName()
	{
		return activeFleet.getProfileKey();
	}

	public void setShipState(int pStateIndex) 
	{
		activeFleet.setArmor(pStateIndex);
	}

	public void setShipCount(int pCount)
	{
		activeFleet.setAccessory(pCount);
	}

	public void setShipPower(int pPower) 
	{
		activeFleet.setSkill(pPower);
	}

	public void sortShips() 
	{
		activeFleet.saveExp();
	}

	public void setShipRank(int pRank) 
	{
		activeFleet.setBarrack(pRank);
	}

	public void shuffleShips() 
	{
		activeFleet.saveLandSlots();
	}

	public void setShipHealth(int pHealth) 
	{
		activeFleet.setCrew(pHealth);
	}

	public void clearShips()
	{
		activeFleet.saveCoin();
	}

	public void refreshFleet()
	{
		activeFleet.saveGem();
	}
}
