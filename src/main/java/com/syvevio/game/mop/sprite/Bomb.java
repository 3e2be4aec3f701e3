/*
 * Animates a pooled bomb. launch computes a fall time and a horizontal speed from the start and
 * target points. Each onManagedUpdate then moves the bomb linearly in x and quadratically in y,
 * spins it, and pulses the flame sprite that updateFireOrbit pins to one corner. When elapsed
 * passes flightTime, elapsed is set to the inactive value -2 and explode starts the explosion
 * whose BombListener later calls damageTargets. reset also sets elapsed to -2, so a pooled bomb
 * stays still until its next launch.
 */
package com.syvevio.game.mop.sprite;


import com.badlogic.gdx.utils.Array;
import com.syvevio.game.mop.combat.BaseUnit;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.effects.EffectPool;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * A bomb that falls on a ballistic arc with a pulsing flame on its fuse corner. Once its flight
 * time passes, it hides itself and spawns an explosion, and frame 7 of that explosion applies the
 * damage and returns the bomb to the pool.
 */
public class Bomb extends TexturedSprite {
  /**
   * Acceleration in units per second squared. Both launch's fall-time formula and the y update in
   * onManagedUpdate use it, so the two agree.
   */
  private static final float GRAVITY = 400;
  /**
   * Flame pulse rate in scale units per second: the swing between 0.3 and 1 takes 0.7 / (7/3) =
   * 0.3 seconds each way.
   */
  private static final float SCALE_SPEED = 7.0F / 3.0F;
  private BaseUnit target;
  private float startX;
  private float startY;
  private float velocityX;
  private float flightTime;
  /**
   * Seconds since launch, or -2 while inactive; onManagedUpdate moves the bomb only while this is
   * non-negative.
   */
  private float elapsed;
  private TexturedSprite fireSprite;
  private TexturePackTextureRegionLibrary textureLibrary;
  private float scaleSpeed;
  /**
   * Distance and angle in degrees from the bomb's centre to the point (8, 8) where the flame sits;
   * setScale recomputes both.
   */
  private float orbitRadius;
  private float orbitAngle;
  private float lastRadius;

  public Bomb(TexturePackTextureRegionLibrary textureLibrary,
      VertexBufferObjectManager vertexBufferObjectManager) {
    super(0, 0, textureLibrary.get("p5_bomb.png"), vertexBufferObjectManager);
    this.textureLibrary = textureLibrary;
    fireSprite = new TexturedSprite(0, 0, textureLibrary.get("p5_fire2.png"),
        vertexBufferObjectManager);
    fireSprite.setScaleCenter(fireSprite.getWidth() * 0.5f, fireSprite.getHeight() * 0.5f);

    scaleSpeed = SCALE_SPEED;

    // For a 32 by 32 bomb the centre is (16, 16), so the radius to (8, 8) is about 11.3, and
    // atan2(-8, -8) is -135 degrees, giving an orbit angle of 45.
    orbitRadius =
        MathUtils.distance(8, 8, getWidth() * 0.5f, getHeight() * 0.5f);
    orbitAngle = 180 + MathUtils.radToDeg(MathUtils.atan2(8 - getHeight() * 0.5f, 8 - getWidth() * 0.5f));
    fireSprite.setScale(0.3f);
    lastRadius = -1;
  }

  // keeps the flame sprite on the rotated corner point of the bomb
  private void updateFireOrbit() {
    if (fireSprite != null) {
      if (lastRadius != mRotation) {
        // Turns the corner's angle by the current rotation, then places the flame orbitRadius away
        // from the bomb's position along that angle.
        final float radians = -MathUtils.degToRad(mRotation - orbitAngle);
        fireSprite.setPosition(this.getX() - orbitRadius * (float) Math.sin(radians), this.getY()
            - orbitRadius * (float) Math.cos(radians));
        fireSprite.setRotation(mRotation);
        lastRadius = orbitRadius;
      }
    }
  }

