/*
 * Keeps the campaign stages ordered by kind, tracks the current stage and reports every change to
 * an optional listener. It also caches boss encounters and builds randomized stages from the
 * active fleet's progress. pickRandomStage reads the active fleet through
 * FleetManager.getInstance(), so a fleet must already be selected before it is called.
 */
package com.syvevio.game.mop.content;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.mop.util.CampaignStorage;
import com.syvevio.game.mop.util.Logger;

import java.util.Hashtable;

public class CampaignManager
{
	public static final int[][] tierTable = {
			{ 200, 1000, 10000, 10, 30000, 45 },
			{ 201, 2000, 20000, 20, 60000, 90 },
			{ 202, 4000, 30000, 30, 90000, 135 } };

	public interface Listener 
	{
		void onStageChanged(Encounter pCampaign);
	}
	
	private int lastIndex;
	private int currentIndex;

	private Encounter current;

	/**
	 * Kinds in ascending order, with one entry per addStage call; stagesByIndex maps each kind to
	 * its encounter.
	 */
	private Array<Integer> order;
    private Hashtable<Integer, Encounter> stagesByIndex;
    private Array<Encounter> bosses;
	private Listener listener;

	public CampaignManager(Hero stage)
	{
		order = new Array<Integer>();
		stagesByIndex = new Hashtable<Integer, Encounter>();
		if (stage.getRange() == 0 || stage.getRange() == 1 || stage.getRange() == 2)
		{
			switch (stage.getLevel())
			{
				case 0:
					break;
			}
			
		}
		bosses = new Array<Encounter>();
	}
	
	
	public Array<Encounter> getAllStages()
	{
		Array<Encounter> result = new Array<Encounter>();
		
		// The list comes back in ascending kind order, so the positions here match the ones
		// pickRandomStage and advance walk.
		final int max = order.size;
		for (int i = 0; i < max; i++)
		{
			result.add(stagesByIndex.get(order.get(i)));
		}
		
		return result;
	}
	
	public Encounter getStage(int index)
	{
		return stagesByIndex.get(index);
	}
	
	public void addStage(Encounter stage)
	{
		// Adding a kind that is already present replaces its map entry but adds a second order
		// entry, so getAllStages returns that encounter twice.
		order.add(stage.getKind());
		order.sort();
		stagesByIndex.put(stage.getKind(), stage);
	}
	
	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	public Encounter pickRandomStage()
	{
		Array<Encounter> activeStages = new Array<Encounter>();

		// position of the last stage with a positive count, or 0 if there is none
		int cap = 0; 
		for (int idx = order.size - 1; idx >= 0; idx--)
		{
			if (stagesByIndex.get(order.get(idx)).getCount() > 0)
			{
				cap = idx;
				break;
			}
		}
		
		
		int slz; // lowest position considered
		// The window below the cap widens as progress grows: for example, cap 45 gives slz 38, so
		// positions 38 to 45 are eligible.
		if (cap < 20)
		{
			slz = cap - 5;
		}
		else if (cap < 40)
		{
			slz = cap - 6;
		}
		else if (cap < 60)
		{
			slz = cap - 7;
		}
		else if (cap < 80)
		{
			slz = cap - 8;
		}
		else if (cap < 90)
		{
			slz = cap - 9;
		}
		else
		{
			slz = cap - 10;
		}

		if (slz < 0)
		{
			slz = 0;
		}
		for (int idx = cap; idx >= slz; idx--)
		{
			// Kinds 8, 17, 26 and every ninth kind after them are left out of the random pool.
			if ((stagesByIndex.get(order.get(idx)).getKind() + 1) % 9 != 0)
			{
				activeStages.add(stagesByIndex.get(order.get(idx)));
			}
		}

		Encounter base = activeStages.get(MathUtils.random(0, activeStages.size - 1));
		
		int slot = MathUtils.random(0, 3);

		Array<Integer> ships = new Array<Integer>();

		int shipId = 0;

		Encounter last = findLastUnlocked();
		if (last != null)
		{
			shipId = last.getKind();
		}
		
		int range = FleetManager.getInstance().getActiveStage().getLevel();
		int rounds = FleetManager.getInstance().getActiveStage().getCurrent();
		
		// The candidate vessel ids come from the furthest unlocked stage's kind, grouped in bands
		// of 27.
		if (shipId < 27)
		{
			ships.add(6);
			ships.add(106);
			ships.add(206);
		}
		else if (shipId < 54)
		{
			ships.add(6);
			ships.add(106);
			ships.add(206);
			
			ships.add(7);
			ships.add(107);
			ships.add(207);
		}
		else if (shipId < 81)
		{
			ships.add(7);
			ships.add(107);
			ships.add(207);
			
			ships.add(8);
			ships.add(108);
			ships.add(208);
		}
		else
		{
			ships.add(8);
			ships.add(108);
			ships.add(208);
			
			ships.add(0);
			ships.add(1);
			ships.add(2);
			// In the last band, the active profile's own range value is taken out of the 0 to 2
			// group.
			ships.removeValue(FleetManager.getInstance().getActiveStage().getRange(), true);
		}

		// Higher round counts remove the low ids for the profile's range. For example, range 1
		// with 40 rounds removes 107 and 106 and keeps 7, 207, 8, 108 and 208 when shipId is 60.
		if (range == 0)
		{
			if (rounds >= 45)
			{
				ships.removeValue(8, true);
				ships.removeValue(7, true);
				ships.removeValue(6, true);
			}
			else if (rounds >= 38)
			{
				ships.removeValue(7, true);
				ships.removeValue(6, true);
			}
			else if (rounds >= 31)
			{
				ships.removeValue(6, true);
			}
		}
		else if (range == 1)
		{
			if (rounds >= 45)
			{
				ships.removeValue(108, true);
				ships.removeValue(107, true);
				ships.removeValue(106, true);
			}
			else if (rounds >= 38)
			{
				ships.removeValue(107, true);
				ships.removeValue(106, true);
			}
			else if (rounds >= 31)
			{
				ships.removeValue(106, true);
			}
		}
		else if (range == 2)
		{
			if (rounds >= 45)
			{
				ships.removeValue(208, false);
				ships.removeValue(207, false);
				ships.removeValue(206, false);
			}
			else if (rounds >= 38)
			{
				ships.removeValue(207, false);
				ships.removeValue(206, false);
			}
			else if (rounds >= 31)
			{
				ships.removeValue(206, false);
			}
		}
		int id1 = ships.get(MathUtils.random(0, ships.size - 1));
		// Ids 0, 1 and 2 stand for 9, 109 and 209 once a candidate is drawn.
		if (id1 == 0)
		{
			id1 = 9;
		}
		else if (id1 == 1)
		{
			id1 = 109;
		}
		else if (id1 == 2)
		{
			id1 = 209;
		}

		Encounter result = base.copyWithVessel(Hero.forId(id1));

		result.setSlot(slot);
		// Stores the slot, the stage kind and the vessel id, so the chosen mission can be rebuilt
		// later.
		FleetManager.getInstance().getActiveFleet().saveMissionState(slot, result.getKind(), id1);
		
		return result;
	}

