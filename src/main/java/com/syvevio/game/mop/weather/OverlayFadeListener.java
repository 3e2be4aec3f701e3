/*
 * Hides the weather layer's overlay rectangle when its fade sequence finishes, and stops its
 * updates so the idle rectangle does no per-frame work. The engine's start and finish callbacks
 * forward to onFadeStart, which is empty, and onFadeEnd.
 */
package com.syvevio.game.mop.weather;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class OverlayFadeListener implements IEntityModifier.IEntityModifierListener {
	final WeatherLayer owner;

	OverlayFadeListener(WeatherLayer pOuter_SkyWeatherLayer) {
		this.owner = pOuter_SkyWeatherLayer;
	}

	public void onFadeStart(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	public void onFadeEnd(IModifier<IEntity> pModifier, IEntity pItem) {
		// Reaches the owner's package-private overlay field, so this class must stay in the same
		// package as WeatherLayer.
		this.owner.overlay.setVisible(false);
		this.owner.overlay.setIgnoreUpdate(true);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		onFadeEnd(pModifier, pItem);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		onFadeStart(pModifier, pItem);
	}
}
