/*
 * Tracks four countdown slots, one per entry of WARNING_LEVELS in minutes, and queues each slot
 * once its countdown has run out. selectNextSlot(), reached through getNextSlot() or refresh(),
 * measures the time elapsed since lastStartTimes. It moves expired slots into pendingQueue and
 * records the nearest slot-0 delay and the nearest delay among the other slots, which the getters
 * hand out. Start times and queued slots are saved in PreferenceStore under keys tied to the
 * fleet's ship count, and restore() rebuilds them from there. init() must run before getInstance()
 * returns an object.
 */
package com.syvevio.game.mop.notification;

import android.graphics.Point;

import com.syvevio.game.mop.content.Encounter;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * A class allows to schedule quests at 10, 180, 360, 540 minutes
 * 
 */
public class MissionTimer {
	private static final int	SLOT_COUNT					= 4;

	public static final int		SLOT_0						= 0x00;
	public static final int		SLOT_1						= 0x01;
	public static final int		SLOT_2						= 0x02;
	public static final int		SLOT_3						= 0x03;

	/**
	 * Minutes each slot counts before it becomes ready; the index matches the slot number.
	 */
	public static int[]			WARNING_LEVELS				= { 10, 180, 360, 540 };
	/**
	 * Stage value a slot needs before selectNextSlot() counts it, e.g. slot 2 is skipped while the
	 * active stage's current value is below 25.
	 */
	public static final int[]	THRESHOLD_MINUTES			= { 0, 10, 25, 40 };
	private static MissionTimer	instance;

	private Queue<Integer>		pendingQueue				= new LinkedList<Integer>();
	/**
	 * Start time in epoch millis per slot; -1 marks a slot that is ready or queued and no longer
	 * counting.
	 */
	private long[]				lastStartTimes				= new long[SLOT_COUNT];
	/**
	 * Seconds left per slot as of the last selectNextSlot() pass; 0 once the slot became ready.
	 */
	private int[]				remainingSeconds			= new int[SLOT_COUNT];

	/**
	 * Delay and slot of the nearest slot-0 countdown (primary) and of the nearest among slots 1 to
	 * 3 (secondary), kept from the last pass that found one.
	 */
	private long				primaryDelayInMillisecond;
	private int					primaryState;
	private long				secondaryDelayInMillisecond;
	private int					secondaryState;
	/**
	 * Head of pendingQueue after the last selection, or -1; completeCurrent() acts on it.
	 */
	private int					currentSlot;

	private MissionTimer() {
	}

