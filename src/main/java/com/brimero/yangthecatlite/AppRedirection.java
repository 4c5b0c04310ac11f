/*
 * Shows a welcome screen for the live wallpaper and sends the user on with one of two buttons. The
 * first opens the system wallpaper screen; on API levels above 15 it opens already set to
 * LiveWallpaper, and on older levels it falls back to the general live-wallpaper chooser with a
 * reminder toast. The second button opens the Settings activity. Either way, this activity
 * finishes right after launching the next screen, so it does not stay on the back stack.
 */
package com.brimero.yangthecatlite;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class AppRedirection extends Activity
{
	String appName;
	
	private GameState gameData = GameState.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_app_redirect);
		
		appName = getString(R.string.app_name);
		

		((TextView)findViewById(R.id.simpletext)).setText("Thank you for installing '" + 
				appName + "' live wallpaper! \n\nTap 'Set Wallpaper' and select it from the following screen to use it or tap 'Settings' to customize your wallpaper."  
			);
		
		((Button)findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() 
		{
		    @Override
		    public void onClick(View v) 
		    {
				Intent intent = new Intent();
				
				// API 16 and up accept a target component, so the preview can open directly on
				// this wallpaper; older releases only offer the full picker list.
				if (Build.VERSION.SDK_INT > 15)
				{
					intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					// The component is built from LiveWallpaper's Java package name and its full
					// class name.
					intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(LiveWallpaper.class.getPackage().getName(), LiveWallpaper.class.getCanonicalName()));
				}
	
				else
				{
					intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					
					Toast.makeText(getApplicationContext(), "Please select '" + appName + "'!", 10).show();
				}
				
		    	startActivityForResult(intent, 0);
		    	finish();
		    }
		});
		
		((Button)findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() 
		{
		    @Override
		    public void onClick(View v) 
		    {
		    	Intent intent = new Intent(getBaseContext(), Settings.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				
		    	finish();
		    }
		});
	}
}
