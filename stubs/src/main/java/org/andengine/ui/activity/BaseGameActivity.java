// Stand-in for AndEngine GLES2's BaseGameActivity: plain, non-rendering; runs the game's lifecycle on the main looper; written from the game's calls.
package org.andengine.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

// onCreate: onCreateEngineOptions, the Engine, onSetContentView. Each onResume posts the render surface's readiness to the
// main looper; there the game is created once (onCreateResources, onCreateScene, onPopulateScene) and onResumeGame starts
// the engine's tick. onPause pauses the game, onDestroy stops the engine and calls onDestroyResources.
public abstract class BaseGameActivity extends BaseActivity implements IGameInterface, IRendererListener {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mResumed;
	private boolean mGameCreated;
	private boolean mGamePaused = true;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		this.onSetContentView();
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		this.setContentView(this.mRenderSurfaceView);
	}

	@Override
	protected void onResume() {
		// AndEngine's activity also resumes its render surface view here and pauses it in onPause,
		// while this stub's view has no GL surface and is never resumed or paused.
		super.onResume();
		this.mResumed = true;
		this.mHandler.post(this::onSurfaceReady);
	}

	private void onSurfaceReady() {
		if (!this.mResumed) {
			return;
		}
		if (!this.mGameCreated) {
			final GameCreation creation = new GameCreation();
			call(() -> {
				this.onCreateResources(creation);
				return null;
			});
		}
		if (this.mGameCreated && this.mGamePaused) {
			this.onResumeGame();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mResumed = false;
		if (!this.mGamePaused) {
			this.onPauseGame();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mEngine.stop();
		call(() -> {
			this.onDestroyResources();
			return null;
		});
	}

	@Override
	public void onDestroyResources() throws Exception {
	}

	@Override
	public void onResumeGame() {
		this.mGamePaused = false;
		this.mEngine.start();
	}

	@Override
	public void onPauseGame() {
		this.mGamePaused = true;
		this.mEngine.stop();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public MusicManager getMusicManager() {
		return this.mEngine.getMusicManager();
	}

	public SoundManager getSoundManager() {
		return this.mEngine.getSoundManager();
	}

	/**
	 * In this stub a checked exception from a lifecycle step is rethrown inside a
	 * RuntimeException, and a runtime exception is rethrown as it is, so either one crashes on the
	 * main looper; AndEngine's activity logs such failures with Debug.e and carries on.
	 */
	private static void call(final Callable<Void> pStep) {
		try {
			pStep.call();
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	private class GameCreation implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {
		@Override
		public void onCreateResourcesFinished() {
			call(() -> {
				BaseGameActivity.this.onCreateScene(this);
				return null;
			});
		}

		@Override
		public void onCreateSceneFinished(final Scene pScene) {
			BaseGameActivity.this.mEngine.setScene(pScene);
			call(() -> {
				BaseGameActivity.this.onPopulateScene(pScene, this);
				return null;
			});
		}

		@Override
		public void onPopulateSceneFinished() {
			BaseGameActivity.this.mGameCreated = true;
		}
	}
}
