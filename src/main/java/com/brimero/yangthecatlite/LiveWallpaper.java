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
	
	private org.andengine.b.a.a_2 camera;
	static float screenWidth, screenHeight;
	private Display display;
	
	private org.andengine.opengl.c.a.a.a_2 backgroundAtlasA;
	private org.andengine.opengl.c.a.a.a_2 backgroundAtlasB;
	private org.andengine.opengl.c.c.c backgroundRegionA;
	private org.andengine.opengl.c.c.c backgroundRegionB;
	
	private final String textureNameA = new String("material0");
	private final String textureNameB = new String("material1");
	
	public SpriteSheetLoader layerA = new SpriteSheetLoader();
	public SpriteSheetLoader layerB = new SpriteSheetLoader();
	
	private GameState gameData = GameState.getInstance();
	private GameHelper helper = GameHelper.getInstance();
	
	// creates the engine options
	@Override
	public org.andengine.b.c.b a()
	{
		GameState.getInstance().pendingReset = true;
		GameState.getInstance().selectedItem = getVersionCode();
		GameState.getInstance().currentTheme = getVersionName();

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorListener = new ShakeDetector();  	
		sensorListener.setListener(new ShakeDetector.ShakeListener() 
	    {
	      @Override
	      public void onShake() 
	      {
	        if ( gameData.gameOver )
	        {
	        	AppState.getInstance().dirty = true;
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
		
		camera = new org.andengine.b.a.a_2(
				0, 
				0, 
				GameState.getInstance().screenWidth, 
				GameState.getInstance().screenHeight
		);
			
		camera.a(true);	
		
		final org.andengine.b.c.b engineOptions = new org.andengine.b.c.b(
				true, 
				org.andengine.b.c.e.PORTRAIT_FIXED, 
				new org.andengine.b.c.a.c(
						GameState.getInstance().screenWidth, 
						GameState.getInstance().screenHeight
				), 
				camera
		);
		
		engineOptions.c().a(false);
		
		return engineOptions;	
	}

	// loads fonts, texture atlases and sounds
	@Override
	public void a(final org.andengine.ui.a.a_2 pOnCreateResourcesCallback) throws Exception
	{	
		gameData.texture = org.andengine.opengl.a.b.a(
				o(),
				n(), 
				256, 
				256, 
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				32
		);
		
		gameData.texture.b();
		
		backgroundAtlasA = new org.andengine.opengl.c.a.a.a_2(n(), 1024, 1024, org.andengine.opengl.c.f.f);
		backgroundAtlasB = new org.andengine.opengl.c.a.a.a_2(n(), 1024, 1024, org.andengine.opengl.c.f.f);
		
		backgroundRegionA = org.andengine.opengl.c.a.a.b.a(backgroundAtlasA, this, textureNameA + ".png", 0, 0);
		backgroundRegionB = org.andengine.opengl.c.a.a.b.a(backgroundAtlasB, this, textureNameB + ".png", 0, 0);

		
		org.andengine.opengl.c.c.c textureRegion; 
	

		layerA.load(this, textureNameA + ".txt");
		f_3.h().a(backgroundAtlasA);
		
		for (int i = 0; i < layerA.getCount(); i++)
		{
			SpriteSheetLoader.Region region = layerA.getRegion(i);
	
	    	textureRegion = new org.andengine.opengl.c.c.c(
					backgroundRegionA.a(),
					region.x, 
					region.y, 
					region.width, 
					region.height
			);	

			GameState.getInstance().textures.add(textureRegion);
		}

		layerB.load(this, textureNameB + ".txt");
		f_3.h().a(backgroundAtlasB);

		for (int i = 0; i < layerB.getCount(); i++)
		{
			SpriteSheetLoader.Region region = layerB.getRegion(i);
			
	    	textureRegion = new org.andengine.opengl.c.c.c(
					backgroundRegionB.a(),
					region.x, 
					region.y, 
					region.width, 
					region.height
			);

			GameState.getInstance().spriteTextures.add(textureRegion);
		}
		
		backgroundRegionA = null;
		backgroundRegionB = null;
		
		SoundManager.getInstance().load(this);
		
		pOnCreateResourcesCallback.a();
	}

	// creates the scene
	@Override
	public void a(final org.andengine.ui.a.b pOnCreateSceneCallback) throws Exception
	{
		helper.logDebug("onCreateScene");
		
		gameData.scene = new WallpaperScene();
		pOnCreateSceneCallback.a(gameData.scene.getScene());
	}

	// populates the scene
	@Override
	public void a(final org.andengine.c.b.e pScene, final org.andengine.ui.a.c pOnPopulateSceneCallback) throws Exception
	{	
		gameData.scene.populateScene(this, m());
		pOnPopulateSceneCallback.a();
	}	
	
	
	// surface changed; landscape when wider than tall
	@Override 
    public void a(final org.andengine.opengl.util.c pGLState, final int pWidth, final int pHeight) 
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
	protected void b() 
	{
		super.b();
		helper.logDebug("onPause()");
		
		sensorManager.unregisterListener(sensorListener);
		SoundManager.getInstance().stopSounds();

	}
	
	// resume
	@Override
	public void c()
	{
		super.c();
		g = false;
		l().b();
		
		helper.logDebug("onResume");
		gameData.score = getHour();
		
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
		layerA.clear();
		
		gameData.spriteTextures.clear();	
		layerB.clear();
		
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

		camera.a(0, 0, GameState.getInstance().screenWidth, GameState.getInstance().screenHeight);

		camera.a(400, 400);
		
		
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
			gameData.scene.overlay.updatePositions();
		}
		
		if ( gameData.scene.hud != null )
		{
			gameData.scene.hud.updatePositions();
		}
    }
}
