/*
 * Tracks the EnemyAI units of two sides, called positive and negative, in sparse maps keyed by
 * network id, along with one primary and one secondary CombatUnit. Units come from a HealthBarPool
 * and are set up by create methods that assign the id, facing, variant and ship data. Release
 * methods hide units, park them off screen and return them to the pool. The collect and in-range
 * methods build fresh target lists by filtering on unit state and horizontal center. initialize
 * must run before getInstance returns anything but null.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.SparseArray;
import com.syvevio.game.mop.combat.BaseUnit;
import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.content.ShipInfo;
import com.syvevio.game.mop.scene.MainScene;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HealthBarManager {
	/**
	 * Positive-side units keyed by id; locally created ids count up from 1.
	 */
	private SparseArray<EnemyAI> positiveBars;
	/**
	 * Negative-side units keyed by id; locally created ids count down from -1, so the two local id
	 * ranges never overlap.
	 */
	private SparseArray<EnemyAI> negativeBars;
	private Pool<EnemyAI> barPool;
	private CombatUnit primaryTarget;
	private CombatUnit secondaryTarget;
	
	/**
	 * Last id handed out by createPositiveBar; it is pre-incremented, so the first id is 1.
	 */
	private int positiveIdCounter = 0;
	/**
	 * Last id handed out by createNegativeBar; it is pre-decremented, so the first id is -1.
	 */
	private int negativeIdCounter = 0;
	private static HealthBarManager instance;
	
	private HealthBarManager(MainScene battleScene, VertexBufferObjectManager vertexBufferObjectManager) {
		this.positiveBars = new SparseArray<EnemyAI>();
		this.negativeBars = new SparseArray<EnemyAI>();
		// Frame, green fill and red fill regions, in the order HealthBarPool passes them to each
		// new EnemyAI.
		ITextureRegion[] resources = new ITextureRegion[3];
		resources[0] = TextureRegistry.getRegion("ai_life_frame.png");
		resources[1] = TextureRegistry.getRegion("ai_life_green.png");
		resources[2] = TextureRegistry.getRegion("ai_life_red.png");
		this.barPool = new HealthBarPool(this, battleScene, resources, vertexBufferObjectManager);
	}

	public static HealthBarManager getInstance() {
		return instance;
	}
	
	public static HealthBarManager initialize(MainScene battleScene, VertexBufferObjectManager vbm) {
		instance = new HealthBarManager(battleScene, vbm);
		return instance;
	}

	/**
	 * Returns a new list of the positive units plus the primary target whose center lies strictly
	 * between startX and endX. A positive unit is kept unless it is in state 3 and not in state 0.
	 * The primary target is kept only when it is in neither state 3 nor state 2. For example, with
	 * startX 100 and endX 200, a unit centered at 100 is left out and one centered at 150 is
	 * taken.
	 */
	public Array<BaseUnit> collectActiveInRange(float startX, float endX) {
		Array<BaseUnit> units = new Array<BaseUnit>();
		//collect positive units inside the range
		BaseUnit retrieved = null;
		int size = positiveBars.size();
		for (int i = 0; i < size; i++) {
			retrieved = positiveBars.valueAt(i);
			if (!retrieved.isInState(3) || retrieved.isInState(0)) {
				if (retrieved.getCenterX() > startX && retrieved.getCenterX() < endX) units.add(retrieved);
			}
		}
		//add primary
		if (this.primaryTarget != null) {
			retrieved = this.primaryTarget;
			if (!retrieved.isInState(3) && !retrieved.isInState(2)) {
				if (retrieved.getCenterX() > startX && retrieved.getCenterX() < endX) units.add(retrieved);
			}
		}
		return units;
	}

	/**
	 * Returns null when no negative unit has this id.
	 */
	public EnemyAI getNegativeBar(int id) {
		return this.negativeBars.get(id);
	}
	
	/**
	 * Each call takes the next id below the counter, so two calls on a fresh manager give ids -1
	 * and -2. The unit's modifiers are cleared before it is reset. It is then shown but left not
	 * awake, given variant 1, and given the ship data last.
	 */
	public EnemyAI createNegativeBar(ShipInfo shipInfo) {
		EnemyAI result = this.barPool.obtain();
		result.setFacingLeft(false);
		// The pre-decrement runs first, so the map key and the network id set on the next line are
		// the same value.
		this.negativeBars.put(--this.negativeIdCounter, result);
		result.setNetworkId(this.negativeIdCounter);
		result.clearEntityModifiers();
		result.reset();
		result.setVisible(true);
		result.setAwake(false);
		result.setVariant(1);
		result.setData(shipInfo);
		return result;
	}

	/**
	 * Places the unit under an id supplied by the caller; a unit already stored under that id is
	 * replaced in the map.
	 */
	public EnemyAI createNegativeBarAt(ShipInfo shipInfo, int networkId) {
		EnemyAI result = this.barPool.obtain();
		//associate shipinfo
		result.setData(shipInfo);
		result.setFacingLeft(false);
		this.negativeBars.put(networkId, result);
		result.setNetworkId(networkId);
		result.clearEntityModifiers();
		result.reset();
		result.setVisible(true);
		result.setAwake(false);
		// The variant depends on connection mode: 0 when the mode is -1, otherwise 1.
		// createPositiveBar chooses the other way round.
		if (GameSettings.connectionMode == -1) result.setVariant(0);
		else result.setVariant(1);
		return result;
	}

	/**
	 * Stops the unit, hides it and parks it far off screen before it goes back to the pool; a
	 * later create call resets it and shows it again.
	 */
	public void releaseNegativeBar(EnemyAI entityAI) {
		entityAI.stopMoving();
		entityAI.setVisible(false);
		entityAI.setPosition(-10000, -10000);
		this.barPool.free(entityAI);
		this.positiveBars.remove(entityAI.scheduleDelayedIdle());
	}

	public void setPrimaryTarget(CombatUnit target) {
		this.primaryTarget = target;
	}

	/**
	 * When active is true, every positive unit not in state 3 is set to state 2, and the secondary
	 * target and all negative units are activated. When active is false, the two sides swap roles
	 * and the primary target is used instead. The target used must be set beforehand, because it
	 * is dereferenced directly.
	 */
	public void updateNegativeBarsState(boolean active) {
		if (active) {
			SparseArray<EnemyAI> posBars = this.positiveBars;
			EnemyAI bar = null;
			for (int i = 0; i < posBars.size(); i++) {
				bar = posBars.valueAt(i);
				if (!bar.isInState(3)) bar.setState(2);
			}
			//activate secondary target
			this.secondaryTarget.activate();
			//activate negative bars
			SparseArray<EnemyAI> negBars = this.negativeBars;
			for (int i = 0; i < negBars.size(); i++) {
				negBars.valueAt(i).activate();
			}
		} else {
			SparseArray<EnemyAI> negBars = this.negativeBars;
			EnemyAI bar = null;
			for (int i = 0; i < negBars.size(); i++) {
				bar = negBars.valueAt(i);
				if (!bar.isInState(3)) bar.setState(2);
			}
			//activate primary target
			this.primaryTarget.activate();
			//activate positive bars
			SparseArray<EnemyAI> posBars = this.positiveBars;
			for (int i = 0; i < posBars.size(); i++) {
				posBars.valueAt(i).activate();
			}
		}
	}

	public Array<EnemyAI> getPositiveBars() {
		return this.positiveBars.getAllValues();
	}
	
	public void releasePositiveBar(EnemyAI entityAI) {
		entityAI.stopMoving();
		entityAI.setVisible(false);
		entityAI.setPosition(-10000, -10000);
		this.barPool.free(entityAI);
		this.negativeBars.remove(entityAI.scheduleDelayedIdle());
	}

	public void setSecondaryTarget(CombatUnit target) {
		this.secondaryTarget = target;
	}

	/**
	 * Sets every positive unit not in state 3 to state 4 when active is true, otherwise every
	 * negative unit not in state 3; no target is touched here.
	 */
	public void updatePositiveBarsState(boolean active) {
		if (active) {
			SparseArray<EnemyAI> posBars = this.positiveBars;
			EnemyAI bar = null;
			for (int i = 0; i < posBars.size(); i++) {
				bar = posBars.valueAt(i);
				if (!bar.isInState(3)) bar.setState(4);
			}
		} else {
			SparseArray<EnemyAI> negBars = this.negativeBars;
			EnemyAI bar = null;
			for (int i = 0; i < negBars.size(); i++) {
				bar = negBars.valueAt(i);
				if (!bar.isInState(3)) bar.setState(4);
			}
		}
	}

	/**
	 * Returns the primary target only when it exists, is in neither state 3 nor state 2, and its
	 * center lies strictly inside startX to endX; otherwise returns null.
	 */
	public CombatUnit getPrimaryTargetInRange(float startX, float endX) {
		//check primary
		if (this.primaryTarget != null) {
			CombatUnit retrieved = this.primaryTarget;
			if (!retrieved.isInState(3) && !retrieved.isInState(2)) {
				if (retrieved.getCenterX() > startX && retrieved.getCenterX() < endX) return retrieved;
			}
		}
		return null;
	}

	public EnemyAI getPositiveBar(int id) {
		return this.positiveBars.get(id);
	}

	/**
	 * Works like createNegativeBar, but counts ids upward from 1 and faces the unit left. Scale is
	 * also reset to 1 here, which the other create methods do not do.
	 */
	public EnemyAI createPositiveBar(ShipInfo shipInfo) {
		EnemyAI result = this.barPool.obtain();
		result.setFacingLeft(true);
		this.positiveBars.put(++this.positiveIdCounter, result);
		result.setNetworkId(this.positiveIdCounter);
		result.clearEntityModifiers();
		result.reset();
		result.setScale(1);
		result.setVisible(true);
		result.setAwake(false);
		if (GameSettings.connectionMode != -1) result.setVariant(0);
		else result.setVariant(1);
		result.setData(shipInfo);
		return result;
	}

	/**
	 * Uses the id supplied by the caller and always sets variant 0, whatever the connection mode.
	 */
	public EnemyAI createPositiveBarAt(ShipInfo shipInfo, int networkId) {
		EnemyAI result = this.barPool.obtain();
		result.setFacingLeft(true);
		this.positiveBars.put(networkId, result);
		result.setNetworkId(networkId);
		result.clearEntityModifiers();
		result.reset();
		result.setVisible(true);
		result.setAwake(false);
		result.setVariant(0);
		result.setData(shipInfo);
		return result;
	}

	/**
	 * Uses the same state filter as collectActiveInRange, with no position bound and no primary
	 * target.
	 */
	public Array<BaseUnit> collectPositiveTargets() {
		Array<BaseUnit> units = new Array<BaseUnit>();
		//collect active units from positive data
		BaseUnit retrieved = null;
		int size = this.positiveBars.size();
		for (int i = 0; i < size; i++) {
			retrieved = this.positiveBars.valueAt(i);
			if (!retrieved.isInState(3) || retrieved.isInState(0)) {
				units.add(retrieved);
			}
		}
		return units;
	}

	/**
	 * Mirrors collectActiveInRange for the negative side and the secondary target, with the same
	 * strict bounds and state filters.
	 */
	public Array<BaseUnit> collectSecondaryInRange(float startX, float endX) {
		Array<BaseUnit> units = new Array<BaseUnit>();
		//collect negative units inside the range
		BaseUnit retrieved = null;
		int size = this.negativeBars.size();
		for (int i = 0; i < size; i++) {
			retrieved = this.negativeBars.valueAt(i);
			if (!retrieved.isInState(3) || retrieved.isInState(0)) {
				if (retrieved.getCenterX() > startX && retrieved.getCenterX() < endX) units.add(retrieved);
			}
		}
		//add secondary
		if (this.secondaryTarget != null) {
			retrieved = this.secondaryTarget;
			if (!retrieved.isInState(3) && !retrieved.isInState(2)) {
				if (retrieved.getCenterX() > startX && retrieved.getCenterX() < endX) units.add(retrieved);
			}
		}
		return units;
	}

	/**
	 * Collects the positive units and the primary target with their usual state filters and no
	 * position bound.
	 */
	public Array<BaseUnit> collectAllPositiveTargets() {
		Array<BaseUnit> units = new Array<BaseUnit>();
		BaseUnit retrieved = null;
		int size = this.positiveBars.size();
		for (int i = 0; i < size; i++) {
			retrieved = this.positiveBars.valueAt(i);
			if (!retrieved.isInState(3) || retrieved.isInState(0)) {
				units.add(retrieved);
			}
		}
		//add primary
		if (this.primaryTarget != null) {
			retrieved = this.primaryTarget;
			if (!retrieved.isInState(3) && !retrieved.isInState(2)) {
				units.add(retrieved);
			}
		}
		return units;
	}

	/**
	 * Secondary counterpart of getPrimaryTargetInRange, with the same state and strict bound
	 * checks.
	 */
	public CombatUnit getSecondaryTargetInRange(float startX, float endX) {
		//check secondary
		if (this.secondaryTarget != null) {
			CombatUnit retrieved = this.secondaryTarget;
			if (!retrieved.isInState(3) && !retrieved.isInState(2)) {
				if (retrieved.getCenterX() > startX && retrieved.getCenterX() < endX) return retrieved;
			}
		}
		return null;
	}

	public Array<EnemyAI> getNegativeBars() {
		return this.negativeBars.getAllValues();
	}

	/**
	 * Collects the active units of the negative side.
	 */
	public Array<BaseUnit> collectNegativeTargets() {
		//collect active units from negative team
		Array<BaseUnit> units = new Array<BaseUnit>();
		BaseUnit retrieved = null;
		int size = this.negativeBars.size();
		for (int i = 0; i < size; i++) {
			retrieved = this.negativeBars.valueAt(i);
			// A unit is kept when it is not in state 3, or when it is in state 0 even while also
			// in state 3.
			if (!retrieved.isInState(3) || retrieved.isInState(0)) {
				units.add(retrieved);
			}
		}
		return units;
	}


	/**
	 * Collects the active units of the negative side and the secondary target.
	 */
	public Array<BaseUnit> collectNegativeWithSecondary() {
		Array<BaseUnit> units = new Array<BaseUnit>();
		BaseUnit retrieved = null;
		int size = this.negativeBars.size();
		for (int i = 0; i < size; i++) {
			retrieved = this.negativeBars.valueAt(i);
			if (!retrieved.isInState(3) || retrieved.isInState(0)) {
				units.add(retrieved);
			}
		}
		//add secondary
		if (this.secondaryTarget != null) {
			retrieved = this.secondaryTarget;
			if (!retrieved.isInState(3) && !retrieved.isInState(2)) {
				units.add(retrieved);
			}
		}
		return units;
	}

	public CombatUnit getPrimaryTarget() {
		return this.primaryTarget;
	}
	
	public CombatUnit getSecondaryTarget() {
		return this.secondaryTarget;
	}
	
	/**
	 * Resets both id counters so the next local ids start again at 1 and -1, then passes every
	 * unit of both maps to a release method, walking each map from its last entry.
	 */
	public void reset() {
		this.positiveIdCounter = 0;
		this.negativeIdCounter = 0;
		SparseArray<EnemyAI> posBars = this.positiveBars;
		for (int i = posBars.size() - 1; i >= 0; i--) {
			this.releaseNegativeBar(posBars.valueAt(i));
		}
		SparseArray<EnemyAI> negBars = this.negativeBars;
		for (int i = negBars.size() - 1; i >= 0; i--) {
			this.releasePositiveBar(negBars.valueAt(i));
		}
	}
}
