package com.syvevio.game.mop.hud;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.combat.CombatUnit;

import org.andengine.input.touch.TouchEvent;

/**
 * Listens to touch events in the game field and relays those to any walking units
 */
public class TouchMoveHandler {

    /**
     * Whether the screen is currently being held to the right
     */
    public static boolean rightHeld;

    /**
     * Whether the screen is currently being held to the left
     */
    public static boolean leftHeld;

    /**
     * Handles screen interaction by moving unit left or right
     *
     * @param e the touch event
     * @param u the unit to move
     */
    public static void handleTouch(TouchEvent e, CombatUnit u) {
        // touches near the bottom of the screen stop all movement unless the unit is in victory
        if (e.getY() > RGame.cameraHeight - 125 && !u.getCurrentAnimationName().equals("victory")) {
            // Both held flags are cleared, so a later release cannot resume movement toward a held
            // side.
            u.setVelocity(0);
            rightHeld = false;
            leftHeld = false;
        }

        // only units in state 1 react to touches
        else if (u.isInState(1)) {
            // update held status, set velocity, or cancel movement
            if (e.isActionDown()) {
                // The side is judged against the camera center. A touch exactly at the center
                // counts as left.
                if (e.getX() - RGame.getCamera().getCenterX() > 0) {
                    u.moveRight();
                    rightHeld = true;
                } else {
                    u.moveLeft();
                    leftHeld = true;
                }
            } else if (e.isActionUp() || e.isActionCancel() || e.isActionOutside()) {
                // stop the unit if it is walking
                if (u.getCurrentAnimationName().equals("walk"))
                    u.setVelocity(0);
                // check if we have multiple pointers
                if (e.getMotionEvent().getPointerCount() == 1) {
                    // With one pointer, lifting it ends all holding.
                    rightHeld = false;
                    leftHeld = false;
                }
                else if (e.getX() - RGame.getCamera().getCenterX() > 0) {
                    rightHeld = false;
                    if (leftHeld)
                        u.moveLeft();
                } else {
                    leftHeld = false;
                    if (rightHeld)
                        u.moveRight();
                }
            }
        }
    }
}
