/*
 * Switches the map layer between a zoomed-out overview and the player's previous scrolled view
 * each time the zoom button is pressed. The isPanning flag blocks new presses until
 * ZoomModifierListener clears it when the parallel animation finishes. The introPlaying flag holds
 * which view is current, and the scroll offsets saved on zoom-out are what zoom-in returns to.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.TextureRegistry;

/**
 * Listener instance for zoom button toggling.
 */
class MapZoomToggle implements PressableSprite.PressListener {
    /**
     * Holds an implied reference to the {@link MapScene} class.
     */
    final MapScene scene;
    
    /**
     * Creates a new {@link MapZoomToggle} instance.
     * @param scene The parent scene.
     */
    MapZoomToggle(final MapScene scene) {
        this.scene = scene;
    }
    
    @Override
    public void onPressed(final PressableSprite caller) {
        // Presses during a running zoom animation are ignored, so saved offsets and start values
        // are never taken mid-animation.
        if (!scene.isPanning) {
            // A NaN coordinate would be copied into the saved offsets and the MoveModifier start
            // values, so the position is reset first.
            if (Float.isNaN(scene.mapLayer.getX()) || Float.isNaN(scene.mapLayer.getY())) {
                scene.mapLayer.setPosition(1000.0f, 1000.0f);
            }
            
            scene.isPanning = true;
            // After this flip, true means the map is about to zoom out.
            scene.introPlaying = !scene.introPlaying;
            
            float newAlpha;
            float newScale;
            float newX;
            float newY;
            
            if (scene.introPlaying) {
                // Disable the drag detector
                scene.dragDetector.setEnabled(false);
                
                // Zoom out and remember the current map position
                newAlpha = 0;
                newScale = 0.625f;
                // Saved before the move starts, so zooming back in restores this exact scroll
                // position.
                scene.scrollOffsetX = scene.mapLayer.getX();
                scene.scrollOffsetY = scene.mapLayer.getY();
                // Centers the scaled map horizontally; with a camera width of 1280 this gives
                // (1280 - 960) * 0.5 = 160.
                newX = (RGame.cameraWidth - 960.0f) * 0.5f;
                // With a camera height of 800 this gives (800 - 558.75 - 95) * 0.5 = 73.125.
                newY = (RGame.cameraHeight - 558.75f - 95) * 0.5f;
                
                scene.zoomOutButton.setTextureRegion(TextureRegistry.getRegion("zoom_in.png"));
            } else {
                scene.zoomOutButton.setTextureRegion(TextureRegistry.getRegion("zoom_out.png"));
                
                // Enable the drag detector
                scene.dragDetector.setEnabled(true);
                
                // Restore the map
                newAlpha = 1.0f;
                newScale = 1.0f;
                // Offsets come from the most recent zoom-out.
                newX = scene.scrollOffsetX;
                newY = scene.scrollOffsetY;
            }
            
            // Start animation
            scene.mapLayer.registerEntityModifier(new ParallelEntityModifier(
                new ZoomModifierListener(this),
                new AlphaModifier(0.3f, scene.mapLayer.getAlpha(), newAlpha),
                new ScaleModifier(0.35f, scene.mapLayer.getScaleX(), newScale),
                new MoveModifier(0.35f, scene.mapLayer.getX(), newX, scene.mapLayer.getY(), newY)
            ));
        }
    }
}
