/*
 * Hosts the AndEngine live wallpaper service and fills in the shared GameState that the other
 * classes read. The engine callbacks run in order: onCreateEngineOptions sets up shake sensing,
 * the virtual screen size and the camera. onCreateResources loads a font, two texture atlases and
 * their region maps into GameState.textures and spriteTextures. onCreateScene and onPopulateScene
 * then build WallpaperScene. onSurfaceChanged stores the orientation in gameData.initialized and
 * recomputes camera, scale and page offsets. onPause and onResume unregister and register the
 * accelerometer, and onDestroy clears the texture lists and flags a reset.
 */
package com.brimero.yangthecatlite;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.Calendar;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

public class LiveWallpaper extends BaseLiveWallpaperService
{
	private SensorManager sensorManager;
	private ShakeDetector sensorListener;
	
	private Camera camera;
	static float screenWidth, screenHeight;
	private Display display;
	
	private BitmapTextureAtlas backgroundAtlasA;
	private BitmapTextureAtlas backgroundAtlasB;
	private TextureRegion backgroundRegionA;
	private TextureRegion backgroundRegionB;
	
	/**
	 * Base names of the two atlases; each is loaded as name.png for the image and name.txt for its
	 * region map.
	 */
	private final String textureNameA = new String("material0");
	private final String textureNameB = new String("material1");
	
	public TextureMapFile textureMapA = new TextureMapFile();
	public TextureMapFile textureMapB = new TextureMapFile();
	
	private GameState gameData = GameState.getInstance();
	private GameHelper helper = GameHelper.getInstance();
	
	// creates the engine options
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		// Flags a reset and records the installed version code and name in GameState before the
		// scene is built.
		GameState.getInstance().pendingReset = true;
		GameState.getInstance().newAppVersion = getVersionCode();
		GameState.getInstance().appVersionName = getVersionName();

		// The listener is registered only in onResume and removed in onPause, so shakes are
		// counted only in between. The Status flag is raised only when the shake option is
		// enabled.
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorListener = new ShakeDetector();  	
		sensorListener.setListener(new ShakeDetector.ShakeListener() 
	    {
	      @Override
	      public void onShake() 
	      {
	        if ( gameData.shake )
	        {
	        	Status.getInst().mOnShake = true;
	        }
	      }
		});

		
		// The virtual resolution is 480 by 800 in portrait and 800 by 480 in landscape;
		// gameData.initialized holds the last orientation seen by onSurfaceChanged.
		if ( !gameData.initialized )
		{
			GameState.getInstance().screenWidth = 480;  //  x
			GameState.getInstance().screenHeight = 800; //  y
		}

		if ( gameData.initialized )
		{	
			GameState.getInstance().screenWidth = 800;  //  x
			GameState.getInstance().screenHeight = 480; //  y
		}

		display = ((WindowManager) getSystemService(BaseLiveWallpaperService.WINDOW_SERVICE)).getDefaultDisplay();
		
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		
		// scale and offsetY are virtual-to-physical ratios; a 720 by 1280 portrait display gives
		// scale 480/720 ≈ 0.667 and offsetY 800/1280 = 0.625.
		GameState.getInstance().scale = gameData.screenWidth / screenWidth;
		GameState.getInstance().offsetY = gameData.screenHeight / screenHeight;
		
		camera = new Camera(
				0, 
				0, 
				GameState.getInstance().screenWidth, 
				GameState.getInstance().screenHeight
		);
			
		// Lets the camera follow surface size changes; updateCamera then resets its bounds for the
		// new orientation.
		camera.setResizeOnSurfaceSizeChanged(true);	
		
		final EngineOptions engineOptions = new EngineOptions(
				true, 
				ScreenOrientation.PORTRAIT_FIXED, 
				new RatioResolutionPolicy(
						GameState.getInstance().screenWidth, 
						GameState.getInstance().screenHeight
				), 
				camera
		);
		
		// Dithering is off for the whole engine; sprites made by GameHelper.createSprite turn it
		// back on for their own draws.
		engineOptions.getRenderOptions().setDithering(false);
		
