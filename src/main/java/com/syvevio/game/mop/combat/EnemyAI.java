/*
 * Runs a computer-controlled combat unit: it finds the nearest opposing unit, walks until that
 * unit is in reach, attacks on a randomized delay, and takes damage reduced by armor. It also
 * handles stuns and timed damage-over-time effects, and it dies with an optional flee roll.
 * updateWalk is the per-frame driver, and the awake, alive, speed and nextActionTime fields carry
 * the seek-then-attack cycle from one frame to the next. Most state changes are mirrored over the
 * network. Each message is taken from MessagePool, sent, then recycled, and a send failure is only
 * printed.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;

import java.io.IOException;

import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

import com.syvevio.game.net.ClientConnection;
import com.syvevio.game.net.MessagePool;
import com.syvevio.game.net.Registry;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.ShipInfo;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.network.message.CountedToggleMessage;
import com.syvevio.game.mop.network.message.FloatValueMessage;
import com.syvevio.game.mop.network.message.LabelCountMessage;
import com.syvevio.game.mop.network.message.PositionMessage;
import com.syvevio.game.mop.network.message.ScaleMessage;
import com.syvevio.game.mop.network.message.UnitMoveMessage;
import com.syvevio.game.mop.net.message.LabelMessage;
import com.syvevio.game.mop.net.message.RectMessage;
import com.syvevio.game.mop.net.message.ToggleMessage;
import com.syvevio.game.mop.net.message.TransformMessage;
import com.syvevio.game.mop.net.message.ValueMessage;
import com.syvevio.game.mop.effects.EffectPool;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.effects.LibrarySpritePool;
import com.syvevio.game.mop.listener.ItemListener;
import com.syvevio.game.mop.sprite.Bomb;
import com.syvevio.game.mop.sprite.PortraitSprite;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.UiUtils;

public class EnemyAI extends BaseUnit implements Combatant, ItemListener
{
	/**
	 * Pairs an index with a distance so a list of them sorts nearest first; compareTo casts its
	 * argument, so comparing against any other type throws ClassCastException.
	 */
	public class Candidate implements Comparable
	{
		private int index;
		private float distance;
		
		public Candidate(int index, float distance)
		{
			this.distance = distance;
			this.index = index;
		}
		
		public int getIndex()
		{
			return this.index;
		}
		
		public int compareDistance(Candidate other)
		{
			// The float distances are compared directly, so 3.2 sorts before 3.7.
			return Float.compare(distance, other.getDistance());
		}
		
		public void setDistance(float distance)
		{
			this.distance = distance;
		}
		
		public void setIndex(int index)
		{
			this.index = index;
		}

		public float getDistance()
		{
			return distance;
		}

		@Override
		public int compareTo(Object other)
		{
			return compareDistance((Candidate) other);
		}
	}

	// fields
	private int groupId;

	/**
	 * Seconds between state decisions in updateIdle; setAttackInterval also zeroes attackTimer so
	 * the new interval counts from zero.
	 */
	private float attackInterval;
	/**
	 * Seconds left on the running timed effect; while positive, updateWalk counts it down and
	 * applies damage ticks.
	 */
	private float effectTimer;
	/**
	 * Health lost on each one-second effect tick; zero means no effect is active, which is how
	 * applyEffect tells a fresh effect from one that stacks.
	 */
	private int effectStacks;
	/**
	 * The percent the current effect added to attackBoost (twice that to speedBoost), kept so
	 * expiry can subtract exactly what was added.
	 */
	private int effectAmount;
	/**
	 * Picks the tint colour and the popup style (0 when true, 3 otherwise) of the running effect.
	 */
	private boolean effectHighlight;
	/**
	 * Percent slowdown: frame rate and walking velocity are divided by 1 + attackBoost/100.
	 */
	private int attackBoost;
	/**
	 * Percent stretch of the attack delay: each new nextActionTime is multiplied by 1 +
	 * speedBoost/100.
	 */
	private int speedBoost;
	private float attackTimer;
	private float damageTextTimer;
	/**
	 * Only an awake unit seeks and attacks in updateWalk, and setTarget only starts moving when
	 * awake.
	 */
	private boolean awake;
	int networkId;
	/**
	 * Seconds the unit must stay idle before the next attack, re-rolled with a random spread after
	 * each attack.
	 */
	private float nextActionTime;
	CombatUnit owner;
	private int spawnOffset;
	boolean fleeing;
	/**
	 * Network role: -1 sends through the client connection, any other non-zero value broadcasts
	 * through the registry, and 0 sends nothing on most channels; it also picks the walking
	 * direction in startWalking.
	 */
	protected int role = 0;
	
	// constructors
	public EnemyAI(PortraitSprite portrait)
	{
		super(portrait);
	}
	
	public EnemyAI(PortraitSprite portrait, ITextureRegion[] regions, VertexBufferObjectManager vbo)
	{
		super(portrait, regions, vbo);
	}
	
	// methods

	public void setItemListener(ItemListener listener)
	{ 
		
	}
	
	/**
	 * The flight is aimed at the target field, not the target parameter; the parameter, stats and
	 * the projectile go to the DeathModifierListener that runs when the move finishes.
	 */
	TexturedSprite launchProjectile(String type, float velocity, final BaseUnit sprite, final BaseUnit target, final ShipInfo stats)
	{
		float x = getLeft();
		float y = getBottom();
		float endX = this.target.getCenterX();
		float endY = this.target.getCenterY() - 0.5f * this.target.getBodyHeight();
		float distance = MathUtils.distance(x, y, endX, endY);
		// Flight time keeps the speed fixed, e.g. 300 units at velocity 600 take 0.5 seconds.
		float duration = distance / velocity;
		// The added 180 degrees turns the sprite to face along the flight line.
		float rotation = MathUtils.radToDeg(MathUtils.atan2(endY - y, endX - x)) + 180;
		
		TexturedSprite projectile = LibrarySpritePool.obtain(type);
		// The projectile takes the launcher's depth, and the parent is re-sorted so the new
		// z-index affects draw order.
		projectile.setZIndex(sprite.getZIndex());
		projectile.getParent().sortChildren();
		projectile.setRotation(rotation);
		projectile.registerEntityModifier(new MoveModifier(duration, x, endX, y, endY, new DeathModifierListener(this, target, stats, projectile)));
		
		return projectile;
	}
	
	/**
	 * Launches a pooled Bomb from just below this unit toward the target's center x, landing 35
	 * units above this unit's bottom.
	 */
	void showHealthBar(float scale, int type)
	{
		Bomb bomb = EffectPool.getInstance().acquire();
		float x = getLeft();
		float y = getBottom() - 0.5f * getBodyHeight();
		float tx = target.getCenterX();
		float ty = getBottom() + 35;
		
		// For data2 range 105 the launch point moves up 35 and sideways 50, to the right when
		// facing left and to the left otherwise.
		if (data2.getRange() == 105)
		{
			y += 35;
			
			if (isFacingLeft())
			{
				x += 50;
			}
			else
			{
				x -= 50;
			}
		}
		bomb.setZIndex(getZIndex());
		bomb.getParent().sortChildren();
		bomb.setScale(scale);
		bomb.launch(x, y, tx, ty, this);
	}
	
	/**
	 * Calls the target's four-argument applyEffect with this unit as attacker and hands its result
	 * to showMiss along with stage.
	 */
	void attackTarget(BaseUnit target, int stage, float duration)
	{
		showMiss(stage, target.applyEffect(this, stage, duration, false));
	}
	
	@Override
	protected void startWalking()
	{
		// Offline mode uses the base walking behaviour; networked units speed up the animation by
		// 1.5 and set velocity from reload, positive for role -1 and negative for role 1, while
		// role 0 sets no velocity.
		if (GameSettings.connectionMode == 0)
		{
			super.startWalking();
		}
		else 
		{
			setFrameRate(getBaseFrameRate() * 1.5f);
			
			if (role == -1)
			{
				setVelocity(data2.getReload() * 1.5f);
			}
			else if (role == 1)
			{
				setVelocity(-data2.getReload() * 1.5f);
			}
		}
	}

	@Override
	public int applyEffect(Combatant attacker, int damage, float stunDuration, boolean fullSpeed, boolean defenseOnly, int skill)
	{
		int percent = 99;
		
		// A unit already in state 3 takes nothing and returns the full damage.
		if (isInState(3))
		{
			return damage;
		}
		int pierce = data2.getSpeed();
		
		// data2 speed is a percent chance to ignore the hit entirely, which defenseOnly attacks
		// bypass.
		if (MathUtils.random(0, 99) < pierce && !defenseOnly)
		{
			return damage;
		}
		float shieldVal = data2.getArmor();
		// Armor gives diminishing reduction: armor 50 gives 0.5/1.5 ≈ 0.33 reduction, so 30 damage
		// becomes round(0.667 × 30) = 20.
		int amount = Math.round((1.0f - 0.01f * shieldVal / (0.01f * shieldVal + 1.0f)) * damage);
		
		health -= amount;
		setHealth(networkId, health);

		// At zero health the death path runs and no hit or stun reaction is played.
		if (health <= 0)
		{
			resetAnimation();
		}
		else if (skill != 0)
		{
			// The sign of skill picks the facing: positive faces unflipped, negative flipped.
			if (skill > 0)
			{
				setFlippedHorizontal(false);
			}
			else
			{
				setFlippedHorizontal(true);
			}
			playAnimation("hit", 0, new BashSkillListener(this, skill, stunDuration));
		}
		else if (stunDuration > 0)
		{
			// stop and display animation/effect...
			stunTimer = stunDuration;
			stopMoving();
			setLabel(networkId, "bash", -1);
			
			// A running bash animation is not restarted by a repeated stun; only the timer is
			// refreshed.
			if (!getCurrentAnimationName().equals("bash"))
			{
				playAnimation("bash");
			}
			startEffect(role, networkId);
		}
		else if (getCurrentAnimationName().equals("idle") &&
				!getCurrentAnimationName().equals("hit") &&
				MathUtils.random(0, fullSpeed ? 33 : percent) < 34)
		{
			// From idle, a fullSpeed hit always plays the hit reaction because 0..33 is always
			// under 34; otherwise the roll covers 0..99, so 34 of its 100 values play it.
			playAnimation("hit", 0, new EnemyAnimationListener(this));
			setLabel(networkId, "hit", 0);
		}
		
		// Returns 0 once damage is applied; callers get the full damage back only from the two
		// early exits.
		return 0;
	}
	
	@Override
	public boolean canUseAbility()
	{
		return false;
	}

	@Override
	public void activate()
	{
		// Clears the boosts and any effect and restores the untinted colour; the frame rate set by
		// an effect is left as it is.
		attackBoost = 0;
		speedBoost = 0;
		effectTimer = 0;
		effectStacks = 0;
		effectAmount = 0;
		clearEntityModifiers();
		setColor(1f, 1f, 1f);
	}

	@Override
	public void updateIdle(float secondsElapsed)
	{
		attackTimer += secondsElapsed;

		if (attackTimer > attackInterval)
		{
			attackTimer = 0;

			// After each interval the unit goes to state 1, or to state 2 if the owner is in state
			// 2 or 3; owner must be set first.
			if (!owner.isInState(3) && !owner.isInState(2)) 
			{
				setState(1);
			}
			else 
			{
				setState(2);
			}
		}
	}

	@Override
	public void setAmount(int id, float velocity)
	{
		// Sends the new velocity and position; role 0 skips sending.
		if (role == 0)
		{
			return;
		}
		if (role == -1)
		{
			PositionMessage message	= (PositionMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_12);
			message.update(id, velocity, mX, mY);
			
			try
			{
				ClientConnection.getInstance().sendClientMessage(message);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// The message is recycled whether or not the send failed, because the catch does not
			// rethrow.
			MessagePool.getInstance().recycle(message);
		}
		else
		{	
			RectMessage message	= (RectMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_12);
			message.setValues(id, velocity, mX, mY);
			
			try
			{
				Registry.getInstance().sendBroadcastServerMessage(message);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
	}

	public void setHealth(int id, int value)
	{
		health = value;
		setPairValue(id, value);
		
		if (healthBar != null)
		{
			// Bar fill is health over max morale, e.g. 45 of 90 fills half.
			healthBar.setFill(value * 1.0f / (data2.getMorale() * 1.0f));
		}
	}

	@Override
	public void applyEffect(int type, int stage, float timer, boolean immediate)
	{
		// A new effect always refreshes the timer and highlight, even when it stacks onto a
		// running one.
		effectTimer = timer;
		effectHighlight = immediate;
		
		// The first effect sets the tick damage and boosts; while an effect runs, a new one only
		// adds type/5 to the tick damage with integer division (type 12 adds 2), so its stage and
		// boosts are not applied.
		if (effectStacks == 0)
		{
			effectStacks = type;
			effectAmount = stage;
			attackBoost += effectAmount;
			speedBoost += effectAmount * 2;
			
			clearEntityModifiers();
			
			if (immediate)
			{
				// Each loop fades over 0.5 seconds and back: the immediate kind dips red and blue
				// to tint green, and the other dips green and blue to tint red.
				registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(
								new ColorModifier(0.5f, 1, 0.5f, 1, 1, 1, 0.5f), 
								new ColorModifier(0.5f, 0.5f, 1, 1, 1, 0.5f, 1))));
			}
			else
			{
				registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(
								new ColorModifier(0.5f, 1, 1, 1, 0.5f, 1, 0.5f), 
								new ColorModifier(0.5f, 1, 1, 0.5f, 1, 0.5f, 1))));
			}
		}
		else
		{
			effectStacks += type / 5;
		}
		// With attackBoost 25 the frame rate becomes base/1.25, i.e. 0.8 of base.
		setFrameRate(getBaseFrameRate() / (1 + attackBoost / 100f));
		
		if (getVelocityX() != 0 && getCurrentAnimationName().equals("walk"))
		{
			// Walking velocity is rebuilt from reload through setVelocityX, so this change is not
			// passed through setVelocity or its network message.
			setVelocityX((isFacingLeft() ? 1 : -1) * data2.getReload() / (1 + attackBoost / 100f));
		}
		setRate(networkId, type, stage, timer);
	}

	@Override
	public void setRate(int id, int position, int angle, float interval)
	{
		// Sends the effect parameters; role 0 skips sending.
		if (role == 0)
		{
			return;
		}
		if (role == -1)
		{
			UnitMoveMessage message	= (UnitMoveMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_8);
			message.update(id, position, angle, interval);
			
			try
			{
				ClientConnection.getInstance().sendClientMessage(message);
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
		else
		{
			ValueMessage message = (ValueMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_8);
			message.setValues(id, position, angle, interval);
			
			try
			{
				Registry.getInstance().sendBroadcastServerMessage(message);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
	}

	@Override
	public void setColorAt(int sprite, int offset, int attack, int health, float unit, float secondsElapsed, float anchor)
	{
		// Sends the spawn data assembled by sendSpawn; role 0 skips sending.
		if (role == 0)
		{
			return;
		}
		if (role == -1)
		{
			com.syvevio.game.mop.network.message.RectMessage message	= (com.syvevio.game.mop.network.message.RectMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_5);
			message.update(sprite, offset, attack, health, unit, secondsElapsed, anchor);

			try
			{
				ClientConnection.getInstance().sendClientMessage(message);
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
		else
		{
			TransformMessage message = (TransformMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_5);
			message.setValues(sprite, offset, attack, health, unit, secondsElapsed,anchor);
			
			try
			{
				Registry.getInstance().sendBroadcastServerMessage(message);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
	}

	@Override
	public void setLabel(int sprite, String anim, int duration)
	{
		// Sends the animation name to play remotely; role 0 skips sending.
		if (role == 0)
		{
			return;
		}
		if (role == -1)
		{
			LabelCountMessage message = (LabelCountMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_2);			
			message.update(sprite, anim, duration);
			
			try
			{
				ClientConnection.getInstance().sendClientMessage(message);
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
		else
		{
			LabelMessage message = (LabelMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_2);
			message.setValues(sprite, anim, duration);
			
			try
			{
				Registry.getInstance().sendBroadcastServerMessage(message);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);	
		}
	}

	@Override
	public void setEnabledAt(int followers, boolean visible, int scale)
	{
		// Unlike most senders, this one runs only for role 0, and GameSettings.connectionMode
		// picks the path: 0 sends nothing and -1 goes to the client connection.
		if (role != 0)
		{
			return;
		}
		if (GameSettings.connectionMode == 0)
		{
			return;
		}
		if (GameSettings.connectionMode == -1)
		{
			CountedToggleMessage message = (CountedToggleMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_14);
			message.update(followers, visible, scale);
			
			try
			{
				ClientConnection.getInstance().sendClientMessage(message);
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
		else
		{
			ToggleMessage message = (ToggleMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_14);
			message.setValues(followers, visible, scale);
			
			try
			{
				Registry.getInstance().sendBroadcastServerMessage(message);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
	}

	@Override
	public void setTarget(BaseUnit target)
	{
		// An awake unit that is out of reach starts moving and clears alive, so updateWalk keeps
		// seeking until it gets near.
		this.target = target;
		
		if (awake && !isNear(this.target))
		{
			moveTowardEnemy();
			alive = false;
		}
	}
	
	public void setOwner(CombatUnit owner)
	{
		this.owner = owner;
		// Bonus levels: crew 100+ gives 3, 10–99 gives 2, 1–9 gives 1, and anything else gives 0.
		int level = ((UnitType) data2).getCurrent();
		// The raised level is written to the object copy() returns, not to data2, and setData then
		// installs it and resets per-life state.
		UnitType copy = ((UnitType) data2).copy();
		int crew = ((Hero) owner.getData()).getCrewBonus();
		int bonus = 0;
		
		if (crew >= 100)
		{
			bonus = 3;
		}
		else if (crew >= 10)
		{
			bonus = 2;
		}
		else if (crew >= 1)
		{
			bonus = 1;
		}
		// For example, crew bonus 25 gives bonus 2, so level 3 becomes 5.
		copy.setCurrent(bonus + level);
		setData(copy);
	}
	
	@Override
	public void setData(ShipInfo value)
	{
		super.setData(value);
		// Attack reach is repair give or take 15, rolled once per setData.
		range = data2.getRepair() + MathUtils.random(-15, 15);
		// groupId is sent as the second value of the spawn message.
		groupId = value.getRange();

		// Facing left bounds the unit to 0..width-repair; otherwise to repair..width, width being
		// the level width.
		if (facingLeft)
		{
			rightBound = Math.round(ScreenConfig.getLevelWidth()) - value.getRepair();
			leftBound = 0;
		}
		else
		{
			rightBound = Math.round(ScreenConfig.getLevelWidth());
			leftBound = value.getRepair();
		}
		// Clears all effect, stun, timer and flee state so a reused unit starts fresh.
		attackBoost = 0;
		speedBoost = 0;
		stunTimer = 0.0f;
		effectTimer = 0.0f;
		effectStacks = 0;
		effectAmount = 0;
		attackTimer = 0.0f;
		damageTextTimer = 0.0f;
		fleeing = false;
		// speedBoost was just zeroed, so the delay is accuracy plus up to ±10%, e.g. accuracy 2
		// gives 1.8 to 2.2 seconds.
		float variance = data2.getAccuracy() * (1 + speedBoost / 100.0f);
		float offset = variance / 10;
		nextActionTime = variance + MathUtils.random(-offset, offset);
	}

	@Override
	public void playAnimation(String value)
	{
		super.playAnimation(value);
		
		// Only the victory animation is also sent over the network from here.
		if (value.equals("victory"))
		{
			setLabel(networkId, value, -1);			
		}
	}

	public void setAwake(boolean newValue)
	{
		awake = newValue;
	}	

	public void kill(boolean growth, int rate)
	{
		// Ends any stun display, enters state 3 and stops moving before the death animation.
		if (stunTimer >= 0)
		{
			stopEffect(role, networkId);
		}
		setState(3);
		stopMoving();
		
		// Ranges 200 to 205 use a different death sound.
		if (data2.getRange() == 200 || data2.getRange() == 201 || data2.getRange() == 202 || data2.getRange() == 203 || data2.getRange() == 204 || data2.getRange() == 205)
		{
			SoundManager.playSound(23);
		}
		else
		{
			SoundManager.playSound(13);
		}
		// The flee flag and duration go to FadeOutListener, which runs when the death animation
		// plays out.
		playAnimation("dead", 0, new FadeOutListener(this, growth, rate));
	}
	
	@Override
	public void updateAttack(float secondsElapsed) { }

	@Override
	public void moveBy(float secondsElapsed) { }

	@Override
	public void updateWalk(float time)
	{
		float secondsElapsed = time;
		
		// Effect handling runs before the stun check, so a stunned unit still takes damage ticks.
		if (effectTimer > 0)
		{
			effectTimer -= secondsElapsed;

			// On expiry the boosts are removed, and frame rate, velocity and colour return to
			// their unboosted values.
			if (effectTimer <= 0)
			{
				attackBoost -= effectAmount;
				speedBoost -= effectAmount * 2;
				effectAmount = 0;
				effectStacks = 0;
				damageTextTimer = 0;				
				setFrameRate(getFrameRate() * (1 + attackBoost / 100.0f));
				// This second call sets the final frame rate and overrides the one before it.
				setFrameRate(getBaseFrameRate() / (1 + attackBoost / 100f));
				
				if (getVelocityX() != 0 && getCurrentAnimationName().equals("walk"))
				{
					setVelocityX((isFacingLeft() ? 1 : -1) * data2.getReload() / (1 + attackBoost / 100f));
				}				
				clearEntityModifiers();
				setColor(1f, 1f, 1f);
			}
			// The tick counter keeps running after expiry; since expiry zeroes effectStacks, a
			// tick in that frame takes 0 health.
			damageTextTimer += secondsElapsed;
			
			if (damageTextTimer > 1f)
			{
				health -= effectStacks;
				setHealth(networkId, health);
				damageTextTimer = 0;
				
				if (effectHighlight)
				{
					showPopup(UiUtils.joinUpper(new Object[] { "-", Integer.valueOf(effectStacks) }), 0);
				}					
				else
				{
					showPopup(UiUtils.joinUpper(new Object[] { "-", Integer.valueOf(effectStacks) }), 3);
				}
				
				// When a tick kills the unit, the death path runs and the rest of the frame is
				// skipped.
				if (health <= 0)
				{
					resetAnimation();
					return;
				}
			}
		}
		// A stunned unit does nothing else until the timer runs out, then stops in place.
		if (stunTimer > 0)
		{
			stunTimer -= secondsElapsed;
			
			// The stun ends once the timer reaches zero or goes below it.
			if (stunTimer <= 0)
			{
				stopEffect(role, networkId);
			
				setVelocity(0f);
			}
		}
		else if (awake)
		{
			// The speed field is used as the idle-time counter that is compared with
			// nextActionTime.
			speed += secondsElapsed;
	
			if (alive)
			{
				// alive marks a unit in reach; it attacks only from idle and only after its delay,
				// and otherwise drops back to seeking when the target has moved away.
				if (getCurrentAnimationName().equals("idle") && speed > getNextActionTime())
				{
					if (!isNear(this.target))
					{
						alive = false;
					}
					else
					{
						stop();
						
						// After each attack the delay is re-rolled with the current speedBoost,
						// e.g. accuracy 2 and speedBoost 10 give 2.2 ± 0.22 seconds.
						float variance = data2.getAccuracy() * (speedBoost / 100.0f + 1);
						float offset = variance / 10;
						nextActionTime = variance + MathUtils.random(-offset, offset);
						speed = 0f;
					}
				}
			}
			else
			{
				// Re-targets the nearest unit every frame while seeking, and stops once it is near
				// enough.
				setTarget(getTarget());
	
				if (isNear(this.target))
				{
					setVelocity(0f);
					alive = true;
				}
			}
		}
	}
	
	public void setNetworkId(int networkId)
	{
		this.networkId = networkId;
	}
	
	@Override
	public void stop()
	{
		// Holds the attack while a CombatUnit target is in its locked state; otherwise it faces
		// the target and plays attack_1, whose listener handles the hit.
		if (target instanceof CombatUnit)
		{
			if (((CombatUnit) target).isLockedState())
			{
				return;
			}
		}
		setLabel(networkId, "attack_1", 0);
		faceTarget();
		playAnimation("attack_1", 0, new UnitAttackListener(this));
	}
	
	public void sendFlagMessage(final int target, boolean fleeing, int duration)
	{
		// Sends the death flee flag; it runs only for a non-zero role, and
		// GameSettings.connectionMode picks the path as in setEnabledAt.
		if (role == 0)
		{
			return;
		}
		if (GameSettings.connectionMode == 0)
		{
			return;
		}
		if (GameSettings.connectionMode == -1)
		{
			CountedToggleMessage message = (CountedToggleMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_14);
			message.update(target, fleeing, duration);
			
			try
			{
				ClientConnection.getInstance().sendClientMessage(message);
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
		else
		{
			ToggleMessage message = (ToggleMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_14);
			message.setValues(target, fleeing, duration);
			
			try
			{
				Registry.getInstance().sendBroadcastServerMessage(message);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
	}

	public void setRole(int newValue)
	{
		role = newValue;
	}
	
	@Override
	public void setFrameRate(float newValue)
	{
		// Every frame-rate change, including those from effects and walking, is also sent as a
		// speed message.
		super.setFrameRate(newValue);
		setSpeed(networkId, newValue);
	}
	
	@Override
	public void setSpeed(int id, float value)
	{
		// Sends the frame rate; role 0 skips sending.
		if (role == 0)
		{
			return;
		}
		if (role == -1)
		{
			FloatValueMessage message = (FloatValueMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_10);
			message.update(id, value);
			
			try
			{
				ClientConnection.getInstance().sendClientMessage(message);
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
		else
		{
			com.syvevio.game.mop.net.message.FloatValueMessage message = (com.syvevio.game.mop.net.message.FloatValueMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_10);
			message.setValues(id, value);
			
			try
			{
				Registry.getInstance().sendBroadcastServerMessage(message);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
	}
	
	@Override
	public void setPairValue(int followers, int scale)
	{
		// Sends the health value only for role 0, and GameSettings.connectionMode picks the path.
		if (role != 0)
		{
			return;
		}
		if (GameSettings.connectionMode == 0)
		{
			return;
		}
		if (GameSettings.connectionMode == -1)
		{
			ScaleMessage message = (ScaleMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_3);
			message.update(followers, scale);
			
			try
			{
				ClientConnection.getInstance().sendClientMessage(message);
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
		else
		{
			com.syvevio.game.mop.net.message.ScaleMessage message = (com.syvevio.game.mop.net.message.ScaleMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_3);
			message.setValues(followers, scale);
			
			try
			{
				Registry.getInstance().sendBroadcastServerMessage(message);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MessagePool.getInstance().recycle(message);
		}
	}
	
	@Override
	public void setVelocity(float velocity)
	{
		// The attackBoost slowdown is applied before storing and sending, e.g. 120 with boost 20
		// becomes 100.
		float adjustedVelocity = velocity / (1 + attackBoost / 100f);
		super.setVelocity(adjustedVelocity);
		setAmount(networkId, adjustedVelocity);
	}
	
	@Override
	public void onReset(int id) { }
	
	public void setSpawnOffset(int value)
	{
		spawnOffset = value;
	}
	
	public void setAttackInterval(float value)
	{
		attackInterval = value;
		attackTimer = 0;
	}
	
	/**
	 * Returns networkId and changes nothing.
	 */
	public int scheduleDelayedIdle()
	{
		return networkId;
	}

	@Override
	public BaseUnit getTarget()
	{
		BaseUnit target = null;
		// Starting at 10000 means a unit 10000 or more away is never picked, and an empty list
		// returns null.
		float distance = 10000f;

		// The facing decides which side's list is searched; the nearest is judged by horizontal
		// distance alone.
		if (facingLeft)
		{
			Array orderedList = HealthBarManager.getInstance().collectNegativeWithSecondary();
			
			for (int i = 0; i < orderedList.size; i++)
			{
				float candidate = UiUtils.distance(((BaseUnit) orderedList.get(i)).getCenterX(), mX);
				
				if (candidate < distance)
				{
					target = (BaseUnit) orderedList.get(i);
					distance = candidate;
				}
			}
		}
		else
		{
			Array orderedList = HealthBarManager.getInstance().collectAllPositiveTargets();
			
			for (int i = 0; i < orderedList.size; i++)
			{
				float candidate =  Math.abs(((BaseUnit) orderedList.get(i)).getCenterX() - mX);
				
				if (candidate < distance)
				{
					target = (BaseUnit) orderedList.get(i);
					distance = candidate;
				}
			}
		}
		return target;
	}

	@Override
	public void onShow(int id) { }
	@Override
	public void onHide(int id) { }
	
	@Override
	public void resetAnimation()
	{					
		// This local flag shadows the fleeing field; the field is only read, to stop a unit that
		// is already fleeing from rolling again.
		boolean fleeing = false;
		int duration = 0;
		// A networked role-0 unit only announces its death with the -1000 toggle and does not run
		// kill here.
		if (role == 0 && GameSettings.connectionMode != 0)
		{
			setEnabledAt(networkId, true, -1000);
		}
		else
		{
			if (data2.getRange() == 200 || data2.getRange() == 201 || data2.getRange() == 202 || data2.getRange() == 203 || data2.getRange() == 204 || data2.getRange() == 205)
			{
				// Only ranges 200 to 205 roll to flee, with the owner's stage flag as a percent
				// chance.
				if (owner != null && owner.getStageFlag() > 0) 
				{
					if (!this.fleeing)
					{
						if (MathUtils.random(0, 99) < owner.getStageFlag())
						{
							fleeing = true;
							// Flee duration is a quarter to three quarters of morale, e.g. morale
							// 80 gives 20 to 60.
							duration = MathUtils.random(data2.getMorale() / 4, data2.getMorale() * 3 / 4);
						}
					}
				}
			}
			sendFlagMessage(networkId, fleeing, duration);
			kill(fleeing, duration);
		}
	}
	
	public boolean isAwake()
	{
		return awake;
	}
	
	public float getNextActionTime()
	{
		return nextActionTime;
	}

	public int getSpawnOffset()
	{
		return spawnOffset;
	}

	@Override
	public void setPosition(float mX, float mY)
	{
		super.setPosition(mX, mY);
	}
	
	public void sendSpawn()
	{	
		// Sends the unit's id, group, level, current level, attack interval and position so remote
		// peers can create it.
		setColorAt(networkId, groupId, data2.getLevel(), data2.getCurrent(), attackInterval, mX, mY);
	}	
}
