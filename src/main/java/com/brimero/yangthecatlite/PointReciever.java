/*
 * Receives an unlocked-item count from the launching intent's "key" extra, stores it in GameState
 * and in the preferences file under sUnlockedItemCount, then closes at once. With no extras, the
 * saved value is reused, falling back to the in-memory count if nothing was saved.
 */
package com.brimero.yangthecatlite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

public class PointReciever extends Activity 
{
	  private GameState gameData = GameState.getInstance();

	  @Override
	  public void onCreate(Bundle savedInstanceState) 
	  {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.layout_point_reciever);
		  
		  GameHelper.getInstance().logDebug("PointReciever onCreate");

		  Bundle extras = getIntent().getExtras(); // get data from extras

		  if(extras !=null)
		  {
			  // getInt returns 0 when the bundle exists but lacks "key", so such an intent sets
			  // the count to 0.
			  gameData.unlockedItemCount = extras.getInt("key");
		  }

		  else
		  {
			  GameHelper.getInstance().logDebug("error: can't get Bundle extras"); 
			  // keep the stored count rather than overwrite it with whatever this process holds
			  gameData.unlockedItemCount = getSharedPreferences(getString(R.string.pref_file), 0)
					  .getInt("sUnlockedItemCount", gameData.unlockedItemCount);
		  }

		  SharedPreferences prefs = getSharedPreferences( getString(R.string.pref_file), 0);

		  SharedPreferences.Editor editor = prefs.edit();
		  editor.putInt("sUnlockedItemCount", gameData.unlockedItemCount);
		  // commit writes synchronously, so the value is stored before the activity finishes.
		  editor.commit();


		  GameHelper.getInstance().logDebug("mUnlockedItemCount: " + gameData.unlockedItemCount);

		  this.finish();
	  }
}