		return engineOptions;	
	}

	// loads fonts, texture atlases and sounds
	@Override
	public void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{	
		gameData.font = FontFactory.create(
				getFontManager(),
				getTextureManager(), 
				256, 
				256, 
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				32
		);
		
		gameData.font.load();
		
		backgroundAtlasA = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		backgroundAtlasB = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// Each image is placed at 0,0 of its own 1024 by 1024 atlas, so it must fit within that
		// size.
		backgroundRegionA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlasA, this, textureNameA + ".png", 0, 0);
		backgroundRegionB = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlasB, this, textureNameB + ".png", 0, 0);

		
		TextureRegion textureRegion; 
	

		// Each map entry becomes a sub-region of the atlas texture. List order defines the indices
		// other classes use, such as spriteTextures.get(37) in Lights, so reordering a map file
		// changes which image every lookup gets.
		textureMapA.ReadFile(this, textureNameA + ".txt");
		mEngine.getTextureManager().loadTexture(backgroundAtlasA);
		
		for (int i = 0; i < textureMapA.GetSize(); i++)
		{
			TextureMapFile.Map region = textureMapA.GetValue(i);
	
	    	textureRegion = new TextureRegion(
					backgroundRegionA.getTexture(),
					region.X, 
					region.Y, 
					region.Width, 
					region.Height
			);	

			GameState.getInstance().textures.add(textureRegion);
		}

		textureMapB.ReadFile(this, textureNameB + ".txt");
		mEngine.getTextureManager().loadTexture(backgroundAtlasB);

		for (int i = 0; i < textureMapB.GetSize(); i++)
		{
			TextureMapFile.Map region = textureMapB.GetValue(i);
			
	    	textureRegion = new TextureRegion(
					backgroundRegionB.getTexture(),
					region.X, 
					region.Y, 
					region.Width, 
					region.Height
			);

			GameState.getInstance().spriteTextures.add(textureRegion);
		}
		
		// The whole-atlas regions were only needed to reach the textures, so the references are
		// dropped once the sub-regions exist.
		backgroundRegionA = null;
		backgroundRegionB = null;
		
		SoundManager.getInstance().load(this);
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// creates the scene
	@Override
	public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		helper.logDebug("onCreateScene");
		
		gameData.scene = new WallpaperScene();
		pOnCreateSceneCallback.onCreateSceneFinished(gameData.scene.getScene());
	}

	// populates the scene
	@Override
	public void onPopulateScene(final Scene pScene, final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{	
		gameData.scene.populateScene(this, getVertexBufferObjectManager());
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}	
	
	
	// surface changed; landscape when wider than tall
	@Override 
    public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) 
    { 
		// Reset first, so a portrait surface clears a flag left from an earlier landscape one.
		gameData.initialized = false;
		if (pWidth > pHeight)
		{
			gameData.initialized = true;
		}

		helper.logDebug("onSurfaceChanged");
		helper.logDebug("Landscape = " + gameData.initialized);
		updateCamera();
		
    }
	
	// pause
	@Override
	protected void onPause() 
	{
		super.onPause();
		helper.logDebug("onPause()");
		
		sensorManager.unregisterListener(sensorListener);
		SoundManager.getInstance().stopSounds();

	}
	
	// resume
	@Override
	public void onResume()
	{
		super.onResume();
		// Clears the paused flag and restarts the engine explicitly, then refreshes the hour of
		// day kept in GameState.
		mGamePaused = false;
		getEngine().start();
		
		helper.logDebug("onResume");
		gameData.hour = getHour();
		
		sensorManager.registerListener(sensorListener,
			sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
			SensorManager.SENSOR_DELAY_UI);	
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		SoundManager.getInstance().release();

		gameData.textures.clear();
		textureMapA.Clear();
		
		gameData.spriteTextures.clear();	
		textureMapB.Clear();
		
		GameState.getInstance().pendingReset = true;
	}
	
	/**
	 * Returns 0 if the package lookup fails, while getVersionName returns null in the same case.
	 */
	private int getVersionCode() 
	{
	    int versionCode = 0;
	    
	    try 
	    {
	        versionCode = getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
	    } 
	    
	    catch (PackageManager.NameNotFoundException e) 
	    {}
	        
	    return versionCode;
	}
	
	
	private String getVersionName()
	{
		String name= null;
	    try 
	    {
	        name = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
	    } 
	    
	    catch (PackageManager.NameNotFoundException nameNotFoundException) 
	    {
	
	    	helper.logDebug(nameNotFoundException.getMessage());
	    }
	
	    return name;
	}
	
    public int getHour() 
    {
        Log.i(">>>>>>>>>>>>>>>","GetTime()");
        // Local hour of the device clock, from 0 to 23.
        return Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
    }
    
    /**
     * Repeats the orientation-dependent sizing from onCreateEngineOptions and also sets the page
     * offsets: portrait uses pageIndex -160 and pageCount 0, landscape uses 0 and 160.
     * FlashEffect.updatePositions subtracts pageIndex from x and adds pageCount to y, so content
     * moves 160 right in portrait and 160 along y in landscape.
     */
    private void updateCamera()
    {
		if (  !gameData.initialized ) //portrait mode
		{
			GameState.getInstance().screenWidth = 480;  //  x
			GameState.getInstance().screenHeight = 800; //  y
		}
		
		if ( gameData.initialized )
		{	
			GameState.getInstance().screenWidth = 800;  //  x
			GameState.getInstance().screenHeight = 480; //  y
		}
		
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		GameState.getInstance().scale = gameData.screenWidth / screenWidth;
		GameState.getInstance().offsetY = gameData.screenHeight / screenHeight;

		camera.set(0, 0, GameState.getInstance().screenWidth, GameState.getInstance().screenHeight);

		// The centre is fixed at 400,400, the middle of an 800 by 800 square. In portrait the
		// 480-wide view therefore spans x 160 to 640, and in landscape the 480-tall view spans y
		// 160 to 640, which matches the 160 page offsets.
		camera.setCenter(400, 400);
		
		
		if (  !gameData.initialized ) //portrait mode
		{
			GameState.getInstance().pageIndex = -160;
			GameState.getInstance().pageCount = 0;
		}
		
		if ( gameData.initialized )
		{	
			GameState.getInstance().pageIndex = 0;
			GameState.getInstance().pageCount = 160;
		}
		
		helper.logDebug("mCameraY " + GameState.getInstance().pageCount );	
		
		// Overlay and hud are refreshed only when they exist, so their layout picks up the new
		// offsets.
		if ( gameData.scene.overlay != null )
		{
			gameData.scene.overlay.updateLayout();
		}
		
		if ( gameData.scene.hud != null )
		{
			gameData.scene.hud.lateUpdate();
		}
    }
}
