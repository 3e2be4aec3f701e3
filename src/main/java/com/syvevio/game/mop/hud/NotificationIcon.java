package com.syvevio.game.mop.hud;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

/**
 * Pulsing notification button that stays hidden until the next notification timer runs out
 */
public class NotificationIcon extends PressableSprite {

    /** Remaining time until the icon is shown */
    private float remainingTime;

    /**
     * Creates a new notification icon
     */
    public NotificationIcon() {
        // Placed at half the camera width along the top edge.
        super(RGame.cameraWidth * .5f, 0, TextureRegistry.getRegion("b_notification.png"), RGame.vertexBufferObjectManager);
    }

    /**
     * Refreshes the notification icon's next timer. Will hide the icon until the timer runs out if there is currently
     * no slot open.
     */
    public void refresh() {
        MissionTimer mt = MissionTimer.getInstance();
        // Clearing first keeps repeated refresh calls from stacking looping pulses.
        clearEntityModifiers();
        registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(.25f, 1, 1.2f),
                new ScaleModifier(.6f, 1.2f, 1))));
        // A non-negative slot means a slot is open now, so the icon shows at once.
        if (mt.getNextSlot() >= 0) {
            setVisible(true);
        } else {
            setVisible(false);
            // The delays are in milliseconds and the sooner of those counting (above 0) is used. For
            // example, 90000 ms becomes 90 s.
            long missionDelay = mt.getMissionDelay();
            long bossDelay = mt.getBossDelay();
            remainingTime = (bossDelay > 0 && (missionDelay <= 0 || bossDelay < missionDelay) ? bossDelay : missionDelay) / 1000f;
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onManagedUpdate(float sec) {
        super.onManagedUpdate(sec);
        // Once the countdown passes 0 it stops, so the icon is shown only once per refresh. The
        // countdown runs while hidden because visibility only affects drawing.
        if (remainingTime > 0) {
            remainingTime -= sec;
            if (remainingTime <= 0)
                setVisible(true);
        }
    }
}
