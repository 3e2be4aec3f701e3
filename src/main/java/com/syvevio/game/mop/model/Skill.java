package com.syvevio.game.mop.model;

/**
 * A skill in a hero's four skill slots; its type is the skill id.
 */
public interface Skill {
	int getType();
}
