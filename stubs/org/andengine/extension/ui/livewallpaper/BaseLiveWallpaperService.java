// Stand-in for AndEngine's BaseLiveWallpaperService: a WallpaperService that creates the Engine,
// builds the game (resources, scene, population) when its surface first appears, pauses and
// resumes it with visibility, and publishes the last touch in static fields; renders nothing.
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {

	/** The last touch: "down", "move" or "up", and "none" once the game has consumed it. */
	public static String mTouchStatus = "none";
	/** Where the last touch was, in surface pixels. */
	public static float mTouchX, mTouchY;

	// Named in full: inside a WallpaperService, "Engine" is WallpaperService.Engine.
	protected org.andengine.engine.Engine mEngine;
	protected boolean mGamePaused = true;

	private boolean mGameCreated;

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
	}

	@Override
	public void onDestroy() {
		if (mEngine != null) {
			mEngine.stop();
		}
		super.onDestroy();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	public org.andengine.engine.Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	/** The surface now has this size. */
	public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) {
	}

	/** The wallpaper became visible; a subclass starts the engine. */
	public void onResume() {
		mGamePaused = false;
	}

	/** The wallpaper was hidden: the engine stops. */
	protected void onPause() {
		mGamePaused = true;
		mEngine.stop();
	}

	/** Resources, then the scene (which becomes the engine's), then its population; once. */
	private void onCreateGame() {
		mGameCreated = true;
		try {
			onCreateResources(new OnCreateResourcesCallback() {
				@Override
				public void onCreateResourcesFinished() {
					try {
						onCreateScene(new OnCreateSceneCallback() {
							@Override
							public void onCreateSceneFinished(final Scene pScene) {
								mEngine.setScene(pScene);
								try {
									onPopulateScene(pScene, new OnPopulateSceneCallback() {
										@Override
										public void onPopulateSceneFinished() {
										}
									});
								} catch (final Exception e) {
									throw asRuntimeException(e);
								}
							}
						});
					} catch (final Exception e) {
						throw asRuntimeException(e);
					}
				}
			});
		} catch (final Exception e) {
			throw asRuntimeException(e);
		}
	}

	private static RuntimeException asRuntimeException(final Exception e) {
		if (e instanceof RuntimeException) {
			return (RuntimeException) e;
		}
		return new RuntimeException(e);
	}

	/** The wallpaper engine the system's wallpaper host talks to. */
	public class WallpaperEngine extends WallpaperService.Engine {

		@Override
		public void onCreate(final SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
			super.onSurfaceCreated(pSurfaceHolder);
			if (!mGameCreated) {
				onCreateGame();
			}
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pSurfaceHolder, final int pFormat, final int pWidth,
				final int pHeight) {
			super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(mEngine.getGLState(), pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			super.onVisibilityChanged(pVisible);
			if (pVisible) {
				BaseLiveWallpaperService.this.onResume();
			} else {
				BaseLiveWallpaperService.this.onPause();
			}
		}

		@Override
		public void onTouchEvent(final MotionEvent pEvent) {
			super.onTouchEvent(pEvent);
			switch (pEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mTouchStatus = "down";
				break;
			case MotionEvent.ACTION_MOVE:
				mTouchStatus = "move";
				break;
			case MotionEvent.ACTION_UP:
				mTouchStatus = "up";
				break;
			default:
				return;
			}
			mTouchX = pEvent.getX();
			mTouchY = pEvent.getY();
		}

		@Override
		public void onDestroy() {
			mEngine.stop();
			super.onDestroy();
		}
	}
}
