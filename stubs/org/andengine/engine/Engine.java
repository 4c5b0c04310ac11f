// Stand-in for AndEngine's Engine: holds the scene and the managers, and while started runs
// frames on the main looper (about 60 a second) that call the scene's update handlers with the
// seconds elapsed on SystemClock; renders nothing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

	private static final long FRAME_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final GLState mGLState = new GLState();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private Scene mScene;
	private boolean mRunning;
	private long mLastFrameMillis;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - mLastFrameMillis) / 1000f;
			mLastFrameMillis = now;
			onFrame(secondsElapsed);
			// A handler may have stopped the engine during the frame.
			if (mRunning) {
				mHandler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	/** The state of the (absent) GL surface the scene would be drawn with. */
	public GLState getGLState() {
		return mGLState;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public Scene getScene() {
		return mScene;
	}

	/** Starts the frames; the first comes one frame period later. Does nothing while running. */
	public void start() {
		if (mRunning) {
			return;
		}
		mRunning = true;
		mLastFrameMillis = SystemClock.uptimeMillis();
		mHandler.postDelayed(mFrame, FRAME_MILLIS);
	}

	/** Stops the frames; the next start measures time afresh. */
	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	/** One frame: the scene's update handlers, then a draw pass that renders nothing. */
	private void onFrame(final float pSecondsElapsed) {
		if (mScene == null) {
			return;
		}
		// Only the scene is updated; AndEngine's Engine also runs update handlers registered on
		// the engine itself each frame.
		mScene.onUpdate(pSecondsElapsed);
		// Drawn straight after the update on the same thread; AndEngine draws on its GL render
		// thread.
		mScene.onDraw(mGLState, getCamera());
	}
}