	/**
	 * Returns the slot at the queue head, or -1 when nothing is queued or, with visible set, the
	 * stage value matches no threshold.
	 */
	private int selectNextSlot(boolean visible) {
		// With all four slots queued nothing is still counting, so no timing is done.
		if (pendingQueue.size() >= SLOT_COUNT) {
			currentSlot = pendingQueue.peek();
			return currentSlot;
		}

		long time = System.currentTimeMillis();
		float primaryMin = 1000;
		float secondMin = 1000;
		boolean f = false;
		FleetManager normalFleets = FleetManager.getInstance();
		int stageCap = normalFleets.getShipCount();
		int extra = normalFleets.getActiveStage().getCurrent();
		// On a visible refresh, work goes on only at the stage values listed in THRESHOLD_MINUTES.
		if (visible) {
			for (int x = 0; x < THRESHOLD_MINUTES.length; x++) {
				if (extra == THRESHOLD_MINUTES[x]) {
					f = true;
					break;
				}
			}
			if (!f) {
				return -1;
			}
		}
		for (int x = 0; x < SLOT_COUNT; x++) {
			// Skips slots the stage has not reached yet and slots already ready or queued.
			if (extra < THRESHOLD_MINUTES[x] || lastStartTimes[x] < 0) {
				continue;
			}
			// Elapsed minutes; e.g. 100 minutes after its start, slot 1 (180) has 80 remaining,
			// giving remainingSeconds 4800 and a secondary delay of 4,800,000 ms.
			float distance = (time - lastStartTimes[x]) / (1000 * 60f);
			float remaining = WARNING_LEVELS[x] - distance;
			// A visible refresh makes slots 1 to 3 ready at once, while slot 0 still waits its
			// full time.
			if (distance >= WARNING_LEVELS[x]
					|| (visible && x > SLOT_0)) {
				remainingSeconds[x] = 0;
				lastStartTimes[x] = -1;
				pendingQueue.add(x);
				PreferenceStore.putLong(counterKey(stageCap, x), -1, false);
				// Stores the slot and its queue position, e.g. "2,1" when slot 2 becomes the
				// second entry; restore() rebuilds the order from this.
				PreferenceStore.putString(missionKey(stageCap, x), x + "," + (pendingQueue.size() - 1), false);
				continue;
			} else {
				remainingSeconds[x] = (int) (remaining * 60);
			}
			// Minimums start at 1000 minutes, above every warning level, so the first counting
			// slot always sets them.
			if (x == SLOT_0 && remaining < primaryMin) {
				primaryDelayInMillisecond = (long) (remaining * 60 * 1000);
				primaryState = x;
				primaryMin = remaining;
			}

			if (x > SLOT_0 && remaining < secondMin) {
				secondaryDelayInMillisecond = (long) (remaining * 60 * 1000);
				secondaryState = x;
				secondMin = remaining;
			}
		}
		// Saves the batched writes in one commit.
		PreferenceStore.commit();
		currentSlot = -1;
		if (pendingQueue.size() > 0) {
			currentSlot = pendingQueue.peek();
		}
		return currentSlot;
	}

	/**
	 * Null until init() has run.
	 */
	public static MissionTimer getInstance() {
		return instance;
	}

	private String counterKey(int capacity, int index) {
		return "CAP_" + capacity + "_NOTF_COUNTER_" + index;
	}

	private String missionKey(int capacity, int index) {
		return "CAP_" + capacity + "_NOTF_MISSION_" + index;
	}

	public static void init() {
		instance = new MissionTimer();
	}

	/**
	 * A missing counter defaults to now, so its countdown starts afresh, and it is written back.
	 * Slots with a saved mission string are marked as not counting and, if their stored position
	 * is not negative, are queued in descending order of that position.
	 */
	public void restore(int extra) {
		pendingQueue.clear();
		List<Point> sorted = new ArrayList<Point>();
		for (int x = 0; x < lastStartTimes.length; x++) {
			long time = PreferenceStore.getLong(counterKey(extra, x), System.currentTimeMillis());
			lastStartTimes[x] = time;
			PreferenceStore.putLong(counterKey(extra, x), lastStartTimes[x], false);

			String mission = PreferenceStore.getString(missionKey(extra, x), "");
			if (mission.length() > 0) {
				String values[] = mission.split(",");
				sorted.add(new Point(Integer.parseInt(values[0]), Integer.parseInt(values[1])));
			}
		}
		PreferenceStore.commit();
		if (sorted.size() > 0) {
			Collections.sort(sorted, new PointYComparator());
			for (int x = 0; x < sorted.size(); x++) {
				Point p = sorted.get(x);
				if (p.y >= 0) {
					pendingQueue.add(p.x);
				}
				lastStartTimes[p.x] = -1;
			}
		}
		currentSlot = -1;
	}

	/**
	 * Stops the slot's countdown without queueing it and clears its saved mission, so it stays
	 * idle until continueCounting2() restarts it.
	 */
	public void resetSlot(int index) {
		lastStartTimes[index] = -1;
		int capacity = FleetManager.getInstance().getShipCount();
		PreferenceStore.putLong(counterKey(capacity, index), -1, false);
		PreferenceStore.putString(missionKey(capacity, index), "", false);
		PreferenceStore.commit();
	}

	public int getNextSlot() {
		return selectNextSlot(false);
	}

