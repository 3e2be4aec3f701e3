/*
 * Holds the fixed English texts for notifications; the notify tasks pick NEW_MISSION_MESSAGE or
 * BOSS_RISEN_MESSAGE from the slot number. The entries that contain %s are format patterns and
 * need one string argument, such as a name, before they are shown.
 */
package com.syvevio.game.mop.notification;

public class NotificationMessages {
	public static final String	BOSS_RISEN_MESSAGE		= "The boss has rised again. Challenge him now?";
	public static final String	NEW_MISSION_MESSAGE		= "New mission has arrived. Do it now?";
	public static final String	LOCATION_FOUND_MESSAGE	= "%s LOCATION HAS BEEN FOUND. HUNT HIM DOWN RIGHT NOW AND GET PAY FOR IT!";
	public static final String	BASE_ATTACK_MESSAGE		= "ONE OF OUR BASE IS UNDER ATTACK. WE NEED TO COME BACK NOW, ELSE THEY WILL TAKE OUR SPOIL";
	public static final String	ATTACK_SHIP_MESSAGE		= "A BIG SHIP TRYING TO APPROACH US. WE MUST FIGHT BACK, OR THEY WILL TAKE OUR PROPERTY!";
	public static final String	RUNAWAY_SHIP_MESSAGE	= "THERE IS A SHIP AHEAD TRYING TO RUNAWAY. SMELL LIKE JEWELS ANG GOLD. LET'S TAKE THEM OVER!";
	public static final String	BOSS_CHALLENGE_MESSAGE	= "%s CHALLENGES YOU A FIGHT. LET'S TEACH HIM NOW ANOTHER LESSON OF RESPECT!";
	public static final String	BOSS_RETURN_MESSAGE		= "%s HAS COME BACK AGAIN. YOU CAN NOW CHALLENGE HIM A FIGHT TO GAIN REMARKABLE REWARDS!";
}
