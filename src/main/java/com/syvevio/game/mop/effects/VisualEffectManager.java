/*
 * Singleton that hands out and takes back three kinds of pooled effect objects on one effects
 * layer: followable animation entities, bash animated sprites and floating damage texts. Each
 * handed-out object is tracked in a list so releaseAll can return them all. It also sends effect,
 * visibility and text events: with connection mode -1 they go to the server through
 * ClientConnection, any other non-zero mode broadcasts them through Registry, and mode 0 sends
 * nothing. Each message comes from MessagePool and is released right after sending, even when
 * sending threw.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.mop.combat.BaseUnit;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.network.message.ObjectSpawnMessage;
import com.syvevio.game.mop.network.message.TextPositionMessage;
import com.syvevio.game.mop.network.message.VisibilityMessage;
import com.syvevio.game.mop.net.message.EnableMessage;
import com.syvevio.game.mop.net.message.ObjectMessage;
import com.syvevio.game.mop.sprite.PortraitSprite;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.GameConstants;
import com.syvevio.game.mop.util.UiUtils;
import com.syvevio.game.net.ClientConnection;
import com.syvevio.game.net.MessagePool;
import com.syvevio.game.net.Registry;

import java.io.IOException;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class VisualEffectManager {
	/**
	 * These kinds are accepted by showDamageText and choose the text color; normal and critical
	 * share one color.
	 */
	public final static int KIND_HEALING = 0;
	public final static int KIND_NORMAL = 1;
	public final static int KIND_CRITICAL = 2;
	public final static int KIND_MISS = 3;
	/**
	 * Entities handed out by obtainEntity and not yet released.
	 */
	private Array<TargetFollowerSprite> activeEntities = new Array<TargetFollowerSprite>();
	private Array<AnimatedSprite> animatedSprites = new Array<AnimatedSprite>();
	private Array<Text> texts = new Array<Text>();

	private Pool<TargetFollowerSprite> entityPool;
	private Pool<AnimatedSprite> animatedSpritePool;
	private Pool<Text> textPool;

	private static VisualEffectManager instance;

	/**
	 * All three pools use the effects layer as parent; only the entity pool also receives the
	 * portrait.
	 */
	private VisualEffectManager(PortraitSprite portrait, IEntity effectsLayer) {
		this.entityPool = new AnimationEntityPool(this, portrait, effectsLayer);
		this.animatedSpritePool = new BashSpritePool(this, effectsLayer);
		this.textPool = new TextPool(this, effectsLayer);
	}

	public static VisualEffectManager getInstance() {
		return instance;
	}

	public static void initialize(PortraitSprite portrait, IEntity effectsLayer) {
		instance = new VisualEffectManager(portrait, effectsLayer);
	}

	/**
	 * Obtains a visible entity, loads gfx/<effectName>.json into it and places it at x, y. Its z
	 * index is the source's y plus 20, so a source at y 300 gives 320. The source's horizontal
	 * flip is copied.
	 */
	public TargetFollowerSprite spawnEntityEffect(BaseUnit source, String effectName, float x, float y) {
		TargetFollowerSprite anim = obtainEntity();

		anim.setData(ConfigManager.getConfig("gfx/" + effectName + ".json"), GameConstants.texturePackLibrary);

		anim.setPosition(x, y);
		anim.setZIndexBatched((int) source.getY() + 20, true);
		if (source.isFlippedHorizontal()) {
			anim.setFlippedHorizontal(true);
		} else {
			anim.setFlippedHorizontal(false);
		}

		return anim;
	}

	/**
	 * Sends the text event first, then shows a pooled Text. The text jumps from scale 0 to 1,
	 * grows to 1.4 and returns to 1 over 0.5 s. It rises 120 units over 2.5 s with a quartic
	 * ease-out, and fades from fully opaque to transparent between 0.4 s and 1 s. The rise
	 * modifier is given a TextFadeListener holding the text.
	 */
	public Text showDamageText(int id, float x, float y, int kind, String text) {
		this.sendTextMessage(id, x, y, kind, text);
		Text t = this.textPool.obtain();
		UiUtils.setEntityVisible(t, true);
		t.reset();
		t.setText(text);

		// Scaling around the text's middle makes it grow evenly in every direction; this must come
		// after setText, because the width depends on the text.
		t.setScaleCenter(t.getWidth() * 0.5f, t.getHeight() * 0.5f);
		t.setScale(0);
		switch (kind) {
		case KIND_HEALING:
			UiUtils.setColor(t, 0x049604);
			break;
		case KIND_MISS:
			UiUtils.setColor(t, 0xFF6600);
			break;
		case KIND_NORMAL:
		case KIND_CRITICAL:
			UiUtils.setColor(t, 0xEE4036);
			break;
		}
		// Centers the text horizontally on x.
		t.setPosition(x - t.getWidth() * 0.5f, y);

		texts.add(t);

		ParallelEntityModifier modifier = new ParallelEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.1f, 1, 1.4f), new DelayModifier(0.15f), new ScaleModifier(0.25f, 1.4f, 1)),
				new MoveYModifier(2.5f, y, y - 120, new TextFadeListener(this, t), EaseQuartOut.getInstance()), new SequenceEntityModifier(
						new DelayModifier(0.4f), new AlphaModifier(0.6f, 1, 0)));
		// Drops any modifiers left over from an earlier use of this pooled text before the new
		// animation is registered.
		t.clearEntityModifiers();
		t.registerEntityModifier(modifier);

		return t;
	}

	/**
	 * Acts only when entityTarget is 0 and the connection mode is non-zero; in every other case
	 * nothing is sent.
	 */
	public void sendSimpleEffect(int entityTarget, int id, boolean visible) {
		if (entityTarget == 0 && GameSettings.connectionMode != 0) {
			//client request, server broadcast
			if (GameSettings.connectionMode == -1) {
				//visibility message
				final VisibilityMessage msg = (VisibilityMessage) MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_16.shortValue());
				msg.update(id, visible);
				try {
					ClientConnection.getInstance().sendClientMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
				//free message
				MessagePool.getInstance().release(msg);
			} else {
				//enable message
				final EnableMessage msg = (EnableMessage) MessagePool.getInstance().obtain(GameSettings.PACKET_POS_16.shortValue());
				msg.setValues(id, visible);
				try {
					Registry.getInstance().sendBroadcastServerMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
				//free message
				MessagePool.getInstance().release(msg);
			}
		}
	}

	/**
	 * Forwards the hit and damage effect names with position, sx, sy, ticks and flip for targetId;
	 * nothing is sent when the connection mode is 0.
	 */
	public void sendComplexEffectAt(int targetId, String hit, String damage, float x, float y, float sx, int sy, int ticks,
			boolean flippedHorizontal) {
		if (GameSettings.connectionMode != 0) {
			//client request, server broadcast
			if (GameSettings.connectionMode == -1) {
				//special message
				final ObjectSpawnMessage msg = (ObjectSpawnMessage) MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_15.shortValue());
				msg.update(targetId, hit, damage, x, y, sx, sy, ticks, flippedHorizontal);
				try {
					ClientConnection.getInstance().sendClientMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
				//free message
				MessagePool.getInstance().release(msg);
			} else {
				final ObjectMessage msg = (ObjectMessage) MessagePool.getInstance().obtain(GameSettings.PACKET_POS_15.shortValue());
				msg.setValues(targetId, hit, damage, x, y, sx, sy, ticks, flippedHorizontal);
				try {
					Registry.getInstance().sendBroadcastServerMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
				//free message
				MessagePool.getInstance().release(msg);
			}
		}
	}

	/**
	 * Same as sendComplexEffectAt with the target id fixed at 0.
	 */
	public void sendComplexEffect(String hit, String damage, float x, float y, float sx, int sy, int ticks, boolean flippedHorizontal) {
		if (GameSettings.connectionMode != 0) {
			//client request, server broadcast
			if (GameSettings.connectionMode == -1) {
				//special message
				final ObjectSpawnMessage msg = (ObjectSpawnMessage) MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_15.shortValue());
				msg.update(0, hit, damage, x, y, sx, sy, ticks, flippedHorizontal);
				try {
					ClientConnection.getInstance().sendClientMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
				//free message
				MessagePool.getInstance().release(msg);
			} else {
				final ObjectMessage msg = (ObjectMessage) MessagePool.getInstance().obtain(GameSettings.PACKET_POS_15.shortValue());
				msg.setValues(0, hit, damage, x, y, sx, sy, ticks, flippedHorizontal);
				try {
					Registry.getInstance().sendBroadcastServerMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
				//free message
				MessagePool.getInstance().release(msg);
			}
		}
	}

	/**
	 * Hides the entity and releases its sprites before returning it to the pool; removal from
	 * activeEntities compares by identity.
	 */
	public void releaseEntity(TargetFollowerSprite animationSprite) {
		animationSprite.setVisible(false);
		animationSprite.releaseSprites();
		activeEntities.removeValue(animationSprite, true);
		this.entityPool.free(animationSprite);
	}

	/**
	 * Stops the animation and hides the sprite, then returns it to the pool and drops it from the
	 * tracked list.
	 */
	public void releaseSprite(AnimatedSprite animatedSprite) {
		animatedSprite.stopAnimation();
		UiUtils.hideEntity(animatedSprite);
		this.animatedSpritePool.free(animatedSprite);
		animatedSprites.removeValue(animatedSprite, true);
	}

	/**
	 * Returns at once when the text is not tracked, so releasing the same text twice does not free
	 * it into the pool twice.
	 */
	public void releaseText(Text text) {
		if (!texts.removeValue(text, true)) {
			return;
		}
		UiUtils.setEntityVisible(text, false);
		this.textPool.free(text);
	}

	/**
	 * Shows a pooled bash sprite and starts its animation at 100 ms per frame.
	 */
	public AnimatedSprite obtainSprite() {
		AnimatedSprite obtain = this.animatedSpritePool.obtain();
		UiUtils.showEntity(obtain);
		obtain.animate(100);

		animatedSprites.add(obtain);

		return obtain;
	}

	/**
	 * Sends nothing when the connection mode is 0 or targetId is 0. Otherwise the text, position
	 * and kind are sent; targetId itself is not part of the message.
	 */
	public void sendTextMessage(int targetId, float x, float y, int kind, String text) {
		if (GameSettings.connectionMode != 0 && targetId != 0) {
			//client request, server broadcast
			if (GameSettings.connectionMode == -1) {
				//special message
				final TextPositionMessage msg = (TextPositionMessage) MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_18.shortValue());
				msg.update(text, x, y, kind);
				try {
					ClientConnection.getInstance().sendClientMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
				//free message
				MessagePool.getInstance().release(msg);
			} else {
				// A message class with the same simple name from another package is used for the
				// broadcast, hence the fully qualified name.
				final com.syvevio.game.mop.net.message.TextPositionMessage msg = (com.syvevio.game.mop.net.message.TextPositionMessage) MessagePool.getInstance().obtain(GameSettings.PACKET_POS_18.shortValue());
				msg.setValues(text, x, y, kind);
				try {
					Registry.getInstance().sendBroadcastServerMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
				//free message
				MessagePool.getInstance().release(msg);
			}
		}
	}

	/**
	 * Resets and shows the pooled entity and tracks it until releaseEntity is called.
	 */
	public TargetFollowerSprite obtainEntity() {
		TargetFollowerSprite animationSprite = this.entityPool.obtain();
		animationSprite.reset();
		animationSprite.setVisible(true);
		
		activeEntities.add(animationSprite);

		return animationSprite;
	}

	/**
	 * Obtains an entity and loads gfx/explosion.json into it; unlike spawnEntityEffect, it sets no
	 * position, z index or flip.
	 */
	public TargetFollowerSprite spawnExplosion() {
		TargetFollowerSprite obtainEntity = this.obtainEntity();
		//set data
		obtainEntity.setData(ConfigManager.getConfig("gfx/explosion.json"), GameConstants.texturePackLibrary);

		return obtainEntity;
	}

	/**
	 * Each list is walked from the end because every release call removes the current element from
	 * that list.
	 */
	public void releaseAll() {
		for (int i = animatedSprites.size - 1; i >= 0; i--) {
			releaseSprite(animatedSprites.get(i));
		}
		for (int i = texts.size - 1; i >= 0; i--) {
			releaseText(texts.get(i));
		}
		for (int i = activeEntities.size - 1; i >= 0; i--) {
			releaseEntity(activeEntities.get(i));
		}
	}
}
