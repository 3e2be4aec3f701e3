/*
 * Notification icon in the captain menu. When it is made visible while the menu's showNotification
 * flag is set, it also shows sprite 19 through FadeEffectManager and slides it back and forth for
 * good. Every visibility change, shown or hidden, is then copied to the sprite pinned under key
 * 19.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

import com.syvevio.game.mop.effects.FadeEffectManager;
import com.syvevio.game.mop.hud.NotificationIcon;

class TreasureBadgeSprite extends NotificationIcon {
    final CaptainScene menu;

    TreasureBadgeSprite(CaptainScene captainScene) {
        this.menu = captainScene;
    }

    @Override
    public void setVisible(boolean flag) {
        super.setVisible(flag);
        if(flag && this.menu.showNotification) {
            Sprite msg = FadeEffectManager.getInstance().showSprite(19, "t_19.png", this.menu);
            msg.setPosition(120.0F, 5.0F);
            // Each leg takes 0.5 s, so one cycle from x 120 to 135 and back lasts 1 s; a loop
            // count of -1 repeats it without end.
            msg.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5F, 120.0F, 135.0F), new MoveXModifier(0.5F, 135.0F, 120.0F)), -1));
        }

        // This runs for both true and false, after any new sprite is created, so hiding the icon
        // also hides the pinned sprite.
        Sprite msg1 = (Sprite)FadeEffectManager.getInstance().getPinnedMap().get(19);
        if(msg1 != null) {
            msg1.setVisible(flag);
        }

    }
}
