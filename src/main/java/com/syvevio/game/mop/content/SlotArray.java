package com.syvevio.game.mop.content;

import com.badlogic.gdx.utils.Array;

/**
 * slots is not created here. A subclass must assign it before any method runs, since each one
 * reads slots.length.
 */
public class SlotArray extends ItemManager
{
	protected Unit[] slots;
	
	public SlotArray(int level, int slotCount) 
	{
		super(level);
	}
	
	public void setSlot(int pGameId, int pSlotId)
	{
		// Out-of-range slot ids are ignored silently.
		if (pSlotId < 0 || pSlotId > slots.length - 1)
		{
			return;
		}
		
		// The previous occupant is unequipped first so it is not left flagged as equipped.
		if (slots[pSlotId] != null)
		{
			slots[pSlotId].setEquipped(false);
		}
		// pGameId must exist in itemsById, because the result is dereferenced without a null
		// check.
		Unit unit = itemsById.get(pGameId);
		
		slots[pSlotId] = unit;
		slots[pSlotId].setEquipped(true);
		slots[pSlotId].lock();
	}

	/**
	 * Not supported
	 */
	@Override
	@Deprecated
	public void select(int id)
	{
	}

	
	/**
	 * Not supported
	 */
	@Override
	@Deprecated
	public void deselect()
	{
	}
	
	/**
	 * Returns all slots that are in use
	 * 
	 * @return
	 */
	public Array<Unit> getAllSlots()
	{
		Array<Unit> list = new Array<Unit>();
		// Results follow slot order with empty slots skipped, so list positions are not slot ids.
		for (int i = 0; i < slots.length; i++)
		{
			Unit item = slots[i];
			if (item != null)
			{
				list.add(item);
			}
		}
		
		return list;
	}
	
	/**
	 * Returns ids of all occupied slots
	 * 
	 * @return
	 */
	public Array<Integer> getSlotIds()
	{
		Array<Integer> list = new Array<Integer>();
		for (int i = 0; i < slots.length; i++)
		{
			Unit item = slots[i];
			if (item != null)
			{
				list.add(item.getId());
			}
		}
		
		return list;
	}
	
	/**
	 * Clears the slot occupied at specified index
	 * 
	 * @param pSlotId
	 */
	public void clearSlot(int pSlotId)
	{
		if (pSlotId < 0 || pSlotId > slots.length - 1)
		{
			return;
		}
		
		if (slots[pSlotId] != null)
		{
			slots[pSlotId].setEquipped(false);
		}
		slots[pSlotId] = null;
	}
	
	/**
	 * Find and clear a slot by item id
	 * 
	 * @param pId
	 */
	public void removeById(int pId)
	{
		for (int i = 0; i < slots.length; i++)
		{
			if (slots[i] != null && slots[i].getId() == pId)
			{
				clearSlot(i);
				// If an id sits in two slots, only the first is cleared.
				break;
			}
		}
	}
	
	/**
	 * Returns the Unit array
	 * 
	 * @return
	 */
	public Unit[] getSlots()
	{
		return slots;
	}
	
	/**
	 * Send the index of the first available slot
	 * 
	 * @return
	 */
	public int findEmptySlot()
	{
		for (int i = 0; i < slots.length; i++)
		{
			if (slots[i] == null)
			{
				return i;
			}
		}
		
		// -1 means every slot is taken.
		return -1;
	}
	
	/**
	 * Search the index of a given id
	 * 
	 * @param id
	 * @return
	 */
	public int findSlotIndex(int id)
	{
		for (int i = 0; i < slots.length; i++)
		{
			if (slots[i] != null && slots[i].getId() == id)
			{
				return i;
			}
		}
		
		// -1 when no slot holds this id.
		return -1;
	}
}
