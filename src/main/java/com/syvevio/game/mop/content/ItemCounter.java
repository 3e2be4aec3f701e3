/*
 * Counts items by id, along with a level for each, and serializes them to text. Missing ids read
 * as count 0 and level 1.
 */
package com.syvevio.game.mop.content;

import java.util.Enumeration;
import java.util.Hashtable;

public class ItemCounter
{
	private Hashtable<Integer, Entry> counts = new Hashtable<Integer, Entry>();

	public int getTotal()
	{
		Enumeration<Integer> e = counts.keys();
		int total = 0;
		while (e.hasMoreElements())
		{
			total += counts.get(e.nextElement()).count;
		}
		return total;
	}

	public int getCount(int id)
	{
		Entry saved = counts.get(id);
		int count = saved != null ? saved.count : 0;
		return count;
	}

	public void updateBest(int id, int level)
	{
		Entry saved = counts.get(id);
		// Raises an existing level only; an unknown id gets a new entry with count 0.
		if (saved != null)
		{
			if (saved.level < level)
			{
				saved.level = level;
			}
		}
		else
		{
			int count = 0;
			addEntry(id, count, level);
		}
	}

	public void addEntry(int id, int count, int level)
	{
		Entry e = counts.get(id);
		if (e != null)
		{
			e.count = e.count + count;
			// Unlike updateBest, this overwrites the level even when the new one is lower.
			e.level = level;
		}
		else
		{
			e = new Entry(id, count, level);
			counts.put(id, e);
		}
	}

	public int getLevel(int id)
	{
		Entry entry = counts.get(id);
		int level = entry != null ? entry.level : 1;
		return level;
	}

	public String serialize()
	{
		StringBuffer result = new StringBuffer();
		Enumeration<Integer> e = counts.keys();
		while (e.hasMoreElements())
		{
			Entry entry = counts.get(e.nextElement());
			// Entries with a negative count are skipped. The output looks like "[3,2,1],[7,0,4]"
			// in hashtable order after the trailing comma is dropped.
			if (entry.count >= 0)
			{
				result.append("[");
				result.append(entry.id);
				result.append(",");
				result.append(entry.count);
				result.append(",");
				result.append(entry.level);
				result.append("],");
			}
		}
		if (result.length() > 0)
		{
			result.deleteCharAt(result.length() - 1);
		}

		return result.toString();
	}

	public boolean consume(int id)
	{
		Entry saved = counts.get(id);
		boolean hasItem = false;
		// Refuses to drop a count below zero and reports whether a unit was taken.
		if (saved != null && saved.count > 0)
		{
			saved.count--;
			hasItem = true;
		}
		return hasItem;
	}

	public String describe(int id)
	{
		Entry saved = counts.get(id);
		// Returns "count,level", for example "2,1", or an empty string for an unknown id.
		String value = saved != null ? saved.count + "," + saved.level : "";
		return value;
	}

	class Entry
	{
		public Entry(int readId, int readCount, int readLevel)
		{
			id = readId;
			count = readCount;
			level = readLevel;
		}

		public int id;
		public int count;
		public int level;
	}
}
