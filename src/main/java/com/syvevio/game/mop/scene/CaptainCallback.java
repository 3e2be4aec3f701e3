/*
 * Reload hook held by a map scene: unload has FleetManager save the active name, and reload does
 * nothing, so reloading restores no state here.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.util.Reloadable;

    class CaptainCallback implements Reloadable {
        final MapScene owner;

        CaptainCallback(MapScene mapScene) {
            this.owner = mapScene;
        }

        @Override
        public void unload() {
            FleetManager.getInstance().saveActiveName();
        }

        @Override
        public void reload() {
        }
    }