  /**
   * The bomb is hidden before the explosion starts and goes back to the pool once damageTargets
   * has run. The explosion sits 40 units lower,
   * with a z-index of its y plus 10.
   */
  private void explode() {
    SoundManager.playSound(6);
    setVisible(false);
    TargetFollowerSprite explosionEntity = VisualEffectManager.getInstance().spawnExplosion();
    explosionEntity.setPosition(getX(), getY() + 40.0F);
    explosionEntity.setZIndex((int) explosionEntity.getY() + 10);
    PortraitSprite pool = explosionEntity.getSpritePool();
    pool.acquire();

    // The listener keeps this bomb so that frame 7 of the explosion can call damageTargets on it.
    AnimatedSpriteGroup.AnimationListener listener = new BombListener(this, explosionEntity);
    explosionEntity.playAnimation("explosion", 0, listener);
    VisualEffectManager.getInstance().sendComplexEffect("explosion", "explosion",
        explosionEntity.getX(), explosionEntity.getY(), 1.0f, explosionEntity.getZIndex(), 0,
        explosionEntity.isFlippedHorizontal());
  }

  /**
   * Hits units on the side chosen by the thrower's facing, within 200 units horizontally, nearest
   * first. Applies no damage when target is null or no unit is in range. The bomb then goes back
   * to the pool.
   */
  final void damageTargets()  {
    if (target != null) {
      Array<BaseUnit> targets;
      if (target.isFacingLeft()) {
        targets = HealthBarManager.getInstance().collectNegativeWithSecondary();
      } else {
        targets = HealthBarManager.getInstance().collectAllPositiveTargets();
      }
      // The thrower's grade caps how many of the nearest units are hit when more than one is in
      // range, and its luck is the base damage.
      int impactCount = ((UnitType) target.getData()).getGrade();
      final int playerDamage =
          target.getData().getLuck();

      // order by closest and then only apply to the nearest impactCount targets
      final Array<TargetDistance> distances = new Array<TargetDistance>();

      for (int i = 0; i < targets.size; i++) {
        final BaseUnit unit = targets.get(i);
        // Measured from the bomb's x, which stays fixed once explode has hidden it, to each unit's
        // centre x; y is ignored.
        final float distance = Math.abs(unit.getCenterX() - getX());
        if (distance < 200) {
          distances.add(new TargetDistance(i, distance));
        }
      }

      // TargetDistance sorts by ascending distance, so index 0 is the nearest unit.
      distances.sort();

      // A lone unit in range takes double damage, whatever impactCount is.
      if (distances.size == 1) {
        Logger.debug("Screw::attack() - one target damage = ", playerDamage * 2);
        final BaseUnit affected = targets.get(distances.get(0).getIndex());
        affected.applyEffect(target, playerDamage * 2, 0, com.badlogic.gdx.math.MathUtils.randomBoolean());

      } else {
        for (int i = 0; i < distances.size && i < impactCount; i++) {
          final BaseUnit affected = targets.get(distances.get(i).getIndex());

          // Each further target loses 15% of the base, truncated to an int. For 100 damage the
          // nearest get about 100, 85, 70 and so on, and the eighth would get about -5 and is
          // skipped.
          int chanceToHit = (int) (playerDamage - i * 0.15f * playerDamage);
          if (chanceToHit >= 0) {
            affected.applyEffect(target, chanceToHit, 0, com.badlogic.gdx.math.MathUtils.randomBoolean());
          }
        }
      }
    }
    EffectPool.getInstance().release(this);
  }