	/**
	 * Restarts the slot's countdown from now and removes the slot from the queue; the loop breaks
	 * right after the removal, so iteration does not go on over the changed queue.
	 */
	public void continueCounting2(int index) {
		Logger.info("InGameNotify::continueCounting()", index);
		lastStartTimes[index] = System.currentTimeMillis();
		int capacity = FleetManager.getInstance().getShipCount();
		PreferenceStore.putLong(counterKey(capacity, index), lastStartTimes[index], false);
		PreferenceStore.putString(missionKey(capacity, index), "", false);
		PreferenceStore.commit();
		for (int x : pendingQueue) {
			if (x == index) {
				pendingQueue.remove(x);
				Logger.info("InGameNotify::continueCounting() remove boss from stack");
				printQueue();
				break;
			}
		}
	}

	/** Update the time remaining on each slot */
	public void refresh() {
		selectNextSlot(true);
	}

	/** Returns true if the given slot is ready */
	public boolean isReady(int index) {
		return lastStartTimes[index] < 0;
	}

	/** Clear current slot, counter will be reset if needed */
	public void completeCurrent() {
		// Polls the queue head, which matches currentSlot when that came from the last selection.
		// Only slot 0 restarts its countdown and clears the fleet's saved mission; slots 1 to 3
		// stay at -1 until continueCounting2().
		if (currentSlot >= 0) {
			pendingQueue.poll();
			int extra = FleetManager.getInstance().getShipCount();
			if (currentSlot < MissionTimer.SLOT_1) {
				lastStartTimes[currentSlot] = System.currentTimeMillis();
				PreferenceStore.putLong(counterKey(extra, currentSlot), lastStartTimes[currentSlot], false);
				FleetManager.getInstance().getActiveFleet().saveMissionState(-1, -1, -1);
			}
			// Clear mission soon as it being completed.
			PreferenceStore.putString(missionKey(extra, currentSlot), "", false);
			PreferenceStore.commit();
		}
	}

	/** Clear all */
	public void clearStored(int extra) {
		for (int x = 0; x < lastStartTimes.length; x++) {
			PreferenceStore.remove(counterKey(extra, x), false);
			PreferenceStore.remove(missionKey(extra, x), false);
		}
		PreferenceStore.commit();
	}

	/**
	 * Slot 0 has no reported time and gives -1.
	 */
	public float getRemainingSeconds(int slot) {
		if (slot < SLOT_1) {
			return -1;
		}
		return remainingSeconds[slot];
	}

	public void printQueue() {
		StringBuilder builder = new StringBuilder();
		Iterator<Integer> i = pendingQueue.iterator();
		int capacity = FleetManager.getInstance().getShipCount();
		while (i.hasNext()) {
			int index = i.next();
			builder.append(missionKey(capacity, index));
			builder.append("   ");
			builder.append(index);
			builder.append("   ");
			builder.append(lastStartTimes[index]);
			builder.append("\n");
		}
		builder.append("------------------------");
		Logger.info("InGameNotify::print() MISSIONS", builder.toString());
	}

	public long getMissionDelay() {
		// Gives -1 while every slot is queued, otherwise the value from the last pass that found a
		// counting slot.
		if (pendingQueue.size() >= SLOT_COUNT) {
			return -1;
		}
		return primaryDelayInMillisecond;
	}

	public int getMissionSlot() {
		if (pendingQueue.size() >= SLOT_COUNT) {
			return -1;
		}
		return primaryState;
	}

	/**
	 * Uses the active fleet's saved mission and falls back to a random stage from the active
	 * stage's build.
	 */
	public Encounter currentTarget() {
		FleetManager f = FleetManager.getInstance();
		Encounter e = f.getActiveFleet().getMissionState();
		if (e == null) {
			e = f.getActiveStage().getBuild().pickRandomStage();
		}
		return e;
	}

	public long getBossDelay() {
		if (pendingQueue.size() >= SLOT_COUNT) {
			return -1;
		}
		return secondaryDelayInMillisecond;
	}

	public int getBossSlot() {
		if (pendingQueue.size() >= SLOT_COUNT) {
			return -1;
		}
		return secondaryState;
	}
}