	public Encounter findBossById(int idx) 
	{
		for (int i = 0; i < bosses.size; i++) // check if we have attacked this individually spawned boss previously
		{ 
			if (idx == bosses.get(i).getKind()) 
			{
				return bosses.get(i);
			}
		}

		// An uncached boss is loaded from storage one position past idx, given kind idx and
		// returned without being added to bosses.
		Encounter campaign = CampaignStorage.loadCampaign(idx + 1);

		campaign.setKindAndConfigure(idx);
		return campaign;
	}

	/*
	 * Set current stage and notify the listener
	 */
	public void setCurrent(Encounter pCampaign)
	{
		current = pCampaign;
		currentIndex = current.getKind();
		if (listener != null)
		{
			listener.onStageChanged(current);
		}
	}

	public void clear()
	{
		order.clear();
		stagesByIndex.clear();
		bosses.clear();
	}

	public void addBoss(Encounter pCampaign)
	{
		Logger.verbose("MyCampain::addBossCampaign() -- pCampaign.getIdx() = ", pCampaign.getKind());
		
		// Returns early when a boss with this kind is already cached, so each kind is kept once.
		for (int i = 0; i < bosses.size; i++)
		{
			if (pCampaign.getKind() == bosses.get(i).getKind())
			{
				return;
			}
		}
		
		bosses.add(pCampaign);
	}

	public Encounter getCurrent()
	{
		return current;
	}

	public Encounter findLastUnlocked()
	{
		for (int i = order.size - 1; i >= 0; i--)
		{
			Encounter stage = stagesByIndex.get(order.get(i));
			if (stage.getCount() > 0)
			{
				return stage;
			}
		}
		return null;
	}

	public Encounter advance()
	{
		// Moves on only while the current stage is still the furthest one reached; otherwise it
		// returns the current stage unchanged.
		if (currentIndex == lastIndex)
		{
			int max = order.size - 1;
			if (max < 0) max = 0;
			// The loop stops before the last position, so lastIndex keeps its value at the final
			// stage and current is fetched again.
			for (int idx = 0; idx < max; idx++)
			{
				Encounter pCampaign = stagesByIndex.get(order.get(idx));
				if (currentIndex == pCampaign.getKind())
				{
					lastIndex = order.get(idx + 1);  
				}
			}
			currentIndex = lastIndex;
			current = stagesByIndex.get(currentIndex);
			if (listener != null)
			{
				listener.onStageChanged(current);
			}
		}
		return current;
	}
}
