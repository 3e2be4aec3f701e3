/*
 * Eight hooks covering ads, pause and resume, resource loading and its completion, building and
 * returning the game scene, and the back key.
 */
package com.syvevio.game.activity;

import org.andengine.entity.scene.Scene;

/**
 * Hooks RGame calls on its game subclass.
 */
public interface GameCallbacks
{
	public void initAds();
	public void onGamePaused();
	public void onGameResumed();
	public void createGameScene();
	public void loadResources();
	public void onResourcesLoaded();
	public Scene getGameScene();
	public void onBackKey();
}
