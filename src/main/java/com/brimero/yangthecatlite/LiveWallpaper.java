package com.brimero.yangthecatlite;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.Calendar;

import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;

public class LiveWallpaper extends BaseLiveWallpaperService
{
	private SensorManager sensorManager;
	private ShakeDetector sensorListener;
	
	private org.andengine.engine.camera.Camera camera;
	static float screenWidth, screenHeight;
	private Display display;
	
	private org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas backgroundAtlasA;
	private org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas backgroundAtlasB;
	private org.andengine.opengl.texture.region.TextureRegion backgroundRegionA;
	private org.andengine.opengl.texture.region.TextureRegion backgroundRegionB;
	
	private final String textureNameA = new String("material0");
	private final String textureNameB = new String("material1");
	
	public TextureMapFile layerA = new TextureMapFile();
	public TextureMapFile layerB = new TextureMapFile();
	
	private GameState gameData = GameState.getInstance();
	private GameHelper helper = GameHelper.getInstance();
	
	// creates the engine options
	@Override
	public org.andengine.engine.options.EngineOptions onCreateEngineOptions()
	{
		GameState.getInstance().pendingReset = true;
		GameState.getInstance().newAppVersion = getVersionCode();
		GameState.getInstance().appVersionName = getVersionName();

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
		
		
		GameState.getInstance().scale = gameData.screenWidth / screenWidth;
		GameState.getInstance().offsetY = gameData.screenHeight / screenHeight;
		
		camera = new org.andengine.engine.camera.Camera(
				0, 
				0, 
				GameState.getInstance().screenWidth, 
				GameState.getInstance().screenHeight
		);
			
		camera.setResizeOnSurfaceSizeChanged(true);	
		
		final org.andengine.engine.options.EngineOptions engineOptions = new org.andengine.engine.options.EngineOptions(
				true, 
				org.andengine.engine.options.ScreenOrientation.PORTRAIT_FIXED, 
				new org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy(
						GameState.getInstance().screenWidth, 
						GameState.getInstance().screenHeight
				), 
				camera
		);
		
		engineOptions.getRenderOptions().setDithering(false);
		
		return engineOptions;	
	}

	// loads fonts, texture atlases and sounds
	@Override
	public void onCreateResources(final org.andengine.ui.IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{	
		gameData.font = org.andengine.opengl.font.FontFactory.create(
				getFontManager(),
				getTextureManager(), 
				256, 
				256, 
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				32
		);
		
		gameData.font.load();
		
		backgroundAtlasA = new org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas(getTextureManager(), 1024, 1024, org.andengine.opengl.texture.TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		backgroundAtlasB = new org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas(getTextureManager(), 1024, 1024, org.andengine.opengl.texture.TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		backgroundRegionA = org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlasA, this, textureNameA + ".png", 0, 0);
		backgroundRegionB = org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlasB, this, textureNameB + ".png", 0, 0);

		
		org.andengine.opengl.texture.region.TextureRegion textureRegion; 
	

		layerA.ReadFile(this, textureNameA + ".txt");
		mEngine.getTextureManager().loadTexture(backgroundAtlasA);
		
		for (int i = 0; i < layerA.GetSize(); i++)
		{
			TextureMapFile.Map region = layerA.GetValue(i);
	
	    	textureRegion = new org.andengine.opengl.texture.region.TextureRegion(
					backgroundRegionA.getTexture(),
					region.X, 
					region.Y, 
					region.Width, 
					region.Height
			);	

			GameState.getInstance().textures.add(textureRegion);
		}

		layerB.ReadFile(this, textureNameB + ".txt");
		mEngine.getTextureManager().loadTexture(backgroundAtlasB);

		for (int i = 0; i < layerB.GetSize(); i++)
		{
			TextureMapFile.Map region = layerB.GetValue(i);
			
	    	textureRegion = new org.andengine.opengl.texture.region.TextureRegion(
					backgroundRegionB.getTexture(),
					region.X, 
					region.Y, 
					region.Width, 
					region.Height
			);

			GameState.getInstance().spriteTextures.add(textureRegion);
		}
		
		backgroundRegionA = null;
		backgroundRegionB = null;
		
		SoundManager.getInstance().load(this);
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// creates the scene
	@Override
	public void onCreateScene(final org.andengine.ui.IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		helper.logDebug("onCreateScene");
		
		gameData.scene = new WallpaperScene();
		pOnCreateSceneCallback.onCreateSceneFinished(gameData.scene.getScene());
	}

	// populates the scene
	@Override
	public void onPopulateScene(final org.andengine.entity.scene.Scene pScene, final org.andengine.ui.IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{	
		gameData.scene.populateScene(this, getVertexBufferObjectManager());
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}	
	
	
	// surface changed; landscape when wider than tall
	@Override 
    public void onSurfaceChanged(final org.andengine.opengl.util.GLState pGLState, final int pWidth, final int pHeight) 
    { 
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
		layerA.Clear();
		
		gameData.spriteTextures.clear();	
		layerB.Clear();
		
		GameState.getInstance().pendingReset = true;
	}
	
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
        return Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
    }
    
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
