package com.syvevio.game.mop.scene;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.mop.content.Encounter;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.util.CampaignStorage;

/** Test side: starts the game and a solo battle on the first campaign stage, the way the map does. */
public final class Battle {
	public static MainScene start() throws InterruptedException {
		final GGMOP game = Robolectric.buildActivity(GGMOP.class).create().start().resume().visible().get();
		MainScene scene = null;
		for (int i = 0; i < 3000 && (scene == null || scene.getAnimator() == null); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(2);
			scene = (MainScene) game.getGameScene();
		}
		// The splash hands over to the menu on a timer that runs on this scene.
		tick(scene, 4);
		FleetManager.getInstance().loadFleet("Tester", 0, 2);
		final Hero hero = FleetManager.getInstance().getActiveStage();
		final Encounter stage = CampaignStorage.loadCampaign(1);
		stage.evolveVessel(hero.getLevel());
		stage.setKindAndConfigure(0);
		hero.getBuild().addStage(stage);
		hero.getBuild().setCurrent(stage);
		scene.startLevel();
		scene.clearChildScene();
		return scene;
	}

	/** The engine's tick, at 20 frames a second. */
	public static void tick(final MainScene scene, final float seconds) {
		for (float t = 0; t < seconds; t += 0.05f) {
			scene.onUpdate(0.05f);
		}
	}
}