  public void launch(float startX, float startY, float targetX, float targetY, BaseUnit target) {
    // Textures are set again on every launch because bombs are reused from the pool.
    setTextureRegion(textureLibrary.get("p5_bomb.png"));
    fireSprite.setTextureRegion(textureLibrary.get("p5_fire2.png"));
    this.target = target;
    this.startX = startX;
    this.startY = startY;
    // Time to fall from startY to targetY from rest under GRAVITY. targetY must be greater than
    // startY: equal values give a zero time that the next line divides by, and smaller ones give
    // NaN.
    flightTime = (float) Math.sqrt(2 * (targetY - startY) / GRAVITY);
    // The horizontal speed is 1.5 times the speed needed to reach targetX in the fall time, and
    // the time is then cut by 1.5, so x reaches targetX just before the extra 0.1 s. A drop of 200
    // and a run of 300 give 1 s, 450 units per second and a flight of about 0.77 s, by which y has
    // moved only about 118.
    velocityX = 1.5f * (targetX - startX) / flightTime;
    flightTime /= 1.5f;
    flightTime += 0.1f;
    elapsed = 0;
  }

  public void attachTo(IEntity entity) {
    entity.attachChild(this);
    entity.attachChild(fireSprite);
  }

  @Override
  public void onManagedUpdate(float secondsElapsed) {
    super.onManagedUpdate(secondsElapsed);

    if (fireSprite != null) {
      final float current = fireSprite.getScaleX();
      // The pulse reverses at 0.3 and at 1; a step may overshoot slightly before the next frame
      // turns it back.
      if (current <= 0.3f) {
        scaleSpeed = SCALE_SPEED;
      }
      if (current >= 1) {
        scaleSpeed = -SCALE_SPEED;
      }
      fireSprite.setScale(current + scaleSpeed * secondsElapsed);
    }

    if (elapsed >= 0) {
      elapsed += secondsElapsed;
      final float tx = startX + elapsed * velocityX;
      final float ty = startY + GRAVITY * elapsed * elapsed / 2;
      // Spins at 1000 degrees per second in the decreasing direction; the checks below keep
      // mRotation between -360 and 360.
      mRotation -= secondsElapsed * 1000;
      if (mRotation > 360) {
        mRotation -= 360;
      }
      if (mRotation < -360) {
        mRotation += 360;
      }
      setPosition(tx, ty);
      if (elapsed > flightTime) {
        // Set before explode so that later updates neither move the bomb nor explode it again.
        elapsed = -2;
        explode();
      }
    }
  }

  @Override
  public void reset() {
    super.reset();
    elapsed = -2;
  }

  @Override
  public void setPosition(float pX, float pY) {
    super.setPosition(pX, pY);
    // Every move or turn repositions the flame, which is a sibling added by attachTo rather than a
    // child, so it follows the bomb.
    updateFireOrbit();
  }

  @Override
  public void setRotation(float pRotation) {
    super.setRotation(pRotation);
    updateFireOrbit();
  }

  @Override
  public void setScale(float pScale) {
    super.setScale(pScale);
    fireSprite.setScale(fireSprite.getScaleX() * pScale, fireSprite.getScaleY() * pScale);
    // The orbit is recomputed from the half-size multiplied by pScale.
    orbitRadius =
        MathUtils.distance(8, 8, getWidth() * 0.5f * pScale, getHeight() * 0.5f * pScale);
    orbitAngle = 180 + MathUtils.radToDeg(MathUtils.atan2(8 - getHeight() * 0.5f * pScale, 8 - getWidth() * 0.5f * pScale));
  }

  @Override
  public void setVisible(boolean arg0) {
    super.setVisible(arg0);
    // Hidden sprites also stop updating, which is how explode halts both the flight and the flame
    // pulse.
    setIgnoreUpdate(!arg0);
    fireSprite.setVisible(arg0);
    fireSprite.setIgnoreUpdate(!arg0);
  }

  public class TargetDistance implements Comparable<Bomb.TargetDistance> {
    private float distance;
    private int index;

    public TargetDistance(int id, float distance) {
      this.distance = distance;
      index = id;
    }

    public int compareTo(Bomb.TargetDistance another) {
      // The float difference is truncated to an int, so distances less than 1 apart compare as
      // equal.
      return (int) (distance - another.getDistance());
    }

    public void setDistance(float distance) {
      this.distance = distance;
    }

    public void setIndex(int index) {
      this.index = index;
    }

    public float getDistance() {
      return distance;
    }

    public int getIndex() {
      return index;
    }
  }
}
